/*
 * Defines the geometry of a winged body model on a 512 × 128 texture sheet and animates it
 * procedurally. createBodyLayer builds the named part tree, and the constructor binds fields to
 * those parts by the same strings, so a rename must be made in both places. The animation method
 * reads the public grounded, takeoff, landing, glide and turn fields and ageInTicks, and writes
 * fresh angles into every moving part on each call, so those fields must be set before it runs.
 * The render method sets fan visibility from pilotView and then passes all its arguments to the
 * bird root, which every other part hangs under. The static deck and seat constants give rider
 * geometry in blocks.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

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
 * Entity model for the aro bird (512×128 texture sheet).
 *
 * <p>Part tree:</p>
 * <pre>
 * bird (body, band0-2, fan slots)
 *  ├─ neck1 → neck2 → head → mouth (rolls, hole, wraps), arrow (edgeU, edgeD)
 *  ├─ wingR → wingR1 → wingR2 → wingR3 → wingR4 → wingR5 (ribs on each segment)
 *  └─ wingL → wingL1 → wingL2 → wingL3 → wingL4 → wingL5 (ribs on each segment)
 * </pre>
 *
 * <p>All motion is procedural, driven by the grounded, takeoff, landing, glide and turn values.</p>
 *
 * @param <T> the entity type this model renders
 */
@SuppressWarnings("FieldCanBeLocal")
public class AroBirdModel<T extends Entity> extends EntityModel<T> {

    /** Model layer location — the main body layer of the aro bird. */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_bird"), "main");

    /** Texture for the entity model. */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/aro_bird.png");

    // === Rider geometry (in blocks) ===

    /** Y of the deck where riders sit. */
    public static final double DECK_Y = 9.0 / 16.0;
    /** Half-width of the deck. */
    public static final double DECK_HALF_WIDTH = 13.0 / 16.0;
    /** Front and back extents of the deck. */
    public static final double DECK_FRONT = 18.0 / 16.0;
    /**
     * DECK_FRONT plus DECK_BACK is 48/16 = 3 blocks, the same length as the main body cube (z from
     * -18 to 30). Twice DECK_HALF_WIDTH is 26/16, the body cube's width, so keep these constants
     * in step if that cube is resized.
     */
    public static final double DECK_BACK = 30.0 / 16.0;
    /** Seat height. */
    public static final double SEAT_Y = -1.0 / 16.0;
    /** Forward offset of each seat. */
    public static final double[] SEAT_FORWARD = {0.625, -0.375, -1.375};

    /** Maximum roll applied to the whole body when turning. */
    public static final float MAX_ROLL = 0.24f;

    // === Animation state (consumed in setupAnim) ===

    /** 1 while on the ground, 0 once airborne. */
    public float grounded;
    /** Takeoff phase 0..1. */
    public float takeoff;
    /** Landing phase 0..1. */
    public float landing;
    /** Gliding amount 0..1; dampens the flapping. */
    public float glide;
    /** Turn amount; its sign gives the direction. */
    public float turn;

    /**
     * Root of all animated parts, with its roll set from turn. It is the only part given the
     * render call, so every child inherits its transform.
     */
    private final ModelPart bird;
    /** Fan parts present on the body (slots fan0..fan7). */
    private final List<ModelPart> fans = new ArrayList<>();

    /** When set, the fan parts are hidden. */
    public boolean pilotView;

    /**
     * The neck chain runs neck1 → neck2 → head → arrow, and each link gets its own angles every
     * frame, so angles accumulate down the chain.
     */
    private final ModelPart neck1;
    private final ModelPart neck2;
    private final ModelPart head;
    /**
     * A child of head, so it carries the head's nod and sway on top of its own swing.
     */
    private final ModelPart arrow;
    /**
     * wingR receives only the sweep value level, while wingR1 to wingR5 receive the flap values.
     * Keeping them on separate parts lets both apply without one overwriting the other.
     */
    private final ModelPart wingR;
    private final ModelPart wingR1;
    /**
     * ribR1 and ribR2 hang from wingR1, ribR3 from wingR2, ribR4 from wingR3 and ribR5 from
     * wingR4; wingR5 carries no rib.
     */
    private final ModelPart ribR1;
    private final ModelPart ribR2;
    private final ModelPart wingR2;
    private final ModelPart ribR3;
    private final ModelPart wingR3;
    private final ModelPart ribR4;
    private final ModelPart wingR4;
    private final ModelPart ribR5;
    private final ModelPart wingR5;
    /**
     * The left chain mirrors the right part for part. Each left part gets the negated right-side
     * value, except wingL1, which gets -(w1 + bank) rather than the negation of wingR1's w1 -
     * bank.
     */
    private final ModelPart wingL;
    private final ModelPart wingL1;
    private final ModelPart ribL1;
    private final ModelPart ribL2;
    private final ModelPart wingL2;
    private final ModelPart ribL3;
    private final ModelPart wingL3;
    private final ModelPart ribL4;
    private final ModelPart wingL4;
    private final ModelPart ribL5;
    private final ModelPart wingL5;

