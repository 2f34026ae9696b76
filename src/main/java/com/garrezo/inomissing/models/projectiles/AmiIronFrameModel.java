/*
 * Holds a fixed grid mesh in one part named frame. createBodyLayer lays out the bars, crossbars
 * and corner plates, the constructor takes that part from a root baked from it, and m_7695_ draws
 * it unchanged because m_6973_ sets nothing.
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
 * Static 3D model of Ami's iron frame projectile: seven vertical bars and eight crossbars forming a grid, with a small
 * plate on each of the four corners.
 */
public class AmiIronFrameModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "ami_iron_frame"), "main");

    private final ModelPart frame;

    /**
     * Looks up the child named frame, so the root must be baked from createBodyLayer.
     */
    public AmiIronFrameModel(net.minecraft.client.model.geom.ModelPart part) {
        this.frame = part.m_171324_("frame");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The seven vertical bars run from y -40 to 0 and step (14.5 + 16) / 6 = 5.0833 in x from
        // -16 to 14.5, so the outer bars end flush at x ±16. The eight crossbars step 5.5 from y
        // -1.5 to -40 and sit 0.5 further toward -Z than the bars. The corner plates lie further
        // toward -Z still. Identical pieces share one texture offset each.
        partdefinition.m_171599_("frame", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-16.0F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(-10.9167F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(-5.8333F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(-0.75F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(4.3333F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(9.4167F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 0).m_171481_(14.5F, -40.0F, -0.75F, 1.5F, 40.0F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -1.5F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -7.0F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -12.5F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -18.0F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -23.5F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -29.0F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -34.5F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(0, 48).m_171481_(-16.0F, -40.0F, -1.25F, 32.0F, 1.5F, 1.5F)
        .m_171514_(16, 0).m_171481_(-16.0F, -2.2F, -1.65F, 2.2F, 2.2F, 0.6F)
        .m_171514_(16, 0).m_171481_(-16.0F, -40.0F, -1.65F, 2.2F, 2.2F, 0.6F)
        .m_171514_(16, 0).m_171481_(13.8F, -2.2F, -1.65F, 2.2F, 2.2F, 0.6F)
        .m_171514_(16, 0).m_171481_(13.8F, -40.0F, -1.65F, 2.2F, 2.2F, 0.6F), PartPose.f_171404_);

        // The crossbar offset at v = 48 and the 32-long crossbars are laid out for this 128 by 64
        // sheet, so the texture image must match it.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }

    /**
     * Left empty: nothing writes the part's fields, so the frame keeps the pose from
     * createBodyLayer.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        frame.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
