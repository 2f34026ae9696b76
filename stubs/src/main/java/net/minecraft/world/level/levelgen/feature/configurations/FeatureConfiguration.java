// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
