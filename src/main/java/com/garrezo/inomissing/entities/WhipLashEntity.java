package com.garrezo.inomissing.entities;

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

/**
 * One drawn whip, reaching from {@link #owner()}'s hand to the
 * {@link #target()} entity if it clung, or to its own spot if it whiffed.
 * It removes itself once it has lived its course or lost its owner.
 */
public class WhipLashEntity extends TransientEntity {

    public static final int OUT = 4;
    public static final int THERE = 4;

    private static final EntityDataAccessor<Integer> OWNER = SynchedEntityData.m_135353_(WhipLashEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(WhipLashEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> GLOWS = SynchedEntityData.m_135353_(WhipLashEntity.class, EntityDataSerializers.f_135035_);

    public WhipLashEntity(EntityType<? extends WhipLashEntity> type, Level level) {
        super(type, level);
        // The lash passes through blocks rather than being pushed out of them.
        this.f_19794_ = true;
    }

    public WhipLashEntity(EntityType<? extends WhipLashEntity> type, Level level, LivingEntity owner, @Nullable Entity target, Vec3 at, boolean glows) {
        this(type, level);
        this.f_19804_.m_135381_(OWNER, owner.m_19879_());
        // -1 marks a whiff; target() reads any negative id as no target.
        this.f_19804_.m_135381_(TARGET, target == null ? -1 : target.m_19879_());
        this.f_19804_.m_135381_(GLOWS, glows);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
    }

    @Override
    protected void m_8097_() {
        // Owner starts at id 0 until the full constructor sets the real one.
        this.f_19804_.m_135372_(OWNER, 0);
        this.f_19804_.m_135372_(TARGET, -1);
        this.f_19804_.m_135372_(GLOWS, false);
    }

    @Nullable
    public LivingEntity owner() {
        // Resolved by id each call, so a despawned or unloaded owner yields null.
        Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER));
        return entity instanceof LivingEntity living ? living : null;
    }

    @Nullable
    public Entity target() {
        int id = this.f_19804_.m_135370_(TARGET);
        return id < 0 ? null : this.m_9236_().m_6815_(id);
    }

    public boolean glows() {
        return this.f_19804_.m_135370_(GLOWS);
    }

    /**
     * Where the tip of the whip is this frame: on the clung entity, a bit
     * above its middle, or at the whip's own position.
     */
    public Vec3 endAt(float partial) {
        Entity target = this.target();
        return target != null
                ? target.m_20318_(partial).m_82520_(0, target.m_20206_() * 0.6, 0)
                : this.m_20318_(partial);
    }

    /**
     * Where the owner's hand is: a little below the eye and off to the
     * side, turned with the body's yaw.
     */
    public static Vec3 handOf(LivingEntity owner, float partial) {
        Vec3 eye = owner.m_20299_(partial);
        // Degrees to radians: 0.017453292 is pi / 180.
        float yaw = owner.m_5675_(partial) * 0.017453292F;
        // The hand sits 0.35 blocks to the side of the eye and 0.45 below it.
        return eye.m_82520_(
                -Math.cos(yaw) * 0.35,
                -0.45,
                -Math.sin(yaw) * 0.35);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server removes it, after 8 ticks or once the owner can no longer be found.
        if (!this.m_9236_().m_5776_() && (this.f_19797_ > 8 || this.owner() == null)) {
            this.m_146870_();
        }
    }

    @Override
    public AABB m_6921_() {
        // Widened by 14 blocks so the rope, which reaches far from its own spot, keeps drawing
        // when the entity itself is off screen.
        return this.m_20191_().m_82400_(14);
    }
}
