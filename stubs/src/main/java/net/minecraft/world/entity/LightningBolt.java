// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (plain: a bolt that strikes the entities around it once and fades).
package net.minecraft.world.entity;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;
    public long f_20859_;
    private int flashes;
    private boolean visualOnly;
    @Nullable
    private ServerPlayer cause;
    private float damage = 5.0F;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.f_20859_ = this.f_19796_.m_188505_();
        this.flashes = this.f_19796_.m_188503_(3) + 1;
    }

    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        --this.life;
        if (this.life < 0) {
            if (this.flashes == 0) {
                this.m_146870_();
            } else if (this.life < -this.f_19796_.m_188503_(10)) {
                --this.flashes;
                this.life = 1;
                this.f_20859_ = this.f_19796_.m_188505_();
            }
        }
        // Minecraft strikes on every tick while life is at least 0, after Forge's
        // struck-by-lightning event; this stub strikes only at life 1, with no event and no fire.
        if (this.life == 1 && this.m_9236_() instanceof ServerLevel level && !this.visualOnly) {
            List<Entity> hit = level.m_6249_(this, this.m_20191_().m_82377_(3.0D, 3.0D, 3.0D).m_82363_(0.0D, 3.0D, 0.0D), Entity::m_6084_);
            for (Entity entity : hit) {
                entity.m_8038_(level, this);
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
