// Stand-in for Minecraft's net.minecraft.world.level.block.piston.PistonStructureResolver (plain: the line of blocks a piston
// would push, up to twelve, and the ones it would break).
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

public class PistonStructureResolver {
    public static final int f_155935_ = 12;
    private final Level f_60407_;
    private final BlockPos f_60408_;
    private final BlockPos f_60410_;
    private final Direction f_60411_;
    private final List<BlockPos> f_60412_ = new ArrayList<>();
    private final List<BlockPos> f_60413_ = new ArrayList<>();
    private final Direction f_60414_;

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {
        this.f_60407_ = level;
        this.f_60408_ = pistonPos;
        this.f_60414_ = pistonDirection;
        if (extending) {
            this.f_60411_ = pistonDirection;
            this.f_60410_ = pistonPos.m_121945_(pistonDirection);
        } else {
            this.f_60411_ = pistonDirection.m_122424_();
            this.f_60410_ = pistonPos.m_5484_(pistonDirection, 2);
        }
    }

    /**
     * Follows one straight line only, unlike Minecraft, which also pulls in blocks stuck to slime
     * or honey and refuses block entities and positions outside the world border or build height.
     */
    public boolean m_60422_() {
        f_60412_.clear();
        f_60413_.clear();
        BlockPos pos = f_60410_;
        while (true) {
            BlockState state = f_60407_.m_8055_(pos);
            if (state.m_60795_()) {
                return true;
            }
            PushReaction reaction = state.m_60811_();
            if (reaction == PushReaction.DESTROY) {
                f_60413_.add(pos);
                return true;
            }
            if (reaction == PushReaction.BLOCK || state.m_60800_(f_60407_, pos) < 0.0F || pos.equals(f_60408_)) {
                return false;
            }
            f_60412_.add(pos);
            if (f_60412_.size() > f_155935_) {
                return false;
            }
            pos = pos.m_121945_(f_60411_);
        }
    }

    public List<BlockPos> m_60436_() {
        return f_60412_;
    }

    public List<BlockPos> m_60437_() {
        return f_60413_;
    }
}
