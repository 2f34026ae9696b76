// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlockContainer (a block that can take in a fluid).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface LiquidBlockContainer {
    boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid);
}
