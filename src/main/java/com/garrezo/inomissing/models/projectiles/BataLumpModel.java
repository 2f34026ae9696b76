/*
 * Builds and animates a two-part projectile model. createBodyLayer declares a lump part with a
 * tail part nested under it, and the constructor fetches both by those names. m_6973_ sets their
 * rotations each frame from the externally set spin and from ageInTicks, and m_7695_ draws from
 * lump so the nested tail follows its transform. Callers must update spin before each animation
 * pass, because it is copied in as is rather than accumulated.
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
 * Lump projectile model for Bata.
 * <pre>
 *   root
 *     └── lump     spun around x via {@link #spin}
 *           └── tail      trailing stroke behind the lump, swaying around y
 * </pre>
 */
public class BataLumpModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "bata_lump"), "main");

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/bata_lump.png");

    private final ModelPart lump;
    private final ModelPart tail;

    /** Spin around x in radians, set externally. */
    public float spin;

    /**
     * Part names must match the ones declared in createBodyLayer, and tail is fetched from lump
     * rather than root because it was declared as lump's child.
     */
    public BataLumpModel(ModelPart root) {
        this.lump = root.m_171324_("lump");
        this.tail = lump.m_171324_("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition root = meshDefinition.m_171576_();

        PartDefinition lump = root.m_171599_("lump",
                CubeListBuilder.m_171558_()
                        // Main body: three overlapping boxes for a rounded look
                        .m_171514_(42, 0).m_171488_(-3.5F, -2.0F, -1.5F, 7.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-3.0F, -2.5F, -2.0F, 6.0F, 5.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(22, 0).m_171488_(-2.0F, -1.5F, -2.5F, 4.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                        // Front taper toward -z, slightly inflated to avoid z-fighting
                        .m_171514_(28, 10).m_171488_(-3.0F, -1.5F, -3.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.01F))
                        .m_171514_(0, 10).m_171488_(-2.5F, -2.0F, -3.5F, 5.0F, 4.0F, 2.0F, new CubeDeformation(0.01F))
                        .m_171514_(14, 10).m_171488_(-2.0F, -1.0F, -4.0F, 4.0F, 2.0F, 3.0F, new CubeDeformation(0.01F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Stroke trailing behind the lump along local +z
        lump.m_171599_("tail", CubeListBuilder.m_171558_()
                        .m_171514_(42, 10).m_171488_(-2.0F, -1.0F, -1.0F, 4.0F, 2.0F, 2.0F, new CubeDeformation(0.02F))
                        .m_171514_(0, 16).m_171488_(-1.5F, -0.5F, -1.5F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.02F)),
                // Base tilt; the y rotation is overwritten by the sway each frame
                PartPose.m_171423_(0.5F, 0.5F, 3.5F, -0.2618F, 0.1745F, 0.0F));

        // The 64 by 32 atlas has to hold every box's UV strip: the 7x4x4 box at (42, 0) spans 2 x
        // (4 + 7) = 22 pixels across, ending exactly at 64.
        return LayerDefinition.m_171565_(meshDefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Assigned rather than added to, so spin is an absolute angle, and the lump holds still
        // unless the caller keeps changing it.
        lump.f_104203_ = spin;
        // The sway is built on the same 0.1745 base y angle as the tail's pose, so the tail keeps
        // its resting skew while swinging by 0.2 times the wave either way.
        tail.f_104204_ = 0.1745F + 0.2F * Mth.m_14031_(ageInTicks * 0.7F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                               int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Drawing lump alone is enough, because tail is attached beneath it and so inherits its
        // spin.
        lump.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
