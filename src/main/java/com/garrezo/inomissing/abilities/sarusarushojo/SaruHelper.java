package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Shared form and power queries for the shojo's abilities.
 *
 * <p>{@link #isArm} is the heavy morph or full power, never while walking.
 * {@link #bodyGrown} tells whether the full-power size modifier is on.
 * {@link #power} and {@link #reach} scale damage and range by the same
 * full-power read.</p>
 */
public final class SaruHelper {

    /** Power multiplier while in full power. */
    public static final float FULL_POWER = 1.5f;

    /** Reach multiplier while in full power, as long as the body has not grown. */
    public static final float FULL_REACH = 1.3f;

    /** The stable id of the body-grow modifier, so removing it can find it again. */
    private static final UUID FULL_SIZE_ID = UUID.fromString("e2b7c94d-1a63-4f08-b5d2-6c0a83f1e957");

    /**
     * Holds only static queries; it is never instantiated.
     */
    private SaruHelper() {
    }

    /**
     * Whether the arm form is on: the heavy morph or full power, but never while
     * walking.
     *
     * @param entity the entity to check
     * @return true in the arm form
     */
    public static boolean isArm(LivingEntity entity) {
        // Walk is checked first so the walk morph always wins, even when full power or the heavy
        // morph is also active.
        return !isWalk(entity) && (MissingMorphs.SARU_SHOJO_HEAVY.get().isActive(entity) || isFullPower(entity));
    }

    /**
     * Whether the walk morph is active.
     *
     * @param entity the entity to check
     * @return true in the walk
     */
    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.SARU_SHOJO_WALK.get().isActive(entity);
    }

    /**
     * Whether the shojo is in the arm or the walk form.
     *
     * @param entity the entity to check
     * @return true in the arm or the walk
     */
    public static boolean inForm(LivingEntity entity) {
        return isArm(entity) || isWalk(entity);
    }

    /**
     * Whether the shojo is in full power, whether by the full morph or by a grown
     * body.
     *
     * @param entity the entity to check
     * @return true in full power
     */
    public static boolean isFullPower(LivingEntity entity) {
        // Either path counts, so a grown body gives full power even without the full morph.
        return MissingMorphs.SARU_SHOJO_FULL.get().isActive(entity) || bodyGrown(entity);
    }

    /**
     * Whether the body is grown for full power, by the full-power modifier on the
     * size attribute.
     *
     * @param entity the entity to check
     * @return true while the grow holds
     */
    public static boolean bodyGrown(LivingEntity entity) {
        // The size attribute may be absent on some entities; null then means not grown rather than
        // an error.
        AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
        return size != null && size.m_22111_(FULL_SIZE_ID) != null;
    }

    /**
     * Turns the body grow for full power on or off, a no-op when it already
     * matches.
     *
     * @param entity the entity to change
     * @param grown  whether the body should be full grown
     */
    static void bodyGrown(LivingEntity entity, boolean grown) {
        AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
        // Returns early when the modifier's presence already matches the request, so adding twice
        // or removing an absent id never happens.
        if (size == null || grown == (size.m_22111_(FULL_SIZE_ID) != null)) {
            return;
        }
        if (grown) {
            // MULTIPLY_BASE adds 0.3 times the base size, so a base of 1.0 becomes 1.3.
            size.m_22118_(new AttributeModifier(FULL_SIZE_ID, "Full Power Size", 0.3f,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        } else {
            size.m_22120_(FULL_SIZE_ID);
        }
        // Refreshes dimensions so the bounding box follows the new size at once.
        entity.m_6210_();
    }

    /**
     * The damage multiplier for the shojo, read off full power.
     *
     * @param entity the entity to check
     * @return 1 without it, {@value #FULL_POWER} in it
     */
    public static float power(LivingEntity entity) {
        return isFullPower(entity) ? FULL_POWER : 1f;
    }

    /**
     * The reach multiplier for the shojo, raised in full power while the body has
     * not grown.
     *
     * @param entity the entity to check
     * @return 1 without it, {@value #FULL_REACH} in it on a body that has not grown
     */
    public static float reach(LivingEntity entity) {
        // A grown body already gains reach from its size, so the 1.3 multiplier applies only to
        // full power without the grow; a full-power grown body gets 1.
        return isFullPower(entity) && !bodyGrown(entity) ? FULL_REACH : 1f;
    }

    /**
     * Makes sure one of the shojo's forms is on, starting the equipped heavy point
     * ability on the server when none is.
     *
     * @param entity the entity to check
     * @return true once a form runs
     */
    public static boolean ensureForm(LivingEntity entity) {
        if (inForm(entity)) {
            return true;
        }
        // Only the server starts the ability; the client reports false and waits for the synced
        // state.
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        ShojoHeavyPointAbility heavy = AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(ShojoHeavyPointAbility.INSTANCE.get()))
                .orElse(null);
        if (heavy != null) {
            // Starts continuity only when it is not running, so a running heavy form is never
            // toggled off.
            heavy.getComponent(ModAbilityComponents.CONTINUOUS.get())
                    .filter(c -> !c.isContinuous())
                    .ifPresent(c -> c.triggerContinuity(entity));
        }
        // Rechecked because starting continuity may still fail to turn a form on.
        return inForm(entity);
    }
}
