/*
 * A holding sphere whose timing runs in stages counted from its tick count: RISE_TICKS to close,
 * SQUEEZE_TICKS of squeezing, then LOCK_TICKS held. The throw records both hand positions relative
 * to the thrower in synced data, so clients can read them through handOf. Closing and each smother
 * step play a sound on any side, but add AmiParticles sparks and dust only on the server, scaled
 * by AkumaSpawnSize.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.HoldingSphereEntity;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.amiami.AmiParticles;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class IronCageEntity extends HoldingSphereEntity
{
	public static final int RISE_TICKS = 8;
	public static final int SECOND_PAIR = 3;
	/**
	 * Hand offsets are synced vectors relative to the thrower's position, and they stay zero until
	 * thrownFrom sets them.
	 */
	private static final EntityDataAccessor<Vector3f> RIGHT_HAND = SynchedEntityData.m_135353_(IronCageEntity.class, EntityDataSerializers.f_268676_);
	private static final EntityDataAccessor<Vector3f> LEFT_HAND = SynchedEntityData.m_135353_(IronCageEntity.class, EntityDataSerializers.f_268676_);
	public static final int SQUEEZE_TICKS = 40;
	public static final int LOCK_TICKS = 12;
	private static final int SQUEEZE_INTERVAL = 10;
	public static final float WIDE_MARGIN = 0.9f;
	public static final float TIGHT_MARGIN = 0.12f;


	public IronCageEntity(EntityType<? extends IronCageEntity> entityType, Level level)
	{
		super(entityType, level);
	}

	public IronCageEntity(EntityType<? extends IronCageEntity> entityType, Level level, LivingEntity thrower, @Nullable LivingEntity target, @Nullable AbilityCore<?> core, float velocity, float inaccuracy)
	{
		super(entityType, level, thrower, target, core, velocity, inaccuracy);
	}


	/**
	 * Call after construction; it stores each hand minus the thrower's m_20182_ as a float vector
	 * and returns this for chaining.
	 */
	public IronCageEntity thrownFrom(Vec3 rightHand, Vec3 leftHand, LivingEntity thrower)
	{
		f_19804_.m_135381_(RIGHT_HAND, rightHand.m_82546_(thrower.m_20182_()).m_252839_());
		f_19804_.m_135381_(LEFT_HAND, leftHand.m_82546_(thrower.m_20182_()).m_252839_());
		return this;
	}

	@Override
	protected void m_8097_()
	{
		super.m_8097_();
		f_19804_.m_135372_(RIGHT_HAND, new Vector3f());
		f_19804_.m_135372_(LEFT_HAND, new Vector3f());
	}


	/**
	 * Bars 0 and 1, and any negative index, read the right hand; every other index reads the left.
	 */
	public Vector3f handOf(int bar)
	{
		return f_19804_.m_135370_(bar < 2 ? RIGHT_HAND : LEFT_HAND);
	}

	public float getRise(float partial)
	{
		// Rise reuses getClose from HoldingSphereEntity, so it follows whatever closing timing the
		// parent uses.
		return getClose(partial);
	}

	public float getSqueeze(float partial)
	{
		// Progress runs from 0 to 1 after the rise: at tick 28 with partial 0, (28 - 8) / 40 =
		// 0.5; before tick 8 it clamps to 0 and after tick 48 to 1.
		return Mth.m_14036_((f_19797_ + partial - RISE_TICKS) / (float) SQUEEZE_TICKS, 0, 1);
	}

	public int closeTicks()
	{
		return RISE_TICKS;
	}

	public int holdTicks()
	{
		return SQUEEZE_TICKS + LOCK_TICKS;
	}

	public int smotherInterval()
	{
		// Smothering repeats every SQUEEZE_INTERVAL ticks up to tick 48, and Integer.MAX_VALUE
		// after that keeps it from coming round again during the lock stage.
		return f_19797_ <= RISE_TICKS + SQUEEZE_TICKS ? SQUEEZE_INTERVAL : Integer.MAX_VALUE;
	}

	@Override
	protected int airLoss()
	{
		return 0;
	}

	@Override
	protected void onShut(LivingEntity target)
	{
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12055_, SoundSource.PLAYERS, 1, 0.6f);
		if (!(m_9236_() instanceof ServerLevel server))
			return;
		var size = AkumaSpawnSize.get(this);
		// Sparks sit just outside the target's width: for a 0.6-wide target, (0.3 + 0.9) * 17 / 16
		// = 1.275 blocks from its centre.
		var reach = (target.m_20205_() / 2.0 + WIDE_MARGIN) * 17 / 16;
		for (var corner = 0; corner < 4; corner++)
		{
			// Quarter turns put the four points at 0, 90, 180 and 270 degrees around the target,
			// using sine for x and cosine for z, 0.1 up.
			var ray = corner * Math.PI / 2;
			var grip = target.m_20182_().m_82520_(Math.sin(ray) * reach, 0.1, Math.cos(ray) * reach);
			AmiParticles.sparks(server, grip, 5, size);
			AmiParticles.dust(server, grip, 4, 0.3, size);
		}
	}

	@Override
	protected void onSmother(LivingEntity target)
	{
		m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1, 0.5f);
		// Sparks burst halfway up the target's m_20206_.
		if (m_9236_() instanceof ServerLevel server)
			AmiParticles.sparks(server, target.m_20182_().m_82520_(0, target.m_20206_() / 2.0, 0), 3, AkumaSpawnSize.get(this));
	}
}
