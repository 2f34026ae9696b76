// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain: an enchantment kind; levels live on stacks).
package net.minecraft.world.item.enchantment;

public abstract class Enchantment {
    public int m_6586_() {
        return 1;
    }
}
