/*
 * Registers the Dream Overflow passive: an ability core with three description lines, an icon and
 * the UtaHelper.afterAwakening unlock check, built through the passive builder. The class adds
 * only a constructor. The figures in its text (6 soldiers, 10% voice, 1.5 seconds, 24 blocks, 10
 * minutes, 80%) are therefore not applied anywhere in this class.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive unlocked after awakening: lets the abilities of Uta World work outside the dream,
 * as its description lines tell. It has no behaviour of its own here.
 */
public class DreamOverflowAbility extends PassiveAbility {

    /**
     * Registered under dream_overflow; each of the three pairs becomes its own description line,
     * each with a null second component.
     */
    public static final RegistryObject<AbilityCore<DreamOverflowAbility>> INSTANCE = MissingRegistry.registerAbility(
            "dream_overflow", "Dream Overflow", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The dream overflows into the real world, the abilities of Uta World also work outside it, Tot Musica excepted, each one taking a share of the user's voice. Outside, the user flies freely while the voice lasts, and a spent voice must come back to 10% before the user flies again", (Component) null),
                        ImmutablePair.of("Outside the dream, at most 6 note soldiers and giant notes at once, the oldest soldier scatters to make room", (Component) null),
                        ImmutablePair.of("The dream grows stronger, a song of 1.5 seconds heard 24 blocks away, a dream of up to 10 minutes, and a defeat in it costs 80% of full health", (Component) null));
                // Unlike the bull abilities, this builder is given AbilityType.PASSIVE explicitly,
                // matching the PassiveAbility base class.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, DreamOverflowAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/dream_overflow.png"))
                        .setUnlockCheck(UtaHelper.afterAwakening())
                        .build("inomissing");
            });

    /**
     * The core is the only thing passed in; any behaviour comes from the passive base class.
     */
    public DreamOverflowAbility(AbilityCore<DreamOverflowAbility> core) {
        super(core);
    }
}
