/*
 * Defines a humanoid morph model whose head, body, arm and leg roots carry no cubes of their own
 * and instead carry attached pieces: a face mask, muzzle and ears, a ruff, a four-segment tail,
 * forearm and claw blocks, and four-part leg chains. createBodyLayer supplies the geometry that
 * the constructor later looks up by name, so the two must agree on every child name and parent.
 * Each frame the setup method records the entity, raises the upper body, widens the arms and
 * animates legs, ears and tail. The render method then draws the six root parts and, using the
 * recorded entity, may add an ability coating to the main-hand arm or leg. posePlayer applies the
 * same offsets and factors to an ordinary humanoid or player model, and the HandGraft methods draw
 * this model's arm or leg in first person.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.nekonekocheetah.NekoNekoCheetahHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends the library humanoid morph model, so the inherited root parts come from the same baked
 * tree as the added pieces.
 */
public class NekoNekoCheetahHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "neko_neko_cheetah_heavy"), "main");
   private static final float PI = 3.1415927F;
   /**
    * Matches the 1.2 factors that posePlayer writes into the body part's f_233553_ and f_233554_
    * fields.
    */
   public static final float TORSO_WIDTH = 1.2F;
   public static final float TORSO_HEIGHT = 1.2F;
   /**
    * Matches the 1.0 that posePlayer writes into each leg's f_233554_.
    */
   public static final float LEG_HEIGHT = 1.0F;
   /**
    * Same value as the 1.25 multiplier on both arms' x and z offsets in setup and posePlayer; for
    * example, an x offset of -5 becomes -6.25.
    */
   private static final float ARM_OUT = 1.25F;
   /**
    * Same value as the 0.8 factor that damps the legs' swing pitch in setup.
    */
   private static final float LEG_AMP = 0.8F;
   /**
    * Same value as the 0.7 maximum extra shin bend at full walk speed.
    */
   private static final float FOLD = 0.7F;
   /**
    * Same value as the 0.5 inward forearm shift used for slim skins.
    */
   private static final float SLIM_SHIFT = 0.5F;
   /**
    * Entity from the most recent setup call; the render method reads it for the coating, so it is
    * null until setup has run and otherwise refers to whichever entity was posed last.
    */
   private LivingEntity renderedEntity;
   private final ModelPart hMask;
   private final ModelPart hMuzzle;
   private final ModelPart hEarR;
   private final ModelPart hEarL;
   private final ModelPart bRuff;
   private final ModelPart hTail;
   private final ModelPart hTailB;
   private final ModelPart hTailC;
   private final ModelPart hTailD;
   private final ModelPart rAFore;
   private final ModelPart rAClaws;
   private final ModelPart lAFore;
   private final ModelPart lAClaws;
   private final ModelPart rLThigh;
   private final ModelPart rLShin;
   private final ModelPart rLMeta;
   private final ModelPart rLFoot;
   private final ModelPart lLThigh;
   private final ModelPart lLShin;
   private final ModelPart lLMeta;
   private final ModelPart lLFoot;

   /**
    * Looks up each added piece under the parent that createBodyLayer gave it; tail and leg pieces
    * are fetched link by link because each is nested in the previous one, so renaming or
    * re-parenting a part in the layer must be mirrored here.
    */
   public NekoNekoCheetahHeavyModel(ModelPart part) {
      super(part);
      this.hMask = this.f_102808_.m_171324_("hMask");
      this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
      this.hEarR = this.f_102808_.m_171324_("hEarR");
      this.hEarL = this.f_102808_.m_171324_("hEarL");
      this.bRuff = this.f_102810_.m_171324_("bRuff");
      this.hTail = this.f_102810_.m_171324_("hTail");
      this.hTailB = this.hTail.m_171324_("hTailB");
      this.hTailC = this.hTailB.m_171324_("hTailC");
      this.hTailD = this.hTailC.m_171324_("hTailD");
      this.rAFore = this.f_102811_.m_171324_("rAFore");
      this.rAClaws = this.rAFore.m_171324_("rAClaws");
      this.lAFore = this.f_102812_.m_171324_("lAFore");
      this.lAClaws = this.lAFore.m_171324_("lAClaws");
      this.rLThigh = this.f_102813_.m_171324_("rLThigh");
      this.rLShin = this.rLThigh.m_171324_("rLShin");
      this.rLMeta = this.rLShin.m_171324_("rLMeta");
      this.rLFoot = this.rLMeta.m_171324_("rLFoot");
      this.lLThigh = this.f_102814_.m_171324_("lLThigh");
      this.lLShin = this.lLThigh.m_171324_("lLShin");
      this.lLMeta = this.lLShin.m_171324_("lLMeta");
      this.lLFoot = this.lLMeta.m_171324_("lLFoot");
   }

   /**
    * Starts from the stock humanoid mesh and re-adds head, body, both arms and both legs with
    * empty cube lists, so only the children attached below are drawn; head and body pivot at the
    * origin, arms at x ±5 and y 2, legs at x ±1.9 and y 12.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();
      PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("hMask", CubeListBuilder.m_171558_().m_171514_(21, 20).m_171488_(-4.5F, -6.0F, -4.55F, 9.0F, 4.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("hMuzzle", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-2.5F, -2.0F, -6.0F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(32, 24).m_171488_(-1.5F, -0.5F, -5.5F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(14, 24).m_171488_(-1.5F, -2.0F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, -7.75F, -0.5F, -0.1745F, 0.1396F, -0.4538F));
      // The left ear reuses the right ear's texture area mirrored, with its x offset and its y and
      // z rotations negated.
      head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(14, 24).m_171480_().m_171488_(-1.5F, -2.0F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, -7.75F, -0.5F, -0.1745F, -0.1396F, 0.4538F));
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      body.m_171599_("bRuff", CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-4.25F, -0.5F, 1.0F, 8.5F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(39, 20).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(22, 24).m_171488_(-2.0F, 3.0F, -3.0F, 4.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Each tail segment pivots near the far end of the one before it and is inflated less in x
      // and z (0.06, -0.12, -0.24), giving a narrowing chain; the rest pitches 0.8289, -0.1854,
      // -0.0328 and 0.8769 are the curve that setup adds its sway to.
      PartDefinition tail = body.m_171599_("hTail", CubeListBuilder.m_171558_().m_171514_(53, 0).m_171488_(-1.0F, -1.25F, -1.0F, 2.0F, 5.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9F, 2.0F, 0.8289F, -0.0F, 0.0F));
      PartDefinition tailB = tail.m_171599_("hTailB", CubeListBuilder.m_171558_().m_171514_(18, 13).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.75F, 2.0F, new CubeDeformation(0.06F, 0.0F, 0.06F)), PartPose.m_171423_(0.0F, 4.0697F, -0.0F, -0.1854F, -0.0F, 0.0F));
      PartDefinition tailC = tailB.m_171599_("hTailC", CubeListBuilder.m_171558_().m_171514_(26, 13).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 3.75F, 2.0F, new CubeDeformation(-0.12F, 0.0F, -0.12F)), PartPose.m_171423_(0.0F, 3.75F, 0.0F, -0.0328F, -0.0F, 0.0F));
      tailC.m_171599_("hTailD", CubeListBuilder.m_171558_().m_171514_(34, 13).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(-0.24F, 0.0F, -0.24F)), PartPose.m_171423_(0.0F, 3.0516F, 0.0F, 0.8769F, -0.0F, 0.0F));
      PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      // The forearm block spans 6 to 8.5 below the arm pivot and the claws sit at 10; the
      // forearm's x offset of -1 is later overwritten by placeHands.
      rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.625F, 6.0F, -2.625F, 5.25F, 2.5F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F)).m_171599_("rAClaws", CubeListBuilder.m_171558_().m_171514_(50, 13).m_171488_(-1.0F, 10.0F, -2.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171480_().m_171488_(-2.625F, 6.0F, -2.625F, 5.25F, 2.5F, 5.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F)).m_171599_("lAClaws", CubeListBuilder.m_171558_().m_171514_(50, 13).m_171480_().m_171488_(0.0F, 10.0F, -2.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      // The leg chain's rest pitches -0.2838, 0.9837, -1.351 and 0.6511 sum to zero, so the foot
      // starts level with the leg root.
      PartDefinition rightThigh = rightLeg.m_171599_("rLThigh", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.25F, -1.25F, -2.625F, 4.5F, 6.8785F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));
      PartDefinition rightShin = rightThigh.m_171599_("rLShin", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F, 0.0F, 0.0F));
      PartDefinition rightMeta = rightShin.m_171599_("rLMeta", CubeListBuilder.m_171558_().m_171514_(42, 13).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F, 0.0F, 0.0F));
      rightMeta.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-2.125F, -1.0F, -4.0F, 4.0F, 1.875F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F, 0.0F, 0.0F));
      PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      // The left leg parts mirror the right ones' texture; this thigh also adds a 0.03 inflation
      // in y and z, and the left foot box starts at -1.875 rather than -2.125.
      PartDefinition leftThigh = leftLeg.m_171599_("lLThigh", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.25F, -1.25F, -2.625F, 4.5F, 6.8785F, 5.25F, new CubeDeformation(0.0F, 0.03F, 0.03F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));
      PartDefinition leftShin = leftThigh.m_171599_("lLShin", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171480_().m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F, 0.0F, 0.0F));
      PartDefinition leftMeta = leftShin.m_171599_("lLMeta", CubeListBuilder.m_171558_().m_171514_(42, 13).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F, 0.0F, 0.0F));
      leftMeta.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171480_().m_171488_(-1.875F, -1.0F, -4.0F, 4.0F, 1.875F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F, 0.0F, 0.0F));
      // Texture size is 64 by 32.
      return LayerDefinition.m_171565_(mesh, 64, 32);
   }

   /**
    * Order matters here: the pose reset and the inherited setup run first, and every += and *=
    * below edits the pose they leave, so moving those edits above the super call would change the
    * result.
    */
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Recorded for the coating step in the render method.
      this.renderedEntity = entity;
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Pushes the arms outward and forward by a factor of 1.25; a right arm at x -5 ends at
      // -6.25.
      this.f_102811_.f_104200_ *= 1.25F;
      this.f_102811_.f_104202_ *= 1.25F;
      this.f_102812_.f_104200_ *= 1.25F;
      this.f_102812_.f_104202_ *= 1.25F;
      float legOffset = 0.0F;
      // With legOffset 0, the head, body and arms shift by about -2.4 in y while the legs stay
      // where they are.
      float upperOffset = legOffset + -2.4000006F;
      this.f_102808_.f_104201_ += upperOffset;
      this.f_102810_.f_104201_ += upperOffset;
      this.f_102811_.f_104201_ += upperOffset;
      this.f_102812_.f_104201_ += upperOffset;
      this.f_102813_.f_104201_ += legOffset;
      this.f_102814_.f_104201_ += legOffset;
      // Damps the inherited leg swing pitch to 80%; for example, 0.5 radians becomes 0.4.
      this.f_102813_.f_104203_ *= 0.8F;
      this.f_102814_.f_104203_ *= 0.8F;
      // Fold the lower leg segments with the walk cycle and keep the feet level.
      float rightBend = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.6662F)) * 0.7F * limbSwingAmount;
      // The max(0, …) clamps mean only one shin folds at a time: with a sine of 1 and a swing
      // amount of 1, rightBend is 0.7 and leftBend is 0.
      float leftBend = Math.max(0.0F, -Mth.m_14031_(limbSwing * 0.6662F)) * 0.7F * limbSwingAmount;
      this.rLShin.f_104203_ += rightBend;
      this.lLShin.f_104203_ += leftBend;
      // Half the bend is taken back at the next joint and half at the foot, and the foot also
      // cancels the leg's own pitch, so the x pitch added along the chain sums to zero: 0.7 - 0.35
      // - 0.35, plus the leg pitch minus the leg pitch.
      this.rLMeta.f_104203_ -= rightBend * 0.5F;
      this.lLMeta.f_104203_ -= leftBend * 0.5F;
      this.rLFoot.f_104203_ -= this.f_102813_.f_104203_ + rightBend * 0.5F;
      this.lLFoot.f_104203_ -= this.f_102814_.f_104203_ + leftBend * 0.5F;
      float slimShift = 0.0F;
      // Slim skins get forearms 0.5 closer to the body: -1 becomes -0.5 on the right, and 1
      // becomes 0.5 on the left.
      if (isSlimArms(entity)) {
         slimShift = 0.5F;
      }

      // The forearm x is assigned rather than added, so repeated calls give the same result.
      this.placeHands(slimShift);
      float walkPhase = limbSwing * 0.6662F;
      float walkAmount = limbSwingAmount;
      // The walk term tilts both ears the same way, while the idle terms have opposite signs and a
      // 1.1 phase offset, so the idle twitches do not line up.
      this.hEarR.f_104205_ += Mth.m_14089_(walkPhase) * 0.08F * walkAmount + Mth.m_14031_(ageInTicks * 0.09F) * 0.04F;
      this.hEarL.f_104205_ += Mth.m_14089_(walkPhase) * 0.08F * walkAmount - Mth.m_14031_(ageInTicks * 0.09F + 1.1F) * 0.04F;
      float tailSway = Mth.m_14031_(ageInTicks * 0.08F);
      // The tail's roll values are assigned rather than added; segments B and C lag the base sway
      // by 0.7 and 1.4, so the motion travels down the tail.
      this.hTail.f_104205_ = Mth.m_14089_(walkPhase) * 0.15F * walkAmount + tailSway * 0.08F;
      this.hTailB.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 0.7F) * 0.1F;
      this.hTailC.f_104205_ = Mth.m_14031_(ageInTicks * 0.08F - 1.4F) * 0.12F;
      // The tip curls by up to 0.4 only while sin(age × 0.09) is positive and stays at rest for
      // the other half of the cycle.
      this.hTailD.f_104203_ -= Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.09F)) * 0.4F;
      // Raises the tail in proportion to walk speed, by 0.35 at a swing amount of 1.
      this.hTail.f_104203_ += 0.35F * walkAmount;
      // While m_20142_ reports true, the first three tail segments gain 0.45, 0.2 and 0.1 more
      // pitch (0.75 in total at a swing amount of 1), and both ears pitch by -0.4.
      if (entity.m_20142_()) {
         this.hTail.f_104203_ += 0.45F * walkAmount;
         this.hTailB.f_104203_ += 0.2F * walkAmount;
         this.hTailC.f_104203_ += 0.1F * walkAmount;
         this.hEarR.f_104203_ -= 0.4F * walkAmount;
         this.hEarL.f_104203_ -= 0.4F * walkAmount;
      }

      // f_102809_ takes the head's pose only after all head edits, so the two end the frame
      // aligned.
      this.f_102809_.m_104315_(this.f_102808_);
   }

   // Moves the forearms inward for slim-armed skins.
   private void placeHands(float slimShift) {
      // Assigned from the layer's ±1 default, so the shift never accumulates across frames or
      // graft calls.
      this.rAFore.f_104200_ = -1.0F + slimShift;
      this.lAFore.f_104200_ = 1.0F - slimShift;
   }

   /**
    * Only client player entities can count as slim; any other entity, or a player whose m_108564_
    * value is not "slim", gives false, and comparing from the literal makes a null value false as
    * well.
    */
   private static boolean isSlimArms(LivingEntity entity) {
      return entity instanceof AbstractClientPlayer && "slim".equals(((AbstractClientPlayer)entity).m_108564_());
   }

   /**
    * Applies this morph's offsets to an ordinary humanoid model: body factors of 1.2, a leg
    * f_233554_ of 1.0, the same -2.4 shift for body, head and arms, and the 1.25 arm factor.
    * Because positions are added to or multiplied, calling it twice on one pose stacks into a -4.8
    * shift and a 1.5625 arm factor.
    */
   public static void posePlayer(HumanoidModel<?> model) {
      float legOffset = 0.0F;
      float upperOffset = legOffset + -2.4000006F;
      model.f_102810_.f_233553_ = 1.2F;
      model.f_102810_.f_233554_ = 1.2F;
      model.f_102810_.f_104201_ += upperOffset;
      model.f_102808_.f_104201_ += upperOffset;
      model.f_102813_.f_233554_ = 1.0F;
      model.f_102813_.f_104201_ += legOffset;
      model.f_102814_.f_233554_ = 1.0F;
      model.f_102814_.f_104201_ += legOffset;
      model.f_102811_.f_104200_ *= 1.25F;
      model.f_102811_.f_104202_ *= 1.25F;
      model.f_102811_.f_104201_ += upperOffset;
      model.f_102812_.f_104200_ *= 1.25F;
      model.f_102812_.f_104202_ *= 1.25F;
      model.f_102812_.f_104201_ += upperOffset;
      model.f_102809_.m_104315_(model.f_102808_);
      // A PlayerModel's five extra parts take the poses of the body, legs and arms after these
      // have moved, so they follow them.
      if (model instanceof PlayerModel) {
         PlayerModel playerModel = (PlayerModel)model;
         playerModel.f_103378_.m_104315_(model.f_102810_);
         playerModel.f_103377_.m_104315_(model.f_102813_);
         playerModel.f_103376_.m_104315_(model.f_102814_);
         playerModel.f_103375_.m_104315_(model.f_102811_);
         playerModel.f_103374_.m_104315_(model.f_102812_);
      }

   }

   /**
    * Draws the six root parts, and their attached pieces such as the tail and claws come with
    * them.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      // The coating uses the entity from the last setup call; if there is none, nothing extra is
      // drawn.
      LivingEntity entity = this.renderedEntity;
      if (entity != null) {
         ArmCoating.onNailedLimb(entity).ifPresent((overlay) -> {
            boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
            // When isBlackLeg holds, the leg on the main-hand side is coated, otherwise the
            // main-hand arm; this path draws into the client's shared buffer source rather than
            // the buffer passed in.
            ArmCoating.coat(ArmCoating.isBlackLeg(entity) ? (rightHanded ? this.f_102813_ : this.f_102814_) : (rightHanded ? this.f_102811_ : this.f_102812_), overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
         });
      }

   }

   /**
    * Only the legs path draws anything: with useLegs false it returns false at once, otherwise it
    * returns the result of FirstPersonLimbs.leg for the leg that getLeg picks for that side.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean useLegs) {
      if (!useLegs) {
         return false;
      } else {
         ModelPart leg = this.getLeg(arm);
         return FirstPersonLimbs.leg(leg, false, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      }
   }

   /**
    * Returns true for every entity, so this model always asks for grafting.
    */
   public boolean graftOnHands(LivingEntity entity) {
      return true;
   }

   /**
    * Re-places the forearms for this entity first, since the last setup may have been for another
    * entity or skin. It then copies the hand's pose onto the arm part and draws it with the morph
    * texture, full colour and no overlay, adding the coating only when an overlay is given. The
    * copied pose stays on the arm part until the next setup.
    */
   public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay overlay) {
      ModelPart armPart = this.m_102851_(arm);
      // If there is no arm part, nothing is drawn.
      if (armPart != null) {
         this.placeHands(isSlimArms(entity) ? 0.5F : 0.0F);
         armPart.m_104315_(hand);
         armPart.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(NekoNekoCheetahHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
         if (overlay != null) {
            ArmCoating.coat(armPart, overlay, poseStack, bufferSource, packedLight);
         }

      }
   }
}
