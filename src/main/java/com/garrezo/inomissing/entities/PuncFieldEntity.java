/*
 * Adds a synced tag to a silk prison holding swollen block positions as packed longs: swell
 * replaces the whole tag and swollen reads the array back, so every update sends the full set. The
 * culling box reaches 8 blocks further out horizontally than its radius.
 */
package com.garrezo.inomissing.entities;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A silk prison variant that syncs the positions of its swollen blocks to
 * clients.
 */
public class PuncFieldEntity extends SilkPrisonEntity {

    private static final EntityDataAccessor<CompoundTag> SWOLLEN = SynchedEntityData.m_135353_(PuncFieldEntity.class, EntityDataSerializers.f_135042_);

    public PuncFieldEntity(EntityType<? extends PuncFieldEntity> type, Level world) {
        super(type, world);
    }

    public PuncFieldEntity(EntityType<? extends PuncFieldEntity> type, Level world, Vec3 origin, float yaw) {
        super(type, world, origin, yaw);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts as an empty tag with no "at" key until swell is first called.
        this.f_19804_.m_135372_(SWOLLEN, new CompoundTag());
    }

    public void swell(Collection<BlockPos> swallowed) {
        CompoundTag nbt = new CompoundTag();
        // Each position is packed into one long, in the collection's order; duplicates are kept.
        nbt.m_128388_("at", swallowed.stream().mapToLong(BlockPos::m_121878_).toArray());
        this.f_19804_.m_135381_(SWOLLEN, nbt);
    }

    public long[] swollen() {
        return this.f_19804_.m_135370_(SWOLLEN).m_128467_("at");
    }

    @Override
    public AABB m_6921_() {
        // Centred on the entity; for radius 4, the half-widths are 12, 4 and 12.
        return new AABB(this.m_20182_(), this.m_20182_()).m_82377_(this.getRadius() + 8.0D, this.getRadius(), this.getRadius() + 8.0D);
    }
}
