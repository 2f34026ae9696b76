package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player model that draws the base body plus an overlay layer, either with the
 * cutout render type or as a full-bright glowing layer.
 */
public class GutsuBodyModel<T extends LivingEntity> extends PlayerModel<T> {
    private final ResourceLocation layer;
    private final boolean glows;
    private final float strength;

    /** Overlay at full strength. */
    public GutsuBodyModel(ModelPart root, boolean slim, ResourceLocation layer, boolean glows) {
        this(root, slim, layer, glows, 1.0F);
    }

    /**
     * @param glows     render the layer as a full-bright glowing layer
     * @param strength  per-channel colour multiplier used for the glowing layer
     */
    public GutsuBodyModel(ModelPart root, boolean slim, ResourceLocation layer, boolean glows, float strength) {
        super(root, slim);
        this.layer = layer;
        this.glows = glows;
        this.strength = strength;
    }

    /** Layer texture matching the player's arm geometry. */
    public static ResourceLocation layer(String part, boolean slim) {
        // The part name goes into the path as given, e.g. part "arms" with slim gives
        // gutsu_arms_slim.png.
        return new ResourceLocation("inomissing",
                "textures/models/morphs/gutsu_" + part + (slim ? "_slim" : "") + ".png");
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Base body.
        super.m_7695_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);

        MultiBufferSource source = Minecraft.m_91087_().m_91269_().m_110104_();
        if (glows) {
            // Full-bright glowing layer, brightness set through the vertex colour.
            super.m_7695_(pPoseStack, source.m_6299_(RenderType.m_110488_(this.layer)), 15728880, pPackedOverlay,
                    this.strength, this.strength, this.strength, pAlpha);
        } else {
            // Without glow the layer takes the scene light and is drawn untinted.
            super.m_7695_(pPoseStack, source.m_6299_(RenderType.m_110473_(this.layer)), pPackedLight, pPackedOverlay,
                    1.0F, 1.0F, 1.0F, pAlpha);
        }
    }
}
