// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.JumpAbilityWrapperGoal (plain: jumps at its target).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class JumpAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{
    protected float minDistance = 2F;
    protected float maxDistance = 16F;

    public JumpAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public JumpAbilityWrapperGoal<A> setMinDistance(float value)
    {
        this.minDistance = value;
        return this;
    }

    public JumpAbilityWrapperGoal<A> setMaxDistance(float value)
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
