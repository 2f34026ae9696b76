package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.worldgen.AkumaDimensionTravel;
import com.garrezo.inomissing.entities.ShiroBodyEntity;
import com.garrezo.inomissing.entities.ShiroPortalEntity;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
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
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModItems;

/**
 * Saved data for the castle dimension: which slot each owner's castle sits in, how it is laid out, and who
 * is held inside.
 */
public final class ShiroCastle extends SavedData {

    public static final ResourceKey<Level> WORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("inomissing", "shiro_castle"));

    private static final String NAME = "inomissing_shiro_castles";
    private static final String GUESTS = "inomissing_shiro_guests";

    /** Distance in blocks between neighbouring castles along X. */
    public static final int PITCH = 256;

    /** Where the floor goes. */
    private static final int GROUND = 64;

    /** The most non-player guests one castle holds at once. */
    public static final int CREATURES = 10;

    /** Marks the guest entry of an owner who went into their own castle. */
    public static final String SELF = "Self";

    /** The UUID of the body left standing where the owner went in. */
    private static final String BODY = "Body";

    /** The owner's rotation when going in, restored on coming out. */
    private static final String YAW = "Yaw";
    private static final String PITCH_KEY = "Pitch";

    /** Number of the slot owned by each owner. */
    private final Map<UUID, Integer> slots = new HashMap<>();

    /** And the owner of each slot. */
    private final Map<Integer, UUID> owners = new HashMap<>();

    /** The layout each castle was last laid with, 0 if it has never been laid. */
    private final Map<Integer, Integer> built = new HashMap<>();

    /** Owners whose castle containers have already been emptied. */
    private final Set<UUID> emptied = new HashSet<>();

    /** Castles waiting to be refitted once their chunks are loaded. */
    private final Set<Integer> due = new LinkedHashSet<>();

    private PocketGuests guests;

    public static ShiroCastle of(MinecraftServer server) {
        // Stored in the overworld's data storage.
        var castle = server.m_129783_().m_8895_().m_164861_(ShiroCastle::load, ShiroCastle::new, NAME);
        castle.guests = PocketGuests.of(server, GUESTS);
        return castle;
    }

    public static boolean isCastle(Level level) {
        return level.m_46472_() == WORLD;
    }

    public static @Nullable ServerLevel level(MinecraftServer server) {
        return server.m_129880_(WORLD);
    }

    public static BlockPos centre(int slot) {
        return new BlockPos(slot * PITCH, GROUND, 0);
    }

    /**
     * The slot whose stretch of X a position is in. Each slot is centred on its own centre, and the result is
     * floored so that negative coordinates land in the right slot.
     */
    public static int slotAt(double x) {
        // Shifting by half a pitch centres each slot on its centre: slot 0 covers x from -128 to
        // 127, slot 1 from 128 to 383, and x = -129 floors to -1 + 128 = -1, which floorDiv gives
        // as slot -1.
        return Math.floorDiv((int) Math.floor(x) + PITCH / 2, PITCH);
    }

    /** Where arrivals are set down in a castle. */
    public static Vec3 arrival(int slot) {
        var c = centre(slot);
        return new Vec3(c.m_123341_() + 0.5, c.m_123342_(), c.m_123343_() + 6.5);
    }

    public int slotOf(UUID owner) {
        var slot = this.slots.get(owner);
        if (slot == null) {
            // Starts the search at the number of owners and steps past any slot already taken, so
            // a new owner never shares a slot with an existing one, even when slot numbers loaded
            // from saved data are not a run from 0.
            slot = this.slots.size();
            while (this.owners.containsKey(slot)) {
                slot++;
            }
            this.slots.put(owner, slot);
            this.owners.put(slot, owner);
            m_77762_();
        }
        return slot;
    }

    public @Nullable UUID ownerAt(double x) {
        return this.owners.get(slotAt(x));
    }

    /**
     * Makes sure the owner's castle is laid and has its portal, and hands back the castle dimension.
     *
     * Returns null while the dimension is not available.
     */
    public @Nullable ServerLevel ready(MinecraftServer server, UUID owner) {
        var level = level(server);
        if (level == null) {
            return null;
        }

        var slot = slotOf(owner);
        var centre = centre(slot);
        // Layout 7 is the current one and 6 the older one; any other stored value is left as it
        // is, so only a never-laid castle is laid here.
        var layout = this.built.getOrDefault(slot, 0);
        if (layout == 0) {
            // Never laid: lay it with the current layout.
            lay(level, slot, 7);
        } else if (layout == 6) {
            // Laid with the older layout: queue it for a refit.
            this.due.add(slot);
        }

        // The portal stands 4 blocks further along Z than arrival(), which sets people down at z +
        // 6.5, so arrivals do not land on the door.
        var arrival = new Vec3(centre.m_123341_() + 0.5, centre.m_123342_(), centre.m_123343_() + 10.5);
        // Loads the portal's chunk so the entity search below finds a door that is already there
        // and no second one is spawned.
        level.m_46865_(BlockPos.m_274446_(arrival));

        // Spawn the portal unless one is already standing there.
        var near = new AABB(arrival, arrival).m_82400_(3.0);
        if (level.m_45976_(ShiroPortalEntity.class, near).isEmpty()) {
            var door = new ShiroPortalEntity(MissingProjectiles.SHIRO_PORTAL.get(), level);
            door.m_7678_(arrival.f_82479_, arrival.f_82480_, arrival.f_82481_, 180f, 0f);
            level.m_7967_(door);
        }

        return level;
    }

    /**
     * Lays a slot's castle with the given {@code shape}, setting every block in its bounds, air where the
     * layout has nothing, and removing the portals inside it.
     */
    public void lay(ServerLevel level, int slot, int shape) {
        var origin = centre(slot);
        var air = Blocks.f_50016_.m_49966_();

        // The bounds run from -30 to 34 on X, -2 to 13 on Y and -31 to 25 on Z around the centre;
        // containers() and refit() use the same box, so a change here has to be made in all three.
        for (var at : BlockPos.m_121976_(-30, -2, -31, 34, 13, 25)) {
            var state = shape == 6
                    ? ShiroLayout.sixth(at.m_123341_(), at.m_123342_(), at.m_123343_())
                    : ShiroLayout.at(at.m_123341_(), at.m_123342_(), at.m_123343_());
            var block = origin.m_121955_(at);

            // Only write blocks that would change.
            if (level.m_8055_(block) != (state == null ? air : state)) {
                // Flag 18 sends the change to clients and skips neighbour updates, so laid blocks
                // do not set off updates against one another while the castle is half built.
                level.m_7731_(block, state == null ? air : state, 18);
            }
        }

        var pocket = new AABB(origin.m_7918_(-30, -2, -31), origin.m_7918_(34, 13, 25));
        // Clears every portal in the box, including the one ready() spawns, so after a lay ready()
        // has to run again before the castle has a door.
        for (var door : level.m_45976_(ShiroPortalEntity.class, pocket)) {
            door.m_146870_();
        }

        this.built.put(slot, shape);
        m_77762_();
    }

    /** The shape a player's castle is built to, 0 if it has not been laid yet. */
    public int plan(UUID owner) {
        // An owner with no slot looks up slot -1; since slotOf() never hands out a negative slot,
        // that gives 0.
        return this.built.getOrDefault(this.slots.getOrDefault(owner, -1), 0);
    }

    /** Refits the first queued castle whose chunks are all loaded. */
    public void refit(MinecraftServer server) {
        // The dimension is only looked up when something is queued, which keeps this cheap when
        // nothing is waiting.
        var level = this.due.isEmpty() ? null : level(server);
        if (level == null) {
            return;
        }

        for (var slot : this.due) {
            var origin = centre(slot);
            var from = new ChunkPos(origin.m_7918_(-30, 0, -31));
            var to = new ChunkPos(origin.m_7918_(34, 0, 25));

            // Keep the castle's chunks loading until all of them are in.
            var intact = true;
            // Every covered chunk gets a ticket each call, including those already in, so none of
            // them is unloaded before the refit, and the refit goes ahead only when all are
            // loaded.
            for (ChunkPos chunk : (Iterable<ChunkPos>) ChunkPos.m_45599_(from, to)::iterator) {
                level.m_7726_().m_8387_(TicketType.f_9447_, chunk, 1, origin);
                intact &= level.m_143319_(chunk.m_45588_());
            }
            if (!intact) {
                continue;
            }

            // Removing from the set in the middle of the loop is allowed only because the method
            // returns right after; going on iterating would throw.
            this.due.remove(slot);
            ShiroRefit.apply(level, origin);
            // A refit castle counts as the current layout, so ready() does not queue it again.
            this.built.put(slot, 7);
            m_77762_();
            return;
        }
    }

    /** The guests inside a castle, without pending ones and without the owner. */
    public List<PocketGuests.Guest> inside(UUID player) {
        var inside = this.guests.of(player);
        // Pending guests (due) and the owner's own entry are left out, so these are the guests
        // that can be counted and sent out.
        inside.removeIf(g -> g.due || g.who.equals(player));
        return inside;
    }

    /** A guest who could be brought back now, or null if there is none. */
    public @Nullable PocketGuests.Guest guest(UUID entity) {
        var guest = this.guests.get(entity);
        // A pending guest counts as not there, so the methods below do not bring back or treat as
        // inside anyone whose entry is only waiting.
        return guest == null || guest.due ? null : guest;
    }

    /** Whether this player went into their own castle. */
    public boolean isInside(UUID entity) {
        var guest = guest(entity);
        return guest != null && guest.extra.m_128471_(SELF);
    }

    /**
     * Where an owner stands in the world, or stood when going into their castle.
     *
     * @param level the dimension the position and the look belong to
     * @param feet  the feet, in world space
     * @param yaw   the yaw rotation
     * @param width how wide the body is
     * @param eyes  how far above the feet the eyes are
     */
    public record Anchor(ServerLevel level, Vec3 feet, float yaw, float pitch, float width, double eyes) {
        /** Where they are looking. */
        public Vec3 look() {
            return Vec3.m_82498_(this.pitch, this.yaw);
        }

        /** A point level in front of the feet, clear of the body, {@code extra} blocks further out. */
        public Vec3 front(double extra) {
            var ahead = Vec3.m_82498_(0f, this.yaw);
            // Half the body's width plus 0.8 keeps the point clear of the body's edge. For a
            // player 0.6 wide and extra 0.5 it is 0.3 + 0.8 + 0.5 = 1.6 blocks ahead.
            return this.feet.m_82549_(ahead.m_82490_(this.width * 0.5 + 0.8 + extra));
        }
    }

    /**
     * The owner's place in the world: where they went in if they are inside their own castle, otherwise
     * where they stand. Null if they are offline, dead, or in the castle without having gone in themselves.
     */
    public @Nullable Anchor anchor(MinecraftServer server, UUID player) {
        var online = server.m_6846_().m_11259_(player);
        if (online == null || !online.m_6084_()) {
            return null;
        }

        var guest = guest(player);
        if (guest != null && guest.extra.m_128471_(SELF)) {
            var level = server.m_129880_(guest.world);
            // The width 0.6 and eye height 1.62 are those of a standing player, because the body
            // left behind stands in for the owner here.
            return level == null ? null : new Anchor(level, guest.at, guest.extra.m_128457_(YAW), guest.extra.m_128457_(PITCH_KEY), 0.6f, 1.62);
        }

        // A player standing in the castle without having gone in has no place outside, so nothing
        // can be passed to them.
        if (isCastle(online.m_9236_())) {
            return null;
        }
        return new Anchor(online.m_284548_(), online.m_20182_(), online.m_146908_(), online.m_146909_(), online.m_20205_(), online.m_20192_());
    }

    /**
     * Whether {@code it} is the entity itself, a mob serving it, allied to it, or a living thing it does not
     * count as an enemy.
     */
    public static boolean ally(LivingEntity to, Entity it) {
        if (it == to) {
            return true;
        }
        if (it instanceof Mob mob && Masters.serves(mob, to)) {
            return true;
        }
        return to.m_7307_(it) || it instanceof LivingEntity living && !AkumaTargeting.isEnemy(to, living);
    }

    /** Takes a living entity into the keeper's castle. Returns a message key if refused, null on success. */
    public @Nullable String take(ServerPlayer keeper, LivingEntity guest) {
        // Refused when the entity is already held, is already in the castle, or is a player riding
        // something.
        if (this.guests.get(guest.m_20148_()) != null || isCastle(guest.m_9236_()) || (guest.m_20159_() && guest instanceof Player)) {
            return "ability.inomissing.shiro.not_now";
        }

        // Only non-player guests count toward the limit, so players can always be taken in.
        if (!(guest instanceof Player) && creatures(keeper.m_20148_()) >= CREATURES) {
            return "ability.inomissing.shiro.full";
        }

        var level = ready(keeper.f_8924_, keeper.m_20148_());
        if (level == null) {
            return "ability.inomissing.shiro.not_now";
        }

        // Nothing is moved until the guest entry has been recorded; if recording fails the entity
        // stays where it is.
        if (this.guests.take(guest, keeper.m_20148_(), WORLD, false) == null) {
            return "ability.inomissing.shiro.not_now";
        }
        this.guests.m_77762_();

        keeper.m_9236_().m_5594_(null, keeper.m_20183_(), SoundEvents.f_12627_, SoundSource.PLAYERS, 1f, 0.6f);

        AkumaDimensionTravel.place(guest, level, arrival(slotOf(keeper.m_20148_())), 180f);
        if (guest instanceof ServerPlayer player) {
            player.m_5661_(Component.m_237110_("ability.inomissing.shiro.came_in", keeper.m_5446_()), true);
        }
        return null;
    }

    /** The number of non-player guests in a castle. */
    private int creatures(UUID keeper) {
        var held = 0;
        for (var guest : inside(keeper)) {
            if (!guest.player) {
                held++;
            }
        }
        return held;
    }

    /** Sends the owner into their own castle, leaving a body standing where they were. */
    public boolean goIn(ServerPlayer master) {
        // The owner cannot go in while already held or while already in the castle, so there is
        // never more than one entry or one body.
        if (this.guests.get(master.m_20148_()) != null || isCastle(master.m_9236_())) {
            return false;
        }

        var level = ready(master.f_8924_, master.m_20148_());
        if (level == null) {
            return false;
        }

        var guest = this.guests.take(master, master.m_20148_(), WORLD, false);
        if (guest == null) {
            return false;
        }

        var body = new ShiroBodyEntity(MissingMobs.SHIRO_BODY.get(), master.m_9236_());
        body.standFor(master);
        master.m_9236_().m_7967_(body);

        // These entries are written after take(), so the markDirty call after them is needed to
        // save them.
        guest.extra.m_128379_(SELF, true);
        guest.extra.m_128362_(BODY, body.m_20148_());

        // Remembered so the rotation can be restored on coming out.
        guest.extra.m_128350_(YAW, master.m_146908_());
        guest.extra.m_128350_(PITCH_KEY, master.m_146909_());
        this.guests.m_77762_();

        AkumaDimensionTravel.place(master, level, arrival(slotOf(master.m_20148_())), 180f);
        return true;
    }

    /** Brings an owner who went into their castle back out, removing the body left behind. */
    public boolean comeOut(MinecraftServer server, UUID master) {
        var guest = guest(master);
        if (guest == null || !guest.extra.m_128471_(SELF)) {
            return false;
        }

        var level = server.m_129880_(guest.world);
        // The body is removed only if it is still in the world the owner left from and is still a
        // body; it is not looked for anywhere else.
        if (level != null && guest.extra.m_128403_(BODY) && level.m_8791_(guest.extra.m_128342_(BODY)) instanceof ShiroBodyEntity body) {
            body.m_146870_();
        }

        var out = this.guests.bringBack(server, guest);
        if (out) {
            var player = server.m_6846_().m_11259_(master);
            if (player != null) {
                player.m_146922_(guest.extra.m_128457_(YAW));
                player.m_146926_(guest.extra.m_128457_(PITCH_KEY));
            }
        }
        return out;
    }

    /**
     * Brings the owner and every guest out of the castle, around {@code beside} if given, otherwise back to
     * where each came from. Returns the number of guests.
     */
    public int ejectAll(MinecraftServer server, UUID keeper, @Nullable ServerLevel level, @Nullable Vec3 beside, float yaw) {
        // The owner comes out first and goes back to where they went in, not to beside.
        comeOut(server, keeper);

        var freed = inside(keeper);
        for (var guest : freed) {
            out(server, guest, level, beside, yaw);
        }
        return freed.size();
    }

    private void out(MinecraftServer server, PocketGuests.Guest guest, @Nullable ServerLevel level, @Nullable Vec3 beside, float yaw) {
        if (level == null || beside == null) {
            this.guests.bringBack(server, guest);
            return;
        }

        // Spread where they are put down so they do not land inside one another.
        var angle = Math.toRadians(yaw + 90.0F + guest.who.hashCode() % 90);
        this.guests.bringBack(server, guest, level, beside.m_82520_(Math.cos(angle) * 1.5, 0, Math.sin(angle) * 1.5));
    }

    /** Sends out every guest who is not an ally of the owner. Returns how many were sent out. */
    public int expel(ServerPlayer master) {
        var anchor = anchor(master.f_8924_, master.m_20148_());
        var world = level(master.f_8924_);

        var expelled = 0;
        for (var guest : inside(master.m_20148_())) {
            // Players are looked up among all online players and other guests only in the castle;
            // an entity that cannot be found there is skipped and stays held.
            var entity = guest.player ? master.f_8924_.m_6846_().m_11259_(guest.who) : world == null ? null : world.m_8791_(guest.who);
            if (entity == null || ally(master, entity)) {
                continue;
            }

            // Without a place for the owner, a guest goes back to where they came from.
            out(master.f_8924_, guest, anchor == null ? null : anchor.level(), anchor == null ? null : anchor.front(0.5), master.m_146908_());
            expelled++;
        }
        return expelled;
    }

    /** Drops whatever is held for this entity. */
    public void forget(UUID who) {
        this.guests.forget(who);
    }

    /** Sorts out a player who logs in while held in, or left in, the castle. */
    public void joined(ServerPlayer player) {
        var guest = this.guests.get(player.m_20148_());
        if (guest != null && guest.extra.m_128471_(SELF)) {
            comeOut(player.f_8924_, player.m_20148_());
        } else if (guest != null) {
            // Clearing the due flag first lets bringBack() act on a guest whose entry was still
            // pending when they logged in.
            guest.due = false;
            this.guests.bringBack(player.f_8924_, guest);
        } else if (isCastle(player.m_9236_())) {
            // In the castle without an entry: send them to the world spawn.
            var overworld = player.f_8924_.m_129783_();
            AkumaDimensionTravel.place(player, overworld, Vec3.m_82539_(overworld.m_220360_()), player.m_146908_());
        }
    }

    /**
     * Sends an entity out of the castle to its owner. The owner themself comes out; projectiles and items fly
     * on from the owner's eyes along their look; living things are set down in front of them.
     */
    public boolean pass(MinecraftServer server, UUID master, Entity what) {
        if (what.m_20148_().equals(master)) {
            return comeOut(server, master);
        }

        var anchor = anchor(server, master);
        if (anchor == null) {
            return false;
        }

        var player = server.m_6846_().m_11259_(master);
        var look = anchor.look();

        if (what instanceof Projectile || what instanceof ItemEntity) {
            // A minimum speed keeps a dropped or slow entity from only falling at the owner's
            // feet: at least 0.4 for items and 1.0 for projectiles.
            var speed = Math.max(what instanceof ItemEntity ? 0.4 : 1.0, what.m_20184_().m_82553_());

            // Comes out just below the eyes and clear of the body, so it does not hit the owner on
            // the way out.
            var spot = anchor.feet().m_82520_(0, anchor.eyes() - 0.1, 0).m_82549_(look.m_82490_(anchor.width() * 0.5 + 0.8));

            var shooter = what instanceof Projectile shot ? shot.m_19749_() : null;
            var moved = AkumaDimensionTravel.place(what, anchor.level(), spot, anchor.yaw());
            if (moved == null) {
                return false;
            }

            // A projectile whose shooter is not in the world it comes out into is counted as the owner's.
            if (moved instanceof Projectile shot && !(shot instanceof ThrownEnderpearl) && (shooter == null || shooter.m_9236_() != anchor.level()) && player != null && !isCastle(player.m_9236_())) {
                shot.m_5602_(player);
            }

            moved.m_20256_(look.m_82490_(speed));
            moved.m_146922_(anchor.yaw());
            moved.m_146926_(anchor.pitch());
            moved.f_19864_ = true;
            return true;
        } else if (what instanceof LivingEntity guest) {
            var held = guest(what.m_20148_());
            if (held != null) {
                // The guest entry is dropped before moving, so the entity is not later brought
                // back from the castle a second time.
                this.guests.forget(held.who);
            }

            var moved = AkumaDimensionTravel.place(guest, anchor.level(), anchor.front(0.4), anchor.yaw());
            if (moved != null) {
                var out = Vec3.m_82498_(0f, anchor.yaw());
                // A small push away from the owner, 0.6 along the look and 0.25 upward.
                moved.m_20334_(out.f_82479_ * 0.6, 0.25, out.f_82481_ * 0.6);
                moved.f_19864_ = true;

                anchor.level().m_5594_(null, BlockPos.m_274446_(anchor.front(0.0)), SoundEvents.f_12627_, SoundSource.PLAYERS, 1f, 0.7f);
            }
            return moved != null;
        }

        return false;
    }

    /** The containers inside a castle's bounds. */
    public List<Container> containers(MinecraftServer server, UUID owner) {
        var found = new ArrayList<Container>();

        // ready() lays the castle if it has never been laid, so this can build it as well as
        // search it.
        var level = ready(server, owner);
        if (level == null) {
            return found;
        }

        var at = centre(slotOf(owner));
        var area = new BoundingBox(
                at.m_123341_() - 30, at.m_123342_() - 2, at.m_123343_() - 31,
                at.m_123341_() + 34, at.m_123342_() + 13, at.m_123343_() + 25);

        // Walk the block entities of the covered chunks rather than every position.
        for (var chunkX = area.m_162395_() >> 4; chunkX <= area.m_162399_() >> 4; chunkX++) {
            for (var chunkZ = area.m_162398_() >> 4; chunkZ <= area.m_162401_() >> 4; chunkZ++) {
                for (var entity : level.m_6325_(chunkX, chunkZ).m_62954_().values()) {
                    if (entity instanceof Container container && area.m_71051_(entity.m_58899_())) {
                        found.add(container);
                    }
                }
            }
        }
        return found;
    }

    /** Takes up to {@code wanted} cannon balls from the castle's containers. Returns how many were taken. */
    public int takeBalls(MinecraftServer server, UUID owner, int wanted) {
        var taken = 0;
        if (!this.slots.containsKey(owner)) {
            return taken;
        }

        for (var container : containers(server, owner)) {
            for (var slot = 0; slot < container.m_6643_() && taken < wanted; slot++) {
                var stack = container.m_8020_(slot);
                if (stack.m_150930_(ModItems.CANNON_BALL.get())) {
                    // Takes no more than the stack holds and no more than is still wanted, so
                    // taken never passes wanted.
                    var got = Math.min(wanted - taken, stack.m_41613_());
                    stack.m_41774_(got);
                    taken += got;
                    container.m_6596_();
                }
            }
            if (taken >= wanted) {
                break;
            }
        }
        return taken;
    }

    /** Drops everything in the owner's castle containers at the owner, once. */
    public void empty(LivingEntity owner) {
        // The owner is only added to emptied here, once a castle is known to exist, so this drops
        // its contents once until hasFruitAgain() clears the mark.
        if (!this.slots.containsKey(owner.m_20148_()) || !this.emptied.add(owner.m_20148_()) || owner.m_20194_() == null) {
            return;
        }
        m_77762_();

        for (var container : containers(owner.m_20194_(), owner.m_20148_())) {
            for (var slot = 0; slot < container.m_6643_(); slot++) {
                // removeItemNoUpdate takes the stack out of the container, so nothing is left
                // behind to be dropped twice.
                var stack = container.m_8016_(slot);
                if (!stack.m_41619_()) {
                    Containers.m_18992_(owner.m_9236_(), owner.m_20185_(), owner.m_20186_() + 0.5, owner.m_20189_(), stack);
                }
            }
            container.m_6596_();
        }
    }

    /** Lets the owner's castle be emptied again. */
    public void hasFruitAgain(UUID owner) {
        if (this.emptied.remove(owner)) {
            m_77762_();
        }
    }

    public boolean hasCastle(UUID owner) {
        return this.slots.containsKey(owner);
    }

    public static ShiroCastle load(CompoundTag nbt) {
        var data = new ShiroCastle();

        for (Tag element : nbt.m_128437_("Castles", 10)) {
            var castle = (CompoundTag) element;
            if (!castle.m_128403_("Owner")) {
                continue;
            }

            var owner = castle.m_128342_("Owner");
            var slot = castle.m_128451_("Slot");
            // A slot that appears twice keeps the last owner read, while both owners keep their
            // own entry in slots.
            data.slots.put(owner, slot);
            data.owners.put(slot, owner);
            // A missing Layout reads as 0, so that castle is laid again on its next ready().
            data.built.put(slot, castle.m_128451_("Layout"));

            if (castle.m_128471_("Emptied")) {
                data.emptied.add(owner);
            }
        }

        return data;
    }

    public CompoundTag m_7176_(CompoundTag nbt) {
        var castles = new ListTag();

        for (var entry : this.slots.entrySet()) {
            var castle = new CompoundTag();
            castle.m_128362_("Owner", entry.getKey());
            castle.m_128405_("Slot", entry.getValue());
            castle.m_128405_("Layout", this.built.getOrDefault(entry.getValue(), 0));
            castle.m_128379_("Emptied", this.emptied.contains(entry.getKey()));
            castles.add(castle);
        }

        nbt.m_128365_("Castles", castles);
        return nbt;
    }
}
