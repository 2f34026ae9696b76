/*
 * Draws the Uta shards model as a standalone overlay with the caller's pose stack and buffers,
 * rather than through an entity renderer. One model instance is built on first use and then reused
 * by every call, with its gather and burst set fresh each time.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.entities.UtaShardsModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

/**
 * Draws the Uta shards model on its own, outside any entity renderer.
 */
public final class UtaShardsDrawing {
    private UtaShardsDrawing() {
    }

    /**
     * It is shared across calls and entities, so each draw must set its fields before rendering.
     */
    private static UtaShardsModel<Entity> model;

    public static void draw(PoseStack matrixStack, MultiBufferSource buffer, int light, float maxHeight, float yRot,
            float gather, float burst, float workTime) {
        // Nothing is drawn before the gather starts or once the burst is complete; with UtaLook's
        // inputs, a wear time of 2 ticks gives gather 0.5 and burst 0, so it draws.
        if (gather <= 0 || burst >= 1) {
            return;
        }

        // The model is created on the first draw that gets past the check above, from
        // UtaShardsModel.LAYER_LOCATION.
        if (model == null) {
            model = new UtaShardsModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(UtaShardsModel.LAYER_LOCATION));
        }
        model.gather = gather;
        model.burst = burst;
        // The caller's time goes in as the fourth argument, with a null entity.
        model.m_6973_(null, 0, 0, workTime, 0, 0);

        // Turned to the body yaw, scaled from a 1.8-block frame, then shifted down.
        matrixStack.m_85836_();
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - yRot));
        // A height of 1.8 gives scale 1, while UtaLook's 2 for an entity 1.8 high gives about
        // 1.11. The x and y scales are negated.
        float scale = maxHeight / 1.8F;
        matrixStack.m_85841_(-scale, -scale, scale);
        matrixStack.m_252880_(0, -1.501F, 0);

        // The base texture is drawn with the caller's light first, and then the glow layer is
        // drawn over it.
        model.m_7695_(matrixStack, buffer.m_6299_(
                RenderType.m_110473_(UtaShardsModel.TEXTURE)), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        // The glow layer at full brightness.
        model.m_7695_(matrixStack, buffer.m_6299_(
                RenderType.m_110488_(UtaShardsModel.GLOW_TEXTURE)), 0xF000F0, OverlayTexture.f_118083_, 1, 1, 1, 1);
        matrixStack.m_85849_();
    }

}
