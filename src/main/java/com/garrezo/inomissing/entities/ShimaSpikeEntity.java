/*
 * Sets up and runs one rock spike. raise gives it an owner, damage, lifetime and the set of bodies
 * already hit, which it shares with other spikes. Clients render it rising over the first
 * RISE_TICKS ticks and sinking over the last, using the synced tint, ground colour, wall flag,
 * variant and scale. On the server, a spike that isn't a wall strikes once at age 2, hitting
 * nearby players and mobs the owner may fight and skipping anyone already in the shared set. Walls
 * instead collide, can be picked and absorb hits. Nothing about a spike is saved.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.abilities.shimashima.ShimaHelper;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Shima Shima no Mi's rock spike. It rises out of the ground, strikes the
 * bodies around it once (unless it is a wall), then sinks again when its life
 * runs out. Spikes spawn bare and are set up by {@link #raise}.
 */
public class ShimaSpikeEntity extends Entity {

    /**
     * Synced look of the spike: grey defaults are registered in m_8097_ and the real values are
     * written by raise.
     */
    private static final EntityDataAccessor<Integer> TINT = SynchedEntityData.<Integer>m_135353_(ShimaSpikeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> UNDER = SynchedEntityData.<Integer>m_135353_(ShimaSpikeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> WALL = SynchedEntityData.<Boolean>m_135353_(ShimaSpikeEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.<Integer>m_135353_(ShimaSpikeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.<Float>m_135353_(ShimaSpikeEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Serves as both the rise length and the sink length, for rise() and for sink().
     */
    public static final int RISE_TICKS = 4;

    /**
     * Age in ticks past which the server discards the spike. 40 is only used until raise overrides
     * it.
     */
    private int life = 40;
    private float damage;
    @Nullable private LivingEntity owner;
    @Nullable private AbilityCore<?> core;
    /**
     * Makes sure the strike pass runs at most once per spike.
     */
    private boolean struck;
    /**
     * raise replaces this with a set that is passed in and can be shared between spikes. A spike
     * that is never raised keeps its own empty set.
     */
    private Set<UUID> line = new HashSet<>();

    public ShimaSpikeEntity(EntityType<? extends ShimaSpikeEntity> type, Level world) {
        super(type, world);
        // Turns off physics and gravity, so the spike stays exactly where it is placed.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Sets up a freshly spawned spike at {@code pos}: owner, damage, life, the
     * shared set of already-hit bodies, colours of the ground there, a random
     * {@link #variant} and the owner's size scale.
     */
    public void raise(LivingEntity owner, Vec3 pos, float yaw, boolean wall, float damage, int life, AbilityCore<?> core, Set<UUID> line) {
        this.line = line;
        this.owner = owner;
        this.core = core;
        this.damage = damage;
        this.life = life;
        this.f_19804_.m_135381_(TINT, ShimaHelper.tint(this.m_9236_(), pos));
        this.f_19804_.m_135381_(UNDER, ShimaHelper.under(this.m_9236_(), pos));
        this.f_19804_.m_135381_(WALL, wall);
        // Picks 0, 1 or 2 from the owner's random source.
        this.f_19804_.m_135381_(VARIANT, owner.m_217043_().m_188503_(3));
        // Multiplies the size scale by the spawn-size factor, so 1.5 and 2 give a scale of 3.
        this.f_19804_.m_135381_(SCALE, ShimaHelper.size(owner).scale * AkumaSpawnSize.of(owner, null));
        // Refreshes the dimensions before positioning, so the box is placed at the new size.
        this.m_6210_();
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_146922_(yaw);
        // Sets the previous yaw to the same value, so the first frame doesn't interpolate from the
        // default yaw.
        this.f_19859_ = yaw;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TINT, 0x8F8F8F);
        this.f_19804_.m_135372_(UNDER, 0x8F8F8F);
        this.f_19804_.m_135372_(WALL, false);
        this.f_19804_.m_135372_(VARIANT, 0);
        this.f_19804_.m_135372_(SCALE, Float.valueOf(1.0f));
    }

    /** The spike's size scale. */
    public float scale() {
        return this.f_19804_.<Float>m_135370_(SCALE);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Clients learn the scale only through sync, so their box is rebuilt when it arrives.
        if (SCALE.equals(key)) this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return super.m_6972_(pose).m_20388_(this.scale());
    }

    /** Multiplies the spike's damage. */
    public void setDamageTimes(float times) {
        // The multiplier compounds with earlier calls. raise overwrites damage, so this only lasts
        // if called after raise.
        this.damage *= times;
    }

    public int tint() {
        return this.f_19804_.<Integer>m_135370_(TINT);
    }

    /** Colour of the ground the spike rose through. */
    public int under() {
        return this.f_19804_.<Integer>m_135370_(UNDER);
    }

    /** Starts sinking now, unless the spike would already be gone sooner. */
    public void sink() {
        // For example, at age 10 with life 40, life becomes 14: rise() reaches 0 at age 14 and the
        // spike is discarded at age 15. A life of 12 would stay 12.
        this.life = Math.min(this.life, this.f_19797_ + RISE_TICKS);
    }

    public boolean isWall() {
        return this.f_19804_.<Boolean>m_135370_(WALL);
    }

    /** The shape variant the renderer picks. */
    public int variant() {
        return this.f_19804_.<Integer>m_135370_(VARIANT);
    }

    /**
     * Rise/sink progress (rises over the first {@link #RISE_TICKS}, sinks over
     * the last).
     */
    public float rise(float partial) {
        float age = this.f_19797_ + partial;
        // With life 40: age 2 gives min(0.5, 9.5) = 0.5, age 38 gives 2/4 = 0.5, and mid-life ages
        // are capped at 1.
        return Math.min(1.0f, Math.min(age / RISE_TICKS, (this.life - age) / RISE_TICKS));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal and damage are decided only on the server.
        if (!(this.m_9236_() instanceof ServerLevel level)) return;
        // Because the check is "greater than", the spike lives for life + 1 ticks.
        if (this.f_19797_ > this.life) {
            this.m_146870_();
            return;
        }
        // Waits until age 2. Walls, spikes that have already struck, and spikes that raise never
        // set up (null owner or core) skip the pass.
        if (this.struck || this.isWall() || this.f_19797_ < 2 || this.owner == null || this.core == null) return;

        // The flag is set before targets are checked, so the pass runs once even when nothing is
        // in range.
        this.struck = true;
        var hitDamage = AkumaAbilityHelper.scaledDamage(this.damage);
        // Slightly wider than the spike itself on both horizontal sides.
        var box = this.m_20191_().m_82377_(0.4, 0.0, 0.4);
        for (var target : level.m_6443_(LivingEntity.class, box,
                target -> target != this.owner && (target instanceof Player || target instanceof Mob) && AkumaAim.mayFight(this.owner, target, this.core))) {
            // The UUID is recorded before the hurt call, so a hit that fails still marks that body
            // for the whole shared set.
            if (!this.line.add(target.m_20148_())) continue; // each body is hit once per line
            // Only targets the burst actually hurt are then shoved straight up.
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(this.owner, this.core),
                    SizeRule.damage(this.owner, this.core, hitDamage)))
                AkumaMotion.shoveAlong(target, new Vec3(0, 1, 0), 0.0, 0.9);
        }
        // Sends 10 block particles using the block half a block below the spike, whether or not
        // anything was hit.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(BlockPos.m_274561_(this.m_20185_(), this.m_20186_() - 0.5, this.m_20189_()))), this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(), 10, 0.3, 0.1, 0.3, 0.1);
    }

    @Override
    public boolean m_5829_() {
        return this.isWall();
    }

    @Override
    public boolean m_6087_() {
        // The spike can be picked only while it is a wall and not yet removed.
        return this.isWall() && !this.m_213877_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        // Walls report the hit as taken but lose nothing; other spikes ignore it.
        return this.isWall();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false keeps the spike out of saved chunk data.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Not saved while TransientEntity.arrives holds for it; otherwise the default rule
        // decides.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    /**
     * No state is read or written, because a spike is never saved.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
