// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent (plain: runs its callbacks while active, stops at its threshold).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ContinuousComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<ContinuousComponent> KEY = AbilityComponentKey.key("continuous");
    public static final Component STAT_NAME = Component.m_237113_("Duration");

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
    private final boolean parallel;
    private boolean continuous;
    private float continueTime;
    private float thresholdTime;

    public ContinuousComponent(IAbility ability)
    {
        this(ability, false);
    }

    /**
     * {@code parallel}: whether the holder may use other abilities while this one runs.
     */
    public ContinuousComponent(IAbility ability, boolean parallel)
    {
        super(KEY, ability);
        this.parallel = parallel;
    }

    public ContinuousComponent addStartEvent(IStartEvent event)
    {
        this.startEvents.add(event);
        return this;
    }

    public ContinuousComponent addStartEvent(int priority, IStartEvent event)
    {
        this.startEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addTickEvent(ITickEvent event)
    {
        this.tickEvents.add(event);
        return this;
    }

    public ContinuousComponent addTickEvent(int priority, ITickEvent event)
    {
        this.tickEvents.add(priority, event);
        return this;
    }

    public ContinuousComponent addEndEvent(IEndEvent event)
    {
        this.endEvents.add(event);
        return this;
    }

    public ContinuousComponent addEndEvent(int priority, IEndEvent event)
    {
        this.endEvents.add(priority, event);
        return this;
    }

    public boolean isParallel()
    {
        return this.parallel;
    }

    /**
     * Starts with no time limit.
     */
    public void startContinuity(LivingEntity entity)
    {
        this.startContinuity(entity, -1);
    }

    /**
     * Starts running for {@code threshold} ticks (0 or less: until stopped).
     */
    public void startContinuity(LivingEntity entity, float threshold)
    {
        if (this.continuous)
        {
            this.thresholdTime = threshold;
            return;
        }
        this.continuous = true;
        this.continueTime = 0;
        this.thresholdTime = threshold;
        for (IStartEvent event : this.startEvents.snapshot())
        {
            event.start(entity, this.getAbility());
        }
    }

    /**
     * Stops when running, starts when not.
     */
    public void triggerContinuity(LivingEntity entity)
    {
        this.triggerContinuity(entity, -1);
    }

    public void triggerContinuity(LivingEntity entity, float threshold)
    {
        if (this.continuous)
        {
            this.stopContinuity(entity);
        }
        else
        {
            this.startContinuity(entity, threshold);
        }
    }

    /**
     * Ends the run and calls the end callbacks (nothing happens when not running).
     */
    public void stopContinuity(LivingEntity entity)
    {
        if (!this.continuous)
        {
            return;
        }
        this.continuous = false;
        for (IEndEvent event : this.endEvents.snapshot())
        {
            event.end(entity, this.getAbility());
        }
    }

    @Override
    public void doTick(LivingEntity entity)
    {
        if (!this.continuous)
        {
            return;
        }
        if (this.getAbility() instanceof Ability ability && ability.canContinueUse(entity).isFail())
        {
            this.stopContinuity(entity);
            return;
        }
        this.continueTime++;
        for (ITickEvent event : this.tickEvents.snapshot())
        {
            if (!this.continuous)
            {
                return;
            }
            event.tick(entity, this.getAbility());
        }
        if (this.continuous && this.thresholdTime > 0 && this.continueTime >= this.thresholdTime)
        {
            this.stopContinuity(entity);
        }
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.stopContinuity(entity);
    }

    public boolean isContinuous()
    {
        return this.continuous;
    }

    /**
     * Ticks run so far.
     */
    public float getContinueTime()
    {
        return this.continueTime;
    }

    /**
     * The tick at which the run stops on its own (0 or less: none).
     */
    public float getThresholdTime()
    {
        return this.thresholdTime;
    }

    public void setThresholdTime(LivingEntity entity, float threshold)
    {
        this.thresholdTime = threshold;
    }

    public void setThresholdTime(float threshold)
    {
        this.thresholdTime = threshold;
    }

    /**
     * Sets back the time run so far by {@code time} ticks, so the run lasts that much longer.
     */
    public void decreaseContinuityTime(float time)
    {
        this.continueTime = Math.max(0, this.continueTime - time);
    }

    /**
     * Moves the time run so far on by {@code time} ticks, so the run ends that much sooner.
     */
    public void increaseContinuityTime(float time)
    {
        this.continueTime += time;
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128379_("continuous", this.continuous);
        nbt.m_128350_("continueTime", this.continueTime);
        nbt.m_128350_("thresholdTime", this.thresholdTime);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        this.continuous = nbt.m_128471_("continuous");
        this.continueTime = nbt.m_128457_("continueTime");
        this.thresholdTime = nbt.m_128457_("thresholdTime");
    }

    /**
     * The tooltip line of a run with no limit.
     */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip()
    {
        return (entity, ability) -> Component.m_237113_("").m_7220_(STAT_NAME).m_130946_(": Until stopped");
    }

    /**
     * The tooltip line of a run of {@code time} ticks, shown in seconds.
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
