// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent (plain: keeps whether the ability is disabled, for how long).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class DisableComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<DisableComponent> KEY = AbilityComponentKey.key("disable");

    @FunctionalInterface
    public interface IDisableEvent
    {
        void onDisable(LivingEntity entity, IAbility ability);
    }

    private final List<IDisableEvent> startEvents = new ArrayList<>();
    private final List<IDisableEvent> endEvents = new ArrayList<>();
    private boolean disabled;
    private float disableTicks;

    public DisableComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public DisableComponent addStartEvent(IDisableEvent event)
    {
        this.startEvents.add(event);
        return this;
    }

    public DisableComponent addEndEvent(IDisableEvent event)
    {
        this.endEvents.add(event);
        return this;
    }

    /**
     * Disables the ability for {@code ticks} ticks (0 or less: until stopDisable).
     */
    public void startDisable(LivingEntity entity, float ticks)
    {
        boolean was = this.disabled;
        this.disabled = true;
        this.disableTicks = ticks;
        if (!was)
        {
            for (IDisableEvent event : new ArrayList<>(this.startEvents))
            {
                event.onDisable(entity, this.getAbility());
            }
        }
    }

    public void stopDisable(LivingEntity entity)
    {
        if (!this.disabled)
        {
            return;
        }
        this.disabled = false;
        this.disableTicks = 0;
        for (IDisableEvent event : new ArrayList<>(this.endEvents))
        {
            event.onDisable(entity, this.getAbility());
        }
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (this.disabled && this.disableTicks > 0)
        {
            this.disableTicks--;
            if (this.disableTicks <= 0)
            {
                this.stopDisable(entity);
            }
        }
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }

    /**
     * The ticks of disable left (0 when disabled until stopped, or not disabled).
     */
    public float getDisableTime()
    {
        return this.disableTicks;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128379_("disabled", this.disabled);
        nbt.m_128350_("disableTicks", this.disableTicks);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.disabled = nbt.m_128471_("disabled");
        this.disableTicks = nbt.m_128457_("disableTicks");
    }
}
