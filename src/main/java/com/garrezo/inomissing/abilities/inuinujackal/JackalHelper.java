/*
 * Shared checks for jackal abilities. The helper provides gates that pass in one or both jackal
 * morphs, a gate requiring an awakened fruit, and an unlock rule tied to awakening the jackal
 * fruit. register ties Anubisu no Shinpan to awakening and has its unlock rechecked for entities
 * holding the jackal fruit.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

// Shared use checks and morph helpers for the jackal model.
public final class JackalHelper {

    // Either point works.
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.INU_INU_JACKAL_HEAVY, MissingMorphs.INU_INU_JACKAL_WALK);

    // Narikiba requires walk point specifically.
    public static final Ability.ICanUseEvent WALK_POINT =
            MorphGates.requiring(MissingMorphs.INU_INU_JACKAL_WALK);

    /**
     * Returns success, or a failure carrying the needs_awakened_fruit translation key. One
     * instance is shared by every ability that adds it.
     */
    public static final Ability.ICanUseEvent AWAKENED = (entity, ability) -> isAwakened(entity)
            ? Result.success()
            : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit"));

    private JackalHelper() {
    }

    public static boolean isAwakened(LivingEntity living) {
        // An entity with no devil fruit capability counts as not awakened, because the result
        // falls back to false.
        return DevilFruitCapability.get(living).map(IDevilFruit::hasAwakenedFruit).orElse(false);
    }

    public static AbilityCore.ICanUnlock afterAwakening() {
        // Each call returns a new predicate that defers to Awakenings for the jackal fruit item.
        return entity -> Awakenings.canUnlock(entity, MissingItems.INU_INU_NO_MI_MODEL_JACKAL);
    }

    public static void register() {
        // Anubisu is marked as awakening-gated before the recheck rule is registered.
        Awakenings.mark(AnubisuNoShinpanAbility.INSTANCE);
        // Re-checks the unlock of Anubisu for holders of the jackal fruit.
        GatedUnlocks.recheck(
                entity -> AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_JACKAL.getId()),
                AnubisuNoShinpanAbility.INSTANCE);
    }

    public static boolean isHeavy(LivingEntity entity) {
        // Each check asks the morph itself through isActive. isJackal is therefore false only when
        // neither point is active.
        return MissingMorphs.INU_INU_JACKAL_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.INU_INU_JACKAL_WALK.get().isActive(entity);
    }

    public static boolean isJackal(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }
}
