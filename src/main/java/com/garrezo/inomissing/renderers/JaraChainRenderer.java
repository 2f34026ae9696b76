/*
 * Draws a chain entity starting at its getFrom owner, in one of three shapes chosen by getShape.
 * LINE runs straight from the owner's hand to a tied entity or a fixed point and can end in an
 * anchor tip. COIL rises around the tied entity, and RING lies flat at a set height on it. Every
 * shape hands point pairs to JaraChainDraw.between with the link model, and COIL and RING chain
 * those calls through loop so the link phase carries from one segment to the next. All points are
 * taken relative to the chain entity's interpolated position.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.client.JaraChainDraw;
import com.garrezo.inomissing.entities.JaraChainEntity;
import com.garrezo.inomissing.models.projectiles.JaraAnchorTipModel;
import com.garrezo.inomissing.models.projectiles.JaraChainLinkModel;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class JaraChainRenderer extends EntityRenderer<JaraChainEntity> {

    /**
     * TURNS times COIL_STEPS gives a coil of 24 segments over three full turns. RING_STEPS gives
     * eight segments for one closed ring.
     */
    private static final int TURNS = 3;
    private static final int COIL_STEPS = 8;
    private static final int RING_STEPS = 8;

    private final JaraChainLinkModel<Entity> link;
    private final JaraAnchorTipModel<Entity> anchor;

    public JaraChainRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.link = new JaraChainLinkModel<>(ctx.m_174023_(JaraChainLinkModel.LAYER_LOCATION));
        this.anchor = new JaraAnchorTipModel<>(ctx.m_174023_(JaraAnchorTipModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(JaraChainEntity entity, Frustum camera, double x, double y, double z) {
        // Returns true in every case, so the chain is drawn even when the entity's own box is out
        // of view, because its ends can reach far from it.
        return true;
    }

    /**
     * Body yaw is interpolated for living entities, m_146908_ is used otherwise, and the result is
     * turned into radians. The point is then raised to 60% of the owner's height, moved 0.6 widths
     * along the vector named left and moved 0.5 widths along facing. At yaw 0, facing is (0,0,1)
     * and left is (-1,0,0), so an owner 0.6 wide gets offsets of x -0.36 and z +0.30.
     */
    public static Vec3 hand(Entity owner, float partialTicks) {
        float bodyYaw = (owner instanceof LivingEntity living
                ? Mth.m_14179_(partialTicks, living.f_20884_, living.f_20883_)
                : owner.m_146908_()) * 0.017453292F;
        Vec3 facing = new Vec3(-Mth.m_14031_(bodyYaw), 0.0, Mth.m_14089_(bodyYaw));
        Vec3 left = new Vec3(-Mth.m_14089_(bodyYaw), 0.0, -Mth.m_14031_(bodyYaw));
        double w = owner.m_20205_();
        return owner.m_20318_(partialTicks).m_82520_(0.0, owner.m_20206_() * 0.60, 0.0)
                .m_82549_(left.m_82490_(0.60 * w)).m_82549_(facing.m_82490_(0.50 * w));
    }

    @Override
    public void m_7392_(JaraChainEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        Entity owner = entity.getFrom();
        Entity tied = entity.getTo();
        // Without an owner there is no start point, so nothing is drawn.
        if (owner == null) return;
        Vec3 entityPos = entity.m_20318_(partialTicks);
        // The alpha bits are dropped and only the RGB part goes on as the tint.
        int color = entity.getColor() & 0xFFFFFF;
        VertexConsumer chainConsumer = buffer.m_6299_(RenderType.m_110458_(JaraChainLinkModel.TEXTURE));

        switch (entity.getShape()) {
            case LINE -> {
                // Thickness grows with the owner's size scale but never falls below the 0.75 base;
                // a scale of 2 gives 1.5.
                float thickness = 0.75f * Math.max(1.0f, scale(owner));
                Vec3 start = hand(owner, partialTicks).m_82546_(entityPos);
                // The end point is getHeight's fraction of the tied entity's height, or the fixed
                // getToPoint when nothing is tied.
                Vec3 end = (tied != null
                        ? tied.m_20318_(partialTicks).m_82520_(0.0, tied.m_20206_() * entity.getHeight(), 0.0)
                        : entity.getToPoint()).m_82546_(entityPos);
                Vec3 span = end.m_82546_(start);
                double len = span.m_82553_();
                // A span of almost zero length has no direction to draw along, so the LINE case
                // draws nothing.
                if (len < 0.001) break;

                // With a tip, the chain stops short to leave room for it.
                if (entity.getTip() != JaraChainEntity.Tip.NONE) {
                    // The end is pulled back by 0.42 per unit of thickness / 0.75, and the
                    // shortened length cannot go below zero. With thickness 0.75 and length 5, the
                    // chain ends at 4.58. span keeps its full value and is used afterwards only as
                    // the tip's direction.
                    end = start.m_82549_(span.m_82490_(Math.max(0.0, len - 0.42f * thickness / 0.75f) / len));
                }
                JaraChainDraw.between(poseStack, chainConsumer, link, start, end, thickness, 0f, null, packedLight, color, 1.0f);

                if (entity.getTip() == JaraChainEntity.Tip.ANCHOR) {
                    poseStack.m_85836_();
                    // The anchor sits at the shortened end, points along the full span and is
                    // scaled by the same factor as the gap. Its tint field is set just before
                    // drawing because the one model instance is reused on every call.
                    JaraChainDraw.orient(poseStack, end, span, thickness / 0.75f, null, false);
                    anchor.tint = color;
                    anchor.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(JaraAnchorTipModel.TEXTURE)),
                            packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
                    poseStack.m_85849_();
                }
            }
            case COIL -> {
                if (tied == null) break;
                // The coil's radius is 85% of the tied entity's width plus 0.04. The coil climbs
                // from 0.15 to 80% of that entity's height over TURNS full turns.
                double rx = tied.m_20205_() * 0.85 + 0.04;
                double ry = tied.m_20206_() * 0.8;
                loop(poseStack, chainConsumer,
                        tied.m_20318_(partialTicks).m_82546_(entityPos),
                        rx, 0.15, ry, TURNS * COIL_STEPS, COIL_STEPS,
                        0.75f * Math.max(1.0f, scale(tied)), packedLight, color);
            }
            case RING -> {
                if (tied == null) break;
                // The ring sits closer, at 40% of the width plus 0.06. It stays at one height,
                // getHeight's fraction of the tied entity's height, because startY and endY are
                // the same value.
                double radius = tied.m_20205_() * 0.4 + 0.06;
                double y = tied.m_20206_() * entity.getHeight();
                loop(poseStack, chainConsumer,
                        tied.m_20318_(partialTicks).m_82546_(entityPos),
                        radius, y, y, RING_STEPS, RING_STEPS,
                        0.6f * Math.max(1.0f, scale(tied)), packedLight, color);
            }
        }
    }

    // Every coil is a run of link segments going around an axis, rising from startY to endY.
    private void loop(PoseStack poseStack, VertexConsumer consumer, Vec3 center, double rx, double startY,
                      double endY, int steps, int period, float thickness, int packedLight, int color) {
        float phase = 0f;
        Vec3 last = null;
        for (int i = 0; i <= steps; i++) {
            // The angle completes one turn every period steps. Because i runs up to steps
            // inclusive, the last point returns to the starting angle whenever steps is a multiple
            // of period, which closes the ring.
            double a = i * 6.2831855f / period;
            Vec3 p = center.m_82520_(Math.cos(a) * rx, startY + (endY - startY) * i / steps, Math.sin(a) * rx);
            if (last != null) {
                // between returns the phase at the end of the segment it drew, and passing that
                // into the next call keeps the link pattern continuous around the loop.
                phase = JaraChainDraw.between(poseStack, consumer, link, last, p, thickness, phase, null, packedLight, color, 1.0f);
            }
            last = p;
        }
    }

    private static float scale(Entity entity) {
        // Entities that are not living count as scale 1.
        return entity instanceof LivingEntity living ? SizeScale.get(living) : 1.0f;
    }

    @Override
    public ResourceLocation m_5478_(JaraChainEntity entity) {
        return JaraChainLinkModel.TEXTURE;
    }
}
