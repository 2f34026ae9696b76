/*
 * Poses a humanoid morph model with a tail for two timed attacks, driven by the public fields
 * hammer and shell, each clamped to 0..1 where it is read. createBodyLayer builds the mesh whose
 * part names the constructor looks up. m_6973_ runs the base humanoid setup first. It then fades
 * the default arm and leg pose out in favour of each attack's raise, snap and follow-through,
 * leans f_102810_, shifts the parts above it and swings the tail. posePlayer repeats the same
 * arithmetic on another humanoid model, and m_7695_ and renderFirstPersonArm draw the parts.
 */
package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class RakoRakoOtterHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("inomissing", "rako_rako_otter_heavy"), "main");

    /**
     * Peak tail yaw from walking, in radians, scaled by the walk amount in the tail step at the
     * end of m_6973_.
     */
    private static final float TAIL_SWING = 0.22F;
    // Hammer: smoothstep raise over the head, quick swing down, then ease back out.
    private static final float HAMMER_UP = -2.9F;   // raised arm pitch
    private static final float HAMMER_DOWN = -0.55F; // arm pitch after the swing
    private static final float HAMMER_LEAN = 0.45F;
    private static final float HAMMER_BACK = -0.18F; // body lean while raising
    private static final float HAMMER_IN = 0.45F;    // body lean and arm yaw after the swing
    // Shell: same shape as the hammer, with a knee bend at the snap.
    private static final float SHELL_UP = -3.05F;
    private static final float SHELL_DOWN = -0.35F;
    private static final float SHELL_LEAN = 0.5F;
    /**
     * Rotation added to f_102813_ at the shell snap; f_102814_ gets the opposite sign at 0.4 of
     * it, so +0.12.
     */
    private static final float SHELL_KNEE = -0.3F;
    /**
     * Hammer attack progress. At 0 and at 1 the base pose is left untouched: at 0 every attack
     * term is zero, and at 1 followEase is 1 and every term is multiplied by 1 - followEase.
     */
    public float hammer = 0.0F;
    /**
     * Shell attack progress, on the same 0..1 scale and with the same resting ends as hammer.
     */
    public float shell = 0.0F;
    private final ModelPart bTail;
    private final ModelPart bTailTip;

    public RakoRakoOtterHeavyModel(ModelPart root) {
        super(root);

        // Both child names must match those built in createBodyLayer, where bTail hangs under body
        // and bTailTip under bTail.
        this.bTail = f_102810_.m_171324_("bTail");
        this.bTailTip = bTail.m_171324_("bTailTip");
    }



    public static LayerDefinition createBodyLayer() {
        // Starts from the base humanoid mesh with zero offset; the parts below reuse its part
        // names, and the texture is sized 64 by 64 at the end.
        MeshDefinition meshDefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition partDefinition = meshDefinition.m_171576_();
        partDefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(32, 24).m_171488_(-3F, -2.75F, -5.5F, 6, 3, 2, new CubeDeformation(0.03F, 0F, 0F))     //upper jaw
                .m_171514_(0, 33).m_171488_(-1F, -3F, -6F, 2, 1, 1, new CubeDeformation(0F, 0F, 0F))               //nose
                .m_171514_(24, 24).m_171488_(-5F, -4.75F, -4.75F, 2, 4, 2, new CubeDeformation(0F, 0F, 0F))                                            //left ear base
                .m_171514_(24, 24).m_171480_().m_171488_(3F, -4.75F, -4.75F, 2, 4, 2, new CubeDeformation(0F, 0F, 0F)).m_171555_(false)      //right ear base
                .m_171514_(54, 24).m_171488_(-6F, -2.25F, -5F, 3, 3, 0, new CubeDeformation(0F, 0F, 0F))       //left side of lower jaw
                .m_171514_(54, 24).m_171480_().m_171488_(3F, -2.25F, -5F, 3, 3, 0, new CubeDeformation(0F, 0F, 0F)).m_171555_(false)        //right side of lower jaw
                .m_171514_(48, 24).m_171488_(-5F, -7.5F, -0.5F, 1, 2, 2, new CubeDeformation(0.02F, 0F, 0F))                        //left ear top
                .m_171514_(48, 24).m_171480_().m_171488_(4F, -7.5F, -0.5F, 1, 2, 2, new CubeDeformation(0.02F, 0F, 0F)).m_171555_(false)   //right ear top
                , PartPose.m_171419_(0F, 0F, 0F));
        // body has no cubes of its own; the chained calls nest bTail under it and bTailTip under
        // bTail, with the tip 8 units along the tail and tilted a further 0.5934 radians.
        partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 0F, 0F))
            .m_171599_("bTail", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.475F, -1.6F, -0.475F, 5.371F, 3.5F, 9.621F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, 10.5F, 1.6F, -0.8378F, 0F, 0F))
            .m_171599_("bTailTip", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-1.7895F, -1F, -1F, 4F, 2F, 9F, new CubeDeformation(0F)),
                PartPose.m_171423_(0F, 0F, 8F, 0.5934F, 0F, 0F));
            // Each arm is two stacked boxes, pivoted 5 units either side of centre and 2 down.
            partDefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(23, 14).m_171488_(-3.5F, 2.05F, -2.5F, 5F, 5F, 5F, new CubeDeformation(0F))
                .m_171514_(0, 14).m_171488_(-3.805F, 6.95F, -2.805F, 5.75F, 4F, 5.75F, new CubeDeformation(0F)), PartPose.m_171419_(-5F, 2F, 0F));
        partDefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(23, 14).m_171480_().m_171488_(-1.5F, 2.05F, -2.5F, 5F, 5F, 5F, new CubeDeformation(0F)).m_171555_(false)
                .m_171514_(0, 14).m_171480_().m_171488_(-1.805F, 6.95F, -2.805F, 5.75F, 4F, 5.75F, new CubeDeformation(0F)).m_171555_(false), PartPose.m_171419_(5F, 2F, 0F));
        // Each leg is a 5-unit box plus a 5 by 2 by 7 block at its lower end, pivoted 12 down and
        // 1.9 either side.
        partDefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(43, 14).m_171488_(-2.46F, 5.53F, -2.585F, 5F, 5F, 5F, new CubeDeformation(0F)).m_171514_(0, 24).m_171488_(-2.46F, 10.065F, -5.335F, 5F, 2F, 7F, new CubeDeformation(0.06F, 0F, 0F)), PartPose.m_171419_(-1.9F, 12F, 0F));
        partDefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(43, 14).m_171480_().m_171488_(-2.45F, 5.53F, -2.575F, 5F, 5F, 5F, new CubeDeformation(0F)).m_171555_(false)
                .m_171514_(0, 24).m_171480_().m_171488_(-2.45F, 10.075F, -5.325F, 5F, 2F, 7F, new CubeDeformation(0.06F, 0F, 0F)).m_171555_(false), PartPose.m_171419_(1.9F, 12F, 0F));
        return LayerDefinition.m_171565_(meshDefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float swing, float swingAmount, float tick, float netYaw, float pitch) {
        // Called before super and before every += step below, which add onto whatever values the
        // parts hold after these two calls.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, swing, swingAmount, tick, netYaw, pitch);

        // Walk phase for the tail cosine below; swingAmount scales that term, so it drops to 0
        // when the walk amount is 0.
        float SWING_SPEED_LIMB = swing * 0.6662F;
        float SWING_SPEED_ANIM = swingAmount;

        // Local copies, so the whole pass reads one value of each field.
        float hammer = this.hammer;
        float shell = this.shell;


        // Hammer timeline: smoothstep raise over t 0..0.45, snap over 0.45..0.52, hold, then ease
        // back over 0.70..1. For t = 0.225, t/0.45 = 0.5 and smoothstep gives 0.5 * 0.5 * 2 = 0.5,
        // so arcRot is half of HAMMER_UP, -1.45.
        float t = Mth.m_14036_(hammer, 0F, 1F);
        float raiseP = Mth.m_14036_(t / 0.45F, 0F, 1F); raiseP = raiseP * raiseP * (3F - 2F * raiseP); // speeds up into the swing
        // Linear rather than eased, so the drop from HAMMER_UP to HAMMER_DOWN takes only 7% of the
        // attack.
        float swingPR = Mth.m_14036_((t - 0.45F) / 0.07F, 0F, 1F);      // raised -> down
        float followP = Mth.m_14036_((t - 0.70F) / 0.30F, 0F, 1F);      // held -> hand back in
        float followEase = followP * followP * (3F - 2F * followP);

        // Reaches 1 once t passes 0.001, so the default pose is dropped almost at once; the 1 -
        // followEase factor lets it back in over the last 30%.
        float snapProg = Mth.m_14036_(t * 1000F, 0F, 1F) * (1F - followEase);
        // Trace: t = 0.45 gives -2.9, t = 0.52 gives -0.55, t = 0.85 gives followEase 0.5 and
        // -0.275, t = 1 gives 0.
        float arcRot = (raiseP * (1F - swingPR) * HAMMER_UP + swingPR * HAMMER_DOWN) * (1F - followEase);
        // Body lean goes back by up to 0.18 while raising, forward to 0.45 after the snap, then
        // fades with the follow-through.
        float arcSway = (raiseP * (1F - swingPR) * HAMMER_BACK + swingPR * HAMMER_IN) * (1F - followEase);

        float s = Mth.m_14036_(shell, 0F, 1F);
        float sRaiseP = Mth.m_14036_(s / 0.45F, 0F, 1F); sRaiseP = sRaiseP * sRaiseP * (3F - 2F * sRaiseP);
        // The shell snaps from 0.5, not 0.45, so for s between 0.45 and 0.5 the arms hold at the
        // full SHELL_UP of -3.05.
        float sSwingPR = Mth.m_14036_((s - 0.5F) / 0.07F, 0F, 1F);
        float sFollowP = Mth.m_14036_((s - 0.70F) / 0.30F, 0F, 1F);
        float sFollowEase = sFollowP * sFollowP * (3F - 2F * sFollowP);
        float sSnapProg = Mth.m_14036_(s * 1000F, 0F, 1F) * (1F - sFollowEase);
        float sRot = (sRaiseP * (1F - sSwingPR) * SHELL_UP + sSwingPR * SHELL_DOWN) * (1F - sFollowEase);
        // Unlike the hammer, the shell adds no back lean while raising; only its snap leans
        // forward, up to SHELL_LEAN.
        float sSway = sSwingPR * SHELL_LEAN * (1F - sFollowEase);

        // The larger fade wins, so either active attack suppresses the default pose, while the
        // leans add, reaching 0.95 if both are fully snapped at once.
        float snapMax = Math.max(snapProg, sSnapProg);
        float swayMix = arcSway + sSway;

        // While an attack is active the default arm pose is faded out and the attack pose takes over.
        f_102811_.f_104203_ = f_102811_.f_104203_ * (1F - snapMax) + arcRot + sRot;
        // Both arms get the same blend: at snapMax 1 only the attack angles remain, and in between
        // the default rotation is scaled down.
        f_102812_.f_104203_ = f_102812_.f_104203_ * (1F - snapMax) + arcRot + sRot;
        // The f_104204_ offsets use only the hammer's snapProg: f_102811_ turns by -0.225 and
        // f_102812_ by +0.45 at full snap, while the shell only fades the default.
        f_102811_.f_104204_ = f_102811_.f_104204_ * (1F - snapMax) - snapProg * HAMMER_IN * 0.5F;
        f_102812_.f_104204_ = f_102812_.f_104204_ * (1F - snapMax) + snapProg * HAMMER_IN;
        f_102811_.f_104205_ = f_102811_.f_104205_ * (1F - snapMax);
        f_102812_.f_104205_ = f_102812_.f_104205_ * (1F - snapMax);

        // The steps below move the parts attached above f_102810_ so they follow this lean.
        f_102810_.f_104203_ += swayMix;


        // Keep head and arms attached to the leaning body, pivoting 12 units below them.
        float pivotY = 12f;
        // A 12-unit lever turned by swayMix. With swayMix 0.45, 1 - cos is 0.0996, so shiftX is
        // about 1.20. sin is 0.435, so shiftZ is about -5.22, which the subtraction below makes
        // +5.22.
        float shiftX = pivotY * (1f - Mth.m_14089_(swayMix));
        float shiftZ = -pivotY * Mth.m_14031_(swayMix);
        f_102808_.f_104201_ += shiftX;
        f_102808_.f_104202_ -= shiftZ;
        // Runs after the shift, so m_104315_ sees f_102808_'s moved values for f_102809_.
        f_102809_.m_104315_(f_102808_);
        // Arms take 0.85 of the shift, about 1.02 and 4.44 in the 0.45 example, and then the full
        // lean on their rotation.
        f_102811_.f_104201_ += shiftX * 0.85f;
        f_102812_.f_104201_ += shiftX * 0.85f;
        f_102811_.f_104202_ -= shiftZ * 0.85f;
        f_102812_.f_104202_ -= shiftZ * 0.85f;
        f_102811_.f_104203_ += swayMix;
        f_102812_.f_104203_ += swayMix;
        f_102810_.f_104202_ -= shiftZ * 0.0f;
        // The knee bend comes only from the shell snap: f_102813_ reaches -0.3 and f_102814_
        // +0.12, both fading with the shell follow-through. The default leg rotation is scaled by
        // snapMax, so a hammer attack also stills the legs.
        f_102813_.f_104203_ = f_102813_.f_104203_ * (1F - snapMax) + sSwingPR * (1F - sFollowEase) * SHELL_KNEE;
        f_102814_.f_104203_ = f_102814_.f_104203_ * (1F - snapMax) - sSwingPR * (1F - sFollowEase) * SHELL_KNEE * 0.4F;

        // Overwrites the tail yaw with a walk term of up to 0.22 times the walk amount, plus an
        // idle sway of ±0.05 with a period of about 90 ticks (2π / 0.07); standing still leaves
        // only the idle sway.
        bTail.f_104204_ = -Mth.m_14089_(SWING_SPEED_LIMB) * TAIL_SWING * SWING_SPEED_ANIM + Mth.m_14031_(tick * 0.07F) * 0.05F;
        // The tail adds half the body lean onto its current rotation.
        bTail.f_104203_ += swayMix * 0.5F;
    }

    /**
     * Applies the same hammer and shell pose onto another humanoid model,
     * copying the result onto the player model's outer layers when present.
     */
    public static void posePlayer(HumanoidModel<?> base, RakoRakoOtterHeavyModel<?> morph) {
        // Reads progress from morph and writes to base, with no reset and no tail step. The +=
        // shifts add onto base's current values, so each call should come once, after base's own
        // setup.
        float hammer = morph.hammer;
        float shell = morph.shell;

        // Same arithmetic as m_6973_: a change to a timeline constant or formula there needs the
        // same change here, or the player and morph poses part ways.
        float t = Mth.m_14036_(hammer, 0F, 1F);
        float raiseP = Mth.m_14036_(t / 0.45F, 0F, 1F); raiseP = raiseP * raiseP * (3F - 2F * raiseP);
        float swingPR = Mth.m_14036_((t - 0.45F) / 0.07F, 0F, 1F);
        float followP = Mth.m_14036_((t - 0.70F) / 0.30F, 0F, 1F);
        float followEase = followP * followP * (3F - 2F * followP);
        float snapProg = Mth.m_14036_(t * 1000F, 0F, 1F) * (1F - followEase);
        float arcRot = (raiseP * (1F - swingPR) * HAMMER_UP + swingPR * HAMMER_DOWN) * (1F - followEase);
        float arcSway = (raiseP * (1F - swingPR) * HAMMER_BACK + swingPR * HAMMER_IN) * (1F - followEase);

        float s = Mth.m_14036_(shell, 0F, 1F);
        float sRaiseP = Mth.m_14036_(s / 0.45F, 0F, 1F); sRaiseP = sRaiseP * sRaiseP * (3F - 2F * sRaiseP);
        float sSwingPR = Mth.m_14036_((s - 0.5F) / 0.07F, 0F, 1F);
        float sFollowP = Mth.m_14036_((s - 0.70F) / 0.30F, 0F, 1F);
        float sFollowEase = sFollowP * sFollowP * (3F - 2F * sFollowP);
        float sSnapProg = Mth.m_14036_(s * 1000F, 0F, 1F) * (1F - sFollowEase);
        float sRot = (sRaiseP * (1F - sSwingPR) * SHELL_UP + sSwingPR * SHELL_DOWN) * (1F - sFollowEase);
        float sSway = sSwingPR * SHELL_LEAN * (1F - sFollowEase);

        float snapMax = Math.max(snapProg, sSnapProg);
        float swayMix = arcSway + sSway;

        base.f_102811_.f_104203_ = base.f_102811_.f_104203_ * (1F - snapMax) + arcRot + sRot;
        base.f_102812_.f_104203_ = base.f_102812_.f_104203_ * (1F - snapMax) + arcRot + sRot;
        base.f_102811_.f_104204_ = base.f_102811_.f_104204_ * (1F - snapMax) - snapProg * HAMMER_IN * 0.5F;
        base.f_102812_.f_104204_ = base.f_102812_.f_104204_ * (1F - snapMax) + snapProg * HAMMER_IN;
        base.f_102811_.f_104205_ = base.f_102811_.f_104205_ * (1F - snapMax);
        base.f_102812_.f_104205_ = base.f_102812_.f_104205_ * (1F - snapMax);
        base.f_102810_.f_104203_ += swayMix;

        float pivotY = 12f;
        float shiftX = pivotY * (1f - Mth.m_14089_(swayMix));
        float shiftZ = -pivotY * Mth.m_14031_(swayMix);
        base.f_102808_.f_104201_ += shiftX;
        base.f_102808_.f_104202_ -= shiftZ;
        base.f_102809_.m_104315_(base.f_102808_);
        base.f_102811_.f_104201_ += shiftX * 0.85f;
        base.f_102812_.f_104201_ += shiftX * 0.85f;
        base.f_102811_.f_104202_ -= shiftZ * 0.85f;
        base.f_102812_.f_104202_ -= shiftZ * 0.85f;
        base.f_102811_.f_104203_ += swayMix;
        base.f_102812_.f_104203_ += swayMix;
        base.f_102810_.f_104202_ -= shiftZ * 0.0f;
        base.f_102813_.f_104203_ = base.f_102813_.f_104203_ * (1F - snapMax) + sSwingPR * (1F - sFollowEase) * SHELL_KNEE;
        base.f_102814_.f_104203_ = base.f_102814_.f_104203_ * (1F - snapMax) - sSwingPR * (1F - sFollowEase) * SHELL_KNEE * 0.4F;

        // Runs last, so the copies include every adjustment above; other HumanoidModel types skip
        // this step.
        if (base instanceof PlayerModel<?> playerModel) {
            playerModel.f_103378_.m_104315_(base.f_102810_);
            playerModel.f_103375_.m_104315_(base.f_102811_);
            playerModel.f_103374_.m_104315_(base.f_102812_);
            playerModel.f_103377_.m_104315_(base.f_102813_);
            playerModel.f_103376_.m_104315_(base.f_102814_);
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexBuilder, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Six parts are drawn; bTail and bTailTip are children of f_102810_ (see constructor) and
        // are drawn through it.
        f_102808_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        f_102810_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        f_102811_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        f_102812_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        f_102813_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        f_102814_.m_104306_(poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
    }

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexBuilder,
                                         int packedLight, int packedOverlay, float r, float g, float b, float a,
                                         HumanoidArm arm, boolean isArmor) {
        // For armor, the part from getLeg(arm) goes through FirstPersonLimbs.leg with true.
        // Otherwise the side's arm part goes to keptArm with null as second argument: f_102811_
        // for RIGHT, f_102812_ for any other value. The helper's result is returned as is.
        if (isArmor) {
            return FirstPersonLimbs.leg(getLeg(arm), true, arm,
                    poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
        }
        return FirstPersonLimbs.keptArm(arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_, null, arm,
                poseStack, vertexBuilder, packedLight, packedOverlay, r, g, b, a);
    }
}
