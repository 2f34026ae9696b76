/*
 * Neutral effect, hidden from the inventory and HUD, that makes its holder vanish through
 * IVanishEffect, turns off its particles and blocks its swings through IBindHandsEffect. Every
 * override returns a constant, so each instance behaves the same.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

public class SentAheadEffect extends MarkerEffect implements IVanishEffect, IBindHandsEffect {

  public SentAheadEffect(boolean isHuman) {
    super(MobEffectCategory.NEUTRAL, 0xBFD4F2, false);
  }

  @Override
  public boolean isVanished(LivingEntity entity, int vanishLevel, int amplifier) {
    // The arguments are ignored; vanishLevel and amplifier change nothing.
    return true;
  }

  @Override
  public boolean disableParticles() {
    return true;
  }

  @Override
  public boolean isBlockingSwings() {
    return true;
  }

  @Override
  public boolean shouldRender(MobEffectInstance effect) {
    return false;
  }

  @Override
  public boolean shouldRenderHUD(MobEffectInstance effect) {
    return false;
  }}
