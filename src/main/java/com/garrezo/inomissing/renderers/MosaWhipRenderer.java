/*
 * Draws a whip stem starting at its owner's hand and pointed along the whip's stored aim. Each
 * frame, render gets the anchor point from the static MosaWhipEntity.base, fills in the model's
 * length and extend from the entity, and then poses the model. The stem is then moved from the
 * whip's own position to the anchor, turned by yaw and pitch, and drawn. The whip is drawn only
 * while it has an owner, whichever way the camera faces.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MosaWhipEntity;
import com.garrezo.inomissing.models.entities.MosaWhipModel;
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
 * Renders the whip as a single stem reaching out from where its
 * owner holds it. The model does the flailing — this only anchors
 * and aims the stem.
 */
public class MosaWhipRenderer extends EntityRenderer<MosaWhipEntity> {

    private final MosaWhipModel<MosaWhipEntity> model;

    public MosaWhipRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new MosaWhipModel<>(ctx.m_174023_(MosaWhipModel.LAYER_LOCATION));
    }

    @Override
    public boolean m_5523_(MosaWhipEntity whip, Frustum frustum,
                                double camX, double camY, double camZ) {
        // Drawn whenever it has an owner, regardless of the frustum.
        return whip.getOwner() != null;
    }

    @Override
    public void m_7392_(MosaWhipEntity whip, float entityYaw,
                       float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {
        LivingEntity owner = whip.getOwner();
        // There is no anchor without an owner, so nothing is drawn. This matches the visibility
        // check above.
        if (owner == null) return;
        Vec3 pivot = new Vec3(
                Mth.m_14139_(partialTicks, whip.f_19854_, whip.m_20185_()),
                Mth.m_14139_(partialTicks, whip.f_19855_, whip.m_20186_()),
                Mth.m_14139_(partialTicks, whip.f_19856_, whip.m_20189_()));
        // The anchor comes from the owner, the frame fraction and the hand yaw stored on the whip,
        // rather than from the whip's own position.
        Vec3 grip = MosaWhipEntity.base(
                owner, partialTicks, whip.getHandYaw());

        float clock = whip.f_19797_ + partialTicks;
        model.length = whip.getLength();
        // extend is computed by the static out from the same clock, partial tick included, that is
        // passed to m_6973_ below.
        model.extend = MosaWhipEntity.out(clock);
        model.m_6973_(whip, 0F, 0F, clock, 0F, 0F);

        pose.m_85836_();
        // The offset is grip minus pivot because the pose starts at the whip's own position; this
        // moves the stem's base onto the hand.
        pose.m_85837_(grip.f_82479_ - pivot.f_82479_, grip.f_82480_ - pivot.f_82480_, grip.f_82481_ - pivot.f_82481_);
        // Point the stem along the aim's yaw and pitch.
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - whip.getAimYaw()));
        // Yaw is applied first and pitch second. The pitch is negated, so the stem tilts opposite
        // to the sign stored in the aim pitch.
        pose.m_252781_(Axis.f_252529_.m_252977_(-whip.getAimPitch()));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);

        // The buffer is fetched after the pose is set up, and the same texture is returned by
        // m_5478_.
        VertexConsumer sink = buffers.m_6299_(RenderType.m_110458_(MosaWhipModel.TEXTURE));
        model.renderStem(pose, sink, packedLight, OverlayTexture.f_118083_);
        pose.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(MosaWhipEntity whip) {
        return MosaWhipModel.TEXTURE;
    }
}
