/*
 * Forge listeners that tie the hound abilities into combat. At HIGH priority, attacks from an
 * entity stunned by Baying are canceled; at LOWEST priority, TheKillAbility.halve runs on attacks
 * still standing. On damage, a hound attacker's damage is scaled by HuntingRunAbility and
 * TheKillAbility, and a beast-form melee hit marks the target as prey.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class HoundEvents {

    private HoundEvents() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onStunnedAttacks(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        if (event.getSource().m_7639_() != null && BayingAbility.stunned(event.getSource().m_7639_()))
            event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHoundStrikes(LivingAttackEvent event) {
        // Runs after all higher-priority listeners, so attacks canceled by the stun check never
        // reach halve.
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_())
            return;
        if (event.getSource().m_7639_() instanceof LivingEntity attacker)
            TheKillAbility.halve(attacker, event.getEntity());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END)
            TheKillAbility.restore();
    }

    @SubscribeEvent
    public static void onHoundHits(LivingDamageEvent event) {
        LivingEntity hit = event.getEntity();
        // Called before the client-side check, so restore runs on every damage event; it also runs
        // at the end of every server tick.
        TheKillAbility.restore();

        if (hit.m_9236_().m_5776_())
            return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)
                || !HoundHelper.isHound(attacker))
            return;

        float burst = HuntingRunAbility.hit(attacker, hit);
        // The multipliers stack: for example, 1.2 from the hunting run on a hunted target gives
        // 1.8 times the damage.
        burst *= TheKillAbility.hunts(attacker, hit) ? 1.5F : 1.0F;
        if (burst != 1.0F)
            event.setAmount(event.getAmount() * burst);

        // Only when the direct source is the attacker itself, so projectiles do not mark prey.
        if (HoundHelper.isBeast(attacker) && event.getSource().m_7640_() == attacker)
            HoundPrey.bit(attacker, hit);
    }
}
