// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability (plain: one IHakiData per entity, made on first use).
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class HakiCapability {
    private static final Map<Entity, IHakiData> DATA = new WeakHashMap<>();

    public static Optional<IHakiData> get(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, HakiDataBase::new));
        }
    }
}
