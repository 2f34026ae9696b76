package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// thick wool damage handling and the spat-on targeting lock
@Mod.EventBusSubscriber(modid = "inomissing")
public final class AlpacaEvents {

    private AlpacaEvents() { }

    // server side only: damage taken in thick wool goes through ThickWoolAbility
    @SubscribeEvent
    public static void onHurt(LivingDamageEvent event) {
        LivingEntity alpaca = event.getEntity();
        // Client copies of the event are skipped so the wool reduction is applied once, on the
        // server, and only while the entity counts as woolly.
        if (alpaca.m_9236_().m_5776_() || !ThickWoolAbility.woolly(alpaca)) return;
        event.setAmount(ThickWoolAbility.through(event.getSource(), event.getAmount()));
    }

    // a spat-on mob can't pick a new target while the effect runs; a strong body may still
    // go after whoever last hurt it
    @SubscribeEvent
    public static void onTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        LivingEntity picking = event.getNewTarget();
        // A null new target means the mob is dropping its target, which is always allowed even
        // while spat on.
        if (picking == null || !mob.m_21023_(MissingEffects.SPAT_ON.get())) return;
        // The exception holds only for a strong body turning on the exact entity that last hurt
        // it; any other pick is cancelled.
        if (StrongBodies.is(mob) && picking == mob.m_21188_()) return;
        event.setCanceled(true);
    }
}
