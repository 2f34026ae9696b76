package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahScent;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.network.HoundPreyPacket;
import com.garrezo.inomissing.network.MissingNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * <p>
 * The Bloodhound's prey book: every creature each hunter has marked, and the
 * victim each hunter bit last. The targets of The Kill ({@link TheKillAbility})
 * count as prey too. Each mark keeps the prey's last known position until it
 * goes stale.
 * </p>
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class HoundPrey {

    /**
     * How long a mark lasts, in ticks.
     */
    public static final int TICKS = 1800;

    /**
     * The trail length passed to the scent drawing, in ticks.
     */
    public static final int TRAIL = 1200;

    /**
     * The distance within which a marked prey keeps glowing.
     */
    public static final double GLOW = 48;

    /**
     * The marks are walked once every this many ticks.
     */
    static final int EVERY = 10;

    /**
     * One mark.
     *
     * @param prey  the marked creature
     * @param until the absolute tick the mark goes stale
     * @param seen  where the prey was last seen, to draw from
     */
    private record Mark(UUID prey, long until, net.minecraft.world.phys.Vec3 seen) {}

    /**
     * Each hunter's marks.
     */
    private static final ServerScopedMap<UUID, List<Mark>> MARKS = ServerScopedMap.create();

    /**
     * The hunters' last bitten victim.
     */
    private static final ServerScopedMap<UUID, UUID> BITTEN = ServerScopedMap.create();

    /**
     * Static-only.
     */
    private HoundPrey() {
    }

    /**
     * Marks a creature as the hunter's prey. The mark lasts {@link #TICKS}, keeps
     * the prey's current position, and drops the hunter's oldest marks past the
     * given max.
     *
     * @param hunter who names the prey
     * @param prey   the marked creature
     * @param max    how many creatures can wear a mark at once
     */
    public static void mark(LivingEntity hunter, LivingEntity prey, int max) {
        // Marks expire on the hunter's own level game time, so a hunter who changes level is
        // checked against that level's clock.
        var tick = hunter.m_9236_().m_46467_();
        // The list is kept in insertion order, oldest first, which is what lets the trim below
        // drop index 0 as the oldest mark.
        var marks = MARKS.computeIfAbsent(hunter.m_20148_(), id -> new ArrayList<>());
        // A fresh mark replaces the old one and drops the hunter's stale marks.
        marks.removeIf(mark -> mark.prey().equals(prey.m_20148_()) || mark.until() < tick);
        // The mark expires TICKS after now; with tick 1000 it goes stale after tick 2800.
        marks.add(new Mark(prey.m_20148_(), tick + TICKS, prey.m_20182_()));
        // A max of zero or less empties the list, so the new mark is dropped at once, though its
        // glow and scent still go out.
        while (marks.size() > max) {
            marks.remove(0);
        }
        // A short glow shows the new mark; the periodic walk draws the trail.
        CheetahScent.track(prey);
        // The glow lasts 30 ticks, three walks of EVERY ticks, so the walk keeps it lit without
        // gaps while the prey is within GLOW.
        prey.m_147207_(new MobEffectInstance(MobEffects.f_19619_, 30, 0, false, false), hunter);
    }

    /**
     * Whether a creature is the hunter's prey: a target of The Kill, or a mark
     * that has not gone stale.
     *
     * @param hunter      the one asking
     * @param creature    the creature they are looking at
     * @return whether the creature is the hunter's prey
     */
    public static boolean isPrey(LivingEntity hunter, @Nullable Entity creature) {
        // A null creature is never prey, even while The Kill runs.
        if (creature == null) {
            return false;
        }
        if (TheKillAbility.hunts(hunter, creature)) {
            return true;
        }
        var marks = MARKS.get(hunter.m_20148_());
        var tick = hunter.m_9236_().m_46467_();
        // A mark is still good on the tick it expires, because only until less than now counts as
        // stale.
        return marks != null && marks.stream().anyMatch(m -> m.prey().equals(creature.m_20148_())
                && m.until() >= tick);
    }

    /**
     * Every creature the hunter is on the hunt for: The Kill's hunted first, then
     * the living marked creatures whose marks still hold.
     *
     * @param hunter the hunter
     * @return the prey, with no duplicates
     */
    public static List<LivingEntity> prey(LivingEntity hunter) {
        // The Kill's hunted come first and are never filtered by marks, so they stay even when the
        // hunter has no book.
        var prey = new ArrayList<>(TheKillAbility.hunted(hunter));
        var marks = MARKS.get(hunter.m_20148_());
        // Outside a server level the prey are looked up by id only there, so a client-side caller
        // gets only The Kill's hunted.
        if (marks == null || !(hunter.m_9236_() instanceof ServerLevel level)) {
            return prey;
        }
        var now = level.m_46467_();
        for (var mark : marks) {
            if (mark.until() < now) {
                continue;
            }
            // Only prey loaded in the hunter's level can be found; a mark on an unloaded or
            // far-level creature is skipped, not dropped.
            if (level.m_8791_(mark.prey()) instanceof LivingEntity target && target.m_6084_()
                    && !prey.contains(target)) {
                prey.add(target);
            }
        }
        return prey;
    }

    /**
     * Records the victim of the hunter's latest bite.
     *
     * @param hunter who bit
     * @param victim who was bitten
     */
    public static void bit(LivingEntity hunter, LivingEntity victim) {
        // Only the latest bite is kept; each bite overwrites the earlier victim.
        BITTEN.put(hunter.m_20148_(), victim.m_20148_());
    }

    /**
     * The hunter's last bitten victim, if it is still in the world and living.
     *
     * @param hunter the one asking
     * @return the creature they last bit
     */
    @Nullable
    public static LivingEntity lastBitten(LivingEntity hunter) {
        var id = BITTEN.get(hunter.m_20148_());
        if (id == null || !(hunter.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        // A victim that has left this level or died yields null, though the record itself stays.
        return level.m_8791_(id) instanceof LivingEntity bitten && bitten.m_6084_() ? bitten : null;
    }

    /**
     * Walks the books every {@link #EVERY} ticks: drops stale marks and dead prey,
     * refreshes each prey's mark to where it stands, keeps it glowing up close,
     * and draws the trails and sends the positions to a player hunter.
     *
     * @param event the level tick
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Work is done once per tick, at its end, and only on the server.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        // Only one tick in EVERY does work; an empty book also skips the walk.
        if (level.m_46467_() % EVERY != 0 || MARKS.isEmpty()) {
            return;
        }
        var now = level.m_46467_();
        var books = MARKS.entrySet().iterator();
        while (books.hasNext()) {
            var book = books.next();
            var marks = book.getValue();
            // Stale marks are dropped even when the hunter is not in this level, so every level's
            // walk ages every book.
            marks.removeIf(mark -> mark.until() < now);
            if (marks.isEmpty()) {
                books.remove();
                continue;
            }
            // A hunter absent from this level keeps the book untouched past the stale trim, since
            // another level may hold them.
            if (!(level.m_8791_(book.getKey()) instanceof LivingEntity hunter)) {
                continue;
            }
            // Only prey found dead are dropped; prey not found here keep their mark and last seen
            // place.
            marks.removeIf(mark -> level.m_8791_(mark.prey()) instanceof LivingEntity gone
                    && !gone.m_6084_());
            var picture = new java.util.ArrayList<Vec3>(marks.size());
            for (var i = 0; i < marks.size(); i++) {
                var mark = marks.get(i);
                var seen = mark.seen();
                if (level.m_8791_(mark.prey()) instanceof LivingEntity creature) {
                    CheetahScent.track(creature);
                    seen = creature.m_20182_();
                    // The mark is rebuilt with the new place, and its expiry is left as it was, so
                    // tracking never extends a mark.
                    marks.set(i, new Mark(mark.prey(), mark.until(), seen));
                    // Prey within range keeps glowing for the hunter.
                    if (creature.m_20270_(hunter) <= GLOW) {
                        creature.m_147207_(new MobEffectInstance(MobEffects.f_19619_, 30, 0,
                                false, false), hunter);
                    }
                }
                // The trail is drawn even for a prey out of reach, from its last known place.
                if (hunter instanceof ServerPlayer player) {
                    // The trail is drawn by prey id over TRAIL ticks, not from the picture list.
                    CheetahScent.draw(level, player, mark.prey(), TRAIL,
                            MissingParticles.HOUND_TRAIL.get());
                }
                // The packet's points line up one for one with the marks, in mark order.
                picture.add(seen);
            }
            // Every mark's position in one packet.
            if (hunter instanceof ServerPlayer player) {
                // A hunter who is a mob gets no packet; only the tracking and glow above apply.
                MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                        new HoundPreyPacket(picture));
            }
            // The dead-prey trim can empty a book after the first check, so it is checked again
            // here.
            if (marks.isEmpty()) {
                books.remove();
            }
        }
    }

    /**
     * Drops every hunter's marks and last bitten victim. The Kill's hunted live on
     * {@link TheKillAbility}.
     */
    public static void clear() {
        // Both maps are cleared for every hunter at once.
        MARKS.clear();
        BITTEN.clear();
    }
}
