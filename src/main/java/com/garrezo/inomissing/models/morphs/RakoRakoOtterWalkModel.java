/*
 * Builds and animates a four-legged otter mesh. createBodyLayer defines a body that carries a
 * neck, skull, jaw and tail, plus four two-segment legs, on a 256 by 128 texture. The
 * constructor's field lookups depend on those child names. Each frame the setup method blends a
 * walk cycle with a three-phase shell move driven by the public shell field, pitching the body and
 * shifting each leg root so the legs stay joined to it. Rendering draws the body and four legs,
 * and the pose-transform method walks body, neck and skull to a point offset from the skull.
 */
package com.garrezo.inomissing.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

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

public class RakoRakoOtterWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inomissing", "rako_rako_otter_walk"), "main");

    private static final float STRIDE = 1.1F;
    private static final float AMP = 0.7F;
    private static final float SPRINT_AMP = 1.0F;
    private static final float FOLD = 0.9F;
    private static final float ARCH = 0.09F;
    private static final float BOB = 0.5F;
    private static final float NECK_SWAY = 0.05F;
    private static final float TAIL_SWAY = 0.18F;
    private static final float BREATH = 0.02F;
    private static final float CROUCH_DROP = 1.5F;
    private static final float CROUCH_THIGH = -0.35F;
    private static final float CROUCH_SHIN = 0.7F;
    private static final float JAW_OPEN = 0.6F;
    private static final float SHELL_REAR = -0.75F;
    private static final float SHELL_PAW = -1.6F;
    private static final float SHELL_PAW_SHIN = 0.9F;
    private static final float SHELL_SLAM = 0.22F;
    private static final float ROOT_Y = 3.0F;
    private static final float ROOT_FRONT = -6.0F;
    private static final float ROOT_HIND = 6.0F;
    /**
     * Progress of the shell move, set from outside this class; setup clamps it to 0..1, and 0
     * leaves the walk cycle untouched.
     */
    public float shell = 0.0F;
    /**
     * Field initializers run after super(root), so superclass parts such as f_103493_ are already
     * set. Each lookup needs the child names created in createBodyLayer: neck and tail under
     * f_103493_, and one shin under each of f_170852_ to f_170855_.
     */
    private final ModelPart neck = this.f_103493_.m_171324_("neck");
    private final ModelPart neckG = this.neck.m_171324_("neckG");
    private final ModelPart skull = this.neck.m_171324_("skull");
    private final ModelPart jaw = this.skull.m_171324_("jaw");
    private final ModelPart tail = this.f_103493_.m_171324_("tail");
    private final ModelPart shinHR = this.f_170852_.m_171324_("shinHR");
    private final ModelPart shinHL = this.f_170853_.m_171324_("shinHL");
    private final ModelPart shinFR = this.f_170854_.m_171324_("shinFR");
    private final ModelPart shinFL = this.f_170855_.m_171324_("shinFL");

    public RakoRakoOtterWalkModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Starts from the superclass quadruped mesh; each m_171599_ below that reuses a name
        // (head, body and the four legs) replaces that part with this model's cubes and pivot.
        // Head gets no cubes, so it only carries a pivot.
        MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 13.5F, -12.5F));
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.5F, -4.5F, -7.0F, 9.0F, 8.5F, 14.0F, new CubeDeformation(0.0F)).m_171514_(119, 0).m_171488_(-4.0F, -3.8F, -10.0F, 8.0F, 7.4F, 3.0F, new CubeDeformation(0.0F)).m_171514_(96, 0).m_171488_(-3.8F, -3.6F, 7.0F, 7.6F, 7.2F, 3.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 16.0F, 0.0F));
        // Neck, skull and jaw are chained so rotations stack: the skull turns with the neck, and
        // the jaw with the skull.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -0.5F, -8.5F));
        neck.m_171599_("neckG", CubeListBuilder.m_171558_().m_171514_(73, 0).m_171488_(-3.4F, -3.4F, -3.5F, 6.8F, 6.6F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-3.6F, -3.2F, -3.0F, 7.2F, 5.8F, 6.0F, new CubeDeformation(0.0F)).m_171514_(102, 23).m_171488_(-2.4F, -0.2F, -5.0F, 4.8F, 2.8F, 2.0F, new CubeDeformation(0.0F)).m_171514_(170, 23).m_171488_(-1.0F, 0.0F, -5.4F, 2.0F, 1.0F, 0.4F, new CubeDeformation(0.0F)).m_171514_(175, 23).m_171488_(-2.4F, -1.6F, -3.25F, 1.0F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(178, 23).m_171488_(1.4F, -1.6F, -3.25F, 1.0F, 1.0F, 0.25F, new CubeDeformation(0.0F)).m_171514_(152, 23).m_171488_(-4.4F, -3.0F, 0.0F, 0.8F, 1.2F, 1.2F, new CubeDeformation(0.0F)).m_171514_(156, 23).m_171488_(3.6F, -3.0F, 0.0F, 0.8F, 1.2F, 1.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, -4.0F));
        skull.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(140, 23).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 0.9F, 2.0F, new CubeDeformation(0.0F)).m_171514_(160, 23).m_171488_(-1.5F, -0.01F, -1.9F, 3.0F, 0.01F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6F, -3.0F));
        body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(179, 0).m_171488_(-2.8F, -1.2F, 0.0F, 5.6F, 2.4F, 6.0F, new CubeDeformation(0.0F)).m_171514_(0, 23).m_171488_(-2.0F, -0.9F, 6.0F, 4.0F, 1.8F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.6F, 10.0F));
        // Hind legs pivot at y 18.5 with shins hung 2.6 below and 0.4 back; front legs pivot at y
        // 19.0 with shins 2.6 below. The two sides differ only in x sign and texture offsets.
        PartDefinition rightHindLeg = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(141, 0).m_171488_(-2.2F, -1.5F, -2.4F, 4.4F, 4.1F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.4F, 18.5F, 6.0F));
        rightHindLeg.m_171599_("shinHR", CubeListBuilder.m_171558_().m_171514_(76, 23).m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 2.0F, 3.2F, new CubeDeformation(0.0F)).m_171514_(203, 0).m_171488_(-2.2F, 2.0F, -4.6F, 4.4F, 0.95F, 6.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6F, 0.4F));
        PartDefinition leftHindLeg = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(160, 0).m_171488_(-2.2F, -1.5F, -2.4F, 4.4F, 4.1F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.4F, 18.5F, 6.0F));
        leftHindLeg.m_171599_("shinHL", CubeListBuilder.m_171558_().m_171514_(89, 23).m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 2.0F, 3.2F, new CubeDeformation(0.0F)).m_171514_(225, 0).m_171488_(-2.2F, 2.0F, -4.6F, 4.4F, 0.95F, 6.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6F, 0.4F));
        PartDefinition rightFrontLeg = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(18, 23).m_171488_(-1.6F, -1.0F, -1.6F, 3.2F, 3.6F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.0F, 19.0F, -6.0F));
        rightFrontLeg.m_171599_("shinFR", CubeListBuilder.m_171558_().m_171514_(116, 23).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 1.4F, 3.0F, new CubeDeformation(0.0F)).m_171514_(44, 23).m_171488_(-1.9F, 1.4F, -2.6F, 3.8F, 1.0F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6F, 0.0F));
        PartDefinition leftFrontLeg = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(31, 23).m_171488_(-1.6F, -1.0F, -1.6F, 3.2F, 3.6F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 19.0F, -6.0F));
        leftFrontLeg.m_171599_("shinFL", CubeListBuilder.m_171558_().m_171514_(128, 23).m_171488_(-1.5F, 0.0F, -1.5F, 3.0F, 1.4F, 3.0F, new CubeDeformation(0.0F)).m_171514_(60, 23).m_171488_(-1.9F, 1.4F, -2.6F, 3.8F, 1.0F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 2.6F, 0.0F));
        return LayerDefinition.m_171565_(meshdefinition, 256, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every position below is added onto the values these two calls leave, so they must run
        // first.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Gait phase is limbSwing scaled by 0.6662 and the 1.1 stride factor. amp rises from 0.7
        // to 1.0 while entity.m_20142_() is true, and m_6047_ sets crouch to 1.
        float phase = limbSwing * 0.6662F * 1.1F;
        float speed = limbSwingAmount;
        float amp = 0.7F;
        if (entity.m_20142_()) {
            amp = 1.0F;
        }

        float crouch = 0.0F;
        if (entity.m_6047_()) {
            crouch = 1.0F;
        }

        // Slow oscillation in -1..1, used for breathing on body and neck pitch.
        float breathe = Mth.m_14031_(ageInTicks * 0.07F);
        // shell progress is split into smoothstepped tuck, slam and lift phases
        float s = Mth.m_14036_(this.shell, 0.0F, 1.0F);
        // Tuck ramps over s 0..0.45 through smoothstep t*t*(3-2t); for example s 0.225 gives
        // tuckPh 0.5 and tuck 0.5. Slam ramps linearly over 0.5..0.57, and lift smoothsteps over
        // 0.7..1.
        float tuckPh = Mth.m_14036_(s / 0.45F, 0.0F, 1.0F);
        float tuck = tuckPh * tuckPh * (3.0F - 2.0F * tuckPh);
        float slamPh = Mth.m_14036_((s - 0.5F) / 0.07F, 0.0F, 1.0F);
        float liftPh = Mth.m_14036_((s - 0.7F) / 0.3F, 0.0F, 1.0F);
        float lift = liftPh * liftPh * (3.0F - 2.0F * liftPh);
        // Weights hand off between phases: wTuck fades as the slam starts, and wSlam fades as lift
        // rises. At s 0.6 wSlam is 1, and at s 1 both are 0.
        float wTuck = tuck * (1.0F - slamPh);
        float wSlam = slamPh * (1.0F - lift);
        // Any s of 0.001 or more makes wWalk 1, which zeroes every gait term scaled by 1 - wWalk.
        // The lift phase brings it back to 0 at s 1, restoring the gait.
        float wWalk = Mth.m_14036_(s * 1000.0F, 0.0F, 1.0F) * (1.0F - lift);
        // Body pitch offset: -0.75 at full tuck, 0.22 during the slam, and 0 both at rest and at s
        // 1.
        float fb = wTuck * -0.75F + wSlam * 0.22F;
        // leg root offsets that keep the legs attached while the body pitches by fb
        float cosFb = Mth.m_14089_(fb);
        float sinFb = Mth.m_14031_(fb);
        // fy/fz and hy/hz are how far the points (y 3, z -6) and (y 3, z 6) move when rotated by
        // fb about the x axis; they are added to the front and hind leg roots. At fb 0.22, fy is
        // about 1.24 and hy about -1.38, so tuckDrop stays 0. At fb -0.75, hy is about 3.29 and
        // becomes tuckDrop.
        float fy = 3.0F * cosFb - (-6.0F) * sinFb - 3.0F;
        float fz = 3.0F * sinFb + (-6.0F) * cosFb - (-6.0F);
        float hy = 3.0F * cosFb - 6.0F * sinFb - 3.0F;
        float hz = 3.0F * sinFb + 6.0F * cosFb - 6.0F;
        float tuckDrop = Math.max(0.0F, hy);
        // Swing amplitude: walking at speed 1 gives 0.7, crouching halves it to 0.35, and any
        // active shell move takes it to 0.
        float cycle = amp * speed * (1.0F - 0.5F * crouch) * (1.0F - wWalk);
        float c0 = Mth.m_14089_(phase);
        // Adding pi makes c1 equal -c0, so the hind legs swing opposite the front legs.
        float c1 = Mth.m_14089_(phase + 3.1415927F);
        // bob is positive only on the half cycle where c0 is positive, scaling a small body rock.
        // sway shifts body and legs by up to 0.5 in y twice per cycle because it uses the absolute
        // sine.
        float bob = Math.max(0.0F, -c1) * 0.09F * speed * (1.0F - wWalk);
        float sway = Math.abs(Mth.m_14031_(phase)) * 0.5F * speed * (1.0F - wWalk);
        // crouchDrop adds 1.5 when crouching and subtracts the hind-root drop during the tuck. The
        // body and all four leg roots take the same shift so they stay joined.
        float crouchDrop = crouch * 1.5F - tuckDrop;
        this.f_103493_.f_104201_ = this.f_103493_.f_104201_ + crouchDrop - sway;
        this.f_103493_.f_104203_ = this.f_103493_.f_104203_ + fb + breathe * 0.02F * 0.5F + Mth.m_14031_(phase) * bob;
        this.f_170854_.f_104201_ = this.f_170854_.f_104201_ + crouchDrop - sway + fy;
        this.f_170855_.f_104201_ = this.f_170855_.f_104201_ + crouchDrop - sway + fy;
        this.f_170852_.f_104201_ = this.f_170852_.f_104201_ + crouchDrop - sway + hy;
        this.f_170853_.f_104201_ = this.f_170853_.f_104201_ + crouchDrop - sway + hy;
        this.f_170854_.f_104202_ = this.f_170854_.f_104202_ + fz;
        this.f_170855_.f_104202_ = this.f_170855_.f_104202_ + fz;
        this.f_170852_.f_104202_ = this.f_170852_.f_104202_ + hz;
        this.f_170853_.f_104202_ = this.f_170853_.f_104202_ + hz;
        float tuckThigh = wTuck * 0.75F * 0.6F;
        // Crouching adds 0.35 to the hind thigh pitch and subtracts it from the front. tuckThigh
        // adds up to 0.45 to the hind legs during the tuck.
        this.f_170852_.f_104203_ = c1 * cycle - crouch * -0.35F + tuckThigh;
        // The left legs mix 15 percent of a slightly shifted cosine into the cycle, so they do not
        // mirror the right legs exactly.
        this.f_170853_.f_104203_ = (c1 * 0.85F + Mth.m_14089_(phase + 3.4F) * 0.15F) * cycle - crouch * -0.35F + tuckThigh;
        // Front thighs fold by -1.6 at full tuck, the left one at 90 percent of that, and pitch
        // back 0.22 during the slam.
        this.f_170854_.f_104203_ = c0 * cycle + crouch * -0.35F + wTuck * -1.6F - wSlam * 0.22F;
        this.f_170855_.f_104203_ = (c0 * 0.85F + Mth.m_14089_(phase + 0.25F) * 0.15F) * cycle + crouch * -0.35F + wTuck * -1.6F * 0.9F - wSlam * 0.22F;
        // Shins bend only on the half cycle where their own cosine is negative, hind ones with the
        // opposite sign to the front. Crouching adds 0.7 of bend, and the tuck folds only the
        // front shins, by 0.9.
        this.shinHR.f_104203_ = -Math.max(0.0F, -c1) * 0.9F * speed * (1.0F - wWalk) - crouch * 0.7F;
        this.shinHL.f_104203_ = -Math.max(0.0F, -c1) * 0.9F * speed * (1.0F - wWalk) - crouch * 0.7F;
        this.shinFR.f_104203_ = Math.max(0.0F, -c0) * 0.9F * speed * (1.0F - wWalk) + crouch * 0.7F + wTuck * 0.9F;
        this.shinFL.f_104203_ = Math.max(0.0F, -c0) * 0.9F * speed * (1.0F - wWalk) + crouch * 0.7F + wTuck * 0.9F;
        // Head yaw is shared: the neck takes half of the yaw clamped to ±0.8 and the skull the
        // rest, so their sum stays the full yaw. For yaw 1.2 that gives neck 0.4 and skull 0.8.
        float nY = Mth.m_14036_(this.f_103492_.f_104204_, -0.8F, 0.8F);
        this.neck.f_104204_ = nY * 0.5F;
        this.skull.f_104204_ = this.f_103492_.f_104204_ - nY * 0.5F;
        // Pitch is clamped to ±0.6 and split 40/60 between neck and skull. The neck also
        // counter-rotates 70 percent of fb, and the crouch terms of -0.15 on the neck and +0.15 on
        // the skull cancel in sum.
        float nX = Mth.m_14036_(this.f_103492_.f_104203_, -0.6F, 0.6F);
        this.neck.f_104203_ = nX * 0.4F + Mth.m_14031_(phase * 2.0F) * 0.05F * speed + breathe * 0.02F - fb * 0.7F - crouch * 0.15F;
        this.skull.f_104203_ = nX * 0.6F + crouch * 0.15F;
        // The jaw opens by 0.6 over the slam. The second term is nonzero only when the sine
        // exceeds 0.95, giving a brief opening of at most 0.18.
        this.jaw.f_104203_ = slamPh * 0.6F + Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.05F) - 0.95F) * 6.0F * 0.6F;
        // The tail droops more with speed and counters 80 percent of the body pitch. Its yaw swing
        // grows from 40 to 100 percent of 0.18 as speed rises from 0 to 1.
        this.tail.f_104203_ = -0.12F - speed * 0.12F - fb * 0.8F + Mth.m_14031_(ageInTicks * 0.09F) * 0.04F;
        this.tail.f_104204_ = Mth.m_14031_(ageInTicks * 0.11F + phase) * 0.18F * (0.4F + 0.6F * speed);
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the body and the four legs are drawn here; neck, skull, jaw and tail render as
        // children of the body, and f_103492_ is not drawn.
        this.f_103493_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170852_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170853_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170854_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_170855_.m_104306_(stack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public void m_6002_(HumanoidArm side, PoseStack pose) {
        // Applies the body, neck and skull transforms in parent order, then moves 0.12 in y and
        // -0.28 in z and turns 90 and 260 degrees about two axes; side does not change the result.
        this.f_103493_.m_104299_(pose);
        this.neck.m_104299_(pose);
        this.skull.m_104299_(pose);
        pose.m_85837_(0.0, 0.12, -0.28);
        pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        pose.m_252781_(Axis.f_252529_.m_252977_(260.0F));
    }

    /**
     * Returns f_103492_, whose yaw and pitch the setup method reads to aim the neck and skull.
     */
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
