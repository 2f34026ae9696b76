/*
 * Builds and animates a humanoid fan model. createBodyLayer builds a part tree under a single
 * "fan" part, and the constructor looks those parts up by the same names. m_6973_ poses them each
 * frame from the public beat, phase and form fields, then m_7695_ draws the tree from root. Each
 * pass first resets every part to its layer pose and then adds dance offsets, so nothing carries
 * over between frames. A second stage, mould, adds displacement, spin and shrinking that fade as
 * form passes each part's window, so the legs appear first and the head last.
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
import net.minecraft.world.entity.Entity;

/**
 * Fan model: a humanoid that hops and waves a light stick to the beat, and whose parts
 * grow into place one after another as {@link #form} goes from 0 to 1.
 */
public class UtaFanModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "uta_fan"), "main");

    /** Per-variant textures ({@code textures/models/entities/uta_fan_N.png}, N in 0..11). */
    public static final ResourceLocation[] TEXTURES = new ResourceLocation[12];
    /** Glow overlay texture. */
    public static final ResourceLocation GLOW_TEXTURE =
            new ResourceLocation("inomissing", "textures/models/entities/uta_fan_glow.png");

    /** Render scale. */
    public static final float SCALE = 1.0F;

    /** Hop heights and arm motion amplitudes. */
    private static final float JUMP = 1.8F, HOP = 0.7F;
    private static final float PUMP = 0.7F, SWAY = 0.35F;

    static {
        // Runs once at class load and fills indices 0 through 11, matching the array length.
        for (int i = 0; i < TEXTURES.length; i++) {
            TEXTURES[i] = new ResourceLocation("inomissing",
                    "textures/models/entities/uta_fan_" + i + ".png");
        }
    }

    private final ModelPart root, head, hat, body, rightArm, leftArm, rightLeg, leftLeg, stick;

    /** Texture variant. */
    public int variant;

    /**
     * Beat position that m_6973_ combines with phase into post, where one unit of phase adds 8
     * beats, a full bar.
     */
    public float beat;
    /**
     * Build progress; the default of 1 leaves every part fully formed, and m_6973_ clamps the
     * value to 0..1.
     */
    public float form = 1.0F;
    public float phase;

    /**
     * The given part must come from createBodyLayer's layer, since each lookup name has to exist
     * under the same parent there: hat under head, stick under rightArm.
     */
    public UtaFanModel(ModelPart root) {
        this.root = root.m_171324_("fan");
        this.head = this.root.m_171324_("head");
        this.hat = this.head.m_171324_("hat");
        this.body = this.root.m_171324_("body");
        this.rightArm = this.root.m_171324_("rightArm");
        this.leftArm = this.root.m_171324_("leftArm");
        this.rightLeg = this.root.m_171324_("rightLeg");
        this.leftLeg = this.root.m_171324_("leftLeg");
        this.stick = this.rightArm.m_171324_("stick");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition fan = meshdefinition.m_171576_().m_171599_("fan", CubeListBuilder.m_171558_(),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        fan.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                                new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F))
                .m_171599_("hat", CubeListBuilder.m_171558_()
                        .m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                                new CubeDeformation(0.5F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        fan.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        PartDefinition rightArm = fan.m_171599_("rightArm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                        new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        fan.m_171599_("leftArm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                        new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

        fan.m_171599_("rightLeg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        fan.m_171599_("leftLeg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F,
                                new CubeDeformation(0.0F)), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The stick is a child of the right arm so it follows the arm's swing.
        rightArm.m_171599_("stick", CubeListBuilder.m_171558_()
                        .m_171514_(8, 32).m_171488_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F,
                                new CubeDeformation(0.01F))
                        .m_171514_(0, 32).m_171488_(-0.5F, 1.0F, -0.5F, 1.0F, 7.0F, 1.0F,
                                new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, 9.0F, -0.2F, -0.27925F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float walkAnim, float walkAmount, float tick, float yaw, float pitch) {
        final float PI = (float) Math.PI;

        // Position within the current beat and within an 8-beat bar; the second half of each bar blends into a jump.
        float post = Math.max(this.beat + 8.0F * this.phase, 0.0F);
        float barPhase = post - Mth.m_14143_(post);
        float dome = 0.5F + 0.5F * Mth.m_14089_(barPhase * 2.0F * PI);
        // Squaring dome sharpens the arm pump into a short kick near the start of each beat.
        float kick = dome * dome;
        float bar = post - 8.0F * Mth.m_14143_(post / 8.0F);
        // tt ramps up over bars 4 to 4.5 and down over 7.5 to 8, and is 0 in the first half. For
        // example, bar 4.25 gives min(0.5, 7.5) = 0.5, so hold = 0.25 * (3 - 1) = 0.5, while bar 6
        // clamps to 1.
        float tt = Mth.m_14036_(Math.min((bar - 4.0F) * 2.0F, (8.0F - bar) * 2.0F), 0.0F, 1.0F);
        float hold = tt * tt * (3.0F - 2.0F * tt);
        float free = 1.0F - hold;

        // These resets must come before the += adjustments below; without them the offsets would
        // compound frame after frame. The values repeat the poses from createBodyLayer.
        this.root.f_104200_ = 0.0F;
        this.root.f_104201_ = 0.0F;
        this.root.f_104202_ = 0.0F;
        rest(this.head, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.hat, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.body, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.rightArm, -5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.leftArm, 5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.rightLeg, -1.9F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.leftLeg, 1.9F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        rest(this.stick, -1.0F, 9.0F, -0.2F, -0.27925F, 0.0F, 0.0F);

        // crouch is the squared m_14031_ of half a turn per beat, so the hop rises and settles
        // once in each beat.
        float crouch = Mth.m_14031_(barPhase * PI);
        crouch = crouch * crouch;
        // The lift blends from HOP to JUMP as hold grows; at hold 0.5 it is (0.35 + 0.9) * crouch
        // = 1.25 * crouch.
        this.root.f_104201_ += -(HOP * free + JUMP * hold) * crouch;
        this.rightLeg.f_104203_ += 0.12F * crouch;
        this.leftLeg.f_104203_ += -0.12F * crouch;

        // While free, the stick arm is raised by 2.1 plus the kick pump. Under full hold, both
        // arms go to -2.9 and sway together on the same m_14031_ term.
        this.rightArm.f_104203_ += -(2.1F + PUMP * kick) * free - 2.9F * hold;
        this.rightArm.f_104205_ += 0.12F * free + SWAY * Mth.m_14031_(post * PI) * hold;
        this.leftArm.f_104203_ += -(0.9F + 0.5F * Mth.m_14031_(post * PI)) * free - 2.9F * hold;
        this.leftArm.f_104205_ += -0.25F * free + SWAY * Mth.m_14031_(post * PI) * hold;

        this.head.f_104203_ += -0.12F - 0.1F * kick * free - 0.15F * hold;

        this.body.f_104204_ += 0.08F * Mth.m_14031_(post * PI) * free;
        this.head.f_104204_ += 0.12F * Mth.m_14031_(post * PI) * free;

        // Parts grow into place one after another as form rises from 0 to 1.
        float fm = Mth.m_14036_(this.form, 0.0F, 1.0F);
        // The windows overlap and start later for each part: rightLeg begins at form 0.10, body at
        // 0.24 and head at 0.52. At form 1, every t is at least 1, so mould adds nothing. hat and
        // stick get no call because they ride on head and rightArm.
        mould(this.rightLeg, (fm - 0.10F) / 0.35F, -8, 6, 0, -1.0F);
        mould(this.leftLeg, (fm - 0.14F) / 0.35F, 8, 6, 0, 1.0F);
        mould(this.body, (fm - 0.24F) / 0.40F, 0, -6, 10, -1.0F);
        mould(this.rightArm, (fm - 0.36F) / 0.40F, -10, -4, 0, 1.0F);
        mould(this.leftArm, (fm - 0.42F) / 0.40F, 10, -4, 0, -1.0F);
        mould(this.head, (fm - 0.52F) / 0.45F, 0, -12, 6, 1.0F);
    }

    /**
     * Sets position and rotation, the three fields mould later scales, and the flag that mould may
     * clear. This keeps mould's changes from persisting once form returns to 1.
     */
    private void rest(ModelPart p, float x, float y, float z, float xRot, float yRot, float zRot) {
        p.f_104200_ = x;
        p.f_104201_ = y;
        p.f_104202_ = z;
        p.f_104203_ = xRot;
        p.f_104204_ = yRot;
        p.f_104205_ = zRot;
        p.f_233553_ = 1.0F;
        p.f_233554_ = 1.0F;
        p.f_233555_ = 1.0F;
        p.f_104207_ = true;
    }

    /**
     * t is clamped and smoothed into e. Position drifts by the direction times off, and rotation
     * adds its factor times j times (1 - e). The three fields go from 0.2 to 1. For example, t 0.5
     * gives e 0.5, so 0.6 * j is added to the first rotation and g = 0.6.
     */
    private void mould(ModelPart p, float t, float dx, float dy, float dz, float j) {
        t = Mth.m_14036_(t, 0.0F, 1.0F);
        float e = t * t * (3.0F - 2.0F * t);
        float off = (1.0F - e) * Mth.m_14116_(1.0F - e);
        // While e is 0, the part's flag is cleared, so parts whose window has not begun are
        // switched off instead of drawn at minimum size.
        p.f_104207_ = e > 0.0F;
        p.f_104200_ += dx * off;
        p.f_104201_ += dy * off;
        p.f_104202_ += dz * off;
        p.f_104203_ += 1.2F * j * (1.0F - e);
        p.f_104204_ += 2.4F * j * (1.0F - e);
        p.f_104205_ += 0.8F * j * (1.0F - e);
        float g = 0.2F + 0.8F * e;
        p.f_233553_ = g;
        p.f_233554_ = g;
        p.f_233555_ = g;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Only root is passed here, so every part must stay in the "fan" subtree to be drawn.
        root.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
