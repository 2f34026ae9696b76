package com.garrezo.inomissing.abilities.petopeto;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Two small rules: a lowered creature can't strike, and collars break when
 * their master dies or the collar effect has run out.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class PetoEvents {
    private PetoEvents() {}

    /** A fallen master's collars all break. */
    @SubscribeEvent
    public static void onMasterFalls(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().m_5776_() || !PetoHelper.hasFruit(dead)) return;
        for (LivingEntity pet : PetoHelper.collared(dead)) {
            PetoHelper.breakCollar(pet);
        }
    }

    /** A lowered creature's own strikes are cancelled. */
    @SubscribeEvent
    public static void onLoweredStrikes(LivingAttackEvent event) {
        if (!(event.getSource().m_7640_() instanceof LivingEntity attacker)) return;
        // Only direct strikes count, where the causing entity is also the direct one; projectiles
        // and indirect damage still go through.
        if (attacker != event.getSource().m_7639_()) return;
        if (attacker.m_21023_(MissingEffects.PETO_LOWERED.get())) {
            event.setCanceled(true);
        }
    }

    /** A wearer whose collar effect has ended loses the collar. */
    @SubscribeEvent
    public static void onWearerLives(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Checking every 10 ticks only keeps the per-tick cost low, and the collar can outlive its
        // effect by up to 9 ticks.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % 10 != 0) return;
        // Only entities that carry a master tag get the effect check, so everyone else returns
        // early.
        if (!entity.getPersistentData().m_128403_("inomissing:peto_master")) return;
        // An expired effect with a master tag still present leaves stale state, which breakCollar
        // clears.
        if (!entity.m_21023_(MissingEffects.PETO_COLLARED.get())) {
            PetoHelper.breakCollar(entity);
        }
    }
}
