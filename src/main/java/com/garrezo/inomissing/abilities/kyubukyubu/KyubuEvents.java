/*
 * Forge event handlers for the cubed effect and for the cube holder. A cubed entity's own direct
 * hits are cancelled. Damage it takes is drained from a durability value kept in its persistent
 * data until the effect is lifted. Cubes are dropped when their holder changes dimension, and shut
 * sets the durability value.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inomissing")
public final class KyubuEvents
{
    /**
     * Persistent-data key for the cube's remaining durability, written by shut and drained by
     * onCubedStruck.
     */
    private static final String CUBE_LEFT = "inomissing_kyubu_cube_left";

    private KyubuEvents() {}

    static void shut(final LivingEntity target, final float amount)
    {
        target.getPersistentData().m_128350_(CUBE_LEFT, amount);
    }

    /**
     * Cancels direct attacks made by an entity that is cubed.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCubedStrikes(final LivingAttackEvent event)
    {
        if (event.getEntity().m_9236_().m_5776_())
            return;
        if (!(event.getSource().m_7640_() instanceof LivingEntity source))
            return;
        // Only hits where the attacker is also the direct source are cancelled. HIGH priority lets
        // this cancel ahead of normal-priority listeners.
        if (source == event.getSource().m_7639_()
                && source.m_21023_(MissingEffects.KYUBU_CUBED.get()))
            event.setCanceled(true);
    }

    /**
     * Counts each hit against the cube's remaining durability and removes the cubed effect once it is used up.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCubedStruck(final LivingDamageEvent event)
    {
        final LivingEntity target = event.getEntity();
        if (!(target.m_9236_() instanceof ServerLevel level))
            return;
        // LOWEST priority means the amount here is the final one after other listeners have
        // changed it. Zero or negative damage leaves the durability alone.
        if (event.getAmount() <= 0 || !target.m_21023_(MissingEffects.KYUBU_CUBED.get()))
            return;

        // A missing key reads as 0, so an unset durability ends the effect on the first hit.
        // Example: with 10 left, a hit of 4 stores 6; a later hit of 7 gives -1 and ends the
        // effect.
        final float left = target.getPersistentData().m_128457_(CUBE_LEFT) - event.getAmount();
        if (left > 0)
        {
            target.getPersistentData().m_128350_(CUBE_LEFT, left);
            return;
        }

        target.getPersistentData().m_128473_(CUBE_LEFT);
        // The effect is removed one tick later through AkumaTickQueue rather than inside the
        // damage event.
        AkumaTickQueue.runIn(1, () -> target.m_21195_(MissingEffects.KYUBU_CUBED.get()));

        level.m_8767_(ParticleTypes.f_123759_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 16, 0.3, 0.3, 0.3, 0.05);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1, 1.4f);
    }

    /**
     * Drops the user's cubes when they travel to another dimension.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onKyubuLeavesTheWorld(final EntityTravelToDimensionEvent event)
    {
        // Runs last and skips cancelled travel, so cubes drop only when no listener has stopped
        // the move.
        if (event.isCanceled())
            return;
        if (!(event.getEntity() instanceof LivingEntity entity))
            return;
        if (entity.m_9236_().m_5776_() || !KyubuHelper.hasFruit(entity))
            return;
        KyubuHelper.dropAll(entity);
    }
}
