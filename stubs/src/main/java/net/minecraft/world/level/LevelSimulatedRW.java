// Stand-in for Minecraft's net.minecraft.world.level.LevelSimulatedRW (reads and writes blocks).
package net.minecraft.world.level;

public interface LevelSimulatedRW extends LevelSimulatedReader, LevelWriter {
}
