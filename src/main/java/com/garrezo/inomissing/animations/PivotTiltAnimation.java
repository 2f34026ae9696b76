/*
 * Poses a humanoid model by completion fraction, then, once the angles are set, rotates the whole
 * PoseStack by a pitch curve around a chosen height. Both callbacks go through completion. The
 * angle callback feeds it the client's partial tick, and the post-angle callback feeds it the
 * partialTicks it receives.
 */
package com.garrezo.inomissing.animations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Poses the model and tilts the {@code PoseStack} around a pivot at the given height.
 */
public class PivotTiltAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
	/**
	 * The pivot shift is ORIGIN - pivotY. When pivotY equals ORIGIN, both translations are zero
	 * and the rotation is about the stack's current origin.
	 */
	private static final float ORIGIN = 1.501F;

	public PivotTiltAnimation(AnimationId<PivotTiltAnimation> id, PamuPoseAnimation.Pose pose, AtsuTiltAnimation.Pitch tilt, float pivotY) {
		super(id);
		this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			// When isHand is true for this age, only the pose step is skipped; the post-angle tilt
			// is a separate callback and still runs.
			if (PamuPoseAnimation.isHand(ageInTicks))
				return;
			pose.pose(model, this.completion(Minecraft.m_91087_().m_91296_()));
		});
		this.setAnimationPostAngles((entity, model, matrixStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
			// Translate, rotate, translate back: the final inverse shift restores the stack so
			// only the rotation about that height remains. Dropping it would leave the model
			// displaced by y.
			float y = ORIGIN - pivotY;
			matrixStack.m_252880_(0.0F, y, 0.0F);
			matrixStack.m_252781_(Axis.f_252529_.m_252977_(tilt.pitch(this.completion(partialTicks))));
			matrixStack.m_252880_(0.0F, -y, 0.0F);
		});
	}

	/**
	 * Gives the fraction done, capped at 1, and Math.max(1, …) keeps a zero duration from dividing
	 * by zero. For example, time 4, tick 0.5 and duration 9 give 4.5 / 9 = 0.5.
	 */
	private float completion(float tick) {
		return Math.min(1.0F, (this.getTime() + tick) / Math.max(1, this.getAnimationInitialDuration()));
	}
}
