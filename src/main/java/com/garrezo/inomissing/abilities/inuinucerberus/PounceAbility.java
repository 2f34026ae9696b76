/*
 * Charged leap onto a target, usable in any form where momentum abilities are allowed. A use
 * starts a CAST-tick charge. The charge's end event, onSpring, either applies a partial cooldown
 * for an unfinished charge or picks the target in sight, sets a horizontal leap velocity with a
 * fixed lift and starts a LEAP_TICKS continuity. Each server tick of that continuity tracks
 * whether the user has left the ground and steers toward the aimed target in the air. It strikes
 * the first nearby target it finds and ends the leap on a hit or on landing. The aimed, airborne,
 * ticks and speed fields carry the leap's state from onSpring into those ticks, and the cooldown
 * starts from the continuity's end event.
 */
package com.garrezo.inomissing.abilities.inuinucerberus;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Inu-Inu: Pounce. Looks at a target, charges and leaps onto them, pinning
 * them (movement block). Any form. Only usable where momentum abilities are
 * allowed ({@link AbilityUseConditions#canUseMomentumAbilities}).
 */
public class PounceAbility extends Ability
{
	/**
	 * strike chooses between these two through CerberusHelper.pick, and the tooltip lists both.
	 */
	private static final float DAMAGE = 20;
	private static final float BEAST_DAMAGE = 26;
	/**
	 * Base reach in blocks; SizeRule rescales it at spring time, and the leap speed cap scales by
	 * reach / REACH.
	 */
	private static final float REACH = 12;
	public static final int CAST = 6;
	private static final int LEAP_TICKS = 30;
	private static final int PIN_TICKS = 20;

	/**
	 * Leap speed is min(LEAP_SPEED * reach / REACH, horizontal distance * PUSH_PER_BLOCK), so the
	 * push grows with distance until it reaches the cap.
	 */
	private static final double LEAP_SPEED = 1.8;
	private static final double PUSH_PER_BLOCK = 0.17;
	/**
	 * Fixed vertical velocity set at spring, independent of distance.
	 */
	private static final double LEAP_LIFT = 0.55;
	/**
	 * Amount in blocks by which the user's bounding box is grown on every side when looking for a
	 * target to strike.
	 */
	private static final double STRIKE_REACH = 1.2;
	/**
	 * How long the user may stay on the ground without ever lifting off before the leap ends.
	 */
	private static final int GROUNDED_TICKS = 8;

	private static final float COOLDOWN = 200;

	public static final RegistryObject<AbilityCore<PounceAbility>> INSTANCE =
		MissingRegistry.registerAbility("cerberus_pounce", "Pounce",
			(core, name) -> new AbilityCore.Builder<PounceAbility>(core, name, AbilityCategory.DEVIL_FRUITS, PounceAbility::new)
				.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", core,
					Pair.of("The user crouches, then leaps on the enemy they look at and pins it to the ground.", null)
				))
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
					ChargeComponent.getTooltip(CAST),
					DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(BEAST_DAMAGE)),
					RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
					AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/cerberus_pounce.png"))
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper(OneShotGoals.Jump::new)
				.build("inomissing")
	);

	private final ContinuousComponent continuousComponent;
	private final DealDamageComponent dealDamageComponent;
	private final ChargeComponent chargeComponent;
	/**
	 * Consulted only at the charge's end, to tell a full charge from an interrupted one and to
	 * size the cooldown for the latter.
	 */
	private final ChargeGuard chargeGuard;

	/**
	 * Target chosen at spring. When nothing is in sight it is null and the leap goes to an aim
	 * point, but any touched target can still be struck.
	 */
	@Nullable private LivingEntity aimed;
	/**
	 * Set to true on the first tick off the ground; a later touch of the ground then ends the
	 * leap.
	 */
	private boolean airborne;
	/**
	 * Counts continuity ticks since spring; limits how long the user may stay grounded.
	 */
	private int ticks;
	/**
	 * Horizontal speed of the leap, used as the steering cap; zero disables steering.
	 */
	private double speed;

	public PounceAbility(AbilityCore<PounceAbility> core)
	{
		super(core);
		this.continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent((e, a) -> this.cooldownComponent.startCooldown(e, COOLDOWN));
		this.dealDamageComponent = new DealDamageComponent(this);
		this.chargeComponent = (ChargeComponent) new ChargeComponent(this)
			.addEndEvent(this::onSpring);
		this.chargeGuard = new ChargeGuard(this.chargeComponent);
		this.addComponents(this.continuousComponent, this.dealDamageComponent, this.chargeComponent);
		this.addCanUseCheck(CerberusHelper.ANY_FORM);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Presses while charging or leaping are ignored rather than cancelling anything.
		if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging())
			return;
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.2F,
			CerberusHelper.isBeast(entity) ? 0.6F : 0.9F);
		this.chargeComponent.startCharging(entity, CAST);
	}

	private void onSpring(LivingEntity entity, IAbility ability)
	{
		// An unfinished charge costs a partial cooldown and gives no leap.
		if (!this.chargeGuard.completed())
		{
			this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
			return;
		}

		// Reach follows the user's size; the leap speed scales with it.
		float reach = (float)SizeRule.reach(entity, this.getCore(), REACH);
		this.aimed = AkumaAim.inSight(entity, reach, this.getCore());
		this.airborne = false;
		this.ticks = 0;

		// With no target in sight, the leap heads to AkumaTargeting.aimPoint at the same reach.
		Vec3 goal = this.aimed != null
			? this.aimed.m_20182_()
			: AkumaTargeting.aimPoint(entity, reach);
		Vec3 toward = new Vec3(goal.f_82479_ - entity.m_20185_(), 0, goal.f_82481_ - entity.m_20189_());
		// Only the horizontal offset counts. With reach 12 the cap is 1.8, so a target 5 blocks
		// away gives min(1.8, 0.85) = 0.85 and one 15 blocks away gives min(1.8, 2.55) = 1.8. A
		// goal straight above or below gives zero horizontal speed, and the user only jumps up.
		Vec3 leap = toward.m_82556_() < 1.0E-4D
			? Vec3.f_82478_
			: toward.m_82541_().m_82490_(Math.min(LEAP_SPEED * reach / REACH, toward.m_82553_() * PUSH_PER_BLOCK));
		entity.m_20334_(leap.f_82479_, LEAP_LIFT, leap.f_82481_);
		// Flags the velocity change so the new motion is sent to the client.
		entity.f_19864_ = true;
		this.speed = leap.m_165924_();
		// Clears any cooldown now, so the only full cooldown is the one the continuity's end event
		// starts.
		this.cooldownComponent.stopCooldown(entity);
		this.continuousComponent.startContinuity(entity, LEAP_TICKS);
	}

	private void onTick(LivingEntity entity, IAbility ability)
	{
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		this.ticks++;
		// Reset each tick so the leap's height does not build up as fall distance.
		entity.f_19789_ = 0;

		// If the user never lifts off, the leap ends on the ninth grounded tick, when ticks first
		// exceeds GROUNDED_TICKS.
		if (!entity.m_20096_())
		{
			this.airborne = true;
		}
		else if (this.airborne || this.ticks > GROUNDED_TICKS)
		{
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// Steer the leap toward the aimed target while in the air.
		if (this.airborne && this.aimed != null && this.aimed.m_6084_() && this.speed > 0)
		{
			Vec3 toward = new Vec3(this.aimed.m_20185_() - entity.m_20185_(), 0, this.aimed.m_20189_() - entity.m_20189_());
			if (toward.m_82556_() > 1.0E-4D)
			{
				Vec3 steer = toward.m_82541_().m_82490_(Math.min(this.speed, toward.m_82553_()));
				entity.m_20334_(steer.f_82479_, entity.m_20184_().f_82480_, steer.f_82481_);
				entity.f_19864_ = true;
			}
		}

		// Runs every tick, including grounded ticks before lift-off, so a target already within
		// STRIKE_REACH is hit at once.
		LivingEntity hit = this.findNearestTarget(entity);
		if (hit != null)
		{
			this.strike(entity, level, hit);
			this.continuousComponent.stopContinuity(entity);
		}
	}

	@Nullable
	private LivingEntity findNearestTarget(LivingEntity entity)
	{
		// The aimed target wins if touched; otherwise the closest one in reach.
		List<LivingEntity> inRange = (List<LivingEntity>) (List) AkumaAim.within(entity, entity.m_20191_().m_82400_(STRIKE_REACH), this.getCore());
		LivingEntity closest = null;
		for (LivingEntity nearby : inRange)
		{
			if (nearby == this.aimed)
				return nearby;
			if (closest == null || nearby.m_20280_(entity) < closest.m_20280_(entity))
				closest = nearby;
		}
		return closest;
	}

	private void strike(LivingEntity entity, ServerLevel level, LivingEntity target)
	{
		// The pin and the velocity clamp apply only when the hit lands; the user's slowdown, the
		// particles and the sound happen either way.
		if (this.dealDamageComponent.hurtTarget(entity, target,
			AkumaAbilityHelper.scaledDamage(CerberusHelper.pick(entity, DAMAGE, BEAST_DAMAGE))))
		{
			target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 0, false, false, true));
			// Clears horizontal motion and any upward motion but keeps a downward one: vertical
			// 0.4 becomes 0, while -0.3 stays -0.3.
			target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
			target.f_19864_ = true;
		}
		// Cuts the user's horizontal speed to 20% and keeps the vertical one, so the user stops
		// near the target after the strike.
		entity.m_20256_(entity.m_20184_().m_82542_(0.2, 1, 0.2));
		entity.f_19864_ = true;

		level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 12, 0.4, 0.3, 0.4, 0.2);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_12357_, SoundSource.PLAYERS, 1.2F, 0.9F);
	}
}
