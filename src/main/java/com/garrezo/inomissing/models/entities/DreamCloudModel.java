/*
 * Defines a floating cloud entity model: a parent "cloud" part with no boxes of its own holds a
 * four-box "puff" and three single-box bubbles of shrinking size. The mesh is built once in
 * createBodyLayer, and the constructor then looks up each child by name. Each frame the animation
 * method moves every child along a phased wave, and rendering is handed to the cloud part that
 * parents them.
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
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class DreamCloudModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "dream_cloud"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/dream_cloud.png");

    private final ModelPart cloud;
    private final ModelPart puff;
    private final ModelPart bubble1;
    private final ModelPart bubble2;
    private final ModelPart bubble3;

    /**
     * The four child names must match those added under "cloud" in createBodyLayer, since the
     * children are fetched from the cloud part rather than from root.
     */
    public DreamCloudModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.cloud = root.m_171324_("cloud");

        this.puff = this.cloud.m_171324_("puff");
        this.bubble1 = this.cloud.m_171324_("bubble1");
        this.bubble2 = this.cloud.m_171324_("bubble2");
        this.bubble3 = this.cloud.m_171324_("bubble3");
    }

    /**
     * The cloud itself sits at the origin and has no boxes, so all visible geometry comes from its
     * children's boxes and offsets.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition cloud = partdefinition.m_171599_("cloud", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The puff's boxes span -7 to 7 along the first axis around an offset of (3, -17, 0); -17
        // is the rest value the animation bobs around.
        cloud.m_171599_("puff", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -3.0F, 10.0F, 7.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 12).m_171488_(-2.0F, -6.0F, -2.0F, 5.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 0).m_171488_(-7.0F, -2.0F, -2.0F, 2.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(52, 0).m_171488_(5.0F, -1.0F, -2.0F, 2.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(3.0F, -17.0F, 0.0F));

        // The bubbles' second offsets (-9.5, -5, -2) step toward the origin as their cube sizes
        // shrink (3, 2, 1), forming a trail away from the puff.
        cloud.m_171599_("bubble1", CubeListBuilder.m_171558_()
                        .m_171514_(40, 0).m_171488_(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(2.0F, -9.5F, 0.0F));

        cloud.m_171599_("bubble2", CubeListBuilder.m_171558_()
                        .m_171514_(16, 12).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(1.0F, -5.0F, 0.0F));

        cloud.m_171599_("bubble3", CubeListBuilder.m_171558_()
                        .m_171514_(24, 12).m_171488_(-0.5F, -0.5F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Each part bobs on a sine wave, the bubbles lagging in phase and with smaller amplitude
        float bob = Mth.m_14031_(ageInTicks * 0.1F);
        // At ageInTicks 0 the wave is 0, so the puff rests at exactly -17; a full cycle takes
        // about 63 ticks (2π / 0.1).
        this.puff.f_104201_ = -17.0F + bob * 0.6F;
        // Each bubble lags the previous one by 0.6 radians, about 6 ticks, so the motion ripples
        // down the trail. Each base value equals the part's built offset.
        this.bubble1.f_104201_ = -9.5F + Mth.m_14031_(ageInTicks * 0.1F - 0.6F) * 0.5F;
        this.bubble2.f_104201_ = -5.0F + Mth.m_14031_(ageInTicks * 0.1F - 1.2F) * 0.4F;
        this.bubble3.f_104201_ = -2.0F + Mth.m_14031_(ageInTicks * 0.1F - 1.8F) * 0.3F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing only the cloud part is enough here, because the puff and bubbles are its
        // children.
        this.cloud.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
