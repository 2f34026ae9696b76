// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob (plain: a mob with an age; below zero it is a baby).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob other);

    public int m_146764_() {
        return this.f_146733_;
    }

    public void m_146762_(int age) {
        int old = this.f_146733_;
        this.f_146733_ = age;
        if (old < 0 && age >= 0 || old >= 0 && age < 0) {
            this.m_7349_();
        }
    }

    @Override
    public boolean m_6162_() {
        return this.m_146764_() < 0;
    }

    @Override
    public void m_6863_(boolean baby) {
        this.m_146762_(baby ? -24000 : 0);
    }

    /**
     * Resizes straight away here; the public class sets a synced baby flag instead and resizes
     * when that flag changes.
     */
    protected void m_7349_() {
        this.m_6210_();
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_() && this.m_6084_()) {
            int age = this.m_146764_();
            if (age < 0) {
                this.m_146762_(age + 1);
            } else if (age > 0) {
                this.m_146762_(age - 1);
            }
        }
    }
}
