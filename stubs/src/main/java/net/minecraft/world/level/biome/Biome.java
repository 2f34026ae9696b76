// Stand-in for Minecraft's net.minecraft.world.level.biome.Biome (plain: a temperature and what falls from the sky).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public final class Biome {
    private final float temperature;
    private final Precipitation precipitation;

    public Biome(float temperature, Precipitation precipitation) {
        this.temperature = temperature;
        this.precipitation = precipitation;
    }

    public BiomeGenerationSettings m_47536_() {
        return BiomeGenerationSettings.f_47776_;
    }

    public float m_47554_() {
        return temperature;
    }

    public Precipitation m_264600_(BlockPos pos) {
        if (precipitation == Precipitation.NONE) {
            return Precipitation.NONE;
        }
        // Ignores the position: the base temperature alone picks snow; Minecraft also adjusts
        // temperature for height.
        return temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation {
        NONE,
        RAIN,
        SNOW
    }
}
