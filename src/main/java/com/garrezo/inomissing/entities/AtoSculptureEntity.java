/*
 * Implements a stationary decoy mob that runs on the server. sculpt sets its owner, its remaining
 * life and the synced copied block state. Each server tick then counts life down and, every CALL
 * ticks, makes qualifying nearby hostile mobs target it. release plays block particles and a sound
 * and removes it; this happens when life reaches zero, when the owner can no longer be found or is
 * dead, or when its health runs out. sculpt must follow construction, because a sculpture with no
 * owner id releases on its first server tick. Damage whose source entity is the owner is ignored,
 * and owner and life are not written to saved data.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaTargeting;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A stationary decoy that copies a block's look. While its owner lives it draws
 * the attention of nearby enemies of the owner, and it crumbles when its life
 * runs out.
 */
public class AtoSculptureEntity extends Mob {

    public static final float HEALTH = 30f;
    /**
     * Search radius in blocks; the tick compares squared distance against 12 × 12 = 144, which
     * trims the inflated bounding box to a sphere.
     */
    public static final double RANGE = 12.0;

    /**
     * Carries the copied block state to clients, which read it through getCopied.
     */
    private static final EntityDataAccessor<BlockState> COPIED = SynchedEntityData.m_135353_(AtoSculptureEntity.class, EntityDataSerializers.f_135034_);

    /**
     * Only the UUID is kept, so the owner is looked up again each tick and is null after a reload.
     */
    @Nullable
    private UUID ownerId;
    /**
     * Ticks left; it is decremented before the check in the tick, so a value of 1 or less releases
     * on the first server tick.
     */
    private int life;

    /**
     * Interval in ticks between taunts; tickCount 10, 20, 30 and so on pass the modulo test.
     */
    private static final int CALL = 10;

    public AtoSculptureEntity(EntityType<? extends AtoSculptureEntity> type, Level level) {
        super(type, level);
        // Marks it persistent so it is not despawned naturally.
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed keeps it in place, and knockback resistance 1 stops hits from
        // shoving it.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HEALTH)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /** Places the decoy for {@code owner} at {@code at}, looking like {@code copied}, for {@code life} ticks. */
    public void sculpt(LivingEntity owner, Vec3 at, BlockState copied, int life) {
        this.ownerId = owner.m_20148_();
        this.life = life;
        this.f_19804_.m_135381_(COPIED, copied);
        // Moves to the given spot with the owner's yaw and zero pitch.
        m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, owner.m_146908_(), 0f);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Default block state, used until sculpt sets the copied one.
        this.f_19804_.m_135372_(COPIED, Blocks.f_50069_.m_49966_());
    }

    public BlockState getCopied() {
        return this.f_19804_.m_135370_(COPIED);
    }

    @Nullable
    public UUID getOwnerId() {
        return this.ownerId;
    }

    @Override
    protected void m_8099_() {
        // no goals: the decoy does not act on its own
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // super runs first so normal mob ticking still happens; clients and dead sculptures then
        // skip the logic below.
        if (!(this.m_9236_() instanceof ServerLevel level) || !this.m_6084_())
            return;

        // A missing, unloaded or non-living owner lets the check below release the decoy.
        Entity entity = this.ownerId == null ? null : level.m_8791_(this.ownerId);
        if (--this.life <= 0 || !(entity instanceof LivingEntity owner) || !owner.m_6084_()) {
            this.release();
            return;
        }

        // Every CALL ticks, nearby enemies turn their attention onto the decoy.
        if (this.f_19797_ % CALL != 0)
            return;

        AABB area = this.m_20191_().m_82400_(RANGE);
        // The box is a cube, so the squared-distance test narrows it to a sphere; each mob must
        // also be able to see the decoy.
        List<Mob> nearby = level.m_6443_(Mob.class, area, mob -> mob != this
                && mob.m_6084_()
                && mob instanceof Enemy
                && mob.m_20280_(this) <= RANGE * RANGE
                // only opponents of the owner
                && AkumaTargeting.isEnemy(owner, mob)
                && mob.m_142582_(this));
        for (Mob mob : nearby) {
            // Only mobs that are targeting something else are retargeted, which avoids repeated
            // setTarget calls.
            if (mob.m_5448_() != this) {
                mob.m_6710_(this);
            }
        }
    }

    /** Bursts into particles of the copied block and disappears. Idempotent. */
    public void release() {
        // Client calls and calls on an already removed sculpture return early, so repeated calls
        // do nothing.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_())
            return;
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.getCopied()),
                this.m_20185_(), this.m_20186_() + 0.8, this.m_20189_(), 30, 0.3, 0.5, 0.3, 0.05);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_144242_, SoundSource.PLAYERS, 1f, 0.8f);
        this.m_146870_();
    }

    /**
     * Nothing the owner does can hurt it. Everything else can.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A source with no entity always reaches super, and a null ownerId never matches.
        if (source.m_7639_() != null && source.m_7639_().m_20148_().equals(this.ownerId))
            return false;
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_6153_() {
        // Replaces the normal death sequence, so at zero health it crumbles at once through
        // release.
        this.release();
    }

    @Override
    protected float m_5632_(float strength, float damage) {
        // Returns the incoming damage unchanged and ignores the first argument.
        return damage;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_7324_(Entity entity) {
        // does not push other entities
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        // Never removed for being far from players.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        return this.isAddedToWorld() && super.m_20086_(tag);
    }

    /**
     * Drops nothing on death.
     */
    @Override
    protected void m_6668_(DamageSource damageSource) {
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_144245_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144242_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // owner and remaining life are not saved
    }
}
