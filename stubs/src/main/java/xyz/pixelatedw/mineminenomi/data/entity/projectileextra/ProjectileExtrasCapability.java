// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.projectileextra.ProjectileExtrasCapability (plain: one IProjectileExtras per entity, made on first use).
package xyz.pixelatedw.mineminenomi.data.entity.projectileextra;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class ProjectileExtrasCapability {
    private static final Map<Entity, IProjectileExtras> DATA = new WeakHashMap<>();

    public static Optional<IProjectileExtras> get(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, ProjectileExtrasBase::new));
        }
    }
}
