// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent (plain: remembers who was already hit).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTrackerComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<HitTrackerComponent> KEY = AbilityComponentKey.key("hit_tracker");

    private final Set<UUID> hits = new HashSet<>();
    private boolean canHitMultipleTimes;

    public HitTrackerComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    /**
     * True the first time a target is asked about (and marks it hit); false after, until clearHits.
     */
    public boolean canHit(Entity target)
    {
        if (this.canHitMultipleTimes)
        {
            return true;
        }
        return this.hits.add(target.m_20148_());
    }

    public void clearHits()
    {
        this.hits.clear();
    }
}
