/*
 * Drives a two-press charged punch. The first use starts a 60-tick charge with a draw-back pose
 * and sound; a second use while charging stops it, and the charge's end event calls onRelease.
 * onRelease reads the clamped charge fraction, fixes the target, starts the strike clip and queues
 * the hit two ticks later, where damage, throw, lift and pitch all grow with that fraction. The
 * cooldown is chosen at release from whether a target was found.
 */
package com.garrezo.inomissing.abilities.rikiriki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hold to draw the fist back, use again or let the charge run out to release it: the strike
 * hits harder and throws further the longer it was charged.
 */
public class ChargedPunchAbility extends Ability {

	/**
	 * Charge length for startCharging and the tooltip; the pose length of 60 in the use event is a
	 * separate literal equal to it.
	 */
	private static final float CHARGE = 60.0F;
	private static final int LANDS = 2;
	/**
	 * Damage bounds before scaling: fraction f gives LEAST + (MOST - LEAST) * f, so f = 0.5 gives
	 * 8 + 32 * 0.5 = 24.
	 */
	private static final float LEAST = 8.0F;
	private static final float MOST = 40.0F;

	private static final float REACH = 3.5F;
	private static final float COOLDOWN = 300.0F;

	public static final RegistryObject<AbilityCore<ChargedPunchAbility>> INSTANCE = MissingRegistry.registerAbility("riki_charged_punch",
			"Charged Punch", (name, id) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
						ImmutablePair.of("The user draws their fist back and lets it go on the enemy in front of them. The longer it is drawn the harder it hits and the further it throws", null));
				return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, ChargedPunchAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								ChargeComponent.getTooltip(CHARGE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(LEAST), AkumaAbilityHelper.scaledDamage(MOST)),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/riki_charged_punch.png"))
						.setSourceType(SourceType.FIST)
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<ChargedPunchAbility>(mob, core).setActivationDistance(REACH))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * The end event is how the strike is reached: stopping the charge in the use event ends it and
	 * so calls onRelease.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this, true).addEndEvent(this::onRelease);

	public ChargedPunchAbility(AbilityCore<ChargedPunchAbility> core) {
		super(core);
		this.addComponents(animationComponent, chargeComponent);

		this.addUseEvent((entity, ability) -> {
			// One key both starts and releases; the charging state picks which.
			if (!chargeComponent.isCharging()) {
				chargeComponent.startCharging(entity, CHARGE);
				// the draw-back pose runs for the whole charge time
				animationComponent.start(entity, MissingAnimations.CHARGED_PUNCH_CHARGE, 60);
				entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11677_, SoundSource.PLAYERS, 1.2F, 0.6F);
			} else {
				chargeComponent.stopCharging(entity);
			}
		});
	}

	private void onRelease(LivingEntity entity, IAbility ability) {
		animationComponent.stop(entity);
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;

		// Clamped so damage never passes MOST and the throw never passes 2.6.
		float percent = Math.min(1.0F, chargeComponent.getChargePercentage());
		// The target is fixed here; the queued task checks only that it is alive, not that it is
		// still in reach.
		LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());

		// the strike plays its own clip; damage and push land two ticks in
		animationComponent.start(entity, MissingAnimations.CHARGED_PUNCH_STRIKE, 8);
		AkumaTickQueue.runIn(2, () -> {
			// Skips everything, sound included, if the user died or changed level during the wait.
			if (!entity.m_6084_() || entity.m_9236_() != level)
				return;
			if (target != null && target.m_6084_()) {
				if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
						AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(LEAST + (MOST - LEAST) * percent)))) {
					// throw along the look direction with some lift, both growing with the charge
					Vec3 look = entity.m_20154_();
					// Full charge gives launch 2.6 and lift 0.7; no charge gives 0.6 and 0.3.
					double launch = 0.6 + 2.0 * percent;
					target.m_20334_(look.f_82479_ * launch, 0.3 + 0.4 * percent, look.f_82481_ * launch);
					// Flags the target so the new velocity is sent to clients.
					target.f_19864_ = true;
				}
				// Dust shows on a living target even when hurtBurst returned false.
				RikiHelper.dust(level, target.m_20182_(), 12, 0.4);
			}
			// Pitch falls from 0.6 to 0.4 as the charge rises.
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS,
					1.4F, 0.6F - 0.2F * percent);
		});

		// Set at release, before the queued hit: a found target costs 300 even if the hit later
		// fails, an empty swing costs 10.
		cooldownComponent.startCooldown(entity, target != null ? COOLDOWN : 10F);
	}

}
