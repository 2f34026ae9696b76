// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.enums.NPCCommand (plain: written from the addon's calls).
package xyz.pixelatedw.mineminenomi.api.enums;

/** What a commandable NPC was told to do. */
public enum NPCCommand {
    IDLE,
    FOLLOW,
    STAY,
    GUARD,
    ATTACK;
}
