/*
 * Builds and animates a projectile's model. createBodyLayer defines a core, a shell and two tilted
 * twelve-segment rings as named children under one shot group, and the constructor looks the
 * animated parts back up by those names. Each call to m_6973_ does three things: it turns each
 * ring's inner spin group from the public spin field, turns the two outer ring groups by elapsed
 * ticks in opposite directions, and rescales the shell. m_7695_ draws only the shot group, and
 * every other part is drawn because it hangs beneath it. A new spin value shows only once m_6973_
 * has run after it was written.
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
 * 3D model for the Modo shot projectile.
 *
 * The shot is a core, a pulsing shell and two smoke rings with mirrored
 * orientation that drift and spin in opposite directions.
 *
 * The externally set {@link #spin} is applied to the two {@code ringXSpin} groups
 * in {@link #m_6973_}, ring B turning at 1.3 times the rate of ring A.
 */
public class ModoShotModel<T extends Entity> extends EntityModel<T> {

    /**
     * The constructor's root part must come from the layer built by createBodyLayer, since it
     * looks up children by the names given there.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "modo_shot"), "main");
    /**
     * The model itself never refers to this texture or the glow texture below; they are exposed
     * for whatever renders it.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/modo_shot.png");
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/modo_shot_glow.png");

    /** Ratio between ring B's spin and the base spin. */
    private static final float RATIO = 1.3F;
    /** Per-tick drift factors (radians) of the two opposite-spiralling smoke rings. */
    private static final float DRIFT = 0.08F;
    /** Visual pulsation amplitude of the shell. */
    private static final float PULSE = 0.05F;

    /** Animated spin (radians) applied to the smoke rings. */
    public float spin;

    /**
     * Outer group: drawing it draws the core, shell and both rings together.
     */
    private final ModelPart shot;
    /**
     * The only part rescaled in m_6973_.
     */
    private final ModelPart shell;
    /**
     * Outer group of ring A: created with a fixed tilt, and m_6973_ overwrites its f_104204_ field
     * with a drift angle on each call.
     */
    private final ModelPart ringA;
    /**
     * Nested inside ringA, so the spin it receives happens within ringA's tilted, drifting frame.
     */
    private final ModelPart ringASpin;
    private final ModelPart ringB;
    private final ModelPart ringBSpin;

    /**
     * The lookup strings must match the names used in createBodyLayer. The core is not fetched
     * because nothing animates it.
     */
    public ModoShotModel(ModelPart root) {
        this.shot = root.m_171324_("shot");
        this.shell = shot.m_171324_("shell");
        this.ringA = shot.m_171324_("ringA");
        this.ringASpin = ringA.m_171324_("ringASpin");
        this.ringB = shot.m_171324_("ringB");
        this.ringBSpin = ringB.m_171324_("ringBSpin");
    }

