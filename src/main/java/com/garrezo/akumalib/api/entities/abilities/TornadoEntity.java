/*
 * A stationary area effect that lives for a count of server ticks. The client only draws it
 * through spawnParticles. The server ages it, removes it once its life passes maxLife or, when
 * isQuenchedByWater holds, once it is in water, and otherwise acts on every living body inside its
 * bounding box except its owner. The owner is kept both as a saved UUID and as a cached entity
 * that getOwner refills from that UUID.
 */
package com.garrezo.akumalib.api.entities.abilities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A tornado standing where it was made for its life: it stirs up what is around it (lifting bodies
 * within it), hurts on contact, and water puts it out, unless the subclass says otherwise.
 */
public abstract class TornadoEntity extends Entity {
    @Nullable
    private UUID owner;
    @Nullable
    private LivingEntity ownerEntity;
    private int maxLife = 100;
    private int life;

    protected TornadoEntity(EntityType<? extends TornadoEntity> type, Level level) {
        super(type, level);
    }

    protected TornadoEntity(Level level, LivingEntity owner, EntityType<? extends TornadoEntity> type) {
        this(type, level);
        this.owner = owner.m_20148_();
        this.ownerEntity = owner;
        this.m_146884_(owner.m_20182_());
    }

    public void setMaxLife(int maxLife) {
        this.maxLife = maxLife;
    }

    public int getMaxLife() {
        return this.maxLife;
    }

    @Nullable
    public LivingEntity getOwner() {
        // The cached owner serves while it has not been removed. After a reload only the saved
        // UUID is known, so the server lookup below restores the cache; on the client the result
        // is null once nothing is cached.
        if (this.ownerEntity != null && !this.ownerEntity.m_213877_()) {
            return this.ownerEntity;
        }
        if (this.owner != null && this.m_9236_() instanceof ServerLevel level
                && level.m_8791_(this.owner) instanceof LivingEntity living) {
            this.ownerEntity = living;
            return living;
        }
        return null;
    }

    /** Whether it lifts the bodies within it. */
    protected boolean stirsSurroundings() {
        return true;
    }

    /** Whether it hurts bodies within it (once a second). */
    protected boolean hurtsOnContact() {
        return true;
    }

    /** Whether water puts it out. */
    protected boolean isQuenchedByWater() {
        return true;
    }

    /** Its look each tick on the client. */
    public void spawnParticles() {
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            this.spawnParticles();
            return;
        }
        // Life is counted before the test, so with maxLife 100 the tornado is removed on the tick
        // its life reaches 101; && binds tighter than ||, so the water test applies only when
        // isQuenchedByWater holds.
        if (++this.life > this.maxLife || this.isQuenchedByWater() && this.m_20069_()) {
            this.m_146870_();
            return;
        }
        if (!this.stirsSurroundings() && !this.hurtsOnContact()) {
            return;
        }
        LivingEntity owner = this.getOwner();
        for (LivingEntity body : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_(),
                body -> body != owner && body.m_6084_())) {
            if (this.stirsSurroundings()) {
                Vec3 motion = body.m_20184_();
                // Horizontal motion is damped to 80% and upward speed raised to at least 0.3; a
                // body already rising faster keeps its speed.
                body.m_20334_(motion.f_82479_ * 0.8D, Math.max(motion.f_82480_, 0.3D), motion.f_82481_ * 0.8D);
                body.f_19864_ = true;
            }
            // Life is 1 after its first increment, so with maxLife 100 contact damage of 2 lands
            // at lives 20, 40, 60, 80 and 100, five hits in all.
            if (this.hurtsOnContact() && this.life % 20 == 0) {
                body.m_6469_(this.m_269291_().m_269264_(), 2.0F);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.maxLife = tag.m_128451_("MaxLife");
        this.life = tag.m_128451_("Life");
        if (tag.m_128403_("Owner")) {
            this.owner = tag.m_128342_("Owner");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("MaxLife", this.maxLife);
        tag.m_128405_("Life", this.life);
        if (this.owner != null) {
            tag.m_128362_("Owner", this.owner);
        }
    }
}
