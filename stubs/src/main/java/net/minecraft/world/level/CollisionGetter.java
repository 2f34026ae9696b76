// Stand-in for Minecraft's net.minecraft.world.level.CollisionGetter (block and entity collisions in a box).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    List<VoxelShape> m_183134_(@Nullable Entity entity, AABB box);

    default boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) {
        VoxelShape shape = state.m_60742_(this, pos, context);
        // A getter that is not an EntityGetter gives false here for any non-empty shape, where the
        // game's default says unobstructed.
        return shape.m_83281_() || this instanceof EntityGetter entities && entities.m_5450_(null, shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    default boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    default boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    default boolean m_45756_(@Nullable Entity entity, AABB box) {
        for (VoxelShape shape : m_186434_(entity, box)) {
            if (!shape.m_83281_()) {
                return false;
            }
        }
        for (VoxelShape shape : m_183134_(entity, box)) {
            if (!shape.m_83281_()) {
                return false;
            }
        }
        // The game also fails an entity's box that crosses the world border, which is not checked
        // here.
        return true;
    }

    default Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        CollisionContext context = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
        // The game also scans one cell further out, for blocks with oversized collision shapes.
        int x0 = Mth.m_14107_(box.f_82288_ - 1.0E-7D);
        int y0 = Mth.m_14107_(box.f_82289_ - 1.0E-7D);
        int z0 = Mth.m_14107_(box.f_82290_ - 1.0E-7D);
        int x1 = Mth.m_14107_(box.f_82291_ + 1.0E-7D);
        int y1 = Mth.m_14107_(box.f_82292_ + 1.0E-7D);
        int z1 = Mth.m_14107_(box.f_82293_ + 1.0E-7D);
        for (BlockPos pos : BlockPos.m_121976_(x0, y0, z0, x1, y1, z1)) {
            BlockState state = m_8055_(pos);
            if (state.m_60795_()) {
                continue;
            }
            VoxelShape shape = state.m_60742_(this, pos, context).m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (!shape.m_83281_() && shape.m_83299_().stream().anyMatch(b -> b.m_82381_(box))) {
                shapes.add(shape);
            }
        }
        return shapes;
    }
}
