/*
 * Defines a short forward bite built on BiteAbility, whose constructor receives TICKS, STRIKE_TICK
 * and COOLDOWN. It overrides three of its hooks: inForm checks for the saber form, onStart plays
 * the bite animation, and strike performs the hit. Strike picks one target with prey, using a
 * longer reach in the walk form. It then hurts that target with a damage source that carries armor
 * piercing. Only if that damage lands does it add bleeding, blood particles and ambush effects.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.BiteAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Saber Bite - a close, forward line strike that bleeds and partly pierces armor.
 */
public class SaberBiteAbility extends BiteAbility {

	/**
	 * Base damage before scaling. An ambush multiplies it by 1.5, giving 24 before scaledDamage,
	 * which is the second tooltip value.
	 */
	private static final float DAMAGE = 16.0F;
	/**
	 * Piercing amount added to each bite's damage source through its handler.
	 */
	private static final float PIERCING = 0.5F;
	/**
	 * Reach outside the walk form; the tooltip shows both reaches together.
	 */
	private static final float REACH = 2.5F;
	/** A walk's bite reaches further than a stand's. */
	private static final float WALK_REACH = 3.0F;

	public static final int STRIKE_TICK = 4;

	/** Length of the bite and its animation. */
	public static final int TICKS = 10;

	/**
	 * Duration in ticks of the bleeding put on a bitten target.
	 */
	private static final int BLEED_TICKS = 80;

	private static final float COOLDOWN = 200.0F;

	public static final RegistryObject<AbilityCore<SaberBiteAbility>> INSTANCE = MissingRegistry.registerAbility("saber_bite", "Saber Bite", (abilityId, abilityName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
				Pair.of("The user bites the enemy in front of them with their long fangs, which go through part of its armor and make it bleed."
						+ " Deals more damage while crouching or from behind.", null));
		return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SaberBiteAbility::new)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
					DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
								AkumaAbilityHelper.scaledDamage(DAMAGE * 1.5F)),
						RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.LINE),
						AkumaSourceTooltip.pierces(true, false),
						AkumaSourceTooltip.iconless()
				)
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/saber_bite.png"))
				.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.PHYSICAL)
				.addGoalWrapper((user, core) -> new OneShotGoals.CloseMelee<>(user, core).setActivationDistance(3))
				.build("inomissing");
	});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public SaberBiteAbility(AbilityCore<SaberBiteAbility> core) {
		// The continuity and damage components added below are inherited fields; only the
		// animation component is declared in this class.
		super(core, TICKS, STRIKE_TICK, COOLDOWN);
		this.addComponents(this.animationComponent, this.continuousComponent, this.dealDamageComponent);
		this.addCanUseCheck(SaberHelper.EITHER_POINT);
	}

	@Override
	protected boolean inForm(LivingEntity entity) {
		// Uses SaberHelper.isSaber, not the isWalk test that Pounce and this class's reach choice
		// rely on.
		return SaberHelper.isSaber(entity);
	}

	@Override
	protected void onStart(LivingEntity entity) {
		this.animationComponent.start(entity, MissingAnimations.SABER_BITE, TICKS);
	}

	@Override
	protected void strike(LivingEntity entity, ServerLevel server) {
		// prey returns null when nothing is in reach, and that case is handled below.
		LivingEntity target = prey(entity, SaberHelper.isWalk(entity) ? WALK_REACH : REACH,
				0.5);
		// The bite sound plays before the null check, so a miss still makes it.
		server.m_5594_(null, entity.m_20183_(), SoundEvents.f_11865_,
				SoundSource.PLAYERS, 1.0F, 1.1F);
		if (target == null) {
			return;
		}

		// Ambush here depends only on SaberHelper.ambushes; the bite has no stalk flag like
		// Pounce's fromStalk.
		boolean ambush = SaberHelper.ambushes(entity, target);
		// The source is fetched and given its piercing before hurtTarget, so the source that
		// reaches the target is the one that carries the piercing.
		AbilityDamageSource damageSource = this.dealDamageComponent.getDamageSource(entity);
		IDamageSourceHandler.getHandler(damageSource).addAbilityPiercing(PIERCING, this.getCore());
		// A refused hit ends the strike, so bleeding, blood and ambush effects only follow damage
		// that landed.
		if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE * (ambush ? 1.5F : 1.0F)), damageSource)) {
			return;
		}

		// Bleeding at amplifier 0, non-ambient and visible, credited to the biter.
		target.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), entity);
		BeastFx.blood(server, target);
		if (ambush) {
			BeastFx.hit(server, target, BeastFx.WHITE);
		}
		// The ambush sound plays at the target, on top of the bite sound already played at the
		// user.
		if (ambush) {
			server.m_5594_(null, target.m_20183_(),
					SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 0.8F);
		}
	}
}
