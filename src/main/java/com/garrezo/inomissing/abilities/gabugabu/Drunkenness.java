package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Tracks how drunk an entity is on Gabu-Gabu liquor. Points are stored in the entity's
 * persistent data and wear off over time while the drunk effect lasts. Reaching the
 * maximum knocks the entity unconscious for a short while, and sobering up leaves a
 * hangover scaled by the highest drunkenness reached.
 */
public final class Drunkenness {

    public static final int FULL = 100;
    public static final int ASTRAY = 50;
    public static final int ASTRAY_ONE_IN = 4;
    public static final int AFTER_SLEEP = 50;
    public static final int SLEEP = 80;

    /**
     * Ticks after the last dose before points start wearing off.
     */
    private static final int CALM = 40;
    private static final int TICKS_A_POINT = 4;
    private static final int HANGOVER_A_POINT = 2;

    private static final String POINTS = "inomissing.gabuDrunk";
    private static final String SINCE = "inomissing.gabuDrunkSince";
    private static final String PEAK = "inomissing.gabuDrunkPeak";
    private static final String ASLEEP_UNTIL = "inomissing.gabuAsleepUntil";

    private Drunkenness() {
    }

    /** Return the points of the liquor the entity has inside their system. */
    public static int points(LivingEntity entity) {
        // Without the drunk effect the stored tag is stale, so the entity counts as sober whatever
        // it holds.
        if (!entity.m_21023_(MissingEffects.GABU_DRUNK.get()))
            return 0;
        var tag = entity.getPersistentData();
        // Points wear off one every TICKS_A_POINT ticks once CALM ticks have passed since the last
        // dose; e.g. 60 ticks after a dose gives (60 - 40) / 4 = 5 points gone.
        var metabolized = Math.max(0L, entity.m_9236_().m_46467_() - tag.m_128454_(SINCE) - CALM) / TICKS_A_POINT;
        // Clamped at zero so a long-expired dose never reads as negative drunkenness.
        return (int) Math.max(0L, tag.m_128451_(POINTS) - metabolized);
    }

    /** Returns if the entity's action should go astray this time. */
    public static boolean astray(LivingEntity entity) {
        // At or above ASTRAY points, roughly one action in ASTRAY_ONE_IN goes astray; below it
        // never does.
        return points(entity) >= ASTRAY && entity.m_217043_().m_188503_(ASTRAY_ONE_IN) == 0;
    }

    /** Alcohol dosage helper. */
    public static void dose(LivingEntity entity, int amount) {
        // Only the server doses, and only living entities without the fruit; zero or negative
        // amounts change nothing.
        if (entity.m_9236_().m_5776_() || amount <= 0 || !entity.m_6084_() || GabuHelper.hasFruit(entity))
            return;
        var now = entity.m_9236_().m_46467_();
        var tag = entity.getPersistentData();
        // Drunkenness is capped at FULL, so extra doses beyond it are lost.
        var points = Math.min(FULL, points(entity) + amount);
        // The old peak only counts while the drunk effect is still running; after it ends the peak
        // restarts from the new points.
        var peak = Math.max(points, entity.m_21023_(MissingEffects.GABU_DRUNK.get()) ? tag.m_128451_(PEAK) : 0);

        // Case when the user's had too much, make them pass out
        if (points >= FULL && !asleep(entity)) {
            entity.m_7292_(new MobEffectInstance(ModEffects.UNCONSCIOUS.get(), SLEEP, 0, false, false, true));
            tag.m_128356_(ASLEEP_UNTIL, now + SLEEP);
            // Passing out resets points to AFTER_SLEEP, while the peak stays at FULL for the
            // hangover.
            points = AFTER_SLEEP;
        }

        tag.m_128405_(POINTS, points);
        // Restarting SINCE resets the calm delay, so the points just stored begin wearing off from
        // now.
        tag.m_128356_(SINCE, now);
        tag.m_128405_(PEAK, peak);

        // A running instance that outlasts the new duration is removed first so the new duration applies.
        // The duration covers the calm delay plus the time every point takes to wear off.
        var duration = CALM + points * TICKS_A_POINT;
        var current = entity.m_21124_(MissingEffects.GABU_DRUNK.get());
        if (current != null && current.m_19557_() > duration)
            entity.m_21195_(MissingEffects.GABU_DRUNK.get());

        entity.m_7292_(new MobEffectInstance(MissingEffects.GABU_DRUNK.get(), duration, 0, false, false, true));
    }

    /** Return if the target is "asleep" because they had too much alcohol. */
    public static boolean asleep(LivingEntity entity) {
        // Both the stored deadline and the effect must hold, so clearing either one ends the
        // asleep state.
        return entity.getPersistentData().m_128454_(ASLEEP_UNTIL) > entity.m_9236_().m_46467_()
                && entity.m_21023_(ModEffects.UNCONSCIOUS.get());
    }

    /** Wake the drunk entity from oblivion. */
    public static void wake(LivingEntity entity) {
        if (asleep(entity)) {
            entity.getPersistentData().m_128473_(ASLEEP_UNTIL);
            // The effect is removed on a later tick through the queue, not during the current
            // event.
            AkumaTickQueue.run(() -> entity.m_21195_(ModEffects.UNCONSCIOUS.get()));
        }
    }

    /** Clears the stored drunkenness and applies a hangover based on the peak drunkenness. */
    public static void soberUp(LivingEntity entity) {
        var tag = entity.getPersistentData();
        // Example: a peak of 35 gives a 70-tick hangover; peaks under 10 give under 20 ticks and
        // no hangover.
        var hangover = tag.m_128451_(PEAK) * HANGOVER_A_POINT;
        // All three keys are cleared, so the next dose starts from zero with a fresh peak.
        tag.m_128473_(POINTS);
        tag.m_128473_(SINCE);
        tag.m_128473_(PEAK);
        if (hangover >= 20)
            entity.m_7292_(
                    new MobEffectInstance(MissingEffects.GABU_HANGOVER.get(), hangover, 0, false, false, true));
    }
}
