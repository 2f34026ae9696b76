package com.garrezo.inomissing.abilities.kumokumorosamygale;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Alias of {@link HardGumAbility}, sharing its registry entry.
 *
 * @deprecated Use {@link HardGumAbility} directly.
 */
@Deprecated
public class WebTrapAbility extends HardGumAbility {

    /**
     * Same registry object as HardGumAbility, so both names resolve to one registered ability.
     */
    public static final RegistryObject<AbilityCore<HardGumAbility>> INSTANCE = HardGumAbility.INSTANCE;

    public WebTrapAbility(AbilityCore<? extends HardGumAbility> core) {
        // The cast is unchecked; only cores made for HardGumAbility should reach here.
        super((AbilityCore<HardGumAbility>) core);
    }
}
