// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain (plain: an entity's remembered values by memory kind).
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public boolean m_21874_(MemoryModuleType<?> type) {
        return this.memories.get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        // This stub accepts any memory kind, whereas Minecraft's Brain throws for a kind it was
        // not built with.
        return Optional.ofNullable((U) this.memories.get(type));
    }

    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (value == null) {
            this.memories.remove(type);
        } else {
            this.memories.put(type, value);
        }
    }

    public <U> void m_21936_(MemoryModuleType<U> type) {
        this.memories.remove(type);
    }
}
