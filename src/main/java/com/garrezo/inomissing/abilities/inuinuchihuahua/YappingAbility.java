/*
 * Gives the chihuahua form a toggled, timed bark aura. A use starts a continuous run of up to 80
 * ticks and a second use stops it, and the run also stops as soon as the user is no longer a
 * chihuahua. On the server, every fourth tick of the run plays a bark and its effect, gives nausea
 * to each living entity within a radius of 8, and turns mobs onto the user. The cooldown is
 * started from the component's end event when the run ends.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Continuous yapping that makes nearby entities nauseous and draws mobs onto the user. */
public class YappingAbility extends Ability {
	
	/**
	 * Maximum ticks the yapping can be kept up.
	 */
	public static final int TICKS = 80;
	
	/**
	 * Ticks between barks while active.
	 */
	public static final int EVERY = 4;
	
	/**
	 * RADIUS sets the area queried on each bark, the tooltip range and the mob goal's maximum
	 * distance.
	 */
	private static final float RADIUS = 8F;
	/**
	 * Nausea length in ticks; with a bark every 4 ticks, the effect is reapplied long before it
	 * runs out while an entity stays in range.
	 */
	private static final int NAUSEA = 80;
	/**
	 * Started by the continuous component's end event, so the wait counts from when the yapping
	 * stops.
	 */
	private static final float COOLDOWN = 320F;
	
	/**
	 * The Area goal has a minimum distance of 0, so a mob may use it with a target right beside it
	 * and up to RADIUS away.
	 */
	public static final RegistryObject<AbilityCore<YappingAbility>> INSTANCE = MissingRegistry.registerAbility("chihuahua_yapping", "Yapping", (id, name) -> {
		Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
				ImmutablePair.of("The user yaps and yaps without stopping. The enemies around feel sick and creatures can't help but go for the user. Use the ability again to stop.", null));
		
		return new AbilityCore.Builder<YappingAbility>(id, name, 
						AbilityCategory.DEVIL_FRUITS, YappingAbility::new)
				.addDescriptionLine(components)
				.addAdvancedDescriptionLine( 
							AbilityDescriptionLine.NEW_LINE, 
							CooldownComponent.getTooltip(COOLDOWN),
							ContinuousComponent.getTooltip(TICKS),
							RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
				.setIcon(new ResourceLocation("inomissing", "textures/abilities/chihuahua_yapping.png"))
				.addGoalWrapper((mob, core) -> new OneShotGoals.Area<YappingAbility>(mob, core).setMinDistance(0).setMaxDistance(RADIUS))
				.build("inomissing");
	});

	/**
	 * The end event starts the cooldown when the run ends, whether it ran out after TICKS or was
	 * stopped by a second use or by leaving the form.
	 */
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addTickEvent(this::onTick)
			.addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
	
	public YappingAbility(AbilityCore<YappingAbility> core) {
		super(core);

		this.addComponents(this.continuousComponent);
		this.addCanUseCheck(ChihuahuaHelper.ANY_FORM);
		this.addUseEvent(this::onUseEvent);
	}
	
	/**
	 * Acts as a toggle: a use while running stops the run without restarting it, and otherwise
	 * starts a fresh run of TICKS.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		if (this.continuousComponent.isContinuous()) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		
		this.continuousComponent.startContinuity(entity, TICKS);
	}
	
	private void onTick(LivingEntity entity, IAbility ability) {
		// Sounds, effects and targeting happen only on the server; client ticks return here.
		if (!(entity.m_9236_() instanceof ServerLevel level)) return;
		
		// Checked on every tick, before the bark spacing, so leaving the form ends the run at once
		// rather than at the next bark.
		if (!ChihuahuaHelper.isChihuahua(entity)) {
			this.continuousComponent.stopContinuity(entity);
			return;
		}
		// Spaces the barks out: with EVERY at 4, a continue time of 8 passes while 9, 10 and 11
		// return, so a full 80-tick run barks about 20 times.
		if ((int) this.continuousComponent.getContinueTime() % EVERY != 0) return;

		// Pitch is 1.9 plus a random 0 to 0.2, so consecutive barks vary between 1.9 and 2.1.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 1.0F, 1.9F + entity.m_217043_().m_188501_() * 0.2F);
		ChihuahuaFx.yap(level, entity, this.getCore());

		// Nearby entities get nausea; mobs switch their target to the user.
		for (LivingEntity nearby : AkumaAim.around(entity, RADIUS, this.getCore())) {
			// Amplifier 0, not ambient and visible, with the user passed as the effect's source.
			nearby.m_147207_(new MobEffectInstance(MobEffects.f_19604_, NAUSEA, 0, false, true), entity);
			// Only mobs not already targeting the user are retargeted, so setTarget is not called
			// again on every bark for the same mob.
			if (nearby instanceof Mob mob && mob.m_5448_() != entity) {
				mob.m_6710_(entity);
			}
		}
	}

}
