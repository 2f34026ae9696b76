package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.abilities.TornadoEntity;
import com.garrezo.inomissing.init.MissingProjectiles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A tornado that only lives while its owner keeps refreshing it. It deals no
 * contact damage, does not stir its surroundings, is not put out by water, and
 * ignores pushes and motion.
 */
public class SeiryuTornadoEntity extends TornadoEntity {

    /** Ticks the tornado survives without being kept. */
    public static final int ALONE = 4;

    public static final float RISE = 5.0F;

    /** The live tornado extents, synced to the client. */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(SeiryuTornadoEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEIGHT = SynchedEntityData.m_135353_(SeiryuTornadoEntity.class, EntityDataSerializers.f_135029_);

    /** Tick this tornado was last kept. */
    private int kept;

    public SeiryuTornadoEntity(EntityType<? extends SeiryuTornadoEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public SeiryuTornadoEntity(Level level, LivingEntity owner, Vec3 at, int maxLife) {
        super(level, owner, MissingProjectiles.SEIRYU_TORNADO.get());
        this.f_19794_ = true;
        this.setMaxLife(maxLife);
        this.m_146884_(at);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 1.0F);
        this.f_19804_.m_135372_(HEIGHT, 1.0F);
    }

    /** Refresh the keep-alive clock, move the tornado and sync its size. */
    public void keep(Vec3 at, double radius, double height) {
        // Callers must call this at least every ALONE ticks. For example, if kept at tick 10, the
        // tornado is removed on tick 15.
        this.kept = this.f_19797_;
        this.m_146884_(at);
        this.f_19804_.m_135381_(RADIUS, (float) radius);
        this.f_19804_.m_135381_(HEIGHT, (float) height);
    }

    public float radius() {
        return this.f_19804_.m_135370_(RADIUS);
    }

    public float height() {
        return this.f_19804_.m_135370_(HEIGHT);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Gone once the owner is gone or the tornado has not been kept lately
        LivingEntity owner = this.getOwner();
        // Removal also happens when the owner changes level. Owner checks run only on the server.
        if (!this.m_9236_().m_5776_() && (owner == null || owner.m_213877_() || !owner.m_6084_() || owner.m_9236_() != this.m_9236_() || this.f_19797_ - this.kept > ALONE)) {
            this.m_146870_();
        }
    }

    @Override
    protected boolean stirsSurroundings() {
        return false;
    }

    @Override
    protected boolean hurtsOnContact() {
        return false;
    }

    @Override
    protected boolean isQuenchedByWater() {
        return false;
    }

    @Override
    public void spawnParticles() {
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_7998_(Entity entity, boolean force) {
        return false;
    }

    @Override
    public void m_5997_(double x, double y, double z) {
    }

    @Override
    public void m_20256_(Vec3 movement) {
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public AABB m_6921_() {
        // Cover the whole radius and height
        double r = 1.3D * this.radius();
        return new AABB(this.m_20185_() - r, this.m_20186_(), this.m_20189_() - r, this.m_20185_() + r, this.m_20186_() + this.height(), this.m_20189_() + r);
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }
}
