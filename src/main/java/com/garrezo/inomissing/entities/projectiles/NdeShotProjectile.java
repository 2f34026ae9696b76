package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.toshitoshi.NdeAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Nde shot projectile. It deals no damage of its own; the blow on a living
 * target is dealt by {@link NdeAbility#strike}. This class only carries the
 * projectile and its glow.
 */
public class NdeShotProjectile extends NuProjectileEntity {
	/**
	 * Rounds to 10 ticks; kept as a rounded float so the life can be tuned in fractional units.
	 */
	private static final int MAX_LIFE = Math.round(10.0F);

	public NdeShotProjectile(EntityType<? extends NdeShotProjectile> type, Level world) {
		super(type, world);
	}

	public NdeShotProjectile(EntityType<? extends NdeShotProjectile> type, Level world, LivingEntity thrower, IAbility ability) {
		super(type, world, thrower, ability);
		// Zero damage so the projectile's own hit adds nothing on top of the strike below.
		this.setDamage(0);
		this.setMaxLife(MAX_LIFE);
		this.addEntityHitEvent(100, (result) -> {
			// The strike runs only on the server and only against a living target the thrower may
			// fight.
			if (this.m_9236_() instanceof ServerLevel level && result.m_82443_() instanceof LivingEntity target && AkumaAim.mayFight(thrower, target, ability.getCore())) {
				NdeAbility.strike(level, thrower, target);
			}
		});
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.m_9236_() instanceof ServerLevel level) {
			// Glow is spawned server side each tick, after the base tick has moved the shot.
			ToshiHelper.glow(level, this.m_20182_(), 2, 0.05);
		}
	}
}
