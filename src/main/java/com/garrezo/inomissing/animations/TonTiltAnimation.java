/*
 * Applies a pose and a whole-body pitch tilt to a humanoid model from the animation's elapsed
 * time. The angles callback writes the pose from completion(), and the post-angles callback reads
 * a pitch in degrees from the same completion before shifting and rotating the pose stack.
 */
package com.garrezo.inomissing.animations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * A time-driven pose combined with a pitch tilt of the whole body, on the
 * public {@code Animation} API.
 */
public class TonTiltAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

	/**
	 * ORIGIN minus TonPoses.PITCH_PIVOT gives a pivot of 0.601.
	 */
	private static final float ORIGIN = 1.501f;

	public TonTiltAnimation(AnimationId<TonTiltAnimation> id, PamuPoseAnimation.Pose pose,
							AtsuTiltAnimation.Pitch pitch, float heightOffset) {
		super(id);

		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			if (!PamuPoseAnimation.isHand(ageInTicks))
				pose.pose(model, this.completion(Minecraft.m_91087_().m_91296_()));
		});

		this.setAnimationPostAngles((entity, model, matrix, pBuffer, pPackedLight, pPartialTick, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			float pitchAngle = pitch.pitch(this.completion(pPartialTick));
			// shift the body with the pitch, then rotate it around the pivot
			float pivot = ORIGIN - TonPoses.PITCH_PIVOT;
			matrix.m_252880_(0, (TonPoses.PITCH_DROP - heightOffset)
					* Mth.m_14031_(pitchAngle * Mth.f_82361_), 0);
			// Applying pivot before the rotation and -pivot after it centres the rotation at that
			// offset.
			matrix.m_252880_(0, pivot, 0);
			matrix.m_252781_(Axis.f_252529_.m_252977_(pitchAngle));
			matrix.m_252880_(0f, -pivot, 0f);
		});
	}

	private float completion(float partialTick) {
		// The divisor is at least 1, so a zero duration cannot divide by zero; time 10, partial
		// 0.5 and duration 20 give 0.525, and past the end the value stays at 1.
		return Math.min(1f, (this.getTime() + partialTick) / Math.max(1, this.getAnimationInitialDuration()));
	}
}
