// Stand-in for Minecraft's net.minecraft.core.GlobalPos (plain: a dimension and a block position).
package net.minecraft.core;

import java.util.Objects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class GlobalPos {
    private final ResourceKey<Level> f_122633_;
    private final BlockPos f_122634_;

    private GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
        this.f_122633_ = dimension;
        this.f_122634_ = pos;
    }

    public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) {
        return new GlobalPos(dimension, pos.m_7949_());
    }

    public ResourceKey<Level> m_122640_() {
        return f_122633_;
    }

    public BlockPos m_122646_() {
        return f_122634_;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlobalPos g && f_122633_.equals(g.f_122633_) && f_122634_.equals(g.f_122634_);
    }

    @Override
    public int hashCode() {
        return Objects.hash(f_122633_, f_122634_);
    }

    @Override
    public String toString() {
        return f_122633_ + " " + f_122634_;
    }
}
