/*
 * Registers the Mochi fruit's ground layer by giving GroundLayerBlock a layer built from a map
 * colour, 0.6F and a sound, plus 2.0, a vector and MochiHelper::hasFruit.
 */
package com.garrezo.inomissing.blocks;

import com.garrezo.akumalib.api.common.GroundLayerBlock;
import com.garrezo.inomissing.abilities.mochimochi.MochiHelper;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/**
 * Ground layer laid by the Mochi fruit.
 */
public class MochiBlock extends GroundLayerBlock {

    public MochiBlock() {
        super(layer(MapColor.f_283811_, 0.6F, SoundType.f_56750_), 2.0, new Vec3(0.35, 0.6, 0.35),
                MochiHelper::hasFruit);
    }
}
