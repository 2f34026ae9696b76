// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.PauseTickComponent (plain: keeps whether a passive is paused).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class PauseTickComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<PauseTickComponent> KEY = AbilityComponentKey.key("pause_tick");

    private boolean paused;

    public PauseTickComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public boolean isPaused()
    {
        return this.paused;
    }

    public void pause(LivingEntity entity)
    {
        this.paused = true;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128379_("paused", this.paused);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.paused = nbt.m_128471_("paused");
    }
}
