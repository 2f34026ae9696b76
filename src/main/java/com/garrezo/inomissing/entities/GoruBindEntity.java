/*
 * Configures a holding sphere for a bind; these overrides supply the timings and rules that the
 * base HoldingSphereEntity applies. It closes over RISE_TICKS, holds for HOLD_TICKS and acts every
 * BITE_EVERY ticks with zero air loss, using a slack of 0.3. It releases anyone AkumaStates
 * reports as soaked and plays a low-pitched sound when it shuts.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.api.entities.HoldingSphereEntity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class GoruBindEntity extends HoldingSphereEntity {

	public static final int RISE_TICKS = 10;

	/**
	 * 100 ticks, five seconds at 20 ticks per second; with BITE_EVERY at 20 that makes five
	 * intervals.
	 */
	public static final int HOLD_TICKS = 100;

	public static final int BITE_EVERY = 20;

	private static final double SLACK = 0.3;

	public GoruBindEntity(EntityType<? extends GoruBindEntity> type, Level level) {
		super(type, level);
	}

	public GoruBindEntity(EntityType<? extends GoruBindEntity> type, Level level, LivingEntity owner, @Nullable LivingEntity parent, @Nullable AbilityCore<?> ability, float points, float dropoff) {
		super(type, level, owner, parent, ability, points, dropoff);
	}

	@Override
	public int closeTicks() {
		return RISE_TICKS;
	}

	@Override
	public int holdTicks() {
		return HOLD_TICKS;
	}

	@Override
	public int smotherInterval() {
		return BITE_EVERY;
	}

	@Override
	protected int airLoss() {
		return 0;
	}

	@Override
	protected double slack() {
		return SLACK;
	}

	@Override
	protected boolean opensFrames() {
		return true;
	}

	@Override
	protected boolean releases(LivingEntity entity) {
		// Soaked entities are let go.
		return AkumaStates.soaked(entity);
	}

	@Override
	protected void onShut(LivingEntity held) {
		// Played at the sphere's block position with volume 1.4 and pitch 0.6.
		this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.4f, 0.6f);
	}

}
