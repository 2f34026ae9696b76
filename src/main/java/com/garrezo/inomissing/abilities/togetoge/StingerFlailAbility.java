/*
 * Provides a melee swing that can only be used while the user's Toge Toge Doping is on. One check
 * greys out the slot and a second refuses use with a message. Use plays an 18-tick pose, starts
 * the cooldown and schedules `swing` for tick 9. `swing` hits every enemy in the front half-circle
 * within 4.5 blocks and shoves each one it hits. A leather wearer takes no hit but tangles the
 * user once all targets are processed.
 */
package com.garrezo.inomissing.abilities.togetoge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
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

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Stinger Flail -- while Toge Toge Doping is running the user's arms swell and
 * fill with spikes. Here they swing those arms like clubs, hitting every enemy
 * in front within reach. Locked (greyed out) while the Doping is off.
 */
public class StingerFlailAbility extends Ability
{
	/**
	 * The tooltip shows this value passed through the scaled-damage helper, while `swing` passes
	 * the raw 14 to the hit.
	 */
	public static final float DAMAGE = 14.0F;
	public static final float REACH = 4.5F;
	/** The swing's arc in front of the user, in degrees. */
	public static final float ARC = 180.0F;

	/**
	 * Given in ticks, and started when the ability is used, not when the blow lands.
	 */
	private static final float COOLDOWN = 100.0F;

	// The blow lands halfway through the pose.
	private static final int POSE_TICKS = 18;
	/**
	 * Tick 9 of the 18-tick pose.
	 */
	private static final int SWING = 9;

	private static final Component NO_DOPING = Component.m_237115_(MissingRegistry.registerAbilityName("toge_stinger_flail.no_doping", "Toge Toge Doping is not active"));

	public static final RegistryObject<AbilityCore<StingerFlailAbility>> INSTANCE = MissingRegistry.registerAbility("toge_stinger_flail", "Stinger Flail",
			(id, name) ->
			{
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("While under Toge Toge Doping, spikes grow all along the user's swollen arms and they swing them like clubs at all the enemies in front.", null));

				return new AbilityCore.Builder<StingerFlailAbility>(id, name, AbilityCategory.DEVIL_FRUITS, StingerFlailAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
								DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/toge_stinger_flail.png"))
						.setSourceHakiNature(SourceHakiNature.HARDENING)
						.setSourceType(SourceType.FIST, SourceType.BLUNT)
						.addGoalWrapper((mob, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, ability).setActivationDistance(REACH)))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public StingerFlailAbility(AbilityCore<StingerFlailAbility> core)
	{
		super(core);

		// The slot is greyed out while the doping is off.
		GreyedSlots.unless(this, (entity, ability) ->
		{
			if (TogeDopingAbility.isOn(entity))
				return Result.success();
			return Result.fail(null);
		});
		this.addCanUseCheck((entity, ability) ->
		{
			if (TogeDopingAbility.isOn(entity))
				return Result.success();
			return Result.fail(NO_DOPING);
		});

		this.addComponents(this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// Nothing happens on the client side, and the cooldown is not started there either.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		TogeHelper.play(entity, this.animationComponent, MissingAnimations.TOGE_STINGER_FLAIL, POSE_TICKS);
		TogeHelper.atKeyMoment(entity, SWING, () -> this.swing(entity, level));
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private void swing(LivingEntity entity, ServerLevel level)
	{
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.6F);

		// Only targets in the front half around the user are hit.
		Vec3 facing = AkumaAim.facing(entity);
		// cos(90°) = 0, and the small offset makes the bound -0.001, so targets exactly beside the
		// user still count and only those behind are skipped.
		double cone = Math.cos(Math.toRadians(ARC / 2.0)) - 0.001;
		boolean stuck = false;
		for (LivingEntity target : AkumaAim.around(entity, REACH, INSTANCE.get()))
		{
			// Vertical offset is dropped, so a target above or below the user is judged by
			// horizontal direction alone.
			Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
			// A target on the user's horizontal position has an almost-zero vector, which cannot
			// be normalised, so it is always hit.
			if (toTarget.m_82556_() > 1.0E-4 && toTarget.m_82541_().m_82526_(facing) < cone)
				continue;

			// Leather under the blow keeps a spike stuck.
			if (TogeHelper.wearsLeather(target))
			{
				stuck = true;
				// Unlike Finger mode, a leather wearer does not stop the swing: the other targets
				// are still hit, and the user is tangled once after the loop however many leather
				// wearers there were.
				continue;
			}
			// Only targets that were actually hit are shoved away.
			if (TogeHelper.hit(entity, target, INSTANCE.get(), DAMAGE))
				AkumaMotion.shoveAlong(target, toTarget, 1.1, 0.4);
		}

		if (stuck)
			TogeHelper.tangle(entity);
	}
}
