package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.susususu.KarasuHikoAbility;
import com.garrezo.inomissing.animations.SusuPoses;
import com.garrezo.inomissing.init.MissingAnimations;

import net.minecraft.world.entity.LivingEntity;

/**
 * Body scatter amount for the Karasu Hiko crow clips.
 */
public final class SusuScatter {
    private SusuScatter() {}

    /** Scatter from the playing in/out clip; otherwise 1 while in Murder, 0 when not. */
    public static float crows(LivingEntity entity, float partialTick) {
        float inProgress;
        if ((inProgress = ScatteredBody.played(entity, MissingAnimations.SUSU_KARASU_HIKO_IN,
                partialTick)) >= 0) {
            return SusuPoses.karasuHikoInScatter(inProgress);
        }
        float outProgress;
        if ((outProgress = ScatteredBody.played(entity, MissingAnimations.SUSU_KARASU_HIKO_OUT,
                partialTick)) >= 0) {
            return SusuPoses.karasuHikoOutScatter(outProgress);
        }
        // With neither clip playing, the result is exactly 0 or 1.
        return KarasuHikoAbility.isMurder(entity) ? 1 : 0;
    }
}
