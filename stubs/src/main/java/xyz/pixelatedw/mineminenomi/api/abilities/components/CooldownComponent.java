// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent (plain: counts a cooldown down on ticks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class CooldownComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<CooldownComponent> KEY = AbilityComponentKey.key("cooldown");
    public static final Component STAT_NAME = Component.m_237113_("Cooldown");

    @FunctionalInterface
    public interface ICooldownEvent
    {
        void onCooldown(LivingEntity entity, IAbility ability);
    }

    private final List<ICooldownEvent> startEvents = new ArrayList<>();
    private final List<ICooldownEvent> tickEvents = new ArrayList<>();
    private final List<ICooldownEvent> endEvents = new ArrayList<>();
    private float cooldown;
    private float startCooldown;
    private boolean onCooldown;

    public CooldownComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public CooldownComponent addStartEvent(ICooldownEvent event)
    {
        this.startEvents.add(event);
        return this;
    }

    public CooldownComponent addTickEvent(ICooldownEvent event)
    {
        this.tickEvents.add(event);
        return this;
    }

    public CooldownComponent addEndEvent(ICooldownEvent event)
    {
        this.endEvents.add(event);
        return this;
    }

    /**
     * Puts the ability on cooldown for {@code cooldown} ticks; a cooldown of 0 or less ends any cooldown at once.
     */
    public void startCooldown(LivingEntity entity, float cooldown)
    {
        if (cooldown <= 0)
        {
            this.stopCooldown(entity);
            return;
        }
        this.cooldown = cooldown;
        this.startCooldown = cooldown;
        this.onCooldown = true;
        for (ICooldownEvent event : new ArrayList<>(this.startEvents))
        {
            event.onCooldown(entity, this.getAbility());
        }
    }

    public void stopCooldown(LivingEntity entity)
    {
        boolean was = this.onCooldown;
        this.cooldown = 0;
        this.onCooldown = false;
        if (was)
        {
            for (ICooldownEvent event : new ArrayList<>(this.endEvents))
            {
                event.onCooldown(entity, this.getAbility());
            }
        }
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (!this.onCooldown)
        {
            return;
        }
        this.cooldown--;
        for (ICooldownEvent event : new ArrayList<>(this.tickEvents))
        {
            event.onCooldown(entity, this.getAbility());
        }
        if (this.cooldown <= 0)
        {
            this.stopCooldown(entity);
        }
    }

    public boolean isOnCooldown()
    {
        return this.onCooldown;
    }

    /**
     * The ticks of cooldown left.
     */
    public float getCooldown()
    {
        return this.cooldown;
    }

    /**
     * The ticks the current (or last) cooldown started with.
     */
    public float getStartCooldown()
    {
        return this.startCooldown;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128350_("cooldown", this.cooldown);
        nbt.m_128350_("startCooldown", this.startCooldown);
        nbt.m_128379_("onCooldown", this.onCooldown);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.cooldown = nbt.m_128457_("cooldown");
        this.startCooldown = nbt.m_128457_("startCooldown");
        this.onCooldown = nbt.m_128471_("onCooldown");
    }

    /**
     * The tooltip line for a cooldown of {@code cooldown} ticks, shown in seconds.
     */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float cooldown)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, cooldown / 20.0F).withUnit(AbilityStat.SECONDS).build().getStatDescription();
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, min / 20.0F, max / 20.0F).withUnit(AbilityStat.SECONDS).build().getStatDescription();
    }
}
