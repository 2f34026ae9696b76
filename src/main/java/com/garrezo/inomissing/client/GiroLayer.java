/*
 * Works out four eye strengths each frame and draws them on one shared eye model over the parent's
 * head. Vision being on sets the rings strength. The playing PamuPoseAnimation's id picks which
 * strength to ramp, using its tick plus partialTicks. When every strength is zero nothing is
 * drawn. Otherwise the values are written into the model, its head is set from the parent, and it
 * is set up and rendered.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.girogiro.GiroVisionAbility;
import com.garrezo.inomissing.animations.PamuPoseAnimation;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.entities.GiroEyesModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;

/**
 * Draws Giro's eye effects (rings, tears, ball, shut eyes) over the head while vision is on or a
 * Giro animation plays.
 */
public class GiroLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final GiroEyesModel<T> eyes;

    public GiroLayer(RenderLayerParent<T, M> parent, EntityModelSet set) {
        super(parent);
        this.eyes = new GiroEyesModel<>(set.m_171103_(GiroEyesModel.LAYER_LOCATION));
    }

    /**
     * Smoothstep over edge0..edge1, which must differ: clamps to 0..1, then eases. For example,
     * smooth(3.5, 5, 4.25) gives x = 0.5 and returns 0.25 × 2 = 0.5.
     */
    private static float smooth(float edge0, float edge1, float value) {
        float x = Mth.m_14036_((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        if (entity.m_20145_()) return;

        // Vision gives full rings, and the max() calls below keep them full during any animation.
        float rings = GiroVisionAbility.isOn(entity) ? 1.0F : 0.0F;
        // Eye state driven by the playing Giro animation.
        float tears = 0.0F;
        float ball = 0.0F;
        float shut = 0.0F;
        if (AnimationCapability.getAnimation(entity) instanceof PamuPoseAnimation pamuPose && pamuPose.isPlaying()) {
            // Adding partialTicks keeps the ramps smooth between whole ticks.
            float tick = pamuPose.getTime() + partialTicks;
            if (pamuPose.getId() == MissingAnimations.GIRO_VISION_CAST) {
                rings = Math.max(rings, smooth(3.5F, 5.0F, tick));
            } else if (pamuPose.getId() == MissingAnimations.GIRO_PEEPING_MIND) {
                // Fades in over ticks 1–3 and out over 10–12. At tick 11 this is 1 × (1 − 0.5) =
                // 0.5.
                rings = Math.max(rings, smooth(1.0F, 3.0F, tick) * (1.0F - smooth(10.0F, 12.0F, tick)));
            } else if (pamuPose.getId() == MissingAnimations.GIRO_MEKUJIRA_CAST) {
                // Tears ease in over 3–6, then fall in a straight line from tick 8. At tick 9.5
                // that is 1 − 1.5/3 = 0.5, and it is zero from tick 11.
                tears = tick < 8.0F ? smooth(3.0F, 6.0F, tick)
                        : Mth.m_14036_(1.0F - (tick - 8.0F) / 3.0F, 0.0F, 1.0F);
                // The ball eases in over 5–8 and drops to zero at once at tick 8.
                ball = tick < 8.0F ? smooth(5.0F, 8.0F, tick) : 0.0F;
            } else if (pamuPose.getId() == MissingAnimations.GIRO_SENRIGAN) {
                shut = smooth(2.0F, 5.0F, tick) * (1.0F - smooth(13.0F, 16.0F, tick));
            }
        }

        if (rings <= 0.0F && tears <= 0.0F && ball <= 0.0F && shut <= 0.0F) return;

        // The single eyes instance is shared by every entity this layer draws, so these fields
        // must be set before the calls below on each draw.
        this.eyes.rings = rings;
        this.eyes.tears = tears;
        this.eyes.ball = ball;
        this.eyes.shut = shut;
        this.eyes.head.m_104315_(this.m_117386_().f_102808_);
        this.eyes.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.eyes.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(GiroEyesModel.TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
