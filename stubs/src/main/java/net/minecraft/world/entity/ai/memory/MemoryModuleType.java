// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryModuleType (plain: the kinds of memory the addon names).
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;

/**
 * These are plain objects, not registered types, and toString gives the bare name rather than a
 * registry key.
 */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<UUID> f_26334_ = new MemoryModuleType<>("angry_at");
    public static final MemoryModuleType<LivingEntity> f_26372_ = new MemoryModuleType<>("attack_target");
    private final String name;

    public MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
