package com.garrezo.inomissing.abilities.inuinutanuki;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Tanuki kit: shared helpers and gate conditions.
 */
public final class TanukiHelper {

    /** Technique point that requires either tanuki form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.INU_INU_TANUKI_HEAVY, MissingMorphs.INU_INU_TANUKI_WALK);

    /** Technique point that requires the bulky form. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.INU_INU_TANUKI_HEAVY);

    /** Technique point that requires the small form. */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.INU_INU_TANUKI_WALK);

    /** Range checked when dropping pursuers. */
    private static final double LOSE_RANGE = 32;

    private TanukiHelper() {
    }

    /**
     * Stops the animations of the other equipped tanuki attacks.
     *
     * @param entity        the caster
     * @param playingAction the attack about to start
     */
    public static void clearArms(LivingEntity entity, IAbility playingAction) {
        // Does nothing when the entity has no ability capability. Only Tanuki Bite, Belly Drum and
        // Belly Bash are checked; another tanuki attack added later must be listed here or its
        // animation keeps playing over the new one.
        AbilityCapability.get(entity).ifPresent(props -> {
            for (AbilityCore<?> action : List.of(TanukiBiteAbility.INSTANCE.get(),
                    BellyDrumAbility.INSTANCE.get(), BellyBashAbility.INSTANCE.get())) {
                IAbility equipped = props.getEquippedAbility(action);
                // Skips attacks that are not equipped, and skips the one about to start so its own
                // animation is not stopped by this call.
                if (equipped != null && equipped != playingAction) {
                    equipped.getComponent(ModAbilityComponents.ANIMATION.get())
                            .ifPresent(animation -> animation.stop(entity));
                }
            }
        });
    }

    /**
     * @param entity the caster's entity
     * @return true when in tanuki heavy form
     */
    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.INU_INU_TANUKI_HEAVY.get().isActive(entity);
    }

    /**
     * @see #isHeavy(LivingEntity)
     * @param entity the caster's entity
     * @return true when in tanuki walk form
     */
    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.INU_INU_TANUKI_WALK.get().isActive(entity);
    }

    /**
     * @param entity the caster's entity
     * @return true in either tanuki form
     */
    public static boolean isTanuki(LivingEntity entity) {
        // Heavy is checked first; the result is the same either way since only one morph can be
        // active.
        return isHeavy(entity) || isWalk(entity);
    }

    /**
     * Play Dead and Burrow.
     *
     * @param entity the caster's entity
     * @return true while the user is playing dead or burrowed
     */
    public static boolean isHidden(LivingEntity entity) {
        // True for either hidden state, so callers treat Play Dead and Burrow alike.
        return TanukiPlayDeadAbility.isPlayingDead(entity) || BurrowAbility.isBurrowed(entity);
    }

    /**
     * Makes creatures within {@link #LOSE_RANGE} blocks stop pursuing the entity.
     *
     * @param entity the caster's entity
     */
    public static void dropPursuers(LivingEntity entity) {
        // The range is fixed at 32 blocks for every tanuki caller.
        Quarry.dropPursuers(entity, LOSE_RANGE);
    }
}
