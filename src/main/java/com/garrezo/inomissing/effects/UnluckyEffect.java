/*
 * Harmful marker effect that, every EVERY ticks of remaining duration, may call RakiHelper.mishap
 * on its holder if both checks in m_6742_ pass.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inomissing.abilities.rakiraki.RakiHelper;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class UnluckyEffect extends MarkerEffect
{
    public static final int EVERY = 40;

    public UnluckyEffect()
    {
        super(MobEffectCategory.HARMFUL, 0x3A3446, true);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier)
    {
        // With 200 ticks left, this is true at 200, 160, 120, 80 and 40.
        return duration % EVERY == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier)
    {
        // Not every EVERY-tick call reaches mishap, since both conditions must let it through.
        if (entity.m_9236_().m_5776_() || !entity.m_217043_().m_188499_())
        {
            return;
        }
        RakiHelper.mishap(entity);
    }
}
