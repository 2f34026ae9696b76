/*
 * Builds and animates a client-side entity model of a wall made from 48 thin sheets, stacked in
 * eight tiers, each with a front and a back row of three. createBodyLayer defines the geometry and
 * texture layout. The constructor fetches every named sheet from a root built from that layer.
 * m_6973_ then rewrites each sheet's visibility, depth, height and tilt from the public rise and
 * flutter fields, so those fields must be set before it runs for a frame. m_7695_ draws the wall
 * part, which carries the sheets as its children. Each rest pose is written twice, once in
 * createBodyLayer and once as literals in m_6973_, so the two must change together.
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
 * Wall of 48 sheets in 8 tiers (t0–t7), each tier with a front row (x_0x) and a back row (x_1x).
 *
 * <p>All animation happens in {@link #m_6973_} by mutating the parts directly. The {@link #rise}
 * factor raises the sheets into place one after another, and {@link #flutter} adds a breeze on top.
 */
public class PasaWallModel<T extends Entity> extends EntityModel<T> {
    /**
     * Pairs the "inomissing:pasa_wall" resource with the "main" layer name; the layer registered
     * under it is expected to come from createBodyLayer, since the constructor looks parts up by
     * the names defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "pasa_wall"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/pasa_wall.png");

    /** Formation rise length in ticks. */
    public static final int RISE_TICKS = 8;

    /** Number of sheets, and how many sheet steps each sheet takes to settle. */
    private static final float SHEETS = 48f;
    /**
     * A sheet needs five sheet steps of sweep to go from just appearing to settled, so up to five
     * sheets are mid-flight at once. For example, at a sweep of 26.5, sheets 22 to 26 are partial
     * (0.9 down to 0.1) and sheet 21 is already clamped to settled.
     */
    private static final float LAG = 5f;

    /** Distance a sheet starts out from the wall, and the base and extra flutter amplitude. */
    private static final float FLY = 9.0f;
    /**
     * The flutter amplitude used in m_6973_ is RUSTLE plus FLUT times the clamped flutter, so it
     * runs from 0.025 radians when flutter is 0 to 0.325 when flutter is 1. Settled sheets
     * therefore always stir slightly.
     */
    private static final float RUSTLE = 0.025f;
    private static final float FLUT = 0.3f;

    /** Rise progress, 0 (no sheets) → 1 (all sheets in place). */
    public float rise = 1f;
    /** Flutter amount, 0..1. */
    public float flutter = 0f;

    /**
     * The wall is the only direct child of the root and the parent of all 48 sheets. Its pivot at
     * y 24 is the base that every sheet offset is measured from, and m_7695_ draws only this part.
     */
    private final ModelPart wall;

    /**
     * Field names follow tT_RC: T is the tier 0 to 7, R is the row (0 front, 1 back), and C is the
     * column 0 to 2. Holding each part in a field lets m_6973_ write to it directly instead of
     * looking it up by name on every call.
     */
    private final ModelPart t0_00, t0_01, t0_02;
    private final ModelPart t0_10, t0_11, t0_12;

    private final ModelPart t1_00, t1_01, t1_02;
    private final ModelPart t1_10, t1_11, t1_12;

    private final ModelPart t2_00, t2_01, t2_02;
    private final ModelPart t2_10, t2_11, t2_12;

    private final ModelPart t3_00, t3_01, t3_02;
    private final ModelPart t3_10, t3_11, t3_12;

    private final ModelPart t4_00, t4_01, t4_02;
    private final ModelPart t4_10, t4_11, t4_12;

    private final ModelPart t5_00, t5_01, t5_02;
    private final ModelPart t5_10, t5_11, t5_12;

    private final ModelPart t6_00, t6_01, t6_02;
    private final ModelPart t6_10, t6_11, t6_12;

    private final ModelPart t7_00, t7_01, t7_02;
    private final ModelPart t7_10, t7_11, t7_12;

    /**
     * The root must come from a mesh built like createBodyLayer's, because every string here has
     * to match a child name defined there. The sheets are fetched from the wall part, not from the
     * root, since that is where they were added.
     */
    public PasaWallModel(ModelPart root) {
        this.wall = root.m_171324_("wall");

        this.t0_00 = this.wall.m_171324_("t0_00");
        this.t0_01 = this.wall.m_171324_("t0_01");
        this.t0_02 = this.wall.m_171324_("t0_02");
        this.t0_10 = this.wall.m_171324_("t0_10");
        this.t0_11 = this.wall.m_171324_("t0_11");
        this.t0_12 = this.wall.m_171324_("t0_12");

        this.t1_00 = this.wall.m_171324_("t1_00");
        this.t1_01 = this.wall.m_171324_("t1_01");
        this.t1_02 = this.wall.m_171324_("t1_02");
        this.t1_10 = this.wall.m_171324_("t1_10");
        this.t1_11 = this.wall.m_171324_("t1_11");
        this.t1_12 = this.wall.m_171324_("t1_12");

        this.t2_00 = this.wall.m_171324_("t2_00");
        this.t2_01 = this.wall.m_171324_("t2_01");
        this.t2_02 = this.wall.m_171324_("t2_02");
        this.t2_10 = this.wall.m_171324_("t2_10");
        this.t2_11 = this.wall.m_171324_("t2_11");
        this.t2_12 = this.wall.m_171324_("t2_12");

        this.t3_00 = this.wall.m_171324_("t3_00");
        this.t3_01 = this.wall.m_171324_("t3_01");
        this.t3_02 = this.wall.m_171324_("t3_02");
        this.t3_10 = this.wall.m_171324_("t3_10");
        this.t3_11 = this.wall.m_171324_("t3_11");
        this.t3_12 = this.wall.m_171324_("t3_12");

        this.t4_00 = this.wall.m_171324_("t4_00");
        this.t4_01 = this.wall.m_171324_("t4_01");
        this.t4_02 = this.wall.m_171324_("t4_02");
        this.t4_10 = this.wall.m_171324_("t4_10");
        this.t4_11 = this.wall.m_171324_("t4_11");
        this.t4_12 = this.wall.m_171324_("t4_12");

        this.t5_00 = this.wall.m_171324_("t5_00");
        this.t5_01 = this.wall.m_171324_("t5_01");
        this.t5_02 = this.wall.m_171324_("t5_02");
        this.t5_10 = this.wall.m_171324_("t5_10");
        this.t5_11 = this.wall.m_171324_("t5_11");
        this.t5_12 = this.wall.m_171324_("t5_12");

        this.t6_00 = this.wall.m_171324_("t6_00");
        this.t6_01 = this.wall.m_171324_("t6_01");
        this.t6_02 = this.wall.m_171324_("t6_02");
        this.t6_10 = this.wall.m_171324_("t6_10");
        this.t6_11 = this.wall.m_171324_("t6_11");
        this.t6_12 = this.wall.m_171324_("t6_12");

        this.t7_00 = this.wall.m_171324_("t7_00");
        this.t7_01 = this.wall.m_171324_("t7_01");
        this.t7_02 = this.wall.m_171324_("t7_02");
        this.t7_10 = this.wall.m_171324_("t7_10");
        this.t7_11 = this.wall.m_171324_("t7_11");
        this.t7_12 = this.wall.m_171324_("t7_12");
    }

