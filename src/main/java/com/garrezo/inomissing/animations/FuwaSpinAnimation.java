package com.garrezo.inomissing.animations;

import net.minecraft.client.model.HumanoidModel;

import xyz.pixelatedw.mineminenomi.animations.BodyRotateAnimation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Body-rotating spin animation that also applies a
 * {@link PamuPoseAnimation.Pose} to humanoid models, driven by the
 * animation's completion.
 */
public class FuwaSpinAnimation extends BodyRotateAnimation {

	/** Spin animation using {@link FuwaPoses#tatsumaki} as the pose. */
	public FuwaSpinAnimation(AnimationId<FuwaSpinAnimation> animationId) {
		this(animationId, FuwaPoses::tatsumaki);
	}

	/** Spin animation with a caller-supplied pose method. */
	public FuwaSpinAnimation(AnimationId<FuwaSpinAnimation> animationId, PamuPoseAnimation.Pose pose) {
		// The 40F is passed straight to the superclass.
		super(animationId, 40F);
		// The pose is chosen once in the constructor and reused on every frame.
		this.setAnimationAngles((entity, model, time, distance, limbSwing, headDirection, headPitch) -> {
			// Models that are not humanoid get the body rotation only, with no pose.
			if (model instanceof HumanoidModel<?> humanoid) {
				// Completion is used as the pose progress, so the keyframes span the whole spin.
				pose.pose(humanoid, this.getAnimationCompletion());
			}
		});
	}
}
