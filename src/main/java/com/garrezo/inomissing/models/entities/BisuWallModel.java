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
 * Client model for the Bisu Wall: a single wall part that rises out of the ground
 * as {@link #rise} goes from 0 to 1, rocking slightly while it is still coming up.
 * <p>
 * Two textures share the 128x128 layout: {@link #TEXTURE} and {@link #SOFT_TEXTURE}.
 */
public class BisuWallModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "bisu_wall"), "main");
    /** The default wall skin. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/bisu_wall.png");
    /** The soft wall skin. */
    public static final ResourceLocation SOFT_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/bisu_wall_soft.png");

    /** How far (model px) the wall sits below its rest position at {@code rise} = 0. */
    private static final float RISE_DEPTH = 48F;
    /** Rock amplitude in radians. */
    private static final float WOBBLE = 0.03F;

    /** Height control: 0 = fully sunk, 1 = fully risen. */
    public float rise = 1F;

    private final ModelPart wall;

    public BisuWallModel(ModelPart root) {
        // The part name must match the one registered in createBodyLayer.
        this.wall = root.m_171324_("wall");
    }

    @Override
    public void m_6973_(T wall, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Clamping keeps the easing inside 0..RISE_DEPTH even if rise is set outside 0..1; at rise
        // 0.5 sink is 0.5 and the wall sits 48*0.25 = 12 px low.
        float r = Mth.m_14036_(this.rise, 0F, 1F);
        float sink = 1F - r;
        // Squaring sink makes the offset drop fastest near the start: at rise 0.1 it is 48*0.81 =
        // 38.9 px, at 0.9 only 0.48 px.
        this.wall.f_104201_ = RISE_DEPTH * sink * sink; // ease-out: burst up fast, settle into place
        // The wobble scales with sink, so at rise 1 it is exactly zero and the wall stands still;
        // at rise 0 it swings the full 0.03 rad.
        this.wall.f_104205_ = Mth.m_14031_(ageInTicks * 2.1F) * WOBBLE * sink; // rocks while rising, still once fully up
        // At rise 0 the wall is hidden, so a fully sunk wall never pokes through the ground; any
        // positive rise shows it.
        this.wall.f_104207_ = r > 0F;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        CubeDeformation none = new CubeDeformation(0.0F);
        CubeListBuilder wall = CubeListBuilder.m_171558_()
                .m_171514_(0, 34).m_171488_(-8.0f, 16.0f, -4.0f, 8.0f, 8.0f, 8.4f, none)
                .m_171514_(0, 0).m_171488_(0.0f, 16.0f, -4.2f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(99, 34).m_171488_(-8.0f, 8.0f, -4.4f, 4.0f, 8.0f, 8.4f, none)
                .m_171514_(34, 0).m_171488_(-4.0f, 8.0f, -4.6f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(0, 51).m_171488_(4.0f, 8.0f, -4.4f, 4.0f, 8.0f, 8.4f, none)
                .m_171514_(33, 34).m_171488_(-8.0f, 0.0f, -4.0f, 8.0f, 8.0f, 8.4f, none)
                .m_171514_(68, 0).m_171488_(0.0f, 0.0f, -4.2f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(25, 51).m_171488_(-8.0f, -8.0f, -4.4f, 4.0f, 8.0f, 8.4f, none)
                .m_171514_(0, 17).m_171488_(-4.0f, -8.0f, -4.6f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(50, 51).m_171488_(4.0f, -8.0f, -4.4f, 4.0f, 8.0f, 8.4f, none)
                .m_171514_(66, 34).m_171488_(-8.0f, -16.0f, -4.0f, 8.0f, 8.0f, 8.4f, none)
                .m_171514_(34, 17).m_171488_(0.0f, -16.0f, -4.2f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(75, 51).m_171488_(-8.0f, -24.0f, -4.4f, 4.0f, 8.0f, 8.4f, none)
                .m_171514_(68, 17).m_171488_(-4.0f, -24.0f, -4.6f, 8.0f, 8.0f, 8.8f, none)
                .m_171514_(100, 51).m_171488_(4.0f, -24.0f, -4.4f, 4.0f, 8.0f, 8.4f, none);
        // The cubes span y -24..24 from a zero pivot, so the vertical offset above moves the whole
        // wall as one piece.
        root.m_171599_("wall", wall, PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The texture size must match both skins, since they share the same UV layout.
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                        int packedOverlay, float red, float green, float blue, float alpha) {
        this.wall.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
