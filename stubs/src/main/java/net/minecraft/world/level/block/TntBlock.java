// Stand-in for Minecraft's net.minecraft.world.level.block.TntBlock (plain: keeps its state, no extra behaviour).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Never primes or explodes, unlike Minecraft's TNT, which lights from redstone, fire or flint and
 * steel.
 */
public class TntBlock extends Block {
    public TntBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_57419_, false));
    }

    public static final BooleanProperty f_57419_ = BlockStateProperties.f_61360_;

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_57419_);
    }
}
