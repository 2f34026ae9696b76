package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.inomissing.entities.UtaGuestEntity;
import com.garrezo.inomissing.init.MissingEffects;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The live Dreams: a shared registry to find, drive and end them.
 */
public final class UtaDreams {

    /** Default defeat threshold of a Dream. */
    public static final float DEFEAT = 0.6f;

    /** Defeat threshold for an awakened Dream. */
    public static final float AWAKENED_DEFEAT = 0.8f;

    public static final int WOKEN_TICKS = 60;

    public static final int AWAKE_TICKS = 600;

    public static final int EXHAUSTED_TICKS = 200;

    public static final int GRACE_TICKS = 300;

    /**
     * Squared distance from the recorded spot within which an arriving player still counts as in
     * place.
     */
    static final double GATHER = 4.0;

    /**
     * Key under which a taken player is marked.
     */
    public static final String TAKEN = "inomissing.uta_taken";

    static final String CREATURES = "inomissing_uta_creatures";

    /** Build budget per tick for a Dream's stage. */
    static final long BUILD_BUDGET = 20_000_000L;

    /** Build budget per tick for stages prepared ahead of time. */
    static final long PREPARE_BUDGET = 10_000_000L;

    /**
     * Key under which an NPC's Stand is marked.
     */
    public static final String STAND = "inomissing.uta_stand";

    static final int STAND_SHOWS = 100;

    /**
     * Chunk tickets for NPC Dreams and their creatures.
     */
    static final TicketType<UUID> NPC_DREAM = TicketType.m_9465_("inomissing_uta_npc_dream", UUID::compareTo, 40);
    static final TicketType<UUID> CREATURE = TicketType.m_9465_("inomissing_uta_creature", UUID::compareTo, 40);

    /**
     * The Dream's own damage type.
     */
    static final ResourceKey<DamageType> DREAM_DAMAGE = ResourceKey.m_135785_(
            net.minecraft.core.registries.Registries.f_268580_,
            new net.minecraft.resources.ResourceLocation("inomissing", "uta_dream"));

    /**
     * Why a Dream ended; {@code lost} marks the ends that count as a loss.
     */
    public enum End {
        /**
         * Ends marked false are not counted as a loss; only the beaten singer, a beaten Tot Musica
         * or a singer who left are.
         */
        VOICE_SPENT(false),
        BODY_STRUCK(false),
        SINGER_WOKE(false),
        SINGER_ENDED(false),
        SERVER_STOPS(false),
        SINGER_BEATEN(true),
        TOT_MUSICA_BEATEN(true),
        SINGER_LEFT(true);

        final boolean lost;

        End(boolean lost) {
            this.lost = lost;
        }
    }


    public static final class Dream {
        public final UUID id;
        public final UUID singer;
        public final int slot;
        public final int scale;
        public final BlockPos centre;

        /**
         * Starts at DEFEAT; an awakened Dream is meant to use AWAKENED_DEFEAT.
         */
        float defeat = DEFEAT;

        final Set<UUID> dreamers = new java.util.LinkedHashSet<>();
        final Set<UUID> coming = new java.util.LinkedHashSet<>();

        /**
         * Ids of the mobs belonging to this Dream.
         */
        final Set<UUID> puppets = new java.util.HashSet<>();

        final Set<UUID> asleep = new java.util.HashSet<>();


        /**
         * Mob → who it hunts.
         */
        final Map<UUID, UUID> quarry = new java.util.HashMap<>();

        /**
         * Players still arriving at the stage.
         */
        final Map<UUID, Vec3> arriving = new java.util.LinkedHashMap<>();

        /**
         * Players being absorbed, by the Dream age at which their absorption ends.
         */
        final Map<UUID, Integer> forming = new java.util.HashMap<>();

        ResourceKey<Level> bodyWorld = Level.f_46428_;
        Vec3 bodyAt = Vec3.f_82478_;

        int age;
        @javax.annotation.Nullable
        public UUID totMusica;
        @javax.annotation.Nullable
        UUID stand;

        /**
         * Once set, the periodic drive stops for this Dream.
         */
        boolean ending; // the Dream is ending
        boolean npc; // sung by an NPC
        @javax.annotation.Nullable
        UtaStage.Builder building; // stage still being built

