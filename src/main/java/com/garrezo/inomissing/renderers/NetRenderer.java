/*
 * Draws a net projectile with its model: the pose is turned by the interpolated yaw plus 180
 * degrees and by the interpolated pitch, mirrored in x and y, and the model is then told how far
 * the net has spread and whether the entity's kind has barbs. The texture and the barb flag both
 * come from the entity's kind, so one renderer serves every kind of net.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.NetProjectile;
import com.garrezo.inomissing.models.projectiles.AmiNetModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class NetRenderer extends EntityRenderer<NetProjectile> {

    /** Ticks from launch until the net is fully spread. */
    private static final float SPREAD_TICKS = 6.0F;

    private final AmiNetModel<NetProjectile> model;

    public NetRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new AmiNetModel<>(context.m_174023_(AmiNetModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(NetProjectile entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 180.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        // Spread is age over six ticks and is not clamped here: at tick 3 with partial tick 0.5 it
        // is 3.5 / 6 ≈ 0.58, it reaches 1 at tick 6, and it keeps growing after that, e.g. 2.0 at
        // tick 12.
        this.model.setSpread((entity.f_19797_ + partialTicks) / SPREAD_TICKS);
        this.model.setBarbs(entity.getKind().hasBarbs());

        VertexConsumer consumer = buffer.m_6299_(
                RenderType.m_110458_(this.m_5478_(entity)));
        this.model.m_7695_(poseStack, consumer, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NetProjectile entity) {
        return entity.getKind().netTexture();
    }
}
