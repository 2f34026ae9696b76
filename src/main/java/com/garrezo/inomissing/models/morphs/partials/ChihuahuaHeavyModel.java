/*
 * Builds and animates a heavier chihuahua morph whose visible geometry is limited to ears, muzzle
 * and jaw on the head, an inflated body, and boxy forearm wraps on both arms. Each frame, m_6973_
 * resets the pivots and runs the humanoid pose. ChihuahuaPose.read then fills the public progress
 * fields, ChihuahuaPose.pose applies them, and this class derives ear and jaw angles from the same
 * values. m_7695_ draws head, body and arms, then coats the main arm using the entity remembered
 * during m_6973_. In first person, only the off-hand arm is drawn here, through
 * FirstPersonLimbs.keptArm.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.ChihuahuaPose;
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Extends HumanoidMorphModel, so head, body and arm parts are the humanoid ones, rebuilt by
 * createBodyLayer under the same names.
 */
public class ChihuahuaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "inu_inu_chihuahua_heavy"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_chihuahua_heavy.png");

    // Heavy/tyrant form: bigger build.
    public static final float SCALE = 1.15F;
    // Pushes the arms slightly wider.
    public static final float ARM_OUT = 1.1F;

    // Animation progress values, filled in by ChihuahuaPose.read each frame.
    public float yapping = 0;
    /**
     * Each progress field is read back into a local right after ChihuahuaPose.pose, so values
     * written by read drive both that pose and the ear and jaw math below.
     */
    public float snap = 0;
    public float tyrant = 0;
    public float shivers = 0;
    public float scruffGrab = 0;
    public float scruffDrop = 0;

    private final ModelPart hEarL;
    private final ModelPart hEarR;
    private final ModelPart hMuzzle;
    private final ModelPart hJaw;
    private final ModelPart hForearmL;
    private final ModelPart hForearmR;
    private LivingEntity renderedEntity;

    /**
     * The child names looked up here must match those added in createBodyLayer; a renamed child
     * breaks construction of the model.
     */
    public ChihuahuaHeavyModel(ModelPart root) {
        super(root);

        this.hEarL = this.f_102808_.m_171324_("hEarL");
        this.hEarR = this.f_102808_.m_171324_("hEarR");
        this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
        this.hJaw = this.f_102808_.m_171324_("hJaw");
        this.hForearmL = this.f_102812_.m_171324_("hForearmL");
        this.hForearmR = this.f_102811_.m_171324_("hForearmR");
    }

    public static LayerDefinition createBodyLayer() {
        // Starting from the stock humanoid mesh and re-adding parts under the same names replaces
        // their default cubes, so the empty head and arm lists remove the vanilla head and arm
        // boxes.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Head: holds only the ears, the muzzle and the lower jaw.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The ear's built-in roll of 0.5236 rad is the same base that m_6973_ writes back each
        // frame, so the rest pose and animated pose agree when all progress values are zero.
        head.m_171599_("hEarL",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -6.8F, 0.5F, 0.0F, -0.3491F, 0.5236F));
        head.m_171599_("hEarR",
                CubeListBuilder.m_171558_().m_171514_(10, 16)
                        .m_171488_(-2.0F, -4.0F, -0.5F, 4.0F, 4.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, -6.8F, 0.5F, 0.0F, 0.3491F, -0.5236F));

        head.m_171599_("hMuzzle",
                CubeListBuilder.m_171558_().m_171514_(20, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -3.0F, -4.0F));

        head.m_171599_("hJaw",
                CubeListBuilder.m_171558_().m_171514_(32, 16)
                        .m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -1.0F, -4.0F));

        // Body with a slight 0.4/0.3/0.4 inflate.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.4F, 0.3F, 0.4F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Arms on the default HumanoidModel pivots; the forearm wraps hang off them.
        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // A 5x6x5 wrap starting 4.5 px below the shoulder pivot, plus four 1x2x1 cubes hanging at
        // y 10.5 under its edges; the left side mirrors these x offsets.
        right_arm.m_171599_("hForearmR",
                CubeListBuilder.m_171558_().m_171514_(44, 0)
                        .m_171488_(-3.5F, 4.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(60, 16).m_171488_(-3.5F, 10.5F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 21).m_171488_(-3.5F, 10.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(4, 21).m_171488_(-3.5F, 10.5F, 1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 21).m_171488_(0.5F, 10.5F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, 0.0F, 0.0F));

        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        left_arm.m_171599_("hForearmL",
                CubeListBuilder.m_171558_().m_171514_(24, 0)
                        .m_171488_(-1.5F, 4.5F, -2.5F, 5.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 16).m_171488_(2.5F, 10.5F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 16).m_171488_(2.5F, 10.5F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(52, 16).m_171488_(2.5F, 10.5F, 1.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(56, 16).m_171488_(-1.5F, 10.5F, -2.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Empty legs on the HumanoidModel default pivots.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F * 1.0F, 12.0F, 0.0F));

        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F * 1.0F, 12.0F, 0.0F));

        // UVs must stay within this 64x64 size; the farthest, (60,16) with a 1x2x1 cube, needs
        // exactly 4 px of width and ends at 64.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs ahead of super and the pose code, so whatever it restores cannot overwrite angles
        // set later this frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // m_7695_ gets no entity argument, so the one being posed is kept for arm coating; it
        // stays null until the first m_6973_ call.
        this.renderedEntity = entity;

        // read must come first because it fills the progress fields that pose and the locals below
        // consume.
        ChihuahuaPose.read(this, entity);
        ChihuahuaPose.pose(this, ageInTicks, yapping, snap, tyrant, shivers, scruffGrab, scruffDrop);

        float yap = yapping;
        float rawSnap = snap;
        float tt = tyrant;
        float shiver = shivers;
        float scruff = scruffGrab;
        float drop = scruffDrop;

        // Yap: smoothstep envelope times a repeating open/close pulse.
        float yapEnv = smoothStep(yap, 0.0F, 0.0375F);
        // Clamping to 0.9999 and multiplying by 20 gives 20 open/close pulses across the yap; for
        // example, yap 0.0575 gives 1.15, frac 0.15, and a pulse of about 0.84.
        float yapPulse = bump(Mth.m_14187_(Mth.m_14036_(yap, 0.0F, 0.9999F) * 20.0F), 0.0F, 0.2F, 0.45F, 0.85F);
        yapEnv *= yapPulse;
        // Snap and tyrant windows that open the jaw.
        float snapLift = bump(rawSnap, 0.00F, 0.25F, 0.44F, 0.50F);
        float snapOpen = bump(rawSnap, 0.10F, 0.50F, 0.60F, 1.00F);
        float tyrantTilt = bump(tt, 0.00F, 0.35F, 0.80F, 1.00F);
        // Only moves while tyrantTilt is above zero, adding a fast sine tremor that the jaw scales
        // by 0.05.
        float huff = tyrantTilt * Mth.m_14031_(ageInTicks * 3.0F);

        // Shiver: clamped shiver progress, raised by an occasional idle shudder.
        float shiverVal = Mth.m_14036_(shiver, 0.0F, 1.0F);
        final float CADENCE_BASE = 0.047F;
        float cadence = CADENCE_BASE * 1.0F;
        // The sine minus 0.85 is positive only near its peaks, about once every 134 ticks at 0.047
        // rad per tick, and its largest value is 0.15.
        float cyc = Math.max(0.0F, Mth.m_14031_(ageInTicks * cadence + 1.0F) - 0.85F);
        // 0.15 times 6.667 is about 1, so an idle shudder alone reaches an amplitude of about 0.6,
        // and a stronger shiver progress takes over.
        float shiverAmp = Math.max(shiverVal, 0.6F * (cyc * 6.667F));
        float shiverX = shiverAmp * Mth.m_14031_(ageInTicks * 5.1F);
        float shiverY = shiverAmp * Mth.m_14031_(ageInTicks * 4.3F + 0.7F);

        // Ears: roll from the base angle with an occasional flop, folded back by
        // tyrant, shiver and snap.
        float sway = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.11F) - 0.92F) * 12.5F;
        float flopA = sway * Mth.m_14031_(ageInTicks * 2.6F);
        // The clamp keeps the fold within 0..1, so the ears tip back at most 0.8 rad; full tyrant
        // alone already reaches that cap.
        float restFold = Mth.m_14036_(tyrantTilt + 0.6F * shiverVal + 0.3F * snapOpen, 0.0F, 1.0F);
        // The right ear takes the negated terms, so both ears roll outward symmetrically from
        // their ±0.5236 base.
        hEarL.f_104205_ = 0.5236F + 0.12F * flopA + 0.5F * shiverVal + 0.10F * yapEnv;
        hEarR.f_104205_ = -0.5236F - 0.12F * flopA - 0.5F * shiverVal - 0.10F * yapEnv;
        hEarL.f_104203_ = -0.8F * restFold;
        hEarR.f_104203_ = -0.8F * restFold;

        // Jaw: yap, snap, tyrant and huff opening added together.
        hJaw.f_104203_ = 0.5F * yapEnv + 0.6F * snapLift + 0.2F * tyrantTilt + 0.05F * huff;
    }

    // Smoothstep-eased 0..1 ramp from a to b.
    private static float smoothStep(float t, float a, float b) {
        // For example, t = 0.5 between 0 and 1 gives x = 0.5 and a result of 0.5; values outside
        // a..b clamp to 0 or 1.
        float x = Mth.m_14036_((t - a) / (b - a), 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    // Smooth trapezoid: rises a→b, holds b→c, falls c→d.
    private static float bump(float t, float a, float b, float c, float d) {
        // The rise and fall multiply, so the result is 1 only while t lies between b and c, and 0
        // before a or after d.
        return smoothStep(t, a, b) * (1.0F - smoothStep(t, c, d));
    }

    @Override
    public void m_7695_(PoseStack matrixStack, VertexConsumer vertexBuilder, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Only head, body and the two arm parts are drawn.
        this.f_102808_.m_104306_(matrixStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102810_.m_104306_(matrixStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(matrixStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(matrixStack, vertexBuilder, packedLight, packedOverlay, red, green, blue, alpha);

        // Coat the entity's main arm with its active ability overlay, if any.
        LivingEntity entity = this.renderedEntity;
        // Skips coating when no entity has been posed yet.
        if (entity != null) {
            // The coated part follows the entity's main side, using the right arm part for RIGHT
            // and the left arm part otherwise.
            ArmCoating.onMainArm(entity).ifPresent(overlay ->
                    ArmCoating.coat(
                            entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_,
                            overlay, matrixStack,
                            Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    public boolean renderFirstPersonArm(PoseStack matrixStack,
            VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha, HumanoidArm side,
            boolean main) {
        // The main hand returns false and is left to the caller; only the off hand is drawn here.
        if (main) {
            return false;
        }
        // Render the bare arm kept on the morph's posed arm part for this side.
        return FirstPersonLimbs.keptArm(
                this.m_102851_(side), null, side, matrixStack, consumer, packedLight,
                packedOverlay, red, green, blue, alpha);
    }
}
