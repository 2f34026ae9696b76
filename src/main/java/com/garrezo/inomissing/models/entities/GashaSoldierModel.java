package com.garrezo.inomissing.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.Mob;

/**
 * Humanoid soldier model on a 64x64 sheet.
 *
 * <p>Two render behaviours ride on top of the vanilla humanoid pose:</p>
 * <ul>
 *   <li>{@link #m_6973_} — a fixed roll on the head and body, plus
 *       {@link #riseUp(float)}, which scales and lifts each part into place one
 *       after another (legs first, head last) over {@link #RISE_TICKS} ticks.</li>
 *   <li>{@link #m_7695_} — {@link #tintRed}/{@link #tintGreen}/{@link #tintBlue},
 *       whole-model colour multipliers.</li>
 * </ul>
 *
 * {@code hat} is left empty; the body carries a rotated {@code gear} child.
 */
public class GashaSoldierModel<T extends Mob> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "gasha_soldier"), "main");

    /** The 64x64 sheet this model's UVs unwrap onto. */
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/gasha_soldier.png");

    /* Procedural rest-pose accents layered on top of the vanilla humanoid pose. */
    /** Head roll. */
    private static final float HEAD_TILT = 0.12f;
    /** Body roll. */
    private static final float BODY_TILT = -0.04f;

    /* Colour multipliers applied when rendering. */
    public float tintRed = 1f;
    public float tintGreen = 1f;
    public float tintBlue = 1f;

    /** Rising takes this many ticks. */
    public static final float RISE_TICKS = 10f;

    /**
     * When set, the model renders fully risen regardless of the entity's age.
     */
    public boolean risen = false;

    /**
     * The root must supply every part HumanoidModel looks up, including the empty hat.
     */
    public GashaSoldierModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the stock humanoid mesh. The parts added below reuse the same names, so they
        // take the place of the stock cubes.
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
        PartDefinition root = mesh.m_171576_();

        root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(12, 16).m_171488_(-3.5f, -7.0f, -3.5f, 7, 7, 7, new CubeDeformation(0.0f))
                .m_171514_(15, 61).m_171488_(-3.0f, -4.5f, -4.0f, 6, 1.5f, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(11, 61).m_171488_(1.5f, -9.0f, -0.5f, 1, 2, 1, new CubeDeformation(0.0f))
                .m_171514_(26, 43).m_171488_(-2.5f, -0.5f, -2.5f, 5, 1, 5, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Kept with no cubes because the humanoid parent still expects a hat part to exist.
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));

        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171488_(-3.5f, 0.0f, -2.0f, 7, 11, 4, new CubeDeformation(0.0f))
                .m_171514_(50, 50).m_171488_(-2.5f, 2.0f, -2.5f, 5, 5, 0.5f, new CubeDeformation(0.0f))
                .m_171514_(0, 43).m_171488_(-4.0f, 9.0f, -2.5f, 8, 2, 5, new CubeDeformation(0.0f)),
                PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Rotated 0.7854 rad, which is 45°, about z so the square plate sits as a diamond on the
        // chest.
        body.m_171599_("gear", CubeListBuilder.m_171558_()
                .m_171514_(46, 56).m_171488_(-2.0f, -2.0f, -0.5f, 4, 4, 0.5f, new CubeDeformation(0.0f)),
                PartPose.m_171423_(0.0f, 4.5f, -2.25f, 0.0f, 0.0f, 0.7854f));

        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(16, 0).m_171488_(-4.5f, -2.0f, -3.0f, 6, 9, 6, new CubeDeformation(0.0f))
                .m_171514_(0, 31).m_171488_(-5.0f, 7.0f, -3.5f, 7, 5, 7, new CubeDeformation(0.0f))
                .m_171514_(28, 31).m_171488_(-5.0f, -3.0f, -3.5f, 7, 2, 7, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(52, 16).m_171488_(-0.5f, -2.0f, -1.5f, 3, 10, 3, new CubeDeformation(0.0f))
                .m_171514_(55, 56).m_171488_(-0.5f, 8.0f, -1.5f, 1, 3, 1, new CubeDeformation(0.0f))
                .m_171514_(59, 56).m_171488_(1.5f, 8.0f, 0.5f, 1, 3, 1, new CubeDeformation(0.0f))
                .m_171514_(32, 56).m_171488_(-0.75f, -1.5f, -1.75f, 3.5f, 1, 3.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(5.0f, 2.0f, 0.0f));

        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.0f, 0.0f, -2.0f, 4, 12, 4, new CubeDeformation(0.0f))
                .m_171514_(0, 61).m_171488_(-2.25f, 5.0f, -2.5f, 4.5f, 2, 1, new CubeDeformation(0.0f))
                .m_171514_(46, 43).m_171488_(-2.25f, 5.5f, -2.25f, 4.5f, 1, 4.5f, new CubeDeformation(0.0f)),
                PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171488_(-1.75f, 0.0f, -1.25f, 3.5f, 11, 2.5f, new CubeDeformation(0.0f))
                .m_171514_(0, 16).m_171488_(-1.25f, 0.0f, -1.75f, 2.5f, 11, 3.5f, new CubeDeformation(0.02f))
                .m_171514_(0, 56).m_171488_(-2.25f, 0.0f, -1.75f, 4.5f, 1, 3.5f, new CubeDeformation(0.05f))
                .m_171514_(18, 50).m_171488_(-1.75f, 0.0f, -2.25f, 3.5f, 1, 4.5f, new CubeDeformation(0.07f))
                .m_171514_(16, 56).m_171488_(-2.25f, 5.0f, -1.75f, 4.5f, 1, 3.5f, new CubeDeformation(0.05f))
                .m_171514_(34, 50).m_171488_(-1.75f, 5.0f, -2.25f, 3.5f, 1, 4.5f, new CubeDeformation(0.07f))
                .m_171514_(0, 50).m_171488_(-2.0f, 11.0f, -3.0f, 4, 1, 5, new CubeDeformation(0.0f)),
                PartPose.m_171419_(1.9f, 12.0f, 0.0f));

        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /**
     * Order matters here. The parent pose runs first, then the fixed tilts overwrite its z rolls,
     * and then riseUp scales and shifts whatever pose results.
     */
    @Override
    public void m_6973_(T soldier, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(soldier, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        f_102808_.f_104205_ = HEAD_TILT;
        f_102810_.f_104205_ = BODY_TILT;
        // Progress p runs from 0 to 1 over RISE_TICKS. For example, at age 5, p is 0.5. Setting
        // risen pins p at 1.
        riseUp(risen ? 1f : Mth.m_14036_(ageInTicks / RISE_TICKS, 0f, 1f));
    }

    /**
     * The rising effect: each part in turn (legs first, head last) eases its scale
     * up and moves from ground level to its pose position.  Parts below ~2% scale
     * are hidden.
     */
    private void riseUp(float p) {
        // The parts and their delays are parallel arrays, so both must keep the same length and
        // order.
        ModelPart[] parts = {f_102813_, f_102814_, f_102810_, f_102811_, f_102812_, f_102808_};
        // Each part animates over a window of width 0.38 starting at its delay. The head's window
        // ends at 0.62 + 0.38 = 1.0, so every part reaches full size exactly when p reaches 1.
        float[] delay = {0.00f, 0.08f, 0.25f, 0.45f, 0.50f, 0.62f};
        for (int i = 0; i < parts.length; i++) {
            // For example, at p = 0.5 the legs are already at 1 (the value is clamped), while the
            // head is still at 0.
            float local = Mth.m_14036_((p - delay[i]) / 0.38f, 0f, 1f);
            // Smoothstep easing, so each part starts and stops its rise without a jump.
            float s = local * local * (3f - 2f * local);
            ModelPart part = parts[i];
            // Parts under 2% scale are hidden rather than drawn as near-zero specks.
            part.f_104207_ = s > 0.02f;
            // At s = 0.5 this gives 0.5 + 0.12 = 0.62. At s = 1, sin(π) is about 0, so the part
            // ends at its normal size.
            float dim = s + 0.12f * Mth.m_14031_(s * 3.1415927f); // soft bulge, thin at extremes
            part.f_233553_ = part.f_233554_ = part.f_233555_ = dim;
            // This blends the y already set this frame toward 24 (ground level under the 12-unit
            // legs). At s = 0 the part sits at 24, and at s = 1 its pose y is left unchanged.
            part.f_104201_ += (1f - s) * (24f - part.f_104201_);
        }
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The tint multiplies the caller's colour, so 1 leaves a channel unchanged and 0 removes
        // it.
        super.m_7695_(stack, consumer, light, overlay, red * tintRed, green * tintGreen, blue * tintBlue, alpha);
    }
}
