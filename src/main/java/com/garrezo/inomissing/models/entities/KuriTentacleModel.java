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
 * Tentacle model.
 *
 * <p>Hierarchy parts: {@code base}, {@code kiss0..5} (6 suction rings fanned
 * around the base), 6 {@code ext0..5} extension tubes, an
 * {@code arm} empty pivot holding a 7-segment rigid chain {@code seg0..6}.
 *
 * <p>The entire visible tentacle is authored along cube local <b>-Z</b>. The
 * root part {@code tentacle} is offset to (0, 24, 0). Extensions step -16
 * apiece, and {@link #arm} is offset by -(current extension length in px) so
 * it always sits at the end of the extended pieces. The chain animates by
 * rotating X per segment only.
 *
 * <p>Animatable fields are public mutable state:
 *
 * <ul>
 *   <li>{@link #length} ~4..10; each extension grows continuously from 0
 *       (invisible) to its full depth via a per-part visibility/scale gate;
 *       the 0.001 floor keeps the scale of near-hidden parts above zero.
 *   <li>{@link #curl} ~0..1. Adds extra bend to the tip segments on top of
 *       {@link #wave}.
 *   <li>{@link #wave}[7], per-segment X rotation, cumulative along the chain.
 * </ul>
 */
public class KuriTentacleModel<T extends Entity> extends EntityModel<T> {

    /**
     * Binds the layer under the "main" name; the renderer that bakes this model must request the
     * same location so that createBodyLayer's mesh is supplied to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "kuri_tentacle"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/kuri_tentacle.png");

    /** Number of rigid curl segments in the tip chain. */
    public static final int SEGMENTS = 7;
    /** Number of extension pieces (ext0..ext5). */
    public static final int EXTENSION = 6;
    /** Pixel length of one extension piece. */
    private static final float SEG = 16f;

    // per-segment X rotation of the tip chain
    public final float[] wave = new float[SEGMENTS];
    /**
     * Read clamped to 0..1 in setupAnim, so values outside that range bend the tip no further than
     * 0 or 1 would.
     */
    public float curl = 0f;
    /** 4..10 - 4 fully pulls the extensions in, each extension grows in from 0 continuously. */
    public float length = 4f;

    /**
     * tentacle is the only part rendered directly; every other part here is reached through it, so
     * a part must hang under tentacle to be drawn at all.
     */
    private final ModelPart tentacle, arm;
    private final ModelPart ext0, ext1, ext2, ext3, ext4, ext5;
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6;

    /**
     * Part names must match createBodyLayer exactly. Each segN is looked up under seg(N-1), not
     * under arm, because the chain is nested and each rotation carries the segments after it.
     */
    public KuriTentacleModel(ModelPart root) {
        this.tentacle = root.m_171324_("tentacle");
        this.ext0 = tentacle.m_171324_("ext0");
        this.ext1 = tentacle.m_171324_("ext1");
        this.ext2 = tentacle.m_171324_("ext2");
        this.ext3 = tentacle.m_171324_("ext3");
        this.ext4 = tentacle.m_171324_("ext4");
        this.ext5 = tentacle.m_171324_("ext5");
        this.arm = tentacle.m_171324_("arm");
        this.seg0 = arm.m_171324_("seg0"); this.seg1 = seg0.m_171324_("seg1");
        this.seg2 = seg1.m_171324_("seg2"); this.seg3 = seg2.m_171324_("seg3");
        this.seg4 = seg3.m_171324_("seg4"); this.seg5 = seg4.m_171324_("seg5");
        this.seg6 = seg5.m_171324_("seg6");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The root piece sits 24 px down, so the base lands at the usual entity model origin; the
        // whole body then extends from there along -Z.
        PartDefinition tentacle = root.m_171599_("tentacle",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 24f, 0));

        // ---- Base: an 18x11x3 plate crossed with an 11x18x2 plate. 6 kiss
        // suction rings fan around its rim at 60-deg steps. ----
        PartDefinition baseDef = tentacle.m_171599_("base", CubeListBuilder.m_171558_()
                .m_171514_(198, 27).m_171488_(-9f, -5.5f, -2f, 18f, 11f, 3f, new CubeDeformation(0f))
                .m_171514_(132, 0).m_171488_(-5.5f, -9f, -1.5f, 11f, 18f, 2f, new CubeDeformation(0f)),
                PartPose.m_171419_(0, 0, 0));
        // The six rings are spaced at 60-degree steps around the rim. For example, kiss1 sits at
        // (-8.5, 0) and kiss0 at (-4.25, 7.361), which is about 8.5 px at 120 degrees. Each Z roll
        // (0.5236 + n*1.0472) faces its ring outward, and every ring shares the same 1.0472 X
        // tilt.
        baseDef.m_171599_("kiss0", CubeListBuilder.m_171558_()
                .m_171514_(120, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(-4.25f, 7.361f, -0.5f, 1.0472f, 0.0F, 0.5236f));
        baseDef.m_171599_("kiss1", CubeListBuilder.m_171558_()
                .m_171514_(134, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(-8.5f, 0f, -0.5f, 1.0472f, 0.0F, 1.5708f));
        baseDef.m_171599_("kiss2", CubeListBuilder.m_171558_()
                .m_171514_(148, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(-4.25f, -7.361f, -0.5f, 1.0472f, 0.0F, 2.618f));
        baseDef.m_171599_("kiss3", CubeListBuilder.m_171558_()
                .m_171514_(162, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(4.25f, -7.361f, -0.5f, 1.0472f, 0.0F, 3.6652f));
        baseDef.m_171599_("kiss4", CubeListBuilder.m_171558_()
                .m_171514_(176, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(8.5f, -0f, -0.5f, 1.0472f, 0.0F, 4.7124f));
        baseDef.m_171599_("kiss5", CubeListBuilder.m_171558_()
                .m_171514_(190, 70).m_171488_(-2f, -1f, -1f, 4f, 2f, 3f, new CubeDeformation(0f)),
                PartPose.m_171423_(4.25f, 7.361f, -0.5f, 1.0472f, 0.0F, 5.7596f));

        // ---- 6 extensions, all 16px pieces with 12x7x16 + 7x12x15 cores.
        // Each piece steps -16 in Z; even pieces carry an extra outer band. ----
        tentacle.m_171599_("ext0", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(126, 44).m_171488_(-7, -4, -3.5f, 14, 8, 4.5f, new CubeDeformation(0.01f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -0f));
        // Odd pieces leave out the 14x8 outer band that even pieces carry, so the band alternates
        // along the extended tube.
        tentacle.m_171599_("ext1", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -16));
        tentacle.m_171599_("ext2", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(126, 44).m_171488_(-7, -4, -3.5f, 14, 8, 4.5f, new CubeDeformation(0.01f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -32));
        tentacle.m_171599_("ext3", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -48));
        tentacle.m_171599_("ext4", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(126, 44).m_171488_(-7, -4, -3.5f, 14, 8, 4.5f, new CubeDeformation(0.01f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -64));
        tentacle.m_171599_("ext5", CubeListBuilder.m_171558_()
                .m_171514_(44, 0).m_171488_(-6, -3.5f, -16, 12, 7, 16, new CubeDeformation(0f))
                .m_171514_(0, 0).m_171488_(-3.5f, -6, -15.5f, 7, 12, 15, new CubeDeformation(0f))
                .m_171514_(212, 0).m_171488_(-4, -7, -3, 8, 14, 3.5f, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -80));

        // ---- Arm holds the chain, its Z is set dynamically in setupAnim. Its
        // default pose at fully extended -(6*16=96) puts the chain's base at the
        // end of the last extension (ext5 spans -80 to -96). ----
        PartDefinition arm = tentacle.m_171599_("arm",
                CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, -(SEG * EXTENSION)));

        // Chain segments get shorter toward the tip: each child's Z offset equals the parent's
        // core depth (10, 10, 9, 9, 8, 8). That puts each joint at the parent's far end, so X
        // rotations hinge there.
        PartDefinition seg0 = arm.m_171599_("seg0", CubeListBuilder.m_171558_()
                .m_171514_(0, 27).m_171488_(-6, -3.5f, -10, 12, 7, 10, new CubeDeformation(0f))
                .m_171514_(100, 0).m_171488_(-3.5f, -6, -9.5f, 7, 12, 9, new CubeDeformation(0f))
                .m_171514_(88, 44).m_171488_(-7.5f, -4.5f, -3, 15, 9, 4, new CubeDeformation(0.01f))
                .m_171514_(188, 0).m_171488_(-4.5f, -7.5f, -2.5f, 9, 15, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, 0));
        PartDefinition seg1 = seg0.m_171599_("seg1", CubeListBuilder.m_171558_()
                .m_171514_(70, 27).m_171488_(-5, -3, -10, 10, 6, 10, new CubeDeformation(0f))
                .m_171514_(158, 0).m_171488_(-3, -5, -9.5f, 6, 10, 9, new CubeDeformation(0f))
                .m_171514_(185, 44).m_171488_(-6.5f, -4, -3, 13, 8, 4, new CubeDeformation(0.01f))
                .m_171514_(136, 27).m_171488_(-4, -6.5f, -2.5f, 8, 13, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -10));
        PartDefinition seg2 = seg1.m_171599_("seg2", CubeListBuilder.m_171558_()
                .m_171514_(0, 44).m_171488_(-4.5f, -2.5f, -9, 9, 5, 9, new CubeDeformation(0f))
                .m_171514_(44, 27).m_171488_(-2.5f, -4.5f, -8.5f, 5, 9, 8, new CubeDeformation(0f))
                .m_171514_(90, 58).m_171488_(-6, -3.5f, -3, 12, 7, 4, new CubeDeformation(0.01f))
                .m_171514_(178, 27).m_171488_(-3.5f, -6, -2.5f, 7, 12, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -10));
        PartDefinition seg3 = seg2.m_171599_("seg3", CubeListBuilder.m_171558_()
                .m_171514_(36, 44).m_171488_(-4, -2.5f, -9, 8, 5, 9, new CubeDeformation(0f))
                .m_171514_(110, 27).m_171488_(-2.5f, -4, -8.5f, 5, 8, 8, new CubeDeformation(0f))
                .m_171514_(190, 58).m_171488_(-5.5f, -3, -3, 11, 6, 4, new CubeDeformation(0.01f))
                .m_171514_(70, 44).m_171488_(-3, -5.5f, -2.5f, 6, 11, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -9));
        PartDefinition seg4 = seg3.m_171599_("seg4", CubeListBuilder.m_171558_()
                .m_171514_(219, 44).m_171488_(-3, -2, -8, 6, 4, 8, new CubeDeformation(0f))
                .m_171514_(163, 44).m_171488_(-2, -3, -7.5f, 4, 6, 7, new CubeDeformation(0f))
                .m_171514_(0, 70).m_171488_(-4.5f, -2.5f, -3, 9, 5, 4, new CubeDeformation(0.01f))
                .m_171514_(40, 58).m_171488_(-2.5f, -4.5f, -2.5f, 5, 9, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -9));
        PartDefinition seg5 = seg4.m_171599_("seg5", CubeListBuilder.m_171558_()
                .m_171514_(122, 58).m_171488_(-2.5f, -1.5f, -8, 5, 3, 8, new CubeDeformation(0f))
                .m_171514_(0, 58).m_171488_(-1.5f, -2.5f, -7.5f, 3, 5, 7, new CubeDeformation(0f))
                .m_171514_(26, 70).m_171488_(-4, -2.5f, -3, 8, 5, 4, new CubeDeformation(0.01f))
                .m_171514_(174, 58).m_171488_(-2.5f, -4, -2.5f, 5, 8, 3, new CubeDeformation(0.01f)),
                PartPose.m_171419_(0, 0, -8));
        // The tip segment adds three small end cubes out to z = -12.5. Their inflation grows from
        // 0.02 to 0.03 so that overlapping faces do not z-fight.
        seg5.m_171599_("seg6", CubeListBuilder.m_171558_()
                .m_171514_(148, 58).m_171488_(-2, -1, -9, 4, 2, 9, new CubeDeformation(0f))
                .m_171514_(20, 58).m_171488_(-1, -2, -8.5f, 2, 4, 8, new CubeDeformation(0f))
                .m_171514_(50, 70).m_171488_(-3.5f, -2, -3, 7, 4, 4, new CubeDeformation(0.01f))
                .m_171514_(220, 58).m_171488_(-2, -3.5f, -2.5f, 4, 7, 3, new CubeDeformation(0.01f))
                .m_171514_(204, 70).m_171488_(-1.5f, -1, -11, 3, 2, 2, new CubeDeformation(0.02f))
                .m_171514_(214, 70).m_171488_(-1, -1.5f, -10.5f, 2, 3, 1, new CubeDeformation(0.02f))
                .m_171514_(16, 79).m_171488_(-1, -0.5f, -12.5f, 2, 1, 1.5f, new CubeDeformation(0.03f)),
                PartPose.m_171419_(0, 0, -8));

        // The texture size must stay 256x128; the texOffs values above address that sheet, with
        // the highest starting at v = 79.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // extension in pixels: how far length exceeds 4, clamped to the six pieces.
        float extension = SEG * Mth.m_14036_(length - 4f, 0f, EXTENSION);
        float clampedCurl = Mth.m_14036_(curl, 0f, 1f);

        // Each extension grows in continuously: every part keeps its fixed stack
        // z-offset while its visibility and Z scale gate how far it has emerged.
        // The scale is floored at 0.001 so it never reaches zero.
        float extPx = extension / SEG;
        // The scale is taken on Z only, so each piece stretches out from its own fixed offset and
        // does not slide. With length 6.5, extPx is 2.5: ext0 and ext1 are full, ext2 is half
        // depth and ext3 to ext5 are hidden. Visibility uses the unfloored value, so a hidden
        // piece never shows at the 0.001 scale.
        ext0.f_104207_ = Mth.m_14036_(extPx - 0f, 0f, 1f) > 0f;
        ext0.f_233555_ = Math.max(Mth.m_14036_(extPx - 0f, 0f, 1f), 0.001f);
        ext1.f_104207_ = Mth.m_14036_(extPx - 1f, 0f, 1f) > 0f;
        ext1.f_233555_ = Math.max(Mth.m_14036_(extPx - 1f, 0f, 1f), 0.001f);
        ext2.f_104207_ = Mth.m_14036_(extPx - 2f, 0f, 1f) > 0f;
        ext2.f_233555_ = Math.max(Mth.m_14036_(extPx - 2f, 0f, 1f), 0.001f);
        ext3.f_104207_ = Mth.m_14036_(extPx - 3f, 0f, 1f) > 0f;
        ext3.f_233555_ = Math.max(Mth.m_14036_(extPx - 3f, 0f, 1f), 0.001f);
        ext4.f_104207_ = Mth.m_14036_(extPx - 4f, 0f, 1f) > 0f;
        ext4.f_233555_ = Math.max(Mth.m_14036_(extPx - 4f, 0f, 1f), 0.001f);
        ext5.f_104207_ = Mth.m_14036_(extPx - 5f, 0f, 1f) > 0f;
        ext5.f_233555_ = Math.max(Mth.m_14036_(extPx - 5f, 0f, 1f), 0.001f);

        // The arm tracks the live extension, not the default -96 pose. At length 6.5 it sits at
        // -40, which is the far face of half-grown ext2 (-32 - 8).
        arm.f_104202_ = -extension;

        // Wave rotation around X per segment, with additive curl on the tip segments.
        seg0.f_104203_ = wave[0];
        seg1.f_104203_ = wave[1];
        seg2.f_104203_ = wave[2];
        // Curl weights rise toward the tip (0.9 to 1.5 rad), and rotations add up through the
        // nested chain. At curl 1 with zero wave, seg6 is bent about 4.8 rad relative to the arm.
        seg3.f_104203_ = wave[3] + 0.9f * clampedCurl;
        seg4.f_104203_ = wave[4] + 1.1f * clampedCurl;
        seg5.f_104203_ = wave[5] + 1.3f * clampedCurl;
        seg6.f_104203_ = wave[6] + 1.5f * clampedCurl;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering only the root walks the whole hierarchy once, so hidden extensions are skipped
        // through their visibility flag.
        tentacle.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
