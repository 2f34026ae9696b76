// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityType (plain: used on demand, or always on).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityType
{
    ACTION,
    PASSIVE;
}
