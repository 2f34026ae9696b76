// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock (plain: a block that holds a fluid; no shape).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    private final java.util.function.Supplier<? extends Fluid> fluid;

    public LiquidBlock(java.util.function.Supplier<? extends Fluid> fluid, BlockBehaviour.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Always gives the fluid's default state because this stub has no level property, while
     * Minecraft's liquid block picks a flowing state from its level.
     */
    @Override
    public FluidState m_5888_(BlockState state) {
        return fluid.get().m_76145_();
    }
}
