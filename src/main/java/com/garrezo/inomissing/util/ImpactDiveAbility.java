package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ServerAim;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * A mid-air dive onto an aimed spot on the ground: the caster is driven toward the spot, and on landing everything near takes damage
 * scaled by the height dropped and is shoved away.
 */
public abstract class ImpactDiveAbility extends Ability {
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick).addEndEvent(this::onEnd);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final RangeComponent rangeComponent = new RangeComponent(this);

	private final float minDamage;
	private final float perBlock;
	private final float maxDamage;
	private final float cooldown;
	private Vec3 spot = Vec3.f_82478_;
	private double startY;
	private int ticks;
	private boolean landed;

	protected ImpactDiveAbility(AbilityCore<? extends IAbility> core, float minDamage, float perBlock, float maxDamage, float cooldown, ICanUseEvent... canUseEvents) {
		super(core);
		this.minDamage = minDamage;
		this.perBlock = perBlock;
		this.maxDamage = maxDamage;
		this.cooldown = cooldown;
		this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent);
		for (ICanUseEvent event : canUseEvents) {
			this.addCanUseCheck(event);
		}
		// Casting from the ground fails; the same check greys the slot.
		ICanUseEvent onAir = (base, instance) -> base.m_20096_() ? Result.fail(Component.m_237115_("ability.inomissing.needs_air")) : Result.success();
		this.addCanUseCheck(onAir);
		// the slot is greyed out while the caster is on the ground
		GreyedSlots.unless(this, onAir);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	/** The dive's animation and sound. */
	protected abstract void playDive(LivingEntity entity);

	/** Whether this target is struck on landing. */
	protected abstract boolean mayStrike(LivingEntity entity, LivingEntity target);

	/** The push direction for a target with no horizontal offset from the caster. */
	protected abstract Vec3 pushWithNoAway(LivingEntity entity);

	/** Called when the dive ends; {@code landed} tells whether it reached the ground. */
	protected void onDiveEnd(LivingEntity entity, boolean landed) {
	}

	/** Called when no ground spot was found to dive onto. */
	protected void onNoGround(LivingEntity entity) {
	}

	// the radius of the landing impact
	protected float radius(LivingEntity entity) {
		return RADIUS;
	}

	// the shove multiplier
	protected double force(LivingEntity entity) {
		return 1.0;
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A use during a dive is ignored rather than cancelling it.
		if (this.continuousComponent.isContinuous()) return;

		// the ground below the aimed point, looking down at most DROP blocks
		final Vec3 spot = AkumaAim.groundUnder(entity, AkumaTargeting.aimPoint(entity, REACH), DROP);
		if (spot == null) {
			if (entity instanceof Player player && !entity.m_9236_().m_5776_()) {
				player.m_5661_(Component.m_237115_("ability.inomissing.needs_block_in_sight"), true);
			}
			this.onNoGround(entity);
			return;
		}
		this.spot = spot;
		// The start height is kept to compute the drop on landing.
		this.startY = entity.m_20186_();
		this.ticks = 0;
		this.landed = false;
		// The aim is shared with the server before the window starts.
		ServerAim.tell(entity, this);
		this.continuousComponent.startContinuity(entity, 30);
		this.playDive(entity);
	}

	// the dive spot is persisted with the ability
	@Override
	public void saveAdditional(CompoundTag tag) {
		ServerAim.write(tag, "spot", this.spot);
	}

	@Override
	public void loadAdditional(CompoundTag tag) {
		final Vec3 saved = ServerAim.read(tag, "spot");
		if (saved != null) this.spot = saved;
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// Authority is the client for players and the server for others, matching who moves each
		// body.
		final boolean authority = entity.m_9236_().m_5776_() == (entity instanceof Player);
		if (entity.m_9236_().m_5776_() && !authority) return; // the side that moves the body: the client for players, the server otherwise
		// Fall distance is reset every tick so the dive itself never causes fall damage.
		entity.f_19789_ = 0.0F;
		final Vec3 toward = this.spot.m_82546_(entity.m_20182_());
		// Skips steering when already on the spot, avoiding normalising a near-zero vector.
		if (authority && toward.m_82556_() > 0.001) {
			entity.m_20256_(toward.m_82541_().m_82490_(DIVE_SPEED));
			// Non-player bodies are marked for a motion update so clients see the server's
			// velocity.
			entity.f_19864_ = !(entity instanceof Player);
		}
		// Landing is decided on the server only.
		if (entity.m_9236_().m_5776_()) return;
		++this.ticks;
		// land once on the ground or within reach of the spot, after the first couple of ticks
		if (this.ticks > 2 && (entity.m_20096_() || toward.m_82553_() < SizeRule.reach(entity, this.getCore(), 1.2))) {
			this.landed = true;
			this.continuousComponent.stopContinuity(entity);
		}
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		entity.f_19789_ = 0.0F;
		// Only the side that moves the body stops it.
		if ((entity instanceof Player) == entity.m_9236_().m_5776_()) {
			entity.m_20256_(Vec3.f_82478_);
			entity.f_19864_ = !(entity instanceof Player);
		}
		if (entity.m_9236_() instanceof ServerLevel level && this.landed) {
			// Drop is never negative, so a dive that ends higher than it began deals the minimum.
			// Example: min 4, perBlock 0.5, 10 blocks dropped gives 9, capped at maxDamage.
			final double drop = Math.max(0.0, this.startY - entity.m_20186_());
			final float damage = (float) Math.min(this.maxDamage, this.minDamage + this.perBlock * drop);
			final double force = this.force(entity);
			for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, this.radius(entity))) {
				// Only targets in line of sight that actually took damage are shoved.
				if (this.mayStrike(entity, target) && entity.m_142582_(target)
						&& this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(damage))) {
					// shove horizontally away from the caster
					final Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
					// With no horizontal offset, the subclass supplies the direction instead of a
					// zero push.
					AkumaMotion.shoveAlong(target, away.m_82556_() > 0.0001 ? away : this.pushWithNoAway(entity), 0.9 * force, 0.55 * force);
				}
			}
			WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.GREAT_STOMP.get(), entity,
					entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4F, 0.7F);
		}
		// Runs whether or not the dive landed, and the cooldown always starts.
		this.onDiveEnd(entity, this.landed);
		this.cooldownComponent.startCooldown(entity, this.cooldown);
	}

	protected static final float REACH = 24.0F;
	protected static final float RADIUS = 4.0F;
	private static final double DROP = 48.0; // how far below the aimed point the ground is searched
	private static final double DIVE_SPEED = 2.0;
	private static final int DIVE_TICKS = 30;
}
