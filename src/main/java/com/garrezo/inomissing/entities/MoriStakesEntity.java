package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A ring of stakes erupting around its user, following them for a short lifespan.
 */
public class MoriStakesEntity extends TransientEntity {

  public static final int COUNT = 12;
  /**
   * Lifetime in ticks; out() reaches 0 exactly at LIFE, when the server also discards the entity.
   */
  public static final int LIFE = 16;
  /** Ticks the stakes take to rise out, and to sink back before {@link #LIFE}. */
  public static final float OUT_TICKS = 3.0F;

  private static final EntityDataAccessor<Integer> USER = SynchedEntityData.m_135353_(MoriStakesEntity.class, EntityDataSerializers.f_135028_);
  private static final EntityDataAccessor<Float> SIZE = SynchedEntityData.m_135353_(MoriStakesEntity.class, EntityDataSerializers.f_135029_);

  public MoriStakesEntity(EntityType<? extends MoriStakesEntity> type, Level world) {
    super(type, world);
    this.f_19794_ = true;
    this.m_20242_(true);
  }

  /** Stakes erupting around {@code user} at size {@code size}. */
  public MoriStakesEntity(EntityType<? extends MoriStakesEntity> type, LivingEntity user, float size) {
    this(type, user.m_9236_());
    this.f_19804_.m_135381_(USER, user.m_19879_());
    this.f_19804_.m_135381_(SIZE, size);
    this.m_146884_(user.m_20182_());
  }

  @Override
  protected void m_8097_() {
    // -1 marks "no user", so getUser returns null and the first server tick discards the entity.
    this.f_19804_.m_135372_(USER, -1);
    this.f_19804_.m_135372_(SIZE, 1.0F);
  }

  @Nullable
  public LivingEntity getUser() {
    Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(USER));
    return entity instanceof LivingEntity living ? living : null;
  }

  public float getSize() {
    return this.f_19804_.m_135370_(SIZE);
  }

  /** 0..1 envelope: 0 at birth, 1 once risen out, back to 0 as they sink again by {@link #LIFE}. */
  public float out(float pt) {
    float t = this.f_19797_ + pt;
    // Rises over OUT_TICKS and falls over the last OUT_TICKS. For example, t=1.5 gives 0.5, t=8
    // gives 1, and t=14.5 gives 0.5.
    return Mth.m_14036_(Math.min(t / OUT_TICKS, (LIFE - t) / OUT_TICKS), 0.0F, 1.0F);
  }

  @Override
  public void m_8119_() {
    super.m_8119_();
    LivingEntity user = this.getUser();
    if (user != null) this.m_146884_(user.m_20182_());
    // Only the server discards it. This happens at LIFE, or as soon as the user is gone or dead.
    if (!this.m_9236_().m_5776_() && (this.f_19797_ >= LIFE || user == null || !user.m_6084_())) this.m_146870_();
  }

  @Override
  public AABB m_6921_() {
    // The cull box widens with the size, 3 blocks per unit, so the outward stakes are not culled
    // early.
    return this.m_20191_().m_82400_(3.0 * this.getSize());
  }
}
