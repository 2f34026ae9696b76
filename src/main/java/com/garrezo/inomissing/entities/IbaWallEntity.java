/*
 * A wall raised by a living caster. It keeps health, max health, scale, a burnt fraction, a
 * lifetime and a haki flag in synced entity data, and holds the caster's UUID and a per-target
 * cooldown map only on this object. raise sets it up, then each server tick does several things.
 * It copies haki from the caster and burns health away while on fire. It removes the wall when its
 * life ends or the caster is missing or dead. Once at least half risen, it cuts every other living
 * entity touching it. Hits go through the damage handler, which scales the amount and lowers
 * health through spend, removing the wall at zero.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;
import com.garrezo.inomissing.abilities.ibaiba.IbarrierAbility;

import java.util.HashMap;
import java.util.Map;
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

public class IbaWallEntity extends TransientEntity {
    private static final EntityDataAccessor<Boolean> HAKI =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135035_);

    public static final float WIDTH = 5F;
    public static final float HEIGHT = 3F;
    public static final float THICK = 1F;
    public static final int RISE = 8;
    public static final float CONTACT_DAMAGE = 6F;
    public static final int CONTACT_EVERY = 20;
    private static final float FIRE_WEAKNESS = 2F;
    private static final float BURN_PER_SECOND = 8F;
    /**
     * 20 * 8 = 160, a fire duration in ticks that a fire hit sets as a minimum.
     */
    private static final int ALIGHT = 20 * (int) BURN_PER_SECOND;
    private static final float ABILITY_FACTOR = 0.4F;

    private static final EntityDataAccessor<Float> HEALTH =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> MAX_HEALTH =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> BURNT =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.m_135353_(IbaWallEntity.class, EntityDataSerializers.f_135028_);

    @Nullable private UUID maker;
    /**
     * Maps each target's UUID to the game time before which it cannot be cut again.
     */
    private final Map<UUID, Long> nextCut = new HashMap<>();

    public IbaWallEntity(EntityType<? extends IbaWallEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Sets health and max health to the same value, plus the lifetime in ticks and the yaw.
     * Current and previous yaw are both set so rendering does not interpolate from another angle.
     * Returns this for chaining before the wall is added.
     */
    public IbaWallEntity raise(LivingEntity caster, Vec3 pos, float yaw, float scale, float maxHealth, int life) {
        this.maker = caster.m_20148_();
        this.f_19804_.m_135381_(SCALE, scale);
        this.f_19804_.m_135381_(MAX_HEALTH, maxHealth);
        this.f_19804_.m_135381_(HEALTH, maxHealth);
        this.f_19804_.m_135381_(LIFE, life);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        return this;
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(HAKI, false);
        this.f_19804_.m_135372_(HEALTH, 1F);
        this.f_19804_.m_135372_(MAX_HEALTH, 1F);
        this.f_19804_.m_135372_(SCALE, 1F);
        this.f_19804_.m_135372_(BURNT, 0F);
        // Defaults for a wall never passed through raise: 1 health, scale 1 and a 200-tick life.
        this.f_19804_.m_135372_(LIFE, 200);
    }

    public float getHealth() {
        return this.f_19804_.m_135370_(HEALTH);
    }

    public float getMaxHealth() {
        return this.f_19804_.m_135370_(MAX_HEALTH);
    }

    public float getScale() {
        return this.f_19804_.m_135370_(SCALE);
    }

    public float getBurnt() {
        return this.f_19804_.m_135370_(BURNT);
    }

    // Rises over RISE ticks and sinks back over the last RISE ticks of its life.
    public float grow(float partialTick) {
        float time = this.f_19797_ + partialTick;
        float lifetime = this.f_19804_.m_135370_(LIFE);
        // With RISE 8 and life 200, the size is min(0.5, 24.5) = 0.5 at tick 4 and min(24.5, 0.5)
        // = 0.5 at tick 196. A life under 16 ticks never reaches full size.
        return Mth.m_14036_(Math.min(time / RISE, (lifetime - time) / RISE), 0f, 1f);
    }

    @Nullable
    public LivingEntity getMaker() {
        // Resolvable only on the server, by UUID. On the client, or when no living entity with
        // that UUID is loaded, this is null.
        return this.maker != null && this.m_9236_() instanceof ServerLevel level &&
                level.m_8791_(this.maker) instanceof LivingEntity entity ? entity : null;
    }

    public boolean isMadeBy(Entity entity) {
        return this.maker != null && this.maker.equals(entity.m_20148_());
    }

    @Override
    public AABB m_142242_() {
        // Guards calls made before the synced data exists, using scale 1 then.
        float scale = this.f_19804_ == null ? 1F : this.getScale();
        double along = WIDTH * scale * 0.5;
        double across = THICK * scale * 0.5;
        // Facing roughly north or south, the wall spans the X axis; otherwise it spans Z.
        boolean turned = Math.abs(Mth.m_14177_(this.m_146908_())) < 45 || Math.abs(Mth.m_14177_(this.m_146908_())) > 135;
        // With scale 2 and a wrapped yaw of 170 (over 135), dx is 5 and dz is 1. The box is then
        // 10 along X, 2 along Z and 6 tall.
        double dx = turned ? along : across;
        double dz = turned ? across : along;
        return new AABB(this.m_20185_() - dx, this.m_20186_(), this.m_20189_() - dz,
                        this.m_20185_() + dx, this.m_20186_() + HEIGHT * scale, this.m_20189_() + dz);
    }

    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // Rebuilds the box as soon as a new scale arrives, so a client sees the right size before
        // its next tick.
        if (SCALE.equals(accessor)) this.m_20011_(this.m_142242_());
    }

    public AABB m_6921_() {
        return this.m_20191_().m_82400_(1);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The box is rebuilt from yaw and scale on both sides before the client returns below.
        this.m_20011_(this.m_142242_());
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        // Haki follows the caster each tick; IbaHelper.haki is passed null when the caster is not
        // found.
        this.setHaki(IbaHelper.haki(this.getMaker()));
        if (this.m_6060_()) {
            // While on fire, burnt rises by 0.00625 a tick and reaches 1 after 160 ticks. Health
            // drops by 8 / 20 = 0.4 a tick, and smoke appears every 4th tick.
            this.f_19804_.m_135381_(BURNT, Math.min(1F, this.getBurnt() + 0.00625F));
            this.spend(level, BURN_PER_SECOND / 20F);
            if (this.f_19797_ % 4 == 0) {
                AABB aabb = this.m_20191_();
                level.m_8767_(ParticleTypes.f_123744_, aabb.m_82399_().f_82479_,
                              aabb.f_82289_ + aabb.m_82376_() * 0.5, aabb.m_82399_().f_82481_,
                              4, aabb.m_82362_() * 0.4, aabb.m_82376_() * 0.4, aabb.m_82385_() * 0.4, 0.01);
            }
        }

        LivingEntity maker = this.getMaker();
        // The removed check skips this when spend already removed the wall this tick. Expiry or a
        // missing or dead caster goes through kill, which plays the break effects, and the return
        // skips cutting.
        if (!this.m_213877_() && (this.f_19797_ >= this.f_19804_.m_135370_(LIFE) || maker == null || !maker.m_6084_())) {
            this.m_6074_();
            return;
        }
        // Cutting runs only while grow is at least 0.5, from tick 4 until 4 ticks before the life
        // ends.
        if (!this.m_213877_() && this.grow(0F) >= 0.5F) this.cutThoseAgainstIt(level, maker);
    }

    private void cutThoseAgainstIt(ServerLevel level, LivingEntity caster) {
        // Cooldowns use the level's game time, not this wall's tick count.
        long now = level.m_46467_();

        // Targets are living entities, other than the caster, in the box grown by 0.25. A cooldown
        // is recorded only when IbaHelper.cut reports success, so a failed cut is tried again next
        // tick. A target cut at game time 1000 can be cut again at 1020.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(0.25), (e) -> e != caster)) {
            Long nextCutTime = this.nextCut.get(target.m_20148_());
            if (nextCutTime != null && now < nextCutTime) continue;
            if (IbaHelper.cut(caster, null, IbarrierAbility.INSTANCE.get(), target, CONTACT_DAMAGE)) {
                this.nextCut.put(target.m_20148_(), now + CONTACT_EVERY);
            }
        }
    }

    @Override
    public void m_6074_() {
        // Does nothing on the client or once removed, so the chips and sound play a single time.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) return;
        AABB aabb = this.m_20191_();
        IbaHelper.chips(level, aabb.m_82399_().f_82479_, aabb.f_82289_ + 0.5, aabb.m_82399_().f_82481_,
                        20, aabb.m_82362_() * 0.4, 0.4, aabb.m_82385_() * 0.4, 0.05);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_144206_, SoundSource.BLOCKS, 1.2F, 0.7F);
        this.m_146870_();
    }

    /**
     * Health is stored clamped at 0, but the test uses the raw remainder. For example, 3 health
     * hit for 5 stores 0, plays the larger break effects and discards the wall directly rather
     * than through kill.
     */
    private void spend(ServerLevel level, float amount) {
        float remaining = this.getHealth() - amount;
        this.f_19804_.m_135381_(HEALTH, Math.max(0F, remaining));
        if (remaining <= 0F) {
            AABB aabb = this.m_20191_();
            IbaHelper.chips(level, aabb.m_82399_().f_82479_, aabb.f_82289_ + aabb.m_82376_() * 0.5, aabb.m_82399_().f_82481_,
                            50, aabb.m_82362_() * 0.4, aabb.m_82376_() * 0.4, aabb.m_82385_() * 0.4, 0.1);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12455_, SoundSource.BLOCKS, 2F, 0.6F);
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_12630_, SoundSource.BLOCKS, 1.6F, 0.6F);
            this.m_146870_();
        }
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        // Can be picked, for example to be hit, only until it is removed.
        return !this.m_213877_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!(this.m_9236_() instanceof ServerLevel level)) return false;
        if (this.m_213877_() || this.m_6673_(source)) return false;
        // Damage whose causing entity is the maker is ignored. Damage with no causing entity still
        // counts.
        if (source.m_7639_() != null && this.isMadeBy(source.m_7639_())) return false;

        // Ability damage is cut to 40%, then fire doubles it. A 10-point ability fire hit costs 10
        // * 0.4 * 2 = 8 health, and a 10-point plain fire hit costs 20.
        float damage = source instanceof AbilityDamageSource ? amount * ABILITY_FACTOR : amount;
        if (IbaHelper.isFire(source)) {
            damage *= FIRE_WEAKNESS;
            // Unless the source has the damage type tested here, fire sets the remaining fire
            // ticks to at least 160, keeping any longer burn.
            if (!source.m_276093_(DamageTypes.f_268468_)) this.m_7311_(Math.max(this.m_20094_(), ALIGHT));
        }

        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12456_, SoundSource.BLOCKS, 1.2F, 0.6F);
        IbaHelper.chips(level, this.m_20185_(), this.m_20186_() + HEIGHT * this.getScale() * 0.5,
                        this.m_20189_(), 6, 0.6, 0.6, 0.6, 0.05);
        // Health is spent after the hit sound and chips, so they play even on the breaking hit.
        // Every hit that passes the checks above returns true.
        this.spend(level, damage);
        return true;
    }

    public boolean isHaki() {
        return this.f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki) {
        if (this.f_19804_.m_135370_(HAKI) != haki) this.f_19804_.m_135381_(HAKI, haki);
    }

}
