/*
 * Builds and poses a jointed tendril model for entity rendering. createBodyLayer defines a part
 * tree: a fixed socket of crossed plates and lobes, then twenty segment groups each nested inside
 * the one before, ending in an end group that holds three alternative tips. The constructor walks
 * that same tree by name to keep handles on every part that moves. Callers set the public fields
 * length, wave, tip and curl before m_6973_ runs, and m_6973_ turns them into visibility, Z scale,
 * X rotation and Z offset on those parts. m_7695_ then draws the tendril root, which carries every
 * other part with it.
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
 * Mochi Tendril.
 *
 * Hierarchy split into two independent chains:
 *  tendril > base (static socket)
 *  tendril > seg0..seg19 > end > tipFist / tipFoot / tipCurl
 */
public class MochiTendrilModel<T extends Entity> extends EntityModel<T> {

    /**
     * The root ModelPart passed to the constructor has to come from the layer registered under
     * this key, because the constructor expects exactly the part names that createBodyLayer
     * creates.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_tendril"), "main");
    /**
     * Every m_171514_ texture offset in createBodyLayer addresses a 128 by 128 sheet, so this
     * image has to follow that layout.
     */
    public static final ResourceLocation  TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/mochi_tendril.png");
    /**
     * This sheet is read through the same UV offsets as TEXTURE, so it has to share the 128 by 128
     * layout region for region.
     */
    public static final ResourceLocation  TEXTURE_HARD =
            new ResourceLocation("inomissing", "textures/models/entities/mochi_tendril_hard.png");

    /** Numero de segmentos — 20 segmentos × 16px = 320px. */
    public static final int SEGMENTS = 20;
    /** Segment length in pixels. */
    private static final float SEG = 16.0f;

    // per-segment curl angles of the curl tip, scaled by curl (0 = straight, 1 = full curl)
    private static final float CURL_0 = 0.55f;
    /**
     * Each constant is 0.2 rad larger than the one before it, so links nearer the free end bend
     * harder. Because the curl parts are nested, their angles add: at curl 1, curl0 and curl1
     * together turn 0.55 + 0.75 = 1.30 rad.
     */
    private static final float CURL_1 = 0.75f;
    /**
     * Running total at curl 1 through curl2 is 0.55 + 0.75 + 0.95 = 2.25 rad.
     */
    private static final float CURL_2 = 0.95f;
    /**
     * Running total at curl 1 through curl3 is 3.40 rad.
     */
    private static final float CURL_3 = 1.15f;
    /**
     * Running total at curl 1 through curl4 is 4.75 rad.
     */
    private static final float CURL_4 = 1.35f;
    /**
     * Running total at curl 1 through curl5 is 6.30 rad, which already passes a full turn of about
     * 6.28 rad.
     */
    private static final float CURL_5 = 1.55f;
    /**
     * Running total at curl 1 through curl6 is 8.05 rad. At curl 0.5 every angle halves, so curl6
     * ends at about 4.03 rad.
     */
    private static final float CURL_6 = 1.75f;

    /** Altura runtime — número de segmentos visibles (1–20). */
    public float length = 5f;
    /** Per-segment X rotation applied at each segment joint. */
    public final float[] wave = new float[SEGMENTS];
    /**
     * Runtime tip style: 0 = fist (default), 1 = foot toe, 2 = curl hook.
     */
    public int tip;
    /**
     * Curl amount for the curl tip: 0 = straight, 1 = full arc.
     */
    public float curl;

    // ── root ──────────────────────────────────────────────────────────────────
    private final ModelPart tendril;

    // ── segment 0 ────────────────────────────────────────────────────────────
    private final ModelPart seg0, body0, knot0;

    // ── segment 1 ────────────────────────────────────────────────────────────
    private final ModelPart seg1, body1, knot1;

    // ── segment 2 ────────────────────────────────────────────────────────────
    private final ModelPart seg2, body2, knot2;

    // ── segment 3 ────────────────────────────────────────────────────────────
    private final ModelPart seg3, body3, knot3;

    // ── segment 4 ────────────────────────────────────────────────────────────
    private final ModelPart seg4, body4, knot4;

    // ── segment 5 ────────────────────────────────────────────────────────────
    private final ModelPart seg5, body5, knot5;

    // ── segment 6 ────────────────────────────────────────────────────────────
    private final ModelPart seg6, body6, knot6;

    // ── segment 7 ────────────────────────────────────────────────────────────
    private final ModelPart seg7, body7, knot7;

    // ── segment 8 ────────────────────────────────────────────────────────────
    private final ModelPart seg8, body8, knot8;

    // ── segment 9 ────────────────────────────────────────────────────────────
    private final ModelPart seg9, body9, knot9;

    // ── segment 10 ────────────────────────────────────────────────────────────
    private final ModelPart seg10, body10, knot10;

    // ── segment 11 ────────────────────────────────────────────────────────────
    private final ModelPart seg11, body11, knot11;

    // ── segment 12 ────────────────────────────────────────────────────────────
    private final ModelPart seg12, body12, knot12;

    // ── segment 13 ────────────────────────────────────────────────────────────
    private final ModelPart seg13, body13, knot13;

    // ── segment 14 ────────────────────────────────────────────────────────────
    private final ModelPart seg14, body14, knot14;

    // ── segment 15 ────────────────────────────────────────────────────────────
    private final ModelPart seg15, body15, knot15;

    // ── segment 16 ────────────────────────────────────────────────────────────
    private final ModelPart seg16, body16, knot16;

    // ── segment 17 ────────────────────────────────────────────────────────────
    private final ModelPart seg17, body17, knot17;

    // ── segment 18 ────────────────────────────────────────────────────────────
    private final ModelPart seg18, body18, knot18;

    // ── segment 19 ────────────────────────────────────────────────────────────
    private final ModelPart seg19, body19, knot19;

    // ── end ───────────────────────────────────────────────────────────────────
    private final ModelPart end;

    // ── tipFist ───────────────────────────────────────────────────────────────
    private final ModelPart tipFist;

    // ── tipFoot ───────────────────────────────────────────────────────────────
    private final ModelPart tipFoot;

    // ── tipCurl ───────────────────────────────────────────────────────────────
    private final ModelPart tipCurl, curl0, curl1, curl2, curl3, curl4, curl5, curl6;

