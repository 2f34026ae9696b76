package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Neutral overlay effect: a gold sheen on the body and occasional gold
 * particles. It is removed once the wearer is soaked.
 */
public class GoldDustEffect extends OverlayEffect {

    /**
     * Gold particles appear once every 20 ticks of the entity's age.
     */
    private static final int GLINT_EVERY = 20;

    /** A warm, translucent sheen on the body. */
    private static final Color SHEEN = new Color(255, 205, 60, 70);

    public GoldDustEffect() {
        super(MobEffectCategory.NEUTRAL, 0xF5C542, false);
    }

    @Override
    public @Nullable Color getBodyOverlayColor(int step, int amplifier) {
        return SHEEN;
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // Must tick every game tick so being soaked is noticed at once.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (living.m_9236_() instanceof ServerLevel serverLevel) {
            // Soaking ends the effect and skips the particles for this tick.
            if (AkumaStates.soaked(living)) {
                // Removed on the next tick rather than while the effect is ticking.
                AkumaTickQueue.runIn(1, () -> living.m_21195_(this));
                return;
            }
            if (living.f_19797_ % GLINT_EVERY == 0) {
                ParticleBursts.burst(serverLevel, MissingParticles.GORU_GOLD,
                        living.m_20185_(), living.m_20186_() + living.m_20206_() * 0.6, living.m_20189_(),
                        2, living.m_20205_() * 0.4, living.m_20206_() * 0.3, living.m_20205_() * 0.4, 0.0);
            }
        }
    }

}
