/*
 * Builds and poses the entity model for a spike that rises over time; it has three prebuilt
 * shapes, and each shape exists both as a stacked floor spike and as a wall slab. createBodyLayer
 * describes every part in one mesh: a ground branch holds all six shapes, and a separate foot
 * branch holds six small plates. The constructor keeps handles to the branch roots. Before each
 * draw, m_6973_ reads the public rise, wall and variant fields, sets f_104201_ on ground and foot
 * from rise, and flags at most one of the six shapes. m_7695_ then passes only the two branch
 * roots on for drawing.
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

public class ShimaSpikeModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key made of namespace inomissing, path shima_spike and layer name main; it is public so
     * other code can refer to this model's layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "shima_spike"), "main");
    /**
     * Extra amount added to ground.f_104201_ when rise is 0. The value 52 exceeds the 50-unit top
     * of each floor spike tip (stacked layer offsets of 43 plus a tip box reaching 7 more) and the
     * 48 or 49 reached by each wall.
     */
    private static final float SINK = 52f;

    /** Shared model texture. */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/shima_spike.png");
    /** Number of geometry variants available. */
    public static final int VARIANTS = 3;

    /** Eruption progress, 1 = fully visible. */
    public float rise = 1F;
    /** True = wall form; false = floor spike. */
    public boolean wall;
    /** Which of the three pre-built variants to display ({@code 0..VARIANTS-1}). */
    public int variant;

    // One hierarchy per variant; a single sink offset shared by all of them.
    private final ModelPart ground, foot;
    /**
     * Floor spike roots, all children of ground, so whatever m_6973_ sets on ground carries over
     * to them; each one holds a chain of layers plus two loose blocks.
     */
    private final ModelPart spike0, spike1, spike2;
    /**
     * Wall forms, also children of ground; each is a single part built from many boxes rather than
     * a chain of layers.
     */
    private final ModelPart wall0, wall1, wall2;

    /**
     * Expects root to come from createBodyLayer's geometry. The names used here match the ones
     * registered there: ground and foot at the top, and the six shape roots under ground. Renaming
     * a part in one place means renaming it in the other.
     */
    public ShimaSpikeModel(ModelPart root) {
        this.ground = root.m_171324_("ground");
        this.foot = root.m_171324_("foot");
        // Shape roots are taken from ground, not root, because createBodyLayer attaches them to
        // ground.
        this.spike0 = ground.m_171324_("spike0");
        this.spike1 = ground.m_171324_("spike1");
        this.spike2 = ground.m_171324_("spike2");
        this.wall0 = ground.m_171324_("wall0");
        this.wall1 = ground.m_171324_("wall1");
        this.wall2 = ground.m_171324_("wall2");
    }

    /**
     * Describes the full geometry once. Every variant and both forms share one mesh, so the choice
     * between them is made in m_6973_ rather than by picking a different layer.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // All branches hang off this mesh root. Ground and foot are siblings, which lets m_6973_
        // give them different amounts from the same rise.
        PartDefinition root = mesh.m_171576_();

        // ============================ VARIANT 0 ============================
        PartDefinition ground = root.m_171599_("ground", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));

        // ---- variant 0 : floor spike ----
        PartDefinition spike0 = ground.m_171599_("spike0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // Bottom layer of the variant 0 stack: two crossed boxes, one 16 wide and 10 deep, the
        // other 10 wide and 16 deep, giving a plus-shaped cross-section. Each later layer is added
        // to the one before it, so its pose numbers are relative to its parent and the small angle
        // values build up along the stack.
        PartDefinition sp0L0 = spike0.m_171599_("sp0L0",
                CubeListBuilder.m_171558_()
                .m_171514_(92, 70).m_171488_(-8f, -6f, -5f, 16f, 6f, 10f, new CubeDeformation(0.0f))
                .m_171514_(0, 50).m_171488_(-5f, -5f, -8f, 10f, 4f, 16f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0.0262f, 0f));

        // Each step up trims about one unit from each box side, here 16 to 15 and 10 to 9. The
        // second pose number, -6, matches the 6-unit height of the layer below.
        PartDefinition sp0L1 = sp0L0.m_171599_("sp0L1",
                CubeListBuilder.m_171558_()
                .m_171514_(121, 87).m_171488_(-7.5f, -5f, -4.5f, 15f, 5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(104, 50).m_171488_(-4.5f, -4f, -7.5f, 9f, 3f, 15f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -6f, -0.25f, 0f, -0.0017f, 0f));

        PartDefinition sp0L2 = sp0L1.m_171599_("sp0L2",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 129).m_171488_(-6.5f, -5f, -3.5f, 13f, 5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(144, 70).m_171488_(-3.5f, -4f, -6.5f, 7f, 3f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -5f, -0.25f, 0f, 0.0227f, 0f));

        PartDefinition sp0L3 = sp0L2.m_171599_("sp0L3",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 116).m_171488_(-6f, -5f, -4f, 12f, 5f, 8f, new CubeDeformation(0.0f))
                .m_171514_(52, 87).m_171488_(-4f, -4f, -6f, 8f, 3f, 12f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -5f, -0.25f, 0f, 0.0489f, 0f));

        PartDefinition sp0L4 = sp0L3.m_171599_("sp0L4",
                CubeListBuilder.m_171558_()
                .m_171514_(63, 141).m_171488_(-5f, -5f, -3f, 10f, 5f, 6f, new CubeDeformation(0.0f))
                .m_171514_(116, 116).m_171488_(-3f, -4f, -5f, 6f, 3f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -5f, -0.25f, 0f, -0.0349f, 0f));

        PartDefinition sp0L5 = sp0L4.m_171599_("sp0L5",
                CubeListBuilder.m_171558_()
                .m_171514_(74, 153).m_171488_(-4.5f, -5f, -2.5f, 9f, 5f, 5f, new CubeDeformation(0.0f))
                .m_171514_(188, 129).m_171488_(-2.5f, -4f, -4.5f, 5f, 3f, 9f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -5f, -0.25f, 0f, -0.0297f, 0f));

        PartDefinition sp0L6 = sp0L5.m_171599_("sp0L6",
                CubeListBuilder.m_171558_()
                .m_171514_(202, 164).m_171488_(-3.5f, -4f, -2.5f, 7f, 4f, 5f, new CubeDeformation(0.0f))
                .m_171514_(226, 164).m_171488_(-2.5f, -3f, -3.5f, 5f, 2f, 7f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -5f, -0.25f, 0f, 0.0454f, 0f));

        PartDefinition sp0L7 = sp0L6.m_171599_("sp0L7",
                CubeListBuilder.m_171558_()
                .m_171514_(196, 174).m_171488_(-3f, -4f, -2f, 6f, 4f, 4f, new CubeDeformation(0.0f))
                .m_171514_(72, 174).m_171488_(-2f, -3.5f, -3f, 4f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -4f, -0.25f, 0f, -0.0716f, 0f));

        PartDefinition sp0L8 = sp0L7.m_171599_("sp0L8",
                CubeListBuilder.m_171558_()
                .m_171514_(116, 204).m_171488_(-2f, -4f, -1f, 4f, 4f, 2f, new CubeDeformation(0.0f))
                .m_171514_(16, 191).m_171488_(-1f, -3.5f, -2f, 2f, 3f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -4f, -0.25f, 0f, -0.0052f, 0f));

        // Top of variant 0, ten layers deep. Besides the crossed pair it adds a thin 1.5 by 1.5
        // box reaching from -3.5 to -7 as the point. The offsets summed up to here come to 43, so
        // the point tops out 50 above the base.
        sp0L8.m_171599_("sp0L9",
                CubeListBuilder.m_171558_()
                .m_171514_(164, 204).m_171488_(-1.5f, -4f, -0.5f, 3f, 4f, 1f, new CubeDeformation(0.0f))
                .m_171514_(140, 204).m_171488_(-0.5f, -3.5f, -1.5f, 1f, 3f, 3f, new CubeDeformation(0.0f))
                .m_171514_(188, 204).m_171488_(-0.75f, -7f, -0.75f, 1.5f, 3.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5f, -4f, -0.25f, 0f, 0.0017f, 0f));

        // Loose block attached straight to spike0 rather than to a layer, so it sits in the spike0
        // frame and does not follow the small twists that build up through the stack.
        spike0.m_171599_("sp0K0",
                CubeListBuilder.m_171558_()
                .m_171514_(127, 141).m_171488_(-3f, -2.5f, -3f, 6f, 5f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6f, -10f, 4f, 0.3491f, 0.5236f, -0.2618f));
        // Second loose block, a smaller 5-unit cube placed 20 up on the opposite side. Variants 1
        // and 2 reuse these angles but raise the block to 23 and 26.
        spike0.m_171599_("sp0K1",
                CubeListBuilder.m_171558_()
                .m_171514_(150, 153).m_171488_(-2.5f, -2.5f, -2.5f, 5f, 5f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4f, -20f, -4.5f, -0.3142f, -0.4363f, 0.384f));

        // Wall form of variant 0
        ground.m_171599_("wall0",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8f, -40f, -5f, 16f, 40f, 10f, new CubeDeformation(0.0f))
                .m_171514_(0, 198).m_171488_(-7.5f, -36f, -6f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(31, 198).m_171488_(-7f, -35f, 5f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(40, 191).m_171488_(-7f, -25f, -6.5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(72, 191).m_171488_(-7.5f, -24f, 5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(0, 204).m_171488_(-6.5f, -14f, -6f, 13.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(29, 204).m_171488_(-7f, -13f, 5f, 13.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(16, 183).m_171488_(-8f, -3f, -8f, 16f, 4f, 3f, new CubeDeformation(0.0f))
                .m_171514_(54, 183).m_171488_(-8f, -2.5f, 5f, 16f, 3.5f, 3f, new CubeDeformation(0.0f))
                .m_171514_(120, 102).m_171488_(-7.5f, -43.5f, -4.5f, 5.5f, 4.5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(223, 141).m_171488_(-7f, -47f, -3.5f, 4f, 3.5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(216, 129).m_171488_(-3f, -42f, -4f, 6f, 3.5f, 8f, new CubeDeformation(0.0f))
                .m_171514_(216, 174).m_171488_(-2f, -44f, -3f, 4f, 2f, 6f, new CubeDeformation(0.0f))
                .m_171514_(92, 87).m_171488_(2f, -44f, -4.5f, 5.5f, 6f, 9f, new CubeDeformation(0.0f))
                .m_171514_(0, 153).m_171488_(3f, -48f, -3.5f, 4f, 4f, 7f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(120f, 0f, 0f));

        // ============================ VARIANT 1 ============================
        PartDefinition spike1 = ground.m_171599_("spike1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(40f, 0f, 0f));

        // Variant 1 starts with a taller 7-unit base and has nine layers in total, reaching the
        // same 43 of summed offsets in fewer steps.
        PartDefinition sp1L0 = spike1.m_171599_("sp1L0",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 70).m_171488_(-8f, -7f, -5f, 16f, 7f, 10f, new CubeDeformation(0.0f))
                .m_171514_(156, 0).m_171488_(-5f, -6f, -8f, 10f, 5f, 16f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -0.0017f, 0f));

        PartDefinition sp1L1 = sp1L0.m_171599_("sp1L1",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 102).m_171488_(-7f, -6f, -4f, 14f, 6f, 8f, new CubeDeformation(0.0f))
                .m_171514_(200, 50).m_171488_(-4f, -5f, -7f, 8f, 4f, 14f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -7f, 0.25f, 0f, -0.0157f, 0f));

        PartDefinition sp1L2 = sp1L1.m_171599_("sp1L2",
                CubeListBuilder.m_171558_()
                .m_171514_(40, 116).m_171488_(-6.5f, -6f, -3.5f, 13f, 6f, 7f, new CubeDeformation(0.0f))
                .m_171514_(52, 70).m_171488_(-3.5f, -5f, -6.5f, 7f, 4f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -6f, 0.25f, 0f, -0.0663f, 0f));

        PartDefinition sp1L3 = sp1L2.m_171599_("sp1L3",
                CubeListBuilder.m_171558_()
                .m_171514_(120, 129).m_171488_(-5.5f, -5f, -3.5f, 11f, 5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(84, 102).m_171488_(-3.5f, -4f, -5.5f, 7f, 3f, 11f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -6f, 0.25f, 0f, -0.014f, 0f));

        PartDefinition sp1L4 = sp1L3.m_171599_("sp1L4",
                CubeListBuilder.m_171558_()
                .m_171514_(95, 141).m_171488_(-5f, -5f, -3f, 10f, 5f, 6f, new CubeDeformation(0.0f))
                .m_171514_(148, 116).m_171488_(-3f, -4f, -5f, 6f, 3f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -5f, 0.25f, 0f, -0.0227f, 0f));

        PartDefinition sp1L5 = sp1L4.m_171599_("sp1L5",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 174).m_171488_(-4f, -5f, -2f, 8f, 5f, 4f, new CubeDeformation(0.0f))
                .m_171514_(151, 141).m_171488_(-2f, -4f, -4f, 4f, 3f, 8f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -5f, 0.25f, 0f, -0.0471f, 0f));

        PartDefinition sp1L6 = sp1L5.m_171599_("sp1L6",
                CubeListBuilder.m_171558_()
                .m_171514_(92, 174).m_171488_(-3f, -5f, -2f, 6f, 5f, 4f, new CubeDeformation(0.0f))
                .m_171514_(170, 153).m_171488_(-2f, -4.5f, -3f, 4f, 4f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -5f, 0.25f, 0f, 0.0593f, 0f));

        PartDefinition sp1L7 = sp1L6.m_171599_("sp1L7",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 191).m_171488_(-2.5f, -4f, -1.5f, 5f, 4f, 3f, new CubeDeformation(0.0f))
                .m_171514_(0, 183).m_171488_(-1.5f, -3.5f, -2.5f, 3f, 3f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -5f, 0.25f, 0f, 0.0052f, 0f));

        // Tip of variant 1, built like the variant 0 tip with a crossed pair and a thin point box
        // up to -7, so it also tops out at 50.
        sp1L7.m_171599_("sp1L8",
                CubeListBuilder.m_171558_()
                .m_171514_(172, 204).m_171488_(-1.5f, -4f, -0.5f, 3f, 4f, 1f, new CubeDeformation(0.0f))
                .m_171514_(148, 204).m_171488_(-0.5f, -3.5f, -1.5f, 1f, 3f, 3f, new CubeDeformation(0.0f))
                .m_171514_(194, 204).m_171488_(-0.75f, -7f, -0.75f, 1.5f, 3.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.75f, -4f, 0.25f, 0f, -0.0105f, 0f));

        // The second angle, 0.7854, differs from variant 0's 0.5236 and variant 2's 1.0472, and
        // the first number is -6 rather than 6, so this lower loose block sits and faces
        // differently on each variant.
        spike1.m_171599_("sp1K0",
                CubeListBuilder.m_171558_()
                .m_171514_(175, 141).m_171488_(-3f, -2.5f, -3f, 6f, 5f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-6f, -10f, 4f, 0.3491f, 0.7854f, -0.2618f));
        spike1.m_171599_("sp1K1",
                CubeListBuilder.m_171558_()
                .m_171514_(190, 153).m_171488_(-2.5f, -2.5f, -2.5f, 5f, 5f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4f, -23f, -4.5f, -0.3142f, -0.4363f, 0.384f));

        // Wall for variant 1: a 16 by 40 by 10 core, thin strips in pairs on the two broad faces
        // (z from -6.5 to -5 and from 5 to 6.5), a wider footing spanning z -8 to 8 at the base,
        // and six irregular blocks on top reaching 49.
        ground.m_171599_("wall1",
                CubeListBuilder.m_171558_()
                .m_171514_(52, 0).m_171488_(-8f, -40f, -5f, 16f, 40f, 10f, new CubeDeformation(0.0f))
                .m_171514_(104, 191).m_171488_(-7.5f, -34f, -6.5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(136, 191).m_171488_(-7f, -33f, 5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(62, 198).m_171488_(-7f, -22f, -6f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(93, 198).m_171488_(-7.5f, -21f, 5f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(186, 198).m_171488_(-6.5f, -11f, -6.5f, 13.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(216, 198).m_171488_(-7f, -10f, 5f, 13.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(92, 183).m_171488_(-8f, -3f, -8f, 16f, 4f, 3f, new CubeDeformation(0.0f))
                .m_171514_(130, 183).m_171488_(-8f, -2.5f, 5f, 16f, 3.5f, 3f, new CubeDeformation(0.0f))
                .m_171514_(180, 116).m_171488_(-7.5f, -42.5f, -4.5f, 6.5f, 3.5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(102, 153).m_171488_(-7f, -45f, -3.5f, 5f, 2.5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(149, 102).m_171488_(-2f, -44.5f, -4f, 6f, 6f, 8f, new CubeDeformation(0.0f))
                .m_171514_(22, 153).m_171488_(-1f, -49f, -3f, 4f, 4.5f, 6f, new CubeDeformation(0.0f))
                .m_171514_(211, 116).m_171488_(3f, -41.5f, -4.5f, 4.5f, 3.5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(112, 174).m_171488_(4f, -43f, -3.5f, 3f, 1.5f, 7f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(160f, 0f, 0f));

        // ============================ VARIANT 2 ============================
        PartDefinition spike2 = ground.m_171599_("spike2", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(80f, 0f, 0f));

        // Variant 2 uses shorter layers of 4 and 5 units, so it needs eleven of them to reach the
        // same 43 summed offset as the other two variants.
        PartDefinition sp2L0 = spike2.m_171599_("sp2L0",
                CubeListBuilder.m_171558_()
                .m_171514_(0, 87).m_171488_(-8f, -5f, -5f, 16f, 5f, 10f, new CubeDeformation(0.0f))
                .m_171514_(52, 50).m_171488_(-5f, -4f, -8f, 10f, 3f, 16f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -0.0297f, 0f));

        PartDefinition sp2L1 = sp2L0.m_171599_("sp2L1",
                CubeListBuilder.m_171558_()
                .m_171514_(169, 87).m_171488_(-7.5f, -5f, -4.5f, 15f, 5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(152, 50).m_171488_(-4.5f, -4f, -7.5f, 9f, 3f, 15f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -5f, 0.5f, 0f, -0.0052f, 0f));

        PartDefinition sp2L2 = sp2L1.m_171599_("sp2L2",
                CubeListBuilder.m_171558_()
                .m_171514_(40, 129).m_171488_(-6.5f, -5f, -3.5f, 13f, 5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(184, 70).m_171488_(-3.5f, -4f, -6.5f, 7f, 3f, 13f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -5f, 0.5f, 0f, -0.0349f, 0f));

        PartDefinition sp2L3 = sp2L2.m_171599_("sp2L3",
                CubeListBuilder.m_171558_()
                .m_171514_(80, 129).m_171488_(-6f, -4f, -4f, 12f, 4f, 8f, new CubeDeformation(0.0f))
                .m_171514_(44, 102).m_171488_(-4f, -3f, -6f, 8f, 2f, 12f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -5f, 0.5f, 0f, 0.0035f, 0f));

        PartDefinition sp2L4 = sp2L3.m_171599_("sp2L4",
                CubeListBuilder.m_171558_()
                .m_171514_(27, 141).m_171488_(-5.5f, -4f, -3.5f, 11f, 4f, 7f, new CubeDeformation(0.0f))
                .m_171514_(80, 116).m_171488_(-3.5f, -3f, -5.5f, 7f, 2f, 11f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, 0.075f, 0f));

        PartDefinition sp2L5 = sp2L4.m_171599_("sp2L5",
                CubeListBuilder.m_171558_()
                .m_171514_(42, 153).m_171488_(-5f, -4f, -3f, 10f, 4f, 6f, new CubeDeformation(0.0f))
                .m_171514_(156, 129).m_171488_(-3f, -3f, -5f, 6f, 2f, 10f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, -0.0454f, 0f));

        PartDefinition sp2L6 = sp2L5.m_171599_("sp2L6",
                CubeListBuilder.m_171558_()
                .m_171514_(172, 174).m_171488_(-4f, -4f, -2f, 8f, 4f, 4f, new CubeDeformation(0.0f))
                .m_171514_(126, 153).m_171488_(-2f, -3f, -4f, 4f, 2f, 8f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, -0.014f, 0f));

        PartDefinition sp2L7 = sp2L6.m_171599_("sp2L7",
                CubeListBuilder.m_171558_()
                .m_171514_(24, 174).m_171488_(-3.5f, -4f, -2.5f, 7f, 4f, 5f, new CubeDeformation(0.0f))
                .m_171514_(48, 174).m_171488_(-2.5f, -3f, -3.5f, 5f, 2f, 7f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, 0.0419f, 0f));

        PartDefinition sp2L8 = sp2L7.m_171599_("sp2L8",
                CubeListBuilder.m_171558_()
                .m_171514_(236, 174).m_171488_(-3f, -4f, -2f, 6f, 4f, 4f, new CubeDeformation(0.0f))
                .m_171514_(132, 174).m_171488_(-2f, -3.5f, -3f, 4f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, -0.0105f, 0f));

        PartDefinition sp2L9 = sp2L8.m_171599_("sp2L9",
                CubeListBuilder.m_171558_()
                .m_171514_(128, 204).m_171488_(-2f, -4f, -1f, 4f, 4f, 2f, new CubeDeformation(0.0f))
                .m_171514_(28, 191).m_171488_(-1f, -3.5f, -2f, 2f, 3f, 4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, 0.0646f, 0f));

        // Variant 2 tip, the same three-box point as the others, again topping out at 50 above the
        // base.
        sp2L9.m_171599_("sp2L10",
                CubeListBuilder.m_171558_()
                .m_171514_(180, 204).m_171488_(-1.5f, -4f, -0.5f, 3f, 4f, 1f, new CubeDeformation(0.0f))
                .m_171514_(156, 204).m_171488_(-0.5f, -3.5f, -1.5f, 1f, 3f, 3f, new CubeDeformation(0.0f))
                .m_171514_(200, 204).m_171488_(-0.75f, -7f, -0.75f, 1.5f, 3.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.25f, -4f, 0.5f, 0f, 0.0593f, 0f));

        spike2.m_171599_("sp2K0",
                CubeListBuilder.m_171558_()
                .m_171514_(199, 141).m_171488_(-3f, -2.5f, -3f, 6f, 5f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6f, -10f, 4f, 0.3491f, 1.0472f, -0.2618f));
        // Same angles as the other variants' upper loose block, but raised to 26 to follow this
        // taller-in-layers stack.
        spike2.m_171599_("sp2K1",
                CubeListBuilder.m_171558_()
                .m_171514_(210, 153).m_171488_(-2.5f, -2.5f, -2.5f, 5f, 5f, 5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-4f, -26f, -4.5f, -0.3142f, -0.4363f, 0.384f));

        // Wall for variant 2 follows variant 0's layout of core, face strips and footing, but caps
        // it with eight top blocks instead of six, reaching 48.
        ground.m_171599_("wall2",
                CubeListBuilder.m_171558_()
                .m_171514_(104, 0).m_171488_(-8f, -40f, -5f, 16f, 40f, 10f, new CubeDeformation(0.0f))
                .m_171514_(124, 198).m_171488_(-7.5f, -36f, -6f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(155, 198).m_171488_(-7f, -35f, 5f, 14.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(168, 191).m_171488_(-7f, -25f, -6.5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(200, 191).m_171488_(-7.5f, -24f, 5f, 14.5f, 4f, 1.5f, new CubeDeformation(0.0f))
                .m_171514_(58, 204).m_171488_(-6.5f, -14f, -6f, 13.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(87, 204).m_171488_(-7f, -13f, 5f, 13.5f, 5f, 1f, new CubeDeformation(0.0f))
                .m_171514_(168, 183).m_171488_(-8f, -3f, -8f, 16f, 4f, 3f, new CubeDeformation(0.0f))
                .m_171514_(206, 183).m_171488_(-8f, -2.5f, 5f, 16f, 3.5f, 3f, new CubeDeformation(0.0f))
                .m_171514_(0, 141).m_171488_(-7.5f, -42f, -4.5f, 4.5f, 3f, 9f, new CubeDeformation(0.0f))
                .m_171514_(152, 174).m_171488_(-7f, -44f, -3.5f, 3f, 2f, 7f, new CubeDeformation(0.0f))
                .m_171514_(205, 102).m_171488_(-4f, -44f, -4f, 5f, 5.5f, 8f, new CubeDeformation(0.0f))
                .m_171514_(0, 164).m_171488_(-3f, -48f, -3f, 3f, 4f, 6f, new CubeDeformation(0.0f))
                .m_171514_(177, 102).m_171488_(0f, -42.5f, -4.5f, 5f, 4.5f, 9f, new CubeDeformation(0.0f))
                .m_171514_(230, 153).m_171488_(1f, -45f, -3.5f, 3f, 2.5f, 7f, new CubeDeformation(0.0f))
                .m_171514_(231, 102).m_171488_(4f, -43.5f, -4f, 3.5f, 6f, 8f, new CubeDeformation(0.0f))
                .m_171514_(18, 164).m_171488_(5f, -47f, -3f, 2f, 3.5f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(200f, 0f, 0f));

        // ============================ FOOT (floor spikes only) ============================
        PartDefinition foot = root.m_171599_("foot", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));

        // Six identical 8 by 3 by 6 plates that differ only in pose. Each sits about 10 from the
        // centre: foot0 at (0.52, 9.99) gives sqrt(0.27 + 99.73) ≈ 10. The second angle steps from
        // 0.05 to 5.36, spreading the plates around a full turn of about 6.28.
        foot.m_171599_("foot0",
                CubeListBuilder.m_171558_().m_171514_(34, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.5238f, 1f, 9.9863f, -0.4853f, 0.0524f, -0.0362f));
        foot.m_171599_("foot1",
                CubeListBuilder.m_171558_().m_171514_(62, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(9.1062f, 1f, 4.1324f, -0.459f, 1.1448f, -0.012f));
        foot.m_171599_("foot2",
                CubeListBuilder.m_171558_().m_171514_(90, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(6.896f, 1f, -7.2419f, -0.4482f, 2.3807f, 0.0633f));
        foot.m_171599_("foot3",
                CubeListBuilder.m_171558_().m_171514_(118, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-1.8776f, 1f, -9.8222f, -0.5343f, 3.3305f, 0.0181f));
        foot.m_171599_("foot4",
                CubeListBuilder.m_171558_().m_171514_(146, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-9.7236f, 1f, -2.3347f, -0.4914f, 4.4767f, 0.0523f));
        // Last plate of the ring; the gap from its second angle, 5.3636, back round to foot0's
        // 0.0524 is about 0.97, close to the spacing between the other plates.
        foot.m_171599_("foot5",
                CubeListBuilder.m_171558_().m_171514_(174, 164).m_171488_(-4f, -1.5f, -3f, 8f, 3f, 6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-7.9536f, 1f, 6.0614f, -0.5569f, 5.3636f, 0.007f));

        // The two 256 values bound every offset passed to m_171514_ above, the largest being 236
        // and 204.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    /**
     * Works its result out from rise, wall and variant on every call, not from the entity or
     * animation arguments, so callers must set those fields before this runs. Every value it
     * writes is fully replaced on the next call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // For any rise inside 0..1, r equals rise; for example, rise 0.25 gives r 0.25 and 1 - r
        // of 0.75.
        float r = Mth.m_14036_(rise, 0f, 1f);
        // Rise 1 gives 24, the same value createBodyLayer gave ground. Rise 0.25 gives 24 + 52 *
        // 0.75 = 63, and rise 0 gives 76.
        ground.f_104201_ = 24f + SINK * (1f - r);
        // Foot uses 5 instead of SINK, so at rise 0 it only reaches 29 while ground reaches 76.
        foot.f_104201_ = 24f + 5f * (1f - r);
        foot.f_104207_ = !wall; // the footplate only sits on a floor spike

        // reset every variant, then reveal just the one selected
        spike0.f_104200_ = 0f; wall0.f_104200_ = 0f;
        // Each flag is true only when both the form and the index match. A variant outside 0..2
        // leaves all six false, and when wall is true foot's flag is false as well.
        spike0.f_104207_ = !wall && variant == 0; wall0.f_104207_ = wall && variant == 0;
        spike1.f_104200_ = 0f; wall1.f_104200_ = 0f;
        spike1.f_104207_ = !wall && variant == 1; wall1.f_104207_ = wall && variant == 1;
        spike2.f_104200_ = 0f; wall2.f_104200_ = 0f;
        spike2.f_104207_ = !wall && variant == 2; wall2.f_104207_ = wall && variant == 2;
    }

    /**
     * Draws with the caller's pose, light, overlay and colour. Only the two branch roots are
     * passed on, so the chosen shape and the six plates reach the output through them, using the
     * flags m_6973_ last wrote.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float r, float g, float b, float a) {
        // Ground carries all six shapes, so what m_6973_ wrote to their f_104207_ flags decides
        // which one shows.
        ground.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        // Foot is passed even for walls; its own f_104207_, set to !wall, is what separates the
        // two cases.
        foot.m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }
}
