/*
 * Defines a needle model with a fixed pose. createBodyLayer builds one part of five boxes and the
 * constructor fetches it by the same name. m_6973_ leaves the part untouched, and m_7695_ draws it
 * as built.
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
 * Nui's needle in flight. The model itself has no animation.
 */
public class NuiNeedleModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "nui_needle"), "main");

    private final ModelPart needle;

    public NuiNeedleModel(ModelPart root) {
        this.needle = root.m_171324_("needle");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        // The shaft covers z -5 to 3 and the thinner tip covers -7 to -5, so the point sits at z
        // -7. The rails run from z 3 to 6 at y -1 to -0.5 and 0.5 to 1, and the cap closes them at
        // 6 to 6.5. Because the shaft ends at z 3, the rails frame an open eye 1 unit tall.
        PartDefinition root = meshDefinition.m_171576_();

        // A shaft along z, a thinner tip at -z, and an eye at +z built from
        // two side rails and an end cap.
        root.m_171599_("needle", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-0.5F, -0.5F, -5.0F, 1.0F, 1.0F, 8.0F)
                        .m_171514_(0, 9).m_171481_(-0.25F, -0.25F, -7.0F, 0.5F, 0.5F, 2.0F)
                        .m_171514_(10, 0).m_171481_(-0.5F, -1.0F, 3.0F, 1.0F, 0.5F, 3.0F)
                        .m_171514_(10, 4).m_171481_(-0.5F, 0.5F, 3.0F, 1.0F, 0.5F, 3.0F)
                        .m_171514_(10, 8).m_171481_(-0.5F, -1.0F, 6.0F, 1.0F, 2.0F, 0.5F),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshDefinition, 32, 16);
    }

    /**
     * Left empty, so the part keeps the pose it was built with, and no frame changes the needle's
     * shape or orientation from inside the model.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {}

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        this.needle.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
