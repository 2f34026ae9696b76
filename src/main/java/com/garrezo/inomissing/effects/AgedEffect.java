package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The body ages: movement speed -33 %, attack damage -40 % and max health
 * -25 %. The current health fraction is kept when the effect is applied or
 * removed, so the max health change neither hurts nor heals on its own.
 */
public class AgedEffect extends OverlayEffect {

    /**
     * Particle bursts run only on ticks where the entity's tick count is a multiple of 20.
     */
    private static final int DUST_EVERY = 20;

    /** Grey, translucent skin pass. */
    private static final Color GREY = new Color(206, 202, 190, 120);

    public AgedEffect() {
        super(MobEffectCategory.HARMFUL, 0xB8B4A8, false);

        // MULTIPLY_TOTAL scales the final value: a base speed of 0.1 becomes about 0.067.
        this.m_19472_(Attributes.f_22279_, "5d6f1c6e-8a55-4b0e-9a37-2f0b6c1d7a41", -0.33,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22281_, "a3c2e7b4-41d9-4f0a-b6c8-9e5d2f7a1b63", -0.40,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Max health 20 becomes 15; the overrides below keep the health fraction across this
        // change.
        this.m_19472_(Attributes.f_22276_, "c41e8a27-5b3f-4d96-8e0a-7f2b9d6c3e15", -0.25,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        // The fraction must be read before the modifiers change max health; reading it afterwards
        // would use the new maximum.
        float share = share(pLivingEntity);

        super.m_6385_(pLivingEntity, pAttributeMap, pAmplifier);

        // Keep the same fraction of max health after it shrinks.
        keep(pLivingEntity, share);
    }

    @Override
    public void m_6386_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        float share = share(pLivingEntity);

        super.m_6386_(pLivingEntity, pAttributeMap, pAmplifier);

        // Keep the same fraction of max health after it is restored.
        keep(pLivingEntity, share);
    }

    private static float share(LivingEntity entity) {
        // A zero max health would divide by zero, so the fraction falls back to full (1.0).
        return entity.m_21233_() > 0.0F ? entity.m_21223_() / entity.m_21233_() : 1.0F;
    }

    private static void keep(LivingEntity entity, float share) {
        // Dead entities are not healed back; for the living, 10 of 20 health becomes 7.5 of 15.
        if (entity.m_6084_()) {
            entity.m_21153_(share * entity.m_21233_());
        }
    }

    @Nullable
    @Override
    public Color getBodyOverlayColor(int step, int amplifier) {
        return GREY;
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        // Ticks every game tick; the particle rate is gated by the tick count instead.
        return true;
    }

    @Override
    public void m_6742_(LivingEntity living, int amplifier) {
        if (living.f_19797_ % DUST_EVERY == 0 && living.m_9236_() instanceof ServerLevel serverLevel) {
            ParticleBursts.burst(serverLevel, MissingParticles.JUKU_AGE,
                    living.m_20185_(), living.m_20186_() + living.m_20206_() * 0.8, living.m_20189_(),
                    6, living.m_20205_() * 0.35, living.m_20206_() * 0.20, living.m_20205_() * 0.35,
                    0.0);
        }
    }

}
