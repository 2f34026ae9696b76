package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.inomissing.init.MissingItems;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Soul bookkeeping for the Soru Soru no Mi.
 *
 * <p>Every entity has between one and {@link #MOST_SOULS} souls, derived from its doriki or, without
 * doriki, from its maximum health. Souls taken by a fruit user are recorded on both sides in the
 * entities' persistent data. Each soul lost or spent lowers the owner's maximum health; losing all of
 * them kills the owner.
 */
public final class SoruSouls {

  /** Upper bound of an entity's soul count. */
  public static final int MOST_SOULS = 10;

  /** Doriki worth one soul. */
  public static final double DORIKI_PER_SOUL = 1000.0;

  /** Maximum health worth one soul, used when an entity has no doriki. */
  public static final double HEALTH_PER_SOUL = 20.0;

  /** Most souls a user may hold at once. */
  public static final int RESERVE = 100;

  public static final int RETURN = 1200;

  /** Souls this entity has lost, keyed by the UUID of the entity holding them. */
  static final String LOST = "inomissing.soru_lost";

  /** Souls this entity holds, keyed by the UUID of their owner. */
  static final String HELD = "inomissing.soru_held";

  /** Souls sent out, keyed by slot id: {@code Stolen}/{@code Own} counts and an {@code Until} game time. */
  static final String OUT = "inomissing.soru_out";

  private static final UUID HEALTH_ID =
      UUID.fromString("5f0b7a1e-9c2d-4e8b-a3f6-2d71c8e4b901");

  /** Damage type dealt when an entity runs out of souls. */
  private static final ResourceKey<DamageType> SOUL_DAMAGE = ResourceKey.m_135785_(Registries.f_268580_,
      new ResourceLocation("inomissing", "soru_soul"));

  private SoruSouls() {
  }

  public static boolean hasFruit(LivingEntity entity) {
    return DevilFruitCapability.hasDevilFruit(entity, MissingItems.SORU_SORU_NO_MI);
  }

  /** Whether Kairoseki weakness or Kairoseki handcuffs suppress the fruit. */
  public static boolean powerCut(LivingEntity entity) {
    return entity.m_21023_(ModEffects.KAIROSEKI_WEAKNESS.get())
        || entity.m_21023_(ModEffects.HANDCUFFED_KAIROSEKI.get());
  }

  /** The entity's soul count, between one and {@link #MOST_SOULS}. */
  public static int souls(LivingEntity entity) {
    double doriki = EntityStatsCapability.get(entity).map(IEntityStats::getDoriki).orElse(0.0D);

    double souls;
    if (doriki > 0.0D) {
      souls = Math.ceil(doriki / 1000.0D);
    } else {
      // Without doriki the count comes from maximum health.
      AttributeInstance attribute = entity.m_21051_(Attributes.f_22276_);
      double health = attribute == null ? 20.0D : attribute.m_22115_();
      souls = Math.ceil(health / HEALTH_PER_SOUL);
    }

    // Clamped so the count is never zero, which keeps the division in refresh defined, and never
    // above MOST_SOULS, so 15000 doriki still gives 10.
    return (int) Math.max(1, Math.min(MOST_SOULS, souls));
  }

  /** How many of {@code entity}'s souls are held by others. */
  public static int lost(LivingEntity entity) {
    CompoundTag lost = entity.getPersistentData().m_128469_(LOST);
    int count = 0;

    for (String borrower : lost.m_128431_()) {
      count += lost.m_128451_(borrower);
    }

    return count;
  }

  /** How many of {@code entity}'s souls {@code borrower} is holding. */
  public static int lostTo(LivingEntity entity, UUID borrower) {
    return entity.getPersistentData().m_128469_(LOST).m_128451_(borrower.toString());
  }

  /**
   * Move one of {@code victim}'s souls to {@code taker}. Fails once the taker already holds
   * {@link #RESERVE} souls.
   */
  public static boolean take(LivingEntity taker, LivingEntity victim) {
    // The limit is checked against every held soul, whether sent out or not.
    if (held(taker) >= RESERVE) {
      return false;
    }

    // Both sides are written before refresh so the victim's count of lost souls already includes
    // this one.
    add(victim.getPersistentData(), LOST, taker.m_20148_().toString(), 1);
    add(taker.getPersistentData(), HELD, victim.m_20148_().toString(), 1);
    refresh(victim, taker);
    return true;
  }

  /**
   * Return one soul held by {@code taker} to its owner {@code victim}, if both sides still record it.
   */
  public static boolean giveBack(LivingEntity taker, LivingEntity victim) {
    String victimId = victim.m_20148_().toString();

    // Both sides must still record the soul; if either has already dropped it, nothing changes.
    if (taker.getPersistentData().m_128469_(HELD).m_128451_(victimId) <= 0
        || lostTo(victim, taker.m_20148_()) <= 0) {
      return false;
    }

    add(taker.getPersistentData(), HELD, victimId, -1);
    add(victim.getPersistentData(), LOST, taker.m_20148_().toString(), -1);
    // With one fewer held soul, a Stolen soul that was sent out may no longer be backed, so it is
    // moved to Own.
    trimOut(taker);
    refresh(taker, null);
    refresh(victim, null);
    return true;
  }

  /**
   * The owner's side check: lowers each lost count to what the holder still holds. A holder that is
   * missing, dead, without the fruit or suppressed by Kairoseki holds nothing.
   */
  static void checkLost(LivingEntity owner) {
    CompoundTag lost = owner.getPersistentData().m_128469_(LOST);

    if (lost.m_128456_()) {
      return;
    }

    boolean changed = false;

    // Keys are copied into an array because put removes entries while the loop runs.
    for (String borrowerId : lost.m_128431_().toArray(new String[0])) {
      LivingEntity borrower = find(owner.m_20194_(), UUID.fromString(borrowerId));
      // Any holder that cannot be found, is dead, lacks the fruit or is under Kairoseki counts as
      // holding nothing, so its souls go back to the owner.
      int held = borrower == null || !borrower.m_6084_() || !hasFruit(borrower) || powerCut(borrower)
          ? 0
          : borrower.getPersistentData().m_128469_(HELD).m_128451_(owner.m_20148_().toString());

      // Counts are only ever lowered here, never raised, so the owner's side can only recover
      // souls.
      if (held < lost.m_128451_(borrowerId)) {
        put(lost, borrowerId, held);
        changed = true;
      }
    }

    if (lost.m_128456_()) {
      owner.getPersistentData().m_128473_(LOST);
    } else {
      owner.getPersistentData().m_128365_(LOST, lost);
    }

    if (changed) {
      refresh(owner, null);
    }
  }

  static void clearLost(LivingEntity owner) {
    owner.getPersistentData().m_128473_(LOST);
    // Clearing lost souls also lifts the health penalty, whatever is still sent out.
    setHealthLoss(owner, 0.0);
  }

  public static int held(LivingEntity entity) {
    return sum(entity.getPersistentData().m_128469_(HELD));
  }

  /** Held souls not currently sent out. */
  public static int freeHeld(LivingEntity entity) {
    return held(entity) - outCount(entity, "Stolen");
  }

  /** The user's own souls currently sent out. */
  public static int ownOut(LivingEntity entity) {
    return outCount(entity, "Own");
  }

  /** How many souls are out in the given slot. */
  public static int outIn(LivingEntity entity, String ability) {
    CompoundTag slot = entity.getPersistentData().m_128469_(OUT).m_128469_(ability);
    return slot.m_128451_("Stolen") + slot.m_128451_("Own");
  }

  /** Whether the slot has souls out and no release time set. */
  public static boolean isOut(LivingEntity entity, String ability) {
    CompoundTag slot = entity.getPersistentData().m_128469_(OUT).m_128469_(ability);
    return slot.m_128451_("Stolen") + slot.m_128451_("Own") > 0 && slot.m_128454_("Until") == 0L;
  }

  /** Send one soul out into the slot: a free held soul if there is one, else one of the user's own. */
  public static void spend(LivingEntity entity, String ability) {
    CompoundTag root = entity.getPersistentData().m_128469_(OUT);
    CompoundTag slot = root.m_128469_(ability);
    // Free held souls are used before the user's own, so spending does not cost the user health
    // while held souls are left.
    String kind = freeHeld(entity) > 0 ? "Stolen" : "Own";
    // Resetting Until to 0 cancels any pending release, so isOut is true for the slot again.
    slot.m_128356_("Until", 0L);
    slot.m_128405_(kind, slot.m_128451_(kind) + 1);
    root.m_128365_(ability, slot);
    entity.getPersistentData().m_128365_(OUT, root);
    refresh(entity, null);
  }

  /** Whether another soul can be sent out without using up the user's last own soul. */
  public static boolean canSpend(LivingEntity entity) {
    // The "+ 1" keeps one own soul back: with 3 souls, 1 lost and 1 out, 1 + 1 + 1 < 3 fails, so
    // the last soul cannot be spent.
    return freeHeld(entity) > 0 || lost(entity) + ownOut(entity) + 1 < souls(entity);
  }

  /**
   * Release a slot: with a positive {@code grace} it is removed that many ticks later, otherwise at
   * once.
   */
  public static void release(LivingEntity entity, String ability, int grace) {
    CompoundTag root = entity.getPersistentData().m_128469_(OUT);

    if (!root.m_128441_(ability)) {
      return;
    }

    if (grace > 0) {
      // The slot stays in place and keeps its counts until tickOut sees the game time pass Until.
      root.m_128469_(ability).m_128356_("Until", entity.m_9236_().m_46467_() + grace);
    } else {
      root.m_128473_(ability);
    }

    entity.getPersistentData().m_128365_(OUT, root);
    refresh(entity, null);
  }

  /** Remove the slots whose release time has passed. */
  static void tickOut(LivingEntity user) {
    CompoundTag root = user.getPersistentData().m_128469_(OUT);
    long now = user.m_9236_().m_46467_();
    boolean changed = false;

    for (String id : root.m_128431_().toArray(new String[0])) {
      long until = root.m_128469_(id).m_128454_("Until");

      // An Until of 0 marks a slot still in use and is never expired.
      if (until > 0L && until <= now) {
        root.m_128473_(id);
        changed = true;
      }
    }

    if (changed) {
      user.getPersistentData().m_128365_(OUT, root);
      refresh(user, null);
    }
  }

  /** The holder's side check: lowers each held count to what the owner still records as lost. */
  static void checkHeld(LivingEntity borrower) {
    CompoundTag held = borrower.getPersistentData().m_128469_(HELD);
    boolean changed = false;

    for (String ownerId : held.m_128431_().toArray(new String[0])) {
      LivingEntity owner = find(borrower.m_20194_(), UUID.fromString(ownerId));

      // Unlike checkLost, an unloaded owner leaves the held count alone, since there is nothing to
      // compare against.
      if (owner == null) {
        continue; // Owner not loaded: keep the record as it is.
      }

      int ledger = lostTo(owner, borrower.m_20148_());

      if (ledger < held.m_128451_(ownerId)) {
        put(held, ownerId, ledger);
        changed = true;
      }
    }

    if (changed) {
      borrower.getPersistentData().m_128365_(HELD, held);
      // Lowering held counts can leave more Stolen souls out than are held; trimOut turns the
      // excess into Own souls before the health loss is recomputed.
      trimOut(borrower);
      refresh(borrower, null);
    }
  }

  /** Drop every held and sent-out soul. */
  static void releaseAll(LivingEntity borrower) {
    // Held and sent-out records are dropped here; owners regain their souls through their own
    // checkLost.
    borrower.getPersistentData().m_128473_(HELD);
    borrower.getPersistentData().m_128473_(OUT);
    refresh(borrower, null);
  }

  /** Turn sent-out Stolen souls into Own ones where more are out than are still held. */
  private static void trimOut(LivingEntity entity) {
    int excess = outCount(entity, "Stolen") - held(entity);

    if (excess <= 0) {
      return;
    }

    CompoundTag root = entity.getPersistentData().m_128469_(OUT);

    // Stolen souls are converted slot by slot in key order until the excess is used up; the slot
    // total stays the same, only the kind changes.
    for (String id : root.m_128431_()) {
      CompoundTag slot = root.m_128469_(id);
      int moved = Math.min(excess, slot.m_128451_("Stolen"));
      slot.m_128405_("Stolen", slot.m_128451_("Stolen") - moved);
      slot.m_128405_("Own", slot.m_128451_("Own") + moved);
      excess -= moved;
    }

    entity.getPersistentData().m_128365_(OUT, root);
  }

  /**
   * Apply the health loss for the souls {@code entity} is missing, or kill it when none are left.
   */
  static void refresh(LivingEntity entity, @Nullable LivingEntity attacker) {
    int souls = souls(entity);
    // Sent-out own souls only count while the OUT tag exists; together with souls lost to others
    // they make up the sealed souls.
    int sealed = lost(entity)
        + (entity.getPersistentData().m_128441_(OUT) ? ownOut(entity) : 0);

    // Once every soul is lost or sent out the entity dies, and the health modifier is cleared
    // first so the kill is not applied against a reduced maximum.
    if (sealed >= souls) {
      setHealthLoss(entity, 0.0);
      kill(entity, attacker);
      return;
    }

    // Worked example: 2 of 5 souls sealed gives a loss of 0.4, so MULTIPLY_TOTAL by -0.4 leaves
    // 60% of maximum health.
    setHealthLoss(entity, (double) sealed / souls);
  }

  private static void setHealthLoss(LivingEntity entity, double loss) {
    AttributeInstance health = entity.m_21051_(Attributes.f_22276_);

    if (health == null) {
      return;
    }

    AttributeModifier current = health.m_22111_(HEALTH_ID);

    // Skips the remove and re-add when the modifier already holds this loss, so a repeated refresh
    // leaves the attribute untouched.
    if (current != null && current.m_22218_() == -loss) {
      return;
    }

    health.m_22120_(HEALTH_ID);

    if (loss > 0.0) {
      health.m_22118_(
          new AttributeModifier(HEALTH_ID, "Soru souls", -loss, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    // Current health is clamped to the lowered maximum; raising the maximum later does not restore
    // health.
    if (entity.m_21223_() > entity.m_21233_()) {
      entity.m_21153_(entity.m_21233_());
    }
  }

  /** Kill with the soul damage type, credited to {@code attacker} when there is one. */
  private static void kill(LivingEntity entity, @Nullable LivingEntity attacker) {
    // Kills happen only on the server and only to living entities, so a dead entity is not damaged
    // twice.
    if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
      return;
    }

    Holder<DamageType> type = level.m_9598_()
        .m_175515_(Registries.f_268580_)
        .m_246971_(SOUL_DAMAGE);
    // Float.MAX_VALUE is meant to make the hit fatal whatever the entity's health.
    entity.m_6469_(attacker == null ? new DamageSource(type) : new DamageSource(type, attacker),
        Float.MAX_VALUE);
  }

  /** An online player, or a living entity loaded in any level, with this UUID. */
  @Nullable
  public static LivingEntity find(@Nullable MinecraftServer server, UUID id) {
    if (server == null) {
      return null;
    }

    // Online players are checked first; after that each loaded level is searched in turn.
    ServerPlayer player = server.m_6846_().m_11259_(id);

    if (player != null) {
      return player;
    }

    for (ServerLevel level : server.m_129785_()) {
      if (level.m_8791_(id) instanceof LivingEntity living) {
        return living;
      }
    }

    return null;
  }

  private static int outCount(LivingEntity entity, String kind) {
    CompoundTag root = entity.getPersistentData().m_128469_(OUT);
    int count = 0;

    for (String id : root.m_128431_()) {
      count += root.m_128469_(id).m_128451_(kind);
    }

    return count;
  }

  private static int sum(CompoundTag map) {
    int count = 0;

    for (String key : map.m_128431_()) {
      count += map.m_128451_(key);
    }

    return count;
  }

  private static void add(CompoundTag parent, String map, String key, int delta) {
    CompoundTag mapTag = parent.m_128469_(map);
    put(mapTag, key, mapTag.m_128451_(key) + delta);

    // An empty map is removed from the parent rather than stored, so an empty record leaves no tag
    // behind.
    if (mapTag.m_128456_()) {
      parent.m_128473_(map);
    } else {
      parent.m_128365_(map, mapTag);
    }
  }

  private static void put(CompoundTag map, String key, int value) {
    // Zero or negative counts remove the key, so no stored count is ever below one.
    if (value <= 0) {
      map.m_128473_(key);
    } else {
      map.m_128405_(key, value);
    }
  }
}
