// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation (plain: heads a mob straight for its goal point, or an entity, until it is close).
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    protected double f_26497_;
    @Nullable
    private Vec3 goal;
    @Nullable
    private Entity goalEntity;
    private boolean canFloat;
    @Nullable
    protected net.minecraft.world.level.pathfinder.Path f_26496_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        this.f_26496_ = null;
        this.goal = new Vec3(x, y, z);
        this.goalEntity = null;
        this.f_26497_ = speed;
        // Always true here, with no path search; Minecraft returns false when no path to the point
        // can be built.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.f_26496_ = null;
        this.goal = entity.m_20182_();
        this.goalEntity = entity;
        this.f_26497_ = speed;
        return true;
    }

    @Nullable
    public net.minecraft.world.level.pathfinder.Path m_7864_(net.minecraft.core.BlockPos pos, int accuracy) {
        java.util.List<net.minecraft.world.level.pathfinder.Node> nodes = new java.util.ArrayList<>();
        nodes.add(new net.minecraft.world.level.pathfinder.Node(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        // Minecraft searches the terrain with a path finder; this stub returns a one-node path
        // straight to pos and ignores accuracy.
        return new net.minecraft.world.level.pathfinder.Path(nodes, pos, true);
    }

    public boolean m_26536_(@Nullable net.minecraft.world.level.pathfinder.Path path, double speed) {
        if (path == null) {
            this.f_26496_ = null;
            return false;
        }
        this.f_26496_ = path;
        net.minecraft.core.BlockPos target = path.m_77406_();
        this.m_26519_(target.m_123341_() + 0.5D, target.m_123342_(), target.m_123343_() + 0.5D, speed);
        this.f_26496_ = path;
        return true;
    }

    public void m_26517_(double speed) {
        this.f_26497_ = speed;
    }

    public boolean m_26571_() {
        // Done means only that no goal is set here; Minecraft checks whether the current path is
        // null or finished.
        return this.goal == null;
    }

    public void m_26573_() {
        this.f_26496_ = null;
        this.goal = null;
        this.goalEntity = null;
    }

    public void m_7638_() {
        if (this.goal == null) {
            return;
        }
        if (this.goalEntity != null) {
            if (!this.goalEntity.m_6084_()) {
                this.m_26573_();
                return;
            }
            this.goal = this.goalEntity.m_20182_();
        }
        double reach = Math.max(0.5D, this.f_26494_.m_20205_() * 0.75D + (this.goalEntity == null ? 0.0D : this.goalEntity.m_20205_() * 0.5D));
        Vec3 pos = this.f_26494_.m_20182_();
        double dx = this.goal.f_82479_ - pos.f_82479_;
        double dz = this.goal.f_82481_ - pos.f_82481_;
        if (dx * dx + dz * dz < reach * reach && Math.abs(this.goal.f_82480_ - pos.f_82480_) < 1.5D + this.f_26494_.m_20206_()) {
            this.m_26573_();
            return;
        }
        net.minecraft.core.BlockPos goalPos = net.minecraft.core.BlockPos.m_274446_(this.goal);
        if (this.f_26496_ == null || this.f_26496_.m_77392_() || this.goalEntity != null && !this.f_26496_.m_77406_().equals(goalPos)) {
            this.f_26496_ = this.m_7864_(goalPos, 0);
            if (this.f_26496_ == null) {
                this.m_26573_();
                return;
            }
        }
        this.m_7636_();
        if (this.m_26571_()) {
            return;
        }
        if (this.f_26496_.m_77392_()) {
            this.f_26496_ = null;
            this.f_26494_.m_21566_().m_6849_(this.goal.f_82479_, this.goal.f_82480_, this.goal.f_82481_, this.f_26497_);
            return;
        }
        boolean last = this.f_26496_.m_77399_() == this.f_26496_.m_77398_() - 1;
        Vec3 next = last ? this.goal : this.f_26496_.m_77380_(this.f_26494_);
        this.f_26494_.m_21566_().m_6849_(next.f_82479_, next.f_82480_, next.f_82481_, this.f_26497_);
    }

    /** Follows the path: steps to the next node once the mob stands on the one it was heading for. */
    protected void m_7636_() {
        if (this.f_26496_ == null || this.f_26496_.m_77392_()) {
            return;
        }
        Vec3 pos = this.f_26494_.m_20182_();
        float width = this.f_26494_.m_20205_();
        double maxDistance = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        net.minecraft.core.BlockPos next = this.f_26496_.m_77400_();
        if (Math.abs(pos.f_82479_ - (next.m_123341_() + 0.5D)) < maxDistance && Math.abs(pos.f_82481_ - (next.m_123343_() + 0.5D)) < maxDistance && Math.abs(pos.f_82480_ - next.m_123342_()) < 1.0D) {
            this.f_26496_.m_77374_();
        }
    }

    /**
     * Only stores the flag, which nothing here reads; Minecraft passes it to the node evaluator so
     * paths may cross water.
     */
    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }
}
