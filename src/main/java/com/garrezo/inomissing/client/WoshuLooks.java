package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Woshu's shapes for laundered, hung-out and wrung targets, applied to the
 * pose stack or to humanoid model parts.
 */
public final class WoshuLooks {
    public static final float FLAT = 0.35F;
    public static final float SLUMP = 18.0F;

    private static final float SAG = 1.5F;
    private static final float HEAD_DROP = 6.0F;
    private static final float HEAD_TILT = 14.0F;
    private static final float ARMS_HANG = 0.4F;
    /** Depth of the front and back folds in the hung-out shape (units). */
    private static final float FOLD_FRONT = 2.4F;
    private static final float FOLD_BACK = 2.2F;
    /** How much more the head twists than the body when wrung. */
    private static final float TWIST_HEAD = 1.4F;
    public static final float RAISE = 4.0F;

    private WoshuLooks() {
    }

    /**
     * Squashes the body front to back in its own facing, by up to 65% at
     * strength 1.
     */
    public static void flatten(PoseStack poses, LivingEntity living, float partial, float strength) {
        if (strength <= 0.0F) {
            return;
        }
        // Undoes the body yaw, scales in the body's own facing, then reapplies it, so the squash
        // is always front to back whichever way the body faces.
        float yaw = 180.0F - Mth.m_14189_(partial, living.f_20884_, living.f_20883_);
        poses.m_252781_(Axis.f_252436_.m_252977_(yaw));
        // At strength 1 the depth becomes 0.35 of normal.
        poses.m_85841_(1.0F, 1.0F, 1.0F - 0.65F * strength);
        poses.m_252781_(Axis.f_252436_.m_252977_(-yaw));
    }

    /**
     * Slumps the body forward like wet cloth, head and arms drooping, with a
     * slight flutter over {@code age}. Strength 1 is the full laundry shape.
     */
    public static void limp(HumanoidModel<?> model, float strength, float age) {
        if (strength <= 0.0F) {
            return;
        }
        // Alpha is a forward lean of pi/10 radians, 18 degrees, at full strength.
        float alpha = 0.31415927F * strength;
        float flutter = 0.06F * strength * Mth.m_14031_(age * 0.12F);
        // Curl and kiss move the upper body forward and down as it leans, roughly following a
        // 12-unit arc: at alpha 0.314, curl is about -3.7 and kiss about 0.59.
        float curl = -12.0F * Mth.m_14031_(alpha);
        float kiss = 12.0F * (1.0F - Mth.m_14089_(alpha));

        model.f_102810_.f_104203_ += alpha;
        model.f_102810_.f_104202_ += curl;
        model.f_102810_.f_104201_ += kiss;
        for (ModelPart part : new ModelPart[]{model.f_102808_, model.f_102811_, model.f_102812_}) {
            part.f_104202_ += curl;
            part.f_104201_ += kiss + 1.5F * strength;
        }

        // Lerping by strength makes strength 1 replace the animated rotation outright and strength
        // 0 keep it.
        model.f_102808_.f_104203_ = Mth.m_14179_(strength, model.f_102808_.f_104203_, alpha + 0.10471976F) + flutter * 0.3F;
        model.f_102808_.f_104204_ = Mth.m_14179_(strength, model.f_102808_.f_104204_, 0.0F);
        model.f_102808_.f_104205_ = 0.2443461F * strength;

        model.f_102811_.f_104203_ = Mth.m_14179_(strength, model.f_102811_.f_104203_, alpha * 0.4F) + flutter;
        model.f_102812_.f_104203_ = Mth.m_14179_(strength, model.f_102812_.f_104203_, alpha * 0.4F) + flutter;
        model.f_102811_.f_104204_ = Mth.m_14179_(strength, model.f_102811_.f_104204_, 0.0F);
        model.f_102812_.f_104204_ = Mth.m_14179_(strength, model.f_102812_.f_104204_, 0.0F);
        model.f_102811_.f_104205_ = Mth.m_14179_(strength, model.f_102811_.f_104205_, 0.06981317F);
        model.f_102812_.f_104205_ = Mth.m_14179_(strength, model.f_102812_.f_104205_, -0.06981317F);

        model.f_102813_.f_104205_ += 0.05235988F * strength;
        model.f_102814_.f_104205_ -= 0.05235988F * strength;

        // Must run last, after every main part is set, so the overlay parts copy the final pose.
        follow(model);
    }

