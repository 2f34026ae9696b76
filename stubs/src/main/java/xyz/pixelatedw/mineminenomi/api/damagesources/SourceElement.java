// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.damagesources;

/** The element a damage source is made of. */
public enum SourceElement {
    NONE,
    FIRE,
    EXPLOSION,
    AIR,
    LIGHTNING,
    ICE,
    WATER,
    MAGMA,
    GRAVITY,
    LIGHT,
    METAL,
    POISON,
    SHOCKWAVE,
    SMOKE;
}
