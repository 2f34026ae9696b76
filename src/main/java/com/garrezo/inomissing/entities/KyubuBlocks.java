/*
 * Declares a block state getter plus two float-returning methods, one taking a float argument.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.world.level.block.state.BlockState;

public interface KyubuBlocks {
    BlockState getBlockState();

    float getStack(float droplet);

    float getSize();
}
