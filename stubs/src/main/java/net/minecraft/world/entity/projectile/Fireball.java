// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Fireball (plain: a powered projectile shown as a fire charge).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Fireball extends AbstractHurtingProjectile implements ItemSupplier {
    /**
     * Always empty here, so a fire charge is always shown; Minecraft lets the item be set, synced
     * and saved.
     */
    private ItemStack item = ItemStack.f_41583_;

    public Fireball(EntityType<? extends Fireball> type, Level level) {
        super(type, level);
    }

    public Fireball(EntityType<? extends Fireball> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        super(type, x, y, z, dx, dy, dz, level);
    }

    public Fireball(EntityType<? extends Fireball> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        super(type, shooter, dx, dy, dz, level);
    }

    @Override
    public ItemStack m_7846_() {
        return this.item.m_41619_() ? new ItemStack(Items.f_42613_) : this.item;
    }
}
