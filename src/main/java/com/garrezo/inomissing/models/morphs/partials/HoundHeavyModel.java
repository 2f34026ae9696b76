/*
 * Defines a hound morph on top of the humanoid morph model. createBodyLayer swaps the vanilla
 * head, body, arm and leg cubes for empty parts that carry ears, a muzzle, a jaw, a two-segment
 * tail and clawed forearms, and the constructor looks those children up by name. Each animation
 * pass resets pivots, runs the humanoid pose and hands the model to HoundPose. It then turns the
 * four public state floats into smooth weights that drive the ears, jaw and tail. The entity
 * stored during animation is reused at render time to draw an optional coating on its main arm.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.inomissing.client.HoundPose;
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

public class HoundHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_hound_heavy"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_hound_heavy.png");

    public static final float SCALE = 1.15F;
    public static final float ARM_OUT = 1.15F;

    private final ModelPart hEarL, hEarR, hMuzzle, hJaw;
    private final ModelPart hTailRoot, hTail, hTail2;
    private final ModelPart hForearmL, hForearmR;

    /**
     * Animation inputs, consumed by m_6973_ right after HoundPose.read(this, entity) is called. At
     * their starting value of zero, every weight derived from them is zero.
     */
    public float preyMark = 0F;
    public float huntingRun = 0F;
    public float holdFast = 0F;
    public float baying = 0F;

    /**
     * Child names must match those added in createBodyLayer, and the tail is found as the chain
     * hTailRoot, hTail, hTail2. ModelPart lookup fails on a missing name, so renaming a part there
     * needs the same change here.
     */
    public HoundHeavyModel(ModelPart root) {
        super(root);
        this.hEarL = this.f_102808_.m_171324_("hEarL");
        this.hEarR = this.f_102808_.m_171324_("hEarR");
        this.hMuzzle = this.f_102808_.m_171324_("hMuzzle");
        this.hJaw = this.f_102808_.m_171324_("hJaw");
        this.hTailRoot = this.f_102810_.m_171324_("hTailRoot");
        this.hTail = this.hTailRoot.m_171324_("hTail");
        this.hTail2 = this.hTail.m_171324_("hTail2");
        this.hForearmL = this.f_102812_.m_171324_("hForearmL");
        this.hForearmR = this.f_102811_.m_171324_("hForearmR");
    }

    /**
     * Set on each animation pass and read by m_7695_. While it is still null, rendering skips the
     * arm coating.
     */
    private LivingEntity renderedEntity;

    public static LayerDefinition createBodyLayer() {
        CubeDeformation outer = CubeDeformation.f_171458_;
        float armP = 0F;
        // Starts from the vanilla humanoid mesh. Re-adding head, body, arms and legs below with
        // empty cube lists replaces their vanilla cubes, so only the hound children carry
        // geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(outer, armP);
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, 0F, 0F));
        // The ears rest with a roll of -0.16 and 0.16, the same base values m_6973_ builds on.
        head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171488_(0F, 0F, -2F, 1F, 7F, 4F, new CubeDeformation(0F)),
                PartPose.m_171423_(4F, -7F, 0F, 0F, 0F, -0.16F));
        head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(50, 0).m_171488_(-1F, 0F, -2F, 1F, 7F, 4F, new CubeDeformation(0F)),
                PartPose.m_171423_(-4F, -7F, 0F, 0F, -0f, 0.16F));
        head.m_171599_("hMuzzle", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-2F, -3F, -8F, 4F, 3F, 4F, new CubeDeformation(0F))
                        .m_171514_(44, 11).m_171488_(-2.5F, -1.4F, -7.6F, 5F, 2F, 4F, new CubeDeformation(0F)),
                PartPose.m_171419_(0F, 0F, 0F));
        // The jaw pivot sits at the rear edge of its cube, 4.2 units in front of the head origin,
        // so the pitch set in m_6973_ hinges it there.
        head.m_171599_("hJaw", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-1.5F, 0F, -3F, 3F, 1F, 3F, new CubeDeformation(0F)),
                PartPose.m_171419_(0F, -0.3F, -4.2F));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, 0F, 0F));
        PartDefinition hTailRoot = body.m_171599_("hTailRoot", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, 0F, 0F));
        // hTail hangs 10.5 units below the body origin, pitched 0.45 rad, which is the base
        // m_6973_ adds to. hTail2 attaches at z 5, the far end of the 5-long hTail cube, and is
        // shrunk 0.25 per side.
        PartDefinition hTail = hTailRoot.m_171599_("hTail", CubeListBuilder.m_171558_().m_171514_(16, 11).m_171488_(-1F, -1F, 0F, 2F, 2F, 5F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, 10.5F, 2F, 0.45F, 0F, 0F));
        hTail.m_171599_("hTail2", CubeListBuilder.m_171558_().m_171514_(30, 11).m_171488_(-1F, -1F, 0F, 2F, 2F, 5F, new CubeDeformation(-0.25F)),
                PartPose.m_171423_(0F, 0F, 5F, 0.3F, 0F, 0F));
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-5F, 2F, 0F));
        // The forearm block spans y 4.5 to 10.5 below the shoulder pivot. Four 1x2x1 claws start
        // at 10.5: three along the outer face at z -2.5, -0.5 and 1.5, and one at the inner front
        // corner. The left forearm mirrors this in x.
        rightArm.m_171599_("hForearmR", CubeListBuilder.m_171558_().m_171514_(20, 0).m_171488_(-3.6F, 4.5F, -2.5F, 5F, 6F, 5F, new CubeDeformation(0F))
                        .m_171514_(28, 18).m_171488_(-3.6F, 10.5F, -2.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(32, 18).m_171488_(-3.6F, 10.5F, -0.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(36, 18).m_171488_(-3.6F, 10.5F, 1.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(40, 18).m_171488_(0.4F, 10.5F, -2.5F, 1F, 2F, 1F, new CubeDeformation(0F)),
                PartPose.m_171419_(-0F, 0F, 0F));
        PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5F, 2F, 0F));
        leftArm.m_171599_("hForearmL", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.4F, 4.5F, -2.5F, 5F, 6F, 5F, new CubeDeformation(0F))
                        .m_171514_(12, 18).m_171488_(2.6F, 10.5F, -2.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(16, 18).m_171488_(2.6F, 10.5F, -0.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(20, 18).m_171488_(2.6F, 10.5F, 1.5F, 1F, 2F, 1F, new CubeDeformation(0F))
                        .m_171514_(24, 18).m_171488_(-1.4F, 10.5F, -2.5F, 1F, 2F, 1F, new CubeDeformation(0F)),
                PartPose.m_171419_(0F, 0F, 0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12F, 0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12F, 0F));
        // UVs above assume a 64x64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.renderedEntity = entity;

        // HoundPose runs after the humanoid pose. The assignments below then overwrite the ear,
        // jaw and tail rotations, so these values win over anything set earlier on those parts.
        HoundPose.read(this, entity);
        HoundPose.pose(this, ageInTicks, this.preyMark, this.huntingRun, this.holdFast, this.baying);

        float prey = this.preyMark;
        float run = this.huntingRun;
        float hold = this.holdFast;
        float bay = this.baying;

        // pre rises as prey goes from 0 to 0.15, holds at 1 until 0.75, and fades out by 1.0. For
        // prey 0.1, t is 0.667, giving about 0.74.
        float pre = bump(prey, 0.00F, 0.15F, 0.75F, 1.00F);
        float wigSpine = pre * (1F - smoothstep(prey, 0.55F, 0.62F)) * Mth.m_14031_(ageInTicks * 2.6F);
        float wigEars = bump(prey, 0.56F, 0.625F, 0.66F, 0.90F);

        float run01 = Mth.m_14036_(run, 0F, 1F);
        // hold is scaled by 120, so the curves below work in act units. hold01 already reaches 1
        // at act 2 (hold about 0.017). brace peaks between act 0.8 and 1.04 and is gone by 2,
        // giving a brief jaw snap at the start of a hold.
        float act = hold * 120F;
        float hold01 = smoothstep(act, 0.0F, 2.0F);
        float brace = bump(act, 0.0F, 0.80F, 1.04F, 2.00F);
        // alert is the fractional part of act/20, so it restarts every 20 act units.
        float alert = Mth.m_14187_(act / 20F);
        // The sniff pulse appears only once act passes about 16–19.2, and only early in each
        // 20-unit cycle. For act 21, alert is 0.05, both factors are 1, and sniffer is sin(2.5),
        // about 0.60. For act 18, alert is 0.9 and the weight is 0.
        float alertWt = smoothstep(act, 16.0F, 19.2F) * bump(alert, 0.0F, 0.020F, 0.120F, 0.300F);
        float sniffer = alertWt * Mth.m_14031_(alert * 50F);

        float bay01 = bump(bay, 0.00F, 0.30F, 0.80F, 1.00F);
        // howlCurve is fully on for bay between 0.32 and 0.78, and zero below 0.25 and above 0.84.
        float howlCurve = bump(bay, 0.250F, 0.32F, 0.780F, 0.840F);
        float mandible = howlCurve * Mth.m_14031_(ageInTicks * 1.9F);
        float payA = Math.max(0F, Mth.m_14031_(ageInTicks * 0.05F) - 0.85F) * 6.667F;
        float awoo = payA * Mth.m_14031_(ageInTicks * 2.4F);

        float drift = Mth.m_14031_(ageInTicks * 0.09F);
        // gait follows the walk cycle and is scaled by limbSwingAmount clamped to [0, 1], so it is
        // zero when standing.
        float gait = Mth.m_14031_(limbSwing * 0.6662F) * Mth.m_14036_(limbSwingAmount, 0F, 1F);

        // Ear pitch cancels 85% of the head pitch, so head pitch 0.4 gives -0.34. A full run adds
        // 1.10, and sniffing adds up to 0.15.
        float ear = (-0.85F * this.f_102808_.f_104203_);
        ear += 1.10F * run01;
        ear += 0.15F * Math.abs(sniffer);
        hEarL.f_104203_ = ear;
        hEarR.f_104203_ = ear;
        // drift and sniffer act mirrored on the two ears (sniffing spreads them apart by up to
        // 0.40). gait tilts both ears the same way.
        hEarL.f_104205_ = -0.16F - 0.04F * drift - 0.10F * gait - 0.40F * Math.abs(sniffer);
        hEarR.f_104205_ = 0.16F + 0.04F * drift - 0.10F * gait + 0.40F * Math.abs(sniffer);

        // With howlCurve at 1 and the chatter sine at 1, the jaw opens to 0.75 + 0.05 = 0.80 rad.
        // brace adds up to 0.60 on its own.
        hJaw.f_104203_ = (0.75F * howlCurve) + (0.60F * brace) + (0.05F * mandible);

        // The tail drops by 0.60 at a full run (0.45 becomes -0.15), while holding and the prey
        // build-up each raise it by up to 0.15.
        hTail.f_104203_ = 0.45F + 0.05F * drift - 0.60F * run01 + 0.15F * hold01 + 0.15F * pre;
        // The wag fades out under running or holding, since either factor reaching 1 zeroes it.
        hTail.f_104204_ = Mth.m_14031_(ageInTicks * 0.25F) * 0.20F * (1F - run01) * (1F - hold01);
        // The tip segment straightens fully (0 rad) at a full run.
        hTail2.f_104203_ = 0.30F - 0.30F * run01;
    }

    // Hermite smoothstep of x between edges a and b, clamped to [0, 1].
    private static float smoothstep(float x, float a, float b) {
        float t = Mth.m_14036_((x - a) / (b - a), 0F, 1F);
        return t * t * (3F - 2F * t);
    }

    // Rises smoothly from a to b, holds, then falls smoothly from c to d.
    private static float bump(float x, float a, float b, float c, float d) {
        return smoothstep(x, a, b) * (1F - smoothstep(x, c, d));
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay,
                        float pRed, float pGreen, float pBlue, float pAlpha) {
        // Only the head, body and both arms are drawn; the legs and the hat part are not.
        this.f_102808_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
        this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);

        LivingEntity entity = this.renderedEntity;
        if (entity == null) return;

        // The coating, when present, goes on the entity's main arm. It is drawn through the
        // client's shared buffer source rather than pBuffer.
        ArmCoating.onMainArm(entity).ifPresent(overlay -> {
            ModelPart arm = entity.m_5737_() == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
            ArmCoating.coat(arm, overlay, pPoseStack, Minecraft.m_91087_().m_91269_().m_110104_(), pPackedLight);
        });
    }

    public boolean renderFirstPersonArm(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay,
                                        float pRed, float pGreen, float pBlue, float pAlpha, HumanoidArm pSide, boolean pIsRightSide) {
        // For the right side this returns false without drawing. Otherwise it returns whatever
        // FirstPersonLimbs.keptArm reports for the arm matching pSide.
        if (pIsRightSide) return false;
        ModelPart armPart = m_102851_(pSide);
        return FirstPersonLimbs.keptArm(armPart, null, pSide, pPoseStack, pBuffer, pPackedLight, pPackedOverlay,
                pRed, pGreen, pBlue, pAlpha);
    }
}
