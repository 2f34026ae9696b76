// Stand-in for Minecraft's net.minecraft.world.level.ClipContext (plain: a ray from..to and which shapes and fluids stop it).
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 f_45682_;
    private final Vec3 f_45683_;
    private final Block f_45684_;
    private final Fluid f_45685_;
    private final CollisionContext f_45686_;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.f_45682_ = from;
        this.f_45683_ = to;
        this.f_45684_ = block;
        this.f_45685_ = fluid;
        this.f_45686_ = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    public Vec3 m_45693_() {
        return f_45683_;
    }

    public Vec3 m_45702_() {
        return f_45682_;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return f_45684_.m_7544_(state, level, pos, f_45686_);
    }

    public VoxelShape m_45698_(FluidState state, BlockGetter level, BlockPos pos) {
        if (!f_45685_.m_45731_(state)) {
            return Shapes.m_83040_();
        }
        // Unlike the game, the shape ignores any fluid above and is never lower than 0.1.
        return Shapes.m_83048_(0.0D, 0.0D, 0.0D, 1.0D, Math.max(0.1D, state.m_76182_()), 1.0D);
    }

    public interface ShapeGetter {
        VoxelShape m_7544_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context);
    }

    public enum Block implements ShapeGetter {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING;

        @Override
        public VoxelShape m_7544_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // Here VISUAL reuses the outline shape and FALLDAMAGE_RESETTING reuses the collider.
            // The game uses the visual shape, and gives a full block only for blocks tagged
            // fall-damage-resetting.
            return switch (this) {
                case COLLIDER, FALLDAMAGE_RESETTING -> state.m_60742_(level, pos, context);
                case OUTLINE, VISUAL -> state.m_60651_(level, pos, context);
            };
        }
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER;

        public boolean m_45731_(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.m_76170_();
                case ANY -> !state.m_76178_();
                case WATER -> state.m_192917_(Fluids.f_76193_);
            };
        }
    }
}
