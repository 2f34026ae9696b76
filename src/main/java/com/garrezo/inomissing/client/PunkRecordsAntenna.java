package com.garrezo.inomissing.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * Model layer of the Punk Records antenna worn on the head: an apple on
 * a short post, or on a longer post when a helmet is worn.
 */
public final class PunkRecordsAntenna {

    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            new ResourceLocation("inomissing", "punk_records_antenna"), "main");

    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/punk_records_antenna.png");

    /** Extra height, in model units, of the long post used over a helmet. */
    public static final float HELMET_LIFT = 3.0F;

    private PunkRecordsAntenna() {}

    /** Three root parts: the apple and the two alternative posts. */
    public static LayerDefinition createLayer() {
        // Part names here must match those looked up in PunkRecordsAntennaLayer.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // All cubes sit at y from -8 up, above the head top, so they follow the head part's
        // origin. UVs assume a 64x64 texture.
        root.m_171599_("apple", CubeListBuilder.m_171558_()
                .m_171514_(32, 46).m_171481_(-4.5f, -8f, -4.5f, 9f, 1f, 1f)
                .m_171514_(0, 54).m_171481_(-4.5f, -8f, 3.5f, 9f, 1f, 1f)
                .m_171514_(0, 46).m_171481_(-4.5f, -8f, -3.5f, 1f, 1f, 7f)
                .m_171514_(16, 46).m_171481_(3.5f, -8f, -3.5f, 1f, 1f, 7f)
                .m_171514_(0, 14).m_171481_(-5.5f, -11f, -4.5f, 11f, 3f, 9f)
                .m_171514_(0, 0).m_171481_(-4.5f, -11f, -5.5f, 9f, 3f, 11f)
                .m_171514_(0, 26).m_171481_(-5.5f, -11.5f, -4.5f, 4f, 0.5f, 9f)
                .m_171514_(26, 26).m_171481_(1.5f, -11.5f, -4.5f, 4f, 0.5f, 9f)
                .m_171514_(0, 36).m_171481_(-5f, -12f, -4.5f, 3.5f, 0.5f, 9f)
                .m_171514_(25, 36).m_171481_(1.5f, -12f, -4.5f, 3.5f, 0.5f, 9f)
                .m_171514_(40, 0).m_171481_(-4.5f, -12.5f, -4f, 2.5f, 0.5f, 8f)
                .m_171514_(40, 14).m_171481_(2f, -12.5f, -4f, 2.5f, 0.5f, 8f)
                .m_171514_(56, 26).m_171481_(-0.5f, -14.5f, -0.5f, 1f, 3.5f, 1f)
                .m_171514_(50, 36).m_171481_(0.5f, -14.5f, -0.5f, 2f, 0.5f, 1f),
                PartPose.f_171404_);

        // Short post for a bare head, long post reaching over a helmet.
        root.m_171599_("post", CubeListBuilder.m_171558_()
                .m_171514_(60, 26).m_171481_(-0.5f, -8f, -0.5f, 1f, 2f, 1f), PartPose.f_171404_);
        // Its top at -11 is HELMET_LIFT above the short post's top at -8; change both together.
        root.m_171599_("post_long", CubeListBuilder.m_171558_()
                .m_171514_(52, 26).m_171481_(-0.5f, -11f, -0.5f, 1f, 5f, 1f), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}
