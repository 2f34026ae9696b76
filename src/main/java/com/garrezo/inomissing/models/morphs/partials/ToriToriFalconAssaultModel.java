/*
 * Poses and draws a winged, taloned humanoid model whose part tree is built by createBodyLayer,
 * and whose field initialisers look up that tree's children by name. Once per frame m_6973_ stores
 * the entity and resets the g-prefixed accumulators. It then builds a grounded walk, carry and
 * attack pose, and swaps in a flapping flight pose when AkumaFlight reports flight. Next,
 * applyGestures and kS blend keyed ability poses on top, driven by the public progress fields that
 * outside code writes. Finally every limb pivot is swung around one shared pitch pivot, and the
 * accumulators fan the feathers and curl the talons. m_7695_ coats a leg using the entity stored
 * by the latest m_6973_ call, so posing must precede drawing.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.util.AkumaFlight;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Humanoid falcon morph for the TORI-TORI Falcon Assault form.
 * <p>
 * Grounded it walks on talons with folded wings; while flying the body pitches forward around a
 * torso pivot and the wings flap. Ability gestures are blended in from keyframe tables driven by
 * the public progress fields.
 */
public class ToriToriFalconAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key built from the "inomissing" namespace, this model's path and the "main" layer
     * name. The root handed to the constructor must contain every child name the field lookups
     * below ask for, as createBodyLayer defines them.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "tori_tori_falcon_assault"), "main"
    );

    /** Body pitch while hovering in place. */
    private static final float HOVER_PITCH = 0.55F;
    /** Body pitch at full flying speed. */
    private static final float FLY_PITCH = 1.30F;
    /** Height of the pivot the body pitches around while flying. */
    private static final float PITCH_Y = 7F;
    /** Wing-beat rate (radians per tick). */
    private static final float FLAP_SPEED = 0.45F;
    /** Peak wing flap amplitude (radians). */
    private static final float FLAP_AMP = 0.55F;
    private static final float CRUISE_BEAT = 0.45F;
    /** Wing dihedral (radians) in flight. */
    private static final float DIHEDRAL = 0.10F;
    /** Wing sweep (radians) in flight. */
    private static final float SWEEP = 0.12F;
    /** Extra thigh lift when carrying an item while walking. */
    private static final float CARRY_LEG = 0.70F;
    /** Extra ankle fold when carrying an item while walking. */
    private static final float CARRY_TARS = 1.50F;

    /** Ability animation progress (0..1); a gesture is only applied while its value is above 0. */
    public float arashi;
    /**
     * These follow the same 0..1 contract as arashi, and values above 1 are clamped. Most gestures
     * end with a weight key of 0, so they fade out fully at 1. tobizume and kyukoka end at weight
     * 1 and keep their pose until the field drops back to 0.
     */
    public float tsubute;
    public float kagizume;
    public float hayabusa;
    public float tobizume;
    public float tobizumeStrike;
    public float kyukoka;
    public float kyukokaLand;

    // Per-frame pose accumulators, reset at the start of each animation setup.
    private float gPitch;
    /**
     * Vertical offset added to every limb pivot in the pitch step; only the kagizume and
     * kyukokaLand gestures change it from 0.
     */
    private float gRise;
    /**
     * Fraction of gPitch added to both arm x rotations. It starts at 1, is 0 in flight, and
     * gestures blend it.
     */
    private float gArmFollow;
    /**
     * Spread of the wing primaries, from 0 when folded to 1 in flight, as used by the feather-fan
     * step.
     */
    private float gFan;
    /**
     * Spread of the tail feathers; the outermost pair turn by ±0.75 × this value.
     */
    private float gTailFan;
    /**
     * Extra toe curl per foot set by gestures. The hallux gets the opposite sign.
     */
    private float gToesR;
    private float gToesL;

    /**
     * Each gesture keeps one ascending time-key array plus a table with one row per channel and
     * one value per key, sampled at the clamped progress by kS. Row 0 is the blend weight. Here it
     * rises from 0 to 1 by 0.25, holds, and falls back to 0 between 0.85 and 1.
     */
    private static final float[] ARASHI_T = { 0.0F, 0.250F, 0.500F, 0.5625F, 0.660F, 0.850F, 1.000F };
    // weight, rArm x, lArm x, rArm z, lArm z, rW z, lW z, rW y, lW y, rW2 z, lW2 z, fan, tail fan, pitch
    private static final float[][] ARASHI_K = {
            { 0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            {-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F },
            {-1.48F, 0.90F, 1.15F,-0.10F,-0.35F,-0.60F,-1.48F },
            { 1.48F,-0.90F,-1.15F, 0.10F, 0.35F, 0.60F, 1.48F },
            { 0.30F, 0.55F, 0.75F,-0.85F,-0.70F, 0.00F, 0.30F },
            {-0.30F,-0.55F,-0.75F, 0.85F, 0.70F,-0.00F,-0.30F },
            { 0.10F, 0.25F, 0.20F,-0.30F,-0.20F, 0.10F, 0.10F },
            {-0.10F,-0.25F,-0.20F, 0.30F, 0.20F,-0.10F,-0.10F },
            { 0.00F, 0.80F, 1.00F, 1.00F, 1.00F, 0.40F, 0.00F },
            { 0.15F, 0.60F, 0.80F, 1.00F, 0.80F, 0.40F, 0.15F },
            { 0.00F,-0.12F,-0.18F, 0.22F, 0.25F, 0.08F, 0.00F },
    };

    /**
     * Same weight envelope as ARASHI over ten keys; the last channel row is added to gPitch
     * instead of blended.
     */
    private static final float[] TSUBUTE_T = { 0.0F, 0.300F, 0.4286F, 0.500F, 0.5714F, 0.643F, 0.7143F, 0.786F, 0.857F, 1.000F };
    // weight, rArm x, lArm x, rArm z, lArm z, rW z, rW y, lW z, lW y, fan, pitch
    private static final float[][] TSUBUTE_K = {
            { 0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            {-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F },
            {-1.48F,-0.55F,-0.15F,-0.55F,-0.55F,-0.55F,-0.15F,-0.55F,-0.55F,-1.48F },
            { 0.30F, 1.10F,-0.80F, 0.90F, 1.10F, 1.10F,-0.80F, 0.90F, 1.10F, 0.30F },
            { 1.48F, 0.55F, 0.55F, 0.55F, 0.15F, 0.55F, 0.55F, 0.55F, 0.15F, 1.48F },
            {-0.30F,-1.10F,-1.10F,-1.10F, 0.80F,-0.90F,-1.10F,-1.10F, 0.80F,-0.30F },
            { 0.00F, 0.60F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.00F,-0.08F, 0.10F, 0.00F, 0.10F, 0.00F, 0.10F, 0.00F, 0.10F, 0.00F },
    };

    /**
     * Rows 1 and 2 (rise and pitch) are added to the accumulators, scaled by the weight. All other
     * rows are blend targets, and the four arm rows are all zero, so the arms are pulled to 0
     * while the weight is up.
     */
    private static final float[] KAGIZUME_T = { 0.0F, 0.143F, 0.250F, 0.357F, 0.460F, 0.571F, 0.6800F, 0.786F, 0.900F, 1.000F };
    // weight, rise, pitch, rLeg x, lLeg x, rTars, lTars, rFoot, lFoot, toes R, toes L,
    // rArm x, lArm x, rArm z, lArm z, rW z, lW z, rW y, lW y, fan, tail fan
    private static final float[][] KAGIZUME_K = {
            { 0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.00F,-3.00F,-3.50F,-3.50F,-3.50F,-3.50F,-3.50F,-5.00F,-2.00F, 0.00F },
            { 0.00F,-0.25F,-0.20F,-0.25F,-0.20F,-0.25F,-0.20F,-0.45F,-0.10F, 0.00F },
            { 0.00F,-1.50F,-0.20F, 0.30F,-0.20F,-1.50F,-0.20F,-2.00F,-0.30F, 0.00F },
            { 0.00F, 0.30F,-0.20F,-1.50F,-0.20F, 0.30F,-0.20F,-2.00F,-0.30F, 0.00F },
            { 0.00F, 0.20F, 0.80F, 0.80F, 0.80F, 0.20F, 0.80F, 0.10F, 0.50F, 0.00F },
            { 0.00F, 0.80F, 0.80F, 0.20F, 0.80F, 0.80F, 0.80F, 0.10F, 0.50F, 0.00F },
            { 0.00F, 1.30F,-0.60F,-1.10F,-0.60F, 1.30F,-0.60F, 1.90F,-0.20F, 0.00F },
            { 0.00F,-1.10F,-0.60F, 1.30F,-0.60F,-1.10F,-0.60F, 1.90F,-0.20F, 0.00F },
            { 0.00F,-0.50F, 0.90F, 0.30F, 0.30F,-0.50F, 0.90F,-0.50F,-0.60F, 0.00F },
            { 0.00F, 0.30F, 0.30F,-0.50F, 0.90F, 0.30F, 0.30F,-0.50F, 0.60F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F, 0.00F },
            {-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F,-0.00F },
            {-1.48F,-0.50F,-0.45F,-0.50F,-0.45F,-0.50F,-0.45F,-0.20F,-0.60F,-1.48F },
            { 1.48F, 0.50F, 0.45F, 0.50F, 0.45F, 0.50F, 0.45F, 0.20F, 0.60F, 1.48F },
            { 0.30F, 0.30F, 0.30F, 0.30F, 0.30F, 0.30F, 0.30F, 0.20F, 0.30F, 0.30F },
            {-0.30F,-0.30F,-0.30F,-0.30F,-0.30F,-0.30F,-0.30F,-0.20F,-0.30F,-0.30F },
            { 0.00F, 0.50F, 0.50F, 0.50F, 0.50F, 0.50F, 0.50F, 0.80F, 0.40F, 0.00F },
            { 0.15F, 0.70F, 0.70F, 0.70F, 0.70F, 0.70F, 0.70F, 1.00F, 0.50F, 0.15F },
    };

    /**
     * Only the pitch row goes to an accumulator. The head x and y rows are added straight onto the
     * head part's rotation, so they stack on whatever the super call set.
     */
    private static final float[] HAYABUSA_T = { 0.0F, 0.150F, 0.300F, 0.375F, 0.450F, 0.600F, 0.750F, 0.900F, 1.000F };
    // weight, head x, head y, pitch
    private static final float[][] HAYABUSA_K = {
            { 0.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.00F, 0.35F, 0.30F, 0.20F, 0.20F, 0.20F, 0.15F, 0.10F, 0.00F },
            { 0.00F, 0.00F,-0.50F,-0.50F, 0.50F, 0.50F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.12F, 0.12F, 0.12F, 0.12F, 0.12F, 0.08F, 0.05F, 0.00F },
    };

    /**
     * Two keys holding identical values, sampled without smoothing. The weight therefore equals
     * the progress, and each target stays fixed at its constant.
     */
    private static final float[] TOBIZUME_T = { 0.0F, 1.0F };
    // weight, pitch, arm follow, rArm x, lArm x, rArm z, lArm z, rW z, lW z, rW y, lW y,
    // rW2 z, lW2 z, fan, tail fan, rLeg x, lLeg x, rTars, lTars, toes R, toes L
    private static final float[][] TOBIZUME_K = {
            { 0.00F, 1.00F },
            { 1.5708F, 1.5708F },
            { 1.00F, 1.00F },
            { 0.00F, 0.00F },
            { 0.00F, 0.00F },
            { 0.00F, 0.00F },
            {-0.00F,-0.00F },
            {-0.95F,-0.95F },
            { 0.95F, 0.95F },
            { 0.15F, 0.15F },
            {-0.15F,-0.15F },
            { 0.45F, 0.45F },
            {-0.45F,-0.45F },
            { 0.30F, 0.30F },
            { 0.10F, 0.10F },
            { 0.15F, 0.15F },
            { 0.15F, 0.15F },
            { 1.60F, 1.60F },
            { 1.60F, 1.60F },
            { 0.80F, 0.80F },
            { 0.80F, 0.80F },
    };
    // How strongly the head pitch adds to the body pitch.
    private static final float[] TOBIZUME_LOOK0 = { 0.8F, 0.8F };

    /**
     * Starts at full weight holding the TOBIZUME values and keeps that weight until 0.66, then
     * eases out by 1. Meanwhile pitch drops from 1.5708 to 0.50 and the arm follow drops from 1 to
     * 0 by 0.333.
     */
    private static final float[] TOBIZUME_STRIKE_T = { 0.0F, 0.333F, 0.66F, 1.00F };
    // Same channels as TOBIZUME_K.
    private static final float[][] TOBIZUME_STRIKE_K = {
            { 1.00F, 1.00F, 1.00F, 0.00F },
            { 1.5708F, 0.70F, 0.50F, 0.50F },
            { 1.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            {-0.00F,-0.00F,-0.00F,-0.00F },
            {-0.95F, 0.90F, 0.70F, 0.20F },
            { 0.95F,-0.90F,-0.70F,-0.20F },
            { 0.15F,-0.50F,-0.30F, 0.10F },
            {-0.15F, 0.50F, 0.30F,-0.10F },
            { 0.45F, 0.00F, 0.00F, 0.00F },
            {-0.45F,-0.00F,-0.00F,-0.00F },
            { 0.30F, 1.00F, 1.00F, 1.00F },
            { 0.10F, 1.00F, 1.00F, 0.80F },
            { 0.15F,-1.60F,-1.20F,-0.60F },
            { 0.15F,-1.50F,-1.10F,-0.50F },
            { 1.60F, 0.00F, 0.30F, 0.60F },
            { 1.60F, 0.00F, 0.30F, 0.60F },
            { 0.80F,-0.60F, 1.00F, 0.60F },
            { 0.80F,-0.60F, 1.00F, 0.60F },
    };
    /**
     * The look coupling falls from 0.8 to 0 by 0.333, so later in the strike the pitch no longer
     * tracks the head.
     */
    private static final float[] TOBIZUME_STRIKE_LOOK0 = { 0.8F, 0.0F, 0.00F, 0.00F };

    /**
     * Sampled without smoothing, so the weight equals progress. Row 3 is added to the head's x
     * rotation rather than blended, and the 2.75 pitch target overrides any earlier pitch in
     * proportion to the weight.
     */
    private static final float[] KYUKOKA_T = { 0.0F, 1.0F };
    // weight, pitch, arm follow, head x, rArm x, lArm x, rArm z, lArm z, rW z, lW z, rW y, lW y,
    // rW2 z, lW2 z, fan, tail fan, rLeg x, lLeg x, rTars, lTars, toes R, toes L
    private static final float[][] KYUKOKA_K = {
            { 0.00F, 1.00F },
            { 2.75F, 2.75F },
            { 1.00F, 1.00F },
            { 1.30F, 1.30F },
            { 0.00F, 0.00F },
            { 0.00F, 0.00F },
            { 0.00F, 0.00F },
            {-0.00F,-0.00F },
            {-1.56F,-1.56F },
            { 1.56F, 1.56F },
            { 0.02F, 0.02F },
            {-0.02F,-0.02F },
            { 0.00F, 0.00F },
            {-0.00F,-0.00F },
            { 0.00F, 0.00F },
            { 0.00F, 0.00F },
            { 0.25F, 0.25F },
            { 0.25F, 0.25F },
            { 1.60F, 1.60F },
            { 1.60F, 1.60F },
            { 0.60F, 0.60F },
            { 0.60F, 0.60F },
    };

    /**
     * Full weight from 0 to 0.5, then eased out to 0 at 1. The last row is added to gRise and
     * peaks at 1.47 at 0.2. The arm follow climbs from 0 to 1, handing the arm pitch back to the
     * body.
     */
    private static final float[] KYUKOKA_LAND_T = { 0.0F, 0.20F, 0.50F, 1.00F };
    // weight, pitch, arm follow, rArm x, lArm x, rArm z, lArm z, rW z, lW z, rW y, lW y,
    // fan, tail fan, rLeg x, lLeg x, rTars, lTars, rFoot, lFoot, rise
    private static final float[][] KYUKOKA_LAND_K = {
            { 1.00F, 1.00F, 1.00F, 0.00F },
            { 0.50F, 0.35F, 0.20F, 0.00F },
            { 0.00F, 0.00F, 0.30F, 1.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            {-0.00F,-0.00F,-0.00F,-0.00F },
            { 0.90F, 1.00F, 0.60F,-1.48F },
            {-0.90F,-1.00F,-0.60F, 1.48F },
            {-0.20F,-0.20F, 0.00F, 0.30F },
            { 0.20F, 0.20F,-0.00F,-0.30F },
            { 1.00F, 1.00F, 0.80F, 0.00F },
            { 1.00F, 1.00F, 0.80F, 0.15F },
            {-0.50F,-0.75F,-0.50F, 0.00F },
            {-0.50F,-0.75F,-0.50F, 0.00F },
            { 0.50F, 0.75F, 0.50F, 0.00F },
            { 0.50F, 0.75F, 0.50F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.00F, 0.00F, 0.00F, 0.00F },
            { 0.66F, 1.47F, 0.66F, 0.00F },
    };

    /**
     * Field initialisers run in declaration order right after super(root) returns, so every parent
     * must be declared above its children. Each string must match a child created in
     * createBodyLayer under the same parent.
     */
    private final ModelPart hSkull = f_102808_.m_171324_("hSkull");

    private final ModelPart beak = hSkull.m_171324_("beak");
    private final ModelPart beakHook = beak.m_171324_("beakHook");
    private final ModelPart malarR = hSkull.m_171324_("malarR");
    private final ModelPart malarL = hSkull.m_171324_("malarL");
    private final ModelPart eyeR = hSkull.m_171324_("eyeR");
    private final ModelPart eyeLidR = hSkull.m_171324_("eyeLidR");
    private final ModelPart eyeL = hSkull.m_171324_("eyeL");
    private final ModelPart eyeLidL = hSkull.m_171324_("eyeLidL");
    private final ModelPart hRuff = f_102808_.m_171324_("hRuff");

    /**
     * Tail root and its seven feathers, all hanging under the body part f_102810_; their yaws are
     * rewritten every frame from gTailFan.
     */
    private final ModelPart bTail = f_102810_.m_171324_("bTail");
    private final ModelPart bTailF0 = bTail.m_171324_("bTailF0");
    private final ModelPart bTailF1 = bTail.m_171324_("bTailF1");
    private final ModelPart bTailF2 = bTail.m_171324_("bTailF2");
    private final ModelPart bTailF3 = bTail.m_171324_("bTailF3");
    private final ModelPart bTailF4 = bTail.m_171324_("bTailF4");
    private final ModelPart bTailF5 = bTail.m_171324_("bTailF5");
    private final ModelPart bTailF6 = bTail.m_171324_("bTailF6");

    /**
     * Right wing chain: rW under f_102811_, then rW2, then rWHand, then six primaries. Rotating rW
     * carries the whole wing, and rW2 and rWHand bend the outer segments.
     */
    private final ModelPart rW = f_102811_.m_171324_("rW");
    private final ModelPart rW2 = rW.m_171324_("rW2");
    private final ModelPart rWHand = rW2.m_171324_("rWHand");
    private final ModelPart rWP0 = rWHand.m_171324_("rWP0");
    private final ModelPart rWP1 = rWHand.m_171324_("rWP1");
    private final ModelPart rWP2 = rWHand.m_171324_("rWP2");
    private final ModelPart rWP3 = rWHand.m_171324_("rWP3");
    private final ModelPart rWP4 = rWHand.m_171324_("rWP4");
    private final ModelPart rWP5 = rWHand.m_171324_("rWP5");
    private final ModelPart lW = f_102812_.m_171324_("lW");
    private final ModelPart lW2 = lW.m_171324_("lW2");
    private final ModelPart lWHand = lW2.m_171324_("lWHand");
    private final ModelPart lWP0 = lWHand.m_171324_("lWP0");
    private final ModelPart lWP1 = lWHand.m_171324_("lWP1");
    private final ModelPart lWP2 = lWHand.m_171324_("lWP2");
    private final ModelPart lWP3 = lWHand.m_171324_("lWP3");
    private final ModelPart lWP4 = lWHand.m_171324_("lWP4");
    private final ModelPart lWP5 = lWHand.m_171324_("lWP5");

    /**
     * Right leg chain: rLCul under f_102813_, then rLTars, then rLFoot, then three front toes and
     * rLHx. m_6002_ walks this same chain to place held items.
     */
    private final ModelPart rLCul = f_102813_.m_171324_("rLCul");
    private final ModelPart rLTars = rLCul.m_171324_("rLTars");
    private final ModelPart rLFoot = rLTars.m_171324_("rLFoot");
    private final ModelPart rLT0 = rLFoot.m_171324_("rLT0");
    private final ModelPart rLT1 = rLFoot.m_171324_("rLT1");
    private final ModelPart rLT2 = rLFoot.m_171324_("rLT2");
    private final ModelPart rLHx = rLFoot.m_171324_("rLHx");
    private final ModelPart lLCul = f_102814_.m_171324_("lLCul");
    private final ModelPart lLTars = lLCul.m_171324_("lLTars");
    private final ModelPart lLFoot = lLTars.m_171324_("lLFoot");
    private final ModelPart lLT0 = lLFoot.m_171324_("lLT0");
    private final ModelPart lLT1 = lLFoot.m_171324_("lLT1");
    private final ModelPart lLT2 = lLFoot.m_171324_("lLT2");
    private final ModelPart lLHx = lLFoot.m_171324_("lLHx");

    /** Entity captured during animation setup, used for the coating overlay when rendering. */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * root must come from a bake of createBodyLayer, or a tree with the same child names, because
     * the field initialisers resolve their parts from it straight after this call.
     */
    public ToriToriFalconAssaultModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from HumanoidModel's mesh and redefines "head", "body", "right_arm", "left_arm",
     * "right_leg" and "left_leg". The head, arms and legs get no box of their own; all their
     * geometry hangs on named children. The pivots given here are the ones m_6973_ assumes: arms
     * at (±5, 2, 0), legs at (±1.9, 12, 0).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The skull sits 4.4 above the head pivot and 0.4 back, and the beak and its hook step
        // forward from it.
        PartDefinition hSkull = head.m_171599_("hSkull", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.5F, -3.5F, -5.0F, 7.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -4.4F, 0.4F));
        PartDefinition beak = hSkull.m_171599_("beak", CubeListBuilder.m_171558_().m_171514_(76, 31).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -5.4F));
        beak.m_171599_("beakHook", CubeListBuilder.m_171558_().m_171514_(20, 37).m_171488_(-1.0F, -0.75F, -0.25F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -3.4F));
        hSkull.m_171599_("malarR", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        hSkull.m_171599_("malarL", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        hSkull.m_171599_("eyeR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.52F, -1.2F, -3.45F));
        // The eye lids are pre-tilted by 0.3491 rad. Like the eyes and malar parts, they carry no
        // cubes here.
        hSkull.m_171599_("eyeLidR", CubeListBuilder.m_171558_(), PartPose.m_171423_(-3.54F, -2.375F, -3.45F, 0.3491F, 0.0F, 0.0F));
        hSkull.m_171599_("eyeL", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.52F, -1.2F, -3.45F));
        hSkull.m_171599_("eyeLidL", CubeListBuilder.m_171558_(), PartPose.m_171423_(3.54F, -2.375F, -3.45F, 0.3491F, 0.0F, 0.0F));
        head.m_171599_("hRuff", CubeListBuilder.m_171558_().m_171514_(30, 14).m_171488_(-3.0F, -2.1F, -3.5F, 6.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Four stacked boxes run from y -0.75 down to about 13.06, narrowing from 10 to 7 wide.
        // This body spans the heights 0 to 12 that the pitch step maps the limb pivots against.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-5.0F, -0.75F, -2.0F, 10.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(30, 0).m_171488_(-4.5F, 0.06F, -4.0F, 9.0F, 7.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(60, 0).m_171488_(-4.0F, 7.06F, -3.5F, 8.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(22, 31).m_171488_(-3.5F, 11.06F, -2.0F, 7.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tail hangs at the base of the body (y 12, z 1.4). m_6973_ overwrites its -0.6632 x
        // tilt every frame.
        PartDefinition bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_().m_171514_(42, 31).m_171488_(-2.5F, -0.75F, -0.94F, 5.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.0F, 1.4F, -0.6632F, 0.0F, 0.0F));
        // The seven feathers fan at rest yaws from -0.4189 to 0.4189, in steps of about 0.14 rad.
        // m_6973_ replaces these yaws outright with ±0.25, ±0.5 and ±0.75 × gTailFan, so the rest
        // values only show before the first pose.
        bTail.m_171599_("bTailF0", CubeListBuilder.m_171558_().m_171514_(71, 23).m_171488_(-1.0F, -0.1F, 0.0F, 2.0F, 0.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.4189F, 0.0F));
        bTail.m_171599_("bTailF1", CubeListBuilder.m_171558_().m_171514_(76, 14).m_171488_(-1.0F, -0.25F, 0.0F, 2.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2793F, 0.0F));
        bTail.m_171599_("bTailF2", CubeListBuilder.m_171558_().m_171514_(96, 14).m_171488_(-1.0F, -0.4F, 0.0F, 2.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.1396F, 0.0F));
        bTail.m_171599_("bTailF3", CubeListBuilder.m_171558_().m_171514_(54, 14).m_171488_(-1.0F, -0.55F, 0.0F, 2.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        bTail.m_171599_("bTailF4", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-1.0F, -0.45F, 0.0F, 2.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.1396F, 0.0F));
        bTail.m_171599_("bTailF5", CubeListBuilder.m_171558_().m_171514_(20, 23).m_171488_(-1.0F, -0.3F, 0.0F, 2.0F, 0.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.2793F, 0.0F));
        bTail.m_171599_("bTailF6", CubeListBuilder.m_171558_().m_171514_(89, 23).m_171488_(-1.0F, -0.15F, 0.0F, 2.0F, 0.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.4189F, 0.0F));

        // The arm pivot at x -5, y 2 matches the side offset reset each frame and the shoulder
        // height of 2 used in the pitch step.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The wing's inner segment extends 4.5625 along -x. rW2 attaches at -4.5, rWHand at a
        // further -5, and the primaries run 9 to 5 long, spaced about 0.95 apart along z.
        PartDefinition rW = rightArm.m_171599_("rW", CubeListBuilder.m_171558_().m_171514_(60, 31).m_171488_(-4.5625F, -0.75F, -0.75F, 4.5625F, 1.25F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 23).m_171488_(-4.5625F, 0.25F, 1.0F, 4.5625F, 0.0F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        PartDefinition rW2 = rW.m_171599_("rW2", CubeListBuilder.m_171558_().m_171514_(36, 37).m_171488_(-5.0F, -0.75F, -0.7F, 5.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 31).m_171488_(-5.0F, 0.1F, 0.5F, 5.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.5F, 0.1F, 0.0F));
        PartDefinition rWHand = rW2.m_171599_("rWHand", CubeListBuilder.m_171558_().m_171514_(107, 23).m_171488_(-3.0F, -0.75F, -0.75F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 0.0F, 0.0F));
        // The primaries' rest yaws grow by about 0.0262 per feather. The fan step reuses these
        // same base values and adds 0.06 per feather × gFan.
        rWHand.m_171599_("rWP0", CubeListBuilder.m_171558_().m_171514_(50, 37).m_171488_(-9.0F, -0.35F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.2F));
        rWHand.m_171599_("rWP1", CubeListBuilder.m_171558_().m_171514_(72, 37).m_171488_(-8.0F, -0.25F, -1.0F, 8.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 1.15F, 0.0F, 0.0262F, 0.0F));
        rWHand.m_171599_("rWP2", CubeListBuilder.m_171558_().m_171514_(92, 37).m_171488_(-7.0F, -0.15F, -1.0F, 7.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.1F, 0.0F, 0.0524F, 0.0F));
        rWHand.m_171599_("rWP3", CubeListBuilder.m_171558_().m_171514_(110, 37).m_171488_(-7.0F, -0.05F, -1.0F, 7.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.05F, 0.0F, 0.0785F, 0.0F));
        rWHand.m_171599_("rWP4", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171488_(-6.0F, 0.05F, -1.0F, 6.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0F, 0.1047F, 0.0F));
        rWHand.m_171599_("rWP5", CubeListBuilder.m_171558_().m_171514_(16, 42).m_171488_(-5.0F, 0.15F, -1.0F, 5.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.95F, 0.0F, 0.1309F, 0.0F));

        // The left wing mirrors the right: boxes start at x 0 and extend along +x, child offsets
        // flip sign, and the primary yaws are negated, matching the negated fan formulas in
        // m_6973_.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition lW = leftArm.m_171599_("lW", CubeListBuilder.m_171558_().m_171514_(60, 31).m_171480_().m_171488_(0.0F, -0.75F, -0.75F, 4.5625F, 1.25F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(48, 23).m_171480_().m_171488_(0.0F, 0.25F, 1.0F, 4.5625F, 0.0F, 6.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition lW2 = lW.m_171599_("lW2", CubeListBuilder.m_171558_().m_171514_(36, 37).m_171480_().m_171488_(0.0F, -0.75F, -0.7F, 5.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false)
                .m_171514_(0, 31).m_171480_().m_171488_(0.0F, 0.1F, 0.5F, 5.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(4.5F, 0.1F, 0.0F));
        PartDefinition lWHand = lW2.m_171599_("lWHand", CubeListBuilder.m_171558_().m_171514_(107, 23).m_171480_().m_171488_(0.0F, -0.75F, -0.75F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(5.0F, 0.0F, 0.0F));
        lWHand.m_171599_("lWP0", CubeListBuilder.m_171558_().m_171514_(50, 37).m_171480_().m_171488_(0.0F, -0.35F, -1.0F, 9.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.2F));
        lWHand.m_171599_("lWP1", CubeListBuilder.m_171558_().m_171514_(72, 37).m_171480_().m_171488_(0.0F, -0.25F, -1.0F, 8.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 1.15F, 0.0F, -0.0262F, 0.0F));
        lWHand.m_171599_("lWP2", CubeListBuilder.m_171558_().m_171514_(92, 37).m_171480_().m_171488_(0.0F, -0.15F, -1.0F, 7.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 2.1F, 0.0F, -0.0524F, 0.0F));
        lWHand.m_171599_("lWP3", CubeListBuilder.m_171558_().m_171514_(110, 37).m_171480_().m_171488_(0.0F, -0.05F, -1.0F, 7.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 3.05F, 0.0F, -0.0785F, 0.0F));
        lWHand.m_171599_("lWP4", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171480_().m_171488_(0.0F, 0.05F, -1.0F, 6.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0F, -0.1047F, 0.0F));
        lWHand.m_171599_("lWP5", CubeListBuilder.m_171558_().m_171514_(16, 42).m_171480_().m_171488_(0.0F, 0.15F, -1.0F, 5.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 4.95F, 0.0F, -0.1309F, 0.0F));

        // The hip pivot at y 12 is the grounded pitch pivot height, so on the ground the legs
        // never move when the body pitches.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition rLCul = rightLeg.m_171599_("rLCul", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171488_(-2.25F, -1.5F, -2.415F, 4.5F, 5.0F, 4.75F, new CubeDeformation(0.0F))
                .m_171514_(88, 31).m_171488_(-1.5F, 3.46F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tarsus hangs 5.5 below the thigh pivot and the foot 5 below the tarsus; these are
        // the links m_6002_ walks for held items.
        PartDefinition rLTars = rLCul.m_171599_("rLTars", CubeListBuilder.m_171558_().m_171514_(40, 23).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.5F, 0.3F));
        PartDefinition rLFoot = rLTars.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(100, 31).m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        // Three front toes point forward (boxes span z -4 to 0), with the outer two splayed by
        // ±0.2443 rad. rLHx points backward, which is why the talon step gives it the opposite
        // curl sign.
        rLFoot.m_171599_("rLT0", CubeListBuilder.m_171558_().m_171514_(112, 31).m_171488_(-0.5F, 0.2F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 0.3F, -0.6F, 0.0F, -0.2443F, 0.0F));
        rLFoot.m_171599_("rLT1", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-0.5F, 0.17F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.3F, -0.6F));
        rLFoot.m_171599_("rLT2", CubeListBuilder.m_171558_().m_171514_(10, 37).m_171488_(-0.5F, 0.14F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 0.3F, -0.6F, 0.0F, 0.2443F, 0.0F));
        rLFoot.m_171599_("rLHx", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171488_(-0.4F, 0.25F, -0.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.3F, 0.5F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition lLCul = leftLeg.m_171599_("lLCul", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171480_().m_171488_(-2.25F, -1.5F, -2.415F, 4.5F, 5.0F, 4.75F, new CubeDeformation(0.012F, 0.012F, 0.012F)).m_171555_(false)
                .m_171514_(88, 31).m_171480_().m_171488_(-1.5F, 3.46F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.012F, 0.012F, 0.012F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition lLTars = lLCul.m_171599_("lLTars", CubeListBuilder.m_171558_().m_171514_(40, 23).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 5.5F, 0.3F));
        PartDefinition lLFoot = lLTars.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(100, 31).m_171480_().m_171488_(-1.5F, -0.6F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 5.0F, 0.0F));
        lLFoot.m_171599_("lLT0", CubeListBuilder.m_171558_().m_171514_(112, 31).m_171480_().m_171488_(-0.5F, 0.2F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.0F, 0.3F, -0.6F, 0.0F, -0.2443F, 0.0F));
        lLFoot.m_171599_("lLT1", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171480_().m_171488_(-0.5F, 0.17F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.3F, -0.6F));
        lLFoot.m_171599_("lLT2", CubeListBuilder.m_171558_().m_171514_(10, 37).m_171480_().m_171488_(-0.5F, 0.14F, -4.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 0.3F, -0.6F, 0.0F, 0.2443F, 0.0F));
        lLFoot.m_171599_("lLHx", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171480_().m_171488_(-0.6F, 0.25F, -0.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.3F, 0.5F));

        // All the UV offsets above must fit inside this 128 × 64 texture.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * Runs the whole per-frame pipeline. It sets the base pose, then the flight pose, then the
     * gestures, then the pitch pivot, feathers and talons. Each stage reads what the previous ones
     * wrote, so reordering changes the result. Parameters are the entity, two walk values (ss is
     * clamped to 0..1 as walk), age, yaw and head pitch in degrees.
     */
    @Override
    public void m_6973_(T ent, float sl, float ss, float age, float yaw, float headPitch) {
        // Stored before anything else so m_7695_ can coat a leg for this same entity after posing.
        this.renderedEntity = ent;
        RendererHelper.resetModelToDefaultPivots(this);
        // The super call runs before all the pose writes below, because the arm damping, tarsus
        // counter-rotation and carry blends read the rotations it leaves on the top-level parts.
        super.m_6973_(ent, sl, ss, age, yaw, headPitch);

        // This one flight test picks the pivot height, whether leg and body pitch are replaced or
        // added, and the talon curl.
        boolean flying = AkumaFlight.isFlying(ent);
        boolean itemInHand = !ent.m_21205_().m_41619_();
        float walk = Mth.m_14036_(ss, 0.0F, 1.0F);
        // Converts the head pitch to radians and clamps it: 30° gives 0.5236, while 90° is cut to
        // 1.2. Only the tobizume gestures read it.
        float look = Mth.m_14036_(headPitch * (float) (Math.PI / 180.0), -1.2F, 1.2F);

        // The accumulators must be reset each frame, because gestures add to gPitch and gRise;
        // without the reset those sums would grow frame after frame.
        gPitch = 0.0F; gRise = 0.0F; gArmFollow = 1.0F; gFan = 0.0F; gTailFan = 0.15F; gToesR = 0.0F; gToesL = 0.0F;
        float carry = itemInHand ? 1.0F : 0.0F;
        // Damp the vanilla arm swing; the wings ride on the arms.
        f_102811_.f_104203_ *= 0.35F; f_102812_.f_104203_ *= 0.35F;
        // The arm yaw is cleared outright, while pitch and roll keep 35 % and 50 % of the swing.
        f_102811_.f_104204_ = 0.0F; f_102812_.f_104204_ = 0.0F;
        f_102811_.f_104205_ *= 0.5F; f_102812_.f_104205_ *= 0.5F;

        // Wings folded down along the body.
        rW.f_104203_ = 0.0F; rW.f_104204_ = 0.30F; rW.f_104205_ = -1.48F;
        // The left wing mirrors the right one, with yaw and roll negated.
        lW.f_104203_ = 0.0F; lW.f_104204_ = -0.30F; lW.f_104205_ = 1.48F;
        // The outer wing segments keep a slight residual bend while folded; flight and gestures
        // overwrite these values.
        rW2.f_104205_ = 0.1F;
        lW2.f_104205_ = -0.1F;
        rWHand.f_104205_ = 0.06F;
        lWHand.f_104205_ = -0.06F;
        // The tail tilts at -0.66 and sways in yaw by ±0.06 rad, over a cycle of 2π / 0.07, about
        // 90 units of age.
        bTail.f_104203_ = -0.66F;
        bTail.f_104204_ = Mth.m_14089_(age * 0.07F) * 0.06F;
        // Counter-rotate the lower leg and foot against the walk swing.
        rLTars.f_104203_ = -f_102813_.f_104203_ * 0.60F;
        // The tarsi take 60 % and the feet 40 % of the opposite thigh swing, so a thigh at 0.5
        // puts its tarsus at -0.30 and its foot at -0.20.
        lLTars.f_104203_ = -f_102814_.f_104203_ * 0.60F;
        rLFoot.f_104203_ = -f_102813_.f_104203_ * 0.40F;
        lLFoot.f_104203_ = -f_102814_.f_104203_ * 0.40F;
        // Holding an item: the right leg is raised to carry it; this pose fades out as walking speeds up.
        float carryFade = carry * (1.0F - Mth.m_14036_(walk * 3.0F, 0.0F, 1.0F));
        // carryFade is 1 when standing still with an item, 0.7 at walk 0.1, and 0 from walk 1/3
        // upward. At 1, the right thigh sits at -1.15, the tarsus at 0.65 and the foot at 0.15,
        // and the left leg is held straight at 0.
        f_102813_.f_104203_ = Mth.m_14179_(carryFade, f_102813_.f_104203_, -1.15F);
        rLTars.f_104203_ = Mth.m_14179_(carryFade, rLTars.f_104203_, 0.65F);
        rLFoot.f_104203_ = Mth.m_14179_(carryFade, rLFoot.f_104203_, 0.15F);
        f_102814_.f_104203_ = Mth.m_14179_(carryFade, f_102814_.f_104203_, 0.0F);
        lLTars.f_104203_ = Mth.m_14179_(carryFade, lLTars.f_104203_, 0.0F);
        lLFoot.f_104203_ = Mth.m_14179_(carryFade, lLFoot.f_104203_, 0.0F);
        // While walking the carried item is tucked under the body instead, foot kept level.
        float carrySlow = carry * (1.0F - carryFade);
        // carrySlow is the complement: at walk 0.2 carryFade is 0.4 and carrySlow is 0.6, which
        // lifts the thigh by a further 0.42 and folds the tarsus by 0.90.
        f_102813_.f_104203_ -= carrySlow * CARRY_LEG;
        rLTars.f_104203_ += carrySlow * CARRY_TARS;
        // At full carrySlow the foot takes the negated sum of the thigh and tarsus angles, so the
        // three x rotations cancel and the foot stays level with the body.
        rLFoot.f_104203_ = Mth.m_14179_(carrySlow, rLFoot.f_104203_, -f_102813_.f_104203_ - rLTars.f_104203_);
        // trk rises and falls with the sine of f_102608_ × π, so a value of 0.5 gives the full
        // pose and 0 or 1 give none. The right thigh swings to -1.55, and the arms roll out to
        // ±0.45.
        if (f_102608_ > 0.0F) {
            // Attacks kick the right talon forward while the arms spread.
            float trk = Mth.m_14031_(f_102608_ * (float) Math.PI);
            f_102813_.f_104203_ = Mth.m_14179_(trk, f_102813_.f_104203_, -1.55F);
            rLTars.f_104203_ = Mth.m_14179_(trk, rLTars.f_104203_, 0.2F);
            rLFoot.f_104203_ = Mth.m_14179_(trk, rLFoot.f_104203_, -0.2F);
            f_102811_.f_104205_ = Mth.m_14179_(trk, f_102811_.f_104205_, 0.45F);
            f_102812_.f_104205_ = Mth.m_14179_(trk, f_102812_.f_104205_, -0.45F);
        }
        // 0 when falling, 1 when rising.
        float lift = Mth.m_14036_((float) ent.m_20184_().f_82480_ * 6.0F + 0.6F, 0.0F, 1.0F);
        // Flight replaces the arm, wing, leg, tail and fan values set above, but keeps the
        // attack-free walk swing nowhere: every limb in this block is assigned outright.
        if (flying) {
            // Speed reaches 1 at walk 0.5. At walk 0.25 the speed is 0.5, so the pitch lands
            // halfway between 0.55 and 1.30, at 0.925.
            float speed = Mth.m_14036_(walk * 2.0F, 0.0F, 1.0F);
            // Upright while hovering, leaning forward as speed builds.
            gPitch = Mth.m_14179_(speed, HOVER_PITCH, FLY_PITCH);
            // With this at 0 the arms keep their own rotation in flight; only their pivot moves
            // with the body pitch.
            gArmFollow = 0.0F;
            // Flap harder when climbing or hovering, never below 45 %.
            float flapWeight = Math.max(Math.max(lift, 0.45F), 1.0F - speed);
            // Hovering makes flapWeight 1, so the beat swings ±0.55. At full speed with lift 0.6
            // the weight is 0.6 and the swing ±0.33, and it never drops below ±0.2475.
            float beat = Mth.m_14089_(age * FLAP_SPEED) * FLAP_AMP * flapWeight;
            // The outer segment follows the same wave 0.9 rad later, which is 2 units of age
            // behind the inner wing, at 0.30 of its amplitude scale.
            float lag = Mth.m_14089_(age * FLAP_SPEED - 0.9F) * 0.30F * flapWeight;

            // The arm rotations are zeroed so the wing angles below are the only rotation on each
            // wing.
            f_102811_.f_104203_ = 0.0F;
            f_102811_.f_104205_ = 0.0F;
            f_102812_.f_104203_ = 0.0F;
            f_102812_.f_104205_ = 0.0F;
            // Spread wings; the outer segments trail the beat slightly.
            rW.f_104204_ = SWEEP; rW.f_104205_ = DIHEDRAL + beat;
            // Sweep and dihedral are mirrored so both wings beat in step.
            lW.f_104204_ = -SWEEP; lW.f_104205_ = -(DIHEDRAL + beat);
            rW2.f_104205_ = lag;
            lW2.f_104205_ = -lag;
            // The hand bends 0.08 plus half the segment lag.
            rWHand.f_104205_ = 0.08F + lag * 0.5F;
            lWHand.f_104205_ = -(0.08F + lag * 0.5F);
            gFan = 1.0F;
            // The tail spreads fully (1.0) when falling, to 0.73 at a standstill, and to 0.55 when
            // climbing.
            gTailFan = 0.55F + 0.45F * (1.0F - lift);

            // Legs trail back; a carried item is held forward in the right talon.
            f_102813_.f_104203_ = Mth.m_14179_(carry, 0.20F, -0.95F);
            // Without an item the thighs trail at 0.20 and the tarsi fold to 0.90. With an item
            // the right thigh moves to -0.95 and its tarsus to 0.70.
            f_102814_.f_104203_ = 0.20F; rLTars.f_104203_ = Mth.m_14179_(carry, 0.90F, 0.70F); lLTars.f_104203_ = 0.90F;
            // The carrying foot is kept level against the body pitch.
            rLFoot.f_104203_ = Mth.m_14179_(carry, 0.60F, -gPitch - f_102813_.f_104203_ - rLTars.f_104203_);
            // The left foot keeps a fixed fold, since only the carrying foot is levelled.
            lLFoot.f_104203_ = 0.60F;
            // The tail drops to -1.4 when falling and lifts to -1.15 when climbing.
            bTail.f_104203_ = -1.4F + 0.25F * lift;
        }

        // Gestures run after the base and flight poses so they blend over them, and before the
        // pitch step so their gPitch, gRise and gArmFollow take effect there.
        applyGestures(look);

        float py = 12F;
        float fly = 0F;
        // Flight raises the pivot to PITCH_Y and makes the legs pitch with the body.
        if (flying) { py = PITCH_Y; fly = 1F; }
        // The pitch step rotates the rest heights (0 for the body and head, 2 for the arms, 12 for
        // the legs) around the point (y = py, z = 0). With gPitch at 0 the cosine is 1 and the
        // sine 0, giving back those defaults plus gRise.
        float c = Mth.m_14089_(gPitch), s = Mth.m_14031_(gPitch);

        // Pitch the whole figure around the pivot height py.
        f_102810_.f_104201_ = py - py * c + gRise; f_102810_.f_104202_ = -py * s;
        // Grounded, the pitch is added to whatever body rotation the super call left. In flight
        // the body rotation is replaced by gPitch alone.
        f_102810_.f_104203_ = flying ? gPitch : f_102810_.f_104203_ + gPitch;
        // The head shares the body's moved pivot so the neck stays attached.
        f_102808_.f_104201_ = f_102810_.f_104201_; f_102808_.f_104202_ = f_102810_.f_104202_;

        // Hovering at 0.55 with py 7 puts the shoulders at y ≈ 7 − 5 × 0.853 = 2.74 and z ≈ −5 ×
        // 0.523 = −2.61.
        f_102811_.f_104201_ = py + (2F - py) * c + gRise; f_102811_.f_104202_ = (2F - py) * s;
        f_102812_.f_104201_ = f_102811_.f_104201_; f_102812_.f_104202_ = f_102811_.f_104202_;
        // The arms pitch with the body only as far as gArmFollow allows: fully on the ground, not
        // at all in flight unless a gesture raises it.
        f_102811_.f_104203_ += gPitch * gArmFollow; f_102812_.f_104203_ += gPitch * gArmFollow;

        // Grounded, py is 12, so (12 − py) is 0 and the hips stay at y 12 + gRise, z 0. In flight
        // at 0.55 they move to about y 11.26, z 2.61.
        f_102813_.f_104201_ = py + (12F - py) * c + gRise; f_102813_.f_104202_ = (12F - py) * s;
        f_102814_.f_104201_ = f_102813_.f_104201_; f_102814_.f_104202_ = f_102813_.f_104202_;
        // fly is 0 on the ground, so the legs only rotate with the body in flight. That lets the
        // flight foot-levelling formula cancel out exactly.
        f_102813_.f_104203_ += gPitch * fly; f_102814_.f_104203_ += gPitch * fly;

        // Keep the limbs at their default side offsets.
        f_102811_.f_104200_ = -5.0F; f_102812_.f_104200_ = 5.0F;
        // The pitch step sets only y and z, so the side offsets are pinned to the rest values
        // given in createBodyLayer.
        f_102813_.f_104200_ = -1.9F; f_102814_.f_104200_ = 1.9F;

        // Fan out the primaries and tail feathers.
        rWP0.f_104204_ = 0.0F;
        // The base yaws equal the layer's rest yaws, and gFan adds 0.06 per feather. At gFan 1 the
        // last primary reaches 0.1309 + 0.30 = 0.4309.
        rWP1.f_104204_ = 0.0262F + 0.06F * gFan;
        rWP2.f_104204_ = 0.0524F + 0.12F * gFan;
        rWP3.f_104204_ = 0.0785F + 0.18F * gFan;
        rWP4.f_104204_ = 0.1047F + 0.24F * gFan;
        rWP5.f_104204_ = 0.1309F + 0.30F * gFan;
        lWP0.f_104204_ = 0.0F;
        lWP1.f_104204_ = -(0.0262F + 0.06F * gFan);
        lWP2.f_104204_ = -(0.0524F + 0.12F * gFan);
        lWP3.f_104204_ = -(0.0785F + 0.18F * gFan);
        lWP4.f_104204_ = -(0.1047F + 0.24F * gFan);
        lWP5.f_104204_ = -(0.1309F + 0.30F * gFan);
        // These assignments replace the layer's rest tail yaws. At the default 0.15 the outer
        // feathers sit at ±0.1125; at 1.0 they reach ±0.75, while the centre feather stays at 0.
        bTailF0.f_104204_ = -0.75F * gTailFan;
        bTailF1.f_104204_ = -0.5F * gTailFan;
        bTailF2.f_104204_ = -0.25F * gTailFan;
        bTailF3.f_104204_ = 0.0F;
        bTailF4.f_104204_ = 0.25F * gTailFan;
        bTailF5.f_104204_ = 0.5F * gTailFan;
        bTailF6.f_104204_ = 0.75F * gTailFan;

        // The right talon curls around a carried item; fully curled in flight.
        float a = 0.55F + 0.45F * carryFade;
        // Walking with an item (carryFade 0) makes a 0.55, so the front toes curl 0.605 while the
        // hallux stays straight. Standing still makes both factors 1, giving ±1.10.
        float g = Mth.m_14036_(carryFade, 0.0F, 1.0F);
        // In flight the curl is forced to full, but it still needs carry to be 1.
        if (flying) { a = 1F; g = 1F; }
        // carry multiplies every term except the gesture offset, so without an item only gToesR
        // curls the right talon.
        rLT0.f_104203_ = carry * 1.10F * a + gToesR; rLT1.f_104203_ = carry * 1.10F * a + gToesR; rLT2.f_104203_ = carry * 1.10F * a + gToesR; rLHx.f_104203_ = -carry * 1.10F * g - gToesR;
        // The left talon responds only to gestures; its hallux bends opposite to its toes.
        lLT0.f_104203_ = gToesL; lLT1.f_104203_ = gToesL; lLT2.f_104203_ = gToesL; lLHx.f_104203_ = -gToesL;
    }

    /**
     * Applies each active gesture in a fixed order, so a later gesture overrides an earlier one on
     * any channel both write. Most channels are blended toward the key value by weight w: at w 1
     * the key value wins outright, at 0 the current value stays. gPitch and gRise and, in three
     * gestures, the head rotation are instead increased by value × w, so those stack.
     */
    private void applyGestures(float look) {
        // At arashi 0.125, u is 0.5 and the smoothed weight is 0.5. The rW roll target sits
        // halfway between -1.48 and 0.90, at -0.29, so rW ends halfway between its current roll
        // and -0.29.
        if (arashi > 0F) {
            float t = Mth.m_14036_(arashi, 0F, 1F);
            float w = kS(ARASHI_T, ARASHI_K[0], t, true);
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(ARASHI_T, ARASHI_K[1], t, true));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(ARASHI_T, ARASHI_K[2], t, true));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(ARASHI_T, ARASHI_K[3], t, true));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(ARASHI_T, ARASHI_K[4], t, true));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(ARASHI_T, ARASHI_K[5], t, true));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(ARASHI_T, ARASHI_K[6], t, true));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(ARASHI_T, ARASHI_K[7], t, true));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(ARASHI_T, ARASHI_K[8], t, true));
            rW2.f_104205_ = Mth.m_14179_(w, rW2.f_104205_, kS(ARASHI_T, ARASHI_K[9], t, true));
            lW2.f_104205_ = Mth.m_14179_(w, lW2.f_104205_, kS(ARASHI_T, ARASHI_K[10], t, true));
            gFan = Mth.m_14179_(w, gFan, kS(ARASHI_T, ARASHI_K[11], t, true));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(ARASHI_T, ARASHI_K[12], t, true));
            gPitch += kS(ARASHI_T, ARASHI_K[13], t, true) * w;
        }
        // Same pattern over ten keys. Its pitch row adds at most 0.10, so it barely moves the
        // pivot step.
        if (tsubute > 0F) {
            float t = Mth.m_14036_(tsubute, 0F, 1F);
            float w = kS(TSUBUTE_T, TSUBUTE_K[0], t, true);
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(TSUBUTE_T, TSUBUTE_K[1], t, true));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(TSUBUTE_T, TSUBUTE_K[2], t, true));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(TSUBUTE_T, TSUBUTE_K[3], t, true));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(TSUBUTE_T, TSUBUTE_K[4], t, true));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(TSUBUTE_T, TSUBUTE_K[5], t, true));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(TSUBUTE_T, TSUBUTE_K[6], t, true));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(TSUBUTE_T, TSUBUTE_K[7], t, true));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(TSUBUTE_T, TSUBUTE_K[8], t, true));
            gFan = Mth.m_14179_(w, gFan, kS(TSUBUTE_T, TSUBUTE_K[9], t, true));
            gPitch += kS(TSUBUTE_T, TSUBUTE_K[10], t, true) * w;
        }
        // At kagizume 0.25 the weight is 1, so gRise grows by -3.5. The pitch step then shifts
        // every limb pivot by -3.5 in y.
        if (kagizume > 0F) {
            float t = Mth.m_14036_(kagizume, 0F, 1F);
            float w = kS(KAGIZUME_T, KAGIZUME_K[0], t, true);
            gRise += kS(KAGIZUME_T, KAGIZUME_K[1], t, true) * w;
            gPitch += kS(KAGIZUME_T, KAGIZUME_K[2], t, true) * w;
            f_102813_.f_104203_ = Mth.m_14179_(w, f_102813_.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[3], t, true));
            f_102814_.f_104203_ = Mth.m_14179_(w, f_102814_.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[4], t, true));
            rLTars.f_104203_ = Mth.m_14179_(w, rLTars.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[5], t, true));
            lLTars.f_104203_ = Mth.m_14179_(w, lLTars.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[6], t, true));
            rLFoot.f_104203_ = Mth.m_14179_(w, rLFoot.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[7], t, true));
            lLFoot.f_104203_ = Mth.m_14179_(w, lLFoot.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[8], t, true));
            gToesR = Mth.m_14179_(w, gToesR, kS(KAGIZUME_T, KAGIZUME_K[9], t, true));
            gToesL = Mth.m_14179_(w, gToesL, kS(KAGIZUME_T, KAGIZUME_K[10], t, true));
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[11], t, true));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(KAGIZUME_T, KAGIZUME_K[12], t, true));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(KAGIZUME_T, KAGIZUME_K[13], t, true));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(KAGIZUME_T, KAGIZUME_K[14], t, true));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(KAGIZUME_T, KAGIZUME_K[15], t, true));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(KAGIZUME_T, KAGIZUME_K[16], t, true));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(KAGIZUME_T, KAGIZUME_K[17], t, true));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(KAGIZUME_T, KAGIZUME_K[18], t, true));
            gFan = Mth.m_14179_(w, gFan, kS(KAGIZUME_T, KAGIZUME_K[19], t, true));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(KAGIZUME_T, KAGIZUME_K[20], t, true));
        }
        // The head deltas are added to the head rotation left by the super call; the y row swings
        // from -0.5 to 0.5 between progress 0.375 and 0.45.
        if (hayabusa > 0F) {
            float t = Mth.m_14036_(hayabusa, 0F, 1F);
            float w = kS(HAYABUSA_T, HAYABUSA_K[0], t, true);
            f_102808_.f_104203_ += kS(HAYABUSA_T, HAYABUSA_K[1], t, true) * w;
            f_102808_.f_104204_ += kS(HAYABUSA_T, HAYABUSA_K[2], t, true) * w;
            gPitch += kS(HAYABUSA_T, HAYABUSA_K[3], t, true) * w;
        }
        // Runs after the three earlier gestures, so its pitch blend also scales down any pitch
        // they added.
        if (tobizume > 0F) {
            float t = Mth.m_14036_(tobizume, 0F, 1F);
            // Sampled without smoothing, so at tobizume 0.4 the weight is 0.4. With look 0.5 the
            // pitch target is 1.5708 + 0.4 = 1.9708.
            float w = kS(TOBIZUME_T, TOBIZUME_K[0], t, false);
            // Body pitch follows the look direction on top of the base lean.
            gPitch = Mth.m_14179_(w, gPitch, kS(TOBIZUME_T, TOBIZUME_K[1], t, false) + look * kS(TOBIZUME_T, TOBIZUME_LOOK0, t, false));
            gArmFollow = Mth.m_14179_(w, gArmFollow, kS(TOBIZUME_T, TOBIZUME_K[2], t, false));
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[3], t, false));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[4], t, false));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[5], t, false));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[6], t, false));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[7], t, false));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[8], t, false));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(TOBIZUME_T, TOBIZUME_K[9], t, false));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(TOBIZUME_T, TOBIZUME_K[10], t, false));
            rW2.f_104205_ = Mth.m_14179_(w, rW2.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[11], t, false));
            lW2.f_104205_ = Mth.m_14179_(w, lW2.f_104205_, kS(TOBIZUME_T, TOBIZUME_K[12], t, false));
            gFan = Mth.m_14179_(w, gFan, kS(TOBIZUME_T, TOBIZUME_K[13], t, false));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(TOBIZUME_T, TOBIZUME_K[14], t, false));
            f_102813_.f_104203_ = Mth.m_14179_(w, f_102813_.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[15], t, false));
            f_102814_.f_104203_ = Mth.m_14179_(w, f_102814_.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[16], t, false));
            rLTars.f_104203_ = Mth.m_14179_(w, rLTars.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[17], t, false));
            lLTars.f_104203_ = Mth.m_14179_(w, lLTars.f_104203_, kS(TOBIZUME_T, TOBIZUME_K[18], t, false));
            gToesR = Mth.m_14179_(w, gToesR, kS(TOBIZUME_T, TOBIZUME_K[19], t, false));
            gToesL = Mth.m_14179_(w, gToesL, kS(TOBIZUME_T, TOBIZUME_K[20], t, false));
        }
        // Unlike tobizume, this starts at full weight. At progress 0.5 the smoothed pitch target
        // is about 0.597 and the look coupling is already 0.
        if (tobizumeStrike > 0F) {
            float t = Mth.m_14036_(tobizumeStrike, 0F, 1F);
            float w = kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[0], t, true);
            gPitch = Mth.m_14179_(w, gPitch, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[1], t, true)
                    + look * kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_LOOK0, t, true));
            gArmFollow = Mth.m_14179_(w, gArmFollow, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[2], t, true));
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[3], t, true));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[4], t, true));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[5], t, true));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[6], t, true));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[7], t, true));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[8], t, true));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[9], t, true));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[10], t, true));
            rW2.f_104205_ = Mth.m_14179_(w, rW2.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[11], t, true));
            lW2.f_104205_ = Mth.m_14179_(w, lW2.f_104205_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[12], t, true));
            gFan = Mth.m_14179_(w, gFan, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[13], t, true));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[14], t, true));
            f_102813_.f_104203_ = Mth.m_14179_(w, f_102813_.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[15], t, true));
            f_102814_.f_104203_ = Mth.m_14179_(w, f_102814_.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[16], t, true));
            rLTars.f_104203_ = Mth.m_14179_(w, rLTars.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[17], t, true));
            lLTars.f_104203_ = Mth.m_14179_(w, lLTars.f_104203_, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[18], t, true));
            gToesR = Mth.m_14179_(w, gToesR, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[19], t, true));
            gToesL = Mth.m_14179_(w, gToesL, kS(TOBIZUME_STRIKE_T, TOBIZUME_STRIKE_K[20], t, true));
        }
        // The pitch target of 2.75 overrides every earlier pitch contribution in proportion to the
        // weight. The head's x delta of 1.30 × w is added rather than blended.
        if (kyukoka > 0F) {
            float t = Mth.m_14036_(kyukoka, 0F, 1F);
            float w = kS(KYUKOKA_T, KYUKOKA_K[0], t, false);
            gPitch = Mth.m_14179_(w, gPitch, kS(KYUKOKA_T, KYUKOKA_K[1], t, false));
            gArmFollow = Mth.m_14179_(w, gArmFollow, kS(KYUKOKA_T, KYUKOKA_K[2], t, false));
            f_102808_.f_104203_ += kS(KYUKOKA_T, KYUKOKA_K[3], t, false) * w;
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[4], t, false));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[5], t, false));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[6], t, false));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[7], t, false));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[8], t, false));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[9], t, false));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(KYUKOKA_T, KYUKOKA_K[10], t, false));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(KYUKOKA_T, KYUKOKA_K[11], t, false));
            rW2.f_104205_ = Mth.m_14179_(w, rW2.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[12], t, false));
            lW2.f_104205_ = Mth.m_14179_(w, lW2.f_104205_, kS(KYUKOKA_T, KYUKOKA_K[13], t, false));
            gFan = Mth.m_14179_(w, gFan, kS(KYUKOKA_T, KYUKOKA_K[14], t, false));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(KYUKOKA_T, KYUKOKA_K[15], t, false));
            f_102813_.f_104203_ = Mth.m_14179_(w, f_102813_.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[16], t, false));
            f_102814_.f_104203_ = Mth.m_14179_(w, f_102814_.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[17], t, false));
            rLTars.f_104203_ = Mth.m_14179_(w, rLTars.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[18], t, false));
            lLTars.f_104203_ = Mth.m_14179_(w, lLTars.f_104203_, kS(KYUKOKA_T, KYUKOKA_K[19], t, false));
            gToesR = Mth.m_14179_(w, gToesR, kS(KYUKOKA_T, KYUKOKA_K[20], t, false));
            gToesL = Mth.m_14179_(w, gToesL, kS(KYUKOKA_T, KYUKOKA_K[21], t, false));
        }
        // Runs last, so during its first half (weight 1) it decides every channel it writes,
        // regardless of the gestures above.
        if (kyukokaLand > 0F) {
            float t = Mth.m_14036_(kyukokaLand, 0F, 1F);
            float w = kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[0], t, true);
            gPitch = Mth.m_14179_(w, gPitch, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[1], t, true));
            gArmFollow = Mth.m_14179_(w, gArmFollow, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[2], t, true));
            f_102811_.f_104203_ = Mth.m_14179_(w, f_102811_.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[3], t, true));
            f_102812_.f_104203_ = Mth.m_14179_(w, f_102812_.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[4], t, true));
            f_102811_.f_104205_ = Mth.m_14179_(w, f_102811_.f_104205_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[5], t, true));
            f_102812_.f_104205_ = Mth.m_14179_(w, f_102812_.f_104205_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[6], t, true));
            rW.f_104205_ = Mth.m_14179_(w, rW.f_104205_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[7], t, true));
            lW.f_104205_ = Mth.m_14179_(w, lW.f_104205_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[8], t, true));
            rW.f_104204_ = Mth.m_14179_(w, rW.f_104204_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[9], t, true));
            lW.f_104204_ = Mth.m_14179_(w, lW.f_104204_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[10], t, true));
            gFan = Mth.m_14179_(w, gFan, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[11], t, true));
            gTailFan = Mth.m_14179_(w, gTailFan, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[12], t, true));
            f_102813_.f_104203_ = Mth.m_14179_(w, f_102813_.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[13], t, true));
            f_102814_.f_104203_ = Mth.m_14179_(w, f_102814_.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[14], t, true));
            rLTars.f_104203_ = Mth.m_14179_(w, rLTars.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[15], t, true));
            lLTars.f_104203_ = Mth.m_14179_(w, lLTars.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[16], t, true));
            rLFoot.f_104203_ = Mth.m_14179_(w, rLFoot.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[17], t, true));
            lLFoot.f_104203_ = Mth.m_14179_(w, lLFoot.f_104203_, kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[18], t, true));
            // The rise adds 0.66 at the start, 1.47 at progress 0.2, and nothing at 1.
            gRise += kS(KYUKOKA_LAND_T, KYUKOKA_LAND_K[19], t, true) * w;
        }
    }

    /** Samples a keyframe curve at {@code t}, optionally smoothstep-eased between keys. */
    private static float kS(float[] kt, float[] kv, float t, boolean smooth) {
        // Values at or before the first key return the first value. kt must be ascending, and kv
        // needs one value per key.
        if (t <= kt[0]) return kv[0];
        // A linear scan stops at the first key that t does not exceed. With non-decreasing keys
        // the earlier return prevents a zero-length segment from being divided by.
        for (int i = 1; i < kt.length; i++) {
            if (t <= kt[i]) {
                // u is t's fraction of the way through the segment, in (0, 1].
                float u = (t - kt[i - 1]) / (kt[i] - kt[i - 1]);
                if (smooth) u = u * u * (3.0F - 2.0F * u); // smoothstep
                // ARASHI_K[0] at t 0.1875: u = 0.1875 / 0.25 = 0.75, smoothstep gives 0.84375, and
                // the value is 0 + 1 × 0.84375.
                return kv[i - 1] + (kv[i] - kv[i - 1]) * u;
            }
        }
        // Past the last key the last value holds, though t is clamped to 0..1 by every caller
        // here.
        return kv[kv.length - 1];
    }

    /**
     * Draws the six top-level parts with the given colour, light and overlay, then overlays a
     * coating on one leg when the stored entity has one. It relies on m_6973_ having run for that
     * entity first.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        f_102808_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102810_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102811_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102812_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102813_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        f_102814_.m_104306_(stack, consumer, light, overlay, r, g, b, a);
        // renderedEntity stays null until the first m_6973_ call, and in that case no coating is
        // drawn.
        LivingEntity ent = this.renderedEntity;
        if (ent != null) {
            // Coat the leg on the main-hand side.
            ArmCoating.onNailedLimb(ent)
                    .ifPresent(coating -> ArmCoating.coat(ent.m_5737_() == HumanoidArm.RIGHT ? f_102813_ : f_102814_,
                            coating, stack, Minecraft.m_91087_().m_91269_().m_110104_(), light));
        }
    }

    /**
     * First-person hook: with bladed nails the matching leg is grafted onto the arm; otherwise returns
     * {@code false} so the normal arm is drawn.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a,
            HumanoidArm arm, boolean bladedNails) {
        // Without bladed nails nothing in the model is changed, and false tells the caller to draw
        // the normal arm.
        if (!bladedNails) return false;
        // The right arm takes the leg holding rLCul, and any other side takes the one holding
        // lLCul.
        ModelPart leg = arm == HumanoidArm.RIGHT ? f_102813_ : f_102814_;
        // Straighten the feet so the grafted leg is drawn unposed.
        rLFoot.f_104203_ = 0.0F; lLFoot.f_104203_ = 0.0F;
        // The zeroed foot angles persist on the shared model until the next m_6973_ call reassigns
        // both feet. The returned value is whatever graftedLeg reports.
        return FirstPersonLimbs.graftedLeg(stack, consumer, light, overlay, r, g, b, a, arm, leg);
    }

    /** Skips drawing the thigh cubes; the lower legs still render. */
    public void hideThighs(boolean hide) {
        // The flag stays set across frames because m_6973_ never touches it, so callers must pass
        // false to show the thighs again. rLCul holds both its thigh box and the knee box beneath
        // it.
        rLCul.f_233556_ = hide;
        lLCul.f_233556_ = hide;
    }

    /** Held items sit in the talon: walk down the leg chain to the foot. */
    @Override
    public void m_6002_(HumanoidArm side, PoseStack poseStack) {
        // The left chain is used for any side other than RIGHT.
        boolean right = side == HumanoidArm.RIGHT;
        (right ? f_102813_ : f_102814_).m_104299_(poseStack);
        (right ? rLCul : lLCul).m_104299_(poseStack);
        (right ? rLTars : lLTars).m_104299_(poseStack);
        (right ? rLFoot : lLFoot).m_104299_(poseStack);
        // The leg chain's transforms, including the thigh swing and, in flight, the added body
        // pitch, are applied first, so the item follows the talon. This translation uses the
        // foot's axes: 0.0625 along y and -0.12 along z.
        poseStack.m_85837_(0.0, 0.0625, -0.12);
        // After the -90° turn, the following -0.15 translation runs along the rotated axes, so
        // swapping these two steps would move the item differently.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        poseStack.m_85837_(0.0, -0.15, 0.0);
    }
}
