package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * <b>Smoke Leash line renderer</b> — draws the leash as two crossed textured ribbons from start
 * to end, wavering over time, with the texture scrolling along the line. Drawn fullbright.
 */
public final class CerberusSmokeLeash {

    private CerberusSmokeLeash() {
    }

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/cerberus_smoke_leash.png");

    /** Reference ribbon width, blocks. */
    public static final float WIDTH = 0.55F;

    /** Texture tiling — blocks per texture repeat along the line. */
    public static final float TILE = 2.0F;

    private static final int SEGMENTS = 24;

    /**
     * @param ageTicks       animation time in ticks
     * @param width          ribbon width; also scales the waver
     * @param reachFade      portion of the line drawn from the start; nothing is drawn at 0 or below
     */
    public static void draw(PoseStack poseStack, MultiBufferSource buffer, Vec3 start, Vec3 end,
                            float ageTicks, float width, float reachFade) {
        Vec3 span = end.m_82546_(start);
        double length = span.m_82553_();
        // Very short lines are skipped because the axis divides by the length.
        if (length < 1.0E-3 || reachFade <= 0.0F) return;

        Vec3 axis = span.m_82490_(1.0 / length);
        Vec3 side = axis.m_82537_(new Vec3(0.0, 1.0, 0.0));
        // For a vertical line the cross product with +Y vanishes, so +X is used as the side.
        if (side.m_82556_() < 1.0E-8) side = new Vec3(1.0, 0.0, 0.0);
        else side = side.m_82541_();
        // Up is perpendicular to both the axis and the side, so the two ribbons cross at right
        // angles.
        Vec3 up = side.m_82537_(axis);
        // Two perpendicular sine wavers, zero at both ends, sized by length and width.
        double sagSide = Math.min(0.45, length * 0.06) * width / WIDTH;

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normalMatrix = poseStack.m_85850_().m_252943_();

        Vec3 prevBase = null;
        float prevHalf = 0.0F, prevV = 0.0F;

        for (int i = 0; i <= SEGMENTS; i++) {
            // reachFade scales t. At 0.5 only the first half of the line is built, still with all
            // 24 segments.
            float t = reachFade * i / SEGMENTS;
            // sin(pi * t) is zero at the start and reaches zero at the end only when reachFade is
            // 1.
            double sagWeight = Mth.m_14031_(3.1415927F * t);
            Vec3 base = start.m_82549_(axis.m_82490_(length * t))
                    .m_82549_(side.m_82490_(sagSide * Math.sin(t * length * 1.1 - ageTicks * 0.35) * sagWeight))
                    .m_82549_(up.m_82490_(sagSide * 0.6 * Math.sin(t * length * 0.8 + ageTicks * 0.27) * sagWeight));
            // Half-width narrows toward the end of the line.
            float shapeW = 0.5F + 0.5F * Mth.m_14031_(3.1415927F * Math.min(1.0F, 0.5F + 0.5F * t));
            // At t = 0, shapeW is 1 and half is width * 0.575. At t = 1, shapeW is 0.5 and half is
            // width * 0.2.
            float half = width * shapeW / 2.0F * (1.15F - 0.35F * t);
            // Texture coordinate tiles every TILE blocks and scrolls over time.
            float v = (float) (t * length / TILE) - ageTicks * 0.04F;

            // The first point only seeds the previous values; each later point closes one segment.
            if (prevBase != null) {
                strip(consumer, matrix, normalMatrix, prevBase, base, side, prevHalf, half, prevV, v);
                strip(consumer, matrix, normalMatrix, prevBase, base, up, prevHalf, half, prevV, v);
            }

            prevBase = base;
            prevHalf = half;
            prevV = v;
        }
    }

    private static void strip(VertexConsumer c, Matrix4f m, Matrix3f n, Vec3 prev, Vec3 base,
                              Vec3 spread, float prevHalf, float half, float prevV, float v) {
        // The along-line coordinate is passed as u, while across the ribbon runs from 0 to 1.
        vertex(c, m, n, prev.m_82549_(spread.m_82490_(prevHalf)), prevV, 0);
        vertex(c, m, n, base.m_82549_(spread.m_82490_(half)), v, 0);
        vertex(c, m, n, base.m_82546_(spread.m_82490_(half)), v, 1);
        vertex(c, m, n, prev.m_82546_(spread.m_82490_(prevHalf)), prevV, 1);
    }

    private static void vertex(VertexConsumer c, Matrix4f m, Matrix3f n, Vec3 pos, float u, float vCoord) {
        // Packs light level 15 for both block and sky light, which keeps the leash fullbright, and
        // uses a fixed +Y normal.
        c.m_252986_(m, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, vCoord)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15 << 20 | 15 << 4)
                .m_252939_(n, 0.0F, 1.0F, 0.0F)
                .m_5752_();
    }
}
