// Stand-in for Minecraft's net.minecraft.world.level.block.CandleBlock (plain: keeps its state, no extra behaviour).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Unlike the game, candles cannot be added or lit.
 */
public class CandleBlock extends AbstractCandleBlock implements SimpleWaterloggedBlock {
    public CandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_152790_, 1).m_61124_(f_152791_, false).m_61124_(f_152792_, false));
    }

    public static final IntegerProperty f_152790_ = BlockStateProperties.f_61385_;
    public static final BooleanProperty f_152791_ = AbstractCandleBlock.f_151895_;
    public static final BooleanProperty f_152792_ = BlockStateProperties.f_61362_;

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_152790_, f_152791_, f_152792_);
    }
}
