/*
 * Implements a prop that stays on a living target for a synced number of ticks and carries a
 * synced lifting flag, readable through isLifting. The target's network id is synced so clients
 * can resolve it lazily in getTarget. Each tick the entity snaps to the target's position. The
 * server removes it once the target is missing or dead, or once tickCount reaches the life value.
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

public class AtsuWhirlwindEntity extends TransientEntity {

    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(AtsuWhirlwindEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Life in ticks, synced so both sides read the same duration.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(AtsuWhirlwindEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> LIFTING = SynchedEntityData.m_135353_(AtsuWhirlwindEntity.class, EntityDataSerializers.f_135035_);

    @Nullable
    private LivingEntity target;

    public AtsuWhirlwindEntity(EntityType<? extends AtsuWhirlwindEntity> type, Level level) {
        super(type, level);
        // No physics, so it tracks the target without colliding.
        this.f_19794_ = true;
    }

    public AtsuWhirlwindEntity(EntityType<? extends AtsuWhirlwindEntity> type, Level level, LivingEntity target, int life, boolean lifting) {
        this(type, level);

        this.target = target;

        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.f_19804_.m_135381_(LIFE, life);
        this.f_19804_.m_135381_(LIFTING, lifting);

        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET, -1);
        // Default of 40 ticks, used when the full constructor is not used.
        this.f_19804_.m_135372_(LIFE, 40);
        this.f_19804_.m_135372_(LIFTING, false);
    }

    @Nullable
    public LivingEntity getTarget() {
        // Only clients look the id up; a server copy with no target, such as one loaded from a
        // save, is removed on its next tick.
        if (this.target == null && this.m_9236_().m_5776_()) {
            Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET));
            if (entity instanceof LivingEntity livingEntity)
                this.target = livingEntity;
        }
        return this.target;
    }

    public boolean isLifting() {
        return this.f_19804_.m_135370_(LIFTING);
    }

    public int getLife() {
        return this.f_19804_.m_135370_(LIFE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        LivingEntity target = this.getTarget();
        if (target != null) {
            // Follows the target's position each tick; nothing else moves it.
            this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        }

        // The comparison is >=, so a life of 40 removes it once tickCount reaches 40.
        if (!this.m_9236_().m_5776_() && (target == null || !target.m_6084_()
                || this.f_19797_ >= this.getLife()))
            this.m_146870_();
    }
}
