package com.garrezo.inomissing.client;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Reads how far a body that breaks apart (into crows, into pages) has come through the clip that
 * scatters or gathers it.
 */
public final class ScatteredBody {
    private ScatteredBody() {}

    /**
     * How far the entity has played the given clip, 0 at its start to 1 at its length, with the
     * partial tick; -1 when it is not playing that clip.
     */
    public static float played(LivingEntity entity, AnimationId<?> id, float partialTick) {
        Animation<?, ?> animation = AnimationCapability.getAnimation(entity);
        // Ids are compared by reference, so only the same AnimationId instance counts as the clip.
        if (animation == null || !animation.isPlaying() || animation.getId() != id) {
            return -1.0F;
        }
        float length = animation.getAnimationInitialDuration();
        // A clip played until stopped has no length to measure against, so it counts as done.
        if (length <= 0) {
            return 1.0F;
        }
        // For example, a length of 20 at time 9 with partial tick 0.5 gives 0.475. Time run past
        // the length stays at 1.
        return Math.min(1.0F, (animation.getTime() + partialTick) / length);
    }
}
