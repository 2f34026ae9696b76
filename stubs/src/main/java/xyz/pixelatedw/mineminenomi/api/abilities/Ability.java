// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.Ability (plain: keeps its components and callbacks, runs them on use and tick).
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DisableComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SlotDecorationComponent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityCanUseEvent;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public abstract class Ability implements IAbility, IDescriptiveAbility
{
    /**
     * A check run before every use (and, for continue checks, on every tick of a continuous use).
     */
    @FunctionalInterface
    public interface ICanUseEvent
    {
        Result canUse(LivingEntity entity, IAbility ability);

        /**
         * A check that passes only when this one and then {@code other} pass; the first failure is returned.
         */
        default ICanUseEvent and(ICanUseEvent other)
        {
            return (entity, ability) -> {
                Result result = this.canUse(entity, ability);
                if (result != null && result.isFail())
                {
                    return result;
                }
                return other.canUse(entity, ability);
            };
        }
    }

    /**
     * The callback run when the ability is used.
     */
    @FunctionalInterface
    public interface IOnUseEvent
    {
        void onUse(LivingEntity entity, IAbility ability);
    }

    /**
     * The callback run when the ability is equipped on or removed from an entity.
     */
    @FunctionalInterface
    public interface IOnEquipEvent
    {
        void onEquip(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface IOnRemoveEvent
    {
        void onRemove(LivingEntity entity, IAbility ability);
    }

    @FunctionalInterface
    public interface ITickEvent
    {
        void tick(LivingEntity entity, IAbility ability);
    }

    private record Prioritized<T>(int priority, T event)
    {
    }

    private final AbilityCore<? extends IAbility> core;
    private final Map<AbilityComponentKey<?>, AbilityComponent<?>> components = new LinkedHashMap<>();
    private final List<Prioritized<ICanUseEvent>> canUseChecks = new ArrayList<>();
    private final List<ICanUseEvent> continueUseChecks = new ArrayList<>();
    private final List<Prioritized<IOnUseEvent>> useEvents = new ArrayList<>();
    private final List<IOnEquipEvent> equipEvents = new ArrayList<>();
    private final List<IOnRemoveEvent> removeEvents = new ArrayList<>();
    private final List<ITickEvent> tickEvents = new ArrayList<>();
    protected final CooldownComponent cooldownComponent;
    protected final DisableComponent disableComponent;
    protected final SlotDecorationComponent slotDecorationComponent;
    private Component displayName;
    private ResourceLocation displayIcon;
    private boolean ogcd;
    private long lastUseGametime;

    public Ability(AbilityCore<? extends IAbility> core)
    {
        this.core = core;
        this.cooldownComponent = new CooldownComponent(this);
        this.disableComponent = new DisableComponent(this);
        this.slotDecorationComponent = new SlotDecorationComponent(this);
        this.addComponents(this.cooldownComponent, this.disableComponent, this.slotDecorationComponent);
    }

    @Override
    public AbilityCore<? extends IAbility> getCore()
    {
        return this.core;
    }

    public void addComponents(AbilityComponent<?>... components)
    {
        for (AbilityComponent<?> component : components)
        {
            if (component != null)
            {
                this.components.put(component.getKey(), component);
            }
        }
    }

    @Override
    public <C extends AbilityComponent<?>> Optional<C> getComponent(AbilityComponentKey<C> key)
    {
        @SuppressWarnings("unchecked")
        C component = (C) this.components.get(key);
        return Optional.ofNullable(component);
    }

    @Override
    public boolean hasComponent(AbilityComponentKey<?> key)
    {
        return this.components.containsKey(key);
    }

    public void addCanUseCheck(ICanUseEvent check)
    {
        this.addCanUseCheck(100, check);
    }

    public void addCanUseCheck(int priority, ICanUseEvent check)
    {
        this.canUseChecks.add(new Prioritized<>(priority, check));
        this.canUseChecks.sort(Comparator.comparingInt(Prioritized::priority));
    }

    public void addContinueUseCheck(ICanUseEvent check)
    {
        this.continueUseChecks.add(check);
    }

    public void addUseEvent(IOnUseEvent event)
    {
        this.addUseEvent(100, event);
    }

    public void addUseEvent(int priority, IOnUseEvent event)
    {
        this.useEvents.add(new Prioritized<>(priority, event));
        this.useEvents.sort(Comparator.comparingInt(Prioritized::priority));
    }

    public void addEquipEvent(IOnEquipEvent event)
    {
        this.equipEvents.add(event);
    }

    public void addRemoveEvent(IOnRemoveEvent event)
    {
        this.removeEvents.add(event);
    }

    public void addTickEvent(ITickEvent event)
    {
        this.tickEvents.add(event);
    }

    /**
     * Whether every check of this ability lets {@code entity} use it now: not disabled, not on cooldown, the
     * AbilityCanUseEvent not cancelled, and every check added with addCanUseCheck passing.
     */
    @Override
    public Result canUse(LivingEntity entity)
    {
        Optional<DisableComponent> disable = this.getComponent(DisableComponent.KEY);
        if (disable.isPresent() && disable.get().isDisabled())
        {
            return Result.fail(null);
        }

        Optional<PoolComponent> pool = this.getComponent(PoolComponent.KEY);
        if (pool.isPresent() && pool.get().isPoolInUseByOther(entity))
        {
            return Result.fail(null);
        }

        if (this.cooldownComponent.isOnCooldown())
        {
            return Result.fail(null);
        }

        AbilityCanUseEvent event = new AbilityCanUseEvent(entity, this);
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return Result.fail(null);
        }

        for (Prioritized<ICanUseEvent> check : new ArrayList<>(this.canUseChecks))
        {
            Result result = check.event().canUse(entity, this);
            if (result != null && result.isFail())
            {
                return result;
            }
        }

        return Result.success();
    }

    /**
     * Whether the continue checks still pass for {@code entity} (checked on every tick of a continuous use).
     */
    public Result canContinueUse(LivingEntity entity)
    {
        for (ICanUseEvent check : new ArrayList<>(this.continueUseChecks))
        {
            Result result = check.canUse(entity, this);
            if (result != null && result.isFail())
            {
                return result;
            }
        }
        return Result.success();
    }

    @Override
    public void use(LivingEntity entity)
    {
        Result result = this.canUse(entity);
        if (result.isFail())
        {
            if (entity instanceof Player player && result.getMessage() != null)
            {
                player.m_5661_(result.getMessage(), true);
            }
            return;
        }

        if (MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Pre(entity, this)))
        {
            return;
        }

        this.lastUseGametime = entity.m_9236_().m_46467_();
        this.dispatchUseEvents(entity);
        if (this.isContinuous() || this.isCharging())
        {
            this.getComponent(PoolComponent.KEY).ifPresent(pool -> pool.startPoolInUse(entity));
        }
        MinecraftForge.EVENT_BUS.post(new AbilityUseEvent.Post(entity, this));
    }

    /**
     * Runs the use callbacks added with addUseEvent, in priority order.
     */
    public void dispatchUseEvents(LivingEntity entity)
    {
        for (Prioritized<IOnUseEvent> event : new ArrayList<>(this.useEvents))
        {
            event.event().onUse(entity, this);
        }
    }

    @Override
    public void tick(LivingEntity entity)
    {
        for (AbilityComponent<?> component : new ArrayList<>(this.components.values()))
        {
            component.doTick(entity);
        }
        for (ITickEvent event : new ArrayList<>(this.tickEvents))
        {
            event.tick(entity, this);
        }
    }

    @Override
    public void onEquip(LivingEntity entity)
    {
        for (IOnEquipEvent event : new ArrayList<>(this.equipEvents))
        {
            event.onEquip(entity, this);
        }
    }

    @Override
    public void onRemove(LivingEntity entity)
    {
        for (AbilityComponent<?> component : new ArrayList<>(this.components.values()))
        {
            component.onAbilityRemoved(entity);
        }
        for (IOnRemoveEvent event : new ArrayList<>(this.removeEvents))
        {
            event.onRemove(entity, this);
        }
    }

    public boolean isContinuous()
    {
        return this.getComponent(ContinuousComponent.KEY).map(ContinuousComponent::isContinuous).orElse(false);
    }

    public boolean isCharging()
    {
        return this.getComponent(ChargeComponent.KEY).map(ChargeComponent::isCharging).orElse(false);
    }

    public boolean isOnCooldown()
    {
        return this.cooldownComponent.isOnCooldown();
    }

    /**
     * Whether this code runs on a client; the stand-in host runs the logical server only.
     */
    public boolean isClientSide()
    {
        return false;
    }

    public void setOGCD()
    {
        this.ogcd = true;
    }

    /**
     * The level's game time of the last use that passed its checks, 0 before the first.
     */
    public long getLastUseGametime()
    {
        return this.lastUseGametime;
    }

    /**
     * Whether a display name was set in place of the core's name.
     */
    public boolean hasCustomName()
    {
        return this.displayName != null;
    }

    public void setDisplayName(Component name)
    {
        this.displayName = name;
    }

    @Override
    public Component getDisplayName()
    {
        return this.displayName != null ? this.displayName : this.core.getLocalizedName();
    }

    public void setDisplayIcon(ResourceLocation icon)
    {
        this.displayIcon = icon;
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity)
    {
        return this.displayIcon != null ? this.displayIcon : this.core.getIcon();
    }

    /**
     * Adds this ability's own lines to its tooltip; the core's description lines are added by the tooltip itself.
     */
    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
    }

    @Override
    public CompoundTag save(CompoundTag nbt)
    {
        nbt.m_128359_("id", String.valueOf(this.core.getRegistryKey()));
        CompoundTag comps = new CompoundTag();
        for (AbilityComponent<?> component : this.components.values())
        {
            comps.m_128365_(component.getKey().getId().toString(), component.save(new CompoundTag()));
        }
        nbt.m_128365_("components", comps);
        this.saveAdditional(nbt);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt)
    {
        CompoundTag comps = nbt.m_128469_("components");
        for (AbilityComponent<?> component : this.components.values())
        {
            String id = component.getKey().getId().toString();
            if (comps.m_128441_(id))
            {
                component.load(comps.m_128469_(id));
            }
        }
        this.loadAdditional(nbt);
    }

    public void saveAdditional(CompoundTag nbt)
    {
    }

    public void loadAdditional(CompoundTag nbt)
    {
    }

    @Override
    public String toString()
    {
        return "Ability[" + this.core.getRegistryKey() + "]";
    }
}
