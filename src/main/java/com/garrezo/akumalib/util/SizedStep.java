package com.garrezo.akumalib.util;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/** Step heights that grow with the body: a bigger body steps over more. */
public final class SizedStep {
    private SizedStep() {
    }

    /** The step height for this body: the base step times its size. */
    public static double of(LivingEntity entity, double step) {
        // E.g. a base step of 0.5 at size 3 gives 1.5.
        return step * AkumaSize.size(entity);
    }

    /**
     * While the component runs, the user steps this much higher (grown with its size, and kept in
     * step with it every tick) under the id and name; the bonus goes when it ends.
     */
    public static void follow(ContinuousComponent component, double step, UUID id, String name) {
        component.addStartEvent((entity, ability) -> apply(entity, step, id, name));
        // Applied every tick so the bonus follows size changes while the component runs.
        component.addTickEvent((entity, ability) -> apply(entity, step, id, name));
        // Removal goes by id, whatever amount was last applied.
        component.addEndEvent((entity, ability) -> remove(entity, id));
    }

    private static void apply(LivingEntity entity, double step, UUID id, String name) {
        AttributeInstance instance = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        // Entities without the step attribute are left alone.
        if (instance == null) {
            return;
        }
        double amount = of(entity, step);
        AttributeModifier current = instance.m_22111_(id);
        // An unchanged amount (within 1.0E-6) keeps the modifier and avoids a remove and add every
        // tick.
        if (current != null && Math.abs(current.m_22218_() - amount) < 1.0E-6D) {
            return;
        }
        // The old modifier is removed by id first, so the id is never held by two modifiers.
        instance.m_22120_(id);
        instance.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
    }

    private static void remove(LivingEntity entity, UUID id) {
        AttributeInstance instance = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        if (instance != null) {
            instance.m_22120_(id);
        }
    }
}
