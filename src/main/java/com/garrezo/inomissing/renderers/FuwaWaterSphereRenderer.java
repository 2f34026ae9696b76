/*
 * Renders the sphere around the entity's target rather than where the entity stands. Both the cull
 * test and the render method need a target. Rendering offsets the pose from the entity's
 * interpolated position to the target's, scales by the target's larger dimension times the grow-in
 * factor, and draws with the fixed texture.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FuwaWaterSphereEntity;
import com.garrezo.inomissing.models.entities.FuwaWaterSphereModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the water sphere around its target: a translucent sphere scaled to a
 * bit above the target's size, growing in over its first ticks.
 */
public class FuwaWaterSphereRenderer extends EntityRenderer<FuwaWaterSphereEntity> {
    /**
     * Margin over the target's larger dimension, so the sphere clears the target.
     */
    private static final float HOLD_FACTOR = 1.45F;

    private final FuwaWaterSphereModel<FuwaWaterSphereEntity> model;

    public FuwaWaterSphereRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new FuwaWaterSphereModel<>(context.m_174023_(FuwaWaterSphereModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(FuwaWaterSphereEntity entity, Frustum camera, double x, double y, double z) {
        // Ignores the camera frustum: the sphere sits at the target, not at the entity, so any
        // entity with a target is drawn.
        return entity.getTarget() != null;
    }

    @Override
    public void m_7392_(FuwaWaterSphereEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        LivingEntity target = entity.getTarget();
        if (target == null) {
            return;
        }
        // Interpolated like the target's position below, so both points are taken at the same
        // partial tick and the offset between them does not jitter.
        Vec3 selfPos = new Vec3(
                Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTick);

        // For a 0.6 by 1.8 target the full scale is 1.8 × 1.45 = 2.61; at age 0 the factor clamps
        // to 0.1, giving 0.261.
        float age = entity.f_19797_ + partialTick;
        // The sphere encloses the target and grows, easing in over half a second.
        float scale = Math.max(target.m_20205_(), target.m_20206_())
                * HOLD_FACTOR
                * Mth.m_14036_(age / 10.0F, 0.1F, 1.0F);

        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // The pose starts at the entity, so adding the target's offset plus half its height
        // centers the sphere on the target's middle.
        poseStack.m_85837_(
                targetPos.f_82479_ - selfPos.f_82479_,
                targetPos.f_82480_ - selfPos.f_82480_ + target.m_20206_() * 0.5F,
                targetPos.f_82481_ - selfPos.f_82481_);
        poseStack.m_85841_(scale, scale, scale);
        // Flips X and Y to match the model's downward-Y layout.
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(FuwaWaterSphereModel.TEXTURE));
        model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(FuwaWaterSphereEntity entity) {
        return FuwaWaterSphereModel.TEXTURE;
    }
}
