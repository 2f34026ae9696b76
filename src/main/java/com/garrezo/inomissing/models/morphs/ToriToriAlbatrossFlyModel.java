package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.inomissing.abilities.toritorialbatross.AlbatrossHelper;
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
 * Tori-Tori no Mi — Fly model.
 * <ul>
 *   <li><b>Walk</b> — gait based on hind-leg swing and a waddle.</li>
 *   <li><b>Run</b> — fast flap of the spread wings with the body tilted forward.</li>
 *   <li><b>Glide / fall</b> — fully-spread wings flapping at a slow cruise beat.</li>
 *   <li><b>Dive ({@link #setDive})</b> — wings swept back with the outer segments bent; the neck
 *       folds down and the feet drop back behind the body.</li>
 * </ul>
 */
public class ToriToriAlbatrossFlyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "tori_tori_albatross_fly"), "main");

    // --- Walk ---
    private static final float WADDLE = 0.10f;        // body sway while walking
    private static final float WALK_AMP = 0.45f;      // hind-leg swing while walking

    // --- Glide (fall) ---
    private static final float GLIDE_DIHEDRAL = 0.05f; // small resting lift while gliding
    private static final float GLIDE_SWAY = 0.03f;     // slow idle bank sway
    private static final float GLIDE_RATE = 0.05f;
    // --- Fly / flap (both wings together) ---
    private static final float FLAP_SPEED = 0.18f;     // slow cruise beat
    private static final float CRUISE_BEAT = 0.6f;     // minimum flap amplitude factor while gliding
    private static final float FLAP_AMP = 0.50f;       // flap amplitude
    private static final float SWEEP = 0.04f;          // wing sweep

    // --- Run / sprint: faster, fully-spread, body tilted forward ---
    private static final float RUN_FLAP_SPEED = 0.45f;
    private static final float RUN_FLAP_AMP = 0.32f;
    private static final float RUN_LIFT = 0.34f;
    private static final float RUN_LEAN = 0.20f; // forward body tilt while running

    // --- Dive: swept wings, nose-down, legs trailing ---
    private static final float DIVE_PITCH = 0.45f;     // nose-down rotation of the body
    private static final float DIVE_SWEEP = 1.00f;     // swept-back wing angle
    private static final float DIVE_LIFT = 0.12f;      // wing raise during a dive
    private static final float DIVE_FORE = 0.55f;      // outer wing segment bend
    private static final float DIVE_HAND = 0.35f;      // hand segment bend
    private static final float DIVE_NECK = 0.35f;      // neck folds forward-down
    private static final float DIVE_JAW = 0.55f;       // lower beak opens wide
    private static final float DIVE_LEG = 1.5f;        // feet drop back against the belly streamline

    // --- Glide/fly body spread: both wings move up and out sideways ---
    private static final float WING_FLY_Y = -3.2f;     // vertical pivot lift
    private static final float WING_FLY_X = 4.8f;      // outward pivot offset each side

    // --- Primary feathers: yaw step between neighbouring primaries ---
    private static final float PRIM_SWEEP = 0.01047f;

    // --- Rest body pose ---
    private static final float BODY_REST = -0.17453f;  // -10 deg (the body's default tilt)

    // --- Rig geometry (with the body tilted BODY_REST about its own pivot) ---
    private static final float BODY_Y = 11.0f;         // body pivot (global Y)
    private static final float BODY_Z = 2.0f;          // body pivot (global Z)
    private static final float HIP_Y = 16.0f;          // resting global hip height
    private static final float HIP_DY = 5.0f;          // resting global hip distance below the body pivot
    private static final float HIP_DZ = 0.5f;          // resting global hip offset from the body pivot along Z

    // --- Parts ---
    private final ModelPart neck = f_103493_.m_171324_("neck");
    private final ModelPart skull = neck.m_171324_("skull");
    private final ModelPart beak = skull.m_171324_("beak");
    private final ModelPart beakHook = beak.m_171324_("beakHook");
    private final ModelPart jaw = beak.m_171324_("jaw");

    private final ModelPart nape0 = skull.m_171324_("nape0");
    private final ModelPart nape1 = skull.m_171324_("nape1");
    private final ModelPart nape2 = skull.m_171324_("nape2");
    private final ModelPart nape3 = skull.m_171324_("nape3");

    private final ModelPart eyeR = skull.m_171324_("eyeR");
    private final ModelPart eyeL = skull.m_171324_("eyeL");

    private final ModelPart tail = f_103493_.m_171324_("tail");
    private final ModelPart tailF0 = tail.m_171324_("tailF0");
    private final ModelPart tailF1 = tail.m_171324_("tailF1");
    private final ModelPart tailF2 = tail.m_171324_("tailF2");
    private final ModelPart tailF3 = tail.m_171324_("tailF3");
    private final ModelPart tailF4 = tail.m_171324_("tailF4");

    // Right wing chain
    private final ModelPart wingR = f_103493_.m_171324_("wingR");
    private final ModelPart wingR2 = wingR.m_171324_("wingR2");
    private final ModelPart wingRHand = wingR2.m_171324_("wingRHand");
    private final ModelPart wingRP0 = wingRHand.m_171324_("wingRP0");
    private final ModelPart wingRP1 = wingRHand.m_171324_("wingRP1");
    private final ModelPart wingRP2 = wingRHand.m_171324_("wingRP2");
    private final ModelPart wingRP3 = wingRHand.m_171324_("wingRP3");
    private final ModelPart wingRP4 = wingRHand.m_171324_("wingRP4");

    // Left wing chain
    private final ModelPart wingL = f_103493_.m_171324_("wingL");
    private final ModelPart wingL2 = wingL.m_171324_("wingL2");
    private final ModelPart wingLHand = wingL2.m_171324_("wingLHand");
    private final ModelPart wingLP0 = wingLHand.m_171324_("wingLP0");
    private final ModelPart wingLP1 = wingLHand.m_171324_("wingLP1");
    private final ModelPart wingLP2 = wingLHand.m_171324_("wingLP2");
    private final ModelPart wingLP3 = wingLHand.m_171324_("wingLP3");
    private final ModelPart wingLP4 = wingLHand.m_171324_("wingLP4");

    private final ModelPart rHThigh = f_170852_.m_171324_("rHThigh");
    private final ModelPart rHTars = rHThigh.m_171324_("rHTars");
    private final ModelPart rHFoot = rHTars.m_171324_("rHFoot");
    private final ModelPart rHT0 = rHFoot.m_171324_("rHT0");
    private final ModelPart rHT1 = rHFoot.m_171324_("rHT1");
    private final ModelPart rHT2 = rHFoot.m_171324_("rHT2");
    private final ModelPart rHWeb0 = rHFoot.m_171324_("rHWeb0");
    private final ModelPart rHWeb1 = rHFoot.m_171324_("rHWeb1");

    private final ModelPart lHThigh = f_170853_.m_171324_("lHThigh");
    private final ModelPart lHTars = lHThigh.m_171324_("lHTars");
    private final ModelPart lHFoot = lHTars.m_171324_("lHFoot");
    private final ModelPart lHT0 = lHFoot.m_171324_("lHT0");
    private final ModelPart lHT1 = lHFoot.m_171324_("lHT1");
    private final ModelPart lHT2 = lHFoot.m_171324_("lHT2");
    private final ModelPart lHWeb0 = lHFoot.m_171324_("lHWeb0");
    private final ModelPart lHWeb1 = lHFoot.m_171324_("lHWeb1");

    /** Updated in {@link #m_6973_} from the albatross ability's dive state. */
    private boolean diving;

    public ToriToriAlbatrossFlyModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The mesh starts from the stock quadruped parts, and the named parts below replace or
        // extend it. Names such as "head", "body" and the leg names must stay, because the fields
        // above look them up by these strings.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshdefinition.m_171576_();

        // The head has no cubes, so it is drawn empty. Its rotation still drives the neck and
        // skull in the setup.
        root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 2.382F, -11.479F));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(84, 21)
                .m_171488_(-4.5F, -5.0F, -13.0F, 9.0F, 10.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0)
                .m_171488_(-5.5F, -6.0F, -10.0F, 11.0F, 7.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(54, 0)
                .m_171488_(-6.0F, 1.0F, -11.0F, 12.0F, 5.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 23)
                .m_171488_(-3.5F, -5.0F, 5.5F, 7.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 11f, 2f, -0.1745F, 0.0F, 0.0F));

        // Neck
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                .m_171514_(26, 23)
                .m_171488_(-3.0F, -3.0F, -5.0F, 6.0F, 6.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.6F, -12.0F, -0.9076F, 0.0F, 0.0F));

        // Skull
        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_()
                        .m_171514_(54, 21)
                        .m_171488_(-3.25F, -3.8F, -5.6F, 6.5F, 5.05F, 8.01F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -4.5F, 0.8727F, 0.0F, 0.0F));

        // Beak
        PartDefinition beak = skull.m_171599_("beak", CubeListBuilder.m_171558_()
                        .m_171514_(52, 35)
                        .m_171488_(-1.5F, -2.5F, -8.6F, 3.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -0.6F, -5.6F));

        // BeakHook
        beak.m_171599_("beakHook", CubeListBuilder.m_171558_()
                        .m_171514_(118, 22)
                        .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.5F, -8.6F));

        // Jaw
        beak.m_171599_("jaw", CubeListBuilder.m_171558_()
                        .m_171514_(76, 35)
                        .m_171488_(-1.0F, 0.0F, -8.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.5F, -0.4F));

        // Nape feathers
        skull.m_171599_("nape0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-2.0F, -2.6F, 2.3F, 0.9076F, 0.0F, 0.3142F));

        skull.m_171599_("nape1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-0.7F, -2.6F, 2.3F, 0.9076F, 0.0F, 0.1047F));

        skull.m_171599_("nape2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.7F, -2.6F, 2.3F, 0.9076F, 0.0F, -0.1047F));

        skull.m_171599_("nape3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(2.0F, -2.6F, 2.3F, 0.9076F, 0.0F, -0.3142F));

        // Eyes
        skull.m_171599_("eyeR", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.38F, -1.9F, -2.6F));
        skull.m_171599_("eyeL", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.38F, -1.9F, -2.6F));

        // Tail
        PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -2.2F, 11.2F, 0.0698F, 0.0F, 0.0F));

        tail.m_171599_("tailF0", CubeListBuilder.m_171558_()
                        .m_171514_(110, 29)
                        .m_171488_(-1.5F, -0.2F, 0.0F, 3.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2443F, 0.0F));

        tail.m_171599_("tailF1", CubeListBuilder.m_171558_()
                        .m_171514_(110, 8)
                        .m_171488_(-1.5F, -0.4F, 0.0F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.1222F, 0.0F));

        tail.m_171599_("tailF2", CubeListBuilder.m_171558_()
                        .m_171514_(110, 15)
                        .m_171488_(-1.5F, -0.5F, 0.0F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        tail.m_171599_("tailF3", CubeListBuilder.m_171558_()
                        .m_171514_(110, 8).m_171480_()
                        .m_171488_(-1.5F, -0.3F, 0.0F, 3.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.1222F, 0.0F));

        tail.m_171599_("tailF4", CubeListBuilder.m_171558_()
                        .m_171514_(110, 29).m_171480_()
                        .m_171488_(-1.5F, -0.1F, 0.0F, 3.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.2443F, 0.0F));

        // Right wing
        PartDefinition wingR = body.m_171599_("wingR", CubeListBuilder.m_171558_()
                        .m_171514_(0, 36).m_171488_(-15.0F, -0.75F, -0.75F, 16.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.8F, -1.0F, -6.0F, -0.2928F, 1.4711F, -1.5708F));

        PartDefinition wingR2 = wingR.m_171599_("wingR2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 44).m_171488_(-15.5F, -0.65F, -0.65F, 16.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.0F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F));

        PartDefinition wingRHand = wingR2.m_171599_("wingRHand", CubeListBuilder.m_171558_()
                        .m_171514_(96, 35).m_171488_(-3.5F, -0.8F, -0.85F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.6F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

        // Right Primaries
        wingRHand.m_171599_("wingRP0", CubeListBuilder.m_171558_()
                        .m_171514_(44, 47).m_171488_(-17.7F, -0.6F, -1.0F, 18.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.1F));

        wingRHand.m_171599_("wingRP1", CubeListBuilder.m_171558_()
                        .m_171514_(84, 48).m_171488_(-16.7F, -0.45F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 1.25F, 0.0F, 0.0175F, 0.0F));

        wingRHand.m_171599_("wingRP2", CubeListBuilder.m_171558_()
                        .m_171514_(44, 50).m_171488_(-14.7F, -0.3F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 2.4F, 0.0F, 0.0349F, 0.0F));

        wingRHand.m_171599_("wingRP3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 51).m_171488_(-12.7F, -0.15F, -1.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 3.55F, 0.0F, 0.0524F, 0.0F));

        wingRHand.m_171599_("wingRP4", CubeListBuilder.m_171558_()
                        .m_171514_(78, 51).m_171488_(-10.7F, 0.0F, -1.5F, 11.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.7F, 0.0F, 0.0698F, 0.0F));

        // Left wing (same chain on the other side, mirrored)
        PartDefinition wingL = body.m_171599_("wingL", CubeListBuilder.m_171558_()
                        .m_171514_(0, 36).m_171480_()
                        .m_171488_(-1.0F, -0.75F, -0.75F, 16.0F, 2.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(6.8F, -1.0F, -6.0F, -0.2928F, -1.4711F, 1.5708F));

        PartDefinition wingL2 = wingL.m_171599_("wingL2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 44).m_171480_()
                        .m_171488_(-0.5F, -0.65F, -0.65F, 16.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(15.0F, 0.1F, 0.0F, 0.0F, 0.0F, 3.1416F));

        PartDefinition wingLHand = wingL2.m_171599_("wingLHand", CubeListBuilder.m_171558_()
                        .m_171514_(96, 35).m_171480_()
                        .m_171488_(-0.5F, -0.8F, -0.85F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(15.6F, 0.0F, 0.0F, 0.0F, 0.0F, 3.1416F));

        // Left Primaries
        wingLHand.m_171599_("wingLP0", CubeListBuilder.m_171558_()
                        .m_171514_(44, 47).m_171480_()
                        .m_171488_(-0.3F, -0.6F, -1.0F, 18.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.1F));

        wingLHand.m_171599_("wingLP1", CubeListBuilder.m_171558_()
                        .m_171514_(84, 48).m_171480_()
                        .m_171488_(-0.3F, -0.45F, -1.0F, 17.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 1.25F, 0.0F, -0.0175F, 0.0F));

        wingLHand.m_171599_("wingLP2", CubeListBuilder.m_171558_()
                        .m_171514_(44, 50).m_171480_()
                        .m_171488_(-0.3F, -0.3F, -1.0F, 15.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 2.4F, 0.0F, -0.0349F, 0.0F));

        wingLHand.m_171599_("wingLP3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 51).m_171480_()
                        .m_171488_(-0.3F, -0.15F, -1.0F, 13.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 3.55F, 0.0F, -0.0524F, 0.0F));

        wingLHand.m_171599_("wingLP4", CubeListBuilder.m_171558_()
                        .m_171514_(78, 51).m_171480_()
                        .m_171488_(-0.3F, 0.0F, -1.5F, 11.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 4.7F, 0.0F, -0.0698F, 0.0F));

        // Legs
        PartDefinition rHFoot = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(-3.4F, 16.0F, 2.5F))
                .m_171599_("rHThigh", CubeListBuilder.m_171558_()
                                .m_171514_(110, 0)
                                .m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("rHTars", CubeListBuilder.m_171558_()
                                .m_171514_(110, 22)
                                .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 3.0F, 0.2F))
                .m_171599_("rHFoot", CubeListBuilder.m_171558_()
                                .m_171514_(116, 35)
                                .m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0.0F, 4.0F, 0.0F));

        // Feet
        rHFoot.m_171599_("rHT0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, -0.4189F, 0.0F));

        rHFoot.m_171599_("rHT1", CubeListBuilder.m_171558_()
                        .m_171514_(96, 42)
                        .m_171488_(-1.5F, -0.03F, -5.9F, 3.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -0.6F));

        rHFoot.m_171599_("rHT2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, 0.4189F, 0.0F));

        rHFoot.m_171599_("rHWeb0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, -0.2094F, 0.0F));

        rHFoot.m_171599_("rHWeb1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, 0.2094F, 0.0F));

        PartDefinition lHFoot = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(3.4F, 16.0F, 2.5F))
                .m_171599_("lHThigh", CubeListBuilder.m_171558_()
                                .m_171514_(110, 0).m_171480_()
                                .m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                                .m_171555_(false),
                        PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("lHTars", CubeListBuilder.m_171558_()
                                .m_171514_(110, 22).m_171480_()
                                .m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171555_(false),
                        PartPose.m_171419_(0.0F, 3.0F, 0.2F))
                .m_171599_("lHFoot", CubeListBuilder.m_171558_()
                                .m_171514_(116, 35).m_171480_()
                                .m_171488_(-1.5F, -1.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                                .m_171555_(false),
                        PartPose.m_171419_(0.0F, 4.0F, 0.0F));

        // Feet
        lHFoot.m_171599_("lHT0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, -0.4189F, 0.0F));

        lHFoot.m_171599_("lHT1", CubeListBuilder.m_171558_()
                        .m_171514_(96, 42).m_171480_()
                        .m_171488_(-1.5F, -0.03F, -5.9F, 3.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, -0.6F));

        lHFoot.m_171599_("lHT2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, 0.4189F, 0.0F));

        lHFoot.m_171599_("lHWeb0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, -0.2094F, 0.0F));

        lHFoot.m_171599_("lHWeb1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, -0.6F, 0.0F, 0.2094F, 0.0F));

        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-3.0F, 8.0F, -4.0F));

        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(3.0F, 8.0F, -4.0F));

        // The texture size is 128 by 64, and every texture offset above must fall within it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The dive flag is sampled here in the animation setup and only read later in m_7695_, so
        // the render call always uses the state from the most recent setup call for this entity.
        this.diving = AlbatrossHelper.isDiving(entity);

        // Start every pose from the parts' default pivots, then layer this frame's transforms.
        RendererHelper.resetModelToDefaultPivots(this);

        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Head & neck follow the vanilla look direction
        float nlook = Mth.m_14036_(this.f_103492_.f_104204_, -0.6F, 0.6F);
        this.neck.f_104204_ = nlook * 0.5F;
        this.skull.f_104204_ = this.f_103492_.f_104204_ - nlook * 0.5F;
        this.neck.f_104203_ += this.f_103492_.f_104203_ * 0.4F;
        this.skull.f_104203_ += this.f_103492_.f_104203_ * 0.6F;

        final float speedLimb = limbSwing * 0.6662F;
        final float swing = limbSwingAmount;

        // The jaw is closed every frame so that a bite from an earlier frame does not stay open.
        // Only the attack block and setDive open it again.
        this.jaw.f_104203_ = 0.0F;

        // Branch selection: an entity that is not flying and is either airborne or not sprinting
        // walks. A flying entity on the ground, or a sprinting one, takes the run branch. A flying
        // entity that is off the ground glides.
        if (!AkumaFlight.isFlying(entity) && (!entity.m_20096_() || !entity.m_20142_())) {
            // --- Walk: hind legs follow the path, body sways with a waddle ---
            final float leg = Mth.m_14089_(speedLimb) * WALK_AMP * swing;
            this.f_170852_.f_104203_ = leg;
            this.f_170853_.f_104203_ = -leg;
            this.rHFoot.f_104203_ = -leg;
            this.lHFoot.f_104203_ = leg;
            this.f_103493_.f_104205_ = Mth.m_14031_(speedLimb) * WADDLE * swing;
            this.tail.f_104204_ = Mth.m_14089_(ageInTicks * 0.07F) * 0.05F; // idle tail sway
        } else if (entity.m_20096_()) {
            // --- Run / sprint: fast fully-spread flap, forward body tilt, legs running ---
            final float leg = Mth.m_14089_(speedLimb) * WALK_AMP * 1.6F * swing;
            this.f_170852_.f_104203_ = leg;
            this.f_170853_.f_104203_ = -leg;
            this.rHFoot.f_104203_ = -leg;
            this.lHFoot.f_104203_ = leg;

            // Tilt the body forward while running
            this.f_103493_.f_104203_ = RUN_LEAN;
            // Neck extends out and low while running
            this.neck.f_104203_ = -0.35F + this.f_103492_.f_104203_ * 0.3F;
            this.skull.f_104203_ = 0.35F + this.f_103492_.f_104203_ * 0.45F;

            // --- Full wing spread while running ---
            final float runBeat = RUN_LIFT + Mth.m_14089_(ageInTicks * RUN_FLAP_SPEED) * RUN_FLAP_AMP;
            spread(runBeat, 0.15F * Mth.m_14089_(ageInTicks * RUN_FLAP_SPEED - 0.9F));
            // With t = 0 the hips keep their resting height, and only their Z follows the forward
            // lean.
            legsFollow(0.0F);

        } else {
            // --- Glide or cruise flap: the flap amplitude grows with vertical speed,
            //     never dropping below CRUISE_BEAT ---
            final float falling = Mth.m_14036_((float) entity.m_20184_().f_82480_ * 8.0F, 0.0F, 1.0F);

            // Body follows the head pitch slightly; neck and skull keep the head forward.
            this.f_103493_.f_104203_ = this.f_103492_.f_104203_ * 0.2F;
            this.neck.f_104203_ = -0.3F + this.f_103492_.f_104203_ * 0.3F;
            this.skull.f_104203_ = 0.3F + this.f_103492_.f_104203_ * 0.45F;

            // Slow side-to-side bank sway
            final float bank = Mth.m_14031_(ageInTicks * GLIDE_RATE) * GLIDE_SWAY;
            // The flap amplitude never falls below CRUISE_BEAT. For example, an upward speed of
            // 0.05 gives 0.4, which is held at 0.6, while 0.1 gives 0.8.
            final float amp = Math.max(falling, CRUISE_BEAT);
            final float beat = GLIDE_DIHEDRAL + bank
                    + Mth.m_14089_(ageInTicks * FLAP_SPEED) * FLAP_AMP * amp;
            spread(beat, Mth.m_14089_(ageInTicks * FLAP_SPEED - 0.9F) * 0.25F * amp);

            // Legs: hips follow the body, hind legs and feet trail back
            legsFollow(1.0F);
            // The leg pitch adds the body pitch so the legs keep the same angle relative to the
            // body as it tilts with the head.
            final float flyLeg = 1.45F + this.f_103493_.f_104203_;
            this.f_170852_.f_104203_ = flyLeg;
            this.f_170853_.f_104203_ = flyLeg;
            this.rHFoot.f_104203_ = 1.4F;
            this.lHFoot.f_104203_ = 1.4F;

            // Tail follows the body in flight (rides the body's tilt with no extra raise)
            this.tail.f_104203_ = 0.0F;
        }

        // Attack swing (mouth bite)
        if (this.f_102608_ > 0.0F) {
            // This is sin(progress * π), so the bite rises to full strength at half progress and
            // returns to zero at the end of the swing.
            final float s = Mth.m_14031_(this.f_102608_ * Mth.f_14285_);
            // These are added after the branch poses so the bite works in every movement mode.
            this.neck.f_104203_ += s * 0.55F;
            this.skull.f_104203_ -= s * 0.2F;
            this.jaw.f_104203_ = s * 0.4F;
        }
    }

    /**
     * Moves the hind-leg hip pivots along with the body's current pitch so the legs stay attached
     * to it. {@code t} blends from the resting hip height (0) to the body-tracking position (1);
     * the hip Z always tracks the body.
     */
    private void legsFollow(float t) {
        // Rotate the resting hip offset by the body's pitch relative to its rest tilt.
        final float a = f_103493_.f_104203_ - BODY_REST;
        // At rest a = 0, so c = 1 and s = 0. That gives hipY = 11 + 5 = 16, which equals HIP_Y,
        // and hipZ = 2 + 0.5 = 2.5, which matches the hind-leg pivot Z in createBodyLayer. Keep
        // these constants in step with the body and leg pivots, or the legs will detach.
        final float c = Mth.m_14089_(a), s = Mth.m_14031_(a);
        final float hipY = (BODY_Y + HIP_DY * c - HIP_DZ * s);
        final float hipZ = (BODY_Z + HIP_DY * s + HIP_DZ * c);
        // The result is a linear blend. t = 0 keeps HIP_Y, t = 1 uses the rotated height, and
        // values in between mix the two.
        f_170852_.f_104201_ = HIP_Y + (hipY - HIP_Y) * t;
        f_170853_.f_104201_ = HIP_Y + (hipY - HIP_Y) * t;
        // Z is not blended by t, so the hips always track the body along Z.
        f_170852_.f_104202_ = hipZ;
        f_170853_.f_104202_ = hipZ;
    }

    /**
     * Spreads both wings sideways from the raised shoulder pivots: {@code beat} raises the wings,
     * {@code sweep} bends the outer segments (the hands by half as much), and the primaries fan out
     * in even steps. The left wing mirrors the right.
     */
    private void spread(float beat, float sweep) {
        // Every transform the wings use is written here instead of being added to, so the result
        // does not depend on what ran earlier in the frame, apart from the default pivots.
        wingR.f_104201_ = WING_FLY_Y;
        wingL.f_104201_ = WING_FLY_Y;
        wingR.f_104200_ = -WING_FLY_X;
        wingL.f_104200_ = WING_FLY_X;
        wingR.f_104203_ = 0.0F;
        wingR.f_104204_ = 0.04F; // slight chord tilt, mirrored on the left wing
        // The left wing takes the negated roll so both wings rise together instead of rolling the
        // same way.
        wingR.f_104205_ = beat;

        wingL.f_104203_ = 0.0F;
        wingL.f_104204_ = -0.04F;
        wingL.f_104205_ = -beat;

        // Outer wing segments bend with sweep.
        wingR2.f_104205_ = sweep;
        wingL2.f_104205_ = -sweep;

        // Hands bend half as much.
        wingRHand.f_104205_ = sweep * 0.5f;
        wingLHand.f_104205_ = -sweep * 0.5f;

        // Primaries fan out in steps of PRIM_SWEEP, mirrored on the left wing.
        wingRP0.f_104204_ = 0.0F;
        // These literals are 1, 2, 3 and 4 times PRIM_SWEEP (0.01047). If PRIM_SWEEP changes,
        // change them to match.
        wingRP1.f_104204_ = 0.01047F;
        wingRP2.f_104204_ = 0.02094F;
        wingRP3.f_104204_ = 0.03141F;
        wingRP4.f_104204_ = 0.04188F;
        wingLP0.f_104204_ = 0.0F;
        wingLP1.f_104204_ = -0.01047F;
        wingLP2.f_104204_ = -0.02094F;
        wingLP3.f_104204_ = -0.03141F;
        wingLP4.f_104204_ = -0.04188F;
    }

    /**
     * Blends the current pose toward the dive pose by {@code amount} (0..1): body nose-down, neck
     * and jaw set, wings swept back with the outer segments bent, hind legs trailing. Called from
     * {@link #m_7695_} after {@link #m_6973_} has set up the pose the dive blends from.
     */
    public void setDive(float amount) {
        // Inputs outside 0..1 are clamped. Zero or a negative value leaves the setup pose
        // untouched.
        final float w = Mth.m_14036_(amount, 0.0F, 1.0F);
        if (w <= 0.0F) return;

        // Body pitches nose-down, following the head pitch.
        this.f_103493_.f_104203_ = Mth.m_14179_(w, this.f_103493_.f_104203_,
                DIVE_PITCH + Mth.m_14036_(this.f_103492_.f_104203_, -0.6F, 1.2F));

        // Neck folds down along the body line, jaw wide.
        this.neck.f_104203_ = Mth.m_14179_(w, this.neck.f_104203_, DIVE_NECK);
        this.skull.f_104203_ = Mth.m_14179_(w, this.skull.f_104203_, 0.0f);
        this.jaw.f_104203_ = Mth.m_14179_(w, this.jaw.f_104203_, DIVE_JAW);

        // Wings keep the raised shoulder points and swing back, slightly lifted.
        this.wingR.f_104201_ = Mth.m_14179_(w, this.wingR.f_104201_, WING_FLY_Y);
        this.wingL.f_104201_ = Mth.m_14179_(w, this.wingL.f_104201_, WING_FLY_Y);
        this.wingR.f_104200_ = Mth.m_14179_(w, this.wingR.f_104200_, -WING_FLY_X);
        this.wingL.f_104200_ = Mth.m_14179_(w, this.wingL.f_104200_, WING_FLY_X);
        this.wingR.f_104203_ = Mth.m_14179_(w, this.wingR.f_104203_, 0.0f);
        // A yaw of ±1 rad swings each wing back along the body, and the left wing uses the
        // opposite sign.
        this.wingR.f_104204_ = Mth.m_14179_(w, this.wingR.f_104204_, 1.0F);
        this.wingR.f_104205_ = Mth.m_14179_(w, this.wingR.f_104205_, DIVE_LIFT);
        this.wingL.f_104203_ = Mth.m_14179_(w, this.wingL.f_104203_, 0.0f);
        this.wingL.f_104204_ = Mth.m_14179_(w, this.wingL.f_104204_, -1.0F);
        this.wingL.f_104205_ = Mth.m_14179_(w, this.wingL.f_104205_, -DIVE_LIFT);
        // Outer segments and hands bend, mirrored on the left wing.
        this.wingR2.f_104205_ = Mth.m_14179_(w, this.wingR2.f_104205_, DIVE_FORE);
        this.wingL2.f_104205_ = Mth.m_14179_(w, this.wingL2.f_104205_, -DIVE_FORE);
        this.wingRHand.f_104205_ = Mth.m_14179_(w, this.wingRHand.f_104205_, DIVE_HAND);
        this.wingLHand.f_104205_ = Mth.m_14179_(w, this.wingLHand.f_104205_, -DIVE_HAND);

        // Hind legs follow the body pivot and trail back against the belly.
        legsFollow(w);
        // The leg angle rides on the dive body pitch so the legs lie back against the belly. With
        // a pitch of 0.45 the target is 1.95 rad.
        final float diveLeg = DIVE_LEG + this.f_103493_.f_104203_;
        this.f_170852_.f_104203_ = Mth.m_14179_(w, this.f_170852_.f_104203_, diveLeg);
        this.f_170853_.f_104203_ = Mth.m_14179_(w, this.f_170853_.f_104203_, diveLeg);
    }

    /** Applies the dive pose when diving, then renders every part. */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer,
                        int light, int overlay, float red, float green, float blue, float alpha) {
        // The dive is applied here, after the animation setup and just before drawing, so nothing
        // in the setup overwrites it. Only weights 1 and 0 are passed, so the dive switches fully
        // on or off.
        setDive(this.diving ? 1.0F : 0.0F);
        this.f_103492_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        this.f_103493_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
    }

    public void m_6002_(HumanoidArm arm, PoseStack stack) {
        // The transforms are applied down the same parent chain as the model, so the held item
        // moves with the body, neck and skull pose of this frame. The arm argument is ignored, so
        // both sides use the same placement.
        this.f_103493_.m_104299_(stack);
        this.neck.m_104299_(stack);
        this.skull.m_104299_(stack);

        // This offset and the two rotations below are applied in the skull's local space after the
        // chain transforms, so any change to the skull pose also moves the item.
        stack.m_85837_(0.0, 0.05, -0.7);
        stack.m_252781_(Axis.f_252403_.m_252977_(90));
        stack.m_252781_(Axis.f_252529_.m_252977_(100 + 160));
    }

    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
