/*
 * Draws the arm entity by copying its interpolated animation values into one shared model, placing
 * a pose stack at the entity, and rendering through a two-tone wrapper on the normal or cracked
 * texture. The pushed transform is popped before the base renderer runs, so that call sees the
 * caller's pose.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShimaArmEntity;
import com.garrezo.inomissing.models.entities.ShimaArmModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ShimaArmRenderer extends EntityRenderer<ShimaArmEntity> {

    /**
     * One model serves every arm entity, so each call sets all of its fields before drawing.
     */
    private final ShimaArmModel<ShimaArmEntity> model;

    public ShimaArmRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new ShimaArmModel<>(ctx.m_174023_(ShimaArmModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ShimaArmEntity entity, float entityYaw, float partialTick, PoseStack ps, MultiBufferSource buffers,
            int packedLight) {
        model.rise = entity.rise(partialTick);
        model.length = 8.0F;
        model.pose = entity.pose();
        model.swing = entity.swing(partialTick);
        // Only pose 1 closes the hand; every other pose gives 1.
        model.open = entity.pose() == 1 ? 0.0F : 1.0F;
        // Grip is swing times 1.5, capped at 1: swing 0.4 gives 0.6 and swing 0.8 gives 1.0;
        // without a held item it is 0.
        model.grip = entity.holds() ? Math.min(1.0F, entity.swing(partialTick) * 1.5F) : 0.0F;
        // Age plus partial tick gives an animation clock that moves smoothly between ticks.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);

        // Turned to the entity's interpolated yaw.
        ps.m_85836_();
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        ps.m_85841_(entity.scale(), entity.scale(), entity.scale());
        // Flipping two axes together keeps the determinant positive, so face winding is not
        // reversed.
        ps.m_85841_(-1.0F, -1.0F, 1.0F);
        ps.m_252880_(0.0F, -1.501F, 0.0F); // model space is y-down; move its origin to the entity's feet

        // The two-tone consumer is built after the transforms are pushed, so the pose it keeps is
        // the model's own space.
        ShimaTwoTone tone = new ShimaTwoTone(
                buffers.m_6299_(RenderType.m_110458_(entity.isCracked() ? ShimaArmModel.TEXTURE_CRACKED : ShimaArmModel.TEXTURE)),
                ps, entity.tint(), entity.under());
        model.m_7695_(ps, tone, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        ps.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, ps, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(ShimaArmEntity entity) {
        // Reports the plain texture even when the entity is cracked; drawing picks its own texture
        // above.
        return ShimaArmModel.TEXTURE;
    }
}
