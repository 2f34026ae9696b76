// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.items.IMultiChannelColorItem (plain: an item dyed in several colour layers, kept in its stack tag).
package xyz.pixelatedw.mineminenomi.api.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IMultiChannelColorItem {
    String COLOR_TAG = "colorLayers";

    default boolean canBeDyed() {
        return true;
    }

    default int getMaxLayers() {
        return 1;
    }

    default int getDefaultLayerColor(int layer) {
        return 0xFFFFFF;
    }

    default int getLayerColor(ItemStack stack, int layer) {
        CompoundTag tag = stack.m_41737_(COLOR_TAG);
        String key = "layer" + layer;
        return tag != null && tag.m_128441_(key) ? tag.m_128451_(key) : this.getDefaultLayerColor(layer);
    }

    /** Dyes one colour layer of the stack. */
    static void dyeArmor(ItemStack stack, int layer, int color) {
        stack.m_41698_(COLOR_TAG).m_128405_("layer" + layer, color);
    }
}
