package com.garrezo.akumalib.client.race;

import com.garrezo.akumalib.api.races.AkumaHorns;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * A pair of horns of one shape, drawn on a head in a wearer's colour. The geometry is art: each
 * shape's layer holds an empty "horns" part.
 */
public class HornsModel {

    /**
     * Each shape gets one location, made on first use and reused after that.
     */
    private static final Map<AkumaHorns.Shape, ModelLayerLocation> LAYERS = new EnumMap<>(AkumaHorns.Shape.class);

    private final ModelPart horns;
    private final AkumaHorns.Shape shape;

    public HornsModel(ModelPart root, AkumaHorns.Shape shape) {
        this.horns = root.m_171324_("horns");
        this.shape = shape;
    }

    /** The model layer of a horn shape. */
    public static synchronized ModelLayerLocation layer(AkumaHorns.Shape shape) {
        // The method is synchronized because EnumMap is not thread-safe. Names are lower-cased
        // with the root locale so the ids stay valid lower-case resource ids under any system
        // locale.
        return LAYERS.computeIfAbsent(shape, s -> new ModelLayerLocation(
                new ResourceLocation("akumalib", "horns_" + s.name().toLowerCase(java.util.Locale.ROOT)), "main"));
    }

    /** The layer of a horn shape: an empty "horns" part. */
    public static LayerDefinition createBodyLayer(AkumaHorns.Shape shape) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("horns", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Every shape uses a 32 by 32 texture space.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    public AkumaHorns.Shape shape() {
        return this.shape;
    }

    /** Draws the horns at the stack's origin, tinted by {@code colour} (0xRRGGBB). */
    public void renderHorns(PoseStack stack, VertexConsumer buffer, int light, int overlay, int colour) {
        // Each byte is scaled to 0..1. For example, 0xFF8000 gives red 1.0, green 128/255 ≈ 0.50
        // and blue 0. Bits above the low 24 are ignored, and alpha is always 1.
        float red = ((colour >> 16) & 0xFF) / 255.0F;
        float green = ((colour >> 8) & 0xFF) / 255.0F;
        float blue = (colour & 0xFF) / 255.0F;
        this.horns.m_104306_(stack, buffer, light, overlay, red, green, blue, 1.0F);
    }
}
