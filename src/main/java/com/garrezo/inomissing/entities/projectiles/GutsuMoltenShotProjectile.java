/*
 * Molten metal shot that either splashes where it hits or, after bursting is called, bursts once
 * over an area. The constructor registers an entity hit handler and a block hit handler. In normal
 * mode, an entity hit applies BURN_SECONDS to a living target the owner may fight, and on a server
 * level both handlers spawn a metal splash and a hiss at the hit location. In burst mode, both
 * handlers pass the impact point to pop instead. The burst field is the shared switch: a positive
 * value selects burst mode and is also the base size that pop turns into a reach.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuHelper;
import com.garrezo.inomissing.abilities.gutsugutsu.GutsuMetal;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class GutsuMoltenShotProjectile extends NuProjectileEntity {

    private static final int MAX_LIFE = 40;
    private static final int BURN_SECONDS = 5;

    /**
     * Null when the shot is made without an ability: damage is then used unscaled, mayFight gets a
     * null core, and pop returns without doing anything.
     */
    @Nullable
    private IAbility ability;
    /**
     * Instances made through the two-argument constructor keep IRON.
     */
    private GutsuMetal metal = GutsuMetal.IRON;

    /**
     * Stays 0 unless bursting is called with a positive value; a zero or negative argument leaves
     * hits in splash mode while still zeroing the direct damage.
     */
    private double burst;
    /**
     * Unscaled base that pop passes through scaledDamage and then AkumaSize.damage at the moment
     * of the burst.
     */
    private float burstDamage;

    private boolean burst() {
        return burst > 0.0;
    }

    public GutsuMoltenShotProjectile(EntityType<? extends GutsuMoltenShotProjectile> type, Level level) {
        super(type, level);
    }

    public GutsuMoltenShotProjectile(EntityType<? extends GutsuMoltenShotProjectile> type, Level level, LivingEntity entity,
                                     @Nullable IAbility ability, float damage, GutsuMetal metal) {
        super(type, level, entity, ability, SourceElement.NONE, SourceHakiNature.SPECIAL, SourceType.PROJECTILE);
        // Scaling applies only when an ability is given; without one, a damage of 6 is set as
        // exactly 6.
        this.setDamage(ability == null ? damage : AkumaAbilityHelper.scaledDamage(damage));
        this.setMaxLife(MAX_LIFE);
        this.ability = ability;
        this.metal = metal;

        this.addEntityHitEvent(100, result -> {
            if (this.burst()) {
                // In burst mode the burst point is taken from the struck entity itself, not from
                // the hit location used by the splash below.
                this.pop(result.m_82443_().m_20191_().m_82399_());
                // The return skips the small splash and hiss, because pop plays its own larger
                // splash.
                return;
            }
            // The splash below still plays when the target is not living or may not be fought;
            // only the burn is gated.
            if (result.m_82443_() instanceof LivingEntity target && AkumaAim.mayFight(entity, target, ability == null ? null : ability.getCore())) {
                target.m_20254_(BURN_SECONDS);
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                GutsuHelper.splash(serverLevel, result.m_82450_(), metal, 10, 0.2);
                GutsuHelper.hiss(serverLevel, result.m_82450_(), 0.5F);
            }
        });
        // Mirrors the entity handler without the burn, using the block hit location as the burst
        // point.
        this.addBlockHitEvent(100, result -> {
            if (this.burst()) {
                this.pop(result.m_82450_());
                return;
            }
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                GutsuHelper.splash(serverLevel, result.m_82450_(), metal, 10, 0.2);
                GutsuHelper.hiss(serverLevel, result.m_82450_(), 0.5F);
            }
        });
    }

    public GutsuMetal metal() {
        return this.metal;
    }

    /** Makes the shot burst on impact instead of dealing direct damage. */
    public GutsuMoltenShotProjectile bursting(double burst, float burstDamage) {
        this.burst = burst;
        this.burstDamage = burstDamage;
        // Direct damage is zeroed so only pop's area damage counts; returning this lets the call
        // be chained right after construction.
        this.setDamage(0.0F);
        return this;
    }

    /** Bursts once at the given point: damages and ignites fightable entities within reach, then removes the shot. */
    private void pop(Vec3 vec) {
        LivingEntity owner = this.getOwner();
        // If any check fails, burst is left as it was and the shot is not removed here, so a null
        // ability means burst mode does nothing on impact.
        if (!(this.m_9236_() instanceof ServerLevel level) || owner == null || this.ability == null || this.burst <= 0) {
            return;
        }
        // Reach has to be computed before burst is cleared, because burst is its base.
        double reach = SizeRule.reach(owner, this.ability.getCore(), this.burst);
        // Clearing burst makes a later hit on the same shot take the splash path, so the area
        // damage is dealt only once.
        this.burst = 0;
        float damage = AkumaSize.damage(owner, this.ability, AkumaAbilityHelper.scaledDamage(this.burstDamage));
        // The cube of half-size reach is cut down to a sphere: the value compared with reach *
        // reach must not exceed it, so with a reach of 3 an entity passes only if that value is at
        // most 9.
        for (LivingEntity entity : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(vec, vec).m_82400_(reach),
                e -> e.m_20191_().m_272282_(vec) <= reach * reach && AkumaAim.mayFight(owner, e, this.ability.getCore())))) {
            // Only entities that hurtBurst reports as hurt get BURN_SECONDS applied.
            if (AkumaAbilityHelper.hurtBurst(entity, TechniqueSource.of(owner, this.ability.getCore()), damage)) {
                entity.m_20254_(BURN_SECONDS);
            }
        }
        // The splash spread grows with the reach; for example, a reach of 5 gives a spread of 2.0.
        GutsuHelper.splash(level, vec, this.metal, 40, reach * 0.4);
        GutsuHelper.hiss(level, vec, 1.4F);
        level.m_5594_(null, BlockPos.m_274446_(vec), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.7F, 0.7F);
        this.m_146870_();
    }
}
