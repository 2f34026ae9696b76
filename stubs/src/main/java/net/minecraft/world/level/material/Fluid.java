// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid (plain: a fluid type with one source state).
package net.minecraft.world.level.material;

import com.google.common.collect.ImmutableMap;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
    private final Holder.Reference<Fluid> f_205066_ = ((MappedRegistry<Fluid>) BuiltInRegistries.f_257020_).m_203693_(this);
    private final FluidState f_76142_;

    protected Fluid() {
        // Builds the default state with no properties, where Minecraft builds it from the fluid's
        // state definition.
        this.f_76142_ = new FluidState(this, ImmutableMap.of());
    }

    public final FluidState m_76145_() {
        return f_76142_;
    }

    public boolean m_205067_(TagKey<Fluid> tag) {
        return f_205066_.m_203656_(tag);
    }

    public Holder.Reference<Fluid> m_205069_() {
        return f_205066_;
    }

    protected boolean m_6759_() {
        return false;
    }

    public abstract boolean m_7444_(FluidState state);

    public abstract int m_7430_(FluidState state);

    protected abstract BlockState m_5804_(FluidState state);
}
