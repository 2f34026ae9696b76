// Stand-in for Minecraft's net.minecraft.world.level.LevelSimulatedReader (tests a block or fluid at a position).
package net.minecraft.world.level;

/**
 * Declares nothing in this stub; Minecraft's version tests block states and fluids at a position.
 */
public interface LevelSimulatedReader {
}
