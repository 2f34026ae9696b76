package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AbilityLifecycle;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingFallEvent;

/**
 * Shared fall relief for techniques that launch their user. Each technique keeps its own
 * persistent-data key; the relief (an expiry stamp in the entity's persistent data) lives here.
 */
public final class SoftFalls {

    /** Grace period in ticks (5 s). */
    private static final int TICKS = 100;

    /** Below this fall height landing is free, so the relief is only consumed when it bites. */
    private static final float HARMLESS = 3.0F;

    private SoftFalls() {}

    /** Give {@code provider} the fall relief for {@link #TICKS} ticks from now. */
    public static void grant(LivingEntity provider, String field) {
        // The stamp is an absolute game time, so granting again overwrites the old expiry rather
        // than adding to it.
        provider.getPersistentData().m_128356_(field, provider.m_9236_().m_46467_() + TICKS);
    }

    /**
     * Returns true if the relief is live and the fall would actually hurt — the relief is spent
     * only when it saves something.
     */
    public static boolean use(LivingFallEvent event, String field) {
        // Client-side falls are ignored, and falls of 3 blocks or less never call useSoftLanding,
        // so a harmless fall does not consume the relief.
        if (!event.getEntity().m_9236_().m_5776_()
                && event.getDistance() > HARMLESS
                && AbilityLifecycle.useSoftLanding(event.getEntity(), field)) {
            return true;
        }
        return false;
    }
}
