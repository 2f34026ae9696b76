// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.IPlayerAbilities (plain: what the base mod adds to a player's abilities: custom flight).
package xyz.pixelatedw.mineminenomi.api;

public interface IPlayerAbilities {
    /** True while an ability (not creative mode) lets the player fly. */
    boolean hasCustomFlight();
}
