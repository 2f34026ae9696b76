package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.inomissing.util.SizeRule;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle emission for Wolf techniques, sized to the user's current form. */
public final class WolfParticles {

    private WolfParticles() {
    }

    /**
     * Emit a burst of a single particle type on the server.
     *
     * @param size    base particle scale, before applying {@code reach}
     * @param life    particle lifetime, in ticks
     * @param count   number of particles to emit
     * @param spread  scatter radius, blocks
     * @param drift   vertical motion applied to each particle
     */
    public static void spawn(LivingEntity entity, AbilityCore<?> ownerCore,
            Supplier<? extends ParticleType<SimpleParticleData>> type,
            double x, double y, double z, float size, int life, int count, double spread, double drift) {
        // Calls on the client emit nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Reach scales both the particle size and the scatter.
        float reach = (float) SizeRule.reach(entity, ownerCore, 1);
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            SimpleParticleData data = new SimpleParticleData(type.get());
            // Size 1.5 at reach 1 gives 1.5 * 5 * 1 = 7.5.
            data.setMotion(0, drift, 0).setSize(size * 5 * reach).setLife(life);
            double scatter = spread * reach;
            // Offsets fall within ±scatter horizontally and ±scatter/2 vertically. Count 1 with
            // zero offsets and speed places each particle at exactly this point.
            level.m_8767_(data,
                x + (random.m_188500_() - 0.5D) * 2 * scatter,
                y + (random.m_188500_() - 0.5D) * scatter,
                z + (random.m_188500_() - 0.5D) * 2 * scatter,
                1, 0, 0, 0, 0);
        }
    }

    /** Convenience for a single still puff of a particle type. */
    public static void one(LivingEntity entity, AbilityCore<?> ownerCore,
            Supplier<? extends ParticleType<SimpleParticleData>> type,
            double x, double y, double z, float size, int life) {
        // Count 1, spread 0 and drift 0 give one motionless particle at the exact point.
        spawn(entity, ownerCore, type, x, y, z, size, life, 1, 0, 0);
    }

}
