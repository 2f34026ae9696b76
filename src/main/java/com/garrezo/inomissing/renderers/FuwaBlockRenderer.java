/*
 * Draws a floating entity as the block model of the BlockState it carries, shrunk to 0.7 and
 * tumbling about two axes. The spin rate and phase come from the entity's age, its slot and
 * whether it has been fired. Block states whose render shape is not MODEL draw nothing.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.FuwaBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A floating block: drawn as its real block model, shrunk and spinning, faster once it has been fired.
 */
public class FuwaBlockRenderer extends EntityRenderer<FuwaBlockEntity> {
    private final BlockRenderDispatcher blocks;

    public FuwaBlockRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.blocks = ctx.m_234597_();
        this.f_114477_ = 0.35f; // shadow radius
    }

    @Override
    public void m_7392_(FuwaBlockEntity entity, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        BlockState state = entity.getBlockState();
        // Returning here also skips the base renderer call at the end.
        if (state.m_60799_() != RenderShape.MODEL) return;

        float time = entity.f_19797_ + partial;
        pose.m_85836_();
        pose.m_252880_(0f, 0.35f, 0f);
        // The slot offsets the phase so blocks in different slots do not turn in step; slot 2 at
        // time 10 gives 30 + 120 = 150 degrees.
        pose.m_252781_(Axis.f_252436_.m_252977_(time * 3f + entity.getSlot() * 60f));
        // Fired blocks tumble at 14 degrees per tick instead of 1.7, about eight times faster.
        pose.m_252781_(Axis.f_252529_.m_252977_(time * (entity.isFired() ? 14f : 1.7f) + entity.getSlot() * 35f));
        // The corner shift below comes after this scale, so the 0.7-sized cube is centred on the
        // rotation point 0.35 above the entity.
        pose.m_85841_(0.7f, 0.7f, 0.7f);
        pose.m_252880_(-0.5f, -0.5f, -0.5f); // model origin is the corner, not the centre
        this.blocks.m_110912_(state, pose, buffers, light, OverlayTexture.f_118083_);
        pose.m_85849_();

        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(FuwaBlockEntity entity) {
        // Block models draw from the block atlas, so that is the texture reported here.
        return TextureAtlas.f_118259_;
    }
}
