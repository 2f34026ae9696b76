package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.morphs.hebihebiorochi.HebiHebiOrochiHeavyMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * This is a many-necked humanoid morph whose necks hang off the body. Each neck is posed every
 * frame from idle sway, look direction, the attack swing and per-head values in the public arrays.
 */
public class HebiHebiOrochiHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T>
        implements HandGraft {

    /**
     * This sets how many necks are shown. Necks 1 to 7 are visible only while heads is greater
     * than their number, so a value of 1 or less hides all of them. Each per-head array has 8
     * slots.
     */
    public int heads = 8;
    public final float[] neckYaw = new float[8];
    public final float[] neckPitch = new float[8];
    public final float[] neckReach = new float[8];
    public final float[] jaw = new float[8];

    @Nullable
    private LivingEntity renderedEntity;

    /**
     * The parts are looked up by name on the body when the model is built, so the loaded model
     * layer must contain every named child, or construction fails.
     */
    private final ModelPart neck1 = f_102810_.m_171324_("neck1");
    private final ModelPart neck1s0 = neck1.m_171324_("neck1s0");
    private final ModelPart neck1s1 = neck1s0.m_171324_("neck1s1");
    private final ModelPart neck1s2 = neck1s1.m_171324_("neck1s2");
    private final ModelPart neck1s3 = neck1s2.m_171324_("neck1s3");
    private final ModelPart neck1s4 = neck1s3.m_171324_("neck1s4");
    private final ModelPart neck1s5 = neck1s4.m_171324_("neck1s5");
    private final ModelPart head1 = neck1s5.m_171324_("head1");
    private final ModelPart h1Jaw = head1.m_171324_("h1Jaw");
    private final ModelPart neck2 = f_102810_.m_171324_("neck2");
    private final ModelPart neck2s0 = neck2.m_171324_("neck2s0");
    private final ModelPart neck2s1 = neck2s0.m_171324_("neck2s1");
    private final ModelPart neck2s2 = neck2s1.m_171324_("neck2s2");
    private final ModelPart neck2s3 = neck2s2.m_171324_("neck2s3");
    private final ModelPart neck2s4 = neck2s3.m_171324_("neck2s4");
    private final ModelPart neck2s5 = neck2s4.m_171324_("neck2s5");
    private final ModelPart head2 = neck2s5.m_171324_("head2");
    private final ModelPart h2Jaw = head2.m_171324_("h2Jaw");
    private final ModelPart neck3 = f_102810_.m_171324_("neck3");
    private final ModelPart neck3s0 = neck3.m_171324_("neck3s0");
    private final ModelPart neck3s1 = neck3s0.m_171324_("neck3s1");
    private final ModelPart neck3s2 = neck3s1.m_171324_("neck3s2");
    private final ModelPart neck3s3 = neck3s2.m_171324_("neck3s3");
    private final ModelPart neck3s4 = neck3s3.m_171324_("neck3s4");
    private final ModelPart neck3s5 = neck3s4.m_171324_("neck3s5");
    private final ModelPart head3 = neck3s5.m_171324_("head3");
    private final ModelPart h3Jaw = head3.m_171324_("h3Jaw");
    private final ModelPart neck4 = f_102810_.m_171324_("neck4");
    private final ModelPart neck4s0 = neck4.m_171324_("neck4s0");
    private final ModelPart neck4s1 = neck4s0.m_171324_("neck4s1");
    private final ModelPart neck4s2 = neck4s1.m_171324_("neck4s2");
    private final ModelPart neck4s3 = neck4s2.m_171324_("neck4s3");
    private final ModelPart neck4s4 = neck4s3.m_171324_("neck4s4");
    private final ModelPart neck4s5 = neck4s4.m_171324_("neck4s5");
    private final ModelPart head4 = neck4s5.m_171324_("head4");
    private final ModelPart h4Jaw = head4.m_171324_("h4Jaw");
    private final ModelPart neck5 = f_102810_.m_171324_("neck5");
    private final ModelPart neck5s0 = neck5.m_171324_("neck5s0");
    private final ModelPart neck5s1 = neck5s0.m_171324_("neck5s1");
    private final ModelPart neck5s2 = neck5s1.m_171324_("neck5s2");
    private final ModelPart neck5s3 = neck5s2.m_171324_("neck5s3");
    private final ModelPart neck5s4 = neck5s3.m_171324_("neck5s4");
    private final ModelPart neck5s5 = neck5s4.m_171324_("neck5s5");
    private final ModelPart head5 = neck5s5.m_171324_("head5");
    private final ModelPart h5Jaw = head5.m_171324_("h5Jaw");
    private final ModelPart neck6 = f_102810_.m_171324_("neck6");
    private final ModelPart neck6s0 = neck6.m_171324_("neck6s0");
    private final ModelPart neck6s1 = neck6s0.m_171324_("neck6s1");
    private final ModelPart neck6s2 = neck6s1.m_171324_("neck6s2");
    private final ModelPart neck6s3 = neck6s2.m_171324_("neck6s3");
    private final ModelPart neck6s4 = neck6s3.m_171324_("neck6s4");
    private final ModelPart neck6s5 = neck6s4.m_171324_("neck6s5");
    private final ModelPart head6 = neck6s5.m_171324_("head6");
    private final ModelPart h6Jaw = head6.m_171324_("h6Jaw");
    private final ModelPart neck7 = f_102810_.m_171324_("neck7");
    private final ModelPart neck7s0 = neck7.m_171324_("neck7s0");
    private final ModelPart neck7s1 = neck7s0.m_171324_("neck7s1");
    private final ModelPart neck7s2 = neck7s1.m_171324_("neck7s2");

    private static final float PAW_SIZE = 1.35F;

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The entity is kept so that the later render call can pick its main arm. The render call
        // therefore relies on this setup method running first in the same frame.
        this.renderedEntity = entity;
        // Pivots are reset before the parent poses the model. The paw scaling below multiplies the
        // arm pivots, and without the reset it would compound on every frame.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // The x and z pivots of both arms are pushed outward by PAW_SIZE, so the arms clear the
        // wider body.
        f_102811_.f_104200_ *= PAW_SIZE;
        f_102811_.f_104202_ *= PAW_SIZE;
        f_102812_.f_104200_ *= PAW_SIZE;
        f_102812_.f_104202_ *= PAW_SIZE;
        // This restores unit arm scale, undoing the wider scale that renderGraftOn leaves on the
        // shared arm parts.
        armWidth(1.0F, 1.0F, 1.0F);

        float time = ageInTicks;
        // The look angles are converted from degrees to radians and clamped. Yaw is clamped to
        // plus or minus 1.2 rad and pitch to plus or minus 1.0 rad, which keeps extreme look
        // angles from twisting the necks.
        float yaw = Mth.m_14036_(netHeadYaw * 0.017453292F, -1.2F, 1.2F);
        float pitch = Mth.m_14036_(headPitch * 0.017453292F, -1.0F, 1.0F);
        float swing = f_102608_;
        // The body pitch is subtracted from each neck's pitch, so the necks keep their angle while
        // the body leans.
        float base = f_102810_.f_104203_;

        // Both first-person paws stay hidden in the world model. renderGraftOn shows one of them
        // only for the duration of its own draw.
        rAFpN.f_104207_ = false;
        lAFpN.f_104207_ = false;
        neck1.f_104207_ = heads > 1;
        neck2.f_104207_ = heads > 2;
        neck3.f_104207_ = heads > 3;
        neck4.f_104207_ = heads > 4;
        neck5.f_104207_ = heads > 5;
        neck6.f_104207_ = heads > 6;
        neck7.f_104207_ = heads > 7;

        // during a swing each head strikes slightly after the previous one
        float sh = 0.0F;
        // Heads lag one another by an offset of 0.06 of the shifted swing: head 1 at 0, head 7 at
        // 0.36. Because the swing is scaled by 1.4, head 7 still finishes its arc by swing 1.0,
        // since 1.0 * 1.4 - 0.36 = 1.04 gets clamped to 1.
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            // The clamped offset is mapped onto half a sine period, so sh rises from 0 to 1 and
            // back to 0. For example, a swing of 0.25 gives 0.35, and sin(0.35 * pi) is about
            // 0.89.
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.0F, 0.0F, 1.0F) * 3.1415927F);
        }
        // Reach is clamped to 0..1 so that out-of-range values in the public arrays cannot
        // overbend the neck. Each head reads its own index, so index 0 of every per-head array is
        // never read here.
        float r1 = Mth.m_14036_(neckReach[1], 0.0F, 1.0F);
        poseNeck(neck1, neck1s0, neck1s1, neck1s2, neck1s3, neck1s4, neck1s5, head1, h1Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.071F + 0.0F) * 0.04F + 0.10F * sh + 0.15F * r1 + neckYaw[1],
                0.15F * pitch + Mth.m_14031_(time * 0.0568F + 1.0F) * 0.035F - base + 0.30F * r1 + 0.15F * sh + neckPitch[1],
                0.0F, Mth.m_14031_(time * 0.0923F + 2.0F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[1], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.06F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r2 = Mth.m_14036_(neckReach[2], 0.0F, 1.0F);
        // Even-numbered heads negate sh and reach, so during a strike they fan out opposite to the
        // odd-numbered ones.
        poseNeck(neck2, neck2s0, neck2s1, neck2s2, neck2s3, neck2s4, neck2s5, head2, h2Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.083F + 2.6F) * 0.04F + 0.10F * -sh - 0.15F * r2 + neckYaw[2],
                0.15F * pitch + Mth.m_14031_(time * 0.0664F + 3.6F) * 0.035F - base + 0.30F * r2 + 0.15F * sh + neckPitch[2],
                0.0F, Mth.m_14031_(time * 0.1079F + 4.6F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[2], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.12F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r3 = Mth.m_14036_(neckReach[3], 0.0F, 1.0F);
        poseNeck(neck3, neck3s0, neck3s1, neck3s2, neck3s3, neck3s4, neck3s5, head3, h3Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.064F + 1.2F) * 0.04F + 0.10F * sh + 0.15F * r3 + neckYaw[3],
                0.15F * pitch + Mth.m_14031_(time * 0.0512F + 2.2F) * 0.035F - base + 0.30F * r3 + 0.25F * sh + neckPitch[3],
                0.0F, Mth.m_14031_(time * 0.0832F + 3.2F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[3], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.17999999F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r4 = Mth.m_14036_(neckReach[4], 0.0F, 1.0F);
        poseNeck(neck4, neck4s0, neck4s1, neck4s2, neck4s3, neck4s4, neck4s5, head4, h4Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.077F + 4.4F) * 0.04F + 0.10F * -sh - 0.15F * r4 + neckYaw[4],
                0.15F * pitch + Mth.m_14031_(time * 0.0616F + 5.4F) * 0.035F - base + 0.30F * r4 + 0.25F * sh + neckPitch[4],
                0.0F, Mth.m_14031_(time * 0.1001F + 6.4F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[4], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.24F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r5 = Mth.m_14036_(neckReach[5], 0.0F, 1.0F);
        poseNeck(neck5, neck5s0, neck5s1, neck5s2, neck5s3, neck5s4, neck5s5, head5, h5Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.088F + 3.3F) * 0.04F + 0.05F * sh + 0.15F * r5 + neckYaw[5],
                0.15F * pitch + Mth.m_14031_(time * 0.0704F + 4.3F) * 0.035F - base + 0.30F * r5 + 0.35F * sh + neckPitch[5],
                0.0F, Mth.m_14031_(time * 0.1144F + 5.3F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[5], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.29999998F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r6 = Mth.m_14036_(neckReach[6], 0.0F, 1.0F);
        poseNeck(neck6, neck6s0, neck6s1, neck6s2, neck6s3, neck6s4, neck6s5, head6, h6Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.059F + 0.6F) * 0.04F + 0.05F * -sh - 0.15F * r6 + neckYaw[6],
                0.15F * pitch + Mth.m_14031_(time * 0.0472F + 1.6F) * 0.035F - base + 0.30F * r6 + 0.35F * sh + neckPitch[6],
                0.0F, Mth.m_14031_(time * 0.0767F + 2.6F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[6], 0.0F, 1.0F), sh));
        sh = 0.0F;
        if (swing > 0.0F) {
            float shifted = swing * 1.4F;
            sh = Mth.m_14031_(Mth.m_14036_(shifted - 0.35999998F, 0.0F, 1.0F) * 3.1415927F);
        }
        float r7 = Mth.m_14036_(neckReach[7], 0.0F, 1.0F);
        // Neck 7 takes no swing or reach term on its yaw. It only rises with pitch.
        poseNeck(neck7, neck7s0, neck7s1, neck7s2, neck7s3, neck7s4, neck7s5, head7, h7Jaw,
                0.2F * yaw + Mth.m_14031_(time * 0.069F + 5.2F) * 0.04F + neckYaw[7],
                0.15F * pitch + Mth.m_14031_(time * 0.0552F + 6.2F) * 0.035F - base + 0.30F * r7 + 0.40F * sh + neckPitch[7],
                0.0F, Mth.m_14031_(time * 0.0897F + 7.2F) * 0.07F,
                0.4189F + 0.73109996F * Math.max(Mth.m_14036_(jaw[7], 0.0F, 1.0F), sh));
    }

    // sets the neck root rotation, scales down the bends of segments s1..s5 by com, then tilts the head and opens the jaw
    private void poseNeck(ModelPart neck, ModelPart s0, ModelPart s1, ModelPart s2, ModelPart s3,
                          ModelPart s4, ModelPart s5, ModelPart head, ModelPart jaw,
                          float yaw, float pitch, float com, float headPitch, float jawPitch) {
        // The root rotation is assigned outright, while the segments below are scaled from their
        // current pose. That current pose is the default set by the earlier pivot reset.
        neck.f_104204_ = yaw;
        neck.f_104203_ = pitch;
        // full bend at com 0, straight at com 1
        float bendAmt = 1.0F - Mth.m_14036_(com, 0.0F, 1.0F);
        bend(s1, bendAmt);
        bend(s2, bendAmt);
        bend(s3, bendAmt);
        bend(s4, bendAmt);
        bend(s5, bendAmt);
        // This is added to the head's existing pitch rather than replacing it, so the rest pose of
        // the head is kept.
        head.f_104203_ += headPitch;
        // The jaw is set outright. The caller passes 0.4189 when closed, and up to about 1.15 rad
        // at full jaw or full swing, because the caller uses the larger of the two.
        jaw.f_104203_ = jawPitch;
    }

    /**
     * This scales all three rotations of a part. A factor of 0 zeroes the bend, and a factor of 1
     * leaves it as it was.
     */
    private void bend(ModelPart part, float factor) {
        part.f_104203_ *= factor;
        part.f_104204_ *= factor;
        part.f_104205_ *= factor;
    }

    private void armWidth(float upper, float fore, float hand) {
        rAUpper.f_233553_ = upper;
        rAUpper.f_233555_ = upper;
        lAUpper.f_233553_ = upper;
        lAUpper.f_233555_ = upper;
        rAFore.f_233553_ = fore;
        rAFore.f_233555_ = fore;
        lAFore.f_233553_ = fore;
        lAFore.f_233555_ = fore;
        rAHand.f_233553_ = hand;
        rAHand.f_233555_ = hand;
        lAHand.f_233553_ = hand;
        lAHand.f_233555_ = hand;
    }

    /**
     * This applies the paw width to the body of a plain humanoid model. For a player model, the
     * jacket layer is synced to the body so that it follows.
     */
    public static void posePlayer(HumanoidModel<?> model) {
        ModelPart part = model.f_102810_;
        part.f_233553_ = PAW_SIZE;
        if (model instanceof PlayerModel<?> playerModel) {
            playerModel.f_103378_.m_104315_(model.f_102810_);
        }
    }

    // renders the body and both arms, then coats the main arm with the active ability overlay
    @Override
    public void m_7695_(PoseStack matrix, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        f_102810_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102811_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102812_.m_104306_(matrix, buffer, packedLight, packedOverlay, red, green, blue, alpha);

        // The field is read into a local variable once, so the lambda captures a value that stays
        // fixed.
        LivingEntity entity = this.renderedEntity;
        if (entity != null) {
            // Only the entity's main arm receives the coating. The overlay is drawn through the
            // client's buffer source, not through the buffer passed in.
            ArmCoating.onMainArm(entity).ifPresent(overlay ->
                    ArmCoating.coat(entity.m_5737_() == HumanoidArm.RIGHT ? f_102811_ : f_102812_,
                            overlay, matrix,
                            Minecraft.m_91087_().m_91269_().m_110104_(), packedLight));
        }
    }

    // handled by renderGraftOn
    public boolean renderFirstPersonArm(PoseStack matrix, VertexConsumer buffer, int packedLight,
                                        int packedOverlay, float red, float green, float blue, float alpha,
                                        HumanoidArm side, boolean vanillaArm) {
        return false;
    }

    // always grafts this model's arm onto the hands
    public boolean graftOnHands(LivingEntity viewer) {
        return true;
    }

    public void renderGraftOn(LivingEntity viewer, ModelPart graft, HumanoidArm side,
                              PoseStack matrix, MultiBufferSource buffer, int packedLight,
                              @Nullable AbilityOverlay overlay) {
        boolean rightSide = side == HumanoidArm.RIGHT;
        ModelPart arm = rightSide ? f_102811_ : f_102812_;
        ModelPart paw = rightSide ? rAFpN : lAFpN;
        // widen the arm segments for the first-person graft
        armWidth(1.4154F, 1.6727F, 1.84F);
        // The arm takes the graft's pose, so it follows the first-person hand position.
        arm.m_104315_(graft);
        // The paw is shown only while drawing. It follows the same heads threshold as the first
        // neck.
        paw.f_104207_ = heads > 1;
        arm.m_104306_(matrix, buffer.m_6299_(RenderType.m_110473_(HebiHebiOrochiHeavyMorphInfo.TEXTURE)),
                packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        // The paw is hidden again before the coating pass, so the coating does not include it and
        // the world model never shows it.
        paw.f_104207_ = false;
        if (overlay != null) ArmCoating.coat(arm, overlay, matrix, buffer, packedLight);
    }
}
