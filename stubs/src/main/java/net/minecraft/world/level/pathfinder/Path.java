// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.Path (plain: a list of nodes to a target, followed one by one).
package net.minecraft.world.level.pathfinder;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Path {
    private final List<Node> f_77362_;
    private int f_77365_;
    private final BlockPos f_77367_;
    private final boolean f_77369_;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.f_77362_ = nodes;
        this.f_77367_ = target;
        this.f_77369_ = reached;
    }

    public void m_77374_() {
        ++f_77365_;
    }

    public boolean m_77392_() {
        return f_77365_ >= f_77362_.size();
    }

    @Nullable
    public Node m_77395_() {
        return f_77362_.isEmpty() ? null : f_77362_.get(f_77362_.size() - 1);
    }

    public int m_77398_() {
        return f_77362_.size();
    }

    public int m_77399_() {
        return f_77365_;
    }

    public Vec3 m_77382_(Entity entity, int index) {
        Node node = f_77362_.get(index);
        double width = (int) (entity.m_20205_() + 1.0F) * 0.5D;
        return new Vec3(node.f_77271_ + width, node.f_77272_, node.f_77273_ + width);
    }

    public Vec3 m_77380_(Entity entity) {
        return m_77382_(entity, f_77365_);
    }

    public BlockPos m_77400_() {
        return f_77362_.get(f_77365_).m_77288_();
    }

    public boolean m_77403_() {
        return f_77369_;
    }

    public BlockPos m_77406_() {
        return f_77367_;
    }

    @Override
    public String toString() {
        return "Path(length=" + f_77362_.size() + ")";
    }
}
