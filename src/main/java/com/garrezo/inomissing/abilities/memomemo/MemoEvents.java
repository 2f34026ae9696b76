package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.inomissing.effects.PeaceEffect;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Event hooks for the Memo-Memo peace and flashback effects. */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class MemoEvents {

    /**
     * Static event hooks only; never instantiated.
     */
    private MemoEvents() {}

    /** Whether the entity has any peace effect active. */
    public static boolean atPeace(LivingEntity entity) {
        // Matches any PeaceEffect subclass, so every peace-type effect blocks targeting and is
        // cleared by a hit.
        return entity.m_21220_().stream().anyMatch(inst -> inst.m_19544_() instanceof PeaceEffect);
    }

    /** An entity at peace can't pick a new target. */
    @SubscribeEvent
    public static void onForgetfulTargets(LivingChangeTargetEvent event) {
        // Clearing a target, where the new target is null, is still allowed, so a calmed mob can
        // drop what it holds.
        if (event.getNewTarget() != null && atPeace(event.getEntity()))
            event.setCanceled(true);
    }

    /** Being hurt by a living attacker removes every peace effect. */
    @SubscribeEvent
    public static void onForgetfulStruck(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // Runs only on the server, and only for damage whose source entity is living, so
        // environmental damage keeps the mob calm.
        if (target.m_9236_().m_5776_() || !(event.getSource().m_7639_() instanceof LivingEntity))
            return;
        if (!atPeace(target))
            return;
        // Effects are collected into a list before removal so the active-effect collection is not
        // changed while it is streamed.
        target.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(eff -> eff instanceof PeaceEffect)
                .toList()
                .forEach(target::m_21195_);
    }

    /** Direct attacks by an entity under Flashback are canceled. */
    @SubscribeEvent
    public static void onDazedStrikes(LivingAttackEvent event) {
        // Only melee-style hits count: the direct entity must be the causing entity, so
        // projectiles fired by a dazed entity still land.
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker))
            return;
        if (attacker != event.getSource().m_7639_())
            return;
        if (attacker.m_21023_(MissingEffects.FLASHBACK.get()))
            event.setCanceled(true);
    }
}
