/*
 * Builds and animates a humanoid morph model: chitin plates, clawed hands, a pair of lower thorax
 * legs, four wings, antennae, head mandibles and a jointed abdomen. createBodyLayer defines the
 * part tree, the field initializers look those parts up by name, and m_6973_ poses them each frame
 * from the public state fields (flying, flyLean, bite, spray, dash, summon, sting). m_7695_ draws
 * the posed parts and redraws the wings with WINGS_TEXTURE, then adds ability coatings for the
 * entity stored in renderedEntity. The first-person methods reuse the same parts. They change arm
 * scale, part poses and mandible visibility, and those changes stay in place until the next
 * m_6973_ call resets them.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.api.morph.AutoAwakenedForms;
import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.models.morphs.SuzumeGreatAbdomen;
import com.garrezo.inomissing.morphs.mushisuzumebachi.SuzumebachiHeavyMorphInfo;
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
 * Modelo da forma Heavy da Suzumebachi: armadura quitinosa com garras nas mãos,
 * pernas baixas no tórax, asas, antenas, mandíbulas e ventre segmentado; usa o
 * ventre da forma Grande quando desperta.
 */
public class SuzumebachiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "suzumebachi_heavy"), "main");
    /**
     * Only the four wing parts are drawn with this texture, in m_7695_. The graft and first-person
     * extras use SuzumebachiHeavyMorphInfo.TEXTURE instead.
     */
    public static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/suzumebachi_heavy_wings.png");

    /**
     * A float copy of Math.PI, so the angle arithmetic below stays in float with no cast at each
     * use.
     */
    private static final float PI = (float) Math.PI;

    // ---- primeira pessoa / enxerto ----
    /** Escala do braço enxertado em primeira pessoa. */
    private static final float FP_UPPER = 2.35F;
    /**
     * renderGraftOn passes FP_UPPER, FP_FORE and FP_HAND to armWidth. The hand factor there is
     * FP_HAND / FP_FORE, so with equal values the hand stays at 1 while the upper arm and forearm
     * get 2.35.
     */
    private static final float FP_FORE = 2.35F;
    private static final float FP_HAND = 2.35F;
    /**
     * Ponta do ferrão em primeira pessoa: posição interpolada de FROM a TO,
     * com guinada, arfagem e escala.
     */
    private static final float FP_TIP_FROM_X = 0.95F, FP_TIP_FROM_Y = -0.55F, FP_TIP_FROM_Z = -0.85F;
    /**
     * renderFirstPersonExtras moves the stinger tip from these FROM values toward the TO values as
     * tipAmount goes from 0 to 1. In the right-hand view the X component is negated.
     */
    private static final float FP_TIP_TO_X = 0.58F, FP_TIP_TO_Y = -0.36F, FP_TIP_TO_Z = -0.95F;
    /**
     * Applied after the translation, in this order: yaw, then pitch, then a fixed half turn about
     * X, then the uniform scale.
     */
    private static final float FP_TIP_YAW = 1.15F, FP_TIP_PITCH = 0.15F, FP_TIP_SCALE = 0.45F;
    /** Mandíbulas em primeira pessoa: posição e escala. */
    private static final float FP_MAND_X = 0.22F, FP_MAND_Y = -0.30F, FP_MAND_Z = -0.42F;
    /**
     * Multiplied by biteEnv, so the first-person mandibles grow from nothing to 1.4 as the bite
     * envelope rises.
     */
    private static final float FP_MAND_SCALE = 1.4F;

    // ---- movimento ----
    private static final float LOW_SWING = 0.32F;
    /**
     * Peak value subtracted from both lower femur pitches during an attack. LOW_JAB_DELAY below
     * keeps the jab at zero for the first 12% of f_102608_.
     */
    private static final float LOW_JAB = 0.95F;
    private static final float LOW_JAB_DELAY = 0.12F;
    /**
     * Added only while flying, after the attack jab. The femur folds by +0.6 and the tibia by
     * -0.8.
     */
    private static final float LOW_FOLD_FEM = 0.6F;
    private static final float LOW_FOLD_TIB = -0.8F;
    /**
     * Abdomen pitch terms. ABD_REST is the grounded base, and walking, leg lift, attack and crouch
     * are added to it. ABD_FLY replaces the whole base in flight, and the CURL values are
     * per-segment pitches.
     */
    private static final float ABD_REST = -0.38F;
    private static final float ABD_CURL = -0.1F;
    private static final float ABD_WALK_LIFT = 0.45F;
    private static final float ABD_CROUCH_LIFT = 0.6F;
    private static final float ABD_FLY = -0.14F;
    private static final float ABD_FLY_CURL = -0.05F;
    private static final float ABD_SWAY = 0.12F;
    private static final float ABD_ATTACK_LIFT = 0.45F;
    /**
     * Antenna roll amplitude. The right antenna gets +sway and the left gets -sway, so the two
     * move in opposite directions.
     */
    private static final float ANT_SWAY = 0.07F;

    // ---- asas ----
    private static final float WING_FLAP = 3.4F;
    /**
     * Amplitude of the wing-blade flap around FORE_UNFOLD and HIND_UNFOLD. The hind wing uses the
     * same amplitude with a 0.7 phase lag.
     */
    private static final float WING_FLAP_AMP = 0.34F;
    private static final float WING_SWEEP = 0.05F;
    /**
     * This is an abdomen term: only the positive part of the higher leg pitch is scaled by 0.9 and
     * added to the abdomen base.
     */
    private static final float ABD_LEG_LIFT = 0.9F;
    /** Abertura das asas em repouso. */
    private static final float FORE_REST_OPEN = 2.3F, HIND_REST_OPEN = 2.3F;
    /**
     * Resting wings get this yaw. At 0, the breathing motion changes only blade opening, not
     * sweep.
     */
    private static final float REST_SWEEP = 0.0F;
    private static final float REST_BREATH = 0.05F;

    // ---- pose deitada em voo (flyLean) ----
    private static final float LIE_SPREAD_FORE = 1.45F, LIE_SPREAD_HIND = 1.20F, LIE_FLAP = 0.30F, LIE_SWEEP = -0.5F;
    /**
     * Abdomen pitch target while lying in flight. It is blended in by lean * (1 - s), so the side
     * pose takes priority over it.
     */
    private static final float ABD_LIE = -1.25F;
    private static final float LEG_LIE = 0.28F, LEG_LIE_SWAY = 0.06F;
    /** Peso do spray na pose lateral do ventre. */
    private static final float SPRAY_HOLD = 0.9F;

    // ---- pose lateral do ventre (sting/spray/dash) ----
    private static final float SIDE_PITCH = 0.9F, SIDE_YAW = -2.0F;
    /**
     * Offsets added to the abdomen pivot, scaled by the eased side-pose weight s. At s = 1 the
     * abdomen moves -5, -1.5 and +1.
     */
    private static final float SIDE_X = -5.0F, SIDE_Y = -1.5F, SIDE_Z = 1.0F;
    private static final float SIDE_SHRINK = 0.3F;
    /**
     * At full side pose, SIDE_ARM_X is the pitch target for f_102811_ and SIDE_LOW_X is added to
     * rightLow pitch. SIDE_ARM is added as roll to both.
     */
    private static final float SIDE_ARM = 0.8F, SIDE_ARM_X = -1.45F, SIDE_LOW_X = -1.2F;

    // ---- mordida: mandíbulas partem da cabeça ----
    private static final float BITE_NOD = 0.45F;
    /**
     * Right mandible yaw is MAND_CLOSED + MAND_OPEN * biteOpen, and the left uses the negated
     * value. Closed gives -0.2 and fully open gives 0.6.
     */
    private static final float MAND_CLOSED = -0.2F, MAND_OPEN = 0.8F;

    // ---- summon ----
    private static final float SUMMON_ARM_X = -2.7F;
    /**
     * Pitch target and added roll for f_102811_, both weighted by the summon raise factor.
     */
    private static final float SUMMON_ARM_Z = 0.25F;

    /**
     * Shared by flyPitch, posePlayer and m_6973_, so the morph head, the player model and outside
     * callers all tilt by the same 1.3 per unit of lean.
     */
    public static final float FLY_PITCH = 1.3F;
    public static final float FLY_PIVOT_Y = 7.0F;

    /** Abertura das asas em voo. */
    private static final float FORE_UNFOLD = 2.45F;
    /**
     * Blade openings while flying with no lean. Lean blends them toward LIE_SPREAD_FORE and
     * LIE_SPREAD_HIND.
     */
    private static final float HIND_UNFOLD = 2.05F;

    /** Pivôs das asas (lado direito; o esquerdo é espelhado em X). */
    private static final float FORE_FLY_X = -4.4F, FORE_FLY_Y = 4.0F, FORE_FLY_Z = 2.4F;
    /**
     * m_6973_ writes these as absolute wing pivots every call, replacing the pivots given in
     * createBodyLayer. The left wings use -X and add 0.1 to Z.
     */
    private static final float HIND_FLY_X = -4.4F, HIND_FLY_Y = 4.2F, HIND_FLY_Z = 2.42F;

    /**
     * Animation inputs written by outside code before m_6973_ runs. Each float is clamped to [0,
     * 1] where it is read, except flyLean, which is clamped through lean. flying switches the
     * abdomen, wing and lower-leg flight branches.
     */
    public boolean flying;
    public float flyLean;
    public float bite;
    public float spray;
    public float dash;
    public float summon;
    /**
     * Also clamped to [0, 1] at the start of m_6973_. It competes with spray and dash for the
     * side-pose weight.
     */
    public float sting;

    // ---- head ----
    private final ModelPart mask = f_102808_.m_171324_("mask");
    private final ModelPart rightAntenna = f_102808_.m_171324_("rightAntenna");
    private final ModelPart rightAntennaB = rightAntenna.m_171324_("rightAntennaB");
    private final ModelPart rightAntennaC = rightAntennaB.m_171324_("rightAntennaC");
    private final ModelPart leftAntenna = f_102808_.m_171324_("leftAntenna");
    private final ModelPart leftAntennaB = leftAntenna.m_171324_("leftAntennaB");
    private final ModelPart leftAntennaC = leftAntennaB.m_171324_("leftAntennaC");
    /** Mandíbulas: filhas da cabeça, visíveis só durante a mordida. */
    private final ModelPart rightMandible = f_102808_.m_171324_("rightMandible");
    /**
     * Besides biteEnv, renderFirstPersonExtras also sets f_104207_ on these to true. That value
     * stays until the next m_6973_ sets f_104207_ from showMand.
     */
    private final ModelPart leftMandible = f_102808_.m_171324_("leftMandible");

    // ---- body ----
    /** Placa peitoral e colar. */
    private final ModelPart plastron = f_102810_.m_171324_("plastron");
    private final ModelPart collar = f_102810_.m_171324_("collar");
    /** Pernas baixas do tórax: fêmur, tíbia e tarso com garras. */
    private final ModelPart rightLow = f_102810_.m_171324_("rightLow");
    /**
     * Femur, tibia and tarsus form a chain, so bending rightLow carries the tibia and the five
     * digits with it.
     */
    private final ModelPart rightLowTib = rightLow.m_171324_("rightLowTib");
    private final ModelPart rightLowTar = rightLowTib.m_171324_("rightLowTar");
    /**
     * Four fingers and a thumb hang from the tarsus, each with its claw as a child. No code poses
     * these; they keep the angles from createBodyLayer.
     */
    private final ModelPart rBF0 = rightLowTar.m_171324_("rBF0");
    private final ModelPart rBF0Claw = rBF0.m_171324_("rBF0Claw");
    private final ModelPart rBF1 = rightLowTar.m_171324_("rBF1");
    private final ModelPart rBF1Claw = rBF1.m_171324_("rBF1Claw");
    private final ModelPart rBF2 = rightLowTar.m_171324_("rBF2");
    private final ModelPart rBF2Claw = rBF2.m_171324_("rBF2Claw");
    private final ModelPart rBF3 = rightLowTar.m_171324_("rBF3");
    private final ModelPart rBF3Claw = rBF3.m_171324_("rBF3Claw");
    private final ModelPart rBThumb = rightLowTar.m_171324_("rBThumb");
    private final ModelPart rBThumbClaw = rBThumb.m_171324_("rBThumbClaw");
    /**
     * Each wing is an empty pivot part holding a flat blade. m_6973_ sets the pivot's position and
     * yaw and the blade's roll.
     */
    private final ModelPart rightForeWing = f_102810_.m_171324_("rightForeWing");
    private final ModelPart rightForeWingBlade = rightForeWing.m_171324_("rightForeWingBlade");
    private final ModelPart rightHindWing = f_102810_.m_171324_("rightHindWing");
    private final ModelPart rightHindWingBlade = rightHindWing.m_171324_("rightHindWingBlade");
    /**
     * Mirror of the right lower leg, with its own tibia, tarsus, digits and claws.
     */
    private final ModelPart leftLow = f_102810_.m_171324_("leftLow");
    private final ModelPart leftLowTib = leftLow.m_171324_("leftLowTib");
    private final ModelPart leftLowTar = leftLowTib.m_171324_("leftLowTar");
    private final ModelPart lBF0 = leftLowTar.m_171324_("lBF0");
    private final ModelPart lBF0Claw = lBF0.m_171324_("lBF0Claw");
    private final ModelPart lBF1 = leftLowTar.m_171324_("lBF1");
    private final ModelPart lBF1Claw = lBF1.m_171324_("lBF1Claw");
    private final ModelPart lBF2 = leftLowTar.m_171324_("lBF2");
    private final ModelPart lBF2Claw = lBF2.m_171324_("lBF2Claw");
    private final ModelPart lBF3 = leftLowTar.m_171324_("lBF3");
    private final ModelPart lBF3Claw = lBF3.m_171324_("lBF3Claw");
    private final ModelPart lBThumb = leftLowTar.m_171324_("lBThumb");
    private final ModelPart lBThumbClaw = lBThumb.m_171324_("lBThumbClaw");
    private final ModelPart leftForeWing = f_102810_.m_171324_("leftForeWing");
    private final ModelPart leftForeWingBlade = leftForeWing.m_171324_("leftForeWingBlade");
    private final ModelPart leftHindWing = f_102810_.m_171324_("leftHindWing");
    private final ModelPart leftHindWingBlade = leftHindWing.m_171324_("leftHindWingBlade");
    /** Ventre: base e quatro segmentos. */
    private final ModelPart abdomen = f_102810_.m_171324_("abdomen");
    /**
     * Each segment is the child of the one before, so curl adds up along the chain. On the ground
     * G4 sits at -0.06 - 0.1 * 3 = -0.36 relative to the abdomen base.
     */
    private final ModelPart abdomenG1 = abdomen.m_171324_("abdomenG1");
    private final ModelPart abdomenG2 = abdomenG1.m_171324_("abdomenG2");
    private final ModelPart abdomenG3 = abdomenG2.m_171324_("abdomenG3");
    private final ModelPart abdomenG4 = abdomenG3.m_171324_("abdomenG4");

    /** Ventre da forma Grande, usado quando desperta. */
    private final SuzumeGreatAbdomen great = new SuzumeGreatAbdomen(f_102810_, false);
    /** Escala das asas quando desperta. */
    private static final float AWAKENED_WINGS = 1.15F;
    /**
     * Result of great.pose in the last m_6973_ call. It selects the 1.15 wing-blade factor.
     */
    private boolean awakened;

    // ---- arms ----
    private final ModelPart rightPlate = f_102811_.m_171324_("rightPlate");
    /**
     * rAUpper and rAFore are both direct children of rightPlate, while rAHand is a child of
     * rAFore. So hand values in armWidth combine with forearm values, but not with upper-arm
     * values.
     */
    private final ModelPart rAUpper = rightPlate.m_171324_("rAUpper");
    private final ModelPart rAFore = rightPlate.m_171324_("rAFore");
    private final ModelPart rAHand = rAFore.m_171324_("rAHand");
    private final ModelPart rAF0 = rAHand.m_171324_("rAF0");
    private final ModelPart rAF0Claw = rAF0.m_171324_("rAF0Claw");
    private final ModelPart rAF1 = rAHand.m_171324_("rAF1");
    private final ModelPart rAF1Claw = rAF1.m_171324_("rAF1Claw");
    private final ModelPart rAF2 = rAHand.m_171324_("rAF2");
    private final ModelPart rAF2Claw = rAF2.m_171324_("rAF2Claw");
    private final ModelPart rAF3 = rAHand.m_171324_("rAF3");
    private final ModelPart rAF3Claw = rAF3.m_171324_("rAF3Claw");
    private final ModelPart rAThumb = rAHand.m_171324_("rAThumb");
    private final ModelPart rAThumbClaw = rAThumb.m_171324_("rAThumbClaw");
    /**
     * Left-arm mirror of the right plate chain.
     */
    private final ModelPart leftPlate = f_102812_.m_171324_("leftPlate");
    private final ModelPart lAUpper = leftPlate.m_171324_("lAUpper");
    private final ModelPart lAFore = leftPlate.m_171324_("lAFore");
    private final ModelPart lAHand = lAFore.m_171324_("lAHand");
    private final ModelPart lAF0 = lAHand.m_171324_("lAF0");
    private final ModelPart lAF0Claw = lAF0.m_171324_("lAF0Claw");
    private final ModelPart lAF1 = lAHand.m_171324_("lAF1");
    private final ModelPart lAF1Claw = lAF1.m_171324_("lAF1Claw");
    private final ModelPart lAF2 = lAHand.m_171324_("lAF2");
    private final ModelPart lAF2Claw = lAF2.m_171324_("lAF2Claw");
    private final ModelPart lAF3 = lAHand.m_171324_("lAF3");
    private final ModelPart lAF3Claw = lAF3.m_171324_("lAF3Claw");
    private final ModelPart lAThumb = lAHand.m_171324_("lAThumb");
    private final ModelPart lAThumbClaw = lAThumb.m_171324_("lAThumbClaw");

    // ---- legs ----
    private final ModelPart rightShank = f_102813_.m_171324_("rightShank");
    /**
     * Single shank part under each leg. No code in this class poses it.
     */
    private final ModelPart leftShank = f_102814_.m_171324_("leftShank");

    /**
     * Set by m_6973_ and read by m_7695_ for the coatings. When it is null, for example if m_7695_
     * runs before any m_6973_, the coatings are skipped.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * The field initializers above run right after super(part) returns, so they depend on
     * f_102808_ and the other inherited parts already being in place.
     */
    public SuzumebachiHeavyModel(ModelPart part) {
        super(part);
    }

    /**
     * Starts from HumanoidModel.m_170681_ and adds head, body, arms and legs. Head and body get no
     * cubes of their own, so their children here carry all of their geometry. The UVs refer to a
     * 128 by 128 texture.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // ---- cabeça: máscara, antenas e mandíbulas ----
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // A thin plate at the top of the head. Nothing moves it.
        head.m_171599_("mask", CubeListBuilder.m_171558_().m_171514_(9, 77).m_171488_(-2.25F, -9.0F, -3.5F, 4.5F, 1.1F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Three-segment antenna. Each segment is the child of the one before, with a pivot at the
        // previous segment's length (3.5882, then 2.9475), so the roll m_6973_ adds at the base
        // swings the whole antenna.
        head.m_171599_("rightAntenna", CubeListBuilder.m_171558_().m_171514_(95, 85).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.25F, -7.75F, -2.5F, -3.0718F, 0.0321F, -0.4302F)).m_171599_("rightAntennaB",
                        CubeListBuilder.m_171558_().m_171514_(99, 85).m_171488_(-0.45F, -0.3F, -0.45F, 0.9F, 3.55F, 0.9F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 3.5882F, 0.0F, 0.1985F, -0.1445F, 0.19F)).m_171599_("rightAntennaC",
                                CubeListBuilder.m_171558_().m_171514_(70, 91).m_171488_(-0.4F, -0.25F, -0.4F, 0.8F, 3.0F, 0.8F, new CubeDeformation(0.0F)),
                                PartPose.m_171423_(0.0F, 2.9475F, 0.0F, 0.8501F, -0.2063F, -0.4577F));
        // Mirror of the right antenna: X and the yaw and roll angles change sign, while pitch
        // stays the same.
        head.m_171599_("leftAntenna", CubeListBuilder.m_171558_().m_171514_(103, 85).m_171488_(-0.45F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.25F, -7.75F, -2.5F, -3.0718F, -0.0321F, 0.4302F)).m_171599_("leftAntennaB",
                        CubeListBuilder.m_171558_().m_171514_(107, 85).m_171488_(-0.45F, -0.3F, -0.45F, 0.9F, 3.55F, 0.9F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 3.5882F, -0.0F, 0.1985F, 0.1445F, -0.19F)).m_171599_("leftAntennaC",
                                CubeListBuilder.m_171558_().m_171514_(74, 91).m_171488_(-0.4F, -0.25F, -0.4F, 0.8F, 3.0F, 0.8F, new CubeDeformation(0.0F)),
                                PartPose.m_171423_(-0.0F, 2.9475F, 0.0F, 0.8501F, 0.2063F, 0.4577F));

        // mandíbulas (filhas da cabeça)
        head.m_171599_("rightMandible", CubeListBuilder.m_171558_()
                .m_171514_(19, 91).m_171488_(-0.75F, -0.5F, -2.6F, 1.5F, 1.0F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(102, 91).m_171488_(0.3F, -0.35F, -4.0F, 1.9F, 0.7F, 1.55F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.5F, -1.25F, -3.0F));
        // Mirrored jaw, 3.5 to the other side. Its tip cube spans -2.2 to -0.3 where the right one
        // spans 0.3 to 2.2, so the tips point toward each other.
        head.m_171599_("leftMandible", CubeListBuilder.m_171558_()
                .m_171514_(28, 91).m_171488_(-0.75F, -0.5F, -2.6F, 1.5F, 1.0F, 2.6F, new CubeDeformation(0.0F))
                .m_171514_(109, 91).m_171488_(-2.2F, -0.35F, -4.0F, 1.9F, 0.7F, 1.55F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.5F, -1.25F, -3.0F));

        // ---- corpo ----
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // placa peitoral: dois blocos
        body.m_171599_("plastron", CubeListBuilder.m_171558_().m_171514_(10, 63).m_171488_(-4.5F, 0.75F, -3.12F, 9.0F, 6.75F, 5.42F, new CubeDeformation(0.0F))
                .m_171514_(67, 63).m_171488_(-4.3F, 7.5F, -2.8F, 8.6F, 4.0F, 5.15F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // colar
        body.m_171599_("collar", CubeListBuilder.m_171558_()
                .m_171514_(64, 77).m_171488_(-5.2F, -1.25F, -1.9F, 10.4F, 2.25F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(92, 77).m_171488_(-3.9F, -1.0F, -3.625F, 7.8F, 3.0F, 2.125F, new CubeDeformation(0.0F))
                .m_171514_(0, 91).m_171488_(-3.75F, -1.0F, 1.3F, 7.5F, 1.9F, 1.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // perna baixa direita: fêmur, tíbia, tarso e dedos com garras
        PartDefinition rightLow = body.m_171599_("rightLow", CubeListBuilder.m_171558_().m_171514_(28, 77).m_171488_(-1.87F, -1.25F, -1.25F, 2.5F, 3.75F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, 5.0F, -2.25F, -0.5236F, 0.0F, 0.7854F));
        // The tibia pivots at 2.5, near the femur's lower end, and is angled -0.8727 pitch and
        // 0.3491 yaw. The attack and flight code adds to this pitch.
        PartDefinition rightLowTib = rightLow.m_171599_("rightLowTib", CubeListBuilder.m_171558_().m_171514_(48, 77).m_171488_(-0.85F, -1.1F, -0.85F, 1.9F, 4.4F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.62F, 2.5F, 0.0F, -0.8727F, 0.3491F, 0.0F));
        // The tarsus is turned -1.5708 about Y, so the digit rows, which all sit at z 0.465 in its
        // space, face sideways relative to the tibia.
        PartDefinition rightLowTar = rightLowTib.m_171599_("rightLowTar", CubeListBuilder.m_171558_().m_171514_(37, 91).m_171488_(-1.0F, -0.1F, -1.0F, 2.2F, 1.4F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        // The four digits sit at x -0.8137, -0.2712, 0.2712 and 0.8137, all pitched -0.8378. The
        // outer two are shorter, with 1.5 and 1.25 segments and claw pivots at 1.085 and 0.93.
        rightLowTar.m_171599_("rBF0", CubeListBuilder.m_171558_().m_171514_(32, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("rBF0Claw",
                        CubeListBuilder.m_171558_().m_171514_(34, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.085F, 0.0F));
        rightLowTar.m_171599_("rBF1", CubeListBuilder.m_171558_().m_171514_(36, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("rBF1Claw",
                        CubeListBuilder.m_171558_().m_171514_(24, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.24F, 0.0F));
        rightLowTar.m_171599_("rBF2", CubeListBuilder.m_171558_().m_171514_(38, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("rBF2Claw",
                        CubeListBuilder.m_171558_().m_171514_(26, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.24F, 0.0F));
        rightLowTar.m_171599_("rBF3", CubeListBuilder.m_171558_().m_171514_(40, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("rBF3Claw",
                        CubeListBuilder.m_171558_().m_171514_(42, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.93F, 0.0F));
        // The thumb sits lower and further in at -0.93. It is rolled 0.5236 and its claw is
        // pitched back by 0.5236.
        rightLowTar.m_171599_("rBThumb", CubeListBuilder.m_171558_().m_171514_(44, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.93F, 0.545F, -0.93F, -0.4887F, 0.0F, 0.5236F)).m_171599_("rBThumbClaw",
                        CubeListBuilder.m_171558_().m_171514_(46, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.2F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 0.775F, 0.0F, 0.5236F, 0.0F, 0.0F));

        // asas direitas (anterior e posterior)
        PartDefinition rightForeWing = body.m_171599_("rightForeWing", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 3.3F, 2.9F, -1.0F, 0.0F, 0.0F));

        // The blade has zero depth, so it is a flat quad. It spans -7 to 0 in X and 0 to 16 in Y,
        // hanging from the pivot.
        rightForeWing.m_171599_("rightForeWingBlade",
                CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-7.0F, 0.0F, 0.0F, 7.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rightHindWing = body.m_171599_("rightHindWing", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F, 3.8F, 2.7F, -0.9F, 0.0F, 0.0F));

        // A smaller flat hind blade, 5 by 11.5, at its own UV.
        rightHindWing.m_171599_("rightHindWingBlade",
                CubeListBuilder.m_171558_().m_171514_(89, 32).m_171488_(-5.0F, 0.0F, 0.0F, 5.0F, 11.5F, 0.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirror of rightLow: the femur cube is shifted to -0.63 and the pivot is at +4, with the
        // roll sign flipped.
        PartDefinition leftLow = body.m_171599_("leftLow", CubeListBuilder.m_171558_().m_171514_(38, 77).m_171488_(-0.63F, -1.25F, -1.25F, 2.5F, 3.75F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, 5.0F, -2.25F, -0.5236F, 0.0F, -0.7854F));
        PartDefinition leftLowTib = leftLow.m_171599_("leftLowTib", CubeListBuilder.m_171558_().m_171514_(56, 77).m_171488_(-1.05F, -1.1F, -0.85F, 1.9F, 4.4F, 1.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.62F, 2.5F, 0.0F, -0.8727F, -0.3491F, 0.0F));
        PartDefinition leftLowTar = leftLowTib.m_171599_("leftLowTar", CubeListBuilder.m_171558_().m_171514_(46, 91).m_171488_(-1.2F, -0.1F, -1.0F, 2.2F, 1.4F, 2.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 3.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        leftLowTar.m_171599_("lBF0", CubeListBuilder.m_171558_().m_171514_(48, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("lBF0Claw",
                        CubeListBuilder.m_171558_().m_171514_(50, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 1.085F, 0.0F));
        leftLowTar.m_171599_("lBF1", CubeListBuilder.m_171558_().m_171514_(52, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("lBF1Claw",
                        CubeListBuilder.m_171558_().m_171514_(28, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 1.24F, 0.0F));
        leftLowTar.m_171599_("lBF2", CubeListBuilder.m_171558_().m_171514_(54, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.2712F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("lBF2Claw",
                        CubeListBuilder.m_171558_().m_171514_(30, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.7F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 1.24F, 0.0F));
        leftLowTar.m_171599_("lBF3", CubeListBuilder.m_171558_().m_171514_(56, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8137F, 1.165F, 0.465F, -0.8378F, 0.0F, 0.0F)).m_171599_("lBF3Claw",
                        CubeListBuilder.m_171558_().m_171514_(58, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.45F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 0.93F, 0.0F));
        leftLowTar.m_171599_("lBThumb", CubeListBuilder.m_171558_().m_171514_(60, 95).m_171488_(-0.25F, -0.25F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.93F, 0.545F, -0.93F, -0.4887F, 0.0F, -0.5236F)).m_171599_("lBThumbClaw",
                        CubeListBuilder.m_171558_().m_171514_(62, 95).m_171488_(-0.2F, -0.2F, -0.2F, 0.4F, 1.2F, 0.4F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.0F, 0.775F, 0.0F, 0.5236F, 0.0F, 0.0F));
        PartDefinition leftForeWing = body.m_171599_("leftForeWing", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 3.3F, 3.0F, -1.0F, 0.0F, 0.0F));
        // Uses the same UV as the right fore blade, with the extra m_171480_ and m_171555_(false)
        // calls. The cube spans 0 to 7 instead of -7 to 0, so the blade extends outward on the +X
        // side.
        leftForeWing.m_171599_("leftForeWingBlade", CubeListBuilder.m_171558_().m_171514_(75, 0).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 7.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        PartDefinition leftHindWing = body.m_171599_("leftHindWing", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F, 3.8F, 2.8F, -0.9F, 0.0F, 0.0F));
        // Same pattern as the left fore blade, using the hind UV at (89, 32).
        leftHindWing.m_171599_("leftHindWingBlade", CubeListBuilder.m_171558_().m_171514_(89, 32).m_171480_().m_171488_(0.0F, 0.0F, 0.0F, 5.0F, 11.5F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        // partes do ventre da forma Grande
        SuzumeGreatAbdomen.add(body, false);

        // ---- ventre: base + quatro segmentos ----
        PartDefinition abdomen = body.m_171599_("abdomen", CubeListBuilder.m_171558_().m_171514_(86, 85).m_171488_(-1.25F, -1.25F, 0.0F, 2.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.25F, 2.0F, -0.5585F, 0.0F, 0.0F));

        // Abdomen segments are chained and pushed back by 1.8, 3.8, 4.3 and 4.3. The call just
        // above adds the great-form parts with the same false flag the great field passes to
        // SuzumeGreatAbdomen.
        PartDefinition g1 = abdomen.m_171599_("abdomenG1", CubeListBuilder.m_171558_().m_171514_(81, 44).m_171488_(-6.3F, -5.7F, -0.3F, 12.6F, 11.4F, 4.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 1.8F));
        PartDefinition g2 = g1.m_171599_("abdomenG2", CubeListBuilder.m_171558_().m_171514_(0, 44).m_171488_(-7.5F, -6.8F, -0.6F, 15.0F, 13.6F, 5.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.8F));
        PartDefinition g3 = g2.m_171599_("abdomenG3", CubeListBuilder.m_171558_().m_171514_(41, 44).m_171488_(-7.35F, -6.65F, -0.6F, 14.7F, 13.3F, 5.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.3F));
        // último segmento e ferrão
        g3.m_171599_("abdomenG4", CubeListBuilder.m_171558_()
                .m_171514_(39, 63).m_171488_(-5.2F, -4.7F, -0.6F, 10.4F, 9.4F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(55, 91).m_171488_(-0.8F, -0.8F, 2.8F, 1.6F, 1.6F, 2.4F, new CubeDeformation(0.0F))
                .m_171514_(63, 91).m_171488_(-0.4F, -0.4F, 5.0F, 0.8F, 0.8F, 2.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.3F));

        // ---- braços: braço, antebraço e mão com garras ----
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // An empty plate part under each arm. Upper arm and forearm hang from it side by side,
        // each moved 1 outward.
        PartDefinition rightPlate = rightArm.m_171599_("rightPlate", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rightPlate.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(38, 85).m_171488_(-1.5F, -2.0F, -1.5F, 3.0F, 1.7F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(95, 63).m_171488_(-1.2F, -0.5F, -1.2F, 2.4F, 4.7F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        PartDefinition rAFore = rightPlate.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(115, 63).m_171488_(-1.1F, 4.0F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(64, 95).m_171488_(-2.75F, 5.25F, -0.25F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(74, 95).m_171488_(-2.5F, 6.75F, -0.25F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // The hand is turned -1.5708 about Y, so its finger row, at z 0.75 in its space, faces
        // sideways. The left hand uses +1.5708.
        PartDefinition rAHand = rAFore.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(50, 85).m_171488_(-1.4F, 9.0F, -1.4F, 2.8F, 2.0F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(116, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF0Claw",
                        CubeListBuilder.m_171558_().m_171514_(119, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.35F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(78, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF1Claw",
                        CubeListBuilder.m_171558_().m_171514_(81, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(84, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF2Claw",
                        CubeListBuilder.m_171558_().m_171514_(87, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        rAHand.m_171599_("rAF3", CubeListBuilder.m_171558_().m_171514_(122, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("rAF3Claw",
                        CubeListBuilder.m_171558_().m_171514_(125, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.1F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        rAHand.m_171599_("rAThumb", CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-0.375F, -0.6F, -0.375F, 0.75F, 2.1F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F)).m_171599_("rAThumbClaw",
                        CubeListBuilder.m_171558_().m_171514_(3, 95).m_171488_(-0.25F, -0.1F, -0.28F, 0.5F, 1.85F, 0.56F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // Left-arm mirror: the pivot is at +5, the plates are moved +1, and the forearm spurs sit
        // at +1.0.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition leftPlate = leftArm.m_171599_("leftPlate", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.0F, 0.0F, 0.0F));
        leftPlate.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(62, 85).m_171488_(-1.5F, -2.0F, -1.5F, 3.0F, 1.7F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(105, 63).m_171488_(-1.2F, -0.5F, -1.2F, 2.4F, 4.7F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAFore = leftPlate.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(0, 77).m_171488_(-1.1F, 4.0F, -1.1F, 2.2F, 5.2F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(69, 95).m_171488_(1.0F, 5.25F, -0.25F, 1.75F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 95).m_171488_(1.0F, 6.75F, -0.25F, 1.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lAHand = lAFore.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(74, 85).m_171488_(-1.4F, 9.0F, -1.4F, 2.8F, 2.0F, 2.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(6, 95).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.25F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF0Claw",
                        CubeListBuilder.m_171558_().m_171514_(9, 95).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.35F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 1.75F, 0.0F));
        lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(90, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF1Claw",
                        CubeListBuilder.m_171558_().m_171514_(93, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 2.0F, 0.0F));
        lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(96, 91).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF2Claw",
                        CubeListBuilder.m_171558_().m_171514_(99, 91).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.6F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 2.0F, 0.0F));
        lAHand.m_171599_("lAF3", CubeListBuilder.m_171558_().m_171514_(12, 95).m_171488_(-0.375F, -0.25F, -0.375F, 0.75F, 2.0F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F)).m_171599_("lAF3Claw",
                        CubeListBuilder.m_171558_().m_171514_(15, 95).m_171488_(-0.28F, -0.1F, -0.3F, 0.56F, 2.1F, 0.6F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-0.0F, 1.5F, 0.0F));
        lAHand.m_171599_("lAThumb", CubeListBuilder.m_171558_().m_171514_(18, 95).m_171488_(-0.375F, -0.6F, -0.375F, 0.75F, 2.1F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F)).m_171599_("lAThumbClaw",
                        CubeListBuilder.m_171558_().m_171514_(21, 95).m_171488_(-0.25F, -0.1F, -0.28F, 0.5F, 1.85F, 0.56F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));

        // ---- pernas ----
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // The shank, top ring, foot and two small spurs all sit in one part under right_leg, so
        // the whole leg moves as one piece.
        rightLeg.m_171599_("rightShank", CubeListBuilder.m_171558_().m_171514_(115, 44).m_171488_(-1.2F, -0.3F, -1.2F, 2.4F, 11.5F, 2.4F, new CubeDeformation(0.0F)) // canela
                .m_171514_(14, 85).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 2.1F, 3.0F, new CubeDeformation(0.0F)) // anel superior
                .m_171514_(112, 77).m_171488_(-1.0F, 11.0F, -3.5F, 2.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)) // pé
                .m_171514_(82, 95).m_171488_(-1.75F, 7.0F, -0.25F, 0.65F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(85, 95).m_171488_(-1.75F, 8.75F, -0.25F, 0.65F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        leftLeg.m_171599_("leftShank", CubeListBuilder.m_171558_().m_171514_(0, 63).m_171488_(-1.2F, -0.3F, -1.2F, 2.4F, 11.5F, 2.4F, new CubeDeformation(0.0F)) // canela
                .m_171514_(26, 85).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 2.1F, 3.0F, new CubeDeformation(0.0F)) // anel superior
                .m_171514_(0, 85).m_171488_(-1.0F, 11.0F, -3.5F, 2.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)) // pé
                .m_171514_(88, 95).m_171488_(1.1F, 7.0F, -0.25F, 0.65F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(91, 95).m_171488_(1.1F, 8.75F, -0.25F, 0.65F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The texture size must match the UV layout above. Changing it without moving the UVs
        // shifts every cube's texture.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Poses every part for one frame. Later blends read earlier results, so the order matters. The
     * side-pose weight s is computed from sting, spray and dash, and it then limits the lying
     * abdomen. The leg blend overrides the side-pose leg scaling, and summon is applied after the
     * side-pose arm.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float tick, float head, float headPitch) {
        // Saved for m_7695_, which has no entity parameter of its own.
        this.renderedEntity = entity;
        // The many += steps below add to whatever values this reset and the super call leave on
        // the parts.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, tick, head, headPitch);
        // Restores arm scale 1 after renderGraftOn may have set 2.35. Until this call, a graft's
        // scale stays on the third-person arm.
        armWidth(1f, 1f, 1f);

        // Clamped once here. It feeds only the side-pose weight t.
        float sting = Math.max(0f, Math.min(1f, this.sting));

        // antenas balançando
        float sway = Mth.m_14031_(tick * 0.19F) * ANT_SWAY;
        rightAntenna.f_104205_ += sway;
        leftAntenna.f_104205_ -= sway;

        // passada alternada + bote no ataque
        float walk = Math.min(1f, limbSwingAmount);
        float gaitSwing = Mth.m_14031_(limbSwing * 0.6662F) * LOW_SWING * limbSwingAmount;
        // No jab while f_102608_ is below 0.12. After that, the fraction (f_102608_ - 0.12) / 0.88
        // is clamped to [0, 1] and multiplied by PI. For example, 0.56 gives 0.5, which becomes PI
        // * 0.5 before Mth.m_14031_ and the 0.95 factor.
        float attack = f_102608_ < LOW_JAB_DELAY ? 0F : Mth.m_14031_(Math.max(0f, Math.min(1f, (f_102608_ - LOW_JAB_DELAY) / (1f - LOW_JAB_DELAY))) * PI) * LOW_JAB;
        // The gait swing has opposite signs on the two sides, while the jab is subtracted from
        // both, so both lower legs strike together.
        rightLow.f_104203_ += gaitSwing - attack;
        leftLow.f_104203_ += -gaitSwing - attack;

        // tíbia dobra com o bote
        rightLowTib.f_104203_ += attack * 0.9F;
        leftLowTib.f_104203_ += attack * 0.9F;

        // ventre: sobe ao andar, com as pernas e no ataque; voo e agachar ajustam
        float ctrlLift = Math.max(f_102813_.f_104203_, f_102814_.f_104203_);
        // Example: full walk adds 0.45 to the -0.38 rest. A positive leg pitch of 0.5 adds another
        // 0.45, since 0.5 * 0.9 = 0.45.
        float base = ABD_REST + walk * ABD_WALK_LIFT + Math.max(0f, ctrlLift) * ABD_LEG_LIFT + Mth.m_14031_(f_102608_ * PI) * ABD_ATTACK_LIFT;
        float curl = ABD_CURL; // segmentos recolhidos em bloco
        // Flying replaces the base entirely, so the walk, leg and attack lifts are dropped. The
        // crouch lift on the next line is added afterward and still applies in flight.
        if (flying) { base = ABD_FLY; curl = ABD_FLY_CURL; }
        if (entity.m_6047_()) base += ABD_CROUCH_LIFT;

        // sting, spray e dash levam o ventre à pose lateral, com transição suave
        float stingPx = Math.max(0f, Math.min(1f, this.spray)) * SPRAY_HOLD;
        float dash = Math.max(0f, Math.min(1f, this.dash));
        float t = Math.max(sting, Math.max(stingPx, dash));
        // Smooth easing of t. For t = 0.5, s = 0.5. For t = 0.9, the spray maximum, s = 0.81 * 1.2
        // = 0.972. For t = 0.25, s = 0.15625.
        float s = t * t * (3f - 2f * t);
        abdomen.f_104203_ = base + SIDE_PITCH * s;
        // The walk sway fades out by (1 - s) while the side yaw fades in. At s = 1 the yaw is
        // exactly -2.0.
        abdomen.f_104204_ = Mth.m_14031_(limbSwing * 0.6662F) * ABD_SWAY * walk * (1f - s) + SIDE_YAW * s;
        abdomen.f_104200_ += SIDE_X * s;
        abdomen.f_104201_ += SIDE_Y * s;
        abdomen.f_104202_ += SIDE_Z * s;
        // At s = 1 the abdomen's f_233553_, f_233554_ and f_233555_ become 0.7. At s = 0 they are
        // 1.
        float shrink = 1f - SIDE_SHRINK * s;
        abdomen.f_233553_ = shrink; abdomen.f_233554_ = shrink; abdomen.f_233555_ = shrink;
        // segmentos curvam juntos
        abdomenG1.f_104203_ = curl * 0.6f;
        abdomenG2.f_104203_ = curl;
        abdomenG3.f_104203_ = curl;
        abdomenG4.f_104203_ = curl;

        // ---- pose lateral: braço e perna baixa direitos acompanham, pernas endireitam ----
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - s) + SIDE_ARM_X * s;
        f_102811_.f_104205_ += SIDE_ARM * s;
        rightLow.f_104205_ += SIDE_ARM * s;
        rightLow.f_104203_ += SIDE_LOW_X * s;
        // The main legs lose their pitch as the side pose grows. The leg blend further down can
        // still override this when lean or dash is set.
        f_102813_.f_104203_ *= (1f - s);
        f_102814_.f_104203_ *= (1f - s);

        // ---- asas: repouso, batida em voo, abertas quando deitada ----
        float lean = Math.max(0f, Math.min(1f, flyLean));
        float keep = 1f - lean;
        // repouso: respiração leve
        float breathe = Mth.m_14031_(tick * 0.08F) * REST_BREATH;
        float foreBlade = FORE_REST_OPEN + breathe;
        float hindBlade = HIND_REST_OPEN + breathe;
        float bladeSweep = REST_SWEEP;
        float foreExtra = 0F, hindExtra = 0F;
        // The hind beat lags the fore beat by 0.7 in phase. At lean = 1 the two beats drop out,
        // leaving fixed spreads of 1.45 and 1.2, a -0.5 sweep and a small LIE_FLAP motion in
        // foreExtra and hindExtra.
        if (flying) {
            float beat = Mth.m_14031_(tick * WING_FLAP) * WING_FLAP_AMP;
            float beatH = Mth.m_14031_(tick * WING_FLAP - 0.7F) * WING_FLAP_AMP;
            float beatRate = Mth.m_14089_(tick * WING_FLAP);
            foreBlade = (FORE_UNFOLD + beat) * keep + LIE_SPREAD_FORE * lean;
            hindBlade = (HIND_UNFOLD + beatH) * keep + LIE_SPREAD_HIND * lean;
            bladeSweep = beatRate * WING_SWEEP * keep + LIE_SWEEP * lean;
            foreExtra = Mth.m_14031_(tick * WING_FLAP) * LIE_FLAP * lean;
            hindExtra = Mth.m_14031_(tick * WING_FLAP - 0.7F) * LIE_FLAP * lean;
            // pernas baixas recolhidas em voo
            rightLow.f_104203_ += LOW_FOLD_FEM;
            leftLow.f_104203_ += LOW_FOLD_FEM;
            rightLowTib.f_104203_ += LOW_FOLD_TIB;
            leftLowTib.f_104203_ += LOW_FOLD_TIB;
        }
        // pivôs das asas
        rightForeWing.f_104200_ = FORE_FLY_X; rightForeWing.f_104201_ = FORE_FLY_Y; rightForeWing.f_104202_ = FORE_FLY_Z;
        leftForeWing.f_104200_ = -FORE_FLY_X; leftForeWing.f_104201_ = FORE_FLY_Y; leftForeWing.f_104202_ = FORE_FLY_Z + 0.1F;
        rightHindWing.f_104200_ = HIND_FLY_X; rightHindWing.f_104201_ = HIND_FLY_Y; rightHindWing.f_104202_ = HIND_FLY_Z;
        leftHindWing.f_104200_ = -HIND_FLY_X; leftHindWing.f_104201_ = HIND_FLY_Y; leftHindWing.f_104202_ = HIND_FLY_Z + 0.1F;
        // Left wings receive the negated sweep, so both sides sweep symmetrically.
        rightForeWing.f_104204_ = bladeSweep + foreExtra;
        leftForeWing.f_104204_ = -bladeSweep - foreExtra;
        rightHindWing.f_104204_ = bladeSweep + hindExtra;
        leftHindWing.f_104204_ = -bladeSweep - hindExtra;
        // abertura das lâminas
        rightForeWingBlade.f_104205_ = foreBlade; leftForeWingBlade.f_104205_ = -foreBlade;
        rightHindWingBlade.f_104205_ = hindBlade; leftHindWingBlade.f_104205_ = -hindBlade;

        // ---- pernas: deitada em voo ou no dash ----
        float engaged = Math.max(lean, dash);
        float rest = 1f - engaged;
        f_102813_.f_104203_ = f_102813_.f_104203_ * rest + (LEG_LIE + Mth.m_14031_(tick * 0.3F) * LEG_LIE_SWAY) * engaged;
        f_102814_.f_104203_ = f_102814_.f_104203_ * rest + (LEG_LIE - Mth.m_14031_(tick * 0.3F) * LEG_LIE_SWAY) * engaged;
        f_102813_.f_104205_ *= rest;                  // sem abdução
        f_102814_.f_104205_ *= rest;

        // ---- ventre deitado e inclinação da cabeça ----
        float flyEnter = lean * (1f - s);
        abdomen.f_104203_ = abdomen.f_104203_ * (1f - flyEnter) + ABD_LIE * flyEnter;
        // Dash also tilts the head back by 1.3 times its value. flyPitch and posePlayer use only
        // lean.
        f_102808_.f_104203_ -= FLY_PITCH * engaged;

        // ---- mordida: aceno da cabeça, mandíbulas surgem e abrem ----
        float bite = Math.max(0f, Math.min(1f, this.bite));
        // The envelope ramps up over bite 0 to 0.15 and down over 0.7 to 1. For example, bite
        // 0.075 gives 0.5, 0.5 gives 1, and 0.85 gives 0.15 / 0.3 = 0.5.
        float biteEnv = Math.min(1f, bite / 0.15F) * Math.max(0f, Math.min(1f, (1f - bite) / 0.3F));
        // The opening is non-zero only while bite is below 0.43. Bite 0.1 gives 0.4, bite 0.39
        // gives 0.04 / 0.08 = 0.5, and 0.43 or above gives 0.
        float biteOpen = Math.min(1f, bite / 0.25F) * Math.max(0f, Math.min(1f, (0.43F - bite) / 0.08F));
        // Reaches 1 at bite 0.6 and then stays there, so the nod input stops changing for the rest
        // of the bite.
        float biteBlend = Math.min(1f, bite / 0.6F);
        float impact = Mth.m_14031_(biteBlend * PI);
        f_102808_.f_104203_ += BITE_NOD * impact;

        // The small threshold hides the mandibles once the envelope has nearly collapsed, instead
        // of drawing them at near-zero size.
        boolean showMand = biteEnv > 0.01F;
        rightMandible.f_104207_ = showMand;
        leftMandible.f_104207_ = showMand;
        // All three f_23355x values track the envelope, so the mandibles grow out of the head and
        // shrink back into it.
        rightMandible.f_233553_ = biteEnv; rightMandible.f_233554_ = biteEnv; rightMandible.f_233555_ = biteEnv;
        leftMandible.f_233553_ = biteEnv; leftMandible.f_233554_ = biteEnv; leftMandible.f_233555_ = biteEnv;
        rightMandible.f_104204_ = MAND_CLOSED + MAND_OPEN * biteOpen;
        leftMandible.f_104204_ = -MAND_CLOSED - MAND_OPEN * biteOpen;

        // ---- summon: braço direito ergue ----
        float summon = Math.max(0f, Math.min(1f, this.summon));
        // Stays 1 until summon passes 0.65, then falls to 0 at summon 1. For example, summon 0.8
        // gives 0.2 / 0.35 = 0.571.
        float summonT = Math.max(0f, Math.min(1f, (1f - summon) / 0.35F));
        float raise = Mth.m_14031_(Math.min(1f, summon / 0.4F) * PI * 0.5F) * summonT;
        // Applied after the side pose, so as raise grows the summon pitch replaces the side-pose
        // arm pitch.
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - raise) + SUMMON_ARM_X * raise;
        f_102811_.f_104205_ += SUMMON_ARM_Z * raise;
        // great receives the abdomen chain and the side weight s. Its boolean result is stored for
        // the wing scaling below and is not read anywhere else in this class.
        awakened = great.pose(entity, new ModelPart[]{abdomen, abdomenG1, abdomenG2, abdomenG3, abdomenG4}, s);
        // asas maiores quando desperta
        for (ModelPart blade : new ModelPart[]{rightForeWingBlade, leftForeWingBlade, rightHindWingBlade, leftHindWingBlade}) {
            // Only f_233553_ and f_233555_ are changed. f_233554_ on the blades is left as it was.
            blade.f_233553_ = awakened ? AWAKENED_WINGS : 1f; blade.f_233555_ = awakened ? AWAKENED_WINGS : 1f;
        }
    }

    /**
     * Sets f_233553_ and f_233555_ on the upper arm to sx and on the forearm to sy, and on the
     * hand to sz / sy, so sy must not be 0. The two calls in this class, (1, 1, 1) and (2.35,
     * 2.35, 2.35), both give a hand value of 1.
     */
    private void armWidth(float sx, float sy, float sz) {
        rAUpper.f_233553_ = sx; rAUpper.f_233555_ = sx;
        lAUpper.f_233553_ = sx; lAUpper.f_233555_ = sx;
        rAFore.f_233553_ = sy; rAFore.f_233555_ = sy;
        lAFore.f_233553_ = sy; lAFore.f_233555_ = sy;
        rAHand.f_233553_ = sz / sy; rAHand.f_233555_ = sz / sy;
        lAHand.f_233553_ = sz / sy; lAHand.f_233555_ = sz / sy;
    }

    /** Inclinação do corpo em voo conforme flyLean. */
    public static float flyPitch(float flyLean) {
        // Example: flyLean 0.5 gives 0.65. Values outside [0, 1] are clamped first, so the result
        // stays between 0 and 1.3.
        return FLY_PITCH * Math.max(0f, Math.min(1f, flyLean));
    }

    /**
     * Aplica ao modelo do jogador a inclinação de voo e o aceno da mordida na
     * cabeça; o chapéu acompanha a cabeça.
     */
    public static void posePlayer(HumanoidModel<?> player, float lean, float bite) {
        // Both inputs are clamped the same way as in m_6973_, so the player model's head tilt and
        // nod line up with the morph's.
        float l = Math.max(0f, Math.min(1f, lean));
        float b = Math.max(0f, Math.min(1f, bite));
        // Adds to the current pitch rather than replacing it. The caller must apply this once per
        // frame, on a pitch that has already been set for that frame.
        player.f_102808_.f_104203_ += -FLY_PITCH * l
                + BITE_NOD * Mth.m_14031_(Math.min(1f, b / 0.6F) * PI);
        player.f_102809_.f_104203_ = player.f_102808_.f_104203_;
    }

    // ---- FirstPersonLimbs grafting ----

    public boolean graftOnHands(LivingEntity owner) {
        // Always returns true, whatever owner is passed.
        return true;
    }

    public void renderGraftOn(LivingEntity owner, ModelPart hand, HumanoidArm side, PoseStack stack, MultiBufferSource bufferIn, int packedLightIn, @Nullable AbilityOverlay callback) {
        // Picks f_102811_ for the right side and f_102812_ otherwise. Only the arm part is drawn,
        // not the rest of the model.
        ModelPart arm = side == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
        // These values stay on the arm parts after the graft is drawn, until the next m_6973_
        // calls armWidth(1, 1, 1).
        armWidth(FP_UPPER, FP_FORE, FP_HAND);
        // arm.m_104315_(hand) is applied with the caller's hand part before drawing, so the
        // grafted arm follows that hand.
        arm.m_104315_(hand);
        // Draws with full white color and alpha 1, using the morph's own texture rather than any
        // tint from the caller.
        arm.m_104306_(stack, bufferIn.m_6299_(RenderType.m_110473_(SuzumebachiHeavyMorphInfo.TEXTURE)), packedLightIn, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // revestimento de habilidade sobre o braço enxertado
        if (callback != null) ArmCoating.coat(arm, callback, stack, bufferIn, packedLightIn);
    }

    // ---- extras em primeira pessoa: ponta do ferrão e mandíbulas ----

    /**
     * Desenha em primeira pessoa a ponta do ferrão (tipAmount) e as mandíbulas
     * (biteEnv/biteOpen); right espelha em X.
     */
    public void renderFirstPersonExtras(PoseStack stack, MultiBufferSource bufferIn, int packedLightIn, float tipAmount, float biteEnv, float biteOpen, boolean right) {
        // One consumer serves both the stinger tip and the mandibles. Its render type differs from
        // the one renderGraftOn uses.
        VertexConsumer consumer = bufferIn.m_6299_(RenderType.m_110458_(SuzumebachiHeavyMorphInfo.TEXTURE));
        // In the right-hand view, X translations and the tip yaw are negated. For example,
        // tipAmount 0.5 puts the tip at X 0.765 on the left side and -0.765 on the right.
        float mirror = right ? -1f : 1f;

        // ponta do ferrão
        if (tipAmount > 0.001F) {
            stack.m_85836_();
            stack.m_252880_(mirror * Mth.m_14179_(tipAmount, FP_TIP_FROM_X, FP_TIP_TO_X),
                    Mth.m_14179_(tipAmount, FP_TIP_FROM_Y, FP_TIP_TO_Y),
                    Mth.m_14179_(tipAmount, FP_TIP_FROM_Z, FP_TIP_TO_Z));
            stack.m_252781_(Axis.f_252436_.m_252961_(mirror * FP_TIP_YAW));
            stack.m_252781_(Axis.f_252529_.m_252961_(FP_TIP_PITCH));
            stack.m_252781_(Axis.f_252529_.m_252961_(PI)); // gira 180° em X
            stack.m_85841_(FP_TIP_SCALE, FP_TIP_SCALE, FP_TIP_SCALE);
            // Calls m_233569_ on G3 and G4 and zeroes G3's pivot, so the tip is drawn at the stack
            // origin. This also clears the pose m_6973_ gave these segments for third person.
            abdomenG3.m_233569_(); abdomenG4.m_233569_();
            abdomenG3.f_104200_ = 0f; abdomenG3.f_104201_ = 0f; abdomenG3.f_104202_ = 0f;
            // desperta: ponta da forma Grande; senão o próprio segmento
            if (AutoAwakenedForms.autoForm(Minecraft.m_91087_().f_91074_) != null) {
                great.renderEnd(stack, consumer, packedLightIn);
            } else {
                abdomenG3.m_104301_(stack, consumer, packedLightIn, OverlayTexture.f_118083_);
            }
            stack.m_85849_();
        }

        // mandíbulas, uma de cada lado
        if (biteEnv > 0.001F) {
            // side -1 is the right mandible, moved to +0.22 in X. side +1 is the left mandible,
            // moved to -0.22 in X.
            for (int side = -1; side <= 1; side += 2) {
                ModelPart mand = side < 0 ? rightMandible : leftMandible;
                stack.m_85836_();
                stack.m_252880_(-side * FP_MAND_X, FP_MAND_Y, FP_MAND_Z);
                // Each mandible is turned by PI about the axis in Axis.f_252403_ before scaling.
                stack.m_252781_(Axis.f_252403_.m_252961_(PI));
                stack.m_85841_(FP_MAND_SCALE * biteEnv, FP_MAND_SCALE * biteEnv, FP_MAND_SCALE * biteEnv);
                mand.m_233569_();
                mand.f_104200_ = 0f; mand.f_104201_ = 0f; mand.f_104202_ = 0f;
                mand.f_104207_ = true; // sempre visível aqui
                // With biteOpen 0, the right mandible gets -0.2 and the left gets +0.2. With
                // biteOpen 1, the right gets 0.6 and the left gets -0.6. These are the same values
                // m_6973_ uses in third person.
                mand.f_104204_ = -side * (MAND_CLOSED + MAND_OPEN * biteOpen);
                mand.m_104301_(stack, consumer, packedLightIn, OverlayTexture.f_118083_);
                stack.m_85849_();
            }
        }
    }

    // ---- render em terceira pessoa ----

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLightIn, int packedOverlayIn,
                        float red, float green, float blue, float alpha) {
        // Draws the six main parts with the caller's consumer and color.
        f_102808_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        f_102810_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        f_102811_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        f_102812_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        f_102813_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        f_102814_.m_104306_(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha);

        // brilho do ventre da forma Grande
        great.glow(stack, consumer, packedOverlayIn, red, green, blue, alpha);

        // asas com textura própria, presas ao corpo
        MultiBufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        LivingEntity entity = renderedEntity;
        VertexConsumer wingsConsumer = buffers.m_6299_(RenderType.m_110473_(WINGS_TEXTURE));
        // The wings are children of body in createBodyLayer. The push and pop keep what
        // f_102810_.m_104299_ does to the stack from reaching the coating calls below.
        stack.m_85836_();
        f_102810_.m_104299_(stack);
        // Wings are drawn in white with only the caller's alpha, so the red, green and blue
        // arguments do not tint them.
        rightForeWing.m_104306_(stack, wingsConsumer, packedLightIn, packedOverlayIn, 1f, 1f, 1f, alpha);
        leftForeWing.m_104306_(stack, wingsConsumer, packedLightIn, packedOverlayIn, 1f, 1f, 1f, alpha);
        rightHindWing.m_104306_(stack, wingsConsumer, packedLightIn, packedOverlayIn, 1f, 1f, 1f, alpha);
        leftHindWing.m_104306_(stack, wingsConsumer, packedLightIn, packedOverlayIn, 1f, 1f, 1f, alpha);
        stack.m_85849_();

        // revestimentos de habilidade no braço principal e, com perna negra, na perna
        if (entity != null) {
            // The entity's m_5737_ result picks the coated arm, and also the leg when the
            // black-leg check passes.
            boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
            ModelPart arm = right ? f_102811_ : f_102812_;
            // Coats only when ArmCoating.onMainArm returns a value. Otherwise nothing extra is
            // drawn.
            ArmCoating.onMainArm(entity).ifPresent(c -> ArmCoating.coat(arm, c, stack, buffers, packedLightIn));
            if (ArmCoating.isBlackLeg(entity)) {
                ModelPart leg = right ? f_102813_ : f_102814_;
                ArmCoating.onNailedLimb(entity).ifPresent(c -> ArmCoating.coat(leg, c, stack, buffers, packedLightIn));
            }
        }
    }

    // ---- braço em primeira pessoa: perna enxertada ----

    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int packedLightIn, int packedOverlayIn,
                                        float red, float green, float blue, float alpha, HumanoidArm forearm, boolean dominant) {
        // Returns false for the non-dominant arm without drawing. The dominant side draws the
        // same-side leg part through FirstPersonLimbs.graftedLeg and returns its result.
        if (!dominant) return false;
        return FirstPersonLimbs.graftedLeg(stack, consumer, packedLightIn, packedOverlayIn, red, green, blue, alpha,
                forearm, forearm == HumanoidArm.RIGHT ? f_102813_ : f_102814_);
    }
}
