package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.fudefude.InkDrawings;
import com.garrezo.inomissing.abilities.fudefude.InkLiving;
import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.util.Awakened;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A living ink drawing that can be ridden. The artist who drew it controls it
 * and may be joined by passengers up to the number of seats; it melts when its
 * life runs out, when it is soaked, or when the artist is gone or dead.
 *
 * <p><b>Seat scale.</b> All seat values are base-scale and are multiplied by the
 * mount's live size scale ({@link #scale}) when riders are placed.</p>
 */
public abstract class InkMountEntity extends PathfinderMob implements InkLiving {
  /**
   * This is the base reach for putting the artist on the mount. It grows with the mount's scale
   * but never drops below base: scale 2 gives 10 blocks and scale 0.5 stays at 5.
   */
  private static final double MOUNT_REACH = 5;
  /**
   * This is the seat count for an awakened artist. Otherwise the mount has one seat, which the
   * artist alone fills.
   */
  public static final int AWAKENED_SEATS = 2;

  /**
   * This is the slow-falling duration given to passengers on dissolve, in ticks: 200 ticks is 10
   * seconds.
   */
  public static final int SLOW_FALL = 200;

  // How far a seated rider sinks.
  protected static final double RIDER_SINK = 0.4;

  /**
   * Phase is synced so the client sees when the mount is drawn, alive or melting.
   */
  private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(InkMountEntity.class, EntityDataSerializers.f_135027_);

  /**
   * The artist is synced because boarding and the controlling rider are also decided on the
   * client.
   */
  private static final EntityDataAccessor<Optional<UUID>> ARTIST = SynchedEntityData.m_135353_(InkMountEntity.class, EntityDataSerializers.f_135041_);

  /**
   * The seat count is synced for the same reason: the client checks it before boarding and before
   * accepting a passenger.
   */
  private static final EntityDataAccessor<Integer> SEATS = SynchedEntityData.m_135353_(InkMountEntity.class, EntityDataSerializers.f_135028_);

  private final InkPhase phase = new InkPhase(this, PHASE);
  /**
   * Remaining living ticks. They only count down once the mount is alive, never while it is drawn.
   */
  private int life;
  // Set when the entity was loaded from a save; such a drawing dissolves on its next server tick.
  private boolean fromSave;

  protected InkMountEntity(EntityType<? extends InkMountEntity> type, Level level) {
    super(type, level);
    this.m_274367_(1.0F);
  }

