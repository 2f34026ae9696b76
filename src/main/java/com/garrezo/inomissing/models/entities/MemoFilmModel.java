/*
 * Builds and drives a flat strip model of up to eight segments, each made of three tiles, plus a
 * fixed first piece and a tapered end piece. createBodyLayer defines the part tree as a chain:
 * each segment hangs off the last pivot of the segment before it. The constructor pulls every part
 * back out of that tree by the same string names. Callers set the public fields length, wave and
 * cut, then m_6973_ copies them onto the parts and m_7695_ draws the whole tree from its root
 * "film".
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
 * Parts hold no per-entity data of their own, so one instance shows whatever length, wave and cut
 * were last written before m_6973_ ran. Entities sharing an instance must each set these fields
 * before their own m_6973_ and m_7695_ calls.
 */
public class MemoFilmModel<T extends Entity> extends EntityModel<T> {
public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing","memo_film"),"main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/memo_film.png");
    public static final ResourceLocation TEXTURE_FALSE = new ResourceLocation("inomissing", "textures/models/entities/memo_film_false.png");
    /**
     * Fixes how many segment chains exist (t0..t7 and their tiles), the size of wave, and the
     * upper bound passed with length to Mth.m_14045_ in span and m_6973_.
     */
    public static final int SEGMENTS = 8;
    /**
     * The bout box is 3 model units deep (z from -3 to 0) and t0 starts at z -3, so this is that
     * depth over 16.
     */
    public static final float HEAD_END = 3f / 16f;
    /**
     * The lead cubes reach z -6.5 from their pivot, so this is the end piece's depth over 16.
     */
    public static final float LEADER = 6.5f / 16f;
    /**
     * Number of segments to show; it is read only through Mth.m_14045_ with bounds 1 and SEGMENTS,
     * so the value stored here is not range checked when set.
     */
    public int length = 3;
    /**
     * One value per segment, indexed 0 to SEGMENTS - 1. m_6973_ divides each value by 3 and gives
     * that third to each of the segment's three pivots.
     */
    public final float[] wave = new float[SEGMENTS];
    /**
     * Index of one segment whose tiles are hidden. At -1 no index 0..7 matches, so nothing is
     * hidden; any value outside 0..7 behaves the same way.
     */
    public int cut = -1;
    /**
     * film is the root that m_7695_ draws; bout is its fixed first piece and does not change in
     * m_6973_.
     */
    private final ModelPart film;
    private final ModelPart bout;
    /**
     * Per segment i: ti, tib and tic are empty pivots nested one inside the next, fia, fib and fic
     * are the three visible tiles hung on them, and leadi is the end piece that shows only when
     * segment i is the last one shown.
     */
    private final ModelPart t0;
    private final ModelPart f0a;
    private final ModelPart t0b;
    private final ModelPart f0b;
    private final ModelPart t0c;
    private final ModelPart f0c;
    private final ModelPart lead0;
    private final ModelPart t1;
    private final ModelPart f1a;
    private final ModelPart t1b;
    private final ModelPart f1b;
    private final ModelPart t1c;
    private final ModelPart f1c;
    private final ModelPart lead1;
    private final ModelPart t2;
    private final ModelPart f2a;
    private final ModelPart t2b;
    private final ModelPart f2b;
    private final ModelPart t2c;
    private final ModelPart f2c;
    private final ModelPart lead2;
    private final ModelPart t3;
    private final ModelPart f3a;
    private final ModelPart t3b;
    private final ModelPart f3b;
    private final ModelPart t3c;
    private final ModelPart f3c;
    private final ModelPart lead3;
    private final ModelPart t4;
    private final ModelPart f4a;
    private final ModelPart t4b;
    private final ModelPart f4b;
    private final ModelPart t4c;
    private final ModelPart f4c;
    private final ModelPart lead4;
    private final ModelPart t5;
    private final ModelPart f5a;
    private final ModelPart t5b;
    private final ModelPart f5b;
    private final ModelPart t5c;
    private final ModelPart f5c;
    private final ModelPart lead5;
    private final ModelPart t6;
    private final ModelPart f6a;
    private final ModelPart t6b;
    private final ModelPart f6b;
    private final ModelPart t6c;
    private final ModelPart f6c;
    private final ModelPart lead6;
    private final ModelPart t7;
    private final ModelPart f7a;
    private final ModelPart t7b;
    private final ModelPart f7b;
    private final ModelPart t7c;
    private final ModelPart f7c;
    private final ModelPart lead7;

