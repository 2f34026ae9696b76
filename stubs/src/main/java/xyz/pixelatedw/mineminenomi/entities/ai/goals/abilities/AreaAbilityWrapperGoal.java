// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AreaAbilityWrapperGoal (plain: uses an area ability when enough targets are near).
package xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities;

import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

public class AreaAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A>
{
    protected float minDistance = 0F;
    protected float maxDistance = 8F;
    protected int minTargetsRequired = 1;

    public AreaAbilityWrapperGoal(Mob entity, AbilityCore<A> core)
    {
        super(entity, core);
    }

    public AreaAbilityWrapperGoal<A> setMinDistance(float value)
    {
        this.minDistance = value;
        return this;
    }

    public AreaAbilityWrapperGoal<A> setMaxDistance(float value)
    {
        this.maxDistance = value;
        return this;
    }

    public AreaAbilityWrapperGoal<A> setMinTargetsRequired(int value)
    {
        this.minTargetsRequired = value;
        return this;
    }

    private int nearTargets()
    {
        return this.entity.m_9236_().m_6443_(net.minecraft.world.entity.LivingEntity.class, this.entity.m_20191_().m_82400_(this.maxDistance),
                target -> target != this.entity && target.m_6084_() && (target == this.entity.m_5448_() || target instanceof net.minecraft.world.entity.player.Player)).size();
    }

    public boolean canUseWrapper()
    {
        return GoalChecks.canUse(this.entity, this.getAbility()) && GoalChecks.targetWithin(this.entity, this.minDistance, this.maxDistance) && this.nearTargets() >= this.minTargetsRequired;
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
