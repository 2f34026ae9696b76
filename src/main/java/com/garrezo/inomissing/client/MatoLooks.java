package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Shared Mato looks for a flung entity: the body spin and the flail pose.
 */
public final class MatoLooks {
    /** Spin speed, degrees per tick around the vertical axis. */
    public static final float ROLL = 8.0F;
    /** How far the flailing arms swing, radians. */
    public static final float ARMS = 2.3F;
    /** How far the flailing legs swing, radians. */
    public static final float LEGS = 0.5F;
    /** Flail oscillation speed, radians per tick. */
    public static final float FLAIL = 0.9F;

    private MatoLooks() {}

    /**
     * The fling spin: tilts the body towards the direction of travel, then
     * rolls it up to {@link #ROLL} degrees per tick. Pivoted at the entity's
     * half-height so it spins in place. A {@code rollAmount} of 0 or less
     * leaves the stack untouched.
     */
    public static void flungBody(PoseStack poseStack, LivingEntity entity, Vec3 motion,
            float partialTick, float ageInTicks, float rollAmount) {
        if (rollAmount <= 0.0f) return;
        // Horizontal speed from the x and z parts only; for motion (3, 1, 4) this is 5.
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        // Converts atan2 radians to degrees, negated; rising motion gives a negative pitch, so (0,
        // 1, 0) gives -90.
        float travelPitch = (float) (-Mth.m_14136_(motion.f_82480_, horizontal) * 57.2957763671875);
        // Interpolates between the previous and current body yaw for a smooth turn between ticks.
        float bodyYaw = 180.0f - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float pivot = entity.m_20206_() * 0.5f;
        // Moves to mid-height before rotating and moves back after, so the rotations pivot about
        // the body's centre rather than its feet.
        poseStack.m_252880_(0.0f, pivot, 0.0f);
        // Rotating into the body's frame here and undoing it in the last rotation makes the tilt
        // follow the facing direction instead of world axes.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(bodyYaw));
        // Scaling by rollAmount lets the tilt fade in; at 1, level travel tips the body a full -90
        // degrees.
        poseStack.m_252781_(Axis.f_252529_.m_252977_((-90.0f - travelPitch) * rollAmount));
        // Spin angle grows without bound with age; at ROLL 8 and rollAmount 1, tick 45 gives 360
        // degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ageInTicks * ROLL * rollAmount));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));
        poseStack.m_252880_(0.0f, -pivot, 0.0f);
    }

    /**
     * Blends the limbs towards a flail pose - arms and legs swinging - and
     * then makes the outer layers follow. {@code weight} sets how far the
     * pose is blended in; 0 or less leaves the model untouched.
     */
    public static void flung(HumanoidModel<?> model, float ageInTicks, float weight) {
        // Mth lerp with weight 1 sets the target pose outright; between 0 and 1 it blends from the
        // current pose.
        if (weight <= 0.0f) return;
        // Shared flail phase in [-1, 1]; every limb target below is driven by it, so the limbs
        // stay in step.
        float rattle = Mth.m_14031_(ageInTicks * FLAIL);
        model.f_102811_.f_104203_ = Mth.m_14179_(weight, model.f_102811_.f_104203_, 0.0f);
        model.f_102812_.f_104203_ = Mth.m_14179_(weight, model.f_102812_.f_104203_, 0.0f);
        model.f_102811_.f_104204_ = Mth.m_14179_(weight, model.f_102811_.f_104204_, 0.0f);
        model.f_102812_.f_104204_ = Mth.m_14179_(weight, model.f_102812_.f_104204_, 0.0f);
        // Arms go outward by ARMS plus or minus 0.3 rad of rattle, so z ranges 2.0 to 2.6 on one
        // side and mirrored on the other.
        model.f_102811_.f_104205_ = Mth.m_14179_(weight, model.f_102811_.f_104205_, ARMS + 0.3f * rattle);
        model.f_102812_.f_104205_ = Mth.m_14179_(weight, model.f_102812_.f_104205_, -ARMS - 0.3f * rattle);
        model.f_102813_.f_104205_ = Mth.m_14179_(weight, model.f_102813_.f_104205_, LEGS - 0.2f * rattle);
        model.f_102814_.f_104205_ = Mth.m_14179_(weight, model.f_102814_.f_104205_, -LEGS + 0.2f * rattle);
        model.f_102813_.f_104203_ = Mth.m_14179_(weight, model.f_102813_.f_104203_, 0.4f * rattle);
        model.f_102814_.f_104203_ = Mth.m_14179_(weight, model.f_102814_.f_104203_, -0.4f * rattle);
        // Head tips to a fixed -0.5 rad, with no rattle.
        model.f_102808_.f_104203_ = Mth.m_14179_(weight, model.f_102808_.f_104203_, -0.5f);
        // Must come last so the outer layers copy the final blended pose, not the one before it.
        follow(model);
    }

    /** Copies the head, body, arm and leg poses onto the hat, jacket, sleeves and trouser legs. */
    private static void follow(HumanoidModel<?> model) {
        model.f_102809_.m_104315_(model.f_102808_);
        // Only a PlayerModel has the jacket, sleeve and trouser layers; other humanoid models just
        // get the hat.
        if (model instanceof PlayerModel player) {
            player.f_103378_.m_104315_(model.f_102810_);
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
            player.f_103377_.m_104315_(model.f_102813_);
            player.f_103376_.m_104315_(model.f_102814_);
        }
    }
}
