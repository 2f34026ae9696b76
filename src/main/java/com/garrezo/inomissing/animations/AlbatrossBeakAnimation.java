/*
 * Animation whose angle callback ignores the entity, limb swing, age and head angles it receives
 * and, on every call, passes the model to ToriToriAlbatrossAssaultModel.poseBeak with a fixed
 * amount of 1.0.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.models.morphs.partials.ToriToriAlbatrossAssaultModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AlbatrossBeakAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>>
{
    public AlbatrossBeakAnimation(AnimationId<AlbatrossBeakAnimation> animationId)
    {
        super(animationId);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                ToriToriAlbatrossAssaultModel.poseBeak(model, 1.0F));
    }
}
