/*
 * Grants the unstoppable passive on the server. Both handlers ask one predicate, which is true
 * only on a server-side level for an entity that has Thick Skull and is charging it. The knockback
 * handler cancels the event outright. The effect handler denies only Dizzy, Paralysis and Movement
 * Blocked, so every other effect still applies.
 */
package com.garrezo.inomissing.abilities.ryuryupachycephalosaurus;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Pachycephalosaurus passives.
 *
 *  - Unstoppable: charging Thick Skull grants immunity to knockback, Dizzy, Paralysis and
 *    Movement Blocked.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class PachyEvents {

    /**
     * Private constructor: this class only holds static event handlers and is never instantiated.
     */
    private PachyEvents() {
    }

    /**
     * Short-circuits in order, so client levels and entities without Thick Skull return false
     * before the charging state is queried.
     */
    private static boolean unstoppable(LivingEntity entity) {
        return !entity.m_9236_().m_5776_() && ThickSkullAbility.has(entity) && ThickSkullAbility.isCharging(entity);
    }

    /** Unstoppable: no knockback while charging Thick Skull. */
    @SubscribeEvent
    public static void onKnockBack(LivingKnockBackEvent event) {
        if (unstoppable(event.getEntity())) event.setCanceled(true);
    }

    /** Unstoppable: no staggering effects while charging Thick Skull. */
    @SubscribeEvent
    public static void onEffect(MobEffectEvent.Applicable applicable) {
        MobEffect effect = applicable.getEffectInstance().m_19544_();
        // Effects are matched by identity against the registered instances. This also blocks Pin
        // Down's Movement Blocked on a target that is charging Thick Skull.
        if ((effect == ModEffects.DIZZY.get() || effect == ModEffects.PARALYSIS.get() || effect == ModEffects.MOVEMENT_BLOCKED.get())
                && unstoppable(applicable.getEntity())) {
            applicable.setResult(Event.Result.DENY);
        }
    }

}
