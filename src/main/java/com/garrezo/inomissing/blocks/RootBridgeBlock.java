/*
 * Defines a weak, non-occluding root block that deletes itself the first time it receives a
 * scheduled tick, so its lifetime is set by whoever schedules that tick. Pistons destroy it rather
 * than move it.
 */
package com.garrezo.inomissing.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * A temporary root bridge segment; it removes itself when it receives a block tick.
 */
public class RootBridgeBlock extends Block {

    public RootBridgeBlock() {
        // Strength 0.7 for both hardness and resistance makes it quick to break by hand.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283819_)
                .m_60955_()
                .m_222994_()
                .m_60913_(0.7F, 0.7F)
                .m_60918_(SoundType.f_222467_)
                .m_278166_(PushReaction.DESTROY)
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        level.m_7471_(pos, false); // removes itself on any scheduled tick
    }
}
