/*
 * A paint decoy built on DecoyEntity: it draws mobs that IroHelper.fooled accepts from up to 12
 * blocks, sprays red and white splats where hits land, and melts into a splat with a sound once
 * its counter reaches MELT. Whether it may be written out depends on isAddedToWorld and
 * TransientEntity.arrives.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.inomissing.abilities.iroiro.IroHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class IroDecoyEntity extends DecoyEntity
{
	public static final float HEALTH = 20;
	public static final int MELT = 20;


	public IroDecoyEntity(EntityType<? extends IroDecoyEntity> entityType, Level world)
	{
		super(entityType, world);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return DecoyEntity.createDecoyAttributes(HEALTH);
	}


	@Override
	protected double callRange()
	{
		return 12.0;
	}

	@Override
	protected boolean fools(Mob mob)
	{
		return IroHelper.fooled(mob);
	}

	@Override
	protected void fade(ServerLevel level)
	{
		m_21153_(0);
	}

	@Override
	protected void struckDown(ServerLevel level)
	{
		m_6153_();
	}

	@Override
	protected void m_6153_()
	{
		// Each call bumps f_20919_ first, so with MELT at 20 the splat and removal happen on the
		// 20th call; client sides and the m_213877_ check stop here so the burst plays once.
		if (++f_20919_ < MELT || !(m_9236_() instanceof ServerLevel level) || m_213877_())
			return;
		IroHelper.splats(level, m_20182_().m_82520_(0, 0.1, 0), 1, 6, 0xC8463C);
		level.m_5594_(null, m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0f, 0.8f);
		m_146870_();
	}


	@Override
	public boolean m_6469_(DamageSource damageSource, float damage)
	{
		var took = super.m_6469_(damageSource, damage);

		// Splats follow only a hit that super accepted; with no m_7270_ source they burst at 60%
		// of the decoy's m_20206_, otherwise from the box centre through m_165921_ with that
		// source and 0.3.
		if(took && m_9236_() instanceof ServerLevel level)
			IroHelper.splats(level, damageSource.m_7270_() == null
					? m_20182_().m_82520_(0, m_20206_() * 0.6, 0)
					: m_20191_().m_82399_().m_165921_(damageSource.m_7270_(), 0.3), 1, 6, 0xC8463C, 0xFFFFFF);

		return took;
	}

	@Override
	public boolean m_142391_()
	{
		// m_142391_ needs the decoy not yet added and not arriving through TransientEntity, while
		// m_20086_ needs it added, so the two checks split on isAddedToWorld.
		return !isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
	}

	@Override
	public boolean m_20086_(CompoundTag tag)
	{
		return isAddedToWorld() && super.m_20086_(tag);
	}
}
