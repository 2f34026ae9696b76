package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.kumokumorosamygale.GumWebs;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;

/**
 * Hard gum strand: no collision, but whoever walks into it is slowed and marked as caught.
 * Spiders and Rosa-spared entities pass, and a non-player mob passes a web laid by a non-player
 * unless the layer counts it as an enemy.
 */
public class HardGumBlock extends GumBlock {

	/** Movement multiplier while stuck in the gum. */
	private static final Vec3 HOLD = new Vec3(0.25, 0.05, 0.25);

	public HardGumBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283930_)
				.m_60910_()
				.m_60955_()
				.m_222994_()
				.m_60978_(1f)
				.m_60918_(SoundType.f_56745_)
				.m_278166_(PushReaction.DESTROY));
	}

	@Override
	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
		// spiders and spared entities pass (see isSpider)
		if (entity instanceof LivingEntity living && (isSpider(living) || living.m_21023_(MissingEffects.ROSA_SPARED.get())))
			return;
		// a mob passes a mob-laid web unless the layer counts it as an enemy
		if (!level.m_5776_() && entity instanceof LivingEntity child && !(child instanceof Player)) {
			// The layer of the web is looked up only on the server; clients always apply the hold.
			LivingEntity layer = GumWebs.layer(level, pos);
			// A player-laid web holds every mob; a mob-laid one holds only mobs the layer counts
			// as enemies.
			if (layer != null && !(layer instanceof Player) && !AkumaTargeting.isEnemy(layer, child))
				return;
		}
		// Multiplies the mover's speed, slowing it to a quarter horizontally and a twentieth
		// vertically.
		entity.m_7601_(state, HOLD);
		// Catch is marked on the server only, with the value 10 passed to GumWebs.markCaught.
		if (!level.m_5776_() && entity instanceof LivingEntity victim)
			GumWebs.markCaught(victim, 10);
	}
}
