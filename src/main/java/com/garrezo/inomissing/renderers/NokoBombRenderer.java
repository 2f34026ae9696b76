/*
 * Draws the noko bomb with a fixed texture. Its model's pulse is driven from age and its open
 * value is held at zero before the animation is set up. The pose is lifted to half the entity's
 * height, turned by the interpolated yaw plus 180 degrees and by the pitch, and mirrored in x and
 * y before the model is drawn.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.projectiles.NokoBombProjectile;
import com.garrezo.inomissing.models.projectiles.NokoBombModel;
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

public class NokoBombRenderer extends EntityRenderer<NokoBombProjectile> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/noko_bomb.png");

    /** Ticks until the pulse reaches full strength. */
    private static final float THROB_TICKS = 20.0F;

    private final NokoBombModel<NokoBombProjectile> model;

    public NokoBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new NokoBombModel<>(context.m_174023_(NokoBombModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(NokoBombProjectile entity, float entityYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTicks;
        // Pulse climbs linearly over twenty ticks and is clamped to 0..1: at age 10 it is 0.5, and
        // from age 20 on it stays at 1.
        this.model.pulse = Mth.m_14036_(age / THROB_TICKS, 0.0F, 1.0F);
        // Open is reset every frame because this renderer uses one model instance for every bomb
        // it draws.
        this.model.open = 0.0F;
        this.model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);

        poseStack.m_85836_();
        // Lifting by half the height before the rotations makes the bomb turn about its middle
        // rather than its base.
        poseStack.m_252880_(0.0F, entity.m_20206_() * 0.5F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19859_, entity.m_146908_()) + 180.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(
                Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_())));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(TEXTURE));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NokoBombProjectile entity) {
        return TEXTURE;
    }
}
