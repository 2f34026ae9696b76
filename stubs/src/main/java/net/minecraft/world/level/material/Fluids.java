// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids (plain: empty, water and lava, with their vanilla tags bound).
package net.minecraft.world.level.material;

import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Fluids {
    public static final Fluid f_76191_ = m_76197_("empty", new Simple(0, true, null));
    public static final Fluid f_76193_ = m_76197_("water", new Simple(8, false, "water"));
    public static final Fluid f_76195_ = m_76197_("lava", new Simple(8, false, "lava"));

    static {
        // Binds each tag to one fluid here; Minecraft fills fluid tags from data packs, and there
        // water and lava also hold their flowing forms, which this stub lacks.
        Map<net.minecraft.tags.TagKey<Fluid>, List<Holder<Fluid>>> tags = Map.of(
            FluidTags.f_13131_, List.of(f_76193_.m_205069_()),
            FluidTags.f_13132_, List.of(f_76195_.m_205069_()));
        ((MappedRegistry<Fluid>) BuiltInRegistries.f_257020_).m_203652_(tags);
    }

    private static <T extends Fluid> T m_76197_(String name, T fluid) {
        return Registry.m_122965_(BuiltInRegistries.f_257020_, new ResourceLocation(name), fluid);
    }

    private static final class Simple extends Fluid {
        private final int amount;
        private final boolean empty;
        private final String block;

        Simple(int amount, boolean empty, String block) {
            this.amount = amount;
            this.empty = empty;
            this.block = block;
        }

        @Override
        protected boolean m_6759_() {
            return empty;
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return !empty;
        }

        @Override
        public int m_7430_(FluidState state) {
            return amount;
        }

        @Override
        protected BlockState m_5804_(FluidState state) {
            if ("water".equals(block)) {
                return Blocks.f_49990_.m_49966_();
            }
            if ("lava".equals(block)) {
                return Blocks.f_49991_.m_49966_();
            }
            return Blocks.f_50016_.m_49966_();
        }
    }
}
