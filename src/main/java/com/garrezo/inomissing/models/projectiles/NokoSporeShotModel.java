/*
 * Builds and animates a small spore projectile. createBodyLayer lays out one part of five boxes,
 * and the constructor fetches it by the same name. Each frame, m_6973_ rewrites the part's x/y
 * scale and roll from ageInTicks, and m_7695_ draws it.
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

/**
 * Noko's spore shot. The animation is a looping pulsation plus a steady roll,
 * and every animated property is overwritten each frame.
 */
public class NokoSporeShotModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "noko_spore_shot"), "main");

    /**
     * The only part, with its origin at 0,0,0 inside the core, so the roll in m_6973_ turns the
     * shot about its own long axis.
     */
    private final ModelPart shot;

    public NokoSporeShotModel(ModelPart root) {
        this.shot = root.m_171324_("shot");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        // The boxes overlap along z: core -2 to 2, collar -1.5 to 1.5, tail 1.25 to 4.25, tip 4 to
        // 7 and nose -2.75 to -1.75, so the shot spans 9.75 units with no gaps.
        PartDefinition root = meshDefinition.m_171576_();

        // A core with a wider collar, a tapering tail along +z and a small nose at -z.
        root.m_171599_("shot", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-1.25F, -1.25F, -2.0F, 2.5F, 2.5F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(13, 0).m_171488_(-1.75F, -1.75F, -1.5F, 3.5F, 3.5F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 7).m_171488_(-1.0F, -1.0F, 1.25F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 7).m_171488_(-0.6F, -0.6F, 4.0F, 1.2F, 1.2F, 3.0F, new CubeDeformation(0.0F))
                        .m_171514_(19, 7).m_171488_(-0.75F, -0.75F, -2.75F, 1.5F, 1.5F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(meshDefinition, 32, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Pulsates across x/y and rolls about z.
        float pulse = 1.0F + 0.08F * Mth.m_14031_(ageInTicks * 1.7F);
        // With s as the Mth.m_14031_ result, the scale is 1.08 at s = 1 and 0.92 at s = -1. The z
        // scale is never written here, so the length stays fixed while the girth pulses.
        this.shot.f_233553_ = pulse;
        this.shot.f_233554_ = pulse;
        // Roll grows by 0.4 radian per tick with no wrap, reaching 4 radians after 10 ticks. It is
        // rebuilt from ageInTicks each frame rather than added to, so it never drifts.
        this.shot.f_104205_ = ageInTicks * 0.4F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        this.shot.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
