/*
 * Builds and animates a four-legged morph model. createBodyLayer defines a head, a body and four
 * legs on a 64 by 32 texture, and m_6973_ poses them each frame. Posing starts from the base
 * quadruped pose, then BullPose.read runs, and six public progress fields are turned into eased
 * windows by bump and smoothstep. Those windows move pivots through one shared tilt and add to the
 * rotations the base pose left behind. m_7695_ draws six parts, and m_6002_ and m_5585_ both work
 * from f_103492_.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.BullPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

public class BullWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ushi_ushi_bull_walk"), "main");
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ushi_ushi_bull_walk.png");
   public static final float SCALE = 1.35F;
   /**
    * These six progress values are read in m_6973_ only after BullPose.read, each through the
    * fixed windows passed to bump.
    */
   public float suddenRush = 0.0F;
   public float chargeDown = 0.0F;
   public float chargeToss = 0.0F;
   public float hoofStomp = 0.0F;
   public float bellow = 0.0F;
   public float scent = 0.0F;

   public BullWalkModel(ModelPart root) {
      super(root);
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = new MeshDefinition();
      PartDefinition root = mesh.m_171576_();
      root.m_171599_(
         "head",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171481_(-4.0F, -4.0F, -6.0F, 8.0F, 8.0F, 6.0F)
            .m_171514_(26, 0)
            .m_171481_(4.0F, -4.0F, -4.0F, 3.0F, 2.0F, 2.0F)
            .m_171514_(26, 0)
            .m_171480_()
            .m_171481_(-7.0F, -4.0F, -4.0F, 3.0F, 2.0F, 2.0F)
            .m_171555_(false)
            .m_171514_(52, 0)
            .m_171481_(6.0F, -5.0F, -7.0F, 2.0F, 2.0F, 3.0F)
            .m_171514_(52, 0)
            .m_171480_()
            .m_171481_(-8.0F, -5.0F, -7.0F, 2.0F, 2.0F, 3.0F)
            .m_171555_(false),
         PartPose.m_171419_(0.0F, 4.0F, -8.0F)
      );
      // The body cube is turned a quarter turn (1.5707964 radians) about x; m_6973_ later sets
      // f_103493_ to 1.5708 plus tilt, which matches this at zero tilt.
      root.m_171599_(
         "body",
         CubeListBuilder.m_171558_().m_171514_(18, 4).m_171481_(-6.0F, -10.0F, -7.0F, 12.0F, 18.0F, 10.0F),
         PartPose.m_171423_(0.0F, 5.0F, 2.0F, 1.5707964F, 0.0F, 0.0F)
      );
      // One builder is passed to all four legs, so each leg gets the same cube and texture offset
      // and differs only by its pivot.
      CubeListBuilder leg = CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F);
      root.m_171599_("right_hind_leg", leg, PartPose.m_171419_(-4.0F, 12.0F, 7.0F));
      root.m_171599_("left_hind_leg", leg, PartPose.m_171419_(4.0F, 12.0F, 7.0F));
      root.m_171599_("right_front_leg", leg, PartPose.m_171419_(-4.0F, 12.0F, -6.0F));
      root.m_171599_("left_front_leg", leg, PartPose.m_171419_(4.0F, 12.0F, -6.0F));
      return LayerDefinition.m_171565_(mesh, 64, 32);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // The reset and super call must come first, because later lines scale and add to the
      // rotations they leave (*=, +=) instead of overwriting them.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      BullPose.read(this, entity);
      float walk = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
      float sprintFlag = entity.m_20142_() ? 1.0F : 0.0F;
      // rushOut starts rising at 0.24, where rushIn starts to fall, so the two overlap between
      // 0.24 and 0.3.
      float rushIn = bump(this.suddenRush, 0.0F, 0.2F, 0.24F, 0.3F);
      float rushOut = bump(this.suddenRush, 0.24F, 0.36F, 0.85F, 1.0F);
      float pinThreshold = Mth.m_14036_(this.chargeToss * 1000.0F, 0.0F, 1.0F);
      float charge = Math.max(smoothstep(this.chargeDown, 0.0F, 1.0F), pinThreshold * (1.0F - smoothstep(this.chargeToss, 0.0F, 0.3F)));
      float toss = bump(this.chargeToss, 0.0F, 0.35F, 0.6F, 1.0F);
      float bellowT = bump(this.bellow, 0.0F, 0.3F, 0.75F, 1.0F);
      float scentT = bump(this.scent, 0.0F, 0.2F, 0.8F, 1.0F);
      float sniff = Mth.m_14031_(this.scent * 25.13F);
      // stomp1 falls over [0.58, 0.667] while stomp2 rises over the same span, handing one stomp
      // over to the next.
      float stomp1 = bump(this.hoofStomp, 0.0F, 0.45F, 0.58F, 0.667F);
      float stomp2 = bump(this.hoofStomp, 0.58F, 0.667F, 0.82F, 1.0F);
      float smash = Mth.m_14036_(rushIn + rushOut + stomp1 + stomp2, 0.0F, 1.0F);
      // Scales the swing inherited from the base pose: smash 0 keeps 70% of it, and smash 1
      // removes it.
      float swingDamp = 0.7F * (1.0F - smash);
      float breathe = Mth.m_14031_(ageInTicks * 0.07F);
      float rushLift = 1.0F * rushIn + 0.5F * stomp2;
      float duck = Mth.m_14116_(rushLift * 0.3F);
      // Example: rushIn 1 with stomp2, rushOut and sprint all 0 gives rushLift 1, thrustY 1 and
      // shoulderY 13.
      float thrustY = rushLift - 1.0F * rushOut - 0.8F * sprintFlag * walk * Math.max(0.0F, Mth.m_14031_(limbSwing * 1.3324F));
      float tilt = -0.28F * stomp1 - 0.05F * toss;
      float cT = Mth.m_14089_(tilt);
      float sT = Mth.m_14031_(tilt);
      float shoulderY = 12.0F + thrustY;
      this.f_170852_.f_104201_ = shoulderY;
      this.f_170853_.f_104201_ = shoulderY;
      // These pivots follow y = shoulderY + dy*cT - dz*sT and z = 7 + dy*sT + dz*cT, with (dy, dz)
      // = (-7, -5) here, (0, -13) for f_170854_ and (-8, -15) for f_103492_. All three therefore
      // share one point and one tilt. With cT 1 and sT 0 and a shoulderY of 12, they give (5, 2),
      // (12, -6) and (4, -8), the pivots createBodyLayer uses.
      this.f_103493_.f_104201_ = shoulderY - 7.0F * cT + 5.0F * sT;
      this.f_103493_.f_104202_ = 7.0F - 7.0F * sT - 5.0F * cT;
      this.f_103493_.f_104203_ = 1.5708F + tilt;
      this.f_170854_.f_104201_ = shoulderY + 13.0F * sT;
      this.f_170854_.f_104202_ = 7.0F - 13.0F * cT;
      // Copying the pivot keeps f_170855_ on f_170854_ under any tilt.
      this.f_170855_.f_104201_ = this.f_170854_.f_104201_;
      this.f_170855_.f_104202_ = this.f_170854_.f_104202_;
      this.f_103492_.f_104201_ = 12.0F + thrustY - 8.0F * cT + 15.0F * sT + 2.0F * charge + 1.0F * rushOut;
      this.f_103492_.f_104202_ = 7.0F - 8.0F * sT - 15.0F * cT - 1.0F * charge - 1.0F * rushOut;
      // The first pair subtracts duck and rushOut and the second pair adds them, so front and back
      // swing opposite ways. Only stomp1 differs within the pair, at 1.0 versus 0.8.
      this.f_170854_.f_104203_ = this.f_170854_.f_104203_ * swingDamp - duck - 0.9F * rushOut - 1.0F * stomp1;
      this.f_170855_.f_104203_ = this.f_170855_.f_104203_ * swingDamp - duck - 0.9F * rushOut - 0.8F * stomp1;
      this.f_170852_.f_104203_ = this.f_170852_.f_104203_ * swingDamp + duck + 0.9F * rushOut;
      this.f_170853_.f_104203_ = this.f_170853_.f_104203_ * swingDamp + duck + 0.9F * rushOut;
      this.f_103492_.f_104203_ += 0.03F * breathe
         + 0.12F * sprintFlag * walk
         + 0.75F * charge
         - 1.0F * toss
         + 0.55F * rushOut
         + 0.2F * rushIn
         - 0.8F * bellowT
         + 0.05F * bellowT * Mth.m_14031_(ageInTicks * 2.2F)
         - 0.45F * scentT
         + 0.1F * scentT * sniff
         + 0.2F * stomp2
         + tilt;
      // Example: charge 1 zeroes this rotation, and max(charge, rushOut) of 0.5 halves it.
      this.f_103492_.f_104204_ *= 1.0F - Math.max(charge, rushOut);
   }

   private static float smoothstep(float x, float edge0, float edge1) {
      float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      // A ratio of 0.5 gives 0.25 * 2 = 0.5, a ratio of 0 gives 0, and a ratio of 1 gives 1.
      return t * t * (3.0F - 2.0F * t);
   }

   // Rises smoothly over [a, b] and falls back over [c, d].
   private static float bump(float x, float a, float b, float c, float d) {
      // The product is nonzero only where the rising factor is above 0 and the falling one is
      // below 1.
      return smoothstep(x, a, b) * (1.0F - smoothstep(x, c, d));
   }

   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // All six parts get the same light, overlay and colour arguments.
      this.f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   public void m_6002_(HumanoidArm mainHand, PoseStack poseStack) {
      this.f_103492_.m_104299_(poseStack);
      // The offset is applied after f_103492_'s transform, so it moves with that part; 0.1875 is
      // 3/16 and -0.4375 is -7/16.
      poseStack.m_252880_(0.0F, 0.1875F, -0.4375F);
   }

   public ModelPart m_5585_() {
      // This returns the same part that receives the summed rotation terms in m_6973_.
      return this.f_103492_;
   }
}
