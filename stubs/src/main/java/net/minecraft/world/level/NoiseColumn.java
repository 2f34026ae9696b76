// Stand-in for Minecraft's net.minecraft.world.level.NoiseColumn (plain: one column of block states from a minimum y).
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

public final class NoiseColumn {
    /**
     * Keeps neither argument in this stub; Minecraft's version stores the column for later reads.
     */
    public NoiseColumn(int minY, BlockState[] column) {
    }
}
