/*
 * Client-side model of a rolling tire entity, built as a wheel group and two emitter groups that
 * hang off the root. createBodyLayer defines the geometry and texture layout, and the constructor
 * then picks out the three top-level parts by name. Each frame, m_6973_ copies the externally set
 * roll into the wheel and pulses the emitters from ageInTicks. m_7695_ then draws those three
 * parts. The emitters are siblings of the wheel rather than its children, so rolling never turns
 * them.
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

/**
 * Modèle du pneu Atsu : une roue qui tourne (pneu, corps et rayons) et deux
 * émetteurs de vapeur latéraux fixes qui pulsent.
 */
public class AtsuTireModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "atsu_tire"), "main");

    /** Texture 128×128. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/atsu_tire.png");

    /** Masque d'émission. */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/atsu_tire_glow.png");

    /** Angle de roulage appliqué à la roue entière (pneu, corps et rayons). */
    public float roll;

    /** Amplitude du gonflement des émetteurs de vapeur. */
    private static final float PUFF = 0.18f;

    /**
     * Owns the tire segments, body and spokes as descendants, so one value assigned to it turns
     * all of them together.
     */
    private final ModelPart wheel;
    private final ModelPart steamR;
    private final ModelPart steamL;

    /**
     * The looked-up names must match the ones created at the root level in createBodyLayer.
     */
    public AtsuTireModel(ModelPart root) {
        this.wheel = root.m_171324_("wheel");
        this.steamR = root.m_171324_("steamR");
        this.steamL = root.m_171324_("steamL");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The pivot is at height 11 and every child uses the origin, so the whole wheel turns
        // about that single point.
        PartDefinition wheel = root.m_171599_("wheel", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // Pneu — 12 blocs verticaux + 12 horizontaux répartis en 6 étages d'angles.
        wheel.m_171599_("tireR0", CubeListBuilder.m_171558_()
                .m_171514_(44, 53).m_171488_(1.25F, -12.75F, -3.625F, 5.25F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(69, 53).m_171488_(1.25F, 8.75F, -3.625F, 5.25F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(96, 81).m_171488_(1.25F, -3.625F, -12.75F, 5.25F, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(0, 93).m_171488_(1.25F, -3.625F, 8.75F, 5.25F, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each tire part holds four boxes at top, bottom, front and back, which are 90° apart.
        // Repeating that set at 0, 0.5236 (30°) and 1.0472 (60°) gives 12 tread blocks per side,
        // spaced 30° apart.
        wheel.m_171599_("tireR1", CubeListBuilder.m_171558_()
                .m_171514_(94, 53).m_171488_(1.375F, -12.75F, -3.625F, 5, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(0, 69).m_171488_(1.375F, 8.75F, -3.625F, 5, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(57, 93).m_171488_(1.375F, -3.625F, -12.75F, 5, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(75, 93).m_171488_(1.375F, -3.625F, 8.75F, 5, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        // The x start moves from 1.25 to 1.375 to 1.5 while the width drops from 5.25 to 5.0 to
        // 4.75, so every copy ends at x = 6.25 or beyond and the copies don't sit on identical
        // faces.
        wheel.m_171599_("tireR2", CubeListBuilder.m_171558_()
                .m_171514_(0, 81).m_171488_(1.5F, -12.75F, -3.625F, 4.75F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(24, 81).m_171488_(1.5F, 8.75F, -3.625F, 4.75F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(93, 93).m_171488_(1.5F, -3.625F, -12.75F, 4.75F, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(0, 105).m_171488_(1.5F, -3.625F, 8.75F, 4.75F, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        // Mirrors tireR0 across x = 0: the box spans -6.5 to -1.25 where the right one spans 1.25
        // to 6.5.
        wheel.m_171599_("tireL0", CubeListBuilder.m_171558_()
                .m_171514_(25, 69).m_171488_(-6.5F, -12.75F, -3.625F, 5.25F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(50, 69).m_171488_(-6.5F, 8.75F, -3.625F, 5.25F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(19, 93).m_171488_(-6.5F, -3.625F, -12.75F, 5.25F, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(38, 93).m_171488_(-6.5F, -3.625F, 8.75F, 5.25F, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        wheel.m_171599_("tireL1", CubeListBuilder.m_171558_()
                .m_171514_(75, 69).m_171488_(-6.375F, -12.75F, -3.625F, 5, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(100, 69).m_171488_(-6.375F, 8.75F, -3.625F, 5, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(18, 105).m_171488_(-6.375F, -3.625F, -12.75F, 5, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(36, 105).m_171488_(-6.375F, -3.625F, 8.75F, 5, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        wheel.m_171599_("tireL2", CubeListBuilder.m_171558_()
                .m_171514_(48, 81).m_171488_(-6.25F, -12.75F, -3.625F, 4.75F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(72, 81).m_171488_(-6.25F, 8.75F, -3.625F, 4.75F, 4, 7.25F, new CubeDeformation(0.0F))
                .m_171514_(54, 105).m_171488_(-6.25F, -3.625F, -12.75F, 4.75F, 7.25F, 4, new CubeDeformation(0.0F))
                .m_171514_(72, 105).m_171488_(-6.25F, -3.625F, 8.75F, 4.75F, 7.25F, 4, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));

        // Corps + rayons (tournent avec la roue).
        PartDefinition body = wheel.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 29).m_171488_(-5.0F, -6.0F, -6.0F, 10, 12, 12, new CubeDeformation(0.0F))
                .m_171514_(44, 29).m_171488_(-4.5F, -8.25F, -3.5F, 9, 16.5F, 7, new CubeDeformation(0.0F))
                .m_171514_(76, 29).m_171488_(-4.0F, -3.25F, -8.25F, 8, 6.5F, 16.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Each spoke is a full-diameter bar from -11.25 to 11.25, so it shows two ends. Six of
        // them at 0°, 30°, 60°, 90°, 120° and 150° give 12 spoke ends, matching the 30° spacing of
        // the tread.
        body.m_171599_("spoke0", CubeListBuilder.m_171558_()
                .m_171514_(17, 0).m_171488_(-1.0F, -11.25F, -3.0F, 2, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        body.m_171599_("spoke1", CubeListBuilder.m_171558_()
                .m_171514_(33, 0).m_171488_(-0.875F, -11.25F, -3.0F, 1.75F, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        body.m_171599_("spoke2", CubeListBuilder.m_171558_()
                .m_171514_(49, 0).m_171488_(-0.75F, -11.25F, -3.0F, 1.5F, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.0472F, 0.0F, 0.0F));
        body.m_171599_("spoke3", CubeListBuilder.m_171558_()
                .m_171514_(64, 0).m_171488_(-0.625F, -11.25F, -3.0F, 1.25F, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
        body.m_171599_("spoke4", CubeListBuilder.m_171558_()
                .m_171514_(79, 0).m_171488_(-0.5F, -11.25F, -3.0F, 1.0F, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.0944F, 0.0F, 0.0F));
        // The widths differ from spoke to spoke (2.25 down to 1.0), which keeps the overlapping
        // bars from sharing exactly the same faces at the hub.
        body.m_171599_("spoke5", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-1.125F, -11.25F, -3.0F, 2.25F, 22.5F, 6, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, 0.0F, 0.0F, 2.618F, 0.0F, 0.0F));

        // Émetteurs de vapeur latéraux (fixes).
        root.m_171599_("steamR", CubeListBuilder.m_171558_()
                .m_171514_(90, 105).m_171488_(6.75F, 3.0F, 4.0F, 2, 6, 6, new CubeDeformation(0.0F))
                .m_171514_(0, 53).m_171488_(7.25F, 0.5F, 9.0F, 3, 7.5F, 8, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.0F, 4.0F));
        // Mirrors steamR across x = 0 with the same pivot. Because it is added to root and not to
        // wheel, the roll angle does not reach it.
        root.m_171599_("steamL", CubeListBuilder.m_171558_()
                .m_171514_(106, 105).m_171488_(-8.75F, 3.0F, 4.0F, 2, 6, 6, new CubeDeformation(0.0F))
                .m_171514_(22, 53).m_171488_(-10.25F, 0.5F, 9.0F, 3, 7.5F, 8, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 11.0F, 4.0F));

        // The 128×128 size must match the texture. Every UV offset passed above, plus the box
        // size, has to stay inside that area.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // roll is only read here. If nothing assigns it, it stays at 0 and the wheel is drawn
        // unrotated.
        wheel.f_104203_ = this.roll;
        // Both emitters use the same rate of 0.9 per tick but different phase offsets (0, 1.3,
        // 2.2, 3.5). This keeps the four values from peaking together, so the sides pulse out of
        // step.
        steamR.f_233555_ = 1.0F + PUFF * Mth.m_14031_(ageInTicks * 0.9F);
        // The second value uses half of PUFF, 0.09, so this factor swings half as far as the one
        // set on the line above.
        steamR.f_233554_ = 1.0F + PUFF * 0.5F * Mth.m_14031_(ageInTicks * 0.9F + 1.3F);
        steamL.f_233555_ = 1.0F + PUFF * Mth.m_14031_(ageInTicks * 0.9F + 2.2F);
        steamL.f_233554_ = 1.0F + PUFF * 0.5F * Mth.m_14031_(ageInTicks * 0.9F + 3.5F);
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        // Drawing wheel also draws its children, which are the six tire parts, the body and the
        // spokes. Any new part added directly to root in createBodyLayer must also be drawn here,
        // or it will not appear.
        wheel.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        steamR.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        steamL.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
