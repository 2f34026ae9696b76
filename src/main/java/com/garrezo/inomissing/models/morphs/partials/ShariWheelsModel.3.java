package com.garrezo.inomissing.models.morphs.partials;

import com.garrezo.akumalib.client.firstperson.ArmCoating;
import com.garrezo.akumalib.client.firstperson.FirstPersonLimbs;
import com.garrezo.akumalib.client.firstperson.HandGraft;
import com.garrezo.inomissing.client.MorphSkins;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Humanoid morph model whose arms and legs can turn into spinning wheels,
 * with two trailing ghost spokes and an optional heat glow per wheel.
 *
 * <p>Animation drivers:</p>
 * <ul>
 * <li>{@code arms} / {@code feet} - 0..1 wheel growth on the arms / legs;</li>
 * <li>{@code heat} - 0..1 glow on the wheels' spokes;</li>
 * <li>{@code footSpin} - spin angle of the leg wheels.</li>
 * </ul>
 */
public class ShariWheelsModel<T extends LivingEntity> extends HumanoidMorphModel<T> implements HandGraft {

    public float arms;
    public float feet;
    public float heat;
    /** Spin angle of the leg wheels (radians). */
    public float footSpin;

    private final ModelPart rightArmWheel = f_102811_.m_171324_("rightArmWheel");
    private final ModelPart rightArmSpin = rightArmWheel.m_171324_("rightArmSpin");
    private final ModelPart rightArmHeat = rightArmSpin.m_171324_("rightArmHeat");
    private final ModelPart rightArmGhost1 = rightArmWheel.m_171324_("rightArmGhost1");
    private final ModelPart rightArmGhost2 = rightArmWheel.m_171324_("rightArmGhost2");

    private final ModelPart rightLegWheel = f_102813_.m_171324_("rightLegWheel");
    private final ModelPart rightLegSpin = rightLegWheel.m_171324_("rightLegSpin");
    private final ModelPart rightLegHeat = rightLegSpin.m_171324_("rightLegHeat");
    private final ModelPart rightLegGhost1 = rightLegWheel.m_171324_("rightLegGhost1");
    private final ModelPart rightLegGhost2 = rightLegWheel.m_171324_("rightLegGhost2");
    private final ModelPart rightLegFull = f_102813_.m_171324_("rightLegFull");
    private final ModelPart rightLegPantsFull = f_102813_.m_171324_("rightLegPantsFull");

    private final ModelPart leftArmWheel = f_102812_.m_171324_("leftArmWheel");
    private final ModelPart leftArmSpin = leftArmWheel.m_171324_("leftArmSpin");
    private final ModelPart leftArmHeat = leftArmSpin.m_171324_("leftArmHeat");
    private final ModelPart leftArmGhost1 = leftArmWheel.m_171324_("leftArmGhost1");
    private final ModelPart leftArmGhost2 = leftArmWheel.m_171324_("leftArmGhost2");

    private final ModelPart leftLegWheel = f_102814_.m_171324_("leftLegWheel");
    private final ModelPart leftLegSpin = leftLegWheel.m_171324_("leftLegSpin");
    private final ModelPart leftLegHeat = leftLegSpin.m_171324_("leftLegHeat");
    private final ModelPart leftLegGhost1 = leftLegWheel.m_171324_("leftLegGhost1");
    private final ModelPart leftLegGhost2 = leftLegWheel.m_171324_("leftLegGhost2");
    private final ModelPart leftLegFull = f_102814_.m_171324_("leftLegFull");
    private final ModelPart leftLegPantsFull = f_102814_.m_171324_("leftLegPantsFull");

    private float age;
    @Nullable
    private LivingEntity renderedEntity;

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.renderedEntity = entity;
        this.age = ageInTicks;

