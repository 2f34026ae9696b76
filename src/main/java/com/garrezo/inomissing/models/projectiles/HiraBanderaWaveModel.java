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
 * Hira de Bandera wave. The ground ring is built from {@code SECTORS} sectors, each holding one segment per
 * ridge. The {@link #rise} subtree holds the ridges' upper faces and {@link #fall} their mirrored lower faces,
 * which are rendered darker.
 */
public class HiraBanderaWaveModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "hira_bandera_wave"), "main");

    public static final int SECTORS = 32;
    public static final int RIDGES = 3;
    /** Front ring radius at the start of the wave, in model units. */
    public static final float START_RADIUS = 16.0f;
    public static final float MAX_RADIUS = 144.0f;
    public static final float RIPPLE_TICKS = 10.0f;

    private static final float HALF = 14.0f;       // segment half-length along its ray, in units
    private static final float HEIGHT = 16.0f;     // base ridge height, in units
    /** Radial spacing between consecutive ridges. */
    private static final float GAP = 26.0f;
    /** Per-ridge height multiplier (fraction of HEIGHT). */
    private static final float[] AMP = {1.0f, 0.55f, 0.30f};
    /** Colour multiplier for the lower faces. */
    private static final float SHADE = 0.68f;

    private final ModelPart rise;
    private final ModelPart fall;
    /** rise.sectorN.inJ (upper face) + fall.sectorN.outJ (same segment mirrored below). */
    private final ModelPart[][] in = new ModelPart[RIDGES][SECTORS];
    private final ModelPart[][] out = new ModelPart[RIDGES][SECTORS];

    /** Wave progress in [0,1]. */
    public float progress = 0.0f;
    /** Ripple phase; one unit is a full cycle. */
    public float ripple = 0.0f;

    public HiraBanderaWaveModel(ModelPart root) {
        this.rise = root.m_171324_("rise");
        this.fall = root.m_171324_("fall");
        for (int s = 0; s < SECTORS; s++) {
            ModelPart riseSector = this.rise.m_171324_("sector" + s);
            ModelPart fallSector = this.fall.m_171324_("sector" + s);
            for (int j = 0; j < RIDGES; j++) {
                this.in[j][s] = riseSector.m_171324_("in" + j);
                this.out[j][s] = fallSector.m_171324_("out" + j);
            }
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_();

        // Both subtrees are built identically apart from the child prefix. The constructor looks
        // children up by exactly these names, so renaming breaks loading.
        for (String half : new String[]{"rise", "fall"}) {
            PartDefinition side = root.m_171599_(half, CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(0.0f, 24.0f, 0.0f));
            String prefix = half.equals("rise") ? "in" : "out";
            for (int s = 0; s < SECTORS; s++) {
                PartDefinition sector = side.m_171599_("sector" + s, CubeListBuilder.m_171558_(),
                        PartPose.m_171430_(0.0f, s * 6.2831855f / SECTORS, 0.0f));
                for (int j = 0; j < RIDGES; j++) {
                    sector.m_171599_(prefix + j, CubeListBuilder.m_171558_()
                            .m_171514_(-16, 0)
                            .m_171488_(-8.0f, -0.25f, 0.0f, 16.0f, 1.5f, 16.0f, CubeDeformation.f_171458_),
                            PartPose.f_171404_);
                }
            }
        }
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Worked example: at progress 0.5 the front ring sits at 16 + 0.5 * 128 = 80 units.
        // Progress is not clamped here, so values outside [0,1] push the ring inside START_RADIUS
        // or past MAX_RADIUS.
        float radius = Mth.m_14179_(this.progress, START_RADIUS, MAX_RADIUS);

        // Fade out over the last 15% of the travel.
        float fade = Mth.m_14036_((1.0f - this.progress) / 0.15f, 0.0f, 1.0f);
        // Fade in over the first 5%.
        fade *= Mth.m_14036_(this.progress / 0.05f, 0.0f, 1.0f);

        for (int j = 0; j < RIDGES; j++) {
            // Ridges trail the front ring by GAP each, so ridge 2 sits 52 units behind it. It
            // stays hidden until it passes START_RADIUS, at progress 52 / 128, about 0.41.
            float ringR = radius - j * GAP;
            float amp = HEIGHT * AMP[j] * (1.0f - 0.5f * this.progress) * fade;
            // Width scale so neighbouring sectors overlap slightly on this ring.
            float ridgeLen = ringR * 6.2831855f / SECTORS * 1.12f / 16.0f;

            for (int s = 0; s < SECTORS; s++) {
                // Three crests around the ring plus a moving ripple.
                float h = amp * (1.0f + 0.3f * Mth.m_14031_(
                        s * 6.2831855f * 3.0f / SECTORS + this.ripple * 6.2831855f + j));
                // Segments are hidden while their ring is still inside the start radius or too
                // flat to read. Both faces share this flag so a ridge never shows only one side.
                boolean on = ringR > START_RADIUS && h > 0.6f;

                // Tilts the 16-unit box so that across one HALF of run it climbs h units. The
                // lower face uses the opposite angle.
                float pitch = (float) Math.atan2(h, HALF);
                // Length scale that makes the tilted box span the slope's hypotenuse, sqrt(h^2 +
                // 14^2), out of its 16-unit base length.
                float stretch = Mth.m_14116_(h * h + HALF * HALF) / 16.0f;

                ModelPart above = this.in[j][s];
                above.f_104207_ = on;
                // The box starts at its pivot and extends +z, so the upper face spans ringR - HALF
                // outward to about the crest.
                above.m_104227_(0.0f, 0.0f, ringR - HALF);
                above.f_104203_ = pitch;
                above.f_233553_ = ridgeLen;
                above.f_233555_ = stretch;

                ModelPart below = this.out[j][s];
                below.f_104207_ = on;
                // The lower face starts at the crest height and radius and slopes back down beyond
                // the ring, mirroring the upper face.
                below.m_104227_(0.0f, -h, ringR);
                below.f_104203_ = -pitch;
                below.f_233553_ = ridgeLen;
                below.f_233555_ = stretch;
            }
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.rise.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        // Rendered after the upper faces with each colour channel multiplied by SHADE, which
        // darkens the underside.
        this.fall.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red * SHADE, green * SHADE, blue * SHADE, alpha);
    }
}
