/*
 * Registers an angle callback in the constructor that forwards the model and ageInTicks to
 * MochiPoses.mochiHadanFire, ignoring the target, limb swing and head angles, so ageInTicks serves
 * as that pose's progress value.
 */
package com.garrezo.inomissing.animations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Prozedurale HumanoidModel-Animation; die Pose kommt aus {@link MochiPoses#mochiHadanFire}.
 */
public class MochiHadanFireAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public MochiHadanFireAnimation(AnimationId<MochiHadanFireAnimation> id) {
        super(id);
        this.setAnimationAngles((target, model, limbSwing, limbSwingAmount, ageInTicks, headYaw, headPitch)
                -> MochiPoses.mochiHadanFire((HumanoidModel<?>) model, ageInTicks));
    }
}
