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
 * 3D model of Aro's arrow projectile: a flat head with a chain of four tail segments, each parented to the previous one,
 * so a travelling wave runs down the tail.
 *
 * <p>The whole arrow rolls about Z with a fixed bank plus a slow sway, and each tail segment flaps about its own X axis
 * with an amplitude that grows toward the end of the tail.
 */
public class AroArrowModel<T extends Entity> extends EntityModel<T> {

    /**
     * Must match the registered layer; the part names here must match those read in the
     * constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_arrow"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/aro_arrow.png");

    // BANK is the fixed roll about Z (its sign alternates per entity), SWAY the amplitude of the slow roll sway.
    // AMP is the flap amplitude per tail segment in radians, growing toward the end of the tail.
    private static final float BANK = 0.5f;
    private static final float SWAY = 0.25f;
    /**
     * Has one entry per tail segment; its length must stay equal to segs.length, or the loop in
     * m_6973_ runs past it.
     */
    private static final float[] AMP = {0.14f, 0.20f, 0.26f, 0.30f};
    private static final float WAVE_SPEED = 0.9f;
    /**
     * Phase delay in radians between neighbouring segments, which makes the wave travel toward the
     * tail.
     */
    private static final float WAVE_LAG = 1.1f;

    private final ModelPart arrow;
    private final ModelPart[] segs = new ModelPart[4];

    /** {@code part} is the root holding the arrow part; each segment is a child of the one before it. */
    public AroArrowModel(ModelPart part) {
        this.arrow = part.m_171324_("arrow");
        ModelPart p = arrow;
        for (int i = 0; i < segs.length; i++) {
            // Walks down the chain, so each name must be a child of the previous segment, not of
            // the arrow.
            p = p.m_171324_("seg" + i);
            segs[i] = p;
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition arrow = partdefinition.m_171599_("arrow", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-3.5F, -0.25F, -9.5F, 7.0F, 0.5F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The first segment's pivot at z -4.25 sits inside the head; the 0.03 inflation on
        // alternating segments keeps overlapping faces from flickering.
        PartDefinition seg0 = arrow.m_171599_("seg0", CubeListBuilder.m_171558_()
                .m_171514_(26, 0).m_171488_(-1.25F, -0.25F, 0.0F, 2.5F, 0.5F, 3.75F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, -4.25F));

        // Offsets of 3.5 are relative to the parent pivot, and each segment is 3.75 long, so
        // neighbours overlap by 0.25 and no gap opens when they bend.
        PartDefinition seg1 = seg0.m_171599_("seg1", CubeListBuilder.m_171558_()
                .m_171514_(39, 0).m_171488_(-1.25F, -0.25F, 0.0F, 2.5F, 0.5F, 3.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.5F));

        PartDefinition seg2 = seg1.m_171599_("seg2", CubeListBuilder.m_171558_()
                .m_171514_(0, 7).m_171488_(-1.25F, -0.25F, 0.0F, 2.5F, 0.5F, 3.75F, new CubeDeformation(0.03F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.5F));

        seg2.m_171599_("seg3", CubeListBuilder.m_171558_()
                .m_171514_(13, 7).m_171488_(-1.25F, -0.25F, 0.0F, 2.5F, 0.5F, 3.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 3.5F));

        // UVs assume a 64 by 16 sheet; the last segment at v 7 needs about 4.5 rows, which fits.
        return LayerDefinition.m_171565_(meshdefinition, 64, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // A null entity takes id 0, which gives a positive bank and phase 0.
        int id = entity == null ? 0 : entity.m_19879_();
        // Offset the phase by entity id so several arrows don't move in unison; alternate the bank direction by id.
        float ph = (id % 5) * 1.3f;
        // Rotation about Z: for an even id the bank ranges 0.25 to 0.75 radians, for an odd id
        // -0.75 to -0.25.
        arrow.f_104205_ = ((id & 1) == 0 ? BANK : -BANK) + SWAY * Mth.m_14031_(ageInTicks * 0.3f + ph);
        for (int i = 0; i < segs.length; i++) {
            // Because each segment is a child, its flap adds to its parent's, so the tip bends by
            // up to 0.14 + 0.20 + 0.26 + 0.30 = 0.90 radians.
            segs[i].f_104203_ = AMP[i] * Mth.m_14031_(ageInTicks * WAVE_SPEED - i * WAVE_LAG + ph);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Rendering the arrow also renders the segment chain below it.
        arrow.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
