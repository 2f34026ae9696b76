/*
 * Drives a timed leap that damages and pins the first target it connects with. On use, the
 * continuous phase and the pounce animation start on both sides, while only the server sets the
 * leap velocity and plays the sound. Each later server tick cancels fall damage and ends the leap
 * on landing or when the user leaves the walk form; otherwise it searches along the look direction
 * for a target. A successful hit pins the target, halts the user and stops continuity. Whichever
 * way the pounce stops, the same end event runs, starting the cooldown and possibly switching to
 * the landing animation. The fromStalk and airborne fields are reset at each use and read by the
 * ticks that follow.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Pounce - a leap along the user's look that pins the first enemy it hits.
 */
public class PounceAbility extends Ability {

	/**
	 * Base hit damage before AkumaAbilityHelper.scaledDamage. An ambush multiplies it by 1.5, so
	 * 16 becomes 24 before scaling, matching the two tooltip values.
	 */
	private static final float DAMAGE = 16.0F;

	/**
	 * Multiplies the unit look vector to give the leap velocity, and is also the reach passed to
	 * each alongLook search. Looking level gives a horizontal speed of 1.7 plus LEAP_LIFT upward.
	 */
	private static final double LEAP_SPEED = 1.7;
	/** Extra lift so the leap arcs instead of skimming flat along the ground. */
	private static final double LEAP_LIFT = 0.3;
	/** Ticks a pounce that left the ground must run before landing ends it. */
	private static final int MIN_TICKS = 4;
	/** Longest the pounce and its animation last. */
	public static final int MAX_TICKS = 24;
	private static final double GROW = 0.5;

	/** How long a pounced target can't move. */
	private static final int DOWN_TICKS = 40;

	private static final float COOLDOWN = 220.0F;

	public static final RegistryObject<AbilityCore<PounceAbility>> INSTANCE = MissingRegistry.registerAbility("pounce", "Pounce", (abilityId, abilityName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
				Pair.of("The user leaps where they are looking and throws the first enemy they meet to the ground, where it can't move for a moment."
						+ " Deals more damage if the user was crouching or hits from behind.", null));
		return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, PounceAbility::new)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
								AkumaAbilityHelper.scaledDamage(DAMAGE * 1.5F)),
						AkumaSourceTooltip.iconless()
				)
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/pounce.png"))
				.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((user, core) ->
						new OneShotGoals.CloseMelee<>(user, core).setActivationDistance(18))
				.build("inomissing");
	});

	/**
	 * The end event runs on every stopContinuity call in this class and starts the cooldown each
	 * time. The landing clip replaces the pounce animation only if less than 70% of it has played:
	 * 24 * 0.7 = 16.8, so a pounce ending at tick 10 switches to the 7-tick landing clip, while
	 * one ending at tick 20 lets the pounce animation finish.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick).addEndEvent((entity, data) -> {
		cooldownComponent.startCooldown(entity, COOLDOWN);
		if (this.animationComponent.isPlaying()
				&& this.animationComponent.getAnimationTick() < MAX_TICKS * 0.7F) {
			this.animationComponent.stop(entity);
			this.animationComponent.start(entity, MissingAnimations.POUNCE_LAND, 7);
		}
	});
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	/** Whether the pounce began while stalking, which makes every strike an ambush. */
	private boolean fromStalk;
	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * Set once the user has been off the ground during this pounce. It picks MIN_TICKS over
	 * GRACE_TICKS as the earliest tick at which touching ground ends the leap.
	 */
	private boolean airborne;
	/** Ticks a pounce that never left the ground keeps going before landing ends it. */
	private static final int GRACE_TICKS = 12;

	public PounceAbility(AbilityCore<PounceAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(SaberHelper.WALK_POINT);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use mid-pounce does nothing, so fromStalk, airborne and the leap velocity are
		// not reset while a pounce is running.
		if (this.continuousComponent.isContinuous()) {
			return;
		}

		// Stalking is read once, before take-off, so every strike of this pounce counts as an
		// ambush even if stalking ends mid-leap.
		this.fromStalk = SaberHelper.isStalking(entity);
		this.airborne = false;
		this.continuousComponent.startContinuity(entity, MAX_TICKS);
		this.animationComponent.start(entity, MissingAnimations.POUNCE, MAX_TICKS);

		// Only the server sets velocity, plays the sound and runs strikes; the client stops here
		// after starting the continuity and the animation.
		if (entity.m_9236_().m_5776_()) {
			return;
		}

		Vec3 look = entity.m_20154_();
		AbilityHelper.setDeltaMovement(entity,
				look.f_82479_ * LEAP_SPEED, look.f_82480_ * LEAP_SPEED + LEAP_LIFT, look.f_82481_ * LEAP_SPEED);
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_,
				SoundSource.PLAYERS, 1.2F, 0.6F);

		// Non-player users also check for a hit straight away on use.
		if (!(entity instanceof Player) && entity.m_9236_() instanceof ServerLevel server) {
			strike(entity, server);
		}
	}

	private void onTick(LivingEntity entity, IAbility ability) {
		// Ticks on the client or on a dead user are skipped, so landing checks and strikes run
		// only server-side while the user is alive.
		if (!(entity.m_9236_() instanceof ServerLevel server) || !entity.m_6084_()) {
			return;
		}

		// Leaving the walk form ends the pounce.
		if (!SaberHelper.isWalk(entity)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		// No fall damage from the leap.
		entity.f_19789_ = 0;
		if (!entity.m_20096_()) {
			this.airborne = true;
		}
		// Example: a user who leaves the ground at tick 1 and lands at tick 3 keeps going, because
		// 3 is under MIN_TICKS, while landing at tick 5 ends the pounce; a leap that never leaves
		// the ground ends at the first grounded tick from 12 on.
		if (entity.m_20096_() && (this.airborne
				? this.continuousComponent.getContinueTime() >= MIN_TICKS
				: this.continuousComponent.getContinueTime() >= GRACE_TICKS)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}

		strike(entity, server);
	}

	/**
	 * Takes targets in the order alongLook returns them. A target that hurtTarget refuses is
	 * skipped and the next is tried, and the first one hurt ends both the search and the pounce.
	 */
	private void strike(LivingEntity entity, ServerLevel server) {
		for (LivingEntity target : AkumaAim.alongLook(entity, LEAP_SPEED, GROW,
				(AbilityCore<?>) PounceAbility.INSTANCE.get())) {
			boolean ambush = this.fromStalk || SaberHelper.ambushes(entity, target);
			if (!this.dealDamageComponent.hurtTarget(entity, target,
					AkumaAbilityHelper.scaledDamage(DAMAGE * (ambush ? 1.5F : 1.0F)))) {
				continue;
			}

			// Stop the target where it is and pin it down.
			AbilityHelper.setDeltaMovement(target, 0, 0, 0);
			target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
					DOWN_TICKS, 0, false, false, true), entity);
			SaberHelper.markPounced(entity, target);

			// The user keeps only its downward motion.
			AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0);
			BeastFx.dustAt(server, target, BeastFx.SAND);
			if (ambush) {
				BeastFx.hit(server, target, BeastFx.WHITE);
			}
			server.m_5594_(null, target.m_20183_(),
						ambush ? SoundEvents.f_12313_ : SoundEvents.f_12316_,
						SoundSource.PLAYERS, 1.0F, 0.8F);

			// Stopping here runs the end event, so the cooldown and the landing clip begin at the
			// moment of the hit.
			this.continuousComponent.stopContinuity(entity);
			return;
		}
	}
}
