/*
 * Builds and animates a model of a five-line staff with a clef block and a segmented ring for
 * drawing an entity. createBodyLayer defines the part tree: a staff part holding five line parts
 * and a clef, and a separate ring part holding fourteen segments. The constructor pulls those
 * parts back out by the same names. Callers set the public fields line and draw, and the animation
 * method then scales and shows each part within its own window of draw and moves the ring to the
 * chosen line's height. The render methods draw the staff group, the ring group, or both.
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
 * Uta Staff model.
 *
 * - Ring center placed at X=0 (local x=0 because part is offset 0).
 * - Five measure lines are child parts with pivot at the left edge so they can scale in x from the left.
 * - Each measure line uses 4 bars; each bar uses a thin cube and a wide cube.
 */
public class UtaStaffModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key in the inomissing namespace with layer name main; the tree baked for it must
     * contain every name the constructor looks up.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_staff"), "main");

    /**
     * Texture path exposed for callers; the render methods here never bind a texture and draw with
     * whatever consumer they are given.
     */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/uta_staff_glow.png");

    /**
     * Parent of the clef and all five lines, so scaling or rendering it covers them together.
     */
    private final ModelPart staff;
    private final ModelPart clef;
    /**
     * Each line part holds one staff line's eight bars, with its pivot at the line's left end
     * (x=-32), so scaling it stretches the line rightward from there.
     */
    private final ModelPart line0;
    private final ModelPart line1;
    private final ModelPart line2;
    private final ModelPart line3;
    private final ModelPart line4;
    /**
     * Taken from the root rather than from staff, so it can be moved and scaled on its own and
     * rendered separately.
     */
    private final ModelPart ring;

    // Snap ring Y to lines. Index 0..4 => low .. high lines.
    public static final float[] LINE_Y = {12.0f, 4.0f, -4.0f, -12.0f, -20.0f};
    /**
     * Index into LINE_Y set by the caller; the animation clamps it to 0..4, so 7 puts the ring on
     * index 4 at y=-20. Each LINE_Y value is the centre of that line's thin bars, e.g. line0's
     * bars span y 11.5 to 12.5, giving 12.
     */
    public int line;

    // 1 = fully drawn, 0 = hidden
    public float draw = 1.0f;

    // Logical animation length.
    public static final float DRAW_TICKS = 6.0f;

    // Phases as fractions of the draw progress.
    private static final float[] DRAW_CLEF = {0.00f, 0.20f};
    /**
     * Line k's window starts at 0.10 + 0.12k and lasts 0.40: line0 0.10–0.50, line2 0.34–0.74,
     * line4 0.58–0.98, so neighbouring windows overlap and all five finish before draw reaches 1.
     */
    private static final float DRAW_LINE0 = 0.10f;
    private static final float DRAW_STEP = 0.12f; // gap between phase starts
    private static final float DRAW_LEN = 0.40f;
    /**
     * The ring's window comes last and overlaps only the tails of line3 (ending 0.86) and line4
     * (ending 0.98).
     */
    private static final float[] DRAW_RING = {0.82f, 1.00f};

    /**
     * The clef and lines are fetched from staff, not root, because createBodyLayer adds them
     * there; the ring is fetched from root.
     */
    public UtaStaffModel(ModelPart root) {
        this.staff = root.m_171324_("staff");
        this.clef = staff.m_171324_("clef");
        this.line0 = staff.m_171324_("line0");
        this.line1 = staff.m_171324_("line1");
        this.line2 = staff.m_171324_("line2");
        this.line3 = staff.m_171324_("line3");
        this.line4 = staff.m_171324_("line4");
        this.ring = root.m_171324_("ring");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Root gets exactly two children, staff at the origin and ring, matching the constructor's
        // two root lookups.
        PartDefinition root = mesh.m_171576_();

        // ---- Staff root ----
        PartDefinition staff = root.m_171599_("staff", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0, 0.0F));

        // ================= Measure Lines =================
        // Child parts are positioned by their pivot at the LEFT edge.
        staff.m_171599_("line0", CubeListBuilder.m_171558_()
                // thin bars (y 11.5)
                .m_171514_(64, 94).m_171488_(0.0F, 11.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 98).m_171488_(16.0F, 11.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 98).m_171488_(32.0F, 11.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 98).m_171488_(48.0F, 11.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))

                // wide bars (y 10.0)
                .m_171514_(45, 0).m_171488_(0.5F, 10.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(78, 0).m_171488_(16.5F, 10.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 59).m_171488_(32.5F, 10.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(33, 79).m_171488_(48.5F, 10.0F, -0.25F, 15.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-32.0F, 0, 0.0F));

        // Same layout as line0, moved 8 units higher (centre y 12 to 4). Four 16-long, 1-thick
        // thin bars start at x 0, 16, 32 and 48. Four 4-tall, 0.5-deep wide bars are shifted 0.5
        // right, and the last is only 15 long, so the wide strip ends at 63.5, inside the 64-long
        // thin strip.
        staff.m_171599_("line1", CubeListBuilder.m_171558_()
                // thin bars (y 3.5)
                .m_171514_(0, 100).m_171488_(0.0F, 3.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 100).m_171488_(16.0F, 3.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 100).m_171488_(32.0F, 3.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 102).m_171488_(48.0F, 3.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))

                // wide bars (y 2.0)
                .m_171514_(33, 59).m_171488_(0.5F, 2.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 59).m_171488_(16.5F, 2.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 64).m_171488_(32.5F, 2.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(64, 79).m_171488_(48.5F, 2.0F, -0.25F, 15.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-32.0F, 0, 0.0F));

        // Thin bars centred on y=-4, which is LINE_Y[2] and also the ring's starting y.
        staff.m_171599_("line2", CubeListBuilder.m_171558_()
                // thin bars (y -4.5)
                .m_171514_(34, 102).m_171488_(0.0F, -4.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 102).m_171488_(16.0F, -4.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 104).m_171488_(32.0F, -4.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 104).m_171488_(48.0F, -4.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))

                // wide bars (y -6.0)
                .m_171514_(33, 64).m_171488_(0.5F, -6.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 64).m_171488_(16.5F, -6.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 69).m_171488_(32.5F, -6.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(95, 79).m_171488_(48.5F, -6.0F, -0.25F, 15.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-32.0F, 0, 0.0F));

        // Centre y=-12 matches LINE_Y[3]; every bar in every line has its own texture offset, so
        // none share a texture patch.
        staff.m_171599_("line3", CubeListBuilder.m_171558_()
                // thin bars (y -12.5)
                .m_171514_(68, 104).m_171488_(0.0F, -12.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 106).m_171488_(16.0F, -12.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 106).m_171488_(32.0F, -12.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 106).m_171488_(48.0F, -12.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))

                // wide bars (y -14.0)
                .m_171514_(33, 69).m_171488_(0.5F, -14.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 69).m_171488_(16.5F, -14.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 74).m_171488_(32.5F, -14.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 84).m_171488_(48.5F, -14.0F, -0.25F, 15.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-32.0F, 0, 0.0F));

        // Top line, centred on y=-20, which is LINE_Y[4].
        staff.m_171599_("line4", CubeListBuilder.m_171558_()
                // thin bars (y -20.5)
                .m_171514_(0, 108).m_171488_(0.0F, -20.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(34, 108).m_171488_(16.0F, -20.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(68, 108).m_171488_(32.0F, -20.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 110).m_171488_(48.0F, -20.5F, -0.5F, 16.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))

                // wide bars (y -22.0)
                .m_171514_(33, 74).m_171488_(0.5F, -22.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(66, 74).m_171488_(16.5F, -22.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 79).m_171488_(32.5F, -22.0F, -0.25F, 16.0F, 4.0F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(31, 84).m_171488_(48.5F, -22.0F, -0.25F, 15.0F, 4.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-32.0F, 0, 0.0F));
        // The box is centred on its pivot (-21,-4) and spans x -31..-11 and y -32..24, so scaling
        // grows it from its middle, over the lines' left ends and past their full height.
        staff.m_171599_("clef", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-10.0F, -28.0F, -1.25F, 20.0F, 56.0F, 2.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-21.0F, -4.0F, 0.0F));

        // ================== Ring ==================
        PartDefinition ring = root.m_171599_("ring", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, -4, 0.0F, 0.0F, 0.0F, -0.384F));

        // 14 ring segments
        ring.m_171599_("rSeg0", CubeListBuilder.m_171558_()
                        .m_171514_(62, 84)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.943F, 2.17F, 0.0F, 0.0F, 0.0F, 1.8501F));

        // Segments come in mirrored pairs. The partner of a segment at (x, y) with z rotation r
        // sits at (-x, y) with rotation -r, as with rSeg1 and rSeg5. Each box is centred on its
        // pivot, so the rotation turns it in place along the outline.
        ring.m_171599_("rSeg1", CubeListBuilder.m_171558_()
                        .m_171514_(68, 89)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.577F, 6.079F, 0.0F, 0.0F, 0.0F, 2.3572F));

        // Even-numbered segments are 2.0 deep and odd ones 1.5 deep, so depth alternates around
        // the ring.
        ring.m_171599_("rSeg2", CubeListBuilder.m_171558_()
                        .m_171514_(79, 84)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.315F, 8.784F, 0.0F, 0.0F, 0.0F, 2.7756F));

        // Lowest segment, turned by 3.1416 about z; rSeg10 at the top is its unrotated
        // counterpart.
        ring.m_171599_("rSeg3", CubeListBuilder.m_171558_()
                        .m_171514_(84, 89)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 9.75F, 0.0F, 0.0F, 0.0F, 3.1416F));

        ring.m_171599_("rSeg4", CubeListBuilder.m_171558_()
                        .m_171514_(96, 84)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.315F, 8.784F, 0.0F, 0.0F, 0.0F, -2.7756F));

        ring.m_171599_("rSeg5", CubeListBuilder.m_171558_()
                        .m_171514_(100, 89)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.577F, 6.079F, 0.0F, 0.0F, 0.0F, -2.3572F));

        ring.m_171599_("rSeg6", CubeListBuilder.m_171558_()
                        .m_171514_(0, 89)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.943F, 2.17F, 0.0F, 0.0F, 0.0F, -1.8501F));

        // The upper half repeats the lower with y negated and rotation pi minus the lower angle,
        // e.g. rSeg0 at 1.8501 pairs with rSeg13 at 3.1416 - 1.8501 = 1.2915.
        ring.m_171599_("rSeg7", CubeListBuilder.m_171558_()
                        .m_171514_(0, 94)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.943F, -2.17F, 0.0F, 0.0F, 0.0F, -1.2915F));

        ring.m_171599_("rSeg8", CubeListBuilder.m_171558_()
                        .m_171514_(17, 89)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.577F, -6.079F, 0.0F, 0.0F, 0.0F, -0.7844F));

        ring.m_171599_("rSeg9", CubeListBuilder.m_171558_()
                        .m_171514_(16, 94)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.315F, -8.784F, 0.0F, 0.0F, 0.0F, -0.366F));

        // Position-only pose, because this segment needs no rotation.
        ring.m_171599_("rSeg10", CubeListBuilder.m_171558_()
                        .m_171514_(34, 89)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-0.0F, -9.75F, 0.0F));

        ring.m_171599_("rSeg11", CubeListBuilder.m_171558_()
                        .m_171514_(32, 94)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.315F, -8.784F, 0.0F, 0.0F, 0.0F, 0.366F));

        ring.m_171599_("rSeg12", CubeListBuilder.m_171558_()
                        .m_171514_(51, 89)
                        .m_171488_(-3.25F, -1.25F, -1.0F, 6.5F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.577F, -6.079F, 0.0F, 0.0F, 0.0F, 0.7844F));

        ring.m_171599_("rSeg13", CubeListBuilder.m_171558_()
                        .m_171514_(48, 94)
                        .m_171488_(-3.25F, -1.25F, -0.75F, 6.5F, 2.5F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.943F, -2.17F, 0.0F, 0.0F, 0.0F, 1.2915F));

        // The 128x128 size sets the texture scale for every offset given above.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Each call rewrites the ring's y and every scale and visibility flag from line and draw, so
     * nothing carries over between frames; the entity and angle arguments are not read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Snap ring Y to the current line (Y positions come from LINE_Y).
        this.ring.f_104201_ = LINE_Y[Mth.m_14045_(this.line, 0, 4)];

        // Ease each part through its own window of the draw progress; lines are staggered by DRAW_STEP.
        float t = Mth.m_14036_(this.draw, 0.0f, 1.0f);

        // The clef pops in over draw 0.00–0.20 in two scale axes. At draw 0.066, u=0.33,
        // smoothstep gives 0.1089*(3-0.66)≈0.255, and pop turns that into about 0.43. At draw 0.2
        // and beyond, pop(1)=1.0.
        this.clef.f_233553_ = this.clef.f_233554_ = pop(window(t, DRAW_CLEF[0], DRAW_CLEF[1]));
        // A scale at or below 0.001 hides the part, so a collapsed box is not drawn; at draw 0
        // every part is hidden, because window and pop both give 0.
        this.clef.f_104207_ = this.clef.f_233553_ > 0.001f;
        // Lines get plain smoothstep with no overshoot, in one scale axis only. At draw 0.3, line0
        // has u=0.5 and scale 0.5, line1 has u=0.2 and scale 0.104, and line2 has not started.
        this.line0.f_233553_ = window(t, DRAW_LINE0, DRAW_LINE0 + DRAW_LEN);
        this.line1.f_233553_ = window(t, DRAW_LINE0 + DRAW_STEP, DRAW_LINE0 + DRAW_STEP + DRAW_LEN);
        this.line2.f_233553_ = window(t, DRAW_LINE0 + 2 * DRAW_STEP, DRAW_LINE0 + 2 * DRAW_STEP + DRAW_LEN);
        this.line3.f_233553_ = window(t, DRAW_LINE0 + 3 * DRAW_STEP, DRAW_LINE0 + 3 * DRAW_STEP + DRAW_LEN);
        this.line4.f_233553_ = window(t, DRAW_LINE0 + 4 * DRAW_STEP, DRAW_LINE0 + 4 * DRAW_STEP + DRAW_LEN);
        this.line0.f_104207_ = this.line0.f_233553_ > 0.001f;
        this.line1.f_104207_ = this.line1.f_233553_ > 0.001f;
        this.line2.f_104207_ = this.line2.f_233553_ > 0.001f;
        this.line3.f_104207_ = this.line3.f_233553_ > 0.001f;
        this.line4.f_104207_ = this.line4.f_233553_ > 0.001f;
        // The ring scales in all three axes about its pivot, the ring centre, so it grows in place
        // at the chosen line. At draw 0.95, u≈0.72, smoothstep gives ≈0.81, and pop gives ≈1.07,
        // just past its 1.12 peak.
        this.ring.f_233553_ = this.ring.f_233554_ = this.ring.f_233555_ = pop(window(t, DRAW_RING[0], DRAW_RING[1]));
        this.ring.f_104207_ = this.ring.f_233553_ > 0.001f;
    }

    /**
     * Smoothstep ramp of t over [from, to], clamped to 0..1.
     */
    private static float window(float t, float from, float to) {
        // Division by (to - from) needs to > from; every window here has a positive span. Before
        // from the result is 0, after to it is 1, and u²(3-2u) has zero slope at both ends.
        float u = Mth.m_14036_((t - from) / (to - from), 0.0f, 1.0f);
        return u * u * (3.0f - 2.0f * u);
    }

    /**
     * Overshoot: rises linearly to 1.12 at u=0.66, then settles back to 1.0 at u=1.
     */
    private static float pop(float u) {
        // Piecewise linear. Below 0.66 it rises from 0 toward 1.12, e.g. pop(0.33)=0.56. Above
        // that it falls 0.12 over the remaining 0.34, e.g. pop(0.83)=1.06, reaching 1.0 at u=1.
        // FALL_FRAC equals 1 - POP_SPLIT, so both pieces meet at 1.12.
        final float POP_SPLIT = 0.66f, POP_GAIN = 0.12f, FALL_FRAC = 0.34f;
        return u < POP_SPLIT
                ? u / POP_SPLIT * (1.0f + POP_GAIN)
                : (1.0f + POP_GAIN) - (u - POP_SPLIT) / FALL_FRAC * POP_GAIN;
    }

    /**
     * Renders only the staff parts (clef and lines).
     */
    public void renderStaff(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                            float r, float g, float b, float a) {
        // The clef and lines are drawn through their parent with the caller's light, overlay and
        // color.
        this.staff.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }

    /**
     * Draws only the ring, so a caller can give it a different consumer or color than the staff,
     * which the combined render cannot do.
     */
    public void renderRing(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                           float r, float g, float b, float a) {
        this.ring.m_104306_(stack, consumer, light, overlay, r, g, b, a);
    }

    /**
     * Draws staff, then ring, into the one buffer with the same light, overlay and color.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        this.staff.m_104306_(stack, buffer, light, overlay, r, g, b, a);
        this.ring.m_104306_(stack, buffer, light, overlay, r, g, b, a);
    }
}
