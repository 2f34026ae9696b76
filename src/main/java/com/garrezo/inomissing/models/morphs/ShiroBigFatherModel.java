/*
 * Builds, poses and draws a morph model with two forms: a scaled-down skin body, and a castle body
 * with ten cannons, a gate door and two treads. createBodyLayer defines the part tree and its
 * boxes, and the constructor caches the named children and groups each cannon's chain of parts.
 * m_6973_ reads the public fields slim, treads, treadScroll, gate and recoil and turns them into
 * positions, scale values and visibility flags on those parts. m_7695_ and renderSkin switch which
 * form is visible around one shared draw of the six root parts. translateToMuzzle walks a cannon's
 * chain on a pose stack using the values left by the last posing call.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Morph model with a skin form, a castle form and a treaded base that grows
 * with {@link #treads} progress. The skin arms exist as a wide / slim pair and
 * swap by {@link #slim}.
 *
 * <p>Cannons 0-4 and 9 sit on the left arm, 5 and 8 on the right arm, 6-7 on
 * the body; each has an entry in {@link #MUZZLE}.
 */
public class ShiroBigFatherModel<T extends LivingEntity> extends HumanoidMorphModel<T>
{
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "shiro_big_father"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/shiro_big_father.png");
    public static final ResourceLocation TEXTURE_MASONRY = new ResourceLocation("inomissing", "textures/models/morphs/shiro_big_father_masonry.png");
    public static final ResourceLocation TEXTURE_MASONRY_SLIM = new ResourceLocation("inomissing", "textures/models/morphs/shiro_big_father_masonry_slim.png");

    /** Downward shift of the upper body at full tread progress. */
    public static final float TREAD_DROP = 0.48F;
    /** Number of cannon barrels; indices and {@link #MUZZLE} entries match. */
    public static final int CANNONS = 10;
    /** Per-cannon muzzle distance (px) along -z from the barrel pivot. */
    public static final float[] MUZZLE = new float[] { 6.5F, 6.5F, 6.5F, 6.0F, 6.0F, 5.5F, 6.0F, 6.0F, 6.0F, 5.5F };

    /**
     * Shared pivot height of the head and body roots, and the base that tread drop is added to in
     * m_6973_. The other heights line up with it: at BODY_SY the 96-unit torso works out to 96 *
     * 0.3 = 28.8, and -17.28 + 28.8 = 11.52, which is LEG_Y and also the tread pivot height under
     * bodyCastle.
     */
    private static final float BODY_Y = -17.28F;
    /**
     * Sideways distance of each shoulder pivot from the body pivot. createBodyLayer places the
     * right arm at -ARM_X and the left at +ARM_X, and m_6973_ uses the same value as the factor
     * for both shoulders when the body turns.
     */
    private static final float ARM_X = 21.3F;
    /**
     * Shoulder pivot height. The skin arm boxes start 16 above their pivot, which is 4.8 at
     * ARM_SY, so the arm top lands at -12.48 - 4.8 = -17.28, level with BODY_Y.
     */
    private static final float ARM_Y = -12.48F;
    private static final float LEG_X = 8.5F;
    /**
     * Leg pivot height at the bottom of the scaled torso (see BODY_Y). m_6973_ adds tread drop to
     * it and subtracts LEG_UP times tread progress.
     */
    private static final float LEG_Y = 11.52F;
    /** How far the legs rise at full tread progress. */
    private static final float LEG_UP = 13.48F;
    /**
     * Skin-box scale factors, written on every pose through scale(): each SXZ value goes to two
     * scale fields and each SY value to the third. For example, the 32-wide, 96-tall leg box
     * becomes 32 * 0.33 = 10.56 wide and 96 * 0.13 = 12.48 tall, which is the y offset of each
     * foot block.
     */
    private static final float HEAD_S = 0.3F;
    private static final float BODY_SXZ = 0.54F;
    private static final float BODY_SY = 0.3F;
    private static final float ARM_SXZ = 0.38F;
    private static final float ARM_SY = 0.3F;
    private static final float LEG_SXZ = 0.33F;
    private static final float LEG_SY = 0.13F;

    /**
     * Limits in degrees for the head angles. m_6973_ clamps the incoming angles to these before
     * converting to radians, so a headPitch of 40 ends up as 25 degrees, about 0.436 rad.
     */
    private static final float HEAD_YAW = 35.0F;
    private static final float HEAD_PITCH = 25.0F;
    /**
     * Multipliers on the swing values that the superclass leaves in f_104203_. The leg factor is
     * also scaled by 1 - tread progress, giving 0.3 with no treads and 0 at full treads.
     */
    private static final float ARM_SWING = 0.6F;
    private static final float LEG_SWING = 0.3F;

    /** Gate door rotation when fully open. */
    private static final float GATE_OPEN = 1.5708F;
    /** Barrel z offset at full {@link #recoil} progress. */
    private static final float RECOIL = 2.5F;
    /**
     * TR_TRAVEL / TR_PITCH = 63.5619 / 4, about 15.89, is the factor that turns treadScroll into
     * band cycles in m_6973_.
     */
    private static final float TR_TRAVEL = 63.5619F;
    private static final float TR_PITCH = 4.0F;

    /** Whether the morph's arms use the slim skin boxes. */
    public boolean slim;
    /** Tread progress, clamped to 0..1 when posing. */
    public float treads;
    /** Accumulated tread scroll; selects the visible tread band. */
    public float treadScroll;
    /** Gate door open progress: 0 = closed, 1 = open. */
    public float gate;
    /** Per-cannon recoil progress: 0 = rest, 1 = fully recoiled. */
    public float[] recoil = new float[CANNONS];

