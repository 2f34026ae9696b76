package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.inomissing.animations.PamuPoseAnimation;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/** Start a Ratatoskr gesture cleanly — stop the current animation, then play the new one unless
 *  the walk-point form is active. */
public final class RisuGestures
{
    /**
     * Static helpers only; the class is never instantiated.
     */
    private RisuGestures() {}

    /**
     * ticks is the play length handed to AnimationComponent.start.
     */
    public static void start(AnimationComponent animations, LivingEntity e, AnimationId<PamuPoseAnimation> id, int ticks)
    {
        // The stop always runs, even in walk-point form. That way no earlier pose keeps playing
        // while the new one is skipped.
        animations.stop(e);
        if (!RisuHelper.isWalk(e))
            animations.start(e, id, ticks);
    }
}
