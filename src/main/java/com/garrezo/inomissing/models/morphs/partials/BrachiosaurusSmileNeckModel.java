/*
 * Builds and animates a long-necked, tailed morph model, and can pass the same body bend on to a
 * separate humanoid model. createBodyLayer defines the mesh, with the neck and tail as chains of
 * segments hanging from the body part. The constructor looks up each segment by name from its
 * parent. m_6973_ poses everything each frame from two externally set progress values, lash and
 * crush. m_6973_ and posePlayer run the same envelope and offset math on those values, so they
 * bend the body, head and arms by the same amounts. Only the body part is drawn; the neck, head
 * and tail draw as its descendants.
 */
package com.garrezo.inomissing.models.morphs.partials;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Builds on HumanoidMorphModel and uses the inherited humanoid part fields (f_102810_, f_102808_,
 * f_102809_ and the arm fields) as anchors and pose targets for its own chains.
 */
public class BrachiosaurusSmileNeckModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   /**
    * Names the layer whose baked root is expected to reach the constructor; that root must contain
    * the parts defined in createBodyLayer.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
           new ResourceLocation("inomissing", "brachiosaurus_smile_neck"), "main");

   /**
    * Lash progress, read by m_6973_ and posePlayer and clamped to 0..1 there, so values outside
    * that range act as the nearest end. Both 0 and 1 give no lash pose at all, because the
    * envelope has fully faded out by 1.
    */
   public float lash = 0.0F;
   /**
    * Crush progress, handled like lash but with its own phase boundaries; at 0 and at 1 every
    * crush weight is zero.
    */
   public float crush = 0.0F;

   /**
    * Scales the backward neck pitch during the lash wind-up; each neck segment multiplies it by
    * its own share, from 0 at the base up to 1.0 for bNeck3 and bNeck4.
    */
   public static final float LASH_BACK = 0.22F;
   /**
    * Plays the role of LASH_BACK for the crush wind-up; with the segment shares 0.2778, 0.6667 and
    * 0.5556 it gives 0.05, 0.12 and 0.10 radians.
    */
   public static final float CRUSH_RISE = 0.18F;
   public static final float CROUCH_BACK = 0.5F;
   /**
    * BOW_LASH and BOW_CRUSH carry the same values, 0.7 and 0.9, as the hold weights written as
    * literals in the bow sums of m_6973_ and posePlayer.
    */
   public static final float BOW_LASH = 0.7F;
   public static final float BOW_CRUSH = 0.9F;

   /**
    * bNeck0 to bNeck5 form a single parent-to-child chain, so a rotation on one segment carries
    * every later segment, the head and the jaw with it.
    */
   private final net.minecraft.client.model.geom.ModelPart bNeck0;
   private final net.minecraft.client.model.geom.ModelPart bNeck1;
   private final net.minecraft.client.model.geom.ModelPart bNeck2;
   private final net.minecraft.client.model.geom.ModelPart bNeck3;
   private final net.minecraft.client.model.geom.ModelPart bNeck4;
   private final net.minecraft.client.model.geom.ModelPart bNeck5;
   /**
    * bHead is the last neck child and bJaw hangs from it, so jaw rotation adds on top of the head
    * and whole-neck motion.
    */
   private final net.minecraft.client.model.geom.ModelPart bHead;
   private final net.minecraft.client.model.geom.ModelPart bJaw;
   /**
    * The tail chain also hangs from the body, so the body bend carries the whole tail.
    */
   private final net.minecraft.client.model.geom.ModelPart bTail0;
   private final net.minecraft.client.model.geom.ModelPart bTail1;
   private final net.minecraft.client.model.geom.ModelPart bTail2;
   private final net.minecraft.client.model.geom.ModelPart bTail3;

   /**
    * Expects a root baked from createBodyLayer. Each lookup starts from the part found on the line
    * before, so the names and nesting here must mirror the definitions there, or a lookup fails.
    */
   public BrachiosaurusSmileNeckModel(net.minecraft.client.model.geom.ModelPart root) {
      // Fills in the inherited part fields, f_102810_ among them, before the chains are walked
      // from it.
      super(root);
      // neck and tail chains hang off the body part
      this.bNeck0 = this.f_102810_.m_171324_("bNeck0");
      this.bNeck1 = this.bNeck0.m_171324_("bNeck1");
      this.bNeck2 = this.bNeck1.m_171324_("bNeck2");
      this.bNeck3 = this.bNeck2.m_171324_("bNeck3");
      this.bNeck4 = this.bNeck3.m_171324_("bNeck4");
      this.bNeck5 = this.bNeck4.m_171324_("bNeck5");
      this.bHead = this.bNeck5.m_171324_("bHead");
      this.bJaw = this.bHead.m_171324_("bJaw");
      this.bTail0 = this.f_102810_.m_171324_("bTail0");
      this.bTail1 = this.bTail0.m_171324_("bTail1");
      this.bTail2 = this.bTail1.m_171324_("bTail2");
      this.bTail3 = this.bTail2.m_171324_("bTail3");
   }

   /**
    * Starts from the standard humanoid mesh and replaces its head, body, arms and legs. The head
    * and the four limbs get empty cube lists, so all visible geometry belongs to the body and the
    * two chains under it. Texture coordinates assume a 128 by 128 sheet.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partDefinition = meshDefinition.m_171576_();
      // The head part is kept with no cubes at the origin, so the inherited head field still
      // resolves; the drawn head is bHead at the end of the neck.
      partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The torso is a stack of thin slices, 0.5 units tall below the first, from y 0.355 down to
      // about 5.68. Their widths grow to 8.1 and then shrink toward the bottom, and narrow side
      // boxes near x ±4.1 fill the flanks.
      PartDefinition bBody = partDefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(69, 32).m_171488_(-2.816F, 0.355F, 2.105F, 5.742F, 0.325F, 1.571F, new CubeDeformation(0.0F)).m_171514_(82, 39).m_171488_(-2.066F, 0.355F, 3.676F, 4.242F, 0.325F, 0.625F, new CubeDeformation(0.0F)).m_171514_(19, 26).m_171488_(-3.32F, 0.68F, 2.105F, 6.75F, 0.5F, 1.825F, new CubeDeformation(0.0F)).m_171514_(56, 35).m_171488_(-2.57F, 0.68F, 3.93F, 5.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(91, 22).m_171488_(-3.816F, 1.18F, 2.105F, 7.742F, 0.5F, 1.946F, new CubeDeformation(0.0F)).m_171514_(15, 35).m_171488_(-2.941F, 1.18F, 4.051F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(79, 18).m_171488_(-4.07F, 1.68F, 1.18F, 0.075F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(86, 18).m_171488_(4.105F, 1.68F, 1.18F, 0.075F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(7, 22).m_171488_(-3.995F, 1.68F, 2.105F, 8.1F, 0.5F, 2.075F, new CubeDeformation(0.0F)).m_171514_(84, 32).m_171488_(-3.07F, 1.68F, 4.18F, 6.25F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(93, 18).m_171488_(-4.191F, 2.18F, 1.184F, 0.196F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(100, 18).m_171488_(4.105F, 2.18F, 1.184F, 0.196F, 0.5F, 2.992F, new CubeDeformation(0.0F)).m_171514_(28, 22).m_171488_(-3.995F, 2.18F, 2.105F, 8.1F, 0.5F, 2.071F, new CubeDeformation(0.0F)).m_171514_(99, 32).m_171488_(-3.191F, 2.18F, 4.176F, 6.492F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(107, 18).m_171488_(-4.07F, 2.68F, 1.18F, 0.075F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(114, 18).m_171488_(4.105F, 2.68F, 1.18F, 0.075F, 0.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(49, 22).m_171488_(-3.995F, 2.68F, 2.105F, 8.1F, 0.5F, 2.075F, new CubeDeformation(0.0F)).m_171514_(0, 35).m_171488_(-3.07F, 2.68F, 4.18F, 6.25F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(70, 22).m_171488_(-3.941F, 3.18F, 2.105F, 7.992F, 0.5F, 2.071F, new CubeDeformation(0.0F)).m_171514_(29, 35).m_171488_(-2.941F, 3.18F, 4.176F, 5.992F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(0, 26).m_171488_(-3.695F, 3.68F, 2.105F, 7.5F, 0.5F, 1.95F, new CubeDeformation(0.0F)).m_171514_(43, 35).m_171488_(-2.82F, 3.68F, 4.055F, 5.75F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(37, 26).m_171488_(-3.316F, 4.18F, 2.105F, 6.742F, 0.5F, 1.696F, new CubeDeformation(0.0F)).m_171514_(68, 35).m_171488_(-2.566F, 4.18F, 3.801F, 5.242F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(54, 26).m_171488_(-2.695F, 4.68F, 2.105F, 5.5F, 0.5F, 1.575F, new CubeDeformation(0.0F)).m_171514_(80, 35).m_171488_(-2.07F, 4.68F, 3.68F, 4.25F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(90, 35).m_171488_(-1.566F, 5.18F, 2.184F, 3.242F, 0.5F, 0.992F, new CubeDeformation(0.0F)).m_171514_(92, 39).m_171488_(-1.191F, 5.18F, 2.105F, 2.492F, 0.5F, 0.079F, new CubeDeformation(0.0F)).m_171514_(98, 39).m_171488_(-1.191F, 5.18F, 3.176F, 2.492F, 0.5F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // bNeck0 pivots at y 5, z 1.6 on the body, with a 0.9352-radian pitch and a π roll. Each
      // segment layers a central box with two narrower boxes in front and behind, which rounds its
      // cross-section.
      PartDefinition Neck0 = bBody.m_171599_("bNeck0", CubeListBuilder.m_171558_().m_171514_(38, 7).m_171488_(-2.9985F, 0.0015F, -1.8735F, 6.0F, 1.0F, 3.75F, new CubeDeformation(0.0F)).m_171514_(82, 26).m_171488_(-2.2485F, 0.0015F, -2.9985F, 4.5F, 1.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(94, 26).m_171488_(-2.2485F, 0.0015F, 1.8765F, 4.5F, 1.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(71, 0).m_171488_(-2.8695F, 1.0015F, -1.7445F, 5.742F, 2.0F, 3.492F, new CubeDeformation(0.0F)).m_171514_(91, 13).m_171488_(-2.1195F, 1.0015F, -2.8695F, 4.242F, 2.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(102, 13).m_171488_(-2.1195F, 1.0015F, 1.7475F, 4.242F, 2.0F, 1.125F, new CubeDeformation(0.0F)).m_171514_(90, 0).m_171488_(-2.7485F, 3.0015F, -1.7485F, 5.5F, 2.0F, 3.5F, new CubeDeformation(0.0F)).m_171514_(106, 26).m_171488_(-2.1235F, 3.0015F, -2.7485F, 4.25F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(117, 26).m_171488_(-2.1235F, 3.0015F, 1.7515F, 4.25F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(108, 0).m_171488_(-2.6195F, 5.0015F, -1.6195F, 5.242F, 2.625F, 3.242F, new CubeDeformation(0.0F)).m_171514_(11, 18).m_171488_(-1.9945F, 5.0015F, -2.6195F, 3.992F, 2.625F, 1.0F, new CubeDeformation(0.0F)).m_171514_(21, 18).m_171488_(-1.9945F, 5.0015F, 1.6225F, 3.992F, 2.625F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, 1.6F, 0.9352F, -0.0F, 3.1416F));
      // Each child pivot sits near the far end of its parent's boxes. bNeck0's last boxes end at
      // 5.0015 + 2.625 = 7.6265 and bNeck1 starts at 7.5802, so the segments overlap slightly
      // instead of leaving gaps.
      PartDefinition Neck1 = Neck0.m_171599_("bNeck1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.49F, -0.8825F, -1.49F, 5.0F, 3.5F, 3.0F, new CubeDeformation(0.0F)).m_171514_(58, 7).m_171488_(-1.865F, -0.8825F, -2.49F, 3.75F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(68, 7).m_171488_(-1.865F, -0.8825F, 1.51F, 3.75F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(16, 0).m_171488_(-2.361F, 2.6175F, -1.486F, 4.742F, 4.0F, 2.992F, new CubeDeformation(0.0F)).m_171514_(78, 7).m_171488_(-1.736F, 2.6175F, -2.361F, 3.492F, 4.0F, 0.875F, new CubeDeformation(0.0F)).m_171514_(87, 7).m_171488_(-1.736F, 2.6175F, 1.506F, 3.492F, 4.0F, 0.875F, new CubeDeformation(0.0F)).m_171514_(28, 13).m_171488_(-2.24F, 6.6175F, -1.365F, 4.5F, 0.5F, 2.75F, new CubeDeformation(0.0F)).m_171514_(99, 35).m_171488_(-1.74F, 6.6175F, -2.24F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F)).m_171514_(108, 35).m_171488_(-1.74F, 6.6175F, 1.385F, 3.5F, 0.5F, 0.875F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.5802F, 0.0F, -0.8214F, -0.0F, 0.0F));
      PartDefinition Neck2 = Neck1.m_171599_("bNeck2", CubeListBuilder.m_171558_().m_171514_(0, 7).m_171488_(-2.2315F, -0.7865F, -1.3565F, 4.5F, 3.0F, 2.75F, new CubeDeformation(0.0F)).m_171514_(61, 18).m_171488_(-1.7315F, -0.7865F, -2.2315F, 3.5F, 3.0F, 0.875F, new CubeDeformation(0.0F)).m_171514_(70, 18).m_171488_(-1.7315F, -0.7865F, 1.3935F, 3.5F, 3.0F, 0.875F, new CubeDeformation(0.0F)).m_171514_(32, 0).m_171488_(-2.1025F, 2.2135F, -1.3525F, 4.242F, 3.375F, 2.742F, new CubeDeformation(0.0F)).m_171514_(96, 7).m_171488_(-1.6025F, 2.2135F, -2.1025F, 3.242F, 3.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(104, 7).m_171488_(-1.6025F, 2.2135F, 1.3895F, 3.242F, 3.375F, 0.75F, new CubeDeformation(0.0F)).m_171514_(69, 26).m_171488_(-1.9815F, 5.5885F, -1.2315F, 4.0F, 0.5F, 2.5F, new CubeDeformation(0.0F)).m_171514_(117, 35).m_171488_(-1.4815F, 5.5885F, -1.9815F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(0, 37).m_171488_(-1.4815F, 5.5885F, 1.2685F, 3.0F, 0.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 7.0456F, 0.0F, -0.2627F, -0.0F, 0.0F));
      // The rest pitches -0.8214, -0.2627, -0.2048, -0.0961 and -0.2113 add up along the chain to
      // about -1.596 radians, against bNeck0's 0.9352 tilt, before any animation.
      PartDefinition Neck3 = Neck2.m_171599_("bNeck3", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-1.973F, -0.6905F, -1.223F, 4.0F, 4.125F, 2.5F, new CubeDeformation(0.0F)).m_171514_(112, 7).m_171488_(-1.473F, -0.6905F, -1.973F, 3.0F, 4.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(120, 7).m_171488_(-1.473F, -0.6905F, 1.277F, 3.0F, 4.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(15, 7).m_171488_(-1.844F, 3.4345F, -1.094F, 3.742F, 3.5F, 2.242F, new CubeDeformation(0.0F)).m_171514_(0, 13).m_171488_(-1.344F, 3.4345F, -1.844F, 2.742F, 3.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(7, 13).m_171488_(-1.344F, 3.4345F, 1.148F, 2.742F, 3.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.0671F, 0.0F, -0.2048F, -0.0F, 0.0F));
      PartDefinition Neck4 = Neck3.m_171599_("bNeck4", CubeListBuilder.m_171558_().m_171514_(43, 13).m_171488_(-1.8395F, -0.612F, -1.0895F, 3.75F, 1.5F, 2.25F, new CubeDeformation(0.0F)).m_171514_(91, 29).m_171488_(-1.3395F, -0.612F, -1.8395F, 2.75F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(98, 29).m_171488_(-1.3395F, -0.612F, 1.1605F, 2.75F, 1.5F, 0.75F, new CubeDeformation(0.0F)).m_171514_(59, 0).m_171488_(-1.7105F, 0.888F, -1.0855F, 3.492F, 4.125F, 2.242F, new CubeDeformation(0.0F)).m_171514_(14, 13).m_171488_(-1.3355F, 0.888F, -1.7105F, 2.742F, 4.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(21, 13).m_171488_(-1.3355F, 0.888F, 1.1565F, 2.742F, 4.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(113, 13).m_171488_(-1.5895F, 5.013F, -0.9645F, 3.25F, 1.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(105, 29).m_171488_(-1.2145F, 5.013F, -1.5895F, 2.5F, 1.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(112, 29).m_171488_(-1.2145F, 5.013F, 1.0355F, 2.5F, 1.5F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.9289F, 0.0F, -0.0961F, -0.0F, 0.0F));
      PartDefinition Neck5 = Neck4.m_171599_("bNeck5", CubeListBuilder.m_171558_().m_171514_(27, 7).m_171488_(-1.581F, -0.5335F, -0.956F, 3.25F, 3.125F, 2.0F, new CubeDeformation(0.0F)).m_171514_(121, 18).m_171488_(-1.206F, -0.5335F, -1.581F, 2.5F, 3.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(0, 22).m_171488_(-1.206F, -0.5335F, 1.044F, 2.5F, 3.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(31, 18).m_171488_(-1.452F, 2.5915F, -0.827F, 2.992F, 2.0F, 1.742F, new CubeDeformation(0.0F)).m_171514_(28, 32).m_171488_(-1.077F, 2.5915F, -1.452F, 2.242F, 2.0F, 0.625F, new CubeDeformation(0.0F)).m_171514_(34, 32).m_171488_(-1.077F, 2.5915F, 0.915F, 2.242F, 2.0F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.4405F, 0.0F, -0.2113F, -0.0F, 0.0F));
      // bHead also rolls by π, like bNeck0. Besides its skull slices it holds two small side boxes
      // at x -1.651 and 1.401 and two tiny boxes on top, all placed in the head's own space.
      PartDefinition Head = Neck5.m_171599_("bHead", CubeListBuilder.m_171558_().m_171514_(16, 37).m_171488_(-1.0F, -3.0F, -1.375F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(124, 39).m_171488_(-0.75F, -3.0F, -1.75F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0, 41).m_171488_(-0.75F, -3.0F, 0.125F, 1.5F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0, 29).m_171488_(-1.496F, -2.5F, -1.746F, 2.992F, 0.625F, 2.242F, new CubeDeformation(0.0F)).m_171514_(86, 37).m_171488_(-1.121F, -2.5F, -2.371F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F)).m_171514_(92, 37).m_171488_(-1.121F, -2.5F, 0.496F, 2.242F, 0.625F, 0.625F, new CubeDeformation(0.0F)).m_171514_(55, 13).m_171488_(-1.75F, -1.875F, -1.875F, 3.5F, 1.0F, 2.5F, new CubeDeformation(0.0F)).m_171514_(23, 37).m_171488_(-1.375F, -1.875F, -2.625F, 2.75F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(30, 37).m_171488_(-1.375F, -1.875F, 0.625F, 2.75F, 1.0F, 0.75F, new CubeDeformation(0.0F)).m_171514_(11, 29).m_171488_(-1.496F, -0.875F, -1.746F, 2.992F, 0.5F, 2.242F, new CubeDeformation(0.0F)).m_171514_(98, 37).m_171488_(-1.121F, -0.875F, -2.371F, 2.242F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(104, 37).m_171488_(-1.121F, -0.875F, 0.496F, 2.242F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(119, 29).m_171488_(-1.0F, -0.375F, -1.375F, 2.0F, 0.625F, 1.5F, new CubeDeformation(0.0F)).m_171514_(4, 41).m_171488_(-0.75F, -0.375F, -1.75F, 1.5F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(8, 41).m_171488_(-0.75F, -0.375F, 0.125F, 1.5F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(0, 32).m_171488_(-0.84F, -1.965F, -3.715F, 1.75F, 0.625F, 1.5F, new CubeDeformation(0.0F)).m_171514_(12, 41).m_171488_(-0.59F, -1.965F, -4.09F, 1.25F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(16, 41).m_171488_(-0.59F, -1.965F, -2.215F, 1.25F, 0.625F, 0.375F, new CubeDeformation(0.0F)).m_171514_(22, 29).m_171488_(-1.336F, -1.34F, -3.961F, 2.742F, 0.5F, 1.992F, new CubeDeformation(0.0F)).m_171514_(110, 37).m_171488_(-0.961F, -1.34F, -4.586F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(116, 37).m_171488_(-0.961F, -1.34F, -1.969F, 1.992F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(32, 29).m_171488_(-1.215F, -0.84F, -3.965F, 2.5F, 0.5F, 2.0F, new CubeDeformation(0.0F)).m_171514_(122, 37).m_171488_(-0.965F, -0.84F, -4.59F, 2.0F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(0, 39).m_171488_(-0.965F, -0.84F, -1.965F, 2.0F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(37, 37).m_171488_(-0.836F, -0.34F, -3.711F, 1.742F, 0.5F, 1.492F, new CubeDeformation(0.0F)).m_171514_(20, 41).m_171488_(-0.586F, -0.34F, -4.086F, 1.242F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(24, 41).m_171488_(-0.586F, -0.34F, -2.219F, 1.242F, 0.5F, 0.375F, new CubeDeformation(0.0F)).m_171514_(7, 32).m_171488_(-0.685F, -3.935F, -2.185F, 1.5F, 0.625F, 1.75F, new CubeDeformation(0.0F)).m_171514_(59, 29).m_171488_(-1.056F, -3.31F, -2.181F, 2.242F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(104, 39).m_171488_(-0.806F, -3.31F, -2.681F, 1.742F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(109, 39).m_171488_(-0.806F, -3.31F, -0.439F, 1.742F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(8, 37).m_171488_(-1.06F, -2.81F, -2.06F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F)).m_171514_(114, 39).m_171488_(-0.81F, -2.81F, -2.56F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(119, 39).m_171488_(-0.81F, -2.81F, -0.56F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F)).m_171514_(14, 32).m_171488_(-0.681F, -2.31F, -2.181F, 1.492F, 0.5F, 1.742F, new CubeDeformation(0.0F)).m_171514_(76, 39).m_171488_(-1.651F, -2.325F, -1.4F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F)).m_171514_(79, 39).m_171488_(1.401F, -2.325F, -1.4F, 0.3F, 0.7F, 0.85F, new CubeDeformation(0.0F)).m_171514_(28, 41).m_171488_(-0.705F, -3.642F, -1.905F, 0.5F, 0.35F, 0.6F, new CubeDeformation(0.0F)).m_171514_(31, 41).m_171488_(0.395F, -3.642F, -1.905F, 0.5F, 0.35F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.5607F, 0.0F, -0.3469F, -0.0F, 3.1416F));
      // bJaw pivots at y 0.2, z -0.8 inside the head with a 0.0698 rest pitch; m_6973_ adds to
      // that pitch to open the jaw.
      Head.m_171599_("bJaw", CubeListBuilder.m_171558_().m_171514_(41, 29).m_171488_(-1.01F, -0.21F, -2.585F, 2.25F, 0.5F, 2.25F, new CubeDeformation(0.0F)).m_171514_(6, 39).m_171488_(-0.76F, -0.21F, -3.21F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(11, 39).m_171488_(-0.76F, -0.21F, -0.335F, 1.75F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(67, 29).m_171488_(-0.881F, 0.29F, -2.456F, 1.992F, 0.5F, 1.992F, new CubeDeformation(0.0F)).m_171514_(16, 39).m_171488_(-0.631F, 0.29F, -3.081F, 1.492F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(21, 39).m_171488_(-0.631F, 0.29F, -0.464F, 1.492F, 0.5F, 0.625F, new CubeDeformation(0.0F)).m_171514_(41, 18).m_171488_(-0.692F, -0.175F, -3.055F, 1.7F, 0.12F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.2F, -0.8F, 0.0698F, 0.0F, 0.0F));
      // bTail0 pivots lower on the body, at y 9.8 and z 1.6, pitched 1.0808 radians; its three
      // tiers of boxes narrow from tier to tier.
      PartDefinition Tail0_r1 = bBody.m_171599_("bTail0", CubeListBuilder.m_171558_().m_171514_(67, 13).m_171488_(-1.8735F, 0.0015F, -1.1235F, 3.75F, 1.125F, 2.25F, new CubeDeformation(0.0F)).m_171514_(44, 37).m_171488_(-1.3735F, 0.0015F, -1.8735F, 2.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(51, 37).m_171488_(-1.3735F, 0.0015F, 1.1265F, 2.75F, 1.125F, 0.75F, new CubeDeformation(0.0F)).m_171514_(79, 13).m_171488_(-1.7445F, 1.1265F, -1.1195F, 3.492F, 1.125F, 2.242F, new CubeDeformation(0.0F)).m_171514_(58, 37).m_171488_(-1.3695F, 1.1265F, -1.7445F, 2.742F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(65, 37).m_171488_(-1.3695F, 1.1265F, 1.1225F, 2.742F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(0, 18).m_171488_(-1.6235F, 2.2515F, -0.9985F, 3.25F, 1.125F, 2.0F, new CubeDeformation(0.0F)).m_171514_(72, 37).m_171488_(-1.2485F, 2.2515F, -1.6235F, 2.5F, 1.125F, 0.625F, new CubeDeformation(0.0F)).m_171514_(79, 37).m_171488_(-1.2485F, 2.2515F, 1.0015F, 2.5F, 1.125F, 0.625F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.8F, 1.6F, 1.0808F, 0.0F, 0.0F));
      // The later tail segments pivot about 3.4, 3.33 and 2.97 units along their parents, each
      // with a small extra downward pitch.
      PartDefinition Tail1 = Tail0_r1.m_171599_("bTail1", CubeListBuilder.m_171558_().m_171514_(51, 18).m_171488_(-1.49F, -0.55F, -0.865F, 3.0F, 2.0F, 1.75F, new CubeDeformation(0.0F)).m_171514_(40, 32).m_171488_(-1.115F, -0.55F, -1.49F, 2.25F, 2.0F, 0.625F, new CubeDeformation(0.0F)).m_171514_(46, 32).m_171488_(-1.115F, -0.55F, 0.885F, 2.25F, 2.0F, 0.625F, new CubeDeformation(0.0F)).m_171514_(50, 29).m_171488_(-1.361F, 1.45F, -0.861F, 2.742F, 0.875F, 1.742F, new CubeDeformation(0.0F)).m_171514_(26, 39).m_171488_(-0.986F, 1.45F, -1.361F, 1.992F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(31, 39).m_171488_(-0.986F, 1.45F, 0.881F, 1.992F, 0.875F, 0.5F, new CubeDeformation(0.0F)).m_171514_(75, 29).m_171488_(-1.24F, 2.325F, -0.74F, 2.5F, 1.0F, 1.5F, new CubeDeformation(0.0F)).m_171514_(36, 39).m_171488_(-0.99F, 2.325F, -1.24F, 2.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171514_(41, 39).m_171488_(-0.99F, 2.325F, 0.76F, 2.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4F, 0.0F, -0.0814F, 0.0F, 0.0F));
      PartDefinition Tail2 = Tail1.m_171599_("bTail2", CubeListBuilder.m_171558_().m_171514_(83, 29).m_171488_(-1.1065F, -0.4015F, -0.7315F, 2.25F, 1.125F, 1.5F, new CubeDeformation(0.0F)).m_171514_(46, 39).m_171488_(-0.8565F, -0.4015F, -1.1065F, 1.75F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(51, 39).m_171488_(-0.8565F, -0.4015F, 0.7685F, 1.75F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(21, 32).m_171488_(-0.9775F, 0.7235F, -0.6025F, 1.992F, 1.125F, 1.242F, new CubeDeformation(0.0F)).m_171514_(56, 39).m_171488_(-0.7275F, 0.7235F, -0.9775F, 1.492F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(60, 39).m_171488_(-0.7275F, 0.7235F, 0.6395F, 1.492F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(52, 32).m_171488_(-0.8565F, 1.8485F, -0.4815F, 1.75F, 1.125F, 1.0F, new CubeDeformation(0.0F)).m_171514_(64, 39).m_171488_(-0.6065F, 1.8485F, -0.8565F, 1.25F, 1.125F, 0.375F, new CubeDeformation(0.0F)).m_171514_(68, 39).m_171488_(-0.6065F, 1.8485F, 0.5185F, 1.25F, 1.125F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.3287F, 0.0F, -0.2616F, 0.0F, 0.0F));
      Tail2.m_171599_("bTail3", CubeListBuilder.m_171558_().m_171514_(58, 32).m_171488_(-0.723F, -0.2705F, -0.723F, 1.5F, 0.875F, 1.5F, new CubeDeformation(0.0F)).m_171514_(64, 32).m_171488_(-0.594F, 0.6045F, -0.594F, 1.242F, 1.0F, 1.242F, new CubeDeformation(0.0F)).m_171514_(72, 39).m_171488_(-0.473F, 1.6045F, -0.473F, 1.0F, 0.875F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.9732F, 0.0F, -0.2385F, 0.0F, 0.0F));
      // Arms and legs keep the standard pivots but have no cubes. m_6973_ still moves the arm
      // pivots and relies on them sitting 2 units below the body pivot when it works out their
      // offsets.
      partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      return LayerDefinition.m_171565_(meshDefinition, 128, 128);
   }

   /**
    * Poses one frame. The inherited pose is computed first. The lash and crush envelopes then bend
    * the body about its pivot, and the neck segments take their shares of the motion plus an idle
    * sway wave. Finally the head, jaw and tail add their own idle and motion terms.
    */
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Most changes below use += on rotations and pivots, so they build on whatever these two
      // calls leave in the parts; both calls have to come first.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // Lash envelope: lashT0 smoothsteps from 0 to 1 as lash goes from 0 to 0.35, lashT (lKH1)
      // rises linearly from 0.35 to 0.5, and lashT1 smoothsteps from 0.6 to 1.0 as the release.
      float lKVal = Mth.m_14036_(this.lash, 0.0F, 1.0F);
      float lashT0 = Mth.m_14036_(lKVal / 0.35F, 0.0F, 1.0F);
      float lKRamp = lashT0 * lashT0 * (3.0F - 2.0F * lashT0);
      float lashT = Mth.m_14036_((lKVal - 0.35F) / 0.15F, 0.0F, 1.0F);
      float lKH1 = lashT;
      float lashT1 = Mth.m_14036_((lKVal - 0.6F) / 0.4F, 0.0F, 1.0F);
      float lKRel = lashT1 * lashT1 * (3.0F - 2.0F * lashT1);
      // lashLash is the wind-up weight, full at lash 0.35 and handed over to lashHold between 0.35
      // and 0.5. lashHold is full from 0.5 to 0.6, and both weights fade to zero by 1.0. For
      // example, lash 0.425 gives lKRamp 1 and lKH1 0.5, so lashLash is 0.5 and lashHold is 0.5;
      // lash 0.8 gives lKRel 0.5, so lashHold is 0.5 and lashLash is 0.
      float lashLash = lKRamp * (1.0F - lKH1) * (1.0F - lKRel);
      float lashHold = lKH1 * (1.0F - lKRel);

      // Crush envelope: the same structure with a smoothstep ramp over 0 to 0.4, a squared hold
      // from 0.4 to 0.6 and a smoothstep release from 0.72 to 1.0; the hold is full between 0.6
      // and 0.72.
      float cKVal = Mth.m_14036_(this.crush, 0.0F, 1.0F);
      float crushT0 = Mth.m_14036_(cKVal / 0.4F, 0.0F, 1.0F);
      float cKRamp = crushT0 * crushT0 * (3.0F - 2.0F * crushT0);
      float crushT = Mth.m_14036_((cKVal - 0.4F) / 0.2F, 0.0F, 1.0F);
      // Squaring slows the start of the hand-off. Crush 0.5 gives crushT 0.5 and cKH1 0.25, so
      // crushLash is 0.75 and crushHold 0.25, where the lash envelope splits 0.5 and 0.5 at the
      // same midpoint.
      float cKH1 = crushT * crushT;
      float crushT1 = Mth.m_14036_((cKVal - 0.72F) / 0.28F, 0.0F, 1.0F);
      float cKRel = crushT1 * crushT1 * (3.0F - 2.0F * crushT1);
      float crushLash = cKRamp * (1.0F - cKH1) * (1.0F - cKRel);
      float crushHold = cKH1 * (1.0F - cKRel);

      // Pitch of the whole bend, in radians. The wind-ups tip the body the opposite way by at most
      // 0.15 or 0.12, and the holds bend it by up to 0.7 for lash and 0.9 for crush.
      float bow = (-lashLash * 0.15F) + (lashHold * 0.7F)
              - (crushLash * 0.12F) + (crushHold * 0.9F);
      // Shifts the pivot so that a point 12 units below the body pivot stays where it was once the
      // body rotates by bow. At bow 0.7, lift = 12 − 12·cos 0.7 ≈ 2.82 and slide = −12·sin 0.7 ≈
      // −7.73; at bow 0 both are 0.
      float lift = 12.0F - 12.0F * Mth.m_14089_(bow);
      float slide = -12.0F * Mth.m_14031_(bow);

      this.f_102810_.f_104203_ += bow;
      this.f_102810_.f_104201_ += lift;
      this.f_102810_.f_104202_ += slide;
      // The head pivot moves with the body pivot, and below it turns by the full bow, so the head
      // stays on the moved top of the body.
      this.f_102808_.f_104201_ += lift;
      this.f_102808_.f_104202_ += slide;
      // The arm pivots sit 2 units below the body pivot, so they are placed where the rotated body
      // carries that point. lift + 2·cos − 2 works out to 10 − 10·cos bow, and slide + 2·sin to
      // −10·sin bow.
      this.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(bow) - 2.0F;
      this.f_102811_.f_104202_ += slide + 2.0F * Mth.m_14031_(bow);
      this.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(bow) - 2.0F;
      this.f_102812_.f_104202_ += slide + 2.0F * Mth.m_14031_(bow);
      // The arms rotate by only half the bend; the lines below add more pitch during the holds.
      this.f_102811_.f_104203_ += bow * 0.5F;
      this.f_102812_.f_104203_ += bow * 0.5F;
      this.f_102808_.f_104203_ += bow;

      // During either hold the arms pitch a further 0.35 per unit of hold. During the crush
      // wind-up they roll in opposite directions by up to 0.2 each.
      this.f_102811_.f_104203_ += (lashHold + crushHold) * 0.35F;
      this.f_102812_.f_104203_ += (lashHold + crushHold) * 0.35F;
      this.f_102811_.f_104205_ += crushLash * 0.2F;
      this.f_102812_.f_104205_ -= crushLash * 0.2F;

      // Copies f_102808_'s pose onto f_102809_ after every change to f_102808_; run any earlier,
      // f_102809_ would miss the bow.
      this.f_102809_.m_104315_(this.f_102808_);

      // A slow shared sine, with a period of about 2π/0.045 ≈ 140 ticks, that each neck segment
      // scales by its own amount, from 0.015 at bNeck0 to 0.0375 at bNeck5.
      float sway = Mth.m_14031_(ageInTicks * 0.045F);

      // For bNeck0 and bNeck1 every motion term is multiplied by 0, so only the sway moves their
      // pitch; the bend happens further along the neck.
      this.bNeck0.f_104203_ += LASH_BACK * lashLash * 0.0F + lashHold * 0.0F
              + CRUSH_RISE * crushLash * 0.0F + crushHold * 0.0F + sway * 0.015F;
      // Side-to-side roll wave. Each later segment is 0.6 ahead in phase and 0.006 larger in
      // amplitude (0.02 up to 0.05), so the motion ripples along the neck; the last factor fades
      // it out as either hold rises.
      this.bNeck0.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 0.0F) * 0.02F
              * (1.0F - lashHold - crushHold);
      this.bNeck1.f_104203_ += LASH_BACK * lashLash * 0.0F + lashHold * 0.0F
              + CRUSH_RISE * crushLash * 0.0F + crushHold * 0.0F + sway * 0.0195F;
      this.bNeck1.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 0.6F) * 0.026F
              * (1.0F - lashHold - crushHold);
      // bNeck2 to bNeck5 carry the motion. The wind-ups pitch them by LASH_BACK or CRUSH_RISE
      // times their share, and the holds add the opposite pitch.
      this.bNeck2.f_104203_ += LASH_BACK * lashLash * 0.2F + lashHold * -0.1F
              + CRUSH_RISE * crushLash * 0.2778F + crushHold * -0.1F + sway * 0.024F;
      this.bNeck2.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 1.2F) * 0.032F
              * (1.0F - lashHold - crushHold);
      // Because the chain nests, these pitches add up. At full lashHold the segments give -0.1 -
      // 0.3 - 0.25 - 0.1 = -0.75 radians of curl, and at full crushHold -0.1 - 0.35 - 0.5 - 0.55 =
      // -1.5.
      this.bNeck3.f_104203_ += LASH_BACK * lashLash * 1.0F + lashHold * -0.3F
              + CRUSH_RISE * crushLash * 0.6667F + crushHold * -0.35F + sway * 0.0285F;
      this.bNeck3.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 1.8F) * 0.038F
              * (1.0F - lashHold - crushHold);
      this.bNeck4.f_104203_ += LASH_BACK * lashLash * 1.0F + lashHold * -0.25F
              + CRUSH_RISE * crushLash * 0.5556F + crushHold * -0.5F + sway * 0.033F;
      this.bNeck4.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 2.4F) * 0.044F
              * (1.0F - lashHold - crushHold);
      this.bNeck5.f_104203_ += LASH_BACK * lashLash * 0.5F + lashHold * -0.1F
              + CRUSH_RISE * crushLash * 0.2778F + crushHold * -0.55F + sway * 0.0375F;
      this.bNeck5.f_104205_ += Mth.m_14031_(ageInTicks * 0.031F + 3.0F) * 0.05F
              * (1.0F - lashHold - crushHold);

      // While f_102817_ is set, the whole neck tips a further CROUCH_BACK (0.5 radians) from its
      // base.
      if (this.f_102817_) {
         this.bNeck0.f_104203_ += CROUCH_BACK;
      }

      // The head pitches against the neck curl: by 0.35 at full crushHold, 0.3 at full lashHold
      // and up to 0.3 during the crush wind-up.
      this.bHead.f_104203_ -= lashHold * 0.3F + crushHold * 0.35F + crushLash * 0.3F;
      // Idle yaw of up to 0.25 radians, on a slower wave than the sway, faded out by the holds in
      // the same way as the roll wave.
      this.bHead.f_104204_ += Mth.m_14031_(ageInTicks * 0.027F) * 0.25F
              * (1.0F - lashHold - crushHold);

      // max(0, ...) keeps only the positive half of the wave, so the jaw opens by up to 0.08 and
      // stays shut for the other half. The crush wind-up opens it by up to a further 0.3.
      this.bJaw.f_104203_ += Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.06F)) * 0.08F
              + crushLash * 0.3F;

      // Idle wag of ±0.08 plus a walking term driven by the limb swing, which is zero when
      // limbSwingAmount is 0 and adds up to ±0.2 at limbSwingAmount 1.
      float tail = Mth.m_14031_(ageInTicks * 0.06F) * 0.08F
              + Mth.m_14089_(limbSwing * 0.6662F) * 0.2F * limbSwingAmount;
      // Tail yaw is assigned, not added, so any yaw the parts held before is replaced. The
      // segments take 1.0, 0.8, 1.0 and 1.2 of the value, 4 times it in total along the chain.
      this.bTail0.f_104204_ = tail;
      this.bTail1.f_104204_ = tail * 0.8F;
      this.bTail2.f_104204_ = tail;
      this.bTail3.f_104204_ = tail * 1.2F;
      // Only crushHold pitches bTail0, by up to -0.3, and that pitch carries the whole tail.
      this.bTail0.f_104203_ -= crushHold * 0.3F;
   }

   /**
    * Applies the body, head and arm bend from neckModel's lash and crush to another humanoid
    * model. It repeats the envelope and offset math of m_6973_ step for step, so a change to one
    * copy needs the same change in the other, or the two poses drift apart. Every change is an
    * addition, so the target model should already hold its base pose for the frame.
    */
   public static void posePlayer(HumanoidModel<?> player, BrachiosaurusSmileNeckModel<?> neckModel,
                                   float limbSwing, float limbSwingAmount, float ageInTicks) {
      // Same clamping and phase boundaries as m_6973_. Lash ramps over 0 to 0.35, hands over to
      // the hold by 0.5 and releases over 0.6 to 1.0; crush uses 0.4, 0.6 and 0.72 to 1.0.
      float lKVal = Mth.m_14036_(neckModel.lash, 0.0F, 1.0F);
      float lashT0 = Mth.m_14036_(lKVal / 0.35F, 0.0F, 1.0F);
      float lKRamp = lashT0 * lashT0 * (3.0F - 2.0F * lashT0);
      float lashT = Mth.m_14036_((lKVal - 0.35F) / 0.15F, 0.0F, 1.0F);
      float lKH1 = lashT;
      float lashT1 = Mth.m_14036_((lKVal - 0.6F) / 0.4F, 0.0F, 1.0F);
      float lKRel = lashT1 * lashT1 * (3.0F - 2.0F * lashT1);
      float lashLash = lKRamp * (1.0F - lKH1) * (1.0F - lKRel);
      float lashHold = lKH1 * (1.0F - lKRel);

      float cKVal = Mth.m_14036_(neckModel.crush, 0.0F, 1.0F);
      float crushT0 = Mth.m_14036_(cKVal / 0.4F, 0.0F, 1.0F);
      float cKRamp = crushT0 * crushT0 * (3.0F - 2.0F * crushT0);
      float crushT = Mth.m_14036_((cKVal - 0.4F) / 0.2F, 0.0F, 1.0F);
      float cKH1 = crushT * crushT;
      float crushT1 = Mth.m_14036_((cKVal - 0.72F) / 0.28F, 0.0F, 1.0F);
      float cKRel = crushT1 * crushT1 * (3.0F - 2.0F * crushT1);
      float crushLash = cKRamp * (1.0F - cKH1) * (1.0F - cKRel);
      float crushHold = cKH1 * (1.0F - cKRel);

      // For the same lash and crush these match m_6973_. At full crushHold, bow is 0.9, lift ≈ 12
      // − 12·0.6216 ≈ 4.54 and slide ≈ −12·0.7833 ≈ −9.40.
      float bow = (-lashLash * 0.15F) + (lashHold * 0.7F)
              - (crushLash * 0.12F) + (crushHold * 0.9F);
      float lift = 12.0F - 12.0F * Mth.m_14089_(bow);
      float slide = -12.0F * Mth.m_14031_(bow);

      player.f_102810_.f_104203_ += bow;
      player.f_102810_.f_104201_ += lift;
      player.f_102810_.f_104202_ += slide;
      player.f_102808_.f_104201_ += lift;
      player.f_102808_.f_104202_ += slide;
      // Radius-10 placement as in m_6973_. At bow 0.9 the arm lift is ≈ 10 − 6.22 = 3.78 and the
      // slide ≈ −7.83.
      player.f_102811_.f_104201_ += lift + 2.0F * Mth.m_14089_(bow) - 2.0F;
      player.f_102811_.f_104202_ += slide + 2.0F * Mth.m_14031_(bow);
      player.f_102812_.f_104201_ += lift + 2.0F * Mth.m_14089_(bow) - 2.0F;
      player.f_102812_.f_104202_ += slide + 2.0F * Mth.m_14031_(bow);

      player.f_102811_.f_104203_ += bow * 0.5F;
      player.f_102812_.f_104203_ += bow * 0.5F;
      player.f_102808_.f_104203_ += bow;

      // The extra arm pitch during the holds and the opposite rolls during the crush wind-up
      // mirror m_6973_.
      player.f_102811_.f_104203_ += (lashHold + crushHold) * 0.35F;
      player.f_102812_.f_104203_ += (lashHold + crushHold) * 0.35F;
      player.f_102811_.f_104205_ += crushLash * 0.2F;
      player.f_102812_.f_104205_ -= crushLash * 0.2F;

      // Runs after all head changes so f_102809_ takes the finished head pose.
      player.f_102809_.m_104315_(player.f_102808_);

      // Only for a PlayerModel: the five extra parts that PlayerModel keeps over its body, arms
      // and legs copy their base parts' poses and so follow the bend. The legs are not moved here,
      // so their copies take the legs' current pose.
      if (player instanceof PlayerModel pm) {
         pm.f_103378_.m_104315_(pm.f_102810_);
         pm.f_103375_.m_104315_(pm.f_102811_);
         pm.f_103374_.m_104315_(pm.f_102812_);
         pm.f_103377_.m_104315_(pm.f_102813_);
         pm.f_103376_.m_104315_(pm.f_102814_);
      }
   }

   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int p_102627_, int p_102628_, float p_102629_, float p_102630_, float p_102631_, float p_102632_) {
      // Draws only f_102810_. The neck, head, jaw and tail draw with it as its descendants, while
      // the cubeless head and limb parts are not drawn here. The remaining arguments are passed
      // through unchanged.
      this.f_102810_.m_104306_(poseStack, vertexConsumer, p_102627_, p_102628_, p_102629_, p_102630_, p_102631_, p_102632_);
   }

   /**
    * Returns false for every side and argument, without touching the pose stack or the buffer.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer,
                                        int packedLight, int packedOverlay,
                                        float red, float green, float blue, float alpha,
                                        HumanoidArm side, boolean tintGoldFrame) {
      return false;
   }
}
