package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.inomissing.abilities.ameame.AmeHelper;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/** A ground layer of Ame Ame syrup that sticks whoever wades through it. */
public class AmeSyrupBlock extends GroundLayerBlock {

	public AmeSyrupBlock() {
		// Syrup users and entities with AME_SPARED are exempt from the layer's effects.
		super(layer(MapColor.f_283812_, 0.4f, SoundType.f_56751_),
				1.0, new Vec3(0.12, 0.05, 0.12),
				entity -> AmeHelper.isSyrup(entity) || entity.m_21023_(MissingEffects.AME_SPARED.get()));
	}

	@Override
	protected void wades(BlockState state, Level level, BlockPos pos, LivingEntity entity) {
		// Stick is applied on the server only; the client would otherwise act on its own copy of
		// the entity.
		if (!level.m_5776_()) {
			// standing in it keeps the stick fresh
			AmeHelper.stick(entity, 10);
		}
	}
}
