package com.garrezo.inomissing.util;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.GoalHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveGuardAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AntiProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AreaAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.DashAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.JumpAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/**
 * Wrapper goals for moves that may have no charge and no continuous phase.
 *
 * <p>These goals stop as soon as the ability is neither charging, continuous nor
 * on cooldown, or at once when it has neither a charge nor a continuous component.
 */
public final class OneShotGoals {

    private OneShotGoals() {
    }

    /**
     * Whether the ability has neither a continuous nor a charge component.
     */
    public static boolean oneShot(AbilityWrapperGoal<?, ?> goal) {
        // An ability with neither component has no phase to wait on, so the goal is treated as
        // done once it starts.
        return goal.getAbility().getComponent(ModAbilityComponents.CONTINUOUS.get()).isEmpty()
                && goal.getAbility().getComponent(ModAbilityComponents.CHARGE.get()).isEmpty();
    }

    /**
     * Whether the goal should end now: a one-shot ability, or one that is neither
     * charging, continuous nor on cooldown.
     */
    public static boolean endsNow(AbilityWrapperGoal<?, ?> goal) {
        IAbility ability = goal.getAbility();
        // A missing component counts as not charging, not continuous and not on cooldown, so only
        // the components the ability has can keep the goal alive.
        return oneShot(goal)
                || (!ability.getComponent(ModAbilityComponents.CHARGE.get()).map(ChargeComponent::isCharging).orElse(false)
                && !ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(ContinuousComponent::isContinuous).orElse(false)
                && !ability.getComponent(ModAbilityComponents.COOLDOWN.get()).map(CooldownComponent::isOnCooldown).orElse(false));
    }

    /**
     * Marks the move as off the global cooldown.
     */
    public static <G extends AbilityWrapperGoal<?, ?>> G offGlobalCooldown(G goal) {
        // Abilities that are not an Ability instance are returned unchanged and stay on the global
        // cooldown.
        if (goal.getAbility() instanceof Ability ability) {
            ability.setOGCD();
        }
        return goal;
    }

    /**
     * {@link CloseMeleeAbilityWrapperGoal} for one-shot moves — see {@link OneShotGoals}.
     */
    public static class CloseMelee<A extends IAbility> extends CloseMeleeAbilityWrapperGoal<A> {

        public CloseMelee(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        /**
         * Faces the current target before the move starts.
         */
        @Override
        public void startWrapper() {
            GoalHelper.lookAtEntity(this.entity, this.entity.m_5448_());
        }

        @Override
        public boolean canContinueToUseWrapper() {
            // endsNow is tested first, so super is not asked once the move is over.
            return !OneShotGoals.endsNow(this) && super.canContinueToUseWrapper();
        }
    }

    /**
     * {@link ActiveGuardAbilityWrapperGoal} for one-shot moves — see {@link OneShotGoals}.
     */
    public static class ActiveGuard<A extends IAbility> extends ActiveGuardAbilityWrapperGoal<A> {

        public ActiveGuard(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            return !OneShotGoals.endsNow(this) && super.canContinueToUseWrapper();
        }
    }

    /**
     * {@link AreaAbilityWrapperGoal} for one-shot moves — see {@link OneShotGoals}.
     */
    public static class Area<A extends IAbility> extends AreaAbilityWrapperGoal<A> {

        public Area(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            return !OneShotGoals.endsNow(this) && super.canContinueToUseWrapper();
        }
    }

    /**
     * {@link DashAbilityWrapperGoal} for one-shot moves — see {@link OneShotGoals}.
     */
    public static class Dash<A extends IAbility> extends DashAbilityWrapperGoal<A> {

        public Dash(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            return !OneShotGoals.endsNow(this) && super.canContinueToUseWrapper();
        }
    }

    /**
     * {@link JumpAbilityWrapperGoal} for one-shot moves — see {@link OneShotGoals}.
     */
    public static class Jump<A extends IAbility> extends JumpAbilityWrapperGoal<A> {

        public Jump(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        @Override
        public boolean canContinueToUseWrapper() {
            return !OneShotGoals.endsNow(this) && super.canContinueToUseWrapper();
        }
    }

    /**
     * {@link AntiProjectileAbilityWrapperGoal} that reacts to projectiles close to the mob.
     */
    public static class AntiProjectile<A extends IAbility> extends AntiProjectileAbilityWrapperGoal<A> {

        /**
         * How close to the body a projectile has to be to count as inbound.
         */
        private static final double SHOT_NEAR = 8.0D;

        private Projectile shot;

        public AntiProjectile(Mob npc, AbilityCore<A> ability) {
            super(npc, ability);
        }

        /**
         * Usable when a projectile within {@link #SHOT_NEAR} blocks, owned by the chase
         * target or an enemy faction, is moving towards the mob.
         */
        @Override
        public boolean canUseWrapper() {
            LivingEntity chased = this.entity.m_5448_();
            if (chased == null || !chased.m_6084_() || !GoalHelper.canMove(this.entity)) {
                return false;
            }
            Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(this.entity);
            // Takes the first matching projectile from the level's list within 8 blocks of the
            // mob's box; no nearer or faster shot is preferred.
            this.shot = this.entity.m_9236_().m_6443_(Projectile.class,
                            this.entity.m_20191_().m_82400_(SHOT_NEAR),
                            projectile -> projectile.m_19749_() != null
                                    && projectile.m_19749_() != this.entity
                                    && (projectile.m_19749_() == chased
                                    || enemies.test(projectile.m_19749_()))
                                    && projectile.m_20184_().m_82526_(
                                    this.entity.m_20191_().m_82399_().m_82546_(projectile.m_20182_())) > 0)
                    .stream().findFirst().orElse(null);
            return this.shot != null;
        }

        @Override
        public void startWrapper() {
            // Looks at the projectile found by canUseWrapper, so that method must run first to set
            // it.
            GoalHelper.lookAtEntity(this.entity, this.shot);
        }
    }
}
