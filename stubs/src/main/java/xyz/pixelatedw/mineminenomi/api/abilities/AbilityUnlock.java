// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityUnlock (plain: how an ability was unlocked).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityUnlock
{
    PROGRESSION,
    COMMAND;
}
