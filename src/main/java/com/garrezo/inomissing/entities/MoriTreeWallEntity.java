package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.morimori.BokarinAbility;
import com.garrezo.inomissing.abilities.morimori.MoriHelper;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

/**
 * A wooden wall raised by its maker. It stands until its {@link #getHealth() health} is spent, its
 * life runs out, or its maker is gone. The thickness is a fixed {@link #THICK}; {@link #getScale()
 * scale} multiplies width, thickness and height of the hitbox.
 *
 * <p>While on fire the wall chars ({@link #getBurnt()}) and loses health every tick, unless the
 * maker's {@link BokarinAbility} is on, which puts the fire out. Ability damage is reduced by
 * {@link #ABILITY_FACTOR}; fire damage against a dry wall is increased by half and sets it alight
 * for {@link #ALIGHT} ticks. Damage from the maker is ignored.
 *
 * <p>Synced: {@link #HEALTH}, {@link #MAX_HEALTH}, {@link #SCALE}, {@link #BURNT}, {@link #LIFE}.
 * {@link #maker} is server-only.
 */
public class MoriTreeWallEntity extends TransientEntity {

    /**
     * Hitbox width in blocks before scaling; at scale 2 the box runs 12 blocks along the wall.
     */
    public static final float WIDTH = 6F;
    public static final float HEIGHT = 5F;
    public static final float THICK = 1F;
    /**
     * Ticks the wall takes to rise at the start of its life and to sink at the end; grow() divides
     * the age by this.
     */
    public static final int RISE = 16;

    /**
     * Not read anywhere in this class; the burning in m_8119_ spends ABILITY_FACTOR each tick
     * instead.
     */
    private static final float BURN_PER_SECOND = 8F;
    /**
     * Minimum fire ticks set by a fire hit on a dry wall; an existing longer fire is kept.
     */
    private static final int ALIGHT = 160;
    /** Fraction of an ability hit that reaches the wood. */
    private static final float ABILITY_FACTOR = 0.4F;

    /** Synced HP. ≤ 0 → shatters and discards. */
    private static final EntityDataAccessor<Float> HEALTH = SynchedEntityData.m_135353_(MoriTreeWallEntity.class, EntityDataSerializers.f_135029_);
    /** Synced starting HP. */
    private static final EntityDataAccessor<Float> MAX_HEALTH = SynchedEntityData.m_135353_(MoriTreeWallEntity.class, EntityDataSerializers.f_135029_);
    /** Synced size multiplier (shapes the hitbox). */
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(MoriTreeWallEntity.class, EntityDataSerializers.f_135029_);
    /** Synced char level 0..1, grown while the wall burns. */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(MoriTreeWallEntity.class, EntityDataSerializers.f_135028_);
    /** Synced char level 0..1, grown while the wall burns. */
    private static final EntityDataAccessor<Float> BURNT = SynchedEntityData.m_135353_(MoriTreeWallEntity.class, EntityDataSerializers.f_135029_);

    /** Server-only maker; drives {@link #isMadeBy} / {@link #wet} / {@link #getMaker}. */
    @Nullable
    private UUID maker;

    public MoriTreeWallEntity(EntityType<? extends MoriTreeWallEntity> type, Level level) {
        super(type, level);
        // Set together with no gravity so the wall holds its place while it stands.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Raises the wall at {@code pos} facing {@code yaw}, with the synced {@code scale} (also the
     * hitbox multiplier), starting {@code hp}, and a lifespan of {@code life} ticks.
     */
    public MoriTreeWallEntity raise(LivingEntity wielder, Vec3 pos, float yaw, float scale, float hp, int life) {
        // Only the UUID is kept, so getMaker() must look the maker up again on every call and
        // returns null once the maker is unloaded.
        this.maker = wielder.m_20148_();
        this.f_19804_.m_135381_(SCALE, scale);
        this.f_19804_.m_135381_(MAX_HEALTH, hp);
        // HEALTH begins equal to MAX_HEALTH, so getDamage() starts at 0.
        this.f_19804_.m_135381_(HEALTH, hp);
        this.f_19804_.m_135381_(LIFE, life);
        this.m_146922_(yaw);
        // Matching the previous yaw to the new one stops the client from interpolating a turn on
        // the first frame.
        this.f_19859_ = yaw;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        return this;
    }

