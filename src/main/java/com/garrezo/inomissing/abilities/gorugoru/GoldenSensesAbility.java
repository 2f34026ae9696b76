/*
 * Registers a passive ability described as letting the user see entities covered in gold dust
 * through walls. The class adds no components, events or checks of its own. Its constructor only
 * passes the core to PassiveAbility, and RANGE is not read anywhere in this class.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive ability: the user sees everyone covered in gold dust through walls.
 */
public class GoldenSensesAbility extends PassiveAbility {

    /** Range of the senses, in blocks. */
    public static final double RANGE = 48;

    /**
     * Registered under the id gold_dust's sibling name golden_senses with a single description
     * line and an icon.
     */
    public static final RegistryObject<AbilityCore<GoldenSensesAbility>> INSTANCE = MissingRegistry.registerAbility("golden_senses", "Golden Senses",
            (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        new Pair[]{ImmutablePair.of(
                                "The user sees everyone covered in gold dust through walls.",
                                null)});
                // Built as a passive ability, so it has no cooldown, cost or goal wrapper.
                return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        GoldenSensesAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/golden_senses.png"))
                        .build("inomissing");
            });

    /**
     * Relies entirely on PassiveAbility behaviour, since nothing is added here.
     */
    public GoldenSensesAbility(AbilityCore<GoldenSensesAbility> core) {
        super(core);
    }
}
