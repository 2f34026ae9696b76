/*
 * Defines a client-side humanoid morph model with a horned head, a twelve-sector frill, a jointed
 * tail and clawed hands, and drives its pose from four public float fields that nothing in this
 * file writes. createBodyLayer builds the part tree, and the constructor looks up the same child
 * names from the baked root, so the names in both must match. Each frame m_6973_ must run before
 * m_7695_: it remembers the entity and poses the arms, head, frill and tail, and m_7695_ then
 * draws the six root parts and coats the main arm. renderGraftOn draws a rescaled copy of an arm
 * and leaves that scale on the arm part until the next m_6973_. The static posePlayer bulks up a
 * separate humanoid model to match.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.ryuryutriceratops.RyuRyuTriceratopsHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import lombok.val;

import net.minecraft.client.Minecraft;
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
 * Extends HumanoidMorphModel and also acts as a HandGraft: graftOnHands always answers true, and
 * renderGraftOn and renderFirstPersonArm supply the drawing. Per-frame state lives in the public
 * fields and in renderedEntity, so one instance describes whichever entity was set up last.
 */
public class RyuRyuTriceratopsHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
    /**
     * Key under which the definition from createBodyLayer is found, made of a resource location
     * and the layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ryu_ryu_triceratops_heavy"), "main");
    /**
     * Factor applied to both arms' xRot once the inherited swing is in place (the 0.6 literal in
     * m_6973_), so a walk swing of 1.0 rad becomes 0.6 rad.
     */
    private static final float ARM_AMP = 0.6F;
    /**
     * Amplitude of the breathing roll: m_6973_ rolls each arm by 0.06 plus 0.03 times a sine, so
     * the roll stays between 0.03 and 0.09 rad.
     */
    private static final float BREATH = 0.03F;
    /**
     * Scales that renderGraftOn puts on an arm: 0.85 on x and z and 0.72 on y, so the grafted arm
     * shrinks more along its length than across it.
     */
    private static final float FP_WIDTH = 0.85F;
    private static final float FP_LENGTH = 0.72F;
    /**
     * Body scales that posePlayer assigns on x (width) and z (depth); y is left alone, so height
     * is unchanged.
     */
    public static final float TORSO_WIDTH = 1.35F;
    public static final float TORSO_DEPTH = 1.5F;
    public static final float SHOULDER_OUT = 4.4F;
    public static final float SHOULDER_UP = 1.25F;
    /**
     * Offsets that posePlayer adds to the arm pivots: each arm moves 3.65 outward on x, 2.55 on y,
     * and 1.5 toward the beak side (negative z).
     */
    public static final float HOLD_OUT = 3.65F;
    public static final float HOLD_DOWN = 2.55F;
    public static final float HOLD_FRONT = 1.5F;
    /**
     * Head pitch per unit of charge and of dive. m_6973_ and posePlayer both add charge*0.45 +
     * dive*0.9, so with both at 1 the head pitches by 1.35 rad.
     */
    public static final float CHARGE_BOW = 0.45F;
    public static final float DIVE_BOW = 0.9F;
    /**
     * Arm pitch targets while charging or diving: m_6973_ pulls both arms toward max(charge*0.75,
     * dive*0.35).
     */
    private static final float SWEEP = 0.75F;
    private static final float DIVE_SWEEP = 0.35F;
    /**
     * Right-arm chop while flying: the pitch target runs from -2.9 at the ends of the stroke to
     * -0.5 (-2.9 + 2.4) at its middle, with a yaw of up to 0.25 at that middle.
     */
    private static final float CHOP_UP = -2.9F;
    private static final float CHOP_DOWN = -0.5F;
    private static final float CHOP_YAW = 0.25F;
    /**
     * Tail tuning used by m_6973_: the gait yaw factor is 0.22 on bTail and 0.132 on bTail2. Pitch
     * is added to bTail: 0.3 at full flight, 0.38 at full charge and -0.3 while crouching.
     */
    private static final float TAIL_SWING = 0.22F;
    private static final float FLIGHT_TAIL = 0.3F;
    private static final float CHARGE_TAIL = 0.38F;
    private static final float CROUCH_TAIL = -0.3F;
    /**
     * Arm pitch subtracted from both arms while the entity is crouching.
     */
    private static final float CROUCH_ARMS = 0.3F;
    /**
     * Amplitude of the fast tail wave at full flight; the four segments use 0.5, 1, 1.3 and 1.6
     * times this value.
     */
    private static final float FLIGHT_WAVE = 0.16F;
    /**
     * Frill rest pose at flight 0, identical to the pose createBodyLayer gives frill: y -3, z 2
     * and tilt -2.1817 rad. The sectors sit 2 units out from the frill pivot with a 0.2618 rad
     * cone.
     */
    private static final float REST_Y = -3.0F;
    private static final float REST_Z = 2.0F;
    private static final float REST_TILT = -2.1817F;
    private static final float REST_PULL = 2.0F;
    private static final float REST_CONE = 0.2618F;
    /**
     * How much upward head pitch shrinks the cone: the cone is scaled by clamp(1 + headPitch*0.7,
     * 0, 1), which reaches 0 at a pitch of about -1.43 rad.
     */
    private static final float CONE_LOOK = 0.7F;
    /**
     * Frill y at full flight, which m_6973_ reaches as -3 + 1.6.
     */
    private static final float FLIGHT_Y = -1.4F;
    /**
     * Yaw of the whole frill at full flight, scaled by flight, so it has no effect at flight 0;
     * unlike the three fields below, it is not clamped.
     */
    public float frillSpin = 0.0F;
    /**
     * Blend weights that m_6973_ reads through local copies clamped to 0..1, so stored values
     * outside that range act as 0 or 1 while the fields themselves keep what was stored.
     */
    public float flight = 0.0F;
    public float charge = 0.0F;
    public float dive = 0.0F;
    /**
     * Entity from the latest m_6973_, read by m_7695_ to find the main-arm coating. It is only
     * assigned there and never cleared, so it stays null until the first m_6973_.
     */
    private LivingEntity renderedEntity;

    /**
     * Handles to named child parts, each resolved once in the constructor; among them, m_6973_ and
     * placeSector move only the frill mount, frill, frill sectors, throat, nape and tail segments.
     */
    private final ModelPart hBeak;
    private final ModelPart hBeakHook;
    private final ModelPart hFangR;
    private final ModelPart hFangL;
    private final ModelPart hNose;
    private final ModelPart hHornR;
    private final ModelPart hHornR2;
    private final ModelPart hHornR3;
    private final ModelPart hBossR;
    private final ModelPart hJugalR;
    private final ModelPart hHornL;
    private final ModelPart hHornL2;
    private final ModelPart hHornL3;
    private final ModelPart hBossL;
    private final ModelPart hJugalL;
    private final ModelPart frillMount;
    private final ModelPart frill;
    private final ModelPart hFrS0;
    private final ModelPart hFrSp0;
    private final ModelPart hFrS1;
    private final ModelPart hFrSp1;
    private final ModelPart hFrS2;
    private final ModelPart hFrSp2;
    private final ModelPart hFrS3;
    private final ModelPart hFrSp3;
    private final ModelPart hFrS4;
    private final ModelPart hFrSp4;
    private final ModelPart hFrS5;
    private final ModelPart hFrSp5;
    private final ModelPart hFrS6;
    private final ModelPart hFrSp6;
    private final ModelPart hFrS7;
    private final ModelPart hFrSp7;
    private final ModelPart hFrS8;
    private final ModelPart hFrSp8;
    private final ModelPart hFrS9;
    private final ModelPart hFrSp9;
    private final ModelPart hFrS10;
    private final ModelPart hFrSp10;
    private final ModelPart hFrS11;
    private final ModelPart hFrSp11;
    private final ModelPart bThroat;
    private final ModelPart bNape;
    private final ModelPart bTail;
    private final ModelPart bTailPl0;
    private final ModelPart bTailPl1;
    private final ModelPart bTail2;
    private final ModelPart bTail2Pl0;
    private final ModelPart bTail2Pl1;
    private final ModelPart bTail3;
    private final ModelPart bTail3Pl0;
    private final ModelPart bTail3Pl1;
    private final ModelPart bTail4;
    private final ModelPart bScute0;
    private final ModelPart bScute1;
    private final ModelPart bScute2;
    private final ModelPart bMass;
    private final ModelPart rAUpper;
    private final ModelPart rAFore;
    private final ModelPart rAHand;
    private final ModelPart rAF0;
    private final ModelPart rAF0c;
    private final ModelPart rAF1;
    private final ModelPart rAF1c;
    private final ModelPart rAF2;
    private final ModelPart rAF2c;
    private final ModelPart rATh;
    private final ModelPart rAThc;
    private final ModelPart lAUpper;
    private final ModelPart lAFore;
    private final ModelPart lAHand;
    private final ModelPart lAF0;
    private final ModelPart lAF0c;
    private final ModelPart lAF1;
    private final ModelPart lAF1c;
    private final ModelPart lAF2;
    private final ModelPart lAF2c;
    private final ModelPart lATh;
    private final ModelPart lAThc;
    private final ModelPart rLAnkle;
    private final ModelPart rLFoot;
    private final ModelPart rLNail0;
    private final ModelPart rLNail1;
    private final ModelPart rLNail2;
    private final ModelPart lLAnkle;
    private final ModelPart lLFoot;
    private final ModelPart lLNail0;
    private final ModelPart lLNail1;
    private final ModelPart lLNail2;

    /**
     * Resolves every named part from the baked root. Each string must name a child created under
     * the same parent in createBodyLayer, and the nesting here mirrors that tree, for example
     * hHornR3 under hHornR2 under hHornR.
     */
    public RyuRyuTriceratopsHeavyModel(ModelPart root)
    {
        // The inherited constructor runs first. f_102808_, f_102810_ and the four limb fields read
        // below are the parts that receive hBeak, bThroat, rAUpper, lAUpper, rLAnkle and lLAnkle
        // in createBodyLayer.
        super(root);
        this.hBeak = this.f_102808_.m_171324_("hBeak");
        this.hBeakHook = this.hBeak.m_171324_("hBeakHook");
        this.hFangR = this.hBeak.m_171324_("hFangR");
        this.hFangL = this.hBeak.m_171324_("hFangL");
        this.hNose = this.f_102808_.m_171324_("hNose");
        this.hHornR = this.f_102808_.m_171324_("hHornR");
        this.hHornR2 = this.hHornR.m_171324_("hHornR2");
        this.hHornR3 = this.hHornR2.m_171324_("hHornR3");
        this.hBossR = this.f_102808_.m_171324_("hBossR");
        this.hJugalR = this.f_102808_.m_171324_("hJugalR");
        this.hHornL = this.f_102808_.m_171324_("hHornL");
        this.hHornL2 = this.hHornL.m_171324_("hHornL2");
        this.hHornL3 = this.hHornL2.m_171324_("hHornL3");
        this.hBossL = this.f_102808_.m_171324_("hBossL");
        this.hJugalL = this.f_102808_.m_171324_("hJugalL");
        this.frillMount = this.f_102808_.m_171324_("frillMount");
        this.frill = this.frillMount.m_171324_("frill");
        // Each of the twelve sectors hangs from frill and carries one spike child, so when
        // placeSector moves a sector, its spike moves with it.
        this.hFrS0 = this.frill.m_171324_("hFrS0");
        this.hFrSp0 = this.hFrS0.m_171324_("hFrSp0");
        this.hFrS1 = this.frill.m_171324_("hFrS1");
        this.hFrSp1 = this.hFrS1.m_171324_("hFrSp1");
        this.hFrS2 = this.frill.m_171324_("hFrS2");
        this.hFrSp2 = this.hFrS2.m_171324_("hFrSp2");
        this.hFrS3 = this.frill.m_171324_("hFrS3");
        this.hFrSp3 = this.hFrS3.m_171324_("hFrSp3");
        this.hFrS4 = this.frill.m_171324_("hFrS4");
        this.hFrSp4 = this.hFrS4.m_171324_("hFrSp4");
        this.hFrS5 = this.frill.m_171324_("hFrS5");
        this.hFrSp5 = this.hFrS5.m_171324_("hFrSp5");
        this.hFrS6 = this.frill.m_171324_("hFrS6");
        this.hFrSp6 = this.hFrS6.m_171324_("hFrSp6");
        this.hFrS7 = this.frill.m_171324_("hFrS7");
        this.hFrSp7 = this.hFrS7.m_171324_("hFrSp7");
        this.hFrS8 = this.frill.m_171324_("hFrS8");
        this.hFrSp8 = this.hFrS8.m_171324_("hFrSp8");
        this.hFrS9 = this.frill.m_171324_("hFrS9");
        this.hFrSp9 = this.hFrS9.m_171324_("hFrSp9");
        this.hFrS10 = this.frill.m_171324_("hFrS10");
        this.hFrSp10 = this.hFrS10.m_171324_("hFrSp10");
        this.hFrS11 = this.frill.m_171324_("hFrS11");
        this.hFrSp11 = this.hFrS11.m_171324_("hFrSp11");
        // Body and limb children are attached to the inherited parts, so they follow whatever
        // rotation those parts receive.
        this.bThroat = this.f_102810_.m_171324_("bThroat");
        this.bNape = this.f_102810_.m_171324_("bNape");
        this.bTail = this.f_102810_.m_171324_("bTail");
        this.bTailPl0 = this.bTail.m_171324_("bTailPl0");
        this.bTailPl1 = this.bTail.m_171324_("bTailPl1");
        this.bTail2 = this.bTail.m_171324_("bTail2");
        this.bTail2Pl0 = this.bTail2.m_171324_("bTail2Pl0");
        this.bTail2Pl1 = this.bTail2.m_171324_("bTail2Pl1");
        this.bTail3 = this.bTail2.m_171324_("bTail3");
        this.bTail3Pl0 = this.bTail3.m_171324_("bTail3Pl0");
        this.bTail3Pl1 = this.bTail3.m_171324_("bTail3Pl1");
        this.bTail4 = this.bTail3.m_171324_("bTail4");
        this.bScute0 = this.f_102810_.m_171324_("bScute0");
        this.bScute1 = this.f_102810_.m_171324_("bScute1");
        this.bScute2 = this.f_102810_.m_171324_("bScute2");
        this.bMass = this.f_102810_.m_171324_("bMass");
        // rAUpper, rAFore and rAHand are siblings under the arm rather than a chain, so all three
        // turn with the arm as one piece; the fingers and claws hang from rAHand.
        this.rAUpper = this.f_102811_.m_171324_("rAUpper");
        this.rAFore = this.f_102811_.m_171324_("rAFore");
        this.rAHand = this.f_102811_.m_171324_("rAHand");
        this.rAF0 = this.rAHand.m_171324_("rAF0");
        this.rAF0c = this.rAHand.m_171324_("rAF0c");
        this.rAF1 = this.rAHand.m_171324_("rAF1");
        this.rAF1c = this.rAHand.m_171324_("rAF1c");
        this.rAF2 = this.rAHand.m_171324_("rAF2");
        this.rAF2c = this.rAHand.m_171324_("rAF2c");
        this.rATh = this.rAHand.m_171324_("rATh");
        this.rAThc = this.rAHand.m_171324_("rAThc");
        this.lAUpper = this.f_102812_.m_171324_("lAUpper");
        this.lAFore = this.f_102812_.m_171324_("lAFore");
        this.lAHand = this.f_102812_.m_171324_("lAHand");
        this.lAF0 = this.lAHand.m_171324_("lAF0");
        this.lAF0c = this.lAHand.m_171324_("lAF0c");
        this.lAF1 = this.lAHand.m_171324_("lAF1");
        this.lAF1c = this.lAHand.m_171324_("lAF1c");
        this.lAF2 = this.lAHand.m_171324_("lAF2");
        this.lAF2c = this.lAHand.m_171324_("lAF2c");
        this.lATh = this.lAHand.m_171324_("lATh");
        this.lAThc = this.lAHand.m_171324_("lAThc");
        // Ankles and feet hang directly from the leg parts, and the nails ride on the foot.
        this.rLAnkle = this.f_102813_.m_171324_("rLAnkle");
        this.rLFoot = this.f_102813_.m_171324_("rLFoot");
        this.rLNail0 = this.rLFoot.m_171324_("rLNail0");
        this.rLNail1 = this.rLFoot.m_171324_("rLNail1");
        this.rLNail2 = this.rLFoot.m_171324_("rLNail2");
        this.lLAnkle = this.f_102814_.m_171324_("lLAnkle");
        this.lLFoot = this.f_102814_.m_171324_("lLFoot");
        this.lLNail0 = this.lLFoot.m_171324_("lLNail0");
        this.lLNail1 = this.lLFoot.m_171324_("lLNail1");
        this.lLNail2 = this.lLFoot.m_171324_("lLNail2");
    }

    /**
     * Builds the geometry. It starts from the plain humanoid mesh and defines head, body, both
     * arms and both legs again with their own cubes and children. The part names here are the keys
     * the constructor looks up, and the frill poses here are exactly what m_6973_ recomputes at
     * flight 0.
     */
    public static LayerDefinition createBodyLayer()
    {
        // Base mesh with zero deformation and zero y offset; the parts below are added again under
        // the names head, body, right_arm, left_arm, right_leg and left_leg.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // The head is defined with no cubes of its own at the origin, so all of its visible shape
        // comes from the children below.
        val head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        val hBeak = head.m_171599_("hBeak", CubeListBuilder.m_171558_().m_171514_(28, 38).m_171488_(-1.9F, -1.2F, -1.7F, 3.8F, 2.13F, 1.9F, new CubeDeformation(0.0F)).m_171514_(161, 43).m_171488_(-1.3F, -0.87F, -2.75F, 2.6F, 1.55F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.5F, -4.0F));
        hBeak.m_171599_("hBeakHook", CubeListBuilder.m_171558_().m_171514_(215, 43).m_171488_(-0.8F, 0.0F, -0.6F, 1.6F, 1.75F, 0.89F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.5F, -2.5F));
        hBeak.m_171599_("hFangR", CubeListBuilder.m_171558_().m_171514_(253, 43).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.5F, 0.9F, -1.2F));
        hBeak.m_171599_("hFangL", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, 0.9F, -1.2F));
        head.m_171599_("hNose", CubeListBuilder.m_171558_().m_171514_(142, 32).m_171488_(-1.1F, -2.3F, -1.1F, 2.2F, 3.0F, 2.2F, new CubeDeformation(0.0F)).m_171514_(96, 43).m_171488_(-0.6F, -4.7F, -0.6F, 1.2F, 2.5F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.7F, -5.2F, 0.6632F, 0.0F, 0.0F));
        // Horns are three-segment chains: each child sits 3.4, then 3.2, units along its parent's
        // -z and adds its own pitch. The tip's pitch therefore compounds to -0.4189 - 0.2793 -
        // 0.3142 = -1.0124 rad relative to the head, and the two horns differ only in the sign of
        // x and of the 0.2443 yaw.
        val hHornR = head.m_171599_("hHornR", CubeListBuilder.m_171558_().m_171514_(82, 24).m_171488_(-1.1F, -1.1F, -3.6F, 2.2F, 2.2F, 3.85F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.7F, -6.9F, -3.7F, -0.4189F, -0.2443F, 0.0F));
        val hHornR2 = hHornR.m_171599_("hHornR2", CubeListBuilder.m_171558_().m_171514_(120, 32).m_171488_(-0.85F, -0.85F, -3.38F, 1.7F, 1.7F, 3.63F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.4F, -0.2793F, 0.0F, 0.0F));
        hHornR2.m_171599_("hHornR3", CubeListBuilder.m_171558_().m_171514_(40, 38).m_171488_(-0.5F, -0.5F, -3.5F, 1.0F, 1.0F, 3.63F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.2F, -0.3142F, 0.0F, 0.0F));
        head.m_171599_("hBossR", CubeListBuilder.m_171558_().m_171514_(190, 38).m_171488_(-1.6F, -1.7F, -1.0F, 3.2F, 3.3F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.7F, -6.9F, -4.1F));
        head.m_171599_("hJugalR", CubeListBuilder.m_171558_().m_171514_(208, 38).m_171488_(-0.62F, 0.0F, -0.7F, 1.24F, 3.2F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1F, -1.6F, -2.4F, 0.0F, 0.0F, 0.5585F));
        val hHornL = head.m_171599_("hHornL", CubeListBuilder.m_171558_().m_171514_(95, 24).m_171488_(-1.1F, -1.1F, -3.6F, 2.2F, 2.2F, 3.85F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -6.9F, -3.7F, -0.4189F, 0.2443F, 0.0F));
        val hHornL2 = hHornL.m_171599_("hHornL2", CubeListBuilder.m_171558_().m_171514_(131, 32).m_171488_(-0.85F, -0.85F, -3.38F, 1.7F, 1.7F, 3.63F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.4F, -0.2793F, 0.0F, 0.0F));
        hHornL2.m_171599_("hHornL3", CubeListBuilder.m_171558_().m_171514_(50, 38).m_171488_(-0.5F, -0.5F, -3.5F, 1.0F, 1.0F, 3.63F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -3.2F, -0.3142F, 0.0F, 0.0F));
        head.m_171599_("hBossL", CubeListBuilder.m_171558_().m_171514_(199, 38).m_171488_(-1.6F, -1.7F, -1.0F, 3.2F, 3.3F, 1.25F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.7F, -6.9F, -4.1F));
        head.m_171599_("hJugalL", CubeListBuilder.m_171558_().m_171514_(214, 38).m_171488_(-0.62F, 0.0F, -0.7F, 1.24F, 3.2F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1F, -1.6F, -2.4F, 0.0F, 0.0F, -0.5585F));
        // Empty pivot at the head origin. m_6973_ writes its pitch and roll to counter the head
        // while flying, which is why frill sits under it rather than directly under the head.
        val frillMount = head.m_171599_("frillMount", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Rest pose of frill (y -3, z 2, pitch -2.1817). m_6973_ rewrites its position, pitch and
        // yaw each frame and gives back exactly these numbers at flight 0.
        val frill = frillMount.m_171599_("frill", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -3.0F, 2.0F, -2.1817F, 0.0F, 0.0F));
        // Sector poses are the flight-0 output of placeSector with pull 2, reach pi and cone
        // 0.2618. For hFrS0, yaw -1.4399 gives x = 2*sin(-1.4399)*cos(pi) = 1.9829, y =
        // 2*sin(-1.4399)*sin(pi) = -0.0 and z = 2*cos(-1.4399) = 0.2611, with rotation (0.2618,
        // -1.4399, 3.1416).
        val hFrS0 = frill.m_171599_("hFrS0", CubeListBuilder.m_171558_().m_171514_(151, 32).m_171488_(-3.04F, -0.6F, -10.6F, 6.08F, 1.2F, 3.8F, new CubeDeformation(0.0F)).m_171514_(0, 43).m_171488_(-2.3F, -0.82F, -12.3F, 4.6F, 1.64F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.9829F, -0.0F, 0.2611F, 0.2618F, -1.4399F, 3.1416F));
        // Spike pivot sits at z -11.6 near the outer end of the sector; its cube reaches further
        // out, from -12.1 to -15.2.
        hFrS0.m_171599_("hFrSp0", CubeListBuilder.m_171558_().m_171514_(60, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS1 = frill.m_171599_("hFrS1", CubeListBuilder.m_171558_().m_171514_(158, 24).m_171488_(-3.04F, -0.65F, -10.6F, 6.08F, 1.3F, 3.8F, new CubeDeformation(0.0F)).m_171514_(14, 43).m_171488_(-2.3F, -0.87F, -12.3F, 4.6F, 1.74F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.8478F, -0.0F, 0.7654F, 0.2618F, -1.1781F, 3.1416F));
        hFrS1.m_171599_("hFrSp1", CubeListBuilder.m_171558_().m_171514_(70, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS2 = frill.m_171599_("hFrS2", CubeListBuilder.m_171558_().m_171514_(178, 24).m_171488_(-3.04F, -0.7F, -10.6F, 6.08F, 1.4F, 3.8F, new CubeDeformation(0.0F)).m_171514_(28, 43).m_171488_(-2.3F, -0.92F, -12.3F, 4.6F, 1.84F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5867F, -0.0F, 1.2175F, 0.2618F, -0.9163F, 3.1416F));
        hFrS2.m_171599_("hFrSp2", CubeListBuilder.m_171558_().m_171514_(80, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS3 = frill.m_171599_("hFrS3", CubeListBuilder.m_171558_().m_171514_(198, 24).m_171488_(-3.04F, -0.75F, -10.6F, 6.08F, 1.5F, 3.8F, new CubeDeformation(0.0F)).m_171514_(191, 32).m_171488_(-2.3F, -0.97F, -12.3F, 4.6F, 1.94F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.2175F, -0.0F, 1.5867F, 0.2618F, -0.6545F, 3.1416F));
        hFrS3.m_171599_("hFrSp3", CubeListBuilder.m_171558_().m_171514_(90, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS4 = frill.m_171599_("hFrS4", CubeListBuilder.m_171558_().m_171514_(218, 24).m_171488_(-3.04F, -0.8F, -10.6F, 6.08F, 1.6F, 3.8F, new CubeDeformation(0.0F)).m_171514_(205, 32).m_171488_(-2.3F, -1.02F, -12.3F, 4.6F, 2.04F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.7654F, -0.0F, 1.8478F, 0.2618F, -0.3927F, 3.1416F));
        hFrS4.m_171599_("hFrSp4", CubeListBuilder.m_171558_().m_171514_(100, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        // Sector thickness grows by 0.1 per step, from 1.2 at hFrS0 to 1.7 at hFrS5, and the same
        // sequence repeats from hFrS6 to hFrS11. The yaws of the second half are the negatives of
        // the first half in reverse order.
        val hFrS5 = frill.m_171599_("hFrS5", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-3.04F, -0.85F, -10.6F, 6.08F, 1.7F, 3.8F, new CubeDeformation(0.0F)).m_171514_(219, 32).m_171488_(-2.3F, -1.07F, -12.3F, 4.6F, 2.14F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.2611F, -0.0F, 1.9829F, 0.2618F, -0.1309F, 3.1416F));
        hFrS5.m_171599_("hFrSp5", CubeListBuilder.m_171558_().m_171514_(110, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS6 = frill.m_171599_("hFrS6", CubeListBuilder.m_171558_().m_171514_(171, 32).m_171488_(-3.04F, -0.6F, -10.6F, 6.08F, 1.2F, 3.8F, new CubeDeformation(0.0F)).m_171514_(42, 43).m_171488_(-2.3F, -0.82F, -12.3F, 4.6F, 1.64F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.2611F, 0.0F, 1.9829F, 0.2618F, 0.1309F, 3.1416F));
        hFrS6.m_171599_("hFrSp6", CubeListBuilder.m_171558_().m_171514_(120, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS7 = frill.m_171599_("hFrS7", CubeListBuilder.m_171558_().m_171514_(20, 32).m_171488_(-3.04F, -0.65F, -10.6F, 6.08F, 1.3F, 3.8F, new CubeDeformation(0.0F)).m_171514_(56, 43).m_171488_(-2.3F, -0.87F, -12.3F, 4.6F, 1.74F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.7654F, 0.0F, 1.8478F, 0.2618F, 0.3927F, 3.1416F));
        hFrS7.m_171599_("hFrSp7", CubeListBuilder.m_171558_().m_171514_(130, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS8 = frill.m_171599_("hFrS8", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3.04F, -0.7F, -10.6F, 6.08F, 1.4F, 3.8F, new CubeDeformation(0.0F)).m_171514_(70, 43).m_171488_(-2.3F, -0.92F, -12.3F, 4.6F, 1.84F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.2175F, 0.0F, 1.5867F, 0.2618F, 0.6545F, 3.1416F));
        hFrS8.m_171599_("hFrSp8", CubeListBuilder.m_171558_().m_171514_(140, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS9 = frill.m_171599_("hFrS9", CubeListBuilder.m_171558_().m_171514_(60, 32).m_171488_(-3.04F, -0.75F, -10.6F, 6.08F, 1.5F, 3.8F, new CubeDeformation(0.0F)).m_171514_(233, 32).m_171488_(-2.3F, -0.97F, -12.3F, 4.6F, 1.94F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.5867F, 0.0F, 1.2175F, 0.2618F, 0.9163F, 3.1416F));
        hFrS9.m_171599_("hFrSp9", CubeListBuilder.m_171558_().m_171514_(150, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS10 = frill.m_171599_("hFrS10", CubeListBuilder.m_171558_().m_171514_(80, 32).m_171488_(-3.04F, -0.8F, -10.6F, 6.08F, 1.6F, 3.8F, new CubeDeformation(0.0F)).m_171514_(0, 38).m_171488_(-2.3F, -1.02F, -12.3F, 4.6F, 2.04F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.8478F, 0.0F, 0.7654F, 0.2618F, 1.1781F, 3.1416F));
        hFrS10.m_171599_("hFrSp10", CubeListBuilder.m_171558_().m_171514_(160, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        val hFrS11 = frill.m_171599_("hFrS11", CubeListBuilder.m_171558_().m_171514_(100, 32).m_171488_(-3.04F, -0.85F, -10.6F, 6.08F, 1.7F, 3.8F, new CubeDeformation(0.0F)).m_171514_(14, 38).m_171488_(-2.3F, -1.07F, -12.3F, 4.6F, 2.14F, 2.1F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.9829F, 0.0F, 0.2611F, 0.2618F, 1.4399F, 3.1416F));
        hFrS11.m_171599_("hFrSp11", CubeListBuilder.m_171558_().m_171514_(170, 38).m_171488_(-0.75F, -0.6F, -3.6F, 1.5F, 1.2F, 3.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.6F));
        // body is defined with no cubes; its shape comes from bMass plus the throat, nape and tail
        // children.
        val body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Throat and nape slabs, pitched 0.7854 and -0.9425 rad; m_6973_ shows them only when
        // flight exceeds 0.5.
        body.m_171599_("bThroat", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-3.0F, -8.25F, -1.0F, 6.0F, 8.75F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.4F, -3.6F, 0.7854F, 0.0F, 0.0F));
        body.m_171599_("bNape", CubeListBuilder.m_171558_().m_171514_(113, 13).m_171488_(-3.0F, -7.5F, -1.0F, 6.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.0F, 3.0F, -0.9425F, 0.0F, 0.0F));
        // Tail chain: bTail2 pivots 6.6 along bTail, bTail3 4.2 along bTail2 and bTail4 3.6 along
        // bTail3, each with a small negative pitch. Because of this nesting, yaw and pitch set on
        // one segment carry into every segment after it.
        val bTail = body.m_171599_("bTail", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.6F, -3.25F, -0.4F, 5.2F, 5.25F, 7.3F, new CubeDeformation(0.0F)).m_171514_(197, 43).m_171488_(-1.0F, -1.0F, 6.0F, 2.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.0F, 2.8F, -0.1396F, 0.0F, 0.0F));
        bTail.m_171599_("bTailPl0", CubeListBuilder.m_171558_().m_171514_(169, 43).m_171488_(-0.879F, -0.708F, -0.629F, 1.758F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.125F, 3.0F, 0.2443F, 0.0F, 0.0F));
        bTail.m_171599_("bTailPl1", CubeListBuilder.m_171558_().m_171514_(176, 43).m_171488_(-0.879F, -0.708F, -0.629F, 1.758F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.125F, 5.375F, 0.2443F, 0.0F, 0.0F));
        val bTail2 = bTail.m_171599_("bTail2", CubeListBuilder.m_171558_().m_171514_(52, 13).m_171488_(-2.1F, -2.38F, -1.2277F, 4.2F, 4.01F, 5.8305F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 6.6F, -0.1222F, 0.0F, 0.0F));
        bTail2.m_171599_("bTail2Pl0", CubeListBuilder.m_171558_().m_171514_(183, 43).m_171488_(-0.754F, -0.708F, -0.629F, 1.508F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.25F, 1.0F, 0.2443F, 0.0F, 0.0F));
        bTail2.m_171599_("bTail2Pl1", CubeListBuilder.m_171558_().m_171514_(190, 43).m_171488_(-0.754F, -0.708F, -0.629F, 1.508F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.25F, 3.25F, 0.2443F, 0.0F, 0.0F));
        val bTail3 = bTail2.m_171599_("bTail3", CubeListBuilder.m_171558_().m_171514_(19, 24).m_171488_(-1.5F, -1.5F, -0.4028F, 3.0F, 2.76F, 4.2642F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.2F, -0.1047F, 0.0F, 0.0F));
        bTail3.m_171599_("bTail3Pl0", CubeListBuilder.m_171558_().m_171514_(203, 43).m_171488_(-0.629F, -0.708F, -0.629F, 1.258F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.375F, 1.0F, 0.2443F, 0.0F, 0.0F));
        bTail3.m_171599_("bTail3Pl1", CubeListBuilder.m_171558_().m_171514_(209, 43).m_171488_(-0.629F, -0.708F, -0.629F, 1.258F, 0.966F, 1.508F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.375F, 2.75F, 0.2443F, 0.0F, 0.0F));
        bTail3.m_171599_("bTail4", CubeListBuilder.m_171558_().m_171514_(180, 38).m_171488_(-0.85F, -0.86F, -0.2613F, 1.7F, 1.49F, 2.9613F, new CubeDeformation(0.0F)).m_171514_(248, 43).m_171488_(-0.45F, -0.5F, 2.6F, 0.9F, 0.8F, 1.16F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.6F, -0.0698F, 0.0F, 0.0F));
        // The three scutes carry only a pose and no cubes.
        body.m_171599_("bScute0", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.5F, 3.5F, 0.2094F, 0.0F, 0.0F));
        body.m_171599_("bScute1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 6.75F, 3.5F, 0.2094F, 0.0F, 0.0F));
        body.m_171599_("bScute2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 9.0F, 3.5F, 0.2094F, 0.0F, 0.0F));
        // Nine cubes make up the torso bulk; the widest is 12.742 across, and two side blocks sit
        // at the top.
        body.m_171599_("bMass", CubeListBuilder.m_171558_().m_171514_(34, 24).m_171488_(-4.85F, 2.2F, -5.721F, 9.7F, 3.82F, 2.821F, new CubeDeformation(0.0F)).m_171514_(161, 13).m_171488_(-5.6F, 6.0F, -5.85F, 11.2F, 5.9F, 2.95F, new CubeDeformation(0.0F)).m_171514_(16, 13).m_171488_(-6.071F, 0.3F, -2.45F, 12.742F, 4.6F, 5.0F, new CubeDeformation(0.0F)).m_171514_(127, 0).m_171488_(-5.25F, 0.04F, 2.5F, 10.5F, 7.76F, 2.85F, new CubeDeformation(0.0F)).m_171514_(60, 24).m_171488_(-4.35F, 7.7F, 2.52F, 8.7F, 4.7F, 2.18F, new CubeDeformation(0.0F)).m_171514_(149, 43).m_171488_(-2.2F, 12.0F, 2.4F, 4.4F, 1.225F, 1.6F, new CubeDeformation(0.0F)).m_171514_(133, 43).m_171488_(-3.6F, -1.68F, 4.1F, 7.2F, 2.08F, 0.7F, new CubeDeformation(0.0F)).m_171514_(134, 24).m_171488_(-5.6F, -2.17F, -0.4F, 1.5F, 2.19F, 4.45F, new CubeDeformation(0.0F)).m_171514_(146, 24).m_171488_(4.1F, -2.17F, -0.4F, 1.5F, 2.19F, 4.45F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The shoulder cubes sit on the arm root, pivoted at (-5, 2, 0); the left arm mirrors it
        // at x 5.
        val rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(154, 0).m_171488_(-3.371F, -2.375F, -3.371F, 6.742F, 4.25F, 6.742F, new CubeDeformation(0.0F)).m_171514_(208, 0).m_171488_(-2.471F, -3.375F, -2.221F, 4.942F, 6.25F, 4.442F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Three crossed boxes form the upper arm, turned 2.3562 rad in yaw; the left arm uses
        // -2.3562.
        rightArm.m_171599_("rAUpper", CubeListBuilder.m_171558_().m_171514_(129, 13).m_171488_(-2.65F, 0.05F, -1.166F, 5.3F, 7.35F, 2.332F, new CubeDeformation(0.0F)).m_171514_(95, 0).m_171488_(-1.908F, 0.07F, -1.908F, 3.816F, 7.31F, 3.816F, new CubeDeformation(0.0F)).m_171514_(63, 0).m_171488_(-1.166F, 0.09F, -2.65F, 2.332F, 7.27F, 5.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2142F, 2.3562F, 0.0F));
        rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(25, 0).m_171488_(-2.35F, -0.8F, -2.35F, 4.7F, 7.8F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 6.5F, 1.0F, -0.5122F, -0.245F, 0.0F));
        // The hand cube starts 12.2 below the arm pivot, the fingers start at y 15.03 and the
        // claws at 18.55. All are flat children of rAHand, whose pivot is the arm origin.
        val rAHand = rightArm.m_171599_("rAHand", CubeListBuilder.m_171558_().m_171514_(73, 13).m_171488_(-2.55F, 12.2F, -4.3F, 5.0F, 4.4F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rAHand.m_171599_("rAF0", CubeListBuilder.m_171558_().m_171514_(220, 38).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 15.03F, -3.59F));
        rAHand.m_171599_("rAF0c", CubeListBuilder.m_171558_().m_171514_(101, 43).m_171488_(-0.4F, -0.4F, -0.4F, 0.84F, 2.9F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 18.55F, -3.59F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF1", CubeListBuilder.m_171558_().m_171514_(226, 38).m_171488_(-0.7F, 0.02F, -0.7F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 15.03F, -2.0F));
        rAHand.m_171599_("rAF1c", CubeListBuilder.m_171558_().m_171514_(105, 43).m_171488_(-0.38F, -0.42F, -0.38F, 0.84F, 2.94F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 18.55F, -2.0F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rAF2", CubeListBuilder.m_171558_().m_171514_(232, 38).m_171488_(-0.68F, 0.04F, -0.68F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.18F, 15.03F, -0.41F));
        rAHand.m_171599_("rAF2c", CubeListBuilder.m_171558_().m_171514_(109, 43).m_171488_(-0.36F, -0.44F, -0.36F, 0.84F, 2.98F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.18F, 18.55F, -0.41F, -0.7195F, -1.5708F, 0.0F));
        rAHand.m_171599_("rATh", CubeListBuilder.m_171558_().m_171514_(84, 43).m_171488_(-0.62F, 0.09F, -0.62F, 1.42F, 2.37F, 1.42F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.99F, 14.48F, -4.07F, -0.9361F, -0.0F, 0.0F));
        rAHand.m_171599_("rAThc", CubeListBuilder.m_171558_().m_171514_(113, 43).m_171488_(-0.34F, -0.4F, -0.34F, 0.84F, 2.7F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.99F, 15.86F, -5.94F, -0.5661F, -0.0F, 0.0F));
        val leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(181, 0).m_171488_(-3.371F, -2.375F, -3.371F, 6.742F, 4.25F, 6.742F, new CubeDeformation(0.0F)).m_171514_(227, 0).m_171488_(-2.471F, -3.375F, -2.221F, 4.942F, 6.25F, 4.442F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        leftArm.m_171599_("lAUpper", CubeListBuilder.m_171558_().m_171514_(145, 13).m_171488_(-2.65F, 0.05F, -1.166F, 5.3F, 7.35F, 2.332F, new CubeDeformation(0.0F)).m_171514_(111, 0).m_171488_(-1.908F, 0.07F, -1.908F, 3.816F, 7.31F, 3.816F, new CubeDeformation(0.0F)).m_171514_(79, 0).m_171488_(-1.166F, 0.09F, -2.65F, 2.332F, 7.27F, 5.3F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2142F, -2.3562F, 0.0F));
        leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(-2.35F, -0.8F, -2.35F, 4.7F, 7.8F, 4.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 6.5F, 1.0F, -0.5122F, 0.245F, 0.0F));
        val lAHand = leftArm.m_171599_("lAHand", CubeListBuilder.m_171558_().m_171514_(93, 13).m_171488_(-2.45F, 12.2F, -4.3F, 5.0F, 4.4F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lAHand.m_171599_("lAF0", CubeListBuilder.m_171558_().m_171514_(238, 38).m_171488_(-0.72F, 0.0F, -0.72F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 15.03F, -3.59F));
        lAHand.m_171599_("lAF0c", CubeListBuilder.m_171558_().m_171514_(117, 43).m_171488_(-0.4F, -0.4F, -0.4F, 0.84F, 2.9F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 18.55F, -3.59F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF1", CubeListBuilder.m_171558_().m_171514_(244, 38).m_171488_(-0.74F, 0.02F, -0.7F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 15.03F, -2.0F));
        lAHand.m_171599_("lAF1c", CubeListBuilder.m_171558_().m_171514_(121, 43).m_171488_(-0.38F, -0.42F, -0.38F, 0.84F, 2.94F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 18.55F, -2.0F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lAF2", CubeListBuilder.m_171558_().m_171514_(250, 38).m_171488_(-0.76F, 0.04F, -0.68F, 1.44F, 3.5F, 1.44F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.18F, 15.03F, -0.41F));
        lAHand.m_171599_("lAF2c", CubeListBuilder.m_171558_().m_171514_(125, 43).m_171488_(-0.36F, -0.44F, -0.36F, 0.84F, 2.98F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.18F, 18.55F, -0.41F, -0.7195F, 1.5708F, 0.0F));
        lAHand.m_171599_("lATh", CubeListBuilder.m_171558_().m_171514_(90, 43).m_171488_(-0.8F, 0.09F, -0.62F, 1.42F, 2.37F, 1.42F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.99F, 14.48F, -4.07F, -0.9361F, -0.0F, 0.0F));
        lAHand.m_171599_("lAThc", CubeListBuilder.m_171558_().m_171514_(129, 43).m_171488_(-0.34F, -0.4F, -0.34F, 0.84F, 2.7F, 0.84F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.99F, 15.86F, -5.94F, -0.5661F, -0.0F, 0.0F));
        // Legs get no cubes; the visible leg is only the ankle and foot, spanning roughly y 8.6 to
        // 12 below the leg pivot.
        val rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        rightLeg.m_171599_("rLAnkle", CubeListBuilder.m_171558_().m_171514_(234, 13).m_171488_(-2.5F, 8.6F, -2.55F, 4.38F, 2.4F, 5.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        val rLFoot = rightLeg.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(190, 13).m_171488_(-2.75F, 10.6F, -3.5F, 4.65F, 1.4F, 6.1F, new CubeDeformation(0.0F)).m_171514_(108, 24).m_171488_(1.5F, 10.9F, -3.2F, 0.7F, 0.9F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        rLFoot.m_171599_("rLNail0", CubeListBuilder.m_171558_().m_171514_(220, 43).m_171488_(-0.5F, 0.02F, -1.3F, 1.0F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.75F, 10.7F, -3.4F));
        rLFoot.m_171599_("rLNail1", CubeListBuilder.m_171558_().m_171514_(225, 43).m_171488_(-0.5F, 0.02F, -1.3F, 1.0F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.7F, -3.4F));
        rLFoot.m_171599_("rLNail2", CubeListBuilder.m_171558_().m_171514_(240, 43).m_171488_(-0.5F, 0.02F, -1.3F, 0.6F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.75F, 10.7F, -3.4F));
        val leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        leftLeg.m_171599_("lLAnkle", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-1.88F, 8.6F, -2.55F, 4.38F, 2.4F, 5.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        val lLFoot = leftLeg.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(212, 13).m_171488_(-1.9F, 10.6F, -3.5F, 4.65F, 1.4F, 6.1F, new CubeDeformation(0.0F)).m_171514_(121, 24).m_171488_(-2.2F, 10.95F, -3.25F, 0.7F, 0.9F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lLFoot.m_171599_("lLNail0", CubeListBuilder.m_171558_().m_171514_(230, 43).m_171488_(-0.5F, 0.02F, -1.3F, 1.0F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.75F, 10.7F, -3.4F));
        lLFoot.m_171599_("lLNail1", CubeListBuilder.m_171558_().m_171514_(235, 43).m_171488_(-0.5F, 0.02F, -1.3F, 1.0F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 10.7F, -3.4F));
        lLFoot.m_171599_("lLNail2", CubeListBuilder.m_171558_().m_171514_(244, 43).m_171488_(-0.1F, 0.02F, -1.3F, 0.6F, 0.73F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.75F, 10.7F, -3.4F));
        // The texture sheet is 256 by 256, and every texture offset above has to fall inside it.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    /**
     * Per-frame pose. It runs the inherited animation, then layers on poses driven by flight,
     * charge, dive and crouching, then places the frill sectors and tail. Several steps add to
     * values the earlier steps leave behind, so the order of reset, inherited call and offsets
     * matters.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Saved for m_7695_, which runs after this method and needs the entity for its main-arm
        // coating.
        this.renderedEntity = entity;
        // The += and -= offsets below are relative, so they rely on each part starting the call
        // from its default pivot.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // These locals shadow the fields with copies clamped to 0..1; for example, a stored charge
        // of 1.7 acts as 1.
        float flight = Mth.m_14036_(this.flight, 0.0F, 1.0F);
        float charge = Mth.m_14036_(this.charge, 0.0F, 1.0F);
        float dive = Mth.m_14036_(this.dive, 0.0F, 1.0F);
        // Breathing sine with a period of 2*pi/0.07, about 90 ticks; it ranges from -1 to 1.
        float breath = Mth.m_14031_(ageInTicks * 0.07F);
        float crouch = 0.0F;
        // Crouch is all or nothing: 1 while the entity reports crouching, otherwise 0.
        if (entity.m_6047_())
        {
            crouch = 1.0F;
        }

        // The shoulders are spread SHOULDER_OUT (4.4) out and raised SHOULDER_UP (1.25). Left and
        // right use mirrored signs on x.
        this.f_102811_.f_104200_ -= SHOULDER_OUT;
        this.f_102811_.f_104201_ -= SHOULDER_UP;
        this.f_102812_.f_104200_ += SHOULDER_OUT;
        this.f_102812_.f_104201_ -= SHOULDER_UP;
        // Scales go back to 1 every frame because renderGraftOn shrinks these same arm parts to
        // 0.85/0.72/0.85; without this, a graft drawn earlier would leave the arms shrunk.
        this.f_102811_.f_233553_ = 1.0F;
        this.f_102811_.f_233554_ = 1.0F;
        this.f_102811_.f_233555_ = 1.0F;
        this.f_102812_.f_233553_ = 1.0F;
        this.f_102812_.f_233554_ = 1.0F;
        this.f_102812_.f_233555_ = 1.0F;
        this.f_102811_.f_104203_ *= 0.6F;
        this.f_102812_.f_104203_ *= 0.6F;
        // The right arm rolls by +(0.06 + 0.03*breath) and the left by the same amount negated, so
        // the two move as mirror images.
        this.f_102811_.f_104205_ += 0.06F + breath * 0.03F;
        this.f_102812_.f_104205_ -= 0.06F + breath * 0.03F;
        // Crouching lowers both arm pitches by 0.3 before the charge/dive blend, so a full charge
        // or dive overrides it.
        this.f_102811_.f_104203_ -= crouch * 0.3F;
        this.f_102812_.f_104203_ -= crouch * 0.3F;
        // Head pitch grows by 0.45 per unit of charge and 0.9 per unit of dive, the same amounts
        // posePlayer adds.
        this.f_102808_.f_104203_ += charge * 0.45F + dive * 0.9F;
        // Both arms are pulled toward a target pitch, weighted by the stronger of charge and dive.
        // With charge 1, blend is 1 and xRot becomes exactly 0.75 whatever the walk swing was.
        // With charge 0.5 and an xRot of 0.2, the target is 0.375 and blend 0.5 gives 0.2 +
        // 0.175*0.5 = 0.2875. With both at 0, the arms are untouched.
        float arms = Math.max(charge * 0.75F, dive * 0.35F);
        float blend = Math.max(charge, dive);
        this.f_102811_.f_104203_ += (arms - this.f_102811_.f_104203_) * blend;
        this.f_102812_.f_104203_ += (arms - this.f_102812_.f_104203_) * blend;
        // Diving adds up to 0.12 rad of mirrored roll on top of the breathing roll.
        this.f_102811_.f_104205_ += 0.12F * dive;
        this.f_102812_.f_104205_ -= 0.12F * dive;
        // A positive f_102608_ starts a one-armed chop on the right arm, but it only shows in the
        // air: preflight is 0 for any flight up to 0.5, so on the ground nothing below changes.
        if (this.f_102608_ > 0.0F)
        {
            // Example: flight 0.75 gives preflight 0.5, and flight 1 gives 1.
            float preflight = Mth.m_14036_(flight * 2.0F - 1.0F, 0.0F, 1.0F);
            // windup reaches 1 once f_102608_ hits 2/3 and stays there, so chop = sin(windup*pi)
            // rises from 0 to 1 by f_102608_ = 1/3 and falls back to 0 at 2/3.
            float windup = Mth.m_14036_(this.f_102608_ * 1.5F, 0.0F, 1.0F);
            float chop = Mth.m_14031_(windup * 3.1415927F);
            // Pitch is blended toward -2.9 + 2.4*chop, which is -2.9 at the ends of the stroke and
            // -0.5 at chop 1.
            this.f_102811_.f_104203_ += (-2.9F + 2.4F * chop - this.f_102811_.f_104203_) * preflight;
            // Yaw and roll blend the same way: at full preflight the yaw is exactly 0.25*chop and
            // the roll is 0.
            this.f_102811_.f_104204_ = this.f_102811_.f_104204_ * (1.0F - preflight) + preflight * 0.25F * chop;
            this.f_102811_.f_104205_ = this.f_102811_.f_104205_ * (1.0F - preflight);
        }

        // frillMount is a child of the head, so giving it the negated head pitch and roll cancels
        // the head's tilt in proportion to flight; at flight 0 it simply follows the head.
        this.frillMount.f_104203_ = -this.f_102808_.f_104203_ * flight;
        this.frillMount.f_104205_ = -this.f_102808_.f_104205_ * flight;
        // frill moves from its rest pose (y -3, z 2, pitch -2.1817) at flight 0 to y -1.4, z 0,
        // pitch 0 at flight 1.
        this.frill.f_104200_ = 0.0F;
        this.frill.f_104201_ = -3.0F + 1.6F * flight;
        this.frill.f_104202_ = 2.0F * (1.0F - flight);
        this.frill.f_104203_ = -2.1817F * (1.0F - flight);
        this.frill.f_104204_ = this.frillSpin * flight;
        // pull is the radius the sectors sit at and reach is their roll. Both fall linearly to 0
        // at full flight, so at flight 1 every sector sits on the frill pivot itself.
        float pull = 2.0F * (1.0F - flight);
        float reach = 3.1415927F * (1.0F - flight);
        // The cone shrinks with flight and with upward head pitch. At flight 0 and head pitch
        // -0.5, the factor 1 - 0.35 = 0.65 gives 0.2618*0.65 = 0.1702; any non-negative pitch
        // clamps the factor to 1.
        float cone = 0.2618F * (1.0F - flight) * Mth.m_14036_(1.0F + this.f_102808_.f_104203_ * 0.7F, 0.0F, 1.0F);
        // Each spread yaw is twice its base yaw. At rest the bases step 0.2618 apart; at full
        // flight the spreads step 0.5236, so the twelve sectors fan a full turn from -2.8798 to
        // 2.8798 around the pivot.
        this.placeSector(this.hFrS0, -1.4399F, -2.8798F, flight, pull, reach, cone);
        this.placeSector(this.hFrS1, -1.1781F, -2.3562F, flight, pull, reach, cone);
        this.placeSector(this.hFrS2, -0.9163F, -1.8326F, flight, pull, reach, cone);
        this.placeSector(this.hFrS3, -0.6545F, -1.309F, flight, pull, reach, cone);
        this.placeSector(this.hFrS4, -0.3927F, -0.7854F, flight, pull, reach, cone);
        this.placeSector(this.hFrS5, -0.1309F, -0.2618F, flight, pull, reach, cone);
        this.placeSector(this.hFrS6, 0.1309F, 0.2618F, flight, pull, reach, cone);
        this.placeSector(this.hFrS7, 0.3927F, 0.7854F, flight, pull, reach, cone);
        this.placeSector(this.hFrS8, 0.6545F, 1.309F, flight, pull, reach, cone);
        this.placeSector(this.hFrS9, 0.9163F, 1.8326F, flight, pull, reach, cone);
        this.placeSector(this.hFrS10, 1.1781F, 2.3562F, flight, pull, reach, cone);
        this.placeSector(this.hFrS11, 1.4399F, 2.8798F, flight, pull, reach, cone);
        // Throat and nape appear only above flight 0.5; at exactly 0.5 they are still hidden.
        this.bThroat.f_104207_ = flight > 0.5F;
        this.bNape.f_104207_ = flight > 0.5F;
        // gait is the walk swing, cos(limbSwing*0.6662) scaled by limbSwingAmount, so it is 0 when
        // limbSwingAmount is 0.
        float gait = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // idle equals breath*0.08 and has the same phase as the arm breathing.
        float idle = Mth.m_14031_(ageInTicks * 0.07F) * 0.08F;
        // flap is the amplitude of the fast wave, 0.16 at full flight and 0 on the ground.
        float flap = 0.16F * flight;
        // Each tail yaw blends the grounded sway, weighted by 1 - flight, with a faster sine at
        // 0.3 per tick, weighted through flap. Because the segments are nested, their yaws add up;
        // at flight 1 the wave amplitudes are 0.08, 0.16, 0.208 and 0.256 rad per segment.
        this.bTail.f_104204_ = (idle - gait * 0.22F) * (1.0F - flight) + Mth.m_14031_(ageInTicks * 0.3F) * flap * 0.5F;
        // Each later segment lags in phase (0.7, 1.4 and 2.1 for the slow sway; 0.8, 1.6 and 2.4
        // for the fast wave), so the motion runs down the tail. Only the first two segments get
        // the gait term, with bTail2 at 0.6 of bTail's.
        this.bTail2.f_104204_ = (Mth.m_14031_(ageInTicks * 0.07F - 0.7F) * 0.08F - gait * 0.22F * 0.6F) * (1.0F - flight) + Mth.m_14031_(ageInTicks * 0.3F - 0.8F) * flap;
        this.bTail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 1.4F) * 0.06F * (1.0F - flight) + Mth.m_14031_(ageInTicks * 0.3F - 1.6F) * flap * 1.3F;
        this.bTail4.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 2.1F) * 0.08F * (1.0F - flight) + Mth.m_14031_(ageInTicks * 0.3F - 2.4F) * flap * 1.6F;
        // Pitch is added rather than assigned, so it builds on the segment's current pitch. For
        // bTail starting from its layer pitch, at flight 1 with no charge or crouch, -0.1396 + 0.3
        // = 0.1604.
        this.bTail.f_104203_ += 0.3F * flight + 0.38F * charge + -0.3F * crouch;
        // The next two segments get a quarter and a fifth of the flight pitch: 0.075 and 0.06 rad
        // at flight 1.
        this.bTail2.f_104203_ += 0.3F * flight * 0.25F;
        this.bTail3.f_104203_ += 0.3F * flight * 0.2F;
    }

    // Swings a frill sector from its resting yaw to its spread yaw and places it on a circle of radius pull.
    private void placeSector(ModelPart part, float baseYaw, float spread, float flight, float pull, float reach, float cone)
    {
        // Linear blend; for hFrS0 at flight 0.5, -1.4399 + (-2.8798 + 1.4399)*0.5 = -2.1599.
        float yaw = baseYaw + (spread - baseYaw) * flight;
        // Rotation is set outright from the arguments, so nothing from the previous frame carries
        // over.
        part.f_104203_ = cone;
        part.f_104204_ = yaw;
        part.f_104205_ = reach;
        // The offset is a point on a sphere of radius pull: yaw turns it about the y axis and
        // reach swings it in the x-y plane. At reach pi, sin(reach) is 0, so y stays 0 and x =
        // -pull*sin(yaw).
        part.f_104200_ = pull * Mth.m_14031_(yaw) * Mth.m_14089_(reach);
        part.f_104201_ = pull * Mth.m_14031_(yaw) * Mth.m_14031_(reach);
        part.f_104202_ = pull * Mth.m_14089_(yaw);
    }

    /**
     * Shorthand for the form below with charge and dive at 0, so no head bow is added.
     */
    public static void posePlayer(HumanoidModel<?> model)
    {
        posePlayer(model, 0.0F, 0.0F);
    }

    /**
     * Reshapes a humanoid model to the morph's bulk: it widens and deepens the body, moves the
     * arms out, down and forward, and bows the head. Arm and head offsets are added to the model's
     * current values, so calling it twice on the same pose doubles the shift.
     */
    public static void posePlayer(HumanoidModel<?> model, float charge, float dive)
    {
        // Scales are assigned, not added, so repeated calls leave them at 1.35 and 1.5.
        model.f_102810_.f_233553_ = 1.35F;
        model.f_102810_.f_233555_ = 1.5F;
        // For player models, f_103378_ then takes the body's pose through m_104315_, after the
        // scaling.
        if (model instanceof PlayerModel)
        {
            val outer = (PlayerModel<?>)model;
            outer.f_103378_.m_104315_(model.f_102810_);
        }

        model.f_102811_.f_104200_ -= 3.65F;
        model.f_102811_.f_104201_ += 2.55F;
        model.f_102811_.f_104202_ -= 1.5F;
        model.f_102812_.f_104200_ += 3.65F;
        model.f_102812_.f_104201_ += 2.55F;
        model.f_102812_.f_104202_ -= 1.5F;
        // The bow uses clamped charge and dive; for example, charge 0.5 and dive 0 add 0.225 rad
        // of head pitch.
        float bow = Mth.m_14036_(charge, 0.0F, 1.0F) * 0.45F + Mth.m_14036_(dive, 0.0F, 1.0F) * 0.9F;
        model.f_102808_.f_104203_ += bow;
        // f_102809_ takes the head's pose after the bow, so it matches the bowed head.
        model.f_102809_.m_104315_(model.f_102808_);
    }

    /**
     * Draws the six root parts in turn, each with its children, then lays the ability coating over
     * the main arm when there is one. The coating uses the entity saved by the latest m_6973_.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        this.f_102808_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        this.f_102810_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        this.f_102811_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        this.f_102812_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        this.f_102813_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        this.f_102814_.m_104306_(stack, vc, packedLight, packedOverlay, r, g, b, a);
        // Null only before the first m_6973_; after that it holds the last entity posed, so a
        // shared instance coats according to the entity set up just before.
        if (this.renderedEntity != null)
        {
            val morph = this.renderedEntity;
            ArmCoating.onMainArm(morph).ifPresent((overlay) ->
            {
                // A main arm of RIGHT picks the right arm part; any other value picks the left.
                ModelPart arm = morph.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
                // The coat draws into the client's buffer source rather than into vc.
                ArmCoating.coat(arm, overlay, stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * First-person hook: it answers false when isRightArm is false. Otherwise it passes the leg
     * part on the requested side (f_102813_ for RIGHT, f_102814_ otherwise) to
     * FirstPersonLimbs.graftedLeg and returns its answer.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer vertexBuilder, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean isRightArm)
    {
        if (!isRightArm)
        {
            return false;
        }
        else
        {
            return FirstPersonLimbs.graftedLeg(stack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha, side, side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_);
        }
    }

    /**
     * Answers true for every entity.
     */
    public boolean graftOnHands(LivingEntity entity)
    {
        return true;
    }

    /**
     * Draws this model's own arm in place of the given arm. It copies that arm's pose onto the
     * matching part, shrinks it, and draws it with the morph texture in full white with no overlay
     * tint, then adds the ability coating if there is one.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack stack, MultiBufferSource buffer, int light, @Nullable AbilityOverlay overlay)
    {
        // A side of RIGHT uses the right arm part; any other side uses the left.
        ModelPart source = side == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        // The pose comes from the caller's arm, so the graft follows that arm's rotation and
        // pivot.
        source.m_104315_(arm);
        // These scales stay on the arm part after this call; m_6973_ sets them back to 1 on its
        // next run.
        source.f_233553_ = 0.85F;
        source.f_233554_ = 0.72F;
        source.f_233555_ = 0.85F;
        source.m_104306_(stack, buffer.m_6299_(RenderType.m_110473_(RyuRyuTriceratopsHeavyMorphInfo.TEXTURE)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Without an ability overlay, only the plain arm is drawn.
        if (overlay != null)
        {
            ArmCoating.coat(source, overlay, stack, buffer, light);
        }
    }

}
