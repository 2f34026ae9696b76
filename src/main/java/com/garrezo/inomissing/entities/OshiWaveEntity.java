package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.init.MissingMobs;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Server-side shockwave: either a ring expanding around its origin or a line
 * travelling along a horizontal direction. Every living entity (other than the
 * owner) reached by the front is passed to the attached strike predicate; once
 * the predicate accepts an entity, that entity is not struck again by this wave.
 * Only the wave's geometry is synced to clients.
 */
public class OshiWaveEntity extends Entity {
    private static final EntityDataAccessor<Boolean> RING = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> DIR_X = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DIR_Z = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SPEED = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> WIDTH = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEIGHT = SynchedEntityData.m_135353_(OshiWaveEntity.class, EntityDataSerializers.f_135029_);

    @Nullable
    private LivingEntity owner;
    @Nullable
    private BiPredicate<OshiWaveEntity, LivingEntity> strike;

    /** each entity is struck at most once per wave */
    private final Set<UUID> struck = new HashSet<>();

    public OshiWaveEntity(EntityType<? extends OshiWaveEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /** A ring expanding around {@code origin}. */
    public static OshiWaveEntity ring(Level level, LivingEntity owner, Vec3 origin, float length, float speed, float height) {
        OshiWaveEntity wave = new OshiWaveEntity(MissingMobs.OSHI_WAVE.get(), level);
        wave.owner = owner;
        wave.f_19804_.m_135381_(RING, true);
        wave.f_19804_.m_135381_(LENGTH, length);
        wave.f_19804_.m_135381_(SPEED, speed);
        wave.f_19804_.m_135381_(HEIGHT, height);
        wave.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        return wave;
    }

    /**
     * A shockwave travelling from {@code origin} along the horizontal part of
     * {@code toward}; a near-zero direction falls back to +Z.
     */
    public static OshiWaveEntity line(Level level, LivingEntity owner, Vec3 origin, Vec3 toward, float length, float width, float speed, float height) {
        OshiWaveEntity wave = new OshiWaveEntity(MissingMobs.OSHI_WAVE.get(), level);
        wave.owner = owner;
        Vec3 dir = new Vec3(toward.f_82479_, 0, toward.f_82481_);
        // Falls back to +Z when the horizontal part is near zero, so normalising never divides by
        // zero.
        dir = dir.m_82556_() < 1.0E-6D ? new Vec3(0, 0, 1) : dir.m_82541_();
        wave.f_19804_.m_135381_(RING, false);
        wave.f_19804_.m_135381_(DIR_X, (float) dir.f_82479_);
        wave.f_19804_.m_135381_(DIR_Z, (float) dir.f_82481_);
        wave.f_19804_.m_135381_(LENGTH, length);
        wave.f_19804_.m_135381_(WIDTH, width);
        wave.f_19804_.m_135381_(SPEED, speed);
        wave.f_19804_.m_135381_(HEIGHT, height);
        wave.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        return wave;
    }

    /**
     * The predicate is asked for each entity in the front that has not been
     * struck yet; returning {@code true} marks that entity as struck, returning
     * {@code false} lets it be tried again on later ticks.
     */
    public OshiWaveEntity striking(BiPredicate<OshiWaveEntity, LivingEntity> strike) {
        this.strike = strike;
        return this;
    }

    public boolean ring() {
        return this.f_19804_.m_135370_(RING);
    }

    public Vec3 direction() {
        return new Vec3(this.f_19804_.m_135370_(DIR_X), 0, this.f_19804_.m_135370_(DIR_Z));
    }

    public float length() {
        return this.f_19804_.m_135370_(LENGTH);
    }

    public float width() {
        return this.f_19804_.m_135370_(WIDTH);
    }

    public float height() {
        return this.f_19804_.m_135370_(HEIGHT);
    }

    /** distance the front has travelled at the given partial tick, capped at the wave's length */
    public float front(float partialTick) {
        // Grows linearly with age; at speed 0.6 the front is 3.0 blocks out at tick 5.
        return Math.min(this.length(), (this.f_19797_ + partialTick) * this.f_19804_.m_135370_(SPEED));
    }

    @Nullable
    public LivingEntity owner() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Hit tests and removal run only on the server; clients just read the synced geometry.
        if (!(this.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Without an owner or predicate (for example after reload, since nothing is saved) the
        // wave discards itself.
        if (this.owner == null || this.strike == null || !this.owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        float front = this.front(0.0F); // server-authoritative hit test at plain tick frames
        // The back edge trails the front by one tick of travel plus half a block, so an entity the
        // front stepped over between ticks is still inside the band; with speed 0.6 and front 3.0
        // the band starts at 1.9.
        float back = Math.max(0.0F, front - this.f_19804_.m_135370_(SPEED) - 0.5F);
        Vec3 origin = this.m_20182_();
        // The query box reaches one block past the front so entities whose centre lies just beyond
        // it are still fetched for the finer test below.
        double pad = front + 1.0D;
        AABB zone = this.ring()
                ? new AABB(origin, origin).m_82377_(pad, 2.5D, pad)
                : new AABB(origin, origin.m_82549_(this.direction().m_82490_(pad))).m_82377_(this.width() * 0.5D + 0.5D, 2.5D, this.width() * 0.5D + 0.5D);

        // The owner is filtered out here and never reaches the strike predicate.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, zone, e -> e != this.owner)) {
            Vec3 rel = entity.m_20182_().m_82546_(origin);
            double along;
            if (this.ring()) {
                // A ring measures horizontal distance only, so height is handled separately by the
                // layer check.
                along = Math.sqrt(rel.f_82479_ * rel.f_82479_ + rel.f_82481_ * rel.f_82481_);
            } else {
                Vec3 dir = this.direction();
                // Distance along the travel direction; negative for entities behind the origin,
                // which the back-edge test then rejects.
                along = rel.f_82479_ * dir.f_82479_ + rel.f_82481_ * dir.f_82481_;
                // Perpendicular distance from the line's axis, from the 2D cross product with the
                // unit direction.
                double side = Math.abs(rel.f_82479_ * dir.f_82481_ - rel.f_82481_ * dir.f_82479_);
                if (side > this.width() * 0.5D + entity.m_20205_() * 0.5D) continue;
            }
            // Both edges widen by the entity's own width so large mobs are caught when their body,
            // not just their centre, overlaps the band.
            if (along < back - entity.m_20205_() || along > front + 0.5D + entity.m_20205_() * 0.5D) continue;
            if (Math.abs(entity.m_20186_() - origin.f_82480_) >= 2.5D) continue; // the wave is a layer, not a column
            // Entities already accepted by the predicate are skipped; rejected ones stay eligible
            // on later ticks.
            if (this.struck.contains(entity.m_20148_())) continue;
            if (this.strike.test(this, entity)) {
                this.struck.add(entity.m_20148_());
            }
        }

        // The wave lingers about ten ticks after reaching full length; with length 8 and speed 0.6
        // it is removed after tick 23.
        if (front >= this.length() && this.f_19797_ > this.length() / this.f_19804_.m_135370_(SPEED) + 10) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // The render box grows by the full length so the wave stays drawn while its front is far
        // from the entity's own position.
        return this.m_20191_().m_82400_(this.length() + 2.0D);
    }

    @Override
    protected void m_8097_() {
        // Defaults describe a line wave heading +Z, used until the factory methods overwrite them.
        this.f_19804_.m_135372_(RING, false);
        this.f_19804_.m_135372_(DIR_X, 0.0F);
        this.f_19804_.m_135372_(DIR_Z, 1.0F);
        this.f_19804_.m_135372_(LENGTH, 8.0F);
        this.f_19804_.m_135372_(SPEED, 0.6F);
        this.f_19804_.m_135372_(WIDTH, 1.0F);
        this.f_19804_.m_135372_(HEIGHT, 0.8F);
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false keeps the wave out of saved chunk data.
        return false;
    }

    @Override
    public boolean m_142391_() {
        // Delegates to the shared transient rule before the default answer.
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    /**
     * Not pickable, so players cannot target or hit the wave directly.
     */
    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
