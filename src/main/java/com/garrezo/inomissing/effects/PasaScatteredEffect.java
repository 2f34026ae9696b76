/*
 * Beneficial effect that, on every tick and only on a server level, calls PasaHelper.whirl on its
 * holder. It passes a size of m_20205_ × 1.1 and the entity's f_19797_ counter.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inomissing.abilities.pasapasa.PasaHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class PasaScatteredEffect extends MarkerEffect {

  public PasaScatteredEffect() {
    super(MobEffectCategory.BENEFICIAL, 0xBFD8F0, false);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    // Returning true runs m_6742_ every tick, whatever the duration or amplifier.
    return true;
  }

  @Override
  public void m_6742_(LivingEntity entity, int amplifier) {
    if (!(entity.m_9236_() instanceof ServerLevel level))
      return;

    // For an m_20205_ of 0.6, the value passed is 0.66.
    PasaHelper.whirl(level, entity, entity.m_20205_() * 1.1D,
        entity.f_19797_);
  }

}
