/*
 * Poses a humanoid model's arms and torso into a fist guard and punches, each blended from the
 * current pose by a weight `out` from 0 to 1. `ninin` drives endless alternating jabs from a
 * running age, while `ranbo` maps a 0..1 progress onto a fixed count of blows, three ticks each.
 * Both end by copying the arm and torso rotations onto a player model's sleeve and jacket layers
 * so those layers follow.
 */
package com.garrezo.inomissing.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Arm and torso poses for the punching animations.
 */
@OnlyIn(Dist.CLIENT)
public final class JakePoses {

    private JakePoses() {}

    /** FIGHTING: fists raised in a guard, drawn in close. */
    public static final float GUARD_UP = -1.8F;

    public static final float GUARD_IN = 0.55F;

    /** FIGHTING: the forward lean of the torso. */
    public static final float LEAN = 0.18F;

    public static final float RUSH_SPEED = 0.9F;

    /** FIGHTING: how far a punch reaches forward. */
    public static final float REACH = 1.5F;

    public static final float TWIST = 0.12F;

    /** RANBO: 18 ticks across six blows. */
    public static final int RANBO_TICKS = 18;

    public static final int RANBO_BLOWS = 6;

    public static void ninin(HumanoidModel<?> model, float age, float close, float out) {
        // With no weight the model keeps whatever pose it already has.
        if (out <= 0) return;

        // The second arm's sine is offset by pi, so the jabs alternate; Math.max keeps each arm in
        // guard for half of each cycle.
        float jabL = close * Math.max(0, Mth.m_14031_(age * RUSH_SPEED));
        float jabR = close * Math.max(0, Mth.m_14031_(age * RUSH_SPEED + 3.1415927F));
        arm(model.f_102811_, jabL, -1, out);
        arm(model.f_102812_, jabR, 1, out);
        
        model.f_102810_.f_104203_ = Mth.m_14179_(out, model.f_102810_.f_104203_, LEAN);
        model.f_102810_.f_104204_ = Mth.m_14179_(out, model.f_102810_.f_104204_, TWIST * close * Mth.m_14031_(age * RUSH_SPEED));

        if (model instanceof PlayerModel<?> player) {
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
            player.f_103378_.m_104315_(model.f_102810_);
        }
    }

    public static void ranbo(HumanoidModel<?> model, float splinter) {
        ranbo(model, splinter, RANBO_BLOWS);
    }

    public static void ranbo(HumanoidModel<?> model, float splinter, int blows) {
        float per = 3;
        float cycle = per * blows;
        float age = Mth.m_14036_(splinter, 0, 1) * cycle;
        
        // Ease into the guard over the first two ticks and out of it over the last two;
        // each blow takes `per` ticks, alternating arms.
        float out = Mth.m_14036_(Math.min(age, cycle - age) / 2, 0, 1);
        // Capped so that progress 1 (age 18) stays on the last blow. At age 9, u is 3 and close is
        // sin(0) = 0, so an odd blow starts on `f_102812_`.
        int u = Math.min(blows - 1, (int) (age / per));
        float close = Mth.m_14031_(3.1415927F * (age - u * per) / per);
        
        boolean left = u % 2 == 0;
        arm(model.f_102811_, left ? close : 0, -1, out);
        arm(model.f_102812_, left ? 0 : close, 1, out);
        model.f_102810_.f_104203_ = Mth.m_14179_(out, model.f_102810_.f_104203_, LEAN);
        model.f_102810_.f_104204_ = Mth.m_14179_(out, model.f_102810_.f_104204_, (left ? 1 : -1) * TWIST * close);
        
        if (model instanceof PlayerModel<?> player) {
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
            player.f_103378_.m_104315_(model.f_102810_);
        }
    }

    /**
     * `side` mirrors the inward yaw for each arm; a larger `close` lowers the guard and moves the
     * arm forward by up to 1.5.
     */
    private static void arm(ModelPart arm, float close, float side, float out) {
        arm.f_104203_ = Mth.m_14179_(out, arm.f_104203_, GUARD_UP + 0.3F * close);
        arm.f_104204_ = Mth.m_14179_(out, arm.f_104204_, side * GUARD_IN * (1 - (RUSH_SPEED) * close));
        arm.f_104205_ = Mth.m_14179_(out, arm.f_104205_, 0);
        arm.f_104202_ = Mth.m_14179_(out, arm.f_104202_, -1.5F * close);
    }
}
