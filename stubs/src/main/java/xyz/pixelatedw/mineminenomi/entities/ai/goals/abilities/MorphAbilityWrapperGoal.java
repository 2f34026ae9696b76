// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.MorphAbilityWrapperGoal (plain: takes on a form while the mob fights).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class MorphAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{
    protected float minDistance = 0F;
    protected float maxDistance = 20F;

    public MorphAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public MorphAbilityWrapperGoal<A> setMinDistance(float value)
    {
        this.minDistance = value;
        return this;
    }

    public MorphAbilityWrapperGoal<A> setMaxDistance(float value)
    {
        this.maxDistance = value;
        return this;
    }

    /** A max distance of 0 sets no upper bound: the addon's far forms (min 15, max 0) are held while the target is far. */
    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility())
                && GoalChecks.targetWithin(this.entity, this.minDistance, this.maxDistance > 0 ? this.maxDistance : Float.MAX_VALUE);
    }

    public boolean canContinueToUseWrapper()
    {
        return GoalChecks.target(this.entity) != null;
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
