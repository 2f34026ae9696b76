/*
 * Builds and animates a humanoid morph model whose extra parts hang off the standard head, body,
 * arm and leg parts. createBodyLayer defines the mesh, the constructor looks up its named
 * children, and m_6973_ poses them each frame from limb swing, age and the public kick, buck and
 * bite progress fields. m_6973_ also stores the entity it posed, which m_7695_ reads afterwards to
 * add a markings pass and coating overlays, so the two must run in that order for the same entity.
 * The static poseKick, poseBuck, poseBite, spreadArms and posePlayer apply matching poses to any
 * HumanoidModel. renderFirstPersonArm and renderGraftOn draw a single leg or a widened arm on
 * their own.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.umauma.UmaCoat;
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
 * Extends HumanoidMorphModel, which supplies the standard parts the constructor reads children
 * from, and implements HandGraft, whose graftOnHands and renderGraftOn below draw this model's arm
 * posed from a part passed in.
 */
public class UmaUmaHorseHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
   /**
    * Key for the mesh that createBodyLayer returns; the ModelPart given to the constructor has to
    * be baked from that mesh, since the constructor looks up children that only this mesh defines.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "uma_uma_horse_heavy"), "main");

   private static final float ARM_OUT = 1.75F;
   /**
    * Equal the 1.533, 1.84 and 2.3 widths that renderGraftOn passes to armWidth.
    */
   private static final float FP_UPPER = 1.533F;
   private static final float FP_FORE = 1.84F;
   private static final float FP_HAND = 2.3F;
   /**
    * Same 1.35 that posePlayer writes to f_102810_ and that spreadArms multiplies the arm offsets
    * by.
    */
   public static final float TORSO_WIDTH = 1.35F;
   /**
    * Thigh target when fully chambered; as extend rises to 1, KICK_REACH adds -0.3, so the target
    * moves from -1.25 to -1.55.
    */
   private static final float KICK_THIGH = -1.25F;
   private static final float BUCK_THIGH = 1.15F;
   private static final float BUCK_LEAN = 0.45F;
   private static final float KICK_CHAMBER = 1.7F;
   private static final float KICK_REACH = -0.3F;
   private static final float BITE_JAW = 0.7F;
   private static final float KNEE_FLEX = 0.5F;
   /**
    * Move progress values set from outside and read on every m_6973_; each is clamped to 0..1, and
    * 0 or below leaves that move out of the pose.
    */
   public float kick;
   public float buck;
   public float bite;
   /**
    * Entity from the latest m_6973_, kept for m_7695_; it stays null until the first m_6973_, and
    * while null no markings or coating are drawn.
    */
   @Nullable
   private LivingEntity renderedEntity;
   /**
    * Children resolved once in the constructor; m_6973_ and the render methods rewrite their
    * angles and widths on every frame instead of rebuilding them.
    */
   private final ModelPart hMuzzle;
   private final ModelPart hJaw;
   private final ModelPart hManeTop;
   private final ModelPart hEarR;
   private final ModelPart hEarL;
   private final ModelPart hMane0;
   private final ModelPart hMane1;
   private final ModelPart hMane2;
   private final ModelPart bTail;
   private final ModelPart bTail2;
   private final ModelPart bTail3;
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
   private final ModelPart rACuff;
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
   private final ModelPart lACuff;
   private final ModelPart rLLow;
   private final ModelPart rLHoof;
   private final ModelPart lLLow;
   private final ModelPart lLHoof;

   /**
    * Every name looked up here must exist under the same parent in createBodyLayer, because each
    * lookup walks the tree one level: hJaw is found inside hMuzzle, the claws inside their finger,
    * and bTail3 inside bTail2 inside bTail.
    */
   public UmaUmaHorseHeavyModel(ModelPart part)
   {
      super(part);
      this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
      this.hJaw = hMuzzle.m_171324_("hJaw");
      this.hManeTop = this.f_102808_.m_171324_("hManeTop");
      this.hEarR = this.f_102808_.m_171324_("hEarR");
      this.hEarL = this.f_102808_.m_171324_("hEarL");
      this.hMane0 = this.f_102808_.m_171324_("hMane0");
      this.hMane1 = this.f_102808_.m_171324_("hMane1");
      this.hMane2 = this.f_102808_.m_171324_("hMane2");
      this.bTail = this.f_102810_.m_171324_("bTail");
      this.bTail2 = bTail.m_171324_("bTail2");
      this.bTail3 = bTail2.m_171324_("bTail3");
      this.rAUpper = this.f_102811_.m_171324_("rAUpper");
      // rAFore is a sibling of rAUpper under f_102811_, not its child, so turning rAUpper does not
      // carry the forearm; the hand, fingers and cuff all hang from rAFore.
      this.rAFore = this.f_102811_.m_171324_("rAFore");
      this.rAHand = rAFore.m_171324_("rAHand");
      this.rAF0 = rAHand.m_171324_("rAF0");
      this.rAF0Claw = rAF0.m_171324_("rAF0Claw");
      this.rAF1 = rAHand.m_171324_("rAF1");
      this.rAF1Claw = rAF1.m_171324_("rAF1Claw");
      this.rAF2 = rAHand.m_171324_("rAF2");
      this.rAF2Claw = rAF2.m_171324_("rAF2Claw");
      this.rAF3 = rAHand.m_171324_("rAF3");
      this.rAF3Claw = rAF3.m_171324_("rAF3Claw");
      this.rAThumb = rAHand.m_171324_("rAThumb");
      this.rAThumbClaw = rAThumb.m_171324_("rAThumbClaw");
      this.rACuff = rAFore.m_171324_("rACuff");
      this.lAUpper = this.f_102812_.m_171324_("lAUpper");
      this.lAFore = this.f_102812_.m_171324_("lAFore");
      this.lAHand = lAFore.m_171324_("lAHand");
      this.lAF0 = lAHand.m_171324_("lAF0");
      this.lAF0Claw = lAF0.m_171324_("lAF0Claw");
      this.lAF1 = lAHand.m_171324_("lAF1");
      this.lAF1Claw = lAF1.m_171324_("lAF1Claw");
      this.lAF2 = lAHand.m_171324_("lAF2");
      this.lAF2Claw = lAF2.m_171324_("lAF2Claw");
      this.lAF3 = lAHand.m_171324_("lAF3");
      this.lAF3Claw = lAF3.m_171324_("lAF3Claw");
      this.lAThumb = lAHand.m_171324_("lAThumb");
      this.lAThumbClaw = lAThumb.m_171324_("lAThumbClaw");
      this.lACuff = lAFore.m_171324_("lACuff");
      this.rLLow = this.f_102813_.m_171324_("rLLow");
      this.rLHoof = rLLow.m_171324_("rLHoof");
      this.lLLow = this.f_102814_.m_171324_("lLLow");
      this.lLHoof = lLLow.m_171324_("lLHoof");
   }

   public static LayerDefinition createBodyLayer()
   {
      // Starts from the standard humanoid mesh with no inflation, then defines head, body,
      // right_arm, left_arm, right_leg and left_leg again under the same names with this model's
      // cubes.
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();
      // The head holds no cubes of its own; everything visible on it comes from the children added
      // below, all pivoting at the head origin or at offsets from it.
      PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition muzzle = head.m_171599_(
         "hMuzzle",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 12)
            .m_171488_(-2.5F, -2.75F, -8.0F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(58, 27)
            .m_171488_(-1.0F, -5.0F, -5.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Pivot sits at z -4 inside hMuzzle, so when m_6973_ sets hJaw's angle, the jaw hinges at
      // that point rather than at the head origin.
      muzzle.m_171599_(
         "hJaw", CubeListBuilder.m_171558_().m_171514_(22, 27).m_171488_(-2.0F, 0.25F, -3.75F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -4.0F)
      );
      head.m_171599_(
         "hManeTop",
         CubeListBuilder.m_171558_()
            .m_171514_(66, 27)
            .m_171488_(-1.5F, -8.75F, -4.75F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(72, 0)
            .m_171488_(-1.5F, -8.75F, 3.75F, 3.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The two ears are mirrored: x at -3.25 and 3.25, the same -0.1745 tilt, and opposite 0.5236
      // (30 degree) rolls.
      head.m_171599_(
         "hEarR",
         CubeListBuilder.m_171558_().m_171514_(46, 27).m_171488_(-1.0F, -3.5F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(-3.25F, -8.0F, 0.75F, -0.1745F, 0.0F, -0.5236F)
      );
      head.m_171599_(
         "hEarL",
         CubeListBuilder.m_171558_().m_171514_(52, 27).m_171488_(-1.0F, -3.5F, -0.5F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(3.25F, -8.0F, 0.75F, -0.1745F, 0.0F, 0.5236F)
      );
      head.m_171599_(
         "hMane0",
         CubeListBuilder.m_171558_().m_171514_(30, 12).m_171488_(-1.0F, -0.5F, -1.0F, 1.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(-1.25F, -8.0F, 4.5F, 0.0F, 0.0F, 0.2793F)
      );
      head.m_171599_(
         "hMane1",
         CubeListBuilder.m_171558_().m_171514_(80, 20).m_171488_(-1.0F, -0.5F, -0.9F, 1.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(-1.25F, -5.25F, 4.5F, 0.0F, 0.0F, 0.3491F)
      );
      // Carries no cubes; it is only a named pivot that the constructor requires.
      head.m_171599_("hMane2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.25F, -2.5F, 4.5F, 0.0F, 0.0F, 0.4189F));
      PartDefinition body = root.m_171599_(
         "body",
         CubeListBuilder.m_171558_()
            .m_171514_(36, 12)
            .m_171488_(-6.0F, -0.625F, -2.75F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(16, 20)
            .m_171488_(-6.2375F, -0.75F, -2.5F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(30, 20)
            .m_171488_(4.2375F, -0.75F, -2.5F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
            .m_171514_(0, 27)
            .m_171488_(-5.0F, -0.625F, 1.75F, 10.0F, 4.0F, 1.0F, new CubeDeformation(0.0F))
            .m_171514_(82, 0)
            .m_171488_(-1.0F, -0.75F, 1.5F, 2.0F, 7.25F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // Three-segment tail chain: each segment is placed at the end of the one before (2.2 then
      // 4.4 down) and carries its own tilt, so the angles m_6973_ sets stack down the chain.
      PartDefinition tail = body.m_171599_(
         "bTail",
         CubeListBuilder.m_171558_().m_171514_(38, 27).m_171488_(-1.0F, -0.64F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 10.9F, 2.3F, 0.6109F, 0.0F, 0.0F)
      );
      PartDefinition tailMid = tail.m_171599_(
         "bTail2",
         CubeListBuilder.m_171558_().m_171514_(44, 20).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 2.2F, 0.1F, -0.2443F, 0.0F, 0.0F)
      );
      tailMid.m_171599_(
         "bTail3",
         CubeListBuilder.m_171558_().m_171514_(20, 12).m_171488_(-1.5F, -0.25F, -1.0F, 3.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 4.4F, 0.0F, -0.1745F, 0.0F, 0.0F)
      );
      // The arm roots carry no cubes and keep the standard pivots (-5, 2, 0) and (5, 2, 0); the
      // visible upper arm and forearm are children shifted one unit further out.
      PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      rightArm.m_171599_(
         "rAUpper",
         CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.25F, -2.5F, -2.25F, 4.5F, 7.0F, 4.5F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(-1.0F, 0.0F, 0.0F)
      );
      PartDefinition rightFore = rightArm.m_171599_(
         "rAFore",
         CubeListBuilder.m_171558_().m_171514_(90, 0).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(-1.0F, 0.0F, 0.0F)
      );
      // The right hand is turned -1.5708 (-90 degrees) about Y, and the left hand +1.5708, so the
      // two hands face mirrored ways; finger x offsets are mirrored to match.
      PartDefinition rightHand = rightFore.m_171599_(
         "rAHand",
         CubeListBuilder.m_171558_().m_171514_(86, 20).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F)
      );
      // Fingers and claws hold no cubes; they are named pivots the constructor resolves and
      // nothing more.
      rightHand.m_171599_("rAF0", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("rAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
      rightHand.m_171599_("rAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("rAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      rightHand.m_171599_("rAF2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("rAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      rightHand.m_171599_("rAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("rAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
      rightHand.m_171599_(
            "rAThumb", CubeListBuilder.m_171558_().m_171514_(74, 27).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F)
         )
         .m_171599_("rAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
      rightFore.m_171599_(
         "rACuff",
         CubeListBuilder.m_171558_().m_171514_(62, 12).m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      leftArm.m_171599_(
         "lAUpper",
         CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-2.25F, -2.5F, -2.25F, 4.5F, 7.0F, 4.5F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(1.0F, 0.0F, 0.0F)
      );
      PartDefinition leftFore = leftArm.m_171599_(
         "lAFore",
         CubeListBuilder.m_171558_().m_171514_(106, 0).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(1.0F, 0.0F, 0.0F)
      );
      PartDefinition leftHand = leftFore.m_171599_(
         "lAHand",
         CubeListBuilder.m_171558_().m_171514_(100, 20).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F)
      );
      leftHand.m_171599_("lAF0", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("lAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
      leftHand.m_171599_("lAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("lAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      leftHand.m_171599_("lAF2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("lAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
      leftHand.m_171599_("lAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F))
         .m_171599_("lAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
      leftHand.m_171599_(
            "lAThumb", CubeListBuilder.m_171558_().m_171514_(78, 27).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F)
         )
         .m_171599_("lAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
      leftFore.m_171599_(
         "lACuff",
         CubeListBuilder.m_171558_().m_171514_(82, 12).m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F)
      );
      // The two legs share the same cube sizes and UVs layout; the left leg's cubes are each grown
      // by 0.012 on every axis, the right leg's by 0.
      PartDefinition rightLeg = root.m_171599_(
         "right_leg",
         CubeListBuilder.m_171558_().m_171514_(36, 0).m_171488_(-2.25F, -0.25F, -2.25F, 4.5F, 6.56F, 4.5F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(-1.9F, 12.0F, 0.0F)
      );
      rightLeg.m_171599_(
         "rLLow",
         CubeListBuilder.m_171558_().m_171514_(56, 20).m_171488_(-1.5F, -0.25F, -1.25F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 6.0F, 0.0F)
      )
         .m_171599_(
            "rLHoof",
            CubeListBuilder.m_171558_().m_171514_(102, 12).m_171488_(-2.0F, -1.25F, -2.0F, 4.0F, 2.85F, 4.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 4.4F, 0.0F)
         );
      root.m_171599_(
         "left_leg",
         CubeListBuilder.m_171558_()
            .m_171514_(54, 0)
            .m_171488_(-2.25F, -0.25F, -2.25F, 4.5F, 6.56F, 4.5F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
         PartPose.m_171419_(1.9F, 12.0F, 0.0F)
      )
         .m_171599_(
            "lLLow",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-1.5F, -0.25F, -1.25F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
            PartPose.m_171419_(0.0F, 6.0F, 0.0F)
         )
         .m_171599_(
            "lLHoof",
            CubeListBuilder.m_171558_().m_171514_(0, 20).m_171488_(-2.0F, -1.25F, -2.0F, 4.0F, 2.85F, 4.0F, new CubeDeformation(0.012F, 0.012F, 0.012F)),
            PartPose.m_171419_(0.0F, 4.4F, 0.0F)
         );
      // Every UV offset used above must fit in this 128 by 64 texture; the coat and markings
      // textures from UmaCoat are drawn with these UVs.
      return LayerDefinition.m_171565_(mesh, 128, 64);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
   {
      // Stored before anything else so m_7695_ and the coating lookups use the entity that was
      // just posed.
      this.renderedEntity = entity;
      // Runs before super.m_6973_ so whatever it restores is in place before the base pose goes on
      // top, and values set last frame by the moves below are not carried over.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // renderGraftOn widens the arms to 1.533, 1.84 and 2.3; resetting to 1 here keeps those
      // widths out of the normal full-body render.
      this.armWidth(1.0F, 1.0F, 1.0F);
      // Walk term scaled by limbSwingAmount, so it is 0 when the entity is standing still and the
      // tail then moves from the age term alone.
      float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
      // All three tail segments use the same 0.08 rate on ageInTicks, with the argument shifted by
      // 0.8 and 1.6 for the lower two, so each segment lags the one above it; only the first
      // segment also reacts to walking.
      this.bTail.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F) * 0.1F - swing * 0.2F;
      this.bTail2.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 0.8F) * 0.08F;
      this.bTail3.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F - 1.6F) * 0.1F;
      // The lower leg bends by half of the thigh's positive angle and stays straight when the
      // thigh angle is negative: thigh 0.6 gives 0.3, thigh -0.6 gives 0.
      this.rLLow.f_104203_ = Math.max(0.0F, this.f_102813_.f_104203_) * 0.5F;
      this.lLLow.f_104203_ = Math.max(0.0F, this.f_102814_.f_104203_) * 0.5F;
      // Kick runs in windows: chamber over 0 to 0.3, extend over 0.3 to 0.5, a hold at full
      // strength until 0.6, then recover over 0.6 to 1.0. At kick 0.4, chamber is 1, extend is
      // ease(0.5) = 0.5 and recover 0, so weight 1, thigh target -1.25 - 0.3 * 0.5 = -1.4 and knee
      // target 1.7 * 0.5 = 0.85. At kick 0.8, recover is 0.5, so everything moves only halfway
      // toward targets -1.55 and 0.
      float kickProgress = Mth.m_14036_(this.kick, 0.0F, 1.0F);
      if (kickProgress > 0.0F) {
         float chamber = ease(phase(kickProgress, 0.0F, 0.3F));
         float extend = ease(phase(kickProgress, 0.3F, 0.2F));
         float recover = ease(phase(kickProgress, 0.6F, 0.4F));
         float weight = chamber * (1.0F - recover);
         // The knee tucks to KICK_CHAMBER (1.7)
         // while chambered and straightens as extend rises to 1. Lerping from the walk pose, not
         // setting the angle outright, blends the kick into the gait.
         this.f_102813_.f_104203_ = Mth.m_14179_(weight, this.f_102813_.f_104203_, KICK_THIGH + KICK_REACH * extend);
         this.rLLow.f_104203_ = Mth.m_14179_(weight, this.rLLow.f_104203_, KICK_CHAMBER * (1.0F - extend));
         // The left leg is pulled straight, thigh and knee toward 0, by the same weight, so the
         // standing leg stops swinging during the kick.
         this.f_102814_.f_104203_ = Mth.m_14179_(weight, this.f_102814_.f_104203_, 0.0F);
         this.lLLow.f_104203_ = Mth.m_14179_(weight, this.lLLow.f_104203_, 0.0F);
      }

      // Applied after the kick block, so when both are active the buck lerps from the kicked
      // angles, not from the walk pose. Weight from buckCurve, for example 1 at buck 0.5 and 0.5
      // at buck 0.8.
      float buckWeight = buckCurve(this.buck);
      if (buckWeight > 0.0F) {
         this.f_102813_.f_104203_ = Mth.m_14179_(buckWeight, this.f_102813_.f_104203_, 1.15F);
         this.rLLow.f_104203_ = Mth.m_14179_(buckWeight, this.rLLow.f_104203_, 0.1F);
         this.f_102814_.f_104203_ = Mth.m_14179_(buckWeight, this.f_102814_.f_104203_, -0.15F);
         this.lLLow.f_104203_ = Mth.m_14179_(buckWeight, this.lLLow.f_104203_, 0.2F);
      }

      float biteProgress = Mth.m_14036_(this.bite, 0.0F, 1.0F);
      // Cleared every frame before the check, so the jaw shuts as soon as bite returns to 0.
      this.hJaw.f_104203_ = 0.0F;
      if (biteProgress > 0.0F) {
         float open = ease(phase(biteProgress, 0.0F, 0.25F));
         float lunge = ease(phase(biteProgress, 0.25F, 0.2F));
         float release = ease(phase(biteProgress, 0.55F, 0.45F));
         // The opening eases in over 0 to 0.25, holds at 0.7, then closes linearly (not eased)
         // over 0.45 to 0.55. At bite 0.2: open = ease(0.8) = 0.896, jaw = 0.627; at bite 0.5 the
         // closing factor is 0.5, so jaw = 0.35; from 0.55 on the jaw is 0.
         float jaw = 0.7F * open * (1.0F - phase(biteProgress, 0.45F, 0.1F));
         this.hJaw.f_104203_ = jaw;
      }
   }

   // Progress through the window starting at start and lasting length, clamped to 0..1.
   private static float phase(float value, float start, float length)
   {
      // Example: phase(0.4, 0.3, 0.2) = 0.5. A length of 0 would divide by zero; every call in
      // this class passes a positive length.
      return Mth.m_14036_((value - start) / length, 0.0F, 1.0F);
   }

   // Smoothstep easing.
   private static float ease(float value)
   {
      // Maps 0 to 0, 0.5 to 0.5 and 1 to 1 with zero slope at both ends; ease(0.25) = 0.15625.
      return value * value * (3.0F - 2.0F * value);
   }

   /**
    * Uses the same chamber, extend and recover windows as the kick in m_6973_ to move the head,
    * body and both arm parts of any HumanoidModel toward fixed targets. It adds to the current
    * values, so it is meant to run after that model's own pose is set; progress 0 or below returns
    * at once, and at progress 1 recover is 1, so the weight is 0 and nothing moves.
    */
   public static void poseKick(HumanoidModel<?> model, float progress)
   {
      float clamped = Mth.m_14036_(progress, 0.0F, 1.0F);
      if (clamped <= 0.0F) {
         return;
      }

      float chamber = ease(phase(clamped, 0.0F, 0.3F));
      float extend = ease(phase(clamped, 0.3F, 0.2F));
      float recover = ease(phase(clamped, 0.6F, 0.4F));
      float weight = chamber * (1.0F - recover);
      // Each line moves one value a fraction weight of the way to its target: at weight 1 it lands
      // on the target, at 0.5 a value of 0 with target 2.384 ends at 1.192.
      model.f_102808_.f_104200_ += (0.0F - model.f_102808_.f_104200_) * weight;
      model.f_102808_.f_104201_ += (0.239F - model.f_102808_.f_104201_) * weight;
      model.f_102808_.f_104202_ += (2.384F - model.f_102808_.f_104202_) * weight;
      model.f_102808_.f_104203_ += (0.05F - model.f_102808_.f_104203_) * weight;
      model.f_102808_.f_104204_ += (0.0F - model.f_102808_.f_104204_) * weight;
      model.f_102810_.f_104200_ += (0.0F - model.f_102810_.f_104200_) * weight;
      model.f_102810_.f_104201_ += (0.239F - model.f_102810_.f_104201_) * weight;
      model.f_102810_.f_104202_ += (2.384F - model.f_102810_.f_104202_) * weight;
      model.f_102810_.f_104203_ += (-0.2F - model.f_102810_.f_104203_) * weight;
      model.f_102810_.f_104204_ += (0.0F - model.f_102810_.f_104204_) * weight;
      // The arm x targets, -6.75 and 6.75, are the default -5 and 5 arm offsets multiplied by
      // 1.35, the factor spreadArms uses.
      model.f_102811_.f_104200_ += (-6.75F - model.f_102811_.f_104200_) * weight;
      model.f_102811_.f_104201_ += (2.199F - model.f_102811_.f_104201_) * weight;
      model.f_102811_.f_104202_ += (1.987F - model.f_102811_.f_104202_) * weight;
      model.f_102811_.f_104203_ += (0.15F - model.f_102811_.f_104203_) * weight;
      model.f_102811_.f_104204_ += (0.0F - model.f_102811_.f_104204_) * weight;
      model.f_102812_.f_104200_ += (6.75F - model.f_102812_.f_104200_) * weight;
      model.f_102812_.f_104201_ += (2.199F - model.f_102812_.f_104201_) * weight;
      model.f_102812_.f_104202_ += (1.987F - model.f_102812_.f_104202_) * weight;
      model.f_102812_.f_104203_ += (0.15F - model.f_102812_.f_104203_) * weight;
      model.f_102812_.f_104204_ += (0.0F - model.f_102812_.f_104204_) * weight;
      // Must come after all moves so m_104315_ is given the final values; for a PlayerModel the
      // three further parts are given f_102810_, f_102811_ and f_102812_ the same way.
      model.f_102809_.m_104315_(model.f_102808_);
      if (model instanceof PlayerModel player) {
         player.f_103378_.m_104315_(player.f_102810_);
         player.f_103375_.m_104315_(player.f_102811_);
         player.f_103374_.m_104315_(player.f_102812_);
      }
   }

   /**
    * Weight that rises over 0 to 0.35, holds at 1 until 0.6, then falls over 0.6 to 1.0; it is 0
    * for progress 0 or below and again at 1. Shared by the buck in m_6973_ and by poseBuck so both
    * stay in step.
    */
   private static float buckCurve(float progress)
   {
      float clamped = Mth.m_14036_(progress, 0.0F, 1.0F);
      if (clamped <= 0.0F) {
         return 0.0F;
      }

      float rise = ease(phase(clamped, 0.0F, 0.35F));
      float fall = ease(phase(clamped, 0.6F, 0.4F));
      return rise * (1.0F - fall);
   }

   /**
    * Buck for any HumanoidModel: tilts f_102808_ back toward -0.35, f_102810_ forward toward 0.45,
    * and both arm parts toward -0.9, and shifts all four toward z -2. Only these angles and z
    * offsets change; the rest of the pose is left as set.
    */
   public static void poseBuck(HumanoidModel<?> model, float progress)
   {
      float weight = buckCurve(progress);
      if (weight <= 0.0F) {
         return;
      }

      model.f_102808_.f_104203_ += (-0.35F - model.f_102808_.f_104203_) * weight;
      model.f_102810_.f_104203_ += (0.45F - model.f_102810_.f_104203_) * weight;
      model.f_102810_.f_104202_ += (-2.0F - model.f_102810_.f_104202_) * weight;
      model.f_102808_.f_104202_ += (-2.0F - model.f_102808_.f_104202_) * weight;
      model.f_102811_.f_104203_ += (-0.9F - model.f_102811_.f_104203_) * weight;
      model.f_102812_.f_104203_ += (-0.9F - model.f_102812_.f_104203_) * weight;
      model.f_102811_.f_104202_ += (-2.0F - model.f_102811_.f_104202_) * weight;
      model.f_102812_.f_104202_ += (-2.0F - model.f_102812_.f_104202_) * weight;
      model.f_102809_.m_104315_(model.f_102808_);
      if (model instanceof PlayerModel player) {
         player.f_103378_.m_104315_(player.f_102810_);
         player.f_103375_.m_104315_(player.f_102811_);
         player.f_103374_.m_104315_(player.f_102812_);
      }
   }

   /**
    * Bite for any HumanoidModel: moves head, body and both arm parts toward targets with z near
    * -3.775 and -3.146 using the same lerp as poseKick, with weight built from the open, lunge and
    * release windows.
    */
   public static void poseBite(HumanoidModel<?> model, float progress)
   {
      float clamped = Mth.m_14036_(progress, 0.0F, 1.0F);
      if (clamped <= 0.0F) {
         return;
      }

      float open = ease(phase(clamped, 0.0F, 0.25F));
      float lunge = ease(phase(clamped, 0.25F, 0.2F));
      // Weighted blend of the two windows: at progress 0.3, open is 1 and lunge is ease(0.25) =
      // 0.15625, so reach is 0.35 + 0.1016 = 0.4516. Between 0.45 and 0.55 reach is 1 and release
      // 0, giving full weight.
      float reach = open * 0.35F + lunge * 0.65F;
      float release = ease(phase(clamped, 0.55F, 0.45F));
      float weight = reach * (1.0F - release);
      model.f_102808_.f_104200_ += (0.0F - model.f_102808_.f_104200_) * weight;
      model.f_102808_.f_104201_ += (0.609F - model.f_102808_.f_104201_) * weight;
      model.f_102808_.f_104202_ += (-3.775F - model.f_102808_.f_104202_) * weight;
      model.f_102808_.f_104203_ += (-0.08F - model.f_102808_.f_104203_) * weight;
      model.f_102808_.f_104204_ += (0.0F - model.f_102808_.f_104204_) * weight;
      model.f_102810_.f_104200_ += (0.0F - model.f_102810_.f_104200_) * weight;
      model.f_102810_.f_104201_ += (0.609F - model.f_102810_.f_104201_) * weight;
      model.f_102810_.f_104202_ += (-3.775F - model.f_102810_.f_104202_) * weight;
      model.f_102810_.f_104203_ += (0.32F - model.f_102810_.f_104203_) * weight;
      model.f_102810_.f_104204_ += (0.0F - model.f_102810_.f_104204_) * weight;
      model.f_102811_.f_104200_ += (-6.75F - model.f_102811_.f_104200_) * weight;
      model.f_102811_.f_104201_ += (2.508F - model.f_102811_.f_104201_) * weight;
      model.f_102811_.f_104202_ += (-3.146F - model.f_102811_.f_104202_) * weight;
      model.f_102811_.f_104203_ += (0.32F - model.f_102811_.f_104203_) * weight;
      model.f_102811_.f_104204_ += (0.0F - model.f_102811_.f_104204_) * weight;
      model.f_102812_.f_104200_ += (6.75F - model.f_102812_.f_104200_) * weight;
      model.f_102812_.f_104201_ += (2.508F - model.f_102812_.f_104201_) * weight;
      model.f_102812_.f_104202_ += (-3.146F - model.f_102812_.f_104202_) * weight;
      model.f_102812_.f_104203_ += (0.32F - model.f_102812_.f_104203_) * weight;
      model.f_102812_.f_104204_ += (0.0F - model.f_102812_.f_104204_) * weight;
      model.f_102809_.m_104315_(model.f_102808_);
      if (model instanceof PlayerModel player) {
         player.f_103378_.m_104315_(player.f_102810_);
         player.f_103375_.m_104315_(player.f_102811_);
         player.f_103374_.m_104315_(player.f_102812_);
      }
   }

   /**
    * Sets both f_233553_ and f_233555_ on the upper arms, forearms and hands of both sides,
    * leaving the third field untouched. fore must not be 0, since the hand value divides by it;
    * the calls here pass 1 or 1.84.
    */
   private void armWidth(float upper, float fore, float hand)
   {
      this.rAUpper.f_233553_ = upper;
      this.rAUpper.f_233555_ = upper;
      this.lAUpper.f_233553_ = upper;
      this.lAUpper.f_233555_ = upper;
      this.rAFore.f_233553_ = fore;
      this.rAFore.f_233555_ = fore;
      this.lAFore.f_233553_ = fore;
      this.lAFore.f_233555_ = fore;
      // rAHand is a child of rAFore, so its own factor is divided by fore to make the combined
      // result equal hand: with 2.3 and 1.84 it stores 1.25, and 1.84 * 1.25 = 2.3.
      this.rAHand.f_233553_ = hand / fore;
      this.rAHand.f_233555_ = hand / fore;
      this.lAHand.f_233553_ = hand / fore;
      this.lAHand.f_233555_ = hand / fore;
   }

   /**
    * Multiplies the x and z offsets of both arm parts by 1.35, so the default -5 becomes -6.75. It
    * scales whatever is there, so two calls in one frame give 1.8225 times the offset.
    */
   public static void spreadArms(HumanoidModel<?> model)
   {
      float spread = 1.35F;
      model.f_102811_.f_104200_ = model.f_102811_.f_104200_ * spread;
      model.f_102811_.f_104202_ = model.f_102811_.f_104202_ * spread;
      model.f_102812_.f_104200_ = model.f_102812_.f_104200_ * spread;
      model.f_102812_.f_104202_ = model.f_102812_.f_104202_ * spread;
   }

   /**
    * Sets f_233553_ of f_102810_ to 1.35 and, for a PlayerModel, passes f_102810_, f_102811_ and
    * f_102812_ to m_104315_ on the three extra parts so they pick up that change.
    */
   public static void posePlayer(HumanoidModel<?> model)
   {
      model.f_102810_.f_233553_ = 1.35F;
      if (model instanceof PlayerModel player) {
         player.f_103378_.m_104315_(model.f_102810_);
         player.f_103375_.m_104315_(model.f_102811_);
         player.f_103374_.m_104315_(model.f_102812_);
      }
   }

   /**
    * Draws the six top-level parts, which carry all child parts, with the caller's consumer and
    * tint; then, using the entity stored by m_6973_, adds a markings pass and any coating overlays
    * on an arm or leg.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
   {
      this.f_102808_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      LivingEntity entity = this.renderedEntity;
      // The markings pass needs a stored entity for which m_20145_() returns false, and
      // markings(entity) may still return null, which also skips it.
      ResourceLocation markingsTexture = entity != null && !entity.m_20145_() ? this.markings(entity) : null;
      if (markingsTexture != null) {
         // A separate consumer from the client's buffer source is needed because the one passed in
         // is bound to the caller's render type and texture.
         VertexConsumer markingsConsumer = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110473_(markingsTexture));
         // Tint is fixed at white with the caller's alpha, so the red, green and blue arguments
         // only tint the base pass.
         this.f_102808_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
         this.f_102810_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
         this.f_102811_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
         this.f_102812_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
         this.f_102813_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
         this.f_102814_.m_104306_(poseStack, markingsConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
      }

      LivingEntity coatedEntity = this.renderedEntity;
      if (coatedEntity != null) {
         // If ArmCoating.onMainArm yields an overlay, it is drawn on f_102811_ when m_5737_() is
         // RIGHT and on f_102812_ otherwise.
         ArmCoating.onMainArm(coatedEntity)
            .ifPresent(
               overlay -> ArmCoating.coat(
                     coatedEntity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_,
                     overlay,
                     poseStack,
                     Minecraft.m_91087_().m_91269_().m_110104_(),
                     packedLight
                  )
            );
      }

      // A leg overlay is looked up only when ArmCoating.isBlackLeg is true for the stored entity.
      if (coatedEntity != null && ArmCoating.isBlackLeg(coatedEntity)) {
         ArmCoating.onNailedLimb(coatedEntity)
            .ifPresent(overlay -> {
               // Starts with f_102814_, the parent of lLLow, and switches to f_102813_ when
               // m_5737_() is RIGHT, matching the side chosen for the arm.
               ModelPart leg = this.f_102814_;
               if (coatedEntity.m_5737_() == HumanoidArm.RIGHT) {
                  leg = this.f_102813_;
               }

               ArmCoating.coat(leg, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
      }
   }

   /**
    * Returns false straight away when legs is false, leaving arm drawing to the caller; otherwise
    * draws the leg on the given arm's side through FirstPersonLimbs.graftedLeg and returns its
    * result.
    */
   public boolean renderFirstPersonArm(
      PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean legs
   )
   {
      if (!legs) {
         return false;
      }

      // Zeroes both knee angles so the leg is drawn straight; the model keeps these values until
      // the next m_6973_ recomputes them from the thigh.
      this.rLLow.f_104203_ = 0.0F;
      this.lLLow.f_104203_ = 0.0F;
      ModelPart leg = this.f_102814_;
      if (arm == HumanoidArm.RIGHT) {
         leg = this.f_102813_;
      }

      return FirstPersonLimbs.graftedLeg(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha, arm, leg);
   }

   /**
    * Base texture picked by UmaCoat from the colour it derives from the entity's m_20148_();
    * renderGraftOn draws the arm with it.
    */
   protected ResourceLocation coat(LivingEntity entity)
   {
      return UmaCoat.heavyTexture(UmaCoat.colour(entity.m_20148_()));
   }

   /**
    * May return null, and every caller checks for null before drawing a markings pass.
    */
   @Nullable
   protected ResourceLocation markings(LivingEntity entity)
   {
      return UmaCoat.heavyMarkings(UmaCoat.markings(entity.m_20148_()));
   }

   /**
    * Returns true for every entity.
    */
   public boolean graftOnHands(LivingEntity entity)
   {
      return true;
   }

   /**
    * Draws this model's arm on the given side, posed from part, in up to three passes: coat
    * texture, markings if present, and the overlay if one is passed. The arm part comes from
    * m_102851_; a null result skips the whole call.
    */
   public void renderGraftOn(
      LivingEntity entity, ModelPart part, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay overlay
   )
   {
      ModelPart armPart = this.m_102851_(arm);
      if (armPart == null) {
         return;
      }

      // These widths stay on the arm parts after this call; m_6973_ puts them back to 1 before the
      // next full-body pose.
      this.armWidth(1.533F, 1.84F, 2.3F);
      // Called before drawing so the arm is drawn with the pose taken from part rather than this
      // model's own arm pose.
      armPart.m_104315_(part);
      // Drawn with OverlayTexture.f_118083_ and a full white tint, so the caller's colour and
      // overlay do not affect the grafted arm.
      armPart.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110473_(this.coat(entity))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      ResourceLocation markingsTexture = this.markings(entity);
      if (markingsTexture != null) {
         armPart.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110473_(markingsTexture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      }

      if (overlay != null) {
         ArmCoating.coat(armPart, overlay, poseStack, buffer, packedLight);
      }
   }
}
