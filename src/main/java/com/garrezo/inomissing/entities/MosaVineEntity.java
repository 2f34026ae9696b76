/*
 * Sets up a holding sphere that closes over a mob in RISE_TICKS, holds it for HOLD_TICKS, opens
 * frames and uses a slack of 0.3. Its own state is one synced optional origin block, registered
 * empty in the data setup, set once by the full constructor and read through getOrigin.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A Mosa vine: a {@link HoldingSphereEntity} that grabs a mob, with a synced {@link #getOrigin()
 * origin} block the vine grows from. It causes no air loss.
 */
public class MosaVineEntity extends HoldingSphereEntity {

    /**
     * Optional, so a vine with no origin syncs as empty instead of null.
     */
    private static final EntityDataAccessor<Optional<BlockPos>> ORIGIN = SynchedEntityData.m_135353_(MosaVineEntity.class, EntityDataSerializers.f_135039_);

    /** Ticks for the vine to close. */
    public static final int RISE_TICKS = 10;
    /** 4 s hold. */
    public static final int HOLD_TICKS = 80;

    private static final double SLACK = 0.3;

    /**
     * Leaves ORIGIN at its empty default.
     */
    public MosaVineEntity(EntityType<? extends MosaVineEntity> type, Level level) {
        super(type, level);
    }

    public MosaVineEntity(EntityType<? extends MosaVineEntity> type, Level level, LivingEntity owner, @Nullable LivingEntity target, @Nullable AbilityCore<?> ability, float yaw, @Nullable BlockPos origin) {
        // Passes 0F as the last value, where the maw forwards its own.
        super(type, level, owner, target, ability, yaw, 0F);
        // Entity construction has already run the data setup below, so ORIGIN exists when it is
        // set here; a null origin is stored as empty.
        this.f_19804_.m_135381_(ORIGIN, Optional.ofNullable(origin));
    }

    @Override
    protected void m_8097_() {
        // Keeps the parent's synced fields defined; without this call they would never be
        // registered.
        super.m_8097_();
        this.f_19804_.m_135372_(ORIGIN, Optional.empty());
    }

    /** The block the vine grows from, if any. */
    public Optional<BlockPos> getOrigin() {
        return this.f_19804_.m_135370_(ORIGIN);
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

    /** Plays the closing sound. */
    @Override
    protected void onShut(LivingEntity held) {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144241_, SoundSource.PLAYERS, 1.6F, 0.7F);
    }

}
