package com.garrezo.inomissing.abilities.kotekote;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event hooks for the kote abilities: Grande's dome cuts the damage taken by its
 * owner and their allies inside it.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KoteEvents {

    private KoteEvents() {
    }

    @SubscribeEvent
    public static void onShelteredDamaged(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Client-side events are ignored; the two tagged damage types pass through at full amount.
        if (target.m_9236_().m_5776_() || event.getSource().m_269533_(DamageTypeTags.f_268437_)
            || event.getSource().m_269533_(DamageTypeTags.f_268630_)) {
            return;
        }

        if (GrandeAbility.shelters(target)) {
            // Multiplicative, so standing in two overlapping domes still applies the cut only
            // once.
            event.setAmount(event.getAmount() * GrandeAbility.SHELTERED);
        }
    }

}
