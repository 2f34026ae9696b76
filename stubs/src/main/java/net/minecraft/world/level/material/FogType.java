// Stand-in for Minecraft's net.minecraft.world.level.material.FogType (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.material;

public enum FogType {
    LAVA, WATER, POWDER_SNOW, NONE
}
