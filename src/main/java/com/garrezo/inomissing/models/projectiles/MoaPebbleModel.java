/*
 * Builds a small irregular stone from a 4x3x4 block and three chips under one root part and turns
 * that root with age. m_6973_ sets two angles on the root from ageInTicks alone, so every child
 * turns together, and m_7695_ draws the root with its children.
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
 * The Moa Pebble Projectile: a small stone that tumbles with its age, turning about
 * two axes at different rates.
 */
public class MoaPebbleModel<T extends Entity> extends EntityModel<T> {
    /**
     * Identifies the layer whose part tree must hold the root child the constructor fetches.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "moapebble"), "main");

    /**
     * The pitch tumble rate, in radians per tick.
     */
    public static final float SPIN = 0.5411F;

    private final ModelPart root;

    public MoaPebbleModel(ModelPart root) {
        // Both angles go on root, so the chips tumble with the lump as one body.
        this.root = root.m_171324_("root");
    }

    public static LayerDefinition createBodyLayer() {
        var mesh = new MeshDefinition();
        var part = mesh.m_171576_()
                .m_171599_("root", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The stone: a rough block plus three chips for an irregular outline.
        part.m_171599_("lump", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.0F, -1.5F, -2.0F, 4.0F, 3.0F, 4.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // chipA sticks 0.6 past the lump's -x and -y faces, chipB 0.7 past +x and 0.3 past +z, and
        // chipC 0.6 past -z and 0.1 past +y; the rest of each chip lies inside the block.
        part.m_171599_("chipA", CubeListBuilder.m_171558_()
                        .m_171514_(0, 8).m_171481_(-2.6F, -2.1F, -0.8F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        part.m_171599_("chipB", CubeListBuilder.m_171558_()
                        .m_171514_(8, 8).m_171481_(0.7F, -0.6F, 0.3F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        part.m_171599_("chipC", CubeListBuilder.m_171558_()
                        .m_171514_(16, 8).m_171481_(-1.2F, 0.6F, -2.6F, 3.0F, 1.0F, 2.0F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Tumble with the age.
        this.root.f_104203_ = ageInTicks * SPIN;
        // The second rate is about 0.6 of SPIN, so the two turns drift out of step: a full turn
        // takes about 11.6 ticks on the first angle and 19.4 on the second. Both angles grow
        // without limit with age, which only adds whole turns.
        this.root.f_104204_ = ageInTicks * 0.3246F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Draws the root and, through it, the lump and all three chips.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
