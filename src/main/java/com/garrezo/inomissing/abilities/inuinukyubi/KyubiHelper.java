/*
 * Static checks shared by the Kyubi abilities. They test fruit ownership by item id, test the two
 * Kyubi morphs through their registry entries, stop active forms through the ability capability,
 * and filter burn targets. FoxFireRingAbility uses EITHER_POINT to gate its use and isFox to end
 * its hold; KyubiDisguiseAbility calls endForms.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

public final class KyubiHelper {

    /**
     * Can-use check built once from the heavy and walk morph registry objects, and shared by every
     * ability that needs a Kyubi form.
     */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(MissingMorphs.INU_INU_KYUBI_HEAVY, MissingMorphs.INU_INU_KYUBI_WALK);

    private KyubiHelper() {
    }

    /**
     * Matches the fruit by the registry id of the Kyubi fruit item.
     */
    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.INU_INU_NO_MI_MODEL_KYUBI_NO_KITSUNE.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return ((MorphInfo) MissingMorphs.INU_INU_KYUBI_HEAVY.get()).isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return ((MorphInfo) MissingMorphs.INU_INU_KYUBI_WALK.get()).isActive(entity);
    }

    /**
     * True while either morph is active. FoxFireRingAbility's tick ends the ring as soon as this
     * turns false.
     */
    public static boolean isFox(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

    /**
     * Stops only equipped abilities that have both a morph and a continuous component and are
     * continuous at the moment. Unequipped or inactive ones are left alone, and nothing happens if
     * the entity has no ability capability.
     */
    public static void endForms(LivingEntity entity) {
        AbilityCapability.get(entity).ifPresent((IAbilityData data) -> {
            for (IAbility ability : data.getEquippedAbilitiesWith(
                    ModAbilityComponents.MORPH.get(), ModAbilityComponents.CONTINUOUS.get())) {
                ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .ifPresent((ContinuousComponent c) -> {
                            if (c.isContinuous()) {
                                c.stopContinuity(entity);
                            }
                        });
            }
        });
    }

    /**
     * A target must pass AkumaAim.mayFight and must not be a decoy whose maker UUID equals the
     * user's. This spares the user's own decoys but not decoys made by others, and a null maker
     * never matches.
     */
    public static boolean burns(LivingEntity entity, LivingEntity target, AbilityCore<?> ability) {
        return AkumaAim.mayFight(entity, target, ability)
                && !(target instanceof DecoyEntity decoy
                && entity.m_20148_().equals(decoy.getMaker()));
    }
}
