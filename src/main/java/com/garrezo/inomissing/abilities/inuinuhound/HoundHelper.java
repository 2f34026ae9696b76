/*
 * Static checks on the hound fruit and its heavy and walk forms, used by the hound abilities to
 * gate use and to decide who counts as a hound.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public final class HoundHelper {

    /**
     * Built by MorphGates.requiring from the heavy and walk morphs; Baying and Hold Fast add it as
     * their can-use check.
     */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(
            MissingMorphs.INU_INU_HOUND_HEAVY, MissingMorphs.INU_INU_HOUND_WALK);

    private HoundHelper() {}

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_HOUND.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_HOUND_HEAVY.get().isActive(entity);
    }

    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.INU_INU_HOUND_WALK.get().isActive(entity);
    }

    public static boolean isHound(LivingEntity entity) {
        // Either form counts; isBeast tests the walk morph.
        return isHeavy(entity) || isBeast(entity);
    }
}
