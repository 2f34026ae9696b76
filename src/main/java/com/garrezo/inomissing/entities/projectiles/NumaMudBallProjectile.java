package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A ball of mud that slows whatever it hits. In its plain form it deals
 * scaled projectile damage; otherwise it deals that damage once per creature
 * as a burst that leaves the target's motion unchanged.
 */
public class NumaMudBallProjectile extends NuProjectileEntity {
	private static final int MAX_LIFE = 30;

	/** How long a struck target stays slowed. */
	private static final int SLOW_TICKS = 20;

	/** Creatures already hurt by this ball's burst, so each is hurt once. */
	private final Set<UUID> struck = new HashSet<>();

	public NumaMudBallProjectile(EntityType<? extends NumaMudBallProjectile> type, Level world) {
		super(type, world);
	}

	/** Plain mud ball: direct projectile damage. */
	public NumaMudBallProjectile(EntityType<? extends NumaMudBallProjectile> type, Level world, LivingEntity thrower, IAbility ability, float damage) {
		this(type, world, thrower, ability, damage, false);
	}

	public NumaMudBallProjectile(EntityType<? extends NumaMudBallProjectile> type, Level world, LivingEntity thrower, IAbility ability, float damage, boolean isSharp) {
		super(type, world, thrower, ability);
		// A sharp ball deals no projectile damage; its burst below deals the scaled damage
		// instead.
		this.setDamage(isSharp ? 0 : AkumaAbilityHelper.scaledDamage(damage));
		// Burst damage replaces the projectile damage, once per creature.
		if (isSharp) {
			// The core is captured once at construction and used for every later burst.
			AbilityCore core = ability.getCore();
			this.addEntityHitEvent(100, result -> {
				LivingEntity thrower2 = this.getOwner();
				// The UUID add comes last so only a creature that passes every check is marked as
				// struck.
				if (result.m_82443_() instanceof LivingEntity target && thrower2 != null && AkumaAim.mayFight(thrower2, target, core) && this.struck.add(target.m_20148_())) {
					// Restore the target's motion so the burst deals no knockback.
					Vec3 vec = target.m_20184_();
					// Motion is saved before the hurt so it can be put back after.
					if (AkumaAbilityHelper.hurtBurst(target, ModDamageSources.getInstance().ability(this, thrower2, core), SizeRule.damage(thrower2, core, AkumaAbilityHelper.scaledDamage(damage)))) {
						target.m_20256_(vec);
						// Flags the motion change so clients see the restored velocity.
						target.f_19864_ = true;
					}
				}
			});
		}

		this.setMaxLife(MAX_LIFE);
		this.setGravity(0.015F);
		// Slow is added in both forms and on every qualifying hit, not once per creature.
		this.addEntityHitEvent(100, result -> {
			LivingEntity thrower2 = this.getOwner();
			if (result.m_82443_() instanceof LivingEntity target && thrower2 != null && AkumaAim.mayFight(thrower2, target, ability.getCore())) {
				// Slowness amplifier 1 for 20 ticks, no ambient flag, particles shown.
				target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, true));
			}
		});
	}
}
