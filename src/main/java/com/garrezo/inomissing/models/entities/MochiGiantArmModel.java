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
 * Mochi's giant arm. {@code upper} rides out along a telescope of up to
 * {@link #EXTENSION} {@code ext} segments, driven by {@link #reach};
 * {@link #open} uncurls and fans the fingers and swings the {@code thumb};
 * {@link #strike} straightens the elbow.
 *
 * <p>Each part is paired with a slightly smaller copy ({@code *R}) rotated
 * 0.3927 rad about Z, so the cross-shaped sections read as octagonal.</p>
 */
public class MochiGiantArmModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        new ResourceLocation("inomissing", "mochi_giant_arm"), "main");

    public static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/entities/mochi_giant_arm.png");

    /** Texture for the hardened forearm. */
    public static final ResourceLocation TEXTURE_HARD =
        new ResourceLocation("inomissing", "textures/models/entities/mochi_giant_arm_hard.png");

    /** Maximum reach, in segments. */
    public static final int EXTENSION = 4;

    /**
     * Length of one telescoping segment. It must match the 16-unit cube depth and the 16-unit
     * spacing of the ext pivots (-4, -20, -36, -52) in createBodyLayer.
     */
    private static final float SEG = 16f;

    /** Distance from the anchor to the first segment (local -Z). */
    private static final float BASE = 4f;

    /** Elbow bend (radians) at strike 0. */
    private static final float BEND = 1.35f;

    /** Finger curl (radians) when closed, for the base and tip segments. */
    private static final float CURL_A = 1.5f;
    private static final float CURL_B = 1.6f;
    /** Finger spread when opening (radians). */
    private static final float SPREAD = 0.16f;

    /** Hand openness: 0 = fist, 1 = fully open. */
    public float open;

    /** Slam phase: 0 = elbow bent, 1 = arm fully out with the elbow straight. */
    public float strike = 1f;

    /** Extension in segments, 0 (retracted) to {@link #EXTENSION}. */
    public float reach;

    // ---- Anchor ----
    private final ModelPart arm;

    // ---- Telescoping extension (ext0 = nearest the anchor ... ext3 = farthest) ----
    private final ModelPart ext0, ext1, ext2, ext3;

    // ---- Upper arm, elbow and forearm ----
    private final ModelPart upper;      // slides out ahead of the extension
    private final ModelPart elbow;      // elbow pivot at the far (-Z) end of the upper arm
    private final ModelPart fore;       // forearm (child of elbow)

    // ---- Hand (child of fore: inherits the elbow bend) ----
    private final ModelPart hand, thumb, thumbB, finger0, finger0b, finger1, finger1b, finger2, finger2b, finger3, finger3b;

    public MochiGiantArmModel(ModelPart root) {
        // These names must match the part names given in createBodyLayer, and the lookups must
        // follow the same parent chain. ext parts and upper are children of arm, not of one
        // another, so the segments and the upper arm move independently.
        this.arm = root.m_171324_("arm");

        this.ext0 = this.arm.m_171324_("ext0");
        this.ext1 = this.arm.m_171324_("ext1");
        this.ext2 = this.arm.m_171324_("ext2");
        this.ext3 = this.arm.m_171324_("ext3");

        this.upper = this.arm.m_171324_("upper");
        this.elbow = this.upper.m_171324_("elbow");
        this.fore  = this.elbow.m_171324_("fore");
        this.hand  = this.fore.m_171324_("hand");
        this.thumb = this.hand.m_171324_("thumb");
        this.thumbB = this.thumb.m_171324_("thumbB");
        this.finger0 = this.hand.m_171324_("finger0");
        this.finger0b = this.finger0.m_171324_("finger0b");
        this.finger1 = this.hand.m_171324_("finger1");
        this.finger1b = this.finger1.m_171324_("finger1b");
        this.finger2 = this.hand.m_171324_("finger2");
        this.finger2b = this.finger2.m_171324_("finger2b");
        this.finger3 = this.hand.m_171324_("finger3");
        this.finger3b = this.finger3.m_171324_("finger3b");
    }

    /**
     * Builds the mesh on a 256x256 texture. Every *R copy is rotated 0.3927 rad about Z. All
     * positions run along -Z away from the anchor, and the anchor's pivot is lowered by 24 units.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition arm = mesh.m_171576_().m_171599_("arm",
            CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 24f, 0f));

        // ===== Anchor: two crossing plates, plus the rotated copy. =====
        PartDefinition base = arm.m_171599_("base",
            CubeListBuilder.m_171558_(), PartPose.m_171419_(0f, 0f, 0f));
        PartDefinition baseA = base.m_171599_("baseA",
            CubeListBuilder.m_171558_().m_171514_(103, 120).m_171488_(-9.5f, -5.5f, -4f, 19f, 11f, 5f, new CubeDeformation(0f))
                .m_171514_(64, 95).m_171488_(-5.5f, -9.5f, -3.5f, 11f, 19f, 4f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, 0f));
        // The rotated copy is a child of baseA, so it inherits any pose given to baseA.
        baseA.m_171599_("baseAR",
            CubeListBuilder.m_171558_().m_171514_(151, 120).m_171488_(-9.35f, -5.35f, -3.8f, 18.7f, 10.7f, 4.6f, new CubeDeformation(0f))
                .m_171514_(94, 95).m_171488_(-5.35f, -9.35f, -3.3f, 10.7f, 18.7f, 3.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // ===== Four telescoping segments, 16 units each, laid end to end along -Z. =====
        PartDefinition ext = arm.m_171599_("ext0",
            CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-8f, -4.5f, -16f, 16f, 9f, 16f, new CubeDeformation(0f))
                .m_171514_(49, 35).m_171488_(-4.5f, -8f, -15.5f, 9f, 16f, 15f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -4f));
        // Each ext segment's pivot is at its anchor-side end, with the cube running 0..-16.
        // Scaling Z therefore grows the segment away from the anchor, and the pivots -4, -20, -36
        // and -52 step by SEG.
        ext.m_171599_("ext0R",
            CubeListBuilder.m_171558_().m_171514_(137, 66).m_171488_(-7.85f, -4.85f, -15.8f, 15.7f, 9.7f, 15.6f, new CubeDeformation(0f))
                .m_171514_(0, 35).m_171488_(-4.85f, -7.85f, -15.3f, 9.7f, 15.7f, 14.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        ext = arm.m_171599_("ext1",
            CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-8f, -4.5f, -16f, 16f, 9f, 16f, new CubeDeformation(0f))
                .m_171514_(49, 35).m_171488_(-4.5f, -8f, -15.5f, 9f, 16f, 15f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -20f));
        ext.m_171599_("ext1R",
            CubeListBuilder.m_171558_().m_171514_(137, 66).m_171488_(-7.85f, -4.85f, -15.8f, 15.7f, 9.7f, 15.6f, new CubeDeformation(0f))
                .m_171514_(0, 35).m_171488_(-4.85f, -7.85f, -15.3f, 9.7f, 15.7f, 14.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        ext = arm.m_171599_("ext2",
            CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-8f, -4.5f, -16f, 16f, 9f, 16f, new CubeDeformation(0f))
                .m_171514_(49, 35).m_171488_(-4.5f, -8f, -15.5f, 9f, 16f, 15f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -36f));
        ext.m_171599_("ext2R",
            CubeListBuilder.m_171558_().m_171514_(137, 66).m_171488_(-7.85f, -4.85f, -15.8f, 15.7f, 9.7f, 15.6f, new CubeDeformation(0f))
                .m_171514_(0, 35).m_171488_(-4.85f, -7.85f, -15.3f, 9.7f, 15.7f, 14.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));
        ext = arm.m_171599_("ext3",
            CubeListBuilder.m_171558_().m_171514_(0, 95).m_171488_(-8f, -4.5f, -16f, 16f, 9f, 16f, new CubeDeformation(0f))
                .m_171514_(49, 35).m_171488_(-4.5f, -8f, -15.5f, 9f, 16f, 15f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -52f));
        ext.m_171599_("ext3R",
            CubeListBuilder.m_171558_().m_171514_(137, 66).m_171488_(-7.85f, -4.85f, -15.8f, 15.7f, 9.7f, 15.6f, new CubeDeformation(0f))
                .m_171514_(0, 35).m_171488_(-4.85f, -7.85f, -15.3f, 9.7f, 15.7f, 14.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // ===== Upper arm =====
        PartDefinition ua = arm.m_171599_("upper",
            CubeListBuilder.m_171558_().m_171514_(168, 35).m_171488_(-8f, -4.5f, -20f, 16f, 9f, 20f, new CubeDeformation(0f))
                .m_171514_(57, 0).m_171488_(-4.5f, -8f, -19.5f, 9f, 16f, 19f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -68f));
        ua.m_171599_("upperR",
            CubeListBuilder.m_171558_().m_171514_(97, 35).m_171488_(-7.85f, -4.85f, -19.8f, 15.7f, 9.7f, 19.6f, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-4.85f, -7.85f, -19.3f, 9.7f, 15.7f, 18.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // Elbow pivot sits at the far (-Z) end of the upper arm; slightly inflated collar.
        PartDefinition elbow = ua.m_171599_("elbow",
            CubeListBuilder.m_171558_().m_171514_(198, 120).m_171488_(-8.4f, -4.9f, -3f, 16.8f, 9.8f, 6f, new CubeDeformation(0.02f))
                .m_171514_(123, 95).m_171488_(-4.9f, -8.4f, -2.5f, 9.8f, 16.8f, 5f, new CubeDeformation(0.02f)),
            PartPose.m_171419_(0f, 0f, -20f));
        elbow.m_171599_("elbowR",
            CubeListBuilder.m_171558_().m_171514_(0, 139).m_171488_(-8.25f, -4.75f, -2.8f, 16.5f, 9.5f, 5.6f, new CubeDeformation(0.02f))
                .m_171514_(153, 95).m_171488_(-4.75f, -8.25f, -2.3f, 9.5f, 16.5f, 4.6f, new CubeDeformation(0.02f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // ===== Forearm: runs -Z from the elbow to the wrist =====
        PartDefinition fore = elbow.m_171599_("fore",
            CubeListBuilder.m_171558_().m_171514_(0, 66).m_171488_(-7.25f, -4.25f, -20f, 14.5f, 8.5f, 20f, new CubeDeformation(0f))
                .m_171514_(113, 0).m_171488_(-4.25f, -7.25f, -19.5f, 8.5f, 14.5f, 19f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, 0f));
        fore.m_171599_("foreR",
            CubeListBuilder.m_171558_().m_171514_(69, 66).m_171488_(-7.1f, -4.1f, -19.8f, 14.2f, 8.2f, 19.6f, new CubeDeformation(0f))
                .m_171514_(168, 0).m_171488_(-4.1f, -7.1f, -19.3f, 8.2f, 14.2f, 18.6f, new CubeDeformation(0f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // ===== Hand: pivot at the forearm's tip =====
        PartDefinition hand = fore.m_171599_("hand",
            CubeListBuilder.m_171558_().m_171514_(182, 95).m_171488_(-9f, -3.5f, -12f, 18f, 7f, 12f, new CubeDeformation(0f))
                .m_171514_(0, 120).m_171488_(-8.5f, -4f, -11.5f, 17f, 8f, 11f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -20f));

        // Fingers point straight along -Z at rest; setupAnim curls them with xRot
        // and fans them with yRot. Each has a base and a tip segment.
        hand.m_171599_("finger0",
            CubeListBuilder.m_171558_().m_171514_(144, 139).m_171488_(-2f, -3f, -6.5f, 4f, 6f, 7f, new CubeDeformation(0f)),
            PartPose.m_171419_(-6.75f, 0.4f, -12f))
            .m_171599_("finger0b",
            CubeListBuilder.m_171558_().m_171514_(232, 139).m_171488_(-1.9f, -2.9f, -5.5f, 3.8f, 5.8f, 5.8f, new CubeDeformation(0f))
                .m_171514_(79, 155).m_171488_(-1.6f, -2.6f, -6.1f, 3.2f, 5.2f, 1.1f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -6.5f));

        // Finger X pivots are symmetric at -6.75, -2.25, 2.25 and 6.75. setupAnim mirrors the
        // spread signs to match, and any reordering of fingers must keep both in step.
        hand.m_171599_("finger1",
            CubeListBuilder.m_171558_().m_171514_(166, 139).m_171488_(-1.98f, -2.98f, -6.5f, 3.96f, 5.98f, 7f, new CubeDeformation(0f)),
            PartPose.m_171419_(-2.25f, 0.4f, -12f))
            .m_171599_("finger1b",
            CubeListBuilder.m_171558_().m_171514_(0, 155).m_171488_(-1.88f, -2.9f, -5.5f, 3.76f, 5.8f, 5.8f, new CubeDeformation(0f))
                .m_171514_(88, 155).m_171488_(-1.58f, -2.6f, -6.1f, 3.16f, 5.2f, 1.1f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -6.5f));

        hand.m_171599_("finger2",
            CubeListBuilder.m_171558_().m_171514_(188, 139).m_171488_(-1.96f, -2.96f, -6.5f, 3.92f, 5.96f, 7f, new CubeDeformation(0f)),
            PartPose.m_171419_(2.25f, 0.4f, -12f))
            .m_171599_("finger2b",
            CubeListBuilder.m_171558_().m_171514_(20, 155).m_171488_(-1.86f, -2.9f, -5.5f, 3.72f, 5.8f, 5.8f, new CubeDeformation(0f))
                .m_171514_(97, 155).m_171488_(-1.56f, -2.6f, -6.1f, 3.12f, 5.2f, 1.1f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -6.5f));

        hand.m_171599_("finger3",
            CubeListBuilder.m_171558_().m_171514_(210, 139).m_171488_(-1.94f, -2.94f, -6.5f, 3.88f, 5.94f, 7f, new CubeDeformation(0f)),
            PartPose.m_171419_(6.75f, 0.4f, -12f))
            .m_171599_("finger3b",
            CubeListBuilder.m_171558_().m_171514_(40, 155).m_171488_(-1.84f, -2.9f, -5.5f, 3.68f, 5.8f, 5.8f, new CubeDeformation(0f))
                .m_171514_(106, 155).m_171488_(-1.54f, -2.6f, -6.1f, 3.08f, 5.2f, 1.1f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -6.5f));

        // Thumb on the +X side of the hand, angled outward.
        PartDefinition thumb = hand.m_171599_("thumb",
            CubeListBuilder.m_171558_().m_171514_(120, 139).m_171488_(-2.6f, -2.9f, -6f, 5.2f, 5.8f, 6.5f, new CubeDeformation(0f)),
            PartPose.m_171423_(8.5f, 1.2f, -4f, 0f, -0.8727f, 0f));
        thumb.m_171599_("thumbB",
            CubeListBuilder.m_171558_().m_171514_(59, 155).m_171488_(-2.3f, -2.6f, -5f, 4.6f, 5.2f, 5.3f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 0f, -6f));
        // Wrist collar joining the forearm and hand, slightly inflated.
        PartDefinition wrist = hand.m_171599_("wrist",
            CubeListBuilder.m_171558_().m_171514_(45, 139).m_171488_(-7.4f, -4.4f, -1.5f, 14.8f, 8.8f, 4f, new CubeDeformation(0.02f))
                .m_171514_(56, 120).m_171488_(-4.4f, -7.4f, -1f, 8.8f, 14.8f, 3f, new CubeDeformation(0.02f)),
            PartPose.m_171419_(0f, 0f, 0f));
        wrist.m_171599_("wristR",
            CubeListBuilder.m_171558_().m_171514_(83, 139).m_171488_(-7.25f, -4.25f, -1.3f, 14.5f, 8.5f, 3.6f, new CubeDeformation(0.02f))
                .m_171514_(80, 120).m_171488_(-4.25f, -7.25f, -0.8f, 8.5f, 14.5f, 2.6f, new CubeDeformation(0.02f)),
            PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, 0.3927f));

        // The texture size must match the UV offsets used above, which go up to 232 + 5.8 in u.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Extension in model units, clamped so reach outside 0..EXTENSION cannot push the arm past
        // four segments. Example: reach 2.5 gives ext = 16 * 2.5 = 40, so s0 = s1 = 1, s2 = 0.5
        // and s3 = 0.
        float ext = SEG * Mth.m_14036_(this.reach, 0f, EXTENSION);
        // Both inputs are clamped, so open outside 0..1 cannot over-curl the fingers or reverse
        // their spread.
        float o = Mth.m_14036_(this.open, 0f, 1f);
        float shut = 1f - o;                      // 1 = closed, 0 = wide open

        // Each segment appears once the extension passes its start and is
        // scaled along Z by how much of it is covered; a hidden segment keeps
        // a tiny non-zero scale.
        float s0 = Mth.m_14036_(ext / SEG - 0f, 0f, 1f);
        // A segment is hidden only while its coverage is exactly 0, so at reach 1.0 ext1 is still
        // hidden and ext0 is full.
        this.ext0.f_104207_ = s0 > 0f;
        // The scale is floored at 0.001 rather than 0, which keeps the Z scale non-zero even while
        // the segment is hidden.
        this.ext0.f_233555_ = Math.max(s0, 0.001f);
        float s1 = Mth.m_14036_(ext / SEG - 1f, 0f, 1f);
        this.ext1.f_104207_ = s1 > 0f;
        this.ext1.f_233555_ = Math.max(s1, 0.001f);
        float s2 = Mth.m_14036_(ext / SEG - 2f, 0f, 1f);
        this.ext2.f_104207_ = s2 > 0f;
        this.ext2.f_233555_ = Math.max(s2, 0.001f);
        float s3 = Mth.m_14036_(ext / SEG - 3f, 0f, 1f);
        this.ext3.f_104207_ = s3 > 0f;
        this.ext3.f_233555_ = Math.max(s3, 0.001f);

        // The upper arm sits just past the extended segments.
        this.upper.f_104202_ = -BASE - ext;

        // Elbow is bent at strike 0 and straightens as strike rises to 1;
        // the forearm and hand follow as children.
        this.elbow.f_104203_ = -BEND * (1f - Mth.m_14036_(this.strike, 0f, 1f));

        // Fingers curl when shut and fan out when open: outer fingers spread
        // by 1.5 x SPREAD, inner ones by 0.5 x SPREAD, mirrored across the hand.
        float lt2 = CURL_A * shut;
        // Example at o = 0.5: each base curls 0.75 rad and each tip 0.8 rad. The outer fingers fan
        // out by 0.12 rad and the inner ones by 0.04 rad.
        this.finger0.f_104203_ = lt2;
        this.finger0b.f_104203_ = CURL_B * shut;
        this.finger0.f_104204_ = SPREAD * 1.5f * o;
        this.finger1.f_104203_ = lt2;
        this.finger1b.f_104203_ = CURL_B * shut;
        this.finger1.f_104204_ = SPREAD * 0.5f * o;
        this.finger2.f_104203_ = lt2;
        this.finger2b.f_104203_ = CURL_B * shut;
        this.finger2.f_104204_ = -SPREAD * 0.5f * o;
        this.finger3.f_104203_ = lt2;
        this.finger3b.f_104203_ = CURL_B * shut;
        this.finger3.f_104204_ = -SPREAD * 1.5f * o;
        // Thumb swings across the palm when shut and out to the side when open.
        this.thumb.f_104204_ = 1.25f - (1.95f) * o;
        this.thumb.f_104203_ = 0.55f * shut;
        this.thumb.f_104201_ = 4.4f * shut + 1.2f * o;
        this.thumbB.f_104203_ = 0.3f * shut;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int packedLight,
                        int packedOverlay, float r, float g, float b, float a) {
        // Renders the whole tree in one pass, with the forearm included.
        this.arm.m_104306_(pose, vc, packedLight, packedOverlay, r, g, b, a);
    }

    /**
     * Renders the arm with the forearm (and hand) drawn into a separate buffer:
     * first everything except the forearm into {@code vc}, then the forearm
     * alone into {@code hard}, in its current pose.
     */
    public void renderHardened(PoseStack pose, VertexConsumer vc, VertexConsumer hard,
                               int packedLight, int packedOverlay) {
        // Pass 1: the arm without the forearm.
        this.fore.f_104207_ = false;
        this.arm.m_104306_(pose, vc, packedLight, packedOverlay, 1f, 1f, 1f, 1f);
        // Visibility is restored right after pass 1 so pass 2 and later frames still draw the
        // forearm. If the render call in between throws, fore stays hidden.
        this.fore.f_104207_ = true;

        // Pass 2: the forearm only, after applying its parents' transforms
        // (arm -> upper -> elbow).
        pose.m_85836_();
        // Pass 2 replays the parent transforms by hand because fore is rendered outside the normal
        // tree walk. The order must match the tree (arm, then upper, then elbow); skipping or
        // reordering one would draw the forearm at the wrong place or angle. The push/pop pair
        // keeps these transforms from leaking to the caller.
        this.arm.m_104299_(pose);
        this.upper.m_104299_(pose);
        this.elbow.m_104299_(pose);
        this.fore.m_104306_(pose, hard, packedLight, packedOverlay, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }
}
