/*
 * A scaled whirlwind entity that sits at a given point and removes itself on the server after 44
 * ticks. Its scale is synced to clients, and its render culling box grows with that scale.
 */
package com.garrezo.inomissing.entities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class KamaWhirlwindEntity extends TransientEntity {

    public static final int LIFE = 44;

    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.m_135353_(KamaWhirlwindEntity.class, EntityDataSerializers.f_135029_);

    public KamaWhirlwindEntity(EntityType<? extends KamaWhirlwindEntity> type, Level level) {
        super(type, level);
        // Disables physics, so the whirlwind is never pushed and only sits where it was placed.
        this.f_19794_ = true;
    }

    public KamaWhirlwindEntity(EntityType<? extends KamaWhirlwindEntity> type, Level level, Vec3 at, float scale) {
        this(type, level);
        // Written after the delegated constructor has defined synced data, so it replaces the
        // default scale of 1.0.
        this.f_19804_.m_135381_(SCALE, scale);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SCALE, 1.0f);
    }

    public float getScale() {
        return (Float) this.f_19804_.m_135370_(SCALE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age and removal are decided only on the server; removal happens once the tick count
        // reaches 44.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= LIFE) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // At scale 1 the box is 9.6 blocks across and 4.5 tall from the base; at scale 2 both
        // sizes double.
        double radius = 4.8 * this.getScale();
        return new AABB(this.m_20185_() - radius, this.m_20186_(), this.m_20189_() - radius, this.m_20185_() + radius, this.m_20186_() + 4.5 * this.getScale(), this.m_20189_() + radius);
    }
}
