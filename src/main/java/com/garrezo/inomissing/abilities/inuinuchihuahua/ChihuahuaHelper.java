/*
 * Holds the use gates and form tests shared by the chihuahua abilities, all built on the two
 * chihuahua morphs from MissingMorphs.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public final class ChihuahuaHelper {

    private ChihuahuaHelper() {}
    /**
     * Built from both chihuahua morphs, while HEAVY_POINT below names only the heavy one.
     */
    public static final Ability.ICanUseEvent ANY_FORM = MorphGates.requiring(MissingMorphs.INU_INU_CHIHUAHUA_HEAVY,
            MissingMorphs.INU_INU_CHIHUAHUA_WALK);
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.INU_INU_CHIHUAHUA_HEAVY);

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_CHIHUAHUA_HEAVY.get().isActive(entity);
    }

    public static boolean isBeast(LivingEntity entity) {
        return MissingMorphs.INU_INU_CHIHUAHUA_WALK.get().isActive(entity);
    }

    /**
     * True in either form; isHeavy and isBeast each read one morph's isActive state for the
     * entity.
     */
    public static boolean isChihuahua(LivingEntity entity) {
        return isHeavy(entity) || isBeast(entity);
    }
}
