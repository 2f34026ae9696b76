// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (where and how a feature is placed).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    /**
     * Stores no arguments, but Minecraft's context keeps and exposes them.
     */
    public FeaturePlaceContext(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin, FC config) {
    }
}
