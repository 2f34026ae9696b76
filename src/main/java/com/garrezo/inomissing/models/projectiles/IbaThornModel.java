/*
 * Builds and draws a one-part model made of two flat cubes under a part named thorn.
 * createBodyLayer defines the layer, and the constructor takes that part by name from the baked
 * root. The animation override does nothing and the render override draws only that part, so the
 * thorn never moves relative to the pose stack it is given.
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

public class IbaThornModel<T extends Entity> extends EntityModel<T> {
    // This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "iba_thorn"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/iba_thorn.png");

    /**
     * Public, so code holding the model can reach the part directly. The name "thorn" must match
     * the one given in createBodyLayer for the constructor to find it.
     */
    public final ModelPart thorn;

    public IbaThornModel(ModelPart root) {
        this.thorn = root.m_171324_("thorn");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Both cubes run 9 along the third axis, from -5 to 4. Each has one size of 0: the first
        // in its fourth value and the second in its fifth. This makes two flat blades that cross
        // at the part's centre line.
        partdefinition.m_171599_("thorn", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(0.0f, -1.5f, -5.0f, 0.0f, 3.0f, 9.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 12).m_171488_(-1.5f, 0.0f, -5.0f, 3.0f, 0.0f, 9.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.7854f));

        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    /**
     * Left empty, so no pose change is made between frames.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // The caller's colour and alpha pass through untouched, because this model keeps no tint.
        thorn.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
