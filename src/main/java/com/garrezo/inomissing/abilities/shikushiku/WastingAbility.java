/*
 * Defines the Wasting ability of Shiku Shiku on top of the shared disease base class. A registered
 * ability core, built by that base class's core factory, creates instances through the
 * constructor. The constructor hands the wasting effect, its length and the cooldown to the base
 * class, so casting and cooldown come from there.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

/** Wasting (Shiku Shiku): the enemy the user looks at catches the wasting
 *  disease and loses life every second. */
public class WastingAbility extends ShikuDiseaseAbility {

    /** Ticks the disease is given for. */
    public static final int TICKS = 300;

    /** Cooldown of the ability. */
    private static final float COOLDOWN = 360.0F;

    /**
     * The core factory gets the cooldown, the disease length, ShikuHelper.NEAR, one stat line
     * showing 1 HP/s lost, and two description lines.
     */
    public static final RegistryObject<AbilityCore<WastingAbility>> INSTANCE = MissingRegistry.registerAbility("shiku_wasting",
            "Wasting", (name, registry) -> core(name, registry, WastingAbility::new, COOLDOWN, TICKS, ShikuHelper.NEAR,
                    new AbilityDescriptionLine.IDescriptionLine[] {
                            stat(WastingAbility.STAT_LOSES, 1F, "HP/s")
                    },
                    new String[] {
                            "The user makes the enemy they look at waste away. The sick one loses life every second and nothing heals it.",
                            "It passes to everyone near the sick one but never back to the user. A strong Haki breaks it and cures the sick around."
                    }));

    private static final Component STAT_LOSES = MissingRegistry.stat("shiku_wasting_loses", "Life lost");

    public WastingAbility(AbilityCore<WastingAbility> core) {
        // The effect goes in as a registry object, not a resolved effect; at 20 ticks per second,
        // TICKS of 300 gives 15 seconds of disease.
        super(core, MissingEffects.SHIKU_WASTING, TICKS, COOLDOWN);
    }
}
