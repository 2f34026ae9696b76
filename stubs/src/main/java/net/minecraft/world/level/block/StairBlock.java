// Stand-in for Minecraft's net.minecraft.world.level.block.StairBlock (plain: facing, half, shape, waterlogged).
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * The shape stays straight as set, unlike Minecraft, which turns it into inner or outer corners
 * from neighbouring stairs on placement and on updates; the base state is only stored here,
 * whereas Minecraft's stairs pass ticks, use and explosion handling to it.
 */
public class StairBlock extends Block implements SimpleWaterloggedBlock {
    public static final DirectionProperty f_56841_ = HorizontalDirectionalBlock.f_54117_;
    public static final EnumProperty<Half> f_56842_ = BlockStateProperties.f_61402_;
    public static final EnumProperty<StairsShape> f_56843_ = BlockStateProperties.f_61398_;
    public static final BooleanProperty f_56844_ = BlockStateProperties.f_61362_;
    private final Supplier<BlockState> stateSupplier;

    public StairBlock(Supplier<BlockState> state, BlockBehaviour.Properties properties) {
        super(properties);
        this.stateSupplier = state;
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM).m_61124_(f_56843_, StairsShape.STRAIGHT).m_61124_(f_56844_, false));
    }

    @Deprecated
    public StairBlock(BlockState state, BlockBehaviour.Properties properties) {
        this(() -> state, properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56841_, f_56842_, f_56843_, f_56844_);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_56844_) ? Fluids.f_76193_.m_76145_() : super.m_5888_(state);
    }
}
