// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.damagesources.SourceType (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.damagesources;

/** The kind of contact a damage source makes. */
public enum SourceType {
    PHYSICAL,
    INDIRECT,
    BLUNT,
    PROJECTILE,
    FIST,
    SLASH,
    BULLET,
    INTERNAL,
    FRIENDLY;
}
