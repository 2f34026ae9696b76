/*
 * Builds and animates a procedural whirlwind effect out of two baked parts: a ring of slats about
 * 16 pixels from the center, and a tapered arc of debris segments. createBodyLayer defines both
 * parts on a 64 by 64 texture, and the constructor fetches them back by name from the baked root.
 * The public age field must be set before each render, because every height, radius, spin, fade
 * and pulse is derived from it rather than from the animation hook, which does nothing. Rendering
 * reuses the ring part seven times as stacked funnel layers and the blade part eight times as
 * orbiting debris. Each copy goes through one helper that isolates its own translate, rotate and
 * scale in a pushed pose.
 */
package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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
 * Model of the kama special attack: a funnel of stacked dust rings plus tumbling-dirt blades, all
 * procedural. Driven by {@code age}.
 */
public class KamaWhirlwindModel<T extends Entity> extends EntityModel<T> {

    /**
     * Key for this model's baked layer; the root handed to the constructor must be baked from the
     * definition createBodyLayer returns, because the constructor looks up children named "ring"
     * and "blade".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kama_whirlwind"), "main");

    /** Attack lifetime in ticks. */
    public static final int LIFE = 44;
    /**
     * Grow-in length: rise = age / 8, capped at 1, so at age 4 the funnel is half height (topY =
     * 36 pixels).
     */
    private static final float RISE = 8f;        // age = 8 -> fully tall
    /**
     * The collapse ramp runs over 6 ticks from here, so undo reaches 1 at age 44, which equals
     * LIFE; the effect is fully transparent exactly when its lifetime ends.
     */
    private static final float UNDO_AT = 38f;    // starts collapsing here
    /**
     * Ages at which the hit pulse peaks; each pulse is a triangle 1.5 ticks wide on either side,
     * so the pulses never overlap.
     */
    private static final int[] HITS = {10, 21, 32, 43};
    /**
     * Used both to scale the funnel height by rise and, for blades, to turn a blade height back
     * into a 0..1 fraction.
     */
    private static final float TOP = 72f;        // funnel height in model pixels
    /**
     * The widest radius; a layer's radius runs from 35% of this at the bottom (16.8) to 100% at
     * the top (48) before the collapse and hit factors.
     */
    private static final float RADIUS = 48f;     // base width in model pixels
    /**
     * Must match the baked radius of the ring slats, which sit about 16 pixels from the center,
     * e.g. (-15.001, -5.566) gives sqrt(225.03 + 30.98) = 16.0. Dividing a wanted radius by this
     * gives the scale factor.
     */
    private static final float RING_RADIUS = 16f;
    /**
     * Number of times the single ring part is redrawn per frame as funnel layers.
     */
    private static final int RINGS = 7;
    /**
     * Number of times the single blade part is redrawn per frame, spaced evenly around the orbit.
     */
    private static final int BLADES = 8;

    /** Set before each render; the render method has no age parameter. */
    public float age;

    /**
     * Holds 28 slat children: r0_* on the negative Z half and r1_* on the positive Z half.
     * Neighbouring slats are about 10.7 degrees apart, so 14 per half leaves an open gap of about
     * 41 degrees on both the +X and -X sides.
     */
    private final ModelPart ring;
    /**
     * Holds 16 segment children that form one tapered arc; it is drawn whole, never segment by
     * segment.
     */
    private final ModelPart blade;

    /**
     * The root must contain both named children built in createBodyLayer; the parts are kept and
     * redrawn with new transforms every frame, so their own poses are never changed.
     */
    public KamaWhirlwindModel(ModelPart root) {
        this.ring = root.m_171324_("ring");
        this.blade = root.m_171324_("blade");
    }

