// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility (plain: runs its passive callbacks on every tick unless paused).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.PauseTickComponent;

public abstract class PassiveAbility extends Ability
{
    /**
     * Run on every tick while the passive is not paused.
     */
    @FunctionalInterface
    public interface IDuringPassiveEvent
    {
        void duringPassive(LivingEntity entity);
    }

    private final List<IDuringPassiveEvent> duringPassiveEvents = new ArrayList<>();
    protected final PauseTickComponent pauseTickComponent;

    public PassiveAbility(AbilityCore<? extends IAbility> core)
    {
        super(core);
        this.pauseTickComponent = new PauseTickComponent(this);
        this.addComponents(this.pauseTickComponent);
    }

    public void addDuringPassiveEvent(IDuringPassiveEvent event)
    {
        this.duringPassiveEvents.add(event);
    }

    public boolean isPaused()
    {
        return this.getComponent(PauseTickComponent.KEY).map(PauseTickComponent::isPaused).orElse(false);
    }

    @Override
    public void tick(LivingEntity entity)
    {
        super.tick(entity);
        if (this.isPaused() || this.disableComponent.isDisabled())
        {
            return;
        }
        for (IDuringPassiveEvent event : new ArrayList<>(this.duringPassiveEvents))
        {
            event.duringPassive(entity);
        }
    }
}
