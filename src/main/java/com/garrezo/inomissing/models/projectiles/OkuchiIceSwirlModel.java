/*
 * Defines a ring of eight tapered petals and drives it with one value. createBodyLayer hangs the
 * petals, each three stacked boxes, from an empty swirl group, and the constructor looks them up
 * by the same names. m_6973_ copies the public spin field onto swirl, and m_7695_ draws everything
 * through swirl. Callers set spin before m_6973_, which ignores all its own arguments.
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

public class OkuchiIceSwirlModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "okuchi_ice_swirl"), "main");
    /**
     * Copied unchanged into swirl's f_104204_ on each m_6973_ call; no limits are applied, so any
     * float passes through.
     */
    public float spin = 0.0F;
    /**
     * Group part with no boxes of its own; every petal hangs from it, so the value set on it by
     * m_6973_ is the only one that changes for the whole ring.
     */
    private final ModelPart swirl;
    private final ModelPart swirl0;
    private final ModelPart swirl1;
    private final ModelPart swirl2;
    private final ModelPart swirl3;
    private final ModelPart swirl4;
    private final ModelPart swirl5;
    private final ModelPart swirl6;
    private final ModelPart swirl7;

    /**
     * Looks up swirl from root, then each petal from swirl; the strings must match the names and
     * parent used in createBodyLayer.
     */
    public OkuchiIceSwirlModel(ModelPart root) {
        this.swirl = root.m_171324_("swirl");
        this.swirl0 = this.swirl.m_171324_("swirl0");
        this.swirl1 = this.swirl.m_171324_("swirl1");
        this.swirl2 = this.swirl.m_171324_("swirl2");
        this.swirl3 = this.swirl.m_171324_("swirl3");
        this.swirl4 = this.swirl.m_171324_("swirl4");
        this.swirl5 = this.swirl.m_171324_("swirl5");
        this.swirl6 = this.swirl.m_171324_("swirl6");
        this.swirl7 = this.swirl.m_171324_("swirl7");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Empty cube list at the origin: swirl exists only as the common parent of the petals.
        PartDefinition full = partdefinition.m_171599_("swirl", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The first three pose values of the petals trace a circle of radius 5, one petal every 45
        // degrees: 3.536 is 5 × 0.7071, so swirl1 at (3.536, 1.5, 3.536) is 5 units out along the
        // diagonal. The second value alternates -1.5 and 1.5 between even and odd petals. Of the
        // last three, the first is 1.5708 throughout, the second drops by 0.7854 per petal, and
        // the third cycles 0.2618, 0.4363, 0.6109. Even petals stack tiers 1.75, 1.0 and 0.5 wide
        // over y 0 to 2.0, 1.875 to 3.0 and 2.875 to 3.5, each overlapping the one before by
        // 0.125.
        full.m_171599_("swirl0",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.0F, 0.5F, new CubeDeformation(0.002F, 0.002F, 0.002F))
                        .m_171514_(40, 0)
                        .m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.0035F, 0.0035F, 0.0035F))
                        .m_171514_(0, 3)
                        .m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.005F, 0.005F, 0.005F)),
                PartPose.m_171423_(5.0F, -1.5F, 0.0F, 1.5708F, 0F, 0.2618F));

        // Odd petals use shorter tiers, 1.75, 0.875 and 0.625 tall, spanning 0 to 1.75, 1.625 to
        // 2.5 and 2.375 to 3.0 with the same 0.125 overlap. They reach 3.0 instead of 3.5, so long
        // and short petals alternate around the ring.
        full.m_171599_("swirl1",
                CubeListBuilder.m_171558_()
                        .m_171514_(5, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.008F, 0.008F, 0.008F))
                        .m_171514_(43, 0)
                        .m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.0095F, 0.0095F, 0.0095F))
                        .m_171514_(2, 3)
                        .m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.011F, 0.011F, 0.011F)),
                PartPose.m_171423_(3.536F, 1.5F, 3.536F, 1.5708F, -0.7854F, 0.4363F));

        // Deformations rise by 0.0015 per box within a petal and by 0.006 from one petal's first
        // box to the next (0.002, 0.008, 0.014 and so on), ending at 0.047 on swirl7's last box,
        // so no two boxes share an inflation amount.
        full.m_171599_("swirl2",
                CubeListBuilder.m_171558_()
                        .m_171514_(10, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.0F, 0.5F, new CubeDeformation(0.014F, 0.014F, 0.014F))
                        .m_171514_(46, 0)
                        .m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.0155F, 0.0155F, 0.0155F))
                        .m_171514_(4, 3)
                        .m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.017F, 0.017F, 0.017F)),
                PartPose.m_171423_(0.0F, -1.5F, 5.0F, 1.5708F, -1.5708F, 0.6109F));

        full.m_171599_("swirl3",
                CubeListBuilder.m_171558_()
                        .m_171514_(15, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.02F, 0.02F, 0.02F))
                        .m_171514_(49, 0)
                        .m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.0215F, 0.0215F, 0.0215F))
                        .m_171514_(6, 3)
                        .m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.023F, 0.023F, 0.023F)),
                PartPose.m_171423_(-3.536F, 1.5F, 3.536F, 1.5708F, -2.3562F, 0.2618F));

        full.m_171599_("swirl4",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.0F, 0.5F, new CubeDeformation(0.026F, 0.026F, 0.026F))
                        .m_171514_(52, 0)
                        .m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.0275F, 0.0275F, 0.0275F))
                        .m_171514_(8, 3)
                        .m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.029F, 0.029F, 0.029F)),
                PartPose.m_171423_(-5.0F, -1.5F, 0.0F, 1.5708F, -3.1416F, 0.4363F));

        full.m_171599_("swirl5",
                CubeListBuilder.m_171558_()
                        .m_171514_(25, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.032F, 0.032F, 0.032F))
                        .m_171514_(55, 0)
                        .m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.0335F, 0.0335F, 0.0335F))
                        .m_171514_(10, 3)
                        .m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.035F, 0.035F, 0.035F)),
                PartPose.m_171423_(-3.536F, 1.5F, -3.536F, 1.5708F, -3.927F, 0.6109F));

        full.m_171599_("swirl6",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 2.0F, 0.5F, new CubeDeformation(0.038F, 0.038F, 0.038F))
                        .m_171514_(58, 0)
                        .m_171488_(-0.5F, 1.875F, -0.25F, 1.0F, 1.125F, 0.5F, new CubeDeformation(0.0395F, 0.0395F, 0.0395F))
                        .m_171514_(12, 3)
                        .m_171488_(-0.25F, 2.875F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.041F, 0.041F, 0.041F)),
                PartPose.m_171423_(-0.0F, -1.5F, -5.0F, 1.5708F, -4.7124F, 0.2618F));

        // Closes the ring at -5.4978; one more step of 0.7854 would reach -6.2832, a full turn
        // back to swirl0's 0.
        full.m_171599_("swirl7",
                CubeListBuilder.m_171558_()
                        .m_171514_(35, 0)
                        .m_171488_(-0.875F, 0.0F, -0.25F, 1.75F, 1.75F, 0.5F, new CubeDeformation(0.044F, 0.044F, 0.044F))
                        .m_171514_(61, 0)
                        .m_171488_(-0.5F, 1.625F, -0.25F, 1.0F, 0.875F, 0.5F, new CubeDeformation(0.0455F, 0.0455F, 0.0455F))
                        .m_171514_(14, 3)
                        .m_171488_(-0.25F, 2.375F, -0.25F, 0.5F, 0.625F, 0.5F, new CubeDeformation(0.047F, 0.047F, 0.047F)),
                PartPose.m_171423_(3.536F, 1.5F, -3.536F, 1.5708F, -5.4978F, 0.4363F));
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Ignores every argument and overwrites swirl's f_104204_ with spin; the petal parts are not
     * touched, so their poses stay fixed relative to swirl.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.swirl.f_104204_ = this.spin;
    }

    /**
     * All arguments pass unchanged to swirl.m_104306_; the petals are reached only as swirl's
     * children.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.swirl.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
