package com.garrezo.akumalib.util.tooltip;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;

/**
 * Tooltips of abilities with modes: one page per mode, each with its title, its description text
 * and its own stat lines; the tooltip opens on the current mode's page.
 */
public final class ModeTooltips {
    private ModeTooltips() {
    }

    /** The description lines with these indices of the ability id's registered description text. */
    public static Component[] text(String namespace, String id, int... lines) {
        // One component per requested index, in the order given; no indices gives an empty array.
        Component[] text = new Component[lines.length];
        for (int i = 0; i < lines.length; i++) {
            text[i] = Component.m_237115_(key(namespace, id, lines[i]));
        }
        return text;
    }

    /** The translation key of description line n of an ability id. */
    public static String key(String namespace, String id, int line) {
        // For example, key("inomissing", "item_leaf", 0) gives
        // "ability.inomissing.item_leaf.description.0".
        return "ability." + namespace + "." + id + ".description." + line;
    }

    public static <M extends Enum<M>> void pages(IAbility ability, @Nullable LivingEntity entity, AbilityTooltip tooltip,
                                                 AltModeComponent<M> modes, Function<M, ? extends Component> title,
                                                 Function<M, Component[]> text,
                                                 Function<M, AbilityDescriptionLine.IDescriptionLine[]> lines) {
        pages(ability, entity, tooltip, modes.getCurrentMode(), title, text, lines);
    }

    /** Writes the page of the mode the tooltip shows (opening on the current mode's page). */
    public static <M extends Enum<M>> void pages(IAbility ability, @Nullable LivingEntity entity, AbilityTooltip tooltip,
                                                 M current, Function<M, ? extends Component> title,
                                                 Function<M, Component[]> text,
                                                 Function<M, AbilityDescriptionLine.IDescriptionLine[]> lines) {
        // Every constant of the enum gets a page in declaration order, so page i shows the mode
        // whose ordinal is i.
        M[] modes = current.getDeclaringClass().getEnumConstants();
        // init is given the current mode's ordinal so the tooltip opens on that page; the page
        // count is also set on every call after it.
        tooltip.init(() -> tooltip.setPages(modes.length, current.ordinal()));
        tooltip.setPages(modes.length);
        // Clamped, so a page out of range shows the nearest mode: page 5 with 3 modes shows the
        // last mode.
        M shown = modes[Math.max(0, Math.min(modes.length - 1, tooltip.getCurrentPage()))];
        // Cleared each time so the page is rebuilt rather than appended to the old lines.
        tooltip.clearTooltips();
        Component heading = title.apply(shown);
        if (heading != null) {
            tooltip.add(heading);
        }
        // Null arrays and null entries are skipped, so a mode may lack a heading, text or stats.
        Component[] body = text.apply(shown);
        if (body != null) {
            for (Component line : body) {
                if (line != null) {
                    tooltip.add(line);
                }
            }
        }
        AbilityDescriptionLine.IDescriptionLine[] stats = lines.apply(shown);
        if (stats != null) {
            for (AbilityDescriptionLine.IDescriptionLine line : stats) {
                // Stats are expanded against the entity, which may be null here.
                Component expanded = line == null ? null : line.expand(entity, ability);
                if (expanded != null) {
                    tooltip.add(expanded);
                }
            }
        }
    }
}
