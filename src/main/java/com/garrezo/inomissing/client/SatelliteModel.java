/*
 * Builds the satellite's meshes and animates them each frame: one bare frame and six role meshes,
 * all sharing one named tree of head, body, arms, forearms, hands, legs and shins, plus a few
 * role-only children. The constructor looks those parts up once. Each frame, setup resets every
 * part to its layer pose and then adds, in order, the walk swing, the riding pose, a swing or the
 * Atlas punch table, an idle arm bob and an arm splay; after that, exactly one role routine
 * overwrites or adds to the same fields. Later steps read what earlier ones wrote: the punch
 * blends from the current angles, and the gun, ear and mouth reaches read the head rotation, so
 * the order of the steps matters. Arm reaches use a two-segment quaternion solver whose lengths
 * match the forearm and hand offsets in the meshes, and foot contact is kept by measuring the
 * lowest shin corner against a ground height of 24.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.nominomi.SatelliteRole;
import com.garrezo.inomissing.entities.SatelliteEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.EntityModel;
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

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Animation and geometry of the satellite.
 */
public class SatelliteModel extends EntityModel<SatelliteEntity> {

    /**
     * Layer keys for the frame and the six role meshes; all share the layer name main and differ
     * only in their path.
     */
    public static final ModelLayerLocation FRAME = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_frame"), "main");
    public static final ModelLayerLocation ATLAS = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_atlas"), "main");
    public static final ModelLayerLocation LILITH = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_lilith"), "main");
    public static final ModelLayerLocation SHAKA = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_shaka"), "main");
    public static final ModelLayerLocation PYTHAGORAS = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_pythagoras"), "main");
    public static final ModelLayerLocation EDISON = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_edison"), "main");
    public static final ModelLayerLocation YORK = new ModelLayerLocation(
            new ResourceLocation("inomissing", "satellite_york"), "main");

    /**
     * Each image is sampled at the texture size its create method passes to the layer: 64 by 32
     * for the frame, 64 by 64 for Atlas, Lilith and Shaka, and 128 by 128 for Pythagoras, Edison
     * and York.
     */
    public static final ResourceLocation FRAME_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_frame.png");
    public static final ResourceLocation ATLAS_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_atlas.png");
    public static final ResourceLocation LILITH_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_lilith.png");
    public static final ResourceLocation SHAKA_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_shaka.png");
    public static final ResourceLocation PYTHAGORAS_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_pythagoras.png");
    public static final ResourceLocation EDISON_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_edison.png");
    public static final ResourceLocation YORK_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/satellite_york.png");

    // ---------------------------------------------------------------------------------------------------
    // The Atlas punch: one pose row per tick mark. A null row stands for the pose the limbs already have.
    // Columns: body yaw, right arm x/y/z, right forearm x, left arm x/y/z, left forearm x, right leg x,
    // right shin x, left leg x, left shin x, forward shift, head pitch, fist scale.
    // ---------------------------------------------------------------------------------------------------

    private static final float FIST = 0.75F;
    /**
     * Each frame after the punch, this is added to the right arm's roll and taken from the left
     * arm's, holding both arms 0.12 rad away from the body.
     */
    private static final float OPENING = 0.12F;
    /**
     * Floors for the right arm's yaw and roll during a swing; they are applied after the idle bob,
     * so the bob cannot push the swinging arm past them.
     */
    private static final float BLOW_YAW = -0.05F;
    private static final float BLOW_ROLL = 0.05F;
    /**
     * Punch clock times: the wind-up ends at 20, the blow lands at 24 and the follow-through ends
     * at 32. The kick ramp and the linear stretch of the table are keyed to these three values.
     */
    private static final float WOUND = 20.0F;
    private static final float LANDED = 24.0F;
    private static final float OVER = 32.0F;
    /**
     * The share of head pitch that the punching arm follows at full kick.
     */
    private static final float AIM = 1.3F;
    /**
     * Keyframe times, one per POSES row; they strictly increase, and punch needs its input to stay
     * below the last one, 32.
     */
    private static final float[] TICKS = {0.0F, 7.0F, 14.0F, 20.0F, 22.0F, 24.0F, 28.0F, 32.0F};

    /**
     * Each non-null row holds 16 values in the order of the now array in punch. The rows at 14 and
     * 20 are almost equal, so the wound-up pose holds while the fist trembles.
     */
    private static final float[][] POSES = {
            null,
            {  0.45F,  0.20F,  0.30F,  0.75F,  -0.55F, -0.50F,  0.20F, -0.05F, -0.20F, 0.20F,  0.00F, -0.20F, 0.15F,  0.00F, 0.00F,  1.15F },
            {  0.75F,  0.95F,  0.80F,  0.88F,  -1.48F, -0.75F,  0.35F, -0.10F, -0.35F, 0.55F,  0.25F, -0.55F, 0.40F,  1.50F, 0.06F,  1.60F },
            {  0.82F,  1.02F,  0.82F,  0.96F,  -1.50F, -0.75F,  0.35F, -0.10F, -0.35F, 0.55F,  0.25F, -0.55F, 0.40F,  1.50F, 0.06F,  1.60F },
            {  0.00F, -0.80F,  0.15F,  0.50F,  -0.75F,  0.50F, -0.35F, -0.45F, -0.75F, 0.55F,  0.10F, -0.60F, 0.45F, -0.80F,-0.10F,  1.60F },
            { -0.62F, -1.56F, -0.12F,  0.02F,   0.00F,  0.50F, -0.35F, -0.45F, -0.75F, 0.55F,  0.10F, -0.60F, 0.45F, -2.50F,-0.10F,  1.60F },
            { -0.22F, -0.55F, -0.05F,  0.22F,  -0.10F,  0.15F, -0.10F, -0.20F, -0.30F, 0.20F,  0.00F, -0.20F, 0.15F, -0.80F, 0.00F,  1.15F },
            null
    };

    // ---------------------------------------------------------------------------------------------------
    // Role poses, idle and sleep.
    // ---------------------------------------------------------------------------------------------------

    private static final float HAND = 4.5F;
    /**
     * Base pitch of Lilith's right hand when standing and when riding, before 0.8 of the arm pitch
     * is taken off.
     */
    private static final float REST_PITCH = 0.45F;
    private static final float REST_SEATED = -0.2F;
    private static final float REST_KEEP = 0.8F;
    /**
     * Body yaw while aiming; the head yaw is added on top.
     */
    private static final float STANCE = 1.25F;
    /**
     * Model-space point the gun target is built around before it is turned with the head yaw.
     */
    private static final float MID_X = -7.0F;
    private static final float MID_Y = 4.5F;
    private static final float MID_Z = -3.0F;
    /**
     * Roll targets that fix the plane each arm folds in while holding the gun.
     */
    private static final float ROLL_RIGHT = 0.67F;
    private static final float ROLL_LEFT = -0.63F;
    private static final float FORE = 5.0F;
    private static final float UNDER = 1.5F;
    /**
     * Aim pitch limit in each direction; while riding, LOOK_SEATED replaces the downward limit.
     */
    private static final float LOOK = 0.8F;
    private static final float LOOK_SEATED = 0.3F;
    /**
     * Recoil: the gun moves back by up to 1.6, tips up by up to 0.28 and settles over 6 ticks.
     */
    private static final float KICK = 1.6F;
    private static final float KICK_UP = 0.28F;
    private static final float KICK_TICKS = 6.0F;
    /**
     * Shaka's analysis lasts 16 ticks, with a 4-tick ramp at each end.
     */
    private static final float ANALYSIS = 16.0F;
    private static final float ANALYSIS_IN = 4.0F;
    /**
     * Hand target beside the head in head space, and the roll of the plane the arm folds in to
     * reach it.
     */
    private static final float EAR_X = -7.8F;
    private static final float EAR_Y = -3.8F;
    private static final float EAR_Z = -0.5F;
    private static final float EAR_ROLL = 1.12F;
    /**
     * While healing, Pythagoras moves the shoulders 1.75 outward and the legs 0.9 outward.
     */
    private static final float APART = 1.75F;
    private static final float LEGS_APART = 0.9F;
    /**
     * How much of the walk swing raise keeps at work 0, the cap on backward swing, and the share
     * of roll kept.
     */
    private static final float SWING = 0.6F;
    private static final float SWING_BACK = 0.3F;
    private static final float HANG = 0.3F;
    /**
     * Head pitch limits while healing.
     */
    private static final float NOD_UP = 0.6F;
    private static final float NOD_DOWN = 0.35F;
    /**
     * Uniform scale of the key.
     */
    private static final float KEY = 0.8F;
    private static final float RISE = 6.0F;
    private static final float LOWER = 10.0F;
    /**
     * Healing arm pose at full work: arm pitch and roll, forearm bend and sideways tilt, and wrist
     * pitch.
     */
    private static final float HEAL_PITCH = -0.4F;
    private static final float HEAL_ROLL = 0.04F;
    private static final float HEAL_BEND = -2.35F;
    private static final float HEAL_OUT = -0.15F;
    private static final float HEAL_WRIST = -0.3F;
    /**
     * Edison's working arm pose and the size of the beat on the forearm; WORK_BEAT also scales the
     * walk part of the ear twist.
     */
    private static final float WORK_PITCH = -0.3F;
    private static final float WORK_YAW = 0.16F;
    private static final float WORK_ROLL = 0.10F;
    private static final float WORK_BEND = -0.9F;
    private static final float WORK_BEAT = 0.22F;
    private static final float SWAY = 0.22F;
    private static final float TWITCH = 0.30F;
    private static final float LIFT = 0.30F;
    private static final float DROOP = 0.30F;
    /**
     * The head moves back 4 units per radian of downward pitch.
     */
    private static final float TUCK = 4.0F;
    /**
     * York's cap on backward arm swing and its extra arm splay.
     */
    private static final float ARM_BACK = 0.2F;
    private static final float ARM_OUT = 0.1F;
    /**
     * York timings in ticks: the arm comes up in 6 and the legs sit in 12, a finished idle fades
     * over 8, and each bite takes 18 with a 5-tick chew ramp, 3 bites in all, each shrinking the
     * food by 0.22 of its full size.
     */
    private static final float COME = 6.0F;
    private static final float SIT = 12.0F;
    private static final float BACK = 8.0F;
    private static final float BITE = 18.0F;
    private static final float RAISED = 5.0F;
    private static final float BITES = 3.0F;
    private static final float EATEN = 0.22F;
    /**
     * Hand length and fold roll for the eating reach.
     */
    private static final float FOOD = 7.2F;
    private static final float FOOD_ROLL = 0.95F;
    /**
     * Resting food point in model space, and the mouth point in head space.
     */
    private static final float HELD_X = -2.5F;
    private static final float HELD_Y = 3.4F;
    private static final float HELD_Z = -8.4F;
    private static final float MOUTH_X = -0.6F;
    private static final float MOUTH_Y = -0.2F;
    private static final float MOUTH_Z = -6.3F;
    /**
     * Head nod and head yaw limit while eating.
     */
    private static final float EAT_NOD = 0.16F;
    private static final float EAT_TURN = 0.30F;
    /**
     * Seated thigh pitch, shin pitch and mirrored yaw; KNEES adds an extra knee bend midway
     * through sitting.
     */
    private static final float SIT_LEG = -1.72F;
    private static final float SIT_SHIN = 0.30F;
    private static final float SIT_YAW = 0.12F;
    private static final float KNEES = 1.8F;
    /**
     * Highest foot level the drop may use, sole thickness added to the feet, and forward lean when
     * seated.
     */
    private static final float SEAT = 13.6F;
    private static final float SOLE = 0.2F;
    private static final float SLOUCH = 0.06F;
    /**
     * Nap head pose: base nod, extra nod at full droop, and roll tilt.
     */
    private static final float NAP_NOD = 0.14F;
    private static final float NAP_FALL = 0.24F;
    private static final float NAP_TILT = 0.07F;
    /**
     * The nap cycle lasts 84 ticks; the head lifts again during the last 14.
     */
    private static final float NAP = 84.0F;
    private static final float WAKE = 14.0F;
    /**
     * Sleeping arm pitch, forearm bend and inward yaw.
     */
    private static final float NAP_ARM = -0.42F;
    private static final float NAP_BEND = -0.55F;
    private static final float NAP_IN = 0.12F;
    /**
     * Height of the breathing lift.
     */
    private static final float BREATH = 0.16F;

