package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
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
import net.minecraft.world.entity.Entity;

/**
 * Model of the Toro Jar: a glass shell, a lid, the liquid inside with a sloshing
 * surface, a surge of water and a puddle on the ground.
 * <ul>
 *   <li>{@code rise} grows the whole jar in from a smaller size.</li>
 *   <li>{@code open} sends the lid off in an arc, lets the surge shoot up and fall back,
 *       drains the liquid, fades out the shell and spreads the puddle.</li>
 * </ul>
 */
public class ToroJarModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "toro_jar"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/toro_jar.png");

    // ---- Tunables -------------------------------------------------------------
    /** Scale factor at {@code rise == 0}. */
    private static final float GROW_FROM = 0.25f;
    /** Horizontal scale of the liquid once it is fully drained. */
    private static final float NARROW = 0.6f;
    /** Max surface slosh (rad). */
    private static final float SLOSH = 0.1f;
    /** Slosh speed (rad per age-tick). */
    private static final float SLOSH_SPEED = 0.9f;

    /** The lid lands at this open value and then shrinks away. */
    private static final float LID_LANDS = 0.8f;
    /** The lid's sideways travel in model px. */
    private static final float LID_SIDE = 16.0f;
    /** The lid's hop height factor in px. */
    private static final float LID_JUMP = 7.0f;
    private static final float LID_FLAT = 2.0f;
    /** The lid's roll at landing (rad), ~3/4 turn. */
    private static final float LID_SPIN = 4.7124f;

    /** Open window in which the liquid drains. */
    private static final float DRAIN_FROM = 0.1f;
    private static final float DRAIN_TO = 0.5f;

    /** The surge starts shooting up here. */
    private static final float SURGE_FROM = 0.05f;
    /** The surge is at full height here. */
    private static final float SURGE_TOP = 0.25f;
    /** The surge has fallen back completely here. */
    private static final float SURGE_TO = 0.5f;
    /** Height scale of the surge at its peak. */
    private static final float SURGE_HIGH = 1.5f;

    /** Open window in which the shell shrinks to nothing. */
    private static final float GLASS_FROM = 0.5f;
    private static final float GLASS_TO = 0.9f;

    /** The puddle starts spreading here. */
    private static final float SPILL_FROM = 0.2f;

    /**
     * Range is 0..1, set by the owner before posing. The default of 1 shows a fully grown jar.
     */
    public float rise = 1f;
    public float open;

    private final ModelPart puddle;
    private final ModelPart liquid;
    private final ModelPart surface;
    private final ModelPart surge;
    private final ModelPart lid;
    private final ModelPart glass;

    public ToroJarModel(ModelPart root) {
        this.puddle = root.m_171324_("puddle");
        this.liquid = root.m_171324_("liquid");
        this.surface = this.liquid.m_171324_("surface");
        this.surge = root.m_171324_("surge");
        this.lid = root.m_171324_("lid");
        this.glass = root.m_171324_("glass");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The puddle lies flat on the ground.
        root.m_171599_("puddle", CubeListBuilder.m_171558_()
                        .m_171514_(147, 35).m_171488_(-8.875f, -0.5f, -5.125f, 17.75f, 1f, 10.25f, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-5.125f, -0.625f, -8.875f, 10.25f, 1.25f, 17.75f, new CubeDeformation(0.0F))
                        .m_171514_(116, 0).m_171488_(-7.25f, -0.375f, -7.25f, 14.5f, 1.125f, 14.5f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f));

        // The liquid body, built from stacked crossed boxes.
        PartDefinition liquid = root.m_171599_("liquid", CubeListBuilder.m_171558_()
                        .m_171514_(22, 88).m_171488_(-4.125f, -0.75f, -2.375f, 8.25f, 0.75f, 4.75f, new CubeDeformation(0.0F))
                        .m_171514_(157, 60).m_171488_(-2.375f, -0.875f, -4.125f, 4.75f, 1f, 8.25f, new CubeDeformation(0.0F))
                        .m_171514_(63, 80).m_171488_(-3.375f, -1f, -3.375f, 6.75f, 1.25f, 6.75f, new CubeDeformation(0.0F))
                        .m_171514_(139, 80).m_171488_(-5f, -1.75f, -2.875f, 10f, 1f, 5.75f, new CubeDeformation(0.0F))
                        .m_171514_(78, 48).m_171488_(-2.875f, -1.875f, -5f, 5.75f, 1.25f, 10f, new CubeDeformation(0.0F))
                        .m_171514_(125, 60).m_171488_(-4f, -2f, -4f, 8f, 1.5f, 8f, new CubeDeformation(0.0F))
                        .m_171514_(148, 71).m_171488_(-5.75f, -3.25f, -3.25f, 11.5f, 1.5f, 6.5f, new CubeDeformation(0.0F))
                        .m_171514_(193, 19).m_171488_(-3.25f, -3.375f, -5.75f, 6.5f, 1.75f, 11.5f, new CubeDeformation(0.0F))
                        .m_171514_(41, 48).m_171488_(-4.625f, -3.5f, -4.625f, 9.25f, 2f, 9.25f, new CubeDeformation(0.0F))
                        .m_171514_(139, 48).m_171488_(-6.125f, -6.5f, -3.5f, 12.25f, 3.25f, 7f, new CubeDeformation(0.0F))
                        .m_171514_(0, 19).m_171488_(-3.5f, -6.625f, -6.125f, 7f, 3.5f, 12.25f, new CubeDeformation(0.0F))
                        .m_171514_(113, 19).m_171488_(-5f, -6.75f, -5f, 10f, 3.75f, 10f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, 23.625f, 0.0f));

        // The surface on top of the liquid; the driver rotates it to slosh.
        liquid.m_171599_("surface", CubeListBuilder.m_171558_()
                        .m_171514_(0, 80).m_171488_(-5.375f, -0.75f, -3.125f, 10.75f, 1.75f, 6.25f, new CubeDeformation(0.0F))
                        .m_171514_(113, 35).m_171488_(-3.125f, -0.875f, -5.375f, 6.25f, 2f, 10.75f, new CubeDeformation(0.0F))
                        .m_171514_(0, 60).m_171488_(-4.375f, -1f, -4.375f, 8.75f, 2.25f, 8.75f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, -6.5f, 0.0f));

        // The surge: a column of water that shoots up out of the jar and falls back.
        root.m_171599_("surge", CubeListBuilder.m_171558_()
                        .m_171514_(39, 19).m_171488_(-2.625f, -12.5f, -1.5f, 5.25f, 12.5f, 3f, new CubeDeformation(0.0F))
                        .m_171514_(99, 0).m_171488_(-1.5f, -11.25f, -2.625f, 3f, 11.375f, 5.25f, new CubeDeformation(0.0F))
                        .m_171514_(96, 19).m_171488_(-2.125f, -10f, -2.125f, 4.25f, 10.25f, 4.25f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, 22.625f, 0.0f));

        // The lid; the driver moves it sideways in an arc while rolling it, then shrinks it away.
        root.m_171599_("lid", CubeListBuilder.m_171558_()
                        .m_171514_(34, 80).m_171488_(-4.5f, -1.25f, -2.625f, 9f, 2.75f, 5.25f, new CubeDeformation(0.0F))
                        .m_171514_(110, 48).m_171488_(-2.625f, -1.375f, -4.5f, 5.25f, 3f, 9f, new CubeDeformation(0.0F))
                        .m_171514_(35, 60).m_171488_(-3.75f, -1.5f, -3.75f, 7.5f, 3.25f, 7.5f, new CubeDeformation(0.0F))
                        .m_171514_(73, 88).m_171488_(-3.625f, -1.75f, -2.125f, 7.25f, 0.5f, 4.25f, new CubeDeformation(0.0F))
                        .m_171514_(116, 80).m_171488_(-2.125f, -1.875f, -3.625f, 4.25f, 0.75f, 7.25f, new CubeDeformation(0.0F))
                        .m_171514_(231, 80).m_171488_(-3.0f, -2f, -3.0f, 6f, 1f, 6f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, 10.0f, 0.0f));

        // The glass shell; the driver scales the whole part down to nothing as the jar opens.
        root.m_171599_("glass", CubeListBuilder.m_171558_()
                        .m_171514_(171, 80).m_171488_(-4.625f, -0.75f, -2.75f, 9.25f, 0.875f, 5.5f, new CubeDeformation(0.0F))
                        .m_171514_(65, 60).m_171488_(-2.75f, -0.875f, -4.625f, 5.5f, 1.125f, 9.25f, new CubeDeformation(0.0F))
                        .m_171514_(40, 71).m_171488_(-3.75f, -1f, -3.75f, 7.5f, 1.375f, 7.5f, new CubeDeformation(0.0F))
                        .m_171514_(184, 71).m_171488_(-5.625f, -1.75f, -3.25f, 11.25f, 1f, 6.5f, new CubeDeformation(0.0F))
                        .m_171514_(41, 35).m_171488_(-3.25f, -1.875f, -5.625f, 6.5f, 1.25f, 11.25f, new CubeDeformation(0.0F))
                        .m_171514_(178, 48).m_171488_(-4.5f, -2f, -4.5f, 9f, 1.5f, 9f, new CubeDeformation(0.0F))
                        .m_171514_(205, 60).m_171488_(-6.25f, -3.25f, -3.625f, 12.5f, 1.5f, 7.25f, new CubeDeformation(0.0F))
                        .m_171514_(56, 19).m_171488_(-3.625f, -3.375f, -6.25f, 7.25f, 1.75f, 12.5f, new CubeDeformation(0.0F))
                        .m_171514_(0, 35).m_171488_(-5.125f, -3.5f, -5.125f, 10.25f, 2f, 10.25f, new CubeDeformation(0.0F))
                        .m_171514_(203, 35).m_171488_(-6.75f, -7.25f, -3.875f, 13.5f, 4f, 7.75f, new CubeDeformation(0.0F))
                        .m_171514_(56, 0).m_171488_(-3.875f, -7.375f, -6.75f, 7.75f, 4.25f, 13.5f, new CubeDeformation(0.0F))
                        .m_171514_(174, 0).m_171488_(-5.5f, -7.5f, -5.5f, 11f, 4.5f, 11f, new CubeDeformation(0.0F))
                        .m_171514_(0, 71).m_171488_(-6.25f, -8.5f, -3.625f, 12.5f, 1.25f, 7.25f, new CubeDeformation(0.0F))
                        .m_171514_(153, 19).m_171488_(-3.625f, -8.625f, -6.25f, 7.25f, 1.5f, 12.5f, new CubeDeformation(0.0F))
                        .m_171514_(0, 48).m_171488_(-5.125f, -8.75f, -5.125f, 10.25f, 1.75f, 10.25f, new CubeDeformation(0.0F))
                        .m_171514_(220, 71).m_171488_(-5.625f, -9.5f, -3.25f, 11.25f, 1f, 6.5f, new CubeDeformation(0.0F))
                        .m_171514_(77, 35).m_171488_(-3.25f, -9.625f, -5.625f, 6.5f, 1.25f, 11.25f, new CubeDeformation(0.0F))
                        .m_171514_(214, 48).m_171488_(-4.5f, -9.75f, -4.5f, 9f, 1.5f, 9f, new CubeDeformation(0.0F))
                        .m_171514_(201, 80).m_171488_(-4.625f, -10.25f, -2.75f, 9.25f, 0.75f, 5.5f, new CubeDeformation(0.0F))
                        .m_171514_(95, 60).m_171488_(-2.75f, -10.375f, -4.625f, 5.5f, 1f, 9.25f, new CubeDeformation(0.0F))
                        .m_171514_(70, 71).m_171488_(-3.75f, -10.5f, -3.75f, 7.5f, 1.25f, 7.5f, new CubeDeformation(0.0F))
                        .m_171514_(48, 88).m_171488_(-4f, -11f, -2.25f, 8f, 0.75f, 4.5f, new CubeDeformation(0.0F))
                        .m_171514_(100, 71).m_171488_(-2.25f, -11.125f, -4f, 4.5f, 1f, 8f, new CubeDeformation(0.0F))
                        .m_171514_(90, 80).m_171488_(-3.25f, -11.25f, -3.25f, 6.5f, 1.25f, 6.5f, new CubeDeformation(0.0F))
                        .m_171514_(0, 88).m_171488_(-3.5f, -13.5f, -2.0f, 7f, 2.5f, 4f, new CubeDeformation(0.0F))
                        .m_171514_(183, 60).m_171488_(-2f, -13.625f, -3.5f, 4f, 2.75f, 7f, new CubeDeformation(0.0F))
                        .m_171514_(125, 71).m_171488_(-2.875f, -13.75f, -2.875f, 5.75f, 3f, 5.75f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Both drivers are clamped, so callers may pass values outside 0..1.
        float p = Mth.m_14036_(this.rise, 0.0F, 1.0F);
        float open = Mth.m_14036_(this.open, 0.0F, 1.0F);
        // Example: rise 0.5 gives a scale of 0.25 + 0.75·0.5 = 0.625.
        float grow = GROW_FROM + (1f - GROW_FROM) * p;

        // Lid flight progress, then the shrink after landing.
        float l = Mth.m_14036_(open / LID_LANDS, 0.0F, 1.0F);
        // Zero until the lid lands at LID_LANDS, then it reaches 1 at open = 1. Example: open 0.9
        // gives 0.5.
        float lidFade = Mth.m_14036_((open - LID_LANDS) / (1f - LID_LANDS), 0.0F, 1.0F);

        // Liquid level: smoothstep drain over the drain window.
        float drain = Mth.m_14036_((open - DRAIN_FROM) / (DRAIN_TO - DRAIN_FROM), 0.0F, 1.0F);
        // Smoothstep 3d²−2d³ eases the drain in and out; fill is also scaled by rise, so a
        // half-grown jar holds half as much. Example: open 0.3 gives drain 0.5, smoothstep 0.5, so
        // fill is 0.5·p.
        float fill = p * (1.0f - drain * drain * (3.0f - 2.0f * drain));

        // Surge: eases up, then falls back.
        float surgeIn = Mth.m_14036_((open - SURGE_FROM) / (SURGE_TOP - SURGE_FROM), 0.0F, 1.0F);
        float surgeOut = Mth.m_14036_((open - SURGE_TOP) / (SURGE_TO - SURGE_TOP), 0.0F, 1.0F);
        // Ease-out rise times an inverse-square fall: the surge reaches 1 at SURGE_TOP and returns
        // to 0 at SURGE_TO. Example: open 0.15 gives surgeIn 0.5, surgeAmt 0.75.
        float surgeAmt = surgeIn * (2.0f - surgeIn) * (1.0f - surgeOut * surgeOut);

        // Shell: smoothstep shrink over the glass window.
        float glassT = Mth.m_14036_((open - GLASS_FROM) / (GLASS_TO - GLASS_FROM), 0.0F, 1.0F);
        float glassScale = grow * (1.0f - glassT * glassT * (3.0f - 2.0f * glassT));

        // Puddle: large while the jar is still small, spreads again as the jar opens.
        float spill = Mth.m_14036_((open - SPILL_FROM) / (1f - SPILL_FROM), 0.0F, 1.0F);
        // While the jar is still rising, 1 − p keeps the puddle large, and it shrinks as rise
        // nears 1. Once spilling starts, the ease-out term spreads it again. The clamp keeps the
        // sum of both within 0..1.
        float level = Mth.m_14036_(1.0f - p + spill * (2.0f - spill), 0.0F, 1.0F);

        // The puddle is hidden when it is vanishingly small, and hidden always at the fully open
        // end.
        this.puddle.f_104207_ = level > 0.02f && open < 1f;
        this.puddle.f_233553_ = level;
        this.puddle.f_233555_ = level;

        // Below 15% fill the liquid is hidden, since its thin scaled slices would otherwise
        // flicker under the surface.
        this.liquid.f_104207_ = p > 0f && fill > 0.15f;
        // Lowering the pivot by 0.375·grow keeps the liquid's base on the floor as the jar scales,
        // because the part sits 0.375 px above 24 in the layer.
        this.liquid.f_104201_ = 24.0f - 0.375f * grow;
        // The liquid narrows to NARROW of its width while draining, rather than collapsing
        // sideways to nothing.
        this.liquid.f_233553_ = grow * (NARROW + (1f - NARROW) * fill);
        this.liquid.f_233555_ = grow * (NARROW + (1f - NARROW) * fill);
        this.liquid.f_233554_ = grow * fill;
        // The two axes use different speeds and a phase offset so the slosh never settles into a
        // repeating diagonal.
        this.surface.f_104205_ = SLOSH * Mth.m_14031_(ageInTicks * SLOSH_SPEED);
        this.surface.f_104203_ = 0.6f * SLOSH * Mth.m_14031_(ageInTicks * SLOSH_SPEED * 0.77f + 1.3f);

        this.surge.f_104207_ = surgeAmt > 0.05f;
        // The surge is anchored 1.375 px above the floor, matching its pivot of 22.625 in the
        // layer, and that offset scales with grow.
        this.surge.f_104201_ = 24.0f - 1.375f * grow;
        this.surge.f_233553_ = grow;
        this.surge.f_233555_ = grow;
        // Only the height follows surgeAmt, so the column keeps its width while it shoots up and
        // falls.
        this.surge.f_233554_ = grow * SURGE_HIGH * surgeAmt;

        // The lid moves sideways, hops in an arc and rolls, then shrinks away after landing.
        this.lid.f_104207_ = p > 0f && lidFade < 0.95f;
        this.lid.f_104200_ = LID_SIDE * l * grow;
        // Height above the ground is the base 14 px, plus a parabolic hop peaking at LID_JUMP when
        // l = 0.5, minus a 12 px drop that is complete at l = 1. Example: l = 0.5 gives 14 + 7 − 3
        // = 18 px. Every term is scaled by grow so the arc shrinks with the jar.
        this.lid.f_104201_ = 24.0f - (14.0f + LID_JUMP * 4.0f * l * (1.0f - l) - 12.0f * l * l) * grow;
        this.lid.f_104205_ = LID_SPIN * l;
        this.lid.f_233553_ = grow * (1.0f - lidFade);
        this.lid.f_233554_ = grow * (1.0f - lidFade);
        this.lid.f_233555_ = grow * (1.0f - lidFade);

        // A shell below 5% scale is not drawn.
        this.glass.f_104207_ = p > 0f && glassScale > 0.05f;
        this.glass.f_233553_ = glassScale;
        this.glass.f_233554_ = glassScale;
        this.glass.f_233555_ = glassScale;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Each part is rendered separately because they are all direct children of the root, apart
        // from surface, which renders with liquid.
        this.puddle.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.liquid.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.surge.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.lid.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        this.glass.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
