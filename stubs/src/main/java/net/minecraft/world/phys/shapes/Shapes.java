// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes (plain: makes and joins box-list shapes).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new ArrayVoxelShape(List.of(new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D)));
    private static final VoxelShape EMPTY = new ArrayVoxelShape(List.of());

    private Shapes() {
    }

    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    public static VoxelShape m_83048_(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (x0 > x1 || y0 > y1 || z0 > z1) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        return m_166049_(x0, y0, z0, x1, y1, z1);
    }

    public static VoxelShape m_166049_(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (x1 - x0 < 1.0E-7D || y1 - y0 < 1.0E-7D || z1 - z0 < 1.0E-7D) {
            return EMPTY;
        }
        if (x0 == 0.0D && y0 == 0.0D && z0 == 0.0D && x1 == 1.0D && y1 == 1.0D && z1 == 1.0D) {
            return BLOCK;
        }
        return new ArrayVoxelShape(List.of(new AABB(x0, y0, z0, x1, y1, z1)));
    }

    public static VoxelShape m_83064_(AABB box) {
        return m_166049_(box.f_82288_, box.f_82289_, box.f_82290_, box.f_82291_, box.f_82292_, box.f_82293_);
    }
}
