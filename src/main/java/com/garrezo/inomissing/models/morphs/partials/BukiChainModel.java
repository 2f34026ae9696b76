/*
 * Builds and drives a humanoid morph model whose only visible geometry hangs off the right arm: a
 * sheath ring, three chain links and a pale cast. The public morph amount feeds two eased curves,
 * one scaling the links and one fading a white sheen. applyMorph and placeGrafts run before every
 * draw, so that scale, visibility and slim-arm placement match the current entity. The arm is
 * drawn either as a full-body morph through the render override or on a hand through
 * renderGraftOn, and each path ends with renderWhite, which shows the pale cast only for its white
 * pass.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.bukibuki.BukiChainMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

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
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

/**
 * Buki Chain.
 *
 * <p>
 * A sheath on the right arm from which a 3-link chain grows; a single
 * smooth-eased scale value takes it from invisible to full length, and a white
 * sheen ({@code buki_white.png}) is laid over the arm during the morph.
 *
 * <p>
 * Only the right arm is remodelled, also when grafted onto the hand via
 * {@link HandGraft}.
 */
public class BukiChainModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "buki_chain"), "main");

    /**
     * Equals the -1.0 offset that createBodyLayer gives the sheath and pale cast, so on wide arms
     * placeGrafts reproduces the baked pose.
     */
    private static final float HAND_X = -1.0F;
    /**
     * On slim arms the sheath and pale cast move from -1.0 to -1.0 + 0.5 = -0.5.
     */
    private static final float SLIM_SHIFT = 0.5F;
    /**
     * Slim arms narrow the sheath and pale cast to 0.7826 of their width; wide arms keep 1.0.
     */
    private static final float SLIM_SCALE = 0.7826F;

    /** Morph amount, 0 (rest) to 1 (fully grown). */
    public float morph = 1.0F;
    public static final int CAST_TICKS = 5;
    /**
     * Texture for the sheen pass in renderWhite; the arm is drawn a second time with it, tinted
     * only by alpha.
     */
    public static final ResourceLocation WHITE = new ResourceLocation("inomissing",
            "textures/models/morphs/buki_white.png");

    /**
     * Child names must match those created in createBodyLayer; the links are looked up under the
     * sheath because they were defined as its children.
     */
    private final ModelPart rightSheath = f_102811_.m_171324_("right_sheath");
    private final ModelPart link0 = rightSheath.m_171324_("link0");
    private final ModelPart link1 = rightSheath.m_171324_("link1");
    private final ModelPart link2 = rightSheath.m_171324_("link2");
    private final ModelPart rightPale = f_102811_.m_171324_("right_pale");

    @Nullable
    private LivingEntity renderedEntity;

    public BukiChainModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The main body parts are empty; everything hangs off the right arm.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The right arm itself has no cubes; only its children carry geometry.
        PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Sheath on the right arm; the three chain links are its children.
        PartDefinition bukiRight = rightArm.m_171599_("right_sheath",
                CubeListBuilder.m_171558_()
                        // sheath ring.
                        .m_171514_(19, 0).m_171488_(-2.3F, 2.0F, -2.3F, 4.6F, 1.6F, 4.6F, new CubeDeformation(0.15F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

        // Links sit at y 3.2, 5.9 and 8.6, which are 2.7 apart while each frame is 3.8 tall, so
        // neighbours overlap by 1.1 and read as joined; link0 starts at 3.2, inside the sheath
        // ring spanning y 2.0 to 3.6.
        bukiRight.m_171599_("link0",
                CubeListBuilder.m_171558_()
                        // link frame bars.
                        .m_171514_(62, 0).m_171488_(-2.5F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(66, 0).m_171488_(1.6F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(86, 0).m_171488_(-2.5F, 0.0F, -0.45F, 5.0F, 0.9F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(98, 0).m_171488_(-2.5F, 2.9F, -0.45F, 5.0F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 3.2F, 0.0F));
        // Unlike link0 and link2, this link's bars run along Z, turning it 90 degrees so the links
        // alternate like a real chain.
        bukiRight.m_171599_("link1",
                CubeListBuilder.m_171558_()
                        .m_171514_(70, 0).m_171488_(-0.45F, 0.0F, -2.5F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(74, 0).m_171488_(-0.45F, 0.0F, 1.6F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(38, 0).m_171488_(-0.45F, 0.0F, -2.5F, 0.9F, 0.9F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(50, 0).m_171488_(-0.45F, 2.9F, -2.5F, 0.9F, 0.9F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 5.9F, 0.0F));
        bukiRight.m_171599_("link2",
                CubeListBuilder.m_171558_()
                        .m_171514_(78, 0).m_171488_(-2.5F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(82, 0).m_171488_(1.6F, 0.0F, -0.45F, 0.9F, 3.8F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(110, 0).m_171488_(-2.5F, 0.0F, -0.45F, 5.0F, 0.9F, 0.9F, new CubeDeformation(0.0F))
                        .m_171514_(0, 14).m_171488_(-2.5F, 2.9F, -0.45F, 5.0F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 8.6F, 0.0F));

        // Pale cast over the right arm, shown only during the white pass.
        rightArm.m_171599_("right_pale",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3F, 1.0F, -2.3F, 4.6F, 9.25F, 4.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
        // Empty limbs keep the usual humanoid pivots so the inherited posing still places them.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The 128 by 128 size must cover every UV offset above, for example the bar at (110, 0)
        // that is 5 wide.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Order matters: pivots are reset, the inherited pose is applied, and only then are graft
        // placement and morph scaling written, so they are not overwritten.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        placeGrafts(isSlimArms(entity));
        applyMorph();
    }

    /** HandGraft placement. */
    private void placeGrafts(boolean slim) {
        float g = 0.0F;
        float s = 1.0F;
        if (slim) {
            g = SLIM_SHIFT;
            s = SLIM_SCALE;
        }
        // Writes both position and width, so a previous slim or wide placement never carries over
        // to the next entity.
        this.rightSheath.f_104200_ = HAND_X + g;
        this.rightSheath.f_233553_ = s;
        this.rightPale.f_104200_ = HAND_X + g;
        this.rightPale.f_233553_ = s;
    }

    /** Body morphs (no grafted hand): remodel the real limb via applyMorph(). */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Re-applied here because the morph amount may have changed since posing.
        applyMorph();
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // This method receives only a vertex consumer, so the client's shared buffer source is
        // fetched to obtain a separate consumer for the white texture.
        MultiBufferSource.BufferSource bs = Minecraft.m_91087_().m_91269_().m_110104_();
        renderWhite(poseStack, bs, packedLight, this.f_102811_);
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm hand, boolean rightBodyPart) {
        // Only the right body part is handed to FirstPersonLimbs.graftedLeg, with no overlay;
        // every other call returns false.
        if (rightBodyPart) return FirstPersonLimbs.graftedLeg(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha, hand, null);
        return false;
    }

    public boolean graftOnHands(LivingEntity entity) {
        return true;
    }

    public void renderGraftOn(LivingEntity entity, ModelPart hand, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay abilityOverlayFX) {
        // Only the right arm is remodelled; a left-arm graft draws nothing.
        if (arm != HumanoidArm.RIGHT) return;
        // Placement is recomputed from this entity, since the model may last have been posed for
        // another one.
        placeGrafts(isSlimArms(entity));
        applyMorph();
        this.f_102811_.m_104315_(hand);
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(BukiChainMorphInfo.TEXTURE));
        // Drawn at full colour and alpha with no overlay, whatever the caller's state.
        this.f_102811_.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        renderWhite(poseStack, bufferSource, packedLight, this.f_102811_);
    }

    /** Smoothstep-eased chain growth from the morph amount. */
    private float grown() {
        // Growth runs from morph 0.25 to 0.85, e.g. morph 0.55 gives x = 0.5, and smooth(0.5) =
        // 0.5.
        return smooth((this.morph - 0.25F) / 0.60F);
    }

    /** White sheen that fades in early in the morph and out near its end. */
    private float whiteness() {
        // Rises over morph 0 to 0.25 and falls over 0.70 to 1.0, so the result is 0 at both morph
        // 0 and morph 1. At 0.85 the retreat is smooth(0.5) = 0.5 and the sheen is 0.5.
        float sweep = smooth(this.morph / 0.25F);
        float retreat = smooth((this.morph - 0.70F) / 0.30F);
        return Math.min(sweep, 1.0F - retreat);
    }

    private static float smooth(float x) {
        // Clamping makes inputs below 0 give 0 and above 1 give 1; in between it is 3c²−2c³, e.g.
        // c = 0.25 gives 0.15625.
        float c = Mth.m_14036_(x, 0.0F, 1.0F);
        return c * c * (3.0F - 2.0F * c);
    }

    /** Scales the chain links by growth; the sheath shows once the morph passes 0.3. */
    private void applyMorph() {
        // The 0.001 floor keeps the links from reaching zero scale even when growth is 0 below
        // morph 0.25.
        float g = Math.max(0.001F, grown());
        this.link0.f_233553_ = g;
        this.link0.f_233554_ = g;
        this.link0.f_233555_ = g;
        this.link1.f_233553_ = g;
        this.link1.f_233554_ = g;
        this.link1.f_233555_ = g;
        this.link2.f_233553_ = g;
        this.link2.f_233554_ = g;
        this.link2.f_233555_ = g;
        // The sheath appears only above morph 0.30, where growth is still tiny: smooth(0.0833) is
        // about 0.02.
        this.rightSheath.f_104207_ = this.morph > 0.30F;
        // Every posing or draw hides the pale cast again; only renderWhite turns it on.
        this.rightPale.f_104207_ = false;
    }

    /** Renders the given parts with the white texture, with the pale cast visible for this pass. */
    private void renderWhite(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, ModelPart... parts) {
        float w = whiteness();
        // Skips the pass when the sheen is 0.01 or less, which includes full morph (1.0) and rest
        // (0).
        if (w <= 0.01F) return;
        // The pale cast is a child of the arm drawn here, so it shows in this pass and is hidden
        // again right after, keeping it out of the textured pass.
        this.rightPale.f_104207_ = true;
        VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(WHITE));
        for (ModelPart p : parts) {
            // Alpha is capped at 0.92 of the sheen, so whiteness 1 draws at 0.92 and 0.5 at 0.46.
            p.m_104306_(poseStack, vc, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, w * 0.92F);
        }
        this.rightPale.f_104207_ = false;
    }

    private static boolean isSlimArms(@Nullable LivingEntity entity) {
        // A null or non-player entity fails the instanceof test and counts as wide-armed; players
        // count as slim only when m_108564_ returns exactly "slim".
        return entity instanceof AbstractClientPlayer && "slim".equals(((AbstractClientPlayer) entity).m_108564_());
    }

    private static boolean isBlackLeg(LivingEntity entity) {
        return EntityStatsCapability.get(entity).map(IEntityStats::isBlackLeg).orElse(false);
    }

    private static void coat(ModelPart part, AbilityOverlay overlay, PoseStack poseStack, MultiBufferSource bufferSource, int light) {
        if (overlay.getTexture() == null) return;
        Color c = overlay.getColor();
        VertexConsumer vc = bufferSource.m_6299_(ModRenderTypes.getAbilityHand(overlay.getTexture()));
        part.m_104306_(poseStack, vc, light, OverlayTexture.f_118083_,
                c.getRed() / 255.0F, c.getGreen() / 255.0F, c.getBlue() / 255.0F, Math.max(0.9F, c.getAlpha() / 255.0F));
    }
}
