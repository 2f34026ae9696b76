// Stand-in for Minecraft's net.minecraft.client.color.block.BlockColors (plain: tint colours registered per block; unregistered blocks are untinted).
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockColor> f_92571_ = new HashMap<>();

    public int m_92577_(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        BlockColor color = this.f_92571_.get(state.m_60734_());
        // Nothing fills this map, so every block gives -1 here, unlike Minecraft's registered
        // vanilla tints.
        return color == null ? -1 : color.m_92566_(state, level, pos, tintIndex);
    }
}
