// Stand-in for Minecraft's net.minecraft.tags.FluidTags (plain: the water and lava tag keys).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> f_13131_ = m_203850_("water");
    public static final TagKey<Fluid> f_13132_ = m_203850_("lava");

    private FluidTags() {
    }

    private static TagKey<Fluid> m_203850_(String name) {
        return TagKey.m_203882_(Registries.f_256808_, new ResourceLocation(name));
    }
}
