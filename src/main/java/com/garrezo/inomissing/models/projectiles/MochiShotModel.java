/*
 * Defines a client-side model for the mochi shot projectile. createBodyLayer builds a parent part
 * named "shot" holding two children, "ball" and "spike", and the constructor looks those parts up
 * again by the same names. m_6973_ copies the public spin and spike fields onto the parts, so
 * callers set those fields before it runs; m_7695_ then renders through the parent alone.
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
import net.minecraft.world.entity.Entity;

/**
 * Model for the mochi shot projectile: a small rounded ball, or a tapered spike in its place when
 * {@link #spike} is set.
 */
public class MochiShotModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "mochi_shot"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/mochi_shot.png");

    /** When true, the spike is drawn instead of the ball. */
    public boolean spike;
    /** Spin around the Z axis, in radians. */
    public float spin;

    private final ModelPart shot;
    private final ModelPart ball;
    private final ModelPart spikePart;

    /**
     * The names must match those registered in createBodyLayer, and ball and spike are looked up
     * under shot rather than under root.
     */
    public MochiShotModel(ModelPart root) {
        this.shot = root.m_171324_("shot");
        this.ball = this.shot.m_171324_("ball");
        this.spikePart = this.shot.m_171324_("spike");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The parent has no boxes and sits at the origin so one rotation turns both shapes
        // together. In the spike below, each box starts at minus half its width (-1.5 for 3.0,
        // down to -0.3 for 0.6), centring it on the Z axis. Each z start moves by 2.0, its own
        // depth, so the boxes meet end to end.
        PartDefinition shot = root.m_171599_("shot", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Near-spherical ball made of two overlapping boxes.
        shot.m_171599_("ball", CubeListBuilder.m_171558_()
                .m_171514_(12, 0).m_171488_(-1.6F, -1.2F, -2.0F, 3.2F, 2.4F, 3.6F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-1.2F, -1.6F, -1.6F, 2.4F, 3.2F, 3.6F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Spike: four stacked boxes, widest at the back (z +2..+4), narrowing to the tip (z -2..-4).
        shot.m_171599_("spike", CubeListBuilder.m_171558_()
                .m_171514_(0, 7).m_171488_(-1.5F, -1.5F, 2.05F, 3.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(10, 7).m_171488_(-1.1F, -1.1F, 0.05F, 2.2F, 2.2F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(19, 7).m_171488_(-0.7F, -0.7F, -1.95F, 1.4F, 1.4F, 2.0F, new CubeDeformation(0.0F))
                .m_171514_(26, 7).m_171488_(-0.3F, -0.3F, -3.95F, 0.6F, 0.6F, 2.0F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Spin is applied to the parent only, so the ball and spike turn with it without rotations
        // of their own.
        this.shot.f_104205_ = this.spin;
        // Both flags come from one boolean as opposites, so exactly one child part is flagged true
        // at any time.
        this.ball.f_104207_ = !this.spike;
        this.spikePart.f_104207_ = this.spike;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float alpha) {
        // Light, overlay and colour are passed on unchanged.
        this.shot.m_104306_(pose, consumer, light, overlay, r, g, b, alpha);
    }
}
