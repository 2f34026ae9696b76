/*
 * A humanoid morph model that adds ears, teeth, a back plate, an eleven-segment tail, paws, claws
 * and feet to the usual body parts. createBodyLayer builds the mesh. m_6973_ reads six public
 * float fields that callers set, turns each into smoothstep weights, and blends those weights into
 * lean, arm, leg, foot, ear and tail angles. m_7695_ draws the six main parts, then coats the main
 * arm using the entity that m_6973_ stored, so the coating only appears once m_6973_ has run. The
 * two first-person methods draw a single arm scaled by FP_WIDTH and FP_LENGTH, and posePlayer
 * hands the same six values to RisuPose.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.RisuPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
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

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends HumanoidMorphModel, so f_102808_ through f_102814_ are the inherited parts that the
 * extra pieces below hang from.
 */
public class RisuRatatoskrHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * Layer key under which createBodyLayer's definition is registered and later baked into the
     * root handed to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "risu_risu_ratatoskr_heavy"), "main");

    /**
     * Within this class, only renderArmOn reads this texture; m_7695_ draws into whatever buffer
     * it is given.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/risu_risu_ratatoskr_heavy.png");

    /**
     * Same 10.75 offset that createBodyLayer gives hyFootRight and hyFootLeft, so m_6973_ can
     * rebuild the foot offset from it every frame.
     */
    private static final float ANKLE = 10.75f;
    /**
     * Scale written to all three f_23355x_ fields of an arm while it is drawn in first person;
     * renderArmOn sets them back to 1 afterwards.
     */
    private static final float FP_WIDTH = 0.85f;
    private static final float FP_LENGTH = 0.85f;

    /**
     * Animation inputs for m_6973_ and posePlayer; this class only reads them, and m_6973_ passes
     * each through m_14036_ with bounds 0 and 1 before use.
     */
    public float niflheim = 0f;
    public float freezingMist = 0f;
    public float ragnaIzuchi = 0f;
    public float ragnaGoArrow = 0f;
    public float thaw = 0f;
    public float armed = 0f;

    /**
     * Entity currently being drawn, captured at the top of
     * {@link #m_6973_}. It is used by {@link #m_7695_} to coat its main arm.
     */
    private LivingEntity renderedEntity;

    /**
     * These initialisers run after super(root) has filled the inherited parts, so the root must
     * contain every named child; the mesh from createBodyLayer does.
     */
    private final ModelPart hyEarRight = f_102808_.m_171324_("hyEarRight");
    private final ModelPart hyEarInRight = hyEarRight.m_171324_("hyEarInRight");
    private final ModelPart hyEarLeft = f_102808_.m_171324_("hyEarLeft");
    private final ModelPart hyEarInLeft = hyEarLeft.m_171324_("hyEarInLeft");
    private final ModelPart hyTeeth = f_102808_.m_171324_("hyTeeth");
    private final ModelPart hyBack = f_102810_.m_171324_("hyBack");
    /**
     * Each tail segment is a child of the one before it, so angles set in m_6973_ add up along the
     * chain and the tip moves the most.
     */
    private final ModelPart hyTail0 = f_102810_.m_171324_("hyTail0");
    private final ModelPart hyTail1 = hyTail0.m_171324_("hyTail1");
    private final ModelPart hyTail2 = hyTail1.m_171324_("hyTail2");
    private final ModelPart hyTail3 = hyTail2.m_171324_("hyTail3");
    private final ModelPart hyTail4 = hyTail3.m_171324_("hyTail4");
    private final ModelPart hyTail5 = hyTail4.m_171324_("hyTail5");
    private final ModelPart hyTail6 = hyTail5.m_171324_("hyTail6");
    private final ModelPart hyTail7 = hyTail6.m_171324_("hyTail7");
    private final ModelPart hyTail8 = hyTail7.m_171324_("hyTail8");
    private final ModelPart hyTail9 = hyTail8.m_171324_("hyTail9");
    private final ModelPart hyTail10 = hyTail9.m_171324_("hyTail10");
    private final ModelPart hyPawRight = f_102811_.m_171324_("hyPawRight");
    private final ModelPart hyClawRight = hyPawRight.m_171324_("hyClawRight");
    private final ModelPart hyPawLeft = f_102812_.m_171324_("hyPawLeft");
    private final ModelPart hyClawLeft = hyPawLeft.m_171324_("hyClawLeft");
    private final ModelPart hyFootRight = f_102813_.m_171324_("hyFootRight");
    private final ModelPart hyClawFootRight = hyFootRight.m_171324_("hyClawFootRight");
    private final ModelPart hyFootLeft = f_102814_.m_171324_("hyFootLeft");
    private final ModelPart hyClawFootLeft = hyFootLeft.m_171324_("hyClawFootLeft");

    /**
     * Every extra part is looked up by the field initialisers above, so the constructor only hands
     * the root to the superclass.
     */
    public RisuRatatoskrHeavyModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the default humanoid mesh, then adds head and body with no cubes of their own,
     * so they only carry the child parts attached to them.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partRoot = meshDefinition.m_171576_();

        PartDefinition headDef = partRoot.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The left ear reuses the same UV and box with mirroring on, and negates the right ear's x
        // offset, yaw and roll; the empty hyEarIn children only act as pivots.
        headDef.m_171599_("hyEarRight", CubeListBuilder.m_171558_().m_171514_(106, 24).m_171488_(-2.5F, -3.5F, -0.5F, 5.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.75F, -7.4F, 0.6F, 0.0F, 0.3491F, -0.2793F)).m_171599_("hyEarInRight", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        headDef.m_171599_("hyEarLeft", CubeListBuilder.m_171558_().m_171514_(106, 24).m_171480_().m_171488_(-2.5F, -3.5F, -0.5F, 5.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.75F, -7.4F, 0.6F, 0.0F, -0.3491F, 0.2793F)).m_171599_("hyEarInLeft", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        headDef.m_171599_("hyTeeth", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-1.0F, -2.25F, -4.75F, 2.0F, 1.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition bodyDef = partRoot.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        bodyDef.m_171599_("hyBack", CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-3.25F, 1.0F, 1.75F, 6.5F, 10.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The tail root sits low on the back, tilted 1.3734; each later segment is pivoted about
        // 3.3 to 3.47 units along its parent, close to the parent box's height.
        PartDefinition hyTail0Def = bodyDef.m_171599_("hyTail0", CubeListBuilder.m_171558_().m_171514_(50, 24).m_171488_(-2.0F, -1.35F, -1.0F, 4.0F, 5.25F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 10.5F, 1.4F, 1.3734F, 0.0F, 0.0F));
        PartDefinition hyTail1Def = hyTail0Def.m_171599_("hyTail1", CubeListBuilder.m_171558_().m_171514_(18, 24).m_171488_(-2.5F, -0.5F, -1.5F, 5.0F, 4.125F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4616F, 0.0F, 0.5493F, 0.0F, 0.0F));
        PartDefinition hyTail2Def = hyTail1Def.m_171599_("hyTail2", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-3.0F, -0.75F, -1.5F, 6.0F, 4.75F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4102F, 0.0F, 0.5011F, 0.0F, 0.0F));
        PartDefinition hyTail3Def = hyTail2Def.m_171599_("hyTail3", CubeListBuilder.m_171558_().m_171514_(104, 14).m_171488_(-3.5F, -0.25F, -2.0F, 7.0F, 4.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4437F, 0.0F, 0.3875F, 0.0F, 0.0F));
        // This deformation inflates only the third axis, thickening this segment slightly front to
        // back.
        PartDefinition hyTail4Def = hyTail3Def.m_171599_("hyTail4", CubeListBuilder.m_171558_().m_171514_(42, 14).m_171488_(-4.0F, -0.5F, -2.0F, 8.0F, 4.5F, 4.0F, new CubeDeformation(0.0F, 0.0F, 0.06F)), PartPose.m_171423_(0.0F, 3.4553F, 0.0F, 0.2382F, 0.0F, 0.0F));
        // In radians, -6.098 is about 0.185 past -2π and the next segment's 6.117 is about 0.166
        // short of 2π, so the net bends here are small; m_6973_ uses the same constants as its
        // base angles.
        PartDefinition hyTail5Def = hyTail4Def.m_171599_("hyTail5", CubeListBuilder.m_171558_().m_171514_(54, 0).m_171488_(-4.5F, -0.25F, -2.5F, 9.0F, 4.375F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4645F, 0.0F, -6.098F, 0.0F, 0.0F));
        PartDefinition hyTail6Def = hyTail5Def.m_171599_("hyTail6", CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-4.0F, -0.25F, -2.5F, 8.0F, 4.75F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4674F, 0.0F, 6.117F, 0.0F, 0.0F));
        PartDefinition hyTail7Def = hyTail6Def.m_171599_("hyTail7", CubeListBuilder.m_171558_().m_171514_(66, 14).m_171488_(-3.5F, -0.25F, -2.0F, 7.0F, 4.75F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.4525F, 0.0F, -0.4554F, 0.0F, 0.0F));
        PartDefinition hyTail8Def = hyTail7Def.m_171599_("hyTail8", CubeListBuilder.m_171558_().m_171514_(22, 14).m_171488_(-3.0F, -0.75F, -2.0F, 6.0F, 5.125F, 4.0F, new CubeDeformation(0.0F, 0.0F, -0.2F)), PartPose.m_171423_(0.0F, 3.4195F, 0.0F, -0.7683F, 0.0F, 0.0F));
        PartDefinition hyTail9Def = hyTail8Def.m_171599_("hyTail9", CubeListBuilder.m_171558_().m_171514_(88, 14).m_171488_(-2.5F, -1.0F, -1.5F, 5.0F, 5.375F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.358F, 0.0F, -1.0512F, 0.0F, 0.0F));
        hyTail9Def.m_171599_("hyTail10", CubeListBuilder.m_171558_().m_171514_(94, 24).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 3.875F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 3.3185F, 0.0F, -1.0793F, 0.0F, 0.0F));

        // Arm pivots sit at x ±5 and height 2; m_6973_ uses these 5 and 12 − 2 = 10 when it shifts
        // the arms to follow the body lean.
        PartDefinition rightArmDef = partRoot.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.5F, -2.2F, -2.5F, 5.0F, 8.5F, 5.0F, new CubeDeformation(0.0F)).m_171514_(62, 24).m_171488_(-3.0F, 6.3F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // The paw box is inflated by 0.125 on every axis so it sits just outside the arm cuff it
        // covers.
        PartDefinition hyPawRightDef = rightArmDef.m_171599_("hyPawRight", CubeListBuilder.m_171558_().m_171514_(34, 24).m_171488_(-3.0F, 8.0F, -2.0F, 4.0F, 3.5F, 4.0F, new CubeDeformation(0.125F, 0.125F, 0.125F)).m_171514_(14, 32).m_171488_(-0.5F, 9.0F, -3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        hyPawRightDef.m_171599_("hyClawRight", CubeListBuilder.m_171558_().m_171514_(118, 24).m_171488_(-3.0F, 11.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The left arm mirrors the right: its boxes start 2 units further toward +x, so they span
        // the same width on the opposite side of the pivot.
        PartDefinition leftArmDef = partRoot.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-1.5F, -2.2F, -2.5F, 5.0F, 8.5F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(62, 24).m_171480_().m_171488_(-1.0F, 6.3F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        PartDefinition hyPawLeftDef = leftArmDef.m_171599_("hyPawLeft", CubeListBuilder.m_171558_().m_171514_(34, 24).m_171480_().m_171488_(-1.0F, 8.0F, -2.0F, 4.0F, 3.5F, 4.0F, new CubeDeformation(0.125F, 0.125F, 0.125F)).m_171555_(false).m_171514_(14, 32).m_171480_().m_171488_(-0.5F, 9.0F, -3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        hyPawLeftDef.m_171599_("hyClawLeft", CubeListBuilder.m_171558_().m_171514_(118, 24).m_171480_().m_171488_(2.0F, 11.5F, -1.5F, 1.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Legs pivot at height 12, and the foot pivot is 10.75 below that, matching ANKLE.
        PartDefinition rightLegDef = partRoot.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-2.5F, 0.0F, -2.5F, 4.25F, 8.25F, 5.0F, new CubeDeformation(0.0F)).m_171514_(78, 24).m_171488_(-2.25F, 8.25F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        rightLegDef.m_171599_("hyFootRight", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171488_(-2.5F, -1.5F, -5.25F, 4.0F, 2.5F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.0F, 10.75F, 0.0F)).m_171599_("hyClawFootRight", CubeListBuilder.m_171558_().m_171514_(6, 32).m_171488_(-2.0F, 0.25F, -6.25F, 3.0F, 0.75F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition leftLegDef = partRoot.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171480_().m_171488_(-1.75F, 0.0F, -2.5F, 4.25F, 8.25F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(78, 24).m_171480_().m_171488_(-1.75F, 8.25F, -2.0F, 4.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        leftLegDef.m_171599_("hyFootLeft", CubeListBuilder.m_171558_().m_171514_(0, 14).m_171480_().m_171488_(-1.5F, -1.5F, -5.25F, 4.0F, 2.5F, 7.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 10.75F, 0.0F)).m_171599_("hyClawFootLeft", CubeListBuilder.m_171558_().m_171514_(6, 32).m_171480_().m_171488_(-1.0F, 0.25F, -6.25F, 3.0F, 0.75F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // 128 by 64 is the texture size that the m_171514_ UV offsets above are measured against.
        return LayerDefinition.m_171565_(meshDefinition, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored before anything else so that m_7695_ knows which entity's main arm to coat.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // The phase used for the tail's stride terms below.
        float walk = limbSwing * 0.6662f;
        float swing = limbSwingAmount;
        // Subtracts the 12 that createBodyLayer gave as the leg pivot height, so a leg moved to 13
        // gives 1, and the foot offset later becomes 10.75 − 1 = 9.75, keeping the foot at the
        // same place.
        float armOffset = f_102813_.f_104201_ - 12f;

        float nH     = this.niflheim;
        float nM     = this.freezingMist;
        float nR     = this.ragnaIzuchi;
        float nG     = this.ragnaGoArrow;
        float nTh    = this.thaw;
        float nArmed = this.armed;

        // ── Smooth state weights (smoothstep = C1 continuous) ─────────────────
        float nH_c = Mth.m_14036_(nH, 0f, 1f);
        // Each weight eases from 0 to 1 over its own window of niflheim: 0–0.34, 0.375–0.5,
        // 0.5–0.62 and 0.62–1. For example, nH_c = 0.17 gives t0 = 0.5 and wWP = 0.25 × (3 − 1) =
        // 0.5.
        float t0 = Mth.m_14036_((nH_c - 0.00f) / 0.34f, 0f, 1f); float wWP = t0*t0*(3f-2f*t0);
        float t1 = Mth.m_14036_((nH_c - 0.375f) / 0.125f, 0f, 1f); float w2 = t1*t1*(3f-2f*t1);
        float t2 = Mth.m_14036_((nH_c - 0.500f) / 0.12f, 0f, 1f); float wSD = t2*t2*(3f-2f*t2);
        float t3 = Mth.m_14036_((nH_c - 0.620f) / 0.38f, 0f, 1f); float w4 = t3*t3*(3f-2f*t3);

        // Each X × (1 − Y) product is high only after X has risen and before Y has, giving one
        // band per stage; wNif covers everything from the first ramp up to the final one.
        float wWP2  = wWP * (1f - w2);
        float w2only = w2 * (1f - w4);
        float wNif  = wWP * (1f - w4);

        float nArm_s = Mth.m_14036_(nArmed, 0f, 1f);
        float nM_c = Mth.m_14036_(nM, 0f, 1f);

        // Weight ramps in over 0 → 0.1, stays 1.0 until the fade starts at 0.9167
        float t4   = Mth.m_14036_((nM_c - 0.0f) / 0.1f, 0f, 1f);
        // For example, nM_c = 0.05 gives t4 = 0.5 and wInW = 0.5.
        float wInW = t4*t4*(3f-2f*t4);
        float t5   = Mth.m_14036_((nM_c - 0.9167f) / 0.0833f, 0f, 1f);
        // Multiplying by one minus the second ramp lets the weight fall back to 0 over the last
        // 0.0833 of freezingMist.
        float wM   = wInW * (1f - t5*t5*(3f-2f*t5));

        // Small jitter so the body visibly trembles while cold — linked to
        // wM so it ramps in/out with the weight.
        float mistShiver = Mth.m_14031_(nM_c * 78f) * 0.03f * wM;

        // ── Ragna Izuchi: raise → hold → flick
        // Phase weights: raise from 0, hold from 0.6, flick from 0.8.
        float nR_c = Mth.m_14036_(nR, 0f, 1f);
        // For example, nR_c = 0.10715 gives t7 = 0.5 and wR_raise = 0.5; the hold and flick ramps
        // start at 0.6 and 0.8.
        float t7   = Mth.m_14036_((nR_c - 0.0f) / 0.2143f, 0f, 1f); float wR_raise = t7*t7*(3f-2f*t7);
        float tH   = Mth.m_14036_((nR_c - 0.60f) / 0.1143f, 0f, 1f); float wR_hold  = tH*tH*(3f-2f*tH);
        float tF   = Mth.m_14036_((nR_c - 0.80f) / 0.2f,  0f, 1f); float wR_flick = tF*tF*(3f-2f*tF);
        float wR_raiseOnly = wR_raise * (1f - wR_hold);
        float wR_holdOnly  = wR_hold  * (1f - wR_flick);
        // Unlike the two bands above it, this one stays high from the raise through the hold and
        // only fades as the flick comes in.
        float wR_riseOnly  = wR_raise * (1f - wR_flick);

        // Subtle tremor during the raise
        float riseTremor = Mth.m_14031_(nR_c * 67.2f) * 0.035f * wR_raiseOnly * wR_raise;

        // ── Ragna Go Arrow: rise → draw → vanish → lower/release
        float nG_c = Mth.m_14036_(nG, 0f, 1f);
        // The five windows start at 0, 0.2, 0.575, 0.64 and 0.75 of ragnaGoArrow; for example,
        // nG_c = 0.1 gives tR = 0.5 and wG_rise = 0.5.
        float tR   = Mth.m_14036_((nG_c - 0.0f)  / 0.2f,  0f, 1f); float wG_rise   = tR*tR*(3f-2f*tR);
        float tD   = Mth.m_14036_((nG_c - 0.2f)  / 0.2f,  0f, 1f); float wG_draw   = tD*tD*(3f-2f*tD);
        float tV   = Mth.m_14036_((nG_c - 0.575f) / 0.065f, 0f, 1f); float wG_vanish = tV*tV*(3f-2f*tV);
        float tL   = Mth.m_14036_((nG_c - 0.64f) / 0.18f, 0f, 1f); float wG_lower  = tL*tL*(3f-2f*tL);
        float tRel = Mth.m_14036_((nG_c - 0.75f) / 0.25f, 0f, 1f); float wG_release= tRel*tRel*(3f-2f*tRel);
        float wG_riseOnly   = wG_rise * (1f - wG_draw);
        float wG_drawOnly   = wG_draw * (1f - wG_release);
        float wG_vanishOnly = wG_vanish * (1f - wG_lower);
        // Built from wG_rise rather than wG_lower, so this band runs from the rise until the
        // release ends; wG_lower is only used in wG_vanishOnly.
        float wG_lowerOnly  = wG_rise * (1f - wG_release);

        // ── Thaw: pulse that ramps in and relaxes
        float nTh_c = Mth.m_14036_(nTh, 0f, 1f);
        // Ramps in over the first quarter of thaw; wTh_rest eases back out from 0.55 to 1.
        float tTh   = Mth.m_14036_((nTh_c - 0.00f) / 0.25f, 0f, 1f); float wTh_raise = tTh*tTh*(3f-2f*tTh);
        float tRl   = Mth.m_14036_((nTh_c - 0.55f) / 0.45f, 0f, 1f); float wTh_rest  = tRl*tRl*(3f-2f*tRl);
        float wTh_weight  = wTh_raise * (1f - wTh_rest);
        // wTh_weight is 0 at both ends of thaw, so the pulse starts and ends at rest however its
        // first factor moves.
        float thPulse = Mth.m_14031_(nTh_c * 4f * 3.1415927f) * wTh_weight;
        // Strongest active ability weight; fades out the vanilla limb animation
        float wTemp = Math.max(Math.max(wNif, wR_riseOnly), Math.max(Math.max(wM, wG_lowerOnly), wTh_weight));

        // ── Body lean: Niflheim sway + Ragna forward lunge + freezing shiver + thaw pulse
        float leanX = w2only*0.14f - wWP2*0.06f + wM*0.12f
                - wR_raiseOnly*0.18f + wR_holdOnly*0.50f
                - wG_riseOnly*0.12f + wG_drawOnly*0.22f - wG_vanishOnly*0.10f;
        // The side lean is positive during the first Niflheim band and negative during the second,
        // so the body sways one way and then the other.
        float leanZ = wWP2*0.45f - w2only*0.35f;
        // Scales the sway from 60% when unarmed to 100% when armed; nArm_s = 0.5 gives 0.8.
        leanZ *= (0.6f + 0.4f * nArm_s);
        // Added after the armed scaling, so the thaw twist has the same size whether armed or not.
        leanZ += thPulse*0.30f; // thaw pulse twist

        // ── Head: freezing shiver + Ragna glide-down
        float headX = wM*0.06f - wR_raiseOnly*0.35f + wR_holdOnly*0.28f
                + wG_drawOnly*0.08f - wG_vanishOnly*0.12f;

        // ── Legs: pitch applied against each other
        float legX = wNif*0.22f + wR_riseOnly*0.28f + wM*0.12f + wG_lowerOnly*0.16f;

        // Lean pivots around the hips: body, head and arms are shifted to follow the rotation
        float leanDrop = 1f - Mth.m_14089_(leanX);
        // With leanDrop from the line above, this moves parts by their distance above the hip
        // pivot: 12 for body and head, whose pivots start at 0, and 10 for the arms, whose pivots
        // start at 2.
        float leanFwd = Mth.m_14031_(leanX);
        // These values are added to what the reset and super call left for this frame; if nothing
        // reset them first, the offsets would pile up across frames.
        f_102810_.f_104203_ = f_102810_.f_104203_ + leanX;
        f_102810_.f_104204_ = f_102810_.f_104204_ + leanZ;
        f_102810_.f_104201_ = f_102810_.f_104201_ + 12f * leanDrop;
        f_102810_.f_104202_ = f_102810_.f_104202_ - 12f * leanFwd;
        f_102808_.f_104201_ = f_102808_.f_104201_ + 12f * leanDrop;
        f_102808_.f_104202_ = f_102808_.f_104202_ - 12f * leanFwd;
        f_102808_.f_104203_ = f_102808_.f_104203_ + headX;
        f_102808_.f_104204_ = f_102808_.f_104204_ - thPulse*0.35f;
        // Uses 5, the arms' sideways distance from the centre, so the side lean swings each arm
        // pivot around the body; the left arm uses the opposite signs.
        f_102811_.f_104200_ = f_102811_.f_104200_ + 5f * (1f - Mth.m_14089_(leanZ));
        f_102811_.f_104201_ = f_102811_.f_104201_ + 10f * leanDrop;
        f_102811_.f_104202_ = f_102811_.f_104202_ + 5f * Mth.m_14031_(leanZ) - 10f * leanFwd;
        f_102812_.f_104200_ = f_102812_.f_104200_ - 5f * (1f - Mth.m_14089_(leanZ));
        f_102812_.f_104201_ = f_102812_.f_104201_ + 10f * leanDrop;
        f_102812_.f_104202_ = f_102812_.f_104202_ - 5f * Mth.m_14031_(leanZ) - 10f * leanFwd;

        // ── Paw arms: vanilla rotation fades out by wTemp, ability poses are added on top
        // Right arm: Niflheim frost pose, split by armed state
        float rArmArmedX   = wWP2*0.60f - w2only*0.95f - wSD*(1f-w4)*0.35f + leanZ;
        float rArmUnarmedX = wWP2*0.75f - w2only*1.5f;
        // Freezing Mist and Go Arrow terms are summed here, so if both are active their poses add
        // together.
        float rArmMist   = wM*(-1.45f) + mistShiver // arms clutch inward as the chill deepens
                + wG_riseOnly*(-0.55f) + wG_drawOnly*(-1.55f) + wG_vanishOnly*(-0.25f); // arrow: draw, then sweep up
        // Both arms use this same value on their first rotation field, so every ability pose here
        // raises or lowers both arms together.
        float rArmBX = rArmMist
                + (wR_raiseOnly*(-2.85f) + wR_holdOnly*(-0.05f) + riseTremor) - wTh_weight*0.30f;
        float rArmBY = wM*(-0.22f) + wG_riseOnly*0.10f + wG_drawOnly*0.30f;
        float rArmBZ = wG_riseOnly*0.55f + wTh_weight*0.50f; // outstretched reach + thaw spread
        // wTemp is the largest active ability weight, so at wTemp = 1 the incoming arm rotation is
        // dropped entirely and only the ability pose is left.
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1f - wTemp) + rArmBX + nArm_s * rArmArmedX + (1f - nArm_s) * rArmUnarmedX;
        // This extra term applies only to the unarmed pose, during the second Niflheim band.
        f_102811_.f_104204_ = f_102811_.f_104204_ * (1f - wTemp) + rArmBY - (1f-nArm_s)*w2only*0.12f;
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1f - wTemp) + rArmBZ
                +     wR_raiseOnly*0.10f      + nArm_s * wNif*1.30f + (1f-nArm_s) * wWP2*0.20f;

        // Left arm: shares the right arm's motion, mirrored on Y and Z
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1f - wTemp) + rArmBX - wNif*0.45f;
        // rArmBY and rArmBZ are negated for the left arm, so turns and spreads mirror across the
        // body.
        f_102812_.f_104204_ = f_102812_.f_104204_ * (1f - wTemp) - rArmBY + wNif*0.30f;
        f_102812_.f_104205_ = f_102812_.f_104205_ * (1f - wTemp) - rArmBZ - wR_raiseOnly*0.10f;

        // The legs keep at least 15% of their incoming swing, since the factor only drops to 1 −
        // 0.85; legX goes to the two legs with opposite signs.
        f_102813_.f_104203_ = f_102813_.f_104203_ * (1f - wTemp * 0.85f) + legX;
        f_102814_.f_104203_ = f_102814_.f_104203_ * (1f - wTemp * 0.85f) - legX;
        // m_104315_ copies one part's pose onto another, as renderArmOn does; here f_102809_
        // follows f_102808_, so this call must come after every head change above.
        f_102809_.m_104315_(f_102808_);

        // ── Feet: counter-rotate against the leg pitch and stay on the ground while a pose is active
        float footBiasRight = Mth.m_14036_(0.7f * f_102813_.f_104203_ * Math.abs(f_102813_.f_104203_),
                -Math.abs(f_102813_.f_104203_), Math.abs(f_102813_.f_104203_));
        // 0.7 × a × |a| is passed to m_14036_ with bounds ±|a|; for a = 0.5 the bias is 0.175,
        // which is within those bounds.
        float footBiasLeft = Mth.m_14036_(0.7f * f_102814_.f_104203_ * Math.abs(f_102814_.f_104203_),
                -Math.abs(f_102814_.f_104203_), Math.abs(f_102814_.f_104203_));
        // The foot starts by undoing the leg's pitch; for a leg at 0.5, the foot gets −0.5 + 0.175
        // × (1 − wTemp), so at wTemp = 1 it stays flat on the ground.
        hyFootRight.f_104203_ = -f_102813_.f_104203_ + footBiasRight * (1f - wTemp);
        hyFootLeft.f_104203_  = -f_102814_.f_104203_ + footBiasLeft * (1f - wTemp);
        // With wTemp = 0 and the leg pivot at 12, this is just 10.75; during a pose, the second
        // term lengthens the offset as the leg pitches, so the foot keeps reaching the ground.
        hyFootRight.f_104201_ = ANKLE - armOffset + wTemp * ANKLE * (1f/Mth.m_14089_(f_102813_.f_104203_) - 1f);
        hyFootLeft.f_104201_  = ANKLE - armOffset + wTemp * ANKLE * (1f/Mth.m_14089_(f_102814_.f_104203_) - 1f);

        // ── Ears
        float earChaos = Mth.m_14031_(ageInTicks * 0.13f) * Mth.m_14031_(ageInTicks * 0.031f);
        // The right ear reacts only to positive earChaos and the left only to negative values, so
        // the two twitch at different times; the ±0.2793 bases match createBodyLayer's ear roll.
        hyEarRight.f_104205_ = -0.2793f - Math.max(0f,  earChaos)*0.14f - wTh_weight*0.20f;
        hyEarLeft .f_104205_ =  0.2793f + Math.max(0f, -earChaos)*0.14f + wTh_weight*0.20f;

        // ── Tail: idle sway + walk motion + ability poses ──────────
        float tailPh   = ageInTicks * 0.09f;
        // For example, swing = 1 gives 0.03 + 0.03 = 0.06.
        float tailAmp  = 0.03f + swing * 0.03f;          // base sway + movement speed
        float walkLatT = Mth.m_14089_(walk) * swing;     // lateral sway with the stride
        float walkLatS = Mth.m_14031_(walk * 2f) * swing; // double-frequency stride bob
        // Tail 0 base: counters the body pitch, plus walk drag, idle drift and ability poses
        float tailBaseX = -swing*0.10f + walkLatS*0.04f + Mth.m_14031_(tailPh * 0.7f)*0.015f - wR_raiseOnly*0.20f + wR_holdOnly*0.10f - wM*0.08f - wG_drawOnly*0.10f + wG_vanishOnly*0.12f + w2only*0.06f;
        // Subtracting the body's pitch keeps the tail root from tipping with the body lean; 1.3734
        // is the base tilt from createBodyLayer.
        hyTail0.f_104203_ = 1.3734f - f_102810_.f_104203_ + tailBaseX;
        hyTail0.f_104204_ = Mth.m_14031_(tailPh) * tailAmp * 0.6f - walkLatT*0.12f + thPulse*0.15f; // barrel roll + steadying wag on thaw
        // Tails 1–10: phase-lagged sine wave with increasing amplitude down the chain
        float tSlope  = walkLatS*0.012f - swing*0.012f + thPulse*0.020f - wR_raiseOnly*0.015f + wR_holdOnly*0.020f;
        // Each later segment lags 0.45 further in tailPh and 0.30 further in walk, and its side
        // amplitude factor grows by 0.06, from 0.46 here to 1.00 at hyTail10. The base pitches
        // repeat createBodyLayer's, with the same tSlope added to each.
        hyTail1.f_104203_  = 0.5493f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 0.30f)*0.008f;
        hyTail1.f_104205_ = Mth.m_14031_(tailPh - 0.45f)*tailAmp*0.46f - Mth.m_14089_(walk - 0.30f)*swing*0.03f;
        hyTail2.f_104203_  = 0.5011f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 0.60f)*0.008f;
        hyTail2.f_104205_ = Mth.m_14031_(tailPh - 0.90f)*tailAmp*0.52f - Mth.m_14089_(walk - 0.60f)*swing*0.03f;
        hyTail3.f_104203_  = 0.3875f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 0.90f)*0.008f;
        hyTail3.f_104205_ = Mth.m_14031_(tailPh - 1.35f)*tailAmp*0.58f - Mth.m_14089_(walk - 0.90f)*swing*0.03f;
        hyTail4.f_104203_  = 0.2382f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 1.20f)*0.008f;
        hyTail4.f_104205_ = Mth.m_14031_(tailPh - 1.80f)*tailAmp*0.64f - Mth.m_14089_(walk - 1.20f)*swing*0.03f;
        hyTail5.f_104203_  = -6.098f  + tSlope  + Mth.m_14031_(tailPh * 0.7f - 1.50f)*0.008f;
        hyTail5.f_104205_ = Mth.m_14031_(tailPh - 2.25f)*tailAmp*0.70f - Mth.m_14089_(walk - 1.50f)*swing*0.03f;
        hyTail6.f_104203_  = 6.117f   + tSlope  + Mth.m_14031_(tailPh * 0.7f - 1.80f)*0.008f;
        hyTail6.f_104205_ = Mth.m_14031_(tailPh - 2.70f)*tailAmp*0.76f - Mth.m_14089_(walk - 1.80f)*swing*0.03f;
        hyTail7.f_104203_  = -0.4554f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 2.10f)*0.008f;
        hyTail7.f_104205_ = Mth.m_14031_(tailPh - 3.15f)*tailAmp*0.82f - Mth.m_14089_(walk - 2.10f)*swing*0.03f;
        hyTail8.f_104203_  = -0.7683f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 2.40f)*0.008f;
        hyTail8.f_104205_ = Mth.m_14031_(tailPh - 3.60f)*tailAmp*0.88f - Mth.m_14089_(walk - 2.40f)*swing*0.03f;
        hyTail9.f_104203_  = -1.0512f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 2.70f)*0.008f;
        hyTail9.f_104205_ = Mth.m_14031_(tailPh - 4.05f)*tailAmp*0.94f - Mth.m_14089_(walk - 2.70f)*swing*0.03f;
        hyTail10.f_104203_ = -1.0793f + tSlope  + Mth.m_14031_(tailPh * 0.7f - 3.00f)*0.008f;
        hyTail10.f_104205_ = Mth.m_14031_(tailPh - 4.50f)*tailAmp*1.00f - Mth.m_14089_(walk - 3.00f)*swing*0.03f;
    }

    /** Poses the player using shared RisuPose logic driven by this model's niflheim, freezingMist, ragnaIzuchi, ragnaGoArrow, thaw, and armed. */
    public static void posePlayer(HumanoidModel<?> humanoid, RisuRatatoskrHeavyModel<?> risuModel) {
        // Reads the six fields at call time, so they must already hold this frame's values before
        // posePlayer is called.
        RisuPose.pose(humanoid, risuModel.niflheim, risuModel.freezingMist, risuModel.ragnaIzuchi, risuModel.ragnaGoArrow, risuModel.thaw, risuModel.armed);
    }

    /**
     * Draws the six main parts; the extra pieces are drawn as their children.
     */
    @Override
    public void m_7695_(PoseStack matrix, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        f_102808_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102810_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102813_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102814_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Stamp the main-arm coating overlay onto this model's own arm geometry.
        LivingEntity entity = this.renderedEntity;
        // renderedEntity stays null until m_6973_ first runs, so no coating is drawn before then.
        // The coating goes into a buffer source fetched from Minecraft.m_91087_(), not into the
        // buffer parameter.
        if (entity != null) {
            ArmCoating.onMainArm(entity).ifPresent(overlay -> ArmCoating.coat(
                    entity.m_5737_() == HumanoidArm.RIGHT ? f_102811_ : f_102812_, overlay, matrix,
                    Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    /**
     * Renders the first-person limb: the leg when {@code legShape} is set, otherwise this
     * morph's arm scaled to the first-person size.
     */
    public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer vc, int light, int overlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean legShape) {
        // The leg path returns whatever FirstPersonLimbs.leg returns; the arm path always returns
        // true.
        if (legShape) {
            return FirstPersonLimbs.leg(getLeg(arm), false, arm, pose, vc, light, overlay, red, green, blue, alpha);
        }
        ModelPart part = m_102851_(arm);
        // The scales are set inside the callback passed to FirstPersonLimbs.render, not before the
        // call, so FirstPersonLimbs.render decides when they take effect.
        FirstPersonLimbs.render(part, () -> {
            part.f_233553_ = FP_WIDTH;
            part.f_233554_ = FP_LENGTH;
            part.f_233555_ = FP_WIDTH;
        }, pose, vc, light, overlay, red, green, blue, alpha);
        return true;
    }

    /**
     * Draws this morph's arm posed like {@code sourcePart}, scaled to the first-person size,
     * with the arm coating on the main hand. The part's pose and scale are restored afterwards.
     */
    public void renderArmOn(LivingEntity mainArmOwner, ModelPart sourcePart, HumanoidArm hand,
                            PoseStack matrix, MultiBufferSource buffers, int packedLight) {
        // The arm is picked from the hand passed in, but the coating below is only added when that
        // hand is the owner's main arm.
        ModelPart arm = hand == HumanoidArm.RIGHT ? f_102811_ : f_102812_;

        PartPose origPose = arm.m_171308_();              // save pivot + current pose
        arm.m_104315_(sourcePart);                        // pose from vanilla's arm animation
        arm.f_233553_ = FP_WIDTH;
        arm.f_233554_ = FP_LENGTH;
        arm.f_233555_ = FP_WIDTH;

        ResourceLocation tex = TEXTURE;
        // Always draws with TEXTURE and the overlay constant, whatever texture or overlay the
        // caller's model was using.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(tex));
        arm.m_104301_(matrix, vc, packedLight, OverlayTexture.f_118083_);
        if (hand == mainArmOwner.m_5737_()) {
            ArmCoating.onMainArm(mainArmOwner).ifPresent(
                    ov -> ArmCoating.coat(arm, ov, matrix, buffers, packedLight));
        }

        // The pose is restored from the saved copy, but the scale is set straight to 1 rather than
        // to any value it held before.
        arm.m_171322_(origPose);                          // restore pivot + pose
        arm.f_233553_ = 1f; arm.f_233554_ = 1f; arm.f_233555_ = 1f;
    }
}
