package com.garrezo.akumalib.api.races;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/** The passive that shows a grafted lineage trait among its holder's abilities. */
public class TraitAbility extends PassiveAbility {
    /** The stat line naming a trait's stage. */
    public static final Component STAT_STAGE = Component.m_237113_("Stage");

    /**
     * Built from the core a trait shows. All behaviour comes from PassiveAbility.
     */
    public TraitAbility(AbilityCore<?> core) {
        super(core);
    }
}
