package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The user's syrup body is drawn back while the ability charges and, on release,
 * throws the user where they look. The charge sets the speed, lift, damage and
 * cooldown. The first enemy met during the leap is struck and held in the syrup
 * for a moment, which ends the leap.
 */
public class SlingshotAbility extends Ability {

	/** Max charge, in ticks. */
	public static final float CHARGE = 40.0F;

	/** A tap launches the minimum; held the whole charge the maximum. */
	private static final float TAP = 4.0F;

	/** Launch speed at a tap and at a full charge, and the least upward lift for each. */
	private static final double SPEED = 1.35D;
	/**
	 * Speed is interpolated by share, so at share 0.5 it is 1.35 + 0.5 * 1.75 = 2.225.
	 */
	private static final double FULL_SPEED = 3.1D;
	private static final double LIFT = 0.45D;
	private static final double FULL_LIFT = 0.8D;

	/** Leap length shown in the tooltip, in blocks. */
	private static final int SHORT = 10;
	/**
	 * Used only in the tooltip. The real leap length follows from speed, lift and gravity.
	 */
	private static final int LONG = 30;

	/** The blow on a tap, and on a full charge. */
	private static final float LEAST = 6.0F;
	private static final float MOST = 20.0F;

	/** How long a struck body stays stuck to the syrup, in ticks. */
	public static final int STUCK_TICKS = 30;

	/** How long the leap may last at most, in ticks. */
	private static final int FLIGHT = 60;

	/**
	 * Cooldown in ticks at a tap.
	 */
	private static final float COOLDOWN = 160.0F;

	/** A full charge re-cools proportionally longer across the same charge range. */
	private static final float FULL_COOLDOWN = 240.0F;

	private static final Component STAT_LEAP = MissingRegistry.stat("slingshot_leap", "Leap Length");
	private static final Component STAT_STUCK = MissingRegistry.stat("ame_stuck", "Stuck");

