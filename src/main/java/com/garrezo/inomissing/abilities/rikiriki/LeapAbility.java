/*
 * Sets up a charged leap on top of ChargedLeapAbility: the tuning lives in one Figures value, and
 * this class adds tooltips, animations and sound around the inherited charge and jump. The
 * inherited charge flow calls onCrouch while the key is held, onStand when the crouch ends and
 * onLeapt at take-off. The static land method passes this leap's figures and a target search to
 * the inherited landing logic, so the fall damage and knockback use the ranges declared here.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.ChargedLeapAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Leap —a charged jump: the user crouches to gather strength, then leaps high
 * and far where they look and lands unharmed; on landing the shock hurts and
 * throws back the enemies around them.
 */
public class LeapAbility extends ChargedLeapAbility {

	/**
	 * COOLDOWN and FULL_COOLDOWN are shown in the tooltip as a pair and are also passed into
	 * FIGURES, where the base class decides between them.
	 */
	private static final float COOLDOWN = 160.0f;
	private static final float FULL_COOLDOWN = 400.0f;

	/**
	 * The height range runs from LOW to HIGH blocks, and the tooltip's height stat shows these
	 * same two numbers.
	 */
	private static final int LOW = 9;
	private static final int HIGH = 60;
	/**
	 * LEAST to MOST is the landing damage range, and the tooltip shows both ends after
	 * scaledDamage.
	 */
	private static final float LEAST = 4.0f;
	private static final float MOST = 24.0f;
	/**
	 * NARROW to WIDE is the radius range of the landing area, and the area tooltip shows it.
	 */
	private static final double NARROW = 2.5;
	private static final double WIDE = 8.0;
	/**
	 * Positional figures for the charged leap.
	 */
	private static final ChargedLeapAbility.Figures FIGURES = new ChargedLeapAbility.Figures(1.6, 3.2, 1.3, 3.9, COOLDOWN, FULL_COOLDOWN, LOW, HIGH, LEAST, MOST, NARROW, WIDE, 0.5, "inomissing:riki_leap_lands_by");

	public static final RegistryObject<AbilityCore<LeapAbility>> INSTANCE = MissingRegistry.registerAbility("riki_leap", "Leap", (id, displayName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
				ImmutablePair.of("The user crouches to gather strength while the key is held then leaps high and far where they look. The longer it is held the higher they go", null),
				ImmutablePair.of("The fall does them no harm and its shock hurts and throws back the enemies around where they land, more from higher", null));
		return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, LeapAbility::new)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(LeapAbility.COOLDOWN, FULL_COOLDOWN),
						ChargeComponent.getTooltip(80.0f),
						(entity, ability) -> new AbilityStat.Builder(LeapAbility.STAT_HEIGHT, LOW, HIGH)
								.withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
						DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(LEAST), AkumaAbilityHelper.scaledDamage(MOST)),
						RangeComponent.getTooltip((float) NARROW, (float) WIDE, RangeComponent.RangeType.AOE),
						AkumaSourceTooltip.iconless())
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_leap.png"))
				.setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
				.setSourceHakiNature(SourceHakiNature.HARDENING)
				.addGoalWrapper(OneShotGoals.Jump::new)
				.build("inomissing");
	});

	private final AnimationComponent animationComponent;

	public LeapAbility(AbilityCore<LeapAbility> core) {
		super(core, FIGURES);
		this.animationComponent = new AnimationComponent(this);
		// The inherited chargeComponent is registered here together with the animation component,
		// so the charge flow runs for this ability.
		this.addComponents(this.animationComponent, this.chargeComponent);
	}

	@Override
	protected void onCrouch(LivingEntity entity, ServerLevel level) {
		// The crouch sound plays for every user, while the 80-tick crouch animation below, which
		// matches the 80-tick charge shown in the tooltip, plays only for players.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11678_, SoundSource.PLAYERS, 1.2f, 0.6f);
		if (entity instanceof Player) {
			this.animationComponent.start(entity, MissingAnimations.LEAP_CROUCH, 80);
		}
	}

	@Override
	protected void onStand(LivingEntity entity) {
		// Stopping here ends the crouch animation when the charge ends, so it does not run out its
		// full 80 ticks.
		this.animationComponent.stop(entity);
	}

	@Override
	protected void onLeapt(LivingEntity entity, ServerLevel level, float power) {
		// The power argument is not used; every leap plays the same 8-tick jump animation.
		this.animationComponent.start(entity, MissingAnimations.LEAP_JUMP, 8);
	}

	/**
	 * Lands {@code entity} after a fall of {@code distance}, hurting the enemies
	 * around it with this leap's figures.
	 */
	public static void land(LivingEntity entity, float distance) {
		// The 1.0 multiplier and a search that takes the radius from the base class hand over this
		// leap's targets; AkumaAim.around is given the radius chosen from NARROW to WIDE for this
		// fall.
		land(entity, distance, FIGURES, INSTANCE.get(), 1.0f, radius -> AkumaAim.around(entity, radius, INSTANCE.get()));
	}
}
