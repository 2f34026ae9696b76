package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.woshuwoshu.WoshuHelper;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * One stretch of Woshu's laid line. It takes hits, holds the bodies hung
 * on it for a while, and goes away once nothing hangs on it any more.
 */
public class WoshuClotheslineEntity extends TransientEntity {

    /// A hung thing: who, where it is held, and the game time it is let go.
    private record Hung(UUID id, Vec3 spot, long until) {}
    /**
     * Server-side only; the client never fills this list, which is why holds() answers true there.
     */
    private final List<Hung> hung = new ArrayList<>();

    public static final float HEALTH = 20.0F;

    private static final EntityDataAccessor<Boolean> ALONG_X = SynchedEntityData.m_135353_(WoshuClotheslineEntity.class,
            EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> HALF = SynchedEntityData.m_135353_(WoshuClotheslineEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DROP = SynchedEntityData.m_135353_(WoshuClotheslineEntity.class,
            EntityDataSerializers.f_135029_);
    /** How thick the rope hangs, 1.0 the simple line. */
    private static final EntityDataAccessor<Float> THICK_F = SynchedEntityData.m_135353_(WoshuClotheslineEntity.class,
            EntityDataSerializers.f_135029_);

    /** How far the rope's box reaches below it. */
    private static final double THICK = 0.3;

    /**
     * Not synced, so a client copy always reports the full starting health.
     */
    private float health = HEALTH;

    public WoshuClotheslineEntity(EntityType<? extends WoshuClotheslineEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public void lay(Vec3 at, boolean alongX, float half, float drop, float thick) {
        // Thickness is set first so every synced field is in place before the position update
        // refreshes the bounding box.
        this.f_19804_.m_135381_(THICK_F, thick);
        this.f_19804_.m_135381_(ALONG_X, alongX);
        this.f_19804_.m_135381_(HALF, half);
        this.f_19804_.m_135381_(DROP, drop);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    /**
     * Hang a body on the rope and carry it along. The line the body was on
     * before lets go of it, so each body rides only one line.
     */
    public void hang(LivingEntity body, Vec3 spot, int ticks) {
        WoshuClotheslineEntity old = WoshuHelper.lineOf(body);
        if (old != null) {
            // Dropping the body from its old line keeps a body on one line at a time; otherwise
            // two lines would both carry it each tick.
            old.hung.removeIf(h -> h.id().equals(body.m_20148_()));
        }
        // The release time is absolute game time, e.g. hung at time 1000 for 60 ticks lets go at
        // 1060.
        this.hung.add(new Hung(body.m_20148_(), spot, this.m_9236_().m_46467_() + ticks));
        WoshuHelper.hangOnLine(body, this);
        // Dismounts the body so riding cannot fight the carry.
        body.m_8127_();
        carry(body, spot);
    }

    /**
     * Whether the body rides this line. The client keeps no list, so there
     * every body counts as held.
     */
    public boolean holds(LivingEntity body) {
        if (this.m_9236_().m_5776_()) {
            return true;
        }
        return hung.stream().anyMatch(h -> h.id().equals(body.m_20148_()));
    }

    public int count() {
        return hung.size();
    }

    public boolean alongX() {
        return this.f_19804_.m_135370_(ALONG_X);
    }

    /** Half the rope's length. */
    public float half() {
        return this.f_19804_.m_135370_(HALF);
    }

    /** How far it hangs below the tethers. */
    public float drop() {
        return this.f_19804_.m_135370_(DROP);
    }

    public float size() {
        return this.f_19804_.m_135370_(THICK_F);
    }

    public float health() {
        return this.health;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ALONG_X, true);
        this.f_19804_.m_135372_(HALF, 1.5F);
        this.f_19804_.m_135372_(DROP, 3.0F);
        this.f_19804_.m_135372_(THICK_F, 1.0F);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (ALONG_X.equals(key) || HALF.equals(key)) {
            // Re-setting the position rebuilds the bounding box from the new axis or length, on
            // the client as well.
            this.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        }
    }

    /**
     * The rope's span: its half length along the rope's axis, a thin
     * slab across it.
     */
    @Override
    protected AABB m_142242_() {
        // This runs during construction before the synced data exists, so fallbacks of 0.5 and
        // along X apply then.
        double half = this.f_19804_ == null ? 0.5 : this.half();
        boolean alongX = this.f_19804_ == null || this.alongX();
        double reach = alongX ? half : THICK * 0.5;
        double back = alongX ? THICK * 0.5 : half;
        // The box reaches 0.3 below the rope and 0.15 above, e.g. half 1.5 along X gives a 3 by
        // 0.45 by 0.3 box.
        return new AABB(
                this.m_20185_() - reach, this.m_20186_() - THICK, this.m_20189_() - back,
                this.m_20185_() + reach, this.m_20186_() + THICK * 0.5, this.m_20189_() + back);
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    /**
     * It takes hits, and a worn-down line snaps.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_213877_() || this.m_6673_(source)) {
            return false;
        }
        if (!this.m_9236_().m_5776_()) {
            // Only the server lowers health; the client still reports the hit as taken.
            this.strain(amount);
        }
        return true;
    }

    public void strain(float amount) {
        this.health -= amount;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12641_,
                SoundSource.NEUTRAL, 0.8F, 1.0F);
        // At or below zero the line snaps; m_142687_ then frees whoever hangs on it.
        if (this.health <= 0) {
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12033_,
                    SoundSource.NEUTRAL, 1.0F, 0.8F);
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        // Carry what stays on the line; let go of what left or ran out.
        this.hung.removeIf(h -> {
            Entity entity = level.m_8791_(h.id());
            // A body is let go when it can no longer be found, has died, or its time is up; only a
            // body still loaded is unhung.
            if (!(entity instanceof LivingEntity body) || !body.m_6084_() || now >= h.until()) {
                if (entity instanceof LivingEntity body2) {
                    WoshuHelper.unhang(body2);
                }
                return true;
            }
            carry(body, h.spot());
            return false;
        });
        // An empty line is gone.
        if (this.hung.isEmpty()) {
            this.m_146870_();
        }
    }

    /**
     * Hold a body at its spot on the rope when there is room for it, stop
     * its motion and fall, and keep it from moving on its own.
     */
    private void carry(LivingEntity body, Vec3 spot) {
        Vec3 seat = spot;
        // Moves the body only if its box, shifted to the spot, fits without collision; otherwise
        // it stays put but is still frozen.
        if (body.m_9236_().m_45756_(body, body.m_20191_().m_82383_(seat.m_82546_(body.m_20182_())))) {
            body.m_6021_(seat.f_82479_, seat.f_82480_, seat.f_82481_);
        }
        body.m_20256_(Vec3.f_82478_);
        // Clearing fall distance stops fall damage piling up while held aloft.
        body.f_19789_ = 0.0F;
        // Root it in place and mark it as hung out.
        body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false));
        body.m_7292_(new MobEffectInstance(MissingEffects.WOSHU_HUNG_OUT.get(), 5, 0, false, false, true));
        if (body instanceof Mob mob) {
            // Stops a mob's pathing so it does not try to walk away.
            mob.m_21573_().m_26573_();
        }
    }

    /**
     * When the line goes, free whoever was still on it rather than leaving
     * them hung on a rope that's gone.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel level) {
            for (Hung h : this.hung) {
                if (level.m_8791_(h.id()) instanceof LivingEntity body) {
                    WoshuHelper.unhang(body);
                }
            }
            // Cleared so a second removal call does not unhang again.
            this.hung.clear();
        }
        super.m_142687_(reason);
    }

    @Nullable
    public static WoshuClotheslineEntity near(LivingEntity body) {
        return WoshuHelper.lineOf(body);
    }
}
