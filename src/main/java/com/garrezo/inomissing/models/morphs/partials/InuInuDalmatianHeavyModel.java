/*
 * Builds, poses and draws a humanoid canine morph: createBodyLayer describes the cubes and pivots,
 * the constructor looks up the named child parts, m_6973_ poses them each frame, and m_7695_ draws
 * the six main parts plus an optional limb coating. Posing runs in a fixed order:
 * RendererHelper.resetModelToDefaultPivots, the base humanoid animation, proportion offsets, the
 * digitigrade leg fold and ear and tail sway, then the ability layers. Each ability layer is
 * driven by one of the public amount fields, which are read at pose time. posePlayer repeats the
 * proportion and ability math on a separate humanoid model, reading the amounts from a given
 * instance of this class. m_6973_ also stores the entity for m_7695_ and sets the forepaw offsets
 * that renderGraftOn recomputes before drawing a single arm.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinudalmatian.InuInuDalmatianHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.client.player.AbstractClientPlayer;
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
 * Heavy dalmatian morph model.
 *
 * Canine head with muzzle, jaw and ears, a mane and ruff on the body, a
 * four-segment tail, fore paws on the arms and digitigrade legs. On top of the
 * locomotion, a set of ability poses is blended in from the public amount
 * fields; every amount at 0 leaves the model untouched.
 */
public class InuInuDalmatianHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft
{
    /**
     * Key naming this model's layer; any part tree handed to the constructor must contain the
     * children createBodyLayer adds, or the name lookups there fail.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_dalmatian_heavy"), "main");
    /**
     * Float copy of π so the half-sine humps sin(clamp(x)·PI) stay in float math; such a hump is 0
     * at x = 0 and x = 1 and peaks at 1 when x = 0.5.
     */
    private static final float PI = (float)Math.PI;

    /* Body proportions. */
    public static final float TORSO_WIDTH = 1.2F;
    /**
     * Torso length factor: both posing paths move head, body and arms by 12 − 1.2·12 = −2.4 units,
     * which the comment in m_6973_ describes as rising, and posePlayer also writes it into the
     * body's f_233554_.
     */
    public static final float TORSO_HEIGHT = 1.2F;
    /**
     * Leg length factor: legDrop = 12 − LEG_HEIGHT·12, which is 0 at 1.0, so the leg pivots only
     * move if this changes; posePlayer also writes it into each leg's f_233554_.
     */
    public static final float LEG_HEIGHT = 1.0F;
    /// Outward scale of the arm pivots.
    private static final float ARM_OUT = 1.25F;
    /// Scale applied to the leg swing.
    private static final float LEG_AMP = 0.8F;
    /// Knee fold per step.
    private static final float FOLD = 0.7F;

    /**
     * Inward move of both forepaws for slim skins: placeHands turns the right forepaw x from −1 to
     * −0.5 and the left from 1 to 0.5.
     */
    private static final float SLIM_SHIFT = 0.5F;

    /* Ability pose amounts, each read as 0..1; frenzyKind picks the frenzy strike. */
    public float bite;
    /**
     * Pounce amount: 0–0.2 eases in a crouch dip, 0.2–0.32 swaps it for the airborne pose, and the
     * airborne pose then holds up to 1 because nothing fades it out.
     */
    public float pounce;
    /**
     * Pin amount, used linearly with no phase windows: it pitches the torso by up to 1.05 rad and
     * blends both arms toward −0.85.
     */
    public float pin;
    /**
     * Bark amount: the lunge rises over 0–0.15 and fades over 0.6–1.0, while a separate jaw chomp
     * rises over 0.05–0.25 and fades over 0.35–0.75.
     */
    public float bark;
    /**
     * Guard amount, used linearly: the arms blend toward a raised spread, the legs splay slightly
     * and the jaw opens in time with the growl.
     */
    public float guard;
    /**
     * Growl amount, turned into a single sine hump that reaches the jaw only scaled by guard, so
     * with guard at 0 it has no visible effect.
     */
    public float growl;
    /**
     * Shake amount: it drives a fast sine of shake·37.7 (about six cycles over 0..1) under three
     * staggered humps, one for head roll and ears over 0–0.55, one for torso yaw and arm flail
     * over 0.2–0.75, and one for the tail wag over 0.45–1.0.
     */
    public float shake;
    /**
     * Overall frenzy weight: it scales both strike phases and blends the arms toward a shared
     * forward pose.
     */
    public float frenzy;
    /**
     * Progress of the current frenzy strike: windup over 0–0.3, thrust over 0.3–0.45 (which fades
     * the windup), and a recovery fade over 0.55–1.0.
     */
    public float frenzyStrike;
    /**
     * Not clamped: below 0.5 selects the head-and-jaw strike, between 0.5 and 1.5 the f_102811_
     * arm strike, and above 1.5 the f_102812_ arm strike; exactly 0.5 or 1.5 selects none.
     */
    public float frenzyKind;
    /**
     * Shigan amount: an up pose rises over 0–0.5 and a down pose over 0.5–0.667, both fade over
     * 0.75–1.0, and a jaw opening rises over 0.2–0.45 before shutting at 0.6–0.667.
     */
    public float shigan;
    /**
     * Rankyaku amount: the side pose is fully on from 0.15 to 0.7, while rankyakuSwap sweeps the
     * torso yaw and tail across from one side to the other between 0.1 and 0.6.
     */
    public float rankyaku;
    /**
     * Tekkai amount, used linearly but scaled down by kaeshi's drive, so kaeshi takes over when
     * both run.
     */
    public float tekkai;
    /**
     * Kaeshi amount: an arm drive over 0–0.12 fading at 0.6–1.0, a torso lowering over 0.15–0.375
     * fading at 0.55–1.0, and a jaw opening over 0.05–0.3 that shuts at 0.32–0.375.
     */
    public float kaeshi;
    /**
     * Inazuma amount: a spin pose comes in over 0–0.25 and goes out over 0.6–1.0, a head windup
     * runs 0.25–0.5, and a jaw chop opens over 0.1–0.4 and closes at 0.45–0.5.
     */
    public float inazuma;
    /**
     * Clamped to 0..1 and mapped to a yaw sign of 1 − 2·side: 0 turns one way (+1), 1 turns the
     * other way (−1), and 0.5 gives no turn.
     */
    public float inazumaSide;

    /**
     * Entity from the latest m_6973_ call; m_7695_ reads it to choose the coated limb, and while
     * it is null, before any pose, the coating step is skipped.
     */
    private LivingEntity renderedEntity;

    /**
     * Child parts kept for posing; the tail segments and each leg's thigh, shin, meta and foot are
     * nested, so a rotation on one segment carries every segment after it.
     */
    private final ModelPart hMuzzle;
    private final ModelPart hJaw;
    private final ModelPart hHoodB;
    private final ModelPart hEarR;
    private final ModelPart hEarL;
    private final ModelPart bMane;
    private final ModelPart bRuff;
    private final ModelPart hTail;
    private final ModelPart hTailB;
    private final ModelPart hTailC;
    private final ModelPart hTailD;
    private final ModelPart rAFore;
    private final ModelPart lAFore;
    private final ModelPart rLThigh;
    private final ModelPart rLShin;
    private final ModelPart rLMeta;
    private final ModelPart rLFoot;
    private final ModelPart lLThigh;
    private final ModelPart lLShin;
    private final ModelPart lLMeta;
    private final ModelPart lLFoot;

    /**
     * Looks up each custom child by the exact name createBodyLayer gives it; nested segments are
     * fetched from their parent rather than from the root, matching the tree built there, so
     * renaming a part needs both places changed.
     */
    public InuInuDalmatianHeavyModel(ModelPart part)
    {
        super(part);
        this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
        this.hJaw = this.f_102808_.m_171324_("hJaw");
        this.hHoodB = this.f_102808_.m_171324_("hHoodB");
        this.hEarR = this.f_102808_.m_171324_("hEarR");
        this.hEarL = this.f_102808_.m_171324_("hEarL");
        this.bMane = this.f_102810_.m_171324_("bMane");
        this.bRuff = this.f_102810_.m_171324_("bRuff");
        this.hTail = this.f_102810_.m_171324_("hTail");
        this.hTailB = this.hTail.m_171324_("hTailB");
        this.hTailC = this.hTailB.m_171324_("hTailC");
        this.hTailD = this.hTailC.m_171324_("hTailD");
        this.rAFore = this.f_102811_.m_171324_("rAFore");
        this.lAFore = this.f_102812_.m_171324_("lAFore");
        this.rLThigh = this.f_102813_.m_171324_("rLThigh");
        this.rLShin = this.rLThigh.m_171324_("rLShin");
        this.rLMeta = this.rLShin.m_171324_("rLMeta");
        this.rLFoot = this.rLMeta.m_171324_("rLFoot");
        this.lLThigh = this.f_102814_.m_171324_("lLThigh");
        this.lLShin = this.lLThigh.m_171324_("lLShin");
        this.lLMeta = this.lLShin.m_171324_("lLMeta");
        this.lLFoot = this.lLMeta.m_171324_("lLFoot");
    }

