// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability (plain: one IEntityStats per entity, made on first use).
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class EntityStatsCapability {
    private static final Map<Entity, IEntityStats> DATA = new WeakHashMap<>();

    public static Optional<IEntityStats> get(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, EntityStatsBase::new));
        }
    }
}
