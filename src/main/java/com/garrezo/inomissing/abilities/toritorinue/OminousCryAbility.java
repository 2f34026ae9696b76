/*
 * Defines a cry usable in either Nue form, built on WindUpStrikeAbility with a 24-tick wind-up, a
 * strike on tick 6 and a 500 cooldown. On the strike, every living entity in the 10-block area
 * that AkumaAim.mayFight allows gets the three effects named in STAT_EFFECT for 100 ticks. The cry
 * particles and a low sound then play. The tooltip and the mob goal read the same RADIUS, COOLDOWN
 * and EFFECT_TICKS constants.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class OminousCryAbility extends WindUpStrikeAbility {

	// Wind-up length and the tick within it at which the cry lands.
	public static final int TICKS = 24, STRIKE_TICK = 6;
	private static final float RADIUS = 10F;

	public static final int EFFECT_TICKS = 100;
	private static final float COOLDOWN = 500F;
	private static final Component STAT_EFFECT = MissingRegistry.stat("nue_ominous_cry_effect", "Weakness, Slowness and Nausea");

	public static final RegistryObject<AbilityCore<OminousCryAbility>> INSTANCE = MissingRegistry.registerAbility("nue_ominous_cry", "Ominous Cry",
			((entry, identifier) -> {
				return new AbilityCore.Builder<OminousCryAbility>(entry, identifier, AbilityCategory.DEVIL_FRUITS, OminousCryAbility::new)
						.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry, ImmutablePair.of(
								"The user lets out the eerie cry of the Nue. Enemies around are weakened, slowed and sickened for a few seconds.",
								(Component) null)))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
								(entity, ability) -> new AbilityStat.Builder(STAT_EFFECT, (float) (EFFECT_TICKS / 20))
										.withUnit(Component.m_237113_(" seconds")).build().getStatDescription())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_ominous_cry.png"))
						.addGoalWrapper((mob, ability) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, ability)
								.setActivationDistance(RADIUS * 0.8F)))
						.build("inomissing");
			}));

	private final RangeComponent rangeComponent;

	public OminousCryAbility(AbilityCore<OminousCryAbility> core) {
		super(core, TICKS, STRIKE_TICK, COOLDOWN);
		this.rangeComponent = new RangeComponent(this);
		// continuousComponent comes from the base class; it is registered here together with the
		// new range component.
		this.addComponents(this.continuousComponent, this.rangeComponent);
		this.addCanUseCheck(NueHelper.EITHER_POINT);
	}

	@Override
	protected boolean inForm(LivingEntity user) {
		return NueHelper.inForm(user);
	}

	@Override
	protected void strike(LivingEntity user, ServerLevel world) {
		// Each target in the radius is checked with mayFight against this ability's core before
		// any effect is applied; targets that fail are skipped.
		for (LivingEntity target : this.rangeComponent.getTargetsInArea(user, RADIUS))
			if (AkumaAim.mayFight(user, target, INSTANCE.get())) {
				// Each effect lasts 100 ticks at amplifier 0, is not ambient, shows its particles
				// and icon, and has the user passed as its source.
				target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true, true), user);
				target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 0, false, true, true), user);
				target.m_147207_(new MobEffectInstance(MobEffects.f_19604_, EFFECT_TICKS, 0, false, true, true), user);
			}
		// Particles and sound play after the loop whether or not any target was hit; the null
		// player lets every nearby player hear the sound, at volume 2 and pitch 0.5.
		NueParticles.cry(world, user, INSTANCE.get());
		world.m_5594_(null, user.m_20183_(), SoundEvents.f_12227_, SoundSource.PLAYERS, 2F, 0.5F);
	}
}
