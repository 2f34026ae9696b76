/*
 * Persists per-player dream records and a set of stage positions marked whole, all kept in the
 * overworld's data storage under one name. Each Record captures a player's dimension, position,
 * rotation and a state snapshot, and later supplies what restore applies back onto that player.
 * Every mutator that changes the data marks it dirty so the storage writes it through m_7176_;
 * read rebuilds the same shape on load. Callers reach the single shared instance through
 * of(server).
 */
package com.garrezo.inomissing.abilities.utauta;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/**
 * Saved data holding one Record per player and the set of stages marked whole,
 * stored with the overworld.
 */
public final class UtaRecords extends SavedData {

    /**
     * Key the data storage files this data under; changing it makes previously saved records
     * unreachable.
     */
    private static final String NAME = "inomissing_uta_dreams";

    /** How the dream ended - or that it has not yet. */
    public enum Outcome { DREAMING, UNHARMED, BEATEN }

    /**
     * One player's return point, dimension, pose and state snapshot, plus how the
     * dream ended for them.
     */
    public static final class Record {
        public final UUID player;
        /** The dream this record was made under. */
        public final UUID dream;
        /** True for the singer's record. */
        public final boolean singer;
        public final ResourceKey<Level> world;
        public final Vec3 at;
        public final float yaw;
        public final float pitch;
        public final CompoundTag state;
        /**
         * New records start DREAMING; load falls back to UNHARMED instead when the stored name
         * matches no constant.
         */
        public Outcome outcome = Outcome.DREAMING;
        public boolean exhausted;
        /**
         * The same 0.6 default is repeated in load for tags without Defeat, so both places must
         * change together.
         */
        public float defeat = 0.6F;

        private Record(UUID player, UUID dream, boolean singer, ResourceKey<Level> world, Vec3 at, float yaw, float pitch,
                CompoundTag state) {
            this.player = player;
            this.dream = dream;
            this.singer = singer;
            this.world = world;
            this.at = at;
            this.yaw = yaw;
            this.pitch = pitch;
            this.state = state;
        }

        /**
         * Captures everything at call time: UUID, current dimension key, position, yaw, pitch and
         * a fresh snapshot of the player's state.
         */
        public static Record of(ServerPlayer player, UUID dream, boolean singer) {
            return new Record(player.m_20148_(), dream, singer, player.m_9236_().m_46472_(), player.m_20182_(),
                    player.m_146908_(), player.m_146909_(), snapshot(player));
        }

        /**
         * Each key written here is read back by load, so renaming a key means changing both
         * methods.
         */
        private CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128362_("Player", this.player);
            tag.m_128362_("Dream", this.dream);
            tag.m_128379_("Singer", this.singer);
            tag.m_128359_("World", this.world.m_135782_().toString());
            tag.m_128347_("X", this.at.f_82479_);
            tag.m_128347_("Y", this.at.f_82480_);
            tag.m_128347_("Z", this.at.f_82481_);
            tag.m_128350_("Yaw", this.yaw);
            tag.m_128350_("Pitch", this.pitch);
            tag.m_128365_("State", this.state);
            tag.m_128359_("Outcome", this.outcome.name());
            tag.m_128379_("Exhausted", this.exhausted);
            tag.m_128350_("Defeat", this.defeat);
            return tag;
        }

