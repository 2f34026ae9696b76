package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.susususu.SusuHelper;
import com.garrezo.inomissing.init.MissingProjectiles;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A hovering cloud of soot. It can stay put, fly between two points, or stick
 * to an entity, and bursts into soot when its life runs out. Its count,
 * spread, anchor and dive are synced to clients through entity data.
 */
public class SootSwarmEntity extends Entity {
    private static final EntityDataAccessor<Integer> COUNT = SynchedEntityData
            .m_135353_(SootSwarmEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SPREAD = SynchedEntityData
            .m_135353_(SootSwarmEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> ANCHOR = SynchedEntityData
            .m_135353_(SootSwarmEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DIVE = SynchedEntityData
            .m_135353_(SootSwarmEntity.class, EntityDataSerializers.f_135029_);

    private int life = 20;
    private Vec3 from = Vec3.f_82478_;
    private Vec3 to = Vec3.f_82478_;
    private int flyStart;
    private int flyTicks;

    public SootSwarmEntity(EntityType<? extends SootSwarmEntity> type, Level level) {
        super(type, level);
        // No collision or gravity; position is only ever set directly.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /** A stationary swarm at a position, sized to the thrower's ability. */
    public static SootSwarmEntity make(ServerLevel level, LivingEntity owner, IAbility data,
            Vec3 pos, int count, float spread, int lifetime) {
        SootSwarmEntity swarm = AkumaSpawnSize.sized(
                new SootSwarmEntity(MissingProjectiles.SOOT_SWARM.get(), level), owner, data);
        swarm.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Both ends equal the spawn point, so the cloud holds still until fly is called.
        swarm.from = swarm.to = pos;
        swarm.f_19804_.m_135381_(COUNT, count);
        swarm.f_19804_.m_135381_(SPREAD, spread);
        swarm.life = lifetime;
        level.m_7967_(swarm);
        return swarm;
    }

    /** Re-aim mid-life: flies straight to the target over the given ticks, detaching from any anchor. */
    public SootSwarmEntity fly(Vec3 target, int ticks) {
        this.from = this.m_20182_();
        this.to = target;
        this.flyStart = this.f_19797_;
        // At least 1 tick, so the progress ratio in tick never divides by zero.
        this.flyTicks = Math.max(1, ticks);
        // Flying and anchoring conflict; the anchor takes precedence in tick, so it is cleared
        // here.
        this.anchor(null);
        return this;
    }

    /** Stick to an entity from the next tick, or detach with null. */
    public SootSwarmEntity anchor(@Nullable Entity entity) {
        // Entity id -1 means no anchor; ids are per level and the lookup rechecks each tick.
        this.f_19804_.m_135381_(ANCHOR, entity == null ? -1 : entity.m_19879_());
        return this;
    }

    /** Sets the synced dive value. */
    public SootSwarmEntity dive(float ticks) {
        this.f_19804_.m_135381_(DIVE, ticks);
        return this;
    }

    public SootSwarmEntity spread(float spread) {
        this.f_19804_.m_135381_(SPREAD, spread);
        return this;
    }

    /** Keeps the cloud alive for the given ticks from now. */
    public void lastFor(int ticks) {
        // Absolute tick at which the cloud ends, measured against its tick count. The initial 20
        // and the make lifetime are also absolute ticks from spawn.
        this.life = this.f_19797_ + ticks;
    }

    public int count() {
        return this.f_19804_.m_135370_(COUNT);
    }

    public float spreadSize() {
        return this.f_19804_.m_135370_(SPREAD);
    }

    public float diving() {
        return this.f_19804_.m_135370_(DIVE);
    }

    @Nullable
    public Entity anchored() {
        int id = this.f_19804_.m_135370_(ANCHOR);
        return id < 0 ? null : this.m_9236_().m_6815_(id);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            return;
        }
        Entity anchor = this.anchored();
        if (anchor != null) {
            if (!anchor.m_6084_() || anchor.m_9236_() != this.m_9236_()) {
                // A dead or departed anchor is dropped; the cloud stays where
                // it was and lives out its time.
                this.anchor(null);
            } else {
                Vec3 at = anchor.m_20182_().m_82520_(0.0, anchor.m_20206_() * 0.5, 0.0);
                this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            }
        } else if (this.flyTicks > 0) {
            // Linear progress clamped to 0 to 1; after arrival the cloud stays at the endpoint.
            float t = Mth.m_14036_((float) (this.f_19797_ - this.flyStart) / this.flyTicks, 0.0F, 1.0F);
            Vec3 at = this.from.m_165921_(this.to, t);
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        }
        // Drift a little soot from the cloud while it moves.
        if (this.f_19797_ % 3 == 0 && this.m_20182_().m_82531_(this.f_19854_, this.f_19855_, this.f_19856_) > 0.01) {
            SusuHelper.soot((ServerLevel) this.m_9236_(), this.m_20182_(), 3, this.spreadSize() * 0.5);
        }
        if (this.f_19797_ >= this.life) {
            // The final burst scales with count, two particles each, capped at 40.
            SusuHelper.soot((ServerLevel) this.m_9236_(), this.m_20182_(), Math.min(40, this.count() * 2),
                    this.spreadSize() * 0.6);
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // Render bounds grow with the cloud's spread and size.
        return new AABB(this.m_20182_(), this.m_20182_())
                .m_82400_((this.spreadSize() + 2.0) * AkumaSpawnSize.get(this));
    }

    @Override
    protected void m_8097_() {
        // Defaults: 12 particles, 1.5 spread, no anchor, no dive.
        this.f_19804_.m_135372_(COUNT, 12);
        this.f_19804_.m_135372_(SPREAD, 1.5F);
        this.f_19804_.m_135372_(ANCHOR, -1);
        this.f_19804_.m_135372_(DIVE, 0.0F);
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
