// Stand-in for Minecraft's net.minecraft.world.level.block.AbstractCandleBlock (plain: keeps its state, no extra behaviour).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class AbstractCandleBlock extends Block {
    public AbstractCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Only the lit property; none of Minecraft's lighting, extinguishing or flame particles.
     */
    public static final BooleanProperty f_151895_ = BlockStateProperties.f_61443_;
}
