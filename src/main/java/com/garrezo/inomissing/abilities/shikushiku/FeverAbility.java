/*
 * Registers the targeted disease ability that puts SHIKU_FEVER on its victim, passing the effect,
 * its length and the cooldown to the shared ShikuDiseaseAbility base. Its stat lines show a speed
 * drop and a blow-strength share, and that blow-strength label is also used by
 * FeminizationAbility.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

/**
 * Gives the looked-at enemy a fever that slows it and weakens its blows.
 */
public class FeverAbility extends ShikuDiseaseAbility {
    
    // shared with FeminizationAbility
    static final Component STAT_HITS = MissingRegistry.stat("shiku_hits", "Their blows deal");
    /**
     * 400 ticks, the same as CoughingFitAbility.TICKS, which EpidemicAbility.ticksOf gives any
     * disease it does not list.
     */
    public static final int TICKS = 20 * 20;   // 20 seconds
    /**
     * The shortest cooldown of the three disease abilities shown here, used for both the tooltip
     * and the applied cooldown.
     */
    private static final float COOLDOWN = 300F;
    
    private static final Component STAT_SPEED = MissingRegistry.stat("shiku_fever_speed", "Their speed");
    
    /**
     * Both stat values, -30% and 70%, exist here only as tooltip numbers.
     */
    public static final RegistryObject<AbilityCore<FeverAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiku_fever", "Fever", (id, name) -> core(id, name, FeverAbility::new,
                    COOLDOWN, TICKS, 2.5D, new AbilityDescriptionLine.IDescriptionLine[]{
                            stat(STAT_SPEED, -30F, "%"),
                            stat(STAT_HITS, 70F, "%")},
                    new String[]{"The user gives a fever to the enemy they look at. "
                            + "The sick one moves slower and hits weaker.",
                            "It passes to everyone near the sick one but never back to the user. "
                            + "A strong Haki breaks it and cures the sick around."}));

    public FeverAbility(final AbilityCore<FeverAbility> core) {
        // Hands the effect, TICKS and COOLDOWN to the shared base, the same values the core shows.
        super(core, MissingEffects.SHIKU_FEVER, TICKS, COOLDOWN);
    }
}
