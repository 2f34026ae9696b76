package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SeiryuBeamEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Beam visuals, textured by beam type:
 * <ul>
 *   <li><b>SEIRYU</b> ({@code seiryu_beam.png}) and <b>NUE</b> ({@code nue_beam.png}): a tapered column that
 *       widens downrange, two translucent body tubes, a glowing inner core and halo, and heat rings climbing
 *       the beam.</li>
 *   <li>Any other texture: two plain translucent tapered tubes.</li>
 * </ul>
 */
public class SeiryuBeamRenderer extends EntityRenderer<SeiryuBeamEntity> {

    /** Seiryu beam texture. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/seiryu_beam.png");
    /** Nue beam texture. */
    private static final ResourceLocation NUE =
            new ResourceLocation("inomissing", "textures/models/entities/nue_beam.png");

    /** Tube ring resolution. */
    private static final int SIDES = 10;
    /** Texture U per block along the run. */
    private static final float U_PER_BLOCK = 0.25F;
    /** Texture scroll per tick along the run. */
    private static final float RUN = 0.12F;
    /** Heat rings climbing the beam at once. */
    private static final int RINGS = 3;
    /** Ticks between successive ring births along the spine. */
    private static final float RING_EVERY = 5.0F;
    /** Heat-ring mesh resolution. */
    private static final int RING_SIDES = 16;

    protected ResourceLocation texture(SeiryuBeamEntity entity) {
        return entity.isNue() ? NUE : TEXTURE;
    }

    public SeiryuBeamRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public boolean m_5523_(SeiryuBeamEntity e, Frustum frustum, double x, double y, double z) {
        // Culling uses a box from origin to tip, padded by 3.2 radii, so the far end and the
        // widest glow stay visible when the origin is off screen.
        Vec3 start = e.m_20182_();
        Vec3 end = start.m_82549_(e.m_20154_().m_82490_(e.getLength()));
        return frustum.m_113029_(new AABB(start, end).m_82400_(e.getRadius() * 3.2));
    }

