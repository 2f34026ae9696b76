/*
 * Draws a morph body whose two arm trees hang from one rotor part, plus two fainter copies of
 * those arms turned behind it. createBodyLayer builds the mesh, and the field initializers look up
 * the same parts by name. m_6973_ stores the entity, sets the rotor from ageInTicks and crouching,
 * and m_7695_ then reads that entity. m_7695_ picks wide or slim arms and sleeves, draws the body
 * tree with the copies hidden, optionally coats the main arm, then draws each copy alone through a
 * translucent skin buffer. The first-person and graft hooks return fixed results or delegate to
 * FirstPersonLimbs.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.MorphSkins;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class GuruArmsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "guru_arms"), "main");
   private static final float SPIN = 1.2F;
   private static final float ROTOR_Y = 3.0F;
   private static final float CROUCH_DROP = 3.0F;
   private static final float GHOST_ALPHA_1 = 0.45F;
   private static final float GHOST_ALPHA_2 = 0.22F;
   /**
    * These initializers run after super(root) has returned, which is why f_102810_ can be read
    * here; each string must match a child name given in createBodyLayer.
    */
   private final ModelPart armRotor = this.f_102810_.m_171324_("armRotor");
   private final ModelPart rightRotorArm = this.armRotor.m_171324_("rightRotorArm");
   private final ModelPart rightArmWide = this.rightRotorArm.m_171324_("rightArmWide");
   private final ModelPart rightArmSleeveWide = this.rightRotorArm.m_171324_("rightArmSleeveWide");
   private final ModelPart rightArmSlim = this.rightRotorArm.m_171324_("rightArmSlim");
   private final ModelPart rightArmSleeveSlim = this.rightRotorArm.m_171324_("rightArmSleeveSlim");
   private final ModelPart leftRotorArm = this.armRotor.m_171324_("leftRotorArm");
   private final ModelPart leftArmWide = this.leftRotorArm.m_171324_("leftArmWide");
   private final ModelPart leftArmSleeveWide = this.leftRotorArm.m_171324_("leftArmSleeveWide");
   private final ModelPart leftArmSlim = this.leftRotorArm.m_171324_("leftArmSlim");
   private final ModelPart leftArmSleeveSlim = this.leftRotorArm.m_171324_("leftArmSleeveSlim");
   private final ModelPart armGhost1 = this.armRotor.m_171324_("armGhost1");
   private final ModelPart rightRotorArmG1 = this.armGhost1.m_171324_("rightRotorArmG1");
   private final ModelPart rightArmWideG1 = this.rightRotorArmG1.m_171324_("rightArmWideG1");
   private final ModelPart rightArmSleeveWideG1 = this.rightRotorArmG1.m_171324_("rightArmSleeveWideG1");
   private final ModelPart rightArmSlimG1 = this.rightRotorArmG1.m_171324_("rightArmSlimG1");
   private final ModelPart rightArmSleeveSlimG1 = this.rightRotorArmG1.m_171324_("rightArmSleeveSlimG1");
   private final ModelPart leftRotorArmG1 = this.armGhost1.m_171324_("leftRotorArmG1");
   private final ModelPart leftArmWideG1 = this.leftRotorArmG1.m_171324_("leftArmWideG1");
   private final ModelPart leftArmSleeveWideG1 = this.leftRotorArmG1.m_171324_("leftArmSleeveWideG1");
   private final ModelPart leftArmSlimG1 = this.leftRotorArmG1.m_171324_("leftArmSlimG1");
   private final ModelPart leftArmSleeveSlimG1 = this.leftRotorArmG1.m_171324_("leftArmSleeveSlimG1");
   private final ModelPart armGhost2 = this.armRotor.m_171324_("armGhost2");
   private final ModelPart rightRotorArmG2 = this.armGhost2.m_171324_("rightRotorArmG2");
   private final ModelPart rightArmWideG2 = this.rightRotorArmG2.m_171324_("rightArmWideG2");
   private final ModelPart rightArmSleeveWideG2 = this.rightRotorArmG2.m_171324_("rightArmSleeveWideG2");
   private final ModelPart rightArmSlimG2 = this.rightRotorArmG2.m_171324_("rightArmSlimG2");
   private final ModelPart rightArmSleeveSlimG2 = this.rightRotorArmG2.m_171324_("rightArmSleeveSlimG2");
   private final ModelPart leftRotorArmG2 = this.armGhost2.m_171324_("leftRotorArmG2");
   private final ModelPart leftArmWideG2 = this.leftRotorArmG2.m_171324_("leftArmWideG2");
   private final ModelPart leftArmSleeveWideG2 = this.leftRotorArmG2.m_171324_("leftArmSleeveWideG2");
   private final ModelPart leftArmSlimG2 = this.leftRotorArmG2.m_171324_("leftArmSlimG2");
   private final ModelPart leftArmSleeveSlimG2 = this.leftRotorArmG2.m_171324_("leftArmSleeveSlimG2");
   /**
    * Row order is right, left, right G1, left G1, right G2, left G2, so even rows are right arms;
    * column order is wide, wide sleeve, slim, slim sleeve, which showSkinParts indexes as 0 to 3.
    */
   private final ModelPart[][] skinParts = new ModelPart[][]{
      {this.rightArmWide, this.rightArmSleeveWide, this.rightArmSlim, this.rightArmSleeveSlim},
      {this.leftArmWide, this.leftArmSleeveWide, this.leftArmSlim, this.leftArmSleeveSlim},
      {this.rightArmWideG1, this.rightArmSleeveWideG1, this.rightArmSlimG1, this.rightArmSleeveSlimG1},
      {this.leftArmWideG1, this.leftArmSleeveWideG1, this.leftArmSlimG1, this.leftArmSleeveSlimG1},
      {this.rightArmWideG2, this.rightArmSleeveWideG2, this.rightArmSlimG2, this.rightArmSleeveSlimG2},
      {this.leftArmWideG2, this.leftArmSleeveWideG2, this.leftArmSlimG2, this.leftArmSleeveSlimG2}
   };
   /**
    * Written by m_6973_ and read by m_7695_, so the render uses whichever entity was last
    * animated; it is null before the first m_6973_ call.
    */
   @Nullable
   private LivingEntity renderedEntity;

   public GuruArmsModel(ModelPart root) {
      super(root);
   }

   /**
    * Each arm gets four cubes on the same 12-tall box, a 4-wide and a 3-wide body plus a sleeve
    * for each, so visibility alone picks the arm shape at render time.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();

      // body has no cubes of its own; it only carries armRotor, placed 3.0 down from it.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition armRotor = body.m_171599_("armRotor", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.0F, 0.0F));

      PartDefinition rightRotorArm = armRotor.m_171599_("rightRotorArm", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
      // Texture offsets 40,16 for the arm and 40,32 for its sleeve are read from the 64 by 64
      // texture set on the last line.
      rightRotorArm.m_171599_("rightArmWide", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArm.m_171599_("rightArmSleeveWide", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The slim cube starts at -1.5 with width 3, so it stays centred on the same axis as the
      // wide cube at -2.0 with width 4.
      rightRotorArm.m_171599_("rightArmSlim", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArm.m_171599_("rightArmSleeveSlim", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Mirror of the right arm: opposite x offset and opposite sign on the last rotation value.
      PartDefinition leftRotorArm = armRotor.m_171599_("leftRotorArm", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
      // The left arm uses offsets 32,48 and its sleeve 48,48, unlike the right arm's 40,16 and
      // 40,32.
      leftRotorArm.m_171599_("leftArmWide", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArm.m_171599_("leftArmSleeveWide", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArm.m_171599_("leftArmSlim", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArm.m_171599_("leftArmSleeveSlim", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.25F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // armGhost1 repeats the right and left arm trees under its own pivot with the same cube
      // sizes; only the pivot rotation and the deformations differ.
      PartDefinition armGhost1 = armRotor.m_171599_("armGhost1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
      PartDefinition rightRotorArmG1 = armGhost1.m_171599_("rightRotorArmG1", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
      // Each copy shrinks its deformation by 0.03: the arm goes 0.0, -0.03, -0.06 and the sleeve
      // 0.25, 0.22, 0.19 across the main arms, G1 and G2.
      rightRotorArmG1.m_171599_("rightArmWideG1", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.03F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG1.m_171599_("rightArmSleeveWideG1", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.22F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG1.m_171599_("rightArmSlimG1", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(-0.03F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG1.m_171599_("rightArmSleeveSlimG1", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.22F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition leftRotorArmG1 = armGhost1.m_171599_("leftRotorArmG1", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
      leftRotorArmG1.m_171599_("leftArmWideG1", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.03F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG1.m_171599_("leftArmSleeveWideG1", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.22F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG1.m_171599_("leftArmSlimG1", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(-0.03F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG1.m_171599_("leftArmSleeveSlimG1", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.22F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Same tree as armGhost1, with the pivot value doubled from -0.5236 to -1.0472.
      PartDefinition armGhost2 = armRotor.m_171599_("armGhost2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.0472F, 0.0F));
      PartDefinition rightRotorArmG2 = armGhost2.m_171599_("rightRotorArmG2", CubeListBuilder.m_171558_(), PartPose.m_171423_(-5.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
      rightRotorArmG2.m_171599_("rightArmWideG2", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.06F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG2.m_171599_("rightArmSleeveWideG2", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.19F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG2.m_171599_("rightArmSlimG2", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(-0.06F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      rightRotorArmG2.m_171599_("rightArmSleeveSlimG2", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.19F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition leftRotorArmG2 = armGhost2.m_171599_("leftRotorArmG2", CubeListBuilder.m_171558_(), PartPose.m_171423_(5.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.5708F));
      leftRotorArmG2.m_171599_("leftArmWideG2", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(-0.06F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG2.m_171599_("leftArmSleeveWideG2", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.19F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG2.m_171599_("leftArmSlimG2", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(-0.06F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      leftRotorArmG2.m_171599_("leftArmSleeveSlimG2", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 12.0F, 4.0F, new CubeDeformation(0.19F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // These five children are added with no cubes, so nothing is drawn for them.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

      return LayerDefinition.m_171565_(mesh, 64, 64);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Saved for m_7695_, which takes no entity argument of its own.
      this.renderedEntity = entity;
      // Called before super and before the armRotor writes below, so those writes are the last
      // ones applied this frame.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // The value grows without wrapping; at ageInTicks 20 it is 24.0, at 100 it is 120.0.
      this.armRotor.f_104204_ = ageInTicks * 1.2F;
      if (this.f_102817_) {
         // While f_102817_ is set, armRotor's offset becomes 6.0 instead of the 3.0 given in
         // createBodyLayer.
         this.armRotor.f_104201_ = 6.0F;
      }
   }

   @Override
   public void m_7695_(PoseStack matrix, VertexConsumer vertices, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      LivingEntity entity = this.renderedEntity;
      // Must run before any draw so that every arm tree, copies included, shows the matching wide
      // or slim cubes.
      this.showSkinParts(entity);
      // Both copies are hidden during the main draw below, so they are never drawn opaque with the
      // body; they are drawn only through drawGhost.
      this.armGhost1.f_104207_ = false;
      this.armGhost2.f_104207_ = false;
      this.f_102810_.m_104306_(matrix, vertices, packedLight, packedOverlay, red, green, blue, alpha);
      // With no entity there is no skin to build the translucent buffer from, so only the main
      // arms are drawn; the flags are still set back to true.
      if (entity == null) {
         this.armGhost1.f_104207_ = true;
         this.armGhost2.f_104207_ = true;
      } else {
         // The coat and the copies go to buffers reached through the Minecraft client instance
         // rather than to the vertices argument.
         MultiBufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();

         // Runs only when ArmCoating.onMainArm yields an overlay; the right rotor arm is picked
         // when m_5737_ returns RIGHT, otherwise the left one.
         ArmCoating.onMainArm(entity).ifPresent(overlay -> {
            ModelPart arm = entity.m_5737_() == HumanoidArm.RIGHT ? this.rightRotorArm : this.leftRotorArm;
            // Applying f_102810_ and then armRotor inside a push and pop puts the coat where the
            // arm was drawn and leaves the matrix unchanged for the copies after it.
            matrix.m_85836_();
            this.f_102810_.m_104299_(matrix);
            this.armRotor.m_104299_(matrix);
            ArmCoating.coat(arm, overlay, matrix, buffers, packedLight);
            matrix.m_85849_();
         });

         // The copies must be visible again before drawGhost, or drawing their parts would output
         // nothing.
         this.armGhost1.f_104207_ = true;
         this.armGhost2.f_104207_ = true;
         // One translucent consumer built from the entity's skin serves both copies.
         VertexConsumer translucent = buffers.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
         // With alpha 1.0 the first copy is drawn at 0.45 and the second at 0.22; the colour
         // passed to drawGhost is fixed at white, ignoring red, green and blue.
         drawGhost(matrix, translucent, packedLight, packedOverlay, alpha * 0.45F, this.armGhost1, this.f_102810_, this.armRotor);
         drawGhost(matrix, translucent, packedLight, packedOverlay, alpha * 0.22F, this.armGhost2, this.f_102810_, this.armRotor);
      }
   }

   private void showSkinParts(@Nullable LivingEntity entity) {
      // A null entity or a non-player fails the instanceof check, giving wide arms with both
      // sleeves shown.
      boolean slim = isSlimArms(entity);
      boolean rightSleeve = true;
      boolean leftSleeve = true;
      if (entity instanceof AbstractClientPlayer player) {
         rightSleeve = player.m_36170_(PlayerModelPart.RIGHT_SLEEVE);
         leftSleeve = player.m_36170_(PlayerModelPart.LEFT_SLEEVE);
      }

      for (int i = 0; i < this.skinParts.length; i++) {
         // Even rows are right arms, so they take rightSleeve; for example, a slim player with the
         // left sleeve off shows only the slim cube, index 2, in rows 1, 3 and 5.
         boolean sleeve = i % 2 == 0 ? rightSleeve : leftSleeve;
         ModelPart[] parts = this.skinParts[i];
         parts[0].f_104207_ = !slim;
         // Exactly one arm cube is shown per row, and its sleeve only when the matching flag
         // allows it.
         parts[1].f_104207_ = !slim && sleeve;
         parts[2].f_104207_ = slim;
         parts[3].f_104207_ = slim && sleeve;
      }
   }

   public boolean renderFirstPersonArm(
      PoseStack matrix,
      VertexConsumer vertices,
      int packedLight,
      int packedOverlay,
      float red,
      float green,
      float blue,
      float alpha,
      HumanoidArm side,
      boolean onArm
   ) {
      // Draws nothing and returns false unless onArm is set; otherwise the result of
      // FirstPersonLimbs.graftedLeg, called with a null last argument, is returned as is.
      if (!onArm) {
         return false;
      } else {
         return FirstPersonLimbs.graftedLeg(matrix, vertices, packedLight, packedOverlay, red, green, blue, alpha, side, null);
      }
   }

   /**
    * Returns false for every entity, whatever its state.
    */
   public boolean graftOnHands(LivingEntity entity) {
      return false;
   }

   public void renderGraftOn(
         LivingEntity entity,
         ModelPart hand,
         HumanoidArm side,
         PoseStack matrix,
         MultiBufferSource buffers,
         int packedLight,
         @Nullable AbilityOverlay overlay
   ) {
      // no-op: arms are part of the morph body, not a grafted hand
   }

   /**
    * outerParents are applied in the order given, outermost first, so the caller passes f_102810_
    * then armRotor to place the copy as it sits in the hierarchy.
    */
   private static void drawGhost(
      PoseStack matrix,
      VertexConsumer vertices,
      int packedLight,
      int packedOverlay,
      float alpha,
      ModelPart arm,
      ModelPart... outerParents
   ) {
      // The push and pop pair keeps the parent transforms applied here from leaking into the
      // caller's matrix.
      matrix.m_85836_();

      for (ModelPart outer : outerParents) {
         outer.m_104299_(matrix);
      }

      arm.m_104306_(matrix, vertices, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, alpha);
      matrix.m_85849_();
   }

   private static boolean isSlimArms(@Nullable LivingEntity entity) {
      // Only a client player whose m_108564_ value equals "slim" counts as slim; equals on the
      // literal also makes a null value return false.
      return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
   }
}
