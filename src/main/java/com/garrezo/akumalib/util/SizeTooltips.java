package com.garrezo.akumalib.util;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;

/** Tooltip lines whose numbers follow the reader's size. */
public final class SizeTooltips {
    private SizeTooltips() {
    }

    /** A damage stat line: the written damage, scaled as dealt, and grown with the holder's size. */
    public static AbilityDescriptionLine.IDescriptionLine damageLine(Component stat, float damage) {
        return (entity, ability) -> {
            // Scaled as dealt first, then grown by size. Without a holder the line shows the
            // scaled damage only.
            float dealt = AkumaAbilityHelper.scaledDamage(damage);
            if (entity != null) {
                dealt = AkumaSize.damage(entity, ability, dealt);
            }
            // Rounded to one decimal: 12.345 becomes 123 tenths, shown as 12.3.
            return new AbilityStat.Builder(stat, Math.round(dealt * 10.0F) / 10.0F).build().getStatDescription();
        };
    }

    /** A damage stat line from the least to the most damage, each scaled as dealt and grown with the holder's size. */
    public static AbilityDescriptionLine.IDescriptionLine damageLine(Component stat, float least, float most) {
        return (entity, ability) -> {
            float low = AkumaAbilityHelper.scaledDamage(least);
            float high = AkumaAbilityHelper.scaledDamage(most);
            if (entity != null) {
                // Both ends are scaled the same way, so the range keeps its order for a given
                // size.
                low = AkumaSize.damage(entity, ability, low);
                high = AkumaSize.damage(entity, ability, high);
            }
            return new AbilityStat.Builder(stat, Math.round(low * 10.0F) / 10.0F, Math.round(high * 10.0F) / 10.0F)
                    .build().getStatDescription();
        };
    }
}
