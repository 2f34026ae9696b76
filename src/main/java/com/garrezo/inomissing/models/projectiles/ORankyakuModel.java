/*
 * Builds a crescent-shaped blade model with two trailing strips and animates it over time.
 * createBodyLayer lays out a blade part from a symmetric row of thin cuboids and adds trail0 and
 * trail1 as its children. The constructor finds those three parts again by the same names. m_6973_
 * uses ageInTicks to set a small rock on the blade and a sway on each trail, and m_7695_ draws
 * everything from blade, so the trails inherit the blade's motion.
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
 * Crescent blade for O Rankyaku, built from thin stepped cuboids, with two trails
 * that sway behind it.
 */
public class ORankyakuModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key made from the path o_rankyaku and the layer name main; the definition registered
     * under it has to provide blade, trail0 and trail1 with those names.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "o_rankyaku"), "main");

    /**
     * Root of the drawn tree; trail0 and trail1 are its children and move with it.
     */
    private final ModelPart blade;
    private final ModelPart trail0;
    private final ModelPart trail1;

    public ORankyakuModel(ModelPart root) {
        this.blade = root.m_171324_("blade");
        this.trail0 = blade.m_171324_("trail0");
        this.trail1 = blade.m_171324_("trail1");
    }

    /**
     * Uses a 64 by 64 texture atlas. The blade is one part holding 24 cuboids, with the two trails
     * attached below it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition partdefinition = mesh.m_171576_();

        // The 24 segments are 2.25 wide and start 2 units apart, so neighbours overlap by 0.25 and
        // span x -24.125 to 24.125, mirrored about x 0. The front edge curves from z -0.5 at the
        // tips to z -6.0 over the middle three segments, giving the crescent. Depth grows from
        // 0.25 to 1.5 toward the centre, and height doubles from 0.25 to 0.5 except for the outer
        // four segments at each end.
        PartDefinition blade = partdefinition.m_171599_("blade", CubeListBuilder.m_171558_()
                        .m_171514_(0, 11).m_171488_(-24.125F, -0.125F, -0.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(5, 11).m_171488_(-22.125F, -0.125F, -1.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(40, 9).m_171488_(-20.125F, -0.125F, -2.25F, 2.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(46, 9).m_171488_(-18.125F, -0.125F, -3.0F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(28, 9).m_171488_(-16.125F, -0.25F, -3.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(32, 7).m_171488_(-14.125F, -0.25F, -4.25F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(39, 7).m_171488_(-12.125F, -0.25F, -4.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(46, 7).m_171488_(-10.125F, -0.25F, -5.25F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(53, 7).m_171488_(-8.125F, -0.25F, -5.5F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(46, 0).m_171488_(-6.125F, -0.25F, -5.75F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(54, 0).m_171488_(-4.125F, -0.25F, -6.0F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 7).m_171488_(-2.125F, -0.25F, -6.0F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(8, 7).m_171488_(-0.125F, -0.25F, -6.0F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(16, 7).m_171488_(1.875F, -0.25F, -6.0F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(24, 7).m_171488_(3.875F, -0.25F, -5.75F, 2.25F, 0.5F, 1.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 9).m_171488_(5.875F, -0.25F, -5.5F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(7, 9).m_171488_(7.875F, -0.25F, -5.25F, 2.25F, 0.5F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(14, 9).m_171488_(9.875F, -0.25F, -4.75F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(21, 9).m_171488_(11.875F, -0.25F, -4.25F, 2.25F, 0.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(34, 9).m_171488_(13.875F, -0.25F, -3.75F, 2.25F, 0.5F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(52, 9).m_171488_(15.875F, -0.125F, -3.0F, 2.25F, 0.25F, 0.75F, new CubeDeformation(0.0F))
                        .m_171514_(58, 9).m_171488_(17.875F, -0.125F, -2.25F, 2.25F, 0.25F, 0.5F, new CubeDeformation(0.0F))
                        .m_171514_(10, 11).m_171488_(19.875F, -0.125F, -1.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F))
                        .m_171514_(15, 11).m_171488_(21.875F, -0.125F, -0.5F, 2.25F, 0.25F, 0.25F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Attached at x -6, z -4.5382, inside the curve. It is a 1-wide strip 6 long toward +z,
        // followed by a 0.5-wide strip 4 long, so the trail narrows over its 10 units.
        blade.m_171599_("trail0", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-0.5F, -0.125F, 0.0F, 1.0F, 0.25F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 0)
                        .m_171488_(-0.25F, -0.125F, 6.0F, 0.5F, 0.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-6.0F, 0.0F, -4.5382F));

        // Mirror of trail0 at x +6, with the same cuboid sizes and its own texture offsets.
        blade.m_171599_("trail1", CubeListBuilder.m_171558_()
                        .m_171514_(14, 0)
                        .m_171488_(-0.5F, -0.125F, 0.0F, 1.0F, 0.25F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(37, 0)
                        .m_171488_(-0.25F, -0.125F, 6.0F, 0.5F, 0.25F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(6.0F, 0.0F, -4.5382F));

        return LayerDefinition.m_171565_(mesh, 64, 64);
}

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Rocks the blade by up to ±0.040 with a period of about 4.8 ticks (2π/1.3); the trails
        // ride along with it.
        blade.f_104205_ = Mth.m_14031_(ageInTicks * 1.3F) * 0.040F;
        // Sways trail0 by up to ±0.120 with a period of about 7 ticks (2π/0.9).
        trail0.f_104204_ = Mth.m_14031_(ageInTicks * 0.9F) * 0.120F;
        // Same rate as trail0, but shifted by 1.6 so the two trails swing out of step instead of
        // together.
        trail1.f_104204_ = Mth.m_14031_(ageInTicks * 0.9F + 1.6F) * 0.120F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        // Only blade is called; trail0 and trail1 appear because they are its children.
        blade.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
