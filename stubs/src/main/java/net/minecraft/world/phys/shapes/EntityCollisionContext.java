// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (plain: the entity, if any, a shape is asked for).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);
    @Nullable
    private final Entity f_193112_;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.f_193112_ = entity;
    }

    @Override
    public boolean m_6226_() {
        return f_193112_ != null && f_193112_.m_6047_();
    }

    @Override
    public boolean m_6513_(VoxelShape shape, BlockPos pos, boolean canAscend) {
        return f_193112_ != null && f_193112_.m_20186_() > pos.m_123342_() + shape.m_83297_(net.minecraft.core.Direction.Axis.Y) - 1.0E-5F;
    }

    @Nullable
    public Entity m_193113_() {
        return f_193112_;
    }
}
