/*
 * Registers a passive devil-fruit ability that lets another player ride on the user. Its
 * description pairs the riding text with a required-morph tooltip for the Nue walk form, and its
 * constructor adds the walk-form gate, so the tooltip and the actual use check name the same
 * morph.
 */
package com.garrezo.inomissing.abilities.toritorinue;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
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

public class NueRideableAbility extends RideableAbility {

	/**
	 * Registered as nue_rideable and given the walk-point icon texture, so the tooltip and the
	 * icon both point at the walk form.
	 */
	public static final RegistryObject<AbilityCore<NueRideableAbility>> INSTANCE = MissingRegistry.registerAbility("nue_rideable", "Nue Rideable",
			((entry, identifier) -> {
				return (new AbilityCore.Builder<NueRideableAbility>(entry, identifier, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NueRideableAbility::new))
						.addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", entry,
								ImmutablePair.of("Allows another player to ride on the Nue's back.", (Component) null)))
						.addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.TORI_TORI_NUE_WALK))
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/nue_walk_point.png"))
						.build("inomissing");
			}));

	public NueRideableAbility(final AbilityCore<NueRideableAbility> core) {
		super(core);
		// WALK_POINT requires only the walk morph, so a user in the heavy Nue form fails this
		// check even though EITHER_POINT would pass them.
		this.addCanUseCheck(NueHelper.WALK_POINT);
	}
}
