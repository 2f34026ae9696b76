/*
 * A serpent head that rises at a fixed spot, can turn to spit toward a target, and sinks before
 * the server removes it at its synced lifetime. rear() places it and sets its yaw, scale and
 * lifetime. emerge() and recoil() give clients animation values from 0 to 1. mouth() gives a point
 * above and ahead of the anchor, scaled and turned along the yaw. spit() stores the current game
 * time in SPAT, and recoil() measures against that time.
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

public class IbaSerpentHeadEntity extends TransientEntity
{
    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaSerpentHeadEntity.class, EntityDataSerializers.f_135035_);

    public static final int EMERGE = 8;
    private static final int SINK = 8;
    /**
     * MOUTH_UP and MOUTH_AHEAD are block distances at scale 1, and mouth() multiplies both by
     * getScale().
     */
    public static final double MOUTH_UP = 2.9D;
    public static final double MOUTH_AHEAD = 1.9D;

    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(IbaSerpentHeadEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(IbaSerpentHeadEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> SPAT = SynchedEntityData.m_135353_(IbaSerpentHeadEntity.class, EntityDataSerializers.f_135028_);

    public IbaSerpentHeadEntity(EntityType<? extends IbaSerpentHeadEntity> type, Level level)
    {
	super(type, level);
	f_19794_ = true;
	m_20242_(true);
    }

    public IbaSerpentHeadEntity rear(Vec3 anchor, float yaw, float scale, int life)
    {
	m_6034_(anchor.f_82479_, anchor.f_82480_, anchor.f_82481_);
	m_146922_(yaw);
	this.f_19859_ = yaw;
	f_19804_.m_135381_(SCALE, scale);
	f_19804_.m_135381_(LIFE, life);
	return this;
    }

    @Override
    protected void m_8097_()
    {
	f_19804_.m_135372_(HAKI, false);
	f_19804_.m_135372_(SCALE, 1.0F);
	f_19804_.m_135372_(LIFE, 60);
	// SPAT starts at -100 so that recoil() is 0 until the first spit. A spit at game time t
	// produces a recoil that falls from 1 to 0 over the 3 ticks after t.
	f_19804_.m_135372_(SPAT, -100);
    }

    public float getScale()
    {
	return f_19804_.m_135370_(SCALE);
    }

    public float emerge(float partialTick)
    {
	float age = this.f_19797_ + partialTick;
	float rise = age / EMERGE;
	float sink = (f_19804_.m_135370_(LIFE) - age) / SINK;
	// The head rises over EMERGE ticks and sinks over the last SINK ticks of the synced LIFE. With
	// LIFE 60, age 4 gives 0.5, age 30 gives 1 and age 56 gives 0.5.
	return Mth.m_14036_(Math.min(rise, sink), 0.0F, 1.0F);
    }

    public float recoil(float partialTick)
    {
	// Uses game time rather than the entity's tick count because SPAT holds a game time. A spit at
	// time 1000, read at time 1001 with partialTick 0.5, gives 1.5 ticks, so recoil is 0.5.
	float spit = (int) m_9236_().m_46467_() + partialTick - f_19804_.m_135370_(SPAT);
	return Mth.m_14036_(1.0F - spit / 3.0F, 0.0F, 1.0F);
    }

    public void spit(Vec3 target)
    {
	Vec3 dir = target.m_82546_(m_20182_());
	// Only the yaw turns toward the target and the pitch is left unchanged, so the head faces the
	// target horizontally.
	m_146922_((float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875));
	f_19804_.m_135381_(SPAT, (int) m_9236_().m_46467_());
    }

    public Vec3 mouth()
    {
	Vec3 look = Vec3.m_82498_(0.0F, m_146908_());
	// The look vector is built with pitch 0, so the mouth sits MOUTH_UP*scale straight up plus
	// MOUTH_AHEAD*scale along the yaw. At scale 2 that is 5.8 up and 3.8 forward.
	return m_20182_().m_82520_(0.0D, MOUTH_UP * getScale(), 0.0D).m_82549_(look.m_82490_(MOUTH_AHEAD * getScale()));
    }

    @Override
    public void m_8119_()
    {
	super.m_8119_();
	if (!m_9236_().m_5776_() && this.f_19797_ >= f_19804_.m_135370_(LIFE))
	    m_146870_();
    }

    @Override
    public AABB m_6921_()
    {
	// Widens the culling box by 3 blocks per unit of scale so the enlarged model is not culled
	// early.
	return m_20191_().m_82400_(3.0D * getScale());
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
