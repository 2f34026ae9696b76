/*
 * Builds and animates a dachshund-styled humanoid morph: a part tree with muzzle, jaw, tongue,
 * floppy ears, bib, fur, a three-segment tail and jointed forearms with fingers and thumb, all
 * hung under the standard humanoid parts. Each frame, m_6973_ takes the base humanoid pose, adds
 * idle ear and tail motion, then blends in three action poses driven by the public bark, bite,
 * hold and dig values, which tilt body, head and arms by one shared angle. posePlayer applies the
 * same body and head math to an ordinary humanoid model. m_7695_ draws the parts and coats the
 * main arm of the entity last passed to m_6973_. renderGraftOn widens the arm segments to 1.84 to
 * draw a first-person arm, and m_6973_ sets them back to 1 on its next run.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinudachshund.InuInuDachshundHeavyMorphInfo;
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
 * The part fields are looked up once in the constructor and then reposed in place every frame; the
 * ModelPart objects themselves never change.
 */
public class InuInuDachshundHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_dachshund_heavy"), "main");
   private static final float PI = 3.1415927F;
   private static final float ARM_OUT = 0.25F;
   private static final float FP_UPPER = 1.84F;
   private static final float FP_FORE = 1.84F;
   private static final float FP_HAND = 1.84F;
   /**
    * Action phases read on every m_6973_ call and passed to posePlayer as arguments. bark uses
    * 0.35 as its rise/fade split, bite uses 0.4, 0.45 and 0.7, hold acts as a floor on the bite
    * snap and scales the sway, and dig is passed through m_14036_ with bounds 0 and 1 before use.
    */
   public float bark;
   public float bite;
   public float hold;
   public float dig;
   /**
    * hMuzzle, hJaw and both ears are children of f_102808_; the tongue hangs from the jaw and each
    * ear carries its tip, so jaw and ear rotations carry the children with them.
    */
   private final ModelPart hMuzzle;
   private final ModelPart hJaw;
   private final ModelPart hTongue;
   private final ModelPart hTongueB;
   private final ModelPart hEarR;
   private final ModelPart hEarRB;
   private final ModelPart hEarL;
   private final ModelPart hEarLB;
   /**
    * bBib, bFur and the tail chain are children of f_102810_, so the body tilt in m_6973_ also
    * moves them.
    */
   private final ModelPart bBib;
   private final ModelPart bFur;
   private final ModelPart hTail;
   private final ModelPart hTailB;
   private final ModelPart hTailC;
   /**
    * rAUpper and rAFore are siblings directly under f_102811_, not a chain, so only rotations of
    * f_102811_ move the whole arm. rAHand and every finger and thumb hang under rAFore, and each
    * claw part is an empty pivot.
    */
   private final ModelPart rAUpper;
   private final ModelPart rAFore;
   private final ModelPart rAHand;
   private final ModelPart rAF0;
   private final ModelPart rAF0Claw;
   private final ModelPart rAF1;
   private final ModelPart rAF1Claw;
   private final ModelPart rAF2;
   private final ModelPart rAF2Claw;
   private final ModelPart rAF3;
   private final ModelPart rAF3Claw;
   private final ModelPart rAThumb;
   private final ModelPart rAThumbClaw;
   /**
    * Left-arm parts mirror the right-arm set, with the same parent layout under f_102812_.
    */
   private final ModelPart lAUpper;
   private final ModelPart lAFore;
   private final ModelPart lAHand;
   private final ModelPart lAF0;
   private final ModelPart lAF0Claw;
   private final ModelPart lAF1;
   private final ModelPart lAF1Claw;
   private final ModelPart lAF2;
   private final ModelPart lAF2Claw;
   private final ModelPart lAF3;
   private final ModelPart lAF3Claw;
   private final ModelPart lAThumb;
   private final ModelPart lAThumbClaw;
   /**
    * Entity from the latest m_6973_ call, read by m_7695_ to pick the arm to coat; it stays null
    * until m_6973_ has run once.
    */
   @Nullable
   private LivingEntity renderedEntity;

   /**
    * Each lookup name has to match a name given in createBodyLayer, and each lookup is made on the
    * same parent used there: hTongue on hJaw, rAHand on rAFore, each claw on its finger.
    */
   public InuInuDachshundHeavyModel(ModelPart root) {
      super(root);
      this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
      this.hJaw = this.f_102808_.m_171324_("hJaw");
      this.hTongue = this.hJaw.m_171324_("hTongue");
      this.hTongueB = this.hTongue.m_171324_("hTongueB");
      this.hEarR = this.f_102808_.m_171324_("hEarR");
      this.hEarRB = this.hEarR.m_171324_("hEarRB");
      this.hEarL = this.f_102808_.m_171324_("hEarL");
      this.hEarLB = this.hEarL.m_171324_("hEarLB");
      this.bBib = this.f_102810_.m_171324_("bBib");
      this.bFur = this.f_102810_.m_171324_("bFur");
      this.hTail = this.f_102810_.m_171324_("hTail");
      this.hTailB = this.hTail.m_171324_("hTailB");
      this.hTailC = this.hTailB.m_171324_("hTailC");
      this.rAUpper = this.f_102811_.m_171324_("rAUpper");
      this.rAFore = this.f_102811_.m_171324_("rAFore");
      this.rAHand = this.rAFore.m_171324_("rAHand");
      this.rAF0 = this.rAHand.m_171324_("rAF0");
      this.rAF0Claw = this.rAF0.m_171324_("rAF0Claw");
      this.rAF1 = this.rAHand.m_171324_("rAF1");
      this.rAF1Claw = this.rAF1.m_171324_("rAF1Claw");
      this.rAF2 = this.rAHand.m_171324_("rAF2");
      this.rAF2Claw = this.rAF2.m_171324_("rAF2Claw");
      this.rAF3 = this.rAHand.m_171324_("rAF3");
      this.rAF3Claw = this.rAF3.m_171324_("rAF3Claw");
      this.rAThumb = this.rAHand.m_171324_("rAThumb");
      this.rAThumbClaw = this.rAThumb.m_171324_("rAThumbClaw");
      this.lAUpper = this.f_102812_.m_171324_("lAUpper");
      this.lAFore = this.f_102812_.m_171324_("lAFore");
      this.lAHand = this.lAFore.m_171324_("lAHand");
      this.lAF0 = this.lAHand.m_171324_("lAF0");
      this.lAF0Claw = this.lAF0.m_171324_("lAF0Claw");
      this.lAF1 = this.lAHand.m_171324_("lAF1");
      this.lAF1Claw = this.lAF1.m_171324_("lAF1Claw");
      this.lAF2 = this.lAHand.m_171324_("lAF2");
      this.lAF2Claw = this.lAF2.m_171324_("lAF2Claw");
      this.lAF3 = this.lAHand.m_171324_("lAF3");
      this.lAF3Claw = this.lAF3.m_171324_("lAF3Claw");
      this.lAThumb = this.lAHand.m_171324_("lAThumb");
      this.lAThumbClaw = this.lAThumb.m_171324_("lAThumbClaw");
   }

   /**
    * Builds the geometry on a 64 by 32 texture. The standard part names are redefined with empty
    * cube lists, so every visible cube sits on the named children added here; the legs get no
    * cubes.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("hMuzzle", CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(-2.0F, -3.0F, -9.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.0F, 0.02F, 0.0F)).m_171514_(20, 24).m_171488_(-1.0F, -3.5F, -9.5F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Rest xRot of 0.1745 leaves the jaw slightly open; every jaw term in m_6973_ is added on
      // top of this value.
      PartDefinition jaw = head.m_171599_("hJaw", CubeListBuilder.m_171558_().m_171514_(46, 11).m_171488_(-1.5F, -0.25F, -4.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.25F, -4.0F, 0.1745F, 0.0F, 0.0F));
      jaw.m_171599_("hTongue", CubeListBuilder.m_171558_().m_171514_(14, 19).m_171488_(-1.0F, -0.5F, -4.75F, 2.0F, 0.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F)).m_171599_("hTongueB", CubeListBuilder.m_171558_().m_171514_(56, 19).m_171488_(-1.0F, -0.25F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(-0.03F, 0.0F, -0.25F)), PartPose.m_171423_(0.0F, -0.375F, -4.625F, -0.4363F, 0.0F, 0.0F));
      // The two ears mirror each other: the x pivot (-4.875 and 4.875) and the y and z rotations
      // flip sign, and each tip part sits 4.5 units down its ear.
      head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171488_(-0.5F, -1.0F, -2.0F, 1.0F, 5.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.875F, -6.25F, 0.25F, -0.0524F, 0.4363F, -0.2443F)).m_171599_("hEarRB", CubeListBuilder.m_171558_().m_171514_(12, 11).m_171488_(-0.5F, -0.5F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(-0.03F, 0.0F, -0.0625F)), PartPose.m_171423_(0.0F, 4.5F, 0.0F, 0.0873F, 0.0F, 0.0F));
      head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171480_().m_171488_(-0.5F, -1.0F, -2.0F, 1.0F, 5.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.875F, -6.25F, 0.25F, -0.0524F, -0.4363F, 0.2443F)).m_171599_("hEarLB", CubeListBuilder.m_171558_().m_171514_(12, 11).m_171480_().m_171488_(-0.5F, -0.5F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(-0.03F, 0.0F, -0.0625F)).m_171555_(false), PartPose.m_171423_(0.0F, 4.5F, 0.0F, 0.0873F, 0.0F, 0.0F));
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      body.m_171599_("bBib", CubeListBuilder.m_171558_().m_171514_(34, 19).m_171488_(-3.0F, 0.25F, -2.75F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(48, 19).m_171488_(-1.5F, 3.25F, -2.75F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      body.m_171599_("bFur", CubeListBuilder.m_171558_().m_171514_(22, 11).m_171488_(-4.75F, -0.5F, -2.75F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F, 0.25F, 0.3F)).m_171514_(22, 11).m_171480_().m_171488_(1.75F, -0.5F, -2.75F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.0F, 0.25F, 0.3F)).m_171555_(false).m_171514_(46, 0).m_171488_(-2.0F, -0.5F, 1.875F, 4.0F, 7.5F, 1.0F, new CubeDeformation(0.0625F, 0.0F, 0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The tail starts at y 10.25, behind the body, with xRot 2.0779; hTailB and hTailC sit
      // 2.5739 and 2.3585 along their parents and bend by a further 0.5051 and 0.4342, giving a
      // curled chain.
      PartDefinition tail = body.m_171599_("hTail", CubeListBuilder.m_171558_().m_171514_(38, 11).m_171488_(-1.0F, -0.75F, -1.125F, 2.0F, 3.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.25F, 2.25F, 2.0779F, -0.0F, 0.0F));
      PartDefinition tailB = tail.m_171599_("hTailB", CubeListBuilder.m_171558_().m_171514_(26, 19).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.1F, 0.0F, 0.1F)), PartPose.m_171423_(0.0F, 2.5739F, 0.0F, 0.5051F, -0.0F, 0.0F));
      tailB.m_171599_("hTailC", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.3585F, 0.0F, 0.4342F, -0.0F, 0.0F));
      // Upper arm and forearm are both shifted -1 on x from the arm pivot at (-5, 2, 0). The
      // forearm cube spans y 4 to 9, right below the upper arm's cube, which ends at y 4.
      PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      rightArm.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 6.5F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
      PartDefinition rAFore = rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.5F, 4.0F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
      // The hand is turned a quarter turn about y (-1.5708), and its cube at y 9 to 11 begins
      // where the forearm cube ends.
      PartDefinition rAHand = rAFore.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
      // The four fingers share y 10.75, z 0.75 and the -0.8378 curl and spread from x -1.3125 to
      // 1.3125. Their claw pivots sit 1.5 to 2 units along each finger.
      rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(4, 24).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
      rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(8, 24).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.0625F, -0.0625F, -0.0625F)), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(12, 24).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_().m_171514_(16, 24).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.0625F, -0.0625F, -0.0625F)), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
      rAHand.m_171599_("rAThumb", CubeListBuilder.m_171558_().m_171514_(28, 24).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F)).m_171599_("rAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));

      // Mirror of the right arm: every x offset and every y and z rotation changes sign, so lAF0
      // ends up at +1.3125 where rAF0 sits at -1.3125.
      PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      leftArm.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 6.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
      PartDefinition lAFore = leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171480_().m_171488_(-1.5F, 4.0F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
      PartDefinition lAHand = lAFore.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(0, 19).m_171480_().m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
      lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(4, 24).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
      lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(8, 24).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.0625F, -0.0625F, -0.0625F)).m_171555_(false), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(12, 24).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_().m_171514_(16, 24).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.0625F, -0.0625F, -0.0625F)).m_171555_(false), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
      lAHand.m_171599_("lAThumb", CubeListBuilder.m_171558_().m_171514_(28, 24).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F)).m_171599_("lAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));

      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      // The 64 by 32 size must match the layout of the texture used with this geometry.
      return LayerDefinition.m_171565_(meshdefinition, 64, 32);
   }

   @Override
   public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
      // Kept so m_7695_, which gets no entity argument, can coat the right arm later in the same
      // frame.
      this.renderedEntity = pEntity;
      // Every step below adds to rotations and pivots with += or blends from their current values,
      // so it depends on the parts holding their default pose before super builds the base pose.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
      float limbLen = 1.05F;
      // Runs after super, so it scales the x and z arm pivots that super left. For example, a
      // pivot x of -5 becomes -5.25, moving each arm slightly outward.
      this.f_102811_.f_104200_ *= limbLen;
      this.f_102811_.f_104202_ *= limbLen;
      this.f_102812_.f_104200_ *= limbLen;
      this.f_102812_.f_104202_ *= limbLen;
      // renderGraftOn leaves the arm scales at 1.84, and those scales stay on the parts; this call
      // sets them back to 1 so the third-person model is not drawn with widened arms.
      this.armWidth(1F, 1F, 1F);
      float walk = pLimbSwing * 0.6662F;
      float legSwing = Mth.m_14031_(walk * 2.0F) * pLimbSwingAmount;
      // anthro ears listen
      this.hEarR.f_104205_ -= Math.abs(legSwing) * 0.2F + Mth.m_14031_(pAgeInTicks * 0.07F) * 0.04F;
      // Both ears use the same magnitude with opposite signs, so they spread apart symmetrically
      // as the walk swing grows, plus a slow idle term tied to pAgeInTicks.
      this.hEarL.f_104205_ += Math.abs(legSwing) * 0.2F + Mth.m_14031_(pAgeInTicks * 0.07F) * 0.04F;
      // The ear tips swing with the signed legSwing in opposite directions, so they flap
      // alternately while walking.
      this.hEarRB.f_104203_ += legSwing * 0.3F;
      this.hEarLB.f_104203_ -= legSwing * 0.3F;
      // tail wag
      this.hTail.f_104204_ = Mth.m_14031_(pAgeInTicks * 0.45F) * 0.3F + Mth.m_14089_(walk) * 0.2F * pLimbSwingAmount;
      // jaw snaps along with the attack swing
      if (this.f_102608_ > 0.0F) {
         // The guard skips this extra jaw opening whenever f_102608_ is zero or below.
         this.hJaw.f_104203_ += Mth.m_14031_(this.f_102608_ * ((float)Math.PI)) * 0.4F;
      }

      // bark (head-dip + snap)
      float dip = Mth.m_14031_(Mth.m_14036_(this.bark / 0.35F, 0.0F, 1.0F) * ((float)Math.PI) * 0.5F);
      // barkEase fades dip out over the later part of bark. At bark 0.675, the ratio (0.675 -
      // 0.35) / 0.65 is 0.5, and the cubic 0.5 * 0.5 * (3 - 2 * 0.5) is 0.5, so dip is halved. At
      // bark 1, the ratio and the cubic are both 1, and dip goes to 0.
      float barkEase = Mth.m_14036_((this.bark - 0.35F) / 0.65F, 0.0F, 1.0F);
      dip *= 1.0F - barkEase * barkEase * (3.0F - 2.0F * barkEase);
      // bite scene
      float snap = Mth.m_14036_(this.bite / 0.4F, 0.0F, 1.0F);
      // release begins at bite 0.7 and reaches its full value at bite 1. At bite 0.85, the ratio
      // is 0.5 and the eased value is 0.5, so snap is halved on the next line.
      float release = Mth.m_14036_((this.bite - 0.7F) / 0.3F, 0.0F, 1.0F);
      release = release * release * (3.0F - 2.0F * release);
      snap *= 1.0F - release;
      // hold acts as a floor: with hold at 1, snap stays at 1 however far bite has advanced,
      // keeping the grip pose.
      snap = Math.max(snap, this.hold);
      // dig: the whole upper body tips forward, head and forepaws dropping toward the ground
      float all = Mth.m_14036_(this.dig, 0.0F, 1.0F);
      // Single tilt shared by body, head and both arms. dig at 1 alone gives 0.95 and a full snap
      // alone gives 0.35, while dip enters with a negative sign, so barking leans the body back by
      // up to 0.12.
      float T = -dip * 0.12F + snap * 0.35F + all * 0.95F;
      // lift and push are derived from T, so the pivot offsets below change together with the tilt
      // angle.
      float lift = 1.0F - Mth.m_14089_(T);
      float push = Mth.m_14031_(T);
      // Body and head move by 12 times lift and push, while the arms use 10, so for any T the arm
      // pivots shift by 10/12 of the body's offset.
      this.f_102810_.f_104203_ += T;
      this.f_102810_.f_104201_ += 12.0F * lift;
      this.f_102810_.f_104202_ -= 12.0F * push;
      this.f_102808_.f_104203_ += T;
      this.f_102808_.f_104201_ += 12.0F * lift;
      this.f_102808_.f_104202_ -= 12.0F * push;
      this.f_102811_.f_104203_ += T;
      this.f_102811_.f_104201_ += 10.0F * lift;
      this.f_102811_.f_104202_ -= 10.0F * push;
      this.f_102812_.f_104203_ += T;
      this.f_102812_.f_104201_ += 10.0F * lift;
      this.f_102812_.f_104202_ -= 10.0F * push;
      // head/jaw bark layer (on top of the body tilt)
      this.f_102808_.f_104203_ -= dip * 0.35F;
      // The jaw opens with dip while the head pitches back by dip * 0.35 on the line above; both
      // terms are added after the tilt, so they sit on top of it.
      this.hJaw.f_104203_ += dip * 0.85F;
      // During a bark the two arms roll outward by the same amount with opposite signs.
      this.f_102811_.f_104205_ += dip * 0.3F;
      this.f_102812_.f_104205_ -= dip * 0.3F;
      // arms raised to grip while snapped, with a small sway while holding
      float tool = Mth.m_14031_(pAgeInTicks * 1.4F + 1.0F) * 0.12F * this.hold;
      // Blends the x rotation from its current value toward the grip pose. At snap 0 nothing
      // changes; at snap 1 with hold 1 the right arm becomes -1.4 plus tool, and the left arm
      // becomes -1.4 minus tool, so the sway runs in opposite directions.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - snap) + (-1.4F + tool) * snap;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - snap) + (-1.4F - tool) * snap;
      // The y rotations blend toward -0.3 and 0.3 by the same snap factor.
      this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - snap) + (-0.3F * snap);
      this.f_102812_.f_104204_ = this.f_102812_.f_104204_ * (1.0F - snap) + (0.3F * snap);
      // This jaw term depends on bite alone, not on snap or hold, so while holding with bite at 0
      // it adds nothing.
      this.hJaw.f_104203_ += Mth.m_14031_(Mth.m_14036_(this.bite / 0.45F, 0.0F, 1.0F) * ((float)Math.PI)) * 0.9F;
      // Head yaw sway scales with hold, so it is zero when hold is 0.
      this.f_102808_.f_104204_ += Mth.m_14031_(pAgeInTicks * 1.4F) * 0.25F * this.hold;
      // dig: forepaws rake the ground in turn, head lowered, jaw working
      float rake = pAgeInTicks * 1.4F;
      // rakeL and rakeR are centred on -0.35 with the same swing term of opposite sign, so the two
      // forepaws alternate.
      float rakeL = -0.35F + Mth.m_14031_(rake) * 0.55F;
      float rakeR = -0.35F - Mth.m_14031_(rake) * 0.55F;
      // This blend runs after the grip blend, so at dig 1 the rake pose fully replaces whatever
      // the bite pose set on x rotation.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - all) + rakeL * all;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - all) + rakeR * all;
      this.f_102808_.f_104203_ -= all * 0.45F;
      this.hJaw.f_104203_ += all * 0.2F;
      // hat layer follows the posed head
      this.f_102809_.m_104315_(this.f_102808_);
   }

   // scales the arm segments on x/z; the hand scale is relative to the forearm it sits in
   private void armWidth(float width, float arm, float hand) {
      // The hand scale is the ratio hand / arm because the hand sits inside the already scaled
      // forearm. armWidth(1.84, 1.84, 1.84) leaves the hand's own scale at 1, and armWidth(1, 1,
      // 2) sets it to 2. Only x and z scales are set, so segment length is unchanged.
      this.rAUpper.f_233553_ = width; this.rAUpper.f_233555_ = width;
      this.lAUpper.f_233553_ = width; this.lAUpper.f_233555_ = width;
      this.rAFore.f_233553_ = arm; this.rAFore.f_233555_ = arm;
      this.lAFore.f_233553_ = arm; this.lAFore.f_233555_ = arm;
      this.rAHand.f_233553_ = hand / arm; this.rAHand.f_233555_ = hand / arm;
      this.lAHand.f_233553_ = hand / arm; this.lAHand.f_233555_ = hand / arm;
   }

   /** Applies the same bark / bite / dig body posing (no arm posing) to a standard
    *  humanoid model. */
   public static void posePlayer(HumanoidModel<?> m, float bark, float bite, float hold, float dig, float ageInTicks) {
      // same bark / bite / dig phases as the main model above (kept in sync)
      float dip = Mth.m_14031_(Mth.m_14036_(bark / 0.35F, 0.0F, 1.0F) * ((float)Math.PI) * 0.5F);
      // Same bark fade as in m_6973_: at bark 0.675 the eased value is 0.5, so dip is halved.
      float barkEase = Mth.m_14036_((bark - 0.35F) / 0.65F, 0.0F, 1.0F);
      dip *= 1.0F - barkEase * barkEase * (3.0F - 2.0F * barkEase);
      // Same bite rise, release and hold floor as in m_6973_, so both models reach the same tilt
      // for the same inputs.
      float snap = Mth.m_14036_(bite / 0.4F, 0.0F, 1.0F);
      float release = Mth.m_14036_((bite - 0.7F) / 0.3F, 0.0F, 1.0F);
      release = release * release * (3.0F - 2.0F * release);
      snap *= 1.0F - release;
      snap = Math.max(snap, hold);
      float all = Mth.m_14036_(dig, 0.0F, 1.0F);
      // T, lift and push use the same formulas and factors as in m_6973_; if these change there,
      // they must change here too for the two to match.
      float T = -dip * 0.12F + snap * 0.35F + all * 0.95F;
      float lift = 1.0F - Mth.m_14089_(T);
      float push = Mth.m_14031_(T);
      // Every change here is added to the model's current values, so calling it twice on the same
      // pose doubles the tilt and offsets; it needs a freshly set base pose each time.
      m.f_102810_.f_104203_ += T;
      m.f_102810_.f_104201_ += 12.0F * lift;
      m.f_102810_.f_104202_ -= 12.0F * push;
      // Combines the three head pitch terms that m_6973_ applies separately: the tilt, the bark
      // pitch back by dip * 0.35, and the dig drop by all * 0.45.
      m.f_102808_.f_104203_ += T - dip * 0.35F - all * 0.45F;
      m.f_102808_.f_104201_ += 12.0F * lift;
      m.f_102808_.f_104202_ -= 12.0F * push;
      // Same hold-scaled head yaw sway as in m_6973_. No arm or jaw terms are applied here.
      m.f_102808_.f_104204_ += Mth.m_14031_(ageInTicks * 1.4F) * 0.25F * hold;
      m.f_102809_.m_104315_(m.f_102808_); // the hat layer follows the head
      // Only a PlayerModel has f_103378_; it copies the posed f_102810_ so the extra body layer
      // moves with the tilted body.
      if (m instanceof PlayerModel<?> pm) pm.f_103378_.m_104315_(m.f_102810_);
   }

   @Override
   public void m_7695_(PoseStack pPoseStack, VertexConsumer pVertexConsumer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
      // The six parts are drawn directly in this fixed set; any part tree not reachable from one
      // of them is not drawn by this method.
      this.f_102808_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      this.f_102810_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      this.f_102811_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      this.f_102812_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      this.f_102813_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      this.f_102814_.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
      // Local copy so the lambda below captures a value that has already been checked for null.
      LivingEntity pEntity = this.renderedEntity;
      if (pEntity != null) {
         ArmCoating.onMainArm(pEntity).ifPresent((overlay) -> {
            // Picks f_102811_ when the entity's m_5737_ is RIGHT and f_102812_ otherwise, then
            // coats that arm through a buffer source from Minecraft.m_91087_ rather than the
            // vertex consumer passed in.
            ModelPart mainArm = pEntity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
            ArmCoating.coat(mainArm, overlay, pPoseStack, Minecraft.m_91087_().m_91269_().m_110104_(), pPackedLight);
         });
      }
   }

   public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pVertexConsumer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm pHumanoidArm, boolean pHasEffect) {
      // Returns false without drawing when pHasEffect is false; otherwise it returns whatever
      // FirstPersonLimbs.graftedLeg reports.
      if (!pHasEffect) {
         return false;
      } else {
         return FirstPersonLimbs.graftedLeg(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha, pHumanoidArm, null);
      }
   }

   /**
    * Returns true for every entity, so this model always requests grafting on the hands.
    */
   public boolean graftOnHands(LivingEntity pEntity) {
      return true;
   }

   public void renderGraftOn(LivingEntity pEntity, ModelPart pModelPart, HumanoidArm pHumanoidArm, PoseStack pPoseStack, MultiBufferSource pMultiBufferSource, int pPackedLight, @Nullable AbilityOverlay pOverlay) {
      // If m_102851_ gives no part for the requested arm, nothing is drawn.
      ModelPart arm = this.m_102851_(pHumanoidArm);
      if (arm == null) {
         return;
      }
      // Widens upper arm, forearm and hand to 1.84 for this draw; the scales stay on the parts
      // until m_6973_ next calls armWidth(1F, 1F, 1F).
      this.armWidth(1.84F, 1.84F, 1.84F);
      // Copies the pose of the first-person part it is given, so the grafted arm lines up with the
      // hand that is rendered.
      arm.m_104315_(pModelPart);
      // Draws with the morph texture, full white color and alpha, and OverlayTexture.f_118083_ in
      // place of a damage overlay.
      arm.m_104306_(pPoseStack, pMultiBufferSource.m_6299_(RenderType.m_110473_(InuInuDachshundHeavyMorphInfo.TEXTURE)), pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      // The coating is applied only when an overlay is given; a null pOverlay leaves the plain
      // textured arm.
      if (pOverlay != null) {
         ArmCoating.coat(arm, pOverlay, pPoseStack, pMultiBufferSource, pPackedLight);
      }
   }
}
