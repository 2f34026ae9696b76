// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent (plain: charges over ticks, then runs its end callbacks).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ChargeComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<ChargeComponent> KEY = AbilityComponentKey.key("charge");
    public static final Component STAT_NAME = Component.m_237113_("Charge Time");

    @FunctionalInterface
    public interface IStartEvent
    {
        void start(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface ITickEvent
    {
        void tick(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface IEndEvent
    {
        void end(LivingEntity entity, IAbility ability);
    }

    private final EventList<IStartEvent> startEvents = new EventList<>();
    private final EventList<ITickEvent> tickEvents = new EventList<>();
    private final EventList<IEndEvent> endEvents = new EventList<>();
    private final boolean cancelable;
    private boolean charging;
    private float chargeTime;
    private float maxChargeTime;

    public ChargeComponent(IAbility ability)
    {
        this(ability, false);
    }

    /**
     * {@code cancelable}: whether the charge may be stopped early by the holder.
     */
    public ChargeComponent(IAbility ability, boolean cancelable)
    {
        super(KEY, ability);
        this.cancelable = cancelable;
    }

    public ChargeComponent addStartEvent(IStartEvent event)
    {
        this.startEvents.add(event);
        return this;
    }

    public ChargeComponent addStartEvent(int priority, IStartEvent event)
    {
        this.startEvents.add(priority, event);
        return this;
    }

    public ChargeComponent addTickEvent(ITickEvent event)
    {
        this.tickEvents.add(event);
        return this;
    }

    public ChargeComponent addTickEvent(int priority, ITickEvent event)
    {
        this.tickEvents.add(priority, event);
        return this;
    }

    public ChargeComponent addEndEvent(IEndEvent event)
    {
        this.endEvents.add(event);
        return this;
    }

    public ChargeComponent addEndEvent(int priority, IEndEvent event)
    {
        this.endEvents.add(priority, event);
        return this;
    }

    public boolean isCancelable()
    {
        return this.cancelable;
    }

    /**
     * Starts a charge of {@code chargeTime} ticks; the end callbacks run when it is full or stopped.
     */
    public void startCharging(LivingEntity entity, float chargeTime)
    {
        if (this.charging)
        {
            return;
        }
        this.charging = true;
        this.chargeTime = 0;
        this.maxChargeTime = chargeTime;
        for (IStartEvent event : this.startEvents.snapshot())
        {
            event.start(entity, this.getAbility());
        }
    }

    /**
     * Ends the charge and runs the end callbacks.
     */
    public void stopCharging(LivingEntity entity)
    {
        if (!this.charging)
        {
            return;
        }
        this.charging = false;
        for (IEndEvent event : this.endEvents.snapshot())
        {
            event.end(entity, this.getAbility());
        }
    }

    /**
     * Ends the charge without running the end callbacks.
     */
    public void forceStopCharging(LivingEntity entity)
    {
        this.charging = false;
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (!this.charging)
        {
            return;
        }
        this.chargeTime++;
        for (ITickEvent event : this.tickEvents.snapshot())
        {
            if (!this.charging)
            {
                return;
            }
            event.tick(entity, this.getAbility());
        }
        if (this.charging && this.chargeTime >= this.maxChargeTime)
        {
            this.stopCharging(entity);
        }
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.forceStopCharging(entity);
    }

    public boolean isCharging()
    {
        return this.charging;
    }

    /**
     * Ticks charged so far.
     */
    public float getChargeTime()
    {
        return this.chargeTime;
    }

    public float getMaxChargeTime()
    {
        return this.maxChargeTime;
    }

    /**
     * The share of the full charge reached so far, on [0, 1].
     */
    public float getChargePercentage()
    {
        return this.maxChargeTime <= 0 ? 1.0F : Math.min(1.0F, this.chargeTime / this.maxChargeTime);
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128379_("charging", this.charging);
        nbt.m_128350_("chargeTime", this.chargeTime);
        nbt.m_128350_("maxChargeTime", this.maxChargeTime);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.charging = nbt.m_128471_("charging");
        this.chargeTime = nbt.m_128457_("chargeTime");
        this.maxChargeTime = nbt.m_128457_("maxChargeTime");
    }

    /**
     * The tooltip line of a charge of {@code time} ticks, shown in seconds.
     */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float time)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, time / 20.0F).withUnit(AbilityStat.SECONDS).build().getStatDescription();
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max)
    {
        return (entity, ability) -> new AbilityStat.Builder(STAT_NAME, min / 20.0F, max / 20.0F).withUnit(AbilityStat.SECONDS).build().getStatDescription();
    }
}
