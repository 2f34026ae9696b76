// Stand-in for Minecraft's net.minecraft.world.level.block.RenderShape (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