    @Override
    protected void m_8097_() {
        // 1F defaults for SCALE/HEALTH/MAX_HEALTH so the box and damage fraction stay usable before raise() syncs them.
        this.f_19804_.m_135372_(HEALTH, 1F);
        this.f_19804_.m_135372_(MAX_HEALTH, 1F);
        this.f_19804_.m_135372_(SCALE, 1F);
        this.f_19804_.m_135372_(BURNT, 0F);
        // Default lifespan of 300 ticks when raise() is never called.
        this.f_19804_.m_135372_(LIFE, 300);
    }

    /** @return the synced HP. */
    public float getHealth() {
        return this.f_19804_.m_135370_(HEALTH);
    }

    /** @return the synced starting HP. */
    public float getMaxHealth() {
        return this.f_19804_.m_135370_(MAX_HEALTH);
    }

    /** @return the synced size multiplier. */
    public float getScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    /** @return the synced char level 0..1. */
    public float getBurnt() {
        return this.f_19804_.m_135370_(BURNT);
    }

    /** @return the damage fraction 0..1 (1 − HP remaining). */
    public float getDamage() {
        // The clamp keeps the result in 0..1 even if HEALTH is above MAX_HEALTH or below zero.
        return 1F - Mth.m_14036_(getHealth() / getMaxHealth(), 0F, 1F);
    }

    /** @return how much of the wall has risen: eases 0→1 over the first {@value #RISE} ticks and
     * back to 0 over the last {@value #RISE} ticks of its life. */
    public float grow(float pt) {
        // Partial tick is added so the rise and sink animate smoothly between ticks.
        float age = this.f_19797_ + pt;
        float rise = age / RISE;
        // With LIFE 300 and RISE 16, at age 292 fall is 0.5, so the wall is half sunk.
        float fall = (this.f_19804_.m_135370_(LIFE) - age) / RISE;
        return Mth.m_14036_(Math.min(rise, fall), 0F, 1F);
    }

    /** @return the living maker, or {@code null} on the client / once gone. */
    @Nullable
    public LivingEntity getMaker() {
        // Always null on the client, where only the server's UUID lookup can find the maker.
        return this.maker != null && this.m_9236_() instanceof ServerLevel sl && sl.m_8791_(this.maker) instanceof LivingEntity le ? le : null;
    }

    /** @return whether {@code entity} is the wall's maker. */
    public boolean isMadeBy(Entity entity) {
        // False when no maker was set, so such a wall does take hits from everyone.
        return this.maker != null && this.maker.equals(entity.m_20148_());
    }

    /** @return whether the maker's Bokarin ability is on; a wet wall doesn't burn. */
    private boolean wet() {
        LivingEntity maker = getMaker();
        return maker != null && BokarinAbility.isOn(maker);
    }

    @Override
    public AABB m_142242_() {
        // The data can still be null while the superclass constructor asks for a box, so scale
        // falls back to 1.
        float scale = this.f_19804_ == null ? 1F : this.getScale();
        double halfX = 0.5 * WIDTH * scale;
        double halfZ = 0.5 * THICK * scale;
        // The wall lies along X for yaws within 45° of 0 or 180; otherwise width and thickness
        // swap between X and Z.
        boolean alongX = Math.abs(Mth.m_14177_(this.m_146908_())) < 45.0F || Math.abs(Mth.m_14177_(this.m_146908_())) > 135.0F;
        double dx = alongX ? halfX : halfZ;
        double dz = alongX ? halfZ : halfX;
        // The box starts at the entity's Y and reaches HEIGHT × scale upwards.
        return new AABB(this.m_20185_() - dx, this.m_20186_(), this.m_20189_() - dz,
                this.m_20185_() + dx, this.m_20186_() + HEIGHT * scale, this.m_20189_() + dz);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        if (SCALE.equals(accessor)) {
            // Rebuilds the box as soon as a new scale arrives, so clients don't keep the
            // default-sized box until the next tick.
            this.m_20011_(this.m_142242_());
        }
    }

    @Override
    public AABB m_6921_() {
        // Grown by one block on each side so rendering isn't culled while the wall is still partly
        // in view.
        return this.m_20191_().m_82400_(1.0);
    }

