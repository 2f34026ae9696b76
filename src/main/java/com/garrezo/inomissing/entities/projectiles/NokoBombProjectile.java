package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.inomissing.abilities.nokonoko.NokoHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A lobbed bomb that plants a cloud when it is destroyed, whether on impact or
 * when it expires, and takes no blast damage of its own. The cloud itself is
 * made by {@link NokoHelper}; the bomb only decides where and when it
 * detonates.
 */
public class NokoBombProjectile extends RealDamageProjectile {
	/**
	 * Cloud settings are kept so the burst at removal can build the cloud after the hit handler
	 * has gone.
	 */
	private float radius;
	private int cloudTicks;
	private int amplifier;
	private int stiffTicks;
	private boolean burst;

	public NokoBombProjectile(EntityType<? extends NokoBombProjectile> type, Level world) {
		super(type, world);
	}

	public NokoBombProjectile(EntityType<? extends NokoBombProjectile> type, Level world, LivingEntity thrower, IAbility ability, float realDamage, float radius, int cloudTicks, int amplifier, int stiffTicks, int maxLife) {
		super(type, world, thrower, ability, realDamage);
		this.radius = radius;
		this.cloudTicks = cloudTicks;
		this.amplifier = amplifier;
		this.stiffTicks = stiffTicks;
		// Zero projectile damage; only the real damage from strike applies.
		this.setDamage(0);
		this.setMaxLife(maxLife);
		this.setGravity(0.02F);
		this.setEntityCollisionSize(1.2D, 1.2D, 1.2D);

		// A body hit strikes and then discards the bomb, which in turn triggers the cloud in the
		// removal hook.
		this.addEntityHitEvent(100, (result) -> {
			LivingEntity thrower2 = this.getOwner();
			LivingEntity target = this.firstBody(result);
			if (target != null) {
				this.strike(thrower2, target);
				this.m_146870_();
			}
		});
	}

	/** Detonates the cloud wherever the bomb is destroyed, set back slightly
	 * along its flight path. */
	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		LivingEntity thrower = this.getOwner();
		// Burst fires once and only for removals that destroy the entity; other removal reasons
		// pass through without a cloud.
		if (!this.burst && reason.m_146965_() && this.m_9236_() instanceof ServerLevel level && thrower != null && this.core != null) {
			// Set before spawning the cloud so a second removal call cannot plant another.
			this.burst = true;
			Vec3 vec = this.m_20184_();
			// Steps back 0.6 blocks against the motion so the cloud sits short of a wall; a
			// near-still bomb (squared speed at most 0.0001) uses no offset.
			Vec3 offset = vec.m_82556_() > 1.0E-4D ? vec.m_82541_().m_82490_(0.6D) : Vec3.f_82478_;
			Vec3 burstAt = this.m_20182_().m_82546_(offset);
			NokoHelper.cloud(level, thrower, this.core, burstAt, this.radius, this.cloudTicks, this.amplifier, this.stiffTicks);
			level.m_8767_(ParticleTypes.f_123813_, burstAt.f_82479_, burstAt.f_82480_ + 0.5D, burstAt.f_82481_, 6, 1.5D, 0.6D, 1.5D, 0.0D);
			level.m_5594_(null, this.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 0.6F);
		}
		// Always called, burst or not, so the entity is still removed normally.
		super.m_142687_(reason);
	}
}
