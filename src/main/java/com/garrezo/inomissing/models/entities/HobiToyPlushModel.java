/*
 * Defines a four-legged plush model built the same way as a part tree. createBodyLayer nests four
 * legs, a head carrying two ears, and a tail under one "plush" part, and the constructor fetches
 * them by those names. Each frame, m_6973_ resets all nine parts, then sets a diagonal leg swing,
 * body tilt and bob, head nod, turn and sway, and a tail sway that widens with walking. It then
 * adds an occasional left-ear flop and, last, the attack lunge on top. m_7695_ draws from the
 * plush part down.
 */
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
import net.minecraft.world.entity.LivingEntity;

public class HobiToyPlushModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(new ResourceLocation("inomissing", "hobi_toy_plush"), "main");

    private final ModelPart plush;
    private final ModelPart legFR, legFL, legBR, legBL;
    private final ModelPart head, earR, earL, tail;

    public HobiToyPlushModel(ModelPart root) {
        // These names must match the strings in createBodyLayer; ears come from head, and every
        // other part comes from plush.
        this.plush = root.m_171324_("plush");
        this.legFR = this.plush.m_171324_("legFR");
        this.legFL = this.plush.m_171324_("legFL");
        this.legBR = this.plush.m_171324_("legBR");
        this.legBL = this.plush.m_171324_("legBL");
        this.head  = this.plush.m_171324_("head");
        this.earR  = this.head.m_171324_("earR");
        this.earL  = this.head.m_171324_("earL");
        this.tail  = this.plush.m_171324_("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition plush = root.m_171599_("plush",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-5.25f, -12.0f, -5.5f, 10.5f, 8.0f, 11.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 24.0f, 0f)
        );

        // Front legs sit at z -2.75 and back legs at 3.25, mirrored in x by ±2.75; each left/right
        // pair shares one texture offset.
        plush.m_171599_("legFR",
            CubeListBuilder.m_171558_().m_171514_(27, 19).m_171488_(-2.0f, -0.01f, -1.5f, 4.0f, 6.5f, 3.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(-2.75f, -6.5f, -2.75f));

        plush.m_171599_("legFL",
            CubeListBuilder.m_171558_().m_171514_(27, 19).m_171488_(-2.0f, -0.01f, -1.5f, 4.0f, 6.5f, 3.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(2.75f, -6.5f, -2.75f));

        plush.m_171599_("legBR",
            CubeListBuilder.m_171558_().m_171514_(41, 19).m_171488_(-1.75f, -0.01f, -1.5f, 3.5f, 6.5f, 3.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(-2.75f, -6.5f, 3.25f));

        plush.m_171599_("legBL",
            CubeListBuilder.m_171558_().m_171514_(41, 19).m_171488_(-1.75f, -0.01f, -1.5f, 3.5f, 6.5f, 3.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(2.75f, -6.5f, 3.25f));

        PartDefinition head = plush.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 19).m_171488_(-3.75f, -3.5f, -4.5f, 7.5f, 6.0f, 6.0f, new CubeDeformation(0f))
                .m_171514_(13, 31).m_171488_(-2.25f, 0.0f, -6.0f, 4.5f, 2.5f, 1.5f, new CubeDeformation(0f))
                .m_171514_(49, 31).m_171488_(-1.0f, 0.0f, -6.5f, 2.0f, 1.0f, 0.5f, new CubeDeformation(0f))
                .m_171514_(39, 31).m_171488_(-2.5f, -2.0f, -5.0f, 2.0f, 2.0f, 0.5f, new CubeDeformation(0f))
                .m_171514_(44, 31).m_171488_(0.5f, -2.0f, -5.0f, 2.0f, 2.0f, 0.5f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, -9.25f, -4.0f)
        );

        // The ears are mirror images, differing only in the sign of x and of the third rotation
        // angle.
        head.m_171599_("earR",
            CubeListBuilder.m_171558_().m_171514_(25, 31).m_171488_(-1.25f, -2.5f, -0.5f, 2.5f, 3.0f, 1.0f, new CubeDeformation(0f)),
            PartPose.m_171423_(-2.375f, -2.5f, -1.0f, -0.2094f, 0f, -0.4887f));
        head.m_171599_("earL",
            CubeListBuilder.m_171558_().m_171514_(32, 31).m_171488_(-1.25f, -2.5f, -0.5f, 2.5f, 3.0f, 1.0f, new CubeDeformation(0f)),
            PartPose.m_171423_(2.375f, -2.5f, -1.0f, -0.2094f, 0f, 0.4887f));

        plush.m_171599_("tail",
            CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-1.5f, -1.5f, -1.0f, 3.0f, 3.0f, 3.5f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, -10.0f, 5.25f));

        // The texture offsets used above stay within these 64 by 64 bounds (largest 49 and 31).
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        final float PI = (float) Math.PI;

        // ── Rest pose ────────────────────────────────────────────
        // Local origin = root point on the ground (y=24 in root space).
        rest(plush, 0f,     24f,     0f,  0f, 0f, 0f);
        // The reset is required because earL and the attack step use += and -=; without it,
        // rotations and offsets would grow every frame. The values repeat the PartPose values from
        // createBodyLayer.
        rest(legFR, -2.75f, -6.5f,  -2.75f,  0f, 0f, 0f);
        rest(legFL,  2.75f, -6.5f,  -2.75f,  0f, 0f, 0f);
        rest(legBR, -2.75f, -6.5f,   3.25f,  0f, 0f, 0f);
        rest(legBL,  2.75f, -6.5f,   3.25f,  0f, 0f, 0f);
        rest(head,  0f,     -9.25f, -4f,     0f, 0f, 0f);
        rest(earR, -2.375f, -2.5f,  -1f,     -0.20944f, 0f, -0.48869f); // drooping outward
        rest(earL,  2.375f, -2.5f,  -1f,     -0.20944f, 0f,  0.48869f);
        rest(tail,  0f,     -10f,    5.25f,   0f, 0f, 0f);

        // ── Limb animation: subtle waddle (not full gallop) ───────
        float walkPos = limbSwing * 0.6662f;
        // The absolute value is capped at 1, so a limbSwingAmount of 2 acts like 1, and 0 removes
        // every walking term below.
        float walkAmt = Math.min(Math.abs(limbSwingAmount), 1f);

        float legSwing = Mth.m_14089_(walkPos) * 0.6f * walkAmt;
        // FR and BL share one swing and FL and BR the opposite one, so diagonal legs move
        // together.
        legFR.f_104203_ = legSwing;
        legBL.f_104203_ = legSwing;
        legFL.f_104203_ = -legSwing;
        legBR.f_104203_ = -legSwing;

        // Body bob + body tilt when walking
        plush.f_104205_ = Mth.m_14031_(walkPos) * 0.1f * walkAmt;
        // Each extra 0.1 of depth is scaled by walkAmt, so a standing plush stays at 24. At
        // walkAmt 0.5, where m_14031_ gives 0, y becomes 24 - 0.1 × 0.5 = 23.95.
        plush.f_104201_ = 24f - (Math.abs(Mth.m_14031_(walkPos)) * 0.6f + 0.1f) * walkAmt; // subtle walking bob

        // Head bobs slightly when walking
        head.f_104203_ = Mth.m_14031_(walkPos * 2f) * 0.06f * walkAmt;

        // ── Look-at player ────────────────────────────────────────
        float clampedH = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60f, 60f);
        // Like the duck, the bounded yaw is scaled by PI/360, so 60 becomes PI/6, about 0.52.
        head.f_104204_ = clampedH * PI / 360f;
        // This sway uses only ageInTicks, so it runs while standing. The tail's multiplier below
        // ranges from 0.25 standing to 0.55 at walkAmt 1.
        head.f_104205_ = Mth.m_14031_(ageInTicks * 0.06f) * 0.08f; // gentle idle sway

        // ── Tail: slow lazy sway, more energetic when walking ────
        tail.f_104204_ = Mth.m_14031_(ageInTicks * 0.35f) * (0.25f + 0.3f * walkAmt);

        // One ear flops occasionally independently
        float earFlop = Mth.m_14036_((Mth.m_14031_(ageInTicks * 0.11f) - 0.9f) * 10f, 0f, 1f);
        // The flop only shows when m_14031_(ageInTicks × 0.11) passes 0.9. At 0.95, (0.05) × 10 =
        // 0.5, so earL gains 0.225 on top of its reset 0.48869.
        earL.f_104205_ += earFlop * 0.45f;

        // ── Attack swing: lunge / wobble ─────────────────────────
        float t = Mth.m_14036_(this.f_102608_, 0f, 1f);
        // t is bounded to 0..1 before scaling by PI, whatever the inherited f_102608_ holds.
        float atk = Mth.m_14031_(t * PI);
        // Subtracted from the values set above, so the lunge offsets the walking bob and tilt
        // instead of replacing them.
        plush.f_104201_   -= atk * 3.2f;
        plush.f_104202_   -= atk * 2.0f;
        plush.f_104203_ -= atk * 0.3f;
        // Front legs rotate by -0.8 and back legs by +0.7, scaled by atk, so each pair moves
        // apart.
        legFR.f_104203_ += atk * -0.8f;
        legFL.f_104203_ += atk * -0.8f;
        legBR.f_104203_ += atk * 0.7f;
        legBL.f_104203_ += atk * 0.7f;
        // Both ears turn the same way, and earL also keeps any flop added earlier.
        earR.f_104203_  += atk * 0.5f;
        earL.f_104203_  += atk * 0.5f;
    }

    /**
     * Also resets the three scale-like 1f fields and the true flag, so all nine parts start each
     * frame from identical state.
     */
    private void rest(ModelPart p, float x, float y, float z,
                      float rx, float ry, float rz) {
        p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z;
        p.f_104203_ = rx; p.f_104204_ = ry; p.f_104205_ = rz;
        p.f_233553_ = p.f_233554_ = p.f_233555_ = 1f;
        p.f_104207_ = true;
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer vc,
                               int light, int overlay, float r, float g, float b, float a) {
        // Legs, head, ears and tail are all descendants of plush, so passing plush alone covers
        // them.
        plush.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