    /**
     * Declares one wall part with 48 identical thin boxes under it. Each box differs only in its
     * texture offset and its rest pose, which gives the stack a loose, hand-laid look. The rest
     * pose of each sheet is repeated as literals in m_6973_.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The wall pivot sits at y 24 with no rotation, and the sheets hang from it at negative y
        // offsets. Tier 0 is near -5 and tier 7 near -43, so the sheets climb tier by tier.
        PartDefinition wall = root.m_171599_("wall",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The box starts at minus half its size on every axis (-3.25, -4, -0.25 against 6.5, 8,
        // 0.5), so each sheet is centred on its pivot. Pose rotations then turn it about its
        // middle. The second rotation value is 0 for every sheet, so each sheet carries only the
        // first and third rotations.
        wall.m_171599_("t0_00", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.096F, -5.086F, -1.0F, 0.0714F, 0.0F, -0.1557F));

        // Sheets use one of three texture offsets, 0, 14 or 28 along the top of the texture,
        // rotating from sheet to sheet so that sheets next to each other mostly show different
        // areas.
        wall.m_171599_("t0_01", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.388F, -4.422F, -1.13F, 0.1087F, 0.0F, -0.0625F));

        wall.m_171599_("t0_02", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.044F, -4.53F, -1.26F, 0.1185F, 0.0F, -0.1429F));

        // Back-row sheets sit at positive depth and have a negative first rotation, while
        // front-row sheets sit at negative depth with a positive one. The two rows lean in
        // opposite directions on either side of the wall's middle plane.
        wall.m_171599_("t0_10", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.665F, -4.78F, 1.0F, -0.1695F, 0.0F, 0.0557F));

        wall.m_171599_("t0_11", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.659F, -4.578F, 1.13F, -0.1744F, 0.0F, -0.1016F));

        wall.m_171599_("t0_12", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.329F, -5.053F, 1.26F, -0.0812F, 0.0F, -0.0634F));

        // Depth magnitudes grow by 0.06 per tier and by 0.13 per column. For example, the front
        // row goes -1.0, -1.13, -1.26 in tier 0 and -1.06, -1.19, -1.32 in tier 1, so higher
        // sheets stand a little further out.
        wall.m_171599_("t1_00", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.456F, -10.151F, -1.06F, 0.11F, 0.0F, -0.0246F));

        wall.m_171599_("t1_01", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.772F, -10.035F, -1.19F, 0.0965F, 0.0F, -0.0668F));

        wall.m_171599_("t1_02", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.306F, -10.368F, -1.32F, 0.1552F, 0.0F, 0.0426F));

        wall.m_171599_("t1_10", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.342F, -10.485F, 1.06F, -0.1496F, 0.0F, -0.0368F));

        wall.m_171599_("t1_11", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.058F, -10.382F, 1.19F, -0.1539F, 0.0F, -0.104F));

        wall.m_171599_("t1_12", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.644F, -10.307F, 1.32F, -0.0716F, 0.0F, -0.155F));

        wall.m_171599_("t2_00", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.366F, -15.778F, -1.12F, 0.081F, 0.0F, -0.0616F));

        wall.m_171599_("t2_01", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.235F, -15.628F, -1.25F, 0.1086F, 0.0F, 0.1312F));

        wall.m_171599_("t2_02", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.939F, -15.958F, -1.38F, 0.1395F, 0.0F, -0.078F));

        wall.m_171599_("t2_10", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.807F, -15.555F, 1.12F, -0.1559F, 0.0F, -0.022F));

        wall.m_171599_("t2_11", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.505F, -15.812F, 1.25F, -0.1744F, 0.0F, 0.1183F));

        wall.m_171599_("t2_12", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.854F, -15.498F, 1.38F, -0.092F, 0.0F, -0.0883F));

        // Tier heights step by roughly 5 to 6 units (-15.8 to -21.7 here), which is less than the
        // sheet height of 8. Each tier therefore overlaps the one below it.
        wall.m_171599_("t3_00", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.376F, -21.665F, -1.18F, 0.1037F, 0.0F, 0.1218F));

        wall.m_171599_("t3_01", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.95F, -21.151F, -1.31F, 0.1709F, 0.0F, 0.0541F));

        wall.m_171599_("t3_02", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.827F, -21.548F, -1.44F, 0.1566F, 0.0F, -0.1536F));

        wall.m_171599_("t3_10", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.187F, -21.425F, 1.18F, -0.14F, 0.0F, 0.081F));

        wall.m_171599_("t3_11", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.409F, -21.171F, 1.31F, -0.16F, 0.0F, -0.1072F));

        wall.m_171599_("t3_12", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.499F, -21.681F, 1.44F, -0.1648F, 0.0F, 0.0604F));

        wall.m_171599_("t4_00", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.281F, -26.971F, -1.24F, 0.1269F, 0.0F, 0.1082F));

        wall.m_171599_("t4_01", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.349F, -26.673F, -1.37F, 0.148F, 0.0F, -0.093F));

        wall.m_171599_("t4_02", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.465F, -27.191F, -1.5F, 0.0717F, 0.0F, -0.0311F));

        wall.m_171599_("t4_10", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.804F, -27.018F, 1.24F, -0.0761F, 0.0F, -0.1141F));

        wall.m_171599_("t4_11", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.965F, -26.958F, 1.37F, -0.1391F, 0.0F, -0.0293F));

        wall.m_171599_("t4_12", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.326F, -26.709F, 1.5F, -0.1141F, 0.0F, -0.1035F));

        wall.m_171599_("t5_00", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.531F, -32.42F, -1.3F, 0.1717F, 0.0F, 0.114F));

        wall.m_171599_("t5_01", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.68F, -32.085F, -1.43F, 0.1632F, 0.0F, 0.0559F));

        wall.m_171599_("t5_02", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.787F, -32.171F, -1.56F, 0.1435F, 0.0F, -0.0808F));

        wall.m_171599_("t5_10", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.104F, -32.333F, 1.3F, -0.1524F, 0.0F, -0.0911F));

        wall.m_171599_("t5_11", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.558F, -32.018F, 1.43F, -0.1656F, 0.0F, -0.1445F));

        wall.m_171599_("t5_12", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.981F, -32.544F, 1.56F, -0.07F, 0.0F, 0.0096F));

        wall.m_171599_("t6_00", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.015F, -38.175F, -1.36F, 0.1513F, 0.0F, 0.0117F));

        wall.m_171599_("t6_01", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.081F, -38.156F, -1.49F, 0.1244F, 0.0F, 0.0485F));

        wall.m_171599_("t6_02", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.979F, -37.912F, -1.62F, 0.1454F, 0.0F, -0.0328F));

        wall.m_171599_("t6_10", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.64F, -37.425F, 1.36F, -0.082F, 0.0F, -0.0742F));

        wall.m_171599_("t6_11", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.327F, -38.068F, 1.49F, -0.1293F, 0.0F, 0.0773F));

        wall.m_171599_("t6_12", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.02F, -38.169F, 1.62F, -0.1262F, 0.0F, -0.045F));

        // Tier 7 is the topmost tier, with pivots near y -43. Its sheets are the last six to
        // appear in m_6973_, which settles sheets from the bottom tier upward.
        wall.m_171599_("t7_00", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.812F, -43.386F, -1.42F, 0.1442F, 0.0F, 0.036F));

        wall.m_171599_("t7_01", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.464F, -43.326F, -1.55F, 0.1108F, 0.0F, -0.1459F));

        wall.m_171599_("t7_02", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.161F, -43.405F, -1.68F, 0.1021F, 0.0F, -0.0983F));

        wall.m_171599_("t7_10", CubeListBuilder.m_171558_()
                .m_171514_(14, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.167F, -43.439F, 1.42F, -0.1438F, 0.0F, -0.0464F));

        wall.m_171599_("t7_11", CubeListBuilder.m_171558_()
                .m_171514_(28, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.989F, -43.075F, 1.55F, -0.1454F, 0.0F, -0.0393F));

        wall.m_171599_("t7_12", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-3.25F, -4.0F, -0.25F, 6.5F, 8.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.628F, -43.038F, 1.68F, -0.1532F, 0.0F, -0.0935F));

        // The 64 by 64 size is the texture size that all three texture offsets are laid out
        // against. The image at TEXTURE is expected to match it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Sheet n settles while rise sweeps it from n to n + LAG sheet steps; before that it is hidden,
     * and while settling it slides in from FLY out, 6 lower and tilted 1.2 rad, then flutters.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                    float netHeadYaw, float headPitch) {
        // Rise is clamped, so values outside 0..1 behave like the nearest end instead of pushing
        // sheets past their rest pose.
        float op = Mth.m_14036_(rise, 0f, 1f);
        // The sweep runs from 0 to 53 sheet steps, not 48. At rise 1 the last sheet, index 47,
        // reaches (53 - 47) / 5 = 1.2, which clamps to fully settled. Without the LAG term it
        // would stop at (48 - 47) / 5 = 0.2, still far out. At rise 0.5 the sweep is 26.5.
        float sheets = op * (SHEETS + LAG);
        // The flutter amplitude is shared by every sheet. For example, flutter 0.5 gives 0.025 +
        // 0.3 * 0.5 = 0.175 radians, and flutter 2 clamps to 1, giving 0.325.
        float w = RUSTLE + FLUT * Mth.m_14036_(flutter, 0f, 1f);

        // Each sheet's progress is the sweep minus its index, divided by LAG and clamped to 0..1.
        // Sheet 0 at a sweep of 2.5 gives 2.5 / 5 = 0.5, meaning it is half settled.
        float pt0_00 = Mth.m_14036_((sheets - 0f) / LAG, 0.0F, 1.0F);
        // The inverse progress is 1 when a sheet first shows and 0 once it is settled. Every
        // offset below is scaled by it, so a settled sheet sits exactly at its rest pose plus the
        // flutter.
        float i0_00 = 1.0F - pt0_00;
        // The comparison is strict, so a sheet stays hidden while the sweep equals its index. At
        // rise 0 the sweep is 0 and all 48 sheets are hidden.
        t0_00.f_104207_ = pt0_00 > 0.0F;
        // This writes the depth value set in createBodyLayer's pose. Front-row sheets start FLY
        // further toward negative depth: -1 - 9 = -10 at inverse progress 1. Only depth, height
        // and the first rotation are rewritten here; the sideways position and other rotations
        // keep their layer-definition values.
        t0_00.f_104202_ = -1f + -FLY * i0_00;
        // The literal (1 + 5) is the 6-unit drop named in the method comment. Sheet 0 starts at
        // -5.086 + 6 = 0.914 and rises to -5.086 as it settles.
        t0_00.f_104201_ = -5.086f + (1 + 5) * i0_00;
        // The rest value 0.07138 is the layer's 0.0714 written more precisely. At inverse progress
        // 1 the tilt is 0.07138 - 1.2 = -1.12862 radians. The last term oscillates with age at
        // rate 0.9, scaled by the flutter amplitude, with phase 0 for this sheet.
        t0_00.f_104203_ = (0.07138f) + (-1.2f * i0_00) + Mth.m_14031_(ageInTicks * 0.9f + 0.00f) * w;
        float pt0_01 = Mth.m_14036_((sheets - 1f) / LAG, 0.0F, 1.0F);
        float i0_01 = 1.0F - pt0_01;
        t0_01.f_104207_ = pt0_01 > 0.0F;
        t0_01.f_104202_ = -1.13f + -FLY * i0_01;
        t0_01.f_104201_ = -4.422f + (1 + 5) * i0_01;
        // Phases step by 0.77 per sheet index, from 0.00 here up to 47 * 0.77 = 36.19 on the last
        // sheet, so neighbouring sheets sway out of step with each other.
        t0_01.f_104203_ = (0.10873f) + (-1.2f * i0_01) + Mth.m_14031_(ageInTicks * 0.9f + 0.77f) * w;
        float pt0_02 = Mth.m_14036_((sheets - 2f) / LAG, 0.0F, 1.0F);
        float i0_02 = 1.0F - pt0_02;
        t0_02.f_104207_ = pt0_02 > 0.0F;
        t0_02.f_104202_ = -1.26f + -FLY * i0_02;
        t0_02.f_104201_ = -4.53f + (1 + 5) * i0_02;
        t0_02.f_104203_ = (0.11851f) + (-1.2f * i0_02) + Mth.m_14031_(ageInTicks * 0.9f + 1.54f) * w;
        // From here the back row of tier 0 uses indices 3 to 5. The back row mirrors the front:
        // depth moves toward positive z and the start tilt is +1.2, so both rows swing in from
        // opposite sides of the wall.
        float pt0_10 = Mth.m_14036_((sheets - 3f) / LAG, 0.0F, 1.0F);
        float i0_10 = 1.0F - pt0_10;
        t0_10.f_104207_ = pt0_10 > 0.0F;
        // Sheet 3 at inverse progress 1 starts at depth 1 + 9 = 10, and it stays hidden until the
        // sweep passes 3.
        t0_10.f_104202_ = 1f + FLY * i0_10;
        t0_10.f_104201_ = -4.78f + (1 + 5) * i0_10;
        t0_10.f_104203_ = (-0.16947f) + (1.2f * i0_10) + Mth.m_14031_(ageInTicks * 0.9f + 2.31f) * w;
        float pt0_11 = Mth.m_14036_((sheets - 4f) / LAG, 0.0F, 1.0F);
        float i0_11 = 1.0F - pt0_11;
        t0_11.f_104207_ = pt0_11 > 0.0F;
        t0_11.f_104202_ = 1.13f + FLY * i0_11;
        t0_11.f_104201_ = -4.578f + (1 + 5) * i0_11;
        t0_11.f_104203_ = (-0.17436f) + (1.2f * i0_11) + Mth.m_14031_(ageInTicks * 0.9f + 3.08f) * w;
        float pt0_12 = Mth.m_14036_((sheets - 5f) / LAG, 0.0F, 1.0F);
        float i0_12 = 1.0F - pt0_12;
        t0_12.f_104207_ = pt0_12 > 0.0F;
        t0_12.f_104202_ = 1.26f + FLY * i0_12;
        t0_12.f_104201_ = -5.053f + (1 + 5) * i0_12;
        t0_12.f_104203_ = (-0.08116f) + (1.2f * i0_12) + Mth.m_14031_(ageInTicks * 0.9f + 3.85f) * w;
        // Tier 1 starts at index 6. The index is tier * 6 + row * 3 + column, for example t1_12 =
        // 6 + 3 + 2 = 11. Each tier's front row appears before its back row.
        float pt1_00 = Mth.m_14036_((sheets - 6f) / LAG, 0.0F, 1.0F);
        float i1_00 = 1.0F - pt1_00;
        t1_00.f_104207_ = pt1_00 > 0.0F;
        t1_00.f_104202_ = -1.06f + -FLY * i1_00;
        t1_00.f_104201_ = -10.151f + (1 + 5) * i1_00;
        t1_00.f_104203_ = (0.10996f) + (-1.2f * i1_00) + Mth.m_14031_(ageInTicks * 0.9f + 4.62f) * w;
        float pt1_01 = Mth.m_14036_((sheets - 7f) / LAG, 0.0F, 1.0F);
        float i1_01 = 1.0F - pt1_01;
        t1_01.f_104207_ = pt1_01 > 0.0F;
        t1_01.f_104202_ = -1.19f + -FLY * i1_01;
        t1_01.f_104201_ = -10.035f + (1 + 5) * i1_01;
        t1_01.f_104203_ = (0.09652f) + (-1.2f * i1_01) + Mth.m_14031_(ageInTicks * 0.9f + 5.39f) * w;
        float pt1_02 = Mth.m_14036_((sheets - 8f) / LAG, 0.0F, 1.0F);
        float i1_02 = 1.0F - pt1_02;
        t1_02.f_104207_ = pt1_02 > 0.0F;
        t1_02.f_104202_ = -1.32f + -FLY * i1_02;
        t1_02.f_104201_ = -10.368f + (1 + 5) * i1_02;
        t1_02.f_104203_ = (0.15516f) + (-1.2f * i1_02) + Mth.m_14031_(ageInTicks * 0.9f + 6.16f) * w;
        float pt1_10 = Mth.m_14036_((sheets - 9f) / LAG, 0.0F, 1.0F);
        float i1_10 = 1.0F - pt1_10;
        t1_10.f_104207_ = pt1_10 > 0.0F;
        t1_10.f_104202_ = 1.06f + FLY * i1_10;
        t1_10.f_104201_ = -10.485f + (1 + 5) * i1_10;
        t1_10.f_104203_ = (-0.14957f) + (1.2f * i1_10) + Mth.m_14031_(ageInTicks * 0.9f + 6.93f) * w;
        float pt1_11 = Mth.m_14036_((sheets - 10f) / LAG, 0.0F, 1.0F);
        float i1_11 = 1.0F - pt1_11;
        t1_11.f_104207_ = pt1_11 > 0.0F;
        t1_11.f_104202_ = 1.19f + FLY * i1_11;
        t1_11.f_104201_ = -10.382f + (1 + 5) * i1_11;
        t1_11.f_104203_ = (-0.15394f) + (1.2f * i1_11) + Mth.m_14031_(ageInTicks * 0.9f + 7.70f) * w;
        float pt1_12 = Mth.m_14036_((sheets - 11f) / LAG, 0.0F, 1.0F);
        float i1_12 = 1.0F - pt1_12;
        t1_12.f_104207_ = pt1_12 > 0.0F;
        t1_12.f_104202_ = 1.32f + FLY * i1_12;
        t1_12.f_104201_ = -10.307f + (1 + 5) * i1_12;
        t1_12.f_104203_ = (-0.07156f) + (1.2f * i1_12) + Mth.m_14031_(ageInTicks * 0.9f + 8.47f) * w;
        // Tier 2 starts at index 12, so none of its sheets show until rise passes 12 / 53 ≈ 0.226.
        float pt2_00 = Mth.m_14036_((sheets - 12f) / LAG, 0.0F, 1.0F);
        float i2_00 = 1.0F - pt2_00;
        t2_00.f_104207_ = pt2_00 > 0.0F;
        t2_00.f_104202_ = -1.12f + -FLY * i2_00;
        t2_00.f_104201_ = -15.778f + (1 + 5) * i2_00;
        t2_00.f_104203_ = (0.08098f) + (-1.2f * i2_00) + Mth.m_14031_(ageInTicks * 0.9f + 9.24f) * w;
        float pt2_01 = Mth.m_14036_((sheets - 13f) / LAG, 0.0F, 1.0F);
        float i2_01 = 1.0F - pt2_01;
        t2_01.f_104207_ = pt2_01 > 0.0F;
        t2_01.f_104202_ = -1.25f + -FLY * i2_01;
        t2_01.f_104201_ = -15.628f + (1 + 5) * i2_01;
        t2_01.f_104203_ = (0.10856f) + (-1.2f * i2_01) + Mth.m_14031_(ageInTicks * 0.9f + 10.01f) * w;
        float pt2_02 = Mth.m_14036_((sheets - 14f) / LAG, 0.0F, 1.0F);
        float i2_02 = 1.0F - pt2_02;
        t2_02.f_104207_ = pt2_02 > 0.0F;
        t2_02.f_104202_ = -1.38f + -FLY * i2_02;
        t2_02.f_104201_ = -15.958f + (1 + 5) * i2_02;
        t2_02.f_104203_ = (0.13945f) + (-1.2f * i2_02) + Mth.m_14031_(ageInTicks * 0.9f + 10.78f) * w;
        float pt2_10 = Mth.m_14036_((sheets - 15f) / LAG, 0.0F, 1.0F);
        float i2_10 = 1.0F - pt2_10;
        t2_10.f_104207_ = pt2_10 > 0.0F;
        t2_10.f_104202_ = 1.12f + FLY * i2_10;
        t2_10.f_104201_ = -15.555f + (1 + 5) * i2_10;
        t2_10.f_104203_ = (-0.15586f) + (1.2f * i2_10) + Mth.m_14031_(ageInTicks * 0.9f + 11.55f) * w;
        float pt2_11 = Mth.m_14036_((sheets - 16f) / LAG, 0.0F, 1.0F);
        float i2_11 = 1.0F - pt2_11;
        t2_11.f_104207_ = pt2_11 > 0.0F;
        t2_11.f_104202_ = 1.25f + FLY * i2_11;
        t2_11.f_104201_ = -15.812f + (1 + 5) * i2_11;
        t2_11.f_104203_ = (-0.17436f) + (1.2f * i2_11) + Mth.m_14031_(ageInTicks * 0.9f + 12.32f) * w;
        float pt2_12 = Mth.m_14036_((sheets - 17f) / LAG, 0.0F, 1.0F);
        float i2_12 = 1.0F - pt2_12;
        t2_12.f_104207_ = pt2_12 > 0.0F;
        t2_12.f_104202_ = 1.38f + FLY * i2_12;
        t2_12.f_104201_ = -15.498f + (1 + 5) * i2_12;
        t2_12.f_104203_ = (-0.09198f) + (1.2f * i2_12) + Mth.m_14031_(ageInTicks * 0.9f + 13.09f) * w;
        // Tier 3 starts at index 18, giving a visibility threshold of rise above 18 / 53 ≈ 0.34.
        float pt3_00 = Mth.m_14036_((sheets - 18f) / LAG, 0.0F, 1.0F);
        float i3_00 = 1.0F - pt3_00;
        t3_00.f_104207_ = pt3_00 > 0.0F;
        t3_00.f_104202_ = -1.18f + -FLY * i3_00;
        t3_00.f_104201_ = -21.665f + (1 + 5) * i3_00;
        t3_00.f_104203_ = (0.10367f) + (-1.2f * i3_00) + Mth.m_14031_(ageInTicks * 0.9f + 13.86f) * w;
        float pt3_01 = Mth.m_14036_((sheets - 19f) / LAG, 0.0F, 1.0F);
        float i3_01 = 1.0F - pt3_01;
        t3_01.f_104207_ = pt3_01 > 0.0F;
        t3_01.f_104202_ = -1.31f + -FLY * i3_01;
        t3_01.f_104201_ = -21.151f + (1 + 5) * i3_01;
        t3_01.f_104203_ = (0.17087f) + (-1.2f * i3_01) + Mth.m_14031_(ageInTicks * 0.9f + 14.63f) * w;
        float pt3_02 = Mth.m_14036_((sheets - 20f) / LAG, 0.0F, 1.0F);
        float i3_02 = 1.0F - pt3_02;
        t3_02.f_104207_ = pt3_02 > 0.0F;
        t3_02.f_104202_ = -1.44f + -FLY * i3_02;
        t3_02.f_104201_ = -21.548f + (1 + 5) * i3_02;
        t3_02.f_104203_ = (0.15656f) + (-1.2f * i3_02) + Mth.m_14031_(ageInTicks * 0.9f + 15.40f) * w;
        float pt3_10 = Mth.m_14036_((sheets - 21f) / LAG, 0.0F, 1.0F);
        float i3_10 = 1.0F - pt3_10;
        t3_10.f_104207_ = pt3_10 > 0.0F;
        t3_10.f_104202_ = 1.18f + FLY * i3_10;
        t3_10.f_104201_ = -21.425f + (1 + 5) * i3_10;
        t3_10.f_104203_ = (-0.13998f) + (1.2f * i3_10) + Mth.m_14031_(ageInTicks * 0.9f + 16.17f) * w;
        float pt3_11 = Mth.m_14036_((sheets - 22f) / LAG, 0.0F, 1.0F);
        float i3_11 = 1.0F - pt3_11;
        t3_11.f_104207_ = pt3_11 > 0.0F;
        t3_11.f_104202_ = 1.31f + FLY * i3_11;
        t3_11.f_104201_ = -21.171f + (1 + 5) * i3_11;
        t3_11.f_104203_ = (-0.16005f) + (1.2f * i3_11) + Mth.m_14031_(ageInTicks * 0.9f + 16.94f) * w;
        float pt3_12 = Mth.m_14036_((sheets - 23f) / LAG, 0.0F, 1.0F);
        float i3_12 = 1.0F - pt3_12;
        t3_12.f_104207_ = pt3_12 > 0.0F;
        t3_12.f_104202_ = 1.44f + FLY * i3_12;
        t3_12.f_104201_ = -21.681f + (1 + 5) * i3_12;
        t3_12.f_104203_ = (-0.16476f) + (1.2f * i3_12) + Mth.m_14031_(ageInTicks * 0.9f + 17.71f) * w;
        // Worked case, rise 0.5: the sweep is 26.5, so progress is 2.5 / 5 = 0.5 and inverse
        // progress is 0.5. Depth is -1.24 - 4.5 = -5.74, height is -26.971 + 3 = -23.971, and tilt
        // is 0.12689 - 0.6 = -0.47311 plus flutter.
        float pt4_00 = Mth.m_14036_((sheets - 24f) / LAG, 0.0F, 1.0F);
        float i4_00 = 1.0F - pt4_00;
        t4_00.f_104207_ = pt4_00 > 0.0F;
        t4_00.f_104202_ = -1.24f + -FLY * i4_00;
        t4_00.f_104201_ = -26.971f + (1 + 5) * i4_00;
        t4_00.f_104203_ = (0.12689f) + (-1.2f * i4_00) + Mth.m_14031_(ageInTicks * 0.9f + 18.48f) * w;
        float pt4_01 = Mth.m_14036_((sheets - 25f) / LAG, 0.0F, 1.0F);
        float i4_01 = 1.0F - pt4_01;
        t4_01.f_104207_ = pt4_01 > 0.0F;
        t4_01.f_104202_ = -1.37f + -FLY * i4_01;
        t4_01.f_104201_ = -26.673f + (1 + 5) * i4_01;
        t4_01.f_104203_ = (0.148f) + (-1.2f * i4_01) + Mth.m_14031_(ageInTicks * 0.9f + 19.25f) * w;
        float pt4_02 = Mth.m_14036_((sheets - 26f) / LAG, 0.0F, 1.0F);
        float i4_02 = 1.0F - pt4_02;
        t4_02.f_104207_ = pt4_02 > 0.0F;
        t4_02.f_104202_ = -1.5f + -FLY * i4_02;
        t4_02.f_104201_ = -27.191f + (1 + 5) * i4_02;
        t4_02.f_104203_ = (0.07173f) + (-1.2f * i4_02) + Mth.m_14031_(ageInTicks * 0.9f + 20.02f) * w;
        // At rise 0.5 this sheet gives (26.5 - 27) / 5 = -0.1, which clamps to 0, so it is hidden.
        // Its depth, height and tilt are still written, at the fully-out values.
        float pt4_10 = Mth.m_14036_((sheets - 27f) / LAG, 0.0F, 1.0F);
        float i4_10 = 1.0F - pt4_10;
        t4_10.f_104207_ = pt4_10 > 0.0F;
        t4_10.f_104202_ = 1.24f + FLY * i4_10;
        t4_10.f_104201_ = -27.018f + (1 + 5) * i4_10;
        t4_10.f_104203_ = (-0.0761f) + (1.2f * i4_10) + Mth.m_14031_(ageInTicks * 0.9f + 20.79f) * w;
        float pt4_11 = Mth.m_14036_((sheets - 28f) / LAG, 0.0F, 1.0F);
        float i4_11 = 1.0F - pt4_11;
        t4_11.f_104207_ = pt4_11 > 0.0F;
        t4_11.f_104202_ = 1.37f + FLY * i4_11;
        t4_11.f_104201_ = -26.958f + (1 + 5) * i4_11;
        t4_11.f_104203_ = (-0.1391f) + (1.2f * i4_11) + Mth.m_14031_(ageInTicks * 0.9f + 21.56f) * w;
        float pt4_12 = Mth.m_14036_((sheets - 29f) / LAG, 0.0F, 1.0F);
        float i4_12 = 1.0F - pt4_12;
        t4_12.f_104207_ = pt4_12 > 0.0F;
        t4_12.f_104202_ = 1.5f + FLY * i4_12;
        t4_12.f_104201_ = -26.709f + (1 + 5) * i4_12;
        t4_12.f_104203_ = (-0.11414f) + (1.2f * i4_12) + Mth.m_14031_(ageInTicks * 0.9f + 22.33f) * w;
        // Tier 5 starts at index 30 and begins to show once rise passes 30 / 53 ≈ 0.566.
        float pt5_00 = Mth.m_14036_((sheets - 30f) / LAG, 0.0F, 1.0F);
        float i5_00 = 1.0F - pt5_00;
        t5_00.f_104207_ = pt5_00 > 0.0F;
        t5_00.f_104202_ = -1.3f + -FLY * i5_00;
        t5_00.f_104201_ = -32.42f + (1 + 5) * i5_00;
        t5_00.f_104203_ = (0.17174f) + (-1.2f * i5_00) + Mth.m_14031_(ageInTicks * 0.9f + 23.10f) * w;
        float pt5_01 = Mth.m_14036_((sheets - 31f) / LAG, 0.0F, 1.0F);
        float i5_01 = 1.0F - pt5_01;
        t5_01.f_104207_ = pt5_01 > 0.0F;
        t5_01.f_104202_ = -1.43f + -FLY * i5_01;
        t5_01.f_104201_ = -32.085f + (1 + 5) * i5_01;
        t5_01.f_104203_ = (0.16319f) + (-1.2f * i5_01) + Mth.m_14031_(ageInTicks * 0.9f + 23.87f) * w;
        float pt5_02 = Mth.m_14036_((sheets - 32f) / LAG, 0.0F, 1.0F);
        float i5_02 = 1.0F - pt5_02;
        t5_02.f_104207_ = pt5_02 > 0.0F;
        t5_02.f_104202_ = -1.56f + -FLY * i5_02;
        t5_02.f_104201_ = -32.171f + (1 + 5) * i5_02;
        t5_02.f_104203_ = (0.14347f) + (-1.2f * i5_02) + Mth.m_14031_(ageInTicks * 0.9f + 24.64f) * w;
        float pt5_10 = Mth.m_14036_((sheets - 33f) / LAG, 0.0F, 1.0F);
        float i5_10 = 1.0F - pt5_10;
        t5_10.f_104207_ = pt5_10 > 0.0F;
        t5_10.f_104202_ = 1.3f + FLY * i5_10;
        t5_10.f_104201_ = -32.333f + (1 + 5) * i5_10;
        t5_10.f_104203_ = (-0.15237f) + (1.2f * i5_10) + Mth.m_14031_(ageInTicks * 0.9f + 25.41f) * w;
        float pt5_11 = Mth.m_14036_((sheets - 34f) / LAG, 0.0F, 1.0F);
        float i5_11 = 1.0F - pt5_11;
        t5_11.f_104207_ = pt5_11 > 0.0F;
        t5_11.f_104202_ = 1.43f + FLY * i5_11;
        t5_11.f_104201_ = -32.018f + (1 + 5) * i5_11;
        t5_11.f_104203_ = (-0.16563f) + (1.2f * i5_11) + Mth.m_14031_(ageInTicks * 0.9f + 26.18f) * w;
        float pt5_12 = Mth.m_14036_((sheets - 35f) / LAG, 0.0F, 1.0F);
        float i5_12 = 1.0F - pt5_12;
        t5_12.f_104207_ = pt5_12 > 0.0F;
        t5_12.f_104202_ = 1.56f + FLY * i5_12;
        t5_12.f_104201_ = -32.544f + (1 + 5) * i5_12;
        t5_12.f_104203_ = (-0.06999f) + (1.2f * i5_12) + Mth.m_14031_(ageInTicks * 0.9f + 26.95f) * w;
        // Tier 6 starts at index 36, with a visibility threshold of rise above 36 / 53 ≈ 0.679.
        float pt6_00 = Mth.m_14036_((sheets - 36f) / LAG, 0.0F, 1.0F);
        float i6_00 = 1.0F - pt6_00;
        t6_00.f_104207_ = pt6_00 > 0.0F;
        t6_00.f_104202_ = -1.36f + -FLY * i6_00;
        t6_00.f_104201_ = -38.175f + (1 + 5) * i6_00;
        t6_00.f_104203_ = (0.15132f) + (-1.2f * i6_00) + Mth.m_14031_(ageInTicks * 0.9f + 27.72f) * w;
        float pt6_01 = Mth.m_14036_((sheets - 37f) / LAG, 0.0F, 1.0F);
        float i6_01 = 1.0F - pt6_01;
        t6_01.f_104207_ = pt6_01 > 0.0F;
        t6_01.f_104202_ = -1.49f + -FLY * i6_01;
        t6_01.f_104201_ = -38.156f + (1 + 5) * i6_01;
        t6_01.f_104203_ = (0.12444f) + (-1.2f * i6_01) + Mth.m_14031_(ageInTicks * 0.9f + 28.49f) * w;
        float pt6_02 = Mth.m_14036_((sheets - 38f) / LAG, 0.0F, 1.0F);
        float i6_02 = 1.0F - pt6_02;
        t6_02.f_104207_ = pt6_02 > 0.0F;
        t6_02.f_104202_ = -1.62f + -FLY * i6_02;
        t6_02.f_104201_ = -37.912f + (1 + 5) * i6_02;
        t6_02.f_104203_ = (0.14539f) + (-1.2f * i6_02) + Mth.m_14031_(ageInTicks * 0.9f + 29.26f) * w;
        float pt6_10 = Mth.m_14036_((sheets - 39f) / LAG, 0.0F, 1.0F);
        float i6_10 = 1.0F - pt6_10;
        t6_10.f_104207_ = pt6_10 > 0.0F;
        t6_10.f_104202_ = 1.36f + FLY * i6_10;
        t6_10.f_104201_ = -37.425f + (1 + 5) * i6_10;
        t6_10.f_104203_ = (-0.08203f) + (1.2f * i6_10) + Mth.m_14031_(ageInTicks * 0.9f + 30.03f) * w;
        float pt6_11 = Mth.m_14036_((sheets - 40f) / LAG, 0.0F, 1.0F);
        float i6_11 = 1.0F - pt6_11;
        t6_11.f_104207_ = pt6_11 > 0.0F;
        t6_11.f_104202_ = 1.49f + FLY * i6_11;
        t6_11.f_104201_ = -38.068f + (1 + 5) * i6_11;
        t6_11.f_104203_ = (-0.12933f) + (1.2f * i6_11) + Mth.m_14031_(ageInTicks * 0.9f + 30.80f) * w;
        float pt6_12 = Mth.m_14036_((sheets - 41f) / LAG, 0.0F, 1.0F);
        float i6_12 = 1.0F - pt6_12;
        t6_12.f_104207_ = pt6_12 > 0.0F;
        t6_12.f_104202_ = 1.62f + FLY * i6_12;
        t6_12.f_104201_ = -38.169f + (1 + 5) * i6_12;
        t6_12.f_104203_ = (-0.12619f) + (1.2f * i6_12) + Mth.m_14031_(ageInTicks * 0.9f + 31.57f) * w;
        // The top tier starts at index 42 and shows once rise passes 42 / 53 ≈ 0.792.
        float pt7_00 = Mth.m_14036_((sheets - 42f) / LAG, 0.0F, 1.0F);
        float i7_00 = 1.0F - pt7_00;
        t7_00.f_104207_ = pt7_00 > 0.0F;
        t7_00.f_104202_ = -1.42f + -FLY * i7_00;
        t7_00.f_104201_ = -43.386f + (1 + 5) * i7_00;
        t7_00.f_104203_ = (0.14416f) + (-1.2f * i7_00) + Mth.m_14031_(ageInTicks * 0.9f + 32.34f) * w;
        float pt7_01 = Mth.m_14036_((sheets - 43f) / LAG, 0.0F, 1.0F);
        float i7_01 = 1.0F - pt7_01;
        t7_01.f_104207_ = pt7_01 > 0.0F;
        t7_01.f_104202_ = -1.55f + -FLY * i7_01;
        t7_01.f_104201_ = -43.326f + (1 + 5) * i7_01;
        t7_01.f_104203_ = (0.11083f) + (-1.2f * i7_01) + Mth.m_14031_(ageInTicks * 0.9f + 33.11f) * w;
        float pt7_02 = Mth.m_14036_((sheets - 44f) / LAG, 0.0F, 1.0F);
        float i7_02 = 1.0F - pt7_02;
        t7_02.f_104207_ = pt7_02 > 0.0F;
        t7_02.f_104202_ = -1.68f + -FLY * i7_02;
        t7_02.f_104201_ = -43.405f + (1 + 5) * i7_02;
        t7_02.f_104203_ = (0.1021f) + (-1.2f * i7_02) + Mth.m_14031_(ageInTicks * 0.9f + 33.88f) * w;
        float pt7_10 = Mth.m_14036_((sheets - 45f) / LAG, 0.0F, 1.0F);
        float i7_10 = 1.0F - pt7_10;
        t7_10.f_104207_ = pt7_10 > 0.0F;
        t7_10.f_104202_ = 1.42f + FLY * i7_10;
        t7_10.f_104201_ = -43.439f + (1 + 5) * i7_10;
        t7_10.f_104203_ = (-0.14382f) + (1.2f * i7_10) + Mth.m_14031_(ageInTicks * 0.9f + 34.65f) * w;
        float pt7_11 = Mth.m_14036_((sheets - 46f) / LAG, 0.0F, 1.0F);
        float i7_11 = 1.0F - pt7_11;
        t7_11.f_104207_ = pt7_11 > 0.0F;
        t7_11.f_104202_ = 1.55f + FLY * i7_11;
        t7_11.f_104201_ = -43.075f + (1 + 5) * i7_11;
        t7_11.f_104203_ = (-0.14539f) + (1.2f * i7_11) + Mth.m_14031_(ageInTicks * 0.9f + 35.42f) * w;
        // The last sheet appears once rise passes 47 / 53 ≈ 0.887. It is fully settled only when
        // the sweep reaches 52, that is when rise is at least 52 / 53 ≈ 0.981, after which the
        // whole wall rests at its layer poses.
        float pt7_12 = Mth.m_14036_((sheets - 47f) / LAG, 0.0F, 1.0F);
        float i7_12 = 1.0F - pt7_12;
        t7_12.f_104207_ = pt7_12 > 0.0F;
        t7_12.f_104202_ = 1.68f + FLY * i7_12;
        t7_12.f_104201_ = -43.038f + (1 + 5) * i7_12;
        // The written values stay on the parts until the next call, so the rise and flutter set
        // just before a call decide the pose that m_7695_ draws.
        t7_12.f_104203_ = (-0.15324f) + (1.2f * i7_12) + Mth.m_14031_(ageInTicks * 0.9f + 36.19f) * w;
    }

    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pVertexConsumer,
                    int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
        // Drawing the wall part draws every sheet under it, including the pose changes from
        // m_6973_. Sheets flagged hidden there are left out. The colour and light arguments are
        // passed through unchanged.
        wall.m_104306_(pPoseStack, pVertexConsumer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
    }
}
