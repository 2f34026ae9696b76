// Stand-in for Minecraft's net.minecraft.world.level.block.CampfireBlock (plain: lit, signal fire, waterlogged, facing).
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class CampfireBlock extends BaseEntityBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty f_51227_ = BlockStateProperties.f_61443_;
    public static final BooleanProperty f_51228_ = BlockStateProperties.f_61444_;
    public static final BooleanProperty f_51229_ = BlockStateProperties.f_61362_;
    public static final DirectionProperty f_51230_ = BlockStateProperties.f_61374_;

    /**
     * Both leading arguments are ignored here; vanilla uses them for particles and for the damage
     * dealt to entities in the fire.
     */
    public CampfireBlock(boolean spawnParticles, int fireDamage, BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_51227_, true).m_61124_(f_51228_, false).m_61124_(f_51229_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51227_, f_51228_, f_51229_, f_51230_);
    }

    /** The campfire's put-out effect (the caller turns LIT off): a block-change game event on the server. */
    public static void m_152749_(@Nullable net.minecraft.world.entity.Entity entity, net.minecraft.world.level.LevelAccessor level, BlockPos pos, BlockState state) {
        level.m_142346_(entity, net.minecraft.world.level.gameevent.GameEvent.f_157792_, pos);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Unlike vanilla, no campfire block entity is made, so nothing can cook.
        return null;
    }
}
