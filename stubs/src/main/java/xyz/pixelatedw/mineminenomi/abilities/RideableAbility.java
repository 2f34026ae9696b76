// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.abilities.RideableAbility (plain: a passive that lets other entities ride the user while its checks pass).
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

public class RideableAbility extends PassiveAbility
{
    public RideableAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.addDuringPassiveEvent(this::checkRiders);
    }

    /**
     * Whether {@code entity} may be ridden now.
     */
    public boolean isRideable(LivingEntity entity)
    {
        return !this.isPaused() && !this.canUse(entity).isFail();
    }

    private void checkRiders(LivingEntity entity)
    {
        if (entity.m_20160_() && !this.isRideable(entity))
        {
            entity.m_20153_();
        }
    }
}
