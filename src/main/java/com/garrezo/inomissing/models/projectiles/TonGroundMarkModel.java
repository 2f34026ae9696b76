/*
 * Builds and draws one flat square as an entity model for a ground mark: createBodyLayer defines a
 * single part, the constructor fetches it by the same name, and the render method draws it with
 * the caller's light, overlay and colour, with no animation.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A flat 16x16 panel lying just above the bottom of the model space, used as a ground mark.
 */
public class TonGroundMarkModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ton_ground_mark"), "main");

    private final ModelPart mark;

    public TonGroundMarkModel(ModelPart root) {
        // The name must match the one given to the part in createBodyLayer.
        this.mark = root.m_171324_("mark");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        // With the pivot at y 23.97 and the box running from -0.02 to 0, the panel spans y 23.95
        // to 23.97, just short of 24, so it sits a hair above that plane.
        mesh.m_171576_().m_171599_("mark",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-8.0F, -0.02F, -8.0F, 16.0F, 0.02F, 16.0F),
                PartPose.m_171419_(0.0F, 23.97F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 16);
    }

    /**
     * No pose is set, so the panel stays where createBodyLayer put it.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        this.mark.m_104306_(stack, vc, light, overlay, r, g, b, a);
    }
}
