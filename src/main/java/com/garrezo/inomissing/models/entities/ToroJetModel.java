/*
 * Builds and animates a client-side model of a stream. createBodyLayer defines a part tree under a
 * single jet part, the constructor fetches those parts back by the same names, and lay poses them
 * from the public length and hits fields plus the age in ticks. Callers set length (in blocks) and
 * hits, then m_6973_ or lay runs, and then m_7695_ draws the whole tree through jet. lay converts
 * length to model pixels and stretches the core to it. It turns the nozzle with age, cycles the
 * rings up the stream and hides those near either end, and places either the splash or the tail at
 * the stream's end.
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

/** The Toro Jet: a stream with a nozzle, climbing rings and an impact head or a tail at its end. */
public class ToroJetModel<T extends Entity> extends EntityModel<T> {

    /**
     * A public key built from the namespace inomissing, the path toro_jet and the layer name main,
     * so that other code can name this model layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "toro_jet"), "main");

    /**
     * Texture path in the same namespace. The texture offsets passed in createBodyLayer index into
     * an image sized by the 64 by 64 pair at the end of that method.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/toro_jet.png");

    /** One model pixel = one sixteenth of a block. */
    public static final float UNIT = 16.0F;

    /** The shortest the stream is drawn, in blocks. */
    public static final float MIN_LENGTH = 0.5F;

    /** The hand position, in model pixels. */
    public static final float HAND_X = -1.0F;
    /**
     * Together with HAND_X, this is a position in model pixels. Divide by UNIT for blocks: HAND_Y
     * of 10 is 0.625 of a block.
     */
    public static final float HAND_Y = 10.0F;
    public static final float HAND_Z = 0.0F;

    /** Model pixels per tick the rings climb the stream. */
    public static final float RING_SPEED = 20.0F;

    /**
     * Both loops index RING_AT[i] for i below RINGS, so RING_AT must hold at least RINGS entries,
     * and the part names ring0 to ring4 come from this count.
     */
    private static final int RINGS = 5;
    /** The height of one ring cycle, in model pixels. */
    private static final float RING_SPAN = 250.0F;
    /** The starting height of each ring within the cycle. */
    private static final float[] RING_AT = {0.0F, 59.0F, 93.0F, 155.0F, 189.0F};
    /** A ring is hidden this close to the nozzle or to the stream's end. */
    private static final float RING_FROM = 4.0F;
    /**
     * Like RING_FROM, this is in model pixels. lay subtracts it from the stream length after that
     * length has been converted to pixels.
     */
    private static final float RING_END = 4.0F;

    /** Radians per tick the nozzle turns. */
    private static final float NOZZLE_SPIN = 0.6F;
    /** Radians per tick the impact head turns, against the nozzle. */
    private static final float SPLASH_SPIN = -0.35F;
    /** Rate of the impact head's pulse. */
    private static final float SPLASH_BEAT = 2.1F;
    /**
     * The fraction by which the splash pulse departs from 1: beat is 1 plus this value times the
     * m_14031_ result.
     */
    private static final float SPLASH_SWELL = 0.12F;

    /** The stream's current length, in blocks. */
    public float length = 1.0F;
    /** True while the stream meets something: the impact head shows instead of the tail. */
    public boolean hits;

    /**
     * Only jet is passed to rendering in m_7695_. The other parts are defined under jet in
     * createBodyLayer and fetched from it here, so posing them in lay affects what jet draws.
     */
    private final ModelPart jet;
    private final ModelPart core;
    private final ModelPart nozzle;
    private final ModelPart splash;
    private final ModelPart tail;
    /**
     * Filled in the constructor with ring0 to ring4, in the same order as RING_AT, so rings[i] and
     * RING_AT[i] describe the same ring.
     */
    private final ModelPart[] rings = new ModelPart[RINGS];

    /**
     * root must be a tree baked from createBodyLayer's mesh: every name fetched here matches a
     * name defined there.
     */
    public ToroJetModel(ModelPart root) {
        this.jet = root.m_171324_("jet");
        this.core = jet.m_171324_("core");
        this.nozzle = jet.m_171324_("nozzle");
        this.splash = jet.m_171324_("splash");
        this.tail = jet.m_171324_("tail");
        for (int i = 0; i < RINGS; i++) {
            rings[i] = jet.m_171324_("ring" + i);
        }
    }

