/*
 * Builds and draws a humanoid morph whose geometry all hangs from right_leg: a gatling assembly
 * that applyMorph scales with morph, and a pale leg box that is drawn only in a white, fading
 * overlay pass. createBodyLayer defines the part tree, the field initializers look its parts up by
 * name, m_6973_ records the entity and poses the model, and m_7695_ draws the f_102813_ subtree
 * three times: normally, with the white texture, then with an ability coating for some entities.
 * barrelSpin and morph are public fields read on every pose and render call, so callers set them
 * before drawing; renderFirstPersonArm reuses the same state for the first-person view.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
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
 * the gatling-leg morph model: the right leg carries a gatling gun that grows in
 * with {@link #morph}, while the left leg stays bare.
 */
public class BukiGatlingModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "buki_gatling"), "main");

    /** rotation of the barrels and the crank, in radians. */
    public float barrelSpin;
    /** morph progress, 0 bare leg → 1 full gatling. */
    public float morph = 1.0F;
    public static final int CAST_TICKS = 5;

    /**
     * Texture for the second pass in renderWhite, drawn over the same part tree as the base
     * render.
     */
    public static final ResourceLocation WHITE = new ResourceLocation("inomissing",
            "textures/models/morphs/buki_white.png");


    /**
     * These initializers run right after super(root) returns, so they read f_102813_ as the
     * superclass constructor left it; each name must match a child created in createBodyLayer or
     * the lookup will not find the part.
     */
    private final ModelPart gatling = this.f_102813_.m_171324_("gatling");
    private final ModelPart barrels = gatling.m_171324_("barrels");
    private final ModelPart axle = barrels.m_171324_("axle");
    private final ModelPart axle0 = axle.m_171324_("axle0");
    private final ModelPart axle1 = axle.m_171324_("axle1");
    private final ModelPart axle2 = axle.m_171324_("axle2");
    private final ModelPart axle3 = axle.m_171324_("axle3");
    private final ModelPart midClamp = barrels.m_171324_("midClamp");
    private final ModelPart midClamp0 = midClamp.m_171324_("midClamp0");
    private final ModelPart midClamp1 = midClamp.m_171324_("midClamp1");
    private final ModelPart midClamp2 = midClamp.m_171324_("midClamp2");
    private final ModelPart muzzlePlate = barrels.m_171324_("muzzlePlate");
    private final ModelPart muzzlePlate0 = muzzlePlate.m_171324_("muzzlePlate0");
    private final ModelPart muzzlePlate1 = muzzlePlate.m_171324_("muzzlePlate1");
    private final ModelPart muzzlePlate2 = muzzlePlate.m_171324_("muzzlePlate2");
    private final ModelPart housing = gatling.m_171324_("housing");
    private final ModelPart housing0 = housing.m_171324_("housing0");
    private final ModelPart housing1 = housing.m_171324_("housing1");
    private final ModelPart housing2 = housing.m_171324_("housing2");
    private final ModelPart housing3 = housing.m_171324_("housing3");
    private final ModelPart gatCollar = gatling.m_171324_("gatCollar");
    private final ModelPart gatCollar0 = gatCollar.m_171324_("gatCollar0");
    private final ModelPart gatCollar1 = gatCollar.m_171324_("gatCollar1");
    private final ModelPart gatCollar2 = gatCollar.m_171324_("gatCollar2");
    private final ModelPart gatCollar3 = gatCollar.m_171324_("gatCollar3");
    private final ModelPart crank = gatling.m_171324_("crank");
    /**
     * right_pale is a sibling of gatling under right_leg, not inside it, so the scale applyMorph
     * puts on gatling does not shrink it.
     */
    private final ModelPart rightPale = this.f_102813_.m_171324_("right_pale");
    /** the entity last passed to setupAnim; decides whether the ability coating is drawn. */
    @Nullable private LivingEntity renderedEntity;

    /**
     * root must carry the tree from createBodyLayer, or one with the same child names, for the
     * field lookups to succeed.
     */
    public BukiGatlingModel(ModelPart root) {
        super(root);
    }

    /**
     * Starts from the stock humanoid mesh, then re-adds head, body, both arms and left_leg with
     * empty cube lists at their usual pivots, so only right_leg's children carry boxes; the 128,
     * 128 passed at the end is the texture size.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)-5.0f, (float)2.0f, (float)0.0f));
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)5.0f, (float)2.0f, (float)0.0f));
        
        // Every gatling box below is placed relative to this pivot at (-1.9, 12, 0), so moving it
        // moves the whole assembly.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)-1.9f, (float)12.0f, (float)0.0f));

        // gatling is the scale root: applyMorph scales it, and with it barrels, housing, gatCollar
        // and crank.
        PartDefinition gatling = rightLeg.m_171599_("gatling", CubeListBuilder.m_171558_().m_171514_(103, 0).m_171488_(-2.3f, -1.6f, -2.3f, 4.6f, 1.7f, 4.6f, new CubeDeformation(0.15f)).m_171514_(82, 0).m_171488_(-2.7f, -1.5f, -2.6f, 5.05f, 1.5f, 5.2f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        // Six barrel boxes spaced around a centre; the group is offset by -1.6 in x, and
        // barrelSpin is written to its f_104204_, so the ring turns together with its axle, clamps
        // and muzzle plates.
        PartDefinition barrels = gatling.m_171599_("barrels", CubeListBuilder.m_171558_().m_171514_(19, 0).m_171488_(0.425f, 5.4f, 1.285f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)).m_171514_(25, 0).m_171488_(1.6f, 5.4f, -0.75f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)).m_171514_(31, 0).m_171488_(0.425f, 5.4f, -2.785f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)).m_171514_(37, 0).m_171488_(-1.925f, 5.4f, -2.785f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)).m_171514_(43, 0).m_171488_(-3.1f, 5.4f, -0.75f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)).m_171514_(49, 0).m_171488_(-1.925f, 5.4f, 1.285f, 1.5f, 6.6f, 1.5f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)-1.6f, (float)0.0f, (float)0.0f));
        
        // axle, midClamp and muzzlePlate are empty groups whose children repeat one box at evenly
        // stepped values of m_171423_'s last triple, building a ring from a single shape.
        PartDefinition axle = barrels.m_171599_("axle", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        axle.m_171599_("axle0", CubeListBuilder.m_171558_().m_171514_(78, 0).m_171488_(-0.7f, 5.4f, -0.29f, 1.4f, 6.6f, 0.58f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        // Copies step by 0.7854, so four of them reach 2.3562; the box is centred on the pivot in
        // x and z, so a fifth step to 3.1416, half a turn, would only repeat axle0.
        axle.m_171599_("axle1", CubeListBuilder.m_171558_().m_171514_(78, 0).m_171488_(-0.7f, 5.4f, -0.29f, 1.4f, 6.6f, 0.58f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.7854f, (float)0.0f));
        
        axle.m_171599_("axle2", CubeListBuilder.m_171558_().m_171514_(78, 0).m_171488_(-0.7f, 5.4f, -0.29f, 1.4f, 6.6f, 0.58f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.5708f, (float)0.0f));
        
        axle.m_171599_("axle3", CubeListBuilder.m_171558_().m_171514_(78, 0).m_171488_(-0.7f, 5.4f, -0.29f, 1.4f, 6.6f, 0.58f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)2.3562f, (float)0.0f));
        
        PartDefinition midClamp = barrels.m_171599_("midClamp", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        // Three copies at 0, 1.0472 and 2.0944 close the ring the same way, since a box centred on
        // the axis looks the same after 3.1416.
        midClamp.m_171599_("midClamp0", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-1.65f, 8.8f, -2.858f, 3.3f, 0.7f, 5.716f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        midClamp.m_171599_("midClamp1", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-1.65f, 8.8f, -2.858f, 3.3f, 0.7f, 5.716f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.0472f, (float)0.0f));
        
        midClamp.m_171599_("midClamp2", CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-1.65f, 8.8f, -2.858f, 3.3f, 0.7f, 5.716f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)2.0944f, (float)0.0f));
        
        PartDefinition muzzlePlate = barrels.m_171599_("muzzlePlate", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        // Same three-step ring as midClamp, slightly larger and lower (y 11.2 against 8.8), so it
        // sits near the barrel ends at 5.4 + 6.6 = 12.
        muzzlePlate.m_171599_("muzzlePlate0", CubeListBuilder.m_171558_().m_171514_(19, 18).m_171488_(-1.675f, 11.2f, -2.901f, 3.35f, 0.7f, 5.802f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        muzzlePlate.m_171599_("muzzlePlate1", CubeListBuilder.m_171558_().m_171514_(19, 18).m_171488_(-1.675f, 11.2f, -2.901f, 3.35f, 0.7f, 5.802f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.0472f, (float)0.0f));
        
        muzzlePlate.m_171599_("muzzlePlate2", CubeListBuilder.m_171558_().m_171514_(19, 18).m_171488_(-1.675f, 11.2f, -2.901f, 3.35f, 0.7f, 5.802f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)2.0944f, (float)0.0f));
        
        // Four copies of a 7.8 by 3.231 box at 0.7854 steps, offset by -1.6 like barrels so both
        // rings share one centre line.
        PartDefinition housing = gatling.m_171599_("housing", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)-1.6f, (float)0.0f, (float)0.0f));
        
        housing.m_171599_("housing0", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-3.9f, 1.6f, -1.615f, 7.8f, 4.0f, 3.231f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        housing.m_171599_("housing1", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-3.9f, 1.6f, -1.615f, 7.8f, 4.0f, 3.231f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.7854f, (float)0.0f));
        
        housing.m_171599_("housing2", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-3.9f, 1.6f, -1.615f, 7.8f, 4.0f, 3.231f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.5708f, (float)0.0f));
        
        housing.m_171599_("housing3", CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-3.9f, 1.6f, -1.615f, 7.8f, 4.0f, 3.231f, new CubeDeformation(0.0f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)2.3562f, (float)0.0f));
        
        PartDefinition gatCollar = gatling.m_171599_("gatCollar", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)-1.6f, (float)0.0f, (float)0.0f));
        
        // Beyond the step, each collar copy is inflated 0.02 more than the last (0, 0.02, 0.04,
        // 0.06), which keeps faces where copies overlap from lying in the same plane.
        gatCollar.m_171599_("gatCollar0", CubeListBuilder.m_171558_().m_171514_(38, 18).m_171488_(-3.5f, 0.0f, -1.45f, 7.0f, 1.8f, 2.899f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));

        
        gatCollar.m_171599_("gatCollar1", CubeListBuilder.m_171558_().m_171514_(38, 18).m_171488_(-3.5f, 0.0f, -1.45f, 7.0f, 1.8f, 2.899f, new CubeDeformation(0.02f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)0.7854f, (float)0.0f));

        
        gatCollar.m_171599_("gatCollar2", CubeListBuilder.m_171558_().m_171514_(38, 18).m_171488_(-3.5f, 0.0f, -1.45f, 7.0f, 1.8f, 2.899f, new CubeDeformation(0.04f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)1.5708f, (float)0.0f));

        gatCollar.m_171599_("gatCollar3", CubeListBuilder.m_171558_().m_171514_(38, 18).m_171488_(-3.5f, 0.0f, -1.45f, 7.0f, 1.8f, 2.899f, new CubeDeformation(0.06f)), PartPose.m_171423_((float)0.0f, (float)0.0f, (float)0.0f, (float)0.0f, (float)2.3562f, (float)0.0f));
        
        // The crank pivots at (-5.7, 3.6, 0), off the ring's centre; barrelSpin goes into its
        // f_104203_, a different field from the one the barrels use, so it turns about its own
        // pivot by the same angle.
        gatling.m_171599_("crank", CubeListBuilder.m_171558_().m_171514_(66, 18).m_171488_(-0.8f, -0.8f, -0.8f, 0.8f, 1.6f, 1.6f, new CubeDeformation(0.0f)).m_171514_(58, 18).m_171488_(-1.3f, -0.45f, -0.45f, 0.6f, 0.9f, 3.2f, new CubeDeformation(0.0f)).m_171514_(71, 18).m_171488_(-2.2f, -0.4f, 2.3f, 1.0f, 0.8f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)-5.7f, (float)3.6f, (float)0.0f));

        // A 12.65-tall box from y -0.4; applyMorph hides it, and renderWhite shows it only while
        // drawing the white pass.
        rightLeg.m_171599_("right_pale", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.3f, -0.4f, -2.3f, 4.6f, 12.65f, 4.6f, new CubeDeformation(0.0f)), PartPose.m_171419_((float)0.0f, (float)0.0f, (float)0.0f));
        
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_((float)1.9f, (float)12.0f, (float)0.0f));
        
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    /**
     * Stores the entity for m_7695_'s coating check and resets pivots before super so each call
     * starts from defaults; spin and morph scale are written after super, so they are the last
     * values set in this call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        barrels.f_104204_ = barrelSpin;
        crank.f_104203_ = barrelSpin;
        applyMorph();
    }

    /**
     * The base pass uses the caller's builder and colour; the white and coating passes take their
     * buffers from the client instance instead.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer builder, int light, int overlay, float r, float g, float b, float a) {
        // apply the spin and morph again, in case setupAnim was not run before rendering
        barrels.f_104204_ = barrelSpin;
        crank.f_104203_ = barrelSpin;
        applyMorph();
        // applyMorph has just hidden rightPale, so this pass shows the scaled gatling but not the
        // pale.
        this.f_102813_.m_104306_(stack, builder, light, overlay, r, g, b, a);
        // With the default morph of 1, whiteness is 0 and this pass returns early.
        renderWhite(stack, Minecraft.m_91087_().m_91269_().m_110104_(), light, this.f_102813_);
        // black leg users get the active ability overlay drawn over the right leg
        LivingEntity e = renderedEntity;
        // renderedEntity is set only in m_6973_, so before that call it is null and no coating is
        // drawn; otherwise m_5737_ must be RIGHT, the stats must report isBlackLeg, and an empty
        // Optional from onNailedLimb still draws nothing.
        if (e != null && e.m_5737_() == HumanoidArm.RIGHT && isBlackLeg(e))
            ArmCoating.onNailedLimb(e).ifPresent(coat ->
                    coat(this.f_102813_, coat, stack, Minecraft.m_91087_().m_91269_().m_110104_(), light));
    }

    /**
     * first-person: renders the right leg with the gatling in place of the arm.
     */
    @Override
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer builder, int light, int overlay,
                                        float r, float g, float b, float a, HumanoidArm hand, boolean shouldRender) {
        // Returns false without touching any part when shouldRender is false.
        if (!shouldRender) return false;
        // Poses the parts here too, so this path does not depend on m_6973_ or m_7695_ having run
        // first.
        applyMorph();
        barrels.f_104204_ = barrelSpin;
        crank.f_104203_ = barrelSpin;
        // Only a RIGHT hand gets the f_102813_ tree; any other hand passes null, and the result
        // comes from graftedLeg.
        return FirstPersonLimbs.graftedLeg(stack, builder, light, overlay, r, g, b, a, hand,
                hand == HumanoidArm.RIGHT ? this.f_102813_ : null);
    }

    @Override
    public boolean graftOnHands(LivingEntity e) { return false; }

    @Override
    public void renderGraftOn(LivingEntity e, ModelPart leg, HumanoidArm hand, PoseStack stack, MultiBufferSource buffer, int packedLight, @Nullable AbilityOverlay coating) {}

    /** smoothed growth of the gatling: 0 up to morph 0.25, 1 from morph 0.85. */
    private float grown() {
        return smooth((this.morph - 0.25f) / 0.60f);
    }

    /**
     * opacity of the white overlay: fades in over morph 0 to 0.25 and fades out
     * again over morph 0.7 to 1.
     */
    private float whiteness() {
        // Example: morph 0.125 gives smooth(0.5) = 0.5 on the fade-in and 1 on the fade-out, so
        // 0.5; morph 0.85 gives 1 and 1 - smooth(0.5) = 0.5, so 0.5; morph 1 gives 1 - 1 = 0.
        return Math.min(smooth(this.morph / 0.25f), 1f - smooth((this.morph - 0.70f) / 0.30f));
    }

    /**
     * Clamps t to 0..1, then returns 3t² - 2t³, which is 0 at 0, 1 at 1 and flat at both ends; t =
     * 0.5 gives 0.25 * 2 = 0.5, t = 0.25 gives 0.0625 * 2.5 = 0.15625.
     */
    private static float smooth(float t) {
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * (3 - 2 * t);
    }

    /**
     * scales the gatling from morph 0.25 to full size at morph 0.85 and hides the
     * right pale from the base render.
     */
    private void applyMorph() {
        // Maps morph 0.25 to 0 and 0.85 to 1 before clamping; morph 0.55 gives 0.3 / 0.6 = 0.5,
        // which the smoothstep leaves at 0.5.
        float f = Mth.m_14036_((this.morph - 0.25f) / 0.60f, 0f, 1f);
        // At morph 0.25 or below this yields 0.001, not 0, so the gatling shrinks to a speck
        // instead of a zero scale.
        float s = Math.max(0.001f, f * f * (3 - 2 * f)); // smoothstep, kept above zero for the matrix
        // One value on all three fields keeps the gatling's proportions while it grows.
        this.gatling.f_233553_ = s;
        this.gatling.f_233554_ = s;
        this.gatling.f_233555_ = s;
        // Reset on every call so the pale stays out of any draw of f_102813_ made outside
        // renderWhite.
        this.rightPale.f_104207_ = false;
    }

    /**
     * draws the given parts again with the white texture, faded by {@link #whiteness()};
     * the right pale is only visible in this pass.
     */
    private void renderWhite(PoseStack stack, MultiBufferSource buffer, int packedLight, ModelPart... parts) {
        // Below 0.01 opacity the pass is skipped; otherwise alpha is t * 0.92, so full whiteness
        // still stops at 0.92, and t = 0.5 gives 0.46.
        float t = whiteness();
        if (t <= 0.01f) return;
        // rightPale is visible only between these two writes; setting it back to false keeps it
        // out of the next base draw.
        this.rightPale.f_104207_ = true;
        // Colour is forced to white (1, 1, 1) and the overlay to OverlayTexture.f_118083_, so the
        // caller's tint does not carry into this pass.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(WHITE));
        for (ModelPart part : parts) {
            part.m_104306_(stack, vc, packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, t * 0.92f);
        }
        this.rightPale.f_104207_ = false;
    }

    private static boolean isSlimArms(@Nullable LivingEntity e) {
        return e instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

    private static boolean isBlackLeg(LivingEntity e) {
        // An entity without the stats capability counts as false.
        return EntityStatsCapability.get(e).map(IEntityStats::isBlackLeg).orElse(false);
    }

    /** draws the part with the overlay's texture, tinted with its colour (alpha at least 0.9). */
    private static void coat(ModelPart part, AbilityOverlay o, PoseStack stack, MultiBufferSource buffer, int packedLight) {
        // Without a texture nothing is drawn; colour channels are divided by 255, so an alpha of
        // 128 gives about 0.50, which the 0.9 floor raises.
        if (o.getTexture() == null) return;
        Color c = o.getColor();
        part.m_104306_(stack, buffer.m_6299_(ModRenderTypes.getAbilityHand(o.getTexture())), packedLight,
                OverlayTexture.f_118083_, c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, Math.max(0.9f, c.getAlpha() / 255f));
    }
}
