/*
 * Shared morph checks for the dachshund abilities. It provides two use gates, EITHER_POINT for
 * heavy or walk point and WALK_POINT for walk point only, plus boolean tests for which morph is
 * active.
 */
package com.garrezo.inomissing.abilities.inuinudachshund;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public final class DachshundHelper {

    private DachshundHelper() {
    }

    /**
     * BigBarkAbility uses this gate, so the bark works in either form.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.INU_INU_DACHSHUND_HEAVY,
            MissingMorphs.INU_INU_DACHSHUND_WALK);
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.INU_INU_DACHSHUND_WALK);

    public static boolean isHeavy(LivingEntity entity) {
        return ((MorphInfo) MissingMorphs.INU_INU_DACHSHUND_HEAVY.get()).isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return ((MorphInfo) MissingMorphs.INU_INU_DACHSHUND_WALK.get()).isActive(entity);
    }

    public static boolean isDachshund(LivingEntity entity) {
        // True if either morph is active, which matches the set of forms EITHER_POINT allows.
        return isHeavy(entity) || isWalk(entity);
    }
}
