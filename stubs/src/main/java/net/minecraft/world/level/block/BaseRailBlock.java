// Stand-in for Minecraft's net.minecraft.world.level.block.BaseRailBlock (plain: a rail with a shape property).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public abstract class BaseRailBlock extends Block {
    /**
     * The straight flag is dropped; Minecraft keeps it to keep such rails from curving.
     */
    protected BaseRailBlock(boolean straight, BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean m_49416_(BlockState state) {
        return state.m_60734_() instanceof BaseRailBlock;
    }

    public abstract Property<RailShape> m_7978_();

    // ---- Forge (IForgeBaseRailBlock)

    public RailShape getRailDirection(BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos,
                                      @javax.annotation.Nullable net.minecraft.world.entity.vehicle.AbstractMinecart cart) {
        return state.m_61143_(m_7978_());
    }
}
