/*
 * Fungus sphere built on HoldingSphereEntity with no ability, damage or knockback. It grows for 14
 * ticks, then holds the target for 100 ticks without draining air. It applies 60 ticks of spores,
 * owned by the sphere's owner, when it shuts and every 20 ticks after that. A target that catches
 * fire is released in a particle burst sized to its hitbox.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.nokonoko.NokoHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Sphère de champignons qui pousse autour de la victime, puis la couvre de spores tant qu'elle est fermée ; le feu
 * la libère.
 **/
public class NokoFungusEntity extends HoldingSphereEntity {
    public static final int GROW_TICKS = 14;
    public static final int HOLD_TICKS = 100;

    private static final int SPORE_EVERY = 20;
    private static final int SPORE_TICKS = 60;
    private static final double SLACK = 0.3D;

    public NokoFungusEntity(EntityType<? extends NokoFungusEntity> type, Level level) {
        super(type, level);
    }

    public NokoFungusEntity(EntityType<? extends NokoFungusEntity> type, Level level, LivingEntity target, @Nullable LivingEntity owner) {
        // Null ability, zero extra damage and zero knockback.
        super(type, level, target, owner, null, 0.0F, 0.0F);
    }

    @Override
    public int closeTicks() {
        return GROW_TICKS;
    }

    @Override
    public int holdTicks() {
        return HOLD_TICKS;
    }

    @Override
    public int smotherInterval() {
        return SPORE_EVERY;
    }

    @Override
    protected int airLoss() {
        // Zero, so the hold drains no air.
        return 0;
    }

    @Override
    protected double slack() {
        return SLACK;
    }

    @Override
    protected boolean holds(LivingEntity entity) {
        // False for ticks 0 to 13 while the sphere grows, and true from tick 14 onward.
        return this.f_19797_ >= GROW_TICKS;
    }

    @Override
    protected boolean releases(LivingEntity entity) {
        // Only a burning target is released; the burst is spread over half the target's width and
        // 0.3 of its height.
        if (!entity.m_6060_()) {
            return false;
        }
        ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_() + entity.m_20206_() * 0.4D, this.m_20189_(), 24,
            entity.m_20205_() * 0.5D, entity.m_20206_() * 0.3D, entity.m_20205_() * 0.5D, 0.02D);
        return true;
    }

    @Override
    protected void onShut(LivingEntity entity) {
        // Amplifier 0; getOwner may be null.
        NokoHelper.spore(entity, this.getOwner(), SPORE_TICKS, 0);
    }

    @Override
    protected void onSmother(LivingEntity entity) {
        NokoHelper.spore(entity, this.getOwner(), SPORE_TICKS, 0);
    }

}
