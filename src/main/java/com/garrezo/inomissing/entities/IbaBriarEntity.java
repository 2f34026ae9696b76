/*
 * A short-lived thorn strike that is placed and aimed once, grows out over RUSH ticks, stays for
 * HOLD ticks, retracts over BACK ticks, and is removed by the server once its age reaches LIFE.
 * rush() sets its position, its facing and the synced length and thickness, and clients read these
 * through getLength, getThick and extend(partialTick). It moves without collision or gravity, and
 * HAKI is a synced flag that is set from outside.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class IbaBriarEntity extends TransientEntity
{
    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaBriarEntity.class, EntityDataSerializers.f_135035_);

    public static final int RUSH = 6;
    private static final int HOLD = 8;
    private static final int BACK = 6;
    public static final int LIFE = RUSH + HOLD + BACK;

    private static final EntityDataAccessor<Float> LENGTH = SynchedEntityData.m_135353_(IbaBriarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> THICK = SynchedEntityData.m_135353_(IbaBriarEntity.class, EntityDataSerializers.f_135029_);

    public IbaBriarEntity(EntityType<? extends IbaBriarEntity> type, Level level)
    {
	super(type, level);
	f_19794_ = true;
	m_20242_(true);
    }

    public IbaBriarEntity rush(Vec3 vec, Vec3 dir, float length, float thick)
    {
	m_6034_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
	// Converts the direction to degrees (the factor is 180/π): yaw = atan2(-x, z) and pitch =
	// -atan2(y, horizontal length), so a straight-down direction gives a pitch of 90.
	float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875);
	float pitch = (float) (-Mth.m_14136_(dir.f_82480_, dir.m_165924_()) * 57.2957763671875);
	m_146922_(yaw);
	m_146926_(pitch);
	this.f_19859_ = yaw;
	this.f_19860_ = pitch;
	f_19804_.m_135381_(LENGTH, length);
	f_19804_.m_135381_(THICK, thick);
	return this;
    }

    @Override
    protected void m_8097_()
    {
	f_19804_.m_135372_(HAKI, false);
	f_19804_.m_135372_(LENGTH, 16.0F);
	f_19804_.m_135372_(THICK, 1.0F);
    }

    public float getLength()
    {
	return f_19804_.m_135370_(LENGTH);
    }

    public float getThick()
    {
	return f_19804_.m_135370_(THICK);
    }

    public float extend(float partialTick)
    {
	float age = this.f_19797_ + partialTick;
	// Takes the smaller of the rise ramp and the retract ramp, clamped to 0..1. With LIFE 20, age
	// 3 gives min(0.5, 2.83) = 0.5, age 10 gives 1, age 17 gives 0.5 and age 20 gives 0.
	return Mth.m_14036_(Math.min(age / RUSH, (LIFE - age) / BACK), 0.0F, 1.0F);
    }

    @Override
    public void m_8119_()
    {
	super.m_8119_();
	// Only the server removes the entity, and clients follow that removal.
	if (!m_9236_().m_5776_() && this.f_19797_ >= LIFE)
	    m_146870_();
    }

    @Override
    public AABB m_6921_()
    {
	// Widens the culling box by the full length so the strike still renders when it reaches far
	// outside its own hitbox.
	return m_20191_().m_82400_(getLength());
    }

    public boolean isHaki()
    {
	return f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki)
    {
	if (f_19804_.m_135370_(HAKI) != haki)
	    f_19804_.m_135381_(HAKI, haki);
    }
}
