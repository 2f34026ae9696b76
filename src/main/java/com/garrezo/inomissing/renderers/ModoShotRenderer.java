/*
 * Draws a spinning projectile at full brightness, with a second glow pass. The render method turns
 * age into a spin value on the model and runs m_6973_. It lifts the pose to half the projectile's
 * height and faces it along the yaw between the previous and current tick. It then renders the
 * same posed model twice, with different textures, render types and colour factors.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.ModoShotProjectile;
import com.garrezo.inomissing.models.projectiles.ModoShotModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders the spinning shot, turned to its interpolated yaw, with a glow layer.
 */
public class ModoShotRenderer extends EntityRenderer<ModoShotProjectile> {
    /**
     * Spin gained per tick. Age 10 gives 3.0.
     */
    private static final float SPIN = 0.3F;

    private final ModoShotModel<ModoShotProjectile> model;

    public ModoShotRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ModoShotModel<>(context.m_174023_(ModoShotModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ModoShotProjectile shot, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        float age = shot.f_19797_ + partialTick;
        // Grows without bound as age increases, and is written before m_6973_, which reads it.
        model.spin = age * SPIN;
        model.m_6973_(shot, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Centres the model halfway up the projectile's height.
        poseStack.m_252880_(0.0F, shot.m_20206_() * 0.5F, 0.0F);
        // Blending from f_19859_ to the current yaw by partialTick keeps the turn smooth between
        // ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                180.0F - Mth.m_14179_(partialTick, shot.f_19859_, shot.m_146908_())));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // both layers render at full brightness; the glow layer is dimmed
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110473_(ModoShotModel.TEXTURE)),
                15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Uses the same pose and animation as the first pass, so the glow covers the same
        // geometry. The 0.6 factors apply to red, green and blue only, and alpha stays at 1.
        model.m_7695_(poseStack,
                buffer.m_6299_(RenderType.m_110488_(ModoShotModel.GLOW_TEXTURE)),
                15728880, OverlayTexture.f_118083_, 0.6F, 0.6F, 0.6F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ModoShotProjectile projectile) {
        return ModoShotModel.TEXTURE;
    }
}
