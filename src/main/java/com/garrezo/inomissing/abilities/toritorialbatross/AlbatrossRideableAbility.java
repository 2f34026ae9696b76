/*
 * A passive ability that lets another player ride the albatross. It registers a core with a
 * description, a tooltip naming the fly morph as required, and the fly point's icon. Its
 * constructor adds the FLY_POINT can-use check, which AlbatrossHelper builds from that same morph,
 * so the tooltip and the check agree.
 */
package com.garrezo.inomissing.abilities.toritorialbatross;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Lets another player ride on an albatross's back.
 */
public class AlbatrossRideableAbility extends RideableAbility {

	public static final RegistryObject<AbilityCore<AlbatrossRideableAbility>> INSTANCE = MissingRegistry.registerAbility(
			"albatross_rideable",
			"Albatross Rideable",
			(abilityId, registryName) -> {
				// The null second element means the description has no formatted argument.
				var description = AbilityHelper.registerDescriptionText(
						"inomissing",
						abilityId,
						ImmutablePair.<String, Object>of("Allows another player to ride on the albatross's back.", null));
				// PASSIVE type; the icon path reuses the fly point texture rather than a separate
				// one.
				return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
						AlbatrossRideableAbility::new)
								.addDescriptionLine(description)
								.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
										AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.TORI_TORI_ALBATROSS_FLY))
								.setIcon(new ResourceLocation("inomissing", "textures/abilities/albatross_fly_point.png"))
								.build("inomissing");
			});

	public AlbatrossRideableAbility(AbilityCore<AlbatrossRideableAbility> core) {
		super(core);
		// FLY_POINT requires only the fly morph, so the assault form cannot use this even though
		// the flight ability covers both forms.
		this.addCanUseCheck(AlbatrossHelper.FLY_POINT);
	}

}
