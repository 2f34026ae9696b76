/*
 * Defines and animates a two-legged creature model with a neck, a skull, small three-clawed arms,
 * a seven-segment tail and jointed hind legs. createBodyLayer builds the part tree on a 128x128
 * texture. The constructor looks each part up by the names used there. m_6973_ then poses the
 * parts every frame from the entity's sprint and crouch state, its limb swing, head angles and
 * attack time, and two public weights, charge and pin. m_7695_ draws the top-level parts, which
 * carry all the nested geometry with them. m_6002_ and m_5585_ tie held items to the skull and
 * expose the head part to callers.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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

/**
 * Keeps one field for every named part that m_6973_ moves or that the constructor must resolve.
 * All pose edits happen in place on these shared ModelPart objects.
 */
public class RyuRyuPachycephalosaurusWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
   /**
    * Key for the baked layer this model is built from. The root handed to the constructor must
    * come from the definition createBodyLayer returns, or the name lookups fail.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ryu_ryu_pachycephalosaurus_walk"), "main");
   /**
    * Gait tuning values. Angles are in radians and offsets in model units of 1/16 block. m_6973_
    * writes equal literals inline, for example 0.6662F * 0.9F for stride and 0.8F for knee fold.
    */
   private static final float STRIDE = 0.9F;
   private static final float AMP = 0.62F;
   private static final float SPRINT_AMP = 0.9F;
   private static final float FOLD = 0.8F;
   private static final float CHARGE_NECK = 0.79F;
   private static final float CHARGE_SKULL = 0.72F;
   private static final float BUTT = 0.5F;
   /**
    * The PIN_* values are the pinned pose that the right hind leg, neck and skull move toward as
    * pin rises to 1. Thigh, shin and meta add up to -1.4 + 0.4 + 0.3 = -0.7 rad, which the foot
    * cancels before tilting its toes by 0.25.
    */
   private static final float PIN_THIGH = -1.4F;
   private static final float PIN_SHIN = 0.4F;
   private static final float PIN_META = 0.3F;
   private static final float PIN_TOES = 0.25F;
   private static final float PIN_NECK = 0.6F;
   private static final float TAIL_SWAY = 0.18F;
   private static final float PIN_SKULL = 0.45F;
   private static final float BOB = 0.5F;
   private static final float RUN_LEAN = 0.52F;
   private static final float CROUCH_LEAN = 0.45F;
   private static final float PIN_LEAN = 0.3F;
   private static final float CROUCH_THIGH = -0.55F;
   private static final float CROUCH_SHIN = 0.95F;
   private static final float CROUCH_META = -0.45F;
   /**
    * Distance in model units that the body and both hind-leg roots sink at full crouch. Positive y
    * points down in model space.
    */
   private static final float CROUCH_DROP = 3.96F;
   private static final float HEAD_STEADY = 0.8F;
   /**
    * Read on every animation pass and clamped to 0..1, so out-of-range values act like the nearest
    * end. At 1 it removes head tracking and idle sway, pitches the neck and skull down, widens the
    * stride and rolls the body.
    */
   public float charge = 0.0F;
   /**
    * Clamped to 0..1 like charge. It blends the right hind leg from its walk cycle into a fixed
    * raised pose, and it adds extra neck and skull pitch and lean.
    */
   public float pin = 0.0F;
   private final ModelPart torso;
   private final ModelPart neck;
   private final ModelPart neckG;
   private final ModelPart neckB;
   private final ModelPart skull;
   private final ModelPart jaw;
   private final ModelPart dome;
   private final ModelPart wSpk0;
   private final ModelPart wSpk1;
   private final ModelPart wSpk2;
   private final ModelPart wSpk3;
   private final ModelPart wSpk4;
   private final ModelPart wSpk5;
   private final ModelPart wSpk6;
   private final ModelPart wSpk7;
   private final ModelPart wSpk8;
   private final ModelPart wSpk9;
   private final ModelPart wSpk10;
   private final ModelPart wSpk11;
   private final ModelPart wSpk12;
   private final ModelPart wSpk13;
   private final ModelPart wSpk14;
   private final ModelPart wSpk15;
   private final ModelPart wSpk16;
   private final ModelPart wSpk17;
   private final ModelPart eyeR;
   private final ModelPart eyeL;
   private final ModelPart wNub0;
   private final ModelPart wNub1;
   private final ModelPart rArm;
   private final ModelPart rWFore;
   private final ModelPart rWHand;
   private final ModelPart rWC0;
   private final ModelPart rWC1;
   private final ModelPart rWC2;
   private final ModelPart lArm;
   private final ModelPart lWFore;
   private final ModelPart lWHand;
   private final ModelPart lWC0;
   private final ModelPart lWC1;
   private final ModelPart lWC2;
   private final ModelPart tail;
   private final ModelPart tail1G;
   private final ModelPart tail2;
   private final ModelPart tail2G;
   private final ModelPart tail3;
   private final ModelPart tail3G;
   private final ModelPart tail4;
   private final ModelPart tail4G;
   private final ModelPart tail5;
   private final ModelPart tail5G;
   private final ModelPart tail6;
   private final ModelPart tail6G;
   private final ModelPart tail7;
   private final ModelPart tail7G;
   private final ModelPart rHThigh;
   private final ModelPart rHShin;
   private final ModelPart rHMeta;
   private final ModelPart rHFoot;
   private final ModelPart rHT0;
   private final ModelPart rHT1;
   private final ModelPart rHT2;
   private final ModelPart rHSpur;
   private final ModelPart lHThigh;
   private final ModelPart lHShin;
   private final ModelPart lHMeta;
   private final ModelPart lHFoot;
   private final ModelPart lHT0;
   private final ModelPart lHT1;
   private final ModelPart lHT2;
   private final ModelPart lHSpur;

   /**
    * Resolves every child by name through the tree createBodyLayer builds. Each parent must be
    * fetched before its children, and each name string must match the layer exactly, or the lookup
    * throws.
    */
   public RyuRyuPachycephalosaurusWalkModel(ModelPart root) {
      super(root);
      // torso and, further down, tail are children of f_103493_, which the layer creates as
      // "body". Moving or bobbing that part therefore carries the whole upper body and tail.
      this.torso = this.f_103493_.m_171324_("torso");
      this.neck = this.torso.m_171324_("neck");
      this.neckG = this.neck.m_171324_("neckG");
      this.neckB = this.neck.m_171324_("neckB");
      // skull sits under neck, which sits under torso, so torso lean, neck pitch and skull pitch
      // compose along that chain.
      this.skull = this.neck.m_171324_("skull");
      this.jaw = this.skull.m_171324_("jaw");
      this.dome = this.skull.m_171324_("dome");
      this.wSpk0 = this.skull.m_171324_("wSpk0");
      this.wSpk1 = this.skull.m_171324_("wSpk1");
      this.wSpk2 = this.skull.m_171324_("wSpk2");
      this.wSpk3 = this.skull.m_171324_("wSpk3");
      this.wSpk4 = this.skull.m_171324_("wSpk4");
      this.wSpk5 = this.skull.m_171324_("wSpk5");
      this.wSpk6 = this.skull.m_171324_("wSpk6");
      this.wSpk7 = this.skull.m_171324_("wSpk7");
      this.wSpk8 = this.skull.m_171324_("wSpk8");
      this.wSpk9 = this.skull.m_171324_("wSpk9");
      this.wSpk10 = this.skull.m_171324_("wSpk10");
      this.wSpk11 = this.skull.m_171324_("wSpk11");
      this.wSpk12 = this.skull.m_171324_("wSpk12");
      this.wSpk13 = this.skull.m_171324_("wSpk13");
      this.wSpk14 = this.skull.m_171324_("wSpk14");
      this.wSpk15 = this.skull.m_171324_("wSpk15");
      this.wSpk16 = this.skull.m_171324_("wSpk16");
      this.wSpk17 = this.skull.m_171324_("wSpk17");
      this.eyeR = this.skull.m_171324_("eyeR");
      this.eyeL = this.skull.m_171324_("eyeL");
      this.wNub0 = this.skull.m_171324_("wNub0");
      this.wNub1 = this.skull.m_171324_("wNub1");
      this.rArm = this.torso.m_171324_("rArm");
      this.rWFore = this.rArm.m_171324_("rWFore");
      this.rWHand = this.rWFore.m_171324_("rWHand");
      this.rWC0 = this.rWHand.m_171324_("rWC0");
      this.rWC1 = this.rWHand.m_171324_("rWC1");
      this.rWC2 = this.rWHand.m_171324_("rWC2");
      this.lArm = this.torso.m_171324_("lArm");
      this.lWFore = this.lArm.m_171324_("lWFore");
      this.lWHand = this.lWFore.m_171324_("lWHand");
      this.lWC0 = this.lWHand.m_171324_("lWC0");
      this.lWC1 = this.lWHand.m_171324_("lWC1");
      this.lWC2 = this.lWHand.m_171324_("lWC2");
      this.tail = this.f_103493_.m_171324_("tail");
      // Each tailN part is a child of the previous segment, so a yaw set on tail or tail2 swings
      // every segment beyond it.
      this.tail1G = this.tail.m_171324_("tail1G");
      this.tail2 = this.tail.m_171324_("tail2");
      this.tail2G = this.tail2.m_171324_("tail2G");
      this.tail3 = this.tail2.m_171324_("tail3");
      this.tail3G = this.tail3.m_171324_("tail3G");
      this.tail4 = this.tail3.m_171324_("tail4");
      this.tail4G = this.tail4.m_171324_("tail4G");
      this.tail5 = this.tail4.m_171324_("tail5");
      this.tail5G = this.tail5.m_171324_("tail5G");
      this.tail6 = this.tail5.m_171324_("tail6");
      this.tail6G = this.tail6.m_171324_("tail6G");
      this.tail7 = this.tail6.m_171324_("tail7");
      this.tail7G = this.tail7.m_171324_("tail7G");
      // f_170852_ and f_170853_ are the roots the layer names right_hind_leg and left_hind_leg.
      // The thigh, shin, meta, foot and toe chain hangs from each root, so every joint's rotation
      // carries the joints after it.
      this.rHThigh = this.f_170852_.m_171324_("rHThigh");
      this.rHShin = this.rHThigh.m_171324_("rHShin");
      this.rHMeta = this.rHShin.m_171324_("rHMeta");
      this.rHFoot = this.rHMeta.m_171324_("rHFoot");
      this.rHT0 = this.rHFoot.m_171324_("rHT0");
      this.rHT1 = this.rHFoot.m_171324_("rHT1");
      this.rHT2 = this.rHFoot.m_171324_("rHT2");
      this.rHSpur = this.rHFoot.m_171324_("rHSpur");
      this.lHThigh = this.f_170853_.m_171324_("lHThigh");
      this.lHShin = this.lHThigh.m_171324_("lHShin");
      this.lHMeta = this.lHShin.m_171324_("lHMeta");
      this.lHFoot = this.lHMeta.m_171324_("lHFoot");
      this.lHT0 = this.lHFoot.m_171324_("lHT0");
      this.lHT1 = this.lHFoot.m_171324_("lHT1");
      this.lHT2 = this.lHFoot.m_171324_("lHT2");
      this.lHSpur = this.lHFoot.m_171324_("lHSpur");
   }

   /**
    * Starts from the stock quadruped mesh and re-adds its head, body and leg parts under the same
    * names with empty cube lists, which replaces their default boxes. All visible geometry is then
    * attached beneath body and the two hind-leg roots.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition root = meshdefinition.m_171576_();
      // The head part keeps a pivot but draws nothing. The head seen on screen is the skull cube
      // under neck, and m_6973_ only reads this part's rotations.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -9.747F, -6.502F));
      // The body pivot sits 11 units down and 3 back. Its torso child is pitched -0.6632 rad so
      // the trunk slopes forward.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 11.0F, 3.0F));
      PartDefinition torso = body.m_171599_("torso", CubeListBuilder.m_171558_()
    		  .m_171514_(0, 0)
    		  .m_171488_(-5.5F, -5.0F, -11.75F, 11.0F, 12.5F, 9.25F, new CubeDeformation(0.0F))
    		  .m_171514_(61, 0)
    		  .m_171488_(-4.25F, -4.98F, -3.5F, 8.5F, 10.125F, 8.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.6632F, 0.0F, 0.0F));
      // Rest pitches along the chain are torso -0.6632, neck -0.733 and skull 1.4661, which sum to
      // about 0.07 rad, so the skull faces nearly level. m_6973_ adds lean to torso and subtracts
      // it from skull to keep that sum.
      PartDefinition neck = torso.m_171599_("neck", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, -1.8F, -10.6F, -0.733F, 0.0F, 0.0F));
      // The -pi/2 pitch lays this 15.75-tall cube along the neck's z axis so it spans toward the
      // skull pivot 13 units ahead.
      neck.m_171599_("neckG", CubeListBuilder.m_171558_()
    		  .m_171514_(41, 0)
    		  .m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 15.75F, 5.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.2F, 2.2F, -1.5708F, -0.0F, 0.0F));
      // Parts defined with no cubes draw nothing, but the constructor still looks each one up by
      // name. Removing any of them here breaks construction.
      neck.m_171599_("neckB", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 1.9F, 1.5F, -1.598F, -0.0F, 0.0F));
      // Two boxes, the main head block and a narrower snout, sit 13 units forward of the neck
      // pivot.
      PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
    		  .m_171514_(81, 22)
    		  .m_171488_(-2.875F, -2.375F, -6.2F, 5.75F, 4.375F, 7.0F, new CubeDeformation(0.0F))
    		  .m_171514_(21, 52)
    		  .m_171488_(-2.125F, -1.25F, -9.05F, 4.25F, 3.2F, 3.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -13.0F, 1.4661F, 0.0F, 0.0F));
      // A child of skull, so the jaw moves with every skull rotation; it has no animation of its
      // own.
      skull.m_171599_("jaw", CubeListBuilder.m_171558_()
    		  .m_171514_(73, 40)
    		  .m_171488_(-1.875F, 0.0F, -7.6F, 3.75F, 1.375F, 7.375F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(0.0F, 1.9F, -1.0F));
      skull.m_171599_("dome", CubeListBuilder.m_171558_()
    		  .m_171514_(52, 22)
    		  .m_171488_(-3.25F, -5.25F, -6.625F, 6.5F, 4.0F, 7.875F, new CubeDeformation(0.0F))
    		  .m_171514_(0, 52)
    		  .m_171488_(-2.25F, -6.75F, -5.5F, 4.5F, 1.55F, 5.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      skull.m_171599_("wSpk0", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(-2.75F, -1.6F, -4.4F, -0.2618F, -2.0944F, 0.0F));
      skull.m_171599_("wSpk1", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(-2.75F, -1.6F, -3.1F, -0.2618F, -2.0944F, 0.0F));
      // Spikes come in mirrored pairs at x = -2.75 and +2.75 with yaw -pi/2 and +pi/2, pointing
      // outward from both sides of the skull.
      skull.m_171599_("wSpk2", CubeListBuilder.m_171558_()
    		  .m_171514_(119, 60)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.25F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-2.75F, -2.3F, -2.2F, -0.5236F, -1.5708F, 0.0F));
      skull.m_171599_("wSpk3", CubeListBuilder.m_171558_()
    		  .m_171514_(0, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-2.75F, -2.3F, -0.6F, -0.5236F, -1.5708F, 0.0F));
      skull.m_171599_("wSpk4", CubeListBuilder.m_171558_()
    		  .m_171514_(5, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-2.75F, -2.3F, 0.6F, -0.5236F, -1.5708F, 0.0F));
      skull.m_171599_("wSpk5", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(2.75F, -1.6F, -4.4F, -0.2618F, 2.0944F, 0.0F));
      skull.m_171599_("wSpk6", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(2.75F, -1.6F, -3.1F, -0.2618F, 2.0944F, 0.0F));
      skull.m_171599_("wSpk7", CubeListBuilder.m_171558_()
    		  .m_171514_(10, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.25F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(2.75F, -2.3F, -2.2F, -0.5236F, 1.5708F, 0.0F));
      skull.m_171599_("wSpk8", CubeListBuilder.m_171558_()
    		  .m_171514_(15, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(2.75F, -2.3F, -0.6F, -0.5236F, 1.5708F, 0.0F));
      skull.m_171599_("wSpk9", CubeListBuilder.m_171558_()
    		  .m_171514_(20, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(2.75F, -2.3F, 0.6F, -0.5236F, 1.5708F, 0.0F));
      // A row of five spikes across the back of the skull at x = -2.2 to 2.2 in steps of 1.1. They
      // lengthen toward the middle, 1.5, 1.75, 2.0, 1.75, 1.5.
      skull.m_171599_("wSpk10", CubeListBuilder.m_171558_()
    		  .m_171514_(25, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-2.2F, -2.2F, 0.7F, -0.4363F, 0.0F, 0.0F));
      skull.m_171599_("wSpk11", CubeListBuilder.m_171558_()
    		  .m_171514_(101, 60)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-1.1F, -2.2F, 0.7F, -0.4363F, 0.0F, 0.0F));
      skull.m_171599_("wSpk12", CubeListBuilder.m_171558_()
    		  .m_171514_(107, 60)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, -2.2F, 0.7F, -0.4363F, 0.0F, 0.0F));
      skull.m_171599_("wSpk13", CubeListBuilder.m_171558_()
    		  .m_171514_(113, 60)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(1.1F, -2.2F, 0.7F, -0.4363F, 0.0F, 0.0F));
      skull.m_171599_("wSpk14", CubeListBuilder.m_171558_()
    		  .m_171514_(30, 66)
    		  .m_171488_(-0.5F, -0.5F, -0.25F, 1.0F, 1.0F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(2.2F, -2.2F, 0.7F, -0.4363F, 0.0F, 0.0F));
      skull.m_171599_("wSpk15", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(-1.4F, -1.0F, 0.7F, 0.1745F, 0.0F, 0.0F));
      skull.m_171599_("wSpk16", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, -1.0F, 0.7F, 0.1745F, 0.0F, 0.0F));
      skull.m_171599_("wSpk17", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(1.4F, -1.0F, 0.7F, 0.1745F, 0.0F, 0.0F));
      // Eye boxes are only 0.25 wide and sit at x = -2.98 and +2.98, just outside the skull
      // block's half-width of 2.875, so they show on its surface.
      skull.m_171599_("eyeR", CubeListBuilder.m_171558_()
    		  .m_171514_(35, 66)
    		  .m_171488_(-0.07F, -0.5F, -1.0F, 0.25F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(-2.98F, -0.6F, -3.7F));
      skull.m_171599_("eyeL", CubeListBuilder.m_171558_()
    		  .m_171514_(40, 66)
    		  .m_171488_(-0.18F, -0.5F, -1.0F, 0.25F, 1.0F, 2.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(2.98F, -0.6F, -3.7F));
      skull.m_171599_("wNub0", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(-1.05F, -1.0F, -8.4F, 1.9199F, 0.0F, 0.0F));
      skull.m_171599_("wNub1", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(1.05F, -1.0F, -8.4F, 1.9199F, 0.0F, 0.0F));
      // Arm segments pitch 0.4887, -0.7086 and 0.6981 at rest, a zigzag that folds the arm under
      // the chest. The two arms are mirrored by a roll of +0.1396 and -0.1396.
      PartDefinition rArm = torso.m_171599_("rArm", CubeListBuilder.m_171558_()
    		  .m_171514_(36, 52)
    		  .m_171488_(-1.25F, 0.0F, -1.25F, 2.5F, 3.625F, 2.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-4.3F, 1.4F, -9.8F, 0.4887F, 0.0F, 0.1396F));
      PartDefinition rWFore = rArm.m_171599_("rWFore", CubeListBuilder.m_171558_()
    		  .m_171514_(85, 52)
    		  .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.25F, 2.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.4F, 0.0F, -0.7086F, -0.0F, 0.0F));
      PartDefinition rWHand = rWFore.m_171599_("rWHand", CubeListBuilder.m_171558_()
    		  .m_171514_(83, 60)
    		  .m_171488_(-1.125F, -0.25F, -1.125F, 2.25F, 2.0F, 2.25F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.6878F, 0.0F, 0.6981F, 0.0F, 0.0F));
      // Three claws spaced 0.8 apart along z, each tilted -0.5236 rad.
      rWHand.m_171599_("rWC0", CubeListBuilder.m_171558_()
    		  .m_171514_(45, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-0.1F, 1.5F, -0.8F, -0.5236F, 0.0F, 0.0F));
      rWHand.m_171599_("rWC1", CubeListBuilder.m_171558_()
    		  .m_171514_(48, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-0.1F, 1.5F, 0.0F, -0.5236F, 0.0F, 0.0F));
      rWHand.m_171599_("rWC2", CubeListBuilder.m_171558_()
    		  .m_171514_(51, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-0.1F, 1.5F, 0.8F, -0.5236F, 0.0F, 0.0F));
      PartDefinition lArm = torso.m_171599_("lArm", CubeListBuilder.m_171558_()
    		  .m_171514_(46, 52)
    		  .m_171488_(-1.25F, 0.0F, -1.25F, 2.5F, 3.625F, 2.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(4.3F, 1.4F, -9.8F, 0.4887F, 0.0F, -0.1396F));
      PartDefinition lWFore = lArm.m_171599_("lWFore", CubeListBuilder.m_171558_()
    		  .m_171514_(93, 52)
    		  .m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.25F, 2.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.4F, 0.0F, -0.7086F, -0.0F, 0.0F));
      PartDefinition lWHand = lWFore.m_171599_("lWHand", CubeListBuilder.m_171558_()
    		  .m_171514_(92, 60)
    		  .m_171488_(-1.125F, -0.25F, -1.125F, 2.25F, 2.0F, 2.25F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.6878F, 0.0F, 0.6981F, 0.0F, 0.0F));
      lWHand.m_171599_("lWC0", CubeListBuilder.m_171558_()
    		  .m_171514_(54, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.1F, 1.5F, -0.8F, -0.5236F, 0.0F, 0.0F));
      lWHand.m_171599_("lWC1", CubeListBuilder.m_171558_()
    		  .m_171514_(57, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.1F, 1.5F, 0.0F, -0.5236F, 0.0F, 0.0F));
      lWHand.m_171599_("lWC2", CubeListBuilder.m_171558_()
    		  .m_171514_(60, 66)
    		  .m_171488_(-0.375F, 0.0F, -0.25F, 0.75F, 1.375F, 0.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.1F, 1.5F, 0.8F, -0.5236F, 0.0F, 0.0F));
      // The tail root sits 4.4 units behind the body pivot and pitches -0.4887 down. The segments
      // below add small pitches of 0.1047 and 0.0873 that build up into a curve.
      PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, -0.4F, 4.4F, -0.4887F, 0.0F, 0.0F));
      // Each tailNG geometry part is turned -pi/2 in pitch and pi in yaw so its tall cube axis
      // runs back along the segment. Each next tail pivot is placed at about that cube's length.
      tail.m_171599_("tail1G", CubeListBuilder.m_171558_()
    		  .m_171514_(27, 22)
    		  .m_171488_(-3.0F, -2.0F, -3.25F, 6.0F, 7.75F, 6.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      // Segment pivots step back 5, 5, 5, 4.5, 4.5 and 4 units, matching the shrinking cube
      // lengths so the joints meet.
      PartDefinition tail2 = tail.m_171599_("tail2", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.1047F, 0.0F, 0.0F));
      tail2.m_171599_("tail2G", CubeListBuilder.m_171558_()
    		  .m_171514_(0, 40)
    		  .m_171488_(-2.625F, 0.05F, -2.875F, 5.25F, 5.625F, 5.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.1047F, 0.0F, 0.0F));
      tail3.m_171599_("tail3G", CubeListBuilder.m_171558_()
    		  .m_171514_(54, 40)
    		  .m_171488_(-2.25F, 0.05F, -2.375F, 4.5F, 5.625F, 4.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.1047F, 0.0F, 0.0F));
      tail4.m_171599_("tail4G", CubeListBuilder.m_171558_()
    		  .m_171514_(96, 40)
    		  .m_171488_(-1.75F, 0.1F, -1.875F, 3.5F, 5.125F, 3.75F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.0873F, 0.0F, 0.0F));
      tail5.m_171599_("tail5G", CubeListBuilder.m_171558_()
    		  .m_171514_(111, 40)
    		  .m_171488_(-1.375F, 0.1F, -1.5F, 2.75F, 5.125F, 3.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      PartDefinition tail6 = tail5.m_171599_("tail6", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 4.5F, 0.0873F, 0.0F, 0.0F));
      tail6.m_171599_("tail6G", CubeListBuilder.m_171558_()
    		  .m_171514_(76, 52)
    		  .m_171488_(-1.0F, 0.15F, -1.125F, 2.0F, 4.625F, 2.25F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      PartDefinition tail7 = tail6.m_171599_("tail7", CubeListBuilder.m_171558_()
    		  , PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0873F, 0.0F, 0.0F));
      tail7.m_171599_("tail7G", CubeListBuilder.m_171558_()
    		  .m_171514_(101, 52)
    		  .m_171488_(-0.625F, 0.165F, -0.75F, 1.25F, 4.625F, 1.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, -0.3F, -1.5708F, -3.1416F, 0.0F));
      // The visible thigh is added as a child of the stock right_hind_leg root at x -3.6, y 11, z
      // 3. That root is at the body's height, so the hips pivot level with the body.
      PartDefinition rHThigh = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.6F, 11.0F, 3.0F))
    		  .m_171599_("rHThigh", CubeListBuilder.m_171558_()
    		  .m_171514_(95, 0)
    		  .m_171488_(-2.75F, -2.75F, -3.75F, 5.5F, 9.5F, 8.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.5105F, 0.0F, 0.0F));
      // Rest pitches are thigh -0.5105, shin 1.3865, meta -1.3127 and foot 0.4366. They sum to
      // about -0.0001 rad, so the foot lies flat. The foot compensation in m_6973_ depends on
      // this.
      PartDefinition rHShin = rHThigh.m_171599_("rHShin", CubeListBuilder.m_171558_()
    		  .m_171514_(22, 40)
    		  .m_171488_(-1.875F, -0.5F, -2.0F, 3.75F, 7.5F, 4.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 5.7306F, 0.0F, 1.3865F, 0.0F, 0.0F));
      PartDefinition rHMeta = rHShin.m_171599_("rHMeta", CubeListBuilder.m_171558_()
    		  .m_171514_(56, 52)
    		  .m_171488_(-1.25F, -0.5F, -1.25F, 2.5F, 3.75F, 2.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 6.2482F, 0.0F, -1.3127F, 0.0F, 0.0F));
      PartDefinition rHFoot = rHMeta.m_171599_("rHFoot", CubeListBuilder.m_171558_()
    		  .m_171514_(107, 52)
    		  .m_171488_(-2.125F, 0.0F, -2.125F, 4.25F, 1.0F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.3106F, 0.0F, 0.4366F, 0.0F, 0.0F));
      // The outer toes splay by -0.2356 and +0.2356 rad of yaw around the straight middle toe.
      rHFoot.m_171599_("rHT0", CubeListBuilder.m_171558_()
    		  .m_171514_(17, 60)
    		  .m_171488_(-0.625F, 0.1F, -3.875F, 1.25F, 0.84F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-1.5F, 0.0F, -1.8F, 0.0F, -0.2356F, 0.0F));
      rHFoot.m_171599_("rHT1", CubeListBuilder.m_171558_()
    		  .m_171514_(28, 60)
    		  .m_171488_(-0.625F, 0.11F, -3.875F, 1.25F, 0.82F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(0.0F, 0.0F, -1.8F));
      rHFoot.m_171599_("rHT2", CubeListBuilder.m_171558_()
    		  .m_171514_(39, 60)
    		  .m_171488_(-0.625F, 0.12F, -3.875F, 1.25F, 0.8F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(1.5F, 0.0F, -1.8F, 0.0F, 0.2356F, 0.0F));
      rHFoot.m_171599_("rHSpur", CubeListBuilder.m_171558_()
    		  , PartPose.m_171419_(0.0F, 0.0F, 1.6F));
      // Mirrors the right leg at x = +3.6 with the same joint angles; only the texture offsets
      // differ.
      PartDefinition lHThigh = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.6F, 11.0F, 3.0F))
    		  .m_171599_("lHThigh", CubeListBuilder.m_171558_()
    		  .m_171514_(0, 22)
    		  .m_171488_(-2.75F, -2.75F, -3.75F, 5.5F, 9.5F, 8.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.5105F, 0.0F, 0.0F));
      PartDefinition lHShin = lHThigh.m_171599_("lHShin", CubeListBuilder.m_171558_()
    		  .m_171514_(38, 40)
    		  .m_171488_(-1.875F, -0.5F, -2.0F, 3.75F, 7.5F, 4.0F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 5.7306F, 0.0F, 1.3865F, 0.0F, 0.0F));
      PartDefinition lHMeta = lHShin.m_171599_("lHMeta", CubeListBuilder.m_171558_()
    		  .m_171514_(66, 52)
    		  .m_171488_(-1.25F, -0.5F, -1.25F, 2.5F, 3.75F, 2.5F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 6.2482F, 0.0F, -1.3127F, 0.0F, 0.0F));
      PartDefinition lHFoot = lHMeta.m_171599_("lHFoot", CubeListBuilder.m_171558_()
    		  .m_171514_(0, 60)
    		  .m_171488_(-2.125F, 0.0F, -2.125F, 4.25F, 1.0F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(0.0F, 3.3106F, 0.0F, 0.4366F, 0.0F, 0.0F));
      lHFoot.m_171599_("lHT0", CubeListBuilder.m_171558_()
    		  .m_171514_(50, 60)
    		  .m_171488_(-0.625F, 0.1F, -3.875F, 1.25F, 0.84F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(-1.5F, 0.0F, -1.8F, 0.0F, -0.2356F, 0.0F));
      lHFoot.m_171599_("lHT1", CubeListBuilder.m_171558_()
    		  .m_171514_(61, 60)
    		  .m_171488_(-0.625F, 0.11F, -3.875F, 1.25F, 0.82F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171419_(0.0F, 0.0F, -1.8F));
      lHFoot.m_171599_("lHT2", CubeListBuilder.m_171558_()
    		  .m_171514_(72, 60)
    		  .m_171488_(-0.625F, 0.12F, -3.875F, 1.25F, 0.8F, 4.125F, new CubeDeformation(0.0F))
    		  , PartPose.m_171423_(1.5F, 0.0F, -1.8F, 0.0F, 0.2356F, 0.0F));
      lHFoot.m_171599_("lHSpur", CubeListBuilder.m_171558_()
    		  , PartPose.m_171419_(0.0F, 0.0F, 1.6F));
      // Front-leg parts keep the stock names but carry no cubes, so they render nothing.
      root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.9F, 12.0F, -6.0F));
      root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.9F, 12.0F, -6.0F));
      // 128x128 is the texture size that all the texOffs coordinates above index into.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   }

   /**
    * Pose pass run before each render. Most edits use += on poses the superclass just wrote. Some
    * use =, for neck and skull yaw, hind-leg pitch, body roll and tail yaw, and those overwrite
    * earlier values, so the order of statements matters.
    */
   @Override
   public void m_6973_(T living, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Runs before super and before every += below, because those edits add onto whatever the
      // parts hold at entry.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(living, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // charge and pin are clamped into local copies, so the public fields keep whatever callers
      // wrote.
      float c = Mth.m_14036_(this.charge, 0.0F, 1.0F);
      float p = Mth.m_14036_(this.pin, 0.0F, 1.0F);
      // Sprint and crouch are 0/1 flags, so every product with run or crouch below switches its
      // term fully on or off.
      float run = 0.0F;
      if (living.m_20142_()) {
         run = 1.0F;
      }

      float crouch = 0.0F;
      if (living.m_6047_()) {
         crouch = 1.0F;
      }

      // Lean takes the largest single tilt rather than a sum, so charging while sprinting and
      // crouching still leans 0.52 rad, not 0.52 + 0.52 + 0.45.
      float lean = Math.max(Math.max(c * 0.52F, run * RUN_LEAN), Math.max(crouch * CROUCH_LEAN, p * PIN_LEAN));
      // Lean tilts the torso, and subtracting the same angle from the skull keeps the skull's net
      // pitch: torso + lean, then skull - lean, cancel along the chain.
      this.torso.f_104203_ += lean;
      this.skull.f_104203_ -= lean;
      // The body and both hind-leg roots drop together so hips and trunk stay joined. At crouch =
      // 1 each y rises by 3.96, which is downward in model space.
      this.f_103493_.f_104201_ += crouch * CROUCH_DROP;
      this.f_170852_.f_104201_ += crouch * CROUCH_DROP;
      this.f_170853_.f_104201_ += crouch * CROUCH_DROP;
      // Splits the head part's yaw between neck and skull. For a yaw of 0.8, the clamp gives 0.5,
      // the neck gets 0.25 and the skull gets 0.8 - 0.25 = 0.55, so the total turn is preserved.
      // Both lines assign with =, and (1 - c) makes full charge lock the head straight.
      float yaw = Mth.m_14036_(this.f_103492_.f_104204_, -0.5F, 0.5F);
      this.neck.f_104204_ = yaw * 0.5F * (1.0F - c);
      this.skull.f_104204_ = (this.f_103492_.f_104204_ - yaw * 0.5F) * (1.0F - c);
      // Head pitch passes through at 40% on each joint, fading with charge. The fixed drops are
      // neck 0.79·c + 0.6·p and skull 0.72·c + 0.45·p, so full charge alone lowers the skull chain
      // by 1.51 rad.
      this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F * (1.0F - c) + 0.79F * c + 0.6F * p;
      this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.4F * (1.0F - c) + 0.72F * c + 0.45F * p;
      // Slow idle sways, neck pitch at ageInTicks·0.05 and skull yaw at ageInTicks·0.04, both
      // suppressed by charge.
      this.neck.f_104203_ += Mth.m_14031_(ageInTicks * 0.05F) * 0.03F * (1.0F - c);
      this.skull.f_104204_ += Mth.m_14031_(ageInTicks * 0.04F) * 0.05F * (1.0F - c);
      // Gait phase is limbSwing scaled by 0.6662 and the 0.9 stride factor. Every leg, arm, bob
      // and tail term below is a sine or cosine of this one phase, which keeps them in step.
      float phase = limbSwing * 0.6662F * 0.9F;
      float amp = limbSwingAmount;
      // Swing amplitude rises from 0.62 to 0.9 with the larger of charge and sprint. For example,
      // c = 0.5 and run = 0 give 0.62 + 0.28·0.5 = 0.76 rad.
      float a = 0.62F + 0.27999997F * Math.max(c, run);
      // The hind-leg roots swing in opposite phase, offset by pi. They are assigned, not added, so
      // crouch and pin are applied afterward.
      this.f_170852_.f_104203_ = Mth.m_14089_(phase) * a * amp;
      this.f_170853_.f_104203_ = Mth.m_14089_(phase + 3.1415927F) * a * amp;
      // Knee fold only happens on each leg's forward half of the cycle. At phase pi/2, sin = 1
      // gives ds = 0.8·amp and ss = 0, and at 3pi/2 it is the reverse.
      float ds = Math.max(0.0F, Mth.m_14031_(phase)) * 0.8F * amp;
      float ss = Math.max(0.0F, -Mth.m_14031_(phase)) * 0.8F * amp;
      // Blends the right hip from its swing to -1.4. At p = 0.5 with a swing of 0.3, the result is
      // 0.15 - 0.7 = -0.55. Knee fold and crouch bends on this leg are scaled by (1 - p) so they
      // fade into the pinned pose.
      this.f_170852_.f_104203_ = this.f_170852_.f_104203_ * (1.0F - p) + p * -1.4F;
      ds *= 1.0F - p;
      this.f_170852_.f_104203_ += crouch * -0.55F * (1.0F - p);
      this.f_170853_.f_104203_ += crouch * -0.55F;
      // The shin adds knee fold, the pinned 0.4 and the crouch bend of 0.95. The left leg takes
      // the crouch bend unscaled, since pin only affects the right leg.
      this.rHShin.f_104203_ += ds + p * 0.4F + crouch * 0.95F * (1.0F - p);
      this.lHShin.f_104203_ += ss + crouch * 0.95F;
      // The meta takes the crouch bend of -0.45, which fades with pin on the right leg, and then
      // the pinned 0.3.
      this.rHMeta.f_104203_ += crouch * -0.45F * (1.0F - p);
      this.lHMeta.f_104203_ += crouch * -0.45F;
      this.rHMeta.f_104203_ += p * 0.3F;
      // The foot subtracts the rotation added above it, so the sole stays at its rest angle. Under
      // full pin the hip is -1.4 and the shin and meta add 0.7, so the foot gains +0.7, plus 0.25
      // of toe tilt. crouch·0.5 is the extra amount taken off while crouched.
      this.rHFoot.f_104203_ = this.rHFoot.f_104203_ - (this.f_170852_.f_104203_ + ds + p * 0.70000005F + crouch * 0.5F * (1.0F - p)) + p * 0.25F;
      this.lHFoot.f_104203_ = this.lHFoot.f_104203_ - (this.f_170853_.f_104203_ + ss + crouch * 0.5F);
      // Bob peaks twice per stride, once at each footfall, because of abs(sin). Charge makes it up
      // to 1.5 times stronger. The body lifts by bob, and the neck pivot puts back 80% of it so
      // the skull moves less.
      float bob = Math.abs(Mth.m_14031_(phase)) * 0.5F * amp * (1.0F + c * 0.5F);
      this.f_103493_.f_104201_ -= bob;
      // Sideways body roll appears only while charging. The neck takes the opposite roll so the
      // skull stays upright.
      this.f_103493_.f_104205_ = Mth.m_14031_(phase) * 0.04F * amp * c;
      this.neck.f_104205_ = -this.f_103493_.f_104205_;
      this.neck.f_104201_ += bob * 0.8F;
      // Tail yaw swings against the hind legs at 0.18·amp, with a slow idle wave added. The sum is
      // cut to 30% at full charge, where 1 - 0.7 = 0.3.
      this.tail.f_104204_ = (-Mth.m_14089_(phase) * 0.18F * amp + Mth.m_14031_(ageInTicks * 0.06F) * 0.06F) * (1.0F - c * 0.7F);
      // tail2 gets its own idle wave, lagging 0.7 rad behind the root's wave, so the swing ripples
      // down the chain.
      this.tail2.f_104204_ = Mth.m_14031_(ageInTicks * 0.06F - 0.7F) * 0.04F;
      this.tail.f_104203_ -= c * 0.08F;
      // The arms swing opposite to each other with the stride. Both lose 0.3·c of pitch, so
      // charging tucks them the same way.
      this.rArm.f_104203_ -= Mth.m_14089_(phase) * 0.2F * amp + c * 0.3F;
      this.lArm.f_104203_ += Mth.m_14089_(phase) * 0.2F * amp - c * 0.3F;
      // While an attack is in progress, sin(t·pi) peaks at t = 0.5. At that point the neck pitches
      // a further 0.5 rad and the skull 0.4 rad, a head-down butt. At t = 0.25 the factor is about
      // 0.707.
      if (this.f_102608_ > 0.0F) {
         float s = Mth.m_14031_(this.f_102608_ * 3.1415927F);
         this.neck.f_104203_ += s * 0.5F;
         this.skull.f_104203_ += s * 0.5F * 0.8F;
      }
      // Runs after every pose edit above, so it sees the final skull, body, torso and neck
      // rotations.
      UprightTurn.level(this.skull, this.f_103493_, this.torso, this.neck);
   }
   
   /**
    * Draws the top-level parts. torso, neck, skull, arms and tail render through f_103493_, and
    * the thighs render through the hind-leg roots. The head and front-leg parts hold no cubes.
    */
   @Override
   public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
      this.f_103492_.m_104306_(pose, vc, light, overlay, r, g, b, a);
      this.f_103493_.m_104306_(pose, vc, light, overlay, r, g, b, a);
      this.f_170852_.m_104306_(pose, vc, light, overlay, r, g, b, a);
      this.f_170853_.m_104306_(pose, vc, light, overlay, r, g, b, a);
      this.f_170854_.m_104306_(pose, vc, light, overlay, r, g, b, a);
      this.f_170855_.m_104306_(pose, vc, light, overlay, r, g, b, a);
   }

   /**
    * Walks the pose stack down body, torso, neck and skull, in the same parent order as the tree,
    * so anything drawn afterward follows the animated skull.
    */
   public void m_6002_(HumanoidArm arm, PoseStack pose) {
      this.f_103493_.m_104299_(pose);
      this.torso.m_104299_(pose);
      this.neck.m_104299_(pose);
      this.skull.m_104299_(pose);
      // After the part transforms the stack is in block units, so this shifts 0.1 and -0.5 blocks,
      // that is 1.6 and 8 model pixels.
      pose.m_85837_(0.0D, 0.1D, -0.5D);
      // Two fixed rotations, 90 and then 260 degrees, turn the held item relative to the skull.
      // Their order matters because rotations do not commute.
      pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
      pose.m_252781_(Axis.f_252529_.m_252977_(260.0F));
   }

   /**
    * Returns the cubeless head part. Its rotations are what m_6973_ reads to spread head yaw and
    * pitch over neck and skull.
    */
   public ModelPart m_5585_() {
      return this.f_103492_;
   }
}
