package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * An ice wave that leaves a trail of ice as it travels, freezes the first
 * creature it strikes, and bursts open in a spray of shards on impact.
 */
public class OkuchiIceWaveProjectile extends NuProjectileEntity {
	/** Ticks the struck target stays frozen. */
	private int freezeTicks;
	/** Set the moment it strikes, so it hits only one creature. */
	private boolean spent;

	public OkuchiIceWaveProjectile(EntityType<? extends OkuchiIceWaveProjectile> type, Level world) {
		super(type, world);
	}

	public OkuchiIceWaveProjectile(EntityType<? extends OkuchiIceWaveProjectile> type, Level world, LivingEntity thrower, IAbility ability, float damage, int freezeTicks, int maxLife) {
		super(type, world, thrower, ability);
		this.setDamage(AkumaAbilityHelper.scaledDamage(damage));
		this.freezeTicks = freezeTicks;
		// Life comes from the caller rather than a constant.
		this.setMaxLife(maxLife);
		// No gravity, so the wave stays level.
		this.setGravity(0.0F);

		// The trailing spray of small ice shards as it travels.
		this.addTickEvent(100, () -> {
			if (this.m_9236_() instanceof ServerLevel level) {
				// Trail is centred at mid-height with a radius of half the wave's width.
				OkuchiHelper.trail(level, this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D), this.m_20205_() * 0.5D);
			}
		});

		this.addBlockHitEvent(100, (result) -> this.burst());
	}

	@Override
	public void m_5790_(EntityHitResult result) {
		LivingEntity thrower = this.getOwner();
		// Once spent, every further entity hit is ignored, including non-living ones.
		if (this.spent) {
			return;
		}
		if (result.m_82443_() instanceof LivingEntity entity) {
			// A refused living target is skipped entirely, so the wave passes on without bursting.
			if (this.m_9236_().m_5776_() || thrower == null || this.getParent().isEmpty() || !AkumaAim.mayFight(thrower, entity, this.getParent().get().getCore())) {
				return;
			}
			// The helper adjusts the damage before the impact lands.
			this.setDamage(OkuchiHelper.hit(thrower, this.getDamage()));
			super.m_5790_(result);
			OkuchiHelper.freeze(thrower, entity, this.freezeTicks);
			// Marked spent after the freeze, then burst and discard so only this creature is hit.
			this.spent = true;
			this.burst();
			this.m_146870_();
		} else {
			// Non-living entities skip the fight check and the spent flag.
			super.m_5790_(result); // non-living entity: default handling
		}
	}

	/** Shard spray and a breaking sound. */
	private void burst() {
		if (this.m_9236_() instanceof ServerLevel level) {
			// 24 shards spread over half the wave's width at mid-height.
			OkuchiHelper.shards(level, this.m_20182_().m_82520_(0.0D, this.m_20206_() * 0.5D, 0.0D), 24, this.m_20205_() * 0.5D);
			level.m_5594_(null, this.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 1.4F, 0.7F);
		}
	}
}
