/*
 * An animation that poses the model through a PamuPoseAnimation.Pose and, after the angles are
 * set, rotates the pose stack by a pitch from a Pitch callback. Both steps read the animation's
 * own completion, not the progress passed in, and the pitch may be followed by a Z shift.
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

public class AtsuTiltAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
    public AtsuTiltAnimation(AnimationId<AtsuTiltAnimation> id, PamuPoseAnimation.Pose pose, Pitch pitch, int duration, boolean shiftZ) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, progress, ageInTicks, netHeadYaw) -> {
            if (!PamuPoseAnimation.isHand(progress)) {
                // The partial tick here comes from Minecraft.m_91087_().m_91296_(), since this
                // callback is not given one.
                pose.pose(model, this.completion(duration, Minecraft.m_91087_().m_91296_()));
            }
        });
        this.setAnimationPostAngles((entity, model, stack, source, packedLight, partialTick, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            float p = pitch.pitch(this.completion(duration, partialTick));
            // The rotation runs on every post-angle call, even when isHand skipped the pose above.
            stack.m_252781_(Axis.f_252529_.m_252977_(p));
            // Push the body back along Z in proportion to the tilt angle
            if (shiftZ) {
                // At 90 the shift is -0.8 and at 45 it is -0.4.
                stack.m_252880_(0f, 0f, (-0.8f * p) / 90f);
            }
        });
    }

    /**
     * For example, time 10, partialTick 0.5 and duration 20 give 0.525. Once time passes duration
     * the cap holds the result at 1, so the final pose and pitch stay put.
     */
    private float completion(int duration, float partialTick) {
        return Math.min(1f, (this.getTime() + partialTick) / duration);
    }

    public interface Pitch {
        float pitch(float progress);
    }
}
