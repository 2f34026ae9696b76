package com.garrezo.inomissing.abilities.modomodo;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Shared rules of the Modo Modo no Mi: sending creatures back in years, giving the years back and the
 * pink glow.
 */
public final class ModoHelper {

    /** Touches that reduce a creature to nothing. */
    public static final int ERASED = 5;
    /** Touches a strong being keeps at most, further touches only renew its weakness. */
    public static final int MOST = ERASED - 1;
    /** How long a touch lasts, in ticks. */
    public static final int TICKS = 20 * 60;
    /**
     * Shrink per touch: one touch gives 0.87 of normal size, four touches 0.48, and the 0.35 floor
     * is only reached after five.
     */
    private static final float SMALLER = 0.13f;
    /** Persistent data key holding who laid the years on a body. */
    public static final String BY = "inomissing:modo_by";
    /** Radius searched around the user for touched bodies. */
    private static final double FAR = 128;
    /** Bodies each user has touched, so they can be found again in any level. */
    private static final Map<UUID, Set<UUID>> TOUCHED = ServerScopedMap.create();

    /** Marks an adult that was turned into a baby by a touch, so it can grow back. */
    static final String GROWN = "inomissing:modo_was_grown";

    private static final DustParticleOptions PINK = new DustParticleOptions(new Vector3f(1, 0.56f, 0.82f), 1.3F);
    private static final DustParticleOptions PALE = new DustParticleOptions(new Vector3f(1, 0.86f, 0.94f), 0.9F);

