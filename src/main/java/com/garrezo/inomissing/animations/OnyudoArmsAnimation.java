/*
 * Registers an Animation whose angle callback poses the arms of a model, but only for entities
 * that OnyudoHelper reports as heavy. On each call it derives the partial tick from ageInTicks,
 * reads two ability progress fractions clamped at 0, turns the guard state into 1 or 0, and hands
 * all three to HitoHitoOnyudoHeavyModel.poseArms.
 */
package com.garrezo.inomissing.animations;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.hitohitoonyudo.GreatSweepAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.LongThrustAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.MonksGuardAbility;
import com.garrezo.inomissing.abilities.hitohitoonyudo.OnyudoHelper;
import com.garrezo.inomissing.models.morphs.partials.HitoHitoOnyudoHeavyModel;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * Poses the arms of the heavy Onyudo form from the progress of Great Sweep and Long Thrust and from whether
 * Monk's Guard is active.
 */
public class OnyudoArmsAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>>  {

    public OnyudoArmsAnimation(AnimationId<OnyudoArmsAnimation> name) {
        super(name);
        // The lambda casts the model to HumanoidModel<LivingEntity> and forwards all seven
        // arguments unchanged to angles.
        this.setAnimationAngles(
            (entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                this.angles(entity, (HumanoidModel<LivingEntity>) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    private void angles(LivingEntity entity, HumanoidModel<LivingEntity> model,
                        float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Non-heavy entities leave the model untouched.
        if (!OnyudoHelper.isHeavy(entity))
            return;
        // The fractional part of ageInTicks is the partial tick.
        float partialTick = ageInTicks - (int) ageInTicks;
        // Math.max floors each fraction at 0, so a result of -1 becomes 0 while 0.35 passes
        // through; guarding becomes a weight of 1, anything else 0.
        HitoHitoOnyudoHeavyModel.poseArms(model,
                Math.max(0f, AbilityProgress.fraction(entity, GreatSweepAbility.INSTANCE.get(), 10f, partialTick)),
                Math.max(0f, AbilityProgress.fraction(entity, LongThrustAbility.INSTANCE.get(), 10f, partialTick)),
                MonksGuardAbility.isGuarding(entity) ? 1f : 0f);
    }
}
