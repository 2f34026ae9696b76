package com.garrezo.inomissing.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Raises the right leg horizontally forward and tilts it with part of the head pitch, clamped to
 * {@link #PITCH_MAX} radians. Its yaw and roll are reset.
 */
public class GatlingLegAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>>
{
    /** How much of the head pitch the leg takes. */
    private static final float PITCH_SHARE = 0.6f;
    /** Max (up or down) tilt of the leg, in radians. */
    private static final float PITCH_MAX = 0.6f;

    public GatlingLegAnimation(AnimationId<GatlingLegAnimation> animationId)
    {
        super(animationId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            this.angles(entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        });
    }

    private void angles(LivingEntity entity, HumanoidModel<LivingEntity> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // 0.017453292 is the degree-to-radian factor. For example, a head pitch of 30 degrees
        // gives 0.5236 × 0.6 ≈ 0.314, within the clamp; 90 degrees gives 0.942, clamped to 0.6.
        float k = Mth.m_14036_(headPitch * 0.017453292F * PITCH_SHARE, -PITCH_MAX, PITCH_MAX);
        // leg pointing forward (-90 degrees) plus the clamped head pitch share
        model.f_102813_.f_104203_ = -1.5707964F + k;
        // Yaw and roll are zeroed so that angles set by other animations do not twist the raised
        // leg.
        model.f_102813_.f_104204_ = 0f;
        model.f_102813_.f_104205_ = 0f;
    }
}
