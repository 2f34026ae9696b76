package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.bukubuku.FlyingBookAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Stops the walking limb swing of entities riding a flying book while they are
 * off the ground.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BukuRider {
    private BukuRider() {}

    @SubscribeEvent
    public static void onBukuRiderDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Applies only to riders that are off the ground; grounded riders keep their normal limb
        // swing.
        if (!entity.m_20096_() && FlyingBookAbility.isRiding(entity)) {
            // Both calls pass the same arguments (0, 1) before the entity is drawn.
            entity.f_267362_.m_267566_(0f, 1f);
            entity.f_267362_.m_267566_(0f, 1f);
        }
    }
}