    /**
     * The geometry is generated once into a mesh with two empty parent parts. All visible boxes
     * hang from their children, so scaling or rotating a parent moves every slat or segment
     * together.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // ---- "ring": dust slats. 3 boxes side by side on Z, 0.5 tall, rotY -> radial ----
        PartDefinition ringPiece = root.m_171599_("ring", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F));
        // Each slat child has three boxes 3.25 long and 0.5 tall, laid side by side along Z with
        // depths of 0.25 to 0.75. The child's position puts it on the 16-pixel circle, and its Y
        // rotation turns it to follow that circle.
        ringPiece.m_171599_("r0_00", CubeListBuilder.m_171558_()
                .m_171514_(16, 12).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(23, 12).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(30, 12).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.001F, 0F, -5.566F, 0F, 1.2154F, 0F));
        ringPiece.m_171599_("r0_01", CubeListBuilder.m_171558_()
                .m_171514_(37, 12).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(44, 12).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(51, 12).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.704F, 0F, -8.2580F, 0F, 1.0285F, 0F));
        ringPiece.m_171599_("r0_02", CubeListBuilder.m_171558_()
                .m_171514_(0, 13).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(42, 6).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(7, 13).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.930F, 0F, -10.6620F, 0F, 0.8414F, 0F));
        ringPiece.m_171599_("r0_03", CubeListBuilder.m_171558_()
                .m_171514_(14, 13).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(50, 6).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 8).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.740F, 0F, -12.6940F, 0F, 0.6545F, 0F));
        ringPiece.m_171599_("r0_04", CubeListBuilder.m_171558_()
                .m_171514_(8, 8).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 8).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 8).m_171488_(-1.75F, -0.25F, 1F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.210F, 0F, -14.2830F, 0F, 0.4676F, 0F));
        ringPiece.m_171599_("r0_05", CubeListBuilder.m_171558_()
                .m_171514_(32, 8).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(21, 13).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.429F, 0F, -15.3750F, 0F, 0.2805F, 0F));
        ringPiece.m_171599_("r0_06", CubeListBuilder.m_171558_()
                .m_171514_(40, 8).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(8, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(48, 8).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.494F, 0F, -15.9300F, 0F, 0.0935F, 0F));
        ringPiece.m_171599_("r0_07", CubeListBuilder.m_171558_()
                .m_171514_(56, 8).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 9).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.494F, 0F, -15.9300F, 0F, -0.0935F, 0F));
        ringPiece.m_171599_("r0_08", CubeListBuilder.m_171558_()
                .m_171514_(8, 9).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(28, 13).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.429F, 0F, -15.3750F, 0F, -0.2805F, 0F));
        ringPiece.m_171599_("r0_09", CubeListBuilder.m_171558_()
                .m_171514_(16, 9).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(24, 9).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 9).m_171488_(-1.75F, -0.25F, 1F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.210F, 0F, -14.2830F, 0F, -0.4676F, 0F));
        ringPiece.m_171599_("r0_10", CubeListBuilder.m_171558_()
                .m_171514_(35, 13).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 9).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 9).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.740F, 0F, -12.6940F, 0F, -0.6545F, 0F));
        ringPiece.m_171599_("r0_11", CubeListBuilder.m_171558_()
                .m_171514_(42, 13).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(56, 9).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(49, 13).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.930F, 0F, -10.6620F, 0F, -0.8414F, 0F));
        ringPiece.m_171599_("r0_12", CubeListBuilder.m_171558_()
                .m_171514_(56, 13).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 14).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 14).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.704F, 0F, -8.2580F, 0F, -1.0285F, 0F));
        ringPiece.m_171599_("r0_13", CubeListBuilder.m_171558_()
                .m_171514_(14, 14).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(21, 14).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(28, 14).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(15.001F, 0F, -5.566F, 0F, -1.2154F, 0F));
        // The r1_* children mirror the r0_* positions across Z (z = +5.566 instead of -5.566, and
        // so on). Their Y rotations continue from -1.9261 down in steps of about 0.187 radians.
        ringPiece.m_171599_("r1_00", CubeListBuilder.m_171558_()
                .m_171514_(35, 14).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(42, 14).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(49, 14).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(15.001F, 0F, 5.566F, 0F, -1.9261F, 0F));
        ringPiece.m_171599_("r1_01", CubeListBuilder.m_171558_()
                .m_171514_(56, 14).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 15).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(7, 15).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(13.704F, 0F, 8.2580F, 0F, -2.1131F, 0F));
        ringPiece.m_171599_("r1_02", CubeListBuilder.m_171558_()
                .m_171514_(14, 15).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(21, 15).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(11.930F, 0F, 10.6620F, 0F, -2.3002F, 0F));
        ringPiece.m_171599_("r1_03", CubeListBuilder.m_171558_()
                .m_171514_(28, 15).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(8, 10).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(16, 10).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(9.740F, 0F, 12.6940F, 0F, -2.4871F, 0F));
        ringPiece.m_171599_("r1_04", CubeListBuilder.m_171558_()
                .m_171514_(24, 10).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 10).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 10).m_171488_(-1.75F, -0.25F, 1F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.210F, 0F, 14.2830F, 0F, -2.6740F, 0F));
        ringPiece.m_171599_("r1_05", CubeListBuilder.m_171558_()
                .m_171514_(48, 10).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(32, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(35, 15).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.429F, 0F, 15.3750F, 0F, -2.8611F, 0F));
        ringPiece.m_171599_("r1_06", CubeListBuilder.m_171558_()
                .m_171514_(56, 10).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 11).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.494F, 0F, 15.9300F, 0F, -3.0480F, 0F));
        ringPiece.m_171599_("r1_07", CubeListBuilder.m_171558_()
                .m_171514_(8, 11).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(16, 11).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.494F, 0F, 15.9300F, 0F, -3.2351F, 0F));
        ringPiece.m_171599_("r1_08", CubeListBuilder.m_171558_()
                .m_171514_(24, 11).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(56, 0).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(42, 15).m_171488_(-1.75F, -0.25F, 1.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.429F, 0F, 15.3750F, 0F, -3.4221F, 0F));
        ringPiece.m_171599_("r1_09", CubeListBuilder.m_171558_()
                .m_171514_(32, 11).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(40, 11).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 11).m_171488_(-1.75F, -0.25F, 1F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.210F, 0F, 14.2830F, 0F, -3.6092F, 0F));
        ringPiece.m_171599_("r1_10", CubeListBuilder.m_171558_()
                .m_171514_(49, 15).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(56, 11).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 12).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-9.740F, 0F, 12.6940F, 0F, -3.7961F, 0F));
        ringPiece.m_171599_("r1_11", CubeListBuilder.m_171558_()
                .m_171514_(56, 15).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(8, 12).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 16).m_171488_(-1.75F, -0.25F, 0.75F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-11.930F, 0F, 10.6620F, 0F, -3.9830F, 0F));
        ringPiece.m_171599_("r1_12", CubeListBuilder.m_171558_()
                .m_171514_(7, 16).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(14, 16).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(21, 16).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-13.704F, 0F, 8.2580F, 0F, -4.1701F, 0F));
        ringPiece.m_171599_("r1_13", CubeListBuilder.m_171558_()
                .m_171514_(28, 16).m_171488_(-1.75F, -0.25F, 0F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(35, 16).m_171488_(-1.75F, -0.25F, 0.25F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(42, 16).m_171488_(-1.75F, -0.25F, 0.5F, 3.25F, 0.5F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-15.001F, 0F, 5.566F, 0F, -4.3570F, 0F));

        // ---- "blade": tumbling debris, 3 boxes per segment ----
        PartDefinition bladePiece = root.m_171599_("blade", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, -4F));
        // Segments run from x = -10.93 to 10.93, with z falling from 7.048 at the tips to 0.035 in
        // the middle. With the parent offset of z = -4, the arc spans about 3.05 at the tips to
        // -3.97 at its center in part space.
        bladePiece.m_171599_("seg00", CubeListBuilder.m_171558_()
                .m_171514_(0, 18).m_171488_(-1F, -0.125F, 0F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(5, 18).m_171488_(-1F, -0.125F, 0.25F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(10, 18).m_171488_(-1F, -0.125F, 0.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.930F, 0F, 7.0480F, 0F, 1.1453F, 0F));
        bladePiece.m_171599_("seg01", CubeListBuilder.m_171558_()
                .m_171514_(15, 18).m_171488_(-1F, -0.125F, 0F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(20, 18).m_171488_(-1F, -0.125F, 0.25F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(49, 16).m_171488_(-1F, -0.125F, 0.5F, 2.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-10.050F, 0F, 5.4420F, 0F, 0.9927F, 0F));
        // From here inward the boxes are 0.5 tall instead of 0.25, and the depth grows to 1 per
        // box at seg07 and seg08. The blade is therefore thickest in the middle and thinnest at
        // seg00, seg01, seg14 and seg15.
        bladePiece.m_171599_("seg02", CubeListBuilder.m_171558_()
                .m_171514_(55, 16).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 17).m_171488_(-1F, -0.25F, 0.5F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(6, 17).m_171488_(-1F, -0.25F, 1F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-8.935F, 0F, 3.9900F, 0F, 0.8399F, 0F));
        bladePiece.m_171599_("seg03", CubeListBuilder.m_171558_()
                .m_171514_(12, 17).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(7, 4).m_171488_(-1F, -0.25F, 0.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(18, 17).m_171488_(-1F, -0.25F, 1.25F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-7.613F, 0F, 2.7240F, 0F, 0.6873F, 0F));
        bladePiece.m_171599_("seg04", CubeListBuilder.m_171558_()
                .m_171514_(13, 4).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(19, 4).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(25, 4).m_171488_(-1F, -0.25F, 1.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.113F, 0F, 1.6740F, 0F, 0.5344F, 0F));
        bladePiece.m_171599_("seg05", CubeListBuilder.m_171558_()
                .m_171514_(31, 4).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 2).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(37, 4).m_171488_(-1F, -0.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.471F, 0F, 0.8640F, 0F, 0.3817F, 0F));
        bladePiece.m_171599_("seg06", CubeListBuilder.m_171558_()
                .m_171514_(43, 4).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(7, 2).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(49, 4).m_171488_(-1F, -0.25F, 2F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.725F, 0F, 0.3130F, 0F, 0.2292F, 0F));
        bladePiece.m_171599_("seg07", CubeListBuilder.m_171558_()
                .m_171514_(14, 2).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(21, 2).m_171488_(-1F, -0.25F, 1F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(28, 2).m_171488_(-1F, -0.25F, 2F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-0.915F, 0F, 0.0350F, 0F, 0.0764F, 0F));
        bladePiece.m_171599_("seg08", CubeListBuilder.m_171558_()
                .m_171514_(35, 2).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(42, 2).m_171488_(-1F, -0.25F, 1F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(49, 2).m_171488_(-1F, -0.25F, 2F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.915F, 0F, 0.0350F, 0F, -0.0764F, 0F));
        bladePiece.m_171599_("seg09", CubeListBuilder.m_171558_()
                .m_171514_(55, 4).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(56, 2).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 6).m_171488_(-1F, -0.25F, 2F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.725F, 0F, 0.3130F, 0F, -0.2292F, 0F));
        bladePiece.m_171599_("seg10", CubeListBuilder.m_171558_()
                .m_171514_(6, 6).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 1F, new CubeDeformation(0.0F))
                .m_171514_(12, 6).m_171488_(-1F, -0.25F, 1.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.471F, 0F, 0.8640F, 0F, -0.3819F, 0F));
        bladePiece.m_171599_("seg11", CubeListBuilder.m_171558_()
                .m_171514_(18, 6).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(24, 6).m_171488_(-1F, -0.25F, 0.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 6).m_171488_(-1F, -0.25F, 1.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.113F, 0F, 1.6740F, 0F, -0.5344F, 0F));
        bladePiece.m_171599_("seg12", CubeListBuilder.m_171558_()
                .m_171514_(24, 17).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(36, 6).m_171488_(-1F, -0.25F, 0.5F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                .m_171514_(30, 17).m_171488_(-1F, -0.25F, 1.25F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(7.613F, 0F, 2.7240F, 0F, -0.6873F, 0F));
        bladePiece.m_171599_("seg13", CubeListBuilder.m_171558_()
                .m_171514_(36, 17).m_171488_(-1F, -0.25F, 0F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(42, 17).m_171488_(-1F, -0.25F, 0.5F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(48, 17).m_171488_(-1F, -0.25F, 1F, 2.25F, 0.5F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(8.935F, 0F, 3.9900F, 0F, -0.8399F, 0F));
        bladePiece.m_171599_("seg14", CubeListBuilder.m_171558_()
                .m_171514_(25, 18).m_171488_(-1F, -0.125F, 0F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(30, 18).m_171488_(-1F, -0.125F, 0.25F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(54, 17).m_171488_(-1F, -0.125F, 0.5F, 2.25F, 0.25F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.050F, 0F, 5.4420F, 0F, -0.9927F, 0F));
        bladePiece.m_171599_("seg15", CubeListBuilder.m_171558_()
                .m_171514_(35, 18).m_171488_(-1F, -0.125F, 0F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(40, 18).m_171488_(-1F, -0.125F, 0.25F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                .m_171514_(45, 18).m_171488_(-1F, -0.125F, 0.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(10.930F, 0F, 7.0480F, 0F, -1.1453F, 0F));

        // The texture size is 64 by 64 pixels; the UV offsets passed to each box above are given
        // in this space.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * ageInTicks is ignored; the animation reads the age field instead, so the caller must copy
     * the entity's age into it before rendering.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // All animation is computed procedurally at render time.
    }

    /**
     * Computes three curves from age (rise, undo and hit), then draws the ring part RINGS times
     * and the blade part BLADES times with their own transforms. The caller's color and alpha
     * apply to every copy, and alpha is faded by undo.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float r, float g, float b, float alpha) {
        // Not clamped below: a negative age gives a negative rise and topY, and then every ring is
        // skipped by the y < 1 check.
        float rise = Math.min(1f, age / RISE);
        // Zero until age 38, then linear: at age 41, undo = 0.5; from age 44 on it stays at 1
        // because of the clamp.
        float undo = Mth.m_14036_((age - UNDO_AT) / 6f, 0f, 1f);
        // Starting at 0 keeps hit non-negative, since far from every entry of HITS the pulse term
        // goes negative.
        float hit = 0f;
        for (int h : HITS) {
            // Triangle pulse around each hit tick: at age 10 the term is 1, at age 11 it is 1 -
            // 1/1.5 = 0.333, and at 11.5 or later it reaches 0.
            hit = Math.max(hit, 1f - Math.abs(age - h) / 1.5f);
        }
        // At full collapse (undo = 1) the alpha becomes 0, so the parts are still drawn, but
        // invisibly.
        float alphaOut = alpha * (1f - undo);
        // The current funnel height in pixels: 0 at age 0, 72 from age 8 onward.
        float topY = TOP * rise;

        // ---- rings: funnel that widens with height ----
        for (int i = 0; i < RINGS; i++) {
            // The fraction of height at the middle of layer i: i = 0 gives 0.0714, and i = 6 gives
            // 0.9286, so no layer sits exactly at the base or the top.
            float t = (i + 0.5f) / RINGS;
            float y = topY * t;
            // At age 0 topY is 0 and every ring is skipped. At age 1, topY = 9, so layer 0 (y =
            // 0.64) is skipped and layer 1 (y = 1.93) is drawn.
            if (y < 1f) {
                continue; // too low: it would sit in the ground
            }
            // Widens with height and grows by up to 60% while collapsing. Layer 6 before the
            // collapse: 48 * (0.35 + 0.65 * 0.9286) = 45.8 pixels; at undo = 1 it becomes 73.2.
            float radius = RADIUS * (0.35f + 0.65f * t) * (1f + 0.6f * undo);
            // Layer 6 gives 45.8 / 16 = 2.86. The helper keeps Y at 1, so the slats widen without
            // getting thicker.
            float scale = radius / RING_RADIUS;
            // The height is converted from pixels to block units by dividing by 16 and negated.
            // Spin speed drops from 0.55 rad per tick for layer 0 to 0.37 for layer 6, and i * 0.9
            // staggers the starting angles.
            draw(ring, pose, buffer, packedLight, packedOverlay, r, g, b, alphaOut,
                    0f, -y / 16f, 0f,
                    age * (0.55f - 0.03f * i) + i * 0.9f, 0f, scale);
        }

        // ---- blades: orbit the funnel and pulse outward on each hit ----
        for (int i = 0; i < BLADES; i++) {
            // Spreads blade heights over 0.12 to 0.92 by stepping 0.37 and wrapping: i = 0 gives
            // 0.12, i = 1 gives 0.416, i = 2 gives 0.712, and i = 3 gives 0.208.
            float t = 0.12f + 0.8f * ((i * 0.37f) % 1f);
            float y = topY * t;
            // Uses y / TOP rather than t, so while the funnel is still rising, blades hug its
            // narrower lower part. At age 4, blade 0 has y = 4.32 and y / TOP = 0.06. Blades also
            // grow up to 25% at each hit peak.
            float radius = RADIUS * (0.35f + 0.65f * y / TOP) * (1f + 0.6f * undo) * (1f + 0.25f * hit);
            // Orbits at 0.62 rad per tick with the blades 2π/8 = 0.785 rad (45 degrees) apart. All
            // blades share one speed, so the spacing holds.
            float angle = age * 0.62f + i * 6.2831855f / BLADES;
            // Sine for x and cosine for z: at angle 0 a blade sits at x = 0, z = radius / 16
            // blocks. Unlike the rings, blades have no height cutoff, so at age 0 all eight lie on
            // a 16.8-pixel circle at y = 0.
            float x = radius * Mth.m_14031_(angle) / 16f;
            float z = radius * Mth.m_14089_(angle) / 16f;
            // Turn each blade a quarter turn past its orbit angle and tilt it.
            draw(blade, pose, buffer, packedLight, packedOverlay, r, g, b, alphaOut,
                    x, -y / 16f, z,
                    angle + 1.5707964f, -0.35f, 1f + 0.4f * hit);
        }
    }

    /**
     * Draws one copy of a part under its own transform. Positions are in block units, rotations in
     * radians applied Y then X, and the scale is uniform except that the ring keeps a Y scale of
     * 1.
     */
    private void draw(ModelPart part, PoseStack pose, VertexConsumer buffer, int packedLight, int packedOverlay,
                      float r, float g, float b, float alpha,
                      float x, float y, float z, float yRot, float xRot, float scale) {
        // The push and the pop at the end keep each copy's transform from adding onto the next
        // copy's and from leaking into the caller's pose.
        pose.m_85836_();
        // Translating before rotating makes the part spin about its own placed origin rather than
        // swing around the funnel's center.
        pose.m_252880_(x, y, z);
        // The Y rotation goes first, so the X tilt of the blades is applied in the frame already
        // turned to the orbit direction.
        pose.m_252781_(Axis.f_252436_.m_252961_(yRot));
        // Rings pass 0 here, so only blades get the -0.35 rad tilt.
        pose.m_252781_(Axis.f_252403_.m_252961_(xRot));
        // Rings keep their thickness; blades scale on every axis.
        pose.m_85841_(scale, part == ring ? 1f : scale, scale);
        // The part and its children are rendered with the faded alpha passed in, not the caller's
        // original alpha.
        part.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, alpha);
        // Must pair with the push above; without it, every draw in the loops would leave one extra
        // pose on the stack.
        pose.m_85849_();
    }
}
