/*
 * Builds and draws a flat ring of 24 identical thin slabs laid around a circle, and shrinks or
 * grows that ring from one progress value. createBodyLayer defines every slab as a child of a
 * single parent part. The constructor takes that parent back out of the baked root. setup turns
 * progress into a scale on the parent, and render draws the parent, so every slab follows the same
 * scale. progress is public, mutable state on the model instance, so whatever value it holds when
 * setup runs is what the next draw shows.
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

public class KoteShockRingModel<T extends Entity> extends EntityModel<T> {
    /**
     * Layer key whose "main" mesh is expected to be the one built by createBodyLayer, so that the
     * root passed to the constructor contains a part named "ring".
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kote_shock_ring"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/entities/kote_shock_ring.png");
    /**
     * Growth fraction that setup reads; 1 draws the ring at full size. Values outside 0 to 1 are
     * clamped in setup rather than rejected.
     */
    public float progress = 1f;
    /**
     * Parent of all 24 slabs; scaling this one part resizes the whole circle at once.
     */
    private final ModelPart ring;

    public KoteShockRingModel(ModelPart root) {
        // The name must match the one used in createBodyLayer, or the lookup cannot find the
        // parent part.
        this.ring = root.m_171324_("ring");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // The parent has no cubes of its own and sits at the origin, so any scale applied to it
        // pulls the slabs toward or away from that centre point.
        PartDefinition ring = partdefinition.m_171599_("ring", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each slab is a 4 wide, 0.5 tall, 2 deep box centred on its own pivot; s0's pivot sits 16
        // units out along +z.
        ring.m_171599_("s0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.25F, 16.0F, 0.0F, 0.0F, 0.0F));
        // Each next slab steps 15 degrees (0.2618 rad) around a radius of 16, with its pivot at
        // (16 sin θ, y, 16 cos θ) and yaw θ so its 4-unit width lies along the circle; for θ =
        // 0.2618 that gives 4.1411 and 15.4548. Odd-numbered slabs sit at -0.26 instead of -0.25,
        // so where neighbours overlap near the inner edge their flat faces are not coplanar.
        ring.m_171599_("s1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1411F, -0.26F, 15.4548F, 0.0F, 0.2618F, 0.0F));
        ring.m_171599_("s2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -0.25F, 13.8564F, 0.0F, 0.5236F, 0.0F));
        ring.m_171599_("s3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.3137F, -0.26F, 11.3137F, 0.0F, 0.7854F, 0.0F));
        ring.m_171599_("s4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.8564F, -0.25F, 8.0F, 0.0F, 1.0472F, 0.0F));
        ring.m_171599_("s5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.4548F, -0.26F, 4.1411F, 0.0F, 1.309F, 0.0F));
        ring.m_171599_("s6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(16.0F, -0.25F, 0.0F, 0.0F, 1.5708F, 0.0F));
        ring.m_171599_("s7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.4548F, -0.26F, -4.1411F, 0.0F, 1.8326F, 0.0F));
        ring.m_171599_("s8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.8564F, -0.25F, -8.0F, 0.0F, 2.0944F, 0.0F));
        ring.m_171599_("s9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.3137F, -0.26F, -11.3137F, 0.0F, 2.3562F, 0.0F));
        ring.m_171599_("s10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -0.25F, -13.8564F, 0.0F, 2.618F, 0.0F));
        ring.m_171599_("s11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.1411F, -0.26F, -15.4548F, 0.0F, 2.8798F, 0.0F));
        // θ = 3.1416 places s12 directly opposite s0, at z = -16.
        ring.m_171599_("s12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.25F, -16.0F, 0.0F, 3.1416F, 0.0F));
        ring.m_171599_("s13", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1411F, -0.26F, -15.4548F, 0.0F, 3.4034F, 0.0F));
        ring.m_171599_("s14", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -0.25F, -13.8564F, 0.0F, 3.6652F, 0.0F));
        ring.m_171599_("s15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.3137F, -0.26F, -11.3137F, 0.0F, 3.927F, 0.0F));
        ring.m_171599_("s16", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.8564F, -0.25F, -8.0F, 0.0F, 4.1888F, 0.0F));
        ring.m_171599_("s17", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.4548F, -0.26F, -4.1411F, 0.0F, 4.4506F, 0.0F));
        ring.m_171599_("s18", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, -0.25F, -0.0F, 0.0F, 4.7124F, 0.0F));
        ring.m_171599_("s19", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.4548F, -0.26F, 4.1411F, 0.0F, 4.9742F, 0.0F));
        ring.m_171599_("s20", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.8564F, -0.25F, 8.0F, 0.0F, 5.236F, 0.0F));
        ring.m_171599_("s21", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.3137F, -0.26F, 11.3137F, 0.0F, 5.4978F, 0.0F));
        ring.m_171599_("s22", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -0.25F, 13.8564F, 0.0F, 5.7596F, 0.0F));
        // s23 at 6.0214 rad (345 degrees) is the last step before the circle returns to s0, which
        // closes the ring with 24 evenly spaced slabs.
        ring.m_171599_("s23", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, -0.25F, -1.0F, 4.0F, 0.5F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.1411F, -0.26F, 15.4548F, 0.0F, 6.0214F, 0.0F));
        // Texture size 16 by 4; every slab maps from UV origin (0, 0), so all of them share one
        // texture region.
        return LayerDefinition.m_171565_(meshdefinition, 16, 4);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // ease-out growth of the ring's horizontal scale from 0.25 to 1
        float clamped = Mth.m_14036_(progress, 0F, 1F);
        // Quadratic ease-out, eased = 1 - (1 - p)^2, which rises quickly at first and flattens
        // near 1; for p = 0.5, g = 0.5 and eased = 0.75.
        float g = 1f - clamped;
        clamped = 1 - g * g;
        // Maps eased 0..1 onto 0.25..1, so the ring never collapses to a point; eased 0 gives
        // 0.25, and 0.75 gives 0.25 + 0.5625 = 0.8125.
        float scale = 0.25F + 0.75F * clamped;
        // Both fields get the same value, so the circle shrinks evenly around its centre instead
        // of stretching into an oval.
        ring.f_233553_ = scale;
        ring.f_233555_ = scale;

    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws only the parent, and its slabs are drawn through it with the scale set in setup
        // and the caller's light, overlay and colour.
        ring.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
