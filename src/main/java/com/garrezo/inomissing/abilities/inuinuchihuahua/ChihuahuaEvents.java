/*
 * Two Forge event handlers tie the chihuahua abilities into combat. An incoming attack is
 * cancelled outright when ShiversAbility.slips returns true. Damage from a living attacker is
 * multiplied by LittleTyrantAbility.factor.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class ChihuahuaEvents {

    private ChihuahuaEvents() {}

    /**
     * HIGH priority so the cancel happens before normal-priority listeners see the attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onChihuahuaAttacked(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();
        // Nothing happens when m_5776_() is true; both handlers share this guard.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        if (ShiversAbility.slips(entity, event.getSource())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onChihuahuaHits(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            float factor = LittleTyrantAbility.factor(attacker, event.getEntity());
            // A factor of exactly 1 leaves the amount untouched; e.g. a factor of 1.5 turns 4
            // damage into 6.
            if (factor != 1.0F) {
                event.setAmount(event.getAmount() * factor);
            }
        }
    }
}
