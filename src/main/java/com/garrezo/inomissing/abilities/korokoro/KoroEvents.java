/*
 * Caps the height and eye height of living entities under the KORO_LOW effect, scaling both caps
 * by the entity's size. A tick handler records in persistent data whether the effect was present
 * last time and forces a size refresh only when that changes, which makes the size handler run
 * again.
 */
package com.garrezo.inomissing.abilities.korokoro;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Koro Koro proportions: caps the height and eye height of entities under the low effect.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class KoroEvents {

    public static final float HEIGHT = 1.3f;
    public static final float EYES = 1.0f;

    /**
     * Persistent-data flag holding the effect state from the previous tick.
     */
    private static final String SEEN = "inomissing:koro_low_seen";

    private KoroEvents() {}


    public static boolean low(LivingEntity entity)
    {
        // Entities whose m_21221_() returns null are treated as not low.
        return entity.m_21221_() != null && entity.m_21023_(MissingEffects.KORO_LOW.get());
    }


    @SubscribeEvent(priority = EventPriority.LOWEST) // after the other size changes
    public static void onLowSized(EntityEvent.Size event)
    {
        if (!(event.getEntity() instanceof LivingEntity entity) || !low(entity))
            return;

        // the caps scale with the entity's size
        float scale = SizeScale.get(entity);
        event.setNewSize(EntityDimensions.m_20395_(event.getNewSize().f_20377_,
                Math.min(HEIGHT * scale, event.getNewSize().f_20378_)));
        event.setNewEyeHeight(Math.min(EYES * scale, event.getNewEyeHeight()));
    }


    @SubscribeEvent
    public static void onLowChanges(LivingEvent.LivingTickEvent event)
    {
        LivingEntity entity = event.getEntity();
        boolean low = low(entity);
        // Nothing happens while the state is unchanged, so the size is refreshed once when the
        // effect starts and once when it ends, not on every tick.
        if (low == entity.getPersistentData().m_128471_(SEEN))
            return;
        entity.getPersistentData().m_128379_(SEEN, low);
        entity.m_6210_(); // recompute the size when the effect starts or ends
    }
}
