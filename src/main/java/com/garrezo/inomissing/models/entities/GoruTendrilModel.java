/*
 * Builds and animates a segmented tendril model: a base ring with eight petals, sixteen stacked
 * body segments, a head and two wave rings, all under one root part. createBodyLayer defines the
 * part tree and texture size, and the constructor looks the named parts back up from the baked
 * root. m_6973_ reads the public length and extend fields and the tick argument, turns them into
 * one visible depth, and from it sets each part's visibility, Z scale and Z position. m_7695_ then
 * draws the whole tree, so the parts show whatever state the last m_6973_ call left.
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
 * Tendril model.
 *
 * <p>The body is made of 16 identical 16-deep segments laid out along -Z. {@code setupAnim}
 * hides and Z-scales individual segments to make the tendril grow and shrink, places the head
 * at the tip and scrolls two wave rings along the body.</p>
 */
public class GoruTendrilModel<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key for this model, built from the same namespace as the texture below.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "goru_tendril"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/goru_tendril.png");

    /**
     * Upper bound on the segment count; equals the number of seg parts built in createBodyLayer.
     */
    public static final int SEGMENTS = 16;
    /**
     * Depth of one segment in model units; m_6973_ also uses it as the upper clamp for length,
     * which caps the tendril at 16 segments.
     */
    private static final float SEG = 16f;
    /**
     * Multiplier on the tick argument in m_6973_, so waves travel 2.4 units of depth per tick.
     */
    private static final float WAVE_SPEED = 2.4f;

    /** Tendril length in segments (clamped to 1..16). */
    public float length = 8f;
    /** 0..1 fraction of the length that is shown. */
    public float extend = 1f;

    /**
     * Parts whose pose m_6973_ rewrites on every call; the base and petals are never touched after
     * construction and are drawn only through tendril.
     */
    private final ModelPart tendril, head, waveA, waveB;
    /**
     * One field per segment, with no array; the unrolled lines in m_6973_ must stay in step with
     * this list if segments are added or removed.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5, seg6, seg7,
            seg8, seg9, seg10, seg11, seg12, seg13, seg14, seg15;

    /**
     * Each string must match a name registered in createBodyLayer. head, waves and segments are
     * children of tendril, not of root, so they are looked up on tendril.
     */
    public GoruTendrilModel(ModelPart root) {
        this.tendril = root.m_171324_("tendril");
        this.head    = tendril.m_171324_("head");
        this.waveA   = tendril.m_171324_("waveA");
        this.waveB   = tendril.m_171324_("waveB");
        this.seg0  = tendril.m_171324_("seg0");  this.seg1  = tendril.m_171324_("seg1");
        this.seg2  = tendril.m_171324_("seg2");  this.seg3  = tendril.m_171324_("seg3");
        this.seg4  = tendril.m_171324_("seg4");  this.seg5  = tendril.m_171324_("seg5");
        this.seg6  = tendril.m_171324_("seg6");  this.seg7  = tendril.m_171324_("seg7");
        this.seg8  = tendril.m_171324_("seg8");  this.seg9  = tendril.m_171324_("seg9");
        this.seg10 = tendril.m_171324_("seg10"); this.seg11 = tendril.m_171324_("seg11");
        this.seg12 = tendril.m_171324_("seg12"); this.seg13 = tendril.m_171324_("seg13");
        this.seg14 = tendril.m_171324_("seg14"); this.seg15 = tendril.m_171324_("seg15");
    }

    /**
     * Build the mesh: a base ring with eight petals, 16 body segments, the head and two wave rings.
     */
    public static LayerDefinition createBodyLayer() {
        // The mesh is built once here; every pose set below is only a starting value, since
        // m_6973_ overwrites segment scales and the head and wave Z positions.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Every other part hangs below this pivot at (0, 24, 0), so moving it moves the whole
        // tendril, and rendering it draws all of them.
        PartDefinition tendril = root.m_171599_("tendril", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0, 24, 0));

        // Base ring at the root of the tendril
        PartDefinition base = tendril.m_171599_("base", CubeListBuilder.m_171558_()
                .m_171514_(59, 66).m_171488_(-14, -6, 0, 28, 12, 3, new CubeDeformation(0))
                .m_171514_(116, 0).m_171488_(-6, -14, 0.1f, 12, 28, 2.8f, new CubeDeformation(0))
                .m_171514_(174, 66).m_171488_(-13, -5.5f, -1, 26, 11, 1.5f, new CubeDeformation(0))
                .m_171514_(177, 0).m_171488_(-5.5f, -13, -0.9f, 11, 26, 1.3f, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, 0));

        // 8 petals (each 5×7 box + 3×2.5 anchor) around the base ring; their pose rotates
        // them around Z to spread radially.
        base.m_171599_("petal0", CubeListBuilder.m_171558_()
                .m_171514_(83, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(237, 82).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(-5.1662f, 12.4724f, 1.5f, 0.9599f, 0, 0.3927f));

        // All eight petals share the same boxes and X tilt; only their texture offsets and
        // placement differ. The offsets lie on a circle of radius 13.5, since 5.1662² + 12.4724² ≈
        // 182.25, and the Z rotation steps by π/4 (0.7854) from π/8 (0.3927).
        base.m_171599_("petal1", CubeListBuilder.m_171558_()
                .m_171514_(96, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(0, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(-12.4724f, 5.1662f, 1.5f, 0.9599f, 0, 1.1781f));

        base.m_171599_("petal2", CubeListBuilder.m_171558_()
                .m_171514_(109, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(10, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(-12.4724f, -5.1662f, 1.5f, 0.9599f, 0, 1.9635f));

        base.m_171599_("petal3", CubeListBuilder.m_171558_()
                .m_171514_(122, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(20, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(-5.1662f, -12.4724f, 1.5f, 0.9599f, 0, 2.7489f));

        base.m_171599_("petal4", CubeListBuilder.m_171558_()
                .m_171514_(135, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(30, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(5.1662f, -12.4724f, 1.5f, 0.9599f, 0, 3.5343f));

        base.m_171599_("petal5", CubeListBuilder.m_171558_()
                .m_171514_(148, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(40, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(12.4724f, -5.1662f, 1.5f, 0.9599f, 0, 4.3197f));

        base.m_171599_("petal6", CubeListBuilder.m_171558_()
                .m_171514_(161, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(50, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(12.4724f, 5.1662f, 1.5f, 0.9599f, 0, 5.1051f));

        base.m_171599_("petal7", CubeListBuilder.m_171558_()
                .m_171514_(174, 82).m_171488_(-2.5f, -1, -0.75f, 5, 7, 1.5f, new CubeDeformation(0))
                .m_171514_(60, 94).m_171488_(-1.5f, 5.5f, -1, 3, 2.5f, 2, new CubeDeformation(0)),
                PartPose.m_171423_(5.1662f, 12.4724f, 1.5f, 0.9599f, 0, 5.8905f));

        // 16 body segments, each two crossed 16-deep boxes, one segment further along -Z each.
        // setupAnim hides / scales them based on `length` and `extend`.
        tendril.m_171599_("seg0", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, -0f));

        // Each segment box runs from z = -16 to 0 around its pivot, and the pivot sits at -16·i.
        // Segment i therefore covers -16·(i+1) to -16·i, and a Z scale about the pivot pulls only
        // its far face toward the base.
        tendril.m_171599_("seg1", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, -16));

        tendril.m_171599_("seg2", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -2f));

        tendril.m_171599_("seg3", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -3f));

        tendril.m_171599_("seg4", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -4f));

        tendril.m_171599_("seg5", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -5f));

        tendril.m_171599_("seg6", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -6f));

        tendril.m_171599_("seg7", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -7f));

        tendril.m_171599_("seg8", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -8f));

        tendril.m_171599_("seg9", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -9f));

        tendril.m_171599_("seg10", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -10f));

        tendril.m_171599_("seg11", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -11f));

        tendril.m_171599_("seg12", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -12f));

        tendril.m_171599_("seg13", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -13f));

        tendril.m_171599_("seg14", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -14f));

        // The last segment reaches z = -256, which matches the deepest tip m_6973_ can produce: 16
        // units times a clamped length of 16.
        tendril.m_171599_("seg15", CubeListBuilder.m_171558_()
                .m_171514_(0, 40).m_171488_(-12, -5, -16, 24, 10, 16, new CubeDeformation(0))
                .m_171514_(0, 0).m_171488_(-5, -12, -16, 10, 24, 16, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -15f));

        // Head: tapering stack of crossed boxes at the tip.
        tendril.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 66).m_171488_(-12.5f, -5.5f, -4, 25, 11, 4.5f, new CubeDeformation(0))
                .m_171514_(146, 0).m_171488_(-5.5f, -12.5f, -3.9f, 11, 25, 4.3f, new CubeDeformation(0))
                .m_171514_(121, 66).m_171488_(-11.5f, -5.25f, -7, 23, 10.5f, 3.5f, new CubeDeformation(0))
                .m_171514_(202, 0).m_171488_(-5.25f, -11.5f, -6.9f, 10.5f, 23, 3.3f, new CubeDeformation(0))
                .m_171514_(0, 82).m_171488_(-10, -4.5f, -9.5f, 20, 9, 3, new CubeDeformation(0))
                .m_171514_(80, 40).m_171488_(-4.5f, -10, -9.4f, 9, 20, 2.8f, new CubeDeformation(0))
                .m_171514_(46, 82).m_171488_(-8, -3.5f, -11.5f, 16, 7, 2.5f, new CubeDeformation(0))
                .m_171514_(104, 40).m_171488_(-3.5f, -8, -11.4f, 7, 16, 2.3f, new CubeDeformation(0))
                .m_171514_(196, 82).m_171488_(-5.5f, -2.5f, -13, 11, 5, 2, new CubeDeformation(0))
                .m_171514_(229, 66).m_171488_(-2.5f, -5.5f, -12.9f, 5, 11, 1.8f, new CubeDeformation(0))
                .m_171514_(222, 82).m_171488_(-3, -1.5f, -14, 6, 3, 1.5f, new CubeDeformation(0))
                .m_171514_(187, 82).m_171488_(-1.5f, -3, -13.9f, 3, 6, 1.3f, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, -SEG * 8f));

        // Two "wave" rings that scroll along the body over time.
        tendril.m_171599_("waveA", CubeListBuilder.m_171558_()
                .m_171514_(123, 40).m_171488_(-13.5f, -6, -2, 27, 12, 4, new CubeDeformation(0))
                .m_171514_(52, 0).m_171488_(-6, -13.5f, -1.9f, 12, 27, 3.8f, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -1.25f));

        // The starting Z positions of waveA (-20) and waveB (-52) only apply until m_6973_ first
        // runs and replaces them.
        tendril.m_171599_("waveB", CubeListBuilder.m_171558_()
                .m_171514_(185, 40).m_171488_(-13.5f, -6, -2, 27, 12, 4, new CubeDeformation(0))
                .m_171514_(84, 0).m_171488_(-6, -13.5f, -1.9f, 12, 27, 3.8f, new CubeDeformation(0)),
                PartPose.m_171419_(0, 0, SEG * -3.25f));

        // 256 by 128 is the texture size the box UV offsets above are laid out on. Changing it
        // without redrawing the texture would shift every face.
        return LayerDefinition.m_171565_(mesh, 256, 128);
    }

    /**
     * Animation method, called with the entity and a tick value. It needs no entity data: the
     * result depends only on length, extend and tickCount.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float tickCount, float netHeadYaw, float headPitch) {
        // Visible depth in model units. For example, length 8 and extend 0.5 give 16 × 8 × 0.5 =
        // 64. extend 0 gives 0, which hides every segment, the head and both waves; a length below
        // 1 still counts as one segment.
        float total = SEG * Mth.m_14036_(length, 1f, SEG) * Mth.m_14036_(extend, 0f, 1f);

        // Segment i is shown only while the depth reaches past its near face (total > 16·i). Its Z
        // scale is the fraction of it covered, clamped to 0..1, and never goes below 0.001, even
        // for hidden segments. With total = 40, segments 0 and 1 get scale 1, segment 2 gets 40/16
        // - 2 = 0.5 and segments 3 and up are hidden.
        seg0.f_104207_  = total - SEG * 0 > 0;  seg0.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 0, 0f, 1f), 0.001f);
        seg1.f_104207_  = total - SEG * 1 > 0;  seg1.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 1, 0f, 1f), 0.001f);
        seg2.f_104207_  = total - SEG * 2 > 0;  seg2.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 2, 0f, 1f), 0.001f);
        seg3.f_104207_  = total - SEG * 3 > 0;  seg3.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 3, 0f, 1f), 0.001f);
        seg4.f_104207_  = total - SEG * 4 > 0;  seg4.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 4, 0f, 1f), 0.001f);
        seg5.f_104207_  = total - SEG * 5 > 0;  seg5.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 5, 0f, 1f), 0.001f);
        seg6.f_104207_  = total - SEG * 6 > 0;  seg6.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 6, 0f, 1f), 0.001f);
        seg7.f_104207_  = total - SEG * 7 > 0;  seg7.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 7, 0f, 1f), 0.001f);
        seg8.f_104207_  = total - SEG * 8 > 0;  seg8.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 8, 0f, 1f), 0.001f);
        seg9.f_104207_  = total - SEG * 9 > 0;  seg9.f_233555_  = Math.max(Mth.m_14036_(total / SEG - 9, 0f, 1f), 0.001f);
        seg10.f_104207_ = total - SEG * 10 > 0; seg10.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 10, 0f, 1f), 0.001f);
        seg11.f_104207_ = total - SEG * 11 > 0; seg11.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 11, 0f, 1f), 0.001f);
        seg12.f_104207_ = total - SEG * 12 > 0; seg12.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 12, 0f, 1f), 0.001f);
        seg13.f_104207_ = total - SEG * 13 > 0; seg13.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 13, 0f, 1f), 0.001f);
        seg14.f_104207_ = total - SEG * 14 > 0; seg14.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 14, 0f, 1f), 0.001f);
        seg15.f_104207_ = total - SEG * 15 > 0; seg15.f_233555_ = Math.max(Mth.m_14036_(total / SEG - 15, 0f, 1f), 0.001f);

        // Moves the head to z = -total, which is exactly the far face of the last partly scaled
        // segment. With total = 40, segment 2's pivot at -32 plus 16 × 0.5 gives -40.
        head.f_104202_ = -total;
        // At zero depth there is no body to cap, so the head is hidden as well.
        head.f_104207_ = total > 0;

        // Reassigns the parameter, so every wave formula below uses the scaled tick.
        tickCount *= WAVE_SPEED;
        // waveA needs more than 6 units of depth and waveB more than 12, so a very short tendril
        // shows one wave ring or none.
        waveA.f_104207_ = total > SEG * 0.375f;
        waveB.f_104207_ = total > SEG * 0.75f;
        // The wave travel range is the depth minus 4, floored at 1, so the float modulo below
        // never divides by zero or a negative number.
        float expand = Math.max(total - SEG * 0.25f, 1f);
        // Positions run from -2 toward -(expand + 2) = -(total - 2), so each ring stays 2 units
        // inside both ends and jumps back to the base once the modulo wraps. With total 64 and a
        // raw tick of 100, 240 % 60 = 0 gives z = -2.
        waveA.f_104202_ = -(tickCount % expand) - SEG * 0.125f;
        // waveB trails by half the depth. In the same example, (240 + 32) % 60 = 32 gives z = -34.
        waveB.f_104202_ = -((tickCount + total * 0.5f) % expand) - SEG * 0.125f;
    }

    /**
     * Draws with the given light, overlay and colour. It does not call m_6973_, so the visibility
     * and poses come from the previous animation call.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Rendering only the tendril part also draws every child, and any part whose visibility
        // m_6973_ turned off is skipped along with its own children.
        tendril.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
