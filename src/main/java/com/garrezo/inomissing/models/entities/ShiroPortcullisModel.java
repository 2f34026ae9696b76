/*
 * Builds and drives the model for a portcullis entity: a single grate part made of seven vertical
 * stakes and five cross bars, with a texture and layer location exposed as constants.
 * createBodyLayer defines the mesh, the constructor picks the "grate" part out of the baked root,
 * and m_6973_ turns the public drop value into a vertical offset for that part. m_7695_ then draws
 * the grate with whatever offset was last set, so drop must be written before m_6973_ runs for a
 * change to show.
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

public class ShiroPortcullisModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "shiro_portcullis"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/shiro_portcullis.png");

    /**
     * Equals the full height of a stake with its tips, from -24 to 24, so at drop 0 the grate is
     * lifted by its own height.
     */
    public static final float UP = 48.0F;

    /**
     * Written by callers and read only in m_6973_; 1 leaves the grate at rest and 0 raises it by
     * UP, with values outside 0 to 1 held to those ends there.
     */
    public float drop = 1.0F;

    /**
     * The only part this model moves or draws; every cube lives on it, so they all shift together.
     */
    private final ModelPart grate;

    public ShiroPortcullisModel(ModelPart root) {
        // The name must match the one given in createBodyLayer, or the part is not found.
        this.grate = root.m_171324_("grate");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Each stake is three cubes: a 2.5-wide column from -24 to 18, a 2-wide piece to 21 and a
        // 1-wide tip to 24, with stakes 7 units apart from -22.25 to 19.75. Four 47-long bars sit
        // at -22, -12, -2 and 8, and a slightly larger bar at 13.5.
        root.m_171599_("grate",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-22.25F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(101, 70).m_171488_(-22.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 76).m_171488_(-21.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 0).m_171488_(-15.25F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(109, 70).m_171488_(-15.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(36, 76).m_171488_(-14.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 0).m_171488_(-8.25F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(117, 70).m_171488_(-8.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 76).m_171488_(-7.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 0).m_171488_(-1.25F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 76).m_171488_(-1.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 76).m_171488_(-0.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 0).m_171488_(5.75F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(8, 76).m_171488_(6.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 76).m_171488_(6.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(50, 0).m_171488_(12.75F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(16, 76).m_171488_(13.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(52, 76).m_171488_(13.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(60, 0).m_171488_(19.75F, -24.0F, -1.25F, 2.5F, 42.0F, 2.5F, new CubeDeformation(0.0F))
                        .m_171514_(24, 76).m_171488_(20.0F, 18.0F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(56, 76).m_171488_(20.5F, 21.0F, -0.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 52).m_171488_(-23.5F, -22.0F, -1.75F, 47.0F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 58).m_171488_(-23.5F, -12.0F, -1.75F, 47.0F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 64).m_171488_(-23.5F, -2.0F, -1.75F, 47.0F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 70).m_171488_(-23.5F, 8.0F, -1.75F, 47.0F, 2.5F, 3.5F, new CubeDeformation(0.0F))
                        .m_171514_(0, 45).m_171488_(-23.75F, 13.5F, -2.0F, 47.5F, 2.5F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F)
        );

        // The 128 by 128 size must match the texture, since each cube's integer pair above picks
        // its spot on that sheet.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Worked example: drop 1 gives -48 × 0 = 0, drop 0.5 gives -24, and drop 0 or below gives
        // -48; the grate's pose is at the origin, so this value is its whole offset.
        this.grate.f_104201_ = -UP * (1.0F - Mth.m_14036_(this.drop, 0.0F, 1.0F));
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // The colour and alpha arguments are passed on unchanged, so tinting is left to the
        // caller.
        this.grate.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