	public static final RegistryObject<AbilityCore<SlingshotAbility>> INSTANCE = MissingRegistry.registerAbility("slingshot",
			"Slingshot",
			(id, name) -> (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SlingshotAbility::new))
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							ImmutablePair.of("While the key is held, the user's syrup body stretches back like a slingshot. When it is let go, the body snaps forward and throws the user where they look. The longer it is held, the farther the leap and the harder the blow.", null),
							ImmutablePair.of("The first enemy in the way is struck and stuck in the syrup.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN, FULL_COOLDOWN),
							ChargeComponent.getTooltip(CHARGE),
							(entity, ability) -> new AbilityStat.Builder(STAT_LEAP, SHORT, LONG).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(LEAST), AkumaAbilityHelper.scaledDamage(MOST)),
							AmeHelper.seconds(STAT_STUCK, STUCK_TICKS),
							AkumaSourceTooltip.iconless())
					.setSourceType(SourceType.BLUNT)
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.addGoalWrapper(OneShotGoals.Dash::new)
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/slingshot.png"))
					.build("inomissing"));

	private final AnimationComponent animationComponent;
	private final ChargeComponent chargeComponent;
	private final ContinuousComponent flightComponent;

	/** How far the charge went, from 0 at a tap to 1 at a full charge. */
	private float share;

	/** The body's position on the previous tick, used to find its motion during the leap. */
	private Vec3 last = Vec3.f_82478_;

	public SlingshotAbility(AbilityCore<SlingshotAbility> core) {
		super(core);

		this.animationComponent = new AnimationComponent(this);
		// Releasing the charge is what starts the leap.
		this.chargeComponent = new ChargeComponent(this, false).addEndEvent(this::onRelease);
		// The flight's end event sets the cooldown, so it runs whether the leap ends by landing,
		// by a hit or by timing out.
		this.flightComponent = new ContinuousComponent(this).addTickEvent(this::duringFlight).addEndEvent(this::onLand);

		this.addComponents(this.animationComponent, this.chargeComponent, this.flightComponent);
		this.addUseEvent(this::onUseEvent);
	}

	@Override
	public boolean isCharging() {
		return this.chargeComponent.isCharging();
	}

	/** Whether the leap is in progress. */
	public boolean isFlying() {
		return this.flightComponent.isContinuous();
	}

	/**
	 * A first press starts charging. A second press while charging releases it.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A press during the leap does nothing.
		if (this.flightComponent.isContinuous()) {
			return;
		}

		if (this.chargeComponent.isCharging()) {
			this.chargeComponent.stopCharging(entity);
			return;
		}

		this.chargeComponent.startCharging(entity, CHARGE);
		// The draw animation lasts exactly the full charge.
		this.animationComponent.start(entity, MissingAnimations.AME_SLINGSHOT_DRAW, (int) CHARGE);

		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_,
				SoundSource.PLAYERS, 1.2F, 0.6F);

		// Non-players release at once instead of holding the charge.
		if (!(entity instanceof Player)) {
			// A charge stopped at once gives share 0, so mobs always leap at the tap minimum.
			this.chargeComponent.stopCharging(entity);
		}
	}

	private void onRelease(LivingEntity entity, IAbility ability) {
		// share is set only on the server.
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// A charge of TAP ticks or less gives share 0. At 22 ticks, (22 - 4) / 36 = 0.5.
		this.share = Mth.m_14036_((this.chargeComponent.getChargeTime() - TAP) / (CHARGE - TAP), 0F, 1F);

		double speed = Mth.m_14139_(this.share, SPEED, FULL_SPEED);
		Vec3 look = entity.m_20154_();

		// The lift is at least the charge's share between LIFT and FULL_LIFT, more
		// when looking upward.
		double lift = Math.max(Mth.m_14139_(this.share, LIFT, FULL_LIFT), look.f_82480_ * speed * 0.8D + 0.35D);
		AbilityHelper.setDeltaMovement(entity, look.f_82479_ * speed, lift, look.f_82481_ * speed);
		// Fall distance is cleared at launch, so the user does not carry fall damage from before
		// the leap.
		entity.f_19789_ = 0F;

		// The previous position is seeded here so the first flight tick measures real motion.
		this.last = entity.m_20182_();

		// The syrup visibly stretching back, stronger with the charge.
		AmeHelper.drip(level, entity.m_20182_().m_82520_(0, 0.5D, 0),
				16 + (int) (16 * this.share), 0.4D);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_,
				SoundSource.PLAYERS, 1.6F, 0.8F - 0.2F * this.share);

		this.animationComponent.start(entity, MissingAnimations.AME_SLINGSHOT_FLY, 60);
		// The leap lasts at most 60 ticks.
		this.flightComponent.startContinuity(entity, 60);
	}

	private void duringFlight(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// The motion since the previous tick, read from the position.
		Vec3 now = entity.m_20182_();
		// Motion is read from the change in position, and last must be updated every tick for
		// this.
		Vec3 swing = now.m_82546_(this.last);
		this.last = now;

		// Once the first ticks have passed, touching the ground ends the leap.
		if (this.flightComponent.getContinueTime() > 2F && entity.m_20096_()) {
			this.flightComponent.stopContinuity(entity);
			return;
		}

		// With almost no motion there is no path to search, and normalising a near-zero vector is
		// avoided.
		if (swing.m_82556_() < 1.0E-4D) {
			return;
		}
		Vec3 flying = swing.m_82541_();

		// Look for the nearest enemy along this tick's motion.
		double reach = SizeRule.reach(entity, this.getCore(), 0.5D);

		// The box is stretched along this tick's motion and then widened by reach, so it covers
		// the whole path swept this tick.
		List<LivingEntity> targets = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82369_(swing).m_82400_(reach),
				target -> AkumaAim.mayFight(entity, target, this.getCore()));

		LivingEntity target = targets.stream().min(Comparator.comparingDouble(t -> t.m_20280_(entity))).orElse(null);
		if (target == null) {
			return;
		}

		// The blow grows with the charge.
		float damage = AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(Mth.m_14179_(this.share, LEAST, MOST)));

		// The target is held and pushed only if the blow landed and the target survived it.
		if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, this.getCore()), damage) && target.m_6084_()) {
			AmeHelper.hold(target, STUCK_TICKS);
			AkumaMotion.nudgeAlong(target, flying, 0.2D + 0.4D * this.share, 0.1D);
		}

		// The user stops on the hit, keeping only a downward fall.
		AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(0.0D, entity.m_20184_().f_82480_), 0.0D);

		AmeHelper.drip(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6D, 0), 14, 0.3D);
		level.m_5594_(null, target.m_20183_(), SoundEvents.f_11964_,
				SoundSource.PLAYERS, 1.4F, 0.7F);

		// One hit ends the leap.
		this.flightComponent.stopContinuity(entity);
	}

	private void onLand(LivingEntity entity, IAbility ability) {
		this.animationComponent.stop(entity);

		// Example: share 0.5 gives 160 + 0.5 * 80 = 200 ticks.
		this.cooldownComponent.startCooldown(entity, Mth.m_14179_(this.share, COOLDOWN, FULL_COOLDOWN));
	}
}
