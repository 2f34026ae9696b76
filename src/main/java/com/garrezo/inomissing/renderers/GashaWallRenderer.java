package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.GashaWallEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the Gasha wall as six blocks stacked into one tall pillar, rising out
 * of the ground with the wall's age.
 */
public class GashaWallRenderer extends EntityRenderer<GashaWallEntity> {
    private final BlockRenderDispatcher blocks;

    public GashaWallRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The block dispatcher draws block models directly into the entity's buffers.
        this.blocks = context.m_234597_();
        // No shadow under the wall.
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(GashaWallEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        BlockState state = entity.getBlockState();
        // Other render shapes, such as invisible blocks or block entities, have no block model to
        // draw.
        if (state.m_60799_() != RenderShape.MODEL) {
            // Only block models can be drawn this way.
            return;
        }

        // Six blocks ease out of the ground over a quarter second.
        float rise = Mth.m_14036_((entity.f_19797_ + partialTick) / 5.0F, 0.0F, 1.0F);
        poseStack.m_85836_();
        // Centers the 1x1 column and starts it buried by up to 6 blocks; at rise 0.5 it sits 3
        // blocks down.
        poseStack.m_252880_(-0.5F, -(1.0F - rise) * 6.0F, -0.5F);
        for (int i = 0; i < 6; i++) {
            blocks.m_110912_(state, poseStack, buffer, packedLight, OverlayTexture.f_118083_);
            // Moves up one block after each draw, so the six blocks stack into a pillar.
            poseStack.m_252880_(0.0F, 1.0F, 0.0F);
        }
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(GashaWallEntity entity) {
        // Block models sample from the block atlas.
        return TextureAtlas.f_118259_;
    }
}
