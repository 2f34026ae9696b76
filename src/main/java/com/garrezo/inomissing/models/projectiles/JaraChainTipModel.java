/*
 * Models the end of a chain: two interlocking rings and a pointed head, all drawn with one
 * per-entity tint. The constructor picks the three parts from the baked root by the names given in
 * createBodyLayer. m_6973_ stores the colour the shared static MATERIAL function gives for the
 * entity. m_7695_ then scales the incoming colour by that tint for every part, so m_6973_ must run
 * for the right entity first.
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

public class JaraChainTipModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "jara_chain_tip"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/projectiles/jara_chain_tip.png");

    // Distance along Z between chained rings
    public static final float PITCH = 4.4f;

    // Tint controller
    public static ToIntFunction<Entity> MATERIAL = e -> 0xffffff;
    /**
     * Packed 0xRRGGBB value; the default 0xffffff leaves colours as given. MATERIAL is static, so
     * assigning a new function changes the tint for every instance.
     */
    public int tint = 0xffffff;

    private final ModelPart ring;
    private final ModelPart ring2;
    private final ModelPart point;

    public JaraChainTipModel(ModelPart root) {
        this.ring = root.m_171324_("ring");
        this.ring2 = root.m_171324_("ring2");
        this.point = root.m_171324_("point");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Rings are 2 bars along Z joined by 2 crossbars at the Z ends
        partdefinition.m_171599_("ring", CubeListBuilder.m_171558_()
                                .m_171514_(14, 0).m_171488_(1.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(14, 0).m_171488_(-2.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(16, 12).m_171488_(-1.25f, -0.375f, 2.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f))
                                .m_171514_(16, 12).m_171488_(-1.25f, -0.375f, -3.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f)),
                        PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // A copy of ring's cubes, posed with 4.4 (equal to PITCH) in its third value and 1.5708 in
        // its last. The two rings repeat their cube lists, so an edit to one ring's cubes must be
        // made in the other too, and changing PITCH does not move ring2.
        partdefinition.m_171599_("ring2", CubeListBuilder.m_171558_()
                                .m_171514_(14, 0).m_171488_(1.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(14, 0).m_171488_(-2.0f, -0.5f, -2.5f, 1.0f, 1.0f, 5.0f, new CubeDeformation(0.0f))
                                .m_171514_(16, 12).m_171488_(-1.25f, -0.375f, 2.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f))
                                .m_171514_(16, 12).m_171488_(-1.25f, -0.375f, -3.25f, 2.5f, 0.75f, 1.0f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 0.0f, 4.4f, 0.0f, 0.0f, 1.5708f));

        // The first seven cubes' third starting values run -4.5, -6, -7.75, -9.5, -11, -12.25,
        // -13. After the second cube their fourth values shrink from 4 to 0.5, stepping the point
        // narrower toward its far end. The last cube starts at -10.5 with 6 in its sixth value and
        // runs through the middle of the first five.
        partdefinition.m_171599_("point", CubeListBuilder.m_171558_()
                        .m_171514_(0, 8).m_171488_(-0.75f, -0.75f, -4.5f, 1.5f, 1.5f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(7, 8).m_171488_(-2.0f, -0.375f, -6.0f, 4.0f, 0.75f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(19, 8).m_171488_(-1.625f, -0.375f, -7.75f, 3.25f, 0.75f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(0, 12).m_171488_(-1.25f, -0.375f, -9.5f, 2.5f, 0.75f, 1.75f, new CubeDeformation(0.0f))
                        .m_171514_(9, 12).m_171488_(-0.875f, -0.375f, -11.0f, 1.75f, 0.75f, 1.5f, new CubeDeformation(0.0f))
                        .m_171514_(23, 12).m_171488_(-0.5f, -0.375f, -12.25f, 1.0f, 0.75f, 1.25f, new CubeDeformation(0.0f))
                        .m_171514_(28, 12).m_171488_(-0.25f, -0.375f, -13.0f, 0.5f, 0.75f, 0.75f, new CubeDeformation(0.0f))

                        .m_171514_(0, 0).m_171488_(-0.5f, -0.625f, -10.5f, 1.0f, 1.25f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        return LayerDefinition.m_171565_(meshdefinition, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the low 24 bits of the returned int matter, since m_7695_ masks everything else
        // away.
        tint = MATERIAL.applyAsInt(entity);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Each channel byte divided by 255 scales the caller's channel. Tint 0xff0000 gives r =
        // red and g = b = 0, so all three parts are drawn pure red, scaled by red. Alpha is left
        // alone.
        var r = red * (tint >> 16 & 255) / 255.0F;
        var g = green * (tint >> 8 & 255) / 255.0F;
        var b = blue * (tint & 255) / 255.0F;

        ring.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
        ring2.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
        point.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, r, g, b, alpha);
    }
}
