package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handlers for the Modo Modo no Mi: sizing entities under the younger effect, and giving
 * back what was taken when the effect is gone or the user dies.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class ModoEvents {

    /**
     * Holds only static event handlers and is never instantiated.
     */
    private ModoEvents() {
    }

    /** Scale the size and eye height of entities under the younger effect. */
    @SubscribeEvent
    public static void onYoungerSized(EntityEvent.Size event) {
        // The size event can fire before the entity's effect map exists, so null is checked before
        // looking up the effect.
        if (event.getEntity() instanceof LivingEntity entity
                && entity.m_21221_() != null
                && entity.m_21023_(MissingEffects.MODO_YOUNGER.get())) {
            float factor = ModoHelper.scale(entity);
            // Width, height and eye height all scale by the same factor, keeping the eye in
            // proportion to the body.
            event.setNewSize(event.getNewSize().m_20388_(factor));
            event.setNewEyeHeight(event.getNewEyeHeight() * factor);
        }
    }

    /** Refresh the size of entities under the younger effect when they join the level. */
    @SubscribeEvent
    public static void onYoungerJoins(EntityJoinLevelEvent event) {
        if (!event.getLevel().m_5776_()
                && event.getEntity() instanceof LivingEntity entity
                && entity.m_21023_(MissingEffects.MODO_YOUNGER.get())) {
            // Size is recomputed on join, so a loaded or respawned entity gets its scaled size at
            // once.
            entity.m_6210_();
        }
    }

    /** Every 10 ticks, give back what was taken from an entity whose younger effect is gone. */
    @SubscribeEvent
    public static void onYoungerLives(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs on the server only, every 10 ticks, for entities marked as touched whose younger
        // effect has ended. This also covers an effect removed by other means.
        if (!entity.m_9236_().m_5776_()
                && entity.f_19797_ % 10 == 0
                && entity.getPersistentData().m_128403_("inomissing:modo_by")
                && !entity.m_21023_(MissingEffects.MODO_YOUNGER.get())) {

            ModoHelper.giveBack(entity);
        }
    }

    /** When a user of the fruit dies, everyone they touched gets back what was taken. */
    @SubscribeEvent
    public static void onUserFalls(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;

        // Only deaths of fruit users give anything back; other deaths are ignored here.
        if (ModoHelper.hasFruit(entity)) {
            for (LivingEntity touched : ModoHelper.touchedBy(entity)) {
                ModoHelper.giveBack(touched);
            }
        }
    }

}
