/*
 * Renders a ball whose size and opacity follow its age in ticks. render works out a growing
 * radius, a fade-out factor and a flicker, then draws three untextured glow shells in a style
 * colour and a smaller textured sphere inside them. glow and sphere build the same
 * latitude-longitude quad mesh of RINGS bands by SIDES segments: glow emits position and colour
 * only, while sphere goes through corner to add texture, light and normal.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.ThorheimBallEntity;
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
import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the thunder ball: coloured glow shells around a textured sphere
 * whose texture scrolls around it, growing in and fading out.
 */
public class ThorheimBallRenderer extends EntityRenderer<ThorheimBallEntity> {

    private static final ResourceLocation LIGHTNING = new ResourceLocation("inomissing", "textures/models/entities/thorheim_beam.png");
    private static final ResourceLocation KING = new ResourceLocation("inomissing", "textures/models/entities/thorheim_beam_king.png");
    private static final ResourceLocation FIRE = SeiryuBeamRenderer.TEXTURE;

    /**
     * Both meshes use 12 bands from pole to pole and 18 segments around, which makes 216 quads per
     * shell.
     */
    private static final int RINGS = 12;
    private static final int SIDES = 18;

    public ThorheimBallRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Culls against a cube reaching the full radius in every direction from the ball's position,
     * rather than against the default hitbox test.
     */
    @Override
    public boolean m_5523_(ThorheimBallEntity ball, Frustum frustum, double camX, double camY, double camZ) {
        return frustum.m_113029_(new AABB(ball.m_20182_(), ball.m_20182_()).m_82400_(ball.getRadius()));
    }

    @Override
    public void m_7392_(ThorheimBallEntity ball, float yaw, float tickDelta, PoseStack poseStack, MultiBufferSource buffers, int light) {
        float clock = ball.f_19797_ + tickDelta;
        float grow = ball.getGrow();
        // Radius grows with the square root of age over grow ticks: with grow 20 and clock 5 the
        // factor is sqrt(0.25) = 0.5. The 0.02 floor keeps the first frames from having zero size.
        float radius = ball.getRadius() * Mth.m_14116_(Mth.m_14036_(clock / grow, 0.02F, 1.0F));
        // Stays 1 until clock reaches grow, then drops to 0 over 12 ticks; at clock = grow + 6 it
        // is 0.5.
        float fade = 1.0F - Mth.m_14036_((clock - grow) / 12.0F, 0.0F, 1.0F);
        /* Two sines give the glow an irregular flicker. */
        float hot = 0.75F + 0.25F * Mth.m_14031_(clock * 2.3F) * Mth.m_14031_(clock * 0.9F + 1.0F);

        /* Glow colour by style. */
        float[] tint = switch (ball.getStyle()) {
            case 1 -> new float[]{0.85F, 0.06F, 0.04F};
            case 2 -> new float[]{1.0F, 0.45F, 0.08F};
            case 3 -> new float[]{0.62F, 0.36F, 1.0F};
            default -> new float[]{0.45F, 0.62F, 1.0F};
        };

        /* Three nested glow shells. */
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110502_());
        // Every shell gets the same alpha, so where the shells overlap toward the centre the glow
        // looks denser; the flicker factor spans 0.5 to 1.
        for (float scale : new float[]{1.0F, 0.86F, 0.7F}) {
            glow(poseStack, vc, radius * scale, tint, 0.22F * fade * hot);
        }
        /* The textured sphere inside the glow. */
        VertexConsumer crust = buffers.m_6299_(RenderType.m_234338_(m_5478_(ball)));
        // At 0.55 of the radius the sphere sits inside the innermost shell, which is at 0.7. Its u
        // scrolls by -0.08 per tick, and v starts at 0.5, so only the lower half of the texture is
        // used.
        sphere(poseStack, crust, radius * 0.55F, -clock * 0.08F, 0.5F, 0.9F * fade);

        super.m_7392_(ball, yaw, tickDelta, poseStack, buffers, light);
    }

    /**
     * u runs over 0 to 2 around the sphere, so the texture wraps twice, and v covers half the
     * texture height from pole to pole.
     */
    private static void sphere(PoseStack poseStack, VertexConsumer vc, float radius, float uScroll, float vFrom, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int lat = 0; lat < RINGS; lat++) {
            float la0 = (float) Math.PI * lat / RINGS - (float) Math.PI / 2.0F;
            float la1 = (float) Math.PI * (lat + 1) / RINGS - (float) Math.PI / 2.0F;
            for (int lon = 0; lon < SIDES; lon++) {
                float lo0 = (float) Math.PI * 2.0F * lon / SIDES;
                float lo1 = (float) Math.PI * 2.0F * (lon + 1) / SIDES;
                float u0 = (float) lon / SIDES * 2.0F + uScroll;
                float u1 = (float) (lon + 1) / SIDES * 2.0F + uScroll;
                float v0 = vFrom + 0.5F * lat / RINGS;
                float v1 = vFrom + 0.5F * (lat + 1) / RINGS;
                corner(vc, pose, normal, radius, la0, lo0, u0, v0, alpha);
                corner(vc, pose, normal, radius, la1, lo0, u0, v1, alpha);
                corner(vc, pose, normal, radius, la1, lo1, u1, v1, alpha);
                corner(vc, pose, normal, radius, la0, lo1, u1, v0, alpha);
            }
        }
    }

    /** An untextured shell of position-colour vertices. */
    private static void glow(PoseStack poseStack, VertexConsumer vc, float radius, float[] tint, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (int lat = 0; lat < RINGS; lat++) {
            float la0 = (float) Math.PI * lat / RINGS - (float) Math.PI / 2.0F;
            float la1 = (float) Math.PI * (lat + 1) / RINGS - (float) Math.PI / 2.0F;
            for (int lon = 0; lon < SIDES; lon++) {
                float lo0 = (float) Math.PI * 2.0F * lon / SIDES;
                float lo1 = (float) Math.PI * 2.0F * (lon + 1) / SIDES;
                for (float[] c : new float[][]{{la0, lo0}, {la1, lo0}, {la1, lo1}, {la0, lo1}}) {
                    vc.m_252986_(pose,
                        Mth.m_14089_(c[0]) * Mth.m_14089_(c[1]) * radius,
                        Mth.m_14031_(c[0]) * radius,
                        Mth.m_14089_(c[0]) * Mth.m_14031_(c[1]) * radius)
                        .m_85950_(tint[0], tint[1], tint[2], alpha).m_5752_();
                }
            }
        }
    }

    /**
     * Position and normal come from the same unit direction, so normals point straight outward;
     * light is fixed at full brightness, so the sphere ignores world light.
     */
    private static void corner(VertexConsumer vc, Matrix4f pose, Matrix3f normal, float radius, float la, float lo, float u, float v, float alpha) {
        float cx = Mth.m_14089_(la) * Mth.m_14089_(lo);
        float cy = Mth.m_14031_(la);
        float cz = Mth.m_14089_(la) * Mth.m_14031_(lo);
        vc.m_252986_(pose, cx * radius, cy * radius, cz * radius)
            .m_85950_(1.0F, 1.0F, 1.0F, alpha)
            .m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
            .m_252939_(normal, cx, cy, cz)
            .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(ThorheimBallEntity ball) {
        // Uses the same style numbers as the colour switch in render, so the two switches must be
        // kept in step.
        return switch (ball.getStyle()) {
            case 1 -> KING;
            case 2 -> FIRE;
            default -> LIGHTNING;
        };
    }
}
