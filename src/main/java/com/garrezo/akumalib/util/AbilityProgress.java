package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** How far along a running ability is, for animations and shapes that follow it. */
public final class AbilityProgress {
    private AbilityProgress() {
    }

    /**
     * Ticks the user's ability of this kind has been held continuously, plus the partial tick;
     * -1 when it is not running.
     */
    public static float continueTime(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core, float partialTicks) {
        // A null entity or core is passed on as given; a null result reads as not running.
        IAbility ability = Techniques.equipped(entity, core);
        if (ability == null) {
            return -1.0F;
        }
        // An equipped ability with no continuous component, or one not currently continuous, also
        // gives -1.
        return ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                .filter(continuous -> continuous.isContinuous())
                .map(continuous -> continuous.getContinueTime() + partialTicks)
                .orElse(-1.0F);
    }

    /** The share (0..1) of the given ticks the ability has run; -1 when it is not running. */
    public static float fraction(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core, float ticks, float partialTicks) {
        float time = continueTime(entity, core, partialTicks);
        if (time < 0.0F) {
            return -1.0F;
        }
        // A span of zero or less counts as already complete, which also keeps the division below
        // from being by zero.
        if (ticks <= 0.0F) {
            return 1.0F;
        }
        // For example, 15 ticks held of 20 gives 0.75; past 20 ticks it stays at 1.
        return Math.min(1.0F, time / ticks);
    }

    /**
     * A rise and fall over a progress of 0..1: climbs straight to 1 at the peak, then falls back to
     * 0 at the end; 0 outside 0..1.
     */
    public static float riseFall(float progress, float peak) {
        if (progress <= 0.0F || progress >= 1.0F) {
            return 0.0F;
        }
        // A peak at or below 0 only falls and one at or above 1 only rises; both branches also
        // avoid dividing by zero.
        if (peak <= 0.0F) {
            return 1.0F - progress;
        }
        if (peak >= 1.0F) {
            return progress;
        }
        // With a peak of 0.25, progress 0.125 gives 0.5 on the way up and progress 0.625 gives
        // 0.375 / 0.75 = 0.5 on the way down.
        return progress < peak ? progress / peak : (1.0F - progress) / (1.0F - peak);
    }
}
