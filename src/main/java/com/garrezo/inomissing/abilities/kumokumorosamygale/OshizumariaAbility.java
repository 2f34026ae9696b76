package com.garrezo.inomissing.abilities.kumokumorosamygale;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Compatibility: <b>Oshizumaria</b> was merged into {@link MarianetteAbility}
 * as its second use. This class only keeps the old name around; the old id
 * {@code inomissing:oshizumaria} is aliased to Marianette.
 *
 * @deprecated use {@link MarianetteAbility}; the alias is in {@link RosaEvents}.
 */
@Deprecated
public class OshizumariaAbility extends MarianetteAbility {
    /**
     * Same registry entry as Marianette, so old references resolve to the merged ability.
     */
    public static final RegistryObject<AbilityCore<MarianetteAbility>> INSTANCE = MarianetteAbility.INSTANCE;

    @SuppressWarnings("unchecked")
    public OshizumariaAbility(AbilityCore<? extends MarianetteAbility> core) {
        // Unchecked cast: the core must actually build MarianetteAbility, as INSTANCE does.
        super((AbilityCore<MarianetteAbility>) core);
    }
}
