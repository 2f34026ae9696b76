/*
 * Builds and animates a morph model for a LivingEntity, with a tail, ears, leaves and clawed
 * limbs. createBodyLayer defines the part tree and the fields look its parts up by name. Each
 * frame m_6973_ layers ear, tail and sprint motion on the base pose, then turns five public
 * progress values into overlapping 0-to-1 weights that pose the arms, head, tail, legs and a
 * vertical hop. posePlayer repeats the arm, head and hop part of that work on any HumanoidModel,
 * using the age stored by m_6973_, so it needs m_6973_ to have run first. The remaining methods
 * draw the parts, a first-person limb and a scaled arm grafted onto a hand.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class InuInuBakeDanukiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   /**
    * Layer key for createBodyLayer's geometry; the namespace and path here and in TEXTURE belong
    * to the same "inomissing" resources.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("inomissing", "inu_inu_bake_danuki_heavy"), "main"
   );
   /**
    * Texture bound in renderGraftOn; its layout has to match the texOffs values passed to
    * m_171514_ in createBodyLayer.
    */
   public static final ResourceLocation TEXTURE = new ResourceLocation(
      "inomissing", "textures/models/morphs/inu_inu_bake_danuki_heavy.png"
   );
   /**
    * Public because posePlayer uses it to widen the f_102810_ part of another model.
    */
   public static final float TORSO_WIDTH = 1.2F;
   private static final float TAIL_SIDE = 0.25F;
   private static final float TAIL_SWING = 0.18F;
   private static final float TAIL_RUN_LIFT = 0.3F;
   private static final float EAR_TWITCH = 0.12F;
   private static final float FP_WIDTH = 1.05F;
   private static final float FP_LENGTH = 0.9F;
   private static final float TAIL_FWD_YAW = 0.6F;
   private static final float TAIL_FWD_PITCH = -0.6F;
   private static final float TAIL_FWD_BEND = 1.2F;
   private static final float TAIL_FWD_CURL = 1.1F;
   private static final float LEAF_ARM = 0.45F;
   private static final float LEAF_ARM_IN = -0.65F;
   private static final float THROW_BACK = -3.0F;
   private static final float THROW_OUT = -1.3F;
   private static final float TO_HEAD_OUT = 0.3F;
   private static final float STORM_LIFT = 1.3F;
   private static final float HOP = 4.0F;
   /**
    * Progress values, each read through m_14036_ with 0 and 1 as limits by both m_6973_ and
    * posePlayer, so values outside that range act like the nearest end.
    */
   public float leaf = 0.0F;
   public float disguise = 0.0F;
   public float leafRaise = 0.0F;
   public float leafPress = 0.0F;
   public float storm = 0.0F;
   /**
    * Set from the age argument on every m_6973_ call. posePlayer reads it from here because it
    * gets no age of its own.
    */
   public float age = 0.0F;
   /**
    * The names passed to m_171324_ must match the strings in createBodyLayer exactly. Java runs
    * these initializers after super(root) returns, so they rely on f_102808_, f_102810_ and
    * f_102812_ already being set by then.
    */
   private final ModelPart leafHead = this.f_102808_.m_171324_("leafHead");
   private final ModelPart earR = this.f_102808_.m_171324_("earR");
   private final ModelPart earL = this.f_102808_.m_171324_("earL");
   private final ModelPart bBelly = this.f_102810_.m_171324_("bBelly");
   private final ModelPart bRuff = this.f_102810_.m_171324_("bRuff");
   /**
    * Each tail segment is looked up from the one before it, following the nesting in
    * createBodyLayer, so a rotation on tail0 carries every later segment and tailNib with it.
    */
   private final ModelPart tail0 = this.f_102810_.m_171324_("tail0");
   private final ModelPart tail1 = this.tail0.m_171324_("tail1");
   private final ModelPart tail2 = this.tail1.m_171324_("tail2");
   private final ModelPart tail3 = this.tail2.m_171324_("tail3");
   private final ModelPart tail4 = this.tail3.m_171324_("tail4");
   private final ModelPart tail5 = this.tail4.m_171324_("tail5");
   private final ModelPart tailNib = this.tail5.m_171324_("tailNib");
   /**
    * Child of f_102812_, because createBodyLayer adds leafHeld under "left_arm", so it follows
    * that arm's pose.
    */
   private final ModelPart leafHeld = this.f_102812_.m_171324_("leafHeld");

   public InuInuBakeDanukiHeavyModel(ModelPart root) {
      super(root);
   }

   /**
    * Starts from the mesh returned by HumanoidModel.m_170681_ and re-adds head, body, both arms
    * and both legs by the same names. Body is given no cubes of its own, so it only carries
    * bBelly, bRuff and the tail.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // Two thin cubes set on the head part itself. leafHead, earR and earL hang from it so they
      // follow head rotation.
      PartDefinition head = partdefinition.m_171599_(
         "head",
         CubeListBuilder.m_171558_()
             .m_171514_(82, 33)
             .m_171488_(-4.05F, -5.4F, -4.3F, 8.1F, 3.2F, 0.28F, CubeDeformation.f_171458_)
             .m_171514_(12, 43)
             .m_171488_(-0.55F, -3.1F, -4.75F, 1.1F, 0.8F, 0.62F, CubeDeformation.f_171458_),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // leafHead starts above and offset from the head pivot. m_6973_ only sets it for disguise
      // between 0.52 and 0.75.
      head.m_171599_(
         "leafHead",
         CubeListBuilder.m_171558_()
             .m_171514_(52, 25)
             .m_171488_(-2.3F, -0.1955F, -2.53F, 4.6F, 0.391F, 5.06F, CubeDeformation.f_171458_)
             .m_171514_(43, 39)
             .m_171488_(-1.15F, -0.1725F, -4.6F, 2.3F, 0.345F, 2.07F, CubeDeformation.f_171458_)
             .m_171514_(52, 39)
             .m_171488_(-1.15F, -0.1495F, 2.53F, 2.3F, 0.299F, 2.07F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.3F, -8.3F, 0.2F, 0.2094F, 0.5236F, 0.0F)
      );
      // earR and earL mirror each other: pivot x of -3.4 against 3.4 and a last rotation of -0.3
      // against 0.3, with the same cube sizes.
      head.m_171599_(
         "earR",
         CubeListBuilder.m_171558_()
             .m_171514_(112, 33)
             .m_171488_(-1.62F, -0.95F, -0.6F, 3.24F, 2.45F, 1.2F, CubeDeformation.f_171458_)
             .m_171514_(0, 43)
             .m_171488_(-1.0F, -1.75F, -0.5F, 2.0F, 0.85F, 1.0F, CubeDeformation.f_171458_),
         PartPose.m_171423_(-3.4F, -8.4F, 0.6F, 0.0F, 0.0F, -0.3F)
      );
      head.m_171599_(
         "earL",
         CubeListBuilder.m_171558_()
             .m_171514_(0, 39)
             .m_171488_(-1.62F, -0.95F, -0.6F, 3.24F, 2.45F, 1.2F, CubeDeformation.f_171458_)
             .m_171514_(6, 43)
             .m_171488_(-1.0F, -1.75F, -0.5F, 2.0F, 0.85F, 1.0F, CubeDeformation.f_171458_),
         PartPose.m_171423_(3.4F, -8.4F, 0.6F, 0.0F, 0.0F, 0.3F)
      );
      // The pivot at the origin keeps bBelly, bRuff and tail0 positioned relative to the model's
      // own origin.
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      body.m_171599_(
         "bBelly",
         CubeListBuilder.m_171558_()
             .m_171514_(99, 33)
             .m_171488_(-2.5F, 4.1F, -3.15F, 5.2F, 2.375F, 1.25F, CubeDeformation.f_171458_)
             .m_171514_(72, 25)
             .m_171488_(-3.6F, 6.05F, -3.271F, 7.4F, 3.7F, 1.421F, CubeDeformation.f_171458_)
             .m_171514_(30, 39)
             .m_171488_(-2.55F, 9.45F, -3.12F, 5.3F, 1.75F, 1.17F, CubeDeformation.f_171458_),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      body.m_171599_(
         "bRuff",
         CubeListBuilder.m_171558_()
             .m_171514_(60, 33)
             .m_171488_(-5.596F, 0.025F, -1.47F, 1.496F, 1.0F, 3.74F, CubeDeformation.f_171458_)
             .m_171514_(71, 33)
             .m_171488_(4.4F, 0.025F, -1.47F, 1.496F, 1.0F, 3.74F, CubeDeformation.f_171458_)
             .m_171514_(0, 25)
             .m_171488_(-3.9F, -1.1F, -2.6F, 7.85F, 2.0F, 5.996F, CubeDeformation.f_171458_)
             .m_171514_(15, 39)
             .m_171488_(-3.23F, 0.5F, 2.1F, 6.75F, 1.65F, 0.55F, CubeDeformation.f_171458_),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // tail0 pivots low on the back (y 10.2, z 1.6). Each later segment is placed at a y offset
      // close to its parent's cube height and tilted a little more, so the resting chain curves.
      PartDefinition tail0 = body.m_171599_(
         "tail0",
         CubeListBuilder.m_171558_()
             .m_171514_(37, 13)
             .m_171488_(-2.6F, -0.9001F, -2.4501F, 5.2F, 4.7766F, 5.1976F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 10.2F, 1.6F, 0.8961F, 0.25F, 0.0F)
      );
      PartDefinition tail1 = tail0.m_171599_(
         "tail1",
         CubeListBuilder.m_171558_()
             .m_171514_(57, 0)
             .m_171488_(-3.2F, -0.7957F, -3.2F, 6.4F, 5.2188F, 6.4F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 3.8419F, 0.0F, 0.2762F, 0.0F, 0.0F)
      );
      PartDefinition tail2 = tail1.m_171599_(
         "tail2",
         CubeListBuilder.m_171558_()
             .m_171514_(0, 0)
             .m_171488_(-3.55F, -0.7756F, -3.55F, 7.1F, 5.6361F, 7.1F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 4.1231F, 0.0F, 0.2989F, 0.0F, 0.0F)
      );
      PartDefinition tail3 = tail2.m_171599_(
         "tail3",
         CubeListBuilder.m_171558_()
             .m_171514_(29, 0)
             .m_171488_(-3.5F, -0.7379F, -3.5F, 7.0F, 4.7742F, 7.0F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 4.02F, 0.0F, 0.3706F, 0.0F, 0.0F)
      );
      PartDefinition tail4 = tail3.m_171599_(
         "tail4",
         CubeListBuilder.m_171558_()
             .m_171514_(83, 0)
             .m_171488_(-3.1F, -1.6251F, -3.1F, 6.2F, 5.4635F, 6.2F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 3.7363F, 0.0F, 0.4745F, 0.0F, 0.0F)
      );
      PartDefinition tail5 = tail4.m_171599_(
         "tail5",
         CubeListBuilder.m_171558_()
             .m_171514_(17, 13)
             .m_171488_(-2.5F, -1.833F, -2.5F, 5.0F, 5.433F, 5.0F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 3.5384F, 0.0F, 0.5225F, 0.0F, 0.0F)
      );
      // tailNib's -1.1 tilt turns the tip back against the curve built up by tail1 to tail5.
      tail5.m_171599_(
         "tailNib",
         CubeListBuilder.m_171558_()
             .m_171514_(47, 33)
             .m_171488_(-1.6F, -0.74F, -1.6F, 3.2F, 1.04F, 3.2F, CubeDeformation.f_171458_)
             .m_171514_(9, 39)
             .m_171488_(-1.0F, 0.25F, -0.35F, 2.0F, 2.35F, 0.75F, CubeDeformation.f_171458_)
             .m_171514_(16, 43)
             .m_171488_(-0.5F, 2.55F, -0.3F, 1.0F, 1.1F, 0.65F, CubeDeformation.f_171458_),
         PartPose.m_171423_(0.0F, 3.3526F, 0.0F, -1.1F, 0.0F, 0.0F)
      );
      // Upper, fore and paw cubes are stacked down the arm, and four thin claw cubes sit near y
      // 10.2 at z steps of about 0.95. left_arm mirrors this layout across x.
      partdefinition.m_171599_(
         "right_arm",
         CubeListBuilder.m_171558_()
             .m_171514_(58, 13)
             .m_171488_(-1.915F, -0.99F, -2.115F, 4.115F, 5.39F, 4.25F, CubeDeformation.f_171458_)
             .m_171514_(92, 13)
             .m_171488_(-1.55F, 4.2F, -1.85F, 3.885F, 4.7F, 3.75F, CubeDeformation.f_171458_)
             .m_171514_(0, 33)
             .m_171488_(-1.5F, 8.6F, -1.7F, 3.65F, 2.1F, 3.45F, CubeDeformation.f_171458_)
             .m_171514_(77, 39)
             .m_171488_(-1.64F, 10.2F, -1.91F, 1.19F, 2.0065F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(82, 39)
             .m_171488_(-1.64F, 10.204F, -0.96F, 1.19F, 1.9485F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(87, 39)
             .m_171488_(-1.64F, 10.208F, -0.01F, 1.19F, 1.9905F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(92, 39)
             .m_171488_(-1.64F, 10.212F, 0.89F, 1.19F, 1.9325F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(97, 39)
             .m_171488_(0.71F, 9.0F, -2.8935F, 0.85F, 1.1F, 1.3935F, CubeDeformation.f_171458_),
         PartPose.m_171419_(-5.8F, 2.0F, 0.0F)
      );
      PartDefinition left_arm = partdefinition.m_171599_(
         "left_arm",
         CubeListBuilder.m_171558_()
             .m_171514_(75, 13)
             .m_171488_(-2.1801F, -0.99F, -2.115F, 4.1151F, 5.39F, 4.25F, CubeDeformation.f_171458_)
             .m_171514_(108, 13)
             .m_171488_(-2.315F, 4.2F, -1.85F, 3.885F, 4.7F, 3.75F, CubeDeformation.f_171458_)
             .m_171514_(15, 33)
             .m_171488_(-2.13F, 8.6F, -1.7F, 3.65F, 2.1F, 3.45F, CubeDeformation.f_171458_)
             .m_171514_(102, 39)
             .m_171488_(0.47F, 10.2F, -1.91F, 1.19F, 2.0065F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(107, 39)
             .m_171488_(0.47F, 10.204F, -0.96F, 1.19F, 1.9485F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(112, 39)
             .m_171488_(0.47F, 10.208F, -0.01F, 1.19F, 1.9905F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(117, 39)
             .m_171488_(0.47F, 10.212F, 0.89F, 1.19F, 1.9325F, 0.84F, CubeDeformation.f_171458_)
             .m_171514_(122, 39)
             .m_171488_(-1.54F, 9.0F, -2.8935F, 0.85F, 1.1F, 1.3935F, CubeDeformation.f_171458_),
         PartPose.m_171419_(5.8F, 2.0F, 0.0F)
      );
      // Sits near the end of left_arm (y 10.6) with a -1.5708 turn on its first rotation axis.
      left_arm.m_171599_(
         "leafHeld",
         CubeListBuilder.m_171558_()
             .m_171514_(30, 33)
             .m_171488_(-2.0F, -0.17F, -2.2F, 4.0F, 0.34F, 4.4F, CubeDeformation.f_171458_)
             .m_171514_(61, 39)
             .m_171488_(-1.0F, -0.15F, -4.0F, 2.0F, 0.3F, 1.8F, CubeDeformation.f_171458_)
             .m_171514_(69, 39)
             .m_171488_(-1.0F, -0.13F, 2.2F, 2.0F, 0.26F, 1.8F, CubeDeformation.f_171458_),
         PartPose.m_171423_(-0.3F, 10.6F, -2.4F, -1.5708F, 0.0F, 0.0F)
      );
      // The legs follow the arm layout: thigh, shin, foot and a thin toe strip, with pivots at x
      // ±1.9 and y 12.
      partdefinition.m_171599_(
         "right_leg",
         CubeListBuilder.m_171558_()
             .m_171514_(108, 0)
             .m_171488_(-1.846F, -0.6F, -2.25F, 3.746F, 7.2F, 4.396F, CubeDeformation.f_171458_)
             .m_171514_(28, 25)
             .m_171488_(-1.55F, 6.2F, -1.5F, 3.15F, 4.4F, 2.7F, CubeDeformation.f_171458_)
             .m_171514_(90, 25)
             .m_171488_(-1.8302F, 10.4F, -2.95F, 3.7462F, 1.645F, 4.25F, CubeDeformation.f_171458_)
             .m_171514_(28, 43)
             .m_171488_(-1.65F, 11.45F, -3.25F, 3.15F, 0.55F, 0.35F, CubeDeformation.f_171458_),
         PartPose.m_171419_(-1.9F, 12.0F, 0.0F)
      );
      partdefinition.m_171599_(
         "left_leg",
         CubeListBuilder.m_171558_()
             .m_171514_(0, 13)
             .m_171488_(-1.8355F, -0.5895F, -2.2395F, 3.746F, 7.2F, 4.396F, CubeDeformation.f_171458_)
             .m_171514_(40, 25)
             .m_171488_(-1.5395F, 6.2105F, -1.4895F, 3.15F, 4.4F, 2.7F, CubeDeformation.f_171458_)
             .m_171514_(106, 25)
             .m_171488_(-1.8194F, 10.4104F, -2.9395F, 3.7469F, 1.6461F, 4.25F, CubeDeformation.f_171458_)
             .m_171514_(20, 43)
             .m_171488_(-1.6395F, 11.4605F, -3.25F, 3.15F, 0.55F, 0.3605F, CubeDeformation.f_171458_),
         PartPose.m_171419_(1.9F, 12.0F, 0.0F)
      );
      // 128 and 128 are the texture size the texOffs values above are laid out against.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
      // Most later steps add onto the current pose instead of replacing it, so each frame's result
      // depends on the pose these two calls leave behind.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
      // 0.6662 scales limbSwing into the walk phase used by the tail sway; speed scales how
      // strongly that sway shows.
      float walk = limbSwing * 0.6662F;
      float speed = limbSwingAmount;
      float run = 0.0F;
      // run stays 0 unless m_20142_ is true. Then run = min(1, speed * 1.5), so speed 0.4 gives
      // 0.6 and any speed from about 0.667 up gives 1.
      if (entity.m_20142_()) {
         run = Math.min(1.0F, speed * 1.5F);
      }

      // Moves f_102811_ and f_102812_ 0.8 apart on their first pivot field to fit the wider torso.
      // posePlayer applies the same shift.
      this.f_102811_.f_104200_ -= 0.8000002F;
      this.f_102812_.f_104200_ += 0.8000002F;
      // The product of two age terms at rates 0.13 and 0.031. earR reacts only while it is
      // positive and earL only while it is negative, so the two ears move at different times, each
      // by at most 0.12 times the term.
      float twitch = Mth.m_14031_(age * 0.13F) * Mth.m_14031_(age * 0.031F);
      this.earR.f_104205_ += Math.max(0.0F, twitch) * 0.12F;
      this.earL.f_104205_ -= Math.max(0.0F, -twitch) * 0.12F;
      // Slow age sway shared by tail0 and the later tail segments, which use the same 0.07 rate
      // with phase offsets of 1 and 2 so the motion runs down the tail.
      float tailBase = Mth.m_14031_(age * 0.07F) * 0.07F;
      // Assigns rather than adds. Standing still without sprinting gives 0.25 + tailBase; at full
      // run the 0.25 side offset disappears and only the sway and walk terms remain.
      this.tail0.f_104204_ = 0.25F * (1.0F - run) + tailBase - Mth.m_14089_(walk) * 0.18F * speed;
      // tail0 is a child of f_102810_, so subtracting f_102810_.f_104203_ cancels that parent tilt
      // on the tail before the sprint lift of up to 0.3 is added.
      this.tail0.f_104203_ = this.tail0.f_104203_ + 0.3F * run - this.f_102810_.f_104203_;
      this.tail3.f_104203_ = this.tail3.f_104203_ + Mth.m_14031_(age * 0.07F - 1.0F) * 0.04F;
      this.tail5.f_104203_ = this.tail5.f_104203_ + Mth.m_14031_(age * 0.07F - 2.0F) * 0.07F + Mth.m_14089_(walk * 2.0F) * 0.08F * speed;
      this.age = age;
      // These five reads and every weight down to any are repeated line for line in posePlayer.
      // Change both together or the two models will pose differently.
      float lf = Mth.m_14036_(this.leaf, 0.0F, 1.0F);
      float dg = Mth.m_14036_(this.disguise, 0.0F, 1.0F);
      float rs = Mth.m_14036_(this.leafRaise, 0.0F, 1.0F);
      float tb = Mth.m_14036_(this.leafPress, 0.0F, 1.0F);
      float st = Mth.m_14036_(this.storm, 0.0F, 1.0F);
      // leafAll takes the furthest of the three leaf-type values, so any one of them drives the
      // shared curl weight c.
      float leafAll = Math.max(lf, Math.max(rs, tb));
      // Each side of c rises linearly from 0: leafAll reaches full at 0.62 and dg at 0.45, so
      // leafAll 0.31 gives 0.5. The factor multiplied by 1000 is 0 only when its value is exactly
      // 0, so a phase at rest adds nothing.
      float c = Math.max(
         Mth.m_14036_(leafAll / 0.62F, 0.0F, 1.0F) * Mth.m_14036_(leafAll * 1000.0F, 0.0F, 1.0F),
         Mth.m_14036_(dg / 0.45F, 0.0F, 1.0F) * Mth.m_14036_(dg * 1000.0F, 0.0F, 1.0F)
      );
      float u = 0.25F;
      // The x*x*(3-2x) curve applied to c/0.25, so cs reaches its full value at c 0.25. For
      // example, c 0.125 gives 0.25 * 2 = 0.5.
      float cs = Mth.m_14036_(c / u, 0.0F, 1.0F) * Mth.m_14036_(c / u, 0.0F, 1.0F) * (3.0F - 2.0F * Mth.m_14036_(c / u, 0.0F, 1.0F));
      // w rises while c goes from 0.25 to 0.5 and its second factor closes it as c goes from 0.88
      // to 1.0. With c 0.375, w is 0.5, and ws = 0.25 * (3 - 1) = 0.5.
      float w = Mth.m_14036_((c - u) / 0.25F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.88F) / 0.12F, 0.0F, 1.0F));
      float ws = w * w * (3.0F - 2.0F * w);
      // p opens quickly between c 0.45 and 0.5 and closes between 0.85 and 0.9. c 0.47 gives 0.4.
      // p drives the head nod, the yaw wobble and the tailNib flick.
      float p = Mth.m_14036_((c - 0.45F) / 0.05F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.85F) / 0.05F, 0.0F, 1.0F));
      // lift and lower split the leaf value into two steps: lift rises over 0.6 to 0.7 and closes
      // by 0.73, and lower opens over 0.7 to 0.73 and closes over 0.8 to 1.0. At leaf 0.65, lift
      // is 0.5 and lower is 0.
      float lift = Mth.m_14036_((lf - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((lf - 0.7F) / 0.03F, 0.0F, 1.0F));
      float lower = Mth.m_14036_((lf - 0.7F) / 0.03F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((lf - 0.8F) / 0.2F, 0.0F, 1.0F));
      // d follows cs but is closed as leafAll goes from 0.6 to 0.7 or dg from 0.45 to 0.52, so
      // this arm pose gives way before lift or dispose take over.
      float d = cs * (1.0F - Mth.m_14036_((leafAll - 0.6F) / 0.1F, 0.0F, 1.0F))
         * (1.0F - Mth.m_14036_((dg - 0.45F) / 0.07F, 0.0F, 1.0F));
      float raise = Mth.m_14036_((rs - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((rs - 0.85F) / 0.15F, 0.0F, 1.0F));
      float press = Mth.m_14036_((tb - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((tb - 0.85F) / 0.15F, 0.0F, 1.0F));
      // sbrace is full from storm 0.15 to 0.8 and shuts within 0.04 after that. swirl opens over
      // 0.1 to 0.2 and shuts at the same point, and flap then opens over 0.8 to about 0.834.
      float sbrace = Mth.m_14036_(st / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.8F) / 0.04F, 0.0F, 1.0F));
      // spread keeps rising through the whole swirl window, from 0 at storm 0.1 to 1 at 0.8, which
      // makes the tail yaw in the storm step grow over time.
      float spread = Mth.m_14036_((st - 0.1F) / 0.7F, 0.0F, 1.0F);
      float swirl = Mth.m_14036_((st - 0.1F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.8F) / 0.04F, 0.0F, 1.0F));
      float flap = Mth.m_14036_((st - 0.8F) / 0.034F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.9F) / 0.1F, 0.0F, 1.0F));
      // finale and settle feed m_14031_ an argument that runs from 0 to π as storm goes from 0.8
      // to 1, or dg from 0.75 to 1.
      float finale = Mth.m_14031_(Mth.m_14036_((st - 0.8F) / 0.2F, 0.0F, 1.0F) * (float) Math.PI);
      // dispose covers disguise 0.45 to about 0.68, and poof opens at 0.58 and shuts near 0.78. At
      // dg 0.64 poof is (0.06 / 0.12) = 0.5, so it adds 0.6 to hop.
      float dispose = Mth.m_14036_((dg - 0.45F) / 0.07F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((dg - 0.6F) / 0.08F, 0.0F, 1.0F));
      float poof = Mth.m_14036_((dg - 0.58F) / 0.12F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((dg - 0.75F) / 0.03F, 0.0F, 1.0F));
      float settle = Mth.m_14031_(Mth.m_14036_((dg - 0.75F) / 0.25F, 0.0F, 1.0F) * (float) Math.PI)
         * Mth.m_14036_(dg * 1000.0F, 0.0F, 1.0F);
      // any is the strongest of the eight weights that move f_102812_. Scaling the incoming pose
      // by 1 - any lets a full-strength weight replace the base pose entirely.
      float any = Math.max(
         Math.max(Math.max(d, lift), Math.max(lower, dispose)),
         Math.max(Math.max(raise, press), Math.max(swirl, flap))
      );
      // For example, with lift 0.5 and every other weight 0, f_102812_.f_104203_ becomes half its
      // old value plus 0.5 * -3.0 = -1.5.
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * (1.0F - any)
         + d * 0.45F
         + lift * -3.0F
         + lower * -1.3F
         + dispose * -2.6F
         + raise * -2.9F
         + press * -0.55F
         + swirl * -2.5F
         + flap * -2.6F;
      // Only d, dispose, press, swirl and flap have a second target. lift, lower and raise still
      // scale the old value through any, so they pull this field toward 0.
      this.f_102812_.f_104205_ = this.f_102812_.f_104205_ * (1.0F - any)
         + d * -0.65F
         + dispose * 0.3F
         + press * 0.85F
         + swirl * 0.9F
         + flap * 1.4F;
      // f_102811_ reacts only to dispose, swirl and flap. It uses the same numbers as f_102812_
      // with the second field's sign flipped, so the two arms move as mirror images.
      float any2 = Math.max(dispose, Math.max(swirl, flap));
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * (1.0F - any2) + dispose * -2.6F + swirl * -2.5F + flap * -2.6F;
      this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0F - any2) - dispose * 0.3F - swirl * 0.9F - flap * 1.4F;
      // Adds a head tilt of up to 0.3 while p is open and up to 0.1 while d is.
      this.f_102808_.f_104203_ = this.f_102808_.f_104203_ + p * 0.3F + d * 0.1F;
      // The held leaf shows while any phase is strictly inside its start band: leaf or leafRaise
      // below 0.7, disguise below 0.52, or leafPress below 0.85. A value of exactly 0 counts as
      // idle and hides it.
      this.leafHeld.f_104207_ = lf > 0.0F && lf < 0.7F || dg > 0.0F && dg < 0.52F || rs > 0.0F && rs < 0.7F || tb > 0.0F && tb < 0.85F;
      // At dg 0.52 the held leaf hides and leafHead appears on the same threshold, which hands the
      // leaf from the hand to the head.
      this.leafHead.f_104207_ = dg >= 0.52F && dg < 0.75F;
      float yaw = Mth.m_14031_(age * 2.2F) * p;
      // wave opens as c goes from 0.1 to 0.35 and closes from 0.9 to 1.0. Its eased form ww blends
      // tail0's yaw toward 0.6 plus a small wobble that only appears while p is open.
      float wave = Mth.m_14036_((c - 0.1F) / 0.25F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.9F) / 0.1F, 0.0F, 1.0F));
      float ww = wave * wave * (3.0F - 2.0F * wave);
      this.tail0.f_104204_ = this.tail0.f_104204_ * (1.0F - ww) + ww * (0.6F + yaw * 0.06F);
      // ws bends the tail forward: tail0 by -0.6, then +1.2 on each of tail1 to tail4.
      this.tail0.f_104203_ = this.tail0.f_104203_ + ws * -0.6F;
      this.tail1.f_104203_ = this.tail1.f_104203_ + ws * 1.2F;
      this.tail2.f_104203_ = this.tail2.f_104203_ + ws * 1.2F;
      this.tail3.f_104203_ = this.tail3.f_104203_ + ws * 1.2F;
      this.tail4.f_104203_ = this.tail4.f_104203_ + ws * 1.2F;
      // Side curl grows toward the tip in steps of 0.44 (1.1 * 0.4), reaching 1.76 on tail4, so at
      // full ws the tip curls furthest.
      this.tail1.f_104204_ = this.tail1.f_104204_ + ws * 1.1F * 0.4F;
      this.tail2.f_104204_ = this.tail2.f_104204_ + ws * 1.1F * 0.8F;
      this.tail3.f_104204_ = this.tail3.f_104204_ + ws * 1.1F * 1.2F;
      this.tail4.f_104204_ = this.tail4.f_104204_ + ws * 1.1F * 1.6F;
      this.tailNib.f_104203_ = this.tailNib.f_104203_ + Mth.m_14089_(age * 2.2F) * 0.25F * p;
      // storm here is a local weight that shadows the storm field and is never written back to it.
      float storm = Math.max(swirl, flap);
      this.tail0.f_104203_ = this.tail0.f_104203_ + storm * 1.3F;
      // Replaces tail0's yaw in proportion to storm. During swirl the added turn grows up to 4π as
      // spread rises, and flap holds it at 0.25.
      this.tail0.f_104204_ = this.tail0.f_104204_ * (1.0F - storm) + swirl * spread * 4.0F * (float) Math.PI + flap * 0.25F;
      this.tail2.f_104203_ = this.tail2.f_104203_ + swirl * 0.25F;
      this.tail4.f_104203_ = this.tail4.f_104203_ + swirl * 0.25F;
      // One vertical offset for all six main parts. poof and sbrace raise it by up to 1.2 and 1.0,
      // while settle and finale lower it by up to 4 and 3.2.
      float hop = poof * 1.2F - settle * 4.0F + sbrace * 1.0F - finale * 4.0F * 0.8F;
      this.f_102808_.f_104201_ = this.f_102808_.f_104201_ + hop;
      this.f_102810_.f_104201_ = this.f_102810_.f_104201_ + hop;
      this.f_102811_.f_104201_ = this.f_102811_.f_104201_ + hop;
      this.f_102812_.f_104201_ = this.f_102812_.f_104201_ + hop;
      this.f_102813_.f_104201_ = this.f_102813_.f_104201_ + hop;
      this.f_102814_.f_104201_ = this.f_102814_.f_104201_ + hop;
      // The legs pull up together under poof and sbrace. Under settle and finale they move by
      // opposite amounts (+0.4 and -0.3), which splits them apart.
      this.f_102813_.f_104203_ = this.f_102813_.f_104203_ - (poof + sbrace) * 0.5F + (settle + finale) * 0.4F;
      this.f_102814_.f_104203_ = this.f_102814_.f_104203_ - (poof + sbrace) * 0.5F - (settle + finale) * 0.3F;
      this.f_102808_.f_104203_ = this.f_102808_.f_104203_ - flap * 0.35F + raise * -0.3F + press * 0.3F;
      // Must stay after every f_102808_ change so f_102809_ copies the final pose. Moving it
      // earlier would lose the later head changes.
      this.f_102809_.m_104315_(this.f_102808_);
   }

   /**
    * Applies this model's arm, head and hop weights to another humanoid model, using ix's progress
    * fields and the age stored by ix's last m_6973_ call. The tail, ears and leaf parts are not
    * touched here.
    */
   public static void posePlayer(HumanoidModel<?> model, InuInuBakeDanukiHeavyModel<?> ix) {
      // The body width is widened to TORSO_WIDTH (1.2).
      model.f_102810_.f_233553_ = TORSO_WIDTH;
      // Same 0.8 shoulder shift as in m_6973_, applied to model's own arms.
      model.f_102811_.f_104200_ -= 0.8000002F;
      model.f_102812_.f_104200_ += 0.8000002F;
      // If ix has not been animated this frame, this holds the age from its previous m_6973_ call.
      float age = ix.age;
      float lf = Mth.m_14036_(ix.leaf, 0.0F, 1.0F);
      float dg = Mth.m_14036_(ix.disguise, 0.0F, 1.0F);
      float rs = Mth.m_14036_(ix.leafRaise, 0.0F, 1.0F);
      float tb = Mth.m_14036_(ix.leafPress, 0.0F, 1.0F);
      float st = Mth.m_14036_(ix.storm, 0.0F, 1.0F);
      float leafAll = Math.max(lf, Math.max(rs, tb));
      float c = Math.max(
         Mth.m_14036_(leafAll / 0.62F, 0.0F, 1.0F) * Mth.m_14036_(leafAll * 1000.0F, 0.0F, 1.0F),
         Mth.m_14036_(dg / 0.45F, 0.0F, 1.0F) * Mth.m_14036_(dg * 1000.0F, 0.0F, 1.0F)
      );
      float u = 0.25F;
      float cs = Mth.m_14036_(c / u, 0.0F, 1.0F) * Mth.m_14036_(c / u, 0.0F, 1.0F) * (3.0F - 2.0F * Mth.m_14036_(c / u, 0.0F, 1.0F));
      float w = Mth.m_14036_((c - u) / 0.25F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.88F) / 0.12F, 0.0F, 1.0F));
      float ws = w * w * (3.0F - 2.0F * w);
      float p = Mth.m_14036_((c - 0.45F) / 0.05F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.85F) / 0.05F, 0.0F, 1.0F));
      float lift = Mth.m_14036_((lf - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((lf - 0.7F) / 0.03F, 0.0F, 1.0F));
      float lower = Mth.m_14036_((lf - 0.7F) / 0.03F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((lf - 0.8F) / 0.2F, 0.0F, 1.0F));
      float d = cs * (1.0F - Mth.m_14036_((leafAll - 0.6F) / 0.1F, 0.0F, 1.0F))
         * (1.0F - Mth.m_14036_((dg - 0.45F) / 0.07F, 0.0F, 1.0F));
      float raise = Mth.m_14036_((rs - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((rs - 0.85F) / 0.15F, 0.0F, 1.0F));
      float press = Mth.m_14036_((tb - 0.6F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((tb - 0.85F) / 0.15F, 0.0F, 1.0F));
      float sbrace = Mth.m_14036_(st / 0.15F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.8F) / 0.04F, 0.0F, 1.0F));
      float spread = Mth.m_14036_((st - 0.1F) / 0.7F, 0.0F, 1.0F);
      float swirl = Mth.m_14036_((st - 0.1F) / 0.1F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.8F) / 0.04F, 0.0F, 1.0F));
      float flap = Mth.m_14036_((st - 0.8F) / 0.034F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((st - 0.9F) / 0.1F, 0.0F, 1.0F));
      float finale = Mth.m_14031_(Mth.m_14036_((st - 0.8F) / 0.2F, 0.0F, 1.0F) * (float) Math.PI);
      float dispose = Mth.m_14036_((dg - 0.45F) / 0.07F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((dg - 0.6F) / 0.08F, 0.0F, 1.0F));
      float poof = Mth.m_14036_((dg - 0.58F) / 0.12F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((dg - 0.75F) / 0.03F, 0.0F, 1.0F));
      float settle = Mth.m_14031_(Mth.m_14036_((dg - 0.75F) / 0.25F, 0.0F, 1.0F) * (float) Math.PI)
         * Mth.m_14036_(dg * 1000.0F, 0.0F, 1.0F);
      // From here down to the head step, the weights and targets match m_6973_.
      float any = Math.max(
         Math.max(Math.max(d, lift), Math.max(lower, dispose)),
         Math.max(Math.max(raise, press), Math.max(swirl, flap))
      );
      model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - any)
         + d * 0.45F
         + lift * -3.0F
         + lower * -1.3F
         + dispose * -2.6F
         + raise * -2.9F
         + press * -0.55F
         + swirl * -2.5F
         + flap * -2.6F;
      model.f_102812_.f_104205_ = model.f_102812_.f_104205_ * (1.0F - any)
         + d * -0.65F
         + dispose * 0.3F
         + press * 0.85F
         + swirl * 0.9F
         + flap * 1.4F;
      float any2 = Math.max(dispose, Math.max(swirl, flap));
      model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - any2) + dispose * -2.6F + swirl * -2.5F + flap * -2.6F;
      model.f_102811_.f_104205_ = model.f_102811_.f_104205_ * (1.0F - any2) - dispose * 0.3F - swirl * 0.9F - flap * 1.4F;
      model.f_102808_.f_104203_ = model.f_102808_.f_104203_ + p * 0.3F + d * 0.1F;
      float yaw = Mth.m_14031_(age * 2.2F) * p;
      float wave = Mth.m_14036_((c - 0.1F) / 0.25F, 0.0F, 1.0F) * (1.0F - Mth.m_14036_((c - 0.9F) / 0.1F, 0.0F, 1.0F));
      float ww = wave * wave * (3.0F - 2.0F * wave);
      float storm = Math.max(swirl, flap);
      // Only f_102808_, f_102810_ and both arms get the hop. Nothing in this method moves
      // f_102813_ or f_102814_.
      float hop = poof * 1.2F - settle * 4.0F + sbrace * 1.0F - finale * 4.0F * 0.8F;
      model.f_102808_.f_104201_ = model.f_102808_.f_104201_ + hop;
      model.f_102810_.f_104201_ = model.f_102810_.f_104201_ + hop;
      model.f_102811_.f_104201_ = model.f_102811_.f_104201_ + hop;
      model.f_102812_.f_104201_ = model.f_102812_.f_104201_ + hop;
      model.f_102808_.f_104203_ = model.f_102808_.f_104203_ - flap * 0.35F + raise * -0.3F + press * 0.3F;
      // Copies are made only after all head, body and arm changes, so they take the final values.
      model.f_102809_.m_104315_(model.f_102808_);
      // Only a PlayerModel has f_103378_, f_103375_ and f_103374_. They copy f_102810_, f_102811_
      // and f_102812_ in that order, so these overlays follow the new pose.
      if (model instanceof PlayerModel<?> pm) {
         pm.f_103378_.m_104315_(model.f_102810_);
         pm.f_103375_.m_104315_(model.f_102811_);
         pm.f_103374_.m_104315_(model.f_102812_);
      }
   }

   /**
    * Draws the six main parts in order. Their child parts go with them, including leafHead, the
    * ears, the tail chain and leafHeld. f_102809_ is not drawn here.
    */
   @Override
   public void m_7695_(
      PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha
   ) {
      this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * With no item in hand it draws nothing and returns false. Otherwise it hands the part getLeg
    * returns for that arm to FirstPersonLimbs.leg and returns that call's result.
    */
   public boolean renderFirstPersonArm(
      PoseStack poseStack,
      VertexConsumer vertexConsumer,
      int packedLight,
      int packedOverlay,
      float red,
      float green,
      float blue,
      float alpha,
      HumanoidArm arm,
      boolean itemInHand
   ) {
      if (!itemInHand) {
         return false;
      } else {
         ModelPart leg = this.getLeg(arm);
         return FirstPersonLimbs.leg(leg, false, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      }
   }

   /**
    * Returns true for every entity, so hand grafting is never turned off by entity.
    */
   public boolean graftOnHands(LivingEntity entity) {
      return true;
   }

   /**
    * Picks f_102811_ for the right arm and f_102812_ otherwise, copies part's pose onto it,
    * stretches it by 1.05, 0.9 and 1.05, and draws it with TEXTURE. The copied pose and the scale
    * stay on that part after this returns.
    */
   public void renderGraftOn(
      LivingEntity entity,
      ModelPart part,
      HumanoidArm arm,
      PoseStack poseStack,
      MultiBufferSource bufferSource,
      int light,
      @Nullable AbilityOverlay abilityOverlay
   ) {
      ModelPart host = arm == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
      host.m_104315_(part);
      host.f_233553_ = 1.05F;
      host.f_233554_ = 0.9F;
      host.f_233555_ = 1.05F;
      // Passes 1.0 for all four color values, so no tint or transparency is applied, with
      // OverlayTexture.f_118083_ and the light given by the caller.
      host.m_104306_(poseStack, bufferSource.m_6299_(RenderType.m_110473_(TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
   }
}
