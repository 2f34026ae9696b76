// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacedFeature (a configured feature and where it goes).
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> f_191775_, List<PlacementModifier> f_191776_) {
    public boolean m_226357_(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : f_191776_) {
            positions = positions.flatMap(p -> modifier.m_213676_(random, p));
        }
        ConfiguredFeature<?, ?> feature = f_191775_.m_203334_();
        boolean placed = false;
        for (BlockPos pos : (Iterable<BlockPos>) positions::iterator) {
            placed |= feature.m_224953_(level, generator, random, pos);
        }
        return placed;
    }
}
