/*
 * Builds a block-style entity model with a stacked body, six fixed saw segments, twelve flames and
 * three crown plates, and animates the body, flames and crowns while idle. createBodyLayer defines
 * the mesh and its texture layout. The constructor looks up the body, flames and crowns by the
 * same string names. m_6973_ then sets their poses each frame, before m_7695_ draws the body part.
 * The public reach field is read on every m_6973_ call, and the rest heights used there are
 * literals matching the layout, so the two methods must change together.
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
 * Fude Kazenbo: a stacked body with six saw segments along its back,
 * twelve flames fanning around it and three crown plates on top.
 * The body bobs, sways and leans forward with {@link #reach}; flames and
 * crown plates flicker and hop on their own phases.
 */
public class FudeKazenboModel<T extends Entity> extends EntityModel<T> {

    // ── Wiring ────────────────────────────────────────────────────────────
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "fude_kazenbo"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/fude_kazenbo.png");
    /** Glow texture for the model. */
    public static final ResourceLocation TEXTURE_GLOW =
            new ResourceLocation("inomissing", "textures/models/entities/fude_kazenbo_glow.png");

    /**
     * Three rows of five values each. The fifth value is 1.94 in every row, and each row's second
     * value is the previous row's second value minus 1.94 (4.29 to 2.35 to 0.41), so changing one
     * row's fifth value alone breaks that even step.
     */
    public static final float[][] HITBOXES = {
        { 0.04f, 4.29f, 0.44f, 3.42f, 1.94f },
        { 0.03f, 2.35f, 0.29f, 3.37f, 1.94f },
        { -0.01f, 0.41f, 0.14f, 2.7f, 1.94f },
    };

    // ── Tuning ────────────────────────────────────────────────────────────
    private static final float PI          = (float) Math.PI;
    /** Rest height of the body part. */
    private static final float BODY_Y      = -16.4f;
    /**
     * BOB equals FLAME_HOP (2.16) by value only; the two constants are independent, so changing
     * one leaves the other alone.
     */
    private static final float BOB = 2.16f, BOB_SPEED = 0.06f;   // idle breath, units
    /**
     * SWAY is applied directly as a body rotation in m_6973_, so with a ±1 wave the body tips at
     * most 0.05 radians either way.
     */
    private static final float SWAY = 0.05f, SWAY_SPEED = 0.04f; // idle sway, radians
    /** Forward lean at full reach (radians, X). */
    private static final float LEAN = 0.22f;
    /** Flicker speed of flames and crown plates. */
    private static final float FLICKER = 0.21f;
    /** Flame tilt amplitude (radians, X) and hop height (units). */
    private static final float FLAME_TILT = 0.16f, FLAME_HOP = 2.16f;

    // ── Public control ────────────────────────────────────────────────────
    /** Lean amount, clamped to 0-1: 0 = upright, 1 = fully leaned forward. */
    public float reach;

    /** Root body part; all other parts are its children. */
    private final ModelPart kazenbo;

    /** Flames fan around the body: 0-5 on the -X side, 6-11 mirrored on +X. */
    private final ModelPart flame0, flame1, flame2, flame3, flame4, flame5;
    /**
     * Indices 6-11 run in the reverse order of 0-5 around the body: flame6 pairs with flame5 and
     * flame11 with flame0, each with X position and yaw negated and the same texture region.
     */
    private final ModelPart flame6, flame7, flame8, flame9, flame10, flame11;

    /** Crown plates on top of the body. */
    private final ModelPart crown0, crown1, crown2;

    /**
     * Each string must match a name given in createBodyLayer exactly, and the flames and crowns
     * are looked up under kazenbo rather than the mesh root. The six saw parts are never looked
     * up, so nothing animates them and they only follow the body's pose.
     */
    public FudeKazenboModel(ModelPart root) {
        this.kazenbo = root.m_171324_("kazenbo");
        this.flame0 = kazenbo.m_171324_("flame0");
        this.flame1 = kazenbo.m_171324_("flame1");
        this.flame2 = kazenbo.m_171324_("flame2");
        this.flame3 = kazenbo.m_171324_("flame3");
        this.flame4 = kazenbo.m_171324_("flame4");
        this.flame5 = kazenbo.m_171324_("flame5");
        this.flame6 = kazenbo.m_171324_("flame6");
        this.flame7 = kazenbo.m_171324_("flame7");
        this.flame8 = kazenbo.m_171324_("flame8");
        this.flame9 = kazenbo.m_171324_("flame9");
        this.flame10 = kazenbo.m_171324_("flame10");
        this.flame11 = kazenbo.m_171324_("flame11");
        this.crown0 = kazenbo.m_171324_("crown0");
        this.crown1 = kazenbo.m_171324_("crown1");
        this.crown2 = kazenbo.m_171324_("crown2");
    }

