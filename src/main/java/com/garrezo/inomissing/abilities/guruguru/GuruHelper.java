package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.animations.GuruFlightAnimation;
import com.garrezo.inomissing.animations.GuruPoses;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.animation.AnimationCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Guru Guru no Mi queries shared by its abilities and events.
 *
 * <p>A user counts as spinning while any of the Guru techniques is running continuously.
 */
public final class GuruHelper {

    /** Rider seat height above the user's feet when not flying. */
    private static final double SHOULDERS = 1.5D;
    /** Rider seat offset along the flight tilt. */
    private static final double BACK = 0.14D;

    private GuruHelper() {
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.GURU_GURU_NO_MI.getId());
    }

    /** The Guru techniques that count as spinning. */
    private static List<RegistryObject<? extends AbilityCore<?>>> spinning() {
        // Built on every call; listing Toshaho means a user holding creatures also counts as
        // spinning.
        return List.of(PuroperaAbility.INSTANCE, SuketoAbility.INSTANCE, SenpuAbility.INSTANCE, GuruGuruToshahoAbility.INSTANCE);
    }

    public static boolean isSpinning(LivingEntity entity) {
        // Entities without the ability capability never count as spinning.
        return AbilityCapability.get(entity).map(data -> {
            for (RegistryObject<? extends AbilityCore<?>> core : spinning()) {
                IAbility ability = data.getEquippedAbility((AbilityCore<?>) core.get());
                if (ability != null && ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .map(ContinuousComponent::isContinuous).orElse(false)) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }

    /** Whether the flight legs morph stays on: while Puropera spins or Suketo runs. */
    public static boolean legsHeld(LivingEntity entity) {
        return PuroperaAbility.isSpinning(entity) || Techniques.isRunning(entity, SuketoAbility.INSTANCE.get());
    }

    /**
     * Turns the flight legs morph on or off, on the server only; it is not turned off while Suketo
     * runs.
     */
    public static void setFlightLegs(LivingEntity entity, boolean tucked) {
        if (entity.m_9236_().m_5776_()) return;
        // Suketo keeps the legs on: a request to turn them off is ignored while it runs, but a
        // request to turn them on is always applied.
        if (!tucked && Techniques.isRunning(entity, SuketoAbility.INSTANCE.get())) return;
        ExternalMorphs.set(entity, MissingMorphs.GURU_LEGS.get(), tucked);
    }

    /**
     * Places a rider on a user spinning with Puropera. The faster the flight, the further the seat
     * moves from the shoulders toward the tilted back.
     */
    public static void seatRider(LivingEntity mount, Entity rider) {
        if (!PuroperaAbility.isSpinning(mount)) return;

        // Speed is a 0–1 fraction. The flight animation is used when present; otherwise a grounded
        // user counts as 0 and an airborne one as Hiko speed over its maximum, clamped.
        float speed = AnimationCapability.getAnimation(mount) instanceof GuruFlightAnimation flight
                ? flight.speed(1f)
                : mount.m_20096_() ? 0f
                : AbilityCapability.get(mount)
                        .map(data -> (HikoAbility) data.getPassiveAbility(HikoAbility.INSTANCE.get()))
                        .map(hiko -> Mth.m_14036_(hiko.getSpeed(mount) / HikoAbility.maxSpeed(mount), 0f, 1f))
                        .orElse(0f);

        // Degrees to radians.
        float pitch = GuruPoses.flightPitch(speed) * 0.017453292F;
        double s = Math.max(1, SizeScale.get(mount)); // Larger users carry their riders higher.
        // At speed 0 the seat is at shoulder height, 1.5; at speed 1 it is 0.75 plus the sine
        // term, following the tilted back.
        double y = Mth.m_14139_(speed, SHOULDERS, 0.75 + BACK * Mth.m_14031_(pitch)) * s;
        double back = Mth.m_14139_(speed, 0d, BACK * Mth.m_14089_(pitch)) * s;

        // A negative scale puts the offset behind the body's facing, not the head's.
        Vec3 toward = Vec3.m_82498_(0f, mount.f_20883_).m_82490_(-back);
        rider.m_6034_(mount.m_20185_() + toward.f_82479_, mount.m_20186_() + y + rider.m_6049_(),
                mount.m_20189_() + toward.f_82481_);
    }

    /**
     * Stops every running Guru spin; an awakened user keeps Puropera. Toshaho lets go of its held
     * creatures first, so nothing is thrown.
     */
    public static void stopSpinning(LivingEntity entity) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (RegistryObject<? extends AbilityCore<?>> core : spinning()) {
                // Compared by reference against the registry object in spinning(), which holds
                // that same instance.
                if (core == PuroperaAbility.INSTANCE && Awakened.isAwakened(entity)) continue;
                IAbility ability = data.getEquippedAbility(core.get());
                // Done before stopping the continuity, so onEnd finds nothing to throw.
                if (ability instanceof GuruGuruToshahoAbility toshaho) {
                    toshaho.letGo();
                }
                if (ability != null) {
                    ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                            .filter(ContinuousComponent::isContinuous)
                            .ifPresent(component -> component.stopContinuity(entity));
                }
            }
        });
    }
}
