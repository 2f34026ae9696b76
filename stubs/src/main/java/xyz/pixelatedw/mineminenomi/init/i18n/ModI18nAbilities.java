// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities (plain: the shared ability texts, translatable with their English fallback).
package xyz.pixelatedw.mineminenomi.init.i18n;

import net.minecraft.network.chat.Component;

public class ModI18nAbilities {
    public static final Component DESCRIPTION_STAT_NAME_CHARGE = text("ability.description.stat.name.charge", "Charge Time");
    public static final Component DESCRIPTION_STAT_NAME_DAMAGE = text("ability.description.stat.name.damage", "Damage");
    public static final Component DESCRIPTION_STAT_NAME_PUNCH_DAMAGE = text("ability.description.stat.name.punch_damage", "Punch Damage");
    public static final Component DESCRIPTION_STAT_NAME_STATS = text("ability.description.stat.name.stats", "Stats");
    public static final Component DESCRIPTION_STAT_UNIT_SECONDS = text("ability.description.stat.unit.seconds", "seconds");
    public static final Component MESSAGE_NOT_ENOUGH_SPACE = text("ability.message.not_enough_space", "There is not enough space to use this ability");

    private static Component text(String key, String english) {
        return Component.m_264568_(key, english);
    }
}