    /**
     * root is reset and rendered as a whole tree; the other fields are looked up once and
     * rewritten by setup every frame.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;
    private final ModelPart rightForearm;
    private final ModelPart leftForearm;
    private final ModelPart rightHand;
    private final ModelPart leftHand;
    private final ModelPart rightShin;
    private final ModelPart leftShin;
    // Do not exist on every role.
    private final ModelPart key;
    private final ModelPart rightPalm;
    private final ModelPart leftPalm;
    private final ModelPart rightEar;
    private final ModelPart leftEar;
    private final ModelPart food;
    private final ModelPart lids;

    /**
     * Caches the parts by name. getChild throws on a missing name, so every mesh below defines the
     * twelve required parts: head, body, and both arms, legs, forearms, hands and shins.
     */
    public SatelliteModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightForearm = rightArm.m_171324_("right_forearm");
        this.leftForearm = leftArm.m_171324_("left_forearm");
        this.rightHand = rightForearm.m_171324_("right_hand");
        this.leftHand = leftForearm.m_171324_("left_hand");
        this.rightShin = rightLeg.m_171324_("right_shin");
        this.leftShin = leftLeg.m_171324_("left_shin");
        // Role-only parts go through childOf, so a mesh that lacks them still builds.
        this.key = childOf(head, "key");
        this.rightPalm = childOf(rightHand, "right_palm");
        this.leftPalm = childOf(leftHand, "left_palm");
        this.rightEar = childOf(head, "right_ear");
        this.leftEar = childOf(head, "left_ear");
        this.food = childOf(rightHand, "food");
        this.lids = childOf(head, "lids");
    }

    /** The bare frame. */
    public static LayerDefinition createFrame() {
        // Builds the shared tree under the names the constructor looks up.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The head has no cubes but must exist, because the constructor requires it and setup
        // poses it.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Four stacked boxes; a negative deformation shrinks a box evenly, so -0.25 trims 0.25
        // from each face.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 9)
                        .m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.25F))
                        .m_171514_(0, 0)
                        .m_171481_(-4.0F, 1.0F, -2.0F, 8.0F, 5.0F, 4.0F)
                        .m_171514_(16, 9)
                        .m_171481_(-3.0F, 6.0F, -1.5F, 6.0F, 4.0F, 3.0F)
                        .m_171514_(0, 16)
                        .m_171488_(-4.0F, 10.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(-0.1F)),
                PartPose.f_171404_);

        // Arm pivots sit at x -5 and 5 and y 2, the same positions on a radius-5 circle that
        // turnBody and shoulder recompute from the body yaw.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(34, 9)
                        .m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 3.0F, 4.0F)
                        .m_171514_(36, 16)
                        .m_171481_(-2.5F, 1.0F, -1.5F, 3.0F, 2.0F, 3.0F)
                        .m_171514_(50, 9)
                        .m_171488_(-2.5F, 2.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // mirror() flips the texture of the boxes that follow, for the left side.
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(34, 9).m_171480_()
                        .m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 3.0F, 4.0F)
                        .m_171514_(36, 16).m_171480_()
                        .m_171481_(-0.5F, 1.0F, -1.5F, 3.0F, 2.0F, 3.0F)
                        .m_171514_(50, 9).m_171480_()
                        .m_171488_(-0.5F, 2.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Legs pivot at y 12 with the shins 6 below; lowest uses these numbers to place the feet
        // at ground height 24.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(50, 9)
                        .m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.1F))
                        .m_171514_(40, 0)
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.1F))
                        .m_171514_(50, 9)
                        .m_171481_(-1.5F, 4.5F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(50, 9).m_171480_()
                        .m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.1F))
                        .m_171514_(40, 0).m_171480_()
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(-0.1F))
                        .m_171514_(50, 9).m_171480_()
                        .m_171481_(-1.5F, 4.5F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The forearm pivot is (-1, 4, 0) in the arm and the hand pivot is (-1, 3, 0) in the
        // forearm. hold rebuilds the grip from exactly these offsets, and reach assumes the 4.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(24, 16)
                        .m_171481_(-1.5F, 1.0F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        // The left side mirrors the x offsets.
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(24, 16).m_171480_()
                        .m_171481_(-1.5F, 1.0F, -1.5F, 3.0F, 3.0F, 3.0F),
                PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // Empty hands: the pivot the role poses turn.
        rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        // Hands carry no boxes in this mesh; they exist for the role routines and the fist scale.
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        // The shin pivot is 6 below the leg; every mesh uses this offset.
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                .m_171514_(24, 0)
                .m_171481_(-2.0F, 1.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171480_()
                .m_171481_(-2.0F, 1.0F, -2.0F, 4.0F, 5.0F, 4.0F), PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        // Texture size 64 by 32; the UV offsets above index into it.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /** Atlas: large fists on the hands. */
    public static LayerDefinition createAtlas() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // No main head block here, only two small boxes to one side of the head pivot.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(52, 0)
                        .m_171481_(4.5F, -6.0F, -1.5F, 1.0F, 3.0F, 3.0F)
                        .m_171514_(48, 0)
                        .m_171488_(4.5F, -15.0F, -0.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(-0.2F)),
                PartPose.f_171404_);

        // The trailing 0.5, 0.5 scale how much texture the box spans.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171496_(-4.0F, 2.0F, -2.0F, 8.0F, 8.0F, 4.0F, new CubeDeformation(0.3F), 0.5F, 0.5F)
                        .m_171514_(32, 24)
                        .m_171488_(-4.0F, 1.5F, -3.0F, 8.0F, 3.0F, 6.0F, new CubeDeformation(0.45F)),
                PartPose.f_171404_);

        // Short upper arms; the forearm and hand pivots still sit at the shared offsets.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(38, 40)
                        .m_171488_(-3.0F, 1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(38, 40).m_171480_()
                        .m_171488_(-1.0F, 1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Legs and shins without boxes. They must exist for the constructor, and walk, punch and
        // lowest still pose and measure them.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(38, 40)
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.2F))
                        .m_171514_(18, 40)
                        .m_171488_(-3.0F, 2.5F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(38, 40).m_171480_()
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.2F))
                        .m_171514_(18, 40).m_171480_()
                        .m_171488_(-2.0F, 2.5F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // This 8 by 8 by 8 block, with four small boxes along one side, is scaled by FIST times
        // the punch's fist column.
        rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(0, 24)
                        .m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 8.0F, 8.0F)
                        .m_171514_(0, 40)
                        .m_171481_(0.0F, 2.0F, -5.0F, 5.0F, 4.0F, 4.0F)
                        .m_171514_(54, 40).m_171481_(-5.0F, 7.0F, -3.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171481_(-5.0F, 7.0F, -1.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171481_(-5.0F, 7.0F, 0.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171481_(-5.0F, 7.0F, 2.5F, 2.0F, 2.0F, 1.0F),
                PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        // Same boxes as the right hand, with the x positions flipped.
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(0, 24).m_171480_()
                        .m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 8.0F, 8.0F)
                        .m_171514_(0, 40).m_171480_()
                        .m_171481_(-5.0F, 2.0F, -5.0F, 5.0F, 4.0F, 4.0F)
                        .m_171514_(54, 40).m_171480_().m_171481_(3.0F, 7.0F, -3.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171480_().m_171481_(3.0F, 7.0F, -1.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171480_().m_171481_(3.0F, 7.0F, 0.5F, 2.0F, 2.0F, 1.0F)
                        .m_171514_(54, 40).m_171480_().m_171481_(3.0F, 7.0F, 2.5F, 2.0F, 2.0F, 1.0F),
                PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // 64 by 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Lilith: the right hand carries the gun. */
    public static LayerDefinition createLilith() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Two boxes offset to one side of the head pivot.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(52, 39)
                        .m_171488_(3.8F, -6.0F, -2.0F, 2.0F, 4.0F, 4.0F, new CubeDeformation(-0.1F))
                        .m_171514_(48, 0)
                        .m_171488_(4.4F, -15.0F, -0.5F, 1.0F, 10.0F, 1.0F, new CubeDeformation(-0.2F)),
                PartPose.f_171404_);

        // Body with front strips and shoulder blocks; for this role, setup changes only its yaw,
        // through turnBody.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171496_(-4.0F, 1.0F, -2.0F, 8.0F, 10.0F, 4.0F, new CubeDeformation(0.3F), 0.5F, 0.5F)
                        .m_171514_(52, 0)
                        .m_171481_(-4.4F, 1.2F, -2.9F, 2.0F, 10.0F, 1.0F)
                        .m_171514_(52, 0).m_171480_()
                        .m_171481_(2.4F, 1.2F, -2.9F, 2.0F, 10.0F, 1.0F)
                        .m_171514_(44, 58)
                        .m_171481_(-2.5F, 0.2F, -2.6F, 5.0F, 2.0F, 4.0F)
                        .m_171514_(32, 47)
                        .m_171481_(-6.45F, -1.4F, -3.5F, 4.0F, 4.0F, 7.0F)
                        .m_171514_(32, 47).m_171480_()
                        .m_171481_(2.45F, -1.4F, -3.5F, 4.0F, 4.0F, 7.0F)
                        .m_171514_(0, 57)
                        .m_171488_(-4.0F, -0.2F, 2.3F, 8.0F, 5.0F, 2.0F, new CubeDeformation(0.15F))
                        .m_171514_(20, 58)
                        .m_171488_(-4.0F, 10.0F, -2.0F, 8.0F, 2.0F, 4.0F, new CubeDeformation(0.05F)),
                PartPose.f_171404_);

        // Upper arms hang a 6-high block from the shoulder pivot.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 14)
                        .m_171496_(-3.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 14).m_171480_()
                        .m_171496_(-1.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(48, 11)
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(48, 11).m_171480_()
                        .m_171488_(-2.0F, 1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.05F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The forearms match in shape but differ in texture offset.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(0, 48)
                .m_171481_(-3.0F, -0.9F, -2.5F, 5.0F, 4.0F, 5.0F), PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(32, 38)
                .m_171481_(-2.0F, -0.9F, -2.5F, 5.0F, 4.0F, 5.0F), PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // The right hand's boxes reach forward to z -14.4 from its pivot, so the hand's rotation
        // aims them. hold turns this part to the grip orientation.
        rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(52, 33)
                        .m_171488_(-0.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F))
                        .m_171514_(52, 27)
                        .m_171481_(-0.5F, 0.0F, 1.3F, 3.0F, 3.0F, 3.0F)
                        .m_171514_(32, 28)
                        .m_171481_(0.0F, 0.5F, -6.5F, 2.0F, 2.0F, 8.0F)
                        .m_171514_(48, 19)
                        .m_171481_(-1.0F, -0.5F, -10.0F, 4.0F, 4.0F, 4.0F)
                        .m_171514_(54, 47)
                        .m_171488_(0.0F, 0.5F, -12.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.1F))
                        .m_171514_(54, 51)
                        .m_171481_(-0.5F, 0.0F, -13.5F, 3.0F, 3.0F, 2.0F)
                        .m_171514_(20, 48)
                        .m_171481_(-1.5F, -1.0F, -14.4F, 5.0F, 5.0F, 1.0F)
                        .m_171514_(58, 0)
                        .m_171481_(0.5F, 2.9F, 1.8F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        // The left hand is a single box; hold places it 5 further along the grip line.
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(52, 33).m_171480_()
                        .m_171488_(-2.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F)),
                PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        // Empty shins kept for the constructor and the walk pose.
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // 64 by 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Shaka. */
    public static LayerDefinition createShaka() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Full 8-cube head; analyse aims the right hand at a fixed point beside it, EAR_X -7.8
        // across.
        root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(32, 30)
                        .m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.4F))
                        .m_171514_(0, 46).m_171488_(-3.0F, -9.2F, -3.0F, 6.0F, 1.0F, 6.0F, new CubeDeformation(0.1F))
                        .m_171514_(0, 15).m_171496_(-3.5F, -7.9F, -4.9F, 7.0F, 7.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(10, 29).m_171496_(-2.5F, -1.3F, -5.2F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(52, 0)
                        .m_171481_(-5.3F, -7.0F, -2.5F, 1.0F, 5.0F, 5.0F)
                        .m_171514_(52, 0).m_171480_()
                        .m_171481_(4.3F, -7.0F, -2.5F, 1.0F, 5.0F, 5.0F)
                        .m_171514_(0, 53)
                        .m_171481_(-5.8F, -6.0F, -1.5F, 1.0F, 3.0F, 3.0F)
                        .m_171514_(0, 53).m_171480_()
                        .m_171481_(4.8F, -6.0F, -1.5F, 1.0F, 3.0F, 3.0F)
                        .m_171514_(48, 0)
                        .m_171488_(4.35F, -16.0F, -2.2F, 1.0F, 11.0F, 1.0F, new CubeDeformation(-0.2F)),
                PartPose.f_171404_);

        // Body with collar and shoulder boxes.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171496_(-4.0F, 1.0F, -2.0F, 8.0F, 11.0F, 4.0F, new CubeDeformation(0.3F), 0.5F, 0.5F)
                        .m_171514_(0, 59)
                        .m_171488_(-2.5F, 0.6F, -3.3F, 5.0F, 2.0F, 1.0F, new CubeDeformation(0.05F))
                        .m_171514_(40, 46)
                        .m_171481_(-6.45F, -1.4F, -3.5F, 4.0F, 4.0F, 7.0F)
                        .m_171514_(40, 46).m_171480_()
                        .m_171481_(2.45F, -1.4F, -3.5F, 4.0F, 4.0F, 7.0F)
                        .m_171514_(44, 57)
                        .m_171488_(-4.0F, -0.2F, 2.3F, 8.0F, 5.0F, 2.0F, new CubeDeformation(0.15F)),
                PartPose.f_171404_);

        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(24, 46)
                .m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 12).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Legs without boxes, posed by the walk cycle only.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(48, 22)
                .m_171488_(-2.0F, -0.9F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(48, 22).m_171480_()
                .m_171488_(-2.0F, -0.9F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.2F)), PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // Hand pivots 3 below each forearm, as in every mesh.
        rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                .m_171514_(8, 53)
                .m_171488_(-0.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                .m_171514_(8, 53).m_171480_()
                .m_171488_(-2.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F)), PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // 64 by 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Pythagoras: the key on the head and palms on both hands. */
    public static LayerDefinition createPythagoras() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The only head here with a raised pivot, at y -4.5; its boxes are centred on that pivot.
        // The mirror flag stays on for every later box until mirror(false) clears it, which is why
        // mirrored pairs are followed by it.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(34, 76)
                        .m_171481_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F)
                        .m_171514_(102, 24)
                        .m_171481_(-3.5F, -2.5F, -2.5F, 7.0F, 5.0F, 5.0F)
                        .m_171514_(36, 12)
                        .m_171496_(-2.5F, -3.5F, -2.5F, 5.0F, 7.0F, 5.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(36, 0)
                        .m_171496_(-2.5F, -2.5F, -3.5F, 5.0F, 5.0F, 7.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(10, 12)
                        .m_171496_(-2.5F, -1.7F, -3.75F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(72, 24)
                        .m_171481_(-3.8F, -2.6F, -2.0F, 1.0F, 4.0F, 4.0F)
                        .m_171514_(72, 24).m_171480_()
                        .m_171481_(2.8F, -2.6F, -2.0F, 1.0F, 4.0F, 4.0F)
                        .m_171514_(56, 17).m_171555_(false)
                        .m_171496_(-4.05F, -2.1F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(56, 17).m_171480_()
                        .m_171496_(3.05F, -2.1F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.m_171419_(0.0F, -4.5F, 0.0F));

        // The key on top of the head, spun while winding up.
        head.m_171599_("key", CubeListBuilder.m_171558_()
                        .m_171514_(124, 52)
                        .m_171488_(-0.5F, -6.8F, -0.5F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.12F))
                        .m_171514_(121, 0)
                        .m_171488_(-3.6F, -6.2F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.15F))
                        .m_171514_(121, 0).m_171480_()
                        .m_171488_(1.6F, -6.2F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.15F))
                        .m_171514_(121, 0).m_171555_(false)
                        .m_171488_(-3.6F, -3.2F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.15F))
                        .m_171514_(121, 0).m_171480_()
                        .m_171488_(1.6F, -3.2F, -0.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.15F))
                        .m_171514_(106, 0).m_171555_(false)
                        .m_171488_(-4.6F, -5.2F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.25F))
                        .m_171514_(106, 0).m_171480_()
                        .m_171488_(3.6F, -5.2F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.25F))
                        .m_171514_(106, 0).m_171555_(false)
                        .m_171488_(-1.6F, -5.2F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.25F))
                        .m_171514_(106, 0).m_171480_()
                        .m_171488_(0.6F, -5.2F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.25F)),
                PartPose.m_171419_(0.0F, -3.3F, 0.0F));

        // A child of the head with its own fixed tilt of -0.6; it is not cached and simply follows
        // the head.
        head.m_171599_("goggles", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16)
                        .m_171496_(-3.0F, -1.0F, -1.0F, 6.0F, 2.0F, 1.0F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171423_(0.0F, -2.5F, -2.9F, -0.6F, 0.0F, 0.0F));

        // Both children tilt 0.15 forward, with a mirrored roll of 0.2; they follow the head
        // without being animated.
        head.m_171599_("right_hose", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171496_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.1F), 0.5F, 0.5F),
                PartPose.m_171423_(-3.3F, -0.3F, -2.5F, 0.15F, 0.0F, 0.2F));
        head.m_171599_("left_hose", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171480_()
                        .m_171496_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.1F), 0.5F, 0.5F),
                PartPose.m_171423_(3.3F, -0.3F, -2.5F, 0.15F, 0.0F, -0.2F));

        // Large body; for this role, setup changes only its yaw, through turnBody.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(88, 48)
                        .m_171481_(-5.5F, 1.0F, -3.5F, 11.0F, 11.0F, 7.0F)
                        .m_171514_(0, 0)
                        .m_171496_(-4.5F, 1.5F, -4.5F, 9.0F, 10.0F, 9.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(0, 76)
                        .m_171488_(-5.0F, -0.5F, -3.5F, 10.0F, 2.0F, 7.0F, new CubeDeformation(-0.1F))
                        .m_171514_(83, 80)
                        .m_171488_(-5.0F, 12.0F, -3.5F, 10.0F, 1.0F, 7.0F, new CubeDeformation(0.25F))
                        .m_171514_(0, 13)
                        .m_171481_(-4.0F, -3.0F, -5.3F, 8.0F, 4.0F, 1.0F)
                        .m_171514_(54, 12)
                        .m_171481_(-4.0F, -4.2F, 4.2F, 8.0F, 5.0F, 1.0F)
                        .m_171514_(0, 0)
                        .m_171481_(-5.3F, -3.6F, -4.0F, 1.0F, 5.0F, 8.0F)
                        .m_171514_(0, 0).m_171480_()
                        .m_171481_(4.3F, -3.6F, -4.0F, 1.0F, 5.0F, 8.0F)
                        .m_171514_(112, 34).m_171555_(false)
                        .m_171488_(-4.8F, -3.3F, -4.8F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.1F))
                        .m_171514_(112, 34).m_171480_()
                        .m_171488_(3.8F, -3.3F, -4.8F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.1F))
                        .m_171514_(112, 34).m_171555_(false)
                        .m_171488_(-4.8F, -3.9F, 3.8F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.1F))
                        .m_171514_(112, 34).m_171480_()
                        .m_171488_(3.8F, -3.9F, 3.8F, 1.0F, 5.0F, 1.0F, new CubeDeformation(0.1F))
                        .m_171514_(0, 38).m_171555_(false)
                        .m_171481_(-3.5F, 1.0F, -5.15F, 7.0F, 1.0F, 1.0F)
                        .m_171514_(72, 12)
                        .m_171481_(-2.5F, 2.0F, -4.95F, 5.0F, 1.0F, 1.0F)
                        .m_171514_(23, 17)
                        .m_171496_(1.0F, 3.7F, -4.7F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(12, 30)
                        .m_171496_(-1.5F, 6.7F, -5.1F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 30)
                        .m_171496_(-2.5F, 7.6F, -5.15F, 5.0F, 1.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(27, 0)
                        .m_171496_(-3.5F, 8.5F, -5.2F, 7.0F, 5.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 10)
                        .m_171496_(-2.5F, 8.2F, -5.35F, 5.0F, 5.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(56, 64)
                        .m_171481_(-6.0F, -1.5F, 4.1F, 12.0F, 12.0F, 5.0F)
                        .m_171514_(90, 88)
                        .m_171481_(-7.4F, -6.0F, 4.8F, 4.0F, 4.0F, 4.0F)
                        .m_171514_(90, 88).m_171480_()
                        .m_171481_(3.4F, -6.0F, 4.8F, 4.0F, 4.0F, 4.0F)
                        .m_171514_(27, 76).m_171555_(false)
                        .m_171481_(-6.9F, -7.0F, 5.3F, 3.0F, 1.0F, 3.0F)
                        .m_171514_(27, 76).m_171480_()
                        .m_171481_(3.9F, -7.0F, 5.3F, 3.0F, 1.0F, 3.0F)
                        .m_171514_(52, 64).m_171555_(false)
                        .m_171481_(-6.4F, -7.6F, 5.8F, 2.0F, 1.0F, 2.0F)
                        .m_171514_(52, 64).m_171480_()
                        .m_171481_(4.4F, -7.6F, 5.8F, 2.0F, 1.0F, 2.0F)
                        .m_171514_(59, 93).m_171555_(false)
                        .m_171481_(-6.9F, -2.2F, 5.3F, 3.0F, 1.0F, 3.0F)
                        .m_171514_(59, 93).m_171480_()
                        .m_171481_(3.9F, -2.2F, 5.3F, 3.0F, 1.0F, 3.0F)
                        .m_171514_(117, 46).m_171555_(false)
                        .m_171481_(-7.4F, 0.8F, 5.6F, 2.0F, 3.0F, 3.0F)
                        .m_171514_(117, 46).m_171480_()
                        .m_171481_(5.4F, 0.8F, 5.6F, 2.0F, 3.0F, 3.0F)
                        .m_171514_(10, 0).m_171555_(false)
                        .m_171481_(-7.6F, 3.6F, 6.1F, 2.0F, 6.0F, 2.0F)
                        .m_171514_(10, 0).m_171480_()
                        .m_171481_(5.6F, 3.6F, 6.1F, 2.0F, 6.0F, 2.0F)
                        .m_171514_(84, 48).m_171555_(false)
                        .m_171488_(-7.1F, 9.0F, 6.1F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.1F))
                        .m_171514_(84, 48).m_171480_()
                        .m_171488_(5.1F, 9.0F, 6.1F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.1F)),
                PartPose.f_171404_);

        // Each arm has a cap box above the shoulder block.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(71, 81)
                        .m_171488_(-2.5F, -3.0F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.1F))
                        .m_171514_(58, 81)
                        .m_171488_(-3.0F, -2.0F, -2.5F, 4.0F, 6.0F, 5.0F, new CubeDeformation(0.2F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(71, 81).m_171480_()
                        .m_171488_(-0.5F, -3.0F, -2.0F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.1F))
                        .m_171514_(58, 81)
                        .m_171488_(-1.0F, -2.0F, -2.5F, 4.0F, 6.0F, 5.0F, new CubeDeformation(0.2F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // One tall box per leg; the shins hang 6 below, as in every mesh.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(106, 0)
                        .m_171481_(-2.5F, -1.5F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(106, 0).m_171480_()
                        .m_171481_(-2.5F, -1.5F, -2.5F, 5.0F, 8.0F, 5.0F),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Three stacked boxes per forearm, below the elbow pivot.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(0, 85)
                .m_171488_(-2.0F, -0.6F, -3.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.25F))
                .m_171514_(70, 88)
                .m_171488_(-2.0F, 2.4F, -3.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.4F))
                .m_171514_(110, 80)
                .m_171488_(-2.0F, 3.3F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(0, 85).m_171480_()
                .m_171488_(-2.0F, -0.6F, -3.0F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.25F))
                .m_171514_(70, 88)
                .m_171488_(-2.0F, 2.4F, -3.0F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.4F))
                .m_171514_(110, 80)
                .m_171488_(-2.0F, 3.3F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.1F)), PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // Empty hand pivots that carry the palms; raise pitches them by HEAL_WRIST times work.
        PartDefinition rightHand = rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        PartDefinition leftHand = leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        // Shins of three stacked boxes.
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                .m_171514_(20, 88)
                .m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.1F))
                .m_171514_(106, 88)
                .m_171488_(-2.5F, 2.5F, -2.5F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.2F))
                .m_171514_(40, 88)
                .m_171488_(-2.5F, 4.0F, -3.5F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.04F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                .m_171514_(20, 88).m_171480_()
                .m_171488_(-2.5F, 0.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.1F))
                .m_171514_(106, 88)
                .m_171488_(-2.5F, 2.5F, -2.5F, 5.0F, 1.0F, 5.0F, new CubeDeformation(0.2F))
                .m_171514_(40, 88)
                .m_171488_(-2.5F, 4.0F, -3.5F, 5.0F, 2.0F, 6.0F, new CubeDeformation(0.04F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        // Palms and fingers; turned flat while the hands are lowered.
        rightHand.m_171599_("right_palm", CubeListBuilder.m_171558_()
                .m_171514_(20, 19)
                .m_171496_(-2.0F, 0.6F, -1.0F, 4.0F, 3.0F, 2.0F, new CubeDeformation(-0.15F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(-1.82F, 3.4F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(60, 7)
                .m_171496_(-0.94F, 3.4F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(60, 7)
                .m_171496_(-0.06F, 3.4F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(0.82F, 3.4F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(1.6F, 0.9F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.1F), 0.5F, 0.5F), PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        // Mirrors the right palm at x offset -1 instead of 1; raise turns each palm's yaw by side.
        leftHand.m_171599_("left_palm", CubeListBuilder.m_171558_()
                .m_171514_(20, 19).m_171480_()
                .m_171496_(-2.0F, 0.6F, -1.0F, 4.0F, 3.0F, 2.0F, new CubeDeformation(-0.15F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(0.82F, 3.4F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(60, 7)
                .m_171496_(-0.06F, 3.4F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(60, 7)
                .m_171496_(-0.94F, 3.4F, -0.5F, 1.0F, 4.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(-1.82F, 3.4F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.12F), 0.5F, 0.5F)
                .m_171514_(32, 19)
                .m_171496_(-2.6F, 0.9F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(-0.1F), 0.5F, 0.5F), PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // 128 by 128 texture.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /** Edison: ears on the head that twitch while working. */
    public static LayerDefinition createEdison() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Large head block with side boxes, pivoted at the origin.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(48, 24)
                .m_171481_(-5.5F, -8.6F, -3.5F, 11.0F, 8.0F, 7.0F)
                .m_171514_(0, 62)
                .m_171481_(-4.5F, -8.5F, -4.2F, 9.0F, 8.0F, 1.0F)
                .m_171514_(24, 33)
                .m_171481_(-4.5F, -9.6F, -3.0F, 9.0F, 1.0F, 6.0F)
                .m_171514_(102, 58)
                .m_171488_(-3.5F, -0.7F, -3.0F, 7.0F, 1.0F, 6.0F, new CubeDeformation(-0.1F))
                .m_171514_(20, 64)
                .m_171481_(-4.5F, -8.5F, 3.2F, 9.0F, 7.0F, 1.0F)
                .m_171514_(21, 9)
                .m_171496_(-2.0F, -8.6F, -4.3F, 4.0F, 4.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                .m_171514_(12, 0)
                .m_171496_(-3.0F, -4.9F, -4.6F, 6.0F, 5.0F, 1.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                .m_171514_(52, 6)
                .m_171496_(-2.0F, -2.6F, -5.2F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                .m_171514_(0, 27)
                .m_171496_(-2.5F, -1.8F, -5.9F, 5.0F, 2.0F, 2.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                .m_171514_(84, 24)
                .m_171481_(-6.0F, -8.1F, -2.5F, 1.0F, 7.0F, 5.0F)
                .m_171514_(84, 24).m_171480_()
                .m_171481_(5.0F, -8.1F, -2.5F, 1.0F, 7.0F, 5.0F)
                .m_171514_(109, 45).m_171555_(false)
                .m_171488_(-5.87F, -7.1F, -3.5F, 1.0F, 5.0F, 7.0F, new CubeDeformation(0.06F))
                .m_171514_(109, 45).m_171480_()
                .m_171488_(4.87F, -7.1F, -3.5F, 1.0F, 5.0F, 7.0F, new CubeDeformation(0.06F))
                .m_171514_(108, 65).m_171555_(false)
                .m_171481_(-7.3F, -7.6F, -2.0F, 2.0F, 6.0F, 4.0F)
                .m_171514_(108, 65).m_171480_()
                .m_171481_(5.3F, -7.6F, -2.0F, 2.0F, 6.0F, 4.0F)
                .m_171514_(76, 60).m_171555_(false)
                .m_171481_(-7.25F, -6.6F, -3.0F, 2.0F, 4.0F, 6.0F)
                .m_171514_(76, 60).m_171480_()
                .m_171481_(5.25F, -6.6F, -3.0F, 2.0F, 4.0F, 6.0F)
                .m_171514_(21, 29).m_171555_(false)
                .m_171496_(-7.9F, -6.1F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                .m_171514_(21, 29).m_171480_()
                .m_171496_(6.9F, -6.1F, -1.5F, 1.0F, 3.0F, 3.0F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.f_171404_);

        // The ears pivot at y -9.2 with a built-in roll of -0.2 on the right and 0.2 on the left;
        // repair starts each frame's roll from this pose.
        head.m_171599_("right_ear", CubeListBuilder.m_171558_()
                .m_171514_(0, 16)
                .m_171496_(-2.0F, -8.0F, -1.0F, 4.0F, 9.0F, 2.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                .m_171514_(18, 35)
                .m_171496_(-1.5F, -9.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.04F), 0.5F, 0.5F)
                .m_171514_(15, 15)
                .m_171496_(-1.0F, -7.2F, -1.15F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171423_(-3.0F, -9.2F, 0.5F, 0.0F, 0.0F, -0.2F));
        // Left ear, with mirrored x and roll.
        head.m_171599_("left_ear", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171480_()
                        .m_171496_(-2.0F, -8.0F, -1.0F, 4.0F, 9.0F, 2.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(18, 35)
                        .m_171496_(-1.5F, -9.0F, -1.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(-0.04F), 0.5F, 0.5F)
                        .m_171514_(15, 15)
                        .m_171496_(-1.0F, -7.2F, -1.15F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171423_(3.0F, -9.2F, 0.5F, 0.0F, 0.0F, 0.2F));

        // Body with a back block and side strips.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171496_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.4F), 0.5F, 0.5F)
                .m_171514_(6, 10)
                .m_171496_(-4.0F, 3.2F, -2.5F, 4.0F, 4.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                .m_171514_(22, 56)
                .m_171488_(-3.5F, 0.0F, -3.0F, 7.0F, 2.0F, 6.0F, new CubeDeformation(0.1F))
                .m_171514_(124, 12)
                .m_171481_(-4.85F, 0.5F, -2.85F, 1.0F, 6.0F, 1.0F)
                .m_171514_(124, 12).m_171480_()
                .m_171481_(3.85F, 0.5F, -2.85F, 1.0F, 6.0F, 1.0F)
                .m_171514_(52, 66).m_171555_(false)
                .m_171488_(-4.85F, -0.55F, -2.75F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.05F))
                .m_171514_(52, 66).m_171480_()
                .m_171488_(3.85F, -0.55F, -2.75F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.05F))
                .m_171514_(104, 0).m_171555_(false)
                .m_171481_(-4.0F, 2.5F, 2.6F, 8.0F, 8.0F, 4.0F)
                .m_171514_(116, 36)
                .m_171481_(-4.8F, 3.5F, 3.1F, 1.0F, 6.0F, 3.0F)
                .m_171514_(116, 36).m_171480_()
                .m_171481_(3.8F, 3.5F, 3.1F, 1.0F, 6.0F, 3.0F),
                PartPose.f_171404_);

        // Arms share the usual shoulder pivots.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 8)
                .m_171496_(-3.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(48, 8).m_171480_()
                .m_171496_(-1.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // One box per thigh, with the shins 6 below.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(92, 65)
                .m_171488_(-2.0F, 0.5F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(92, 65).m_171480_()
                .m_171488_(-2.0F, 0.5F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.1F)),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Each forearm has two boxes, the lower one at the cuff.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(28, 22)
                .m_171496_(-2.0F, -0.9F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.35F), 0.5F, 0.5F)
                .m_171514_(40, 0)
                .m_171488_(-1.5F, 3.0F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.2F)), PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(28, 22).m_171480_()
                        .m_171496_(-2.0F, -0.9F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.35F), 0.5F, 0.5F)
                        .m_171514_(40, 0)
                        .m_171488_(-1.5F, 3.0F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.2F)),
                PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // Small right hand with a thumb-like box in front.
        rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                .m_171514_(77, 24)
                .m_171481_(0.0F, 0.8F, -1.5F, 2.0F, 2.0F, 3.0F)
                .m_171514_(44, 26)
                .m_171496_(0.0F, 2.7F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(-0.05F), 0.5F, 0.5F)
                .m_171514_(0, 0)
                .m_171496_(0.5F, 1.2F, -2.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.05F), 0.5F, 0.5F),
                PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                .m_171514_(77, 24).m_171480_()
                        .m_171481_(-2.0F, 0.8F, -1.5F, 2.0F, 2.0F, 3.0F)
                        .m_171514_(44, 26)
                        .m_171496_(-2.0F, 2.7F, -1.5F, 2.0F, 3.0F, 3.0F, new CubeDeformation(-0.05F), 0.5F, 0.5F)
                        .m_171514_(0, 0)
                        .m_171496_(-1.5F, 1.2F, -2.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.05F), 0.5F, 0.5F),
                PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        // Two-box shins.
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                .m_171514_(72, 70)
                .m_171488_(-2.0F, 0.1F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.05F))
                .m_171514_(0, 71)
                .m_171488_(-2.0F, 2.75F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                .m_171514_(72, 70).m_171480_()
                .m_171488_(-2.0F, 0.1F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.05F))
                .m_171514_(0, 71)
                .m_171488_(-2.0F, 2.75F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.3F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        // 128 by 128 texture.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /** York: food in the right hand and lids over the eyes for the idles. */
    public static LayerDefinition createYork() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Empty head at the origin. It carries only the lids, and idle still moves its pitch and
        // z.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Layered body boxes; nap moves this part's y, z and pitch directly.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(40, 0)
                        .m_171496_(-4.0F, 1.0F, -2.0F, 8.0F, 5.5F, 4.0F, new CubeDeformation(0.15F), 0.5F, 0.5F)
                        .m_171514_(0, 14)
                        .m_171496_(-2.5F, 1.85F, -2.2F, 5.0F, 4.0F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(36, 29)
                        .m_171496_(-2.5F, 0.1F, -2.5F, 5.0F, 1.5F, 5.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 14)
                        .m_171496_(-3.5F, 6.0F, -2.0F, 7.0F, 4.5F, 4.0F, new CubeDeformation(-0.1F), 0.5F, 0.5F)
                        .m_171514_(18, 19)
                        .m_171496_(-4.0F, 10.0F, -2.0F, 8.0F, 3.5F, 4.0F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 0)
                        .m_171496_(-4.0F, 1.0F, -2.0F, 8.0F, 10.0F, 4.0F, new CubeDeformation(0.45F), 0.5F, 0.5F)
                        .m_171514_(56, 29)
                        .m_171496_(-4.7F, 0.6F, -3.2F, 2.0F, 10.5F, 1.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(56, 29).m_171480_()
                        .m_171496_(2.7F, 0.6F, -3.2F, 2.0F, 10.5F, 1.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(40, 10).m_171555_(false)
                        .m_171496_(-4.5F, 2.8F, 2.0F, 9.0F, 8.5F, 1.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(20, 0)
                        .m_171496_(-5.1F, 7.2F, -3.6F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(20, 0).m_171480_()
                        .m_171496_(4.1F, 7.2F, -3.6F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(20, 0).m_171555_(false)
                        .m_171496_(-4.95F, 7.2F, 2.95F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(20, 0).m_171480_()
                        .m_171496_(3.95F, 7.2F, 2.95F, 1.0F, 2.0F, 0.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 43).m_171555_(false)
                        .m_171496_(-5.9F, -1.45F, -2.45F, 2.5F, 3.0F, 4.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 43).m_171480_()
                        .m_171496_(3.4F, -1.45F, -2.45F, 2.5F, 3.0F, 4.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 18).m_171555_(false)
                        .m_171496_(-5.55F, -0.5F, -3.45F, 3.0F, 2.0F, 1.5F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(0, 18).m_171480_()
                        .m_171496_(2.55F, -0.5F, -3.45F, 3.0F, 2.0F, 1.5F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(18, 15).m_171555_(false)
                        .m_171496_(-4.0F, -0.6F, 2.15F, 8.0F, 1.5F, 1.5F, new CubeDeformation(0.06F), 0.5F, 0.5F)
                        .m_171514_(35, 59)
                        .m_171496_(-3.0F, -0.7F, 3.05F, 6.0F, 1.5F, 1.5F, new CubeDeformation(0.06F), 0.5F, 0.5F)
                        .m_171514_(35, 36)
                        .m_171496_(-4.5F, 0.7F, 2.3F, 9.0F, 4.5F, 1.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(29, 49)
                        .m_171496_(-3.0F, 0.6F, 3.3F, 6.0F, 5.0F, 1.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(43, 54)
                        .m_171496_(-2.0F, 1.3F, 4.1F, 4.0F, 3.5F, 1.5F, new CubeDeformation(0.0F), 0.5F, 0.5F)
                        .m_171514_(0, 59)
                        .m_171496_(-2.5F, 5.1F, 3.2F, 5.0F, 1.5F, 1.5F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.f_171404_);

        // The right arm has one more flat box than the left.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(20, 27)
                        .m_171496_(-3.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.35F), 0.5F, 0.5F)
                        .m_171514_(18, 37)
                        .m_171496_(-3.0F, 2.5F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.2F), 0.5F, 0.5F)
                        .m_171514_(0, 8)
                        .m_171496_(-3.43F, -1.1F, -1.65F, 0.0F, 2.0F, 3.25F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(20, 27).m_171480_()
                        .m_171496_(-1.0F, -2.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.35F), 0.5F, 0.5F)
                        .m_171514_(18, 37)
                        .m_171496_(-1.0F, 2.5F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.2F), 0.5F, 0.5F),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // Three-box thighs.
        PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(30, 42)
                        .m_171496_(-2.0F, 0.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.15F), 0.5F, 0.5F)
                        .m_171514_(12, 51)
                        .m_171496_(-2.0F, 3.0F, -2.0F, 4.0F, 0.5F, 4.0F, new CubeDeformation(0.22F), 0.5F, 0.5F)
                        .m_171514_(46, 42)
                        .m_171496_(-2.0F, 3.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.12F), 0.5F, 0.5F),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(30, 42).m_171480_()
                        .m_171496_(-2.0F, 0.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.15F), 0.5F, 0.5F)
                        .m_171514_(12, 51)
                        .m_171496_(-2.0F, 3.0F, -2.0F, 4.0F, 0.5F, 4.0F, new CubeDeformation(0.22F), 0.5F, 0.5F)
                        .m_171514_(46, 42)
                        .m_171496_(-2.0F, 3.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.12F), 0.5F, 0.5F),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Forearms with a cuff box.
        PartDefinition rightForearm = rightArm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                .m_171514_(42, 20)
                .m_171496_(-2.5F, -1.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                .m_171514_(44, 49)
                .m_171496_(-2.0F, 2.7F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.1F), 0.5F, 0.5F),
                PartPose.m_171419_(-1.0F, 4.0F, 0.0F));
        PartDefinition leftForearm = leftArm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                .m_171514_(42, 20).m_171480_()
                        .m_171496_(-2.5F, -1.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(44, 49)
                        .m_171496_(-2.0F, 2.7F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.1F), 0.5F, 0.5F)
                        .m_171514_(12, 0).m_171555_(false)
                        .m_171496_(2.68F, -0.85F, -2.0F, 0.0F, 3.5F, 4.0F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171419_(1.0F, 4.0F, 0.0F));

        // The right hand also carries the food child 4.2 below its pivot, so the food follows the
        // eating arm.
        PartDefinition rightHand = rightForearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                .m_171514_(0, 51)
                .m_171496_(-0.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F), 0.5F, 0.5F)
                .m_171514_(0, 0)
                .m_171496_(0.6F, 0.6F, -2.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.m_171419_(-1.0F, 3.0F, 0.0F));
        leftForearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                .m_171514_(0, 51).m_171480_()
                        .m_171496_(-2.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.15F), 0.5F, 0.5F)
                        .m_171514_(0, 0)
                        .m_171496_(-1.6F, 0.6F, -2.3F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.m_171419_(1.0F, 3.0F, 0.0F));

        // Shins of three boxes, one reaching forward as a toe.
        rightLeg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                .m_171514_(24, 0)
                .m_171496_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.08F), 0.5F, 0.5F)
                .m_171514_(14, 44)
                .m_171496_(-2.0F, 3.3F, -2.0F, 4.0F, 2.5F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F)
                .m_171514_(50, 59)
                .m_171496_(-2.0F, 4.3F, -3.0F, 4.0F, 1.5F, 1.5F, new CubeDeformation(0.2F), 0.5F, 0.5F), PartPose.m_171419_(0.0F, 6.0F, 0.0F));
        leftLeg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                .m_171514_(24, 0).m_171480_()
                        .m_171496_(-2.0F, 0.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.08F), 0.5F, 0.5F)
                        .m_171514_(14, 44)
                        .m_171496_(-2.0F, 3.3F, -2.0F, 4.0F, 2.5F, 4.0F, new CubeDeformation(0.25F), 0.5F, 0.5F)
                        .m_171514_(50, 59)
                        .m_171496_(-2.0F, 4.3F, -3.0F, 4.0F, 1.5F, 1.5F, new CubeDeformation(0.2F), 0.5F, 0.5F),
                PartPose.m_171419_(0.0F, 6.0F, 0.0F));

        // Held food, shrunk bite by bite while eating.
        rightHand.m_171599_("food", CubeListBuilder.m_171558_()
                .m_171514_(54, 54)
                .m_171496_(-1.25F, -1.25F, -1.25F, 2.5F, 2.5F, 2.5F, new CubeDeformation(0.0F), 0.5F, 0.5F),
                PartPose.m_171419_(1.0F, 4.2F, 0.0F));

        // Eyelids, shown while napping.
        head.m_171599_("lids", CubeListBuilder.m_171558_()
                        .m_171514_(6, 28)
                        .m_171496_(-3.5F, 0.0F, 0.0F, 3.0F, 2.25F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F)
                        .m_171514_(12, 28).m_171480_()
                        .m_171496_(0.5F, 0.0F, 0.0F, 3.0F, 2.25F, 0.0F, new CubeDeformation(0.0F), 0.25F, 0.25F),
                PartPose.m_171419_(0.0F, -4.5F, -4.08F));

        // 128 by 128 texture.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Returns the cached head part; after setup it holds this frame's head pose.
     */
    public ModelPart head() {
        return head;
    }

    /**
     * Runs before each render and rebuilds the whole pose from scratch; the step order below is
     * part of the result.
     */
    @Override
    public void m_6973_(SatelliteEntity satellite, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Every part goes back to the pose its layer defined before anything is written. Many
        // later steps add to the current value (bob, arm splay, leg spread, y and z shifts), and
        // without the reset those additions would pile up from frame to frame.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // Fraction of the current tick.
        float age = ageInTicks - satellite.f_19797_;
        // winding and freed are read at the partial tick, so the punch and the work blends move
        // smoothly between ticks.
        float winding = satellite.winding(age);
        float freed = satellite.freed(age);
        // While winding is above 0, it maps 0..1 onto punch ticks 0..20; once winding is 0, the
        // clock continues from 20 by freed. So winding 0.5 gives 10 and freed 5 gives 25. WOUND
        // plus 12 equals OVER, so the table runs only while punchTicks stays below its last
        // keyframe at 32.
        float punchTicks = winding > 0 ? winding * 20F : 20F + freed;
        // Atlas plays its punch keyframes instead of the vanilla swing.
        boolean atlasOpen = satellite.role() == SatelliteRole.ATLAS && punchTicks < WOUND + 12F;

        // Head angles arrive in degrees and are stored in radians (0.017453292 is pi over 180);
        // the gun, ear and mouth targets below read these values.
        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;

        // Walk cycle: the arms swing opposite each other and opposite their same-side leg, and the
        // legs swing 1.4 times as far, all scaled by limbSwingAmount, so a satellite standing
        // still gets 0 here.
        rightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * limbSwingAmount;
        leftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        rightLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        leftLeg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
        // Small fixed leg yaw and roll of 0.005 in opposite directions; riding and the punch
        // replace them.
        rightLeg.f_104204_ = 0.005F;
        leftLeg.f_104204_ = -0.005F;
        rightLeg.f_104205_ = 0.005F;
        leftLeg.f_104205_ = -0.005F;

        // While riding, both arms are raised by pi/5 on top of the swing, and the legs take a
        // fixed seated pose: thighs lifted 1.414 rad and spread by pi/10 of yaw and pi/40 of roll.
        // gun, heal, idle and nap test the same flag.
        if (f_102609_) {
            rightArm.f_104203_ -= 0.62831855F;
            leftArm.f_104203_ -= 0.62831855F;
            rightLeg.f_104203_ = -1.4137167F;
            rightLeg.f_104204_ = 0.31415927F;
            rightLeg.f_104205_ = 0.07853982F;
            leftLeg.f_104203_ = -1.4137167F;
            leftLeg.f_104204_ = -0.31415927F;
            leftLeg.f_104205_ = -0.07853982F;
        }

        // A swing in progress (attackTime above 0) drives strike, except while the Atlas table
        // owns the arms.
        boolean aimed = f_102608_ > 0 && !atlasOpen;
        if (aimed) {
            strike();
        }

        // The idle bob adds a small sway to both arms, mirrored by the sign; it runs after strike,
        // so it adds onto the swing.
        AnimationUtils.m_170341_(rightArm, ageInTicks, 1F);
        AnimationUtils.m_170341_(leftArm, ageInTicks, -1F);
        // During a swing, the right arm's yaw and roll are kept at or above their floors after the
        // bob, so a yaw of -0.2 becomes -0.05.
        if (aimed) {
            rightArm.f_104204_ = Math.max(rightArm.f_104204_, BLOW_YAW);
            rightArm.f_104205_ = Math.max(rightArm.f_104205_, BLOW_ROLL);
        }

        // punch runs here, after walk, riding and bob have set the angles its null rows blend
        // from, and before the splay. When Atlas is not punching, the fist scale stays 1.
        float fistScale = atlasOpen ? punch(punchTicks) : 1F;
        // The splay is added after every branch above and before the role routines, so each role
        // starts from arms held 0.12 rad off the body; routines that set a roll outright override
        // it.
        rightArm.f_104205_ += OPENING;
        leftArm.f_104205_ -= OPENING;
        // Exactly one routine runs; every role not listed, including ATLAS, takes the default
        // branch.
        switch (satellite.role()) {
            // Lilith's blends come from the aim and shot progress, read at the same partial tick.
            case LILITH -> gun(satellite.aimed(age), satellite.fired(age));
            case SHAKA -> analyse(satellite.analysed(age));
            // Pythagoras reuses the punch clock's winding and freed for the key spin, plus the
            // shared work blend for the arms.
            case PYTHAGORAS -> heal(winding, freed, work(satellite, age));
            case EDISON -> {
                float work = work(satellite, age);
                // Shared by both ears: the walk beat (WORK_BEAT times limbSwingAmount) plus a slow
                // 0.03 sway on ageInTicks, so the ears still move while the satellite stands
                // still.
                float twist = WORK_BEAT * limbSwingAmount * Mth.m_14089_(limbSwing * 0.6662F)
                        + 0.03F * Mth.m_14031_(ageInTicks * 0.067F);
                // The side sign mirrors each arm's beat, yaw and roll and shifts the left ear's
                // twitch phase; both arms share one work blend.
                repair(rightArm, rightForearm, rightEar, 1F, work, ageInTicks, twist);
                repair(leftArm, leftForearm, leftEar, -1F, work, ageInTicks, twist);
            }
            // York's idles read the entity's idle state and ages.
            case YORK -> idle(satellite, age);
            // Other roles show bare hands at FIST scale, with the right hand multiplied by the
            // punch's fist column: 0.75 times 1.6 gives 1.2 at the height of the wind-up.
            default -> {
                scale(rightHand, FIST * fistScale);
                scale(leftHand, FIST);
            }
        }
    }

    /** The vanilla swing, with the body turning along. */
    private void strike() {
        // Body yaw follows sin(2 pi sqrt(attackTime)) times 0.2. It peaks at 0.2 rad when
        // attackTime is 0.0625, is back to 0 at 0.25, then swings the other way; turnBody also
        // moves both shoulder pivots.
        turnBody(Mth.m_14031_(Mth.m_14116_(f_102608_) * 6.2831855F) * 0.2F);

        // Both arms turn with the body, and the left arm's pitch is offset by the same yaw.
        rightArm.f_104204_ += body.f_104204_;
        leftArm.f_104204_ += body.f_104204_;
        leftArm.f_104203_ += body.f_104204_;

        // eased is (1 - attackTime) to the fourth power, so swing rises fast and settles: at
        // attackTime 0.2 it is sin(0.59 pi), about 0.96.
        float inverse = 1F - f_102608_;
        float eased = inverse * inverse;
        float swing = Mth.m_14031_((1F - eased * eased) * 3.1415927F);
        // follow lifts the arm more when the head looks up; with head pitch 0 it is 0.525 times
        // sin(pi attackTime).
        float follow = Mth.m_14031_(f_102608_ * 3.1415927F) * -(head.f_104203_ - 0.7F) * 0.75F;
        // Pitch drops by up to 1.2 plus follow, bringing the arm forward. The arm's yaw gets twice
        // the body yaw on top of the earlier add, and its roll dips by up to 0.4 mid-swing.
        rightArm.f_104203_ -= swing * 1.2F + follow;
        rightArm.f_104204_ += body.f_104204_ * 2.0F;
        rightArm.f_104205_ += Mth.m_14031_(f_102608_ * 3.1415927F) * -0.4F;
    }

    private void turnBody(float angle) {
        // Sets the body yaw outright and places each shoulder pivot on a circle of radius 5 around
        // the body axis. Angle 0 gives x -5 and 5 with z 0; angle 0.3 puts the right shoulder near
        // (-4.78, 2, 1.48).
        body.f_104204_ = angle;
        // The shoulders travel with the body instead of swiveling around their own axis.
        rightArm.f_104200_ = -Mth.m_14089_(angle) * 5F;
        rightArm.f_104202_ = Mth.m_14031_(angle) * 5F;
        // These lines write x and z outright, so any x shift meant to last, such as raise's APART,
        // has to come after the last turnBody call.
        leftArm.f_104200_ = Mth.m_14089_(angle) * 5F;
        leftArm.f_104202_ = -Mth.m_14031_(angle) * 5F;
    }

    /** Interpolates the keyframe table and keeps the feet on the ground; returns the fist scale. */
    private float punch(float ticks) {
        // Finds the segment: phase ends at the first keyframe not below ticks, starting from 1 so
        // that phase - 1 is a valid start. For ticks 21 it stops at 4, the segment from 20 to 22.
        // The loop ends in range only because callers keep ticks below 32.
        int phase = 1;
        while (ticks > TICKS[phase]) {
            phase++;
        }

        // progress runs 0..1 within the segment: (21 - 20) / (22 - 20) = 0.5. Keyframe times must
        // strictly increase, or this divides by 0.
        float progress = (ticks - TICKS[phase - 1]) / (TICKS[phase] - TICKS[phase - 1]);
        // The stretch from landing the blow is linear; every other one eases in and out.
        if (TICKS[phase - 1] < WOUND || TICKS[phase - 1] >= LANDED) {
            // The segments starting at 20 and 22 stay linear, so the blow moves at constant speed
            // from 20 to 24. Elsewhere, smoothstep turns 0.25 into 0.15625 and leaves 0.5 as it
            // is.
            progress = progress * progress * (3F - 2F * progress);
        }

        // The current angles in the table's column order. The forearm, shin, forward shift and
        // head pitch columns are 0 and the fist scale is 1, which are the values a null row
        // contributes.
        float[] now = {
                body.f_104204_, rightArm.f_104203_, rightArm.f_104204_, rightArm.f_104205_, 0F,
                leftArm.f_104203_, leftArm.f_104204_, leftArm.f_104205_, 0F,
                rightLeg.f_104203_, 0F, leftLeg.f_104203_, 0F, 0F, 0F, 1F
        };
        // A null row is replaced by now, so the first segment starts from the walk and bob pose
        // and the last returns to it. The reference comparisons below depend on sharing this same
        // array.
        float[] from = POSES[phase - 1] == null ? now : POSES[phase - 1];
        float[] to = POSES[phase] == null ? now : POSES[phase];
        // Every column is blended linearly with the possibly eased progress, so non-null rows must
        // hold as many values as now.
        float[] pose = new float[now.length];
        for (int i = 0; i < pose.length; i++) {
            pose[i] = Mth.m_14179_(progress, from[i], to[i]);
        }

        // Body yaw goes through turnBody so the shoulder pivots move with it before the arms are
        // posed.
        turnBody(pose[0]);
        // kick is 0 through the wind-up, climbs to 1 over the two ticks after 20, holds until 24
        // and falls to 0 at 32: ticks 21 gives 0.5, and ticks 28 gives (32 - 28) / 8 = 0.5.
        float kick = ticks <= WOUND ? 0F : ticks < LANDED
                ? Math.min(1F, (ticks - WOUND) / 2F)
                : (OVER - ticks) / (OVER - LANDED);
        // The blow follows the head pitch by AIM times kick: head pitch 0.4 at full kick adds 0.52
        // to the arm pitch. Between ticks 14 and 20, a tremble of 0.025 rad is added.
        rightArm.m_171327_(pose[1] + AIM * kick * head.f_104203_
                        + (ticks >= TICKS[2] && ticks <= WOUND
                                // The fist trembles while held back.
                                ? 0.025F * Mth.m_14031_(ticks * 2.6F) : 0F),
                pose[2], pose[3]);
        // The forearm, leg and shin columns are written outright rather than added.
        rightForearm.f_104203_ = pose[4];
        leftArm.m_171327_(pose[5], pose[6], pose[7]);
        leftForearm.f_104203_ = pose[8];
        // The legs lose their walk yaw and keep a fixed roll of 0.03 in opposite directions;
        // lowest reads these angles below.
        rightLeg.m_171327_(pose[9], 0F, 0.03F);
        rightShin.f_104203_ = pose[10];
        leftLeg.m_171327_(pose[11], 0F, -0.03F);
        leftShin.f_104203_ = pose[12];
        // The head pitch column adds to the look pitch, and the head turns with 15 percent of the
        // body yaw.
        head.f_104203_ += pose[14];
        head.f_104204_ += pose[0] * 0.15F;

        // Lowers the whole model so the lowest foot stays on the ground.
        float blend = from == now ? progress : to == now ? 1F - progress : 1F;
        // 24 is ground height: leg pivots sit at 12 and an unbent leg reaches 12 further, so
        // standing straight gives rise 0, while a lowest foot at 22.5 gives 1.5 and moves the
        // model down. blend fades this correction in from the untouched start and out towards the
        // untouched end.
        float rise = blend * (24F - Math.max(lowest(rightLeg, rightShin), lowest(leftLeg, leftShin)));
        // The six top-level parts move together, and the forearms, hands and shins follow as
        // children; pose[13] shifts them along z for the lunge.
        for (ModelPart part : new ModelPart[]{head, body, rightArm, leftArm, rightLeg, leftLeg}) {
            part.f_104201_ += rise;
            part.f_104202_ += pose[13];
        }
        // The fist column goes back to the caller for the right hand's scale.
        return pose[15];
    }

    /** Lowest point of a leg after rotating its shin. */
    private static float lowest(ModelPart leg, ModelPart shin) {
        // Returns at least 0. Each pass takes one bottom corner of the shin, 6 below its pivot and
        // 2 to the front or back (a is -2, then 2). It pitches that corner by the shin and adds
        // the shin's offset of 6, with x as the drop and y as the depth, then turns it by the leg
        // pitch into z. With no rotation, x and z are 12 and the result is 12 + 12 = 24.
        float result = 0F;
        for (int a = -2; a <= 2; a += 4) {
            float x = 6F + 6F * Mth.m_14089_(shin.f_104203_) - a * Mth.m_14031_(shin.f_104203_);
            float y = 6F * Mth.m_14031_(shin.f_104203_) + a * Mth.m_14089_(shin.f_104203_);
            float z = x * Mth.m_14089_(leg.f_104203_) - y * Mth.m_14031_(leg.f_104203_);
            // Leg roll shortens the drop by its cosine and adds 2 times |sin roll| for the lower
            // side corner; leg yaw plays no part in the measure.
            result = Math.max(result, leg.f_104201_ + z * Mth.m_14089_(leg.f_104205_)
                    + 2F * Math.abs(Mth.m_14031_(leg.f_104205_)));
        }
        return result;
    }

    /** Lilith raises the gun with both hands while aiming and takes the recoil after a shot. */
    private void gun(float aim, float fired) {
        // Set every frame, aimed or not: the hand tilts to 0.45 (or -0.2 while riding) minus 0.8
        // of the arm pitch, so an arm swung to 0.5 leaves the hand at 0.05.
        rightHand.f_104203_ = (f_102609_ ? REST_SEATED : REST_PITCH) - 0.8F * rightArm.f_104203_;
        // When aim is 0 or below, the arms keep the walk pose.
        if (aim > 0F) {
            // Recoil starts at 1 on a shot and eases to 0 over six ticks: fired 3 gives (1 - 0.5)
            // squared = 0.25.
            float recoil = fired < KICK_TICKS ? Mth.m_14207_(1F - fired / KICK_TICKS) : 0F;
            // The aim follows the head pitch, limited to 0.8 in either direction when standing and
            // to 0.3 downward while riding.
            float pitch = Mth.m_14036_(head.f_104203_, -LOOK, f_102609_ ? LOOK_SEATED : LOOK);
            float yaw = head.f_104204_;
            // The target is 2.5 along z plus up to 1.6 of recoil, pitched with the aim, shifted to
            // the MID point, then yawed with the head; level, unturned and without recoil, it is
            // (-7, 4.5, -0.5). The last argument is a smoothstep of aim, so aim 0.25 blends
            // 0.15625 of the way.
            hold(new Vector3f(0F, 0F, 2.5F + KICK * recoil).rotateX(pitch).add(MID_X, MID_Y, MID_Z).rotateY(yaw),
                    yaw, pitch - KICK_UP * recoil, STANCE + yaw, ROLL_RIGHT, ROLL_LEFT,
                    aim * aim * (3F - 2F * aim));
        }
    }

    /** The right hand grips the gun at the target; the left hand supports it further along. */
    private void hold(Vector3f target, float yaw, float pitch, float bodyYaw, float rollRight,
                      float rollLeft, float amount) {
        // Both goals are filled in by reach.
        Quaternionf rightGoal = new Quaternionf(), leftGoal = new Quaternionf();
        // grip is the held orientation: head yaw first, then the aim pitch.
        Quaternionf grip = new Quaternionf().rotateY(yaw).rotateX(pitch);
        // Offset from the right hand's pivot to its grip point, turned with grip; taking it off
        // the target gives the point the hand pivot must reach.
        Vector3f gripOffset = grip.transform(new Vector3f(1F, 1.5F, 0F));
        // The returned bend is the right forearm's pitch for that reach.
        float rightBend = reach(rightGoal, -1F, 2F, 3F, new Vector3f(target).sub(gripOffset),
                rollRight, bodyYaw);
        // Rebuilds where the grip actually lands from the solved rotation and bend, using the mesh
        // offsets (-1, 3, 0) for the hand in the forearm and (-1, 4, 0) for the forearm in the
        // arm, plus the shoulder and the grip offset. These numbers must match the layer
        // definitions.
        Vector3f wrist = rightGoal.transform(new Vector3f(-1F, 3F, 0F).rotateX(rightBend)
                .add(-1F, 4F, 0F)).add(shoulder(-1F, bodyYaw)).add(gripOffset);
        // The left hand aims 5 further along grip and 1.5 up from the landed grip, so it stays on
        // the held object even when the right hand falls short of the target.
        float leftBend = reach(leftGoal, 1F, 1F, HAND,
                grip.transform(new Vector3f(0F, 1.5F, -5F)).add(wrist), rollLeft, bodyYaw);

        // The arms are turned before the hand line because rotateX and conjugate there change
        // rightGoal in place; the other order would turn the arm by the wrong rotation.
        turn(rightArm, rightGoal, amount);
        turn(leftArm, leftGoal, amount);
        // The hand's local rotation is the inverse of the whole right chain (arm goal, then
        // forearm bend) times grip, so in model space the hand ends up at grip's orientation.
        turn(rightHand, rightGoal.rotateX(rightBend).conjugate().mul(grip), amount);
        // The forearm bends and the body yaw blend with the same amount: at 0 nothing changes, and
        // at 1 the solved pose is exact; the body goes through turnBody so the shoulders follow.
        rightForearm.f_104203_ = Mth.m_14179_(amount, rightForearm.f_104203_, rightBend);
        leftForearm.f_104203_ = Mth.m_14179_(amount, leftForearm.f_104203_, leftBend);
        turnBody(Mth.m_14179_(amount, body.f_104204_, bodyYaw));
    }

    /** Blends a part's rotation towards a quaternion and writes it back as Euler angles. */
    private static void turn(ModelPart piece, Quaternionf goal, float amount) {
        // Builds the current rotation in ZYX order, the order in which model parts apply roll, yaw
        // and pitch, then slerps towards goal by amount (0 keeps the part as it is, 1 reaches
        // goal) and decomposes the result back into angles.
        Quaternionf now = new Quaternionf().rotationZYX(piece.f_104205_, piece.f_104204_, piece.f_104203_)
                .slerp(goal, amount);
        // ZYX decomposition of the blended quaternion; pitch and roll come from atan2 of its
        // terms.
        piece.f_104203_ = (float) Math.atan2(now.y * now.z + now.w * now.x,
                0.5F - now.x * now.x - now.y * now.y);
        // The asin argument is clamped to -1..1, so rounding near a yaw of plus or minus pi/2
        // cannot produce NaN.
        piece.f_104204_ = (float) Math.asin(Mth.m_14036_(2F * (now.w * now.y - now.x * now.z), -1F, 1F));
        piece.f_104205_ = (float) Math.atan2(now.x * now.y + now.w * now.z,
                0.5F - now.y * now.y - now.z * now.z);
    }

    /**
     * Two-bone reach: points the arm so the hand lands on {@code local}, storing the arm rotation in
     * {@code tracker} and returning the forearm bend.
     */
    private static float reach(Quaternionf tracker, float side, float upperArm, float hand, Vector3f local,
                               float rollTarget, float bodyYaw) {
        // The frame starts from the body yaw and the roll target, which fix the plane the arm
        // folds in; the solved yaw and pitch are then added to it.
        tracker.identity().rotateY(bodyYaw).rotateZ(rollTarget);
        // goal is the target seen from the shoulder pivot, inside that frame.
        Vector3f goal = tracker.conjugate(new Quaternionf())
                .transform(new Vector3f(local).sub(shoulder(side, bodyYaw)));
        // Law of cosines for a chain of upperArm sideways, 4 down the arm and a hand of length
        // hand at angle bend: |goal|² = upperArm² + 16 + hand² + 8·hand·cos(bend). With upperArm 1
        // and hand 4.5, a squared distance of 73.25 gives cos 1, a straight arm, and 37.25 gives
        // cos 0, a right-angle bend.
        float cos = (goal.lengthSquared() - upperArm * upperArm - 16F
                - hand * hand) / (8F * hand);
        // Clamping gives a straight arm when the target is out of reach and a fully folded one
        // when it is too close; the bend is taken negative, the direction the forearms fold.
        float bend = -(float) Math.acos(Mth.m_14036_(cos, -1F, 1F));
        // x and y place the hand in the arm's plane, along the arm and across it.
        float x = 4F + hand * Mth.m_14089_(bend), y = hand * Mth.m_14031_(bend);
        // Clamped so the square roots stay defined when the goal is out of reach.
        float reachable = Mth.m_14116_(x * x + y * y);
        // height is the goal's height limited to the reach, and depth is the remaining distance in
        // the plane, taken negative.
        float height = Mth.m_14036_(goal.y, -reachable, reachable);
        float depth = -Mth.m_14116_(Math.max(0F, reachable * reachable - height * height));
        // Yaw swings the plane towards the goal's x and z, minus the angle the sideways upperArm
        // offset adds. Pitch lines the reached point up with the goal, minus the angle the bend
        // puts the hand off the arm's line.
        tracker.rotateY((float) (Math.atan2(goal.x, goal.z)
                        - Math.atan2(side * upperArm, depth)))
                .rotateX((float) (Math.atan2(depth, height) - Math.atan2(y, x)));
        // The bend is the forearm pitch that the caller blends in.
        return bend;
    }

    private static Vector3f shoulder(float side, float bodyYaw) {
        // Shoulder pivot for a side (-1 right, 1 left), placed exactly as turnBody places it:
        // bodyYaw 0 with side -1 gives (-5, 2, 0), the right arm's mesh pivot.
        return new Vector3f(side * Mth.m_14089_(bodyYaw) * 5F, 2F, -side * Mth.m_14031_(bodyYaw) * 5F);
    }

    /** Shaka raises the right hand to the ear while analysing. */
    private void analyse(float analysed) {
        // Ramps in over the first four ticks of the 16-tick analysis and out over the last four:
        // analysed 2 gives 0.5, and analysed 10 gives min(10, 6) / 4 = 1.5, clamped to 1; anything
        // outside 0..16 gives 0.
        float blend = Mth.m_14036_(Math.min(analysed, ANALYSIS - analysed) / ANALYSIS_IN, 0F, 1F);
        // With no blend, the arm keeps the pose set before this routine.
        if (blend <= 0F) {
            return;
        }
        // Smoothstep, so the raise starts and ends gently.
        blend = blend * blend * (3F - 2F * blend);

        Quaternionf goal = new Quaternionf();
        // The ear point is fixed in head space and turned by the head's pitch, then yaw, so the
        // hand follows the looking head; body yaw is passed as 0.
        float bend = reach(goal, -1F, 1F, HAND, new Vector3f(EAR_X, EAR_Y, EAR_Z)
                .rotateX(head.f_104203_).rotateY(head.f_104204_), EAR_ROLL, 0F);
        turn(rightArm, goal, blend);
        // The forearm bend is scaled directly by the blend rather than slerped.
        rightForearm.f_104203_ = bend * blend;
    }

    /** 0 before, 1 once the work is in. */
    public static float work(SatelliteEntity satellite, float age) {
        SatelliteRole role = satellite.role();
        // Only Pythagoras and Edison have a work blend; every other role gets 0.
        if (role != SatelliteRole.PYTHAGORAS && role != SatelliteRole.EDISON) {
            return 0F;
        }
        float winding = satellite.winding(age);
        // While winding, Edison uses winding as it is, and Pythagoras scales it by windUp / 6,
        // reaching 1 once winding times windUp is 6. After release, the blend falls from 1 by a
        // tenth per freed tick, so freed 5 gives 0.5 and freed 10 or more gives 0.
        float t = Mth.m_14036_(winding > 0 ? winding * (role == SatelliteRole.PYTHAGORAS
                ? role.windUp / 6F : 1F)
                : 1F - satellite.freed(age) / 10F, 0F, 1F);
        // Smoothstep: 0.5 stays 0.5 and 0.25 becomes 0.15625.
        return t * t * (3F - 2F * t);
    }

    /** Pythagoras spins the key and raises both hands while healing. */
    private void heal(float winding, float freed, float work) {
        // Head pitch is kept between -0.6 and 0.35.
        head.f_104203_ = Mth.m_14036_(head.f_104203_, -NOD_UP, NOD_DOWN);
        // The legs move 0.9 further out on each side, and the walk swing is cut to 60 percent
        // unless riding, which leaves the fixed riding pose intact.
        rightLeg.f_104200_ -= LEGS_APART;
        leftLeg.f_104200_ += LEGS_APART;
        if (!f_102609_) {
            rightLeg.f_104203_ *= 0.6F;
            leftLeg.f_104203_ *= 0.6F;
        }

        float windUp = SatelliteRole.PYTHAGORAS.windUp;
        // Key turns: winding² during the wind-up, so 0 to 1 turn. After release, the key continues
        // as 2 - (1 - freed/windUp)², from 1 at freed 0 to 2 at freed = windUp, slowing as it
        // goes, and then 0. Both joins are seamless: winding 1 and freed 0 each give 1, and 2
        // turns is the same angle as 0.
        float wind = winding > 0 ? winding * winding
                : freed < windUp ? 2F - Mth.m_14207_(1F - freed / windUp)
                : 0F;
        // The scale also applies to anything under the key.
        scale(key, KEY);
        // Turns are converted to radians of yaw.
        key.f_104204_ = wind * 6.2831855F;
        // Side 1 is the right arm and -1 the left; the arm x shift inside raise comes after any
        // turnBody call.
        raise(rightArm, rightForearm, rightHand, rightPalm, 1F, work);
        raise(leftArm, leftForearm, leftHand, leftPalm, -1F, work);
    }

    private static void raise(ModelPart arm, ModelPart forearm, ModelPart hand, ModelPart palm, float side, float work) {
        // Moves the shoulder 1.75 outward, so the right arm's -5 becomes -6.75.
        arm.f_104200_ -= side * APART;
        // At work 0, the arm keeps 60 percent of its swing, capped at 0.3 backward; at work 1 it
        // is raised to -0.4.
        arm.f_104203_ = Mth.m_14179_(work, Math.min(arm.f_104203_ * SWING, SWING_BACK), HEAL_PITCH);
        // Yaw fades out, and roll blends from 30 percent of its value to side times 0.04.
        arm.f_104204_ *= 1F - work;
        arm.f_104205_ = Mth.m_14179_(work, arm.f_104205_ * HANG, side * HEAL_ROLL);
        // The forearm bend, its sideways tilt and the wrist pitch are all proportional to work.
        forearm.f_104203_ = HEAL_BEND * work;
        forearm.f_104205_ = side * HEAL_OUT * work;
        hand.f_104203_ = HEAL_WRIST * work;
        // Palm yaw is 90 degrees at work 0 and 0 at work 1, mirrored for each side.
        palm.f_104204_ = side * 1.5707964F * (1F - work);
    }

    /** Edison works with both hands while the ears twitch. */
    private static void repair(ModelPart arm, ModelPart forearm, ModelPart ear, float side, float work,
                               float time, float twist) {
        // beat alternates the arms: sin(0.6 time) with the opposite sign on each side, a cycle of
        // about 10.5 ticks.
        float beat = Mth.m_14031_(time * 0.6F) * side;
        // Pitch, yaw and roll blend by work towards the working pose, with a small pitch that
        // follows the beat; yaw and roll mirror by side.
        arm.f_104203_ = Mth.m_14179_(work, arm.f_104203_, WORK_PITCH - 0.088F * beat);
        arm.f_104204_ = Mth.m_14179_(work, arm.f_104204_, -side * WORK_YAW);
        arm.f_104205_ = Mth.m_14179_(work, arm.f_104205_, side * WORK_ROLL);
        // The forearm bends to -0.9 and moves by 0.22 of the beat, all scaled by work.
        forearm.f_104203_ = (WORK_BEND + WORK_BEAT * beat) * work;

        // Only the positive half of the sine counts, with the left ear offset by 2 rad; each cycle
        // lasts about 12.6 ticks.
        float twitch = Math.max(0F, Mth.m_14031_(time * 0.5F + (side > 0F ? 0F : 2F)));
        // The fourth power leaves only short spikes: twitch 0.5 gives 0.0625 of LIFT and twitch 1
        // gives the whole 0.3, both times work.
        float lift = LIFT * work * twitch * twitch * twitch * twitch;
        // Pitch takes the shared twist and drops by half the lift.
        ear.f_104203_ = twist - 0.5F * lift;
        // Roll starts from the ear's mesh pose (-0.2 right, 0.2 left), so the built-in tilt
        // survives this outright write: the right ear at full lift gets -0.2 + 0.3 = 0.1.
        ear.f_104205_ = ear.m_233566_().f_171410_ + side * lift;
    }

    /** York's idles: eating and napping. */
    private void idle(SatelliteEntity satellite, float age) {
        // Backward arm swing is capped at 0.2, and the arms are splayed a further 0.1 rad.
        rightArm.f_104203_ = Math.min(rightArm.f_104203_, ARM_BACK);
        leftArm.f_104203_ = Math.min(leftArm.f_104203_, ARM_BACK);
        rightArm.f_104205_ += ARM_OUT;
        leftArm.f_104205_ -= ARM_OUT;
        // Head pitch stays within 0.3 in either direction.
        head.f_104203_ = Mth.m_14036_(head.f_104203_, -LOOK_SEATED, LOOK_SEATED);
        // Visibility is not part of a part's pose, so the food and lids are hidden here every
        // frame and only eat or nap show them again.
        food.f_104207_ = false;
        lids.f_104207_ = false;

        // A running idle plays fully; a finished one fades out.
        boolean start = satellite.idle() != 0;
        // state and t come from the running idle while one is set (idle nonzero); otherwise they
        // come from the idle that last finished.
        int state = start ? satellite.idle() : satellite.idled();
        float t = start ? satellite.idleAge(age) : satellite.idledAge();
        // A running idle plays at full weight. A finished one fades over BACK = 8 ticks of
        // idleAge: idleAge 4 gives 1 - smooth(0.5) = 0.5, and 8 or more gives 0, which skips both
        // routines.
        float wake = start ? 1F : 1F - smooth(satellite.idleAge(age) / BACK);

        // State 1 eats, state 2 naps.
        if (state == 1 && wake > 0F) {
            // Food shows only while the eat idle runs, so it disappears as soon as that idle ends
            // while the arm is still easing back.
            eat(t, wake, start);
        } else if (state == 2 && wake > 0F) {
            // Napping reads the same t and weight.
            nap(t, wake);
        }
        // tuck runs last, so it uses the head pitch that eat or nap left and adds to any z that
        // nap set.
        head.f_104202_ += tuck(head.f_104203_);
    }

    /** Moves the head back as it pitches down. */
    private static float tuck(float xRot) {
        // Only downward pitch counts: 0.3 gives 1.2, and any negative pitch gives 0.
        return TUCK * Math.max(0F, xRot);
    }

    private static float smooth(float value) {
        // Clamps to 0..1 before the smoothstep, so out-of-range times give exactly 0 or 1.
        float t = Mth.m_14036_(value, 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    /** Brings the food to the mouth bite by bite, shrinking it after each bite. */
    private void eat(float t, float wake, boolean visible) {
        // The arm comes up over COME = 6 ticks, weighted by the fade.
        float raised = smooth(t / COME) * wake;
        // whole is the time since the arm arrived. Before arrival it is negative, bite clamps to 0
        // and chew is 0, so the food stays at the held point.
        float whole = t - COME;
        // Three 18-tick bites, numbered 0 to 2; after the third, the index stays at 2 and phase
        // keeps growing, so chew stays at 0.
        float bite = Mth.m_14036_(Mth.m_14143_(whole / BITE), 0F, BITES - 1F);
        float phase = whole - BITE * bite;
        // chew ramps up over 5 ticks, holds, and is back to 0 at phase 16, leaving 2 ticks of rest
        // in each bite: phase 3 gives smooth(0.6) = 0.648, and phase 6 gives 1. For example, t 30
        // gives whole 24, bite 1 and phase 6.
        float chew = smooth(Math.min(phase, 16F - phase) / RAISED);
        // The head nods to 0.16, plus 0.05 while chewing, and its yaw is kept within 0.3 either
        // way; both blend in with the raise.
        head.f_104203_ = Mth.m_14179_(raised, head.f_104203_, EAT_NOD + 0.05F * chew);
        head.f_104204_ = Mth.m_14179_(raised, head.f_104204_, Mth.m_14036_(head.f_104204_, -EAT_TURN, EAT_TURN));

        Vector3f held = new Vector3f(HELD_X, HELD_Y, HELD_Z);
        // The mouth point is fixed in head space, turned by the head's pitch and yaw, and pushed
        // back by the same tuck that idle adds to the head afterwards.
        Vector3f mouth = new Vector3f(MOUTH_X, MOUTH_Y, MOUTH_Z).rotateX(head.f_104203_).rotateY(head.f_104204_)
                .add(0F, 0F, tuck(head.f_104203_));
        Quaternionf goal = new Quaternionf();
        // The hand target slides from the held point to the mouth with chew, and lerp changes held
        // in place. Hand length FOOD and roll FOOD_ROLL shape the solve.
        float bend = reach(goal, -1F, 1F, FOOD, held.lerp(mouth, chew), FOOD_ROLL, 0F);
        turn(rightArm, goal, raised);
        rightForearm.f_104203_ = bend * raised;
        // A bite counts as eaten from phase 9 on, so each shrink lands mid-chew: t 30 (phase 6)
        // has one bite eaten, which gives scale 0.78.
        float eaten = phase > 9F ? bite + 1F : bite;
        // Scale steps through 1, 0.78 and 0.56; once the third bite passes phase 9, eaten reaches
        // 3 and the food hides.
        food.f_104207_ = visible && eaten < BITES;
        scale(food, 1F - EATEN * eaten);
    }

    /** Sits down, closes the lids and nods off in cycles, breathing. */
    private void nap(float t, float wake) {
        // The legs sit over SIT = 12 ticks, weighted by the fade.
        float asleep = smooth(t / SIT) * wake;
        // 84-tick nod cycle: droop rises over 70 ticks and falls over 14, so phase 35 and phase 77
        // both give 0.5.
        float phase = t % NAP;
        float droop = phase < NAP - WAKE
                ? smooth(phase / (NAP - WAKE))
                : 1F - smooth((phase - NAP + WAKE) / WAKE);
        // The breathing period is 2 pi / 0.11, about 57 ticks.
        float breath = Mth.m_14031_(t * 0.11F);

        // Lids show while any sleep weight remains, and their height grows with it, from 0 to the
        // full 2.25.
        lids.f_104207_ = asleep > 0F;
        lids.f_233554_ = asleep;
        float compressed = 0F, climb = 0F;
        // Riding already seats the legs, so sitting and lowering apply only when not riding.
        if (!f_102609_) {
            sit(rightLeg, rightShin, 1F, asleep);
            sit(leftLeg, leftShin, -1F, asleep);
            // Lowers the body onto the seat height the sitting legs allow.
            float foot = Math.max(lowest(rightLeg, rightShin), lowest(leftLeg, leftShin));
            // The drop brings the seated feet plus SOLE down to ground 24, using SEAT when the
            // feet sit higher than that; the 4x ramp completes it at a quarter of asleep. With
            // feet at 15, the drop is 24 - 15.2 = 8.8, and once the legs move down by it, the
            // soles sit on 24.
            compressed = Math.min(1F, 4F * asleep) * (24F - Math.max(foot + SOLE, SEAT));
            // climb is the forward lean, 0.06 plus a breathing wobble of 0.012, times asleep.
            climb = (SLOUCH + 0.012F * breath) * asleep;
        }

        // exhale lifts the head and shoulders by up to 0.16.
        float exhale = BREATH * breath * asleep;
        // Body y and z pivot the body about a point 12 below its origin, so leaning by climb
        // raises y by 12(1 - cos climb) and moves z by -12 sin climb: climb 0.06 gives about 0.02
        // and -0.72.
        body.f_104201_ = compressed + 12F * (1F - Mth.m_14089_(climb));
        body.f_104202_ = -12F * Mth.m_14031_(climb);
        body.f_104203_ = climb;

        // The head takes the body's position, raised by exhale; head yaw fades out as sleep
        // deepens.
        head.f_104201_ = body.f_104201_ - exhale;
        head.f_104202_ = body.f_104202_;
        // Pitch blends to 0.14 plus up to 0.24 of droop, and roll tilts up to 0.07 with droop.
        head.f_104203_ = Mth.m_14179_(asleep, head.f_104203_, NAP_NOD + NAP_FALL * droop);
        head.f_104204_ *= 1F - asleep;
        head.f_104205_ = NAP_TILT * droop * asleep;
        // rest reads the body's new y, z and pitch, so it has to run after them.
        rest(rightArm, rightForearm, 1F, asleep, exhale);
        rest(leftArm, leftForearm, -1F, asleep, exhale);
        // The legs come down with the body, so the hips stay joined.
        rightLeg.f_104201_ += compressed;
        leftLeg.f_104201_ += compressed;
    }

    private static void sit(ModelPart leg, ModelPart shin, float side, float wake) {
        // The thigh blends to pitch -1.72, mirrored yaw 0.12 and roll 0.
        leg.m_171327_(Mth.m_14179_(wake, leg.f_104203_, SIT_LEG),
                Mth.m_14179_(wake, leg.f_104204_, side * SIT_YAW), Mth.m_14179_(wake, leg.f_104205_, 0F));
        // The knee overshoots midway: 0.3w + 1.8w(1 - w) gives 0.6 at w 0.5 and settles at 0.3 at
        // w 1.
        shin.f_104203_ = SIT_SHIN * wake + KNEES * wake * (1F - wake);
    }

    /** Keeps the arm on the leaning body and lets it hang. */
    private void rest(ModelPart arm, ModelPart forearm, float side, float wake, float exhale) {
        // Carries the shoulder with the body's lean. z moves by the body z plus the shoulder's
        // height times sin lean; then y becomes the body y plus the height times cos lean, minus
        // exhale. z comes first because it reads y before y is overwritten: with no lean and body
        // y 8, a shoulder at 2 goes to 10.
        arm.f_104202_ += body.f_104202_ + arm.f_104201_ * Mth.m_14031_(body.f_104203_);
        arm.f_104201_ = body.f_104201_ + arm.f_104201_ * Mth.m_14089_(body.f_104203_) - exhale;
        // Arm pitch goes to -0.42, yaw to a mirrored -side times 0.12, and the forearm bend to
        // -0.55, all weighted by sleep.
        arm.f_104203_ = Mth.m_14179_(wake, arm.f_104203_, NAP_ARM);
        arm.f_104204_ = Mth.m_14179_(wake, arm.f_104204_, -side * NAP_IN);
        forearm.f_104203_ = NAP_BEND * wake;
    }

    private static ModelPart childOf(ModelPart parent, String name) {
        // A child that exists is returned. A missing one gets a new empty part with no cubes or
        // children, so poses, scales and visibility written to it draw nothing; each missing name
        // gets its own instance.
        return parent.m_233562_(name) ? parent.m_171324_(name) : new ModelPart(List.of(), Map.of());
    }

    private static void scale(ModelPart part, float value) {
        // Uniform scale on all three axes; it also scales everything below the part.
        part.f_233553_ = part.f_233554_ = part.f_233555_ = value;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws the whole tree from the root, passing light, overlay and tint through, in the pose
        // the last setup left.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
