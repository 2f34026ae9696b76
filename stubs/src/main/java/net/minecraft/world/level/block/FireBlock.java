// Stand-in for Minecraft's net.minecraft.world.level.block.FireBlock (plain: fire, no spread).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * This stub never spreads or ages.
 */
public class FireBlock extends BaseFireBlock {
    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties, 1.0F);
    }
}
