// Stand-in for Minecraft's net.minecraft.world.entity.vehicle.Boat (plain: a rideable boat that carries up to two passengers).
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public Boat(Level level, double x, double y, double z) {
        this(EntityType.f_20552_, level);
        this.m_6034_(x, y, z);
    }

    public net.minecraft.world.item.Item m_38369_() {
        return net.minecraft.world.item.Items.f_42453_;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Minecraft also refuses passengers while the boat's eye is in water; here only the count
        // of two is checked.
        return this.m_20197_().size() < 2;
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

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
