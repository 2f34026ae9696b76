package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.shimashima.ShimaMergeAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Sinks the body into the ground while the merge ability runs: the depth grows with the ability's
 * uptime over 40 ticks and always leaves the head above.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class ShimaPose {

    /**
     * Height kept above ground; a body shorter than this never sinks.
     */
    private static final float HEAD = 0.45f;

    private ShimaPose() {
    }

    private static float depth(LivingEntity entity, float pt) {
        float uptime = AbilityProgress.continueTime(entity, ShimaMergeAbility.INSTANCE.get(),
                pt);

        // A negative uptime or one of 40 and beyond gives no sink, so the body snaps back up once
        // the 40 ticks have passed.
        if (uptime < 0 || uptime >= 40)
            return 0;

        // Depth scales linearly with uptime up to the body height minus HEAD; at uptime 20 on a
        // 1.8 tall body that is 20/40 * 1.35 = 0.675.
        return uptime / 40 * Math.max(0, entity.m_20206_() - HEAD);
    }

    /** Runs last and shifts the pose stack down by the current depth. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSinkingDrawn(RenderLivingEvent.Pre<?, ?> event) {
        float dip = depth(event.getEntity(), event.getPartialTick());

        // Only a positive depth moves the pose stack, so entities without the ability render
        // untouched.
        if (dip > 0)
            event.getPoseStack().m_252880_(0, -dip, 0);
    }
}
