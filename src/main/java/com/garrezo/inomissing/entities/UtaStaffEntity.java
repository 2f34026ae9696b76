package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.utauta.UtaParticles;
import com.garrezo.inomissing.init.MissingEffects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * A staff that pins a living target in place for a number of ticks. Once sung, it lingers a few
 * ticks and then goes away.
 */
public class UtaStaffEntity extends Entity {
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(UtaStaffEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SUNG = SynchedEntityData.m_135353_(UtaStaffEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks the staff lingers after being sung. */
    public static final int SUNG_TICKS = 8;
    /** Ticks over which the staff is drawn in with particles. */
    private static final int DRAW_TICKS = 6;
    /** Height of the staff's middle line above its base, before scaling. */
    public static final double MIDDLE_LINE = 1.75;

    /** The staff's scale for a target, relative to a player's height and at least 0.5. */
    public static float scaleFor(LivingEntity target) {
        // A target of 1.8 blocks gives scale 1, one of 3.6 gives 2, and anything under 0.9 is held
        // at 0.5.
        return Math.max(0.5F, target.m_20206_() / 1.8F);
    }
    /** Ticks left that the staff still pins its target. */
    private int life;
    /** The target's position when pinned; the target is held there. */
    @Nullable
    private Vec3 pin;

    public UtaStaffEntity(EntityType<? extends UtaStaffEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** Pins {@code target} for {@code life} ticks, placing the staff at the target and turning
     * it to face away from {@code toward}. */
    public void pin(LivingEntity target, Vec3 toward, int life) {
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.life = life;
        this.pin = target.m_20182_();
        Vec3 plane = toward.m_82546_(target.m_20182_());
        this.m_7678_(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5
                - MIDDLE_LINE * scaleFor(target),
                target.m_20189_(),
                (float) Math.toDegrees(Math.atan2(-plane.f_82479_, plane.f_82481_)), 0.0F);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
        this.f_19804_.m_135372_(SUNG, -1); // Game time the staff was sung at, or -1 before that.
    }

    /** Marks the current game time as the moment the staff was sung. */
    public void sing() {
        this.f_19804_.m_135381_(SUNG, (int) this.m_9236_().m_46467_());
    }

    /** The game time the staff was sung at, or -1 if it has not been sung yet. */
    public int sungAt() { return this.f_19804_.m_135370_(SUNG); }

    @Nullable
    public LivingEntity getPinned() {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity l ? l : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel)) return;
        LivingEntity pinned = this.getPinned();
        if (this.sungAt() >= 0) {
            // Sung: the pin is released and the staff goes after a few ticks.
            if ((int) this.m_9236_().m_46467_() - this.sungAt() >= SUNG_TICKS) this.m_146870_();
            return;
        }
        // Not sung yet: hold the target in place until it dies or the time runs out.
        if (pinned == null || !pinned.m_6084_() || this.pin == null || --this.life <= 0) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ <= DRAW_TICKS && this.m_9236_() instanceof ServerLevel sl) {
            this.drawn(sl, pinned);
        }
        // The effect lasts 5 ticks and is renewed every tick, so it ends within a few ticks once
        // the staff stops holding.
        pinned.m_7292_(new MobEffectInstance(MissingEffects.UTA_PINNED.get(), 5, 0, false, false, true));
        // Only moves more than half a block, 0.25 squared, snap the target back, so small drift is
        // left alone and only velocity is cleared.
        if (pinned.m_20182_().m_82557_(this.pin) > 0.25) {
            pinned.m_6021_(this.pin.f_82479_, this.pin.f_82480_, this.pin.f_82481_);
        }
        pinned.m_20256_(Vec3.f_82478_);
        pinned.f_19789_ = 0.0F;
    }

    /** Particles sweeping across the staff over the first ticks, with a burst at the target on
     * tick 5. */
    private void drawn(ServerLevel level, LivingEntity target) {
        float s = scaleFor(target);
        Vec3 side = Vec3.m_82498_(0, this.m_146908_() + 90f);
        // The sweep runs from -2s to +2s along the side axis, e.g. with s 1 tick 0 is at -2, tick
        // 3 at 0 and tick 6 at +2.
        double run = (this.f_19797_ / (double) DRAW_TICKS - 0.5) * 4.0 * s;
        for (int i = 0; i < 5; i++) {
            UtaParticles.glitter(level,
                    this.m_20182_().m_82549_(side.m_82490_(run))
                            .m_82520_(0, (1.75 + (i - 2) * 0.5) * s, 0), Vec3.f_82478_, -2, 0.2f, 8, s);
        }
        if (this.f_19797_ == 5) {
            UtaParticles.glitterBurst(level,
                    target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 8, 0.08, 0xF480B4, 8, s);
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // The pinned effect is stripped on the server side only, so a removed staff never leaves
        // its target held.
        if (!this.m_9236_().m_5776_()) {
            LivingEntity pinned = this.getPinned();
            if (pinned != null) pinned.m_21195_(MissingEffects.UTA_PINNED.get());
        }
        super.m_142687_(reason);
    }

    /**
     * The pin position is not saved, so after a reload the staff has zero life and removes itself
     * on its next tick.
     */
    @Override protected void m_7378_(CompoundTag tag) { this.life = 0; } // A reloaded staff with no anchor just ends.
    @Override protected void m_7380_(CompoundTag tag) { }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
