// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent (plain: while the ability runs, its pools are in use and the other abilities of those pools are refused).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class PoolComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<PoolComponent> KEY = AbilityComponentKey.key("pool");

    private final List<AbilityPool> pools;

    public PoolComponent(IAbility ability, AbilityPool... pools)
    {
        super(KEY, ability);
        this.pools = Arrays.asList(pools);
    }

    public void startPoolInUse(LivingEntity entity)
    {
        for (AbilityPool pool : this.pools)
        {
            pool.startUse(entity, this.getAbility());
        }
    }

    public void stopPoolInUse(LivingEntity entity)
    {
        for (AbilityPool pool : this.pools)
        {
            pool.stopUse(entity, this.getAbility());
        }
    }

    /**
     * Whether another ability of {@code entity} holds one of this component's pools.
     */
    public boolean isPoolInUseByOther(LivingEntity entity)
    {
        for (AbilityPool pool : this.pools)
        {
            IAbility user = pool.getUser(entity);
            if (user != null && user != this.getAbility())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets go of the pools once the ability has stopped running.
     */
    @Override
    public void doTick(LivingEntity entity)
    {
        if (this.getAbility() instanceof Ability ability && !ability.isContinuous() && !ability.isCharging())
        {
            this.stopPoolInUse(entity);
        }
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.stopPoolInUse(entity);
    }
}
