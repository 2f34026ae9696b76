/*
 * Builds and animates a vine made of two trees that can be drawn separately. The stem root holds
 * sixteen segments spaced 16 units apart along negative z, a base with five leaves and a tapering
 * tip chain. The coil root's wrap part holds twenty segments stepping down in y around a widening
 * circle, plus a knot and a second tip chain. createBodyLayer defines every part by name, and the
 * constructor fetches the animated ones by those same names and parents, so the two must change
 * together. Callers set the public fields length, extend, wind and squeeze, then m_6973_ turns
 * them and ageInTicks into per-part values that stay until the next call; m_7695_ draws both
 * roots, while renderStem and renderCoil draw one each.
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
 * MosaVineModel - model of the Mosa Vine entity: a growing stem and a coil that winds around its host.
 */
public class MosaVineModel <T extends Entity>extends EntityModel<T> {
    /**
     * Public layer key built from the "inomissing" namespace, the path "mosa_vine" and the layer
     * name "main"; nothing in this class reads it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mosa_vine"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/mosa_vine.png");

    /**
     * Upper bound applied to length in m_6973_ and equal to the number of seg parts; with it,
     * stemPx can reach 16 * 16 = 256, exactly where seg15's cubes end. Raising it without adding
     * segments would let stemTip move past the last segment.
     */
    public static final int SEGMENTS = 16;
    public static final int WIND_TICKS = 10;

    // Length of each segment in pixels
    private static final float SEG = 16.0f;
    // Number of coil segments
    private static final float COIL_SEGS = 20.0f;

    /**
     * Amplitude factor on the m_14031_ term written to every stem segment and to stemTip.
     */
    private static final float SWAY = 0.45f;

    /**
     * Multiplied by the bounded squeeze and subtracted from wrap's value, so full squeeze takes
     * 0.12 off before the smaller 0.015 pulse term is applied.
     */
    private static final float TIGHT = 0.12f;
    /**
     * Factor on the m_14031_ term added to the base angle of sTip1..sTip7 and of cTip1..cTip7.
     */
    private static final float CURL = 0.08f;

    // Dynamic values read by setupAnim:
    //   length:  stem length in segments (clamped to 1..16)
    //   extend:  0..1 fraction of the stem length that is shown
    //   wind:    0..1 coil amount (0 = no coil, 1 = fully wound)
    //   squeeze: 0..1, extra squeeze of the coil
    public float length = 8.0f;
    /**
     * With the defaults length 8 and extend 1, m_6973_ gets stemPx 16 * 8 * 1 = 128, the same
     * distance at which createBodyLayer places stemTip, so seg0..seg7 get value 1 and seg8..seg15
     * get 0.
     */
    public float extend = 1.0f;
    /**
     * At the default 1, coilTrunk is 20, so w0..w19 all get 1 and coilTip's check coilTrunk >= 20
     * passes; any wind below 1 turns coilTip off even while most w parts stay on.
     */
    public float wind = 1.0f;
    /**
     * The default 0 makes sq 0, so wrap's value is exactly 1 and neither TIGHT nor the pulse term
     * has any effect.
     */
    public float squeeze = 0.0f;



    // Parts animated at runtime:
    //   stem:     the straight vine, growing along -Z
    //   seg0..15: stem segments, each with one leaf
    //   stemTip:  end of the stem, moved to the current stem length
    //   coil:     root of the coiled vine
    //   wrap:     holds the coil segments, scaled by squeeze
    // Stem hierarchy:
    //   stem -> seg0..seg15, stemBase, stemTip -> sTip0 -> sTip1..7
    private final ModelPart stem;

    /**
     * Root of the second tree, drawn by renderCoil and m_7695_; m_6973_ writes nothing to coil
     * itself, only to wrap and the parts under it.
     */
    private final ModelPart coil;

    /**
     * Sole parent of knot, w0..w19 and coilTip; m_6973_ writes the squeeze-derived value into both
     * its f_233553_ and its f_233555_.
     */
    private final ModelPart wrap;

    /**
     * Kept as sixteen separate fields because m_6973_ writes each one by hand; seg i sits at z
     * offset -16 * i under stem.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7,
            seg8, seg9, seg10, seg11, seg12, seg13, seg14, seg15;

    /**
     * Child of stem whose f_104202_ m_6973_ sets to -stemPx and whose f_104207_ follows stemPx > 0
     * on each call.
     */
    private final ModelPart stemTip;

    /**
     * sTip0..sTip7 form a nested chain starting at stemTip, while coilTip, declared here too, is a
     * child of wrap; m_6973_ writes sTip1..sTip7 but never sTip0.
     */
    private final ModelPart sTip0, sTip1, sTip2, sTip3, sTip4, sTip5, sTip6, sTip7, coilTip;

    // Coil hierarchy: wrap -> knot, w0..w19, coilTip -> cTip0 -> cTip1..7
    private final ModelPart knot,
            w0, w1, w2, w3, w4, w5, w6, w7, w8, w9,
            w10, w11, w12, w13, w14, w15, w16, w17, w18, w19,
            cTip0, cTip1, cTip2, cTip3, cTip4, cTip5, cTip6, cTip7;

