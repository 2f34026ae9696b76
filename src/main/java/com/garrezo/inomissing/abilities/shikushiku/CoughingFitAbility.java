/*
 * Registers a targeted disease ability that puts the SHIKU_COUGHING effect on its victim, handing
 * the shared ShikuDiseaseAbility base the effect, its length and the cooldown.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;

/**
 * Gives the looked-at enemy a coughing fit that now and then makes one of its abilities fail.
 */
public class CoughingFitAbility extends ShikuDiseaseAbility {
    /**
     * 400 ticks, i.e. 20 seconds; EpidemicAbility.ticksOf also uses this for coughing and for any
     * disease it does not list.
     */
    public static final int TICKS = 20 * 20;
    /**
     * Passed both to the core's tooltip and to the base constructor, so the shown and the applied
     * cooldown stay equal.
     */
    private static final float COOLDOWN = 400F;
    
    /**
     * The three stat values below, 50%, 2 s and 5 s, exist only as tooltip numbers in this file.
     */
    private static final Component STAT_CHANCE = MissingRegistry.stat("shiku_cough_chance", "Cough chance");
    private static final Component STAT_EVERY = MissingRegistry.stat("shiku_cough_every", "Every");
    private static final Component STAT_WAITS = MissingRegistry.stat("shiku_cough_waits", "A coughed ability waits");
    
    /**
     * The 2.5D goes to core together with the cooldown and length; FeverAbility passes the same
     * value.
     */
    public static final RegistryObject<AbilityCore<CoughingFitAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiku_coughing_fit", "Coughing Fit", (id, name) -> core(id, name, CoughingFitAbility::new,
                    COOLDOWN, TICKS, 2.5D, new AbilityDescriptionLine.IDescriptionLine[]{
                            stat(STAT_CHANCE, 50F, "%"),
                            stat(STAT_EVERY, 2F, "s"),
                            stat(STAT_WAITS, 5F, "s")},
                    new String[]{"The user gives a coughing fit to the enemy they look at. Now "
                            + "and then one of its abilities fails and has to wait.",
                            "It passes to everyone near the sick one but never back to the user. "
                            + "A strong Haki breaks it and cures the sick around."}));

    /**
     * The effect, TICKS and COOLDOWN given here are the same values the core shows in its tooltip.
     */
    public CoughingFitAbility(final AbilityCore<CoughingFitAbility> core) {
        super(core, MissingEffects.SHIKU_COUGHING, TICKS, COOLDOWN);
    }
}
