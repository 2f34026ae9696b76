/*
 * Renders the anaconda morph in two stages: the head, and then the body. On each frame an
 * invisible entity is skipped. A skin texture is picked through SmileColours, and the head model's
 * animation fields are filled from AnacondaBodyDrawing. The head, horns and smoke are drawn under
 * one rotated and scaled pose. The head model's slideZ is then passed to drawBody. The head model,
 * horns and smoke are all built from the same baked model root, so they share one part layout. The
 * culling test is widened to cover every body piece so the body is not dropped while in view.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.akumalib.client.SmileColours;
import com.garrezo.inomissing.abilities.hebihebianaconda.AnacondaHelper;
import com.garrezo.inomissing.client.AnacondaBodyDrawing;
import com.garrezo.inomissing.client.ZoanHorns;
import com.garrezo.inomissing.client.ZoanSmoke;
import com.garrezo.inomissing.models.entities.HebiHebiAnacondaHeadModel;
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
 * The Anaconda morph. It draws a {@link HebiHebiAnacondaHeadModel} posed from the values
 * {@link AnacondaBodyDrawing} provides, with horns and smoke on the head, and then the body
 * through {@link AnacondaBodyDrawing#drawBody}.
 */
public class AnacondaRenderer extends MorphRenderer<LivingEntity, SeiryuDragonRenderer.Stub> {

   /**
    * Reassigned at the start of every render call before any draw, so this initial value only
    * serves as a default.
    */
   private RenderType skin = RenderType.m_110458_(HebiHebiAnacondaHeadModel.TEXTURE);
   private final HebiHebiAnacondaHeadModel<LivingEntity> head;
   private final ZoanHorns horns;
   private final ZoanSmoke smoke;

   public AnacondaRenderer(EntityRendererProvider.Context ctx, MorphInfo morphInfo) {
      super(ctx, morphInfo, new SeiryuDragonRenderer.Stub());
      ModelPart root = ctx.m_174023_(HebiHebiAnacondaHeadModel.LAYER_LOCATION);
      this.head = new HebiHebiAnacondaHeadModel<>(root);
      // The horns are anchored to the "head" part of the same root the head model was built from,
      // so they follow that part's pose.
      this.horns = new ZoanHorns(ctx.m_174027_(), new ZoanHorns.Spot(0.6F, 0.0F, 0.0F, new String[] { "head" }), root);
      this.smoke = new ZoanSmoke(root, "head");
   }

   /**
    * Cull the serpent against the union of its own box and a box around every piece of its body
    * chain, so the body stays drawn while any part of it is in view.
    */
   @Override
   public boolean m_5523_(LivingEntity entity, Frustum frustum, double camX, double camY, double camZ) {
      BodyChain chain = AnacondaHelper.BODY.of(entity);
      // With no body chain there is nothing beyond the entity to cover, so the default culling
      // test is used.
      if (chain == null) {
         return super.m_5523_(entity, frustum, camX, camY, camZ);
      }
      // The entity's box is first grown by 8 blocks. It is then unioned with a 2-size box around
      // each piece, sampled at a fixed partial tick of 1.0 rather than this frame's. The result is
      // finally grown by another 4 blocks.
      AABB box = entity.m_20191_().m_82400_(8.0D);
      for (int i = 0; i < AnacondaHelper.BODY.pieces; i++) {
         box = box.m_82367_(BodyChain.box(chain.at(i, 1.0F), 2.0F));
      }
      return frustum.m_113029_(box.m_82400_(4.0D));
   }

   @Override
   public void m_7392_(LivingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
         MultiBufferSource buffer, int packedLight) {
      // An invisible entity draws nothing at all, and that includes the body.
      if (entity.m_20145_()) {
         return;
      }

      this.skin = RenderType.m_110458_(SmileColours.texture(entity, HebiHebiAnacondaHeadModel.TEXTURE, this.head));

      // The two yaws go through an angle-aware blend and the pitch through a plain linear one.
      float bodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);
      float headYaw = Mth.m_14189_(partialTicks, entity.f_20886_, entity.f_20885_);
      float headPitch = Mth.m_14179_(partialTicks, entity.f_19860_, entity.m_146909_());

      // Every field the head model reads must be set before the setupAnim call below, because that
      // call poses the parts from them. The hiss field is forced to zero here.
      this.head.slam = AnacondaBodyDrawing.slam(entity, partialTicks);
      this.head.dance = AnacondaBodyDrawing.dance(entity, partialTicks);
      this.head.dodge = AnacondaBodyDrawing.dodge(entity, partialTicks);
      this.head.dodgeSide = AnacondaBodyDrawing.dodgeSide(entity);
      this.head.choke = AnacondaBodyDrawing.choke(entity, partialTicks);
      this.head.swallow = AnacondaBodyDrawing.swallow(entity, partialTicks);
      this.head.bite = AnacondaBodyDrawing.bite(entity, partialTicks);
      this.head.vise = AnacondaBodyDrawing.vise(entity, partialTicks);
      this.head.run = AnacondaBodyDrawing.run(entity);
      this.head.hiss = 0.0F;
      // Head yaw is passed relative to the body yaw.
      this.head.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, headYaw - bodyYaw, headPitch);

      int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
      poseStack.m_85836_();
      // The rotation and the negative x/y scale flip the model into model space. The drop is
      // applied after the scale, so it grows with bs; for example, bs = 2 lowers the head by 3.002
      // blocks.
      poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
      float bs = (float) AnacondaHelper.BODY.scale(entity);
      poseStack.m_85841_(-bs, -bs, bs);
      poseStack.m_85837_(0.0D, -1.501D, 0.0D);
      this.head.m_7695_(poseStack, buffer.m_6299_(this.skin), packedLight, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
      // The horns and smoke are drawn inside the head's pose so they follow its rotation and
      // scale.
      this.horns.render(entity, poseStack, buffer, packedLight, overlay);
      this.smoke.render(entity, poseStack, buffer, packedLight);
      poseStack.m_85849_();

      // This runs after the pose is popped, so the body starts from the entity's origin without
      // the head's rotation or scale. slideZ is read after setupAnim, so it reflects this frame.
      AnacondaBodyDrawing.drawBody(poseStack, buffer, entity, partialTicks, this.head.slideZ);
   }
}
