package com.garrezo.inomissing.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Colours a risen rock in two tones: its body in the rock's {@code tint}, shading into the colour of the
 * ground it rose from ({@code under}) over its lowest {@link #BAND} model pixels. Wraps the consumer the
 * rock's model draws into; the height of each vertex is read back in model space through the pose
 * stack's pose at the time this wrapper is made.
 */
public final class ShimaTwoTone implements VertexConsumer {

    /** Model-space y of the ground: the models are drawn with their origin 1.501 blocks up. */
    public static final float GROUND = 1.501F * 16.0F;
    /** How many model pixels above the ground the ground's colour fades out over. */
    public static final float BAND = 8.0F;

    private final VertexConsumer to;
    private final float tr, tg, tb;
    private final float ur, ug, ub;
    private final Matrix4f toModel;

    public ShimaTwoTone(VertexConsumer to, PoseStack stack, int tint, int under) {
        this.to = to;
        // Copied before inverting, because invert() works in place and would otherwise change the
        // stack's own matrix. Pose changes made after construction are not seen.
        this.toModel = new Matrix4f(stack.m_85850_().m_252922_()).invert();
        // Colours are read as 0xRRGGBB; any top byte is ignored. Example: 0x808080 gives 128 /
        // 255, about 0.502, per channel.
        this.tr = ((tint >> 16) & 0xFF) / 255.0F;
        this.tg = ((tint >> 8) & 0xFF) / 255.0F;
        this.tb = (tint & 0xFF) / 255.0F;
        this.ur = ((under >> 16) & 0xFF) / 255.0F;
        this.ug = ((under >> 8) & 0xFF) / 255.0F;
        this.ub = (under & 0xFF) / 255.0F;
    }

    /** How much of the rock's own tint a vertex at x, y, z (as drawn) takes: 0 at the ground, 1 above the band. */
    private float body(float x, float y, float z) {
        Vector4f local = new Vector4f(x, y, z, 1.0F).mul(this.toModel);
        // Model y points down: the ground is at GROUND, higher vertices have smaller y.
        float height = GROUND - local.y() * 16.0F;
        return Mth.m_14036_(height / BAND, 0.0F, 1.0F);
    }

    @Override
    public void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay,
            int light, float normalX, float normalY, float normalZ) {
        float k = this.body(x, y, z);
        // The incoming colour is multiplied, not replaced. k = 0 gives the full ground colour, 1
        // the full tint, and 0.5 the midpoint of each channel.
        this.to.m_5954_(x, y, z, r * Mth.m_14179_(k, this.ur, this.tr), g * Mth.m_14179_(k, this.ug, this.tg),
                b * Mth.m_14179_(k, this.ub, this.tb), a, u, v, overlay, light, normalX, normalY, normalZ);
    }

    /**
     * Every other call is forwarded unchanged; the two tones are applied only in the call above.
     */
    @Override public VertexConsumer m_5483_(double x, double y, double z) { return this.to.m_5483_(x, y, z); }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this.to.m_6122_(r, g, b, a); }
    @Override public VertexConsumer m_7421_(float u, float v) { return this.to.m_7421_(u, v); }
    @Override public VertexConsumer m_7122_(int u, int v) { return this.to.m_7122_(u, v); }
    @Override public VertexConsumer m_7120_(int u, int v) { return this.to.m_7120_(u, v); }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { return this.to.m_5601_(x, y, z); }
    @Override public void m_5752_() { this.to.m_5752_(); }
    @Override public void m_7404_(int r, int g, int b, int a) { this.to.m_7404_(r, g, b, a); }
    @Override public void m_141991_() { this.to.m_141991_(); }
}
