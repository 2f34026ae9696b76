/*
 * Registers a ranged ability that first picks a target in sight, then throws a butter ball that
 * wraps whoever it hits. A use searches for a fightable entity within a size-scaled reach. If none
 * is found, it sends a message and sets a short cooldown; otherwise it stores the target in aimed
 * and starts the cast animation and a charge. The charge's end event builds the ball with an
 * on-hit callback, throws it toward aimed, clears aimed and starts the full cooldown. The callback
 * picks the wrap duration by whether the hit entity is a player.
 */
package com.garrezo.inomissing.abilities.batabata;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.projectiles.BataLumpProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Ranged butter shot: picks an enemy in sight and throws a ball of butter at
 * them. On hit the target is wrapped in butter via {@link BataHelper#wrap},
 * for a shorter time when the target is a player.
 */
public class ButterWrapAbility extends Ability {

	/**
	 * Base reach, widened by AkumaTargeting.sizedRange for the target search but passed unscaled
	 * as the throw range and as the mob goal's distance.
	 */
	private static final float REACH = 12;
	/**
	 * Wrap durations for the hit entity: 60 when it is a Player and 120 for anything else; the
	 * tooltip shows only the longer one.
	 */
	private static final int ON_PLAYER = 60;
	private static final int ON_CREATURE = 120;
	/**
	 * Handed to BataHelper.wrap alongside the duration on every hit.
	 */
	private static final float HEALTH = 20F;

	/**
	 * With a 10-tick gesture and a 4-tick charge, the ball leaves well before the animation ends.
	 */
	public static final int GESTURE_TICKS = 10;
	public static final int THROW_TICK = 4;
	private static final float COOLDOWN = 360;

	public static final RegistryObject<AbilityCore<ButterWrapAbility>> INSTANCE =
			MissingRegistry.registerAbility("bata_wrap", "Butter Wrap", (id, name) -> {
				var description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user throws a ball of butter where they look. It wraps the whole body of the first enemy it hits, who can't move or hit", null),
						Pair.of("The butter lasts a shorter time on a player. Hits from someone else break it sooner and fire melts it", null));
				return new AbilityCore.Builder<ButterWrapAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ButterWrapAbility::new)
						.addDescriptionLine(description)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
								ContinuousComponent.getTooltip(ON_CREATURE),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/bata_wrap.png"))
						.addGoalWrapper((mob, ability) -> new ProjectileAbilityWrapperGoal(mob, ability).setMaxDistance(REACH))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	private final ChargeComponent castComponent = new ChargeComponent(this, false)
			.addEndEvent(this::onThrow);

	@Nullable
	private LivingEntity aimed;

	public ButterWrapAbility(AbilityCore<ButterWrapAbility> core) {
		super(core);

		this.addComponents(this.animationComponent, this.castComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if(!(entity.m_9236_() instanceof ServerLevel) ||
				this.castComponent.isCharging())
			return ;

		// Only entities for which AkumaAim.mayFight allows this ability are considered.
		var target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
				other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
		if(target == null) {
			WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
			// A 10-tick cooldown on a miss limits how often the search and the message repeat,
			// without costing the full COOLDOWN.
			this.cooldownComponent.startCooldown(entity, 10);
			return ;
		}

		this.aimed = target;
		this.animationComponent.stop(entity);
		this.animationComponent.start(entity, MissingAnimations.BATA_WRAP_CAST, GESTURE_TICKS);
		this.castComponent.startCharging(entity, THROW_TICK);
	}

	private void onThrow(LivingEntity entity, IAbility ability) {
		if(!entity.m_6084_() || !(entity.m_9236_() instanceof ServerLevel level))
			return ;

		// The callback runs on hit with the thrower and the struck entity, and plays its sound at
		// the struck entity's position in that entity's own level.
		var ball = new BataLumpProjectile(MissingProjectiles.BATA_GREAT_BALL.get(), level, entity, this,
				(thrower, target) -> {
					// For example, hitting a player wraps it for 60 ticks, while any non-player is
					// wrapped for 120.
					BataHelper.wrap(thrower, target, target instanceof Player ? ON_PLAYER : ON_CREATURE, HEALTH);
					target.m_9236_().m_5594_(null, target.m_20183_(),
							SoundEvents.f_11967_, SoundSource.PLAYERS, 1.4F, 1.1F);
				});

		// aimed steers the throw; REACH is the unscaled range and 2.5F the speed, faster than the
		// lump's 1.8.
		ball.throwFrom(entity, BataHelper.hand(entity, 0D, 0.15D, 0.5D), this.aimed,
				REACH, 2.5F);
		// Cleared right after the throw so a later throw never aims at a stale entity.
		this.aimed = null;

		level.m_7967_(ball);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11964_,
				SoundSource.PLAYERS, 1.2F, 1.0F);

		// The full cooldown starts only once a ball has actually been spawned.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
