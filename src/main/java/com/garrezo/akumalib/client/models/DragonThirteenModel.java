package com.garrezo.akumalib.client.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A serpent dragon figure that rears up and strikes. The geometry is art: the layer holds an empty
 * "body" part, which the animation turns.
 */
public class DragonThirteenModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("akumalib", "dragon_thirteen"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("akumalib",
            "textures/models/dragon_thirteen.png");

    private final ModelPart body;
    /** How far it has reared up, 0..1. */
    public float rise;
    /** How far into a strike it is, 0..1. */
    public float strike;

    public DragonThirteenModel(ModelPart root) {
        // This fails if the layer has no "body" part, so the name must match createBodyLayer.
        this.body = root.m_171324_("body");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // UVs are laid out against a 128 by 128 texture space.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    /** Poses the dragon: a slow sway with age, rearing back with {@code rise} and lunging with {@code strike}. */
    public void animate(float ageInTicks, float rise, float strike) {
        this.rise = rise;
        this.strike = strike;
        // The sway reaches up to 0.1 rad either way. At 0.1 per tick, one full sway takes 2π / 0.1
        // ≈ 63 ticks, about 3 seconds.
        this.body.f_104204_ = 0.1F * (float) Math.sin(ageInTicks * 0.1F);
        // Pitch is in radians. Rise 1 alone gives -0.4, strike 1 alone gives 0.6, and both at 1
        // give 0.2, so a strike carries past a rear-up.
        this.body.f_104203_ = -0.4F * rise + 0.6F * strike;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
        // Each frame only the sway follows age. Rise and strike keep whatever animate or the
        // fields last set.
        this.animate(ageInTicks, this.rise, this.strike);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer buffer, int light, int overlay, float red, float green,
            float blue, float alpha) {
        this.body.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
    }
}
