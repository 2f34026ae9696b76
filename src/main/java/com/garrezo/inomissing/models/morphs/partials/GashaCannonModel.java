package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.gashagasha.GashaCannonMorphInfo;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * GashaCannon: a right-arm cannon model.
 *
 * <p>The cannon is a child of the right arm part, offset to {@code x=-1 px}
 * normally and {@code -0.5 px} when the rendered entity has slim arms. It can
 * also be grafted onto a real hand, mirrored for the left hand.
 */
public class GashaCannonModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    /**
     * Layer id that must match the registered layer whose definition comes from createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "gasha_cannon"), "main");

    private final ModelPart cannon;

    // The entity currently in setupAnim; used to coat its right arm.
    @Nullable
    private LivingEntity renderedEntity;

    // Cannon x offset in model pixels.
    private static final float HAND_X = -1.0F;

    // Extra shift for slim arms, which are 1px narrower.
    private static final float SLIM_SHIFT = 0.5F;

    public GashaCannonModel(ModelPart root) {
        super(root);
        // The cannon must stay a child named "cannon" under "right_arm" in createBodyLayer or this
        // lookup fails.
        this.cannon = root.m_171324_("right_arm").m_171324_("cannon");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right arm: an empty part with a nested "cannon" child.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
                .m_171599_("cannon", CubeListBuilder.m_171558_()
                        // Top blocks.
                        .m_171514_(28, 24).m_171488_(-3.5F, 4.0F, -2.5F, 7.0F, 4.5F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 0).m_171488_(-2.5F, 4.0F, -3.5F, 5.0F, 4.5F, 7.0F, new CubeDeformation(0.02F))
                        // Middle and lower blocks, growing slightly wider.
                        .m_171514_(0, 13).m_171488_(-3.75F, 8.0F, -3.25F, 8.0F, 4.5F, 6.0F, new CubeDeformation(0.04F))
                        .m_171514_(0, 0).m_171488_(-2.75F, 8.0F, -4.25F, 6.0F, 4.5F, 8.0F, new CubeDeformation(0.06F))
                        .m_171514_(0, 34).m_171488_(-3.75F, 12.0F, -2.5F, 7.0F, 3.5F, 5.0F, new CubeDeformation(0.08F))
                        .m_171514_(28, 13).m_171488_(-2.75F, 12.0F, -3.5F, 5.0F, 3.5F, 7.0F, new CubeDeformation(0.1F))
                        .m_171514_(0, 43).m_171488_(-4.0F, 15.0F, -3.0F, 8.0F, 1.5F, 6.0F, new CubeDeformation(0.12F))
                        .m_171514_(0, 24).m_171488_(-3.0F, 15.0F, -4.0F, 6.0F, 1.5F, 8.0F, new CubeDeformation(0.14F))
                        // Top rim.
                        .m_171514_(28, 43).m_171488_(-3.25F, 3.5F, -3.25F, 6.5F, 1.0F, 6.5F, new CubeDeformation(0.0F))
                        // Side block and its slit.
                        .m_171514_(24, 34).m_171488_(-6.5F, 6.5F, -2.0F, 2.5F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(54, 43).m_171488_(-7.0F, 7.0F, -1.5F, 0.5F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                        // Small detail pieces.
                        .m_171514_(37, 34).m_171488_(-5.0F, -1.0F, 1.25F, 1.0F, 8.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(8, 51).m_171488_(-5.5F, -1.5F, 0.75F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 51).m_171488_(2.5F, 9.0F, -1.0F, 2.0F, 2.5F, 2.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        // 64x64 must match the UV offsets above, which reach u=54 and v=51.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored before the parent pose so render and coating see the entity from this frame.
        this.renderedEntity = livingEntity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(livingEntity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Put the cannon at the hand offset, shifted for slim arms.
        this.cannon.f_104200_ = HAND_X;
        if (isSlimArms(livingEntity)) {
            // -1 + 0.5 gives -0.5 px for slim arms, matching their narrower width.
            this.cannon.f_104200_ = HAND_X + SLIM_SHIFT;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only the right arm is drawn; the other parts are empty.
        this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // Coat the right (cannon) arm with the active ability overlay when it is the main arm.
        LivingEntity entity = this.renderedEntity;
        // The cannon arm is coated only when it is the main arm; left-handed entities get no
        // coating here.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT) {
            ArmCoating.onMainArm(entity).ifPresent(overlay -> ArmCoating.coat(this.f_102811_,
                    overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    public boolean renderFirstPersonArm(PoseStack matrixStack,
            VertexConsumer consumer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha, HumanoidArm side, boolean main) {
        // A free hand: let the default first-person arm render.
        if (!main) {
            // Returning false hands the off hand back to default rendering.
            return false;
        }
        return FirstPersonLimbs.graftedLeg(matrixStack, consumer, packedLight, packedOverlay,
                red, green, blue, alpha, side, null);
    }

    @Override
    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    /* Renders the right arm with its cannon onto the given hand, mirrored for the
     * left hand. */
    @Override
    public void renderGraftOn(LivingEntity entity, ModelPart hand,
            HumanoidArm handSide, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight,
            @Nullable AbilityOverlay overlay) {
        // s is -1 for the left hand and turns the right-arm cannon into a mirror image.
        int s = handSide == HumanoidArm.RIGHT ? 1 : -1;
        this.cannon.f_104200_ = HAND_X;
        if (isSlimArms(entity)) this.cannon.f_104200_ = HAND_X + SLIM_SHIFT;
        // The arm takes the real hand's pose first; mirroring then negates x, yaw and roll.
        this.f_102811_.m_104315_(hand);
        if (s < 0) {
            this.f_102811_.f_104200_ = -hand.f_104200_;
            this.f_102811_.f_104204_ = -hand.f_104204_;
            this.f_102811_.f_104205_ = -hand.f_104205_;
            poseStack.m_85836_();
            // The negative x scale mirrors the geometry; it sits on the pose pushed above and must
            // be popped after drawing.
            poseStack.m_85841_(-1.0F, 1.0F, 1.0F);
        }
        VertexConsumer consumer = buffers.m_6299_(
                RenderType.m_110473_(GashaCannonMorphInfo.TEXTURE));
        // Drawn at full white with no hurt overlay, ignoring any tint.
        this.f_102811_.m_104306_(poseStack, consumer, packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // Coat the grafted arm with the ability overlay, if any.
        if (overlay != null) ArmCoating.coat(this.f_102811_, overlay, poseStack, buffers, packedLight);
        // Pops only what the left-hand branch pushed, keeping the stack balanced.
        if (s < 0) poseStack.m_85849_();
    }

    /** True if the entity is a player using the 'slim' arm model. */
    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        // Entities that are not client players count as normal width.
        return entity instanceof AbstractClientPlayer cp && "slim".equals(cp.m_108564_());
    }

    @Override
    public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack stack) {
        // Held items are not drawn in the weapon arm.
        return HeldItemRules.notInWeaponArm(entity, arm) && super.renderItemInHand(entity, arm, stack);
    }
}
