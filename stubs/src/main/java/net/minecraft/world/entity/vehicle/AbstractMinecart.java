// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.AbstractMinecart (plain: a rideable minecart).
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    /**
     * Writes nothing; Minecraft saves any custom display block here.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
