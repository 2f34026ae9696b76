/*
 * Builds and poses a heavy snake morph: a humanoid upper body enlarged by UPPER and stretched
 * vertically by STRETCH, on top of an eight-segment tail chain hung from the model root. Callers
 * set the public progress fields slam through hiss. They are read by m_6973_, which poses this
 * model each frame, and by the static posePlayer, which applies the same upper-body math to
 * another HumanoidModel. Most animation stages start from the previous stage's pitch and arm
 * values, so their offsets stack. headRelative then swings the parts about the waist at y=12, and
 * the arm-only offsets come last. Rendering draws only head, body and coil.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Holds no animation clock of its own. Every time-based term comes from the age argument passed
 * into m_6973_ or posePlayer, and every stage weight comes from the public fields below.
 */
public class HebiHebiAnacondaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

   /**
    * Layer id for this model, with namespace inomissing and layer name main.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hebi_hebi_anaconda_heavy"), "main");

   public static final float TORSO_WIDTH = 1.0F;

   public static final float RAISE = 16.0F;
   // Uniform scale of body, head and arms.
   public static final float UPPER = 1.5F;
   // Extra vertical stretch of body and arms.
   public static final float STRETCH = 1.35F;

   public static final float ARM_OUT = 0.0F;

   public static final float ANCHOR_Y = 34.015F;
   public static final float ANCHOR_Z = 10.0F;

   /**
    * Roll amplitude of the coil sway. Standing still, the idle term peaks at 0.035. At full walk
    * weight the idle term doubles to 0.07, and the walk term adds up to another 0.035.
    */
   private static final float SWAY      = 0.035F;
   /**
    * Per-tick rate of the idle sine, giving a period of about 2π/0.07 ≈ 90 ticks.
    */
   private static final float SWAY_RATE = 0.07F;

   /** Animation progress values, 0..1. */
   public float slam;
   /**
    * Every stage is skipped while its value is 0 or below. Values above 1 are clamped before use,
    * so they behave as 1.
    */
   public float dance;
   public float dodge;
   /**
    * Sign, and scale, of the sideways dodge roll and the dodge part of the slither wave. Setting
    * -1 mirrors both.
    */
   public float dodgeSide = 1.0F;
   public float choke;
   public float swallow;
   public float bite;
   public float vise;
   public float run;
   /**
    * Drives only the tongue. It is combined with a short envelope taken from bite by using
    * whichever is larger.
    */
   public float hiss;

   /**
    * Root of the tail chain. It hangs from the model root rather than from body, so m_7695_ has to
    * draw it explicitly.
    */
   private final ModelPart coil;
   /**
    * Its visibility, third render-scale field and pitch are rewritten every frame from hissAmt.
    */
   private final ModelPart hTongue;
   /**
    * Geometry-only children of body. They move and scale with body, because they inherit its
    * transform.
    */
   private final ModelPart bHips, bScutes, bPlates;
   /**
    * Each segment is a child of the one before it, so a roll set on colS2 carries colS3 through
    * colS7 with it. Only colS2, colS4 and colS6 receive roll.
    */
   private final ModelPart colS0, colS1, colS2, colS3, colS4, colS5, colS6, colS7;

   /**
    * The names looked up here, and the parent each is looked up from, must match createBodyLayer
    * exactly. The tongue sits under the head part f_102808_, and the three plate groups sit under
    * f_102810_.
    */
   public HebiHebiAnacondaHeavyModel(ModelPart root) {
      super(root);
      this.coil   = root.m_171324_("coil");
      this.hTongue= this.f_102808_.m_171324_("hTongue");
      this.bHips  = this.f_102810_.m_171324_("bHips");
      this.bScutes= this.f_102810_.m_171324_("bScutes");
      this.bPlates= this.f_102810_.m_171324_("bPlates");
      // Walks the chain one level at a time, mirroring the nesting of colS0 to colS7 in
      // createBodyLayer.
      ModelPart c = this.coil;
      this.colS0 = c.m_171324_("colS0");
      this.colS1 = this.colS0.m_171324_("colS1");
      this.colS2 = this.colS1.m_171324_("colS2");
      this.colS3 = this.colS2.m_171324_("colS3");
      this.colS4 = this.colS3.m_171324_("colS4");
      this.colS5 = this.colS4.m_171324_("colS5");
      this.colS6 = this.colS5.m_171324_("colS6");
      this.colS7 = this.colS6.m_171324_("colS7");
   }

   /**
    * Starts from the base humanoid mesh. It then declares head, body, arms and legs again with
    * empty cube lists, so those parts keep only their pivots. All visible geometry comes from the
    * tongue, hips, scutes, plates and coil children.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();

      // Head carries only the tongue
      PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Three tongue cubes: a 4-unit centre strip, plus two forked tips that reach to z=-5.75. All
      // of them lie on the negative-z side of the pivot (0, -1.75, -4), so scaling the third
      // render-scale field by hissAmt shrinks the tongue back toward that pivot.
      head.m_171599_("hTongue", CubeListBuilder.m_171558_()
            .m_171514_(50, 93).m_171488_(-0.5F, -0.25F, -4.0F, 1.0F, 0.5F, 4.0F, new CubeDeformation(0.0F))
            .m_171514_(86, 93).m_171488_(-1.0F, -0.24F, -5.75F, 0.75F, 0.5F, 2.0F, new CubeDeformation(0.0F))
            .m_171514_(92, 93).m_171488_( 0.25F, -0.23F, -5.75F, 0.75F, 0.5F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, -1.75F, -4.0F));

      // Body has no cubes of its own. It exists so its children share its pivot, scale and
      // rotation.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Six one-unit rows from y=6.5 down to 12.75. Each row pairs a wide, shallow cube with a
      // narrow, deep one, and the rows widen as they go down. Inflation grows by 0.002 per cube so
      // that the faces of overlapping cubes never coincide.
      body.m_171599_("bHips", CubeListBuilder.m_171558_()
               .m_171514_(60,93).m_171488_(-5.25F,6.5F,-1.25F, 10.25F,1.25F,2.5F, new CubeDeformation(0.041F,0.041F,0.041F))
               .m_171514_(187,85).m_171488_(-4.0F,6.5F,-2.5F,  7.75F,1.0F,5.0F, new CubeDeformation(0.043F,0.043F,0.043F))
               .m_171514_(0,93).m_171488_(-5.25F,7.5F,-1.75F, 10.5F,1.25F,3.25F, new CubeDeformation(0.045F,0.045F,0.045F))
               .m_171514_(128,85).m_171488_(-4.0F,7.5F,-3.0F,  8.0F,1.0F,5.75F, new CubeDeformation(0.047F,0.047F,0.047F))
               .m_171514_(213,85).m_171488_(-5.5F,8.5F,-2.0F, 10.75F,1.25F,3.75F, new CubeDeformation(0.049F,0.049F,0.049F))
               .m_171514_(31,85).m_171488_(-4.25F,8.5F,-3.25F,8.25F,1.0F,6.25F, new CubeDeformation(0.051F,0.051F,0.051F))
               .m_171514_(156,85).m_171488_(-5.5F,9.5F,-2.5F, 11.0F,1.25F,4.5F, new CubeDeformation(0.053F,0.053F,0.053F))
               .m_171514_(0,85).m_171488_(-4.25F,9.5F,-3.75F, 8.5F,1.0F,7.0F, new CubeDeformation(0.055F,0.055F,0.055F))
               .m_171514_(95,85).m_171488_(-5.5F,10.5F,-2.75F,11.25F,1.25F,5.25F, new CubeDeformation(0.057F,0.057F,0.057F))
               .m_171514_(212,71).m_171488_(-4.25F,10.5F,-4.0F,8.75F,1.0F,7.75F, new CubeDeformation(0.059F,0.059F,0.059F))
               .m_171514_(60,85).m_171488_(-5.75F,11.5F,-3.0F,11.5F,1.25F,5.75F, new CubeDeformation(0.061F,0.061F,0.061F))
               .m_171514_(177,71).m_171488_(-4.5F,11.5F,-4.25F,9.0F,1.25F,8.25F, new CubeDeformation(0.063F,0.063F,0.063F)),
               PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Six thin front plates descending from y=0.75 to 7, widening from 3.5 to 5. Their z
      // alternates between -2.75 and -2.81 so neighbouring plates do not share a plane.
      body.m_171599_("bScutes", CubeListBuilder.m_171558_()
               .m_171514_(184,93).m_171488_(-1.75F, 0.75F,-2.75F, 3.5F,  1.25F,0.5F, new CubeDeformation(0.001F,0.001F,0.001F))
               .m_171514_(130,93).m_171488_(-2.0F,  1.75F,-2.81F, 3.75F, 1.25F,0.5F, new CubeDeformation(0.003F,0.003F,0.003F))
               .m_171514_(139,93).m_171488_(-2.0F,  2.75F,-2.75F, 4.0F,  1.25F,0.5F, new CubeDeformation(0.005F,0.005F,0.005F))
               .m_171514_(120,93).m_171488_(-2.25F, 3.75F,-2.81F, 4.5F,  1.25F,0.5F, new CubeDeformation(0.007F,0.007F,0.007F))
               .m_171514_(98,93).m_171488_(-2.25F, 4.75F,-2.75F, 4.75F, 1.25F,0.5F, new CubeDeformation(0.009F,0.009F,0.009F))
               .m_171514_(109,93).m_171488_(-2.5F,  5.75F,-2.81F, 5.0F,  1.25F,0.5F, new CubeDeformation(0.011F,0.011F,0.011F)),
               PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Mirrored left and right plate pairs. Twelve front rows span y=0.25 to 6.25 at z -2.5 or
      // -2.75, fourteen back rows span y=0.25 to 7.25 at z=1.75, and one pair of larger blocks
      // caps the top at y=-0.5. Inflation steps by 0.002 per cube and restarts at 0.001 partway
      // through.
      body.m_171599_("bPlates", CubeListBuilder.m_171558_()
               .m_171514_(130,98).m_171488_(-4.25F,0.25F,-2.5F, 2.25F,0.5F,0.75F, new CubeDeformation(0.041F,0.041F,0.041F))
               .m_171514_(136,98).m_171488_( 2.0F, 0.25F,-2.5F, 2.25F,0.5F,0.75F, new CubeDeformation(0.043F,0.043F,0.043F))
               .m_171514_(32,98).m_171488_(-4.25F,0.75F,-2.75F,2.5F, 0.5F,1.0F,  new CubeDeformation(0.045F,0.045F,0.045F))
               .m_171514_(39,98).m_171488_( 1.75F,0.75F,-2.75F,2.5F, 0.5F,1.0F,  new CubeDeformation(0.047F,0.047F,0.047F))
               .m_171514_(46,98).m_171488_(-4.25F,1.25F,-2.5F, 2.5F, 0.5F,0.75F, new CubeDeformation(0.049F,0.049F,0.049F))
               .m_171514_(53,98).m_171488_( 1.75F,1.25F,-2.5F, 2.5F, 0.5F,0.75F, new CubeDeformation(0.051F,0.051F,0.051F))
               .m_171514_(60,98).m_171488_(-4.25F,1.75F,-2.75F,2.25F,0.5F,1.0F,  new CubeDeformation(0.053F,0.053F,0.053F))
               .m_171514_(67,98).m_171488_( 2.0F, 1.75F,-2.75F,2.25F,0.5F,1.0F,  new CubeDeformation(0.055F,0.055F,0.055F))
               .m_171514_(178,98).m_171488_(-4.25F,2.25F,-2.5F, 1.75F,0.5F,0.75F, new CubeDeformation(0.057F,0.057F,0.057F))
               .m_171514_(183,98).m_171488_( 2.5F, 2.25F,-2.5F, 1.75F,0.5F,0.75F, new CubeDeformation(0.059F,0.059F,0.059F))
               .m_171514_(142,98).m_171488_(-4.25F,2.75F,-2.75F,1.75F,0.5F,1.0F,  new CubeDeformation(0.061F,0.061F,0.061F))
               .m_171514_(148,98).m_171488_( 2.5F, 2.75F,-2.75F,1.75F,0.5F,1.0F,  new CubeDeformation(0.063F,0.063F,0.063F))
               .m_171514_(188,98).m_171488_(-4.25F,3.25F,-2.5F, 1.5F, 0.5F,0.75F, new CubeDeformation(0.065F,0.065F,0.065F))
               .m_171514_(193,98).m_171488_( 2.75F,3.25F,-2.5F, 1.5F, 0.5F,0.75F, new CubeDeformation(0.067F,0.067F,0.067F))
               .m_171514_(222,98).m_171488_(-4.25F,3.75F,-2.75F,0.5F,0.5F,1.0F,  new CubeDeformation(0.069F,0.069F,0.069F))
               .m_171514_(225,98).m_171488_( 3.75F,3.75F,-2.75F,0.5F,0.5F,1.0F,  new CubeDeformation(0.071F,0.071F,0.071F))
               .m_171514_(198,98).m_171488_(-4.25F,4.25F,-2.5F, 1.0F, 0.5F,0.75F, new CubeDeformation(0.073F,0.073F,0.073F))
               .m_171514_(202,98).m_171488_( 3.25F,4.25F,-2.5F, 1.0F, 0.5F,0.75F, new CubeDeformation(0.075F,0.075F,0.075F))
               .m_171514_(206,98).m_171488_(-4.25F,4.75F,-2.75F,0.75F,0.5F,1.0F, new CubeDeformation(0.077F,0.077F,0.077F))
               .m_171514_(210,98).m_171488_( 3.5F, 4.75F,-2.75F,0.75F,0.5F,1.0F, new CubeDeformation(0.079F,0.079F,0.079F))
               .m_171514_(228,98).m_171488_(-4.25F,5.25F,-2.5F, 0.75F,0.5F,0.75F, new CubeDeformation(0.001F,0.001F,0.001F))
               .m_171514_(231,98).m_171488_( 3.5F, 5.25F,-2.5F, 0.75F,0.5F,0.75F, new CubeDeformation(0.003F,0.003F,0.003F))
               .m_171514_(214,98).m_171488_(-4.25F,5.75F,-2.75F,0.75F,0.5F,1.0F, new CubeDeformation(0.005F,0.005F,0.005F))
               .m_171514_(218,98).m_171488_( 3.5F, 5.75F,-2.75F,0.75F,0.5F,1.0F, new CubeDeformation(0.007F,0.007F,0.007F))
               .m_171514_(148,93).m_171488_(-4.25F,0.25F, 1.75F,3.75F,0.5F,0.75F, new CubeDeformation(0.009F,0.009F,0.009F))
               .m_171514_(157,93).m_171488_( 0.5F, 0.25F, 1.75F,3.75F,0.5F,0.75F, new CubeDeformation(0.011F,0.011F,0.011F))
               .m_171514_(166,93).m_171488_(-4.25F,0.75F, 1.75F,3.25F,0.5F,1.0F, new CubeDeformation(0.013F,0.013F,0.013F))
               .m_171514_(175,93).m_171488_( 1.0F, 0.75F, 1.75F,3.25F,0.5F,1.0F, new CubeDeformation(0.015F,0.015F,0.015F))
               .m_171514_(192,93).m_171488_(-4.25F,1.25F, 1.75F,3.25F,0.5F,0.75F, new CubeDeformation(0.017F,0.017F,0.017F))
               .m_171514_(200,93).m_171488_( 1.0F, 1.25F, 1.75F,3.25F,0.5F,0.75F, new CubeDeformation(0.019F,0.019F,0.019F))
               .m_171514_(208,93).m_171488_(-4.25F,1.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.021F,0.021F,0.021F))
               .m_171514_(216,93).m_171488_( 1.5F, 1.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.023F,0.023F,0.023F))
               .m_171514_(224,93).m_171488_(-4.25F,2.25F, 1.75F,3.0F, 0.5F,0.75F, new CubeDeformation(0.025F,0.025F,0.025F))
               .m_171514_(232,93).m_171488_( 1.25F,2.25F, 1.75F,3.0F, 0.5F,0.75F, new CubeDeformation(0.027F,0.027F,0.027F))
               .m_171514_(240,93).m_171488_(-4.25F,2.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.029F,0.029F,0.029F))
               .m_171514_(248,93).m_171488_( 1.5F, 2.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.031F,0.031F,0.031F))
               .m_171514_(0,98).m_171488_(-4.25F,3.25F, 1.75F,3.0F,  0.5F,0.75F, new CubeDeformation(0.033F,0.033F,0.033F))
               .m_171514_(8,98).m_171488_( 1.25F,3.25F, 1.75F,3.0F,  0.5F,0.75F, new CubeDeformation(0.035F,0.035F,0.035F))
               .m_171514_(74,98).m_171488_(-4.25F,3.75F, 1.75F,2.5F, 0.5F,1.0F, new CubeDeformation(0.037F,0.037F,0.037F))
               .m_171514_(81,98).m_171488_( 1.75F,3.75F, 1.75F,2.5F, 0.5F,1.0F, new CubeDeformation(0.039F,0.039F,0.039F))
               .m_171514_(88,98).m_171488_(-4.25F,4.25F, 1.75F,2.75F,0.5F,0.75F, new CubeDeformation(0.041F,0.041F,0.041F))
               .m_171514_(95,98).m_171488_( 1.5F, 4.25F, 1.75F,2.75F,0.5F,0.75F, new CubeDeformation(0.043F,0.043F,0.043F))
               .m_171514_(16,98).m_171488_(-4.25F,4.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.045F,0.045F,0.045F))
               .m_171514_(24,98).m_171488_( 1.5F, 4.75F, 1.75F,2.75F,0.5F,1.0F, new CubeDeformation(0.047F,0.047F,0.047F))
               .m_171514_(154,98).m_171488_(-4.25F,5.25F,1.75F,2.25F,0.5F,0.75F, new CubeDeformation(0.049F,0.049F,0.049F))
               .m_171514_(160,98).m_171488_( 2.0F, 5.25F,1.75F,2.25F,0.5F,0.75F, new CubeDeformation(0.051F,0.051F,0.051F))
               .m_171514_(102,98).m_171488_(-4.25F,5.75F,1.75F,2.5F, 0.5F,1.0F, new CubeDeformation(0.053F,0.053F,0.053F))
               .m_171514_(109,98).m_171488_( 1.75F,5.75F,1.75F,2.5F, 0.5F,1.0F, new CubeDeformation(0.055F,0.055F,0.055F))
               .m_171514_(166,98).m_171488_(-4.25F,6.25F,1.75F,2.25F,0.5F,0.75F, new CubeDeformation(0.057F,0.057F,0.057F))
               .m_171514_(172,98).m_171488_( 2.0F, 6.25F,1.75F,2.25F,0.5F,0.75F, new CubeDeformation(0.059F,0.059F,0.059F))
               .m_171514_(116,98).m_171488_(-4.25F,6.75F,1.75F,2.25F,0.5F,1.0F, new CubeDeformation(0.061F,0.061F,0.061F))
               .m_171514_(123,98).m_171488_( 2.0F, 6.75F,1.75F,2.25F,0.5F,1.0F, new CubeDeformation(0.063F,0.063F,0.063F))
               .m_171514_(28,93).m_171488_(-4.25F,-0.5F,-1.75F,2.0F,1.0F,3.5F, new CubeDeformation(0.065F,0.065F,0.065F))
               .m_171514_(39,93).m_171488_( 2.25F,-0.5F,-1.75F,2.0F,1.0F,3.5F, new CubeDeformation(0.067F,0.067F,0.067F)),
               PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Arms and legs carry no cubes, but their pivots still matter: m_6973_ scales and swings the
      // arm pivots. Legs keep their default positions.
      root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

      // === Coil (child of root), each segment chained to the previous one ===
      PartDefinition coil = root.m_171599_("coil", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.5F, 0.0F));

      // First tail segment, at the coil origin (y=10.5), pitched by -0.1599. Like every segment,
      // it is three overlapping cubes of differing width and depth.
      PartDefinition colS0 = coil.m_171599_("colS0", CubeListBuilder.m_171558_()
            .m_171514_(130,71).m_171488_(-7.75F,0.0F,-3.75F, 15.75F,4.75F,7.75F, new CubeDeformation(0.001F,0.001F,0.001F))
            .m_171514_(130,37).m_171488_(-5.75F,0.0F,-5.75F, 11.75F,4.75F,11.75F, new CubeDeformation(0.003F,0.003F,0.003F))
            .m_171514_(0,55).m_171488_(-6.75F,0.0F,-5.25F, 13.5F,4.75F,11.25F, new CubeDeformation(0.005F,0.005F,0.005F)),
            PartPose.m_171423_(0.0F,0.0F,0.0F, -0.1599F,-0.0F,0.0F));

      // Each later segment is offset about 3.87 down its parent's already-rotated axis, and adds
      // its own pitch. Summed from colS1 to colS7 the pitches total 1.6473, so after colS0's
      // -0.1599 the tip sits about 1.49 rad from the coil's frame.
      PartDefinition colS1 = colS0.m_171599_("colS1", CubeListBuilder.m_171558_()
            .m_171514_(98,55).m_171488_(-8.0F,-1.5F,-3.75F, 16.0F,6.25F,7.5F, new CubeDeformation(0.007F,0.007F,0.007F))
            .m_171514_(48,0).m_171488_(-5.75F,-1.5F,-6.0F, 11.5F,6.25F,12.0F, new CubeDeformation(0.009F,0.009F,0.009F))
            .m_171514_(51,19).m_171488_(-7.0F,-1.5F,-5.5F, 13.75F,6.25F,11.25F, new CubeDeformation(0.011F,0.011F,0.011F)),
            PartPose.m_171423_(0.0F,3.8732F,0.0F, 0.0291F,-0.0F,0.0F));

      PartDefinition colS2 = colS1.m_171599_("colS2", CubeListBuilder.m_171558_()
            .m_171514_(50,55).m_171488_(-8.0F,-1.5F,-3.75F, 16.25F,6.25F,7.5F, new CubeDeformation(0.013F,0.013F,0.013F))
            .m_171514_(0,0).m_171488_(-5.75F,-1.5F,-6.0F, 11.75F,6.25F,12.0F, new CubeDeformation(0.015F,0.015F,0.015F))
            .m_171514_(189,0).m_171488_(-7.0F,-1.5F,-5.5F, 14.0F,6.25F,11.5F, new CubeDeformation(0.017F,0.017F,0.017F)),
            PartPose.m_171423_(0.0F,3.8730F,0.0F, 0.0594F,-0.0F,0.0F));

      PartDefinition colS3 = colS2.m_171599_("colS3", CubeListBuilder.m_171558_()
            .m_171514_(145,55).m_171488_(-8.0F,-1.5F,-3.75F, 16.0F,6.25F,7.5F, new CubeDeformation(0.019F,0.019F,0.019F))
            .m_171514_(95,0).m_171488_(-5.75F,-1.5F,-6.0F, 11.5F,6.25F,12.0F, new CubeDeformation(0.021F,0.021F,0.021F))
            .m_171514_(0,19).m_171488_(-7.0F,-1.5F,-5.5F, 13.75F,6.25F,11.5F, new CubeDeformation(0.023F,0.023F,0.023F)),
            PartPose.m_171423_(0.0F,3.8722F,0.0F, 0.1190F,-0.0F,0.0F));

      PartDefinition colS4 = colS3.m_171599_("colS4", CubeListBuilder.m_171558_()
            .m_171514_(192,55).m_171488_(-7.75F,-1.5F,-3.75F, 15.75F,6.25F,7.5F, new CubeDeformation(0.025F,0.025F,0.025F))
            .m_171514_(142,0).m_171488_(-5.5F,-1.5F,-6.0F, 11.25F,6.25F,12.0F, new CubeDeformation(0.027F,0.027F,0.027F))
            .m_171514_(101,19).m_171488_(-6.75F,-1.5F,-5.5F, 13.5F,6.25F,11.25F, new CubeDeformation(0.029F,0.029F,0.029F)),
            PartPose.m_171423_(0.0F,3.8688F,0.0F, 0.2489F,-0.0F,0.0F));

      PartDefinition colS5 = colS4.m_171599_("colS5", CubeListBuilder.m_171558_()
            .m_171514_(0,71).m_171488_(-7.5F,-1.5F,-4.0F, 15.0F,6.25F,7.75F, new CubeDeformation(0.031F,0.031F,0.031F))
            .m_171514_(199,19).m_171488_(-5.5F,-1.5F,-6.0F, 11.0F,6.25F,11.75F, new CubeDeformation(0.033F,0.033F,0.033F))
            .m_171514_(151,19).m_171488_(-6.25F,-1.5F,-5.25F, 12.75F,6.25F,11.25F, new CubeDeformation(0.035F,0.035F,0.035F)),
            PartPose.m_171423_(0.0F,3.8535F,-0.0F, 0.4567F,-0.0F,0.0F));

      PartDefinition colS6 = colS5.m_171599_("colS6", CubeListBuilder.m_171558_()
            .m_171514_(46,71).m_171488_(-7.0F,-1.5F,-3.75F, 14.0F,6.25F,7.5F, new CubeDeformation(0.037F,0.037F,0.037F))
            .m_171514_(46,37).m_171488_(-5.0F,-1.5F,-5.75F, 10.0F,6.25F,11.5F, new CubeDeformation(0.039F,0.039F,0.039F))
            .m_171514_(0,37).m_171488_(-6.0F,-1.5F,-5.25F, 11.75F,6.25F,11.0F, new CubeDeformation(0.041F,0.041F,0.041F)),
            PartPose.m_171423_(0.0F,3.8275F,0.0F, 0.4667F,-0.0F,0.0F));

      // Tail tip. It is the only segment without a local variable, since nothing nests under it.
      colS6.m_171599_("colS7", CubeListBuilder.m_171558_()
            .m_171514_(89,71).m_171488_(-6.5F,-1.5F,-3.75F, 13.0F,6.25F,7.25F, new CubeDeformation(0.043F,0.043F,0.043F))
            .m_171514_(89,37).m_171488_(-4.5F,-1.5F,-5.75F, 9.0F,6.25F,11.25F, new CubeDeformation(0.045F,0.045F,0.045F))
            .m_171514_(177,37).m_171488_(-5.25F,-1.5F,-5.0F, 10.75F,6.25F,10.75F, new CubeDeformation(0.047F,0.047F,0.047F)),
            PartPose.m_171423_(0.0F,3.8515F,0.0F, 0.2675F,-0.0F,0.0F));

      // Texture sheet is 256 by 256. The UV offsets above reach up to u=248.
      return LayerDefinition.m_171565_(mesh, 256, 256);
   }

   /**
    * ls and las feed only the walk sway, with las clamped to 0..1 as the walk weight. at drives
    * every time-based sine. The steps run in a fixed order: reset, super, scaling, stages, waist
    * swing, then arm and tongue offsets.
    */
   @Override
   public void m_6973_(T entity, float ls, float las, float at, float nh, float hp) {
      // Everything below multiplies or adds to the current pivots, scales and angles. Without this
      // reset, scaling and rotation would compound from frame to frame.
      RendererHelper.resetModelToDefaultPivots(this);
      // Scaling is applied after this call, so whatever pose super leaves is then enlarged rather
      // than overwritten.
      super.m_6973_(entity, ls, las, at, nh, hp);

      // --- Body proportions: scale pivots by UPPER, stretching vertically around the waist (y=12) ---
      for (ModelPart p : new ModelPart[]{ this.f_102810_, this.f_102808_, this.f_102811_, this.f_102812_ }) {
         // x and z are scaled about the model origin, so an arm pivot at x=-5 moves to x=-7.5.
         p.f_104200_ = p.f_104200_ * UPPER;
         // y is scaled about the waist at 12 and includes the stretch. Body and head at y=0 become
         // 12 + (0-12)·1.5·1.35 = -12.3, and an arm at y=2 becomes 12 - 10·2.025 = -8.25.
         p.f_104201_ = 12.0F + (p.f_104201_ - 12.0F) * UPPER * STRETCH;
         p.f_104202_ = p.f_104202_ * UPPER;
      }

      // Render scale: UPPER on every axis, with the vertical stretch on body and arms.
      this.f_102810_.f_233553_ = UPPER; this.f_102810_.f_233554_ = UPPER * STRETCH; this.f_102810_.f_233555_ = UPPER;
      // Head skips STRETCH on its second scale field, so it scales evenly while body and arms are
      // elongated.
      this.f_102808_.f_233553_ = UPPER; this.f_102808_.f_233554_ = UPPER;           this.f_102808_.f_233555_ = UPPER;
      this.f_102811_.f_233553_ = UPPER; this.f_102811_.f_233554_ = UPPER * STRETCH; this.f_102811_.f_233555_ = UPPER;
      this.f_102812_.f_233553_ = UPPER; this.f_102812_.f_233554_ = UPPER * STRETCH; this.f_102812_.f_233555_ = UPPER;

      // =====================================================================
      // ATTACK / MOVEMENT PROCEDURAL ANIMATION  (applied after the stretch)
      // =====================================================================
      float time = at;

      // Idle and walking sway of the coil
      {
         // Walk weight. At 0 only the idle sine plays. At 1 the idle amplitude doubles and the
         // walk sine adds in fully.
         float t = Mth.m_14036_(las, 0.0F, 1.0F);
         float idle = Mth.m_14031_(time * SWAY_RATE) * SWAY * (1.0F + t);
         // Walk sway is phased by ls, so it follows the limb cycle rather than time, and it fades
         // to zero when t is 0.
         float walk = Mth.m_14031_(ls * 0.6662F) * SWAY * t;
         float sway = idle + walk;
         // Weights 1, -1.6 and 0.6 sum to zero. Because the segments are chained, colS3 onward
         // rolls by sway, colS5 onward by -0.6·sway, and colS7 ends with no net roll, so the
         // middle wiggles while the tip keeps the coil's orientation.
         this.colS2.f_104205_ = sway;
         this.colS4.f_104205_ = -sway * 1.6F;
         this.colS6.f_104205_ =  sway * 0.6F;
      }

      // ---- 1) DOWN SLAM ----
      float slamPitch = 0.0F, slamArmsX = 0.0F;
      // Four overlapping phases: raise over 0 to 0.35, pause over 0.35 to 0.6, a very fast fall
      // over 0.6 to 0.667, and bounce over 0.8 to 1. Each phase maps its window onto 0..1 through
      // clamp01 and easeInOut.
      if (this.slam > 0.0F) {
         float s = this.slam;
         float raise  = easeInOut(clamp01((s - 0.00F) / 0.35F));
         float pause  = easeInOut(clamp01((s - 0.35F) / 0.25F));
         float fall   = easeInOut(clamp01((s - 0.60F) / 0.067F));
         float bounce = easeInOut(clamp01((s - 0.80F) / 0.20F));
         // At s=0.7, raise, pause and fall are all 1 and bounce is 0, giving pitch 0.1-0.3+0.55 =
         // 0.35. At s=1 every phase is 1, so the pitch returns to 0.
         slamPitch = 0.0F + 0.10F * raise - 0.30F * pause + 0.55F * fall - 0.35F * bounce;
         // Arms swing by -0.70 only between the fall and the bounce. At s=0.7 the offset is -0.70,
         // and at s=1 it is back to 0.
         slamArmsX = 0.0F - 0.70F * (fall - bounce);
      }

      // ---- 2) FUNNY DANCE ----
      float dancePitch = slamPitch, danceArmsX = slamArmsX;
      float danceRoll = 0.0F, danceArmsZ = 0.0F;
      // Declared outside the block because the final slither wave reuses it.
      float danceEase = 0.0F;
      // At full weight, roll oscillates ±0.28 with a period of about 25 ticks. Pitch and arm pitch
      // oscillate at twice that rate, by ±0.06 and ±0.35. Arm roll sits between 1.0 and 1.6.
      if (this.dance > 0.0F) {
         danceEase = easeInOut(clamp01(this.dance));
         danceRoll  += danceEase * 0.28F * Mth.m_14031_(time * 0.25F);
         dancePitch += danceEase * 0.06F * Mth.m_14031_(time * 0.50F);
         danceArmsZ += danceEase * (1.3F + 0.3F * Mth.m_14031_(time * 0.25F + 1.0F));
         danceArmsX += danceEase * 0.35F * Mth.m_14031_(time * 0.50F);
      }

      // ---- 3) DODGE ----
      float dodgeRoll = danceRoll;
      // Kept outside the block because the slither wave reuses up minus dn. Both stay 0 while
      // dodge is 0.
      float up = 0.0F, dn = 0.0F;
      // Roll climbs over 0 to 0.35, holds at 0.45·dodgeSide until 0.5, then returns to 0 by 1.
      if (this.dodge > 0.0F) {
         up   = easeInOut(clamp01((this.dodge - 0.00F) / 0.35F));
         dn   = easeInOut(clamp01((this.dodge - 0.50F) / 0.50F));
         dodgeRoll += this.dodgeSide * 0.45F * (up - dn);
      }

      // ---- 4) CHOKE ----
      float chokePitch = dancePitch, chokeArmsX = danceArmsX;
      // At choke=1, pitch gains 0.22 with a ±0.03 tremble, and arm pitch drops by 0.60.
      if (this.choke > 0.0F) {
         float k = easeInOut(clamp01(this.choke));
         chokePitch += 0.22F * k;
         chokePitch += 0.03F * k * Mth.m_14031_(time * 0.30F);
         chokeArmsX -= 0.60F * k;
      }

      // ---- 5) SWALLOW ----
      float swPitch = chokePitch, swArmsX = chokeArmsX;
      // pulse rises over 0 to 0.2, holds at 1 until 0.3, and falls to 0 by 0.55. Past 0.55 the
      // swallow adds nothing.
      if (this.swallow > 0.0F) {
         float open = easeInOut(clamp01((this.swallow - 0.00F) / 0.20F));
         float shut = easeInOut(clamp01((this.swallow - 0.30F) / 0.25F));
         float pulse = open - shut;
         swPitch += 0.45F * pulse;
         swArmsX -= 1.20F * pulse;
      }

      // ---- 6) BITE ----
      float bitePitch = swPitch, biteArmsX = swArmsX;
      // At bite=0.3, rear, hold and dip are 1 and plunge is 0, giving pitch 0.50 and arm pitch
      // -1.50. At bite=1 every term is 1 and both sums come to exactly 0, so the pose ends where
      // it began.
      if (this.bite > 0.0F) {
         float rear  = easeInOut(clamp01((this.bite - 0.00F) / 0.20F));
         float hold  = easeInOut(clamp01((this.bite - 0.20F) / 0.10F));
         float plunge= easeInOut(clamp01((this.bite - 0.35F) / 0.40F));
         float brace = easeInOut(clamp01((this.bite - 0.75F) / 0.25F));
         float dip   = easeInOut(clamp01((this.bite - 0.15F) / 0.15F));
         bitePitch = bitePitch - 0.12F * rear + 0.62F * hold - 0.75F * plunge + 0.25F * brace;
         biteArmsX = biteArmsX - 1.50F * dip + 1.10F * plunge + 0.40F * brace;
      }

      // ---- 7) VISE ----
      float viseArmsZ = danceArmsZ, visePitch = bitePitch;
      // Arm roll starts from the dance value rather than any pitch chain. Arms roll 2.2 over 0 to
      // 0.2 and return during the clap over 0.9 to 1. At vise=1 the pitch terms sum to
      // -0.15+0.40-0.25 = 0.
      if (this.vise > 0.0F) {
         float raise = easeInOut(clamp01((this.vise - 0.00F) / 0.20F));
         float clap  = easeInOut(clamp01((this.vise - 0.90F) / 0.10F));
         float charge= easeInOut(clamp01((this.vise - 0.00F) / 0.33F));
         float react = easeInOut(clamp01((this.vise - 0.75F) / 0.083F));
         viseArmsZ += 2.20F * (raise - clap);
         visePitch = visePitch - 0.15F * charge + 0.40F * react - 0.25F * clap;
      }

      // ---- 8) RUN ----
      float runPitch = visePitch, runArmsX = biteArmsX;
      // Arm pitch chains from biteArmsX, which loses nothing because vise changes only arm roll
      // and body pitch. At run=1, pitch gains 0.22 and arm pitch 0.30.
      if (this.run > 0.0F) {
         float c = easeInOut(clamp01(this.run));
         runPitch += 0.22F * c;
         runArmsX += 0.30F * c;
      }

      // ---- FINAL SIDE-SIDE SLITHER (dance and dodge) ----
      float wave = danceEase * 0.12F * Mth.m_14031_(time * 0.25F - 1.2F) + this.dodgeSide * 0.18F * (up - dn);
      // Added on top of the sway with the same 1, -1.6, 0.6 weights, so the tail tip again ends
      // with no net roll.
      this.colS2.f_104205_ = this.colS2.f_104205_ + wave;
      this.colS4.f_104205_ = this.colS4.f_104205_ - wave * 1.6F;
      this.colS6.f_104205_ = this.colS6.f_104205_ + wave * 0.6F;

      float totalPitch = runPitch;
      float rollAngle  = dodgeRoll;

      // Runs after scaling so the swing uses the enlarged pivots. The arm offsets that follow
      // change only arm rotation, not where the arm pivots end up.
      headRelative(totalPitch, rollAngle,
            this.f_102810_, this.f_102808_, this.f_102811_, this.f_102812_);

      // Both arms receive the same pitch offset.
      this.f_102811_.f_104203_ = this.f_102811_.f_104203_ + runArmsX;
      this.f_102812_.f_104203_ = this.f_102812_.f_104203_ + runArmsX;
      // Opposite signs mirror the roll across the two arms. Dance or vise therefore moves them
      // symmetrically.
      this.f_102811_.f_104205_ = this.f_102811_.f_104205_ + viseArmsZ;
      this.f_102812_.f_104205_ = this.f_102812_.f_104205_ - viseArmsZ;

      // The bite envelope rises as bite·4 and falls through (bite-0.2)·8. At bite=0.1 it is 0.4,
      // at 0.25 it is 1·0.6 = 0.6, and from 0.325 on it is 0.
      float hissAmt = Math.max(clamp01(this.hiss),
            clamp01(this.bite * 4.0F) * (1.0F - clamp01((this.bite - 0.2F) * 8.0F)));
      // Below 0.02 the tongue is hidden rather than drawn at a near-zero scale.
      this.hTongue.f_104207_ = hissAmt > 0.02F;
      this.hTongue.f_233555_ = hissAmt;
      // The tongue flicks at a rate of 2.2 per tick, with amplitude 0.25·hissAmt.
      this.hTongue.f_104203_ = Mth.m_14031_(time * 2.2F) * 0.25F * hissAmt;
   }

   /**
    * Keeps stage windows inside 0..1. NaN fails both tests and is returned unchanged.
    */
   private static float clamp01(float v) { return v < 0.0F ? 0.0F : (v > 1.0F ? 1.0F : v); }
   /**
    * Smoothstep over 0..1: 0.25 maps to 0.15625, 0.5 to 0.5, and 1 to 1. Every caller clamps the
    * input first.
    */
   private static float easeInOut(float t) { return t * t * (3.0F - 2.0F * t); }

   /**
    * Reuses this class's scaling and stage formulas on any HumanoidModel, reading progress from
    * heavy. It neither resets pivots nor calls super, so each call scales the model's current
    * values in place and must run once on a freshly posed model. The stage blocks below mirror
    * m_6973_, so any change there should be matched here.
    */
   public static void posePlayer(HumanoidModel<?> model, HebiHebiAnacondaHeavyModel<?> heavy,
                                 float ageInTicks) {
      {
         for (ModelPart p : new ModelPart[]{ model.f_102810_, model.f_102808_, model.f_102811_, model.f_102812_ }) {
            p.f_104200_ = p.f_104200_ * UPPER;
            p.f_104201_ = 12.0F + (p.f_104201_ - 12.0F) * UPPER * STRETCH;
            p.f_104202_ = p.f_104202_ * UPPER;
         }
         // Render scale: UPPER on every axis, with the vertical stretch on body and arms.
         model.f_102810_.f_233553_ = UPPER; model.f_102810_.f_233554_ = UPPER * STRETCH; model.f_102810_.f_233555_ = UPPER;
         model.f_102808_.f_233553_ = UPPER; model.f_102808_.f_233554_ = UPPER;           model.f_102808_.f_233555_ = UPPER;
         model.f_102811_.f_233553_ = UPPER; model.f_102811_.f_233554_ = UPPER * STRETCH; model.f_102811_.f_233555_ = UPPER;
         model.f_102812_.f_233553_ = UPPER; model.f_102812_.f_233554_ = UPPER * STRETCH; model.f_102812_.f_233555_ = UPPER;
      }

      // Plays the role of at in m_6973_, but there is no coil sway or tongue here, because the
      // target model has neither.
      float time = ageInTicks;

      float slamPitch = 0.0F, slamArmsX = 0.0F;
      if (heavy.slam > 0.0F) {
         float s = heavy.slam;
         float raise  = easeInOut(clamp01((s - 0.00F) / 0.35F));
         float pause  = easeInOut(clamp01((s - 0.35F) / 0.25F));
         float fall   = easeInOut(clamp01((s - 0.60F) / 0.067F));
         float bounce = easeInOut(clamp01((s - 0.80F) / 0.20F));
         slamPitch = 0.0F + 0.10F * raise - 0.30F * pause + 0.55F * fall - 0.35F * bounce;
         slamArmsX = 0.0F - 0.70F * (fall - bounce);
      }
      float dancePitch = slamPitch, danceArmsX = slamArmsX;
      float danceRoll = 0.0F, danceArmsZ = 0.0F;
      if (heavy.dance > 0.0F) {
         float e = easeInOut(clamp01(heavy.dance));
         danceRoll  += e * 0.28F * Mth.m_14031_(time * 0.25F);
         dancePitch += e * 0.06F * Mth.m_14031_(time * 0.50F);
         danceArmsZ += e * (1.3F + 0.3F * Mth.m_14031_(time * 0.25F + 1.0F));
         danceArmsX += e * 0.35F * Mth.m_14031_(time * 0.50F);
      }
      float dodgeRoll = danceRoll;
      // up and dn stay local here because no slither wave follows.
      if (heavy.dodge > 0.0F) {
         float up = easeInOut(clamp01((heavy.dodge - 0.00F) / 0.35F));
         float dn = easeInOut(clamp01((heavy.dodge - 0.50F) / 0.50F));
         dodgeRoll += heavy.dodgeSide * 0.45F * (up - dn);
      }
      float chokePitch = dancePitch, chokeArmsX = danceArmsX;
      if (heavy.choke > 0.0F) {
         float k = easeInOut(clamp01(heavy.choke));
         chokePitch += 0.22F * k;
         chokePitch += 0.03F * k * Mth.m_14031_(time * 0.30F);
         chokeArmsX -= 0.60F * k;
      }
      float swPitch = chokePitch, swArmsX = chokeArmsX;
      if (heavy.swallow > 0.0F) {
         float open = easeInOut(clamp01((heavy.swallow - 0.00F) / 0.20F));
         float shut = easeInOut(clamp01((heavy.swallow - 0.30F) / 0.25F));
         float pulse = open - shut;
         swPitch += 0.45F * pulse;
         swArmsX -= 1.20F * pulse;
      }
      float bitePitch = swPitch, biteArmsX = swArmsX;
      if (heavy.bite > 0.0F) {
         float rear  = easeInOut(clamp01((heavy.bite - 0.00F) / 0.20F));
         float hold  = easeInOut(clamp01((heavy.bite - 0.20F) / 0.10F));
         float plunge= easeInOut(clamp01((heavy.bite - 0.35F) / 0.40F));
         float brace = easeInOut(clamp01((heavy.bite - 0.75F) / 0.25F));
         float dip   = easeInOut(clamp01((heavy.bite - 0.15F) / 0.15F));
         bitePitch = bitePitch - 0.12F * rear + 0.62F * hold - 0.75F * plunge + 0.25F * brace;
         biteArmsX = biteArmsX - 1.50F * dip + 1.10F * plunge + 0.40F * brace;
      }
      float viseArmsZ = danceArmsZ, visePitch = bitePitch;
      if (heavy.vise > 0.0F) {
         float raise = easeInOut(clamp01((heavy.vise - 0.00F) / 0.20F));
         float clap  = easeInOut(clamp01((heavy.vise - 0.90F) / 0.10F));
         float charge= easeInOut(clamp01((heavy.vise - 0.00F) / 0.33F));
         float react = easeInOut(clamp01((heavy.vise - 0.75F) / 0.083F));
         viseArmsZ += 2.20F * (raise - clap);
         visePitch = visePitch - 0.15F * charge + 0.40F * react - 0.25F * clap;
      }
      float runPitch = visePitch, runArmsX = biteArmsX;
      if (heavy.run > 0.0F) {
         float c = easeInOut(clamp01(heavy.run));
         runPitch += 0.22F * c;
         runArmsX += 0.30F * c;
      }
      float totalPitch = runPitch;
      float rollAngle  = dodgeRoll;

      // Same order as m_6973_: swing about the waist first, then the arm-only offsets.
      headRelative(totalPitch, rollAngle,
            model.f_102810_, model.f_102808_, model.f_102811_, model.f_102812_);

      model.f_102811_.f_104203_ = model.f_102811_.f_104203_ + runArmsX;
      model.f_102812_.f_104203_ = model.f_102812_.f_104203_ + runArmsX;
      model.f_102811_.f_104205_ = model.f_102811_.f_104205_ + viseArmsZ;
      model.f_102812_.f_104205_ = model.f_102812_.f_104205_ - viseArmsZ;

      // Only a PlayerModel has these extra parts. The calls run after all posing, so they see the
      // final body and arm values.
      if (model instanceof PlayerModel<?> pm) {
         pm.f_103378_.m_104315_(model.f_102810_);
         pm.f_103374_.m_104315_(model.f_102812_);
         pm.f_103375_.m_104315_(model.f_102811_);
      }
      // Runs for any HumanoidModel, again after the head has received its final pose.
      model.f_102809_.m_104315_(model.f_102808_);
   }

   // Rotates each part's pivot about the waist (y=12) by pitch, then roll, and adds both angles to its rotation.
   private static void headRelative(float pitchAngle, float rollAngle, ModelPart ... parts) {
      // Pitch is applied first in the y-z plane about the waist, then roll in the x-y plane using
      // the pitched y.
      float cp = Mth.m_14089_(pitchAngle), sp = Mth.m_14031_(pitchAngle);
      float cr = Mth.m_14089_(rollAngle),  sr = Mth.m_14031_(rollAngle);
      for (ModelPart p : parts) {
         // For pitch 0.5 and a part at y=-12.3, z=0: y1 = -24.3·0.8776 ≈ -21.33 and z1 =
         // -24.3·0.4794 ≈ -11.65. With zero roll the part ends at y ≈ -9.33.
         float y1 = (p.f_104201_ - 12.0F) * cp - p.f_104202_ * sp;
         float z1 = (p.f_104201_ - 12.0F) * sp + p.f_104202_ * cp;
         float x1 = p.f_104200_;
         p.f_104200_ = x1 * cr - y1 * sr;
         p.f_104201_ = 12.0F + x1 * sr + y1 * cr;
         p.f_104202_ = z1;
         // The same angles are added to the part's rotation, so its orientation turns along with
         // its moved pivot.
         p.f_104203_ = p.f_104203_ + pitchAngle;
         p.f_104205_ = p.f_104205_ + rollAngle;
      }
   }

   /**
    * Only head, body and coil are drawn, in that order. The tongue, plates and later coil segments
    * are reached through their parents, and the cube-less arms and legs are not drawn at all.
    */
   @Override
   public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      this.f_102808_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      this.coil.m_104306_(stack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Draws nothing and returns false for every arm.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm arm, boolean hasArm) { return false; }

   /**
    * Returns true for any entity.
    */
   public boolean graftOnHands(LivingEntity player) { return true; }

   /**
    * Empty body, so grafting adds no geometry.
    */
   public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack poseStack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay overlay) {}
}
