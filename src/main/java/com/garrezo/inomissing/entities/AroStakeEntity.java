package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.aroaro.AroHelper;
import com.garrezo.inomissing.abilities.aroaro.ArrowShotAbility;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A stake that hangs above a ground spot for a while, then drops onto it over {@link #FALL} ticks and
 * lands a hit that blocks the movement of the foes around the spot. The judgement runs server-side only.
 */
public class AroStakeEntity extends TransientEntity implements TraceableEntity {

    /** How long the drop from the hanging height to the ground takes, in ticks. */
    public static final int FALL = 5;
    /** How far above the ground spot it hangs before the drop, in blocks. */
    public static final double HANG = 6.0;
    private static final EntityDataAccessor<Integer> DROP_AT = SynchedEntityData.m_135353_(AroStakeEntity.class, EntityDataSerializers.f_135028_);

    @Nullable private LivingEntity owner;
    private Vec3 ground = Vec3.f_82478_;
    private int hang;
    private boolean planted;

    public AroStakeEntity(EntityType<? extends AroStakeEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public AroStakeEntity(EntityType<? extends AroStakeEntity> type, Level level, LivingEntity owner, Vec3 ground, float yaw, int hang) {
        this(type, level);
        this.owner = owner;
        this.ground = ground;
        this.hang = hang;
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        // The hanging height is HANG, 6 blocks, scaled by the owner's size.
        Vec3 dropped = ground.m_82520_(0.0, AkumaSpawnSize.around(owner, null, HANG), 0.0);
        this.m_6034_(dropped.f_82479_, dropped.f_82480_, dropped.f_82481_);
        this.f_19804_.m_135381_(DROP_AT, hang);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DROP_AT, 0);
    }

    /** Tick at which the stake starts dropping. */
    public int dropAt() {
        return (Integer)this.f_19804_.m_135370_(DROP_AT);
    }

    /** Whether the stake has reached the ground. */
    public boolean isPlanted() {
        // Example: dropAt 20 means it counts as planted from tick 25 on.
        return this.f_19797_ >= this.dropAt() + FALL;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        LivingEntity owner = this.owner;
        // Total life is hang + FALL + 60 ticks, so it stays up 60 ticks after landing; it also
        // goes if the owner dies.
        if (owner == null || !owner.m_6084_() || this.f_19797_ > this.hang + FALL + 60) {
            if (this.planted) {
                AroHelper.strips(level, this.m_20182_().m_82520_(0.0, 0.5, 0.0), 4, 0.2);
            }
            this.m_146870_();
            return;
        }

        /* Held still [hang] ticks above the spot, then drops over [FALL] ticks to land on it. */
        int waiting = this.f_19797_ - this.hang;
        if (waiting < 0) {
            if (this.f_19797_ % 4 == 0) {
                AroHelper.strips(level, this.ground.m_82520_(0.0, 0.1, 0.0), 1, 0.3);
            }
            return;
        }
        if (waiting <= FALL) {
            // Linear drop: at size 1, waiting 2 of 5 leaves 6 × 0.6 = 3.6 blocks above the spot,
            // and waiting 5 leaves 0.
            double dropped = AkumaSpawnSize.around(owner, null, HANG) * (1.0 - waiting / (double)FALL);
            this.m_6034_(this.ground.f_82479_, this.ground.f_82480_ + dropped, this.ground.f_82481_);
        }
        // The planted flag makes sure the hit happens once, even if the tick count repeats the
        // check.
        if (waiting == FALL && !this.planted) {
            this.planted = true;
            this.plant(level);
        }
    }

    /** It lands: hurts the foes around the spot and blocks their movement, plus the landing effects. */
    private void plant(ServerLevel level) {
        LivingEntity owner = this.owner;
        double reach = AkumaSpawnSize.reach(this, 1.5);
        for (LivingEntity entity : AroHelper.foesAround(owner, ArrowShotAbility.INSTANCE.get(), this.ground, reach)) {
            if (AroHelper.hurt(owner, ArrowShotAbility.INSTANCE.get(), entity, 12.0F)) {
                // Movement is blocked for 60 ticks, and only on foes the hit landed on.
                entity.m_7292_(new MobEffectInstance((MobEffect)ModEffects.MOVEMENT_BLOCKED.get(), 60, 0, false, false, true));
            }
        }
        AroHelper.ring(level, this.ground, reach);
        AroHelper.puff(level, this.ground.m_82520_(0.0, 0.2, 0.0), 6, 0.4);
        AroHelper.sound(level, this.ground, SoundEvents.f_12515_, 1.0F, 0.7F);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    /** The caster who placed it; null if it was not set. */
    @Nullable
    @Override
    public Entity m_19749_() {
        return this.owner;
    }
}
