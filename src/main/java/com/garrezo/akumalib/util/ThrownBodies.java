package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

/**
 * Bodies thrown through the air, watched for a while: the first time one strikes something (a
 * wall, the ground after flying, another body) the impact is handed to the thrower's code, once.
 */
public final class ThrownBodies {
    /** A thrown body's impact. */
    public record Impact(LivingEntity body, boolean struckBody) {
    }

    /**
     * One watched body. left counts the remaining ticks. airborne becomes true on the first tick
     * m_20096_() is false and never turns back, so a body thrown from standing is not taken as
     * landing on its first tick.
     */
    private static final class Watch {
        private final LivingEntity body;
        private final Consumer<Impact> onImpact;
        private int left;
        private boolean airborne;

        private Watch(LivingEntity body, int ticks, Consumer<Impact> onImpact) {
            this.body = body;
            this.left = ticks;
            this.onImpact = onImpact;
        }
    }

    private static final List<Watch> WATCHED = new ArrayList<>();

    private ThrownBodies() {
    }

    /** Watches the thrown body for the ticks. */
    public static void track(LivingEntity body, int ticks, Consumer<Impact> onImpact) {
        synchronized (WATCHED) {
            WATCHED.add(new Watch(body, ticks, onImpact));
        }
    }

    /** Checks every watched body; runs once a server tick. */
    public static void tick() {
        // Works on a copy so an onImpact callback may call track without disturbing this loop, and
        // the lock is never held while callbacks run.
        List<Watch> watches;
        synchronized (WATCHED) {
            watches = new ArrayList<>(WATCHED);
        }
        for (Watch watch : watches) {
            LivingEntity body = watch.body;
            // left is counted down once per tick: with ticks = 3 the body is checked on three
            // ticks (left 2, 1, 0), and the fourth tick ends the watch. With ticks = 0 it is never
            // checked.
            boolean done = !body.m_6084_() || body.m_213877_() || --watch.left < 0;
            if (!done) {
                if (!body.m_20096_()) {
                    watch.airborne = true;
                }
                boolean wall = body.f_19862_;
                boolean ground = watch.airborne && body.m_20096_();
                // Another body counts only once this one has been airborne, so bodies standing
                // next to it when it is thrown do not set it off. The 0.2 growth reaches just past
                // touching.
                boolean other = !body.m_9236_().m_6443_(LivingEntity.class, body.m_20191_().m_82400_(0.2D),
                        near -> near != body && near.m_6084_() && !near.m_20365_(body)).isEmpty() && watch.airborne;
                if (wall || ground || other) {
                    // struckBody is true whenever another body was hit, even when a wall or the
                    // ground was hit on the same tick.
                    watch.onImpact.accept(new Impact(body, other));
                    done = true;
                }
            }
            // Watch keeps Object equality, so this removes exactly this watch even if the same
            // body is tracked twice.
            if (done) {
                synchronized (WATCHED) {
                    WATCHED.remove(watch);
                }
            }
        }
    }
}