    public static LayerDefinition createBodyLayer() 
    {
        // Starts from the stock humanoid mesh with no deformation and zero y offset; the parts
        // re-added below replace their stock counterparts of the same name.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0);
        PartDefinition partDefinition =  meshDefinition.m_171576_();

        
        // Re-added with an empty cube list and a zero pose, so the head draws nothing itself and
        // only its children carry geometry; body, arms and legs below follow the same pattern.
        PartDefinition head = partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		PartDefinition hMuzzle = head.m_171599_("hMuzzle", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2.0F, -3.0F, -7.0F, 4.0F, 2.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(10, 60).m_171488_(-1.0F, -3.0F, -8.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		// Jaw pivot sits 4 units forward and 0.5 up with a 0.0698 rad rest tilt; m_6973_ only adds
		// to its x rotation, so this tilt is the baseline the jaw opens from.
		PartDefinition hJaw = head.m_171599_("hJaw", CubeListBuilder.m_171558_().m_171514_(0, 60).m_171488_(-1.5F, -0.25F, -2.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.5F, -4.0F, 0.0698F, 0.0F, 0.0F));
		
		PartDefinition hHoodB = head.m_171599_("hHoodB", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-5.0F, -10.0F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(-0.0625F, 0.0F, -0.0625F)).m_171514_(0, 0).m_171488_(-4.875F, -8.125F, -5.0F, 1.0F, 7.125F, 10.0F, new CubeDeformation(0.0F, 0.0F, -0.125F)).m_171514_(22, 0).m_171488_(3.875F, -8.125F, -5.0F, 1.0F, 7.125F, 10.0F, new CubeDeformation(0.0F, 0.0F, -0.125F)).m_171514_(0, 30).m_171488_(-4.0F, -8.125F, 3.875F, 8.0F, 8.25F, 1.0F, new CubeDeformation(-0.125F, 0.0F, 0.0F)).m_171514_(42, 55).m_171488_(-4.0F, -8.125F, -4.875F, 8.0F, 1.625F, 1.0F, new CubeDeformation(-0.125F, 0.0F, 0.0F)).m_171514_(22, 55).m_171488_(-1.0F, -6.5F, -4.875F, 2.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		PartDefinition hEarR = head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(18, 30).m_171488_(-1.125F, -1.0F, -2.0F, 1.0F, 5.5F, 4.0F, new CubeDeformation(0.0F)).m_171514_(32, 48).m_171488_(-1.125F, 4.5F, -1.5F, 1.0F, 2.25F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.25F, -7.75F, 0.75F, 0.0F, -0.4363F, 0.1047F));
		
		// Left ear mirrors the right: same UVs with the mirror flag on, the pivot x and the yaw
		// and roll negated; the flag is switched back off after each cube so later cubes are not
		// mirrored.
		PartDefinition hEarL = head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(18, 30).m_171480_().m_171488_(0.125F, -1.0F, -2.0F, 1.0F, 5.5F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(32, 48).m_171480_().m_171488_(0.125F, 4.5F, -1.5F, 1.0F, 2.25F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(4.25F, -7.75F, 0.75F, 0.0F, 0.4363F, -0.1047F));
		
		PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		PartDefinition bMane = body.m_171599_("bMane", CubeListBuilder.m_171558_().m_171514_(28, 30).m_171488_(-3.5F, -0.75F, -2.75F, 7.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		PartDefinition bRuff = body.m_171599_("bRuff", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-5.0F, 0.0F, -3.25F, 10.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171514_(32, 55).m_171488_(-2.0F, 4.0F, -3.25F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		
		// Tail root pivots at y 12.9, 2.25 behind the body origin, with a 0.6617 rad tilt; hTailB,
		// hTailC and hTailD each hang from the previous segment with their own backward tilt, so
		// rotations set on hTail swing the whole chain.
		PartDefinition hTail = body.m_171599_("hTail", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 12.9F, 2.25F, 0.6617F, -0.0F, 0.0F));
		
		PartDefinition hTailB = hTail.m_171599_("hTailB", CubeListBuilder.m_171558_().m_171514_(24, 48).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 4.625F, 2.0F, new CubeDeformation(0.06F, 0.0F, 0.06F)), PartPose.m_171423_(0.0F, 3.6619F, -0.0F, -0.3676F, -0.0F, 0.0F));
		
		PartDefinition hTailC = hTailB.m_171599_("hTailC", CubeListBuilder.m_171558_().m_171514_(40, 48).m_171488_(-1.0F, -0.125F, -1.0F, 2.0F, 3.625F, 2.0F, new CubeDeformation(-0.12F, 0.0F, -0.12F)), PartPose.m_171423_(0.0F, 3.4499F, 0.0F, -0.4542F, -0.0F, 0.0F));
		
		PartDefinition hTailD = hTailC.m_171599_("hTailD", CubeListBuilder.m_171558_().m_171514_(28, 55).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.1356F, -0.0F, -0.5432F, -0.0F, 0.0F));
		
		// Arm roots keep x ±5 at y 2; m_6973_ scales x by ARM_OUT to ±6.25, the shoulderSpan
		// value, and tilts them with a radius 2 shorter than the body's because of this y of 2.
		PartDefinition Arms_r1 = partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		
		// Forepaw cubes span 5.75 to 8.75 below the arm pivot and sit 1 unit outward; placeHands
		// rewrites this x offset on every pose.
		PartDefinition rAFore = Arms_r1.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(42, 40).m_171488_(-2.5F, 5.75F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171514_(20, 40).m_171488_(-2.75F, 7.75F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
		
		PartDefinition Arms_l1 = partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		
		PartDefinition lAFore = Arms_l1.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(42, 40).m_171480_().m_171488_(-2.5F, 5.75F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(20, 40).m_171480_().m_171488_(-2.75F, 7.75F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
		
		PartDefinition Legs_r1 = partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		
		// The leg chain rest angles −0.2838, 0.9837, −1.351 and 0.6511 sum to 0, so at rest the
		// foot lies at the leg root's angle while knee and hock zig-zag; m_6973_ keeps that
		// balance when it folds the legs.
		PartDefinition rLThigh = Legs_r1.m_171599_("rLThigh", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171488_(-2.25F, -1.25F, -2.625F, 4.5F, 6.8785F, 5.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));
		
		PartDefinition rLShin = rLThigh.m_171599_("rLShin", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F, 0.0F, 0.0F));
		
		PartDefinition rLMeta = rLShin.m_171599_("rLMeta", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F, 0.0F, 0.0F));
		
		PartDefinition rLFoot = rLMeta.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171488_(-2.125F, -0.75F, -5.0F, 4.0F, 1.625F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F, 0.0F, 0.0F));
		
		PartDefinition Legs_l1 = partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		
		PartDefinition lLThigh = Legs_l1.m_171599_("lLThigh", CubeListBuilder.m_171558_().m_171514_(44, 0).m_171480_().m_171488_(-2.25F, -1.25F, -2.625F, 4.5F, 6.8785F, 5.25F, new CubeDeformation(0.0F, 0.03F, 0.03F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.2838F, 0.0F, 0.0F));
		
		PartDefinition lLShin = lLThigh.m_171599_("lLShin", CubeListBuilder.m_171558_().m_171514_(40, 18).m_171480_().m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 7.5F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.1285F, 0.0F, 0.9837F, 0.0F, 0.0F));
		
		PartDefinition lLMeta = lLShin.m_171599_("lLMeta", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 5.0956F, 0.0F, -1.351F, 0.0F, 0.0F));
		
		PartDefinition lLFoot = lLMeta.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171480_().m_171488_(-1.875F, -0.75F, -5.0F, 4.0F, 1.625F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 2.7079F, 0.0F, 0.6511F, 0.0F, 0.0F));
		
        // The UVs above address a 64×64 texture.
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    // ---- base morph model contract -----------------------------------------

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Stores the entity for m_7695_ first. Every position change below uses += or *=, so the
        // pivots have to go back to their defaults before each call or the offsets would pile up
        // across frames.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        // The base animation runs after the reset and before everything below, so the ARM_OUT
        // scale, the height offsets and the LEG_AMP damping all act on its output.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Scales the arm pivot x and z by 1.25: a stock x of −5 becomes −6.25, pushing the
        // shoulders outward.
        float armX = ARM_OUT;
        this.f_102811_.f_104200_ *= armX;
        this.f_102811_.f_104202_ *= armX;
        this.f_102812_.f_104200_ *= armX;
        this.f_102812_.f_104202_ *= armX;

        // Legs keep their height; everything above them rises by the extra torso length.
        float legDrop = 12.0F - LEG_HEIGHT * 12.0F;
        // With LEG_HEIGHT 1 and TORSO_HEIGHT 1.2, legDrop = 0 and throatDrop = 0 + (12 − 14.4) =
        // −2.4, so head, body and arms shift by −2.4 and the legs stay put.
        float throatDrop = legDrop + (12.0F - TORSO_HEIGHT * 12.0F);
        this.f_102808_.f_104201_ += throatDrop;
        this.f_102810_.f_104201_ += throatDrop;
        this.f_102811_.f_104201_ += throatDrop;
        this.f_102812_.f_104201_ += throatDrop;
        this.f_102813_.f_104201_ += legDrop;
        this.f_102814_.f_104201_ += legDrop;

        // Damps the base leg swing to 80%, so a swing of 0.5 rad becomes 0.4; the foot lines below
        // read this damped value.
        this.f_102813_.f_104203_ *= LEG_AMP;
        this.f_102814_.f_104203_ *= LEG_AMP;

        // A leg folds only on the half of the cycle where its sine is positive (right uses max(0,
        // sin), left max(0, −sin) of the same phase), so at most one knee bends at a time; at sin
        // = 1 and full swing amount, rightStep = 0.7.
        float rightStep = Math.max(0.0F, Mth.m_14031_(limbSwing * 0.6662F)) * FOLD * limbSwingAmount;
        float leftStep = Math.max(0.0F, -Mth.m_14031_(limbSwing * 0.6662F)) * FOLD * limbSwingAmount;
        this.rLShin.f_104203_ += rightStep;
        this.lLShin.f_104203_ += leftStep;
        // Meta and foot each take back half the step, so shin +0.7, meta −0.35 and foot −0.35 add
        // to zero and the foot keeps its angle.
        this.rLMeta.f_104203_ -= rightStep * 0.5F;
        this.lLMeta.f_104203_ -= leftStep * 0.5F;
        // The foot also cancels the leg root's rotation, so the paw stays near its rest angle
        // while the whole leg swings; the leg additions made later by pounce, pin and shigan are
        // cancelled separately at the end.
        this.rLFoot.f_104203_ -= this.f_102813_.f_104203_ + rightStep * 0.5F;
        this.lLFoot.f_104203_ -= this.f_102814_.f_104203_ + leftStep * 0.5F;

        float slim = 0.0F;
        if (isSlimArms(entity)) slim = SLIM_SHIFT;
        // Writes the forepaw x from this entity's skin; renderGraftOn redoes it because the values
        // left here belong to whichever entity was posed last.
        placeHands(slim);

        // Idle/locomotion life on the ears and tail.
        float sway = limbSwing * 0.6662F;
        // Ears sway with the walk phase (cos, up to 0.12 at full swing) plus an idle flick of
        // ±0.03 from ageInTicks that has opposite signs on the two ears.
        this.hEarR.f_104205_ += Mth.m_14089_(sway) * 0.12F * limbSwingAmount + Mth.m_14031_(ageInTicks * 0.09F) * 0.03F;
        this.hEarL.f_104205_ += Mth.m_14089_(sway) * 0.12F * limbSwingAmount - Mth.m_14031_(ageInTicks * 0.09F) * 0.03F;
        // Assigned with = rather than +=, so the tail roll is rebuilt each frame from the walk
        // sway and idle wag, and any earlier roll is discarded.
        this.hTail.f_104205_ = Mth.m_14089_(sway) * 0.2F * limbSwingAmount + Mth.m_14031_(ageInTicks * 0.1F) * 0.06F;
        this.hTail.f_104203_ += 0.2F * limbSwingAmount;
        // While entity.m_20142_() is true, the tail lifts another 0.5 and the ears fold back 0.4,
        // both scaled by limbSwingAmount so an entity standing still shows no change.
        if (entity.m_20142_())
        {
            this.hTail.f_104203_ += 0.5F * limbSwingAmount;
            this.hEarR.f_104203_ -= 0.4F * limbSwingAmount;
            this.hEarL.f_104203_ -= 0.4F * limbSwingAmount;
        }

        /* ---- Ability pose layers --------------------------------------------
           Each tunable is clamped to 0..1 so 0 leaves the model untouched.
           Fade ramps use a smoothstep. */
        float biteA = Mth.m_14036_(this.bite, 0.0F, 1.0F);
        float bs;
        // Smoothstep used for every phase: t = clamp((a − start)/width, 0, 1), then t²(3 − 2t).
        // For the snap (start 0, width 0.15) at biteA = 0.075, t = 0.5 and the result is 0.5; from
        // 0.15 on it is 1. Each line assigns bs before using it.
        float biteSnap = (bs = Mth.m_14036_((biteA - 0.0F) / 0.15F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteHold = (bs = Mth.m_14036_((biteA - 0.15F) / 0.225F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteRelease = (bs = Mth.m_14036_((biteA - 0.55F) / 0.45F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteDipOpen = (bs = Mth.m_14036_((biteA - 0.0F) / 0.18F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteDipBack = (bs = Mth.m_14036_((biteA - 0.3F) / 0.075F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteJaw = (bs = Mth.m_14036_((biteA - 0.0F) / 0.15F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteClose = (bs = Mth.m_14036_((biteA - 0.6F) / 0.4F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        // Rise-then-fall weights, each the product of one ramp and the complement of a later ramp:
        // biteSnapW climbs over 0–0.15 and drops over 0.15–0.375, where biteChompW reaches 1 and
        // holds until the release starts at 0.55.
        float biteSnapW = biteSnap * (1.0F - biteHold);
        float biteChompW = biteHold * (1.0F - biteRelease);
        float biteDipWDip = biteDipOpen * (1.0F - biteDipBack);
        float biteJawW = biteJaw * (1.0F - biteClose);

        float pounceA = Mth.m_14036_(this.pounce, 0.0F, 1.0F);
        float poGather;
        float pounceGather = (poGather = Mth.m_14036_((pounceA - 0.0F) / 0.2F, 0.0F, 1.0F)) * poGather * (3.0F - 2.0F * poGather);
        float pounceLaunch = (poGather = Mth.m_14036_((pounceA - 0.2F) / 0.12F, 0.0F, 1.0F)) * poGather * (3.0F - 2.0F * poGather);
        // From 0.2 on the gather is 1, so dip + air = 1 during the handover: at pounceA = 0.26 the
        // launch ramp is 0.5 and each weight is 0.5.
        float pounceDip = pounceGather * (1.0F - pounceLaunch);
        float pounceAir = pounceLaunch;

        float pinA = Mth.m_14036_(this.pin, 0.0F, 1.0F);
        float barkA = Mth.m_14036_(this.bark, 0.0F, 1.0F);
        float brIn;
        float barkLunge = (brIn = Mth.m_14036_((barkA - 0.0F) / 0.15F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        // Multiplies the lunge by the complement of a fade over 0.6–1.0, reusing brIn, so at barkA
        // = 1 the lunge is back to 0; the chomp below is built the same way.
        barkLunge *= 1.0F - (brIn = Mth.m_14036_((barkA - 0.6F) / 0.4F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        float barkChompAmt = (brIn = Mth.m_14036_((barkA - 0.05F) / 0.2F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        barkChompAmt *= 1.0F - (brIn = Mth.m_14036_((barkA - 0.35F) / 0.4F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        float guardA = Mth.m_14036_(this.guard, 0.0F, 1.0F);

        // Half-sine hump: growl 0.5 gives 1, and growl 0 or 1 gives 0.
        float growlWave = Mth.m_14031_(Mth.m_14036_(this.growl, 0.0F, 1.0F) * PI);
        float shakeA = Mth.m_14036_(this.shake, 0.0F, 1.0F);
        // The fast oscillation makes the shake's back-and-forth; the hump terms below gate it so
        // its effect starts and ends at 0.
        float shakeWave = Mth.m_14031_(shakeA * 37.7F);
        float shakeBody = Mth.m_14031_(Mth.m_14036_(shakeA / 0.55F, 0.0F, 1.0F) * PI);
        float shakeBody2 = Mth.m_14031_(Mth.m_14036_((shakeA - 0.2F) / 0.55F, 0.0F, 1.0F) * PI);

        float frenzyA = Mth.m_14036_(this.frenzy, 0.0F, 1.0F);
        float frenzyAtk = Mth.m_14036_(this.frenzyStrike, 0.0F, 1.0F);
        float fWind;
        float frenzyWind = (fWind = Mth.m_14036_((frenzyAtk - 0.0F) / 0.3F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        float frenzyThrust = (fWind = Mth.m_14036_((frenzyAtk - 0.3F) / 0.15F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        float frenzyRecover = (fWind = Mth.m_14036_((frenzyAtk - 0.55F) / 0.45F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        // Both strike phases are multiplied by frenzyA, so strike progress with frenzy at 0 moves
        // nothing.
        float frenzyWindW = frenzyWind * (1.0F - frenzyThrust) * frenzyA;
        float frenzyThrustW = frenzyThrust * (1.0F - frenzyRecover) * frenzyA;
        float fkSeiken = 0.0F;
        float fkLiver = 0.0F;
        float fkKingya = 0.0F;
        // The strike choice becomes 0/1 flags that gate the terms below; later, fkLiver − fkKingya
        // gives +1, −1 or 0 for the direction of the torso yaw.
        if (this.frenzyKind < 0.5F) fkSeiken = 1.0F;
        if (this.frenzyKind > 0.5F && this.frenzyKind < 1.5F) fkLiver = 1.0F;
        if (this.frenzyKind > 1.5F) fkKingya = 1.0F;

        float shiganA = Mth.m_14036_(this.shigan, 0.0F, 1.0F);
        float itUp;
        float shiganUp = (itUp = Mth.m_14036_((shiganA - 0.0F) / 0.5F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganEnd = (itUp = Mth.m_14036_((shiganA - 0.75F) / 0.25F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganDown = (itUp = Mth.m_14036_((shiganA - 0.5F) / 0.167F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganFoot = (itUp = Mth.m_14036_((shiganA - 0.2F) / 0.25F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganDip = (itUp = Mth.m_14036_((shiganA - 0.6F) / 0.067F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        // shiganEnd fades both the up and down poses; between 0.5 and 0.667 both are active, so at
        // shiganA = 0.6 the up weight 1 and the down weight 0.648 add their terms together.
        float shiganUpW = shiganUp * (1.0F - shiganEnd);
        float shiganDownW = shiganDown * (1.0F - shiganEnd);
        float shiganFootW = shiganFoot * (1.0F - shiganDip);

        float rankyakuA = Mth.m_14036_(this.rankyaku, 0.0F, 1.0F);
        float rnBr;
        float rankyakuIn = (rnBr = Mth.m_14036_((rankyakuA - 0.0F) / 0.15F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        float rankyakuOut = (rnBr = Mth.m_14036_((rankyakuA - 0.7F) / 0.3F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        float rankyakuSwap = (rnBr = Mth.m_14036_((rankyakuA - 0.1F) / 0.5F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        // rankyakuSide is 1 from 0.15 to 0.7; at 0.35 the swap is 0.5, so the torso yaw term is
        // (0.6 − 0.75)·1 = −0.15 and the tail roll target is −1.3 + 1.3 = 0.
        float rankyakuSide = rankyakuIn * (1.0F - rankyakuOut);

        float tekkaiA = Mth.m_14036_(this.tekkai, 0.0F, 1.0F);
        float kaeshiA = Mth.m_14036_(this.kaeshi, 0.0F, 1.0F);
        float kaeshiDrivePhase;
        float kaeshiDrive = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.0F) / 0.12F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiBack = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.6F) / 0.4F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiLower = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.15F) / 0.225F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiReturn = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.55F) / 0.45F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiJawOpen = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.05F) / 0.25F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiJawShut = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.32F) / 0.055F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        // kaeshiDriveW is full from 0.12 to 0.6, and it also suppresses tekkai's head and arm
        // terms.
        float kaeshiDriveW = kaeshiDrive * (1.0F - kaeshiBack);
        float kaeshiLowerW = kaeshiLower * (1.0F - kaeshiReturn);
        float kaeshiJawW = kaeshiJawOpen * (1.0F - kaeshiJawShut);

        float inazumaA = Mth.m_14036_(this.inazuma, 0.0F, 1.0F);
        float izIn;
        float inazumaIn = (izIn = Mth.m_14036_((inazumaA - 0.0F) / 0.25F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaSpin = (izIn = Mth.m_14036_((inazumaA - 0.6F) / 0.4F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaWindup = (izIn = Mth.m_14036_((inazumaA - 0.25F) / 0.25F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaChop = (izIn = Mth.m_14036_((inazumaA - 0.1F) / 0.3F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaMouth = (izIn = Mth.m_14036_((inazumaA - 0.45F) / 0.05F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaWindupW = inazumaWindup * (1.0F - inazumaSpin);
        // The spin weight ramps in with inazumaIn and fades with inazumaSpin, so it is full from
        // 0.25 to 0.6; the windup uses the same fade.
        float inazumaSpinW = inazumaIn * (1.0F - inazumaSpin);
        float inazumaChopW = inazumaChop * (1.0F - inazumaMouth);
        float inazumaSignSwing = 1.0F - 2.0F * Mth.m_14036_(this.inazumaSide, 0.0F, 1.0F);

        // Sums each layer's torso pitch; with every amount at 0 it stays 0 and the cos and sin
        // terms below leave the pivots unchanged, while pin at 1 alone gives 1.05.
        float headPitchAdd = 0.0F;
        headPitchAdd += -0.1F * biteSnapW;
        headPitchAdd += 0.35F * biteChompW;
        headPitchAdd += 0.45F * pounceDip;
        headPitchAdd += 0.7F * pounceAir;
        headPitchAdd += 1.05F * pinA;
        headPitchAdd += 0.3F * barkLunge;
        headPitchAdd += 0.25F * guardA;
        headPitchAdd += 0.4F * frenzyA;
        headPitchAdd += 0.25F * frenzyThrustW * fkSeiken;
        headPitchAdd += 0.75F * shiganUpW;
        headPitchAdd += 0.2F * shiganDownW;
        headPitchAdd += 0.1F * tekkaiA;
        headPitchAdd += 0.5F * kaeshiLowerW;
        headPitchAdd += 0.8F * inazumaSpinW;
        float headYawAdd = 0.0F;
        headYawAdd += 0.25F * shakeBody2 * shakeWave;
        // Frenzy arm strikes turn the torso: +0.3 on the windup and −0.5 on the thrust for one arm
        // kind, reversed for the other, and none for the head-and-jaw kind.
        headYawAdd += (0.3F * frenzyWindW - 0.5F * frenzyThrustW) * (fkLiver - fkKingya);
        headYawAdd += (0.6F - 1.5F * rankyakuSwap) * rankyakuSide;
        headYawAdd += 0.35F * inazumaSignSwing * inazumaSpinW;

        // Accumulates an extra pitch that is added only to the head part, on top of 40% of the
        // torso pitch; hJaw gets its own separate sum further down.
        float jawAdd = 0.0F;
        jawAdd += -0.25F * biteSnapW;
        jawAdd += 0.35F * biteChompW;
        jawAdd += -0.4F * pounceAir;
        jawAdd += -0.45F * pinA;
        jawAdd += -0.35F * barkLunge;
        jawAdd += -0.1F * guardA;
        jawAdd += (-0.2F * frenzyWindW + 0.4F * frenzyThrustW) * fkSeiken;
        jawAdd += -0.5F * shiganUpW;
        jawAdd += 0.3F * shiganDownW;
        jawAdd += 0.35F * tekkaiA * (1.0F - kaeshiDriveW);
        jawAdd += 0.35F * kaeshiLowerW;
        jawAdd += -0.45F * inazumaSpinW;
        jawAdd += 0.3F * inazumaWindupW;

        // Tilt radius r: for torso pitch θ the pivot y moves by r(1 − cos θ) and z by −r·sin θ, so
        // the part turns about a line r below its pivot. With pin at 1 (θ = 1.05), bodyYaw ≈
        // 0.502, y += 7.23 and z −= 12.49. The literal equals TORSO_HEIGHT × 12.
        float bodyPitch = 14.400001F;
        float bodyYaw = 1.0F - Mth.m_14089_(headPitchAdd);
        float bodySin = Mth.m_14031_(headPitchAdd);

        // Whole torso pivots about the hip line; everything on it follows.
        this.f_102810_.f_104203_ += headPitchAdd;
        this.f_102810_.f_104204_ += headYawAdd;
        this.f_102810_.f_104201_ += bodyPitch * bodyYaw;
        this.f_102810_.f_104202_ -= bodyPitch * bodySin;
        this.f_102808_.f_104203_ += headPitchAdd * 0.4F + jawAdd;
        // The head takes half the torso yaw plus its own turn and roll from the early shake hump.
        this.f_102808_.f_104204_ += headYawAdd * 0.5F + 0.5F * shakeBody * shakeWave;
        this.f_102808_.f_104205_ += 0.35F * shakeBody * shakeWave;
        this.f_102808_.f_104201_ += bodyPitch * bodyYaw;
        this.f_102808_.f_104202_ -= bodyPitch * bodySin;

        // Shoulders follow the torso pitch and swing around with its yaw.
        float shoulderSpan = 6.25F;
        // Arm roots sit 2 units below the body pivot, so they use a radius of 12.4 to stay on the
        // tilting torso.
        this.f_102811_.f_104201_ += (bodyPitch - 2.0F) * bodyYaw;
        // Torso yaw ψ also swings the shoulders around the vertical axis: the right z gains
        // 6.25·sin ψ and its x moves toward 0 by 6.25(1 − cos ψ), mirrored on the left. At ψ = 0.6
        // the x shift is 1.09 and the z shift 3.53.
        this.f_102811_.f_104202_ = this.f_102811_.f_104202_ - (bodyPitch - 2.0F) * bodySin + shoulderSpan * Mth.m_14031_(headYawAdd);
        this.f_102811_.f_104200_ += shoulderSpan * (1.0F - Mth.m_14089_(headYawAdd));
        this.f_102812_.f_104201_ += (bodyPitch - 2.0F) * bodyYaw;
        this.f_102812_.f_104202_ = this.f_102812_.f_104202_ - (bodyPitch - 2.0F) * bodySin - shoulderSpan * Mth.m_14031_(headYawAdd);
        this.f_102812_.f_104200_ -= shoulderSpan * (1.0F - Mth.m_14089_(headYawAdd));
        this.f_102811_.f_104204_ += headYawAdd;
        this.f_102812_.f_104204_ += headYawAdd;

        // Bite: both arms swing forward while the jaw is open.
        this.f_102811_.f_104203_ = Mth.m_14179_(biteJawW, this.f_102811_.f_104203_, -1.3F);
        this.f_102812_.f_104203_ = Mth.m_14179_(biteJawW, this.f_102812_.f_104203_, -1.3F);
        this.f_102811_.f_104205_ = Mth.m_14179_(biteJawW, this.f_102811_.f_104205_, 0.35F);
        this.f_102812_.f_104205_ = Mth.m_14179_(biteJawW, this.f_102812_.f_104205_, -0.35F);

        // Pounce: both arms reach while the legs are brought up hard.
        float reachWindow = Math.max(pounceDip, pounceAir);
        this.f_102811_.f_104203_ = Mth.m_14179_(reachWindow, this.f_102811_.f_104203_, 0.8F * pounceDip - 2.5F * pounceAir);
        this.f_102812_.f_104203_ = Mth.m_14179_(reachWindow, this.f_102812_.f_104203_, 0.8F * pounceDip - 2.5F * pounceAir);
        this.f_102811_.f_104205_ = Mth.m_14179_(reachWindow, this.f_102811_.f_104205_, 0.25F * pounceAir);
        this.f_102812_.f_104205_ = Mth.m_14179_(reachWindow, this.f_102812_.f_104205_, -0.25F * pounceAir);
        // These leg additions, and those from pin and shigan, are cancelled on the feet at the end
        // of the method with the same coefficients.
        this.f_102813_.f_104203_ += 0.4F * pounceAir + 0.3F * pinA;
        this.f_102814_.f_104203_ += 0.6F * pounceAir + 0.45F * pinA;

        // Pin: reach hard and weight the arms over the target.
        this.f_102811_.f_104203_ = Mth.m_14179_(pinA, this.f_102811_.f_104203_, -0.85F);
        this.f_102812_.f_104203_ = Mth.m_14179_(pinA, this.f_102812_.f_104203_, -0.85F);
        this.f_102811_.f_104205_ = Mth.m_14179_(pinA, this.f_102811_.f_104205_, 0.2F);
        this.f_102812_.f_104205_ = Mth.m_14179_(pinA, this.f_102812_.f_104205_, -0.2F);

        // Bark and guard: arms raised and spread.
        this.f_102811_.f_104203_ = Mth.m_14179_(barkLunge, this.f_102811_.f_104203_, 0.55F);
        this.f_102812_.f_104203_ = Mth.m_14179_(barkLunge, this.f_102812_.f_104203_, 0.55F);
        this.f_102811_.f_104205_ = Mth.m_14179_(barkLunge, this.f_102811_.f_104205_, 0.45F);
        this.f_102812_.f_104205_ = Mth.m_14179_(barkLunge, this.f_102812_.f_104205_, -0.45F);
        this.f_102811_.f_104203_ = Mth.m_14179_(guardA, this.f_102811_.f_104203_, -1.05F);
        this.f_102812_.f_104203_ = Mth.m_14179_(guardA, this.f_102812_.f_104203_, -1.05F);
        this.f_102811_.f_104205_ = Mth.m_14179_(guardA, this.f_102811_.f_104205_, 0.55F);
        this.f_102812_.f_104205_ = Mth.m_14179_(guardA, this.f_102812_.f_104205_, -0.55F);
        // Guard and tekkai splay the legs: the right roll goes up and the left roll down by the
        // same 0.08·guard + 0.07·tekkai.
        this.f_102813_.f_104205_ += 0.08F * guardA + 0.07F * tekkaiA;
        this.f_102814_.f_104205_ -= 0.08F * guardA + 0.07F * tekkaiA;

        // Shake: arms flail with the body shake.
        float shakeArmAmt = (0.4F + 0.3F * shakeWave) * shakeBody2;
        this.f_102811_.f_104205_ += shakeArmAmt;
        this.f_102812_.f_104205_ -= (0.4F - 0.3F * shakeWave) * shakeBody2;

        // Frenzy: beast arm-cycler - a single arm tracks the current strike.
        this.f_102811_.f_104203_ = Mth.m_14179_(frenzyA, this.f_102811_.f_104203_, -1.0F);
        this.f_102812_.f_104203_ = Mth.m_14179_(frenzyA, this.f_102812_.f_104203_, -1.0F);
        this.f_102811_.f_104205_ = Mth.m_14179_(frenzyA, this.f_102811_.f_104205_, 0.4F);
        this.f_102812_.f_104205_ = Mth.m_14179_(frenzyA, this.f_102812_.f_104205_, -0.4F);
        this.f_102811_.f_104203_ += (-1.7F * frenzyWindW + 0.9F * frenzyThrustW) * fkLiver;
        this.f_102811_.f_104204_ -= 0.6F * frenzyThrustW * fkLiver;
        this.f_102812_.f_104203_ += (-1.7F * frenzyWindW + 0.9F * frenzyThrustW) * fkKingya;
        this.f_102812_.f_104204_ += 0.6F * frenzyThrustW * fkKingya;

        // Shigan and inazuma share one arm pose.
        float shiganHaoshoku = Math.max(shiganUpW, inazumaSpinW);
        this.f_102811_.f_104203_ = Mth.m_14179_(shiganHaoshoku, this.f_102811_.f_104203_, 0.95F);
        this.f_102812_.f_104203_ = Mth.m_14179_(shiganHaoshoku, this.f_102812_.f_104203_, 0.95F);
        this.f_102811_.f_104205_ = Mth.m_14179_(shiganHaoshoku, this.f_102811_.f_104205_, 0.25F);
        this.f_102812_.f_104205_ = Mth.m_14179_(shiganHaoshoku, this.f_102812_.f_104205_, -0.25F);
        // Shigan's up pose staggers the legs in opposite directions: right −0.35, left +0.45.
        this.f_102813_.f_104203_ -= 0.35F * shiganUpW;
        this.f_102814_.f_104203_ += 0.45F * shiganUpW;

        // Rankyaku: arms flung out wide.
        this.f_102811_.f_104203_ = Mth.m_14179_(rankyakuSide, this.f_102811_.f_104203_, -0.2F);
        this.f_102812_.f_104203_ = Mth.m_14179_(rankyakuSide, this.f_102812_.f_104203_, -0.2F);
        this.f_102811_.f_104205_ = Mth.m_14179_(rankyakuSide, this.f_102811_.f_104205_, 1.1F);
        this.f_102812_.f_104205_ = Mth.m_14179_(rankyakuSide, this.f_102812_.f_104205_, -1.1F);

        // Tekkai: arms spread to lock the posture.
        float tekkaiDrive = tekkaiA * (1.0F - kaeshiDriveW);
        this.f_102811_.f_104203_ = Mth.m_14179_(tekkaiDrive, this.f_102811_.f_104203_, -1.45F);
        this.f_102812_.f_104203_ = Mth.m_14179_(tekkaiDrive, this.f_102812_.f_104203_, -1.35F);
        this.f_102811_.f_104204_ = Mth.m_14179_(tekkaiDrive, this.f_102811_.f_104204_, -0.8F);
        this.f_102812_.f_104204_ = Mth.m_14179_(tekkaiDrive, this.f_102812_.f_104204_, 0.8F);
        this.f_102811_.f_104205_ = Mth.m_14179_(tekkaiDrive, this.f_102811_.f_104205_, 0.0F);
        this.f_102812_.f_104205_ = Mth.m_14179_(tekkaiDrive, this.f_102812_.f_104205_, 0.0F);

        // Kaeshi: arms swing wide with the drive.
        this.f_102811_.f_104203_ = Mth.m_14179_(kaeshiDriveW, this.f_102811_.f_104203_, -0.5F);
        this.f_102812_.f_104203_ = Mth.m_14179_(kaeshiDriveW, this.f_102812_.f_104203_, -0.5F);
        this.f_102811_.f_104205_ = Mth.m_14179_(kaeshiDriveW, this.f_102811_.f_104205_, 1.0F);
        this.f_102812_.f_104205_ = Mth.m_14179_(kaeshiDriveW, this.f_102812_.f_104205_, -1.0F);

        // Jaw tracks the bites, the growl, and the strike openings.
        this.hJaw.f_104203_ += 0.6F * biteDipWDip + (0.2F + 0.15F * Mth.m_14031_(ageInTicks * 0.9F)) * pinA + 0.75F * barkChompAmt + (0.15F + 0.3F * growlWave) * guardA + 0.6F * frenzyWindW * fkSeiken + 0.65F * shiganFootW + 0.6F * kaeshiJawW + 0.6F * inazumaChopW + 0.4F * pounceAir;

        // Ears: flap with the shake, pinned back during attacks.
        this.hEarR.f_104205_ += 0.6F * shakeBody * shakeWave;
        // Both ears roll the same way with the shake, unlike the idle flick, which has opposite
        // signs.
        this.hEarL.f_104205_ += 0.6F * shakeBody * shakeWave;
        // The fold-back is 0.4 per unit of each attack weight, and attacks that run at once stack:
        // guard 1 with frenzy 1 gives −0.8.
        this.hEarR.f_104203_ -= 0.4F * (biteChompW + pounceAir + barkLunge + guardA + frenzyA + shiganUpW + inazumaSpinW);
        this.hEarL.f_104203_ -= 0.4F * (biteChompW + pounceAir + barkLunge + guardA + frenzyA + shiganUpW + inazumaSpinW);

        // Tail: wags with the shake, kicks up on the strikes, and sweeps
        // across during the rankyaku.
        float tailShake = Mth.m_14031_(Mth.m_14036_((shakeA - 0.45F) / 0.55F, 0.0F, 1.0F) * PI);
        this.hTail.f_104205_ += 0.9F * tailShake * shakeWave;
        // Tail lift stacks across the attacks, and the rankyaku side pose adds 1.1 more on the
        // next line.
        this.hTail.f_104203_ += 0.8F * pounceAir + 0.4F * pinA + 0.5F * guardA + 0.5F * frenzyA + 0.4F * shiganUpW + 0.4F * inazumaSpinW;
        this.hTail.f_104203_ += 1.1F * rankyakuSide;
        // The roll is blended, not added, so at full rankyakuSide the shake wag gives way to a
        // sweep from −1.3 to +1.3 as rankyakuSwap goes from 0 to 1.
        this.hTail.f_104205_ = Mth.m_14179_(rankyakuSide, this.hTail.f_104205_, -1.3F + 2.6F * rankyakuSwap);
        this.hTailB.f_104203_ -= 0.3F * rankyakuSide;
        this.hTailC.f_104203_ -= 0.25F * rankyakuSide;

        // Feet counter-rotate against the leg poses.
        this.rLFoot.f_104203_ -= 0.4F * pounceAir + 0.3F * pinA - 0.35F * shiganUpW;
        this.lLFoot.f_104203_ -= 0.6F * pounceAir + 0.45F * pinA + 0.45F * shiganUpW;

        // Copies the finished head pose onto f_102809_, after every head change, so that part
        // lines up with the head.
        this.f_102809_.m_104315_(this.f_102808_);
    }

    // ---- animation data contract -------------------------------------------

    private void placeHands(float slimShift)
    {
        // −1 and 1 are the layer's rest values, so a shift of 0 restores them and SLIM_SHIFT moves
        // both forepaws inward.
        this.rAFore.f_104200_ = -1.0F + slimShift;
        this.lAFore.f_104200_ = 1.0F - slimShift;
    }

    /// Slim player skins have narrower arms; the hands shift inward with them.
    private static boolean isSlimArms(LivingEntity entity)
    {
        // The pattern match gives false for non-players and null, and comparing from the literal
        // side also gives false if m_108564_ returns null.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /**
     * Applies this morph's proportions and ability layers to a separate humanoid model, reading
     * the amounts from ani; there is no leg fold or ear, tail, jaw or foot motion, since player
     * has no such parts. Offsets are added, so player must arrive with freshly set pivots, or
     * repeated calls accumulate.
     */
    public static void posePlayer(HumanoidModel<?> player, InuInuDalmatianHeavyModel<?> ani)
    {
        float legDrop = 12.0F - LEG_HEIGHT * 12.0F;
        float bodyDrop = legDrop + (12.0F - TORSO_HEIGHT * 12.0F);
        // Writes the proportion constants into the body's f_233553_ and f_233554_; the legs get
        // only the height factor.
        player.f_102810_.f_233553_ = TORSO_WIDTH;
        player.f_102810_.f_233554_ = TORSO_HEIGHT;
        // Applies the same −2.4 lift as m_6973_ to head, body and arms, and the same ARM_OUT
        // scaling below.
        player.f_102810_.f_104201_ += bodyDrop;
        player.f_102808_.f_104201_ += bodyDrop;
        player.f_102813_.f_233554_ = LEG_HEIGHT;
        player.f_102813_.f_104201_ += legDrop;
        player.f_102814_.f_233554_ = LEG_HEIGHT;
        player.f_102814_.f_104201_ += legDrop;
        float armX = ARM_OUT;
        player.f_102811_.f_104200_ *= armX;
        player.f_102811_.f_104202_ *= armX;
        player.f_102811_.f_104201_ += bodyDrop;
        player.f_102812_.f_104200_ *= armX;
        player.f_102812_.f_104202_ *= armX;
        player.f_102812_.f_104201_ += bodyDrop;

        /* ---- Ability pose layers, same as in the morph model ---------------- */
        float biteA = Mth.m_14036_(ani.bite, 0.0F, 1.0F);
        // The phase math from here through the arm layers matches m_6973_ line for line, so a
        // change to one copy needs the same change in the other to keep the two models in step.
        float bs;
        float biteSnap = (bs = Mth.m_14036_((biteA - 0.0F) / 0.15F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteHold = (bs = Mth.m_14036_((biteA - 0.15F) / 0.225F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteRelease = (bs = Mth.m_14036_((biteA - 0.55F) / 0.45F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteDipOpen = (bs = Mth.m_14036_((biteA - 0.0F) / 0.18F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteDipBack = (bs = Mth.m_14036_((biteA - 0.3F) / 0.075F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteJaw = (bs = Mth.m_14036_((biteA - 0.0F) / 0.15F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteClose = (bs = Mth.m_14036_((biteA - 0.6F) / 0.4F, 0.0F, 1.0F)) * bs * (3.0F - 2.0F * bs);
        float biteSnapW = biteSnap * (1.0F - biteHold);
        float biteChompW = biteHold * (1.0F - biteRelease);
        float biteDipWDip = biteDipOpen * (1.0F - biteDipBack);
        float biteJawW = biteJaw * (1.0F - biteClose);

        float pounceA = Mth.m_14036_(ani.pounce, 0.0F, 1.0F);
        float poGather;
        float pounceGather = (poGather = Mth.m_14036_((pounceA - 0.0F) / 0.2F, 0.0F, 1.0F)) * poGather * (3.0F - 2.0F * poGather);
        float pounceLaunch = (poGather = Mth.m_14036_((pounceA - 0.2F) / 0.12F, 0.0F, 1.0F)) * poGather * (3.0F - 2.0F * poGather);
        float pounceDip = pounceGather * (1.0F - pounceLaunch);
        float pounceAir = pounceLaunch;

        float pinA = Mth.m_14036_(ani.pin, 0.0F, 1.0F);
        float barkA = Mth.m_14036_(ani.bark, 0.0F, 1.0F);
        float brIn;
        float barkLunge = (brIn = Mth.m_14036_((barkA - 0.0F) / 0.15F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        barkLunge *= 1.0F - (brIn = Mth.m_14036_((barkA - 0.6F) / 0.4F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        float barkChompAmt = (brIn = Mth.m_14036_((barkA - 0.05F) / 0.2F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        barkChompAmt *= 1.0F - (brIn = Mth.m_14036_((barkA - 0.35F) / 0.4F, 0.0F, 1.0F)) * brIn * (3.0F - 2.0F * brIn);
        float guardA = Mth.m_14036_(ani.guard, 0.0F, 1.0F);

        Mth.m_14031_(Mth.m_14036_(ani.growl, 0.0F, 1.0F) * PI);
        float shakeA = Mth.m_14036_(ani.shake, 0.0F, 1.0F);
        float shakeWave = Mth.m_14031_(shakeA * 37.7F);
        float shakeBody = Mth.m_14031_(Mth.m_14036_(shakeA / 0.55F, 0.0F, 1.0F) * PI);
        float shakeBody2 = Mth.m_14031_(Mth.m_14036_((shakeA - 0.2F) / 0.55F, 0.0F, 1.0F) * PI);

        float frenzyA = Mth.m_14036_(ani.frenzy, 0.0F, 1.0F);
        float frenzyAtk = Mth.m_14036_(ani.frenzyStrike, 0.0F, 1.0F);
        float fWind;
        float frenzyWind = (fWind = Mth.m_14036_((frenzyAtk - 0.0F) / 0.3F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        float frenzyThrust = (fWind = Mth.m_14036_((frenzyAtk - 0.3F) / 0.15F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        float frenzyRecover = (fWind = Mth.m_14036_((frenzyAtk - 0.55F) / 0.45F, 0.0F, 1.0F)) * fWind * (3.0F - 2.0F * fWind);
        float frenzyWindW = frenzyWind * (1.0F - frenzyThrust) * frenzyA;
        float frenzyThrustW = frenzyThrust * (1.0F - frenzyRecover) * frenzyA;
        float fkSeiken = 0.0F;
        float fkLiver = 0.0F;
        float fkKingya = 0.0F;
        if (ani.frenzyKind < 0.5F) fkSeiken = 1.0F;
        if (ani.frenzyKind > 0.5F && ani.frenzyKind < 1.5F) fkLiver = 1.0F;
        if (ani.frenzyKind > 1.5F) fkKingya = 1.0F;

        float shiganA = Mth.m_14036_(ani.shigan, 0.0F, 1.0F);
        float itUp;
        float shiganUp = (itUp = Mth.m_14036_((shiganA - 0.0F) / 0.5F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganEnd = (itUp = Mth.m_14036_((shiganA - 0.75F) / 0.25F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganDown = (itUp = Mth.m_14036_((shiganA - 0.5F) / 0.167F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganFoot = (itUp = Mth.m_14036_((shiganA - 0.2F) / 0.25F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganDip = (itUp = Mth.m_14036_((shiganA - 0.6F) / 0.067F, 0.0F, 1.0F)) * itUp * (3.0F - 2.0F * itUp);
        float shiganUpW = shiganUp * (1.0F - shiganEnd);
        float shiganDownW = shiganDown * (1.0F - shiganEnd);
        float shiganFootW = shiganFoot * (1.0F - shiganDip);

        float rankyakuA = Mth.m_14036_(ani.rankyaku, 0.0F, 1.0F);
        float rnBr;
        float rankyakuIn = (rnBr = Mth.m_14036_((rankyakuA - 0.0F) / 0.15F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        float rankyakuOut = (rnBr = Mth.m_14036_((rankyakuA - 0.7F) / 0.3F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        float rankyakuSwap = (rnBr = Mth.m_14036_((rankyakuA - 0.1F) / 0.5F, 0.0F, 1.0F)) * rnBr * (3.0F - 2.0F * rnBr);
        float rankyakuSide = rankyakuIn * (1.0F - rankyakuOut);

        float tekkaiA = Mth.m_14036_(ani.tekkai, 0.0F, 1.0F);
        float kaeshiA = Mth.m_14036_(ani.kaeshi, 0.0F, 1.0F);
        float kaeshiDrivePhase;
        float kaeshiDrive = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.0F) / 0.12F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiBack = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.6F) / 0.4F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiLower = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.15F) / 0.225F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiReturn = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.55F) / 0.45F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiJawOpen = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.05F) / 0.25F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiJawShut = (kaeshiDrivePhase = Mth.m_14036_((kaeshiA - 0.32F) / 0.055F, 0.0F, 1.0F)) * kaeshiDrivePhase * (3.0F - 2.0F * kaeshiDrivePhase);
        float kaeshiDriveW = kaeshiDrive * (1.0F - kaeshiBack);
        float kaeshiLowerW = kaeshiLower * (1.0F - kaeshiReturn);
        float kaeshiJawW = kaeshiJawOpen * (1.0F - kaeshiJawShut);

        float inazumaA = Mth.m_14036_(ani.inazuma, 0.0F, 1.0F);
        float izIn;
        float inazumaIn = (izIn = Mth.m_14036_((inazumaA - 0.0F) / 0.25F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaSpin = (izIn = Mth.m_14036_((inazumaA - 0.6F) / 0.4F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaWindup = (izIn = Mth.m_14036_((inazumaA - 0.25F) / 0.25F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaChop = (izIn = Mth.m_14036_((inazumaA - 0.1F) / 0.3F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaMouth = (izIn = Mth.m_14036_((inazumaA - 0.45F) / 0.05F, 0.0F, 1.0F)) * izIn * (3.0F - 2.0F * izIn);
        float inazumaWindupW = inazumaWindup * (1.0F - inazumaSpin);
        float inazumaSpinW = inazumaIn * (1.0F - inazumaSpin);
        float inazumaChopW = inazumaChop * (1.0F - inazumaMouth);
        float inazumaSignSwing = 1.0F - 2.0F * Mth.m_14036_(ani.inazumaSide, 0.0F, 1.0F);

        float headPitchAdd = 0.0F;
        headPitchAdd += -0.1F * biteSnapW;
        headPitchAdd += 0.35F * biteChompW;
        headPitchAdd += 0.45F * pounceDip;
        headPitchAdd += 0.7F * pounceAir;
        headPitchAdd += 1.05F * pinA;
        headPitchAdd += 0.3F * barkLunge;
        headPitchAdd += 0.25F * guardA;
        headPitchAdd += 0.4F * frenzyA;
        headPitchAdd += 0.25F * frenzyThrustW * fkSeiken;
        headPitchAdd += 0.75F * shiganUpW;
        headPitchAdd += 0.2F * shiganDownW;
        headPitchAdd += 0.1F * tekkaiA;
        headPitchAdd += 0.5F * kaeshiLowerW;
        headPitchAdd += 0.8F * inazumaSpinW;
        float headYawAdd = 0.0F;
        headYawAdd += 0.25F * shakeBody2 * shakeWave;
        headYawAdd += (0.3F * frenzyWindW - 0.5F * frenzyThrustW) * (fkLiver - fkKingya);
        headYawAdd += (0.6F - 1.5F * rankyakuSwap) * rankyakuSide;
        headYawAdd += 0.35F * inazumaSignSwing * inazumaSpinW;

        float jawAdd = 0.0F;
        jawAdd += -0.25F * biteSnapW;
        jawAdd += 0.35F * biteChompW;
        jawAdd += -0.4F * pounceAir;
        jawAdd += -0.45F * pinA;
        jawAdd += -0.35F * barkLunge;
        jawAdd += -0.1F * guardA;
        jawAdd += (-0.2F * frenzyWindW + 0.4F * frenzyThrustW) * fkSeiken;
        jawAdd += -0.5F * shiganUpW;
        jawAdd += 0.3F * shiganDownW;
        jawAdd += 0.35F * tekkaiA * (1.0F - kaeshiDriveW);
        jawAdd += 0.35F * kaeshiLowerW;
        jawAdd += -0.45F * inazumaSpinW;
        jawAdd += 0.3F * inazumaWindupW;

        float bodyPitch = 14.400001F;
        float bodyYaw = 1.0F - Mth.m_14089_(headPitchAdd);
        float bodySin = Mth.m_14031_(headPitchAdd);

        // Same whole-body pitch as the morph, applied to the player model's parts.
        player.f_102810_.f_104203_ += headPitchAdd;
        // The same torso tilt with the 14.4 radius, now moving player's parts.
        player.f_102810_.f_104204_ += headYawAdd;
        player.f_102810_.f_104201_ += bodyPitch * bodyYaw;
        player.f_102810_.f_104202_ -= bodyPitch * bodySin;
        player.f_102808_.f_104203_ += headPitchAdd * 0.4F + jawAdd;
        player.f_102808_.f_104204_ += headYawAdd * 0.5F + 0.5F * shakeBody * shakeWave;
        player.f_102808_.f_104205_ += 0.35F * shakeBody * shakeWave;
        player.f_102808_.f_104201_ += bodyPitch * bodyYaw;
        player.f_102808_.f_104202_ -= bodyPitch * bodySin;

        // The same 6.25 shoulder swing and 12.4 arm radius as in m_6973_.
        float shoulderSpan = 6.25F;
        player.f_102811_.f_104201_ += (bodyPitch - 2.0F) * bodyYaw;
        player.f_102811_.f_104202_ = player.f_102811_.f_104202_ - (bodyPitch - 2.0F) * bodySin + shoulderSpan * Mth.m_14031_(headYawAdd);
        player.f_102811_.f_104200_ += shoulderSpan * (1.0F - Mth.m_14089_(headYawAdd));
        player.f_102812_.f_104201_ += (bodyPitch - 2.0F) * bodyYaw;
        player.f_102812_.f_104202_ = player.f_102812_.f_104202_ - (bodyPitch - 2.0F) * bodySin - shoulderSpan * Mth.m_14031_(headYawAdd);
        player.f_102812_.f_104200_ -= shoulderSpan * (1.0F - Mth.m_14089_(headYawAdd));
        player.f_102811_.f_104204_ += headYawAdd;
        player.f_102812_.f_104204_ += headYawAdd;

        // The arm layers run in the same order as in m_6973_, so the same later-wins rule applies.
        player.f_102811_.f_104203_ = Mth.m_14179_(biteJawW, player.f_102811_.f_104203_, -1.3F);
        player.f_102812_.f_104203_ = Mth.m_14179_(biteJawW, player.f_102812_.f_104203_, -1.3F);
        player.f_102811_.f_104205_ = Mth.m_14179_(biteJawW, player.f_102811_.f_104205_, 0.35F);
        player.f_102812_.f_104205_ = Mth.m_14179_(biteJawW, player.f_102812_.f_104205_, -0.35F);

        float reachWindow = Math.max(pounceDip, pounceAir);
        player.f_102811_.f_104203_ = Mth.m_14179_(reachWindow, player.f_102811_.f_104203_, 0.8F * pounceDip - 2.5F * pounceAir);
        player.f_102812_.f_104203_ = Mth.m_14179_(reachWindow, player.f_102812_.f_104203_, 0.8F * pounceDip - 2.5F * pounceAir);
        player.f_102811_.f_104205_ = Mth.m_14179_(reachWindow, player.f_102811_.f_104205_, 0.25F * pounceAir);
        player.f_102812_.f_104205_ = Mth.m_14179_(reachWindow, player.f_102812_.f_104205_, -0.25F * pounceAir);
        player.f_102813_.f_104203_ += 0.4F * pounceAir + 0.3F * pinA;
        player.f_102814_.f_104203_ += 0.6F * pounceAir + 0.45F * pinA;

        player.f_102811_.f_104203_ = Mth.m_14179_(pinA, player.f_102811_.f_104203_, -0.85F);
        player.f_102812_.f_104203_ = Mth.m_14179_(pinA, player.f_102812_.f_104203_, -0.85F);
        player.f_102811_.f_104205_ = Mth.m_14179_(pinA, player.f_102811_.f_104205_, 0.2F);
        player.f_102812_.f_104205_ = Mth.m_14179_(pinA, player.f_102812_.f_104205_, -0.2F);
        player.f_102811_.f_104203_ = Mth.m_14179_(barkLunge, player.f_102811_.f_104203_, 0.55F);
        player.f_102812_.f_104203_ = Mth.m_14179_(barkLunge, player.f_102812_.f_104203_, 0.55F);
        player.f_102811_.f_104205_ = Mth.m_14179_(barkLunge, player.f_102811_.f_104205_, 0.45F);
        player.f_102812_.f_104205_ = Mth.m_14179_(barkLunge, player.f_102812_.f_104205_, -0.45F);
        player.f_102811_.f_104203_ = Mth.m_14179_(guardA, player.f_102811_.f_104203_, -1.05F);
        player.f_102812_.f_104203_ = Mth.m_14179_(guardA, player.f_102812_.f_104203_, -1.05F);
        player.f_102811_.f_104205_ = Mth.m_14179_(guardA, player.f_102811_.f_104205_, 0.55F);
        player.f_102812_.f_104205_ = Mth.m_14179_(guardA, player.f_102812_.f_104205_, -0.55F);
        player.f_102813_.f_104205_ += 0.08F * guardA + 0.07F * tekkaiA;
        player.f_102814_.f_104205_ -= 0.08F * guardA + 0.07F * tekkaiA;

        float shakeArmAmt = (0.4F + 0.3F * shakeWave) * shakeBody2;
        player.f_102811_.f_104205_ += shakeArmAmt;
        player.f_102812_.f_104205_ -= (0.4F - 0.3F * shakeWave) * shakeBody2;
        player.f_102811_.f_104203_ = Mth.m_14179_(frenzyA, player.f_102811_.f_104203_, -1.0F);
        player.f_102812_.f_104203_ = Mth.m_14179_(frenzyA, player.f_102812_.f_104203_, -1.0F);
        player.f_102811_.f_104205_ = Mth.m_14179_(frenzyA, player.f_102811_.f_104205_, 0.4F);
        player.f_102812_.f_104205_ = Mth.m_14179_(frenzyA, player.f_102812_.f_104205_, -0.4F);
        player.f_102811_.f_104203_ += (-1.7F * frenzyWindW + 0.9F * frenzyThrustW) * fkLiver;
        player.f_102811_.f_104204_ -= 0.6F * frenzyThrustW * fkLiver;
        player.f_102812_.f_104203_ += (-1.7F * frenzyWindW + 0.9F * frenzyThrustW) * fkKingya;
        player.f_102812_.f_104204_ += 0.6F * frenzyThrustW * fkKingya;

        float shiganHaoshoku = Math.max(shiganUpW, inazumaSpinW);
        player.f_102811_.f_104203_ = Mth.m_14179_(shiganHaoshoku, player.f_102811_.f_104203_, 0.95F);
        player.f_102812_.f_104203_ = Mth.m_14179_(shiganHaoshoku, player.f_102812_.f_104203_, 0.95F);
        player.f_102811_.f_104205_ = Mth.m_14179_(shiganHaoshoku, player.f_102811_.f_104205_, 0.25F);
        player.f_102812_.f_104205_ = Mth.m_14179_(shiganHaoshoku, player.f_102812_.f_104205_, -0.25F);
        player.f_102813_.f_104203_ -= 0.35F * shiganUpW;
        player.f_102814_.f_104203_ += 0.45F * shiganUpW;

        player.f_102811_.f_104203_ = Mth.m_14179_(rankyakuSide, player.f_102811_.f_104203_, -0.2F);
        player.f_102812_.f_104203_ = Mth.m_14179_(rankyakuSide, player.f_102812_.f_104203_, -0.2F);
        player.f_102811_.f_104205_ = Mth.m_14179_(rankyakuSide, player.f_102811_.f_104205_, 1.1F);
        player.f_102812_.f_104205_ = Mth.m_14179_(rankyakuSide, player.f_102812_.f_104205_, -1.1F);

        float tekkaiDrive = tekkaiA * (1.0F - kaeshiDriveW);
        player.f_102811_.f_104203_ = Mth.m_14179_(tekkaiDrive, player.f_102811_.f_104203_, -1.45F);
        player.f_102812_.f_104203_ = Mth.m_14179_(tekkaiDrive, player.f_102812_.f_104203_, -1.35F);
        player.f_102811_.f_104204_ = Mth.m_14179_(tekkaiDrive, player.f_102811_.f_104204_, -0.8F);
        player.f_102812_.f_104204_ = Mth.m_14179_(tekkaiDrive, player.f_102812_.f_104204_, 0.8F);
        player.f_102811_.f_104205_ = Mth.m_14179_(tekkaiDrive, player.f_102811_.f_104205_, 0.0F);
        player.f_102812_.f_104205_ = Mth.m_14179_(tekkaiDrive, player.f_102812_.f_104205_, 0.0F);

        player.f_102811_.f_104203_ = Mth.m_14179_(kaeshiDriveW, player.f_102811_.f_104203_, -0.5F);
        player.f_102812_.f_104203_ = Mth.m_14179_(kaeshiDriveW, player.f_102812_.f_104203_, -0.5F);
        player.f_102811_.f_104205_ = Mth.m_14179_(kaeshiDriveW, player.f_102811_.f_104205_, 1.0F);
        player.f_102812_.f_104205_ = Mth.m_14179_(kaeshiDriveW, player.f_102812_.f_104205_, -1.0F);

        // Copies the head pose onto f_102809_; for a PlayerModel, its five extra parts then copy
        // the poses of body, right leg, left leg, right arm and left arm in that order, so they
        // follow the morph pose.
        player.f_102809_.m_104315_(player.f_102808_);
        if (player instanceof PlayerModel<?> base)
        {
            base.f_103378_.m_104315_(player.f_102810_);
            base.f_103377_.m_104315_(player.f_102813_);
            base.f_103376_.m_104315_(player.f_102814_);
            base.f_103375_.m_104315_(player.f_102811_);
            base.f_103374_.m_104315_(player.f_102812_);
        }
    }

    /**
     * Draws head, body, both arms and both legs with the given buffer and colour; f_102809_
     * receives the head pose in m_6973_ but is not drawn here.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha)
    {
        this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        if (entity != null) 
        {
            // If ArmCoating reports an overlay for the entity, one limb on the side
            // entity.m_5737_() returns is drawn again with it: a leg when ArmCoating.isBlackLeg
            // holds, otherwise an arm.
            ArmCoating.onNailedLimb(entity).ifPresent(overlay -> 
            {
                boolean rightArm = entity.m_5737_() == HumanoidArm.RIGHT;
                ModelPart leg = ArmCoating.isBlackLeg(entity) ? (rightArm ? f_102813_ : f_102814_) : (rightArm ? f_102811_ : f_102812_);
                // coat takes a MultiBufferSource, which this method does not receive, so one is
                // fetched from the Minecraft client instance.
                ArmCoating.coat(leg, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    /**
     * Draws nothing and returns false unless hooked; otherwise it hands the part getLeg(side)
     * returns to FirstPersonLimbs.leg and returns that result.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int combinedLight, int combinedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean hooked) 
    {
        if (!hooked) 
        {
            return false;
        }
        else 
        {
            return FirstPersonLimbs.leg(getLeg(side), false, side, poseStack, buffer, combinedLight, combinedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * Returns true for every entity.
     */
    public boolean graftOnHands(LivingEntity entity) 
    {
        return true;
    }

    /**
     * Draws one arm for a hand graft: it fetches the part m_102851_ returns for side and does
     * nothing if that is null; otherwise it draws the arm with the morph texture, no tint and
     * OverlayTexture.f_118083_, then the optional coating.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart root, HumanoidArm side, PoseStack poseStack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay coating) 
    {
        ModelPart armd = this.m_102851_(side);
        if (armd == null) 
        {
            return;
        } 
        else 
        {
            // The forepaw x left by the last m_6973_ may come from another entity's skin, so it is
            // recomputed for this entity before drawing.
            placeHands(isSlimArms(entity) ? SLIM_SHIFT : 0.0F);
            // The arm takes root's pose so the graft lines up with the hand being rendered.
            armd.m_104315_(root);
            armd.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110473_(InuInuDalmatianHeavyMorphInfo.TEXTURE)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            // The coating pass is optional; with no coating only the textured arm is drawn.
            if (coating != null) 
            {
                ArmCoating.coat(armd, coating, poseStack, buffer, packedLight);
            }
        }
    }
}
