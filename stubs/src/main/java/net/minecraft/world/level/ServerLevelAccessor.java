// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor (a level on the server side).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    default void m_47205_(Entity entity) {
        m_7967_(entity);
        for (Entity passenger : entity.m_20197_()) {
            m_47205_(passenger);
        }
    }
}
