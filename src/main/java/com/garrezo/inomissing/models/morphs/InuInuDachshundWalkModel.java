/*
 * Builds and animates a long-bodied dog model for a quadruped morph. createBodyLayer puts every
 * visible cube under the body part: a neck-to-skull head chain, four four-segment legs and a
 * three-segment tail. The root-level head and leg parts stay empty. Each pose pass resets the part
 * poses, then applies look, idle motion and either a ground gait or an airborne stance. Dig, burst
 * and bark effects follow, driven by the public 0..1 fields, and hold comes last, overwriting much
 * of the body pose. The held-item method walks the same body-to-skull chain so an item sits in the
 * mouth.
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

/**
 * Animation input lives in the five public float fields, which nothing here clears between frames,
 * so a caller must write dig, burst, bark, hold and holdHeight before each pose pass they should
 * affect.
 */
public class InuInuDachshundWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    /**
     * Identifies this model's layer; the mesh that goes with it is the one createBodyLayer
     * returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_dachshund_walk"), "main");

    /**
     * Float copy of pi, so the trig sums below stay in float arithmetic without casts.
     */
    private static final float PI = (float) Math.PI;

    // --- Gait tuning ---
    private static final float STRIDE = 1.25f;          // leg cycle speed
    /**
     * Multiplied with cos(gait + phase) and walkAnimSpeed, so at speed 1 an upper leg swings ±0.70
     * rad from its rest angle.
     */
    private static final float TROT_AMP = 0.70f;        // leg swing when walking
    /**
     * Same role while sprinting: ±0.95 rad at speed 1.
     */
    private static final float RUN_AMP = 0.95f;         // leg swing when sprinting
    // Cannon fold during the swing: front folds forward, hind folds back.
    private static final float FOLD_F = 0.90f;
    /**
     * Hind folds are negated when applied, so the hind cannon bends the opposite way from the
     * front one.
     */
    private static final float FOLD_H = 0.70f;
    /**
     * sin(gait)·FLEX·walkAnimSpeed replaces the body pitch rather than adding to it; at speed 1
     * the body rocks ±0.06 rad.
     */
    private static final float FLEX = 0.06f;            // body pitch amplitude when sprinting
    /**
     * Only the positive half of sin(gait + 0.8) is used, so the body rises (y falls) by up to 0.5
     * units for half the cycle and stays level for the other half.
     */
    private static final float BOB = 0.5f;              // body vertical bob amplitude when sprinting

    /**
     * The body drop is LEG·(1 − cos(minSwing)); with a 0.7 rad smallest swing that is 5·(1 −
     * 0.765) ≈ 1.18 units.
     */
    private static final float LEG = 5.0f;              // leg length used to keep the planted paws on the ground

    // --- Dig ---
    private static final float SINK = 22.0f;            // how far the model sinks when digging

    // --- Burst ---
    private static final float BURST_DEPTH = 20.0f;     // crouch depth before the spring
    /**
     * Peak of the spring above the rest line: freeze reaches −BURST_HEIGHT at burst 0.55 and is
     * back to 0 by 0.85.
     */
    private static final float BURST_HEIGHT = 7.0f;

    // --- Hold ---
    private static final float HANG = 1.1f;

    // Nose tip and paw offsets, body-local
    private static final float NOSE_Y = -4.925f;
    /**
     * Nose tip relative to the body pivot; the hold branch rotates this point with the body's
     * pitch and roll, then shifts the body so the nose stays put.
     */
    private static final float NOSE_Z = -23.03f;
    /**
     * PAW_Y − NOSE_Y and PAW_Z − NOSE_Z equal the 10.925 and 31.78 nose-to-paw offsets written out
     * in the hold branch.
     */
    private static final float PAW_Y = 6.0f;
    private static final float PAW_Z = 8.75f;

    // --- parts ---
    private final ModelPart neck = f_103493_.m_171324_("neck");
    /**
     * These lookups run in field initializers, after super(root) has set the body part, and each
     * uses the child name given in createBodyLayer; a name that does not match there fails at
     * construction.
     */
    private final ModelPart nTop = neck.m_171324_("nTop");
    /**
     * hYaw is an empty pivot between nTop and skull, so the look yaw can be split between it and
     * the neck.
     */
    private final ModelPart hYaw = nTop.m_171324_("hYaw");
    private final ModelPart skull = hYaw.m_171324_("skull");
    /**
     * The hold branch sets the jaw pitch outright, so a hold overrides the attack, burst and bark
     * openings.
     */
    private final ModelPart jaw = skull.m_171324_("jaw");
    private final ModelPart tongue = jaw.m_171324_("tongue");
    private final ModelPart tongueB = tongue.m_171324_("tongueB");
    /**
     * Each ear is two segments: the base takes twitch, roll and pitch, while the lower segment
     * swings against the base on each stride.
     */
    private final ModelPart earR = skull.m_171324_("earR");
    private final ModelPart earRB = earR.m_171324_("earRB");
    private final ModelPart lidR = skull.m_171324_("lidR");
    private final ModelPart earL = skull.m_171324_("earL");
    private final ModelPart earLB = earL.m_171324_("earLB");
    private final ModelPart lidL = skull.m_171324_("lidL");
    private final ModelPart eyeR = skull.m_171324_("eyeR");
    private final ModelPart eyeL = skull.m_171324_("eyeL");

    /**
     * Each leg chains upper → Mid → Can → Paw, so pitching the upper segment carries the three
     * below; that is why the paw has to subtract it back.
     */
    private final ModelPart frontR = f_103493_.m_171324_("frontR");
    private final ModelPart frontRMid = frontR.m_171324_("frontRMid");
    private final ModelPart frontRCan = frontRMid.m_171324_("frontRCan");
    private final ModelPart frontRPaw = frontRCan.m_171324_("frontRPaw");
    private final ModelPart hindR = f_103493_.m_171324_("hindR");
    private final ModelPart hindRMid = hindR.m_171324_("hindRMid");
    private final ModelPart hindRCan = hindRMid.m_171324_("hindRCan");
    private final ModelPart hindRPaw = hindRCan.m_171324_("hindRPaw");
    private final ModelPart frontL = f_103493_.m_171324_("frontL");
    private final ModelPart frontLMid = frontL.m_171324_("frontLMid");
    private final ModelPart frontLCan = frontLMid.m_171324_("frontLCan");
    private final ModelPart frontLPaw = frontLCan.m_171324_("frontLPaw");
    private final ModelPart hindL = f_103493_.m_171324_("hindL");
    private final ModelPart hindLMid = hindL.m_171324_("hindLMid");
    private final ModelPart hindLCan = hindLMid.m_171324_("hindLCan");
    private final ModelPart hindLPaw = hindLCan.m_171324_("hindLPaw");

    /**
     * The tail takes pitch and yaw, tailB only a yaw wag, and tailC just follows its parent.
     */
    private final ModelPart tail = f_103493_.m_171324_("tail");
    private final ModelPart tailB = tail.m_171324_("tailB");
    private final ModelPart tailC = tailB.m_171324_("tailC");

    public float dig;           // 0..1 dig/sniff into the ground
    public float burst;         // 0..1 explosive burst/dash
    public float bark;          // 0..1 bark: head raised, jaw snapping open
    /**
     * Besides posing the hang, hold scales the look-follow down through holdHamper; at hold 1 the
     * head ignores look entirely.
     */
    public float hold;          // 0..1 held by the scruff
    /**
     * Multiplied by 16 into model units; zero or negative falls back to 21 units, about 1.3
     * blocks.
     */
    public float holdHeight;    // hold height in blocks (<=0 -> default height)

    /**
     * Rest height of the body pivot; in the hold branch, 13.075 plus the 4.925 nose offset at zero
     * pitch gives back this 18 when hw is 0.
     */
    private static final float BODY_Y = 18.0f;
    /**
     * Added to the z of the empty root leg parts.
     */
    private static final float BODY_Z = 0.0f;

    /**
     * The superclass receives root and picks up the named parts; the part fields then initialise
     * from the body part.
     */
    public InuInuDachshundWalkModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the base quadruped mesh; head, body and the four legs are added again under the
     * same names, so these definitions take the place of the base ones.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // The root head has no cubes; visible head geometry hangs off body, and this part only
        // carries the look angles the pose method reads.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.5F, -11.75F));

        // Body: a chest block in front of the long barrel.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                // chest: y -3..4, z -11..-3
                .m_171514_(0, 21).m_171488_(-3.5F, -3.0F, -11.0F, 7.0F, 7.0F, 8.0F, new CubeDeformation(0.0F))
                // elongated barrel: y -2.75..3.25
                .m_171514_(0, 0).m_171488_(-3.0F, -2.75F, -3.5F, 6.0F, 6.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, BODY_Y, 0.0F));

        // Head chain: neck -> nTop (undoes the neck tilt) -> hYaw -> skull.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                .m_171514_(30, 33).m_171488_(-2.5F, -1.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, -9.0F, -2.4756F, -0.0F, 0.0F));

        // Its pivot sits 4.4511 units along the tilted neck, placing the head at the neck's upper
        // end.
        PartDefinition nTop = neck.m_171599_("nTop", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.4511F, 0.0F, 2.4756F, -0.0F, 0.0F));
        PartDefinition hYaw = nTop.m_171599_("hYaw", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition skull = hYaw.m_171599_("skull", CubeListBuilder.m_171558_()
                .m_171514_(30, 21).m_171488_(-3.0F, -3.5F, -4.25F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 36).m_171488_(-2.0F, -1.5F, -10.25F, 4.0F, 3.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(40, 57).m_171488_(-1.5F, -2.0F, -11.25F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.1396F, -0.0F, 0.0F)); // 8 deg head up
        // Rest opening is 0.2443 rad; attack, burst and bark add to it.
        PartDefinition jaw = skull.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(32, 44).m_171488_(-1.5F, -0.5F, -6.5F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.5F, -3.75F, 0.2443F, 0.0F, 0.0F)); // 14 deg open
        PartDefinition tongue = jaw.m_171599_("tongue", CubeListBuilder.m_171558_()
                .m_171514_(0, 46).m_171488_(-1.0F, -1.25F, -7.0F, 2.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The −0.03 x deformation narrows the tip slightly against the 2-unit-wide tongue.
        tongue.m_171599_("tongueB", CubeListBuilder.m_171558_()
                .m_171514_(0, 58).m_171488_(-1.0F, -0.25F, -1.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.03f, 0.0f, 0.0f)),
                PartPose.m_171423_(0.0F, -0.375F, -6.875F, -0.5236F, 0.0F, 0.0F));
        // Ears hang down off the skull's sides, each in two segments.
        PartDefinition earR = skull.m_171599_("earR", CubeListBuilder.m_171558_()
                .m_171514_(50, 41).m_171488_(-0.75F, -0.5F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.875F, -2.5F, -0.25F, -0.0698F, 0.0F, -0.1396F));
        earR.m_171599_("earRB", CubeListBuilder.m_171558_()
                .m_171514_(22, 44).m_171488_(-1.0F, -1.0F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(-0.03f, 0.0f, 0.0f)),
                PartPose.m_171423_(0.0F, 3.0f, 0.0f, 0.1047F, 0.0F, 0.0F));
        skull.m_171599_("lidR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.5F, -2.25F, -4.11F));
        // earL mirrors earR: x pivot and z roll negated, texture mirrored, and cube x range
        // −0.25..0.75 reflecting earR's −0.75..0.25.
        PartDefinition earL = skull.m_171599_("earL", CubeListBuilder.m_171558_()
                .m_171514_(50, 41).m_171480_().m_171488_(-0.25F, -0.5F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.875F, -2.5F, -0.25F, -0.0698F, 0.0F, 0.1396F));
        earL.m_171599_("earLB", CubeListBuilder.m_171558_()
                .m_171514_(22, 44).m_171480_().m_171488_(0.0F, -1.0F, -2.0F, 1.0F, 4.0F, 4.0F, new CubeDeformation(-0.03f, 0.0f, 0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.0f, 0.0f, 0.1047F, 0.0F, 0.0F));
        skull.m_171599_("lidL", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.5F, -2.25F, -4.11F));
        // Eyes sit just in front of the skull face (z=-4.25).
        skull.m_171599_("eyeR", CubeListBuilder.m_171558_()
                .m_171514_(6, 58).m_171488_(-1.0F, -1.2F, -0.27F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.5F, -2.25F, -4.08F));
        // Same cube and offset as eyeR with x pivot negated and texture mirrored.
        skull.m_171599_("eyeL", CubeListBuilder.m_171558_()
                .m_171514_(6, 58).m_171480_().m_171488_(-1.0F, -1.2F, -0.27F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(1.5F, -2.25F, -4.08F));
        // Legs: upper, middle, cannon and paw segments.
        PartDefinition frontR = body.m_171599_("frontR", CubeListBuilder.m_171558_()
                .m_171514_(50, 49).m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -1.0F, -7.0F, 0.1792F, -0.0159F, 0.0878F));
        // Pivots 2.8062 down the upper segment, near its lower end.
        PartDefinition frontRMid = frontR.m_171599_("frontRMid", CubeListBuilder.m_171558_()
                .m_171514_(48, 56).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8062F, 0.0F, -0.3768F, -0.018F, -0.1348F));
        PartDefinition frontRCan = frontRMid.m_171599_("frontRCan", CubeListBuilder.m_171558_()
                .m_171514_(12, 57).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.03f, 0.0f, -0.03f)),
                PartPose.m_171423_(0.0F, 2.5526F, -0.0F, -0.1244F, -0.0F, 0.049F));
        // Rest pitch 0.3218; each pose pass subtracts the leg swing, fold and body pitch from
        // this.
        frontRCan.m_171599_("frontRPaw", CubeListBuilder.m_171558_()
                .m_171514_(16, 52).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.7906F, 0.0F, 0.3218F, -0.0F, 0.0F));
        // Hind legs pivot at z 7.5 and front legs at −7.0, 14.5 units apart along the barrel.
        PartDefinition hindR = body.m_171599_("hindR", CubeListBuilder.m_171558_()
                .m_171514_(50, 33).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -1.0F, 7.5F, -0.4253F, 0.0341F, 0.0752F));
        PartDefinition hindRMid = hindR.m_171599_("hindRMid", CubeListBuilder.m_171558_()
                .m_171514_(32, 51).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.0311F, 0.0F, 1.212F, -0.0F, -0.0826F));
        PartDefinition hindRCan = hindRMid.m_171599_("hindRCan", CubeListBuilder.m_171558_()
                .m_171514_(20, 57).m_171488_(-1.0F, -1.0F, -0.75F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.03f, 0.0f, 0.0f)),
                PartPose.m_171423_(0.0F, 3.182F, 0.0F, -1.249F, -0.0F, 0.0F));
        hindRCan.m_171599_("hindRPaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.118F, 0.0F, 0.4636F, -0.0F, 0.0F));
        // Left legs repeat the right ones with x and the y/z rotations negated and the texture
        // mirrored.
        PartDefinition frontL = body.m_171599_("frontL", CubeListBuilder.m_171558_()
                .m_171514_(50, 49).m_171480_().m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -1.0F, -7.0F, 0.1792F, 0.0159F, -0.0878F));
        PartDefinition frontLMid = frontL.m_171599_("frontLMid", CubeListBuilder.m_171558_()
                .m_171514_(48, 56).m_171480_().m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 2.8062F, 0.0F, -0.3768F, 0.018F, 0.1348F));
        PartDefinition frontLCan = frontLMid.m_171599_("frontLCan", CubeListBuilder.m_171558_()
                .m_171514_(12, 57).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.03f, 0.0f, -0.03f)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 2.5526F, -0.0F, -0.1244F, -0.0F, -0.049F));
        frontLCan.m_171599_("frontLPaw", CubeListBuilder.m_171558_()
                .m_171514_(16, 52).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.7906F, 0.0F, 0.3218F, -0.0F, 0.0F));
        PartDefinition hindL = body.m_171599_("hindL", CubeListBuilder.m_171558_()
                .m_171514_(50, 33).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(2.0F, -1.0F, 7.5F, -0.4253F, -0.0341F, -0.0752F));
        PartDefinition hindLMid = hindL.m_171599_("hindLMid", CubeListBuilder.m_171558_()
                .m_171514_(32, 51).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 3.0311F, 0.0F, 1.212F, -0.0F, 0.0826F));
        PartDefinition hindLCan = hindLMid.m_171599_("hindLCan", CubeListBuilder.m_171558_()
                .m_171514_(20, 57).m_171480_().m_171488_(-1.0F, -1.0F, -0.75F, 2.0F, 2.0F, 2.0F, new CubeDeformation(-0.03f, 0.0f, 0.0f)).m_171555_(false),
                PartPose.m_171423_(0.0F, 3.182F, 0.0F, -1.249F, -0.0F, 0.0F));
        hindLCan.m_171599_("hindLPaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 53).m_171480_().m_171488_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 1.118F, 0.0F, 0.4636F, -0.0F, 0.0F));

        // Tail attaches at the back (z=+10.5 on body), in three segments.
        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(40, 51).m_171488_(-1.0F, -1.25F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 10.5F, 2.1588F, -0.0F, 0.0F));
        // Each tail segment pivots near its parent's lower end and adds a further bend to the
        // 2.1588 base angle.
        PartDefinition tailB = tail.m_171599_("tailB", CubeListBuilder.m_171558_()
                .m_171514_(56, 56).m_171488_(-1.0F, -0.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(-0.05f, 0.0f, -0.05f)),
                PartPose.m_171423_(0.0F, 2.7042F, 0.0F, 0.4242F, -0.0F, 0.0F));
        tailB.m_171599_("tailC", CubeListBuilder.m_171558_()
                .m_171514_(28, 52).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.3585F, 0.0F, 0.4342F, -0.0F, 0.0F));

        // Empty quadruped leg parts; the visible legs hang off the body.
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 17.0F, BODY_Z + 7.5F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 17.0F, BODY_Z + 7.5F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 17.0F, BODY_Z + -7.0F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 17.0F, BODY_Z + -7.0F));
        // 64×64 texture; every UV offset above falls inside it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Order matters here. The gait writes the legs and paws first; dig, burst and bark then add to
     * them, and hold blends or overwrites last. Sprint and airborne branches set the body pitch
     * with =, discarding what came before.
     */
    @Override
    public void m_6973_(T entity, float walkAnimPos, float walkAnimSpeed, float ageInTicks, float netYaw, float headPitch) {
        // The many += edits below assume each part starts the pass from its layer pose; without a
        // reset they would pile up from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, walkAnimPos, walkAnimSpeed, ageInTicks, netYaw, headPitch);

        // 1 when not held and 0 at hold ≥ 1; hold 0.25 leaves 75% of the look-follow.
        float holdHamper = 1.0f - Mth.m_14036_(this.hold, 0.0F, 1.0F);

        // Head follows look.
        float headYaw = Mth.m_14036_(f_103492_.f_104204_, -1.1f, 1.1f) * holdHamper;
        // Look yaw is clamped to ±1.1 rad and split 0.4/0.6 between neck and hYaw, summing to the
        // full yaw; for example, 1.5 clamps to 1.1, giving neck 0.44 and hYaw 0.66.
        neck.f_104204_ = headYaw * 0.4f;
        hYaw.f_104204_ = headYaw * 0.6f;
        // Look pitch is shared 0.4 to the neck and 0.5 to the skull, added to their rest angles.
        neck.f_104203_ += f_103492_.f_104203_ * 0.4f * holdHamper;
        skull.f_104203_ += f_103492_.f_104203_ * 0.5f * holdHamper;

        // Idle breathing + ear twitch.
        float breath = Mth.m_14031_(ageInTicks * 0.1f);
        float earTwitch = Mth.m_14031_(ageInTicks * 0.07f);
        // y grows downward, so the body rises by 0..0.16 units with each breath.
        f_103493_.f_104201_ -= (1.0f + breath) * 0.08f;
        earR.f_104205_ += earTwitch * 0.05f;
        // The left ear's 1 rad phase offset keeps the two ears from twitching in step.
        earL.f_104205_ -= Mth.m_14031_(ageInTicks * 0.07f + 1) * 0.05f;

        // ±0.3 rad at 0.45 rad per tick, one wag about every 14 ticks.
        float tailWag = Mth.m_14031_(ageInTicks * 0.45f) * 0.3f;

        float gait = walkAnimPos * STRIDE;

        // Lifts stay 0 in the airborne branch, so cannons keep their rest fold there.
        float frontRLift = 0, frontLLift = 0, hindRLift = 0, hindLLift = 0;
        float frontRFwd, frontLFwd, hindRFwd, hindLFwd;

        // Ground branch; the else branch uses fixed airborne angles instead of the cycle.
        if (entity.m_20096_()) {
            // Walk: diagonal pairs (front right with hind left, front left with hind right).
            float amp = TROT_AMP;
            // Walk pairs diagonally: front-right with hind-left at 0, front-left with hind-right
            // at π.
            float frontRPhase = 0.0f;
            float hindLPhase = 0.0f;
            float frontLPhase = PI;
            float hindRPhase = PI;
            if (entity.m_20142_()) {
                // Sprint: gallop, hind legs nearly together, front legs half a cycle later.
                amp = RUN_AMP;
                // Sprint phases: hind legs 0.25 rad apart, fronts π later, also 0.25 apart.
                hindRPhase = 0.0f;
                hindLPhase = 0.25f;
                frontRPhase = PI;
                frontLPhase = PI + 0.25f;
                f_103493_.f_104203_ = Mth.m_14031_(gait) * FLEX * walkAnimSpeed;
                // Lifts the body by 7·|pitch|, at most 0.42 units at speed 1.
                f_103493_.f_104201_ -= Mth.m_14154_(f_103493_.f_104203_) * 7.0f;
                f_103493_.f_104201_ -= Math.max(0.0f, Mth.m_14031_(gait + 0.8f)) * BOB * walkAnimSpeed;
            }

            // Walk at speed 1 and gait 0 gives frontR 0.7, frontL −0.7, hindR −0.7 and hindL 0.7.
            frontRFwd = Mth.m_14089_(gait + frontRPhase) * amp * walkAnimSpeed;
            frontLFwd = Mth.m_14089_(gait + frontLPhase) * amp * walkAnimSpeed;
            hindRFwd = Mth.m_14089_(gait + hindRPhase) * amp * walkAnimSpeed;
            hindLFwd = Mth.m_14089_(gait + hindLPhase) * amp * walkAnimSpeed;
            // The fold uses the positive half of the sine of the same phase, so a cannon bends
            // only during its forward swing; at gait π/2, frontR folds 0.9 while frontL folds 0.
            frontRLift = Math.max(0f, Mth.m_14031_(gait + frontRPhase)) * FOLD_F * walkAnimSpeed;
            frontLLift = Math.max(0f, Mth.m_14031_(gait + frontLPhase)) * FOLD_F * walkAnimSpeed;
            // Negated so hind cannons fold back.
            hindRLift = -Math.max(0f, Mth.m_14031_(gait + hindRPhase)) * FOLD_H * walkAnimSpeed;
            hindLLift = -Math.max(0f, Mth.m_14031_(gait + hindLPhase)) * FOLD_H * walkAnimSpeed;

            // Lower the body by the smallest leg swing so the planted paws stay on the ground.
            float minSwing = Math.min(Math.min(Mth.m_14154_(frontRFwd), Mth.m_14154_(frontLFwd)),
                    Math.min(Mth.m_14154_(hindRFwd), Mth.m_14154_(hindLFwd)));
            // At gait π/2 all four cosines are 0, so minSwing is 0 and there is no drop; at gait 0
            // each is ±0.7, giving a drop of about 1.18.
            f_103493_.f_104201_ += LEG * (1f - Mth.m_14089_(minSwing));
        } else {
            // Airborne: front legs reach forward, hind legs stretch back.
            frontRFwd = -0.9f;
            frontLFwd = -0.8f;
            hindRFwd = 0.9f;
            hindLFwd = 0.8f;
            // Replaces the body pitch outright, tipping the body 0.1 rad up at the front while in
            // the air.
            f_103493_.f_104203_ = -0.1f;
        }

        // Cannons fold by the lift; the paws cancel leg swing, fold and body pitch to stay flat.
        frontR.f_104203_ += frontRFwd; frontL.f_104203_ += frontLFwd; hindR.f_104203_ += hindRFwd; hindL.f_104203_ += hindLFwd;
        frontRCan.f_104203_ += frontRLift; frontLCan.f_104203_ += frontLLift;
        hindRCan.f_104203_ += hindRLift; hindLCan.f_104203_ += hindLLift;
        // A paw's pitch sums with those of the body, upper, mid and cannon segments; removing
        // swing, fold and body pitch leaves the layer's rest attitude. Dig, burst and hold come
        // after this step, so their pitch changes are not cancelled.
        frontRPaw.f_104203_ -= frontRFwd + frontRLift + f_103493_.f_104203_;
        frontLPaw.f_104203_ -= frontLFwd + frontLLift + f_103493_.f_104203_;
        hindRPaw.f_104203_ -= hindRFwd + hindRLift + f_103493_.f_104203_;
        hindLPaw.f_104203_ -= hindLFwd + hindLLift + f_103493_.f_104203_;

        // Ears flap with the stride, mirrored left and right.
        float earSway = Mth.m_14031_(gait * 2.0f) * walkAnimSpeed;
        // earSway runs at twice the stride rate; base and lower segment move in opposite
        // directions, mirrored across the two ears.
        earR.f_104203_ -= earSway * 0.3f; earL.f_104203_ += earSway * 0.3f;
        earRB.f_104203_ += earSway * 0.35f; earLB.f_104203_ -= earSway * 0.35f;
        // abs keeps each ear's roll in one direction on every stride beat.
        earR.f_104205_ -= Math.abs(earSway) * 0.25f;
        earL.f_104205_ += Math.abs(earSway) * 0.25f;

        // Tail: raised with speed; idle wag fades while moving and a stride sway takes over.
        tail.f_104203_ += 0.35f * walkAnimSpeed;
        // At speed 0 this is the full idle wag; at speed 1 the wag is halved and a ±0.2 cos(gait)
        // stride sway is added.
        tail.f_104204_ = tailWag * (1.0f - walkAnimSpeed * 0.5f) + Mth.m_14089_(gait) * 0.2f * walkAnimSpeed;

        // tailB takes only the idle wag, with no stride term.
        tailB.f_104204_ = tailWag * 0.6f;

        // A pose change when the entity flag is set: head down, tail up, and tongueB pitched back
        // 2.6 rad in total.
        if (entity.m_6047_()) {
            neck.f_104203_ += 0.5f;
            skull.f_104203_ += 0.25f;
            tongueB.f_104203_ -= 1.6f;
            tongueB.f_104203_ -= 1.0f;
            tail.f_104203_ += 0.3f;
        }

        // w = sin(progress·π) peaks at 1 halfway through, so the jaw opens up to 0.7 rad mid-swing
        // and is closed at both ends.
        if (f_102608_ > 0.0f) {
            float w = Mth.m_14031_(f_102608_ * PI);
            neck.f_104203_ += w * 0.3f;
            skull.f_104203_ -= w * 0.2f;
            jaw.f_104203_ += w * 0.7f;
        }

        // Dig: head down, front paws scrabbling, then the body tips forward and sinks into the ground.
        if (dig > 0.0f) {
            // Reaches 1 by dig 1/6 ≈ 0.167; head-down and paw scrabbling run at full strength from
            // there on.
            float t0 = Mth.m_14036_(dig * 6.0f, 0.0F, 1.0F);
            // 0 until dig 0.45, rising linearly to 1 at dig 1.
            float push = Mth.m_14036_((dig - 0.45f) / 0.55f, 0.0F, 1.0F);
            // At dig 0.725, push is 0.5 and settle is 0.5, so the body sinks by 11 units plus 0.7.
            float settle = push * push * (3.0f - 2.0f * push); // smoothstep
            // 1.4 rad per tick, one scrabble about every 4.5 ticks.
            float haul = ageInTicks * 1.4f;
            f_103493_.f_104203_ += t0 * 0.12f + settle * 0.65f;
            // y grows downward; at dig 1 the body sinks 22.7 units.
            f_103493_.f_104201_ += t0 * 0.7f + settle * SINK;
            neck.f_104203_ += t0 * 0.55f;
            skull.f_104203_ += t0 * 0.25f;
            // Opposite sine signs make the front legs rake in turn.
            frontR.f_104203_ += t0 * (-0.45f + Mth.m_14031_(haul) * 0.6f);
            frontL.f_104203_ += t0 * (-0.45f - Mth.m_14031_(haul) * 0.6f);
            // Cannons fold alternately: the right one while cos(haul) > 0, the left one while it
            // is < 0.
            frontRCan.f_104203_ += t0 * Math.max(0f, Mth.m_14089_(haul)) * 0.9f;
            frontLCan.f_104203_ += t0 * Math.max(0f, -Mth.m_14089_(haul)) * 0.9f;
            hindR.f_104203_ += t0 * 0.3f;
            hindL.f_104203_ += t0 * 0.3f;
            tail.f_104203_ += t0 * 0.8f;
            tail.f_104204_ += Mth.m_14031_(ageInTicks * 1.1f) * 0.35f * t0;
            earR.f_104205_ -= t0 * 0.2f;
            earL.f_104205_ += t0 * 0.2f;
        }

        // Burst: rise from a crouch (to 0.55), dash (to 0.85), then land.
        if (burst > 0.0f) {
            float a = burst;
            // Phases: wind over 0..0.55, grab over 0.55..0.85 and settle over 0.85..1. At burst
            // 0.7, wind is 1, grab is 0.5 and settle is 0.
            float wind = Mth.m_14036_(a / 0.55f, 0.0F, 1.0F);
            float grab = Mth.m_14036_((a - 0.55f) / 0.30f, 0.0F, 1.0F);
            float settle = Mth.m_14036_((a - 0.85f) / 0.15f, 0.0F, 1.0F);

            // height: up out of the crouch, then ease back down; a small hop on landing
            float freeze = BURST_DEPTH - (BURST_DEPTH + BURST_HEIGHT) * Mth.m_14031_(wind * PI * 0.5f);
            // Replaces freeze after 0.55: −7 at grab 0, matching the value at the join, easing to
            // 0 at grab 1.
            if (a > 0.55f) freeze = -BURST_HEIGHT * Mth.m_14089_(grab * PI * 0.5f);
            // The settle term peaks at 0.8 units at burst 0.925 and is 0 at 1.
            f_103493_.f_104201_ += freeze + Mth.m_14031_(settle * PI) * 0.8f;
            // Nose-down 1.1 rad at the start, fading out by 0.55, plus up to 0.3 rad at burst 0.7.
            f_103493_.f_104203_ += -1.10f * (1f - wind) + 0.30f * Mth.m_14031_(grab * PI);
            float landRise = 1f - settle;                            // 1 until landing -> 0 at the end
            // At burst 0.7, frontR adds −0.8 and hindR 0.35; all four offsets fade to 0 as settle
            // reaches 1.
            frontR.f_104203_ += landRise * (-1.0f + 0.4f * grab);
            frontL.f_104203_ += landRise * (-0.9f + 0.4f * grab);
            hindR.f_104203_ += landRise * (0.9f - 1.1f * grab);
            hindL.f_104203_ += landRise * (0.8f - 1.1f * grab);
            neck.f_104203_ -= landRise * 0.3f;
            // Peaks at 0.45 rad when wind is 0.5 (burst 0.275) and closes again by 0.55.
            jaw.f_104203_ += Mth.m_14031_(wind * PI) * 0.45f;
            earR.f_104205_ -= landRise * 0.9f;  // ears swept back
            earL.f_104205_ += landRise * 0.9f;
            earR.f_104203_ -= landRise * 0.4f;
            earL.f_104203_ -= landRise * 0.4f;
            tail.f_104203_ -= landRise * 0.4f;
        }

        // Bark: head and front rise quickly, jaw opens, then it eases back.
        if (bark > 0.0f) {
            // Sine ease that reaches 1 at bark 0.35.
            float barkWave = Mth.m_14031_(Mth.m_14036_(bark / 0.35f, 0.0F, 1.0F) * PI * 0.5f);   // rise
            float hi = Mth.m_14036_((bark - 0.35f) / 0.65f, 0.0F, 1.0F);                        // fade
            // At bark 0.675, hi is 0.5, the smoothstep is 0.5 and heave is 0.5; at bark 1, heave
            // is 0.
            float heave = barkWave * (1f - hi * hi * (3f - 2f * hi));     // smoothstep fade out
            neck.f_104203_ -= heave * 0.45f;
            skull.f_104203_ -= heave * 0.20f;
            jaw.f_104203_ += heave * 0.85f;
            // +z points toward the tail here (the head sits at negative z), so the body shifts
            // back by up to 1.5 units.
            f_103493_.f_104202_ += heave * 1.5f;
            f_103493_.f_104203_ -= heave * 0.06f;
            frontR.f_104203_ -= heave * 0.35f; frontL.f_104203_ -= heave * 0.35f;
            // Hands back the 0.35 taken from the upper front legs, so the front paws keep their
            // attitude.
            frontRPaw.f_104203_ += heave * 0.35f; frontLPaw.f_104203_ += heave * 0.35f;
            earR.f_104203_ -= heave * 0.60f; earL.f_104203_ -= heave * 0.60f;
            earR.f_104205_ -= heave * 0.5f;
            earL.f_104205_ += heave * 0.5f;
            tail.f_104203_ += heave * 0.5f;
        }
        // Held by the scruff: the body hangs from the nose at the hold height, pitched and swaying,
        // with the legs paddling and the tail wagging.
        if (this.hold > 0.0f) {
            float hw = this.hold;
            // Set, not added: replaces every earlier jaw opening.
            jaw.f_104203_ = 0.12f * hw;

            // Blocks to model units, at 16 per block.
            float holdYOff = this.holdHeight * 16.0f;
            if (holdYOff <= 0f) holdYOff = 21.0f;
            // nose-to-paw offset
            float pawDy = 10.925f;
            // rr ≈ 33.61 and q0 ≈ 1.24 rad for these offsets.
            float pawDz = 31.78f;
            float rr = Mth.m_14116_(pawDy * pawDy + pawDz * pawDz);
            float q0 = (float) Math.atan2(pawDz, pawDy);
            // The cosine of the angle needed for the paw to sit holdYOff below the nose.
            float scs = Mth.m_14036_(holdYOff / rr, -1.0f, 1.0f);
            // Solves rr·cos(lift + q0) = holdYOff, so the hind paws just reach the y=24 line. At
            // the default 21 units, scs ≈ 0.625, its arccos ≈ 0.896 and lift ≈ −0.34. Below about
            // 10.9 units, lift clamps to 0.
            float lift = Mth.m_14036_((float) Math.atan2(Mth.m_14116_(1f - scs * scs), scs) - q0, -1.1f, 0.0f);
            // how far the hind paws hang clear (0..1)
            float css = Mth.m_14036_((holdYOff - pawDy * Mth.m_14089_(lift) + pawDz * Mth.m_14031_(lift)) / 6.0f, 0.0f, 1.0f);
            // css is 0 whenever lift is unclamped, since its numerator is then holdYOff −
            // rr·cos(lift + q0); it grows only once lift hits −1.1, above about 33.3 units. At
            // holdHeight 2.5 (40 units) the numerator is ≈ 6.7, so css clamps to 1, and the sway
            // scales with css.
            float pitch = (lift + Mth.m_14031_(ageInTicks * 0.3f + 1.2f) * 0.12f * css) * hw;
            float roll = Mth.m_14031_(ageInTicks * 0.3f) * 0.3f * css * hw;

            // keep the nose in place while the body rotates around it
            float noseY = NOSE_Y * Mth.m_14089_(pitch) - NOSE_Z * Mth.m_14031_(pitch);
            // Rotates the nose point (NOSE_Y, NOSE_Z) by pitch about the body's x pivot; the next
            // two lines then apply roll.
            float noseZ = NOSE_Y * Mth.m_14031_(pitch) + NOSE_Z * Mth.m_14089_(pitch);
            float noseX = -noseY * Mth.m_14031_(roll);
            float noseYRolled = noseY * Mth.m_14089_(roll);
            f_103493_.f_104203_ = pitch;
            f_103493_.f_104205_ = roll;
            // Shifts x by the nose's roll offset so the nose stays at x = 0.
            f_103493_.f_104200_ = 0.0f - noseX;
            // At hw 1 with zero pitch and roll and the default 21 units, y = 3 + 4.925 = 7.925,
            // which puts the nose at y 3, 21 units above the 24 line; at hw 0 this gives 13.075 +
            // 4.925 = 18.
            f_103493_.f_104201_ = 13.075f * (1 - hw) + (24.0f - holdYOff) * hw - noseYRolled;
            // At hw 1 with zero pitch, z = 23.03, putting the nose at z 0; at hw 0 it comes back
            // to 0.
            f_103493_.f_104202_ = NOSE_Z * (1 - hw) - noseZ;
            // The head shakes only while the paws still touch the line (1 − css).
            skull.f_104205_ += Mth.m_14031_(ageInTicks * 1.3f) * 0.2f * (1 - css) * hw;

            float paddle = ageInTicks * 0.9f;
            // Front legs blend from the gait pose to a paddle as hw grows; hind legs blend by
            // hw·css, so they keep the gait pose while grounded.
            frontR.f_104203_ = Mth.m_14031_(paddle) * 0.6f * hw + frontR.f_104203_ * (1 - hw);
            frontL.f_104203_ = -Mth.m_14031_(paddle) * 0.6f * hw + frontL.f_104203_ * (1 - hw);
            hindR.f_104203_ = (-Mth.m_14031_(paddle) * 0.5f + 0.4f) * css * hw
                + hindR.f_104203_ * (1 - hw * css);
            hindL.f_104203_ = (Mth.m_14031_(paddle) * 0.5f + 0.4f) * css * hw
                + hindL.f_104203_ * (1 - hw * css);
            // Blends the tail yaw toward a wider ±0.6 wag.
            tail.f_104204_ = Mth.m_14031_(ageInTicks * 0.8f) * 0.6f * hw + tail.f_104204_ * (1 - hw);
            tail.f_104203_ -= 0.6f * css * hw;
            // Ears take back 70% of the hang pitch.
            earR.f_104203_ -= pitch * 0.7f;
            earL.f_104203_ -= pitch * 0.7f;
        }
    }

    /**
     * Draws the head, the body and four further inherited parts. In createBodyLayer only body
     * carries cubes, so everything visible comes from body's subtree.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        f_103492_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_103493_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_170852_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_170853_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_170854_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        f_170855_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }

    // Held item sits in the mouth: follow the head chain to the skull, then offset and turn.
    public void m_6002_(HumanoidArm side, PoseStack poseStack) {
        // Applies the same parent chain the skull hangs from, in order; skipping or reordering a
        // link puts the item off the mouth.
        f_103493_.m_104299_(poseStack);
        neck.m_104299_(poseStack);
        nTop.m_104299_(poseStack);
        hYaw.m_104299_(poseStack);
        skull.m_104299_(poseStack);
        // After the part transforms this is in block units: 0.08 down and 0.4 toward the snout,
        // about 6.4 model units.
        poseStack.m_85837_(0.0, 0.08, -0.4);
        // Two rotations in degrees, 90 then 260, each about its own axis in the frame the previous
        // one left; swapping them changes the result.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260));
    }

    /**
     * Returns the inherited head part, which has no cubes and only carries the look angles.
     */
    public ModelPart m_5585_() {
        return f_103492_;
    }
}
