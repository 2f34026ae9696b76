/*
 * Draws the face entity in three passes under one shared transform: the whole model with its
 * normal or cracked texture, then the head with the owner's skin, then the head again with the
 * rock texture. Model state is set once per frame. Each pass pushes its own transform, binds a
 * two-tone wrapper to the buffer for its texture and pops afterwards.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ShimaFaceEntity;
import com.garrezo.inomissing.models.entities.ShimaFaceModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ShimaFaceRenderer extends EntityRenderer<ShimaFaceEntity> {

    /**
     * Shared by every face entity, so its fields are rewritten on each call.
     */
    private final ShimaFaceModel<ShimaFaceEntity> model;

    public ShimaFaceRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new ShimaFaceModel<>(ctx.m_174023_(ShimaFaceModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ShimaFaceEntity entity, float entityYaw, float partialTick, PoseStack ps, MultiBufferSource buffers,
            int packedLight) {
        model.rise = entity.rise(partialTick);
        model.jaw = entity.jaw(partialTick);
        model.wall = entity.isWall();
        // Animation time is age plus partial tick.
        model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, 0.0F, 0.0F);

        // Read once so the first and last passes agree on whether the face is cracked.
        boolean cracked = entity.isCracked();

        pass(entity, partialTick, ps, buffers, cracked ? ShimaFaceModel.TEXTURE_CRACKED : ShimaFaceModel.TEXTURE,
                tone -> model.m_7695_(ps, tone, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F));

        // The owner's face, drawn over the head geometry.
        pass(entity, partialTick, ps, buffers, ShimaFaceSkins.of(entity.owner()),
                tone -> model.renderHead(ps, tone, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F));

        // …and the rock texture over the top of it.
        pass(entity, partialTick, ps, buffers, cracked ? ShimaFaceModel.TEXTURE_ROCK_CRACKED : ShimaFaceModel.TEXTURE_ROCK,
                tone -> model.renderHead(ps, tone, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F));

        // Runs after all three passes have popped their transforms, so the base renderer sees the
        // caller's pose.
        super.m_7392_(entity, entityYaw, partialTick, ps, buffers, packedLight);
    }

    /** Draws one textured pass under the transform the whole head shares. */
    private void pass(ShimaFaceEntity entity, float partialTick, PoseStack ps, MultiBufferSource buffers,
            ResourceLocation texture, Consumer<ShimaTwoTone> render) {
        // Turned to the entity's interpolated yaw.
        ps.m_85836_();
        ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_())));
        ps.m_85841_(entity.scale(), entity.scale(), entity.scale());
        ps.m_85841_(-1.0F, -1.0F, 1.0F);
        ps.m_252880_(0.0F, -1.501F, 0.0F); // model space is y-down; move its origin to the entity's feet
        ShimaTwoTone tone = new ShimaTwoTone(buffers.m_6299_(RenderType.m_110458_(texture)), ps, entity.tint(),
                entity.under());
        // The callback draws while this pass's transform is still on the stack.
        render.accept(tone);
        // Without this pop, each later pass would stack another turn, scale and flip on top of the
        // previous one.
        ps.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ShimaFaceEntity entity) {
        // Reports the base texture only; the three passes choose their own textures.
        return ShimaFaceModel.TEXTURE;
    }
}
