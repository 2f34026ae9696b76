package com.garrezo.inomissing.models.morphs;

import com.garrezo.inomissing.client.KoalaPose;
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

public class YutaiKoalaWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "yutai_yutai_koala_walk"), "main");
   public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/" + "yutai_yutai_koala_walk.png");
   public static final float SCALE = 1F;

   // Animation progress values, filled in by KoalaPose.read before each pose
   public float claw   = 0F;   // rake progress
   public float beating  = 0F; // drum cycle
   public float hug   = 0F;   // embrace state
   public float eucalyptus  = 0F;   // eucalyptus munch cycle
   public float bellow  = 0F;   // bellow / chest-puff cycle
   public float scent   = 0F;   // scent-mark cycle
   public float climb   = 0F;   // climb blend
   public float sit  = 0F;   // sit blend

   private final ModelPart kEarL;
   private final ModelPart kEarR;
   private final ModelPart kJaw;

   private final ModelPart kElbowL;
   private final ModelPart kElbowR;

   private final ModelPart kKneeL;
   private final ModelPart kKneeR;

   public YutaiKoalaWalkModel(ModelPart root) {
      super(root);
      this.kEarL = this.f_103492_.m_171324_("kEarL");
      this.kEarR = this.f_103492_.m_171324_("kEarR");
      this.kJaw = this.f_103492_.m_171324_("kJaw");
      this.kElbowL = this.f_170855_.m_171324_("kElbowL");
      this.kElbowR = this.f_170854_.m_171324_("kElbowR");
      this.kKneeL = this.f_170853_.m_171324_("kKneeL");
      this.kKneeR = this.f_170852_.m_171324_("kKneeR");
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
         // flat koala face and nose
         .m_171514_(0, 14).m_171488_(-4.0F, -4.0F, -5.0F, 8.0F, 7.0F, 6.0F, new CubeDeformation(0.0F))
         .m_171514_(58, 34).m_171488_(-1.0F, -1.0F, -6.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 11.5F, -6.0F));

      // ears
      head.m_171599_("kEarL", CubeListBuilder.m_171558_()
         .m_171514_(26, 34).m_171488_(0.0F, -2.0F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
         .m_171514_(34, 34).m_171488_(1.0F, -1.0F, 0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171423_(4.0F, -3.0F, -2.0F, 0.0F, 0.0F, -0.2618F));
      head.m_171599_("kEarR", CubeListBuilder.m_171558_()
         .m_171514_(42, 34).m_171488_(-3.0F, -2.0F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
         .m_171514_(50, 34).m_171488_(-4.0F, -1.0F, 0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171423_(-4.0F, -3.0F, -2.0F, 0.0F, -0.0F, 0.2618F));

      // jaw
      head.m_171599_("kJaw", CubeListBuilder.m_171558_()
         .m_171514_(12, 34).m_171488_(-2.0F, 0.0F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 3.0F, -2.0F));

      // body
      partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
         .m_171514_(0, 0).m_171488_(-4.5F, -3.5F, -6.0F, 9.0F, 7.0F, 7.0F, new CubeDeformation(0.0F))
         .m_171514_(32, 0).m_171488_(-5.0F, -4.0F, 1.0F, 10.0F, 7.5F, 6.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 14.5F, 0.0F));

      // left front leg
      PartDefinition left_front_leg = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_()
         .m_171514_(0, 27).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(3.5F, 17.0F, -4.0F));
      left_front_leg.m_171599_("kElbowL", CubeListBuilder.m_171558_()
         .m_171514_(24, 27).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
         .m_171514_(0, 40).m_171488_(-1.5F, 2.0F, -2.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 4.0F, 0.0F));

      // right front leg
      PartDefinition right_front_leg = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_()
         .m_171514_(12, 27).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(-3.5F, 17.0F, -4.0F));
      right_front_leg.m_171599_("kElbowR", CubeListBuilder.m_171558_()
         .m_171514_(36, 27).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
         .m_171514_(8, 40).m_171488_(-1.5F, 2.0F, -2.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(-0.0F, 4.0F, 0.0F));

      // left hind leg
      PartDefinition left_hind_leg = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_()
         .m_171514_(28, 14).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(4.0F, 17.0F, 4.5F));
      left_hind_leg.m_171599_("kKneeL", CubeListBuilder.m_171558_()
         .m_171514_(48, 27).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
         .m_171514_(16, 40).m_171488_(-1.5F, 2.0F, -2.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(0.0F, 4.0F, 0.0F));

      // right hind leg
      PartDefinition right_hind_leg = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_()
         .m_171514_(42, 14).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(-4.0F, 17.0F, 4.5F));
      right_hind_leg.m_171599_("kKneeR", CubeListBuilder.m_171558_()
         .m_171514_(0, 34).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
         .m_171514_(24, 40).m_171488_(-1.5F, 2.0F, -2.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
      PartPose.m_171419_(-0.0F, 4.0F, 0.0F));
      return LayerDefinition.m_171565_(meshdefinition, 64, 64);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Pivots are reset first because the code below writes absolute y and z positions and
      // accumulates on pitch values; skipping the reset would carry the previous frame's pose
      // forward.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // This call must come after super, because super rewrites the leg and head rotations that
      // are scaled below.
      KoalaPose.read(this, entity);

      // Read the animation values once
      float claw = this.claw;
      float beating = this.beating;
      float hug = this.hug;
      float eucalyptus = this.eucalyptus;
      float bellow = this.bellow;
      float scent = this.scent;
      float climb = this.climb;
      float sit = this.sit;

      float swipeL = bump(claw, 0F, 0.30F, 0.38F, 0.50F); // first rake
      float swipeR = bump(claw, 0.38F, 0.50F, 0.70F, 1.00F); // second rake

      // Drum cycle for `beating`:
      //  - 0.00-0.05 paws come up
      //  - 0.05-0.95 five beats, alternating sides
      //  - 0.95-1.00 paws lower again
      float beatWin = bump(beating, 0F, 0.05F, 0.95F, 1.00F);
      // Clamping to 0.999 keeps beatPh below 5, so beating = 1 still counts as the fifth beat
      // (index 4) instead of starting a sixth.
      float beatPh = net.minecraft.util.Mth.m_14036_(beating, 0F, 0.999F) * 5F; // 5 beats over the cycle
      float bp = net.minecraft.util.Mth.m_14187_(beatPh); // phase within the current beat (0->1)
      // beatPh - bp is the whole beat index, so cos(pi * index) gives 1, -1, 1, -1, 1 for beats 0
      // to 4; kL takes beats 0, 2 and 4, and kR takes beats 1 and 3.
      float alt = net.minecraft.util.Mth.m_14089_(3.1416F * (beatPh - bp)); // +1 on even beats, -1 on odd beats
      // The paw rises over the first 70% of each beat and drops back to zero over the last 25%, so
      // the other paw starts from rest.
      float lowerW = bump(bp, 0F, 0.7F, 0.75F, 1F);  // raise, then lower the active paw before the next beat
      float kL = beatWin * lowerW * (0.5F + 0.5F * alt);   // even-beat paw level
      float kR = beatWin * lowerW * (0.5F - 0.5F * alt);   // odd-beat paw level

      // Hug eases in and out; a gentle rock sways the folded arms.
      float h = ss(hug, 0F, 1F);
      float sway = h * (0.5F + 0.5F * net.minecraft.util.Mth.m_14031_(ageInTicks * 0.6F));

      // Eucalyptus munch: jaw opens and chews.
      float ju = bump(eucalyptus, 0F, 0.30F, 0.90F, 1.00F);    // munch envelope
      float chew = ju * net.minecraft.util.Mth.m_14031_(ageInTicks * 1.2F); // chewing oscillation

      // Bellow / chest-puff.
      float bv = bump(bellow, 0F, 0.25F, 0.80F, 1.00F);     // puff level
      float breathe = bv * net.minecraft.util.Mth.m_14031_(ageInTicks * 2.4F); // chest swell

      // Scent mark.
      float sv = bump(scent, 0F, 0.30F, 0.85F, 1.00F);    // scent envelope
      float smudge = sv * net.minecraft.util.Mth.m_14031_(ageInTicks * 1.6F); // head and ear flutter

      // Locomotion layers: climbing takes precedence over the arm gestures, which take precedence over sitting.
      float ck = net.minecraft.util.Mth.m_14036_(climb, 0F, 1F);
      // Any gesture that uses the arms claims them: a rake, the drum window, the hug, or a quarter
      // of the bellow puff. The result is clamped to 1 because the two rakes can overlap.
      float armsBusy = net.minecraft.util.Mth.m_14036_(Math.max(Math.max(swipeL + swipeR, beatWin), Math.max(h, 0.25F * bv)), 0F, 1F);
      // Climbing overrides the gestures: at ck = 1 the arm weight is 0 however busy the arms are.
      float ab = armsBusy * (1F - ck);
      // Sitting yields to both climbing and arm gestures. For example, sit = 1, ck = 0 and ab =
      // 0.5 gives as = 0.5.
      float as = net.minecraft.util.Mth.m_14036_(Math.max(sit, ju), 0F, 1F) * (1F - ck) * (1F - ab); // sit blend (eucalyptus munch also sits)
      // At ck = 1 the body pitches -pi/2 and stands upright against the climb surface. Sitting and
      // arm gestures tilt it back by at most 0.6 and 0.8 rad.
      float cp = -1.5708F * ck - 0.6F * as - 0.8F * ab;                    // body lean
      float sP = net.minecraft.util.Mth.m_14031_(cp);
      float sC = net.minecraft.util.Mth.m_14089_(cp);
      // At as = 0.5 the settle factor is already 1, so the hind legs finish folding halfway
      // through the sit blend.
      float sov = net.minecraft.util.Mth.m_14036_(as * 2F, 0F, 1F);           // settle factor (sit reaches its full tuck early)

      // The hip drop is squared in as, so it stays small early in the sit and grows late. With cp
      // = 0 the term is (7 - 1) = 6 units at full sit.
      float bodyY = 17.0F + (7.0F - sC + 2.5F * sP) * as * as + 2.0F * ck; // hip height: shifts as the body leans while sitting, rises while climbing
      float bodyZ = 4.5F - 2.2F * as - 7.0F * ck;                         // hips move forward while sitting or climbing
      // 0.6662 is the same limb-swing frequency the quadruped walk uses. The heave only appears
      // while climbing.
      float gait = net.minecraft.util.Mth.m_14089_(limbSwing * 0.6662F) * net.minecraft.util.Mth.m_14036_(limbSwingAmount, 0F, 1F) * 0.35F * ck; // alternating leg heave
      float walkMul = (1F - ck) * (1F - as);                // weight of the walk swing, off while climbing or sitting

      // body pivot placed from the hips, rotated with the lean
      f_103493_.f_104203_ = cp;
      // The body's local point (0, 2.5, 4.5) is rotated by cp so that the hips stay at (bodyY,
      // bodyZ). At cp = 0 the pivot lands at bodyY - 2.5, bodyZ - 4.5.
      f_103493_.f_104201_ = bodyY - (2.5F * sC - 4.5F * sP);
      f_103493_.f_104202_ = bodyZ - (2.5F * sP + 4.5F * sC);

      // head follows the front of the leaning body
      f_103492_.f_104201_ = f_103493_.f_104201_ + -3F * sC - -6F * sP;
      f_103492_.f_104202_ = f_103493_.f_104202_ + -3F * sP + -6F * sC;
      // The inherited head pitch is damped while climbing, and a fixed -0.864 rad is added so the
      // face tilts back toward the surface.
      f_103492_.f_104203_ = f_103492_.f_104203_ * (1F - 0.5F * ck)
            - 0.864F * ck
            - 0.9F * bv + 0.04F * breathe - 0.5F * sv + 0.06F * smudge + 0.12F * ju + 0.07F * chew;
      // jaw opens on the bellow and the munch
      kJaw.f_104203_ = 0.7F * bv + 0.2F * ju + 0.15F * Math.abs(chew);
      // ears spread with the bellow and flutter with the scent mark
      kEarL.f_104205_ = -0.2618F - 0.3F * bv - 0.1F * smudge;
      kEarR.f_104205_ = 0.2618F + 0.3F * bv + 0.1F * smudge;

      // front legs follow the shoulders of the leaning body
      f_170855_.f_104201_ = f_103493_.f_104201_ + 2.5F * sC - -4.0F * sP;
      f_170855_.f_104202_ = f_103493_.f_104202_ + 2.5F * sP + -4.0F * sC;
      f_170854_.f_104201_ = f_170855_.f_104201_;
      f_170854_.f_104202_ = f_170855_.f_104202_;

      // Hind legs are placed directly at the hip point, so the hips are the fixed anchor for both
      // the lean and the sit offsets.
      f_170853_.f_104201_ = bodyY;                         // hips anchored: hind legs ride along with the body
      f_170853_.f_104202_ = bodyZ;
      f_170852_.f_104201_ = bodyY;
      f_170852_.f_104202_ = bodyZ;
      // Multiplying by walkMul keeps the walk swing from super only while standing on the ground.
      f_170853_.f_104203_ = f_170853_.f_104203_ * walkMul - 1.45F * sov; // sitting: hind legs fold forward
      f_170852_.f_104203_ = f_170852_.f_104203_ * walkMul - 1.45F * sov;
      f_170853_.f_104205_ = -1.0F * ck + gait;                 // thighs splay out and pump while climbing
      f_170852_.f_104205_ = 1.0F * ck + gait;
      kKneeL.f_104205_ = 1.0F * ck;                         // knees bend back in while climbing
      kKneeR.f_104205_ = -1.0F * ck;

      // front legs: walk swing fades under the gestures, which add their own pitch and roll
      f_170854_.f_104203_ = f_170854_.f_104203_ * walkMul * (1F - ab) - 0.8F * swipeL - 1.7F * swipeR - 0.8F * beatWin
            - 0.9F * kL - 1.5F * h - 1.9F * ju;
      // This leg has no rake or munch term, so it stays on its walk or hug pose during those
      // gestures.
      f_170855_.f_104203_ = f_170855_.f_104203_ * walkMul * (1F - ab) - 0.8F * beatWin - 0.9F * kR - 1.5F * h;
      f_170854_.f_104205_ = 1.9F * ck - gait + 1.1F * swipeL - 0.4F * swipeR - 0.25F * h - 0.2F * sway - 0.3F * ju;
      f_170855_.f_104205_ = -1.9F * ck - gait + 0.25F * h + 0.2F * sway;
      kElbowL.f_104205_ = -0.9F * ck;
      kElbowR.f_104205_ = 0.9F * ck;
      // Only this elbow pitches, so a single paw is raised toward the mouth while munching.
      kElbowR.f_104203_ = -0.7F * ju;
   }

   // smoothstep of value between edge0 and edge1
   private static float ss(float value, float edge0, float edge1) {
      // Edge0 must differ from edge1: if they are equal the division gives infinity or NaN. Values
      // outside the range clamp to 0 or 1.
      float t = Mth.m_14036_((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      return t * t * (3.0F - 2.0F * t);
   }

   // rises over [rise0, rise1], falls over [fall0, fall1]
   private static float bump(float value, float rise0, float rise1, float fall0, float fall1) {
      // The envelope is 0 before rise0, 1 between rise1 and fall0, and 0 from fall1 on. For
      // example, bump(0.34, 0, 0.30, 0.38, 0.50) = 1.
      return ss(value, rise0, rise1) * (1.0F - ss(value, fall0, fall1));
   }

   @Override
   public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // Child parts such as the ears, jaw, elbows and knees render through their parents, so only
      // the six root parts are drawn.
      f_103492_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      f_103493_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170852_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170853_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170854_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170855_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * The held item is placed relative to the head and shifted 0.125 down and 0.375 forward,
    * whichever arm side is given.
    */
   public void m_6002_(HumanoidArm side, PoseStack pose) {
      f_103492_.m_104299_(pose);
      pose.m_252880_(0.0F, 0.125F, -0.375F);
   }

   public ModelPart m_5585_() {
      return f_103492_;
   }

}
