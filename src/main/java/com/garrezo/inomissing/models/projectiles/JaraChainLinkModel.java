/*
 * Models one chain link with two parts: a ring named link and a single box named edge. It uses the
 * same tint scheme as the other chain models. m_6973_ stores the static MATERIAL function's result
 * in tint, and m_7695_ scales the colour by it but draws only link. renderLink and renderEdge each
 * draw one part with exactly the colours passed in, leaving any tinting to the caller.
 */
package com.garrezo.inomissing.models.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.ToIntFunction;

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

public class JaraChainLinkModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "jara_chain_link"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/jara_chain_link.png");

    // Distance along Z between chained rings
    public static final float PITCH = 4.4f;

    // Tint controller
    public static ToIntFunction<Entity> MATERIAL = e -> 0xffffff;
    /**
     * Written by m_6973_ and read only by m_7695_; renderLink and renderEdge ignore it. The
     * default 0xffffff leaves colours unchanged.
     */
    public int tint = 0xffffff;

    private final ModelPart link;
    private final ModelPart edge;

    /**
     * Both names must match those given in createBodyLayer.
     */
    public JaraChainLinkModel(ModelPart root) {
        this.link = root.m_171324_("link");
        this.edge = root.m_171324_("edge");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Rings are 2 bars along Z joined by 2 crossbars at the Z ends
        partdefinition.m_171599_("link", CubeListBuilder.m_171558_()
                                .m_171514_(14, 0).m_171488_(1.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(14, 0).m_171488_(-2.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 10).m_171488_(-1.25f, -0.375f, 2.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f))
                                .m_171514_(0, 10).m_171488_(-1.25f, -0.375f, -3.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Edge is a single box extruded along Z
        partdefinition.m_171599_("edge", CubeListBuilder.m_171558_()
                                .m_171514_(0, 0).m_171488_(-0.5f, -1.75f, -3.0f, 1.0f, 3.5f, 6.0f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        return LayerDefinition.m_171565_(meshdefinition, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        tint = MATERIAL.applyAsInt(entity);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Same shift-and-mask scaling as the other tinted models. With the default tint 0xffffff
        // each byte is 255, so r, g and b equal red, green and blue.
        var r = red * (tint >> 16 & 255) / 255.0F;
        var g = green * (tint >> 8 & 255) / 255.0F;
        var b = blue * (tint & 255) / 255.0F;

        // edge is not drawn here; renderEdge is the only method that draws it.
        link.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
    }
    /**
     * Skips the tint. With tint 0x804020, m_7695_ would draw link at about half the given red,
     * while this method draws it at the given red. Callers that want the tint must scale the
     * colours themselves.
     */
    public void renderLink(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        link.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Draws edge with the caller's colours and pose stack. Both parts are posed with all-zero
     * values, so edge sits on the same origin as link unless the caller moves the pose stack
     * between calls.
     */
    public void renderEdge(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        edge.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
