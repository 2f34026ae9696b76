// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature (something world generation places at a spot).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    public boolean m_225028_(FC config, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // Minecraft checks that origin is writable first, but this stub always calls m_142674_.
        return m_142674_(new FeaturePlaceContext<>(level, generator, random, origin, config));
    }
}
