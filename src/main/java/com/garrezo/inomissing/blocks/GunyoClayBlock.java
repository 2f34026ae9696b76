/*
 * Sets up a Gunyo clay ground layer that adds one more property call to the shared layer
 * properties and exempts only entities with the Gunyo-spared effect.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/** A randomly ticking ground layer of Gunyo clay. */
public class GunyoClayBlock extends GroundLayerBlock {

	public GunyoClayBlock() {
		super(layer(MapColor.f_283761_, 0.4f, SoundType.f_222469_).m_60977_(),
				6.0, new Vec3(0.3, 0.1, 0.3),
				entity -> entity.m_21023_(MissingEffects.GUNYO_SPARED.get()));
	}
}
