// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeManager (looks up biomes for world generation).
package net.minecraft.world.level.biome;

public class BiomeManager {
}
