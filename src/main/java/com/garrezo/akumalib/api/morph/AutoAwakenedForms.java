package com.garrezo.akumalib.api.morph;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaDevilFruits;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Forms that become awakened forms by themselves: an awakened Zoan user's current form, and the
 * point forms other fruits declare as awakened.
 */
public final class AutoAwakenedForms {
    /**
     * An entry with a null fruit is never matched.
     */
    private record Points(@Nullable RegistryObject<?> fruit, List<RegistryObject<?>> forms) {
    }

    private static final List<Points> POINTS = new ArrayList<>();

    private AutoAwakenedForms() {
    }

    /** An awakened user of the fruit counts these point forms as awakened forms. */
    public static void awakenAsPoints(RegistryObject<?> fruit, RegistryObject<?>[] points) {
        // The fruit is looked up by its id when asked, so a fruit registered later is still found.
        List<RegistryObject<?>> forms = new ArrayList<>();
        for (RegistryObject<?> point : points) {
            // Null points are dropped, so autoForm can call isPresent on every point.
            if (point != null) {
                forms.add(point);
            }
        }
        // Entries are appended, never replaced. Only the first entry whose fruit the entity has is
        // ever consulted.
        POINTS.add(new Points(fruit, forms));
    }

    /** The awakened form the entity is in, or null. */
    @Nullable
    public static MorphInfo autoForm(@Nullable LivingEntity entity) {
        if (entity == null || !Awakenings.isAwakened(entity)) {
            return null;
        }
        MorphInfo form = DevilFruitCapability.get(entity).flatMap(df -> df.getCurrentMorph()).orElse(null);
        if (form == null) {
            return null;
        }
        // The first matching fruit decides: the form is awakened only if it is one of that entry's
        // points, and anything else gives null, even for a Zoan. Only an entity that matches no
        // entry falls back to the Zoan rule.
        for (Points entry : POINTS) {
            if (entry.fruit() != null && AkumaDevilFruits.hasFruit(entity, entry.fruit().getId())) {
                for (RegistryObject<?> point : entry.forms()) {
                    // Compared by identity with the registered object.
                    if (point.isPresent() && point.get() == form) {
                        return form;
                    }
                }
                return null;
            }
        }
        return AkumaDevilFruits.isZoan(entity) ? form : null;
    }
}
