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
 * Wave model for the Toro Jar: a chain of nested slabs ({@code wBase} &gt; {@code wMid} &gt;
 * {@code wTop} &gt; {@code wLip} &gt; {@code wFoam}), each tilted relative to its parent so the
 * wave curls forward. {@code crest} (0..1) drives the wave's height and curl.
 */
public class ToroWaveModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "toro_wave"), "main");

    private static final float PI = (float) Math.PI;

    /**
     * Range is 0..1, set by the owner before posing; values outside it are clamped.
     */
    public float crest;

    private final ModelPart wBase;
    private final ModelPart wMid;
    private final ModelPart wTop;
    private final ModelPart wLip;
    private final ModelPart wFoam;

    public ToroWaveModel(ModelPart root) {
        this.wBase = root.m_171324_("wBase");
        this.wMid = this.wBase.m_171324_("wMid");
        this.wTop = this.wMid.m_171324_("wTop");
        this.wLip = this.wTop.m_171324_("wLip");
        this.wFoam = this.wLip.m_171324_("wFoam");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The base of the wave, standing on the ground.
        PartDefinition wBase = root.m_171599_("wBase", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-8f, -16.4f, 0f, 16f, 16.4f, 14f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0f, 24f, -4f));

        // The middle slab, on top of the base.
        PartDefinition wMid = wBase.m_171599_("wMid", CubeListBuilder.m_171558_()
                        .m_171514_(60, 0).m_171488_(-7.99f, -15.4f, -5f, 15.98f, 17.6f, 10.8f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0f, -16f, 7f));

        // The top slab, on top of the middle one.
        PartDefinition wTop = wMid.m_171599_("wTop", CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171488_(-7.98f, -13.4f, -4f, 15.96f, 15.6f, 8f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0f, -15f, 0f));

        // The lip that curls over at the crest.
        PartDefinition wLip = wTop.m_171599_("wLip", CubeListBuilder.m_171558_()
                        .m_171514_(48, 31).m_171488_(-7.97f, -11.4f, -3.2f, 15.94f, 13.6f, 5.6f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0f, -13f, 0f));

        // The foam at the tip of the lip.
        wLip.m_171599_("wFoam", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171488_(-7.96f, -3f, -3.6f, 15.92f, 3.4f, 5f, new CubeDeformation(0.0F))
                        .m_171514_(42, 55).m_171488_(-7.94f, -1.6f, -5.4f, 15.88f, 2.2f, 2.6f, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0f, -11f, 0f));

        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        float crest = Mth.m_14036_(this.crest, 0f, 1f);
        float riser = Mth.m_14036_(crest / 0.45f, 0f, 1f);                       // 0..1 over the first 45%
        // A half-sine over 0.35..0.85, so the mid-curl bulge is 0 at both ends and 1 at crest 0.6.
        float cusp = Mth.m_14031_(Mth.m_14036_((crest - 0.35f) / 0.5f, 0f, 1f) * PI); // rises and falls over 0.35..0.85
        // Past 0.75 this term adds tilt to every slab, so the wave tips over at the end.
        float label = Mth.m_14036_((crest - 0.75f) / 0.25f, 0f, 1f);              // 0..1 over 0.75..1
        float ripple = 0.03f * Mth.m_14031_(ageInTicks * 0.2f);                    // gentle sway
        // The base height grows from 20% to full over the first 45% of crest. Children are offset
        // from the base's pivot, so they ride up with it.
        this.wBase.f_233554_ = 0.2f + 0.8f * riser;
        this.wBase.f_104203_ = 0.05f + ripple + 0.25f * label;
        // Each nested slab tilts further, so the tilts add up into a curl.
        this.wMid.f_104203_ = 0.12f + 0.05f * cusp + 0.30f * label;
        this.wTop.f_104203_ = 0.22f + 0.25f * cusp + 0.55f * label;
        this.wLip.f_104203_ = 0.45f + 0.55f * cusp + 1.1f * label;
        this.wFoam.f_104203_ = 0.3f + 0.4f * riser + 0.6f * label;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Rendering wBase renders its nested children too.
        this.wBase.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
