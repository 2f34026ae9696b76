/*
 * Defines the model for one tail segment. createBodyLayer builds a single part named body out of
 * fifteen boxes that taper along z. The constructor finds that part again under the same name, the
 * setup method restores one of its pose values each frame, and the draw method renders it. The
 * string "body" is the only link between the builder and the constructor, so it has to match in
 * both places.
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

public class HebiHebiAnacondaTailModel<T extends Entity> extends EntityModel<T> {
    /**
     * The key is made of the inomissing namespace, the hebi_hebi_anaconda_tail path and the main
     * layer name, and it differs from the King Cobra models' keys only in the path.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "hebi_hebi_anaconda_tail"), "main");
    /**
     * The tail points at the anaconda body image, not a tail-specific one, so the fifteen boxes'
     * texture offsets below have to fit inside that shared image.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/hebi_hebi_anaconda_body.png");
    /**
     * STEP and AXIS are public and hold the same 5.0 and 3.5 as in both King Cobra models in this
     * package.
     */
    public static final float STEP = 5.0f;
    public static final float AXIS = 3.5f;

    private final ModelPart body;

    public HebiHebiAnacondaTailModel(ModelPart body) {
        // The part handed in must contain a child called body, the name createBodyLayer gives it.
        this.body = body.m_171324_("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The boxes come in five groups of three, whose z starts are -2.75, 0.75, 4.5, 8 and
        // 11.75. The widest box of each group narrows from 7.5 to 6, 4.5, 3 and then 1.5, so the
        // tail ends 1.5 wide at z 15.25. Each box's inflation is 0.002 larger than the one before,
        // running from 0.001 to 0.029. Boxes that start on the same face, such as the three at z
        // -2.75, therefore end up at slightly different depths. The part is placed at 0, 24, 0.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(35, 15).m_171488_(-3.75F, -2F, -2.75F, 7.5F, 4F, 4F, new CubeDeformation(0.001F, 0.001F, 0.001F))
                .m_171514_(107, 0).m_171488_(-2.5F, -3.25F, -2.75F, 5F, 6.5F, 4F, new CubeDeformation(0.003F, 0.003F, 0.003F))
                .m_171514_(86, 0).m_171488_(-3F, -3F, -2.75F, 6.25F, 6.25F, 4F, new CubeDeformation(0.005F, 0.005F, 0.005F))
                .m_171514_(58, 15).m_171488_(-3F, -1.75F, 0.75F, 6F, 3.5F, 4.25F, new CubeDeformation(0.007F, 0.007F, 0.007F))
                .m_171514_(18, 15).m_171488_(-2F, -2.75F, 0.75F, 4F, 5.5F, 4.25F, new CubeDeformation(0.009F, 0.009F, 0.009F))
                .m_171514_(0, 15).m_171488_(-2.5F, -2.5F, 0.75F, 4.75F, 5.25F, 4.25F, new CubeDeformation(0.011F, 0.011F, 0.011F))
                .m_171514_(108, 15).m_171488_(-2.25F, -1.25F, 4.5F, 4.5F, 2.5F, 4F, new CubeDeformation(0.013F, 0.013F, 0.013F))
                .m_171514_(94, 15).m_171488_(-1.5F, -2F, 4.5F, 3F, 4F, 4F, new CubeDeformation(0.015F, 0.015F, 0.015F))
                .m_171514_(79, 15).m_171488_(-1.5F, -1.75F, 4.5F, 3.25F, 3.75F, 4F, new CubeDeformation(0.017F, 0.017F, 0.017F))
                .m_171514_(26, 25).m_171488_(-1.5F, -0.75F, 8F, 3F, 1.5F, 4.25F, new CubeDeformation(0.019F, 0.019F, 0.019F))
                .m_171514_(0, 25).m_171488_(-1F, -1.25F, 8F, 2F, 2.5F, 4.25F, new CubeDeformation(0.021F, 0.021F, 0.021F))
                .m_171514_(13, 25).m_171488_(-1F, -1F, 8F, 2.25F, 2.25F, 4.25F, new CubeDeformation(0.023F, 0.023F, 0.023F))
                .m_171514_(41, 25).m_171488_(-0.75F, -0.5F, 11.75F, 1.5F, 1F, 3.5F, new CubeDeformation(0.025F, 0.025F, 0.025F))
                .m_171514_(61, 25).m_171488_(-0.5F, -0.75F, 11.75F, 1F, 1.5F, 3.5F, new CubeDeformation(0.027F, 0.027F, 0.027F))
                .m_171514_(51, 25).m_171488_(-0.5F, -0.75F, 11.75F, 1.25F, 1.5F, 3.5F, new CubeDeformation(0.029F, 0.029F, 0.029F)),
                PartPose.m_171419_(0F, 24F, 0F));

        // The largest texture offsets used above are 108 and 25, which stay within the 128 and 64
        // given here.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    @Override
    public void m_6973_(T entity, float swingAmount, float swingDelay, float ageInTicks, float head, float headPitch) {
        // Each call puts the second pose value back to 24, the value set in createBodyLayer, and
        // ignores the entity and every angle argument.
        this.body.f_104201_ = 24;
    }

    @Override
    public void m_7695_(final PoseStack poseStack, final VertexConsumer vertexConsumer, final int packedLight, final int packedOverlay, final float red, final float green, final float blue, final float alpha) {
        // Only body is drawn, and the red, green, blue and alpha values are passed through
        // unchanged.
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
