/*
 * Builds and animates a morph model: a large body that carries a skull with ears, two three-part
 * forelimbs and an eight-segment tail, plus two hind legs with feet. createBodyLayer defines the
 * mesh, the constructor looks up its named children, and m_6973_ poses them on every call. The
 * pose blends an upright idle stance, a four-legged walk or crawl, and several ability poses
 * driven by the public progress fields. Each call lowers the hind legs and body until the lowest
 * point of a leg, the belly or the chest sits on a fixed ground line, then solves each forelimb as
 * a two-bone chain reaching for that line. m_7695_ draws the body and hind legs, and m_6002_ moves
 * a pose stack to a point beside one paw.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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

public class RisuRatatoskrWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "risu_risu_ratatoskr_walk"), "main");
   /**
    * A rounded π used for the gait phase offsets and the elbow angle, so sin(PI) is only close to
    * zero, not exactly zero.
    */
   private static final float PI = 3.1416F;
   private static final float STRIDE = 0.6F;
   private static final float RUN_STRIDE = 0.25F;
   private static final float FOUR_TILT = 1.4F;
   private static final float FOUR_THIGH = 0.9F;
   private static final float FOUR_TOE = 0.55F;
   private static final float FOUR_SHIFT = 7.0F;
   private static final float HIND_AMP = 0.5F;
   private static final float HIND_LIFT = 3.0F;
   private static final float FORE_AHEAD = -4.0F;
   private static final float FORE_STRIDE = 5.5F;
   private static final float FORE_LIFT = 3.6F;
   private static final float BOUND_PITCH = 0.12F;
   private static final float BOUND_REACH = 1.5F;
   private static final float HEAD_KEEP = 0.82F;
   private static final float TAIL_KEEP = 0.8F;
   private static final float TAIL_WALK = 0.7F;
   private static final float CRAWL_TILT = 1.571F;
   private static final float CRAWL_THIGH = 0.71F;
   private static final float CRAWL_TOE = 0.18F;
   private static final float CRAWL_HEAD = 7.0F;
   private static final float CRAWL_AHEAD = -10.5F;
   private static final float CRAWL_SHIFT = 9.0F;
   private static final float CRAWL_FLIP = 3.5F;
   private static final float STAND_THIGH = 0.45F;
   private static final float STAND_TOE = 0.3F;
   private static final float STAND_ARM = -1.0F;
   private static final float STAND_FORE = -0.9F;
   private static final float STAND_PAW = 0.2F;
   private static final float STAND_SPREAD = 0.2F;
   private static final float N_BACK = -0.16F;
   private static final float N_FWD = 0.34F;
   private static final float N_TWIST = 0.38F;
   private static final float N_ARM_UP = -1.9F;
   private static final float N_FORE_UP = 0.5F;
   private static final float N_SPREAD_UP = 0.45F;
   private static final float N_ARM_HIT = -0.45F;
   private static final float N_FORE_HIT = 0.75F;
   private static final float N_PAW_UP = 1.1F;
   private static final float M_LEAN = 0.2F;
   private static final float M_ARM = -0.5F;
   private static final float M_FORE = 0.8F;
   private static final float M_PAW = -1.1F;
   private static final float Z_BACK = -0.14F;
   private static final float Z_TOE = 0.25F;
   private static final float Z_ARM_UP = -1.95F;
   private static final float Z_FORE_UP = 0.75F;
   private static final float Z_SPREAD_UP = 0.5F;
   private static final float Z_FWD = 0.6F;
   private static final float Z_ARM_HIT = -0.25F;
   private static final float Z_FORE_HIT = 0.8F;
   private static final float Z_PAW_UP = 1.2F;
   private static final float G_LEAN = 0.3F;
   private static final float G_ARM_DRAW = 0.45F;
   private static final float G_FORE_DRAW = -0.9F;
   private static final float G_ARM = -0.6F;
   private static final float G_FORE = 0.85F;
   private static final float G_SPREAD = 0.4F;
   private static final float G_PAW = -1.2F;
   private static final float T_SHAKE = 0.22F;
   private static final float T_SPREAD = 0.55F;
   private static final float T_PAW = -0.9F;
   private static final float ANKLE_Y = 6.0F;
   private static final float ANKLE_Z = -7.0F;
   private static final float FOOT_H = 2.0F;
   private static final float FOOT_TOE = 12.0F;
   private static final float FOOT_HEEL = 1.0F;
   private static final float LEG_Y = -2.0F;
   private static final float LEG_Z = 1.0F;
   private static final float SH_Y = -13.0F;
   private static final float SH_Z = -8.0F;
   private static final float ARM_UP = 6.0F;
   private static final float ARM_LO = 5.0F;
   private static final float ARM_REACH = 10.95F;
   private static final float WRIST_H = 3.03F;
   private static final float BELLY_Y = -3.0F;
   private static final float BELLY_Z = -1.0F;
   private static final float BELLY_RY = 9.0F;
   private static final float BELLY_RZ = 11.0F;
   private static final float CHEST_Y = -14.5F;
   private static final float CHEST_Z = -1.0F;
   private static final float CHEST_RY = 2.5F;
   private static final float CHEST_RZ = 9.0F;
   private static final float BELLY_GAP = 0.3F;
   private static final float FOUR_LIFT = 4.0F;
   private static final float THIGH_Y = 8.0F;
   private static final float THIGH_FRONT = 11.0F;
   private static final float THIGH_BACK = 3.0F;
   private static final float PAW_DOWN = 0.6F;
   private static final float[] TAIL_RUN = new float[]{0.1396F, 0.1396F, 0.1396F, 0.1047F, 0.0349F, -0.1745F, -0.3142F};
   private static final float[] TAIL_FLAT = new float[]{0.0349F, 0.0349F, 0.0349F, 0.0175F, 0.0349F, 0.0698F, 0.1047F};
   private static final float TAIL_RUN_ROOT = 1.3264F;
   private static final float TAIL_FLAT_ROOT = 1.4661F;
   private static final float HAND_X = 1.0F;
   private static final float HAND_Y = -8.8F;
   private static final float HAND_Z = 1.5F;
   /**
    * Public progress inputs that nothing in this class sets. m_6973_ clamps each one to 0..1
    * before use, so a value outside that range holds the end pose.
    */
   public float crawl = 0.0F;
   public float niflheim = 0.0F;
   public float freezingMist = 0.0F;
   public float ragnaIzuchi = 0.0F;
   public float ragnaGoArrow = 0.0F;
   public float thaw = 0.0F;
   /**
    * Looked up by name in the constructor. Each name and parent path must match createBodyLayer.
    */
   private final ModelPart skull;
   private final ModelPart earLeft;
   private final ModelPart earRight;
   private final ModelPart armLeft;
   private final ModelPart foreLeft;
   private final ModelPart pawLeft;
   private final ModelPart armRight;
   private final ModelPart foreRight;
   private final ModelPart pawRight;
   private final ModelPart tail0;
   private final ModelPart tail1;
   private final ModelPart tail2;
   private final ModelPart tail3;
   private final ModelPart tail4;
   private final ModelPart tail5;
   private final ModelPart tail6;
   private final ModelPart tail7;
   private final ModelPart footRight;
   private final ModelPart footLeft;

   /**
    * Each child is fetched from the same parent it hangs under in createBodyLayer, so renaming or
    * moving a part there means the matching lookup here must change too.
    */
   public RisuRatatoskrWalkModel(ModelPart part) {
      super(part);
      this.skull = f_103493_.m_171324_("skull");
      this.earLeft = this.skull.m_171324_("earLeft");
      this.earRight = this.skull.m_171324_("earRight");
      this.armLeft = f_103493_.m_171324_("armLeft");
      this.foreLeft = this.armLeft.m_171324_("foreLeft");
      this.pawLeft = this.foreLeft.m_171324_("pawLeft");
      this.armRight = f_103493_.m_171324_("armRight");
      this.foreRight = this.armRight.m_171324_("foreRight");
      this.pawRight = this.foreRight.m_171324_("pawRight");
      this.tail0 = f_103493_.m_171324_("tail0");
      this.tail1 = this.tail0.m_171324_("tail1");
      this.tail2 = this.tail1.m_171324_("tail2");
      this.tail3 = this.tail2.m_171324_("tail3");
      this.tail4 = this.tail3.m_171324_("tail4");
      this.tail5 = this.tail4.m_171324_("tail5");
      this.tail6 = this.tail5.m_171324_("tail6");
      this.tail7 = this.tail6.m_171324_("tail7");
      // The feet hang under the hind-leg parts: footRight under f_170852_ and footLeft under
      // f_170853_, matching right_hind_leg and left_hind_leg in createBodyLayer.
      this.footRight = f_170852_.m_171324_("footRight");
      this.footLeft = f_170853_.m_171324_("footLeft");
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition root = mesh.m_171576_();
      // The head part has no cubes. The visible skull hangs off body so it follows body pitch, and
      // m_6973_ only reads angles from this part.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -4.5F, -0.5F));
      // The two body cubes, y -12..6 and z -12..10 (center -3, -1, half sizes 9, 11), and y
      // -17..-12 and z -10..8 (center -14.5, -1, half sizes 2.5, 9), are what bellyLow and
      // chestLow measure in m_6973_.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-12.0F, -12.0F, -12.0F, 24.0F, 18.0F, 22.0F, new CubeDeformation(-0.012F)).m_171514_(0, 40).m_171488_(-10.0F, -17.0F, -10.0F, 20.0F, 5.0F, 18.0F, new CubeDeformation(0.004F)), PartPose.m_171419_(0.0F, 18.0F, 2.0F));
      PartDefinition skull = body.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(92, 0).m_171488_(-10.0F, -15.0F, -9.0F, 20.0F, 15.0F, 17.0F, new CubeDeformation(0.010F)).m_171514_(76, 40).m_171488_(-12.0F, -6.0F, -10.0F, 24.0F, 6.0F, 14.0F, new CubeDeformation(0.016F)).m_171514_(162, 79).m_171488_(-3.0F, -6.0F, -12.0F, 6.0F, 4.0F, 2.0F, new CubeDeformation(0.022F)).m_171514_(220, 79).m_171488_(-1.0F, -6.0F, -13.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.028F)).m_171514_(210, 79).m_171488_(-2.0F, -2.0F, -12.0F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.034F)), PartPose.m_171419_(0.0F, -16.0F, -2.0F));
      skull.m_171599_("earLeft", CubeListBuilder.m_171558_().m_171514_(178, 79).m_171488_(-3.0F, -3.0F, -1.0F, 6.0F, 4.0F, 2.0F, new CubeDeformation(0.040F)), PartPose.m_171423_(8.0F, -14.0F, 0.0F, 0.0F, -0.4189F, 0.3491F));
      skull.m_171599_("earRight", CubeListBuilder.m_171558_().m_171514_(194, 79).m_171488_(-3.0F, -3.0F, -1.0F, 6.0F, 4.0F, 2.0F, new CubeDeformation(0.046F)), PartPose.m_171423_(-8.0F, -14.0F, 0.0F, 0.0F, 0.4189F, -0.3491F));
      // foreLeft sits 6 below the armLeft pivot and pawLeft sits 5 below foreLeft. These are the 6
      // and 5 bone lengths in the forelimb solver. The right limb mirrors y and z rotations.
      body.m_171599_("armLeft", CubeListBuilder.m_171558_().m_171514_(38, 79).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.052F)), PartPose.m_171423_(10.5F, -13.0F, -8.0F, -0.6109F, 0.0F, 0.0F)).m_171599_("foreLeft", CubeListBuilder.m_171558_().m_171514_(70, 79).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.004F)), PartPose.m_171423_(0.0F, 6.0F, 0.0F, -0.5302F, 0.5287F, 0.4213F)).m_171599_("pawLeft", CubeListBuilder.m_171558_().m_171514_(130, 79).m_171488_(-2.5F, -1.0F, -1.5F, 5.0F, 4.0F, 3.0F, new CubeDeformation(0.010F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, 0.9599F, 0.0F, 0.0F));
      body.m_171599_("armRight", CubeListBuilder.m_171558_().m_171514_(54, 79).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.016F)), PartPose.m_171423_(-10.5F, -13.0F, -8.0F, -0.6109F, -0.0F, -0.0F)).m_171599_("foreRight", CubeListBuilder.m_171558_().m_171514_(86, 79).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.022F)), PartPose.m_171423_(-0.0F, 6.0F, 0.0F, -0.5302F, -0.5287F, -0.4213F)).m_171599_("pawRight", CubeListBuilder.m_171558_().m_171514_(146, 79).m_171488_(-2.5F, -1.0F, -1.5F, 5.0F, 4.0F, 3.0F, new CubeDeformation(0.028F)), PartPose.m_171423_(-0.0F, 5.0F, 0.0F, 0.9599F, -0.0F, -0.0F));
      // Each tail segment is pivoted at the far end of the previous one. The first three bend
      // +0.5236 and the last four bend -0.5236; m_6973_ blends these rest angles with its run and
      // flat values.
      body.m_171599_("tail0", CubeListBuilder.m_171558_().m_171514_(50, 63).m_171488_(-6.0F, -1.0F, -3.5F, 12.0F, 9.0F, 7.0F, new CubeDeformation(0.034F)), PartPose.m_171423_(0.0F, 1.5F, 6.0F, 1.7453F, 0.0F, 0.0F)).m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(88, 63).m_171488_(-8.0F, -1.0F, -3.5F, 16.0F, 8.0F, 7.0F, new CubeDeformation(0.040F)), PartPose.m_171423_(0.0F, 7.0F, 0.0F, 0.5236F, 0.0F, 0.0F)).m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(152, 40).m_171488_(-9.0F, -1.0F, -3.5F, 18.0F, 10.0F, 7.0F, new CubeDeformation(0.046F)), PartPose.m_171423_(0.0F, 6.0F, 0.0F, 0.5236F, 0.0F, 0.0F)).m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(202, 40).m_171488_(-9.0F, -1.0F, -3.5F, 18.0F, 10.0F, 7.0F, new CubeDeformation(0.052F)), PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.5236F, 0.0F, 0.0F)).m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(0, 63).m_171488_(-9.0F, -1.0F, -3.5F, 18.0F, 9.0F, 7.0F, new CubeDeformation(0.004F)), PartPose.m_171423_(0.0F, 8.0F, 0.0F, -0.5236F, 0.0F, 0.0F)).m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(210, 63).m_171488_(-8.0F, -1.0F, -3.0F, 16.0F, 8.0F, 6.0F, new CubeDeformation(0.010F)), PartPose.m_171423_(0.0F, 7.0F, 0.0F, -0.5236F, 0.0F, 0.0F)).m_171599_("tail6", CubeListBuilder.m_171558_().m_171514_(0, 79).m_171488_(-7.0F, -1.0F, -2.5F, 14.0F, 7.0F, 5.0F, new CubeDeformation(0.016F)), PartPose.m_171423_(0.0F, 6.0F, 0.0F, -0.5236F, 0.0F, 0.0F)).m_171599_("tail7", CubeListBuilder.m_171558_().m_171514_(102, 79).m_171488_(-5.0F, -1.0F, -2.0F, 10.0F, 5.0F, 4.0F, new CubeDeformation(0.022F)), PartPose.m_171423_(0.0F, 5.0F, 0.0F, -0.5236F, 0.0F, 0.0F));
      // The hip pivot is (±11, 16, 3). The foot pivot at 6 down and -7 forward, and the foot box
      // of height 2 from z -12 to 1, are the numbers that lowLeft and lowRight use.
      root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(206, 0).m_171488_(-3.0F, -5.0F, -11.0F, 6.0F, 13.0F, 14.0F, new CubeDeformation(-0.006F)), PartPose.m_171419_(-11.0F, 16.0F, 3.0F)).m_171599_("footRight", CubeListBuilder.m_171558_().m_171514_(172, 63).m_171488_(-3.0F, 0.0F, -12.0F, 6.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 6.0F, -7.0F));
      root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(166, 0).m_171488_(-3.0F, -5.0F, -11.0F, 6.0F, 13.0F, 14.0F, new CubeDeformation(-0.006F)), PartPose.m_171419_(11.0F, 16.0F, 3.0F)).m_171599_("footLeft", CubeListBuilder.m_171558_().m_171514_(134, 63).m_171488_(-3.0F, 0.0F, -12.0F, 6.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, -7.0F));
      // The front-leg parts also have no cubes; the arms drawn are children of body.
      root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-9.0F, 22.0F, -6.0F));
      root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(9.0F, 22.0F, -6.0F));
      // UV offsets above are laid out on a 256 by 128 texture.
      return LayerDefinition.m_171565_(mesh, 256, 128);
   }

   /**
    * Runs once per frame. Every local is recomputed from the arguments and the progress fields,
    * then written onto the parts.
    */
   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Must come first. Later lines use += and -= and scale current angles by idle or restWeight,
      // so they assume every call starts from the same base values.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Clamped so that a limb swing amount above 1 cannot push the stride past full.
      float speed = Mth.m_14036_(limbSwingAmount, 0.0F, 1.0F);
      float sprint = 0.0F;
      // sprint is 0 or 1, never in between, so the sprint blends below pick one phase set
      // outright.
      if (entity.m_20142_()) {
         sprint = 1.0F;
      }

      // Sprinting raises the gait rate from 0.6 to 0.85 times the base. For example, limbSwing 10
      // gives 10·0.6662·0.6 ≈ 4.0 walking.
      float gait = limbSwing * 0.6662F * (0.6F + sprint * 0.25F);
      // A slow sine used only to sway body pitch by up to 0.012 while idle.
      float breath = Mth.m_14031_(ageInTicks * 0.08F);
      // each ability progress is split into smoothstep-eased phases
      float nifTime = Mth.m_14036_(this.niflheim, 0.0F, 1.0F);
      float rampIn = Mth.m_14036_(nifTime / 0.36F, 0.0F, 1.0F);
      float easeIn = rampIn * rampIn * (3.0F - 2.0F * rampIn);
      float rampMid = Mth.m_14036_((nifTime - 0.4F) / 0.1F, 0.0F, 1.0F);
      float easeMid = rampMid * rampMid * (3.0F - 2.0F * rampMid);
      float rampOut = Mth.m_14036_((nifTime - 0.66F) / 0.34F, 0.0F, 1.0F);
      float easeOut = rampOut * rampOut * (3.0F - 2.0F * rampOut);
      float nifLean = easeIn * (1.0F - easeMid);
      float nifStrike = easeMid * (1.0F - easeOut);
      // nifPose reaches full by nifTime 0.125 and is what suppresses the walk stance; it fades
      // with easeOut.
      float nifPose = Mth.m_14036_(nifTime * 8.0F, 0.0F, 1.0F) * (1.0F - easeOut);
      // The mist pose smoothsteps in over the first 0.08 and out over the last 0.08 of its
      // progress.
      float mistTime = Mth.m_14036_(this.freezingMist, 0.0F, 1.0F);
      rampIn = Mth.m_14036_(mistTime / 0.08F, 0.0F, 1.0F);
      easeIn = rampIn * rampIn * (3.0F - 2.0F * rampIn);
      rampMid = Mth.m_14036_((mistTime - 0.92F) / 0.08F, 0.0F, 1.0F);
      float mistPose = easeIn * (1.0F - rampMid * rampMid * (3.0F - 2.0F * rampMid));
      // Izuchi: windup over 0 to 0.2, strike between 0.63 and 0.714, release from 0.8. Its stance
      // weight is full by progress 1/12.
      float izuchiTime = Mth.m_14036_(this.ragnaIzuchi, 0.0F, 1.0F);
      rampIn = Mth.m_14036_(izuchiTime / 0.2F, 0.0F, 1.0F);
      easeIn = rampIn * rampIn * (3.0F - 2.0F * rampIn);
      rampMid = Mth.m_14036_((izuchiTime - 0.63F) / 0.084F, 0.0F, 1.0F);
      easeMid = rampMid * rampMid * (3.0F - 2.0F * rampMid);
      rampOut = Mth.m_14036_((izuchiTime - 0.8F) / 0.2F, 0.0F, 1.0F);
      easeOut = rampOut * rampOut * (3.0F - 2.0F * rampOut);
      float izuchiWindup = easeIn * (1.0F - easeMid);
      float izuchiStrike = easeMid * (1.0F - easeOut);
      float izuchiPose = Mth.m_14036_(izuchiTime * 12.0F, 0.0F, 1.0F) * (1.0F - easeOut);
      // Arrow: draw over 0 to 0.22, release over 0.25 to 0.6, ease-out from 0.75. Its stance
      // weight is full by progress 0.1.
      float arrowTime = Mth.m_14036_(this.ragnaGoArrow, 0.0F, 1.0F);
      rampIn = Mth.m_14036_(arrowTime / 0.22F, 0.0F, 1.0F);
      easeIn = rampIn * rampIn * (3.0F - 2.0F * rampIn);
      rampMid = Mth.m_14036_((arrowTime - 0.25F) / 0.35F, 0.0F, 1.0F);
      easeMid = rampMid * rampMid * (3.0F - 2.0F * rampMid);
      rampOut = Mth.m_14036_((arrowTime - 0.75F) / 0.25F, 0.0F, 1.0F);
      easeOut = rampOut * rampOut * (3.0F - 2.0F * rampOut);
      float arrowDraw = easeIn * (1.0F - easeMid);
      float arrowRelease = easeMid * (1.0F - easeOut);
      float arrowPose = Mth.m_14036_(arrowTime * 10.0F, 0.0F, 1.0F) * (1.0F - easeOut);
      // thawArc is sin(t·π), zero at both ends. Multiplying it into the 5-half-cycle shake makes
      // the shake start and end at rest.
      float thawTime = Mth.m_14036_(this.thaw, 0.0F, 1.0F);
      float thawArc = Mth.m_14031_(thawTime * 3.1416F);
      rampMid = Mth.m_14036_((thawTime - 0.2F) / 0.175F, 0.0F, 1.0F);
      easeMid = Mth.m_14036_((thawTime - 0.375F) / 0.5F, 0.0F, 1.0F);
      // The spread rises linearly from 0.2 to 0.375, then smoothsteps back to zero by 0.875.
      float thawSpread = rampMid * (1.0F - easeMid * easeMid * (3.0F - 2.0F * easeMid));
      float thawShake = Mth.m_14031_(thawTime * 3.1416F * 5.0F) * thawArc;
      // The thaw weight is full between t = 1/6 and 5/6 and ramps linearly at each end.
      float thawPose = Mth.m_14036_(thawTime * 6.0F, 0.0F, 1.0F) * Mth.m_14036_((1.0F - thawTime) * 6.0F, 0.0F, 1.0F);
      // The strongest active ability wins. Any ability weight above zero scales the crawl and walk
      // stances down, and at 1 removes them.
      float ability = Math.max(Math.max(Math.max(nifPose, mistPose), Math.max(izuchiPose, arrowPose)), thawPose);
      rampIn = Mth.m_14036_(this.crawl, 0.0F, 1.0F);
      // crawlPose is smoothstep(crawl) times (1 - ability).
      float crawlPose = rampIn * rampIn * (3.0F - 2.0F * rampIn) * (1.0F - ability);
      easeIn = Mth.m_14036_(speed * 3.0F, 0.0F, 1.0F);
      // The four-legged stance is full once speed reaches 1/3: speed 1/6 gives easeIn 0.5 and
      // walkPose 0.5.
      float walkPose = easeIn * easeIn * (3.0F - 2.0F * easeIn) * (1.0F - ability);
      float fourLegs = Math.max(walkPose, crawlPose);
      // idle is the leftover weight for the upright stance. It becomes 0 when either four-legged
      // stance or any ability is full.
      float idle = (1.0F - fourLegs) * (1.0F - ability);
      float moveAmount = speed * fourLegs;
      // Step height saturates earlier than stance, at speed 1/2.2 ≈ 0.45.
      float stepAmount = Mth.m_14036_(speed * 2.2F, 0.0F, 1.0F) * fourLegs;
      // Bounding needs sprint and movement, and is cancelled by crawling.
      float bound = sprint * moveAmount * (1.0F - crawlPose);
      float hindLeftCos = Mth.m_14089_(gait);
      float hindLeftSin = Mth.m_14031_(gait);
      // In a walk the diagonal pairs share a phase: hind left with fore right at 0, and hind right
      // with fore left at PI. A sprint instead uses offsets 0, 0.4, 2.4 and 2.8.
      float hindRightCos = Mth.m_14089_(gait + PI) * (1.0F - sprint) + Mth.m_14089_(gait + 0.4F) * sprint;
      float hindRightSin = Mth.m_14031_(gait + PI) * (1.0F - sprint) + Mth.m_14031_(gait + 0.4F) * sprint;
      float foreLeftCos = Mth.m_14089_(gait + PI) * (1.0F - sprint) + Mth.m_14089_(gait + 2.4F) * sprint;
      float foreLeftSin = Mth.m_14031_(gait + PI) * (1.0F - sprint) + Mth.m_14031_(gait + 2.4F) * sprint;
      float foreRightCos = Mth.m_14089_(gait) * (1.0F - sprint) + Mth.m_14089_(gait + 2.8F) * sprint;
      float foreRightSin = Mth.m_14031_(gait) * (1.0F - sprint) + Mth.m_14031_(gait + 2.8F) * sprint;
      // Full four-legged stance tilts the body 1.4, and full crawl raises that to 1.4 + 0.171 =
      // 1.571. Ability and breath terms are added on top.
      float pitch = fourLegs * (1.4F + crawlPose * 0.171F) + bound * 0.12F * Mth.m_14031_(gait + 0.9F) + nifLean * -0.16F + nifStrike * 0.34F + mistPose * 0.2F + izuchiWindup * -0.14F + izuchiStrike * 0.6F + (arrowRelease - arrowDraw * 0.4F) * 0.3F + breath * 0.012F * idle;
      // Body yaw comes from the niflheim lean and strike and the thaw shake. The skull later
      // cancels 0.8 of it.
      float twist = nifLean * 0.38F - nifStrike * 0.38F * 0.7F + thawShake * 0.22F;
      float pitchCos = Mth.m_14089_(pitch);
      float pitchSin = Mth.m_14031_(pitch);
      // Hip angle: 0.9 walking, 0.9 - 0.19 = 0.71 crawling, plus 0.45 under any ability.
      float thigh = fourLegs * (0.9F + crawlPose * -0.19F) + ability * 0.45F;
      float toe = fourLegs * (0.55F + crawlPose * -0.37F) + ability * 0.3F + izuchiWindup * 0.25F - (izuchiStrike + nifStrike) * 0.3F * 0.6F;
      // The thigh swing amplitude is 0.5 at a full step, grows by 0.9 times bound, and shrinks by
      // 15 percent when crawling.
      float hindSwing = 0.5F * (1.0F + bound * 1.5F * 0.6F) * stepAmount * (1.0F - 0.15F * crawlPose);
      float thighLeft = thigh - hindLeftCos * hindSwing;
      float thighRight = thigh - hindRightCos * hindSwing;
      // Toe curl and lift apply only on the half of the cycle where sin is negative, so each foot
      // rises on one half and stays planted on the other.
      float toeLeft = toe + Math.max(0.0F, -hindLeftSin) * 0.3F * stepAmount;
      float toeRight = toe + Math.max(0.0F, -hindRightSin) * 0.3F * stepAmount;
      float liftLeft = Math.max(0.0F, -hindLeftSin) * 3.0F * stepAmount * (1.0F - 0.5F * bound);
      float liftRight = Math.max(0.0F, -hindRightSin) * 3.0F * stepAmount * (1.0F - 0.5F * bound);
      // lowest reach of each hind leg, belly and chest; the lowest one is put on the ground
      float lowLeft = Math.max(6.0F * Mth.m_14089_(thighLeft) - -7.0F * Mth.m_14031_(thighLeft) + 2.0F * Mth.m_14089_(toeLeft) + Math.max(12.0F * Mth.m_14031_(toeLeft), -1.0F * Mth.m_14031_(toeLeft)), 8.0F * Mth.m_14089_(thighLeft) + Math.max(11.0F * Mth.m_14031_(thighLeft), -3.0F * Mth.m_14031_(thighLeft)));
      float lowRight = Math.max(6.0F * Mth.m_14089_(thighRight) - -7.0F * Mth.m_14031_(thighRight) + 2.0F * Mth.m_14089_(toeRight) + Math.max(12.0F * Mth.m_14031_(toeRight), -1.0F * Mth.m_14031_(toeRight)), 8.0F * Mth.m_14089_(thighRight) + Math.max(11.0F * Mth.m_14031_(thighRight), -3.0F * Mth.m_14031_(thighRight)));
      // The lowest point of a box rotated by pitch is its rotated center plus |cos| times the half
      // height plus |sin| times the half depth.
      float bellyLow = -3.0F * pitchCos - -1.0F * pitchSin + 9.0F * Math.abs(pitchCos) + 11.0F * Math.abs(pitchSin);
      float chestLow = -14.5F * pitchCos - -1.0F * pitchSin + 2.5F * Math.abs(pitchCos) + 9.0F * Math.abs(pitchSin);
      // The body values are shifted into the hip frame by subtracting the hip offset. Up to 0.3 of
      // clearance is added once |sin pitch| ≥ 0.4. At rest, pitch, thigh and toe are 0: lowLeft =
      // max(6+2, 8) = 8, body = 6 + 2 = 8, so groundY = 24 - 8 = 16.
      float groundY = 24.0F - Math.max(Math.max(lowLeft - liftLeft, lowRight - liftRight), Math.max(bellyLow, chestLow) + 0.3F * Mth.m_14036_(Math.abs(pitchSin) * 2.5F, 0.0F, 1.0F) - (-2.0F * pitchCos - 1.0F * pitchSin));
      float shift = fourLegs * (7.0F + crawlPose * 2.0F);
      // Keeps the body pivot rotated with the body: at pitch 0 this gives 16 + 2 = 18, the layer's
      // default, against the hip at 16.
      f_103493_.f_104201_ = groundY - (-2.0F * pitchCos - 1.0F * pitchSin);
      // Added, not assigned, so it depends on the body z being back at its base value at the start
      // of the call.
      f_103493_.f_104202_ += shift;
      f_103493_.f_104203_ = pitch;
      f_103493_.f_104204_ = twist;
      f_170853_.f_104201_ = groundY - liftLeft;
      f_170852_.f_104201_ = groundY - liftRight;
      // The hips follow the body's shifted z through the same rotated offset. At pitch 0 the hip z
      // is body z + 1, as in the layer, 3 against 2.
      f_170853_.f_104202_ = f_103493_.f_104202_ + -2.0F * pitchSin + 1.0F * pitchCos;
      f_170852_.f_104202_ = f_103493_.f_104202_ + -2.0F * pitchSin + 1.0F * pitchCos;
      f_170853_.f_104203_ = thighLeft;
      f_170852_.f_104203_ = thighRight;
      f_170853_.f_104204_ = 0.0F;
      f_170852_.f_104204_ = 0.0F;
      // The foot's world angle ends up as toe, because its parent already carries the thigh angle.
      this.footLeft.f_104203_ = toeLeft - thighLeft;
      this.footRight.f_104203_ = toeRight - thighRight;
      // front legs reach the ground as a two-bone chain from the shoulder
      float shoulderY = f_103493_.f_104201_ + -13.0F * pitchCos - -8.0F * pitchSin;
      // Runs from +1 standing to -1 at full crawl, which mirrors the elbow bend.
      float elbowFlip = 1.0F - 2.0F * crawlPose;
      // Zero at both crawl ends and largest, 3.5, at crawl 0.5 where elbowFlip is 0. This lowers
      // the paw target while the elbow passes through straight.
      float crawlDrop = (1.0F - elbowFlip * elbowFlip * elbowFlip * elbowFlip) * 3.5F;
      // Peaks at 0.25·16 = 4 when fourLegs is 0.5, and is 0 at both stance ends.
      float transitionDrop = fourLegs * (1.0F - fourLegs) * 4.0F * 4.0F;
      // Paw target ahead of the shoulder: -4 walking and -4 - 6.5 = -10.5 crawling.
      float foreAhead = -4.0F + crawlPose * -6.5F;
      float foreSwing = 5.5F * (1.0F + bound * 1.5F * 0.15F) * stepAmount * (1.0F - 0.15F * crawlPose);
      // 20.97 is 24 minus 3.03, so the wrist aims 3.03 above the ground line. Swing lift raises it
      // on the same half-cycle used by the hind feet.
      float leftDy = 20.97F - crawlDrop - transitionDrop - Math.max(0.0F, -foreLeftSin) * 3.6F * stepAmount - shoulderY;
      float leftDz = foreAhead - foreLeftCos * foreSwing;
      // Clamped to 2..10.95. With bones of 6 and 5 the chain can span only 1 to 11, so the acos
      // terms below stay defined.
      float leftReach = Mth.m_14036_(Mth.m_14116_(leftDy * leftDy + leftDz * leftDz), 2.0F, 10.95F);
      // Law of cosines for the shoulder: (6² + r² - 5²)/(2·6·r). At r = 10 this gives 111/120 =
      // 0.925.
      float leftShoulderCos = Mth.m_14036_((36.0F + leftReach * leftReach - 25.0F) / (12.0F * leftReach), -1.0F, 1.0F);
      // The direction to the target plus the shoulder offset angle; elbowFlip picks the bend side
      // and fades it through the crawl transition.
      float armLeftAngle = (float)Math.atan2(leftDz, leftDy) + (float)Math.atan2(Mth.m_14116_(1.0F - leftShoulderCos * leftShoulderCos), leftShoulderCos) * elbowFlip;
      // Law of cosines for the elbow: (6² + 5² - r²)/(2·6·5). At r = 10 this gives (61 - 100)/60 =
      // -0.65.
      float leftElbowCos = Mth.m_14036_((61.0F - leftReach * leftReach) / 60.0F, -1.0F, 1.0F);
      // The forearm's world angle is the upper arm's world angle minus the outer elbow angle.
      float foreLeftAngle = armLeftAngle - (PI - (float)Math.atan2(Mth.m_14116_(1.0F - leftElbowCos * leftElbowCos), leftElbowCos)) * elbowFlip;
      float rightDy = 20.97F - crawlDrop - transitionDrop - Math.max(0.0F, -foreRightSin) * 3.6F * stepAmount - shoulderY;
      float rightDz = foreAhead - foreRightCos * foreSwing;
      float rightReach = Mth.m_14036_(Mth.m_14116_(rightDy * rightDy + rightDz * rightDz), 2.0F, 10.95F);
      float rightShoulderCos = Mth.m_14036_((36.0F + rightReach * rightReach - 25.0F) / (12.0F * rightReach), -1.0F, 1.0F);
      float armRightAngle = (float)Math.atan2(rightDz, rightDy) + (float)Math.atan2(Mth.m_14116_(1.0F - rightShoulderCos * rightShoulderCos), rightShoulderCos) * elbowFlip;
      float rightElbowCos = Mth.m_14036_((61.0F - rightReach * rightReach) / 60.0F, -1.0F, 1.0F);
      float foreRightAngle = armRightAngle - (PI - (float)Math.atan2(Mth.m_14116_(1.0F - rightElbowCos * rightElbowCos), rightElbowCos)) * elbowFlip;
      // Uses sin(f_102608_·π), which peaks at 0.5. It is applied only to the right arm, pulling it
      // back by up to 0.9.
      float swing = Mth.m_14031_(this.f_102608_ * PI);
      // Ability poses add onto the solved or idle angles instead of replacing them. The mist,
      // izuchi and arrow terms apply to both arms; niflheim and thaw are added per side below.
      float armPose = mistPose * -0.5F + izuchiWindup * -1.95F + izuchiStrike * -0.25F + arrowDraw * 0.45F + arrowRelease * -0.6F;
      float forePose = mistPose * 0.8F + izuchiWindup * 0.75F + izuchiStrike * 0.8F + arrowDraw * -0.9F + arrowRelease * 0.85F;
      float pawPose = mistPose * -1.1F + arrowRelease * -1.2F + thawSpread * -0.9F + izuchiWindup * 1.2F;
      float spread = ability * 0.2F + izuchiWindup * 0.5F + arrowRelease * 0.4F + thawSpread * 0.55F;
      // Solver angles are world angles, so body pitch is subtracted for this body child. The reset
      // angle is kept only in proportion to idle.
      this.armLeft.f_104203_ = this.armLeft.f_104203_ * idle + (armLeftAngle - pitch) * fourLegs + ability * -1.0F + armPose + nifLean * 0.35F - nifStrike * 0.3F;
      this.armRight.f_104203_ = this.armRight.f_104203_ * idle + (armRightAngle - pitch) * fourLegs + ability * -1.0F + armPose + nifLean * -1.9F + nifStrike * -0.45F - swing * 0.9F;
      // Yaw decays to zero as the stance leaves idle.
      this.armLeft.f_104204_ = this.armLeft.f_104204_ * idle;
      this.armRight.f_104204_ = this.armRight.f_104204_ * idle;
      // Roll is assigned outright from the spread weights, mirrored for the right arm.
      this.armLeft.f_104205_ = spread;
      this.armRight.f_104205_ = -spread - nifLean * 0.45F;
      this.foreLeft.f_104203_ = this.foreLeft.f_104203_ * idle + (foreLeftAngle - armLeftAngle) * fourLegs + ability * -0.9F + forePose;
      this.foreRight.f_104203_ = this.foreRight.f_104203_ * idle + (foreRightAngle - armRightAngle) * fourLegs + ability * -0.9F + forePose + nifLean * 0.5F + nifStrike * 0.75F;
      this.foreLeft.f_104204_ = this.foreLeft.f_104204_ * idle;
      this.foreRight.f_104204_ = this.foreRight.f_104204_ * idle;
      this.foreLeft.f_104205_ = this.foreLeft.f_104205_ * idle;
      this.foreRight.f_104205_ = this.foreRight.f_104205_ * idle;
      // Subtracting the forearm's world angle holds the paw near a fixed world angle of -0.9708,
      // with a small curl while lifted.
      this.pawLeft.f_104203_ = this.pawLeft.f_104203_ * idle + (-0.9707999F - foreLeftAngle + Math.max(0.0F, -foreLeftSin) * 0.15F * moveAmount) * fourLegs + ability * 0.2F + pawPose;
      this.pawRight.f_104203_ = this.pawRight.f_104203_ * idle + (-0.9707999F - foreRightAngle + Math.max(0.0F, -foreRightSin) * 0.15F * moveAmount) * fourLegs + ability * 0.2F + pawPose + nifLean * 1.1F;
      // Look angles are read from f_103492_ after the superclass call and clamped to ±0.7 yaw and
      // ±0.5 pitch.
      float yawInput = Mth.m_14036_(f_103492_.f_104204_, -0.7F, 0.7F);
      float pitchInput = Mth.m_14036_(f_103492_.f_104203_, -0.5F, 0.5F);
      // The negative look pitch passes fully; the positive part fades with crawlPose. Both are
      // halved at full four-legged stance.
      float lookPitch = (Math.min(pitchInput, 0.0F) + Math.max(pitchInput, 0.0F) * (1.0F - crawlPose)) * (1.0F - 0.5F * fourLegs);
      // Simplifies to pitch·0.18·(fourLegs - crawlPose): walking keeps 0.18 of body pitch, and a
      // full crawl keeps none.
      float pitchKeep = pitch * (1.0F - (1.0F - fourLegs * 0.18F + crawlPose * 0.18F));
      float skullPitch = lookPitch + pitchKeep + mistPose * 0.12F + izuchiWindup * -0.2F + izuchiStrike * 0.2F + arrowRelease * 0.1F + nifStrike * 0.1F;
      // Cancels 0.8 of the body twist so the head stays nearer to the look direction.
      float skullYaw = yawInput - twist * 0.8F;
      float yawSin = Mth.m_14031_(skullYaw);
      float yawCos = Mth.m_14089_(skullYaw);
      float skullPitchSin = Mth.m_14031_(skullPitch);
      float skullPitchCos = Mth.m_14089_(skullPitch);
      // Clamped so the asin-style atan2 below never takes the square root of a negative number.
      float rollSin = Mth.m_14036_(pitchCos * yawSin, -1.0F, 1.0F);
      // convert the look direction into skull angles relative to the tilted body
      this.skull.f_104203_ = (float)Math.atan2(-pitchSin * skullPitchCos + pitchCos * yawCos * skullPitchSin, pitchSin * skullPitchSin + pitchCos * yawCos * skullPitchCos);
      // Euler angles are recovered from the look vector expressed in the body's pitched frame, so
      // the skull faces the look direction whatever the body tilt.
      this.skull.f_104204_ = (float)Math.atan2(rollSin, Mth.m_14116_(1.0F - rollSin * rollSin));
      this.skull.f_104205_ = (float)Math.atan2(-pitchSin * yawSin, yawCos) + thawShake * 0.1F;
      // Subtracted from the reset z, pulling the skull back by up to 7 when crawling.
      this.skull.f_104202_ -= crawlPose * 7.0F;
      // The product of two sines gives irregular twitches. The left ear uses the positive half and
      // the right ear the negative half, so they never twitch together.
      float earTwitch = Mth.m_14031_(ageInTicks * 0.13F) * Mth.m_14031_(ageInTicks * 0.031F);
      // Ears fold back by up to 0.9 when bounding, crawling or striking. Folding also suppresses
      // the twitch.
      float earFold = Math.max(Math.max(bound * 0.7F, crawlPose), Math.max(nifStrike, izuchiStrike) * 0.6F);
      this.earLeft.f_104203_ = earFold * -0.9F;
      this.earRight.f_104203_ = earFold * -0.9F;
      this.earLeft.f_104205_ += Math.max(0.0F, earTwitch) * 0.2F * (1.0F - earFold);
      this.earRight.f_104205_ -= Math.max(0.0F, -earTwitch) * 0.2F * (1.0F - earFold);
      float flatWeight = crawlPose;
      // The weights add to 1. With bound at most 1, flat + run ≤ 1, so restWeight stays ≥ 0. A
      // full crawl gives flat 1; a full sprint gives run 1; a full walk gives run 0.7 and rest
      // 0.3.
      float runWeight = (fourLegs * 0.7F + bound * 0.3F) * (1.0F - crawlPose);
      float restWeight = 1.0F - flatWeight - runWeight;
      float tailSway = Mth.m_14031_(ageInTicks * 0.07F);
      float tailWag = 0.02F + 0.03F * moveAmount + ability * 0.02F;
      // Body pitch is subtracted in the run and flat terms so the tail root keeps a fixed world
      // angle of 1.3264 or 1.4661 as the body tilts.
      this.tail0.f_104203_ = (this.tail0.f_104203_ - pitch * (1.0F - fourLegs * 0.19999999F) + (izuchiWindup + arrowRelease) * 0.12F) * restWeight + (1.3264F - pitch + Mth.m_14031_(gait + 2.2F) * 0.15F) * runWeight + (1.4661F - pitch) * flatWeight;
      this.tail0.f_104205_ = tailSway * 0.05F + thawShake * 0.12F;
      // The segment curve blends from the layer's rest bends toward straighter run and flat
      // curves.
      this.tail1.f_104203_ = this.tail1.f_104203_ * restWeight + 0.1396F * runWeight + 0.0349F * flatWeight;
      this.tail2.f_104203_ = this.tail2.f_104203_ * restWeight + 0.1396F * runWeight + 0.0349F * flatWeight;
      this.tail3.f_104203_ = this.tail3.f_104203_ * restWeight + 0.1396F * runWeight + 0.0349F * flatWeight;
      this.tail4.f_104203_ = this.tail4.f_104203_ * restWeight + 0.1047F * runWeight + 0.0175F * flatWeight;
      // Phase lags of 0.5 per segment send a slow ripple toward the tip, and only while resting.
      this.tail5.f_104203_ = this.tail5.f_104203_ * restWeight + 0.0349F * runWeight + 0.0349F * flatWeight + Mth.m_14031_(ageInTicks * 0.06F - 0.5F) * 0.04F * restWeight;
      this.tail6.f_104203_ = this.tail6.f_104203_ * restWeight + -0.1745F * runWeight + 0.0698F * flatWeight + Mth.m_14031_(ageInTicks * 0.06F - 1.0F) * 0.05F * restWeight;
      this.tail7.f_104203_ = this.tail7.f_104203_ * restWeight + -0.3142F * runWeight + 0.1047F * flatWeight + Mth.m_14031_(ageInTicks * 0.06F - 1.5F) * 0.06F * restWeight;
      // Side wags on alternate segments. Their amplitude grows from 0.02 with movement and
      // ability.
      this.tail1.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F - 0.5F) * tailWag;
      this.tail3.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F - 1.0F) * tailWag;
      this.tail5.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F - 1.5F) * tailWag;
   }

   /**
    * Draws the body and both hind legs; the skull, arms and tail are drawn through body and the
    * feet through their legs. The head and front-leg parts have no cubes.
    */
   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
      f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   /**
    * Applies body, then arm, forearm and paw transforms in parent-to-child order, then a final
    * offset.
    */
   public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
      f_103493_.m_104299_(poseStack);
      if (arm == HumanoidArm.LEFT) {
         this.armLeft.m_104299_(poseStack);
         this.foreLeft.m_104299_(poseStack);
         this.pawLeft.m_104299_(poseStack);
         // The offsets are in blocks: 1/16, 8.8/16 = 0.55 and 1.5/16 = 3/32 model units, with x
         // mirrored between sides.
         poseStack.m_252880_(-0.0625F, -0.55F, 3.0F / 32.0F);
      }

      // Exactly one of the two branches runs: LEFT takes the first, any other arm takes this one.
      if (arm != HumanoidArm.LEFT) {
         this.armRight.m_104299_(poseStack);
         this.foreRight.m_104299_(poseStack);
         this.pawRight.m_104299_(poseStack);
         poseStack.m_252880_(0.0625F, -0.55F, 3.0F / 32.0F);
      }

   }

   /**
    * Returns the head part whose angles m_6973_ reads.
    */
   public ModelPart m_5585_() {
      return f_103492_;
   }
}
