/*
 * Builds and draws a held spray can: createBodyLayer lines up narrow boxes side by side in six
 * height bands so that each band's outline steps in and out like a circle, all on one part named
 * "can". The constructor pulls that part back out of the baked root, so the two must use the same
 * name. Callers shift and turn a pose with toHand, then call render, which scales the can inside a
 * push/pop pair. The base-class draw method skips that scaling.
 */
package com.garrezo.inomissing.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Spray can model built from thin stacked slices that approximate a round can: base rim, body,
 * shoulder, neck, collar and nozzle head.
 */
public class IroSprayCanModel extends Model {
    /**
     * Names the layer for this model; the root given to the constructor must hold the "can" child
     * that createBodyLayer defines.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "iro_spray_can"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/iro_spray_can.png");

    // Hand anchor in 1/16-block units
    public static final float HAND_X = 1.0F, HAND_Y = 11.2F;

    /** Offset of the spray nozzle. */
    public static final float[] NOZZLE = {0.0F, -4.75F, -0.8F};

    /**
     * A single part carries every slice, so one draw call renders the whole can in one tint.
     */
    private final ModelPart can;

    public IroSprayCanModel(ModelPart root) {
        // Hands the base class the render-type function used to draw this model's texture.
        super(RenderType::m_110458_);
        // The name must match the one passed when the mesh is built, or there is no part to fetch.
        this.can = root.m_171324_("can");
    }

