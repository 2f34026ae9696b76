// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.weapons.ChakramItem (plain: a weapon item the addon checks for).
package xyz.pixelatedw.mineminenomi.items.weapons;

import net.minecraft.world.item.Item;

public class ChakramItem extends Item {
    public ChakramItem(Item.Properties properties) {
        super(properties);
    }
}