        Dream(UUID singer, int slot, int scale) {
            this.id = UUID.randomUUID();
            this.singer = singer;
            this.slot = slot;
            this.scale = scale;
            this.centre = UtaStage.centre(slot, scale);
        }

        /**
         * Dreamers other than the singer.
         */
        public int others() {
            // The singer may or may not be among the dreamers; with dreamers {singer, a, b} this
            // gives 2.
            return this.dreamers.size() - (this.dreamers.contains(this.singer) ? 1 : 0);
        }

        /**
         * Ticks the Dream has run.
         */
        public int age() {
            return this.age;
        }
    }

    /**
     * Insertion order is kept, so lookups that scan Dreams find the earliest started first.
     */
    static final Map<UUID, Dream> LIVE = new java.util.LinkedHashMap<>();
    static final java.util.Deque<UtaStage.Builder> PREPARING = new java.util.ArrayDeque<>();
    static boolean moving;


    private UtaDreams() {
    }

    @javax.annotation.Nullable
    public static Dream byId(@javax.annotation.Nullable UUID id) {
        return id == null ? null : LIVE.get(id);
    }

    /**
     * The singer of the Dream this mob belongs to, if any.
     */
    @javax.annotation.Nullable
    public static UUID singerOf(net.minecraft.world.entity.Mob mob) {
        for (Dream d : LIVE.values()) {
            if (d.puppets.contains(mob.m_20148_())) return d.singer;
        }
        return null;
    }

    @javax.annotation.Nullable
    public static Dream dreamOf(UUID uuid) {
        for (Dream d : LIVE.values()) {
            if (d.dreamers.contains(uuid)) return d;
        }
        return null;
    }

