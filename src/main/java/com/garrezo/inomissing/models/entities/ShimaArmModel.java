/*
 * Models a ground crater and a tall segmented arm that ends in a four-fingered hand with a thumb,
 * posed from a few public fields. createBodyLayer builds the named part tree at full length, and
 * the constructor fetches the moving parts from that tree by the same names. Before each draw the
 * caller sets rise, length, open, grip, pose and swing. m_6973_ turns these into which segments
 * show, part offsets and joint angles, and m_7695_ draws the crater and arm as last set.
 * translateToGrip and translateToPalm walk the same arm chain, so they reflect the latest m_6973_
 * call.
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

// Giant segmented arm rising out of a crater.
//   • rise / length → setupAnim(): segments are revealed one by one and the
//       whole arm is lifted out of the ground.
//   • pose  → setupAnim(): idle / strike / sweep / grab / carry.
//   • open / grip → the hand's finger curl.
public class ShimaArmModel<T extends Entity> extends EntityModel<T> {

    // ---- layer location and textures ----------------------------------------
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "shima_arm"), "main");
    /**
     * Both texture paths are in the inomissing namespace. m_7695_ takes no texture and draws into
     * whatever VertexConsumer it is given.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/shima_arm.png");
    public static final ResourceLocation TEXTURE_CRACKED =
            new ResourceLocation("inomissing", "textures/models/entities/shima_arm_cracked.png");

    // ---- posture codes -------------------------------------------------------
    public static final int POSE_IDLE = 0, POSE_STRIKE = 1, POSE_SWEEP = 2,
                            POSE_GRAB = 3, POSE_CARRY = 4;
    /**
     * Equals the number of seg parts, seg0 to seg23, and the largest reachSeg that m_6973_ can
     * compute (2 + 30 - 8 = 24), so at MAX_LENGTH every segment shows. Segments are declared,
     * built, fetched and animated one by one, so a different count means editing all four places,
     * not this value alone.
     */
    public static final int SEGMENTS = 24;

    /** Length range, in segment units. */
    public static final float MIN_LENGTH = 8f, MAX_LENGTH = 30f;
    /**
     * SEG is one segment's height in pixels: each seg box is 16 tall and consecutive segments sit
     * 16 apart. ROOT_TOP is the gap from the arm origin to seg0, which sits at -8. m_6973_ places
     * the elbow at -ROOT_TOP - SEG * reachSeg. With reachSeg 24 that is -392, the same offset
     * createBodyLayer gives the elbow.
     */
    private static final float SEG = 16f, ROOT_TOP = 8f;

    // ---- grip / palm anchor points, in model pixels --------------------------
    public static final float GRIP_X = -12f, GRIP_Y = -26f, GRIP_Z = -14.5f;
    /**
     * The palm point has no x component, so it lies on the hand's centre line. translateToPalm
     * divides it by 16 as the grip is divided, giving (0, -1.875, -0.46875).
     */
    public static final float PALM_Y = -30f, PALM_Z = -7.5f;

    // =========================================================================
    //  Public animation inputs  (what the entity sets per render pass)
    // =========================================================================
    /** growth 0..1. */
    public float rise = 1f;
    /** continuous length, in segment units (clamped to 8..30). */
    public float length = MIN_LENGTH;
    /** hand opening 0..1. */
    public float open = 1f;
    /** grip 0..1 — curls the fingers. */
    public float grip = 0f;
    /** one of the POSE_* constants. */
    public int pose = POSE_IDLE;
    /** action progress 0..1 for the current pose. */
    public float swing = 0f;

    // ---- animated parts ------------------------------------------------------
    private final ModelPart crater;
    /**
     * Parent of root, every seg part and the elbow. m_6973_ rewrites its f_104201_ to sink or
     * raise the whole column, and sets its f_104203_ and f_104204_ from the pose.
     */
    private final ModelPart arm;
    /**
     * The arm's base block, a child of arm. m_6973_ never writes to it, so it moves only with arm.
     */
    private final ModelPart root;
    /**
     * A direct child of arm, not of the last segment. For that reason its offset is recomputed
     * from reachSeg every frame, so it stays on top of however many segments are showing.
     */
    private final ModelPart elbow;
    /**
     * Child of elbow; m_6973_ animates only its f_104204_, which turns the forearm and everything
     * beyond it.
     */
    private final ModelPart fore;
    /**
     * End of the chain arm, elbow, fore, hand that toHand walks; its f_104203_ receives the wrist
     * angle hx.
     */
    private final ModelPart hand;
    /**
     * thumb and its child thumbB both get their angles from the tk and grip blend at the end of
     * m_6973_.
     */
    private final ModelPart thumb;
    private final ModelPart thumbB;
    /**
     * Twenty-four sibling parts under arm, each at a fixed height. m_6973_ sets f_104207_ and
     * f_233554_ on each one from reachSeg. Because they are siblings, a segment does not inherit
     * any other segment's motion.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7, seg8, seg9, seg10, seg11, seg12, seg13, seg14, seg15, seg16, seg17, seg18, seg19, seg20, seg21, seg22, seg23;
    /**
     * Each finger is a three-link chain a, b, c. m_6973_ gives all four fingers the same curl per
     * link and varies only the f_104205_ of the a link to fan them.
     */
    private final ModelPart finger0a, finger0b, finger0c;
    private final ModelPart finger1a, finger1b, finger1c;
    private final ModelPart finger2a, finger2b, finger2c;
    private final ModelPart finger3a, finger3b, finger3c;

    /**
     * Looks up parts by the names createBodyLayer gave them, so a rename must be made in both
     * places. Each lookup is made on the matching parent: root, the segments and elbow under arm,
     * fore under elbow, hand under fore, fingers and thumb under hand, and each finger or thumb
     * link under the link before it.
     */
    public ShimaArmModel(ModelPart root) {
        // crater and arm are the only two parts taken straight from the passed tree; m_7695_ draws
        // exactly these two.
        this.crater = root.m_171324_("crater");
        this.arm = root.m_171324_("arm");
        // Reads the field arm set on the line above, so it must come after it. The field root
        // receives the arm's base child, while the parameter named root is the whole tree and
        // shadows the field here, hence the explicit this.
        this.root = arm.m_171324_("root");
        this.elbow = arm.m_171324_("elbow");
        // fore is fetched from elbow, not arm, so the forearm and everything past it follow the
        // elbow's offset and angle.
        this.fore = elbow.m_171324_("fore");
        // hand hangs from fore, so the pose angle written to fore turns the hand as well.
        this.hand = fore.m_171324_("hand");
        // thumb comes from hand and thumbB from thumb. thenar, also built under hand, is not
        // fetched, so it keeps its built pose.
        this.thumb = hand.m_171324_("thumb");
        this.thumbB = thumb.m_171324_("thumbB");
        // All segments are fetched from arm, matching createBodyLayer, where every seg is added
        // directly to the arm group rather than stacked inside one another.
        this.seg0 = arm.m_171324_("seg0");
        this.seg1 = arm.m_171324_("seg1");
        this.seg2 = arm.m_171324_("seg2");
        this.seg3 = arm.m_171324_("seg3");
        this.seg4 = arm.m_171324_("seg4");
        this.seg5 = arm.m_171324_("seg5");
        this.seg6 = arm.m_171324_("seg6");
        this.seg7 = arm.m_171324_("seg7");
        this.seg8 = arm.m_171324_("seg8");
        this.seg9 = arm.m_171324_("seg9");
        this.seg10 = arm.m_171324_("seg10");
        this.seg11 = arm.m_171324_("seg11");
        this.seg12 = arm.m_171324_("seg12");
        this.seg13 = arm.m_171324_("seg13");
        this.seg14 = arm.m_171324_("seg14");
        this.seg15 = arm.m_171324_("seg15");
        this.seg16 = arm.m_171324_("seg16");
        this.seg17 = arm.m_171324_("seg17");
        this.seg18 = arm.m_171324_("seg18");
        this.seg19 = arm.m_171324_("seg19");
        this.seg20 = arm.m_171324_("seg20");
        this.seg21 = arm.m_171324_("seg21");
        this.seg22 = arm.m_171324_("seg22");
        this.seg23 = arm.m_171324_("seg23");
        // Each finger's b link is fetched from its a link and c from b, which mirrors the nesting
        // built in createBodyLayer.
        this.finger0a = hand.m_171324_("finger0a");
        this.finger0b = finger0a.m_171324_("finger0b");
        this.finger0c = finger0b.m_171324_("finger0c");
        this.finger1a = hand.m_171324_("finger1a");
        this.finger1b = finger1a.m_171324_("finger1b");
        this.finger1c = finger1b.m_171324_("finger1c");
        this.finger2a = hand.m_171324_("finger2a");
        this.finger2b = finger2a.m_171324_("finger2b");
        this.finger2c = finger2b.m_171324_("finger2c");
        this.finger3a = hand.m_171324_("finger3a");
        this.finger3b = finger3a.m_171324_("finger3b");
        this.finger3c = finger3b.m_171324_("finger3c");
    }

    /**
     * Builds the whole part tree: a crater group and an arm group under the mesh root. The arm
     * group holds the base, 24 segments from y -8 to -376 and the elbow at -392, which carries the
     * forearm, hand, fingers and thumb. Geometry is laid out for full length only. m_6973_ later
     * hides segments and moves the elbow down instead of rebuilding anything.
     */
    public static LayerDefinition createBodyLayer() {
        // A new mesh is made on every call; nothing here is cached between calls.
        MeshDefinition mesh = new MeshDefinition();
        // The mesh root. crater and arm are its only two children, and they are the two parts the
        // constructor reads directly from the tree it receives.
        PartDefinition body = mesh.m_171576_();

        // ---- crater: the shell ring fixed on the ground -------------------------
        {
            // The shell is four stacked layers at y -5.4, -3.396, -1.4 and 0.604. Each layer is a
            // centre plate plus two strips on the z sides. Going down, the centre plate widens
            // from 42 to about 46, 52 and 56 px, giving a stepped bowl. The offset of 24 equals
            // the arm group's built offset, and m_6973_ lowers the crater by up to 7 as rise
            // falls.
            PartDefinition crater = body.m_171599_("crater", CubeListBuilder.m_171558_().m_171514_(784, 0).m_171488_(-20.63F, -5.4F, -12.63F, 42.0F, 2.0F, 26.0F, new CubeDeformation(0.0F))
                    .m_171514_(292, 148).m_171488_(-15.63F, -5.4F, -20.63F, 32.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                    .m_171514_(372, 148).m_171488_(-15.63F, -5.4F, 13.37F, 32.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                    .m_171514_(452, 0).m_171488_(-22.626F, -3.396F, -13.626F, 45.992F, 1.992F, 27.992F, new CubeDeformation(0.0F))
                    .m_171514_(691, 135).m_171488_(-16.626F, -3.396F, -22.626F, 33.992F, 1.992F, 8.992F, new CubeDeformation(0.0F))
                    .m_171514_(777, 135).m_171488_(-16.626F, -3.396F, 14.374F, 33.992F, 1.992F, 8.992F, new CubeDeformation(0.0F))
                    .m_171514_(284, 0).m_171488_(-25.63F, -1.4F, -15.63F, 52.0F, 2.0F, 32.0F, new CubeDeformation(0.0F))
                    .m_171514_(86, 135).m_171488_(-19.63F, -1.4F, -25.63F, 40.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                    .m_171514_(186, 135).m_171488_(-19.63F, -1.4F, 16.37F, 40.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                    .m_171514_(0, 0).m_171488_(-27.626F, 0.604F, -16.626F, 55.992F, 1.992F, 33.992F, new CubeDeformation(0.0F))
                    .m_171514_(544, 119).m_171488_(-20.626F, 0.604F, -27.626F, 41.992F, 1.992F, 10.992F, new CubeDeformation(0.0F))
                    .m_171514_(650, 119).m_171488_(-20.626F, 0.604F, 17.374F, 41.992F, 1.992F, 10.992F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, 24F, 0F));
            // rim wedges around the ring
            {
                // Six rim wedges, crater0 to crater5, each two stacked boxes, placed about 30 px
                // from the centre (8.96, 28.80 gives about 30.2). Each wedge is turned further
                // about Y than the last: 0.30, 1.20, 2.15, 3.24, 4.28 and 5.32 radians, so
                // together they ring the shell. The constructor doesn't fetch them, so they move
                // only with crater.
                PartDefinition w0 = crater.m_171599_("crater0", CubeListBuilder.m_171558_()
                        .m_171514_(870, 83).m_171488_(-10F, -3F, -7F, 20F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(260, 102).m_171488_(-9.25F, -0.5F, -6.25F, 18.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(8.9607F, 0.5F, 28.7967F, -0.7253F, 0.3017F, 0.0197F));
            }
            {
                PartDefinition w1 = crater.m_171599_("crater1", CubeListBuilder.m_171558_()
                        .m_171514_(938, 83).m_171488_(-9.5F, -3F, -7F, 19F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(322, 102).m_171488_(-8.75F, -0.5F, -6.25F, 17.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(28.0353F, 0.5F, 10.8416F, -0.6532F, 1.2018F, -0.0377F));
            }
            {
                PartDefinition w2 = crater.m_171599_("crater2", CubeListBuilder.m_171558_()
                        .m_171514_(730, 83).m_171488_(-10.5F, -3F, -7F, 21F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(132, 102).m_171488_(-9.75F, -0.5F, -6.25F, 19.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(25.5301F, 0.5F, -16.6063F, -0.7044F, 2.1475F, 0.0396F));
            }
            {
                PartDefinition w3 = crater.m_171599_("crater3", CubeListBuilder.m_171558_()
                        .m_171514_(0, 102).m_171488_(-9.5F, -3F, -7F, 19F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(382, 102).m_171488_(-8.75F, -0.5F, -6.25F, 17.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-2.8464F, 0.5F, -30.2717F, -0.7367F, 3.2353F, -0.0642F));
            }
            {
                PartDefinition w4 = crater.m_171599_("crater4", CubeListBuilder.m_171558_()
                        .m_171514_(66, 102).m_171488_(-9.5F, -3F, -7F, 19F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(442, 102).m_171488_(-8.75F, -0.5F, -6.25F, 17.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-27.3772F, 0.5F, -12.7016F, -0.8187F, 4.278F, -0.0343F));
            }
            {
                PartDefinition w5 = crater.m_171599_("crater5", CubeListBuilder.m_171558_()
                        .m_171514_(800, 83).m_171488_(-10.5F, -3F, -7F, 21F, 2.5F, 14F, new CubeDeformation(0.0F))
                        .m_171514_(196, 102).m_171488_(-9.75F, -0.5F, -6.25F, 19.5F, 4F, 12.5F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-25.3695F, 0.5F, 17.7808F, -0.7868F, 5.3237F, 0.0579F));
            }
            // shell nodes
            {
                // Three knobs at x/z (32.9, 19), (0, -38) and (-32.9, 19). All three are 38 px
                // from the centre (32.909² + 19² ≈ 1444 = 38²) and spaced 120° apart. Like the
                // wedges, they follow crater only.
                PartDefinition craterK0 = crater.m_171599_("craterK0", CubeListBuilder.m_171558_().m_171514_(74, 169).m_171488_(-2.5F, -2.0F, -2.5F, 5.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(32.909F, -0.5F, 19.0F, -0.1478F, 0.6819F, 0.2098F));
            }
            {
                // The one knob on the -z side of the ring; its small built tilt is the only
                // difference in shape from the other two.
                PartDefinition craterK1 = crater.m_171599_("craterK1", CubeListBuilder.m_171558_().m_171514_(52, 169).m_171488_(-3.0F, -2.0F, -2.5F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(0.0F, -0.5F, -38.0F, -0.016F, 0.2604F, -0.0743F));
            }
            {
                PartDefinition craterK2 = crater.m_171599_("craterK2", CubeListBuilder.m_171558_().m_171514_(28, 169).m_171488_(-3.5F, -2.0F, -2.5F, 7.0F, 4.0F, 5.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-32.909F, -0.5F, 19.0F, 0.1148F, 0.4003F, -0.1875F));
            }
        }

        // ---- arm ----------------------------------------------------------------
        PartDefinition armY = body.m_171599_("arm", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0F, 24F, 0F));
        {
            // root + its two shell nodes
            PartDefinition root = armY.m_171599_("root", createRootCubes(), PartPose.m_171419_(0F, 0F, 0F));
            {
                // Two knobs on the base, at x 15 and -16.5 on opposite z sides. They are children
                // of root, so they rise and tilt with arm.
                PartDefinition rootK0 = root.m_171599_("rootK0", CubeListBuilder.m_171558_().m_171514_(784, 102).m_171488_(-5.0F, -3.5F, -4.5F, 10.0F, 7.0F, 9.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(15.0F, -3.0F, 9.0F, 0.3142F, 0.5236F, -0.384F));
            }
            {
                PartDefinition rootK1 = root.m_171599_("rootK1", CubeListBuilder.m_171558_().m_171514_(822, 102).m_171488_(-4.5F, -3.0F, -5.0F, 9.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171423_(-16.5F, -1.5F, -5.0F, -0.2443F, 0.2094F, 0.4363F));
            }
            // segments stack 16px apart starting at y = -8;
            //   odd segments are turned 180° about Y
            PartDefinition seg0 = armY.m_171599_("seg0", CubeListBuilder.m_171558_().m_171514_(600, 0).m_171488_(-16.0F, -16.0F, -7.0F, 32.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                    .m_171514_(890, 36).m_171488_(-13.0F, -16.0F, -12.0F, 26.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                    .m_171514_(952, 36).m_171488_(-13.0F, -16.0F, 7.0F, 26.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                    .m_171514_(502, 62).m_171488_(-8.0F, -16.0F, -16.0F, 16.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                    .m_171514_(542, 62).m_171488_(-8.0F, -16.0F, 12.0F, 16.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -8F, 0F));
        }
        {
            // seg1 — see seg0
            PartDefinition seg1 = armY.m_171599_("seg1", CubeListBuilder.m_171558_().m_171514_(600, 0).m_171488_(-16.0F, -16.0F, -7.0F, 32.0F, 16.0F, 14.0F, new CubeDeformation(0.0F))
                    .m_171514_(890, 36).m_171488_(-13.0F, -16.0F, -12.0F, 26.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                    .m_171514_(952, 36).m_171488_(-13.0F, -16.0F, 7.0F, 26.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                    .m_171514_(502, 62).m_171488_(-8.0F, -16.0F, -16.0F, 16.0F, 16.0F, 4.0F, new CubeDeformation(0.0F))
                    .m_171514_(542, 62).m_171488_(-8.0F, -16.0F, 12.0F, 16.0F, 16.0F, 4.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -24F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg2 — see seg0
            PartDefinition seg2 = armY.m_171599_("seg2", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -40F, 0F));
        }
        {
            // seg3 — see seg0
            PartDefinition seg3 = armY.m_171599_("seg3", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -56F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg4 — see seg0
            PartDefinition seg4 = armY.m_171599_("seg4", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -72F, 0F));
        }
        {
            // seg5 — see seg0
            PartDefinition seg5 = armY.m_171599_("seg5", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -88F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg6 — see seg0
            PartDefinition seg6 = armY.m_171599_("seg6", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -104F, 0F));
        }
        {
            // seg7 — see seg0
            PartDefinition seg7 = armY.m_171599_("seg7", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -120F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg8 — see seg0
            PartDefinition seg8 = armY.m_171599_("seg8", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -136F, 0F));
        }
        {
            // seg9 — see seg0
            PartDefinition seg9 = armY.m_171599_("seg9", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -152F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg10 — see seg0
            PartDefinition seg10 = armY.m_171599_("seg10", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -168F, 0F));
        }
        {
            // seg11 — see seg0
            PartDefinition seg11 = armY.m_171599_("seg11", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -184F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg12 — see seg0
            PartDefinition seg12 = armY.m_171599_("seg12", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -200F, 0F));
        }
        {
            // seg13 — see seg0
            PartDefinition seg13 = armY.m_171599_("seg13", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -216F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg14 — see seg0
            PartDefinition seg14 = armY.m_171599_("seg14", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -232F, 0F));
        }
        {
            // seg15 — see seg0
            PartDefinition seg15 = armY.m_171599_("seg15", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -248F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg16 — see seg0
            PartDefinition seg16 = armY.m_171599_("seg16", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -264F, 0F));
        }
        {
            // seg17 — see seg0
            PartDefinition seg17 = armY.m_171599_("seg17", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -280F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg18 — see seg0
            PartDefinition seg18 = armY.m_171599_("seg18", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -296F, 0F));
        }
        {
            // seg19 — see seg0
            PartDefinition seg19 = armY.m_171599_("seg19", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -312F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg20 — see seg0
            PartDefinition seg20 = armY.m_171599_("seg20", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -328F, 0F));
        }
        {
            // seg21 — see seg0
            PartDefinition seg21 = armY.m_171599_("seg21", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -344F, 0F, 0F, 3.1416F, 0f));
        }
        {
            // seg22 — see seg0
            PartDefinition seg22 = armY.m_171599_("seg22", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0F, -360F, 0F));
        }
        {
            // seg23 — see seg0
            PartDefinition seg23 = armY.m_171599_("seg23", CubeListBuilder.m_171558_().m_171514_(180, 0).m_171488_(-16.0F, -16.0F, -10.0F, 32.0F, 16.0F, 20.0F, new CubeDeformation(0.0F))
                    .m_171514_(650, 36).m_171488_(-12.0F, -16.0F, -16.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F))
                    .m_171514_(710, 36).m_171488_(-12.0F, -16.0F, 10.0F, 24.0F, 16.0F, 6.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0F, -376F, 0F, 0F, 3.1416F, 0f));
        }
        // Placed at -392 = -(ROOT_TOP + SEG * 24), the top of seg23, which sits at -376 with its
        // 16 px box above that. This fits only the full 24-segment column; m_6973_ replaces it
        // every frame with -8 - 16 * reachSeg.
        PartDefinition elbowY = armY.m_171599_("elbow", createElbowCubes(), PartPose.m_171419_(0F, -392F, 0F));
        {
            // Two knobs on the elbow, at x 14 and -15. As children of elbow they follow its
            // recomputed height and its angle.
            PartDefinition elbowK0 = elbowY.m_171599_("elbowK0", CubeListBuilder.m_171558_().m_171514_(502, 102).m_171488_(-5.0F, -4.0F, -4.5F, 10.0F, 8.0F, 9.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(14.0F, 2.0F, 9.0F, 0.4189F, -0.5236F, -0.3491F));
        }
        {
            PartDefinition elbowK1 = elbowY.m_171599_("elbowK1", CubeListBuilder.m_171558_().m_171514_(860, 102).m_171488_(-4.0F, -3.5F, -4.5F, 8.0F, 7.0F, 9.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-15.0F, 3.0F, 7.0F, -0.3142F, 0.3491F, 0.4538F));
        }
        // The forearm sits at the elbow's origin with no offset. Its boxes run from y -38 up to
        // about 2, and the hand is attached at -38, the top of those boxes.
        PartDefinition foreY = elbowY.m_171599_("fore", createForeCubes(), PartPose.m_171419_(0F, 0F, 0F));
        {
            // Two knobs on opposite sides of the forearm, one low at y -15 and one high at -27.
            // Both turn with fore.
            PartDefinition foreK0 = foreY.m_171599_("foreK0", CubeListBuilder.m_171558_().m_171514_(424, 83).m_171488_(-5.0F, -4.0F, -5.0F, 10.0F, 8.0F, 10.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(-13.5F, -15.0F, -6.0F, 0.1745F, -0.2618F, 0.3491F));
        }
        {
            PartDefinition foreK1 = foreY.m_171599_("foreK1", CubeListBuilder.m_171558_().m_171514_(894, 102).m_171488_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(10.5F, -27.0F, 9.0F, -0.3491F, 0.6109F, 0.2094F));
        }
        // The hand attaches at -38, the top of the forearm boxes. The four fingers root along its
        // upper edge at x -15.75, -5.25, 5.25 and 15.75, with y between -23 and -26, so the
        // fingers are spaced 10.5 px apart.
        PartDefinition handY = foreY.m_171599_("hand", createHandCubes(), PartPose.m_171419_(0F, -38F, 0F));
        {
            // Each link starts where the previous one ends. finger0a's boxes run from -10 to 0.5,
            // and finger0b is placed at -10. finger0b runs from about -9 to 0.5, and finger0c is
            // placed at -9.
            PartDefinition finger0a = handY.m_171599_("finger0a", CubeListBuilder.m_171558_()
                    .m_171514_(528, 83).m_171488_(-3.97F, -10F, -3.47F, 8F, 10.5F, 7F, new CubeDeformation(0.0F))
                    .m_171514_(54, 135).m_171488_(-2.97F, -10F, -5.47F, 6F, 10.5F, 2F, new CubeDeformation(0.0F))
                    .m_171514_(70, 135).m_171488_(-2.97F, -10F, 3.53F, 6F, 10.5F, 2F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(-15.75F, -23F, 0F));
            {
                // The middle link's boxes are slightly narrower than the a link's, so the finger
                // tapers outward.
                PartDefinition finger0b = finger0a.m_171599_("finger0b", CubeListBuilder.m_171558_()
                        .m_171514_(957, 102).m_171488_(-3.686F, -8.996F, -2.936F, 7.492F, 9.492F, 5.992F, new CubeDeformation(0.0F))
                        .m_171514_(661, 135).m_171488_(-2.686F, -8.996F, -4.936F, 5.492F, 9.492F, 1.992F, new CubeDeformation(0.0F))
                        .m_171514_(676, 135).m_171488_(-2.686F, -8.996F, 3.064F, 5.492F, 9.492F, 1.992F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0F, -10F, 0F));
                {
                    // The tip link is two groups: a thin cap near y -7 and a thicker block from
                    // about -5.1 to 0.5. Each group is a core box plus two z-side boxes.
                    PartDefinition finger0c = finger0b.m_171599_("finger0c", CubeListBuilder.m_171558_()
                            .m_171514_(557, 178).m_171488_(-2.66F, -7F, -2.16F, 5.5F, 1.875F, 4.5F, new CubeDeformation(0.0F))
                            .m_171514_(320, 185).m_171488_(-1.91F, -7F, -3.41F, 4F, 1.875F, 1.25F, new CubeDeformation(0.0F))
                            .m_171514_(331, 185).m_171488_(-1.91F, -7F, 2.34F, 4F, 1.875F, 1.25F, new CubeDeformation(0.0F))
                            .m_171514_(600, 135).m_171488_(-3.406F, -5.121F, -2.656F, 6.992F, 5.617F, 5.492F, new CubeDeformation(0.0F))
                            .m_171514_(488, 169).m_171488_(-2.656F, -5.121F, -4.406F, 5.492F, 5.617F, 1.742F, new CubeDeformation(0.0F))
                            .m_171514_(503, 169).m_171488_(-2.656F, -5.121F, 2.844F, 5.492F, 5.617F, 1.742F, new CubeDeformation(0.0F)),
                            PartPose.m_171419_(0F, -9F, 0F));
                }
            }
        }
        {
            // finger1 is longer than finger0: the a link reaches about -12 and its b link starts
            // at -12; b reaches -10 and c starts at -10.
            PartDefinition finger1a = handY.m_171599_("finger1a", CubeListBuilder.m_171558_()
                    .m_171514_(662, 62).m_171488_(-4.716F, -11.996F, -3.716F, 9.492F, 12.492F, 7.492F, new CubeDeformation(0.0F))
                    .m_171514_(143, 119).m_171488_(-3.466F, -11.996F, -5.966F, 6.992F, 12.492F, 2.242F, new CubeDeformation(0.0F))
                    .m_171514_(162, 119).m_171488_(-3.466F, -11.996F, 3.784F, 6.992F, 12.492F, 2.242F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(-5.25F, -25.5F, 0F));
            {
                // The b link is placed at -12 so that it sits on top of finger1a's 12.5 px boxes.
                PartDefinition finger1b = finger1a.m_171599_("finger1b", CubeListBuilder.m_171558_()
                        .m_171514_(464, 83).m_171488_(-4.44F, -10F, -3.44F, 9F, 10.5F, 7F, new CubeDeformation(0.0F))
                        .m_171514_(1006, 119).m_171488_(-3.44F, -10F, -5.44F, 7F, 10.5F, 2F, new CubeDeformation(0.0F))
                        .m_171514_(0, 135).m_171488_(-3.44F, -10F, 3.56F, 7F, 10.5F, 2F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0F, -12F, 0F));
                {
                    // The cap starts near -8 and the main block near -5.9; the link is placed at
                    // -10, the top of finger1b.
                    PartDefinition finger1c = finger1b.m_171599_("finger1c", CubeListBuilder.m_171558_()
                            .m_171514_(442, 169).m_171488_(-3.156F, -7.996F, -2.406F, 6.492F, 2.117F, 4.992F, new CubeDeformation(0.0F))
                            .m_171514_(242, 185).m_171488_(-2.406F, -7.996F, -3.906F, 4.992F, 2.117F, 1.492F, new CubeDeformation(0.0F))
                            .m_171514_(255, 185).m_171488_(-2.406F, -7.996F, 2.594F, 4.992F, 2.117F, 1.492F, new CubeDeformation(0.0F))
                            .m_171514_(948, 119).m_171488_(-4.16F, -5.875F, -2.91F, 8.5F, 6.375F, 6F, new CubeDeformation(0.0F))
                            .m_171514_(94, 169).m_171488_(-3.16F, -5.875F, -4.91F, 6.5F, 6.375F, 2F, new CubeDeformation(0.0F))
                            .m_171514_(111, 169).m_171488_(-3.16F, -5.875F, 3.09F, 6.5F, 6.375F, 2F, new CubeDeformation(0.0F)),
                            PartPose.m_171419_(0F, -10F, 0F));
                }
            }
        }
        {
            // finger2 is the longest: the a link is 13.5 tall with b at -13, b reaches about -11
            // with c at -11, and the root is the highest at -26.
            PartDefinition finger2a = handY.m_171599_("finger2a", CubeListBuilder.m_171558_()
                    .m_171514_(124, 62).m_171488_(-4.72F, -13F, -3.72F, 9.5F, 13.5F, 7.5F, new CubeDeformation(0.0F))
                    .m_171514_(21, 119).m_171488_(-3.47F, -13F, -5.97F, 7F, 13.5F, 2.25F, new CubeDeformation(0.0F))
                    .m_171514_(40, 119).m_171488_(-3.47F, -13F, 3.78F, 7F, 13.5F, 2.25F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(5.25F, -26F, 0F));
            {
                // Placed at -13 to match the top of finger2a's boxes; this link's own top, near
                // -11, is where finger2c is placed.
                PartDefinition finger2b = finger2a.m_171599_("finger2b", CubeListBuilder.m_171558_()
                        .m_171514_(84, 83).m_171488_(-4.436F, -10.996F, -3.436F, 8.992F, 11.492F, 6.992F, new CubeDeformation(0.0F))
                        .m_171514_(508, 119).m_171488_(-3.436F, -10.996F, -5.436F, 6.992F, 11.492F, 1.992F, new CubeDeformation(0.0F))
                        .m_171514_(526, 119).m_171488_(-3.436F, -10.996F, 3.564F, 6.992F, 11.492F, 1.992F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0F, -13F, 0F));
                {
                    // The tallest tip: the cap sits at -9 over a main block from about -7.1 to
                    // 0.5.
                    PartDefinition finger2c = finger2b.m_171599_("finger2c", CubeListBuilder.m_171558_()
                            .m_171514_(534, 178).m_171488_(-3.16F, -9F, -2.41F, 6.5F, 1.9F, 5F, new CubeDeformation(0.0F))
                            .m_171514_(268, 185).m_171488_(-2.41F, -9F, -3.91F, 5F, 1.9F, 1.5F, new CubeDeformation(0.0F))
                            .m_171514_(281, 185).m_171488_(-2.41F, -9F, 2.59F, 5F, 1.9F, 1.5F, new CubeDeformation(0.0F))
                            .m_171514_(479, 119).m_171488_(-4.156F, -7.096F, -2.906F, 8.492F, 7.592F, 5.992F, new CubeDeformation(0.0F))
                            .m_171514_(40, 159).m_171488_(-3.156F, -7.096F, -4.906F, 6.492F, 7.592F, 1.992F, new CubeDeformation(0.0F))
                            .m_171514_(57, 159).m_171488_(-3.156F, -7.096F, 3.094F, 6.492F, 7.592F, 1.992F, new CubeDeformation(0.0F)),
                            PartPose.m_171419_(0F, -11F, 0F));
                }
            }
        }
        {
            // Same box sizes as finger1, with its own texture offsets, mirrored to x 15.75 and
            // rooted at y -25.
            PartDefinition finger3a = handY.m_171599_("finger3a", CubeListBuilder.m_171558_()
                    .m_171514_(696, 62).m_171488_(-4.716F, -11.996F, -3.716F, 9.492F, 12.492F, 7.492F, new CubeDeformation(0.0F))
                    .m_171514_(181, 119).m_171488_(-3.466F, -11.996F, -5.966F, 6.992F, 12.492F, 2.242F, new CubeDeformation(0.0F))
                    .m_171514_(200, 119).m_171488_(-3.466F, -11.996F, 3.784F, 6.992F, 12.492F, 2.242F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(15.75F, -25F, 0F));
            {
                // Placed at -12 on finger3a, the same spacing as finger1b.
                PartDefinition finger3b = finger3a.m_171599_("finger3b", CubeListBuilder.m_171558_()
                        .m_171514_(496, 83).m_171488_(-4.44F, -10F, -3.44F, 9F, 10.5F, 7F, new CubeDeformation(0.0F))
                        .m_171514_(18, 135).m_171488_(-3.44F, -10F, -5.44F, 7F, 10.5F, 2F, new CubeDeformation(0.0F))
                        .m_171514_(36, 135).m_171488_(-3.44F, -10F, 3.56F, 7F, 10.5F, 2F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0F, -12F, 0F));
                {
                    // Same shape and placement as finger1c; only the texture offsets differ.
                    PartDefinition finger3c = finger3b.m_171599_("finger3c", CubeListBuilder.m_171558_()
                            .m_171514_(465, 169).m_171488_(-3.156F, -7.996F, -2.406F, 6.492F, 2.117F, 4.992F, new CubeDeformation(0.0F))
                            .m_171514_(294, 185).m_171488_(-2.406F, -7.996F, -3.906F, 4.992F, 2.117F, 1.492F, new CubeDeformation(0.0F))
                            .m_171514_(307, 185).m_171488_(-2.406F, -7.996F, 2.594F, 4.992F, 2.117F, 1.492F, new CubeDeformation(0.0F))
                            .m_171514_(977, 119).m_171488_(-4.16F, -5.875F, -2.91F, 8.5F, 6.375F, 6F, new CubeDeformation(0.0F))
                            .m_171514_(128, 169).m_171488_(-3.16F, -5.875F, -4.91F, 6.5F, 6.375F, 2F, new CubeDeformation(0.0F))
                            .m_171514_(145, 169).m_171488_(-3.16F, -5.875F, 3.09F, 6.5F, 6.375F, 2F, new CubeDeformation(0.0F)),
                            PartPose.m_171419_(0F, -10F, 0F));
                }
            }
        }
        {
            // The thumb sits off the hand's side at (20, -8, -2), below the finger row, with a
            // built tilt. m_6973_ overwrites its angle fields every frame from open and grip.
            PartDefinition thumb = handY.m_171599_("thumb", CubeListBuilder.m_171558_()
                    .m_171514_(730, 62).m_171488_(-5.47F, -13F, -2.97F, 11F, 13.5F, 6F, new CubeDeformation(0.0F))
                    .m_171514_(984, 102).m_171488_(-4.22F, -13F, -4.97F, 8.5F, 13.5F, 2F, new CubeDeformation(0.0F))
                    .m_171514_(0, 119).m_171488_(-4.22F, -13F, 3.03F, 8.5F, 13.5F, 2F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(20F, -8F, -2F, 0F, 0F, 0.7505F));
            {
                // Placed at -13, the top of the thumb's 13.5 px boxes. As a child of thumb, its
                // own curl adds to the thumb's.
                PartDefinition thumbB = thumb.m_171599_("thumbB", CubeListBuilder.m_171558_()
                        .m_171514_(221, 185).m_171488_(-3.426F, -10.996F, -1.676F, 6.992F, 0.9503F, 3.492F, new CubeDeformation(0.0F))
                        .m_171514_(376, 185).m_171488_(-2.676F, -10.996F, -2.926F, 5.492F, 0.9503F, 1.242F, new CubeDeformation(0.0F))
                        .m_171514_(390, 185).m_171488_(-2.676F, -10.996F, 1.824F, 5.492F, 0.9503F, 1.242F, new CubeDeformation(0.0F))
                        .m_171514_(122, 185).m_171488_(-4.43F, -10.0417F, -2.18F, 9F, 0.9583F, 4.5F, new CubeDeformation(0.0F))
                        .m_171514_(342, 185).m_171488_(-3.43F, -10.0417F, -3.68F, 7F, 0.9583F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(359, 185).m_171488_(-3.43F, -10.0417F, 2.32F, 7F, 0.9583F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(926, 102).m_171488_(-4.926F, -9.0793F, -2.676F, 9.992F, 9.5753F, 5.492F, new CubeDeformation(0.0F))
                        .m_171514_(625, 135).m_171488_(-3.676F, -9.0793F, -4.176F, 7.492F, 9.5753F, 1.492F, new CubeDeformation(0.0F))
                        .m_171514_(643, 135).m_171488_(-3.676F, -9.0793F, 2.824F, 7.492F, 9.5753F, 1.492F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(0F, -13F, 0F));
            }
        }
        {
            // A pad at the thumb's base with a fixed tilt. The constructor never fetches it, so
            // m_6973_ leaves it alone and it moves only with hand.
            PartDefinition thenar = handY.m_171599_("thenar", CubeListBuilder.m_171558_()
                    .m_171514_(978, 159).m_171488_(-4.83F, -9F, -1.83F, 10F, 4.5F, 4F, new CubeDeformation(0.0F))
                    .m_171514_(149, 185).m_171488_(-3.83F, -9F, -2.83F, 8F, 4.5F, 1F, new CubeDeformation(0.0F))
                    .m_171514_(167, 185).m_171488_(-3.83F, -9F, 2.17F, 8F, 4.5F, 1F, new CubeDeformation(0.0F))
                    .m_171514_(852, 119).m_171488_(-6.826F, -4.496F, -1.826F, 13.992F, 8.992F, 3.992F, new CubeDeformation(0.0F))
                    .m_171514_(80, 148).m_171488_(-4.826F, -4.496F, -3.826F, 9.992F, 8.992F, 1.992F, new CubeDeformation(0.0F))
                    .m_171514_(104, 148).m_171488_(-4.826F, -4.496F, 2.174F, 9.992F, 8.992F, 1.992F, new CubeDeformation(0.0F))
                    .m_171514_(0, 169).m_171488_(-4.83F, 4.5F, -1.83F, 10F, 4.5F, 4F, new CubeDeformation(0.0F))
                    .m_171514_(185, 185).m_171488_(-3.83F, 4.5F, -2.83F, 8F, 4.5F, 1F, new CubeDeformation(0.0F))
                    .m_171514_(203, 185).m_171488_(-3.83F, 4.5F, 2.17F, 8F, 4.5F, 1F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(11F, -9F, -5F, 0F, 0F, 0.3142F));
        }

        return LayerDefinition.m_171565_(mesh, 1024, 512);
    }

    // =========================================================================
    //  Animation
    // =========================================================================
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // rise is clamped to 0..1. r = 1 leaves the arm at its built height, and r = 0 buries it
        // fully, as traced for arm below.
        float r = Mth.m_14036_(rise, 0f, 1f);
        // length is clamped to 8..30 and then raised by 2, so clampedLength runs from 10 to 32.
        // Example: length 12.5 gives 14.5, and length 5 is first clamped to 8 and gives 10.
        float clampedLength = 2f + Mth.m_14036_(length, MIN_LENGTH, MAX_LENGTH);
        // reachSeg is how many segments to show, 2 to 24 after the clamp. At the default length 8
        // it is 2, so even the shortest arm shows seg0 and seg1; at 30 it is 24 and all of them
        // show. Any fractional part marks one segment that is only partly shown.
        float reachSeg = clampedLength - MIN_LENGTH;

        // Segments are revealed one by one as the length grows.
        seg0.f_104207_ = reachSeg - 0f > 0f; seg0.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 0f, 0f, 1f), 0.001f);
        // Segment i is shown when reachSeg > i. Its f_233554_ gets reachSeg - i clamped to 0..1,
        // with a floor of 0.001, so full segments get 1, hidden ones 0.001, and at most one
        // segment gets a fraction. Trace for reachSeg 6.5: seg0 to seg5 show with 1, seg6 shows
        // with 0.5, and seg7 onward is hidden with 0.001. At exactly 6, seg6 fails 0 > 0 and stays
        // hidden.
        seg1.f_104207_ = reachSeg - 1f > 0f; seg1.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 1f, 0f, 1f), 0.001f);
        // Since reachSeg = length - 6 after clamping, seg2 shows for any length above 8, the
        // minimum.
        seg2.f_104207_ = reachSeg - 2f > 0f; seg2.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 2f, 0f, 1f), 0.001f);
        seg3.f_104207_ = reachSeg - 3f > 0f; seg3.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 3f, 0f, 1f), 0.001f);
        seg4.f_104207_ = reachSeg - 4f > 0f; seg4.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 4f, 0f, 1f), 0.001f);
        seg5.f_104207_ = reachSeg - 5f > 0f; seg5.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 5f, 0f, 1f), 0.001f);
        seg6.f_104207_ = reachSeg - 6f > 0f; seg6.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 6f, 0f, 1f), 0.001f);
        seg7.f_104207_ = reachSeg - 7f > 0f; seg7.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 7f, 0f, 1f), 0.001f);
        seg8.f_104207_ = reachSeg - 8f > 0f; seg8.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 8f, 0f, 1f), 0.001f);
        seg9.f_104207_ = reachSeg - 9f > 0f; seg9.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 9f, 0f, 1f), 0.001f);
        // seg10 needs reachSeg above 10, that is, length above 16.
        seg10.f_104207_ = reachSeg - 10f > 0f; seg10.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 10f, 0f, 1f), 0.001f);
        seg11.f_104207_ = reachSeg - 11f > 0f; seg11.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 11f, 0f, 1f), 0.001f);
        seg12.f_104207_ = reachSeg - 12f > 0f; seg12.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 12f, 0f, 1f), 0.001f);
        seg13.f_104207_ = reachSeg - 13f > 0f; seg13.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 13f, 0f, 1f), 0.001f);
        seg14.f_104207_ = reachSeg - 14f > 0f; seg14.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 14f, 0f, 1f), 0.001f);
        seg15.f_104207_ = reachSeg - 15f > 0f; seg15.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 15f, 0f, 1f), 0.001f);
        seg16.f_104207_ = reachSeg - 16f > 0f; seg16.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 16f, 0f, 1f), 0.001f);
        seg17.f_104207_ = reachSeg - 17f > 0f; seg17.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 17f, 0f, 1f), 0.001f);
        seg18.f_104207_ = reachSeg - 18f > 0f; seg18.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 18f, 0f, 1f), 0.001f);
        seg19.f_104207_ = reachSeg - 19f > 0f; seg19.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 19f, 0f, 1f), 0.001f);
        seg20.f_104207_ = reachSeg - 20f > 0f; seg20.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 20f, 0f, 1f), 0.001f);
        seg21.f_104207_ = reachSeg - 21f > 0f; seg21.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 21f, 0f, 1f), 0.001f);
        seg22.f_104207_ = reachSeg - 22f > 0f; seg22.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 22f, 0f, 1f), 0.001f);
        // seg23 shows only for length above 29, with 0.5 at 29.5 and 1 at the maximum 30.
        seg23.f_104207_ = reachSeg - 23f > 0f; seg23.f_233554_ = Math.max(Mth.m_14036_(reachSeg - 23f, 0f, 1f), 0.001f);
        // With reachSeg 6.5 this gives -8 - 104 = -112. seg6 sits at -104, so the elbow is raised
        // past it by the same half segment that seg6 is given. At the minimum, reachSeg 2, it is
        // -40, the top of seg1.
        elbow.f_104201_ = -ROOT_TOP - SEG * reachSeg;    // elbow sits on top of the revealed segments
        // At r = 1 the arm sits at 24, its built offset. As r falls it is lowered by (1 - r) * 16
        // * (reachSeg + 6): the shown column plus six more segment heights (96 px). Example:
        // reachSeg 2 with r = 0 gives 24 + 128 = 152, and r = 0.5 gives 88. A longer arm sinks
        // further, up to 24 + 480 = 504 at reachSeg 24.
        arm.f_104201_ = 24f + (1f - r) * (SEG * (reachSeg + 6f));
        // The crater moves at most 7, from 24 at r = 1 to 31 at r = 0, regardless of length. It is
        // a separate top-level part, so this leaves the arm's offset untouched.
        crater.f_104201_ = 24f + 7f * (1f - r);

        // ---- shoulder / elbow silhouette ------------------------------------
        float s = Mth.m_14036_(swing, 0f, 1f);
        // Defaults that the branches below override: ax and ay go to arm, ex to elbow, fy to fore,
        // and hx to hand. A pose value outside 0..4 matches none of the ifs, so it keeps these
        // numbers with no breathing.
        float ax = 0.12f, ay = 0f, ex = 0.22f, fy = 0f, hx = -0.5f;
        // Strike squares the progress, so the motion starts slowly and speeds up. ax runs from
        // -0.45 to 1.42, ex from 0.95 to 0.10, and hx from -0.2 to 0.15. Example: swing 0.5 gives
        // s = 0.25, ax ≈ 0.02, ex ≈ 0.74 and hx ≈ -0.11.
        if (pose == POSE_STRIKE) {
            s *= s;
            ax = -0.45f + 1.87f * s;
            ex = 0.95f + -0.85f * s;
            hx = -0.2f + 0.35f * s;
        }
        // Sweep eases s with 3s² - 2s³, which is 0 at 0, 0.5 at 0.5 and 1 at 1. It swings ay
        // across -1.1 to 1.1 while the other angles stay fixed, so ay is exactly 0 halfway. fy =
        // 1.5708 (π/2) gives the forearm a quarter turn. The ifs are separate, but pose holds a
        // single value, so only one of them matches.
        if (pose == POSE_SWEEP) {
            s = s * s * (3f - 2f * s);                  // smoothstep ease
            ax = 1.22f; ay = -1.1f + 2.2f * s;
            ex = 0.25f; fy = 1.5708f; hx = 0f;
        }
        // Grab applies the same ease but keeps it in e, leaving s unchanged. ax goes from 0.3 to
        // 1.18, ex from 0.85 to 0.25 and hx from 0.1 to 0, with the forearm held at π/2.
        if (pose == POSE_GRAB) {
            float e = s * s * (3f - 2f * s);
            ax = 0.3f + 0.88f * e;
            ex = 0.85f + -0.6f * e;
            fy = 1.5708f;
            hx = 0.1f + -0.1f * e;
        }
        // Carry is a fixed hold: swing has no effect, and fy = 3.1416 gives the forearm a half
        // turn.
        if (pose == POSE_CARRY) {
            ax = 0.45f; ex = 1.05f; fy = 3.1416f; hx = -0.07f;
        }
        // Added on top of the defaults. ax gets 0.04 times Mth.m_14031_ of ageInTicks * 0.05, and
        // ex gets 0.05 times the same function with 1.3 added to its argument, so the two joints
        // move out of step.
        if (pose == POSE_IDLE) {                        // idle breathing
            ax += 0.04f * Mth.m_14031_(ageInTicks * 0.05f);
            ex += 0.05f * Mth.m_14031_(ageInTicks * 0.05f + 1.3f);
        }
        // All five angles are written on every call, so nothing from the previous pose lingers
        // after pose changes. Any smoothing between poses has to come from the inputs, since the
        // new numbers apply at once.
        arm.f_104203_ = ax; arm.f_104204_ = ay;
        elbow.f_104203_ = ex;
        // fy is 0 for idle and strike, π/2 for sweep and grab, and π for carry.
        fore.f_104204_ = fy;
        hand.f_104203_ = hx;

        // ---- fingers: open spreads them, grip curls them --------------------
        float o = Mth.m_14036_(open, 0f, 1f);
        // Both values are clamped to 0..1. open first picks a curl between closed and open, and
        // then grip pulls that curl toward a fixed grip shape.
        float gr = Mth.m_14036_(grip, 0f, 1f);
        // The ungripped curl per link: at open 1 the angles are 0.08, 0.06 and 0.05, nearly
        // straight; at open 0 they are 1.5, 1.55 and 1.25.
        float fi0 = 1.5f + -1.42f * o, fm0 = 1.55f + -1.49f * o, ft0 = 1.25f + -1.2f * o;
        // A linear blend toward 0.55, 0.9 and 0.8 by gr, so full grip gives the same shape
        // whatever open is. Example: open 1 and grip 0.5 give fi = 0.08 + (0.55 - 0.08) * 0.5 =
        // 0.315.
        float fi = fi0 + (0.55f - fi0) * gr, fm = fm0 + (0.9f - fm0) * gr, ft = ft0 + (0.8f - ft0) * gr;
        // Spread peaks at 0.22 when the hand is fully open with no grip. It falls to 0 when open
        // is 0 or grip is 1.
        float spread = 0.22f * o * (1f - gr);
        // The multipliers -1.5, -0.5, 0.5 and 1.5 fan the four fingers evenly about the hand's
        // centre. At full spread the a links get -0.33, -0.11, 0.11 and 0.33. Only the a link
        // carries the spread, and b and c inherit it as its children.
        finger0a.f_104203_ = fi; finger0b.f_104203_ = fm; finger0c.f_104203_ = ft; finger0a.f_104205_ = -1.5f * spread;
        finger1a.f_104203_ = fi; finger1b.f_104203_ = fm; finger1c.f_104203_ = ft; finger1a.f_104205_ = -0.5f * spread;
        finger2a.f_104203_ = fi; finger2b.f_104203_ = fm; finger2c.f_104203_ = ft; finger2a.f_104205_ = 0.5f * spread;
        finger3a.f_104203_ = fi; finger3b.f_104203_ = fm; finger3c.f_104203_ = ft; finger3a.f_104205_ = 1.5f * spread;
        // thumb follows the same open / grip blend
        float tk = (1f - o) * (1f - gr);
        // tk is 1 only for a closed hand with no grip. The thumb's z angle is 0.95 when open, -0.3
        // when closed (0.95 - 1.25), and 0.35 at full grip, where tk is 0. Example: open 0.5 with
        // grip 0 gives tk = 0.5 and 0.325.
        thumb.f_104205_ = 0.95f - 1.25f * tk - 0.6f * gr;
        // 0 when open, 1.3 when closed, and 0.9 at full grip. At open 0 with grip 1, tk is 0, so
        // only the grip term counts.
        thumb.f_104203_ = 1.3f * tk + 0.9f * gr;
        // This turn appears only while tk is above 0, reaching -0.5 for a fully closed hand with
        // no grip.
        thumb.f_104204_ = -0.5f * tk;
        // The tip curls 0.6 when closed and 0.7 at full grip, on top of the thumb's own angle,
        // because thumbB is its child.
        thumbB.f_104203_ = 0.6f * tk + 0.7f * gr;
    }

    /**
     * Moves the PoseStack into the hand's space and then to the grip point.
     */
    public void translateToGrip(PoseStack pose) {
        // Changes the passed stack directly without pushing, so a caller that needs the old
        // transform must push before and pop after. The result uses the part state left by the
        // last m_6973_ call.
        toHand(pose);
        // Dividing by 16 turns the pixel constants into the units the stack uses, giving (-0.75,
        // -1.625, -0.90625) in the hand's frame.
        pose.m_252880_(GRIP_X / 16f, GRIP_Y / 16f, GRIP_Z / 16f);
    }

    /**
     * Same path as translateToGrip but ending at the palm point. It also leaves the stack changed,
     * with no push or pop.
     */
    public void translateToPalm(PoseStack pose) {
        toHand(pose);
        pose.m_252880_(0f, PALM_Y / 16f, PALM_Z / 16f);
    }

    /** Applies the part chain arm → elbow → fore → hand. */
    private void toHand(PoseStack pose) {
        // The order follows the parent chain built in createBodyLayer. Each call applies a part
        // relative to its parent, so skipping or reordering one puts the point in the wrong place.
        // The crater is left out because it is not on this chain.
        arm.m_104299_(pose);
        elbow.m_104299_(pose);
        fore.m_104299_(pose);
        hand.m_104299_(pose);
    }

    /**
     * Draws only the two top-level parts. The base, every seg, the elbow, forearm, hand, fingers,
     * thumb and all knobs are reached through arm. Which segments appear depends on the
     * per-segment values m_6973_ set, and r, g, b and a pass straight to both parts.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buf, int light, int overlay,
                               float r, float g, float b, float a) {
        crater.m_104306_(pose, buf, light, overlay, r, g, b, a);
        // crater and arm get identical light, overlay and colour, so tinting one always tints the
        // other.
        arm.m_104306_(pose, buf, light, overlay, r, g, b, a);
    }

    // =========================================================================
    //  Cube lists for the larger parts.
    // =========================================================================
    private static CubeListBuilder createRootCubes() {
        // The base block is five layers stacked from y -8 down to 10. Each layer is a core box
        // plus four narrower boxes stepping out along z. The core widens from 32 to 42 px at the
        // bottom, so the base flares out toward the crater.
        return CubeListBuilder.m_171558_().m_171514_(158, 62).m_171488_(-16.0F, -8.0F, -7.0F, 32.0F, 6.0F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(863, 135).m_171488_(-13.0F, -8.0F, -12.0F, 26.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(925, 135).m_171488_(-13.0F, -8.0F, 7.0F, 26.0F, 6.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(948, 148).m_171488_(-8.0F, -8.0F, -16.0F, 16.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 159).m_171488_(-8.0F, -8.0F, 12.0F, 16.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(558, 83).m_171488_(-16.996F, -1.996F, -6.996F, 33.992F, 2.992F, 13.992F, new CubeDeformation(0.0F))
                .m_171514_(510, 159).m_171488_(-13.996F, -1.996F, -12.996F, 27.992F, 2.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(578, 159).m_171488_(-13.996F, -1.996F, 7.004F, 27.992F, 2.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(326, 178).m_171488_(-7.996F, -1.996F, -16.996F, 15.992F, 2.992F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(366, 178).m_171488_(-7.996F, -1.996F, 13.004F, 15.992F, 2.992F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(872, 62).m_171488_(-18.0F, 1.0F, -8.0F, 36.0F, 3.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(226, 159).m_171488_(-15.0F, 1.0F, -14.0F, 30.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(298, 159).m_171488_(-15.0F, 1.0F, 8.0F, 30.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(150, 178).m_171488_(-9.0F, 1.0F, -18.0F, 18.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(194, 178).m_171488_(-9.0F, 1.0F, 14.0F, 18.0F, 3.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(764, 62).m_171488_(-18.996F, 4.004F, -7.996F, 37.992F, 2.992F, 15.992F, new CubeDeformation(0.0F))
                .m_171514_(74, 159).m_171488_(-15.996F, 4.004F, -13.996F, 31.992F, 2.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(150, 159).m_171488_(-15.996F, 4.004F, 8.004F, 31.992F, 2.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(162, 169).m_171488_(-9.996F, 4.004F, -18.996F, 19.992F, 2.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(212, 169).m_171488_(-9.996F, 4.004F, 14.004F, 19.992F, 2.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(770, 36).m_171488_(-21.0F, 7.0F, -9.0F, 42.0F, 3.0F, 18.0F, new CubeDeformation(0.0F))
                .m_171514_(128, 148).m_171488_(-17.0F, 7.0F, -16.0F, 34.0F, 3.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(210, 148).m_171488_(-17.0F, 7.0F, 9.0F, 34.0F, 3.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(262, 169).m_171488_(-10.0F, 7.0F, -21.0F, 20.0F, 3.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(312, 169).m_171488_(-10.0F, 7.0F, 16.0F, 20.0F, 3.0F, 5.0F, new CubeDeformation(0.0F));
    }

    /**
     * Called only from createBodyLayer for the elbow part.
     */
    private static CubeListBuilder createElbowCubes() {
        // Nine layers from y -12.5 to 13.5, widest (36 px) in the middle at -0.5 and narrowing
        // toward both ends. Each layer is a core plus two z-side boxes. The boxes reach 13.5 px
        // below the elbow's origin, into the top shown segment, and 12.5 above it.
        return CubeListBuilder.m_171558_().m_171514_(116, 83).m_171488_(-12.87F, -12.5F, -7.87F, 26.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(842, 169).m_171488_(-9.87F, -12.5F, -12.87F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(892, 169).m_171488_(-9.87F, -12.5F, 8.13F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(250, 62).m_171488_(-13.866F, -10.496F, -8.866F, 27.992F, 1.992F, 17.992F, new CubeDeformation(0.0F))
                .m_171514_(518, 169).m_171488_(-10.866F, -10.496F, -13.866F, 21.992F, 1.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(572, 169).m_171488_(-10.866F, -10.496F, 9.134F, 21.992F, 1.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(340, 36).m_171488_(-15.87F, -8.5F, -9.87F, 32.0F, 4.0F, 20.0F, new CubeDeformation(0.0F))
                .m_171514_(708, 148).m_171488_(-11.87F, -8.5F, -15.87F, 24.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(768, 148).m_171488_(-11.87F, -8.5F, 10.13F, 24.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 36).m_171488_(-16.866F, -4.496F, -10.866F, 33.992F, 3.992F, 21.992F, new CubeDeformation(0.0F))
                .m_171514_(452, 148).m_171488_(-12.866F, -4.496F, -16.866F, 25.992F, 3.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(516, 148).m_171488_(-12.866F, -4.496F, 11.134F, 25.992F, 3.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(224, 36).m_171488_(-17.87F, -0.5F, -10.87F, 36.0F, 2.0F, 22.0F, new CubeDeformation(0.0F))
                .m_171514_(370, 159).m_171488_(-13.87F, -0.5F, -17.87F, 28.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(440, 159).m_171488_(-13.87F, -0.5F, 11.13F, 28.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(112, 36).m_171488_(-16.866F, 1.504F, -10.866F, 33.992F, 3.992F, 21.992F, new CubeDeformation(0.0F))
                .m_171514_(580, 148).m_171488_(-12.866F, 1.504F, -16.866F, 25.992F, 3.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(644, 148).m_171488_(-12.866F, 1.504F, 11.134F, 25.992F, 3.992F, 5.992F, new CubeDeformation(0.0F))
                .m_171514_(444, 36).m_171488_(-15.87F, 5.5F, -9.87F, 32.0F, 4.0F, 20.0F, new CubeDeformation(0.0F))
                .m_171514_(828, 148).m_171488_(-11.87F, 5.5F, -15.87F, 24.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(888, 148).m_171488_(-11.87F, 5.5F, 10.13F, 24.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(342, 62).m_171488_(-13.866F, 9.504F, -8.866F, 27.992F, 1.992F, 17.992F, new CubeDeformation(0.0F))
                .m_171514_(626, 169).m_171488_(-10.866F, 9.504F, -13.866F, 21.992F, 1.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(680, 169).m_171488_(-10.866F, 9.504F, 9.134F, 21.992F, 1.992F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(200, 83).m_171488_(-12.87F, 11.5F, -7.87F, 26.0F, 2.0F, 16.0F, new CubeDeformation(0.0F))
                .m_171514_(942, 169).m_171488_(-9.87F, 11.5F, -12.87F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 178).m_171488_(-9.87F, 11.5F, 8.13F, 20.0F, 2.0F, 5.0F, new CubeDeformation(0.0F));
    }

    /**
     * Called only from createBodyLayer for the fore part.
     */
    private static CubeListBuilder createForeCubes() {
        // A tall middle band, 15.4 px high from y -19.54 and 32 px wide, framed by thinner bands.
        // The boxes span from -38 to about 2, and the hand is attached at -38, the top.
        return CubeListBuilder.m_171558_().m_171514_(434, 62).m_171488_(-11.74F, -38.0F, -4.74F, 24.0F, 9.2308F, 10.0F, new CubeDeformation(0.0F))
                .m_171514_(383, 119).m_171488_(-9.74F, -38.0F, -8.74F, 20.0F, 9.2308F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(431, 119).m_171488_(-9.74F, -38.0F, 5.26F, 20.0F, 9.2308F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(888, 119).m_171488_(-5.74F, -38.0F, -11.74F, 12.0F, 9.2308F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(918, 119).m_171488_(-5.74F, -38.0F, 9.26F, 12.0F, 9.2308F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(311, 119).m_171488_(-12.736F, -28.7652F, -4.736F, 25.992F, 3.0689F, 9.992F, new CubeDeformation(0.0F))
                .m_171514_(762, 159).m_171488_(-10.736F, -28.7652F, -9.736F, 21.992F, 3.0689F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(816, 159).m_171488_(-10.736F, -28.7652F, 5.264F, 21.992F, 3.0689F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(474, 178).m_171488_(-5.736F, -28.7652F, -12.736F, 11.992F, 3.0689F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(504, 178).m_171488_(-5.736F, -28.7652F, 10.264F, 11.992F, 3.0689F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(624, 102).m_171488_(-13.74F, -25.6923F, -5.74F, 28.0F, 3.0769F, 12.0F, new CubeDeformation(0.0F))
                .m_171514_(870, 159).m_171488_(-10.74F, -25.6923F, -10.74F, 22.0F, 3.0769F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(924, 159).m_171488_(-10.74F, -25.6923F, 6.26F, 22.0F, 3.0769F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(406, 178).m_171488_(-6.74F, -25.6923F, -13.74F, 14.0F, 3.0769F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(440, 178).m_171488_(-6.74F, -25.6923F, 11.26F, 14.0F, 3.0769F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(540, 102).m_171488_(-14.736F, -22.6114F, -5.736F, 29.992F, 3.0689F, 11.992F, new CubeDeformation(0.0F))
                .m_171514_(646, 159).m_171488_(-11.736F, -22.6114F, -10.736F, 23.992F, 3.0689F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(704, 159).m_171488_(-11.736F, -22.6114F, 6.264F, 23.992F, 3.0689F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(362, 169).m_171488_(-7.736F, -22.6114F, -14.736F, 15.992F, 3.0689F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(402, 169).m_171488_(-7.736F, -22.6114F, 11.264F, 15.992F, 3.0689F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(692, 0).m_171488_(-15.74F, -19.5385F, -6.74F, 32.0F, 15.3846F, 14.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 62).m_171488_(-12.74F, -19.5385F, -11.74F, 26.0F, 15.3846F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(62, 62).m_171488_(-12.74F, -19.5385F, 7.26F, 26.0F, 15.3846F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(582, 62).m_171488_(-7.74F, -19.5385F, -15.74F, 16.0F, 15.3846F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(622, 62).m_171488_(-7.74F, -19.5385F, 12.26F, 16.0F, 15.3846F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 83).m_171488_(-14.736F, -4.1498F, -5.736F, 29.992F, 6.1458F, 11.992F, new CubeDeformation(0.0F))
                .m_171514_(484, 135).m_171488_(-11.736F, -4.1498F, -10.736F, 23.992F, 6.1458F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(542, 135).m_171488_(-11.736F, -4.1498F, 6.264F, 23.992F, 6.1458F, 4.992F, new CubeDeformation(0.0F))
                .m_171514_(0, 148).m_171488_(-7.736F, -4.1498F, -14.736F, 15.992F, 6.1458F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(40, 148).m_171488_(-7.736F, -4.1498F, 11.264F, 15.992F, 6.1458F, 3.992F, new CubeDeformation(0.0F));
    }

    /**
     * Called only from createBodyLayer for the hand part.
     */
    private static CubeListBuilder createHandCubes() {
        // A thick block 42 px wide runs from y about -23.6 to -9.1, topped by a thin rim at -25.7.
        // Below it, six thinner layers narrow from 41 to 24 px down to about 3.3, which reaches
        // past the hand's origin into the top of the forearm.
        return CubeListBuilder.m_171558_().m_171514_(386, 135).m_171488_(-19.91F, -25.7F, -4.41F, 40.0F, 2.0714F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(713, 178).m_171488_(-14.91F, -25.7F, -7.41F, 30.0F, 2.0714F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(779, 178).m_171488_(-14.91F, -25.7F, 4.59F, 30.0F, 2.0714F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(548, 36).m_171488_(-20.906F, -23.6246F, -4.406F, 41.992F, 14.492F, 8.992F, new CubeDeformation(0.0F))
                .m_171514_(284, 83).m_171488_(-15.906F, -23.6246F, -7.406F, 31.992F, 14.492F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(354, 83).m_171488_(-15.906F, -23.6246F, 4.594F, 31.992F, 14.492F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(286, 135).m_171488_(-20.41F, -9.1286F, -4.41F, 41.0F, 2.0714F, 9.0F, new CubeDeformation(0.0F))
                .m_171514_(577, 178).m_171488_(-15.41F, -9.1286F, -7.41F, 31.0F, 2.0714F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(645, 178).m_171488_(-15.41F, -9.1286F, 4.59F, 31.0F, 2.0714F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(756, 119).m_171488_(-18.906F, -7.0531F, -4.906F, 37.992F, 2.0634F, 9.992F, new CubeDeformation(0.0F))
                .m_171514_(845, 178).m_171488_(-14.406F, -7.0531F, -7.906F, 28.992F, 2.0634F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(909, 178).m_171488_(-14.406F, -7.0531F, 5.094F, 28.992F, 2.0634F, 2.992F, new CubeDeformation(0.0F))
                .m_171514_(219, 119).m_171488_(-17.41F, -4.9857F, -5.41F, 35.0F, 2.0714F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 185).m_171488_(-13.41F, -4.9857F, -8.91F, 27.0F, 2.0714F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(61, 185).m_171488_(-13.41F, -4.9857F, 5.59F, 27.0F, 2.0714F, 3.5F, new CubeDeformation(0.0F))
                .m_171514_(59, 119).m_171488_(-14.906F, -2.9103F, -5.906F, 29.992F, 2.0634F, 11.992F, new CubeDeformation(0.0F))
                .m_171514_(734, 169).m_171488_(-11.406F, -2.9103F, -9.906F, 22.992F, 2.0634F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(788, 169).m_171488_(-11.406F, -2.9103F, 6.094F, 22.992F, 2.0634F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(704, 102).m_171488_(-13.41F, -0.8429F, -6.41F, 27.0F, 2.0714F, 13.0F, new CubeDeformation(0.0F))
                .m_171514_(50, 178).m_171488_(-10.41F, -0.8429F, -10.41F, 21.0F, 2.0714F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(100, 178).m_171488_(-10.41F, -0.8429F, 6.59F, 21.0F, 2.0714F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(654, 83).m_171488_(-11.906F, 1.2326F, -6.906F, 23.992F, 2.0634F, 13.992F, new CubeDeformation(0.0F))
                .m_171514_(238, 178).m_171488_(-8.906F, 1.2326F, -10.906F, 17.992F, 2.0634F, 3.992F, new CubeDeformation(0.0F))
                .m_171514_(282, 178).m_171488_(-8.906F, 1.2326F, 7.094F, 17.992F, 2.0634F, 3.992F, new CubeDeformation(0.0F));
    }
}
