/*
 * Wraps RikiPoses.chargedPunchCharge as an age-driven PoseAnimation through Pose.ofAge, passing
 * false for the base constructor's last flag.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.api.animations.PoseAnimation;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class RikiChargeAnimation extends PoseAnimation {

	public RikiChargeAnimation(AnimationId<RikiChargeAnimation> id) {
		super(id, PoseAnimation.Pose.ofAge(RikiPoses::chargedPunchCharge), false);
	}
}
