// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (plain: a shape as a list of boxes in block space).
package net.minecraft.world.phys.shapes;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class VoxelShape {
    protected final List<AABB> boxes;

    protected VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    public double m_83297_(Direction.Axis axis) {
        return boxes.stream().mapToDouble(b -> b.m_82374_(axis)).max().orElse(Double.NEGATIVE_INFINITY);
    }

    public AABB m_83215_() {
        if (boxes.isEmpty()) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        AABB bounds = boxes.get(0);
        for (AABB box : boxes) {
            bounds = bounds.m_82367_(box);
        }
        return bounds;
    }

    public List<AABB> m_83299_() {
        return boxes;
    }

    public VoxelShape m_83216_(double x, double y, double z) {
        return boxes.isEmpty() ? this : new ArrayVoxelShape(boxes.stream().map(b -> b.m_82386_(x, y, z)).toList());
    }

    @Nullable
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        if (boxes.isEmpty()) {
            return null;
        }
        Vec3 delta = to.m_82546_(from);
        if (delta.m_82556_() < 1.0E-7D) {
            return null;
        }
        Vec3 inside = from.m_82549_(delta.m_82490_(0.001D));
        for (AABB box : boxes) {
            if (box.m_82338_(pos).m_82390_(inside)) {
                return new BlockHitResult(inside, Direction.m_122366_(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_(), pos, true);
            }
        }
        return AABB.m_82342_(boxes, from, to, pos);
    }

    @Override
    public boolean equals(Object o) {
        // Two shapes are equal here when their box lists match in order, while Minecraft's
        // VoxelShape does not override equals and so compares by identity.
        return o instanceof VoxelShape other && boxes.equals(other.boxes);
    }

    @Override
    public int hashCode() {
        return boxes.hashCode();
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
