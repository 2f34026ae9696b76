/*
 * Defines and animates a heavy robed humanoid morph model: a hood with a ring of rim pivots, a
 * three-tier body with a bead string, tassels and four skirt plates, puffed arms with two
 * wrist-wrap variants, and robed legs. createBodyLayer builds the mesh that the constructor
 * expects, and the constructor looks up each named child from the baked root. Each frame,
 * setupAnim stores the entity, picks the slim or wide wraps and sways the plates and beads from
 * the walk cycle. renderToBuffer then draws the six root parts and coats the main arm. poseArms is
 * a separate static step that layers attack and guard poses onto any humanoid model's arms, and
 * renderGraftOn draws one arm alone for first-person hands.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.hitohitoonyudo.HitoHitoOnyudoHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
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
 * Extends the morph base model and implements HandGraft, so besides the usual third-person render
 * it also supplies the single-arm draw in renderGraftOn.
 */
public class HitoHitoOnyudoHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   /**
    * Layer key that the baked root passed to the constructor is registered under; it pairs with
    * the LayerDefinition from createBodyLayer.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hito_hito_onyudo_heavy"), "main");
   /**
    * The arm angles poseArms blends to. For example, THRUST_CHAMBER + (THRUST_REACH - THRUST_CHAMBER) gives -0.6
    * + -0.95 = -1.55, the full thrust reach.
    */
   private static final float SWEEP_RAISE = -0.85F;
   private static final float SWEEP_YAW = 0.75F;
   private static final float SWEEP_CONVERGE = 0.5F;
   /**
    * THRUST_CHAMBER is the pitch both arms take as soon as a thrust starts, before drive lifts
    * them further toward THRUST_REACH.
    */
   private static final float THRUST_CHAMBER = -0.6F;
   private static final float THRUST_REACH = -1.55F;
   private static final float THRUST_CONVERGE = 0.3F;
   /**
    * The guard block in poseArms writes these same values as literals (-1.45, -0.2, -0.3, 0.1), so
    * changing a constant alone does not change the guard pose.
    */
   private static final float GUARD_ARM = -1.45F;
   private static final float GUARD_YAW = -0.2F;
   private static final float GUARD_BACK = -0.3F;
   private static final float GUARD_SPREAD = 0.1F;
   /**
    * PLATE_REST is the same 0.1396 pitch that createBodyLayer gives all four plates, and setupAnim
    * sways around that literal value, so plates sit at rest when limbSwingAmount is 0.
    */
   private static final float PLATE_REST = 0.1396F;
   private static final float PLATE_SWAY = 0.14F;
   private static final float BEAD_SWAY = 0.06F;
   @Nullable
   private LivingEntity renderedEntity;
   /**
    * Children are fetched by name from their parent parts, so each string must match a name added
    * in createBodyLayer under that same parent; a missing name makes construction fail.
    */
   private final ModelPart hPuffR = this.f_102808_.m_171324_("hPuffR");
   private final ModelPart hPuffL = this.f_102808_.m_171324_("hPuffL");
   private final ModelPart hDrape = this.f_102808_.m_171324_("hDrape");
   /**
    * The sixteen rim parts carry no cubes, only pivots and rotations, so they draw nothing
    * themselves.
    */
   private final ModelPart hRim0 = this.f_102808_.m_171324_("hRim0");
   private final ModelPart hRim1 = this.f_102808_.m_171324_("hRim1");
   private final ModelPart hRim2 = this.f_102808_.m_171324_("hRim2");
   private final ModelPart hRim3 = this.f_102808_.m_171324_("hRim3");
   private final ModelPart hRim4 = this.f_102808_.m_171324_("hRim4");
   private final ModelPart hRim5 = this.f_102808_.m_171324_("hRim5");
   private final ModelPart hRim6 = this.f_102808_.m_171324_("hRim6");
   private final ModelPart hRim7 = this.f_102808_.m_171324_("hRim7");
   private final ModelPart hRim8 = this.f_102808_.m_171324_("hRim8");
   private final ModelPart hRim9 = this.f_102808_.m_171324_("hRim9");
   private final ModelPart hRim10 = this.f_102808_.m_171324_("hRim10");
   private final ModelPart hRim11 = this.f_102808_.m_171324_("hRim11");
   private final ModelPart hRim12 = this.f_102808_.m_171324_("hRim12");
   private final ModelPart hRim13 = this.f_102808_.m_171324_("hRim13");
   private final ModelPart hRim14 = this.f_102808_.m_171324_("hRim14");
   private final ModelPart hRim15 = this.f_102808_.m_171324_("hRim15");
   /**
    * bBeads groups the nine beads, so rotating this one part in setupAnim swings the whole string
    * together.
    */
   private final ModelPart bBeads = this.f_102810_.m_171324_("bBeads");
   private final ModelPart bBead0 = this.bBeads.m_171324_("bBead0");
   private final ModelPart bBead1 = this.bBeads.m_171324_("bBead1");
   private final ModelPart bBead2 = this.bBeads.m_171324_("bBead2");
   private final ModelPart bBead3 = this.bBeads.m_171324_("bBead3");
   private final ModelPart bBead4 = this.bBeads.m_171324_("bBead4");
   private final ModelPart bBead5 = this.bBeads.m_171324_("bBead5");
   private final ModelPart bBead6 = this.bBeads.m_171324_("bBead6");
   private final ModelPart bBead7 = this.bBeads.m_171324_("bBead7");
   private final ModelPart bBead8 = this.bBeads.m_171324_("bBead8");
   private final ModelPart bTasR = this.f_102810_.m_171324_("bTasR");
   private final ModelPart bTasL = this.f_102810_.m_171324_("bTasL");
   private final ModelPart bPlateFR = this.f_102810_.m_171324_("bPlateFR");
   private final ModelPart bPlateFL = this.f_102810_.m_171324_("bPlateFL");
   private final ModelPart bPlateBR = this.f_102810_.m_171324_("bPlateBR");
   private final ModelPart bPlateBL = this.f_102810_.m_171324_("bPlateBL");
   /**
    * Each arm has two wrist wraps, a wide one (rAWr/lAWr) and a slim one (rAWrS/lAWrS); setupAnim
    * and renderGraftOn keep exactly one of each pair visible.
    */
   private final ModelPart rAPuff = this.f_102811_.m_171324_("rAPuff");
   private final ModelPart rASleeve = this.f_102811_.m_171324_("rASleeve");
   private final ModelPart rAWr = this.f_102811_.m_171324_("rAWr");
   private final ModelPart rAWrF = this.rAWr.m_171324_("rAWrF");
   private final ModelPart rAWrT = this.rAWr.m_171324_("rAWrT");
   private final ModelPart rAWrS = this.f_102811_.m_171324_("rAWrS");
   private final ModelPart rAWrSF = this.rAWrS.m_171324_("rAWrSF");
   private final ModelPart rAWrST = this.rAWrS.m_171324_("rAWrST");
   private final ModelPart lAPuff = this.f_102812_.m_171324_("lAPuff");
   private final ModelPart lASleeve = this.f_102812_.m_171324_("lASleeve");
   private final ModelPart lAWr = this.f_102812_.m_171324_("lAWr");
   private final ModelPart lAWrF = this.lAWr.m_171324_("lAWrF");
   private final ModelPart lAWrT = this.lAWr.m_171324_("lAWrT");
   private final ModelPart lAWrS = this.f_102812_.m_171324_("lAWrS");
   private final ModelPart lAWrSF = this.lAWrS.m_171324_("lAWrSF");
   private final ModelPart lAWrST = this.lAWrS.m_171324_("lAWrST");
   private final ModelPart rLRobe = this.f_102813_.m_171324_("rLRobe");
   private final ModelPart lLRobe = this.f_102814_.m_171324_("lLRobe");

   /**
    * root must be baked from createBodyLayer's definition, or the child lookups in the field
    * initialisers have nothing to find.
    */
   public HitoHitoOnyudoHeavyModel(ModelPart root) {
      super(root);
   }

   public static LayerDefinition createBodyLayer() {
      // Starts from the standard humanoid mesh. The head, body, arm and leg entries added below
      // reuse the standard names, so they take those slots with this model's cubes while keeping
      // the pivots that humanoid animation rotates.
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      // The hood is a top slab plus left and right side panels and a back panel, leaving the front
      // open; the left panel reuses the right panel's texture mirrored, and mirroring is switched
      // back off before the back panel.
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(74, 19).m_171488_(-6.5F, -10.5F, -4.5F, 13.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-6.5F, -8.5F, -4.5F, 2.0F, 8.5F, 10.0F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171480_().m_171488_(4.5F, -8.5F, -4.5F, 2.0F, 8.5F, 10.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(23, 32).m_171488_(-4.5F, -8.5F, 4.5F, 9.0F, 8.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("hPuffR", CubeListBuilder.m_171558_().m_171514_(43, 32).m_171488_(-1.5F, -2.0F, -3.0F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.5F, -2.5F, -0.3F, 0.0F, 0.0F, 0.0698F));
      head.m_171599_("hPuffL", CubeListBuilder.m_171558_().m_171514_(43, 32).m_171480_().m_171488_(-1.5F, -2.0F, -3.0F, 3.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(5.5F, -2.5F, -0.3F, 0.0F, 0.0F, -0.0698F));
      head.m_171599_("hDrape", CubeListBuilder.m_171558_().m_171514_(58, 42).m_171488_(-3.0F, 0.0F, -1.0F, 6.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.0F, 4.25F, 0.2443F, 0.0F, 0.0F));
      // The rim pivots trace a closed loop at the hood front, with each z rotation following the
      // loop: hRim0 at x 4.55 has +1.5708 (a quarter turn), hRim8 at x -4.55 has -1.5708, hRim4 at
      // the bottom has 3.1416 and hRim12 at the top has none.
      head.m_171599_("hRim0", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.55F, -4.3F, -4.75F, 0.0F, 0.0F, 1.5708F));
      head.m_171599_("hRim1", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.373F, -1.485F, -4.71F, 0.0F, 0.0F, 1.7577F));
      head.m_171599_("hRim2", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.826F, -0.474F, -4.67F, 0.0F, 0.0F, 2.3562F));
      head.m_171599_("hRim3", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.815F, 0.073F, -4.63F, 0.0F, 0.0F, 2.9547F));
      head.m_171599_("hRim4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.25F, -4.75F, 0.0F, 0.0F, 3.1416F));
      head.m_171599_("hRim5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.815F, 0.073F, -4.71F, 0.0F, 0.0F, -2.9547F));
      head.m_171599_("hRim6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.826F, -0.474F, -4.67F, 0.0F, 0.0F, -2.3562F));
      head.m_171599_("hRim7", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.373F, -1.485F, -4.63F, 0.0F, 0.0F, -1.7577F));
      head.m_171599_("hRim8", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.55F, -4.3F, -4.75F, 0.0F, 0.0F, -1.5708F));
      head.m_171599_("hRim9", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.373F, -7.115F, -4.71F, 0.0F, 0.0F, -1.3839F));
      head.m_171599_("hRim10", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.826F, -8.126F, -4.67F, 0.0F, 0.0F, -0.7854F));
      head.m_171599_("hRim11", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.815F, -8.673F, -4.63F, 0.0F, 0.0F, -0.1869F));
      head.m_171599_("hRim12", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0F, -8.85F, -4.75F));
      head.m_171599_("hRim13", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.815F, -8.673F, -4.71F, 0.0F, 0.0F, 0.1869F));
      head.m_171599_("hRim14", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.826F, -8.126F, -4.67F, 0.0F, 0.0F, 0.7854F));
      head.m_171599_("hRim15", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.373F, -7.115F, -4.63F, 0.0F, 0.0F, 1.3839F));
      // Three stacked tiers: a 13.5-wide top from y -0.75 to 3.5, a 10-wide middle from 3.5 to
      // 7.75 and an 11-wide bottom from 7.75 to 12.5, so each tier starts where the one above
      // ends.
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-6.75F, -0.75F, -4.0F, 13.5F, 4.25F, 8.0F, new CubeDeformation(0.0F, 0.0F, 0.03F)).m_171514_(38, 19).m_171488_(-5.0F, 3.5F, -4.75F, 10.0F, 4.25F, 8.0F, new CubeDeformation(0.0F)).m_171514_(0, 19).m_171488_(-5.5F, 7.75F, -4.25F, 11.0F, 4.75F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // An empty group at the body origin, so bead sway pivots at the top of the body rather than
      // at each bead.
      PartDefinition beads = body.m_171599_("bBeads", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The beads sit on an arc; bead k and bead 8-k share y and z and have negated x and yaw, for
      // example bBead0 at x -3.532 with yaw 0.6493 against bBead8 at 3.532 with -0.6493. Only
      // even-numbered beads carry a cube, and the odd ones are empty pivots.
      beads.m_171599_("bBead0", CubeListBuilder.m_171558_().m_171514_(120, 42).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.532F, 4.106F, -4.382F, 0.0F, 0.6493F, 0.0F));
      beads.m_171599_("bBead1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.901F, 4.803F, -4.534F, 0.0F, 0.4869F, 0.0F));
      beads.m_171599_("bBead2", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.06F, 5.521F, -4.691F, 0.0F, 0.3246F, 0.0F));
      beads.m_171599_("bBead3", CubeListBuilder.m_171558_(), PartPose.m_171423_(-1.069F, 6.054F, -4.807F, 0.0F, 0.1623F, 0.0F));
      beads.m_171599_("bBead4", CubeListBuilder.m_171558_().m_171514_(6, 50).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.25F, -4.85F));
      beads.m_171599_("bBead5", CubeListBuilder.m_171558_(), PartPose.m_171423_(1.069F, 6.054F, -4.807F, 0.0F, -0.1623F, 0.0F));
      beads.m_171599_("bBead6", CubeListBuilder.m_171558_().m_171514_(12, 50).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.06F, 5.521F, -4.691F, 0.0F, -0.3246F, 0.0F));
      beads.m_171599_("bBead7", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.901F, 4.803F, -4.534F, 0.0F, -0.4869F, 0.0F));
      beads.m_171599_("bBead8", CubeListBuilder.m_171558_().m_171514_(18, 50).m_171488_(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.532F, 4.106F, -4.382F, 0.0F, -0.6493F, 0.0F));
      // The two tassels mirror each other across x = 0 at x ±2.6, hanging just in front of the
      // body face.
      body.m_171599_("bTasR", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171488_(-0.5F, 0.0F, -0.375F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(114, 42).m_171488_(-0.5F, 0.5F, -0.625F, 1.0F, 1.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.6F, 5.5F, -5.2F));
      body.m_171599_("bTasL", CubeListBuilder.m_171558_().m_171514_(32, 50).m_171480_().m_171488_(-0.5F, 0.0F, -0.375F, 1.0F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(114, 42).m_171480_().m_171488_(-0.5F, 0.5F, -0.625F, 1.0F, 1.5F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(2.6F, 5.5F, -5.2F));
      // The front plates sit at z -4.25 and the back plates at z 3.5. The back plates are turned
      // about half a turn, since 3.2463 = 3.1416 + 0.1047 and 3.0369 = 3.1416 - 0.1047, so they
      // face backward with the same outward splay as the front pair.
      body.m_171599_("bPlateFR", CubeListBuilder.m_171558_().m_171514_(74, 42).m_171488_(-2.0F, 0.0F, -1.0F, 4.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.25F, 10.0F, -4.25F, 0.1396F, -0.1047F, 0.0F));
      body.m_171599_("bPlateFL", CubeListBuilder.m_171558_().m_171514_(74, 42).m_171480_().m_171488_(-2.0F, 0.0F, -1.0F, 4.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.25F, 10.0F, -4.25F, 0.1396F, 0.1047F, 0.0F));
      body.m_171599_("bPlateBR", CubeListBuilder.m_171558_().m_171514_(84, 42).m_171488_(-2.0F, 0.0F, -1.25F, 4.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.25F, 10.0F, 3.5F, 0.1396F, 3.2463F, 0.0F));
      body.m_171599_("bPlateBL", CubeListBuilder.m_171558_().m_171514_(84, 42).m_171480_().m_171488_(-2.0F, 0.0F, -1.25F, 4.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.25F, 10.0F, 3.5F, 0.1396F, 3.0369F, 0.0F));
      // The arm roots have no cubes of their own; everything drawn for an arm comes from its
      // children, which inherit the arm's rotation.
      PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      right_arm.m_171599_("rAPuff", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-3.75F, -2.75F, -3.0F, 5.5F, 3.75F, 6.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      right_arm.m_171599_("rASleeve", CubeListBuilder.m_171558_().m_171514_(61, 32).m_171488_(-3.5F, 1.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The wide wrap spans x -3.75 to 1.75, and the slim one (rAWrS) spans -2.75 to 1.75, so the
      // inner edge stays put and only the outer side is one unit narrower.
      PartDefinition rAWr = right_arm.m_171599_("rAWr", CubeListBuilder.m_171558_().m_171514_(81, 32).m_171488_(-3.75F, 5.0F, -2.75F, 5.5F, 2.25F, 5.5F, new CubeDeformation(0.0F)).m_171514_(103, 32).m_171488_(-3.5F, 7.25F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The fold pivot is at x -2.5 on the wide wrap and -1.5 on the slim one, so it stays on the
      // outer face of whichever wrap is shown.
      rAWr.m_171599_("rAWrF", CubeListBuilder.m_171558_().m_171514_(94, 42).m_171488_(-2.0F, -0.25F, -0.5F, 4.0F, 2.25F, 1.0F, new CubeDeformation(0.03F, 0.0F, 0.0F)), PartPose.m_171423_(-2.5F, 10.0F, 0.0F, 0.6981F, 1.5708F, 0.0F));
      rAWr.m_171599_("rAWrT", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6F, 8.0F, -2.1F, -0.6981F, 0.0F, -0.2094F));
      PartDefinition rAWrS = right_arm.m_171599_("rAWrS", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(-2.75F, 5.0F, -2.75F, 4.5F, 2.25F, 5.5F, new CubeDeformation(0.0F)).m_171514_(20, 42).m_171488_(-2.5F, 7.25F, -2.5F, 4.0F, 3.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rAWrS.m_171599_("rAWrSF", CubeListBuilder.m_171558_().m_171514_(104, 42).m_171488_(-2.0F, -0.25F, -0.5F, 4.0F, 2.25F, 1.0F, new CubeDeformation(0.03F, 0.0F, 0.0F)), PartPose.m_171423_(-1.5F, 10.0F, 0.0F, 0.6981F, 1.5708F, 0.0F));
      rAWrS.m_171599_("rAWrST", CubeListBuilder.m_171558_().m_171514_(28, 50).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.6F, 8.0F, -2.1F, -0.6981F, 0.0F, -0.2094F));
      PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      // Left-arm boxes are the right-arm boxes shifted by +2 in x (for example -3.75 becomes
      // -1.75) and mirrored, so they extend outward on the left side.
      left_arm.m_171599_("lAPuff", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171488_(-1.75F, -2.75F, -3.0F, 5.5F, 3.75F, 6.0F, new CubeDeformation(0.0F, 0.03F, 0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      left_arm.m_171599_("lASleeve", CubeListBuilder.m_171558_().m_171514_(61, 32).m_171480_().m_171488_(-1.5F, 1.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition lAWr = left_arm.m_171599_("lAWr", CubeListBuilder.m_171558_().m_171514_(81, 32).m_171480_().m_171488_(-1.75F, 5.0F, -2.75F, 5.5F, 2.25F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(103, 32).m_171480_().m_171488_(-1.5F, 7.25F, -2.5F, 5.0F, 3.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      lAWr.m_171599_("lAWrF", CubeListBuilder.m_171558_().m_171514_(94, 42).m_171480_().m_171488_(-2.0F, -0.25F, -0.5F, 4.0F, 2.25F, 1.0F, new CubeDeformation(0.03F, 0.0F, 0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, 10.0F, 0.0F, 0.6981F, -1.5708F, 0.0F));
      lAWr.m_171599_("lAWrT", CubeListBuilder.m_171558_().m_171514_(24, 50).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6F, 8.0F, -2.1F, -0.6981F, 0.0F, 0.2094F));
      PartDefinition lAWrS = left_arm.m_171599_("lAWrS", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171480_().m_171488_(-1.75F, 5.0F, -2.75F, 4.5F, 2.25F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(20, 42).m_171480_().m_171488_(-1.5F, 7.25F, -2.5F, 4.0F, 3.0F, 5.0F, new CubeDeformation(0.0F, 0.06F, 0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      lAWrS.m_171599_("lAWrSF", CubeListBuilder.m_171558_().m_171514_(104, 42).m_171480_().m_171488_(-2.0F, -0.25F, -0.5F, 4.0F, 2.25F, 1.0F, new CubeDeformation(0.03F, 0.0F, 0.0F)).m_171555_(false), PartPose.m_171423_(1.5F, 10.0F, 0.0F, 0.6981F, -1.5708F, 0.0F));
      lAWrS.m_171599_("lAWrST", CubeListBuilder.m_171558_().m_171514_(28, 50).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.6F, 8.0F, -2.1F, -0.6981F, 0.0F, 0.2094F));
      // Each leg root is empty and carries a robe child: an upper section and a narrower hem band
      // beneath it at y 8.
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F)).m_171599_("rLRobe", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171488_(-3.25F, -0.25F, -3.25F, 6.5F, 8.25F, 6.5F, new CubeDeformation(0.0F, 0.03F, 0.0F)).m_171514_(38, 42).m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 1.25F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F)).m_171599_("lLRobe", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171480_().m_171488_(-3.25F, -0.25F, -3.25F, 6.5F, 8.25F, 6.5F, new CubeDeformation(0.02F, 0.05F, 0.02F)).m_171555_(false).m_171514_(38, 42).m_171480_().m_171488_(-2.5F, 8.0F, -2.5F, 5.0F, 1.25F, 5.0F, new CubeDeformation(0.02F, 0.02F, 0.02F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The 128 by 64 texture size must cover every texture offset used above, such as the beads
      // at u 120.
      return LayerDefinition.m_171565_(meshdefinition, 128, 64);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Stored first so the render call that follows this setup can coat the correct entity's arm.
      this.renderedEntity = entity;
      RendererHelper.resetModelToDefaultPivots(this);
      // The reset runs before super, and the plate, bead and wrap values below are written after
      // it, so they are the values this call leaves in place.
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // 0.6662 is the same walk-phase factor used for vanilla humanoid limb swing, so plate and
      // bead sway stay in step with the legs.
      float f = limbSwing * 0.6662F;
      float f1 = limbSwingAmount;
      boolean slim = isSlimArms(entity);
      // Exactly one wrap of each pair is visible: for a slim player the S variants show, and for
      // any other entity the wide ones do.
      this.rAWr.f_104207_ = !slim;
      this.lAWr.f_104207_ = !slim;
      this.rAWrS.f_104207_ = slim;
      this.lAWrS.f_104207_ = slim;
      // Diagonal plates move together (front right with back left, front left with back right).
      // For example, with cos(f) = 1 and f1 = 1, bPlateFR reaches 0.1396 + 0.14 = 0.2796 and
      // bPlateFL reaches -0.0004.
      this.bPlateFR.f_104203_ = 0.1396F + Mth.m_14089_(f) * 0.14F * f1;
      this.bPlateFL.f_104203_ = 0.1396F - Mth.m_14089_(f) * 0.14F * f1;
      this.bPlateBR.f_104203_ = 0.1396F - Mth.m_14089_(f) * 0.14F * f1;
      this.bPlateBL.f_104203_ = 0.1396F + Mth.m_14089_(f) * 0.14F * f1;
      // The walk term, -|sin f| * 0.06 * f1, is never positive, so the string tips one way twice
      // per stride. The idle term adds ±0.012 with a period of about 2π / 0.05 ≈ 126 ticks even
      // while standing.
      this.bBeads.f_104203_ = -Mth.m_14154_(Mth.m_14031_(f)) * 0.06F * f1 + Mth.m_14031_(ageInTicks * 0.05F) * 0.012F;
      this.bBeads.f_104205_ = Mth.m_14089_(f) * 0.06F * f1;
   }

   // Blends the sweep, thrust and guard arm poses; each progress value is clamped to 0..1 and skipped at 0.
   public static void poseArms(HumanoidModel<?> model, float sweep, float thrust, float guard) {
      float s = Mth.m_14036_(sweep, 0.0F, 1.0F);
      if (s > 0.0F) {
         // ramp rises from 0 to 1 over the first sixth of the sweep, holds at 1 until s = 5/6 and
         // falls back to 0 at s = 1; for example, s = 0.1 gives 0.6.
         float ramp = Mth.m_14036_(Math.min(s, 1.0F - s) * 6.0F, 0.0F, 1.0F);
         // yaw runs from +0.75 to -0.75 across the sweep, scaled by ramp. At s = 0.25, ramp is 1
         // and yaw is 0.375, so the right arm gets 0.375 - 0.5 = -0.125 and the left gets 0.875.
         float yaw = (0.5F - s) * 2.0F * SWEEP_YAW * ramp;
         // Blending with += leaves the incoming pitch untouched when ramp is 0 and reaches
         // SWEEP_RAISE exactly when ramp is 1.
         model.f_102811_.f_104203_ += (SWEEP_RAISE - model.f_102811_.f_104203_) * ramp;
         model.f_102812_.f_104203_ += (SWEEP_RAISE - model.f_102812_.f_104203_) * ramp;
         model.f_102811_.f_104204_ = yaw - SWEEP_CONVERGE * ramp;
         model.f_102812_.f_104204_ = yaw + SWEEP_CONVERGE * ramp;
         // Roll is zeroed so no roll left over from setupAnim skews the swing.
         model.f_102811_.f_104205_ = 0.0F;
         model.f_102812_.f_104205_ = 0.0F;
      }

      float t = Mth.m_14036_(thrust, 0.0F, 1.0F);
      if (t > 0.0F) {
         // drive is 0 up to t = 0.35, climbs to 1 at t = 0.6 and then falls linearly back to 0 at
         // t = 1, because the second factor only drops below 1 after t = 0.6.
         float drive = Mth.m_14036_((t - 0.35F) / 0.25F, 0.0F, 1.0F) * Mth.m_14036_((1.0F - t) / 0.4F, 0.0F, 1.0F);
         // fade holds at 1 until t = 0.85 and then reaches 0 at t = 1, which returns the arms to
         // neutral at the end of the thrust.
         float fade = Mth.m_14036_((1.0F - t) / 0.15F, 0.0F, 1.0F);
         // For example, t = 0.5 gives drive 0.6 and fade 1, so drop = -0.6 - 0.95 * 0.6 = -1.17; t
         // = 0.9 gives drive 0.25 and fade about 0.667, so drop ≈ -0.56. For any t above 0, this
         // assignment replaces the pitch the sweep set.
         float drop = (THRUST_CHAMBER + (THRUST_REACH - THRUST_CHAMBER) * drive) * fade;
         model.f_102811_.f_104203_ = drop;
         model.f_102812_.f_104203_ = drop;
         // The arms yaw inward by opposite amounts and relax with fade, so they meet in front
         // while the thrust lasts.
         model.f_102811_.f_104204_ = -THRUST_CONVERGE * fade;
         model.f_102812_.f_104204_ = THRUST_CONVERGE * fade;
         model.f_102811_.f_104205_ = 0.0F;
         model.f_102812_.f_104205_ = 0.0F;
      }

      float g = Mth.m_14036_(guard, 0.0F, 1.0F);
      if (g > 0.0F) {
         // The right arm blends toward a raised pitch with a slight inward yaw, and the left
         // blends toward a low pitch; for example, g = 0.5 from pitch 0 gives -0.725 on the right
         // arm.
         model.f_102811_.f_104203_ += (-1.45F - model.f_102811_.f_104203_) * g;
         model.f_102811_.f_104204_ = -0.2F * g;
         model.f_102812_.f_104203_ += (-0.3F - model.f_102812_.f_104203_) * g;
         // The right and left legs take opposite rolls of 0.1 * g, spreading the stance as the
         // guard grows.
         model.f_102813_.f_104205_ = 0.1F * g;
         model.f_102814_.f_104205_ = -0.1F * g;
      }
   }

   private static boolean isSlimArms(LivingEntity entity) {
      // Only a client player whose reported model name equals "slim" counts as slim; every other
      // entity, and a null name, gives false.
      return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
   }

   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // The six root parts are drawn one by one, and each draws its visible children with it, so
      // the wrap chosen in setupAnim decides which wrist shows.
      this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      LivingEntity entity = this.renderedEntity;
      if (entity != null) {
         // The coating goes on the entity's main arm, picked by handedness, and is drawn into the
         // client's shared buffer source rather than the buffer passed in, so it can use its own
         // render type.
         ArmCoating.onMainArm(entity).ifPresent((overlay) -> {
            ArmCoating.coat(entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
         });
      }

   }

   /**
    * Draws nothing and returns false for every arm; this model's first-person hand drawing is done
    * in renderGraftOn.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean hasSleeve) {
      return false;
   }

   /**
    * Returns true for every entity, whatever its state.
    */
   public boolean graftOnHands(LivingEntity entity) {
      return true;
   }

   /**
    * Draws one arm of this model in place of the given arm, using the morph texture at full white
    * colour with no hit overlay, then adds the coating only when overlay is non-null.
    */
   public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack poseStack, MultiBufferSource source, int packedLight, @Nullable AbilityOverlay overlay) {
      boolean right = side == HumanoidArm.RIGHT;
      boolean slim = isSlimArms(entity);
      ModelPart mainArm = right ? this.f_102811_ : this.f_102812_;
      ModelPart wrap = right ? this.rAWr : this.lAWr;
      ModelPart slimWrap = right ? this.rAWrS : this.lAWrS;
      // The pose is copied from the passed arm before drawing, so the drawn arm follows that arm's
      // current rotation and position.
      mainArm.m_104315_(arm);
      // Only the wraps on the side being drawn are toggled here, which is enough because this call
      // draws only that side's arm.
      wrap.f_104207_ = !slim;
      slimWrap.f_104207_ = slim;
      mainArm.m_104306_(poseStack, source.m_6299_(RenderType.m_110473_(HitoHitoOnyudoHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      if (overlay != null) {
         ArmCoating.coat(mainArm, overlay, poseStack, source, packedLight);
      }

   }
}
