package com.garrezo.inomissing.entities;

import com.garrezo.inomissing.init.MissingParticles;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** A Silk Prison whose painting flips with a wave that sweeps across it. The wave is started on the server
 *  ({@link #startWave}) and read on the client ({@link #wave}); fude ink particles are spawned client-side
 *  along the sweep line. */
public class UkiyoCanvasEntity extends SilkPrisonEntity {

    /**
     * Both values are synced to clients, so a wave started on the server is seen by every client
     * from the same world tick.
     */
    private static final EntityDataAccessor<Float> WAY = SynchedEntityData.m_135353_(UkiyoCanvasEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> WAVE_AT = SynchedEntityData.m_135353_(UkiyoCanvasEntity.class, EntityDataSerializers.f_135028_);

    public UkiyoCanvasEntity(EntityType<? extends UkiyoCanvasEntity> type, Level level) {
        super(type, level);
    }

    public UkiyoCanvasEntity(EntityType<? extends UkiyoCanvasEntity> type, Level level, Vec3 center, float radius) {
        super(type, level, center, radius);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(WAY, 0.0F);
        // -1 marks "no wave yet"; wave() reads any negative start tick as settled.
        this.f_19804_.m_135372_(WAVE_AT, -1);
    }

    /** Starts a new flip wave along {@code way}. */
    public void startWave(float way) {
        this.f_19804_.m_135381_(WAY, way);
        // The start is stored as a world game-time tick cast to int, and wave() measures elapsed
        // time against the same cast.
        this.f_19804_.m_135381_(WAVE_AT, (int) this.m_9236_().m_46467_());
    }

    /** The painting's orientation {@code way} for the flip-sweep. */
    public float way() { return this.f_19804_.m_135370_(WAY); }

    /** The current wave sweep in {@code [0,1]}, or -1 when settled. */
    public float wave(float partialTick) {
        int at = this.f_19804_.m_135370_(WAVE_AT);
        // A wave lasts 40 ticks: started at tick 100, tick 120 with partialTick 0.5 gives 20.5 /
        // 40 = 0.5125.
        float progress = at < 0 ? -1F : (((int) this.m_9236_().m_46467_() - at) + partialTick) / 40F;
        // Once the sweep reaches 1 it reports settled again, so no explicit reset of WAVE_AT is
        // needed.
        return progress >= 1F ? -1F : progress;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Particles are spawned only on the client, where wave() reads the synced start tick.
        if (this.m_9236_().m_5776_()) {
            float progress = this.wave(0F);
            // spew fude ink along the sweep-line
            if (progress >= 0F) {
                // c runs from -radius to +radius as progress goes from 0 to 1, the sweep line's
                // offset from the centre along the heading.
                float c = (2F * progress - 1F) * this.getRadius();
                // Half the chord length of the circle at offset c; the max guards against a tiny
                // negative from float rounding at the edges.
                float half = Mth.m_14116_(Math.max(0.0F, this.getRadius() * this.getRadius() - c * c));
                Vec3 along = Vec3.m_82498_(0F, this.way());
                for (int i = 0; i < 10; i++) {
                    // Spread lies across the heading, so the ten particles scatter along the
                    // chord, perpendicular to the sweep direction.
                    float spread = (this.f_19796_.m_188501_() * 2F - 1F) * half;
                    this.m_9236_().m_7106_(new SimpleParticleData(MissingParticles.FUDE_INK.get()),
                            this.m_20185_() + along.f_82479_ * c - along.f_82481_ * spread,
                            this.m_20186_() + 2D + this.f_19796_.m_188500_(),
                            this.m_20189_() + along.f_82481_ * c + along.f_82479_ * spread,
                            along.f_82479_ * 0.15D, 0.15D, along.f_82481_ * 0.15D);
                }
            }
        }
    }
}
