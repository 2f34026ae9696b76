// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.weapons.ModGunItem (plain: a weapon item the addon checks for).
package xyz.pixelatedw.mineminenomi.items.weapons;

import net.minecraft.world.item.Item;

public class ModGunItem extends Item {
    public ModGunItem(Item.Properties properties) {
        super(properties);
    }
}
