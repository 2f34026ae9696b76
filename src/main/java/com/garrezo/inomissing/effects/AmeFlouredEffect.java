/*
 * Spawns a dust cloud around an entity with this harmful marker, but only on the server and only
 * on some ticks. The tick check gates the per-tick hook, and the hook sends two bursts centred on
 * the entity and scaled by its size.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Harmful marker: the body is dusted, shown by a particle cloud around it.
 */
public class AmeFlouredEffect extends MarkerEffect {

    private static final int DUST_EVERY = 4;

    public AmeFlouredEffect() {
        super(MobEffectCategory.HARMFUL, 0xF4EEDC, false);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // Remaining duration counts down, so with 4 a 100-tick effect fires at 100, 96, 92 and so
        // on.
        return pDuration % DUST_EVERY == 0;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        // Client levels are skipped because the server level sends the particles out.
        if (living.m_9236_() instanceof ServerLevel serverLevel) {
            double rx = living.m_20205_() * 0.45;
            serverLevel.m_8767_(ParticleTypes.f_123790_, living.m_20185_(),
                    living.m_20186_() + living.m_20206_() * 0.6, living.m_20189_(),
                    8, rx, living.m_20206_() * 0.3, rx, 0.0);
            serverLevel.m_8767_(ParticleTypes.f_123759_, living.m_20185_(),
                    living.m_20186_() + living.m_20206_() * 0.8, living.m_20189_(),
                    1, rx, living.m_20206_() * 0.2, rx, 0.005);
        }
    }

}
