package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.ChargedLeapAbility;
import com.garrezo.inomissing.abilities.sarusarushojo.ShojoLeapAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.morphs.SaruShojoWalkModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Reads the shojo's techniques onto its walking model each frame: each technique's progress through its
 * animation, and the leap's crouch, flight and landing eased in and out.
 */
public final class ShojoPose {

    /** Eased leap states per entity: crouch, air, land. */
    private static final Map<LivingEntity, float[]> LEAP = new WeakHashMap<>();

    private ShojoPose() {
    }

    public static void read(SaruShojoWalkModel<?> model, LivingEntity entity) {
        model.gorillaFist = FalconPose.gesture(entity, MissingAnimations.SARU_GORILLA_FIST);
        model.pounding = FalconPose.gesture(entity, MissingAnimations.SARU_POUNDING);
        model.grip = FalconPose.gesture(entity, MissingAnimations.SARU_GRIP);
        model.smash = FalconPose.gesture(entity, MissingAnimations.SARU_SMASH);
        model.chestDrum = FalconPose.gesture(entity, MissingAnimations.SARU_CHEST_DRUM);
        model.fullPower = FalconPose.gesture(entity, MissingAnimations.SARU_FULL_POWER);

        // Weak keys let an entity's leap state go once the entity is no longer referenced
        // elsewhere.
        float[] leap = LEAP.computeIfAbsent(entity, e -> new float[3]);
        boolean crouching = AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(ShojoLeapAbility.INSTANCE.get()))
                .map(ability -> ability instanceof ChargedLeapAbility charged && charged.isCharging())
                .orElse(false);
        // Being in water counts as grounded, so swimming never shows the flight pose.
        boolean airborne = !entity.m_20096_() && !entity.m_20069_();
        // The air value is read before this frame's update, so landing tests the previous frame's
        // flight.
        float wasAir = leap[1];
        // Each call moves 30% of the way to the target. From 0 that gives 0.3, 0.51, then 0.657,
        // so the easing speed follows the frame rate.
        leap[0] += ((crouching ? 1.0F : 0.0F) - leap[0]) * 0.3F;
        // While charging, the air pose eases to 0 even off the ground.
        leap[1] += ((airborne && !crouching ? 1.0F : 0.0F) - leap[1]) * 0.3F;
        // Touching down after a flight starts the landing, which then fades.
        leap[2] = !airborne && wasAir > 0.5F ? 1.0F : Math.max(0.0F, leap[2] - 0.08F);
        model.leapCrouch = leap[0];
        model.leapAir = leap[1];
        model.leapLand = leap[2];
    }
}
