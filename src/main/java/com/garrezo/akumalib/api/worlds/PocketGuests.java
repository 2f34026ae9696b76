package com.garrezo.akumalib.api.worlds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.garrezo.akumalib.worldgen.AkumaDimensionTravel;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/**
 * Bodies taken into a pocket world by a host: each guest remembers where it came from (and, when
 * kept, the body itself, which left its world), and is brought back there (or elsewhere) later.
 * A guest that cannot come back now (a player away) is due and comes back when it can.
 */
public class PocketGuests extends SavedData {
    /** One guest. */
    public static final class Guest {
        public final UUID who;
        public final UUID host;
        public final ResourceKey<Level> world;
        public final Vec3 at;
        public final boolean player;
        public final ResourceKey<Level> into;
        /** Coming back is pending (the body could not be brought back yet). */
        public boolean due;
        /** Anything the host keeps with the guest. */
        public final CompoundTag extra;
        private final boolean kept;
        @Nullable
        private CompoundTag body;

        private Guest(UUID who, UUID host, ResourceKey<Level> world, Vec3 at, boolean player, ResourceKey<Level> into,
                      boolean kept, CompoundTag extra) {
            this.who = who;
            this.host = host;
            this.world = world;
            this.at = at;
            this.player = player;
            this.into = into;
            this.kept = kept;
            this.extra = extra;
        }

        /** Whether the guest's body itself is kept here (it left its world). */
        public boolean isKept() {
            return this.kept;
        }

        private CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("Who", this.who);
            tag.m_128362_("Host", this.host);
            tag.m_128359_("World", this.world.m_135782_().toString());
            tag.m_128359_("Into", this.into.m_135782_().toString());
            tag.m_128347_("X", this.at.f_82479_);
            tag.m_128347_("Y", this.at.f_82480_);
            tag.m_128347_("Z", this.at.f_82481_);
            tag.m_128379_("Player", this.player);
            tag.m_128379_("Kept", this.kept);
            tag.m_128379_("Due", this.due);
            tag.m_128365_("Extra", this.extra);
            if (this.body != null) {
                tag.m_128365_("Body", this.body);
            }
            return tag;
        }

        private static Guest load(CompoundTag tag) {
            Guest guest = new Guest(tag.m_128342_("Who"), tag.m_128342_("Host"), key(tag.m_128461_("World")),
                    new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")), tag.m_128471_("Player"),
                    key(tag.m_128461_("Into")), tag.m_128471_("Kept"), tag.m_128469_("Extra"));
            guest.due = tag.m_128471_("Due");
            // Only kept guests have a saved body. Without one, the body stays null and the guest
            // is found as a live entity.
            if (tag.m_128441_("Body")) {
                guest.body = tag.m_128469_("Body");
            }
            return guest;
        }
    }

    /**
     * Keyed by each guest's id, so one body is never a guest twice; insertion order makes saving,
     * of() and all() follow the order guests were taken in.
     */
    private final Map<UUID, Guest> guests = new LinkedHashMap<>();

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id));
    }

    /** The guests kept under the name, in the overworld's data. */
    public static PocketGuests of(MinecraftServer server, String name) {
        return server.m_129783_().m_8895_().m_164861_(PocketGuests::load, PocketGuests::new, name);
    }

    private static PocketGuests load(CompoundTag tag) {
        PocketGuests guests = new PocketGuests();
        ListTag list = tag.m_128437_("Guests", 10);
        for (int i = 0; i < list.size(); i++) {
            Guest guest = Guest.load(list.m_128728_(i));
            // A duplicate id in the saved list replaces the earlier entry with the later one.
            guests.guests.put(guest.who, guest);
        }
        return guests;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Guest guest : this.guests.values()) {
            list.add(guest.save());
        }
        tag.m_128365_("Guests", list);
        return tag;
    }

    /**
     * Takes the body in as the host's guest bound for the world; a kept body is saved here and
     * leaves its world. Null when it is a guest already.
     */
    @Nullable
    public Guest take(LivingEntity body, UUID host, ResourceKey<Level> into, boolean keep) {
        // A second take of the same body leaves the first record as it was.
        if (this.guests.containsKey(body.m_20148_())) {
            return null;
        }
        // A player is never kept as a saved body, even when keeping is asked, so a player guest is
        // always looked up as a live entity when it comes back.
        boolean keepBody = keep && !(body instanceof Player);
        Guest guest = new Guest(body.m_20148_(), host, body.m_9236_().m_46472_(), body.m_20182_(), body instanceof Player,
                into, keepBody, new CompoundTag());
        if (keepBody) {
            CompoundTag saved = new CompoundTag();
            // When the body refuses to be saved, nothing is recorded and the body stays in its
            // world.
            if (!body.m_20223_(saved)) {
                return null;
            }
            guest.body = saved;
            // Removed only after its tag is saved, so the kept copy is the one that comes back.
            body.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
        }
        this.guests.put(guest.who, guest);
        this.m_77762_();
        return guest;
    }

    @Nullable
    public Guest get(UUID who) {
        return this.guests.get(who);
    }

    /** The host's guests. */
    public List<Guest> of(UUID host) {
        List<Guest> of = new ArrayList<>();
        for (Guest guest : this.guests.values()) {
            if (guest.host.equals(host)) {
                of.add(guest);
            }
        }
        return of;
    }

    /**
     * A copy, so callers may forget or bring back guests while going over it.
     */
    public Collection<Guest> all() {
        return new ArrayList<>(this.guests.values());
    }

    /** Drops the guest without bringing it back. */
    public void forget(UUID who) {
        // The data is marked changed only when a guest was actually dropped.
        if (this.guests.remove(who) != null) {
            this.m_77762_();
        }
    }

    /** Brings the guest back where it came from; false when it could not come yet (it is due then). */
    public boolean bringBack(MinecraftServer server, Guest guest) {
        ServerLevel level = server.m_129880_(guest.world);
        // An unknown or unloaded origin world falls back to the overworld at the same coordinates.
        return this.bringBack(server, guest, level == null ? server.m_129783_() : level, guest.at);
    }

    /** Brings the guest back to the spot in the level; false when it could not come yet (it is due then). */
    public boolean bringBack(MinecraftServer server, Guest guest, ServerLevel level, Vec3 at) {
        Entity body = null;
        if (guest.body != null) {
            // A kept body is made again from its saved tag in the target level. If that fails the
            // guest turns due and the tag stays for a later try.
            body = EntityType.m_20645_(guest.body, level, entity -> entity);
            if (body != null) {
                body.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, body.m_146908_(), body.m_146909_());
                level.m_7967_(body);
            }
        } else {
            // An unkept guest is searched for by id in every loaded level. An absent player is not
            // found, so the guest stays due until it is.
            for (ServerLevel any : server.m_129785_()) {
                Entity found = any.m_8791_(guest.who);
                if (found != null) {
                    body = AkumaDimensionTravel.place(found, level, at, found.m_146908_());
                    break;
                }
            }
        }
        if (body == null) {
            // The record stays, so a later call can bring the guest back.
            guest.due = true;
            this.m_77762_();
            return false;
        }
        // The record is dropped only after the body is placed, so a failed return never loses a
        // guest.
        this.forget(guest.who);
        return true;
    }
}
