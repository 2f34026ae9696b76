package com.garrezo.akumalib.api.common;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin layer over the ground that bodies wade through: it holds back whoever is in it (their
 * motion is multiplied by the slow-down on each axis), except those the test frees.
 */
public class GroundLayerBlock extends Block {
    private final VoxelShape shape;
    private final Vec3 slowdown;
    private final Predicate<LivingEntity> free;

    /**
     * @param height   how high the layer stands, in sixteenths of a block
     * @param slowdown the share of motion kept on each axis while wading
     * @param free     who wades freely (not held back, no wading effect)
     */
    public GroundLayerBlock(BlockBehaviour.Properties properties, double height, Vec3 slowdown, Predicate<LivingEntity> free) {
        super(properties);
        // The height is clamped to 0.1 through 16 sixteenths. For example, 20 gives a full block
        // and 0 gives a 0.1 sliver.
        this.shape = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, Math.max(0.1D, Math.min(16.0D, height)), 16.0D);
        this.slowdown = slowdown;
        this.free = free;
    }

    /** The properties of a layer: no collision, see-through, soft, and swept away when pushed. */
    public static BlockBehaviour.Properties layer(MapColor colour, float strength, SoundType sound) {
        return BlockBehaviour.Properties.m_284310_().m_284180_(colour).m_60978_(strength).m_60918_(sound)
                .m_222994_().m_60955_().m_278166_(PushReaction.DESTROY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.shape;
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only living entities are held back. Other entities, and those the test frees, pass
        // through untouched and never reach wades.
        if (!(entity instanceof LivingEntity living) || this.free.test(living)) {
            return;
        }
        // Runs every tick the entity is inside, before the subclass hook. A slow-down of (0.5, 1,
        // 0.5) halves horizontal motion and leaves vertical motion alone.
        living.m_7601_(state, this.slowdown);
        this.wades(state, level, pos, living);
    }

    /** What the layer does to someone wading through it (each tick they are in it); nothing by default. */
    protected void wades(BlockState state, Level level, BlockPos pos, LivingEntity entity) {
    }
}
