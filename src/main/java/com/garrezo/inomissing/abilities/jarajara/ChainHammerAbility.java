/*
 * Runs a single chained punch as a gesture cast: the inherited animation and cast components play
 * a 14-tick pose, and the punch resolves on tick 8. mayStart runs first, rattles the chains and,
 * outside Gigantea form, morphs the arm into a chain arm. cast then drops that morph, aims at
 * whatever is in sight within 3 blocks and damages it, shoving it back only when the hit lands.
 * The morph component is shared state between the two steps, so the arm put on at the start is the
 * one taken off when the punch resolves.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Chain Hammer: the user wraps chains round their arm and fist and punches the enemy in front,
 * throwing it back. Outside Gigantea form the arm is morphed into a chain arm during the wind-up.
 */
public class ChainHammerAbility extends GestureCastAbility {

	/** Base damage of the punch. */
	public static final float DAMAGE = 22.0F;

	/** Reach of the punch. */
	public static final float REACH = 3.0F;

	/**
	 * Full cooldown, started only once a target was found; a whiff starts a cooldown of 10
	 * instead.
	 */
	private static final float COOLDOWN = 140.0F;

	/** Tick the punch lands on. */
	public static final int KEY_TICK = 8;

	/** Length of the punch animation in ticks. */
	private static final int POSE_TICKS = 14;

	/** Knockback away from the user. */
	private static final double PUSH = 1.4D;

	/** Upward lift of the knockback. */
	private static final double LIFT = 0.3D;

	/**
	 * Mobs use it through a close-melee goal that activates within REACH + 0.5 = 3.5 blocks,
	 * wrapped by OneShotGoals.offGlobalCooldown.
	 */
	public static final RegistryObject<AbilityCore<ChainHammerAbility>> INSTANCE = MissingRegistry.registerAbility(
			"chain_hammer", "Chain Hammer",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChainHammerAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
							Pair.of("The user wraps chains round their arm and fist and punches"
									+ " the enemy in front, throwing it back.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							ToshiHelper.castLine(KEY_TICK),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/chain_hammer.png"))
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.setSourceType(SourceType.FIST)
					.addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(
							new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH + 0.5F)))
					.build("inomissing"));

	/**
	 * The superclass receives the animation, pose length and key tick; the components it owns are
	 * registered here alongside the two created below.
	 */
	public ChainHammerAbility(AbilityCore<ChainHammerAbility> core) {
		super(core, MissingAnimations.JARA_CHAIN_HAMMER, POSE_TICKS, KEY_TICK);

		this.dealDamageComponent = new DealDamageComponent(this);
		this.morphComponent = new MorphComponent(this);

		this.addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent, this.morphComponent);
	}

	/**
	 * Declared after the constructor but assigned in it, so both exist before mayStart or cast can
	 * run.
	 */
	private final DealDamageComponent dealDamageComponent;
	private final MorphComponent morphComponent;

	/**
	 * Runs server-side only and always returns true, so it never blocks the ability from starting.
	 */
	@Override
	protected boolean mayStart(LivingEntity entity) {
		if (!entity.m_9236_().m_5776_()) {
			JaraHelper.jangle(entity, 1.1F);
			if (!GiganteaAbility.inForm(entity)) {
				this.morphComponent.startMorph(entity, MissingMorphs.JARA_CHAIN_ARM.get());
			}
		}
		return true;
	}

	@Override
	protected void cast(LivingEntity entity, IAbility instance) {
		// On the client or for a dead user nothing happens, and no cooldown is started on this
		// path.
		if (!(entity.m_9236_() instanceof ServerLevel world) || !entity.m_6084_()) {
			return;
		}

		// Drop the chain-arm morph as the punch lands.
		if (this.morphComponent.isMorphed()) {
			// Dropped before the target check, so the arm reverts even when the punch misses.
			this.morphComponent.stopMorph(entity);
		}

		LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
		if (target == null) {
			// Nothing in reach: only a short cooldown.
			this.cooldownComponent.startCooldown(entity, 10.0F);
			return;
		}

		// The same source object goes through JaraHelper.pierce and then into hurtBurst, so
		// whatever pierce sets on it applies to this hit.
		AbilityDamageSource punch = this.dealDamageComponent.getDamageSource(entity);
		JaraHelper.pierce(entity, punch, this.getCore());

		// Damage is JaraHelper.damage(entity, 22) scaled by scaledDamage; the knockback of 1.4
		// with 0.3 lift is applied only when hurtBurst returns true.
		if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
				AkumaAbilityHelper.scaledDamage(JaraHelper.damage(entity, DAMAGE)), punch)) {
			AkumaMotion.shoveAway(entity, target, PUSH, LIFT);
		}

		// Ten sparks at 60% of the target's height (1.08 above the feet for a 1.8-tall target),
		// spread over 0.4 of its width, shown whether or not the damage landed.
		JaraHelper.sparks(world, entity, target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.6D, 0.0D), 10,
				target.m_20205_() * 0.4D);
		world.m_5594_(null, target.m_20183_(), SoundEvents.f_11744_, SoundSource.PLAYERS, 1.4F, 0.7F);
		world.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.4F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
