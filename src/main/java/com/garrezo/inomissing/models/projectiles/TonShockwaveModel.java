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
 * A stone shockwave: an expanding ring of standing clods.
 * One cuboid per angular sector of the ring, rotated to follow the ring and
 * scaled from the shockwave's progress.
 */
public class TonShockwaveModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "ton_shockwave"), "main");

    public static final int SECTORS = 32;
    /** Ring radius (blocks) at progress 0, before the 1 - (1 - t)^3 ease grows it to radius. */
    public static final float START = 0.6F;

    /** Clod width along the ring (the cuboid's z size). */
    private static final float CLOD_W = 6.0F;
    /** Clod height and the tilt of each clod (radians). */
    private static final float CLOD_H = 8.0F;
    private static final float TILT = 0.6F;

    /** One clod per ring sector. */
    private final ModelPart[] clods = new ModelPart[SECTORS];

    /** Expansion progress 0..1; the ring radius eases out over it. */
    public float progress = 0.0F;
    /** Ring radius at full progress, blocks. */
    public float radius = 2.5F;
    /** Peak ring height, blocks. */
    public float height = 0.4F;

    public TonShockwaveModel(ModelPart root) {
        for (int i = 0; i < SECTORS; i++) {
            this.clods[i] = root.m_171324_("clod" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.m_171576_();

        // Alternate between two texture variants around the ring.
        for (int i = 0; i < SECTORS; i++) {
            part.m_171599_("clod" + i,
                    CubeListBuilder.m_171558_()
                            .m_171514_(i % 2 == 0 ? 0 : 20, 0).m_171488_(-1.5F, -CLOD_H, -CLOD_W / 2.0F, 3.0F, CLOD_H, CLOD_W,
                                    new CubeDeformation(0.002F * (i % 4))), // z-fight breaker
                    PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        }

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        float t = Mth.m_14036_(this.progress, 0.0F, 1.0F);
        float eased = 1.0F - (1.0F - t) * (1.0F - t) * (1.0F - t);
        // The radius is converted from blocks to model pixels, at 16 per block. For example,
        // radius 2.5 at t 0.5 gives eased 0.875 and ring (0.6 + 1.9 * 0.875) * 16 ≈ 36.2.
        float ring = (START + (this.radius - START) * eased) * 16.0F;
        // Rise quickly, then sink back and vanish.
        float alive = smooth(0.0F, 0.12F, t) * (1.0F - smooth(0.25F, 1.0F, t));
        // Converts height from blocks into a y scale of the 8-pixel clod. For example, height 0.4
        // gives 0.4 * 16 / 8 = 0.8 at peak, which makes the clod 6.4 px, or 0.4 blocks, tall.
        float rise = Math.max(0.0F, this.height * 16.0F / CLOD_H * alive);
        // Stretch each clod to cover its sector of the ring, with a little overlap.
        float shut = (float) (2.0 * Math.PI * ring / SECTORS) * 1.08F / CLOD_W;

        for (int i = 0; i < SECTORS; i++) {
            // +0.5 centres each clod in its sector.
            float angle = (float) (2.0 * Math.PI * (i + 0.5D) / SECTORS);
            ModelPart clod = this.clods[i];
            clod.f_104200_ = ring * Mth.m_14089_(angle);
            clod.f_104202_ = ring * Mth.m_14031_(angle);
            clod.f_104201_ = 24.0F;
            // Negative angle yaw turns each clod's z side along the ring's tangent.
            clod.f_104204_ = -angle;
            clod.f_104205_ = -TILT;
            clod.f_104203_ = 0.0F;
            // Factors run from 0.85 to 1.15 and repeat every 11 sectors. For example, i = 1 gives
            // 37 % 11 = 4, which gives 0.97.
            float vary = 0.85F + 0.3F * ((i * 37) % 11 / 10.0F); // deterministic ragged heights
            clod.f_233554_ = rise * vary;
            clod.f_233555_ = shut;
            // Clods are hidden once they are nearly flat, so no squashed sliver is drawn at the
            // start or end.
            clod.f_104207_ = rise > 0.01F;
        }
    }

    /** Hermite smoothstep between two edges. */
    private static float smooth(float edge0, float edge1, float x) {
        // edge0 must differ from edge1, otherwise the division yields NaN or infinity.
        float s = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return s * s * (3.0F - 2.0F * s);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vc, int light, int overlay,
                        float r, float g, float b, float a) {
        for (ModelPart part : this.clods) {
            part.m_104306_(stack, vc, light, overlay, r, g, b, a);
        }
    }
}
