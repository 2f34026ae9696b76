// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (plain: a loot table; no loot data is loaded,
// so the tables looked up here roll nothing).
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable();

    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        // Always empty; Minecraft rolls the table's pools.
        return new ObjectArrayList<>();
    }
}
