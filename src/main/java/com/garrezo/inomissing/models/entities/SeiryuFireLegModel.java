/*
 * Builds and animates one segment of a multi-part fiery body. createBodyLayer declares a trunk
 * with a spine pivot, two arms (upper arm, forearm, hand, four nailed fingers), six flame pivots
 * per forearm and seven fanned fire tongues, and the constructor fetches those parts again by the
 * same names. Before each frame the caller sets the public phase, flicker, swipe and claw fields.
 * m_6973_ combines them with ageInTicks into rotations and scales that layer idle sine sway, a
 * claw curl and a three-stage slash. m_7695_ passes the pose stack, buffer, light, overlay and
 * colour only to legSegment, the part every other stored part is obtained through.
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
 * Generic over any Entity: the pose depends only on ageInTicks and the public fields phase,
 * flicker, swipe and claw, so one instance can be reused per segment by resetting those fields
 * before each call.
 */
public class SeiryuFireLegModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "seiryu_fire_leg"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/seiryu_fire.png");

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------

    public static final float LENGTH = 16.0F;

    /** Scale applied to odd-numbered segments. */
    private static final float ODD_SEGMENT = 1.02F;

    /** Base Y scale of the fire tongues. */
    private static final float TONGUE = 0.6F;

    // -------------------------------------------------------------------------
    // State — set before each setupAnim call
    // -------------------------------------------------------------------------

    /** Segment phase; odd values enlarge the segment, and it offsets the idle sway. */
    public float phase;
    /** Per-segment idle flicker amount [0, 1]. Set to 0 to freeze the tongue. */
    public float flicker = 1.0F;

    // -------------------------------------------------------------------------
    // Animation state
    // -------------------------------------------------------------------------

    /**
     * Per-arm slash progress [0, 1]: [0]=right, [1]=left.
     * Keyframes (0..1):
     *  0.00 – 0.35   windup
     *  0.35 – 0.55   swipe
     *  0.60 – 1.00   recovery
     *
     * Left arm uses the mirrored Z rotation of the right.
     */
    public float[] swipe = new float[2];

    /**
     * Per-arm claw-curl progress [0, 1]: [0]=right hand, [1]=left hand.
     * 0 = idle (no fingercurl), 1 = full claw grip.
     */
    public float[] claw = new float[2];

    // -------------------------------------------------------------------------
    // Body parts
    // -------------------------------------------------------------------------

    // Trunk / spine
    private final ModelPart legSegment;
    private final ModelPart legSpine;

    // Right arm chain
    private final ModelPart armRight;
    private final ModelPart forearmRight;
    private final ModelPart handRight;
    private final ModelPart fingerRight0, fingerRight1, fingerRight2, fingerRight3;
    private final ModelPart flameRight0, flameRight1, flameRight2,
                            flameRight3, flameRight4, flameRight5;

    // Left arm chain (mirrored Z rotation)
    private final ModelPart armLeft;
    private final ModelPart forearmLeft;
    private final ModelPart handLeft;
    private final ModelPart fingerLeft0, fingerLeft1, fingerLeft2, fingerLeft3;
    private final ModelPart flameLeft0, flameLeft1, flameLeft2,
                            flameLeft3, flameLeft4, flameLeft5;

    // Fire tongues
    private final ModelPart fireTongue0, fireTongue1, fireTongue2,
                            fireTongue3, fireTongue4, fireTongue5, fireTongue6;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public SeiryuFireLegModel(ModelPart root) {
        // Each string must match a name created in createBodyLayer, and each lookup starts from
        // the same parent the part was defined under there. For example, handRight is fetched from
        // forearmRight, not from armRight or legSegment.
        legSegment   = root.m_171324_("legSegment");
        legSpine     = legSegment.m_171324_("legSpine");

        armRight     = legSegment.m_171324_("armRight");
        forearmRight = armRight.m_171324_("forearmRight");
        handRight    = forearmRight.m_171324_("handRight");
        fingerRight0 = handRight.m_171324_("fingerRight0");
        fingerRight1 = handRight.m_171324_("fingerRight1");
        fingerRight2 = handRight.m_171324_("fingerRight2");
        fingerRight3 = handRight.m_171324_("fingerRight3");
        flameRight0  = forearmRight.m_171324_("flameRight0");
        flameRight1  = forearmRight.m_171324_("flameRight1");
        flameRight2  = forearmRight.m_171324_("flameRight2");
        flameRight3  = forearmRight.m_171324_("flameRight3");
        flameRight4  = forearmRight.m_171324_("flameRight4");
        flameRight5  = forearmRight.m_171324_("flameRight5");

        armLeft      = legSegment.m_171324_("armLeft");
        forearmLeft  = armLeft.m_171324_("forearmLeft");
        handLeft     = forearmLeft.m_171324_("handLeft");
        fingerLeft0  = handLeft.m_171324_("fingerLeft0");
        fingerLeft1  = handLeft.m_171324_("fingerLeft1");
        fingerLeft2  = handLeft.m_171324_("fingerLeft2");
        fingerLeft3  = handLeft.m_171324_("fingerLeft3");
        flameLeft0   = forearmLeft.m_171324_("flameLeft0");
        flameLeft1   = forearmLeft.m_171324_("flameLeft1");
        flameLeft2   = forearmLeft.m_171324_("flameLeft2");
        flameLeft3   = forearmLeft.m_171324_("flameLeft3");
        flameLeft4   = forearmLeft.m_171324_("flameLeft4");
        flameLeft5   = forearmLeft.m_171324_("flameLeft5");

        // The tongues are fetched from legSegment rather than legSpine, so the spine sway in
        // m_6973_ does not move them; only their own rotation and scale terms do.
        fireTongue0  = legSegment.m_171324_("fireTongue0");
        fireTongue1  = legSegment.m_171324_("fireTongue1");
        fireTongue2  = legSegment.m_171324_("fireTongue2");
        fireTongue3  = legSegment.m_171324_("fireTongue3");
        fireTongue4  = legSegment.m_171324_("fireTongue4");
        fireTongue5  = legSegment.m_171324_("fireTongue5");
        fireTongue6  = legSegment.m_171324_("fireTongue6");
    }

    // -------------------------------------------------------------------------
    // Model definition
    // -------------------------------------------------------------------------

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Everything below hangs from this root through legSegment, whose pose puts it 24 units
        // down on the second axis; m_6973_ writes that same 24.0F back on every call.
        PartDefinition root = mesh.m_171576_();

        // ---- Trunk --------------------------------------------------------
        PartDefinition legSegment = root.m_171599_("legSegment",
                CubeListBuilder.m_171558_()
                        .m_171514_(0,   236)
                        .m_171488_(-14.0F, -10.0F, -15.5F, 28.0F, 19.5F, 31.0F, new CubeDeformation(0.0F))
                        .m_171514_(243, 63)
                        .m_171488_(-10.0F, -14.0F, -15.0F, 19.5F, 28.0F, 30.0F, new CubeDeformation(0.003F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // legSpine: empty pivot swayed in setupAnim
        legSegment.m_171599_("legSpine",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -12.5F, 0.0F));

        // ---- Right arm ----------------------------------------------------
        PartDefinition armRight = legSegment.m_171599_("armRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(222, 360)
                        .m_171488_(-3.5F, -2.0F, -3.5F, 7.0F, 15.5F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.5F, 8.5F, -1.5F, 0.2094F, 0.0F, 0.3142F));

        // The forearm pivot sits 12.5 units down the upper arm, inside the 15.5-tall arm box that
        // spans -2 to 13.5. Its -0.733 first rotation bends it back against the arm's 0.2094.
        // m_6973_ uses these same base values (0.20944F, -0.73304F, 0.48869F) as rest angles, so
        // changing one here also means changing it there.
        PartDefinition forearmRight = armRight.m_171599_("forearmRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(422, 360)
                        .m_171488_(-3.0F, -0.5F, -3.0F, 5.5F, 14.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 12.5F, 0.0F, -0.733F, 0.0F, 0.0F));

        // Right flames — empty pivots spaced around the forearm
        forearmRight.m_171599_("flameRight0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 0.2618F, 0.0F));
        // The six flame pivots share one offset and differ only in their second rotation, which
        // steps by 1.0472 (60 degrees) from 0.2618: 0.2618 + 1.0472 = 1.309, and so on up to
        // 5.4978. This places them evenly around the forearm.
        forearmRight.m_171599_("flameRight1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 1.309F, 0.0F));
        forearmRight.m_171599_("flameRight2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        forearmRight.m_171599_("flameRight3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 3.4034F, 0.0F));
        forearmRight.m_171599_("flameRight4", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 4.4506F, 0.0F));
        forearmRight.m_171599_("flameRight5", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 5.4978F, 0.0F));

        // The hand pivot is 12.5 down the forearm, just inside the 14-tall forearm box (-0.5 to
        // 13.5), so the hand sits at the end of the forearm and follows its bend.
        PartDefinition handRight = forearmRight.m_171599_("handRight",
                CubeListBuilder.m_171558_()
                        .m_171514_(28, 389)
                        .m_171488_(-5.0F, -0.5F, -5.5F, 10.0F, 5.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 12.5F, 0.0F, 0.4887F, 0.0F, 0.0F));

        // Right fingers, each with a nail
        PartDefinition fRight0 = handRight.m_171599_("fingerRight0",
                CubeListBuilder.m_171558_()
                        .m_171514_(200, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, 3.5F, -5.0F, 0.2094F, -0.4189F, 0.0F));
        // Each nail is a child of its finger, placed at -7.5 near the fingertip (the finger box
        // reaches -8.0) and tilted 0.733. It therefore inherits every curl m_6973_ applies to the
        // finger and needs no stored field.
        fRight0.m_171599_("nailRight0",
                CubeListBuilder.m_171558_()
                        .m_171514_(52, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        PartDefinition fRight1 = handRight.m_171599_("fingerRight1",
                CubeListBuilder.m_171558_()
                        .m_171514_(223, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.5F, -5.0F, 0.2094F, 0.0F, 0.0F));
        fRight1.m_171599_("nailRight1",
                CubeListBuilder.m_171558_()
                        .m_171514_(66, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        PartDefinition fRight2 = handRight.m_171599_("fingerRight2",
                CubeListBuilder.m_171558_()
                        .m_171514_(246, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, 3.5F, -5.0F, 0.2094F, 0.4189F, 0.0F));
        fRight2.m_171599_("nailRight2",
                CubeListBuilder.m_171558_()
                        .m_171514_(80, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        // Unlike fingers 0 to 2, which sit in a row at -5.0 on the third offset with spreads of
        // -0.4189, 0 and 0.4189, this finger sits at 3.5 on the opposite side of the hand and is
        // turned 3.1416 (half a turn) on the second rotation. Its positive curl in m_6973_
        // therefore bends it toward the others.
        PartDefinition fRight3 = handRight.m_171599_("fingerRight3",
                CubeListBuilder.m_171558_()
                        .m_171514_(269, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.5F, 3.5F, 0.2094F, 3.1416F, 0.0F));
        fRight3.m_171599_("nailRight3",
                CubeListBuilder.m_171558_()
                        .m_171514_(94, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        // ---- Left arm (X mirrored) ----------------------------------------
        PartDefinition armLeft = legSegment.m_171599_("armLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(250, 360)
                        .m_171488_(-3.5F, -2.0F, -3.5F, 7.0F, 15.5F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.5F, 8.5F, -1.5F, 0.2094F, 0.0F, -0.3142F));

        // Identical to forearmRight apart from its texture offset. Mirroring is done only at
        // armLeft, whose first offset (10.5) and third rotation (-0.3142) carry the opposite
        // signs.
        PartDefinition forearmLeft = armLeft.m_171599_("forearmLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(444, 360)
                        .m_171488_(-3.0F, -0.5F, -3.0F, 5.5F, 14.0F, 5.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 12.5F, 0.0F, -0.733F, 0.0F, 0.0F));

        // Left flames
        forearmLeft.m_171599_("flameLeft0", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 0.2618F, 0.0F));
        forearmLeft.m_171599_("flameLeft1", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 1.309F, 0.0F));
        forearmLeft.m_171599_("flameLeft2", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 2.3562F, 0.0F));
        forearmLeft.m_171599_("flameLeft3", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 3.4034F, 0.0F));
        forearmLeft.m_171599_("flameLeft4", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 4.4506F, 0.0F));
        forearmLeft.m_171599_("flameLeft5", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0F, 5.4978F, 0.0F));

        PartDefinition handLeft = forearmLeft.m_171599_("handLeft",
                CubeListBuilder.m_171558_()
                        .m_171514_(68, 389)
                        .m_171488_(-5.0F, -0.5F, -5.5F, 10.0F, 5.5F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 12.5F, 0.0F, 0.4887F, 0.0F, 0.0F));

        // Left fingers, each with a nail
        PartDefinition fLeft0 = handLeft.m_171599_("fingerLeft0",
                CubeListBuilder.m_171558_()
                        .m_171514_(292, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, 3.5F, -5.0F, 0.2094F, 0.4189F, 0.0F));
        // fingerLeft0 mirrors fingerRight0: its first offset and second rotation have flipped
        // signs (-3.0 and 0.4189). So finger index k sits at the mirrored spot on each hand, and
        // m_6973_ gives both the same curl formula.
        fLeft0.m_171599_("nailLeft0",
                CubeListBuilder.m_171558_()
                        .m_171514_(108, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        PartDefinition fLeft1 = handLeft.m_171599_("fingerLeft1",
                CubeListBuilder.m_171558_()
                        .m_171514_(315, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.5F, -5.0F, 0.2094F, 0.0F, 0.0F));
        fLeft1.m_171599_("nailLeft1",
                CubeListBuilder.m_171558_()
                        .m_171514_(122, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        PartDefinition fLeft2 = handLeft.m_171599_("fingerLeft2",
                CubeListBuilder.m_171558_()
                        .m_171514_(338, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, 3.5F, -5.0F, 0.2094F, -0.4189F, 0.0F));
        fLeft2.m_171599_("nailLeft2",
                CubeListBuilder.m_171558_()
                        .m_171514_(136, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        PartDefinition fLeft3 = handLeft.m_171599_("fingerLeft3",
                CubeListBuilder.m_171558_()
                        .m_171514_(361, 407)
                        .m_171488_(-1.5F, -1.5F, -8.0F, 3.0F, 3.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 3.5F, 3.5F, 0.2094F, 3.1416F, 0.0F));
        fLeft3.m_171599_("nailLeft3",
                CubeListBuilder.m_171558_()
                        .m_171514_(150, 420)
                        .m_171488_(-1.0F, -1.0F, -5.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -7.5F, 0.733F, 0.0F, 0.0F));

        // ---- Fire tongues fanned around the segment ---------------------------
        legSegment.m_171599_("fireTongue0",
                CubeListBuilder.m_171558_()
                        .m_171514_(384, 126)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, 1.5F, -8.0F, 0.3142F, 0.0F, 1.7453F));

        // Tongues 0 to 5 form a mirrored fan. Pairs 0/5, 1/4 and 2/3 share height and depth, with
        // negated first offset and third rotation (±1.7453, ±0.9599, ±0.3491). All share the same
        // 0.3142 first rotation, which m_6973_ restores as 0.31416F before adding sway.
        legSegment.m_171599_("fireTongue1",
                CubeListBuilder.m_171558_()
                        .m_171514_(448, 126)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.0F, -5.5F, -8.0F, 0.3142F, 0.0F, 0.9599F));

        legSegment.m_171599_("fireTongue2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 181)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.5F, -9.5F, -8.0F, 0.3142F, 0.0F, 0.3491F));

        legSegment.m_171599_("fireTongue3",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 181)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.5F, -9.5F, -8.0F, 0.3142F, 0.0F, -0.3491F));

        legSegment.m_171599_("fireTongue4",
                CubeListBuilder.m_171558_()
                        .m_171514_(128, 181)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.0F, -5.5F, -8.0F, 0.3142F, 0.0F, -0.9599F));

        legSegment.m_171599_("fireTongue5",
                CubeListBuilder.m_171558_()
                        .m_171514_(192, 181)
                        .m_171488_(-0.5F, -23.0F, -1.0F, 1.0F, 23.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, 1.5F, -8.0F, 0.3142F, 0.0F, -1.7453F));

        // The seventh tongue stands at the centre, pivoting on the trunk's own axis with no tilt
        // on the third rotation. Its box is 25.5 tall against 23.5 for the others.
        legSegment.m_171599_("fireTongue6",
                CubeListBuilder.m_171558_()
                        .m_171514_(406, 63)
                        .m_171488_(-0.5F, -25.0F, -1.0F, 1.0F, 25.5F, 31.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -10.0F, 0.0F, 0.3142F, 0.0F, 0.0F));

        // The two 512 arguments bound the texture offsets passed to m_171514_ above. The largest
        // used are 444 horizontally and 420 vertically, so new boxes must fit within that size.
        return LayerDefinition.m_171565_(mesh, 512, 512);
    }

    // -------------------------------------------------------------------------
    // Animation
    // -------------------------------------------------------------------------

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Rewritten on every call, so the trunk's offset always returns to the value given in
        // createBodyLayer whatever happened to it earlier.
        legSegment.f_104201_ = 24.0F;

        // Odd segments are drawn slightly larger in X and Y
        legSegment.f_233553_ = ((int) phase % 2 == 1) ? ODD_SEGMENT : 1.0F;
        // The second scale simply copies the first. The cast truncates toward zero before the
        // modulo, so phase 3.7 gives 3 % 2 = 1 and scale 1.02, while phase -1 gives -1 (not 1) and
        // scale 1.0. Only positive odd integer parts enlarge.
        legSegment.f_233554_ = legSegment.f_233553_;

        // Shared animation clock, offset per segment by phase
        float t = ageInTicks * 0.11F + phase * 0.9F;
        // t advances 0.11 per tick, and each unit of phase shifts it by 0.9. For example, segments
        // with phase 2 and 3 sway 0.9 apart in t, which offsets neighbouring segments. The spine
        // uses two frequencies (0.9t and 0.6t + 1.0) with amplitudes 0.18 and 0.08, so its two
        // rotations do not repeat in lockstep.
        legSpine.f_104205_ = Mth.m_14031_(t * 0.9F) * 0.18F;
        legSpine.f_104203_ = Mth.m_14031_(t * 0.6F + 1.0F) * 0.08F;

        // Claw progress [0,1] per arm — 0 = idle, 1 = full grip curl
        float clawR = Mth.m_14036_(claw[0], 0.0F, 1.0F);
        // Clamping lets callers pass out-of-range values; for example, claw[1] = 1.4 acts as 1.0.
        // Both arrays must have at least two entries, or indexing them throws
        // ArrayIndexOutOfBoundsException.
        float clawL = Mth.m_14036_(claw[1], 0.0F, 1.0F);

        // ── Right arm ─────────────────────────────────────────────────────
        float sw = Mth.m_14036_(swipe[0], 0.0F, 1.0F);
        // Each stage maps its window of sw onto 0..1, then applies smoothstep x*x*(3 - 2x). For sw
        // = 0.175, t1 = 0.5, giving 0.25 * 2 = 0.5. For sw = 0.45, t1 = 1 and t2 = 0.1 / 0.2 =
        // 0.5, giving 0.5. Between 0.55 and 0.60, t2 is already 1 while t3 is still 0, so the
        // swipe pose holds at full weight.
        float t1  = Mth.m_14036_((sw - 0.00f) / 0.35f, 0.0F, 1.0F); t1  = t1  * t1 * (3.0f - 2.0f * t1);
        float t2  = Mth.m_14036_((sw - 0.35f) / 0.20f, 0.0F, 1.0F); t2  = t2  * t2 * (3.0f - 2.0f * t2);
        float t3  = Mth.m_14036_((sw - 0.60f) / 0.40f, 0.0F, 1.0F); t3  = t3  * t3 * (3.0f - 2.0f * t3);
        // rxf peaks during windup and is cut by t2; rzf peaks after the swipe and is cut by t3. At
        // sw = 0.45, rxf = 1 * (1 - 0.5) = 0.5 and rzf = 0.5 * (1 - 0) = 0.5. At sw = 1, all three
        // stages are 1, so both weights return to 0 and the arm is back at rest.
        float rxf = t1 * (1.0f - t2); // windup weight
        float rzf = t2 * (1.0f - t3); // swipe weight
        // Idle sway fades out while clawing or swiping
        float ctR = 1.0F - Math.max(clawR, t1 * (1.0f - t3));

        // With ctR = 1 the arm swings ±0.18 around 0.20944. A full claw alone gives ctR = 0 and
        // 0.20944 - 1.25 = -1.04. Claw and slash terms simply add, so a full claw combined with
        // full windup reaches 0.20944 - 1.25 - 1.40 = -2.44.
        armRight.f_104203_ = 0.20944F
                + Mth.m_14031_(t + 0.0F) * 0.18F * ctR
                - clawR * 1.25F
                - rxf * 1.40F
                - rzf * 0.30F;
        // Only the slash moves this axis; claw and idle sway leave it at the 0.31416 rest value.
        // Full windup adds 0.75 and full swipe adds 0.30.
        armRight.f_104205_ = 0.31416F + (rxf * 0.75F + rzf * 0.30F);

        // The sine lags the upper arm by 0.8, so the forearm trails the shoulder's sway. Claw and
        // windup bend it forward (+0.5, +0.20), while the swipe bends it back (-0.45).
        forearmRight.f_104203_ = -0.73304F
                + Mth.m_14031_(t + 0.0F - 0.8F) * 0.18F * ctR
                + clawR * 0.5F
                + rxf * 0.20F
                - rzf * 0.45F;

        // No idle term here, so the hand stays at its rest angle unless claw or slash weights are
        // nonzero.
        handRight.f_104203_ = 0.48869F - clawR * 0.3F - rxf * 0.50F + rzf * 0.60F;

        // Finger flicker (±0.08, phases 0 to 3, frequency 1.3t) is not multiplied by ctR, so the
        // fingers keep twitching during claw and slash. Curl adds 1.1 per unit of claw, windup
        // opens by 0.45, and the swipe closes by 1.20.
        fingerRight0.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 0.0F) * 0.08F + clawR * 1.1F - rxf * 0.45F + rzf * 1.20F;
        fingerRight1.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 1.0F) * 0.08F + clawR * 1.1F - rxf * 0.45F + rzf * 1.20F;
        fingerRight2.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 2.0F) * 0.08F + clawR * 1.1F - rxf * 0.45F + rzf * 1.20F;
        fingerRight3.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 3.0F) * 0.08F + clawR * 1.1F - rxf * 0.45F + rzf * 1.20F;

        // ── Left arm (mirrored Z rotation) ────────────────────────────────
        float swL = Mth.m_14036_(swipe[1], 0.0F, 1.0F);
        // Same three windows and smoothstep as the right arm, computed from swipe[1]. The two arms
        // can therefore be at different slash stages in the same frame.
        float t1L = Mth.m_14036_((swL - 0.00f) / 0.35f, 0.0F, 1.0F); t1L = t1L * t1L * (3.0f - 2.0f * t1L);
        float t2L = Mth.m_14036_((swL - 0.35f) / 0.20f, 0.0F, 1.0F); t2L = t2L * t2L * (3.0f - 2.0f * t2L);
        float t3L = Mth.m_14036_((swL - 0.60f) / 0.40f, 0.0F, 1.0F); t3L = t3L * t3L * (3.0f - 2.0f * t3L);
        float rxfL = t1L * (1.0f - t2L);
        float rzfL = t2L * (1.0f - t3L);
        float ctL = 1.0F - Math.max(clawL, t1L * (1.0f - t3L));

        // The 1.6 phase offset keeps the left arm's idle sway out of step with the right arm's,
        // which uses offset 0.0. The forearm below keeps the same 0.8 lag behind it.
        armLeft.f_104203_ = 0.20944F
                + Mth.m_14031_(t + 1.6F) * 0.18F * ctL
                - clawL * 1.25F
                - rxfL * 1.40F
                - rzfL * 0.30F;
        // Rest value and slash terms are the negatives of armRight's, so a left slash swings the
        // mirrored way. For example, full windup gives -0.31416 - 0.75 = -1.064.
        armLeft.f_104205_ = -0.31416F - (rxfL * 0.75F + rzfL * 0.30F);

        forearmLeft.f_104203_ = -0.73304F
                + Mth.m_14031_(t + 1.6F - 0.8F) * 0.18F * ctL
                + clawL * 0.5F
                + rxfL * 0.20F
                - rzfL * 0.45F;

        handLeft.f_104203_ = 0.48869F - clawL * 0.3F - rxfL * 0.50F + rzfL * 0.60F;

        // These use the same flicker phases as the right hand (0 to 3), so corresponding fingers
        // on the two hands twitch together.
        fingerLeft0.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 0.0F) * 0.08F + clawL * 1.1F - rxfL * 0.45F + rzfL * 1.20F;
        fingerLeft1.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 1.0F) * 0.08F + clawL * 1.1F - rxfL * 0.45F + rzfL * 1.20F;
        fingerLeft2.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 2.0F) * 0.08F + clawL * 1.1F - rxfL * 0.45F + rzfL * 1.20F;
        fingerLeft3.f_104203_ = 0.20944F + Mth.m_14031_(t * 1.3F + 3.0F) * 0.08F + clawL * 1.1F - rxfL * 0.45F + rzfL * 1.20F;

        // ── Flames — lagging wave, pulse Y scale, symmetric Z counter-stretch ──
        final float pulseSpeed = 0.9F;
        final float pulseAmp   = 0.25F;

        // fv swings between 0.75 and 1.25, and the second scale gets 2 - fv (1.25 down to 0.75),
        // so the two always sum to 2. The flames use ageInTicks directly, not t, so phase does not
        // shift them between segments. Phases step by 1.7 from flame to flame, giving a travelling
        // wave around the forearm.
        float fv0 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 0.0F) * pulseAmp;
        flameRight0.f_233554_ = fv0; flameRight0.f_233555_ = 2.0F - fv0;
        float fv1 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 1.7F) * pulseAmp;
        flameRight1.f_233554_ = fv1; flameRight1.f_233555_ = 2.0F - fv1;
        float fv2 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 3.4F) * pulseAmp;
        flameRight2.f_233554_ = fv2; flameRight2.f_233555_ = 2.0F - fv2;
        float fv3 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 5.1F) * pulseAmp;
        flameRight3.f_233554_ = fv3; flameRight3.f_233555_ = 2.0F - fv3;
        float fv4 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 6.8F) * pulseAmp;
        flameRight4.f_233554_ = fv4; flameRight4.f_233555_ = 2.0F - fv4;
        float fv5 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 8.5F) * pulseAmp;
        flameRight5.f_233554_ = fv5; flameRight5.f_233555_ = 2.0F - fv5;

        // Same 1.7 step as the right side, but starting at 0.8, so each left flame runs 0.8 ahead
        // of its right counterpart.
        float fvL0 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 0.8F) * pulseAmp;
        flameLeft0.f_233554_ = fvL0; flameLeft0.f_233555_ = 2.0F - fvL0;
        float fvL1 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 2.5F) * pulseAmp;
        flameLeft1.f_233554_ = fvL1; flameLeft1.f_233555_ = 2.0F - fvL1;
        float fvL2 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 4.2F) * pulseAmp;
        flameLeft2.f_233554_ = fvL2; flameLeft2.f_233555_ = 2.0F - fvL2;
        float fvL3 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 5.9F) * pulseAmp;
        flameLeft3.f_233554_ = fvL3; flameLeft3.f_233555_ = 2.0F - fvL3;
        float fvL4 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 7.6F) * pulseAmp;
        flameLeft4.f_233554_ = fvL4; flameLeft4.f_233555_ = 2.0F - fvL4;
        float fvL5 = 1.0F + Mth.m_14031_(ageInTicks * pulseSpeed + 9.3F) * pulseAmp;
        flameLeft5.f_233554_ = fvL5; flameLeft5.f_233555_ = 2.0F - fvL5;

        // ── Fire tongues — shared rotation wave + independent local scale breathing ──
        float fl = Mth.m_14036_(flicker, 0.0F, 1.0F);

        // With fl = 1 the first scale ranges over 0.6 * (0.8 to 1.2) = 0.48 to 0.72, and the
        // second over 0.85 to 1.15. With fl = 0 they rest at 0.6 and 1.0. The two waves use
        // different speeds (0.6 and 0.5) and phase steps (2.1 and 0.7), so each tongue's
        // proportions keep shifting.
        fireTongue0.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 0.0F) * 0.20F * fl); fireTongue0.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.0F) * 0.15F * fl;
        fireTongue1.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 2.1F) * 0.20F * fl); fireTongue1.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 0.7F) * 0.15F * fl;
        fireTongue2.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 4.2F) * 0.20F * fl); fireTongue2.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 1.4F) * 0.15F * fl;
        fireTongue3.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 6.3F) * 0.20F * fl); fireTongue3.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.1F) * 0.15F * fl;
        fireTongue4.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 8.4F) * 0.20F * fl); fireTongue4.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 2.8F) * 0.15F * fl;
        fireTongue5.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 10.5F)* 0.20F * fl); fireTongue5.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 3.5F) * 0.15F * fl;
        fireTongue6.f_233554_ = TONGUE * (1.0F + Mth.m_14031_(ageInTicks * 0.6F + 12.6F)* 0.20F * fl); fireTongue6.f_233555_ = 1.0F + Mth.m_14031_(ageInTicks * 0.5F + 4.2F) * 0.15F * fl;

        // Each tongue: shared base frequency + unique phase, amplitude scaled by flicker
        float ft_freq = 0.35F, ft_amp = 0.18F;
        // Rotation sways ±0.18 * fl around the 0.31416 base from createBodyLayer, with phases
        // stepping 1.3 per tongue. Flicker 0 therefore holds every tongue exactly at its defined
        // tilt, and flicker values above 1 are clamped to the same amplitude as 1.
        fireTongue0.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 0.0F) * ft_amp * fl;
        fireTongue1.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 1.3F) * ft_amp * fl;
        fireTongue2.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 2.6F) * ft_amp * fl;
        fireTongue3.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 3.9F) * ft_amp * fl;
        fireTongue4.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 5.2F) * ft_amp * fl;
        fireTongue5.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 6.5F) * ft_amp * fl;
        fireTongue6.f_104203_ = 0.31416F + Mth.m_14031_(ageInTicks * ft_freq + 7.8F) * ft_amp * fl;
    }

    @Override
    public void m_7695_(PoseStack ps,
                        VertexConsumer buf,
                        int light, int overlay, float r, float g, float b, float a) {
        // Only legSegment is handed the pose stack and buffer. The constructor reaches every other
        // stored part through it, so all of them receive the same light, overlay and colour.
        this.legSegment.m_104306_(ps, buf, light, overlay, r, g, b, a);
    }
}
