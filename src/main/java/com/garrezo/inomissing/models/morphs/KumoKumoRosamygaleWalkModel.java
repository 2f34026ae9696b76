/*
 * Builds and poses an eight-legged spider body with jaws, fangs, an abdomen with spinnerets, eye
 * rows and two palps. createBodyLayer declares the part tree, and the constructor fetches the
 * named parts from it into fields. m_6973_ poses the parts each frame from movement, sneak and
 * sprint state and the five public blend fields. It works in a fixed order: walk cycle, idle
 * motion, threat, crouch, spin, pull, look and attack, where some steps assign with = and later
 * ones add with += on top. m_7695_ draws six parts, and m_6002_ moves a pose stack to the jaws.
 */
package com.garrezo.inomissing.models.morphs;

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

// Kumo Kumo Rosamygale walk/combat model:
// - 8 leg chains
// - separate pedipalps
// - jaws with chelicerae and fangs, abdomen with spinnerets, eye rows
//
// The public threat/fangs/ceiling/spin/pull fields drive the extra poses.
public class KumoKumoRosamygaleWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Static and final, so one key is shared by every instance; nothing inside this class reads
     * it.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(
                    new ResourceLocation("inomissing", "kumo_kumo_rosamygale_walk"), "main"
            );

    private static final float PI = (float) Math.PI;
    /**
     * Factor of PI/180, used only to turn netHeadYaw and headPitch into radians before they are
     * bounded for the jaws; for example 30 becomes about 0.524.
     */
    private static final float DEG = PI / 180.0F;

    // Gait & frame scaling.
    private static final float GAIT = 0.90F;
    /**
     * STRIDE scales the sway of every leg root. LIFT scales the step raise and is multiplied by
     * RUN_LIFT while sprinting, so a sprinting step uses 0.30 × 1.5 = 0.45.
     */
    private static final float STRIDE = 0.26F;
    private static final float LIFT = 0.30F;

    // Head look limits applied to the jaws.
    private static final float LOOK_YAW = 0.35F;
    /**
     * These multiply the jaw angles after the converted look values pass through Mth.m_14036_ with
     * -1 and 1. That caps the jaws at 0.35 sideways and 0.20 up and down.
     */
    private static final float LOOK_PITCH = 0.20F;

    // Sneak crouch.
    private static final float CROUCH_DROP = 2.25F;
    /**
     * CROUCH_DROP is added to the body part's f_104201_ while sneaking. CROUCH_SPLAY is added to
     * each leg root's f_104205_ with its side's sign, positive on the right and negative on the
     * left.
     */
    private static final float CROUCH_SPLAY = 0.16F;

    // Defensive threat pose: front pair lifts, hind pairs pitch and splay.
    private static final float THREAT_PITCH = 0.38F;
    private static final float THREAT_DROP = 0.80F;
    /**
     * All are scaled by the bounded threat amount. The _X values are assigned with = to f_104203_
     * of the first two leg pairs. The _Z values are added with opposite signs on the two sides, so
     * full threat gives the right front root +0.20 and the left one -0.20.
     */
    private static final float THREAT_F1_X = -0.70F;
    private static final float THREAT_F1_Z = 0.20F;
    private static final float THREAT_F2_X = 0.10F;
    private static final float THREAT_F2_Z = 1.0F;
    private static final float THREAT_SPLAY = 0.12F;

    // Attack display: fangs open and the whole spider lunges.
    private static final float FANG_OPEN = 1.05F;
    /**
     * FANG_OPEN and CHEL_OPEN are scaled by bite × (1 - fangOpen), so they fade out as fangOpen
     * rises. FANG_CLOSE and CHEL_PINCH are scaled by fangOpen alone.
     */
    private static final float FANG_CLOSE = 0.35F;
    private static final float CHEL_OPEN = 0.35F;
    private static final float CHEL_PINCH = 0.16F;
    /**
     * Largest amount subtracted from the body part's f_104202_ during an attack.
     */
    private static final float LUNGE = 2.5F;

    // Spinning: abdomen raise, spinneret flare and hind-leg combing.
    private static final float SPIN_ABD = 0.55F;
    /**
     * SPIN_ABD, SPIN_OUT and SPIN_HIND are scaled by spinWave. SPIN_COMB is scaled by spinSpiral,
     * with opposite signs on the two hind leg roots.
     */
    private static final float SPIN_OUT = -0.6F;
    private static final float SPIN_COMB = 0.35F;
    private static final float SPIN_HIND = -0.25F;

    // Pull: abdomen lift and front-leg reach.
    private static final float PULL_ABD = 0.3F;
    /**
     * PULL_ABD is added to the abdomen's f_104203_, and PULL_REACH is subtracted from both front
     * roots' f_104203_. PULL_LIFT is added on the right front root's f_104205_ and subtracted on
     * the left.
     */
    private static final float PULL_REACH = 0.6F;
    private static final float PULL_LIFT = 0.45F;

    /**
     * Scales the abdomen's walk-driven f_104204_ by move, so that term is zero when the entity
     * stands still.
     */
    private static final float ABD_SWAY = 0.05F;
    private static final float CROUCH_ABD = -0.22F;
    /**
     * Added to every leg's a segment and b segment while sneaking. The opposite signs turn the b
     * segment back against the a segment instead of swinging the whole leg one way.
     */
    private static final float CROUCH_FEMUR = 0.45F;
    private static final float CROUCH_TIBIA = -0.80F;
    /**
     * While sprinting, swing grows by a factor of 1.35 and lift by 1.5. The body part also drops
     * by RUN_DROP × move, so a sprint at move 1 adds 0.75.
     */
    private static final float RUN_STRIDE = 1.35F;
    private static final float RUN_LIFT = 1.5F;
    private static final float RUN_DROP = 0.75F;
    /**
     * Idle amplitudes for leg roots, palps and body height. Each is multiplied by the idle weight,
     * which reaches zero once move is 0.5.
     */
    private static final float IDLE_LEG = 0.035F;
    private static final float IDLE_PALP = 0.12F;
    private static final float IDLE_BREATH = 0.25F;
    /**
     * Scaled by the bounded ceiling value: CEIL_SAG is added to the abdomen's f_104203_ and
     * CEIL_PALP to both palp roots.
     */
    private static final float CEIL_SAG = 0.22F;
    private static final float CEIL_PALP = 0.35F;

    /**
     * Blend inputs written from outside this class and read in m_6973_ through Mth.m_14036_ with 0
     * and 1. Each keeps its value between calls until written again. The attack timing can only
     * raise fangs through Math.max, never lower it.
     */
    public float threat = 0.0F;
    public float fangs = 0.0F;
    public float ceiling = 0.0F;
    public float spin = 0.0F;
    public float pull = 0.0F;

    /**
     * Fetched once in the constructor so m_6973_ can pose the parts directly. Each leg and palp
     * chain runs root, a, b, c, with each part nested in the previous one.
     */
    private final ModelPart jaws;
    private final ModelPart chelR;
    private final ModelPart fangR;
    private final ModelPart fangRt;
    private final ModelPart chelL;
    private final ModelPart fangL;
    private final ModelPart fangLt;
    private final ModelPart abdomen;
    private final ModelPart spinR;
    private final ModelPart spinL;
    private final ModelPart eyes;
    private final ModelPart eyeR;
    private final ModelPart eyeL;
    private final ModelPart rLeg1;
    private final ModelPart rLeg1a;
    private final ModelPart rLeg1b;
    private final ModelPart rLeg1c;
    private final ModelPart rLeg2;
    private final ModelPart rLeg2a;
    private final ModelPart rLeg2b;
    private final ModelPart rLeg2c;
    private final ModelPart rLeg3;
    private final ModelPart rLeg3a;
    private final ModelPart rLeg3b;
    private final ModelPart rLeg3c;
    private final ModelPart rLeg4;
    private final ModelPart rLeg4a;
    private final ModelPart rLeg4b;
    private final ModelPart rLeg4c;
    private final ModelPart rPalp;
    private final ModelPart rPalpa;
    private final ModelPart rPalpb;
    private final ModelPart rPalpc;
    private final ModelPart lLeg1;
    private final ModelPart lLeg1a;
    private final ModelPart lLeg1b;
    private final ModelPart lLeg1c;
    private final ModelPart lLeg2;
    private final ModelPart lLeg2a;
    private final ModelPart lLeg2b;
    private final ModelPart lLeg2c;
    private final ModelPart lLeg3;
    private final ModelPart lLeg3a;
    private final ModelPart lLeg3b;
    private final ModelPart lLeg3c;
    private final ModelPart lLeg4;
    private final ModelPart lLeg4a;
    private final ModelPart lLeg4b;
    private final ModelPart lLeg4c;
    private final ModelPart lPalp;
    private final ModelPart lPalpa;
    private final ModelPart lPalpb;
    private final ModelPart lPalpc;

    /**
     * Each name here has to match a part declared in createBodyLayer under the same parent. Each
     * child is looked up only after its parent's field has been assigned.
     */
    public KumoKumoRosamygaleWalkModel(final ModelPart root) {
        super(root);

        this.jaws = this.f_103493_.m_171324_("jaws");
        this.chelR = this.jaws.m_171324_("chelR");
        this.fangR = this.chelR.m_171324_("fangR");
        this.fangRt = this.fangR.m_171324_("fangRt");
        this.chelL = this.jaws.m_171324_("chelL");
        this.fangL = this.chelL.m_171324_("fangL");
        this.fangLt = this.fangL.m_171324_("fangLt");
        this.abdomen = this.f_103493_.m_171324_("abdomen");
        this.spinR = this.abdomen.m_171324_("spinR");
        this.spinL = this.abdomen.m_171324_("spinL");
        this.eyes = this.f_103493_.m_171324_("eyes");
        // eyeR and eyeL are taken from the same parent as eyes, not from eyes itself, matching
        // their declaration as siblings in createBodyLayer.
        this.eyeR = this.f_103493_.m_171324_("eyeR");
        this.eyeL = this.f_103493_.m_171324_("eyeL");
        this.rLeg1 = this.f_103493_.m_171324_("rLeg1");
        this.rLeg1a = this.rLeg1.m_171324_("rLeg1a");
        this.rLeg1b = this.rLeg1a.m_171324_("rLeg1b");
        this.rLeg1c = this.rLeg1b.m_171324_("rLeg1c");
        this.rLeg2 = this.f_103493_.m_171324_("rLeg2");
        this.rLeg2a = this.rLeg2.m_171324_("rLeg2a");
        this.rLeg2b = this.rLeg2a.m_171324_("rLeg2b");
        this.rLeg2c = this.rLeg2b.m_171324_("rLeg2c");
        this.rLeg3 = this.f_103493_.m_171324_("rLeg3");
        this.rLeg3a = this.rLeg3.m_171324_("rLeg3a");
        this.rLeg3b = this.rLeg3a.m_171324_("rLeg3b");
        this.rLeg3c = this.rLeg3b.m_171324_("rLeg3c");
        this.rLeg4 = this.f_103493_.m_171324_("rLeg4");
        this.rLeg4a = this.rLeg4.m_171324_("rLeg4a");
        this.rLeg4b = this.rLeg4a.m_171324_("rLeg4b");
        this.rLeg4c = this.rLeg4b.m_171324_("rLeg4c");
        this.rPalp = this.f_103493_.m_171324_("rPalp");
        this.rPalpa = this.rPalp.m_171324_("rPalpa");
        this.rPalpb = this.rPalpa.m_171324_("rPalpb");
        this.rPalpc = this.rPalpb.m_171324_("rPalpc");
        this.lLeg1 = this.f_103493_.m_171324_("lLeg1");
        this.lLeg1a = this.lLeg1.m_171324_("lLeg1a");
        this.lLeg1b = this.lLeg1a.m_171324_("lLeg1b");
        this.lLeg1c = this.lLeg1b.m_171324_("lLeg1c");
        this.lLeg2 = this.f_103493_.m_171324_("lLeg2");
        this.lLeg2a = this.lLeg2.m_171324_("lLeg2a");
        this.lLeg2b = this.lLeg2a.m_171324_("lLeg2b");
        this.lLeg2c = this.lLeg2b.m_171324_("lLeg2c");
        this.lLeg3 = this.f_103493_.m_171324_("lLeg3");
        this.lLeg3a = this.lLeg3.m_171324_("lLeg3a");
        this.lLeg3b = this.lLeg3a.m_171324_("lLeg3b");
        this.lLeg3c = this.lLeg3b.m_171324_("lLeg3c");
        this.lLeg4 = this.f_103493_.m_171324_("lLeg4");
        this.lLeg4a = this.lLeg4.m_171324_("lLeg4a");
        this.lLeg4b = this.lLeg4a.m_171324_("lLeg4b");
        this.lLeg4c = this.lLeg4b.m_171324_("lLeg4c");
        this.lPalp = this.f_103493_.m_171324_("lPalp");
        this.lPalpa = this.lPalp.m_171324_("lPalpa");
        this.lPalpb = this.lPalpa.m_171324_("lPalpb");
        this.lPalpc = this.lPalpb.m_171324_("lPalpc");
    }

    /**
     * All visible boxes hang under the part named body. The head part and the four root-level leg
     * parts get no boxes of their own.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 10.6F, -14.9F));

        // Two boxes form the front body section. Every other box below descends from this part, so
        // moving or rotating it carries the whole spider.
        PartDefinition cephalothoraxPart = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(63, 0).m_171488_(-7.25F, -5.0F, -8.5F, 14.5F, 6.375F, 11.75F, new CubeDeformation(0.0F)).m_171514_(0, 77).m_171488_(-4.5F, -6.75F, -10.69F, 9.0F, 8.5F, 4.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 15.0F, -4.5F));

        // jaws has no box and works as a shared pivot. m_6973_ turns it with the look direction
        // while each chelicera keeps its own bite rotation beneath it.
        PartDefinition jawsPart = cephalothoraxPart.m_171599_("jaws", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -3.2F, -9.7F));
        PartDefinition chelRPart = jawsPart.m_171599_("chelR", CubeListBuilder.m_171558_().m_171514_(83, 77).m_171488_(-1.625F, -0.5F, -3.375F, 3.25F, 5.75F, 3.625F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.875F, 0.25F, -0.75F));
        // The fang pivot sits 5 below and 2.5 ahead of the chelicera pivot. The left fang uses the
        // same magnitudes with the rotation negated, and m_6973_ adds to these starting f_104205_
        // values instead of replacing them.
        PartDefinition fangRPart = chelRPart.m_171599_("fangR", CubeListBuilder.m_171558_().m_171514_(104, 99).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, -2.5F, 0.0F, 0.0F, 1.309F));
        fangRPart.m_171599_("fangRt", CubeListBuilder.m_171558_().m_171514_(112, 99).m_171488_(-0.375F, 0.0F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.0F, 0.0F, 0.5236F));
        PartDefinition chelLPart = jawsPart.m_171599_("chelL", CubeListBuilder.m_171558_().m_171514_(97, 77).m_171488_(-1.625F, -0.5F, -3.375F, 3.25F, 5.75F, 3.625F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.875F, 0.25F, -0.75F));
        PartDefinition fangLPart = chelLPart.m_171599_("fangL", CubeListBuilder.m_171558_().m_171514_(108, 99).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 1.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0F, -2.5F, 0.0F, 0.0F, -1.309F));
        fangLPart.m_171599_("fangLt", CubeListBuilder.m_171558_().m_171514_(115, 99).m_171488_(-0.375F, 0.0F, -0.375F, 0.75F, 1.75F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.0F, 0.0F, -0.5236F));

        // The abdomen's three boxes share one part, so they sway and tilt as a unit about a pivot
        // 7.1 behind the body pivot.
        PartDefinition opisthosomaPart = cephalothoraxPart.m_171599_("abdomen", CubeListBuilder.m_171558_().m_171514_(111, 77).m_171488_(-1.5F, -1.0F, -4.0F, 3.0F, 2.75F, 5.5F, new CubeDeformation(0.0F)).m_171514_(0, 0).m_171488_(-8.5F, -8.625F, 1.0F, 17.0F, 12.375F, 14.5F, new CubeDeformation(0.0F)).m_171514_(27, 77).m_171488_(-6.25F, -6.5F, 15.25F, 12.5F, 8.75F, 3.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.4F, 7.1F));
        // Spinnerets sit at the rear box and start tilted; spin adds SPIN_OUT × spinWave on top of
        // this starting f_104203_.
        opisthosomaPart.m_171599_("spinR", CubeListBuilder.m_171558_().m_171514_(50, 99).m_171488_(-0.625F, -0.625F, -0.25F, 1.25F, 1.25F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.25F, -0.75F, 16.75F, -0.3491F, 0.0F, -0.2094F));
        opisthosomaPart.m_171599_("spinL", CubeListBuilder.m_171558_().m_171514_(59, 99).m_171488_(-0.625F, -0.625F, -0.25F, 1.25F, 1.25F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.25F, -0.75F, 16.75F, -0.3491F, 0.0F, 0.2094F));

        // The eye row box uses a zero offset, so it sits directly in the body part's own space.
        cephalothoraxPart.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(68, 99).m_171488_(-2.875F, -7.375F, -10.375F, 5.75F, 0.875F, 2.875F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        cephalothoraxPart.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(86, 99).m_171488_(-2.0F, -1.0F, -0.05F, 4.0F, 2.0F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.3F, -4.4F, -10.77F));
        cephalothoraxPart.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(95, 99).m_171488_(-2.0F, -1.0F, -0.05F, 4.0F, 2.0F, 0.375F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.3F, -4.4F, -10.77F));

        // Each leg is a root box on the body plus three nested segments a, b and c. Each child
        // pivot sits near the far end of its parent's box: rLeg1a's box spans -0.5 to 11.25 on Y
        // and rLeg1b sits at 10.9672.
        PartDefinition rLeg1Part = cephalothoraxPart.m_171599_("rLeg1", CubeListBuilder.m_171558_().m_171514_(38, 90).m_171488_(-2.25F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.01F, 0.01F, 0.01F)), PartPose.m_171419_(-5.4F, -0.6F, -7.3F));
        // The a, b and c rotations set the leg's resting bend. On the mirrored left chain the
        // first rotation value matches and the second and third are negated.
        PartDefinition rLeg1aPart = rLeg1Part.m_171599_("rLeg1a", CubeListBuilder.m_171558_().m_171514_(108, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 11.75F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.4762F, 0.6021F, -0.1004F));
        PartDefinition rLeg1bPart = rLeg1aPart.m_171599_("rLeg1b", CubeListBuilder.m_171558_().m_171514_(0, 62).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.9672F, 0.0F, 1.7127F, -0.0026F, -0.1104F));
        rLeg1bPart.m_171599_("rLeg1c", CubeListBuilder.m_171558_().m_171514_(32, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 10.2817F, 0.0F, 0.2972F, 0.0372F, -0.1234F));

        PartDefinition rLeg2Part = cephalothoraxPart.m_171599_("rLeg2", CubeListBuilder.m_171558_().m_171514_(53, 90).m_171488_(-2.25F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.02F, 0.02F, 0.02F)), PartPose.m_171419_(-6.2F, -0.4F, -4.3F));
        PartDefinition rLeg2aPart = rLeg2Part.m_171599_("rLeg2a", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.25F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.5806F, 1.2942F, -0.1782F));
        PartDefinition rLeg2bPart = rLeg2aPart.m_171599_("rLeg2b", CubeListBuilder.m_171558_().m_171514_(50, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 12.3891F, 0.0F, 1.6996F, 0.0037F, -0.0646F));
        rLeg2bPart.m_171599_("rLeg2c", CubeListBuilder.m_171558_().m_171514_(44, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 11.3453F, -0.0F, 0.2838F, 0.0219F, -0.0711F));

        // The rear two pairs start with third rotation values near ±3 and a positive first value,
        // while the front two pairs have a small third value and a negative first value.
        PartDefinition rLeg3Part = cephalothoraxPart.m_171599_("rLeg3", CubeListBuilder.m_171558_().m_171514_(68, 90).m_171488_(-2.25F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.03F, 0.03F, 0.03F)), PartPose.m_171419_(-6.2F, -0.4F, -1.3F));
        PartDefinition rLeg3aPart = rLeg3Part.m_171599_("rLeg3a", CubeListBuilder.m_171558_().m_171514_(18, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.0F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5734F, 1.3269F, 2.9795F));
        PartDefinition rLeg3bPart = rLeg3aPart.m_171599_("rLeg3b", CubeListBuilder.m_171558_().m_171514_(18, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 12.3642F, 0.0F, 1.6851F, 0.009F, 0.0534F));
        rLeg3bPart.m_171599_("rLeg3c", CubeListBuilder.m_171558_().m_171514_(56, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.5041F, 0.0F, 0.3074F, -0.0234F, 0.0825F));

        PartDefinition rLeg4Part = cephalothoraxPart.m_171599_("rLeg4", CubeListBuilder.m_171558_().m_171514_(83, 90).m_171488_(-2.25F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.04F, 0.04F, 0.04F)), PartPose.m_171419_(-5.4F, -0.6F, 1.9F));
        PartDefinition rLeg4aPart = rLeg4Part.m_171599_("rLeg4a", CubeListBuilder.m_171558_().m_171514_(36, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.25F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7661F, 0.7024F, 3.0025F));
        PartDefinition rLeg4bPart = rLeg4aPart.m_171599_("rLeg4b", CubeListBuilder.m_171558_().m_171514_(66, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.585F, 0.0F, 1.4819F, -0.0598F, 0.1664F));
        rLeg4bPart.m_171599_("rLeg4c", CubeListBuilder.m_171558_().m_171514_(68, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.3297F, 0.0F, 0.357F, -0.0473F, 0.066F));

        // The palp chains repeat the leg layout at a smaller size, with the root box grown by
        // 0.05, where the leg roots use 0.01 to 0.04 per pair.
        PartDefinition rPalpPart = cephalothoraxPart.m_171599_("rPalp", CubeListBuilder.m_171558_().m_171514_(30, 99).m_171488_(-1.625F, -1.125F, -0.99F, 3.0F, 2.5F, 1.98F, new CubeDeformation(0.05F, 0.05F, 0.05F)), PartPose.m_171419_(-3.5F, -0.5F, -8.75F));
        PartDefinition rPalpaPart = rPalpPart.m_171599_("rPalpa", CubeListBuilder.m_171558_().m_171514_(59, 77).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 7.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.1766F, 0.5005F, -0.0689F));
        PartDefinition rPalpbPart = rPalpaPart.m_171599_("rPalpb", CubeListBuilder.m_171558_().m_171514_(0, 90).m_171488_(-1.25F, -0.5F, -1.25F, 2.5F, 6.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.9327F, 0.0F, 1.6104F, 0.0728F, -0.1083F));
        rPalpbPart.m_171599_("rPalpc", CubeListBuilder.m_171558_().m_171514_(20, 90).m_171488_(-1.125F, -0.5F, -1.125F, 2.25F, 5.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.5396F, -0.0F, 0.2342F, 0.0171F, 0.0014F));

        // The left side mirrors the right: x offsets are negated, the root box spans -2.0 to 2.25
        // instead of -2.25 to 2.0, and the second and third rotation values flip sign.
        PartDefinition lLeg1Part = cephalothoraxPart.m_171599_("lLeg1", CubeListBuilder.m_171558_().m_171514_(98, 90).m_171488_(-2.0F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.01F, 0.01F, 0.01F)), PartPose.m_171419_(5.4F, -0.6F, -7.3F));
        PartDefinition lLeg1aPart = lLeg1Part.m_171599_("lLeg1a", CubeListBuilder.m_171558_().m_171514_(0, 45).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 11.75F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -2.4762F, -0.6021F, 0.1004F));
        PartDefinition lLeg1bPart = lLeg1aPart.m_171599_("lLeg1b", CubeListBuilder.m_171558_().m_171514_(16, 62).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 11.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 10.9672F, 0.0F, 1.7127F, 0.0026F, 0.1104F));
        lLeg1bPart.m_171599_("lLeg1c", CubeListBuilder.m_171558_().m_171514_(80, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.2817F, 0.0F, 0.2972F, -0.0372F, 0.1234F));

        PartDefinition lLeg2Part = cephalothoraxPart.m_171599_("lLeg2", CubeListBuilder.m_171558_().m_171514_(113, 90).m_171488_(-2.0F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.02F, 0.02F, 0.02F)), PartPose.m_171419_(6.2F, -0.4F, -4.3F));
        PartDefinition lLeg2aPart = lLeg2Part.m_171599_("lLeg2a", CubeListBuilder.m_171558_().m_171514_(54, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.25F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -2.5806F, -1.2942F, 0.1782F));
        PartDefinition lLeg2bPart = lLeg2aPart.m_171599_("lLeg2b", CubeListBuilder.m_171558_().m_171514_(82, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.3891F, 0.0F, 1.6996F, -0.0037F, 0.0646F));
        lLeg2bPart.m_171599_("lLeg2c", CubeListBuilder.m_171558_().m_171514_(92, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.3453F, -0.0F, 0.2838F, -0.0219F, 0.0711F));

        PartDefinition lLeg3Part = cephalothoraxPart.m_171599_("lLeg3", CubeListBuilder.m_171558_().m_171514_(0, 99).m_171488_(-2.0F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.03F, 0.03F, 0.03F)), PartPose.m_171419_(6.2F, -0.4F, -1.3F));
        PartDefinition lLeg3aPart = lLeg3Part.m_171599_("lLeg3a", CubeListBuilder.m_171558_().m_171514_(72, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.0F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.5734F, -1.3269F, -2.9795F));
        PartDefinition lLeg3bPart = lLeg3aPart.m_171599_("lLeg3b", CubeListBuilder.m_171558_().m_171514_(34, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.25F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.3642F, 0.0F, 1.6851F, -0.009F, -0.0534F));
        lLeg3bPart.m_171599_("lLeg3c", CubeListBuilder.m_171558_().m_171514_(104, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 11.5041F, 0.0F, 0.3074F, 0.0234F, -0.0825F));

        PartDefinition lLeg4Part = cephalothoraxPart.m_171599_("lLeg4", CubeListBuilder.m_171558_().m_171514_(15, 99).m_171488_(-2.0F, -1.75F, -1.44F, 4.25F, 3.75F, 2.88F, new CubeDeformation(0.04F, 0.04F, 0.04F)), PartPose.m_171419_(5.4F, -0.6F, 1.9F));
        PartDefinition lLeg4aPart = lLeg4Part.m_171599_("lLeg4a", CubeListBuilder.m_171558_().m_171514_(90, 27).m_171488_(-2.25F, -0.5F, -2.25F, 4.5F, 13.25F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.7661F, -0.7024F, -3.0025F));
        PartDefinition lLeg4bPart = lLeg4aPart.m_171599_("lLeg4b", CubeListBuilder.m_171558_().m_171514_(98, 45).m_171488_(-2.0F, -0.5F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 12.585F, 0.0F, 1.4819F, 0.0598F, -0.1664F));
        lLeg4bPart.m_171599_("lLeg4c", CubeListBuilder.m_171558_().m_171514_(116, 62).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 10.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 11.3297F, 0.0F, 0.357F, 0.0473F, -0.066F));

        PartDefinition lPalpPart = cephalothoraxPart.m_171599_("lPalp", CubeListBuilder.m_171558_().m_171514_(40, 99).m_171488_(-1.375F, -1.125F, -0.99F, 3.0F, 2.5F, 1.98F, new CubeDeformation(0.05F, 0.05F, 0.05F)), PartPose.m_171419_(3.5F, -0.5F, -8.75F));
        PartDefinition lPalpaPart = lPalpPart.m_171599_("lPalpa", CubeListBuilder.m_171558_().m_171514_(71, 77).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 7.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -2.1766F, -0.5005F, 0.0689F));
        PartDefinition lPalpbPart = lPalpaPart.m_171599_("lPalpb", CubeListBuilder.m_171558_().m_171514_(10, 90).m_171488_(-1.25F, -0.5F, -1.25F, 2.5F, 6.25F, 2.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 6.9327F, 0.0F, 1.6104F, -0.0728F, 0.1083F));
        lPalpbPart.m_171599_("lPalpc", CubeListBuilder.m_171558_().m_171514_(29, 90).m_171488_(-1.125F, -0.5F, -1.125F, 2.25F, 5.75F, 2.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.0F, 5.5396F, -0.0F, 0.2342F, -0.0171F, -0.0014F));

        // These root-level parts carry no boxes, so posing or drawing them shows nothing; all
        // visible legs are the eight chains under body.
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, 5.0F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, 5.0F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, -5.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, -5.0F));

        // The whole layer uses one 128 by 128 texture size.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * The order of steps matters here. Several values are first assigned by the walk or threat
     * code, and later steps add to them. Moving a += step above the = assignment for the same
     * value would lose its effect.
     */
    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw,
                        final float headPitch) {
        // Runs before super and before all pose code. Many later lines add to part values with +=,
        // so they depend on what the parts hold after these two calls.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        final float move = limbSwingAmount;
        // Bounded like the other blend fields, so every threat-scaled offset below stays within
        // its constant's size.
        final float threatAmount = Mth.m_14036_(this.threat, 0.0F, 1.0F);
        // Sneaking is all-or-nothing, so the crouch offsets switch on fully in a single frame with
        // no easing.
        final float crouch = entity.m_6047_() ? 1.0F : 0.0F;

        // Walk cycle: threat damps the swing, sprinting widens stride and lift.
        final float phase = limbSwing * GAIT;
        // Sprinting is likewise 1 or 0.
        final float sprint = entity.m_20142_() ? 1.0F : 0.0F;
        // For example, move 0.5, threat 0.5 and sprinting gives 0.5 × (1 - 0.4) × 1.35 = 0.405.
        // Full threat leaves only 20% of the swing.
        final float swingX = move * (1.0F - threatAmount * 0.8F) * (1.0F + sprint * (RUN_STRIDE - 1.0F));
        final float sway = Mth.m_14031_(phase) * STRIDE * swingX;
        final float lift = LIFT * (1.0F + sprint * (RUN_LIFT - 1.0F));
        // stepY1 and stepY2 take opposite halves of the same wave through Math.max, so when one is
        // positive the other is zero. The two leg groups therefore never raise together. With lift
        // 0.45 and swingX 0.405, the largest raise is about 0.18.
        final float stepY1 = Math.max(0.0F, Mth.m_14089_(phase)) * lift * swingX;
        final float stepY2 = Math.max(0.0F, -Mth.m_14089_(phase)) * lift * swingX;
        // Added with each leg's side sign below, so right roots get +0.16 and left roots -0.16
        // while sneaking.
        final float crouchY = CROUCH_SPLAY * crouch;

        // Two alternating groups of four legs.
        this.rLeg1.f_104204_ = -sway;
        this.rLeg1.f_104205_ = stepY1 + crouchY;
        this.lLeg2.f_104204_ = sway;
        this.lLeg2.f_104205_ = (-stepY1 - crouchY);
        this.rLeg3.f_104204_ = -sway;
        // The hind two pairs also splay under threat: full threat adds 0.12 on the right and
        // subtracts it on the left.
        this.rLeg3.f_104205_ = (stepY1 + crouchY + threatAmount * THREAT_SPLAY);
        this.lLeg4.f_104204_ = sway;
        this.lLeg4.f_104205_ = (-stepY1 - crouchY - threatAmount * THREAT_SPLAY);

        this.lLeg1.f_104204_ = -sway;
        this.lLeg1.f_104205_ = (-stepY2 - crouchY);
        this.rLeg2.f_104204_ = sway;
        this.rLeg2.f_104205_ = stepY2 + crouchY;
        this.lLeg3.f_104204_ = -sway;
        this.lLeg3.f_104205_ = (-stepY2 - crouchY - threatAmount * THREAT_SPLAY);
        this.rLeg4.f_104204_ = sway;
        this.rLeg4.f_104205_ = stepY2 + crouchY + threatAmount * THREAT_SPLAY;

        // Sneaking and sprinting lower the body.
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + crouch * CROUCH_DROP + sprint * move * RUN_DROP;

        // Idle weight: move 0 gives 1, move 0.25 gives 0.5, and move 0.5 or more gives 0, so idle
        // motion fades out as walking starts.
        final float idle = Mth.m_14036_(1.0F - move * 2.0F, 0.0F, 1.0F);
        // Each leg root gets the same slow wave shifted 1.7 further than the one before, from 0.0
        // up to 11.9, so the eight roots drift out of step.
        this.rLeg1.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 0.0F) * IDLE_LEG * idle;
        this.rLeg2.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 1.7F) * IDLE_LEG * idle;
        this.rLeg3.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 3.4F) * IDLE_LEG * idle;
        this.rLeg4.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 5.1F) * IDLE_LEG * idle;
        this.lLeg1.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 6.8F) * IDLE_LEG * idle;
        this.lLeg2.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 8.5F) * IDLE_LEG * idle;
        this.lLeg3.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 10.2F) * IDLE_LEG * idle;
        this.lLeg4.f_104204_ += Mth.m_14031_(ageInTicks * 0.045F + 11.9F) * IDLE_LEG * idle;
        // Palp f_104203_ is assigned with = here. The ceiling term below is added afterwards and
        // has to stay after this line.
        this.rPalp.f_104203_ = Mth.m_14031_(ageInTicks * 0.090F) * IDLE_PALP * idle;
        this.lPalp.f_104203_ = Mth.m_14031_(ageInTicks * 0.090F + 2.1F) * IDLE_PALP * idle;
        this.f_103493_.f_104201_ += Mth.m_14031_(ageInTicks * 0.06F) * IDLE_BREATH * idle;

        // Bounded like the other blend fields; full ceiling adds 0.35 to each palp root.
        final float ceilingAmount = Mth.m_14036_(this.ceiling, 0.0F, 1.0F);
        this.rPalp.f_104203_ += ceilingAmount * CEIL_PALP;
        this.lPalp.f_104203_ += ceilingAmount * CEIL_PALP;

        // Threat assigns with = rather than adding, for the body's f_104203_ and f_104203_ of all
        // eight leg roots and the abdomen. Full threat gives the body -0.38 and the hind roots
        // +0.38.
        this.f_103493_.f_104203_ = -threatAmount * THREAT_PITCH;
        this.f_103493_.f_104201_ += threatAmount * THREAT_DROP;
        this.rLeg3.f_104203_ = threatAmount * THREAT_PITCH;
        this.lLeg3.f_104203_ = threatAmount * THREAT_PITCH;
        this.rLeg4.f_104203_ = threatAmount * THREAT_PITCH;
        this.lLeg4.f_104203_ = threatAmount * THREAT_PITCH;
        // The abdomen tilts at 80% of the threat pitch, 0.304 at full threat. The ceiling, crouch,
        // spin and pull terms are added on top later.
        this.abdomen.f_104203_ = threatAmount * THREAT_PITCH * 0.8F;
        // Full threat sets the front pair's f_104203_ to -0.70 and moves f_104205_ by ±0.20. The
        // second pair gets 0.10 and ±1.0, the largest side offset in this pose.
        this.rLeg1.f_104203_ = threatAmount * THREAT_F1_X;
        this.lLeg1.f_104203_ = threatAmount * THREAT_F1_X;
        this.rLeg1.f_104205_ += threatAmount * THREAT_F1_Z;
        this.lLeg1.f_104205_ -= threatAmount * THREAT_F1_Z;
        this.rLeg2.f_104203_ = threatAmount * THREAT_F2_X;
        this.lLeg2.f_104203_ = threatAmount * THREAT_F2_X;
        this.rLeg2.f_104205_ += threatAmount * THREAT_F2_Z;
        this.lLeg2.f_104205_ -= threatAmount * THREAT_F2_Z;

        // Assigned with =, so this replaces any earlier value; it is zero when move is zero.
        this.abdomen.f_104204_ = (Mth.m_14031_(phase) * ABD_SWAY * move);
        // A 0.020 wobble that is not weighted by idle, so it keeps running while the entity moves.
        // Ceiling adds up to 0.22 and sneaking subtracts 0.22.
        this.abdomen.f_104203_ = this.abdomen.f_104203_ + Mth.m_14031_(ageInTicks * 0.05F) * 0.020F + ceilingAmount * CEIL_SAG + crouch * CROUCH_ABD;
        // Full sneak adds 0.45 to each a segment and -0.80 to each b segment on all eight legs, on
        // top of their resting rotations.
        this.rLeg1a.f_104203_ += crouch * CROUCH_FEMUR;
        this.rLeg1b.f_104203_ += crouch * CROUCH_TIBIA;
        this.rLeg2a.f_104203_ += crouch * CROUCH_FEMUR;
        this.rLeg2b.f_104203_ += crouch * CROUCH_TIBIA;
        this.rLeg3a.f_104203_ += crouch * CROUCH_FEMUR;
        this.rLeg3b.f_104203_ += crouch * CROUCH_TIBIA;
        this.rLeg4a.f_104203_ += crouch * CROUCH_FEMUR;
        this.rLeg4b.f_104203_ += crouch * CROUCH_TIBIA;
        this.lLeg1a.f_104203_ += crouch * CROUCH_FEMUR;
        this.lLeg1b.f_104203_ += crouch * CROUCH_TIBIA;
        this.lLeg2a.f_104203_ += crouch * CROUCH_FEMUR;
        this.lLeg2b.f_104203_ += crouch * CROUCH_TIBIA;
        this.lLeg3a.f_104203_ += crouch * CROUCH_FEMUR;
        this.lLeg3b.f_104203_ += crouch * CROUCH_TIBIA;
        this.lLeg4a.f_104203_ += crouch * CROUCH_FEMUR;
        this.lLeg4b.f_104203_ += crouch * CROUCH_TIBIA;

        // Spinning raises the abdomen and combs the hind legs; pulling reaches the front legs.
        final float spinAmount = Mth.m_14036_(this.spin, 0.0F, 1.0F);
        // spinSpiral uses six times spinWave's angle and is multiplied by spinWave, so its swing
        // shrinks wherever spinWave is small.
        final float spinWave = Mth.m_14031_(spinAmount * PI);
        final float spinSpiral = Mth.m_14031_(spinAmount * PI * 6.0F) * spinWave;
        final float pullAmount = Mth.m_14036_(this.pull, 0.0F, 1.0F);
        // Added after the threat, ceiling and crouch terms; full pull alone adds 0.3.
        this.abdomen.f_104203_ = this.abdomen.f_104203_ + spinWave * SPIN_ABD + pullAmount * PULL_ABD;
        this.spinR.f_104203_ += spinWave * SPIN_OUT;
        this.spinL.f_104203_ += spinWave * SPIN_OUT;
        // The leg4 roots were assigned by threat above, so these lines have to stay after it. The
        // comb term has opposite signs on the two sides, while SPIN_HIND moves both the same way.
        this.rLeg4.f_104203_ = this.rLeg4.f_104203_ + spinSpiral * SPIN_COMB + spinWave * SPIN_HIND;
        this.lLeg4.f_104203_ = this.lLeg4.f_104203_ - spinSpiral * SPIN_COMB + spinWave * SPIN_HIND;
        // Full pull subtracts 0.6 from both front roots' f_104203_. It moves f_104205_ by +0.45 on
        // the right and -0.45 on the left, on top of the threat offsets.
        this.rLeg1.f_104203_ += -pullAmount * PULL_REACH;
        this.lLeg1.f_104203_ += -pullAmount * PULL_REACH;
        this.rLeg1.f_104205_ += pullAmount * PULL_LIFT;
        this.lLeg1.f_104205_ += -pullAmount * PULL_LIFT;

        // The jaws follow the head look direction.
        this.jaws.f_104204_ = Mth.m_14036_(netHeadYaw * DEG, -1.0F, 1.0F) * LOOK_YAW;
        this.jaws.f_104203_ = Mth.m_14036_(headPitch * DEG, -1.0F, 1.0F) * LOOK_PITCH;

        // Attack: lunge forward, open the chelicerae in the first half, close the fangs in the second.
        float bite = threatAmount;
        float fangOpen = Mth.m_14036_(this.fangs, 0.0F, 1.0F);
        // The attack offsets apply only while f_102608_ is above zero.
        if (this.f_102608_ > 0.0F) {
            // Subtracts from the body part's f_104202_, with LUNGE as the scale.
            this.f_103493_.f_104202_ = this.f_103493_.f_104202_ - Mth.m_14031_(this.f_102608_ * PI) * LUNGE;
            // bite uses f_102608_ × 2 bounded to 0..1, so its angle runs over f_102608_ 0 to 0.5.
            // fangOpen uses f_102608_ × 2 - 1, which stays at the lower bound until 0.5. At 0.25,
            // bite's angle is 0.5 × PI and fangOpen's is 0.
            bite = Math.max(bite, Mth.m_14031_(Mth.m_14036_(this.f_102608_ * 2.0F, 0.0F, 1.0F) * PI));
            fangOpen = Math.max(fangOpen, Mth.m_14031_(Mth.m_14036_(this.f_102608_ * 2.0F - 1.0F, 0.0F, 1.0F) * PI));
        }
        // fangOpen 1 makes fang 0, which removes both opening terms below entirely.
        final float fang = 1.0F - fangOpen;
        // With bite 1 and fangOpen 0, the chelicerae get f_104203_ -0.35 and fangR gains +1.05.
        // With fangOpen 1, the opening terms vanish, the chelicerae f_104204_ go to ∓0.16, and
        // fangR gains -0.35.
        this.chelR.f_104203_ = -bite * CHEL_OPEN * fang;
        this.chelL.f_104203_ = -bite * CHEL_OPEN * fang;
        this.chelR.f_104204_ = -fangOpen * CHEL_PINCH;
        this.chelL.f_104204_ = fangOpen * CHEL_PINCH;
        // Adds to the fang's existing f_104205_; the left fang uses the same terms with flipped
        // signs.
        this.fangR.f_104205_ = this.fangR.f_104205_ + bite * FANG_OPEN * fang - fangOpen * FANG_CLOSE;
        this.fangL.f_104205_ = this.fangL.f_104205_ - bite * FANG_OPEN * fang + fangOpen * FANG_CLOSE;
    }

    /**
     * Draws six parts in turn. The jaws, abdomen, eyes, legs and palps all hang under f_103493_,
     * so its single call draws them.
     */
    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer buffer, final int packedLight,
                        final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        this.f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Applies f_103493_ and then jaws, the same parent-then-child order as the part tree, then an
     * offset and two rotations. Each step applies relative to the ones before, so reordering them
     * changes the final position.
     */
    public void m_6002_(final HumanoidArm arm, final PoseStack poseStack) {
        this.f_103493_.m_104299_(poseStack);
        this.jaws.m_104299_(poseStack);
        poseStack.m_85837_(0.0D, 0.30D, -0.35D);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, the same part drawn first in m_7695_.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
