/*
 * Builds and animates a two-legged shojo morph whose torso leans forward from the hips and whose
 * long arms are posed by two-bone IK. createBodyLayer defines the part tree, and the constructor
 * looks each part up by the same names. m_6973_ splits the public 0..1 driver fields into phase
 * weights with bump() and smoothStep(). It then sets the root, legs, torso, head and both arm
 * chains in that order, because the shoulder position and the IK need the torso pitch and root
 * offsets worked out first. m_7695_ draws only the shojo subtree; m_6002_ walks the same chain
 * down to the hand, and drawArm re-poses one arm for first person.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.ShojoPose;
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
 * Shojo walking morph: a body leaning forward from the hips on two short legs,
 * with long arms whose hands are placed by a two-bone IK toward planted targets
 * and blended into the ability animation poses.
 *
 * The empty vanilla humanoid parts (head, hat, body, right_arm, left_arm,
 * right_leg, left_leg) are kept so the {@link HumanoidModel} base still works.
 */
public class SaruShojoWalkModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key under which createBodyLayer's definition is registered and baked into the
     * ModelPart passed to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "saru_shojo_walk"), "main");
    /**
     * Texture sized 256x64, matching the size passed to LayerDefinition at the end of
     * createBodyLayer.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/saru_shojo_walk.png");
    public static final float SCALE = 1.6667F;
    // First-person arm scale, set on the arm part each time it is drawn.
    public static final float FP_SCALE = 1.3485F;
    public static final float FP_SLIDE = 6.0F;

    // ---- pose/combat driver fields ----------------------------------------
    public float gorillaFist = 0.0F;
    /**
     * gorillaFist, pounding, grip, fullPower, smash and chestDrum are progress values in 0..1 that
     * m_6973_ never clamps; bump() turns each into overlapping phase weights, so a value past the
     * last edge simply gives 0 for every phase of that driver.
     */
    public float pounding = 0.0F;
    public float grip = 0.0F;
    public float fullPower = 0.0F;
    public float smash = 0.0F;
    public float chestDrum = 0.0F;
    /**
     * leapCrouch and leapAir are clamped to 0..1 and used directly as weights, while leapLand is
     * split by bump and also fades jumpAir out over its first 0.15.
     */
    public float leapCrouch = 0.0F;
    public float leapAir = 0.0F;
    public float leapLand = 0.0F;

    // ---- body constants (hip pivot at origin) -----------------------------
    private static final float LEAN = 0.6283F;   // whole torso bent forward from the hips (36°)
    /**
     * Hip pivot of sBody relative to the shojo root; the legs use the same Y and Z, so leaning the
     * torso never moves the leg joints.
     */
    private static final float HIP_Y = -9.0F;
    private static final float HIP_Z = 3.25F;
    /**
     * Shoulder offset in sBody's frame; ARM_Y and ARM_Z are rotated by the torso pitch to find the
     * shoulder, and ARM_X sets how far each shoulder swings forward or back under torso yaw.
     */
    private static final float ARM_X = 10.375F;
    private static final float ARM_Y = -14.875F;
    private static final float ARM_Z = -1.0F;
    /**
     * UPPER equals gFore's pivot Y and FORE equals gHand's pivot Y, so the IK bone lengths match
     * the built model; LEG equals the foot pivot Y and is the lever used for the ground and crouch
     * offsets.
     */
    private static final float UPPER = 8.375F, FORE = 8.0F, FIST = 5.899F, LEG = 6.5F;
    /**
     * PLANT_Z is the resting Z of both hand targets in root space before gait, pivot and landing
     * shifts are added.
     */
    private static final float K = 1.0748F, PLANT_Z = -8.2369F;
    /**
     * Head offset from the hip, rotated by the torso pitch to place the vanilla head part.
     */
    private static final float HEAD_Y = -17.125F, HEAD_Z = -3.25F;
    /**
     * Open and shut angles for each finger joint; the layer builds every joint at its shut angle,
     * and grip 0 gives the open angle.
     */
    private static final float FING_OPEN = 0.2094F, FING_SHUT = 1.5359F;
    private static final float TIPS_OPEN = 0.2793F, TIPS_SHUT = 1.6755F;
    private static final float THUMB_OPEN = 0.2443F, THUMB_SHUT = 1.4312F;
    private static final float THUMBTIP_OPEN = 0.2094F, THUMBTIP_SHUT = 1.5359F;
    private static final float THUMB_YAW = -0.1047F;
    /**
     * REST_AIM is the upper-arm aim and REST_FLEX the wrist drop of the rest pose, both scaled by
     * 1 - pose so any active ability pose fades them out.
     */
    private static final float REST_AIM = 0.3162F, REST_FLEX = 0.9195F;
    private static final float CD_AIM = 0.05F, CD_FLEX = 1.8F, CD_HIT = 0.3F, CD_IN = 0.7F;
    private static final float GUARD = 8.0F;

    // ---- hierarchy --------------------------------------------------------
    private final ModelPart shojo;
    private final ModelPart sLegL, sFootL, sLegR, sFootR;
    private final ModelPart sBody, sHead;
    private final ModelPart gArmL, gForeL, gHandL, gFingersL, gFingerTipsL, gClawTipsL, gThumbL, gThumbTipL, gThumbClawL;
    private final ModelPart gArmR, gForeR, gHandR, gFingersR, gFingerTipsR, gClawTipsR, gThumbR, gThumbTipR, gThumbClawR;

    /**
     * Every child lookup must use exactly the name given in createBodyLayer, walking down the same
     * parent chain.
     */
    public SaruShojoWalkModel(ModelPart root) {
        super(root);
        this.shojo = root.m_171324_("shojo");
        this.sLegL = this.shojo.m_171324_("sLegL");
        this.sFootL = this.sLegL.m_171324_("sFootL");
        this.sLegR = this.shojo.m_171324_("sLegR");
        this.sFootR = this.sLegR.m_171324_("sFootR");
        this.sBody = this.shojo.m_171324_("sBody");
        this.sHead = this.sBody.m_171324_("sHead");
        this.gArmL = this.sBody.m_171324_("gArmL");
        this.gForeL = this.gArmL.m_171324_("gForeL");
        this.gHandL = this.gForeL.m_171324_("gHandL");
        this.gFingersL = this.gHandL.m_171324_("gFingersL");
        this.gFingerTipsL = this.gFingersL.m_171324_("gFingerTipsL");
        this.gClawTipsL = this.gFingerTipsL.m_171324_("gClawTipsL");
        this.gThumbL = this.gHandL.m_171324_("gThumbL");
        this.gThumbTipL = this.gThumbL.m_171324_("gThumbTipL");
        this.gThumbClawL = this.gThumbTipL.m_171324_("gThumbClawL");
        this.gArmR = this.sBody.m_171324_("gArmR");
        this.gForeR = this.gArmR.m_171324_("gForeR");
        this.gHandR = this.gForeR.m_171324_("gHandR");
        this.gFingersR = this.gHandR.m_171324_("gFingersR");
        this.gFingerTipsR = this.gFingersR.m_171324_("gFingerTipsR");
        this.gClawTipsR = this.gFingerTipsR.m_171324_("gClawTipsR");
        this.gThumbR = this.gHandR.m_171324_("gThumbR");
        this.gThumbTipR = this.gThumbR.m_171324_("gThumbTipR");
        this.gThumbClawR = this.gThumbTipR.m_171324_("gThumbClawR");
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the vanilla humanoid mesh so the base class finds its expected parts, then
        // re-adds them as empty parts below so only the shojo tree has geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Empty vanilla humanoid parts.
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // Root sits at Y 24; m_6973_ rebuilds this same 24 as its base height each frame before
        // adding grippedUp.
        PartDefinition shojo = root.m_171599_("shojo", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The left leg mirrors the right leg's texture; both share the same UV and box size.
        PartDefinition sLegL = shojo.m_171599_("sLegL", CubeListBuilder.m_171558_().m_171514_(182, 0).m_171480_().m_171488_(-2.875F, 0.0F, -2.875F, 5.75F, 7.5F, 5.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(3.875F, -9.0F, 3.25F));
        sLegL.m_171599_("sFootL", CubeListBuilder.m_171558_().m_171514_(228, 11).m_171480_().m_171488_(-2.75F, 0.0F, -5.25F, 5.5F, 2.5F, 8.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 6.5F, 0.0F));

        PartDefinition sLegR = shojo.m_171599_("sLegR", CubeListBuilder.m_171558_().m_171514_(182, 0).m_171488_(-2.875F, 0.0F, -2.875F, 5.75F, 7.5F, 5.75F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.875F, -9.0F, 3.25F));
        sLegR.m_171599_("sFootR", CubeListBuilder.m_171558_().m_171514_(228, 11).m_171488_(-2.75F, 0.0F, -5.25F, 5.5F, 2.5F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.5F, 0.0F));

        // The forward lean is applied at the torso (sBody), not at the root,
        // so the legs keep their joints at the hip.
        PartDefinition sBody = shojo.m_171599_("sBody", CubeListBuilder.m_171558_()
                .m_171514_(79, 0).m_171488_(-6.5F, -7.75F, -4.5F, 13.0F, 9.5F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-7.75F, -17.5F, -5.25F, 15.5F, 11.75F, 10.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, HIP_Y, HIP_Z, LEAN, 0.0F, 0.0F));
        // Head is built with pitch -LEAN, cancelling the torso lean so it starts level; m_6973_
        // keeps this by giving sHead -sPitch.
        sBody.m_171599_("sHead", CubeListBuilder.m_171558_().m_171514_(123, 0).m_171488_(-4.5F, -7.75F, -4.0F, 9.0F, 9.0F, 8.75F, new CubeDeformation(0.0F)).m_171514_(219, 13).m_171488_(-0.75F, -4.25F, -4.75F, 1.5F, 1.5F, 0.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, HIP_Y - 8.125F, HEAD_Z, -LEAN, 0.0F, 0.0F));

        // ---- LEFT arm -----------------------------------------------------
        PartDefinition gArmL = sBody.m_171599_("gArmL", CubeListBuilder.m_171558_().m_171514_(52, 0).m_171480_().m_171488_(-0.5F, -2.25F, -3.375F, 6.75F, 13.25F, 6.75F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(ARM_X - 2.625F, ARM_Y, ARM_Z, -0.3121F, 0.0F, 0.0F));
        // Forearm pivot Y equals UPPER and hand pivot Y equals FORE, the lengths the IK solves
        // with; the built pitches are overwritten each frame.
        PartDefinition gForeL = gArmL.m_171599_("gForeL", CubeListBuilder.m_171558_().m_171514_(159, 0).m_171480_().m_171488_(-2.875F, -2.25F, -2.875F, 5.75F, 10.5F, 5.75F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(228, 0).m_171480_().m_171488_(-3.5F, 6.25F, -3.5F, 7.0F, 3.5F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.625F, UPPER, 0.0F, -0.9195F, 0.0F, 0.0F));
        PartDefinition gHandL = gForeL.m_171599_("gHandL", CubeListBuilder.m_171558_().m_171514_(205, 0).m_171480_().m_171488_(-2.25F, -0.5F, -3.625F, 4.0F, 5.0F, 7.25F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, FORE, 0.0F, 0.6033F, 0.0F, 0.0F));
        PartDefinition gFingersL = gHandL.m_171599_("gFingersL", CubeListBuilder.m_171558_().m_171514_(212, 13).m_171480_().m_171488_(-0.875F, -0.5F, -3.5F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(212, 13).m_171480_().m_171488_(-0.875F, -0.5F, -1.75F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(212, 13).m_171480_().m_171488_(-0.875F, -0.5F, 0.0F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(212, 13).m_171480_().m_171488_(-0.875F, -0.5F, 1.75F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 4.875F, 0.0F, 0.0F, 0.0F, 1.5359F));
        PartDefinition gFingerTipsL = gFingersL.m_171599_("gFingerTipsL", CubeListBuilder.m_171558_().m_171514_(205, 13).m_171480_().m_171488_(-0.875F, -0.5F, -3.375F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(205, 13).m_171480_().m_171488_(-0.875F, -0.5F, -1.625F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(205, 13).m_171480_().m_171488_(-0.875F, -0.5F, 0.125F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(205, 13).m_171480_().m_171488_(-0.875F, -0.5F, 1.875F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 3.75F, 0.0F, 0.0F, 0.0F, 1.6755F));
        gFingerTipsL.m_171599_("gClawTipsL", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.875F, 0.0F, 0.0F, 0.0F, 0.4538F));
        PartDefinition gThumbL = gHandL.m_171599_("gThumbL", CubeListBuilder.m_171558_().m_171514_(182, 14).m_171480_().m_171488_(-0.875F, -0.875F, -2.5F, 1.75F, 1.75F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-0.5F - 0.625F, 1.75F, -3.25F, 1.4312F, -0.1047F, 0.0F));
        PartDefinition gThumbTipL = gThumbL.m_171599_("gThumbTipL", CubeListBuilder.m_171558_().m_171514_(192, 14).m_171480_().m_171488_(-0.75F, -0.75F, -3.25F, 1.5F, 1.5F, 3.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.0F, -2.5F, 1.5359F, 0.0F, 0.0F));
        gThumbTipL.m_171599_("gThumbClawL", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -3.25F, 0.4189F, 0.0F, 0.0F));

        // ---- RIGHT arm ----------------------------------------------------
        PartDefinition gArmR = sBody.m_171599_("gArmR", CubeListBuilder.m_171558_().m_171514_(52, 0).m_171488_(-6.25F, -2.25F, -3.375F, 6.75F, 13.25F, 6.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-ARM_X + 2.625F, ARM_Y, ARM_Z, -0.3121F, 0.0F, 0.0F));
        PartDefinition gForeR = gArmR.m_171599_("gForeR", CubeListBuilder.m_171558_().m_171514_(159, 0).m_171488_(-2.875F, -2.25F, -2.875F, 5.75F, 10.5F, 5.75F, new CubeDeformation(0.0F)).m_171514_(228, 0).m_171488_(-3.5F, 6.25F, -3.5F, 7.0F, 3.5F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.625F, UPPER, 0.0F, -0.9195F, 0.0F, 0.0F));
        PartDefinition gHandR = gForeR.m_171599_("gHandR", CubeListBuilder.m_171558_().m_171514_(205, 0).m_171488_(-1.75F, -0.5F, -3.625F, 4.0F, 5.0F, 7.25F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, FORE, 0.0F, 0.6033F, 0.0F, 0.0F));
        PartDefinition gFingersR = gHandR.m_171599_("gFingersR", CubeListBuilder.m_171558_().m_171514_(212, 13).m_171488_(-0.875F, -0.5F, -3.5F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(212, 13).m_171488_(-0.875F, -0.5F, -1.75F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(212, 13).m_171488_(-0.875F, -0.5F, 0.0F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(212, 13).m_171488_(-0.875F, -0.5F, 1.75F, 1.75F, 4.25F, 1.75F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 4.875F, 0.0F, 0.0F, 0.0F, -1.5359F));
        PartDefinition gFingerTipsR = gFingersR.m_171599_("gFingerTipsR", CubeListBuilder.m_171558_().m_171514_(205, 13).m_171488_(-0.875F, -0.5F, -3.375F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(205, 13).m_171488_(-0.875F, -0.5F, -1.625F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(205, 13).m_171488_(-0.875F, -0.5F, 0.125F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(205, 13).m_171488_(-0.875F, -0.5F, 1.875F, 1.75F, 5.25F, 1.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.75F, 0.0F, 0.0F, 0.0F, -1.6755F));
        gFingerTipsR.m_171599_("gClawTipsR", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 4.875F, 0.0F, 0.0F, 0.0F, -0.4538F));
        PartDefinition gThumbR = gHandR.m_171599_("gThumbR", CubeListBuilder.m_171558_().m_171514_(182, 14).m_171488_(-0.875F, -0.875F, -2.5F, 1.75F, 1.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.5F + 0.625F, 1.75F, -3.25F, 1.4312F, 0.1047F, 0.0F));
        PartDefinition gThumbTipR = gThumbR.m_171599_("gThumbTipR", CubeListBuilder.m_171558_().m_171514_(192, 14).m_171488_(-0.75F, -0.75F, -3.25F, 1.5F, 1.5F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -2.5F, 1.5359F, 0.0F, 0.0F));
        gThumbTipR.m_171599_("gThumbClawR", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, -3.25F, 0.4189F, 0.0F, 0.0F));

        // Texture atlas size, matching TEXTURE.
        return LayerDefinition.m_171565_(mesh, 256, 64);
    }

    @Override
    public void m_6973_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clears pivots before the base pose so offsets written last frame do not pile up.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after the base pose and before any driver field is read below, so whatever it sets
        // on this model is used in this frame's blends.
        ShojoPose.read(this, entityIn);

        // limbSwingAmount is capped at 1 so fast movement never widens the gait beyond its full
        // swing.
        float speed = Math.min(1.0F, limbSwingAmount);
        float legF = Mth.m_14089_(limbSwing * 0.6662F) * speed;    // fore/back gait cycle
        float legS = Mth.m_14031_(limbSwing * 0.6662F) * speed;
        float breath = Mth.m_14031_(ageInTicks * 0.09F);
        // The base model's f_102608_ value drives a short hop: hopUp then hopDn for the left arm
        // pose, and hopJump for its reach.
        float startle = this.f_102608_;

        float hopUp = bump(startle, 0.00F, 0.10F, 0.18F, 0.32F);
        float hopDn = bump(startle, 0.18F, 0.36F, 0.50F, 0.95F);
        float hopJump = bump(startle, 0.00F, 0.08F, 0.80F, 1.00F);

        // At gorillaFist 0.5, revFree = 1 * (1 - smoothStep(0.5, 0.47, 0.556)) = 1 - 0.28 = 0.72
        // and revWind = 0.28 * 1, so the two phases cross-fade and sum to 1; revPunch stays 1 from
        // 0.1 to 0.85 as the reach weight.
        float revFree = bump(this.gorillaFist, 0.00F, 0.30F, 0.470F, 0.556F);
        float revWind = bump(this.gorillaFist, 0.470F, 0.556F, 0.80F, 1.00F);
        float revPunch = bump(this.gorillaFist, 0.00F, 0.10F, 0.85F, 1.00F);

        float smashUp    = bump(this.smash, 0.00F, 0.35F, 0.600F, 0.667F);
        float smashSlam  = bump(this.smash, 0.600F, 0.667F, 0.85F, 1.00F);
        float smashNudge = bump(this.smash, 0.00F, 0.10F, 0.87F, 1.00F);

        // roarBeat hands off to pivotBch across 0.52..0.6, the same window in which roarPunch
        // fades, so the left arm leaves the authored pose as the body pivots.
        float roarBeat = bump(this.pounding, 0.00F, 0.35F, 0.520F, 0.600F);
        float pivotBch = bump(this.pounding, 0.520F, 0.600F, 0.75F, 1.00F);
        float roarPunch= bump(this.pounding, 0.00F, 0.12F, 0.540F, 0.600F);

        // gripSmooth rises over 0.8..0.87 and hands off to gripPunch across 0.885..0.924; gripLoad
        // holds the left arm in its authored pose for almost the whole grip.
        float gripLoad   = bump(this.grip, 0.00F, 0.10F, 0.950F, 1.000F);
        float gripSmooth = bump(this.grip, 0.800F, 0.870F, 0.885F, 0.924F);
        float gripPunch  = bump(this.grip, 0.885F, 0.924F, 0.950F, 1.000F);
        float fullConv   = bump(this.fullPower, 0.10F, 0.50F, 0.750F, 1.000F);

        float drum1 = bump(this.chestDrum, 0.00F, 0.08F, 0.540F, 0.600F);
        // drum2 and drum3 each add two separate beats, staggered in time; drum2 only feeds the
        // left wrist drop and drum3 only the right, so the hands strike in turn while drum1 holds
        // both arms raised.
        float drum2 = bump(this.chestDrum, 0.04F, 0.125F, 0.140F, 0.220F) + bump(this.chestDrum, 0.290F, 0.375F, 0.390F, 0.470F);
        float drum3 = bump(this.chestDrum, 0.165F, 0.250F, 0.265F, 0.345F) + bump(this.chestDrum, 0.415F, 0.500F, 0.515F, 0.580F);
        float lipSmk = bump(this.chestDrum, 0.540F, 0.620F, 0.850F, 1.000F);

        // landing rises over leapLand 0..0.2 and fades over 0.45..1, and adds 0.6 of itself to
        // crouch, so touching down crouches even after leapCrouch has ended.
        float landing = bump(this.leapLand, 0.00F, 0.20F, 0.450F, 1.000F);
        float jumpAir = Mth.m_14036_(this.leapAir, 0.0F, 1.0F) * (1.0F - smoothStep(this.leapLand, 0.0F, 0.15F));
        float crouch = Mth.m_14036_(this.leapCrouch, 0.0F, 1.0F) * (1.0F - Mth.m_14036_(this.leapAir, 0.0F, 1.0F)) + 0.6F * landing;

        // ---- resolved body motion (poses composed over the lean) ----
        float gesture = Mth.m_14036_(0.5F * revFree + 0.5F * revWind + 0.8F * smashUp + 0.5F * smashSlam + 0.7F * roarBeat
                + 0.55F * gripLoad + fullConv + drum1 + lipSmk + 0.30F * hopDn + 0.6F * jumpAir, 0.0F, 1.0F);

        // gesture 0 keeps the full 0.6283 lean; gesture 1 keeps 15% of it, 0.0942 rad, so poses
        // stand the torso up before their own pitch offsets are added.
        float sPitch = LEAN * (1.0F - 0.85F * gesture)
                + 0.012F * breath
                - 0.12F * revFree + 0.22F * revWind
                - 0.20F * smashUp + 0.32F * smashSlam
                - 0.20F * roarBeat + 0.35F * pivotBch
                + 0.10F * gripPunch - 0.15F * fullConv
                - 0.20F * lipSmk
                + 0.30F * crouch + 0.35F * jumpAir + 0.25F * landing;
        // Yaw follows the gait with 0.06 * legF and twists during hops, wind-ups, slams and grip
        // phases; head and arms subtract it again.
        float sYaw = 0.06F * legF
                - 0.20F * hopUp + 0.20F * hopDn
                - 0.30F * revFree + 0.25F * revWind
                - 0.45F * smashUp + 0.35F * smashSlam
                - 0.25F * gripSmooth + 0.20F * gripPunch;

        // Crouch bends both legs back by up to 0.9 rad; the front leg sLegPf drives the left leg
        // and sLegPb the right, in opposite gait phase.
        float crouchBend = 0.9F * crouch;
        float sLegPf = -0.60F * legF - crouchBend + 0.25F * (revWind + smashSlam) - 0.20F * pivotBch + 0.50F * jumpAir;
        float sLegPb =  0.60F * legF - crouchBend - 0.30F * (revWind + smashSlam) + 0.75F * jumpAir;

        // Raise the root so the lower foot stays on the ground as the legs swing.
        float grippedUp = LEG * (1.0F - Math.max(Mth.m_14089_(sLegPf), Mth.m_14089_(sLegPb))) * (1.0F - jumpAir);
        // At crouch 1, crouchBend is 0.9 and crouchShift is 6.5 * sin(0.9) = 5.09, moving the root
        // along Z by the distance the bent legs move the feet.
        float crouchShift = LEG * Mth.m_14031_(crouchBend);

        // ---- apply: root, legs, feet, torso, head, arm chains ----
        shojo.f_104201_ = 24.0F + grippedUp;
        // grippedUp adds LEG * (1 - cos) of the less swung leg; at legF 1 both legs are at ±0.6,
        // giving 6.5 * (1 - 0.8253) = 1.14 on Y, scaled to 0 as jumpAir reaches 1.
        shojo.f_104202_ = crouchShift;
        sLegL.f_104203_ = sLegPf;
        sLegR.f_104203_ = sLegPb;
        // Feet counter-rotate their leg so they stay flat on the ground; in the air they blend to
        // a fixed 0.4 pitch instead.
        sFootL.f_104203_ = -sLegPf * (1.0F - jumpAir) + 0.4F * jumpAir;
        sFootR.f_104203_ = -sLegPb * (1.0F - jumpAir) + 0.4F * jumpAir;
        sBody.f_104203_ = sPitch;
        sBody.f_104204_ = sYaw;
        // -sPitch cancels the torso pitch so the head keeps its own pitch; headPitch is scaled by
        // 0.0122 and the ability terms add their nods on top.
        sHead.f_104203_ = -sPitch + headPitch * 0.0122F + 0.02F * breath - 0.35F * fullConv - 0.50F * lipSmk
                - 0.12F * smashUp + 0.10F * pivotBch - 0.30F * jumpAir;
        // Subtracting sYaw leaves the head facing the look direction whatever the torso twist.
        sHead.f_104204_ = netHeadYaw * 0.0122F - sYaw;

        // Shoulder position in the root's Y/Z plane (shared by both arms).
        float shY = 24.0F + grippedUp + HIP_Y + ARM_Y * Mth.m_14089_(sPitch) - ARM_Z * Mth.m_14031_(sPitch);
        // Rotates the shoulder offset (ARM_Y, ARM_Z) by sPitch about the hip at (HIP_Y, HIP_Z),
        // then adds the root offsets, giving the shoulder's Y and Z in root space for the IK.
        float shZ = crouchShift + HIP_Z + ARM_Y * Mth.m_14031_(sPitch) + ARM_Z * Mth.m_14089_(sPitch);

        // gripL starts shut at grip 0, opens over 0.04..0.09, closes to 0.62 over 0.10..0.13,
        // opens over 0.90..0.924 and shuts fully over 0.93..0.96; at grip 0.5 it is 1 - 1 + 0.62 =
        // 0.62.
        float gripL = 1.0F - smoothStep(grip, 0.04F, 0.09F) + 0.62F * smoothStep(grip, 0.10F, 0.13F)
                - 0.62F * smoothStep(grip, 0.90F, 0.924F) + smoothStep(grip, 0.93F, 0.96F);
        // The right hand is held fully shut at all times.
        float gripR = 1.0F;

        // ---- Left arm ----
        // reachL blends from the IK chain to the authored pose; poseL fades out the rest pose.
        float reachL = Mth.m_14036_(hopJump + revPunch + smashNudge + roarPunch + gripLoad + fullConv + drum1 + lipSmk
                + jumpAir, 0.0F, 1.0F);
        // reachL moves the arm from the IK solution to the authored angles, while poseL only
        // scales the rest-pose terms, so a phase such as revFree can change the aim without
        // leaving the IK.
        float poseL = Mth.m_14036_(hopUp + hopDn + revFree + revWind + smashUp + smashSlam + roarBeat + gripLoad
                + fullConv + drum1 + lipSmk + jumpAir, 0.0F, 1.0F);

        // Authored upper-arm pitch relative to the root; roarBeat's -3.0 and fullConv's -2.6 are
        // the largest swings and raise the arm furthest.
        float uApexL = REST_AIM * (1.0F - poseL) + 0.5F * hopUp - 1.45F * hopDn + 0.9F * revFree - 1.5F * revWind
                + 1.3F * smashUp - 1.55F * smashSlam - 3.0F * roarBeat - 1.45F * gripLoad + 1.0F * gripSmooth
                - 0.2F * gripPunch - 2.6F * fullConv - 0.05F * drum1 - 0.4F * lipSmk - 2.2F * jumpAir;
        // Authored forearm bend used once reachL takes over; drum1 and fullConv give the deepest
        // wrist drops.
        float wrDropL = REST_FLEX * (1.0F - poseL) + 1.5F * hopUp + 1.5F * revFree + 1.9F * smashUp + 0.5F * roarBeat
                + 0.25F * gripLoad + 0.9F * gripSmooth + 1.6F * fullConv + 1.8F * drum1 + 0.3F * drum2
                + 0.8F * lipSmk + 0.4F * jumpAir;

        // Two-bone IK from the shoulder to the planted hand target.
        float handYL = 18.101F - 3.2244F * Math.max(0.0F, legS) - 8.5984F * reachL * (1.0F - reachL);
        // Torso yaw moves the left shoulder by -ARM_X * sin(sYaw) along Z; the right shoulder
        // moves the opposite way.
        float shoulderZL = shZ - ARM_X * Mth.m_14031_(sYaw);
        // The hand target moves with the gait via legF and moves back during pivotBch and landing.
        float handZL = PLANT_Z + 4.8366003F * legF - 6.4488F * pivotBch - 4.2992F * landing;
        // The shoulder-to-hand distance is clamped to 0.385..16.365, just inside what bones of
        // 8.375 and 8.0 can reach, so the triangle below always exists.
        float DlL = Mth.m_14036_(Mth.m_14116_((handYL - shY) * (handYL - shY) + (handZL - shoulderZL) * (handZL - shoulderZL)),
                Math.abs(UPPER - FORE) + 0.01F, UPPER + FORE - 0.01F);
        // Angle of the shoulder-to-hand line measured from +Y toward +Z.
        float ArmDrop = (float) Math.atan2(handZL - shoulderZL, handYL - shY);
        // Law of cosines: cA is the angle at the shoulder and cB the angle at the hand; at
        // distance 12, cA = 150.14 / 201 = 0.747 (EL 0.727) and cB = 137.86 / 192 = 0.718 (FL
        // 0.771).
        float cA_L = (UPPER * UPPER + DlL * DlL - FORE * FORE) / (2 * UPPER * DlL);
        float cB_L = (FORE * FORE + DlL * DlL - UPPER * UPPER) / (2 * FORE * DlL);
        // Cosines are clamped again so rounding never pushes acos outside its domain.
        float EL = (float) Math.acos(Mth.m_14036_(cA_L, -1.0F, 1.0F));
        float FL = (float) Math.acos(Mth.m_14036_(cB_L, -1.0F, 1.0F));
        // The arm is a child of sBody, so the torso pitch is subtracted to turn the root-space
        // angle into a local one.
        float ikArmL = ArmDrop + EL - sPitch;
        // reachL 0 gives the IK angle and reachL 1 gives uApexL in local space; values between
        // blend linearly.
        gArmL.f_104203_ = ikArmL + reachL * (uApexL - sPitch - ikArmL);
        // Without reach the arm's yaw cancels torso yaw so the hand stays planted; drum1 turns it
        // inward.
        gArmL.f_104204_ = 0.7F * drum1 - sYaw * (1.0F - reachL);
        gArmL.f_104205_ = -(0.4F * fullConv + 0.9F * lipSmk + 0.15F * smashUp);
        // The forearm bends back by EL + FL (1.498 in the distance 12 example), blending to
        // -wrDropL as reachL rises.
        gForeL.f_104203_ = -(EL + FL) + reachL * (EL + FL - wrDropL);
        // At reachL 0 the pitches of sBody, gArmL, gForeL and gHandL add to ArmDrop - FL -
        // (ArmDrop - FL) = 0, so the hand stays level with the ground.
        gHandL.f_104203_ = -(ArmDrop - FL) * (1.0F - reachL);
        // Every finger and thumb joint is lerped between its open and shut angle by gripL.
        gFingersL.f_104205_ = FING_OPEN + (FING_SHUT - FING_OPEN) * gripL;
        gFingerTipsL.f_104205_ = TIPS_OPEN + (TIPS_SHUT - TIPS_OPEN) * gripL;
        gThumbL.f_104203_ = THUMB_OPEN + (THUMB_SHUT - THUMB_OPEN) * gripL;
        gThumbL.f_104204_ = THUMB_YAW * gripL;
        gThumbTipL.f_104203_ = THUMBTIP_OPEN + (THUMBTIP_SHUT - THUMBTIP_OPEN) * gripL;

        // ---- Right arm ----
        float reachR = Mth.m_14036_(fullConv + drum1 + lipSmk + jumpAir, 0.0F, 1.0F);
        // poseR uses the same sum as reachR, so the right arm's rest terms fade exactly as it
        // leaves the IK.
        float poseR = Mth.m_14036_(fullConv + drum1 + lipSmk + jumpAir, 0.0F, 1.0F);
        // Same structure as the left arm with fewer phases; only fullConv, drum1, lipSmk and
        // jumpAir pose the right arm.
        float uApexR = REST_AIM * (1.0F - poseR) + 0.3F * fullConv - 0.05F * drum1 - 0.4F * lipSmk - 2.2F * jumpAir;
        float wrDropR = REST_FLEX * (1.0F - poseR) + 0.9F * fullConv + 1.8F * drum1 + 0.3F * drum3 + 0.8F * lipSmk
                + 0.4F * jumpAir;
        // The right hand lifts on the negative half of legS and moves with -legF, half a gait
        // cycle from the left hand.
        float handYR = 18.101F - 3.2244F * Math.max(0.0F, -legS) - 8.5984F * reachR * (1.0F - reachR);
        // Opposite sign to shoulderZL because this shoulder sits on the other side of the torso.
        float shoulderZR = shZ + ARM_X * Mth.m_14031_(sYaw);
        float handZR = PLANT_Z - 4.8366003F * legF - 4.2992F * landing;
        float DlR = Mth.m_14036_(Mth.m_14116_((handYR - shY) * (handYR - shY) + (handZR - shoulderZR) * (handZR - shoulderZR)),
                Math.abs(UPPER - FORE) + 0.01F, UPPER + FORE - 0.01F);
        float ArmDropR = (float) Math.atan2(handZR - shoulderZR, handYR - shY);
        float cA_R = (UPPER * UPPER + DlR * DlR - FORE * FORE) / (2 * UPPER * DlR);
        float cB_R = (FORE * FORE + DlR * DlR - UPPER * UPPER) / (2 * FORE * DlR);
        float ER = (float) Math.acos(Mth.m_14036_(cA_R, -1.0F, 1.0F));
        float FR = (float) Math.acos(Mth.m_14036_(cB_R, -1.0F, 1.0F));
        // Same IK steps as the left arm, solved for the right-hand target.
        float ikArmR = ArmDropR + ER - sPitch;
        // Blends the IK angle to uApexR as reachR rises, in the same way as the left arm.
        gArmR.f_104203_ = ikArmR + reachR * (uApexR - sPitch - ikArmR);
        gArmR.f_104204_ = -(0.7F * drum1) - sYaw * (1.0F - reachR);
        gArmR.f_104205_ = 0.4F * fullConv + 0.9F * lipSmk;
        // Forearm bend as on the left, blending to -wrDropR with reachR.
        gForeR.f_104203_ = -(ER + FR) + reachR * (ER + FR - wrDropR);
        // Keeps the right hand level while reachR is 0, as on the left.
        gHandR.f_104203_ = -(ArmDropR - FR) * (1.0F - reachR);
        // Finger roll and thumb yaw are negated to mirror the left hand; with gripR 1 each joint
        // sits at its shut angle.
        gFingersR.f_104205_ = -(FING_OPEN + (FING_SHUT - FING_OPEN) * gripR);
        gFingerTipsR.f_104205_ = -(TIPS_OPEN + (TIPS_SHUT - TIPS_OPEN) * gripR);
        gThumbR.f_104203_ = THUMB_OPEN + (THUMB_SHUT - THUMB_OPEN) * gripR;
        gThumbR.f_104204_ = -(THUMB_YAW * gripR);
        gThumbTipR.f_104203_ = THUMBTIP_OPEN + (THUMBTIP_SHUT - THUMBTIP_OPEN) * gripR;

        // Keep the vanilla head part on the shojo head.
        f_102808_.f_104200_ = 0.0F;
        // Puts the vanilla head pivot where the shojo head is by rotating (HEAD_Y, HEAD_Z) about
        // the hip by sPitch, using the same root offsets as the shoulders.
        f_102808_.f_104201_ = 24.0F + grippedUp + HIP_Y + HEAD_Y * Mth.m_14089_(sPitch) - HEAD_Z * Mth.m_14031_(sPitch);
        f_102808_.f_104202_ = crouchShift + HIP_Z + HEAD_Y * Mth.m_14031_(sPitch) + HEAD_Z * Mth.m_14089_(sPitch);
        // sHead's pitch is relative to the torso, so adding sPitch gives the head's net pitch.
        f_102808_.f_104203_ = sHead.f_104203_ + sPitch;
        // Uses only the look yaw, without the torso twist that sHead subtracts.
        f_102808_.f_104204_ = netHeadYaw * 0.0122F;
    }

    /** Hermite ease 0..1 between edges. */
    private static float smoothStep(float a, float lo, float hi) {
        // Clamps the position between the edges to 0..1, then eases it with v²(3 - 2v); for a 0.5
        // between 0.47 and 0.556, v is 0.349 and the result 0.28.
        float v = Mth.m_14036_((a - lo) / (hi - lo), 0.0F, 1.0F);
        return v * v * (3.0F - 2.0F * v);
    }

    /** Rises over (lo1→hi1), holds 1, then fades over (lo2→hi2). */
    private static float bump(float a, float lo1, float hi1, float lo2, float hi2) {
        // Multiplies a rising edge by a falling one, so the result is 0 before lo1, 1 from hi1 to
        // lo2 and 0 after hi2; with lo2 below hi1 the peak is less than 1.
        return smoothStep(a, lo1, hi1) * (1.0F - smoothStep(a, lo2, hi2));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the shojo subtree is drawn; the empty vanilla parts add no geometry.
        this.shojo.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack matrixStack) {
        boolean right = arm == HumanoidArm.RIGHT;
        // Applies each part transform from root to hand in hierarchy order; leaving out shojo or
        // sBody would drop the crouch offsets or the lean.
        this.shojo.m_104299_(matrixStack);
        this.sBody.m_104299_(matrixStack);
        (right ? this.gArmR : this.gArmL).m_104299_(matrixStack);
        (right ? this.gForeR : this.gForeL).m_104299_(matrixStack);
        (right ? this.gHandR : this.gHandL).m_104299_(matrixStack);
        // Shifts the held-item point along the hand's own Y after the hand transform.
        matrixStack.m_252880_(0.0F, -0.4453F, 0.0F);
    }

    @Override
    public ModelPart m_5585_() {
        // Returns the vanilla head part, which m_6973_ moves onto the shojo head each frame.
        return this.f_102808_;
    }

    /**
     * Renders one first-person arm, or the matching leg instead when {@code render} is set.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack ps, VertexConsumer vc, int light, int overlay,
                                        float r, float g, float b, float alpha, HumanoidArm side, boolean render) {
        // When render is set the matching leg is drawn instead, and its result is returned.
        if (render) {
            return FirstPersonLimbs.leg(side == HumanoidArm.RIGHT ? sLegR : sLegL, false, side, ps, vc, light, overlay, r, g, b, alpha);
        }
        boolean rightHand = side == HumanoidArm.RIGHT;
        // Places the arm pivot 4 units to the side of the hand, with the sign mirrored for the
        // right, 4 units up, with the fist shut and no forearm bend.
        float s = rightHand ? -4.0F : 4.0F;
        drawArm(side, ps, vc, light, overlay, r, g, b, alpha, s, -4.0F, 1.0F, 0.0F);
        return true;
    }

    /** Draws one shojo arm (gArm→gFore→gHand with fingers and thumb) at the given pivot. */
    public void drawArm(HumanoidArm side, PoseStack ps, VertexConsumer vc, int l, int o, float r, float g, float b, float a,
            float D, float E, float grip, float w) {
        // s mirrors the finger roll and thumb yaw for the right side, as m_6973_ does with its
        // negated right-hand angles.
        boolean rh = side == HumanoidArm.RIGHT;
        float s = rh ? -1.0F : 1.0F;
        ModelPart part = rh ? gArmR : gArmL, fore = rh ? gForeR : gForeL, hand = rh ? gHandR : gHandL;
        ModelPart fingers = rh ? gFingersR : gFingersL, ftip = rh ? gFingerTipsR : gFingerTipsL;
        ModelPart thumb = rh ? gThumbR : gThumbL, ttip = rh ? gThumbTipR : gThumbTipL;

        // The pose is set inside the callback passed to FirstPersonLimbs.render, on the same parts
        // the third-person pose uses.
        FirstPersonLimbs.render(part, () -> {
            // D and E set the arm pivot, and Z is zeroed.
            part.f_104200_ = D;
            part.f_104201_ = E;
            part.f_104202_ = 0.0F;
            float fpScale = FP_SCALE;
            // The arm is scaled by FP_SCALE on all three axes.
            part.f_233553_ = fpScale;
            part.f_233554_ = fpScale;
            part.f_233555_ = fpScale;

            // w bends the forearm; the hand's rotations are zeroed so it lines up with the
            // forearm.
            fore.f_104203_ = -w;
            fore.f_104204_ = 0.0F;
            fore.f_104205_ = 0.0F;

            hand.f_104203_ = 0.0F;
            hand.f_104204_ = 0.0F;
            hand.f_104205_ = 0.0F;

            // Same open and shut angles as the FING, TIPS, THUMB and THUMBTIP constants, written
            // as literals and lerped by the grip argument.
            fingers.f_104205_ = s * (0.2094F + (1.5359F - 0.2094F) * grip);
            ftip.f_104205_ = s * (0.2793F + (1.6755F - 0.2793F) * grip);
            thumb.f_104203_ = 0.2443F + (1.4312F - 0.2443F) * grip;
            thumb.f_104204_ = s * -0.1047F * grip;
            ttip.f_104203_ = 0.2094F + (1.5359F - 0.2094F) * grip;
        }, ps, vc, l, o, r, g, b, a);
    }
}
