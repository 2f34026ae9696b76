/*
 * Runs a player-shaped ink decoy. draw places it facing away from the drawing player at a spot for
 * a given life; the DecoyEntity base drives ticking, mob luring within RANGE, fading and
 * struck-down handling through the hooks here. Its InkPhase decides when it can be picked, damaged
 * or kept. Every exit path goes through dissolve, which melts the phase. A decoy that was loaded
 * from saved data dissolves at its next keep check.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.fudefude.FudeHelper;
import com.garrezo.inomissing.abilities.fudefude.InkDrawing;
import com.garrezo.inomissing.abilities.fudefude.InkDrawings;
import com.garrezo.inomissing.abilities.fudefude.InkLiving;
import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class InkDoubleEntity extends DecoyEntity implements InkLiving {
  public static final float INK = 25f;
  public static final float HEALTH = 30f;
  /**
   * Distance within which the base class calls mobs toward the decoy; BURST inflates its box for
   * the blinding burst.
   */
  public static final double RANGE = 16d;
  public static final double BURST = 3d;
  public static final int BLIND_TICKS = 80;

  private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(InkDoubleEntity.class, EntityDataSerializers.f_135027_);

  private final InkPhase phase = new InkPhase(this, PHASE);
  /**
   * Set when saved data is read; keeps then dissolves the decoy.
   */
  private boolean fromSave;

  public InkDoubleEntity(EntityType<? extends InkDoubleEntity> type, Level level) {
    super(type, level);
  }

  public static AttributeSupplier.Builder createAttributes() {
    return createDecoyAttributes(HEALTH);
  }

  @Override
  public void draw(LivingEntity artist, Vec3 spot, int life) {
    if (artist instanceof Player player) {
      // Only players can draw it; the added 180° makes it face away from the artist.
      this.standFor(player, spot, artist.m_146908_() + 180f, life);
    }
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    this.f_19804_.m_135372_(PHASE, (byte) 0);
  }

  @Override
  public InkPhase phase() {
    return this.phase;
  }

  @Override
  @Nullable
  public UUID getArtist() {
    return this.getMaker();
  }

  @Override
  public float inkHeld() {
    return INK;
  }

  @Override
  protected void onDecoyTick() {
    this.phase.tick();
  }

  /**
   * Returns false while melting, and also after dissolving a decoy that came from a save, is
   * soaked, or whose recorded maker is missing or dead. Otherwise it is kept only outside the
   * drawn phase.
   */
  @Override
  protected boolean keeps(ServerLevel world) {
    if (this.phase.isMelting()) {
      return false;
    }
    InkDrawings.track(this);
    Player maker = this.findMaker();
    boolean dead = this.fromSave || this.getMaker() != null && (maker == null || !maker.m_6084_());
    if (dead || AkumaStates.soaked(this)) {
      this.dissolve();
      return false;
    }
    return !this.phase.isDrawn();
  }

  @Override
  protected double callRange() {
    return RANGE;
  }

  @Override
  protected boolean fools(Mob mob) {
    return FudeHelper.isFooled(mob);
  }

  @Override
  protected void fade(ServerLevel world) {
    this.dissolve();
  }

  @Override
  public void dissolve() {
    this.phase.melt();
  }

  private void burst() {
    if (!(this.m_9236_() instanceof ServerLevel world)) {
      return;
    }
    UUID artist = this.getArtist();
    Player maker = this.findMaker();
    // Targets are living things within BURST of the box other than itself, the artist, the
    // artist's other drawings, and anything inksEyes rejects for the maker.
    for (LivingEntity target : world.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(BURST),
        e -> e != this && e.m_6084_() && !e.m_20148_().equals(artist)
            && !(e instanceof InkDrawing d && artist != null && artist.equals(d.getArtist()))
            && FudeHelper.inksEyes(maker, e))) {
      // Blindness here shows particles, unlike the cloud's.
      target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, BLIND_TICKS, 0, false, true), this);
      if (target instanceof Mob mob) {
        FudeHelper.inkInEyes(mob, BLIND_TICKS);
      }
    }
    ParticleBursts.burst(world, MissingParticles.FUDE_INK, this.m_20185_(), this.m_20186_() + 1d, this.m_20189_(), 90, 0.4d, 0.6d, 0.4d, 0.25d);
    world.m_5594_(null, this.m_20183_(), SoundEvents.f_12441_, SoundSource.PLAYERS, 1.4f, 0.8f);
  }

  @Override
  public boolean m_6673_(DamageSource source) {
    // Outside the alive phase it ignores every damage type except the two named ones.
    if (!this.phase.isAlive() && !source.m_276093_(DamageTypes.f_268724_) && !source.m_276093_(DamageTypes.f_286979_)) {
      return true;
    }
    return super.m_6673_(source);
  }

  @Override
  protected void struckDown(ServerLevel world) {
    // The melting check makes the burst happen once even if it is struck down again.
    if (!this.phase.isMelting()) {
      this.burst();
      this.dissolve();
    }
  }

  @Override
  public boolean m_6087_() {
    return this.phase.isAlive();
  }

  @Override
  protected SoundEvent m_7975_(DamageSource source) {
    return SoundEvents.f_144181_;
  }

  @Override
  protected SoundEvent m_5592_() {
    return SoundEvents.f_144181_;
  }

  @Override
  public boolean m_142391_() {
    // Counts for saving only before it joins the world and while not arriving.
    return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
  }

  @Override
  public boolean m_20086_(CompoundTag tag) {
    // Writes save data only once it is in the world.
    return this.isAddedToWorld() && super.m_20086_(tag);
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    this.fromSave = true;
  }
}
