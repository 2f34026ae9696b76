package com.garrezo.inomissing.abilities.pokepoke;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MovementBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The Poké-Poké swallowing a living thing: it is pulled into a pocket of the user, held there
 * shrunk and unable to move, then let out beside the user.
 *
 * <p>While inside, the body is pinned to the carrier, its velocity zeroed and its size shrunk.
 * If the carrier can no longer use the ability there, the swallow breaks and the body is let out.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class PokeSwallow {

    /** Ticks to pull the target into the pocket. */
    public static final int PULL = 6;
    /** Ticks the body waits in the pocket before being taken out. */
    public static final int INSIDE = 100;

    /** Duration of the movement lock, refreshed each tick. */
    private static final int BLOCK = 3;

    /** Scale applied to the dimensions of a swallowed body. */
    private static final float BOX = 0.02f;

    /**
     * Every active swallow, shared by all levels. It is changed while ticks and events run, so
     * loops either walk a copy or remove through the iterator.
     */
    private static final List<Swallowed> HELD = new ArrayList<>();

    /** Bodies shrunk by the swallowed effect, per side (singleplayer shares one JVM). Weak keys:
     *  the dead are forgotten. */
    private static final Set<LivingEntity> SMALL = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Client and server keep separate sets, so in singleplayer one side's shrink state never leaks
     * into the other's.
     */
    private static final Set<LivingEntity> SMALL_CLIENT = Collections.newSetFromMap(new WeakHashMap<>());

    private PokeSwallow() {}

    /** A body inside somebody's pocket. */
    public static boolean isHeld(LivingEntity entity) {
        // This compares by identity, so a body counts as held only while this exact entity object
        // is in the list.
        return HELD.stream().anyMatch(h -> h.body == entity);
    }

    /** Whether the entity is carrying a swallowed body. */
    public static boolean isCarrying(LivingEntity entity) {
        return HELD.stream().anyMatch(h -> h.carrier == entity);
    }

    /**
     * The swallow start is stamped with the body level's game time, and every age is measured from
     * that stamp.
     */
    static void start(LivingEntity carrier, LivingEntity body) {
        // Free the body from mounts and passengers before pulling it in.
        body.m_8127_();
        body.m_20153_();
        // A body already held is not checked for, so a second start adds a second entry for the
        // same body.
        HELD.add(new Swallowed(carrier, body));
        body.m_9236_().m_5594_(null, carrier.m_20183_(), SoundEvents.f_184215_,
                SoundSource.PLAYERS, 1.4f, 0.5f);
    }

    static void spit(LivingEntity carrier) {
        // The entry is removed before release, so isHeld is already false for the body while it is
        // being let out.
        for (Iterator<Swallowed> it = HELD.iterator(); it.hasNext(); ) {
            Swallowed h = it.next();
            if (h.carrier == carrier) {
                it.remove();
                release(h);
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // This runs once per tick on the END phase only, and returns early when nothing is held.
        if (event.phase != TickEvent.Phase.END || HELD.isEmpty()) return;
        // Walks a copy so removals inside the loop cannot break iteration. The contains check
        // skips entries already released earlier in this same pass.
        for (Swallowed h : new ArrayList<>(HELD)) {
            if (!HELD.contains(h)) continue;
            // Age is the number of ticks since start. With PULL 6 and INSIDE 100, the body is let
            // out when age reaches 106.
            long age = h.body.m_9236_().m_46467_() - h.from;
            boolean ok = h.body.m_6084_() && !h.body.m_213877_()
                    && h.carrier.m_6084_() && !h.carrier.m_213877_()
                    && h.carrier.m_9236_() == h.body.m_9236_()
                    && age < PULL + INSIDE
                    // Let out once the carrier may no longer use the ability here.
                    && AkumaProtection.canUseAbilityAt(h.carrier, SwallowingPocketAbility.INSTANCE.get());
            if (!ok) {
                HELD.remove(h);
                release(h);
                continue;
            }
            hold(h, age);
        }
    }

    /** Positions the body in the pocket, alive, still and small. */
    private static void hold(Swallowed h, long age) {
        Vec3 point = h.carrier.m_20182_();
        // During ages 0 to 5, the body moves from its start toward the pocket by a fraction of
        // (age + 1) / 6. At age 0 it is a sixth of the way; at age 5 it arrives.
        if (age < PULL) {
            // The pull: toward the carrier's pocket, not his feet.
            Vec3 pocket = point.m_82520_(0, h.carrier.m_20206_() * 0.3, 0);
            // The target point is 0.3 of the carrier's height above his position, re-read each
            // tick, so the pull follows a moving carrier.
            point = h.start.m_165921_(pocket, (age + 1.0) / PULL);
        } else if (age == PULL) {
            // Fully inside: apply the swallowed effect and shrink.
            h.body.m_7292_(new MobEffectInstance(MissingEffects.POKE_SWALLOWED.get(), 140,
                    0, false, false, false));
            // Called right after the effect is added, so the shrink takes hold on the same tick.
            measure(h.body);
            h.body.m_9236_().m_5594_(null, h.carrier.m_20183_(), SoundEvents.f_11678_,
                    SoundSource.PLAYERS, 1.2f, 0.6f);
        }
        h.body.m_6021_(point.f_82479_, point.f_82480_, point.f_82481_);
        h.body.m_20256_(Vec3.f_82478_);
        // Fall distance is cleared every tick, so the pull and the pinning never add up to fall
        // damage.
        h.body.f_19789_ = 0;
        // A movement lock refreshed each tick: it runs out on its own once no longer renewed.
        h.body.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                BLOCK, 0, false, false, false));
    }

    /** Takes the body out in front of the carrier, or at his position if that spot is blocked. */
    private static void release(Swallowed h) {
        LivingEntity body = h.body;
        // The effect is removed before measure, so measure sees it gone and restores full size
        // before the exit spot is chosen.
        body.m_21195_(MissingEffects.POKE_SWALLOWED.get());
        MovementBlocks.release(body, BLOCK);
        measure(body);
        // A dead, removed, or cross-level body still gets its effect and size reset, but it is not
        // moved.
        if (!body.m_6084_() || body.m_213877_() || body.m_9236_() != h.carrier.m_9236_()) return;
        Vec3 look = Vec3.m_82498_(0, h.carrier.m_6080_());
        // The exit distance is half the sum of both widths plus 0.5. For example, two bodies of
        // width 0.6 give a distance of 1.1 blocks.
        Vec3 spot = h.carrier.m_20182_().m_82549_(look.m_82490_(
                (h.carrier.m_20205_() + body.m_20205_()) * 0.5 + 0.5));
        // The body's own box is shifted to the spot and tested there. If it does not fit, the body
        // falls back to the carrier's position.
        if (!body.m_9236_().m_45756_(body, body.m_20191_()
                .m_82383_(spot.m_82546_(body.m_20182_())))) {
            spot = h.carrier.m_20182_();
        }
        body.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        body.m_20256_(look.m_82490_(0.6).m_82520_(0, 0.25, 0));
        body.f_19864_ = true;
        body.f_19789_ = 0;
        if (body.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123759_, spot.f_82479_,
                    spot.f_82480_ + body.m_20206_() * 0.5, spot.f_82481_, 12, 0.3, 0.3, 0.3, 0.05);
            sl.m_5594_(null, h.carrier.m_20183_(), SoundEvents.f_184214_,
                    SoundSource.PLAYERS, 1.4f, 0.7f);
        }
    }

    /** Syncs the per-side shrink set with the swallowed effect and refreshes the body's
     *  dimensions when it changes. */
    private static void measure(LivingEntity body) {
        boolean want = body.m_21023_(MissingEffects.POKE_SWALLOWED.get());
        // The set is picked by the body's side, so each side tracks its own shrink state.
        Set<LivingEntity> have = body.m_9236_().m_5776_() ? SMALL_CLIENT : SMALL;
        if (want != have.contains(body)) {
            if (want) have.add(body);
            else have.remove(body);
            // Dimensions are refreshed only when membership changes, not on every tick.
            body.m_6210_();
        }
    }

    /**
     * LOWEST priority, so the scale applies to the size other handlers have already set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSize(EntityEvent.Size event) {
        // Size events fire before the entity is in a world; those are ignored.
        if (!(event.getEntity() instanceof LivingEntity living) || !living.isAddedToWorld()) return;
        Set<LivingEntity> have = living.m_9236_().m_5776_() ? SMALL_CLIENT : SMALL;
        if (!have.contains(living)) return;
        // The size is scaled by 0.02. For example, a 0.6 by 1.8 box becomes 0.012 by 0.036.
        event.setNewSize(event.getNewSize().m_20388_(BOX));
        event.setNewEyeHeight(event.getNewEyeHeight() * BOX);
    }

    /** Clears a stray swallowed effect and keeps the body's size in step with it. */
    @SubscribeEvent
    public static void onBodyTick(LivingEvent.LivingTickEvent event) {
        LivingEntity body = event.getEntity();
        // Server side, a swallowed effect on a body nobody holds is removed.
        if (!body.m_9236_().m_5776_() && body.m_21023_(MissingEffects.POKE_SWALLOWED.get())
                && !isHeld(body)) {
            body.m_21195_(MissingEffects.POKE_SWALLOWED.get());
        }
        measure(body);
    }

    /** A held body can neither be hurt nor hurt others. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Server only. When nothing is held, this returns early.
        if (event.getEntity().m_9236_().m_5776_() || HELD.isEmpty()) return;
        if (isHeld(event.getEntity())
                || (event.getSource().m_7639_() instanceof LivingEntity src && isHeld(src))) {
            event.setCanceled(true);
        }
    }

    /** A held body cannot use abilities. */
    @SubscribeEvent
    public static void onAbilityUse(AbilityUseEvent.Pre event) {
        if (event.getEntity().m_9236_().m_5776_() || HELD.isEmpty()) return;
        if (isHeld(event.getEntity())) event.setCanceled(true);
    }

    /** Releases everything tied to a player who logs out. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // HIGHEST priority, so the swallow is undone before lower-priority logout handlers run.
        let(event.getEntity());
    }

    /** Releases every held body when the server stops. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        releaseAll();
    }

    /** Releases every swallow the entity is part of, as carrier or body. */
    private static void let(LivingEntity who) {
        for (Iterator<Swallowed> it = HELD.iterator(); it.hasNext(); ) {
            Swallowed h = it.next();
            if (h.carrier == who || h.body == who) {
                it.remove();
                release(h);
            }
        }
    }

    /** Releases every held body. */
    public static void releaseAll() {
        List<Swallowed> all = new ArrayList<>(HELD);
        // HELD is cleared before any release runs, so no body still counts as held during its
        // release.
        HELD.clear();
        all.forEach(PokeSwallow::release);
    }

    private static final class Swallowed {
        final LivingEntity carrier;
        final LivingEntity body;
        final Vec3 start;
        final long from;

        Swallowed(LivingEntity carrier, LivingEntity body) {
            this.carrier = carrier;
            this.body = body;
            this.start = body.m_20182_();
            this.from = body.m_9236_().m_46467_();
        }
    }
}
