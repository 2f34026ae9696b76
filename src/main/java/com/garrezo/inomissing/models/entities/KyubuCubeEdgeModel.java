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

/**
 * Cube edge model. Two stacked boxes share a single centered frame - a
 * {@code line} box (inflated +0.04) and a {@code glow} shell (+0.1) that
 * rides {@link #flash}, swells slightly and renders at full brightness.
 */
public class KyubuCubeEdgeModel<T extends Entity> extends EntityModel<T> {

    /**
     * The model must be baked from this location so that the constructor finds both the "line" and
     * "glow" parts.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "kyubu_cube_edge"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/entities/kyubu_cube_edge.png");

    /** Scale growth applied to the glow shell at full {@link #flash}. */
    private static final float SWELL = 0.02f;
    /** Full-bright packed light so the shell shines even in the dark. */
    private static final int FULL_BRIGHT = 15728880;

    private final ModelPart line, glow;

    /** 0..1 charge brightness - drives the glow shell's pulse. */
    public float flash = 0f;

    public KyubuCubeEdgeModel(ModelPart root) {
        this.line = root.m_171324_("line");
        this.glow = root.m_171324_("glow");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("line", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-8, -8, -8, 16, 16, 16, new CubeDeformation(0.04f)),
                PartPose.m_171419_(0, 0, 0));
        // The glow shell has the same 16 px box as line but is inflated by 0.1 instead of 0.04, so
        // it sits just outside line and does not z-fight with it. It uses the lower half of the
        // 64x64 sheet at v = 32.
        root.m_171599_("glow", CubeListBuilder.m_171558_()
                        .m_171514_(0, 32).m_171488_(-8, -8, -8, 16, 16, 16, new CubeDeformation(0.1f)),
                PartPose.m_171419_(0, 0, 0));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // Only show the glow shell when the charge is meaningful.
        float f = Mth.m_14036_(flash, 0f, 1f);
        float scale = 1f + SWELL * f;
        // Below 1% charge the shell is hidden, so a near-zero flash does not draw a nearly
        // transparent box.
        glow.f_104207_ = f > 0.01f;
        // At flash 1 the shell scales to 1.02 on all axes about the shared center.
        glow.f_233553_ = scale;
        glow.f_233554_ = scale;
        glow.f_233555_ = scale;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        line.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // The shell ignores the world light level and is drawn at full brightness. Its alpha is
        // multiplied by the clamped flash, so at flash 0.5 it renders at half of the given alpha.
        glow.m_104306_(poseStack, vertexConsumer, FULL_BRIGHT, packedOverlay,
                red, green, blue, alpha * Mth.m_14036_(flash, 0f, 1f));
    }
}
