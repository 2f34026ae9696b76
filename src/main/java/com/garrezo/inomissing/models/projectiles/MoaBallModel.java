/*
 * Defines a static model: createBodyLayer nests a cube core and three caps under one root part,
 * the constructor keeps that root, and m_7695_ draws it with its children in the given colour and
 * light. m_6973_ changes no part, so the drawn shape never varies.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * The Moa Ball projectile: a cube core with a box capping each of the x, y and z axes.
 * The model has no animation of its own.
 */
public class MoaBallModel<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies the layer whose part tree must hold the root child the constructor fetches.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "moaball"), "main");

    private final ModelPart root;

    public MoaBallModel(ModelPart root) {
        // Only root is kept; the core and caps are reached through it when drawn.
        this.root = root.m_171324_("root");
    }

    public static LayerDefinition createBodyLayer() {
        var mesh = new MeshDefinition();
        var part = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        part.m_171599_("core", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each cap is 5 long on its own axis and 3 on the others, so it pokes 0.5 past the 4-wide
        // core at both ends of that axis while staying 0.5 inside the core's other faces.
        part.m_171599_("capX", CubeListBuilder.m_171558_()
                        .m_171514_(0, 8).m_171481_(-2.5F, -1.5F, -1.5F, 5.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        part.m_171599_("capY", CubeListBuilder.m_171558_()
                        .m_171514_(0, 14).m_171481_(-1.5F, -2.5F, -1.5F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        part.m_171599_("capZ", CubeListBuilder.m_171558_()
                        .m_171514_(16, 14).m_171481_(-1.5F, -1.5F, -2.5F, 3.0F, 3.0F, 5.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    /**
     * Empty, so the pose never depends on age or entity; any turning must come from the pose stack
     * passed to m_7695_.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
