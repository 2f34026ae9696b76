package com.garrezo.inomissing.util;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Cancels a jump without freezing horizontal motion.
 *
 * <p>While the entity sprints, the sprint-jump boost along its facing is added to
 * the horizontal motion. Only a positive vertical velocity is clamped, so a ledge
 * the body is already leaving is not halted.
 */
public final class NoJump {

    private NoJump() {
    }

    /** Cancels the jump keeping the entity's own horizontal motion. */
    public static void cancel(LivingEntity target) {
        Vec3 motion = target.m_20184_();
        double dx = motion.f_82479_;
        double dz = motion.f_82481_;
        if (target.m_20142_()) {
            // 0.017453292 is pi/180 and converts the yaw from degrees to radians.
            float yaw = target.m_146908_() * 0.017453292F;
            // This adds a 0.2 push along the facing; at yaw 0, sin gives 0 and -cos gives -0.2,
            // pushing by -0.2 on z.
            dx += Mth.m_14031_(yaw) * 0.2F;
            dz += -Mth.m_14089_(yaw) * 0.2F;
        }
        // min(0, y) removes only upward speed, so a body that is already falling keeps falling at
        // its own speed.
        target.m_20334_(dx, Math.min(0.0D, motion.f_82480_), dz);
    }
}
