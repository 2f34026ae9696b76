// Stand-in for the base mod's projectile extras data (plain: keeps a shot's haki flags and weapon).
package xyz.pixelatedw.mineminenomi.data.entity.projectileextra;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ProjectileExtrasBase implements IProjectileExtras {
    protected final Entity owner;
    /**
     * No setter exists here, so flags stay false and weapon empty, unlike the mod.
     */
    private boolean imbued;
    private boolean shrouded;
    private ItemStack weapon = ItemStack.f_41583_;

    public ProjectileExtrasBase(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    @Override
    public boolean isProjectileBusoshokuImbued() {
        return this.imbued;
    }

    @Override
    public boolean isProjectileBusoshokuShrouded() {
        return this.shrouded;
    }

    @Override
    public ItemStack getWeaponUsed() {
        return this.weapon;
    }
}
