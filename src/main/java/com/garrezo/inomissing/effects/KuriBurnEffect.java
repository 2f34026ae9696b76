package com.garrezo.inomissing.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/** Burn: deals {@link #BITE} damage every {@link #EVERY} ticks on the server. */
public class KuriBurnEffect extends MobEffect {

    public static final int EVERY = 20;
    public static final float BITE = 2.0F;

    public KuriBurnEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFF1D6);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Damage is dealt only on the server.
        if (entity.m_9236_().m_5776_()) return;
        // Runs on the entity's age, not on the remaining duration, so the first hit can come at
        // any point up to 20 ticks in.
        if (entity.f_19797_ % EVERY == 0) {
            // A flat 2.0 each time; the amplifier does not change it.
            entity.m_6469_(entity.m_269291_().m_269549_(), BITE);
        }
    }

    /** Whether the body is immune to fire, so burning cream does not touch it. */
    public static boolean fearsNoFire(LivingEntity entity) {
        return entity.m_5825_();
    }

    @Override
    public boolean m_6584_(int ticks, int amplifier) {
        // Ticks every tick and leaves the rate to the age check above.
        return true;
    }
}
