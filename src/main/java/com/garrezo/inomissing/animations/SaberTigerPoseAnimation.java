/*
 * Drives a PamuPoseAnimation.Pose from this animation's own timer. Each frame the angle callback
 * reads the client partial tick and computes t, then hands the result to the pose. The curve
 * stored at construction is used by every call to t.
 */
package com.garrezo.inomissing.animations;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Applies a pose to humanoid models each frame; the raw progress through the
 * animation is mapped by {@code curve} before it is passed to the pose.
 */
public class SaberTigerPoseAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

	/**
	 * Applied by t after the clamp, so it receives values no greater than 1. The identity curve
	 * from the short constructor passes raw progress through unchanged.
	 */
	private final Float2FloatFunction curve;

	public SaberTigerPoseAnimation(AnimationId<SaberTigerPoseAnimation> id, @Nullable PamuPoseAnimation.Pose pose, Float2FloatFunction curve) {
		super(id);
		this.curve = curve;
		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			// A null pose makes the animation do nothing. Models that are not a HumanoidModel are
			// skipped, because the pose takes a humanoid.
			if (pose == null || !(model instanceof HumanoidModel<?> hm))
				return;
			// The pattern variable is HumanoidModel<?>, so this unchecked cast restores the
			// LivingEntity type that pose.pose expects.
			@SuppressWarnings("unchecked")
			HumanoidModel<LivingEntity> humanoid = (HumanoidModel<LivingEntity>) hm;
			pose.pose(humanoid, this.t(Minecraft.m_91087_().m_91296_()));
		});
	}

	public SaberTigerPoseAnimation(AnimationId<SaberTigerPoseAnimation> id, @Nullable PamuPoseAnimation.Pose pose) {
		this(id, pose, f -> f);
	}

	/**
	 * Computes (elapsed ticks + partial tick) / initial duration, caps it at 1, then runs it
	 * through curve. For example, time 3, tick 0.5 and duration 7 give 0.5, and a curve f -> f * f
	 * would return 0.25.
	 */
	public float t(float tick) {
		float t = Math.min(1.0F, (this.getTime() + tick) / this.getAnimationInitialDuration());
		return this.curve.get(t);
	}
}
