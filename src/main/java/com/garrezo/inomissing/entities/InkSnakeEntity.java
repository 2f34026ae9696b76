package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.abilities.fudefude.FudeHelper;
import com.garrezo.inomissing.abilities.fudefude.InkDrawing;
import com.garrezo.inomissing.abilities.fudefude.InkDrawings;
import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.util.BodyChain;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * The snake drawing: when it comes alive it picks a target near where it was
 * drawn, wraps around it, holds it in place and squeezes it a few times. It
 * melts when the hold ends, the prey dies or is soaked, it is soaked itself, or
 * the artist is gone. A second snake drawn with {@link #after} seeks a target
 * near the first one's prey.
 *
 * <p>On the client the two heads travel from the drawing point to the prey and
 * then wind up around it, pulling the body chains ({@link InkSnakeBody}) along.</p>
 */
public class InkSnakeEntity extends TransientEntity implements InkDrawing {

  public static final float INK = 20f;

  /**
   * 100 ticks. Squeezes fall at ticks 20, 40, 60 and 80 after coming alive, all inside the hold.
   */
  public static final int HOLD = 5 * 20; // 5 seconds
  public static final int BEAT = 4 * 5; // 1 second
  public static final int SQUEEZES = 4;

  // Damage per squeeze.
  public static final float DAMAGE = 5;

  // Search range around the drawing point, grown by SizeRule.
  public static final double REACH = 3;

  // Search range around the first snake's prey, for the second snake.
  public static final double SECOND_REACH = 6;

  /**
   * This holds the prey's entity id, with -1 meaning none; getPrey looks it up on either side.
   */
  private static final EntityDataAccessor<Integer> PREY = SynchedEntityData.m_135353_(InkSnakeEntity.class, EntityDataSerializers.f_135028_);

  private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(InkSnakeEntity.class, EntityDataSerializers.f_135027_);

  private final InkPhase phase = new InkPhase(this, PHASE);
  @Nullable
  private UUID artist; // The one who drew it
  @Nullable
  private AbilityCore<?> ability; // Used for damage and for who may be targeted
  @Nullable
  private LivingEntity meant; // Preferred target, taken if it is among the valid ones
  @Nullable
  private InkSnakeEntity firstPair; // Set on the second snake of a pair: the first one
  private int squeezes;

  private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(InkSnakeEntity.class, EntityDataSerializers.f_135029_);

  // Client-side drawn scale easing toward SCALE; -1 until first set
  private float drawn = -1;

  // Client-side rig, set once and read every tick.
  @Nullable
  private Vec3 spot; // Where the heads start: the snake's position on the first client tick

  @Nullable
  private Vec3 anchor; // The prey's position when first seen: the coil's centre

  // How far the heads have travelled along their path.
  private double run;
  // The last computed head positions.
  private final Vec3[] heads = new Vec3[2];

  public InkSnakeEntity(EntityType<? extends InkSnakeEntity> type, Level level) {
    super(type, level);
    this.f_19794_ = true;
  }

  public InkSnakeEntity(EntityType<? extends InkSnakeEntity> type, Level level, LivingEntity user, Vec3 at, @Nullable LivingEntity meant, AbilityCore<?> ability) {
    this(type, level);
    this.artist = user.m_20148_();
    this.meant = meant;
    this.ability = ability;
    this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    this.m_146922_(user.m_146908_());
    this.f_19804_.m_135381_(SCALE, SizeScale.get(user));
  }

  public InkSnakeEntity after(InkSnakeEntity firstPair) {
    this.firstPair = firstPair;
    // The second snake faces 90 degrees from the first.
    this.m_146922_(firstPair.m_146908_() + 90.0F);
    return this;
  }

  protected void m_8097_() {
    this.f_19804_.m_135372_(PREY, -1);
    this.f_19804_.m_135372_(PHASE, (byte) 0);
    this.f_19804_.m_135372_(SCALE, 1.0F);
  }

  @Override
  public InkPhase phase() {
    return this.phase;
  }

  @Nullable
  public LivingEntity getPrey() {
    return this.m_9236_().m_6815_(this.f_19804_.m_135370_(PREY)) instanceof LivingEntity prey ? prey : null;
  }

  @Override
  @Nullable
  public UUID getArtist() {
    return this.artist;
  }

  @Override
  public float inkHeld() {
    // The second snake of a pair holds no ink until it has found its prey.
    return this.firstPair != null && this.getPrey() == null ? 0 : INK;
  }

  @Override
  public void m_8119_() {
    super.m_8119_();

    boolean justAlive = this.phase.tick();

    // The snake follows its prey.
    LivingEntity prey = this.getPrey();
    // This runs on both sides, so the client keeps the snake on its prey as well.
    if (prey != null)
      this.m_6034_(prey.m_20185_(), prey.m_20186_(), prey.m_20189_());

    if (this.m_9236_().m_5776_()) {
      this.clientTick(prey);
    }

    if (this.m_9236_().m_5776_() || this.phase.isMelting())
      return;

    InkDrawings.track(this);
    LivingEntity artist = FudeHelper.artist(this.m_9236_(), this.artist);

    if (AkumaStates.soaked(this) || this.artist != null && artist == null) {
      this.phase.melt();
      return;
    }

    // Drawn, not alive yet.
    if (this.phase.isDrawn()) return;

    if (justAlive) {
      // The second snake of a pair seeks near the first's prey; with nothing to seek, it melts.
      prey = this.firstPair != null ? this.chooseSecond(artist) : this.choose(artist);
      if (prey == null) {
        this.phase.melt();
        return;
      }
      // Size the snake to its prey: a 1.8 block tall prey draws it at scale 1.
      this.f_19804_.m_135381_(PREY, prey.m_19879_());
      // For example, a 0.9 block tall prey gives scale 0.5. The result is clamped to between 0.4
      // and 50.
      this.f_19804_.m_135381_(SCALE, Mth.m_14036_(prey.m_20206_() / 1.8F, 0.4F, 50F));
      this.m_6034_(prey.m_20185_(), prey.m_20186_(), prey.m_20189_());
      this.m_9236_().m_5594_(null, prey.m_20183_(), SoundEvents.f_12087_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    // Hold and squeeze until the hold ends, as long as the prey is alive and dry.
    if (prey == null || !prey.m_6084_() || AkumaStates.soaked(prey) || this.phase.since() > HOLD) {
      this.phase.melt();
      return;
    }
    prey.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false, false));

    // One squeeze per beat, up to SQUEEZES.
    if (this.squeezes < SQUEEZES && this.phase.since() >= (this.squeezes + 1) * BEAT) {
      // The count rises before the damage call, so a failed hurt still uses up the squeeze.
      ++this.squeezes;
      if (this.ability != null)
        SizeRule.hurt(artist, this.ability, prey, ModDamageSources.getInstance().ability(this, artist, this.ability), AkumaAbilityHelper.scaledDamage(DAMAGE));
      this.m_9236_().m_5594_(null, prey.m_20183_(), SoundEvents.f_12033_, SoundSource.PLAYERS, 1, 0.5F);
    }
  }

  private void clientTick(@Nullable LivingEntity prey) {
    float target = this.f_19804_.m_135370_(SCALE);
    boolean deploy = this.drawn < 0;
    // Each tick closes 30% of the gap to the synced scale. The first tick snaps straight to it.
    this.drawn = deploy ? target : this.drawn + (target - this.drawn) * 0.3F;

    if (this.spot == null)
      this.spot = this.m_20182_();

    if (prey != null && this.anchor == null)
      this.anchor = prey.m_20182_();

    for (int side = 0; side < 2; side++) {
      this.heads[side] = this.headOf(side, prey);
      BodyChain.Kind kind = InkSnakeBody.KINDS[side];
      // Each chain is laid out once, fanned 25 degrees to either side behind the snake.
      if (kind.of(this) == null) kind.layOutWaving(this, Vec3.m_82498_(0, this.m_146908_() + 180 + (side == 0 ? 25 : -25)));
    }

    if (this.anchor != null) {
      double deployPerTick = this.drawn * InkSnakeBody.SPEED;

      // On the first tick, catch up the whole way to the finished coil at once.
      if (deploy) {
        // This replays chain ticks until the coil is finished, so a client that starts late sees
        // it already wrapped. The loop only ends if deployPerTick is positive.
        double owed = this.runToWound(prey);
        while (this.run < owed) {
          for (int side = 0; side < 2; side++) {
            this.heads[side] = this.headOf(side, prey);
            InkSnakeBody.KINDS[side].of(this).tick(this);
          }
          this.run += deployPerTick;
        }
      }

      this.run += deployPerTick;
    }
  }

  // The run at which the coil is fully wound around the prey.
  private double runToWound(@Nullable LivingEntity prey) {
    return prey == null || this.spot == null || this.anchor == null
      ? 0
      : this.spot.m_82554_(this.anchor) + InkSnakeBody.TURNS * 2 * Math.PI * this.coilRadius(prey) + prey.m_20205_();
  }

  private double coilRadius(LivingEntity prey) {
    // For example, a prey 0.6 wide at drawn scale 1 gives a radius of 0.55.
    return (prey.m_20205_() / 2) + 0.25 * this.drawn;
  }

  // Where a head is: at the nape beside the drawing point, then travelling to the coil's start
  // on the prey, then winding up around it.
  private Vec3 headOf(int side, @Nullable LivingEntity prey) {
    Vec3 npe = Vec3.m_82498_(0, this.m_146908_() + 90);
    // The napes sit 0.45 times the drawn scale to either side of the starting spot.
    Vec3 nape = this.spot.m_82549_(npe.m_82490_((side == 0 ? 0.45 : -0.45) * this.drawn)).m_82520_(0, InkSnakeBody.LIFT * this.drawn, 0);

    if (this.anchor == null)
      return nape;

    // Without a prey the heads stay where they were last put.
    if (prey == null)
      return this.heads[side] != null ? this.heads[side] : nape;

    double axe = this.coilRadius(prey);
    // The two heads start the coil on opposite sides of the prey.
    double theta = Math.atan2(nape.f_82481_ - this.anchor.f_82481_, nape.f_82479_ - this.anchor.f_82479_) + (side == 0 ? 0 : Math.PI);
    double offset = InkSnakeBody.LIFT * this.drawn;
    Vec3 coil = this.anchor.m_82520_(Math.cos(theta) * axe, offset, Math.sin(theta) * axe);

    double ground = nape.m_82554_(coil);
    if (this.run < ground)
      return nape.m_165921_(coil, this.run / ground);

    // Wind around the prey, rising with the angle wound.
    double turns = InkSnakeBody.TURNS * 2 * Math.PI;
    // Arc length divided by radius gives the angle wound, capped at the full turns.
    double wound = Math.min(turns, (this.run - ground) / axe);
    // The finished coil tops out at 72% of the prey's height above the offset.
    double rise = offset + wound / turns * 0.72 * prey.m_20206_();
    return this.anchor.m_82520_(Math.cos(theta + wound) * axe, rise, Math.sin(theta + wound) * axe);
  }

  Vec3 head(int side) {
    return this.heads[side] != null ? this.heads[side] : this.m_20182_();
  }

  public float drawnScale() {
    return this.drawn < 0 ? this.f_19804_.m_135370_(SCALE) : this.drawn;
  }

  @Nullable
  public Vec3 anchor() {
    return this.anchor;
  }

  // How far past the finished coil the run is, from 0 to 1.
  public float wound(@Nullable LivingEntity prey) {
    double owed = this.runToWound(prey);
    // This is 0 until the coil is finished. It reaches 1 after a further two times the drawn scale
    // of run.
    return owed <= 0 ? 0 : (float) Mth.m_14008_((this.run - owed) / (2.0 * this.drawn), 0.0, 1.0);
  }

  @Override
  public float m_6080_() {
    return this.m_146908_();
  }

  // The meant target if valid, else the nearest valid one around the drawing point.
  @Nullable
  private LivingEntity choose(@Nullable LivingEntity artist) {
    // This is the ratio SizeRule applies to REACH, also used to scale the vertical size of the
    // search box.
    double scale = artist != null && this.ability != null ? SizeRule.reach(artist, this.ability, REACH) / REACH : 1.0;
    double range = REACH * scale;
    AABB area = new AABB(this.m_20182_(), this.m_20182_()).m_82377_(range, 2.0 * scale, range);
    // The box is ±2 times the scale tall. The distance check allows that height on top of the
    // horizontal range.
    List<LivingEntity> candidates = this.m_9236_().m_6443_(LivingEntity.class, area,
      candidate -> candidate.m_6084_() && !AkumaStates.soaked(candidate)
        && candidate.m_20280_(this) <= range * range + 4.0 * scale * scale
        && (artist != null && this.ability != null ? AkumaAim.mayFight(artist, candidate, this.ability) : !(candidate instanceof Player)));
    // The meant target only wins if it already passed every filter.
    if (this.meant != null && candidates.contains(this.meant))
      return this.meant;
    return candidates.stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(this))).orElse(null);
  }

  // The nearest valid target around the first snake's prey.
  @Nullable
  private LivingEntity chooseSecond(@Nullable LivingEntity artist) {
    LivingEntity prey = this.firstPair.getPrey();
    if (prey != null && artist != null && this.ability != null) {
      double reach = SizeRule.reach(artist, this.ability, SECOND_REACH);
      // The first snake's prey is excluded, so the pair never grabs the same target.
      return this.m_9236_().m_6443_(LivingEntity.class, prey.m_20191_().m_82400_(reach),
          candidate -> candidate != prey && candidate.m_6084_() && !AkumaStates.soaked(candidate)
            && candidate.m_20280_(prey) <= reach * reach && AkumaAim.mayFight(artist, candidate, this.ability))
        .stream().min(Comparator.comparingDouble(candidate -> candidate.m_20280_(prey))).orElse(null);
    }
    return null;
  }

  @Override
  public AABB m_6921_() {
    LivingEntity prey = this.getPrey();
    // The render box follows the prey while it exists, padded by 9 blocks times the drawn scale to
    // fit the coil.
    double margin = 9.0 * this.drawnScale();
    return prey != null ? prey.m_20191_().m_82400_(margin) : this.m_20191_().m_82400_(margin);
  }
}
