/*
 * Builds and poses a jointed bird model on top of the quadruped morph model. createBodyLayer
 * defines the cubes, pivots and parent-child tree, and the constructor looks up the jointed parts
 * by those same names. m_6973_ rebuilds the pose every frame in stages: a ground hop or a flying
 * flap chosen by AkumaFlight.isFlying, an attack lunge, the weighted dive, stoop and grab poses,
 * the keyframed gestures, and finally the tail spread and UprightTurn.level. Callers drive the
 * later stages by setting the public float fields between frames, and each of those fields is
 * clamped to 0..1 when read. The gesture curves come from the static time and value tables, read
 * through key.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.util.AkumaFlight;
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
 * The head, body and four leg parts come from the quadruped parent, and this class hangs its own
 * named child parts beneath them, so any rotation set on a parent carries every part under it.
 */
public class ToriToriFalconFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_falcon_fly"), "main");
   private static final float WALK_AMP = 0.35F;
   private static final float HOP = 1.6F;
   private static final float FLAP_SPEED = 0.45F;
   private static final float CRUISE_BEAT = 0.7F;
   private static final float FLAP_AMP = 0.55F;
   private static final float DIHEDRAL = 0.08F;
   private static final float SWEEP = 0.1F;
   private static final float TAIL_SPREAD = 0.85F;
   private static final float TAIL_OPEN = 1.6F;
   private static final float TAIL_BACK = 1.5F;
   private static final float TAIL_LONG = 1.4F;
   private static final float WING_REST_Y = 3.0F;
   private static final float WING_FLY_Y = -3.68F;
   private static final float WING_FLY_X = 3.5F;
   private static final float WING_REST_X = 6.75F;
   private static final float FOLD_X = -0.29283F;
   private static final float FOLD_Y = 1.47112F;
   private static final float FOLD_Z = -1.5708F;
   private static final float DIVE_PITCH = 0.35F;
   private static final float DIVE_SWEEP = 1.0F;
   private static final float DIVE_ELBOW = 0.9F;
   private static final float DIVE_LEG = 0.9F;
   private static final float DIVE_FOOT = 0.6F;
   private static final float DIVE_TOE = 0.8F;
   private static final float STOOP_PITCH = 1.35F;
   private static final float STOOP_LEG = 1.0F;
   private static final float STOOP_FOOT = 0.7F;
   private static final float STOOP_TOE = 0.6F;
   private static final float GRAB_LEG = -0.45F;
   private static final float GRAB_FOOT = 0.85F;
   private static final float GRAB_TOE = 1.1F;
   private static final float GRAB_HALLUX = -1.1F;
   /**
    * Playback time of the arashi gesture, read as a position from 0 to 1 along ARASHI_T. At 0 or
    * below the gesture is skipped, and above 1 it is clamped. Row 0 of ARASHI_K is 0 at both ends,
    * so the gesture fades in and out by itself as a caller runs this from 0 to 1.
    */
   public float arashi;
   /**
    * Playback time of the tsubute gesture along TSUBUTE_T. Its envelope row is also 0 at both
    * ends, so the gesture blends in and out over the run.
    */
   public float tsubute;
   /**
    * Playback time of the hayabusa gesture. It only adds offsets to neck pitch, skull yaw and
    * skull pitch, and leaves the wings and legs alone.
    */
   public float hayabusa;
   /**
    * Playback time of the diveStrike gesture. Its envelope starts at 1, so the gesture is at full
    * weight from time 0 and fades only between 0.66 and 1. Setting it straight to a small value
    * therefore snaps into the pose.
    */
   public float diveStrike;
   /**
    * Playback time of the stoopLand gesture. Its envelope holds at 1 until time 0.5 and then fades
    * to 0 at 1.
    */
   public float stoopLand;
   /**
    * Playback time of the seize gesture. Its envelope rises from 0 to full by 0.4, holds until
    * 0.667, and falls back to 0 at 1. It touches only the hind legs, feet and toes.
    */
   public float seize;
   /**
    * Playback time of the release gesture. Its envelope is full until 0.5 and fades to 0 at 1, so
    * the pose starts exactly at its first key.
    */
   public float release;
   /**
    * A blend weight, not a time. setDive clamps it to 0..1 and lerps each part from its current
    * angle toward the dive pose by that fraction, so 0.5 lands each angle halfway.
    */
   public float dive;
   /**
    * Blend weight for setStoop, which runs after setDive. At weight 1 the stoop pose replaces the
    * dive pose on every part that both of them set.
    */
   public float stoop;
   /**
    * Blend weight for setGrab, which runs after dive and stoop. It therefore has the last word on
    * the legs, feet and toes before the gestures run.
    */
   public float grab;
   /**
    * Per-frame multiplier for the yaw of the tail feathers. m_6973_ resets it to 1, the arashi,
    * diveStrike and stoopLand gestures may lerp it, and it is then multiplied into six feather
    * yaws. For example, with arashi at time 0.5 the envelope is 1 and the row gives 2.4, so the
    * fan opens to 2.4 times its angle.
    */
   private float gSpreadK;
   /**
    * Key times for arashi, ascending from 0 to 1. Every row of ARASHI_K has one value per time,
    * seven in all. Row 0 is the blend envelope, rows 1 to 14 are wing targets, rows 15 and 16 are
    * added to body and neck pitch, and row 17 is the tail-spread target.
    */
   private static final float[] ARASHI_T = new float[]{0.0F, 0.25F, 0.5F, 0.5625F, 0.66F, 0.85F, 1.0F};
   /**
    * Right and left rows come in pairs with opposite signs, so the wings move as mirror images.
    * For example, at time 0.5 row 7 gives the right wing a roll of 1.3 and row 8 gives the left
    * wing -1.3. Rows 1 to 4 stay at the flight pivot (±3.5, -3.68) throughout.
    */
   private static final float[][] ARASHI_K = new float[][]{{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F}, {-3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F}, {3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F}, {-3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F}, {-3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F}, {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}, {1.1F, 1.1F, 1.3F, -0.35F, -0.45F, -0.1F, -0.1F}, {-1.1F, -1.1F, -1.3F, 0.35F, 0.45F, 0.1F, 0.1F}, {0.5F, 0.5F, 0.6F, -0.6F, -0.5F, 0.0F, 0.0F}, {-0.5F, -0.5F, -0.6F, 0.6F, 0.5F, -0.0F, -0.0F}, {0.25F, 0.25F, 0.3F, -0.2F, -0.1F, 0.0F, 0.0F}, {-0.25F, -0.25F, -0.3F, 0.2F, 0.1F, -0.0F, -0.0F}, {0.1F, 0.1F, 0.15F, -0.15F, -0.1F, 0.05F, 0.05F}, {-0.1F, -0.1F, -0.15F, 0.15F, 0.1F, -0.05F, -0.05F}, {0.0F, -0.45F, -0.55F, -0.2F, -0.1F, -0.05F, 0.0F}, {0.0F, 0.25F, 0.3F, 0.15F, 0.1F, 0.0F, 0.0F}, {1.0F, 2.2F, 2.4F, 2.4F, 2.2F, 1.6F, 1.0F}};
   /**
    * Ten ascending key times for tsubute. TSUBUTE_K has sixteen rows: the envelope, fourteen wing
    * targets, and an amount added to body pitch.
    */
   private static final float[] TSUBUTE_T = new float[]{0.0F, 0.3F, 0.4286F, 0.5F, 0.5714F, 0.643F, 0.7143F, 0.786F, 0.857F, 1.0F};
   /**
    * Rows 7 and 8 feed the right wing's roll and yaw, and rows 9 and 10 feed the left wing's roll
    * and yaw, which is a different row order from arashi. The right wing dips at times 0.4286 and
    * 0.7143 while the left dips at 0.5714 and 0.857, so the wings beat in turn.
    */
   private static final float[][] TSUBUTE_K = new float[][]{{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F}, {-3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F, -3.5F}, {3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F, 3.5F}, {-3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F}, {-3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F, -3.68F}, {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F}, {0.3F, 0.3F, -0.1F, 0.3F, 0.3F, 0.3F, -0.1F, 0.3F, 0.3F, 0.3F}, {0.9F, 0.9F, -0.7F, 0.7F, 0.9F, 0.9F, -0.7F, 0.7F, 0.9F, 0.9F}, {-0.3F, -0.3F, -0.3F, -0.3F, 0.1F, -0.3F, -0.3F, -0.3F, 0.1F, -0.3F}, {-0.9F, -0.9F, -0.9F, -0.9F, 0.7F, -0.7F, -0.9F, -0.9F, 0.7F, -0.9F}, {0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F}, {-0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F, -0.3F}, {0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F}, {-0.1F, -0.1F, -0.1F, -0.1F, -0.1F, -0.1F, -0.1F, -0.1F, -0.1F, -0.1F}, {0.0F, -0.15F, -0.1F, -0.15F, -0.1F, -0.15F, -0.1F, -0.15F, -0.1F, 0.0F}};
   /**
    * Nine key times for hayabusa. Its four rows are the envelope and the amounts added to neck
    * pitch, skull yaw and skull pitch.
    */
   private static final float[] HAYABUSA_T = new float[]{0.0F, 0.15F, 0.3F, 0.375F, 0.45F, 0.6F, 0.75F, 0.9F, 1.0F};
   /**
    * Skull yaw swings to -0.6 over 0.3 to 0.375, crosses to +0.6 over 0.45 to 0.6, and settles
    * back to 0 by 0.75. Halfway between 0.375 and 0.45, the smoothed blend gives exactly 0.
    */
   private static final float[][] HAYABUSA_K = new float[][]{{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F}, {0.0F, 0.3F, 0.3F, 0.25F, 0.25F, 0.25F, 0.2F, 0.1F, 0.0F}, {0.0F, 0.0F, -0.6F, -0.6F, 0.6F, 0.6F, 0.0F, 0.0F, 0.0F}, {0.0F, 0.1F, 0.1F, 0.1F, 0.1F, 0.1F, 0.05F, 0.0F, 0.0F}};
   /**
    * Four key times for diveStrike. DIVE_STRIKE_K has twenty-nine rows: the envelope, fourteen
    * wing targets, a body pitch target that is lerped rather than added, leg and foot pitches,
    * tail spread in row 20, and toe pitches in rows 21 to 28.
    */
   private static final float[] DIVE_STRIKE_T = new float[]{0.0F, 0.333F, 0.66F, 1.0F};
   /**
    * The toe rows run rHT0, rHT1, rHT2 and rHHx, then the same four on the left. The rHHx and lHHx
    * rows carry the opposite sign to the other toes, so those two parts bend against them.
    */
   private static final float[][] DIVE_STRIKE_K = new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {-3.5F, -3.5F, -3.5F, -3.5F}, {3.5F, 3.5F, 3.5F, 3.5F}, {-3.68F, -3.68F, -3.68F, -3.68F}, {-3.68F, -3.68F, -3.68F, -3.68F}, {0.0F, 0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F, 0.0F}, {0.9F, 0.8F, 0.5F, 0.2F}, {-0.9F, -0.8F, -0.5F, -0.2F}, {-0.4F, -0.3F, -0.1F, 0.0F}, {0.4F, 0.3F, 0.1F, -0.0F}, {0.0F, 0.0F, 0.0F, 0.0F}, {-0.0F, -0.0F, -0.0F, -0.0F}, {0.05F, 0.05F, 0.05F, 0.05F}, {-0.05F, -0.05F, -0.05F, -0.05F}, {-0.7F, -0.6F, -0.35F, -0.1F}, {-1.9F, -1.7F, -1.2F, -0.6F}, {-1.9F, -1.7F, -1.2F, -0.6F}, {0.2F, 0.3F, 0.6F, 0.7F}, {0.2F, 0.3F, 0.6F, 0.7F}, {2.4F, 2.4F, 2.0F, 1.6F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {0.6F, -1.0F, -1.1F, -0.7F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {-0.6F, 1.0F, 1.1F, 0.7F}, {0.6F, -1.0F, -1.1F, -0.7F}};
   /**
    * Four key times for stoopLand. Its seventeen rows are the envelope, fourteen wing targets, an
    * amount added to body pitch, and a tail-spread target that eases from 2.4 down to 1.2.
    */
   private static final float[] STOOP_LAND_T = new float[]{0.0F, 0.2F, 0.5F, 1.0F};
   private static final float[][] STOOP_LAND_K = new float[][]{{1.0F, 1.0F, 1.0F, 0.0F}, {-3.5F, -3.5F, -3.5F, -3.5F}, {3.5F, 3.5F, 3.5F, 3.5F}, {-3.68F, -3.68F, -3.68F, -3.68F}, {-3.68F, -3.68F, -3.68F, -3.68F}, {0.0F, 0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F, 0.0F}, {1.1F, 1.0F, 0.7F, 0.3F}, {-1.1F, -1.0F, -0.7F, -0.3F}, {-0.2F, -0.2F, 0.0F, 0.0F}, {0.2F, 0.2F, -0.0F, -0.0F}, {0.1F, 0.1F, 0.1F, 0.1F}, {-0.1F, -0.1F, -0.1F, -0.1F}, {0.05F, 0.05F, 0.05F, 0.05F}, {-0.05F, -0.05F, -0.05F, -0.05F}, {0.6F, 0.25F, 0.1F, 0.0F}, {2.4F, 2.4F, 2.0F, 1.2F}};
   /**
    * Four key times for seize. Its thirteen rows are the envelope, two hind-leg pitches, two foot
    * pitches and eight toe pitches.
    */
   private static final float[] SEIZE_T = new float[]{0.0F, 0.4F, 0.667F, 1.0F};
   /**
    * The toes first open to -0.7 at time 0.4 and then close to 1.1 by 0.667, with rHHx and lHHx
    * mirrored in sign. The final column (legs -0.45, feet 0.85, toes 1.1) matches the grab pose in
    * setGrab.
    */
   private static final float[][] SEIZE_K = new float[][]{{0.0F, 1.0F, 1.0F, 0.0F}, {0.0F, -0.9F, -0.6F, -0.45F}, {0.0F, -0.9F, -0.6F, -0.45F}, {0.0F, 0.2F, 0.7F, 0.85F}, {0.0F, 0.2F, 0.7F, 0.85F}, {0.0F, -0.7F, 1.1F, 1.1F}, {0.0F, -0.7F, 1.1F, 1.1F}, {0.0F, -0.7F, 1.1F, 1.1F}, {-0.0F, 0.7F, -1.1F, -1.1F}, {0.0F, -0.7F, 1.1F, 1.1F}, {0.0F, -0.7F, 1.1F, 1.1F}, {0.0F, -0.7F, 1.1F, 1.1F}, {-0.0F, 0.7F, -1.1F, -1.1F}};
   /**
    * Three key times for release. Its rows are the envelope, two leg pitches and eight toe
    * pitches; release has no foot rows, so the feet keep their earlier angle.
    */
   private static final float[] RELEASE_T = new float[]{0.0F, 0.5F, 1.0F};
   /**
    * The first column (legs -0.45, toes 1.1, rHHx and lHHx -1.1) equals the last column of
    * SEIZE_K, so a release started as a seize finishes continues without a jump.
    */
   private static final float[][] RELEASE_K = new float[][]{{1.0F, 1.0F, 0.0F}, {-0.45F, -0.2F, 0.5F}, {-0.45F, -0.2F, 0.5F}, {1.1F, -0.6F, -0.2F}, {1.1F, -0.6F, -0.2F}, {1.1F, -0.6F, -0.2F}, {-1.1F, 0.6F, 0.2F}, {1.1F, -0.6F, -0.2F}, {1.1F, -0.6F, -0.2F}, {1.1F, -0.6F, -0.2F}, {-1.1F, 0.6F, 0.2F}};
   /**
    * Child parts fetched once in the constructor. The neck, tail and wing chains hang under the
    * body, and the rHCul and lHCul chains hang under the hind-leg parts.
    */
   private final ModelPart neck;
   private final ModelPart skull;
   private final ModelPart beak;
   private final ModelPart beakHook;
   private final ModelPart malarR;
   private final ModelPart malarL;
   private final ModelPart eyeR;
   private final ModelPart eyeLidR;
   private final ModelPart eyeL;
   private final ModelPart eyeLidL;
   private final ModelPart tail;
   private final ModelPart tailF0;
   private final ModelPart tailF1;
   private final ModelPart tailF2;
   private final ModelPart tailF3;
   private final ModelPart tailF4;
   private final ModelPart tailF5;
   private final ModelPart tailF6;
   private final ModelPart wingR;
   private final ModelPart wingR2;
   private final ModelPart wingRHand;
   private final ModelPart wingRP0;
   private final ModelPart wingRP1;
   private final ModelPart wingRP2;
   private final ModelPart wingRP3;
   private final ModelPart wingRP4;
   private final ModelPart wingRP5;
   private final ModelPart wingL;
   private final ModelPart wingL2;
   private final ModelPart wingLHand;
   private final ModelPart wingLP0;
   private final ModelPart wingLP1;
   private final ModelPart wingLP2;
   private final ModelPart wingLP3;
   private final ModelPart wingLP4;
   private final ModelPart wingLP5;
   private final ModelPart rHCul;
   private final ModelPart rHTars;
   private final ModelPart rHFoot;
   private final ModelPart rHT0;
   private final ModelPart rHT1;
   private final ModelPart rHT2;
   private final ModelPart rHHx;
   private final ModelPart lHCul;
   private final ModelPart lHTars;
   private final ModelPart lHFoot;
   private final ModelPart lHT0;
   private final ModelPart lHT1;
   private final ModelPart lHT2;
   private final ModelPart lHHx;


   /**
    * Each lookup takes a name that must match createBodyLayer exactly, and a name missing from the
    * layer makes the lookup throw. Lookups start from the part's own parent field, so a child is
    * fetched only after its parent field is set.
    */
   public ToriToriFalconFlyModel(ModelPart root)
   {
      // super(root) fills the inherited part fields, such as f_103493_, f_170852_ and f_170853_,
      // that the lookups below start from.
      super(root);
      this.neck = f_103493_.m_171324_("neck");
      this.skull = this.neck.m_171324_("skull");
      this.beak = this.skull.m_171324_("beak");
      this.beakHook = this.beak.m_171324_("beakHook");
      this.malarR = this.skull.m_171324_("malarR");
      this.malarL = this.skull.m_171324_("malarL");
      this.eyeR = this.skull.m_171324_("eyeR");
      this.eyeLidR = this.skull.m_171324_("eyeLidR");
      this.eyeL = this.skull.m_171324_("eyeL");
      this.eyeLidL = this.skull.m_171324_("eyeLidL");
      this.tail = f_103493_.m_171324_("tail");
      this.tailF0 = this.tail.m_171324_("tailF0");
      this.tailF1 = this.tail.m_171324_("tailF1");
      this.tailF2 = this.tail.m_171324_("tailF2");
      this.tailF3 = this.tail.m_171324_("tailF3");
      this.tailF4 = this.tail.m_171324_("tailF4");
      this.tailF5 = this.tail.m_171324_("tailF5");
      this.tailF6 = this.tail.m_171324_("tailF6");
      this.wingR = f_103493_.m_171324_("wingR");
      this.wingR2 = this.wingR.m_171324_("wingR2");
      this.wingRHand = this.wingR2.m_171324_("wingRHand");
      this.wingRP0 = this.wingRHand.m_171324_("wingRP0");
      this.wingRP1 = this.wingRHand.m_171324_("wingRP1");
      this.wingRP2 = this.wingRHand.m_171324_("wingRP2");
      this.wingRP3 = this.wingRHand.m_171324_("wingRP3");
      this.wingRP4 = this.wingRHand.m_171324_("wingRP4");
      this.wingRP5 = this.wingRHand.m_171324_("wingRP5");
      this.wingL = f_103493_.m_171324_("wingL");
      this.wingL2 = this.wingL.m_171324_("wingL2");
      this.wingLHand = this.wingL2.m_171324_("wingLHand");
      this.wingLP0 = this.wingLHand.m_171324_("wingLP0");
      this.wingLP1 = this.wingLHand.m_171324_("wingLP1");
      this.wingLP2 = this.wingLHand.m_171324_("wingLP2");
      this.wingLP3 = this.wingLHand.m_171324_("wingLP3");
      this.wingLP4 = this.wingLHand.m_171324_("wingLP4");
      this.wingLP5 = this.wingLHand.m_171324_("wingLP5");
      // The leg chains start from the inherited hind-leg parts, which are root children, not from
      // the body. So they do not follow body pitch, which is why setDive and setStoop add body
      // pitch into their leg targets by hand.
      this.rHCul = f_170852_.m_171324_("rHCul");
      this.rHTars = this.rHCul.m_171324_("rHTars");
      this.rHFoot = this.rHTars.m_171324_("rHFoot");
      this.rHT0 = this.rHFoot.m_171324_("rHT0");
      this.rHT1 = this.rHFoot.m_171324_("rHT1");
      this.rHT2 = this.rHFoot.m_171324_("rHT2");
      this.rHHx = this.rHFoot.m_171324_("rHHx");
      this.lHCul = f_170853_.m_171324_("lHCul");
      this.lHTars = this.lHCul.m_171324_("lHTars");
      this.lHFoot = this.lHTars.m_171324_("lHFoot");
      this.lHT0 = this.lHFoot.m_171324_("lHT0");
      this.lHT1 = this.lHFoot.m_171324_("lHT1");
      this.lHT2 = this.lHFoot.m_171324_("lHT2");
      this.lHHx = this.lHFoot.m_171324_("lHHx");
   }



   /**
    * Starts from the stock quadruped mesh and replaces its head, body and leg parts by adding
    * parts under the same names, so the inherited fields pick up these versions. The texture is
    * 128 by 128 pixels.
    */
   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
      PartDefinition root = mesh.m_171576_();
      // The head holds no cubes and only carries look angles, which m_6973_ reads and shares
      // between the neck and skull.
      root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.407F, -14.793F));
      // The body rests pitched -0.2793 and is built from four cubes. The neck, tail and wings
      // attach to it, so body pitch set in m_6973_ tilts all of them.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-5.5F, -5.0F, -18.5F, 11.0F, 12.0F, 6.0F, CubeDeformation.f_171458_).m_171514_(56, 0).m_171488_(-4.0F, -5.5F, -13.5F, 8.0F, 7.0F, 15.0F, CubeDeformation.f_171458_).m_171514_(0, 0).m_171488_(-5.0F, 1.0F, -14.5F, 10.0F, 5.0F, 18.0F, CubeDeformation.f_171458_).m_171514_(34, 23).m_171488_(-3.0F, -5.0F, 0.5F, 6.0F, 8.0F, 8.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 8.0F, 3.0F, -0.2793F, 0.0F, 0.0F));
      // The neck rests at pitch -0.5934 and the skull at 0.7679. m_6973_ adds to these rest
      // pitches on the ground, but replaces them while flying.
      PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(62, 41).m_171488_(-3.0F, -3.0F, -4.75F, 6.0F, 6.0F, 7.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, -3.6F, -16.6F, -0.5934F, 0.0F, 0.0F));
      PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(96, 23).m_171488_(-3.5F, -3.65F, -5.5F, 7.0F, 6.0F, 9.0F, CubeDeformation.f_171458_).m_171514_(96, 67).m_171488_(-2.5F, 1.05F, -5.6F, 5.0F, 2.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, -4.4F, 0.7679F, 0.0F, 0.0F));
      PartDefinition beak = skull.m_171599_("beak", CubeListBuilder.m_171558_().m_171514_(24, 76).m_171488_(-1.5F, -1.5F, -3.0F, 3.0F, 2.0F, 3.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, -5.4F));
      beak.m_171599_("beakHook", CubeListBuilder.m_171558_().m_171514_(0, 82).m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 3.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, -3.4F));
      // malarR, malarL, the eye parts and the eyelid parts hold no cubes, so they draw nothing
      // themselves and only provide pivots under the skull.
      skull.m_171599_("malarR", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      skull.m_171599_("malarL", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      skull.m_171599_("eyeR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.52F, -1.2F, -3.45F));
      skull.m_171599_("eyeLidR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.54F, -2.375F, -3.45F, 0.3491F, 0.0F, 0.0F));
      skull.m_171599_("eyeL", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.52F, -1.2F, -3.45F));
      skull.m_171599_("eyeLidL", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.54F, -2.375F, -3.45F, 0.3491F, 0.0F, 0.0F));
      // All seven tail feathers share the tail pivot and differ only in yaw (±0.2356, ±0.1571,
      // ±0.0785 and 0). These are the same base angles that the flying branch multiplies by its
      // spread.
      PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(66, 67).m_171488_(-3.0F, -1.5F, -0.75F, 6.0F, 2.0F, 5.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, -2.4F, 7.6F, 0.1047F, 0.0F, 0.0F));
      tail.m_171599_("tailF0", CubeListBuilder.m_171558_().m_171514_(46, 55).m_171488_(-1.5F, -0.25F, 0.0F, 3.0F, 1.0F, 11.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2356F, 0.0F));
      tail.m_171599_("tailF1", CubeListBuilder.m_171558_().m_171514_(32, 41).m_171488_(-1.5F, -0.55F, 0.0F, 3.0F, 1.0F, 12.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.1571F, 0.0F));
      tail.m_171599_("tailF2", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-1.5F, -0.85F, 0.0F, 3.0F, 1.0F, 13.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.0785F, 0.0F));
      tail.m_171599_("tailF3", CubeListBuilder.m_171558_().m_171514_(62, 23).m_171488_(-1.5F, -1.0F, 0.0F, 3.0F, 1.0F, 14.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // tailF4 to tailF6 reuse the UVs of tailF2 to tailF0 with mirroring turned on, then turn it
      // off again so the next cube is not mirrored.
      tail.m_171599_("tailF4", CubeListBuilder.m_171558_().m_171514_(0, 41).m_171480_().m_171488_(-1.5F, -0.7F, 0.0F, 3.0F, 1.0F, 13.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0785F, 0.0F));
      tail.m_171599_("tailF5", CubeListBuilder.m_171558_().m_171514_(32, 41).m_171480_().m_171488_(-1.5F, -0.4F, 0.0F, 3.0F, 1.0F, 12.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.1571F, 0.0F));
      tail.m_171599_("tailF6", CubeListBuilder.m_171558_().m_171514_(46, 55).m_171480_().m_171488_(-1.5F, -0.1F, 0.0F, 3.0F, 1.0F, 11.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.2356F, 0.0F));
      // The right wing rests at x -6.75, y 3 with rotations (-0.2928, 1.4711, -1.5708). setStoop
      // lerps back toward these same numbers, while flight moves the pivot to (-3.5, -3.68).
      PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-12.0F, -0.75F, -0.75F, 13.0F, 2.0F, 10.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-6.75F, 3.0F, -12.0F, -0.2928F, 1.4711F, -1.5708F));
      // wingR2 and wingRHand each turn π about z from their parent, so each segment folds back on
      // the one before. setStoop's target of π for both restores this folded rest pose.
      PartDefinition wingR2 = wingR.m_171599_("wingR2", CubeListBuilder.m_171558_().m_171514_(0, 67).m_171488_(-12.5F, -0.75F, -0.5F, 13.0F, 1.0F, 8.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-12.0F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F));
      PartDefinition wingRHand = wingR2.m_171599_("wingRHand", CubeListBuilder.m_171558_().m_171514_(42, 67).m_171488_(-3.25F, -0.7F, -1.0F, 4.0F, 1.0F, 8.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
      // Six feathers sit under the hand at z 0.2 to 6.2 in steps of 1.2, with yaw rising by about
      // 0.021 each. wingRP1, wingRP3 and wingRP5 hold no cubes.
      wingRHand.m_171599_("wingRP0", CubeListBuilder.m_171558_().m_171514_(6, 82).m_171488_(-18.5F, -0.6F, -1.0F, 18.0F, 1.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, 0.2F));
      wingRHand.m_171599_("wingRP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.4F, 0.0F, 0.0209F, 0.0F));
      wingRHand.m_171599_("wingRP2", CubeListBuilder.m_171558_().m_171514_(48, 76).m_171488_(-16.5F, -0.45F, -1.5F, 16.0F, 1.0F, 3.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 2.6F, 0.0F, 0.0419F, 0.0F));
      wingRHand.m_171599_("wingRP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 3.8F, 0.0F, 0.0628F, 0.0F));
      wingRHand.m_171599_("wingRP4", CubeListBuilder.m_171558_().m_171514_(86, 76).m_171488_(-12.5F, -0.3F, -1.5F, 12.0F, 1.0F, 3.0F, CubeDeformation.f_171458_), PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.0F, 0.0838F, 0.0F));
      wingRHand.m_171599_("wingRP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 6.2F, 0.0F, 0.1047F, 0.0F));
      // The left wing mirrors the right: x, yaw and roll signs are flipped, its cubes extend
      // toward +x, and it uses mirrored UVs.
      PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171480_().m_171488_(-1.0F, -0.75F, -0.75F, 13.0F, 2.0F, 10.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(6.75F, 3.0F, -12.0F, -0.2928F, -1.4711F, 1.5708F));
      PartDefinition wingL2 = wingL.m_171599_("wingL2", CubeListBuilder.m_171558_().m_171514_(0, 67).m_171480_().m_171488_(-0.5F, -0.75F, -0.5F, 13.0F, 1.0F, 8.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(12.0F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F));
      PartDefinition wingLHand = wingL2.m_171599_("wingLHand", CubeListBuilder.m_171558_().m_171514_(42, 67).m_171480_().m_171488_(-0.75F, -0.7F, -1.0F, 4.0F, 1.0F, 8.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(12.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));
      wingLHand.m_171599_("wingLP0", CubeListBuilder.m_171558_().m_171514_(6, 82).m_171480_().m_171488_(0.5F, -0.6F, -1.0F, 18.0F, 1.0F, 2.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.2F));
      wingLHand.m_171599_("wingLP1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 1.4F, 0.0F, -0.0209F, 0.0F));
      wingLHand.m_171599_("wingLP2", CubeListBuilder.m_171558_().m_171514_(48, 76).m_171480_().m_171488_(0.5F, -0.45F, -1.5F, 16.0F, 1.0F, 3.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 2.6F, 0.0F, -0.0419F, 0.0F));
      wingLHand.m_171599_("wingLP3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 3.8F, 0.0F, -0.0628F, 0.0F));
      wingLHand.m_171599_("wingLP4", CubeListBuilder.m_171558_().m_171514_(86, 76).m_171480_().m_171488_(0.5F, -0.3F, -1.5F, 12.0F, 1.0F, 3.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 5.0F, 0.0F, -0.0838F, 0.0F));
      wingLHand.m_171599_("wingLP5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 6.2F, 0.0F, -0.1047F, 0.0F));
      // The hind leg itself is an empty pivot at the root. rHCul, rHTars and rHFoot stack
      // downward, toes rHT0 and rHT2 splay by ∓0.2094 yaw, and rHHx sits behind the foot with its
      // cube reaching toward +z.
      PartDefinition rHL = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.1F, 12.5F, 3.0F));
      PartDefinition rHCul = rHL.m_171599_("rHCul", CubeListBuilder.m_171558_().m_171514_(74, 55).m_171488_(-2.0F, -1.5F, -2.0F, 4.0F, 7.0F, 4.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition rHTars = rHCul.m_171599_("rHTars", CubeListBuilder.m_171558_().m_171514_(88, 67).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 5.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 5.5F, 0.3F));
      PartDefinition rHFoot = rHTars.m_171599_("rHFoot", CubeListBuilder.m_171558_().m_171514_(36, 76).m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 4.5F, 0.0F));
      rHFoot.m_171599_("rHT0", CubeListBuilder.m_171558_().m_171514_(114, 67).m_171488_(-0.5F, 0.17F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_), PartPose.m_171423_(-1.1F, 0.3F, -0.8F, 0.0F, -0.2094F, 0.0F));
      rHFoot.m_171599_("rHT1", CubeListBuilder.m_171558_().m_171514_(0, 76).m_171488_(-0.5F, 0.2F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.3F, -0.8F));
      rHFoot.m_171599_("rHT2", CubeListBuilder.m_171558_().m_171514_(12, 76).m_171488_(-0.5F, 0.14F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_), PartPose.m_171423_(1.1F, 0.3F, -0.8F, 0.0F, 0.2094F, 0.0F));
      rHFoot.m_171599_("rHHx", CubeListBuilder.m_171558_().m_171514_(116, 76).m_171488_(-0.4F, 0.2F, -0.5F, 1.0F, 1.0F, 3.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.3F, 0.6F));
      PartDefinition lHL = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.1F, 12.5F, 3.0F));
      PartDefinition lHCul = lHL.m_171599_("lHCul", CubeListBuilder.m_171558_().m_171514_(74, 55).m_171480_().m_171488_(-2.0F, -1.5F, -2.0F, 4.0F, 7.0F, 4.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition lHTars = lHCul.m_171599_("lHTars", CubeListBuilder.m_171558_().m_171514_(88, 67).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 5.0F, 2.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 5.5F, 0.3F));
      PartDefinition lHFoot = lHTars.m_171599_("lHFoot", CubeListBuilder.m_171558_().m_171514_(36, 76).m_171480_().m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 4.5F, 0.0F));
      lHFoot.m_171599_("lHT0", CubeListBuilder.m_171558_().m_171514_(114, 67).m_171480_().m_171488_(-0.5F, 0.17F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(-1.1F, 0.3F, -0.8F, 0.0F, -0.2094F, 0.0F));
      lHFoot.m_171599_("lHT1", CubeListBuilder.m_171558_().m_171514_(0, 76).m_171480_().m_171488_(-0.5F, 0.2F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 0.3F, -0.8F));
      lHFoot.m_171599_("lHT2", CubeListBuilder.m_171558_().m_171514_(12, 76).m_171480_().m_171488_(-0.5F, 0.14F, -4.5F, 1.0F, 1.0F, 5.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171423_(1.1F, 0.3F, -0.8F, 0.0F, 0.2094F, 0.0F));
      lHFoot.m_171599_("lHHx", CubeListBuilder.m_171558_().m_171514_(116, 76).m_171480_().m_171488_(-0.6F, 0.2F, -0.5F, 1.0F, 1.0F, 3.0F, CubeDeformation.f_171458_).m_171555_(false), PartPose.m_171419_(0.0F, 0.3F, 0.6F));
      // The front-leg parts are kept with no cubes, so m_7695_ draws nothing for them even though
      // it still renders them.
      root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 8.0F, -4.0F));
      root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 8.0F, -4.0F));
      return LayerDefinition.m_171565_(mesh, 128, 128);
   }

   /**
    * Rebuilds the whole pose each frame in a fixed order. Every stage after the base either lerps
    * from the pose the previous stage left or adds to it, so moving a stage changes the result.
    */
   public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
   {
      // Several steps below add to a part's current value instead of setting it (neck and skull
      // pitch, body and hind-leg height, tail depth). The pose they start from is therefore
      // whatever these two calls leave behind.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(e, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // Up to ±0.6 of head yaw is shared, half to the neck, and the skull takes the rest. For
      // example, with a head yaw of 1.0: yaw is 0.6, the neck gets 0.3, and the skull gets 1.0 -
      // 0.3 = 0.7, so the skull ends facing the full look direction.
      float yaw = Mth.m_14036_(this.f_103492_.f_104204_, -0.6F, 0.6F);
      this.neck.f_104204_ = yaw * 0.5F;
      this.skull.f_104204_ = this.f_103492_.f_104204_ - yaw * 0.5F;
      // Head pitch is split 0.4 to the neck and 0.6 to the skull, added on top of their rest
      // pitches. The flying branch overwrites both.
      this.neck.f_104203_ = this.neck.f_104203_ + this.f_103492_.f_104203_ * 0.4F;
      this.skull.f_104203_ = this.skull.f_104203_ + this.f_103492_.f_104203_ * 0.6F;
      // 0.6662 scales limb swing into the stride phase shared by the hop and the leg swing.
      float walk = limbSwing * 0.6662F;
      float amt = limbSwingAmount;
      if (!AkumaFlight.isFlying(e)) {
         float leg;
         // The body bobs twice per stride because of the absolute sine. For example, at a phase of
         // π/2 with limbSwingAmount 1, hop = 1 × 1.6 × 1 = 1.6, and the body and both hind legs
         // move up by 1.6, since a smaller y is higher in model space.
         float hop = Mth.m_14154_(Mth.m_14031_(walk)) * 1.6F * amt;
         this.f_103493_.f_104201_ = this.f_103493_.f_104201_ - hop;
         this.f_170852_.f_104201_ = this.f_170852_.f_104201_ - hop;
         this.f_170853_.f_104201_ = this.f_170853_.f_104201_ - hop;
         // Both hind legs get the same swing angle rather than opposite ones, and the feet take
         // the negative of it so they stay near level through the stride.
         leg = Mth.m_14089_(walk) * 0.35F * amt;
         this.f_170852_.f_104203_ = leg;
         this.f_170853_.f_104203_ = leg;
         this.rHFoot.f_104203_ = -leg;
         this.lHFoot.f_104203_ = -leg;
         // The tail sways ±0.05 radians with age, completing one cycle about every 90 ticks (2π /
         // 0.07).
         this.tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F) * 0.05F;
      } else {
         // fly is clamped vertical motion: 0.6 when level, 0 at a vertical speed of -0.1 or lower,
         // and 1 at about +0.067 or higher. Climbing therefore gives fuller beats and a tighter
         // tail, while sinking spreads the tail.
         float fly = Mth.m_14036_((float)e.m_20184_().f_82480_ * 6.0F + 0.6F, 0.0F, 1.0F);
         // These lines set body, neck and skull pitch outright instead of adding, which replaces
         // the head-pitch additions made above.
         this.f_103493_.f_104203_ = this.f_103492_.f_104203_ * 0.25F;
         this.neck.f_104203_ = -0.25F + this.f_103492_.f_104203_ * 0.3F;
         this.skull.f_104203_ = 0.25F + this.f_103492_.f_104203_ * 0.45F;
         // beatK never drops below 0.7, so the wings keep beating even while sinking.
         float beatK = Math.max(fly, 0.7F);
         // beat reaches ±0.55 × beatK; at fly 0.6 that is ±0.385. flutter uses the same speed but
         // lags 0.9 radians and is weaker, so the outer segments trail the shoulder.
         float beat = Mth.m_14089_(ageInTicks * 0.45F) * 0.55F * beatK;
         float flutter = Mth.m_14089_(ageInTicks * 0.45F - 0.9F) * 0.3F * beatK;
         // The wings move to the flight pivot. The left wing takes the opposite sign of the right
         // wing's yaw and roll so the two mirror each other.
         this.wingR.f_104201_ = -3.68F;
         this.wingL.f_104201_ = -3.68F;
         this.wingR.f_104200_ = -3.5F;
         this.wingL.f_104200_ = 3.5F;
         this.wingR.f_104203_ = 0.0F;
         this.wingR.f_104204_ = 0.1F;
         this.wingR.f_104205_ = 0.08F + beat;
         this.wingL.f_104203_ = 0.0F;
         this.wingL.f_104204_ = -0.1F;
         this.wingL.f_104205_ = -(0.08F + beat);
         this.wingR2.f_104205_ = flutter;
         this.wingL2.f_104205_ = -flutter;
         this.wingRHand.f_104205_ = 0.08F + flutter * 0.5F;
         this.wingLHand.f_104205_ = -(0.08F + flutter * 0.5F);
         // Hind legs tuck back to 1.25 and the feet to 0.7 while flying.
         this.f_170852_.f_104203_ = 1.25F;
         this.f_170853_.f_104203_ = 1.25F;
         this.rHFoot.f_104203_ = 0.7F;
         this.lHFoot.f_104203_ = 0.7F;
         // The tail lifts with fly, moves back 1.5 from its reset depth, and is scaled by 1.15 and
         // 1.4 on two axes.
         this.tail.f_104203_ = 0.15F * fly;
         this.tail.f_104202_ = this.tail.f_104202_ + 1.5F;
         this.tail.f_233553_ = 1.15F;
         this.tail.f_233555_ = 1.4F;
         // Spread grows as fly drops: at fly 1 it is 1.6, so tailF0 gets -0.23562 × 1.6 ≈ -0.377,
         // and at fly 0 it is 2.45. The ground branch sets no feather yaw, so feathers keep
         // whatever these lines last left on them.
         float spread = 1.6F + 0.85F * (1.0F - fly);
         this.tailF0.f_104204_ = -0.23562F * spread;
         this.tailF1.f_104204_ = -0.15708F * spread;
         this.tailF2.f_104204_ = -0.07854F * spread;
         this.tailF3.f_104204_ = 0.0F * spread;
         this.tailF4.f_104204_ = 0.07854F * spread;
         this.tailF5.f_104204_ = 0.15708F * spread;
         this.tailF6.f_104204_ = 0.23562F * spread;
      }
      // While f_102608_ is above 0, a = sin(f_102608_·π) rises to 1 at 0.5 and back to 0 at 1.
      // This pitches the neck down by up to 0.6 while the skull counter-pitches by 0.25.
      if (this.f_102608_ > 0.0F) {
         float a = Mth.m_14031_(this.f_102608_ * 3.1415927F);
         this.neck.f_104203_ = this.neck.f_104203_ + a * 0.6F;
         this.skull.f_104203_ = this.skull.f_104203_ - a * 0.25F;
      }
      // gSpreadK is reset here before the gestures, because they lerp from its current value and
      // would otherwise build on the previous frame's spread.
      this.gSpreadK = 1.0F;
      // Dive, stoop and grab run in this order, and the gestures run after them, so each later
      // stage blends from the pose the earlier ones produced.
      this.setDive(this.dive);
      this.setStoop(this.stoop);
      this.setGrab(this.grab);
      this.applyGestures(Mth.m_14036_(this.f_103492_.f_104203_, -1.2F, 1.2F));
      // Feather yaw is multiplied only after every gesture has set gSpreadK. tailF3 is skipped
      // since its base yaw is 0.
      this.tailF0.f_104204_ = this.tailF0.f_104204_ * this.gSpreadK;
      this.tailF1.f_104204_ = this.tailF1.f_104204_ * this.gSpreadK;
      this.tailF2.f_104204_ = this.tailF2.f_104204_ * this.gSpreadK;
      this.tailF4.f_104204_ = this.tailF4.f_104204_ * this.gSpreadK;
      this.tailF5.f_104204_ = this.tailF5.f_104204_ * this.gSpreadK;
      this.tailF6.f_104204_ = this.tailF6.f_104204_ * this.gSpreadK;
      // UprightTurn.level is called last, after every rotation in this method is final.
      UprightTurn.level(this.skull, this.f_103493_, this.neck);
   }

   /**
    * Lerps the body, head and wings toward the dive pose by weight k. A weight of 0 or below
    * leaves the pose untouched, and weights above 1 act as 1.
    */
   public void setDive(float k) {
      k = Mth.m_14036_(k, 0.0F, 1.0F);
      if (k <= 0.0F) {
         return;
      }
      // The body pitch target follows head pitch clamped to -0.6..1.2, plus 0.35. For example,
      // with k 0.5, body pitch 0 and head pitch 0.4, the target is 0.75 and body pitch becomes
      // 0.375.
      this.f_103493_.f_104203_ = Mth.m_14179_(k, this.f_103493_.f_104203_, Mth.m_14036_(this.f_103492_.f_104203_, -0.6F, 1.2F) + 0.35F);
      this.neck.f_104203_ = Mth.m_14179_(k, this.neck.f_104203_, -0.3F);
      this.skull.f_104203_ = Mth.m_14179_(k, this.skull.f_104203_, 0.3F);
      this.wingR.f_104201_ = Mth.m_14179_(k, this.wingR.f_104201_, -3.68F);
      this.wingL.f_104201_ = Mth.m_14179_(k, this.wingL.f_104201_, -3.68F);
      this.wingR.f_104200_ = Mth.m_14179_(k, this.wingR.f_104200_, -3.5F);
      this.wingL.f_104200_ = Mth.m_14179_(k, this.wingL.f_104200_, 3.5F);
      this.wingR.f_104203_ = Mth.m_14179_(k, this.wingR.f_104203_, 0.0F);
      // The wings stay at the flight pivot but sweep back with a yaw of ±1.0. The forearms fold to
      // ±0.9 and the hands to ∓0.5.
      this.wingR.f_104204_ = Mth.m_14179_(k, this.wingR.f_104204_, 1.0F);
      this.wingR.f_104205_ = Mth.m_14179_(k, this.wingR.f_104205_, 0.12F);
      this.wingL.f_104203_ = Mth.m_14179_(k, this.wingL.f_104203_, 0.0F);
      this.wingL.f_104204_ = Mth.m_14179_(k, this.wingL.f_104204_, -1.0F);
      this.wingL.f_104205_ = Mth.m_14179_(k, this.wingL.f_104205_, -0.12F);
      this.wingR2.f_104205_ = Mth.m_14179_(k, this.wingR2.f_104205_, 0.9F);
      this.wingL2.f_104205_ = Mth.m_14179_(k, this.wingL2.f_104205_, -0.9F);
      this.wingRHand.f_104205_ = Mth.m_14179_(k, this.wingRHand.f_104205_, -0.5F);
      this.wingLHand.f_104205_ = Mth.m_14179_(k, this.wingLHand.f_104205_, 0.5F);
      // The leg target reads body pitch after the line above changed it, because the legs hang
      // from the root and must be tilted by hand to follow the body. In the example, that gives
      // 0.9 + 0.375 = 1.275.
      float leg = 0.9F + this.f_103493_.f_104203_;
      this.f_170852_.f_104203_ = Mth.m_14179_(k, this.f_170852_.f_104203_, leg);
      this.f_170853_.f_104203_ = Mth.m_14179_(k, this.f_170853_.f_104203_, leg);
      this.rHFoot.f_104203_ = Mth.m_14179_(k, this.rHFoot.f_104203_, 0.6F);
      this.lHFoot.f_104203_ = Mth.m_14179_(k, this.lHFoot.f_104203_, 0.6F);
      this.rHT0.f_104203_ = Mth.m_14179_(k, this.rHT0.f_104203_, 0.8F);
      this.rHT1.f_104203_ = Mth.m_14179_(k, this.rHT1.f_104203_, 0.8F);
      this.rHT2.f_104203_ = Mth.m_14179_(k, this.rHT2.f_104203_, 0.8F);
      this.lHT0.f_104203_ = Mth.m_14179_(k, this.lHT0.f_104203_, 0.8F);
      this.lHT1.f_104203_ = Mth.m_14179_(k, this.lHT1.f_104203_, 0.8F);
      this.lHT2.f_104203_ = Mth.m_14179_(k, this.lHT2.f_104203_, 0.8F);
   }

   /**
    * Lerps toward a steep stoop with the wings folded back to the rest layout from
    * createBodyLayer. This runs after setDive, so at k 1 it fully replaces the dive pose on shared
    * parts.
    */
   public void setStoop(float k) {
      k = Mth.m_14036_(k, 0.0F, 1.0F);
      if (k <= 0.0F) {
         return;
      }
      // Body pitch aims at 1.35 plus a fifth of head pitch. For example, a head pitch of 0.5 gives
      // 1.45.
      this.f_103493_.f_104203_ = Mth.m_14179_(k, this.f_103493_.f_104203_, 1.35F + this.f_103492_.f_104203_ * 0.2F);
      this.neck.f_104203_ = Mth.m_14179_(k, this.neck.f_104203_, -0.3F);
      this.skull.f_104203_ = Mth.m_14179_(k, this.skull.f_104203_, 0.3F);
      // The wing pivot returns from the flight spot to the resting spot (±6.75, 3), with the rest
      // rotations from the mesh. The forearm and hand roll of π restores their fold, with the same
      // sign on both sides as in the mesh.
      this.wingR.f_104201_ = Mth.m_14179_(k, this.wingR.f_104201_, 3.0F);
      this.wingL.f_104201_ = Mth.m_14179_(k, this.wingL.f_104201_, 3.0F);
      this.wingR.f_104200_ = Mth.m_14179_(k, this.wingR.f_104200_, -6.75F);
      this.wingL.f_104200_ = Mth.m_14179_(k, this.wingL.f_104200_, 6.75F);
      this.wingR.f_104203_ = Mth.m_14179_(k, this.wingR.f_104203_, -0.29283F);
      this.wingR.f_104204_ = Mth.m_14179_(k, this.wingR.f_104204_, 1.47112F);
      this.wingR.f_104205_ = Mth.m_14179_(k, this.wingR.f_104205_, -1.5708F);
      this.wingL.f_104203_ = Mth.m_14179_(k, this.wingL.f_104203_, -0.29283F);
      this.wingL.f_104204_ = Mth.m_14179_(k, this.wingL.f_104204_, -1.47112F);
      this.wingL.f_104205_ = Mth.m_14179_(k, this.wingL.f_104205_, 1.5708F);
      this.wingR2.f_104205_ = Mth.m_14179_(k, this.wingR2.f_104205_, 3.1415927F);
      this.wingL2.f_104205_ = Mth.m_14179_(k, this.wingL2.f_104205_, 3.1415927F);
      this.wingRHand.f_104205_ = Mth.m_14179_(k, this.wingRHand.f_104205_, 3.1415927F);
      this.wingLHand.f_104205_ = Mth.m_14179_(k, this.wingLHand.f_104205_, 3.1415927F);
      // As in setDive, the leg target adds the body pitch just set, so the legs trail the tilted
      // body.
      float leg = 1.0F + this.f_103493_.f_104203_;
      this.f_170852_.f_104203_ = Mth.m_14179_(k, this.f_170852_.f_104203_, leg);
      this.f_170853_.f_104203_ = Mth.m_14179_(k, this.f_170853_.f_104203_, leg);
      this.rHFoot.f_104203_ = Mth.m_14179_(k, this.rHFoot.f_104203_, 0.7F);
      this.lHFoot.f_104203_ = Mth.m_14179_(k, this.lHFoot.f_104203_, 0.7F);
      this.rHT0.f_104203_ = Mth.m_14179_(k, this.rHT0.f_104203_, 0.6F);
      this.rHT1.f_104203_ = Mth.m_14179_(k, this.rHT1.f_104203_, 0.6F);
      this.rHT2.f_104203_ = Mth.m_14179_(k, this.rHT2.f_104203_, 0.6F);
      this.lHT0.f_104203_ = Mth.m_14179_(k, this.lHT0.f_104203_, 0.6F);
      this.lHT1.f_104203_ = Mth.m_14179_(k, this.lHT1.f_104203_, 0.6F);
      this.lHT2.f_104203_ = Mth.m_14179_(k, this.lHT2.f_104203_, 0.6F);
   }

   /**
    * Lerps only the hind legs, feet and toes toward a forward reach with closed toes. It runs
    * after dive and stoop, so at weight 1 it overrides their leg poses.
    */
   public void setGrab(float k) {
      k = Mth.m_14036_(k, 0.0F, 1.0F);
      if (k <= 0.0F) {
         return;
      }
      this.f_170852_.f_104203_ = Mth.m_14179_(k, this.f_170852_.f_104203_, -0.45F);
      this.f_170853_.f_104203_ = Mth.m_14179_(k, this.f_170853_.f_104203_, -0.45F);
      this.rHFoot.f_104203_ = Mth.m_14179_(k, this.rHFoot.f_104203_, 0.85F);
      this.lHFoot.f_104203_ = Mth.m_14179_(k, this.lHFoot.f_104203_, 0.85F);
      this.rHT0.f_104203_ = Mth.m_14179_(k, this.rHT0.f_104203_, 1.1F);
      this.rHT1.f_104203_ = Mth.m_14179_(k, this.rHT1.f_104203_, 1.1F);
      this.rHT2.f_104203_ = Mth.m_14179_(k, this.rHT2.f_104203_, 1.1F);
      // rHHx and lHHx bend to -1.1 while the other toes bend to +1.1, closing from opposite sides.
      this.rHHx.f_104203_ = Mth.m_14179_(k, this.rHHx.f_104203_, -1.1F);
      this.lHT0.f_104203_ = Mth.m_14179_(k, this.lHT0.f_104203_, 1.1F);
      this.lHT1.f_104203_ = Mth.m_14179_(k, this.lHT1.f_104203_, 1.1F);
      this.lHT2.f_104203_ = Mth.m_14179_(k, this.lHT2.f_104203_, 1.1F);
      this.lHHx.f_104203_ = Mth.m_14179_(k, this.lHHx.f_104203_, -1.1F);
   }

   /**
    * Each active gesture clamps its time to 0..1, reads its envelope e from row 0, and then either
    * lerps a part toward its row value by e or adds the row value times e. The gestures run in a
    * fixed order, so a later one blends over an earlier one on shared parts.
    */
   private void applyGestures(float bank) {
      if (this.arashi > 0.0F) {
         float k = Mth.m_14036_(this.arashi, 0.0F, 1.0F);
         float e = key(ARASHI_T, ARASHI_K[0], k, true);
         this.wingR.f_104200_ = Mth.m_14179_(e, this.wingR.f_104200_, key(ARASHI_T, ARASHI_K[1], k, true));
         this.wingL.f_104200_ = Mth.m_14179_(e, this.wingL.f_104200_, key(ARASHI_T, ARASHI_K[2], k, true));
         this.wingR.f_104201_ = Mth.m_14179_(e, this.wingR.f_104201_, key(ARASHI_T, ARASHI_K[3], k, true));
         this.wingL.f_104201_ = Mth.m_14179_(e, this.wingL.f_104201_, key(ARASHI_T, ARASHI_K[4], k, true));
         this.wingR.f_104203_ = Mth.m_14179_(e, this.wingR.f_104203_, key(ARASHI_T, ARASHI_K[5], k, true));
         this.wingL.f_104203_ = Mth.m_14179_(e, this.wingL.f_104203_, key(ARASHI_T, ARASHI_K[6], k, true));
         this.wingR.f_104205_ = Mth.m_14179_(e, this.wingR.f_104205_, key(ARASHI_T, ARASHI_K[7], k, true));
         this.wingL.f_104205_ = Mth.m_14179_(e, this.wingL.f_104205_, key(ARASHI_T, ARASHI_K[8], k, true));
         this.wingR.f_104204_ = Mth.m_14179_(e, this.wingR.f_104204_, key(ARASHI_T, ARASHI_K[9], k, true));
         this.wingL.f_104204_ = Mth.m_14179_(e, this.wingL.f_104204_, key(ARASHI_T, ARASHI_K[10], k, true));
         this.wingR2.f_104205_ = Mth.m_14179_(e, this.wingR2.f_104205_, key(ARASHI_T, ARASHI_K[11], k, true));
         this.wingL2.f_104205_ = Mth.m_14179_(e, this.wingL2.f_104205_, key(ARASHI_T, ARASHI_K[12], k, true));
         this.wingRHand.f_104205_ = Mth.m_14179_(e, this.wingRHand.f_104205_, key(ARASHI_T, ARASHI_K[13], k, true));
         this.wingLHand.f_104205_ = Mth.m_14179_(e, this.wingLHand.f_104205_, key(ARASHI_T, ARASHI_K[14], k, true));
         // Body and neck pitch are added, scaled by e, rather than lerped, so they stack on the
         // dive or stoop pitch instead of replacing it.
         this.f_103493_.f_104203_ = this.f_103493_.f_104203_ + key(ARASHI_T, ARASHI_K[15], k, true) * e;
         this.neck.f_104203_ = this.neck.f_104203_ + key(ARASHI_T, ARASHI_K[16], k, true) * e;
         this.gSpreadK = Mth.m_14179_(e, this.gSpreadK, key(ARASHI_T, ARASHI_K[17], k, true));
      }
      if (this.tsubute > 0.0F) {
         float k = Mth.m_14036_(this.tsubute, 0.0F, 1.0F);
         float e = key(TSUBUTE_T, TSUBUTE_K[0], k, true);
         this.wingR.f_104200_ = Mth.m_14179_(e, this.wingR.f_104200_, key(TSUBUTE_T, TSUBUTE_K[1], k, true));
         this.wingL.f_104200_ = Mth.m_14179_(e, this.wingL.f_104200_, key(TSUBUTE_T, TSUBUTE_K[2], k, true));
         this.wingR.f_104201_ = Mth.m_14179_(e, this.wingR.f_104201_, key(TSUBUTE_T, TSUBUTE_K[3], k, true));
         this.wingL.f_104201_ = Mth.m_14179_(e, this.wingL.f_104201_, key(TSUBUTE_T, TSUBUTE_K[4], k, true));
         this.wingR.f_104203_ = Mth.m_14179_(e, this.wingR.f_104203_, key(TSUBUTE_T, TSUBUTE_K[5], k, true));
         this.wingL.f_104203_ = Mth.m_14179_(e, this.wingL.f_104203_, key(TSUBUTE_T, TSUBUTE_K[6], k, true));
         // The row indices here follow tsubute's own row order, where rows 7 and 8 are the right
         // wing's roll and yaw.
         this.wingR.f_104205_ = Mth.m_14179_(e, this.wingR.f_104205_, key(TSUBUTE_T, TSUBUTE_K[7], k, true));
         this.wingR.f_104204_ = Mth.m_14179_(e, this.wingR.f_104204_, key(TSUBUTE_T, TSUBUTE_K[8], k, true));
         this.wingL.f_104205_ = Mth.m_14179_(e, this.wingL.f_104205_, key(TSUBUTE_T, TSUBUTE_K[9], k, true));
         this.wingL.f_104204_ = Mth.m_14179_(e, this.wingL.f_104204_, key(TSUBUTE_T, TSUBUTE_K[10], k, true));
         this.wingR2.f_104205_ = Mth.m_14179_(e, this.wingR2.f_104205_, key(TSUBUTE_T, TSUBUTE_K[11], k, true));
         this.wingL2.f_104205_ = Mth.m_14179_(e, this.wingL2.f_104205_, key(TSUBUTE_T, TSUBUTE_K[12], k, true));
         this.wingRHand.f_104205_ = Mth.m_14179_(e, this.wingRHand.f_104205_, key(TSUBUTE_T, TSUBUTE_K[13], k, true));
         this.wingLHand.f_104205_ = Mth.m_14179_(e, this.wingLHand.f_104205_, key(TSUBUTE_T, TSUBUTE_K[14], k, true));
         this.f_103493_.f_104203_ = this.f_103493_.f_104203_ + key(TSUBUTE_T, TSUBUTE_K[15], k, true) * e;
      }
      if (this.hayabusa > 0.0F) {
         float k = Mth.m_14036_(this.hayabusa, 0.0F, 1.0F);
         float e = key(HAYABUSA_T, HAYABUSA_K[0], k, true);
         // Hayabusa only adds offsets, so it layers on top of any pose. At e 0 it has no effect.
         this.neck.f_104203_ = this.neck.f_104203_ + key(HAYABUSA_T, HAYABUSA_K[1], k, true) * e;
         this.skull.f_104204_ = this.skull.f_104204_ + key(HAYABUSA_T, HAYABUSA_K[2], k, true) * e;
         this.skull.f_104203_ = this.skull.f_104203_ + key(HAYABUSA_T, HAYABUSA_K[3], k, true) * e;
      }
      if (this.diveStrike > 0.0F) {
         float k = Mth.m_14036_(this.diveStrike, 0.0F, 1.0F);
         float e = key(DIVE_STRIKE_T, DIVE_STRIKE_K[0], k, true);
         this.wingR.f_104200_ = Mth.m_14179_(e, this.wingR.f_104200_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[1], k, true));
         this.wingL.f_104200_ = Mth.m_14179_(e, this.wingL.f_104200_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[2], k, true));
         this.wingR.f_104201_ = Mth.m_14179_(e, this.wingR.f_104201_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[3], k, true));
         this.wingL.f_104201_ = Mth.m_14179_(e, this.wingL.f_104201_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[4], k, true));
         this.wingR.f_104203_ = Mth.m_14179_(e, this.wingR.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[5], k, true));
         this.wingL.f_104203_ = Mth.m_14179_(e, this.wingL.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[6], k, true));
         this.wingR.f_104205_ = Mth.m_14179_(e, this.wingR.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[7], k, true));
         this.wingL.f_104205_ = Mth.m_14179_(e, this.wingL.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[8], k, true));
         this.wingR.f_104204_ = Mth.m_14179_(e, this.wingR.f_104204_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[9], k, true));
         this.wingL.f_104204_ = Mth.m_14179_(e, this.wingL.f_104204_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[10], k, true));
         this.wingR2.f_104205_ = Mth.m_14179_(e, this.wingR2.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[11], k, true));
         this.wingL2.f_104205_ = Mth.m_14179_(e, this.wingL2.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[12], k, true));
         this.wingRHand.f_104205_ = Mth.m_14179_(e, this.wingRHand.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[13], k, true));
         this.wingLHand.f_104205_ = Mth.m_14179_(e, this.wingLHand.f_104205_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[14], k, true));
         // Unlike arashi, diveStrike lerps body pitch to its row value, so at full weight the body
         // pitch is -0.7 at time 0 whatever came before.
         this.f_103493_.f_104203_ = Mth.m_14179_(e, this.f_103493_.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[15], k, true));
         this.f_170852_.f_104203_ = Mth.m_14179_(e, this.f_170852_.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[16], k, true));
         this.f_170853_.f_104203_ = Mth.m_14179_(e, this.f_170853_.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[17], k, true));
         this.rHFoot.f_104203_ = Mth.m_14179_(e, this.rHFoot.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[18], k, true));
         this.lHFoot.f_104203_ = Mth.m_14179_(e, this.lHFoot.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[19], k, true));
         // Row 20 pulls the spread toward 2.4 early on and 1.6 at the end.
         this.gSpreadK = Mth.m_14179_(e, this.gSpreadK, key(DIVE_STRIKE_T, DIVE_STRIKE_K[20], k, true));
         this.rHT0.f_104203_ = Mth.m_14179_(e, this.rHT0.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[21], k, true));
         this.rHT1.f_104203_ = Mth.m_14179_(e, this.rHT1.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[22], k, true));
         this.rHT2.f_104203_ = Mth.m_14179_(e, this.rHT2.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[23], k, true));
         this.rHHx.f_104203_ = Mth.m_14179_(e, this.rHHx.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[24], k, true));
         this.lHT0.f_104203_ = Mth.m_14179_(e, this.lHT0.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[25], k, true));
         this.lHT1.f_104203_ = Mth.m_14179_(e, this.lHT1.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[26], k, true));
         this.lHT2.f_104203_ = Mth.m_14179_(e, this.lHT2.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[27], k, true));
         this.lHHx.f_104203_ = Mth.m_14179_(e, this.lHHx.f_104203_, key(DIVE_STRIKE_T, DIVE_STRIKE_K[28], k, true));
      }
      if (this.stoopLand > 0.0F) {
         float k = Mth.m_14036_(this.stoopLand, 0.0F, 1.0F);
         float e = key(STOOP_LAND_T, STOOP_LAND_K[0], k, true);
         this.wingR.f_104200_ = Mth.m_14179_(e, this.wingR.f_104200_, key(STOOP_LAND_T, STOOP_LAND_K[1], k, true));
         this.wingL.f_104200_ = Mth.m_14179_(e, this.wingL.f_104200_, key(STOOP_LAND_T, STOOP_LAND_K[2], k, true));
         this.wingR.f_104201_ = Mth.m_14179_(e, this.wingR.f_104201_, key(STOOP_LAND_T, STOOP_LAND_K[3], k, true));
         this.wingL.f_104201_ = Mth.m_14179_(e, this.wingL.f_104201_, key(STOOP_LAND_T, STOOP_LAND_K[4], k, true));
         this.wingR.f_104203_ = Mth.m_14179_(e, this.wingR.f_104203_, key(STOOP_LAND_T, STOOP_LAND_K[5], k, true));
         this.wingL.f_104203_ = Mth.m_14179_(e, this.wingL.f_104203_, key(STOOP_LAND_T, STOOP_LAND_K[6], k, true));
         this.wingR.f_104205_ = Mth.m_14179_(e, this.wingR.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[7], k, true));
         this.wingL.f_104205_ = Mth.m_14179_(e, this.wingL.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[8], k, true));
         this.wingR.f_104204_ = Mth.m_14179_(e, this.wingR.f_104204_, key(STOOP_LAND_T, STOOP_LAND_K[9], k, true));
         this.wingL.f_104204_ = Mth.m_14179_(e, this.wingL.f_104204_, key(STOOP_LAND_T, STOOP_LAND_K[10], k, true));
         this.wingR2.f_104205_ = Mth.m_14179_(e, this.wingR2.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[11], k, true));
         this.wingL2.f_104205_ = Mth.m_14179_(e, this.wingL2.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[12], k, true));
         this.wingRHand.f_104205_ = Mth.m_14179_(e, this.wingRHand.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[13], k, true));
         this.wingLHand.f_104205_ = Mth.m_14179_(e, this.wingLHand.f_104205_, key(STOOP_LAND_T, STOOP_LAND_K[14], k, true));
         // Body pitch is added here: at time 0 the body gains 0.6, and that eases to 0 by time 1.
         this.f_103493_.f_104203_ = this.f_103493_.f_104203_ + key(STOOP_LAND_T, STOOP_LAND_K[15], k, true) * e;
         this.gSpreadK = Mth.m_14179_(e, this.gSpreadK, key(STOOP_LAND_T, STOOP_LAND_K[16], k, true));
      }
      if (this.seize > 0.0F) {
         float k = Mth.m_14036_(this.seize, 0.0F, 1.0F);
         float e = key(SEIZE_T, SEIZE_K[0], k, true);
         this.f_170852_.f_104203_ = Mth.m_14179_(e, this.f_170852_.f_104203_, key(SEIZE_T, SEIZE_K[1], k, true));
         this.f_170853_.f_104203_ = Mth.m_14179_(e, this.f_170853_.f_104203_, key(SEIZE_T, SEIZE_K[2], k, true));
         this.rHFoot.f_104203_ = Mth.m_14179_(e, this.rHFoot.f_104203_, key(SEIZE_T, SEIZE_K[3], k, true));
         this.lHFoot.f_104203_ = Mth.m_14179_(e, this.lHFoot.f_104203_, key(SEIZE_T, SEIZE_K[4], k, true));
         this.rHT0.f_104203_ = Mth.m_14179_(e, this.rHT0.f_104203_, key(SEIZE_T, SEIZE_K[5], k, true));
         this.rHT1.f_104203_ = Mth.m_14179_(e, this.rHT1.f_104203_, key(SEIZE_T, SEIZE_K[6], k, true));
         this.rHT2.f_104203_ = Mth.m_14179_(e, this.rHT2.f_104203_, key(SEIZE_T, SEIZE_K[7], k, true));
         this.rHHx.f_104203_ = Mth.m_14179_(e, this.rHHx.f_104203_, key(SEIZE_T, SEIZE_K[8], k, true));
         this.lHT0.f_104203_ = Mth.m_14179_(e, this.lHT0.f_104203_, key(SEIZE_T, SEIZE_K[9], k, true));
         this.lHT1.f_104203_ = Mth.m_14179_(e, this.lHT1.f_104203_, key(SEIZE_T, SEIZE_K[10], k, true));
         this.lHT2.f_104203_ = Mth.m_14179_(e, this.lHT2.f_104203_, key(SEIZE_T, SEIZE_K[11], k, true));
         this.lHHx.f_104203_ = Mth.m_14179_(e, this.lHHx.f_104203_, key(SEIZE_T, SEIZE_K[12], k, true));
      }
      if (this.release > 0.0F) {
         float k = Mth.m_14036_(this.release, 0.0F, 1.0F);
         float e = key(RELEASE_T, RELEASE_K[0], k, true);
         // Release has no foot rows, so the feet keep the angle left by seize or grab.
         this.f_170852_.f_104203_ = Mth.m_14179_(e, this.f_170852_.f_104203_, key(RELEASE_T, RELEASE_K[1], k, true));
         this.f_170853_.f_104203_ = Mth.m_14179_(e, this.f_170853_.f_104203_, key(RELEASE_T, RELEASE_K[2], k, true));
         this.rHT0.f_104203_ = Mth.m_14179_(e, this.rHT0.f_104203_, key(RELEASE_T, RELEASE_K[3], k, true));
         this.rHT1.f_104203_ = Mth.m_14179_(e, this.rHT1.f_104203_, key(RELEASE_T, RELEASE_K[4], k, true));
         this.rHT2.f_104203_ = Mth.m_14179_(e, this.rHT2.f_104203_, key(RELEASE_T, RELEASE_K[5], k, true));
         this.rHHx.f_104203_ = Mth.m_14179_(e, this.rHHx.f_104203_, key(RELEASE_T, RELEASE_K[6], k, true));
         this.lHT0.f_104203_ = Mth.m_14179_(e, this.lHT0.f_104203_, key(RELEASE_T, RELEASE_K[7], k, true));
         this.lHT1.f_104203_ = Mth.m_14179_(e, this.lHT1.f_104203_, key(RELEASE_T, RELEASE_K[8], k, true));
         this.lHT2.f_104203_ = Mth.m_14179_(e, this.lHT2.f_104203_, key(RELEASE_T, RELEASE_K[9], k, true));
         this.lHHx.f_104203_ = Mth.m_14179_(e, this.lHHx.f_104203_, key(RELEASE_T, RELEASE_K[10], k, true));
      }
   }

   // Piecewise keyframe lookup: t holds ascending times, v the values; optional smoothstep between keys.
   private static float key(float[] t, float[] v, float f, boolean smooth) {
      // A time at or before the first key gives the first value unchanged.
      if (f <= t[0]) {
         return v[0];
      }
      // The scan stops at the first key time at or above f. A repeated time can never be the
      // stopping key with a zero-width gap, because f must exceed the earlier equal time to get
      // there, so the division below never divides by zero.
      for (int i = 1; i < t.length; i++) {
         if (f <= t[i]) {
            // k is f's position between the two bracketing keys. For example, with ARASHI_T and f
            // = 0.0625, the keys are 0 and 0.25, so k = 0.25.
            float k = (f - t[i - 1]) / (t[i] - t[i - 1]);
            if (smooth) {
               // Smoothstep eases the start and end of each segment. In the example, k = 0.25
               // becomes 0.0625 × 2.5 = 0.15625, so row 0 of arashi gives an envelope of about
               // 0.156 instead of 0.25.
               k = k * k * (3.0F - 2.0F * k);
            }
            return v[i - 1] + (v[i] - v[i - 1]) * k;
         }
      }
      // A time past the last key gives the last value. A NaN time also ends here, because every
      // comparison fails.
      return v[v.length - 1];
   }

   /**
    * Renders only the six top-level parts; the neck, tail, wings and toe chains are drawn through
    * their parents. The empty head and front legs contribute no vertices.
    */
   public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
      this.f_103492_.m_104306_(ps, vc, light, overlay, r, g, b, a);
      this.f_103493_.m_104306_(ps, vc, light, overlay, r, g, b, a);
      this.f_170852_.m_104306_(ps, vc, light, overlay, r, g, b, a);
      this.f_170853_.m_104306_(ps, vc, light, overlay, r, g, b, a);
      this.f_170854_.m_104306_(ps, vc, light, overlay, r, g, b, a);
      this.f_170855_.m_104306_(ps, vc, light, overlay, r, g, b, a);
   }
      /**
       * These accessors return the same part objects m_6973_ poses, so changes made through them
       * last only until the next frame's rebuild.
       */
      public ModelPart bodyPart() {
      return this.f_103493_;
   }

   public ModelPart wingR() {
      return this.wingR;
   }

   public ModelPart wingL() {
      return this.wingL;
   }

   public ModelPart rightHindLeg() {
      return this.f_170852_;
   }

   public ModelPart leftHindLeg() {
      return this.f_170853_;
   }

   /**
    * Applies the body, neck and skull transforms in parent-to-child order so the stack ends at the
    * skull. It then offsets by (0, 0.05, -0.55) and turns 90 and then 260 degrees about two axes.
    */
   public void m_6002_(HumanoidArm arm, PoseStack ps) {

      this.f_103493_.m_104299_(ps);
      this.neck.m_104299_(ps);
      this.skull.m_104299_(ps);

      ps.m_85837_(0.0D, 0.05D, -0.55D);
      ps.m_252781_(Axis.f_252403_.m_252977_(90.0F));
      ps.m_252781_(Axis.f_252529_.m_252977_(260.0F));
   }
   /**
    * Returns the empty head part, which carries look angles but draws nothing.
    */
   public ModelPart m_5585_() {
      return this.f_103492_;
   }

}
