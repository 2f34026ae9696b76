package com.garrezo.inomissing.abilities.toritorieagle;

import com.garrezo.akumalib.api.abilities.DiveStrikeAbility;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Shared state checks for all three Eagle gates. */
public final class EagleHelper {
    private EagleHelper() {}

    /** Usable in any Eagle form. */
    public static final Ability.ICanUseEvent EITHER_POINT =
            MorphGates.requiring(MissingMorphs.TORI_TORI_EAGLE_ASSAULT, MissingMorphs.TORI_TORI_EAGLE_FLY);

    /** Usable in Fly form only. */
    public static final Ability.ICanUseEvent FLY_POINT = MorphGates.requiring(MissingMorphs.TORI_TORI_EAGLE_FLY);

    /** The dive needs air beneath it to dive from. */
    public static final Ability.ICanUseEvent AIRBORNE =
            (entity, ability) -> entity.m_20096_()
                    ? Result.fail(Component.m_237115_("ability.inomissing.needs_air"))
                    : Result.success();

    /**
     * True only while the Eagle Fly morph is active on this entity.
     */
    public static boolean isFly(final LivingEntity entity) {
        return MissingMorphs.TORI_TORI_EAGLE_FLY.get().isActive(entity);
    }

    /**
     * True only while the Eagle Assault morph is active on this entity.
     */
    public static boolean isAssault(final LivingEntity entity) {
        return MissingMorphs.TORI_TORI_EAGLE_ASSAULT.get().isActive(entity);
    }

    /** Whether the entity is mid dive. */
    public static boolean isDiving(final LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(TalonStrikeAbility.INSTANCE.get()))
                .map(DiveStrikeAbility::isDiving)
                .orElse(false);
    }

    /** Whether a quarry is in the grip. */
    public static boolean isHolding(final LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(CarryOffAbility.INSTANCE.get()))
                .map(carry -> carry.carried() != null || carry.isCarrying())
                .orElse(false);
    }

    /** Scream visual fade, zero while silent. */
    public static float scream(final LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(ScreechAbility.INSTANCE.get()))
                .map(ScreechAbility::scream)
                .orElse(0f);
    }

    /** Wing gust visual fade, zero while not beating. */
    public static float gust(final LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(WingGustAbility.INSTANCE.get()))
                .map(WingGustAbility::gust)
                .orElse(0f);
    }

    /** Fraction remaining when {@code elapsed} is how far the effect has run out of {@code total}. */
    static float fading(final float elapsed, final float total) {
        return elapsed < 0 ? 0 : Mth.m_14036_(1f - (elapsed / total), 0f, 1f);
    }
}
