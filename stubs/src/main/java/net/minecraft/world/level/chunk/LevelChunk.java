// Stand-in for Minecraft's net.minecraft.world.level.chunk.LevelChunk (plain: a view of its level's blocks and block entities in one chunk).
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk extends ChunkAccess {
    private final Level f_62776_;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.f_62776_ = level;
    }

    public Level m_62953_() {
        return f_62776_;
    }

    public Map<BlockPos, BlockEntity> m_62954_() {
        // A new map is built on each call, so changes to it do not reach the chunk; Minecraft
        // returns the chunk's own block-entity map.
        Map<BlockPos, BlockEntity> map = new LinkedHashMap<>();
        for (BlockEntity be : f_62776_.blockEntitiesInChunk(f_187604_.f_45578_, f_187604_.f_45579_)) {
            map.put(be.m_58899_(), be);
        }
        return map;
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return f_62776_.m_7702_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return f_62776_.m_8055_(pos);
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return f_62776_.m_6425_(pos);
    }

    @Nullable
    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        BlockState old = f_62776_.m_8055_(pos);
        return f_62776_.m_7731_(pos, state, moving ? 64 | 2 : 2) ? old : null;
    }

    @Override
    public int m_5885_(Heightmap.Types type, int x, int z) {
        return f_62776_.m_6924_(type, x, z) - 1;
    }

    @Override
    public int m_141928_() {
        return f_62776_.m_141928_();
    }

    @Override
    public int m_141937_() {
        return f_62776_.m_141937_();
    }
}
