/*
 * Draws a flat path of any length on a 256 by 64 texture: a shaft of repeated railed floor
 * segments ending in a wider arrowhead with edge walls. renderLength reuses the single segment
 * part many times per call, moving and scaling it before each draw. It then restores the fields it
 * changed, so later draws start from defaults. m_7695_ is a fixed-length call to renderLength, and
 * m_6973_ does nothing.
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
import net.minecraft.world.entity.Entity;

public class AroPathModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "aro_path"), "main");
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/projectiles/aro_path.png");

    /** Render-side tiling pitch along the entity's long (z) axis. */
    public static final float SEGMENT_LENGTH = 16f;
    /** Arrowhead length. */
    public static final float TIP_LENGTH = 26f;
    /** Shaft width, rails included. */
    public static final float WIDTH = 24f;
    /** Arrowhead width, wider than the shaft. */
    public static final float TIP_WIDTH = 40f;

    public final ModelPart segment;
    public final ModelPart tip;

    public AroPathModel(ModelPart root) {
        segment = root.m_171324_("segment");
        tip = root.m_171324_("tip");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.m_171576_();

        // Shaft: a 20-wide, 1.75-thick floor tiled along z (16 per segment), with a
        // 2-wide rail along each edge.
        root.m_171599_("segment", CubeListBuilder.m_171558_()
                        .m_171514_(0, 32)
                        .m_171488_(-10f, 0f, -16f, 20f, 1.75f, 16f, new CubeDeformation(0f))
                        .m_171514_(140, 0)
                        .m_171488_(-12f, -0.25f, -16f, 2f, 2.25f, 16f, new CubeDeformation(0f))
                        .m_171514_(176, 0)
                        .m_171488_(10f, -0.25f, -16f, 2f, 2.25f, 16f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // The tip box spans z -26 to 4, so its point is TIP_LENGTH ahead of its pivot and its back
        // laps 4 over the last segment.
        PartDefinition tip = root.m_171599_("tip", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-TIP_WIDTH / 2f, 0f, -26f, TIP_WIDTH, 1.75f, 30f, new CubeDeformation(0f)),
                PartPose.m_171419_(0f, 0f, 0f));

        // Arrowhead edge walls: two running back from the point, two along the back.
        float wallLength = 36f;
        // wallR and wallL pivot at the point, z -TIP_LENGTH, and extend wallLength along x before
        // their turn about y; backR and backL pivot at the tip's back corners, x plus or minus
        // TIP_WIDTH/2 at z 4.
        float wingLength = 9f;

        tip.m_171599_("wallR", CubeListBuilder.m_171558_()
                        .m_171514_(72, 32)
                        .m_171488_(0f, 0f, -0.25f, wallLength, 1.75f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, 0f, -TIP_LENGTH, 0f, -0.9828f, 0f));
        tip.m_171599_("wallL", CubeListBuilder.m_171558_()
                        .m_171514_(145, 32)
                        .m_171488_(0f, 0f, -0.25f, wallLength, 1.75f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(0f, 0f, -TIP_LENGTH, 0f, -2.1588f, 0f));
        tip.m_171599_("backR", CubeListBuilder.m_171558_()
                        .m_171514_(218, 32)
                        .m_171488_(0f, 0f, -0.25f, wingLength, 1.75f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(TIP_WIDTH / 2f, 0f, 4f, 0f, 2.6779f, 0f));
        tip.m_171599_("backL", CubeListBuilder.m_171558_()
                        .m_171514_(237, 32)
                        .m_171488_(0f, 0f, -0.25f, wingLength, 1.75f, 0.5f, new CubeDeformation(0.03f)),
                PartPose.m_171423_(-TIP_WIDTH / 2f, 0f, 4f, 0f, 0.4636f, 0f));

        return LayerDefinition.m_171565_(meshdefinition, 256, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Static model.
    }

    /**
     * Renders the path at the given length: whole segments tiled toward -z, a
     * segment scaled down to the remainder, then the tip at the far end.
     */
    public void renderLength(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float length, float red, float green, float blue, float alpha) {
        // The tip covers the last TIP_LENGTH, so only the rest is tiled; a length under 26 gives
        // no segments and leaves the tip at its pivot. For example, length 60 leaves 34, so
        // fullSegs is 2 and remainder is 2.
        float remaining = Math.max(0f, length - TIP_LENGTH);
        int fullSegs = (int) (remaining / SEGMENT_LENGTH);
        float remainder = remaining - fullSegs * SEGMENT_LENGTH;

        // Full segments, stepping toward -z.
        segment.f_233555_ = 1f;
        // Segment i is moved so its box covers z -16(i+1) to -16i; with length 60, segments 0 and
        // 1 fill z 0 to -32.
        for (int i = 0; i < fullSegs; i++) {
            segment.f_104202_ = -i * SEGMENT_LENGTH;
            segment.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        // Final segment scaled down to the remainder.
        if (remainder > 0.01f) {
            // The partial box still reaches 16 back from its pivot, and setting f_233555_ to
            // remainder/16 shrinks it to fit: for length 60 it sits at z -32 with 0.125 and covers
            // 2 units, ending at -34. Remainders of 0.01 or less are skipped.
            segment.f_104202_ = -fullSegs * SEGMENT_LENGTH;
            segment.f_233555_ = remainder / SEGMENT_LENGTH;
            segment.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        // Restoring the defaults keeps these shared public parts from carrying this call's offset
        // and scale into the next draw.
        segment.f_104202_ = 0f;
        segment.f_233555_ = 1f;
        // Moving the tip back by remaining puts its point at z -(remaining + 26), which equals
        // -length whenever length is at least 26; for 60 the point lands at z -60.
        tip.f_104202_ = -remaining;
        tip.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        tip.f_104202_ = 0f;
    }

    /** Renders a path of fixed length 42. */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // With 42, remaining is 16, giving one full segment from z 0 to -16, no partial piece, and
        // the tip's point at z -42.
        renderLength(poseStack, buffer, packedLight, packedOverlay, 42f, red, green, blue, alpha);
    }
}
