// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal (plain: keeps a mob's target while it stays valid and in range).
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    /**
     * Stored but never read here; the real goal uses it to reject targets that no path can reach.
     */
    private final boolean mustReach;
    @Nullable
    protected LivingEntity f_26137_;
    protected int f_26138_ = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.f_26137_;
        }
        if (target == null || !this.f_26135_.m_6779_(target) || this.f_26135_.m_7307_(target)) {
            return false;
        }
        double range = this.m_7623_();
        if (this.f_26135_.m_20280_(target) > range * range) {
            return false;
        }
        if (this.f_26136_) {
            if (this.f_26135_.m_21574_().m_148306_(target)) {
                this.unseenTicks = 0;
            } else if (++this.unseenTicks > m_186073_(this.f_26138_)) {
                return false;
            }
        }
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            return false;
        }
        this.f_26135_.m_6710_(target);
        return true;
    }

    protected double m_7623_() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }

    /**
     * Unlike the real goal, this does no home-restriction check and no reachability check.
     */
    protected boolean m_26150_(@Nullable LivingEntity target) {
        if (target == null || target == this.f_26135_ || !target.m_6084_() || !this.f_26135_.m_6779_(target) || this.f_26135_.m_7307_(target)) {
            return false;
        }
        if (target instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            return false;
        }
        return !this.f_26136_ || this.f_26135_.m_21574_().m_148306_(target);
    }
}
