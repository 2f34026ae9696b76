/*
 * Builds an egg-like shell model for a living entity and shows its crack overlays according to a
 * public crack value. The shell is five stacked rings of thin wall boxes, and each ring is closed
 * at its four corners by boxes turned 45 degrees about the vertical axis, all hanging from the
 * body part. Five more parts, stage0 to stage4, repeat every ring wall and corner box with larger
 * inflation each time. createBodyLayer defines the geometry and the part names, and the
 * constructor looks up those same names in an already built root and keeps handles to them. Both
 * the pose setup and the render method call showCracks, so overlay visibility always follows
 * crack. Render draws only the body subtree; head, arms and legs are defined with no boxes.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Generic over the entity type, but nothing in this class reads the entity itself; the pose method
 * only passes it on to the inherited pose logic unchanged.
 */
public class TamaTamaEggModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   /**
    * Key built from the namespace inomissing, the path tama_tama_egg and the layer name main. It
    * is public, static and final, so every user shares one instance and no one has to rebuild the
    * key by hand.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tama_tama_egg"), "main");
   /**
    * Crack progress read by showCracks on every pose setup and every render. It is public and not
    * final, so it can be written from outside between frames. Values at or below 0.1 show no
    * overlay and values above 0.9 show all five. NaN compares false against every threshold and so
    * shows none. Nothing clamps it, so values above 1 behave like 1 and negative values behave
    * like 0.
    */
   public float crack;
   /**
    * Parent of every ring, corner and stage part. It is the body's child named shell, so it moves
    * with the body and is drawn whenever render draws the body.
    */
   private final ModelPart shell;
   /**
    * Top ring and the widest of the five. It has four straight walls from y 5 to 7.25, plus
    * sixteen short boxes that rise as high as y 2.5 and give the upper edge an uneven rim.
    */
   private final ModelPart layer0;
   /**
    * The four corner handles of each ring share one index scheme. The first digit is the ring, and
    * the second runs 0 to 3 through the corners at (-x,-z), (+x,-z), (+x,+z) and (-x,+z), the same
    * order used in createBodyLayer.
    */
   private final ModelPart corner00;
   private final ModelPart corner01;
   private final ModelPart corner02;
   private final ModelPart corner03;
   /**
    * Second ring, spanning y 7.25 to 9.5, set slightly inward from the top ring on every side.
    */
   private final ModelPart layer1;
   private final ModelPart corner10;
   private final ModelPart corner11;
   private final ModelPart corner12;
   private final ModelPart corner13;
   /**
    * Third ring, spanning y 9.5 to 11.5.
    */
   private final ModelPart layer2;
   private final ModelPart corner20;
   private final ModelPart corner21;
   private final ModelPart corner22;
   private final ModelPart corner23;
   /**
    * Fourth ring, spanning y 11.5 to 13.25.
    */
   private final ModelPart layer3;
   private final ModelPart corner30;
   private final ModelPart corner31;
   private final ModelPart corner32;
   private final ModelPart corner33;
   /**
    * Bottom ring, spanning y 13.25 to 14.75, and the narrowest. Its front wall is 5 wide against
    * 7.5 for the top ring, which tapers the shell toward larger y.
    */
   private final ModelPart layer4;
   private final ModelPart corner40;
   private final ModelPart corner41;
   private final ModelPart corner42;
   private final ModelPart corner43;
   /**
    * First crack overlay, visible only when crack exceeds 0.1. It covers the walls of all five
    * rings at once. Its twenty corner children, named by ring then corner like the base corners,
    * hide with it because they hang from it.
    */
   private final ModelPart stage0;
   private final ModelPart stage0Corner00;
   private final ModelPart stage0Corner01;
   private final ModelPart stage0Corner02;
   private final ModelPart stage0Corner03;
   private final ModelPart stage0Corner10;
   private final ModelPart stage0Corner11;
   private final ModelPart stage0Corner12;
   private final ModelPart stage0Corner13;
   private final ModelPart stage0Corner20;
   private final ModelPart stage0Corner21;
   private final ModelPart stage0Corner22;
   private final ModelPart stage0Corner23;
   private final ModelPart stage0Corner30;
   private final ModelPart stage0Corner31;
   private final ModelPart stage0Corner32;
   private final ModelPart stage0Corner33;
   private final ModelPart stage0Corner40;
   private final ModelPart stage0Corner41;
   private final ModelPart stage0Corner42;
   private final ModelPart stage0Corner43;
   /**
    * Second overlay, shown above 0.3 and inflated by 0.07, so it sits just outside stage0's
    * surfaces wherever both are shown.
    */
   private final ModelPart stage1;
   private final ModelPart stage1Corner00;
   private final ModelPart stage1Corner01;
   private final ModelPart stage1Corner02;
   private final ModelPart stage1Corner03;
   private final ModelPart stage1Corner10;
   private final ModelPart stage1Corner11;
   private final ModelPart stage1Corner12;
   private final ModelPart stage1Corner13;
   private final ModelPart stage1Corner20;
   private final ModelPart stage1Corner21;
   private final ModelPart stage1Corner22;
   private final ModelPart stage1Corner23;
   private final ModelPart stage1Corner30;
   private final ModelPart stage1Corner31;
   private final ModelPart stage1Corner32;
   private final ModelPart stage1Corner33;
   private final ModelPart stage1Corner40;
   private final ModelPart stage1Corner41;
   private final ModelPart stage1Corner42;
   private final ModelPart stage1Corner43;
   /**
    * Third overlay, shown above 0.5 and inflated by 0.1; its corner fields follow the same
    * ring-then-corner naming.
    */
   private final ModelPart stage2;
   private final ModelPart stage2Corner00;
   private final ModelPart stage2Corner01;
   private final ModelPart stage2Corner02;
   private final ModelPart stage2Corner03;
   private final ModelPart stage2Corner10;
   private final ModelPart stage2Corner11;
   private final ModelPart stage2Corner12;
   private final ModelPart stage2Corner13;
   private final ModelPart stage2Corner20;
   private final ModelPart stage2Corner21;
   private final ModelPart stage2Corner22;
   private final ModelPart stage2Corner23;
   private final ModelPart stage2Corner30;
   private final ModelPart stage2Corner31;
   private final ModelPart stage2Corner32;
   private final ModelPart stage2Corner33;
   private final ModelPart stage2Corner40;
   private final ModelPart stage2Corner41;
   private final ModelPart stage2Corner42;
   private final ModelPart stage2Corner43;
   /**
    * Fourth overlay, shown above 0.7 and inflated by 0.13.
    */
   private final ModelPart stage3;
   private final ModelPart stage3Corner00;
   private final ModelPart stage3Corner01;
   private final ModelPart stage3Corner02;
   private final ModelPart stage3Corner03;
   private final ModelPart stage3Corner10;
   private final ModelPart stage3Corner11;
   private final ModelPart stage3Corner12;
   private final ModelPart stage3Corner13;
   private final ModelPart stage3Corner20;
   private final ModelPart stage3Corner21;
   private final ModelPart stage3Corner22;
   private final ModelPart stage3Corner23;
   private final ModelPart stage3Corner30;
   private final ModelPart stage3Corner31;
   private final ModelPart stage3Corner32;
   private final ModelPart stage3Corner33;
   private final ModelPart stage3Corner40;
   private final ModelPart stage3Corner41;
   private final ModelPart stage3Corner42;
   private final ModelPart stage3Corner43;
   /**
    * Fifth overlay, shown above 0.9 and inflated by 0.16. It is the outermost of all the shell
    * surfaces.
    */
   private final ModelPart stage4;
   private final ModelPart stage4Corner00;
   private final ModelPart stage4Corner01;
   private final ModelPart stage4Corner02;
   private final ModelPart stage4Corner03;
   private final ModelPart stage4Corner10;
   private final ModelPart stage4Corner11;
   private final ModelPart stage4Corner12;
   private final ModelPart stage4Corner13;
   private final ModelPart stage4Corner20;
   private final ModelPart stage4Corner21;
   private final ModelPart stage4Corner22;
   private final ModelPart stage4Corner23;
   private final ModelPart stage4Corner30;
   private final ModelPart stage4Corner31;
   private final ModelPart stage4Corner32;
   private final ModelPart stage4Corner33;
   private final ModelPart stage4Corner40;
   private final ModelPart stage4Corner41;
   private final ModelPart stage4Corner42;
   private final ModelPart stage4Corner43;

   /**
    * Takes an already built root whose tree matches createBodyLayer and hands it to the
    * superclass. It then walks down from the body part to fetch and store every named child. No
    * geometry is created here; the constructor only keeps handles to parts that already exist in
    * root.
    */
   public TamaTamaEggModel(ModelPart root) {
      // The superclass receives the root first, and the body part read on the next line comes from
      // it, so this call has to precede every lookup.
      super(root);
      // f_102810_ holds the part that createBodyLayer registers as body, because shell is defined
      // there as a child of body. Every lookup below is made relative to it.
      this.shell = this.f_102810_.m_171324_("shell");
      // Rings and base corners are all direct children of shell, so each one is looked up on
      // shell. Each string must equal the name passed in createBodyLayer, so renaming a part means
      // editing both places.
      this.layer0 = this.shell.m_171324_("layer0");
      // Part names put an underscore between the two digits, as in corner0_0, while the field
      // names drop it; the strings, not the fields, have to match the definition.
      this.corner00 = this.shell.m_171324_("corner0_0");
      this.corner01 = this.shell.m_171324_("corner0_1");
      this.corner02 = this.shell.m_171324_("corner0_2");
      this.corner03 = this.shell.m_171324_("corner0_3");
      // Ring and corner lookups interleave in the same order as the definitions; the order itself
      // has no effect, since each lookup is by name.
      this.layer1 = this.shell.m_171324_("layer1");
      this.corner10 = this.shell.m_171324_("corner1_0");
      this.corner11 = this.shell.m_171324_("corner1_1");
      this.corner12 = this.shell.m_171324_("corner1_2");
      this.corner13 = this.shell.m_171324_("corner1_3");
      this.layer2 = this.shell.m_171324_("layer2");
      this.corner20 = this.shell.m_171324_("corner2_0");
      this.corner21 = this.shell.m_171324_("corner2_1");
      this.corner22 = this.shell.m_171324_("corner2_2");
      this.corner23 = this.shell.m_171324_("corner2_3");
      this.layer3 = this.shell.m_171324_("layer3");
      this.corner30 = this.shell.m_171324_("corner3_0");
      this.corner31 = this.shell.m_171324_("corner3_1");
      this.corner32 = this.shell.m_171324_("corner3_2");
      this.corner33 = this.shell.m_171324_("corner3_3");
      this.layer4 = this.shell.m_171324_("layer4");
      this.corner40 = this.shell.m_171324_("corner4_0");
      this.corner41 = this.shell.m_171324_("corner4_1");
      this.corner42 = this.shell.m_171324_("corner4_2");
      this.corner43 = this.shell.m_171324_("corner4_3");
      // Stage parts are children of shell, but their corners are children of the stage part. From
      // here the lookups therefore use this.stage0 as the parent, and looking a stage corner up on
      // shell would not find it under that name.
      this.stage0 = this.shell.m_171324_("stage0");
      // The stage corner strings carry a stage0_ prefix, so they stay distinct from the base
      // corner names even though both sets describe the same positions.
      this.stage0Corner00 = this.stage0.m_171324_("stage0_corner0_0");
      this.stage0Corner01 = this.stage0.m_171324_("stage0_corner0_1");
      this.stage0Corner02 = this.stage0.m_171324_("stage0_corner0_2");
      this.stage0Corner03 = this.stage0.m_171324_("stage0_corner0_3");
      this.stage0Corner10 = this.stage0.m_171324_("stage0_corner1_0");
      this.stage0Corner11 = this.stage0.m_171324_("stage0_corner1_1");
      this.stage0Corner12 = this.stage0.m_171324_("stage0_corner1_2");
      this.stage0Corner13 = this.stage0.m_171324_("stage0_corner1_3");
      this.stage0Corner20 = this.stage0.m_171324_("stage0_corner2_0");
      this.stage0Corner21 = this.stage0.m_171324_("stage0_corner2_1");
      this.stage0Corner22 = this.stage0.m_171324_("stage0_corner2_2");
      this.stage0Corner23 = this.stage0.m_171324_("stage0_corner2_3");
      this.stage0Corner30 = this.stage0.m_171324_("stage0_corner3_0");
      this.stage0Corner31 = this.stage0.m_171324_("stage0_corner3_1");
      this.stage0Corner32 = this.stage0.m_171324_("stage0_corner3_2");
      this.stage0Corner33 = this.stage0.m_171324_("stage0_corner3_3");
      this.stage0Corner40 = this.stage0.m_171324_("stage0_corner4_0");
      this.stage0Corner41 = this.stage0.m_171324_("stage0_corner4_1");
      this.stage0Corner42 = this.stage0.m_171324_("stage0_corner4_2");
      this.stage0Corner43 = this.stage0.m_171324_("stage0_corner4_3");
      // Same pattern for stage1: the parent comes from shell, and its twenty corners come from
      // stage1 with names prefixed stage1_.
      this.stage1 = this.shell.m_171324_("stage1");
      this.stage1Corner00 = this.stage1.m_171324_("stage1_corner0_0");
      this.stage1Corner01 = this.stage1.m_171324_("stage1_corner0_1");
      this.stage1Corner02 = this.stage1.m_171324_("stage1_corner0_2");
      this.stage1Corner03 = this.stage1.m_171324_("stage1_corner0_3");
      this.stage1Corner10 = this.stage1.m_171324_("stage1_corner1_0");
      this.stage1Corner11 = this.stage1.m_171324_("stage1_corner1_1");
      this.stage1Corner12 = this.stage1.m_171324_("stage1_corner1_2");
      this.stage1Corner13 = this.stage1.m_171324_("stage1_corner1_3");
      this.stage1Corner20 = this.stage1.m_171324_("stage1_corner2_0");
      this.stage1Corner21 = this.stage1.m_171324_("stage1_corner2_1");
      this.stage1Corner22 = this.stage1.m_171324_("stage1_corner2_2");
      this.stage1Corner23 = this.stage1.m_171324_("stage1_corner2_3");
      this.stage1Corner30 = this.stage1.m_171324_("stage1_corner3_0");
      this.stage1Corner31 = this.stage1.m_171324_("stage1_corner3_1");
      this.stage1Corner32 = this.stage1.m_171324_("stage1_corner3_2");
      this.stage1Corner33 = this.stage1.m_171324_("stage1_corner3_3");
      this.stage1Corner40 = this.stage1.m_171324_("stage1_corner4_0");
      this.stage1Corner41 = this.stage1.m_171324_("stage1_corner4_1");
      this.stage1Corner42 = this.stage1.m_171324_("stage1_corner4_2");
      this.stage1Corner43 = this.stage1.m_171324_("stage1_corner4_3");
      // stage2 and its corners, looked up the same way with the stage2_ prefix.
      this.stage2 = this.shell.m_171324_("stage2");
      this.stage2Corner00 = this.stage2.m_171324_("stage2_corner0_0");
      this.stage2Corner01 = this.stage2.m_171324_("stage2_corner0_1");
      this.stage2Corner02 = this.stage2.m_171324_("stage2_corner0_2");
      this.stage2Corner03 = this.stage2.m_171324_("stage2_corner0_3");
      this.stage2Corner10 = this.stage2.m_171324_("stage2_corner1_0");
      this.stage2Corner11 = this.stage2.m_171324_("stage2_corner1_1");
      this.stage2Corner12 = this.stage2.m_171324_("stage2_corner1_2");
      this.stage2Corner13 = this.stage2.m_171324_("stage2_corner1_3");
      this.stage2Corner20 = this.stage2.m_171324_("stage2_corner2_0");
      this.stage2Corner21 = this.stage2.m_171324_("stage2_corner2_1");
      this.stage2Corner22 = this.stage2.m_171324_("stage2_corner2_2");
      this.stage2Corner23 = this.stage2.m_171324_("stage2_corner2_3");
      this.stage2Corner30 = this.stage2.m_171324_("stage2_corner3_0");
      this.stage2Corner31 = this.stage2.m_171324_("stage2_corner3_1");
      this.stage2Corner32 = this.stage2.m_171324_("stage2_corner3_2");
      this.stage2Corner33 = this.stage2.m_171324_("stage2_corner3_3");
      this.stage2Corner40 = this.stage2.m_171324_("stage2_corner4_0");
      this.stage2Corner41 = this.stage2.m_171324_("stage2_corner4_1");
      this.stage2Corner42 = this.stage2.m_171324_("stage2_corner4_2");
      this.stage2Corner43 = this.stage2.m_171324_("stage2_corner4_3");
      // stage3 and its corners, with the stage3_ prefix.
      this.stage3 = this.shell.m_171324_("stage3");
      this.stage3Corner00 = this.stage3.m_171324_("stage3_corner0_0");
      this.stage3Corner01 = this.stage3.m_171324_("stage3_corner0_1");
      this.stage3Corner02 = this.stage3.m_171324_("stage3_corner0_2");
      this.stage3Corner03 = this.stage3.m_171324_("stage3_corner0_3");
      this.stage3Corner10 = this.stage3.m_171324_("stage3_corner1_0");
      this.stage3Corner11 = this.stage3.m_171324_("stage3_corner1_1");
      this.stage3Corner12 = this.stage3.m_171324_("stage3_corner1_2");
      this.stage3Corner13 = this.stage3.m_171324_("stage3_corner1_3");
      this.stage3Corner20 = this.stage3.m_171324_("stage3_corner2_0");
      this.stage3Corner21 = this.stage3.m_171324_("stage3_corner2_1");
      this.stage3Corner22 = this.stage3.m_171324_("stage3_corner2_2");
      this.stage3Corner23 = this.stage3.m_171324_("stage3_corner2_3");
      this.stage3Corner30 = this.stage3.m_171324_("stage3_corner3_0");
      this.stage3Corner31 = this.stage3.m_171324_("stage3_corner3_1");
      this.stage3Corner32 = this.stage3.m_171324_("stage3_corner3_2");
      this.stage3Corner33 = this.stage3.m_171324_("stage3_corner3_3");
      this.stage3Corner40 = this.stage3.m_171324_("stage3_corner4_0");
      this.stage3Corner41 = this.stage3.m_171324_("stage3_corner4_1");
      this.stage3Corner42 = this.stage3.m_171324_("stage3_corner4_2");
      this.stage3Corner43 = this.stage3.m_171324_("stage3_corner4_3");
      // stage4 and its corners, with the stage4_ prefix; this is the last group the constructor
      // needs.
      this.stage4 = this.shell.m_171324_("stage4");
      this.stage4Corner00 = this.stage4.m_171324_("stage4_corner0_0");
      this.stage4Corner01 = this.stage4.m_171324_("stage4_corner0_1");
      this.stage4Corner02 = this.stage4.m_171324_("stage4_corner0_2");
      this.stage4Corner03 = this.stage4.m_171324_("stage4_corner0_3");
      this.stage4Corner10 = this.stage4.m_171324_("stage4_corner1_0");
      this.stage4Corner11 = this.stage4.m_171324_("stage4_corner1_1");
      this.stage4Corner12 = this.stage4.m_171324_("stage4_corner1_2");
      this.stage4Corner13 = this.stage4.m_171324_("stage4_corner1_3");
      this.stage4Corner20 = this.stage4.m_171324_("stage4_corner2_0");
      this.stage4Corner21 = this.stage4.m_171324_("stage4_corner2_1");
      this.stage4Corner22 = this.stage4.m_171324_("stage4_corner2_2");
      this.stage4Corner23 = this.stage4.m_171324_("stage4_corner2_3");
      this.stage4Corner30 = this.stage4.m_171324_("stage4_corner3_0");
      this.stage4Corner31 = this.stage4.m_171324_("stage4_corner3_1");
      this.stage4Corner32 = this.stage4.m_171324_("stage4_corner3_2");
      this.stage4Corner33 = this.stage4.m_171324_("stage4_corner3_3");
      this.stage4Corner40 = this.stage4.m_171324_("stage4_corner4_0");
      this.stage4Corner41 = this.stage4.m_171324_("stage4_corner4_1");
      this.stage4Corner42 = this.stage4.m_171324_("stage4_corner4_2");
      this.stage4Corner43 = this.stage4.m_171324_("stage4_corner4_3");
   }

   /**
    * Defines the whole part tree: the default humanoid mesh, an empty head, empty arms and legs,
    * and under body a shell. The shell holds five base rings, twenty base corners and five
    * inflated stage overlays with twenty corners each. Each box is given as origin x, y, z, then
    * size x, y, z, then a deformation, and is preceded by its texture offset on a 128 by 128
    * sheet.
    */
   public static LayerDefinition createBodyLayer() {
      // Starts from the standard humanoid mesh with no extra inflation and no y offset, so every
      // standard part exists before the calls below register their own versions.
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      // Every later part hangs from this root, either directly or through body and shell.
      PartDefinition root = mesh.m_171576_();
      // The head is registered with no boxes at the origin, so nothing is drawn for it.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The body has no boxes of its own either; it only carries shell and, through it, all the
      // egg geometry.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The shell pivot sits 12 units down the body, while every ring and stage below is posed at
      // y -12. The two offsets cancel, so the box y values read directly as body coordinates; the
      // pivot position only matters if shell is rotated.
      PartDefinition shell = body.m_171599_("shell", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, 0.0F));
      // Top ring walls: front at z -5.25 to -4.5 and back at z 4.5 to 5.25, both spanning x -3.75
      // to 3.75; left at x -6 to -5.25 and right at x 5.25 to 6, both spanning z -3 to 3. All four
      // are 2.25 tall from y 5. The other sixteen boxes, four per wall, reach up to y 2.5 on the
      // left side and form the jagged rim. None of them has a copy in the stage overlays.
      shell.m_171599_("layer0", CubeListBuilder.m_171558_().m_171514_(74, 49).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(91, 49).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.0F)).m_171514_(14, 0).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.0F)).m_171514_(48, 89).m_171488_(-3.5F, 4.25F, -5.25F, 3.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171514_(80, 89).m_171488_(-2.525F, 3.0F, -5.25F, 1.3F, 1.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(56, 89).m_171488_(0.375F, 4.0F, -5.25F, 3.125F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(110, 89).m_171488_(1.5625F, 3.0F, -5.25F, 1.25F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(64, 89).m_171488_(0.25F, 4.0F, 4.5F, 3.25F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(85, 89).m_171488_(0.975F, 3.0F, 4.5F, 1.3F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(72, 89).m_171488_(-3.5F, 4.0F, 4.5F, 3.125F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(114, 89).m_171488_(-2.5625F, 3.25F, 4.5F, 1.25F, 0.75F, 0.75F, new CubeDeformation(0.0F)).m_171514_(108, 45).m_171488_(-6.0F, 4.0F, 0.25F, 0.75F, 1.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(36, 89).m_171488_(-6.0F, 2.5F, 1.0F, 0.75F, 1.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(115, 45).m_171488_(-6.0F, 4.0F, -2.75F, 0.75F, 1.0F, 2.375F, new CubeDeformation(0.0F)).m_171514_(40, 89).m_171488_(-6.0F, 2.75F, -1.7875F, 0.75F, 1.25F, 0.95F, new CubeDeformation(0.0F)).m_171514_(0, 49).m_171488_(5.25F, 4.0F, -2.75F, 0.75F, 1.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(118, 89).m_171488_(5.25F, 3.0F, -1.75F, 0.75F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(7, 49).m_171488_(5.25F, 4.25F, 0.375F, 0.75F, 0.75F, 2.375F, new CubeDeformation(0.0F)).m_171514_(44, 89).m_171488_(5.25F, 3.0F, 0.8375F, 0.75F, 1.25F, 0.95F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Corner between the front and left walls, turned 0.7854 radians (45 degrees) about y. The
      // wall ends it bridges, measured on the wall centre lines, are at (-3.75, -4.875) and
      // (-5.625, -3), 1.875 apart on each axis, a diagonal of about 2.65. The box is 3.432 wide
      // and centred on its pivot, so both ends run into the walls and leave no gap. The pivot is
      // 0.075 inward on each axis from the midpoint (-4.6875, -3.9375). Two small boxes continue
      // the jagged rim across the corner.
      shell.m_171599_("corner0_0", CubeListBuilder.m_171558_().m_171514_(20, 41).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.0F)).m_171514_(90, 89).m_171488_(-0.858F, 4.24F, -0.365F, 1.716F, 0.75F, 0.73F, new CubeDeformation(0.0F)).m_171514_(122, 89).m_171488_(-0.5313F, 3.49F, -0.365F, 0.7627F, 0.75F, 0.73F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.6125F, -12.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      // Mirror of corner0_0 across x, hence the negated rotation. Taking the four corners in
      // order, each start y is 0.003 smaller and each height 0.006 larger (4.99, 4.987, 4.984,
      // 4.981 with 2.27 to 2.288). All four therefore reach past the ring's y range of 5 to 7.25
      // by between 0.01 and 0.019 at each end.
      shell.m_171599_("corner0_1", CubeListBuilder.m_171558_().m_171514_(29, 41).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.0F)).m_171514_(95, 89).m_171488_(-0.858F, 3.99F, -0.365F, 1.716F, 0.997F, 0.73F, new CubeDeformation(0.0F)).m_171514_(125, 89).m_171488_(-0.4313F, 2.99F, -0.365F, 0.7627F, 1.0F, 0.73F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.6125F, -12.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      // Rotated -2.3562 radians, which is corner0_0's 0.7854 plus a half turn. Together with its
      // pivot at (+x,+z), this makes it exactly corner0_0 turned half a turn about the ring's
      // centre axis, so it meets the back and right walls just as corner0_0 meets the front and
      // left.
      shell.m_171599_("corner0_2", CubeListBuilder.m_171558_().m_171514_(38, 41).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.0F)).m_171514_(100, 89).m_171488_(-0.858F, 4.24F, -0.365F, 1.716F, 0.744F, 0.73F, new CubeDeformation(0.0F)).m_171514_(0, 92).m_171488_(-0.3313F, 2.99F, -0.365F, 0.7627F, 1.25F, 0.73F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.6125F, -12.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      // Likewise, this corner is corner0_1 turned a half turn: -0.7854 plus pi gives 2.3562.
      shell.m_171599_("corner0_3", CubeListBuilder.m_171558_().m_171514_(47, 41).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.0F)).m_171514_(105, 89).m_171488_(-0.858F, 3.99F, -0.365F, 1.716F, 0.991F, 0.73F, new CubeDeformation(0.0F)).m_171514_(3, 92).m_171488_(-0.2313F, 3.24F, -0.365F, 0.7627F, 0.75F, 0.73F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.6125F, -12.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      // Second ring, 2.25 tall from y 7.25. The front and back walls sit 0.25 further in than the
      // top ring's, and the sides sit 0.125 further in. The back and right walls are 0.01 shorter
      // than the front and left (6.74 against 6.75, 4.99 against 5), 0.005 at each end.
      shell.m_171599_("layer1", CubeListBuilder.m_171558_().m_171514_(34, 56).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(49, 56).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.0F)).m_171514_(42, 9).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.0F)).m_171514_(54, 9).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // This corner bridges wall ends at (-3.375, -4.625) and (-5.5, -2.5), 2.125 apart per axis,
      // a diagonal of about 3.0 against a 3.7855 box. The pivot is again 0.075 inward of the
      // midpoint (-4.4375, -3.5625). From this ring down each corner is a single box, with the
      // same 0.003 and 0.006 y steps as ring one.
      shell.m_171599_("corner1_0", CubeListBuilder.m_171558_().m_171514_(21, 32).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3625F, -12.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      shell.m_171599_("corner1_1", CubeListBuilder.m_171558_().m_171514_(31, 32).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.3625F, -12.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      shell.m_171599_("corner1_2", CubeListBuilder.m_171558_().m_171514_(41, 32).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.3625F, -12.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      shell.m_171599_("corner1_3", CubeListBuilder.m_171558_().m_171514_(51, 32).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.3625F, -12.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      // Third ring, 2 tall from y 9.5. The back and right walls are 0.02 shorter than the front
      // and left (6.23 against 6.25, 3.98 against 4), one step more than the ring above.
      shell.m_171599_("layer2", CubeListBuilder.m_171558_().m_171514_(90, 59).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(104, 59).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(60, 18).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(70, 18).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Pivot at (-4.1125, -2.9875), with the same 3.7855 box as ring two shifted down to span y
      // 9.49 to 11.51.
      shell.m_171599_("corner2_0", CubeListBuilder.m_171558_().m_171514_(72, 71).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1125F, -12.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      shell.m_171599_("corner2_1", CubeListBuilder.m_171558_().m_171514_(82, 71).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1125F, -12.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      shell.m_171599_("corner2_2", CubeListBuilder.m_171558_().m_171514_(92, 71).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1125F, -12.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      shell.m_171599_("corner2_3", CubeListBuilder.m_171558_().m_171514_(102, 71).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1125F, -12.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      // Fourth ring, 1.75 tall from y 11.5. The back and right walls are 0.03 shorter (5.47
      // against 5.5, 2.72 against 2.75).
      shell.m_171599_("layer3", CubeListBuilder.m_171558_().m_171514_(14, 65).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171514_(27, 65).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.0F)).m_171514_(60, 26).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.0F)).m_171514_(67, 26).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Pivot at (-3.7375, -2.3625), with the box spanning y 11.49 to 13.26, again reaching 0.01
      // past the ring at each end.
      shell.m_171599_("corner3_0", CubeListBuilder.m_171558_().m_171514_(112, 71).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.7375F, -12.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      shell.m_171599_("corner3_1", CubeListBuilder.m_171558_().m_171514_(0, 74).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.7375F, -12.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      shell.m_171599_("corner3_2", CubeListBuilder.m_171558_().m_171514_(10, 74).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.7375F, -12.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      shell.m_171599_("corner3_3", CubeListBuilder.m_171558_().m_171514_(20, 74).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.7375F, -12.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      // Bottom ring, 1.5 tall from y 13.25 to 14.75. The back and right walls are 0.04 shorter
      // (4.96 against 5, 1.71 against 1.75), so the shortening grows by 0.01 per ring going down.
      shell.m_171599_("layer4", CubeListBuilder.m_171558_().m_171514_(52, 68).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(64, 68).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(14, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.0F)).m_171514_(19, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Narrower 3.6088 box for the bottom ring. It bridges ends at (-2.5, -2.875) and (-4.5,
      // -0.875), 2 apart per axis. Its pivot (-3.425, -1.8) is once more 0.075 inward of the
      // midpoint (-3.5, -1.875).
      shell.m_171599_("corner4_0", CubeListBuilder.m_171558_().m_171514_(70, 83).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.425F, -12.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      shell.m_171599_("corner4_1", CubeListBuilder.m_171558_().m_171514_(79, 83).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.425F, -12.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      shell.m_171599_("corner4_2", CubeListBuilder.m_171558_().m_171514_(88, 83).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.425F, -12.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      shell.m_171599_("corner4_3", CubeListBuilder.m_171558_().m_171514_(97, 83).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.425F, -12.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // stage0 is a single part holding copies of all twenty ring walls, with the top ring taken
      // without its rim boxes. Each copy has the base wall's exact origin and size but is inflated
      // by 0.04 on every side and uses its own texture offset. Because it is posed at y -12 under
      // shell like the rings, its copies line up with the base walls, and the inflation puts their
      // faces 0.04 outside.
      PartDefinition stage0 = shell.m_171599_("stage0", CubeListBuilder.m_171558_().m_171514_(108, 49).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.04F)).m_171514_(0, 53).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.04F)).m_171514_(28, 0).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.04F)).m_171514_(42, 0).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.04F)).m_171514_(64, 56).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.04F)).m_171514_(79, 56).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.04F)).m_171514_(66, 9).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.04F)).m_171514_(78, 9).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.04F)).m_171514_(0, 62).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.04F)).m_171514_(14, 62).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.04F)).m_171514_(80, 18).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.04F)).m_171514_(90, 18).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.04F)).m_171514_(40, 65).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.04F)).m_171514_(53, 65).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.04F)).m_171514_(74, 26).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.04F)).m_171514_(81, 26).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.04F)).m_171514_(76, 68).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.04F)).m_171514_(88, 68).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.04F)).m_171514_(24, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.04F)).m_171514_(29, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.04F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Stage corners hang from stage0 rather than shell. stage0 already carries the y -12 offset,
      // so their pose y is 0 where the base corners use -12, and both end up in the same place.
      // Changing either offset alone would move these corners away from the walls they cover.
      stage0.m_171599_("stage0_corner0_0", CubeListBuilder.m_171558_().m_171514_(56, 41).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.6125F, 0.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner0_1", CubeListBuilder.m_171558_().m_171514_(65, 41).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.6125F, 0.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner0_2", CubeListBuilder.m_171558_().m_171514_(74, 41).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.6125F, 0.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner0_3", CubeListBuilder.m_171558_().m_171514_(83, 41).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.6125F, 0.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner1_0", CubeListBuilder.m_171558_().m_171514_(61, 32).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.3625F, 0.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner1_1", CubeListBuilder.m_171558_().m_171514_(71, 32).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.3625F, 0.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner1_2", CubeListBuilder.m_171558_().m_171514_(81, 32).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.3625F, 0.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner1_3", CubeListBuilder.m_171558_().m_171514_(91, 32).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.3625F, 0.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner2_0", CubeListBuilder.m_171558_().m_171514_(30, 74).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.1125F, 0.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner2_1", CubeListBuilder.m_171558_().m_171514_(40, 74).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.1125F, 0.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner2_2", CubeListBuilder.m_171558_().m_171514_(50, 74).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(4.1125F, 0.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner2_3", CubeListBuilder.m_171558_().m_171514_(60, 74).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-4.1125F, 0.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner3_0", CubeListBuilder.m_171558_().m_171514_(70, 74).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-3.7375F, 0.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner3_1", CubeListBuilder.m_171558_().m_171514_(80, 74).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(3.7375F, 0.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner3_2", CubeListBuilder.m_171558_().m_171514_(90, 74).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(3.7375F, 0.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner3_3", CubeListBuilder.m_171558_().m_171514_(100, 74).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-3.7375F, 0.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      // The bottom-ring corners of the overlay use the same 3.6088 box and pivots as corner4_0 to
      // corner4_3, so the whole lower rim is covered when stage0 shows.
      stage0.m_171599_("stage0_corner4_0", CubeListBuilder.m_171558_().m_171514_(106, 83).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-3.425F, 0.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner4_1", CubeListBuilder.m_171558_().m_171514_(115, 83).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(3.425F, 0.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      stage0.m_171599_("stage0_corner4_2", CubeListBuilder.m_171558_().m_171514_(0, 86).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(3.425F, 0.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      stage0.m_171599_("stage0_corner4_3", CubeListBuilder.m_171558_().m_171514_(9, 86).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.04F)), PartPose.m_171423_(-3.425F, 0.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // stage1 repeats stage0's boxes with inflation 0.07, 0.03 more than stage0, and with new
      // texture offsets. The 0.03 step continues up to 0.16 for stage4, so each overlay's faces
      // lie outside those of every lower stage.
      PartDefinition stage1 = shell.m_171599_("stage1", CubeListBuilder.m_171558_().m_171514_(17, 53).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.07F)).m_171514_(34, 53).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.07F)).m_171514_(56, 0).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.07F)).m_171514_(70, 0).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.07F)).m_171514_(94, 56).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.07F)).m_171514_(109, 56).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.07F)).m_171514_(90, 9).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.07F)).m_171514_(102, 9).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.07F)).m_171514_(28, 62).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.07F)).m_171514_(42, 62).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.07F)).m_171514_(100, 18).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.07F)).m_171514_(110, 18).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.07F)).m_171514_(66, 65).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.07F)).m_171514_(79, 65).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.07F)).m_171514_(88, 26).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.07F)).m_171514_(95, 26).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.07F)).m_171514_(100, 68).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.07F)).m_171514_(112, 68).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.07F)).m_171514_(34, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.07F)).m_171514_(39, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.07F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Same pivots and rotations as the base corners, with pose y 0 because stage1 already holds
      // the -12 offset.
      stage1.m_171599_("stage1_corner0_0", CubeListBuilder.m_171558_().m_171514_(92, 41).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.6125F, 0.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner0_1", CubeListBuilder.m_171558_().m_171514_(101, 41).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.6125F, 0.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner0_2", CubeListBuilder.m_171558_().m_171514_(110, 41).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.6125F, 0.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner0_3", CubeListBuilder.m_171558_().m_171514_(119, 41).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.6125F, 0.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner1_0", CubeListBuilder.m_171558_().m_171514_(101, 32).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.3625F, 0.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner1_1", CubeListBuilder.m_171558_().m_171514_(111, 32).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.3625F, 0.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner1_2", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.3625F, 0.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner1_3", CubeListBuilder.m_171558_().m_171514_(10, 37).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.3625F, 0.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner2_0", CubeListBuilder.m_171558_().m_171514_(110, 74).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.1125F, 0.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner2_1", CubeListBuilder.m_171558_().m_171514_(0, 77).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.1125F, 0.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner2_2", CubeListBuilder.m_171558_().m_171514_(10, 77).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(4.1125F, 0.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner2_3", CubeListBuilder.m_171558_().m_171514_(20, 77).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-4.1125F, 0.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner3_0", CubeListBuilder.m_171558_().m_171514_(30, 77).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-3.7375F, 0.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner3_1", CubeListBuilder.m_171558_().m_171514_(40, 77).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(3.7375F, 0.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner3_2", CubeListBuilder.m_171558_().m_171514_(50, 77).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(3.7375F, 0.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner3_3", CubeListBuilder.m_171558_().m_171514_(60, 77).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-3.7375F, 0.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner4_0", CubeListBuilder.m_171558_().m_171514_(18, 86).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-3.425F, 0.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner4_1", CubeListBuilder.m_171558_().m_171514_(27, 86).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(3.425F, 0.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      stage1.m_171599_("stage1_corner4_2", CubeListBuilder.m_171558_().m_171514_(36, 86).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(3.425F, 0.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      stage1.m_171599_("stage1_corner4_3", CubeListBuilder.m_171558_().m_171514_(45, 86).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.07F)), PartPose.m_171423_(-3.425F, 0.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // stage2 is the same geometry inflated by 0.1, with its own texture offsets.
      PartDefinition stage2 = shell.m_171599_("stage2", CubeListBuilder.m_171558_().m_171514_(51, 53).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.1F)).m_171514_(68, 53).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.1F)).m_171514_(84, 0).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.1F)).m_171514_(98, 0).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.1F)).m_171514_(0, 59).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.1F)).m_171514_(15, 59).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.1F)).m_171514_(114, 9).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.1F)).m_171514_(0, 18).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.1F)).m_171514_(56, 62).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.1F)).m_171514_(70, 62).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.1F)).m_171514_(0, 26).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.1F)).m_171514_(10, 26).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.1F)).m_171514_(92, 65).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.1F)).m_171514_(105, 65).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.1F)).m_171514_(102, 26).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.1F)).m_171514_(109, 26).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.1F)).m_171514_(0, 71).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.1F)).m_171514_(12, 71).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.1F)).m_171514_(44, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.1F)).m_171514_(49, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.1F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Corner positions match stage0 and stage1 exactly; only the inflation and texture offsets
      // differ.
      stage2.m_171599_("stage2_corner0_0", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.6125F, 0.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner0_1", CubeListBuilder.m_171558_().m_171514_(9, 45).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.6125F, 0.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner0_2", CubeListBuilder.m_171558_().m_171514_(18, 45).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.6125F, 0.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner0_3", CubeListBuilder.m_171558_().m_171514_(27, 45).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.6125F, 0.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner1_0", CubeListBuilder.m_171558_().m_171514_(20, 37).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.3625F, 0.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner1_1", CubeListBuilder.m_171558_().m_171514_(30, 37).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.3625F, 0.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner1_2", CubeListBuilder.m_171558_().m_171514_(40, 37).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.3625F, 0.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner1_3", CubeListBuilder.m_171558_().m_171514_(50, 37).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.3625F, 0.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner2_0", CubeListBuilder.m_171558_().m_171514_(70, 77).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.1125F, 0.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner2_1", CubeListBuilder.m_171558_().m_171514_(80, 77).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.1125F, 0.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner2_2", CubeListBuilder.m_171558_().m_171514_(90, 77).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(4.1125F, 0.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner2_3", CubeListBuilder.m_171558_().m_171514_(100, 77).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-4.1125F, 0.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner3_0", CubeListBuilder.m_171558_().m_171514_(110, 77).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-3.7375F, 0.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner3_1", CubeListBuilder.m_171558_().m_171514_(0, 80).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(3.7375F, 0.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner3_2", CubeListBuilder.m_171558_().m_171514_(10, 80).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(3.7375F, 0.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner3_3", CubeListBuilder.m_171558_().m_171514_(20, 80).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-3.7375F, 0.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner4_0", CubeListBuilder.m_171558_().m_171514_(54, 86).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-3.425F, 0.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner4_1", CubeListBuilder.m_171558_().m_171514_(63, 86).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(3.425F, 0.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      stage2.m_171599_("stage2_corner4_2", CubeListBuilder.m_171558_().m_171514_(72, 86).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(3.425F, 0.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      stage2.m_171599_("stage2_corner4_3", CubeListBuilder.m_171558_().m_171514_(81, 86).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.1F)), PartPose.m_171423_(-3.425F, 0.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // stage3 is the same geometry inflated by 0.13.
      PartDefinition stage3 = shell.m_171599_("stage3", CubeListBuilder.m_171558_().m_171514_(85, 53).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.13F)).m_171514_(102, 53).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.13F)).m_171514_(112, 0).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.13F)).m_171514_(0, 9).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.13F)).m_171514_(30, 59).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.13F)).m_171514_(45, 59).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.13F)).m_171514_(12, 18).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.13F)).m_171514_(24, 18).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.13F)).m_171514_(84, 62).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.13F)).m_171514_(98, 62).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.13F)).m_171514_(20, 26).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.13F)).m_171514_(30, 26).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.13F)).m_171514_(0, 68).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.13F)).m_171514_(13, 68).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.13F)).m_171514_(116, 26).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.13F)).m_171514_(0, 32).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.13F)).m_171514_(24, 71).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.13F)).m_171514_(36, 71).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.13F)).m_171514_(54, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.13F)).m_171514_(59, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.13F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Corners follow the same pivots, rotations and y steps as every other corner set.
      stage3.m_171599_("stage3_corner0_0", CubeListBuilder.m_171558_().m_171514_(36, 45).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.6125F, 0.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner0_1", CubeListBuilder.m_171558_().m_171514_(45, 45).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.6125F, 0.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner0_2", CubeListBuilder.m_171558_().m_171514_(54, 45).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.6125F, 0.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner0_3", CubeListBuilder.m_171558_().m_171514_(63, 45).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.6125F, 0.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner1_0", CubeListBuilder.m_171558_().m_171514_(60, 37).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.3625F, 0.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner1_1", CubeListBuilder.m_171558_().m_171514_(70, 37).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.3625F, 0.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner1_2", CubeListBuilder.m_171558_().m_171514_(80, 37).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.3625F, 0.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner1_3", CubeListBuilder.m_171558_().m_171514_(90, 37).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.3625F, 0.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner2_0", CubeListBuilder.m_171558_().m_171514_(30, 80).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.1125F, 0.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner2_1", CubeListBuilder.m_171558_().m_171514_(40, 80).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.1125F, 0.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner2_2", CubeListBuilder.m_171558_().m_171514_(50, 80).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(4.1125F, 0.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner2_3", CubeListBuilder.m_171558_().m_171514_(60, 80).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-4.1125F, 0.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner3_0", CubeListBuilder.m_171558_().m_171514_(70, 80).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-3.7375F, 0.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner3_1", CubeListBuilder.m_171558_().m_171514_(80, 80).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(3.7375F, 0.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner3_2", CubeListBuilder.m_171558_().m_171514_(90, 80).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(3.7375F, 0.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner3_3", CubeListBuilder.m_171558_().m_171514_(100, 80).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-3.7375F, 0.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner4_0", CubeListBuilder.m_171558_().m_171514_(90, 86).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-3.425F, 0.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner4_1", CubeListBuilder.m_171558_().m_171514_(99, 86).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(3.425F, 0.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      stage3.m_171599_("stage3_corner4_2", CubeListBuilder.m_171558_().m_171514_(108, 86).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(3.425F, 0.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      stage3.m_171599_("stage3_corner4_3", CubeListBuilder.m_171558_().m_171514_(117, 86).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.13F)), PartPose.m_171423_(-3.425F, 0.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // stage4 is the same geometry inflated by 0.16, the outermost layer. With all five shown,
      // its walls sit 0.16 outside the base walls on every face.
      PartDefinition stage4 = shell.m_171599_("stage4", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171488_(-3.75F, 5.0F, -5.25F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.16F)).m_171514_(17, 56).m_171488_(-3.75F, 5.0F, 4.5F, 7.5F, 2.25F, 0.75F, new CubeDeformation(0.16F)).m_171514_(14, 9).m_171488_(-6.0F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.16F)).m_171514_(28, 9).m_171488_(5.25F, 5.0F, -3.0F, 0.75F, 2.25F, 6.0F, new CubeDeformation(0.16F)).m_171514_(60, 59).m_171488_(-3.375F, 7.25F, -5.0F, 6.75F, 2.25F, 0.75F, new CubeDeformation(0.16F)).m_171514_(75, 59).m_171488_(-3.37F, 7.25F, 4.25F, 6.74F, 2.25F, 0.75F, new CubeDeformation(0.16F)).m_171514_(36, 18).m_171488_(-5.875F, 7.25F, -2.5F, 0.75F, 2.25F, 5.0F, new CubeDeformation(0.16F)).m_171514_(48, 18).m_171488_(5.125F, 7.25F, -2.495F, 0.75F, 2.25F, 4.99F, new CubeDeformation(0.16F)).m_171514_(112, 62).m_171488_(-3.125F, 9.5F, -4.5F, 6.25F, 2.0F, 0.75F, new CubeDeformation(0.16F)).m_171514_(0, 65).m_171488_(-3.115F, 9.5F, 3.75F, 6.23F, 2.0F, 0.75F, new CubeDeformation(0.16F)).m_171514_(40, 26).m_171488_(-5.625F, 9.5F, -2.0F, 0.75F, 2.0F, 4.0F, new CubeDeformation(0.16F)).m_171514_(50, 26).m_171488_(4.875F, 9.5F, -1.99F, 0.75F, 2.0F, 3.98F, new CubeDeformation(0.16F)).m_171514_(26, 68).m_171488_(-2.75F, 11.5F, -3.875F, 5.5F, 1.75F, 0.75F, new CubeDeformation(0.16F)).m_171514_(39, 68).m_171488_(-2.735F, 11.5F, 3.125F, 5.47F, 1.75F, 0.75F, new CubeDeformation(0.16F)).m_171514_(7, 32).m_171488_(-5.25F, 11.5F, -1.375F, 0.75F, 1.75F, 2.75F, new CubeDeformation(0.16F)).m_171514_(14, 32).m_171488_(4.5F, 11.5F, -1.36F, 0.75F, 1.75F, 2.72F, new CubeDeformation(0.16F)).m_171514_(48, 71).m_171488_(-2.5F, 13.25F, -3.25F, 5.0F, 1.5F, 0.75F, new CubeDeformation(0.16F)).m_171514_(60, 71).m_171488_(-2.48F, 13.25F, 2.5F, 4.96F, 1.5F, 0.75F, new CubeDeformation(0.16F)).m_171514_(64, 49).m_171488_(-4.875F, 13.25F, -0.875F, 0.75F, 1.5F, 1.75F, new CubeDeformation(0.16F)).m_171514_(69, 49).m_171488_(4.125F, 13.25F, -0.855F, 0.75F, 1.5F, 1.71F, new CubeDeformation(0.16F)), PartPose.m_171419_(0.0F, -12.0F, 0.0F));
      // Last corner set; its texture offsets fill the lower rows of the 128 by 128 sheet.
      stage4.m_171599_("stage4_corner0_0", CubeListBuilder.m_171558_().m_171514_(72, 45).m_171488_(-1.716F, 4.99F, -0.375F, 3.432F, 2.27F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.6125F, 0.0F, -3.8625F, 0.0F, 0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner0_1", CubeListBuilder.m_171558_().m_171514_(81, 45).m_171488_(-1.716F, 4.987F, -0.375F, 3.432F, 2.276F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.6125F, 0.0F, -3.8625F, 0.0F, -0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner0_2", CubeListBuilder.m_171558_().m_171514_(90, 45).m_171488_(-1.716F, 4.984F, -0.375F, 3.432F, 2.282F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.6125F, 0.0F, 3.8625F, 0.0F, -2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner0_3", CubeListBuilder.m_171558_().m_171514_(99, 45).m_171488_(-1.716F, 4.981F, -0.375F, 3.432F, 2.288F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.6125F, 0.0F, 3.8625F, 0.0F, 2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner1_0", CubeListBuilder.m_171558_().m_171514_(100, 37).m_171488_(-1.8928F, 7.24F, -0.375F, 3.7855F, 2.27F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.3625F, 0.0F, -3.4875F, 0.0F, 0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner1_1", CubeListBuilder.m_171558_().m_171514_(110, 37).m_171488_(-1.8928F, 7.237F, -0.375F, 3.7855F, 2.276F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.3625F, 0.0F, -3.4875F, 0.0F, -0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner1_2", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-1.8928F, 7.234F, -0.375F, 3.7855F, 2.282F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.3625F, 0.0F, 3.4875F, 0.0F, -2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner1_3", CubeListBuilder.m_171558_().m_171514_(10, 41).m_171488_(-1.8928F, 7.231F, -0.375F, 3.7855F, 2.288F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.3625F, 0.0F, 3.4875F, 0.0F, 2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner2_0", CubeListBuilder.m_171558_().m_171514_(110, 80).m_171488_(-1.8928F, 9.49F, -0.375F, 3.7855F, 2.02F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.1125F, 0.0F, -2.9875F, 0.0F, 0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner2_1", CubeListBuilder.m_171558_().m_171514_(0, 83).m_171488_(-1.8928F, 9.487F, -0.375F, 3.7855F, 2.026F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.1125F, 0.0F, -2.9875F, 0.0F, -0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner2_2", CubeListBuilder.m_171558_().m_171514_(10, 83).m_171488_(-1.8928F, 9.484F, -0.375F, 3.7855F, 2.032F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(4.1125F, 0.0F, 2.9875F, 0.0F, -2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner2_3", CubeListBuilder.m_171558_().m_171514_(20, 83).m_171488_(-1.8928F, 9.481F, -0.375F, 3.7855F, 2.038F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-4.1125F, 0.0F, 2.9875F, 0.0F, 2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner3_0", CubeListBuilder.m_171558_().m_171514_(30, 83).m_171488_(-1.8928F, 11.49F, -0.375F, 3.7855F, 1.77F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-3.7375F, 0.0F, -2.3625F, 0.0F, 0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner3_1", CubeListBuilder.m_171558_().m_171514_(40, 83).m_171488_(-1.8928F, 11.487F, -0.375F, 3.7855F, 1.776F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(3.7375F, 0.0F, -2.3625F, 0.0F, -0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner3_2", CubeListBuilder.m_171558_().m_171514_(50, 83).m_171488_(-1.8928F, 11.484F, -0.375F, 3.7855F, 1.782F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(3.7375F, 0.0F, 2.3625F, 0.0F, -2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner3_3", CubeListBuilder.m_171558_().m_171514_(60, 83).m_171488_(-1.8928F, 11.481F, -0.375F, 3.7855F, 1.788F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-3.7375F, 0.0F, 2.3625F, 0.0F, 2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner4_0", CubeListBuilder.m_171558_().m_171514_(0, 89).m_171488_(-1.8044F, 13.24F, -0.375F, 3.6088F, 1.52F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-3.425F, 0.0F, -1.8F, 0.0F, 0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner4_1", CubeListBuilder.m_171558_().m_171514_(9, 89).m_171488_(-1.8044F, 13.237F, -0.375F, 3.6088F, 1.526F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(3.425F, 0.0F, -1.8F, 0.0F, -0.7854F, 0.0F));
      stage4.m_171599_("stage4_corner4_2", CubeListBuilder.m_171558_().m_171514_(18, 89).m_171488_(-1.8044F, 13.234F, -0.375F, 3.6088F, 1.532F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(3.425F, 0.0F, 1.8F, 0.0F, -2.3562F, 0.0F));
      stage4.m_171599_("stage4_corner4_3", CubeListBuilder.m_171558_().m_171514_(27, 89).m_171488_(-1.8044F, 13.231F, -0.375F, 3.6088F, 1.538F, 0.75F, new CubeDeformation(0.16F)), PartPose.m_171423_(-3.425F, 0.0F, 1.8F, 0.0F, 2.3562F, 0.0F));
      // The arms are registered without boxes at x plus or minus 5, y 2. Pose code that rotates
      // them still finds them, but nothing is drawn.
      root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      // The legs are likewise empty, at x plus or minus 1.9, y 12.
      root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      // Packs the mesh with a texture size of 128 by 128. Every texture offset above assumes that
      // size, so changing it means laying out all the offsets again.
      return LayerDefinition.m_171565_(mesh, 128, 128);
   }

   /**
    * The order matters here: the pivot helper runs first, then the inherited pose, then overlay
    * visibility is decided from crack.
    */
   @Override
   public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Runs before the inherited pose logic, so nothing the helper sets can overwrite what that
      // logic sets this frame.
      RendererHelper.resetModelToDefaultPivots(this);
      // Applies the inherited pose with all six inputs passed through unchanged.
      super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Called last, so stage visibility reflects crack as it stands now and no later step in this
      // method can change it.
      this.showCracks();
   }

   // Each crack overlay becomes visible once the crack progress passes its threshold
   private void showCracks() {
      // The comparisons are strict, so crack exactly 0.1 leaves stage0 hidden. For crack 0.6, the
      // tests against 0.1, 0.3 and 0.5 pass, so stage0 to stage2 show, while 0.7 and 0.9 fail, so
      // stage3 and stage4 stay hidden. Hiding a stage part also hides the twenty corners hanging
      // from it.
      this.stage0.f_104207_ = this.crack > 0.1F;
      // Each threshold is 0.2 above the one before. Because they only rise, a stage is never shown
      // while a lower stage is hidden.
      this.stage1.f_104207_ = this.crack > 0.3F;
      // The midpoint threshold; crack 0.5 itself still leaves stage2 hidden.
      this.stage2.f_104207_ = this.crack > 0.5F;
      // From crack just above 0.7, four of the five overlays are shown.
      this.stage3.f_104207_ = this.crack > 0.7F;
      // The highest threshold. Crack 0.95, 1 or anything larger shows all five, since crack is
      // never clamped.
      this.stage4.f_104207_ = this.crack > 0.9F;
   }

   /**
    * Draws only the body part and its subtree with the given light, overlay and colour. Head, arms
    * and legs are not drawn here, which matches their having no boxes.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // Recomputes visibility here too, so a crack value written after pose setup but before this
      // call still shows the right stages. It also covers a draw that was not preceded by a pose
      // setup call.
      this.showCracks();
      // One draw call covers shell, rings, corners and any visible stage overlays, since they all
      // descend from the body part. The colour and alpha apply to all of them alike.
      this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Returns false for every call, whatever arm side or sleeve flag is given. It draws nothing and
    * never touches poseStack or buffer.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean sleeve) {
      return false;
   }
}
