// Part of the stand-in for the base mod's NPC ability goals (plain: the checks the goals share).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

final class GoalChecks
{
    private GoalChecks()
    {
    }

    /**
     * The mob's live target, or null.
     */
    @Nullable
    static LivingEntity target(Mob mob)
    {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() ? target : null;
    }

    /**
     * Whether the mob has a live target between {@code min} and {@code max} blocks away.
     */
    static boolean targetWithin(Mob mob, float min, float max)
    {
        LivingEntity target = target(mob);
        if (target == null)
        {
            return false;
        }
        double distance = mob.m_20270_(target);
        return distance >= min && distance <= max;
    }

    /**
     * Whether the mob may use the ability now (its checks pass and it is not already running).
     */
    static boolean canUse(Mob mob, IAbility ability)
    {
        if (ability == null || running(ability))
        {
            return false;
        }
        return !ability.canUse(mob).isFail();
    }

    /**
     * Whether the ability is charging or running.
     */
    static boolean running(IAbility ability)
    {
        return ability instanceof Ability a && (a.isContinuous() || a.isCharging());
    }
}