    /**
     * Every part is offset at the origin, so rotations and scaling all act about the shot's
     * centre.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The shot group adds no cubes of its own and only groups the children below.
        PartDefinition shot = root.m_171599_("shot", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Core: a centre cube and three crossing bars.
        shot.m_171599_("core", CubeListBuilder.m_171558_()
                        .m_171514_(43, 11).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 19).m_171488_(-2.25F, -1.25F, -1.0F, 4.5F, 2.5F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(34, 11).m_171488_(-1.0F, -2.25F, -1.25F, 2.0F, 4.5F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(20, 11).m_171488_(-1.25F, -1.0F, -2.25F, 2.5F, 2.0F, 4.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Shell around the core (centred, scaled by the pulsation).
        shot.m_171599_("shell", CubeListBuilder.m_171558_()
                        .m_171514_(36, 0).m_171488_(-2.125F, -2.125F, -2.125F, 4.25F, 4.25F, 4.25F, new CubeDeformation(0.0F))
                        .m_171514_(0, 11).m_171488_(-3.25F, -2.0F, -1.75F, 6.5F, 4.0F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-1.75F, -3.25F, -2.0F, 3.5F, 6.5F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(15, 0).m_171488_(-2.0F, -1.75F, -3.25F, 4.0F, 3.5F, 6.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Smoke ring A: twelve segments forming a ring around the centre body.
        PartDefinition ringA = shot.m_171599_("ringA", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.4363F, 0.0F, 0.6109F));
        // An empty group between the tilt and the segments, giving m_6973_ a part to spin
        // separately from ringA's own rotation field.
        PartDefinition ringASpin = ringA.m_171599_("ringASpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Segment 0 adds a second, chunkier 1.2 by 1.3 by 1.1 block at the ring's outer edge, a
        // single marker on an otherwise even ring.
        ringASpin.m_171599_("ringA0", CubeListBuilder.m_171558_()
                        .m_171514_(23, 19).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(13, 19).m_171488_(-0.6F, -0.65F, -5.05F, 1.2F, 1.3F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each following segment is the same box turned a further -0.5236 in the second rotation
        // argument, so twelve steps cover the full turn: segment 11 sits at -5.7596, one step
        // short of -6.2832. Odd segments are thinner (0.55 by 0.45 against 0.6 by 0.5) and inset
        // by 0.025, so the profile alternates around the ring.
        ringASpin.m_171599_("ringA1", CubeListBuilder.m_171558_()
                        .m_171514_(49, 24).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
        ringASpin.m_171599_("ringA2", CubeListBuilder.m_171558_()
                        .m_171514_(30, 19).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.0472F, 0.0F));
        ringASpin.m_171599_("ringA3", CubeListBuilder.m_171558_()
                        .m_171514_(56, 24).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        ringASpin.m_171599_("ringA4", CubeListBuilder.m_171558_()
                        .m_171514_(37, 19).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.0944F, 0.0F));
        ringASpin.m_171599_("ringA5", CubeListBuilder.m_171558_()
                        .m_171514_(0, 26).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.618F, 0.0F));
        ringASpin.m_171599_("ringA6", CubeListBuilder.m_171558_()
                        .m_171514_(44, 19).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.1416F, 0.0F));
        ringASpin.m_171599_("ringA7", CubeListBuilder.m_171558_()
                        .m_171514_(7, 26).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.6652F, 0.0F));
        ringASpin.m_171599_("ringA8", CubeListBuilder.m_171558_()
                        .m_171514_(51, 19).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.1888F, 0.0F));
        ringASpin.m_171599_("ringA9", CubeListBuilder.m_171558_()
                        .m_171514_(14, 26).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.7124F, 0.0F));
        ringASpin.m_171599_("ringA10", CubeListBuilder.m_171558_()
                        .m_171514_(0, 24).m_171488_(-1.3258F, -0.3F, -4.75F, 2.6515F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.236F, 0.0F));
        ringASpin.m_171599_("ringA11", CubeListBuilder.m_171558_()
                        .m_171514_(21, 26).m_171488_(-1.3258F, -0.275F, -4.725F, 2.6515F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.7596F, 0.0F));

        // Smoke ring B (mirrored orientation of ring A).
        PartDefinition ringB = shot.m_171599_("ringB", CubeListBuilder.m_171558_(),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.4363F, 0.0F, -0.6109F));
        // Ring B's spin group, playing the same role as ringASpin inside the tilt whose two angles
        // are the negatives of ring A's.
        PartDefinition ringBSpin = ringB.m_171599_("ringBSpin", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Ring B repeats ring A's layout at a larger radius: its boxes reach z -5.1 instead of
        // -4.75 and are 2.8391 wide instead of 2.6515, with the same twelve angles and the same
        // thick/thin alternation.
        ringBSpin.m_171599_("ringB0", CubeListBuilder.m_171558_()
                        .m_171514_(7, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(18, 19).m_171488_(-0.6F, -0.65F, -5.4F, 1.2F, 1.3F, 1.1F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        ringBSpin.m_171599_("ringB1", CubeListBuilder.m_171558_()
                        .m_171514_(28, 26).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
        ringBSpin.m_171599_("ringB2", CubeListBuilder.m_171558_()
                        .m_171514_(14, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.0472F, 0.0F));
        ringBSpin.m_171599_("ringB3", CubeListBuilder.m_171558_()
                        .m_171514_(35, 26).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        ringBSpin.m_171599_("ringB4", CubeListBuilder.m_171558_()
                        .m_171514_(21, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.0944F, 0.0F));
        ringBSpin.m_171599_("ringB5", CubeListBuilder.m_171558_()
                        .m_171514_(42, 26).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.618F, 0.0F));
        ringBSpin.m_171599_("ringB6", CubeListBuilder.m_171558_()
                        .m_171514_(28, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.1416F, 0.0F));
        ringBSpin.m_171599_("ringB7", CubeListBuilder.m_171558_()
                        .m_171514_(49, 26).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -3.6652F, 0.0F));
        ringBSpin.m_171599_("ringB8", CubeListBuilder.m_171558_()
                        .m_171514_(35, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.1888F, 0.0F));
        ringBSpin.m_171599_("ringB9", CubeListBuilder.m_171558_()
                        .m_171514_(56, 26).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -4.7124F, 0.0F));
        ringBSpin.m_171599_("ringB10", CubeListBuilder.m_171558_()
                        .m_171514_(42, 24).m_171488_(-1.4196F, -0.3F, -5.1F, 2.8391F, 0.6F, 0.5F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.236F, 0.0F));
        ringBSpin.m_171599_("ringB11", CubeListBuilder.m_171558_()
                        .m_171514_(0, 27).m_171488_(-1.4196F, -0.275F, -5.075F, 2.8391F, 0.55F, 0.45F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -5.7596F, 0.0F));

        // The two 64 values bound every texture offset used above; the largest offsets are 56 on
        // the first axis and 27 on the second.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Of the arguments, only ageInTicks is read. Together with the spin field it fully determines
     * the pose, so the same age and spin always give the same frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Ring A gets -spin and ring B gets +1.3 times spin, so they turn in opposite senses. With
        // spin = 2 the values are -2 and 2.6 radians.
        ringASpin.f_104204_ = -spin;
        ringBSpin.f_104204_ = RATIO * spin;
        // The drift grows linearly and without bound as ageInTicks rises. At 20 ticks ring A is at
        // 1.6 radians and ring B at -1.6, so each mirrors the other.
        ringA.f_104204_ = DRIFT * ageInTicks;
        ringB.f_104204_ = -DRIFT * ageInTicks;
        // The Mth call receives half the tick count, and its result is scaled by 0.05 around 1. A
        // result of 1 gives a scale of 1.05, and a result of -1 gives 0.95.
        float scale = 1.0F + PULSE * Mth.m_14031_(ageInTicks * 0.5F);
        // The same factor is written to all three scale fields, so the shell keeps its proportions
        // while it pulses. The core and rings are never scaled.
        shell.f_233553_ = scale;
        shell.f_233554_ = scale;
        shell.f_233555_ = scale;
    }

    /**
     * The colour and alpha arguments pass straight to the shot group, so a tint applies to every
     * part at once.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        shot.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
