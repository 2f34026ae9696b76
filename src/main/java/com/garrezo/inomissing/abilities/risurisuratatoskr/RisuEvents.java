package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.inomissing.util.ColdHalving;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps the Ratatoskr forms cold-proof: cold effects are never applied to them and freezing
 * ticks never build up.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RisuEvents
{
    private RisuEvents() {}

    /** Ratatoskr forms are cold-immune. */
    public static boolean coldProof(LivingEntity e)
    {
        // Either Ratatoskr form counts. Having the fruit without being transformed gives no cold
        // immunity.
        return RisuHelper.isHeavy(e) || RisuHelper.isWalk(e);
    }

    @SubscribeEvent
    public static void onApplicable(MobEffectEvent.Applicable event)
    {
        // DENY stops a cold effect from being applied at all, so there is nothing to remove later.
        // Non-cold effects and other entities are left alone.
        if (ColdHalving.isCold(event.getEffectInstance().m_19544_()) && coldProof(event.getEntity()))
            event.setResult(Event.Result.DENY);
    }

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event)
    {
        // This runs every tick for every living entity. The cheap frozen-ticks check comes first,
        // so the morph lookups happen only on entities that are actually freezing.
        LivingEntity self = event.getEntity();
        // Freezing ticks (e.g. from powder snow) are cleared while in a Ratatoskr form.
        if (self.m_146888_() > 0 && coldProof(self))
            self.m_146917_(0);
    }
}
