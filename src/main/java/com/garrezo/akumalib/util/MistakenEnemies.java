package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.world.entity.LivingEntity;

/**
 * Pairs that take each other for enemies whatever their sides say (a mob fooled by a disguise):
 * targeting treats them as enemies.
 */
public final class MistakenEnemies {
    /**
     * Rules are asked in the order they were registered, with the arguments in the order given. A
     * rule meant to hold both ways must check both orders itself.
     */
    private static final List<BiPredicate<LivingEntity, LivingEntity>> RULES = new ArrayList<>();

    private MistakenEnemies() {
    }

    public static void register(BiPredicate<LivingEntity, LivingEntity> mistaken) {
        RULES.add(mistaken);
    }

    /** Whether any rule says the two take each other for enemies. */
    public static boolean mistaken(LivingEntity entity, LivingEntity other) {
        // With no rules registered, no pair is mistaken.
        for (BiPredicate<LivingEntity, LivingEntity> rule : RULES) {
            if (rule.test(entity, other)) {
                return true;
            }
        }
        return false;
    }
}
