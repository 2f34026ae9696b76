package com.garrezo.inomissing.abilities.toritorifalcon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Falcon-fruit event glue.
 *
 * <ul>
 *   <li>Nothing may mount an entity that is currently holding something with
 *       {@link TsukamiOtoshiAbility}.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class FalconEvents {

    /**
     * This class holds only static event handlers, so it is never instantiated.
     */
    private FalconEvents() {}

    @SubscribeEvent
    public static void onFalconMounted(EntityMountEvent event) {
        // Only mount attempts are blocked; dismount events pass through, so a rider can always get
        // off.
        if (event.isMounting() && event.getEntityBeingMounted() instanceof LivingEntity mount
                && TsukamiOtoshiAbility.isHolding(mount)) {
            // Cancelling the event means the mount never happens, so a rider cannot be added while
            // the mount is holding something.
            event.setCanceled(true);
        }
    }
}
