package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

/** Tooltip lines about where an ability's hits come from, written out in words rather than icons. */
public final class AkumaSourceTooltip {
    private AkumaSourceTooltip() {
    }

    /**
     * Turns a constant name into words: LONG_NAME gives "Long name".
     */
    private static String words(Enum<?> value) {
        String name = value.name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * The ability's source (its types, element and haki nature) as one line of text, with no
     * icons; nothing for an ability that declares no source.
     */
    public static AbilityDescriptionLine.IDescriptionLine iconless() {
        return (entity, ability) -> {
            AbilityCore<?> core = ability == null ? null : ability.getCore();
            // A null ability or core gives no line.
            if (core == null) {
                return null;
            }
            // The order is fixed: source types, then element, then haki nature. Null pieces are
            // left out.
            List<String> parts = new ArrayList<>();
            if (core.getSourceTypes() != null) {
                for (SourceType type : core.getSourceTypes()) {
                    parts.add(words(type));
                }
            }
            SourceElement element = core.getSourceElement();
            if (element != null) {
                parts.add(words(element));
            }
            SourceHakiNature nature = core.getSourceHakiNature();
            if (nature != null) {
                parts.add(words(nature));
            }
            // An ability with no declared source gives no line rather than a bare "Source:".
            if (parts.isEmpty()) {
                return null;
            }
            // Literal English text, not a translation key.
            return Component.m_237113_("Source: " + String.join(", ", parts)).m_130940_(ChatFormatting.GRAY);
        };
    }

    /** A line telling that the hits go through part of armour and/or haki. */
    public static AbilityDescriptionLine.IDescriptionLine pierces(boolean armour, boolean haki) {
        return (entity, ability) -> {
            // With neither flag set there is no line.
            if (!armour && !haki) {
                return null;
            }
            String what = armour && haki ? "armour and haki" : armour ? "armour" : "haki";
            return Component.m_237113_("Pierces " + what).m_130940_(ChatFormatting.GRAY);
        };
    }
}
