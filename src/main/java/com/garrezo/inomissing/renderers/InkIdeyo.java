package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Shared rendering for ink bodies: the flat picture on the floor while it is being drawn, and the
 * squashed, tilted pose while the body rises out of it.
 */
final class InkIdeyo {
    /** Rooted slightly above the floor so the line never z-fights it. */
    private static final float FLAT = 0.02F;

    private InkIdeyo() {}

    /**
     * Lays the body down flat while it has not fully risen.
     *
     * @return whether the body was laid down
     */
    static boolean lay(PoseStack poses, InkPhase phase, float partialTick) {
        // Returns early once fully risen so the upright model is left untransformed; below 1 the
        // lift, squash and tilt are applied in this order.
        float risen = phase.risen(partialTick);
        if (risen >= 1.0F) {
            return false;
        }
        poses.m_252880_(0.0F, FLAT, 0.0F);
        // Height scale lerps from FLAT at risen 0 to 1 at risen 1, e.g. risen 0.5 gives about
        // 0.51.
        poses.m_85841_(1.0F, Mth.m_14179_(risen, FLAT, 1.0F), 1.0F);
        // Tilts from lying flat to upright as it rises.
        poses.m_252781_(Axis.f_252403_.m_252977_(90.0F * (1.0F - risen)));
        return true;
    }

    /**
     * Draws the flat picture on the floor, revealed up to the drawn fraction and fading as the body
     * rises. Nothing is drawn once the body has fully risen or is melting.
     */
    static void picture(PoseStack poses, MultiBufferSource buffers, String subject, InkPhase phase,
        float partialTick, float yRot, float width, float height, float depth, int light) {
        float risen = phase.risen(partialTick);
        // The picture only shows before the body has fully risen, and never while melting.
        if (risen >= 1.0F || phase.isMelting()) {
            return;
        }
        float drawn = phase.drawn(partialTick);
        // The far edge moves from height to -depth as the drawing progresses.
        float length = Mth.m_14179_(drawn, height, -depth);
        // Alpha fades from 255 at risen 0 to 0 at risen 1, e.g. risen 0.25 gives 191.
        int alpha = (int) (255.0F * (1.0F - risen));
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110473_(
            new ResourceLocation("inomissing", "textures/models/entities/fude_ideyo_" + subject + ".png")));

        poses.m_85836_();
        // Lifted 0.03 so the picture sits above the floor and above the laid-down body's FLAT
        // offset.
        poses.m_252880_(0.0F, 0.03F, 0.0F);
        poses.m_252781_(Axis.f_252436_.m_252977_(-yRot));

        Matrix4f matrix = poses.m_85850_().m_252922_();
        Matrix3f normal = poses.m_85850_().m_252943_();
        float half = width / 2.0F;
        corner(buffer, matrix, normal, -half, height, 0.0F, 0.0F, alpha, light);
        corner(buffer, matrix, normal, half, height, 1.0F, 0.0F, alpha, light);
        // The far edge's v is the drawn fraction, so the texture is revealed rather than stretched
        // as the quad grows.
        corner(buffer, matrix, normal, half, length, 1.0F, drawn, alpha, light);
        corner(buffer, matrix, normal, -half, length, 0.0F, drawn, alpha, light);

        poses.m_85849_();
    }

    /** One vertex of the picture, with its normal pointing up. */
    private static void corner(VertexConsumer buffer, Matrix4f matrix, Matrix3f normal,
        float x, float y, float u, float v, int alpha, int light) {
        // Model y becomes world z with world y held at 0, so the quad lies flat on the floor.
        buffer.m_252986_(matrix, x, 0.0F, y).m_6122_(255, 255, 255, alpha).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    /** The alpha to draw the body's model with. */
    static float fade(InkPhase phase, float partialTick) {
        return phase.alpha(partialTick);
    }
}
