/*
 * Defines a hound-shaped quadruped morph model. createBodyLayer builds a mesh with a skull, ears,
 * jaw and two-piece tail nested under the head and body, and the constructor finds those children
 * by the same names. Each frame, the animation method lets the parent setup and HoundPose.read run
 * first. It then turns five public progress fields into eased weights with smoothStep and bump.
 * Those weights blend a trot and a gallop for the legs, shift the frame by one shared offset, and
 * set the head, skull, ear, jaw and tail angles.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.HoundPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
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

public class HoundWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION =
         new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_hound_walk"), "main");
   public static final ResourceLocation TEXTURE =
         new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_hound_walk.png");

   public static final float SCALE = 1F;
   public static final float HEAD_TILT = 0.15F;
   public static final float NECK_TILT = -0.5F;

   private final ModelPart wSkull;
   private final ModelPart wEarL;
   private final ModelPart wEarR;
   private final ModelPart wJaw;
   private final ModelPart wTail;
   private final ModelPart wTail2;

   public static LayerDefinition createBodyLayer() {
      // Starts from the standard quadruped mesh; children added below under the same names (head,
      // body and the four legs) replace its parts, so the parent's lookups still find them.
      MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition root = mesh.m_171576_();

      PartDefinition head = root.m_171599_("head",
            CubeListBuilder.m_171558_()
                  .m_171514_(94, 0).m_171488_(-2.5F, -3.4F, -7.0F, 5F, 6F, 8F, new CubeDeformation(0.0F))
                  .m_171514_(32, 31).m_171488_(-1.5F, 2.6F, -6.5F, 3F, 2F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 12.5F, -6.5F));
      // The skull's default pitch of 0.65 is overwritten on every animation frame, because its x
      // rotation is assigned there.
      PartDefinition wSkull = head.m_171599_("wSkull",
            CubeListBuilder.m_171558_()
                  .m_171514_(64, 0).m_171488_(-4.0F, -4.5F, -5.0F, 8F, 7F, 7F, new CubeDeformation(0.0F))
                  .m_171514_(100, 17).m_171488_(-2.0F, -1.5F, -10.0F, 4F, 4F, 5F, new CubeDeformation(0.0F))
                  .m_171514_(76, 17).m_171488_(-3.0F, 0.5F, -9.5F, 6F, 3F, 6F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -0.9F, -7.35F, 0.65F, 0.0F, 0.0F));
      // The ear z-rotations of ±0.06 are the same bases the animation reapplies, so a change here
      // must also be made there.
      wSkull.m_171599_("wEarL",
            CubeListBuilder.m_171558_().m_171514_(28, 17).m_171488_(0.0F, 0.0F, -2.0F, 2F, 9F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(4.0F, -2.0F, -0.5F, 0.0F, 0.0F, -0.06F));
      wSkull.m_171599_("wEarR",
            CubeListBuilder.m_171558_().m_171514_(40, 17).m_171488_(-2.0F, 0.0F, -2.0F, 2F, 9F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(-4.0F, -2.0F, -0.5F, 0.0F, -0.0F, 0.06F));
      wSkull.m_171599_("wJaw",
            CubeListBuilder.m_171558_().m_171514_(46, 31).m_171488_(-1.5F, 0.0F, -4.0F, 3F, 1F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 2.0F, -5.2F));

      PartDefinition body = root.m_171599_("body",
            CubeListBuilder.m_171558_()
                  .m_171514_(0, 0).m_171488_(-4.5F, -4.0F, -8.0F, 9F, 9F, 8F, new CubeDeformation(0.0F))
                  .m_171514_(34, 0).m_171488_(-3.5F, -3.5F, 0.0F, 7F, 7F, 8F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 13.0F, 0.0F));
      // The tail base pitch of -0.9 and the tip pitch of 0.55 are also the constants the animation
      // starts from.
      PartDefinition wTail = body.m_171599_("wTail",
            CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-1.0F, -1.0F, 0.0F, 2F, 2F, 6F, new CubeDeformation(0.0F)),
            PartPose.m_171423_(0.0F, -2.5F, 7.5F, -0.9F, 0.0F, 0.0F));
      wTail.m_171599_("wTail2",
            CubeListBuilder.m_171558_().m_171514_(16, 31).m_171488_(-1.0F, -1.0F, 0.0F, 2F, 2F, 6F, new CubeDeformation(-0.25F)),
            PartPose.m_171423_(0.0F, 0.0F, 6.0F, 0.55F, 0.0F, 0.0F));

      root.m_171599_("left_front_leg",
            CubeListBuilder.m_171558_().m_171514_(52, 17).m_171488_(-1.5F, 0.0F, -1.5F, 3F, 10F, 3F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(2.9F, 14.0F, -5.5F));
      root.m_171599_("right_front_leg",
            CubeListBuilder.m_171558_().m_171514_(64, 17).m_171488_(-1.5F, 0.0F, -1.5F, 3F, 10F, 3F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-2.9F, 14.0F, -5.5F));
      root.m_171599_("left_hind_leg",
            CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-1.5F, 0.0F, -2.0F, 3F, 10F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(2.4F, 14.0F, 5.5F));
      root.m_171599_("right_hind_leg",
            CubeListBuilder.m_171558_().m_171514_(14, 17).m_171488_(-1.5F, 0.0F, -2.0F, 3F, 10F, 4F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-2.4F, 14.0F, 5.5F));

      // Every texOffs above must fit this 128 by 64 texture sheet.
      return LayerDefinition.m_171565_(mesh, 128, 64);
   }

   public HoundWalkModel(ModelPart modelPart) {
      super(modelPart);
      // These child names must match createBodyLayer: the skull, ears and jaw are found under the
      // head part, and the tail pieces under the body.
      this.wSkull = this.f_103492_.m_171324_("wSkull");
      this.wEarL = this.wSkull.m_171324_("wEarL");
      this.wEarR = this.wSkull.m_171324_("wEarR");
      this.wJaw = this.wSkull.m_171324_("wJaw");
      this.wTail = this.f_103493_.m_171324_("wTail");
      this.wTail2 = this.wTail.m_171324_("wTail2");
   }

   /**
    * Progress values read by the animation; its easing thresholds assume a 0 to 1 range, and
    * holdFast is also scaled by 120 into a tick count.
    */
   public float preyMark = 0;
   public float huntingRun = 0;
   public float holdFast = 0;
   public float baying = 0;
   /**
    * This field becomes runIntent; inside the animation method a local named run shadows it and
    * holds the clamped huntingRun instead.
    */
   public float run = 0;

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // The y and z offsets added further down build on the pivots as these two calls leave them,
      // so both calls must stay ahead of those additions.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      HoundPose.read(this, entity);

      // The fields are copied only after HoundPose.read, so any values it sets this frame are the
      // ones used.
      float mark = this.preyMark;
      float hunt = this.huntingRun;
      float hold = this.holdFast;
      float bay = this.baying;
      float runIntent = this.run;

      // Held nose-forward point (mark).
      float markA = bump(mark, 0.0F, 0.15F, 0.75F, 1.00F);
      // Twitch is a sine tremble at 2.6 rad per tick; it fades out as mark passes 0.55 to 0.62,
      // where sniffPulse starts rising and then stays full from 0.625 to 0.66.
      float twitch = markA * (1.0F - smoothStep(mark, 0.55F, 0.62F)) * Mth.m_14031_(ageInTicks * 2.60F);
      float sniffPulse = bump(mark, 0.56F, 0.625F, 0.66F, 0.90F);

      // Hunting run intensity.
      float run = Mth.m_14036_(hunt, 0.0F, 1.0F);

      // Hold-fast progress scaled to a tick timeline.
      float holdIntro = smoothStep(hold * 120.0F, 0.0F, 2.0F);
      // A blip over the first two ticks of hold, fully on from 0.8 to 1.04 ticks; it only opens
      // the jaw.
      float holdPlateau = bump(hold * 120.0F, 0.0F, 0.8F, 1.04F, 2.0F);
      float tremStamp = Mth.m_14187_((hold * 120.0F) / 20.0F);
      // Shakes only after about tick 16, and only in the first 0.3 of each 20-tick cycle. Example:
      // hold 0.175 gives 21 ticks and phase 0.05, so the bump is 1, the gate is 1 and sin(2.5) ≈
      // 0.60, giving tremor ≈ 0.60; hold 0.5 gives phase 0 and a tremor of 0.
      float tremor = smoothStep(hold * 120.0F, 16.0F, 19.2F)
            * bump(tremStamp, 0.0F, 0.02F, 0.12F, 0.30F)
            * Mth.m_14031_(tremStamp * 50.0F);

      // Baying.
      float bayPlateau = bump(bay, 0.0F, 0.30F, 0.80F, 1.00F);
      float howlEntry = bump(bay, 0.25F, 0.32F, 0.78F, 0.84F);
      float jawSway = howlEntry * Mth.m_14031_(ageInTicks * 1.90F);
      // sin(age*0.05) repeats about every 126 ticks; only the part above 0.85 survives, and 6.667
      // stretches that 0.15 span to a peak near 1, giving one brief dip per period.
      float headDip = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.05F) - 0.85F) * 6.667F;
      float countertilt = headDip * Mth.m_14031_(ageInTicks * 2.40F);
      float idleRhythm = Mth.m_14031_(ageInTicks * 0.09F);

      // Captured before the head's pitch is replaced below.
      float pitch = this.f_103492_.f_104203_;
      float speed = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
      float w = limbSwing * 0.6662F;

      float runBlend = Math.max(runIntent, run);
      float neutral = 0.45F * run;
      // Walk terms pair the diagonal legs (fl with br, fr with bl) by opposite sign. Gallop terms
      // use a phase 1.2 times faster, with offsets 0, 0.5, 2.2 and 2.7. The neutral and hold
      // stances tilt the front legs and the hind legs in opposite directions.
      float fl = 0.6F * speed * Mth.m_14089_(w) * (1.0F - runBlend) + 0.9F * speed * Mth.m_14089_(w * 1.2F) * runBlend - neutral - 0.30F * holdIntro;
      float fr = -0.6F * speed * Mth.m_14089_(w) * (1.0F - runBlend) + 0.9F * speed * Mth.m_14089_(w * 1.2F + 0.5F) * runBlend - neutral - 0.30F * holdIntro;
      float bl = -0.6F * speed * Mth.m_14089_(w) * (1.0F - runBlend) + 0.9F * speed * Mth.m_14089_(w * 1.2F + 2.2F) * runBlend + neutral + 0.20F * holdIntro;
      float br = 0.6F * speed * Mth.m_14089_(w) * (1.0F - runBlend) + 0.9F * speed * Mth.m_14089_(w * 1.2F + 2.7F) * runBlend + neutral + 0.20F * holdIntro;

      // With legs 10 units long, 10*(1 - cos a) is how far a tip rises when swung by a; a share of
      // |sin a| is subtracted, and the smallest of the four results is the shared offset. Example:
      // all legs at 0 give 0, while a front leg at 0.1 gives 0.05 - 0.15 ≈ -0.10.
      float centerdrop = Math.min(
            Math.min((10.0F * (1.0F - Mth.m_14089_(fl)) - 1.5F * Math.abs(Mth.m_14031_(fl))),
                  (10.0F * (1.0F - Mth.m_14089_(fr)) - 1.5F * Math.abs(Mth.m_14031_(fr)))),
            Math.min((10.0F * (1.0F - Mth.m_14089_(bl)) - 2.0F * Math.abs(Mth.m_14031_(bl))),
                  (10.0F * (1.0F - Mth.m_14089_(br)) - 2.0F * Math.abs(Mth.m_14031_(br)))));

      // Body, head and all four legs receive the same offset, so the joints stay together; holding
      // also shifts the body and head 0.8 along z.
      this.f_103493_.f_104201_ += centerdrop;
      this.f_103493_.f_104202_ += 0.8F * holdIntro;
      this.f_103492_.f_104201_ += centerdrop;
      this.f_103492_.f_104202_ += 0.8F * holdIntro;

      this.f_170855_.f_104201_ += centerdrop;
      this.f_170854_.f_104201_ += centerdrop;
      this.f_170853_.f_104201_ += centerdrop;
      this.f_170852_.f_104201_ += centerdrop;

      // Assigned rather than added, so these angles replace the parent's leg swing.
      this.f_170855_.f_104203_ = fl;
      this.f_170854_.f_104203_ = fr;
      this.f_170853_.f_104203_ = bl;
      this.f_170852_.f_104203_ = br;

      // Trot weight, then head and skull pitch.
      float trotWeight = smoothStep(speed, 0.05F, 0.45F) * (1.0F - runBlend) * (1.0F - markA) * (1.0F - bayPlateau) * (1.0F - holdIntro);
      // Only positive pitch is damped: at least half of it is removed, and all of it once trot,
      // run or holdIntro reaches 1. Example: a pitch of 0.4 with every weight at 0 gives 0.2,
      // while negative pitch passes through unchanged.
      float dogPitch = pitch - Math.max(pitch, 0.0F) * (0.5F + 0.5F * Math.max(trotWeight, Math.max(run, holdIntro)));
      float bHead = NECK_TILT + 0.4F * dogPitch + 0.7F * trotWeight + 0.04F * Mth.m_14031_(w * 2.0F) * trotWeight + 0.35F * runBlend * speed + 0.20F * run - 0.40F * markA - 0.15F * sniffPulse - 0.55F * bayPlateau + 0.40F * holdIntro + 0.12F * headDip + 0.012F * idleRhythm;
      float bSkull = HEAD_TILT + dogPitch + 0.42F * trotWeight - 0.05F * runBlend - 0.45F * markA - 0.30F * sniffPulse + 0.06F * twitch + 0.20F * holdIntro - 1.00F * bayPlateau + 0.05F * jawSway + 0.10F * headDip + 0.04F * countertilt;
      this.f_103492_.f_104203_ = bHead;
      // The skull is a child of the head, so subtracting bHead makes its total pitch equal to
      // bSkull.
      this.wSkull.f_104203_ = bSkull - bHead;

      // Tremor shakes the skull; ears follow skull pitch and gait.
      this.wSkull.f_104204_ = 0.45F * tremor;
      this.wSkull.f_104205_ = 0.30F * tremor;
      // The ears are children of the skull, so -0.9 * bSkull cancels most of the skull's pitch on
      // them; the gallop, a standing hunt and the tremor add lift.
      float earAng = -0.9F * bSkull + 1.10F * speed * runBlend + 0.8F * run * (1.0F - speed) + 0.18F * Mth.m_14089_(w) * speed * (1.0F - runBlend) + 0.20F * Math.abs(tremor);
      float earYaw = 0.03F * idleRhythm + 0.14F * Mth.m_14031_(w) * speed * (1.0F - runBlend);
      float earFlap = 0.25F * speed * runBlend * (0.5F + 0.5F * Mth.m_14031_(w * 2.4F)) + 0.40F * Math.abs(tremor);
      this.wEarL.f_104203_ = earAng;
      this.wEarR.f_104203_ = earAng;
      // earYaw has the same sign on both ears, so they lean together, while earFlap has opposite
      // signs, so they spread apart.
      this.wEarL.f_104205_ = -0.06F - earYaw - earFlap;
      this.wEarR.f_104205_ = 0.06F - earYaw + earFlap;
      this.wJaw.f_104203_ = 0.85F * howlEntry + 0.7F * holdPlateau + 0.06F * jawSway;

      // The idle side sway is cut off by running or holding.
      this.wTail.f_104203_ = -0.9F + 0.05F * idleRhythm + 1.25F * trotWeight + 0.9F * runBlend + 1.3F * markA + 0.6F * bayPlateau + 0.3F * holdIntro;
      this.wTail.f_104204_ = 0.20F * Mth.m_14031_(w) * trotWeight + 0.25F * Mth.m_14031_(ageInTicks * 0.25F) * (1.0F - runBlend) * (1.0F - holdIntro);
      this.wTail2.f_104203_ = 0.55F - 0.20F * trotWeight - 0.45F * runBlend - 0.2F * markA;
   }

   private static float smoothStep(float t, float start, float end) {
      // The clamped ratio is eased by 3x²-2x³, and start must differ from end. Example:
      // smoothStep(0.25, 0, 0.5) gives x = 0.5 and a result of 0.5.
      float x = Mth.m_14036_((t - start) / (end - start), 0.0F, 1.0F);
      return x * x * (3.0F - 2.0F * x);
   }

   /**
    * Rises over a0..a1 and falls over d0..d1; every call here keeps d0 at or after a1. Example:
    * bump(0.875, 0, 0.15, 0.75, 1) = 1 × (1 - 0.5) = 0.5.
    */
   private static float bump(float t, float a0, float a1, float d0, float d1) {
      return smoothStep(t, a0, a1) * (1.0F - smoothStep(t, d0, d1));
   }

   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // The skull, ears, jaw and tail are drawn through their head and body parents.
      this.f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
      this.f_103492_.m_104299_(poseStack);
      this.wSkull.m_104299_(poseStack);
      // Places held items in skull space, 2.3 pixels down and 9 forward, at the same spot for
      // either arm.
      poseStack.m_252880_(0f, 0.14375f, -0.5625f);
   }

   public ModelPart m_5585_() {
      // The head part carries the skull, ears and jaw.
      return this.f_103492_;
   }
}
