// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent (plain: a part of an ability, ticked with it).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public abstract class AbilityComponent<A extends IAbility>
{
    private final AbilityComponentKey<?> key;
    private final A ability;

    protected AbilityComponent(AbilityComponentKey<?> key, A ability)
    {
        this.key = key;
        this.ability = ability;
    }

    public AbilityComponentKey<?> getKey()
    {
        return this.key;
    }

    public A getAbility()
    {
        return this.ability;
    }

    /**
     * Called on every tick of the ability's holder.
     */
    public void doTick(LivingEntity entity)
    {
    }

    /**
     * Called when the ability is taken away from {@code entity}.
     */
    public void onAbilityRemoved(LivingEntity entity)
    {
    }

    public CompoundTag save(CompoundTag nbt)
    {
        return nbt;
    }

    public void load(CompoundTag nbt)
    {
    }
}
