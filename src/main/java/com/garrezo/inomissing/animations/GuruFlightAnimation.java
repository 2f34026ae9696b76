package com.garrezo.inomissing.animations;

import com.garrezo.inomissing.abilities.guruguru.HikoAbility;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The propeller flight: the body leans into the flight as far as its speed, a 0 to 1 fraction of the
 * top flying speed (0 on the ground), with the arms swaying as it flies.
 */
public class GuruFlightAnimation extends Animation<LivingEntity, HumanoidModel<LivingEntity>> {

    /**
     * The last two measured speeds; speed(partialTick) blends between them.
     */
    private float lastSpeed;
    private float speed;

    public GuruFlightAnimation(AnimationId<GuruFlightAnimation> id) {
        super(id);
        this.setAnimationAngles((entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> {
            // Shifted before measuring, so speed(...) runs from the previous frame's value to this
            // frame's.
            this.lastSpeed = this.speed;
            this.speed = measure(entity);
            GuruPoses.flight(model, this.speed, ageInTicks);
        });
    }

    /** The flying speed as a fraction of the top speed, between the last two frames. */
    public float speed(float partialTick) {
        return Mth.m_14179_(partialTick, this.lastSpeed, this.speed);
    }

    /**
     * Gives 0 on the ground, without the capability, or without the Hiko passive. Otherwise the
     * value is clamped: speed 3 with a top of 4 gives 0.75, and anything above the top gives 1.
     */
    private static float measure(LivingEntity entity) {
        if (entity.m_20096_()) {
            return 0.0F;
        }
        return AbilityCapability.get(entity)
                .map(data -> data.getPassiveAbility(HikoAbility.INSTANCE.get()) instanceof HikoAbility hiko
                        ? Mth.m_14036_(hiko.getSpeed(entity) / HikoAbility.maxSpeed(entity), 0.0F, 1.0F) : 0.0F)
                .orElse(0.0F);
    }
}
