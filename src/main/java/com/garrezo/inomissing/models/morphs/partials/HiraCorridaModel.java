/*
 * Builds, poses and draws a bull-headed weapon mesh that hangs from a humanoid right arm, either
 * on the full body model or grafted onto a hand. createBodyLayer defines the cubes, and the
 * constructor looks up the named parts from the baked tree. On the body path, animation setup sets
 * the weapon's hanging angle from walk swing and crouch. It then reads the ability timer through
 * foldOf, and applyFold turns that fold value into blade bend, shrink and visibility and into the
 * bull's growth and lift. The render call that follows draws the right arm using the entity stored
 * during setup, so setup must run first for the same entity. The hand-graft path copies an
 * external arm pose instead, mirrors it for the left hand and uses a fixed hold tilt; it writes
 * the same part fields and fold, which the next setup overwrites.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.abilities.hirahira.GlaiveAbility;
import com.garrezo.inomissing.animations.HiraPoses;
import com.garrezo.inomissing.morphs.hirahira.HiraCorridaMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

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
import net.minecraft.client.player.AbstractClientPlayer;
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

/**
 * Held bull-headed Corrida weapon.
 *
 * The corrida hangs from the right arm. As it folds, the blade bends, shrinks and hides while the
 * bull head grows in and moves up to the hilt.
 */
