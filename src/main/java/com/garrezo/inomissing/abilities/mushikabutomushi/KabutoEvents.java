package com.garrezo.inomissing.abilities.mushikabutomushi;

import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Kabutomushi server events.
 *
 * <ul>
 *   <li><b>Not while guarding.</b> Attacks are cancelled while the shell guard bars the attacker.</li>
 *   <li><b>Damage taken</b> is reported to the great horn charge.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KabutoEvents {

    private KabutoEvents() {
    }

    @SubscribeEvent
    public static void onKabutoAttack(AttackEntityEvent event) {
        // Only runs on the server; the client event is left alone.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        if (ShellGuardAbility.bars(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs at lowest priority, so the charge sees the amount after other handlers have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onKabutoStruck(LivingDamageEvent event) {
        // Zero or negative damage is not reported, so it cannot feed the charge.
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0f) {
            return;
        }

        GreatHornChargeAbility.struck(event.getEntity(), event.getAmount());
    }
}
