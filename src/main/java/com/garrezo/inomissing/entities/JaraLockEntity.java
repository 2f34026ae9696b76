/*
 * Locks a captive inside a holding sphere and wraps it in a coil chain for the length of the hold.
 * The overrides supply durations, the squeeze interval and zero air loss to HoldingSphereEntity,
 * and add sound and particle effects in its onShut and onSmother hooks. onShut spawns the coil and
 * keeps it in a field, so that removing the lock also discards the coil.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.jarajara.JaraHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class JaraLockEntity extends HoldingSphereEntity {

    public static final int CLOSE_TICKS = 6;
    public static final int HOLD_TICKS = 60;
    public static final int PLAYER_HOLD_TICKS = 40;
    public static final int SQUEEZE_EVERY = 20;
    private static final double SLACK = 0.2D;

    /**
     * Hold length in ticks: 60 by default, 40 when the owner is a player; copyTo carries it over
     * so a copied lock keeps the same hold.
     */
    private int hold = HOLD_TICKS;

    @Nullable
    private JaraChainEntity coil;

    public JaraLockEntity(EntityType<? extends JaraLockEntity> type, Level level) {
        super(type, level);
    }

    public JaraLockEntity(EntityType<? extends JaraLockEntity> type, Level level, LivingEntity owner, @Nullable LivingEntity target, @Nullable AbilityCore<?> ability, float maxHold, float strength) {
        super(type, level, owner, target, ability, maxHold, strength);
        this.hold = owner instanceof Player ? PLAYER_HOLD_TICKS : HOLD_TICKS;
    }

    @Override
    protected void copyTo(HoldingSphereEntity target) {
        if (target instanceof JaraLockEntity jaraLock) {
            jaraLock.hold = this.hold;
        }
    }

    @Override
    public int closeTicks() {
        return CLOSE_TICKS;
    }

    @Override
    public int holdTicks() {
        return this.hold;
    }

    @Override
    public int smotherInterval() {
        return SQUEEZE_EVERY;
    }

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

    @Override
    protected void onShut(LivingEntity captive) {
        LivingEntity owner = this.getOwner();
        if (owner != null) {
            // Chain life is hold + 2 ticks, 62 for a non-player owner and 42 for a player, so it
            // outlasts the hold slightly; without an owner no coil is made.
            this.coil = JaraChainEntity.round(owner, captive, JaraChainEntity.Shape.COIL, JaraHelper.color(owner), this.hold + 2);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.4f, 0.6f);
    }

    @Override
    protected void onSmother(LivingEntity captive) {
        if (this.m_9236_() instanceof ServerLevel level && this.getOwner() != null) {
            // Ten dust particles spread around the captive's middle, sent only from the server and
            // only while an owner exists; the sound below plays either way.
            level.m_8767_(DustParticleOptions.f_123656_, captive.m_20185_(), captive.m_20186_() + captive.m_20206_() * 0.5, captive.m_20189_(), 10, captive.m_20205_() * 0.5, captive.m_20206_() * 0.3, captive.m_20205_() * 0.5, 0.0);
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11746_, SoundSource.PLAYERS, 1.2f, 0.5f);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Runs on the server only; clearing the field afterwards means a later call does not
        // discard the same chain again.
        if (!this.m_9236_().m_5776_() && this.coil != null) {
            this.coil.m_146870_();
            this.coil = null;
        }
        super.m_142687_(reason);
    }
}
