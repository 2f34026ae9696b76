package com.garrezo.inomissing.blocks;

import com.garrezo.inomissing.abilities.batabata.BataHelper;
import com.garrezo.inomissing.init.MissingEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin layer of butter. Any living entity touching it gets the TORO_SLIPPING
 * effect unless it has the fruit ({@link BataHelper#hasFruit}). The effect is
 * re-applied whenever its remaining duration falls below {@link #RENEW_UNDER}, so
 * staying on the layer keeps the entity slipping.
 *
 * {@link #m_7417_} turns the layer back into air once the block below can no
 * longer support it.
 */
public class BataButterBlock extends Block {
    /**
     * Bottom 1/16 of the block, 1 pixel high over the full 16x16 footprint, so entities stand on
     * it at near floor height.
     */
    private static final VoxelShape LAYER = Block.m_49796_(0, 0, 0, 16, 1, 16);

    /** Slip duration applied per contact, in ticks. */
    private static final int SLIP_TICKS = 16;
    /** Refresh only once the current slip is about to run out. */
    private static final int RENEW_UNDER = 8;

    /**
     * The chained properties also set strength 0.4 for both hardness and blast resistance, and
     * pistons destroy the layer instead of pushing it.
     */
    public BataButterBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283761_)
                .m_60910_()
                .m_60955_()
                .m_222994_()
                .m_60913_(0.4f, 0.4f)
                .m_60918_(SoundType.f_56751_)
                .m_278166_(PushReaction.DESTROY));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext ctx) {
        return LAYER;
    }

    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
        // Effects are applied only on the server side, and only living entities can carry them;
        // other entities are ignored.
        if (world.m_5776_() || !(entity instanceof LivingEntity living)) return;
        if (BataHelper.hasFruit(living)) return;
        MobEffectInstance active = living.m_21124_((MobEffect) MissingEffects.TORO_SLIPPING.get());
        // With 16-tick applications and renewal under 8, an entity staying on the layer gets a
        // fresh application roughly every 8 ticks instead of every tick.
        if (active == null || active.m_19557_() < RENEW_UNDER) {
            // Amplifier 0, ambient, no particles, icon shown.
            living.m_7292_(new MobEffectInstance((MobEffect) MissingEffects.TORO_SLIPPING.get(), SLIP_TICKS, 0, true, false, true));
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader world, BlockPos pos) {
        // The layer survives only on a block whose top face is sturdy.
        BlockState below = world.m_8055_(pos.m_7495_());
        return below.m_60783_(world, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState neighborState, LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
        // Only an update from below rechecks support; changes on other sides keep the state as it
        // is.
        return facing == Direction.DOWN && !state.m_60710_(world, pos)
                ? Blocks.f_50016_.m_49966_()
                : state;
    }
}
