/*
 * Animates 39 ground spikes that rise one after another and then sink together, driven only by the
 * public progress value t, which has to be set before the animation method runs. That method turns
 * t into a per-spike factor and writes it into each spike part's visibility flag and three size
 * fields. The render method then walks the shared part tree three times, with per-level flags and
 * shades, and clears those flags at the end.
 */
package com.garrezo.inomissing.models.entities;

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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class TogeGroundSpikesModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "toge_ground_spikes"), "main");
    public static final int TICKS = 24;

    // Flat shading per spike segment: the base is darkest, the tip brightest.
    private static final float[] SHADE = {0.62f, 0.85f, 1.0f};

    private static final float THIN = 0.35f;
    // Timeline: the wave rises and moves out during 0..0.30, then recedes during 0.68..0.95.
    private static final float OUT0 = 0.00f, OUT1 = 0.30f;
    private static final float BACK0 = 0.68f, BACK1 = 0.95f;

    private static final String[] NAMES = {"ground0","ground1","ground2","ground3","ground4","ground5","ground6","ground7","ground8","ground9","ground10","ground11","ground12","ground13","ground14","ground15","ground16","ground17","ground18","ground19","ground20","ground21","ground22","ground23","ground24","ground25","ground26","ground27","ground28","ground29","ground30","ground31","ground32","ground33","ground34","ground35","ground36","ground37","ground38"};
    /**
     * Per-spike start offsets on the outward timeline, from 0.155 to 0.646, index-aligned with
     * NAMES; each array here must stay at 39 entries.
     */
    private static final float[] DELAY = {0.237f,0.173f,0.186f,0.196f,0.155f,0.204f,0.177f,0.198f,0.387f,0.381f,0.425f,0.377f,0.43f,0.431f,0.446f,0.385f,0.38f,0.361f,0.37f,0.421f,0.357f,0.55f,0.617f,0.623f,0.597f,0.612f,0.593f,0.609f,0.562f,0.644f,0.597f,0.587f,0.625f,0.588f,0.646f,0.612f,0.622f,0.585f,0.597f};

    // 0..1 normalized progress
    public float t;

    private final ModelPart ground;
    private final ModelPart[] spikes = new ModelPart[39];
    private final ModelPart[] cores = new ModelPart[39];
    private final ModelPart[] mids = new ModelPart[39];
    private final ModelPart[] tips = new ModelPart[39];

    /**
     * Looks up a four-level chain per spike (spike, Core, Mid, Tip), with names that must match
     * the ones createBodyLayer builds.
     */
    public TogeGroundSpikesModel(ModelPart root) {
        this.ground = root.m_171324_("ground");
        for (int i = 0; i < NAMES.length; i++) {
            spikes[i] = ground.m_171324_(NAMES[i]);
            cores[i] = spikes[i].m_171324_(NAMES[i]+"Core");
            mids[i] = cores[i].m_171324_(NAMES[i]+"Mid");
            tips[i] = mids[i].m_171324_(NAMES[i]+"Tip");
        }
    }

    /** Placeholder layer: the parts the constructor looks up, without cubes. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Each spike is nested under ground, and each level under the previous one, so drawing
        // ground alone reaches every part.
        PartDefinition ground = mesh.m_171576_().m_171599_("ground", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        for (String name : NAMES) {
            ground.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.f_171404_)
                    .m_171599_(name + "Core", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                    .m_171599_(name + "Mid", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                    .m_171599_(name + "Tip", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        // t=0.15 gives outP=0.5. outP is not clamped and exceeds 1 after t=0.30; smooth clamps
        // later.
        float outP = (t - OUT0) / (OUT1 - OUT0);
        // Falls from 1 at t=0.68 to 0 at t=0.95; t=0.815 gives x=0.5 and back=0.5.
        float back = 1.0f - smooth((t - BACK0) / (BACK1 - BACK0));
        for (int i = 0; i < spikes.length; i++) {
            // Once outP reaches 1 every spike gets s=1. Example: DELAY=0.2 and outP=0.6 give x=0.5
            // and s=0.5.
            float s = smooth((outP - DELAY[i]) / (1.0f - DELAY[i]));
            float v = s * back;
            // Spikes with v at or below 0.001 get this flag false.
            spikes[i].f_104207_ = v > 0.001f;
            // The floor keeps this field from reaching zero while the spike is flat.
            spikes[i].f_233554_ = Math.max(v, 0.001f);
            spikes[i].f_233553_ = THIN + (1.0f - THIN) * v;
            spikes[i].f_233555_ = spikes[i].f_233553_;
        }
    }
    /**
     * Clamps to [0,1] and applies 3x²−2x³, so x=0.25 gives 0.15625 and x=0.5 gives 0.5.
     */
    private static float smooth(float x) { x = Mth.m_14036_(x, 0f, 1f); return x*x*(3f-2f*x); }

    @Override
    public void m_7695_(PoseStack p, VertexConsumer vc, int packedLight,
                        int packedOverlay, float r, float g, float b, float a) {
        // Draw the spikes three times; each pass draws only one segment level
        // (base and core, then mid, then tip) with that level's shade.
        for (int band = 0; band < 3; band++) {
            for (int i = 0; i < spikes.length; i++) {
                // band 0 sets this false for spikes and cores, band 1 for mids, and band 2 for
                // tips; every other level is set true.
                spikes[i].f_233556_ = band > 0;
                cores[i].f_233556_ = band > 0;
                mids[i].f_233556_ = band != 1;
                tips[i].f_233556_ = band != 2;
            }
            float shade = SHADE[band];
            // Only the colour is scaled by the shade; alpha passes through.
            ground.m_104306_(p, vc, packedLight, packedOverlay, r*shade, g*shade, b*shade, a);
        }
        // Clears every per-level flag so that no band's setting carries over into later use of
        // these parts.
        for (int i = 0; i < spikes.length; i++) {
            spikes[i].f_233556_ = false;
            cores[i].f_233556_ = false;
            mids[i].f_233556_ = false;
            tips[i].f_233556_ = false;
        }
    }
}
