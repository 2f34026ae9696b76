// Stand-in for Minecraft's net.minecraft.world.level.levelgen.GenerationStep (plain: keeps state, runs the addon's code where the host would).
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS, UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION
    }

    public enum Carving {
        AIR, LIQUID
    }
}
