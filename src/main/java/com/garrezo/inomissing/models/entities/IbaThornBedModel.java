/*
 * Defines a flat square plate with two crossed needle panels standing on it, and draws the whole
 * shape from the single plate root. Two textures are exposed, a normal one and a burnt one, and
 * the model does not choose between them, so the renderer that uses it must. m_6973_ does nothing,
 * so the mesh always keeps the pose it was built with.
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

public class IbaThornBedModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "iba_thorn_bed"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/iba_thorn_bed.png");
    public static final ResourceLocation TEXTURE_BURNT = new ResourceLocation("inomissing", "textures/models/entities/iba_thorn_bed_burnt.png");

    public final ModelPart plate;

    public IbaThornBedModel(ModelPart parts) {
        this.plate = parts.m_171324_("plate");
    }

    /**
     * The plate is a 16 by 16 sheet of zero height. The two needle panels are identical 18 by 12
     * planes rotated +0.7854 and -0.7854 radians about y, so they cross at right angles to each
     * other. They use separate texture rows, v 16 to 28 and v 28 to 40, which keeps both inside
     * the 64 by 64 sheet.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();
        PartDefinition plate = root.m_171599_("plate", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-8, -0.1f, -8, 16, 0, 16, new CubeDeformation(0)), PartPose.m_171419_(0, 0, 0));
        plate.m_171599_("needlesA", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-9, -12, 0, 18, 12, 0, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, 0.7854f, 0));
        plate.m_171599_("needlesB", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171488_(-9, -12, 0, 18, 12, 0, new CubeDeformation(0)), PartPose.m_171423_(0, 0, 0, 0, -0.7854f, 0));
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Do nothing
    }

    /**
     * needlesA and needlesB are children of plate, so this one call draws all three pieces.
     */
    @Override
    public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.plate.m_104306_(pPoseStack, pBuffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
