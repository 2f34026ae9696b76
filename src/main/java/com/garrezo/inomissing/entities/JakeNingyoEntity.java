/*
 * A body made of block looks that takes hits for a host: gather copies the host's position, stores
 * block state ids in a synced tag and sets maximum health. Damage gets through only inside take,
 * which passes f_19802_ between host and body in both directions, and death sets broken without
 * calling super. comeApart records the tick it broke up, spawns it into the level and throws block
 * particles. On the server, a body that is not apart is removed on its next tick, and an apart one
 * once SCATTER ticks have passed.
 */
package com.garrezo.inomissing.entities;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class JakeNingyoEntity extends Mob implements TraceableEntity, NingyoBlocks
{
	public static final int GATHER = 10;
	public static final int SCATTER = 14;
	public static final int BLOW = 14; // @formatter:off
	public static final int LANDS = 6, LOOKS = 5;
	/**
	 * LOOK holds block state ids under "Blocks"; APART holds the tick count when the body came
	 * apart, or -1 while it is whole.
	 */
	private static final EntityDataAccessor<CompoundTag> LOOK = SynchedEntityData.m_135353_(JakeNingyoEntity.class, EntityDataSerializers.f_135042_);
	private static final EntityDataAccessor<Integer> APART = SynchedEntityData.m_135353_(JakeNingyoEntity.class, EntityDataSerializers.f_135028_); // @formatter:on
	@Nullable
	private UUID ownerId;
	private boolean struck, broken;


	public JakeNingyoEntity(EntityType<? extends JakeNingyoEntity> entityType, Level level)
	{
		super(entityType, level);
		m_21530_();
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, 96).m_22268_(Attributes.f_22278_, 1);
	}


	public void gather(LivingEntity host, List<BlockState> looks, float maximum)
	{
		ownerId = host.m_20148_();
		var tag = new CompoundTag();
		// Block states are stored as numeric ids so the list fits in a synced tag.
		tag.m_128385_("Blocks", looks.stream().mapToInt(Block::m_49956_).toArray());
		f_19804_.m_135381_(LOOK, tag);
		m_21051_(Attributes.f_22276_).m_22100_(maximum);
		m_21153_(maximum);
		follow(host);
	}

	private void follow(LivingEntity host)
	{
		float yaw = host.m_6080_();
		// All four yaw fields take the same host yaw, with pitch 0.
		m_7678_(host.m_20185_(), host.m_20186_(), host.m_20189_(), yaw, 0);
		f_20884_ = yaw;
		f_20883_ = yaw;
		f_20886_ = yaw;
		f_20885_ = yaw;
	}


	@Override
	protected void m_8097_()
	{
		super.m_8097_();
		f_19804_.m_135372_(LOOK, new CompoundTag());
		f_19804_.m_135372_(APART, -1);
	}


	public int[] looks()
	{
		return f_19804_.m_135370_(LOOK).m_128465_("Blocks");
	}

	@Override
	public BlockState look(int to)
	{
		return look(looks(), to);
	}

	public static BlockState look(int[] indices, int i)
	{
		// An empty list falls back to the default state of Blocks.f_50069_; otherwise indices
		// wrap, so with 3 ids, look 4 reads index 1.
		return indices.length == 0 ? Blocks.f_50069_.m_49966_() : Block.m_49803_(indices[i % indices.length]);
	}

	@Nullable
	public LivingEntity getOwner()
	{
		// The owner is found by UUID only on the server; a client, a missing ownerId or an owner
		// not found gives null.
		return ownerId != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerId) instanceof LivingEntity entity ? entity : null;
	}

	@Override
	public float together(float partial)
	{
		int landed = f_19804_.m_135370_(APART);
		// Scatter runs from 1 down to 0: 7 ticks after APART with partial 0 gives 1 - 7 / 14 =
		// 0.5; while whole it is always 1.
		return landed < 0 ? 1 : 1 - Mth.m_14036_((f_19797_ - landed + partial) / (float) SCATTER, 0, 1);
	}

	@Override
	public boolean isApart()
	{
		return f_19804_.m_135370_(APART) >= 0;
	}

	@Override
	public float blow(float partial)
	{
		return -1;
	}

	@Override
	public boolean rightFist()
	{
		return false;
	}


	public boolean take(LivingEntity host, DamageSource damageSource, float damage)
	{
		follow(host);
		// Host and body share one f_19802_ value around the hit: it is copied in before and back
		// out after.
		float before = m_21223_();
		f_19802_ = host.f_19802_;
		struck = true;
		// struck is true only while this call runs, and finally clears it even if m_6469_ throws,
		// so no other damage path reaches the body.
		try
		{
			m_6469_(damageSource, damage);
		}
		finally
		{
			struck = false;
		}
		host.f_19802_ = f_19802_;
		// Success means health actually dropped, whatever m_6469_ returned.
		return m_21223_() < before;
	}

	public boolean isBroken()
	{
		return broken;
	}

	@Override
	public boolean m_6469_(DamageSource damageSource, float damage)
	{
		return struck && !broken && super.m_6469_(damageSource, damage);
	}

	@Override
	public void m_6667_(DamageSource damageSource)
	{
		// Dying only sets broken; the overridden super handling does not run.
		broken = true;
	}

	public void comeApart(LivingEntity host)
	{
		// Runs once per body; if it is already apart, on a client, or the host is in another
		// level, nothing happens.
		if (isApart() || !(m_9236_() instanceof ServerLevel level) || host.m_9236_() != level)
			return;
		follow(host);
		f_19804_.m_135381_(APART, f_19797_);
		// APART is set before spawning, so the tick check that removes a whole body does not
		// remove this one at once.
		level.m_7967_(this);
		crumble(level, 60);
		level.m_5594_(null, m_20183_(), look(0).m_60827_().m_56775_(), m_5720_(), 2, 0.6f);
	}

	public void crumble(ServerLevel level, int parts)
	{
		// Parts are split evenly over LOOKS looks: 60 parts gives 12 per look, with at least 1
		// each.
		for (int i = 0; i < LOOKS; i++)
			level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, look(i)), m_20185_(), m_20227_(0.5), m_20189_(), Math.max(1, parts / LOOKS), m_20205_() * 0.4, m_20206_() * 0.3, m_20205_() * 0.4, 0.1);
	}

	@Override
	protected void m_8099_()
	{
	}

	@Override
	public void m_8119_()
	{
		super.m_8119_();
		// A body that is not apart is removed on its first server tick; an apart one lasts until
		// more than SCATTER ticks have passed since APART.
		if (!m_9236_().m_5776_() && (isApart() ? f_19797_ - f_19804_.m_135370_(APART) > SCATTER : true))
			m_146870_();
	}

	@Override
	public void m_7023_(Vec3 direction)
	{
		// Travel always gets a zero vector, whatever direction comes in.
		super.m_7023_(Vec3.f_82478_);
	}


	@Override
	protected void m_6153_()
	{
	}

	@Override
	public boolean m_7301_(MobEffectInstance effect)
	{
		return false;
	}

	@Override
	public boolean m_6087_()
	{
		return false;
	}

	@Override
	public boolean m_6094_()
	{
		return false;
	}

	@Override
	protected void m_7324_(Entity entity)
	{
	}

	@Override
	public boolean m_6573_(Player player)
	{
		return false;
	}

	@Override
	public boolean m_6785_(double angle)
	{
		return false;
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource damageSource)
	{
		return false;
	}

	@Override
	protected void m_6668_(DamageSource damageSource)
	{
	}

	@Override
	protected SoundEvent m_7975_(DamageSource damageSource)
	{
		// The hurt sound comes from the sound type of the first look.
		return look(0).m_60827_().m_56778_();
	}

	@Override
	protected SoundEvent m_5592_()
	{
		return SoundEvents.f_12442_;
	}

	@Override
	public boolean m_142391_()
	{
		return false;
	}

	@Nullable
	@Override
	public Entity m_19749_()
	{
		// Uses getOwner, so this is null on clients.
		return getOwner();
	}
}
