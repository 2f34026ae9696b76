package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

/**
 * Freezes the entity in place: implements {@link IBindHandsEffect},
 * {@link IBindBodyEffect} and {@link IDisableAbilitiesEffect} so swings
 * and rotation are blocked and every ability is disabled.
 */
public class RatatoskrIceEffect extends MarkerEffect implements
        IBindHandsEffect, IBindBodyEffect, IDisableAbilitiesEffect {

  /**
   * Listed in SeenEffects so watchers are told of the freeze as well.
   */
  public RatatoskrIceEffect() {
    super(MobEffectCategory.HARMFUL, 0xBFE6FF, false);
  }

  @Override
  public boolean isBlockingSwings() {
    return true;
  }

  @Override
  public boolean isBlockingRotation() {
    return true;
  }

  @Override
  public Predicate<IAbility> getDisabledAbilities() {
    // Matches every ability, so none stay usable.
    return ability -> true;
  }
}
