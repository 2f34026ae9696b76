// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModAbilityPools (plain: shared ability pools: one ability of a pool runs at a time).
package xyz.pixelatedw.mineminenomi.init;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool;

public class ModAbilityPools {
    /** Grabbing abilities: an entity holds one grab at a time. */
    public static final AbilityPool GRAB_ABILITY = new AbilityPool();
}
