/*
 * Registers the Onigumo Walk Point transformation and the stat modifiers applied while it is
 * active. The registry lambda builds the core with its description, icon and an AI hold goal. The
 * constructor sets the stats on the inherited stats component, and getTransformation returns the
 * walk morph that OnigumoHelper checks to decide whether this form is active.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class OnigumoWalkPointAbility extends MorphAbility {

	public static final RegistryObject<AbilityCore<OnigumoWalkPointAbility>> INSTANCE = MissingRegistry.registerAbility("onigumo_walk_point",
			"Onigumo Walk Point", (abilityName, displayName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
						ImmutablePair.of("Transforms the user into a big spider that climbs walls.", null));
				return new AbilityCore.Builder<OnigumoWalkPointAbility>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS, OnigumoWalkPointAbility::new)
						.addDescriptionLine(description)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/onigumo_walk_point.png"))
						.addGoalWrapper((mob, ability) -> new ZoanForms.Hold<>(mob, ability).setMinDistance(15F).setMaxDistance(0F))
						.build("inomissing");
			});

	public OnigumoWalkPointAbility(AbilityCore<OnigumoWalkPointAbility> core) {
		super(core);

		// This form is faster than Heavy Point (0.35 against 0.1) and adds more health, punch,
		// armor and toughness. It adds one block of step height in place of entity reach.
		MorphStats.on(this.statsComponent, INSTANCE, "Onigumo Walk Point")
				.movementSpeed(0.35D)
				.health(16.0D, AttributeModifier.Operation.ADDITION)
				.punch(8.0D)
				.armor(16.0D)
				.toughness(4.0D)
				.stepHeight(1.0D);
	}

	/**
	 * This morph is what OnigumoHelper.isWalk and the WALK_POINT gate test for. Either form passes
	 * EITHER_POINT.
	 */
	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.KUMO_KUMO_ONIGUMO_WALK.get();
	}

}
