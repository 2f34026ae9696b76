package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.abilities.gunyogunyo.GunyoHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A solid wall that stands where it was raised. It rises out of the ground over
 * {@link #RISE} ticks, hardens over {@link #HARDEN} ticks, sinks back over the
 * last {@link #RISE} ticks of its life and then breaks into lumps.
 * Damage does not break it.
 */
public class GunyoWallEntity extends Entity {

    /** Ticks to rise to full height, and to sink back at the end. */
    public static final int RISE = 16;
    /** Ticks from fully raised to fully hardened. */
    public static final int HARDEN = 30;

    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.m_135353_(GunyoWallEntity.class, EntityDataSerializers.f_135028_);

    public GunyoWallEntity(EntityType<? extends GunyoWallEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        // No gravity: it stays at the height it was raised.
        this.m_20242_(true);
    }

    /**
     * @param life ticks before it is gone on its own.
     */
    public void raise(Vec3 at, float yaw, int life) {
        this.f_19804_.m_135381_(LIFE, life);
        this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE, 300);
    }

    /** 0 underground → 1 standing full, rising over the first {@link #RISE} ticks and sinking over the last. */
    public float rise(float partial) {
        float raised = this.f_19797_ + partial;
        // The smaller of rising and sinking wins; with life 300, tick 8 gives 0.5 and tick 292
        // gives 0.5 again.
        return Mth.m_14036_(Math.min(raised / (float) RISE, (this.f_19804_.m_135370_(LIFE) - raised) / (float) RISE), 0.0F, 1.0F);
    }

    /** 0 → 1 from the moment it is fully raised to fully hardened, across {@link #HARDEN} ticks. */
    public float hard(float partial) {
        // Hardening starts only after RISE ticks, so it stays 0 while the wall is still coming up.
        return Mth.m_14036_((this.f_19797_ + partial - RISE) / (float) HARDEN, 0.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once its life is over, break into lumps and vanish.
        if (this.m_9236_() instanceof ServerLevel level && this.f_19797_ > this.f_19804_.m_135370_(LIFE)) {
            GunyoHelper.lumps(level, this.m_20182_().m_82520_(0.0, 1.5, 0.0), 12, 0.4);
            this.m_146870_();
        }
    }

    @Override
    public void m_6074_() {
        // Killing does not remove the wall at once: it shortens its life so it sinks over RISE ticks first.
        int intended = this.f_19797_ + RISE;
        // LIFE is only ever shortened here, so a wall already near its end is not kept longer.
        if (!this.m_213877_() && this.f_19804_.m_135370_(LIFE) > intended)
            this.f_19804_.m_135381_(LIFE, intended);
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unbreakable: a hit only plays a sound.
        if (this.m_9236_() instanceof ServerLevel level && !this.m_213877_())
            level.m_5594_(null, this.m_20183_(), SoundEvents.f_215715_, SoundSource.PLAYERS, 1.0F, 0.8F);
        // Returning true reports the hit as taken while the wall loses nothing.
        return true;
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Returning false keeps the wall out of saved chunk data.
        return false;
    }

    @Override
    public boolean m_142391_() {
        return !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
