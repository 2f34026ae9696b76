/*
 * Keeps a per-player record of each player's Punk Records block, saved with the overworld's data:
 * its dimension and position, the item id that stands for it once picked up, wait timers,
 * satellites, a chest and a stored knowledge snapshot. Placing creates or updates a brain. Taking
 * or breaking the block clears the position, recalls the owner's satellites and starts a wait of
 * REMAKE ticks. Each state change marks the data dirty so that save writes it back, and load
 * rebuilds the same map from the "Brains" list. A brain is placed while it has a position, taken
 * while it has only an item id, and inert while a snapshot is held.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.inomissing.blocks.PunkRecordsBlock;
import com.garrezo.inomissing.blocks.PunkRecordsBlockEntity;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class PunkRecords extends SavedData {

  /**
   * Remake wait in game ticks, added to overworld game time when the record is taken or lost;
   * 24000 ticks is 20 minutes at 20 ticks per second.
   */
  public static final int REMAKE = 24000;
  private static final String NAME = "inomissing_punk_records";
  /**
   * The placeholders are filled in order with x, y, z and the dimension id by broken.
   */
  private static final String BROKEN = MissingRegistry.registerAbilityName("message.nomi.punk.broken", "Punk Records was broken at %s, %s, %s (%s). It can be remade in 20 minutes.");
  private static final String RESTORED = MissingRegistry.registerAbilityName("message.nomi.punk.restored", "Punk Records gives its user's knowledge back");

  /**
   * One player's record, keyed by owner in brains; onChange is handed to the chest so that chest
   * edits mark the whole saved data dirty.
   */
  public static final class Brain {
    public final UUID owner;
    public String name;
    private @Nullable ResourceKey<Level> dim;
    private @Nullable BlockPos pos;
    private @Nullable UUID item;
    /**
     * Overworld game time after which the record may be remade; remakeLeft compares against it.
     */
    private long remakeAt;
    /**
     * Saved knowledge of the owner; a non-null value makes the record inert.
     */
    private @Nullable CompoundTag lost;
    private final Map<SatelliteRole, Satellite> satellites = new EnumMap<>(SatelliteRole.class);
    long makeAt, spareAt;
    final YorkChest chest;

    public Collection<Satellite> satellites() {
      return satellites.values();
    }

    public @Nullable Satellite satellite(SatelliteRole role) {
      return satellites.get(role);
    }

    /**
     * Returns the stored satellite for the role, or creates and stores a new one whose share
     * starts at 1.
     */
    Satellite link(SatelliteRole role) {
      return satellites.computeIfAbsent(role, Satellite::new);
    }

    boolean pickup;

    private Brain(final UUID owner, final String name, final Runnable onChange) {
      this.owner = owner;
      this.name = name;
      this.chest = new YorkChest(this, onChange);
    }

    public YorkChest chest() {
      return this.chest;
    }

    public boolean picksUp() {
      return this.pickup;
    }

    public boolean placed() {
      return this.pos != null;
    }

    /**
     * True after take has issued an item id and cleared the position; lose with restoring false
     * clears the id again.
     */
    boolean taken() {
      return this.pos == null && this.item != null;
    }

    public @Nullable BlockPos pos() {
      return this.pos;
    }

    public @Nullable ResourceKey<Level> dimension() {
      return this.dim;
    }

    public boolean inert() {
      return this.lost != null;
    }

    private boolean at(final Level level, final BlockPos pos) {
      // Position and dimension must both match, so the same coordinates in another dimension do
      // not count.
      return pos.equals(this.pos) && level.m_46472_() == this.dim;
    }
  }

  public static final class Satellite {
    public final SatelliteRole role;
    public String name = "";
    public boolean comesOut = true;
    public long backAt;
    private float share = 1;
    private long since;
    boolean left;

    private Satellite(final SatelliteRole role) {
      this.role = role;
    }

    public Component displayName() {
      return this.name.isEmpty() ? this.role.displayName() : Component.m_237113_(this.name);
    }

    void rest(final float share, final long since) {
      this.share = share;
      this.since = since;
    }

    // Regains 0.02 per 20 ticks once 100 ticks have passed since resting, capped at 1
    public float share(final long now) {
      // Example: share 0.5 rested at tick 1000 and asked at 1300 gives (1300 − 1000 − 100) / 20 =
      // 10 in whole-number division, so 0.5 + 10 × 0.02 = 0.7. At 1150 only 50 ticks count, giving
      // 2 steps and 0.54. Before tick 1100 the share stays 0.5.
      return Math.min(1, this.share + Math.max(0, now - this.since - 100) / 20 * 0.02F);
    }

    private CompoundTag save() {
      final var tag = new CompoundTag();
      tag.m_128359_("Name", this.name);
      tag.m_128379_("ComesOut", this.comesOut);
      tag.m_128356_("BackAt", this.backAt);
      tag.m_128350_("Share", this.share);
      tag.m_128356_("Since", this.since);
      return tag;
    }

    /**
     * Missing keys read as defaults, so a tag without ComesOut loads with comesOut false rather
     * than the constructor's true.
     */
    private static Satellite load(final SatelliteRole role, final CompoundTag tag) {
      final var satellite = new Satellite(role);
      satellite.name = tag.m_128461_("Name");
      satellite.comesOut = tag.m_128471_("ComesOut");
      satellite.backAt = tag.m_128454_("BackAt");
      satellite.share = tag.m_128457_("Share");
      satellite.since = tag.m_128454_("Since");
      return satellite;
    }
  }

  private final Map<UUID, Brain> brains = new HashMap<>();

  public static PunkRecords of(final MinecraftServer server) {
    // One instance per server, kept in the overworld's data storage under NAME and created empty
    // when nothing is stored yet.
    return server.m_129783_().m_8895_().m_164861_(PunkRecords::load, PunkRecords::new, NAME);
  }

  public static @Nullable Brain of(final LivingEntity entity) {
    // Null on the client side, when the entity has no server, or when no brain exists for the
    // entity's UUID.
    return entity.m_9236_().m_5776_() || entity.m_20194_() == null ? null : PunkRecords.of(entity.m_20194_()).get(entity.m_20148_());
  }

  public @Nullable Brain get(final UUID uuid) {
    return this.brains.get(uuid);
  }

  /**
   * Linear scan over all brains; the first match is returned.
   */
  public @Nullable Brain at(final Level level, final BlockPos pos) {
    for (final var brain : this.brains.values())
      if (brain.at(level, pos)) return brain;
    return null;
  }

  public static long remakeLeft(final MinecraftServer server, final Brain brain) {
    // Zero once the wait has passed, or right after endWaits sets remakeAt to 0.
    return Math.max(0, brain.remakeAt - server.m_129783_().m_46467_());
  }

  public void placed(final Player player, final ServerLevel level, final BlockPos pos) {
    // The first placement creates the brain with an empty name; the name is then refreshed from
    // the player's profile on every placement.
    final var brain = this.brains.computeIfAbsent(player.m_20148_(), uuid -> new Brain(uuid, "", this::m_77762_));
    brain.name = player.m_36316_().getName();
    brain.dim = level.m_46472_();
    // An immutable copy of pos is stored, so a mutable position passed in cannot shift the stored
    // one later.
    brain.pos = pos.m_7949_();
    this.m_77762_();
    if (level.m_7702_(pos) instanceof final PunkRecordsBlockEntity entity) entity.setHead(player.m_36316_());
  }

  public static boolean holds(final ItemStack stack, final Player player) {
    final var brain = PunkRecords.of(player);
    // True only while the brain is not placed and the stack is a Punk Records item whose Id equals
    // the current item id. Stacks from earlier takes stop matching once take issues a new id.
    return brain != null && brain.item != null && !brain.placed() && stack.m_150930_(MissingItems.PUNK_RECORDS.get()) && stack.m_41783_() != null && stack.m_41783_().m_128403_("Id") && brain.item.equals(stack.m_41783_().m_128342_("Id"));
  }

  ItemStack take(final ServerLevel level, final Brain brain) {
    // The position is captured before it is cleared, because clear still needs it after pos is
    // nulled and at() no longer matches this brain.
    final var pos = brain.pos;
    brain.dim = null;
    brain.pos = null;
    Satellites.takeBackAll(brain.owner);
    // Each take issues a fresh id, so holds and dropItem recognise only the newest item.
    brain.item = UUID.randomUUID();
    brain.remakeAt = level.m_7654_().m_129783_().m_46467_() + REMAKE;
    this.m_77762_();
    PunkRecords.clear(level, pos);
    final var stack = new ItemStack(MissingItems.PUNK_RECORDS.get());
    stack.m_41784_().m_128362_("Id", brain.item);
    stack.m_41784_().m_128362_("Owner", brain.owner);
    stack.m_41784_().m_128359_("OwnerName", brain.name);
    stack.m_41784_().m_128405_("Made", brain.satellites().size());
    // Counts the non-empty slots among the chest's first 54.
    stack.m_41784_().m_128405_("Kept", (int) IntStream.range(0, 54).filter(i -> !brain.chest.m_8020_(i).m_41619_()).count());
    stack.m_41784_().m_128379_("Inert", brain.inert());
    return stack;
  }

  public void gone(final ServerLevel level, final BlockPos pos) {
    final var brain = this.at(level, pos);
    if (brain == null) return;
    // During snapshot restoring the record only loses its place: the item id and remake time stay,
    // the chest is not spilled and no message is sent.
    if (level.restoringBlockSnapshots) this.lose(level.m_7654_(), brain, true);
    else {
      brain.chest.spill(level, pos);
      this.broken(level.m_7654_(), brain);
    }
  }

  void broken(final MinecraftServer server, final Brain brain) {
    final var pos = brain.pos;
    // Needs a placed brain, since dim and pos are read here before lose clears them.
    final var dimension = brain.dim.m_135782_().toString();
    this.lose(server, brain, false);
    final var player = server.m_6846_().m_11259_(brain.owner);
    // The message reaches the owner only if they are online.
    if (player != null) player.m_213846_(Component.m_237110_(BROKEN, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), dimension));
  }

  private static void clear(final ServerLevel level, final BlockPos pos) {
    // The block is removed only when its chunk is loaded; otherwise it is left in place.
    if (level.m_46749_(pos)) level.m_7471_(pos, false);
  }

  void dropItem(final ServerPlayer player, final Brain brain) {
    if (brain.item != null) {
      final var item = brain.item;
      // Removes every inventory stack whose Id matches the brain's item id; -1 lifts the count
      // limit.
      player.m_150109_().m_36022_(
        stack -> stack.m_150930_(MissingItems.PUNK_RECORDS.get()) && stack.m_41783_() != null && stack.m_41783_().m_128403_("Id") && item.equals(stack.m_41783_().m_128342_("Id")), -1, player.f_36095_.m_39730_()
      );
      brain.item = null;
      this.m_77762_();
    }
  }

  void endWaits(final Brain brain) {
    // Clears the remake, make and spare waits and each satellite's return time, so remakeLeft
    // reports 0 at once.
    brain.remakeAt = brain.makeAt = brain.spareAt = 0;
    brain.satellites().forEach(satellite -> satellite.backAt = 0);
    this.m_77762_();
  }

  private void lose(final MinecraftServer server, final Brain brain, final boolean restoring) {
    Satellites.takeBackAll(brain.owner);
    brain.dim = null;
    brain.pos = null;
    if (!restoring) {
      brain.item = null;
      brain.remakeAt = server.m_129783_().m_46467_() + REMAKE;
    }
    this.m_77762_();
  }

  boolean stands(final MinecraftServer server, final Brain brain) {
    if (!brain.placed()) return false;
    final var level = server.m_129880_(brain.dim);
    // An unloaded chunk counts as standing because the block cannot be checked. A missing level or
    // a different block at the position makes the record lost.
    if (level != null && (!level.m_46749_(brain.pos) || level.m_8055_(brain.pos).m_60713_(MissingBlocks.PUNK_RECORDS.get()))) return true;
    this.lose(server, brain, false);
    return false;
  }

  static void lost(final LivingEntity entity, final NomiKnowledgeAbility ability) {
    final var brain = PunkRecords.of(entity);
    if (brain == null || brain.inert()) return;
    // Stores a snapshot of the ability; while it exists the record is inert, so a second loss is
    // ignored.
    brain.lost = new CompoundTag();
    ability.saveAdditional(brain.lost);
    PunkRecords.of(entity.m_20194_()).changed(entity.m_20194_(), brain);
  }

  static void back(final Player player, final NomiKnowledgeAbility ability) {
    final var brain = PunkRecords.of(player);
    if (brain == null || !brain.inert()) return;
    // restore reads the snapshot before it is cleared.
    ability.restore(player, brain.lost);
    brain.lost = null;
    PunkRecords.of(player.m_20194_()).changed(player.m_20194_(), brain);
    NomiHelper.sendHead(player);
    NomiHelper.tell(player, Component.m_237115_(RESTORED), true);
  }

  private void changed(final MinecraftServer server, final Brain brain) {
    this.m_77762_();
    final var level = brain.dim == null ? null : server.m_129880_(brain.dim);
    // Only loaded chunks are touched; ACTIVE is set to whether the record holds no snapshot, and
    // flag 3 updates neighbours and clients.
    if (level != null && level.m_46749_(brain.pos)) {
      final var state = level.m_8055_(brain.pos);
      if (state.m_60713_(MissingBlocks.PUNK_RECORDS.get())) level.m_7731_(brain.pos, state.m_61124_(PunkRecordsBlock.ACTIVE, !brain.inert()), 3);
    }
  }

  private static PunkRecords load(final CompoundTag tag) {
    final var records = new PunkRecords();
    // Type 10 selects compound entries.
    for (final var element : tag.m_128437_("Brains", 10)) {
      final var brainTag = (CompoundTag) element;
      final var brain = new Brain(brainTag.m_128342_("Owner"), brainTag.m_128461_("Name"), records::m_77762_);
      final var location = ResourceLocation.m_135820_(brainTag.m_128461_("Dim"));
      // The position is restored only when Pos is present and Dim parses; otherwise the brain
      // loads as not placed.
      if (brainTag.m_128441_("Pos") && location != null) {
        brain.dim = ResourceKey.m_135785_(Registries.f_256858_, location);
        brain.pos = NbtUtils.m_129239_(brainTag.m_128469_("Pos"));
      }
      brain.item = brainTag.m_128403_("Item") ? brainTag.m_128342_("Item") : null;
      brain.remakeAt = brainTag.m_128454_("RemakeAt");
      brain.makeAt = brainTag.m_128454_("MakeAt");
      brain.spareAt = brainTag.m_128454_("SpareAt");
      final var satellitesTag = brainTag.m_128469_("Satellites");
      // Roles absent from the tag are not created, and unknown ids in the tag are ignored.
      for (final var role : SatelliteRole.values())
        if (satellitesTag.m_128441_(role.id())) brain.satellites.put(role, Satellite.load(role, satellitesTag.m_128469_(role.id())));
      brain.chest.load(brainTag.m_128437_("Chest", 10));
      brain.pickup = brainTag.m_128471_("Pickup");
      brain.lost = brainTag.m_128441_("Lost") ? brainTag.m_128469_("Lost") : null;
      records.brains.put(brain.owner, brain);
    }
    return records;
  }

  @Override
  public CompoundTag m_7176_(final CompoundTag tag) {
    final var list = new ListTag();
    for (final var brain : this.brains.values()) {
      final var brainTag = new CompoundTag();
      brainTag.m_128362_("Owner", brain.owner);
      brainTag.m_128359_("Name", brain.name);
      if (brain.pos != null) {
        // Dim is written only together with Pos, which matches the check in load.
        brainTag.m_128359_("Dim", brain.dim.m_135782_().toString());
        brainTag.m_128365_("Pos", NbtUtils.m_129224_(brain.pos));
      }
      if (brain.item != null) brainTag.m_128362_("Item", brain.item);
      brainTag.m_128356_("RemakeAt", brain.remakeAt);
      brainTag.m_128356_("MakeAt", brain.makeAt);
      brainTag.m_128356_("SpareAt", brain.spareAt);
      final var satellitesTag = new CompoundTag();
      brain.satellites.forEach((role, satellite) -> satellitesTag.m_128365_(role.id(), satellite.save()));
      brainTag.m_128365_("Satellites", satellitesTag);
      brainTag.m_128365_("Chest", brain.chest.save());
      brainTag.m_128379_("Pickup", brain.pickup);
      if (brain.lost != null) brainTag.m_128365_("Lost", brain.lost);
      list.add(brainTag);
    }
    tag.m_128365_("Brains", list);
    return tag;
  }

  public PunkRecords reloaded() {
    // Builds a separate instance by saving this one and loading the result.
    return PunkRecords.load(this.m_7176_(new CompoundTag()));
  }

  public void forget(final MinecraftServer server, final UUID uuid) {
    // Satellites are recalled even when no brain is stored for the uuid.
    Satellites.takeBackAll(uuid);
    final var brain = this.brains.remove(uuid);
    final var level = brain == null || !brain.placed() ? null : server.m_129880_(brain.dim);
    if (level != null) PunkRecords.clear(level, brain.pos);
    final var player = server.m_6846_().m_11259_(uuid);
    // The item is removed only from the inventory of a player who is online.
    if (brain != null && player != null) this.dropItem(player, brain);
    this.m_77762_();
  }
}
