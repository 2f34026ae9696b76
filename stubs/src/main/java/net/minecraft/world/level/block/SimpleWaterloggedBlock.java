// Stand-in for Minecraft's net.minecraft.world.level.block.SimpleWaterloggedBlock (plain: water fills the block's waterlogged property).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public interface SimpleWaterloggedBlock extends LiquidBlockContainer {
    @Override
    default boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        // Ignores whether the block is already waterlogged, which Minecraft also requires to be
        // false.
        return fluid == Fluids.f_76193_;
    }
}
