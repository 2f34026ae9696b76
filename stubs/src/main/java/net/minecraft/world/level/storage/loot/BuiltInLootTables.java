// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.BuiltInLootTables (the ids of the built-in loot tables).
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;

public class BuiltInLootTables {
    public static final ResourceLocation f_78712_ = new ResourceLocation("empty");
}
