// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.enums;

/** Why a stat (doriki, belly, ...) changed. */
public enum StatChangeSource {
    NATURAL,
    COMMAND,
    STORE,
    KILL_NPC,
    KILL_PLAYER;
}
