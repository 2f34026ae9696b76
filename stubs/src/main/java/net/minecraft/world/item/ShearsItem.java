// Stand-in for Minecraft's net.minecraft.world.item.ShearsItem (plain: a damageable tool the addon checks for).
package net.minecraft.world.item;

/**
 * No mining speed or wear, unlike Minecraft's shears.
 */
public class ShearsItem extends Item {
    public ShearsItem(Item.Properties properties) {
        super(properties);
    }
}
