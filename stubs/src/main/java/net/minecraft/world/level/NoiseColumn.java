// Stand-in for Minecraft's net.minecraft.world.level.NoiseColumn (plain: one column of block states from a minimum y).
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NoiseColumn {
    private final int f_151620_;
    private final BlockState[] f_151621_;

    public NoiseColumn(int minY, BlockState[] column) {
        this.f_151620_ = minY;
        this.f_151621_ = column;
    }

    public BlockState m_183556_(int y) {
        int i = y - f_151620_;
        return i >= 0 && i < f_151621_.length ? f_151621_[i] : Blocks.f_50016_.m_49966_();
    }

    public void m_183639_(int y, BlockState state) {
        int i = y - f_151620_;
        if (i >= 0 && i < f_151621_.length) {
            f_151621_[i] = state;
        }
    }
}
