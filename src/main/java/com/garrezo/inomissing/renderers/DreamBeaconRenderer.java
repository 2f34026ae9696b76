/*
 * Draws the beacon's beam as stacked open square columns. A running bottom height starts at the
 * top face of the block and rises by each section's height. Each column gets four quads in that
 * section's colour, translucent and lit at full brightness whatever the light level. An empty
 * section list draws nothing.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.blocks.DreamBeaconBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the dream beacon's beam: one full-bright square column per section, in the section's colour,
 * stacked from the top of the block up.
 */
public class DreamBeaconRenderer implements BlockEntityRenderer<DreamBeaconBlockEntity> {

    /**
     * One texture for every section, stretched top to bottom over each column.
     */
    public static final ResourceLocation BEAM = new ResourceLocation("inomissing", "textures/entity/dream_beacon_beam.png");
    /** Half the beam's width, in blocks. */
    private static final float HALF = 0.2F;
    /**
     * Passed to every vertex in place of the light argument, so the beam glows in darkness too.
     */
    private static final int FULL_BRIGHT = 15728880;

    /**
     * Holds no state and takes nothing from the context.
     */
    public DreamBeaconRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(DreamBeaconBlockEntity beacon, float partialTick, PoseStack stack, MultiBufferSource buffers,
            int light, int overlay) {
        // One consumer serves every quad of every section in this call.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(BEAM));
        // Starts at 1.0, the top face of the block, so the beam does not overlap the block itself.
        float bottom = 1.0F;
        for (DreamBeaconBlockEntity.Section section : beacon.sections()) {
            // Sections stack up: heights of 2 and 3 give spans of 1 to 3 and then 3 to 6.
            float top = bottom + section.height;
            // Colour parts are expected in 0 to 1 and are truncated, not rounded. For example, 0.5
            // times 255 is 127.5, which becomes 127.
            int r = (int) (section.colour[0] * 255), g = (int) (section.colour[1] * 255), b = (int) (section.colour[2] * 255);
            Matrix4f pose = stack.m_85850_().m_252922_();
            Matrix3f normal = stack.m_85850_().m_252943_();
            // With HALF at 0.2 this gives 0.3 and 0.7, a column 0.4 blocks wide centred in the
            // block.
            float lo = 0.5F - HALF, hi = 0.5F + HALF;
            // Four sides of the column: each a quad from bottom to top.
            side(consumer, pose, normal, lo, lo, hi, lo, bottom, top, r, g, b);
            // The corners go (lo,lo), (hi,lo), (hi,hi), (lo,hi) and back to the start, so the four
            // sides close the square.
            side(consumer, pose, normal, hi, lo, hi, hi, bottom, top, r, g, b);
            side(consumer, pose, normal, hi, hi, lo, hi, bottom, top, r, g, b);
            side(consumer, pose, normal, lo, hi, lo, lo, bottom, top, r, g, b);
            // The next section begins where this one ended.
            bottom = top;
        }
    }

    /**
     * Emits one quad as bottom-start, top-start, top-end, bottom-end. u runs 0 to 1 along the side
     * and v runs 1 at the bottom to 0 at the top, so the texture fills the side whatever the
     * section's height.
     */
    private static void side(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x0, float z0, float x1,
            float z1, float bottom, float top, int r, int g, int b) {
        vertex(consumer, pose, normal, x0, bottom, z0, 0.0F, 1.0F, r, g, b);
        vertex(consumer, pose, normal, x0, top, z0, 0.0F, 0.0F, r, g, b);
        vertex(consumer, pose, normal, x1, top, z1, 1.0F, 0.0F, r, g, b);
        vertex(consumer, pose, normal, x1, bottom, z1, 1.0F, 1.0F, r, g, b);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float z,
            float u, float v, int r, int g, int b) {
        // Alpha is fixed at 160 of 255, and every vertex shares an upward normal.
        consumer.m_252986_(pose, x, y, z).m_6122_(r, g, b, 160).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_)
                .m_85969_(FULL_BRIGHT).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }
}
