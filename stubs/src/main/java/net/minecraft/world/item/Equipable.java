// Stand-in for Minecraft's net.minecraft.world.item.Equipable (plain: an item worn in an equipment slot).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    EquipmentSlot m_40402_();
}
