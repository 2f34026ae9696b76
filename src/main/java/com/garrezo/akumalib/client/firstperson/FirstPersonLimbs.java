package com.garrezo.akumalib.client.firstperson;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Draws a form's limbs in the place of the first-person arm: the form's own arm, an arm it keeps from
 * the human body, or a leg standing in for the arm. The pose stack is where the vanilla first-person arm
 * is drawn, so a part pivoted like a vanilla arm (right at x -5, left at x 5, y 2) lands on screen.
 */
public final class FirstPersonLimbs {

    private FirstPersonLimbs() {
    }

    /**
     * Draws {@code part} at rest as the first-person arm: its turn is cleared, then {@code prepare} (if
     * any) may change it further before it is drawn. The changes are left on the part.
     */
    public static void render(ModelPart part, @Nullable Runnable prepare, PoseStack stack, VertexConsumer buffer,
            int light, int overlay, float red, float green, float blue, float alpha) {
        // The part may still hold a turn from another pose. Clearing it first means prepare starts
        // from rest.
        part.f_104203_ = 0.0F;
        part.f_104204_ = 0.0F;
        part.f_104205_ = 0.0F;
        if (prepare != null) {
            prepare.run();
        }
        // Forced visible, since the form's own model may have hidden this part.
        part.f_104207_ = true;
        part.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
    }

    /**
     * Draws an arm the form keeps from the human body, moved to the vanilla arm's pivot for
     * {@code side}. Its pivot and turn are put back afterwards.
     *
     * @return true, the arm has been drawn
     */
    public static boolean keptArm(ModelPart arm, @Nullable Runnable prepare, HumanoidArm side, PoseStack stack,
            VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // The part belongs to its model, so its pivot and turn are saved here and restored below.
        // Render clears the turn, and prepare may change it.
        float x = arm.f_104200_, y = arm.f_104201_, z = arm.f_104202_;
        float xRot = arm.f_104203_, yRot = arm.f_104204_, zRot = arm.f_104205_;
        // This is the vanilla first-person arm pivot: x -5 on the right, 5 on the left, y 2, z 0.
        arm.m_104227_(side == HumanoidArm.RIGHT ? -5.0F : 5.0F, 2.0F, 0.0F);
        render(arm, prepare, stack, buffer, light, overlay, red, green, blue, alpha);
        arm.m_104227_(x, y, z);
        // The turn is restored after render, because render leaves its changes on the part.
        arm.m_171327_(xRot, yRot, zRot);
        return true;
    }

    /**
     * Draws {@code leg} in the place of {@code side}'s arm. With {@code keepTurn} the leg keeps its
     * current turn, otherwise it is drawn straight. Its pivot and turn are put back afterwards.
     *
     * @return whether a leg was drawn
     */
    public static boolean leg(@Nullable ModelPart leg, boolean keepTurn, HumanoidArm side, PoseStack stack,
            VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Returning false tells the caller that no leg was drawn.
        if (leg == null) {
            return false;
        }
        float x = leg.f_104200_, y = leg.f_104201_, z = leg.f_104202_;
        float xRot = leg.f_104203_, yRot = leg.f_104204_, zRot = leg.f_104205_;
        leg.m_104227_(side == HumanoidArm.RIGHT ? -5.0F : 5.0F, 2.0F, 0.0F);
        // Unlike render, there is no prepare step: the turn is either kept as it is or zeroed.
        if (!keepTurn) {
            leg.m_171327_(0.0F, 0.0F, 0.0F);
        }
        leg.f_104207_ = true;
        leg.m_104306_(stack, buffer, light, overlay, red, green, blue, alpha);
        leg.m_104227_(x, y, z);
        leg.m_171327_(xRot, yRot, zRot);
        return true;
    }

    /**
     * The first-person arm of a form whose hands are grafts (drawn through {@link HandGrafts}): the
     * grafted limb {@code part}, when given, is drawn as the arm; either way the vanilla arm is taken
     * over.
     *
     * @return true, the vanilla arm is not to be drawn
     */
    public static boolean graftedLeg(PoseStack stack, VertexConsumer buffer, int light, int overlay, float red,
            float green, float blue, float alpha, HumanoidArm side, @Nullable ModelPart part) {
        // The method returns true even when part is null, so the vanilla arm is still kept from
        // being drawn.
        if (part != null) {
            leg(part, false, side, stack, buffer, light, overlay, red, green, blue, alpha);
        }
        return true;
    }
}
