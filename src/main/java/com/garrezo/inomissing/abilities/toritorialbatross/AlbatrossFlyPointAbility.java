/*
 * Defines the full bird morph and registers its core with a description, icon and an NPC hold
 * goal. The goal's distances are reversed from those of the assault form. The constructor sets
 * lower combat stats than the assault form and pairs two continuous-component events. Starting the
 * form calls AkumaFlight.takeOff with the AlbatrossFlightAbility core, and ending it calls
 * AkumaFlight.land with the same core. Unlike the assault form, it keeps no animation component
 * and runs no tick event.
 */
package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Albatross Fly Point: the full bird form. Taking it on starts the flight of
 * {@link AlbatrossFlightAbility}; another player can ride it
 * ({@link AlbatrossRideableAbility}).
 */
public class AlbatrossFlyPointAbility extends MorphAbility {

	public static final RegistryObject<AbilityCore<AlbatrossFlyPointAbility>> INSTANCE = MissingRegistry.registerAbility(
			"albatross_fly_point",
			"Albatross Fly Point",
			(abilityId, registryName) -> {
				// One untemplated line; the null in the pair means no argument is formatted into
				// it.
				var description = AbilityHelper.registerDescriptionText(
						"inomissing",
						abilityId,
						ImmutablePair.<String, Object>of(
								"Transforms the user into a great albatross, which flies for a very long time, faster over water and in the rain, and can carry another player on its back",
								null));
				return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
						AlbatrossFlyPointAbility::new)
								.addDescriptionLine(description)
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/albatross_fly_point.png"))
								// NPC use: hold the form when the target is far.
								.addGoalWrapper((mob, core) -> new ZoanForms.Hold<>(mob, core)
										.setMinDistance(15F)
										.setMaxDistance(0F))
								.build("inomissing");
			});

	public AlbatrossFlyPointAbility(AbilityCore<AlbatrossFlyPointAbility> core) {
		super(core);
		// Less health, punch, armor and toughness than the assault form, but double its attack
		// speed and a step height of a full block.
		MorphStats.on(this.statsComponent, INSTANCE, "Albatross Fly Point")
				.movementSpeed(0.15D)
				.health(0.1D)
				.punch(2.0D)
				.armor(2.0D)
				.attackSpeed(0.2D)
				.knockbackResistance(0.2D)
				.stepHeight(1.0D)
				.jump(1.0D)
				.swimSpeed(1.0D)
				.fallResistance(500.0D)
				.toughness(1.0D);
		// Pairing the start and end events means every activation that calls takeOff is matched by
		// a land call when the form ends.
		this.continuousComponent
				.addStartEvent(this::onStart)
				.addEndEvent(this::onEnd);
	}

	private void onStart(LivingEntity entity, IAbility ability) {
		AkumaFlight.takeOff(entity, AlbatrossFlightAbility.INSTANCE);
	}

	private void onEnd(LivingEntity entity, IAbility ability) {
		AkumaFlight.land(entity, AlbatrossFlightAbility.INSTANCE);
	}

	@Override
	public MorphInfo getTransformation() {
		// AlbatrossFlightAbility pairs this morph with the faster fly tuning, and
		// AlbatrossHelper.isFly and FLY_POINT test for it.
		return MissingMorphs.TORI_TORI_ALBATROSS_FLY.get();
	}
}
