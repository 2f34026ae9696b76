/*
 * Sets a humanoid model's steel cape pose from this animation's elapsed time, passing a progress
 * that rises linearly and then holds at 1.
 */
package com.garrezo.inomissing.animations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Raises the steel cape pose, eased in from zero over {@link #RAISE_TICKS} ticks.
 */
public class HiraGuardAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
    private static final float RAISE_TICKS = 4f;

    public HiraGuardAnimation(AnimationId<HiraGuardAnimation> id) {
        super(id);
        setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // The time sum is divided by RAISE_TICKS and capped at 1, so a sum of 2 gives 0.5 and
            // any sum of 4 or more gives the full pose.
            HiraPoses.steelCape(model, Math.min(1f, (this.getTime() + Minecraft.m_91087_().m_91296_()) / RAISE_TICKS));
        });
    }
}
