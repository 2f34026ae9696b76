/*
 * Registers a passive ability that exists only to carry its tooltip. The class adds no behaviour
 * to PassiveAbility, and its two description lines tell the player how a melee hit affects the
 * spinning abilities.
 */
package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kaiten Ningen - passive describing how a melee hit stops the user's rotations.
 *
 * @see PuroperaAbility
 * @see ToppuMatasaburoAbility
 */
public class KaitenNingenAbility extends PassiveAbility {

    public static final RegistryObject<AbilityCore<KaitenNingenAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kaiten_ningen",
            "Kaiten Ningen",
            (name, displayName) -> {
                // Index 0 and index 1 hold the two lines in the order given, and Awakened.either
                // below chooses one of them by awakened state.
                var description = AbilityHelper.registerDescriptionText("inomissing", name,
                        ImmutablePair.of("Taking a melee hit while a part of the user is spinning stops all rotations, if the user was flying they will fall", null),
                        ImmutablePair.of("Taking a melee hit while a part of the user is spinning stops all rotations except the propeller, so a flying user does not fall.", null));

                // No goal wrapper or advanced tooltip is attached, so the builder only sets the
                // description, the icon and the PASSIVE type.
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KaitenNingenAbility::new)
                        .addDescriptionLine(Awakened.either((e, a) -> description[0], (e, a) -> description[1]))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kaiten_ningen.png"))
                        .build("inomissing");
            });

    /**
     * The constructor only forwards the core, so all state and behaviour come from PassiveAbility.
     */
    public KaitenNingenAbility(AbilityCore<KaitenNingenAbility> core) {
        super(core);
    }
}