    /**
     * Parts cached once in the constructor. Every pose rescales the skin parts, and every render
     * shows or hides one form, so both forms hang under the same six root pivots and move
     * together.
     */
    private final ModelPart headSkin;
    private final ModelPart headCastle;
    private final ModelPart bodySkin;
    private final ModelPart bodyCastle;
    private final ModelPart gateDoor;
    private final ModelPart cannon6;
    private final ModelPart cannon6Barrel;
    private final ModelPart cannon7;
    private final ModelPart cannon7Barrel;
    /**
     * Each tread holds four band children with the same box. m_6973_ flags only one band per side
     * visible at a time.
     */
    private final ModelPart treadRight;
    private final ModelPart treadRightBand0;
    private final ModelPart treadRightBand1;
    private final ModelPart treadRightBand2;
    private final ModelPart treadRightBand3;
    private final ModelPart treadLeft;
    private final ModelPart treadLeftBand0;
    private final ModelPart treadLeftBand1;
    private final ModelPart treadLeftBand2;
    private final ModelPart treadLeftBand3;
    private final ModelPart rightArmSkin;
    private final ModelPart rightArmSkinSlim;
    private final ModelPart rightArmCastle;
    private final ModelPart cannon5;
    private final ModelPart cannon5Barrel;
    private final ModelPart cannon8;
    private final ModelPart cannon8Barrel;
    private final ModelPart leftArmSkin;
    private final ModelPart leftArmSkinSlim;
    private final ModelPart leftArmCastle;
    private final ModelPart cannon0;
    private final ModelPart cannon0Barrel;
    private final ModelPart cannon1;
    private final ModelPart cannon1Barrel;
    private final ModelPart cannon2;
    private final ModelPart cannon2Barrel;
    private final ModelPart cannon3;
    private final ModelPart cannon3Barrel;
    private final ModelPart cannon4;
    private final ModelPart cannon4Barrel;
    private final ModelPart cannon9;
    private final ModelPart cannon9Barrel;
    private final ModelPart rightLegSkin;
    private final ModelPart rightLegCastle;
    private final ModelPart rightLegFoot;
    private final ModelPart leftLegSkin;
    private final ModelPart leftLegCastle;
    private final ModelPart leftLegFoot;

    /**
     * One row per cannon, indexed like MUZZLE and recoil. Each row lists the root part, the castle
     * part, the cannon holder and the barrel, outermost first, which is the order
     * translateToMuzzle applies them.
     */
    private final ModelPart[][] muzzlePaths;

    /**
     * Every lookup uses a string that createBodyLayer gives under the same parent, so renaming a
     * child in one place needs the same change in the other. The starting parts f_102808_,
     * f_102810_, f_102811_, f_102812_, f_102813_ and f_102814_ are the superclass fields that hold
     * the head, body, arm and leg children named here.
     */
    public ShiroBigFatherModel(ModelPart root)
    {
        super(root);
        this.headSkin = this.f_102808_.m_171324_("headSkin");
        this.headCastle = this.f_102808_.m_171324_("headCastle");
        this.bodySkin = this.f_102810_.m_171324_("bodySkin");
        this.bodyCastle = this.f_102810_.m_171324_("bodyCastle");
        this.gateDoor = this.bodyCastle.m_171324_("gateDoor");

        this.cannon6 = this.bodyCastle.m_171324_("cannon6");
        this.cannon6Barrel = this.cannon6.m_171324_("cannon6Barrel");

        this.cannon7 = this.bodyCastle.m_171324_("cannon7");
        this.cannon7Barrel = this.cannon7.m_171324_("cannon7Barrel");

        this.treadRight = this.bodyCastle.m_171324_("treadRight");
        this.treadRightBand0 = this.treadRight.m_171324_("treadRightBand0");
        this.treadRightBand1 = this.treadRight.m_171324_("treadRightBand1");
        this.treadRightBand2 = this.treadRight.m_171324_("treadRightBand2");
        this.treadRightBand3 = this.treadRight.m_171324_("treadRightBand3");

        this.treadLeft = this.bodyCastle.m_171324_("treadLeft");
        this.treadLeftBand0 = this.treadLeft.m_171324_("treadLeftBand0");
        this.treadLeftBand1 = this.treadLeft.m_171324_("treadLeftBand1");
        this.treadLeftBand2 = this.treadLeft.m_171324_("treadLeftBand2");
        this.treadLeftBand3 = this.treadLeft.m_171324_("treadLeftBand3");

        this.rightArmSkin = this.f_102811_.m_171324_("rightArmSkin");
        this.rightArmSkinSlim = this.f_102811_.m_171324_("rightArmSkinSlim");
        this.rightArmCastle = this.f_102811_.m_171324_("rightArmCastle");
        this.cannon5 = this.rightArmCastle.m_171324_("cannon5");
        this.cannon5Barrel = this.cannon5.m_171324_("cannon5Barrel");
        this.cannon8 = this.rightArmCastle.m_171324_("cannon8");
        this.cannon8Barrel = this.cannon8.m_171324_("cannon8Barrel");

        this.leftArmSkin = this.f_102812_.m_171324_("leftArmSkin");
        this.leftArmSkinSlim = this.f_102812_.m_171324_("leftArmSkinSlim");
        this.leftArmCastle = this.f_102812_.m_171324_("leftArmCastle");
        this.cannon0 = this.leftArmCastle.m_171324_("cannon0");
        this.cannon0Barrel = this.cannon0.m_171324_("cannon0Barrel");
        this.cannon1 = this.leftArmCastle.m_171324_("cannon1");
        this.cannon1Barrel = this.cannon1.m_171324_("cannon1Barrel");
        this.cannon2 = this.leftArmCastle.m_171324_("cannon2");
        this.cannon2Barrel = this.cannon2.m_171324_("cannon2Barrel");
        this.cannon3 = this.leftArmCastle.m_171324_("cannon3");
        this.cannon3Barrel = this.cannon3.m_171324_("cannon3Barrel");
        this.cannon4 = this.leftArmCastle.m_171324_("cannon4");
        this.cannon4Barrel = this.cannon4.m_171324_("cannon4Barrel");
        this.cannon9 = this.leftArmCastle.m_171324_("cannon9");
        this.cannon9Barrel = this.cannon9.m_171324_("cannon9Barrel");

        this.rightLegSkin = this.f_102813_.m_171324_("rightLegSkin");
        this.rightLegCastle = this.f_102813_.m_171324_("rightLegCastle");
        this.rightLegFoot = this.rightLegCastle.m_171324_("rightLegFoot");

        this.leftLegSkin = this.f_102814_.m_171324_("leftLegSkin");
        this.leftLegCastle = this.f_102814_.m_171324_("leftLegCastle");
        this.leftLegFoot = this.leftLegCastle.m_171324_("leftLegFoot");

        // Rows go by cannon index, not by mount, so rows 8 and 9 go back to the right and left
        // arms after body cannons 6 and 7. The barrel comes last, so the muzzle offset starts from
        // the barrel's recoiled position.
        this.muzzlePaths = new ModelPart[][] {
                {this.f_102812_, this.leftArmCastle, this.cannon0, this.cannon0Barrel},
                {this.f_102812_, this.leftArmCastle, this.cannon1, this.cannon1Barrel},
                {this.f_102812_, this.leftArmCastle, this.cannon2, this.cannon2Barrel},
                {this.f_102812_, this.leftArmCastle, this.cannon3, this.cannon3Barrel},
                {this.f_102812_, this.leftArmCastle, this.cannon4, this.cannon4Barrel},
                {this.f_102811_, this.rightArmCastle, this.cannon5, this.cannon5Barrel},
                {this.f_102810_, this.bodyCastle, this.cannon6, this.cannon6Barrel},
                {this.f_102810_, this.bodyCastle, this.cannon7, this.cannon7Barrel},
                {this.f_102811_, this.rightArmCastle, this.cannon8, this.cannon8Barrel},
                {this.f_102812_, this.leftArmCastle, this.cannon9, this.cannon9Barrel}};
    }

