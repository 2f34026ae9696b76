/*
 * Defines the geometry of a square net drawn as four quarter panels around the origin, and lets
 * callers fold those panels and show or hide their barbs before drawing. createBodyLayer builds
 * the part tree: under "net", each corner part is turned about Z and holds a mesh child turned
 * back by the same amount. That mesh carries knot and weight boxes, strand parts linking anchor
 * points, and a barb group. The constructor fetches the corner parts and barb groups by the names
 * used there and hides the barbs. After that, setSpread writes one fold angle into all four
 * corners and setBarbs writes one flag into all four barb groups, and both hold until set again.
 * Drawing starts at "net", so every part below it is drawn by one call.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * Model of the thrown net.
 *
 * <p>The net is made of four corner panels that fold about their X axis. Each panel holds a mesh of
 * knots, a set of strands and a group of barbs; the barbs start hidden and are toggled with
 * {@link #setBarbs(boolean)}.
 */
public class AmiNetModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key for this model's layer: namespace "inomissing", path "ami_net", layer name "main". The
     * part tree handed to the constructor has to contain the names createBodyLayer gives its
     * parts, because the constructor fetches parts by those names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "ami_net"), "main"
    );

    /** 80° */
    public static final float FOLD_ANGLE = (float) Math.toRadians(80);

    /**
     * Top of the drawn tree; the render method draws only this part, so every corner, mesh, strand
     * and barb is reached through it.
     */
    private final ModelPart net;
    /**
     * Each corner keeps two handles: the corner part, whose X rotation setSpread writes, and the
     * barb group two levels down (corner, its mesh, then the barbs), whose visibility setBarbs
     * writes. The mesh parts between them are not kept, since nothing after construction touches
     * them.
     */
    private final ModelPart cornerNw, barbsNw;
    private final ModelPart cornerNe, barbsNe;
    private final ModelPart cornerSw, barbsSw;
    /**
     * setSpread and setBarbs always write all four pairs together, so this class offers no way to
     * fold or arm one panel on its own.
     */
    private final ModelPart cornerSe, barbsSe;

    /**
     * Expects root to be the tree built from createBodyLayer, or any tree with the same part
     * names: every lookup below repeats a name given there, so renaming a part in createBodyLayer
     * means changing the matching string here as well.
     */
    public AmiNetModel(ModelPart root) {
        // "net" is the only part created directly under the mesh root, so this is the head of the
        // whole model.
        this.net = root.m_171324_("net");
        // Corners are direct children of net; their X rotation is the value setSpread later
        // overwrites.
        this.cornerNw = net.m_171324_("corner_nw");
        // The barb group sits inside corner_nw_mesh rather than directly under the corner, so the
        // lookup goes through the mesh. Living there, the barbs share the mesh's coordinates with
        // the knots they sit on and fold together with them.
        this.barbsNw = cornerNw.m_171324_("corner_nw_mesh").m_171324_("barbs_nw");
        // Barbs start hidden, so a model fresh from this constructor draws only knots, strands and
        // weights until setBarbs(true) is called.
        this.barbsNw.f_104207_ = false;
        this.cornerNe = net.m_171324_("corner_ne");
        // Same three-level path as the NW corner with the _ne suffix at each level; the suffix has
        // to match createBodyLayer at all three.
        this.barbsNe = cornerNe.m_171324_("corner_ne_mesh").m_171324_("barbs_ne");
        this.barbsNe.f_104207_ = false;
        this.cornerSw = net.m_171324_("corner_sw");
        this.barbsSw = cornerSw.m_171324_("corner_sw_mesh").m_171324_("barbs_sw");
        this.barbsSw.f_104207_ = false;
        this.cornerSe = net.m_171324_("corner_se");
        this.barbsSe = cornerSe.m_171324_("corner_se_mesh").m_171324_("barbs_se");
        // After this line all four barb groups are hidden, the same state setBarbs(false) leaves.
        this.barbsSe.f_104207_ = false;
    }

    // =====================================================================
    // CREATE BODY LAYER
    // =====================================================================
    public static LayerDefinition createBodyLayer() {
        // A new mesh is built on each call, so every caller gets its own definition and nothing is
        // kept between calls.
        MeshDefinition mesh = new MeshDefinition();
        // The mesh root gets a single child, "net"; every offset and angle below is relative to
        // the parent part it is added to.
        PartDefinition root = mesh.m_171576_();

        // ----------------------------------------------------------
        // ROOT
        // ----------------------------------------------------------
        PartDefinition netRoot = root.m_171599_("net", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // ----------------------------------------------------------
        // CORNER NW  top-left  -45°
        // ----------------------------------------------------------
        PartDefinition cornerNw = netRoot.m_171599_("corner_nw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, -0.7854f)
        );


        // The corner's -0.7854 turn (-45°) and this mesh's +0.7854 turn cancel while the corner's
        // X rotation is zero, so the coordinates below are in the net's own frame and this panel
        // fills x ≤ 0, y ≤ 0. Once setSpread sets an X rotation, it acts between the two Z turns.
        // Example: the mesh turn maps the weight centre (-16, -16) to (0, -22.6), along the
        // corner's -Y axis, so at the full 80° fold, ignoring its Z offset, it swings about 22.3
        // units out of the plane while its in-plane reach falls to about 3.9.
        PartDefinition cornerNwMesh = cornerNw.m_171599_("corner_nw_mesh", CubeListBuilder.m_171558_()
                .m_171514_(0, 8)
                .m_171481_(-12.2522f, -11.8355f, 1.1893f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-12.577f, -7.5981f, 0.7724f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-11.6474f, -3.9475f, 0.415f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-12.4f, -0.4f, 0.4437f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-9.1302f, -13.0832f, 0.9891f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-7.5197f, -7.5645f, 0.1978f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-7.719f, -4.8928f, 0.0321f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-8.4f, -0.4f, -0.025f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-5.3274f, -12.9286f, 0.662f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-4.6307f, -9.24f, 0.1628f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-4.6867f, -4.9197f, -0.1726f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-4.4f, -0.4f, -0.3063f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, -0.4f, -0.4f, 0.8f, 0.8f, 0.8f)
                .m_171514_(16, 8)
                .m_171481_(-17.3f, -17.3f, 2.0f, 2.6f, 2.6f, 2.0f)
                .m_171481_(-16.8f, -16.8f, 1.4f, 1.6f, 1.6f, 3.2f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));


        // ----------------------------------------------------------
        // NW strands
        // ----------------------------------------------------------
        cornerNwMesh.m_171599_("nw_s0",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(-16f, -16f, 3f, 1.5708f, 1.7334f, 0f));
        // Strands are boxes 0.9 or 0.45 across that start at the pivot and run along local +Y for
        // their length; the rotations aim them at the next anchor. Here the pivot is the weight
        // centre (-16, -16, 3) and the target (-16, -12, 2.3438): a gap of 4 in y and 0.6562 in z
        // gives length √(16 + 0.4306) = 4.0535 and tilt atan(0.6562 / 4) = 0.1626. The Y turn of π
        // (3.1416) flips the tilt so the strand drops toward -Z instead of rising.
        cornerNwMesh.m_171599_("nw_s1",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(-16f, -16f, 3f, 0.1626f, 3.1416f, 0f));
        // From the outer-edge grid point (-16, -12, 2.3438) to the knot centred on (-11.8522,
        // -11.4355, 1.5893). An X turn near π/2 lays a strand almost flat and a Y turn near π/2
        // swings it toward +X; 1.4377 stops 0.133 short of flat, which gives the 0.565 rise in y,
        // while Y by 1.7507 gives 4.147 in x and a 0.755 drop in z.
        cornerNwMesh.m_171599_("nw_s2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.2535f, 0.45f),
                PartPose.m_171423_(-16f, -12f, 2.3438f, 1.4377f, 1.7507f, 0f));
        // Continues nw_s1 down the x = -16 edge, from (-16, -12, 2.3438) to (-16, -8, 1.875): a
        // drop of 0.4688 gives tilt atan(0.4688 / 4) = 0.1167 and length 4.0274.
        cornerNwMesh.m_171599_("nw_s3",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(-16f, -12f, 2.3438f, 0.1167f, 3.1416f, 0f));
        cornerNwMesh.m_171599_("nw_s4",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.9689f, 0.45f),
                PartPose.m_171423_(-16f, -8f, 1.875f, 1.3673f, 1.7525f, 0f));
        cornerNwMesh.m_171599_("nw_s5",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(-16f, -8f, 1.875f, 0.0702f, 3.1416f, 0f));
        cornerNwMesh.m_171599_("nw_s6",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.8372f, 0.45f),
                PartPose.m_171423_(-16f, -4f, 1.5938f, 1.4771f, 1.7332f, 0f));
        cornerNwMesh.m_171599_("nw_s7",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(-16f, -4f, 1.5938f, 0.0234f, 3.1416f, 0f));
        // Lies on y = 0, the seam with the SW quarter. The strands there (this one, nw_s17,
        // nw_s26, nw_s35) are the thin 0.45 kind with the (0, 0) pair, while those on the outer
        // edges x = -16 and y = -16 are 0.9 wide with the (0, 16) pair.
        cornerNwMesh.m_171599_("nw_s8",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0535f, 0.45f),
                PartPose.m_171423_(-16f, 0f, 1.5f, 1.5708f, 1.7334f, 0f));
        // Horizontal strand on the y = -16 edge: π/2 lays it flat and 1.6875 = π/2 + 0.1167 points
        // it along +X while dropping it 0.4688, from (-12, -16, 2.3438) to (-8, -16, 1.875).
        cornerNwMesh.m_171599_("nw_s9",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(-12f, -16f, 2.3438f, 1.5708f, 1.6875f, 0f));
        cornerNwMesh.m_171599_("nw_s10",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.6288f, 0.45f),
                PartPose.m_171423_(-12f, -16f, 2.3438f, 0.1669f, 2.9481f, 0f));
        // Traced with X applied first, then Y: X by 1.9503 turns the 3.368 length into (0, -1.249,
        // 3.128), and Y by 1.6348 turns that into about (3.122, -1.249, -0.200). Added to the
        // pivot, this lands on (-8.730, -12.684, 1.389), the centre of the knot box starting at
        // (-9.1302, -13.0832, 0.9891). Moving a knot therefore means recomputing every strand that
        // starts or ends on it.
        cornerNwMesh.m_171599_("nw_s11",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.368f, 0.45f),
                PartPose.m_171423_(-11.8522f, -11.4355f, 1.5893f, 1.9503f, 1.6348f, 0f));
        // Partner of nw_s11 from the same knot, heading roughly +Y: X by 0.1241 then Y by -2.4798
        // gives an offset of about (-0.325, 4.237, -0.417), landing on the knot centred at
        // (-12.177, -7.1981, 1.1724).
        cornerNwMesh.m_171599_("nw_s12",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.2703f, 0.45f),
                PartPose.m_171423_(-11.8522f, -11.4355f, 1.5893f, 0.1241f, -2.4798f, 0f));
        cornerNwMesh.m_171599_("nw_s13",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.0899f, 0.45f),
                PartPose.m_171423_(-12.177f, -7.1981f, 1.1724f, 1.5642f, 1.6839f, 0f));
        cornerNwMesh.m_171599_("nw_s14",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.784f, 0.45f),
                PartPose.m_171423_(-12.177f, -7.1981f, 1.1724f, 0.2663f, 1.9379f, 0f));
        cornerNwMesh.m_171599_("nw_s15",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0585f, 0.45f),
                PartPose.m_171423_(-11.2474f, -3.5475f, 0.815f, 1.8059f, 1.6679f, 0f));
        cornerNwMesh.m_171599_("nw_s16",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.6266f, 0.45f),
                PartPose.m_171423_(-11.2474f, -3.5475f, 0.815f, 0.2092f, -1.5326f, 0f));
        cornerNwMesh.m_171599_("nw_s17",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0274f, 0.45f),
                PartPose.m_171423_(-12f, 0f, 0.8438f, 1.5708f, 1.6875f, 0f));
        // The thick top-edge strands nw_s0, nw_s9, nw_s18 and nw_s27 chain from the weight toward
        // x = 0. Each Y angle is π/2 plus that step's tilt: 0.1626, 0.1167, 0.0702, then 0.0234,
        // as the z drops shrink from 0.6562 to 0.0938.
        cornerNwMesh.m_171599_("nw_s18",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(-8f, -16f, 1.875f, 1.5708f, 1.641f, 0f));
        cornerNwMesh.m_171599_("nw_s19",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.4308f, 0.45f),
                PartPose.m_171423_(-8f, -16f, 1.875f, 0.2585f, -2.1579f, 0f));
        cornerNwMesh.m_171599_("nw_s20",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.8201f, 0.45f),
                PartPose.m_171423_(-8.7302f, -12.6832f, 1.3891f, 1.5303f, 1.6566f, 0f));
        cornerNwMesh.m_171599_("nw_s21",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.8031f, 0.45f),
                PartPose.m_171423_(-8.7302f, -12.6832f, 1.3891f, 0.3144f, 2.0275f, 0f));
        cornerNwMesh.m_171599_("nw_s22",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3399f, 0.45f),
                PartPose.m_171423_(-7.1197f, -7.1645f, 0.5978f, 2.0963f, 1.5829f, 0f));
        cornerNwMesh.m_171599_("nw_s23",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 2.6842f, 0.45f),
                PartPose.m_171423_(-7.1197f, -7.1645f, 0.5978f, 0.0967f, -2.264f, 0f));
        cornerNwMesh.m_171599_("nw_s24",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.0393f, 0.45f),
                PartPose.m_171423_(-7.319f, -4.4928f, 0.4321f, 1.5796f, 1.6382f, 0f));
        cornerNwMesh.m_171599_("nw_s25",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5445f, 0.45f),
                PartPose.m_171423_(-7.319f, -4.4928f, 0.4321f, 0.1509f, -1.6545f, 0f));
        cornerNwMesh.m_171599_("nw_s26",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0099f, 0.45f),
                PartPose.m_171423_(-8f, 0f, 0.375f, 1.5708f, 1.641f, 0f));
        cornerNwMesh.m_171599_("nw_s27",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(-4f, -16f, 1.5938f, 1.5708f, 1.5942f, 0f));
        cornerNwMesh.m_171599_("nw_s28",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.6322f, 0.45f),
                PartPose.m_171423_(-4f, -16f, 1.5938f, 0.2987f, -2.0914f, 0f));
        cornerNwMesh.m_171599_("nw_s29",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.9604f, 0.45f),
                PartPose.m_171423_(-4.9274f, -12.5286f, 1.062f, 1.464f, 1.6151f, 0f));
        cornerNwMesh.m_171599_("nw_s30",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.7869f, 0.45f),
                PartPose.m_171423_(-4.9274f, -12.5286f, 1.062f, 0.2283f, 2.1926f, 0f));
        cornerNwMesh.m_171599_("nw_s31",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.3174f, 0.45f),
                PartPose.m_171423_(-4.2307f, -8.84f, 0.5628f, 1.375f, 1.6151f, 0f));
        cornerNwMesh.m_171599_("nw_s32",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.3337f, 0.45f),
                PartPose.m_171423_(-4.2307f, -8.84f, 0.5628f, 0.0785f, -2.9762f, 0f));
        cornerNwMesh.m_171599_("nw_s33",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.3202f, 0.45f),
                PartPose.m_171423_(-4.2867f, -4.5197f, 0.2274f, 1.4502f, 1.602f, 0f));
        cornerNwMesh.m_171599_("nw_s34",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5307f, 0.45f),
                PartPose.m_171423_(-4.2867f, -4.5197f, 0.2274f, 0.0699f, 2.0069f, 0f));
        // Runs from (-4, 0, 0.0938) down to the origin: 1.5942 = π/2 + 0.0234 drops it 0.0936 over
        // 4.0011. The origin is also the centre of the knot box starting at (-0.4, -0.4, -0.4) and
        // the pivot of nw_b6, and no other quarter places a knot there.
        cornerNwMesh.m_171599_("nw_s35",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0011f, 0.45f),
                PartPose.m_171423_(-4f, 0f, 0.0938f, 1.5708f, 1.5942f, 0f));

        // ----------------------------------------------------------
        // NW barbs
        // ----------------------------------------------------------
        PartDefinition barbsNw = cornerNwMesh.m_171599_("barbs_nw", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Each barb is three crossed bars centred on its pivot: each box starts at minus half its
        // size (-1.4 for 2.8, -0.25 for 0.5, -1.0 for 2.0), so the pivot alone decides where it
        // sits. This pivot is the knot centre that nw_s11 and nw_s12 start from, and the 0.7854 Z
        // turn sets the two flat bars at 45°, crossing over the knot.
        barbsNw.m_171599_("nw_b0",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-11.8522f, -11.4355f, 1.5893f, 0f, 0f, 0.7854f));
        barbsNw.m_171599_("nw_b1",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-11.2474f, -3.5475f, 0.815f, 0f, 0f, 0.7854f));
        barbsNw.m_171599_("nw_b2",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-7.1197f, -7.1645f, 0.5978f, 0f, 0f, 0.7854f));
        barbsNw.m_171599_("nw_b3",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-8f, 0f, 0.375f, 0f, 0f, 0.7854f));
        barbsNw.m_171599_("nw_b4",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-4.9274f, -12.5286f, 1.062f, 0f, 0f, 0.7854f));
        barbsNw.m_171599_("nw_b5",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-4.2867f, -4.5197f, 0.2274f, 0f, 0f, 0.7854f));
        // Pivot at the origin, on the centre knot; every other barb in the four groups sits away
        // from it, on a knot centre or a seam point.
        barbsNw.m_171599_("nw_b6",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.7854f));

        // ----------------------------------------------------------
        // CORNER NE  top-right  +45°
        // ----------------------------------------------------------
        PartDefinition cornerNe = netRoot.m_171599_("corner_ne", CubeListBuilder.m_171558_(), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        // Turned back by -0.7854 against the corner's +0.7854, so these knots are in net
        // coordinates with x ≥ 0, y ≤ 0. Knot boxes are 0.8 across and start 0.4 below their
        // centre, so (4.6976, -11.8557, 0.5212) is centred on (5.0976, -11.4557, 0.9212), the
        // pivot of ne_s10, ne_s11 and ne_b1. The two weight boxes share one centre: 14.7 + 1.3 =
        // 15.2 + 0.8 = 16 in x and 2.0 + 1.0 = 1.4 + 1.6 = 3 in z, giving (16, -16, 3).
        PartDefinition cornerNeMesh = cornerNe.m_171599_("corner_ne_mesh", CubeListBuilder.m_171558_()
                .m_171514_(0, 8)
                .m_171481_(-0.4f, -12.4f, 0.4437f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, -8.4f, -0.025f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, -4.4f, -0.3063f, 0.8f, 0.8f, 0.8f)
                .m_171481_(4.6976f, -11.8557f, 0.5212f, 0.8f, 0.8f, 0.8f)
                .m_171481_(3.5664f, -8.279f, 0.0559f, 0.8f, 0.8f, 0.8f)
                .m_171481_(3.6f, -3.6384f, -0.2448f, 0.8f, 0.8f, 0.8f)
                .m_171481_(8.393f, -13.1392f, 1.0039f, 0.8f, 0.8f, 0.8f)
                .m_171481_(7.1184f, -8.0394f, 0.2732f, 0.8f, 0.8f, 0.8f)
                .m_171481_(7.4208f, -4.6957f, 0.0665f, 0.8f, 0.8f, 0.8f)
                .m_171481_(12.4646f, -13.2422f, 1.5361f, 0.8f, 0.8f, 0.8f)
                .m_171481_(10.8854f, -9.1347f, 0.7933f, 0.8f, 0.8f, 0.8f)
                .m_171481_(10.9011f, -5.4864f, 0.4999f, 0.8f, 0.8f, 0.8f)
                .m_171514_(16, 8)
                .m_171481_(14.7f, -17.3f, 2.0f, 2.6f, 2.6f, 2.0f)
                .m_171481_(15.2f, -16.8f, 1.4f, 1.6f, 1.6f, 3.2f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, -0.7854f)
        );

        // Top-edge strand from (0, -16, 1.5) to (4, -16, 1.5938). Here 1.5474 = π/2 - 0.0234 makes
        // it rise 0.0936, mirroring NW, whose edge strands add the tilt to π/2 because z falls
        // toward the centre.
        cornerNeMesh.m_171599_("ne_s0",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(0f, -16f, 1.5f, 1.5708f, 1.5474f, 0f));
        // Runs down the x = 0 seam with NW, the first of the thin strands at (0, -16), (0, -12),
        // (0, -8) and (0, -4). As in NW, a Y turn of π makes the tilt drop z: 0.6562 here, down to
        // 0.8438.
        cornerNeMesh.m_171599_("ne_s1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0535f, 0.45f),
                PartPose.m_171423_(0f, -16f, 1.5f, 0.1626f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.1272f, 0.45f),
                PartPose.m_171423_(0f, -12f, 0.8438f, 1.4644f, 1.5556f, 0f));
        cornerNeMesh.m_171599_("ne_s3",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0274f, 0.45f),
                PartPose.m_171423_(0f, -12f, 0.8438f, 0.1167f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s4",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.9691f, 0.45f),
                PartPose.m_171423_(0f, -8f, 0.375f, 1.5403f, 1.5504f, 0f));
        cornerNeMesh.m_171599_("ne_s5",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0099f, 0.45f),
                PartPose.m_171423_(0f, -8f, 0.375f, 0.0702f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s6",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0723f, 0.45f),
                PartPose.m_171423_(0f, -4f, 0.0938f, 1.3827f, 1.5554f, 0f));
        cornerNeMesh.m_171599_("ne_s7",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0011f, 0.45f),
                PartPose.m_171423_(0f, -4f, 0.0938f, 0.0234f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s8",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(4f, -16f, 1.5938f, 1.5708f, 1.5006f, 0f));
        // From the top-edge point (4, -16, 1.5938) to the knot centred on (5.0976, -11.4557,
        // 0.9212): X by 0.276 then Y by 2.1205 turns the 4.7231 length into about (1.098, 4.545,
        // -0.672).
        cornerNeMesh.m_171599_("ne_s9",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7231f, 0.45f),
                PartPose.m_171423_(4f, -16f, 1.5938f, 0.276f, 2.1205f, 0f));
        cornerNeMesh.m_171599_("ne_s10",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.9416f, 0.45f),
                PartPose.m_171423_(5.0976f, -11.4557f, 0.9212f, 1.9025f, 1.4409f, 0f));
        cornerNeMesh.m_171599_("ne_s11",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.78f, 0.45f),
                PartPose.m_171423_(5.0976f, -11.4557f, 0.9212f, 0.3295f, -1.961f, 0f));
        // Links two inner knots, (3.9664, -7.879, 0.4559) to (7.5184, -7.6394, 0.6732): X by
        // 1.5035 and Y by 1.5097 give about (3.552, 0.240, 0.217) over the 3.5667 length.
        cornerNeMesh.m_171599_("ne_s12",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.5667f, 0.45f),
                PartPose.m_171423_(3.9664f, -7.879f, 0.4559f, 1.5035f, 1.5097f, 0f));
        cornerNeMesh.m_171599_("ne_s13",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.6505f, 0.45f),
                PartPose.m_171423_(3.9664f, -7.879f, 0.4559f, 0.0651f, 3.0303f, 0f));
        cornerNeMesh.m_171599_("ne_s14",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.9766f, 0.45f),
                PartPose.m_171423_(4f, -3.2384f, 0.1552f, 1.8399f, 1.4895f, 0f));
        cornerNeMesh.m_171599_("ne_s15",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.239f, 0.45f),
                PartPose.m_171423_(4f, -3.2384f, 0.1552f, 0.019f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s16",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(8f, -16f, 1.875f, 1.5708f, 1.4541f, 0f));
        cornerNeMesh.m_171599_("ne_s17",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3887f, 0.45f),
                PartPose.m_171423_(8f, -16f, 1.875f, 0.2757f, 2.1068f, 0f));
        cornerNeMesh.m_171599_("ne_s18",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.1076f, 0.45f),
                PartPose.m_171423_(8.793f, -12.7392f, 1.4039f, 1.5959f, 1.4408f, 0f));
        cornerNeMesh.m_171599_("ne_s19",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.3072f, 0.45f),
                PartPose.m_171423_(8.793f, -12.7392f, 1.4039f, 0.2805f, -2.0914f, 0f));
        cornerNeMesh.m_171599_("ne_s20",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.9574f, 0.45f),
                PartPose.m_171423_(7.5184f, -7.6394f, 0.6732f, 1.8512f, 1.4336f, 0f));
        cornerNeMesh.m_171599_("ne_s21",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3637f, 0.45f),
                PartPose.m_171423_(7.5184f, -7.6394f, 0.6732f, 0.1091f, 2.1703f, 0f));
        cornerNeMesh.m_171599_("ne_s22",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.5952f, 0.45f),
                PartPose.m_171423_(7.8208f, -4.2957f, 0.4665f, 1.7925f, 1.4469f, 0f));
        cornerNeMesh.m_171599_("ne_s23",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.3004f, 0.45f),
                PartPose.m_171423_(7.8208f, -4.2957f, 0.4665f, 0.0468f, 2.0429f, 0f));
        // Last top-edge strand, ending on the NE weight at (16, -16, 3): 1.4082 = π/2 - 0.1626
        // gives the steepest rise, 0.6562 over 4.0535.
        cornerNeMesh.m_171599_("ne_s24",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(12f, -16f, 2.3438f, 1.5708f, 1.4082f, 0f));
        cornerNeMesh.m_171599_("ne_s25",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.2993f, 0.45f),
                PartPose.m_171423_(12f, -16f, 2.3438f, 0.294f, 2.0114f, 0f));
        cornerNeMesh.m_171599_("ne_s26",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.272f, 0.45f),
                PartPose.m_171423_(12.8646f, -12.8422f, 1.9361f, 1.3105f, 1.4415f, 0f));
        cornerNeMesh.m_171599_("ne_s27",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.4629f, 0.45f),
                PartPose.m_171423_(12.8646f, -12.8422f, 1.9361f, 0.4018f, -2.0104f, 0f));
        cornerNeMesh.m_171599_("ne_s28",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.8199f, 0.45f),
                PartPose.m_171423_(11.2854f, -8.7347f, 1.1933f, 1.4178f, 1.4272f, 0f));
        cornerNeMesh.m_171599_("ne_s29",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.6601f, 0.45f),
                PartPose.m_171423_(11.2854f, -8.7347f, 1.1933f, 0.0804f, 3.0882f, 0f));
        cornerNeMesh.m_171599_("ne_s30",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.8725f, 0.45f),
                PartPose.m_171423_(11.3011f, -5.0864f, 0.8999f, 1.3459f, 1.4242f, 0f));
        cornerNeMesh.m_171599_("ne_s31",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.1345f, 0.45f),
                PartPose.m_171423_(11.3011f, -5.0864f, 0.8999f, 0.137f, 1.651f, 0f));
        // The thick strands on the x = 16 edge begin at the weight centre (16, -16, 3) and step
        // toward y = 0, each with a Y turn of π because z falls as y rises. ne_s35 ends at (16, 0,
        // 1.5), where se_s32 starts, so the outer rim runs on into the SE quarter.
        cornerNeMesh.m_171599_("ne_s32",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(16f, -16f, 3f, 0.1626f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s33",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(16f, -12f, 2.3438f, 0.1167f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s34",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(16f, -8f, 1.875f, 0.0702f, 3.1416f, 0f));
        cornerNeMesh.m_171599_("ne_s35",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(16f, -4f, 1.5938f, 0.0234f, 3.1416f, 0f));

        // ----------------------------------------------------------
        // NE barbs
        // ----------------------------------------------------------
        PartDefinition barbsNe = cornerNeMesh.m_171599_("barbs_ne", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // ne_b0 sits on the seam point (0, -8, 0.375), and the other NE barbs sit on knot centres,
        // for example ne_b2 on (4, -3.2384, 0.1552), from the box starting at (3.6, -3.6384,
        // -0.2448).
        barbsNe.m_171599_("ne_b0",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(0f, -8f, 0.375f, 0f, 0f, 0.7854f));
        barbsNe.m_171599_("ne_b1",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(5.0976f, -11.4557f, 0.9212f, 0f, 0f, 0.7854f));
        barbsNe.m_171599_("ne_b2",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(4f, -3.2384f, 0.1552f, 0f, 0f, 0.7854f));
        barbsNe.m_171599_("ne_b3",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(7.5184f, -7.6394f, 0.6732f, 0f, 0f, 0.7854f));
        barbsNe.m_171599_("ne_b4",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(12.8646f, -12.8422f, 1.9361f, 0f, 0f, 0.7854f));
        barbsNe.m_171599_("ne_b5",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(11.3011f, -5.0864f, 0.8999f, 0f, 0f, 0.7854f));

        // ----------------------------------------------------------
        // CORNER SW  bottom-left  +225°
        // ----------------------------------------------------------
        PartDefinition cornerSw = netRoot.m_171599_("corner_sw",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 3.927f)
        );
        // Turned back by -3.927 against the corner's 3.927 (225°), leaving knots in net
        // coordinates with x ≤ 0, y ≥ 0, and the weight centred on (-16, 16, 3). The pivots and
        // knot centres traced here lie on the bowl z = 3(x² + y²)/512: (-16, 16) gives 3, (-12, 0)
        // gives 0.8438, and (-11.3594, 3.6058) gives 142.04 × 3/512 ≈ 0.8322. A knot moved in x or
        // y needs its z recomputed this way to stay on its neighbours' surface.
        PartDefinition cornerSwMesh = cornerSw.m_171599_("corner_sw_mesh", CubeListBuilder.m_171558_()
                .m_171514_(0, 8)
                .m_171481_(-11.7594f, 3.2058f, 0.4322f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-12.0304f, 7.4634f, 0.7549f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-13.4842f, 11.0086f, 1.3657f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-9.3184f, 3.1363f, 0.1393f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-7.9766f, 7.6582f, 0.3168f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-8.3194f, 12.4624f, 0.9369f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-4.4403f, 3.049f, -0.2347f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-3.3853f, 7.6963f, 0.0363f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-3.6384f, 11.9069f, 0.5489f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, 3.6f, -0.3063f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, 7.6f, -0.025f, 0.8f, 0.8f, 0.8f)
                .m_171481_(-0.4f, 11.6f, 0.4437f, 0.8f, 0.8f, 0.8f)
                .m_171514_(16, 8)
                .m_171481_(-17.3f, 14.7f, 2.0f, 2.6f, 2.6f, 2.0f)
                .m_171481_(-16.8f, 15.2f, 1.4f, 1.6f, 1.6f, 3.2f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, -3.927f));


        cornerSwMesh.m_171599_("sw_s0",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(-16f, 0f, 1.5f, 0.0234f, 0f, 0f));
        // From the edge point (-16, 4, 1.5938) to the knot centred on (-11.3594, 3.6058, 0.8322).
        // X by 1.6544, just past π/2, tips the strand slightly toward -Y, and Y by 1.7334 swings
        // it to +X, giving about (4.641, -0.395, -0.761) over its 4.7192 length.
        cornerSwMesh.m_171599_("sw_s1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7192f, 0.45f),
                PartPose.m_171423_(-16f, 4f, 1.5938f, 1.6544f, 1.7334f, 0f));
        // Edge strands in this quarter use a Y turn of 0 rather than π: z rises from (-16, 4,
        // 1.5938) to (-16, 8, 1.875) as y grows, so the plain tilt of 0.0702 already points the
        // right way.
        cornerSwMesh.m_171599_("sw_s2",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(-16f, 4f, 1.5938f, 0.0702f, 0f, 0f));
        cornerSwMesh.m_171599_("sw_s3",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.4306f, 0.45f),
                PartPose.m_171423_(-16f, 8f, 1.875f, 1.6016f, 1.7341f, 0f));
        cornerSwMesh.m_171599_("sw_s4",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(-16f, 8f, 1.875f, 0.1167f, 0f, 0f));
        cornerSwMesh.m_171599_("sw_s5",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.0308f, 0.45f),
                PartPose.m_171423_(-16f, 12f, 2.3438f, 1.7672f, 1.7665f, 0f));
        cornerSwMesh.m_171599_("sw_s6",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(-16f, 12f, 2.3438f, 0.1626f, 0f, 0f));
        // Starts at the weight centre (-16, 16, 3) and runs along the y = 16 edge to (-12, 16,
        // 2.3438), with the same 4.0535 length and angles as nw_s0 at the opposite weight.
        cornerSwMesh.m_171599_("sw_s7",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(-16f, 16f, 3f, 1.5708f, 1.7334f, 0f));
        // A small X turn with a Y turn near π/2 points mostly along +Y, with the tilt swung toward
        // +X: X by 0.1759 gives (0, 3.606, 0.640), and Y by 1.5888 turns that into about (0.640,
        // 3.606, -0.012). This reaches the knot at (-11.3594, 3.6058, 0.8322) from the seam point
        // (-12, 0, 0.8438).
        cornerSwMesh.m_171599_("sw_s8",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.6622f, 0.45f),
                PartPose.m_171423_(-12f, 0f, 0.8438f, 0.1759f, 1.5888f, 0f));
        cornerSwMesh.m_171599_("sw_s9",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 2.4595f, 0.45f),
                PartPose.m_171423_(-11.3594f, 3.6058f, 0.8322f, 1.599f, 1.6902f, 0f));
        cornerSwMesh.m_171599_("sw_s10",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.2784f, 0.45f),
                PartPose.m_171423_(-11.3594f, 3.6058f, 0.8322f, 0.0986f, -0.6987f, 0f));
        cornerSwMesh.m_171599_("sw_s11",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.082f, 0.45f),
                PartPose.m_171423_(-11.6304f, 7.8634f, 1.1549f, 1.523f, 1.6784f, 0f));
        cornerSwMesh.m_171599_("sw_s12",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.8802f, 0.45f),
                PartPose.m_171423_(-11.6304f, 7.8634f, 1.1549f, 0.4185f, -1.173f, 0f));
        cornerSwMesh.m_171599_("sw_s13",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.3826f, 0.45f),
                PartPose.m_171423_(-13.0842f, 11.4086f, 1.7657f, 1.2973f, 1.6536f, 0f));
        cornerSwMesh.m_171599_("sw_s14",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7529f, 0.45f),
                PartPose.m_171423_(-13.0842f, 11.4086f, 1.7657f, 0.2615f, 1.081f, 0f));
        cornerSwMesh.m_171599_("sw_s15",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(-12f, 16f, 2.3438f, 1.5708f, 1.6875f, 0f));
        cornerSwMesh.m_171599_("sw_s16",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.6573f, 0.45f),
                PartPose.m_171423_(-8f, 0f, 0.375f, 0.258f, -1.3938f, 0f));
        cornerSwMesh.m_171599_("sw_s17",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.8932f, 0.45f),
                PartPose.m_171423_(-8.9184f, 3.5363f, 0.5393f, 1.5887f, 1.6473f, 0f));
        cornerSwMesh.m_171599_("sw_s18",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7201f, 0.45f),
                PartPose.m_171423_(-8.9184f, 3.5363f, 0.5393f, 0.2908f, 1.4393f, 0f));
        cornerSwMesh.m_171599_("sw_s19",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.6001f, 0.45f),
                PartPose.m_171423_(-7.5766f, 8.0582f, 0.7168f, 1.5625f, 1.6318f, 0f));
        cornerSwMesh.m_171599_("sw_s20",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.8561f, 0.45f),
                PartPose.m_171423_(-7.5766f, 8.0582f, 0.7168f, 0.1464f, -0.505f, 0f));
        cornerSwMesh.m_171599_("sw_s21",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7297f, 0.45f),
                PartPose.m_171423_(-7.9194f, 12.8624f, 1.3369f, 1.6885f, 1.6535f, 0f));
        cornerSwMesh.m_171599_("sw_s22",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.1844f, 0.45f),
                PartPose.m_171423_(-7.9194f, 12.8624f, 1.3369f, 0.1717f, -0.1487f, 0f));
        cornerSwMesh.m_171599_("sw_s23",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(-8f, 16f, 1.875f, 1.5708f, 1.641f, 0f));
        cornerSwMesh.m_171599_("sw_s24",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.4499f, 0.45f),
                PartPose.m_171423_(-4f, 0f, 0.0938f, 0.0238f, -0.5129f, 0f));
        cornerSwMesh.m_171599_("sw_s25",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0784f, 0.45f),
                PartPose.m_171423_(-4.0403f, 3.449f, 0.1653f, 1.4353f, 1.5885f, 0f));
        cornerSwMesh.m_171599_("sw_s26",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.7733f, 0.45f),
                PartPose.m_171423_(-4.0403f, 3.449f, 0.1653f, 0.2302f, 1.3194f, 0f));
        cornerSwMesh.m_171599_("sw_s27",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 2.9875f, 0.45f),
                PartPose.m_171423_(-2.9853f, 8.0963f, 0.4363f, 1.603f, 1.5913f, 0f));
        cornerSwMesh.m_171599_("sw_s28",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.2492f, 0.45f),
                PartPose.m_171423_(-2.9853f, 8.0963f, 0.4363f, 0.135f, -0.4587f, 0f));
        cornerSwMesh.m_171599_("sw_s29",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.2546f, 0.45f),
                PartPose.m_171423_(-3.2384f, 12.3069f, 0.9489f, 1.6652f, 1.6033f, 0f));
        cornerSwMesh.m_171599_("sw_s30",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.8256f, 0.45f),
                PartPose.m_171423_(-3.2384f, 12.3069f, 0.9489f, 0.2639f, -0.8682f, 0f));
        cornerSwMesh.m_171599_("sw_s31",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(-4f, 16f, 1.5938f, 1.5708f, 1.5942f, 0f));
        // This quarter draws the x = 0 seam with SE: sw_s32 to sw_s35 step from the origin to (0,
        // 16, 1.5) with Y turn 0, since z rises outward.
        cornerSwMesh.m_171599_("sw_s32",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0011f, 0.45f),
                PartPose.m_171423_(0f, 0f, 0f, 0.0234f, 0f, 0f));
        cornerSwMesh.m_171599_("sw_s33",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0099f, 0.45f),
                PartPose.m_171423_(0f, 4f, 0.0938f, 0.0702f, 0f, 0f));
        cornerSwMesh.m_171599_("sw_s34",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0274f, 0.45f),
                PartPose.m_171423_(0f, 8f, 0.375f, 0.1167f, 0f, 0f));
        cornerSwMesh.m_171599_("sw_s35",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0535f, 0.45f),
                PartPose.m_171423_(0f, 12f, 0.8438f, 0.1626f, 0f, 0f));

        // ----------------------------------------------------------
        // SW barbs
        // ----------------------------------------------------------
        PartDefinition barbsSw = cornerSwMesh.m_171599_("barbs_sw", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // sw_b0 sits where sw_s9 and sw_s10 start, the knot centre (-11.3594, 3.6058, 0.8322);
        // like the others in this group, it moves only if that pivot is changed here.
        barbsSw.m_171599_("sw_b0",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-11.3594f, 3.6058f, 0.8322f, 0f, 0f, 0.7854f));
        barbsSw.m_171599_("sw_b1",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-13.0842f, 11.4086f, 1.7657f, 0f, 0f, 0.7854f));
        barbsSw.m_171599_("sw_b2",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-7.5766f, 8.0582f, 0.7168f, 0f, 0f, 0.7854f));
        barbsSw.m_171599_("sw_b3",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-4.0403f, 3.449f, 0.1653f, 0f, 0f, 0.7854f));
        barbsSw.m_171599_("sw_b4",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(-3.2384f, 12.3069f, 0.9489f, 0f, 0f, 0.7854f));
        barbsSw.m_171599_("sw_b5",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(0f, 8f, 0.375f, 0f, 0f, 0.7854f));

        // ----------------------------------------------------------
        // CORNER SE  bottom-right  +135°
        // ----------------------------------------------------------
        PartDefinition cornerSe = netRoot.m_171599_("corner_se",
                CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 2.3562f)
        );

        // Turned back by -2.3562 against the corner's 2.3562 (135°). With these turns each
        // quarter's far weight, here (16, 16, 3), maps onto the corner's own -Y axis at distance
        // 22.6, the same as in NW, NE and SW. That is why setSpread can give all four corners one
        // X angle.
        PartDefinition cornerSeMesh = cornerSe.m_171599_("corner_se_mesh", CubeListBuilder.m_171558_()
                .m_171514_(0, 8)
                .m_171481_(3.6f, -0.4f, -0.3063f, 0.8f, 0.8f, 0.8f)
                .m_171481_(3.6493f, 4.2922f, -0.1749f, 0.8f, 0.8f, 0.8f)
                .m_171481_(4.0234f, 6.7309f, 0.0126f, 0.8f, 0.8f, 0.8f)
                .m_171481_(3.9136f, 11.264f, 0.5062f, 0.8f, 0.8f, 0.8f)
                .m_171481_(7.6f, -0.4f, -0.025f, 0.8f, 0.8f, 0.8f)
                .m_171481_(8.3482f, 2.8474f, 0.1102f, 0.8f, 0.8f, 0.8f)
                .m_171481_(8.2563f, 8.0323f, 0.4557f, 0.8f, 0.8f, 0.8f)
                .m_171481_(8.4154f, 11.2685f, 0.8531f, 0.8f, 0.8f, 0.8f)
                .m_171481_(11.6f, -0.4f, 0.4437f, 0.8f, 0.8f, 0.8f)
                .m_171481_(11.6851f, 2.6122f, 0.5089f, 0.8f, 0.8f, 0.8f)
                .m_171481_(11.2528f, 6.5942f, 0.6823f, 0.8f, 0.8f, 0.8f)
                .m_171481_(11.0714f, 12.3728f, 1.327f, 0.8f, 0.8f, 0.8f)
                .m_171514_(16, 8)
                .m_171481_(14.7f, 14.7f, 2.0f, 2.6f, 2.6f, 2.0f)
                .m_171481_(15.2f, 15.2f, 1.4f, 1.6f, 1.6f, 3.2f),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, -2.3562f)
        );
        // Starts at the origin and runs along y = 0 to (4, 0, 0.0938); this quarter draws the seam
        // y = 0 for x ≥ 0, as NW draws it for x ≤ 0.
        cornerSeMesh.m_171599_("se_s0",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0011f, 0.45f),
                PartPose.m_171423_(0f, 0f, 0f, 1.5708f, 1.5474f, 0f));
        cornerSeMesh.m_171599_("se_s1",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.1101f, 0.45f),
                PartPose.m_171423_(0f, 4f, 0.0938f, 1.4016f, 1.5384f, 0f));
        cornerSeMesh.m_171599_("se_s2",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5081f, 0.45f),
                PartPose.m_171423_(0f, 8f, 0.375f, 1.7648f, 1.5623f, 0f));
        cornerSeMesh.m_171599_("se_s3",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.3271f, 0.45f),
                PartPose.m_171423_(0f, 12f, 0.8438f, 1.6485f, 1.5563f, 0f));
        cornerSeMesh.m_171599_("se_s4",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(0f, 16f, 1.5f, 1.5708f, 1.5474f, 0f));
        cornerSeMesh.m_171599_("se_s5",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0099f, 0.45f),
                PartPose.m_171423_(4f, 0f, 0.0938f, 1.5708f, 1.5006f, 0f));
        cornerSeMesh.m_171599_("se_s6",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.6943f, 0.45f),
                PartPose.m_171423_(4f, 0f, 0.0938f, 0.0299f, 0.359f, 0f));
        // Traced: X by 1.8686 gives (0, -1.445, 4.708) on the 4.9242 length, and Y by 1.5102 then
        // gives about (4.699, -1.445, 0.285). From the knot at (4.0493, 4.6922, 0.2251) this lands
        // on (8.7482, 3.2474, 0.5102), the centre of the knot box starting at (8.3482, 2.8474,
        // 0.1102).
        cornerSeMesh.m_171599_("se_s7",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.9242f, 0.45f),
                PartPose.m_171423_(4.0493f, 4.6922f, 0.2251f, 1.8686f, 1.5102f, 0f));
        cornerSeMesh.m_171599_("se_s8",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 2.4744f, 0.45f),
                PartPose.m_171423_(4.0493f, 4.6922f, 0.2251f, 0.1699f, 1.1061f, 0f));
        cornerSeMesh.m_171599_("se_s9",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.4506f, 0.45f),
                PartPose.m_171423_(4.4234f, 7.1309f, 0.4126f, 1.274f, 1.4665f, 0f));
        cornerSeMesh.m_171599_("se_s10",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5612f, 0.45f),
                PartPose.m_171423_(4.4234f, 7.1309f, 0.4126f, 0.1111f, -0.2188f, 0f));
        cornerSeMesh.m_171599_("se_s11",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5151f, 0.45f),
                PartPose.m_171423_(4.3136f, 11.664f, 0.9062f, 1.5698f, 1.4939f, 0f));
        cornerSeMesh.m_171599_("se_s12",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.4014f, 0.45f),
                PartPose.m_171423_(4.3136f, 11.664f, 0.9062f, 0.1726f, -0.4279f, 0f));
        cornerSeMesh.m_171599_("se_s13",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(4f, 16f, 1.5938f, 1.5708f, 1.5006f, 0f));
        cornerSeMesh.m_171599_("se_s14",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0274f, 0.45f),
                PartPose.m_171423_(8f, 0f, 0.375f, 1.5708f, 1.4541f, 0f));
        cornerSeMesh.m_171599_("se_s15",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3352f, 0.45f),
                PartPose.m_171423_(8f, 0f, 0.375f, 0.23f, 1.392f, 0f));
        cornerSeMesh.m_171599_("se_s16",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3689f, 0.45f),
                PartPose.m_171423_(8.7482f, 3.2474f, 0.5102f, 1.6407f, 1.4519f, 0f));
        cornerSeMesh.m_171599_("se_s17",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.1973f, 0.45f),
                PartPose.m_171423_(8.7482f, 3.2474f, 0.5102f, 0.0688f, -0.2598f, 0f));
        cornerSeMesh.m_171599_("se_s18",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3314f, 0.45f),
                PartPose.m_171423_(8.6563f, 8.4323f, 0.8557f, 2.0171f, 1.4953f, 0f));
        cornerSeMesh.m_171599_("se_s19",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.2643f, 0.45f),
                PartPose.m_171423_(8.6563f, 8.4323f, 0.8557f, 0.1315f, 0.3807f, 0f));
        cornerSeMesh.m_171599_("se_s20",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 2.9152f, 0.45f),
                PartPose.m_171423_(8.8154f, 11.6685f, 1.2531f, 1.1823f, 1.3942f, 0f));
        cornerSeMesh.m_171599_("se_s21",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.4512f, 0.45f),
                PartPose.m_171423_(8.8154f, 11.6685f, 1.2531f, 0.2325f, -0.9192f, 0f));
        cornerSeMesh.m_171599_("se_s22",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(8f, 16f, 1.875f, 1.5708f, 1.4541f, 0f));
        // Last y = 0 seam strand, rising 0.6562 to (16, 0, 1.5), the point where se_s32 starts on
        // the outer rim.
        cornerSeMesh.m_171599_("se_s23",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0535f, 0.45f),
                PartPose.m_171423_(12f, 0f, 0.8438f, 1.5708f, 1.4082f, 0f));
        cornerSeMesh.m_171599_("se_s24",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.0141f, 0.45f),
                PartPose.m_171423_(12f, 0f, 0.8438f, 0.0356f, 0.9173f, 0f));
        cornerSeMesh.m_171599_("se_s25",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0953f, 0.45f),
                PartPose.m_171423_(12.0851f, 3.0122f, 0.9089f, 1.3272f, 1.3976f, 0f));
        cornerSeMesh.m_171599_("se_s26",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.0092f, 0.45f),
                PartPose.m_171423_(12.0851f, 3.0122f, 0.9089f, 0.1164f, -1.1895f, 0f));
        cornerSeMesh.m_171599_("se_s27",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.5319f, 0.45f),
                PartPose.m_171423_(11.6528f, 6.9942f, 1.0823f, 1.347f, 1.3904f, 0f));
        cornerSeMesh.m_171599_("se_s28",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 5.8172f, 0.45f),
                PartPose.m_171423_(11.6528f, 6.9942f, 1.0823f, 0.1154f, -0.2743f, 0f));
        cornerSeMesh.m_171599_("se_s29",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 4.6353f, 0.45f),
                PartPose.m_171423_(11.4714f, 12.7728f, 1.727f, 1.7383f, 1.4354f, 0f));
        cornerSeMesh.m_171599_("se_s30",
                CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(-0.225f, 0f, -0.225f, 0.45f, 3.3279f, 0.45f),
                PartPose.m_171423_(11.4714f, 12.7728f, 1.727f, 0.2466f, 0.7086f, 0f));
        cornerSeMesh.m_171599_("se_s31",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(12f, 16f, 2.3438f, 1.5708f, 1.4082f, 0f));
        // Picks up the outer rim where ne_s35 stopped, at (16, 0, 1.5); with se_s33 to se_s35 it
        // climbs to the weight centre (16, 16, 3), with Y turn 0 because z rises with y.
        cornerSeMesh.m_171599_("se_s32",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0011f, 0.9f),
                PartPose.m_171423_(16f, 0f, 1.5f, 0.0234f, 0f, 0f));
        cornerSeMesh.m_171599_("se_s33",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0099f, 0.9f),
                PartPose.m_171423_(16f, 4f, 1.5938f, 0.0702f, 0f, 0f));
        cornerSeMesh.m_171599_("se_s34",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0274f, 0.9f),
                PartPose.m_171423_(16f, 8f, 1.875f, 0.1167f, 0f, 0f));
        cornerSeMesh.m_171599_("se_s35",
                CubeListBuilder.m_171558_().m_171514_(0, 16)
                        .m_171481_(-0.45f, 0f, -0.45f, 0.9f, 4.0535f, 0.9f),
                PartPose.m_171423_(16f, 12f, 2.3438f, 0.1626f, 0f, 0f));

        // ----------------------------------------------------------
        // SE barbs
        // ----------------------------------------------------------
        PartDefinition barbsSe = cornerSeMesh.m_171599_("barbs_se", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Same three-bar shape as in the other quarters. Pivots here repeat SE knot centres or the
        // seam point (8, 0, 0.375) used by se_s14 and se_s15, so moving a knot means moving its
        // barb too.
        barbsSe.m_171599_("se_b0",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(4.0493f, 4.6922f, 0.2251f, 0f, 0f, 0.7854f));
        barbsSe.m_171599_("se_b1",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(4.3136f, 11.664f, 0.9062f, 0f, 0f, 0.7854f));
        barbsSe.m_171599_("se_b2",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(8f, 0f, 0.375f, 0f, 0f, 0.7854f));
        barbsSe.m_171599_("se_b3",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(8.6563f, 8.4323f, 0.8557f, 0f, 0f, 0.7854f));
        barbsSe.m_171599_("se_b4",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(12.0851f, 3.0122f, 0.9089f, 0f, 0f, 0.7854f));
        // On the knot centred at (11.4714, 12.7728, 1.727), where se_s29 and se_s30 start.
        barbsSe.m_171599_("se_b5",
                CubeListBuilder.m_171558_().m_171514_(8, 0)
                        .m_171481_(-1.4f, -0.25f, -0.25f, 2.8f, 0.5f, 0.5f)
                        .m_171481_(-0.25f, -1.4f, -0.25f, 0.5f, 2.8f, 0.5f)
                        .m_171481_(-0.25f, -0.25f, -1.0f, 0.5f, 0.5f, 2.0f),
                PartPose.m_171423_(11.4714f, 12.7728f, 1.727f, 0f, 0f, 0.7854f));

        // Packs the mesh with a 32 by 32 size; every integer pair set before a run of boxes above,
        // from (0, 0) up to (16, 8), has to fit inside it.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    // =====================================================================
    // STATE
    // =====================================================================

    /**
     * Rotates every corner about X by {@link #FOLD_ANGLE} scaled by {@code 1 - spread};
     * {@code spread} is clamped to [0, 1], so 1 leaves the corners unrotated.
     */
    public void setSpread(float spread) {
        // Example: spread 0.25 gives 80° × 0.75 = 60°, about 1.047 radians; spread 0 or below
        // gives the full 80°, and 1 or above gives 0.
        float angle = FOLD_ANGLE * (1f - Mth.m_14036_(spread, 0f, 1f));
        // The same negated angle goes to all four corners. Each corner's mesh turn puts its far
        // weight on that corner's -Y axis, so the shared negative X angle lifts every far corner
        // toward the net's +Z side at once. Values are overwritten, not added, so repeated calls
        // with one spread give one pose.
        cornerNw.f_104203_ = -angle;
        cornerNe.f_104203_ = -angle;
        cornerSw.f_104203_ = -angle;
        cornerSe.f_104203_ = -angle;
    }

    /** Toggle barb visibility. */
    public void setBarbs(boolean visible) {
        // Only the four group parts are written; the knots, strands and weights in each mesh are
        // untouched, so hiding barbs never hides the net itself.
        barbsNw.f_104207_ = visible;
        barbsNe.f_104207_ = visible;
        barbsSw.f_104207_ = visible;
        barbsSe.f_104207_ = visible;
    }

    // =====================================================================
    // RENDER
    // =====================================================================
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    /**
     * The override above has an empty body and sets no pose, so the fold and barb state stay
     * exactly as setSpread and setBarbs last wrote them.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Light, overlay and colour pass through unchanged, and every corner is reached from net
        // through the part tree.
        net.m_104306_(ps, vc, packedLight, packedOverlay, r, g, b, a);
    }
}
