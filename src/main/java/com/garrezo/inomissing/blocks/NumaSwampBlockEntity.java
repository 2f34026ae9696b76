/*
 * Holds, for one swamp block, the block state it replaced and the UUID of the entity that made it.
 * Both are saved to and read from NBT, so they survive unloading. Each setter marks the entity
 * changed so the data gets saved. The original state defaults to dirt, and maker() resolves the
 * UUID only on a server level.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.init.MissingBlocks;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class NumaSwampBlockEntity extends BlockEntity {

    /**
     * This default is used when nothing was remembered or the saved tag has no Original.
     */
    private BlockState original = Blocks.f_50493_.m_49966_();

    /** The entity that made this swamp, if any. */
    @Nullable
    private UUID maker;

    public NumaSwampBlockEntity(BlockPos pos, BlockState state) {
        super(MissingBlocks.NUMA_SWAMP_ENTITY.get(), pos, state);
    }

    public BlockState getOriginal() {
        return this.original;
    }

    public void setOriginal(BlockState original) {
        this.original = original;
        this.m_6596_();
    }

    public void setMaker(@Nullable UUID maker) {
        this.maker = maker;
        this.m_6596_();
    }

    /** The maker, if it is still a living entity present in this level. */
    @Nullable
    public LivingEntity maker() {
        // Returns null when no maker was set, on the client, or when the UUID finds no living
        // entity in this level, for example after it died or while it is in another dimension.
        return this.maker != null && this.f_58857_ instanceof ServerLevel sl
                && sl.m_8791_(this.maker) instanceof LivingEntity le ? le : null;
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        // The state is written as a compound and read back against the block registry in
        // m_142466_.
        nbt.m_128365_("Original", NbtUtils.m_129202_(this.original));
        if (this.maker != null) {
            nbt.m_128362_("Maker", this.maker);
        }
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        // A missing Maker clears any earlier maker, while a missing Original keeps the current
        // state.
        this.maker = nbt.m_128403_("Maker") ? nbt.m_128342_("Maker") : null;
        if (nbt.m_128441_("Original")) {
            this.original = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), nbt.m_128469_("Original"));
        }
    }
   
}