	/**
	 * Looks up each part on the part it was nested under in createBodyLayer, walking down the
	 * chain in the same order. A name or parent that differs from createBodyLayer breaks this
	 * lookup, so the two methods must be changed together.
	 */
	public MemoFilmModel(ModelPart root) {
        this.film     = root.m_171324_("film");
        this.bout     = film .m_171324_("bout");
        this.t0       = film .m_171324_("t0");
        this.f0a      = t0   .m_171324_("f0a");
        this.t0b      = t0   .m_171324_("t0b");
        this.f0b      = t0b  .m_171324_("f0b");
        this.t0c      = t0b  .m_171324_("t0c");
        this.f0c      = t0c  .m_171324_("f0c");
        this.lead0    = t0c  .m_171324_("lead0");
        // t1 comes from t0c, not from film: each segment's first pivot lives inside the previous
        // segment's last pivot, which is how the chain is joined.
        this.t1       = t0c  .m_171324_("t1");
        this.f1a      = t1   .m_171324_("f1a");
        this.t1b      = t1   .m_171324_("t1b");
        this.f1b      = t1b  .m_171324_("f1b");
        this.t1c      = t1b   .m_171324_("t1c");
        this.f1c      = t1c  .m_171324_("f1c");
        this.lead1    = t1c  .m_171324_("lead1");
        this.t2       = t1c  .m_171324_("t2");
        this.f2a      = t2   .m_171324_("f2a");
        this.t2b      = t2   .m_171324_("t2b");
        this.f2b      = t2b  .m_171324_("f2b");
        this.t2c      = t2b  .m_171324_("t2c");
        this.f2c      = t2c  .m_171324_("f2c");
        this.lead2    = t2c  .m_171324_("lead2");
        this.t3       = t2c  .m_171324_("t3");
        this.f3a      = t3   .m_171324_("f3a");
        this.t3b      = t3   .m_171324_("t3b");
        this.f3b      = t3b  .m_171324_("f3b");
        this.t3c      = t3b   .m_171324_("t3c");
        this.f3c      = t3c  .m_171324_("f3c");
        this.lead3    = t3c  .m_171324_("lead3");
        this.t4       = t3c  .m_171324_("t4");
        this.f4a      = t4   .m_171324_("f4a");
        this.t4b      = t4   .m_171324_("t4b");
        this.f4b      = t4b  .m_171324_("f4b");
        this.t4c      = t4b   .m_171324_("t4c");
        this.f4c      = t4c  .m_171324_("f4c");
        this.lead4    = t4c  .m_171324_("lead4");
        this.t5       = t4c  .m_171324_("t5");
        this.f5a      = t5   .m_171324_("f5a");
        this.t5b      = t5   .m_171324_("t5b");
        this.f5b      = t5b  .m_171324_("f5b");
        this.t5c      = t5b   .m_171324_("t5c");
        this.f5c      = t5c  .m_171324_("f5c");
        this.lead5    = t5c  .m_171324_("lead5");
        this.t6       = t5c  .m_171324_("t6");
        this.f6a      = t6   .m_171324_("f6a");
        this.t6b      = t6   .m_171324_("t6b");
        this.f6b      = t6b  .m_171324_("f6b");
        this.t6c      = t6b   .m_171324_("t6c");
        this.f6c      = t6c  .m_171324_("f6c");
        this.lead6    = t6c  .m_171324_("lead6");
        this.t7       = t6c  .m_171324_("t7");
        this.f7a      = t7   .m_171324_("f7a");
        this.t7b      = t7   .m_171324_("t7b");
        this.f7b      = t7b  .m_171324_("f7b");
        this.t7c      = t7b   .m_171324_("t7c");
        this.f7c      = t7c  .m_171324_("f7c");
        this.lead7    = t7c  .m_171324_("lead7");
    }

    /**
     * Total strip length in units of 16 model units: the head depth, one unit per shown segment
     * and the end piece. For length 3, if Mth.m_14045_ returns 3, the result is 0.1875 + 3 +
     * 0.40625 = 3.59375.
     */
    public static float span(int length) {
        // Each segment is three tiles of 5.3333 along z, about 16 model units, which is why a
        // segment adds exactly 1 here.
        return HEAD_END + Mth.m_14045_(length,1,SEGMENTS) + LEADER;
    }