        // Resetting pivots before super keeps wheel offsets, scales and spin angles from the
        // previous frame from carrying into this one. applyWheels then writes absolute values on
        // top of the fresh pose.
        RendererHelper.resetModelToDefaultPivots(this);

        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.applyWheels(entity);
    }

    /**
     * Repositions every wheel for the current driver values. Runs from
     * {@code m_6973_} during animation, and from {@link #renderGraftOn} for
     * hand-graft rendering.
     */
    private void applyWheels(@Nullable net.minecraft.world.entity.LivingEntity entity) {
        // Slim-armed players get arm wheels set further out and narrower.
        boolean slimArms = isSlimArms(entity);

        // Arm wheels spin from the model's age at 1.25 rad per tick, independent of footSpin.
        // Right and left get mirrored X offsets, ±1.0, or ±1.5 for slim arms.
        this.placeWheel(this.rightArmWheel, this.rightArmSpin, this.rightArmGhost1, this.rightArmGhost2,
                this.arms, this.age * 1.25F, slimArms ? -1.5F : -1.0F, slimArms);
        this.placeWheel(this.leftArmWheel, this.leftArmSpin, this.leftArmGhost1, this.leftArmGhost2,
                this.arms, this.age * 1.25F, slimArms ? 1.5F : 1.0F, slimArms);
        this.placeWheel(this.rightLegWheel, this.rightLegSpin, this.rightLegGhost1, this.rightLegGhost2,
                this.feet, this.footSpin, -0.3F, false);
        this.placeWheel(this.leftLegWheel, this.leftLegSpin, this.leftLegGhost1, this.leftLegGhost2,
                this.feet, this.footSpin, 0.3F, false);

        // Heat glow layers are only shown while there is some heat.
        boolean warm = this.heat > 0.01F;
        this.rightArmHeat.f_104207_ = warm;
        this.leftArmHeat.f_104207_ = warm;
        this.rightLegHeat.f_104207_ = warm;
        this.leftLegHeat.f_104207_ = warm;

        /*
         * Full legs are shown while the leg wheels are still small; their pant
         * layers follow the player's skin customization settings.
         */
        boolean showRightPants = true, showLeftPants = true;
        if (entity instanceof AbstractClientPlayer player) {
            showRightPants = player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG);
            showLeftPants = player.m_36170_(PlayerModelPart.LEFT_PANTS_LEG);
        }
        // With feet between 0.01 and 0.4, both the full legs and the leg wheels are visible at the
        // same time. Above 0.4 only the wheels remain.
        boolean full = this.feet <= 0.4F;
        this.rightLegFull.f_104207_ = full;
        this.leftLegFull.f_104207_ = full;
        this.rightLegPantsFull.f_104207_ = full && showRightPants;
        this.leftLegPantsFull.f_104207_ = full && showLeftPants;
    }

    /** Smoothstep size + spin for one wheel; invisible while its state is 0. */
    private void placeWheel(net.minecraft.client.model.geom.ModelPart wheel, net.minecraft.client.model.geom.ModelPart spin, net.minecraft.client.model.geom.ModelPart ghost1, net.minecraft.client.model.geom.ModelPart ghost2, float state, float angle, float baseX, boolean slim) {
        // The wheel starts at a fifth of its size and grows smoothly with the state.
        float t = net.minecraft.util.Mth.m_14036_(state, 0.0F, 1.0F);
        // Smoothstep of the clamped state sets the size, with a floor of 0.2. State 0 gives 0.2,
        // 0.5 gives 0.2 + 0.8 * 0.5 = 0.6, and 1 or more gives 1.0. Negative states clamp to 0.
        float size = 0.2F + 0.8F * (t * t * (3.0F - 2.0F * t));
        // Visibility uses the raw state with the same 0.01 threshold as graftOnHands and the
        // coating check. A wheel therefore appears at about a fifth of its size, not from zero.
        wheel.f_104207_ = state > 0.01F;
        wheel.f_233554_ = size;
        wheel.f_233555_ = size;
        wheel.f_104200_ = baseX;
        // Only the Z scale narrows for slim arms. X and Y always follow size.
        wheel.f_233553_ = slim ? 0.82F : 1.0F;
        spin.f_104203_ = angle;
        // Trailing ghost spokes lag a fixed angle behind the spin.
        ghost1.f_104203_ = angle - 0.35F;
        ghost2.f_104203_ = angle - 0.7F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float opacity) {
        LivingEntity entity = this.renderedEntity;

        // Translucent parts are drawn separately below.
        this.showTranslucent(false);

        // Grooves are skipped in the body draw and drawn darkened afterwards.
        this.skipGrooves(true);
        // The translucent parts and the grooves stay hidden for exactly this call. Any other draw
        // between the toggles would also miss them.
        super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, opacity);
        this.skipGrooves(false);
        // Grooves go into the same buffer as the body, darkened to 62% of the incoming tint.
        this.drawGrooves(poseStack, buffer, packedLight, packedOverlay, red * 0.62F, green * 0.62F, blue * 0.62F, opacity);
        this.showTranslucent(true);

        // renderedEntity is null until m_6973_ or renderGraftOn has run. In that case only the
        // body and grooves are drawn.
        if (entity == null) return;

        MultiBufferSource source = Minecraft.m_91087_().m_91269_().m_110104_();

        // Ability overlay coating over the main arm's spinning wheel.
        if (this.arms > 0.01F) {
            // The coating follows only the entity's main arm. Every push here has a matching pop,
            // so the limb draws below start from the caller's pose.
            ArmCoating.onMainArm(entity).ifPresent(overlay -> {
                boolean right = entity.m_5737_() == HumanoidArm.RIGHT;
                poseStack.m_85836_();
                (right ? this.f_102811_ : this.f_102812_).m_104299_(poseStack);
                (right ? this.rightArmWheel : this.leftArmWheel).m_104299_(poseStack);
                ArmCoating.coat(right ? this.rightArmSpin : this.leftArmSpin, overlay, poseStack, source, packedLight);
                poseStack.m_85849_();
            });
        }

        // One translucent buffer, built from the entity's morph skin, serves every limb's ghosts
        // and heat glow.
        VertexConsumer flat = source.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102811_, this.rightArmWheel, this.rightArmSpin, this.rightArmHeat, this.rightArmGhost1, this.rightArmGhost2);
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102812_, this.leftArmWheel, this.leftArmSpin, this.leftArmHeat, this.leftArmGhost1, this.leftArmGhost2);
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102813_, this.rightLegWheel, this.rightLegSpin, this.rightLegHeat, this.rightLegGhost1, this.rightLegGhost2);
        this.drawLimb(poseStack, flat, packedLight, opacity, this.f_102814_, this.leftLegWheel, this.leftLegSpin, this.leftLegHeat, this.leftLegGhost1, this.leftLegGhost2);
    }

    /**
     * Draws one limb's trailing ghost spokes and heat glow translucently,
     * following the limb's and the wheel's transforms.
     */
    private void drawLimb(PoseStack poseStack, VertexConsumer flat, int packedLight, float opacity, net.minecraft.client.model.geom.ModelPart shoulder, net.minecraft.client.model.geom.ModelPart wheel, net.minecraft.client.model.geom.ModelPart spin, net.minecraft.client.model.geom.ModelPart heat, net.minecraft.client.model.geom.ModelPart ghost1, net.minecraft.client.model.geom.ModelPart ghost2) {
        // A wheel hidden by placeWheel (state at most 0.01) skips its ghosts and its glow.
        if (!wheel.f_104207_) return;

        poseStack.m_85836_();
        shoulder.m_104299_(poseStack); // the player's current arm/leg angle
        wheel.m_104299_(poseStack); // wheel position + size
        // The ghosts are drawn white at 45% and 22% of the given opacity, so the second ghost
        // fades more.
        ghost1.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, opacity * 0.45F);
        ghost2.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, opacity * 0.22F);
        if (heat.f_104207_) {
            // The glow is pushed under the spin transform, and the ghosts are not. Drawing the
            // ghosts after this line would make them spin twice.
            spin.m_104299_(poseStack); // the glow rides the spoke spin
            // Heat alpha is the clamped heat value. At 0.5 heat with full opacity, the glow is
            // orange at half alpha.
            heat.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 0.42F, 0.16F, opacity * net.minecraft.util.Mth.m_14036_(this.heat, 0.0F, 1.0F));
        }
        poseStack.m_85849_();
    }

    /** Sets whether the groove parts are skipped when their parents render. */
    private void skipGrooves(boolean skip) {
        // This toggle only controls whether parents draw the grooves. drawGrooves renders them
        // directly, whatever the toggle is set to.
        for (net.minecraft.client.model.geom.ModelPart[] chain : this.grooves)
            for (net.minecraft.client.model.geom.ModelPart part : chain)
                part.f_233556_ = skip;
    }

    /**
     * Draws each limb's groove parts under its limb, wheel and spin transforms.
     * Skips limbs whose wheel is hidden.
     */
    private void drawGrooves(PoseStack poseStack, VertexConsumer groove, int packedLight, int packedOverlay, float red, float green, float blue, float opacity) {
        net.minecraft.client.model.geom.ModelPart[][] chains = {
                {this.f_102811_, this.rightArmWheel, this.rightArmSpin}, {this.f_102812_, this.leftArmWheel, this.leftArmSpin},
                {this.f_102813_, this.rightLegWheel, this.rightLegSpin}, {this.f_102814_, this.leftLegWheel, this.leftLegSpin}};

        // Index i pairs each chain with grooves[i]. Both must keep the order right arm, left arm,
        // right leg, left leg, and renderGraftOn relies on indices 0 and 1 being the arms.
        for (int i = 0; i < chains.length; i++) {
            // chains[i][1] is the wheel. A hidden wheel hides that limb's grooves too.
            if (!chains[i][1].f_104207_) continue;
            poseStack.m_85836_();
            for (net.minecraft.client.model.geom.ModelPart part : chains[i]) part.m_104299_(poseStack);
            for (net.minecraft.client.model.geom.ModelPart part : this.grooves[i]) part.m_104306_(poseStack, groove, packedLight, packedOverlay, red, green, blue, opacity);
            poseStack.m_85849_();
        }
    }

    /** Shows or hides the ghost spokes and (when heated) the heat glow parts. */
    private void showTranslucent(boolean show) {
        net.minecraft.client.model.geom.ModelPart[] ghosts = {this.rightArmGhost1, this.rightArmGhost2, this.leftArmGhost1, this.leftArmGhost2, this.rightLegGhost1, this.rightLegGhost2, this.leftLegGhost1, this.leftLegGhost2};
        for (net.minecraft.client.model.geom.ModelPart part : ghosts)
            part.f_104207_ = show;
        // Heat parts only return when shown and warm, matching the rule in applyWheels.
        boolean warm = show && this.heat > 0.01F;
        net.minecraft.client.model.geom.ModelPart[] heats = {this.rightArmHeat, this.leftArmHeat, this.rightLegHeat, this.leftLegHeat};
        for (net.minecraft.client.model.geom.ModelPart part : heats)
            part.f_104207_ = warm;
    }

    // ---- HandGraft ----

    public boolean graftOnHands(LivingEntity entity) {
        return this.arms > 0.01F;
    }

    /** Draws the arm wheel in first person, on top of the given arm's pose. */
    public void renderGraftOn(LivingEntity entity, net.minecraft.client.model.geom.ModelPart armModel, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable AbilityOverlay glove) {
        boolean right = arm == HumanoidArm.RIGHT;
        net.minecraft.client.model.geom.ModelPart shoulder = right ? this.f_102811_ : this.f_102812_;
        net.minecraft.client.model.geom.ModelPart wheel = right ? this.rightArmWheel : this.leftArmWheel;
        net.minecraft.client.model.geom.ModelPart spin = right ? this.rightArmSpin : this.leftArmSpin;

        // Re-apply the wheel layout: graft-on renders outside of m_6973_.
        this.renderedEntity = entity;
        RendererHelper.resetModelToDefaultPivots(this);
        this.applyWheels(entity);

        // The arm pose must be copied after the pivot reset, which would otherwise wipe it.
        shoulder.m_104315_(armModel); // copy the first-person arm pose
        VertexConsumer flat = bufferSource.m_6299_(RenderType.m_110473_(MorphSkins.skinOf(entity)));
        this.showTranslucent(false);
        poseStack.m_85836_();
        shoulder.m_104299_(poseStack);
        this.skipGrooves(true);
        // The wheel is drawn at full white and full alpha, with grooves held back so they can be
        // redrawn darkened under the spin transform.
        wheel.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        this.skipGrooves(false);
        wheel.m_104299_(poseStack);
        spin.m_104299_(poseStack);
        // Grooves are drawn darkened.
        for (net.minecraft.client.model.geom.ModelPart part : this.grooves[right ? 0 : 1]) part.m_104306_(poseStack, flat, packedLight, OverlayTexture.f_118083_, 0.62F, 0.62F, 0.62F, 1.0F);
        poseStack.m_85849_();
        // Restoring here lets drawLimb below find the ghost and heat parts visible again.
        this.showTranslucent(true);

        // Ability overlay coating over the spinning wheel.
        if (glove != null) {
            poseStack.m_85836_();
            shoulder.m_104299_(poseStack);
            wheel.m_104299_(poseStack);
            ArmCoating.coat(spin, glove, poseStack, bufferSource, packedLight);
            poseStack.m_85849_();
        }

        // Trailing ghost spokes + heat glow.
        this.drawLimb(poseStack, flat, packedLight, 1.0F, shoulder, wheel, spin, right ? this.rightArmHeat : this.leftArmHeat, right ? this.rightArmGhost1 : this.leftArmGhost1, right ? this.rightArmGhost2 : this.leftArmGhost2);
    }

    // ---- First-person arm ----

    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float opacity, HumanoidArm side, boolean showGarment) {
        // When showGarment is false this returns false without drawing anything.
        if (!showGarment) return false;
        return FirstPersonLimbs.graftedLeg(poseStack, buffer, packedLight, packedOverlay, red, green, blue, opacity, side, null);
    }

    private static boolean isSlimArms(@Nullable net.minecraft.world.entity.LivingEntity entity) {
        // The slim check only applies to client players. Other entities and null always get the
        // wide layout.
        return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
    }

}
