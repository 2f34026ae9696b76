// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent (plain: keeps the ability's current mode and runs its change callbacks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AltModeComponent<T extends Enum<T>> extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<AltModeComponent<?>> KEY = AbilityComponentKey.key("alt_mode");

    /**
     * Called before the mode changes; returning false keeps the old mode.
     */
    @FunctionalInterface
    public interface IChangeModeEvent<T extends Enum<T>>
    {
        boolean onChange(LivingEntity entity, IAbility ability, T mode);
    }

    private final Class<T> modeClass;
    private final List<IChangeModeEvent<T>> changeEvents = new ArrayList<>();
    private T currentMode;
    private boolean disabled;

    public AltModeComponent(IAbility ability, Class<T> modeClass, T defaultMode)
    {
        super(KEY, ability);
        this.modeClass = modeClass;
        this.currentMode = defaultMode;
    }

    public AltModeComponent<T> addChangeModeEvent(IChangeModeEvent<T> event)
    {
        this.changeEvents.add(event);
        return this;
    }

    public T getCurrentMode()
    {
        return this.currentMode;
    }

    public boolean isMode(T mode)
    {
        return this.currentMode == mode;
    }

    /**
     * Changes to {@code mode} unless a change callback refuses it; returns whether the mode changed.
     */
    public boolean setMode(LivingEntity entity, T mode)
    {
        if (this.disabled || mode == null)
        {
            return false;
        }
        for (IChangeModeEvent<T> event : new ArrayList<>(this.changeEvents))
        {
            if (!event.onChange(entity, this.getAbility(), mode))
            {
                return false;
            }
        }
        this.currentMode = mode;
        return true;
    }

    /**
     * Changes to the mode declared after the current one, wrapping around.
     */
    public boolean setNextInCycle(LivingEntity entity)
    {
        T[] modes = this.modeClass.getEnumConstants();
        return this.setMode(entity, modes[(this.currentMode.ordinal() + 1) % modes.length]);
    }

    /**
     * While disabled the mode cannot change.
     */
    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128359_("mode", this.currentMode.name());
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        String name = nbt.m_128461_("mode");
        for (T mode : this.modeClass.getEnumConstants())
        {
            if (mode.name().equals(name))
            {
                this.currentMode = mode;
            }
        }
    }
}
