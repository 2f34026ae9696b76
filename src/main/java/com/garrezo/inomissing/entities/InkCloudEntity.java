/*
 * Keeps a drawn ink cloud hovering over a point: once it has risen it blinds living things in a
 * cylinder below it, and while rain runs it drops ink arrow volleys. Each tick advances the shared
 * InkPhase on both sides, then on the server decides whether the cloud melts: the artist is
 * missing, it is soaked, its unraining lifetime is over, or its rain countdown is spent. A player
 * artist starts rain through startRain; a non-player artist starts it automatically. Each volley
 * aims one arrow at every target's predicted position and queues a strike for the arrow's fall
 * time, plus scattered arrows for show.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.fudefude.FudeHelper;
import com.garrezo.inomissing.abilities.fudefude.InkDrawing;
import com.garrezo.inomissing.abilities.fudefude.InkDrawings;
import com.garrezo.inomissing.abilities.fudefude.InkPhase;
import com.garrezo.inomissing.entities.projectiles.InkArrowProjectile;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

public class InkCloudEntity extends TransientEntity implements InkDrawing {
  public static final float INK = 30f;
  /**
   * Base radius and height of the rain cylinder; radius() and height() scale them through
   * AkumaSpawnSize.reach.
   */
  public static final double RADIUS = 5d;
  public static final double HEIGHT = 5d;
  /**
   * Ticks of phase age after which a cloud that never started raining melts.
   */
  public static final int LIFE = 300;
  /**
   * Rain countdown; with VOLLEY 6 a volley fires at rainLeft 60, 54, and so on down to 6, giving
   * ten volleys before the count reaches zero.
   */
  public static final int RAIN_TICKS = 60;
  /**
   * Serves both as the volley period in rain ticks and as the number of scattered arrows per
   * volley.
   */
  public static final int VOLLEY = 6;
  public static final float ARROW_DAMAGE = 2.6f;

  private static final int SHOW = 6;
  private static final int BLIND_BEAT = 10;
  /**
   * Blindness outlasts the 10-tick re-apply beat, so a target staying under the cloud stays blind.
   */
  private static final int BLIND_TICKS = 40;
  /**
   * Length of the rise animation in risen(); blinding and rain wait until it is over.
   */
  private static final int RISE_TICKS = 14;
  /**
   * Arrow fall speed in blocks per tick, also used to predict how many ticks an arrow needs to
   * reach a target.
   */
  private static final double FALL = 0.8;
  private static final int NPC_RAIN_DELAY = 40;
  /**
   * Horizontal distance, scaled by spawn size, a target may drift from its predicted point and
   * still be hit.
   */
  private static final double MISS = 1.2d;
  private static final float PIERCING = 0.5f;

  private static final EntityDataAccessor<Byte> PHASE = SynchedEntityData.m_135353_(InkCloudEntity.class, EntityDataSerializers.f_135027_);
  /**
   * Synced so clients can tell whether the cloud is raining.
   */
  private static final EntityDataAccessor<Boolean> RAINING = SynchedEntityData.m_135353_(InkCloudEntity.class, EntityDataSerializers.f_135035_);

  private final InkPhase phase = new InkPhase(this, PHASE);
  @Nullable
  private UUID artist;
  @Nullable
  private AbilityCore<?> ability;
  /**
   * Server-side rain countdown; startRain sets it and each raining tick decrements it.
   */
  private int rainLeft;

  public InkCloudEntity(EntityType<? extends InkCloudEntity> type, Level world) {
    super(type, world);
    // Lets the cloud pass through blocks.
    this.f_19794_ = true;
  }

  public InkCloudEntity(EntityType<? extends InkCloudEntity> type, Level world, LivingEntity owner, Vec3 pos, AbilityCore<?> ability) {
    this(type, world);
    this.artist = owner.m_20148_();
    this.ability = ability;
    this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
  }

  @Override
  protected void m_8097_() {
    this.f_19804_.m_135372_(PHASE, (byte) 0);
    this.f_19804_.m_135372_(RAINING, false);
  }

  @Override
  public InkPhase phase() {
    return this.phase;
  }

  public boolean isRaining() {
    return this.f_19804_.m_135370_(RAINING);
  }

  @Override
  @Nullable
  public UUID getArtist() {
    return this.artist;
  }

  @Override
  public float inkHeld() {
    return INK;
  }

  /**
   * Returns an eased 0..1 rise amount for rendering: 0 while drawn, 1 once melting, otherwise g =
   * (age + partialTick) / 14 clamped, fed into 1 - (1 - g)². At age 7 this gives g 0.5 and a
   * result of 0.75.
   */
  public float risen(float partialTick) {
    if (this.phase.isDrawn()) {
      return 0f;
    }
    float g = this.phase.isMelting() ? 1f : Mth.m_14036_((this.phase.since() + partialTick) / RISE_TICKS, 0f, 1f);
    return 1f - (1f - g) * (1f - g);
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    this.phase.tick();
    // The phase has already ticked here, so clients still animate; clients and melting clouds
    // stop.
    if (!(this.m_9236_() instanceof ServerLevel world) || this.phase.isMelting()) {
      return;
    }
    InkDrawings.track(this);
    LivingEntity user = FudeHelper.artist(world, this.artist);
    // A cloud whose artist can no longer be resolved, or that is soaked, melts at once.
    if (AkumaStates.soaked(this) || user == null) {
      this.phase.melt();
      return;
    }
    if (this.phase.isDrawn()) {
      return;
    }
    boolean raining = this.isRaining();
    // The lifetime is checked only before rain, so a started rain always runs its full countdown.
    if (!raining && this.phase.since() > LIFE) {
      this.phase.melt();
      return;
    }
    if (this.phase.since() < RISE_TICKS) {
      return;
    }
    // Non-player artists start the rain on their own after a fixed delay.
    if (!raining && !(user instanceof Player) && this.phase.since() == RISE_TICKS + NPC_RAIN_DELAY) {
      // Fires only on the tick where age equals 54 (14 + 40). The local raining flag is still
      // false this tick, so the first volley comes on the next one.
      this.startRain();
    }
    List<LivingEntity> below = this.under(world, user);
    // Blinding repeats every 10 ticks of phase age, raining or not.
    if (this.phase.since() % BLIND_BEAT == 0) {
      this.blind(below);
    }
    if (!raining) {
      return;
    }
    if (this.rainLeft % VOLLEY == 0) {
      this.volley(world, user, below);
    }
    // When the countdown reaches zero the cloud melts, one tick after the last volley.
    if (--this.rainLeft <= 0) {
      this.phase.melt();
    }
  }

  /**
   * Returns false on the client, outside the alive phase, or when rain is already on. This keeps a
   * second call from resetting the countdown.
   */
  public boolean startRain() {
    if (this.m_9236_().m_5776_() || !this.phase.isAlive() || this.isRaining()) {
      return false;
    }
    this.f_19804_.m_135381_(RAINING, true);
    this.rainLeft = RAIN_TICKS;
    this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_() + this.height(), this.m_20189_(), SoundEvents.f_12521_, SoundSource.PLAYERS, 0.5f, 1.6f);
    return true;
  }

  /**
   * Collects targets with a box query, then narrows it to a vertical cylinder of radius() from one
   * block below the cloud up to height(). The filter drops the artist, the artist's other
   * drawings, anyone the ability's aim rule forbids (only checked when an ability is set), and
   * anyone roofed from the rain.
   */
  private List<LivingEntity> under(ServerLevel world, LivingEntity user) {
    AABB box = new AABB(this.m_20185_() - this.radius(), this.m_20186_() - 1d, this.m_20189_() - this.radius(), this.m_20185_() + this.radius(), this.m_20186_() + this.height(), this.m_20189_() + this.radius());
    return world.m_6443_(LivingEntity.class, box,
        e -> e != user && e.m_6084_()
            && Mth.m_144952_(e.m_20185_() - this.m_20185_()) + Mth.m_144952_(e.m_20189_() - this.m_20189_()) <= this.radius() * this.radius()
            && !(e instanceof InkDrawing d && user.m_20148_().equals(d.getArtist()))
            && (this.ability == null || AkumaAim.canStrike(user, e, this.ability))
            && this.rainsOn(e));
  }

  /**
   * Casts a block-collider ray from cloud-top height straight above the entity down to its eyes.
   * Eyes at or above that height count as exposed, and so does a ray that reaches them without
   * hitting a block.
   */
  private boolean rainsOn(LivingEntity entity) {
    Vec3 top = new Vec3(entity.m_20185_(), this.m_20186_() + this.height(), entity.m_20189_());
    Vec3 eyes = entity.m_146892_();
    return top.f_82480_ <= eyes.f_82480_ || this.m_9236_().m_45547_(new ClipContext(top, eyes, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
  }

  private void blind(List<LivingEntity> targets) {
    for (LivingEntity target : targets) {
      // Blindness is applied without ambient flag or particles, but with its icon shown.
      target.m_147207_(new MobEffectInstance(MobEffects.f_19610_, BLIND_TICKS, 0, false, false, true), this);
      if (target instanceof Mob mob) {
        FudeHelper.inkInEyes(mob, BLIND_TICKS);
      }
    }
  }

  private void volley(ServerLevel world, LivingEntity user, List<LivingEntity> below) {
    // Volleys need the user's equipped instance of the ability for the arrows; without an ability,
    // or if it is not equipped, no volley happens.
    IAbility ability = this.ability == null ? null : AbilityCapability.get(user).map(d -> d.getEquippedAbility(this.ability)).orElse(null);
    if (ability == null) {
      return;
    }
    // Arrows spawn 0.6 blocks below the cloud top.
    double top = this.m_20186_() + this.height() - 0.6d;
    for (LivingEntity target : below) {
      // Fall time in ticks to the target's mid-height, rounded up. A gap of 3.0 blocks gives 3.0 /
      // 0.8 = 3.75, so after is 4.
      int after = (int) Math.ceil(Math.max(0d, top - target.m_20227_(0.5d)) / FALL);
      Vec3 step = target.m_20184_();
      // Leads the target horizontally by its current velocity times the fall ticks; the height is
      // not led.
      Vec3 strike = new Vec3(target.m_20185_() + step.f_82479_ * after, target.m_20186_(), target.m_20189_() + step.f_82481_ * after);
      this.arrow(world, user, ability, strike.f_82479_, top, strike.f_82481_);
      // Damage arrives through this delayed strike when the aimed arrow would land.
      AkumaTickQueue.runIn(after, () -> this.strike(user, target, strike));
    }
    for (int i = 0; i < VOLLEY; i++) {
      // A random angle over a full circle, with the square root of a uniform radius. This spreads
      // arrows evenly by area within radius() - 0.5.
      double angle = this.f_19796_.m_188500_() * 6.2831854820251465d;
      double span = Math.sqrt(this.f_19796_.m_188500_()) * (this.radius() - 0.5d);
      this.arrow(world, user, ability, this.m_20185_() + Math.cos(angle) * span, top, this.m_20189_() + Math.sin(angle) * span);
    }
    ParticleBursts.burst(world, MissingParticles.FUDE_INK, this.m_20185_(), top - 0.3d, this.m_20189_(), 10, this.radius() * 0.5d, 0.1d, this.radius() * 0.5d, 0.02d);
    world.m_6263_(null, this.m_20185_(), top, this.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.5f, 0.5f);
  }

  /**
   * Skips the hit if no ability is set, either entity is dead, the target changed level, or the
   * target's horizontal squared distance from the predicted point exceeds the scaled MISS squared.
   * Otherwise it deals scaled ability damage with piercing.
   */
  private void strike(LivingEntity user, LivingEntity target, Vec3 point) {
    if (this.ability == null || !target.m_6084_() || !user.m_6084_() || target.m_9236_() != this.m_9236_()
        || Mth.m_144952_(target.m_20185_() - point.f_82479_) + Mth.m_144952_(target.m_20189_() - point.f_82481_)
        > Mth.m_144952_(AkumaSpawnSize.reach(this, MISS))) {
      return;
    }
    AbilityDamageSource source = ModDamageSources.getInstance().ability(this, user, this.ability);
    IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, this.ability);
    Vec3 velocity = target.m_20184_();
    if (AkumaAbilityHelper.hurtBurst(target, source, SizeRule.damage(user, this.ability, AkumaAbilityHelper.scaledDamage(ARROW_DAMAGE)))) {
      // Restores the pre-hit velocity after a successful hit, so the arrows cause no knockback.
      target.m_20256_(velocity);
    }
  }

  private void arrow(ServerLevel world, LivingEntity user, IAbility ability, double x, double top, double z) {
    InkArrowProjectile arrow = new InkArrowProjectile(MissingProjectiles.INK_ARROW.get(), world, user, ability);
    arrow.m_6034_(x, top, z);
    // Arrows fall straight down at FALL and face downward, matching the fall time used for the
    // strike timing.
    arrow.m_20334_(0d, -FALL, 0d);
    arrow.m_146926_(90f);
    world.m_7967_(arrow);
  }

  private double radius() {
    return AkumaSpawnSize.reach(this, RADIUS);
  }

  private double height() {
    return AkumaSpawnSize.reach(this, HEIGHT);
  }

  @Override
  public AABB m_6921_() {
    return new AABB(this.m_20185_() - this.radius() - 1d, this.m_20186_() - 0.5d, this.m_20189_() - this.radius() - 1d, this.m_20185_() + this.radius() + 1d, this.m_20186_() + this.height() + 3d, this.m_20189_() + this.radius() + 1d);
  }
}
