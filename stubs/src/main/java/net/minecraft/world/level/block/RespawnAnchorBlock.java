// Stand-in for Minecraft's net.minecraft.world.level.block.RespawnAnchorBlock (plain: keeps its state, no extra behaviour).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Charge never changes here, whereas Minecraft's anchor is charged with glowstone and sets a
 * respawn point or explodes on use.
 */
public class RespawnAnchorBlock extends Block {
    public RespawnAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static final IntegerProperty f_55833_ = BlockStateProperties.f_61415_;

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55833_);
    }
}
