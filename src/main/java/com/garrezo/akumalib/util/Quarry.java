package com.garrezo.akumalib.util;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** What mobs are hunting, and making them lose it: forgetting a target, or being blinded for a while. */
public final class Quarry {
    /** Blinded mobs and the game time their blindness ends. */
    private static final Map<Mob, Long> BLIND = new WeakHashMap<>();

    private Quarry() {
    }

    /** The mob forgets its target and can pick none for the ticks. */
    public static void blind(Mob mob, int ticks) {
        // Drops the current target at once; tick only keeps a new one from sticking while blind.
        forget(mob);
        // Negative ticks count as 0, which blinds for no time, since isBlind ends blindness once
        // the time is reached.
        long until = mob.m_9236_().m_46467_() + Math.max(0, ticks);
        // WeakHashMap has no locking of its own, so every access holds this lock.
        synchronized (BLIND) {
            // Keeps the later end, so a shorter blinding never cuts a longer one short.
            BLIND.merge(mob, until, Math::max);
        }
    }

    public static boolean isBlind(Mob mob) {
        synchronized (BLIND) {
            Long until = BLIND.get(mob);
            if (until == null) {
                return false;
            }
            // Expired or dead entries are removed on read; the weak keys also let unloaded mobs
            // drop out.
            if (mob.m_9236_().m_46467_() >= until || !mob.m_6084_()) {
                BLIND.remove(mob);
                return false;
            }
            return true;
        }
    }

    /** The mob drops its target and forgets who last hurt it. */
    public static void forget(Mob mob) {
        mob.m_6710_(null);
        mob.m_6703_(null);
    }

    /** The mob forgets this victim, if it was after it. */
    public static void forget(Mob mob, @Nullable LivingEntity victim) {
        if (victim == null) {
            return;
        }
        // Compared by identity. Only the field that holds the victim is cleared, so a different
        // target is kept.
        if (mob.m_5448_() == victim) {
            mob.m_6710_(null);
        }
        if (mob.m_21188_() == victim) {
            mob.m_6703_(null);
        }
    }

    /** Whether the mob is hunting the body. */
    public static boolean isAfter(Mob mob, @Nullable LivingEntity body) {
        return body != null && mob.m_5448_() == body;
    }

    /** Every mob within the range hunting the entity loses it. */
    public static void dropPursuers(LivingEntity entity, double range) {
        dropPursuers(entity, range, mob -> true);
    }

    /** Every mob within the range hunting the entity that the test picks loses it. */
    public static void dropPursuers(LivingEntity entity, double range, Predicate<Mob> which) {
        // Picks mobs that target the entity or were last hurt by it; forget(mob, entity) then
        // clears only what matches.
        for (Mob mob : entity.m_9236_().m_6443_(Mob.class, entity.m_20191_().m_82400_(range),
                mob -> (isAfter(mob, entity) || mob.m_21188_() == entity) && which.test(mob))) {
            forget(mob, entity);
        }
    }

    /** A blinded mob keeps no target; runs each living tick. */
    public static void tick(LivingEntity entity) {
        // The target check comes first, so mobs with no target skip the lock and lookup.
        if (entity instanceof Mob mob && !mob.m_9236_().m_5776_() && mob.m_5448_() != null && isBlind(mob)) {
            mob.m_6710_(null);
        }
    }
}
