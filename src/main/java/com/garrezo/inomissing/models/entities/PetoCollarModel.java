/*
 * Defines and animates a ring-shaped collar model on a 64 by 64 texture. createBodyLayer builds a
 * part named "collar" with entries seg0 to seg11 under it, and the constructor looks those same
 * names back up from the supplied root, so the two lists must stay in step. Each m_6973_ call
 * rewrites collar and segment fields from the public wobble and pulse fields and from ageInTicks.
 * m_7695_ passes the pose stack, vertex consumer, light, overlay and colour to collar.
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
 * Of its animation arguments, m_6973_ reads only ageInTicks, so the entity and limb or head values
 * never change the result.
 */
public class PetoCollarModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "peto_collar"), "main");

    /**
     * Base and red variants each have a glow companion; all four sit under
     * textures/models/entities in the inomissing namespace.
     */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/peto_collar.png");
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/peto_collar_glow.png");
    public static final ResourceLocation RED_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/peto_collar_red.png");
    public static final ResourceLocation RED_GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/peto_collar_red_glow.png");

    /**
     * Factor for each segment's f_104201_: the value written is 0.60 times w times an m_14031_
     * term.
     */
    private static final float WAVE = 0.60f;
    /**
     * Factor for each segment's f_233554_: the value written is 1.0 plus 0.12 times w times an
     * m_14031_ term.
     */
    private static final float SWELL = 0.12f;
    /**
     * Turns ticks into the shared phase argument; at ageInTicks 20, time is 7.0.
     */
    private static final float SPEED = 0.35f;

    /**
     * Collar scale is 1 plus 0.22 times effPulse, so an effPulse of 1 gives 1.22 on all three
     * collar fields.
     */
    private static final float PULSE = 0.22f;

    // Phase lead of the swell relative to the vertical wave
    private static final float PHI = 1.2f;

    /**
     * Set from outside before m_6973_ runs; it is bounded with 0 and 1 there, and once w is 0
     * every segment gets f_104201_ 0 and f_233554_ 1.0.
     */
    public float wobble = 1.0f;

    /**
     * Default 0; whenever effPulse is 0, pulseScale is exactly 1.0.
     */
    public float pulse = 0.0f;

    /**
     * Holds the segments and is the only part m_7695_ is called on.
     */
    private final ModelPart collar;
    /**
     * Kept as fields so m_6973_ can write per-segment values without looking names up on every
     * call.
     */
    private final ModelPart seg0, seg1, seg2, seg3, seg4, seg5;
    private final ModelPart seg6, seg7, seg8, seg9, seg10, seg11;

    /**
     * root must come from the layout built by createBodyLayer, since each name below is one
     * defined there.
     */
    public PetoCollarModel(ModelPart root) {
        this.collar = root.m_171324_("collar");
        this.seg0 = collar.m_171324_("seg0");
        this.seg1 = collar.m_171324_("seg1");
        this.seg2 = collar.m_171324_("seg2");
        this.seg3 = collar.m_171324_("seg3");
        this.seg4 = collar.m_171324_("seg4");
        this.seg5 = collar.m_171324_("seg5");
        this.seg6 = collar.m_171324_("seg6");
        this.seg7 = collar.m_171324_("seg7");
        this.seg8 = collar.m_171324_("seg8");
        this.seg9 = collar.m_171324_("seg9");
        this.seg10 = collar.m_171324_("seg10");
        this.seg11 = collar.m_171324_("seg11");
    }

    /**
     * Every segment gets two boxes: the first spans z -7 to -4, and the second spans z -6.5 to
     * -4.5, so it lies inside the first's depth while being narrower (3.8833 against 4.2513) and
     * taller. Segment n's pose has y value -0.5236 times n.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // collar itself gets no boxes and a pose at 0, 0, 0, so everything visible comes from the
        // segments.
        PartDefinition c = root.m_171599_("collar", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Twelve segments arranged in a ring, alternating full and slightly thinner boxes
        c.m_171599_("seg0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 18)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0f, 0f, 0f));
        // Odd segments use heights 2.8 and 3.8 with y starts -1.4 and -1.9, so they stay centred
        // on y 0 like the even ones: -1.4 plus half of 2.8 is 0.
        c.m_171599_("seg1",
                CubeListBuilder.m_171558_()
                        .m_171514_(15, 0)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(12, 18)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -0.5236f, 0f));
        c.m_171599_("seg2",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 0)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(24, 18)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -1.0472f, 0f));
        c.m_171599_("seg3",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 0)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(36, 18)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -1.5708f, 0f));
        // UV origins wrap to a new row after four segments: first boxes step 15 in u across v rows
        // 0, 6 and 12, while second boxes step 12 across rows 18, 24 and 30.
        c.m_171599_("seg4",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 6)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(48, 18)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -2.0944f, 0f));
        c.m_171599_("seg5",
                CubeListBuilder.m_171558_()
                        .m_171514_(15, 6)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 24)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -2.618f, 0f));
        c.m_171599_("seg6",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 6)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(12, 24)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -3.1416f, 0f));
        c.m_171599_("seg7",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 6)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(24, 24)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -3.6652f, 0f));
        c.m_171599_("seg8",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 12)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(36, 24)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -4.1888f, 0f));
        c.m_171599_("seg9",
                CubeListBuilder.m_171558_()
                        .m_171514_(15, 12)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(48, 24)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -4.7124f, 0f));
        c.m_171599_("seg10",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 12)
                            .m_171488_(-2.1256f, -1.5f, -7.0f, 4.2513f, 3.0f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(0, 30)
                            .m_171488_(-1.9417f, -2.0f, -6.5f, 3.8833f, 4.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -5.236f, 0f));
        // Last of the twelve; its y value -5.7596 is 11 times -0.5236, and one more step would
        // reach -6.2832.
        c.m_171599_("seg11",
                CubeListBuilder.m_171558_()
                        .m_171514_(45, 12)
                            .m_171488_(-2.1256f, -1.4f, -7.0f, 4.2513f, 2.8f, 3.0f, new CubeDeformation(0.0f))
                        .m_171514_(12, 30)
                            .m_171488_(-1.9417f, -1.9f, -6.5f, 3.8833f, 3.8f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0f, 0f, 0f, 0f, -5.7596f, 0f));

        // The texture size must match the UV origins above, whose v values reach 30.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Every field touched is overwritten on each call, so nothing builds up between frames and the
     * result depends only on ageInTicks, wobble and pulse.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // pulse goes through Mth.m_14036_ with bounds 0 and 1; an effPulse of 0.5 gives pulseScale
        // 1.11.
        final float effPulse = Mth.m_14036_(pulse, 0.0f, 1.0f);
        float pulseScale = 1.0f + PULSE * effPulse;
        // The same value is written to all three collar fields, keeping the ring's proportions
        // while it grows.
        collar.f_233553_ = pulseScale;
        collar.f_233554_ = pulseScale;
        collar.f_233555_ = pulseScale;

        // The same bounds are used for wobble, and w scales both the vertical wave and the swell.
        final float w = Mth.m_14036_(wobble, 0.0f, 1.0f);
        final float time = ageInTicks * SPEED;

        // Segment n's offset is n times 1.0472, giving each ring position its own phase. At
        // ageInTicks 10, time is 3.5, so seg1's wave argument is 2.4528 and its swell argument,
        // with PHI added, is 3.6528.
        seg0 .f_104201_ = WAVE * w * Mth.m_14031_(time -  0.0f);
        seg0.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  0.0f + PHI);
        seg1 .f_104201_ = WAVE * w * Mth.m_14031_(time -  1.0472f);
        seg1.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  1.0472f + PHI);
        seg2 .f_104201_ = WAVE * w * Mth.m_14031_(time -  2.0944f);
        seg2.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  2.0944f + PHI);
        seg3 .f_104201_ = WAVE * w * Mth.m_14031_(time -  3.14159f);
        seg3.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  3.14159f + PHI);
        seg4 .f_104201_ = WAVE * w * Mth.m_14031_(time -  4.18879f);
        seg4.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  4.18879f + PHI);
        seg5 .f_104201_ = WAVE * w * Mth.m_14031_(time -  5.23599f);
        seg5.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  5.23599f + PHI);
        // seg6's offset is 6.28319, which puts it halfway round the sequence of twelve offsets.
        seg6 .f_104201_ = WAVE * w * Mth.m_14031_(time -  6.28319f);
        seg6.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  6.28319f + PHI);
        seg7 .f_104201_ = WAVE * w * Mth.m_14031_(time -  7.33038f);
        seg7.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  7.33038f + PHI);
        seg8 .f_104201_ = WAVE * w * Mth.m_14031_(time -  8.37758f);
        seg8.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  8.37758f + PHI);
        seg9 .f_104201_ = WAVE * w * Mth.m_14031_(time -  9.42478f);
        seg9.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time -  9.42478f + PHI);
        seg10.f_104201_ = WAVE * w * Mth.m_14031_(time - 10.47198f);
        seg10.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time - 10.47198f + PHI);
        // Final segment, offset 11.51917; a new segment would need another pair of lines with
        // offset 12 times 1.0472.
        seg11.f_104201_ = WAVE * w * Mth.m_14031_(time - 11.51917f);
        seg11.f_233554_ = 1.0f + SWELL * w * Mth.m_14031_(time - 11.51917f + PHI);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertices, int light, int overlay,
                        float r, float g, float b, float a) {
        // The r, g, b and a values reach collar unchanged, so any tint comes from the caller.
        collar.m_104306_(stack, vertices, light, overlay, r, g, b, a);
    }
}
