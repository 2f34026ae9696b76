package com.garrezo.akumalib.util;

import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;

/** Creatures summoned to fight for someone: how they are set up, whom they attack, when they go. */
public final class SummonedAllies {
    private SummonedAllies() {
    }

    /** Readies a freshly summoned ally: never despawns, at full health, no target of its own yet. */
    public static void prepare(Mob ally) {
        ally.m_21530_();
        // Set to m_21233_, the same value taken as full health elsewhere.
        ally.m_21153_(ally.m_21233_());
        ally.m_6710_(null);
    }

    /**
     * Whether an ally of the owner wants to attack the target: never its owner, the owner's other
     * allies (as the test tells), or anyone the owner may not fight.
     */
    public static boolean wantsToAttack(@Nullable LivingEntity owner, @Nullable LivingEntity target,
                                        BiPredicate<LivingEntity, LivingEntity> fellowAlly) {
        if (target == null || owner == null) {
            // Without an owner any non-null target is allowed; a null target is never attacked.
            return target != null;
        }
        // The owner and fellow allies are excluded before the enemy test.
        if (target == owner || fellowAlly.test(owner, target)) {
            return false;
        }
        // A TamableAnimal for which m_21830_ holds with the owner is spared whatever isEnemy says.
        if (target instanceof TamableAnimal tame && tame.m_21830_(owner)) {
            return false;
        }
        return AkumaTargeting.isEnemy(owner, target);
    }

    /** An ally leaves when its owner is gone, dead or elsewhere, or its life has run out. */
    public static boolean shouldLeave(@Nullable LivingEntity owner, int life) {
        // A life of 0 counts as run out.
        return owner == null || !owner.m_6084_() || owner.m_213877_() || life <= 0;
    }

    /** The ally goes away in a puff. */
    public static void leave(Mob ally) {
        // Particles only where the level is a ServerLevel; the ally is removed either way.
        if (ally.m_9236_() instanceof ServerLevel level) {
            // Ten particles at mid height, spread over half the width and a third of the height.
            level.m_8767_(ParticleTypes.f_123759_, ally.m_20185_(), ally.m_20186_() + ally.m_20206_() / 2.0D, ally.m_20189_(),
                    10, ally.m_20205_() / 2.0D, ally.m_20206_() / 3.0D, ally.m_20205_() / 2.0D, 0.02D);
        }
        ally.m_146870_();
    }
}
