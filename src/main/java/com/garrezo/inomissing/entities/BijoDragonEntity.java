/*
 * Drives a timed phantom dragon on the server, entirely from its tick count. At ROAR it plays a
 * roar and records every enemy mob within range in afraid. Every ten ticks for the next FEAR
 * ticks, those mobs lose their target and are sent eight blocks straight away from the dragon. At
 * each tick listed in STRIKES, strike() hurts every living entity that the maker may fight inside
 * zone(), a box projected ahead along the yaw. The dragon dissolves through go() once its maker is
 * gone or dead, or once LIFE ticks have passed. It is never saved.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.bijobijo.BijoHelper;
import com.garrezo.inomissing.abilities.bijobijo.PhantomDragonAbility;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A phantom dragon. Its roar makes the enemies in range flee away from it for
 * a while, and it strikes three times into a zone ahead of it along its yaw.
 */
public class BijoDragonEntity extends Entity implements TraceableEntity {

    /** Ticks before the dragon dissolves. */
    public static final int LIFE = 200;
    /** Tick the roar lands and the panic scatters. */
    public static final int ROAR = 20;
    /** Ticks the panic takes to play out. */
    public static final int FEAR = 100;
    /** Ticks at which a zone lands. */
    public static final int[] STRIKES = {70, 120, 170};
    public static final int STRIKE_WINDUP = 10;
    /** How far away the roar still lands. */
    public static final double ROAR_RANGE = 12;
    /** How deep one breath zone reaches. */
    public static final double ZONE = 7;
    /** How wide one breath zone is. */
    public static final double WIDTH = 5;
    public static final float DAMAGE = 10;

    /**
     * Set only by raise(). While it is empty, the owner lookup returns null and the first server
     * tick removes the dragon.
     */
    private static final EntityDataAccessor<Optional<UUID>> MAKER =
            SynchedEntityData.m_135353_(BijoDragonEntity.class, EntityDataSerializers.f_135041_);

    /** The enemies the roar scattered, re-driven through the panic. */
    private final Set<UUID> afraid = new HashSet<>();

    public BijoDragonEntity(EntityType<? extends BijoDragonEntity> type, Level level) {
        super(type, level);
        // No physics, so the dragon passes through blocks and entities.
        this.f_19794_ = true;
    }

    public void raise(LivingEntity maker) {
        this.f_19804_.m_135381_(MAKER, Optional.of(maker.m_20148_()));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(MAKER, Optional.empty());
    }

    @Override
    public @Nullable Entity m_19749_() {
        UUID maker = this.f_19804_.m_135370_(MAKER).orElse(null);
        if (maker == null || !(this.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        return level.m_8791_(maker);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity maker = this.m_19749_() instanceof LivingEntity living ? living : null;
        // Strike ticks 70, 120 and 170 all fall before LIFE (200), so every strike lands unless
        // the maker is lost first.
        if (maker == null || !maker.m_6084_() || this.f_19797_ >= LIFE) {
            this.go(level);
            return;
        }
        if (this.f_19797_ % 6 == 0) {
            BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                    this.m_20205_(), this.m_20206_(), 4);
        }
        AbilityCore<?> core = PhantomDragonAbility.INSTANCE.get();
        // The roar gathers targets only once. Mobs that enter range later are never added to
        // afraid.
        if (this.f_19797_ == ROAR) {
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 2f, 1.2f);
            double range = AkumaSpawnSize.reach(this, ROAR_RANGE);
            for (Mob mob : level.m_6443_(Mob.class, this.m_20191_().m_82400_(range), mob ->
                    mob.m_6084_() && mob.m_20280_(this) <= range * range
                            && AkumaTargeting.isEnemy(maker, mob))) {
                this.afraid.add(mob.m_20148_());
            }
        }
        // Ticks 20, 30 and so on up to 110 qualify, so each frightened mob is driven ten times.
        if (this.f_19797_ >= ROAR && this.f_19797_ < ROAR + FEAR && this.f_19797_ % 10 == 0) {
            for (UUID id : this.afraid) {
                if (!(level.m_8791_(id) instanceof Mob mob) || !mob.m_6084_()) {
                    continue;
                }
                // The offset is flattened to the horizontal plane. Example: a mob at the dragon
                // plus (3, 1, 4) gives away = (3, 0, 4), length 5, dir = (0.6, 0, 0.8), and a
                // destination 4.8 blocks along x and 6.4 along z from the mob.
                Vec3 away = mob.m_20182_().m_82546_(this.m_20182_()).m_82542_(1, 0, 1);
                // A mob standing almost exactly on the dragon has no usable direction, so +x is
                // used instead of normalizing a zero vector.
                Vec3 dir = away.m_82556_() < 1.0e-4 ? new Vec3(1, 0, 0) : away.m_82541_();
                Vec3 to = mob.m_20182_().m_82549_(dir.m_82490_(8));
                mob.m_6710_(null);
                mob.m_6274_().m_21936_(MemoryModuleType.f_26372_);
                mob.m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_, 1.4);
            }
        }
        for (int tick : STRIKES) {
            if (this.f_19797_ == tick) {
                this.strike(level, maker, core);
            }
        }
    }

    public void go(ServerLevel level) {
        BijoHelper.glints(level, this.m_20185_(), this.m_20186_() + this.m_20206_() / 2.0, this.m_20189_(),
                this.m_20205_(), this.m_20206_(), 30);
        this.m_146870_();
    }

    /**
     * The box one strike covers, ahead of the dragon along its yaw.
     */
    public AABB zone() {
        // A pitch of zero gives a horizontal unit vector along the yaw.
        Vec3 look = Vec3.m_82498_(0, this.m_146908_());
        double depth = AkumaSpawnSize.reach(this, ZONE);
        double width = AkumaSpawnSize.reach(this, WIDTH) / 2.0;
        // The zone begins at the dragon's front edge, half its width ahead of its position.
        Vec3 base = this.m_20182_().m_82549_(look.m_82490_(this.m_20205_() / 2.0));
        Vec3 tip = base.m_82549_(look.m_82490_(depth));
        // Width is added only across the facing direction. Example: facing +z with reach values 7
        // and 5, the box spans 7 along z and 2.5 to each side in x. The box then extends 2.5 times
        // the size upward.
        return new AABB(base, tip)
                .m_82377_(Math.abs(look.f_82481_) * width, 0, Math.abs(look.f_82479_) * width)
                .m_82363_(0, 2.5 * AkumaSpawnSize.get(this), 0);
    }

    private void strike(ServerLevel level, LivingEntity maker, AbilityCore<?> core) {
        AABB zone = this.zone();
        // Damage is computed once per strike and applied equally to each victim in the box.
        float damage = SizeRule.damage(maker, core, AkumaAbilityHelper.scaledDamage(DAMAGE));
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, zone, victim ->
                victim.m_6084_() && AkumaAim.mayFight(maker, victim, core))) {
            AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(maker, core), damage);
        }
        Vec3 center = zone.m_82399_();
        // Glints cover the zone's floor, 0.3 above its bottom and as wide as its x size.
        BijoHelper.glints(level, center.f_82479_, zone.f_82289_ + 0.3, center.f_82481_, (float) zone.m_82362_(), 0.6f, 24);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, 1f, 1.4f);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false here, together with the empty save methods, means neither the afraid set
        // nor the tick count outlives the loaded world.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

}
