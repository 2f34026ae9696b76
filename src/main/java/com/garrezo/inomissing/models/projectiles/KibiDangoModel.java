/*
 * Models a small projectile as one part of four overlapping cubes and animates it from the
 * entity's age. Each m_6973_ call sets two fields of the part from ageInTicks, and m_7695_ draws
 * the part with the caller's colour unchanged. GLOW names a second texture beside TEXTURE; this
 * class only exposes it and draws nothing with it.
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

public class KibiDangoModel<T extends Entity> extends EntityModel<T> {
    // This layer location should be baked with EntityRendererProvider.Context in the entity renderer and passed into this model's constructor
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "kibi_dango"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/kibi_dango.png");
    public static final ResourceLocation GLOW = new ResourceLocation("inomissing", "textures/models/projectiles/kibi_dango_glow.png");

    private final ModelPart dango;

    public KibiDangoModel(ModelPart root) {
        this.dango = root.m_171324_("dango");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The part is posed with 22.25 in its second value. Three of the cubes are centred on the
        // part's origin in all three values, and the third cube is centred in its first and third
        // values only. Three of them stretch furthest along the first, third and second axis in
        // turn, giving a rounded lump.
        partdefinition.m_171599_("dango", CubeListBuilder.m_171558_()
                .m_171514_(13, 0).m_171488_(-1.5f, -1.25f, -1.5f, 3.0f, 2.5f, 3.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 7).m_171488_(-2.25f, -1.0f, -1.0f, 4.5f, 2.0f, 2.0f, new CubeDeformation(0.0f))
                .m_171514_(0, 0).m_171488_(-1.0f, -1.1f, -2.25f, 2.0f, 2.0f, 4.5f, new CubeDeformation(0.0f))
                .m_171514_(25, 0).m_171488_(-0.75f, -1.75f, -0.75f, 1.5f, 3.5f, 1.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 22.25f, 0.0f));

        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Both fields are overwritten from ageInTicks on every call, so nothing accumulates
        // between frames. At ageInTicks 20, f_104204_ becomes 7.0, and the value keeps rising as
        // long as the entity ages.
        dango.f_104204_ = ageInTicks * 0.35f;
        // Mth.m_14031_ of ageInTicks * 0.21, halved. At ageInTicks 10 the argument is 2.1, and the
        // factor 0.5 halves whatever the call returns.
        dango.f_104203_ = Mth.m_14031_(ageInTicks * 0.21f) * 0.5f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        dango.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
