/*
 * Builds a long thorned stem and draws it as a single root, with a normal and a burnt texture
 * offered for the renderer to choose between. The constructor needs only stem, because the thorn
 * planes are attached as its child and are drawn with it. m_6973_ is empty, so the shape never
 * changes after baking.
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
import net.minecraft.world.entity.Entity;

public class IbarrierModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "iba_wall"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/iba_wall.png");
    public static final ResourceLocation TEXTURE_BURNT = new ResourceLocation("inomissing", "textures/models/entities/iba_wall_burnt.png");

    public final ModelPart stem;

    public IbarrierModel(ModelPart parts) {
        this.stem = parts.m_171324_("stem");
    }

    /**
     * The main block runs 56 units along z from 0, and a 4 by 4 tip continues it from z 56 to 62.
     * The thorn planes are 26 wide, reaching 13 to each side, and share the same 56-unit length,
     * so they end where the tip begins. The child is rolled 0.7854 radians about z so the
     * plus-shaped planes form an X. The 8 by 8 by 56 block at u 112 needs 2*(56+8)=128 pixels and
     * ends at u 240 inside the 256-wide sheet.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();
        PartDefinition stem = root.m_171599_("stem", CubeListBuilder.m_171558_().m_171514_(112, 0).m_171488_(-4, -4, -0.0f, 8, 8, 56, new CubeDeformation(0)).m_171514_(164, 82).m_171488_(-2, -2, 56, 4, 4, 6, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        stem.m_171599_("stemThorns", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0, -13, -0.0f, 0, 26, 56, new CubeDeformation(0)).m_171514_(0, 82).m_171488_(-13, 0, -0.0f, 26, 0, 56, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0, 0.7854f));
        return LayerDefinition.m_171565_(meshDefinition, 256, 256);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Do nothing
    }

    /**
     * Drawing stem also draws its stemThorns child, so one call renders the whole barrier.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.stem.m_104306_(pPoseStack, pBuffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
