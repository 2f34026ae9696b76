/*
 * Runs a rideable ink crane mount. While a rider controls it, it drops gravity and flies where the
 * rider looks: input is turned into a travel vector tilted by pitch, accelerated, moved and damped
 * each tick. On the client, pose() steps three 0..1 animation blends (air, glide, takeoff) and
 * keeps their previous values, so renderers can interpolate them with a partial tick. Seat offsets
 * place the rider and passenger for the base mount.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class InkCraneEntity extends InkMountEntity {
  public static final float INK = 35f;
  public static final float HEALTH = 40f;

  private static final double SEAT_FORWARD = 0.80d;
  private static final double SEAT_UP = 3.38d;
  private static final double PASSENGER_BACK = 1.05d;
  /**
   * Acceleration applied to the steered travel vector each controlled tick.
   */
  private static final float ACCEL = 0.088f;
  /**
   * Velocity is multiplied by 0.9 each controlled tick; with no input, speed falls to about 35%
   * after ten ticks.
   */
  private static final double DRAG = 0.90d;
  /**
   * The crane's pitch is the rider's pitch times 0.4, so a rider looking 45° down tilts it 18°.
   */
  private static final float PITCH = 0.40f;

  /**
   * Each blend keeps its previous-tick value (the O field) for partial-tick interpolation.
   */
  private float air;
  private float airO;
  private float glide;
  private float glideO;
  private float takeoff;
  private float takeoffO;

  public InkCraneEntity(EntityType<? extends InkCraneEntity> type, Level world) {
    super(type, world);
  }

  public static AttributeSupplier.Builder createAttributes() {
    return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, HEALTH).m_22268_(Attributes.f_22279_, 0.25d).m_22268_(Attributes.f_22278_, 0.80d);
  }

  @Override
  public float inkHeld() {
    return INK;
  }

  public float air(float partialTick) {
    return Mth.m_14179_(partialTick, this.airO, this.air);
  }

  public float glide(float partialTick) {
    return Mth.m_14179_(partialTick, this.glideO, this.glide);
  }

  public float takeoff(float partialTick) {
    return Mth.m_14179_(partialTick, this.takeoffO, this.takeoff);
  }

  @Override
  protected void aliveTick() {
    // Gravity is off exactly while someone controls the crane.
    this.m_20242_(this.m_6688_() != null);
    // Plays a wing sound every 16 ticks while ridden and off the ground.
    if (this.m_20160_() && !this.m_20096_() && this.f_19797_ % 16 == 0) {
      this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.9f, 0.7f);
    }
  }

  @Override
  protected void pose() {
    if (!this.m_9236_().m_5776_()) {
      return;
    }
    this.airO = this.air;
    this.glideO = this.glide;
    this.takeoffO = this.takeoff;
    boolean flying = this.phase().isAlive() && !this.standsOnSomething();
    // Takeoff triggers only when flight begins from an almost fully grounded pose, then decays by
    // 0.05 per tick over 20 ticks.
    if (flying && this.air < 0.05f) {
      this.takeoff = 1f;
    }
    double rise = this.m_20186_() - this.f_19855_;
    double pace = Math.sqrt(Mth.m_144952_(this.m_20185_() - this.f_19854_) + Mth.m_144952_(this.m_20189_() - this.f_19856_));
    // Air ramps by 0.12 per tick, so a full switch takes about nine ticks.
    this.air = Mth.m_14036_(this.air + (flying ? 0.12f : -0.12f), 0f, 1f);
    // Wings spread while flying when the crane sinks faster than 0.04 or drifts under 0.08
    // horizontally, but never while climbing more than 0.04.
    boolean spread = flying && (rise < -0.04d || pace < 0.08d) && rise < 0.04d;
    this.glide = Mth.m_14036_(this.glide + (spread ? 0.08f : -0.08f), 0f, 1f);
    this.takeoff = Math.max(0f, this.takeoff - 0.05f);
  }

  @Override
  protected void m_274498_(Player rider, Vec3 offset) {
    super.m_274498_(rider, offset);
    this.m_19915_(rider.m_146908_(), rider.m_146909_() * PITCH);
    // Head, body and previous yaw are all snapped to the steered yaw so the model does not lag
    // behind the rider.
    this.f_20885_ = this.m_146908_();
    this.f_20883_ = this.m_146908_();
    this.f_19859_ = this.m_146908_();
  }

  @Override
  protected Vec3 m_274312_(Player driver, Vec3 travel) {
    // Backward input is cut to 30% strength.
    float forward = driver.f_20902_ < 0f ? driver.f_20902_ * 0.30f : driver.f_20902_;
    float pitch = driver.m_146909_() * 0.017453292f;
    // Positive pitch (looking down) turns forward input into descent and reverses for climbing.
    // Only forward input tilts the path. Sideways input is scaled to 40%.
    return new Vec3(driver.f_20900_ * 0.40f, -Mth.m_14031_(pitch) * Math.max(forward, 0f), forward * Mth.m_14089_(pitch));
  }

  @Override
  protected float m_245547_(Player driver) {
    return (float) this.m_21133_(Attributes.f_22279_);
  }

  @Override
  public void m_7023_(Vec3 travel) {
    if (this.m_6688_() == null) {
      super.m_7023_(travel);
      return;
    }
    this.m_19920_(ACCEL, travel);
    this.m_6478_(MoverType.SELF, this.m_20184_());
    this.m_20256_(this.m_20184_().m_82490_(DRAG));
    this.m_267651_(false);
  }

  @Override
  protected double seatBack() {
    // The seat sits forward of the centre, expressed as a negative back offset.
    return -SEAT_FORWARD;
  }

  @Override
  protected double passengerBack() {
    return PASSENGER_BACK;
  }

  @Override
  protected double passengerDown() {
    return 0d;
  }

  @Override
  protected double seatUp() {
    return 2.98d;
  }
}
