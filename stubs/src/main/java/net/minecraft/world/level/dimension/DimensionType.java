// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType (plain: the dimension settings the files read, and the build height).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean f_223549_, boolean f_63857_, double f_63859_, int f_156647_, int f_156648_) {
}