    private ModoHelper() {
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.MODO_MODO_NO_MI.getId());
    }

    /**
     * How many times this creature has been touched, 0 when untouched.
     */
    public static int touches(LivingEntity entity) {
        var effect = entity.m_21124_(MissingEffects.MODO_YOUNGER.get());
        // The effect amplifier is zero-based, so amplifier 0 means one touch; layYears stores
        // touches - 1 for the same reason.
        return effect == null ? 0 : effect.m_19564_() + 1;
    }

    /**
     * Smaller with every touch, never below 0.35 of the normal size.
     */
    public static float scale(LivingEntity entity) {
        return scaleAt(touches(entity));
    }

    public static float scaleAt(int touches) {
        // Worked numbers: touches 0 gives 1.0, 2 gives 0.74, 4 gives 0.48. Negative touches would
        // give a scale above 1, since there is no upper clamp.
        return Math.max(0.35F, 1.0F - SMALLER * touches);
    }

    public static void glow(ServerLevel level, Vec3 pos, int count, double spread) {
        level.m_8767_(PINK, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, 0);
        // The pale dust is half as dense as the pink, but at least one particle, so a count of 1
        // still shows both colours.
        level.m_8767_(PALE, pos.f_82479_, pos.f_82480_, pos.f_82481_, Math.max(1, count / 2), spread, spread, spread, 0);
    }

    /**
     * Sends a creature back in years. Strong beings only grow weaker once they reach the most touches, other
     * creatures shrink until the Modo Modo erases them.
     *
     * @return {@code false} when a strong {@code target} was already at its most touches and only had its
     *         weakness renewed.
     */
    public static boolean sendBack(ServerLevel level, LivingEntity user, LivingEntity target) {
        boolean strong = StrongBodies.is(target);
        int touches = touches(target);
        // Effects are centred at mid-height of the target's current body, so they follow the
        // shrunken size.
        var pos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        // A strong body at MOST keeps its amplifier (touches - 1), so its touch count stays at
        // MOST and it is never erased, however often it is touched.
        if (strong && touches >= MOST) {
            // Only the weakness is renewed, the body gets no smaller.
            target.m_147207_(new MobEffectInstance(MissingEffects.MODO_YOUNGER.get(), TICKS, touches - 1, false, false, true), user);
            glow(level, pos, 6, 0.3);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.5f, 1.2f);
            return false;
        }

        // The erase check uses touches + 1, so the fifth touch erases at once instead of laying a
        // fifth level of years.
        if (!strong && touches + 1 >= ERASED) {
            glow(level, pos, 40, Math.max(0.3, target.m_20205_() * 0.5));
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.2f, 1.6f);
            if (target instanceof Mob mob) {
                // Dropping is turned off before removal so an erased creature leaves nothing
                // behind, as the ability text promises.
                mob.m_21455_(true, true);
            }
            // Erased bodies are never added to TOUCHED; only bodies that survive the touch are
            // remembered below.
            target.m_146870_();
            return true;
        }

        // Remembered so the body can be found again, even in another level.
        TOUCHED.computeIfAbsent(user.m_20148_(), key -> new HashSet<>()).add(target.m_20148_());
        layYears(user, target, touches + 1, TICKS);
        glow(level, pos, 20, Math.max(0.3, target.m_20205_() * 0.5));
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12054_, SoundSource.PLAYERS, 0.8f, 1.6f);
        return true;
    }

    /**
     * Lays years on a creature and remembers who laid them, an adult ageable mob is turned into a baby.
     */
    public static void layYears(LivingEntity user, LivingEntity target, int touches, int ticks) {
        // The last user to touch a body owns it; an earlier user loses it, and touchedBy no longer
        // finds it for them.
        target.getPersistentData().m_128362_(BY, user.m_20148_());

        // Only adults are marked GROWN. A mob that was already a baby stays a baby when the years
        // are given back.
        if (target instanceof AgeableMob mob && !mob.m_6162_()) {
            target.getPersistentData().m_128379_(GROWN, true);
            mob.m_6863_(true);
        }

        // A fresh effect replaces the old one.
        target.m_21195_(MissingEffects.MODO_YOUNGER.get());
        target.m_147207_(new MobEffectInstance(MissingEffects.MODO_YOUNGER.get(), ticks, touches - 1, false, false, true), user);
        // Refreshes the hitbox so the new size from the effect is applied at once.
        target.m_6210_();
    }

    /**
     * The bodies this person laid years on, the ones around them plus the remembered ones found in any level.
     * The remembered list is cleared.
     */
    public static List<LivingEntity> touchedBy(LivingEntity user) {
        // The remembered set is removed before the search, so a second call finds only bodies near
        // the user. Owner check: the BY mark must hold this user's UUID.
        return bodies(user, TOUCHED.remove(user.m_20148_()),
                body -> body.getPersistentData().m_128403_(BY)
                        && user.m_20148_().equals(body.getPersistentData().m_128342_(BY)));
    }

    /**
     * The creatures around this person that pass the check, plus the followed ones found in any level.
     */
    public static List<LivingEntity> bodies(LivingEntity user, @Nullable Set<UUID> followed, Predicate<LivingEntity> valid) {
        // The nearby search runs first, so a body found both nearby and by UUID is added only
        // once.
        List<LivingEntity> bodies = new ArrayList<>(user.m_9236_().m_6443_(LivingEntity.class,
                user.m_20191_().m_82400_(FAR), valid));
        // A null set or a client-side level returns only the nearby bodies.
        if (followed == null || !(user.m_9236_() instanceof ServerLevel here)) {
            return bodies;
        }
        for (UUID uuid : followed) {
            // Every server level is searched for each UUID, because the body may have changed
            // level since it was touched.
            for (ServerLevel level : here.m_7654_().m_129785_()) {
                if (!(level.m_8791_(uuid) instanceof LivingEntity body)) {
                    continue;
                }
                if (valid.test(body) && !bodies.contains(body)) {
                    bodies.add(body);
                }
            }
        }
        return bodies;
    }

    /**
     * Gives the years back: removes the effect and the marks, and lets a mob that was an adult grow back.
     */
    public static void giveBack(LivingEntity target) {
        target.m_21195_(MissingEffects.MODO_YOUNGER.get());
        target.getPersistentData().m_128473_(BY);
        // Only a mob marked GROWN is set back to adult, and the mark is cleared in every case so a
        // later touch starts fresh.
        if (target.getPersistentData().m_128471_(GROWN) && target instanceof AgeableMob mob) {
            mob.m_6863_(false);
        }
        target.getPersistentData().m_128473_(GROWN);
        target.m_6210_();
        if (target.m_9236_() instanceof ServerLevel level) {
            glow(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 10, 0.3);
        }
    }
}
