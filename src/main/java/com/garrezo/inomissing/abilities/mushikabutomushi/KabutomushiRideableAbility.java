/*
 * Passive ability that lets another player ride the beetle, built on RideableAbility. A use check
 * limits it to the walk point form, and its tooltip names that morph as required. It reuses the
 * walk point icon texture.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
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

/** Lets another player ride on the beetle's back — offered only in the walk point form. */
public class KabutomushiRideableAbility extends RideableAbility {

    public static final RegistryObject<AbilityCore<KabutomushiRideableAbility>> INSTANCE = MissingRegistry.registerAbility("kabutomushi_rideable",
            "Kabutomushi Rideable", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Allows another player to ride on the beetle's back.", null));
                // Registered as PASSIVE with the walk morph as the only required morph in the
                // tooltip.
                return new AbilityCore.Builder<KabutomushiRideableAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KabutomushiRideableAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.KABUTOMUSHI_WALK))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kabutomushi_walk_point.png"))
                        .build("inomissing");
            });

    public KabutomushiRideableAbility(AbilityCore<KabutomushiRideableAbility> core) {
        super(core);
        // Added in the constructor so every instance carries the walk-point-only check.
        this.addCanUseCheck(KabutoHelper.WALK_POINT);
    }
}
