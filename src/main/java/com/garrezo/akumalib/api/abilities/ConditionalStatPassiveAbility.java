package com.garrezo.akumalib.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/**
 * A passive whose stat bonuses hold only while a condition does: each tick the subclass names the
 * current tier (0 for none); at tier n every bonus is n times its amount, at 0 they are all taken
 * off. They also come off when the passive is removed or disabled.
 */
public abstract class ConditionalStatPassiveAbility extends PassiveAbility {
    /** One bonus: an attribute modifier whose amount is multiplied by the tier. */
    public static final class StatBonus {
        private final Supplier<Attribute> attribute;
        /**
         * Must be unique per bonus: two bonuses sharing an id would replace each other on every
         * tick.
         */
        private final UUID id;
        private final String name;
        private final double amount;
        private final AttributeModifier.Operation operation;

        private StatBonus(Supplier<Attribute> attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            this.attribute = attribute;
            this.id = id;
            this.name = name;
            this.amount = amount;
            this.operation = operation;
        }

        public static StatBonus of(Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            // The attribute is fixed now; the Supplier form looks it up on each apply and remove,
            // for attributes registered later.
            return new StatBonus(() -> attribute, id, name, amount, operation);
        }

        public static StatBonus of(Supplier<Attribute> attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            return new StatBonus(attribute, id, name, amount, operation);
        }

        void apply(LivingEntity entity, int tier) {
            AttributeInstance instance = entity.m_21051_(this.attribute.get());
            // An entity without this attribute is skipped.
            if (instance == null) {
                return;
            }
            // Example: amount 2 at tier 3 gives 6.
            double wanted = this.amount * tier;
            AttributeModifier current = instance.m_22111_(this.id);
            // Left alone when the modifier with this id already has the wanted m_22218_ value, so
            // it is not taken off and put back every tick; the operation is not compared.
            if (current != null && current.m_22218_() == wanted) {
                return;
            }
            // The old modifier goes off before the new one goes on, so a changed tier leaves one
            // modifier per id.
            instance.m_22120_(this.id);
            instance.m_22125_(new AttributeModifier(this.id, this.name, wanted, this.operation));
        }

        void remove(LivingEntity entity) {
            AttributeInstance instance = entity.m_21051_(this.attribute.get());
            if (instance != null) {
                instance.m_22120_(this.id);
            }
        }
    }

    private final List<StatBonus> bonuses = new ArrayList<>();

    protected ConditionalStatPassiveAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::follow);
        this.addRemoveEvent((entity, ability) -> this.removeBonuses(entity));
        // Bonuses come off as soon as the disable starts; they return only when follow next
        // applies them.
        this.disableComponent.addStartEvent((entity, ability) -> this.removeBonuses(entity));
    }

    protected void addStatBonus(StatBonus bonus) {
        // Bonuses are applied and removed in the order added.
        this.bonuses.add(bonus);
    }

    /** The tier of the condition now: 0 when it does not hold. */
    protected abstract int getCurrentTier(LivingEntity entity);

    /** Called each tick the condition holds, with its tier. */
    protected void onActiveTick(LivingEntity entity, int tier) {
    }

    private void follow(LivingEntity entity) {
        int tier = this.getCurrentTier(entity);
        // A tier of 0 or less counts as off, and onActiveTick is not called.
        if (tier <= 0) {
            this.removeBonuses(entity);
            return;
        }
        for (StatBonus bonus : this.bonuses) {
            bonus.apply(entity, tier);
        }
        this.onActiveTick(entity, tier);
    }

    private void removeBonuses(LivingEntity entity) {
        for (StatBonus bonus : this.bonuses) {
            bonus.remove(entity);
        }
    }
}
