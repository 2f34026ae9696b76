// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.FeaturePlaceContext (where and how a feature is placed).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public class FeaturePlaceContext<FC extends FeatureConfiguration> {
    private final WorldGenLevel f_159764_;
    private final ChunkGenerator f_159765_;
    private final RandomSource f_159766_;
    private final BlockPos f_159767_;
    private final FC f_159768_;

    public FeaturePlaceContext(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin, FC config) {
        this.f_159764_ = level;
        this.f_159765_ = generator;
        this.f_159766_ = random;
        this.f_159767_ = origin;
        this.f_159768_ = config;
    }

    public WorldGenLevel m_159774_() {
        return f_159764_;
    }

    public ChunkGenerator m_159775_() {
        return f_159765_;
    }

    public RandomSource m_225041_() {
        return f_159766_;
    }

    public BlockPos m_159777_() {
        return f_159767_;
    }

    public FC m_159778_() {
        return f_159768_;
    }
}
