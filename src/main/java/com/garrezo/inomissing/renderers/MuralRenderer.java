package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MuralEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Renders the mural: a square textured panel laid flat just above
 * the ground, growing out from its centre as it unfolds.
 */
public class MuralRenderer extends EntityRenderer<MuralEntity> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/ato_mural.png");

    /** Full width and depth of the panel in blocks. */
    private static final float SIZE = 2.6F;
    /** Ticks for the panel to reach its full size. */
    private static final int UNFOLD_TICKS = 6;

    public MuralRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public boolean m_5523_(MuralEntity mural, Frustum frustum,
                                double camX, double camY, double camZ) {
        // This makes it draw even when the entity's box is off screen.
        return true; // Always drawn, regardless of the frustum.
    }

    @Override
    public void m_7392_(MuralEntity mural, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        // Runs 0 to 1 over UNFOLD_TICKS; e.g. tick 3 gives 0.5, so half is 2.6*0.5/2 = 0.65.
        float grow = Mth.m_14036_((mural.f_19797_ + partialTicks) / UNFOLD_TICKS, 0F, 1F);
        float half = SIZE * grow / 2.0F;

        pose.m_85836_();
        // Offsets 0.02 upward so the quad doesn't share depth with the block top.
        pose.m_85837_(0.0, 0.02, 0.0); // A hair above the ground, no flicker.

        PoseStack.Pose flat = pose.m_85850_();
        Matrix4f mat = flat.m_252922_();
        Matrix3f norm = flat.m_252943_();

        VertexConsumer sink = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        // Four corners of the flat quad.
        vertex(sink, mat, norm, -half, -half, 0F, 0F, packedLight);
        vertex(sink, mat, norm, -half,  half, 0F, 1F, packedLight);
        vertex(sink, mat,  norm, half,  half, 1F, 1F, packedLight);
        vertex(sink, mat, norm,  half, -half, 1F, 0F, packedLight);

        pose.m_85849_();
    }

    /**
     * Writes a quad vertex on the y=0 plane with an upward normal, white, full alpha and no
     * overlay.
     */
    private static void vertex(VertexConsumer sink, Matrix4f mat, Matrix3f norm,
                               float x, float z, float u, float v, int light) {
        // The attribute calls follow the vertex format's order; the entity format expects them
        // this way.
        sink.m_252986_(mat, x, 0F, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(norm, 0F, 1F, 0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(MuralEntity mural) {
        return TEXTURE;
    }
}
