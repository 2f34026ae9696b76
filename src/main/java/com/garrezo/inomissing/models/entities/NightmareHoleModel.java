/*
 * Client model for the nightmare hole: a layer key, a texture path, one public float a caller can
 * set before drawing, and a render method that draws only through the root part given to the
 * constructor. The static builder returns a layer with no parts, and the per-entity pose method is
 * empty, so nothing in this class moves any part.
 */
package com.garrezo.inomissing.models.entities;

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
 * A hole into a nightmare; {@code open} runs 0 to 1 as it opens and back as it closes.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class NightmareHoleModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "nightmare_hole"), "main");
    /**
     * Texture path under the mod namespace, public so a renderer can take it when it draws this
     * model.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/nightmare_hole.png");

    /**
     * Public and mutable with no clamping here, so a caller that sets it outside 0 to 1 keeps that
     * value as is.
     */
    public float open;

    private final ModelPart root;

    public NightmareHoleModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
            float green, float blue, float alpha) {
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
