/*
 * Draws a ring model that is always full-bright and scaled uniformly by the entity's radius. Each
 * frame it first sets the model's progress and animation from the entity's age, then poses the
 * ring, then flips it into model space and draws it. The fade is multiplied into the colour
 * channels rather than the alpha.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.KoteShockEntity;
import com.garrezo.inomissing.models.entities.KoteShockRingModel;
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
 * Renders the shock ring at the entity's radius: it opens over three ticks,
 * then fades out over the next three.
 */
public class KoteShockRenderer extends EntityRenderer<KoteShockEntity> {
    /**
     * One model serves every shock entity, so its progress field is rewritten on each draw before
     * the animation is set up.
     */
    private final KoteShockRingModel<KoteShockEntity> model;

    public KoteShockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new KoteShockRingModel<>(context.m_174023_(KoteShockRingModel.LAYER_LOCATION));
    }

    @Override
    public ResourceLocation m_5478_(KoteShockEntity entity) {
        return KoteShockRingModel.TEXTURE;
    }

    @Override
    public void m_7392_(KoteShockEntity entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource source, int packedLight) {
        float age = entity.f_19797_ + partialTicks;
        float duration = 3F;

        // Ages up to 3 give 1 and ages of 6 or more give 0. For example, age 4.5 gives (4.5 - 3) /
        // 3 = 0.5, so fade is 0.5.
        float fade = 1F - Mth.m_14036_((age - duration) / duration, 0, 1);

        // Age 1.5 gives 0.5. The value is clamped at 1 from tick 3 onward.
        this.model.progress = Mth.m_14036_(age / duration, 0, 1);
        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        float radius = entity.getRadius();

        stack.m_85836_();

        // Upright rings are turned to the entity's yaw and stood on end.
        if (entity.isUpright()) {
            // Pose rotations apply to vertices in reverse order. The ring is first tipped 90
            // degrees about X onto its edge, then turned to face the entity's yaw.
            stack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            stack.m_252781_(Axis.f_252529_.m_252977_(90F));
        }

        // A radius of 0 collapses the ring to a point.
        stack.m_85841_(radius, radius, radius);

        // Flip into model space.
        stack.m_85841_(-1.0F, -1.0F, 1.0F);

        // The light is fixed at full brightness and ignores packedLight. Alpha stays 1 while the
        // colour fades.
        this.model.m_7695_(stack, source.m_6299_(RenderType.m_110488_(KoteShockRingModel.TEXTURE)), 15728880, OverlayTexture.f_118083_, fade, fade, fade, 1.0F);
        stack.m_85849_();
    }
}
