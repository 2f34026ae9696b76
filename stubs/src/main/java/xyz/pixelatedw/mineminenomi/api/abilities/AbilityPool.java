// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.AbilityPool (plain: a group of abilities of which one per entity runs at a time).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

public class AbilityPool
{
    private final Map<UUID, IAbility> users = new ConcurrentHashMap<>();

    public void startUse(LivingEntity entity, IAbility ability)
    {
        this.users.put(entity.m_20148_(), ability);
    }

    public void stopUse(LivingEntity entity, IAbility ability)
    {
        this.users.remove(entity.m_20148_(), ability);
    }

    /**
     * The ability of {@code entity} that holds this pool, or null.
     */
    @Nullable
    public IAbility getUser(LivingEntity entity)
    {
        return this.users.get(entity.m_20148_());
    }
}
