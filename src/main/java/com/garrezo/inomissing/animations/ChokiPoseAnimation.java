/*
 * Builds a PamuPoseAnimation whose pose step first runs the given pose and then, only when the
 * model is a ChokiChokiModel, applies the Blades callback with the same progress.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.models.morphs.partials.ChokiChokiModel;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class ChokiPoseAnimation extends PamuPoseAnimation {
    public ChokiPoseAnimation(AnimationId<PamuPoseAnimation> animationId, PamuPoseAnimation.Pose pose, Blades blades) {
        super(animationId, (model, progress) -> {
            pose.pose(model, progress);
            if (model instanceof ChokiChokiModel<?> chokiChokiModel) {
                blades.set(chokiChokiModel, progress);
            }
        });
    }

    public interface Blades {
        void set(ChokiChokiModel<?> model, float progress);
    }
}
