/*
 * Builds and animates a stack of six ring bands and three dangling three-link strands, all
 * parented to one bindings part. createBodyLayer defines the mesh, and the constructor fetches the
 * same parts again by name. The animation method turns the public tighten and flutter fields into
 * visibility, scale and pitch on those parts. Set tighten and flutter, then animate, then render;
 * the parts keep the pose from the last animation call.
 */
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
 * Aro's binding rings: six stacked rings plus three severed ends that flutter
 * with {@code flutter}.  As {@code tighten} rises the rings appear one after
 * another from the bottom, each closing in from a wider spread, and then the
 * ends grow out.
 */
public class AroBindingsModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "aro_bindings"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/projectiles/aro_bindings.png");

    public static final float UNIT_WIDTH = 9.6F;
    public static final float UNIT_HEIGHT = 16.0F;

    private static final int RINGS = 6;
    private static final float LOOSE = 1.5F;
    /** Rest angle of the severed ends, before the per-end flutter. */
    private static final float REST_A = 0.5F;
    /**
     * Rest pitch of each strand's middle link; the flutter adds up to 0.45 rad either side of it.
     */
    private static final float REST_B = 0.3F;

    /** 0 = nothing shown; rings appear one by one as it rises, then the ends. */
    public float tighten = 1.0F;
    /** Drives the dangling-end flutter. */
    public float flutter;

    private final ModelPart bindings;
    /**
     * Indexed bottom to top: ring i sits 2.5 units above ring i-1 and is the i-th to appear.
     */
    private final ModelPart[] rings = new ModelPart[RINGS];
    private final ModelPart[] ends = new ModelPart[3];
    /**
     * endA, endB and endHead hold one chain per strand, each part the child of the one before. A
     * pitch on endA therefore carries the rest of the strand, and pitches further down add to it.
     */
    private final ModelPart[] endA = new ModelPart[3];
    private final ModelPart[] endB = new ModelPart[3];
    private final ModelPart[] endHead = new ModelPart[3];

    /**
     * Part names here must match the ones given in createBodyLayer exactly, so renaming a part
     * means changing both places.
     */
    public AroBindingsModel(ModelPart root) {
        this.bindings = root.m_171324_("bindings");
        for (int i = 0; i < RINGS; i++) {
            this.rings[i] = this.bindings.m_171324_("ring" + i);
        }
        for (int i = 0; i < 3; i++) {
            this.ends[i] = this.bindings.m_171324_("end" + i);
            this.endA[i] = this.ends[i].m_171324_("endA" + i);
            this.endB[i] = this.endA[i].m_171324_("endB" + i);
            this.endHead[i] = this.endB[i].m_171324_("endHead" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition bindings = root.m_171599_("bindings", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Six bands of the same torus, each inflated differently so neighbours don't Z-fight.
        int[] ringU = {0, 40, 80, 0, 40, 80};
        // These texture offsets lay the six bands out in two rows of three on the 128x64 sheet.
        int[] ringV = {0, 0, 0, 14, 14, 14};
        float[] inflate = {0.0F, 0.12F, 0.24F, 0.06F, 0.18F, 0.3F};
        // Each ring tilts on one axis only, with even rings tilting about z and odd rings about x,
        // so the stack looks uneven.
        float[] ringXRot = {0.0F, -0.1745F, 0.0F, -0.192F, 0.0F, -0.1047F};
        float[] ringZRot = {0.0873F, 0.0F, 0.192F, 0.0F, 0.1745F, 0.0F};
        for (int i = 0; i < RINGS; i++) {
            // Each band is 3.5 tall and centred 2.5 above the last, so neighbours overlap by 1.0.
            // Ring 0 spans y 0 to -3.5, and ring 5 tops out at -16, the same as UNIT_HEIGHT.
            bindings.m_171599_("ring" + i, CubeListBuilder.m_171558_()
                            .m_171514_(ringU[i], ringV[i])
                            .m_171488_(-5.0F, -1.75F, -5.0F, 10.0F, 3.5F, 10.0F, new CubeDeformation(inflate[i])),
                    PartPose.m_171423_(0.0F, -1.75F - 2.5F * i, 0.0F, ringXRot[i], 0.0F, ringZRot[i]));
        }

        // The three hanging severed ends.
        float[] endX = {0.0F, 2.0F, 5.3F};
        float[] endY = {-14.5F, -11.5F, -8.5F};
        float[] endZ = {-5.3F, 5.3F, 1.0F};
        float[] endYRot = {0.4887F, 2.7402F, -1.5708F};
        int[] endAu = {60, 84, 108};
        int[] endBu = {72, 96, 0};
        int[] endBv = {28, 28, 34};
        int[] endHu = {0, 20, 40};
        for (int i = 0; i < 3; i++) {
            // The end part carries no cubes; it only places and yaws each strand near the ring
            // edge, at x or z of about ±5.3.
            PartDefinition end = bindings.m_171599_("end" + i, CubeListBuilder.m_171558_(),
                    PartPose.m_171423_(endX[i], endY[i], endZ[i], 0.0F, endYRot[i], 0.0F));
            PartDefinition a = end.m_171599_("endA" + i, CubeListBuilder.m_171558_()
                            .m_171514_(endAu[i], 28)
                            .m_171488_(-1.0F, -0.25F, -4.0F, 2.0F, 0.5F, 4.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171423_(0.0F, 0.0F, 0.0F, REST_A, 0.0F, 0.0F));
            // endB hangs 3.75 along endA's 4-long box, overlapping it by 0.25, and its small
            // inflation keeps the overlapping faces apart.
            PartDefinition b = a.m_171599_("endB" + i, CubeListBuilder.m_171558_()
                            .m_171514_(endBu[i], endBv[i])
                            .m_171488_(-1.0F, -0.25F, -4.0F, 2.0F, 0.5F, 4.0F, new CubeDeformation(0.03F)),
                    PartPose.m_171423_(0.0F, 0.0F, -3.75F, REST_B, 0.0F, 0.0F));
            // The wide head plate is the last link and has no rest pitch, so its flutter swings
            // around straight on.
            b.m_171599_("endHead" + i, CubeListBuilder.m_171558_()
                    .m_171514_(endHu[i], 28)
                    .m_171488_(-2.5F, -0.25F, -5.0F, 5.0F, 0.5F, 5.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(0.0F, 0.0F, -3.75F));
        }

        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    /**
     * Reads none of its arguments, so the pose depends only on tighten and flutter, and those must
     * be set before each call.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Rings appear bottom-up over the first six eighths of tighten, each starting wider
        // and closing in; the ends grow out over the next eighth.
        for (int i = 0; i < RINGS; i++) {
            // Ring i grows while tighten goes from i/8 to (i+1)/8. For example, tighten 0.3 gives
            // 2.4 - 2 = 0.4 for ring 2, while rings 0 and 1 are clamped to 1 and rings 3 to 5 to
            // 0.
            float grown = Mth.m_14036_(this.tighten * (RINGS + 2) - i, 0.0F, 1.0F);
            // Spread eases from 1.5 when a ring first appears to 1.0 when it is full; grown 0.4
            // gives 1 + 0.5 * 0.36 = 1.18. Only x and z are scaled, so the rings widen but keep
            // their height.
            float spread = 1.0F + 0.5F * (1.0F - grown) * (1.0F - grown);
            // A ring whose grown value is exactly 0 is hidden rather than drawn at 1.5 spread.
            this.rings[i].f_104207_ = grown > 0.0F;
            this.rings[i].f_233553_ = spread;
            this.rings[i].f_233555_ = spread;
        }
        // Strands grow while tighten goes from 6/8 to 7/8, after ring 5 is full. Above 7/8 nothing
        // changes, so tighten 0.875 and 1.0 give the same pose.
        float strands = Mth.m_14036_(this.tighten * (RINGS + 2) - RINGS, 0.0F, 1.0F);
        for (int i = 0; i < 3; i++) {
            // The strands are 2.1 rad apart in phase, so they flutter out of step with each other.
            float phase = this.flutter + i * 2.1F;
            this.ends[i].f_104207_ = strands > 0.0F;
            // Scaling endA on z stretches the strand along its length from the anchor, and its
            // child links inherit the scale, so the whole strand grows out from nothing.
            this.endA[i].f_233555_ = strands;
            this.endA[i].f_104203_ = REST_A + 0.35F * Mth.m_14031_(phase);
            // endB lags endA by 0.9 rad and the head lags it by 1.8 rad, so each swing travels
            // down the strand like a wave.
            this.endB[i].f_104203_ = REST_B + 0.45F * Mth.m_14031_(phase - 0.9F);
            this.endHead[i].f_104203_ = 0.3F * Mth.m_14031_(phase - 1.8F);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Drawing the bindings root draws every ring and strand under it; parts marked hidden in
        // the animation are skipped.
        this.bindings.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
