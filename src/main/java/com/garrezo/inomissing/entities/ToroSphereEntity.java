/*
 * Sets up an akumalib holding sphere with fixed timing: 8 ticks to close, 80 ticks held, a smother
 * every 20 ticks and an air loss of 12. The parent runs the capture and calls the hooks here. This
 * class handles the captive while it is shut, and plays a sound and a splash when the sphere
 * closes and at each smother. The splash is sized to the captive's body.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.torotoro.ToroHelper;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A holding sphere that shuts over its captive, splashing when it closes and on every
 * smother.
 */
public class ToroSphereEntity extends HoldingSphereEntity {
    public static final int CLOSE_TICKS = 8;
    public static final int HOLD_TICKS = 80;
    public static final int SMOTHER_INTERVAL = 20;

    public ToroSphereEntity(EntityType<? extends ToroSphereEntity> type, Level level) {
        super(type, level);
    }

    public ToroSphereEntity(EntityType<? extends ToroSphereEntity> type, Level level,
                            LivingEntity owner, @Nullable LivingEntity drink,
                            @Nullable AbilityCore<?> ability,
                            float pull, float smother) {
        // The pull and smother values are passed to the parent unchanged.
        super(type, level, owner, drink, ability, pull, smother);
    }

    @Override
    public int closeTicks() {
        return CLOSE_TICKS;
    }

    @Override
    public int holdTicks() {
        return HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        return SMOTHER_INTERVAL;
    }

    @Override
    protected int airLoss() {
        return 12;
    }

    @Override
    protected void whileShut(LivingEntity visitor) {
        visitor.m_20095_();
    }

    @Override
    protected void onShut(LivingEntity visitor) {
        // The player argument is null, so the sound is played for every nearby player, including
        // the owner.
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11778_,
                SoundSource.PLAYERS, 1.4f, 0.7f);
        // Closing uses a splash amount of 20, while each smother uses 8.
        this.drops(visitor, 20);
    }

    @Override
    protected void onSmother(LivingEntity visitor) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11775_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        this.drops(visitor, 8);
    }

    private void drops(LivingEntity visitor, int amount) {
        // The splash runs only on the server. It is centred at 60% of the captive's height and is
        // given 60% of its width, so a captive 0.6 wide and 1.8 tall gets a centre 1.08 above its
        // feet and a width value of 0.36.
        if (this.m_9236_() instanceof ServerLevel server) {
            ToroHelper.splash(server, visitor.m_20182_().m_82520_(0.0, visitor.m_20206_() * 0.6, 0.0),
                    amount, visitor.m_20205_() * 0.6);
        }
    }
}
