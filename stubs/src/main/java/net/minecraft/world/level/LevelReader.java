// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (reads a level: blocks, biomes, heights, light).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockAndTintGetter, CollisionGetter, SignalGetter {
    ChunkAccess m_6325_(int chunkX, int chunkZ);

    int m_6924_(Heightmap.Types type, int x, int z);

    boolean m_5776_();

    DimensionType m_6042_();

    RegistryAccess m_9598_();

    Holder<Biome> m_204166_(BlockPos pos);

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    default boolean m_46855_(AABB box) {
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_), Mth.m_14165_(box.f_82291_) - 1, Mth.m_14165_(box.f_82292_) - 1, Mth.m_14165_(box.f_82293_) - 1)) {
            if (!m_8055_(pos).m_60819_().m_76178_()) {
                return true;
            }
        }
        return false;
    }

    default boolean m_46805_(BlockPos pos) {
        // Always true, so no position counts as unloaded; Minecraft asks whether its chunk is
        // loaded.
        return true;
    }

    default boolean m_46749_(BlockPos pos) {
        // Also always true; Minecraft checks the chunk here too.
        return true;
    }

    default ChunkAccess m_46865_(BlockPos pos) {
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }
}
