// Stand-in for Minecraft's net.minecraft.world.level.CommonLevelAccessor (entities, blocks and collisions together).
package net.minecraft.world.level;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CommonLevelAccessor extends EntityGetter, LevelReader, LevelSimulatedRW {
    @Override
    default List<VoxelShape> m_183134_(@Nullable Entity entity, AABB box) {
        return EntityGetter.super.m_183134_(entity, box);
    }
}
