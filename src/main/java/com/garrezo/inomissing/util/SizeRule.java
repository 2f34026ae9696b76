package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.KeptForms;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Thin wrappers around {@link AkumaSize} and {@link AkumaTargeting} size scaling,
 * shared by the mod's abilities.
 */
public final class SizeRule {

    private SizeRule() {}

    /** Delegates to {@link AkumaSize#hurtOf}. */
    public static boolean hurt(@Nullable Entity provider, AbilityCore<?> source,
                               LivingEntity target, DamageSource damageSource, float amount) {
        return AkumaSize.hurtOf(provider, source, target, damageSource, amount);
    }

    /** Delegates to {@link AkumaSize#damageOf}. */
    public static float damage(@Nullable Entity provider, AbilityCore<?> source, float amount) {
        return AkumaSize.damageOf(provider, source, amount);
    }

    /**
     * Scales a look range through {@link AkumaTargeting#sightRange}. Short-circuits a neutral
     * factor so unscaled entities pay no extra work.
     */
    public static double aim(LivingEntity entity, double range) {
        double factor = AkumaTargeting.aimRange(entity, 1.0);
        // The epsilon comparison avoids calling sightRange when the factor is effectively 1, e.g.
        // 1.0000001 returns range unchanged.
        return Math.abs(factor - 1.0) < 1.0e-6 ? range : AkumaTargeting.sightRange(entity, range);
    }

    /**
     * A scaled body reaches a scaled distance. Exempt cores and neutral factors pass through
     * untouched.
     */
    public static double reach(LivingEntity entity, AbilityCore<?> core, double range) {
        if (AkumaSize.isExempt(core)) {
            return range;
        }
        AkumaSize.Family family = AkumaSize.reachFamily(core);
        // Dividing by the kept-form factor strips the part of the size that a kept form already
        // accounts for: a factor of 4 with a kept factor of 2 scales reach by 2, so a range of 3
        // becomes 6.
        double body = AkumaSize.factor(entity, family) / KeptForms.factor(entity, family);
        // A body ratio within 1e-6 of 1 returns range exactly, avoiding tiny floating drift.
        return Math.abs(body - 1.0) < 1.0e-6 ? range : range * body;
    }
}