public class HiraCorridaModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    /**
     * Key of the layer the mesh from createBodyLayer is baked under; the constructor expects a
     * root built from that mesh, since it looks parts up by the names defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hira_corrida"), "main");

    // rest arm pose
    private static final float REST_TILT = 1.3962634f;
    /**
     * The crouch branch in setup adds its own literal offset to the pitch rather than reading this
     * field.
     */
    private static final float CROUCH_EXTRA = 0.1396263f;
    private static final float YAW_OUT = 0.6981317f;
    /**
     * Scales the walk-swing cosine before it is added to the weapon's pitch, so the corrida swings
     * at 60% of the limb swing.
     */
    private static final float SWING_COMP = 0.6f;

    /** first-person hold pose (X) */
    private static final float FP_TILT = 0.6108652f;

    /** X offset of the corrida on the hand */
    private static final float HAND_X = -1.0f;

    /** extra X offset for slim arms */
    private static final float SLIM_SHIFT = 0.5f;

    /**
     * Part tree: corrida hangs under the right arm, and bull and blade hang under corrida. Scale
     * or visibility set on a parent carries to every child drawn beneath it.
     */
    private final ModelPart corrida;
    private final ModelPart bull;
    private final ModelPart roofR, roofL;
    private final ModelPart nose;
    private final ModelPart cheekR, cheekL;
    private final ModelPart earR, earL;
    private final ModelPart eyeR, eyeL;
    private final ModelPart ring;
    /**
     * Each horn is a four-segment chain in which every segment is a child of the one before, so
     * the per-segment yaw and roll add up into a curve.
     */
    private final ModelPart hornR, rHornB, rHornC, rHornTip;
    private final ModelPart hornL, lHornB, lHornC, lHornTip;
    /**
     * Blade segments are each 4.5 long, and every child is offset 4.5 along Y from its parent, so
     * they join end to end and bend at each joint when their Z rotations are set.
     */
    private final ModelPart blade, bladeB, bladeTip;

    /** 0..1 fold progress of the corrida */
    public float fold = 1.0f;

    /** entity of the last animation setup, null before any */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Part lookups throw if a name is absent, so the root must come from the mesh defined in
     * createBodyLayer.
     */
    public HiraCorridaModel(ModelPart root) {
        super(root);
        corrida = this.f_102811_.m_171324_("corrida");
        bull = corrida.m_171324_("bull");
        roofR = bull.m_171324_("roofR");
        roofL = bull.m_171324_("roofL");
        nose = bull.m_171324_("nose");
        cheekR = bull.m_171324_("cheekR");
        cheekL = bull.m_171324_("cheekL");
        earR = bull.m_171324_("earR");
        earL = bull.m_171324_("earL");
        eyeR = bull.m_171324_("eyeR");
        eyeL = bull.m_171324_("eyeL");
        ring = bull.m_171324_("ring");
        hornR = bull.m_171324_("hornR");
        rHornB = hornR.m_171324_("rHornB");
        rHornC = rHornB.m_171324_("rHornC");
        rHornTip = rHornC.m_171324_("rHornTip");
        hornL = bull.m_171324_("hornL");
        lHornB = hornL.m_171324_("lHornB");
        lHornC = lHornB.m_171324_("lHornC");
        lHornTip = lHornC.m_171324_("lHornTip");
        blade = corrida.m_171324_("blade");
        bladeB = blade.m_171324_("bladeB");
        bladeTip = bladeB.m_171324_("bladeTip");
    }

    /** mesh on a 128x128 texture */
    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh, then replaces head, body, left arm and legs with
        // empty parts, so only the right arm's corrida subtree has geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Default corrida pose (X -1, pitch -1.3963, yaw 0.6981) equals the rest pose setup writes
        // when standing still with non-slim arms, so a freshly baked model already looks at rest.
        PartDefinition corridaDef = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f))
                .m_171599_("corrida", CubeListBuilder.m_171558_()
                        .m_171514_(11, 24).m_171488_(-1.2f, -3.2f, -1.2f, 2.4f, 1.0f, 2.4f, new CubeDeformation(0f))
                        .m_171514_(105, 0).m_171488_(-0.9f, -2.2f, -0.9f, 1.8f, 6.7f, 1.8f, new CubeDeformation(0f))
                        .m_171514_(99, 16).m_171488_(-2.9f, 4.5f, -1.3f, 5.8f, 1.0f, 2.6f, new CubeDeformation(0f))
                        .m_171514_(13, 16).m_171488_(-2.2f, 5.5f, -2.2f, 4.4f, 1.2f, 4.4f, new CubeDeformation(0f)),
                        PartPose.m_171423_(-1.0f, 10.5f, 0.0f, -1.3963f, 0.6981f, 0.0f));
        // The bull starts at offset 0 in the mesh; applyFold later moves it down by up to 6.5 and
        // scales it from zero.
        PartDefinition bullDef = corridaDef.m_171599_("bull", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4.0f, 6.5f, -3.5f, 8.0f, 8.0f, 7.5f, new CubeDeformation(0f))
                        .m_171514_(63, 0).m_171488_(-3.7f, 13.0f, -0.9f, 7.4f, 5.0f, 5.3f, new CubeDeformation(0f))
                        .m_171514_(89, 0).m_171488_(-3.0f, 9.0f, 3.5f, 6.0f, 8.2f, 1.6f, new CubeDeformation(0f))
                        .m_171514_(29, 24).m_171488_(-4.3f, 12.6f, -4.9f, 8.6f, 1.2f, 1.5f, new CubeDeformation(0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        bullDef.m_171599_("roofR", CubeListBuilder.m_171558_()
                        .m_171514_(113, 0).m_171488_(0.0f, 0.0f, -1.0f, 5.3f, 6.3f, 1.0f, new CubeDeformation(0f)),
                        PartPose.m_171423_(0.0f, 6.5f, -3.6f, 0.0f, -0.2793f, 0.0f));
        bullDef.m_171599_("roofL", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-5.3f, 0.0f, -1.0f, 5.3f, 6.3f, 1.0f, new CubeDeformation(0f)),
                        PartPose.m_171423_(0.0f, 6.5f, -3.6f, 0.0f, 0.2793f, 0.0f));
        bullDef.m_171599_("nose", CubeListBuilder.m_171558_()
                        .m_171514_(31, 16).m_171488_(-2.7f, 0.0f, -0.5f, 5.4f, 5.0f, 1.0f, new CubeDeformation(0f)),
                        PartPose.m_171423_(0.0f, 13.4f, -4.2f, 0.4189f, 0.0f, 0.0f));
        bullDef.m_171599_("cheekR", CubeListBuilder.m_171558_()
                        .m_171514_(31, 0).m_171488_(-0.5f, 0.0f, -3.4f, 1.0f, 7.8f, 6.8f, new CubeDeformation(0f)),
                        PartPose.m_171423_(4.1f, 6.5f, 0.3f, 0.0f, 0.0f, 0.1745f));
        bullDef.m_171599_("cheekL", CubeListBuilder.m_171558_()
                        .m_171514_(47, 0).m_171488_(-0.5f, 0.0f, -3.4f, 1.0f, 7.8f, 6.8f, new CubeDeformation(0f)),
                        PartPose.m_171423_(-4.1f, 6.5f, 0.3f, 0.0f, 0.0f, -0.1745f));
        bullDef.m_171599_("earR", CubeListBuilder.m_171558_()
                        .m_171514_(116, 16).m_171488_(0.0f, -0.6f, -1.3f, 2.6f, 1.2f, 2.6f, new CubeDeformation(0f)),
                        PartPose.m_171423_(4.3f, 9.4f, -1.4f, 0.0f, -0.3491f, 0.6109f));
        bullDef.m_171599_("earL", CubeListBuilder.m_171558_()
                        .m_171514_(0, 24).m_171488_(-2.6f, -0.6f, -1.3f, 2.6f, 1.2f, 2.6f, new CubeDeformation(0f)),
                        PartPose.m_171423_(-4.3f, 9.4f, -1.4f, 0.0f, 0.3491f, -0.6109f));
        bullDef.m_171599_("eyeR", CubeListBuilder.m_171558_()
                        .m_171514_(21, 24).m_171488_(0.0f, 0.0f, 0.0f, 0.5f, 1.7f, 1.5f, new CubeDeformation(0f)),
                        PartPose.m_171423_(4.45f, 10.0f, -3.5f, 0.0f, 0.0f, 0.1745f));
        bullDef.m_171599_("eyeL", CubeListBuilder.m_171558_()
                        .m_171514_(25, 24).m_171488_(-0.5f, 0.0f, 0.0f, 0.5f, 1.7f, 1.5f, new CubeDeformation(0f)),
                        PartPose.m_171423_(-4.45f, 10.0f, -3.5f, 0.0f, 0.0f, -0.1745f));
        bullDef.m_171599_("ring", CubeListBuilder.m_171558_()
                        .m_171514_(90, 16).m_171488_(-0.35f, 1.0f, -0.6f, 0.7f, 0.7f, 3.8f, new CubeDeformation(0f))
                        .m_171514_(71, 24).m_171488_(-0.35f, -0.5f, 2.6f, 0.7f, 2.2f, 0.7f, new CubeDeformation(0f))
                        .m_171514_(66, 24).m_171488_(-0.35f, -0.5f, 1.6f, 0.7f, 0.7f, 1.4f, new CubeDeformation(0f)),
                        PartPose.m_171419_(0.0f, 18.0f, 2.4f));
        bullDef.m_171599_("hornR", CubeListBuilder.m_171558_()
                        .m_171514_(44, 16).m_171488_(0.0f, -1.4f, -1.4f, 3.2f, 2.8f, 2.8f, new CubeDeformation(0f)),
                        PartPose.m_171423_(3.8f, 8.4f, -3.0f, 0.0f, 0.6109f, 0.0f))
                        .m_171599_("rHornB", CubeListBuilder.m_171558_()
                                .m_171514_(68, 16).m_171488_(0.0f, -1.05f, -1.05f, 3.0f, 2.1f, 2.1f, new CubeDeformation(0f)),
                                PartPose.m_171423_(2.8f, 0.0f, 0.0f, 0.0f, 0.2443f, 0.7330f))
                                .m_171599_("rHornC", CubeListBuilder.m_171558_()
                                        .m_171514_(50, 24).m_171488_(0.0f, -0.75f, -0.75f, 2.5f, 1.5f, 1.5f, new CubeDeformation(0f)),
                                        PartPose.m_171423_(2.6f, 0.0f, 0.0f, 0.0f, 0.2094f, 0.7330f))
                                        .m_171599_("rHornTip", CubeListBuilder.m_171558_()
                                                .m_171514_(74, 24).m_171488_(0.0f, -0.45f, -0.45f, 1.9f, 0.9f, 0.9f, new CubeDeformation(0f)),
                                                PartPose.m_171423_(2.2f, 0.0f, 0.0f, 0.0f, 0.1745f, 0.5236f));
        // Left horn mirrors the right one: X offsets, box origins, yaw and roll are all negated.
        bullDef.m_171599_("hornL", CubeListBuilder.m_171558_()
                                .m_171514_(56, 16).m_171488_(-3.2f, -1.4f, -1.4f, 3.2f, 2.8f, 2.8f, new CubeDeformation(0f)),
                                PartPose.m_171423_(-3.8f, 8.4f, -3.0f, 0.0f, -0.6109f, 0.0f))
                                .m_171599_("lHornB", CubeListBuilder.m_171558_()
                                        .m_171514_(79, 16).m_171488_(-3.0f, -1.05f, -1.05f, 3.0f, 2.1f, 2.1f, new CubeDeformation(0f)),
                                        PartPose.m_171423_(-2.8f, 0.0f, 0.0f, 0.0f, -0.2443f, -0.7330f))
                                        .m_171599_("lHornC", CubeListBuilder.m_171558_()
                                                .m_171514_(58, 24).m_171488_(-2.5f, -0.75f, -0.75f, 2.5f, 1.5f, 1.5f, new CubeDeformation(0f)),
                                                PartPose.m_171423_(-2.6f, 0.0f, 0.0f, 0.0f, -0.2094f, -0.7330f))
                                                .m_171599_("lHornTip", CubeListBuilder.m_171558_()
                                                        .m_171514_(80, 24).m_171488_(-1.9f, -0.45f, -0.45f, 1.9f, 0.9f, 0.9f, new CubeDeformation(0f)),
                                                        PartPose.m_171423_(-2.2f, 0.0f, 0.0f, 0.0f, -0.1745f, -0.5236f));
        corridaDef.m_171599_("blade", CubeListBuilder.m_171558_()
                                .m_171514_(0, 32).m_171488_(-0.4f, 0.0f, -1.5f, 0.8f, 4.5f, 3.0f, new CubeDeformation(0f)),
                                PartPose.m_171419_(0.0f, 6.7f, 0.0f))
                                .m_171599_("bladeB", CubeListBuilder.m_171558_()
                                        .m_171514_(10, 32).m_171488_(-0.4f, 0.0f, -1.5f, 0.8f, 4.5f, 3.0f, new CubeDeformation(0f)),
                                        PartPose.m_171419_(0.0f, 4.5f, 0.0f))
                                        .m_171599_("bladeTip", CubeListBuilder.m_171558_()
                                                .m_171514_(20, 32).m_171488_(-0.35f, 0.0f, -1.2f, 0.7f, 3.5f, 2.4f, new CubeDeformation(0f))
                                                .m_171514_(28, 32).m_171488_(-0.3f, 3.5f, -0.7f, 0.6f, 1.4f, 1.4f, new CubeDeformation(0f)),
                                                PartPose.m_171419_(0.0f, 4.5f, 0.0f));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float walkAmount, float walkSpeed, float ageInTicks, float yaw, float pitch) {
        // Kept so render, which receives no entity, can decide whether to apply the main-arm
        // overlay.
        renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, walkAmount, walkSpeed, ageInTicks, yaw, pitch);

        // Slim-armed players get the corrida shifted 0.5 further along X, matching the narrower
        // arm.
        float slim = 0f;
        if (isSlimArms(entity)) {
            slim = SLIM_SHIFT;
        }
        corrida.f_104200_ = -1f + slim;
        // Walk swing: with walkAmount 0 and walkSpeed 1, cos(pi) gives -1, so pitch becomes
        // -(1.3963 - 0.6) = -0.7963; with walkSpeed 0 the swing term vanishes.
        float pivotZ = Mth.m_14089_(walkAmount * 0.6662f + 3.1415927f) * walkSpeed;
        float crouch = 0f;
        // Crouching tilts the weapon further: standing still, pitch goes from -1.3963 to -1.9359.
        if (entity.m_6047_()) {
            crouch = 0.5396263f;
        }
        corrida.f_104203_ = -(REST_TILT + pivotZ * SWING_COMP + crouch);
        corrida.f_104204_ = YAW_OUT;
        corrida.f_104205_ = 0f;

        // Fold is recomputed on every setup, so a value written to the public field beforehand
        // does not survive this call.
        this.fold = foldOf(entity);
        applyFold();
    }

    private static float foldOf(LivingEntity entity) {
        // Adds the partial tick to the timer so the fold moves smoothly between ticks; dividing by
        // 12 maps 12 ticks onto the full 0..1 range.
        float time = GlaiveAbility.maceTime(entity) + Minecraft.m_91087_().m_91296_();
        float t = time / 12f;
        // From t of 1 on, the fold is pinned at 1; below that the curve from HiraPoses decides the
        // value, e.g. timer 6 with partial 0 passes t = 0.5.
        return t >= 1f ? 1f : HiraPoses.corridaFoldAmount(t);
    }

    /** maps fold progress to blade angles and scale and to the bull's growth */
    private void applyFold() {
        // Each stage below is a clamped ramp passed through smoothstep (3x² - 2x³): extend spans
        // fold 0..0.5, bend spans 0.3..0.7 and bull growth spans 0.3..0.9, so the stages overlap.
        float fold = Mth.m_14036_(this.fold, 0f, 1f);
        float extend = Mth.m_14036_(fold / 0.5f, 0f, 1f);
        extend = extend * extend * (3f - 2f * extend);
        float bend = Mth.m_14036_((fold - 0.3f) / 0.4f, 0f, 1f);
        bend = bend * bend * (3f - 2f * bend);
        float bullT = Mth.m_14036_((fold - 0.3f) / 0.6f, 0f, 1f);
        bullT = bullT * bullT * (3f - 2f * bullT);

        // Blade joints alternate in sign, so the three segments zigzag; at full extend they sit at
        // 2.7, -2.9 and 2.9 radians of roll.
        blade.f_104205_ = extend * 2.7f;
        bladeB.f_104205_ = extend * (-2.9f);
        bladeTip.f_104205_ = extend * 2.9f;
        // the blade shrinks as it folds
        float shrink = 1f - 0.6f * bend;
        blade.f_233553_ = shrink;
        blade.f_233554_ = shrink;
        blade.f_233555_ = shrink;

        // blade hidden once mostly folded
        blade.f_104207_ = fold < 0.75f;

        // Worked case at fold 0.5: bull ramp 0.333 smooths to 0.259, so the bull is drawn at 0.259
        // scale and offset 6.5 × 0.741 = 4.81. At fold 1 it is full size at offset 0.
        bull.f_233553_ = bullT;
        bull.f_233554_ = bullT;
        bull.f_233555_ = bullT;
        bull.f_104201_ = 6.5f * (1f - bullT);
        // At fold 0 the bull has zero scale and is also marked hidden; the 0.01 threshold hides it
        // while it is still vanishingly small.
        bull.f_104207_ = bullT > 0.01f;
    }

    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        // Only client players with the slim model name qualify; null or any other entity yields
        // false through the instanceof test.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    /** renders the right arm, coated with the main-arm overlay when the right arm is the main one */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the right arm is drawn, since the other parts were given no cubes.
        this.f_102811_.m_104306_(pose, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        // Before any setup the stored entity is null, so no overlay is drawn. The coat goes to the
        // client's own buffer source, not to the consumer passed in.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) {
            ArmCoating.onMainArm(entity).ifPresent(overlay ->
                    ArmCoating.coat(this.f_102811_, overlay, pose, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    /** first person: draws the grafted limb only when the flag is set */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha, HumanoidArm arm, boolean hasCollision) {
        // Without the collision flag nothing is drawn, and false is returned.
        if (!hasCollision) {
            return false;
        }
        return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha, arm, null);
    }

    /**
     * Unconditionally true, so this graft applies to hands for any entity.
     */
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /** copies the arm pose and draws the corrida held in the hand */
    public void renderGraftOn(LivingEntity entity, ModelPart arm, HumanoidArm side, PoseStack pose, MultiBufferSource buffer, int light, @Nullable AbilityOverlay overlay) {
        // Any side other than RIGHT takes the mirrored path.
        boolean plural = side != HumanoidArm.RIGHT;
        // copy the arm pose, mirrored for the left hand
        this.f_102811_.m_104315_(arm);
        // Negating X, yaw and roll and then flipping the pose along X places the right-arm
        // geometry onto the left hand. The push here must be matched by the pop at the end, which
        // runs under the same condition.
        if (plural) {
            this.f_102811_.f_104200_ = -arm.f_104200_;
            this.f_102811_.f_104204_ = -arm.f_104204_;
            this.f_102811_.f_104205_ = -arm.f_104205_;
            pose.m_85836_();
            pose.m_85841_(-1f, 1f, 1f);
        }
        // Overwrites the hanging pose from setup with the first-person hold: a fixed -0.6109 pitch
        // and no yaw or roll. These values stay on the shared parts until the next setup.
        corrida.f_104200_ = -1f + (isSlimArms(entity) ? SLIM_SHIFT : 0f);
        corrida.f_104203_ = -FP_TILT;
        corrida.f_104204_ = 0f;
        corrida.f_104205_ = 0f;
        // Fold is refreshed here because this path can run without a preceding animation setup.
        this.fold = foldOf(entity);
        applyFold();
        // Draws with the morph's own texture at full white and with no hurt overlay, whatever the
        // caller's buffer state.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(HiraCorridaMorphInfo.TEXTURE));
        this.f_102811_.m_104306_(pose, consumer, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        // The coat is drawn inside the mirrored pose, so on the left hand it is flipped along with
        // the weapon.
        if (overlay != null) {
            ArmCoating.coat(this.f_102811_, overlay, pose, buffer, light);
        }
        if (plural) {
            pose.m_85849_();
        }
    }
}
