/*
 * Gives mobs that hold Memo-Memo abilities a way to choose a target and a goal that triggers the
 * ability once. Each finder searches Mobs in a box grown by the size-scaled reach. It then keeps
 * only those within that distance and in sight that pass its own rules, and returns the nearest
 * one or null. AtCreature runs the finder in canUseWrapper, stores the result and turns the mob
 * toward it in startWrapper. canContinueToUseWrapper returns false, so each activation ends after
 * one start.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;

import java.util.Comparator;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper;

/** Target finders and the AI goal used by mobs wielding Memo-Memo abilities. */
public final class MemoGoals {

    private MemoGoals() {}

    /** The closest visible mob in range that is targeting or was last hurt by this mob. */
    @Nullable
    public static Mob quarrelling(Mob creature) {
        // The box from the inflated bounds reaches past its corners, so the distance check below
        // trims the result to a true radius.
        double reach = AkumaTargeting.sizedRange(creature, (double) MemoHelper.REACH);
        return creature.m_9236_().m_6443_(Mob.class, creature.m_20191_().m_82400_(reach),
                other -> other != creature && other.m_6084_()
                        && creature.m_20270_(other) <= reach
                        && creature.m_142582_(other)
                        && (other.m_5448_() == creature || other.m_21188_() == creature)
                        && !MemoEvents.atPeace(other)
                        && AkumaAim.mayFight(creature, other, CutAbility.INSTANCE.get()))
                .stream().min(Comparator.comparingDouble(creature::m_20280_)).orElse(null);
    }

    /** The closest visible enemy mob in range that Paste can fool. */
    @Nullable
    public static Mob foolable(Mob creature) {
        // Same search shape as quarrelling, but the candidate must be an enemy that
        // PasteAbility.fooled accepts.
        double reach = AkumaTargeting.sizedRange(creature, (double) MemoHelper.REACH);
        return creature.m_9236_().m_6443_(Mob.class, creature.m_20191_().m_82400_(reach),
                other -> other != creature && other.m_6084_()
                        && creature.m_20270_(other) <= reach
                        && creature.m_142582_(other)
                        && AkumaTargeting.isEnemy(creature, other)
                        && PasteAbility.fooled(creature, other))
                .stream().min(Comparator.comparingDouble(creature::m_20280_)).orElse(null);
    }

    /** Uses the ability when the finder returns a mob, looking at that mob first. */
    public static class AtCreature<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {

        /**
         * The finder chosen at registration, such as MemoGoals::quarrelling for Cut.
         */
        private final Function<Mob, Mob> find;
        /**
         * Set by canUseWrapper and read by startWrapper, so it is valid only if canUseWrapper ran
         * just before the start.
         */
        @Nullable private Mob creature;

        public AtCreature(Mob entity, AbilityCore<A> ability, Function<Mob, Mob> find) {
            super(entity, ability);
            this.find = find;
        }

        @Override
        public boolean canUseWrapper() {
            // Runs the search on every check and caches the hit for startWrapper.
            this.creature = this.find.apply(this.entity);
            return this.creature != null;
        }

        /**
         * Always false, so the goal stops right after starting, and the next use needs
         * canUseWrapper to find a mob again.
         */
        public boolean canContinueToUseWrapper() {
            return false;
        }

        /**
         * Only turns the mob toward the found creature.
         */
        public void startWrapper() {
            GoalHelper.lookAtEntity(this.entity, this.creature);
        }

        public void tickWrapper() {}

        public void stopWrapper() {}
    }
}
