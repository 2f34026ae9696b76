// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeGenerationSettings (plain: a biome's features; the stand-in biome has none).
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class BiomeGenerationSettings {
    public static final BiomeGenerationSettings f_47776_ = new BiomeGenerationSettings(List.of());
    private final List<ConfiguredFeature<?, ?>> f_47779_;

    public BiomeGenerationSettings(List<ConfiguredFeature<?, ?>> flowerFeatures) {
        this.f_47779_ = flowerFeatures;
    }

    public List<ConfiguredFeature<?, ?>> m_47815_() {
        return f_47779_;
    }
}