    /**
     * Each moving part is fetched by name under the parent it was given in createBodyLayer.
     * Segment N is looked up under segment N-1, not under tendril, so these lookups must follow
     * the nesting exactly. A part renamed or re-parented there needs the matching line here
     * changed too. The base, the rotated R copies, the fist and foot details and the curl knots
     * are never fetched. m_6973_ does not pose them; they draw only as children of the parts held
     * here.
     */
    public MochiTendrilModel(ModelPart root) {
        // tendril is the only part m_7695_ renders directly, so every other part has to sit
        // somewhere beneath it.
        this.tendril  = root.m_171324_("tendril");

        // seg0 is the only segment taken straight from tendril; every later segment hangs off its
        // predecessor.
        this.seg0   = tendril.m_171324_("seg0");
        // body0 holds the two crossed bars and, as its child, the rotated copy body0R. Scaling
        // body0 in m_6973_ therefore shortens both.
        this.body0  = seg0.m_171324_("body0");
        // knot0 is a sibling of body0 under seg0 rather than its child, so it keeps full size when
        // the body is shortened.
        this.knot0  = seg0.m_171324_("knot0");

        // seg1 is read from seg0. Rotating seg0 therefore also carries seg1 and everything beyond
        // it, which is how the per-joint wave angles build into a curve.
        this.seg1   = seg0.m_171324_("seg1");
        // Segments 1 to 19 repeat segment 0's seg, body and knot trio, each with its own index
        // suffix.
        this.body1  = seg1.m_171324_("body1");
        this.knot1  = seg1.m_171324_("knot1");

        // The chain is twenty deep, so each seg lookup must name the parent just fetched on the
        // line above.
        this.seg2   = seg1.m_171324_("seg2");
        this.body2  = seg2.m_171324_("body2");
        this.knot2  = seg2.m_171324_("knot2");

        // seg3 is the fourth link; its handles are written in m_6973_ from v3 (body, knot,
        // rotation) and v2 (its own Z offset).
        this.seg3   = seg2.m_171324_("seg3");
        this.body3  = seg3.m_171324_("body3");
        this.knot3  = seg3.m_171324_("knot3");

        // seg4's Z offset is driven by segment 3's share of length, while its own share v4 drives
        // the offset of seg5.
        this.seg4   = seg3.m_171324_("seg4");
        this.body4  = seg4.m_171324_("body4");
        this.knot4  = seg4.m_171324_("knot4");
        // Links from seg5 on follow the same three-line pattern without blank separators.
        this.seg5   = seg4.m_171324_("seg5");
        this.body5  = seg5.m_171324_("body5");
        this.knot5  = seg5.m_171324_("knot5");
        this.seg6   = seg5.m_171324_("seg6");
        this.body6  = seg6.m_171324_("body6");
        this.knot6  = seg6.m_171324_("knot6");
        this.seg7   = seg6.m_171324_("seg7");
        this.body7  = seg7.m_171324_("body7");
        this.knot7  = seg7.m_171324_("knot7");
        this.seg8   = seg7.m_171324_("seg8");
        this.body8  = seg8.m_171324_("body8");
        this.knot8  = seg8.m_171324_("knot8");
        this.seg9   = seg8.m_171324_("seg9");
        this.body9  = seg9.m_171324_("body9");
        this.knot9  = seg9.m_171324_("knot9");
        // seg10 is the eleventh link, so it is shown only once length exceeds 10.
        this.seg10  = seg9.m_171324_("seg10");
        this.body10 = seg10.m_171324_("body10");
        this.knot10 = seg10.m_171324_("knot10");
        this.seg11  = seg10.m_171324_("seg11");
        this.body11 = seg11.m_171324_("body11");
        this.knot11 = seg11.m_171324_("knot11");
        this.seg12  = seg11.m_171324_("seg12");
        this.body12 = seg12.m_171324_("body12");
        this.knot12 = seg12.m_171324_("knot12");
        this.seg13  = seg12.m_171324_("seg13");
        this.body13 = seg13.m_171324_("body13");
        this.knot13 = seg13.m_171324_("knot13");
        this.seg14  = seg13.m_171324_("seg14");
        this.body14 = seg14.m_171324_("body14");
        this.knot14 = seg14.m_171324_("knot14");
        // seg15 is reached through fifteen nested lookups starting from seg0.
        this.seg15  = seg14.m_171324_("seg15");
        this.body15 = seg15.m_171324_("body15");
        this.knot15 = seg15.m_171324_("knot15");
        this.seg16  = seg15.m_171324_("seg16");
        this.body16 = seg16.m_171324_("body16");
        this.knot16 = seg16.m_171324_("knot16");
        this.seg17  = seg16.m_171324_("seg17");
        this.body17 = seg17.m_171324_("body17");
        this.knot17 = seg17.m_171324_("knot17");
        this.seg18  = seg17.m_171324_("seg18");
        this.body18 = seg18.m_171324_("body18");
        this.knot18 = seg18.m_171324_("knot18");
        // seg19 is the last segment and the parent of end, so its length share alone decides where
        // end sits relative to it.
        this.seg19  = seg18.m_171324_("seg19");
        this.body19 = seg19.m_171324_("body19");
        this.knot19 = seg19.m_171324_("knot19");
        // end is fetched from seg19 and parents all three tips. The Z offset m_6973_ writes to it
        // therefore decides where whichever tip is shown attaches.
        this.end    = seg19.m_171324_("end");

        // The three tips are siblings under end; m_6973_ makes at most one of them visible
        // according to tip.
        this.tipFist = end.m_171324_("tipFist");
        this.tipFoot = end.m_171324_("tipFoot");
        // tipCurl has no boxes of its own. Its visibility is what hides or shows the whole curl
        // chain beneath it.
        this.tipCurl = end.m_171324_("tipCurl");
        // curl0 through curl6 are each nested inside the previous one. The X rotation m_6973_ sets
        // on each adds to the rotation of every link before it.
        this.curl0   = tipCurl.m_171324_("curl0");
        this.curl1   = curl0.m_171324_("curl1");
        this.curl2   = curl1.m_171324_("curl2");
        this.curl3   = curl2.m_171324_("curl3");
        this.curl4   = curl3.m_171324_("curl4");
        this.curl5   = curl4.m_171324_("curl5");
        this.curl6   = curl5.m_171324_("curl6");
    }

