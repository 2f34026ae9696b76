package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A store a player carries besides its inventory (a pocket, a scroll case): a container of a size
 * kept in the player's persistent data under a key; some items may be refused.
 */
public class PlayerStore {
    private final String key;
    private final int size;
    /**
     * By default no item is refused.
     */
    private Predicate<ItemStack> refused = stack -> false;
    /**
     * Containers are cached only where m_5776_ is false. Elsewhere every call reads a fresh
     * container from the data.
     */
    private final Map<UUID, SimpleContainer> open = ServerScopedMap.create();
    /**
     * This holds the newest Player object seen for each id, so saves go to the current player
     * object rather than the one the container was made with.
     */
    private final Map<UUID, Player> carriers = ServerScopedMap.create();

    public PlayerStore(String key, int size) {
        this.key = key;
        this.size = size;
    }

    /** Items the store refuses. */
    public PlayerStore refusing(Predicate<ItemStack> refused) {
        this.refused = refused;
        return this;
    }

    /** The player's store (read from its data the first time, written back on every change). */
    public SimpleContainer of(Player player) {
        SimpleContainer known = this.open.get(player.m_20148_());
        if (known != null) {
            if (!player.m_9236_().m_5776_()) {
                this.carriers.put(player.m_20148_(), player);
            }
            return known;
        }
        // The test is captured when the container is made. Calling refusing later does not affect
        // containers already made.
        Predicate<ItemStack> refused = this.refused;
        SimpleContainer store = new SimpleContainer(this.size) {
            @Override
            public boolean m_7013_(int slot, ItemStack stack) {
                return !refused.test(stack);
            }
        };
        ListTag items = player.getPersistentData().m_128469_(this.key).m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag entry = items.m_128728_(i);
            int slot = entry.m_128451_("Slot");
            // Entries with a slot outside 0 to size-1 are dropped, and they are lost at the next
            // save.
            if (slot >= 0 && slot < this.size) {
                store.m_6836_(slot, ItemStack.m_41712_(entry));
            }
        }
        UUID id = player.m_20148_();
        // Every change rewrites the whole list. Where m_5776_ holds, the player given here is
        // written to.
        store.m_19164_(changed -> this.save(player.m_9236_().m_5776_() ? player : this.carriers.getOrDefault(id, player), store));
        if (!player.m_9236_().m_5776_()) {
            this.open.put(player.m_20148_(), store);
            this.carriers.put(id, player);
        }
        return store;
    }

    private void save(Player player, SimpleContainer store) {
        ListTag items = new ListTag();
        for (int slot = 0; slot < store.m_6643_(); slot++) {
            ItemStack stack = store.m_8020_(slot);
            // Empty slots are not written, and when read back they stay empty.
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128405_("Slot", slot);
                stack.m_41739_(entry);
                items.add(entry);
            }
        }
        CompoundTag data = new CompoundTag();
        data.m_128365_("Items", items);
        // This replaces everything stored under the key.
        player.getPersistentData().m_128365_(this.key, data);
    }

    /** Whether the player's store holds anything. */
    public boolean keeps(Player player) {
        // Asking loads the store from the player's data if it is not open yet.
        return !this.of(player).m_7983_();
    }

    /** Drops everything in the store where the player stands, and empties it. */
    public void spill(Player player) {
        SimpleContainer store = this.of(player);
        if (!player.m_9236_().m_5776_()) {
            // Items are dropped only where m_5776_ is false, but the store is emptied on either
            // side. Emptying triggers a save of the empty store.
            Containers.m_19002_(player.m_9236_(), player, store);
        }
        store.m_6211_();
    }
}
