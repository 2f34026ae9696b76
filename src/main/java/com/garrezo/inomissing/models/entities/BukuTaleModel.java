/*
 * Models a book as a cube tree, root → book → binding → covers, page blocks, six two-part leaves,
 * a bookmark and ribbons, and poses that tree from five public animation fields. createBodyLayer
 * registers every part under a string name, and the constructor fetches the same names back, so
 * the two lists must stay in step. The fields open, flutter, stand, turn and mark are read only
 * inside m_6973_, so they must be set before it runs for the pose to reflect them. m_6973_ writes
 * offsets and angles onto the stored parts, and m_7695_ draws the whole tree through book alone.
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
 * Geometri buku tale.
 * Root hanya berisi "book", yang berisi "binding"; semua bagian buku adalah anak "binding".
 * "book"    → posisi penuh + rotasi berdiri
 * "binding" → geser dan putar saat buku membuka
 */
public class BukuTaleModel<T extends Entity> extends EntityModel<T> {

    // LAYER STATIC
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "buku_tale"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/entities/buku_tale.png");

    // CONSTANTS
    private static final float HINGE_Y   = 22.00f;
    /**
     * 90/16 = 5.625; m_6973_ multiplies it by (1 − o), so binding sits at −5.625 when closed and
     * at 0 when fully open.
     */
    private static final float CENTER_X  = 90.00f / 16f;
    /**
     * 72/16 = 4.5; at stand = 1 book's offset becomes 22 − 4.5 = 17.5.
     */
    private static final float STAND_LIFT = 72.00f / 16f;

    // PUBLIC FIELDS — parameter animasi
    public float open;
    /**
     * Multiplied by o in m_6973_, so flutter has no effect while the book is closed.
     */
    public float flutter;
    /**
     * Drives both the lift by STAND_LIFT and the two −π/2 tilts of book.
     */
    public float stand;
    /**
     * Read directly, not passed through the 0..1 call used for the others; it only changes the
     * pose when strictly between 0 and 1 and o exceeds 0.5.
     */
    public float turn;
    /**
     * Near 0 the bookmark is switched off by the flag in m_6973_; otherwise it slides in from −8
     * toward 0.
     */
    public float mark;

    // MODEL PART
    private final ModelPart book;
    /**
     * Parent of every visible cube; it is shifted as the book opens so the pieces fan around it.
     */
    private final ModelPart binding;
    private final ModelPart coverBottom;
    private final ModelPart pagesB0, pagesB1;
    /**
     * Each leaf has a tip child fixed at the leaf's far edge, so the sheet can bend in two
     * segments.
     */
    private final ModelPart leaf0, leaf0Tip;
    private final ModelPart leaf1, leaf1Tip;
    private final ModelPart leaf2, leaf2Tip;
    private final ModelPart leaf3, leaf3Tip;
    private final ModelPart leaf4, leaf4Tip;
    private final ModelPart leaf5, leaf5Tip;
    private final ModelPart pagesT1, pagesT0;
    private final ModelPart coverTop, bookmark, ribbons;

    // CONSTRUCTOR

    public BukuTaleModel(ModelPart root) {
        // root: ModelPart berisi "book"
        this.book           = root.m_171324_("book");
        // Looked up under book rather than root, and every later part under binding or its leaf,
        // mirroring the nesting built in createBodyLayer; a lookup under the wrong parent would
        // not find the name.
        this.binding        = book.m_171324_("binding");
        this.coverBottom    = binding.m_171324_("coverBottom");
        this.pagesB0        = binding.m_171324_("pagesB0");
        this.pagesB1        = binding.m_171324_("pagesB1");
        this.leaf0          = binding.m_171324_("leaf0");
        // Tips are children of their leaf, not of binding, so they inherit the leaf's angle before
        // adding their own.
        this.leaf0Tip       = leaf0.m_171324_("leaf0Tip");
        this.leaf1          = binding.m_171324_("leaf1");
        this.leaf1Tip       = leaf1.m_171324_("leaf1Tip");
        this.leaf2          = binding.m_171324_("leaf2");
        this.leaf2Tip       = leaf2.m_171324_("leaf2Tip");
        this.leaf3          = binding.m_171324_("leaf3");
        this.leaf3Tip       = leaf3.m_171324_("leaf3Tip");
        this.leaf4          = binding.m_171324_("leaf4");
        this.leaf4Tip       = leaf4.m_171324_("leaf4Tip");
        this.leaf5          = binding.m_171324_("leaf5");
        this.leaf5Tip       = leaf5.m_171324_("leaf5Tip");
        this.pagesT1        = binding.m_171324_("pagesT1");
        this.pagesT0        = binding.m_171324_("pagesT0");
        this.coverTop       = binding.m_171324_("coverTop");
        this.bookmark       = binding.m_171324_("bookmark");
        this.ribbons        = binding.m_171324_("ribbons");
    }