    /**
     * Fetches each animated part by the name it has in createBodyLayer, following the same parent
     * chain: wrap through coil; coilTip, knot and w0..w19 through wrap; and each tip part through
     * the one before it. The names and parents here must match the layer definition exactly.
     * Leaves and stemBase are not fetched; they are only drawn along with their parents.
     */
    public MosaVineModel(ModelPart root) {
        // stem and coil are the only two children of the mesh root, so both are read from root.
        this.stem = root.m_171324_("stem");
        this.coil = root.m_171324_("coil");
        // wrap has to be read before coilTip, knot and w0..w19, which are all looked up through
        // it.
        this.wrap = coil.m_171324_("wrap");

        // Read before the sTip chain, whose first link sTip0 is looked up from it.
        this.stemTip = stem.m_171324_("stemTip");

        // coilTip is a child of wrap, not of coil, matching where createBodyLayer adds it.
        this.coilTip = wrap.m_171324_("coilTip");

        this.knot = wrap.m_171324_("knot");

        // All sixteen segments are direct children of stem; each one's leaf sLeafN hangs under its
        // segment and is not stored.
        this.seg0 = stem.m_171324_("seg0");
        this.seg1 = stem.m_171324_("seg1");
        this.seg2 = stem.m_171324_("seg2");
        this.seg3 = stem.m_171324_("seg3");
        this.seg4 = stem.m_171324_("seg4");
        this.seg5 = stem.m_171324_("seg5");
        this.seg6 = stem.m_171324_("seg6");
        this.seg7 = stem.m_171324_("seg7");
        this.seg8 = stem.m_171324_("seg8");
        this.seg9 = stem.m_171324_("seg9");
        this.seg10 = stem.m_171324_("seg10");
        this.seg11 = stem.m_171324_("seg11");
        this.seg12 = stem.m_171324_("seg12");
        this.seg13 = stem.m_171324_("seg13");
        this.seg14 = stem.m_171324_("seg14");
        this.seg15 = stem.m_171324_("seg15");

        // All twenty w parts are direct children of wrap; the cLeaf parts under six of them are
        // not stored.
        this.w0 = wrap.m_171324_("w0");
        this.w1 = wrap.m_171324_("w1");
        this.w2 = wrap.m_171324_("w2");
        this.w3 = wrap.m_171324_("w3");
        this.w4 = wrap.m_171324_("w4");
        this.w5 = wrap.m_171324_("w5");
        this.w6 = wrap.m_171324_("w6");
        this.w7 = wrap.m_171324_("w7");
        this.w8 = wrap.m_171324_("w8");
        this.w9 = wrap.m_171324_("w9");
        this.w10 = wrap.m_171324_("w10");
        this.w11 = wrap.m_171324_("w11");
        this.w12 = wrap.m_171324_("w12");
        this.w13 = wrap.m_171324_("w13");
        this.w14 = wrap.m_171324_("w14");
        this.w15 = wrap.m_171324_("w15");
        this.w16 = wrap.m_171324_("w16");
        this.w17 = wrap.m_171324_("w17");
        this.w18 = wrap.m_171324_("w18");
        this.w19 = wrap.m_171324_("w19");

        // Each sTip is read from the previous one because createBodyLayer nests each link under
        // its predecessor; looking up sTip3 directly on stemTip would not match that nesting.
        this.sTip0 = stemTip.m_171324_("sTip0");
        this.sTip1 = sTip0.m_171324_("sTip1");
        this.sTip2 = sTip1.m_171324_("sTip2");
        this.sTip3 = sTip2.m_171324_("sTip3");
        this.sTip4 = sTip3.m_171324_("sTip4");
        this.sTip5 = sTip4.m_171324_("sTip5");
        this.sTip6 = sTip5.m_171324_("sTip6");
        this.sTip7 = sTip6.m_171324_("sTip7");

        // The coil tip uses the same nesting: cTip0 sits under coilTip, then each cTip sits under
        // the one before.
        this.cTip0 = coilTip.m_171324_("cTip0");
        this.cTip1 = cTip0.m_171324_("cTip1");
        this.cTip2 = cTip1.m_171324_("cTip2");
        this.cTip3 = cTip2.m_171324_("cTip3");
        this.cTip4 = cTip3.m_171324_("cTip4");
        this.cTip5 = cTip4.m_171324_("cTip5");
        this.cTip6 = cTip5.m_171324_("cTip6");
        this.cTip7 = cTip6.m_171324_("cTip7");
    }

