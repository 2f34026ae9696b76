/*
 * Builds and animates a model whose top part, maw, carries four identical chains of stacked boxes
 * set a quarter turn apart, plus rings of eight b-parts, eight lf-parts and four r-parts.
 * createBodyLayer describes the whole part tree: each part's boxes, texture offsets and starting
 * pose, on a 128 by 64 texture. The constructor then pulls the animated parts back out of the
 * built tree by the same names. Each m_6973_ call reads the public rise, close and bite fields
 * plus ageInTicks, and writes new values into maw, jaws, collar and five moving parts of every
 * chain. m_7695_ draws the result by passing its arguments to maw alone.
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
 * The generic T only passes through to EntityModel. m_6973_ does not read the entity argument, so
 * every pose comes from the three public fields and ageInTicks.
 */
public class MosaMawModel<T extends Entity> extends EntityModel<T>
{
    /**
     * Key that ties the layer from createBodyLayer to whatever code bakes it into the ModelPart
     * handed to the constructor. It uses namespace "inomissing", path "mosa_maw" and layer name
     * "main".
     */
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(new ResourceLocation("inomissing", "mosa_maw"), "main");
    /**
     * Texture path kept beside the model. Its UV offsets in createBodyLayer assume an image of 128
     * by 64, as passed to LayerDefinition.m_171565_.
     */
    public static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/entities/mosa_maw.png");

    /**
     * Extra amount added to maw.f_104201_ when rise is 0. The field then reads 24 + 40 = 64
     * instead of the 24 it has when fully risen.
     */
    private static final float DEPTH = 40.0f;
    /**
     * Scale applied to each chain's time-based term h. Only its first box h0..h3 gets the full
     * amount; the tip s*_4 gets half.
     */
    private static final float SHIVER = 0.025f;
    /**
     * Strength of the squeeze on jaws at bite 1. The first and third scale fields drop to 1 - 0.07
     * = 0.93, and the second grows by 0.07 * 0.3, to 1.021.
     */
    private static final float BITE = 0.07f;
    /**
     * Factor applied to the ageInTicks-driven term written into collar.f_104204_ on every pose
     * update.
     */
    private static final float SWAY = 0.04f;

    /**
     * Read by m_6973_ and bounded to 0..1 there. 1, the default, leaves maw at 24; 0 pushes it
     * DEPTH further, to 64. Values in between follow an easing curve.
     */
    public float rise = 1.0f;
    /**
     * Drives every chain angle in m_6973_ through a smoothstep of the value bounded to 0..1. The
     * default, 1, gives each angle its base plus its full range; 0 gives the base alone.
     */
    public float close = 1.0f;
    /**
     * Bounded to 0..1 in m_6973_ and used only to scale jaws. The default, 0, leaves all three of
     * its scale fields at 1.
     */
    public float bite = 0.0f;

    /**
     * Top of the built tree and the only part m_7695_ draws. m_6973_ moves it through f_104201_
     * according to rise.
     */
    private final ModelPart maw;
    /**
     * Group holding j0..j3. m_6973_ writes its three scale fields, so the bite squeeze reaches all
     * four chains at once.
     */
    private final ModelPart jaws;
    /**
     * Parent of lf0..lf7. m_6973_ writes one field on it, so all eight move together with no
     * per-part animation.
     */
    private final ModelPart collar;
    /**
     * j0, j1, j2 and j3 are looked up but never written in m_6973_. Each keeps only the fixed turn
     * from createBodyLayer that places its chain around the centre.
     */
    private final ModelPart j0;
    /**
     * h0 is the first box of chain 0. It is the only level whose angle gets the full time term h,
     * and it carries the wings w0_0R and w0_0L.
     */
    private final ModelPart h0;
    /**
     * s0_1..s0_4 are nested, each a child of the one before. An angle written on a lower one also
     * carries every part above it, so the chain bends cumulatively.
     */
    private final ModelPart s0_1;
    private final ModelPart s0_2;
    private final ModelPart s0_3;
    private final ModelPart s0_4;
    private final ModelPart j1;
    private final ModelPart h1;
    private final ModelPart s1_1;
    private final ModelPart s1_2;
    private final ModelPart s1_3;
    private final ModelPart s1_4;
    private final ModelPart j2;
    private final ModelPart h2;
    private final ModelPart s2_1;
    private final ModelPart s2_2;
    private final ModelPart s2_3;
    private final ModelPart s2_4;
    private final ModelPart j3;
    private final ModelPart h3;
    private final ModelPart s3_1;
    private final ModelPart s3_2;
    private final ModelPart s3_3;
    private final ModelPart s3_4;

