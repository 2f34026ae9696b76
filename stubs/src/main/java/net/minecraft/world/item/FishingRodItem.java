// Stand-in for Minecraft's net.minecraft.world.item.FishingRodItem (plain: a damageable tool the addon checks for).
package net.minecraft.world.item;

/**
 * Use casts no hook here, unlike Minecraft.
 */
public class FishingRodItem extends Item {
    public FishingRodItem(Item.Properties properties) {
        super(properties);
    }
}
