package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/**
 * Marks a swallowed entity. Hidden from the inventory and HUD, and no
 * item cures it.
 */
public class PokeSwallowedEffect extends MarkerEffect {

  /**
   * NEUTRAL, so the holder's client shows no good or bad tint for it.
   */
  public PokeSwallowedEffect() {
    super(MobEffectCategory.NEUTRAL, 0x3A2A1E, false);
  }

  @Override
  public boolean shouldRender(MobEffectInstance effect) {
    // Hidden from the inventory screen.
    return false;
  }

  @Override
  public boolean shouldRenderHUD(MobEffectInstance effect) {
    // Hidden from the HUD.
    return false;
  }

  @Override
  public List<ItemStack> getCurativeItems() {
    // A fresh empty list each call, so no curative item clears it.
    return new ArrayList<>();
  }
}
