package com.garrezo.akumalib.api.morph;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

/** Eye heights of a form by pose. */
public final class MorphEyes {
    private MorphEyes() {
    }

    /** The crouching height while crouching, the standing height otherwise. */
    public static float of(LivingEntity entity, float standing, float crouching) {
        // Any pose but CROUCHING gets the standing height.
        return entity.m_20089_() == Pose.CROUCHING ? crouching : standing;
    }
}