    /**
     * Must receive the tree baked from createBodyLayer. Every name asked for here has to exist at
     * that exact nesting, so renaming or moving a part in one place without the other breaks this
     * lookup.
     */
    public MosaMawModel(ModelPart root)
    {
        // maw is fetched from root first; jaws and collar are then fetched from maw, as
        // createBodyLayer nests them.
        this.maw = root.m_171324_("maw");
        this.jaws = maw.m_171324_("jaws");
        this.collar = maw.m_171324_("collar");
        // Each chain is walked downward: jaws to j0 to h0 to s0_1 up to s0_4. Every call uses the
        // part found by the line before, so this order cannot be rearranged.
        this.j0 = jaws.m_171324_("j0");
        this.h0 = j0.m_171324_("h0");
        this.s0_1 = h0.m_171324_("s0_1");
        this.s0_2 = s0_1.m_171324_("s0_2");
        this.s0_3 = s0_2.m_171324_("s0_3");
        this.s0_4 = s0_3.m_171324_("s0_4");
        // Chain 1 repeats the chain 0 walk under j1, and the same holds for j2 and j3 below. Only
        // the digit in each name changes.
        this.j1 = jaws.m_171324_("j1");
        this.h1 = j1.m_171324_("h1");
        this.s1_1 = h1.m_171324_("s1_1");
        this.s1_2 = s1_1.m_171324_("s1_2");
        this.s1_3 = s1_2.m_171324_("s1_3");
        this.s1_4 = s1_3.m_171324_("s1_4");
        this.j2 = jaws.m_171324_("j2");
        this.h2 = j2.m_171324_("h2");
        this.s2_1 = h2.m_171324_("s2_1");
        this.s2_2 = s2_1.m_171324_("s2_2");
        this.s2_3 = s2_2.m_171324_("s2_3");
        this.s2_4 = s2_3.m_171324_("s2_4");
        this.j3 = jaws.m_171324_("j3");
        this.h3 = j3.m_171324_("h3");
        this.s3_1 = h3.m_171324_("s3_1");
        this.s3_2 = s3_1.m_171324_("s3_2");
        this.s3_3 = s3_2.m_171324_("s3_3");
        this.s3_4 = s3_3.m_171324_("s3_4");
    }

    /**
     * Static and stateless: each call builds a fresh MeshDefinition. Texture offsets, box sizes
     * and inflation values all have to fit the 128 by 64 sheet given at the end.
     */
    public static LayerDefinition createBodyLayer()
    {
        MeshDefinition mesh = new MeshDefinition();
        // All parts hang from this root. maw is its only direct child, so maw's pose and
        // transforms carry over to everything else.
        PartDefinition root = mesh.m_171576_();

        // maw has no boxes of its own. It is placed with the three values 0, 24, 0, and m_6973_
        // returns f_104201_ to exactly 24 when rise is 1.
        PartDefinition maw = root.m_171599_("maw", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0f, 24.0f, 0.0f));
        // Empty group at the origin with no offset, so the scale m_6973_ writes into jaws acts
        // about maw's own origin.
        PartDefinition jaws = maw.m_171599_("jaws", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // j0..j3 are empty and differ only in the fifth argument: 0.7854, 2.3562, 3.927 and
        // 5.4978. Each step adds 1.5708, so the four copies of the same chain sit a quarter turn
        // apart.
        PartDefinition j0 = jaws.m_171599_("j0", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.7854f, 0.0f));

