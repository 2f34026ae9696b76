/*
 * Harmful marker effect that also implements IBindHandsEffect. isBlockingSwings always returns
 * true, so its holder's swings are blocked for as long as it lasts.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;

public class PetoLoweredEffect extends MarkerEffect implements IBindHandsEffect {

  public PetoLoweredEffect() {
    super(MobEffectCategory.HARMFUL, 0x4ee86a, false);
  }

  @Override
  public boolean isBlockingSwings() {
    return true;
  }

}
