// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerData (plain: a few numbers a menu shows, like furnace progress).
package net.minecraft.world.inventory;

/**
 * Lacks vanilla's getCount().
 */
public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);
}
