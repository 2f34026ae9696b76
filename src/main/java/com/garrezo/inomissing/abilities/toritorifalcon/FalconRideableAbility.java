/*
 * Defines a passive, built on RideableAbility, that lets another player ride the falcon.
 * Registration adds a description, a tooltip requiring the fly morph and the fly form's icon. The
 * constructor adds a can-use check so the ability works only while that morph is active.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.RideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Passive that lets another player ride on the falcon's back; usable only in the fly form.
 */
public class FalconRideableAbility extends RideableAbility {

    /**
     * The icon path is the same texture FalconFlyPointAbility uses, so both abilities show one
     * picture.
     */
    public static final RegistryObject<AbilityCore<FalconRideableAbility>> INSTANCE = MissingRegistry.registerAbility(
            "falcon_rideable", "Falcon Rideable",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FalconRideableAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Allows another player to ride on the falcon's back.", null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                    .addDescriptionLine(AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.TORI_TORI_FALCON_FLY))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/falcon_fly_point.png"))
                    .build("inomissing"));

    /**
     * FLY_POINT comes from MorphGates.requiring with the fly morph alone, so the hybrid form fails
     * it. Separately, FalconEvents cancels mounting onto any living entity that
     * TsukamiOtoshiAbility reports as holding something.
     */
    public FalconRideableAbility(AbilityCore<FalconRideableAbility> core) {
        super(core);
        // Only the fly form can be ridden.
        addCanUseCheck(FalconHelper.FLY_POINT);
    }
}
