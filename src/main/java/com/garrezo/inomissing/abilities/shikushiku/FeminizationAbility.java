/*
 * Registers the targeted disease ability that puts SHIKU_FEMINIZATION on its victim, passing the
 * effect, its length and the cooldown to the shared ShikuDiseaseAbility base. Its daze and
 * blow-strength stats show in the tooltip, and the blow-strength label is borrowed from
 * FeverAbility.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

/**
 * Gives the looked-at enemy the Feminization Disease, which dazes it and weakens its blows.
 */
public class FeminizationAbility extends ShikuDiseaseAbility {
    /**
     * 2400 ticks; EpidemicAbility.ticksOf reads it, so a cloud of this disease infects for the
     * same two minutes.
     */
    public static final int TICKS = 120 * 20;   // two whole minutes: the longest of the diseases
    /**
     * Used for both the tooltip and the applied cooldown; the longest cooldown of the three
     * disease abilities shown here.
     */
    private static final float COOLDOWN = 900F;
    
    private static final Component STAT_DAZED = MissingRegistry.stat("shiku_feminization_dazed", "Dazed");
    
    /**
     * The 5D passed to core is twice the 2.5D of Fever and Coughing Fit.
     */
    public static final RegistryObject<AbilityCore<FeminizationAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiku_feminization", "Feminization Disease", (id, name) -> core(id, name, FeminizationAbility::new,
                    COOLDOWN, TICKS, 5D, new AbilityDescriptionLine.IDescriptionLine[]{
                            stat(STAT_DAZED, 3F, "s"),
                            stat(FeverAbility.STAT_HITS, 85F, "%")},
                    new String[]{"The user gives the Feminization Disease to the enemy they look at. "
                            + "A player takes the other build, anyone who catches it is dazed a "
                            + "moment and hits weaker.",
                            "It lasts the longest and passes the furthest, to everyone near the "
                            + "sick one but never back to the user. A strong Haki breaks it and "
                            + "cures the sick around."}));

    public FeminizationAbility(final AbilityCore<FeminizationAbility> core) {
        super(core, MissingEffects.SHIKU_FEMINIZATION, TICKS, COOLDOWN);
    }
}
