/*
 * Harmful effect that, on the server only, damages its holder once every BEAT ticks. When m_6060_
 * is true for the target, it queues its own removal instead of dealing damage.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.akumalib.util.AkumaTickQueue;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class NokoSporesEffect extends MarkerEffect {
  private static final int BEAT = 20;

  public NokoSporesEffect() {
    super(MobEffectCategory.HARMFUL, 0x9262BC, true);
  }

  @Override
  public boolean m_6584_(int duration, int amplifier) {
    // With BEAT at 20, ticks fire at remaining durations of 200, 180, 160 and so on.
    return duration % BEAT == 0;
  }

  @Override
  public void m_6742_(LivingEntity target, int amplifier) {
    if (target.m_9236_().m_5776_())
      return;
    if (target.m_6060_()) {
      // Removal runs one tick later through AkumaTickQueue, and no damage is dealt on this beat.
      AkumaTickQueue.runIn(1, () -> target.m_21195_(this));
      return;
    }
    // Amplifier 0 deals 1.0 and amplifier 2 deals 3.0.
    target.m_6469_(target.m_269291_().m_269425_(), 1.0F + amplifier);
  }
}
