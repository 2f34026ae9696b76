// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (plain: a mob targets whoever last hurt it, and can call others).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    /**
     * No setter is shown for this flag, so it stays false and other mobs are never alerted; the
     * real goal turns it on through a setter.
     */
    private boolean alertSameType;
    private int timestamp;
    private final Class<?>[] toIgnoreDamage;
    @Nullable
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        int stamp = this.f_26135_.m_21213_();
        LivingEntity attacker = this.f_26135_.m_21188_();
        if (stamp == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        // Because mustSee is true here, the attacker must be in sight, while the real goal ignores
        // line of sight for revenge targeting.
        return this.m_26150_(attacker) || attacker.m_6084_() && !this.f_26136_;
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26135_.m_21188_());
        this.f_26137_ = this.f_26135_.m_5448_();
        this.timestamp = this.f_26135_.m_21213_();
        this.f_26138_ = 300;
        if (this.alertSameType) {
            this.m_26047_();
        }
        super.m_8056_();
    }

    protected void m_26047_() {
        double range = this.m_7623_();
        for (Mob other : this.f_26135_.m_9236_().m_6443_(this.f_26135_.getClass(), this.f_26135_.m_20191_().m_82377_(range, 10.0D, range), e -> true)) {
            if (other != this.f_26135_ && other.m_5448_() == null && !other.m_7307_(this.f_26135_.m_21188_())) {
                this.m_5766_(other, this.f_26135_.m_21188_());
            }
        }
    }

    protected void m_5766_(Mob mob, LivingEntity target) {
        mob.m_6710_(target);
    }
}
