// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal (plain: shoots at a target in range).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class ProjectileAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{
    protected float minDistance = 0F;
    protected float maxDistance = 20F;

    /**
     * {@code core} may be the core of a subtype of A (a goal typed for IAbility runs any ability's core).
     */
    @SuppressWarnings("unchecked")
    public ProjectileAbilityWrapperGoal(Mob entity, AbilityCore<? extends A> core)
    {
        super(entity, (AbilityCore<A>) core);
    }

    public ProjectileAbilityWrapperGoal<A> setMinDistance(float value)
    {
        this.minDistance = value;
        return this;
    }

    public ProjectileAbilityWrapperGoal<A> setMaxDistance(float value)
    {
        this.maxDistance = value;
        return this;
    }

    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility()) && GoalChecks.targetWithin(this.entity, this.minDistance, this.maxDistance);
    }

    public boolean canContinueToUseWrapper()
    {
        return GoalChecks.running(this.getAbility());
    }

    public void startWrapper()
    {
        this.getAbility().use(this.entity);
    }

    public void tickWrapper()
    {
    }

    public void stopWrapper()
    {
    }
}