    /**
     * While on fire the wall chars and burns down with smoke particles, unless it is wet, which puts
     * the fire out. It dies when its life runs out or its maker is gone.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Rebuilt every tick because a change of yaw changes which axis the wide side lies on.
        this.m_20011_(this.m_142242_());
        if (this.m_9236_() instanceof ServerLevel sl) {
            if (this.m_6060_()) {
                if (this.wet()) {
                    this.m_20095_();
                } else {
                    // 0.00625 per tick chars a dry wall fully after 160 burning ticks, the same
                    // span as ALIGHT.
                    this.f_19804_.m_135381_(BURNT, Math.min(1F, this.getBurnt() + 0.00625F));
                    // Burning costs 0.4 HP per tick, 8 HP per second.
                    this.spend(sl, ABILITY_FACTOR);
                    if (this.f_19797_ % 4 == 0) {
                        AABB box = this.m_20191_();
                        sl.m_8767_(ParticleTypes.f_123744_, box.m_82399_().f_82479_, box.f_82289_ + box.m_82376_() * 0.5,
                                box.m_82399_().f_82481_, 4, box.m_82362_() * 0.4, box.m_82376_() * 0.4, box.m_82385_() * 0.4, 0.01);
                    }
                }
            }
            LivingEntity maker = this.getMaker();
            // Skipped once spend() has already removed the wall this tick, so the quiet end
            // effects don't play too.
            if (!this.m_213877_()) {
                if (this.f_19797_ >= this.f_19804_.m_135370_(LIFE) || maker == null || !maker.m_6084_()) {
                    // Dies of old age or maker loss.
                    this.m_6074_();
                }
            }
        }
    }

    /** Quiet natural end (old age / maker loss): a burst of mori particles and a soft sound.
     * Destruction by damage goes through {@link #spend} instead. */
    @Override
    public void m_6074_() {
        // Guarded by the removed check so the burst and sound play only once.
        if (this.m_9236_() instanceof ServerLevel sl && !this.m_213877_()) {
            AABB box = this.m_20191_();
            ParticleBursts.burst(sl, MissingParticles.MORI, box.m_82399_().f_82479_, box.f_82289_ + 1.0,
                    box.m_82399_().f_82481_, 30, box.m_82362_() * 0.4, 0.5, box.m_82385_() * 0.4, 0.05);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_144206_, SoundSource.BLOCKS, 1.2F, 0.6F);
            this.m_146870_();
        }
    }

    /** Reduces health by {@code amount}; shatters and discards at ≤ 0 (bark burst and loud sounds).
     * Callers scale the amount before passing it in. */
    private void spend(ServerLevel sl, float amount) {
        float health = this.getHealth() - amount;
        // The stored HP is floored at 0, but the check below uses the unclamped value.
        this.f_19804_.m_135381_(HEALTH, Math.max(0F, health));
        if (health <= 0F) {
            AABB box = this.m_20191_();
            ParticleBursts.burst(sl, MissingParticles.MORI_BARK, box.m_82399_().f_82479_, box.f_82289_ + box.m_82376_() * 0.5, box.m_82399_().f_82481_, 60, box.m_82362_() * 0.4, box.m_82376_() * 0.4, box.m_82385_() * 0.4, 0.1);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12630_, SoundSource.BLOCKS, 2F, 0.5F);
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_144073_, SoundSource.BLOCKS, 2F, 0.6F);
            this.m_146870_();
        }
    }

    public boolean m_5829_() {
        return true;
    }

    /** Pickable while it still stands. */
    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    /**
     * {@inheritDoc}
     * Ignores its maker's damage. Ability damage is reduced by {@link #ABILITY_FACTOR}; fire against
     * a dry wall deals half again as much and, except for one damage type, sets it alight for at
     * least {@link #ALIGHT} ticks.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The maker's own hits and damage the entity is immune to return false before any sound or
        // particles.
        if (!(this.m_9236_() instanceof ServerLevel sl) || this.m_213877_() || this.m_6673_(source) || (source.m_7639_() != null && this.isMadeBy(source.m_7639_()))) {
            return false;
        }
        // Only ability hits are cut to 40%; plain damage goes through at full strength.
        float hit = source instanceof AbilityDamageSource ? amount * ABILITY_FACTOR : amount;
        if (MoriHelper.isFire(source)) {
            if (!this.wet()) {
                hit *= 1.5F; // dry wood takes half again as much from fire
                // That damage type still gets the ×1.5 but does not light the wall.
                if (!source.m_276093_(DamageTypes.f_268468_)) {
                    this.m_7311_(Math.max(this.m_20094_(), ALIGHT));
                }
            }
        }
        // The hit sound and bark puff play on every accepted hit, even the one that breaks the
        // wall.
        sl.m_5594_(null, this.m_20183_(), SoundEvents.f_12634_, SoundSource.BLOCKS, 1.2F, 0.7F);
        ParticleBursts.burst(sl, MissingParticles.MORI_BARK, this.m_20185_(), this.m_20186_() + HEIGHT * this.getScale() * 0.5, this.m_20189_(), 6, 0.6, 0.6, 0.6, 0.05);
        this.spend(sl, hit);
        return true;
    }

}