    /**
     * Defines both trees in one mesh. The stem sits at offset (0, 24, 0) with seg0..seg15,
     * stemBase and stemTip. The coil sits at the origin with an empty wrap beneath it that carries
     * every coil part. Segments, base leaves and coil segments are written out one by one with
     * repeated cube lists, so a change to one shape must be copied to each sibling to keep them
     * alike. Every name used here is either one the constructor looks up or a leaf drawn with its
     * parent.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        // Mesh root; stem and coil are its only children.
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // One CubeDeformation of 0.0 reused by every cube below.
        final CubeDeformation dC = new CubeDeformation(0.0f);

        // The stem root has an empty cube list and only serves as a parent; it sits at y 24, and
        // every stem part's offset is relative to it.
        PartDefinition stemDef = partdefinition.m_171599_("stem", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 24.0f, 0.0f));

        // Stem segments, each carrying one leaf
        stemDef.m_171599_("seg0", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -0.0f))
                .m_171599_("sLeaf0", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -9.0f, -0.3491f, 2.1817f, 0.4363f));

        // Each segment repeats the same two cubes, whose sixth number is 16.0 to match SEG, and is
        // offset by -16 per index, so seg1 starts where seg0 ends. Leaves alternate by index
        // parity: odd segments use x -2.4 with angles 4.1015 and -0.4363, even ones x 2.4 with
        // 2.1817 and 0.4363. The leaf z cycles -9, -8, -7 with the index mod 3.
        stemDef.m_171599_("seg1", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -16.0000000f))
                .m_171599_("sLeaf1", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -8.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg2 at -32: an even index and 2 mod 3 = 2, so its leaf takes x 2.4 and z -7.
        stemDef.m_171599_("seg2", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -32.0000000f))
                .m_171599_("sLeaf2", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -7.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg3 at -48: an odd index and 3 mod 3 = 0, so its leaf takes x -2.4 and z -9.
        stemDef.m_171599_("seg3", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -48.0000000f))
                .m_171599_("sLeaf3", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -9.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg4 at -64: an even index and 4 mod 3 = 1, giving leaf x 2.4 and z -8.
        stemDef.m_171599_("seg4", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -64.0000000f))
                .m_171599_("sLeaf4", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -8.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg5 at -80: an odd index and 5 mod 3 = 2, giving leaf x -2.4 and z -7.
        stemDef.m_171599_("seg5", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -80.0000000f))
                .m_171599_("sLeaf5", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -7.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg6 at -96 repeats seg0's leaf pose exactly, since 6 is even and 6 mod 3 = 0.
        stemDef.m_171599_("seg6", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f,6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -96.0000000f))
                .m_171599_("sLeaf6", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -9.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg7 at -112 is the last segment that gets value 1 at the default length 8, since
        // stemSegs 8 minus 7 is bounded to 1 while seg8 gets 8 minus 8 = 0.
        stemDef.m_171599_("seg7", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -112.0000000f))
                .m_171599_("sLeaf7", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -8.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg8 at -128 has the same offset that createBodyLayer gives stemTip, which matches
        // stemPx at the default length.
        stemDef.m_171599_("seg8", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -128.0000000f))
                .m_171599_("sLeaf8", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -7.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg9 at -144: an odd index and 9 mod 3 = 0, so its leaf is placed like seg3's.
        stemDef.m_171599_("seg9", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -144.0000000f))
                .m_171599_("sLeaf9", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -9.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg10 at -160: an even index and 10 mod 3 = 1, so its leaf is placed like seg4's.
        stemDef.m_171599_("seg10", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -160.0000000f))
                .m_171599_("sLeaf10", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -8.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg11 at -176, with its leaf placed like seg5's.
        stemDef.m_171599_("seg11", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -176.0000000f))
                .m_171599_("sLeaf11", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -7.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg12 at -192, with its leaf placed like seg0's and seg6's.
        stemDef.m_171599_("seg12", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -192.0000000f))
                .m_171599_("sLeaf12", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -9.0f, -0.3491f, 2.1817f, 0.4363f));

        // seg13 at -208, with its leaf placed like seg1's.
        stemDef.m_171599_("seg13", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -208.0000000f))
                .m_171599_("sLeaf13", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -8.0f, -0.3491f, 4.1015f, -0.4363f));

        // seg14 at -224, with its leaf placed like seg2's.
        stemDef.m_171599_("seg14", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -224.0000000f))
                .m_171599_("sLeaf14", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( 2.4f, -0.8f, -7.0f, -0.3491f, 2.1817f, 0.4363f));

        // The last segment, at -240; with its 16-unit cubes it ends at -256, the largest stemPx
        // that m_6973_ can produce once length is bounded to SEGMENTS.
        stemDef.m_171599_("seg15", CubeListBuilder.m_171558_()
                        .m_171514_(  39,0)
                        .m_171488_(-3.0f,-1.75f,-16.0f, 6.0f, 3.5f, 16.0f, dC)
                        .m_171514_(  0,0)
                        .m_171488_(-1.75f, -3.0f, -16.0f, 3.5f, 6.0f, 16.0f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -240.0000000f))
                .m_171599_("sLeaf15", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f, 0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.4f, -0.8f, -9.0f, -0.3491f, 4.1015f, -0.4363f));

        // Base of the stem with its leaves
        PartDefinition stemBaseDef = stemDef.m_171599_("stemBase", CubeListBuilder.m_171558_()
                        .m_171514_( 53, 22 )
                        .m_171488_( -2.25f, -2.5f, -3.75f, 4.5f, 2.5f, 7.5f, dC)
                        .m_171514_( 0,  34 )
                        .m_171488_( -3.65f, -2.4f, -2.25f, 7.3f, 2.3f, 4.5f, dC),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // The five base leaves share one shape, the offset (0, -1, 0) and the first angle 0.9599.
        // Only the fifth number changes, rising by 1.2566 (one fifth of 6.2832) from 0.3142 to
        // 5.3407.
        stemBaseDef.m_171599_("bLeaf0", CubeListBuilder.m_171558_()
                        .m_171514_( 24,  34)
                        .m_171488_( -2.5f,  -0.25f,   0.0f,    5.0f,  0.5f,   6.0f, dC)
                        .m_171514_( 56,  41)
                        .m_171488_( -1.5f,  -0.25f,   5.0f,    3.0f,  0.5f,   3.5f, dC)
                        .m_171514_(107,  34)
                        .m_171488_( -0.5f,  -0.25f,   7.0f,    1.0f,  0.5f,   4.0f, dC),
                PartPose.m_171423_( 0.0f, -1.0f, 0.0f, 0.9599f, 0.3142f, 0.0f));

        // bLeaf1's fifth number 1.5708 is bLeaf0's 0.3142 plus one step of 1.2566.
        stemBaseDef.m_171599_("bLeaf1", CubeListBuilder.m_171558_()
                        .m_171514_( 24,  34)
                        .m_171488_( -2.5f,  -0.25f,   0.0f,    5.0f,  0.5f,   6.0f, dC)
                        .m_171514_( 56,  41)
                        .m_171488_( -1.5f,  -0.25f,   5.0f,    3.0f,  0.5f,   3.5f, dC)
                        .m_171514_(107,  34)
                        .m_171488_( -0.5f,  -0.25f,   7.0f,    1.0f,  0.5f,   4.0f, dC),
                PartPose.m_171423_( 0.0f, -1.0f, 0.0f, 0.9599f, 1.5708f, 0.0f));

        stemBaseDef.m_171599_("bLeaf2", CubeListBuilder.m_171558_()
                        .m_171514_( 24,  34)
                        .m_171488_( -2.5f,  -0.25f,   0.0f,    5.0f,  0.5f,   6.0f, dC)
                        .m_171514_( 56,  41)
                        .m_171488_( -1.5f,  -0.25f,   5.0f,    3.0f,  0.5f,   3.5f, dC)
                        .m_171514_(107,  34)
                        .m_171488_( -0.5f,  -0.25f,   7.0f,    1.0f,  0.5f,   4.0f, dC),
                PartPose.m_171423_( 0.0f, -1.0f, 0.0f, 0.9599f, 2.8274f, 0.0f));

        stemBaseDef.m_171599_("bLeaf3", CubeListBuilder.m_171558_()
                        .m_171514_( 24,  34)
                        .m_171488_( -2.5f,  -0.25f,   0.0f,    5.0f,  0.5f,   6.0f, dC)
                        .m_171514_( 56,  41)
                        .m_171488_( -1.5f,  -0.25f,   5.0f,    3.0f,  0.5f,   3.5f, dC)
                        .m_171514_(107,  34)
                        .m_171488_( -0.5f,  -0.25f,   7.0f,    1.0f,  0.5f,   4.0f, dC),
                PartPose.m_171423_( 0.0f, -1.0f, 0.0f, 0.9599f, 4.0841f, 0.0f));

        // The fifth step: 4.0841 + 1.2566 = 5.3407.
        stemBaseDef.m_171599_("bLeaf4", CubeListBuilder.m_171558_()
                        .m_171514_( 24,  34)
                        .m_171488_( -2.5f,  -0.25f,   0.0f,    5.0f,  0.5f,   6.0f, dC)
                        .m_171514_( 56,  41)
                        .m_171488_( -1.5f,  -0.25f,   5.0f,    3.0f,  0.5f,   3.5f, dC)
                        .m_171514_(107,  34)
                        .m_171488_( -0.5f,  -0.25f,   7.0f,    1.0f,  0.5f,   4.0f, dC),
                PartPose.m_171423_( 0.0f, -1.0f, 0.0f, 0.9599f, 5.3407f, 0.0f));

        // Stem tip with its curling chain sTip0..sTip7
        stemDef.m_171599_("stemTip", CubeListBuilder.m_171558_()
                        .m_171514_( 77,  22 )
                        .m_171488_( -2.0f, -2.0f, -3.0f, 4.0f, 4.0f, 3.5f, dC)
                        .m_171514_( 117, 34 )
                        .m_171488_( -1.25f, -1.25f, -5.0f, 2.5f, 2.5f, 2.5f, dC),
                PartPose.m_171419_(0.0f, 0.0f, -128.0f))
                .m_171599_("sTip0", CubeListBuilder.m_171558_()
                                .m_171514_( 0,  41 )
                                .m_171488_( -0.75f, -0.75f, -3.5f, 1.5f, 1.5f, 3.5f, dC),
                        PartPose.m_171419_(0.0f, 0.0f, -5.0f))
                .m_171599_("sTip1", CubeListBuilder.m_171558_()
                                .m_171514_( 10,  41 )
                                .m_171488_( -0.72f, -0.72f, -3.19f, 1.44f, 1.44f, 3.19f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -3.5f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip2", CubeListBuilder.m_171558_()
                                .m_171514_( 20,  41 )
                                .m_171488_( -0.69f, -0.69f, -2.87f, 1.38f, 1.38f, 2.87f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -3.19f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip3", CubeListBuilder.m_171558_()
                                .m_171514_( 79,  41 )
                                .m_171488_( -0.66f, -0.66f, -2.55f, 1.32f, 1.32f, 2.55f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.87f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip4", CubeListBuilder.m_171558_()
                                .m_171514_( 103,  41 )
                                .m_171488_( -0.63f, -0.63f, -2.24f, 1.26f, 1.26f, 2.24f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.55f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip5", CubeListBuilder.m_171558_()
                                .m_171514_( 110,  41 )
                                .m_171488_( -0.6f,   -0.6f, -1.93f, 1.2f, 1.2f, 1.93f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.24f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip6", CubeListBuilder.m_171558_()
                                .m_171514_( 7,  46 )
                                .m_171488_( -0.57f, -0.57f, -1.61f, 1.14f, 1.14f, 1.61f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -1.93f, 0.1396f, 0.8029f, 0.0f))
                .m_171599_("sTip7", CubeListBuilder.m_171558_()
                                .m_171514_( 25,  46 )
                                .m_171488_( -0.54f, -0.54f, -1.29f, 1.08f, 1.08f, 1.29f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -1.61f, 0.1396f, 0.8029f, 0.0f));



        // The coil (wrap) of 20 segments
        PartDefinition wrapDef = partdefinition.m_171599_("coil", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f))
                .m_171599_("wrap", CubeListBuilder.m_171558_(),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Each coil segment repeats the same two cubes, and the y offset drops 0.7125 per index,
        // from 21.25 at w0 to 21.25 - 19 * 0.7125 = 7.7125 at w19. For w0..w7 the x and z offsets
        // stay on a circle of radius 7.5 (w1: 4.4084² + 6.0676² = 56.25 = 7.5²), and the fifth
        // number rises by 0.6283 per segment.
        wrapDef.m_171599_("w0", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 0.0f, 21.25f, -7.5f, 0.1525f, -1.2566f, 0.0f));

        // w1's fifth number -0.6283 is w0's -1.2566 plus one step of 0.6283.
        wrapDef.m_171599_("w1", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -4.4084f, 20.5375f, -6.0676f, 0.1525f, -0.6283f, 0.0f ));

        // w2 carries the first coil leaf. Leaves sit on every third segment (w2, w5, w8, w11, w14
        // and w17), each with the same pose except a third number that rises from 2.3448 to
        // 3.5715.
        wrapDef.m_171599_("w2", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -7.1329f, 19.825f, -2.3176f, 0.1525f, -0.0f, 0.0f))
                .m_171599_("cLeaf2", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.1000f, -0.6000f, 2.3448f, -0.4363f, -2.0944f, 0.0f));

        wrapDef.m_171599_("w3", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -7.1329f, 19.1125f, 2.3176f, 0.1525f, 0.6283f, 0.0f));

        wrapDef.m_171599_("w4", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -4.4084f, 18.4f, 6.0676f, 0.1525f, 1.2566f, 0.0f));

        // w5 sits at x 0, z 7.5, directly across the circle from w0 at z -7.5, five steps into the
        // spiral.
        wrapDef.m_171599_("w5", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -0.0f, 17.6875f, 7.5f, 0.1525f, 1.885f, 0.0f))
                .m_171599_("cLeaf5", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.10000f, -0.60000f, 2.34480f, -0.43630f, -2.09440f, 0.00000f));

        wrapDef.m_171599_("w6", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 4.4084f, 16.975f, 6.0676f, 0.1525f, 2.5133f, 0.0f));

        wrapDef.m_171599_("w7", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 7.1329f, 16.2625f, 2.3176f, 0.1525f, 3.1416f, 0.0f));

        // From w8 on, the first angle starts to fall (0.1508, 0.1415, down to 0.0999) and the
        // fifth number no longer steps evenly as the circle widens.
        wrapDef.m_171599_("w8", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 7.1329f, 15.5500f, -2.3176f, 0.1508f, -2.5462f, 0.0f))
                .m_171599_("cLeaf8", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.10000f, -0.60000f, 2.37090f, -0.43630f, -2.09440f, 0.00000f));

        // w9 sits at radius about 7.66 (4.5039² + 6.1991² ≈ 58.7), the first step outward from
        // 7.5.
        wrapDef.m_171599_("w9", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 4.5039f, 14.8375f, -6.1991f, 0.1415f, -2.0208f, 0.0f));

        // w10 sits at radius 8.375 with x 0, wider than w9.
        wrapDef.m_171599_("w10", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 0.0f, 14.1250f, -8.3750f, 0.1303f, -1.3816f, 0.0f));

        wrapDef.m_171599_("w11", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -5.3415f, 13.4125f, -7.3519f, 0.1207f, -0.7439f, 0.0f))
                .m_171599_("cLeaf11", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.10000f, -0.60000f, 2.95940f, -0.43630f, -2.09440f, 0.00000f));

        // w12 sits at radius sqrt(9.3204² + 3.0284²) ≈ 9.8, and the radius keeps growing up to
        // w15.
        wrapDef.m_171599_("w12", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -9.3204f, 12.7f, -3.02840f, 0.1124f, -0.1075f, 0.0f));

        wrapDef.m_171599_("w13", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -9.99800f, 11.9875f, 3.24850f, 0.1051f, 0.52780f, 0.0f));

        wrapDef.m_171599_("w14", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -6.59790f, 11.275f, 9.08120f, 0.10100f, 1.21940f, 0.0f))
                .m_171599_("cLeaf14", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.10000f, -0.60000f, 3.53170f, -0.43630f, -2.09440f, 0.00000f));

        // w15 through w19 all sit at radius 11.5 (w16: 6.7595² + 9.3037² = 132.25 = 11.5²), the
        // widest ring.
        wrapDef.m_171599_("w15", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( -0.0f, 10.5625f, 11.5f, 0.0999f, 1.885f, 0.0f));

        wrapDef.m_171599_("w16", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 6.75950f, 9.85f, 9.30370f, 0.0999f, 2.5133f, 0.0f));

        wrapDef.m_171599_("w17", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 10.93710f, 9.1375f, 3.55370f, 0.0999f, 3.1416f, 0.0f))
                .m_171599_("cLeaf17", CubeListBuilder.m_171558_()
                                .m_171514_( 75,  34)
                                .m_171488_( -2.0f,  -0.25f,   0.0f,   4.0f,  0.5f, 4.5f, dC)
                                .m_171514_( 69,  41)
                                .m_171488_( -1.0f,  -0.25f,   3.5f,   2.0f,  0.5f, 3.0f, dC)
                                .m_171514_(  0,  46)
                                .m_171488_( -0.5f,  -0.25f,   5.5f,   1.0f,  0.5f, 2.5f, dC),
                        PartPose.m_171423_( -2.10000f, -0.60000f, 3.57150f, -0.43630f, -2.09440f, 0.00000f));

        wrapDef.m_171599_("w18", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 10.93710f, 8.4250f, -3.55370f, 0.0999f, -2.5133f, 0.0f));

        // The last coil segment, at y 7.7125; it needs coilTrunk above 19 to get a positive value.
        // The coilTip that follows is placed at y 7.0, one more 0.7125 step down.
        wrapDef.m_171599_("w19", CubeListBuilder.m_171558_()
                        .m_171514_( 0, 22 )
                        .m_171488_( -2.5f, -1.5f, -0.5f, 5.0f, 3.0f, 8.5f, dC)
                        .m_171514_( 83, 0 )
                        .m_171488_( -1.5f, -2.5f, -0.4f, 3.0f, 5.0f, 8.3f, dC),
                PartPose.m_171423_( 6.75950f, 7.7125f, -9.30370f, 0.0999f, -1.885f, 0.0f));

        // Coil tip with its curling chain cTip0..cTip7
        wrapDef.m_171599_("coilTip", CubeListBuilder.m_171558_()
                        .m_171514_( 62, 34 )
                        .m_171488_( -1.75f, -1.75f, -0.5f, 3.5f, 3.5f, 3.0f, dC)
                        .m_171514_( 29, 41 )
                        .m_171488_( -1.0f, -1.0f, 2.0f, 2.0f, 2.0f, 2.5f, dC ),
                PartPose.m_171423_( 0.0f, 7.0f, -11.5f, 1.05990f, -1.885f, 0.0f))
                .m_171599_("cTip0", CubeListBuilder.m_171558_()
                                .m_171514_( 38, 41)
                                .m_171488_( -0.75f, -0.75f, -3.0f, 1.5f, 1.5f, 3.0f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, 4.5f, 0.0f, 3.1416f, 0.0f))
                .m_171599_("cTip1", CubeListBuilder.m_171558_()
                                .m_171514_( 47, 41)
                                .m_171488_( -0.72f, -0.72f, -2.73f, 1.44f, 1.44f, 2.73f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -3.0f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip2", CubeListBuilder.m_171558_()
                                .m_171514_( 87, 41)
                                .m_171488_( -0.69f, -0.69f, -2.46f, 1.38f, 1.38f, 2.46f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.73f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip3", CubeListBuilder.m_171558_()
                                .m_171514_( 95, 41)
                                .m_171488_( -0.66f, -0.66f, -2.19f, 1.32f, 1.32f, 2.19f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.46f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip4", CubeListBuilder.m_171558_()
                                .m_171514_( 117, 41)
                                .m_171488_( -0.63f, -0.63f, -1.92f, 1.26f, 1.26f, 1.92f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -2.19f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip5", CubeListBuilder.m_171558_()
                                .m_171514_( 13, 46)
                                .m_171488_( -0.60f, -0.60f, -1.65f, 1.20f, 1.20f, 1.65f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -1.92f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip6", CubeListBuilder.m_171558_()
                                .m_171514_( 19, 46)
                                .m_171488_( -0.57f, -0.57f, -1.38f, 1.14f, 1.14f, 1.38f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -1.65f, 0.2443f, 0.8727f, 0.0f))
                .m_171599_("cTip7", CubeListBuilder.m_171558_()
                                .m_171514_( 30, 46)
                                .m_171488_( -0.54f, -0.54f, -1.11f, 1.08f, 1.08f, 1.11f, dC),
                        PartPose.m_171423_( 0.0f, 0.0f, -1.38f, 0.2443f, 0.8727f, 0.0f));

        // Knot at the bottom of the coil, shown while the vine is wound
        wrapDef.m_171599_("knot", CubeListBuilder.m_171558_()
                        .m_171514_(27, 22)
                        .m_171488_(-2.5f, -2.0f, -4.0f, 5.0f, 2.0f, 8.0f, dC)
                        .m_171514_(92, 22)
                        .m_171488_(-3.9f, -1.9f, -2.5f, 7.8f, 1.8f, 5.0f, dC)
                        .m_171514_(46, 34)
                        .m_171488_(-1.4f, -3.5f, -2.4f, 2.8f, 2.0f, 4.8f, dC)
                        .m_171514_(92, 34)
                        .m_171488_(-2.3f, -3.4f, -1.4f, 4.6f, 1.8f, 2.8f, dC),
                PartPose.m_171419_(0.0f, 23.95f, -7.5f));


        // 128 and 64 are passed with the mesh; every first number given to m_171514_ above is at
        // most 117 and every second at most 46, so both stay under these values.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * Works in two sections that write only to parts fetched in the constructor, never to leaves
     * or stemBase. The stem section bounds length and extend, converts them to a count of grown
     * segments, and gives each seg a 0..1 value plus a phase-shifted m_14031_ term. It then places
     * stemTip at the grown end. The coil section applies the same step to wind across twenty w
     * parts and derives wrap's value from squeeze.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // --- Stem --------------------------------------------------------------
        // Stem length in pixels and in segments
        float stemPx = SEG * Mth.m_14036_(length, 1.0f, (float) SEGMENTS) * Mth.m_14036_(extend, 0.0f, 1.0f);
        // Converts back to segment units. Example: length 5 and extend 0.3 give stemPx 16 * 5 *
        // 0.3 = 24 and stemSegs 1.5. Length 20 is bounded to 16 first, so with extend 1 the
        // results are 256 and 16.
        float stemSegs = stemPx / SEG;

        // Show and scale each segment by how much of it is grown, and sway it
        float seg0Val = Mth.m_14036_(stemSegs - 0.0f, 0.0f, 1.0f);
        // seg0Val is how much of segment 0 is grown: for stemSegs 1.5, seg0Val is 1, seg1Val 0.5
        // and seg2Val 0. f_104207_ is true only for a positive value, so at extend 0 every segment
        // gets false.
        seg0.f_104207_ = seg0Val > 0.0f;
        // Math.max keeps f_233555_ at 0.001 or above, so a segment with value 0 still receives
        // 0.001 instead of zero.
        seg0.f_233555_ = Math.max(seg0Val, 0.001f);
        // The phase grows by 0.9 per segment index (0 here), so each segment's m_14031_ term is
        // shifted from its neighbour's; the 0.12 rate and SWAY are the same for all sixteen.
        seg0.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 0.0f) * SWAY;

        float seg1Val = Mth.m_14036_(stemSegs - 1.0f, 0.0f, 1.0f);
        seg1.f_104207_ = seg1Val > 0.0f;
        seg1.f_233555_ = Math.max(seg1Val, 0.001f);
        // Index 1 gives phase 0.9; the same pattern reaches 13.5 at seg15.
        seg1.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 1.0f) * SWAY;

        float seg2Val = Mth.m_14036_(stemSegs - 2.0f, 0.0f, 1.0f);
        seg2.f_104207_ = seg2Val > 0.0f;
        seg2.f_233555_ = Math.max(seg2Val, 0.001f);
        seg2.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 2.0f) * SWAY;

        float seg3Val = Mth.m_14036_(stemSegs - 3.0f, 0.0f, 1.0f);
        seg3.f_104207_ = seg3Val > 0.0f;
        seg3.f_233555_ = Math.max(seg3Val, 0.001f);
        seg3.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 3.0f) * SWAY;

        float seg4Val = Mth.m_14036_(stemSegs - 4.0f, 0.0f, 1.0f);
        seg4.f_104207_ = seg4Val > 0.0f;
        seg4.f_233555_ = Math.max(seg4Val, 0.001f);
        seg4.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 4.0f) * SWAY;

        float seg5Val = Mth.m_14036_(stemSegs - 5.0f, 0.0f, 1.0f);
        seg5.f_104207_ = seg5Val > 0.0f;
        seg5.f_233555_ = Math.max(seg5Val, 0.001f);
        seg5.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 5.0f) * SWAY;

        float seg6Val = Mth.m_14036_(stemSegs - 6.0f, 0.0f, 1.0f);
        seg6.f_104207_ = seg6Val > 0.0f;
        seg6.f_233555_ = Math.max(seg6Val, 0.001f);
        seg6.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 6.0f) * SWAY;

        float seg7Val = Mth.m_14036_(stemSegs - 7.0f, 0.0f, 1.0f);
        seg7.f_104207_ = seg7Val > 0.0f;
        seg7.f_233555_ = Math.max(seg7Val, 0.001f);
        seg7.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 7.0f) * SWAY;

        float seg8Val = Mth.m_14036_(stemSegs - 8.0f, 0.0f, 1.0f);
        seg8.f_104207_ = seg8Val > 0.0f;
        seg8.f_233555_ = Math.max(seg8Val, 0.001f);
        seg8.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 8.0f) * SWAY;

        float seg9Val = Mth.m_14036_(stemSegs - 9.0f, 0.0f, 1.0f);
        seg9.f_104207_ = seg9Val > 0.0f;
        seg9.f_233555_ = Math.max(seg9Val, 0.001f);
        seg9.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 9.0f) * SWAY;

        float seg10Val = Mth.m_14036_(stemSegs - 10.0f, 0.0f, 1.0f);
        seg10.f_104207_ = seg10Val > 0.0f;
        seg10.f_233555_ = Math.max(seg10Val, 0.001f);
        seg10.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 10.0f) * SWAY;

        float seg11Val = Mth.m_14036_(stemSegs - 11.0f, 0.0f, 1.0f);
        seg11.f_104207_ = seg11Val > 0.0f;
        seg11.f_233555_ = Math.max(seg11Val, 0.001f);
        seg11.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 11.0f) * SWAY;

        float seg12Val = Mth.m_14036_(stemSegs - 12.0f, 0.0f, 1.0f);
        seg12.f_104207_ = seg12Val > 0.0f;
        seg12.f_233555_ = Math.max(seg12Val, 0.001f);
        seg12.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 12.0f) * SWAY;

        float seg13Val = Mth.m_14036_(stemSegs - 13.0f, 0.0f, 1.0f);
        seg13.f_104207_ = seg13Val > 0.0f;
        seg13.f_233555_ = Math.max(seg13Val, 0.001f);
        seg13.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 13.0f) * SWAY;

        float seg14Val = Mth.m_14036_(stemSegs - 14.0f, 0.0f, 1.0f);
        seg14.f_104207_ = seg14Val > 0.0f;
        seg14.f_233555_ = Math.max(seg14Val, 0.001f);
        seg14.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 14.0f) * SWAY;

        float seg15Val = Mth.m_14036_(stemSegs - 15.0f, 0.0f, 1.0f);
        seg15.f_104207_ = seg15Val > 0.0f;
        seg15.f_233555_ = Math.max(seg15Val, 0.001f);
        seg15.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + 0.9f * 15.0f) * SWAY;

        // Places stemTip at the grown end: stemPx 24 gives -24, and the default 128 gives -128,
        // the same number createBodyLayer set.
        stemTip.f_104202_ = -(stemPx);
        // The phase stemSegs * 0.9 continues the per-segment sequence at a fractional index, so
        // stemSegs 1.5 gives 1.35, between seg1's 0.9 and seg2's 1.8.
        stemTip.f_104203_ = Mth.m_14031_(ageInTicks * 0.12f + stemSegs * 0.9f) * SWAY; // Sways as the head of the stem
        // length is bounded to at least 1, so stemPx reaches 0 only through extend at 0 or below,
        // and then stemTip gets false along with every segment.
        stemTip.f_104207_ = stemPx > 0.0f;

        // The phase term is 0 for all seven sTip parts, so they share one value. The base 0.80285
        // matches the 0.8029 fifth pose number given to sTip1..sTip7, with CURL 0.08 scaling the
        // m_14031_ term at a rate of 0.1 per tick.
        sTip1.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip2.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip3.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip4.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip5.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip6.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;
        sTip7.f_104204_ = 0.80285f + Mth.m_14031_(ageInTicks * 0.1f + 0.0f) * CURL;

        // --- Coil amount --------------------------------------------------------
        // Number of coil segments shown
        float coilTrunk = Mth.m_14036_(wind, 0.0f, 1.0f) * COIL_SEGS;
        // squeeze is bounded to 0..1 before use; wind is bounded inside coilTrunk, but the knot
        // check below reads the raw field.
        float sq = Mth.m_14036_(squeeze, 0.0f, 1.0f);

        // Shrink the wrap with squeeze, with a slight pulse
        float scale = 1.0f - TIGHT * sq - 0.015f * sq * Mth.m_14031_(ageInTicks * 0.35f);
        // At squeeze 0 the value is exactly 1. At squeeze 1 it is 0.88 minus 0.015 times the
        // m_14031_ term at 0.35 per tick, so 0.865 when that term is 1 and 0.895 when it is -1.
        wrap.f_233553_ = scale;
        // wrap gets the same value in both f_233553_ and f_233555_; its children keep the
        // f_233555_ values set for them in the w steps below.
        wrap.f_233555_ = scale;

        // Reads the raw wind, so any positive value, even one above 1, gives true, and 0 or below
        // gives false. This agrees with w0, whose value is positive exactly when wind is.
        knot.f_104207_ = wind > 0.0f;

        // Same fraction step as the stem, but without an m_14031_ term. Wind 0.5 gives coilTrunk
        // 10, so w0..w9 get 1 and w10..w19 get 0; wind 0.525 gives 10.5, leaving w10 at 0.5.
        float w0Val = Mth.m_14036_(coilTrunk - 0.0f, 0.0f, 1.0f);
        w0.f_104207_ = w0Val > 0.0f;
        w0.f_233555_ = Math.max(w0Val, 0.001f);

        float w1Val = Mth.m_14036_(coilTrunk - 1.0f, 0.0f, 1.0f);

        w1.f_104207_ = w1Val > 0.0f;
        // As with the stem, the 0.001 floor means f_233555_ never receives zero, even when w1 gets
        // false.
        w1.f_233555_ = Math.max(w1Val, 0.001f);

        float w2Val = Mth.m_14036_(coilTrunk - 2.0f, 0.0f, 1.0f);
        w2.f_104207_ = w2Val > 0.0f;
        w2.f_233555_ = Math.max(w2Val, 0.001f);

        float w3Val = Mth.m_14036_(coilTrunk - 3.0f, 0.0f, 1.0f);
        w3.f_104207_ = w3Val > 0.0f;
        w3.f_233555_ = Math.max(w3Val, 0.001f);

        float w4Val = Mth.m_14036_(coilTrunk - 4.0f, 0.0f, 1.0f);
        w4.f_104207_ = w4Val > 0.0f;
        w4.f_233555_ = Math.max(w4Val, 0.001f);

        float w5Val = Mth.m_14036_(coilTrunk - 5.0f, 0.0f, 1.0f);
        w5.f_104207_ = w5Val > 0.0f;
        w5.f_233555_ = Math.max(w5Val, 0.001f);

        float w6Val = Mth.m_14036_(coilTrunk - 6.0f, 0.0f, 1.0f);
        w6.f_104207_ = w6Val > 0.0f;
        w6.f_233555_ = Math.max(w6Val, 0.001f);

        float w7Val = Mth.m_14036_(coilTrunk - 7.0f, 0.0f, 1.0f);
        w7.f_104207_ = w7Val > 0.0f;
        w7.f_233555_ = Math.max(w7Val, 0.001f);

        float w8Val = Mth.m_14036_(coilTrunk - 8.0f, 0.0f, 1.0f);
        w8.f_104207_ = w8Val > 0.0f;
        w8.f_233555_ = Math.max(w8Val, 0.001f);

        float w9Val = Mth.m_14036_(coilTrunk - 9.0f, 0.0f, 1.0f);
        w9.f_104207_ = w9Val > 0.0f;
        w9.f_233555_ = Math.max(w9Val, 0.001f);

        float w10Val = Mth.m_14036_(coilTrunk - 10.0f, 0.0f, 1.0f);
        w10.f_104207_ = w10Val > 0.0f;
        w10.f_233555_ = Math.max(w10Val, 0.001f);

        float w11Val = Mth.m_14036_(coilTrunk - 11.0f, 0.0f, 1.0f);
        w11.f_104207_ = w11Val > 0.0f;
        w11.f_233555_ = Math.max(w11Val, 0.001f);

        float w12Val = Mth.m_14036_(coilTrunk - 12.0f, 0.0f, 1.0f);
        w12.f_104207_ = w12Val > 0.0f;
        w12.f_233555_ = Math.max(w12Val, 0.001f);

        float w13Val = Mth.m_14036_(coilTrunk - 13.0f, 0.0f, 1.0f);
        w13.f_104207_ = w13Val > 0.0f;
        w13.f_233555_ = Math.max(w13Val, 0.001f);

        float w14Val = Mth.m_14036_(coilTrunk - 14.0f, 0.0f, 1.0f);
        w14.f_104207_ = w14Val > 0.0f;
        w14.f_233555_ = Math.max(w14Val, 0.001f);

        float w15Val = Mth.m_14036_(coilTrunk - 15.0f, 0.0f, 1.0f);
        w15.f_104207_ = w15Val > 0.0f;
        w15.f_233555_ = Math.max(w15Val, 0.001f);

        float w16Val = Mth.m_14036_(coilTrunk - 16.0f, 0.0f, 1.0f);
        w16.f_104207_ = w16Val > 0.0f;
        w16.f_233555_ = Math.max(w16Val, 0.001f);

        float w17Val = Mth.m_14036_(coilTrunk - 17.0f, 0.0f, 1.0f);
        w17.f_104207_ = w17Val > 0.0f;
        w17.f_233555_ = Math.max(w17Val, 0.001f);

        float w18Val = Mth.m_14036_(coilTrunk - 18.0f, 0.0f, 1.0f);
        w18.f_104207_ = w18Val > 0.0f;
        w18.f_233555_ = Math.max(w18Val, 0.001f);

        float w19Val = Mth.m_14036_(coilTrunk - 19.0f, 0.0f, 1.0f);
        w19.f_104207_ = w19Val > 0.0f;
        w19.f_233555_ = Math.max(w19Val, 0.001f);

        // coilTrunk reaches 20 only when the bounded wind is 1. Wind 0.99 gives 19.8, leaving w19
        // at 0.8 and coilTip false; coilTip has no partial value of its own.
        coilTip.f_104207_ = coilTrunk >= COIL_SEGS;

        // All seven cTip parts share a constant phase of 20 * 0.085 = 1.7 and so get one value.
        // The base 0.87266 matches the 0.8727 fifth pose number given to cTip1..cTip7. cTip0 is
        // not written, so it keeps its built pose.
        cTip1.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip2.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip3.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip4.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip5.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip6.f_104204_ = 0.87266f + Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;
        cTip7.f_104204_ = 0.87266f+ Mth.m_14031_(ageInTicks * 0.1f + 20.0f * 0.085f) * CURL;

    }

    /** Renders only the stem. */
    public void renderStem(PoseStack pose, VertexConsumer buf, int packedLight, int packedOverlay) {
        // Draws only the stem tree with all four color factors fixed at 1.0. It uses whatever
        // values m_6973_ last wrote, so m_6973_ must run first for the current field values to
        // show.
        stem.m_104306_(pose, buf, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    /** Renders only the coil. */
    public void renderCoil(PoseStack pose, VertexConsumer buf, int packedLight, int packedOverlay) {
        // Draws only the coil tree with color factors of 1.0; wrap's squeeze value and each w
        // part's value come from the last m_6973_ call.
        coil.m_104306_(pose, buf, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws both roots with the caller's color factors, stem first and then coil, each carrying
     * all its children; unlike renderStem and renderCoil, the color here is not fixed.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        stem.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red, green, blue, alpha);
        coil.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
