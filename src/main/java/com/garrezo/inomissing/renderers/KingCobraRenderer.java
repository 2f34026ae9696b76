/*
 * Draws the King Cobra morph's head, horns and smoke in one yaw-turned, scaled pose, then passes
 * the restored stack to CobraBodyDrawing for the neck and tail. Each frame it first sets the head
 * model's pose fields from CobraHelper, CobraTailLayer, the Modoku progress and the Makitsuki
 * hold. It then runs the model's animation setup with the head yaw relative to the body and the
 * interpolated pitch. The culling test widens the entity's box over every body chain piece.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hebihebikingcobra.CobraHelper;
import com.garrezo.inomissing.abilities.hebihebikingcobra.MakitsukiAbility;
import com.garrezo.inomissing.abilities.hebihebikingcobra.ModokuAbility;
import com.garrezo.inomissing.client.CobraBodyDrawing;
import com.garrezo.inomissing.client.CobraTailLayer;
import com.garrezo.inomissing.client.ZoanHorns;
import com.garrezo.inomissing.client.ZoanSmoke;
import com.garrezo.inomissing.models.entities.HebiHebiKingCobraHeadModel;
import com.garrezo.inomissing.util.BodyChain;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * Head-only morph renderer for the King Cobra. The neck and tail are drawn by
 * {@link com.garrezo.inomissing.client.CobraBodyDrawing}.
 */
public class KingCobraRenderer extends MorphRenderer<LivingEntity, SeiryuDragonRenderer.Stub> {

    /**
     * Starts as the base texture and is replaced at the start of every draw with the texture
     * SmileColours picks for the entity being drawn.
     */
    private RenderType skin = RenderType.m_110458_(HebiHebiKingCobraHeadModel.TEXTURE);

    private final HebiHebiKingCobraHeadModel<LivingEntity> head;

    private final ZoanHorns horns;

    private final ZoanSmoke smoke;

    public KingCobraRenderer(EntityRendererProvider.Context ctx, MorphInfo morphInfo) {
        super(ctx, morphInfo, new SeiryuDragonRenderer.Stub());
        // The head model, horns and smoke are all built from this single baked root part.
        ModelPart root = ctx.m_174023_(HebiHebiKingCobraHeadModel.LAYER_LOCATION);
        this.head = new HebiHebiKingCobraHeadModel<>(root);
        this.horns = new ZoanHorns(ctx.m_174027_(),
                new ZoanHorns.Spot("head"), root);
        this.smoke = new ZoanSmoke(root, "head");
    }

    @Override
    public boolean m_5523_(LivingEntity entity, Frustum frustum, double x, double y, double z) {
        // The culling box spans the whole body chain, so the snake stays drawn while only its body is in view.
        BodyChain body = CobraHelper.BODY.of(entity);
        // Without a body chain there is nothing to widen, so the default culling test is used.
        if (body == null) {
            return super.m_5523_(entity, frustum, x, y, z);
        }

        AABB bounds = entity.m_20191_();
        for (int i = 0; i < CobraHelper.BODY.pieces; i++) {
            // Merges a 2.0-sized box around each body piece into the entity's own box, so the
            // result covers the whole chain.
            bounds = bounds.m_82367_(BodyChain.box(body.at(i, 1.0f), 2.0f));
        }

        // The merged box is widened by 4.0 before the frustum test, which leaves margin around the
        // outermost pieces.
        return frustum.m_113029_(bounds.m_82400_(4.0D));
    }

    @Override
    public void m_7392_(LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // When this check is true the method returns before anything is drawn, body included.
        if (entity.m_20145_()) {
            return;
        }

        this.skin = RenderType.m_110458_(SmileColours.texture(
                entity, HebiHebiKingCobraHeadModel.TEXTURE, this.head));

        float bodyYaw = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float headYaw = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        // Head yaw relative to the body: a head yaw of 30 with a body yaw of 10 gives 20.
        float netYawDegrees = headYaw - bodyYaw;
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        float hiss = CobraTailLayer.hiss(entity, partialTick);

        // Modoku's progress drives the spit pose; the hood flares as it starts and closes as it ends.
        float toxin = Math.max(0.0f,
                AbilityProgress.fraction(entity, ModokuAbility.INSTANCE.get(), 16.0f, partialTick));

        this.head.crawl = CobraHelper.crawl(entity, partialTick);
        // The hood follows the larger of hiss and a Modoku ramp that rises over the first and last
        // 0.2 of progress. Toxin 0.1 gives min(0.5, 4.5) = 0.5; toxin 0.5 caps at 1; toxin 0.95
        // gives 0.25; toxin 0 gives 0.
        this.head.hood = Math.max(hiss,
                toxin > 0.0f ? Math.min(1.0f,
                        Math.min(toxin / 0.2f,
                                (1.0f - toxin) / 0.2f)) : 0.0f);
        this.head.hiss = hiss;
        this.head.spit = toxin;

        this.head.strike = entity.m_21324_(partialTick);
        // Makitsuki: held pose for as long as something is being held.
        this.head.embrace = MakitsukiAbility.isHolding(entity)
                ? CobraBodyDrawing.embrace(entity, partialTick, 12) : 0.0f;
        this.head.m_6973_(entity, 0.0f, 0.0f, entity.f_19797_ + partialTick, netYawDegrees, headPitch);

        int overlay = LivingEntityRenderer.m_115338_(entity, 0.0f);

        // The head is turned to the body yaw.
        poseStack.m_85836_();
        // 180 minus the interpolated body yaw turns the model's front to face along the body. The
        // same pushed pose also holds the scale below, so horns and smoke use it too.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - bodyYaw));

        float scale = (float) CobraHelper.BODY.scale(entity);
        // The body scale sizes the head, and the negative x and y flip it into world orientation.
        poseStack.m_85841_(-scale, -scale, scale);
        poseStack.m_85837_(0.0D, -1.501D, 0.0D);

        this.head.m_7695_(poseStack, buffer.m_6299_(this.skin), packedLight,
                overlay, 1.0f, 1.0f, 1.0f, 1.0f);

        // Horns are drawn in the head's pose.
        this.horns.render(entity, poseStack, buffer, packedLight, overlay);

        // Smoke from the head.
        this.smoke.render(entity, poseStack, buffer, packedLight);

        // The pose is popped before the body is drawn, so drawBody gets the stack without the
        // head's rotation and scale.
        poseStack.m_85849_();

        CobraBodyDrawing.drawBody(poseStack, buffer, entity, partialTick);
    }
}
