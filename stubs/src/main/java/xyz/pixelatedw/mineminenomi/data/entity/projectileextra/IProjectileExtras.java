// Stand-in for the base mod's projectile extras data (plain: haki and weapon carried by a shot).
package xyz.pixelatedw.mineminenomi.data.entity.projectileextra;

import net.minecraft.world.item.ItemStack;

public interface IProjectileExtras {
    boolean isProjectileBusoshokuImbued();

    boolean isProjectileBusoshokuShrouded();

    /** The weapon that fired the shot, or an empty stack. */
    ItemStack getWeaponUsed();
}
