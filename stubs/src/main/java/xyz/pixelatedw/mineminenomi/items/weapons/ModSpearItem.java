// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.items.weapons.ModSpearItem (plain: a weapon item the addon checks for).
package xyz.pixelatedw.mineminenomi.items.weapons;

import net.minecraft.world.item.Item;

public class ModSpearItem extends Item {
    public ModSpearItem(Item.Properties properties) {
        super(properties);
    }
}
