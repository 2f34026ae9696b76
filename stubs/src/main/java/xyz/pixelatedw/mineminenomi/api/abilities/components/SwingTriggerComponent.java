// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent (plain: runs its callbacks when the holder swings its arm).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SwingTriggerComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<SwingTriggerComponent> KEY = AbilityComponentKey.key("swing_trigger");

    @FunctionalInterface
    public interface ISwingEvent
    {
        void onSwing(LivingEntity entity, IAbility ability);
    }

    private record Prioritized(int priority, ISwingEvent event)
    {
    }

    private final List<Prioritized> swingEvents = new ArrayList<>();

    public SwingTriggerComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public SwingTriggerComponent addSwingEvent(ISwingEvent event)
    {
        return this.addSwingEvent(100, event);
    }

    public SwingTriggerComponent addSwingEvent(int priority, ISwingEvent event)
    {
        this.swingEvents.add(new Prioritized(priority, event));
        this.swingEvents.sort(Comparator.comparingInt(Prioritized::priority));
        return this;
    }

    /**
     * Called by the host when {@code entity} (the holder) swings.
     */
    public void swing(LivingEntity entity)
    {
        for (Prioritized event : new ArrayList<>(this.swingEvents))
        {
            event.event().onSwing(entity, this.getAbility());
        }
    }
}
