/*
 * Builds and animates an eight-segment stone tentacle with a ring of loose rubble at its base.
 * createBodyLayer creates one root part holding a chain of nested segments, each with a second box
 * turned a quarter turn, plus eleven rubble pieces, and the constructor fetches those parts by the
 * same names. m_6973_ reads the public rise and strike fields and the age value, then lowers or
 * raises the root and writes rotation values to every segment, blending an idle wave, a backward
 * wind-up and a forward slam. Because each segment is a child of the one before it, rotations add
 * up along the chain, and m_7695_ draws everything by rendering the root.
 */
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
 * Generic over any Entity because m_6973_ never reads the entity argument; all state comes from
 * the rise and strike fields and the age value.
 */
public class StoneTentacleModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key under the "inomissing" namespace; it pairs with the LayerDefinition that
     * createBodyLayer returns.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "stone_tentacle"), "main");

    private static final float PI = 3.14159265f;
    /**
     * Extra drop applied to the root's f_104201_ when fully submerged: at rise 0 the value is 24 +
     * 72 = 96, at rise 1 it stays at the rest value 24.
     */
    private static final float SINK = 72.0f;
    /**
     * Resting per-segment bend, used both in the built poses and as the base of the idle wave, so
     * the chain curves by about 8 × 0.03 = 0.24 in total when still.
     */
    private static final float CURVE = 0.03f;
    /**
     * Wave timing and amplitudes, the wind-up strength and the slam strengths, applied per segment
     * in m_6973_.
     */
    private static final float WAVE_SPEED = 0.07f;
    private static final float WAVE_X = 0.1f;
    private static final float WAVE_Z = 0.06f;
    private static final float WIND = 0.08f;
    /**
     * Slam strengths shrink by 0.01 from the base segment to the tip. With the slam fully blended
     * in and no wind-up, the chain's rotations sum to 0.36 + 0.35 + … + 0.29 = 2.60.
     */
    private static final float SLAM0 = 0.36f;
    private static final float SLAM1 = 0.35f;
    private static final float SLAM2 = 0.34f;
    private static final float SLAM3 = 0.33f;
    private static final float SLAM4 = 0.32f;
    private static final float SLAM5 = 0.31f;
    private static final float SLAM6 = 0.30f;
    private static final float SLAM7 = 0.29f;

    /**
     * Emergence amount read only by m_6973_, where it is passed through Mth.m_14036_ with bounds 0
     * and 1, so out-of-range values cannot sink the root below 96 or lift it above 24.
     */
    public float rise = 0.0f;
    /**
     * Attack progress, also passed through Mth.m_14036_ with bounds 0 and 1. Up to 0.4 it drives
     * the wind-up; from 0.4 to 0.8 it drives the slam.
     */
    public float strike = 0.0f;

    private final ModelPart root;
    /**
     * Each segN is nested inside seg(N-1), and each segNb sits inside its own segN, so m_6973_
     * only has to set the segN parts and the b boxes follow.
     */
    private final ModelPart seg0, seg0b, seg1, seg1b, seg2, seg2b, seg3, seg3b;
    private final ModelPart seg4, seg4b, seg5, seg5b, seg6, seg6b, seg7, seg7b;
    /**
     * Rubble pieces hang directly off root. They follow the sink offset but never receive segment
     * rotations.
     */
    private final ModelPart rubble0, rubble1, rubble2, rubble3, rubble4, rubble5;
    private final ModelPart rubble6, rubble7, rubble8, rubble9, rubble10;

    /**
     * Lookups must follow the same parent chain createBodyLayer builds: seg1 is fetched from seg0,
     * not from root, and so on. A name looked up under the wrong parent would not match the built
     * tree.
     */
    public StoneTentacleModel(ModelPart root) {
        this.root = root.m_171324_("root");
        this.seg0 = this.root.m_171324_("seg0");
        this.seg0b = this.seg0.m_171324_("seg0b");
        this.seg1 = this.seg0.m_171324_("seg1");
        this.seg1b = this.seg1.m_171324_("seg1b");
        this.seg2 = this.seg1.m_171324_("seg2");
        this.seg2b = this.seg2.m_171324_("seg2b");
        this.seg3 = this.seg2.m_171324_("seg3");
        this.seg3b = this.seg3.m_171324_("seg3b");
        this.seg4 = this.seg3.m_171324_("seg4");
        this.seg4b = this.seg4.m_171324_("seg4b");
        this.seg5 = this.seg4.m_171324_("seg5");
        this.seg5b = this.seg5.m_171324_("seg5b");
        this.seg6 = this.seg5.m_171324_("seg6");
        this.seg6b = this.seg6.m_171324_("seg6b");
        this.seg7 = this.seg6.m_171324_("seg7");
        this.seg7b = this.seg7.m_171324_("seg7b");
        this.rubble0 = this.root.m_171324_("rubble0");
        this.rubble1 = this.root.m_171324_("rubble1");
        this.rubble2 = this.root.m_171324_("rubble2");
        this.rubble3 = this.root.m_171324_("rubble3");
        this.rubble4 = this.root.m_171324_("rubble4");
        this.rubble5 = this.root.m_171324_("rubble5");
        this.rubble6 = this.root.m_171324_("rubble6");
        this.rubble7 = this.root.m_171324_("rubble7");
        this.rubble8 = this.root.m_171324_("rubble8");
        this.rubble9 = this.root.m_171324_("rubble9");
        this.rubble10 = this.root.m_171324_("rubble10");
    }

    /**
     * Builds the part tree once. Each segment is offset -8 upward from its parent and carries a
     * CURVE pose value. Its main box narrows by 1.6 in width and 1.12 in depth per step, from 16 ×
     * 11.2 at seg0 to 4.8 × 3.36 at seg7. Two small boxes in front of each segment shrink in step
     * with it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partdefinition = mesh.m_171576_();

        // The root starts at 24, the same rest value m_6973_ uses when rise is 1.
        PartDefinition root = partdefinition.m_171599_("root",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 24.0f, 0.0f));

        // The built pose already includes CURVE, so the model shows the resting bend even before
        // any animation values are written.
        PartDefinition seg0 = root.m_171599_("seg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-8.0f, -8.0f, -5.6f, 16.0f, 10.0f, 11.2f, new CubeDeformation(0.0f))
                        .m_171514_(67, 63)
                        .m_171488_(-3.36f, -6.016f, -8.7f, 6.72f, 4.032f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(111, 55)
                        .m_171488_(-2.016f, -7.36f, -8.65f, 4.032f, 6.72f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, CURVE, 0.0f, 0.0f));
        // Same main box as seg0 with a 0.02 deformation and 1.5708, a quarter turn in radians, in
        // the fifth pose argument. The slight inflation keeps its faces from lining up exactly
        // with the parent's box.
        seg0.m_171599_("seg0b",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-8.0f, -8.0f, -5.6f, 16.0f, 10.0f, 11.2f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg1 = seg0.m_171599_("seg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(55, 0)
                        .m_171488_(-7.2f, -8.0f, -5.04f, 14.4f, 8.6f, 10.08f, new CubeDeformation(0.0f))
                        .m_171514_(99, 63)
                        .m_171488_(-3.02f, -5.812f, -7.9f, 6.04f, 3.624f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(0, 63)
                        .m_171488_(-1.812f, -7.02f, -7.85f, 3.624f, 6.04f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg1.m_171599_("seg1b",
                CubeListBuilder.m_171558_()
                        .m_171514_(55, 0)
                        .m_171488_(-7.2f, -8.0f, -5.04f, 14.4f, 8.6f, 10.08f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg2 = seg1.m_171599_("seg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22)
                        .m_171488_(-6.4f, -8.0f, -4.48f, 12.8f, 8.6f, 8.96f, new CubeDeformation(0.0f))
                        .m_171514_(114, 63)
                        .m_171488_(-2.69f, -5.614f, -7.1f, 5.38f, 3.228f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(41, 63)
                        .m_171488_(-1.614f, -6.69f, -7.05f, 3.228f, 5.38f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg2.m_171599_("seg2b",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 22)
                        .m_171488_(-6.4f, -8.0f, -4.48f, 12.8f, 8.6f, 8.96f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg3 = seg2.m_171599_("seg3",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 22)
                        .m_171488_(-5.6f, -8.0f, -3.92f, 11.2f, 8.6f, 7.84f, new CubeDeformation(0.0f))
                        .m_171514_(0, 71)
                        .m_171488_(-2.35f, -5.41f, -6.3f, 4.7f, 2.82f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(83, 63)
                        .m_171488_(-1.41f, -6.35f, -6.25f, 2.82f, 4.7f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg3.m_171599_("seg3b",
                CubeListBuilder.m_171558_()
                        .m_171514_(44, 22)
                        .m_171488_(-5.6f, -8.0f, -3.92f, 11.2f, 8.6f, 7.84f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg4 = seg3.m_171599_("seg4",
                CubeListBuilder.m_171558_()
                        .m_171514_(83, 22)
                        .m_171488_(-4.8f, -8.0f, -3.36f, 9.6f, 8.6f, 6.72f, new CubeDeformation(0.0f))
                        .m_171514_(19, 71)
                        .m_171488_(-2.02f, -5.212f, -5.5f, 4.04f, 2.424f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(91, 63)
                        .m_171488_(-1.212f, -6.02f, -5.45f, 2.424f, 4.04f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg4.m_171599_("seg4b",
                CubeListBuilder.m_171558_()
                        .m_171514_(83, 22)
                        .m_171488_(-4.8f, -8.0f, -3.36f, 9.6f, 8.6f, 6.72f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg5 = seg4.m_171599_("seg5",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 40)
                        .m_171488_(-4.0f, -8.0f, -2.8f, 8.0f, 8.6f, 5.6f, new CubeDeformation(0.0f))
                        .m_171514_(30, 71)
                        .m_171488_(-1.68f, -5.008f, -4.7f, 3.36f, 2.016f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(12, 71)
                        .m_171488_(-1.008f, -5.68f, -4.65f, 2.016f, 3.36f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg5.m_171599_("seg5b",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 40)
                        .m_171488_(-4.0f, -8.0f, -2.8f, 8.0f, 8.6f, 5.6f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        PartDefinition seg6 = seg5.m_171599_("seg6",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 40)
                        .m_171488_(-3.2f, -8.0f, -2.24f, 6.4f, 8.6f, 4.48f, new CubeDeformation(0.0f))
                        .m_171514_(56, 71)
                        .m_171488_(-1.34f, -4.804f, -3.9f, 2.68f, 1.608f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(40, 71)
                        .m_171488_(-0.804f, -5.34f, -3.85f, 1.608f, 2.68f, 1.1f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg6.m_171599_("seg6b",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 40)
                        .m_171488_(-3.2f, -8.0f, -2.24f, 6.4f, 8.6f, 4.48f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        // The tip segment adds two narrower boxes stacked above its main box, reaching y = -13, as
        // the end of the tentacle.
        PartDefinition seg7 = seg6.m_171599_("seg7",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 40)
                        .m_171488_(-2.4f, -8.0f, -1.68f, 4.8f, 8.6f, 3.36f, new CubeDeformation(0.0f))
                        .m_171514_(64, 71)
                        .m_171488_(-1.01f, -4.606f, -3.1f, 2.02f, 1.212f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_(46, 71)
                        .m_171488_(-0.606f, -5.01f, -3.05f, 1.212f, 2.02f, 1.1f, new CubeDeformation(0.02f))
                        .m_171514_(29, 63)
                        .m_171488_(-1.4f, -11.0f, -1.4f, 2.8f, 3.4f, 2.8f, new CubeDeformation(0.0f))
                        .m_171514_(51, 71)
                        .m_171488_(-0.6f, -13.0f, -0.6f, 1.2f, 2.4f, 1.2f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -8.0f, 0.0f, CURVE, 0.0f, 0.0f));
        seg7.m_171599_("seg7b",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 40)
                        .m_171488_(-2.4f, -8.0f, -1.68f, 4.8f, 8.6f, 3.36f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.5708f, 0.0f));

        // Rubble sits at y 0 around the base, about 8 to 10.5 units from the centre; for example
        // rubble0 at (10.27, -1.51) is about 10.4 away. Deformation grows by 0.01 per piece, from
        // 0 to 0.1.
        root.m_171599_("rubble0",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 63)
                        .m_171488_(-2.85f, -1.92f, -1.8f, 5.7f, 3.2f, 3.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(10.27f, 0.0f, -1.51f, 0.2862f, 0.2426f, 0.2391f));
        root.m_171599_("rubble1",
                CubeListBuilder.m_171558_()
                        .m_171514_(39, 55)
                        .m_171488_(-1.6f, -1.32f, -2.9f, 3.2f, 2.2f, 5.8f, new CubeDeformation(0.01f)),
                PartPose.m_171423_(8.97f, 0.0f, 7.13f, 0.1571f, 1.0838f, -0.0646f));
        root.m_171599_("rubble2",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 55)
                        .m_171488_(-2.6f, -2.22f, -1.8f, 5.2f, 3.7f, 3.6f, new CubeDeformation(0.02f)),
                PartPose.m_171423_(5.96f, 0.0f, 9.03f, 0.2269f, 0.7592f, 0.2304f));
        root.m_171599_("rubble3",
                CubeListBuilder.m_171558_()
                        .m_171514_(75, 55)
                        .m_171488_(-2.3f, -2.16f, -2.0f, 4.6f, 3.6f, 4.0f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(-1.56f, 0.0f, 9.34f, -0.0768f, 0.9180f, -0.0681f));
        root.m_171599_("rubble4",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 55)
                        .m_171488_(-2.35f, -1.74f, -2.2f, 4.7f, 2.9f, 4.4f, new CubeDeformation(0.04f)),
                PartPose.m_171423_(-8.10f, 0.0f, 7.20f, -0.1641f, 1.0751f, -0.1414f));
        root.m_171599_("rubble5",
                CubeListBuilder.m_171558_()
                        .m_171514_(89, 40)
                        .m_171488_(-1.6f, -1.38f, -3.0f, 3.2f, 2.3f, 6.0f, new CubeDeformation(0.05f)),
                PartPose.m_171423_(-7.34f, 0.0f, 2.82f, 0.0768f, 0.3124f, 0.1780f));
        root.m_171599_("rubble6",
                CubeListBuilder.m_171558_()
                        .m_171514_(67, 40)
                        .m_171488_(-2.55f, -2.28f, -2.9f, 5.1f, 3.8f, 5.8f, new CubeDeformation(0.06f)),
                PartPose.m_171423_(-9.57f, 0.0f, -2.19f, 0.1030f, 1.4573f, -0.1239f));
        root.m_171599_("rubble7",
                CubeListBuilder.m_171558_()
                        .m_171514_(108, 40)
                        .m_171488_(-2.15f, -2.58f, -2.0f, 4.3f, 4.3f, 4.0f, new CubeDeformation(0.07f)),
                PartPose.m_171423_(-6.68f, 0.0f, -6.54f, -0.2077f, 0.0820f, 0.0419f));
        root.m_171599_("rubble8",
                CubeListBuilder.m_171558_()
                        .m_171514_(93, 55)
                        .m_171488_(-2.3f, -2.22f, -2.0f, 4.6f, 3.7f, 4.0f, new CubeDeformation(0.08f)),
                PartPose.m_171423_(-0.64f, 0.0f, -9.32f, 0.0995f, 0.8011f, 0.0733f));
        root.m_171599_("rubble9",
                CubeListBuilder.m_171558_()
                        .m_171514_(50, 63)
                        .m_171488_(-2.45f, -1.44f, -1.7f, 4.9f, 2.4f, 3.4f, new CubeDeformation(0.09f)),
                PartPose.m_171423_(2.75f, 0.0f, -7.84f, -0.0087f, 1.4155f, -0.2985f));
        root.m_171599_("rubble10",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 55)
                        .m_171488_(-2.45f, -1.68f, -2.4f, 4.9f, 2.8f, 4.8f, new CubeDeformation(0.1f)),
                PartPose.m_171423_(7.93f, 0.0f, -5.37f, 0.0052f, 0.0227f, -0.2897f));

        // The mesh is packaged with the 128 and 128 values; every part defined above is included
        // because all of them descend from this mesh.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Runs the whole animation from rise, strike and ageInTicks; the limb, head and entity
     * arguments are unused. The values written here persist in the parts until the next call, and
     * m_7695_ draws whatever they hold.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // rise: 0=fully submerged, 1=fully out
        float r = Mth.m_14036_(this.rise, 0.0f, 1.0f);
        // Linear sink, for example r = 0.5 gives 24 + 0.5 × 72 = 60.
        root.f_104201_ = 24.0f + (1.0f - r) * SINK;

        float s = Mth.m_14036_(this.strike, 0.0f, 1.0f);
        // wind-up tilt grows until 0.4 of the strike, then fades out
        float backTilt = 0.0f;
        // Wind-up phase: the argument to Mth.m_14031_ runs from 0 at s = 0 to PI/2 at s = 0.4.
        if (s < 0.40f) {
            float bp = s / 0.40f;
            backTilt = Mth.m_14031_(bp * PI * 0.5f);
        } else {
            // After 0.4, backTilt falls linearly over the next 0.25 of strike: s = 0.4 gives 1, s
            // = 0.525 gives 0.5, and from s = 0.65 the max keeps it at 0.
            float fp = (s - 0.40f) / 0.25f;
            backTilt = Math.max(0.0f, 1.0f - fp);
        }
        float slamSpan = 0.40f;
        // Slam progress: s = 0.6 gives (0.2 / 0.4) = 0.5, and the bounds hold it at 0 before s =
        // 0.4 and at 1 from s = 0.8 on.
        float ssP = Mth.m_14036_((s - 0.40f) / slamSpan, 0.0f, 1.0f);
        // Cubic ease with zero slope at both ends: ssP = 0.25 gives 0.0625 × 2.5 ≈ 0.156, ssP =
        // 0.5 gives 0.5, ssP = 1 gives 1.
        float slamSH = ssP * ssP * (3.0f - 2.0f * ssP);
        // Idle weight fades out as the slam comes in, so at full slam the wave and the resting
        // CURVE bend no longer contribute.
        float idleInf = 1.0f - slamSH;

        // The 0/7 factor makes the wave term zero for the base segment, so curveX equals CURVE and
        // seg0 carries no idle sway.
        float curveX = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 0.00f) * WAVE_X * (0.0f / 7.0f);
        // Each segment's X value combines three terms: the idle curve scaled by idleInf, minus the
        // wind-up times WIND, plus the slam share. For example, at s = 0.2, ssP is 0, so seg0 gets
        // 0.03 − backTilt × 0.08.
        seg0.f_104203_ = curveX * idleInf - backTilt * WIND + slamSH * SLAM0;
        // The Z sway uses 0.7 of the X frequency, and its weight is also faded by idleInf.
        seg0.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 0.00f) * WAVE_Z * (0.0f / 7.0f) * idleInf;

        // Segments 1 to 7 scale the wave by roughly N/7 (0.143, 0.286, … 1.0). Each step lags the
        // X phase by 0.7 and the Z phase by 0.5, so the sway grows and travels toward the tip.
        float curveX1 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 0.70f) * WAVE_X * 0.143f;
        seg1.f_104203_ = curveX1 * idleInf - backTilt * WIND + slamSH * SLAM1;
        seg1.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 0.50f) * WAVE_Z * 0.143f * idleInf;

        float curveX2 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 1.40f) * WAVE_X * 0.286f;
        seg2.f_104203_ = curveX2 * idleInf - backTilt * WIND + slamSH * SLAM2;
        seg2.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 1.00f) * WAVE_Z * 0.286f * idleInf;

        float curveX3 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 2.10f) * WAVE_X * 0.429f;
        seg3.f_104203_ = curveX3 * idleInf - backTilt * WIND + slamSH * SLAM3;
        seg3.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 1.50f) * WAVE_Z * 0.429f * idleInf;

        float curveX4 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 2.80f) * WAVE_X * 0.571f;
        seg4.f_104203_ = curveX4 * idleInf - backTilt * WIND + slamSH * SLAM4;
        seg4.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 2.00f) * WAVE_Z * 0.571f * idleInf;

        float curveX5 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 3.50f) * WAVE_X * 0.714f;
        seg5.f_104203_ = curveX5 * idleInf - backTilt * WIND + slamSH * SLAM5;
        seg5.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 2.50f) * WAVE_Z * 0.714f * idleInf;

        float curveX6 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 4.20f) * WAVE_X * 0.857f;
        seg6.f_104203_ = curveX6 * idleInf - backTilt * WIND + slamSH * SLAM6;
        seg6.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 3.00f) * WAVE_Z * 0.857f * idleInf;

        // The tip uses the full amplitude, 7/7 = 1, with the largest phase lag, 4.90 on X and 3.50
        // on Z.
        float curveX7 = CURVE + Mth.m_14031_(ageInTicks * WAVE_SPEED - 4.90f) * WAVE_X * (7.0f / 7.0f);
        seg7.f_104203_ = curveX7 * idleInf - backTilt * WIND + slamSH * SLAM7;
        seg7.f_104205_ = Mth.m_14031_(ageInTicks * WAVE_SPEED * 0.7f - 3.50f) * WAVE_Z * (7.0f / 7.0f) * idleInf;

    }

    /**
     * Only the root is rendered. Every segment and rubble piece is a descendant of it, so one call
     * draws the whole tentacle with the supplied light, overlay and colour values.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
