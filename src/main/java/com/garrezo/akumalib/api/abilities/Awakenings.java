package com.garrezo.akumalib.api.abilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaDevilFruits;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Awakened techniques: marked abilities that only users of an awakened fruit may unlock, and the
 * extra damage an awakened user deals with them.
 */
public final class Awakenings {
    /** How much harder an awakened user's awakened techniques hit. */
    public static final float AWAKENED_DAMAGE = 1.5F;

    /**
     * Holds registry objects rather than cores, so abilities can be marked before their entries
     * exist; isMarked skips those not yet present.
     */
    private static final List<RegistryObject<? extends AbilityCore<?>>> MARKED = new ArrayList<>();

    private Awakenings() {
    }

    /** Marks the abilities as awakened techniques. */
    @SafeVarargs
    public static void mark(RegistryObject<? extends AbilityCore<?>>... abilities) {
        for (RegistryObject<? extends AbilityCore<?>> ability : abilities) {
            // Marking the same ability twice keeps one entry; lookups scan the whole list.
            if (!MARKED.contains(ability)) {
                MARKED.add(ability);
            }
        }
    }

    public static boolean isMarked(@Nullable AbilityCore<?> core) {
        if (core == null) {
            return false;
        }
        for (RegistryObject<? extends AbilityCore<?>> marked : MARKED) {
            // Cores are compared by identity with the registered entry.
            if (marked.isPresent() && marked.get() == core) {
                return true;
            }
        }
        return false;
    }

    /** Whether the entity has awakened its fruit. */
    public static boolean isAwakened(@Nullable LivingEntity entity) {
        // A null entity, or one without fruit data, counts as not awakened.
        return entity != null && DevilFruitCapability.get(entity).map(df -> df.hasAwakenedFruit()).orElse(false);
    }

    /** Whether the entity may unlock the awakened techniques of this fruit: it ate it and awakened it. */
    public static boolean canUnlock(@Nullable LivingEntity entity, RegistryObject<? extends AkumaNoMiItem> fruit) {
        // Both must hold: eating the fruit without awakening it, or the reverse, is not enough.
        return AkumaDevilFruits.hasFruit(entity, fruit.getId()) && isAwakened(entity);
    }

    /** The damage factor of the entity's technique: more for an awakened user, 1 otherwise. */
    public static float damageFactor(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core) {
        // The factor depends only on the user. Example: a 10 damage hit from an awakened user
        // becomes 15, from anyone else it stays 10.
        return isAwakened(entity) ? AWAKENED_DAMAGE : 1.0F;
    }

    public static float damageFactor(@Nullable LivingEntity entity, @Nullable IAbility ability) {
        // A null ability passes a null core on; the result still follows the user alone.
        return damageFactor(entity, ability == null ? null : ability.getCore());
    }
}
