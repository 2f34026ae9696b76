/*
 * A holding sphere that closes on its target over RISE_TICKS, holds it for HOLD_TICKS, and
 * squeezes it through onShut and onSmother, making it bleed when an owner is known. If the held
 * target is on fire, in lava, or on a fire or lava block, the server stores the current tick in
 * the synced BURN and plays a flare. From then on the sphere only follows the target and is
 * removed BURN_TICKS later, while getBurnt() gives clients a burn-away value from 0 to 1. HAKI
 * follows the owner's state on each server tick.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class IbaShibariEntity extends HoldingSphereEntity
{
    private static final EntityDataAccessor<Boolean> HAKI = SynchedEntityData.m_135353_(IbaShibariEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> GROWTH = SynchedEntityData.m_135353_(IbaShibariEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> BURN = SynchedEntityData.m_135353_(IbaShibariEntity.class, EntityDataSerializers.f_135028_);
    public static final int BURN_TICKS = 10;

    public static final int RISE_TICKS = 9;
    public static final int HOLD_TICKS = 51;
    private static final double SLACK = 0.3D;

    public IbaShibariEntity(EntityType<? extends IbaShibariEntity> type, Level level)
    {
	super(type, level);
    }

    public IbaShibariEntity(EntityType<? extends IbaShibariEntity> type, Level level, LivingEntity wound, @Nullable LivingEntity source, @Nullable AbilityCore<?> core, float diameter, float growth)
    {
	super(type, level, wound, source, core, diameter, diameter);
	// The base constructor has already defined the synced data, so this write replaces GROWTH's
	// default of 1.
	f_19804_.m_135381_(GROWTH, growth);
    }

    @Override
    protected void m_8097_()
    {
	super.m_8097_();
	f_19804_.m_135372_(HAKI, false);
	f_19804_.m_135372_(GROWTH, 1.0F);
	// BURN of -1 means not burning. Otherwise it holds the tick count at which burning began.
	f_19804_.m_135372_(BURN, -1);
    }

    @Override
    @Nullable
    public LivingEntity getTarget()
    {
	if (!m_9236_().m_5776_())
	{
	    LivingEntity wound = getHeld();
	    // On the server the target is the held entity, but only while it is not removed and is
	    // still in this sphere's level. A removed target, or one in another level, reads as null.
	    return wound != null && !wound.m_213877_() && wound.m_9236_() == m_9236_() ? wound : null;
	}
	return super.getTarget();
    }

    public float getBurnt(float partialTick)
    {
	int burnAt = f_19804_.m_135370_(BURN);
	// With burnAt 20, tick count 25 and partialTick 0, this gives 0.5. It stays at 1 from tick 30
	// on.
	return burnAt < 0 ? 0.0F : Math.min(1.0F, (this.f_19797_ + partialTick - burnAt) / BURN_TICKS);
    }

    @Override
    public void m_8119_()
    {
	int burnAt = f_19804_.m_135370_(BURN);
	LivingEntity wound = getTarget();
	// Burning is decided only on the server and at most once, because the check requires BURN to
	// still be negative.
	if (burnAt < 0 && !m_9236_().m_5776_() && wound != null && onFire(wound))
	{
	    burnAt = this.f_19797_;
	    f_19804_.m_135381_(BURN, burnAt);
	    flare(wound);
	}
	if (!m_9236_().m_5776_())
	    setHaki(IbaHelper.haki(getOwner()));
	// Clients read the synced BURN, so they also switch to the burn branch once the value arrives.
	if (burnAt < 0)
	{
	    super.m_8119_();
	    return;
	}
	// Burning: follow the target with only the base entity tick until it is gone
	m_6075_();
	if (wound != null)
	    m_6034_(wound.m_20185_(), wound.m_20186_(), wound.m_20189_());
	// Removes the sphere once BURN_TICKS have passed since burning began, or as soon as the target
	// is gone.
	if (!m_9236_().m_5776_() && (wound == null || this.f_19797_ - burnAt >= BURN_TICKS))
	    m_146870_();
    }

    public float getGrowth()
    {
	return f_19804_.m_135370_(GROWTH);
    }

    @Override
    public int closeTicks()
    {
	// Closing and holding together last 9 + 51 = 60 ticks.
	return RISE_TICKS;
    }

    @Override
    public int holdTicks()
    {
	return HOLD_TICKS;
    }

    @Override
    protected int airLoss()
    {
	return 0;
    }

    @Override
    protected double slack()
    {
	return SLACK;
    }

    @Override
    protected boolean opensFrames()
    {
	return true;
    }

    private boolean onFire(LivingEntity wound)
    {
	BlockState under = m_9236_().m_8055_(wound.m_20183_());
	// Besides the target itself burning or being in lava, this checks the block at the target's
	// position for the fire tag and that block's fluid for the lava tag.
	return wound.m_6060_() || wound.m_20077_() || under.m_204336_(BlockTags.f_13076_) || under.m_60819_().m_205070_(FluidTags.f_13132_);
    }

    private void flare(LivingEntity wound)
    {
	if (m_9236_() instanceof ServerLevel level)
	{
	    // Particles are centred at the target's mid-height and spread over half its width sideways
	    // and 0.4 of its height vertically.
	    level.m_8767_(ParticleTypes.f_123744_, wound.m_20185_(), wound.m_20186_() + wound.m_20206_() * 0.5D, wound.m_20189_(), 30, (double) wound.m_20205_() * 0.5D, (double) wound.m_20206_() * 0.4D, (double) wound.m_20205_() * 0.5D, 0.02D);
	    IbaHelper.chips(level, wound.m_20185_(), wound.m_20186_() + wound.m_20206_() * 0.4D, wound.m_20189_(), 16, (double) wound.m_20205_() * 0.5D, (double) wound.m_20206_() * 0.3D, (double) wound.m_20205_() * 0.5D, 0.05D);
	    level.m_5594_(null, wound.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F, 0.8F);
	}
    }

    @Override
    protected void onShut(LivingEntity target)
    {
	// A shut squeezes the same way as a smother does and also plays a louder, lower-pitched sound
	// at the sphere.
	squeeze(target);
	m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12456_, SoundSource.PLAYERS, 1.4F, 0.5F);
    }

    @Override
    protected void onSmother(LivingEntity target)
    {
	squeeze(target);
    }

    private void squeeze(LivingEntity victim)
    {
	// Bleeding needs an owner. The particles and sound play without one, but only in a server
	// level.
	if (getOwner() != null)
	    IbaHelper.bleed(victim, getOwner());
	if (m_9236_() instanceof ServerLevel level)
	{
	    IbaHelper.chips(level, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5D, victim.m_20189_(), 8, (double) victim.m_20205_() * 0.4D, (double) victim.m_20206_() * 0.3D, (double) victim.m_20205_() * 0.4D, 0.04D);
	    level.m_5594_(null, m_20183_(), SoundEvents.f_12455_, SoundSource.PLAYERS, 1.0F, 0.6F);
	}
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