    /**
     * Starts from the humanoid mesh, adds the root names head, body, right_arm, left_arm,
     * right_leg, left_leg and hat as empty holders, then hangs skin and castle boxes under them.
     * Skin boxes are modelled at 64-unit size and shrunk at pose time. Castle boxes are modelled
     * near final size, and only the treads among them get a scale call. All texture origins
     * address a 512 by 512 sheet, the size passed on the last line.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head and body share the BODY_Y pivot, so the head turns about the top of the torso box,
        // and m_6973_ moves both by the same drop.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, BODY_Y, 0.0F));

        // Skin-form head: 64^3 cube plus an inflated outer layer.
        head.m_171599_("headSkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-32.0F, -64.0F, -32.0F, 64.0F, 64.0F, 64.0F, new CubeDeformation(0.0F))
                        .m_171514_(256, 0).m_171488_(-32.0F, -64.0F, -32.0F, 64.0F, 64.0F, 64.0F, new CubeDeformation(4.0F, 4.0F, 4.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Castle head: base plate, crenellations and a stacked tower with a flag.
        head.m_171599_("headCastle",
                CubeListBuilder.m_171558_()
                        .m_171514_(299, 47).m_171488_(-12.5F, -22.0F, -12.5F, 25.0F, 5.0F, 25.0F, new CubeDeformation(0.0F))
                        .m_171514_(223, 130).m_171488_(-12.5F, -24.5F, -12.5F, 3.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(235, 130).m_171488_(-12.5F, -24.5F, 9.5F, 3.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(247, 130).m_171488_(9.5F, -24.5F, -12.5F, 3.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(259, 130).m_171488_(9.5F, -24.5F, 9.5F, 3.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(195, 130).m_171488_(-2.0F, -24.5F, -12.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(209, 130).m_171488_(-2.0F, -24.5F, 9.5F, 4.0F, 2.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(167, 130).m_171488_(-12.5F, -24.5F, -2.0F, 3.0F, 2.5F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(181, 130).m_171488_(9.5F, -24.5F, -2.0F, 3.0F, 2.5F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(422, 84).m_171488_(-5.0F, -30.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(154, 114).m_171488_(-5.75F, -31.5F, -5.75F, 11.5F, 1.5F, 11.5F, new CubeDeformation(0.0F))
                        .m_171514_(114, 114).m_171488_(-5.0F, -36.5F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(336, 114).m_171488_(-3.0F, -43.0F, -3.0F, 6.0F, 6.5F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(83, 130).m_171488_(-1.0F, -49.5F, -1.0F, 2.0F, 6.5F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(271, 130).m_171488_(-0.5F, -54.0F, -0.5F, 1.0F, 4.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(323, 130).m_171488_(0.5F, -54.0F, -0.25F, 5.0F, 3.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Everything castle-side on the torso hangs under bodyCastle: gate door, cannons 6 and 7,
        // and both treads. They therefore follow that part's position and flags.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, BODY_Y, 0.0F));

        // Skin-form body: 64x96x32 torso plus an inflated outer layer.
        body.m_171599_("bodySkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 128).m_171488_(-32.0F, 0.0F, -16.0F, 64.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(128, 256).m_171488_(-32.0F, 0.0F, -16.0F, 64.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Castle body: main block, front wall, rear wall, front mounts and two rear towers.
        PartDefinition bodyCastle = body.m_171599_("bodyCastle",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-17.5F, 9.0F, -14.5F, 35.0F, 19.5F, 27.0F, new CubeDeformation(0.0F))
                        .m_171514_(203, 84).m_171488_(-8.5F, 10.0F, -16.5F, 17.0F, 18.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(152, 47).m_171488_(-12.5F, 3.0F, 8.0F, 25.0F, 25.0F, 6.5F, new CubeDeformation(0.0F))
                        .m_171514_(91, 130).m_171488_(-11.0F, 1.5F, -11.5F, 6.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(109, 130).m_171488_(5.0F, 1.5F, -11.5F, 6.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(88, 47).m_171488_(-13.0F, -1.0F, 13.0F, 8.0F, 28.5F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(200, 114).m_171488_(-14.0F, -3.5F, 12.0F, 10.0F, 2.5F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(280, 114).m_171488_(-12.5F, -9.5F, 13.5F, 7.0F, 6.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(59, 130).m_171488_(-10.5F, -16.0F, 15.5F, 3.0F, 6.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(120, 47).m_171488_(5.0F, -1.0F, 13.0F, 8.0F, 28.5F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(240, 114).m_171488_(4.0F, -3.5F, 12.0F, 10.0F, 2.5F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(308, 114).m_171488_(5.5F, -9.5F, 13.5F, 7.0F, 6.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(71, 130).m_171488_(7.5F, -16.0F, 15.5F, 3.0F, 6.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Gate door: hinged at its bottom edge, rotated open by gate progress.
        PartDefinition gateDoor = bodyCastle.m_171599_("gateDoor",
                CubeListBuilder.m_171558_()
                        .m_171514_(90, 114).m_171488_(-5.5F, -15.0F, -0.5F, 11.0F, 15.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 28.0F, -17.0F));

        // Castle-body cannons 6 and 7.
        PartDefinition cannon6 = bodyCastle.m_171599_("cannon6", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-8.0F, 4.0F, -11.0F));
        // The barrel box runs from -6 to +1 on z about the holder pivot, so its front face is 6
        // ahead, the value MUZZLE keeps for cannon 6. m_6973_ moves only this child along z for
        // recoil; the holder keeps its pose.
        cannon6.m_171599_("cannon6Barrel",
                CubeListBuilder.m_171558_().m_171514_(452, 114).m_171488_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirror of cannon 6 at +8 on x, with the same box, so MUZZLE[7] is also 6.0.
        PartDefinition cannon7 = bodyCastle.m_171599_("cannon7", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(8.0F, 4.0F, -11.0F));
        cannon7.m_171599_("cannon7Barrel",
                CubeListBuilder.m_171558_().m_171514_(472, 114).m_171488_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Treads: a plate plus four band variants, one visible per quarter of the
        // scroll cycle.
        PartDefinition treadRight = bodyCastle.m_171599_("treadRight",
                CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-5.5F, -0.5F, -16.5F, 11.0F, 4.0F, 33.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-11.5F, 28.8F, 0.0F));
        // The four bands share one 9 by 9 by 29 box below the plate and differ only in texture
        // origin, at u = 124, 200, 276 and 352, each 76 apart. Switching the visible band changes
        // only which texture region is drawn.
        treadRight.m_171599_("treadRightBand0",
                CubeListBuilder.m_171558_().m_171514_(124, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadRight.m_171599_("treadRightBand1",
                CubeListBuilder.m_171558_().m_171514_(200, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadRight.m_171599_("treadRightBand2",
                CubeListBuilder.m_171558_().m_171514_(276, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadRight.m_171599_("treadRightBand3",
                CubeListBuilder.m_171558_().m_171514_(352, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Mirrors the right tread at +11.5 on x with identical texture origins, so both sides look
        // the same whenever m_6973_ shows the same band index on each.
        PartDefinition treadLeft = bodyCastle.m_171599_("treadLeft",
                CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-5.5F, -0.5F, -16.5F, 11.0F, 4.0F, 33.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(11.5F, 28.8F, 0.0F));
        treadLeft.m_171599_("treadLeftBand0",
                CubeListBuilder.m_171558_().m_171514_(124, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadLeft.m_171599_("treadLeftBand1",
                CubeListBuilder.m_171558_().m_171514_(200, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadLeft.m_171599_("treadLeftBand2",
                CubeListBuilder.m_171558_().m_171514_(276, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        treadLeft.m_171599_("treadLeftBand3",
                CubeListBuilder.m_171558_().m_171514_(352, 0).m_171488_(-4.5F, 3.0F, -14.5F, 9.0F, 9.0F, 29.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right arm: wide and slim skin boxes, each with an inflated outer layer.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-ARM_X, ARM_Y, 0.0F));
        // The wide right arm box spans x -24 to 8 about the shoulder pivot, reaching away from the
        // body.
        rightArm.m_171599_("rightArmSkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(320, 128).m_171488_(-24.0F, -16.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(320, 256).m_171488_(-24.0F, -16.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The slim box keeps the inner edge at 8 and starts at -16, so the 8 units removed come
        // off the outer side. It reuses the wide box's texture origins.
        rightArm.m_171599_("rightArmSkinSlim",
                CubeListBuilder.m_171558_()
                        .m_171514_(320, 128).m_171488_(-16.0F, -16.0F, -16.0F, 24.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(320, 256).m_171488_(-16.0F, -16.0F, -16.0F, 24.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Castle right arm: shoulder tower with spire, lower block and side studs.
        PartDefinition rightArmCastle = rightArm.m_171599_("rightArmCastle",
                CubeListBuilder.m_171558_()
                        .m_171514_(59, 84).m_171488_(-12.0F, -18.0F, -6.5F, 13.0F, 12.5F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 114).m_171488_(-12.75F, -19.5F, -7.25F, 14.5F, 1.5F, 14.5F, new CubeDeformation(0.0F))
                        .m_171514_(372, 84).m_171488_(-11.75F, -26.0F, -6.25F, 12.5F, 6.5F, 12.5F, new CubeDeformation(0.0F))
                        .m_171514_(58, 114).m_171488_(-9.5F, -33.5F, -4.0F, 8.0F, 7.5F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(444, 114).m_171488_(-6.5F, -42.0F, -1.0F, 2.0F, 8.5F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 84).m_171488_(-11.25F, 12.0F, -7.25F, 15.0F, 15.5F, 14.5F, new CubeDeformation(0.0F))
                        .m_171514_(127, 130).m_171488_(-12.75F, 13.5F, -6.5F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(137, 130).m_171488_(-12.75F, 13.5F, 3.0F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(147, 130).m_171488_(-12.75F, 21.5F, -6.5F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(157, 130).m_171488_(-12.75F, 21.5F, 3.0F, 1.5F, 4.0F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right-arm cannon 5: forward-facing barrel on the shoulder tower.
        PartDefinition cannon5 = rightArmCastle.m_171599_("cannon5", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.5F, -11.0F, -7.25F));
        cannon5.m_171599_("cannon5Barrel",
                CubeListBuilder.m_171558_().m_171514_(40, 130).m_171488_(-1.5F, -1.5F, -5.5F, 3.0F, 3.0F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right-arm cannon 8: barrel under the lower block, pitched 90 degrees.
        PartDefinition cannon8 = rightArmCastle.m_171599_("cannon8", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-3.75F, 27.75F, 0.0F, 1.5708F, 0.0F, 0.0F));
        cannon8.m_171599_("cannon8Barrel",
                CubeListBuilder.m_171558_().m_171514_(360, 114).m_171488_(-1.75F, -1.75F, -6.0F, 3.5F, 3.5F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(ARM_X, ARM_Y, 0.0F));
        // Left arm boxes mirror the right: both start at -8, the wide one ends at 24 and the slim
        // one at 16, so the slim box again loses its outer 8.
        leftArm.m_171599_("leftArmSkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(256, 384).m_171488_(-8.0F, -16.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(384, 384).m_171488_(-8.0F, -16.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftArm.m_171599_("leftArmSkinSlim",
                CubeListBuilder.m_171558_()
                        .m_171514_(256, 384).m_171488_(-8.0F, -16.0F, -16.0F, 24.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(384, 384).m_171488_(-8.0F, -16.0F, -16.0F, 24.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftArmCastle = leftArm.m_171599_("leftArmCastle",
                CubeListBuilder.m_171558_()
                        .m_171514_(215, 47).m_171488_(-5.5F, -15.0F, -10.5F, 21.0F, 9.5F, 21.0F, new CubeDeformation(0.0F))
                        .m_171514_(111, 84).m_171488_(-6.5F, -16.5F, -11.5F, 23.0F, 1.5F, 23.0F, new CubeDeformation(0.0F))
                        .m_171514_(275, 130).m_171488_(-6.5F, -18.5F, -11.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(287, 130).m_171488_(-6.5F, -18.5F, 8.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(299, 130).m_171488_(13.5F, -18.5F, -11.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(311, 130).m_171488_(13.5F, -18.5F, 8.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(399, 47).m_171488_(-3.62F, 10.0F, -7.5F, 15.0F, 15.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(243, 84).m_171488_(-3.62F, 25.0F, -8.5F, 17.5F, 3.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left-arm cannons 0-2: front row, pitched -10 degrees.
        PartDefinition cannon0 = leftArmCastle.m_171599_("cannon0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.5F, -10.25F, -10.75F, -0.1745F, 0.0F, 0.0F));
        // The 7.5-long barrel puts its front face at -6.5, matching MUZZLE[0]. Cannons 1 and 2 use
        // the same box and pitch, with holders stepped 6.5 apart on x (-1.5, 5, 11.5).
        cannon0.m_171599_("cannon0Barrel",
                CubeListBuilder.m_171558_().m_171514_(381, 114).m_171488_(-1.5F, -1.5F, -6.5F, 3.0F, 3.0F, 7.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cannon1 = leftArmCastle.m_171599_("cannon1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(5.0F, -10.25F, -10.75F, -0.1745F, 0.0F, 0.0F));
        cannon1.m_171599_("cannon1Barrel",
                CubeListBuilder.m_171558_().m_171514_(402, 114).m_171488_(-1.5F, -1.5F, -6.5F, 3.0F, 3.0F, 7.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cannon2 = leftArmCastle.m_171599_("cannon2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(11.5F, -10.25F, -10.75F, -0.1745F, 0.0F, 0.0F));
        cannon2.m_171599_("cannon2Barrel",
                CubeListBuilder.m_171558_().m_171514_(423, 114).m_171488_(-1.5F, -1.5F, -6.5F, 3.0F, 3.0F, 7.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left-arm cannons 3-4: on top of the arm, pitched -55 degrees.
        PartDefinition cannon3 = leftArmCastle.m_171599_("cannon3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.5F, -16.5F, -2.5F, -0.9599F, 0.0F, 0.0F));
        // Front face at -6, matching MUZZLE[3] and MUZZLE[4]. Cannons 3 and 4 share pitch and
        // height and sit at x 1.5 and 8.5.
        cannon3.m_171599_("cannon3Barrel",
                CubeListBuilder.m_171558_().m_171514_(492, 114).m_171488_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition cannon4 = leftArmCastle.m_171599_("cannon4", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(8.5F, -16.5F, -2.5F, -0.9599F, 0.0F, 0.0F));
        cannon4.m_171599_("cannon4Barrel",
                CubeListBuilder.m_171558_().m_171514_(0, 130).m_171488_(-1.5F, -1.5F, -6.0F, 3.0F, 3.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Left-arm cannon 9: barrel under the lower block, pitched 90 degrees.
        PartDefinition cannon9 = leftArmCastle.m_171599_("cannon9", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(4.38F, 28.5F, 0.0F, 1.5708F, 0.0F, 0.0F));
        // Front face at -5.5, matching MUZZLE[9].
        cannon9.m_171599_("cannon9Barrel",
                CubeListBuilder.m_171558_().m_171514_(20, 130).m_171488_(-1.75F, -1.75F, -5.5F, 3.5F, 3.5F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-LEG_X, LEG_Y, 0.0F));
        // The skin leg box hangs from 0 to 96 below the pivot. At LEG_SY that is 12.48 tall, the
        // height where each castle foot is placed.
        rightLeg.m_171599_("rightLegSkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 128).m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 256).m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Castle leg: an empty holder carrying the foot block.
        PartDefinition rightLegCastle = rightLeg.m_171599_("rightLegCastle", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The foot box spans -5.05 to -0.05 above its pivot at 12.48, so it sits just above the
        // bottom of the scaled skin leg. m_6973_ sets its f_104203_ opposite to the leg's on every
        // pose.
        rightLegCastle.m_171599_("rightLegFoot",
                CubeListBuilder.m_171558_().m_171514_(312, 84).m_171488_(-7.5F, -5.05F, -7.5F, 15.0F, 5.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 12.48F, 0.0F));

        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(LEG_X, LEG_Y, 0.0F));
        leftLeg.m_171599_("leftLegSkin",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 384).m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 384).m_171488_(-16.0F, 0.0F, -16.0F, 32.0F, 96.0F, 32.0F, new CubeDeformation(2.0F, 2.0F, 2.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftLegCastle = leftLeg.m_171599_("leftLegCastle", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        leftLegCastle.m_171599_("leftLegFoot",
                CubeListBuilder.m_171558_().m_171514_(312, 84).m_171488_(-7.5F, -5.05F, -7.5F, 15.0F, 5.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 12.48F, 0.0F));

        // The hat root gets no boxes and is not among the parts renderRoots draws.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 512, 512);
    }

    /**
     * Turns the model fields and the incoming angles into part values on every pose. It runs a
     * pivot reset, then the superclass, then overrides the body, head, shoulders and legs, scales
     * and flags the skin parts, grows and steps the treads, and sets the gate and barrels.
     * Everything depends on treads through one clamped value, treadAmount. At treads 0.5, for
     * example: drop is 0.24, the body sits at -17.04, the legs at 11.52 + 0.24 - 6.74 = 5.02, the
     * leg swing factor is 0.15, and the castle legs are hidden, because 0.5 is not below 0.5.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        // Reset first and super second, so every value written below overrides both.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // All tread-driven values below use this clamped copy, so treads of 2 behaves like 1 and
        // -1 like 0.
        float treadAmount = Mth.m_14036_(this.treads, 0.0F, 1.0F);
        float drop = TREAD_DROP * treadAmount;

        // The body root is set in full here, whatever super left: x and z are zero, the height is
        // BODY_Y + drop, and f_104203_ is zero.
        this.f_102810_.f_104200_ = 0.0F;
        this.f_102810_.f_104201_ = BODY_Y + drop;
        this.f_102810_.f_104202_ = 0.0F;
        this.f_102810_.f_104203_ = 0.0F;

        this.f_102808_.f_104200_ = 0.0F;
        this.f_102808_.f_104201_ = BODY_Y + drop;
        this.f_102808_.f_104202_ = 0.0F;
        // netHeadYaw passes through m_14177_, is limited to ±HEAD_YAW and becomes radians.
        // headPitch is limited to ±HEAD_PITCH the same way.
        this.f_102808_.f_104204_ = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -HEAD_YAW, HEAD_YAW) * ((float) Math.PI / 180F);
        this.f_102808_.f_104203_ = Mth.m_14036_(headPitch, -HEAD_PITCH, HEAD_PITCH) * ((float) Math.PI / 180F);

        // Shoulders follow the body yaw.
        float yc = Mth.m_14089_(this.f_102810_.f_104204_);
        float ys = Mth.m_14031_(this.f_102810_.f_104204_);
        // The right shoulder takes (-yc, ys) and the left (yc, -ys), both times ARM_X, so the
        // pivots stay mirrored through the body pivot as the body's f_104204_ changes. Shoulder
        // height uses the same drop as the body.
        this.f_102811_.f_104200_ = -yc * ARM_X;
        this.f_102811_.f_104202_ = ys * ARM_X;
        this.f_102811_.f_104201_ = ARM_Y + drop;
        this.f_102812_.f_104200_ = yc * ARM_X;
        this.f_102812_.f_104202_ = -ys * ARM_X;
        this.f_102812_.f_104201_ = ARM_Y + drop;

        // Scales the value super left in f_104203_, so a swing of 1.0 becomes 0.6. This only works
        // because super ran above.
        this.f_102811_.f_104203_ = this.f_102811_.f_104203_ * ARM_SWING;
        this.f_102812_.f_104203_ = this.f_102812_.f_104203_ * ARM_SWING;

        // Legs rise by LEG_UP and stop swinging as the treads come out.
        this.f_102813_.f_104200_ = -LEG_X;
        // Leg x returns to the creation offsets each pose, and z is zeroed below.
        this.f_102814_.f_104200_ = LEG_X;
        // At full treads this is 11.52 + 0.48 - 13.48 = -1.48. Both legs get the same height, so
        // they rise together.
        this.f_102813_.f_104201_ = LEG_Y + drop - LEG_UP * treadAmount;
        this.f_102814_.f_104201_ = LEG_Y + drop - LEG_UP * treadAmount;
        this.f_102813_.f_104202_ = 0.0F;
        this.f_102814_.f_104202_ = 0.0F;

        // Scales the swing from super by 0.3 and then by 1 - treadAmount. A swing of 1.0 gives 0.3
        // with no treads and 0.15 at half.
        this.f_102813_.f_104203_ = this.f_102813_.f_104203_ * LEG_SWING * (1.0F - treadAmount);
        this.f_102814_.f_104203_ = this.f_102814_.f_104203_ * LEG_SWING * (1.0F - treadAmount);
        // f_104204_ and f_104205_ are zeroed for both legs, leaving only the scaled f_104203_.
        this.f_102813_.f_104204_ = 0.0F;
        this.f_102814_.f_104204_ = 0.0F;
        this.f_102813_.f_104205_ = 0.0F;
        this.f_102814_.f_104205_ = 0.0F;

        // Feet counter-rotate the leg swing so they stay level.
        this.rightLegFoot.f_104203_ = -this.f_102813_.f_104203_;
        // The foot is a child of the castle leg, which is a child of the leg root, so negating the
        // final leg value cancels it for the foot. This must come after the leg values above are
        // final.
        this.leftLegFoot.f_104203_ = -this.f_102814_.f_104203_;

        // Scale is written on every pose after the reset, so these sizes hold whatever earlier
        // calls did.
        scale(this.headSkin, HEAD_S, HEAD_S);
        scale(this.bodySkin, BODY_SXZ, BODY_SY);
        scale(this.rightArmSkin, ARM_SXZ, ARM_SY);
        scale(this.rightArmSkinSlim, ARM_SXZ, ARM_SY);
        scale(this.leftArmSkin, ARM_SXZ, ARM_SY);
        scale(this.leftArmSkinSlim, ARM_SXZ, ARM_SY);
        scale(this.rightLegSkin, LEG_SXZ, LEG_SY);
        scale(this.leftLegSkin, LEG_SXZ, LEG_SY);

        // Wide or slim skin arms; castle legs hide once the treads are half out.
        this.rightArmSkin.f_104207_ = !this.slim;
        // showSkin later recomputes all these flags from raw treads rather than treadAmount. A <
        // 0.5 test gives the same answer either way, since values below 0 and above 1 land on the
        // same side after clamping.
        this.leftArmSkin.f_104207_ = !this.slim;
        this.rightArmSkinSlim.f_104207_ = this.slim;
        this.leftArmSkinSlim.f_104207_ = this.slim;
        this.rightLegCastle.f_104207_ = treadAmount < 0.5F;
        this.leftLegCastle.f_104207_ = treadAmount < 0.5F;

        // Treads show and grow with tread progress.
        this.treadRight.f_104207_ = treadAmount > 0.0F;
        // Treads are hidden at exactly 0 and otherwise scaled evenly by the same amount. At 0.25
        // the plate and bands are a quarter size about the tread pivot.
        this.treadLeft.f_104207_ = treadAmount > 0.0F;
        scaleTread(this.treadRight, treadAmount);
        scaleTread(this.treadLeft, treadAmount);

        // One of the four bands is visible per quarter of the scroll cycle.
        float tc = this.treadScroll * TR_TRAVEL / TR_PITCH;
        // f is tc minus m_14143_(tc), and threshold is f * 4. The tests cut threshold at 1, 2 and
        // 3: below 1 shows band 0, 1 to 2 band 1, 2 to 3 band 2, and 3 or more band 3. A threshold
        // of 2.4 shows band 2. Left and right use identical tests, so both always show the same
        // band.
        float f = tc - Mth.m_14143_(tc);
        float threshold = f * 4.0F;
        this.treadRightBand0.f_104207_ = threshold < 1.0F;
        this.treadRightBand1.f_104207_ = threshold >= 1.0F && threshold < 2.0F;
        this.treadRightBand2.f_104207_ = threshold >= 2.0F && threshold < 3.0F;
        this.treadRightBand3.f_104207_ = threshold >= 3.0F;
        this.treadLeftBand0.f_104207_ = threshold < 1.0F;
        this.treadLeftBand1.f_104207_ = threshold >= 1.0F && threshold < 2.0F;
        this.treadLeftBand2.f_104207_ = threshold >= 2.0F && threshold < 3.0F;
        this.treadLeftBand3.f_104207_ = threshold >= 3.0F;

        // A gate of 0.5 gives 0.7854, half of open. Values outside 0..1 stop at closed or fully
        // open.
        this.gateDoor.f_104203_ = GATE_OPEN * Mth.m_14036_(this.gate, 0.0F, 1.0F);

        // Each barrel slides along z by RECOIL times its clamped recoil: 0.4 gives 1.0, and 1.5
        // stops at 2.5. recoil must hold at least CANNONS entries, since indices 0 to 9 are read
        // on every pose. The barrel is the last part in each muzzle path, so translateToMuzzle
        // includes this shift.
        this.cannon0Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[0], 0.0F, 1.0F);
        this.cannon1Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[1], 0.0F, 1.0F);
        this.cannon2Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[2], 0.0F, 1.0F);
        this.cannon3Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[3], 0.0F, 1.0F);
        this.cannon4Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[4], 0.0F, 1.0F);
        this.cannon5Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[5], 0.0F, 1.0F);
        this.cannon6Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[6], 0.0F, 1.0F);
        this.cannon7Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[7], 0.0F, 1.0F);
        this.cannon8Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[8], 0.0F, 1.0F);
        this.cannon9Barrel.f_104202_ = RECOIL * Mth.m_14036_(this.recoil[9], 0.0F, 1.0F);
    }

    /**
     * Writes xz to f_233553_ and f_233555_ and y to f_233554_, so each skin box stretches width
     * and depth equally and height separately.
     */
    private void scale(ModelPart part, float xz, float y)
    {
        part.f_233553_ = xz;
        part.f_233554_ = y;
        part.f_233555_ = xz;
    }

