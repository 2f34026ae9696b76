package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.PlayerStore;
import com.garrezo.inomissing.init.MissingItems;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** <p>
 *     The storage scroll each player carries, and whether they have eaten the Maki Maki no Mi
 * </p> */
public final class ScrollStorage {

    /** <p>
     *     Twenty-seven, the slots of a storage scroll
     * </p> */
    public static final int SIZE = 27;

    private static final String KEY = "inomissing:storage_scroll";

    /**
     * Each player's storage is keyed under KEY with SIZE slots.
     */
    private static final PlayerStore STORE = new PlayerStore(KEY, SIZE);

    private ScrollStorage() { }

    /**
     * False when the player has no devil fruit capability.
     */
    public static boolean hasFruit(Player player) {
        return DevilFruitCapability.get(player)
                .map(cap -> cap.hasDevilFruit(MissingItems.MAKI_MAKI_NO_MI))
                .orElse(false);
    }

    /** <p>
     *     The storage the player carries
     * </p> */
    public static SimpleContainer store(Player player) {
        return STORE.of(player);
    }

    /**
     * Answers whatever the player store reports for this player.
     */
    public static boolean keeps(Player player) {
        return STORE.keeps(player);
    }

    /** <p>
     *     Empties the player's storage
     * </p> */
    public static void spill(Player player) {
        STORE.spill(player);
    }

}