    // LAYER DEFINITION — root → book → binding → bagian buku

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Only book is attached at this level; everything else hangs below it, so posing book
        // moves the whole model.
        PartDefinition root = mesh.m_171576_();

        // ═══════════════════════════════════════════════════════════════════
        // ROOT LEVEL: book → binding
        // ═══════════════════════════════════════════════════════════════════

        // ── book (hinge Y=22) ─────────────────────────────────────────────
        PartDefinition bookGrp = root.m_171599_("book",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0f, HINGE_Y, 0f));

        // ── binding (X = -CENTER_X) ───────────────────────────────────────
        PartDefinition bindingGrp = bookGrp.m_171599_("binding",
                CubeListBuilder.m_171558_(),
                PartPose.m_171419_(-CENTER_X, 0f, 0f));

        // ═══════════════════════════════════════════════════════════════════
        // CHILDREN OF binding
        // ═══════════════════════════════════════════════════════════════════

        // ── coverBottom ──────────────────────────────────────────────────
        bindingGrp.m_171599_("coverBottom",
                CubeListBuilder.m_171558_()
                // main cube
                .m_171514_(56, 0).m_171488_(0f, 1.25f, -6.5f, 12f, 0.75f, 13f, new CubeDeformation(0f))
                // spine cube
                .m_171514_(0, 0) .m_171488_(-0.75f, 0f, -6.5f, 0.75f, 2f, 13f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── pagesB0 ──────────────────────────────────────────────────────
        bindingGrp.m_171599_("pagesB0",
                CubeListBuilder.m_171558_()
                // main
                .m_171514_(50, 15).m_171488_(0f, 1f, -6f, 11.5f, 0.25f, 12f, new CubeDeformation(0f))
                // outer face
                .m_171514_(101, 91).m_171488_(0f, 1f, -6.25f, 1f, 0.25f, 0.75f, new CubeDeformation(-0.04f))
                // outer face
                .m_171514_(105, 91).m_171488_(0f, 1f, 5.5f, 1f, 0.25f, 0.75f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── pagesB1 ──────────────────────────────────────────────────────
        bindingGrp.m_171599_("pagesB1",
                CubeListBuilder.m_171558_()
                // main
                .m_171514_(0, 29).m_171488_(0f, 0.75f, -6f, 11.5f, 0.25f, 12f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── leaf0 ─────────────────────────────────────────────────────────
        PartDefinition leaf0 = bindingGrp.m_171599_("leaf0",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(35, 67).m_171488_(0f, 0.5f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // The tip's 5.5 offset equals the main leaf width, so it starts exactly where the 0..5.5
        // cube ends; 5.5 + 5.75 = 11.25 keeps the sheet just shorter than the 11.5 page blocks.
        leaf0.m_171599_("leaf0Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(47, 42).m_171488_(0f, 0.5f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── leaf1 ─────────────────────────────────────────────────────────
        PartDefinition leaf1 = bindingGrp.m_171599_("leaf1",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(69, 67).m_171488_(0f, 0.25f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // Leaves are stacked in 0.25 steps, leaf0 at 0.5 down to leaf5 at −0.75, filling the gap
        // between pagesB1 at 0.75 and pagesT1 at −1.
        leaf1.m_171599_("leaf1Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(82, 42).m_171488_(0f, 0.25f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── leaf2 ─────────────────────────────────────────────────────────
        PartDefinition leaf2 = bindingGrp.m_171599_("leaf2",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(0, 79).m_171488_(0f, 0f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        leaf2.m_171599_("leaf2Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(0, 55).m_171488_(0f, 0f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── leaf3 ─────────────────────────────────────────────────────────
        PartDefinition leaf3 = bindingGrp.m_171599_("leaf3",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(34, 79).m_171488_(0f, -0.25f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        leaf3.m_171599_("leaf3Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(35, 55).m_171488_(0f, -0.25f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── leaf4 ─────────────────────────────────────────────────────────
        PartDefinition leaf4 = bindingGrp.m_171599_("leaf4",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(68, 79).m_171488_(0f, -0.5f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        leaf4.m_171599_("leaf4Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(70, 55).m_171488_(0f, -0.5f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── leaf5 ─────────────────────────────────────────────────────────
        PartDefinition leaf5 = bindingGrp.m_171599_("leaf5",
                CubeListBuilder.m_171558_()
                // leaf main
                .m_171514_(0, 91).m_171488_(0f, -0.75f, -5.75f, 5.5f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        leaf5.m_171599_("leaf5Tip",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(0, 67).m_171488_(0f, -0.75f, -5.75f, 5.75f, 0.25f, 11.5f, new CubeDeformation(0f)),
                PartPose.m_171419_(5.5f, 0f, 0f));

        // ── pagesT1 ──────────────────────────────────────────────────────
        bindingGrp.m_171599_("pagesT1",
                CubeListBuilder.m_171558_()
                // main
                .m_171514_(47, 29).m_171488_(0f, -1f, -6f, 11.5f, 0.25f, 12f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── pagesT0 ──────────────────────────────────────────────────────
        bindingGrp.m_171599_("pagesT0",
                CubeListBuilder.m_171558_()
                // main
                .m_171514_(0, 42).m_171488_(0f, -1.25f, -6f, 11.5f, 0.25f, 12f, new CubeDeformation(0f))
                // outer face
                .m_171514_(109, 91).m_171488_(0f, -1.25f, -6.25f, 1f, 0.25f, 0.75f, new CubeDeformation(-0.04f))
                // outer face
                .m_171514_(113, 91).m_171488_(0f, -1.25f, 5.5f, 1f, 0.25f, 0.75f, new CubeDeformation(-0.04f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── coverTop ─────────────────────────────────────────────────────
        bindingGrp.m_171599_("coverTop",
                CubeListBuilder.m_171558_()
                // main cube
                .m_171514_(0, 15) .m_171488_(0f, -2f, -6.5f, 12f, 0.75f, 13f, new CubeDeformation(0f))
                // spine cube
                .m_171514_(28, 0) .m_171488_(-0.75f, -2f, -6.5f, 0.75f, 2f, 13f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // ── bookmark ─────────────────────────────────────────────────────
        bindingGrp.m_171599_("bookmark",
                CubeListBuilder.m_171558_()
                // tip
                .m_171514_(34, 91).m_171488_(3f, 0.5f, -11.5f, 2f, 0.25f, 9.5f, new CubeDeformation(-0.05f))
                // clip
                .m_171514_(94, 91).m_171488_(3.25f, -0.25f, -13.5f, 1.5f, 1.75f, 2f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, -0f));

        // ── ribbons ──────────────────────────────────────────────────────
        bindingGrp.m_171599_("ribbons",
                CubeListBuilder.m_171558_()
                // side A
                .m_171514_(83, 91).m_171488_(2f, 0.5f, 4f, 0.75f, 0.25f, 4.5f, new CubeDeformation(-0.05f))
                // side B
                .m_171514_(71, 91).m_171488_(3.5f, 0.5f, 4f, 0.75f, 0.25f, 5.25f, new CubeDeformation(-0.05f))
                // side C
                .m_171514_(57, 91).m_171488_(5f, 0.5f, 4f, 0.75f, 0.25f, 6f, new CubeDeformation(-0.05f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // The two 128 values pair with the UV offsets passed above, which go up to 113 across and
        // 91 down.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    // SETUP ANIM
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        float o  = Mth.m_14036_(this.open,    0f, 1f);
        // Scaling by o makes flutter fade out as the book closes: open 0.5 with flutter 1 gives fl
        // = 0.5.
        float fl = Mth.m_14036_(this.flutter,  0f, 1f) * o;
        float st = Mth.m_14036_(this.stand,   0f, 1f);
        // With tu fixed at 0, the binding offset reduces to −CENTER_X·(1 − o), and the second
        // binding line multiplies to zero.
        float tu = 0f; // faktor putar binding, selalu 0
        float sin = Mth.m_14031_(o * (float) Math.PI);

        // ── book: berdiri + miring ────────────────────────────────────────
        book.f_104201_ = HINGE_Y - st * STAND_LIFT;
        // Both tilts reach −π/2 at stand = 1 and scale linearly below it, e.g. −π/4 at stand 0.5.
        book.f_104203_ = -((float) Math.PI / 2f) * st;
        book.f_104204_ = -((float) Math.PI / 2f) * st;

        // ── binding: geser + putar ────────────────────────────────────────
        binding.f_104200_ = -CENTER_X * (1f - o) * (1f - tu);
        // Always evaluates to zero while tu is 0, so binding keeps no angle of its own.
        binding.f_104205_ = -((float) Math.PI / 2f - ((float) Math.PI / 2f) * o) * tu;

        // Sudut baca halaman (membuka penuh)
        float rOpen   = (float) Math.PI * o * o;
        // Sudut peek
        float rPeek   = 0.60f * sin;

        // Cover
        coverBottom.f_104205_ = 0f;
        // coverTop swings a full −π at o = 1 while coverBottom stays at 0, laying the top cover
        // flat on the opposite side.
        coverTop.f_104205_    = -((float) Math.PI) * o;

        // Pages saat baca
        pagesT0.f_104205_ = -((float) Math.PI) * o * (0.55f + 0.45f * o);
        // pagesT1 follows rOpen = π·o² and so lags pagesT0, which uses π·o·(0.55 + 0.45·o): at o =
        // 0.5 pagesT1 is −0.785 and pagesT0 −1.217, yet both reach −π at o = 1.
        pagesT1.f_104205_ = -rOpen;
        pagesB1.f_104205_ = -rPeek;
        // Uses half of rPeek's 0.60 factor, so the outer bottom block lifts half as far as
        // pagesB1.
        pagesB0.f_104205_ = -0.30f * sin;
        // Sharing −rPeek with pagesB1 and the bookmark keeps the ribbons lying on that page.
        ribbons.f_104205_ = -rPeek;

        // ── Leaves: di-clamp supaya tetap berada di antara pagesB1 dan pagesT1 ───
        boolean doTurn    = this.turn > 0f && this.turn < 1f && o > 0.5f;
        // The cubic t²(3 − 2t) eases the turn: 0 at 0, 0.5 at 0.5, 1 at 1, and 0.15625 at 0.25.
        float   turnPhase = this.turn * this.turn * (3f - 2f * this.turn);

        // leaf0
        float idle0 = Mth.m_14031_(ageInTicks * 0.22f + 0.0f);
        // Leaves 0–2 have small o-coefficients stepping by 0.024 (0.100, 0.124, 0.148), so they
        // rest fanned slightly near the bottom side.
        float rest0 = 0.100f * o + 0.3500f * sin;
        // Linear blend from rest toward π/2 plus the idle wave by fl: fl = 0 gives rest, fl = 1
        // gives π/2 + 1.42·idle0, fl = 0.5 the midpoint.
        float flat0 = rest0 + ((float) Math.PI / 2f + 1.42f * idle0 - rest0) * fl;
        // The tip bend also scales by fl, so it is zero whenever the book is closed or flutter is
        // 0.
        leaf0Tip.f_104205_ = 0.18f * idle0 * fl;
        // min caps the angle at rOpen and max floors it at rPeek, keeping the leaf between the two
        // page blocks; where rPeek exceeds rOpen, max wins and the leaf follows rPeek.
        leaf0.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat0));

        // leaf1
        float idle1 = Mth.m_14031_(ageInTicks * 0.22f + 2.1f);
        // The idle phase offsets step by 2.1 per leaf, so the six leaves do not move in unison.
        float rest1 = 0.124f * o + 0.5483f * sin;
        float flat1 = rest1 + ((float) Math.PI / 2f + 1.42f * idle1 - rest1) * fl;
        leaf1Tip.f_104205_ = 0.18f * idle1 * fl;
        leaf1.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat1));

        // leaf2: halaman yang dibalik saat turn aktif
        float idle2 = Mth.m_14031_(ageInTicks * 0.22f + 4.2f);
        float rest2 = 0.148f * o + 0.2989f * sin;
        float flat2 = rest2 + ((float) Math.PI / 2f + 1.42f * idle2 - rest2) * fl;
        if (doTurn) {
            // The 0.05 margins keep the turning leaf inside the clamp band: turnPhase 0 gives
            // rPeek + 0.05, turnPhase 1 gives rOpen − 0.05, and 0.5 the midpoint.
            flat2 = rPeek + 0.05f + (rOpen - rPeek - 0.10f) * turnPhase;
            // The tip bend here takes raw turn rather than turnPhase, and ignores flutter.
            leaf2Tip.f_104205_ = 0.55f * Mth.m_14031_((float) Math.PI * this.turn);
        } else {
            // Outside a turn leaf2 behaves like the other leaves.
            leaf2Tip.f_104205_ = 0.18f * idle2 * fl;
        }
        // The same clamp applies after a turn overrides flat2, so a turning leaf can never pass
        // through pagesB1 or pagesT1.
        leaf2.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat2));

        // leaf3
        float idle3 = Mth.m_14031_(ageInTicks * 0.22f + 6.3f);
        // Leaves 3–5 have o-coefficients near π (2.9936, 3.0176, 3.0416), so at o = 1 their first
        // term sits just below rOpen = π and they rest with the top side.
        float rest3 = 2.9936f * o + 0.1648f * sin;
        float flat3 = rest3 + ((float) Math.PI / 2f + 1.42f * idle3 - rest3) * fl;
        leaf3Tip.f_104205_ = 0.18f * idle3 * fl;
        leaf3.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat3));

        // leaf4
        float idle4 = Mth.m_14031_(ageInTicks * 0.22f + 8.4f);
        // 3.0176 is 0.124 below π, so at full open the min against rOpen leaves room only for a
        // small sin-term lift.
        float rest4 = 3.0176f * o + 0.4488f * sin;
        float flat4 = rest4 + ((float) Math.PI / 2f + 1.42f * idle4 - rest4) * fl;
        leaf4Tip.f_104205_ = 0.18f * idle4 * fl;
        leaf4.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat4));

        // leaf5
        float idle5 = Mth.m_14031_(ageInTicks * 0.22f + 10.5f);
        // 3.0416 is the closest to π of all six, putting leaf5 nearest pagesT1 once open.
        float rest5 = 3.0416f * o + 0.5097f * sin;
        float flat5 = rest5 + ((float) Math.PI / 2f + 1.42f * idle5 - rest5) * fl;
        leaf5Tip.f_104205_ = 0.18f * idle5 * fl;
        // At o = 1 and fl = 1 the flutter target π/2 + 1.42·idle5 pulls this leaf away from the
        // top side toward the middle, still clamped to the band.
        leaf5.f_104205_ = -Math.max(rPeek, Math.min(rOpen, flat5));

        // ── bookmark ──────────────────────────────────────────────────────
        float mv = Mth.m_14036_(this.mark, 0f, 1f);
        // The flag is true only for mv above 0.02, so a near-zero mark hides the bookmark rather
        // than leaving it at the −8 offset.
        bookmark.f_104207_ = mv > 0.02f;
        // mv = 0 gives −8, mv = 0.5 gives −4, mv = 1 gives 0.
        bookmark.f_104202_ = -8f * (1f - mv);
        // Shares −rPeek with pagesB1 and the ribbons so it stays on the same page as they lift.
        bookmark.f_104205_ = -rPeek;
    }

    /**
     * Callers' color and alpha pass straight through unchanged.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                        int packedLight, int packedOverlay,
                        float r, float g, float b, float a) {
        // Only book is given the pose stack and buffer; every other part is its descendant in the
        // tree built by createBodyLayer.
        book.m_104306_(poseStack, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
