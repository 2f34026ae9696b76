/*
 * Implements a prop that rides along with a living owner. The server constructor stores the owner
 * and syncs its network id, and clients resolve that id lazily in getOwner. Each tick it snaps to
 * the owner's position and advances a roll angle from the owner's horizontal speed. The server
 * removes it when the owner is missing or dead, is in another level, or after MAX_LIFE ticks.
 */
package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AtsuTireEntity extends TransientEntity {

    /**
     * Owner network id, -1 until the owner constructor sets it.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(AtsuTireEntity.class, EntityDataSerializers.f_135028_);

    /**
     * 400 ticks, twenty seconds at 20 ticks per second.
     */
    private static final int MAX_LIFE = 400;

    @Nullable
    private LivingEntity owner;

    public float roll;
    public float rollO;

    public AtsuTireEntity(EntityType<? extends AtsuTireEntity> type, Level level) {
        super(type, level);
        // No physics, so it follows the owner without colliding.
        this.f_19794_ = true;
    }

    public AtsuTireEntity(EntityType<? extends AtsuTireEntity> type, Level level, LivingEntity owner) {
        this(type, level);

        this.owner = owner;

        this.f_19804_.m_135381_(OWNER, owner.m_19879_());

        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(OWNER, -1);
    }

    @Nullable
    public LivingEntity getOwner() {
        // Only clients resolve the synced id; on the server a null owner stays null, for example
        // after a reload, and the tick then removes the entity.
        if (this.owner == null && this.m_9236_().m_5776_()) {
            Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
            if (entity instanceof LivingEntity livingEntity)
                this.owner = livingEntity;
        }
        return this.owner;
    }

    /** Network id of the bearer, usable from both sides. {@code -1} if unclaimed. */
    public int getOwnerId() {
        return this.f_19804_.m_135370_(OWNER);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        LivingEntity owner = this.getOwner();
        if (owner != null) {
            // The previous roll is kept so roll and rollO hold the last two values.
            this.rollO = this.roll;
            // Adds horizontal speed divided by 0.8, plus 0.25 on clients: at 0.4 blocks per tick
            // that is 0.5 on the server and 0.75 on a client.
            this.roll += (float) (Math.sqrt(owner.m_20184_().m_165925_()) / 0.8) + (this.m_9236_().m_5776_() ? 0.25f : 0);
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }

        if (!this.m_9236_().m_5776_() && (owner == null || !owner.m_6084_()
                || owner.m_9236_() != this.m_9236_() || this.f_19797_ > MAX_LIFE))
            this.m_146870_();
    }
}
