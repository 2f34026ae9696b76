// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.entities.CloudEntity (plain: a cloud made by an ability that lives a set number of ticks).
package xyz.pixelatedw.mineminenomi.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CloudEntity extends Entity {
    private int life = 100;

    public CloudEntity(EntityType<? extends CloudEntity> type, Level level) {
        super(type, level);
    }

    public int getLife() {
        return this.life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && --this.life <= 0) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
        this.life = nbt.m_128451_("life");
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
        nbt.m_128405_("life", this.life);
    }
}