    /**
     * Defines the geometry in model pixels, with Y running along the stream. The core spans Y 0 to
     * 16, one block, and the splash and tail start at 16, where a one-block stream ends. lay later
     * overrides those end positions for the real length.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // jet is placed at the origin and adds no cubes of its own. It only groups the other
        // parts, so they all move with it.
        PartDefinition jet = root.m_171599_("jet", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The core band, one block long; it is stretched to the stream's length.
        jet.m_171599_("core", CubeListBuilder.m_171558_()
                        .m_171514_(12, 0).m_171488_(-1.0F, 0.0F, -0.4375F, 2.0F, 16.0F, 0.875F,
                                new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-0.4375F, 0.0F, -1.0F, 0.875F, 16.0F, 2.0F,
                                new CubeDeformation(0.02F))
                        .m_171514_(6, 0).m_171488_(-0.75F, 0.0F, -0.75F, 1.5F, 16.0F, 1.5F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The nozzle: stacked crossed flares, narrowing along the stream.
        PartDefinition nozzle = jet.m_171599_("nozzle", CubeListBuilder.m_171558_()
                        .m_171514_(50, 32).m_171488_(-1.875F, -0.5F, -0.8125F, 3.75F, 2.5F, 1.625F, new CubeDeformation(0.0F))
                        .m_171514_(50, 18).m_171488_(-0.8125F, -0.5F, -1.875F, 1.625F, 2.5F, 3.75F, new CubeDeformation(0.02F))
                        .m_171514_(21, 26).m_171488_(-1.4375F, -0.5F, -1.4375F, 2.875F, 2.5F, 2.875F, new CubeDeformation(0.04F))
                        .m_171514_(0, 38).m_171488_(-1.5F, 0.125F, -0.625F, 3.0F, 2.875F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(33, 26).m_171488_(-0.625F, 0.125F, -1.5F, 1.25F, 2.875F, 3.0F, new CubeDeformation(0.02F))
                        .m_171514_(42, 26).m_171488_(-1.125F, 0.125F, -1.125F, 2.25F, 2.875F, 2.25F, new CubeDeformation(0.04F))
                        .m_171514_(46, 43).m_171488_(-1.3125F, 3.0F, -0.5625F, 2.625F, 2.5F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(51, 26).m_171488_(-0.5625F, 3.0F, -1.3125F, 1.125F, 2.5F, 2.625F, new CubeDeformation(0.02F))
                        .m_171514_(9, 38).m_171488_(-1.0F, 3.0F, -1.0F, 2.0F, 2.5F, 2.0F, new CubeDeformation(0.04F))
                        .m_171514_(54, 43).m_171488_(-1.125F, 5.5F, -0.5F, 2.25F, 2.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(33, 38).m_171488_(-0.5F, 5.5F, -1.125F, 1.0F, 2.5F, 2.25F, new CubeDeformation(0.02F))
                        .m_171514_(40, 38).m_171488_(-0.875F, 5.5F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Four splayed lobes around the mouth.
        nozzle.m_171599_("nz0", CubeListBuilder.m_171558_()
                        .m_171514_(51, 52).m_171488_(1.5F, 0.3125F, -0.75F, 1.25F, 1.375F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 58).m_171488_(2.5F, 0.9375F, -0.5F, 0.875F, 1.375F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3491F, 0.0F));
        // The four lobes share one shape but step up by 0.125 in Y (0.3125, 0.4375, 0.5625,
        // 0.6875) and sit at angles 0.3491, 2.0071, 3.4907 and 5.0615. The gaps between them are
        // 1.66, 1.48 and 1.57, roughly a quarter turn each.
        nozzle.m_171599_("nz1", CubeListBuilder.m_171558_()
                        .m_171514_(57, 52).m_171488_(1.5F, 0.4375F, -0.75F, 1.25F, 1.375F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(54, 55).m_171488_(2.5F, 1.0625F, -0.5F, 1.125F, 1.375F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.0071F, 0.0F));
        nozzle.m_171599_("nz2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171488_(1.5F, 0.5625F, -0.75F, 1.25F, 1.375F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(4, 58).m_171488_(2.5F, 1.1875F, -0.5F, 0.875F, 1.375F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.4907F, 0.0F));
        nozzle.m_171599_("nz3", CubeListBuilder.m_171558_()
                        .m_171514_(6, 55).m_171488_(1.5F, 0.6875F, -0.75F, 1.25F, 1.375F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(59, 55).m_171488_(2.5F, 1.3125F, -0.5F, 1.125F, 1.375F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.0615F, 0.0F));

        // Five rings, each starting at its own height along the stream.
        for (int i = 0; i < RINGS; i++) {
            // Each ring's cubes span Y -4 to 3.5 around its pose. The pose height RING_AT[i] holds
            // only until lay runs, because lay overwrites it every frame.
            jet.m_171599_("ring" + i, CubeListBuilder.m_171558_()
                    .m_171514_(0, 48).m_171488_(-1.1875F, -4.0F, -0.5F, 2.375F, 2.5F, 1.0F, new CubeDeformation(0.01F))
                    .m_171514_(47, 38).m_171488_(-0.5F, -4.0F, -1.1875F, 1.0F, 2.5F, 2.375F, new CubeDeformation(0.03F))
                    .m_171514_(54, 38).m_171488_(-0.875F, -4.0F, -0.875F, 1.75F, 2.5F, 1.75F, new CubeDeformation(0.05F))
                    .m_171514_(17, 38).m_171488_(-1.375F, -1.5F, -0.5625F, 2.75F, 3.0F, 1.125F, new CubeDeformation(0.01F))
                    .m_171514_(0, 32).m_171488_(-0.5625F, -1.5F, -1.375F, 1.125F, 3.0F, 2.75F, new CubeDeformation(0.03F))
                    .m_171514_(25, 38).m_171488_(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.05F))
                    .m_171514_(44, 52).m_171488_(-1.1875F, 1.5F, -0.5F, 2.375F, 2.0F, 1.0F, new CubeDeformation(0.01F))
                    .m_171514_(0, 43).m_171488_(-0.5F, 1.5F, -1.1875F, 1.0F, 2.0F, 2.375F, new CubeDeformation(0.03F))
                    .m_171514_(7, 48).m_171488_(-0.875F, 1.5F, -0.875F, 1.75F, 2.0F, 1.75F, new CubeDeformation(0.05F)),
                    PartPose.m_171419_(0.0F, RING_AT[i], 0.0F));
        }

        // The impact halo: stacked crossed layers, widest at the surface.
        PartDefinition splash = jet.m_171599_("splash", CubeListBuilder.m_171558_()
                        .m_171514_(8, 32).m_171488_(-5.0F, -0.5F, -2.0625F, 10.0F, 0.375F, 4.125F, new CubeDeformation(0.0F))
                        .m_171514_(18, 0).m_171488_(-2.0625F, -0.5F, -5.0F, 4.125F, 0.375F, 10.0F, new CubeDeformation(0.02F))
                        .m_171514_(0, 18).m_171488_(-3.75F, -0.5F, -3.75F, 7.5F, 0.375F, 7.5F, new CubeDeformation(0.04F))
                        .m_171514_(12, 43).m_171488_(-3.5F, -1.0F, -1.4375F, 7.0F, 0.5F, 2.875F, new CubeDeformation(0.0F))
                        .m_171514_(30, 18).m_171488_(-1.4375F, -1.0F, -3.5F, 2.875F, 0.5F, 7.0F, new CubeDeformation(0.02F))
                        .m_171514_(0, 26).m_171488_(-2.625F, -1.0F, -2.625F, 5.25F, 0.5F, 5.25F, new CubeDeformation(0.04F))
                        .m_171514_(27, 48).m_171488_(-2.25F, -1.5F, -0.9375F, 4.5F, 0.5F, 1.875F, new CubeDeformation(0.0F))
                        .m_171514_(37, 32).m_171488_(-0.9375F, -1.5F, -2.25F, 1.875F, 0.5F, 4.5F, new CubeDeformation(0.02F))
                        .m_171514_(32, 43).m_171488_(-1.6875F, -1.5F, -1.6875F, 3.375F, 0.5F, 3.375F, new CubeDeformation(0.04F)),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // Seven streaks splashing out of the impact.
        splash.m_171599_("sp0", CubeListBuilder.m_171558_()
                        .m_171514_(36, 52).m_171488_(4.0F, -1.0625F, -1.125F, 1.75F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(12, 55).m_171488_(5.5F, -1.5625F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(11, 58).m_171488_(6.5F, -1.9375F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(51, 58).m_171488_(8.5F, -2.0625F, 0.25F, 0.625F, 0.625F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3491F, 0.0F));
        // The seven streaks start at 0.3491, like nz0, and each is turned 0.8976 further than the
        // last (1.2467, 2.1443, up to 5.7346). 0.8976 is about 2π/7, so the streaks spread evenly
        // around a full turn.
        splash.m_171599_("sp1", CubeListBuilder.m_171558_()
                        .m_171514_(0, 52).m_171488_(4.0F, -1.1875F, -1.125F, 2.25F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(18, 55).m_171488_(6.0F, -1.6875F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(15, 58).m_171488_(7.0F, -2.0625F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(19, 58).m_171488_(8.5F, -3.0625F, -0.4375F, 0.875F, 0.875F, 0.875F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.2467F, 0.0F));
        splash.m_171599_("sp2", CubeListBuilder.m_171558_()
                        .m_171514_(9, 52).m_171488_(4.0F, -1.3125F, -1.125F, 2.0F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(24, 55).m_171488_(5.75F, -1.8125F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(23, 58).m_171488_(6.75F, -2.1875F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.1443F, 0.0F));
        // Streaks differ in reach: sp3 has five cubes reaching X 9.25 plus 0.625, while sp2 and
        // sp4 stop at three cubes.
        splash.m_171599_("sp3", CubeListBuilder.m_171558_()
                        .m_171514_(40, 48).m_171488_(4.0F, -1.4375F, -1.125F, 2.5F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(30, 55).m_171488_(6.25F, -1.9375F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(27, 58).m_171488_(7.25F, -2.3125F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(31, 58).m_171488_(8.75F, -3.3125F, -0.4375F, 0.875F, 0.875F, 0.875F, new CubeDeformation(0.0F))
                        .m_171514_(54, 58).m_171488_(9.25F, -2.4375F, 0.25F, 0.625F, 0.625F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.0419F, 0.0F));
        splash.m_171599_("sp4", CubeListBuilder.m_171558_()
                        .m_171514_(18, 52).m_171488_(4.0F, -1.0625F, -1.125F, 1.875F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(36, 55).m_171488_(5.625F, -1.5625F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(35, 58).m_171488_(6.625F, -1.9375F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 3.9394F, 0.0F));
        splash.m_171599_("sp5", CubeListBuilder.m_171558_()
                        .m_171514_(50, 48).m_171488_(4.0F, -1.1875F, -1.125F, 2.375F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(42, 55).m_171488_(6.125F, -1.6875F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(39, 58).m_171488_(7.125F, -2.0625F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(43, 58).m_171488_(8.625F, -3.0625F, -0.4375F, 0.875F, 0.875F, 0.875F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 4.837F, 0.0F));
        splash.m_171599_("sp6", CubeListBuilder.m_171558_()
                        .m_171514_(27, 52).m_171488_(4.0F, -1.3125F, -1.125F, 2.125F, 0.75F, 2.25F, new CubeDeformation(0.0F))
                        .m_171514_(48, 55).m_171488_(5.875F, -1.8125F, -0.875F, 1.25F, 0.875F, 1.75F, new CubeDeformation(0.0F))
                        .m_171514_(47, 58).m_171488_(6.875F, -2.1875F, -0.5625F, 0.75F, 0.75F, 1.125F, new CubeDeformation(0.0F))
                        .m_171514_(57, 58).m_171488_(8.875F, -2.3125F, 0.25F, 0.625F, 0.625F, 0.625F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 5.7346F, 0.0F));

        // The dissolving tail, shown while the stream hits nothing.
        jet.m_171599_("tail", CubeListBuilder.m_171558_()
                        .m_171514_(14, 48).m_171488_(-0.8125F, 0.0F, -0.3125F, 1.625F, 2.5F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(7, 43).m_171488_(-0.3125F, 0.0F, -0.8125F, 0.625F, 2.5F, 1.625F, new CubeDeformation(0.02F))
                        .m_171514_(19, 48).m_171488_(-0.5625F, 0.0F, -0.5625F, 1.125F, 2.5F, 1.125F, new CubeDeformation(0.04F))
                        .m_171514_(8, 58).m_171488_(-0.5F, 2.5F, -0.25F, 1.0F, 2.5F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(24, 48).m_171488_(-0.25F, 2.5F, -0.5F, 0.5F, 2.5F, 1.0F, new CubeDeformation(0.02F))
                        .m_171514_(60, 58).m_171488_(-0.5F, 6.5F, -0.25F, 0.75F, 0.875F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(0, 61).m_171488_(0.0F, 9.25F, -0.5F, 0.5F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 16.0F, 0.0F));

        // Returns the mesh with the pair 64, 64. Every pair passed to m_171514_ above stays below
        // 64 in both values.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Of all the arguments, only ageInTicks is used. length and hits must already be set on the
     * model before this call, because lay reads them.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // lay is public so that other code can pose the model from an age alone, without an
        // entity.
        lay(ageInTicks);
    }

    /** Poses the parts for the given age in ticks. */
    public void lay(float ageInTicks) {
        // The local length shadows the field and is in model pixels. A field value of 0.2 is
        // clamped to 0.5 and becomes 8, while 3 becomes 48. Every placement below uses this pixel
        // value.
        float length = Math.max(MIN_LENGTH, this.length) * UNIT;
        // The core is stretched to the stream's length.
        core.f_233554_ = length / UNIT;

        // The angle grows linearly with age and is never wrapped: at 10 ticks it is 6.0, and at
        // 100 ticks it is 60.0.
        nozzle.f_104204_ = ageInTicks * NOZZLE_SPIN;

        // The rings climb the stream and wrap around; they are hidden near either end.
        for (int i = 0; i < RINGS; i++) {
            // Each ring advances 20 pixels per tick from its own starting offset and wraps every
            // 250. Ring 1 at 3 ticks gives 60 + 59 = 119, and at 12 ticks gives 240 + 59 = 299,
            // which wraps to 49.
            float t = (ageInTicks * RING_SPEED + RING_AT[i]) % RING_SPAN;
            // Java's % keeps the sign of the dividend, so a negative age gives a negative
            // remainder. Adding RING_SPAN brings t back into 0 to 250, for example -30 becomes
            // 220.
            if (t < 0.0F) {
                t += RING_SPAN;
            }
            ModelPart ring = rings[i];
            ring.f_104201_ = t;
            // The ring's cubes reach 4 pixels below its pose and 3.5 above it. Requiring t ≥ 4
            // keeps the lower edge at Y 0 or beyond, and t ≤ length − 4 keeps the upper edge at
            // least 0.5 inside the stream. For a one-block stream (16 pixels), a ring shows only
            // while t is between 4 and 12. At the 8-pixel minimum, it shows only when t is exactly
            // 4.
            ring.f_104207_ = t >= RING_FROM && t <= length - RING_END;
        }

        // While it hits, the impact head sits at the stream's end, turning and pulsing wide; otherwise the tail shows.
        float beat = 1.0F + SPLASH_SWELL * Mth.m_14031_(ageInTicks * SPLASH_BEAT);
        // splash and tail take opposite values of hits, so exactly one of them is set to show
        // after each lay call.
        splash.f_104207_ = hits;
        // Both end pieces are placed at the same pixel length that the core is stretched to. A
        // 2-block stream puts them at 32 instead of the 16 from createBodyLayer.
        splash.f_104201_ = length;
        // This turns the opposite way to the nozzle and more slowly: at 10 ticks it is -3.5,
        // against 6.0 for the nozzle.
        splash.f_104204_ = ageInTicks * SPLASH_SPIN;
        // beat goes to f_233553_ and f_233555_ but not to f_233554_, the field that carries the
        // stretch on the core. The splash's value in that third field is left as it is.
        splash.f_233553_ = beat;
        splash.f_233555_ = beat;

        tail.f_104207_ = !hits;
        // The tail gets only this position. It is not turned or scaled, so it keeps its defined
        // shape at any stream length.
        tail.f_104201_ = length;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // The colour and alpha arguments pass unchanged to jet, so every part in the tree is
        // tinted alike, and only the parts lay left showing are drawn.
        jet.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
