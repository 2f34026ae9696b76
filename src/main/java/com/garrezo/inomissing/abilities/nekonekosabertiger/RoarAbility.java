/*
 * Emits a one-shot roar that pushes back and applies an effect to every nearby target. Using it
 * starts a TICKS-long continuous phase and animation. On the server, the same call immediately
 * computes a size-scaled reach, gathers targets in a box of that reach, drops those that fail a
 * true distance check, applies the effect and shoves each one horizontally away. The cooldown
 * starts only when the continuous phase ends, not at the moment of use.
 */
package com.garrezo.inomissing.abilities.nekonekosabertiger;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Roar - pushes back and weakens every enemy around the user.
 */
public class RoarAbility extends Ability {

	/**
	 * Base radius. SizeRule.reach scales it by the user's size before the hit area is built, while
	 * the tooltip and the AI goal use it unscaled.
	 */
	private static final float RADIUS = 7.0F;
	/**
	 * Duration in ticks of the effect put on each target.
	 */
	private static final int FEAR_TICKS = 100;

	/** Length of the roar and its animation. */
	public static final int TICKS = 20;

	private static final float COOLDOWN = 360.0F;

	public static final RegistryObject<AbilityCore<RoarAbility>> INSTANCE = MissingRegistry.registerAbility("roar", "Roar", (abilityId, abilityName) -> {
		Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
				Pair.of("The user roars, pushing back and weakening all nearby enemies.", null));
		return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, RoarAbility::new)
				.addDescriptionLine(description)
				.addAdvancedDescriptionLine(
						AbilityDescriptionLine.NEW_LINE,
						CooldownComponent.getTooltip(COOLDOWN),
						RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE)
				)
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/roar.png"))
				.addGoalWrapper((user, core) ->
						new OneShotGoals.Area<>(user, core).setMinDistance(0.0F).setMaxDistance(RADIUS))
				.build("inomissing");
	});

	/**
	 * The cooldown starts when continuity ends, TICKS after use, rather than at the moment of use.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addEndEvent((entity, data) -> {
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	});
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public RoarAbility(AbilityCore<RoarAbility> core) {
		super(core);
		this.addComponents(this.animationComponent, this.continuousComponent);
		this.addCanUseCheck(SaberHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		// A second use while the roar is still running is ignored, so each roar hits its targets
		// once.
		if (this.continuousComponent.isContinuous()) {
			return;
		}
		this.continuousComponent.startContinuity(entity, TICKS);
		this.animationComponent.start(entity, MissingAnimations.SABER_ROAR, TICKS);

		if (entity.m_9236_() instanceof ServerLevel server) {
			// Reach scales with the user's size and is measured from its edge.
			double reach = SizeRule.reach(entity, RoarAbility.INSTANCE.get(), RADIUS)
					+ entity.m_20205_() / 2.0;
			// The inflated bounding box is a cube whose corners lie beyond reach; the distance
			// check below trims them.
			for (LivingEntity target : AkumaAim.within(entity,
					entity.m_20191_().m_82400_(reach),
					(AbilityCore<?>) RoarAbility.INSTANCE.get())) {
				// The vertical part is zeroed, so only the horizontal offset from user to target
				// sets the shove direction.
				Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
				// Keeps targets whose position lies within reach plus their own half width.
				// Example: a scaled radius of 7 and a 0.6-wide user give reach 7.3, so a 0.6-wide
				// target is kept up to 7.6 blocks away.
				if (target.m_20270_(entity) > reach + target.m_20205_() / 2.0) {
					continue;
				}
				// The effect is non-ambient with visible particles, and the user is recorded as
				// its source.
				target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, FEAR_TICKS, 0,
						false, true), entity);
				AkumaMotion.shoveAlong(target,
						// `away` is nearly zero for a target straight above or below the user,
						// so fall back to the user's facing.
						away.m_82556_() > 1.0E-4 ? away.m_82541_() : AkumaAim.facing(entity),
						0.7, 0.3);
			}

			server.m_5594_(null, entity.m_20183_(), SoundEvents.f_12363_,
					SoundSource.PLAYERS, 2.0F, 0.7F);
			// Two rings, at half and at full reach.
			BeastFx.ring(server, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
					BeastFx.CREAM, reach * 0.5);
			// Both ring radii follow the scaled reach, so the visuals line up with the area that
			// was actually hit.
			BeastFx.ring(server, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(),
					BeastFx.CREAM, reach);
		}
	}
}
