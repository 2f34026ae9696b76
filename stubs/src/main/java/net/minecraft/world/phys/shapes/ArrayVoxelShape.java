// Stand-in for Minecraft's net.minecraft.world.phys.shapes.ArrayVoxelShape (plain: a shape made of given boxes).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class ArrayVoxelShape extends VoxelShape {
    ArrayVoxelShape(List<AABB> boxes) {
        super(boxes);
    }
}
