package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.inomissing.util.ColdHalving;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The passive effects of the otter pelt, wired once on the Forge bus. */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RakoEvents {

    /**
     * Not meant to be created. The handlers are static and picked up by the annotation.
     */
    private RakoEvents() {
    }

    /** The pelt takes part of a close blow or a fall while the otter form is out. */
    @SubscribeEvent
    public static void onRakoHurt(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // This runs on LivingDamageEvent, so the reduction applies to the amount after the damage
        // event's earlier stages.
        if (entity.m_9236_().m_5776_() || !DenseFurAbility.furred(entity)) return;
        event.setAmount(DenseFurAbility.through(event.getSource(), event.getAmount()));
    }

    /** Cold lands half-length through the pelt. */
    @SubscribeEvent
    public static void onRakoColdLands(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        // The cold check comes before the pelt check. Most effects are not cold and skip the pelt
        // lookup.
        if (entity.m_9236_().m_5776_() || !ColdHalving.isCold(event.getEffectInstance().m_19544_())) return;
        // Only effects added while the pelt is worn are shortened. An effect gained before
        // transforming is handled by the tick handler.
        if (DenseFurAbility.furred(entity)) ColdHalving.landed(entity, event.getEffectInstance());
    }

    /** A chill already under the pelt thaws faster. */
    @SubscribeEvent
    public static void onRakoWarmTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // The chill check is cheap and runs first, so the per-tick pelt lookup happens only for
        // chilled entities.
        if (entity.m_9236_().m_5776_() || !ColdHalving.chilled(entity) || !DenseFurAbility.furred(entity)) return;
        ColdHalving.warm(entity);
    }
}