    /**
     * The hung-out shape: upper body turned over, arms and legs folded like a
     * sheet over a line; {@code strength} sways head, arms and legs.
     */
    public static void folded(HumanoidModel<?> model, float strength) {
        // Mirror the upper body so it hangs upside down.
        for (ModelPart part : new ModelPart[]{model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_}) {
            part.f_104200_ = -part.f_104200_;
            // Reflects the pivot height within the 24-unit model height.
            part.f_104201_ = 24.0F - part.f_104201_;
            part.f_104202_ = -FOLD_FRONT;
        }
        // The second loop adds to heights set in the first, so these loops must stay in this
        // order.
        model.f_102810_.m_171327_(0.0F, 0.0F, 3.1415927F);
        model.f_102808_.m_171327_(-0.15F + strength * 0.3F, 0.0F, 3.1415927F);

        for (ModelPart part : new ModelPart[]{model.f_102811_, model.f_102812_}) {
            part.f_104201_ += 2.0F;
            part.f_104202_ = -3.0F;
            part.m_171327_(-0.08F - strength, 0.0F, 0.0F);
        }
        for (ModelPart part : new ModelPart[]{model.f_102813_, model.f_102814_}) {
            part.f_104202_ = FOLD_BACK;
            part.m_171327_(0.1F + strength * 0.5F, 0.0F, 0.0F);
        }

        // Lift the whole shape.
        for (ModelPart part : new ModelPart[]{model.f_102808_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_}) {
            // Applied after all other height changes so every part moves up by the same 4 units.
            part.f_104201_ -= 4.0F;
        }
        follow(model);
    }

    /** Turns the body over about the middle of its height. */
    public static void hangUpsideDown(PoseStack poses, float height) {
        // Translate, rotate, translate back: the 180-degree roll turns about mid-height, so a body
        // of height 2 is flipped about y 1 and stays in place.
        poses.m_252880_(0.0F, height * 0.5F, 0.0F);
        poses.m_252781_(Axis.f_252403_.m_252977_(180.0F));
        poses.m_252880_(0.0F, -height * 0.5F, 0.0F);
    }

    /**
     * Wrung: body, head and arms twist about the vertical axis by
     * {@code degrees}, the arms' pivots turning with the body, while the legs
     * turn a quarter as far the other way.
     */
    public static void wrung(HumanoidModel<?> model, float degrees) {
        if (degrees == 0.0F) {
            return;
        }
        float radians = degrees * 0.017453292F;
        float cos = Mth.m_14089_(radians);
        float sin = Mth.m_14031_(radians);
        model.f_102810_.f_104204_ += radians;
        model.f_102808_.f_104204_ += radians * TWIST_HEAD;
        for (ModelPart part : new ModelPart[]{model.f_102811_, model.f_102812_}) {
            float x = part.f_104200_;
            float z = part.f_104202_;
            // Rotates the arm pivots about the vertical axis by the same angle as the body so the
            // shoulders stay attached to the turned torso.
            part.f_104200_ = x * cos + z * sin;
            part.f_104202_ = -x * sin + z * cos;
            part.f_104204_ += radians;
        }
        model.f_102813_.f_104204_ -= radians * 0.25F;
        model.f_102814_.f_104204_ -= radians * 0.25F;
        follow(model);
    }

    private static void follow(HumanoidModel<?> model) {
        // Hat, and for player models the jacket, sleeve and trouser layers, are matched to their
        // parts; without this they would stay in the old pose.
        copy(model.f_102809_, model.f_102808_);
        if (model instanceof PlayerModel<?> player) {
            copy(player.f_103378_, model.f_102810_);
            copy(player.f_103375_, model.f_102811_);
            copy(player.f_103374_, model.f_102812_);
            copy(player.f_103377_, model.f_102813_);
            copy(player.f_103376_, model.f_102814_);
        }
    }

    private static void copy(ModelPart target, ModelPart source) {
        // Copies the rotation and position, then the scale fields separately.
        target.m_104315_(source);
        target.f_233553_ = source.f_233553_;
        target.f_233554_ = source.f_233554_;
        target.f_233555_ = source.f_233555_;
    }
}
