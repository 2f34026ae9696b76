/*
 * Builds and animates a jointed cobra head. createBodyLayer builds the part tree once: root, a
 * neck pivot at ANCHOR_Y/ANCHOR_Z, ten chained segments neck0 to neck9, a hood rib part on each of
 * neck4 to neck9, and a head carrying jaw, tongue, fangs, eyes and eyelids. The constructor walks
 * the same names, so each field points into that tree. m_6973_ eases the six public drivers with
 * smoothsteps and writes the results into the parts. Crawl fades the rest values, hood widens the
 * ribs and rears the neck, and spit, strike and embrace add up to one bend shared by neck6, neck8
 * and the head. The drivers are read only inside m_6973_, so a caller sets them before that call
 * each frame, and m_7695_ draws whatever pose that call left.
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
 * Model of the Hebi Hebi King Cobra head: a chain of neck segments with hood ribs,
 * ending in the head with jaw, tongue, fangs and eyes.
 *
 * <p>Animation is driven from this class by six public {@code 0..1} drivers that are set
 * before rendering:</p>
 *
 * <ul>
 *   <li>{@code hood} — spreads the hood ribs and rears the neck;</li>
 *   <li>{@code spit} — pull back, lunge, then settle back toward rest;</li>
 *   <li>{@code strike} — wind-up, a fast snap forward, then a settle back to rest;</li>
 *   <li>{@code hiss} — tongue protrusion;</li>
 *   <li>{@code crawl} — the blend between hooded (held up) and crawling (lowered);</li>
 *   <li>{@code embrace} — leans the neck and half spreads the hood.</li>
 * </ul>
 */
public class HebiHebiKingCobraHeadModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hebi_hebi_king_cobra_head"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/hebi_hebi_king_cobra_head.png");

    /** Pivot of the neck base in model coordinates. */
    public static final float ANCHOR_Y = 16.9F;
    /**
     * ANCHOR_Y and ANCHOR_Z place only the neck part in createBodyLayer. m_6973_ never writes
     * neck, so the crawl slide is applied to root instead.
     */
    public static final float ANCHOR_Z = 24.0F;
    /**
     * Multiplying degrees by DEG gives radians, e.g. 90 × DEG ≈ 1.5708, which is how the look
     * inputs are converted in m_6973_.
     */
    private static final float DEG = (float) Math.PI / 180F;

    /** Idle sway amplitude (rad) and rate (per tick). */
    private static final float SWAY = 0.030F;
    /**
     * SWAY_RATE multiplies t inside the side roll. The vertical weave runs at 0.7 of this rate
     * with a phase offset of 1.0, so the two waves drift in and out of step instead of moving
     * together.
     */
    private static final float SWAY_RATE = 0.060F;
    /** Look-at: share of the head yaw/pitch applied to the head. */
    private static final float LOOK_YAW = 0.60F;
    /**
     * The look inputs are bounded before these shares apply, so the head gets at most ±0.6 from
     * LOOK_YAW (input bound ±1) and at most ±0.4 from LOOK_PITCH (input bound ±0.8).
     */
    private static final float LOOK_PITCH = 0.50F;

    /** Rear-up of neck4 at full hood (rad). */
    private static final float REAR = 0.220F;

    /** Spit: pull-back and settle amounts (rad). */
    private static final float SPIT_BACK = 0.300F;
    /**
     * SPIT_LUNGE is subtracted in the settle phase, and the literal 0.65 is the lunge itself. With
     * SPIT_BACK 0.30, a finished spit nets -0.30 + 0.65 - 0.35 = 0, so the neck ends where it
     * started.
     */
    private static final float SPIT_LUNGE = 0.350F;

    /** Strike: settle-back amount (rad). */
    private static final float STRIKE = 0.400F;

    /** Jaw gape (rad) at each driver's peak. */
    private static final float JAW_OPEN = 0.750F;

    /** Crawl: neck1 pitch (rad) and root z offset at full crawl. */
    public static final float CRAWL_DIP = 0.125F;
    /**
     * CRAWL_DIP replaces N1 rather than adding to it, since neck1 blends N1 * inv with CRAWL_DIP *
     * cs. CRAWL_BACK is written straight into root.f_104202_, so a half-eased crawl (cs 0.5) gives
     * 11.21.
     */
    public static final float CRAWL_BACK = 22.420F;

    /** Embrace lean: extra neck6 pitch (rad) at full embrace. */
    private static final float EMBRACE_LEAN = 0.450F;

    /** Hood rib width scale at rest; a full hood widens them to 1. */
    private static final float FOLD4 = 0.5068F;
    /**
     * Each FOLD value pairs with a literal in m_6973_ that makes the two sum to 1 at full hood,
     * e.g. FOLD5 0.3937 + 0.6063. Changing one without the other leaves that rib short of or past
     * full width.
     */
    private static final float FOLD5 = 0.3937F;
    private static final float FOLD6 = 0.3598F;
    private static final float FOLD7 = 0.3493F;
    private static final float FOLD8 = 0.3850F;
    private static final float FOLD9 = 0.5158F;
    // Rest pitches of the neck segments.
    private static final float N1 = -0.2139F;
    /**
     * The N constants are the rest values passed to the layer poses and rewritten every frame as N
     * * inv, so at full crawl all of them drop to 0. Only N2 is restated as a literal in
     * createBodyLayer (-0.3403), and m_6973_ overwrites it with N2 from the first call on.
     */
    private static final float N2 = -0.3402F;
    private static final float N3 = -0.3957F;
    private static final float N4 = -0.2822F;
    private static final float N5 = -0.1406F;
    /**
     * N6 is the base that the combined spit, strike and embrace bend is added to on neck6.
     */
    private static final float N6 = -0.0398F;
    private static final float N7 = +0.0485F;
    private static final float N8 = +0.1691F;
    private static final float N9 = +0.3574F;
    /** Head rest pitch. */
    private static final float HEAD_X = 2.4833F;
    private static final float HEAD_FLAT = 1.6459F;

    /** {@code hood} driver (0 = rest, 1 = full spread). */
    public float hood;
    /** {@code spit} driver: 0..1 spit motion. */
    public float spit;
    /** {@code strike} driver: 0..1 bite-lunge cycle. */
    public float strike;
    /** {@code hiss} driver: continuous {@code 0..1} level. */
    public float hiss;
    /** {@code embrace} driver: {@code 0..1} embrace blend. */
    public float embrace;
    /** {@code crawl} driver: {@code 0..1} hooded → crawling blend. */
    public float crawl;
    // Hierarchy
    private final ModelPart root;
    /**
     * m_6973_ never writes neck, so it keeps the ANCHOR_Y/ANCHOR_Z pose from the layer.
     */
    private final ModelPart neck;
    /**
     * neck0 is never written by m_6973_ and keeps its fixed layer value of -1.6458. neck1 to neck4
     * are rewritten each frame.
     */
    private final ModelPart neck0, neck1, neck2, neck3, neck4;
    /**
     * Each hoodN is a child of neckN, so it follows that segment's motion. m_6973_ writes only the
     * f_233553_ width value on the hood parts.
     */
    private final ModelPart hood4, neck5, hood5, neck6, hood6, neck7, hood7;
    /**
     * tongue hangs from jaw rather than head, so it swings down with the jaw when the jaw opens.
     */
    private final ModelPart neck8, hood8, neck9, hood9, head, jaw, tongue;
    /**
     * The fangs, eyes and eyelids are never written by m_6973_, so they keep their layer poses and
     * move only with the head.
     */
    private final ModelPart fangR, fangL, eyeR, eyeLidR, eyeL, eyeLidL;

    /**
     * Walks the part tree by the same names createBodyLayer used, following the same parent chain,
     * so the tree passed in is expected to come from that layer definition.
     */
    public HebiHebiKingCobraHeadModel(ModelPart root) {
        // The argument is the mesh's top part; the model's own root is the child named "root",
        // which is also the only part m_7695_ draws.
        this.root = root.m_171324_("root");
        this.neck = this.root.m_171324_("neck");
        this.neck0 = this.neck.m_171324_("neck0");
        this.neck1 = this.neck0.m_171324_("neck1");
        this.neck2 = this.neck1.m_171324_("neck2");
        this.neck3 = this.neck2.m_171324_("neck3");
        this.neck4 = this.neck3.m_171324_("neck4");
        // hood4 and neck5 are both children of neck4, so a rib sits beside the next segment
        // instead of between segments.
        this.hood4 = this.neck4.m_171324_("hood4");
        this.neck5 = this.neck4.m_171324_("neck5");
        this.hood5 = this.neck5.m_171324_("hood5");
        this.neck6 = this.neck5.m_171324_("neck6");
        this.hood6 = this.neck6.m_171324_("hood6");
        this.neck7 = this.neck6.m_171324_("neck7");
        this.hood7 = this.neck7.m_171324_("hood7");
        this.neck8 = this.neck7.m_171324_("neck8");
        this.hood8 = this.neck8.m_171324_("hood8");
        this.neck9 = this.neck8.m_171324_("neck9");
        this.hood9 = this.neck9.m_171324_("hood9");
        // The head hangs from neck9, the last segment, so it inherits every neck value above it.
        this.head = this.neck9.m_171324_("head");
        this.jaw = this.head.m_171324_("jaw");
        // tongue is looked up on jaw, matching where createBodyLayer attached it.
        this.tongue = this.jaw.m_171324_("tongue");
        this.fangR = this.head.m_171324_("fangR");
        this.fangL = this.head.m_171324_("fangL");
        this.eyeR = this.head.m_171324_("eyeR");
        this.eyeLidR = this.head.m_171324_("eyeLidR");
        this.eyeL = this.head.m_171324_("eyeL");
        this.eyeLidL = this.head.m_171324_("eyeLidL");
    }

    /**
     * Builds the static mesh: every segment is three overlapping boxes with slightly different
     * CubeDeformation values, every hood part is a stack of horizontal bars with short end pieces,
     * and the head is a layered stack of boxes. Rest values here use the N constants and HEAD_X,
     * matching what m_6973_ writes at zero drivers.
     */
    public static LayerDefinition createBodyLayer() {
        // md owns the whole tree; each later part is attached to a PartDefinition taken from it.
        MeshDefinition md = new MeshDefinition();
        // The call chain nests root, neck and neck0, and r ends up as neck0, the part that neck1
        // is attached to. This matches the parent chain the constructor walks.
        PartDefinition r = md.m_171576_().m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0))
                // Neck base pivot.
                .m_171599_("neck", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, ANCHOR_Y, ANCHOR_Z))
                // ── neck0 ──
                .m_171599_("neck0", CubeListBuilder.m_171558_()
                        .m_171514_(181, 59).m_171488_(-8.0f, -0.0f, -4.5f, 16.0f, 5.5f, 9.0f, new CubeDeformation(0.001f, 0.001f, 0.001f))
                        .m_171514_(101, 0).m_171488_(-5.5f, 0.0f, -7.0f, 11.0f, 5.5f, 14.0f, new CubeDeformation(0.003f, 0.003f, 0.003f))
                        .m_171514_(45, 21).m_171488_(-6.5f, -0.0f, -6.25f, 13.25f, 5.5f, 13.25f, new CubeDeformation(0.005f, 0.005f, 0.005f)),
                        PartPose.m_171423_(0.0f, 0.0f, 0.0f, -1.6458f, 0.0f, 0.0f));
        // ── neck1 ──
        PartDefinition n1 = r.m_171599_("neck1", CubeListBuilder.m_171558_()
                .m_171514_(0, 59).m_171488_(-8.0f, -1.5f, -4.5f, 15.75f, 7.0f, 8.75f, new CubeDeformation(0.007f, 0.007f, 0.007f))
                .m_171514_(0, 0).m_171488_(-5.5f, -1.5f, -7.0f, 10.75f, 7.0f, 13.75f, new CubeDeformation(0.009f, 0.009f, 0.009f))
                .m_171514_(49, 0).m_171488_(-6.5f, -1.5f, -6.25f, 13.0f, 7.0f, 13.0f, new CubeDeformation(0.011f, 0.011f, 0.011f)),
                PartPose.m_171423_(0.0f, 4.3973f, 0.0f, N1, 0.0f, 0.0f));
        // ── neck2 ──
        PartDefinition n2 = n1.m_171599_("neck2", CubeListBuilder.m_171558_()
                .m_171514_(0, 75).m_171488_(-7.5f, -1.5f, -4.25f, 15.25f, 6.75f, 8.25f, new CubeDeformation(0.013f, 0.013f, 0.013f))
                .m_171514_(201, 0).m_171488_(-5.0f, -1.5f, -6.75f, 10.25f, 6.75f, 13.25f, new CubeDeformation(0.015f, 0.015f, 0.015f))
                .m_171514_(151, 0).m_171488_(-6.25f, -1.5f, -6.0f, 12.5f, 6.75f, 12.5f, new CubeDeformation(0.017f, 0.017f, 0.017f)),
                PartPose.m_171423_(0.0f, 4.3884f, 0.0f, -0.3403f, 0.0f, 0.0f));
        // ── neck3 ── (the idle side roll lands here)
        PartDefinition n3 = n2.m_171599_("neck3", CubeListBuilder.m_171558_()
                .m_171514_(47, 75).m_171488_(-7.25f, -1.5f, -4.0f, 14.5f, 7.0f, 8.0f, new CubeDeformation(0.019f, 0.019f, 0.019f))
                .m_171514_(0, 21).m_171488_(-5.0f, -1.5f, -6.25f, 10.0f, 7.0f, 12.5f, new CubeDeformation(0.021f, 0.021f, 0.021f))
                .m_171514_(98, 21).m_171488_(-6.0f, -1.5f, -5.75f, 12.25f, 7.0f, 12.0f, new CubeDeformation(0.023f, 0.023f, 0.023f)),
                PartPose.m_171423_(0.0f, 4.3728f, 0.0f, N3, 0.0f, 0.0f));
        // ── neck4 ──
        PartDefinition n4 = n3.m_171599_("neck4", CubeListBuilder.m_171558_()
                .m_171514_(92, 75).m_171488_(-6.75f, -1.5f, -3.75f, 13.5f, 7.0f, 7.75f, new CubeDeformation(0.025f, 0.025f, 0.025f))
                .m_171514_(192, 21).m_171488_(-4.75f, -1.5f, -5.75f, 9.5f, 7.0f, 11.75f, new CubeDeformation(0.027f, 0.027f, 0.027f))
                .m_171514_(147, 21).m_171488_(-5.5f, -1.5f, -5.25f, 11.25f, 7.0f, 11.25f, new CubeDeformation(0.029f, 0.029f, 0.029f)),
                PartPose.m_171423_(0.0f, 4.3783f, 0.0f, N4, 0.0f, 0.0f));
        // ── hood4 ──
        n4.m_171599_("hood4", CubeListBuilder.m_171558_()
                .m_171514_(45, 138).m_171488_(-9.5f, -0.5f, -1.0f, 18.75f, 2.25f, 2.0f, new CubeDeformation(0.073f, 0.073f, 0.073f))
                .m_171514_(115, 133).m_171488_(-12.0f, 1.0f, -1.05f, 24.0f, 2.25f, 2.0f, new CubeDeformation(0.075f, 0.075f, 0.075f))
                .m_171514_(182, 138).m_171488_(-12.0f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.077f, 0.077f, 0.077f))
                .m_171514_(188, 138).m_171488_(10.0f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.079f, 0.079f, 0.079f))
                .m_171514_(0, 133).m_171488_(-13.75f, 2.5f, -1.1f, 27.5f, 2.25f, 2.0f, new CubeDeformation(0.001f, 0.001f, 0.001f))
                .m_171514_(194, 138).m_171488_(-13.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.003f, 0.003f, 0.003f))
                .m_171514_(200, 138).m_171488_(11.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.005f, 0.005f, 0.005f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── neck5 ── (the idle vertical weave lands here)
        PartDefinition n5 = n4.m_171599_("neck5", CubeListBuilder.m_171558_()
                .m_171514_(0, 90).m_171488_(-6.25f, -1.5f, -3.5f, 12.5f, 7.0f, 6.75f, new CubeDeformation(0.031f, 0.031f, 0.031f))
                .m_171514_(89, 41).m_171488_(-4.25f, -1.5f, -5.5f, 8.5f, 7.0f, 10.75f, new CubeDeformation(0.033f, 0.033f, 0.033f))
                .m_171514_(48, 41).m_171488_(-5.25f, -1.5f, -4.75f, 10.25f, 7.0f, 10.25f, new CubeDeformation(0.035f, 0.035f, 0.035f)),
                PartPose.m_171423_(0.0f, 4.3945f, 0.0f, N5, 0.0f, 0.0f));
        // ── hood5 ──
        n5.m_171599_("hood5", CubeListBuilder.m_171558_()
                .m_171514_(131, 128).m_171488_(-14.75f, -0.5f, -1.0f, 29.5f, 2.25f, 2.0f, new CubeDeformation(0.011f, 0.011f, 0.011f))
                .m_171514_(206, 138).m_171488_(-14.75f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.013f, 0.013f, 0.013f))
                .m_171514_(212, 138).m_171488_(12.75f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.015f, 0.015f, 0.015f))
                .m_171514_(139, 123).m_171488_(-15.75f, 1.0f, -1.05f, 31.5f, 2.25f, 2.0f, new CubeDeformation(0.017f, 0.017f, 0.017f))
                .m_171514_(218, 138).m_171488_(-15.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.019f, 0.019f, 0.019f))
                .m_171514_(224, 138).m_171488_(13.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.021f, 0.021f, 0.021f))
                .m_171514_(155, 117).m_171488_(-16.5f, 2.5f, -1.1f, 33.0f, 2.25f, 2.0f, new CubeDeformation(0.023f, 0.023f, 0.023f))
                .m_171514_(230, 138).m_171488_(-16.5f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.025f, 0.025f, 0.025f))
                .m_171514_(236, 138).m_171488_(14.5f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.027f, 0.027f, 0.027f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── neck6 ──
        PartDefinition n6 = n5.m_171599_("neck6", CubeListBuilder.m_171558_()
                .m_171514_(39, 90).m_171488_(-5.75f, -1.5f, -3.25f, 11.5f, 7.0f, 6.5f, new CubeDeformation(0.037f, 0.037f, 0.037f))
                .m_171514_(165, 41).m_171488_(-4.0f, -1.5f, -5.0f, 8.0f, 7.0f, 10.0f, new CubeDeformation(0.039f, 0.039f, 0.039f))
                .m_171514_(128, 41).m_171488_(-4.75f, -1.5f, -4.5f, 9.25f, 7.0f, 9.25f, new CubeDeformation(0.041f, 0.041f, 0.041f)),
                PartPose.m_171423_(0.0f, 4.4008f, 0.0f, N6, 0.0f, 0.0f));
        // ── hood6 ──
        n6.m_171599_("hood6", CubeListBuilder.m_171558_()
                .m_171514_(0, 123).m_171488_(-16.5f, -0.5f, -1.0f, 33.0f, 2.25f, 2.0f, new CubeDeformation(0.029f, 0.029f, 0.029f))
                .m_171514_(242, 138).m_171488_(-16.5f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.031f, 0.031f, 0.031f))
                .m_171514_(248, 138).m_171488_(14.5f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.033f, 0.033f, 0.033f))
                .m_171514_(13, 117).m_171488_(-16.75f, 1.0f, -1.05f, 33.5f, 2.25f, 2.0f, new CubeDeformation(0.035f, 0.035f, 0.035f))
                .m_171514_(0, 143).m_171488_(-16.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.037f, 0.037f, 0.037f))
                .m_171514_(6, 143).m_171488_(14.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.039f, 0.039f, 0.039f))
                .m_171514_(84, 117).m_171488_(-16.75f, 2.5f, -1.1f, 33.5f, 2.25f, 2.0f, new CubeDeformation(0.041f, 0.041f, 0.041f))
                .m_171514_(12, 143).m_171488_(-16.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.043f, 0.043f, 0.043f))
                .m_171514_(18, 143).m_171488_(14.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.045f, 0.045f, 0.045f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── neck7 ──
        PartDefinition n7 = n6.m_171599_("neck7", CubeListBuilder.m_171558_()
                .m_171514_(176, 90).m_171488_(-5.5f, -1.5f, -2.75f, 10.75f, 7.0f, 5.75f, new CubeDeformation(0.043f, 0.043f, 0.043f))
                .m_171514_(201, 41).m_171488_(-3.75f, -1.5f, -4.5f, 7.25f, 7.0f, 9.25f, new CubeDeformation(0.045f, 0.045f, 0.045f))
                .m_171514_(49, 59).m_171488_(-4.25f, -1.5f, -4.0f, 8.5f, 7.0f, 8.75f, new CubeDeformation(0.047f, 0.047f, 0.047f)),
                PartPose.m_171423_(0.0f, 4.4022f, -0.0f, N7, 0.0f, 0.0f));
        // ── hood7 ──
        n7.m_171599_("hood7", CubeListBuilder.m_171558_()
                .m_171514_(70, 123).m_171488_(-16.0f, -0.5f, -1.0f, 32.25f, 2.25f, 2.0f, new CubeDeformation(0.047f, 0.047f, 0.047f))
                .m_171514_(24, 143).m_171488_(-16.0f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.049f, 0.049f, 0.049f))
                .m_171514_(30, 143).m_171488_(14.0f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.051f, 0.051f, 0.051f))
                .m_171514_(0, 128).m_171488_(-15.75f, 1.0f, -1.05f, 31.25f, 2.25f, 2.0f, new CubeDeformation(0.053f, 0.053f, 0.053f))
                .m_171514_(36, 143).m_171488_(-15.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.055f, 0.055f, 0.055f))
                .m_171514_(42, 143).m_171488_(13.75f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.057f, 0.057f, 0.057f))
                .m_171514_(67, 128).m_171488_(-15.0f, 2.5f, -1.1f, 30.0f, 2.25f, 2.0f, new CubeDeformation(0.059f, 0.059f, 0.059f))
                .m_171514_(48, 143).m_171488_(-15.0f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.061f, 0.061f, 0.061f))
                .m_171514_(54, 143).m_171488_(13.0f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.063f, 0.063f, 0.063f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── neck8 ──
        PartDefinition n8 = n7.m_171599_("neck8", CubeListBuilder.m_171558_()
                .m_171514_(209, 90).m_171488_(-5.0f, -1.5f, -2.75f, 10.25f, 7.0f, 5.75f, new CubeDeformation(0.049f, 0.049f, 0.049f))
                .m_171514_(118, 59).m_171488_(-3.5f, -1.5f, -4.25f, 7.25f, 7.0f, 8.75f, new CubeDeformation(0.051f, 0.051f, 0.051f))
                .m_171514_(84, 59).m_171488_(-4.25f, -1.5f, -4.0f, 8.5f, 7.0f, 8.25f, new CubeDeformation(0.053f, 0.053f, 0.053f)),
                PartPose.m_171423_(0.0f, 4.4004f, 0.0f, N8, 0.0f, 0.0f));
        // ── hood8 ──
        n8.m_171599_("hood8", CubeListBuilder.m_171558_()
                .m_171514_(194, 128).m_171488_(-14.0f, -0.5f, -1.0f, 27.75f, 2.25f, 2.0f, new CubeDeformation(0.065f, 0.065f, 0.065f))
                .m_171514_(60, 143).m_171488_(-14.0f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.067f, 0.067f, 0.067f))
                .m_171514_(66, 143).m_171488_(12.0f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.069f, 0.069f, 0.069f))
                .m_171514_(59, 133).m_171488_(-13.0f, 1.0f, -1.05f, 25.75f, 2.25f, 2.0f, new CubeDeformation(0.071f, 0.071f, 0.071f))
                .m_171514_(72, 143).m_171488_(-13.0f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.073f, 0.073f, 0.073f))
                .m_171514_(78, 143).m_171488_(11.0f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.075f, 0.075f, 0.075f))
                .m_171514_(167, 133).m_171488_(-11.75f, 2.5f, -1.1f, 23.25f, 2.25f, 2.0f, new CubeDeformation(0.077f, 0.077f, 0.077f))
                .m_171514_(84, 143).m_171488_(-11.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.079f, 0.079f, 0.079f))
                .m_171514_(90, 143).m_171488_(9.75f, 2.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.001f, 0.001f, 0.001f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── neck9 ──
        PartDefinition n9 = n8.m_171599_("neck9", CubeListBuilder.m_171558_()
                .m_171514_(0, 104).m_171488_(-5.0f, -1.5f, -2.75f, 10.0f, 6.75f, 5.5f, new CubeDeformation(0.055f, 0.055f, 0.055f))
                .m_171514_(150, 59).m_171488_(-3.5f, -1.5f, -4.25f, 7.0f, 6.75f, 8.5f, new CubeDeformation(0.057f, 0.057f, 0.057f))
                .m_171514_(170, 75).m_171488_(-4.0f, -1.5f, -3.75f, 8.25f, 6.75f, 8.0f, new CubeDeformation(0.059f, 0.059f, 0.059f)),
                PartPose.m_171423_(0.0f, 4.3904f, -0.0f, N9, 0.0f, 0.0f));
        // ── hood9 ──
        n9.m_171599_("hood9", CubeListBuilder.m_171558_()
                .m_171514_(0, 138).m_171488_(-10.25f, -0.5f, -1.0f, 20.25f, 2.25f, 2.0f, new CubeDeformation(0.003f, 0.003f, 0.003f))
                .m_171514_(96, 143).m_171488_(-10.25f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.005f, 0.005f, 0.005f))
                .m_171514_(102, 143).m_171488_(8.25f, -0.5f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.007f, 0.007f, 0.007f))
                .m_171514_(87, 138).m_171488_(-8.5f, 1.0f, -1.05f, 17.0f, 2.25f, 2.0f, new CubeDeformation(0.009f, 0.009f, 0.009f))
                .m_171514_(108, 143).m_171488_(-8.5f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.011f, 0.011f, 0.011f))
                .m_171514_(114, 143).m_171488_(6.5f, 1.0f, 0.75f, 2.0f, 2.25f, 1.0f, new CubeDeformation(0.013f, 0.013f, 0.013f))
                .m_171514_(125, 138).m_171488_(-6.5f, 2.5f, -1.1f, 13.25f, 2.25f, 2.0f, new CubeDeformation(0.015f, 0.015f, 0.015f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // ── head ── (the look-at lands here)
        PartDefinition hd = n9.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(139, 90).m_171488_(-5.25f, -2.75f, -6.0f, 10.5f, 4.5f, 8.0f, new CubeDeformation(0.001f, 0.001f, 0.001f))
                .m_171514_(203, 75).m_171488_(-4.0f, -4.0f, -6.0f, 8.0f, 7.0f, 8.0f, new CubeDeformation(0.003f, 0.003f, 0.003f))
                .m_171514_(135, 75).m_171488_(-4.5f, -3.75f, -6.0f, 9.25f, 6.75f, 8.0f, new CubeDeformation(0.005f, 0.005f, 0.005f))
                .m_171514_(31, 104).m_171488_(-5.75f, -3.0f, -12.0f, 11.5f, 5.0f, 6.25f, new CubeDeformation(0.007f, 0.007f, 0.007f))
                .m_171514_(108, 90).m_171488_(-4.5f, -4.25f, -12.0f, 9.0f, 7.5f, 6.25f, new CubeDeformation(0.009f, 0.009f, 0.009f))
                .m_171514_(75, 90).m_171488_(-5.0f, -4.0f, -12.0f, 10.25f, 7.25f, 6.25f, new CubeDeformation(0.011f, 0.011f, 0.011f))
                .m_171514_(112, 104).m_171488_(-4.75f, -2.0f, -15.0f, 9.5f, 4.0f, 3.25f, new CubeDeformation(0.013f, 0.013f, 0.013f))
                .m_171514_(67, 104).m_171488_(-3.75f, -3.0f, -15.0f, 7.5f, 6.0f, 3.25f, new CubeDeformation(0.015f, 0.015f, 0.015f))
                .m_171514_(89, 104).m_171488_(-4.0f, -2.75f, -15.0f, 8.25f, 5.75f, 3.25f, new CubeDeformation(0.017f, 0.017f, 0.017f))
                .m_171514_(186, 104).m_171488_(-3.75f, -1.25f, -17.25f, 7.5f, 3.0f, 2.5f, new CubeDeformation(0.019f, 0.019f, 0.019f))
                .m_171514_(156, 104).m_171488_(-2.75f, -2.25f, -17.25f, 5.5f, 5.0f, 2.5f, new CubeDeformation(0.021f, 0.021f, 0.021f))
                .m_171514_(138, 104).m_171488_(-3.0f, -2.0f, -17.25f, 6.25f, 4.75f, 2.5f, new CubeDeformation(0.023f, 0.023f, 0.023f))
                .m_171514_(238, 104).m_171488_(-5.75f, -4.5f, -11.25f, 2.0f, 1.25f, 4.5f, new CubeDeformation(0.025f, 0.025f, 0.025f))
                .m_171514_(0, 117).m_171488_(3.75f, -4.5f, -11.25f, 2.0f, 1.25f, 4.5f, new CubeDeformation(0.027f, 0.027f, 0.027f))
                .m_171514_(206, 104).m_171488_(-3.5f, -4.5f, -6.0f, 3.0f, 0.75f, 5.0f, new CubeDeformation(0.029f, 0.029f, 0.029f))
                .m_171514_(222, 104).m_171488_(0.5f, -4.5f, -6.0f, 3.0f, 0.75f, 5.0f, new CubeDeformation(0.031f, 0.031f, 0.031f)),
                PartPose.m_171423_(0.0f, 4.3639f, 0.0f, HEAD_X, 0.0f, 0.0f));
        // ── jaw (0, 2.25, 0.5) ──
        PartDefinition jw = hd.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 41).m_171488_(-4.5f, 0.0f, -16.25f, 9.0f, 2.25f, 15.0f, new CubeDeformation(0.041f, 0.041f, 0.041f))
                .m_171514_(120, 143).m_171488_(-3.5f, 0.25f, -16.75f, 7.0f, 1.75f, 1.0f, new CubeDeformation(0.043f, 0.043f, 0.043f)),
                PartPose.m_171419_(0.0f, 2.25f, 0.5f));
        // ── tongue (0, 0.25, -14) — visibility follows the hiss level ──
        jw.m_171599_("tongue", CubeListBuilder.m_171558_()
                .m_171514_(172, 104).m_171488_(-0.5f, -0.25f, -6.0f, 1.0f, 0.5f, 6.0f, new CubeDeformation(0.0f))
                .m_171514_(136, 143).m_171488_(-1.25f, -0.24f, -8.0f, 0.75f, 0.5f, 2.25f, new CubeDeformation(0.0f))
                .m_171514_(142, 143).m_171488_(0.5f, -0.23f, -8.0f, 0.75f, 0.5f, 2.25f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.25f, -14.0f));
        // ── fangs / eyes / eyelids ──
        hd.m_171599_("fangR", CubeListBuilder.m_171558_()
                .m_171514_(148, 143).m_171488_(-0.25f, 0.0f, -0.25f, 0.5f, 1.75f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-2.75f, 2.0f, -15.5f));
        // fangL mirrors fangR across x, at +2.75 instead of -2.75, with the same box and a
        // different texture offset.
        hd.m_171599_("fangL", CubeListBuilder.m_171558_()
                .m_171514_(150, 143).m_171488_(-0.25f, 0.0f, -0.25f, 0.5f, 1.75f, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(2.75f, 2.0f, -15.5f));
        // The eye box has zero width in x, so it is a flat panel. Its pivot x of -5.78 puts it
        // just outside the head box edge at -5.75 plus deformation 0.007, which is -5.757.
        hd.m_171599_("eyeR", CubeListBuilder.m_171558_()
                .m_171514_(156, 138).m_171488_(0.0f, -0.75f, -1.5f, 0.0f, 1.5f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-5.78f, -1.25f, -9.25f));
        // The eyelid sits at -5.8, a little further out than the eye, and carries a fixed tilt of
        // 0.2443 that m_6973_ never changes.
        hd.m_171599_("eyeLidR", CubeListBuilder.m_171558_()
                .m_171514_(168, 138).m_171488_(0.0f, -0.25f, -1.7f, 0.0f, 0.5f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-5.8f, -2.55f, -9.25f, 0.2443f, 0.0f, 0.0f));
        // eyeL mirrors eyeR at x = +5.78.
        hd.m_171599_("eyeL", CubeListBuilder.m_171558_()
                .m_171514_(162, 138).m_171488_(0.0f, -0.75f, -1.5f, 0.0f, 1.5f, 3.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(5.78f, -1.25f, -9.25f));
        // eyeLidL mirrors eyeLidR, with the same fixed 0.2443 tilt.
        hd.m_171599_("eyeLidL", CubeListBuilder.m_171558_()
                .m_171514_(175, 138).m_171488_(0.0f, -0.25f, -1.7f, 0.0f, 0.5f, 3.4f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(5.8f, -2.55f, -9.25f, 0.2443f, 0.0f, 0.0f));
        // Wraps the mesh with 256 and 256, the grid the texture offsets above are laid out on.
        // Those offsets reach u 248 and v 143.
        return LayerDefinition.m_171565_(md, 256, 256);
    }

    /**
     * Rebuilds the pose from scratch on every call: each animated value is assigned, never
     * incremented, so nothing carries over between frames. The six drivers and tick fully decide
     * the result, so repeated calls with the same inputs give the same pose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float tick,
                        float netHeadYaw, float headPitch) {
        // t drives only the idle waves (sway, weave, jaw shimmer, tongue flick and wiggle), so
        // these keep moving even with every driver at 0.
        float t = tick;
        // Look-at input in radians, clamped.
        float pitch = Mth.m_14036_(Mth.m_14177_(netHeadYaw) * DEG, -1f, 1f);
        // headPitch is bounded to ±0.8 rad, so LOOK_PITCH can move the head by at most ±0.4.
        float lift = Mth.m_14036_(headPitch * DEG, -0.8f, 0.8f);

        // 0 = hooded (upright), 1 = crawling. A smoothstep eases the blend.
        float c = Mth.m_14036_(crawl, 0f, 1f);
        // Smoothstep eases the start and end of the blend. c 0.25 gives 0.15625, c 0.5 gives 0.5,
        // and c 1 gives 1.
        float cs = c * c * (3f - 2f * c);
        // inv scales every rest constant, so at full crawl they all vanish and only the crawl
        // terms remain.
        float inv = 1f - cs;

        // Crawl: neck1 dips, the root slides back, and the rest pitches fade out.
        neck1.f_104203_ = N1 * inv + CRAWL_DIP * cs;
        // The root offset depends only on cs: 22.42 at full crawl, 11.21 halfway.
        root.f_104202_ = CRAWL_BACK * cs;
        // neck2, neck3, neck7 and neck9 only fade with crawl. neck4, neck5, neck6 and neck8 fade
        // too, but they also get hood, idle or bend terms below.
        neck2.f_104203_ = N2 * inv;
        neck3.f_104203_ = N3 * inv;
        neck7.f_104203_ = N7 * inv;
        neck9.f_104203_ = N9 * inv;

        // Idle: a slow side roll on neck3, countered on neck6.
        float sway = SWAY * Mth.m_14031_(t * SWAY_RATE);
        // The roll goes into f_104205_ of neck3, with amplitude SWAY (0.03), and is independent of
        // the crawl blend.
        neck3.f_104205_ = sway;
        // neck6 gets 1.5 times the roll with the opposite sign, up to 0.045. This way the upper
        // neck leans back against the lower roll.
        neck6.f_104205_ = -sway * 1.5F;
        // Idle vertical weave on neck5, out of phase with the side roll.
        neck5.f_104203_ = N5 * inv + 0.6F * SWAY * Mth.m_14031_(t * SWAY_RATE * 0.7F + 1.0F);

        // Embrace blend.
        float os = Mth.m_14036_(embrace, 0f, 1f);
        // es is the eased embrace. It drives the hood's minimum spread and the extra lean added to
        // the bend.
        float es = os * os * (3f - 2f * os);
        // Hood: spread from the hood driver, or at least half spread while embracing.
        float ht = Math.max(Mth.m_14036_(hood, 0f, 1f), es * 0.5F);
        // ht takes whichever is larger, the hood driver or half the eased embrace. So a full
        // embrace with hood 0 still gives ht 0.5, and smoothstep gives ht2 0.5. Hood 0.25 alone
        // gives ht2 0.15625.
        float ht2 = ht * ht * (3f - 2f * ht);

        // Hood rears neck4 back; neck8 tips forward against it.
        neck4.f_104203_ = N4 * inv - REAR * ht2;
        // At full hood neck4 gets -0.22 and neck8 gets +0.198 (0.9 of REAR), so most of the rear
        // is undone before the head. neck8's value is finished below, once bend is known.
        float neck8Pitch = N8 * inv + REAR * ht2 * 0.9F;
        // Hood ribs widen from their rest scale to full width.
        hood4.f_233553_ = FOLD4 + 0.4932F * ht2;
        // All six ribs reach exactly 1.0 at ht2 = 1. At ht2 0.5 hood5 is 0.3937 + 0.30315 =
        // 0.69685.
        hood5.f_233553_ = FOLD5 + 0.6063F * ht2;
        hood6.f_233553_ = FOLD6 + 0.6402F * ht2;
        hood7.f_233553_ = FOLD7 + 0.6507F * ht2;
        hood8.f_233553_ = FOLD8 + 0.615F * ht2;
        hood9.f_233553_ = FOLD9 + 0.4842F * ht2;

        // Spit: pull back, lunge, settle.
        float sa = Mth.m_14036_(spit / 0.35F, 0f, 1f);
        // Pull-back eases in over spit 0 to 0.35.
        float spitBack = sa * sa * (3f - 2f * sa);
        // The lunge eases in over spit 0.35 to 0.45.
        float sb = Mth.m_14036_((spit - 0.35F) / 0.1F, 0f, 1f);
        float spitLunge = sb * sb * (3f - 2f * sb);
        // The settle eases in over spit 0.55 to 1.0, so the pose holds between 0.45 and 0.55.
        float sc = Mth.m_14036_((spit - 0.55F) / 0.45F, 0f, 1f);
        float spitSettle = sc * sc * (3f - 2f * sc);
        // Trace: spit 0.5 gives -0.30 + 0.65 = 0.35, and spit 1 gives 0. Negative spit gives 0,
        // and values above 1 act as 1 because every ramp is bounded.
        float spitBend = -SPIT_BACK * spitBack + 0.65F * spitLunge - SPIT_LUNGE * spitSettle;

        // Strike: wind-up, snap, settle; the embrace adds its lean to the same bend.
        float ka = Mth.m_14036_(strike / 0.3F, 0f, 1f);
        // Wind-up eases in over strike 0 to 0.3.
        float windUp = ka * ka * (3f - 2f * ka);
        // The snap eases in over strike 0.3 to 0.5.
        float kb = Mth.m_14036_((strike - 0.3F) / 0.2F, 0f, 1f);
        float snap = kb * kb * (3f - 2f * kb);
        // The settle eases in over strike 0.6 to 1.0 and is smoothstepped inline on the next line.
        float kc = Mth.m_14036_((strike - 0.6F) / 0.4F, 0f, 1f);
        // Trace: strike 0.55 gives -0.16 + 0.56 = 0.40, and strike 1 gives 0. Spit and strike
        // bends add together. The embrace lean of up to 0.45 stays for as long as embrace is held.
        float bend = spitBend - 0.16000001F * windUp + 0.56F * snap - STRIKE * (kc * kc * (3f - 2f * kc))
                + EMBRACE_LEAN * es;

        // neck6 takes the full bend. neck8 and the head each subtract half of it below, so the
        // three contributions of bend add up to zero along the chain.
        neck6.f_104203_ = N6 * inv + bend;
        // Neck8 takes back half of the bend.
        neck8.f_104203_ = neck8Pitch - bend * 0.5F;

        // Look-at on the head; the crawl flattens it and half of the bend is taken back.
        head.f_104204_ = pitch * LOOK_YAW;
        // Full crawl lowers the head rest value from 2.4833 to 1.5209 before the look and bend
        // terms are applied.
        head.f_104203_ = HEAD_X + -0.96239996F * cs + lift * LOOK_PITCH - bend * 0.5F;

        // Jaw: opens with the hood and during the spit lunge and the strike.
        float op = Mth.m_14036_((strike - 0.15F) / 0.20F, 0f, 1f) * (1f - Mth.m_14036_((strike - 0.45F) / 0.10F, 0f, 1f));
        // op is a linear window on strike: 0 below 0.15, 0.5 at 0.25, 1 from 0.35 to 0.45, and 0
        // again from 0.55. The hood term is ht2 times 0.55 plus 0.15 of the m_14031_ wave. The
        // spit term rises with the lunge and falls back to 0 as the settle completes. The largest
        // of the three wins.
        float jaxO = Math.max(Math.max(ht2 * (0.55F + 0.15F * Mth.m_14031_(t * 0.9F)), spitLunge * (1f - spitSettle)), op);
        // JAW_OPEN scales the result. jaxO 1 gives 0.75, and full hood with the wave at 0 gives
        // 0.4125.
        jaw.f_104203_ = JAW_OPEN * jaxO;

        // Tongue: out with the hiss level or the hood, plus periodic idle flicks.
        float flick = Mth.m_14036_(Mth.m_14031_(t * 0.11F) * 4F - 3F, 0f, 1f);
        // flick is non-zero only while the m_14031_ value is above 0.75: 0.875 gives 0.5 and 1
        // gives 1. The tongue level is the largest of the hiss level, ht2 and flick, so a full
        // hood keeps the tongue fully out.
        float level = Math.max(Math.max(Mth.m_14036_(hiss, 0f, 1f), ht2), flick);
        // The tongue is hidden only when all three sources are at or below 0.02.
        tongue.f_104207_ = level > 0.02F;
        // f_233555_ takes the level directly, so it follows the same 0..1 value that decides
        // visibility.
        tongue.f_233555_ = level;
        // Tongue wiggle scales with how far it pokes out.
        tongue.f_104204_ = 0.2F * Mth.m_14031_(t * 2.3F) * level;

    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Drawing starts at root, so every child part is drawn with whatever values m_6973_ last
        // wrote.
        root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
