// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal (plain: keeps the ability running whenever it can).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class AlwaysActiveAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{

    public AlwaysActiveAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility());
    }

    public boolean canContinueToUseWrapper()
    {
        return false;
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
