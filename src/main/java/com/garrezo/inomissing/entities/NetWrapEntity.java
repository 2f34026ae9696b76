/*
 * Wraps a net around a held target, with the work split by whether a holder id is synced. With a
 * holder, the server keeps the owner standing at the target. Without one, it gives off particles
 * for the net's kind: a crown burst on the first tick and on removal, and kind-specific particles
 * every third tick. Kind and holder are synced values, and the hold length is passed to the base
 * class through holdTicks.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.amiami.AmiParticles;
import com.garrezo.inomissing.abilities.amiami.NetKind;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * A net wrapped around a held target that gives off particles matching its kind. When a holder
 * is set, it instead keeps its owner on the target's position.
 */
public class NetWrapEntity extends HoldingSphereEntity {
    /**
     * Stores the NetKind ordinal as a byte, which getKind turns back through NetKind.byId.
     */
    private static final EntityDataAccessor<Byte> KIND = SynchedEntityData.m_135353_(NetWrapEntity.class,
            EntityDataSerializers.f_135027_);
    /**
     * Entity id of the holder. The value -1 means no holder.
     */
    private static final EntityDataAccessor<Integer> HOLDER = SynchedEntityData.m_135353_(NetWrapEntity.class,
            EntityDataSerializers.f_135028_);
    private int hold;

    public NetWrapEntity(EntityType<? extends NetWrapEntity> type, Level level) {
        super(type, level);
    }

    public NetWrapEntity(EntityType<? extends NetWrapEntity> type, Level level, LivingEntity caster,
            NetKind kind, int hold, @Nullable LivingEntity target,
            @Nullable AbilityCore<?> core, float power) {
        super(type, level, caster, target, core, 0.0F, power);
        // The ordinal must stay in byte range, and NetKind order must match what byId expects.
        this.f_19804_.m_135381_(KIND, (byte) kind.ordinal());
        this.hold = hold;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(KIND, (byte) 0);
        this.f_19804_.m_135372_(HOLDER, -1);
    }

    /** Marks the entity holding the other end of the net. */
    public NetWrapEntity heldBy(LivingEntity caster) {
        // Only whether this id is set matters in tick. The entity moved there is getOwner(), not
        // the one looked up by this id.
        this.f_19804_.m_135381_(HOLDER, caster.m_19879_());
        return this;
    }

    /** The entity id of the holder, or -1 when there is none. */
    public int getHolder() {
        return this.f_19804_.m_135370_(HOLDER);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = this.getTarget();
        // Runs on the server only, and only while the wrap is live and has a target.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_() || target == null) {
            return;
        }
        if (this.getHolder() >= 0) {
            // Keep the owner on the target's position.
            LivingEntity holder = this.getOwner();
            if (holder != null && holder.m_6084_() && holder.m_9236_() == level
                    && holder.m_20182_().m_82557_(target.m_20182_()) > 0.09) {
                holder.m_6021_(target.m_20185_(), target.m_20186_(), target.m_20189_());
            }
            // Held wraps give off no particles.
            return;
        }
        float spawnSize = AkumaSpawnSize.get(this);
        NetKind kind = this.getKind();
        // Tick 1 is the first tick after spawning, giving a burst when the net lands.
        if (this.f_19797_ == 1) {
            AmiParticles.crowns(level, target, kind, spawnSize);
        }
        if (this.f_19797_ % 3 != 0) {
            return;
        }
        // Particles are placed at 60% of the target's height.
        Vec3 around = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
        switch (kind) {
            // Sticky glue is offset at random within the target's width on both horizontal axes.
            case STICKY -> AmiParticles.glue(level, around.m_82520_(
                    (this.f_19796_.m_188500_() - 0.5) * target.m_20205_(), 0.0,
                    (this.f_19796_.m_188500_() - 0.5) * target.m_20205_()), spawnSize);
            case BOILING -> AmiParticles.steam(level, around, Vec3.f_82478_, 2, 0.03, spawnSize);
            case FIRE -> AmiParticles.embers(level, around, Vec3.f_82478_, 2, 0.03, spawnSize);
            case BARBED -> AmiParticles.sparks(level, around, 1, spawnSize);
            // Other kinds give only the crown bursts.
            default -> {}
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        LivingEntity target = this.getTarget();
        // A wrap without a holder bursts into particles when it goes away.
        if (this.m_9236_() instanceof ServerLevel level && target != null && this.getHolder() < 0) {
            AmiParticles.crowns(level, target, this.getKind(), AkumaSpawnSize.get(this));
        }
        super.m_142687_(reason);
    }

    public NetKind getKind() {
        return NetKind.byId(this.f_19804_.m_135370_(KIND));
    }

    @Override
    public int closeTicks() {
        // Zero makes the base class start holding at once.
        return 0; // no closing phase
    }

    @Override
    public int holdTicks() {
        return this.hold;
    }

    @Override
    protected int airLoss() {
        // Zero means the wrap takes no air from the target.
        return 0;
    }
}
