package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.inuinutanuki.InuInuTanukiHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/** Heavy tanuki morph model: a round belly, thick furred arms with clawed paws, and a
 * swaying tail. Provides the drum and bite poses used on the player model, and grafts
 * its own arm onto the hand in first person. */
public class InuInuTanukiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "inu_inu_tanuki_heavy"), "main");

    private static final float PI = (float) Math.PI;
    private static final float DRUM_READY = -0.55F;
    private static final float DRUM_LIFT = -1.05F;
    private static final float DRUM_HIT = -0.42F;
    private static final float DRUM_IN = 0.42F;
    private static final float DRUM_ROLL = 0.18F;
    private static final float BITE_REACH = 1.8F;
    private static final float BITE_NOD = 0.3F;
    /** Forward push and bounce of the belly while drumming. */
    private static final float BELLY_PUSH = 0.7F;
    private static final float BELLY_BOUNCE = 0.45F;
    private static final float TAIL_SWAY = 0.3F;
    private static final float TAIL_REST = 0.06F;
    private static final float ARM_OUT = 1.5F;

    /** Arm width scales used when the arm is grafted onto the first-person hand. */
    private static final float FP_UPPER = 1.84F;
    private static final float FP_FORE = 1.84F;
    private static final float FP_HAND = 1.84F;

    public static final float TORSO_WIDTH = 1.35F;    // torso width scale applied in posePlayer

    private final ModelPart hCheekR = f_102808_.m_171324_("hCheekR");
    private final ModelPart hEarR = f_102808_.m_171324_("hEarR");
    private final ModelPart hCheekL = f_102808_.m_171324_("hCheekL");
    private final ModelPart hEarL = f_102808_.m_171324_("hEarL");
    private final ModelPart bBelly = f_102810_.m_171324_("bBelly");
    private final ModelPart bTail = f_102810_.m_171324_("bTail");
    private final ModelPart bTail2 = bTail.m_171324_("bTail2");
    private final ModelPart bTail3 = bTail2.m_171324_("bTail3");
    private final ModelPart rAFur = f_102811_.m_171324_("rAFur");
    private final ModelPart rAFurS = f_102811_.m_171324_("rAFurS");
    private final ModelPart lAFur = f_102812_.m_171324_("lAFur");
    private final ModelPart lAFurS = f_102812_.m_171324_("lAFurS");
    private final ModelPart rAUpper = rAFur.m_171324_("rAUpper");
    private final ModelPart rAFore = rAFur.m_171324_("rAFore");
    private final ModelPart rAHand = rAFore.m_171324_("rAHand");
    private final ModelPart lAUpper = lAFur.m_171324_("lAUpper");
    private final ModelPart lAFore = lAFur.m_171324_("lAFore");
    private final ModelPart lAHand = lAFore.m_171324_("lAHand");

    public static LayerDefinition createBodyLayer() {
        // The vanilla humanoid mesh is built first so that the standard part names exist. The
        // groups below replace its head, body, arm and leg cubes with empty ones.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();

        // Empty head group replacing the vanilla head cube; the features hang off it.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Muzzle with its nose tip.
        head.m_171599_("hMuzzle", CubeListBuilder.m_171558_()
                .m_171514_(38, 27).m_171488_(-2.0F, -3.0F, -6.0F, 4.0F, 2.0F, 2.0F, CubeDeformation.f_171458_)
                .m_171514_(28, 34).m_171488_(-1.0F, -3.0F, -7.0F, 2.0F, 2.0F, 1.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The jaw, tilted down under the muzzle.
        head.m_171599_("hJaw", CubeListBuilder.m_171558_()
                .m_171514_(20, 34).m_171488_(-1.0F, 0.0F, -1.5F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, -0.5F, -4.25F, 0.2443F, 0.0F, 0.0F));
        head.m_171599_("hMask", CubeListBuilder.m_171558_()
                .m_171514_(48, 34).m_171488_(-4.0F, -3.0F, -5.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                .m_171514_(48, 34).m_171480_().m_171488_(2.0F, -3.0F, -5.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // A thick neck at the back of the head.
        head.m_171599_("hNape", CubeListBuilder.m_171558_()
                .m_171514_(18, 20).m_171488_(-3.0F, -4.0F, 3.5F, 6.0F, 5.0F, 2.0F, CubeDeformation.f_171458_), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Chunky cheeks and ears.
        head.m_171599_("hCheekR", CubeListBuilder.m_171558_()
                .m_171514_(28, 27).m_171488_(-1.5F, -1.0F, -1.0F, 3.0F, 3.0F, 2.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(-3.75F, -1.25F, -3.0F, 0.0F, -0.384F, 0.0F));
        head.m_171599_("hEarR", CubeListBuilder.m_171558_()
                .m_171514_(50, 27).m_171488_(-2.0F, -1.5F, -0.5F, 4.0F, 2.5F, 1.0F, CubeDeformation.f_171458_)
                .m_171514_(54, 34).m_171488_(-1.0F, -2.5F, -0.5F, 2.0F, 1.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(-3.0F, -7.75F, 0.5F, -0.1047F, 0.0F, -0.384F));
        head.m_171599_("hCheekL", CubeListBuilder.m_171558_()
                .m_171514_(28, 27).m_171480_().m_171488_(-1.5F, -1.0F, -1.0F, 3.0F, 3.0F, 2.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(3.75F, -1.25F, -3.0F, 0.0F, 0.384F, 0.0F));
        head.m_171599_("hEarL", CubeListBuilder.m_171558_()
                .m_171514_(50, 27).m_171480_().m_171488_(-2.0F, -1.5F, -0.5F, 4.0F, 2.5F, 1.0F, CubeDeformation.f_171458_).m_171555_(false)
                .m_171514_(54, 34).m_171480_().m_171488_(-1.0F, -2.5F, -0.5F, 2.0F, 1.0F, 1.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(3.0F, -7.75F, 0.5F, -0.1047F, 0.0F, 0.384F));

        // Empty body group replacing the vanilla torso cube.
        final PartDefinition belly = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // The round belly (pushed and bounced while drumming).
        belly.m_171599_("bBelly", CubeListBuilder.m_171558_()
                .m_171514_(0, 20).m_171488_(-3.0F, 3.0F, -4.25F, 6.0F, 3.25F, 3.0F, CubeDeformation.f_171458_)
                .m_171514_(16, 0).m_171488_(-4.0F, 6.25F, -4.75F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.03F, 0.0F, 0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Heavy neck ruff.
        belly.m_171599_("bRuff", CubeListBuilder.m_171558_()
                .m_171514_(28, 11).m_171488_(-3.5F, -0.75F, -3.0F, 7.0F, 2.0F, 6.0F, CubeDeformation.f_171458_)
                .m_171514_(8, 34).m_171488_(-2.5F, 1.25F, -3.0F, 5.0F, 2.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Side fur on the shoulders and hips.
        belly.m_171599_("bFur", CubeListBuilder.m_171558_()
                .m_171514_(34, 20).m_171488_(-6.0F, -0.625F, -2.5F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.03F, 0.03F, 0.03F))
                .m_171514_(16, 11).m_171488_(-6.25F, 6.25F, -2.5F, 1.0F, 4.0F, 5.0F, CubeDeformation.f_171458_)
                .m_171514_(34, 20).m_171480_().m_171488_(3.0F, -0.625F, -2.5F, 3.0F, 2.0F, 5.0F, new CubeDeformation(0.03F, 0.03F, 0.03F)).m_171555_(false)
                .m_171514_(16, 11).m_171480_().m_171488_(5.25F, 6.25F, -2.5F, 1.0F, 4.0F, 5.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The fluffy tail in three segments (the wag target).
        PartDefinition tail = belly.m_171599_("bTail", CubeListBuilder.m_171558_()
                .m_171514_(50, 20).m_171488_(-1.5F, -1.125F, -0.75F, 3.0F, 3.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, 10.25F, 1.75F, -0.9599F, 0.0F, 0.0F));
        PartDefinition tail2 = tail.m_171599_("bTail2", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(-2.5F, -2.5F, -0.5F, 5.0F, 5.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, 0.0F, 3.25F, -0.1745F, 0.0F, 0.0F));
        tail2.m_171599_("bTail3", CubeListBuilder.m_171558_()
                .m_171514_(0, 27).m_171488_(-2.0F, -2.0F, -0.5F, 4.0F, 4.0F, 3.0F, CubeDeformation.f_171458_)
                .m_171514_(34, 34).m_171488_(-1.0F, -1.0F, 2.5F, 2.0F, 2.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, 0.0F, 3.5F, -0.1745F, 0.0F, 0.0F));

        // Thick furred arms ending in clawed paws. Each arm has a fur group (shown) and an
        // empty sleeve group (hidden).
        final PartDefinition rR = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        final PartDefinition rF = rR.m_171599_("rAFur", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Upper arm.
        rF.m_171599_("rAUpper", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 6.5F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        final PartDefinition rFore = rF.m_171599_("rAFore", CubeListBuilder.m_171558_()
                .m_171514_(0, 11).m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, CubeDeformation.f_171458_),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Paw, turned a quarter around the arm's axis.
        final PartDefinition rHand = rFore.m_171599_("rAHand", CubeListBuilder.m_171558_()
                .m_171514_(14, 27).m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 2.0F, 3.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        // Four curled claw fingers, each with an empty claw-tip group.
        final PartDefinition rF0 = rHand.m_171599_("rAF0", CubeListBuilder.m_171558_()
                .m_171514_(60, 27).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        rF0.m_171599_("rAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        final PartDefinition rF1 = rHand.m_171599_("rAF1", CubeListBuilder.m_171558_()
                .m_171514_(0, 34).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        rF1.m_171599_("rAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        final PartDefinition rF2 = rHand.m_171599_("rAF2", CubeListBuilder.m_171558_()
                .m_171514_(4, 34).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        rF2.m_171599_("rAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        final PartDefinition rF3 = rHand.m_171599_("rAF3", CubeListBuilder.m_171558_()
                .m_171514_(40, 34).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        rF3.m_171599_("rAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        // Short claw thumb jutting sideways.
        final PartDefinition rThumb = rHand.m_171599_("rAThumb", CubeListBuilder.m_171558_()
                .m_171514_(44, 34).m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, CubeDeformation.f_171458_),
                PartPose.m_171423_(-1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, 0.5236F));
        rThumb.m_171599_("rAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // Empty elbow group, tipped forward.
        rF.m_171599_("rAElbow", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(-1.0F + 0.0F, 4.0F, 1.5F + 0.0F, 0.5236F, 0.0F, 0.0F));
        rR.m_171599_("rAFurS", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        final PartDefinition lR = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        final PartDefinition lF = lR.m_171599_("lAFur", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        lF.m_171599_("lAUpper", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171480_().m_171488_(-2.0F, -2.5F, -2.0F, 4.0F, 6.5F, 4.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        final PartDefinition lFore = lF.m_171599_("lAFore", CubeListBuilder.m_171558_()
                .m_171514_(0, 11).m_171480_().m_171488_(-2.0F, 4.0F, -2.0F, 4.0F, 5.0F, 4.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171419_(1.0F, 0.0F, 0.0F));
        final PartDefinition lHand = lFore.m_171599_("lAHand", CubeListBuilder.m_171558_()
                .m_171514_(14, 27).m_171480_().m_171488_(-2.0F, 9.0F, -1.5F, 4.0F, 2.0F, 3.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        // Claw fingers mirrored on the left paw.
        final PartDefinition lF0 = lHand.m_171599_("lAF0", CubeListBuilder.m_171558_()
                .m_171514_(60, 27).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        lF0.m_171599_("lAF0Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.75F, 0.0F));
        final PartDefinition lF1 = lHand.m_171599_("lAF1", CubeListBuilder.m_171558_()
                .m_171514_(0, 34).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)).m_171555_(false),
                PartPose.m_171423_(0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        lF1.m_171599_("lAF1Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        final PartDefinition lF2 = lHand.m_171599_("lAF2", CubeListBuilder.m_171558_()
                .m_171514_(4, 34).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 3.0F, 1.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(-0.4375F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        lF2.m_171599_("lAF2Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
        final PartDefinition lF3 = lHand.m_171599_("lAF3", CubeListBuilder.m_171558_()
                .m_171514_(40, 34).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.04F, 0.04F, 0.04F)).m_171555_(false),
                PartPose.m_171423_(-1.3125F, 10.75F, 0.75F, -0.8378F, 0.0F, 0.0F));
        lF3.m_171599_("lAF3Claw", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 1.5F, 0.0F));
        final PartDefinition lThumb = lHand.m_171599_("lAThumb", CubeListBuilder.m_171558_()
                .m_171514_(44, 34).m_171480_().m_171488_(-0.5F, -0.25F, -0.5F, 1.0F, 2.0F, 1.0F, CubeDeformation.f_171458_).m_171555_(false),
                PartPose.m_171423_(1.5F, 9.75F, -1.5F, -0.4887F, 0.0F, -0.5236F));
        lThumb.m_171599_("lAThumbClaw", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 1.25F, 0.0F, 0.5236F, 0.0F, 0.0F));
        lF.m_171599_("lAElbow", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(1.0F + 0.0F, 4.0F, 1.5F + 0.0F, 0.5236F, 0.0F, 0.0F));
        lR.m_171599_("lAFurS", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Empty leg groups replacing the vanilla leg cubes.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The UVs above assume a 64 × 64 texture.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Construct the morph model. */
    public InuInuTanukiHeavyModel(final ModelPart root) {
        super(root);
    }

    /** The rendered entity, cached in {@link #m_6973_} so {@link #m_7695_} can
     *  coat the main arm with {@code ArmCoating}. */
    @Nullable
    private LivingEntity renderedEntity;

    /** Drum animation progress (0 to 1), used in {@link #m_6973_} to push and bounce
     *  the belly. */
    public float drum;

    @Override
    public void m_6973_(final T entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
        // The entity is kept for m_7695_, which runs after this method in the same frame. If
        // m_7695_ is called without a prior pose call, it uses the last posed entity or skips the
        // coating when there is none.
        this.renderedEntity = entity;
        // Reset every part to its default pose before animating.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // 0.6662 is the same walk-cycle frequency that HumanoidModel uses for limb swing, so the
        // tail sways in step with the legs.
        final float clashWave = limbSwing * 0.6662F;
        final float wave = limbSwingAmount;
        // Spread the shoulders for the wider frame.
        final float baked = 1.3F;
        // The arms' x and z pivots are scaled, and y is not, so the shoulders move outward without
        // rising or dropping.
        f_102811_.f_104200_ *= baked;
        f_102811_.f_104202_ *= baked;
        f_102812_.f_104200_ *= baked;
        f_102812_.f_104202_ *= baked;
        // Show the fur arms and hide the sleeve groups.
        rAFur.f_104207_ = true;
        lAFur.f_104207_ = true;
        rAFurS.f_104207_ = false;
        lAFurS.f_104207_ = false;
        // Arms at their normal width outside the first-person graft.
        armWidth(1.0F, 1.0F, 1.0F);

        // Drum pulse: the belly pushes forward and bobs with the drum beats.
        float b = Mth.m_14036_(drum, 0.0F, 1.0F);
        // z is |sin(2πb)|: zero at b = 0, 0.5 and 1 and peaking at 0.25 and 0.75, once per beat of
        // the two-arm drum.
        float z = Mth.m_14154_(Mth.m_14031_(b * PI * 2.0F));
        // The push grows with z² and the bounce fades with (1 - z), so the belly pushes out on the
        // strikes and bobs between them. At b = 0.25, z = 1 and the offset is +0.7; at b = 0.5
        // both terms are zero.
        bBelly.f_104202_ += BELLY_PUSH * z * z - BELLY_BOUNCE * Mth.m_14031_(b * PI * 4.0F) * (1.0F - z);
        // Vertical bob at twice the drum frequency, up to 0.25 units either way.
        bBelly.f_104201_ -= 0.25F * Mth.m_14031_(b * PI * 4.0F);

        // Tail: swaying lazy tanuki wag.
        bTail.f_104204_ = Mth.m_14031_(clashWave) * TAIL_SWAY * wave + Mth.m_14031_(ageInTicks * 0.07F) * TAIL_REST;
        // Dip the tail with each step, on top of its base pitch.
        bTail.f_104203_ -= 0.06F * Mth.m_14154_(Mth.m_14089_(clashWave)) * wave;
        // The second segment rolls 0.6 rad behind the root sway and at half its amplitude, so the
        // tail trails through the motion.
        bTail2.f_104205_ = Mth.m_14031_(clashWave - 0.6F) * TAIL_SWAY * 0.5F * wave;
    }

    /**
     * Drum pose for the player model: the arms alternately lift and strike the belly,
     * blended in and out at the ends of the {@code pulse} (0 to 1).
     */
    public static void poseDrum(final HumanoidModel<?> model, final float pulse) {
        float b = Mth.m_14036_(pulse, 0.0F, 1.0F);
        // A pulse of zero or less, after clamping, leaves the model untouched; the negated
        // comparison also returns early when the pulse is NaN.
        if (!(b > 0.0F)) return;
        // Blend weight: 0 at either end of the pulse, rising to 1 by b = 0.125 and falling back
        // from b = 0.875, so the drum eases in and out instead of snapping. For example, b = 0.05
        // gives w = 0.4.
        float w = Mth.m_14036_(Math.min(b, 1.0F - b) * 8.0F, 0.0F, 1.0F);
        float swing = Mth.m_14031_(b * PI * 2.0F);
        // Each arm moves from the ready pitch toward the lifted or the striking pitch,
        // opposite to the other arm.
        float right = DRUM_READY + (DRUM_LIFT - DRUM_READY) * Math.max(0.0F, -swing) + (DRUM_HIT - DRUM_READY) * Math.max(0.0F, swing);
        float left = DRUM_READY + (DRUM_LIFT - DRUM_READY) * Math.max(0.0F, swing) + (DRUM_HIT - DRUM_READY) * Math.max(0.0F, -swing);
        // Pitch is interpolated from the arm's current pose by w, so at w = 0 the walking pose
        // stays and at w = 1 the drum pitch fully replaces it.
        model.f_102811_.f_104203_ += (right - model.f_102811_.f_104203_) * w;
        model.f_102812_.f_104203_ += (left - model.f_102812_.f_104203_) * w;
        // Turn the arms inward and roll them toward the belly.
        model.f_102811_.f_104204_ = -DRUM_IN * w;
        model.f_102812_.f_104204_ = DRUM_IN * w;
        model.f_102811_.f_104205_ = DRUM_ROLL * w;
        model.f_102812_.f_104205_ = -DRUM_ROLL * w;
    }

    /**
     * Bite pose for the player model: over {@code progress} (0 to 1) the head lunges
     * forward and nods down, then returns. The hat layer follows the head.
     */
    public static void poseBite(final HumanoidModel<?> model, final float progress) {
        float b = Mth.m_14036_(progress, 0.0F, 1.0F);
        float snap = Mth.m_14031_(b * PI);
        // sin(πb) is zero at both ends of the clamped range, so progress of 0 or 1 leaves the head
        // as it is. The negated test also returns on NaN.
        if (!(snap > 0.0F)) return;
        // The head moves forward by at most 1.8 units and pitches down by at most 0.3 rad, both at
        // progress 0.5.
        model.f_102808_.f_104202_ -= BITE_REACH * snap;
        model.f_102808_.f_104203_ += BITE_NOD * snap;
        // The hat layer must copy the head after the head is moved, or the two layers would come
        // apart during the bite.
        model.f_102809_.m_104315_(model.f_102808_);
    }

    /** Scale the width and depth of both arms' upper arm and forearm; the hand is nested
     *  in the forearm, so its scale is divided by the forearm factor. */
    private void armWidth(final float upper, final float fore, final float hand) {
        rAUpper.f_233553_ = upper;
        rAUpper.f_233555_ = upper;
        lAUpper.f_233553_ = upper;
        lAUpper.f_233555_ = upper;
        rAFore.f_233553_ = fore;
        rAFore.f_233555_ = fore;
        lAFore.f_233553_ = fore;
        lAFore.f_233555_ = fore;
        // The hand's scale is divided by the forearm's because the hand is nested in the forearm
        // and inherits its scale. With fore = hand = 1.84 the hand's own factor is 1.0, so the paw
        // ends up 1.84 wide overall.
        rAHand.f_233553_ = hand / fore;
        rAHand.f_233555_ = hand / fore;
        lAHand.f_233553_ = hand / fore;
        lAHand.f_233555_ = hand / fore;
    }

    /**
     * Widen the torso and spread the shoulders of the player model, then copy the body
     * and arm poses onto the jacket and sleeve layers.
     */
    public static void posePlayer(final HumanoidModel<?> model) {
        // Only the x scale of the body is widened here; its y and z scales are left as they are.
        model.f_102810_.f_233553_ = TORSO_WIDTH;
        model.f_102811_.f_104200_ *= 1.3F;
        model.f_102811_.f_104202_ *= 1.3F;
        model.f_102812_.f_104200_ *= 1.3F;
        model.f_102812_.f_104202_ *= 1.3F;
        // The jacket and sleeve layers exist only on PlayerModel. They copy the poses after the
        // spread, so they stay aligned with the body and arms; other humanoid models get just the
        // body and arm changes.
        if (model instanceof PlayerModel<?> player) {
            player.f_103378_.m_104315_(model.f_102810_);
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
        }
    }

    @Override
    public void m_7695_(final PoseStack poses, final VertexConsumer vertices, final int light, final int overlay, final float r, final float g, final float b, final float a) {
        this.f_102808_.m_104306_(poses, vertices, light, overlay, r, g, b, a);

        this.f_102810_.m_104306_(poses, vertices, light, overlay, r, g, b, a);

        this.f_102811_.m_104306_(poses, vertices, light, overlay, r, g, b, a);
        this.f_102812_.m_104306_(poses, vertices, light, overlay, r, g, b, a);

        this.f_102813_.m_104306_(poses, vertices, light, overlay, r, g, b, a);
        this.f_102814_.m_104306_(poses, vertices, light, overlay, r, g, b, a);

        final LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // The coating is chosen by the entity's main arm, so only one arm gets the coat, drawn
            // on top of the already rendered fur arm with the shared buffer source.
            ArmCoating.onMainArm(entity).ifPresent(overlayElement -> {
                final ModelPart arm = entity.m_5737_() == HumanoidArm.RIGHT
                        ? this.f_102811_ : this.f_102812_;
                ArmCoating.coat(arm, overlayElement, poses,
                        Minecraft.m_91087_().m_91269_().m_110104_(), light);
            });
        }
    }

    // The first-person arm is drawn through the hand graft instead.
    @Override
    public boolean renderFirstPersonArm(PoseStack poses, VertexConsumer vertices, int light, int overlay, float r, float g, float b, float a, HumanoidArm side, boolean playerSleeveVisible) {
        // Returning false here sends the first-person arm through graftOnHands and renderGraftOn.
        return false;
    }

    @Override
    public boolean graftOnHands(LivingEntity player) {
        return true;
    }

    /**
     * Draw this model's arm and paw in place of the first-person arm, posed like the
     * vanilla arm and widened, then apply the ability overlay if there is one.
     */
    @Override
    public void renderGraftOn(LivingEntity player, ModelPart vanillaArm,
                              HumanoidArm side, PoseStack poses,
                              MultiBufferSource buffer, int light,
                              @Nullable AbilityOverlay abilityOverlay) {
        boolean right = side == HumanoidArm.RIGHT;
        ModelPart arm = right ? this.f_102811_ : this.f_102812_;
        ModelPart furPart = right ? this.rAFur : this.lAFur;
        ModelPart sleevePart = right ? this.rAFurS : this.lAFurS;

        // Follow the vanilla arm's pose; show the fur arm and hide the sleeve group.
        arm.m_104315_(vanillaArm);
        // Visibility is set here as well, since the fur and sleeve flags may not have been set by
        // m_6973_ for this frame.
        furPart.f_104207_ = true;
        sleevePart.f_104207_ = false;
        // Widen the arm for the first-person view.
        armWidth(FP_UPPER, FP_FORE, FP_HAND);
        // The arm is drawn with the morph texture, no overlay and full white tint, no matter what
        // tint the caller uses.
        arm.m_104306_(poses,
                buffer.m_6299_(RenderType.m_110473_(InuInuTanukiHeavyMorphInfo.TEXTURE)),
                light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        if (abilityOverlay != null) {
            ArmCoating.coat(arm, abilityOverlay, poses, buffer, light);
        }
    }
}
