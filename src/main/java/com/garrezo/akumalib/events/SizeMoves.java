package com.garrezo.akumalib.events;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Motion that follows the body's size. */
public final class SizeMoves {
    private static final ThreadLocal<Boolean> SIZED = ThreadLocal.withInitial(() -> false);

    private SizeMoves() {
    }

    /** Runs a motion change that is already sized, so nothing sizes it again. */
    public static void sized(Runnable move) {
        // The previous value is restored rather than cleared, so a nested sized call leaves the
        // outer one marked until the outer one ends.
        boolean before = SIZED.get();
        SIZED.set(true);
        try {
            move.run();
        } finally {
            SIZED.set(before);
        }
    }

    /** Whether a motion change going on now is already sized. */
    public static boolean isSized() {
        return SIZED.get();
    }

    /** A velocity for the body: its rise grows with the size's movement factor (a big body jumps higher). */
    public static Vec3 velocity(LivingEntity entity, @Nullable IAbility ability, Vec3 velocity) {
        float factor = AkumaSize.factor(entity, ability, AkumaSize.Family.MOVEMENT);
        // Only the vertical part is scaled. A factor of 2 turns a rise of 0.42 into 0.84, and
        // sideways speed is unchanged.
        return new Vec3(velocity.f_82479_, velocity.f_82480_ * factor, velocity.f_82481_);
    }
}
