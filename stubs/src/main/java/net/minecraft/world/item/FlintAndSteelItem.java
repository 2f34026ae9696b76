// Stand-in for Minecraft's net.minecraft.world.item.FlintAndSteelItem (plain: a damageable tool the addon checks for).
package net.minecraft.world.item;

/**
 * Use on a block lights nothing here, unlike Minecraft.
 */
public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Item.Properties properties) {
        super(properties);
    }
}
