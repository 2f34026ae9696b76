package com.garrezo.akumalib.util;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** Attribute bonuses kept under a fixed id: set (replacing), added once, taken off. */
public final class AttributeBonusHelper {
    private AttributeBonusHelper() {
    }

    /** Sets a transient bonus under the id to this amount (replacing any bonus under it). */
    public static void setTransient(LivingEntity entity, Attribute attribute, UUID id, String name, double amount,
                                    AttributeModifier.Operation operation) {
        // No instance for this attribute: there is nothing to change.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        AttributeModifier current = instance.m_22111_(id);
        // Same amount and operation under the id: the modifier is left as it is, so repeated calls
        // with the same values do not remove and re-add it. The name is not compared.
        if (current != null && current.m_22218_() == amount && current.m_22217_() == operation) {
            return;
        }
        // The old modifier is removed first, so the id never carries two bonuses.
        instance.m_22120_(id);
        instance.m_22125_(new AttributeModifier(id, name, amount, operation));
    }

    /** Adds a transient bonus under the id unless one is already there. */
    public static void add(LivingEntity entity, Attribute attribute, UUID id, String name, double amount,
                           AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        // An existing bonus under the id is kept even when its amount differs.
        if (instance != null && instance.m_22111_(id) == null) {
            instance.m_22125_(new AttributeModifier(id, name, amount, operation));
        }
    }

    public static void remove(LivingEntity entity, Attribute attribute, UUID id) {
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null) {
            instance.m_22120_(id);
        }
    }
}
