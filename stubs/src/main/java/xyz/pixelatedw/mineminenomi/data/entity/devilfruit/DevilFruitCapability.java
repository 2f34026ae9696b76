// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability (plain: one IDevilFruit per entity, made on first use).
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

public class DevilFruitCapability {
    private static final Map<Entity, IDevilFruit> DATA = new WeakHashMap<>();

    public static Optional<IDevilFruit> get(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, DevilFruitBase::new));
        }
    }

    public static boolean hasDevilFruit(Entity entity, Supplier<? extends Item> fruit) {
        return get(entity).map(df -> df.hasDevilFruit(fruit)).orElse(false);
    }
}
