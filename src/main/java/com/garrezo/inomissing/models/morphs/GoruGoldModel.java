package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player model that draws the base body and then a gold overlay texture on the
 * same geometry, using the cutout render type so transparent texels of the
 * overlay let the base body show through.
 */
public class GoruGoldModel<T extends LivingEntity> extends PlayerModel<T> {
    /** Gold overlay for the classic arm layout. */
    public static final ResourceLocation OVERLAY = new ResourceLocation("inomissing", "textures/models/morphs/goru_gold_skin.png");
    /** Slim (Alex) variant of {@link #OVERLAY}. */
    public static final ResourceLocation OVERLAY_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/goru_gold_skin_slim.png");

    /**
     * Picks between the classic and slim overlay textures; it must match the arm layout passed to
     * super.
     */
    private final boolean slim;

    public GoruGoldModel(ModelPart root, boolean slim) {
        super(root, slim);
        this.slim = slim;
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Base body.
        super.m_7695_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);

        // Overlay drawn on top with the same player-model geometry, untinted.
        VertexConsumer overlayBuffer = Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110473_(this.slim ? OVERLAY_SLIM : OVERLAY));
        // Each call takes its buffer from the shared source; white tint, so the overlay keeps its
        // own colours whatever tint the base pass got.
        super.m_7695_(pPoseStack, overlayBuffer, pPackedLight, pPackedOverlay, 1.0F, 1.0F, 1.0F, pAlpha);
    }
}
