/*
 * Poses a winged humanoid morph model. createBodyLayer builds the mesh: a body carrying two flat
 * wings, each with a tip segment and a hooked claw, a fanged head, and empty limb parts. m_6973_
 * advances a per-entity flight blend kept in FLIGHT and copies it into fly. It then turns fly,
 * bite, dive and vision into smoothStep weights that mix folded, open, flapping, diving and
 * gripping wing poses. posePlayer applies the bite to the head and limb parts of this or any other
 * humanoid model.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.util.AkumaFlight;

import java.util.Map;
import java.util.WeakHashMap;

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
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class BattoBattoAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "batto_batto_assault"), "main");
   private static final float FLY_TICKS = 8.0F;
   private static final float FOLD_X = 1.0F;
   private static final float FOLD_Y = 9.206F;
   private static final float FOLD_SX = 0.34F;
   private static final float FOLD_SY = 0.6375F;
   private static final float FOLD_TIP = -3.0116F;
   private static final float FOLD_TOP = 8.606F;
   private static final float FOLD_LIFT = 0.9F;
   private static final float SNEAK_DROP = 1.8F;
   private static final float OPEN_X = 2.5F;
   private static final float OPEN_Y = 2.5F;
   private static final float OPEN_SWEEP = 0.22F;
   private static final float OPEN_TIP = -0.14F;
   private static final float WING_Z = 3.1F;
   private static final float FLAP_SPEED = 0.45F;
   private static final float BEAT_BACK = 0.2F;
   private static final float BEAT_Y = 0.42F;
   private static final float BEAT_TIP = 0.35F;
   private static final float BEAT_LAG = 0.7F;
   private static final float BEAT_ROLL = 0.08F;
   private static final float WRAP_ROOT = 0.22F;
   private static final float WRAP_TIP = 1.45F;
   private static final float DIVE_SWEEP = 1.0F;
   private static final float DIVE_TIP = 0.25F;
   private static final float DIVE_TUCK = 0.25F;
   private static final float FLARE = 0.5F;
   private static final float BITE_ARM_X = -1.25F;
   private static final float BITE_ARM_Y = 0.3F;
   private static final float BITE_HEAD = 0.45F;
   /**
    * fly is rewritten from FLIGHT on each m_6973_ call, while bite, dive and vision are read but
    * never assigned in this class. Each is read only through smoothStep bands, so values past 0 or
    * 1 pose like the nearest end.
    */
   public float fly;
   public float bite;
   public float dive;
   public float vision;
   // Per-entity state: [flight blend 0..1, age tick of the last update]
   private static final Map<LivingEntity, float[]> FLIGHT = new WeakHashMap<>();
   /**
    * These are found by child name under f_102810_, which the super constructor has already set,
    * so the root must be baked from createBodyLayer's layout.
    */
   private final ModelPart leftWing = f_102810_.m_171324_("leftWing");
   private final ModelPart leftWingTip = leftWing.m_171324_("leftWingTip");
   private final ModelPart rightWing = f_102810_.m_171324_("rightWing");
   private final ModelPart rightWingTip = rightWing.m_171324_("rightWingTip");

   public BattoBattoAssaultModel(ModelPart root) {
      super(root);
   }

   /**
    * The wings are zero-depth planes: an 8-wide root and an 11-wide tip pivoted at the root's
    * outer edge. Their rest poses equal the open pose m_6973_ gives at held = 1: pivot (2.5, 2.5,
    * 3.1), yaw -0.22, tip yaw -0.14.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.m_171576_();
      PartDefinition part = partdefinition.m_171599_(
         "body",
         CubeListBuilder.m_171558_()
            .m_171514_(40, 16)
            .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(-0.05F)),
         PartPose.f_171404_
      );
      PartDefinition left = part.m_171599_(
         "leftWing",
         CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(0.0F, -13.0F, 0.0F, 8.0F, 32.0F, 0.0F),
         PartPose.m_171423_(2.5F, 2.5F, 3.1F, 0.0F, -0.22F, 0.0F)
      );
      left.m_171599_(
         "leftWingTip",
         CubeListBuilder.m_171558_().m_171514_(16, 0).m_171481_(0.0F, -13.0F, 0.0F, 11.0F, 32.0F, 0.0F),
         PartPose.m_171423_(8.0F, 0.0F, 0.0F, 0.0F, -0.14F, 0.0F)
      );
      // The hook is the claw's child, so it inherits the claw's 0.25 roll before adding its own
      // -0.9.
      left.m_171599_(
            "leftWingClaw",
            CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F),
            PartPose.m_171423_(8.0F, -10.5F, 0.0F, 0.0F, 0.0F, 0.25F)
         )
         .m_171599_(
            "leftWingHook",
            CubeListBuilder.m_171558_().m_171514_(40, 4).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F)),
            PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.9F)
         );
      // The right side reuses the left texture offsets with mirrored UVs and extends toward
      // negative x. It uses negated x, yaw and roll, a mirror that m_6973_ keeps.
      PartDefinition right = part.m_171599_(
         "rightWing",
         CubeListBuilder.m_171558_()
            .m_171514_(0, 0)
            .m_171480_()
            .m_171481_(-8.0F, -13.0F, 0.0F, 8.0F, 32.0F, 0.0F)
            .m_171555_(false),
         PartPose.m_171423_(-2.5F, 2.5F, 3.1F, 0.0F, 0.22F, 0.0F)
      );
      right.m_171599_(
         "rightWingTip",
         CubeListBuilder.m_171558_()
            .m_171514_(16, 0)
            .m_171480_()
            .m_171481_(-11.0F, -13.0F, 0.0F, 11.0F, 32.0F, 0.0F)
            .m_171555_(false),
         PartPose.m_171423_(-8.0F, 0.0F, 0.0F, 0.0F, 0.14F, 0.0F)
      );
      right.m_171599_(
            "rightWingClaw",
            CubeListBuilder.m_171558_()
               .m_171514_(40, 0)
               .m_171480_()
               .m_171481_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F)
               .m_171555_(false),
            PartPose.m_171423_(-8.0F, -10.5F, 0.0F, 0.0F, 0.0F, -0.25F)
         )
         .m_171599_(
            "rightWingHook",
            CubeListBuilder.m_171558_()
               .m_171514_(40, 4)
               .m_171480_()
               .m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F))
               .m_171555_(false),
            PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.9F)
         );
      // These parts carry no cubes, except the two fangs, so the humanoid base can find its parts
      // by name while only the fangs draw.
      partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_)
         .m_171599_(
            "fangs",
            CubeListBuilder.m_171558_()
               .m_171514_(48, 0)
               .m_171488_(-1.8F, -1.9F, -4.9F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.2F))
               .m_171514_(48, 0)
               .m_171488_(0.8F, -1.9F, -4.9F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.2F)),
            PartPose.f_171404_
         );
      partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
      partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      return LayerDefinition.m_171565_(meshdefinition, 64, 32);
   }

   @Override
   public void m_6973_(T entity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
      super.m_6973_(entity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
      boolean flying = AkumaFlight.isFlying(entity);
      // On first sight the blend starts at the current flying state, so an entity already airborne
      // shows open wings instead of unfolding.
      float[] state = FLIGHT.computeIfAbsent(
         entity, e -> new float[]{flying ? 1.0F : 0.0F, pAgeInTicks}
      );
      // The age step is kept within 0..2 ticks. Each tick moves the blend by 1/8, so the wings
      // open fully in 8 ticks, and a 5-tick gap counts as 2, moving the blend only 0.25.
      float dt = Mth.m_14036_(pAgeInTicks - state[1], 0.0F, 2.0F);
      state[0] = Mth.m_14036_(state[0] + (flying ? dt : 0.0F - dt) / 8.0F, 0.0F, 1.0F);
      state[1] = pAgeInTicks;
      this.fly = state[0];
      posePlayer(this, this.bite);
      float sneaking = this.f_102817_ ? 1.0F : 0.0F;
      float open = smoothStep(this.fly, 0.0F, 1.0F);
      // grab rises over bite 0..0.1875 and fades over 0.90625..1. wrap is full only for vision
      // 0.35..0.55.
      float grab = smoothStep(this.bite, 0.0F, 0.1875F) * (1.0F - smoothStep(this.bite, 0.90625F, 1.0F));
      float dive = smoothStep(this.dive, 0.0F, 1.0F);
      float wrap = smoothStep(this.vision, 0.0F, 0.35F) * (1.0F - smoothStep(this.vision, 0.55F, 1.0F));
      // held is whichever influence spreads the wings most. Because wrap counts at half strength,
      // vision alone spreads them at most halfway. beat flaps only while flying and neither diving
      // nor gripping.
      float held = Math.max(Math.max(open, grab), Math.max(dive, 0.5F * wrap));
      float beat = open * (1.0F - dive) * (1.0F - grab);
      // At 0.45 rad per tick, a flap cycle lasts about 14 ticks (2π / 0.45 ≈ 13.96).
      float flap = pAgeInTicks * 0.45F;
      float lift = 0.9F * pLimbSwingAmount * (1.0F - held);
      float sweep = 0.0F - 0.22F * held - 0.2F * beat + 0.42F * beat * Mth.m_14089_(flap) + 0.22F * grab - 1.0F * dive;
      float roll = 0.08F * beat * Mth.m_14031_(flap);
      // With no flap, grab or dive, tip yaw runs from -3.0116 when folded to -0.14 when open
      // (-3.0116 + 2.8716). The flap term lags the root by 0.7 rad.
      float tip = -3.0116F + 2.8716F * held + 0.35F * beat * Mth.m_14089_(flap - 0.7F) + 1.45F * grab - 0.25F * dive;
      // flare runs from 0.34 to 1 and fold from 0.6375 to 1 as held goes from 0 to 1. A full dive
      // trims flare by a quarter, to 0.75 at held = 1.
      float flare = (0.34F + 0.65999997F * held) * (1.0F - 0.25F * dive);
      float fold = 0.6375F + 0.3625F * held;
      this.leftWing.f_104200_ = 1.0F + 1.5F * held;
      // The cos and sin of lift move the pivot on a circle of radius 8.606, so that together with
      // the lift pitch the wing swings as if hinged 8.606 units lower in y. Sneaking adds 1.8 to y
      // only while the wings are folded.
      this.leftWing.f_104201_ = 9.206F + -6.7060003F * held - 8.606F * (1.0F - Mth.m_14089_(lift)) + 1.8F * sneaking * (1.0F - held);
      this.leftWing.f_104202_ = 3.1F + 8.606F * Mth.m_14031_(lift);
      this.leftWing.f_104203_ = lift;
      this.leftWing.f_104204_ = sweep;
      this.leftWing.f_104205_ = roll;
      this.leftWing.f_233553_ = flare;
      this.leftWing.f_233554_ = fold;
      this.leftWingTip.f_104204_ = tip;
      // For the right wing, x, yaw, roll and tip yaw are negated, while y, z, pitch and both
      // scales are shared.
      this.rightWing.f_104200_ = 0.0F - this.leftWing.f_104200_;
      this.rightWing.f_104201_ = this.leftWing.f_104201_;
      this.rightWing.f_104202_ = this.leftWing.f_104202_;
      this.rightWing.f_104203_ = lift;
      this.rightWing.f_104204_ = 0.0F - sweep;
      this.rightWing.f_104205_ = 0.0F - roll;
      this.rightWing.f_233553_ = flare;
      this.rightWing.f_233554_ = fold;
      this.rightWingTip.f_104204_ = 0.0F - tip;
   }

   public static final float BITE_GRAB = 0.125F;
   public static final float BITE_LET_GO = 0.90625F;
   private static final float GULP_TICKS = 6.0F;
   private static final float GULP_LEAN = 0.15F;

   /**
    * One bite spans 0..1: the grip closes by 0.125, holds and gulps until 0.90625, then releases
    * by 1.
    */
   public static void posePlayer(HumanoidModel<?> model, float bite) {
      float amount = 1.0F - smoothStep(bite, 0.90625F, 1.0F);
      float grab = smoothStep(bite, 0.0F, 0.125F) * amount;
      // Past bite 0.125, gulpK counts 32 steps per unit of bite, and gulp pulses 0 → 1 → 0 every 6
      // steps. For example, bite 0.21875 gives gulpK 3 and gulp 1.
      float gulpK = Math.max(0.0F, (bite - 0.125F) * 32.0F);
      float gulp = (bite > 0.125F && bite < 0.90625F) ? 0.5F - 0.5F * Mth.m_14089_(gulpK * ((float) Math.PI * 2F) / 6.0F) : 0.0F;
      float lunge = smoothStep(bite, 0.0625F, 0.15625F) * amount * (1.0F + 0.15F * gulp);
      // Each angle is blended by grab from its incoming value, so at grab 0 the base pose survives
      // unchanged.
      model.f_102811_.f_104203_ = Mth.m_14179_(grab, model.f_102811_.f_104203_, -1.25F);
      model.f_102811_.f_104204_ = Mth.m_14179_(grab, model.f_102811_.f_104204_, -0.3F);
      model.f_102811_.f_104205_ = Mth.m_14179_(grab, model.f_102811_.f_104205_, 0.0F);
      model.f_102812_.f_104203_ = Mth.m_14179_(grab, model.f_102812_.f_104203_, -1.25F);
      model.f_102812_.f_104204_ = Mth.m_14179_(grab, model.f_102812_.f_104204_, 0.3F);
      model.f_102812_.f_104205_ = Mth.m_14179_(grab, model.f_102812_.f_104205_, 0.0F);
      // The head tilt is added rather than blended, so it stacks on the pitch already set.
      model.f_102808_.f_104203_ += 0.45F * lunge;
      // The copies come after every change, so f_102809_ and, on a PlayerModel, f_103375_ and
      // f_103374_ match their sources.
      model.f_102809_.m_104315_(model.f_102808_);
      if (model instanceof PlayerModel<?> player) {
         player.f_103375_.m_104315_(model.f_102811_);
         player.f_103374_.m_104315_(model.f_102812_);
      }
   }

   /**
    * Returns 3t² - 2t³, where t is value's position between the edges kept within 0..1. For
    * example, t = 0.5 gives 0.5 and t = 0.25 gives 0.15625.
    */
   private static float smoothStep(float value, float edge0, float edge1) {
      float t = Mth.m_14036_((value - edge0) / (edge1 - edge0), 0.0F, 1.0F);
      return t * t * (3.0F - 2.0F * t);
   }
}
