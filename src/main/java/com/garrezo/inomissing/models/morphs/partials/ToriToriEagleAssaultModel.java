/*
 * Builds and animates a bird-form humanoid model. createBodyLayer defines the mesh, the
 * constructor looks up its named parts, and m_6973_ poses them each frame before m_7695_ draws
 * them. m_6973_ records the entity it posed so that m_7695_ can afterwards add a coating layer to
 * one limb, which makes drawing depend on an earlier setup call. Gust strength from EagleHelper
 * and AkumaFlight's flying state blend the arms toward fixed poses, with gust taking priority. The
 * static helpers poseScream, poseStrike and posePlayer adjust any HumanoidModel, and touch the
 * extra parts only when it is this model. The HandGraft methods draw a leg or a widened arm and
 * change shared part state, which the next m_6973_ resets.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.toritorieagle.EagleHelper;
import com.garrezo.inomissing.morphs.toritorieagle.ToriToriEagleAssaultMorphInfo;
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
 * Implements HandGraft, so the same part tree that draws the full body also supplies limbs for
 * first-person and grafted-hand rendering; those paths reuse and change the shared parts.
 */
public class ToriToriEagleAssaultModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Names the layer; the baked root given to the constructor must come from createBodyLayer,
     * since every child name looked up there is defined only in that mesh.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "tori_tori_eagle_assault"),"main");
    /**
     * Public torso width factor that posePlayer writes into the body part's f_233553_ scale.
     */
    public static final float TORSO_WIDTH = 1.35f;
    // Outward scale applied to the arm pivots to match the wider torso.
    private static final float ARM_K = 1.35f;
    /**
     * Scale that armWidth gives the grafted arm, slightly above the torso's 1.35; m_6973_ restores
     * 1.0 on the next frame.
     */
    private static final float FP_WIDTH = 1.43f;
    /**
     * Rotation targets for both arms at full gust: f_104203_ moves to -1.45 on both arms, and
     * f_104204_ moves to +1.15 on the right arm and -1.15 on the left, mirroring the pose.
     */
    private static final float GUST_X = -1.45f;
    private static final float GUST_Y = 1.15f;
    /**
     * Per-feather f_104203_ step; at full gust it fans the five primaries to -0.16, -0.08, 0, 0.08
     * and 0.16.
     */
    private static final float GUST_FAN = 0.08f;
    /**
     * Flight pose: each arm's f_104205_ spreads to ±1.35 plus a flap of up to ±0.45 from sin(age *
     * 0.3), and f_104203_ settles at -0.15.
     */
    private static final float FLY_SPREAD = 1.35f;
    private static final float FLY_PITCH = -0.15f;
    private static final float FLY_FLAP_SPEED = 0.3f;
    private static final float FLY_FLAP_AMP = 0.45f;
    /**
     * Scream targets: the head f_104203_ goes to -0.62 and the jaw opens by the same amount; the
     * crest rises from its -0.66323 rest, which matches the hCrest rest tilt in createBodyLayer,
     * by up to -0.35.
     */
    private static final float SCREAM_HEAD = -0.62f;
    private static final float JAW_OPEN = 0.62f;
    private static final float CREST_REST = -0.66323f;
    private static final float CREST_RISE = -0.35f;
    /**
     * Strike targets for the right leg, each scaled by strength: leg f_104203_ -1.3, foot 0.35,
     * the three front toes -0.7 and the rear toe 0.75.
     */
    private static final float STRIKE_LEG = -1.3f;
    private static final float STRIKE_FOOT = 0.35f;
    private static final float TOE_OPEN = -0.7f;
    private static final float HALLUX_OPEN = 0.75f;
    /**
     * Raw gust value from EagleHelper, stored unclamped on each setup call; only a copy clamped to
     * 0..1 shapes the pose.
     */
    public float gust;
    /**
     * Entity from the latest m_6973_ call, which m_7695_ reads to pick the coated limb; it stays
     * null until the first setup, and while null no coating is drawn.
     */
    @Nullable
    private LivingEntity renderedEntity;
    /**
     * Cached sub-parts for the beak, brows, nape, crest, tail feathers, arm segments, wing
     * primaries, fingers, boots, feet and toes; each is resolved once in the constructor and then
     * animated directly.
     */
    private final ModelPart hBeak;
    private final ModelPart hBeakHook;
    private final ModelPart hJaw;
    private final ModelPart hBrowR;
    private final ModelPart hBrowRTip;
    private final ModelPart hBrowL;
    private final ModelPart hBrowLTip;
    private final ModelPart hNape0;
    private final ModelPart hNape1;
    private final ModelPart hNape2;
    private final ModelPart hNape3;
    private final ModelPart hNape4;
    private final ModelPart hCrest;
    private final ModelPart hCrest0;
    private final ModelPart hCrest1;
    private final ModelPart hCrest2;
    private final ModelPart bTail;
    private final ModelPart bTailF0;
    private final ModelPart bTailF1;
    private final ModelPart bTailF2;
    private final ModelPart bTailF3;
    private final ModelPart bTailF4;
    private final ModelPart bTailF5;
    private final ModelPart bTailF6;
    private final ModelPart bTailF7;
    private final ModelPart bTailF8;
    private final ModelPart rAUpper;
    private final ModelPart rAFore;
    private final ModelPart rAWCov;
    private final ModelPart rAWP0;
    private final ModelPart rAWP1;
    private final ModelPart rAWP2;
    private final ModelPart rAWP3;
    private final ModelPart rAWP4;
    private final ModelPart rAHand;
    private final ModelPart rAF0;
    private final ModelPart rAF1;
    private final ModelPart rAF2;
    private final ModelPart rAF3;
    private final ModelPart rAThumb;
    private final ModelPart lAUpper;
    private final ModelPart lAFore;
    private final ModelPart lAWCov;
    private final ModelPart lAWP0;
    private final ModelPart lAWP1;
    private final ModelPart lAWP2;
    private final ModelPart lAWP3;
    private final ModelPart lAWP4;
    private final ModelPart lAHand;
    private final ModelPart lAF0;
    private final ModelPart lAF1;
    private final ModelPart lAF2;
    private final ModelPart lAF3;
    private final ModelPart lAThumb;
    private final ModelPart rLBoot;
    private final ModelPart rLFoot;
    private final ModelPart rLT0;
    private final ModelPart rLT1;
    private final ModelPart rLT2;
    private final ModelPart rLHx;
    private final ModelPart lLBoot;
    private final ModelPart lLFoot;
    private final ModelPart lLT0;
    private final ModelPart lLT1;
    private final ModelPart lLT2;
    private final ModelPart lLHx;

    /**
     * Resolves every named child from the standard limb parts that super(root) fills in. Each name
     * must exist in createBodyLayer's tree under the same parent, so renaming a part in one place
     * but not the other breaks construction. Parts built with no cubes (hNape1, hNape3, the odd
     * tail feathers, rAF1/rAF3, lAF1/lAF3) are still looked up, so they must stay defined.
     */
    public ToriToriEagleAssaultModel(ModelPart root) {
        super(root);
        hBeak = f_102808_.m_171324_("hBeak");
        hBeakHook = hBeak.m_171324_("hBeakHook");
        hJaw = hBeak.m_171324_("hJaw");
        hBrowR = f_102808_.m_171324_("hBrowR");
        hBrowRTip = hBrowR.m_171324_("hBrowRTip");
        hBrowL = f_102808_.m_171324_("hBrowL");
        hBrowLTip = hBrowL.m_171324_("hBrowLTip");
        hNape0 = f_102808_.m_171324_("hNape0");
        hNape1 = f_102808_.m_171324_("hNape1");
        hNape2 = f_102808_.m_171324_("hNape2");
        hNape3 = f_102808_.m_171324_("hNape3");
        hNape4 = f_102808_.m_171324_("hNape4");
        hCrest = f_102808_.m_171324_("hCrest");
        hCrest0 = hCrest.m_171324_("hCrest0");
        hCrest1 = hCrest.m_171324_("hCrest1");
        hCrest2 = hCrest.m_171324_("hCrest2");
        bTail = f_102810_.m_171324_("bTail");
        bTailF0 = bTail.m_171324_("bTailF0");
        bTailF1 = bTail.m_171324_("bTailF1");
        bTailF2 = bTail.m_171324_("bTailF2");
        bTailF3 = bTail.m_171324_("bTailF3");
        bTailF4 = bTail.m_171324_("bTailF4");
        bTailF5 = bTail.m_171324_("bTailF5");
        bTailF6 = bTail.m_171324_("bTailF6");
        bTailF7 = bTail.m_171324_("bTailF7");
        bTailF8 = bTail.m_171324_("bTailF8");
        rAUpper = f_102811_.m_171324_("rAUpper");
        rAFore = f_102811_.m_171324_("rAFore");
        rAWCov = f_102811_.m_171324_("rAWCov");
        rAWP0 = rAWCov.m_171324_("rAWP0");
        rAWP1 = rAWCov.m_171324_("rAWP1");
        rAWP2 = rAWCov.m_171324_("rAWP2");
        rAWP3 = rAWCov.m_171324_("rAWP3");
        rAWP4 = rAWCov.m_171324_("rAWP4");
        rAHand = f_102811_.m_171324_("rAHand");
        rAF0 = rAHand.m_171324_("rAF0");
        rAF1 = rAHand.m_171324_("rAF1");
        rAF2 = rAHand.m_171324_("rAF2");
        rAF3 = rAHand.m_171324_("rAF3");
        rAThumb = rAHand.m_171324_("rAThumb");
        lAUpper = f_102812_.m_171324_("lAUpper");
        lAFore = f_102812_.m_171324_("lAFore");
        lAWCov = f_102812_.m_171324_("lAWCov");
        lAWP0 = lAWCov.m_171324_("lAWP0");
        lAWP1 = lAWCov.m_171324_("lAWP1");
        lAWP2 = lAWCov.m_171324_("lAWP2");
        lAWP3 = lAWCov.m_171324_("lAWP3");
        lAWP4 = lAWCov.m_171324_("lAWP4");
        lAHand = f_102812_.m_171324_("lAHand");
        lAF0 = lAHand.m_171324_("lAF0");
        lAF1 = lAHand.m_171324_("lAF1");
        lAF2 = lAHand.m_171324_("lAF2");
        lAF3 = lAHand.m_171324_("lAF3");
        lAThumb = lAHand.m_171324_("lAThumb");
        rLBoot = f_102813_.m_171324_("rLBoot");
        rLFoot = f_102813_.m_171324_("rLFoot");
        rLT0 = rLFoot.m_171324_("rLT0");
        rLT1 = rLFoot.m_171324_("rLT1");
        rLT2 = rLFoot.m_171324_("rLT2");
        rLHx = rLFoot.m_171324_("rLHx");
        lLBoot = f_102814_.m_171324_("lLBoot");
        lLFoot = f_102814_.m_171324_("lLFoot");
        lLT0 = lLFoot.m_171324_("lLT0");
        lLT1 = lLFoot.m_171324_("lLT1");
        lLT2 = lLFoot.m_171324_("lLT2");
        lLHx = lLFoot.m_171324_("lLHx");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the vanilla humanoid mesh with no cube inflation; the head, body, arms and
        // legs are then replaced below by parts of the same names, so their stock cubes are
        // dropped.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition root = mesh.m_171576_();
        // The head itself holds no cube, and all head geometry comes from its children around a
        // pivot of 0,0,0.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The beak pivot sits 4.05 in front of the head pivot and 2.7 above it; hBeakHook and hJaw
        // hang from it, so rotating hJaw in poseScream opens the lower beak around a hinge 2.0
        // below the beak pivot.
        PartDefinition beak = head.m_171599_("hBeak", CubeListBuilder.m_171558_()
                .m_171514_(58, 55).m_171488_(-2.5f, -1.0f, -1.0f, 5.0f, 3.0f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(33, 55).m_171488_(-1.5f, -0.5f, -4.5f, 3.0f, 2.5f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -2.70f, -4.05f));
        beak.m_171599_("hBeakHook", CubeListBuilder.m_171558_()
                .m_171514_(81, 55).m_171488_(-0.75f, 0.0f, -1.0f, 1.5f, 3.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -4.60f));
        beak.m_171599_("hJaw", CubeListBuilder.m_171558_()
                .m_171514_(100, 55).m_171488_(-1.0f, 0.0f, -3.0f, 2.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 2.0f, -0.90f));
        // The brows are mirror images: the left copy uses mirrored texturing, a negated x offset
        // and negated z rotations (±0.384 for the brow, ±0.5236 for its tip).
        head.m_171599_("hBrowR", CubeListBuilder.m_171558_()
                .m_171514_(118, 55).m_171488_(-1.75f, -0.5f, -0.5f, 4.0f, 1.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-2.30f, -4.35f, -4.30f, 0.0f, 0.0f, 0.384f)).m_171599_("hBrowRTip", CubeListBuilder.m_171558_()
                .m_171514_(0, 61).m_171488_(0.0f, -0.5f, -0.5f, 2.0f, 0.5f, 1.0f, new CubeDeformation(0.02f, 0.02f, 0.02f)),
                PartPose.m_171423_(-1.90f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5236f));
        head.m_171599_("hBrowL", CubeListBuilder.m_171558_()
                .m_171514_(118, 55).m_171480_().m_171488_(-2.25f, -0.5f, -0.5f, 4.0f, 1.0f, 1.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(2.30f, -4.35f, -4.30f, 0.0f, 0.0f, -0.384f)).m_171599_("hBrowLTip", CubeListBuilder.m_171558_()
                .m_171514_(0, 61).m_171480_().m_171488_(-2.0f, -0.5f, -0.5f, 2.0f, 0.5f, 1.0f, new CubeDeformation(0.02f, 0.02f, 0.02f)).m_171555_(false),
                PartPose.m_171423_(1.90f, 0.0f, 0.0f, 0.0f, 0.0f, -0.5236f));
        // Five nape plumes sit in a row at x -3, -1.5, 0, 1.5 and 3 along the back of the skull;
        // only the outer and middle ones carry cubes.
        head.m_171599_("hNape0", CubeListBuilder.m_171558_()
                .m_171514_(93, 47).m_171488_(-1.0f, 0.0f, 0.0f, 2.5f, 5.5f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.0f, -8.0f, 4.0f));
        head.m_171599_("hNape1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5f, -8.0f, 4.0f));
        head.m_171599_("hNape2", CubeListBuilder.m_171558_()
                .m_171514_(62, 29).m_171488_(-1.5f, 0.0f, 0.0f, 3.0f, 7.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, -8.0f, 4.0f));
        head.m_171599_("hNape3", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5f, -8.0f, 4.0f));
        head.m_171599_("hNape4", CubeListBuilder.m_171558_()
                .m_171514_(100, 47).m_171488_(-1.5f, 0.0f, 0.0f, 2.5f, 5.5f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.0f, -8.0f, 4.0f));
        // The crest parent carries the -0.6632 tilt, and its three plumes fan sideways by ∓0.3491
        // about z; poseScream later overwrites only the parent's f_104203_.
        PartDefinition crest = head.m_171599_("hCrest", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f, -8.25f, 1.60f, -0.6632f, 0.0f, 0.0f));
        crest.m_171599_("hCrest0", CubeListBuilder.m_171558_()
                .m_171514_(107, 47).m_171488_(-0.75f, -4.5f, -0.25f, 1.5f, 5.5f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3491f));
        crest.m_171599_("hCrest1", CubeListBuilder.m_171558_()
                .m_171514_(30, 47).m_171488_(-0.75f, -6.0f, -0.5f, 1.5f, 7.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        crest.m_171599_("hCrest2", CubeListBuilder.m_171558_()
                .m_171514_(112, 47).m_171488_(-0.75f, -4.5f, -0.75f, 1.5f, 5.5f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.3491f));
        // Replaces the stock torso with chest and back plates, shoulder blocks reaching out to
        // ±6.2375, and thin side panels.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(57, 47).m_171488_(-4.25f, 0.0f, -2.5f, 8.5f, 6.0f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(87, 55).m_171488_(-3.0f, 6.0f, -2.5f, 6.0f, 3.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(35, 47).m_171488_(-5.25f, 0.0f, 2.0f, 10.5f, 6.0f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(61, 39).m_171488_(-6.2375f, -0.75f, -2.75f, 2.2475f, 2.0f, 5.5f, new CubeDeformation(0.0f))
                .m_171514_(77, 39).m_171488_(3.9900f, -0.75f, -2.75f, 2.2475f, 2.0f, 5.5f, new CubeDeformation(0.0f))
                .m_171514_(64, 0).m_171488_(-6.0f, 1.0f, -2.5f, 0.5f, 5.5f, 5.0f, new CubeDeformation(0.0f))
                .m_171514_(75, 0).m_171488_(5.5f, 1.0f, -2.5f, 0.5f, 5.5f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The tail anchors at the lower back with the same -0.6632 tilt as the crest; m_6973_
        // sways it only through f_104204_.
        PartDefinition tail = body.m_171599_("bTail", CubeListBuilder.m_171558_()
                .m_171514_(0, 55).m_171488_(-2.75f, -0.75f, -0.75f, 5.5f, 1.25f, 3.81f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 10.60f, 2.70f, -0.6632f, 0.0f, 0.0f));
        // Nine feather slots fan about y in steps of 0.1396, from -0.5585 to 0.5585. Only the even
        // slots carry zero-height planes, and each is set 0.06 lower than the last (0, -0.06
        // through -0.24), so the overlapping planes never lie in one plane.
        tail.m_171599_("bTailF0", CubeListBuilder.m_171558_()
                .m_171514_(93, 29).m_171488_(-1.5f, 0.0f, 0.0f, 3.0f, 0.0f, 7.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -0.5585f, 0.0f));
        tail.m_171599_("bTailF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -0.4189f, 0.0f));
        tail.m_171599_("bTailF2", CubeListBuilder.m_171558_()
                .m_171514_(14, 29).m_171488_(-1.5f, -0.06f, 0.0f, 3.0f, 0.0f, 9.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -0.2793f, 0.0f));
        tail.m_171599_("bTailF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, -0.1396f, 0.0f));
        tail.m_171599_("bTailF4", CubeListBuilder.m_171558_()
                .m_171514_(86, 0).m_171488_(-1.5f, -0.12f, 0.0f, 3.0f, 0.0f, 10.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        tail.m_171599_("bTailF5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.1396f, 0.0f));
        tail.m_171599_("bTailF6", CubeListBuilder.m_171558_()
                .m_171514_(38, 29).m_171488_(-1.5f, -0.18f, 0.0f, 3.0f, 0.0f, 9.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.2793f, 0.0f));
        tail.m_171599_("bTailF7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.4189f, 0.0f));
        tail.m_171599_("bTailF8", CubeListBuilder.m_171558_()
                .m_171514_(0, 39).m_171488_(-1.5f, -0.24f, 0.0f, 3.0f, 0.0f, 7.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.5585f, 0.0f));
        // The arm roots carry no cubes and keep the stock pivots of ±5, 2, 0; after the reset,
        // m_6973_ multiplies their x and z pivots by ARM_K each frame, so -5 becomes -6.75.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        // rAUpper and rAFore are separate parts, so armWidth can scale them without touching the
        // wing or the hand.
        rightArm.m_171599_("rAUpper", CubeListBuilder.m_171558_()
                .m_171514_(75, 47).m_171488_(-2.25f, -1.5f, -2.25f, 4.5f, 2.0f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(19, 55).m_171488_(-2.0f, -3.0f, -2.0f, 3.0f, 1.5f, 4.0f, new CubeDeformation(0.0f))
                .m_171514_(112, 0).m_171488_(-2.0f, 0.5f, -2.0f, 4.0f, 5.5f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
        rightArm.m_171599_("rAFore", CubeListBuilder.m_171558_()
                .m_171514_(16, 47).m_171488_(-1.75f, 5.5f, -1.75f, 3.5f, 4.5f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
        // The wing covert hangs from the shoulder with a small -0.0873 roll and holds the large
        // 1-thick wing panel. Its five primaries are zero-width planes, each set 0.85 further back
        // and 0.3 lower, shrinking from 17.5 to 15.5 long.
        PartDefinition rightWCov = rightArm.m_171599_("rAWCov", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171488_(0.0f, 0.5f, -2.5f, 2.0f, 4.5f, 5.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 0).m_171488_(-0.5f, 1.0f, 2.375f, 1.0f, 17.5f, 11.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.25f, -1.60f, 0.40f, 0.0f, 0.0f, -0.0873f));
        rightWCov.m_171599_("rAWP0", CubeListBuilder.m_171558_()
                .m_171514_(25, 0).m_171488_(0.625f, 0.0f, -0.25f, 0.0f, 17.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 1.20f, 2.75f));
        rightWCov.m_171599_("rAWP1", CubeListBuilder.m_171558_()
                .m_171514_(28, 0).m_171488_(0.7875f, 0.0f, -0.25f, 0.0f, 17.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 1.50f, 3.60f));
        rightWCov.m_171599_("rAWP2", CubeListBuilder.m_171558_()
                .m_171514_(31, 0).m_171488_(0.8250f, 0.0f, -0.25f, 0.0f, 16.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 1.80f, 4.45f));
        rightWCov.m_171599_("rAWP3", CubeListBuilder.m_171558_()
                .m_171514_(34, 0).m_171488_(0.9875f, 0.0f, -0.25f, 0.0f, 16.0f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 2.10f, 5.30f));
        rightWCov.m_171599_("rAWP4", CubeListBuilder.m_171558_()
                .m_171514_(37, 0).m_171488_(1.0250f, 0.0f, -0.25f, 0.0f, 15.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 2.40f, 6.15f));
        // The hand is turned -1.5708 (a quarter turn) about y near the end of the forearm at y
        // 9.4; the fingers hang from it with small z spreads of ±0.1222 and ±0.0436, and rAF1 and
        // rAF3 have no cubes.
        PartDefinition rightHand = rightArm.m_171599_("rAHand", CubeListBuilder.m_171558_()
                .m_171514_(21, 39).m_171488_(-3.45f, -0.5f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-1.0f, 9.40f, 1.0f, 0.0f, -1.5708f, 0.0f));
        rightHand.m_171599_("rAF0", CubeListBuilder.m_171558_()
                .m_171514_(46, 55).m_171488_(-2.75f, -0.5f, -0.5f, 2.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.50f, 1.35f, 0.0f, 0.0f, 0.1222f));
        rightHand.m_171599_("rAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 2.50f, 1.45f, 0.0f, 0.0f, 0.0436f));
        rightHand.m_171599_("rAF2", CubeListBuilder.m_171558_()
                .m_171514_(52, 55).m_171488_(-0.5f, -0.5f, -0.5f, 2.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 2.50f, 1.55f, 0.0f, 0.0f, -0.0436f));
        rightHand.m_171599_("rAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 2.50f, 1.65f, 0.0f, 0.0f, -0.1222f));
        rightHand.m_171599_("rAThumb", CubeListBuilder.m_171558_()
                .m_171514_(110, 55).m_171488_(1.0f, 0.0f, -2.5f, 1.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-3.20f, 1.00f, -1.00f, -0.3491f, 1.5708f, 0.0f));
        // The left arm mirrors the right, with mirrored texture, negated x offsets and negated y
        // and z rotations. Box origins are shifted so each mirrored box lies on the opposite side
        // of its pivot; for example, the covert block at x 0..2 becomes -2..0.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        leftArm.m_171599_("lAUpper", CubeListBuilder.m_171558_()
                .m_171514_(75, 47).m_171480_().m_171488_(-2.25f, -1.5f, -2.25f, 4.5f, 2.0f, 4.5f, new CubeDeformation(0.0f)).m_171555_(false)
                .m_171514_(19, 55).m_171480_().m_171488_(-1.0f, -3.0f, -2.0f, 3.0f, 1.5f, 4.0f, new CubeDeformation(0.0f)).m_171555_(false)
                .m_171514_(112, 0).m_171480_().m_171488_(-2.0f, 0.5f, -2.0f, 4.0f, 5.5f, 4.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(1.0f, 0.0f, 0.0f));
        leftArm.m_171599_("lAFore", CubeListBuilder.m_171558_()
                .m_171514_(16, 47).m_171480_().m_171488_(-1.75f, 5.5f, -1.75f, 3.5f, 4.5f, 3.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(1.0f, 0.0f, 0.0f));
        PartDefinition leftWCov = leftArm.m_171599_("lAWCov", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171480_().m_171488_(-2.0f, 0.5f, -2.5f, 2.0f, 4.5f, 5.0f, new CubeDeformation(0.0f)).m_171555_(false)
                .m_171514_(0, 0).m_171480_().m_171488_(-0.5f, 1.0f, 2.375f, 1.0f, 17.5f, 11.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(3.25f, -1.60f, 0.40f, 0.0f, 0.0f, 0.0873f));
        leftWCov.m_171599_("lAWP0", CubeListBuilder.m_171558_()
                .m_171514_(25, 0).m_171480_().m_171488_(-0.625f, 0.0f, -0.25f, 0.0f, 17.5f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 1.20f, 2.75f));
        leftWCov.m_171599_("lAWP1", CubeListBuilder.m_171558_()
                .m_171514_(28, 0).m_171480_().m_171488_(-0.7875f, 0.0f, -0.25f, 0.0f, 17.0f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 1.50f, 3.60f));
        leftWCov.m_171599_("lAWP2", CubeListBuilder.m_171558_()
                .m_171514_(31, 0).m_171480_().m_171488_(-0.8250f, 0.0f, -0.25f, 0.0f, 16.5f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 1.80f, 4.45f));
        leftWCov.m_171599_("lAWP3", CubeListBuilder.m_171558_()
                .m_171514_(34, 0).m_171480_().m_171488_(-0.9875f, 0.0f, -0.25f, 0.0f, 16.0f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 2.10f, 5.30f));
        leftWCov.m_171599_("lAWP4", CubeListBuilder.m_171558_()
                .m_171514_(37, 0).m_171480_().m_171488_(-1.0250f, 0.0f, -0.25f, 0.0f, 15.5f, 1.5f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 2.40f, 6.15f));
        // The left hand uses a +1.5708 yaw and a box origin of -1.55 instead of -3.45, so the
        // 5-wide block spans -1.55..3.45, the mirror of -3.45..1.55.
        PartDefinition leftHand = leftArm.m_171599_("lAHand", CubeListBuilder.m_171558_()
                .m_171514_(21, 39).m_171480_().m_171488_(-1.55f, -0.5f, -2.5f, 5.0f, 3.0f, 5.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(1.0f, 9.40f, 1.0f, 0.0f, 1.5708f, 0.0f));
        leftHand.m_171599_("lAF0", CubeListBuilder.m_171558_()
                .m_171514_(46, 55).m_171480_().m_171488_(0.75f, -0.5f, -0.5f, 2.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0f, 2.50f, 1.35f, 0.0f, 0.0f, -0.1222f));
        leftHand.m_171599_("lAF1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 2.50f, 1.45f, 0.0f, 0.0f, -0.0436f));
        leftHand.m_171599_("lAF2", CubeListBuilder.m_171558_()
                .m_171514_(52, 55).m_171480_().m_171488_(-1.5f, -0.5f, -0.5f, 2.0f, 5.0f, 1.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0f, 2.50f, 1.55f, 0.0f, 0.0f, 0.0436f));
        leftHand.m_171599_("lAF3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0f, 2.50f, 1.65f, 0.0f, 0.0f, 0.1222f));
        leftHand.m_171599_("lAThumb", CubeListBuilder.m_171558_()
                .m_171514_(110, 55).m_171480_().m_171488_(-2.0f, 0.0f, -2.5f, 1.0f, 1.0f, 3.0f, new CubeDeformation(0.0f)).m_171555_(false),
                PartPose.m_171423_(3.20f, 1.00f, -1.00f, -0.3491f, -1.5708f, 0.0f));
        // The leg roots keep the stock pivots of ±1.9, 12, 0. The boot adds an oversized shank,
        // and the foot pivots 10.8 down, where m_6973_ counter-rotates it against the leg swing.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        rightLeg.m_171599_("rLBoot", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(-2.875f, 3.75f, -3.0f, 5.75f, 4.5f, 6.0f, new CubeDeformation(0.0f))
                .m_171514_(41, 39).m_171488_(-2.5f, 8.0f, -2.5f, 5.0f, 2.5f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition rightLegPiece = rightLeg.m_171599_("rLFoot", CubeListBuilder.m_171558_()
                        .m_171514_(71, 29).m_171488_(-2.75f, -1.30f, -2.75f, 5.5f, 2.5f, 5.5f, new CubeDeformation(0.0f, 0.01f, 0.0f)),
                PartPose.m_171419_(0.0f, 10.8f, 0.0f));
        // The three front toes pivot at the foot's front edge (z -2.3) and splay by ∓0.3142 about
        // y, while the rear toe points back from z 2.3; the inflations of 0, 0.006, 0.012 and
        // 0.018 differ per toe, so overlapping boxes never share exactly the same surfaces.
        rightLegPiece.m_171599_("rLT0", CubeListBuilder.m_171558_()
                        .m_171514_(93, 39).m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.0f, 0.0f, 0.0F)),
                PartPose.m_171423_(-1.60f, 0.0f, -2.30f, 0.0f, -0.3142f, 0.0f));
        rightLegPiece.m_171599_("rLT1", CubeListBuilder.m_171558_()
                        .m_171514_(109, 39).m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.006F, 0.006F, 0.006F)),
                PartPose.m_171419_(0.0f, 0.0f, -2.30f));
        rightLegPiece.m_171599_("rLT2", CubeListBuilder.m_171558_()
                .m_171514_(0, 47).m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.012F, 0.012F, 0.012F)),
                PartPose.m_171423_(1.60f, 0.0f, -2.30f, 0.0f, 0.3142f, 0.0f));
        rightLegPiece.m_171599_("rLHx", CubeListBuilder.m_171558_()
                .m_171514_(71, 55).m_171488_(-0.5f, 0.15f, -0.5f, 1.0f, 1.0f, 4.0f, new CubeDeformation(0.018F, 0.018F, 0.018F)),
                PartPose.m_171419_(0.0f, 0.0f, 2.30f));
        // The left leg reuses the right leg's offsets and toe spreads unchanged, adding only
        // mirrored texturing and small extra inflations on the boot and foot boxes.
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
        leftLeg.m_171599_("lLBoot", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171480_().m_171488_(-2.875f, 3.75f, -3.0f, 5.75f, 4.5f, 6.0f, new CubeDeformation(0.012F, 0.012F, 0.012F)).m_171555_(false)
                .m_171514_(41, 39).m_171480_().m_171488_(-2.5f, 8.0f, -2.5f, 5.0f, 2.5f, 5.0f, new CubeDeformation(0.012f, 0.012F, 0.012F)).m_171555_(false),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition leftLegPiece = leftLeg.m_171599_("lLFoot", CubeListBuilder.m_171558_()
                        .m_171514_(71, 29).m_171480_().m_171488_(-2.75f, -1.30f, -2.75f, 5.5f, 2.5f, 5.5f, new CubeDeformation(0.012F, 0.022F, 0.012F)).m_171555_(false),
                PartPose.m_171419_(0.0f, 10.8f, 0.0f));
        leftLegPiece.m_171599_("lLT0", CubeListBuilder.m_171558_()
                        .m_171514_(93, 39).m_171480_().m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.0f, 0.0f, 0.0f)).m_171555_(false),
                PartPose.m_171423_(-1.60f, 0.0f, -2.30f, 0.0f, -0.3142f, 0.0f));
        leftLegPiece.m_171599_("lLT1", CubeListBuilder.m_171558_()
                        .m_171514_(109, 39).m_171480_().m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.006F, 0.006F, 0.006F)).m_171555_(false),
                PartPose.m_171419_(0.0f, 0.0f, -2.30f));
        leftLegPiece.m_171599_("lLT2", CubeListBuilder.m_171558_()
                .m_171514_(0, 47).m_171480_().m_171488_(-0.75f, 0.15f, -6.0f, 1.5f, 1.0f, 6.5f, new CubeDeformation(0.012F, 0.012F, 0.012F)).m_171555_(false),
                PartPose.m_171423_(1.60f, 0.0f, -2.30f, 0.0f, 0.3142f, 0.0f));
        leftLegPiece.m_171599_("lLHx", CubeListBuilder.m_171558_()
                .m_171514_(71, 55).m_171480_().m_171488_(-0.5f, 0.15f, -0.5f, 1.0f, 1.0f, 4.0f, new CubeDeformation(0.018f, 0.018f, 0.018f)).m_171555_(false),
                PartPose.m_171419_(0.0f, 0.0f, 2.30f));
        // The texture sheet is 128 by 64, and every texOffs above must fit inside it.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T target, float walk, float walkAmount, float age, float yaw, float pitch) {
        renderedEntity = target;
        // Reset pivots first so the arm pivot scaling below is not compounded across frames.
        RendererHelper.resetModelToDefaultPivots(this);
        // The parent setup writes the standard walk, look and swing rotations that the blends
        // below start from.
        super.m_6973_(target, walk, walkAmount, age, yaw, pitch);
        // Push the arm pivots outward to match the wider torso.
        f_102811_.f_104200_ = f_102811_.f_104200_ * ARM_K;
        f_102811_.f_104202_ = f_102811_.f_104202_ * ARM_K;
        f_102812_.f_104200_ = f_102812_.f_104200_ * ARM_K;
        f_102812_.f_104202_ = f_102812_.f_104202_ * ARM_K;
        // Restores unit width every frame, undoing the FP_WIDTH that renderGraftOn leaves on the
        // same shared parts.
        armWidth(1.0f);
        gust = EagleHelper.gust(target);
        // Clamped blend weight: 0 leaves the vanilla pose, 1 snaps to the gust pose, and values in
        // between give a partial blend.
        float g = Mth.m_14036_(gust, 0.0f, 1.0f);
        // Idle tail sway of ±0.06 driven by age alone, one cycle about every 89.8 age units (2π /
        // 0.07).
        bTail.f_104204_ = Mth.m_14089_(age * 0.07f) * 0.06f;
        // The feet are children of the legs, so setting each foot to the negated leg rotation
        // cancels the swing and keeps the foot level; for example, a leg at 0.5 leaves its foot at
        // -0.5.
        rLFoot.f_104203_ = -f_102813_.f_104203_;
        lLFoot.f_104203_ = -f_102814_.f_104203_;
        // Each line is a lerp toward a gust target by g: with g 0.5 and an arm f_104203_ of 0, the
        // result is 0 + (-1.45 - 0) * 0.5 = -0.725.
        f_102811_.f_104203_ += (GUST_X - f_102811_.f_104203_) * g;
        f_102812_.f_104203_ += (GUST_X - f_102812_.f_104203_) * g;
        f_102811_.f_104204_ += (GUST_Y - f_102811_.f_104204_) * g;
        f_102812_.f_104204_ += (-GUST_Y - f_102812_.f_104204_) * g;
        // The same blend, aimed at 0, for f_104205_: at g 1 the arms lose all their roll.
        f_102811_.f_104205_ -= f_102811_.f_104205_ * g;
        f_102812_.f_104205_ -= f_102812_.f_104205_ * g;
        // The primaries fan symmetrically around the middle one, which stays at 0 for every g, and
        // both wings use the same signs.
        rAWP0.f_104203_ = -2 * GUST_FAN * g;
        rAWP1.f_104203_ = -1 * GUST_FAN * g;
        rAWP2.f_104203_ = 0 * GUST_FAN * g;
        rAWP3.f_104203_ = 1 * GUST_FAN * g;
        rAWP4.f_104203_ = 2 * GUST_FAN * g;
        lAWP0.f_104203_ = -2 * GUST_FAN * g;
        lAWP1.f_104203_ = -1 * GUST_FAN * g;
        lAWP2.f_104203_ = 0 * GUST_FAN * g;
        lAWP3.f_104203_ = 1 * GUST_FAN * g;
        lAWP4.f_104203_ = 2 * GUST_FAN * g;
        // The flight weight shrinks as gust rises, so gust wins: at g 0.25 a flying entity blends
        // by 0.75, and at g 1 flight adds nothing.
        float fly = AkumaFlight.isFlying(target) ? (1.0f - g) : 0.0f;
        if (fly > 0.0f) {
            // flap swings between -0.45 and 0.45; the right arm adds it and the left subtracts it,
            // so the wings beat in mirror image.
            float flap = Mth.m_14031_(age * FLY_FLAP_SPEED) * FLY_FLAP_AMP;
            f_102811_.f_104203_ += (FLY_PITCH - f_102811_.f_104203_) * fly;
            f_102812_.f_104203_ += (FLY_PITCH - f_102812_.f_104203_) * fly;
            // f_104204_ is blended toward 0, so any gust twist is undone in proportion to fly.
            f_102811_.f_104204_ -= f_102811_.f_104204_ * fly;
            f_102812_.f_104204_ -= f_102812_.f_104204_ * fly;
            f_102811_.f_104205_ += (FLY_SPREAD + flap - f_102811_.f_104205_) * fly;
            f_102812_.f_104205_ += (-FLY_SPREAD - flap - f_102812_.f_104205_) * fly;
        }
    }

    /**
     * Poses the head for a scream: strength is clamped to 0..1, and the head f_104203_ lerps from
     * its current value toward -0.62, so 0.5 on a level head gives -0.31.
     */
    public static void poseScream(HumanoidModel<?> model, float strength) {
        float s = Mth.m_14036_(strength, 0.0f, 1.0f);
        model.f_102808_.f_104203_ = Mth.m_14179_(s, model.f_102808_.f_104203_, SCREAM_HEAD);
        // The hat layer copies the head so it follows the new tilt.
        model.f_102809_.m_104315_(model.f_102808_);
        // The jaw and crest exist only on this model, so other humanoid models get the head tilt
        // alone. At s 1 the jaw opens to 0.62 and the crest reaches -0.66323 - 0.35 = -1.01323; at
        // s 0 both match the rest pose.
        if (model instanceof ToriToriEagleAssaultModel tori) {
            tori.hJaw.f_104203_ = JAW_OPEN * s;
            tori.hCrest.f_104203_ = CREST_REST + CREST_RISE * s;
        }
    }

    /**
     * Raises the right leg for a talon strike: with s 0.5 and a leg at 0, the leg f_104203_
     * becomes -0.65.
     */
    public static void poseStrike(HumanoidModel<?> model, float strength) {
        float s = Mth.m_14036_(strength, 0.0f, 1.0f);
        model.f_102813_.f_104203_ = Mth.m_14179_(s, model.f_102813_.f_104203_, STRIKE_LEG);
        // Player models keep a separate pants layer, which has to copy the leg or it would stay
        // behind.
        if (model instanceof PlayerModel<?> player) {
            player.f_103377_.m_104315_(player.f_102813_);
        }
        if (model instanceof ToriToriEagleAssaultModel tori) {
            // The foot lerps from its level-keeping value (the negated, already updated leg
            // rotation) toward 0.35. Continuing the example, from 0.65 toward 0.35 at 0.5 gives
            // 0.5; the toes then open to -0.35 and the rear toe to 0.375.
            tori.rLFoot.f_104203_ = Mth.m_14179_(s, -model.f_102813_.f_104203_, STRIKE_FOOT);
            tori.rLT0.f_104203_ = TOE_OPEN * s;
            tori.rLT1.f_104203_ = TOE_OPEN * s;
            tori.rLT2.f_104203_ = TOE_OPEN * s;
            tori.rLHx.f_104203_ = HALLUX_OPEN * s;
        }
    }

    /**
     * Sets two scale axes, f_233553_ and f_233555_, on the upper arm and forearm of both sides;
     * the shoulder, wing and hand parts are not scaled.
     */
    private void armWidth(float w) {
        rAUpper.f_233553_ = w;
        rAUpper.f_233555_ = w;
        lAUpper.f_233553_ = w;
        lAUpper.f_233555_ = w;
        rAFore.f_233553_ = w;
        rAFore.f_233555_ = w;
        lAFore.f_233553_ = w;
        lAFore.f_233555_ = w;
    }

    /**
     * Applies the widened torso to any humanoid model, setting the body's f_233553_ to 1.35 and
     * multiplying whatever pivots the arms currently hold, so -5 becomes -6.75. For player models
     * it then copies the body and arm poses onto the jacket and sleeves.
     */
    public static void posePlayer(HumanoidModel<?> hm) {
        hm.f_102810_.f_233553_ = TORSO_WIDTH;
        // Widen the torso, push the arm pivots outward and sync the outer layers.
        hm.f_102811_.f_104200_ = hm.f_102811_.f_104200_ * ARM_K;
        hm.f_102811_.f_104202_ = hm.f_102811_.f_104202_ * ARM_K;
        hm.f_102812_.f_104200_ = hm.f_102812_.f_104200_ * ARM_K;
        hm.f_102812_.f_104202_ = hm.f_102812_.f_104202_ * ARM_K;
        if (hm instanceof PlayerModel<?> pm) {
            pm.f_103378_.m_104315_(hm.f_102810_);
            pm.f_103375_.m_104315_(hm.f_102811_);
            pm.f_103374_.m_104315_(hm.f_102812_);
        }
    }

    @Override
    public void m_7695_(PoseStack ms, VertexConsumer vb, int light, int overlay, float red, float green, float blue, float alpha) {
        f_102808_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        f_102810_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        f_102811_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        f_102812_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        f_102813_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        f_102814_.m_104306_(ms, vb, light, overlay, red, green, blue, alpha);
        LivingEntity entity = renderedEntity;
        if (entity != null) {
            // For a nailed limb, the coating goes on the main-hand side: entities for which
            // isBlackLeg holds get it on the leg, and all others get it on the arm.
            ArmCoating.onNailedLimb(entity).ifPresent(coating -> {
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                boolean dark = ArmCoating.isBlackLeg(entity);
                ModelPart leg = dark
                        ? (right ? f_102813_ : f_102814_)
                        : (right ? f_102811_ : f_102812_);
                // The coating is drawn through the client's global buffer source, not the vb
                // passed in.
                ArmCoating.coat(leg, coating, ms, Minecraft.m_91087_().m_91269_().m_110104_(), light);
            });
        }
    }

    @Override
    public boolean renderFirstPersonArm(PoseStack ms, VertexConsumer vb, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean visible) {
        if (!visible) {
            return false;
        }
        // First person draws the leg in place of the arm; keep both feet unbent.
        rLFoot.f_104203_ = 0;
        lLFoot.f_104203_ = 0;
        // The result is whatever graftedLeg returns; the right side uses the right leg and any
        // other side uses the left leg. The zeroed feet stay that way until the next m_6973_
        // restores the counter-rotation.
        return FirstPersonLimbs.graftedLeg(ms, vb, light, overlay, red, green, blue, alpha, side,
                side == HumanoidArm.RIGHT ? f_102813_ : f_102814_);
    }

    @Override
    public boolean graftOnHands(LivingEntity entity) {
        // Returns true for every entity, so hand grafting is always enabled for this model.
        return true;
    }

    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart graft, HumanoidArm side,
                              PoseStack ms, MultiBufferSource buffers, int light, @Nullable AbilityOverlay overlay) {
        // m_102851_ picks the arm part for the given side; a null result skips all drawing and
        // leaves the parts unchanged.
        ModelPart limb = m_102851_(side);
        if (limb == null) {
            return;
        }
        // Fold the wing primaries flat for the grafted arm.
        rAWP0.f_104203_ = 0.0f;
        rAWP1.f_104203_ = 0.0f;
        rAWP2.f_104203_ = 0.0f;
        rAWP3.f_104203_ = 0.0f;
        rAWP4.f_104203_ = 0.0f;
        lAWP0.f_104203_ = 0.0f;
        lAWP1.f_104203_ = 0.0f;
        lAWP2.f_104203_ = 0.0f;
        lAWP3.f_104203_ = 0.0f;
        lAWP4.f_104203_ = 0.0f;
        armWidth(FP_WIDTH);
        // The limb copies the graft's pose, then renders with the morph's texture, full white
        // colour and no overlay tint into a buffer from the passed source.
        limb.m_104315_(graft);
        limb.m_104306_(ms, buffers.m_6299_(RenderType.m_110458_(ToriToriEagleAssaultMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        // The ability overlay is optional; when it is null, only the plain arm is drawn.
        if (overlay != null) {
            ArmCoating.coat(limb, overlay, ms, buffers, light);
        }
    }
}
