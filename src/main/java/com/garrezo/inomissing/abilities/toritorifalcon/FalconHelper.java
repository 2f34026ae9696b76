package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared state for the Falcon fruit — the form gates, the animation timings and the
 * form checks.
 */
public final class FalconHelper {

    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private FalconHelper() {}

    /** Passes when the user is in either falcon form. */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.TORI_TORI_FALCON_ASSAULT, MissingMorphs.TORI_TORI_FALCON_FLY);

    /** Passes only in the fly form. */
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_FALCON_FLY);

    /** Passes only while the user is off the ground. */
    public static final Ability.ICanUseEvent AIRBORNE = (entity, ability) -> entity.m_20096_()
            ? Result.fail(Component.m_237115_("ability.inomissing.needs_air"))
            : Result.success();

    // --- Animation timings (ticks) ------------------------------------------------------

    /** Arashi animation length. */
    public static final int ARASHI_TICKS = 16;

    /** Arashi cast point. */
    public static final int ARASHI_CAST = 9;

    /** Tsubute animation length. */
    public static final int TSUBUTE_TICKS = 14;

    /** Tsubute cast point. */
    public static final int TSUBUTE_CAST = 6;

    /** Kagizume animation length. */
    public static final int KAGIZUME_TICKS = 14;

    /** Kagizume cast point. */
    public static final int KAGIZUME_CAST = 2;

    /** Hayabusa animation length. */
    public static final int HAYABUSA_TICKS = 16;

    /** Hayabusa cast point. */
    public static final int HAYABUSA_CAST = 6;

    // --- Stoop timings ------------------------------------------------------------------

    /** Stoop dive cast point. */
    public static final int DIVE_CAST = 4;

    /** Stoop dive strike length. */
    public static final int DIVE_STRIKE_TICKS = 6;

    /** Stoop landing cast point. */
    public static final int STOOP_CAST = 4;

    /** Stoop landing length. */
    public static final int STOOP_LAND_TICKS = 8;

    // --- Carry timings ------------------------------------------------------------------

    /** Seize animation length. */
    public static final int SEIZE_TICKS = 6;

    /** Seize cast point. */
    public static final int SEIZE_CAST = 4;

    /** Release animation length. */
    public static final int RELEASE_TICKS = 3;

    /** Stops whatever the component is playing and starts {@code id} in its place. */
    public static void gesture(AnimationComponent animation, LivingEntity entity, AnimationId<?> id, int lockFloor) {
        // Stopping first means a new gesture always restarts from its first frame, even when it
        // has the same id as the one already playing.
        animation.stop(entity);
        animation.start(entity, id, lockFloor);
    }

    /** Whether the user is in the fly form. */
    public static boolean isFly(LivingEntity entity) {
        // Only true in the fly form; a user in the hybrid form gets false.
        return MissingMorphs.TORI_TORI_FALCON_FLY.get().isActive(entity);
    }

    /** Whether the user is in the hybrid form. */
    public static boolean isAssault(LivingEntity entity) {
        // Only true in the hybrid form, so isFly and isAssault are never both true for one morph.
        return MissingMorphs.TORI_TORI_FALCON_ASSAULT.get().isActive(entity);
    }
}