    /**
     * Creates a new instance of the aro bird model.
     *
     * @param root The root model part
     */
    public AroBirdModel(ModelPart root) {
        // ============================================================
        // PART HIERARCHY
        // bird → neck1 → neck2 → head → arrow; bird → wingR/wingL → wing segments, each carrying its ribs
        // ============================================================
        this.bird = root.m_171324_("bird");
        // Every name here must match the string used in createBodyLayer exactly.
        this.neck1 = bird.m_171324_("neck1");
        this.neck2 = neck1.m_171324_("neck2");
        this.head = neck2.m_171324_("head");
        this.arrow = head.m_171324_("arrow");
        // Wing lookups follow the definition's nesting: each segment is fetched from the previous
        // segment, not from the wing root.
        this.wingR = bird.m_171324_("wingR");
        this.wingR1 = wingR.m_171324_("wingR1");
        // Each rib is fetched from the segment it is defined on, not from the wing root.
        this.ribR1 = wingR1.m_171324_("ribR1");
        this.ribR2 = wingR1.m_171324_("ribR2");
        this.wingR2 = wingR1.m_171324_("wingR2");
        this.ribR3 = wingR2.m_171324_("ribR3");
        this.wingR3 = wingR2.m_171324_("wingR3");
        this.ribR4 = wingR3.m_171324_("ribR4");
        this.wingR4 = wingR3.m_171324_("wingR4");
        this.ribR5 = wingR4.m_171324_("ribR5");
        this.wingR5 = wingR4.m_171324_("wingR5");
        this.wingL = bird.m_171324_("wingL");
        this.wingL1 = wingL.m_171324_("wingL1");
        this.ribL1 = wingL1.m_171324_("ribL1");
        this.ribL2 = wingL1.m_171324_("ribL2");
        this.wingL2 = wingL1.m_171324_("wingL2");
        this.ribL3 = wingL2.m_171324_("ribL3");
        this.wingL3 = wingL2.m_171324_("wingL3");
        this.ribL4 = wingL3.m_171324_("ribL4");
        this.wingL4 = wingL3.m_171324_("wingL4");
        this.ribL5 = wingL4.m_171324_("ribL5");
        this.wingL5 = wingL4.m_171324_("wingL5");
        // collect whichever fan slots exist
        for (int i = 0; i < 8; i++) {
            // Only fan0, fan1, fan2, fan6 and fan7 are defined in createBodyLayer, so this layer
            // yields a list of five parts in that order. The existence check skips slots 3 to 5.
            if (bird.m_233562_("fan" + i)) fans.add(bird.m_171324_("fan" + i));
        }
    }

