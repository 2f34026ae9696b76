package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.init.MissingEffects;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Mosa jaws: a {@link HoldingSphereEntity} that closes over a mob and keeps it
 * {@link MissingEffects#BURIED buried} while shut. It causes no air loss, and the effect is removed
 * when the maw goes away.
 */
public class MosaMawEntity extends HoldingSphereEntity {

    /** Ticks for the maw to close. */
    public static final int RISE_TICKS = 8;
    /** 3 s hold. */
    public static final int HOLD_TICKS = 60;
    /** Smother interval in ticks. */
    public static final int BITE_EVERY = 20;

    /**
     * Passed to the holding sphere through slack().
     */
    private static final double SLACK = 0.3;

    public MosaMawEntity(EntityType<? extends MosaMawEntity> type, Level level) {
        super(type, level);
    }

    public MosaMawEntity(EntityType<? extends MosaMawEntity> type, Level level, LivingEntity owner, @Nullable LivingEntity target, @Nullable AbilityCore<?> ability, float yaw, float held) {
        super(type, level, owner, target, ability, yaw, held);
    }

    @Override
    public int closeTicks() {
        return RISE_TICKS;
    }

    @Override
    public int holdTicks() {
        return HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        return BITE_EVERY;
    }

    /** A buried mob loses no air. */
    @Override
    protected int airLoss() {
        return 0;
    }

    @Override
    protected double slack() {
        return SLACK;
    }

    @Override
    protected boolean opensFrames() {
        return true;
    }

    /** Applies Buried, lasting until the end of the hold, if the held mob doesn't already have it. */
    @Override
    protected void whileShut(LivingEntity held) {
        if (!held.m_21023_(MissingEffects.BURIED.get())) {
            // Lasts from the current tick to the end of close plus hold, one extra tick; at tick
            // 20 that is 60 + 8 − 20 + 1 = 49 ticks.
            held.m_7292_(new MobEffectInstance(MissingEffects.BURIED.get(), HOLD_TICKS + RISE_TICKS - this.f_19797_ + 1, 0, false, false, false));
        }
    }

    /** Plays the closing sound. */
    @Override
    protected void onShut(LivingEntity held) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144057_, SoundSource.PLAYERS, 1.8F, 0.5F);
    }

    /** Removes Buried from the held mob so it doesn't outlast the maw. */
    @Override
    public void m_142687_(Entity.RemovalReason pReason) {
        LivingEntity held = this.getHeld();
        // Only on the server, and only if Buried is there, so an effect applied elsewhere is
        // removed too.
        if (!this.m_9236_().m_5776_() && held != null && held.m_21023_(MissingEffects.BURIED.get())) {
            held.m_21195_(MissingEffects.BURIED.get());
        }
        // Effect removal runs before super so getHeld() still returns the held mob.
        super.m_142687_(pReason);
    }

}
