// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ItemSupplier (plain: a projectile shown as an item).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

public interface ItemSupplier {
    ItemStack m_7846_();
}
