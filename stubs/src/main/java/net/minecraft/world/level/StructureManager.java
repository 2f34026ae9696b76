// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level;

public class StructureManager {
}
