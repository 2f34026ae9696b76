/*
 * Fires a straight pellet whose entity-hit handler strikes the first body found with the stored
 * real damage, spores that body only if the strike lands, then removes the pellet.
 */
package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.nokonoko.NokoHelper;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A pellet that deals no projectile damage of its own; a landed strike leaves
 * spores on the target through {@link NokoHelper#spore}.
 */
public class NokoShotProjectile extends RealDamageProjectile {
	private static final int MAX_LIFE = 24;
	private int sporeTicks;

	public NokoShotProjectile(EntityType<? extends NokoShotProjectile> type, Level world) {
		super(type, world);
	}

	public NokoShotProjectile(EntityType<? extends NokoShotProjectile> type, Level world, LivingEntity thrower, IAbility ability, float realDamage, int sporeTicks) {
		super(type, world, thrower, ability, realDamage);
		this.sporeTicks = sporeTicks;
		this.setDamage(0);
		this.setMaxLife(MAX_LIFE);
		// With no gravity the pellet flies level for its whole 24-tick life.
		this.setGravity(0);

		this.addEntityHitEvent(100, (result) -> {
			LivingEntity thrower2 = this.getOwner();
			LivingEntity target = this.firstBody(result);
			if (target != null) {
				// Spores follow only when the strike returns true.
				if (this.strike(thrower2, target)) {
					NokoHelper.spore(target, thrower2, this.sporeTicks, 0);
				}
				// Discarded even if the strike fails; a hit with no body leaves the pellet flying.
				this.m_146870_();
			}
		});
	}
}
