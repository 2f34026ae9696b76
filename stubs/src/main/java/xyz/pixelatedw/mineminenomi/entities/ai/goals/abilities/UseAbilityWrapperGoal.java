// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal (plain: uses the ability whenever it can).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class UseAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{

    public UseAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility()) && GoalChecks.target(this.entity) != null;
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