        // h0 sits at 0, -3, -9 inside j0, so j0's turn swings it around the centre. Its 6-wide box
        // is inflated by 0.003, the smallest amount in the chain.
        PartDefinition h0 = j0.m_171599_("h0",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0f, -9.5f, -0.75f, 6.0f, 10.0f, 1.5f,
                new CubeDeformation(0.003f)),
            PartPose.m_171419_(0.0f, -3.0f, -9.0f));

        // each tooth row hangs off its wing
        h0.m_171599_("w0_0R",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t0_0R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -2.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        // Mirror of w0_0R. The offset is -3 instead of 3 and the fifth argument is 0.6632 instead
        // of -0.6632, and the box runs from -2 to 0 so it grows outward on this side.
        h0.m_171599_("w0_0L",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t0_0L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        // s0_1 is offset -8.7801 from h0 along the second axis, close to the -9.5 top of h0's box.
        // Its inflation of 0.009 is 0.006 above h0's, and each later level adds another 0.006.
        PartDefinition s0_1 = h0.m_171599_("s0_1",
            CubeListBuilder.m_171558_().m_171514_(15, 0).m_171488_(-3.5f, -8.5f, -0.75f, 7.0f, 9.0f, 1.5f,
                new CubeDeformation(0.009f)),
            PartPose.m_171419_(0.0f, -8.7801f, 0.0f));

        // Wings one level up follow the h0 pattern: offset by half the segment width, 3.5, with
        // ±0.6632 turns, and teeth offset by the wing width, 2.5, with ±0.3648.
        s0_1.m_171599_("w0_1R",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(0.0f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(3.5f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t0_1R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s0_1.m_171599_("w0_1L",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(-2.5f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(-3.5f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t0_1L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        // s0_2 is offset -8.0025 and inflated 0.015. Its width of 6.5 sits between s0_1's 7 and
        // s0_3's 4.5.
        PartDefinition s0_2 = s0_1.m_171599_("s0_2",
            CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-3.25f, -8.0f, -0.75f, 6.5f, 8.5f, 1.5f,
                new CubeDeformation(0.015f)),
            PartPose.m_171419_(0.0f, -8.0025f, 0.0f));

        s0_2.m_171599_("w0_2R",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(0.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(3.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t0_2R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s0_2.m_171599_("w0_2L",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(-3.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t0_2L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        // Offsets shrink up the chain: -8.7801, -8.0025, -7.4 and then -6.8007 for the tip. Box
        // heights shrink with them.
        PartDefinition s0_3 = s0_2.m_171599_("s0_3",
            CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-2.25f, -7.5f, -0.75f, 4.5f, 8.0f, 1.5f,
                new CubeDeformation(0.021f)),
            PartPose.m_171419_(0.0f, -7.4f, 0.0f));

        // At this level the wings are 1.5 wide and their tooth parts hold two 2.5-long boxes
        // instead of three 3-long ones. They use texture offset 76, 20 instead of 68, 20.
        s0_3.m_171599_("w0_3R",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(0.0f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(2.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t0_3R",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-0.5f, -2.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-0.5f, -5.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(1.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s0_3.m_171599_("w0_3L",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-1.5f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(-2.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t0_3L",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-2.0f, -3.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-2.0f, -6.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-1.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        // The tip has no wings and is built from two boxes. The second starts at -5.5, above the
        // first's top at -3.025, and is narrower (1.5 by 1.3).
        s0_3.m_171599_("s0_4",
            CubeListBuilder.m_171558_().m_171514_(105, 12).m_171488_(-1.5f, -3.025f, -0.75f, 3.0f, 3.525f, 1.5f,
                new CubeDeformation(0.027f)).m_171514_(49, 20).m_171488_(-0.75f, -5.5f, -0.65f, 1.5f, 2.975f, 1.3f,
                new CubeDeformation(0.027f)),
            PartPose.m_171419_(0.0f, -6.8007f, 0.0f));

        // j1 repeats the j0 chain with the same boxes and offsets. Only the fifth argument,
        // 2.3562, differs, a quarter turn past j0.
        PartDefinition j1 = jaws.m_171599_("j1", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 2.3562f, 0.0f));

        // h1 uses the same position, size and inflation as h0, so all four chains are identical
        // until j1..j3 turn them.
        PartDefinition h1 = j1.m_171599_("h1",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0f, -9.5f, -0.75f, 6.0f, 10.0f, 1.5f,
                new CubeDeformation(0.003f)),
            PartPose.m_171419_(0.0f, -3.0f, -9.0f));

        h1.m_171599_("w1_0R",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t1_0R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -2.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        h1.m_171599_("w1_0L",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t1_0L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        // Chain 1's segments keep chain 0's offsets exactly. Changing one chain's offsets alone
        // makes the four chains drift apart when m_6973_ applies the same angles to each.
        PartDefinition s1_1 = h1.m_171599_("s1_1",
            CubeListBuilder.m_171558_().m_171514_(15, 0).m_171488_(-3.5f, -8.5f, -0.75f, 7.0f, 9.0f, 1.5f,
                new CubeDeformation(0.009f)),
            PartPose.m_171419_(0.0f, -8.7801f, 0.0f));

        s1_1.m_171599_("w1_1R",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(0.0f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(3.5f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t1_1R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s1_1.m_171599_("w1_1L",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(-2.5f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(-3.5f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t1_1L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s1_2 = s1_1.m_171599_("s1_2",
            CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-3.25f, -8.0f, -0.75f, 6.5f, 8.5f, 1.5f,
                new CubeDeformation(0.015f)),
            PartPose.m_171419_(0.0f, -8.0025f, 0.0f));

        s1_2.m_171599_("w1_2R",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(0.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(3.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t1_2R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s1_2.m_171599_("w1_2L",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(-3.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t1_2L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s1_3 = s1_2.m_171599_("s1_3",
            CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-2.25f, -7.5f, -0.75f, 4.5f, 8.0f, 1.5f,
                new CubeDeformation(0.021f)),
            PartPose.m_171419_(0.0f, -7.4f, 0.0f));

        s1_3.m_171599_("w1_3R",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(0.0f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(2.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t1_3R",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-0.5f, -2.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-0.5f, -5.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(1.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s1_3.m_171599_("w1_3L",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-1.5f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(-2.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t1_3L",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-2.0f, -3.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-2.0f, -6.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-1.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        s1_3.m_171599_("s1_4",
            CubeListBuilder.m_171558_().m_171514_(105, 12).m_171488_(-1.5f, -3.025f, -0.75f, 3.0f, 3.525f, 1.5f,
                new CubeDeformation(0.027f)).m_171514_(49, 20).m_171488_(-0.75f, -5.5f, -0.65f, 1.5f, 2.975f, 1.3f,
                new CubeDeformation(0.027f)),
            PartPose.m_171419_(0.0f, -6.8007f, 0.0f));

        // j2 sits half a turn from j0 (3.927 - 0.7854 = 3.1416), so chain 2 faces chain 0 across
        // the centre.
        PartDefinition j2 = jaws.m_171599_("j2", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 3.927f, 0.0f));

        // Chain 2 duplicates every box and offset of chain 0. The constructor relies on the names
        // h2 and s2_1..s2_4.
        PartDefinition h2 = j2.m_171599_("h2",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0f, -9.5f, -0.75f, 6.0f, 10.0f, 1.5f,
                new CubeDeformation(0.003f)),
            PartPose.m_171419_(0.0f, -3.0f, -9.0f));

        h2.m_171599_("w2_0R",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t2_0R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -2.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        h2.m_171599_("w2_0L",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t2_0L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s2_1 = h2.m_171599_("s2_1",
            CubeListBuilder.m_171558_().m_171514_(15, 0).m_171488_(-3.5f, -8.5f, -0.75f, 7.0f, 9.0f, 1.5f,
                new CubeDeformation(0.009f)),
            PartPose.m_171419_(0.0f, -8.7801f, 0.0f));

        s2_1.m_171599_("w2_1R",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(0.0f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(3.5f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t2_1R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s2_1.m_171599_("w2_1L",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(-2.5f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(-3.5f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t2_1L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s2_2 = s2_1.m_171599_("s2_2",
            CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-3.25f, -8.0f, -0.75f, 6.5f, 8.5f, 1.5f,
                new CubeDeformation(0.015f)),
            PartPose.m_171419_(0.0f, -8.0025f, 0.0f));

        s2_2.m_171599_("w2_2R",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(0.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(3.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t2_2R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s2_2.m_171599_("w2_2L",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(-3.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t2_2L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s2_3 = s2_2.m_171599_("s2_3",
            CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-2.25f, -7.5f, -0.75f, 4.5f, 8.0f, 1.5f,
                new CubeDeformation(0.021f)),
            PartPose.m_171419_(0.0f, -7.4f, 0.0f));

        s2_3.m_171599_("w2_3R",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(0.0f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(2.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t2_3R",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-0.5f, -2.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-0.5f, -5.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(1.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s2_3.m_171599_("w2_3L",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-1.5f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(-2.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t2_3L",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-2.0f, -3.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-2.0f, -6.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-1.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        s2_3.m_171599_("s2_4",
            CubeListBuilder.m_171558_().m_171514_(105, 12).m_171488_(-1.5f, -3.025f, -0.75f, 3.0f, 3.525f, 1.5f,
                new CubeDeformation(0.027f)).m_171514_(49, 20).m_171488_(-0.75f, -5.5f, -0.65f, 1.5f, 2.975f, 1.3f,
                new CubeDeformation(0.027f)),
            PartPose.m_171419_(0.0f, -6.8007f, 0.0f));

        // j3 completes the ring at 5.4978, a quarter turn before a full circle from j0's 0.7854.
        PartDefinition j3 = jaws.m_171599_("j3", CubeListBuilder.m_171558_(),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 5.4978f, 0.0f));

        // h3 repeats h0's box and offset. With it all four h parts exist, and m_6973_ writes each
        // of them with a different time offset.
        PartDefinition h3 = j3.m_171599_("h3",
            CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0f, -9.5f, -0.75f, 6.0f, 10.0f, 1.5f,
                new CubeDeformation(0.003f)),
            PartPose.m_171419_(0.0f, -3.0f, -9.0f));

        h3.m_171599_("w3_0R",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(0.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(3.0f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t3_0R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -2.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        h3.m_171599_("w3_0L",
            CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.0f, -9.0f, -0.75f, 2.0f, 9.5f, 1.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(-3.0f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t3_0L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s3_1 = h3.m_171599_("s3_1",
            CubeListBuilder.m_171558_().m_171514_(15, 0).m_171488_(-3.5f, -8.5f, -0.75f, 7.0f, 9.0f, 1.5f,
                new CubeDeformation(0.009f)),
            PartPose.m_171419_(0.0f, -8.7801f, 0.0f));

        s3_1.m_171599_("w3_1R",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(0.0f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(3.5f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t3_1R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s3_1.m_171599_("w3_1L",
            CubeListBuilder.m_171558_().m_171514_(67, 0).m_171488_(-2.5f, -8.0f, -0.75f, 2.5f, 8.5f, 1.5f,
                new CubeDeformation(0.008f)),
            PartPose.m_171423_(-3.5f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t3_1L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -8.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s3_2 = s3_1.m_171599_("s3_2",
            CubeListBuilder.m_171558_().m_171514_(39, 0).m_171488_(-3.25f, -8.0f, -0.75f, 6.5f, 8.5f, 1.5f,
                new CubeDeformation(0.015f)),
            PartPose.m_171419_(0.0f, -8.0025f, 0.0f));

        s3_2.m_171599_("w3_2R",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(0.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(3.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t3_2R",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-0.5f, -1.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -4.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-0.5f, -6.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.0f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s3_2.m_171599_("w3_2L",
            CubeListBuilder.m_171558_().m_171514_(75, 0).m_171488_(-2.0f, -7.5f, -0.75f, 2.0f, 8.0f, 1.5f,
                new CubeDeformation(0.014f)),
            PartPose.m_171423_(-3.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t3_2L",
            CubeListBuilder.m_171558_().m_171514_(68, 20).m_171488_(-2.5f, -3.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -5.0f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(68, 20).m_171488_(-2.5f, -7.5f, -0.5f, 3.0f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-2.0f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        PartDefinition s3_3 = s3_2.m_171599_("s3_3",
            CubeListBuilder.m_171558_().m_171514_(55, 0).m_171488_(-2.25f, -7.5f, -0.75f, 4.5f, 8.0f, 1.5f,
                new CubeDeformation(0.021f)),
            PartPose.m_171419_(0.0f, -7.4f, 0.0f));

        s3_3.m_171599_("w3_3R",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(0.0f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(2.25f, 0.0f, 0.0f, 0.0f, -0.6632f, 0.0f))
            .m_171599_("t3_3R",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-0.5f, -2.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-0.5f, -5.0f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(1.5f, 0.0f, 0.0f, 0.0f, 0.3648f, 0.0f));
        s3_3.m_171599_("w3_3L",
            CubeListBuilder.m_171558_().m_171514_(99, 0).m_171488_(-1.5f, -7.0f, -0.75f, 1.5f, 7.5f, 1.5f,
                new CubeDeformation(0.02f)),
            PartPose.m_171423_(-2.25f, 0.0f, 0.0f, 0.0f, 0.6632f, 0.0f))
            .m_171599_("t3_3L",
            CubeListBuilder.m_171558_().m_171514_(76, 20).m_171488_(-2.0f, -3.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)).m_171514_(76, 20).m_171488_(-2.0f, -6.5f, -0.5f, 2.5f, 1.0f, 1.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-1.5f, 0.0f, 0.0f, 0.0f, -0.3648f, 0.0f));

        s3_3.m_171599_("s3_4",
            CubeListBuilder.m_171558_().m_171514_(105, 12).m_171488_(-1.5f, -3.025f, -0.75f, 3.0f, 3.525f, 1.5f,
                new CubeDeformation(0.027f)).m_171514_(49, 20).m_171488_(-0.75f, -5.5f, -0.65f, 1.5f, 2.975f, 1.3f,
                new CubeDeformation(0.027f)),
            PartPose.m_171419_(0.0f, -6.8007f, 0.0f));

        // bulb sits at -0.05 on the second axis, a small step from maw's origin, and has no field.
        // Its eight children never move relative to maw.
        PartDefinition bulb = maw.m_171599_("bulb", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0f, -0.05f, 0.0f));

        // b0..b7 all place a box at -11 to -8 on the third axis. Their turns start at 0.3927 and
        // step by 0.7854, so the eight boxes ring the centre evenly.
        bulb.m_171599_("b0",
            CubeListBuilder.m_171558_().m_171514_(27, 12).m_171488_(-4.0f, -4.5f, -11.0f, 8.0f, 4.5f, 3.0f,
                new CubeDeformation(0.01f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.3927f, 0.0f));
        // Odd-numbered b-parts use the shorter 4.0-high box from texture offset 49, 12 with
        // inflation 0.03. Even ones use the 4.5-high box from 27, 12 with 0.01, so neighbours
        // alternate.
        bulb.m_171599_("b1",
            CubeListBuilder.m_171558_().m_171514_(49, 12).m_171488_(-4.0f, -4.0f, -11.0f, 8.0f, 4.0f, 3.0f,
                new CubeDeformation(0.03f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.1781f, 0.0f));
        bulb.m_171599_("b2",
            CubeListBuilder.m_171558_().m_171514_(27, 12).m_171488_(-4.0f, -4.5f, -11.0f, 8.0f, 4.5f, 3.0f,
                new CubeDeformation(0.01f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 1.9635f, 0.0f));
        bulb.m_171599_("b3",
            CubeListBuilder.m_171558_().m_171514_(49, 12).m_171488_(-4.0f, -4.0f, -11.0f, 8.0f, 4.0f, 3.0f,
                new CubeDeformation(0.03f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 2.7489f, 0.0f));
        bulb.m_171599_("b4",
            CubeListBuilder.m_171558_().m_171514_(27, 12).m_171488_(-4.0f, -4.5f, -11.0f, 8.0f, 4.5f, 3.0f,
                new CubeDeformation(0.01f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 3.5343f, 0.0f));
        bulb.m_171599_("b5",
            CubeListBuilder.m_171558_().m_171514_(49, 12).m_171488_(-4.0f, -4.0f, -11.0f, 8.0f, 4.0f, 3.0f,
                new CubeDeformation(0.03f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 4.3197f, 0.0f));
        bulb.m_171599_("b6",
            CubeListBuilder.m_171558_().m_171514_(27, 12).m_171488_(-4.0f, -4.5f, -11.0f, 8.0f, 4.5f, 3.0f,
                new CubeDeformation(0.01f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 5.1051f, 0.0f));
        bulb.m_171599_("b7",
            CubeListBuilder.m_171558_().m_171514_(49, 12).m_171488_(-4.0f, -4.0f, -11.0f, 8.0f, 4.0f, 3.0f,
                new CubeDeformation(0.03f)),
            PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 5.8905f, 0.0f));

        // Empty group at the origin. Its only animation is the single field m_6973_ writes from
        // ageInTicks and SWAY.
        PartDefinition collar = maw.m_171599_("collar", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // lf0..lf7 sit on a circle of radius 9.5 in the first and third arguments; for lf1,
        // 6.7175² + 6.7175² = 90.25 = 9.5². Each turn (fifth argument) steps by 0.7854 so its
        // boxes, which run along +third axis, point away from the centre.
        collar.m_171599_("lf0",
            CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f,
                new CubeDeformation(0.0f)).m_171514_(0, 20).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)).m_171514_(17, 20).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, -0.7f, 9.5f, 0.2443f, 0.0f, 0.0f));
        // Odd-numbered lf-parts use the smaller three-box set from texture offset 71, 12 and a
        // fourth argument of 0.4189. Even ones use the larger set from 0, 12 and 0.2443.
        collar.m_171599_("lf1",
            CubeListBuilder.m_171558_().m_171514_(71, 12).m_171488_(-2.5f, -0.25f, 0.0f, 5.0f, 0.5f, 6.0f,
                new CubeDeformation(0.0f)).m_171514_(55, 20).m_171488_(-1.5f, -0.25f, 5.0f, 3.0f, 0.5f, 3.5f,
                new CubeDeformation(0.0f)).m_171514_(30, 20).m_171488_(-0.5f, -0.25f, 7.0f, 1.0f, 0.5f, 4.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(6.7175f, -0.76f, 6.7175f, 0.4189f, 0.7854f, 0.0f));
        // The second argument drops by 0.06 per part: -0.7, -0.76, -0.82 and on down to -1.12 for
        // lf7. No two of these flat 0.5-thick boxes share a height.
        collar.m_171599_("lf2",
            CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f,
                new CubeDeformation(0.0f)).m_171514_(0, 20).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)).m_171514_(17, 20).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(9.5f, -0.82f, 0.0f, 0.2443f, 1.5708f, 0.0f));
        collar.m_171599_("lf3",
            CubeListBuilder.m_171558_().m_171514_(71, 12).m_171488_(-2.5f, -0.25f, 0.0f, 5.0f, 0.5f, 6.0f,
                new CubeDeformation(0.0f)).m_171514_(55, 20).m_171488_(-1.5f, -0.25f, 5.0f, 3.0f, 0.5f, 3.5f,
                new CubeDeformation(0.0f)).m_171514_(30, 20).m_171488_(-0.5f, -0.25f, 7.0f, 1.0f, 0.5f, 4.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(6.7175f, -0.88f, -6.7175f, 0.4189f, 2.3562f, 0.0f));
        collar.m_171599_("lf4",
            CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f,
                new CubeDeformation(0.0f)).m_171514_(0, 20).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)).m_171514_(17, 20).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(0.0f, -0.94f, -9.5f, 0.2443f, 3.1416f, 0.0f));
        collar.m_171599_("lf5",
            CubeListBuilder.m_171558_().m_171514_(71, 12).m_171488_(-2.5f, -0.25f, 0.0f, 5.0f, 0.5f, 6.0f,
                new CubeDeformation(0.0f)).m_171514_(55, 20).m_171488_(-1.5f, -0.25f, 5.0f, 3.0f, 0.5f, 3.5f,
                new CubeDeformation(0.0f)).m_171514_(30, 20).m_171488_(-0.5f, -0.25f, 7.0f, 1.0f, 0.5f, 4.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-6.7175f, -1.0f, -6.7175f, 0.4189f, 3.927f, 0.0f));
        collar.m_171599_("lf6",
            CubeListBuilder.m_171558_().m_171514_(0, 12).m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 7.5f,
                new CubeDeformation(0.0f)).m_171514_(0, 20).m_171488_(-2.0f, -0.25f, 6.0f, 4.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)).m_171514_(17, 20).m_171488_(-1.0f, -0.25f, 9.0f, 2.0f, 0.5f, 4.5f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-9.5f, -1.06f, -0.0f, 0.2443f, 4.7124f, 0.0f));
        // Last of the ring at -1.12 and turn 5.4978, one 0.7854 step short of lf0's turn plus a
        // full circle.
        collar.m_171599_("lf7",
            CubeListBuilder.m_171558_().m_171514_(71, 12).m_171488_(-2.5f, -0.25f, 0.0f, 5.0f, 0.5f, 6.0f,
                new CubeDeformation(0.0f)).m_171514_(55, 20).m_171488_(-1.5f, -0.25f, 5.0f, 3.0f, 0.5f, 3.5f,
                new CubeDeformation(0.0f)).m_171514_(30, 20).m_171488_(-0.5f, -0.25f, 7.0f, 1.0f, 0.5f, 4.0f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(-6.7175f, -1.12f, 6.7175f, 0.4189f, 5.4978f, 0.0f));

        // roots mirrors bulb's -0.05 offset and has no field, so the r-parts only ever move with
        // maw.
        PartDefinition roots = maw.m_171599_("roots", CubeListBuilder.m_171558_(),
            PartPose.m_171419_(0.0f, -0.05f, 0.0f));

        // Each r-part stacks three boxes of shrinking section (2.5, 1.5, then 1.0) that overlap
        // slightly along the third axis. They start at 0, 5.5 and 9.5, while the boxes run 6, 4.5
        // and 3.5.
        roots.m_171599_("r0",
            CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-1.25f, -2.5f, 0.0f, 2.5f, 2.5f, 6.0f,
                new CubeDeformation(0.0f)).m_171514_(93, 12).m_171488_(-0.75f, -2.0f, 5.5f, 1.5f, 1.5f, 4.5f,
                new CubeDeformation(0.0f)).m_171514_(40, 20).m_171488_(-0.5f, -1.0f, 9.5f, 1.0f, 1.0f, 3.5f,
                new CubeDeformation(0.0f)),
            PartPose.m_171423_(2.3786f, 0.0f, 9.1974f, 0.0f, 0.2531f, 0.0f));
        // r1 lies at distance 9.5 too: 7.8292² + 5.3809² ≈ 90.25. Inflation steps 0, 0.002, 0.004,
        // 0.006 across r0..r3, so each copy differs slightly.
        roots.m_171599_("r1",
            CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-1.25f, -2.5f, 0.0f, 2.5f, 2.5f, 6.0f,
                new CubeDeformation(0.002f)).m_171514_(93, 12).m_171488_(-0.75f, -2.0f, 5.5f, 1.5f, 1.5f, 4.5f,
                new CubeDeformation(0.002f)).m_171514_(40, 20).m_171488_(-0.5f, -1.0f, 9.5f, 1.0f, 1.0f, 3.5f,
                new CubeDeformation(0.002f)),
            PartPose.m_171423_(7.8292f, 0.0f, -5.3809f, 0.0f, 2.1729f, 0.0f));
        // r2 is r0 reflected through the centre: both position values are negated, and its turn is
        // 0.2531 + 3.1416 = 3.3947. r3 does the same for r1.
        roots.m_171599_("r2",
            CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-1.25f, -2.5f, 0.0f, 2.5f, 2.5f, 6.0f,
                new CubeDeformation(0.004f)).m_171514_(93, 12).m_171488_(-0.75f, -2.0f, 5.5f, 1.5f, 1.5f, 4.5f,
                new CubeDeformation(0.004f)).m_171514_(40, 20).m_171488_(-0.5f, -1.0f, 9.5f, 1.0f, 1.0f, 3.5f,
                new CubeDeformation(0.004f)),
            PartPose.m_171423_(-2.3786f, 0.0f, -9.1974f, 0.0f, 3.3947f, 0.0f));
        roots.m_171599_("r3",
            CubeListBuilder.m_171558_().m_171514_(82, 0).m_171488_(-1.25f, -2.5f, 0.0f, 2.5f, 2.5f, 6.0f,
                new CubeDeformation(0.006f)).m_171514_(93, 12).m_171488_(-0.75f, -2.0f, 5.5f, 1.5f, 1.5f, 4.5f,
                new CubeDeformation(0.006f)).m_171514_(40, 20).m_171488_(-0.5f, -1.0f, 9.5f, 1.0f, 1.0f, 3.5f,
                new CubeDeformation(0.006f)),
            PartPose.m_171423_(-7.8292f, 0.0f, 5.3809f, 0.0f, 5.3145f, 0.0f));

        // The 128 and 64 here must match the image at TEXTURE, since every texture offset above is
        // a pixel position within that size.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Recomputes every animated field from scratch on each call, using only rise, close, bite and
     * ageInTicks. Earlier calls leave no trace, and the other arguments do not change the result.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                           float netHeadYaw, float headPitch)
    {
        // Passes rise through Mth.m_14036_ with bounds 0 and 1 before use. close and bite get the
        // same treatment below.
        float risePhase = Mth.m_14036_(rise, 0.0f, 1.0f);
        // Ease-out curve 1 - (1 - p)². At p = 0 risen is 0, at p = 0.5 it is 0.75, and at p = 1 it
        // is 1, so most of the change happens early.
        float risen = 1.0f - (1.0f - risePhase) * (1.0f - risePhase);
        // Worked values: rise 1 gives 24, matching maw's pose in createBodyLayer. rise 0.5 gives
        // 24 + 40 × 0.25 = 34, and rise 0 gives 64.
        maw.f_104201_ = 24.0f + DEPTH * (1.0f - risen);

        float closePhase = Mth.m_14036_(close, 0.0f, 1.0f);
        // Smoothstep p²(3 - 2p) keeps 0 and 1 in place and eases both ends. For example p = 0.25
        // gives 0.0625 × 2.5 = 0.15625, and p = 0.5 gives 0.5.
        float closed = closePhase * closePhase * (3.0f - 2.0f * closePhase);

        float biteAmount = Mth.m_14036_(bite, 0.0f, 1.0f);
        // At bite 1, narrowXZ is 0.93; at bite 0.5 it is 0.965. It is written into both the first
        // and third scale fields of jaws.
        float narrowXZ = 1.0f - BITE * biteAmount;

        jaws.f_233553_ = narrowXZ;
        jaws.f_233555_ = narrowXZ;
        // The middle scale rises by 0.3 × BITE × bite, up to 1.021 at bite 1, while the other two
        // shrink.
        jaws.f_233554_ = 1.0f + BITE * 0.3f * biteAmount;

        // The term depends only on ageInTicks × 0.07, scaled by SWAY, so it keeps changing even
        // when rise, close and bite stay fixed.
        collar.f_104204_ = Mth.m_14031_(ageInTicks * 0.07f) * SWAY;

        // roff is the time offset for the current chain: 0, 1.7, 3.4 and 5.1. h is recomputed with
        // it before each chain's block, so the four chains never share the same h at the same
        // tick.
        float roff = 0.0f;
        float h = SHIVER * Mth.m_14031_(ageInTicks * 0.21f + roff);

        // Each pair below gives a segment level's angle as base + range × closed. At closed 0
        // (close 0) a level uses its base alone; at closed 1 it uses base plus range. All four
        // chains share the pairs.
        float spreadBase = 0.17453f;
        float spreadRange = -0.45279f;
        float entryBase = 0.12217f;
        float entryRange = -0.42748f;
        float gapBase = 0.10472f;
        float gapRange = -0.40322f;
        // At closed 1 the tip angle is 0.06981 - 0.08452 = -0.01471, plus half of h. That is much
        // smaller than the lower levels' swing.
        float seat = 0.06981f;
        float seatRange = -0.08452f;

        // Written values for h0: at closed 0 it is 0.7854 + h; at closed 0.5 it is 0.7854 -
        // 0.266065 + h = 0.519335 + h; at closed 1 it is 0.25327 + h.
        h0.f_104203_ = 0.7854f + (-0.53213f) * closed + h;
        // s0_1 moves from 0.17453 at closed 0 to -0.27826 at closed 1. s0_2 goes from 0.12217 to
        // -0.30531, and s0_3 from 0.10472 to -0.2985. These middle levels get no h, so only h0 and
        // the tip carry the time term.
        s0_1.f_104203_ = spreadBase + spreadRange * closed;
        s0_2.f_104203_ = entryBase + entryRange * closed;
        s0_3.f_104203_ = gapBase + gapRange * closed;
        s0_4.f_104203_ = seat + seatRange * closed + h * 0.5f;

        // Only roff changes between the chain blocks; each block's five writes repeat the same
        // formulas. Editing one chain's formula alone makes it differ from the other three.
        roff = 1.7f;
        h = SHIVER * Mth.m_14031_(ageInTicks * 0.21f + roff);

        h1.f_104203_ = 0.7854f + (-0.53213f) * closed + h;
        s1_1.f_104203_ = spreadBase + spreadRange * closed;
        s1_2.f_104203_ = entryBase + entryRange * closed;
        s1_3.f_104203_ = gapBase + gapRange * closed;
        s1_4.f_104203_ = seat + seatRange * closed + h * 0.5f;

        // Chain 2 uses offset 3.4, twice chain 1's 1.7.
        roff = 3.4f;
        h = SHIVER * Mth.m_14031_(ageInTicks * 0.21f + roff);

        h2.f_104203_ = 0.7854f + (-0.53213f) * closed + h;
        s2_1.f_104203_ = spreadBase + spreadRange * closed;
        s2_2.f_104203_ = entryBase + entryRange * closed;
        s2_3.f_104203_ = gapBase + gapRange * closed;
        s2_4.f_104203_ = seat + seatRange * closed + h * 0.5f;

        // Chain 3 takes offset 5.1, continuing the 1.7 step from the earlier chains.
        roff = 5.1f;
        h = SHIVER * Mth.m_14031_(ageInTicks * 0.21f + roff);

        h3.f_104203_ = 0.7854f + (-0.53213f) * closed + h;
        s3_1.f_104203_ = spreadBase + spreadRange * closed;
        s3_2.f_104203_ = entryBase + entryRange * closed;
        s3_3.f_104203_ = gapBase + gapRange * closed;
        s3_4.f_104203_ = seat + seatRange * closed + h * 0.5f;
    }

    /**
     * Draws the current state of the part fields, so it shows whatever the last m_6973_ call
     * wrote, or the poses from createBodyLayer if none has run. It passes all eight arguments
     * through unchanged.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight,
                                int packedOverlay, float red, float green, float blue, float alpha)
    {
        // Only maw is drawn here. jaws, bulb, collar and roots hang under maw in createBodyLayer,
        // so they are reached through it and not drawn separately.
        maw.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
