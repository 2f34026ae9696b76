/*
 * Turns any function taking a HumanoidModel and a float, such as the OshiPoses methods, into a
 * PoseAnimation by wrapping it with PoseAnimation.Pose.ofT.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseAnimation;

import net.minecraft.client.model.HumanoidModel;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class PamuPoseAnimation extends PoseAnimation {

    public PamuPoseAnimation(AnimationId<PamuPoseAnimation> id, Pose pose) {
        // mirror defaults to false.
        this(id, pose, false);
    }

    public PamuPoseAnimation(AnimationId<PamuPoseAnimation> id, Pose pose, boolean mirror) {
        super(id, PoseAnimation.Pose.ofT(pose::pose), mirror);
    }

    public interface Pose {
        void pose(HumanoidModel<?> model, float t);
    }
}
