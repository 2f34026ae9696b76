/*
 * Keeps a collar glued to a living target. On both sides, each tick copies the target's position
 * onto the collar. The server then discards the collar once the target is missing, dead or in
 * another level, or once tickCount passes life. Only the full constructor sets the server's target
 * reference; clients rebuild it lazily from the synced TARGET id. A white collar also goes after
 * its first 5 ticks as soon as PetoHelper.isCollared reports false, while a red one waits for the
 * general conditions.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.petopeto.PetoHelper;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A red or white collar that follows its target. The target id, the colour and
 * the game time of the last pulse are synced for display.
 */
public class PetoCollarEntity extends TransientEntity {
    private static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.m_135353_(PetoCollarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> RED = SynchedEntityData.m_135353_(PetoCollarEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> PULSED = SynchedEntityData.m_135353_(PetoCollarEntity.class, EntityDataSerializers.f_135028_);

    @Nullable
    private LivingEntity target;
    /**
     * 200 ticks is the default for the level-only constructor; the full constructor overrides it.
     */
    private int life = 200;

    public PetoCollarEntity(EntityType<? extends PetoCollarEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public PetoCollarEntity(EntityType<? extends PetoCollarEntity> type, Level level, LivingEntity target, boolean red, int life) {
        this(type, level);
        this.target = target;
        this.life = life;
        this.f_19804_.m_135381_(TARGET, target.m_19879_());
        this.f_19804_.m_135381_(RED, red);
        // The collar starts at the target's position, so it is already in place before its first
        // tick.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_() {
        // -1 stands for "no target" until the full constructor writes the real entity id.
        this.f_19804_.m_135372_(TARGET, -1);
        this.f_19804_.m_135372_(RED, false);
        // -100 marks "no pulse yet", just as HIT_AT does for the wall.
        this.f_19804_.m_135372_(PULSED, -100);
    }

    @Nullable
    public LivingEntity getTarget() {
        // Only clients resolve the target from the synced id, and they cache it once found. On the
        // server, a collar made by the level-only constructor keeps a null target and is discarded
        // on its first tick.
        if (this.target == null && this.m_9236_().m_5776_() && this.m_9236_().m_6815_(this.f_19804_.m_135370_(TARGET)) instanceof LivingEntity living) {
            this.target = living;
        }
        return this.target;
    }

    public boolean isRed() {
        return this.f_19804_.m_135370_(RED);
    }

    /** Records the current game time as the last pulse, for display. */
    public void pulse() {
        // Game time is truncated to int to fit the synced integer field.
        this.f_19804_.m_135381_(PULSED, (int) this.m_9236_().m_46467_());
    }

    public int lastPulse() {
        return this.f_19804_.m_135370_(PULSED);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity target = this.getTarget();
        if (target != null) {
            // Position is updated on both sides, so the client copy tracks the target between
            // server updates.
            this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        }
        if (this.m_9236_().m_5776_()) {
            return;
        }
        // The strict comparison means a life of 200 removes the collar on the first tick where
        // tickCount reaches 201.
        if (target == null || !target.m_6084_() || target.m_9236_() != this.m_9236_() || this.f_19797_ > this.life) {
            this.m_146870_();
            return;
        }
        // after a short grace, a white collar goes once its target is no longer collared
        if (!this.isRed() && this.f_19797_ > 5 && !PetoHelper.isCollared(target)) {
            this.m_146870_();
        }
    }
}
