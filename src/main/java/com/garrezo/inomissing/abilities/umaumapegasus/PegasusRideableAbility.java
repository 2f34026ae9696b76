/*
 * Registers a passive devil-fruit ability whose riding behaviour all comes from RideableAbility.
 * This class only supplies the tooltip text, the required-morph line for the Pegasus fly morph and
 * the icon. It also adds one use check, so the ability can be used only while
 * PegasusHelper.FLY_POINT allows it.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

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
 * The Pegasus, in its fly point, allows two other players to ride on its back. They keep fighting
 * with their own abilities and weapons.
 */
public class PegasusRideableAbility extends RideableAbility {

    /**
     * The builder lambda receives the registered id and name. The same id keys the description
     * text, so the text and the ability stay paired under "pegasus_rideable".
     */
    public static final RegistryObject<AbilityCore<PegasusRideableAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_rideable", "Pegasus Rideable",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PegasusRideableAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("Allows two other players to ride on the Pegasus's back. They keep fighting with their abilities and weapons", null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.UMA_UMA_PEGASUS_FLY))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_fly_point.png"))
                    .build("inomissing"));

    public PegasusRideableAbility(AbilityCore<PegasusRideableAbility> core) {
        super(core);
        // Added after super(core), so it is one more check on the ability; outside the fly point
        // this check refuses use.
        addCanUseCheck(PegasusHelper.FLY_POINT);
    }
}
