/*
 * Moves a wave in a straight horizontal line. The constructor turns the given direction into a
 * synced angle in radians. Each tick, both sides step the position along that angle by the spawn
 * size, so clients move the wave themselves. The life, half width, and lava, cream and heat values
 * are synced. getCrest turns age into 0..1 progress, and only the server removes the wave.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.util.AkumaSpawnSize;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A travelling wave of water, lava or cream: it moves along its turn every tick and
 * expires once its life has run out.
 */
public class ToroWaveEntity extends TransientEntity {
    /**
     * The heading is in radians. The tick moves the wave by subtracting the sine and cosine of
     * this angle, scaled by the step size.
     */
    private static final EntityDataAccessor<Float> TURN =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFE =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> HALF_WIDTH =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> LAVA =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> CREAM =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> HEAT =
            SynchedEntityData.m_135353_(ToroWaveEntity.class, EntityDataSerializers.f_135028_);

    public ToroWaveEntity(EntityType<? extends ToroWaveEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    public ToroWaveEntity(EntityType<? extends ToroWaveEntity> type, Level level,
                          Vec3 start, Vec3 dir, int life, int halfWidth) {
        this(type, level);
        // Both components are negated so that the tick's subtraction moves along dir, and dir's y
        // is ignored. For dir (1, 0, 0), turn is atan2(-1, -0) = -π/2, and the step -sin(-π/2) =
        // +1 moves along +x.
        this.f_19804_.m_135381_(TURN, (float) Math.atan2(-dir.f_82479_, -dir.f_82481_));
        // Life is stored exactly as given, and getCrest guards against a value of 0 with max(1,
        // …).
        this.f_19804_.m_135381_(LIFE, life);
        this.f_19804_.m_135381_(HALF_WIDTH, halfWidth);
        this.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TURN, 0f);
        // These defaults hold until the spawning constructor sets real values: a life of 20 ticks
        // and a half width of 2.
        this.f_19804_.m_135372_(LIFE, 20);
        this.f_19804_.m_135372_(HALF_WIDTH, 2);
        this.f_19804_.m_135372_(LAVA, false);
        this.f_19804_.m_135372_(CREAM, false);
        this.f_19804_.m_135372_(HEAT, 0);
    }

    /**
     * Returns this so the call can be chained after the constructor. Lava and cream are separate
     * flags, and both can be set.
     */
    public ToroWaveEntity ofLava() {
        this.f_19804_.m_135381_(LAVA, true);
        return this;
    }

    /** Marks the wave as cream with the given heat. */
    public ToroWaveEntity ofCream(int heat) {
        this.f_19804_.m_135381_(CREAM, true);
        this.f_19804_.m_135381_(HEAT, heat);
        return this;
    }

    public int heat() {
        return this.f_19804_.m_135370_(HEAT);
    }

    public boolean isCream() {
        return this.f_19804_.m_135370_(CREAM);
    }

    public boolean isLava() {
        return this.f_19804_.m_135370_(LAVA);
    }

    public float getTurn() {
        return this.f_19804_.m_135370_(TURN);
    }

    public int getHalfWidth() {
        return this.f_19804_.m_135370_(HALF_WIDTH);
    }

    /** 0..1 over the wave's life. */
    public float getCrest(float partial) {
        // For example, with life 20, age 5 and partial 0.5 the result is 5.5 / 20 = 0.275. At ages
        // past the life it stays at 1.
        return Mth.m_14036_((this.f_19797_ + partial)
                / Math.max(1, this.f_19804_.m_135370_(LIFE)), 0f, 1f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        float turn = this.getTurn();
        // the step per tick scales with the spawn size
        float travel = AkumaSpawnSize.get(this);
        // Both sides apply the same step every tick, so clients advance the wave on their own. The
        // height is never changed.
        this.m_6034_(this.m_20185_() - Mth.m_14031_(turn) * travel, this.m_20186_(),
                this.m_20189_() - Mth.m_14089_(turn) * travel);
        // Only the server decides removal, when the age reaches LIFE.
        if (!this.m_9236_().m_5776_() && this.f_19797_ >= this.f_19804_.m_135370_(LIFE)) {
            this.m_146870_();
        }
    }
}
