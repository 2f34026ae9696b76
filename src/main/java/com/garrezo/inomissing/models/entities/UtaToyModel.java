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
 * A body turned into a stuffed toy: with {@code ears} for a mob, {@code slim} for a slim-armed player;
 * {@code pop} runs 0 to 1 as the toy pops into shape. The stitches are drawn over it.
 *
 * <p>The geometry is art: this is a blank placeholder with the members its callers use and an
 * empty body layer.</p>
 */
public class UtaToyModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "uta_toy"), "main");
    /**
     * This resolves to assets/inomissing/textures/models/entities/uta_toy.png.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/uta_toy.png");
    /**
     * The stitches are drawn over the toy's own geometry. This image needs TEXTURE's UV layout and
     * 64 by 64 size.
     */
    public static final ResourceLocation STITCHES = new ResourceLocation("inomissing",
            "textures/models/entities/uta_toy_stitches.png");

    /**
     * ears and slim are separate flags, and both may be true. Nothing here checks them against
     * each other.
     */
    public boolean ears;
    public boolean slim;
    /**
     * pop is not clamped to 0..1 or reset between draws. Set it per entity before each draw.
     */
    public float pop;

    private final ModelPart root;

    public UtaToyModel(ModelPart root) {
        // A null root is accepted here and only fails once m_7695_ draws.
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