    /**
     * Writes one factor to all three fields so the tread keeps its proportions. At 0 it has no
     * size, which m_6973_ pairs with hiding it.
     */
    private void scaleTread(ModelPart part, float amount)
    {
        part.f_233553_ = amount;
        part.f_233554_ = amount;
        part.f_233555_ = amount;
    }

    /**
     * Moves the pose stack along the given cannon's part chain and out to its
     * muzzle.
     */
    public void translateToMuzzle(int cannon, PoseStack poseStack)
    {
        // cannon must be 0 to CANNONS - 1, since both muzzlePaths and MUZZLE are indexed by it.
        ModelPart[] path = this.muzzlePaths[cannon];
        for (ModelPart part : path)
        {
            // Applies m_104299_ of each part in row order, outermost first. It reads the parts'
            // current values, so it reflects the last m_6973_ call. The stack is changed in place
            // and not restored here, so a caller that needs the prior state must save it first.
            part.m_104299_(poseStack);
        }
        // Divides the px distance by 16 and moves along -z of the barrel's frame. For cannon 3
        // this is -6.0 / 16 = -0.375.
        poseStack.m_252880_(0.0F, 0.0F, -MUZZLE[cannon] / 16.0F);
    }

    /**
     * Sets both forms' flags from one switch. Skin parts show when skin is true, with the arm pair
     * chosen by slim. Castle parts show when it is false, and the castle legs also need treads
     * below 0.5. It overrides the arm and leg flags m_6973_ set, so the showSkin call just before
     * renderRoots decides what gets drawn.
     */
    private void showSkin(boolean skin)
    {
        this.headSkin.f_104207_ = skin;
        this.bodySkin.f_104207_ = skin;
        this.rightArmSkin.f_104207_ = skin && !this.slim;
        this.leftArmSkin.f_104207_ = skin && !this.slim;
        this.rightArmSkinSlim.f_104207_ = skin && this.slim;
        this.leftArmSkinSlim.f_104207_ = skin && this.slim;
        this.rightLegSkin.f_104207_ = skin;
        this.leftLegSkin.f_104207_ = skin;
        this.headCastle.f_104207_ = !skin;
        this.bodyCastle.f_104207_ = !skin;
        this.rightArmCastle.f_104207_ = !skin;
        this.leftArmCastle.f_104207_ = !skin;
        this.rightLegCastle.f_104207_ = !skin && this.treads < 0.5F;
        this.leftLegCastle.f_104207_ = !skin && this.treads < 0.5F;
    }