    /**
     * Creates the body layer definition for the aro bird.
     *
     * @return the layer definition
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // bird is the only child added to this root, which is why the constructor reaches every
        // other part through bird.
        PartDefinition partDefinition = mesh.m_171576_();

        // ============================================================
        // BODY PARTS
        // ============================================================
        PartDefinition bird = partDefinition.m_171599_("bird", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-13.0F, -5.0F, -18.0F, 26.0F, 8.5F, 48.0F, new CubeDeformation(0.0F))
                .m_171514_(200, 0).m_171488_(-10.0F, 3.5F, -16.0F, 20.0F, 0.5F, 44.0F, new CubeDeformation(0.0F))
                .m_171514_(289, 57).m_171488_(-12.0F, -7.0F, -26.0F, 24.0F, 10.5F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(243, 57).m_171488_(-8.0F, -9.5F, 30.0F, 16.0F, 13.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(278, 81).m_171488_(-12.0F, 3.0F, 33.0F, 24.0F, 1.0F, 15.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 20.0F, 0.0F));

        // bands around the body
        bird.m_171599_("band0", CubeListBuilder.m_171558_()
                .m_171514_(356, 81).m_171488_(-13.5F, -5.5F, -3.5F, 27.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -17.0F, 0.0F, 0.1396F, 0.0F));

        // All three bands share one 27 × 9 × 7 cube, which stands half a pixel out from the
        // 26-wide body on each side. They differ in texture offset, z pivot (-17, -2, 14) and a
        // small alternating turn of 0.1396, -0.1745 and 0.1745.
        bird.m_171599_("band1", CubeListBuilder.m_171558_()
                .m_171514_(424, 81).m_171488_(-13.5F, -5.5F, -3.5F, 27.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -2.0F, 0.0F, -0.1745F, 0.0F));

        bird.m_171599_("band2", CubeListBuilder.m_171558_()
                .m_171514_(0, 99).m_171488_(-13.5F, -5.5F, -3.5F, 27.0F, 9.0F, 7.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 14.0F, 0.0F, 0.1745F, 0.0F));

        // ---- fans: one blade per slot, all at the same pivot, rolled around the z axis ----
        bird.m_171599_("fan0", CubeListBuilder.m_171558_()
                .m_171514_(353, 57).m_171488_(-7.25F, -8.0F, -1.0F, 14.5F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 35.0F, 0.6632F, 0.0F, 0.0F));
        // Every blade uses pivot (0, -2, 35) and the same first angle of 0.6632. The last angle is
        // the slot number times 0.7854, so fan1 sits one 45° step past fan0.
        bird.m_171599_("fan1", CubeListBuilder.m_171558_()
                .m_171514_(416, 57).m_171488_(-7.0F, -8.0F, -1.0F, 14.0F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 35.0F, 0.6632F, 0.0F, 0.7854F));
        // fan2 is at 2 × 0.7854 = 1.5708 and shares its 11.5 width with fan6, the blade directly
        // opposite.
        bird.m_171599_("fan2", CubeListBuilder.m_171558_()
                .m_171514_(62, 81).m_171488_(-5.75F, -8.0F, -1.0F, 11.5F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 35.0F, 0.6632F, 0.0F, 1.5708F));
        // fan6 is at 6 × 0.7854 = 4.7124. With no definitions for slots 3 to 5, no blade occupies
        // the 135° to 225° positions.
        bird.m_171599_("fan6", CubeListBuilder.m_171558_()
                .m_171514_(119, 81).m_171488_(-5.75F, -8.0F, -1.0F, 11.5F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 35.0F, 0.6632F, 0.0F, 4.7124F));
        // Widths depend on slot: 14.5 for fan0, 14 for the 45° slots fan1 and fan7, and 11.5 for
        // fan2 and fan6.
        bird.m_171599_("fan7", CubeListBuilder.m_171558_()
                .m_171514_(0, 81).m_171488_(-7.0F, -8.0F, -1.0F, 14.0F, 1.0F, 17.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -2.0F, 35.0F, 0.6632F, 0.0F, 5.4978F));

        // ============================================================
        // HEAD
        // ============================================================
        PartDefinition neck1 = bird.m_171599_("neck1", CubeListBuilder.m_171558_()
                .m_171514_(42, 57).m_171488_(-11.0F, -11.0F, -7.0F, 22.0F, 14.5F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -25.0F));
        // Pivots chain forward: neck1 at z -25 in bird space, neck2 6 further at -31, and head 10
        // further at -41 with y -6. An angle on neck1 therefore moves everything ahead of it.
        PartDefinition neck2 = neck1.m_171599_("neck2", CubeListBuilder.m_171558_()
                .m_171514_(446, 0).m_171488_(-10.0F, -14.5F, -5.0F, 20.0F, 18.5F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, -6.0F));
        // head has no cubes of its own. It is a pivot for the mouth group and the arrow, so its
        // angles show only through those children.
        PartDefinition head = neck2.m_171599_("head", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, -6.0F, -10.0F));
        // mouth group, turned 90° about y
        PartDefinition mouth = head.m_171599_("mouth", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        // eight roll blocks, one every 45° around the mouth's x axis
        mouth.m_171599_("roll0", CubeListBuilder.m_171558_()
                .m_171514_(154, 99).m_171488_(-6.0F, -10.0F, -4.25F, 12.0F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Even-numbered rolls are 12 wide, and odd ones are 11.5 wide with a 0.25 inset. All rolls
        // share one pivot and differ only in first angle, k × 0.7854 for rollk.
        mouth.m_171599_("roll1", CubeListBuilder.m_171558_()
                .m_171514_(318, 99).m_171488_(-5.75F, -10.0F, -4.25F, 11.5F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
        mouth.m_171599_("roll2", CubeListBuilder.m_171558_()
                .m_171514_(195, 99).m_171488_(-6.0F, -10.0F, -4.25F, 12.0F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        mouth.m_171599_("roll3", CubeListBuilder.m_171558_()
                .m_171514_(358, 99).m_171488_(-5.75F, -10.0F, -4.25F, 11.5F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.3562F, 0.0F, 0.0F));
        mouth.m_171599_("roll4", CubeListBuilder.m_171558_()
                .m_171514_(236, 99).m_171488_(-6.0F, -10.0F, -4.25F, 12.0F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.1416F, 0.0F, 0.0F));
        mouth.m_171599_("roll5", CubeListBuilder.m_171558_()
                .m_171514_(398, 99).m_171488_(-5.75F, -10.0F, -4.25F, 11.5F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 3.927F, 0.0F, 0.0F));
        mouth.m_171599_("roll6", CubeListBuilder.m_171558_()
                .m_171514_(277, 99).m_171488_(-6.0F, -10.0F, -4.25F, 12.0F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));
        // roll7 at 7 × 0.7854 = 5.4978 closes the ring one step short of a full turn.
        mouth.m_171599_("roll7", CubeListBuilder.m_171558_()
                .m_171514_(438, 99).m_171488_(-5.75F, -10.0F, -4.25F, 11.5F, 4.0F, 8.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        // inner box of the mouth
        mouth.m_171599_("hole", CubeListBuilder.m_171558_()
                .m_171514_(0, 57).m_171488_(-6.0F, -6.0F, -6.0F, 9.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // wraps around the mouth
        mouth.m_171599_("wrap0", CubeListBuilder.m_171558_()
                .m_171514_(478, 99).m_171488_(2.5F, -11.0F, -4.75F, 4.25F, 1.0F, 9.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // wrap1 and wrap2 reuse wrap0's cube and step backwards around the axis, at 5.4978 and
        // 4.7124, so the three wraps sit at 0°, -45° and -90°.
        mouth.m_171599_("wrap1", CubeListBuilder.m_171558_()
                .m_171514_(0, 115).m_171488_(2.5F, -11.0F, -4.75F, 4.25F, 1.0F, 9.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 5.4978F, 0.0F, 0.0F));
        mouth.m_171599_("wrap2", CubeListBuilder.m_171558_()
                .m_171514_(28, 115).m_171488_(2.5F, -11.0F, -4.75F, 4.25F, 1.0F, 9.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 4.7124F, 0.0F, 0.0F));

        // arrow held by the head: blade, shaft and two fins
        PartDefinition arrow = head.m_171599_("arrow", CubeListBuilder.m_171558_()
                .m_171514_(148, 0).m_171488_(-1.0F, -15.0F, -31.0F, 2.0F, 30.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(103, 57).m_171488_(-1.0F, -6.0F, -7.0F, 2.0F, 12.0F, 11.0F, new CubeDeformation(0.0F))
                .m_171514_(124, 115).m_171488_(-1.0F, 6.0F, -8.0F, 2.0F, 9.0F, 1.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F))
                .m_171514_(130, 115).m_171488_(-1.0F, -15.0F, -8.0F, 2.0F, 9.0F, 1.0F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(7.0F, 7.0F, -5.0F, -0.3491F, -0.2618F, 1.5708F));
        // upper blade edge, hinged at the tip
        arrow.m_171599_("edgeU", CubeListBuilder.m_171558_()
                .m_171514_(328, 0).m_171488_(-1.0F, 0.0F, 0.0F, 2.0F, 1.0F, 27.5F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -31.0F, 0.5586F, 0.0F, 0.0F));
        // lower blade edge, mirrored tilt
        arrow.m_171599_("edgeD", CubeListBuilder.m_171558_()
                .m_171514_(387, 0).m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 1.0F, 27.5F, new CubeDeformation(-0.03F, 0.0F, 0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, -31.0F, -0.5586F, 0.0F, 0.0F));

        // ============================================================
        // WINGS
        // ============================================================
        // right wing root pivot
        PartDefinition wingRf = bird.m_171599_("wingR", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-13.0F, -0.5F, -15.0F));

        // wingR1 pivots at the wing root with no offset. Its cube runs from x -12.5 to 2, so
        // wingR2's pivot at x -12.5 lands on its outer edge.
        PartDefinition wingR1f = wingRf.m_171599_("wingR1", CubeListBuilder.m_171558_()
                .m_171514_(129, 57).m_171488_(-12.5F, -2.75F, 0.0F, 14.5F, 5.5F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // All ribs share a first angle of -0.2443. Their second angle fans out from -0.1396 on
        // ribR1 through -0.0524, 0.0349 and 0.1222 to 0.2094 on ribR5, so outer ribs splay
        // opposite to inner ones.
        wingR1f.m_171599_("ribR1", CubeListBuilder.m_171558_()
                .m_171514_(136, 115).m_171488_(-2.0F, -7.0F, -0.25F, 4.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -2.25F, 1.0F, -0.2443F, -0.1396F, 0.0F));

        // ribR2 sits at x -10, six pixels further out than ribR1 on the same segment.
        wingR1f.m_171599_("ribR2", CubeListBuilder.m_171558_()
                .m_171514_(154, 115).m_171488_(-2.0F, -6.5F, -0.25F, 4.0F, 6.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.0F, -2.25F, 1.0F, -0.2443F, -0.0524F, 0.0F));

        // Each outer segment adds its own turn: -0.0524, -0.0873, -0.1222 and -0.1745. Because the
        // segments are nested, these sum to -0.4364 at wingR5, curving the tip progressively.
        PartDefinition wingR2f = wingR1f.m_171599_("wingR2", CubeListBuilder.m_171558_()
                .m_171514_(176, 81).m_171488_(-12.0F, -2.75F, 0.25F, 13.5F, 5.5F, 11.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.5F, 0.0F, 0.0F, 0.0F, -0.0524F, 0.0F));

        wingR2f.m_171599_("ribR3", CubeListBuilder.m_171558_()
                .m_171514_(163, 115).m_171488_(-2.0F, -6.0F, -0.25F, 4.0F, 6.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, -2.25F, 1.0F, -0.2443F, 0.0349F, 0.0F));

        // Segments shrink outward: widths 14.5, 13.5, 12.5, 10.5 and 8.5, and depths 14, 11.75, 9,
        // 6.25 and 3, with each z start moving in by 0.25 to 0.5.
        PartDefinition wingR3f = wingR2f.m_171599_("wingR3", CubeListBuilder.m_171558_()
                .m_171514_(68, 99).m_171488_(-11.0F, -2.25F, 0.5F, 12.5F, 4.5F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-12.0F, 0.0F, 0.0F, 0.0F, -0.0873F, 0.0F));

        wingR3f.m_171599_("ribR4", CubeListBuilder.m_171558_()
                .m_171514_(190, 115).m_171488_(-2.0F, -5.5F, -0.25F, 4.0F, 5.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.0F, -1.75F, 1.0F, -0.2443F, 0.1222F, 0.0F));

        // Child pivots step -12.5, -12, -11 and -9, each equal to the previous segment's outer x
        // extent, so the segments hinge edge to edge.
        PartDefinition wingR4f = wingR3f.m_171599_("wingR4", CubeListBuilder.m_171558_()
                .m_171514_(56, 115).m_171488_(-9.0F, -1.75F, 0.75F, 10.5F, 3.5F, 6.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.0F, 0.0F, 0.0F, 0.0F, -0.1222F, 0.0F));

        // ribR5 is the last rib on the right side, with the widest splay (0.2094).
        wingR4f.m_171599_("ribR5", CubeListBuilder.m_171558_()
                .m_171514_(199, 115).m_171488_(-2.0F, -5.0F, -0.25F, 4.0F, 5.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -1.25F, 1.0F, -0.2443F, 0.2094F, 0.0F));

        // wingR5 is the end of the chain and has no children.
        wingR4f.m_171599_("wingR5", CubeListBuilder.m_171558_()
                .m_171514_(226, 115).m_171488_(-7.0F, -1.0F, 1.0F, 8.5F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.0F, 0.0F, 0.0F, 0.0F, -0.1745F, 0.0F));

        // left wing root pivot, mirror of the right
        PartDefinition wingLf = bird.m_171599_("wingL", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(13.0F, -0.5F, -15.0F));

        // wingL1's cube runs from x -2 to 12.5, mirroring wingR1's -12.5 to 2. Every left part
        // flips its right twin's x values and turn signs, but uses its own texture offset.
        PartDefinition wingL1f = wingLf.m_171599_("wingL1", CubeListBuilder.m_171558_()
                .m_171514_(186, 57).m_171488_(-2.0F, -2.75F, 0.0F, 14.5F, 5.5F, 14.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // ribL1 is at +4 with a second angle of +0.1396, the mirror of ribR1.
        wingL1f.m_171599_("ribL1", CubeListBuilder.m_171558_()
                .m_171514_(145, 115).m_171488_(-2.0F, -7.0F, -0.25F, 4.0F, 7.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -2.25F, 1.0F, -0.2443F, 0.1396F, 0.0F));

        wingL1f.m_171599_("ribL2", CubeListBuilder.m_171558_()
                .m_171514_(172, 115).m_171488_(-2.0F, -6.5F, -0.25F, 4.0F, 6.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.0F, -2.25F, 1.0F, -0.2443F, 0.0524F, 0.0F));

        // The pivot at +12.5 with turn +0.0524 is the exact negation of wingR2.
        PartDefinition wingL2f = wingL1f.m_171599_("wingL2", CubeListBuilder.m_171558_()
                .m_171514_(227, 81).m_171488_(-1.5F, -2.75F, 0.25F, 13.5F, 5.5F, 11.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.5F, 0.0F, 0.0F, 0.0F, 0.0524F, 0.0F));

        wingL2f.m_171599_("ribL3", CubeListBuilder.m_171558_()
                .m_171514_(181, 115).m_171488_(-2.0F, -6.0F, -0.25F, 4.0F, 6.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, -2.25F, 1.0F, -0.2443F, -0.0349F, 0.0F));

        PartDefinition wingL3f = wingL2f.m_171599_("wingL3", CubeListBuilder.m_171558_()
                .m_171514_(111, 99).m_171488_(-1.5F, -2.25F, 0.5F, 12.5F, 4.5F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(12.0F, 0.0F, 0.0F, 0.0F, 0.0873F, 0.0F));

        // ribL4 is at +5 with -0.1222, mirroring ribR4.
        wingL3f.m_171599_("ribL4", CubeListBuilder.m_171558_()
                .m_171514_(208, 115).m_171488_(-2.0F, -5.5F, -0.25F, 4.0F, 5.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.0F, -1.75F, 1.0F, -0.2443F, -0.1222F, 0.0F));

        PartDefinition wingL4f = wingL3f.m_171599_("wingL4", CubeListBuilder.m_171558_()
                .m_171514_(90, 115).m_171488_(-1.5F, -1.75F, 0.75F, 10.5F, 3.5F, 6.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.0F, 0.0F, 0.0F, 0.0F, 0.1222F, 0.0F));

        wingL4f.m_171599_("ribL5", CubeListBuilder.m_171558_()
                .m_171514_(217, 115).m_171488_(-2.0F, -5.0F, -0.25F, 4.0F, 5.0F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -1.25F, 1.0F, -0.2443F, -0.2094F, 0.0F));

        // wingL5's turn of +0.1745 completes the mirrored total of +0.4364 along the left wing.
        wingL4f.m_171599_("wingL5", CubeListBuilder.m_171558_()
                .m_171514_(249, 115).m_171488_(-1.5F, -1.0F, 1.0F, 8.5F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.0F, 0.0F, 0.0F, 0.0F, 0.1745F, 0.0F));

        // Texture offsets above are laid out against this 512 × 128 sheet. An offset or cube
        // beyond it would need these sizes raised.
        return LayerDefinition.m_171565_(mesh, 512, 128);
    }

    // === Procedural motion helpers ===

    /** Smoothstep of {@code x} between {@code edge0} and {@code edge1}. */
    private static float smooth(float edge0, float edge1, float x) {
        // t is how far x has travelled from edge0 to edge1, kept in 0..1. edge0 and edge1 must
        // differ, or the divisor is zero. Example: smooth(0.3, 0.65, 0.475) gives t = 0.175 / 0.35
        // = 0.5.
        float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0f, 1.0f);
        // 3t² − 2t³ has zero slope at both ends, so the output eases in and out. For t = 0.5 it
        // gives 0.25 × 2 = 0.5.
        return t * t * (3.0f - 2.0f * t);
    }

    /** Smooth bump that rises over {@code [start, peak]} and falls back to zero by {@code end}. */
    private static float bump(float v, float start, float peak, float end) {
        // The product of a rising curve and an inverted falling one: 0 before start, 1 at peak, 0
        // from end onward. Example: bump(0.48, 0.20, 0.38, 0.58) = 1 × (1 − 0.5) = 0.5.
        return smooth(start, peak, v) * (1.0f - smooth(peak, end, v));
    }

    /**
     * Derives the weights stern, bow and air from the phase fields, builds per-segment wing angles
     * w1 to w3 plus sweep, nod and sway, then assigns angles to every moving part. Each assignment
     * replaces the previous frame's value rather than adding to it.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float headYaw, float headPitch) {
        // how far the bird is settled on the ground, for the body and for the wing fold
        float stern = Math.max(grounded * (1f - smooth(0.55f, 0.95f, takeoff)), smooth(0.3f, 0.65f, landing));
        // bow has the same shape as stern but lets go earlier on takeoff (0 by takeoff 0.22, while
        // stern holds until 0.55). On landing it settles later (0.65 to 1, against stern's 0.3 to
        // 0.65). Math.max lets the landing ramp take over once grounded is 0.
        float bow = Math.max(grounded * (1f - smooth(0f, 0.22f, takeoff)), smooth(0.65f, 1f, landing));
        // air is the complement of stern, so every term scaled by air vanishes on the ground.
        // Example: grounded 1 with takeoff and landing 0 gives stern 1 and air 0.
        float air = 1f - stern;

        // base wing angle: resting on the ground vs. in flight
        float rest = Mth.m_14179_(stern, 0.10f + 0.07f * glide, -0.04f);
        // flap cycle, damped while gliding
        float flap = ageInTicks * 0.15708f;
        // Flap strength is 1 in open flight with glide 0, and 0 when glide is 1 or stern is 1.
        float gl = air * (1f - glide);
        // Nonzero only for takeoff between 0.20 and 0.58, peaking at 0.38.
        float to = bump(takeoff, 0.20f, 0.38f, 0.58f);      // takeoff beat
        // Starts at 0.45, before the takeoff beat fades at 0.58, so the two overlap. It peaks at
        // 0.66.
        float lift = bump(takeoff, 0.45f, 0.66f, 0.95f);    // wings fold in on the climb
        // Peaks at landing 0.30 and is gone by 0.80, before bow finishes settling at 1.
        float lflare = bump(landing, 0.00f, 0.30f, 0.80f);  // landing flare
        // Varies with landing × 18.85 and is scaled by lflare, so it is zero whenever lflare is
        // zero.
        float shiver = lflare * Mth.m_14031_(landing * 18.85f);
        // bank is zero on the ground, because air is zero there.
        float bank = 0.15f * turn * air;
        // wing deflection per segment
        float w1 = rest + gl * 0.42f * Mth.m_14031_(flap) + to * 0.6f - lift * 0.45f + lflare * 0.4f + shiver * 0.22f;
        // w2 and w3 repeat w1's recipe with smaller weights and the flap shifted by -0.7 and -1.4,
        // so each outer segment lags the one inside it.
        float w2 = Mth.m_14179_(stern, 0.05f, -0.03f) + gl * 0.30f * Mth.m_14031_(flap - 0.7f) + to * 0.3f - lift * 0.25f + lflare * 0.12f + shiver * 0.12f;
        // w3 has no stern-based rest term. Instead, -0.06 × glide × air bends the middle of the
        // wing while gliding in the air.
        float w3 = -0.06f * glide * air + gl * 0.24f * Mth.m_14031_(flap - 1.4f) + to * 0.15f - lift * 0.18f + lflare * 0.08f + shiver * 0.1f;
        // wing sweep: folded back on the ground
        float level = 0.10f + 0.66f * bow - 0.2f * lflare * (1f - bow);
        // neck sway with the flap and a nod during takeoff and landing
        float sway = 0.035f * gl * Mth.m_14031_(flap + 2.6f);
        // nod enters both neck links as -0.3 × nod and the head as +0.3 × nod, so the head partly
        // counters the necks.
        float nod = 0.3f * to - 0.14f * lift * air + 0.28f * lflare;
        float spread = 0.5f + 0.5f * gl;
        // Example: turn 0.5 in full flight gives -0.24 × 0.5 = -0.12. On the ground air is 0, so
        // the body stays level whatever turn is.
        bird.f_104205_ = -MAX_ROLL * turn * air;
        // Example: w1 = 0.2, turn = 1 and air = 1 give bank 0.15, so wingR1 gets 0.05 and wingL1
        // gets -0.35. One root angle shrinks while the other grows.
        wingR1.f_104205_ = w1 - bank;
        wingL1.f_104205_ = -(w1 + bank);
        // Example: at rest on the ground (bow 1, lflare 0), level is 0.76. At the landing flare
        // peak with bow still 0, it is 0.10 − 0.2 = −0.10.
        wingR.f_104204_ = level;
        wingL.f_104204_ = -level;
        // wingR2 and wingR3 nest under wingR1, so their angles build on w1 along the wing.
        wingR2.f_104205_ = w2;
        wingL2.f_104205_ = -w2;
        wingR3.f_104205_ = w3;
        wingL3.f_104205_ = -w3;
        // outer segments follow the third one
        wingR4.f_104205_ = w3 * .6f + air * 0.08f;
        // The outer segments take 60% of w3 plus a flight offset of 0.08 or 0.14. With w3 = 0 in
        // flight they sit at 0.08 and 0.14, negated on the left.
        wingL4.f_104205_ = -(w3 * .6f + air * 0.08f);
        wingR5.f_104205_ = w3 * .6f + air * 0.14f;
        wingL5.f_104205_ = -(w3 * .6f + air * 0.14f);
        neck1.f_104203_ = Mth.m_14179_(stern, -0.05f, -0.08f) + sway - 0.3f * nod;
        neck2.f_104203_ = Mth.m_14179_(stern, -0.04f, -0.06f) + sway - 0.3f * nod;
        // Each neck link adds +sway and the head adds −2 × sway, so the sway terms sum to zero
        // across the three links.
        head.f_104203_ = Mth.m_14179_(stern, 0.09f, 0.14f) - 2.0f * sway + 0.3f * nod;
        // neck1, neck2 and head follow turn by 0.14 + 0.14 + 0.1 = 0.38 × turn in total, and only
        // in the air.
        neck1.f_104204_ = 0.14f * turn * air;
        neck2.f_104204_ = 0.14f * turn * air;
        head.f_104204_ = 0.1f * turn * air;

        // arrow held by the head: swings with the flap and leans into turns
        arrow.f_104204_ = -0.2618f * air - 0.06f * air * Mth.m_14031_(flap - 0.6f) + 0.25f * nod;
        // The 0.03 idle term is not scaled by air, so it keeps moving the arrow on the ground. The
        // turn term, 0.12 × turn × air, does not.
        arrow.f_104203_ = -0.349f + 0.12f * turn * air + 0.03f * Mth.m_14031_(ageInTicks * 0.11f);

        // ribs flutter, each with its own phase
        ribR1.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 0f);
        // Phases step about 0.65 apart, from 0 to 5.9 in the order R1, L1, R2 … L5, spreading the
        // ten ribs over the cycle at a shared rate of 0.37 per tick.
        ribL1.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 0.7f);
        ribR2.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 1.3f);
        ribL2.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 2.0f);
        ribR3.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 2.6f);
        ribL3.f_104203_ = -0.24f + 0.10f * Mth.m_14031_(ageInTicks * 0.37f + 3.3f);
        // Ribs 4 and 5, on the outer segments, use an amplitude of 0.14 instead of 0.10.
        ribR4.f_104203_ = -0.24f + 0.14f * Mth.m_14031_(ageInTicks * 0.37f + 3.9f);
        ribL4.f_104203_ = -0.24f + 0.14f * Mth.m_14031_(ageInTicks * 0.37f + 4.6f);
        ribR5.f_104203_ = -0.24f + 0.14f * Mth.m_14031_(ageInTicks * 0.37f + 5.2f);
        ribL5.f_104203_ = -0.24f + 0.14f * Mth.m_14031_(ageInTicks * 0.37f + 5.9f);
    }

    /**
     * Fan visibility is set on every call before drawing, so a change to pilotView takes effect on
     * the next render with no other reset.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // fans are hidden in the pilot's view
        for (ModelPart fan : fans) fan.f_104207_ = !pilotView;
        // Only bird receives the render arguments; every other part is reached as its descendant.
        bird.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
