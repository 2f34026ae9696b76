// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (plain: the entity, if any, a shape is asked for).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);
    @Nullable
    private final Entity f_193112_;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.f_193112_ = entity;
    }
}
