/*
 * Builds and animates the client-side model of an ice arrow projectile. createBodyLayer describes
 * a part tree in which arrow holds four overlapping body blocks, four side shards and a core
 * carrying a chain of four bolts; the constructor fetches arrow and core by those same names. Each
 * frame m_6973_ turns arrow with age and pulses and turns core, then m_7695_ draws the whole tree
 * through arrow, so the pose drawn is the one set by the latest animation call.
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
 * Ragna Go Arrow projectile: an ice arrow with a chain of ice bolts on its core
 * and side shards, spinning as it flies.
 */
public class RagnaGoArrowModel<T extends Entity> extends EntityModel<T> {

    /**
     * Namespace inomissing, path nidhoggr_go_arrow, layer main; the root given to the constructor
     * must be baked from createBodyLayer under this key so it holds arrow and core.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "nidhoggr_go_arrow"), "main");

    /* spin rate (rad per tick) */
    private static final float SPIN = 0.349f;

    private final ModelPart arrow;
    /**
     * Child of arrow whose pose is applied on top of arrow's, so its scale and spin reach only the
     * bolts hung under it.
     */
    private final ModelPart core;

    public RagnaGoArrowModel(ModelPart root) {
        this.arrow = root.m_171324_("arrow");
        this.core = this.arrow.m_171324_("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // arrow and core have no cubes and sit at the origin unrotated, serving only as pivots for
        // spinning and scaling.
        PartDefinition arrow = root.m_171599_("arrow", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Each bolt box runs from -0.5 to 5.0 along z and the next bolt pivots at z 4.5 inside it,
        // so links overlap and every rotation stacks on all earlier ones; the Y angles of bolt0 to
        // bolt2 sum to about zero (0.4363 - 0.8727 + 0.4363).
        PartDefinition core = arrow.m_171599_("core", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        /* four ice bolts, each one attached as a child of the previous one */
        core.m_171599_("bolt0", CubeListBuilder.m_171558_()
                        .m_171514_(38, 0)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-0.9f, 0.0f, -7.0f, 0.0f, 0.4363f, 0.0f))
                .m_171599_("bolt1", CubeListBuilder.m_171558_()
                        .m_171514_(51, 0)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.5f, 0.0f, -0.8727f, 0.0f))
                .m_171599_("bolt2", CubeListBuilder.m_171558_()
                        .m_171514_(0, 12)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.5f, 0.4887f, 0.4363f, 0.0f))
                .m_171599_("bolt3", CubeListBuilder.m_171558_()
                        .m_171514_(13, 12)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.5f, -0.9774f, 0.0f, 0.0f));

        /* ice arrowhead — cube tip pointing -Z, front-most part of the arrow */
        arrow.m_171599_("iceTip", CubeListBuilder.m_171558_()
                        .m_171514_(20, 19)
                        .m_171488_(-0.5f, -0.5f, -9.5f, 1.0f, 1.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.7854f));
        // The body blocks overlap along z: tip -9.5 to -7.5, front -8 to -4, mid -5 to 4, rear 3
        // to 7.5, one piece 17 units long.
        arrow.m_171599_("iceFront", CubeListBuilder.m_171558_()
                        .m_171514_(26, 12)
                        .m_171488_(-1.0f, -1.0f, -8.0f, 2.0f, 2.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // 0.7854 rad is 45°, turning this square cross-section into a diamond about the length
        // axis; the rear uses 0.3491 (20°).
        arrow.m_171599_("iceMid", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-1.5f, -1.5f, -5.0f, 3.0f, 3.0f, 9.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.7854f));
        arrow.m_171599_("iceRear", CubeListBuilder.m_171558_()
                        .m_171514_(24, 0)
                        .m_171488_(-1.25f, -1.25f, 3.0f, 2.5f, 2.5f, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3491f));

        /* four side shards radiating outward — rotations expressed via Euler (x, y, z) */
        /* right shard — rotated around Y */
        arrow.m_171599_("shardR", CubeListBuilder.m_171558_()
                        .m_171514_(38, 12)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(-1.3f, 0.0f, 1.0f, 0.0f, -0.4538f, 0.0f));
        /* left shard — rotated around Y */
        arrow.m_171599_("shardL", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(1.3f, 0.0f, 1.5f, 0.0f, 0.4189f, 0.0f));
        /* up shard — rotated around X */
        arrow.m_171599_("shardU", CubeListBuilder.m_171558_()
                        .m_171514_(50, 12)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, -1.3f, 0.5f, 0.4712f, 0.0f, 0.0f));
        /* down shard — rotated around X */
        arrow.m_171599_("shardD", CubeListBuilder.m_171558_()
                        .m_171514_(10, 19)
                        .m_171488_(-0.5f, -0.5f, -0.5f, 1.0f, 1.0f, 4.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 1.3f, 2.0f, -0.4014f, 0.0f, 0.0f));

        // Offsets must fit 64 by 32: bolt1 at u 51 unwraps 2 × (1 + 5.5) = 13 texels, ending at
        // 64.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    /**
     * SPIN of 0.349 rad is about 20°, one turn every 18 ticks (2π / 0.349); the angle grows with
     * age without wrapping.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        /* steady spin + a pulsing scale on the core, which counter-spins at half speed */
        this.arrow.f_104205_ = ageInTicks * SPIN;
        // Scale centered on 1.0; 0.12 sets how far it swings and 1.9 how fast it runs with age.
        float pulse = 1.0f + 0.12f * Mth.m_14031_(ageInTicks * 1.9f);
        this.core.f_233553_ = pulse;
        this.core.f_233554_ = pulse;
        // Both parts set the same angle field about origin pivots, so the angles add: at age 2
        // arrow is at 0.698 and core at -0.349, a net 0.349 relative to the entity.
        this.core.f_104205_ = -ageInTicks * SPIN * 0.5f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Every other part is nested under arrow, so this one call draws the whole model.
        this.arrow.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
