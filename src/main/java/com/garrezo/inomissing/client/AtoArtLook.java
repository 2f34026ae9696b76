package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * How an Art is drawn: the body is pressed flat like a painted cut-out facing
 * its yaw, cut into bands across its height that are shifted sideways, and,
 * on a mural, swayed like paper in a breeze.  The bands jump to a new place
 * at each stage, like brush strokes redone.  Used by {@link AtoLook} and
 * {@link AtoHeavensLayer}.
 */
public final class AtoArtLook {

    /** The coloured art panes drawn over an Art. */
    public static final ResourceLocation PANES = new ResourceLocation("inomissing",
            "textures/models/ato_art_panes.png");
    /** The grey panes drawn over a body held by a mural. */
    public static final ResourceLocation PANES_GREY = new ResourceLocation("inomissing",
            "textures/models/ato_art_panes_grey.png");

    /** Ticks each placing of the bands holds before they jump. */
    private static final float STAGE_TICKS = 6f;
    /** Bands across the standing height. */
    private static final int BANDS = 7;
    /** Depth left to the body, front to back, once fully flattened. */
    private static final float FLAT = 0.15f;

    private AtoArtLook() {}

    /** The stage the bands are in at {@code tick}: a whole number, the same for {@link #STAGE_TICKS} ticks. */
    public static float phase(float tick) {
        // For example, tick 13 gives stage 2, which holds for ticks 12 through 17.
        return Mth.m_14143_(tick / STAGE_TICKS);
    }

    /**
     * Buffers that draw into {@code buffers} with every vertex moved into the
     * art look.  {@code pose} is the pose at the entity's feet when the
     * render begins; {@code scale} (0 to 1) is how far the look is set,
     * {@code stripe} how far the bands shift as a part of the height,
     * {@code breeze} how far the body sways front to back.
     */
    public static MultiBufferSource wrap(MultiBufferSource buffers, Matrix4f pose, float yaw, float height,
            float scale, float stripe, float breeze, float stage, float tick) {
        // Vertices arrive in pose space. toFeet brings them to the feet, where y is the height
        // above the feet, and back returns them after the shift. Both are copies, so the caller's
        // matrix is not changed.
        Matrix4f toFeet = new Matrix4f(pose).invert();
        Matrix4f back = new Matrix4f(pose);
        float rad = yaw * Mth.f_144833_;
        // Facing and right of the yaw, on the ground plane.
        float fx = -Mth.m_14031_(rad), fz = Mth.m_14089_(rad);
        // scale 0 gives depth 1 (unchanged), scale 1 gives FLAT (0.15), and scale 0.5 gives 0.575.
        float depth = 1f - scale * (1f - FLAT);
        return type -> new Drawn(buffers.m_6299_(type), toFeet, back, fx, fz, height, scale, stripe, breeze, stage, tick, depth);
    }

    private record Drawn(VertexConsumer to, Matrix4f toFeet, Matrix4f back, float fx, float fz, float height,
            float scale, float stripe, float breeze, float stage, float tick, float depth) implements VertexConsumer {

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            Vector4f at = new Vector4f((float) x, (float) y, (float) z, 1f).mul(this.toFeet);
            // A zero height gives up = 0 and avoids the division; up runs from 0 at the feet to 1
            // at the top.
            float up = height <= 0f ? 0f : Mth.m_14036_(at.y() / height, 0f, 1f);
            // Along the facing: pressed flat, and swayed most at the top.
            float front = at.x() * fx + at.z() * fz;
            float sway = breeze * scale * height * up * Mth.m_14031_(tick * 0.2f + up * 3f);
            // front * (depth - 1) pulls a vertex toward the facing plane: with depth 0.15, a
            // vertex 0.4 in front ends 0.06 in front, before the sway is added.
            float moveFront = front * (depth - 1f) + sway;
            // Across: each band keeps its own shift until the stage changes.
            int band = Mth.m_14143_(up * BANDS);
            // The angle depends only on band and stage, so every vertex of a band shifts alike
            // until the stage changes.
            float shift = stripe * scale * height * Mth.m_14031_(band * 2.3f + stage * 1.7f);
            // (-fz, fx) is at right angles to the facing, so the shift moves across the body and
            // moveFront moves along it.
            at.add(fx * moveFront - fz * shift, 0f, fz * moveFront + fx * shift, 0f).mul(this.back);
            return to.m_5483_(at.x(), at.y(), at.z());
        }

        /**
         * Only positions are moved; every other vertex call passes through unchanged.
         */
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return to.m_6122_(r, g, b, a); }
        @Override public VertexConsumer m_7421_(float u, float v) { return to.m_7421_(u, v); }
        @Override public VertexConsumer m_7122_(int u, int v) { return to.m_7122_(u, v); }
        @Override public VertexConsumer m_7120_(int u, int v) { return to.m_7120_(u, v); }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { return to.m_5601_(x, y, z); }
        @Override public void m_5752_() { to.m_5752_(); }
        @Override public void m_7404_(int r, int g, int b, int a) { to.m_7404_(r, g, b, a); }
        @Override public void m_141991_() { to.m_141991_(); }
    }
}
