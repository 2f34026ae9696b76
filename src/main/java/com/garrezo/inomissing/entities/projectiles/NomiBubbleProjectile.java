package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.hoyahoya.HoyaHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * A bubble that deals real damage through {@link HoyaHelper#strike}. A struck
 * Devil Fruit user is also slowed for {@link #SLOW_TICKS}. The bubble bursts on
 * any body or block it hits.
 */
public class NomiBubbleProjectile extends RealDamageProjectile {
	public static final float SPEED = 0.8F;
	private static final int MAX_LIFE = 24;

	/** How long a struck Devil Fruit user stays slowed. */
	public static final int SLOW_TICKS = 60;
	/** Slowness amplifier applied to a struck Devil Fruit user. */
	public static final int SLOW = 1;

	public NomiBubbleProjectile(EntityType<? extends NomiBubbleProjectile> type, Level world) {
		super(type, world);
	}

	public NomiBubbleProjectile(EntityType<? extends NomiBubbleProjectile> type, Level world, LivingEntity thrower, IAbility ability, float realDamage) {
		super(type, world, thrower, ability, realDamage);
		this.setDamage(0);
		this.setMaxLife(MAX_LIFE);
		this.setGravity(0);

		this.addEntityHitEvent(100, this::onHit);
		this.addBlockHitEvent(100, (result) -> this.burst());
	}

	/** Skips the hit entirely for creatures the thrower may not fight. */
	@Override
	public void m_5790_(EntityHitResult result) {
		LivingEntity thrower = this.getOwner();
		// A living target the thrower may not fight is skipped without base handling, so it takes
		// no hit at all; non-living hits and hits with no owner or core still go to the base.
		if (!(result.m_82443_() instanceof LivingEntity living && thrower != null && this.core != null && !AkumaAim.mayFight(thrower, living, this.core))) {
			super.m_5790_(result);
		}
	}

	private void onHit(EntityHitResult result) {
		LivingEntity target = this.firstBody(result);
		LivingEntity thrower = this.getOwner();
		if (target != null && thrower != null) {
			// Slow needs both a landed strike and a target holding a Devil Fruit; a missing
			// capability counts as none.
			if (HoyaHelper.strike(thrower, this, this.core, target, this.realDamage) && DevilFruitCapability.get(target).map(IDevilFruit::hasAnyDevilFruit).orElse(false)) {
				target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, SLOW, false, true, true), thrower);
			}
			// Burst plays on any body hit, landed or not.
			this.burst();
			return;
		}
	}

	private void burst() {
		if (this.m_9236_() instanceof ServerLevel level) {
			// Particles spawn at mid-height of the bubble rather than at its feet.
			level.m_8767_(ParticleTypes.f_123772_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5D, this.m_20189_(), 10, 0.2D, 0.2D, 0.2D, 0.02D);
			level.m_5594_(null, this.m_20183_(), SoundEvents.f_11773_, SoundSource.NEUTRAL, 1.0F, 1.0F);
		}
	}
}
