/*
 * Builds and animates a flat projectile model: a panel trailing a chain of four thin plates, each
 * attached to the one before it. createBodyLayer defines the mesh on a 64 by 32 texture. The
 * constructor walks the same names to cache the panel and each plate. m_6973_ sets their per-frame
 * poses, and m_7695_ draws everything by rendering the panel alone.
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

public class AroGuideArrowModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_guide_arrow"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/aro_guide_arrow.png");
    /** Vertical bob amplitude. */
    private static final float BOB = 1.0f;

    /** Z-axis twist in radians. */
    public float roll = 0.6f;
    private final ModelPart guide;
    private final ModelPart[] segs = new ModelPart[4];

    public AroGuideArrowModel(ModelPart root) {
        guide = root.m_171324_("guide");
        ModelPart part = guide;
        // Each lookup runs on the part found in the previous pass, so the names must nest exactly
        // as createBodyLayer builds them.
        for (int i = 0; i < segs.length; i++) {
            part = part.m_171324_("seg" + i);
            segs[i] = part;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        CubeListBuilder panel = CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-8.0f, -0.25f, -16.0f, 16.0f, 0.5f, 12.0f, new CubeDeformation(0));
        PartDefinition guide = root.m_171599_("guide", panel,
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        // Each segment hangs off the previous one, forming a chain.
        float[] y = {13, 13, 19, 19};
        // seg0 hangs at z -4.5 on the panel, and each later plate sits 5 along its 5.25-long
        // parent, so neighbours overlap by 0.25; y holds each plate's texture v.
        float[] z0 = {-4.5f, 5.0f, 5.0f, 5.0f};
        PartDefinition parent = guide;
        for (int i = 0; i < 4; i++) {
            PartDefinition cube = parent.m_171599_("seg" + i, CubeListBuilder.m_171558_()
                    .m_171514_(i % 2 == 0 ? 0 : 23, (int) y[i])
                    .m_171488_(-3.0f, -0.25f, 0.0f, 6.0f, 0.5f, 5.25f, new CubeDeformation(i % 2 == 0 ? 0.03f : 0.0f)),
                    PartPose.m_171419_(0.0f, 0.0f, z0[i]));
            // Reassigning parent nests the next plate under this one, so the next plate's offset
            // is relative to it.
            parent = cube;
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // roll is public and read again every frame, so a caller may change it before rendering.
        guide.f_104205_ = roll;
        guide.f_104201_ = BOB * Mth.m_14031_(ageInTicks * 0.15f);
        for (int i = 0; i < segs.length; i++) {
            // The phase lags 0.9 per plate, and since each plate rides on the one before, the 0.07
            // swings add up along the chain into a ripple running toward the tail.
            segs[i].f_104203_ = 0.07f * Mth.m_14031_(ageInTicks * 0.3f - i * 0.9f);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        guide.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
