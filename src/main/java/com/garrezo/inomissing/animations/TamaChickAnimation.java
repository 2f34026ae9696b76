/*
 * Poses a chick model in either its run or its peck pose at full weight on every frame. The
 * constructor flag fixes the choice for each instance.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.models.morphs.partials.TamaTamaChickModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Holds the TamaTamaChickModel in its fully applied run or peck pose, picked by a fixed flag.
 */
public class TamaChickAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    public TamaChickAnimation(AnimationId<TamaChickAnimation> id, boolean running) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // The lambda ignores the entity and every motion input, so an instance never switches
            // pose or animates over time.
            if (running) {
                TamaTamaChickModel.poseRun(model, 1f);
            } else {
                TamaTamaChickModel.posePeck(model, 1f);
            }
        });
    }
}
