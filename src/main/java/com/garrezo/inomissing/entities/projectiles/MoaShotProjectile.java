package com.garrezo.inomissing.entities.projectiles;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.moamoa.MoaHelper;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.IFlexibleSizeProjectile;

/** Scalable Moa Shot: strikes the first body it hits and bursts around it. */
public class MoaShotProjectile extends RealDamageProjectile implements IFlexibleSizeProjectile
{
    /**
     * The base hitbox edge at size 1; setSize scales it linearly, so size 2 gives 1.2.
     */
    private static final double GIRTH = 0.6D;
    private static final int GROW_TICKS = 4;

    private float burstDamage;
    private double burstRadius;

    /**
     * The size is reapplied from the spawn data on the client, so the client hitbox matches the
     * server's.
     */
    private float size = 1.0F;
    private @Nullable LivingEntity struck;

    public MoaShotProjectile(EntityType<? extends MoaShotProjectile> type, Level world)
    {
        super(type, world);
    }

    /**
     * @param realDamage the damage of the direct strike on a body.
     * @param size       relative size (1.0 = base girth).
     * @param life       ticks in flight before it dissipates.
     */
    public MoaShotProjectile(EntityType<? extends MoaShotProjectile> type, Level world, LivingEntity owner, IAbility ability,
                              float realDamage, float size, int life, float burstDamage, double burstRadius)
    {
        super(type, world, owner, ability, realDamage);
        this.burstDamage = burstDamage;
        this.burstRadius = burstRadius;
        this.setSize(size);
        // Damage is delivered by the strike, not by the generic contact hit.
        this.setDamage(0.0F);
        this.setMaxLife(life);
        this.addEntityHitEvent(100, hit ->
        {
            LivingEntity origin = this.getOwner();
            LivingEntity body = this.firstBody(hit);
            if (body != null)
            {
                this.struck = body;
                this.strike(origin, body); // the real hit on the body it grazes
                this.m_146870_();          // ends the shot there
            }
        });
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buf)
    {
        super.writeSpawnData(buf);
        buf.writeFloat(this.size);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buf)
    {
        super.readSpawnData(buf);
        this.setSize(buf.readFloat());
    }

    public void setSize(float value)
    {
        // The size is floored at 0.1 so the hitbox never collapses to zero or goes negative.
        this.size = Math.max(0.1F, value);
        double girth = GIRTH * this.size;
        this.setEntityCollisionSize(girth, girth, girth);
    }

    public float getSize()
    {
        // This is the render size only. It starts at 15% and reaches full size at tick 5 ((5-1)/4
        // = 1), while the hitbox stays at full size from the start.
        return this.size * Mth.m_14036_((this.f_19797_ - 1) / (float) GROW_TICKS, 0.15F, 1.0F);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason)
    {
        LivingEntity origin = this.getOwner();
        // Bursts once over the middle of the body it struck, or just behind its position otherwise.
        if (this.burstRadius > 0.0D && reason.m_146965_() && !this.m_9236_().m_5776_() && origin != null && this.core != null)
        {
            Vec3 step = this.m_20184_();
            Vec3 at = step.m_82556_() > 1.0E-4D ? step.m_82541_().m_82490_(AkumaSpawnSize.reach(this, 0.4D)) : Vec3.f_82478_;
            Vec3 centre = this.struck != null ? this.struck.m_20182_().m_82520_(0.0D, this.struck.m_20206_() * 0.5D, 0.0D)
                    : this.m_20182_().m_82546_(at);
            MoaHelper.burst(origin, this.core, centre, this.burstRadius, this.burstDamage, this.struck);
            // Setting the radius to zero makes the burst fire only once, even if removal is called
            // again.
            this.burstRadius = 0.0D;
        }
        super.m_142687_(reason);
    }
}
