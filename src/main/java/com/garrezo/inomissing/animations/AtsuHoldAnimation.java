/*
 * An animation that hands its pose work to a Hold on each angle update, skipping the call whenever
 * PamuPoseAnimation.isHand(progress) is true.
 */
package com.garrezo.inomissing.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AtsuHoldAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {
    public AtsuHoldAnimation(AnimationId<AtsuHoldAnimation> id, Hold hold) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, progress, ageInTicks, netHeadYaw) -> {
            if (!PamuPoseAnimation.isHand(progress)) {
                hold.pose(model, progress);
            }
        });
    }

    /**
     * Its signature matches the AtoPoses methods, so a reference such as AtoPoses::brokenFu can be
     * passed as a Hold.
     */
    public interface Hold {
        void pose(HumanoidModel<?> model, float progress);
    }
}