    @Override
    public void m_7392_(SeiryuBeamEntity e, float yaw, float partialTicks, PoseStack ps, MultiBufferSource buf, int light) {
        // The render time includes the partial tick so animation stays smooth between ticks; L and
        // r are read once per frame.
        float t = e.f_19797_ + partialTicks;
        float L = e.getLength();
        // Body thickens as the charge builds, then holds.
        float r = e.getRadius() * Mth.m_14036_(t / 4.0F, 0.2F, 1.0F);

        ps.m_85836_();
        // The yaw is negated and wrap-aware lerped before the pitch is applied; this order puts
        // the beam's +Z run on the entity's facing.
        ps.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partialTicks, e.f_19859_, e.m_146908_())));
        ps.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTicks, e.f_19860_, e.m_146909_())));

        ResourceLocation tex = texture(e);
        // Reference comparison works because texture() only ever returns one of these two
        // constants.
        if (tex == NUE || tex == TEXTURE) {
            // With the camera close to the beam origin, start the beam a short way downrange.
            boolean close = this.f_114476_.f_114358_.m_90583_().m_82554_(e.m_20182_()) < 3.0;
            // The nozzle is at most half the length, so a short beam keeps some body.
            float nozzle = close ? Math.min(L * 0.5F, 2.0F) : 0.0F;
            blaze(ps, buf, tex, L, r, t, nozzle);
        } else {
            VertexConsumer solid = buf.m_6299_(RenderType.m_234338_(texture(e)));
            // Body: tapered, slow crashing-current drift.
            tube(ps, solid, 0, L, r, r * 1.35F, t * RUN, 0.0F, 1.0F, 0.85F);
            // Inner current: narrower, scrolled a touch faster.
            tube(ps, solid, 0, L, r * 0.5F, r * 0.6F, t * RUN * 1.6F, 0.5F, 1.0F, 1.0F);
        }

        // The pose is popped before super so name tags and similar are drawn unrotated.
        ps.m_85849_();
        super.m_7392_(e, yaw, partialTicks, ps, buf, light);
    }

    /**
     * Beam column: translucent body tubes, an inner glowing core and a wide glowing halo, all tapering from a
     * narrow start radius to a wider far-end radius, plus heat rings climbing the column.
     */
    private static void blaze(PoseStack ps, MultiBufferSource buf, ResourceLocation tex, float L, float r, float t, float nozzle) {
        // Far-end radius grows with the beam's length relative to its radius; the start radius is a fixed
        // fraction so the origin never flares.
        float endR = r * (0.5F + 1.7F * Math.min(1.0F, L / (r * 30.0F)));
        float startR = r * 0.5F;

        // Body: two translucent tapered tubes streaming downrange, starting at the nozzle offset.
        VertexConsumer solid = buf.m_6299_(RenderType.m_234338_(tex));
        tube(ps, solid, nozzle, L, startR, endR, t * RUN, 0.0F, 1.0F, 0.90F);
        tube(ps, solid, nozzle, L, startR * 0.7F, endR * 0.62F, t * RUN * 1.4F, 0.5F, 1.0F, 0.95F);

        // Glow: an inner hot core and a wide dim halo on the eyes render type, riding the same taper.
        VertexConsumer glow = buf.m_6299_(RenderType.m_110488_(tex));
        tube(ps, glow, nozzle, L, startR * 0.35F, endR * 0.3F, t * RUN * 2.2F, 0.5F, 1.0F, 1.0F);
        tube(ps, glow, nozzle, L, startR * 1.6F, endR * 1.35F, t * RUN * 0.8F, 0.0F, 0.35F, 1.0F);

        // Heat rings climb the beam, widen and fade as they age; RINGS of them overlap, staggered in time.
        for (int k = 0; k < RINGS; k++) {
            // Each ring is offset by k * RING_EVERY ticks and wraps every RING_EVERY * RINGS
            // ticks, so age01 runs 0 to 1 over 15 ticks; at t = 7, ring 0 is 7/15 and ring 1 is
            // 12/15 of the way through its life.
            float age01 = ((t + k * RING_EVERY) % (RING_EVERY * RINGS)) / (RING_EVERY * RINGS);
            // The climb is capped at 60% of the length or 16 radii, whichever is shorter; with L =
            // 40 and r = 1 a ring travels at most 16 blocks.
            float z = age01 * Math.min(L * 0.6F, r * 16.0F);   // climb the beam's length
            // The length is floored at 0.01 so a zero-length beam does not divide by zero.
            float taper = (z) / Math.max(L, 0.01F);            // 0 at hand → 1 at the far end
            float sz = (startR + (endR - startR) * taper) * (1.3F + 0.9F * age01); // wider than the column
            // Rings still inside the nozzle gap are skipped so none show ahead of where the body
            // starts; light falls to 0 as age01 reaches 1.
            if (z >= nozzle) ring(ps, glow, z, sz, sz * 0.22F, 1.0F - age01);
        }
    }

    /** One flat ring cross-section at depth z, perpendicular to the beam. */
    private static void ring(PoseStack ps, VertexConsumer vc, float z, float outer, float width, float light) {
        Matrix4f pose = ps.m_85850_().m_252922_();
        Matrix3f normal = ps.m_85850_().m_252943_();
        // Width is 22% of the outer radius, so inner stays positive while outer is positive.
        float inner = outer - width;
        for (int i = 0; i < RING_SIDES; i++) {
            // Rings reuse their own side count, finer than the tube, for a rounder outline.
            float a0 = 6.2831855F * i / RING_SIDES, a1 = 6.2831855F * (i + 1) / RING_SIDES;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0), c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            // The same quad in both windings, so the ring shows from either side.
            corner(vc, pose, normal, c0 * inner, s0 * inner, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c0 * outer, s0 * outer, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c1 * outer, s1 * outer, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c1 * inner, s1 * inner, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c1 * inner, s1 * inner, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c1 * outer, s1 * outer, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c0 * outer, s0 * outer, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
            corner(vc, pose, normal, c0 * inner, s0 * inner, z, 0.5F, 0.6F, 0.0F, 0.0F, light, 1.0F);
        }
    }

    /**
     * A tapered tube section between two depths along +Z (the renderer's rotated run axis). The radius grows
     * linearly from radius0 at depth 0 to radius1 at depth z1.
     */
    private static void tube(PoseStack ps, VertexConsumer vc, float z0, float z1, float radius0, float radius1,
            float uOff, float vBase, float bright, float alpha) {
        Matrix4f pose = ps.m_85850_().m_252922_();
        Matrix3f normal = ps.m_85850_().m_252943_();
        // Radius is interpolated from depth 0, not from z0, so a tube started at a nozzle offset
        // keeps the same taper line as one started at 0; z1 is floored at 0.01 to avoid dividing
        // by zero.
        float radiusAtZ0 = radius0 + (radius1 - radius0) * z0 / Math.max(z1, 0.01F);
        float nz0 = z0, nz1 = z1;
        // U is tied to absolute depth, so texture scale stays fixed per block however long the
        // beam is, and subtracting uOff scrolls it downrange over time.
        float u0 = nz0 * U_PER_BLOCK - uOff;
        float u1 = nz1 * U_PER_BLOCK - uOff;
        for (int i = 0; i < SIDES; i++) {
            float a0 = 6.2831855F * i / SIDES;
            float a1 = 6.2831855F * (i + 1) / SIDES;
            float c0 = Mth.m_14089_(a0), s0 = Mth.m_14031_(a0);
            float c1 = Mth.m_14089_(a1), s1 = Mth.m_14031_(a1);
            // Each tube covers half the texture's V range around its circumference, starting at
            // vBase, so vBase 0 and 0.5 pick different halves.
            float v0 = vBase + 0.5F * i / SIDES;
            float v1 = vBase + 0.5F * (i + 1) / SIDES;

            // Side normals point straight out in XY and ignore the taper.
            corner(vc, pose, normal, c0 * radiusAtZ0, s0 * radiusAtZ0, nz0, u0, v0, c0, s0, bright, alpha);
            corner(vc, pose, normal, c0 * radius1, s0 * radius1, nz1, u1, v0, c0, s0, bright, alpha);
            corner(vc, pose, normal, c1 * radius1, s1 * radius1, nz1, u1, v1, c1, s1, bright, alpha);
            corner(vc, pose, normal, c1 * radiusAtZ0, s1 * radiusAtZ0, nz0, u0, v1, c1, s1, bright, alpha);
        }
    }

    private static void corner(VertexConsumer vc, Matrix4f pose, Matrix3f normal, float x, float y, float z,
            float u, float v, float nx, float ny, float bright, float alpha) {
        // Packed light is always full brightness, so the beam ignores world lighting; brightness
        // comes only from the vertex colour.
        vc.m_252986_(pose, x, y, z)
                .m_85950_(bright, bright, bright, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, nx, ny, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SeiryuBeamEntity e) {
        return texture(e);
    }
}