    /**
     * The Dream this entity is singing on the stage: as an NPC's Stand, or as a player singer once
     * everyone has arrived.
     */
    @javax.annotation.Nullable
    public static Dream sungBy(@javax.annotation.Nullable net.minecraft.world.entity.Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_() || !UtaStage.is(entity.m_9236_())) return null;
        for (Dream d : LIVE.values()) {
            if (entity.m_20148_().equals(d.stand)) return d;
        }
        var dream = dreamOf(entity.m_20148_());
        // A player singer counts as singing only once the arriving map is empty; a Stand is
        // matched first, so an NPC's Stand wins over the dreamer lookup.
        return dream != null && dream.singer.equals(entity.m_20148_()) && dream.arriving.isEmpty() ? dream : null;
    }

    /**
     * Whether this one sings any live Dream.
     */
    public static boolean singing(UUID player) {
        return LIVE.values().stream().anyMatch(d -> d.singer.equals(player));
    }

    @javax.annotation.Nullable
    public static Dream asleepIn(net.minecraft.world.entity.Entity entity) {
        for (Dream d : LIVE.values()) {
            // An NPC singer is asleep in its Dream only while its entity is outside the stage
            // dimension.
            if (d.npc && d.singer.equals(entity.m_20148_()) && !UtaStage.is(entity.m_9236_())) return d;
        }
        return null;
    }

    public static boolean dreaming(@javax.annotation.Nullable UUID uuid, @javax.annotation.Nullable UUID dream) {
        var d = byId(dream);
        return d != null && uuid != null && d.dreamers.contains(uuid);
    }

    /**
     * The lowest slot no live Dream holds, or -1 if all are taken.
     */
    static int freeSlot() {
        // Slots run 0 to 63; each live Dream holds one, and the lowest unused is returned.
        var taken = new java.util.HashSet<Integer>();
        for (var d : LIVE.values()) taken.add(d.slot);
        for (int i = 0; i < 64; i++) {
            if (!taken.contains(i)) return i;
        }
        return -1;
    }

    /**
     * Brings back players lost in a Dream and queues every stage of scale 2 to 4 not yet built whole.
     */
    public static void prepare(MinecraftServer server) {
        UtaDreamEntry.bringBackLost(server);
        // Clearing first makes repeated calls rebuild the queue instead of adding duplicates.
        PREPARING.clear();

        var records = UtaRecords.of(server);
        for (int level = 2; level <= 4; level++) {
            // Prepared stages use slot 0 at each scale; ones the records mark whole are skipped.
            if (!records.whole(UtaStage.centre(0, level))) PREPARING.add(new UtaStage.Builder(UtaStage.centre(0, level), level));
        }
    }

    /**
     * Runs every server tick: builds queued stages, then drives each live Dream.
     */
    public static void tick(MinecraftServer server, boolean boot) {
        // Stages are prepared only after boot and never while a live Dream's own stage is
        // building, so the two build budgets never share a tick; the head of the queue is polled
        // only once its step reports it finished.
        if (!PREPARING.isEmpty() && boot && LIVE.values().stream().noneMatch(x -> x.building != null)) {
            var world = UtaStage.level(server);
            // Without the stage level nothing can be built, so the whole queue is dropped rather
            // than retried.
            if (world == null) PREPARING.clear();
            else if (PREPARING.peek().step(world, PREPARE_BUDGET)) {
                UtaRecords.of(server).whole(PREPARING.poll().centre(), true);
            }
        }

        if (LIVE.isEmpty()) return;
        var world = UtaStage.level(server);

        // Iterates a copy because ending a Dream inside the loop may remove it from LIVE.
        for (var dream : new java.util.ArrayList<>(LIVE.values())) {
            // A Dream whose stage is still being built does not age; laid may also end it, so the
            // rest of the tick is skipped.
            if (dream.building != null && !laid(server, world, dream)) continue;

            dream.age++;
            // An absorption entry is removed once its end age is reached; the effect is cleared
            // only at amplifier 1, so a level-0 absorption from another source is left alone.
            dream.forming.entrySet().removeIf(e -> {
                if (e.getValue() > dream.age) return false;
                var p = server.m_6846_().m_11259_(e.getKey());
                var eff = p == null ? null : p.m_21124_(MissingEffects.UTA_ABSORBED.get());
                if (eff != null && eff.m_19564_() == 1) p.m_21195_(MissingEffects.UTA_ABSORBED.get());
                return true;
            });

            // While players are still arriving the Dream neither shows nor sings; arrival handling
            // takes the whole tick.
            if (world != null && !dream.arriving.isEmpty()) {
                UtaDreamEntry.arrive(server, world, dream);
                continue;
            }

            if (world != null) UtaWorldShow.show(world, dream.centre, dream.scale, dream.age);

            if (dream.npc) {
                if (world == null) {
                    UtaDreamEnd.end(server, dream, End.SINGER_WOKE);
                    continue;
                }
                if (!UtaNpcDream.npcSings(server, world, dream)) continue;
            } else if (!playerSings(server, world, dream)) continue;

            // Iterates a copy since waking a dreamer can change the dreamers set.
            for (var uuid : new java.util.ArrayList<>(dream.dreamers)) {
                var p = server.m_6846_().m_11259_(uuid);
                if (p == null) continue;

                // a dreamer who left the stage's dimension wakes
                if (!UtaStage.is(p.m_9236_())) {
                    UtaDreamEnd.wake(server, uuid, UtaRecords.Outcome.UNHARMED, false);
                    continue;
                }

                // a dreamer who strays off the stage is put back on it
                if (!UtaStage.holds(dream.centre, dream.scale, p.m_20182_())) {
                    var back = UtaStage.back(dream.centre, dream.scale, p);
                    p.m_6021_(back.f_82479_, back.f_82480_, back.f_82481_);
                    p.m_20256_(Vec3.f_82478_);
                    // Resetting fall distance after the teleport keeps the pull back from causing
                    // fall damage.
                    p.f_19789_ = 0;
                }
            }

            // Driving runs every tenth tick of age, so ages 10, 20, 30..., and stops once the
            // Dream is ending.
            if (dream.age % 10 == 0 && !dream.ending) UtaNpcDream.drive(server, dream);
        }
    }

    /**
     * Keeps the player singer's voice going; false once the Dream has been ended.
     */
    static boolean playerSings(MinecraftServer server, @javax.annotation.Nullable ServerLevel world, Dream dream) {
        var singer = server.m_6846_().m_11259_(dream.singer);
        // A missing singer counts as leaving, which is a loss; a singer who is present but off the
        // stage, or a missing stage level, counts as waking.
        if (world == null || singer == null || !UtaStage.is(singer.m_9236_())) {
            UtaDreamEnd.end(server, dream, singer == null ? End.SINGER_LEFT : End.SINGER_WOKE);
            return false;
        }

        var voice = AbilityCapability.get(singer)
                .map(c -> (UtaVoiceAbility) c.getPassiveAbility(UtaVoiceAbility.INSTANCE.get())).orElse(null);
        // Singing is told whether a Tot Musica is present; a missing voice ability or a failed
        // sing ends the Dream as spent.
        if (voice == null || !voice.sing(singer, dream.totMusica != null)) {
            UtaDreamEnd.end(server, dream, End.VOICE_SPENT);
            return false;
        }

        // the singer may fly while singing
        if (!singer.m_150110_().f_35936_) {
            singer.m_150110_().f_35936_ = true;
            singer.m_6885_();
        }
        return true;
    }

    /**
     * Builds the Dream's stage a step at a time; true once it is laid and the Dream can begin.
     */
    static boolean laid(MinecraftServer server, @javax.annotation.Nullable ServerLevel world, Dream dream) {
        if (world == null) {
            UtaDreamEnd.end(server, dream, End.SINGER_WOKE);
            return false;
        }

        // arriving players are held where they were recorded; one who has moved away wakes
        var records = UtaRecords.of(server);
        // Iterates a copy because waking a player can remove them from arriving.
        for (var uuid : new java.util.ArrayList<>(dream.arriving.keySet())) {
            var p = server.m_6846_().m_11259_(uuid);
            var rec = records.get(uuid);
            // Players who are offline, unrecorded or no longer dreamers are skipped, not woken.
            if (p == null || rec == null || !dream.dreamers.contains(uuid)) continue;
            // GATHER is a squared distance, so 4.0 allows up to 2 blocks from the recorded spot.
            if (p.m_9236_().m_46472_() != rec.world || p.m_20182_().m_82557_(rec.at) > GATHER) {
                // The singer moving away ends the whole Dream; any other player only wakes.
                if (uuid.equals(dream.singer)) {
                    UtaDreamEnd.end(server, dream, End.SINGER_WOKE);
                    return false;
                }
                UtaDreamEnd.wake(server, uuid, UtaRecords.Outcome.UNHARMED, false);
                continue;
            }
            // A 10-tick level-0 absorption is renewed each build tick, so it lapses soon after
            // building stops; it is cleared outright once the stage is laid.
            p.m_7292_(new MobEffectInstance(MissingEffects.UTA_ABSORBED.get(), 10, 0, false, false, false));
            p.m_20256_(Vec3.f_82478_);
        }

        var singerBody = server.m_129880_(dream.bodyWorld);
        // Only an NPC Dream tracks a sleeping body, and only while that entity is alive in the
        // body's world.
        var sleeper = !dream.npc || singerBody == null ? null
                : singerBody.m_8791_(dream.singer) instanceof net.minecraft.world.entity.LivingEntity body && body.m_6084_() ? body : null;

        if (sleeper != null) {
            UtaNpcDream.asleep(server, dream, sleeper);
            UtaNpcDream.stageTicket(world, dream);
        }

        // creatures still coming are kept unconscious and still until the stage is laid
        for (var uuid : dream.coming) {
            if (singerBody != null && singerBody.m_8791_(uuid) instanceof net.minecraft.world.entity.Mob body) {
                // Unconsciousness lasts 40 ticks and is renewed each build tick, with navigation
                // stopped, so coming creatures stay put however long the build takes.
                body.m_7292_(new MobEffectInstance(ModEffects.UNCONSCIOUS.get(), 40, 0, false, false, false));
                body.m_21573_().m_26573_();
            }
        }
        // The build advances by at most BUILD_BUDGET per tick; until it finishes, the Dream waits.
        if (!dream.building.step(world, BUILD_BUDGET)) return false;

        // Clearing building before the sweep and cast means later ticks skip laid entirely.
        dream.building = null;
        UtaStage.sweep(world, dream.centre, dream.scale);
        UtaGuestEntity.cast(world, dream.centre, dream.scale);

        if (dream.npc) {
            var body = sleeper == null ? null : UtaNpcDream.stand(sleeper, world, UtaStage.singer(dream.centre, dream.scale));
            // If the sleeper is gone or no Stand can be placed, the NPC Dream ends as woken.
            if (body == null) {
                UtaDreamEnd.end(server, dream, End.SINGER_WOKE);
                return false;
            }
            dream.stand = body.m_20148_();
        }

        for (var uuid : dream.arriving.keySet()) {
            var p = server.m_6846_().m_11259_(uuid);
            if (p != null) p.m_21195_(MissingEffects.UTA_ABSORBED.get());
        }
        return true;
    }

}
