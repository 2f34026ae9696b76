// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration (a patch of a placed feature).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record RandomPatchConfiguration(int f_191302_, int f_191303_, int f_191305_, Holder<PlacedFeature> f_191304_) implements FeatureConfiguration {
}
