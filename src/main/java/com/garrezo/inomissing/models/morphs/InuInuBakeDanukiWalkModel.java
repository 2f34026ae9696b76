/*
 * Builds and animates a small humanoid morph with ears, a hood, a seven-segment tail and a leaf
 * that can sit in the left hand or on the head. createBodyLayer defines the part tree, and the
 * constructor looks those child parts up by the same names. Each setup-animation call rebuilds the
 * pose from the layer pivots and layers on walk, sprint, crouch, idle and tail motion. It then
 * blends in leaf-technique poses driven by five public progress floats. Separate methods draw the
 * six root parts, draw a single enlarged limb for first person, and place held items in the hand.
 */
package com.garrezo.inomissing.models.morphs;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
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

public class InuInuBakeDanukiWalkModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Registered under the "inomissing" namespace with layer "main", and matched to the mesh that
     * createBodyLayer returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "inu_inu_bake_danuki_walk"), "main");

    /**
     * These pivots repeat the literals passed to PartPose in createBodyLayer, so a change in one
     * place must be made in the other or the animated pose will jump away from the built one.
     */
    private static final float HEAD_Y = 17.2F;
    private static final float HEAD_Z = -0.2F;
    private static final float BODY_Y = 17.0F;
    private static final float ARM_X = 2.6F;
    private static final float ARM_Y = 17.9F;
    private static final float LEG_X = 1.3F;
    private static final float LEG_Y = 21.5F;

    // ---- walk tuning ----
    private static final float LEG_AMP = 0.75F;        // limb-swing amplitude damp
    private static final float ARM_AMP = 0.8F;
    private static final float RUN_ARMS = 1.5F;      // how fast the sprint blend ramps up with limb swing
    private static final float BOB = 0.5F;
    private static final float RUN_BOB = 0.9F;      // bounce when sprinting
    private static final float RUN_LEAN = 0.22F;     // forward body lean when running
    private static final float TAIL_SIDE = 0.35F;     // tail resting offset to one side
    private static final float TAIL_SWING = 0.22F;
    private static final float TAIL_RUN_LIFT = 0.45F; // tail kicks up when running
    private static final float EAR_TWITCH = 0.14F;

    // ---- leaf technique poses ----
    private static final float TAIL_FWD_YAW = 0.2F;
    private static final float TAIL_FWD_PITCH = -0.05F;
    private static final float TAIL_FWD_BEND = 1.4F;
    private static final float TAIL_FWD_CURL = 1.5F;
    private static final float LEAF_ARM = 0.6F;
    private static final float LEAF_ARM_IN = -1.1F;
    private static final float THROW_BACK = -3.0F;
    private static final float THROW_OUT = -1.3F;
    private static final float FP_SCALE = 2.6F;      // first-person arm scale
    private static final float ITEM_SCALE = 0.6F;    // held item scale
    private static final float TO_HEAD_OUT = 0.9F;
    private static final float STORM_LIFT = 1.3F;    // tail lift during the storm spin
    private static final float HOP = 3.0F;     // hop height

    // ---- leaf technique progress, each clamped to 0..1 when animating ----
    public float leaf = 0.0F;
    public float disguise = 0.0F;
    public float leafRaise = 0.0F;
    public float leafPress = 0.0F;
    public float storm = 0.0F;

    /**
     * Each lookup must use a name created in createBodyLayer under the same parent; tail1 to
     * tailNib are nested, so each is found through the one before it.
     */
    private final ModelPart earR = f_102808_.m_171324_("earR");
    private final ModelPart earL = f_102808_.m_171324_("earL");
    private final ModelPart leafHead = f_102808_.m_171324_("leafHead");
    private final ModelPart hood = f_102808_.m_171324_("hood");
    private final ModelPart bJacket = f_102810_.m_171324_("bJacket");
    private final ModelPart bShorts = f_102810_.m_171324_("bShorts");
    private final ModelPart tail0 = f_102810_.m_171324_("tail0");
    private final ModelPart tail1 = tail0.m_171324_("tail1");
    private final ModelPart tail2 = tail1.m_171324_("tail2");
    private final ModelPart tail3 = tail2.m_171324_("tail3");
    private final ModelPart tail4 = tail3.m_171324_("tail4");
    private final ModelPart tail5 = tail4.m_171324_("tail5");
    private final ModelPart tailNib = tail5.m_171324_("tailNib");
    // leaf held in the left hand
    private final ModelPart leafHeld = f_102812_.m_171324_("leafHeld");

    public InuInuBakeDanukiWalkModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh and then replaces its head, body, arm and leg
        // entries with the smaller cubes below, keeping the standard part names the humanoid model
        // expects.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(35, 0).m_171488_(-4.5F, -6.1F, -3.6F, 9.0F, 6.1F, 4.2F, new CubeDeformation(0.0F))
                .m_171514_(112, 22).m_171488_(-1.25F, -3.3F, -4.45F, 2.5F, 1.55F, 0.95F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 17.2F, -0.2F));
        head.m_171599_("earR", CubeListBuilder.m_171558_()
                .m_171514_(77, 22).m_171488_(-1.35F, -1.35F, -0.55F, 2.7F, 2.7F, 1.05F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.7F, -6.2F, 0.6F, 0.0F, 0.0F, -0.0061F));
        head.m_171599_("earL", CubeListBuilder.m_171558_()
                .m_171514_(85, 22).m_171488_(-1.35F, -1.35F, -0.55F, 2.7F, 2.7F, 1.05F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.7F, -6.2F, 0.6F, 0.0F, 0.0F, 0.0061F));
        head.m_171599_("leafHead", CubeListBuilder.m_171558_()
                .m_171514_(93, 22).m_171488_(-1.1F, -0.0935F, -1.21F, 2.2F, 0.187F, 2.42F, new CubeDeformation(0.0F))
                .m_171514_(12, 29).m_171488_(-0.55F, -0.0825F, -2.2F, 1.1F, 0.165F, 0.99F, new CubeDeformation(0.0F))
                .m_171514_(17, 29).m_171488_(-0.55F, -0.0715F, 1.21F, 1.1F, 0.143F, 0.99F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.3F, -7.45F, 0.4F, 0.2094F, 0.5236F, 0.0F));
        head.m_171599_("hood", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.1F, -5.0F, -2.3F, 10.2F, 5.6F, 6.9F, new CubeDeformation(0.0F))
                .m_171514_(0, 13).m_171488_(-3.4F, -6.6F, -2.25F, 6.8F, 1.8F, 6.55F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(84, 0).m_171488_(-2.4F, -0.3F, -2.1F, 4.8F, 5.5F, 4.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 17.0F, 0.0F));
        body.m_171599_("bJacket", CubeListBuilder.m_171558_()
                .m_171514_(62, 0).m_171488_(-2.85F, -0.55F, -2.45F, 5.7F, 4.65F, 5.05F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("bShorts", CubeListBuilder.m_171558_()
                .m_171514_(85, 13).m_171488_(-2.6F, 3.9F, -2.3F, 5.2F, 1.8F, 4.65F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tail chain starts pitched 1.287 rad back and yawed 0.35 to one side; each later
        // segment is offset by about the previous segment's height so the pieces stack end to end.
        PartDefinition tail0 = body.m_171599_("tail0", CubeListBuilder.m_171558_()
                .m_171514_(0, 22).m_171488_(-1.9F, 0.0F, -1.9F, 3.8F, 2.52F, 3.8F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 4.0F, 1.2F, 1.287F, 0.35F, 0.0F));
        PartDefinition tail1 = tail0.m_171599_("tail1", CubeListBuilder.m_171558_()
                .m_171514_(47, 13).m_171488_(-2.3F, -0.75F, -2.3F, 4.6F, 3.57F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.3195F, 0.0F, 0.0F));
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                .m_171514_(27, 13).m_171488_(-2.45F, -0.75F, -2.45F, 4.9F, 3.59F, 4.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.8018F, 0.0F, 0.071F, 0.0F, 0.0F));
        PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_()
                .m_171514_(66, 13).m_171488_(-2.35F, -0.75F, -2.35F, 4.7F, 3.27F, 4.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.816F, 0.0F, 0.1771F, 0.0F, 0.0F));
        PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_()
                .m_171514_(105, 13).m_171488_(-2.1F, -0.75F, -2.1F, 4.2F, 2.76F, 4.2F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 2.5F, 0.0F, 0.4303F, 0.0F, 0.0F));
        PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_()
                .m_171514_(16, 22).m_171488_(-1.7F, -0.75F, -1.7F, 3.4F, 2.76F, 3.4F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.9849F, 0.0F, 0.5508F, 0.0F, 0.0F));
        tail5.m_171599_("tailNib", CubeListBuilder.m_171558_()
                .m_171514_(68, 22).m_171488_(-1.1F, -0.7F, -1.1F, 2.2F, 1.0F, 2.2F, new CubeDeformation(0.0F))
                .m_171514_(119, 22).m_171488_(-0.8F, 0.25F, -0.35F, 1.6F, 2.25F, 0.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 1.9925F, 0.0F, -1.25F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(30, 22).m_171488_(-1.15F, 0.05F, -1.15F, 2.3F, 3.95F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-2.6F, 17.9F, 0.0F));
        // The leaf is rotated about -π/2 on x so its flat face points along the arm when the hand
        // is lowered.
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 22).m_171488_(-1.15F, 0.05F, -1.15F, 2.3F, 3.95F, 2.3F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.6F, 17.9F, 0.0F)).m_171599_("leafHeld",
                CubeListBuilder.m_171558_()
                        .m_171514_(103, 22).m_171488_(-1.0F, -0.085F, -1.1F, 2.0F, 0.17F, 2.2F, new CubeDeformation(0.0F))
                        .m_171514_(22, 29).m_171488_(-0.5F, -0.075F, -2.0F, 1.0F, 0.15F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(26, 29).m_171488_(-0.5F, -0.065F, 1.1F, 1.0F, 0.13F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.4F, -1.1F, -1.5708F, 0.0F, 0.0F));
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(50, 22).m_171488_(-1.05F, -0.45F, -1.05F, 2.1F, 2.91F, 1.95F, new CubeDeformation(0.0F))
                .m_171514_(0, 29).m_171488_(-1.12F, 1.75F, -1.55F, 2.24F, 0.75F, 0.65F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.3F, 21.5F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(59, 22).m_171488_(-1.05F, -0.45F, -1.05F, 2.1F, 2.91F, 1.95F, new CubeDeformation(0.0F))
                .m_171514_(6, 29).m_171488_(-1.12F, 1.75F, -1.55F, 2.24F, 0.75F, 0.65F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.3F, 21.5F, 0.0F));
        // The texture sheet is 128 by 32, which every texture offset above must stay within.
        return LayerDefinition.m_171565_(meshdefinition, 128, 32);
    }

    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Pivots are also set again by hand below; the rotations that the superclass call writes
        // afterwards are what the walk code scales.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // 0.6662 is the stride frequency the stock humanoid walk uses, so the bob and tail swing
        // stay in step with the legs.
        float swing = limbSwing * 0.6662F;
        float speed = limbSwingAmount;
        boolean runningMorph = livingEntity.m_20142_();
        boolean sneakyMorph = livingEntity.m_6047_();

        // pivots reset to the layer defaults
        f_102808_.f_104200_ = 0.0F;
        f_102808_.f_104201_ = HEAD_Y;
        f_102808_.f_104202_ = HEAD_Z;
        // The part copied from the head is synced here and again after every later head change.
        f_102809_.m_104315_(f_102808_);
        f_102810_.f_104200_ = 0.0F;
        f_102810_.f_104201_ = BODY_Y;
        f_102810_.f_104202_ = 0.0F;
        f_102810_.f_104203_ = 0.0F;
        f_102811_.f_104200_ = -ARM_X;
        f_102811_.f_104201_ = ARM_Y;
        f_102811_.f_104202_ = 0.0F;
        f_102812_.f_104200_ = ARM_X;
        f_102812_.f_104201_ = ARM_Y;
        f_102812_.f_104202_ = 0.0F;
        f_102813_.f_104200_ = -LEG_X;
        f_102813_.f_104201_ = LEG_Y;
        f_102813_.f_104202_ = 0.0F;
        f_102814_.f_104200_ = LEG_X;
        f_102814_.f_104201_ = LEG_Y;
        f_102814_.f_104202_ = 0.0F;
        // legs swing with reduced amplitude
        f_102813_.f_104203_ *= LEG_AMP;
        f_102814_.f_104203_ *= LEG_AMP;

        // ---- running: sprint blend ramps with limb swing speed ----
        float sprint = 0.0F;
        if (runningMorph) {
            // Sprint blend: at speed 0.4, 0.4 × 1.5 = 0.6; from speed 0.67 upward it caps at 1,
            // and it is always 0 when not sprinting.
            sprint = Math.min(1.0F, speed * RUN_ARMS);
        }
        // Example: sprint 0.6 gives 0.8 + 0.42 = 1.22; it is applied only while f_102608_ is not
        // positive, so an arm swing already in progress keeps its own pitch.
        float swingMul = 0.8F + 0.7F * sprint;   // arm swing amplitude ramps with sprint speed
        if (f_102608_ <= 0.0F) {
            f_102811_.f_104203_ *= swingMul;
            f_102812_.f_104203_ *= swingMul;
        }
        // arms rolled slightly outward
        f_102811_.f_104205_ += 0.12F * 1.0F;
        f_102812_.f_104205_ -= 0.12F * 1.0F;

        // bob always present, stronger when sprinting; idle breathing fades out while moving;
        // sprinting adds a forward lean
        float bob = Math.abs(Mth.m_14089_(swing)) * speed * (BOB + (RUN_BOB - BOB) * sprint);
        // Idle breathing is full at speed 0 and fades linearly to nothing once speed reaches 0.5.
        float runBounce = Mth.m_14031_(ageInTicks * 0.09F) * 0.15F * (1.0F - Math.min(1.0F, speed * 2.0F));
        // At full sprint the body pitches 0.22 rad and the head moves 0.66 forward (0.22 × 3),
        // with the arms moving 0.352, so they stay over the leaning torso.
        float lean = RUN_LEAN * sprint;
        f_102810_.f_104203_ += lean;
        f_102808_.f_104202_ -= lean * 3.0F;
        f_102811_.f_104202_ -= lean * 1.6F;
        f_102812_.f_104202_ -= lean * 1.6F;

        // ---- crouching ----
        if (sneakyMorph) {
            // Crouch offsets are added after the lean, so a sprinting crouch stacks both.
            f_102810_.f_104203_ += 0.3F;
            f_102810_.f_104201_ += 0.8F;
            f_102808_.f_104201_ += 1.3F;
            f_102808_.f_104202_ -= 0.8F;
            f_102811_.f_104201_ += 0.9F;
            f_102812_.f_104201_ += 0.9F;
            f_102811_.f_104202_ -= 0.8F;
            f_102812_.f_104202_ -= 0.8F;
            f_102813_.f_104202_ += 0.6F;
            f_102814_.f_104202_ += 0.6F;
            f_102813_.f_104203_ -= 0.3F;
            f_102814_.f_104203_ -= 0.3F;
        }

        // bob applies to head, torso and arms only
        f_102808_.f_104201_ -= bob + runBounce;
        f_102810_.f_104201_ -= bob + runBounce * 0.5F;
        f_102811_.f_104201_ -= bob + runBounce * 0.5F;
        f_102812_.f_104201_ -= bob + runBounce * 0.5F;
        f_102809_.m_104315_(f_102808_);

        // ears: occasional alternating twitches
        float twitch = Mth.m_14031_(ageInTicks * 0.13F) * Mth.m_14031_(ageInTicks * 0.031F);
        earR.f_104205_ += Math.max(0.0F, twitch) * EAR_TWITCH;
        earL.f_104205_ -= Math.max(0.0F, -twitch) * EAR_TWITCH;
        // tail: yawed to one side with a slow sway; when sprinting it lifts and straightens
        float tailWag = Mth.m_14031_(ageInTicks * 0.07F) * 0.08F;
        // Yaw is assigned, not added: 0.35 rad at rest, shrinking to 0 at full sprint, plus ±0.08
        // sway and a stride swing scaled by speed.
        tail0.f_104204_ = TAIL_SIDE * (1.0F - sprint) + tailWag - Mth.m_14089_(swing) * TAIL_SWING * speed;
        // At full sprint the lift 0.45 minus the 0.22 lean leaves the tail 0.23 rad higher than at
        // rest.
        tail0.f_104203_ += TAIL_RUN_LIFT * sprint - lean;
        // Phase offsets of -1 and -2 on the same 0.07 sine make the sway reach tail5 later than
        // tail3, so it travels down the tail.
        tail3.f_104203_ += Mth.m_14031_(ageInTicks * 0.07F - 1.0F) * 0.05F;
        tail5.f_104203_ += Mth.m_14031_(ageInTicks * 0.07F - 2.0F) * 0.08F
                + Mth.m_14089_(swing * 2.0F) * 0.1F * speed;

        // ---- leaf techniques: each phase is a clamped window over the progress values ----
        float leafT = Mth.m_14036_(leaf, 0.0F, 1.0F);
        float disguiseT = Mth.m_14036_(disguise, 0.0F, 1.0F);
        float raiseT = Mth.m_14036_(leafRaise, 0.0F, 1.0F);
        float pressT = Mth.m_14036_(leafPress, 0.0F, 1.0F);
        float stormT = Mth.m_14036_(storm, 0.0F, 1.0F);
        float leafMax = Math.max(leafT, Math.max(raiseT, pressT));
        // The × 1000 factor is 0 at exactly 0 and reaches 1 by 0.001, so prep is 0 when no
        // technique runs. Example: leaf 0.31 gives 0.31 / 0.62 = 0.5.
        float prep = Math.max(Mth.m_14036_(leafMax / 0.62F, 0.0F, 1.0F) * Mth.m_14036_(leafMax * 1000.0F, 0.0F, 1.0F),
                Mth.m_14036_(disguiseT / 0.45F, 0.0F, 1.0F) * Mth.m_14036_(disguiseT * 1000.0F, 0.0F, 1.0F));
        float lift = Mth.m_14036_(prep / 0.25F, 0.0F, 1.0F);
        // Smoothstep 3x² - 2x³ eases the ramp: lift 0.5 becomes 0.25 × 2 = 0.5, and lift 0.25
        // becomes about 0.16.
        float liftEase = lift * lift * (3.0F - 2.0F * lift);
        // With prep 0.5, the rise is (0.5 - 0.25) / 0.25 = 1 and the fall (0.5 - 0.88) / 0.12
        // clamps to 0, so curl is 1; it drops back to 0 by prep 1.
        float curl = Mth.m_14036_((prep - 0.25F) / 0.25F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((prep - 0.88F) / 0.12F, 0.0F, 1.0F));
        float curlEase = curl * curl * (3.0F - 2.0F * curl);
        float wiggle = Mth.m_14036_((prep - 0.45F) / 0.05F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((prep - 0.85F) / 0.05F, 0.0F, 1.0F));
        // Throw-back ramps up from leaf 0.6 to 0.7 and then hands off to throw-out over 0.7 to
        // 0.73; at leaf 0.65 it is 0.5.
        float throwBack = Mth.m_14036_((leafT - 0.6F) / 0.1F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((leafT - 0.7F) / 0.03F, 0.0F, 1.0F));
        float throwOut = Mth.m_14036_((leafT - 0.7F) / 0.03F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((leafT - 0.8F) / 0.2F, 0.0F, 1.0F));
        // The hold pose fades as any leaf progress passes 0.6 to 0.7, or as the disguise passes
        // 0.45 to 0.52, where the two-handed disguise pose takes over.
        float holdLeaf = liftEase * (1.0F - Mth.m_14036_((leafMax - 0.6F) / 0.1F, 0.0F, 1.0F))
                * (1.0F - Mth.m_14036_((disguiseT - 0.45F) / 0.07F, 0.0F, 1.0F));
        float raise = Mth.m_14036_((raiseT - 0.6F) / 0.1F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((raiseT - 0.85F) / 0.15F, 0.0F, 1.0F));
        float press = Mth.m_14036_((pressT - 0.6F) / 0.1F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((pressT - 0.85F) / 0.15F, 0.0F, 1.0F));
        float stormCrouch = Mth.m_14036_(stormT / 0.15F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((stormT - 0.8F) / 0.04F, 0.0F, 1.0F));
        // Runs 0 to 1 linearly over storm 0.1 to 0.8, giving the spin angle below.
        float spin = Mth.m_14036_((stormT - 0.1F) / 0.7F, 0.0F, 1.0F);
        float spinArms = Mth.m_14036_((stormT - 0.1F) / 0.1F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((stormT - 0.8F) / 0.04F, 0.0F, 1.0F));
        float stormEnd = Mth.m_14036_((stormT - 0.8F) / 0.034F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((stormT - 0.9F) / 0.1F, 0.0F, 1.0F));
        // Sine of 0..π over storm 0.8 to 1.0 makes one arch, peaking at storm 0.9.
        float stormHop = Mth.m_14031_(Mth.m_14036_((stormT - 0.8F) / 0.2F, 0.0F, 1.0F) * 3.1415927F);
        float disguiseArms = Mth.m_14036_((disguiseT - 0.45F) / 0.07F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((disguiseT - 0.6F) / 0.08F, 0.0F, 1.0F));
        float disguiseCrouch = Mth.m_14036_((disguiseT - 0.58F) / 0.12F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((disguiseT - 0.75F) / 0.03F, 0.0F, 1.0F));
        // The × 1000 factor keeps the hop at 0 when disguise is 0, where the sine term alone is
        // already 0.
        float disguiseHop = Mth.m_14031_(Mth.m_14036_((disguiseT - 0.75F) / 0.25F, 0.0F, 1.0F) * 3.1415927F)
                * Mth.m_14036_(disguiseT * 1000.0F, 0.0F, 1.0F);

        // left (leaf) arm blends from the walk pose into the active technique pose
        float leftBlend = Math.max(Math.max(Math.max(holdLeaf, throwBack), Math.max(throwOut, disguiseArms)),
                Math.max(Math.max(raise, press), Math.max(spinArms, stormEnd)));
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1.0F - leftBlend) + holdLeaf * LEAF_ARM + throwBack * THROW_BACK
                + throwOut * THROW_OUT + disguiseArms * -2.6F + raise * -2.9F + press * -0.55F + spinArms * -2.5F
                + stormEnd * -2.6F;
        f_102812_.f_104205_ = f_102812_.f_104205_ * (1.0F - leftBlend) + holdLeaf * LEAF_ARM_IN + disguiseArms * 0.9F
                + press * 0.85F + spinArms * 0.9F + stormEnd * 1.4F;
        // right arm only joins the two-handed poses
        float rightBlend = Math.max(disguiseArms, Math.max(spinArms, stormEnd));
        // With no two-handed phase active, rightBlend is 0 and the right arm keeps its walk pose
        // unchanged.
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1.0F - rightBlend) + disguiseArms * -2.6F + spinArms * -2.5F
                + stormEnd * -2.6F;
        // Roll signs mirror the left arm, so both hands meet toward the middle.
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1.0F - rightBlend) - disguiseArms * 0.9F - spinArms * 0.9F
                - stormEnd * 1.4F;
        f_102808_.f_104203_ = f_102808_.f_104203_ + wiggle * 0.3F + holdLeaf * 0.1F;

        // Visibility windows end where the throw, raise or press take the leaf away; an
        // untriggered technique (progress 0) never shows it.
        leafHeld.f_104207_ = leafT > 0.0F && leafT < 0.7F || disguiseT > 0.0F && disguiseT < 0.52F
                || raiseT > 0.0F && raiseT < 0.7F || pressT > 0.0F && pressT < 0.85F;
        // The head leaf shows from disguise 0.52, the moment the held leaf hides, until 0.75, when
        // the hop starts.
        leafHead.f_104207_ = disguiseT >= 0.52F && disguiseT < 0.75F;

        // tail swings forward and curls while a technique is prepared
        float tailShake = Mth.m_14031_(ageInTicks * 2.2F) * wiggle;
        float forward = Mth.m_14036_((prep - 0.1F) / 0.25F, 0.0F, 1.0F)
                * (1.0F - Mth.m_14036_((prep - 0.9F) / 0.1F, 0.0F, 1.0F));
        float forwardEase = forward * forward * (3.0F - 2.0F * forward);
        // Blends the walk yaw toward 0.2 rad: at forwardEase 1 the walk sway and sprint offset are
        // fully replaced.
        tail0.f_104204_ = tail0.f_104204_ * (1.0F - forwardEase) + forwardEase * (TAIL_FWD_YAW + tailShake * 0.06F);
        tail0.f_104203_ = tail0.f_104203_ + curlEase * TAIL_FWD_PITCH;
        tail1.f_104203_ = tail1.f_104203_ + curlEase * TAIL_FWD_BEND;
        tail2.f_104203_ = tail2.f_104203_ + curlEase * TAIL_FWD_BEND;
        tail3.f_104203_ = tail3.f_104203_ + curlEase * TAIL_FWD_BEND;
        tail4.f_104203_ = tail4.f_104203_ + curlEase * TAIL_FWD_BEND;
        // The yaw curl grows down the chain (0.4, 0.8, 1.2, 1.6 × 1.5), so at full curl tail4 adds
        // 2.4 rad and the tail wraps around.
        tail1.f_104204_ = tail1.f_104204_ + curlEase * TAIL_FWD_CURL * 0.4F;
        tail2.f_104204_ = tail2.f_104204_ + curlEase * TAIL_FWD_CURL * 0.8F;
        tail3.f_104204_ = tail3.f_104204_ + curlEase * TAIL_FWD_CURL * 1.2F;
        tail4.f_104204_ = tail4.f_104204_ + curlEase * TAIL_FWD_CURL * 1.6F;
        tailNib.f_104203_ = tailNib.f_104203_ + Mth.m_14089_(ageInTicks * 2.2F) * 0.25F * wiggle;

        // storm: tail lifts and spins two full turns
        float stormBlend = Math.max(spinArms, stormEnd);
        tail0.f_104203_ = tail0.f_104203_ + stormBlend * STORM_LIFT;
        // 4π per unit of spin makes two full turns over storm 0.1 to 0.8; once spinArms drops at
        // 0.84, stormEnd holds the yaw at 0.35.
        tail0.f_104204_ = tail0.f_104204_ * (1.0F - stormBlend) + spinArms * spin * 4.0F * 3.1415927F + stormEnd * 0.35F;
        tail2.f_104203_ = tail2.f_104203_ + spinArms * 0.25F;
        tail4.f_104203_ = tail4.f_104203_ + spinArms * 0.25F;

        // crouch before and hop after the disguise and storm
        float hop = disguiseCrouch * 1.2F - disguiseHop * HOP + stormCrouch * 1.0F - stormHop * HOP * 0.8F;
        f_102808_.f_104201_ = f_102808_.f_104201_ + hop;
        f_102810_.f_104201_ = f_102810_.f_104201_ + hop;
        f_102811_.f_104201_ = f_102811_.f_104201_ + hop;
        f_102812_.f_104201_ = f_102812_.f_104201_ + hop;
        f_102813_.f_104201_ = f_102813_.f_104201_ + hop;
        f_102814_.f_104201_ = f_102814_.f_104201_ + hop;
        // Legs bend back while crouching and split in opposite directions during the hop (+0.4 and
        // -0.3).
        f_102813_.f_104203_ = f_102813_.f_104203_ - (disguiseCrouch + stormCrouch) * 0.5F
                + (disguiseHop + stormHop) * 0.4F;
        f_102814_.f_104203_ = f_102814_.f_104203_ - (disguiseCrouch + stormCrouch) * 0.5F
                - (disguiseHop + stormHop) * 0.3F;
        f_102808_.f_104203_ = f_102808_.f_104203_ - stormEnd * 0.35F + raise * -0.3F + press * 0.3F;
        // Required because the head pitch and height changed after the last sync.
        f_102809_.m_104315_(f_102808_);
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay,
                        float pRed, float pGreen, float pBlue, float pAlpha) {
        // Only the six root parts are drawn here; the ears, hood, tail, jacket, shorts and leaves
        // render through their parents.
        f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_102813_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        f_102814_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }

    /**
     * Draws one enlarged limb for first person and returns whatever the leg helper returns when a
     * leg is asked for, otherwise true.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean isLeg) {
        if (isLeg) {
            return FirstPersonLimbs.leg(
                    getLeg(arm), false, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        ModelPart part = arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
        // The held-leaf visibility set during posing is saved so the third-person pose is restored
        // after the first-person draw.
        boolean heldVisible = leafHeld.f_104207_;
        FirstPersonLimbs.render(part, () -> {
            // The lambda moves the limb to a fixed first-person pivot and scales it by 2.6 on all
            // three axes.
            part.f_104200_ = arm == HumanoidArm.RIGHT ? -5.0F : 5.0F;
            part.f_104201_ = 2.0F;
            part.f_104202_ = 0.0F;
            part.f_233553_ = FP_SCALE;
            part.f_233554_ = FP_SCALE;
            part.f_233555_ = FP_SCALE;
            // the held leaf stays hidden in first person
            leafHeld.f_104207_ = false;
        }, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        // Restores the saved visibility, because the lambda forces the held leaf off.
        leafHeld.f_104207_ = heldVisible;
        return true;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        // After the standard hand placement, the item is moved by -0.4125 on y and scaled to 0.6
        // to fit the smaller arm.
        super.m_6002_(arm, poseStack);
        poseStack.m_252880_(0.0F, -0.4125F, 0.0F);
        poseStack.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
    }
}
