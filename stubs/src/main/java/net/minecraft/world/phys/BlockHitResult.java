// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (plain: a ray's hit on a block face, or a miss).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction f_82410_;
    private final BlockPos f_82411_;
    private final boolean f_82412_;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(false, location, direction, pos, inside);
    }

    /**
     * The inside flag is dropped in this stub, while Minecraft's BlockHitResult stores it and
     * reports it through its own getter.
     */
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        super(location);
        this.f_82412_ = miss;
        this.f_82410_ = direction;
        this.f_82411_ = pos;
    }

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(true, location, direction, pos, false);
    }

    public BlockPos m_82425_() {
        return f_82411_;
    }

    public Direction m_82434_() {
        return f_82410_;
    }

    @Override
    public Type m_6662_() {
        return f_82412_ ? Type.MISS : Type.BLOCK;
    }
}
