// Stand-in for Minecraft's net.minecraft.world.entity.Targeting (plain: an entity that has a target).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

public interface Targeting {
    @Nullable
    LivingEntity m_5448_();
}
