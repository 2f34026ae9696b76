/*
 * One transient effect entity covering three kinds, chosen by its factory methods: arms that
 * follow a living target, a wave that travels along a heading, and a whirlpool. Kind, target id,
 * life and value are synced so both sides run the same tick movement. value holds the wave's
 * heading angle or the whirlpool's radius. Only the server discards the entity, once its life is
 * over or when the arms lose their target.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Bras, vague et tourbillon de numa : le genre, la cible, la vie et la valeur sont synchronisés avec le client.
 **/
public class NumaEffectEntity extends TransientEntity {
    public static final byte ARMS = 0;
    public static final byte WAVE = 1;
    public static final byte WHIRLPOOL = 2;

    /**
     * Target is stored as an entity id; -1 means none.
     */
    private static final EntityDataAccessor<Byte> KIND = SynchedEntityData.m_135353_(NumaEffectEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(NumaEffectEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Life is synced so sink changes and presence fading match on both sides.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(NumaEffectEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> VALUE = SynchedEntityData.m_135353_(NumaEffectEntity.class, EntityDataSerializers.f_135029_);

    public NumaEffectEntity(EntityType<? extends NumaEffectEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        // With no physics and no gravity, the effect moves only through the positions set in tick.
        this.m_20242_(true);
    }

    private NumaEffectEntity(EntityType<? extends NumaEffectEntity> type, Level level, byte kind, Vec3 pos, int life, float value) {
        this(type, level);
        this.f_19804_.m_135381_(KIND, kind);
        this.f_19804_.m_135381_(LIFE, life);
        this.f_19804_.m_135381_(VALUE, value);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public static NumaEffectEntity arms(EntityType<? extends NumaEffectEntity> type, LivingEntity entity, int life) {
        NumaEffectEntity effect = new NumaEffectEntity(type, entity.m_9236_(), ARMS, entity.m_20182_(), life, 0.0F);
        effect.f_19804_.m_135381_(TARGET, entity.m_19879_());
        return effect;
    }

    public static NumaEffectEntity wave(EntityType<? extends NumaEffectEntity> type, Level level, Vec3 pos, Vec3 direction, int life) {
        // The heading is atan2(-dx, -dz); tick subtracts sin and cos of it. For direction (1,0,0)
        // the angle is -π/2, so x grows by the step size each tick.
        return new NumaEffectEntity(type, level, WAVE, pos, life, (float) Math.atan2(-direction.f_82479_, -direction.f_82481_));
    }

    public static NumaEffectEntity whirlpool(EntityType<? extends NumaEffectEntity> type, Level level, Vec3 pos, int life, float radius) {
        return new NumaEffectEntity(type, level, WHIRLPOOL, pos, life, radius);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(KIND, ARMS);
        this.f_19804_.m_135372_(TARGET, -1);
        // A default life of 20 applies only when no factory sets one.
        this.f_19804_.m_135372_(LIFE, 20);
        this.f_19804_.m_135372_(VALUE, 0.0F);
    }

    public byte getKind() {
        return this.f_19804_.m_135370_(KIND);
    }

    public float getValue() {
        return this.f_19804_.m_135370_(VALUE);
    }

    @Nullable
    public LivingEntity getTarget() {
        // Looks the id up in the level; yields null for -1, an unloaded id or a non-living entity.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity entity ? entity : null;
    }

    /** 0 -> 1 -> 0 au fil de la vie de l'effet **/
    public float presence(float partialTick, float fadeIn, float fadeOut) {
        // Ramps up over fadeIn and down over fadeOut before life ends. With life 40, fadeIn 5 and
        // fadeOut 10: age 2 gives 0.4, age 20 gives 1, age 35 gives 0.5, and age 40 gives 0.
        float age = this.f_19797_ + partialTick;
        return Mth.m_14036_(age / fadeIn, 0.0F, 1.0F)
            * Mth.m_14036_((this.f_19804_.m_135370_(LIFE) - age) / fadeOut, 0.0F, 1.0F);
    }

    /** ramène la vie restante à au plus ticks **/
    public void sink(int ticks) {
        // Only shortens life, never extends it. With life 100 at tick 30, sink(10) sets life to
        // 40.
        this.f_19804_.m_135381_(LIFE, Math.min(this.f_19804_.m_135370_(LIFE), this.f_19797_ + ticks));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        byte kind = this.getKind();

        if (kind == WAVE) {
            float value = this.getValue();
            // The per-tick step length comes from AkumaSpawnSize for this entity.
            float size = AkumaSpawnSize.get(this);
            this.m_6034_(this.m_20185_() - Mth.m_14031_(value) * size, this.m_20186_(), this.m_20189_() - Mth.m_14089_(value) * size);
        } else if (kind == ARMS) {
            LivingEntity target = this.getTarget();
            if (target != null) {
                this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            }
        }
        if (!this.m_9236_().m_5776_()) {
            // Client copies are removed with the server entity, not by this check.
            if (this.f_19797_ >= this.f_19804_.m_135370_(LIFE) || (kind == ARMS && (this.getTarget() == null || !this.getTarget().m_6084_()))) {
                this.m_146870_();
            }
        }
    }

}
