// Stand-in for Minecraft's net.minecraft.world.level.dimension.LevelStem (a dimension of the data: its type and generator).
package net.minecraft.world.level.dimension;

import net.minecraft.core.Holder;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record LevelStem(Holder<DimensionType> f_63975_, ChunkGenerator f_63976_) {
}
