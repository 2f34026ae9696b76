// Stand-in for Minecraft's net.minecraft.world.level.block.PoweredRailBlock (plain: a straight rail with powered).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends BaseRailBlock {
    public static final EnumProperty<RailShape> f_55214_ = BlockStateProperties.f_61404_;
    public static final BooleanProperty f_55215_ = BlockStateProperties.f_61448_;

    public PoweredRailBlock(BlockBehaviour.Properties properties) {
        super(true, properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_55214_, RailShape.NORTH_SOUTH).m_61124_(f_55215_, false));
    }

    /**
     * Registers no waterlogged property, unlike Minecraft's rails, and nothing here updates
     * powered from redstone or from neighbouring rails.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55214_, f_55215_);
    }

    @Override
    public Property<RailShape> m_7978_() {
        return f_55214_;
    }
}
