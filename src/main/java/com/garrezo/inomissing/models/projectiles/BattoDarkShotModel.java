/*
 * Builds and animates the client-side mesh of a dark orb projectile with a two-segment tail and
 * five wisps. createBodyLayer defines a part tree rooted at shot. The constructor fetches each
 * named part from the baked root into fields. m_6973_ rewrites their rotations and scales from
 * ageInTicks and the public spin and stretch fields, and m_7695_ draws the whole tree through
 * shot. Part names in createBodyLayer and the constructor must match, and changes to spin or
 * stretch show only after the next m_6973_ call.
 */
package com.garrezo.inomissing.models.projectiles;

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
 * Model for Batto's Dark Shot projectile.
 *
 * <ul>
 *   <li>{@code core} — the dark orb body, built from overlapping boxes and a few
 *       small nubs, all stacked at the origin. Pulsates in scale.</li>
 *   <li>{@code tail1} -> {@code tail2} — a two-segment tapered tail that extends from
 *       the orb along {@code +Z} and sways as the shot travels.</li>
 *   <li>{@code filA..filE} (each with a sub-filament {@code filA2..filE2}) — five wisp
 *       threads; A to C trail off the tail tip, D and E off the orb itself.</li>
 * </ul>
 *
 * <p>The whole shot rolls around its forward axis via {@link #spin}.</p>
 */
public class BattoDarkShotModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key for this mesh; the root given to the constructor is expected to be built from
     * createBodyLayer, because every part is looked up by the names defined there.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "batto_dark_shot"), "main");
    /**
     * The UV offsets in createBodyLayer are laid out for the 64 by 64 texture size declared there.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/batto_dark_shot.png");

    // Tuning constants.
    private static final float PULSE = 0.07f;
    /**
     * Tail sway amplitude in radians. tail1 uses it for yaw and 0.7 of it for pitch, and tail2
     * uses 1.3 and 0.9 of it, so tail2 reaches 0.286 rad of yaw.
     */
    private static final float SWAY  = 0.22f;
    /**
     * Wisp swing amplitude in radians. Each first segment swings up to 0.3 in yaw and 0.18 in
     * pitch around its rest angle, and each sub-filament up to 0.42 in yaw and 0.3 in pitch.
     */
    private static final float FIL   = 0.3f;

    /** Forward-axis (roll) rotation in radians. */
    public float spin;

    /** Tail length factor, clamped to 0..1; scales {@code tail1} along Z. */
    public float stretch = 1.0F;

    /**
     * Only shot is rendered directly; the other handles are kept so m_6973_ can pose them each
     * frame.
     */
    private final ModelPart shot;
    private final ModelPart core;
    private final ModelPart tail1;
    private final ModelPart tail2;
    private final ModelPart filA;
    private final ModelPart filA2;
    private final ModelPart filB;
    private final ModelPart filB2;
    private final ModelPart filC;
    private final ModelPart filC2;
    private final ModelPart filD;
    private final ModelPart filD2;
    private final ModelPart filE;
    private final ModelPart filE2;

    /**
     * Walks the tree in the nesting of createBodyLayer: tail2 under tail1, wisps A to C under
     * tail2, D and E directly under shot, and each sub-filament under its wisp. Each parent field
     * is assigned before it is used to reach its children.
     */
    public BattoDarkShotModel(ModelPart root) {
        this.shot  = root.m_171324_("shot");
        this.core  = shot.m_171324_("core");
        this.tail1 = shot.m_171324_("tail1");
        this.tail2 = tail1.m_171324_("tail2");
        this.filA  = tail2.m_171324_("filA");
        this.filB  = tail2.m_171324_("filB");
        this.filC  = tail2.m_171324_("filC");
        this.filD  = shot.m_171324_("filD");
        this.filE  = shot.m_171324_("filE");
        this.filA2 = filA.m_171324_("filA2");
        this.filB2 = filB.m_171324_("filB2");
        this.filC2 = filC.m_171324_("filC2");
        this.filD2 = filD.m_171324_("filD2");
        this.filE2 = filE.m_171324_("filE2");
    }

    /**
     * Every part is positioned in its parent's local space, so moving a parent's pivot carries all
     * of its children with it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Every part hangs under the single root child shot, so one rotation on shot rolls the
        // entire projectile.
        PartDefinition root = mesh.m_171576_();

        // ── "shot": rotation pivot ──────────────────────────────────────────
        PartDefinition shot = root.m_171599_(
                "shot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));

        // ── core: ball + joints + nub, all stacked at origin ────────────────
        shot.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(0, 14).m_171488_(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F,
                        new CubeDeformation(0.0F))
                .m_171514_(27, 26).m_171488_(-4.0F, -2.5F, -2.0F, 8.0F, 5.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(17, 0).m_171488_(-2.0F, -4.0F, -2.5F, 4.0F, 8.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(35, 0).m_171488_(-2.5F, -2.0F, -4.0F, 5.0F, 4.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 14).m_171488_(-3.5F, -3.25F, -1.5F, 7.0F, 6.5F, 3.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.0F, -3.75F, -3.25F, 2.0F, 7.5F, 6.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 26).m_171488_(-3.25F, -1.0F, -3.5F, 6.5F, 2.0F, 7.0F, new CubeDeformation(0.0F))
                .m_171514_(9, 49).m_171488_(1.5F, 1.5F, -1.0F, 3.0F, 2.0F, 1.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 35).m_171488_(-4.5F, -3.5F, 0.75F, 3.0F, 3.0F, 2.5F, new CubeDeformation(0.0F))
                .m_171514_(18, 49).m_171488_(-0.75F, 2.75F, -2.75F, 2.0F, 1.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 0));

        // ── tail1: first tail segment. Base at local-Z +2 from orb center.
        PartDefinition tail1 = shot.m_171599_("tail1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 35).m_171488_(-2.75F, -2.25F, 0.0F, 5.5F, 4.5F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 2.0F));

        // tail2: second, narrower segment at the end of tail1
        PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_()
                        .m_171514_(18, 35).m_171488_(-1.75F, -1.25F, 0.0F, 3.5F, 2.5F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 3.0F));

        // ── wisp A: rests on tail2 ──────────────────────────────────────────
        PartDefinition filA = tail2.m_171599_("filA", CubeListBuilder.m_171558_()
                        .m_171514_(43, 35).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.75F, -0.5F, 3.0F,  -0.1571F, 0.2443F, 0.0F));
        // sub-filament
        filA.m_171599_("filA2", CubeListBuilder.m_171558_()
                        .m_171514_(42, 43).m_171488_(-0.25F, -0.25F, -0.5F, 0.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 4.0F));

        // ── wisp B: rests on tail2 ──────────────────────────────────────────
        PartDefinition filB = tail2.m_171599_("filB", CubeListBuilder.m_171558_()
                        .m_171514_(0, 43).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.75F, 0.5F, 3.0F,  0.1222F, -0.2793F, 0.0F));
        // sub-filament
        filB.m_171599_("filB2", CubeListBuilder.m_171558_()
                        .m_171514_(51, 43).m_171488_(-0.25F, -0.25F, -0.5F, 0.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 4.0F));

        // ── wisp C: rests on tail2 ──────────────────────────────────────────
        PartDefinition filC = tail2.m_171599_("filC", CubeListBuilder.m_171558_()
                        .m_171514_(11, 43).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.5F, 3.25F,  0.3142F, 0.0524F, 0.0F));
        // sub-filament
        filC.m_171599_("filC2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 49).m_171488_(-0.25F, -0.25F, -0.5F, 0.5F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 4.0F));

        // ── wisp D: hangs off the orb ───────────────────────────────────────
        PartDefinition filD = shot.m_171599_("filD", CubeListBuilder.m_171558_()
                        .m_171514_(22, 43).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.25F, -1.75F, 2.75F,  -0.2793F, 0.4189F, 0.0F));
        // sub-filament
        filD.m_171599_("filD2", CubeListBuilder.m_171558_()
                        .m_171514_(26, 49).m_171488_(-0.25F, -0.25F, -0.5F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 3.5F));

        // ── wisp E: hangs off the orb ───────────────────────────────────────
        PartDefinition filE = shot.m_171599_("filE", CubeListBuilder.m_171558_()
                        .m_171514_(32, 43).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.25F, 1.75F, 2.75F,  0.3142F, -0.384F, 0.0F));
        // sub-filament
        filE.m_171599_("filE2", CubeListBuilder.m_171558_()
                        .m_171514_(34, 49).m_171488_(-0.25F, -0.25F, -0.5F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0, 0, 3.5F));

        // The UV offsets used above are placed within this 64 by 64 texture size.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Only ageInTicks, spin and stretch drive the pose; the entity, limb and head arguments are
     * not read. Each animated field is assigned outright, so a frame's pose does not depend on
     * earlier frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // ── whole-shot roll around the forward axis ─────────────────────────
        shot.f_104205_ = spin;

        // ── core pulse, phase-shifted per axis ──────────────────────────────
        float p = Mth.m_14031_(ageInTicks * 0.8f);
        // Each axis scales between 0.93 and 1.07. The offsets 0, 2.1 and 4.2 rad put the axes
        // roughly a third of a cycle apart, so the orb bulges on one axis while another shrinks.
        // At ageInTicks 0, X is 1.0, Y about 1.06 and Z about 0.94.
        core.f_233553_ = 1.0f + PULSE * p;
        core.f_233554_ = 1.0f + PULSE * Mth.m_14031_(ageInTicks * 0.8f + 2.1f);
        core.f_233555_ = 1.0f + PULSE * Mth.m_14031_(ageInTicks * 0.8f + 4.2f);

        // ── tail1 — length scale along Z + sway ─────────────────────────────
        float st = Mth.m_14036_(stretch, 0f, 1f);
        // The clamped stretch maps to a Z scale from 0.35 to 1.0: stretch 0 gives 0.35, 0.5 gives
        // 0.675, and anything above 1 gives 1.0. The clamp keeps a negative stretch from flipping
        // the tail inside out.
        tail1.f_233555_ = 0.35f + 0.65f * st;
        // Yaw and pitch run at different rates, 0.55 and 0.45, so the tail tip traces a wandering
        // loop rather than a straight back-and-forth.
        tail1.f_104204_ = SWAY * Mth.m_14031_(ageInTicks * 0.55f);
        tail1.f_104203_ = SWAY * 0.7f * Mth.m_14089_(ageInTicks * 0.45f);

        // ── tail2 — inherits tail1's sway plus extra amplitude at tip ───────
        tail2.f_104204_ = SWAY * 1.3f * Mth.m_14031_(ageInTicks * 0.55f - 0.9f);
        // tail2 is a child of tail1, so these angles add to tail1's. The 0.9 rad lag makes the tip
        // trail behind the base like a whip.
        tail2.f_104203_ = SWAY * 0.9f * Mth.m_14089_(ageInTicks * 0.45f - 0.9f);

        // ── wisp A ──────────────────────────────────────────────────────────
        filA.f_104204_  = 0.24435f + FIL * Mth.m_14031_(ageInTicks * 0.7f + 0.0f);
        // The constants are wisp A's rest yaw and pitch from createBodyLayer. Because the rotation
        // is overwritten here, dropping them would swing the wisp around a straight pose instead
        // of its built tilt. The same holds for each first segment below.
        filA.f_104203_  = -0.15708f + FIL * 0.6f * Mth.m_14089_(ageInTicks * 0.6f + 0.0f);
        // Sub-filaments have no rest angle. They swing 1.4 times wider in yaw and lag their parent
        // by 1.1 rad, so each thread bends progressively toward its end.
        filA2.f_104204_ = FIL * 1.4f * Mth.m_14031_(ageInTicks * 0.7f + 0.0f - 1.1f);
        filA2.f_104203_ = FIL * Mth.m_14089_(ageInTicks * 0.6f + 0.0f - 1.1f);

        // ── wisp B ──────────────────────────────────────────────────────────
        filB.f_104204_  = -0.27925f + FIL * Mth.m_14031_(ageInTicks * 0.7f + 1.3f);
        // Wisp phases step by 1.3 rad from A to E, 0 to 5.2, so the five threads move out of step
        // with each other.
        filB.f_104203_  = 0.12217f + FIL * 0.6f * Mth.m_14089_(ageInTicks * 0.6f + 1.3f);
        filB2.f_104204_ = FIL * 1.4f * Mth.m_14031_(ageInTicks * 0.7f + 1.3f - 1.1f);
        filB2.f_104203_ = FIL * Mth.m_14089_(ageInTicks * 0.6f + 1.3f - 1.1f);

        // ── wisp C ──────────────────────────────────────────────────────────
        filC.f_104204_  = 0.05236f + FIL * Mth.m_14031_(ageInTicks * 0.7f + 2.6f);
        // 0.31416 and 0.05236 are wisp C's rest pitch and yaw from createBodyLayer, matching its
        // built tilt.
        filC.f_104203_  = 0.31416f + FIL * 0.6f * Mth.m_14089_(ageInTicks * 0.6f + 2.6f);
        filC2.f_104204_ = FIL * 1.4f * Mth.m_14031_(ageInTicks * 0.7f + 2.6f - 1.1f);
        filC2.f_104203_ = FIL * Mth.m_14089_(ageInTicks * 0.6f + 2.6f - 1.1f);

        // ── wisp D ──────────────────────────────────────────────────────────
        filD.f_104204_  = 0.41888f + FIL * Mth.m_14031_(ageInTicks * 0.7f + 3.9f);
        // Wisp D is attached to shot rather than the tail, so it rolls with the orb but does not
        // follow the tail sway.
        filD.f_104203_  = -0.27925f + FIL * 0.6f * Mth.m_14089_(ageInTicks * 0.6f + 3.9f);
        filD2.f_104204_ = FIL * 1.4f * Mth.m_14031_(ageInTicks * 0.7f + 3.9f - 1.1f);
        filD2.f_104203_ = FIL * Mth.m_14089_(ageInTicks * 0.6f + 3.9f - 1.1f);

        // ── wisp E ──────────────────────────────────────────────────────────
        filE.f_104204_  = -0.38397f + FIL * Mth.m_14031_(ageInTicks * 0.7f + 5.2f);
        // Wisp E mirrors D's attachment point across the orb, and its base angles are E's rest
        // pose.
        filE.f_104203_  = 0.31416f + FIL * 0.6f * Mth.m_14089_(ageInTicks * 0.6f + 5.2f);
        filE2.f_104204_ = FIL * 1.4f * Mth.m_14031_(ageInTicks * 0.7f + 5.2f - 1.1f);
        filE2.f_104203_ = FIL * Mth.m_14089_(ageInTicks * 0.6f + 5.2f - 1.1f);
    }

    /**
     * Only ageInTicks-independent drawing happens here; posing is left entirely to m_6973_.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Every part descends from shot, so this one call draws the whole projectile, and the
        // color and alpha arguments are passed on to all of it.
        shot.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
