/*
 * Halves how long the cold effects last on an entity. landed queues a one-off cut of a newly
 * applied cold effect to half its duration. warm, run per tick, periodically clears freezing ticks
 * when either of two entity flags is set, and halves any growth in each cold effect's duration by
 * comparing it with the value remembered in persistent data on the previous game tick.
 */
package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaTickQueue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.EffectsHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public final class ColdHalving {

    private static final int WARM_EVERY = 10;
    private static final String SEEN = "inomissing.cold_seen";
    private static final String TICK = "tick";

    private ColdHalving() {}

    public static boolean isCold(MobEffect effect) {
        return effect == ModEffects.FROSTBITE.get()
                || effect == ModEffects.FROZEN.get()
                || effect == ModEffects.ICE_ONI_FROSTBITE.get();
    }

    /**
     * Skips non-cold effects and instances for which the flag check holds. The queued cut applies
     * only if the effect is still longer than half: 200 ticks landed becomes 100. A 1-tick effect
     * gives half 0 and is left alone.
     */
    public static void landed(LivingEntity target, MobEffectInstance landed) {
        if (!isCold(landed.m_19544_()) || landed.m_267577_()) return;
        MobEffect effect = landed.m_19544_();
        int half = landed.m_19557_() / 2;
        AkumaTickQueue.run(() -> {
            MobEffectInstance now = target.m_21124_(effect);
            if (now != null && half > 0 && now.m_19557_() > half)
                EffectsHelper.updateEffectDuration(target, now, half);
        });
    }

    public static boolean chilled(LivingEntity entity) {
        return entity.m_146888_() > 0
                || entity.m_21023_(ModEffects.FROSTBITE.get())
                || entity.m_21023_(ModEffects.FROZEN.get())
                || entity.m_21023_(ModEffects.ICE_ONI_FROSTBITE.get());
    }

    public static void warm(LivingEntity entity) {
        // Runs only when the entity's tick counter is a multiple of WARM_EVERY.
        if (entity.f_19797_ % WARM_EVERY == 0 && entity.m_146888_() > 0
                && (entity.f_146808_ || entity.f_146809_))
            entity.m_146917_(0);

        CompoundTag persistentData = entity.getPersistentData();
        CompoundTag seen = persistentData.m_128469_(SEEN);
        // Durations remembered from an earlier, non-consecutive tick are discarded.
        if (seen.m_128454_(TICK) != entity.m_9236_().m_46467_() - 1) seen = new CompoundTag();

        for (MobEffect cold : new MobEffect[]{ModEffects.FROSTBITE.get(), ModEffects.FROZEN.get(),
                ModEffects.ICE_ONI_FROSTBITE.get()}) {
            String id = cold.m_19481_();
            MobEffectInstance effect = entity.m_21124_(cold);
            if (effect == null || effect.m_267577_()) {
                seen.m_128473_(id);
                continue;
            }
            // An effect seen for the first time reads 0, so its whole duration is halved.
            int seenDuration = seen.m_128451_(id);
            int duration = effect.m_19557_();
            // Only the growth since last tick is halved: 100 seen and 160 now becomes 130. A
            // shrinking duration is stored unchanged.
            if (duration > seenDuration) {
                duration = seenDuration + (duration - seenDuration) / 2;
                EffectsHelper.updateEffectDuration(entity, effect, duration);
            }
            seen.m_128405_(id, duration);
        }
        // A record with no keys is removed; otherwise the game time is stamped so the next tick
        // can tell the record is from the tick just before.
        if (seen.m_128456_()) persistentData.m_128473_(SEEN);
        else {
            seen.m_128356_(TICK, entity.m_9236_().m_46467_());
            persistentData.m_128365_(SEEN, seen);
        }
    }
}
