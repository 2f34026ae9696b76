/*
 * A gravity-free projectile that can steer toward an optional target and, on landing, burns either
 * one struck body or every body within a burst radius. The full constructor stores the target's
 * UUID, the damage, fire duration, burst radius and ability core. It then registers follow to run
 * each tick, and onHit and onBlock, which both hand off to land. The overridden entity-hit method
 * rejects bodies the owner may not fight by returning before the base handling. land needs both
 * the owner and the core, and does nothing if either is missing.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class SoulFireballProjectile extends NuProjectileEntity {
    private static final int MAX_LIFE = 80;
    private static final double SPEED = 0.80;
    private static final double STEER = 0.15;

    /**
     * Stored as a UUID so the target is looked up again on every tick; null means the ball flies
     * straight.
     */
    @Nullable
    private UUID target;
    /**
     * Unscaled damage; burn passes it through scaledDamage and then SizeRule.damage before
     * hurting.
     */
    private float realDamage;
    private int fire;
    /**
     * Burst radius in blocks; any value above zero switches land to area damage and adds extra
     * trail particles.
     */
    private double burst;
    @Nullable
    private AbilityCore<?> core;

    public SoulFireballProjectile(EntityType<? extends SoulFireballProjectile> type, Level level) {
        super(type, level);
    }

    public SoulFireballProjectile(EntityType<? extends SoulFireballProjectile> type, Level level, LivingEntity user, IAbility ability, @Nullable LivingEntity target, float realDamage, int fire, double burst) {
        super(type, level, user, ability);
        this.target = target == null ? null : target.m_20148_();
        this.realDamage = realDamage;
        this.fire = fire;
        this.burst = burst;
        this.core = ability.getCore();
        this.setDamage(0.0f);
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0f);
        // Both hit kinds end in land, so a block hit with a burst radius still burns everyone
        // nearby, while a block hit without one does nothing.
        this.addEntityHitEvent(100, this::onHit);
        this.addBlockHitEvent(100, this::onBlock);
        this.addTickEvent(100, this::follow);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
		LivingEntity user = getOwner();

        // Only a living body the owner may not fight is rejected here; non-living hits, or a
        // missing owner or core, fall through to the base handling.
        if(result.m_82443_() instanceof LivingEntity living)
        {
			if (user != null && core != null)
			{
            	if(!AkumaAim.mayFight(user, living, core)) { return; }
			}
        }

        super.m_5790_(result);
    }

    private void follow() {
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Trail: six soul-fire particles per tick with a burst radius and three without, plus one
        // extra particle for bursts.
        level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.burst > 0 ? 6 : 3, 0.1, 0.1, 0.1, 0.01);
        if (this.burst > 0) {
            level.m_8767_(ParticleTypes.f_123756_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 1, 0.2, 0.2, 0.2, 0);
        }
        // Homing stops once the target can't be found, isn't living or is dead; the ball then
        // keeps its last heading.
        if (this.target == null || !(level.m_8791_(this.target) instanceof LivingEntity living) || !living.m_6084_()) {
            return;
        }
        Vec3 toTarget = living.m_20191_().m_82399_().m_82546_(this.m_20182_());
        // Adds the target direction, weighted by STEER, to the current unit heading. Example:
        // heading (1,0,0) with the target straight along z gives (1,0,0.15), about 8.5 degrees of
        // turn per tick.
        Vec3 blended = this.m_20184_().m_82541_().m_82549_(toTarget.m_82541_().m_82490_(STEER));
        // Renormalized to SPEED, so the speed is forced to 0.80 on every tick; (1,0,0.15) becomes
        // about (0.79,0,0.12).
        this.m_20256_(blended.m_82541_().m_82490_(SPEED));
    }

    private void onHit(EntityHitResult result) {
        this.land(result.m_82443_() instanceof LivingEntity living ? living : null);
    }

    private void onBlock(BlockHitResult result) {
        this.land(null);
    }

    /** With a burst radius, burns everyone in range; otherwise only the directly hit body takes it. */
    private void land(@Nullable LivingEntity direct) {
        LivingEntity user = this.getOwner();
        if (!(this.m_9236_() instanceof ServerLevel level) || user == null || core == null) {
            return;
        }
        // Area case: the search box is the projectile's block cell grown by r on every side, then
        // trimmed to a sphere by squared distance. Example r = 3: a body 2.5 blocks away (6.25 ≤
        // 9) is caught, but one 4 blocks away in a box corner is not.
        if (this.burst > 0) {
            double r = this.burst;
            List<LivingEntity> caught = level.m_6443_(LivingEntity.class,
                    new AABB(this.m_20183_()).m_82400_(r),
                    e -> e.m_20280_(this) <= r * r && AkumaAim.mayFight(user, e, core));
            for (LivingEntity entity : caught) {
                this.burn(user, entity);
            }
            level.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 60, r * 0.4, 0.5, r * 0.4, 0.05);
            level.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.5, 0.5, 0.5, 0);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 1.3f);
        } else if (direct != null && AkumaAim.mayFight(user, direct, core)) {
            this.burn(user, direct);
            level.m_8767_(ParticleTypes.f_123744_, direct.m_20185_(), direct.m_20186_() + direct.m_20206_() * 0.5, direct.m_20189_(), 15, 0.3, 0.4, 0.3, 0.03);
            level.m_5594_(null, direct.m_20183_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.8f, 1.2f);
        }
    }

    private void burn(LivingEntity user, LivingEntity victim) {
        LivingEntity entity = victim;
        float damage = AkumaAbilityHelper.scaledDamage(this.realDamage);
		// Fire is applied only when hurtBurst reports that the damage went through.
		if (AkumaAbilityHelper.hurtBurst(victim, ModDamageSources.getInstance().ability(this, user, core), SizeRule.damage(user, core, damage))) {
            entity.m_20254_(this.fire);
        }
    }
}
