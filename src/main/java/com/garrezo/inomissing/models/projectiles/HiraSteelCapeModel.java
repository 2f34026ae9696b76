/*
 * Builds and animates a model of fourteen vertical strips set along a wavy arc, each with a
 * shorter piece hanging below it, plus two fixed straps. createBodyLayer lays out the part tree,
 * and the constructor pulls each strip and its lower piece back out of that tree by name. m_6973_
 * reposes every strip from ageInTicks alone: each strip's x column is fed through one sine wave
 * that drifts with time, and the lower pieces sway on a separate, faster wave. m_7695_ hands
 * drawing to the cape root only.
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
 * T may be any Entity, because the pose method reads nothing from the entity and only uses
 * ageInTicks.
 */
public class HiraSteelCapeModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hira_steel_cape"), "main");

    // Fixed geometry of the pleated arc in unrotated cape space (z as a function of x).
    private static final float CAPE_Z = -10.0F;
    /**
     * Z swings by this much either side of CAPE_Z, so strips stay between -11.5 and -8.5.
     */
    private static final float PLEAT_A = 1.5F;
    /**
     * Strips are 1.6 apart, and 0.9818 * 1.6 = 1.5709, about a quarter turn of the sine.
     * Neighbouring strips therefore sit a quarter wave apart, and the pattern repeats every four
     * strips: strip0 at x -10.4 and strip4 at x -4.0 get the same pose.
     */
    private static final float PLEAT_K = 0.9818F;

    /**
     * Root of the whole tree, and the only part m_7695_ draws. The two straps hang under it but
     * get no fields of their own, since nothing moves them.
     */
    private final ModelPart cape;

    /**
     * Each low part is a child of its strip, so it rides along with whatever pose placeStrip gives
     * the strip and only adds its own sway on top.
     */
    private final ModelPart strip0;
    private final ModelPart low0;

    private final ModelPart strip1;
    private final ModelPart low1;

    private final ModelPart strip2;
    private final ModelPart low2;

    private final ModelPart strip3;
    private final ModelPart low3;

    private final ModelPart strip4;
    private final ModelPart low4;

    private final ModelPart strip5;
    private final ModelPart low5;

    private final ModelPart strip6;
    private final ModelPart low6;

    private final ModelPart strip7;
    private final ModelPart low7;

    private final ModelPart strip8;
    private final ModelPart low8;

    private final ModelPart strip9;
    private final ModelPart low9;

    private final ModelPart strip10;
    private final ModelPart low10;

    private final ModelPart strip11;
    private final ModelPart low11;

    private final ModelPart strip12;
    private final ModelPart low12;

    private final ModelPart strip13;
    private final ModelPart low13;

    /**
     * The strings here must match the names given in createBodyLayer: "cape" under the root,
     * "stripN" under cape, and "lowN" under the matching strip.
     */
    public HiraSteelCapeModel(ModelPart root) {
        this.cape = root.m_171324_("cape");

        this.strip0 = cape.m_171324_("strip0");
        this.low0 = strip0.m_171324_("low0");

        this.strip1 = cape.m_171324_("strip1");
        this.low1 = strip1.m_171324_("low1");

        this.strip2 = cape.m_171324_("strip2");
        this.low2 = strip2.m_171324_("low2");

        this.strip3 = cape.m_171324_("strip3");
        this.low3 = strip3.m_171324_("low3");

        this.strip4 = cape.m_171324_("strip4");
        this.low4 = strip4.m_171324_("low4");

        this.strip5 = cape.m_171324_("strip5");
        this.low5 = strip5.m_171324_("low5");

        this.strip6 = cape.m_171324_("strip6");
        this.low6 = strip6.m_171324_("low6");

        this.strip7 = cape.m_171324_("strip7");
        this.low7 = strip7.m_171324_("low7");

        this.strip8 = cape.m_171324_("strip8");
        this.low8 = strip8.m_171324_("low8");

        this.strip9 = cape.m_171324_("strip9");
        this.low9 = strip9.m_171324_("low9");

        this.strip10 = cape.m_171324_("strip10");
        this.low10 = strip10.m_171324_("low10");

        this.strip11 = cape.m_171324_("strip11");
        this.low11 = strip11.m_171324_("low11");

        this.strip12 = cape.m_171324_("strip12");
        this.low12 = strip12.m_171324_("low12");

        this.strip13 = cape.m_171324_("strip13");
        this.low13 = strip13.m_171324_("low13");
    }

    /**
     * Builds fourteen identical strip parts that differ only in their baked pose, each with one
     * lower child, and adds two straps. Everything is nested under one empty "cape" part.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Holds no boxes of its own and sits at the origin, so it only serves as the shared
        // parent.
        PartDefinition cape = partdefinition.m_171599_("cape",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Each strip has a 1.84-wide, 15-tall, 0.5-thick panel running down from y 0, plus a 1.6
        // by 1.6 collar box spanning y -0.6 to 1.0 at the top. The baked pose equals placeStrip's
        // output at ageInTicks 0. For strip0, 0.9818 * -10.4 = -10.2107, which lies 4π below 3π/4.
        // The sine is 0.7071, so z = -10 + 1.5 * 0.7071 = -8.9393. The cosine is -0.7071, giving
        // slope -1.0414 and yaw +0.8056.
        PartDefinition strip0 = cape.m_171599_("strip0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.4F, -1.0F, -8.9393F, 0.0F, 0.8056F, 0.0F));

        // Hung at y 15, the bottom edge of the 15-tall strip panel above, so the 8-tall piece
        // continues the strip downward. Each low piece has no collar box.
        strip0.m_171599_("low0",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        // The x values step by 1.6 from -10.4 to 10.4. Because every phase-0 argument is an odd
        // multiple of π/4, z only ever takes -8.9393 or -11.0607 here, and yaw only ±0.8056.
        PartDefinition strip1 = cape.m_171599_("strip1",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.8F, -1.0F, -11.0607F, 0.0F, 0.8056F, 0.0F));

        strip1.m_171599_("low1",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip2 = cape.m_171599_("strip2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.2F, -1.0F, -11.0607F, 0.0F, -0.8056F, 0.0F));

        strip2.m_171599_("low2",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip3 = cape.m_171599_("strip3",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.6F, -1.0F, -8.9393F, 0.0F, -0.8056F, 0.0F));

        strip3.m_171599_("low3",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip4 = cape.m_171599_("strip4",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -1.0F, -8.9393F, 0.0F, 0.8056F, 0.0F));

        strip4.m_171599_("low4",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip5 = cape.m_171599_("strip5",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.4F, -1.0F, -11.0607F, 0.0F, 0.8056F, 0.0F));

        strip5.m_171599_("low5",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip6 = cape.m_171599_("strip6",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.8F, -1.0F, -11.0607F, 0.0F, -0.8056F, 0.0F));

        strip6.m_171599_("low6",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip7 = cape.m_171599_("strip7",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.8F, -1.0F, -8.9393F, 0.0F, -0.8056F, 0.0F));

        strip7.m_171599_("low7",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip8 = cape.m_171599_("strip8",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.4F, -1.0F, -8.9393F, 0.0F, 0.8056F, 0.0F));

        strip8.m_171599_("low8",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip9 = cape.m_171599_("strip9",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -1.0F, -11.0607F, 0.0F, 0.8056F, 0.0F));

        strip9.m_171599_("low9",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip10 = cape.m_171599_("strip10",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.6F, -1.0F, -11.0607F, 0.0F, -0.8056F, 0.0F));

        strip10.m_171599_("low10",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip11 = cape.m_171599_("strip11",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.2F, -1.0F, -8.9393F, 0.0F, -0.8056F, 0.0F));

        strip11.m_171599_("low11",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip12 = cape.m_171599_("strip12",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.8F, -1.0F, -8.9393F, 0.0F, 0.8056F, 0.0F));

        strip12.m_171599_("low12",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        PartDefinition strip13 = cape.m_171599_("strip13",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 15.0F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-0.92F, -0.6F, -0.8F, 1.84F, 1.6F, 1.6F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.4F, -1.0F, -11.0607F, 0.0F, 0.8056F, 0.0F));

        strip13.m_171599_("low13",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 0).m_171488_(-0.92F, 0.0F, -0.25F, 1.84F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 15.0F, 0.0F));

        // Not stored in fields and never touched by m_6973_, so the straps keep this pose. Each
        // one runs 7.6 along z, from -9.4 to -1.8, at x -5 and +5.
        cape.m_171599_("strapR",
                CubeListBuilder.m_171558_()
                        .m_171514_(5, 0).m_171488_(-0.6F, -0.5F, 0.0F, 1.2F, 0.9F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-5.0F, -1.3F, -9.4F));

        cape.m_171599_("strapL",
                CubeListBuilder.m_171558_()
                        .m_171514_(23, 0).m_171488_(-0.6F, -0.5F, 0.0F, 1.2F, 0.9F, 7.6F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(5.0F, -1.3F, -9.4F));

        // The texture offsets used above must stay inside this 64 by 64 texture space.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Overwrites the poses baked in createBodyLayer each time it runs, so changing a strip's x in
     * one place without the other makes it jump on the first update.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The wave drifts 0.05 radians per tick, so the pleat pattern completes a cycle about
        // every 125.7 ticks (2π / 0.05).
        float phase = ageInTicks * 0.05F;

        // The x passed for each strip must equal the x baked for it in createBodyLayer. The index
        // only offsets the lower piece's sway.
        placeStrip(strip0, low0, -10.4F, phase, 0, ageInTicks);
        placeStrip(strip1, low1, -8.8F, phase, 1, ageInTicks);
        placeStrip(strip2, low2, -7.2F, phase, 2, ageInTicks);
        placeStrip(strip3, low3, -5.6F, phase, 3, ageInTicks);

        placeStrip(strip4, low4, -4.0F, phase, 4, ageInTicks);
        placeStrip(strip5, low5, -2.4F, phase, 5, ageInTicks);
        placeStrip(strip6, low6, -0.8F, phase, 6, ageInTicks);
        placeStrip(strip7, low7, 0.8F, phase, 7, ageInTicks);

        placeStrip(strip8, low8, 2.4F, phase, 8, ageInTicks);
        placeStrip(strip9, low9, 4.0F, phase, 9, ageInTicks);
        placeStrip(strip10, low10, 5.6F, phase, 10, ageInTicks);
        placeStrip(strip11, low11, 7.2F, phase, 11, ageInTicks);

        placeStrip(strip12, low12, 8.8F, phase, 12, ageInTicks);
        placeStrip(strip13, low13, 10.4F, phase, 13, ageInTicks);
    }

    /** Map column x onto the pleated arc: z and yaw follow a sine of x. */
    private void placeStrip(ModelPart strip, ModelPart low, float x, float phase, float index,
                            float ageInTicks) {
        // Combines a fixed offset for the strip's column with the shared time phase. Every strip
        // therefore shifts by the same amount, and the pleats travel sideways along the arc.
        float arg = PLEAT_K * x + phase;
        // 1.4727 = PLEAT_A * PLEAT_K, so this is the derivative of the z expression below, the
        // arc's slope dz/dx at this column. For strip7 at phase 0 (x 0.8, argument 0.7854) it
        // gives 1.4727 * 0.7071 = 1.0414.
        float slope = 1.4727F * Mth.m_14089_(arg);
        // Places the strip on the arc. For strip7 at phase 0 this is -10 + 1.5 * 0.7071 = -8.9393,
        // the same value baked in createBodyLayer.
        strip.f_104202_ = CAPE_Z + PLEAT_A * Mth.m_14031_(arg);
        // Turns the strip by minus the arctangent of the slope so its flat face follows the
        // tangent of the arc. For slope 1.0414 this is -0.8056, matching strip7's baked yaw. The
        // stretch that follows is sqrt(1 + 1.0414²) ≈ 1.4438 at that slope and falls to 1 where
        // the slope is zero. The lower piece then sways at 0.09 radians per tick, about a
        // 69.8-tick period. It is offset 0.7 radians per strip index and capped at ±0.08 radians.
        strip.f_104204_ = -(float) Math.atan(slope);
        // Stretch the strip by the arc length factor of its slope.
        strip.f_233553_ = Mth.m_14116_(1.0F + slope * slope);

        // Flutter on the lower strips.
        low.f_104203_ = Mth.m_14031_(ageInTicks * 0.09F + index * 0.7F) * 0.08F;
    }

    /**
     * Only the cape root is given the buffer and the colour values. The strips, their lower pieces
     * and both straps all sit under it, so they are drawn through it with the poses last set by
     * m_6973_.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        cape.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
