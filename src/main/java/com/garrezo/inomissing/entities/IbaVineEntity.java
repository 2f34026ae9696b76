/*
 * A vine drawn from a living entity to a fixed point, kept in synced entity data as the source's
 * id, the point's three coordinates, a thickness and a haki flag. toPoint builds one, places it at
 * the point and adds it to the source's level. getFrom resolves the id to an entity on every call,
 * so the source can turn up missing. The server removes the vine once the source is missing or not
 * alive, or after 200 ticks, and the culling box spans from the point to the source.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.ibaiba.IbaHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class IbaVineEntity extends TransientEntity {
    private static final EntityDataAccessor<Boolean> HAKI =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> FROM =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> TO_X =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TO_Y =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TO_Z =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> THICK =
            SynchedEntityData.m_135353_(IbaVineEntity.class, EntityDataSerializers.f_135029_);

    public IbaVineEntity(EntityType<? extends IbaVineEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    /**
     * Spawns the vine in the source's level and returns it. The haki flag is copied from the
     * source only here, at creation. Coordinates are narrowed to float for syncing, while the
     * entity position keeps the full doubles.
     */
    public static IbaVineEntity toPoint(EntityType<? extends IbaVineEntity> type, LivingEntity entity, Vec3 vec, float thickness) {
        IbaVineEntity vine = new IbaVineEntity(type, entity.m_9236_());
        vine.f_19804_.m_135381_(FROM, entity.m_19879_());
        vine.f_19804_.m_135381_(TO_X, (float) vec.f_82479_);
        vine.f_19804_.m_135381_(TO_Y, (float) vec.f_82480_);
        vine.f_19804_.m_135381_(TO_Z, (float) vec.f_82481_);
        vine.f_19804_.m_135381_(THICK, thickness);
        vine.setHaki(IbaHelper.haki(entity));

        // The entity's own position is the end point, which gives the ordinary bounding box that
        // the culling box falls back to.
        vine.m_6034_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
        entity.m_9236_().m_7967_(vine);
        return vine;
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(HAKI, false);
        // A vine never given a source keeps -1 here; toPoint replaces it with the source's id.
        this.f_19804_.m_135372_(FROM, -1);
        this.f_19804_.m_135372_(TO_X, 0F);
        this.f_19804_.m_135372_(TO_Y, 0F);
        this.f_19804_.m_135372_(TO_Z, 0F);
        this.f_19804_.m_135372_(THICK, 1F);
    }

    @Nullable
    public Entity getFrom() {
        // Looks the id up in the current level each call and returns null when no entity in this
        // level has it.
        return this.m_9236_().m_6815_(this.f_19804_.m_135370_(FROM));
    }

    public Vec3 getToPoint() {
        return new Vec3(f_19804_.m_135370_(TO_X), f_19804_.m_135370_(TO_Y), f_19804_.m_135370_(TO_Z));
    }

    /**
     * Moves both the stored end point and the entity position, keeping them equal as toPoint does.
     */
    public void setToPoint(Vec3 point) {
        this.f_19804_.m_135381_(TO_X, (float) point.f_82479_);
        this.f_19804_.m_135381_(TO_Y, (float) point.f_82480_);
        this.f_19804_.m_135381_(TO_Z, (float) point.f_82481_);
        this.m_6034_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    public float getThick() {
        return this.f_19804_.m_135370_(THICK);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Entity from = this.getFrom();
        // Checked only on the server. With a living source, the vine lasts until its tick count
        // passes 200.
        if (!this.m_9236_().m_5776_() && (from == null || !from.m_6084_() || this.f_19797_ > 200)) {
            this.m_146870_();
        }
    }

    public AABB m_6921_() {
        Entity from = this.getFrom();
        Vec3 toPoint = this.getToPoint();
        // When the source is found, the box spans the point and the source's position, grown by 2
        // on every side. For example, point (0,64,0) and source (10,65,0) give (-2,62,-2) to
        // (12,67,2). With no source it is the ordinary box.
        return from == null ? this.m_20191_() :
                new AABB(toPoint, from.m_20182_()).m_82400_(2);
    }

    public boolean isHaki() {
        return this.f_19804_.m_135370_(HAKI);
    }

    public void setHaki(boolean haki) {
        if (this.f_19804_.m_135370_(HAKI) != haki) this.f_19804_.m_135381_(HAKI, haki);
    }

}
