// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (plain: the highest matching block of each column of a chunk).
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {
    public static final Predicate<BlockState> f_64230_ = state -> !state.m_60795_();
    public static final Predicate<BlockState> f_64231_ = state -> state.m_280555_();
    private final ChunkAccess f_64234_;
    private final Types f_64236_;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.f_64234_ = chunk;
        this.f_64236_ = type;
        java.util.Arrays.fill(heights, chunk.m_141937_());
    }

    public boolean m_64249_(int x, int y, int z, BlockState state) {
        int i = x + z * 16;
        // Heights only rise here, but Minecraft also lowers a column, scanning down, when its top
        // matching block is replaced by a non-matching one.
        if (y + 1 > heights[i] && f_64236_.m_64299_().test(state)) {
            heights[i] = y + 1;
            return true;
        }
        return false;
    }

    public int m_64242_(int x, int z) {
        return heights[x + z * 16];
    }

    public enum Types {
        WORLD_SURFACE_WG(f_64230_),
        WORLD_SURFACE(f_64230_),
        OCEAN_FLOOR_WG(f_64231_),
        OCEAN_FLOOR(f_64231_),
        MOTION_BLOCKING(state -> state.m_280555_() || !state.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(state -> (state.m_280555_() || !state.m_60819_().m_76178_()) && !(state.m_60734_() instanceof LeavesBlock));

        private final Predicate<BlockState> f_64274_;

        Types(Predicate<BlockState> opaque) {
            this.f_64274_ = opaque;
        }

        public Predicate<BlockState> m_64299_() {
            return f_64274_;
        }
    }
}
