/*
 * Tunes the inherited holding sphere into a wrap. It closes over WIND_TICKS ticks, then holds its
 * target for HOLD_TICKS, or for STRONG_TICKS when StrongBodies flags the target. It tightens every
 * TIGHTEN_EVERY ticks and drains no air. While shut it keeps renewing a short BURIED effect,
 * unless the target is on fire, in which case the wrap discards itself. Shutting, each tightening
 * and removal all burst PasaHelper.sheets around the target, and removal also clears BURIED.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.abilities.pasapasa.PasaHelper;
import com.garrezo.inomissing.init.MissingEffects;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class PasaWrapEntity extends HoldingSphereEntity {
    public static final int WIND_TICKS = 10;
    public static final int HOLD_TICKS = 80;
    public static final int STRONG_TICKS = 40;
    public static final int TIGHTEN_EVERY = 20;

    public PasaWrapEntity(EntityType<? extends PasaWrapEntity> type, Level level) {
        super(type, level);
    }

    public PasaWrapEntity(EntityType<? extends PasaWrapEntity> type, Level level, LivingEntity owner, @Nullable LivingEntity target, @Nullable AbilityCore<?> core, float sphereSize, float closeProgress) {
        super(type, level, owner, target, core, sphereSize, closeProgress);
    }

    @Override
    public int closeTicks() {
        return WIND_TICKS;
    }

    @Override
    public int holdTicks() {
        LivingEntity target = this.getTarget();
        // The target is checked on every call, so a strongly bodied target gets the 40-tick hold
        // instead of 80. With no target, the 80-tick default applies.
        return target != null && StrongBodies.is(target) ? STRONG_TICKS : HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        return TIGHTEN_EVERY;
    }

    @Override
    protected int airLoss() {
        return 0; // no air is drained while wrapped
    }

    @Override
    protected void whileShut(LivingEntity target) {
        // The fire check comes before the effect is renewed, so a burning target gets no fresh
        // BURIED. Discarding then runs the removal override below, which clears the effect and
        // bursts sheets.
        if (target.m_6060_()) { // a burning target burns the wrap away
            if (this.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123744_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 24, target.m_20205_() * 0.5D, target.m_20206_() * 0.4D, target.m_20205_() * 0.5D, 0.03D);
                level.m_5594_(null, this.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.8F, 1.2F);
            }
            this.m_146870_();
            return;
        }
        // The effect lasts only 3 ticks, with ambient, particles and icon all off, so it persists
        // only while whileShut keeps reapplying it.
        target.m_7292_(new MobEffectInstance(MissingEffects.BURIED.get(), 3, 0, false, false, false));
    }

    @Override
    protected void onShut(LivingEntity target) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.6F);
        this.sheets(target, 16);
    }

    @Override
    protected void onSmother(LivingEntity target) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 0.8F);
        this.sheets(target, 6);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        LivingEntity target = this.getTarget();
        // Only the server clears BURIED and bursts sheets. This is done before super runs its own
        // removal.
        if (!this.m_9236_().m_5776_() && target != null) {
            target.m_21195_(MissingEffects.BURIED.get());
            this.sheets(target, 20); // the escape / unravel burst
        }
        super.m_142687_(reason);
    }

    private void sheets(LivingEntity target, int count) {
        if (this.m_9236_() instanceof ServerLevel level) {
            // The burst is centred at 60% of the target's height, and its spread scales with the
            // target's width. Only the count differs per event: 16 on shut, 6 per tightening and
            // 20 on removal.
            PasaHelper.sheets(level, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D), count, target.m_20205_() * 0.6D);
        }
    }
}
