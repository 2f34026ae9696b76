/*
 * Draws a flat disc of 1x1 mosaic quads at the entity's feet. Its radius grows from 0 to 4 blocks
 * over the first SPREAD_TICKS ticks. Each cell inside the disc shows one quarter-by-quarter tile
 * of the texture sheet, chosen by the cell's offset, so the pattern repeats every four blocks.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.AtoMosaicEntity;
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

public class AtoMosaicRenderer extends EntityRenderer<AtoMosaicEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/ato_mosaic.png");

    private static final int TILE = 4;           // one sheet spans a 4x4 block patch
    private static final int SPREAD_TICKS = 8;   // radius grows to full over this

    public AtoMosaicRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean m_5523_(AtoMosaicEntity entity, Frustum frustum,
                                double camX, double camY, double camZ) {
        // Returns true whatever the frustum or camera coordinates.
        return true;
    }

    @Override
    public void m_7392_(AtoMosaicEntity entity, float yaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int light) {
        float t = Mth.m_14036_((entity.f_19797_ + partialTick) / SPREAD_TICKS, 0F, 1F);
        // At age 2, t = 0.25 and the radius is 1, so r = 1 and the five cells with x*x + z*z <= 1
        // are drawn. At age 0 the radius is 0, yet the centre cell still passes the test, so one
        // quad shows from the first frame.
        float radius = 4F * t;

        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.02, 0.0); // just above the ground to avoid z-fighting

        Matrix4f m = poseStack.m_85850_().m_252922_();
        Matrix3f n = poseStack.m_85850_().m_252943_();

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(TEXTURE));

        int r = Mth.m_14167_(radius);
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                if (x * x + z * z > radius * radius) continue; // disc, not square

                // Each block is a 1x1 quad centred on its offset from the entity.
                float cx = x, cz = z;
                // Quads centre on offsets from the entity's own position rather than on block
                // edges, so the grid moves with the entity.
                float x0 = cx - 0.5F, x1 = cx + 0.5F;
                float z0 = cz - 0.5F, z1 = cz + 0.5F;

                // floorMod keeps negative offsets in 0..3, so x = -1 maps to 3 and u = 0.75. The
                // tiling therefore continues unbroken across the origin.
                float u = Math.floorMod(x, TILE) / (float) TILE;
                float v = Math.floorMod(z, TILE) / (float) TILE;
                float span = 1F / TILE;

                vertex(vc, m, n, x0, z0, u,        v,        light);
                vertex(vc, m, n, x0, z1, u,        v + span, light);
                vertex(vc, m, n, x1, z1, u + span, v + span, light);
                vertex(vc, m, n, x1, z0, u + span, v,        light);
            }
        }

        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer vc, Matrix4f m, Matrix3f n,
                               float x, float z, float u, float v, int light) {
        // Every vertex lies at y = 0 in the raised frame, with an upward normal, opaque white
        // colour and no overlay.
        vc.m_252986_(m, x, 0F, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(n, 0F, 1F, 0F).m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(AtoMosaicEntity entity) {
        return TEXTURE;
    }
}
