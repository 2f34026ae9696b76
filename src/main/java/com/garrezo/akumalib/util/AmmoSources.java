package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Places besides the inventory that ammunition can be taken from (a pocket, a store). */
public final class AmmoSources {
    /** One place ammunition can come from. */
    public interface Source {
        /** The stacks this place holds for the player (taking from them takes from the place). */
        List<ItemStack> stacks(Player player);

        /** The place's stacks were changed from outside. */
        default void changed(Player player) {
        }
    }

    /**
     * Sources are asked in the order they were registered.
     */
    private static final List<Source> SOURCES = new ArrayList<>();

    private AmmoSources() {
    }

    public static void register(Source source) {
        SOURCES.add(source);
    }

    /** Every stack the player's extra places hold. */
    public static List<ItemStack> stacks(Player player) {
        // A new list on every call, but it holds the very stacks each source returns, so changing
        // one changes the place it came from.
        List<ItemStack> stacks = new ArrayList<>();
        for (Source source : SOURCES) {
            stacks.addAll(source.stacks(player));
        }
        return stacks;
    }

    /** Tells every place that its stacks may have changed. */
    public static void changed(Player player) {
        for (Source source : SOURCES) {
            source.changed(player);
        }
    }
}
