/*
 * Draws the wave as a row of copies of one crest model, one per integer offset from minus to plus
 * the half width along the turned X axis. Every copy is colored by the entity's heat. The texture
 * is chosen lava first, then cream, then the plain wave. Lava adds a second full-light pass over
 * the same row with a glow texture at 0.6 color. Crest and setup are set once on the shared model
 * before the loop, so every tile shows the same state.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.kurikuri.KuriHelper;
import com.garrezo.inomissing.entities.ToroWaveEntity;
import com.garrezo.inomissing.models.entities.ToroWaveModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders Toro's wave — a row of crest tiles across the wave's width, tinted
 * by heat, with cream and lava variants.
 */
public class ToroWaveRenderer extends EntityRenderer<ToroWaveEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/toro_wave.png");
    private static final ResourceLocation CREAM = new ResourceLocation("inomissing",
            "textures/models/entities/kuri_wave.png");
    private static final ResourceLocation LAVA = new ResourceLocation("inomissing",
            "textures/models/entities/atsu_lava_wave.png");
    private static final ResourceLocation LAVA_GLOW = new ResourceLocation("inomissing",
            "textures/models/entities/atsu_lava_wave_glow.png");

    /**
     * This vertical offset, in blocks, is applied after the flip in the draw.
     */
    private static final float FEET = 1.5F;

    private final ToroWaveModel<ToroWaveEntity> model;

    public ToroWaveRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ToroWaveModel<>(context.m_174023_(ToroWaveModel.LAYER_LOCATION));
    }

    @Override
    public void m_7392_(ToroWaveEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        this.model.crest = entity.getCrest(partialTicks);
        this.model.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, 0, 0);

        boolean lava = entity.isLava();
        // Lava wins when both flags are set, and m_5478_ checks in the same order, so the two stay
        // in step.
        VertexConsumer consumer = buffer.m_6299_(lava ? RenderType.m_110458_(LAVA)
                : entity.isCream() ? RenderType.m_110458_(CREAM)
                : RenderType.m_110473_(TEXTURE));
        poseStack.m_85836_();
        // The rotation comes first, so the flip, the offset and the tile row all follow the
        // entity's turn.
        poseStack.m_252781_(Axis.f_252436_.m_252961_(entity.getTurn()));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -FEET, 0.0F);
        // With a half width of 2, tiles are drawn at x = -2, -1, 0, 1 and 2, which is 2*half+1
        // tiles. A half width of 0 gives one tile, and a negative one draws none.
        int half = entity.getHalfWidth();
        for (int i = -half; i <= half; i++) {
            poseStack.m_85836_();
            // Each offset sits in its own scope, so the offsets don't add up from tile to tile.
            poseStack.m_252880_(i, 0.0F, 0.0F);
            // KuriHelper turns the heat into one channel at a time, and all tiles share that
            // color.
            this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                    KuriHelper.red(entity.heat()), KuriHelper.green(entity.heat()),
                    KuriHelper.blue(entity.heat()), 1.0F);
            poseStack.m_85849_();
        }
        if (lava) { // full-bright glow layer
            VertexConsumer glow = buffer.m_6299_(RenderType.m_110488_(LAVA_GLOW));
            for (int i = -half; i <= half; i++) {
                poseStack.m_85836_();
                poseStack.m_252880_(i, 0.0F, 0.0F);
                // The glow tiles reuse the same offsets, so they lie exactly over the base tiles.
                this.model.m_7695_(poseStack, glow, 15728880, OverlayTexture.f_118083_, 0.6F, 0.6F, 0.6F, 1.0F);
                poseStack.m_85849_();
            }
        }
        // This closes the outer scope opened before the rotation.
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(ToroWaveEntity entity) {
        return entity.isLava() ? LAVA : entity.isCream() ? CREAM : TEXTURE;
    }
}
