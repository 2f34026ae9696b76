// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory (plain: the groups abilities are listed in).
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityCategory
{
    DEVIL_FRUITS,
    RACIAL,
    HAKI,
    STYLE,
    EQUIPMENT,
    ALL;
}
