package com.garrezo.inomissing.models.entities;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.Mob;

/** Humanoid model for the Bisu soldier, with a plume, horns, beard, lapels and a held sword as
 *  extra parts. {@link #crumble} and {@link #form} drive the crumble and assembly poses. */
public class BisuSoldierModel<T extends Mob> extends HumanoidModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "bisu_soldier"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/bisu_soldier.png");

    /** Alternate texture for the same model. */
    public static final ResourceLocation SOFT_TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/bisu_soldier_soft.png");

    /** Slight overall scale factor. */
    public static final float SCALE = 1.002f;

    /** Leg x offset from the body centre. */
    private static final float LEG_X = 3.0f;

    // Arm pose constants.
    private static final float HOLD_ARM = -0.30f;   // sword arm pitch
    private static final float SHIELD_ARM = -0.20f; // other arm pitch
    private static final float SHIELD_IN = 0.10f;   // other arm yaw
    private static final float ARM_SWING = 0.35f;   // walking arm-swing scale

    // Offsets applied at full crumble.
    private static final float CR_HEAD = 2.5f;   // head drop
    private static final float CR_ARM  = 1.5f;   // arm spread
    private static final float CR_PLATE = 1.0f;  // lapel drift
    private static final float CR_LEG  = 0.75f;  // leg spread

    /**
     * These lookups run during construction, so the root passed in must contain these child names.
     * That holds for a root baked from createBodyLayer.
     */
    private final ModelPart hPlume = f_102808_.m_171324_("hPlume");
    private final ModelPart hHornR = f_102808_.m_171324_("hHornR");
    private final ModelPart hHornL = f_102808_.m_171324_("hHornL");
    private final ModelPart bBeard = f_102810_.m_171324_("bBeard");
    private final ModelPart bLapR = f_102810_.m_171324_("bLapR");
    private final ModelPart bLapL = f_102810_.m_171324_("bLapL");
    private final ModelPart rSword = f_102811_.m_171324_("rSword");
    /**
     * The guard is a child of the sword, so it follows the sword's tilt with no pose of its own.
     */
    private final ModelPart rGuard = rSword.m_171324_("rGuard");

    /** Crumble amount, 0 = intact ... 1 = fully crumbled; clamped when the pose is set up. */
    public float crumble;
    /** Assembly progress, 0 = not formed ... 1 = fully formed; clamped when the pose is set up. */
    public float form = 1.0f;

    public BisuSoldierModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // This is the vanilla humanoid mesh with no deformation. Its root parts are redefined
        // below under the same names.
        MeshDefinition m = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition r = m.m_171576_();

        // Root part names are the vanilla humanoid ones, which HumanoidModel looks up; the
        // sub-part names are looked up by the fields above.

        // HEAD
        PartDefinition head = r.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(67, 25).m_171488_(-3.5F, -7.0F, -3.5F, 7.0F, 3.625F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(78, 99).m_171488_(-0.625F, -6.5F, -4.25F, 1.25F, 2.0F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(105, 99).m_171488_(-1.125F, -4.75F, -5.25F, 2.25F, 1.5F, 1.375F, new CubeDeformation(0.0F))
                .m_171514_(40, 39).m_171488_(-4.5F, -8.5F, -4.0F, 9.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(31, 68).m_171488_(-3.5F, -10.0F, -3.5F, 7.0F, 1.5F, 7.0F, new CubeDeformation(0.0F))
                // top node
                .m_171514_(0, 104).m_171488_(-0.75F, -11.5F, -0.75F, 1.5F, 1.5F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 77).m_171488_(-3.75F, -6.5F, 3.0F, 7.5F, 6.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(74, 39).m_171488_(-4.75F, 0.625F, -4.625F, 9.5F, 2.125F, 7.125F, new CubeDeformation(0.0F))
                // thin layers widening downward, then narrowing again
                .m_171514_(81, 92).m_171488_(-3.75F, -4.625F, -4.375F, 7.5F, 0.625F, 5.375F, new CubeDeformation(0.0F))
                .m_171514_(60, 85).m_171488_(-4.0F, -4.125F, -4.5F, 8.0F, 0.625F, 5.625F, new CubeDeformation(0.0F))
                .m_171514_(31, 85).m_171488_(-4.25F, -3.625F, -4.625F, 8.5F, 0.625F, 5.875F, new CubeDeformation(0.0F))
                .m_171514_(0, 85).m_171488_(-4.5F, -3.125F, -4.75F, 9.0F, 0.625F, 6.125F, new CubeDeformation(0.0F))
                .m_171514_(34, 77).m_171488_(-4.75F, -2.625F, -4.875F, 9.5F, 0.625F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 77).m_171488_(-5.0F, -2.125F, -5.0F, 10.0F, 0.625F, 6.875F, new CubeDeformation(0.0F))
                .m_171514_(75, 68).m_171488_(-5.25F, -1.625F, -5.125F, 10.5F, 0.625F, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(64, 49).m_171488_(-5.5F, -1.125F, -5.25F, 11.0F, 0.625F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(26, 49).m_171488_(-5.625F, -0.625F, -5.375F, 11.25F, 0.625F, 7.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 59).m_171488_(-5.0F, -0.125F, -5.125F, 10.0F, 0.625F, 7.875F, new CubeDeformation(0.0F))
                .m_171514_(71, 59).m_171488_(-4.5F, 0.375F, -4.875F, 9.0F, 0.5F, 7.75F, new CubeDeformation(0.0F))
                // side pieces, one side then the other
                .m_171514_(83, 77).m_171488_(-4.75F, -6.875F, -2.0F, 1.5F, 3.625F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(14, 49).m_171488_(-5.375F, -6.75F, 1.5F, 1.125F, 8.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(95, 25).m_171488_(-5.75F, -6.625F, -0.875F, 0.75F, 7.875F, 2.875F, new CubeDeformation(0.0F))
                .m_171514_(94, 77).m_171488_(3.25F, -6.875F, -2.0F, 1.5F, 3.625F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(20, 49).m_171488_(4.25F, -6.75F, 1.5F, 1.125F, 8.25F, 1.75F, new CubeDeformation(0.0F))
                .m_171514_(103, 25).m_171488_(5.0F, -6.625F, -0.875F, 0.75F, 7.875F, 2.875F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Plume on top of the head.
        head.m_171599_("hPlume", CubeListBuilder.m_171558_()
                .m_171514_(29, 25).m_171488_(-1.0F, -4.5F, -2.5F, 2.0F, 4.75F, 6.75F, new CubeDeformation(0.0F))
                .m_171514_(59, 68).m_171488_(-0.75F, -6.5F, -1.5F, 1.5F, 2.25F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(107, 92).m_171488_(-0.5F, -7.5F, 0.0F, 1.0F, 1.25F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -10.75F, 1.0F));
        // Horn pair, each tilted slightly outward.
        head.m_171599_("hHornR", CubeListBuilder.m_171558_()
                .m_171514_(20, 99).m_171488_(-3.25F, -1.0F, -1.0F, 3.25F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(42, 99).m_171488_(-6.25F, -1.5F, -0.75F, 3.25F, 1.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(113, 99).m_171488_(-8.5F, -2.5F, -0.5F, 2.5F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.5F, -7.5F, 0.0F, 0.0F, 0.0F, 0.1745F));
        head.m_171599_("hHornL", CubeListBuilder.m_171558_()
                .m_171514_(31, 99).m_171488_(0.0F, -1.0F, -1.0F, 3.25F, 2.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(52, 99).m_171488_(3.0F, -1.5F, -0.75F, 3.25F, 1.75F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(120, 99).m_171488_(6.0F, -2.5F, -0.5F, 2.5F, 1.75F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.5F, -7.5F, 0.0F, 0.0F, 0.0F, -0.1745F));

        // BODY
        PartDefinition body = r.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(6, 0).m_171488_(-6.0F, -1.0F, -3.5F, 12.0F, 13.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 39).m_171488_(-6.25F, 10.5F, -3.75F, 12.5F, 2.0F, 7.5F, new CubeDeformation(0.0F))
                .m_171514_(118, 92).m_171488_(-2.0F, 9.5F, -4.25F, 4.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 59).m_171488_(-5.5F, 12.0F, -3.25F, 11.0F, 2.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 68).m_171488_(-4.625F, -2.25F, -3.0F, 9.25F, 2.625F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Beard hanging from the front of the body, narrowing downward.
        body.m_171599_("bBeard", CubeListBuilder.m_171558_()
                .m_171514_(8, 99).m_171488_(-2.5F, 0.0F, -1.0F, 5.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(62, 99).m_171488_(-1.5F, 3.0F, -0.9F, 3.0F, 3.0F, 0.8F, new CubeDeformation(0.0F))
                .m_171514_(6, 104).m_171488_(-0.75F, 6.0F, -0.8F, 1.5F, 2.0F, 0.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 2.5F, -3.5F));
        // Lapel flaps on either side of the front.
        body.m_171599_("bLapR", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-2.25F, -1.25F, -4.75F, 3.75F, 17.75F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.5F, 0.0F, 0.0F));
        body.m_171599_("bLapL", CubeListBuilder.m_171558_()
                .m_171514_(54, 0).m_171488_(-1.5F, -1.25F, -4.75F, 3.75F, 17.75F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.5F, 0.0F, 0.0F));

        // RIGHT ARM (-x), holding the sword.
        PartDefinition rightArm = r.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(96, 0).m_171488_(-5.75F, -3.5F, -4.0F, 6.25F, 6.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(64, 0).m_171488_(-6.75F, -3.0F, -3.5F, 1.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(108, 39).m_171488_(-4.5F, 2.5F, -1.75F, 3.5F, 6.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(110, 85).m_171488_(-5.0F, 8.25F, -2.125F, 4.5F, 2.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(48, 92).m_171488_(-4.5F, 10.0F, -1.75F, 3.5F, 3.2F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // This is pitched 90 degrees, so the blade, built along -y, points forward along the arm's
        // swing plane.
        PartDefinition rSword = rightArm.m_171599_("rSword", CubeListBuilder.m_171558_()
                // grip | pommel | blade | tip
                .m_171514_(76, 92).m_171488_(-0.55F, -1.0F, -0.55F, 1.1F, 5.0F, 1.1F, new CubeDeformation(0.0F))
                .m_171514_(70, 99).m_171488_(-0.9F, 4.0F, -0.9F, 1.8F, 1.25F, 1.8F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-0.3F, -24.25F, -1.1F, 0.6F, 22.25F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(83, 99).m_171488_(-0.25F, -26.5F, -0.55F, 0.5F, 2.5F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, 10.5F, 0.0F, 1.5708F, 0.0F, 0.0F));
        // crossguard, child of rSword so both move as one
        rSword.m_171599_("rGuard", CubeListBuilder.m_171558_()
                .m_171514_(88, 85).m_171488_(-2.75F, -0.5F, -2.75F, 5.5F, 1.0F, 5.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 99).m_171488_(-0.75F, -1.0F, -1.25F, 1.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.75F, 0.0F));

        // LEFT ARM (+x)
        r.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 25).m_171488_(-0.5F, -3.5F, -4.0F, 6.25F, 6.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(80, 0).m_171488_(5.75F, -3.0F, -3.5F, 1.0F, 10.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 49).m_171488_(1.0F, 2.5F, -1.75F, 3.5F, 6.0F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 92).m_171488_(0.5F, 8.25F, -2.125F, 4.5F, 2.0F, 4.25F, new CubeDeformation(0.0F))
                .m_171514_(62, 92).m_171488_(1.0F, 10.0F, -1.75F, 3.5F, 3.2F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        // RIGHT LEG (-x)
        r.m_171599_("right_leg", CubeListBuilder.m_171558_()
                // leg shaft | boot | toe
                .m_171514_(47, 25).m_171488_(-1.25F, 0.25F, -1.25F, 2.5F, 8.75F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 92).m_171488_(-1.75F, 8.75F, -2.0F, 3.5F, 3.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(87, 99).m_171488_(-1.5F, 10.0F, -3.25F, 3.0F, 1.75F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.0F, 12.0F, 0.0F));
        // LEFT LEG (+x)
        r.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(57, 25).m_171488_(-1.25F, 0.25F, -1.25F, 2.5F, 8.75F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(33, 92).m_171488_(-1.75F, 8.75F, -2.0F, 3.5F, 3.25F, 3.75F, new CubeDeformation(0.0F))
                .m_171514_(96, 99).m_171488_(-1.5F, 10.0F, -3.25F, 3.0F, 1.75F, 1.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.0F, 12.0F, 0.0F));

        // The hat part is required by HumanoidModel; left empty.
        r.m_171599_("hat", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // This is a 128x128 texture sheet, and every texture offset above must fit within it.
        return LayerDefinition.m_171565_(m, 128, 128);
    }

    @Override
    public void m_6973_(T living, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(living, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        final float PI = (float) Math.PI;
        // Crumble is clamped here, so values outside 0..1 set on the public field cannot overshoot
        // the offsets below.
        float cr = Mth.m_14036_(crumble, 0.0f, 1.0f);
        // Peaks mid-attack: the sword arm keeps the vanilla attack pose there, the held pose otherwise.
        float prone = Mth.m_14031_(PI * Mth.m_14036_(f_102608_, 0.0f, 1.0f));

        // Sword arm: held pose plus walking swing, blended with the attack pose.
        float swing = Mth.m_14089_(limbSwing * 0.6662f + PI) * limbSwingAmount;
        float swordPose = HOLD_ARM;
        // The vanilla attack pitch set by super is weighted by prone, and the held pose plus swing
        // by 1 - prone. With no attack, prone is 0, so the pitch is the held pose plus swing. At
        // the middle of the attack, prone is 1, so the vanilla pose is used alone.
        f_102811_.f_104203_ = f_102811_.f_104203_ * prone + (swing * ARM_SWING + swordPose) * (1f - prone);

        // Other arm: low pose plus walking swing.
        float shieldPose = SHIELD_ARM;
        // This uses the cosine without the +PI offset, so this arm swings opposite to the sword
        // arm.
        f_102812_.f_104203_ = shieldPose + Mth.m_14089_(limbSwing * 0.6662f) * limbSwingAmount * ARM_SWING;

        // Other arm turned slightly inward.
        float shieldIn = SHIELD_IN;
        // The yaw is set absolutely, so any yaw the super call put on this arm is overwritten
        // every frame. mould may still add twist to it later in the same call.
        f_102812_.f_104204_ = shieldIn;

        // Legs spread apart as the soldier crumbles.
        f_102813_.f_104200_ = -LEG_X - CR_LEG * cr;
        f_102814_.f_104200_ = LEG_X + CR_LEG * cr;

        // ── Crumble pose: everything below scales with cr (0 = intact, 1 = fully crumbled).

        // Head sinks, tilts and dips forward; plume and horns splay out.
        f_102808_.f_104201_ -= CR_HEAD * cr;
        f_102808_.f_104205_ = 0.14f * cr;
        f_102808_.f_104203_ -= 0.12f * cr;
        hPlume.f_104205_ = -0.3f * cr;
        // The base roll of ±0.1745 repeats the rest tilt from createBodyLayer. Without it, the
        // horns would snap upright at crumble 0.
        hHornR.f_104205_ = 0.1745f + 0.25f * cr;
        hHornL.f_104205_ = -0.1745f - 0.25f * cr;

        // Arms move outward and roll away from the body.
        f_102811_.f_104200_ -= CR_ARM * cr;
        f_102812_.f_104200_ += CR_ARM * cr;
        f_102811_.f_104205_ += 0.12f * cr;
        f_102812_.f_104205_ -= 0.12f * cr;

        // Lapels drift outward and forward, canting apart.
        bLapR.f_104200_ = -5.5f - 1.0f * cr;
        bLapL.f_104200_ = 5.5f + 1.0f * cr;
        bLapR.f_104202_ = -1.0f * cr;
        bLapL.f_104202_ = -1.0f * cr;
        bLapR.f_104205_ = 0.1f * cr;
        bLapL.f_104205_ = -0.1f * cr;

        // Sword tilts; beard tilts and moves forward.
        rSword.f_104205_ = 0.35f * cr;
        bBeard.f_104205_ = 0.18f * cr;
        // The beard z keeps the -3.5 rest offset from createBodyLayer, then moves a further unit
        // forward at full crumble.
        bBeard.f_104202_ = -3.5f - 1.0f * cr;

        // Assembly: each part forms in turn as form rises from 0 to 1 — legs, body, arms, then head.
        float fm = Mth.m_14036_(form, 0.0f, 1.0f);
        float spread = 1.0f;
        // Head and body z return to their rest offset before moulding.
        f_102808_.f_104202_ = 0.0f;
        f_102810_.f_104202_ = 0.0f;
        // Start offsets stagger the parts: right leg at 0, left leg 0.05, body 0.25, right arm
        // 0.45, left arm 0.50, head 0.65. Dividing by about 0.35 sets each part's window, so the
        // head runs from form 0.65 to 1.0 and every part is fully in place only at form = 1.
        mould(f_102813_, fm / 0.35f, spread, 0.0f);
        mould(f_102814_, (fm - 0.05f) / 0.35f, -spread, 0.0f);
        // The body divides by 0.37, so it ends at form 0.62, just as the arms start. For example,
        // at form 0.40 the body's progress is (0.40 - 0.25) / 0.37 ≈ 0.41.
        mould(f_102810_, (fm - 0.25f) / 0.37f, -spread, 0.0f);
        mould(f_102811_, (fm - 0.45f) / 0.35f, spread, 0.0f);
        mould(f_102812_, (fm - 0.50f) / 0.35f, -spread, 0.0f);
        // Head comes last and starts higher.
        mould(f_102808_, (fm - 0.65f) / 0.35f, spread, 6.0f);
    }

    // Offsets a part toward its unformed state.
    //
    //   pIn    progress of this part, clamped to 0..1 (1 = fully in place).
    //   drift  direction and strength of the yaw twist while unformed.
    //   yLift  extra upward offset while unformed.
    private void mould(ModelPart part, float pIn, float drift, float yLift) {
        // The progress passed in may be negative before a part's window opens or above 1 after it
        // ends. The clamp holds each part at its start or end state outside its window.
        float p = Mth.m_14036_(pIn, 0.0f, 1.0f);
        float e = p * p * (3.0f - 2.0f * p);        // smoothstep: eased in and out
        float inv = 1.0f - e;
        // s = inv^1.5. For example, at inv = 0.25, s = 0.125, so the positional offsets settle
        // before the yaw twist, which scales with plain inv.
        float s = inv * Mth.m_14116_(inv);          // falls off faster than inv near completion

        // At progress 0, e is 0 and the part is hidden. Since e is 0 only when progress is 0, a
        // part shows from its first sliver of progress onward.
        part.f_104207_ = e > 0.0f;                  // hidden until it starts forming
        // The push is proportional to the part's own x, so parts on the centre line (body and head
        // at x = 0) get no outward push. A leg at x = -3 with s = 1 moves to -6.6.
        part.f_104200_ += part.f_104200_ * 1.2f * s;          // pushed outward in x
        // At progress 0 the lift is 5 units, or 11 for the head, since its yLift is 6.
        part.f_104201_ -= (5.0f + yLift) * s;       // raised
        part.f_104202_ += 10.0f * s;               // pushed along z
        // The yaw is added on top of whatever the caller left. drift = ±1 gives up to ±2.4 rad at
        // progress 0, and the sign alternates between neighbouring parts.
        part.f_104204_ += 2.4f * drift * inv;       // twisted in yaw

        // These scale fields are set outright, so a part's scale is fully reset every frame,
        // reaching 1.0 once e = 1.
        part.f_233553_ = 0.55f + 0.45f * e;         // scaled from 0.55 up to full size
        part.f_233554_ = 0.55f + 0.45f * e;
        part.f_233555_ = 0.55f + 0.45f * e;
    }
}
