/*
 * Keeps all of the parent beam's behaviour and adds one synced flag for the king variant. The
 * server discards the beam once its age reaches the fixed LIFE of 12 ticks.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThorheimBeamEntity extends SeiryuBeamEntity {
    public static final int LIFE = 12;

    private static final EntityDataAccessor<Boolean> KING = SynchedEntityData.m_135353_(ThorheimBeamEntity.class, EntityDataSerializers.f_135035_);

    public ThorheimBeamEntity(EntityType<? extends ThorheimBeamEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // The parent's synced fields must be defined first. The KING flag is then added on top,
        // with false as its default.
        super.m_8097_();
        this.f_19804_.m_135372_(KING, false);
    }

    public boolean isKing() {
        return this.f_19804_.m_135370_(KING);
    }

    public void setKing(boolean king) {
        this.f_19804_.m_135381_(KING, king);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The age check runs after the parent's tick, so the beam still gets the parent's update
        // on the tick it is removed.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE)
            this.m_146870_();
    }
}
