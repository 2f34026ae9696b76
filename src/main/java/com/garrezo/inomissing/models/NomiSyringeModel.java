/*
 * Builds and draws a held syringe from two parts: a fixed "body" and a "liquid" part holding two
 * thin fill bars that sit just outside the side gauges. The constructor fetches both parts by the
 * names createBodyLayer gives them. render always draws the body; for a fill above 0.01 it caps
 * the fill at 1, stores it on the liquid part and draws the bars tinted by an RGB color. The
 * base-class draw method draws only the body, and toHand shifts the pose to the hand anchor
 * without any turn.
 */
package com.garrezo.inomissing.models;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Syringe model: a body with plunger, grip flange, barrel and needle, and a separate "liquid" part
 * whose height is scaled with the fill level.
 */
public class NomiSyringeModel extends Model {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inomissing", "nomi_syringe"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing",
            "textures/models/nomi_syringe.png");

    // Hand anchor in 1/16-block units
    public static final float HAND_X = 1.0F, HAND_Y = 10.0F;

    /**
     * The parts are kept separate so the liquid can take its own tint and a per-call value without
     * affecting the body.
     */
    private final ModelPart body, liquid;

    /**
     * The root must contain both a "body" and a "liquid" child, named as in createBodyLayer.
     */
    public NomiSyringeModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.body = root.m_171324_("body");
        this.liquid = root.m_171324_("liquid");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // The body spans y −4.6 (top of the push pad) to 14.4 (needle tip, 10.4 + 4.0) and stacks
        // flush: lower collar 0 to 1.2, barrel 1.2 to 7.8, upper collar 7.8 to 9.0, nozzle collar
        // 9.0 to 10.4.
        root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(26, 10).m_171488_(-0.6f, -4.0f, -0.6f, 1.2f, 3.4f, 1.2f, CubeDeformation.f_171458_)      // plunger shaft
                .m_171514_(15, 15).m_171488_(-1.2f, -4.6f, -1.2f, 2.4f, 0.6f, 2.4f, CubeDeformation.f_171458_)       // plunger push pad
                .m_171514_(2, 15).m_171488_(-2.5f, -0.6f, -0.75f, 5.0f, 0.6f, 1.5f, CubeDeformation.f_171458_)       // pinch grip flange
                .m_171514_(0, 10).m_171488_(-1.625f, 0.0f, -1.625f, 3.25f, 1.2f, 3.25f, CubeDeformation.f_171458_)   // barrel lower trim collar
                .m_171514_(0, 0).m_171488_(-1.5f, 1.2f, -1.5f, 3.0f, 6.6f, 3.0f, CubeDeformation.f_171458_)          // main barrel
                .m_171514_(13, 10).m_171488_(-1.625f, 7.8f, -1.625f, 3.25f, 1.2f, 3.25f, CubeDeformation.f_171458_)  // barrel upper trim collar
                .m_171514_(25, 15).m_171488_(-0.8f, 9.0f, -0.8f, 1.6f, 1.4f, 1.6f, CubeDeformation.f_171458_)         // nozzle collar
                .m_171514_(0, 15).m_171488_(-0.25f, 10.4f, -0.25f, 0.5f, 4.0f, 0.5f, CubeDeformation.f_171458_)       // needle
                .m_171514_(12, 0).m_171488_(-1.625f, 1.6f, -0.7f, 0.125f, 5.8f, 1.4f, CubeDeformation.f_171458_)      // left fluid level gauge
                .m_171514_(16, 0).m_171488_(1.5f, 1.6f, -0.7f, 0.125f, 5.8f, 1.4f, CubeDeformation.f_171458_),        // right fluid level gauge
                PartPose.f_171404_);
        // The part's origin sits at y 7.4 and each bar runs 5.8 back from it to 1.6, so the bars
        // cover exactly the gauges' span of 1.6 to 7.4. x −1.75 and 1.625 place each 0.125-wide
        // bar against the outer face of a gauge, at −1.625 and 1.625.
        root.m_171599_("liquid", CubeListBuilder.m_171558_()
                .m_171514_(20, 0).m_171488_(-1.75f, -5.8f, -0.6f, 0.125f, 5.8f, 1.2f, CubeDeformation.f_171458_)      // left fill-level bar
                .m_171514_(23, 0).m_171488_(1.625f, -5.8f, -0.6f, 0.125f, 5.8f, 1.2f, CubeDeformation.f_171458_),     // right fill-level bar
                PartPose.m_171419_(0.0f, 7.4f, 0.0f));
        // 32 by 32 is the texture size for the integer pairs above.
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    /** Aligns the PoseStack to the hand. */
    public static void toHand(PoseStack pose, HumanoidArm arm) {
        // RIGHT gives x −1/16 and the other arm +1/16; y is 10/16 = 0.625, and unlike the spray
        // can there is no rotation.
        pose.m_252880_(((arm == HumanoidArm.RIGHT ? -1.0f : 1.0f) * HAND_X) / 16.0f, HAND_Y / 16.0f, 0.0f);
    }

    /** Draws the body and a liquid fill ramp (0..1) in the given 0xRRGGBB color. */
    public void render(PoseStack pose, VertexConsumer vc, int light, int overlay, float fill, int color) {
        // The body is drawn untinted before the fill check, so an empty syringe still shows.
        body.m_104306_(pose, vc, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
        // A fill of 0.01 or less, including zero or a negative value, skips the bars and leaves
        // the liquid part's stored value untouched.
        if (fill <= 0.01f) return;
        // Caps the value at 1: a fill of 1.7 stores 1.0 and a fill of 0.5 stores 0.5. The value
        // stays on the part until a later call changes it.
        liquid.f_233554_ = Math.min(1.0f, fill);
        // Each channel is one byte shifted down and divided by 255, so 0x33CC99 gives 51/255 =
        // 0.2, 204/255 = 0.8 and 153/255 = 0.6. Bits above the low 24 are masked off, and alpha is
        // fixed at 1.
        liquid.m_104306_(pose, vc, light, overlay, ((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f,
                (color & 0xFF) / 255.0f, 1.0f);
    }

    /**
     * Base-class draw: only the body gets the caller's tint, because the liquid is drawn only
     * through render.
     */
    @Override
    public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        body.m_104306_(pose, vc, light, overlay, r, g, b, a);
    }
}
