/*
 * Builds and poses a large boxy head model with a hinged jaw, plus a ring of rim blocks in either
 * a ground or a wall arrangement. createBodyLayer declares the part tree, and the constructor
 * fetches those same parts by name. Callers set jaw, rise and wall, and then m_6973_ turns them
 * into the jaw angle, the head's height or depth, and the choice of ring. Drawing is split in two:
 * m_7695_ walks the rock parts and both rims, renderHead walks only the skin parts, and
 * renderGroundRim draws the ground ring at its base height. The two subsets are kept apart by
 * setting f_104207_ false on the other subset's parts for one draw and setting it back to true
 * afterward.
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

public class ShimaFaceModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "shima_face"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/shima_face.png");
    public static final ResourceLocation TEXTURE_CRACKED = new ResourceLocation(
            "inomissing", "textures/models/entities/shima_face_cracked.png");
    public static final ResourceLocation TEXTURE_ROCK = new ResourceLocation(
            "inomissing", "textures/models/entities/shima_face_rock.png");
    public static final ResourceLocation TEXTURE_ROCK_CRACKED = new ResourceLocation(
            "inomissing", "textures/models/entities/shima_face_rock_cracked.png");
    public static final ResourceLocation TEXTURE_DEFAULT = new ResourceLocation(
            "inomissing", "textures/models/entities/shima_face_default.png");

    /**
     * Multiplies the jaw value, after m_14036_ with bounds 0 and 1, into the jaw part's rotation:
     * jaw 1 gives 0.4 and jaw 0.5 gives 0.2. The same value also feeds the chin estimate.
     */
    private static final float JAW_OPEN = 0.4f;
    /**
     * In ground mode the head moves by (SINK + LIFT) * (1 - r). That is 76 units at r = 0 and 38
     * at r = 0.5. LIFT is also subtracted inside the chin estimate.
     */
    private static final float SINK = 64f;
    /**
     * In wall mode the head's z becomes WALL_OUT + WALL_SINK * (1 - r). That gives -11.5 at r = 1,
     * 14.5 at r = 0.5 and 40.5 at r = 0.
     */
    private static final float WALL_SINK = 52f;
    private static final float WALL_OUT = -11.5f;
    private static final float LIFT = 12f;
    /**
     * CHIN_DOWN and CHIN_FRONT match the far lower corner of the widest jawRock plate in jaw-pivot
     * space. Its y runs from 17.75 to 17.75 + 2.5 = 20.25, and its front face sits at z -59.25.
     */
    private static final float CHIN_DOWN = 20.25f;
    private static final float CHIN_FRONT = 59.25f;
    /**
     * Equals the jaw pivot's y offset in createBodyLayer, so the chin estimate is measured from
     * the hinge. Changing one without the other shifts the computed lift.
     */
    private static final float HINGE_Y = -14f;

    /**
     * Read only by m_6973_, which passes it through m_14036_ with bounds 0 and 1 before scaling by
     * JAW_OPEN. Defaults to 0.
     */
    public float jaw;
    /**
     * Starts at 1. m_6973_ offsets the head and ground rim in proportion to 1 - r, where r is this
     * value passed through m_14036_ with bounds 0 and 1. At r = 1 neither part gets an extra
     * offset.
     */
    public float rise = 1f;
    /**
     * Picks the arrangement in m_6973_. True gives wallRim the true flag and moves the head along
     * z; false gives groundRim the flag and moves the head along y.
     */
    public boolean wall;

    /**
     * head is the parent of skin, rock and jaw, while both rims hang directly off the root. The
     * offsets that m_6973_ writes to head therefore never move the rims.
     */
    private final ModelPart head;
    private final ModelPart groundRim;
    private final ModelPart wallRim;

    /**
     * skin and jawSkin form one drawing subset, and rock and jawRock form the other. m_7695_ and
     * renderHead each switch off the opposite subset for the length of one head draw.
     */
    private final ModelPart skin;
    private final ModelPart rock;
    private final ModelPart jawPart;
    private final ModelPart jawSkin;
    private final ModelPart jawRock;

    /**
     * Each string must name a part declared in createBodyLayer at the same depth. skin, rock and
     * jaw are fetched from head, and the two jaw layers are fetched from jawPart rather than from
     * root.
     */
    public ShimaFaceModel(ModelPart root) {
        this.head = root.m_171324_("head");
        this.groundRim = root.m_171324_("groundRim");
        this.wallRim = root.m_171324_("wallRim");
        this.skin = head.m_171324_("skin");
        this.rock = head.m_171324_("rock");
        this.jawPart = head.m_171324_("jaw");
        this.jawSkin = jawPart.m_171324_("jawSkin");
        this.jawRock = jawPart.m_171324_("jawRock");
    }

    /**
     * Declares three root children: head, which holds skin, rock and a hinged jaw, and two rim
     * rings that share pivot y 24. Cube coordinates are relative to each part's own pivot.
     */
    public static LayerDefinition createBodyLayer() {
        var defn = new MeshDefinition();
        var root = defn.m_171576_();

        // Pivot y 12 is the resting height that m_6973_ starts from before subtracting chin lift
        // or adding sink.
        var head = root.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 12f, 0f));
        // The inner 56 by 42 by 56 box spans y -56 to -14. The second cube is grown by 3.5 on x
        // and z and by 1.625 on y, and is shifted up 1.875, so it spans y -59.5 to -14.25 and
        // stops just above the hinge plane.
        head.m_171599_("skin", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-28f, -56f, -28f, 56f, 42f, 56f, new CubeDeformation(0f))
                .m_171514_(224, 0).m_171488_(-28f, -57.875f, -28f, 56f, 42f, 56f, new CubeDeformation(3.5f, 1.625f, 3.5f)),
                PartPose.m_171419_(0f, 0f, 0f));
        head.m_171599_("rock", cubes_rock(), PartPose.m_171419_(0f, 0f, 0f));
        // Pivot (0, -14, 28) lies on the skin box's bottom edge (y -14) at its back face (z 28).
        // Rotating jaw therefore swings its front end about that back edge.
        var jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, -14f, 28f));
        // With the pivot offset, the inner cube covers head-space y -14 to 0 and z -28 to 28,
        // directly under the skin box. Its grown copy spans jaw-space y 0.25 to 17.5, which leaves
        // a 0.5 gap below the head shell's lower edge at -14.25.
        jaw.m_171599_("jawSkin", CubeListBuilder.m_171558_()
                .m_171514_(0, 42).m_171488_(-28f, 0f, -56f, 56f, 14f, 56f, new CubeDeformation(0f))
                .m_171514_(224, 42).m_171488_(-28f, 1.875f, -56f, 56f, 14f, 56f, new CubeDeformation(3.5f, 1.625f, 3.5f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // Holds a thin top plate and two 0.5-wide side walls that reach up to jaw-space y -14,
        // inside the skin box. It also holds a 62.5-wide plate that overhangs the 56-wide jaw by
        // 3.25 per side, and five small blocks along the front at z -55.4.
        jaw.m_171599_("jawRock", CubeListBuilder.m_171558_()
                .m_171514_(224, 134).m_171488_(-27.9f, -0.25f, -55.9f, 55.8f, 2.25f, 55.5f, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-27.6f, -14f, -55f, 0.5f, 13.9f, 54.5f, new CubeDeformation(0f))
                .m_171514_(110, 0).m_171488_(27.1f, -14f, -55f, 0.5f, 13.9f, 54.5f, new CubeDeformation(0f))
                .m_171514_(0, 69).m_171488_(-31.25f, 17.75f, -59.25f, 62.5f, 2.5f, 62.5f, new CubeDeformation(0f))
                .m_171514_(332, 390).m_171488_(-27f, -6f, -55.4f, 7.5f, 5.7f, 3.5f, new CubeDeformation(0f))
                .m_171514_(228, 390).m_171488_(-17f, -6.5f, -55.4f, 10f, 6.2f, 3.5f, new CubeDeformation(0f))
                .m_171514_(406, 379).m_171488_(-5f, -7f, -55.4f, 10f, 6.7f, 3.5f, new CubeDeformation(0f))
                .m_171514_(255, 390).m_171488_(7f, -6.5f, -55.4f, 10f, 6.2f, 3.5f, new CubeDeformation(0f))
                .m_171514_(354, 390).m_171488_(19.5f, -6f, -55.4f, 7.5f, 5.7f, 3.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Pivot y 24 is the base that m_6973_ adds 6 * (1 - r) to, and the value that
        // renderGroundRim puts back.
        var groundRim = root.m_171599_("groundRim", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));
        // Twelve rimG blocks sit about 39 to 40 units from the pivot in the x-z plane, for example
        // rimG0 at (3.82, 38.84) and rimG3 at (39.71, 0.94). Their y rotation climbs from about
        // 0.1 to 5.9 around the ring, so each block turns with its place. Each one pairs a
        // 2.5-tall slab with a 4.5-tall block inset 0.75 on every side.
        groundRim.m_171599_("rimG0", CubeListBuilder.m_171558_()
                .m_171514_(130, 332).m_171488_(-8f, -3f, -7.5f, 16f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(370, 332).m_171488_(-7.25f, -0.5f, -6.75f, 14.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(3.8248f, 0.5f, 38.8442f, -0.6275f, 0.0958f, 0.0673f));
        groundRim.m_171599_("rimG1", CubeListBuilder.m_171558_()
                .m_171514_(130, 332).m_171488_(-8f, -3f, -7.5f, 16f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(370, 332).m_171488_(-7.25f, -0.5f, -6.75f, 14.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(24.7882f, 0.5f, 31.6844f, -0.6595f, 0.6684f, 0.0535f));
        groundRim.m_171599_("rimG2", CubeListBuilder.m_171558_()
                .m_171514_(192, 332).m_171488_(-7.5f, -3f, -7.5f, 15f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(0, 350).m_171488_(-6.75f, -0.5f, -6.75f, 13.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(36.7038f, 0.5f, 18.5156f, -0.8048f, 1.162f, -0.0634f));
        groundRim.m_171599_("rimG3", CubeListBuilder.m_171558_()
                .m_171514_(192, 332).m_171488_(-7.5f, -3f, -7.5f, 15f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(0, 350).m_171488_(-6.75f, -0.5f, -6.75f, 13.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(39.7138f, 0.5f, 0.9397f, -0.7646f, 1.6905f, 0.0495f));
        groundRim.m_171599_("rimG4", CubeListBuilder.m_171558_()
                .m_171514_(0, 332).m_171488_(-9f, -3f, -7.5f, 18f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(252, 332).m_171488_(-8.25f, -0.5f, -6.75f, 16.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(31.223f, 0.5f, -16.2521f, -0.7049f, 2.246f, -0.0233f));
        groundRim.m_171599_("rimG5", CubeListBuilder.m_171558_()
                .m_171514_(0, 332).m_171488_(-9f, -3f, -7.5f, 18f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(252, 332).m_171488_(-8.25f, -0.5f, -6.75f, 16.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(16.9004f, 0.5f, -25.8162f, -0.7161f, 2.7054f, -0.0548f));
        groundRim.m_171599_("rimG6", CubeListBuilder.m_171558_()
                .m_171514_(66, 332).m_171488_(-8.5f, -3f, -7.5f, 17f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(312, 332).m_171488_(-7.75f, -0.5f, -6.75f, 15.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-0.1354f, 0.5f, -28.9998f, -0.6174f, 3.145f, -0.0195f));
        groundRim.m_171599_("rimG7", CubeListBuilder.m_171558_()
                .m_171514_(0, 332).m_171488_(-9f, -3f, -7.5f, 18f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(252, 332).m_171488_(-8.25f, -0.5f, -6.75f, 16.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-22.3671f, 0.5f, -23.1876f, -0.7051f, 3.735f, 0.0077f));
        groundRim.m_171599_("rimG8", CubeListBuilder.m_171558_()
                .m_171514_(0, 332).m_171488_(-9f, -3f, -7.5f, 18f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(252, 332).m_171488_(-8.25f, -0.5f, -6.75f, 16.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-37.3649f, 0.5f, -7.1365f, -0.7468f, 4.3474f, -0.0414f));
        groundRim.m_171599_("rimG9", CubeListBuilder.m_171558_()
                .m_171514_(130, 332).m_171488_(-8f, -3f, -7.5f, 16f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(370, 332).m_171488_(-7.25f, -0.5f, -6.75f, 14.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-39.9793f, 0.5f, 6.0935f, -0.8209f, 4.7446f, 0.0638f));
        groundRim.m_171599_("rimG10", CubeListBuilder.m_171558_()
                .m_171514_(66, 332).m_171488_(-8.5f, -3f, -7.5f, 17f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(312, 332).m_171488_(-7.75f, -0.5f, -6.75f, 15.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-33.3981f, 0.5f, 23.7109f, -0.8009f, 5.2951f, -0.0661f));
        groundRim.m_171599_("rimG11", CubeListBuilder.m_171558_()
                .m_171514_(66, 332).m_171488_(-8.5f, -3f, -7.5f, 17f, 2.5f, 15f, new CubeDeformation(0f))
                .m_171514_(312, 332).m_171488_(-7.75f, -0.5f, -6.75f, 15.5f, 4.5f, 13.5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-15.4825f, 0.5f, 36.3498f, -0.756f, 5.8857f, -0.045f));
        // Seven smaller rimK blocks sit farther out, about 38 to 50 units from the pivot, at y
        // -0.5 instead of 0.5. rimK0 and rimK6, rimK1 and rimK5, and rimK2 and rimK4 share z and
        // mirror x. rimK3 sits alone at x 0, z -38.
        groundRim.m_171599_("rimK0", CubeListBuilder.m_171558_()
                .m_171514_(376, 390).m_171488_(-2.5f, -2f, -3f, 5f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(21.2603f, -0.5f, 43.7417f, -0.1478f, 0.6819f, 0.2098f));
        groundRim.m_171599_("rimK1", CubeListBuilder.m_171558_()
                .m_171514_(308, 390).m_171488_(-3f, -2f, -3f, 6f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(47.7715f, -0.5f, 14.5684f, -0.016f, 0.2604f, -0.0743f));
        groundRim.m_171599_("rimK2", CubeListBuilder.m_171558_()
                .m_171514_(282, 390).m_171488_(-3.5f, -2f, -3f, 7f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(38.3097f, -0.5f, -21.8101f, 0.1148f, 0.4003f, -0.1875f));
        groundRim.m_171599_("rimK3", CubeListBuilder.m_171558_()
                .m_171514_(376, 390).m_171488_(-2.5f, -2f, -3f, 5f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -0.5f, -38f, 0.0221f, 0.5642f, -0.0178f));
        groundRim.m_171599_("rimK4", CubeListBuilder.m_171558_()
                .m_171514_(308, 390).m_171488_(-3f, -2f, -3f, 6f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(-38.3097f, -0.5f, -21.8101f, -0.1635f, 0.4881f, 0.0029f));
        groundRim.m_171599_("rimK5", CubeListBuilder.m_171558_()
                .m_171514_(282, 390).m_171488_(-3.5f, -2f, -3f, 7f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(-47.7715f, -0.5f, 14.5684f, 0.0211f, 0.3787f, 0.0201f));
        groundRim.m_171599_("rimK6", CubeListBuilder.m_171558_()
                .m_171514_(376, 390).m_171488_(-2.5f, -2f, -3f, 5f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(-21.2603f, -0.5f, 43.7417f, -0.0943f, 0.1329f, 0.0002f));

        // Sixteen rimW blocks, all at z 8, trace a ring in the x-y plane around about (0, -40). It
        // runs from rimW0 near (2.8, -2) through rimW4 at (38, -40) and rimW8 near (-2.6, -78) to
        // rimW12 near (-38, -36.6). Their z rotation follows the ring: about 3.14 at the bottom,
        // 1.57 on the +x side, 0 at the top and -1.57 on the -x side.
        var wallRim = root.m_171599_("wallRim", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 24f, 0f));
        wallRim.m_171599_("rimW0", CubeListBuilder.m_171558_()
                .m_171514_(216, 292).m_171488_(-9f, -5f, -5f, 18f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(0, 409).m_171488_(-6.5f, -8f, -3.5f, 12f, 3f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(2.8156f, -2.0003f, 8f, -0.1298f, -0.0045f, 3.1412f));
        wallRim.m_171599_("rimW1", CubeListBuilder.m_171558_()
                .m_171514_(54, 292).m_171488_(-9f, -5f, -6f, 18f, 13f, 8f, new CubeDeformation(0f))
                .m_171514_(164, 390).m_171488_(-6.5f, -9f, -4.5f, 12f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(19.3923f, -2.6614f, 8f, 0.0108f, 0.0863f, 3.0023f));
        wallRim.m_171599_("rimW2", CubeListBuilder.m_171558_()
                .m_171514_(270, 267).m_171488_(-9.5f, -5f, -7f, 19f, 13f, 9f, new CubeDeformation(0f))
                .m_171514_(86, 390).m_171488_(-7f, -8f, -5.5f, 13f, 3f, 7f, new CubeDeformation(0f)),
                PartPose.m_171423_(33.0276f, -9.24f, 8f, -0.0038f, -0.0831f, 2.2504f));
        wallRim.m_171599_("rimW3", CubeListBuilder.m_171558_()
                .m_171514_(106, 292).m_171488_(-10.5f, -5f, -5f, 21f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(264, 400).m_171488_(-8f, -9f, -3.5f, 15f, 4f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(37.9218f, -28.5625f, 8f, 0.0458f, 0.1005f, 1.5983f));
        wallRim.m_171599_("rimW4", CubeListBuilder.m_171558_()
                .m_171514_(0, 292).m_171488_(-9.5f, -5f, -6f, 19f, 13f, 8f, new CubeDeformation(0f))
                .m_171514_(344, 400).m_171488_(-7f, -8f, -4.5f, 13f, 3f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(38f, -40.1285f, 8f, 0.0268f, 0.0117f, 1.5708f));
        wallRim.m_171599_("rimW5", CubeListBuilder.m_171558_()
                .m_171514_(326, 267).m_171488_(-9f, -5f, -7f, 18f, 13f, 9f, new CubeDeformation(0f))
                .m_171514_(254, 379).m_171488_(-6.5f, -9f, -5.5f, 12f, 4f, 7f, new CubeDeformation(0f)),
                PartPose.m_171423_(37.2452f, -60.0251f, 8f, 0.0025f, 0.0914f, 1.4165f));
        wallRim.m_171599_("rimW6", CubeListBuilder.m_171558_()
                .m_171514_(162, 292).m_171488_(-10f, -5f, -5f, 20f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(382, 400).m_171488_(-7.5f, -8f, -3.5f, 14f, 3f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(31.0079f, -72.823f, 8f, 0.0575f, 0.1161f, 0.7005f));
        wallRim.m_171599_("rimW7", CubeListBuilder.m_171558_()
                .m_171514_(0, 292).m_171488_(-9.5f, -5f, -6f, 19f, 13f, 8f, new CubeDeformation(0f))
                .m_171514_(126, 390).m_171488_(-7f, -9f, -4.5f, 13f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(15.4033f, -77.7409f, 8f, 0.0851f, 0.007f, 0.068f));
        wallRim.m_171599_("rimW8", CubeListBuilder.m_171558_()
                .m_171514_(212, 267).m_171488_(-10f, -5f, -7f, 20f, 13f, 9f, new CubeDeformation(0f))
                .m_171514_(44, 390).m_171488_(-7.5f, -8f, -5.5f, 14f, 3f, 7f, new CubeDeformation(0f)),
                PartPose.m_171423_(-2.6203f, -77.9998f, 8f, -0.0648f, 0.0887f, -0.0003f));
        wallRim.m_171599_("rimW9", CubeListBuilder.m_171558_()
                .m_171514_(106, 292).m_171488_(-10.5f, -5f, -5f, 21f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(264, 400).m_171488_(-8f, -9f, -3.5f, 15f, 4f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-19.0626f, -77.3835f, 8f, -0.0889f, 0.074f, -0.1319f));
        wallRim.m_171599_("rimW10", CubeListBuilder.m_171558_()
                .m_171514_(380, 267).m_171488_(-10f, -5f, -6f, 20f, 13f, 8f, new CubeDeformation(0f))
                .m_171514_(304, 400).m_171488_(-7.5f, -8f, -4.5f, 14f, 3f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(-34.0805f, -69.2909f, 8f, 0.0147f, 0.0958f, -1.005f));
        wallRim.m_171599_("rimW11", CubeListBuilder.m_171558_()
                .m_171514_(212, 267).m_171488_(-10f, -5f, -7f, 20f, 13f, 9f, new CubeDeformation(0f))
                .m_171514_(212, 379).m_171488_(-7.5f, -9f, -5.5f, 14f, 4f, 7f, new CubeDeformation(0f)),
                PartPose.m_171423_(-37.895f, -52.3092f, 8f, -0.0737f, 0.0131f, -1.5365f));
        wallRim.m_171599_("rimW12", CubeListBuilder.m_171558_()
                .m_171514_(162, 292).m_171488_(-10f, -5f, -5f, 20f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(382, 400).m_171488_(-7.5f, -8f, -3.5f, 14f, 3f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-37.9994f, -36.5674f, 8f, 0.0742f, -0.0918f, -1.5715f));
        wallRim.m_171599_("rimW13", CubeListBuilder.m_171558_()
                .m_171514_(54, 292).m_171488_(-9f, -5f, -6f, 18f, 13f, 8f, new CubeDeformation(0f))
                .m_171514_(164, 390).m_171488_(-6.5f, -9f, -4.5f, 12f, 4f, 6f, new CubeDeformation(0f)),
                PartPose.m_171423_(-37.2222f, -19.8285f, 8f, 0.0969f, -0.0879f, -1.7287f));
        wallRim.m_171599_("rimW14", CubeListBuilder.m_171558_()
                .m_171514_(152, 267).m_171488_(-10.5f, -5f, -7f, 21f, 13f, 9f, new CubeDeformation(0f))
                .m_171514_(0, 390).m_171488_(-8f, -8f, -5.5f, 15f, 3f, 7f, new CubeDeformation(0f)),
                PartPose.m_171423_(-31.7283f, -7.8249f, 8f, -0.0252f, 0.0737f, -2.3772f));
        wallRim.m_171599_("rimW15", CubeListBuilder.m_171558_()
                .m_171514_(106, 292).m_171488_(-10.5f, -5f, -5f, 21f, 13f, 7f, new CubeDeformation(0f))
                .m_171514_(264, 400).m_171488_(-8f, -9f, -3.5f, 15f, 4f, 5f, new CubeDeformation(0f)),
                PartPose.m_171423_(-11.4493f, -2.0785f, 8f, 0.1226f, 0.0921f, -3.114f));

        return LayerDefinition.m_171565_(defn, 448, 448);
    }

    /**
     * The pose depends only on jaw, rise and wall; the entity and the other arguments are not
     * read. Every call writes each value it controls from scratch, so the result reflects only the
     * current field values.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        float r = Mth.m_14036_(this.rise, 0f, 1f);
        float a = JAW_OPEN * Mth.m_14036_(this.jaw, 0f, 1f);

        this.jawPart.f_104203_ = a;
        // The two flags are always complements, so exactly one ring has f_104207_ true after this
        // call.
        this.groundRim.f_104207_ = !this.wall;
        this.wallRim.f_104207_ = this.wall;
        // The ground ring sits at y 24 at r = 1, 27 at r = 0.5 and 30 at r = 0. This value holds
        // only until renderGroundRim sets it back to 24.
        this.groundRim.f_104201_ = 24f + 6f * (1f - r);
        // raise the head so the lowered chin of the open jaw stays clear
        float chin = HINGE_Y + CHIN_DOWN * Mth.m_14089_(a) + CHIN_FRONT * Mth.m_14031_(a) - LIFT;
        // The constant part of chin is HINGE_Y - LIFT = -26. The head therefore moves only when
        // the two jaw terms, weighted by CHIN_DOWN and CHIN_FRONT, add up to more than 26, and
        // then by exactly the excess. Math.max stops a negative chin from pushing the head below
        // 12.
        this.head.f_104201_ = 12f - Math.max(0f, chin);
        // Reset on every call so that switching wall from true to false does not leave the old z
        // offset behind.
        this.head.f_104202_ = 0f;
        if (this.wall) {
            // Wall mode moves the head along z only; its y keeps just the chin lift from above.
            this.head.f_104202_ = WALL_OUT + WALL_SINK * (1f - r);
        }
        if (!this.wall) {
            // Added after the chin lift, so the two stack. With no lift, the head ends at 12 + 76
            // = 88 at r = 0 and at 50 at r = 0.5.
            this.head.f_104201_ += (SINK + LIFT) * (1f - r);
        }
    }

    // draws only the rock parts and rims; the skin is drawn by renderHead
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Skin flags go off before the head draw, so only rock and jawRock are walked under head.
        this.skin.f_104207_ = false;
        this.jawSkin.f_104207_ = false;
        this.head.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        // Both rims are handed the draw, and the complementary flags set by m_6973_ decide between
        // them. The r, g, b and a here are draw arguments passed straight through; this r is
        // unrelated to rise.
        this.groundRim.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        this.wallRim.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        // The restore matters because renderHead hides only rock and jawRock. Skin left off here
        // would be missing from its next draw.
        this.skin.f_104207_ = true;
        this.jawSkin.f_104207_ = true;
    }

    /**
     * Walks only skin and jawSkin from the same head pose, taking its own buffer argument. Like
     * m_7695_, it draws whatever pose m_6973_ last wrote to head and jaw.
     */
    public void renderHead(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                           float r, float g, float b, float a) {
        // Mirrors m_7695_: the rock layers go off, head is drawn, and they are set back on so the
        // next m_7695_ still finds them. No rim is drawn here.
        this.rock.f_104207_ = false;
        this.jawRock.f_104207_ = false;
        this.head.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        this.rock.f_104207_ = true;
        this.jawRock.f_104207_ = true;
    }

    public void renderGroundRim(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                                float r, float g, float b, float a) {
        // Forces the pivot back to 24 whatever r is, and leaves it there, so a later m_7695_ uses
        // 24 until m_6973_ runs again. The groundRim flag stays as m_6973_ set it.
        this.groundRim.f_104201_ = 24f;
        this.groundRim.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }

    /**
     * Builds the rock layer in head space. It has a 3.4-thick slab at y -17 to -13.6 just above
     * the hinge plane, a front band and four blocks at z -27.6, five stepped layers from y 6.25
     * down to 29.0 (18.6591 + 10.3409), and a cap at y -62.1.
     */
    private static CubeListBuilder cubes_rock() {
        // Each stepped layer is a cross centred on z 4: one wide slab plus narrower strips in
        // front and behind. At y 6.25, for example, the pieces span z -2 to 10, then -8 to -2 with
        // 10 to 16, then -12 to -8 with 16 to 20. The central slab widens from 40 to 56 going
        // down. The cap's four 32 by 32 quadrants cover x and z from -32 to 32, overhanging the
        // 56-wide skin by 4 per side.
        return CubeListBuilder.m_171558_()
                .m_171514_(0, 134).m_171488_(-27.95f, -17f, -27.95f, 55.9f, 3.4f, 55.9f, new CubeDeformation(0f))
                .m_171514_(328, 313).m_171488_(-27.5f, -13.6f, -24f, 55f, 13.1f, 4f, new CubeDeformation(0f))
                .m_171514_(292, 379).m_171488_(-25f, -13.7f, -27.6f, 11f, 6.7f, 3.5f, new CubeDeformation(0f))
                .m_171514_(350, 379).m_171488_(-12f, -13.7f, -27.6f, 10.5f, 7.2f, 3.5f, new CubeDeformation(0f))
                .m_171514_(378, 379).m_171488_(1.5f, -13.7f, -27.6f, 10.5f, 7.2f, 3.5f, new CubeDeformation(0f))
                .m_171514_(321, 379).m_171488_(14f, -13.7f, -27.6f, 11f, 6.7f, 3.5f, new CubeDeformation(0f))
                .m_171514_(54, 350).m_171488_(-20f, 6.25f, -2f, 40f, 4.1364f, 12f, new CubeDeformation(0f))
                .m_171514_(304, 368).m_171488_(-16f, 6.25f, -8f, 32f, 4.1364f, 6f, new CubeDeformation(0f))
                .m_171514_(0, 379).m_171488_(-16f, 6.25f, 10f, 32f, 4.1364f, 6f, new CubeDeformation(0f))
                .m_171514_(168, 400).m_171488_(-10f, 6.25f, -12f, 20f, 4.1364f, 4f, new CubeDeformation(0f))
                .m_171514_(216, 400).m_171488_(-10f, 6.25f, 16f, 20f, 4.1364f, 4f, new CubeDeformation(0f))
                .m_171514_(0, 313).m_171488_(-21.996f, 10.3904f, -3.996f, 43.992f, 2.0602f, 15.992f, new CubeDeformation(0f))
                .m_171514_(0, 400).m_171488_(-17.996f, 10.3904f, -9.996f, 35.992f, 2.0602f, 5.992f, new CubeDeformation(0f))
                .m_171514_(84, 400).m_171488_(-17.996f, 10.3904f, 12.004f, 35.992f, 2.0602f, 5.992f, new CubeDeformation(0f))
                .m_171514_(34, 409).m_171488_(-11.996f, 10.3904f, -13.996f, 23.992f, 2.0602f, 3.992f, new CubeDeformation(0f))
                .m_171514_(90, 409).m_171488_(-11.996f, 10.3904f, 18.004f, 23.992f, 2.0602f, 3.992f, new CubeDeformation(0f))
                .m_171514_(266, 292).m_171488_(-26f, 12.4545f, -4f, 52f, 2.0682f, 16f, new CubeDeformation(0f))
                .m_171514_(334, 350).m_171488_(-22f, 12.4545f, -12f, 44f, 2.0682f, 8f, new CubeDeformation(0f))
                .m_171514_(0, 368).m_171488_(-22f, 12.4545f, 12f, 44f, 2.0682f, 8f, new CubeDeformation(0f))
                .m_171514_(146, 409).m_171488_(-12f, 12.4545f, -16f, 24f, 2.0682f, 4f, new CubeDeformation(0f))
                .m_171514_(202, 409).m_171488_(-12f, 12.4545f, 20f, 24f, 2.0682f, 4f, new CubeDeformation(0f))
                .m_171514_(0, 267).m_171488_(-27.996f, 14.5267f, -5.996f, 55.992f, 4.1284f, 19.992f, new CubeDeformation(0f))
                .m_171514_(104, 368).m_171488_(-21.996f, 14.5267f, -11.996f, 43.992f, 4.1284f, 5.992f, new CubeDeformation(0f))
                .m_171514_(204, 368).m_171488_(-21.996f, 14.5267f, 14.004f, 43.992f, 4.1284f, 5.992f, new CubeDeformation(0f))
                .m_171514_(76, 379).m_171488_(-13.996f, 14.5267f, -17.996f, 27.992f, 4.1284f, 5.992f, new CubeDeformation(0f))
                .m_171514_(144, 379).m_171488_(-13.996f, 14.5267f, 20.004f, 27.992f, 4.1284f, 5.992f, new CubeDeformation(0f))
                .m_171514_(256, 232).m_171488_(-28f, 18.6591f, -6f, 56f, 10.3409f, 20f, new CubeDeformation(0f))
                .m_171514_(120, 313).m_171488_(-22f, 18.6591f, -14f, 44f, 10.3409f, 8f, new CubeDeformation(0f))
                .m_171514_(224, 313).m_171488_(-22f, 18.6591f, 14f, 44f, 10.3409f, 8f, new CubeDeformation(0f))
                .m_171514_(158, 350).m_171488_(-14f, 18.6591f, -20f, 28f, 10.3409f, 6f, new CubeDeformation(0f))
                .m_171514_(226, 350).m_171488_(-14f, 18.6591f, 22f, 28f, 10.3409f, 6f, new CubeDeformation(0f))
                .m_171514_(146, 194).m_171488_(-32f, -62.1f, -32f, 32f, 2.5f, 32f, new CubeDeformation(0f))
                .m_171514_(274, 194).m_171488_(-32f, -62.1f, 0f, 32f, 2.5f, 32f, new CubeDeformation(0f))
                .m_171514_(0, 232).m_171488_(0f, -62.1f, -32f, 32f, 2.5f, 32f, new CubeDeformation(0f))
                .m_171514_(128, 232).m_171488_(0f, -62.1f, 0f, 32f, 2.5f, 32f, new CubeDeformation(0f))
                .m_171514_(0, 194).m_171488_(-21f, -63.1f, -17f, 36f, 1f, 37f, new CubeDeformation(0f))
                .m_171514_(294, 350).m_171488_(17f, -62.9f, -24f, 9f, 0.8f, 11f, new CubeDeformation(0f))
                .m_171514_(200, 390).m_171488_(-28f, -63f, 6f, 5f, 0.9f, 9f, new CubeDeformation(0f));
    }
}
