// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent (plain: adds and removes the ability's attribute modifiers).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ChangeStatsComponent extends AbilityComponent<IAbility>
{
    public static final AbilityComponentKey<ChangeStatsComponent> KEY = AbilityComponentKey.key("change_stats");

    private record Entry(Supplier<Attribute> attribute, AttributeModifier modifier, Predicate<LivingEntity> check)
    {
    }

    private final List<Entry> modifiers = new ArrayList<>();

    public ChangeStatsComponent(IAbility ability)
    {
        super(KEY, ability);
    }

    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier)
    {
        this.addAttributeModifier(() -> attribute, modifier, entity -> true);
    }

    public void addAttributeModifier(Attribute attribute, AttributeModifier modifier, Predicate<LivingEntity> check)
    {
        this.addAttributeModifier(() -> attribute, modifier, check);
    }

    public void addAttributeModifier(Supplier<? extends Attribute> attribute, AttributeModifier modifier)
    {
        this.addAttributeModifier(attribute, modifier, entity -> true);
    }

    public void addAttributeModifier(Supplier<? extends Attribute> attribute, AttributeModifier modifier, Predicate<LivingEntity> check)
    {
        this.modifiers.add(new Entry(attribute::get, modifier, check));
    }

    /**
     * The modifiers by attribute, each with the check that decides whether it applies (for an attribute given
     * more than one modifier, the last one).
     */
    public Map<Attribute, Pair<Predicate<LivingEntity>, AttributeModifier>> getModifiers()
    {
        Map<Attribute, Pair<Predicate<LivingEntity>, AttributeModifier>> map = new LinkedHashMap<>();
        for (Entry entry : this.modifiers)
        {
            map.put(entry.attribute().get(), ImmutablePair.of(entry.check(), entry.modifier()));
        }
        return map;
    }

    /**
     * Adds every modifier whose check passes for {@code entity} (and that it does not have yet).
     */
    public boolean applyModifiers(LivingEntity entity)
    {
        boolean any = false;
        for (Entry entry : this.modifiers)
        {
            AttributeInstance instance = entity.m_21051_(entry.attribute().get());
            if (instance == null || !entry.check().test(entity))
            {
                continue;
            }
            if (!instance.m_22109_(entry.modifier()))
            {
                instance.m_22118_(entry.modifier());
                any = true;
            }
        }
        return any;
    }

    /**
     * Removes every modifier of this component from {@code entity}.
     */
    public boolean removeModifiers(LivingEntity entity)
    {
        boolean any = false;
        for (Entry entry : this.modifiers)
        {
            any |= this.removeModifier(entity, entry.attribute().get(), entry.modifier());
        }
        return any;
    }

    public boolean removeModifier(LivingEntity entity, Attribute attribute, AttributeModifier modifier)
    {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null && instance.m_22109_(modifier))
        {
            instance.m_22130_(modifier);
            return true;
        }
        return false;
    }

    @Override
    public void onAbilityRemoved(LivingEntity entity)
    {
        this.removeModifiers(entity);
    }

    /**
     * One line per modifier of the ability's ChangeStatsComponent: "attribute: +amount".
     */
    public static AbilityDescriptionLine.IDescriptionLine getTooltip()
    {
        return (entity, ability) -> {
            if (ability == null)
            {
                return null;
            }
            return ability.getComponent(KEY).map(component -> {
                MutableComponent lines = Component.m_237113_("");
                boolean first = true;
                for (Entry entry : component.modifiers)
                {
                    if (!first)
                    {
                        lines = lines.m_130946_("\n");
                    }
                    first = false;
                    double amount = entry.modifier().m_22218_();
                    lines = lines.m_7220_(Component.m_237115_(entry.attribute().get().m_22087_())).m_130946_(": " + (amount >= 0 ? "+" : "") + amount);
                }
                return (Component) lines;
            }).orElse(null);
        };
    }
}
