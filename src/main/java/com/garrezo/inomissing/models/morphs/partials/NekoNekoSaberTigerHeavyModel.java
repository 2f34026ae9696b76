/*
 * Builds, poses and draws a humanoid morph whose stock head, body, arm and leg cubes are replaced
 * by a custom part tree: head pieces with a hinged jaw and two-segment fangs, a six-segment tail,
 * jointed arms with clawed fingers and thumbs, and jointed legs with toe frames. createBodyLayer
 * declares that tree, the constructor fetches the animated parts by name, and the per-frame setup
 * method poses them from the model's public 0..1 animation fields. Setup works in stages: it first
 * collects each ability's finger-curl and jaw terms, then adds walk, idle and per-ability limb
 * offsets, and finally applies the Shigan hand pose and the jaw. The same arm parts are reused to
 * draw the arm over the player's first-person hand, which straightens and shrinks them, so every
 * setup pass first restores arm placement and scale. A static helper widens another humanoid
 * model's torso and spreads its arms by the same shift this model uses.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.nekonekosabertiger.NekoNekoSaberTigerHeavyMorphInfo;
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
 * Extends the morph library's humanoid model and implements HandGraft, so besides the full-body
 * render it can draw its own arm over the player's first-person hand through graftOnHands and
 * renderGraftOn.
 */
public class NekoNekoSaberTigerHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Pairs with createBodyLayer: the root passed to the constructor must be baked from that
     * definition, because every child lookup there uses names that only it declares.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "neko_neko_saber_tiger_heavy"), "main");

    /**
     * Fraction of the base humanoid leg swing kept by the leg roots; 0.75 keeps three quarters of
     * it, before Tekkai damps it further.
     */
    private static final float LEG_AMP = 0.75F;
    /**
     * Peak extra shin bend, in radians, for the leg on its back stroke at full limb swing amount.
     */
    private static final float FOLD = 0.7F;

    /**
     * Radians the jaw drops at a jaw value of 1 with the head level; the final jaw step multiplies
     * this by the 0..1 opening.
     */
    private static final float JAW_OPEN = 0.95F;
    /**
     * Share of the jaw opening removed once the head's pitch reaches 1 radian; smaller downward
     * pitches remove proportionally less, and upward pitches remove none.
     */
    private static final float JAW_LOOK = 0.7F;
    /**
     * Extra finger curl, in radians, added to the striking hand at full Shigan strength.
     */
    private static final float SHIGAN_CURL = 1.25F;
    /**
     * Rest z rotations of finger bases, claw tips, thumb base and thumb tip; they equal the
     * rotations createBodyLayer gives those parts, so poseFinger and poseThumb with curl 0
     * reproduce the built hand.
     */
    private static final float FINGER_REST = 0.3142F;
    private static final float CLAW_REST = 0.3491F;
    private static final float THUMB_REST = 0.3491F;
    private static final float THUMB_CLAW_REST = 0.4363F;
    /**
     * Amplitude of the gait-driven tail yaw at a limb swing amount of 1.
     */
    private static final float TAIL_SWING = 0.18F;

    /**
     * Outward shift of each upper arm, also used by posePlayer; added to the built offset of 1 it
     * puts the right upper arm at x = -4 and the left at 4.
     */
    private static final float ARM_SHIFT = 3.0F;

    /**
     * First-person graft scale: the arm is drawn at 85% width on x and z and 62% length on y.
     */
    private static final float FP_WIDTH = 0.85F;
    private static final float FP_LENGTH = 0.62F;

    /**
     * Torso x scale that posePlayer assigns to another humanoid model.
     */
    public static final float TORSO_WIDTH = 1.5F;

    /**
     * Animation inputs written from outside before setup; each is clamped to 0..1 where it is
     * read, and the timed ones (roar through gagan) only act while above zero, so values past 1
     * behave as 1 and negative values do nothing.
     */
    public float jaw = 0;
    public float shigan = 0;
    /**
     * Chooses the striking side for Shigan: 0 gives the right hand, 1 the left, and values between
     * split the strength, e.g. shigan 1 with shiganLeft 0.25 gives right 0.75 and left 0.25.
     */
    public float shiganLeft = 0;
    /**
     * Besides its own pose terms, which use the smoothed value, Tekkai linearly damps leg swing,
     * shin folding and tail sway through 1 - tekkai.
     */
    public float tekkai = 0;
    public float roar = 0;
    public float saberBite = 0;
    public float clawRake = 0;
    public float evasiveLeap = 0;
    public float gagan = 0;

    /**
     * Entity from the latest setup call; the render method reads it to look up the main-arm
     * coating, so it is null until the first setup and otherwise refers to whichever entity was
     * posed last.
     */
    private LivingEntity renderedEntity;

    private final ModelPart hMuzzle;
    private final ModelPart hJaw;
    private final ModelPart hMane;
    private final ModelPart hMane1;
    private final ModelPart hMane2;
    private final ModelPart hSaberR;
    private final ModelPart hSaberR2;
    private final ModelPart hEarR;
    private final ModelPart hCheekR;
    private final ModelPart hCheekLowR;
    private final ModelPart hSaberL;
    private final ModelPart hSaberL2;
    private final ModelPart hEarL;
    private final ModelPart hCheekL;
    private final ModelPart hCheekLowL;
    private final ModelPart bRuff;
    private final ModelPart bFur;
    private final ModelPart bTail;
    private final ModelPart bTail2;
    private final ModelPart bTail3;
    private final ModelPart bTail4;
    private final ModelPart bTail5;
    private final ModelPart bTail6;
    private final ModelPart rAUpper;
    private final ModelPart rAFore;
    private final ModelPart rAHand;
    private final ModelPart rAF0;
    private final ModelPart rAF0c;
    private final ModelPart rAF1;
    private final ModelPart rAF1c;
    private final ModelPart rAF2;
    private final ModelPart rAF2c;
    private final ModelPart rAF3;
    private final ModelPart rAF3c;
    private final ModelPart rATh;
    private final ModelPart rAThc;
    private final ModelPart rAElbow;
    private final ModelPart lAUpper;
    private final ModelPart lAFore;
    private final ModelPart lAHand;
    private final ModelPart lAF0;
    private final ModelPart lAF0c;
    private final ModelPart lAF1;
    private final ModelPart lAF1c;
    private final ModelPart lAF2;
    private final ModelPart lAF2c;
    private final ModelPart lAF3;
    private final ModelPart lAF3c;
    private final ModelPart lATh;
    private final ModelPart lAThc;
    private final ModelPart lAElbow;
    private final ModelPart rLThigh;
    private final ModelPart rLShin;
    private final ModelPart rLMeta;
    private final ModelPart rLFoot;
    private final ModelPart rLT0;
    private final ModelPart rLT1;
    private final ModelPart rLT2;
    private final ModelPart rLT3;
    private final ModelPart lLThigh;
    private final ModelPart lLShin;
    private final ModelPart lLMeta;
    private final ModelPart lLFoot;
    private final ModelPart lLT0;
    private final ModelPart lLT1;
    private final ModelPart lLT2;
    private final ModelPart lLT3;

    public NekoNekoSaberTigerHeavyModel(ModelPart root) {
        // The base constructor must run first, since it provides the six root parts that every
        // lookup below starts from.
        super(root);
        // Each lookup follows the parent chain declared in createBodyLayer; a name or parent that
        // does not match makes construction fail rather than rendering a half-built model.
        this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
        this.hJaw = this.f_102808_.m_171324_("hJaw");
        this.hMane = this.f_102808_.m_171324_("hMane");
        this.hMane1 = this.f_102808_.m_171324_("hMane1");
        this.hMane2 = this.f_102808_.m_171324_("hMane2");
        this.hSaberR = this.f_102808_.m_171324_("hSaberR");
        // The second fang segment hangs from the first, so any rotation of the first carries the
        // second with it.
        this.hSaberR2 = this.hSaberR.m_171324_("hSaberR2");
        this.hEarR = this.f_102808_.m_171324_("hEarR");
        this.hCheekR = this.f_102808_.m_171324_("hCheekR");
        this.hCheekLowR = this.f_102808_.m_171324_("hCheekLowR");
        this.hSaberL = this.f_102808_.m_171324_("hSaberL");
        this.hSaberL2 = this.hSaberL.m_171324_("hSaberL2");
        this.hEarL = this.f_102808_.m_171324_("hEarL");
        this.hCheekL = this.f_102808_.m_171324_("hCheekL");
        this.hCheekLowL = this.f_102808_.m_171324_("hCheekLowL");
        // Ruff, fur and tail root hang directly off the body part.
        this.bRuff = this.f_102810_.m_171324_("bRuff");
        this.bFur = this.f_102810_.m_171324_("bFur");
        // The tail is a six-deep chain; each segment inherits its parent's rotation, which is what
        // turns the phase-lagged sway in setup into a travelling wave.
        this.bTail = this.f_102810_.m_171324_("bTail");
        this.bTail2 = this.bTail.m_171324_("bTail2");
        this.bTail3 = this.bTail2.m_171324_("bTail3");
        this.bTail4 = this.bTail3.m_171324_("bTail4");
        this.bTail5 = this.bTail4.m_171324_("bTail5");
        this.bTail6 = this.bTail5.m_171324_("bTail6");
        // Arm chain: upper arm, forearm, hand, then four fingers and a thumb, each with a claw
        // tip; a scale set on an outer part also applies to everything below it, which armWidth
        // relies on.
        this.rAUpper = this.f_102811_.m_171324_("rAUpper");
        this.rAFore = this.rAUpper.m_171324_("rAFore");
        this.rAHand = this.rAFore.m_171324_("rAHand");
        this.rAF0 = this.rAHand.m_171324_("rAF0");
        this.rAF0c = this.rAF0.m_171324_("rAF0c");
        this.rAF1 = this.rAHand.m_171324_("rAF1");
        this.rAF1c = this.rAF1.m_171324_("rAF1c");
        this.rAF2 = this.rAHand.m_171324_("rAF2");
        this.rAF2c = this.rAF2.m_171324_("rAF2c");
        this.rAF3 = this.rAHand.m_171324_("rAF3");
        this.rAF3c = this.rAF3.m_171324_("rAF3c");
        this.rATh = this.rAHand.m_171324_("rATh");
        this.rAThc = this.rATh.m_171324_("rAThc");
        // The elbow part is a child of the forearm with no cubes, so it follows the forearm's pose
        // but draws nothing.
        this.rAElbow = this.rAFore.m_171324_("rAElbow");
        this.lAUpper = this.f_102812_.m_171324_("lAUpper");
        this.lAFore = this.lAUpper.m_171324_("lAFore");
        this.lAHand = this.lAFore.m_171324_("lAHand");
        this.lAF0 = this.lAHand.m_171324_("lAF0");
        this.lAF0c = this.lAF0.m_171324_("lAF0c");
        this.lAF1 = this.lAHand.m_171324_("lAF1");
        this.lAF1c = this.lAF1.m_171324_("lAF1c");
        this.lAF2 = this.lAHand.m_171324_("lAF2");
        this.lAF2c = this.lAF2.m_171324_("lAF2c");
        this.lAF3 = this.lAHand.m_171324_("lAF3");
        this.lAF3c = this.lAF3.m_171324_("lAF3c");
        this.lATh = this.lAHand.m_171324_("lATh");
        this.lAThc = this.lATh.m_171324_("lAThc");
        this.lAElbow = this.lAFore.m_171324_("lAElbow");
        // Leg chain: thigh, shin, middle segment, foot, then four toe frames; the left leg repeats
        // it.
        this.rLThigh = this.f_102813_.m_171324_("rLThigh");
        this.rLShin = this.rLThigh.m_171324_("rLShin");
        this.rLMeta = this.rLShin.m_171324_("rLMeta");
        this.rLFoot = this.rLMeta.m_171324_("rLFoot");
        this.rLT0 = this.rLFoot.m_171324_("rLT0");
        this.rLT1 = this.rLFoot.m_171324_("rLT1");
        this.rLT2 = this.rLFoot.m_171324_("rLT2");
        this.rLT3 = this.rLFoot.m_171324_("rLT3");
        this.lLThigh = this.f_102814_.m_171324_("lLThigh");
        this.lLShin = this.lLThigh.m_171324_("lLShin");
        this.lLMeta = this.lLShin.m_171324_("lLMeta");
        this.lLFoot = this.lLMeta.m_171324_("lLFoot");
        this.lLT0 = this.lLFoot.m_171324_("lLT0");
        this.lLT1 = this.lLFoot.m_171324_("lLT1");
        this.lLT2 = this.lLFoot.m_171324_("lLT2");
        this.lLT3 = this.lLFoot.m_171324_("lLT3");
    }

    /** Adds a named child part to the given parent and returns it. */
    private static PartDefinition t(PartDefinition parent, String name, CubeListBuilder cubes, PartPose pose) {
        return parent.m_171599_(name, cubes, pose);
    }

    /**
     * Builds the part tree on a 64 by 64 texture, starting from the stock humanoid mesh. Left-side
     * pieces repeat the right-side ones with x positions and z rotations negated and mirrored UVs;
     * the trailing mirror(false) call only clears the mirror flag for any later box in the same
     * builder.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Adding a part named head with an empty cube list replaces the stock head, so only the
        // custom pieces attached below it carry geometry; the body, arms and legs are replaced the
        // same way.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        t(head, "hMuzzle", CubeListBuilder.m_171558_().m_171514_(0, 49)
                        .m_171488_(-2.5F, -2.5F, -7.0F, 5.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(12, 55).m_171488_(-1.0F, -4.5F, -6.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The jaw's pivot at y -0.25, z -3.75 is the hinge its x rotation turns about; its cube
        // reaches 3 units forward from there.
        t(head, "hJaw", CubeListBuilder.m_171558_().m_171514_(48, 49)
                        .m_171488_(-2.0F, 0.25F, -3.0F, 4.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.25F, -3.75F));
        t(head, "hMane", CubeListBuilder.m_171558_().m_171514_(16, 49)
                        .m_171488_(-1.5F, 0.0F, -0.5F, 3.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -2.75F, 4.0F, 0.6981F, 0.0F, -0.2793F));
        t(head, "hMane1", CubeListBuilder.m_171558_().m_171514_(24, 49)
                        .m_171488_(-1.5F, 0.0F, -0.5F, 3.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.75F, 4.0F, 0.6981F, 0.0F, 0.0F));
        // Mirror of hMane: same cube and UVs with mirroring on, x offset 2 instead of -2 and z
        // rotation negated.
        t(head, "hMane2", CubeListBuilder.m_171558_().m_171514_(16, 49).m_171480_()
                        .m_171488_(-1.5F, 0.0F, -0.5F, 3.0F, 3.5F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -2.75F, 4.0F, 0.6981F, 0.0F, 0.2793F));
        // The first fang cube spans y -0.25 to 3.5, and its child's pivot at 3.25 starts the
        // second segment just inside that end, tilted a further 0.2793 in x.
        PartDefinition saberR = t(head, "hSaberR", CubeListBuilder.m_171558_().m_171514_(40, 49)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.75F, -0.25F, -6.25F, -0.1047F, 0.0F, 0.0F));
        // The -0.04 deformation on x and z makes the tip segment slightly thinner than the base
        // segment.
        t(saberR, "hSaberR2", CubeListBuilder.m_171558_().m_171514_(44, 49)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.25F, 1.0F, new CubeDeformation(-0.04F, 0.0F, -0.04F)),
                PartPose.m_171423_(0.0F, 3.25F, 0.0F, 0.2793F, 0.0F, 0.0F));
        t(head, "hEarR", CubeListBuilder.m_171558_().m_171514_(20, 55)
                        .m_171488_(-1.5F, -2.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.25F, -7.75F, 0.5F, -0.1047F, 0.0F, -0.3142F));
        t(head, "hCheekR", CubeListBuilder.m_171558_().m_171514_(32, 49)
                        .m_171488_(-1.5F, 0.0F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.5F, -2.0F, -2.75F, 1.2217F, 0.0F, 0.5585F));
        t(head, "hCheekLowR", CubeListBuilder.m_171558_().m_171514_(36, 55)
                        .m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, -0.25F, -2.75F, 0.6981F, 0.0F, 0.384F));
        PartDefinition saberL = t(head, "hSaberL", CubeListBuilder.m_171558_().m_171514_(40, 49).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.75F, -0.25F, -6.25F, -0.1047F, 0.0F, 0.0F));
        t(saberL, "hSaberL2", CubeListBuilder.m_171558_().m_171514_(44, 49).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.25F, 1.0F, new CubeDeformation(-0.04F, 0.0F, -0.04F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.25F, 0.0F, 0.2793F, 0.0F, 0.0F));
        t(head, "hEarL", CubeListBuilder.m_171558_().m_171514_(20, 55).m_171480_()
                        .m_171488_(-1.5F, -2.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(3.25F, -7.75F, 0.5F, -0.1047F, 0.0F, 0.3142F));
        t(head, "hCheekL", CubeListBuilder.m_171558_().m_171514_(32, 49).m_171480_()
                        .m_171488_(-1.5F, 0.0F, -0.5F, 3.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(3.5F, -2.0F, -2.75F, 1.2217F, 0.0F, -0.5585F));
        t(head, "hCheekLowL", CubeListBuilder.m_171558_().m_171514_(36, 55).m_171480_()
                        .m_171488_(-1.0F, 0.0F, -0.5F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(3.0F, -0.25F, -2.75F, 0.6981F, 0.0F, -0.384F));
        // Empty body root; ruff, fur and tail supply all of the torso's geometry.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        t(body, "bRuff", CubeListBuilder.m_171558_().m_171514_(20, 42)
                        .m_171488_(-3.5F, -0.375F, -3.625F, 7.0F, 4.375F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 55).m_171488_(-2.0F, 4.0F, -3.5F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 55).m_171488_(-1.0F, 6.0F, -3.375F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        t(body, "bFur", CubeListBuilder.m_171558_().m_171514_(32, 14)
                        .m_171488_(-7.0F, -0.75F, -3.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 33).m_171488_(-7.0F, 2.25F, -2.5F, 1.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 14).m_171480_().m_171488_(4.0F, -0.75F, -3.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
                        .m_171514_(0, 33).m_171480_().m_171488_(6.0F, 2.25F, -2.5F, 1.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tail root sits low at the back of the body and tilts by -0.2443; each later segment
        // is offset 3.25 to 4 along z from its parent with x tilts rising from -0.2094 to 0.384,
        // and the negative x and y deformations thin alternate segments.
        PartDefinition tail = t(body, "bTail", CubeListBuilder.m_171558_().m_171514_(0, 14)
                        .m_171488_(-1.5F, -1.375F, -1.875F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 10.2F, 2.4F, -0.2443F, 0.0F, 0.0F));
        PartDefinition tail2 = t(tail, "bTail2", CubeListBuilder.m_171558_().m_171514_(0, 24)
                        .m_171488_(-1.5F, -1.375F, -0.5F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.1F, -0.1F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, -0.2094F, 0.0F, 0.0F));
        PartDefinition tail3 = t(tail2, "bTail3", CubeListBuilder.m_171558_().m_171514_(18, 24)
                        .m_171488_(-1.5F, -1.5F, -1.0F, 3.0F, 3.0F, 6.0F, new CubeDeformation(-0.2F, -0.2F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.0349F, 0.0F, 0.0F));
        PartDefinition tail4 = t(tail3, "bTail4", CubeListBuilder.m_171558_().m_171514_(32, 33)
                        .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.75F, 0.2443F, 0.0F, 0.0F));
        PartDefinition tail5 = t(tail4, "bTail5", CubeListBuilder.m_171558_().m_171514_(38, 42)
                        .m_171488_(-1.0F, -1.0F, -0.25F, 2.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F, -0.1F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.5F, 0.3491F, 0.0F, 0.0F));
        t(tail5, "bTail6", CubeListBuilder.m_171558_().m_171514_(36, 24)
                        .m_171488_(-1.0F, -1.0F, -0.25F, 2.0F, 2.0F, 7.0F, new CubeDeformation(-0.2F, -0.2F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.25F, 0.384F, 0.0F, 0.0F));
        // Arm root pivot at x -5, y 2; setup and renderGraftOn move the upper arm within it, not
        // the root.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The upper arm's x offset of -1 is the value placeArms(0) restores; setup moves it to -1
        // - ARM_SHIFT.
        PartDefinition rArmUpper = t(rightArm, "rAUpper", CubeListBuilder.m_171558_().m_171514_(23, 0)
                        .m_171488_(-2.75F, -2.5F, -2.25F, 5.0F, 7.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        PartDefinition rArmFore = t(rArmUpper, "rAFore", CubeListBuilder.m_171558_().m_171514_(42, 0)
                        .m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 4.4F, 0.0F));
        PartDefinition rArmHand = t(rArmFore, "rAHand", CubeListBuilder.m_171558_().m_171514_(0, 42)
                        .m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.1F, 0.0F));
        // Four fingers sit in a row along z at -1.65, -0.55, 0.55 and 1.65, each with its claw tip
        // pivoted 2.1 below its base; the z rotations given here are the rest values that
        // poseFinger rebuilds every frame.
        PartDefinition rArmFinger0 = t(rArmHand, "rAF0", CubeListBuilder.m_171558_().m_171514_(42, 55)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4F, 1.6F, -1.65F, 0.0F, 0.0F, -0.3142F));
        t(rArmFinger0, "rAF0c", CubeListBuilder.m_171558_().m_171514_(46, 55)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, -0.3491F));
        PartDefinition rArmFinger1 = t(rArmHand, "rAF1", CubeListBuilder.m_171558_().m_171514_(50, 55)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4F, 1.6F, -0.55F, 0.0F, 0.0F, -0.3142F));
        t(rArmFinger1, "rAF1c", CubeListBuilder.m_171558_().m_171514_(54, 55)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, -0.3491F));
        PartDefinition rArmFinger2 = t(rArmHand, "rAF2", CubeListBuilder.m_171558_().m_171514_(58, 55)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4F, 1.6F, 0.55F, 0.0F, 0.0F, -0.3142F));
        t(rArmFinger2, "rAF2c", CubeListBuilder.m_171558_().m_171514_(0, 59)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, -0.3491F));
        PartDefinition rArmFinger3 = t(rArmHand, "rAF3", CubeListBuilder.m_171558_().m_171514_(4, 59)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.4F, 1.6F, 1.65F, 0.0F, 0.0F, -0.3142F));
        t(rArmFinger3, "rAF3c", CubeListBuilder.m_171558_().m_171514_(8, 59)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, -0.3491F));
        // The thumb sits at the front of the hand with a -0.5236 x tilt that poseThumb keeps,
        // since it only writes z.
        PartDefinition rArmThumb = t(rArmHand, "rATh", CubeListBuilder.m_171558_().m_171514_(16, 59)
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.6F, 0.5F, -2.4F, -0.5236F, 0.0F, -0.3491F));
        t(rArmThumb, "rAThc", CubeListBuilder.m_171558_().m_171514_(12, 59)
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)),
                PartPose.m_171423_(0.0F, 1.8F, 0.0F, 0.0F, 0.0F, -0.4363F));
        // Same empty elbow frame as on the right, with no cubes.
        t(rArmFore, "rAElbow", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.25F, 1.75F, 0.5236F, 0.0F, 0.0F));
        // Left arm root mirrored at x 5; its children use the positive offsets and z rotations.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition lArmUpper = t(leftArm, "lAUpper", CubeListBuilder.m_171558_().m_171514_(23, 0).m_171480_()
                        .m_171488_(-2.25F, -2.5F, -2.25F, 5.0F, 7.0F, 4.5F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        PartDefinition lArmFore = t(lArmUpper, "lAFore", CubeListBuilder.m_171558_().m_171514_(42, 0).m_171480_()
                        .m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 6.25F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 4.4F, 0.0F));
        PartDefinition lArmHand = t(lArmFore, "lAHand", CubeListBuilder.m_171558_().m_171514_(0, 42).m_171480_()
                        .m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 5.1F, 0.0F));
        PartDefinition lArmFinger0 = t(lArmHand, "lAF0", CubeListBuilder.m_171558_().m_171514_(42, 55).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.4F, 1.6F, -1.65F, 0.0F, 0.0F, 0.3142F));
        t(lArmFinger0, "lAF0c", CubeListBuilder.m_171558_().m_171514_(46, 55).m_171480_()
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, 0.3491F));
        PartDefinition lArmFinger1 = t(lArmHand, "lAF1", CubeListBuilder.m_171558_().m_171514_(50, 55).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.4F, 1.6F, -0.55F, 0.0F, 0.0F, 0.3142F));
        t(lArmFinger1, "lAF1c", CubeListBuilder.m_171558_().m_171514_(54, 55).m_171480_()
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, 0.3491F));
        PartDefinition lArmFinger2 = t(lArmHand, "lAF2", CubeListBuilder.m_171558_().m_171514_(58, 55).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.4F, 1.6F, 0.55F, 0.0F, 0.0F, 0.3142F));
        t(lArmFinger2, "lAF2c", CubeListBuilder.m_171558_().m_171514_(0, 59).m_171480_()
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, 0.3491F));
        PartDefinition lArmFinger3 = t(lArmHand, "lAF3", CubeListBuilder.m_171558_().m_171514_(4, 59).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.4F, 1.6F, 1.65F, 0.0F, 0.0F, 0.3142F));
        t(lArmFinger3, "lAF3c", CubeListBuilder.m_171558_().m_171514_(8, 59).m_171480_()
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.75F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.1F, 0.0F, 0.0F, 0.0F, 0.3491F));
        PartDefinition lArmThumb = t(lArmHand, "lATh", CubeListBuilder.m_171558_().m_171514_(16, 59).m_171480_()
                        .m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-1.6F, 0.5F, -2.4F, -0.5236F, 0.0F, 0.3491F));
        t(lArmThumb, "lAThc", CubeListBuilder.m_171558_().m_171514_(12, 59).m_171480_()
                        .m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.25F, 1.0F, new CubeDeformation(-0.1F, -0.1F, -0.1F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 1.8F, 0.0F, 0.0F, 0.0F, 0.4363F));
        t(lArmFore, "lAElbow", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.25F, 1.75F, 0.5236F, 0.0F, 0.0F));
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        // The built x rotations of thigh (-0.3514), shin (1.1368), middle segment (-1.3045) and
        // foot (0.5191) sum to zero, so the foot sits level at rest; the foot compensation in
        // setup keeps the walk from tilting it.
        PartDefinition rLegThigh = t(rightLeg, "rLThigh", CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171488_(-3.375F, -0.25F, -3.125F, 5.25F, 7.25F, 6.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3514F, 0.0F, 0.0F));
        PartDefinition rLegShin = t(rLegThigh, "rLShin", CubeListBuilder.m_171558_().m_171514_(20, 14)
                        .m_171488_(-2.25F, -0.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 6.3906F, 0.0F, 1.1368F, 0.0F, 0.0F));
        PartDefinition rLegMeta = t(rLegShin, "rLMeta", CubeListBuilder.m_171558_().m_171514_(52, 42)
                        .m_171488_(-1.75F, -1.5F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.9397F, 0.0F, -1.3045F, 0.0F, 0.0F));
        PartDefinition rLegFoot = t(rLegMeta, "rLFoot", CubeListBuilder.m_171558_().m_171514_(12, 33)
                        .m_171488_(-2.75F, -0.25F, -3.25F, 4.0F, 1.25F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.2249F, 0.0F, 0.5191F, 0.0F, 0.0F));
        // Four empty toe frames across the front of the foot at z -2, one unit apart; they draw
        // nothing.
        t(rLegFoot, "rLT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.25F, 0.0F, -2.0F));
        t(rLegFoot, "rLT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.25F, 0.0F, -2.0F));
        t(rLegFoot, "rLT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.25F, 0.0F, -2.0F));
        t(rLegFoot, "rLT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.75F, 0.0F, -2.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        PartDefinition lLegThigh = t(leftLeg, "lLThigh", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_()
                        .m_171488_(-1.875F, -0.25F, -3.125F, 5.25F, 7.25F, 6.25F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3514F, 0.0F, 0.0F));
        PartDefinition lLegShin = t(lLegThigh, "lLShin", CubeListBuilder.m_171558_().m_171514_(20, 14).m_171480_()
                        .m_171488_(-0.75F, -0.5F, -1.5F, 3.0F, 7.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 6.3906F, 0.0F, 1.1368F, 0.0F, 0.0F));
        PartDefinition lLegMeta = t(lLegShin, "lLMeta", CubeListBuilder.m_171558_().m_171514_(52, 42).m_171480_()
                        .m_171488_(-0.25F, -1.5F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 5.9397F, 0.0F, -1.3045F, 0.0F, 0.0F));
        PartDefinition lLegFoot = t(lLegMeta, "lLFoot", CubeListBuilder.m_171558_().m_171514_(12, 33).m_171480_()
                        .m_171488_(-1.25F, -0.25F, -3.25F, 4.0F, 1.25F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.2249F, 0.0F, 0.5191F, 0.0F, 0.0F));
        t(lLegFoot, "lLT0", CubeListBuilder.m_171558_(), PartPose.m_171419_(-0.75F, 0.0F, -2.0F));
        t(lLegFoot, "lLT1", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.25F, 0.0F, -2.0F));
        t(lLegFoot, "lLT2", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.25F, 0.0F, -2.0F));
        t(lLegFoot, "lLT3", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.25F, 0.0F, -2.0F));
        // Every UV offset used above lies within this 64 by 64 texture size.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Smoothstep easing of a value already clamped to 0..1. */
    private static float smooth(float t) {
        // Cubic ease with zero slope at both ends: 0 maps to 0, 0.25 to 0.15625, 0.5 to 0.5 and 1
        // to 1, so each phase ramp starts and stops without a jolt; it has no guard of its own for
        // inputs outside 0..1.
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * Per-frame pose. Hand curls and jaw opening are summed across every ability first because the
     * fingers and jaw are written once at the end; walk and idle motion follow, then each
     * ability's limb offsets are added on top, Shigan scales the forearms and poses the fingers,
     * and the jaw is set last. Most writes add to a part's current rotation, so they depend on
     * each frame starting from the built pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored for the render method, which needs this entity to look up its main-arm coating.
        this.renderedEntity = entity;
        // The additive updates below need every part back at its built pivots first, or offsets
        // would pile up from frame to frame; the base setup runs after it so its humanoid pose is
        // kept.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // walk is the gait phase fed to sine and cosine below; speed, the limb swing amount,
        // scales every gait-driven motion, so standing still gives no fold or gait tail swing.
        float walk = limbSwing * 0.6662F;
        float speed = limbSwingAmount;
        // Clamped copies of tekkai and jaw; ability blocks may raise the jaw copy through Math.max
        // while the field itself stays unchanged.
        float tekkai = Mth.m_14036_(this.tekkai, 0.0F, 1.0F);
        float jaw = Mth.m_14036_(this.jaw, 0.0F, 1.0F);

        // Finger curl totals in radians for each hand; positive values bend the fingers further
        // along their rest direction and negative values open them past rest.
        float lHand = 0.0F;
        float rHand = 0.0F;

        // Re-applied every frame because renderGraftOn moves these same upper arms back to
        // placeArms(0) for the first-person draw.
        placeArms(ARM_SHIFT);
        armWidth(1.0F, 1.0F);

        // renderGraftOn shrinks these arm roots to the first-person size, so they are returned to
        // full size here before the full-body pose.
        this.f_102811_.f_233553_ = 1.0F;
        this.f_102811_.f_233554_ = 1.0F;
        this.f_102811_.f_233555_ = 1.0F;
        this.f_102812_.f_233553_ = 1.0F;
        this.f_102812_.f_233554_ = 1.0F;
        this.f_102812_.f_233555_ = 1.0F;

        // Roar: jaw opens wide and the fingers spread, then both close again.
        if (this.roar > 0.0F) {
            // Each ability turns its 0..1 progress into eased ramps over fixed windows: (ph -
            // start) / length, clamped to 0..1, then smoothed. For roar the windows are open 0 to
            // 0.2, thrash 0.2 to 0.3, hold 0.3 to 0.8 and settle 0.8 to 1.
            float ph = Mth.m_14036_(this.roar, 0.0F, 1.0F);
            float open = smooth(Mth.m_14036_((ph - 0.0F) / 0.2F, 0.0F, 1.0F));
            float thrash = smooth(Mth.m_14036_((ph - 0.2F) / 0.1F, 0.0F, 1.0F));
            float hold = smooth(Mth.m_14036_((ph - 0.3F) / 0.5F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.8F) / 0.2F, 0.0F, 1.0F));

            // Math.max lets an ability only open the jaw further than earlier blocks did; its
            // negative terms reduce only its own share. At ph 0.9: open 1, thrash 1, settle 0.5,
            // giving 0.9 + 0.1 - 0.5 = 0.5; at ph 1 the sum is 0 and the earlier value stands.
            jaw = Math.max(jaw, 0.9F * open + 0.1F * thrash + -1.0F * settle);
            // These weights sum to zero once every ramp reaches 1 (-0.35 - 0.05 + 0.4), so the
            // fingers return to rest at the end; every timed ability's hand and limb terms below
            // do the same, up to rounding.
            rHand += -0.35F * open + -0.05F * thrash + 0.4F * settle;
            lHand += -0.35F * open + -0.05F * thrash + 0.4F * settle;
        }

        // Saber bite: jaw opens, then snaps shut while the fingers clench.
        if (this.saberBite > 0.0F) {
            float ph = Mth.m_14036_(this.saberBite, 0.0F, 1.0F);
            // Saber bite windows: down 0 to 0.3, clamp 0.3 to 0.4, snap 0.4 to 0.48, shake 0.48 to
            // 0.7, release 0.7 to 1.
            float down = smooth(Mth.m_14036_((ph - 0.0F) / 0.3F, 0.0F, 1.0F));
            float clamp = smooth(Mth.m_14036_((ph - 0.3F) / 0.1F, 0.0F, 1.0F));
            float snap = smooth(Mth.m_14036_((ph - 0.4F) / 0.08F, 0.0F, 1.0F));
            float shake = smooth(Mth.m_14036_((ph - 0.48F) / 0.22F, 0.0F, 1.0F));
            float release = smooth(Mth.m_14036_((ph - 0.7F) / 0.3F, 0.0F, 1.0F));

            // At ph 0.44: down 1 and snap smooth(0.5) = 0.5, so this block asks for 0.5; the
            // 0.08-wide snap window makes the close the fastest step of the bite.
            jaw = Math.max(jaw, 1.0F * down + -1.0F * snap);
            // The hands open to -0.3 while the jaw drops, swing to +0.4 at the snap, ease to 0.3
            // through the shake and end at 0 after release.
            rHand += -0.3F * down + 0.7F * snap + -0.1F * shake + -0.3F * release;
            lHand += -0.3F * down + 0.7F * snap + -0.1F * shake + -0.3F * release;
        }

        // Claw rake: the hands curl in opposite directions, jaw parts slightly.
        if (this.clawRake > 0.0F) {
            float ph = Mth.m_14036_(this.clawRake, 0.0F, 1.0F);
            // Claw rake windows: windup 0 to 0.3, dart 0.3 to 0.45, drag 0.45 to 0.6, settle 0.6
            // to 1.
            float windup = smooth(Mth.m_14036_((ph - 0.0F) / 0.3F, 0.0F, 1.0F));
            float dart = smooth(Mth.m_14036_((ph - 0.3F) / 0.15F, 0.0F, 1.0F));
            float drag = smooth(Mth.m_14036_((ph - 0.45F) / 0.15F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.6F) / 0.4F, 0.0F, 1.0F));

            // The hands take opposite signs: at ph 0.3 the right is -0.4, opened, and the left
            // +0.5, curled; both sums return to 0 at ph 1.
            rHand += -0.4F * windup + 0.1F * drag + 0.3F * settle;
            lHand += 0.5F * windup + -0.1F * drag + -0.4F * settle;
            // This jaw term peaks at 0.6 at ph 0.45 (windup 1, dart 1, drag not yet started) and
            // falls to 0 by the end.
            jaw = Math.max(jaw, 0.4F * windup + 0.2F * dart + -0.3F * drag + -0.3F * settle);
        }

        // Evasive leap: fingers curl through the jump, then relax.
        if (this.evasiveLeap > 0.0F) {
            float ph = Mth.m_14036_(this.evasiveLeap, 0.0F, 1.0F);
            // Evasive leap windows: crouch 0 to 0.2, launch 0.2 to 0.5, tuck 0.5 to 0.8, settle
            // 0.8 to 1.
            float crouch = smooth(Mth.m_14036_((ph - 0.0F) / 0.2F, 0.0F, 1.0F));
            float launch = smooth(Mth.m_14036_((ph - 0.2F) / 0.3F, 0.0F, 1.0F));
            float tuck = smooth(Mth.m_14036_((ph - 0.5F) / 0.3F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.8F) / 0.2F, 0.0F, 1.0F));

            // Curl builds to 0.5 by ph 0.5 and returns to 0 at ph 1.
            rHand += 0.2F * crouch + 0.3F * launch + -0.2F * tuck + -0.3F * settle;
            lHand += 0.2F * crouch + 0.3F * launch + -0.2F * tuck + -0.3F * settle;
        }

        // Gagan: jaw opens fully, then closes in two steps.
        if (this.gagan > 0.0F) {
            float ph = Mth.m_14036_(this.gagan, 0.0F, 1.0F);
            // Gagan windows: clamp 0 to 0.25, settle 0.25 to 0.375, bite 0.375 to 0.5, modulate
            // 0.5 to 1.
            float clamp = smooth(Mth.m_14036_((ph - 0.0F) / 0.25F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.25F) / 0.125F, 0.0F, 1.0F));
            float bite = smooth(Mth.m_14036_((ph - 0.375F) / 0.125F, 0.0F, 1.0F));
            float modulate = smooth(Mth.m_14036_((ph - 0.5F) / 0.5F, 0.0F, 1.0F));

            // The jaw term climbs to 1 by ph 0.25, drops to 0.5 by 0.375 and to 0 by 0.5; modulate
            // only affects the limb block further down.
            jaw = Math.max(jaw, 1.0F * clamp + -0.5F * settle + -0.5F * bite);
        }

        // Tekkai: jaw open and both fists clenched.
        if (this.tekkai > 0.0F) {
            // The inner expression reduces to the clamped tekkai value, so hold is smooth(tekkai);
            // at tekkai 1 the jaw is fully open and both hands gain 1.35 curl, and unlike the
            // timed abilities this stays for as long as the field stays up.
            float ph = Mth.m_14036_((Mth.m_14036_(this.tekkai, 0.0F, 1.0F) - 0.0F) / 1.0F, 0.0F, 1.0F);
            float hold = smooth(ph);
            jaw = Math.max(jaw, 1.0F * hold);
            rHand += 1.35F * hold;
            lHand += 1.35F * hold;
        }

        // Walk cycle: damped leg swing, shins fold on the back stroke and the feet stay level.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * LEG_AMP * (1.0F - tekkai);
        // Leg roots keep the base humanoid swing scaled by LEG_AMP and by 1 - tekkai, so at tekkai
        // 1 the legs stop swinging; tekkai is linear here, not smoothed.
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * LEG_AMP * (1.0F - tekkai);
        // Only the leg on its back stroke folds: the right shin while sin(walk) > 0 and the left
        // while it is negative. At sin 1, speed 1 and no Tekkai the right shin gains 0.7 and the
        // left 0.
        float rFold = Math.max(0.0F, Mth.m_14031_(walk)) * FOLD * speed * (1.0F - tekkai);
        float lFold = Math.max(0.0F, -Mth.m_14031_(walk)) * FOLD * speed * (1.0F - tekkai);
        this.rLShin.f_104203_ = this.rLShin.f_104203_ + rFold;
        this.lLShin.f_104203_ = this.lLShin.f_104203_ + lFold;
        // Subtracting the root swing plus the fold from the foot cancels the animated part of the
        // chain, so the foot keeps its level rest angle; ability offsets added later to thigh and
        // shin are not cancelled.
        this.rLFoot.f_104203_ = this.rLFoot.f_104203_ - (this.f_102813_.f_104203_ + rFold);
        this.lLFoot.f_104203_ = this.lLFoot.f_104203_ - (this.f_102814_.f_104203_ + lFold);

        // Idle motion: tail sway, breathing ruff and ear twitches; the tail stills under Tekkai.
        float idle = 1.0F - tekkai;
        // The base tail yaw follows the gait through -cos(walk) scaled by speed, plus a slow sway
        // from age, all times 1 - tekkai; this assigns the yaw rather than adding, so claw rake's
        // later tail yaw has to stay after it.
        this.bTail.f_104204_ = (-Mth.m_14089_(walk) * TAIL_SWING * speed + Mth.m_14031_(ageInTicks * 0.07F) * 0.08F) * idle;
        // Segments two to five get the same slow sway with phase lags of 0.5, 0.9, 1.4 and 1.8 and
        // amplitudes rising from 0.07 to 0.1; since each inherits its parent's yaw, the lags make
        // the sway run down the tail.
        this.bTail2.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 0.5F) * 0.07F * idle;
        this.bTail3.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 0.9F) * 0.08F * idle;
        this.bTail4.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 1.4F) * 0.09F * idle;
        this.bTail5.f_104204_ = Mth.m_14031_(ageInTicks * 0.07F - 1.8F) * 0.1F * idle;
        // The tip adds pitch: a slow swing of up to 0.12 plus a flick that appears only while
        // sin(age * 0.23) exceeds 0.6, peaking at (1 - 0.6) * 0.5 = 0.2.
        this.bTail6.f_104203_ = this.bTail6.f_104203_
                + (Mth.m_14031_(ageInTicks * 0.09F) * 0.12F + Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.23F) - 0.6F) * 0.5F) * idle;
        // Ruff depth swells between 0.96 and 1.04; unlike the tail it keeps moving under Tekkai.
        this.bRuff.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.08F) * 0.04F;
        // An ear twitch fires only while its sine exceeds 0.85, giving up to (1 - 0.85) * 3 = 0.45
        // radians along that ear's rest tilt; the different rates and the 2.0 phase offset keep
        // the ears from twitching together.
        this.hEarR.f_104205_ = this.hEarR.f_104205_ - Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.11F) - 0.85F) * 3.0F;
        this.hEarL.f_104205_ = this.hEarL.f_104205_ + Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.13F + 2.0F) - 0.85F) * 3.0F;

        // Roar: legs brace outward, forearms lift, tail swings and the jaw trembles.
        if (this.roar > 0.0F) {
            float ph = Mth.m_14036_(this.roar, 0.0F, 1.0F);
            float open = smooth(Mth.m_14036_((ph - 0.0F) / 0.2F, 0.0F, 1.0F));
            float thrash = smooth(Mth.m_14036_((ph - 0.2F) / 0.1F, 0.0F, 1.0F));
            float hold = smooth(Mth.m_14036_((ph - 0.3F) / 0.5F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.8F) / 0.2F, 0.0F, 1.0F));
            // tremble rises with open and falls with settle, so the jaw shake, at most 0.04
            // radians, fades in and out instead of starting or stopping abruptly.
            float tremble = open * (1.0F - settle);

            // Each foot receives the opposite z offset of its own thigh, countering the outward
            // brace so the feet stay closer to flat.
            this.rLThigh.f_104205_ = this.rLThigh.f_104205_ + 0.1396F * open + 0.0349F * thrash + -0.1745F * settle;
            this.lLThigh.f_104205_ = this.lLThigh.f_104205_ + -0.1396F * open + -0.0349F * thrash + 0.1745F * settle;
            this.rLFoot.f_104205_ = this.rLFoot.f_104205_ + -0.1396F * open + -0.0349F * thrash + 0.1745F * settle;
            this.lLFoot.f_104205_ = this.lLFoot.f_104205_ + 0.1396F * open + 0.0349F * thrash + -0.1745F * settle;
            this.rAFore.f_104203_ = this.rAFore.f_104203_ + -0.3491F * open + -0.0873F * thrash + 0.4363F * settle;
            this.lAFore.f_104203_ = this.lAFore.f_104203_ + -0.3491F * open + -0.0873F * thrash + 0.4363F * settle;
            // The tail lifts by up to 0.4364 through open and thrash, gives back a little while
            // holding and returns to its walk pose on settle.
            this.bTail.f_104203_ = this.bTail.f_104203_ + 0.3491F * open + 0.0873F * thrash + -0.0873F * hold + -0.3491F * settle;
            this.hJaw.f_104203_ = this.hJaw.f_104203_ + Mth.m_14031_(ageInTicks * 1.9F) * 0.04F * tremble;
        }

        // Saber bite: forearms lunge forward and the shins brace.
        if (this.saberBite > 0.0F) {
            float ph = Mth.m_14036_(this.saberBite, 0.0F, 1.0F);
            float down = smooth(Mth.m_14036_((ph - 0.0F) / 0.3F, 0.0F, 1.0F));
            float clamp = smooth(Mth.m_14036_((ph - 0.3F) / 0.1F, 0.0F, 1.0F));
            float snap = smooth(Mth.m_14036_((ph - 0.4F) / 0.08F, 0.0F, 1.0F));
            float shake = smooth(Mth.m_14036_((ph - 0.48F) / 0.22F, 0.0F, 1.0F));
            float release = smooth(Mth.m_14036_((ph - 0.7F) / 0.3F, 0.0F, 1.0F));

            // Forearms pitch forward by up to 0.6981 by ph 0.4 (-0.5236 - 0.1745) and come back
            // through shake and release; Shigan later scales whatever total results.
            this.rAFore.f_104203_ = this.rAFore.f_104203_ + -0.5236F * down + -0.1745F * clamp + 0.3491F * shake + 0.3491F * release;
            this.lAFore.f_104203_ = this.lAFore.f_104203_ + -0.5236F * down + -0.1745F * clamp + 0.3491F * shake + 0.3491F * release;
            this.rLShin.f_104203_ = this.rLShin.f_104203_ + 0.2618F * clamp + -0.1222F * shake + -0.1396F * release;
            this.lLShin.f_104203_ = this.lLShin.f_104203_ + 0.2618F * clamp + -0.1222F * shake + -0.1396F * release;
        }

        // Claw rake: left forearm winds up and swipes, tail counter-swings.
        if (this.clawRake > 0.0F) {
            float ph = Mth.m_14036_(this.clawRake, 0.0F, 1.0F);
            float windup = smooth(Mth.m_14036_((ph - 0.0F) / 0.3F, 0.0F, 1.0F));
            float dart = smooth(Mth.m_14036_((ph - 0.3F) / 0.15F, 0.0F, 1.0F));
            float drag = smooth(Mth.m_14036_((ph - 0.45F) / 0.15F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.6F) / 0.4F, 0.0F, 1.0F));

            this.rAFore.f_104203_ = this.rAFore.f_104203_ + -0.1745F * windup + 0.1745F * dart;
            // Only the left forearm makes the large swing: -1.0472 at windup, unwound by drag and
            // settle; the right forearm only twitches by 0.1745 and back.
            this.lAFore.f_104203_ = this.lAFore.f_104203_ + -1.0472F * windup + 0.1745F * drag + 0.8727F * settle;
            this.rLThigh.f_104203_ = this.rLThigh.f_104203_ + -0.1745F * windup + 0.0873F * drag + 0.0873F * settle;
            // Added to the yaw the idle step assigned, so the rake rides on top of the sway: the
            // tail swings -0.3491 on windup, then 0.6981 the other way on the dart.
            this.bTail.f_104204_ = this.bTail.f_104204_ + -0.3491F * windup + 0.6981F * dart + 0.0873F * drag + -0.4363F * settle;
        }

        // Evasive leap: legs crouch and extend, forearms and tail follow the jump.
        if (this.evasiveLeap > 0.0F) {
            float ph = Mth.m_14036_(this.evasiveLeap, 0.0F, 1.0F);
            float crouch = smooth(Mth.m_14036_((ph - 0.0F) / 0.2F, 0.0F, 1.0F));
            float launch = smooth(Mth.m_14036_((ph - 0.2F) / 0.3F, 0.0F, 1.0F));
            float tuck = smooth(Mth.m_14036_((ph - 0.5F) / 0.3F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.8F) / 0.2F, 0.0F, 1.0F));

            // In every window thigh and shin move in opposite directions, so the knee bends deeper
            // on crouch and launch and opens on tuck and settle; at ph 0.5 the thigh is -0.96 and
            // the shin +1.2217 beyond their walk pose.
            this.rLThigh.f_104203_ = this.rLThigh.f_104203_ + -0.3491F * crouch + -0.6109F * launch + 0.5236F * tuck + 0.4363F * settle;
            this.lLThigh.f_104203_ = this.lLThigh.f_104203_ + -0.3491F * crouch + -0.6109F * launch + 0.5236F * tuck + 0.4363F * settle;
            this.rLShin.f_104203_ = this.rLShin.f_104203_ + 0.4363F * crouch + 0.7854F * launch + -0.6109F * tuck + -0.6109F * settle;
            this.lLShin.f_104203_ = this.lLShin.f_104203_ + 0.4363F * crouch + 0.7854F * launch + -0.6109F * tuck + -0.6109F * settle;
            this.rAFore.f_104203_ = this.rAFore.f_104203_ + -0.3491F * crouch + -0.6981F * launch + 0.3491F * tuck + 0.6981F * settle;
            this.lAFore.f_104203_ = this.lAFore.f_104203_ + -0.3491F * crouch + -0.6981F * launch + 0.3491F * tuck + 0.6981F * settle;
            this.bTail.f_104203_ = this.bTail.f_104203_ + 0.5236F * launch + -0.2618F * tuck + -0.2618F * settle;
        }

        // Gagan: forearms rise and the tail whips.
        if (this.gagan > 0.0F) {
            float ph = Mth.m_14036_(this.gagan, 0.0F, 1.0F);
            float clamp = smooth(Mth.m_14036_((ph - 0.0F) / 0.25F, 0.0F, 1.0F));
            float settle = smooth(Mth.m_14036_((ph - 0.25F) / 0.125F, 0.0F, 1.0F));
            float bite = smooth(Mth.m_14036_((ph - 0.375F) / 0.125F, 0.0F, 1.0F));
            float modulate = smooth(Mth.m_14036_((ph - 0.5F) / 0.5F, 0.0F, 1.0F));

            // Forearms lift by 0.3491 as the jaw opens and come back in two 0.1745 steps; the tail
            // rises, whips down by 0.4363 on settle and returns.
            this.rAFore.f_104203_ = this.rAFore.f_104203_ + -0.3491F * clamp + 0.1745F * bite + 0.1745F * modulate;
            this.lAFore.f_104203_ = this.lAFore.f_104203_ + -0.3491F * clamp + 0.1745F * bite + 0.1745F * modulate;
            this.bTail.f_104203_ = this.bTail.f_104203_ + 0.2618F * clamp + -0.4363F * settle + 0.0873F * bite + 0.0873F * modulate;
        }

        // Tekkai: legs and tail lock into a braced stance.
        if (this.tekkai > 0.0F) {
            float ph = Mth.m_14036_((Mth.m_14036_(this.tekkai, 0.0F, 1.0F) - 0.0F) / 1.0F, 0.0F, 1.0F);
            float hold = smooth(ph);
            // The left and right offsets differ (thighs 1.1345 and 0.9599, shins -0.1745 and
            // 0.0873), giving an uneven braced stance; with leg swing already off at tekkai 1,
            // these offsets define the leg pose.
            this.rLThigh.f_104203_ = this.rLThigh.f_104203_ + 1.1345F * hold;
            this.lLThigh.f_104203_ = this.lLThigh.f_104203_ + 0.9599F * hold;
            this.rLShin.f_104203_ = this.rLShin.f_104203_ + -0.1745F * hold;
            this.lLShin.f_104203_ = this.lLShin.f_104203_ + 0.0873F * hold;
            // The tail drops by 0.9599 at full hold, while its sway was already stopped by the
            // idle factor.
            this.bTail.f_104203_ = this.bTail.f_104203_ + -0.9599F * hold;
        }

        // Shigan: the striking arm's forearm straightens and its fingers curl;
        // shiganLeft picks which side strikes.
        float sh = Mth.m_14036_(this.shigan, 0.0F, 1.0F);
        float shShift = Mth.m_14036_(this.shiganLeft, 0.0F, 1.0F);
        // shR and shL split the Shigan strength between the hands, e.g. shigan 0.8 with shiganLeft
        // 0 gives shR 0.8 and shL 0.
        float shR = sh * (1.0F - shShift);
        float shL = sh * shShift;
        // Scaling rather than adding pulls each forearm toward straight: at shR 1 every forearm
        // offset added by the ability blocks is cancelled, so this must run after all of them.
        this.rAFore.f_104203_ = this.rAFore.f_104203_ * (1.0F - shR);
        this.lAFore.f_104203_ = this.lAFore.f_104203_ * (1.0F - shL);
        // The striking hand adds 1.25 curl to its other fingers while pin, the same strength,
        // holds its first finger straight; the other hand keeps only its ability curl.
        poseHand(true, rHand + shR * SHIGAN_CURL, shR);
        poseHand(false, lHand + shL * SHIGAN_CURL, shL);

        // Jaw is applied last, opening less the further the head pitches down.
        this.hJaw.f_104203_ = this.hJaw.f_104203_ + jaw * JAW_OPEN * (1.0F - Mth.m_14036_(this.f_102808_.f_104203_, 0.0F, 1.0F) * JAW_LOOK);
    }

    /**
     * Sets both upper arms' x offsets symmetrically: dip 0 gives -1 and 1, the built values, and
     * ARM_SHIFT gives -4 and 4; the value is assigned, so repeated calls do not accumulate.
     */
    private void placeArms(float dip) {
        this.rAUpper.f_104200_ = -1.0F - dip;
        this.lAUpper.f_104200_ = 1.0F + dip;
    }

    /**
     * Sizes the arm chain so the upper arm is upperScale wide, the forearm tipScale wide and the
     * hand back at 1, relying on each child inheriting its parent's scale. With 1.2 and 1.5 the
     * forearm factor is 1.25 (net 1.5) and the hand 0.667 (net 1). Both arguments must be
     * non-zero, and only x and z change, so arm length stays the same.
     */
    private void armWidth(float upperScale, float tipScale) {
        this.rAUpper.f_233553_ = upperScale;
        this.rAUpper.f_233555_ = upperScale;
        this.lAUpper.f_233553_ = upperScale;
        this.lAUpper.f_233555_ = upperScale;
        this.rAFore.f_233553_ = tipScale / upperScale;
        this.rAFore.f_233555_ = tipScale / upperScale;
        this.lAFore.f_233553_ = tipScale / upperScale;
        this.lAFore.f_233555_ = tipScale / upperScale;
        this.rAHand.f_233553_ = 1.0F / tipScale;
        this.rAHand.f_233555_ = 1.0F / tipScale;
        this.lAHand.f_233553_ = 1.0F / tipScale;
        this.lAHand.f_233555_ = 1.0F / tipScale;
    }

    /** Curls the fingers and thumb of one hand; pin straightens the first finger. */
    private void poseHand(boolean right, float curl, float pin) {
        // With pin 0 the first finger curls like the others; with pin 1, f0 is -FINGER_REST, which
        // poseFinger turns into a base rotation of 0 (straight) and a tip of -dir * (0.3491 - 0.8
        // * 0.3142), about -dir * 0.098; in between it blends linearly.
        float f0 = curl * (1.0F - pin) - pin * FINGER_REST;
        // dir 1 for the right hand and -1 for the left mirrors every rotation, matching the
        // negated z rotations the layer gives the left side.
        if (right) {
            poseFinger(this.rAF0, this.rAF0c, 1.0F, f0);
            poseFinger(this.rAF1, this.rAF1c, 1.0F, curl);
            poseFinger(this.rAF2, this.rAF2c, 1.0F, curl);
            poseFinger(this.rAF3, this.rAF3c, 1.0F, curl);
            poseThumb(this.rATh, this.rAThc, 1.0F, curl);
        } else {
            poseFinger(this.lAF0, this.lAF0c, -1.0F, f0);
            poseFinger(this.lAF1, this.lAF1c, -1.0F, curl);
            poseFinger(this.lAF2, this.lAF2c, -1.0F, curl);
            poseFinger(this.lAF3, this.lAF3c, -1.0F, curl);
            poseThumb(this.lATh, this.lAThc, -1.0F, curl);
        }
    }

    private void poseFinger(ModelPart part, ModelPart tip, float dir, float curl) {
        // Assigns rather than adds, overwriting the built rotation; curl 0 reproduces it. The tip
        // curls at 0.8 of the base rate, e.g. curl 1 on the right gives base -1.3142 and tip
        // -1.1491.
        part.f_104205_ = -dir * (FINGER_REST + curl);
        tip.f_104205_ = -dir * (CLAW_REST + curl * 0.8F);
    }

    private void poseThumb(ModelPart part, ModelPart tip, float dir, float curl) {
        // The thumb's curl is subtracted, so it turns against the fingers as curl grows: curl 1
        // gives dir * 0.2509 at the base and dir * 0.0637 at the tip. Only z is written, so the
        // built x tilt stays.
        part.f_104205_ = -dir * (THUMB_REST - curl * 0.6F);
        tip.f_104205_ = -dir * (THUMB_CLAW_REST - curl * 0.5F);
    }

    /** Widens the torso and shifts the arms outward on a humanoid model, copying onto a player's outer layers. */
    public static void posePlayer(HumanoidModel<?> target) {
        // The torso scale is assigned, but the arm shifts add to the current x, so calling this
        // twice on one pose moves each arm 6 units in total.
        target.f_102810_.f_233553_ = TORSO_WIDTH;
        target.f_102811_.f_104200_ = target.f_102811_.f_104200_ - ARM_SHIFT;
        target.f_102812_.f_104200_ = target.f_102812_.f_104200_ + ARM_SHIFT;
        // For a player model the body and both arm poses are copied onto three further parts so
        // they follow the changed pose; no other part is touched.
        if (target instanceof PlayerModel player) {
            player.f_103378_.m_104315_(target.f_102810_);
            player.f_103375_.m_104315_(target.f_102811_);
            player.f_103374_.m_104315_(target.f_102812_);
        }
    }

    /**
     * Draws the six root parts, each with its children, using the given light, overlay and colour;
     * any other part of the base mesh is not drawn here.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
        this.f_102808_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_102810_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_102811_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_102812_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_102813_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        this.f_102814_.m_104306_(stack, buffer, packedLightIn, packedOverlayIn, red, green, blue, alpha);
        // Main-arm coating: skipped when no entity has been set up yet or the entity has no
        // coating; otherwise the arm root on the entity's main-arm side is coated through the
        // game's own buffer source rather than the buffer passed in.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            ArmCoating.onMainArm(entity).ifPresent(coating ->
                    ArmCoating.coat(entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_,
                            coating, stack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLightIn));
        }
    }

    /**
     * Returns false without drawing when handless is false; otherwise draws the leg part for that
     * side through FirstPersonLimbs.leg and returns its result.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer buffer, int light, int overlay,
                                        float r, float g, float b, float a, HumanoidArm side, boolean handless) {
        if (!handless) {
            return false;
        }
        return FirstPersonLimbs.leg(getLeg(side), false, side,
                stack, buffer, light, overlay, r, g, b, a);
    }

    /**
     * Returns true for every entity, so this model always takes part in hand grafting.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /**
     * Draws this model's arm over the player's first-person hand. It changes the shared arm parts
     * (forearm pitch, upper-arm offset, finger pose, root pose and scale), and those changes last
     * until the next setup pass re-applies placement and scale.
     */
    public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm side,
                              PoseStack stack, MultiBufferSource multiBufferSource, int light,
                              @Nullable AbilityOverlay coating) {
        // Picks the arm root and forearm on the requested side; only that side's parts are changed
        // and drawn.
        boolean right = side == HumanoidArm.RIGHT;
        ModelPart limb = right ? this.f_102811_ : this.f_102812_;
        ModelPart fore = right ? this.rAFore : this.lAFore;

        // Straight arm without the outward shift, fingers posed for the current Shigan state.
        fore.f_104203_ = 0.0F;
        // placeArms(0) drops the outward shift so the arm sits on the hand, and armWidth(1, 1)
        // gives an even width.
        placeArms(0.0F);
        armWidth(1.0F, 1.0F);
        float sh = Mth.m_14036_(this.shigan, 0.0F, 1.0F);
        float shShift = Mth.m_14036_(this.shiganLeft, 0.0F, 1.0F);
        // Curl is 0 here, so only the pin term matters: the first finger straightens by this
        // side's share of Shigan, as in the full-body pose.
        poseHand(right, 0.0F, right ? sh * (1.0F - shShift) : sh * shShift);

        // Copies the player hand's pose onto the arm root, so the arm follows the first-person
        // arm's position and rotation.
        limb.m_104315_(hand);

        // Scale the limb down to fit over the player's hand.
        limb.f_233553_ = FP_WIDTH;
        // Set after the copy, so these values are the ones the draw uses: width 0.85 on x and z,
        // length 0.62 on y.
        limb.f_233554_ = FP_LENGTH;
        limb.f_233555_ = FP_WIDTH;

        // Drawn with the morph's own texture from a buffer for that render type, a fixed overlay
        // value and white colour at full alpha.
        limb.m_104306_(stack, multiBufferSource.m_6299_(RenderType.m_110473_(
                        NekoNekoSaberTigerHeavyMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        // A null coating skips the overlay and leaves just the arm.
        if (coating != null) {
            ArmCoating.coat(limb, coating, stack, multiBufferSource, light);
        }
    }
}
