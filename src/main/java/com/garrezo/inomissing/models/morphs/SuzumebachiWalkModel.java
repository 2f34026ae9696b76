/*
 * Defines and animates a model with a six-legged, four-winged body. createBodyLayer builds the
 * part tree, and the field initializers look those parts up by name. m_6973_ poses the parts from
 * limb swing, age, look angles and the public flying and sting fields, then hands the abdomen
 * chain to a SuzumeGreatAbdomen whose result scales the wings. m_7695_ draws the parts with
 * whatever angles and scales m_6973_ last left on them, using the caller's buffer for most parts
 * and a second buffer bound to WINGS_TEXTURE for the wings.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * State set on an instance (flying, sting, awakened and every part angle) persists between calls,
 * so one instance shows whichever entity it last posed.
 */
public class SuzumebachiWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "suzumebachi_walk"), "main");

    /**
     * Texture for the four wing parts; m_7695_ binds it to a buffer of its own and draws the wings
     * there, apart from the caller's buffer.
     */
    public static final ResourceLocation WINGS_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/morphs/suzumebachi_walk_wings.png");

    private static final float PI = (float) Math.PI;
    /**
     * Converts degrees to radians: 30 degrees times DEG is about 0.5236.
     */
    private static final float DEG = PI / 180.0F;

    /**
     * GAIT scales limbSwing into the gait phase, and STRIDE is the amplitude of swing, reach and
     * retreat when spd is 1.
     */
    private static final float GAIT = 0.9F;
    private static final float STRIDE = 0.3F;
    private static final float LIFT = 0.3F;

    /**
     * Multipliers on the converted look angles, so the f_103492_ part turns only a fraction of the
     * look direction.
     */
    private static final float LOOK_YAW = 0.5F;
    private static final float LOOK_PITCH = 0.3F;

    /**
     * When entity.m_6047_() is true, CROUCH_DROP is added to f_104201_ of both f_103493_ and
     * f_103492_, and CROUCH_SPLAY goes into every hip's f_104205_, with the sign set by the hip's
     * side.
     */
    private static final float CROUCH_DROP = 1.0F;
    private static final float CROUCH_SPLAY = 0.16F;

    /**
     * ABD_REST is the grounded base pitch of the abdomen root, ABD_BREATH the amplitude of the
     * slow age-driven wobble on that base, and ABD_SWAY the gait-driven f_104204_ amplitude that
     * fades as sting rises.
     */
    private static final float ABD_REST = 0.06F;
    private static final float ABD_SWAY = 0.10F;
    private static final float ABD_BREATH = 0.03F;

    /**
     * Targets at s = 1: the abdomen root blends to STING_ROOT, each segment gets STING_CURL, and
     * G1 to G3 have both scale fields reduced to 1 - 0.30 = 0.70.
     */
    private static final float STING_ROOT = -0.70F;
    private static final float STING_CURL = -0.90F;
    private static final float STING_SQUEEZE = 0.30F;
    private static final float STING_TELESCOPE = 0.30F;

    /**
     * Amplitude of the f_104205_ offset added to one antenna root and subtracted from the other.
     */
    private static final float ANT_SWAY = 0.08F;

    /**
     * Fixed f_104204_ spread of the fore and hind wing roots while flying, negative on the right
     * and positive on the left.
     */
    private static final float FORE_OUT = 1.30F;
    private static final float HIND_OUT = 1.00F;

    /**
     * While flying, each wing root's f_104205_ is WING_BEAT_MID plus WING_BEAT times m_14031_ of
     * the age-based beat phase.
     */
    private static final float WING_BEAT_MID = 0.10F;

    private static final float WING_BEAT = 0.55F;

    /**
     * Turns ageInTicks into the beat phase: at 10 ticks the fore wings use 34.0 and the hind wings
     * 33.3, since the hind phase lags by 0.7.
     */
    private static final float WING_FLAP = 3.40F;

    /**
     * f_104205_ of each blade relative to its root while flying; on the ground it is set to 0.
     */
    private static final float WING_PITCH = 0.45F;

    /**
     * Blade f_233553_ and f_233555_ values on the ground; flying sets both to 1 instead, and
     * awakened then multiplies either value by AWAKENED_WINGS.
     */
    private static final float FORE_FOLD_X = 0.50F;
    private static final float FORE_FOLD_Z = 0.82F;
    private static final float HIND_FOLD_X = 0.56F;
    private static final float HIND_FOLD_Z = 0.85F;

    /**
     * While flying, front and hind hips take plus or minus LEG_TUCK on f_104204_ and the middle
     * hips take 0; every hip takes LEG_HANG on f_104205_, negative on the right and positive on
     * the left.
     */
    private static final float LEG_TUCK = 0.30F;

    private static final float LEG_HANG = 0.25F;

    /**
     * Set from outside before posing. flying switches to wing flap, leg tuck and a zero abdomen
     * rest; sting, clamped to 0..1 where it is used, blends the abdomen toward its sting pose.
     */
    public boolean flying;
    public float sting;

    /**
     * These initializers run after super(root) returns, so they read whatever it stored in
     * f_103492_ and f_103493_. Each name string must match one given in createBodyLayer, and each
     * lookup must go through the part's actual parent in that tree.
     */
    private final ModelPart rightAntenna = f_103492_.m_171324_("rightAntenna");
    private final ModelPart rightAntennaB = rightAntenna.m_171324_("rightAntennaB");
    private final ModelPart rightAntennaC = rightAntennaB.m_171324_("rightAntennaC");
    private final ModelPart leftAntenna = f_103492_.m_171324_("leftAntenna");
    private final ModelPart leftAntennaB = leftAntenna.m_171324_("leftAntennaB");
    private final ModelPart leftAntennaC = leftAntennaB.m_171324_("leftAntennaC");
    private final ModelPart eyeR = f_103492_.m_171324_("eyeR");
    private final ModelPart eyeL = f_103492_.m_171324_("eyeL");

    /**
     * Five-part chain in which each part is a child of the previous one, so an f_104203_ on an
     * earlier segment carries every later segment with it.
     */
    private final ModelPart abdomen = f_103493_.m_171324_("abdomen");
    private final ModelPart abdomenG1 = abdomen.m_171324_("abdomenG1");
    private final ModelPart abdomenG2 = abdomenG1.m_171324_("abdomenG2");
    private final ModelPart abdomenG3 = abdomenG2.m_171324_("abdomenG3");
    private final ModelPart abdomenG4 = abdomenG3.m_171324_("abdomenG4");

    /**
     * Built on f_103493_ with the same true flag that createBodyLayer passes to
     * SuzumeGreatAbdomen.add; its pose result becomes awakened, and glow draws in m_7695_.
     */
    private final SuzumeGreatAbdomen great = new SuzumeGreatAbdomen(f_103493_, true);

    /**
     * Factor on both blade scale fields when great.pose returns true: a folded fore blade goes
     * from 0.50 to 0.575, and an open blade from 1.0 to 1.15.
     */
    private static final float AWAKENED_WINGS = 1.15F;

    /**
     * Holds the result of the latest great.pose call and is rewritten on every m_6973_.
     */
    private boolean awakened;

    /**
     * Each wing is an empty root with a blade child, so the root carries the flap angles and the
     * blade carries its own pitch and scale without either overwriting the other.
     */
    private final ModelPart rightForeWing = f_103493_.m_171324_("rightForeWing");
    private final ModelPart rightForeWingBlade = rightForeWing.m_171324_("rightForeWingBlade");

    private final ModelPart rightHindWing = f_103493_.m_171324_("rightHindWing");
    private final ModelPart rightHindWingBlade = rightHindWing.m_171324_("rightHindWingBlade");

    /**
     * Each leg is a chain of hip, Fem, Tib and Tar; m_6973_ sets angles only on the hips, so the
     * lower segments keep their defined bends and follow the hip.
     */
    private final ModelPart rightFrontHip = f_103493_.m_171324_("rightFrontHip");
    private final ModelPart rightFrontFem = rightFrontHip.m_171324_("rightFrontFem");
    private final ModelPart rightFrontTib = rightFrontFem.m_171324_("rightFrontTib");
    private final ModelPart rightFrontTar = rightFrontTib.m_171324_("rightFrontTar");

    private final ModelPart rightMidHip = f_103493_.m_171324_("rightMidHip");
    private final ModelPart rightMidFem = rightMidHip.m_171324_("rightMidFem");
    private final ModelPart rightMidTib = rightMidFem.m_171324_("rightMidTib");
    private final ModelPart rightMidTar = rightMidTib.m_171324_("rightMidTar");

    private final ModelPart rightHindHip = f_103493_.m_171324_("rightHindHip");
    private final ModelPart rightHindFem = rightHindHip.m_171324_("rightHindFem");
    private final ModelPart rightHindTib = rightHindFem.m_171324_("rightHindTib");
    private final ModelPart rightHindTar = rightHindTib.m_171324_("rightHindTar");

    private final ModelPart leftForeWing = f_103493_.m_171324_("leftForeWing");
    private final ModelPart leftForeWingBlade = leftForeWing.m_171324_("leftForeWingBlade");

    private final ModelPart leftHindWing = f_103493_.m_171324_("leftHindWing");
    private final ModelPart leftHindWingBlade = leftHindWing.m_171324_("leftHindWingBlade");

    private final ModelPart leftFrontHip = f_103493_.m_171324_("leftFrontHip");
    private final ModelPart leftFrontFem = leftFrontHip.m_171324_("leftFrontFem");
    private final ModelPart leftFrontTib = leftFrontFem.m_171324_("leftFrontTib");
    private final ModelPart leftFrontTar = leftFrontTib.m_171324_("leftFrontTar");

    private final ModelPart leftMidHip = f_103493_.m_171324_("leftMidHip");
    private final ModelPart leftMidFem = leftMidHip.m_171324_("leftMidFem");
    private final ModelPart leftMidTib = leftMidFem.m_171324_("leftMidTib");
    private final ModelPart leftMidTar = leftMidTib.m_171324_("leftMidTar");

    private final ModelPart leftHindHip = f_103493_.m_171324_("leftHindHip");
    private final ModelPart leftHindFem = leftHindHip.m_171324_("leftHindFem");
    private final ModelPart leftHindTib = leftHindFem.m_171324_("leftHindTib");
    private final ModelPart leftHindTar = leftHindTib.m_171324_("leftHindTar");

    /**
     * root must contain every part name the field initializers look up, which the tree from
     * createBodyLayer provides.
     */
    public SuzumebachiWalkModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the quadruped base mesh returned by QuadrupedModel.m_170864_, then adds the head
     * and body parts and their child chains on top of it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Offsets in each pose are relative to the parent part; mandR's angle of 0.4363 is negated
        // on mandL so the pair mirror each other.
        PartDefinition head = partdefinition.m_171599_("head",
                CubeListBuilder.m_171558_().m_171514_(63, 17).m_171488_(-3.0F, -3.75F, -4.75F, 6.0F, 6.0F, 5.0F,
                        new CubeDeformation(0.0F))
                        .m_171514_(42, 30).m_171488_(-2.0F, 1.25F, -4.50F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 10.4F, -8.8F));

        PartDefinition mandR = head.m_171599_("mandR",
                CubeListBuilder.m_171558_().m_171514_(92, 30).m_171488_(-1.0F, -0.5F, -3.0F, 2.0F, 1.0F, 3.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.25F, 2.6F, -4.2F, 0.0F, 0.4363F, 0.0F));

        PartDefinition cEyeR = head
                .m_171599_("cEyeR",
                        CubeListBuilder.m_171558_().m_171514_(22, 30).m_171488_(-0.95F, -2.5F, -1.5F, 1.0F, 5.0F, 3.0F,
                                new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-3.0F, -0.4F, -1.95F));

        PartDefinition mandL = head.m_171599_("mandL",
                CubeListBuilder.m_171558_().m_171514_(92, 30).m_171480_().m_171488_(-1.0F, -0.5F, -3.0F, 2.0F, 1.0F,
                        3.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.25F, 2.6F, -4.2F, 0.0F, -0.4363F, 0.0F));

        PartDefinition cEyeL = head
                .m_171599_("cEyeL",
                        CubeListBuilder.m_171558_().m_171514_(22, 30).m_171480_()
                                .m_171488_(-0.05F, -2.5F, -1.5F, 1.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                                .m_171555_(false),
                        PartPose.m_171419_(3.0F, -0.4F, -1.95F));

        PartDefinition eyeR = head.m_171599_("eyeR",
                CubeListBuilder.m_171558_().m_171514_(14, 39)
                        .m_171488_(0.0F, -0.5F, -1.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.084F, 0.084F, 0.084F)),
                PartPose.m_171419_(-3.95F, -0.4F, -1.95F));

        PartDefinition eyeL = head.m_171599_("eyeL",
                CubeListBuilder.m_171558_().m_171514_(18, 39).m_171488_(0.0F, -0.5F, -1.0F, 0.0F, 1.0F, 2.0F,
                        new CubeDeformation(0.03F, 0.03F, 0.03F)),
                PartPose.m_171419_(3.95F, -0.4F, -1.95F));

        // Three-segment antenna chain: m_6973_ adds the sway only to the root's f_104205_, and B
        // and C follow it as children.
        PartDefinition rightAntenna = head.m_171599_("rightAntenna",
                CubeListBuilder.m_171558_().m_171514_(76, 30).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.2F, -2.5F, -3.6F, -2.6937F, 0.0590F, -0.1221F));

        PartDefinition rightAntennaB = rightAntenna.m_171599_("rightAntennaB",
                CubeListBuilder.m_171558_().m_171514_(80, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.7014F, 0.0F, 0.9216F, -0.2485F, 0.0491F));

        PartDefinition rightAntennaC = rightAntennaB.m_171599_("rightAntennaC",
                CubeListBuilder.m_171558_().m_171514_(0, 39).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.6235F, 0.0F, 0.6267F, -0.1304F, -0.1308F));

        // Left-side parts reuse the right side's texture offsets and cube sizes with m_171480_,
        // and negate the x position and the second and third angles, so the two sides match.
        PartDefinition leftAntenna = head.m_171599_("leftAntenna",
                CubeListBuilder.m_171558_().m_171514_(76, 30).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(1.2F, -2.5F, -3.6F, -2.6937F, -0.0590F, 0.1221F));

        PartDefinition leftAntennaB = leftAntenna.m_171599_("leftAntennaB",
                CubeListBuilder.m_171558_().m_171514_(80, 30).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 4.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 3.7014F, 0.0F, 0.9216F, 0.2485F, -0.0491F));

        PartDefinition leftAntennaC = leftAntennaB.m_171599_("leftAntennaC",
                CubeListBuilder.m_171558_().m_171514_(0, 39).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 3.6235F, 0.0F, 0.6267F, 0.1304F, 0.1308F));

        // Parent of the abdomen, wing and leg parts; SuzumeGreatAbdomen.add attaches its own parts
        // here before the regular abdomen chain is built.
        PartDefinition body = partdefinition.m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(48, 0).m_171488_(-3.5F, -3.2F, -10.5F, 7.0F, 7.0F, 10.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        SuzumeGreatAbdomen.add(body, true);

        PartDefinition abdomenRoot = body
                .m_171599_("abdomen",
                        CubeListBuilder.m_171558_().m_171514_(56, 30)
                                .m_171488_(-1.0F, -0.8F, -0.5F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 1.8F, -0.4F));

        // Each segment starts at a z offset from its parent (2.05, 3.05, 3.8 and 3.55 in turn), so
        // the chain extends along +z.
        PartDefinition abdomenG1 = abdomenRoot.m_171599_("abdomenG1",
                CubeListBuilder.m_171558_().m_171514_(0, 30)
                        .m_171488_(-3.0F, -1.0F, -1.05F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 2.05F));

        PartDefinition abdomenG2 = abdomenG1.m_171599_("abdomenG2",
                CubeListBuilder.m_171558_().m_171514_(0, 17)
                        .m_171488_(-5.0F, -3.25F, 0.4F, 10.0F, 8.5F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.05F));

        PartDefinition abdomenG3 = abdomenG2
                .m_171599_("abdomenG3",
                        CubeListBuilder.m_171558_().m_171514_(82, 0)
                                .m_171488_(-4.85F, -3.1F, -0.9F, 9.7F, 8.1F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 3.8F));

        // The last segment holds three cubes that shrink toward +z: 7 by 6 by 4, then 2 by 2 by 3,
        // then 1 by 1 by 2.
        abdomenG3.m_171599_("abdomenG4",
                CubeListBuilder.m_171558_().m_171514_(97, 17)
                        .m_171488_(-3.5F, -3.25F, -1.2F, 7.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(66, 30).m_171488_(-1.0F, -0.5F, 2.05F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 39).m_171488_(-0.5F, 0.0F, 4.55F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.55F));

        // Empty root at the wing's hinge point; the blade child sits at offset 0, so it turns
        // about the same point.
        PartDefinition rightForeWing = body.m_171599_("rightForeWing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.3F, -3.0F, -4.0F));
        // A cube with zero y size, which makes a flat 7 by 17 sheet running from the root toward
        // +x and +z.
        rightForeWing.m_171599_("rightForeWingBlade",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, 0.0F, 0.0F, 7.0F, 0.0F, 17.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rightHindWing = body.m_171599_("rightHindWing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.3F, -2.75F, -2.4F));
        rightHindWing.m_171599_("rightHindWingBlade",
                CubeListBuilder.m_171558_().m_171514_(29, 17).m_171488_(0.0F, 0.0F, 0.0F, 5.0F, 0.0F, 12.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Hip z positions step from -6.8 (front) to -3.8 (middle) to -1.2 (hind), with the middle
        // hips set slightly further out in x.
        PartDefinition rightFrontHip = body
                .m_171599_("rightFrontHip",
                        CubeListBuilder.m_171558_().m_171514_(102, 30).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-2.4F, 4.2F, -6.8F));

        // Fem, Tib and Tar carry fixed rest angles. Each child is offset along its parent's y by
        // about the parent's length: 4.984 on the 6-long Fem and 9.1082 on the 10-long Tib.
        PartDefinition rightFrontFem = rightFrontHip.m_171599_("rightFrontFem",
                CubeListBuilder.m_171558_().m_171514_(30, 30).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.1102F, 0.8569F, -0.4249F));

        PartDefinition rightFrontTib = rightFrontFem.m_171599_("rightFrontTib",
                CubeListBuilder.m_171558_().m_171514_(85, 17).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 4.9840F, -0.0F, 1.6431F, -0.1984F, -0.9459F));

        rightFrontTib.m_171599_("rightFrontTar",
                CubeListBuilder.m_171558_().m_171514_(84, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.12F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.1082F, -0.0F, -0.5769F, 0.0615F, -0.1048F));

        PartDefinition rightMidHip = body
                .m_171599_("rightMidHip",
                        CubeListBuilder.m_171558_().m_171514_(110, 30).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-3.0F, 4.4F, -3.8F));

        PartDefinition rightMidFem = rightMidHip.m_171599_("rightMidFem",
                CubeListBuilder.m_171558_().m_171514_(34, 30).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.0542F, 0.3708F, -1.3337F));

        PartDefinition rightMidTib = rightMidFem.m_171599_("rightMidTib",
                CubeListBuilder.m_171558_().m_171514_(89, 17).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.9193F, -0.0F, 2.6997F, -0.0890F, -1.5359F));

        rightMidTib.m_171599_("rightMidTar",
                CubeListBuilder.m_171558_().m_171514_(4, 39).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.92F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 8.8068F, -0.0F, -0.8384F, 0.0879F, -0.1270F));

        PartDefinition rightHindHip = body
                .m_171599_("rightHindHip",
                        CubeListBuilder.m_171558_().m_171514_(118, 30).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F,
                                new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-2.8F, 4.2F, -1.2F));

        PartDefinition rightHindFem = rightHindHip.m_171599_("rightHindFem",
                CubeListBuilder.m_171558_().m_171514_(38, 30).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.8567F, -0.9069F, -0.2275F));

        PartDefinition rightHindTib = rightHindFem.m_171599_("rightHindTib",
                CubeListBuilder.m_171558_().m_171514_(93, 17).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 5.7515F, 0.0F, -1.2768F, 0.1814F, -0.8724F));

        rightHindTib.m_171599_("rightHindTar",
                CubeListBuilder.m_171558_().m_171514_(88, 30).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.12F, 1.0F,
                        new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.0F, 9.5624F, 0.0F, 0.4908F, -0.0525F, -0.0915F));

        PartDefinition leftForeWing = body.m_171599_("leftForeWing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.3F, -2.9F, -4.0F));
        // Matches the right blade, except that x runs from -7 to 0 instead of 0 to 7.
        leftForeWing.m_171599_("leftForeWingBlade",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-7.0F, 0.0F, 0.0F, 7.0F, 0.0F, 17.0F,
                        new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        PartDefinition leftHindWing = body.m_171599_("leftHindWing", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.3F, -2.65F, -2.4F));
        leftHindWing.m_171599_("leftHindWingBlade",
                CubeListBuilder.m_171558_().m_171514_(29, 17).m_171480_().m_171488_(-5.0F, 0.0F, 0.0F, 5.0F, 0.0F,
                        12.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        PartDefinition leftFrontHip = body
                .m_171599_("leftFrontHip",
                        CubeListBuilder.m_171558_().m_171514_(102, 30).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F,
                                2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(2.4F, 4.2F, -6.8F));

        PartDefinition leftFrontFem = leftFrontHip.m_171599_("leftFrontFem",
                CubeListBuilder.m_171558_().m_171514_(30, 30).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -2.1102F, -0.8569F, 0.4249F));

        PartDefinition leftFrontTib = leftFrontFem.m_171599_("leftFrontTib",
                CubeListBuilder.m_171558_().m_171514_(85, 17).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 4.9840F, -0.0F, 1.6431F, 0.1984F, 0.9459F));

        leftFrontTib.m_171599_("leftFrontTar",
                CubeListBuilder.m_171558_().m_171514_(84, 30).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.12F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 9.1082F, -0.0F, -0.5769F, -0.0615F, 0.1048F));

        PartDefinition leftMidHip = body
                .m_171599_("leftMidHip",
                        CubeListBuilder.m_171558_().m_171514_(110, 30).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F,
                                2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(3.0F, 4.4F, -3.8F));

        PartDefinition leftMidFem = leftMidHip.m_171599_("leftMidFem",
                CubeListBuilder.m_171558_().m_171514_(34, 30).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 0.0F, 0.0F, -3.0542F, -0.3708F, 1.3337F));

        PartDefinition leftMidTib = leftMidFem.m_171599_("leftMidTib",
                CubeListBuilder.m_171558_().m_171514_(89, 17).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 4.9193F, -0.0F, 2.6997F, 0.0890F, 1.5359F));

        leftMidTib.m_171599_("leftMidTar",
                CubeListBuilder.m_171558_().m_171514_(4, 39).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 2.92F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 8.8068F, -0.0F, -0.8384F, -0.0879F, 0.1270F));

        PartDefinition leftHindHip = body
                .m_171599_("leftHindHip",
                        CubeListBuilder.m_171558_().m_171514_(118, 30).m_171480_().m_171488_(-1.0F, -1.0F, -1.0F, 2.0F,
                                2.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false),
                        PartPose.m_171419_(2.8F, 4.2F, -1.2F));

        PartDefinition leftHindFem = leftHindHip.m_171599_("leftHindFem",
                CubeListBuilder.m_171558_().m_171514_(38, 30).m_171480_().m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 0.0F, 0.0F, 1.8567F, 0.9069F, 0.2275F));

        PartDefinition leftHindTib = leftHindFem.m_171599_("leftHindTib",
                CubeListBuilder.m_171558_().m_171514_(93, 17).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 10.0F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-0.0F, 5.7515F, 0.0F, -1.2768F, -0.1814F, 0.8724F));

        leftHindTib.m_171599_("leftHindTar",
                CubeListBuilder.m_171558_().m_171514_(88, 30).m_171480_().m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 3.12F,
                        1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(0.0F, 9.5624F, 0.0F, 0.4908F, 0.0525F, 0.0915F));

        // These four names are redefined with no cubes at fixed pivots, so they exist as parts but
        // have no geometry of their own.
        partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 18.0F, 5.0F));
        partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, 5.0F));
        partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-3.0F, 18.0F, -5.0F));
        partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 18.0F, -5.0F));

        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * Rebuilds the pose on each call in a fixed order: reset, parent pose, head, antennae, legs,
     * abdomen and wings, then the great-abdomen pass and the wing scaling. Later steps overwrite
     * or scale values set by earlier ones, so moving a step changes the result.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Runs first because later steps add onto f_104201_ and f_104205_ with +=, so the values
        // these two calls leave are the base those offsets build on.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Math.max and Math.min clamp sting into 0..1 (1.7 becomes 1 and -0.2 becomes 0), so every
        // blend below stays between its rest end and its sting end.
        final float s = Math.max(0.0F, Math.min(1.0F, this.sting));

        // Each look angle goes from degrees to radians via DEG, passes through m_14036_ with
        // bounds -1 and 1, and is then scaled; a netHeadYaw of 30 gives 0.5236 before the bounds
        // step.
        f_103492_.f_104204_ = Mth.m_14036_(netHeadYaw * DEG, -1.0F, 1.0F) * LOOK_YAW;
        f_103492_.f_104203_ = Mth.m_14036_(headPitch * DEG, -1.0F, 1.0F) * LOOK_PITCH;

        // The opposite signs on the two antennas mirror the sway; it depends only on ageInTicks at
        // rate 0.23, so it runs whether or not the entity moves.
        float flagellate = Mth.m_14031_(ageInTicks * 0.23F) * ANT_SWAY;
        rightAntenna.f_104205_ += flagellate;
        leftAntenna.f_104205_ -= flagellate;

        // spd caps limbSwingAmount at 1; when limbSwingAmount is 0, swing, reach and retreat are
        // all 0 and the hips keep only the crouch offset.
        float spd = Math.min(1.0F, limbSwingAmount);
        float phase = limbSwing * GAIT;
        float swing = Mth.m_14031_(phase) * STRIDE * spd;

        // reach and retreat take the positive and negative parts of m_14089_(phase), so at any
        // phase at most one of them is non-zero and the two hip groups below get their offset on
        // opposite halves of the cycle.
        float reach = Math.max(0.0F, Mth.m_14089_(phase)) * STRIDE * spd;

        float retreat = Math.max(0.0F, -Mth.m_14089_(phase)) * STRIDE * spd;
        // crouch is either CROUCH_SPLAY or 0; it is added on the right hips and subtracted on the
        // left ones, so both sides change by the same amount.
        float crouch = entity.m_6047_() ? CROUCH_SPLAY : 0.0F;
        if (entity.m_6047_()) {
            f_103493_.f_104201_ += CROUCH_DROP;
            f_103492_.f_104201_ += CROUCH_DROP;
        }

        // Left front, right middle and left hind hips take reach on f_104205_, while right front,
        // left middle and right hind take retreat; only the two middle hips negate swing. The
        // flying branch below replaces all twelve of these values.
        leftFrontHip.f_104204_ = swing;
        leftFrontHip.f_104205_ = -reach - crouch;
        rightMidHip.f_104204_ = -swing;
        rightMidHip.f_104205_ = +reach + crouch;

        leftHindHip.f_104204_ = swing;
        leftHindHip.f_104205_ = -reach - crouch;
        rightFrontHip.f_104204_ = swing;
        rightFrontHip.f_104205_ = +retreat + crouch;

        leftMidHip.f_104204_ = -swing;
        leftMidHip.f_104205_ = -retreat - crouch;
        rightHindHip.f_104204_ = swing;
        rightHindHip.f_104205_ = +retreat + crouch;

        // The grounded rest is ABD_REST plus ABD_BREATH times m_14031_(ageInTicks * 0.12); flying
        // sets it to 0 instead.
        float abdRest = ABD_REST + Mth.m_14031_(ageInTicks * 0.12F) * ABD_BREATH;
        if (flying)
            abdRest = 0.0F;
        // Linear blend from rest to STING_ROOT by s: with rest 0.06 and s = 0.5, the result is
        // 0.06 + (-0.70 - 0.06) * 0.5 = -0.32, and tip is -0.45.
        float abdPitch = abdRest + (STING_ROOT - abdRest) * s;
        float tip = STING_CURL * s;

        abdomen.f_104203_ = abdPitch;
        // Multiplying by (1 - s) removes the gait sway at full sting and keeps all of it at s = 0.
        abdomen.f_104204_ = Mth.m_14089_(phase) * ABD_SWAY * spd * (1.0F - s);

        // Each segment is a child of the previous one, so these angles add up: at s = 1 the chain
        // below abdomen gets 0.5 * -0.90 + 3 * -0.90 = -3.15 on top of the root's -0.70.
        abdomenG1.f_104203_ = tip * 0.5F;
        abdomenG2.f_104203_ = tip;
        abdomenG3.f_104203_ = tip;
        abdomenG4.f_104203_ = tip;

        // At s = 1 both factors are 0.70; G4 is not assigned in either step.
        float squeeze = 1.0F - s * STING_SQUEEZE;
        abdomenG1.f_233553_ = squeeze;
        abdomenG2.f_233553_ = squeeze;
        abdomenG3.f_233553_ = squeeze;
        float telescope = 1.0F - s * STING_TELESCOPE;
        abdomenG1.f_233555_ = telescope;
        abdomenG2.f_233555_ = telescope;
        abdomenG3.f_233555_ = telescope;

        // Flying replaces the leg angles computed above and opens the blades at scale 1, while the
        // grounded branch zeroes every wing angle and sets the folded blade scales. Both branches
        // assign the blade scales outright, which the awakened multiply at the end relies on.
        if (flying) {
            float foreFlap = WING_BEAT_MID + Mth.m_14031_(ageInTicks * WING_FLAP) * WING_BEAT;
            // The hind beat runs 0.7 behind the fore beat in phase.
            float hindFlap = WING_BEAT_MID + Mth.m_14031_(ageInTicks * WING_FLAP - 0.7F) * WING_BEAT;
            rightForeWing.f_104204_ = -FORE_OUT;
            leftForeWing.f_104204_ = +FORE_OUT;
            rightHindWing.f_104204_ = -HIND_OUT;
            leftHindWing.f_104204_ = +HIND_OUT;
            rightForeWing.f_104205_ = +foreFlap;
            leftForeWing.f_104205_ = -foreFlap;
            rightHindWing.f_104205_ = +hindFlap;
            leftHindWing.f_104205_ = -hindFlap;
            rightForeWingBlade.f_104205_ = +WING_PITCH;
            leftForeWingBlade.f_104205_ = -WING_PITCH;
            rightHindWingBlade.f_104205_ = +WING_PITCH;
            leftHindWingBlade.f_104205_ = -WING_PITCH;
            rightForeWingBlade.f_233553_ = 1.0F;
            leftForeWingBlade.f_233553_ = 1.0F;
            rightForeWingBlade.f_233555_ = 1.0F;
            leftForeWingBlade.f_233555_ = 1.0F;
            rightHindWingBlade.f_233553_ = 1.0F;
            leftHindWingBlade.f_233553_ = 1.0F;
            rightHindWingBlade.f_233555_ = 1.0F;
            leftHindWingBlade.f_233555_ = 1.0F;

            // Replaces the gait angles computed above with a fixed tucked pose.
            rightFrontHip.f_104204_ = -LEG_TUCK;
            leftFrontHip.f_104204_ = +LEG_TUCK;
            rightMidHip.f_104204_ = 0.0F;
            leftMidHip.f_104204_ = 0.0F;
            rightHindHip.f_104204_ = +LEG_TUCK;
            leftHindHip.f_104204_ = -LEG_TUCK;
            rightFrontHip.f_104205_ = -LEG_HANG;
            rightMidHip.f_104205_ = -LEG_HANG;
            rightHindHip.f_104205_ = -LEG_HANG;
            leftFrontHip.f_104205_ = +LEG_HANG;
            leftMidHip.f_104205_ = +LEG_HANG;
            leftHindHip.f_104205_ = +LEG_HANG;
        } else {
            rightForeWing.f_104204_ = 0.0F;
            leftForeWing.f_104204_ = 0.0F;
            rightHindWing.f_104204_ = 0.0F;
            leftHindWing.f_104204_ = 0.0F;
            rightForeWing.f_104205_ = 0.0F;
            leftForeWing.f_104205_ = 0.0F;
            rightHindWing.f_104205_ = 0.0F;
            leftHindWing.f_104205_ = 0.0F;
            rightForeWingBlade.f_104205_ = 0.0F;
            leftForeWingBlade.f_104205_ = 0.0F;
            rightHindWingBlade.f_104205_ = 0.0F;
            leftHindWingBlade.f_104205_ = 0.0F;
            rightForeWingBlade.f_233553_ = FORE_FOLD_X;
            leftForeWingBlade.f_233553_ = FORE_FOLD_X;
            rightForeWingBlade.f_233555_ = FORE_FOLD_Z;
            leftForeWingBlade.f_233555_ = FORE_FOLD_Z;
            rightHindWingBlade.f_233553_ = HIND_FOLD_X;
            leftHindWingBlade.f_233553_ = HIND_FOLD_X;
            rightHindWingBlade.f_233555_ = HIND_FOLD_Z;
            leftHindWingBlade.f_233555_ = HIND_FOLD_Z;
        }

        // Runs after the abdomen chain has its angles and scales for this call, and receives the
        // same clamped s; the returned flag is kept in awakened.
        awakened = great.pose(entity,
                new ModelPart[] { abdomen, abdomenG1, abdomenG2, abdomenG3, abdomenG4 }, s);
        // The blade scales were assigned outright earlier in this call, so this multiply is
        // applied once per call and does not compound: an awakened folded fore blade goes from
        // 0.50 to 0.575.
        for (ModelPart blade : new ModelPart[] { rightForeWingBlade, leftForeWingBlade,
                rightHindWingBlade, leftHindWingBlade }) {
            blade.f_233553_ *= awakened ? AWAKENED_WINGS : 1.0F;
            blade.f_233555_ *= awakened ? AWAKENED_WINGS : 1.0F;
        }
    }

    /**
     * Draws each part into the caller's buffer, adds great's glow, and then draws the four wing
     * parts into a separate buffer bound to WINGS_TEXTURE.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float r, float g, float b, float a) {
        f_103492_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        f_103493_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170852_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170853_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170854_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
        f_170855_.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);

        great.glow(poseStack, buffer, packedOverlay, r, g, b, a);

        // Obtained from the Minecraft instance's buffers on each call, with a render type built
        // from WINGS_TEXTURE, so the wings use their own texture rather than the caller's.
        VertexConsumer wingBuffer = Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110473_(WINGS_TEXTURE));
        // This call and the one at the end of the method bracket the transform applied for the
        // wings, so it does not carry over into the caller's later rendering.
        poseStack.m_85836_();

        // The wing fields were looked up as children of f_103493_, so its transform is applied to
        // the stack before the wings are drawn.
        f_103493_.m_104299_(poseStack);
        // The colour is fixed at 1, 1, 1, so the caller's r, g and b do not tint the wing texture;
        // only alpha passes through.
        rightForeWing.m_104306_(poseStack, wingBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
        leftForeWing.m_104306_(poseStack, wingBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
        rightHindWing.m_104306_(poseStack, wingBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
        leftHindWing.m_104306_(poseStack, wingBuffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, a);
        poseStack.m_85849_();
    }

    /**
     * Moves the stack to f_103492_'s transform, offsets it by (0, 0.2, -0.4), then turns it 90
     * degrees about Axis.f_252403_ and 260 degrees about Axis.f_252529_; arm does not change the
     * result.
     */
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        f_103492_.m_104299_(poseStack);
        poseStack.m_85837_(0.0, 0.2, -0.4);
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, the part whose children include the antenna and eye parts looked up
     * above.
     */
    public ModelPart m_5585_() {
        return f_103492_;
    }
}