  /**
   * Summon the drawing: set its artist, seats and lifetime, and place it where drawn.
   *
   * @param artist the one drawing the mount
   * @param at     the spot in the world
   * @param life   ticks the living mount stands before dissolving
   */
  @Override
  public void draw(LivingEntity artist, Vec3 at, int life) {
    this.f_19804_.m_135381_(ARTIST, Optional.of(artist.m_20148_()));
    // Seats limit both who may board and how many passengers are accepted.
    this.f_19804_.m_135381_(SEATS, Awakened.pick(artist, 1, AWAKENED_SEATS));
    this.life = life;
    this.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, artist.m_146908_(), 0.0F);
    this.f_20883_ = this.f_20885_ = artist.m_146908_();
    this.m_20242_(true);
    this.m_21530_();
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    this.f_19804_.m_135372_(PHASE, (byte) 0);
    this.f_19804_.m_135372_(ARTIST, Optional.empty());
    this.f_19804_.m_135372_(SEATS, 1);
  }

  @Override
  public InkPhase phase() {
    return this.phase;
  }

  @Override
  @Nullable
  public UUID getArtist() {
    return this.f_19804_.m_135370_(ARTIST).orElse(null);
  }

  @Override
  public void m_8119_() {
    super.m_8119_();

    // The phase advances before the side and melting checks, so both client and server step it
    // every tick.
    boolean justAlive = this.phase.tick();
    this.pose();

    // Everything below runs on the server only. It stops once the mount is melting, so dissolve is
    // not repeated.
    if (this.m_9236_().m_5776_() || this.phase.isMelting()) return;

    InkDrawings.track(this);
    UUID artistId = this.getArtist();
    // A null artist id means the drawing never had an artist, and then it is not dissolved for
    // lacking one.
    LivingEntity artist = artistId == null ? null : this.m_9236_().m_46003_(artistId);
    // A loaded, soaked or artist-less (when it had one) drawing dissolves.
    if (this.fromSave || AkumaStates.soaked(this) || artistId != null && (artist == null || !artist.m_6084_())) {
      this.dissolve();
      return;
    }

    // Drawn, not alive yet: it stays still.
    if (this.phase.isDrawn()) {
      this.m_20256_(Vec3.f_82478_);
      return;
    }

    // Dissolves when the lifetime runs out.
    if (--this.life <= 0) {
      this.dissolve();
      return;
    }

    // On the tick it comes alive, a nearby artist who isn't riding anything is put on the mount.
    if (justAlive && artist != null && !artist.m_20159_()
        && artist.m_20280_(this) <= Mth.m_144952_(MOUNT_REACH * Math.max(1.0, this.scale()))) {
      artist.m_20329_(this);
    }

    // Fall distance is reset every living tick, so a landing never builds up fall damage.
    this.f_19789_ = 0.0F;
    // A warning sound plays once, 100 ticks (5 seconds) before the life runs out.
    if (this.life == 100) this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144181_, SoundSource.PLAYERS, 1.2F, 1.6F);

    this.aliveTick();
  }

  @Override
  public boolean m_6573_(Player player) {
    return false;
  }

  /** Advance one living tick; the dissolve checks live in the tick method. */
  protected abstract void aliveTick();

  /** Apply this tick's pose; runs every tick, right after the phase advances. */
  protected abstract void pose();

  // On the ground, or the box moved slightly down would collide.
  protected boolean standsOnSomething() {
    return this.m_20096_() || !this.m_9236_().m_45756_(this, this.m_20191_().m_82386_(0.0, -0.15, 0.0));
  }

  @Override
  public void dissolve() {
    // Passengers other than the artist get slow falling so they land safely.
    for (Entity rider : this.m_20197_()) {
      if (!this.isArtist(rider) && rider instanceof LivingEntity living)
        living.m_7292_(new MobEffectInstance(MobEffects.f_19591_, SLOW_FALL, 0, false, false, true));
    }
    // The effect is applied first, while the riders are still listed as passengers. Only then are
    // they ejected and the phase set to melt.
    this.m_20153_();
    this.phase.melt();
  }

  @Override
  public InteractionResult m_6071_(Player player, InteractionHand hand) {
    // The artist may board whenever not already riding this mount. Others need the artist to be
    // driving and a seat to be free.
    boolean canBoard = this.isArtist(player)
      ? !this.m_20363_(player)
      : this.m_6688_() != null && this.m_20197_().size() < this.f_19804_.m_135370_(SEATS);

    if (this.phase.isAlive() && canBoard) {
      if (!this.m_9236_().m_5776_())
        player.m_20329_(this);
      // The client also reports success, but only the server actually mounts the player.
      return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    return InteractionResult.PASS;
  }

  @Override
  @Nullable
  public LivingEntity m_6688_() {
    // Only a living mount has a controlling rider, so a drawn or melting one cannot be steered.
    if (!this.phase.isAlive())
      return null;

    for (Entity passenger : this.m_20197_())
      if (passenger instanceof Player rider && this.isArtist(rider))
        return rider;

    return null;
  }

  @Override
  protected boolean m_7310_(Entity passenger) {
    // The artist counts against SEATS too, so with one seat no one else fits.
    return this.m_20197_().size() < this.f_19804_.m_135370_(SEATS);
  }

  private boolean isArtist(Entity entity) {
    // With no artist the comparison is against null and is always false.
    return entity.m_20148_().equals(this.getArtist());
  }

  // --- Scale-aware seat geometry ----------------------------------------
  // All the abstract values below are base-scale; the riding offset and the
  // rider placement multiply them by the live scale.

  /** The live visual scale; 1.0 means base size. */
  protected double scale() {
    return SizeScale.get(this);
  }

  /** How far behind the centre the seat is. Base-scale. */
  protected abstract double seatBack();

  /** How high above the mount's position the seat is. Base-scale. */
  protected abstract double seatUp();

  /** How much further back passengers other than the artist sit. Base-scale. */
  protected abstract double passengerBack();

  /** How far below the seat passengers other than the artist sit. Base-scale. */
  protected abstract double passengerDown();

  @Override
  public double m_6048_() {
    return this.seatUp() * this.scale();
  }

  @Override
  protected void m_19956_(Entity passenger, Entity.MoveFunction callback) {
    // Entities that are not riding this mount are left where they are.
    if (!this.m_20363_(passenger))
      return;

    // Riders sit back along the body's facing; passengers other than the artist sit further
    // back and lower.
    boolean otherPassenger = !this.isArtist(passenger);
    // The negated facing vector places the seat behind the centre. For example, seatBack 0.5, a
    // non-artist passengerBack 0.3 and scale 2 put the rider 1.6 blocks back.
    Vec3 depth = Vec3.m_82498_(0.0F, this.f_20883_).m_82490_(-(this.seatBack() + (otherPassenger ? this.passengerBack() : 0.0)) * this.scale());
    // A shrunken player's riding offset is scaled up against its own size.
    float riderScale = passenger instanceof Player player ? SizeScale.get(player) : 1.0F;
    // A player smaller than base gets its offset divided by its own scale. For example, rider
    // scale 0.5 on a mount at scale 1 doubles the offset.
    double riderOffset = passenger.m_6049_() * (riderScale < 1.0F ? this.scale() / riderScale : this.scale());
    callback.m_20372_(passenger,
      this.m_20185_() + depth.f_82479_,
      this.m_20186_() + this.m_6048_() + riderOffset - (otherPassenger ? this.passengerDown() : 0.0) * this.scale(),
      this.m_20189_() + depth.f_82481_);
  }

  @Override
  public boolean m_6469_(DamageSource source, float amount) {
    // The artist cannot hurt his own drawing.
    if (source.m_7639_() != null && source.m_7639_().m_20148_().equals(this.getArtist()))
      return false;

    return super.m_6469_(source, amount);
  }

  @Override
  public boolean m_6673_(DamageSource source) {
    // While not alive, only these two damage types get through.
    return !this.phase.isAlive()
      && !source.m_276093_(DamageTypes.f_268724_)
      && !source.m_276093_(DamageTypes.f_286979_)
      || super.m_6673_(source);
  }

  protected void m_6153_() {
    // Death hands the mount to dissolve on the server, once, unless it is already melting.
    if (!this.m_9236_().m_5776_() && !this.phase.isMelting()) this.dissolve();
  }

  @Override
  public boolean m_6087_() {
    return this.phase.isAlive();
  }

  public boolean m_6094_() {
    return false;
  }

  protected void m_7324_(Entity entity) {
  }

  public boolean m_142535_(float fallDistance, float damageMultiplier, DamageSource source) {
    return false;
  }

  protected void m_6668_(DamageSource source) {
  }

  public boolean m_6785_(double distance) {
    return false;
  }

  protected SoundEvent m_7975_(DamageSource source) {
    return SoundEvents.f_144181_;
  }

  protected SoundEvent m_5592_() {
    return SoundEvents.f_144181_;
  }

  // Riders are set down when the mount leaves the world.
  @Override
  public void onRemovedFromWorld() {
    TransientEntity.setRidersDown(this);
    super.onRemovedFromWorld();
  }

  // Only while not added to the world and not arriving through TransientEntity.
  @Override
  public boolean m_142391_() {
    // A mount that is in the world, or arriving through TransientEntity, is kept from despawning.
    return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
  }

  // Only writes while added to the world.
  @Override
  public boolean m_20086_(CompoundTag tag) {
    // Nothing is saved for a mount that is not in the world.
    return this.isAddedToWorld() && super.m_20086_(tag);
  }

  // A drawing loaded from a save dissolves.
  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    // The flag is only read in the server tick, which dissolves the mount on its first pass.
    this.fromSave = true;
  }
}
