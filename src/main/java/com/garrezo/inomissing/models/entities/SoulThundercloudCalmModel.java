/*
 * Builds and animates the resting form of the cloud mount, which has no jaw and no outside
 * drivers, so its pose depends only on ageInTicks. createBodyLayer defines a body part whose
 * children are eight puff lobes and a cap. The constructor looks up body and the puffs by the same
 * names. m_6973_ rewrites body's offsets, rotations and each puff's three scale fields on every
 * call, and m_7695_ draws everything by drawing body alone.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class SoulThundercloudCalmModel<T extends Entity> extends EntityModel<T> {
    /**
     * This layer and texture are separate from the soul_thundercloud entries used by
     * SoulThundercloudModel, so the calm and angry forms each keep their own mesh and texture.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_thundercloud_calm"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_thundercloud_calm.png");

    // Rider seat offset.
    public static final double RIDER_Y = 0.3438;
    public static final double RIDER_FORWARD = -0.125;

    private final ModelPart body;
    private final ModelPart puff0;
    private final ModelPart puff1;
    private final ModelPart puff2;
    private final ModelPart puff3;
    private final ModelPart puff4;
    private final ModelPart puff5;
    private final ModelPart puff6;
    private final ModelPart puff7;

    /**
     * Each string must match a name given in createBodyLayer. The puffs are looked up under body
     * rather than root because they were added as body's children. The cap is never looked up, so
     * no code here moves it apart from body.
     */
    public SoulThundercloudCalmModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.puff0 = this.body.m_171324_("puff0");
        this.puff1 = this.body.m_171324_("puff1");
        this.puff2 = this.body.m_171324_("puff2");
        this.puff3 = this.body.m_171324_("puff3");
        this.puff4 = this.body.m_171324_("puff4");
        this.puff5 = this.body.m_171324_("puff5");
        this.puff6 = this.body.m_171324_("puff6");
        this.puff7 = this.body.m_171324_("puff7");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The pose's y of 16 is the rest height that m_6973_ rebuilds from. The second box is one
        // 13.5-tall front block where the angry model has a 9-tall snout, a separate lip and a
        // jaw.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-16.0F, -7.5F, -11.0F, 32.0F, 15.5F, 23.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 64)
                .m_171488_(-12.0F, -6.5F, -15.5F, 24.0F, 13.5F, 5.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 16.0F, 0.0F));

        // Same cloud lobes as the angry model, but no jaw: a resting cloud.
        body.m_171599_("puff0", CubeListBuilder.m_171558_()
                .m_171514_(169, 39).m_171488_(-4.25F, -4.5F, -5.25F, 8.5F, 9.0F, 10.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-13.25F, -5.5F, -7.75F));

        // Each lobe pair mirrors across x, here 13.25 against puff0's -13.25, with the same box
        // but a different texture origin.
        body.m_171599_("puff1", CubeListBuilder.m_171558_()
                .m_171514_(207, 39).m_171488_(-4.25F, -4.5F, -5.25F, 8.5F, 9.0F, 10.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(13.25F, -5.5F, -7.75F));

        body.m_171599_("puff2", CubeListBuilder.m_171558_()
                .m_171514_(0, 39).m_171488_(-6.0F, -4.75F, -7.75F, 12.0F, 9.5F, 15.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-15.5F, -8.75F, 4.75F));

        body.m_171599_("puff3", CubeListBuilder.m_171558_()
                .m_171514_(55, 39).m_171488_(-6.0F, -4.75F, -7.75F, 12.0F, 9.5F, 15.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(15.5F, -8.75F, 4.75F));

        body.m_171599_("puff4", CubeListBuilder.m_171558_()
                .m_171514_(110, 0).m_171488_(-5.5F, -5.75F, -8.0F, 11.0F, 11.5F, 16.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(-19.5F, -0.25F, 0.5F));

        body.m_171599_("puff5", CubeListBuilder.m_171558_()
                .m_171514_(164, 0).m_171488_(-5.5F, -5.75F, -8.0F, 11.0F, 11.5F, 16.0F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(19.5F, -0.25F, 0.5F));

        body.m_171599_("puff6", CubeListBuilder.m_171558_()
                .m_171514_(110, 39).m_171488_(-10.0F, -6.5F, -4.75F, 20.0F, 13.0F, 9.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, -9.5F, 12.25F));

        body.m_171599_("puff7", CubeListBuilder.m_171558_()
                .m_171514_(59, 64).m_171488_(-12.5F, -5.25F, -3.25F, 25.0F, 10.5F, 6.5F, new CubeDeformation(0.0F))
                , PartPose.m_171419_(0.0F, 1.75F, 12.25F));

        // The cap on the front, tilted slightly about z.
        body.m_171599_("cap", CubeListBuilder.m_171558_()
                .m_171514_(122, 64).m_171488_(-3.0F, -3.5F, -2.5F, 6.0F, 4.5F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(144, 64).m_171488_(-5.5F, -0.5F, -2.0F, 2.5F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                , PartPose.m_171423_(2.0F, -6.5F, -12.75F, 0.0F, 0.0F, 0.1745F));

        // The cap has no field and m_6973_ never touches it, so as a child of body it only follows
        // body's bob and roll. Its last pose value of 0.1745 is about 10 degrees.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    // Gentle bob, slight roll and lobe pulse only.
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Because bob is taken off the pose's rest y of 16, the offset holds no running total.
        // Each call writes every body offset and rotation, so nothing left over from an earlier
        // frame carries into this one.
        float bob = (Mth.m_14031_(ageInTicks * 0.1F) + 1.0F) * 0.6F;
        this.body.f_104200_ = 0.0F;
        this.body.f_104201_ = 16.0F - bob;
        this.body.f_104202_ = 0.0F;
        this.body.f_104203_ = 0.0F;
        this.body.f_104204_ = 0.0F;
        // The roll uses a rate of 0.06 against the bob's 0.1, so the two motions drift in and out
        // of step rather than repeating together.
        this.body.f_104205_ = Mth.m_14031_(ageInTicks * 0.06F) * 0.025F;

        // Slow, very subtle staggered lobe pulse (a cloud breathing).
        float s = 0.05F;
        // s sets how fast ageInTicks moves each wave and strength scales it, so a wave result of 1
        // gives a scale of 1.03. Each lobe's phase starts 1.3 past the previous one, running from
        // 0 for puff0 to 9.1 for puff7, so neighbouring lobes peak at different times.
        float strength = 0.03F;
        float b0 = 1.0F + Mth.m_14031_(ageInTicks * s + 0.0F) * strength;
        // The same factor goes into all three scale fields, so the lobe grows evenly and keeps its
        // proportions.
        this.puff0.f_233553_ = b0; this.puff0.f_233554_ = b0; this.puff0.f_233555_ = b0;
        float b1 = 1.0F + Mth.m_14031_(ageInTicks * s + 1.3F) * strength;
        this.puff1.f_233553_ = b1; this.puff1.f_233554_ = b1; this.puff1.f_233555_ = b1;
        float b2 = 1.0F + Mth.m_14031_(ageInTicks * s + 2.6F) * strength;
        this.puff2.f_233553_ = b2; this.puff2.f_233554_ = b2; this.puff2.f_233555_ = b2;
        float b3 = 1.0F + Mth.m_14031_(ageInTicks * s + 3.9F) * strength;
        this.puff3.f_233553_ = b3; this.puff3.f_233554_ = b3; this.puff3.f_233555_ = b3;
        float b4 = 1.0F + Mth.m_14031_(ageInTicks * s + 5.2F) * strength;
        this.puff4.f_233553_ = b4; this.puff4.f_233554_ = b4; this.puff4.f_233555_ = b4;
        float b5 = 1.0F + Mth.m_14031_(ageInTicks * s + 6.5F) * strength;
        this.puff5.f_233553_ = b5; this.puff5.f_233554_ = b5; this.puff5.f_233555_ = b5;
        float b6 = 1.0F + Mth.m_14031_(ageInTicks * s + 7.8F) * strength;
        this.puff6.f_233553_ = b6; this.puff6.f_233554_ = b6; this.puff6.f_233555_ = b6;
        float b7 = 1.0F + Mth.m_14031_(ageInTicks * s + 9.1F) * strength;
        this.puff7.f_233553_ = b7; this.puff7.f_233554_ = b7; this.puff7.f_233555_ = b7;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only body is passed to m_104306_, and the puffs and cap are drawn through it as its
        // children.
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
