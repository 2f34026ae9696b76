package com.garrezo.akumalib.api.races;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Fishman sub-races given by lineage traits, and the look each gives its holder. */
public final class AkumaFishmen {
    /** A fishman look. */
    public enum Look {
        WOTAN,
        SHARK,
        OCTOPUS
    }

    private static final Map<ResourceLocation, Look> SUB_RACES = new HashMap<>();

    private AkumaFishmen() {
    }

    /** Holding the trait makes its holder a fishman of this look. */
    public static void declareSubRace(ResourceLocation trait, Look look) {
        // A later declaration for the same trait replaces the earlier look.
        SUB_RACES.put(trait, look);
    }

    /** The fishman look the entity's traits give it, or null. */
    @Nullable
    public static Look look(LivingEntity entity) {
        // With several fishman traits, the order AkumaTraits.of returns them in decides the look.
        for (ResourceLocation trait : AkumaTraits.of(entity)) {
            Look look = SUB_RACES.get(trait);
            if (look != null) {
                return look;
            }
        }
        return null;
    }
}
