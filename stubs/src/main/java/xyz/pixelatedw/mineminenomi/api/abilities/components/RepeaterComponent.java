// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.RepeaterComponent (plain: fires its trigger callbacks a number of times, one every interval ticks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class RepeaterComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<RepeaterComponent> KEY = AbilityComponentKey.key("repeater");

    @FunctionalInterface
    public interface ITriggerEvent
    {
        void trigger(LivingEntity entity, IAbility ability);
    }

    private final List<ITriggerEvent> triggerEvents = new ArrayList<>();
    private int maxTriggers;
    private int interval = 1;
    private int triggerCount;
    private int ticks;
    private boolean running;

    public RepeaterComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public RepeaterComponent addTriggerEvent(ITriggerEvent event)
    {
        this.triggerEvents.add(event);
        return this;
    }

    /**
     * Starts a run of {@code maxTriggers} triggers, one every {@code interval} ticks, the first at once.
     */
    public void start(LivingEntity entity, int maxTriggers, int interval)
    {
        this.maxTriggers = maxTriggers;
        this.interval = Math.max(1, interval);
        this.triggerCount = 0;
        this.ticks = 0;
        this.running = true;
        this.trigger(entity);
    }

    public void stop(LivingEntity entity)
    {
        this.running = false;
    }

    private void trigger(LivingEntity entity)
    {
        this.triggerCount++;
        for (ITriggerEvent event : new ArrayList<>(this.triggerEvents))
        {
            event.trigger(entity, this.getAbility());
        }
        if (this.triggerCount >= this.maxTriggers)
        {
            this.running = false;
        }
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (!this.running)
        {
            return;
        }
        this.ticks++;
        if (this.ticks % this.interval == 0)
        {
            this.trigger(entity);
        }
    }

    public int getTriggerCount()
    {
        return this.triggerCount;
    }

    public int getMaxTriggers()
    {
        return this.maxTriggers;
    }

    public boolean hasFinished()
    {
        return !this.running && this.triggerCount >= this.maxTriggers;
    }

    public boolean isRunning()
    {
        return this.running;
    }
}
