/*
 * Decoy that stands in for a player and reacts to fire. make must run before the decoy acts, or
 * ability stays null and no cloud can be released. Each keep check removes a burning copy in a
 * particle burst. When struck down, a copy that is not burning releases a spore cloud through
 * NokoHelper.cloud for its maker. Fading ends in a plain particle puff.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.inomissing.abilities.nokonoko.NokoHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class NokoCopyEntity extends DecoyEntity {
    public static final float HEALTH = 8.0F;

    /**
     * Radius and life handed to NokoHelper.cloud when the copy is struck down.
     */
    private static final float BURST_RADIUS = 2.5F;
    private static final int BURST_TICKS = 60;

    @Nullable
    private AbilityCore<?> ability;

    public NokoCopyEntity(EntityType<? extends NokoCopyEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createDecoyAttributes(HEALTH);
    }

    /**
     * Sets ability before standFor, then places the decoy at pos facing the player's yaw for the
     * given ticks.
     */
    public void make(Player player, Vec3 pos, int ticks, AbilityCore<?> ability) {
        this.ability = ability;
        this.standFor(player, pos, player.m_146908_(), ticks);
    }

    @Override
    protected boolean keeps(ServerLevel level) {
        // A burning copy is discarded here and returns false.
        if (this.m_6060_()) {
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 20, 0.3D, 0.6D, 0.3D, 0.02D);
            this.m_146870_();
            return false;
        }
        return true;
    }

    @Override
    protected void fade(ServerLevel level) {
        level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 16, 0.3D, 0.6D, 0.3D, 0.03D);
        this.m_146870_();
    }

    @Override
    protected void struckDown(ServerLevel level) {
        Player player = this.findMaker();
        // With no maker found, no ability or a burning copy, no cloud is made; the particles and
        // sound below still play.
        if (player != null && this.ability != null && !this.m_6060_()) {
            NokoHelper.cloud(level, player, this.ability, this.m_20182_(), BURST_RADIUS, BURST_TICKS, 0, 0);
        }
        level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 24, 0.4D, 0.6D, 0.4D, 0.05D);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12290_, SoundSource.PLAYERS, 1.0F, 0.8F);
        this.m_146870_();
    }

    @Override
    public boolean m_142391_() {
        // True only while the copy is not yet in the world, TransientEntity.arrives is false for
        // it and the inherited check passes; once added it is always false.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Writes to the tag only once the copy has been added to the world.
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_144189_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144187_;
    }

}
