package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class WoshuEvents {
    private WoshuEvents() {}

    /**
     * Cancels direct hits from laundry, from bodies hung on a clothesline (the
     * blow strains the line instead) and from attackers calmed towards the target.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onStrike(LivingAttackEvent event) {
        // Client calls and attacks with no living cause are passed on untouched.
        if (event.getEntity().m_9236_().m_5776_() || !(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        // Laundered flat: cant hit.
        if (WoshuHelper.isLaundry(attacker) && event.getSource().m_7640_() == attacker) {
            event.setCanceled(true);
            return;
        }

        // A body hung on a line can't hit; its swing wears the line out instead.
        var line = WoshuHelper.lineOf(attacker);
        // A hung body's own swing is cancelled and its damage goes to the line instead of the
        // target.
        if (line != null && event.getSource().m_7640_() == attacker) {
            event.setCanceled(true);
            // Ability damage is counted without its scaling.
            line.strain(event.getSource() instanceof AbilityDamageSource ? event.getAmount() / AkumaAbilityHelper.scaledDamage(1.0F) : event.getAmount());
            return;
        }

        // A calmed attacker does not swing at the one it is calmed towards.
        if (WoshuHelper.calmedTowards(attacker, event.getEntity())) {
            event.setCanceled(true);
        }
    }

    /** Being hurt by the one you are calmed towards ends the calm. */
    @SubscribeEvent
    public static void onCalmedStruck(LivingHurtEvent event) {
        var victim = event.getEntity();
        // The calm only ends when the attacker is the one the victim is calmed towards; hurt from
        // anyone else leaves it.
        if (!victim.m_9236_().m_5776_() && event.getSource().m_7639_() instanceof LivingEntity attacker && WoshuHelper.calmedTowards(victim, attacker)) {
            WoshuHelper.uncalm(victim);
        }
    }
}
