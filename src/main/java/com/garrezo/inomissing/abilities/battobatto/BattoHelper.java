package com.garrezo.inomissing.abilities.battobatto;

import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Shared form checks for the Batto Batto abilities. Both bat forms
 * ({@code bat_assault_point} and {@code bat_fly_point}) count as being in bat form.
 */
public final class BattoHelper {

    /**
     * Use check that fails with "needs_air" while the entity is on the ground and passes once
     * airborne.
     */
    public static final Ability.ICanUseEvent AIRBORNE = (entity, ability) ->
            entity.m_20096_() ? Result.fail(Component.m_237115_("ability.inomissing.needs_air"))
                    : Result.success();

    private BattoHelper() {}

    public static boolean isAssault(LivingEntity entity) {
        // Assault and fly forms are told apart by which morph is active, not by which ability is
        // equipped.
        return MissingMorphs.BATTO_BATTO_ASSAULT.get().isActive(entity);
    }

    public static boolean isFly(LivingEntity entity) {
        return MissingMorphs.BATTO_BATTO_FLY.get().isActive(entity);
    }

    /** True while in either bat form. */
    public static boolean inForm(LivingEntity entity) {
        return isAssault(entity) || isFly(entity);
    }

    /**
     * When not yet in a bat form, starts the equipped assault form on the server.
     * Returns whether the user is in a bat form afterwards.
     */
    public static boolean ensureForm(LivingEntity entity) {
        if (inForm(entity)) {
            return true;
        }
        // Only the server starts the form; the client returns false and waits for the synced
        // state.
        if (entity.m_9236_().m_5776_()) {
            return false;
        }
        // Without an equipped assault ability there is nothing to trigger, so the caller must
        // morph some other way.
        BatAssaultPointAbility assault = AbilityCapability.get(entity)
                .map(data -> (BatAssaultPointAbility) data.getEquippedAbility(BatAssaultPointAbility.INSTANCE.get()))
                .orElse(null);
        if (assault == null) {
            return false;
        }
        // Triggering is skipped when the ability is already continuous, because triggering again
        // could toggle it off.
        assault.getComponent(ModAbilityComponents.CONTINUOUS.get())
                .filter(component -> !component.isContinuous())
                .ifPresent(component -> component.triggerContinuity(entity));
        // Re-checked rather than assumed, since triggering may fail to start the morph.
        return inForm(entity);
    }
}
