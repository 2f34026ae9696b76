/*
 * An unseen seat kept floating in front of a wearer's face; once it no longer stays, its rider is
 * unmounted and put back where the wearer stood at the last placement. Wearer id, kind and start
 * point are synced for clients, while the countdown left exists only on each side's own instance.
 * Each server tick counts left down, zeroes it once the rider runs neither PossessionAbility nor
 * NininBaoriAbility, and unmounts the rider when stays fails. After the parent tick, place moves
 * the seat again.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.UnseenSeat;
import com.garrezo.inomissing.abilities.jakejake.NininBaoriAbility;
import com.garrezo.inomissing.abilities.jakejake.PossessionAbility;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class JakeJacketEntity extends UnseenSeat
{
	/**
	 * Values stored in KIND; struggle switches to STRUGGLE and resets the countdown together.
	 */
	public static final int POSSESSED = 0, ALLY = 1, STRUGGLE = 2; // @formatter:off

	/**
	 * PLAYER_EYES is the eye height assumed when nothing rides the seat; BEFORE_FACE and FACE_GAP
	 * set how far ahead of the wearer it sits.
	 */
	private static final double PLAYER_EYES = 1.27, BEFORE_FACE = 0.55, FACE_GAP = 0.5;
	private static final EntityDataAccessor<Integer> WEARER = SynchedEntityData.m_135353_(JakeJacketEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> KIND = SynchedEntityData.m_135353_(JakeJacketEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> START_X = SynchedEntityData.m_135353_(JakeJacketEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> START_Y = SynchedEntityData.m_135353_(JakeJacketEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> START_Z = SynchedEntityData.m_135353_(JakeJacketEntity.class, EntityDataSerializers.f_135029_); // @formatter:on
	@Nullable
	private Vec3 ground;
	private int left;


	public JakeJacketEntity(EntityType<? extends JakeJacketEntity> entityType, Level level)
	{
		super(entityType, level);
		m_20242_(true);
	}

	public JakeJacketEntity(EntityType<? extends JakeJacketEntity> entityType, Level level, LivingEntity wearer, int kind, int left, Vec3 start)
	{
		this(entityType, level);
		f_19804_.m_135381_(WEARER, wearer.m_19879_());
		f_19804_.m_135381_(KIND, kind);
		f_19804_.m_135381_(START_X, (float) start.f_82479_);
		f_19804_.m_135381_(START_Y, (float) start.f_82480_);
		f_19804_.m_135381_(START_Z, (float) start.f_82481_);
		this.left = left;
		// Positioning right away puts the seat in front of the wearer before its first tick.
		place();
	}


	@Override
	protected void m_8097_()
	{
		f_19804_.m_135372_(WEARER, 0); // @formatter:off
		f_19804_.m_135372_(KIND, 0);
		f_19804_.m_135372_(START_X, 0f);
		f_19804_.m_135372_(START_Y, 0f);
		f_19804_.m_135372_(START_Z, 0f); // @formatter:on
	}


	@Nullable
	public LivingEntity wearer()
	{
		// Looks the wearer up by synced entity id on each call, so it turns null once that entity
		// is gone from this level or is not a LivingEntity.
		return m_9236_().m_6815_(f_19804_.m_135370_(WEARER)) instanceof LivingEntity entity ? entity : null;
	}

	public int kind()
	{
		return f_19804_.m_135370_(KIND);
	}

	public Vec3 start()
	{
		return new Vec3(f_19804_.m_135370_(START_X), f_19804_.m_135370_(START_Y), f_19804_.m_135370_(START_Z));
	}

	@Nullable
	public LivingEntity user()
	{
		return m_146895_() instanceof LivingEntity entity ? entity : null;
	}

	public int left()
	{
		return left;
	}

	public void shorten(int ticks)
	{
		// left may go negative; stays only checks left > 0 on the server.
		left -= ticks;
	}

	public void struggle(int left)
	{
		f_19804_.m_135381_(KIND, STRUGGLE);
		this.left = left;
	}


	private void place()
	{
		var wearer = wearer();
		if (wearer == null)
			return;
		ground = wearer.m_20182_();
		var vehicle = m_146895_();
		// Height is chosen so the rider's eyes line up with the wearer's: with no rider it assumes
		// PLAYER_EYES, otherwise it takes the rider's m_20192_ plus m_6049_.
		double eyes = vehicle == null ? PLAYER_EYES : vehicle.m_20192_() + vehicle.m_6049_();
		// The offset points along the wearer's yaw and grows with width: a 0.6-wide wearer puts
		// the seat 0.6 * 0.55 + 0.5 = 0.83 blocks ahead.
		var outward = Vec3.m_82498_(0, wearer.m_146908_()).m_82490_(wearer.m_20205_() * BEFORE_FACE + FACE_GAP);
		m_6034_(wearer.m_20185_() + outward.f_82479_, wearer.m_20186_() + wearer.m_20192_() - eyes, wearer.m_20189_() + outward.f_82481_);
	}


	@Override
	public double m_6048_()
	{
		return 0;
	}

	@Override
	protected boolean stays()
	{
		var wearer = wearer();
		// Clients keep the seat while the wearer lives, since left is counted down only on the
		// server.
		return super.stays() && wearer != null && wearer.m_6084_() && (m_9236_().m_5776_() || left > 0);
	}

	private boolean byHisAbility(LivingEntity wearer)
	{
		return ToshiHelper.running(wearer, PossessionAbility.INSTANCE) || ToshiHelper.running(wearer, NininBaoriAbility.INSTANCE);
	}

	@Override
	public void m_8119_()
	{
		// The previous position is copied before any move, so interpolation starts from where the
		// seat already is.
		f_19854_ = m_20185_();
		f_19855_ = m_20186_();
		f_19856_ = m_20189_();
		if (!m_9236_().m_5776_())
		{
			left--;
			var wearer = user();
			// Past the first tick, a rider running neither ability ends the countdown at once.
			if (wearer != null && f_19797_ > 1 && !byHisAbility(wearer))
				left = 0;
			if (wearer != null && !stays())
			{
				// The rider is unmounted before super's tick, teleported to ground when one was
				// recorded, and its f_19789_ is reset.
				wearer.m_8127_();
				if (ground != null)
					wearer.m_6021_(ground.f_82479_, ground.f_82480_, ground.f_82481_);
				wearer.f_19789_ = 0;
			}
		}
		super.m_8119_();
		place();
	}
}
