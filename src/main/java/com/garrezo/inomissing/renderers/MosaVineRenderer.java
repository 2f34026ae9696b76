/*
 * Draws a vine entity as two pieces: a stem running from the vine's origin toward the target, and
 * a coil around the target itself. Each frame, render works out the target's position, the origin
 * and the gap between them, and writes those figures into the shared model's fields. It then
 * places each piece by offsetting from the vine's own position, so the stem and coil land on world
 * points that have nothing to do with where the vine sits. The stem is skipped when there is no
 * origin or the gap is short, while the coil is drawn whenever there is a target.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MosaVineEntity;
import com.garrezo.inomissing.models.entities.MosaVineModel;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the gripping vine: a coil around the target and a long
 * stem back to wherever it was rooted. The stem grows with the gap
 * it has to cross.
 */
public class MosaVineRenderer extends EntityRenderer<MosaVineEntity> {

    private final MosaVineModel<MosaVineEntity> model;

    public MosaVineRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new MosaVineModel<>(ctx.m_174023_(MosaVineModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MosaVineEntity vine, Frustum frustum,
                                double camX, double camY, double camZ) {
        // Drawn whenever it has a target, regardless of the frustum.
        return vine.getTarget() != null;
    }

    @Override
    public void m_7392_(MosaVineEntity vine, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        LivingEntity target = vine.getTarget();
        if (target == null) return;
        Vec3 pivot = new Vec3(
                Mth.m_14139_(partialTicks, vine.f_19854_, vine.m_20185_()),
                Mth.m_14139_(partialTicks, vine.f_19855_, vine.m_20186_()),
                Mth.m_14139_(partialTicks, vine.f_19856_, vine.m_20189_()));
        Vec3 targetPos = target.m_20318_(partialTicks);

        float clock = vine.f_19797_ + partialTicks;
        // after stays at or below zero for the first ten ticks, so squeeze is held at 0 until
        // then. From tick 10 it follows 0.5 - 0.5·m_14089_(after·0.3), starting from 0 at after =
        // 0.
        float after = clock - 10.0F;
        float wind = Mth.m_14036_(clock / 10.0F, 0F, 1F);
        model.wind = wind;
        model.squeeze = after <= 0F ? 0F : 0.5F - 0.5F * Mth.m_14089_(after * 0.3F);
        Vec3 reach = vine.getOrigin().map(Vec3::m_82512_).orElse(null);
        // The gap is aimed at a point 0.3 of the target's height above targetPos, not at its feet.
        // For example, a target 2.0 high raises the aim point by 0.6.
        Vec3 gap = reach == null ? Vec3.f_82478_ : targetPos.m_82520_(0.0, target.m_20206_() * 0.3, 0.0).m_82546_(reach);
        double distance = gap.m_82553_();
        // The distance is passed with bounds 1.0 and 16.0, and the result is stored as the stem's
        // length.
        model.length = (float) Mth.m_14008_(distance, 1.0, 16.0);
        // The stem finishes uncoiling in half the wind-up time.
        model.extend = Mth.m_14036_(wind * 2.0F, 0F, 1F);
        // Every model field is assigned above this call, so m_6973_ runs with this frame's wind,
        // squeeze, length and extend, and with clock as its third argument.
        model.m_6973_(vine, 0F, 0F, clock, 0F, 0F);

        VertexConsumer sink = buffers.m_6299_(RenderType.m_110458_(MosaVineModel.TEXTURE));

        // The same distance decides here whether the stem is drawn at all; a missing origin or a
        // gap of 1.0 or less leaves only the coil.
        if (reach != null && distance > 1.0) {
            pose.m_85836_();
            pose.m_85837_(reach.f_82479_ - pivot.f_82479_, reach.f_82480_ - pivot.f_82480_, reach.f_82481_ - pivot.f_82481_);
            // Yaw comes from atan2(-gap.x, gap.z) and is subtracted from 180. A gap of (0, 0, 5)
            // gives atan2 of 0, so the turn is 180 degrees.
            pose.m_252781_(Axis.f_252436_.m_252977_(180F - (float) Math.toDegrees(Math.atan2(-gap.f_82479_, gap.f_82481_))));
            // Pitch is the angle of gap.y against the horizontal length of the gap, so a flat gap
            // of (3, 0, 4) gives a pitch of 0.
            pose.m_252781_(Axis.f_252529_.m_252977_((float) Math.toDegrees(
                    Math.atan2(gap.f_82480_, Math.sqrt(gap.f_82479_ * gap.f_82479_ + gap.f_82481_ * gap.f_82481_)))));
            // The stem uses the same flip and -1.501 shift as the coil below, so both pieces share
            // one model frame.
            pose.m_85841_(-1.0F, -1.0F, 1.0F);
            pose.m_252880_(0.0F, -1.501F, 0.0F);
            model.renderStem(pose, sink, packedLight, OverlayTexture.f_118083_);
            pose.m_85849_();
        }

        pose.m_85836_();
        // Dividing by 0.6 and 1.8 means a target 0.6 wide and 1.8 high scales by 1. A target 1.2
        // wide and 0.9 high scales by 2 across and 0.5 up.
        pose.m_85837_(targetPos.f_82479_ - pivot.f_82479_, targetPos.f_82480_ - pivot.f_82480_, targetPos.f_82481_ - pivot.f_82481_);
        // The coil expands with the victim — the bands spreading
        // with the body under them.
        pose.m_85841_(target.m_20205_() / 0.6F,
                target.m_20206_() / 1.8F,
                target.m_20205_() / 0.6F);
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        model.renderCoil(pose, sink, packedLight, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MosaVineEntity vine) {
        return MosaVineModel.TEXTURE;
    }
}
