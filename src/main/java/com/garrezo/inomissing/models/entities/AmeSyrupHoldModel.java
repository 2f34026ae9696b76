/*
 * Builds and animates a two-part model: a low, flat "puddle" of boxes and a taller "mass" of
 * boxes, both defined in createBodyLayer under the names the constructor looks up. The only input
 * the animation reads is the public grow field, which the caller sets. m_6973_ turns grow into two
 * clamped, smoothstepped factors and writes them, along with an on/off flag, into fields of each
 * part. m_7695_ then passes the same pose stack, buffer, light, overlay and colour to both parts,
 * puddle first. Each call to m_6973_ recomputes every part field it touches from grow alone, so
 * nothing but grow carries over between frames.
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

/**
 * T only fixes the method signatures, since m_6973_ never reads its entity argument.
 */
public class AmeSyrupHoldModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "ame_syrup_hold"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/ame_syrup_hold.png");

    public static final float BODY_WIDTH = 0.6F;
    public static final float BODY_HEIGHT = 1.8F;

    /**
     * FLAT is used twice: as the length of the mass ramp (1.0 - RISE_FROM = 0.7, so that ramp ends
     * exactly at grow 1) and as the fixed f_233554_ of the puddle.
     */
    private static final float FLAT = 0.7F;
    /**
     * SPREAD is the divisor for the puddle ramp, so the puddle factor reaches 1 at grow 0.4.
     */
    private static final float SPREAD = 0.4F;
    /**
     * RISE_FROM is where the mass ramp starts, so the two ramps overlap while grow is between 0.3
     * and 0.4.
     */
    private static final float RISE_FROM = 0.3F;

    private final ModelPart puddle;
    private final ModelPart mass;

    /**
     * Read only by m_6973_; any float is accepted because both factors are clamped, so grow at or
     * below 0 gives 0 for both, and grow at or above 1 gives 1 for both.
     */
    public float grow;

    /**
     * The strings here must match the names registered in createBodyLayer exactly.
     */
    public AmeSyrupHoldModel(ModelPart root) {
        this.puddle = root.m_171324_("puddle");
        this.mass = root.m_171324_("mass");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Two one-unit-thick layers (y -1..0 and y -2..-1) plus two small fractional boxes near
        // x,z = -7. The lower layer spans x -8.5 to 9.5 and z -8.5 to 8.5, so the puddle stays at
        // most about 2.4 units tall.
        root.m_171599_("puddle",
                CubeListBuilder.m_171558_()
                        .m_171514_(40, 0).m_171488_(-6.5F, -1.0F, -8.5F, 6.0F, 1.0F, 15.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 17).m_171488_(-7.5F, -1.0F, -7.5F, 1.0F, 1.0F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 0).m_171488_(-0.5F, -1.0F, -7.5F, 4.0F, 1.0F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(68, 31).m_171488_(-8.5F, -1.0F, -6.5F, 1.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(82, 0).m_171488_(3.5F, -1.0F, -6.5F, 3.0F, 1.0F, 13.0F, new CubeDeformation(0.0F))
                        .m_171514_(92, 31).m_171488_(6.5F, -1.0F, -5.5F, 1.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 54).m_171488_(7.5F, -1.0F, -4.5F, 1.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(64, 64).m_171488_(8.5F, -1.0F, -2.5F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(14, 78).m_171488_(-4.5F, -1.0F, 6.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(60, 78).m_171488_(3.5F, -1.0F, 6.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(42, 78).m_171488_(-2.5F, -1.0F, 7.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 31).m_171488_(-6.5F, -2.0F, -6.5F, 7.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(36, 31).m_171488_(0.5F, -2.0F, -5.5F, 5.0F, 1.0F, 11.0F, new CubeDeformation(0.0F))
                        .m_171514_(100, 54).m_171488_(-7.5F, -2.0F, -4.5F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 54).m_171488_(5.5F, -2.0F, -4.5F, 1.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 64).m_171488_(6.5F, -2.0F, -3.5F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(37, 73).m_171488_(7.5F, -2.0F, -0.5F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(98, 73).m_171488_(-5.5F, -2.0F, 4.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(112, 73).m_171488_(-2.5F, -2.0F, 5.5F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 78).m_171488_(-0.5F, -2.0F, 6.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(49, 73).m_171488_(-7.125F, -1.875F, -7.125F, 1.25F, 1.125F, 1.25F, new CubeDeformation(0.0F))
                        .m_171514_(72, 78).m_171488_(-6.875F, -2.375F, -6.875F, 0.75F, 0.625F, 0.75F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Gets the same 0,24,0 offset as the puddle, so both parts share one origin. Its boxes
        // climb from y -0.5 up to y -10.5, which makes it the tall part.
        root.m_171599_("mass",
                CubeListBuilder.m_171558_()
                        .m_171514_(64, 17).m_171488_(-5.0F, -2.5F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(40, 54).m_171488_(-7.0F, -1.5F, -4.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(60, 54).m_171488_(5.0F, -1.5F, -4.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(28, 17).m_171488_(-6.0F, -7.5F, -4.0F, 1.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(46, 17).m_171488_(5.0F, -7.5F, -4.0F, 1.0F, 6.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(18, 64).m_171488_(-7.0F, -4.5F, -3.0F, 1.0F, 3.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(48, 64).m_171488_(6.0F, -2.5F, -3.0F, 1.0F, 1.0F, 7.0F, new CubeDeformation(0.0F))
                        .m_171514_(64, 43).m_171488_(-5.0F, -3.5F, -5.0F, 9.0F, 1.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 43).m_171488_(4.0F, -4.5F, -4.0F, 1.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(78, 64).m_171488_(6.0F, -3.5F, -3.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(24, 78).m_171488_(0.0F, -3.5F, 4.0F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 43).m_171488_(1.0F, -4.5F, -5.0F, 2.0F, 1.0F, 10.0F, new CubeDeformation(0.0F))
                        .m_171514_(100, 43).m_171488_(-5.0F, -5.5F, -4.0F, 6.0F, 2.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(44, 43).m_171488_(3.0F, -5.5F, -4.0F, 1.0F, 2.0F, 9.0F, new CubeDeformation(0.0F))
                        .m_171514_(118, 64).m_171488_(6.0F, -4.5F, -1.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(80, 54).m_171488_(1.0F, -5.5F, -4.0F, 2.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 64).m_171488_(4.0F, -5.5F, -4.0F, 1.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
                        .m_171514_(106, 64).m_171488_(-7.0F, -5.5F, -3.0F, 1.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
                        .m_171514_(43, 73).m_171488_(6.0F, -5.5F, 1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(64, 78).m_171488_(2.0F, -5.5F, 4.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(76, 73).m_171488_(-5.0F, -6.5F, -4.0F, 10.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 73).m_171488_(-7.0F, -6.5F, -2.0F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                        .m_171514_(10, 73).m_171488_(-5.0F, -8.5F, 3.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(34, 78).m_171488_(-5.0F, -7.5F, -4.0F, 3.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(92, 64).m_171488_(5.0F, -8.5F, -2.0F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F))
                        .m_171514_(68, 78).m_171488_(-6.0F, -8.5F, 3.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(0, 78).m_171488_(-4.0F, -9.5F, 3.0F, 6.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(54, 78).m_171488_(-2.0F, -10.5F, 3.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(64, 73).m_171488_(-3.375F, -6.75F, -4.375F, 1.0F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(54, 73).m_171488_(-3.625F, -5.375F, -4.625F, 1.5F, 1.625F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(68, 73).m_171488_(-1.375F, -10.25F, 3.75F, 1.0F, 1.5F, 0.625F, new CubeDeformation(0.0F))
                        .m_171514_(59, 73).m_171488_(-1.625F, -8.875F, 3.625F, 1.5F, 1.625F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(72, 73).m_171488_(-7.375F, -6.25F, -0.375F, 0.625F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(32, 73).m_171488_(-7.625F, -4.875F, -0.625F, 1.0F, 1.625F, 1.5F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Every texture offset given to m_171514_ above is laid out against this 128 by 80 size,
        // so the two numbers and the offsets must change together.
        return LayerDefinition.m_171565_(mesh, 128, 80);
    }

    /**
     * All six arguments are ignored. Because the fields written here are what m_7695_ draws with,
     * a new grow value shows only after this method runs again.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The puddle widens while grow goes 0→0.4, the mass rises while grow goes 0.3→1 (both smoothstepped).
        float rise01 = grow / SPREAD;
        // Clamping first keeps the cubic below inside 0..1. For example, grow 0.1 gives 0.1 / 0.4
        // = 0.25.
        if (rise01 < 0.0F) rise01 = 0.0F;
        if (rise01 > 1.0F) rise01 = 1.0F;
        // Smoothstep 3t² - 2t³ has zero slope at both ends, so the factor eases in and out.
        // Continuing the example, 0.25 becomes 0.0625 * 2.5 = 0.15625, and t = 0.5 stays 0.5.
        rise01 = rise01 * rise01 * (3.0F - 2.0F * rise01);
        // For grow 0.65 this is 0.35 / 0.7 = 0.5, which smoothsteps to 0.5. Any grow below 0.3
        // gives a negative value that clamps to 0.
        float spread01 = (grow - RISE_FROM) / FLAT;
        if (spread01 < 0.0F) spread01 = 0.0F;
        if (spread01 > 1.0F) spread01 = 1.0F;
        spread01 = spread01 * spread01 * (3.0F - 2.0F * spread01);
        // The flag turns true only once the factor passes 0.001, so at grow 0 the puddle's flag is
        // false. At grow 0.35 the puddle factor is 0.875, which smoothsteps to about 0.957.
        this.puddle.f_104207_ = rise01 > 0.001F;
        this.puddle.f_233553_ = rise01;  // 从0缓慢长到1
        // Unlike the other two puddle fields, this one stays at 0.7 whatever grow is.
        this.puddle.f_233554_ = FLAT;
        this.puddle.f_233555_ = rise01;
        // At grow 0.35 the mass factor is 0.05 / 0.7 ≈ 0.071, which smoothsteps to about 0.0146,
        // just enough to pass 0.001 and set the flag.
        this.mass.f_104207_ = spread01 > 0.001F;
        this.mass.f_233553_ = 1.0F;
        // On the mass only this field follows the factor; the other two are pinned at 1.
        this.mass.f_233554_ = spread01;
        this.mass.f_233555_ = 1.0F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        // Both calls get identical arguments and nothing changes the pose stack between them, so
        // the puddle and the mass are drawn from the same pose.
        this.puddle.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        this.mass.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
