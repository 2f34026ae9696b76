// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (plain: a fluid and its state values).
package net.minecraft.world.level.material;

import com.google.common.collect.ImmutableMap;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Fluid m_76152_() {
        return this.f_61112_;
    }

    public boolean m_76170_() {
        return m_76152_().m_7444_(this);
    }

    public boolean m_76178_() {
        return m_76152_().m_6759_();
    }

    public int m_76186_() {
        return m_76152_().m_7430_(this);
    }

    public float m_76182_() {
        return m_76186_() / 9.0F;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return m_76152_().m_205067_(tag);
    }

    public boolean m_192917_(Fluid fluid) {
        return m_76152_() == fluid;
    }

    public BlockState m_76188_() {
        return m_76152_().m_5804_(this);
    }
}
