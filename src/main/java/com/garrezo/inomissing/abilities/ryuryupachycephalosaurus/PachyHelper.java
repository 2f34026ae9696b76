/*
 * Gathers the form checks the pachycephalosaurus abilities share. The static ICanUseEvent gates
 * are added as can-use checks on abilities. The isHeavy, isWalk and isPachy queries serve tick and
 * event code that must re-test the form after use has begun, such as Bounding Leap ending its
 * chain once heavy form is left.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** Small shared predicates for the pachycephalosaurus abilities and events. */
public final class PachyHelper {

    private PachyHelper() {
    }

    /** Either form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY, MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK);

    /** Heavy form exactly. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(
            MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY);

    /** Walk form exactly. */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(
            MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK);

    /** Requires the user to be on the ground. */
    public static final Ability.ICanUseEvent GROUNDED = (entity, ability) -> entity.m_20096_()
            ? Result.success()
            : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));

    /**
     * Asks the heavy morph from MissingMorphs whether it is active on the entity. It is the same
     * morph the heavy point ability returns from getTransformation.
     */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_WALK.get().isActive(entity);
    }

    /**
     * True when either form is active; isWalk is only queried when heavy is inactive.
     */
    public static boolean isPachy(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

}
