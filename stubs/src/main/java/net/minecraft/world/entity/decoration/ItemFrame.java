// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ItemFrame (plain: a hung frame holding one item).
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends HangingEntity {
    private ItemStack item = ItemStack.f_41583_;
    private int rotation;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (!this.item.m_41619_()) {
            // Saves only the item and rotation; Minecraft also saves facing, drop chance, and the
            // invisible and fixed flags.
            tag.m_128365_("Item", this.item.m_41739_(new CompoundTag()));
            tag.m_128344_("ItemRotation", (byte) this.rotation);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("Item", 10)) {
            this.item = ItemStack.m_41712_(tag.m_128469_("Item"));
            this.rotation = tag.m_128445_("ItemRotation");
        }
    }
}
