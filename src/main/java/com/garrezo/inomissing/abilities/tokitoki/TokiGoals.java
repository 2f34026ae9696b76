package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper;

/**
 * AI goals for mobs with Toki abilities: fleeing ahead when low on health, and sending an
 * endangered ally ahead.
 */
public final class TokiGoals {

    /**
     * Fraction of max health at or below which an entity counts as in danger.
     */
    public static final float LOW = 0.3F;

    /**
     * Seconds an NPC sends itself or an ally ahead for.
     */
    public static final int NPC_SECONDS = 10;

    /** How close the target must be for fleeing to be worth it. */
    private static final double ENEMY_NEAR = 8.0;

    private TokiGoals() {}

    /**
     * Whether this entity is alive and low on health.
     */
    public static boolean inDanger(LivingEntity entity) {
        // At or below 30% counts, so a 20-health mob is in danger at 6 health or less.
        return entity.m_6084_() && entity.m_21223_() <= entity.m_21233_() * LOW;
    }

    /**
     * Whether this mob is in danger, its target is alive and close, and it can be sent ahead.
     */
    public static boolean wantsToFlee(Mob mob) {
        LivingEntity threat = mob.m_5448_();

        return inDanger(mob)
                && threat != null
                && threat.m_6084_()
                && mob.m_20280_(threat) <= ENEMY_NEAR * ENEMY_NEAR
                && TokiAhead.canSend(mob);
    }

    /**
     * The nearest visible, non-hostile entity in danger within reach that can be sent ahead.
     */
    @Nullable
    public static LivingEntity allyInDanger(Mob mob, double reach) {
        // Searches a box of the given reach, then keeps only the nearest match, or null when none
        // qualifies.
        return mob.m_9236_()
                .m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(reach), ally -> ally != mob
                        && inDanger(ally)
                        && !AkumaTargeting.isEnemy(mob, ally)
                        && mob.m_5448_() != ally
                        && ShelterAbility.accepts(mob, ally)
                        && TokiAhead.canSend(ally)
                        && mob.m_142582_(ally))
                .stream()
                .min(Comparator.comparingDouble(mob::m_20280_))
                .orElse(null);
    }

    /**
     * Uses the ability on the mob itself when it wants to flee.
     */
    public static class Flee<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {

        public Flee(Mob entity, AbilityCore<A> core) {
            super(entity, core);
        }

        @Override
        public boolean canUseWrapper() {
            return wantsToFlee(this.entity);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            // The ability is used once and the goal ends as soon as the one-shot helper says so.
            return !OneShotGoals.endsNow(this);
        }

        @Override
        public void startWrapper() {}

        @Override
        public void tickWrapper() {}

        @Override
        public void stopWrapper() {}
    }

    /**
     * Uses the ability on a nearby ally in danger.
     */
    public static class Rescue<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {

        private final double reach;
        @Nullable
        private LivingEntity ally;

        public Rescue(Mob entity, AbilityCore<A> core, double reach) {
            super(entity, core);
            this.reach = reach;
        }

        @Override
        public boolean canUseWrapper() {
            // The ally is chosen here and kept for startWrapper; it is not checked again.
            this.ally = allyInDanger(this.entity, this.reach);
            return this.ally != null;
        }

        @Override
        public boolean canContinueToUseWrapper() {
            // Always false, so each rescue runs for a single use and ends.
            return false;
        }

        @Override
        public void startWrapper() {
            GoalHelper.lookAtEntity(this.entity, this.ally);
        }

        @Override
        public void tickWrapper() {}

        @Override
        public void stopWrapper() {}
    }

}
