// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.damagesources;

/** Which haki a damage source can carry. */
public enum SourceHakiNature {
    UNKNOWN,
    HARDENING,
    IMBUING,
    SPECIAL;
}
