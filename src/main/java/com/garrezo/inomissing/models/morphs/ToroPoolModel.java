/*
 * Builds and animates a flat, pool-shaped quadruped morph whose visible cubes all sit on the
 * "body" part; the head and four leg parts exist but have no cubes. createBodyLayer defines the
 * mesh once, and the constructor then looks up the named body children so the per-frame animation
 * can move them directly. Each frame the animation method resets the parts to their default
 * pivots, lets the superclass pose them, and then overwrites the body's pose and the children's
 * offsets, scales and rotation from movement amount, gait phase, age and attack progress.
 * Rendering draws only the root part passed in at construction.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.QuadrupedModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * ToroPoolModel — a flat pool-shaped quadruped morph.
 *
 * All visible geometry hangs off the "body" part: a central disc with side
 * lobes, a raised front (pFront), three ripple bands that crest while moving,
 * and a trailing wake. The head and leg parts are left empty.
 */
public class ToroPoolModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    /**
     * Layer key pairing this mesh with its registration, under the "inomissing" namespace and the
     * "main" layer.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "toro_pool"), "main");
    private static final float PI = (float)Math.PI;

    /**
     * Rest height shared by the leg pivots, the body pivot and the per-frame body reset, so
     * changing it moves all of them together.
     */
    private static final float BODY_Y = 24F;

    /**
     * Largest upward offset of a ripple crest, reached only at full activity with the sine at 1. A
     * value of 1.8 gives a pivot y of -1.8.
     */
    private static final float RIPPLE_LIFT       = 1.8F;
    private static final float WAKE_STRETCH      = 0.8F;

    // ── child ModelParts, cached per instance ───
    private final ModelPart pFront = f_103493_.m_171324_("pFront");
    private final ModelPart pLobe0 = f_103493_.m_171324_("pLobe0");
    private final ModelPart pLobe1 = f_103493_.m_171324_("pLobe1");
    private final ModelPart pLobe2 = f_103493_.m_171324_("pLobe2");
    private final ModelPart pLobe3 = f_103493_.m_171324_("pLobe3");
    private final ModelPart pLobe4 = f_103493_.m_171324_("pLobe4");
    private final ModelPart pRipple0 = f_103493_.m_171324_("pRipple0");
    private final ModelPart pRipple1 = f_103493_.m_171324_("pRipple1");
    private final ModelPart pRipple2 = f_103493_.m_171324_("pRipple2");
    private final ModelPart pWake = f_103493_.m_171324_("pWake");

    public ToroPoolModel(ModelPart root) { super(root); }

    // ── Mesh build (static, one-shot) ────────────────────────────────────────
    public static LayerDefinition createBodyLayer() {
        // Starts from the superclass quadruped mesh, then redefines its parts below by the same
        // names.
        MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = mesh.m_171576_();

        // Vanilla quadruped head and leg slots, left without cubes.
        root.m_171599_("head", CubeListBuilder.m_171558_(),           PartPose.m_171419_(0F, 18F, -6F));
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3F, BODY_Y, 7F));
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(),  PartPose.m_171419_(3F, BODY_Y, 7F));
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(),PartPose.m_171419_(-3F, BODY_Y, -5F));
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3F, BODY_Y, -5F));

        // Each texture offset selects where the cube that follows samples the 128x64 texture.
        // Negative y origins keep these thin slabs above the pivot at BODY_Y.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()

            .m_171514_(0, 0)
            .m_171488_(-7.5F, -1.25F, -8.0F,  15, 1.25F, 16, CubeDeformation.f_171458_)

            .m_171514_(62, 0)
            .m_171488_(-9.6F, -0.911F, -4.0F,  4.6F, 0.9F, 7.5F, CubeDeformation.f_171458_)

            .m_171514_(87, 0)
            .m_171488_(5.2F, -0.972F, -6.0F,  4.2F, 0.95F, 7.5F, CubeDeformation.f_171458_)

            .m_171514_(79, 25)
            .m_171488_(-6.5F, -0.833F, 6.5F,  7.5F, 0.8F, 4.0F, CubeDeformation.f_171458_)

            .m_171514_(41, 25)
            .m_171488_(2.0F, -0.894F, 5.0F,  5.0F, 0.85F, 4.5F, CubeDeformation.f_171458_)

            .m_171514_(22, 31)
            .m_171488_(-3.0F, -1.155F, -10.0F,  7.0F, 1.1F, 3.5F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0F, BODY_Y, 0F));

        // pFront is posed at the body origin, so its offset and scale are fully set by the attack
        // code in the animation method.
        body.m_171599_("pFront", CubeListBuilder.m_171558_()

            .m_171514_(0, 18)
            .m_171488_(-6.0F, -3.066F, -10.6F,  12, 3.0F, 3.1F, CubeDeformation.f_171458_)

            .m_171514_(31, 18)
            .m_171488_(-4.5F, -3.677F, -11.1F,  9.0F, 3.6F, 2.8F, CubeDeformation.f_171458_)

            .m_171514_(77, 31)
            .m_171488_(-7.7F, -2.188F, -9.4F,  3.2F, 2.1F, 2.8F, CubeDeformation.f_171458_)

            .m_171514_(103, 31)
            .m_171488_(4.5F, -2.299F, -9.2F,  2.9F, 2.2F, 2.8F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0F, 0F, 0F));

        // The lobes are yaw-rotated by between about 0.21 and 0.70 radians, in alternating
        // directions, which breaks up the square outline of the disc.
        body.m_171599_("pLobe0", CubeListBuilder.m_171558_()

            .m_171514_(100, 18)
            .m_171488_(-3.0F, -1.067F, -2.25F,  6.0F, 1.05F, 4.5F, CubeDeformation.f_171458_),
            PartPose.m_171423_(-6.2F, 0F, -5.6F, 0F, 0.6981F, 0F));

        body.m_171599_("pLobe1", CubeListBuilder.m_171558_()

            .m_171514_(43, 31)
            .m_171488_(-2.75F, -1.034F, -2.0F,  5.5F, 1.0F, 4.0F, CubeDeformation.f_171458_),
            PartPose.m_171423_(6.0F, 0F, -5.2F, 0F, -0.6109F, 0F));

        body.m_171599_("pLobe2", CubeListBuilder.m_171558_()

            .m_171514_(79, 18)
            .m_171488_(-2.5F, -0.951F, -2.75F,  5.0F, 0.9F, 5.5F, CubeDeformation.f_171458_),
            PartPose.m_171423_(-6.8F, 0F, 4.8F, 0F, -0.5236F, 0F));

        body.m_171599_("pLobe3", CubeListBuilder.m_171558_()

            .m_171514_(21, 25)
            .m_171488_(-2.75F, -0.988F, -2.25F,  5.5F, 0.92F, 4.5F, CubeDeformation.f_171458_),
            PartPose.m_171423_(6.3F, 0F, 4.2F, 0F, 0.4887F, 0F));

        body.m_171599_("pLobe4", CubeListBuilder.m_171558_()

            .m_171514_(0, 31)
            .m_171488_(-3.5F, -0.905F, -2.0F,  7.0F, 0.82F, 4.0F, CubeDeformation.f_171458_),
            PartPose.m_171423_(0.5F, 0F, 9.0F, 0F, 0.2094F, 0F));

        // The three ripple pivots step along z (-3.0, 1.6, 5.6), so the phased cresting reads as a
        // wave travelling front to back.
        body.m_171599_("pRipple0", CubeListBuilder.m_171558_()

            .m_171514_(55, 18)
            .m_171488_(-3.5F, -2.0F, -2.5F,  7.0F, 1.6F, 5.0F, CubeDeformation.f_171458_)

            .m_171514_(62, 31)
            .m_171488_(-2.1F, -2.5F, -1.5F,  4.2F, 1.6F, 3.0F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0F, 0F, -3.0F));

        body.m_171599_("pRipple1", CubeListBuilder.m_171558_()

            .m_171514_(0, 25)
            .m_171488_(-3.0F, -1.813F, -2.2F,  6, 1.4F, 4.4F, CubeDeformation.f_171458_)

            .m_171514_(90, 31)
            .m_171488_(-1.8F, -2.313F, -1.32F,  3.6F, 1.4F, 2.64F, CubeDeformation.f_171458_),
            PartPose.m_171419_(-1.0F, 0F, 1.6F));

        body.m_171599_("pRipple2", CubeListBuilder.m_171558_()

            .m_171514_(60, 25)
            .m_171488_(-2.6F, -1.626F, -2.0F,  5.2F, 1.2F, 4.0F, CubeDeformation.f_171458_)

            .m_171514_(17, 36)
            .m_171488_(-1.56F, -2.126F, -1.2F,  3.12F, 1.2F, 2.4F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0.8F, 0F, 5.6F));

        // The wake's cubes start at z 0 and extend backward from its pivot at z 8.5. Scaling it
        // therefore lengthens the tail without moving its front edge.
        body.m_171599_("pWake", CubeListBuilder.m_171558_()

            .m_171514_(102, 25)
            .m_171488_(-4.0F, -0.7F, 0.0F,  8, 0.65F, 3.5F, CubeDeformation.f_171458_)

            .m_171514_(0, 36)
            .m_171488_(-2.6F, -0.565F, 3.0F,  5.2F, 0.5F, 3.0F, CubeDeformation.f_171458_)

            .m_171514_(29, 36)
            .m_171488_(-1.4F, -0.48F, 5.5F,  2.8F, 0.4F, 2.5F, CubeDeformation.f_171458_),
            PartPose.m_171419_(0F, -0.05F, 8.5F));

        // The 128x64 size must match the texture and must contain every texture offset used above.
        return LayerDefinition.m_171565_(mesh, 128, 64);
    }

    // ── Animation (ripple crests + wake) ──────
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
                         float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before both super and the assignments below, so the values written here start from
        // default pivots and do not stack from frame to frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Clamping keeps each product below bounded. For example, a swing amount of 1.4 is treated
        // as 1, so a ripple can lift by at most 1.8.
        float activity = Mth.m_14036_(limbSwingAmount, 0F, 1F);   // movement activity, clamped to [0,1]
        float phase = limbSwing * 0.9F;                     // sync cresting to gait

        // ───── IDLE ─────────────────

        // Keep the body level at its rest height.
        f_103493_.f_104201_ = BODY_Y;
        f_103493_.f_104203_ = 0F;
        f_103493_.f_104205_ = 0F;

        // Gentle vertical breathing, fading out while moving.
        f_103493_.f_233554_ = 1F + 0.04F * Mth.m_14031_(ageInTicks * 0.08F) * (1F - activity);

        // Phase offsets of 2.1 and 4.2 are close to thirds of a full turn, so usually one ripple
        // crests at a time. Math.max removes the negative half of the sine, leaving the ripple
        // flat there. At activity 1 and phase π/2, pRipple0 gets -1.8 while pRipple1 gets 0,
        // because sin(π/2-2.1) is negative.
        pRipple0.f_104201_ = -RIPPLE_LIFT * activity * Math.max(0F, Mth.m_14031_(phase));
        pRipple1.f_104201_ = -RIPPLE_LIFT * activity * Math.max(0F, Mth.m_14031_(phase - 2.1F));
        pRipple2.f_104201_ = -RIPPLE_LIFT * activity * Math.max(0F, Mth.m_14031_(phase - 4.2F));

        // ───── ATTACK — strike, then recover ──────────────────────────────
        // f_102608_ is attackTime; the strike is one sine hump over its first part.

        float strike = 0F;
        // With no attack in progress, strike stays 0 and only the movement terms below apply.
        if (this.f_102608_ > 0F) {
            // The input reaches 1 when f_102608_ is 0.625, so the hump ends there and strike stays
            // near 0 for the rest of the attack. For example, at 0.3125 the input is 0.5 and
            // strike is sin(π/2) = 1.
            strike = Mth.m_14031_(Mth.m_14036_(this.f_102608_ * 1.6F, 0F, 1F) * PI);
        }

        // Strike pushes the front forward and stretches it taller.
        pFront.f_104202_ = -0.6F * activity - 3.0F * strike;
        // At full activity and peak strike, pFront's z offset is -3.6 and its height scale is 1.4.
        // At rest both return to 0 and 1.
        pFront.f_233554_ = 1F + 0.15F * activity + 0.25F * strike;

        // WAKE_STRETCH at 0.8 gives a scale of 1.8 at full activity.
        pWake.f_233555_ = 1F + WAKE_STRETCH * activity;
        // Sways at half the gait rate by at most 0.12 radians either way, and falls to zero when
        // standing still.
        pWake.f_104204_ = 0.12F * Mth.m_14031_(phase * 0.5F) * activity;
    }

    @Override
    public void m_7695_(PoseStack ps, VertexConsumer buffer, int packedLight,
                         int packedOverlay, float r, float g, float b, float a) {
        // Draws only the root part. Because every cube hangs under it, all the geometry is
        // rendered from this single call.
        f_103493_.m_104306_(ps, buffer, packedLight, packedOverlay, r, g, b, a);
    }

    public ModelPart m_5585_() { return f_103492_; }

    // ── Held-item pivot ───
    public void m_6002_(net.minecraft.world.entity.HumanoidArm arm, PoseStack poseStack) {
        // Applies the root part's current pose first, so the nudge below follows any motion or
        // scale set during animation.
        f_103493_.m_104299_(poseStack);
        // nudged onto the front area.
        poseStack.m_85837_(0, -0.15, -0.55);
    }
}
