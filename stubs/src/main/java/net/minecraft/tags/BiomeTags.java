// Stand-in for Minecraft's net.minecraft.tags.BiomeTags (plain: the biome tag keys the files check).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207607_ = m_207630_("is_badlands");

    private BiomeTags() {
    }

    private static TagKey<Biome> m_207630_(String name) {
        return TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(name));
    }
}