    /**
     * Draws the six roots in a fixed order with the same buffer, light, overlay and colour. Each
     * root carries both forms' children, so the flags set beforehand pick the form.
     */
    private void renderRoots(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * Draws only the castle form: showSkin(false) hides the skin parts before the shared draw.
     * Afterwards, showSkin(true) plus the lines below leave both forms flagged visible, with the
     * castle legs again set by treads < 0.5. That is the same end state renderSkin leaves.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        // Draws the castle form, then restores the default visibility.
        showSkin(false);
        renderRoots(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        showSkin(true);
        // showSkin(true) has just hidden the castle parts; these lines turn them back on without
        // touching the skin flags it set.
        this.headCastle.f_104207_ = true;
        this.bodyCastle.f_104207_ = true;
        this.rightArmCastle.f_104207_ = true;
        this.leftArmCastle.f_104207_ = true;
        this.rightLegCastle.f_104207_ = this.treads < 0.5F;
        this.leftLegCastle.f_104207_ = this.treads < 0.5F;
    }

    /** Renders the skin form, then restores the castle parts' visibility. */
    public void renderSkin(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a)
    {
        // showSkin(true) hides every castle part, so only the skin form, with the arm pair chosen
        // by slim, is drawn. The castle flags are then restored the same way as in m_7695_.
        showSkin(true);
        renderRoots(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, a);
        this.headCastle.f_104207_ = true;
        this.bodyCastle.f_104207_ = true;
        this.rightArmCastle.f_104207_ = true;
        this.leftArmCastle.f_104207_ = true;
        this.rightLegCastle.f_104207_ = this.treads < 0.5F;
        this.leftLegCastle.f_104207_ = this.treads < 0.5F;
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float r, float g, float b, float a, HumanoidArm arm, boolean rightSide)
    {
        return true;
    }
}
