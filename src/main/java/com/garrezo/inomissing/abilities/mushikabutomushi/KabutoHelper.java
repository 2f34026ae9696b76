package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The kabutomushi family's shared checks: the form requirements and the guard/charge locks that
 * every shell move shares.
 */
public final class KabutoHelper {

    /**
     * Holds only static members and is never instantiated.
     */
    private KabutoHelper() {
    }

    /** Any kabutomushi form - for the abilities that work the same in both. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.KABUTOMUSHI_HEAVY, MissingMorphs.KABUTOMUSHI_WALK);

    /** The heavy form only. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.KABUTOMUSHI_HEAVY);

    /** The walking form only. */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.KABUTOMUSHI_WALK);

    /** Fails while the shell guard bars the entity. */
    public static final Ability.ICanUseEvent NOT_GUARDING = (entity, ability) -> ShellGuardAbility.bars(entity)
            ? Result.fail(Component.m_237115_("ability.inomissing.not_while_guarding")) : Result.success();

    /** Fails while a great horn charge is under way. */
    public static final Ability.ICanUseEvent NOT_CHARGING = (e, a) -> GreatHornChargeAbility.isUnderWay(e)
            ? Result.fail(Component.m_237115_("ability.inomissing.not_while_striking")) : Result.success();

    /** Whether one of the horn strikes is charging or running, or a four-arm rush is under way. */
    static boolean isStriking(LivingEntity entity) {
        // With no ability capability the entity counts as not striking.
        return AbilityCapability.get(entity).map(data -> {
            for (IAbility slot : data.getEquippedAbilities()) {
                // Only these horn strikes count, and only while charging or continuous; being
                // equipped is not enough.
                if ((slot instanceof BeetleRamAbility || slot instanceof HornDiveAbility
                        || slot instanceof BeetleUpperAbility || slot instanceof HornTossAbility
                        || slot instanceof GreatHornChargeAbility)
                        && slot instanceof Ability active && (active.isContinuous() || active.isCharging())) {
                    return true;
                }

                // The four-arm rush is checked through its own isRushing rather than by its phase.
                if (slot instanceof FourArmRushAbility rush && rush.isRushing(entity)) {
                    return true;
                }
            }
            return false;
        }).orElse(false);
    }

    public static boolean isHeavy(LivingEntity entity) {
        // Checks the active morph only; the walking form is not counted as heavy.
        return MissingMorphs.KABUTOMUSHI_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.KABUTOMUSHI_WALK.get().isActive(entity);
    }
}