    /**
     * Defines the full part tree and its boxes on a 128 by 128 sheet. Each m_171599_ call adds a
     * named child with a box list and a pose. Calling m_171599_ again on the returned definition
     * nests the next part inside it; that is how each R copy ends up under its unrotated part.
     * Each m_171488_ box takes origin x, y, z then size x, y, z in pixels relative to its part's
     * pivot. The m_171514_ call before it picks that box's texture offset. Names here are the keys
     * the constructor looks up, so both sides must change together.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Every part is attached under this root, and it is the tree the constructor later
        // receives as its root argument.
        PartDefinition root = mesh.m_171576_();

        // ── tendril — one bone per segment + base ─────────────────────────────
        // seg N: pivot offset -16 Z from seg N-1 pivot.

        PartDefinition tendril = root.m_171599_("tendril",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 24.0f, 0f));

        // base — static socket of crossed plates and lobes
        PartDefinition base = tendril.m_171599_("base", CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
        // The base group has zero offset, so the socket sits on the tendril pivot at y 24. baseA
        // pairs a wide flat plate with a tall thin one to form a cross. Its child baseAR repeats
        // the cross slightly smaller, turned 0.3927 rad (about 22.5 degrees) about Z.
        base.m_171599_("baseA",
                CubeListBuilder.m_171558_()
                        .m_171514_(72, 42).m_171488_(-6.5f, -4.0f, -1.2f, 13.0f, 8.0f, 1.2f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 42).m_171488_(-4.0f, -6.5f, -0.7f, 8.0f, 13.0f, 0.2f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("baseAR",
                CubeListBuilder.m_171558_()
                        .m_171514_(96, 56).m_171488_(-6.35f, -3.85f, -1.0f, 12.7f, 7.7f, 0.8f, new CubeDeformation(0.0f))
                        .m_171514_(17, 42).m_171488_(-3.85f, -6.35f, -0.5f, 7.7f, 12.7f, -0.2f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // baseB repeats the crossed pattern with smaller plates set further back, its wide plate
        // spanning z -2.3 to -0.75. The socket grows deeper from baseA through baseB to baseC.
        base.m_171599_("baseB",
                CubeListBuilder.m_171558_()
                        .m_171514_(103, 84).m_171488_(-4.7f, -2.7f, -2.3f, 9.4f, 5.4f, 1.55f, new CubeDeformation(0.0f))
                        .m_171514_( 73, 56).m_171488_(-2.7f, -4.7f, -1.8f, 5.4f, 9.4f, 0.55f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("baseBR",
                CubeListBuilder.m_171558_()
                        .m_171514_( 0, 92).m_171488_(-4.55f, -2.55f, -2.1f, 9.1f, 5.1f, 1.15f, new CubeDeformation(0.0f))
                        .m_171514_(85, 56).m_171488_(-2.55f, -4.55f, -1.6f, 5.1f, 9.1f, 0.15f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // baseC spans z -4.6 to -1.9. It overlaps seg0's pivot at z -4 and the knot0 cap around it
        // (z -5.75 to -2.25 in tendril space), so the socket and first segment meet in shared
        // volume.
        base.m_171599_("baseC",
                CubeListBuilder.m_171558_()
                        .m_171514_(57, 75).m_171488_(-3.9f, -2.4f, -4.6f, 7.8f, 4.8f, 2.7f, new CubeDeformation(0.0f))
                        .m_171514_(47, 56).m_171488_(-2.4f, -3.9f, -4.1f, 4.8f, 7.8f, 1.7f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("baseCR",
                CubeListBuilder.m_171558_()
                        .m_171514_( 21, 92).m_171488_(-3.75f, -2.25f, -4.4f, 7.5f, 4.5f, 2.3f, new CubeDeformation(0.0f))
                        .m_171514_(106, 66).m_171488_(-2.25f, -3.75f, -3.9f, 4.5f, 7.5f, 1.3f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // The lobes are offset only in X and Y, around the socket centre at differing distances,
        // and have no rotated copy. lobe0 sits about 6.2 px out at (5.826, 2.121) and is the
        // second largest at 4.8 by 2.8 px.
        base.m_171599_("lobe0",
                CubeListBuilder.m_171558_()
                        .m_171514_(81, 112).m_171488_(-2.4f, -1.4f, -0.95f, 4.8f, 2.8f, 0.87f, new CubeDeformation(0.0f))
                        .m_171514_(52, 112).m_171488_(-1.4f, -2.4f, -0.45f, 2.8f, 4.8f, -0.13f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(5.826f, 2.121f, 0f));
        // lobe1 sits about 6.6 px out, almost straight along +Y, and at 4 by 2 px is the smallest
        // of the five.
        base.m_171599_("lobe1",
                CubeListBuilder.m_171558_()
                        .m_171514_(71, 117).m_171488_(-2.0f, -1.0f, -0.97f, 4.0f, 2.0f, 0.88f, new CubeDeformation(0.0f))
                        .m_171514_(63, 117).m_171488_(-1.0f, -2.0f, -0.47f, 2.0f, 4.0f, -0.12f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-0.575f, 6.575f, 0f));
        // lobe2 sits about 5.8 px out on the negative X side and is the largest lobe at 5.2 by 3.2
        // px.
        base.m_171599_("lobe2",
                CubeListBuilder.m_171558_()
                        .m_171514_(87, 106).m_171488_(-2.6f, -1.6f, -0.99f, 5.2f, 3.2f, 0.89f, new CubeDeformation(0.0f))
                        .m_171514_(59, 106).m_171488_(-1.6f, -2.6f, -0.49f, 3.2f, 5.2f, -0.11f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-5.45f, 1.984f, 0f));
        // lobe3 sits about 6.4 px out toward negative X and negative Y. Its front face is pushed
        // slightly further back (-1.01) than the earlier lobes.
        base.m_171599_("lobe3",
                CubeListBuilder.m_171558_()
                        .m_171514_(105, 112).m_171488_(-2.2f, -1.2f, -1.01f, 4.4f, 2.4f, 0.9f, new CubeDeformation(0.0f))
                        .m_171514_( 76, 112).m_171488_(-1.2f, -2.2f, -0.51f, 2.4f, 4.4f, -0.1f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.671f, -5.243f, 0f));
        // lobe4 sits about 6.0 px out toward positive X and negative Y. Each lobe's front face is
        // 0.02 px further back than the previous lobe's, from -0.95 down to -1.03.
        base.m_171599_("lobe4",
                CubeListBuilder.m_171558_()
                        .m_171514_(116, 112).m_171488_(-1.8f, -1.3f, -1.03f, 3.6f, 2.6f, 0.91f, new CubeDeformation(0.0f))
                        .m_171514_( 30, 117).m_171488_(-1.3f, -1.8f, -0.53f, 2.6f, 3.6f, -0.09f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.441f, -4.915f, 0f));

        // seg0 — pivot at offset(0,0,-4)
        PartDefinition seg0 = tendril.m_171599_("seg0",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -4f));
        // body0 runs from the seg0 pivot along negative Z for 16 px. The horizontal bar covers the
        // full 0 to -16, while the vertical bar is inset 0.5 px at each end. body0R is a slightly
        // smaller copy of the cross, turned 0.3927 rad about Z.
        seg0.m_171599_("body0",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f)) // horizontal bar
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)), // vertical bar
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body0R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),// vertical
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // knot0 is centred on the seg0 pivot, spanning z -1.75 to 1.75. For later segments the
        // same cap straddles the joint with the previous body.
        seg0.m_171599_("knot0",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f)) // horizontal cap
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),// vertical cap
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot0R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg1 — pivot at offset(0,0,-16) relative to seg0 group (J1)
        PartDefinition seg1 = seg0.m_171599_("seg1",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Segment 1 reuses segment 0's boxes and texture offsets exactly. All twenty bodies read
        // one region of the sheet, so editing that region changes every segment.
        seg1.m_171599_("body1",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body1R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // knot1 sits on the seg1 pivot, which is also the far end of body0 while segment 0 is at
        // full length.
        seg1.m_171599_("knot1",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot1R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg2 — pivot at offset(0,0,-16) relative to seg1 group (J2)
        PartDefinition seg2 = seg1.m_171599_("seg2",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // In the rest pose segment 2's pivot lies at z -36 from tendril (-4 minus 2 × 16). m_6973_
        // replaces its offset with -16 times v1, so that position holds only while segment 1 is at
        // full length.
        seg2.m_171599_("body2",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body2R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // knot2 and body2 appear only once length exceeds 2; at exactly 2, v2 is 0 and both stay
        // hidden.
        seg2.m_171599_("knot2",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot2R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg3 — pivot at offset(0,0,-16) relative to seg2 group (J3)
        PartDefinition seg3 = seg2.m_171599_("seg3",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 3 is z -52 from tendril, with its body reaching to -68.
        seg3.m_171599_("body3",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body3R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 3 is fully extended from length 4, and its joint bends by wave[3].
        seg3.m_171599_("knot3",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot3R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg4 — pivot at offset(0,0,-16) relative to seg3 group (J4)
        PartDefinition seg4 = seg3.m_171599_("seg4",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 4 is z -68 from tendril. Like every body, its Z scale from
        // m_6973_ is applied at this pivot, so a shortened body shrinks toward the joint it starts
        // from.
        seg4.m_171599_("body4",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body4R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 4 shows once length exceeds 4 and takes its joint angle from wave[4].
        seg4.m_171599_("knot4",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot4R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg5 — pivot at offset(0,0,-16) relative to seg4 group (J5)
        PartDefinition seg5 = seg4.m_171599_("seg5",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 5 is z -84 from tendril. The default length of 5 stops just
        // before it, so by default segments 0 to 4 are drawn.
        seg5.m_171599_("body5",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body5R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // At the default length of 5, v5 is 0, so knot5 is hidden along with body5.
        seg5.m_171599_("knot5",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot5R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg6 — pivot at offset(0,0,-16) relative to seg5 group (J6)
        PartDefinition seg6 = seg5.m_171599_("seg6",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 6 is z -100 from tendril.
        seg6.m_171599_("body6",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body6R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 6 is revealed gradually between lengths 6 and 7. At 6.25 its body is 4 px long
        // and seg7 sits at z -4.
        seg6.m_171599_("knot6",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot6R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg7 — pivot at offset(0,0,-16) relative to seg6 group (J7)
        PartDefinition seg7 = seg6.m_171599_("seg7",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 7 is z -116 from tendril.
        seg7.m_171599_("body7",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body7R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // knot7 uses the same 0.3927 rad rotated inner copy as every knot, so the cap keeps the
        // same cross-section as the bodies.
        seg7.m_171599_("knot7",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot7R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg8 — pivot at offset(0,0,-16) relative to seg7 group (J8)
        PartDefinition seg8 = seg7.m_171599_("seg8",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 8 is z -132 from tendril.
        seg8.m_171599_("body8",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body8R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 8 needs length above 8 to show and bends by wave[8].
        seg8.m_171599_("knot8",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot8R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg9 — pivot at offset(0,0,-16) relative to seg8 group (J9)
        PartDefinition seg9 = seg8.m_171599_("seg9",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 9 is z -148 from tendril.
        seg9.m_171599_("body9",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body9R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 9 is the last one revealed by a single-digit length: it is fully shown at length
        // 10.
        seg9.m_171599_("knot9",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot9R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg10 — pivot at offset(0,0,-16) relative to seg9 group (J10)
        PartDefinition seg10 = seg9.m_171599_("seg10",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 10 is z -164 from tendril, the midpoint of the twenty links.
        seg10.m_171599_("body10",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body10R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 10 shows once length exceeds 10 and bends by wave[10].
        seg10.m_171599_("knot10",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot10R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg11 — pivot at offset(0,0,-16) relative to seg10 group (J11)
        PartDefinition seg11 = seg10.m_171599_("seg11",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 11 is z -180 from tendril.
        seg11.m_171599_("body11",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body11R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // knot11, like each knot, is not scaled with its body. Even a barely started segment shows
        // a full-size cap at its pivot.
        seg11.m_171599_("knot11",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot11R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg12 — pivot at offset(0,0,-16) relative to seg11 group (J12)
        PartDefinition seg12 = seg11.m_171599_("seg12",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 12 is z -196 from tendril.
        seg12.m_171599_("body12",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body12R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // At length 12.3, v12 is 0.3, so body12 covers 4.8 px and seg13 is pulled in to z -4.8.
        seg12.m_171599_("knot12",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot12R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg13 — pivot at offset(0,0,-16) relative to seg12 group (J13)
        PartDefinition seg13 = seg12.m_171599_("seg13",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 13 is z -212 from tendril.
        seg13.m_171599_("body13",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body13R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 13 shows once length exceeds 13 and bends by wave[13].
        seg13.m_171599_("knot13",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot13R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg14 — pivot at offset(0,0,-16) relative to seg13 group (J14)
        PartDefinition seg14 = seg13.m_171599_("seg14",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 14 is z -228 from tendril.
        seg14.m_171599_("body14",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body14R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 14 is fully shown from length 15.
        seg14.m_171599_("knot14",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot14R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg15 — pivot at offset(0,0,-16) relative to seg14 group (J15)
        PartDefinition seg15 = seg14.m_171599_("seg15",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 15 is z -244 from tendril.
        seg15.m_171599_("body15",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body15R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 15 shows once length exceeds 15 and bends by wave[15].
        seg15.m_171599_("knot15",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot15R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg16 — pivot at offset(0,0,-16) relative to seg15 group (J16)
        PartDefinition seg16 = seg15.m_171599_("seg16",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 16 is z -260 from tendril.
        seg16.m_171599_("body16",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body16R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 16 shows once length exceeds 16.
        seg16.m_171599_("knot16",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot16R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg17 — pivot at offset(0,0,-16) relative to seg16 group (J17)
        PartDefinition seg17 = seg16.m_171599_("seg17",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 17 is z -276 from tendril.
        seg17.m_171599_("body17",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body17R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 17 bends by wave[17] once length exceeds 17.
        seg17.m_171599_("knot17",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot17R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg18 — pivot at offset(0,0,-16) relative to seg17 group (J18)
        PartDefinition seg18 = seg17.m_171599_("seg18",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 18 is z -292 from tendril.
        seg18.m_171599_("body18",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body18R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 18 shows once length exceeds 18.
        seg18.m_171599_("knot18",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot18R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // seg19 — pivot at offset(0,0,-16) relative to seg18 group (J19)
        PartDefinition seg19 = seg18.m_171599_("seg19",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));
        // Rest-pose pivot of segment 19 is z -308 from tendril, and its body reaches the end pivot
        // at -324.
        seg19.m_171599_("body19",
                CubeListBuilder.m_171558_()
                        .m_171514_(73, 0).m_171488_(-3.25f, -1.75f, -16.0f, 6.5f, 3.5f, 16.0f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 0).m_171488_(-1.75f, -3.25f, -15.5f, 3.5f, 6.5f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("body19R",
                CubeListBuilder.m_171558_()
                        .m_171514_(37,22).m_171488_(-3.1f, -1.6f, -15.8f, 6.2f, 3.2f, 15.6f, new CubeDeformation(0.0f))
                        .m_171514_(37, 0).m_171488_(-1.6f, -3.1f, -15.3f, 3.2f, 6.2f, 14.6f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        // Segment 19 is shown only when length exceeds 19 and fully extended only at the maximum
        // of 20.
        seg19.m_171599_("knot19",
                CubeListBuilder.m_171558_()
                        .m_171514_(41, 92).m_171488_(-3.19f, -1.69f, -1.75f, 6.38f, 3.38f, 3.5f, new CubeDeformation(0.0f))
                        .m_171514_( 0, 75).m_171488_(-1.69f, -3.19f, -1.25f, 3.38f, 6.38f, 2.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("knot19R",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 84).m_171488_(-3.04f, -2.04f, -1.55f, 6.08f, 4.08f, 3.1f, new CubeDeformation(0.0f))
                        .m_171514_(93, 66).m_171488_(-2.04f, -3.04f, -1.05f, 4.08f, 6.08f, 2.1f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // end — pivot at offset(0,0,-16) relative to seg19 group (J20)
        PartDefinition end = seg19.m_171599_("end",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, -16f));

        // tipFist — fist with wrist ring, four knuckles and fingers, and a thumb
        //   body width = 9px (-4.5..+4.5)
        PartDefinition tipFist = end.m_171599_("tipFist",
                CubeListBuilder.m_171558_()
                        .m_171514_(81,22).m_171488_(-4.5f,   -3.75f, -11.25f, 9f,     7.5f,   9.25f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_( 0,22).m_171488_(-3.875f, -4.375f,-11.75f, 7.75f,  8.625f,10.5f, new CubeDeformation(0.0f)),  // vertical
                PartPose.m_171419_(0f, 0f, 0f));
        // The wrist and its rotated copy wristR sit on the end pivot, spanning roughly z 0.45 to
        // -2.6. Each box is grown 0.01 px on every side by its deformation.
        tipFist.m_171599_("wrist",
                CubeListBuilder.m_171558_()
                        .m_171514_(61,92).m_171488_(-3.45f,-1.95f,-2.6f, 6.9f,3.9f,3.05f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(12,75).m_171488_(-1.95f,-3.45f,-2.1f, 3.9f,6.9f,2.05f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("wristR",
                CubeListBuilder.m_171558_()
                        .m_171514_(81,92).m_171488_(-3.3f,-1.8f,-2.4f, 6.6f,3.6f,2.65f, new CubeDeformation(0.01f))
                        .m_171514_(24,75).m_171488_(-1.8f,-3.3f,-1.9f, 3.6f,6.6f,1.65f, new CubeDeformation(0.01f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // knuckle0 + finger0 — index
        tipFist.m_171599_("knuckle0",
                CubeListBuilder.m_171558_()
                        .m_171514_(36,117).m_171488_(-1.0f,-1.25f,-1.0f,      2f,2.5f,1.0f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_(81,117).m_171488_(-0.6875f,-1.5625f,-0.6875f,1.375f,2.5f,0.375f, new CubeDeformation(0.0f)), // vertical
                PartPose.m_171419_(-3.375f, -2.0f, -11.75f));
        // finger0 shares knuckle0's x of -3.375 but is offset to y 4.25 and z -9.5. Its box
        // therefore spans z -11.5 to -7.5 and starts at y 3.75, the bottom face of the horizontal
        // fist box.
        tipFist.m_171599_("finger0",
                CubeListBuilder.m_171558_()
                        .m_171514_(97,99).m_171488_(-1.0f, -0.5f, -2.0f, 2f, 1.625f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-3.375f, 4.25f, -9.5f));

        // knuckle1 + finger1 — middle-left
        tipFist.m_171599_("knuckle1",
                CubeListBuilder.m_171558_()
                        .m_171514_(9,117).m_171488_(-1.0f,-1.25f,-1.025f,       2f,2.5f,1.025f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_(85,117).m_171488_(-0.6875f,-1.575f,-0.7125f, 1.375f,2.5125f,0.4f, new CubeDeformation(0.0f)), // vertical
                PartPose.m_171419_(-1.125f, -2.0f, -11.75f));
        // Finger offsets step 2.25 px in x (-3.375, -1.125, 1.125, 3.375), matching their
        // knuckles. Widths shrink slightly from 2 to 1.95 px while heights grow by 0.0125 px.
        tipFist.m_171599_("finger1",
                CubeListBuilder.m_171558_()
                        .m_171514_(109,99).m_171488_(-0.975f, -0.5f, -2.0f, 1.95f, 1.6375f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-1.125f, 4.25f, -9.5f));

        // knuckle2 + finger2 — middle-right
        tipFist.m_171599_("knuckle2",
                CubeListBuilder.m_171558_()
                        .m_171514_(16,117).m_171488_(-1.0f,-1.25f,-1.05f,       2f,2.5f,1.05f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_(89,117).m_171488_(-0.6875f,-1.5875f,-0.7375f,1.375f,2.525f,0.425f, new CubeDeformation(0.0f)), // vertical
                PartPose.m_171419_(1.125f, -2.0f, -11.75f));
        // finger2 continues the pattern at x 1.125 with a width of 1.9 px and height of 1.65 px.
        tipFist.m_171599_("finger2",
                CubeListBuilder.m_171558_()
                        .m_171514_(0,106).m_171488_(-0.95f, -0.5f, -2.0f, 1.9f, 1.65f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(1.125f, 4.25f, -9.5f));

        // knuckle3 + finger3 — ring
        tipFist.m_171599_("knuckle3",
                CubeListBuilder.m_171558_()
                        .m_171514_(23,117).m_171488_(-1.0f,-1.25f,-1.075f,      2f,2.5f,1.075f, new CubeDeformation(0.0f)) // horizontal
                        .m_171514_(93,117).m_171488_(-0.6875f,-1.6f,-0.7625f,   1.375f,2.5375f,0.45f, new CubeDeformation(0.0f)), // vertical
                PartPose.m_171419_(3.375f, -2.0f, -11.75f));
        // finger3 is the outermost finger at x 3.375, 1.85 px wide, and sits nearest the thumb on
        // the positive X side.
        tipFist.m_171599_("finger3",
                CubeListBuilder.m_171558_()
                        .m_171514_(12,106).m_171488_(-0.925f, -0.5f, -2.0f, 1.85f, 1.6625f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.375f, 4.25f, -9.5f));

        // thumb — on the right side, angled slightly inward
        tipFist.m_171599_("thumb",
                CubeListBuilder.m_171558_()
                        .m_171514_( 0,56).m_171488_(-0.375f, -1.5f,   -4.25f,   2.0f,  3.25f,  6.25f, new CubeDeformation(0.0f)) // horizontal arm
                        .m_171514_(63,66).m_171488_(-0.25f,  -1.1875f,-3.875f,  2.25f, 2.5625f, 5.5f, new CubeDeformation(0.0f)),// vertical prong
                PartPose.m_171423_(4.5f, 0.5f, -5.625f, 0.0f, -0.2443f, 0.0f));

        // tipFoot — foot with ankle ring and five toes
        //   horizontal arm: Y -0.5..3.5, 4px
        //   vertical   arm: Y -0.25..4,  4.25px
        PartDefinition tipFoot = end.m_171599_("tipFoot",
                CubeListBuilder.m_171558_()
                        .m_171514_(78,75).m_171488_(-3.2f,  -0.5f,   -7.0f, 6.4f,  4f,    4f, new CubeDeformation(0.0f))     // horizontal
                        .m_171514_(44,66).m_171488_(-2.7f,  -0.25f,  -6.5f, 5.4f,  4.25f, 4f, new CubeDeformation(0.0f))     // vertical
                        .m_171514_( 0,66).m_171488_(-3.75f, -6.0f,   -7.0f, 7.5f,  5.5f,  3.5f, new CubeDeformation(0.0f))   // flare horizontal
                        .m_171514_(32,42).m_171488_(-3.25f, -6.25f,  -6.75f,6.5f,  6f,    4.5f, new CubeDeformation(0.0f))   // flare horizontal wrap
                        .m_171514_(100,106).m_171488_(-2.5f,  -4.5f,-2.75f,5f,    3.75f,  1.25f, new CubeDeformation(0.0f))  // foot wrap small (Z -2.75..-1.5)
                        .m_171514_( 80,84).m_171488_(-4.25f,-9.25f,  -6.95f,8.5f,  3.5f,   2.7f, new CubeDeformation(0.0f))  // knuckle horizontal
                        .m_171514_( 0,84).m_171488_(-3.55f,-9.75f,  -6.6f, 7.1f,  4.25f,   2.85f, new CubeDeformation(0.0f)),// knuckle vertical
                PartPose.m_171419_(0f, 0f, 0f));
        // ankle — ring at the joint
        tipFoot.m_171599_("ankle",
                CubeListBuilder.m_171558_()
                        .m_171514_(35,75).m_171488_(-3.6f, -2.1f,-3.25f,  7.2f, 4.2f, 3.75f, new CubeDeformation(0.03f)) // horizontal
                        .m_171514_(33,56).m_171488_(-2.1f, -3.6f, -2.75f, 4.2f, 7.2f, 2.75f, new CubeDeformation(0.03f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f))
                .m_171599_("ankleR",
                CubeListBuilder.m_171558_()
                        .m_171514_(99,75).m_171488_(-3.45f,-1.95f,-3.05f,  6.9f,3.9f,3.35f, new CubeDeformation(0.03f))
                        .m_171514_(60,56).m_171488_(-1.95f,-3.45f,-2.55f,  3.9f,6.9f,2.35f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // 5 toes along the knuckle at Y=-9.25, shrinking from left to right
        tipFoot.m_171599_("toe0", CubeListBuilder.m_171558_()
                .m_171514_(34,106).m_171488_(-1.05f, -2.8f, -6.97f, 2.1f, 3.3f, 2.2f, new CubeDeformation(0.0f))
                .m_171514_(43,106).m_171488_(-0.75f, -3.15f, -6.67f, 1.5f, 3.4f, 2.3f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-2.85f, -9.25f, 0f));
        // Toe offsets along x are -2.85, -0.85, 0.85, 2.4 and 3.75, so the gaps shrink (2.0, 1.7,
        // 1.55, 1.35) as the toes narrow. All share y -9.25, the top of the foot's horizontal
        // knuckle box.
        tipFoot.m_171599_("toe1", CubeListBuilder.m_171558_()
                .m_171514_(31,112).m_171488_(-0.8f, -2.4f, -6.94f, 1.6f, 2.9f, 1.8f, new CubeDeformation(0.0f))
                .m_171514_(58,112).m_171488_(-0.5f, -2.75f, -6.64f, 1.0f, 3.0f, 1.9f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-0.85f, -9.25f, 0f));
        // toe2 is 1.5 px wide, between toe1's 1.6 and toe3's 1.4. Each toe's front face steps 0.03
        // px back from the one before it.
        tipFoot.m_171599_("toe2", CubeListBuilder.m_171558_()
                .m_171514_(38,112).m_171488_(-0.75f, -2.2f, -6.91f, 1.5f, 2.7f, 1.6f, new CubeDeformation(0.0f))
                .m_171514_(64,112).m_171488_(-0.45f, -2.55f, -6.61f, 0.9f, 2.8f, 1.7f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.85f, -9.25f, 0f));
        // toe3 sits at x 2.4 with its front face at z -6.88.
        tipFoot.m_171599_("toe3", CubeListBuilder.m_171558_()
                .m_171514_(42,117).m_171488_(-0.7f, -1.9f, -6.88f, 1.4f, 2.4f, 1.4f, new CubeDeformation(0.0f))
                .m_171514_(48,117).m_171488_(-0.4f, -2.25f, -6.58f, 0.8f, 2.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(2.4f, -9.25f, 0f));
        // toe4 is the smallest toe at 1.2 px wide, placed at x 3.75 inside the foot's horizontal
        // edge at 4.25.
        tipFoot.m_171599_("toe4", CubeListBuilder.m_171558_()
                .m_171514_(53,117).m_171488_(-0.6f, -1.6f, -6.85f, 1.2f, 2.1f, 1.2f, new CubeDeformation(0.0f))
                .m_171514_(67,117).m_171488_(-0.3f, -1.95f, -6.55f, 0.6f, 2.2f, 1.3f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(3.75f, -9.25f, 0f));

        // tipCurl — chain of shrinking curl segments
        PartDefinition tipCurl = end.m_171599_("tipCurl",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, 0f, 0f));

        // curl0 — first curl segment
        PartDefinition curl0 = tipCurl.m_171599_("curl0",
                CubeListBuilder.m_171558_()
                        .m_171514_(101,42).m_171488_( -3.0f, -2.0f, -6.0f, 6f,4f,6f, new CubeDeformation(0.02f)) // horizontal
                        .m_171514_(54,42).m_171488_(-2.0f,-3.0f,-5.5f,4f,6f,5f, new CubeDeformation(0.02f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));
        // curlK0 is centred on curl0's pivot, spanning z -1 to 1 for the wide box. It straddles
        // the joint where the curl chain meets end, grown 0.01 px per side.
        curl0.m_171599_("curlK0",
                CubeListBuilder.m_171558_()
                        .m_171514_(19,99).m_171488_(-3.1f,-1.6f,-1.0f, 6.2f,3.2f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(71,84).m_171488_(-1.6f,-3.1f,-0.5f, 3.2f,6.2f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl1 through curl6 — each segment hangs off the previous one and carries a knot ring (curlKn)
        PartDefinition curl1 = curl0.m_171599_("curl1",
                CubeListBuilder.m_171558_()
                        .m_171514_(22,66).m_171488_(-2.75f, -1.75f, -5.5f, 5.5f, 3.5f, 5.5f, new CubeDeformation(0.025f)) // horizontal
                        .m_171514_(17,56).m_171488_(-1.75f,-2.75f,-5.0f, 3.5f,5.5f,4.5f, new CubeDeformation(0.025f)),// vertical
                PartPose.m_171419_(0f, 0f, -6.0f));
        // curl1's pivot at z -6 equals curl0's 6 px depth, so it lies on curl0's far face. Each
        // later link's offset likewise matches the depth of the link before it.
        curl1.m_171599_("curlK1",
                CubeListBuilder.m_171558_()
                        .m_171514_(36,99).m_171488_(-2.85f,-1.85f,-1.0f, 5.7f,3.7f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(118,92).m_171488_(-1.85f,-2.85f,-0.5f, 3.7f,5.7f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl2's offset of -5.5 matches curl1's 5.5 px depth. Its inflation rises to 0.03 while
        // its boxes shrink by 0.5 px per side step.
        PartDefinition curl2 = curl1.m_171599_("curl2",
                CubeListBuilder.m_171558_()
                        .m_171514_(20,84).m_171488_(-2.5f, -1.5f, -5.0f, 5f,3f,5f, new CubeDeformation(0.03f)) // horizontal
                        .m_171514_(79,66).m_171488_(-1.5f,-2.5f,-4.5f, 3f,5f,4f, new CubeDeformation(0.03f)),// vertical
                PartPose.m_171419_(0f, 0f, -5.5f));
        // Each curlK ring is 0.1 px wider on each side than its link's wide box, for example 5.2
        // against 5 px here.
        curl2.m_171599_("curlK2",
                CubeListBuilder.m_171558_()
                        .m_171514_(68,99).m_171488_(-2.6f,-1.6f,-1.0f, 5.2f,3.2f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(10,99).m_171488_(-1.6f,-2.6f,-0.5f, 3.2f,5.2f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl3 sits 5 px down curl2, and its deformation climbs to 0.035.
        PartDefinition curl3 = curl2.m_171599_("curl3",
                CubeListBuilder.m_171558_()
                        .m_171514_(100,92).m_171488_(-2.25f,-1.25f,-4.5f, 4.5f,2.5f,4.5f, new CubeDeformation(0.035f)) // horizontal
                        .m_171514_(59,84).m_171488_(-1.25f,-2.25f,-4.0f, 2.5f,4.5f,3.5f, new CubeDeformation(0.035f)),// vertical
                PartPose.m_171419_(0f, 0f, -5.0f));
        // curlK3 spans z -1 to 1 around curl3's pivot, overlapping the end of curl2.
        curl3.m_171599_("curlK3",
                CubeListBuilder.m_171558_()
                        .m_171514_(73,106).m_171488_(-2.35f,-1.35f,-1.0f, 4.7f,2.7f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(51,106).m_171488_(-1.35f,-2.35f,-0.5f, 2.7f,4.7f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl4 is a 4 px cube-like link placed 4.5 px down curl3, matching curl3's depth.
        PartDefinition curl4 = curl3.m_171599_("curl4",
                CubeListBuilder.m_171558_()
                        .m_171514_(52,99).m_171488_(-2.f, -1.f, -4.0f, 4f,2f,4f, new CubeDeformation(0.04f)) // horizontal
                        .m_171514_(0,99).m_171488_(-1.f,-2.f,-3.5f,2f,4f,3f, new CubeDeformation(0.04f)),// vertical
                PartPose.m_171419_(0f, 0f, -4.5f));
        // curlK4 spans 4.2 by 2.2 px, 0.1 px beyond curl4 on each side horizontally.
        curl4.m_171599_("curlK4",
                CubeListBuilder.m_171558_()
                        .m_171514_(113,106).m_171488_(-2.1f,-1.1f,-1.0f, 4.2f,2.2f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(66,106).m_171488_(-1.1f,-2.1f,-0.5f, 2.2f,4.2f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl5 sits 4 px down curl4. Unlike the others, its wide box is 3.5 by 2.5 rather than
        // having a width-height gap of 2 px.
        PartDefinition curl5 = curl4.m_171599_("curl5",
                CubeListBuilder.m_171558_()
                        .m_171514_(83,99).m_171488_(-1.75f,-1.25f,-3.5f,     3.5f,2.5f,3.5f, new CubeDeformation(0.045f)) // horizontal
                        .m_171514_(24,106).m_171488_(-1.25f,-1.75f,-3.0f,    2.5f,3.5f,2.5f, new CubeDeformation(0.045f)),// vertical
                PartPose.m_171419_(0f, 0f, -4.0f));
        // curlK5 follows the same 0.1 px margin rule around curl5.
        curl5.m_171599_("curlK5",
                CubeListBuilder.m_171558_()
                        .m_171514_(93,112).m_171488_(-1.85f,-0.85f,-1.0f, 3.7f,1.7f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(70,112).m_171488_(-0.85f,-1.85f,-0.5f, 1.7f,3.7f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curl6 is the smallest link at 3 px deep, placed 3.5 px down curl5. With the chain
        // straight it sits 28.5 px from tipCurl.
        PartDefinition curl6 = curl5.m_171599_("curl6",
                CubeListBuilder.m_171558_()
                        .m_171514_(0,112).m_171488_(-1.5f,-1.f,-3.0f, 3f,2f,3f, new CubeDeformation(0.05f)) // horizontal
                        .m_171514_(23,112).m_171488_(-1.f,-1.5f,-2.5f,2f,3f,2f, new CubeDeformation(0.05f)),// vertical
                PartPose.m_171419_(0f, 0f, -3.5f));
        // curlK6 is the last ring; curlEnd hangs beside it from the same curl6 part.
        curl6.m_171599_("curlK6",
                CubeListBuilder.m_171558_()
                        .m_171514_(12,112).m_171488_(-1.6f,-1.1f,-1.0f, 3.2f,2.2f,2.0f, new CubeDeformation(0.01f)) // horizontal
                        .m_171514_(45,112).m_171488_(-1.1f,-1.6f,-0.5f, 2.2f,3.2f,1.0f, new CubeDeformation(0.01f)),// vertical
                PartPose.m_171419_(0f, 0f, 0f));

        // curlEnd — small cap ending in two thin perpendicular planes
        curl6.m_171599_("curlEnd",
                CubeListBuilder.m_171558_()
                        .m_171514_(0,117).m_171488_(-1.25f, -0.75f, -1.5f, 2.5f, 1.5f, 2.0f, new CubeDeformation(0.03f)) // horizontal
                        .m_171514_(58,117).m_171488_(-0.75f, -1.25f, -1.0f, 1.5f, 2.5f, 1.0f, new CubeDeformation(0.03f)) // vertical
                        .m_171514_(100,117).m_171488_(-0.6f,  -0.1f, -2.5f,  1.2f,  0.2f,  1.5f, new CubeDeformation(0.03f)) // horizontal plane
                        .m_171514_(97,117).m_171488_(-0.1f,  -0.6f, -2.25f,  0.2f,  1.2f,  1.0f, new CubeDeformation(0.03f)), // vertical plane
                PartPose.m_171419_(0f, 0f, -3.0f));

        // The 128 by 128 size given here is what every m_171514_ offset above is measured against,
        // and it must match the texture images.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /**
     * Rewrites every animated property from the public fields on each call rather than adding to
     * the previous frame, so repeated calls with the same fields give the same pose. The entity
     * and the five animation arguments are not read. length and curl are clamped here, but wave
     * entries and tip are used exactly as given.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Clamping to 1..20 keeps segment 0 always at full length. A length of 0 behaves like 1,
        // and 25 like 20.
        float len   = Mth.m_14036_(length, 1f, (float) SEGMENTS);
        // Only the curl angles use curlT, and the clamp keeps them between straight and the full
        // CURL values, never reversed or beyond.
        float curlT = Mth.m_14036_(curl, 0f, 1f);

        // Each segment takes its share of length (0..1): 0 hides it, a fraction shortens it,
        // and the next segment's pivot moves along with the shortened body.
        float v0 = Mth.m_14036_(len - 0,  0f, 1f); body0.f_104207_ = v0 > 0f; knot0.f_104207_ = v0 > 0f; body0.f_233555_  = Math.max(v0, 0.001f);              seg0.f_104203_  = wave[0]  * Mth.m_14036_(v0 * 1000f, 0f, 1f);  seg1.f_104202_  = -16f * v0;
        // Worked example, length 5.5: v0 to v4 are 1, v5 is 0.5 and v6 to v19 are 0. body5 is
        // scaled to half (8 px), seg6 moves to z -8, and seg7 through end get z 0 with zero
        // rotation. end therefore lands at the tip of the half body.
        float v1 = Mth.m_14036_(len - 1,  0f, 1f); body1.f_104207_ = v1 > 0f; knot1.f_104207_ = v1 > 0f; body1.f_233555_  = Math.max(v1, 0.001f);              seg1.f_104203_  = wave[1]  * Mth.m_14036_(v1 * 1000f, 0f, 1f);  seg2.f_104202_  = -16f * v1;
        // The factor clamp(v × 1000) is 1 for any v of at least 0.001 and 0 when v is 0. A segment
        // takes its full wave angle as soon as it shows, and hidden segments add no bend to the
        // parts after them. At v = 0.0005 only half the angle is used.
        float v2 = Mth.m_14036_(len - 2,  0f, 1f); body2.f_104207_ = v2 > 0f; knot2.f_104207_ = v2 > 0f; body2.f_233555_  = Math.max(v2, 0.001f);              seg2.f_104203_  = wave[2]  * Mth.m_14036_(v2 * 1000f, 0f, 1f);  seg3.f_104202_  = -16f * v2;
        // The 0.001 floor keeps the Z scale above zero even when v is 0. The body is hidden in
        // that case, so it is not drawn at that scale.
        float v3 = Mth.m_14036_(len - 3,  0f, 1f); body3.f_104207_ = v3 > 0f; knot3.f_104207_ = v3 > 0f; body3.f_233555_  = Math.max(v3, 0.001f);              seg3.f_104203_  = wave[3]  * Mth.m_14036_(v3 * 1000f, 0f, 1f);  seg4.f_104202_  = -16f * v3;
        // Visibility is set only on body and knot. seg4 itself stays visible, because later
        // segments and the tip hang from it and would be skipped along with it.
        float v4 = Mth.m_14036_(len - 4,  0f, 1f); body4.f_104207_ = v4 > 0f; knot4.f_104207_ = v4 > 0f; body4.f_233555_  = Math.max(v4, 0.001f);              seg4.f_104203_  = wave[4]  * Mth.m_14036_(v4 * 1000f, 0f, 1f);  seg5.f_104202_  = -16f * v4;
        // Only body and knot are switched off, so a hidden segment still passes its transform on
        // to its children, with zero Z offset and zero rotation.
        float v5 = Mth.m_14036_(len - 5,  0f, 1f); body5.f_104207_ = v5 > 0f; knot5.f_104207_ = v5 > 0f; body5.f_233555_  = Math.max(v5, 0.001f);              seg5.f_104203_  = wave[5]  * Mth.m_14036_(v5 * 1000f, 0f, 1f);  seg6.f_104202_  = -16f * v5;
        // The scale goes onto body6's pose, so its child body6R is shortened with it, while knot6,
        // a sibling, keeps full size.
        float v6 = Mth.m_14036_(len - 6,  0f, 1f); body6.f_104207_ = v6 > 0f; knot6.f_104207_ = v6 > 0f; body6.f_233555_  = Math.max(v6, 0.001f);              seg6.f_104203_  = wave[6]  * Mth.m_14036_(v6 * 1000f, 0f, 1f);  seg7.f_104202_  = -16f * v6;
        // seg0 is never given a Z offset here, so its -4 from createBodyLayer always holds. seg1
        // through seg19 and end are all rewritten each call.
        float v7 = Mth.m_14036_(len - 7,  0f, 1f); body7.f_104207_ = v7 > 0f; knot7.f_104207_ = v7 > 0f; body7.f_233555_  = Math.max(v7, 0.001f);              seg7.f_104203_  = wave[7]  * Mth.m_14036_(v7 * 1000f, 0f, 1f);  seg8.f_104202_  = -16f * v7;
        // Each line reads only len and its own wave entry, so the twenty lines do not depend on
        // one another's results.
        float v8 = Mth.m_14036_(len - 8,  0f, 1f); body8.f_104207_ = v8 > 0f; knot8.f_104207_ = v8 > 0f; body8.f_233555_  = Math.max(v8, 0.001f);              seg8.f_104203_  = wave[8]  * Mth.m_14036_(v8 * 1000f, 0f, 1f);  seg9.f_104202_  = -16f * v8;
        float v9 = Mth.m_14036_(len - 9,  0f, 1f); body9.f_104207_ = v9 > 0f; knot9.f_104207_ = v9 > 0f; body9.f_233555_  = Math.max(v9, 0.001f);              seg9.f_104203_  = wave[9]  * Mth.m_14036_(v9 * 1000f, 0f, 1f);  seg10.f_104202_ = -16f * v9;
        // Segments beyond the chosen length receive their wave value times zero. Whatever sits in
        // those wave slots has no effect until length grows past them.
        float v10 = Mth.m_14036_(len - 10, 0f, 1f); body10.f_104207_ = v10 > 0f; knot10.f_104207_ = v10 > 0f; body10.f_233555_ = Math.max(v10, 0.001f);             seg10.f_104203_ = wave[10] * Mth.m_14036_(v10 * 1000f,0f,1f);   seg11.f_104202_ = -16f * v10;
        // For length between 11 and 12, v11 is the fractional part and every later v is 0.
        float v11 = Mth.m_14036_(len - 11, 0f, 1f); body11.f_104207_ = v11 > 0f; knot11.f_104207_ = v11 > 0f; body11.f_233555_ = Math.max(v11, 0.001f);             seg11.f_104203_ = wave[11] * Mth.m_14036_(v11 * 1000f,0f,1f);   seg12.f_104202_ = -16f * v11;
        // At length 12.3, v12 is 0.3: body12 is scaled to 0.3 (4.8 px) and seg13 sits at z -4.8.
        float v12 = Mth.m_14036_(len - 12, 0f, 1f); body12.f_104207_ = v12 > 0f; knot12.f_104207_ = v12 > 0f; body12.f_233555_ = Math.max(v12, 0.001f);             seg12.f_104203_ = wave[12] * Mth.m_14036_(v12 * 1000f,0f,1f);   seg13.f_104202_ = -16f * v12;
        // wave holds exactly SEGMENTS entries and indices run only to 19, so the array length and
        // these lines must stay in step.
        float v13 = Mth.m_14036_(len - 13, 0f, 1f); body13.f_104207_ = v13 > 0f; knot13.f_104207_ = v13 > 0f; body13.f_233555_ = Math.max(v13, 0.001f);             seg13.f_104203_ = wave[13] * Mth.m_14036_(v13 * 1000f,0f,1f);   seg14.f_104202_ = -16f * v13;
        // Rotation is about X only, so the wave bends the tendril in the Y-Z plane. Each joint's
        // angle is added to all the joints before it.
        float v14 = Mth.m_14036_(len - 14, 0f, 1f); body14.f_104207_ = v14 > 0f; knot14.f_104207_ = v14 > 0f; body14.f_233555_ = Math.max(v14, 0.001f);             seg14.f_104203_ = wave[14] * Mth.m_14036_(v14 * 1000f,0f,1f);   seg15.f_104202_ = -16f * v14;
        // wave entries are not limited here; whatever the caller stores becomes the joint's X
        // rotation in radians.
        float v15 = Mth.m_14036_(len - 15, 0f, 1f); body15.f_104207_ = v15 > 0f; knot15.f_104207_ = v15 > 0f; body15.f_233555_ = Math.max(v15, 0.001f);             seg15.f_104203_ = wave[15] * Mth.m_14036_(v15 * 1000f,0f,1f);   seg16.f_104202_ = -16f * v15;
        // Hidden segments keep their visibility flags off until length rises again, because every
        // call rewrites them.
        float v16 = Mth.m_14036_(len - 16, 0f, 1f); body16.f_104207_ = v16 > 0f; knot16.f_104207_ = v16 > 0f; body16.f_233555_ = Math.max(v16, 0.001f);             seg16.f_104203_ = wave[16] * Mth.m_14036_(v16 * 1000f,0f,1f);   seg17.f_104202_ = -16f * v16;
        // At full length with no wave, seg0 at z -4 plus twenty 16 px links put end at z -324 from
        // tendril.
        float v17 = Mth.m_14036_(len - 17, 0f, 1f); body17.f_104207_ = v17 > 0f; knot17.f_104207_ = v17 > 0f; body17.f_233555_ = Math.max(v17, 0.001f);             seg17.f_104203_ = wave[17] * Mth.m_14036_(v17 * 1000f,0f,1f);   seg18.f_104202_ = -16f * v17;
        // v18 reaches 1 only at length 19 or more, which in turn fixes seg19 at a full 16 px step.
        float v18 = Mth.m_14036_(len - 18, 0f, 1f); body18.f_104207_ = v18 > 0f; knot18.f_104207_ = v18 > 0f; body18.f_233555_ = Math.max(v18, 0.001f);             seg18.f_104203_ = wave[18] * Mth.m_14036_(v18 * 1000f,0f,1f);   seg19.f_104202_ = -16f * v18;
        // This line writes end instead of a further segment, so end follows segment 19 just as
        // each segment follows its predecessor. At length 20 it returns to z -16.
        float v19 = Mth.m_14036_(len - 19, 0f, 1f); body19.f_104207_ = v19 > 0f; knot19.f_104207_ = v19 > 0f; body19.f_233555_ = Math.max(v19, 0.001f);             seg19.f_104203_ = wave[19] * Mth.m_14036_(v19 * 1000f,0f,1f);   end.f_104202_   = -16f * v19;

        // show the tip mesh selected by the tip field
        tipFist.f_104207_ = (tip == 0);
        // Any tip value other than 0, 1 or 2 makes all three comparisons false, so no tip is
        // drawn.
        tipFoot.f_104207_ = (tip == 1);
        // The curl rotations below are written even when tipCurl is hidden, so switching tip to 2
        // shows the current curl at once.
        tipCurl.f_104207_ = (tip == 2);
        // drive curl arc angle — 0 → straight; 1 → full hook
        curl0.f_104203_ = CURL_0 * curlT;
        // Because curl1 is nested in curl0, the two angles add. At curlT 1 they reach 1.30 rad
        // together.
        curl1.f_104203_ = CURL_1 * curlT;
        // At curlT 0.5, curl2 turns 0.475 rad on its own and 1.125 rad counting curl0 and curl1.
        curl2.f_104203_ = CURL_2 * curlT;
        // At curlT 0.5, curl3 adds 0.575 rad, bringing the running total to 1.70 rad.
        curl3.f_104203_ = CURL_3 * curlT;
        // The links shrink from 6 to 3 px while the angles grow, so each further link turns more
        // over a shorter length.
        curl4.f_104203_ = CURL_4 * curlT;
        // At curlT 1 the running total reaches 6.30 rad at curl5, just past one full turn.
        curl5.f_104203_ = CURL_5 * curlT;
        // At curlT 1 the chain's direction has turned 8.05 rad by curl6; at curlT 0 every link
        // sits straight along negative Z.
        curl6.f_104203_ = CURL_6 * curlT;
    }

    /**
     * Draws the whole tree by rendering tendril, whose descendants include the socket, all
     * segments and the tips. Parts hidden in m_6973_ are skipped together with their children.
     * Light, overlay and the r, g, b, a tint go unchanged to every part.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        tendril.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
