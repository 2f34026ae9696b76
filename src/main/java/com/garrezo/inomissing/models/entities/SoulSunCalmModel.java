/*
 * Defines a client-side entity model made of a body of three overlapping boxes with a ring of
 * fourteen rays around it, and animates it from the entity's age. createBodyLayer builds the part
 * tree and sets the texture size. The constructor takes a root part built from that tree and keeps
 * handles to the body, the rays group and each ray, so the part names in both places must match.
 * The animation method sets the body's position and roll, spins the rays group and rescales each
 * ray, using ageInTicks alone. The render method draws the body, and the rays come with it as its
 * children.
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

public class SoulSunCalmModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "soul_sun_calm"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sun_calm.png");
    public static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/soul_sun_calm_glow.png");

    // Rider seat offsets
    public static final double RIDER_Y = 1.1562;
    public static final double RIDER_FORWARD = -0.0625;

    /**
     * Top of the drawn tree; rays hangs under it, so the body's bobbing and roll also carry the
     * ring.
     */
    private final ModelPart body;
    /**
     * Pivot group for the whole ring: its z rotation spins every ray at once, while each ray sets
     * only its own scale.
     */
    private final ModelPart rays;
    private final ModelPart ray0;
    private final ModelPart ray1;
    private final ModelPart ray2;
    private final ModelPart ray3;
    private final ModelPart ray4;
    private final ModelPart ray5;
    private final ModelPart ray6;
    private final ModelPart ray7;
    private final ModelPart ray8;
    private final ModelPart ray9;
    private final ModelPart ray10;
    private final ModelPart ray11;
    private final ModelPart ray12;
    private final ModelPart ray13;

    /**
     * The root must hold a body part, which holds a rays part, which holds ray0 to ray13, as
     * createBodyLayer lays out; the strings here are the same names.
     */
    public SoulSunCalmModel(ModelPart root) {
        this.body = root.m_171324_("body");
        this.rays = this.body.m_171324_("rays");
        this.ray0 = this.rays.m_171324_("ray0");
        this.ray1 = this.rays.m_171324_("ray1");
        this.ray2 = this.rays.m_171324_("ray2");
        this.ray3 = this.rays.m_171324_("ray3");
        this.ray4 = this.rays.m_171324_("ray4");
        this.ray5 = this.rays.m_171324_("ray5");
        this.ray6 = this.rays.m_171324_("ray6");
        this.ray7 = this.rays.m_171324_("ray7");
        this.ray8 = this.rays.m_171324_("ray8");
        this.ray9 = this.rays.m_171324_("ray9");
        this.ray10 = this.rays.m_171324_("ray10");
        this.ray11 = this.rays.m_171324_("ray11");
        this.ray12 = this.rays.m_171324_("ray12");
        this.ray13 = this.rays.m_171324_("ray13");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The three large boxes use the same sizes 28, 22 and 21, permuted across x, y and z, so
        // each axis reaches 28 units while the edges are cut back. The small fourth box spans z
        // -15.5 to -13.5, so it juts 1.5 units past the -14 face of the third box.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 50).m_171488_(-14.0F, -11.0F, -10.5F, 28.0F, 22.0F, 21.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-10.5F, -14.0F, -11.0F, 21.0F, 28.0F, 22.0F, new CubeDeformation(0.0F))
                .m_171514_(86, 0).m_171488_(-11.0F, -10.5F, -14.0F, 22.0F, 21.0F, 28.0F, new CubeDeformation(0.0F))
                .m_171514_(110, 50).m_171488_(-1.5F, -2.5F, -15.5F, 3.0F, 2.5F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        // The group has no boxes of its own and is shifted 7 units along z from the body's centre,
        // so the ring sits toward the +z side and can be rotated as one.
        PartDefinition rays = body.m_171599_("rays", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

        // Even-numbered rays use a box 10 units long (UV 98,50) and odd ones a box 6.5 units long
        // (UV 104,50). Every pivot lies 17.5 units from the group centre; for ray0, sqrt(3.8941² +
        // 17.0612²) ≈ 17.5. Angles start at 0.2244 and step by 0.4488 (2π/14), so the fourteen
        // rays are evenly spaced. Each box extends along -y from its pivot, and rotating it about
        // z by its angle points that extent away from the centre.
        rays.m_171599_("ray0", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.8941F, -17.0612F, 0.0F, 0.0F, 0.0F, 0.2244F));
        rays.m_171599_("ray1", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.9111F, -13.6821F, 0.0F, 0.0F, 0.0F, 0.6732F));
        rays.m_171599_("ray2", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.767F, -7.593F, 0.0F, 0.0F, 0.0F, 1.122F));
        rays.m_171599_("ray3", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(17.5F, -0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));
        rays.m_171599_("ray4", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.767F, 7.593F, 0.0F, 0.0F, 0.0F, 2.0196F));
        rays.m_171599_("ray5", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.9111F, 13.6821F, 0.0F, 0.0F, 0.0F, 2.4684F));
        rays.m_171599_("ray6", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.8941F, 17.0612F, 0.0F, 0.0F, 0.0F, 2.9172F));
        rays.m_171599_("ray7", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.8941F, 17.0612F, 0.0F, 0.0F, 0.0F, 3.366F));
        rays.m_171599_("ray8", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.9111F, 13.6821F, 0.0F, 0.0F, 0.0F, 3.8148F));
        rays.m_171599_("ray9", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.767F, 7.593F, 0.0F, 0.0F, 0.0F, 4.2636F));
        rays.m_171599_("ray10", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.5F, 0.0F, 0.0F, 0.0F, 0.0F, 4.7124F));
        rays.m_171599_("ray11", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.767F, -7.593F, 0.0F, 0.0F, 0.0F, 5.1612F));
        rays.m_171599_("ray12", CubeListBuilder.m_171558_().m_171514_(98, 50).m_171488_(-1.0F, -10.0F, -0.5F, 2.0F, 10.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.9111F, -13.6821F, 0.0F, 0.0F, 0.0F, 5.61F));
        rays.m_171599_("ray13", CubeListBuilder.m_171558_().m_171514_(104, 50).m_171488_(-1.0F, -6.5F, -0.5F, 2.0F, 6.5F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.8941F, -17.0612F, 0.0F, 0.0F, 0.0F, 6.0588F));

        // The UV offsets above are laid out for this 256 by 128 texture size.
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    /**
     * Every value below is derived only from ageInTicks. Each field is assigned outright rather
     * than added to, so nothing builds up from one call to the next.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Vertical bobbing offset in model units
        float bob = (Mth.m_14031_(ageInTicks * 0.09F) + 1.0F) * 0.7F;
        // When the Mth term is 1, bob is (1 + 1) * 0.7 = 1.4 and body y goes from its rest value
        // of 9.5 to 8.1. When the term is -1, bob is 0 and y stays at 9.5. The remaining position
        // and rotation values are set back to the pose createBodyLayer gave.
        this.body.f_104200_ = 0.0F;
        this.body.f_104201_ = 9.5F - bob;
        this.body.f_104202_ = 0.0F;
        this.body.f_104203_ = 0.0F;
        this.body.f_104204_ = 0.0F;
        // With the Mth term between -1 and 1, this roll stays within 0.03 radians either side of
        // the rest pose.
        this.body.f_104205_ = Mth.m_14031_(ageInTicks * 0.06F) * 0.03F;
        // The angle grows with age and never wraps: after 100 ticks the ring has turned 1.5
        // radians. Because rays is a child of body, this spin adds to the body's roll.
        this.rays.f_104205_ = ageInTicks * 0.015F;

        // Each ray pulses in length, phase-shifted around the ring
        this.ray0.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 0.0F) * 0.2F;
        // Phases advance by 0.52 per ray, so neighbouring rays reach their peaks at different
        // times. With the Mth term between -1 and 1, each scale runs from 0.8 to 1.2 around its
        // base of 1.0.
        this.ray1.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 0.52F) * 0.2F;
        this.ray2.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 1.04F) * 0.2F;
        this.ray3.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 1.56F) * 0.2F;
        this.ray4.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 2.08F) * 0.2F;
        this.ray5.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 2.60F) * 0.2F;
        this.ray6.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 3.12F) * 0.2F;
        this.ray7.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 3.64F) * 0.2F;
        this.ray8.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 4.16F) * 0.2F;
        this.ray9.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 4.68F) * 0.2F;
        this.ray10.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 5.20F) * 0.2F;
        this.ray11.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 5.72F) * 0.2F;
        this.ray12.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 6.24F) * 0.2F;
        this.ray13.f_233554_ = 1.0F + Mth.m_14031_(ageInTicks * 0.12F + 6.76F) * 0.2F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Rays was created under body, so drawing body also draws the ring with the body's bob and
        // roll applied.
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
