// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent (plain: posted around a use; cancelling Pre stops the use).
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityUseEvent extends Event
{
    private final LivingEntity entity;
    private final IAbility ability;

    public AbilityUseEvent(LivingEntity entity, IAbility ability)
    {
        this.entity = entity;
        this.ability = ability;
    }

    public LivingEntity getEntity()
    {
        return this.entity;
    }

    public IAbility getAbility()
    {
        return this.ability;
    }

    @Cancelable
    public static class Pre extends AbilityUseEvent
    {
        public Pre(LivingEntity entity, IAbility ability)
        {
            super(entity, ability);
        }
    }

    public static class Post extends AbilityUseEvent
    {
        public Post(LivingEntity entity, IAbility ability)
        {
            super(entity, ability);
        }
    }
}
