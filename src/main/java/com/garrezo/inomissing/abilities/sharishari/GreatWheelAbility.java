/*
 * Implements a thrown-wheel ability. On use it starts the throw animation and the cooldown at
 * once, then after RELEASE ticks it spawns a ShariGreatWheelEntity in front of the user, with
 * range, diameter and speed scaled by SizeRule. The AnimationComponent field is shared with the
 * static braceFor, which plays the catch animation on whatever Great Wheel the entity has
 * equipped. On a client the use event does nothing.
 */
package com.garrezo.inomissing.abilities.sharishari;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.ShariGreatWheelEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

// Throws a giant grinding wheel that rolls ahead and back to the user. Its range and
// diameter scale with the user's size.
public class GreatWheelAbility extends Ability
{
	public static final float DIAMETER = 4.0f;
	public static final float DISTANCE = 24.0f;
	public static final int OUT_TICKS = 30;
	public static final float DAMAGE = 14.0f;
	/**
	 * 20 ticks times 60 gives 1200 ticks, one minute, used both for the tooltip and for
	 * startCooldown.
	 */
	private static final float COOLDOWN = 20.0f * 60;
	private static final int GESTURE = 24;
	/**
	 * Delay in ticks from use to wheel spawn, half of the 24-tick GESTURE animation, so the wheel
	 * leaves mid-gesture.
	 */
	public static final int RELEASE = 12;
	private static final int CATCH = 12;

	private static final Component STAT_HITS = MissingRegistry.stat("shari_wheel_passes", "Hits on Each Enemy");

	/**
	 * The tooltip reports two hits per enemy, one on the way out and one on the way back. The mob
	 * goal caps its use distance at 24 * 0.8 = 19.2, inside the wheel's unscaled range.
	 */
	public static final RegistryObject<AbilityCore<GreatWheelAbility>> INSTANCE = MissingRegistry.registerAbility("shari_great_wheel", "Great Wheel",
			(abilityId, abilityName) -> new AbilityCore.Builder<GreatWheelAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, GreatWheelAbility::new)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
							"A giant grinding wheel leaves the user's arm and rolls far ahead, up the small steps, grinding every enemy on the way. At the end or on a wall it rolls back to the user "
									+ "and grinds the enemies again on the way. It breaks no block",
							null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN),
							RangeComponent.getTooltip(DISTANCE, RangeComponent.RangeType.LINE),
							DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
							(entity, ability) -> new AbilityStat.Builder(STAT_HITS, 2).build().getStatDescription(),
							AkumaSourceTooltip.iconless())
					.setIcon(new ResourceLocation("inomissing", "textures/abilities/shari_great_wheel.png"))
					.setSourceType(SourceType.PHYSICAL)
					.setSourceHakiNature(SourceHakiNature.HARDENING)
					.addGoalWrapper((mobEntity, abilityCore) -> new ProjectileAbilityWrapperGoal(mobEntity, abilityCore).setMaxDistance(DISTANCE * 0.8f))
					.build("inomissing"));

	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public GreatWheelAbility(AbilityCore<GreatWheelAbility> core)
	{
		super(core);
		this.addComponents(this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	// Starts the catch animation on the entity's equipped Great Wheel, if it has one.
	public static void braceFor(LivingEntity entity)
	{
		// Goes through the capability because braceFor is static and has no instance of its own.
		// If the capability is absent, or getEquippedAbility gives null (mapped to an empty
		// Optional), nothing runs; the cast holds because the lookup asks for INSTANCE's core.
		AbilityCapability.get(entity).map(cap -> cap.getEquippedAbility(INSTANCE.get()))
				.ifPresent(ability -> ((GreatWheelAbility) ability).animationComponent.start(entity, MissingAnimations.SHARI_GREAT_WHEEL_CATCH, CATCH));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// A client-side use returns here, so the animation, cooldown and spawn only run on the
		// server.
		if (!(entity.m_9236_() instanceof ServerLevel level))
			return;
		this.animationComponent.start(entity, MissingAnimations.SHARI_GREAT_WHEEL, GESTURE);
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
		// The wheel spawns RELEASE ticks later through AkumaTickQueue, so the lambda has to
		// recheck the user before acting.
		AkumaTickQueue.runIn(RELEASE, () -> {
			// Skips the spawn when the m_6084_ check fails or the user is no longer in the level
			// captured at use time.
			if (!entity.m_6084_() || entity.m_9236_() != level)
				return;
			double gap = SizeRule.reach(entity, INSTANCE.get(), DISTANCE);
			float diameter = (float) SizeRule.reach(entity, INSTANCE.get(), DIAMETER);
			Vec3 dir = AkumaAim.facing(entity);
			// The wheel spawns ahead of the user by half the user's width plus 0.4 of the
			// diameter. For a 0.6-wide user and a 4-block wheel, that is 0.3 + 1.6 = 1.9 blocks
			// along the aim.
			Vec3 spawn = entity.m_20182_().m_82549_(dir.m_82490_(entity.m_20205_() * 0.5 + diameter * 0.4));
			ShariGreatWheelEntity wheel = new ShariGreatWheelEntity(MissingMobs.SHARI_GREAT_WHEEL.get(), level);
			// The last argument is the per-tick step, the range divided by OUT_TICKS; with a
			// 24-block range that is 24 / 30 = 0.8 blocks a tick.
			wheel.launch(entity, spawn, dir, diameter, gap, gap / OUT_TICKS);
			level.m_7967_(wheel);
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_, SoundSource.PLAYERS, 2.0f, 0.5f);
		});
	}
}
