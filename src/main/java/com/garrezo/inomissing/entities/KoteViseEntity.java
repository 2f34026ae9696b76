package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingParticles;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A {@link HoldingSphereEntity} that closes on its target and then holds it, for a shorter time
 * ({@link #STRONG_TICKS} instead of {@link #HOLD_TICKS}) against StrongBodies targets. It also syncs
 * the bearing across the target for the renderer.
 */
public class KoteViseEntity extends HoldingSphereEntity {

    /** Ticks the vise takes to close. */
    public static final int CLOSE_TICKS = 10;

    /** Hold length against ordinary targets. */
    public static final int HOLD_TICKS = 30;

    /** Hold length against StrongBodies targets. */
    public static final int STRONG_TICKS = 15;

    private static final EntityDataAccessor<Float> ACROSS = SynchedEntityData.m_135353_(KoteViseEntity.class,
            EntityDataSerializers.f_135029_);

    public KoteViseEntity(EntityType<? extends KoteViseEntity> type, Level level) {
        super(type, level);
    }

    /** A vise held by {@code caster} around {@code target}. */
    public KoteViseEntity(EntityType<? extends KoteViseEntity> type, Level level, LivingEntity caster,
            @Nullable LivingEntity target, @Nullable AbilityCore<?> ability, float strModifier) {
        super(type, level, caster, target, ability, strModifier, 0F);
        if (target != null) {
            // The bearing is taken once at spawn from the caster's and target's positions; later
            // movement does not update it.
            this.f_19804_.m_135381_(ACROSS, (float) (Mth.m_14136_(caster.m_20189_() - target.m_20189_(),
                    caster.m_20185_() - target.m_20185_()) * (180D / Math.PI)) - 90F);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ACROSS, 0F);
    }

    /** The yaw from the target toward the caster, set at spawn. */
    public float across() {
        return this.f_19804_.m_135370_(ACROSS);
    }

    // --- shared-lib hooks --------------------------------------------------------------------

    @Override
    public int closeTicks() {
        return CLOSE_TICKS;
    }

    @Override
    public int holdTicks() {
        LivingEntity target = this.getTarget();
        // A null target gets the normal hold length.
        return target != null && StrongBodies.is(target) ? STRONG_TICKS : HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        // The large interval and zero air loss mean the vise only holds and never smothers.
        return 1000;
    }

    @Override
    protected int airLoss() {
        return 0;
    }

    @Override
    protected void onShut(LivingEntity target) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS,
                0.7F, 1.4F);
        // Particles can only be sent from the server level; on a client only the sound plays.
        if (this.m_9236_() instanceof ServerLevel level) {
            ParticleBursts.burst(level, MissingParticles.KOTE_BOLT, target.m_20185_(),
                    target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 24, target.m_20205_() * 0.5D,
                    target.m_20206_() * 0.3D, target.m_20205_() * 0.5D, 0.2D);
        }
    }
}
