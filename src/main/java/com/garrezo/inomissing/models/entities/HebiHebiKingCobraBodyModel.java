/*
 * Builds and draws the King Cobra body segment: a part named body made of three overlapping boxes,
 * plus a small child named ridge0. createBodyLayer nests ridge0 under body, and the constructor
 * reaches it through this.body with the same nesting, so both names and the parent-child link must
 * stay aligned. The setup method resets one pose value of body, and drawing goes through body
 * alone.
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

public class HebiHebiKingCobraBodyModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hebi_hebi_king_cobra_body"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/hebi_hebi_king_cobra_body.png");
    /**
     * A second image for the same box layout, so both files must share the same texture placement.
     */
    public static final ResourceLocation TEXTURE_HAKI = new ResourceLocation("inomissing", "textures/models/entities/hebi_hebi_king_cobra_body_haki.png");
    public static final float STEP = 5.0f;
    public static final float AXIS = 3.5f;

    private final ModelPart body;
    private final ModelPart ridge0;

    public HebiHebiKingCobraBodyModel(ModelPart body) {
        this.body = body.m_171324_("body");
        // This line must run after this.body is set, because ridge0 is looked up under body and
        // not under the root.
        this.ridge0 = this.body.m_171324_("ridge0");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // All three boxes span z -3.75 to 3.75. Their cross-sections are 8 by 4.5, 5.5 by 7 and
        // 6.75 by 6.75, and together they form a rounded section. Their inflations of 0.001, 0.003
        // and 0.005 keep the shared front and back faces apart.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(55, 0).m_171488_(-4F, -2.25F, -3.75F, 8F, 4.5F, 7.5F, new CubeDeformation(0.001F, 0.001F, 0.001F))
                .m_171514_(29, 0).m_171488_(-2.75F, -3.5F, -3.75F, 5.5F, 7F, 7.5F, new CubeDeformation(0.003F, 0.003F, 0.003F))
                .m_171514_(0, 0).m_171488_(-3.5F, -3.25F, -3.75F, 6.75F, 6.75F, 7.5F, new CubeDeformation(0.005F, 0.005F, 0.005F)),
                PartPose.m_171419_(0F, 24F, 0F));
        // ridge0 is posed at 0, -3.25, -1.5 relative to body, so its box covers y -3.75 to -3.0
        // and z -1.5 to 1.5. It sticks out above the tallest body box, whose top is at -3.5. Its
        // texture offset of 70, 25 sits right after the tail model's box at 61, 25, which is 2 ×
        // (3.5 + 1) = 9 wide and so ends at 70.
        body.m_171599_("ridge0", CubeListBuilder.m_171558_()
                .m_171514_(70, 25).m_171488_(-1.25F, -0.5F, 0F, 2.5F, 0.75F, 3F, new CubeDeformation(0.041F, 0.041F, 0.041F)),
                PartPose.m_171419_(0F, -3.25F, -1.5F));

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float swingAmount, float swingDelay, float ageInTicks, float head, float headPitch) {
        // Only body is reset here, and ridge0 keeps the pose it was built with.
        this.body.f_104201_ = 24;
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
