/*
 * Registers the Onigumo Heavy Point transformation and sets the stat modifiers applied while it is
 * active. The registry lambda builds the core with its description, icon and an AI hold goal. The
 * constructor attaches stats to the inherited stats component, and getTransformation names the
 * heavy morph that OnigumoHelper checks to decide whether this form is active.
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

public class OnigumoHeavyPointAbility extends MorphAbility {

	/**
	 * The hold goal uses a minimum of 0 and a maximum of 15, the reverse of the Walk Point pair.
	 */
	public static final RegistryObject<AbilityCore<OnigumoHeavyPointAbility>> INSTANCE = MissingRegistry.registerAbility("onigumo_heavy_point",
			"Onigumo Heavy Point", (abilityName, displayName) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
						ImmutablePair.of("Transforms the user into a spider-man, "
								+ "six spider arms grow out of the back of the head and strike beside the user's own hands.", null));
				return new AbilityCore.Builder<OnigumoHeavyPointAbility>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS, OnigumoHeavyPointAbility::new)
						.addDescriptionLine(description)
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/onigumo_heavy_point.png"))
						.addGoalWrapper((mob, ability) -> new ZoanForms.Hold<>(mob, ability).setMinDistance(0F).setMaxDistance(15F))
						.build("inomissing");
			});

	public OnigumoHeavyPointAbility(AbilityCore<OnigumoHeavyPointAbility> core) {
		super(core);

		// Compared with Walk Point, this form is slower (0.1 against 0.35) and adds less health,
		// punch, armor and toughness. In exchange it adds entity reach instead of step height.
		MorphStats.on(this.statsComponent, INSTANCE, "Onigumo Heavy Point")
				.movementSpeed(0.1D)
				.health(10.0D, AttributeModifier.Operation.ADDITION)
				.punch(7.0D)
				.armor(15.0D)
				.toughness(3.0D)
				.entityReach(1.0D);
	}

	/**
	 * This morph is what OnigumoHelper.isHeavy and the HEAVY_POINT gate test for.
	 */
	@Override
	public MorphInfo getTransformation() {
		return MissingMorphs.KUMO_KUMO_ONIGUMO_HEAVY.get();
	}

}
