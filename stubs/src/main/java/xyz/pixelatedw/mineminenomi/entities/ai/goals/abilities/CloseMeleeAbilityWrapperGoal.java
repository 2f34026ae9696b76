// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal (plain: uses a melee ability when its target is within reach).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class CloseMeleeAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{
    protected float activationDistance = 3F;

    public CloseMeleeAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public CloseMeleeAbilityWrapperGoal<A> setActivationDistance(float value)
    {
        this.activationDistance = value;
        return this;
    }

    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility()) && GoalChecks.targetWithin(this.entity, 0, this.activationDistance);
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
