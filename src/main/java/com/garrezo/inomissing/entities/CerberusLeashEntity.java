/*
 * Keeps a chain between an owner and a prey. Both are stored as synced entity ids, so each side
 * can resolve them and draw the chain, with reach giving the throw progress from 0 to 1. On every
 * update the chain moves to the owner's position. On the server it removes itself once the owner
 * is missing or dead, the prey can no longer be looked up, or its tick count passes life.
 */
package com.garrezo.inomissing.entities;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * A chain linking the cerberus user to its prey; it follows the owner and
 * ends when either is gone or its life runs out.
 */
public class CerberusLeashEntity extends TransientEntity implements TraceableEntity
{
    /**
     * Synced ids let client and server resolve the same two entities. Both default to -1 until the
     * full constructor sets them.
     */
    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(CerberusLeashEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PREY = SynchedEntityData.m_135353_(CerberusLeashEntity.class, EntityDataSerializers.f_135028_);

    public static final int THROW_TICKS = 6;

    /**
     * The default of 100 ticks is replaced by the full constructor's value.
     */
    private int life = 100;

    public CerberusLeashEntity(EntityType<? extends CerberusLeashEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    public CerberusLeashEntity(EntityType<? extends CerberusLeashEntity> type, Level level, LivingEntity owner, LivingEntity prey, int life)
    {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        this.f_19804_.m_135381_(PREY, prey.m_19879_());
        this.life = life;
        this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }

    @Override
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(OWNER, -1);
        this.f_19804_.m_135372_(PREY, -1);
    }

    @Nullable
    public LivingEntity owner()
    {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER)) instanceof LivingEntity owner ? owner : null;
    }

    @Nullable
    public LivingEntity prey()
    {
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(PREY)) instanceof LivingEntity prey ? prey : null;
    }

    @Nullable
    @Override
    public Entity m_19749_()
    {
        return this.owner();
    }

    /** How far the thrown chain has reached, 0..1. */
    public float reach(float partialTicks)
    {
        // Rises linearly over THROW_TICKS. For example, tick 3 with partialTicks 0 gives 0.5, and
        // from tick 6 on the value stays at 1.
        return Math.min(1F, (this.f_19797_ + partialTicks) / THROW_TICKS);
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        LivingEntity owner = this.owner();
        if (owner != null)
        {
            // Runs on both sides, so the chain's anchor tracks the owner everywhere.
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }

        // Only the server removes the chain. The prey counts as gone only when its id cannot be
        // resolved, because its being alive is not checked here.
        if (!this.m_9236_().m_5776_() && (owner == null || !owner.m_6084_() || this.prey() == null || this.f_19797_ > this.life))
        {
            this.m_146870_();
        }
    }
}
