/*
 * Handles each living fall on the Forge event bus, and cancels the fall, and with it fall damage,
 * whenever SoftFalls.use returns true for the anchor's soft-landing key.
 */
package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.inomissing.util.SoftFalls;

import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Cancels the fall while the Jara anchor's soft landing is active. */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class JaraEvents {

    private JaraEvents() {
    }

    @SubscribeEvent
    public static void onJaraAnchorFall(LivingFallEvent event) {
        if (SoftFalls.use(event, "inomissing_jara_anchor_soft_until")) {
            event.setCanceled(true);
        }
    }

}
