// Stand-in for Minecraft's net.minecraft.world.level.levelgen.blending.Blender (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
