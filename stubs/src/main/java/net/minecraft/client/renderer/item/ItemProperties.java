// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemProperties (plain: keeps the item model properties registered per item).
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> f_117825_ = new HashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        f_117825_.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
        return property;
    }
}