        @Nullable
        private static Record load(CompoundTag tag) {
            // tryParse yields null for an unparsable id; such a record, or one lacking either
            // UUID, is dropped rather than loaded.
            ResourceLocation worldId = ResourceLocation.m_135820_(tag.m_128461_("World"));
            if (!tag.m_128403_("Player") || !tag.m_128403_("Dream") || worldId == null) {
                return null;
            }
            Record record = new Record(tag.m_128342_("Player"), tag.m_128342_("Dream"), tag.m_128471_("Singer"),
                    ResourceKey.m_135785_(Registries.f_256858_, worldId),
                    new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")), tag.m_128457_("Yaw"),
                    tag.m_128457_("Pitch"), tag.m_128469_("State"));
            try {
                record.outcome = Outcome.valueOf(tag.m_128461_("Outcome"));
            } catch (IllegalArgumentException e) {
                record.outcome = Outcome.UNHARMED;
            }
            record.exhausted = tag.m_128471_("Exhausted");
            // Defeat is checked for presence because a missing float would otherwise read as 0.
            record.defeat = tag.m_128441_("Defeat") ? tag.m_128457_("Defeat") : 0.6F;
            return record;
        }
    }

    /**
     * Keyed by player UUID, so each player holds at most one record and put replaces any earlier
     * one.
     */
    private final Map<UUID, Record> records = new HashMap<>();
    /** Packed positions of the stage centres marked whole. */
    private final Set<Long> whole = new HashSet<>();

    private UtaRecords() {
    }

    public static UtaRecords of(MinecraftServer server) {
        // Always the overworld's storage, whatever dimension the caller is in; the data is created
        // empty on first use and read from disk otherwise.
        return server.m_129783_().m_8895_().m_164861_(UtaRecords::read, UtaRecords::new, NAME);
    }

    private static UtaRecords read(CompoundTag tag) {
        UtaRecords data = new UtaRecords();
        // 10 is the compound tag type, so only compound entries are listed and the cast below
        // holds.
        ListTag list = tag.m_128437_("Records", 10);
        for (Tag entry : list) {
            Record record = Record.load((CompoundTag) entry);
            if (record != null) {
                data.records.put(record.player, record);
            }
        }
        // Stage centres are stored as the packed longs from BlockPos.asLong, matching the lookups
        // in whole.
        for (long entry : tag.m_128467_("WholeStages")) {
            data.whole.add(entry);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Record record : this.records.values()) {
            list.add(record.save());
        }
        tag.m_128365_("Records", list);
        // The set is flattened to a long array because NBT has no set type; order is not kept.
        tag.m_128388_("WholeStages", this.whole.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }

    /** True if the stage at {@code center} is marked whole. */
    public boolean whole(BlockPos center) {
        return this.whole.contains(center.m_121878_());
    }

    /** Marks or clears the stage at {@code center}, saving only when that changes anything. */
    public void whole(BlockPos center, boolean state) {
        // Set.add and Set.remove report whether the set changed, so marking an already-whole stage
        // does not mark the data dirty.
        boolean changed = state ? this.whole.add(center.m_121878_()) : this.whole.remove(center.m_121878_());
        if (changed) {
            this.m_77762_();
        }
    }

    @Nullable
    public Record get(UUID player) {
        return this.records.get(player);
    }

    /**
     * This is the map's live values view, so it reflects later put and remove calls and is not a
     * copy.
     */
    public Collection<Record> all() {
        return this.records.values();
    }

    public void put(Record record) {
        this.records.put(record.player, record);
        this.m_77762_();
    }

    public void remove(UUID player) {
        if (this.records.remove(player) != null) {
            this.m_77762_();
        }
    }

    /** Health, food, effects, inventory, experience, air and fire of the player. */
    private static CompoundTag snapshot(ServerPlayer player) {
        // Only fields read back by restore are stored; position and rotation live on the Record
        // itself.
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("Health", player.m_21223_());
        CompoundTag food = new CompoundTag();
        player.m_36324_().m_38719_(food);
        tag.m_128365_("Food", food);
        ListTag effects = new ListTag();
        for (MobEffectInstance effect : player.m_21220_()) {
            effects.add(effect.m_19555_(new CompoundTag()));
        }
        tag.m_128365_("Effects", effects);
        tag.m_128365_("Bag", player.m_150109_().m_36026_(new ListTag()));
        tag.m_128405_("Selected", player.m_150109_().f_35977_);
        tag.m_128405_("XpLevel", player.f_36078_);
        tag.m_128350_("XpProgress", player.f_36080_);
        tag.m_128405_("XpTotal", player.f_36079_);
        tag.m_128405_("Air", player.m_20146_());
        tag.m_128405_("Fire", player.m_20094_());
        return tag;
    }

    public static void restore(ServerPlayer player, CompoundTag tag) {
        // 9 is the list tag type; without a saved Bag the current inventory is left untouched
        // rather than cleared.
        if (tag.m_128425_("Bag", 9)) {
            player.m_150109_().m_6211_();
            // Selected is clamped to hotbar slots 0..8, so a stored 12 becomes 8 and -3 becomes 0.
            player.m_150109_().m_36035_(tag.m_128437_("Bag", 10));
            // selected is not part of the inventory list, so it is restored separately.
            player.m_150109_().f_35977_ = Math.max(0, Math.min(8, tag.m_128451_("Selected")));
            // Pushes the rewritten slots to the client so the visible inventory matches.
            player.f_36095_.m_38946_();
        }
        // All current effects are removed first so only the saved ones remain after the loop
        // below.
        player.m_21219_();
        for (Tag entry : tag.m_128437_("Effects", 10)) {
            MobEffectInstance effect = MobEffectInstance.m_19560_((CompoundTag) entry);
            if (effect != null) {
                player.m_147215_(effect, null);
            }
        }
        // Health is set after food and effects; for example a saved 30 with a max of 20 restores
        // 20, and a saved 0 restores 1.
        player.m_36324_().m_38715_(tag.m_128469_("Food"));
        // Clamped to the current max health, and never below 1.
        player.m_21153_(Math.max(1.0F, Math.min(player.m_21233_(), tag.m_128457_("Health"))));
        // The level goes through the player's setter, while progress and total are written
        // straight to the fields.
        player.m_9174_(tag.m_128451_("XpLevel"));
        player.f_36080_ = tag.m_128457_("XpProgress");
        player.f_36079_ = tag.m_128451_("XpTotal");
        player.m_20301_(tag.m_128451_("Air"));
        player.m_7311_(tag.m_128451_("Fire"));
    }
}