    /**
     * The NOZZLE offset lies inside the nozzle head built here: y −4.75 is within its span of −5.3
     * to −4.1, and z −0.8 is just inside its front face at −0.875.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Boxes take a corner x, y, z, then a width, height and depth. The bands stack flush along
        // y: base rim 4.0 to 4.6, body −2.4 to 4.0 (−2.4 + 6.4), shoulder −3.1 to −2.4, neck −3.7
        // to −3.1, collar −4.1 to −3.7, nozzle head −5.3 to −4.1. Within a band the slices tile x
        // with no gaps, for example 10 body slices of 0.44 cover −2.2 to 2.2. Their depth rises
        // toward the centre (2.0, 3.25, 4.0, 4.25, 4.5) and then falls back symmetrically, so the
        // top view approximates a circle.
        mesh.m_171576_().m_171599_("can", CubeListBuilder.m_171558_()
                // base rim
                .m_171514_(40, 26).m_171488_(-2.05f, 4.0f, -1.0f, 0.5125f, 0.6f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(46, 21).m_171488_(-1.5375f, 4.0f, -1.625f, 0.5125f, 0.6f, 3.25f, CubeDeformation.f_171458_)
                .m_171514_(26, 11).m_171488_(-1.025f, 4.0f, -2.0f, 0.5125f, 0.6f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(36, 11).m_171488_(-0.5125f, 4.0f, -2.125f, 0.5125f, 0.6f, 4.25f, CubeDeformation.f_171458_)
                .m_171514_(46, 11).m_171488_(0.0f, 4.0f, -2.125f, 0.5125f, 0.6f, 4.25f, CubeDeformation.f_171458_)
                .m_171514_(0, 21).m_171488_(0.5125f, 4.0f, -2.0f, 0.5125f, 0.6f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(54, 21).m_171488_(1.025f, 4.0f, -1.625f, 0.5125f, 0.6f, 3.25f, CubeDeformation.f_171458_)
                .m_171514_(46, 26).m_171488_(1.5375f, 4.0f, -1.0f, 0.5125f, 0.6f, 2.0f, CubeDeformation.f_171458_)
                // main body, then the shoulder
                .m_171514_(16, 11).m_171488_(-2.2f, -2.4f, -1.0f, 0.44f, 6.4f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(0, 11).m_171488_(-1.76f, -2.4f, -1.625f, 0.44f, 6.4f, 3.25f, CubeDeformation.f_171458_)
                .m_171514_(40, 0).m_171488_(-1.32f, -2.4f, -2.0f, 0.44f, 6.4f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(0, 0).m_171488_(-0.88f, -2.4f, -2.125f, 0.44f, 6.4f, 4.25f, CubeDeformation.f_171458_)
                .m_171514_(10, 0).m_171488_(-0.44f, -2.4f, -2.25f, 0.44f, 6.4f, 4.5f, CubeDeformation.f_171458_)
                .m_171514_(20, 0).m_171488_(0.0f, -2.4f, -2.25f, 0.44f, 6.4f, 4.5f, CubeDeformation.f_171458_)
                .m_171514_(30, 0).m_171488_(0.44f, -2.4f, -2.125f, 0.44f, 6.4f, 4.25f, CubeDeformation.f_171458_)
                .m_171514_(49, 0).m_171488_(0.88f, -2.4f, -2.0f, 0.44f, 6.4f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(8, 11).m_171488_(1.32f, -2.4f, -1.625f, 0.44f, 6.4f, 3.25f, CubeDeformation.f_171458_)
                .m_171514_(21, 11).m_171488_(1.76f, -2.4f, -1.0f, 0.44f, 6.4f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(52, 26).m_171488_(-1.9f, -3.1f, -1.0f, 0.475f, 0.7f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(0, 26).m_171488_(-1.425f, -3.1f, -1.5f, 0.475f, 0.7f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(10, 21).m_171488_(-0.95f, -3.1f, -1.875f, 0.475f, 0.7f, 3.75f, CubeDeformation.f_171458_)
                .m_171514_(19, 21).m_171488_(-0.475f, -3.1f, -2.0f, 0.475f, 0.7f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(28, 21).m_171488_(0.0f, -3.1f, -2.0f, 0.475f, 0.7f, 4.0f, CubeDeformation.f_171458_)
                .m_171514_(37, 21).m_171488_(0.475f, -3.1f, -1.875f, 0.475f, 0.7f, 3.75f, CubeDeformation.f_171458_)
                .m_171514_(7, 26).m_171488_(0.95f, -3.1f, -1.5f, 0.475f, 0.7f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(57, 26).m_171488_(1.425f, -3.1f, -1.0f, 0.475f, 0.7f, 2.0f, CubeDeformation.f_171458_)
                // neck, collar and nozzle head
                .m_171514_(0, 30).m_171488_(-1.4f, -3.7f, -0.875f, 0.4667f, 0.6f, 1.75f, CubeDeformation.f_171458_)
                .m_171514_(28, 26).m_171488_(-0.9333f, -3.7f, -1.25f, 0.4667f, 0.6f, 2.5f, CubeDeformation.f_171458_)
                .m_171514_(14, 26).m_171488_(-0.4667f, -3.7f, -1.5f, 0.4667f, 0.6f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(21, 26).m_171488_(0.0f, -3.7f, -1.5f, 0.4667f, 0.6f, 3.0f, CubeDeformation.f_171458_)
                .m_171514_(34, 26).m_171488_(0.4667f, -3.7f, -1.25f, 0.4667f, 0.6f, 2.5f, CubeDeformation.f_171458_)
                .m_171514_(5, 30).m_171488_(0.9333f, -3.7f, -0.875f, 0.4667f, 0.6f, 1.75f, CubeDeformation.f_171458_)
                .m_171514_(38, 30).m_171488_(-0.95f, -4.1f, -0.75f, 0.475f, 0.4f, 1.5f, CubeDeformation.f_171458_)
                .m_171514_(10, 30).m_171488_(-0.475f, -4.1f, -1.0f, 0.475f, 0.4f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(15, 30).m_171488_(0.0f, -4.1f, -1.0f, 0.475f, 0.4f, 2.0f, CubeDeformation.f_171458_)
                .m_171514_(42, 30).m_171488_(0.475f, -4.1f, -0.75f, 0.475f, 0.4f, 1.5f, CubeDeformation.f_171458_)
                .m_171514_(30, 30).m_171488_(-0.8f, -5.3f, -0.625f, 0.4f, 1.2f, 1.25f, CubeDeformation.f_171458_)
                .m_171514_(20, 30).m_171488_(-0.4f, -5.3f, -0.875f, 0.4f, 1.2f, 1.75f, CubeDeformation.f_171458_)
                .m_171514_(25, 30).m_171488_(0.0f, -5.3f, -0.875f, 0.4f, 1.2f, 1.75f, CubeDeformation.f_171458_)
                .m_171514_(34, 30).m_171488_(0.4f, -5.3f, -0.625f, 0.4f, 1.2f, 1.25f, CubeDeformation.f_171458_),
                PartPose.f_171404_);
        // 64 by 64 is the texture size that the integer pairs above are laid out in, and every
        // pair falls inside it.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** Aligns the PoseStack to the hand and turns the can 90 degrees about X. */
    public static void toHand(PoseStack pose, HumanoidArm arm) {
        // The right arm mirrors the x offset: HAND_X 1.0 gives −1/16 = −0.0625 for RIGHT and
        // +0.0625 for the other arm, and y is 11.2/16 = 0.7. The shift comes first, so it is
        // measured in the caller's unrotated frame.
        pose.m_252880_(((arm == HumanoidArm.RIGHT ? -1.0f : 1.0f) * HAND_X) / 16.0f, HAND_Y / 16.0f, 0.0f);
        // Because it is applied after the shift, the turn pivots around the hand anchor instead of
        // moving it.
        pose.m_252781_(Axis.f_252529_.m_252977_(90.0f));
    }

    /** Draws the can at the given {@code scale}; nothing is drawn at or below 0.01. */
    public void render(PoseStack pose, VertexConsumer vc, int light, int overlay, float scale) {
        // Returning before the push keeps the stack balanced; any scale of 0.01 or less, including
        // zero or a negative value, draws nothing.
        if (scale <= 0.01f) return;
        // Isolates the scale so that the caller's pose is unchanged afterwards.
        pose.m_85836_();
        // The scale is uniform around the current origin, so 0.5 halves the can along every axis.
        pose.m_85841_(scale, scale, scale);
        // All four channels at 1.0 draw the texture untinted and opaque.
        can.m_104306_(pose, vc, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
        // Pairs with the push above; without it the scale would stay on the caller's stack.
        pose.m_85849_();
    }

    /**
     * Base-class draw entry: it passes the caller's tint straight to the can, with no scale
     * threshold and no push/pop, unlike render.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        can.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
