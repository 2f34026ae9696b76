// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (plain: an entity with an owner, found by id in its level).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.EntityGetter;

public interface OwnableEntity {
    @Nullable
    UUID m_21805_();

    EntityGetter m_9236_();

    @Nullable
    default LivingEntity m_269323_() {
        UUID id = this.m_21805_();
        return id == null ? null : this.m_9236_().m_46003_(id);
    }
}
