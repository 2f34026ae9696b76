// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FishingHook (plain: a projectile kind the addon checks for; flies like any projectile).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }

    /**
     * Defines no synched data, unlike Minecraft's hook.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }
}
