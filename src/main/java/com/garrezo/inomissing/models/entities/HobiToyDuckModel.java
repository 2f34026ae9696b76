/*
 * Defines a posable duck model. createBodyLayer builds a part tree: a body with a head, a lower
 * beak under the head, and two wings. The constructor looks up those same parts by the names used
 * there, so the strings in both places must match. Each frame, m_6973_ first resets every held
 * part to its built pose, then layers on walking sway, wing motion, head turn and nod, and finally
 * the attack response. m_7695_ draws from the top part down.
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

public class HobiToyDuckModel<T extends LivingEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(new ResourceLocation("inomissing", "hobi_toy_duck"), "main");

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart beakLow;
    private final ModelPart wingR;
    private final ModelPart wingL;

    public HobiToyDuckModel(ModelPart root) {
        // The nesting here mirrors createBodyLayer: head and wings come from "duck", and beakLow
        // comes from head, so renaming a part there needs the same change here.
        this.root  = root.m_171324_("duck");
        this.head  = this.root.m_171324_("head");
        this.beakLow = this.head.m_171324_("beakLow");
        this.wingR = this.root.m_171324_("wingR");
        this.wingL = this.root.m_171324_("wingL");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        PartDefinition duck = root.m_171599_("duck",
            CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0f, -8.0f, -4.5f, 8.0f, 7.0f, 10.0f, new CubeDeformation(0f))
                .m_171514_(0, 17).m_171488_(-2.5f, -2.0f, -3.5f, 5.0f, 2.0f, 8.0f, new CubeDeformation(0f))
                .m_171514_(50, 17).m_171488_(-1.5f, -10.0f, 4.0f, 3.0f, 2.5f, 3.0f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, 24f, 0f)
        );

        PartDefinition head = duck.m_171599_("head",
            CubeListBuilder.m_171558_()
                .m_171514_(36, 0).m_171488_(-3.0f, -5.0f, -3.0f, 6.0f, 6.5f, 5.5f, new CubeDeformation(0f))
                .m_171514_(0, 27).m_171488_(-2.0f, -1.5f, -5.5f, 4.0f, 1.0f, 2.5f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, -7.5f, -2.0f)
        );

        head.m_171599_("beakLow",
            CubeListBuilder.m_171558_()
                .m_171514_(13, 27).m_171488_(-1.5f, 0.0f, -2.5f, 3.0f, 0.5f, 2.5f, new CubeDeformation(0f)),
            PartPose.m_171419_(0f, -0.5f, -2.25f)
        );

        duck.m_171599_("wingR",
            CubeListBuilder.m_171558_()
                .m_171514_(26, 17).m_171488_(-1.0f, 0.0f, 0.0f, 2.0f, 2.5f, 4.0f, new CubeDeformation(0f)),
            PartPose.m_171423_(-3.875f, -5.75f, -0.5f, 0.2443f, 0f, 0f)
        );
        duck.m_171599_("wingL",
            CubeListBuilder.m_171558_()
                .m_171514_(38, 17).m_171488_(-1.0f, 0.0f, 0.0f, 2.0f, 2.5f, 4.0f, new CubeDeformation(0f)),
            PartPose.m_171423_(3.875f, -5.75f, -0.5f, 0.2443f, 0f, 0f)
        );

        // Every m_171514_ pair above stays within the 64 and 32 passed here (largest first value
        // 50, largest second 27).
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        final float PI  = (float) Math.PI;

        // ── Rest pose ────────────────────────────────────────────
        rest(root,   0f,     24f,     0f,  0f, 0f, 0f);
        // Resetting every part first matters because later steps use += and -= on head and wing
        // rotations; without it those offsets would pile up frame after frame.
        rest(head,   0f,     -7.5f,   -2f, 0f, 0f, 0f);
        rest(beakLow,0f,     -0.5f,  -2.25f,0f, 0f, 0f);
        rest(wingR, -3.875f, -5.75f, -0.5f, 0.24435f, 0f, 0f);
        rest(wingL,  3.875f, -5.75f, -0.5f, 0.24435f, 0f, 0f);

        // ── Jalan: goyang kiri-kanan, tanpa langkah kaki ─────────
        float walkPos  = limbSwing * 0.6662f;
        // A limbSwingAmount of -1.5 gives 1, and 0 gives 0, which zeroes the waddle, flap and
        // walking nod, so a still duck keeps only the idle and attack motion.
        float walkAmt  = Math.min(Math.abs(limbSwingAmount), 1f);
        float waddle   = Mth.m_14031_(walkPos) * 0.14f * walkAmt;
        root.f_104205_      = waddle;
        // The bob feeds waddle, already scaled by 0.14 and walkAmt, back through m_14031_ instead
        // of walkPos.
        root.f_104201_         = 24f - Math.abs(Mth.m_14031_(waddle)) * 2.7f;   // subtle bob

        // Math.abs keeps the flap on one side; wingR gets it and wingL its negative, so the wings
        // mirror each other.
        float wingFlap = Math.abs(Mth.m_14031_(walkPos)) * 0.18f * walkAmt;
        wingR.f_104205_     = wingFlap;
        wingL.f_104205_     = -wingFlap;

        // ── Kepala mengikuti tatapan pemain ──────────────────────
        float clampedH  = Mth.m_14036_(Mth.m_14177_(netHeadYaw), -60f, 60f);
        // PI/360 is half a degrees-to-radians conversion, so the head turns half the bounded yaw:
        // 60 becomes PI/6, about 0.52.
        head.f_104204_       = clampedH * PI / 360f;
        // Mixes a nod at twice the walk rate, scaled by walkAmt, with an ageInTicks term that runs
        // even when standing.
        head.f_104203_       = Mth.m_14031_(walkPos * 2f) * 0.1f * walkAmt
            + Mth.m_14031_(ageInTicks * 0.12f) * 0.05f; // gerak kepala idle

        // Saat serangan: kepala nunduk + bill narrow sekali
        float atk       = Mth.m_14031_(this.f_102608_ * PI);
        // Added rather than assigned, so the attack dip stacks on the nod set just above.
        head.f_104203_       += atk * 0.55f;
        beakLow.f_104203_    = atk * 0.5f;
        root.f_104202_          = -1.5f * atk;
        // Opposite signs keep the wings mirrored during the attack as well.
        wingR.f_104205_      += atk * 0.35f;
        wingL.f_104205_      -= atk * 0.35f;
    }

    /**
     * Also restores the three 1f fields and the true flag, so nothing changed in an earlier frame
     * carries over.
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
        // Head, beak and wings were created as descendants of this part.
        root.m_104306_(ps, vc, light, overlay, r, g, b, a);
    }
}
