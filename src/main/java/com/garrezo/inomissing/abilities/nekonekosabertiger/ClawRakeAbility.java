/*
 * Runs a one-shot melee slash. On use it starts the cooldown and a 10-tick animation, plays a
 * sound, then hits each living entity that AkumaAim.ahead returns within a 2.5-long, 1.0-wide area
 * in front of the user. Each target the damage component actually hurts also gets bleeding, a
 * shove along the user's facing, and claw and blood particles. The registered core feeds the same
 * DAMAGE and REACH constants into the tooltip, so the shown numbers follow any change to them. All
 * of this work happens only when the entity's level is a ServerLevel.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Melee claw slash (hardening): enemies ahead are hurt, made to bleed and shoved back. */
public class ClawRakeAbility extends Ability {

	/**
	 * Base damage. Both the tooltip and each hit pass it through AkumaAbilityHelper.scaledDamage,
	 * so they show and deal the same value.
	 */
	private static final float DAMAGE = 14F;
	private static final float REACH = 2.5F;
	/**
	 * Side-to-side size of the strike area, used only by AkumaAim.ahead; unlike REACH, it is not
	 * shown in the tooltip.
	 */
	private static final double WIDTH = 1.0D;
	/**
	 * Bleeding length in ticks, which is four seconds at the standard 20 ticks per second.
	 */
	private static final int BLEED_TICKS = 80;

	private static final float COOLDOWN = 160;
	/**
	 * Sets only the animation length; the slash itself lands within the single use call rather
	 * than over these ticks.
	 */
	private static final int TICKS = 10;

	/**
	 * AI users trigger the slash through a close-melee goal that activates at distance 3, slightly
	 * beyond the 2.5 REACH.
	 */
	public static final RegistryObject<AbilityCore<ClawRakeAbility>> INSTANCE = MissingRegistry.registerAbility("claw_rake", "Claw Rake",
			(name, displayName) -> new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ClawRakeAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
							ImmutablePair.of("The user slashes all the enemies in front of them with their claws, making them bleed and pushing them back.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/claw_rake.png"))
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.setSourceType(SourceType.PHYSICAL)
					.addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(3F))
					.build("inomissing"));

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public ClawRakeAbility(AbilityCore<ClawRakeAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.dealDamageComponent);
		this.addCanUseCheck(SaberHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (!(entity.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// The cooldown starts at use time, before any target is looked up, so it applies even when
		// the slash hits nothing.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
		this.animationComponent.start(entity, MissingAnimations.CLAW_RAKE, TICKS);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 1.2F);

		// Facing is read once before the loop, so every target is pushed the same way.
		Vec3 push = AkumaAim.facing(entity);
		for (LivingEntity target : AkumaAim.ahead(entity, REACH, WIDTH, INSTANCE.get())) {
			// A target the damage component does not hurt gets no bleeding, shove or particles.
			if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
				continue;
			}
			// Applies bleeding at amplifier 0 (level I), not ambient and with particles visible,
			// and passes the user as the effect's source entity.
			target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), entity);
			AkumaMotion.shoveAlong(target, push, 0.45D, 0.25D);
			BeastFx.claw(level, target);
			BeastFx.blood(level, target);
		}
	}
}
