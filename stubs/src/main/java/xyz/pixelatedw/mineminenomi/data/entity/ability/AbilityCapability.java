// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability (plain: one IAbilityData per entity, made on first use).
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class AbilityCapability {
    /**
     * Held only in memory here, unlike the base mod, which saves it with the entity.
     */
    private static final Map<Entity, IAbilityData> DATA = new WeakHashMap<>();

    public static Optional<IAbilityData> get(Entity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, AbilityDataBase::new));
        }
    }

    public static boolean hasUnlockedAbility(LivingEntity entity, AbilityCore<?> core) {
        return get(entity).map(data -> data.hasUnlockedAbility(core)).orElse(false);
    }
}
