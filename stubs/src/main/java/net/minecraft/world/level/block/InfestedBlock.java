// Stand-in for Minecraft's net.minecraft.world.level.block.InfestedBlock (plain: keeps its state, no extra behaviour).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Never spawns silverfish when broken, unlike Minecraft's infested blocks; it only keeps the host
 * block.
 */
public class InfestedBlock extends Block {
    private final Block f_54174_;

    public InfestedBlock(Block host, BlockBehaviour.Properties properties) {
        super(properties);
        this.f_54174_ = host;
    }

    public Block m_54192_() {
        return f_54174_;
    }
}
