/*
 * Defines the mesh of a jelly-like blob and animates it each frame from a single public open
 * value. createBodyLayer builds a tree in which blob holds twelve seg pivots, each carrying one
 * jel of two boxes, plus a core of four overlapping boxes; the constructor then fetches those same
 * parts by name. The caller sets open, and m_6973_ clamps it to 0..1 and turns it into a fan
 * radius, spread, scales and a per-seg wave. m_7695_ then draws the whole tree through blob.
 * Because m_6973_ only writes part fields from open and ageInTicks, open must be set before it
 * runs for that frame.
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
 * Generic over any Entity; m_6973_ never reads the entity, limb, yaw or pitch arguments, only open
 * and ageInTicks.
 */
public class PetoBlobModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "peto_blob"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/peto_blob.png");

    /**
     * Single-precision pi, used both as the centre angle of the fan and to scale k into the
     * half-sine pulse on blob.
     */
    private static final float PI = 3.1415927f;
    /**
     * The jel offset r runs linearly from R0 at open 0 to R1 at open 1.
     */
    private static final float R0 = 0.5f;
    private static final float R1 = 5.5f;
    /**
     * The total fan angle runs from SPREAD0 to SPREAD1 and is split into eleven gaps between
     * twelve segs: about 0.127 per gap when closed and 0.477 when fully open.
     */
    private static final float SPREAD0 = 1.4f;
    private static final float SPREAD1 = 5.25f;
    /**
     * At full open the jel dZ factor drops to 1 - 0.40 = 0.6, while dS rises from 1 - 0.45 = 0.55
     * at open 0 up to 1.
     */
    private static final float SHRINK = 0.40f;
    private static final float STRETCH = 0.45f;
    /**
     * WAVE is the amplitude of each seg's sine wave, and SPEED scales ageInTicks into its phase.
     */
    private static final float WAVE = 0.35f;
    private static final float SPEED = 0.6f;

    /**
     * Opening amount written by the caller. Any value is accepted because m_6973_ clamps it, so
     * 2.0 behaves like 1.0 and -1.0 like 0.
     */
    public float open;

    private final ModelPart blob;
    /**
     * The jel and seg fields pair by index: jelN is the only child of segN.
     */
    private final ModelPart jel0, jel1, jel2, jel3, jel4;
    private final ModelPart jel5, jel6, jel7, jel8, jel9, jel10, jel11;
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7, seg8, seg9, seg10, seg11;
    private final ModelPart core;

    /**
     * Each lookup name must match one given in createBodyLayer. Jels are fetched from their seg
     * rather than from blob, mirroring the tree built there.
     */
    public PetoBlobModel(ModelPart root) {
        this.blob = root.m_171324_("blob");
        this.seg0 = blob.m_171324_("seg0");
        this.jel0 = seg0.m_171324_("jel0");
        this.seg1 = blob.m_171324_("seg1");
        this.jel1 = seg1.m_171324_("jel1");
        this.seg2 = blob.m_171324_("seg2");
        this.jel2 = seg2.m_171324_("jel2");
        this.seg3 = blob.m_171324_("seg3");
        this.jel3 = seg3.m_171324_("jel3");
        this.seg4 = blob.m_171324_("seg4");
        this.jel4 = seg4.m_171324_("jel4");
        this.seg5 = blob.m_171324_("seg5");
        this.jel5 = seg5.m_171324_("jel5");
        this.seg6 = blob.m_171324_("seg6");
        this.jel6 = seg6.m_171324_("jel6");
        this.seg7 = blob.m_171324_("seg7");
        this.jel7 = seg7.m_171324_("jel7");
        this.seg8 = blob.m_171324_("seg8");
        this.jel8 = seg8.m_171324_("jel8");
        this.seg9 = blob.m_171324_("seg9");
        this.jel9 = seg9.m_171324_("jel9");
        this.seg10 = blob.m_171324_("seg10");
        this.jel10 = seg10.m_171324_("jel10");
        this.seg11 = blob.m_171324_("seg11");
        this.jel11 = seg11.m_171324_("jel11");
        this.core = blob.m_171324_("core");
    }

    /**
     * The baked seg angles equal PI + (i - 5.5) * 1.4 / 11, the same values m_6973_ computes at
     * open 0. For seg0 that is 3.1416 - 0.7 = 2.4416, and each following seg adds 0.1273, so the
     * mesh at rest matches the closed animation.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition blob = root.m_171599_("blob", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f,0.0f,0.0f));
        PartDefinition seg0 = blob.m_171599_("seg0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,2.4416f, 0.0f));
        // Each jel has two boxes, a wider flat one and a narrower taller one crossing through it,
        // both offset 0.5 from their seg pivot.
        seg0.m_171599_("jel0", CubeListBuilder.m_171558_()
                .m_171514_(46,0).m_171488_(-2.0f, -1.75f, -2.25f, 4.0f, 3.5f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(17,17).m_171488_(-1.6f, -2.25f, -1.75f, 3.2f, 4.5f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg1 = blob.m_171599_("seg1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,2.5689f, 0.0f));
        // From seg0 to seg11, both jel boxes lose 0.08 of height per step (3.5 down to 2.62 and
        // 4.5 down to 3.62). Each box's minimum y stays at minus half its height, so every box
        // remains centred vertically.
        seg1.m_171599_("jel1", CubeListBuilder.m_171558_()
                .m_171514_(63,0).m_171488_(-2.0f, -1.71f, -2.25f, 4.0f, 3.42f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(31,17).m_171488_(-1.6f, -2.21f, -1.75f, 3.2f, 4.42f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg2 = blob.m_171599_("seg2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,2.6961f, 0.0f));
        seg2.m_171599_("jel2", CubeListBuilder.m_171558_()
                .m_171514_(80,0).m_171488_(-2.0f, -1.67f, -2.25f, 4.0f, 3.34f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(45,17).m_171488_(-1.6f, -2.17f, -1.75f, 3.2f, 4.34f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg3 = blob.m_171599_("seg3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,2.8234f, 0.0f));
        seg3.m_171599_("jel3", CubeListBuilder.m_171558_()
                .m_171514_(97,0).m_171488_(-2.0f, -1.63f, -2.25f, 4.0f, 3.26f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(59,17).m_171488_(-1.6f, -2.13f, -1.75f, 3.2f, 4.26f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg4 = blob.m_171599_("seg4", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,2.9507f, 0.0f));
        seg4.m_171599_("jel4", CubeListBuilder.m_171558_()
                .m_171514_(0,9).m_171488_(-2.0f, -1.59f, -2.25f, 4.0f, 3.18f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(73,17).m_171488_(-1.6f, -2.09f, -1.75f, 3.2f, 4.18f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg5 = blob.m_171599_("seg5", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.0780f, 0.0f));
        seg5.m_171599_("jel5", CubeListBuilder.m_171558_()
                .m_171514_(17,9).m_171488_(-2.0f, -1.55f, -2.25f, 4.0f, 3.1f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(87,17).m_171488_(-1.6f, -2.05f, -1.75f, 3.2f, 4.1f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg6 = blob.m_171599_("seg6", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.2052f, 0.0f));
        seg6.m_171599_("jel6", CubeListBuilder.m_171558_()
                .m_171514_(34,9).m_171488_(-2.0f, -1.51f, -2.25f, 4.0f, 3.02f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(101,17).m_171488_(-1.6f, -2.01f, -1.75f, 3.2f, 4.02f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg7 = blob.m_171599_("seg7", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.3325f, 0.0f));
        seg7.m_171599_("jel7", CubeListBuilder.m_171558_()
                .m_171514_(51,9).m_171488_(-2.0f, -1.47f, -2.25f, 4.0f, 2.94f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(0,25).m_171488_(-1.6f, -1.97f, -1.75f, 3.2f, 3.94f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg8 = blob.m_171599_("seg8", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.4598f, 0.0f));
        seg8.m_171599_("jel8", CubeListBuilder.m_171558_()
                .m_171514_(68,9).m_171488_(-2.0f, -1.43f, -2.25f, 4.0f, 2.86f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(14,25).m_171488_(-1.6f, -1.93f, -1.75f, 3.2f, 3.86f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg9 = blob.m_171599_("seg9", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.5870f, 0.0f));
        seg9.m_171599_("jel9", CubeListBuilder.m_171558_()
                .m_171514_(85,9).m_171488_(-2.0f, -1.39f, -2.25f, 4.0f, 2.78f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(28,25).m_171488_(-1.6f, -1.89f, -1.75f, 3.2f, 3.78f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg10 = blob.m_171599_("seg10", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.7143f, 0.0f));
        seg10.m_171599_("jel10", CubeListBuilder.m_171558_()
                .m_171514_(102,9).m_171488_(-2.0f, -1.35f, -2.25f, 4.0f, 2.7f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(42,25).m_171488_(-1.6f, -1.85f, -1.75f, 3.2f, 3.7f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));
        PartDefinition seg11 = blob.m_171599_("seg11", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0f,0.0f,0.0f, 0.0f,3.8416f, 0.0f));
        seg11.m_171599_("jel11", CubeListBuilder.m_171558_()
                .m_171514_(0,17).m_171488_(-2.0f, -1.31f, -2.25f, 4.0f, 2.62f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(56,25).m_171488_(-1.6f, -1.81f, -1.75f, 3.2f, 3.62f, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, -0.5f));


        // The core is a 4.25 cube plus three slabs, each 5.75 long along a different axis, forming
        // a rounded cross centred on the blob origin.
        blob.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(0,0).m_171488_(-2.125f, -2.125f, -2.125f,4.25f,4.25f,4.25f, new CubeDeformation(0.0f))
                .m_171514_(70,25).m_171488_(-2.875f, -1.375f, -1.625f, 5.75f, 2.75f, 3.25f, new CubeDeformation(0.0f))
                .m_171514_(34,0).m_171488_(-1.625f, -2.875f, -1.375f, 3.25f, 5.75f, 2.75f, new CubeDeformation(0.0f))
                .m_171514_(17,0).m_171488_(-1.375f, -1.625f, -2.875f, 2.75f, 3.25f, 5.75f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clamped so every later interpolation stays between its two end values.
        final float k = Mth.m_14036_(this.open, 0.0f, 1.0f);

        // Example at k = 0.5: r = 0.5 + 5 * 0.5 = 3.0 and dpi = (1.4 + 3.85 * 0.5) / 11 ≈ 0.302.
        final float r = R0 + (R1 - R0) * k;
        final float dpi = (SPREAD0 + (SPREAD1 - SPREAD0) * k) / 11.0f;

        // Also at k = 0.5: dZ = 1 - 0.2 = 0.8 and dS = 0.55 + 0.225 = 0.775.
        final float dZ = 1.0f - SHRINK * k;
        final float dS = (1.0f - STRETCH) + STRETCH * k;

        // core shrinks away as the blob opens
        float s = Math.max(0.0f, 1.0f - 1.4f * k);
        // s reaches zero at k ≈ 0.714 (1 / 1.4) and stays zero beyond, so f_104207_ goes false
        // from there on. The three core scale fields all take the same s, so the core shrinks
        // evenly on every axis.
        this.core.f_104207_ = s > 0.0f;
        this.core.f_233553_ = this.core.f_233554_ = this.core.f_233555_ = s;

        // ageInTicks drives only the wave. With SPEED 0.6, one full sine cycle takes about 10.5
        // ticks (2π / 0.6).
        float phase = ageInTicks * SPEED;

        // sin(kπ) is 0 at both ends and 1 at k = 0.5. Blob's two values therefore bulge to 1.45
        // and 0.775 halfway, then return to 1 when fully closed or fully open.
        blob.f_233555_ = (1.0f + 0.45f * Mth.m_14031_(k * PI));
        blob.f_233553_ = (1.0f - 0.225f * Mth.m_14031_(k * PI));

        // Seg angles are PI + (i - 5.5) * dpi for i = 0..11, so the fan stays symmetric about PI
        // with a full width of 11 * dpi, the interpolated spread. At k = 1, seg0 sits at 3.1416 -
        // 2.625 ≈ 0.517.
        seg0.f_104204_ = PI + -5.5f * dpi;
        // Each seg's phase lags the previous one by 1.0472 (π/3), so seg6 repeats seg0, seg7
        // repeats seg1, and the wave pattern repeats every six segs.
        seg0.f_104201_ = WAVE * Mth.m_14031_(phase - 0.0f);
        // Every jel gets the same -r, dS and dZ. The only difference between pieces comes from
        // their seg's angle and wave value.
        jel0.f_104202_ = -r;
        jel0.f_233554_ = dS;
        jel0.f_233555_ = dZ;

        seg1.f_104204_ = PI + -4.5f * dpi;
        seg1.f_104201_ = WAVE * Mth.m_14031_(phase - 1.0472f);
        jel1.f_104202_ = -r;
        jel1.f_233554_ = dS;
        jel1.f_233555_ = dZ;

        seg2.f_104204_ = PI + -3.5f * dpi;
        seg2.f_104201_ = WAVE * Mth.m_14031_(phase - 2.0944f);
        jel2.f_104202_ = -r;
        jel2.f_233554_ = dS;
        jel2.f_233555_ = dZ;

        seg3.f_104204_ = PI + -2.5f * dpi;
        seg3.f_104201_ = WAVE * Mth.m_14031_(phase - 3.14159f);
        jel3.f_104202_ = -r;
        jel3.f_233554_ = dS;
        jel3.f_233555_ = dZ;

        seg4.f_104204_ = PI + -1.5f * dpi;
        seg4.f_104201_ = WAVE * Mth.m_14031_(phase - 4.18879f);
        jel4.f_104202_ = -r;
        jel4.f_233554_ = dS;
        jel4.f_233555_ = dZ;

        seg5.f_104204_ = PI + -0.5f * dpi;
        seg5.f_104201_ = WAVE * Mth.m_14031_(phase - 5.23599f);
        jel5.f_104202_ = -r;
        jel5.f_233554_ = dS;
        jel5.f_233555_ = dZ;

        seg6.f_104204_ = PI + 0.5f * dpi;
        seg6.f_104201_ = WAVE * Mth.m_14031_(phase - 6.28319f);
        jel6.f_104202_ = -r;
        jel6.f_233554_ = dS;
        jel6.f_233555_ = dZ;

        seg7.f_104204_ = PI + 1.5f * dpi;
        seg7.f_104201_ = WAVE * Mth.m_14031_(phase - 7.33038f);
        jel7.f_104202_ = -r;
        jel7.f_233554_ = dS;
        jel7.f_233555_ = dZ;

        seg8.f_104204_ = PI + 2.5f * dpi;
        seg8.f_104201_ = WAVE * Mth.m_14031_(phase - 8.37758f);
        jel8.f_104202_ = -r;
        jel8.f_233554_ = dS;
        jel8.f_233555_ = dZ;

        seg9.f_104204_ = PI + 3.5f * dpi;
        seg9.f_104201_ = WAVE * Mth.m_14031_(phase - 9.42478f);
        jel9.f_104202_ = -r;
        jel9.f_233554_ = dS;
        jel9.f_233555_ = dZ;

        seg10.f_104204_ = PI + 4.5f * dpi;
        seg10.f_104201_ = WAVE * Mth.m_14031_(phase - 10.47198f);
        jel10.f_104202_ = -r;
        jel10.f_233554_ = dS;
        jel10.f_233555_ = dZ;

        // seg11 mirrors seg0 at PI + 5.5 * dpi, and its phase offset 11.51917 is 11 * π/3, closing
        // the second six-seg cycle.
        seg11.f_104204_ = PI + 5.5f * dpi;
        seg11.f_104201_ = WAVE * Mth.m_14031_(phase - 11.51917f);
        jel11.f_104202_ = -r;
        jel11.f_233554_ = dS;
        jel11.f_233555_ = dZ;
    }

    @Override
    public void m_7695_(PoseStack poseStack,
                               VertexConsumer vertexConsumer,
                               int packedLight,
                               int packedOverlay,
                               float red,
                               float green,
                               float blue,
                               float alpha) {
        // Only blob is drawn directly, because createBodyLayer created every seg, jel and core
        // under it. Any part added to the tree must stay attached below blob to be drawn.
        blob.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

}