    /** Body stack, back saws, flames and crown plates on a 512x256 texture. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // root holds the result of the chained call that adds kazenbo, and the constructor finds
        // every later part under kazenbo, so each part added to root below becomes its child.
        // Texture offsets follow box layout widths: the first body cube is 46 wide and 36 deep, so
        // it takes 2 × (36 + 46) = 164 columns, which is why the next region in row 0 starts at u
        // 164.
        PartDefinition root = mesh.m_171576_()
                .m_171599_("kazenbo", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-23f, -46f, -18f, 46f, 32f, 36f, new CubeDeformation(0f))
                        .m_171514_(116, 68).m_171488_(-17f, -51f, -13f, 34f, 6f, 26f, new CubeDeformation(0f))
                        .m_171514_(164, 0).m_171488_(-20f, -15f, -16f, 40f, 22f, 32f, new CubeDeformation(0f))
                        .m_171514_(0, 68).m_171488_(-16f, 6f, -13f, 32f, 15f, 26f, new CubeDeformation(0f))
                        .m_171514_(182, 109).m_171488_(-9f, 20f, -7f, 18f, 12f, 14f, new CubeDeformation(0f)),
                        PartPose.m_171419_(0f, BODY_Y, 0f));

        // ── Saw segments along the back ──
        root.m_171599_("saw0", CubeListBuilder.m_171558_()
                .m_171514_(406, 68).m_171488_(-13f, -7f, -7f, 26f, 14f, 14f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -49f, 7f, 0.45f, 0f, 0f));
        // Each saw down the back sits lower and tilts more than the one above, from 0.45 radians
        // on saw0 to 1.05 on saw5.
        root.m_171599_("saw1", CubeListBuilder.m_171558_()
                .m_171514_(236, 68).m_171488_(-14f, -8f, -8f, 28f, 16f, 16f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -43f, 17f, 0.75f, 0f, 0f));
        // saw2 reuses saw1's texture region and cube size but with a -0.05 deformation, so it
        // draws slightly smaller than saw1 while sharing its artwork.
        root.m_171599_("saw2", CubeListBuilder.m_171558_()
                .m_171514_(236, 68).m_171488_(-14f, -8f, -8f, 28f, 16f, 16f, new CubeDeformation(-0.05f)),
                PartPose.m_171423_(0f, -31f, 21.5f, 0.85f, 0f, 0f));
        root.m_171599_("saw3", CubeListBuilder.m_171558_()
                .m_171514_(324, 68).m_171488_(-13f, -7.5f, -7.5f, 26f, 15f, 15f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -19f, 21f, 0.95f, 0f, 0f));
        // Saw widths shrink from 28 on saw1 and saw2 to 24 here and 20 on saw5 as the chain
        // descends.
        root.m_171599_("saw4", CubeListBuilder.m_171558_()
                .m_171514_(108, 109).m_171488_(-12f, -6.5f, -6.5f, 24f, 13f, 13f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, -8f, 18f, 1.0f, 0f, 0f));
        root.m_171599_("saw5", CubeListBuilder.m_171558_()
                .m_171514_(246, 109).m_171488_(-10f, -5.5f, -5.5f, 20f, 11f, 11f, new CubeDeformation(0f)),
                PartPose.m_171423_(0f, 2f, 16f, 1.05f, 0f, 0f));

        // ── Flames, -X side ──
        root.m_171599_("flame0", CubeListBuilder.m_171558_()
                .m_171514_(308, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-21.0681f, -16.2743f, -14.4531f, 0f, -2.3038f, 0f));
        // Each flame is a 24 × 46 × 1 plane with a -0.3 deformation on its thin axis only. Its box
        // layout is 2 × (1 + 24) = 50 columns wide, so flame0's region from u 308 ends at 358,
        // where this one begins.
        root.m_171599_("flame1", CubeListBuilder.m_171558_()
                .m_171514_(358, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-26.9622f, -14.0292f, -6.6744f, 0f, -1.885f, 0f));
        // The three flame regions at u 308, 358 and 408 repeat in that order for flame3 to flame5,
        // so flames three apart share artwork; the last region ends at u 458.
        root.m_171599_("flame2", CubeListBuilder.m_171558_()
                .m_171514_(408, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-28.1948f, -13.5594f, 2.2572f, 0f, -1.4661f, 0f));
        root.m_171599_("flame3", CubeListBuilder.m_171558_()
                .m_171514_(308, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-24.5525f, -14.9472f, 10.8f, 0f, -1.0472f, 0f));
        root.m_171599_("flame4", CubeListBuilder.m_171558_()
                .m_171514_(358, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-16.6631f, -17.9523f, 17.4744f, 0f, -0.6283f, 0f));
        // flame5 sits nearest the centre line (x -5.8941) with the smallest yaw, and its Y of
        // -22.055 is the highest flame rest position; m_6973_ repeats that value as the base
        // height of both flame5 and flame6.
        root.m_171599_("flame5", CubeListBuilder.m_171558_()
                .m_171514_(408, 0).m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-5.8941f, -22.055f, 21.1275f, 0f, -0.2094f, 0f));

        // ── Flames, +X side (mirrored) ──
        root.m_171599_("flame6", CubeListBuilder.m_171558_()
                .m_171514_(408, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(5.8941f, -22.055f, 21.1275f, 0f, 0.2094f, 0f));
        // Positions and yaw on the +X side are those of the matching -X flame negated; for
        // example, flame7 uses x 16.6631 and yaw 0.6283 against flame4's -16.6631 and -0.6283.
        root.m_171599_("flame7", CubeListBuilder.m_171558_()
                .m_171514_(358, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(16.6631f, -17.9523f, 17.4744f, 0f, 0.6283f, 0f));
        root.m_171599_("flame8", CubeListBuilder.m_171558_()
                .m_171514_(308, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(24.5525f, -14.9472f, 10.8f, 0f, 1.0472f, 0f));
        root.m_171599_("flame9", CubeListBuilder.m_171558_()
                .m_171514_(408, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(28.1948f, -13.5594f, 2.2572f, 0f, 1.4661f, 0f));
        root.m_171599_("flame10", CubeListBuilder.m_171558_()
                .m_171514_(358, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(26.9622f, -14.0292f, -6.6744f, 0f, 1.885f, 0f));
        root.m_171599_("flame11", CubeListBuilder.m_171558_()
                .m_171514_(308, 0).m_171480_().m_171488_(-12f, -40f, -0.5f, 24f, 46f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(21.0681f, -16.2743f, -14.4531f, 0f, 2.3038f, 0f));

        // ── Crown plates ──
        root.m_171599_("crown0", CubeListBuilder.m_171558_()
                .m_171514_(0, 109).m_171488_(-13f, -24f, -0.5f, 26f, 27f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171423_(-13.5f, -43.2f, 4.05f, 0f, 0.4363f, 0f));
        // crown1 is crown0 with X and yaw negated, built with the same extra calls as the +X
        // flames.
        root.m_171599_("crown1", CubeListBuilder.m_171558_()
                .m_171514_(0, 109).m_171480_().m_171488_(-13f, -24f, -0.5f, 26f, 27f, 1f, new CubeDeformation(0f, 0f, -0.3f))
                .m_171555_(false),
                PartPose.m_171423_(13.5f, -43.2f, 4.05f, 0f, -0.4363f, 0f));
        // crown2 uses its own texture region at u 54, sits on the centre line further back at z
        // 10.8 and has no rotation.
        root.m_171599_("crown2", CubeListBuilder.m_171558_()
                .m_171514_(54, 109).m_171488_(-13f, -24f, -0.5f, 26f, 27f, 1f, new CubeDeformation(0f, 0f, -0.3f)),
                PartPose.m_171419_(0f, -43.2f, 10.8f));
        // The offsets above are divided by this 512 × 256 size to form texture coordinates, so it
        // has to match the pixel size of TEXTURE; the widest use, ending at u 458, fits within
        // 512.
        return LayerDefinition.m_171565_(mesh, 512, 256);
    }

    // ── Animation ─────────────────────────────────────────────────────────
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch) {
        // reach is public and unchecked when set, so it is limited here before scaling the lean.
        // For example, reach 1.5 leans 0.22 radians, the same as 1, and a negative value leaves
        // the body upright.
        float r = Mth.m_14036_(reach, 0f, 1f);
        // All timing comes from ageInTicks, so the idle motion plays the same whether or not the
        // entity is moving.
        float breathe = Mth.m_14031_(ageInTicks * BOB_SPEED); // idle breath, ±1

        // The height is rebuilt from BODY_Y each frame rather than offset from the last value, so
        // it never drifts; with a ±1 breath it ranges from -18.56 to -14.24.
        kazenbo.f_104201_ = BODY_Y + breathe * BOB;
        // Forward lean scaled by reach.
        kazenbo.f_104203_ = LEAN * r;
        // Degrees are converted to radians before the 30% scale: a head yaw of 90 gives 90 × π/180
        // × 0.3 ≈ 0.471 radians.
        kazenbo.f_104204_ = netHeadYaw * PI / 180f * 0.3f; // follows head yaw at 30%
        // Sway runs at 0.04 against the breath's 0.06, so the two motions drift in and out of step
        // instead of repeating together.
        kazenbo.f_104205_ = Mth.m_14031_(ageInTicks * SWAY_SPEED) * SWAY;

        // Flames and crown plates: X tilt plus an upward hop from their rest
        // height, each part on its own phase (steps of 1.7).
        flame0.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 0.0f) * FLAME_TILT;
        // -16.2743 is flame0's rest Y from createBodyLayer, and Math.abs keeps the hop term
        // between 0 and FLAME_HOP, so subtracting it only lifts the flame: Y stays between
        // -16.2743 and -18.4343. The hop runs at 1.3 times the tilt rate, so tilt and hop drift in
        // and out of step.
        flame0.f_104201_ = -16.2743f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 0.0f)) * FLAME_HOP;
        // Each flame's phase is its index times 1.7, so flame1 starts at 1.7 and flame11 at 18.7;
        // the same phase feeds both its tilt and its hop.
        flame1.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 1.7f) * FLAME_TILT;
        flame1.f_104201_ = -14.0292f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 1.7f)) * FLAME_HOP;
        flame2.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 3.4f) * FLAME_TILT;
        flame2.f_104201_ = -13.5594f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 3.4f)) * FLAME_HOP;
        flame3.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 5.1f) * FLAME_TILT;
        flame3.f_104201_ = -14.9472f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 5.1f)) * FLAME_HOP;
        flame4.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 6.8f) * FLAME_TILT;
        flame4.f_104201_ = -17.9523f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 6.8f)) * FLAME_HOP;
        flame5.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 8.5f) * FLAME_TILT;
        // flame5 and flame6 share the base -22.055 as a mirrored pair, so if the layout moves one
        // of them, both literals here need the new value.
        flame5.f_104201_ = -22.055f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 8.5f)) * FLAME_HOP;
        flame6.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 10.2f) * FLAME_TILT;
        flame6.f_104201_ = -22.055f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 10.2f)) * FLAME_HOP;
        flame7.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 11.9f) * FLAME_TILT;
        flame7.f_104201_ = -17.9523f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 11.9f)) * FLAME_HOP;
        flame8.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 13.6f) * FLAME_TILT;
        flame8.f_104201_ = -14.9472f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 13.6f)) * FLAME_HOP;
        flame9.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 15.3f) * FLAME_TILT;
        flame9.f_104201_ = -13.5594f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 15.3f)) * FLAME_HOP;
        flame10.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 17.0f) * FLAME_TILT;
        flame10.f_104201_ = -14.0292f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 17.0f)) * FLAME_HOP;
        flame11.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 18.7f) * FLAME_TILT;
        // flame11 repeats flame0's base height, -16.2743, which completes the mirrored pairing of
        // heights.
        flame11.f_104201_ = -16.2743f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 18.7f)) * FLAME_HOP;

        // Crown phases continue the 1.7 step from index 20 (20 × 1.7 = 34.0) rather than 12, and
        // all three crowns rise from the same -43.2 rest height set in createBodyLayer.
        crown0.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 34.0f) * FLAME_TILT;
        crown0.f_104201_ = -43.2f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 34.0f)) * FLAME_HOP;
        crown1.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 35.7f) * FLAME_TILT;
        crown1.f_104201_ = -43.2f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 35.7f)) * FLAME_HOP;
        crown2.f_104203_ = Mth.m_14031_(ageInTicks * FLICKER + 37.4f) * FLAME_TILT;
        crown2.f_104201_ = -43.2f - Math.abs(Mth.m_14031_(ageInTicks * FLICKER * 1.3f + 37.4f)) * FLAME_HOP;
    }

    /**
     * Only the body is passed to the draw call; the saws, flames and crowns are drawn through it
     * as its children, so the poses set in m_6973_ apply there.
     */
    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc,
            int light, int overlay, float r, float g, float b, float a) {
        // The colour and alpha arguments pass through unchanged, so any tint applies equally to
        // every part.
        kazenbo.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
