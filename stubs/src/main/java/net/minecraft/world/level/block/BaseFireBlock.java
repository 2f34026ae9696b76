// Stand-in for Minecraft's net.minecraft.world.level.block.BaseFireBlock (plain: fire; burns what stands in it).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseFireBlock extends Block {
    private final float f_49237_;

    public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
        super(properties);
        this.f_49237_ = fireDamage;
    }

    public static BlockState m_49245_(BlockGetter level, BlockPos pos) {
        // Ignores level and position; Minecraft may give soul fire here.
        return Blocks.f_50083_.m_49966_();
    }
}