    /**
     * Defines the tree that the constructor reads back. Every segment repeats one pattern: pivot,
     * tile, pivot, tile, pivot, tile, then the end piece and the next segment's pivot on the third
     * pivot. The strip grows along negative z.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The root holds no cubes; it only carries the offset (0, 24, 0) that every other part
        // inherits.
        PartDefinition root = partdefinition.m_171599_("film", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Same width (5.6667) and thickness (0.5) as the segment tiles but only 3 deep, ending at
        // z -3 where t0 is placed.
        PartDefinition bout = root.m_171599_("bout", CubeListBuilder.m_171558_().m_171514_(22, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // t0 sits at the back edge of bout, so segment 0 starts where the head ends.
        PartDefinition t0 = root.m_171599_("t0", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -3.0F));

        // Each tile spans z from -5.3333 to 0 relative to its pivot, and the next pivot is offset
        // by -5.3333, so tiles meet edge to edge with no gap.
        PartDefinition f0a = t0.m_171599_("f0a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The b and c pivots each step one tile length further; with the pivot on the previous c,
        // three steps of 5.3333 give the segment's length of about 16.
        PartDefinition t0b = t0.m_171599_("t0b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        // The a, b and c tiles pass the number pairs (0,0), (22,0) and (0,6) to m_171514_, so the
        // three tiles of a segment differ only in that pair and repeat the same cycle in every
        // segment.
        PartDefinition f0b = t0b.m_171599_("f0b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t0c = t0b.m_171599_("t0c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f0c = t0c.m_171599_("f0c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Placed at the same offset as the next segment's pivot, so it starts exactly where the
        // following segment would begin. Its three boxes narrow from 5.6667 to 3.5 to 2.0 wide and
        // reach z -3, -5 and -6.5, with CubeDeformation values 0.02, 0.03 and 0.04.
        PartDefinition lead0 = t0c.m_171599_("lead0", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        // The next segment hangs on t0c alongside lead0, which is why lead0 and the tiles of
        // segment 1 must never show at the same time; m_6973_ arranges that.
        PartDefinition t1 = t0c.m_171599_("t1", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f1a = t1.m_171599_("f1a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t1b = t1.m_171599_("t1b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f1b = t1b.m_171599_("f1b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t1c = t1b.m_171599_("t1c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f1c = t1c.m_171599_("f1c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead1 = t1c.m_171599_("lead1", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition t2 = t1c.m_171599_("t2", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f2a = t2.m_171599_("f2a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t2b = t2.m_171599_("t2b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f2b = t2b.m_171599_("f2b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t2c = t2b.m_171599_("t2c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f2c = t2c.m_171599_("f2c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead2 = t2c.m_171599_("lead2", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition t3 = t2c.m_171599_("t3", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f3a = t3.m_171599_("f3a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t3b = t3.m_171599_("t3b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f3b = t3b.m_171599_("f3b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t3c = t3b.m_171599_("t3c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f3c = t3c.m_171599_("f3c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead3 = t3c.m_171599_("lead3", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition t4 = t3c.m_171599_("t4", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f4a = t4.m_171599_("f4a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t4b = t4.m_171599_("t4b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f4b = t4b.m_171599_("f4b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t4c = t4b.m_171599_("t4c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f4c = t4c.m_171599_("f4c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead4 = t4c.m_171599_("lead4", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition t5 = t4c.m_171599_("t5", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f5a = t5.m_171599_("f5a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t5b = t5.m_171599_("t5b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f5b = t5b.m_171599_("f5b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t5c = t5b.m_171599_("t5c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f5c = t5c.m_171599_("f5c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead5 = t5c.m_171599_("lead5", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition t6 = t5c.m_171599_("t6", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f6a = t6.m_171599_("f6a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t6b = t6.m_171599_("t6b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f6b = t6b.m_171599_("f6b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t6c = t6b.m_171599_("t6c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f6c = t6c.m_171599_("f6c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead6 = t6c.m_171599_("lead6", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        // The last segment; lead7 has no following pivot beside it, so nothing more can be
        // appended without adding parts here, fields above and lines in the constructor and
        // m_6973_.
        PartDefinition t7 = t6c.m_171599_("t7", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f7a = t7.m_171599_("f7a", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t7b = t7.m_171599_("t7b", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f7b = t7b.m_171599_("f7b", CubeListBuilder.m_171558_().m_171514_(22, 0).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition t7c = t7b.m_171599_("t7c", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));

        PartDefinition f7c = t7c.m_171599_("f7c", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(
                -2.8333F, -0.25F, -5.3333F, 5.6667F, 0.5F, 5.3333F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition lead7 = t7c.m_171599_("lead7", CubeListBuilder.m_171558_().m_171514_(40, 6).m_171488_(
                -2.8333F, -0.25F, -3.0F, 5.6667F, 0.5F, 3.0F, new CubeDeformation(0.02F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, -5.0F, 3.5F, 0.5F, 2.0F, new CubeDeformation(0.03F))
                .m_171514_(11, 12).m_171488_(-1.0F, -0.25F, -6.5F, 2.0F, 0.5F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, -5.3333F));
        // The values 64 and 32 passed here go with the number pairs given to m_171514_ above;
        // pairs plus box sizes must stay within them.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every visibility test below compares against p, not length. Segment i is shown when p >
        // i, and leadi only when p == i + 1. The strip therefore ends with the lead piece right
        // after the last shown segment.
        int p = Mth.m_14045_(length,1,SEGMENTS);
        // The three pivots of a segment are nested, so each gets a third and the values stack down
        // the chain: wave[0] = 0.6 writes 0.2 on each of t0, t0b and t0c. Because t1 sits inside
        // t0c, what segment 0 receives also carries into every later segment.
        t0.f_104203_ = wave[0]/3;
        t0b.f_104203_ = wave[0]/3;
        t0c.f_104203_ = wave[0]/3;
        // Worked case: length 3, cut 1, with p = 3. Segments 0 and 2 show, segment 1's tiles are
        // hidden, segments 3..7 are hidden, and lead2 is the only lead shown. A cut segment keeps
        // its pivots and wave values, so the chain after it still lines up.
        f0a.f_104207_ = p > 0 && cut != 0;
        f0b.f_104207_ = p > 0 && cut != 0;
        f0c.f_104207_ = p > 0 && cut != 0;
        // Segment 0's lead is shown only for p == 1. With that, segment 1's tiles fail p > 1, so
        // the end piece never overlaps a tile.
        lead0.f_104207_ = (p == 1);
        t1.f_104203_ = wave[1]/3;
        t1b.f_104203_ = wave[1]/3;
        t1c.f_104203_ = wave[1]/3;
        f1a.f_104207_ = p > 1 && cut != 1;
        f1b.f_104207_ = p > 1 && cut != 1;
        f1c.f_104207_ = p > 1 && cut != 1;
        // Each leadi test depends only on p and not on cut, so cutting the last shown segment
        // leaves its end piece visible, floating one segment away from the previous tiles.
        lead1.f_104207_ = (p == 2);
        t2.f_104203_ = wave[2]/3;
        t2b.f_104203_ = wave[2]/3;
        t2c.f_104203_ = wave[2]/3;
        f2a.f_104207_ = p > 2 && cut != 2;
        f2b.f_104207_ = p > 2 && cut != 2;
        f2c.f_104207_ = p > 2 && cut != 2;
        lead2.f_104207_ = (p == 3);
        t3.f_104203_ = wave[3]/3;
        t3b.f_104203_ = wave[3]/3;
        t3c.f_104203_ = wave[3]/3;
        f3a.f_104207_ = p > 3 && cut != 3;
        f3b.f_104207_ = p > 3 && cut != 3;
        f3c.f_104207_ = p > 3 && cut != 3;
        lead3.f_104207_ = (p == 4);
        t4.f_104203_ = wave[4]/3;
        t4b.f_104203_ = wave[4]/3;
        t4c.f_104203_ = wave[4]/3;
        f4a.f_104207_ = p > 4 && cut != 4;
        f4b.f_104207_ = p > 4 && cut != 4;
        f4c.f_104207_ = p > 4 && cut != 4;
        lead4.f_104207_ = (p == 5);
        t5.f_104203_ = wave[5]/3;
        t5b.f_104203_ = wave[5]/3;
        t5c.f_104203_ = wave[5]/3;
        f5a.f_104207_ = p > 5 && cut != 5;
        f5b.f_104207_ = p > 5 && cut != 5;
        f5c.f_104207_ = p > 5 && cut != 5;
        lead5.f_104207_ = (p == 6);
        t6.f_104203_ = wave[6]/3;
        t6b.f_104203_ = wave[6]/3;
        t6c.f_104203_ = wave[6]/3;
        f6a.f_104207_ = p > 6 && cut != 6;
        f6b.f_104207_ = p > 6 && cut != 6;
        f6c.f_104207_ = p > 6 && cut != 6;
        lead6.f_104207_ = (p == 7);
        t7.f_104203_ = wave[7]/3;
        t7b.f_104203_ = wave[7]/3;
        t7c.f_104203_ = wave[7]/3;
        // For the last segment, p > 7 requires p to be 8, which is also the only case where lead7
        // shows; then every other lead is hidden.
        f7a.f_104207_ = p > 7 && cut != 7;
        f7b.f_104207_ = p > 7 && cut != 7;
        f7c.f_104207_ = p > 7 && cut != 7;
        // Every part field assigned in this method is written again on every call. No earlier
        // state survives, so a shorter length hides tiles that an earlier, longer length had
        // shown.
        lead7.f_104207_ = (p == 8);
    }

    /**
     * Draws only from the root, so every part shows up only through its place in the tree. Parts
     * switched off in m_6973_ are skipped along with their children. For example, hiding f1a
     * leaves t1b and everything after it in place, because tiles and pivots are siblings rather
     * than parent and child.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The colour, light and overlay arguments are passed on to the whole tree unchanged, so
        // all segments, the head and the lead share one tint in a single call.
        film.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
