// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager (plain: the loaded loot tables by id; none are loaded here).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootTable m_278676_(ResourceLocation id) {
        return tables.getOrDefault(id, LootTable.f_79105_);
    }
}
