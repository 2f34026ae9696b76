/*
 * Builds and draws a gatling-gun model that hangs under the right arm of a humanoid morph. It
 * serves three paths: the full-body render (setup, then draw), the first-person grafted arm and
 * the first-person limb pass. Each path poses the gun through poseGraft, which rewrites the gun's
 * offset by arm width and turns the barrel cluster by the public spin field. The full-body path
 * needs m_6973_ to run before m_7695_, because setup stores the entity that drawing later reads to
 * decide on arm coating.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.HeldItemRules;
import com.garrezo.inomissing.morphs.mochimochi.MochiGatlingMorphInfo;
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
 * Mochi gatling gun model, grafted onto the right arm. The barrel cluster
 * turns about its y axis by {@link #spin}.
 */
public class MochiGatlingModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "mochi_gatling"), "main");

    private static final float SLIM_SHIFT = 0.5F;

    /** Vertical offset of the gun on the right arm. */
    private static final float HOLDER_Y = 2.5F;

    /** Barrel-spin angle (rad). */
    public float spin;

    /**
     * Set on each setup call and read by m_7695_; it stays null until the first setup, so a draw
     * before any setup skips the coating step.
     */
    @Nullable
    private LivingEntity renderedEntity;

    /**
     * Field initializers run after super(root) returns, so the inherited arm part is already set
     * here; the root given to the constructor must hold the hierarchy built by createBodyLayer,
     * down to every child named below.
     */
    private final ModelPart gtArm    = f_102811_.m_171324_("gtArm");
    private final ModelPart gtDrumR  = gtArm.m_171324_("gtDrumR");
    private final ModelPart gtRim    = gtArm.m_171324_("gtRim");
    private final ModelPart gtBarrels = gtArm.m_171324_("gtBarrels");
    private final ModelPart gtBarrel0 = gtBarrels.m_171324_("gtBarrel0");
    private final ModelPart gtBarrel1 = gtBarrels.m_171324_("gtBarrel1");
    private final ModelPart gtBarrel2 = gtBarrels.m_171324_("gtBarrel2");
    private final ModelPart gtBarrel3 = gtBarrels.m_171324_("gtBarrel3");
    private final ModelPart gtBarrel4 = gtBarrels.m_171324_("gtBarrel4");
    private final ModelPart gtBarrel5 = gtBarrels.m_171324_("gtBarrel5");
    private final ModelPart gtAxle    = gtBarrels.m_171324_("gtAxle");

    public MochiGatlingModel(ModelPart root) { super(root); }

    public static LayerDefinition createBodyLayer() {
        // Starts from the base humanoid mesh with no deformation and zero y offset, then sets each
        // of the six standard parts by name, so only the right arm gets geometry.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Head and body are empty placeholders
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Right arm carries the gun
        PartDefinition right = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

        // Gun body
        PartDefinition gtArm = right.m_171599_("gtArm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171488_(-5.5F, 0.0F, -3.0F, 11.0F, 9.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(35, 0).m_171488_(-3.0F, 0.5F, -5.5F, 6.0F, 8.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(50, 43).m_171488_(-4.4F, -1.6F, -2.4F, 8.8F, 2.0F, 4.8F, new CubeDeformation(0.0F))
                        .m_171514_(72, 19).m_171488_(-2.4F, -1.1F, -4.4F, 4.8F, 1.0F, 8.8F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, HOLDER_Y, 0.0F));

        // Inner drum, turned by 22.5 degrees about y
        gtArm.m_171599_("gtDrumR", CubeListBuilder.m_171558_()
                        .m_171514_(69, 0).m_171488_(-5.35F, 0.2F, -3.35F, 10.7F, 8.6F, 6.7F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-3.35F, 0.7F, -5.35F, 6.7F, 7.6F, 10.7F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));

        // Front rim
        gtArm.m_171599_("gtRim", CubeListBuilder.m_171558_()
                        .m_171514_(0, 34).m_171488_(-6.0F, 8.4F, -3.5F, 12.0F, 1.6F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(34, 19).m_171488_(-3.5F, 8.9F, -6.0F, 7.0F, 0.6F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Barrel cluster: six barrels in a ring around a central axle, spun as one part
        PartDefinition barrels = gtArm.m_171599_("gtBarrels", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Barrels sit on a circle of radius 4 around the axle at 60-degree steps: 4·sin 60° =
        // 3.4641 and 4·cos 60° = 2, giving (0, 4), (3.4641, 2), (3.4641, -2), (0, -4), (-3.4641,
        // -2) and (-3.4641, 2) in x and z.
        barrels.m_171599_("gtBarrel0", CubeListBuilder.m_171558_()
                        .m_171514_(56, 34).m_171488_(-1.5F, 9.6F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(66, 34).m_171488_(-1.0F, 10.1F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(22, 51).m_171488_(-1.85F, 14.6F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(78, 43).m_171488_(-0.85F, 15.1F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 4.0F));
        // Same cubes as barrel 0 but shifted 0.02 further along y; each later barrel adds another
        // 0.02, up to 0.1 for barrel 5.
        barrels.m_171599_("gtBarrel1", CubeListBuilder.m_171558_()
                        .m_171514_(76, 34).m_171488_(-1.5F, 9.62F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(86, 34).m_171488_(-1.0F, 10.12F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 51).m_171488_(-1.85F, 14.62F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(89, 43).m_171488_(-0.85F, 15.12F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.4641F, 0.0F, 2.0F));
        barrels.m_171599_("gtBarrel2", CubeListBuilder.m_171558_()
                        .m_171514_(96, 34).m_171488_(-1.5F, 9.64F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 34).m_171488_(-1.0F, 10.14F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 51).m_171488_(-1.85F, 14.64F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(100, 43).m_171488_(-0.85F, 15.14F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.4641F, 0.0F, -2.0F));
        barrels.m_171599_("gtBarrel3", CubeListBuilder.m_171558_()
                        .m_171514_(116, 34).m_171488_(-1.5F, 9.66F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 43).m_171488_(-1.0F, 10.16F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(55, 51).m_171488_(-1.85F, 14.66F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(111, 43).m_171488_(-0.85F, 15.16F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.0F));
        barrels.m_171599_("gtBarrel4", CubeListBuilder.m_171558_()
                        .m_171514_(10, 43).m_171488_(-1.5F, 9.68F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 43).m_171488_(-1.0F, 10.18F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(66, 51).m_171488_(-1.85F, 14.68F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(0, 51).m_171488_(-0.85F, 15.18F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.4641F, 0.0F, -2.0F));
        barrels.m_171599_("gtBarrel5", CubeListBuilder.m_171558_()
                        .m_171514_(30, 43).m_171488_(-1.5F, 9.7F, -1.0F, 3.0F, 5.8F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 43).m_171488_(-1.0F, 10.2F, -1.5F, 2.0F, 4.8F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(77, 51).m_171488_(-1.85F, 14.7F, -0.85F, 3.7F, 1.6F, 1.7F, new CubeDeformation(0.0F))
                        .m_171514_(11, 51).m_171488_(-0.85F, 15.2F, -1.85F, 1.7F, 0.6F, 3.7F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.4641F, 0.0F, 2.0F));
        // The axle sits at the cluster's origin, so turning gtBarrels by spin keeps it in place
        // while the ring of barrels sweeps around it.
        barrels.m_171599_("gtAxle", CubeListBuilder.m_171558_()
                        .m_171514_(38, 34).m_171488_(-1.3F, 9.8F, -0.8F, 2.6F, 6.8F, 1.6F, new CubeDeformation(0.0F))
                        .m_171514_(47, 34).m_171488_(-0.8F, 10.3F, -1.3F, 1.6F, 5.8F, 2.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Remaining limbs are empty placeholders
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // These leg parts have no cubes, yet renderFirstPersonArm hands them on to
        // FirstPersonLimbs as the limb to draw.
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // UV offsets above all fall inside this 128 by 64 texture layout.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Stored before anything else so m_7695_ can test the arm side and coating of the entity
        // this pose belongs to.
        this.renderedEntity = entity;
        // Resetting pivots first keeps offsets from a previous frame or another entity from
        // building up in the shared parts.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after the parent setup so the gun offset and spin are applied last and are not
        // overwritten by it.
        poseGraft(isSlimArms(entity));
    }

    /**
     * Example: a slim-armed player gets x = -0.5 instead of -1.0, moving the gun half a unit
     * toward the narrower arm; y is always HOLDER_Y.
     */
    private void poseGraft(boolean slim) {
        float x = -1.0F;
        if (slim) {
            x = -0.5F;
        }
        this.gtArm.f_104200_ = x;
        this.gtArm.f_104201_ = HOLDER_Y;
        // Spin rotates the barrel cluster about its y axis
        this.gtBarrels.f_104204_ = this.spin;
    }

    /**
     * Only a client player whose m_108564_ returns exactly "slim" counts; any other entity,
     * including non-players, is treated as wide-armed.
     */
    private static boolean isSlimArms(LivingEntity entity) {
        return (entity instanceof AbstractClientPlayer player) && "slim".equals(player.m_108564_());
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the part holding the gun is drawn, since the head, body and other limbs carry no
        // cubes.
        f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        LivingEntity entity = this.renderedEntity;
        // Coating runs only for an entity whose m_5737_ is RIGHT and that is not black-leg, and
        // only if onNailedLimb yields an overlay.
        if (entity != null && entity.m_5737_() == HumanoidArm.RIGHT && !ArmCoating.isBlackLeg(entity)) {
            ArmCoating.onNailedLimb(entity).ifPresent(overlay -> {
                // coat takes a MultiBufferSource, which this method does not receive, so the
                // game's shared buffer source from the Minecraft instance is used instead of the
                // given consumer.
                ArmCoating.coat(this.f_102811_, overlay, poseStack, Minecraft.m_91087_().m_91269_().m_110104_(), packedLight);
            });
        }
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean sleeve) {
        // Without a sleeve pass nothing is drawn and false is returned to the caller.
        if (!sleeve) {
            return false;
        }
        // The leg passed on is picked to match the requested side.
        ModelPart leg = (arm == HumanoidArm.RIGHT) ? this.f_102813_ : this.f_102814_;
        // The result comes straight from FirstPersonLimbs, so whether the limb was drawn is
        // decided there.
        return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha, arm, leg);
    }

    public boolean graftOnHands(LivingEntity entity) {
        // Grafting is requested for every entity, whatever its state.
        return true;
    }

    public void renderGraftOn(LivingEntity entity, ModelPart vanillaArm, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay nailedOverlay) {
        // The gun exists only on the right side, so a left-arm call draws nothing.
        if (arm != HumanoidArm.RIGHT) {
            return;
        }
        // Poses the gun here too, since this path can run without a prior m_6973_ for this entity.
        poseGraft(isSlimArms(entity));
        // After the graft pose is set, the gun's arm part is updated from the vanilla arm it is
        // grafted onto, so the gun follows that arm on screen.
        this.f_102811_.m_104315_(vanillaArm);
        // Uses this morph's own texture through a fresh consumer from bufferSource rather than any
        // consumer of the vanilla arm.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110458_(MochiGatlingMorphInfo.TEXTURE));
        // Drawn with the fixed OverlayTexture value and full colour 1, 1, 1, 1, ignoring any tint
        // the vanilla arm pass might use.
        this.f_102811_.m_104306_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The coating is optional here and comes from the caller, unlike m_7695_, which looks it
        // up itself.
        if (nailedOverlay != null) {
            ArmCoating.coat(this.f_102811_, nailedOverlay, poseStack, bufferSource, packedLight);
        }
    }

    @Override
    public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack poseStack) {
        // Short-circuit order: when HeldItemRules says no, the parent method is never called and
        // no item is drawn in that arm.
        return HeldItemRules.notInWeaponArm(entity, arm) && super.renderItemInHand(entity, arm, poseStack);
    }
}
