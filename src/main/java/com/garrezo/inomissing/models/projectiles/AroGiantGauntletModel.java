/*
 * Builds and animates a fist of layered boxes with knuckles, a thumb and three crossed-box bands,
 * trailed by three jointed streams, all children of one fist part. createBodyLayer defines the
 * mesh on a 128x128 sheet, and the constructor fetches the fist and the first two links of each
 * stream. The animation method maps grow and strike to the fist's scale, roll and forward offset,
 * and to each stream's pitch. Scaling, rolling or moving the fist carries every other part with
 * it.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * Aro's giant gauntlet fist.  It blooms in as {@code grow} goes from 0 to 1 and
 * trails three waving streams; {@code strike} drives the fist forward while the
 * stream tips whip.
 */
public class AroGiantGauntletModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "aro_giant_gauntlet"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/aro_giant_gauntlet.png");

    public static final float SCALE = 3.0F;

    /** 0 = collapsed, 1 = fully formed. */
    public float grow = 1.0F;
    /** 0 to 1 impact stroke; the fist is furthest forward halfway through. */
    public float strike;

    /**
     * Only the fist and the first two links of each stream are kept. The tip plates and the other
     * fist parts are never posed and simply follow their parents.
     */
    private final ModelPart fist;
    private final ModelPart streamTop;
    private final ModelPart streamTopEnd;
    private final ModelPart streamLeft;
    private final ModelPart streamLeftEnd;
    private final ModelPart streamRight;
    private final ModelPart streamRightEnd;

    /**
     * Names must match those used in createBodyLayer, and each End part is looked up under its own
     * stream, not under the fist.
     */
    public AroGiantGauntletModel(ModelPart root) {
        this.fist = root.m_171324_("fist");
        this.streamTop = this.fist.m_171324_("streamTop");
        this.streamTopEnd = this.streamTop.m_171324_("streamTopEnd");
        this.streamLeft = this.fist.m_171324_("streamLeft");
        this.streamLeftEnd = this.streamLeft.m_171324_("streamLeftEnd");
        this.streamRight = this.fist.m_171324_("streamRight");
        this.streamRightEnd = this.streamRight.m_171324_("streamRightEnd");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The first three boxes all span z -10 to 0.5, so their front and back faces coincide.
        // Their rising inflation, from 0.02 to 0.08, keeps those faces apart. Negative z is the
        // front, where the knuckles and thumb tip sit, while the streams attach at the back.
        PartDefinition fist = root.m_171599_("fist", CubeListBuilder.m_171558_()
                .m_171514_(0, 22)
                .m_171488_(-7.0F, -3.25F, -10.0F, 14.0F, 6.75F, 10.5F, new CubeDeformation(0.02F))
                .m_171514_(38, 0)
                .m_171488_(-6.0F, -5.0F, -10.0F, 12.0F, 9.75F, 10.5F, new CubeDeformation(0.04F))
                .m_171514_(0, 0)
                .m_171488_(-4.25F, -6.0F, -10.0F, 8.5F, 11.5F, 10.5F, new CubeDeformation(0.06F))
                .m_171514_(40, 54)
                .m_171488_(-6.75F, 3.0F, -11.75F, 13.5F, 2.75F, 6.75F, new CubeDeformation(0.08F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        fist.m_171599_("knuckles", CubeListBuilder.m_171558_()
                        .m_171514_(0, 54)
                        .m_171488_(-6.875F, -0.75F, -2.75F, 3.25F, 9.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 40)
                        .m_171488_(-3.375F, -1.5F, -3.5F, 3.25F, 9.75F, 3.75F, new CubeDeformation(0.0F))
                        .m_171514_(14, 40)
                        .m_171488_(0.125F, -1.5F, -3.5F, 3.25F, 9.75F, 3.75F, new CubeDeformation(0.0F))
                        .m_171514_(28, 40)
                        .m_171488_(3.625F, -1.0F, -3.0F, 3.25F, 9.25F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -5.0F, -9.5F, -0.1571F, 0.0F, 0.0F));
        fist.m_171599_("thumbBase", CubeListBuilder.m_171558_()
                        .m_171514_(100, 40)
                        .m_171488_(-1.25F, -2.75F, -3.25F, 2.5F, 5.5F, 6.5F, new CubeDeformation(0.04F)),
                PartPose.m_171423_(-7.25F, 1.75F, -5.75F, 0.0F, 0.1396F, 0.0F));
        fist.m_171599_("thumbTip", CubeListBuilder.m_171558_()
                        .m_171514_(81, 76)
                        .m_171488_(-3.75F, -1.375F, -1.25F, 7.5F, 2.75F, 2.5F, new CubeDeformation(0.06F)),
                PartPose.m_171423_(-4.5F, 4.875F, -12.0F, 0.0F, 0.0F, -0.1047F));
        // wrist1 to wrist3 step back along z at 1.625, 4.375 and 7.25. Each is a cross of two
        // boxes with a small tilt of its own, and none is animated.
        fist.m_171599_("wrist1", CubeListBuilder.m_171558_()
                .m_171514_(71, 40)
                .m_171488_(-5.5F, -4.0F, -1.625F, 11.0F, 8.0F, 3.25F, new CubeDeformation(0.08F))
                .m_171514_(73, 22)
                .m_171488_(-4.0F, -5.5F, -1.625F, 8.0F, 11.0F, 3.25F, new CubeDeformation(0.1F)),
                PartPose.m_171423_(0.0F, 0.0F, 1.625F, 0.0F, 0.1047F, 0.0698F));
        fist.m_171599_("wrist2", CubeListBuilder.m_171558_()
                .m_171514_(13, 54)
                .m_171488_(-5.0F, -3.5F, -1.625F, 10.0F, 7.0F, 3.25F, new CubeDeformation(0.12F))
                .m_171514_(96, 22)
                .m_171488_(-3.5F, -5.0F, -1.625F, 7.0F, 10.0F, 3.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 4.375F, 0.0F, -0.0873F, -0.0524F));
        fist.m_171599_("wrist3", CubeListBuilder.m_171558_()
                .m_171514_(41, 40)
                .m_171488_(-5.75F, -4.25F, -1.75F, 11.5F, 8.5F, 3.5F, new CubeDeformation(0.02F))
                .m_171514_(49, 22)
                .m_171488_(-4.25F, -5.75F, -1.75F, 8.5F, 11.5F, 3.5F, new CubeDeformation(0.04F)),
                PartPose.m_171423_(0.0F, 0.0F, 7.25F, 0.0698F, 0.0873F, 0.0F));
        // Each stream has three links: a base at the back of the fist, an End 6.5 along the base,
        // and a wide Tip 13 along the End. The Tip plate spans 7 to 13 along the End, overlapping
        // the last 2 units of the End's 9-long box.
        PartDefinition streamTop = fist.m_171599_("streamTop", CubeListBuilder.m_171558_()
                        .m_171514_(48, 66)
                        .m_171488_(-1.5F, -0.25F, -1.0F, 3.0F, 0.5F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -4.5F, 8.25F));
        PartDefinition streamTopEnd = streamTop.m_171599_("streamTopEnd", CubeListBuilder.m_171558_()
                        .m_171514_(81, 54)
                        .m_171488_(-1.5F, -0.25F, 0.0F, 3.0F, 0.5F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 6.5F));
        streamTopEnd.m_171599_("streamTopTip", CubeListBuilder.m_171558_()
                        .m_171514_(0, 76)
                        .m_171488_(-3.75F, -0.125F, -6.0F, 7.5F, 0.25F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 13.0F));
        // The side streams are rolled ±1.9548 rad, about 112 degrees, about z, so the same pitch
        // swings them in planes turned that far from the top stream's plane.
        PartDefinition streamLeft = fist.m_171599_("streamLeft", CubeListBuilder.m_171558_()
                        .m_171514_(70, 66)
                        .m_171488_(-1.5F, -0.25F, -1.0F, 3.0F, 0.5F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.5F, 2.5F, 8.25F, 0.0F, 0.0F, -1.9548F));
        PartDefinition streamLeftEnd = streamLeft.m_171599_("streamLeftEnd", CubeListBuilder.m_171558_()
                        .m_171514_(0, 66)
                        .m_171488_(-1.5F, -0.25F, 0.0F, 3.0F, 0.5F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 6.5F));
        streamLeftEnd.m_171599_("streamLeftTip", CubeListBuilder.m_171558_()
                        .m_171514_(27, 76)
                        .m_171488_(-3.75F, -0.125F, -6.0F, 7.5F, 0.25F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 13.0F));
        PartDefinition streamRight = fist.m_171599_("streamRight", CubeListBuilder.m_171558_()
                        .m_171514_(92, 66)
                        .m_171488_(-1.5F, -0.25F, -1.0F, 3.0F, 0.5F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.5F, 2.5F, 8.25F, 0.0F, 0.0F, 1.9548F));
        PartDefinition streamRightEnd = streamRight.m_171599_("streamRightEnd", CubeListBuilder.m_171558_()
                        .m_171514_(24, 66)
                        .m_171488_(-1.5F, -0.25F, 0.0F, 3.0F, 0.5F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 6.5F));
        streamRightEnd.m_171599_("streamRightTip", CubeListBuilder.m_171558_()
                        .m_171514_(54, 76)
                        .m_171488_(-3.75F, -0.125F, -6.0F, 7.5F, 0.25F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 13.0F));

        // These UV offsets assume a 128x128 sheet for TEXTURE.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Of its arguments only ageInTicks is read, and it drives the idle wave; grow and strike must
     * be set before the call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float g = Mth.m_14036_(this.grow, 0.0F, 1.0F);
        // Smoothstep of the clamped grow, 3g² - 2g³: g 0.25 gives 0.15625 and g 0.5 gives 0.5, so
        // growth starts and ends gently.
        float bloom = g * g * (3.0F - 2.0F * g);
        // extend follows sin(strike * π) on the clamped strike: it rises from 0 to 1 at strike 0.5
        // and falls back to 0 at strike 1.
        float extend = Mth.m_14031_(Mth.m_14036_(this.strike, 0.0F, 1.0F) * (float) Math.PI);

        // Bloom: the fist scales up from 0.15 and completes a full roll as it forms.
        // The strike pushes it forward.
        float scale = 0.15F + 0.85F * bloom;
        // Bloom 0.5 gives a scale of 0.575. The scale never drops below 0.15, so the fist is still
        // drawn at grow 0.
        this.fist.f_233553_ = scale;
        this.fist.f_233554_ = scale;
        this.fist.f_233555_ = scale;
        // The roll runs from -2π at grow 0 to 0 at full bloom. Since -2π looks the same as 0, the
        // fist spins exactly once in between, and half bloom gives -π, upside down.
        this.fist.f_104205_ = (1.0F - bloom) * -6.2831855F;
        // Negative z is the front, so full extend moves the whole model 3 units forward. This
        // replaces the layer pose's z offset, which is 0.
        this.fist.f_104202_ = -3.0F * extend;

        // Streams wave out of phase; the strike lifts each stream and snaps its end back
        // to whip the tips.
        animateStream(this.streamTop, this.streamTopEnd, ageInTicks, 0.0F, extend);
        // Phases of 0, 1.9 and 3.7 rad keep the three streams from waving in unison.
        animateStream(this.streamLeft, this.streamLeftEnd, ageInTicks, 1.9F, extend);
        animateStream(this.streamRight, this.streamRightEnd, ageInTicks, 3.7F, extend);
    }

    /**
     * Only the base and End links are posed, and the tip parameter receives the End part; the Tip
     * plate rides along on it.
     */
    private void animateStream(ModelPart stream, ModelPart tip, float time, float phase, float extend) {
        // The idle pitch swings between -0.12 and 0.40 rad with a period of 2π/0.45, about 14
        // ticks.
        float swing = 0.14F + 0.26F * Mth.m_14031_(time * 0.45F + phase);
        stream.f_104203_ = swing + 0.55F * extend;
        // The End lags the base by 1.1 rad and swings 0.42 rad either way, while the strike bends
        // it 0.25 rad back against the base's 0.55 lift, which makes the whip. At extend 1 with
        // both sines at 0, the base sits at 0.14 + 0.55 = 0.69 and the End at -0.25.
        tip.f_104203_ = 0.42F * Mth.m_14031_(time * 0.45F + phase - 1.1F) - 0.25F * extend;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering the fist draws every part, since all of them are its children.
        this.fist.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
