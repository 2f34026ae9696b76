/*
 * Runs a short straight-line dash that slashes targets along its path, gated by the same nail
 * condition as the other Kama abilities plus a momentum-ability check. A use clears the hit
 * tracker and starts a timed horizontal dash and a continuity of the same length. Each tick of
 * that continuity scans a line ahead of the user and damages eligible targets. The continuity's
 * end event stops the dash and only then starts the cooldown, and the continuity flag blocks a
 * second use while a dash is running.
 */
package com.garrezo.inomissing.abilities.kamakama;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class TsujiGiriAbility extends Ability {

	private static final float DAMAGE = 10F;
	private static final float DASH_SPEED = 1.8F;
	/**
	 * Length of both the dash and the continuity, so the per-tick scans end with the dash;
	 * together with DASH_SPEED it also sets the tooltip range of 1.8 × 8 = 14.4.
	 */
	private static final int DASH_TICKS = 8;
	/**
	 * Used for both arguments of getTargetsInLine in onTick, so each tick's scan uses 1.8 for both
	 * values.
	 */
	private static final float HIT_WIDTH = 1.8F;
	private static final float COOLDOWN = 200F;

	public static final RegistryObject<AbilityCore<TsujiGiriAbility>> INSTANCE = MissingRegistry.registerAbility("kama_kama_no_tsuji_giri", "Kama Kama no Tsuji Giri",
			(abilityId, registerName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
						ImmutablePair.of("While the nails are out, the user dashes forward in a straight line cutting all enemies in their path", null));
				return new AbilityCore.Builder<TsujiGiriAbility>(abilityId, registerName, AbilityCategory.DEVIL_FRUITS, TsujiGiriAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								RangeComponent.getTooltip(DASH_SPEED * DASH_TICKS, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/tsuji_giri.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
						.addGoalWrapper(OneShotGoals.Dash::new)
						.build("inomissing");
			});

	/**
	 * The end event reads dashComponent, which is declared below. This works because the lambda
	 * only runs when the continuity ends, after every field has been assigned. Starting the
	 * cooldown here means it counts from the end of the dash, not from the use.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
			.addTickEvent(this::onTick)
			.addEndEvent((entity, ability) -> {
				Techniques.endDash(this.dashComponent, entity);
				this.cooldownComponent.startCooldown(entity, COOLDOWN);
			});
	private final DashComponent dashComponent = new DashComponent(this);
	/**
	 * Tracks targets already hit; onUseEvent clears it so one dash's record does not carry into
	 * the next.
	 */
	private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public TsujiGiriAbility(AbilityCore<TsujiGiriAbility> core) {
		super(core);
		this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent,
				this.rangeComponent, this.dealDamageComponent, this.animationComponent);
		this.addCanUseCheck(KamaTsumeAbility::needsNails);
		GreyedSlots.unless(this, KamaTsumeAbility::needsNails);
		// A second, separate check; both it and the nail condition must pass for the ability to be
		// used.
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// Returning while continuous keeps a repeated use from restarting the dash and clearing
		// the hit tracker mid-dash, which would let targets be hit again.
		if (this.continuousComponent.isContinuous()) {
			return;
		}
		// Hits are cleared before the dash and continuity start, so the tracker begins each dash
		// empty.
		this.hitTrackerComponent.clearHits();
		this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
		this.continuousComponent.startContinuity(entity, DASH_TICKS);
		this.animationComponent.start(entity,
				KamaTsumeAbility.nailsOnFeet(entity) ? MissingAnimations.TSUJI_GIRI_LEGS
						: MissingAnimations.TSUJI_GIRI,
				DASH_TICKS);
		// This start sound goes through m_9236_() without the ServerLevel check that onTick uses.
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
				SoundSource.PLAYERS, 1.2F, 1.7F);
	}

	/**
	 * Runs on every tick of the continuity; if m_6084_ is false or the level is not a ServerLevel,
	 * only that tick's scan is skipped.
	 */
	private void onTick(LivingEntity entity, IAbility ability) {
		if (!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH)) {
			// The && chain evaluates left to right, so canHit is consulted only for targets
			// mayFight allows, and damage is attempted only after both pass; reordering changes
			// which targets the tracker sees.
			if (AkumaAim.mayFight(entity, target, INSTANCE.get())
					&& this.hitTrackerComponent.canHit(target)
					&& AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
							AkumaAbilityHelper.scaledDamage(DAMAGE),
							TechniqueSource.of(entity, INSTANCE.get()))) {
				// A struck target's motion is zeroed, so it stops where it was cut while the dash
				// continues.
				AbilityHelper.setDeltaMovement(target, 0.0, 0.0, 0.0);
				KamaParticles.cut(level, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
						(float) SizeRule.reach(entity, INSTANCE.get(), 1.0));
				// Each successful hit adds its own sound at the target, on top of the one played
				// at the start of the dash.
				level.m_5594_(null, target.m_20183_(), SoundEvents.f_12317_,
						SoundSource.PLAYERS, 1.0F, 1.2F);
			}
		}
	}
}
