// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.AvoidEntityGoal (plain: a mob runs from the nearest entity of a kind).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    @Nullable
    protected T f_25016_;
    protected final float f_25017_;
    @Nullable
    protected Path f_25018_;
    protected final PathNavigation f_25019_;
    protected final Class<T> f_25020_;
    protected final Predicate<LivingEntity> f_25021_;
    protected final Predicate<LivingEntity> f_25022_;
    @Nullable
    private Vec3 fleeTo;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, e -> true);
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, Predicate<LivingEntity> avoidPredicate, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this.f_25015_ = mob;
        this.f_25020_ = avoidClass;
        this.f_25021_ = avoidPredicate;
        this.f_25017_ = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        this.f_25022_ = predicateOnAvoidEntity;
        this.f_25019_ = mob.m_21573_();
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed, Predicate<LivingEntity> predicateOnAvoidEntity) {
        this(mob, avoidClass, e -> true, maxDist, walkSpeed, sprintSpeed, predicateOnAvoidEntity);
    }

    @Override
    public boolean m_8036_() {
        T nearest = null;
        double best = Double.MAX_VALUE;
        // Candidates are filtered only by the two predicates here; the game also applies combat
        // targeting rules, the range and a line-of-sight check.
        for (T candidate : this.f_25015_.m_9236_().m_6443_(this.f_25020_, this.f_25015_.m_20191_().m_82377_(this.f_25017_, 3.0D, this.f_25017_), e -> e != this.f_25015_ && this.f_25021_.test(e) && this.f_25022_.test(e))) {
            double d = candidate.m_20280_(this.f_25015_);
            if (d < best) {
                best = d;
                nearest = candidate;
            }
        }
        this.f_25016_ = nearest;
        this.f_25018_ = null;
        if (this.f_25016_ == null) {
            return false;
        }
        this.fleeTo = DefaultRandomPos.m_148407_(this.f_25015_, 16, 7, this.f_25016_.m_20182_());
        if (this.fleeTo == null || this.f_25016_.m_20238_(this.fleeTo) < this.f_25016_.m_20280_(this.f_25015_)) {
            return false;
        }
        this.f_25018_ = this.f_25019_.m_7864_(net.minecraft.core.BlockPos.m_274561_(this.fleeTo.f_82479_, this.fleeTo.f_82480_, this.fleeTo.f_82481_), 0);
        return this.f_25018_ != null;
    }

    @Override
    public boolean m_8045_() {
        return !this.f_25019_.m_26571_();
    }

    @Override
    public void m_8056_() {
        if (this.f_25018_ != null) {
            this.f_25019_.m_26536_(this.f_25018_, this.walkSpeedModifier);
        } else if (this.fleeTo != null) {
            this.f_25019_.m_26519_(this.fleeTo.f_82479_, this.fleeTo.f_82480_, this.fleeTo.f_82481_, this.walkSpeedModifier);
        }
    }

    @Override
    public void m_8041_() {
        this.f_25016_ = null;
    }

    @Override
    public void m_8037_() {
        if (this.f_25016_ != null && this.f_25015_.m_20280_(this.f_25016_) < 49.0D) {
            this.f_25015_.m_21573_().m_26517_(this.sprintSpeedModifier);
        } else {
            this.f_25015_.m_21573_().m_26517_(this.walkSpeedModifier);
        }
    }
}
