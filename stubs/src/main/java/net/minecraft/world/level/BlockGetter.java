// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter (reads blocks; clips a ray against block shapes).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    @Nullable
    BlockEntity m_7702_(BlockPos pos);

    BlockState m_8055_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    /** Walks the blocks along the ray, one block at a time, and stops at the first shape or fluid the context selects. */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        if (length < 1.0E-7D) {
            return BlockHitResult.m_82426_(to, Direction.m_122366_(0, 1, 0), BlockPos.m_274446_(to));
        }
        // The ray is sampled about eight times per block instead of the game's exact cell-by-cell
        // walk. When two samples jump diagonally, stepCells fills the gap in fixed x, y, z order.
        // A ray that cuts a corner through a different cell can then skip that cell and test one
        // it never entered.
        int steps = Mth.m_14165_(length * 8.0D) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            if (pos.equals(last)) {
                continue;
            }
            for (BlockPos check : last == null ? java.util.List.of(pos) : stepCells(last, pos)) {
                BlockState state = m_8055_(check);
                FluidState fluid = m_6425_(check);
                VoxelShape blockShape = context.m_45694_(state, this, check);
                BlockHitResult blockHit = blockShape.m_83220_(from, to, check);
                VoxelShape fluidShape = context.m_45698_(fluid, this, check);
                BlockHitResult fluidHit = fluidShape.m_83220_(from, to, check);
                if (blockHit != null || fluidHit != null) {
                    if (blockHit == null) {
                        return fluidHit;
                    }
                    if (fluidHit == null) {
                        return blockHit;
                    }
                    return from.m_82557_(blockHit.m_82450_()) <= from.m_82557_(fluidHit.m_82450_()) ? blockHit : fluidHit;
                }
            }
            last = pos;
        }
        Vec3 d = from.m_82546_(to);
        return BlockHitResult.m_82426_(to, Direction.m_122366_(d.f_82479_, d.f_82480_, d.f_82481_), BlockPos.m_274446_(to));
    }

    // The cells crossed when moving from one block to the next: the ones that differ in one axis at a time.
    private static java.util.List<BlockPos> stepCells(BlockPos from, BlockPos to) {
        java.util.List<BlockPos> cells = new java.util.ArrayList<>();
        int x = from.m_123341_();
        int y = from.m_123342_();
        int z = from.m_123343_();
        if (x != to.m_123341_()) {
            x = to.m_123341_();
            cells.add(new BlockPos(x, y, z));
        }
        if (y != to.m_123342_()) {
            y = to.m_123342_();
            cells.add(new BlockPos(x, y, z));
        }
        if (z != to.m_123343_()) {
            z = to.m_123343_();
            cells.add(new BlockPos(x, y, z));
        }
        return cells;
    }
}
