package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.worldgen.AkumaDimensionTravel;
import com.garrezo.inomissing.blocks.MiraMirrorBlock;
import com.garrezo.inomissing.blocks.MiraMirrorBlockEntity;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.world.MirroTerrain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/** Every mirror, both ends, and the people they've taken. */
public final class MiraMirrors extends SavedData {
    public static final ResourceKey<Level> WORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("inomissing", "mirro_world"));
    private static final String NAME = "inomissing_mira_mirrors";

    /** Real-world blocks per hall block. */
    public static final int SCALE = 8;
    private static final int SEARCH = 160;
    private static final double INSIDE = 0.7;

    /** How recent, in ticks, the fruit user's crossing has to be for someone to follow. */
    public static final int FOLLOW = 100;
    /** How long, in ticks, a mirror keeps whoever it catches. */
    public static final int SHUT = 1200;

    /** One linked pair of ends. */
    public static final class Mirror {
        public final UUID id, owner;
        public final ResourceKey<Level> dim;
        public final BlockPos pos;
        public final Direction facing;
        public final BlockPos door;
        public final Direction doorFacing;
        public boolean broken;
        /** Who looked, newest first, and when. */
        public final List<Map.Entry<String, Long>> seen = new ArrayList<>();
        /** Game time the fruit user last went through each end. */
        public long herAtMirror = Long.MIN_VALUE / 2;
        /**
         * Both last-crossing times start at Long.MIN_VALUE / 2, so now minus either stays far
         * above FOLLOW without overflowing, and nobody counts as following until the fruit user
         * has really crossed.
         */
        public long herAtDoor = Long.MIN_VALUE / 2;

        private Mirror(UUID id, UUID owner, ResourceKey<Level> dim, BlockPos pos, Direction facing,
                       BlockPos door, Direction doorFacing) {
            this.id = id; this.owner = owner; this.dim = dim; this.pos = pos; this.facing = facing;
            this.door = door; this.doorFacing = doorFacing;
        }

        /** One block in front of the door, on the hall's ground. */
        public Vec3 doorFront() {
            BlockPos in = door.m_121945_(doorFacing);
            return new Vec3(in.m_123341_() + 0.5, MirroTerrain.at(in.m_123341_(), in.m_123343_()).floor() + 1.0,
                    in.m_123343_() + 0.5);
        }

        /** One block in front of the mirror, at its height. */
        public Vec3 front() {
            BlockPos in = pos.m_121945_(facing);
            return new Vec3(in.m_123341_() + 0.5, in.m_123342_(), in.m_123343_() + 0.5);
        }
    }

    private final Map<UUID, Mirror> mirrors = new LinkedHashMap<>();

    private static final String GUESTS = "inomissing_mira_guests";
    private static final String BY = "Mirror";
    public static final String UNTIL = "Until";

    /** Everyone shut in the hall. */
    private PocketGuests guests;

    public static MiraMirrors of(MinecraftServer server) {
        // Mirror records are stored in the overworld's data storage. The guest set is attached
        // again on every call.
        MiraMirrors data = server.m_129783_().m_8895_().m_164861_(MiraMirrors::load, MiraMirrors::new, NAME);
        data.guests = PocketGuests.of(server, GUESTS);
        return data;
    }

    public static boolean isHall(Level level) {
        return level.m_46472_() == WORLD;
    }

    @Nullable
    public Mirror get(@Nullable UUID id) {
        // A null id gives null instead of a map lookup.
        return id == null ? null : mirrors.get(id);
    }

    @Nullable
    public Mirror at(ServerLevel level, BlockPos pos) {
        return level.m_7702_(pos) instanceof MiraMirrorBlockEntity be ? get(be.mirror()) : null;
    }

    /** The nearest intact door within range of a point, if any. */
    @Nullable
    public Mirror doorNear(Vec3 point, double range) {
        Mirror best = null;
        double limit = range * range;
        for (Mirror m : mirrors.values()) {
            double d = Vec3.m_82512_(m.door).m_82557_(point);
            // The limit shrinks to each closer match, so the loop ends with the nearest intact
            // door within range. A tie keeps the earlier mirror in insertion order. Broken mirrors
            // never qualify.
            if (!m.broken && d <= limit) { limit = d; best = m; }
        }
        return best;
    }

    public List<Mirror> of(UUID owner) {
        List<Mirror> out = new ArrayList<>();
        for (Mirror m : mirrors.values()) if (m.owner.equals(owner)) out.add(m);
        return out;
    }

    /** Guests an owner is still holding. */
    public List<PocketGuests.Guest> heldBy(UUID owner) {
        List<PocketGuests.Guest> out = guests.of(owner);
        // Guests whose time is up are filtered out. Only those still held count.
        out.removeIf(g -> g.due);
        return out;
    }

    /** The guest record of someone still shut in, if any. */
    @Nullable
    public PocketGuests.Guest prisoner(UUID who) {
        PocketGuests.Guest g = guests.get(who);
        return g == null || g.due ? null : g;
    }

    /** Write down who just looked in a mirror. */
    public void saw(Mirror mirror, String soul, long gameTime) {
        // Any older entry for the same soul is dropped, so each name appears once, at the front.
        // The list is trimmed to REMEMBERED entries.
        mirror.seen.removeIf(e -> e.getKey().equals(soul));
        mirror.seen.add(0, Map.entry(soul, gameTime));
        while (mirror.seen.size() > REMEMBERED) mirror.seen.remove(mirror.seen.size() - 1);
        m_77762_();
    }

    /** How many lookers a mirror remembers. */
    private static final int REMEMBERED = 6;

    private boolean doorFits(int x, int z) {
        MirroTerrain.Column c = MirroTerrain.at(x, z);
        // A door needs an open column, no more than INSIDE away from the path, and at least 4
        // blocks of headroom. It is also refused if its column lies within one block, including
        // diagonally, of any existing door, so doors never touch.
        if (!c.open() || c.off() > INSIDE || c.headroom() < 4) return false;
        for (Mirror m : mirrors.values()) {
            if (Math.abs(m.door.m_123341_() - x) <= 1 && Math.abs(m.door.m_123343_() - z) <= 1) return false;
        }
        return true;
    }

    /** A clear spot in the hall near the scaled-down position of a world placement. */
    @Nullable
    private BlockPos doorFor(ServerLevel from, BlockPos pos) {
        // This turns a world-level position into hall coordinates. Coordinate scale is the level's
        // own scale divided by SCALE. In a level of scale 1.0, block x=80 maps to hall x=10; in a
        // level of scale 8.0 it maps to x=80.
        double k = from.m_6042_().f_63859_() / SCALE;
        int hx = (int) Math.floor(pos.m_123341_() * k);
        int hz = (int) Math.floor(pos.m_123343_() * k);
        // The search goes out in square rings of growing radius, up to SEARCH. It returns null if
        // no column within that square fits.
        for (int d = 0; d <= SEARCH; d++) {
            for (int dx = -d; dx <= d; dx++) {
                for (int dz = -d; dz <= d; dz++) {
                    // Only cells on the ring's edge are tested, so inner cells already checked in
                    // an earlier ring are skipped.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != d) continue;
                    if (!doorFits(hx + dx, hz + dz)) continue;
                    return new BlockPos(hx + dx, MirroTerrain.at(hx + dx, hz + dz).floor() + 1, hz + dz);
                }
            }
        }
        return null;
    }

    /** The open side, three blocks out, that strays least from the path; south if none is open. */
    private static Direction doorFacing(BlockPos door) {
        Direction best = Direction.SOUTH; double score = Double.MAX_VALUE;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            MirroTerrain.Column c = MirroTerrain.at(door.m_123341_() + d.m_122429_() * 3,
                    door.m_123343_() + d.m_122431_() * 3);
            if (!c.open()) continue;
            if (c.off() < score) { score = c.off(); best = d; }
        }
        return best;
    }

    /** Search radius for a world-side twin, and the radius within which every column is tried. */
    private static final int TWIN_SEARCH = 64;
    private static final int TWIN_NEAR = 6;

    /**
     * A free, buildable spot in the world level that answers a hall placement, scaled back up and
     * searched outward: every column close in, every fourth further out.
     */
    @Nullable
    private static BlockPos twinFor(ServerLevel from, BlockPos pos, Direction facing, LivingEntity who) {
        // This is the inverse of the scaling in doorFor. Hall x=10 maps back to x=80 in a
        // scale-1.0 level. The result is only approximate, because doorFor floors.
        double k = SCALE / from.m_6042_().f_63859_();
        int hx = (int) Math.floor(pos.m_123341_() * k);
        int hz = (int) Math.floor(pos.m_123343_() * k);
        // The ring radius steps by 1 up to TWIN_NEAR, then by 4. Starting from 6 that gives 7, 11,
        // 15 and so on up to 63, so not every ring is visited, and on those rings only every
        // fourth column is tried.
        for (int d = 0; d <= TWIN_SEARCH; d += d < TWIN_NEAR ? 1 : 4) {
            int step = d <= TWIN_NEAR ? 1 : 4;
            for (int dx = -d; dx <= d; dx += step) {
                for (int dz = -d; dz <= d; dz += step) {
                    // Only cells on the ring's edge are kept, so each column is tried once and
                    // nearer rings always win.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != d) continue;
                    BlockPos spot = new BlockPos(hx + dx,
                            from.m_6325_((hx + dx) >> 4, (hz + dz) >> 4)
                                    .m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, hx + dx, hz + dz) + 1,
                            hz + dz);
                    // The spot and the block above it must both be replaceable and hold no fluid.
                    // This leaves two blocks of space for the mirror.
                    if (!from.m_8055_(spot).m_247087_() || !from.m_6425_(spot).m_76178_()) continue;
                    if (!from.m_8055_(spot.m_7494_()).m_247087_()
                            || !from.m_6425_(spot.m_7494_()).m_76178_()) continue;
                    // The block below must have a sturdy top face to stand the mirror on.
                    if (!from.m_8055_(spot.m_7495_()).m_60783_(from, spot.m_7495_(), Direction.UP)) continue;
                    if (!AkumaProtection.canAlterBlocksAt(from, spot)
                            || !ClaimEvents.allowed(from, who, spot, MissingBlocks.MIRA_MIRROR.get().m_49966_()))
                        continue;
                    // The spot is taken only if both blocks in front of the mirror have empty
                    // collision shapes, so a traveller placed at front() has room to stand.
                    if (from.m_8055_(spot.m_121945_(facing)).m_60812_(from, spot.m_121945_(facing))
                            .m_83281_() && from.m_8055_(spot.m_121945_(facing).m_7494_())
                            .m_60812_(from, spot.m_121945_(facing).m_7494_()).m_83281_()) return spot;
                }
            }
        }
        return null;
    }

    private static void setEnd(ServerLevel level, BlockPos pos, Direction facing, Mirror mirror) {
        // The block is rewritten only when this position lacks a block entity bound to this
        // mirror, so calling it again on an existing end changes nothing. The flags 2 | 16 send
        // the change to clients and skip neighbour shape updates.
        if (!(level.m_7702_(pos) instanceof MiraMirrorBlockEntity be) || !mirror.id.equals(be.mirror())) {
            level.m_7731_(pos, MissingBlocks.MIRA_MIRROR.get().m_49966_()
                    .m_61124_(MiraMirrorBlock.f_54117_, facing)
                    .m_61124_(MiraMirrorBlock.BROKEN, mirror.broken), 2 | 16);
            // The id is set on the block entity created by the block placement just before.
            if (level.m_7702_(pos) instanceof MiraMirrorBlockEntity fresh) fresh.setMirror(mirror.id);
        }
    }

    private static void setDoor(ServerLevel hall, Mirror mirror) {
        setEnd(hall, mirror.door, mirror.doorFacing, mirror);
    }

    /** Lay both ends: the placed one and its match on the other side. */
    @Nullable
    public static Mirror lay(ServerLevel level, BlockPos pos, Direction facing, LivingEntity who) {
        MinecraftServer server = level.m_7654_();
        ServerLevel hall = server.m_129880_(WORLD);
        if (hall == null) return null;
        MiraMirrors data = of(server);
        Mirror mirror;
        ServerLevel far;
        // For a placement in the hall, the clicked position becomes the door and a world twin is
        // searched for in the overworld. Either way, if no partner spot is found, nothing is
        // recorded or built.
        if (isHall(level)) {
            far = server.m_129783_();
            BlockPos twin = twinFor(far, pos, facing, who);
            if (twin == null) return null;
            mirror = new Mirror(UUID.randomUUID(), who.m_20148_(), far.m_46472_(), twin, facing,
                    pos.m_7949_(), facing);
        } else {
            far = level;
            BlockPos door = data.doorFor(level, pos);
            if (door == null) return null;
            mirror = new Mirror(UUID.randomUUID(), who.m_20148_(), level.m_46472_(), pos.m_7949_(), facing,
                    door, doorFacing(door));
        }
        // The pair is recorded before either block is set. This lets the world-side and hall-side
        // ends be built in any order.
        data.mirrors.put(mirror.id, mirror);
        data.m_77762_();
        setEnd(far, mirror.pos, mirror.facing, mirror);
        setDoor(hall, mirror);
        level.m_5594_(null, pos, SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 0.7F);
        ParticleBursts.burst(level, MissingParticles.MIRA_SHARD, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5, 14, 0.3, 0.7, 0.3, 0.02);
        return mirror;
    }

    @Nullable
    private ServerLevel twinLevel(MinecraftServer server, ServerLevel level, Mirror mirror) {
        return isHall(level) ? server.m_129880_(mirror.dim) : server.m_129880_(WORLD);
    }

    private BlockPos twinPos(ServerLevel level, Mirror mirror) {
        return isHall(level) ? mirror.pos : mirror.door;
    }

    /** One end broke: crack it, and mark the pair broken and crack the other end if loaded. */
    public static void broke(ServerLevel level, BlockPos pos) {
        MiraMirrors data = of(level.m_7654_());
        Mirror mirror = data.at(level, pos);
        // The end is cracked even when no mirror record matches.
        MiraMirrorBlock.crack(level, pos);
        if (mirror == null) return;
        // If the mirror is already broken, nothing is saved again and the far end is not cracked
        // again.
        if (mirror.broken) return;
        mirror.broken = true;
        data.m_77762_();
        ServerLevel far = data.twinLevel(level.m_7654_(), level, mirror);
        BlockPos farPos = data.twinPos(level, mirror);
        // The far end is cracked only if its chunk is loaded. Otherwise only the broken flag
        // records it.
        if (far != null && far.m_46749_(farPos)) MiraMirrorBlock.crack(far, farPos);
    }

    /** One end is gone: forget the pair and remove the other end if it is loaded. */
    public static void gone(ServerLevel level, BlockPos pos) {
        MiraMirrors data = of(level.m_7654_());
        Mirror mirror = data.at(level, pos);
        if (mirror == null) return;
        data.mirrors.remove(mirror.id);
        data.m_77762_();
        ServerLevel far = data.twinLevel(level.m_7654_(), level, mirror);
        BlockPos farPos = data.twinPos(level, mirror);
        // The far block is removed only if its chunk is loaded and it is still a mirror block, so
        // a block since replaced there is left alone.
        if (far != null && far.m_46749_(farPos) && far.m_8055_(farPos)
                .m_60713_(MissingBlocks.MIRA_MIRROR.get())) {
            far.m_7471_(farPos, false);
        }
    }

    /** Every mirror on record. */
    public List<Mirror> all() {
        return new ArrayList<>(mirrors.values());
    }

    /** A player used one end: carry them to the other end if they are allowed through. */
    public static void used(ServerLevel level, BlockPos pos, ServerPlayer who) {
        MinecraftServer server = level.m_7654_();
        MiraMirrors data = of(server);
        Mirror mirror = data.at(level, pos);
        if (mirror == null) return;
        long now = level.m_46467_();
        boolean wearing = MiraHelper.hasFruit(who);
        /* Whether the fruit user went through the matching end within the last FOLLOW ticks. */
        boolean wasThere = now - (isHall(level) ? mirror.herAtDoor : mirror.herAtMirror)
                <= FOLLOW;
        /* Sneaking at a world-side mirror with the fruit lets out everyone shut behind it. */
        if (wearing && !isHall(level) && who.m_6144_()) {
            int let = data.releaseBy(server, mirror.id, false);
            who.m_5661_(Component.m_237110_(let > 0
                    ? "ability.inomissing.mira.let_out" : "ability.inomissing.mira.nobody_in", let), true);
            return;
        }
        if (mirror.broken) {
            who.m_5661_(Component.m_237115_("ability.inomissing.mira.broken"), true);
            return;
        }
        if (isHall(level)) {
            /* Someone still shut in stays until their time is up, unless they have the fruit or
             * follow its user. */
            PocketGuests.Guest shutIn = data.prisoner(who.m_20148_());
            // 0 means the player is not held, so "until > now" fails for them.
            long until = shutIn == null ? 0 : shutIn.extra.m_128454_(UNTIL);
            // Whole seconds are rounded up: 21 ticks left show as 2 seconds, 20 ticks as 1.
            if (!wearing && !wasThere && until > now) {
                who.m_5661_(Component.m_237110_("ability.inomissing.mira.still_shut",
                        (until - now + 19) / 20), true);
                return;
            }
            ServerLevel twin = server.m_129880_(mirror.dim);
            if (twin != null) {
                // A crossing time is stamped only for the fruit user, and only when the far level
                // exists. This opens the FOLLOW window for others at that end.
                if (wearing) mirror.herAtDoor = now;
                // This rebuilds the world end in case it was lost, so the arriving player stands
                // before a mirror.
                setEnd(twin, mirror.pos, mirror.facing, mirror);
                pass(who, twin, mirror.front(), mirror.facing.m_122435_());
            }
            return;
        }
        /* World side: only the fruit user, or someone following them, may go in. */
        if (!wearing && !wasThere) {
            who.m_5661_(Component.m_237115_("ability.inomissing.mira.not_yours"), true);
            return;
        }
        if (wearing) mirror.herAtMirror = now;
        data.intoHall(who, mirror);
    }

    private static void pass(ServerPlayer who, ServerLevel to, Vec3 at, float yaw) {
        who.m_284548_().m_5594_(null, who.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 1.2F);
        AkumaDimensionTravel.place(who, to, at, yaw);
        to.m_5594_(null, who.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /** Puts a player into the hall in front of the mirror's door. */
    private void intoHall(ServerPlayer who, Mirror mirror) {
        ServerLevel hall = who.f_8924_.m_129880_(WORLD);
        if (hall == null) return;
        setDoor(hall, mirror);
        pass(who, hall, mirror.doorFront(), mirror.doorFacing.m_122435_());
    }

    /**
     * Shuts a player or mob in the hall behind a mirror for SHUT ticks; players are carried to its
     * door.
     */
    public static boolean shutIn(LivingEntity who, Mirror mirror) {
        if (!(who.m_9236_() instanceof ServerLevel level) || !(who instanceof ServerPlayer || who instanceof Mob)) return false;
        MiraMirrors data = of(level.m_7654_());
        /* Middle of the body, for the effects. */
        Vec3 at = who.m_20182_().m_82520_(0, who.m_20206_() * 0.5, 0);
        // Mobs are passed as true and players as false. If PocketGuests refuses the take, nothing
        // is shut in.
        PocketGuests.Guest g = data.guests.take(who, mirror.owner, WORLD, !(who instanceof ServerPlayer));
        if (g == null) return false;
        g.extra.m_128362_(BY, mirror.id);
        /* Before this game time they can't walk out on their own. */
        g.extra.m_128356_(UNTIL, level.m_46467_() + SHUT);
        // The guest store is marked dirty separately, because the guest records live in
        // PocketGuests and not in this saved data.
        data.guests.m_77762_();
        ParticleBursts.burst(level, MissingParticles.MIRA_SHARD, at.f_82479_, at.f_82480_, at.f_82481_,
                20, 0.3, 0.5, 0.3, 0.05);
        level.m_5594_(null, BlockPos.m_274446_(at),
                SoundEvents.f_276532_, SoundSource.PLAYERS, 1.4F, 0.6F);
        if (who instanceof ServerPlayer sp) {
            data.intoHall(sp, mirror);
            sp.m_5661_(Component.m_237115_("ability.inomissing.mira.shut_in"), false);
        }
        return true;
    }

    /** Brings a guest back out in front of their mirror, or where they were taken if it is gone. */
    private void out(MinecraftServer server, PocketGuests.Guest g) {
        // If the mirror record is gone or its level is missing, the guest returns to g.at, where
        // they were taken.
        Mirror mirror = g.extra.m_128403_(BY) ? mirrors.get(g.extra.m_128342_(BY)) : null;
        ServerLevel homeLevel = mirror == null ? null : server.m_129880_(mirror.dim);
        Vec3 home = homeLevel == null ? g.at : mirror.front();
        ServerPlayer player = server.m_6846_().m_11259_(g.who);
        // This is read before bringBack moves the player, so the sound and message play only for
        // someone who was alive in the hall.
        boolean walking = player != null && isHall(player.m_9236_()) && player.m_6084_();
        if (guests.bringBack(server, g, homeLevel, home) && g.isKept()) {
            ServerLevel to = homeLevel != null ? homeLevel : server.m_129880_(g.world);
            if (to != null) ParticleBursts.burst(to, MissingParticles.MIRA_SHARD, home.f_82479_,
                    home.f_82480_ + 0.9, home.f_82481_, 20, 0.3, 0.5, 0.3, 0.05);
        }
        if (walking) {
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 1.2F);
            player.m_5661_(Component.m_237115_("ability.inomissing.mira.out"), true);
        }
    }

    /** Let one shut-in go before their time is up. */
    public static void release(MinecraftServer server, UUID who) {
        MiraMirrors data = of(server);
        PocketGuests.Guest g = data.prisoner(who);
        if (g != null) data.out(server, g);
    }

    /** Let every guest an owner is holding go at once. */
    public static int releaseAll(MinecraftServer server, UUID host) {
        MiraMirrors data = of(server);
        List<PocketGuests.Guest> held = data.heldBy(host);
        for (PocketGuests.Guest g : held) data.out(server, g);
        return held.size();
    }

    /** Let out everyone shut in behind one mirror, optionally players only. */
    private int releaseBy(MinecraftServer server, UUID mirror, boolean playersOnly) {
        int n = 0;
        for (PocketGuests.Guest g : guests.all()) {
            if (g.due || !g.extra.m_128403_(BY) || !g.extra.m_128342_(BY).equals(mirror)) continue;
            if (playersOnly && !g.player) continue;
            out(server, g);
            n++;
        }
        return n;
    }

    public static void forget(MinecraftServer server, UUID who) {
        of(server).guests.forget(who);
    }

    /**
     * A shut-in player logged in: drop the record if they're already outside the hall, or let them
     * out if they were due or their host is offline.
     */
    public static void joined(ServerPlayer who) {
        MiraMirrors data = of(who.f_8924_);
        PocketGuests.Guest g = data.guests.get(who.m_20148_());
        if (g == null) return;
        if (!isHall(who.m_9236_())) {
            // If the player is outside the hall but still has a record, the record is only
            // dropped.
            forget(who.f_8924_, who.m_20148_()); // they came home some other way
            return;
        }
        // A guest who is due, or whose host is offline, is let out on login. Clearing due first
        // lets out() treat them as still held.
        if (g.due || who.f_8924_.m_6846_().m_11259_(g.host) == null) {
            g.due = false;
            data.out(who.f_8924_, g);
        }
    }

    private static ResourceKey<Level> world(String id) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
    }

    public static MiraMirrors load(CompoundTag tag) {
        MiraMirrors data = new MiraMirrors();
        for (Tag t : tag.m_128437_("Mirrors", 10)) {
            CompoundTag c = (CompoundTag) t;
            // Entries without Id or Owner are skipped instead of failing the whole load.
            if (!c.m_128403_("Id") || !c.m_128403_("Owner")) continue;
            Mirror mirror = new Mirror(c.m_128342_("Id"), c.m_128342_("Owner"), world(c.m_128461_("Dim")),
                    new BlockPos(c.m_128451_("X"), c.m_128451_("Y"), c.m_128451_("Z")),
                    Direction.m_122407_(c.m_128451_("Facing")),
                    new BlockPos(c.m_128451_("DoorX"), c.m_128451_("DoorY"), c.m_128451_("DoorZ")),
                    Direction.m_122407_(c.m_128451_("DoorFacing")));
            mirror.broken = c.m_128471_("Broken");
            for (Tag s : c.m_128437_("Seen", 10)) {
                // The Seen list is saved newest first and read back in the same order.
                mirror.seen.add(Map.entry(((CompoundTag) s).m_128461_("Name"), ((CompoundTag) s).m_128454_("At")));
            }
            data.mirrors.put(mirror.id, mirror);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Mirror mirror : mirrors.values()) {
            CompoundTag c = new CompoundTag();
            c.m_128362_("Id", mirror.id);
            c.m_128362_("Owner", mirror.owner);
            c.m_128359_("Dim", mirror.dim.m_135782_().toString());
            c.m_128405_("X", mirror.pos.m_123341_()); c.m_128405_("Y", mirror.pos.m_123342_()); c.m_128405_("Z", mirror.pos.m_123343_());
            c.m_128405_("Facing", mirror.facing.m_122416_());
            c.m_128405_("DoorX", mirror.door.m_123341_()); c.m_128405_("DoorY", mirror.door.m_123342_()); c.m_128405_("DoorZ", mirror.door.m_123343_());
            c.m_128405_("DoorFacing", mirror.doorFacing.m_122416_());
            c.m_128379_("Broken", mirror.broken);
            ListTag seen = new ListTag();
            for (Map.Entry<String, Long> e : mirror.seen) {
                CompoundTag s = new CompoundTag();
                s.m_128359_("Name", e.getKey());
                s.m_128356_("At", e.getValue());
                seen.add(s);
            }
            c.m_128365_("Seen", seen);
            list.add(c);
        }
        tag.m_128365_("Mirrors", list);
        return tag;
    }
}
