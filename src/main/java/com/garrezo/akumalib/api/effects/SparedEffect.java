package com.garrezo.akumalib.api.effects;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * A hidden beneficial marker that spares its holder something (a heat, a fall) while it lasts;
 * what it spares is up to those who read it. Not curable.
 */
public class SparedEffect extends MarkerEffect {
    public SparedEffect(int color) {
        // Always beneficial and never curable; only the colour comes from the caller.
        super(MobEffectCategory.BENEFICIAL, color, false);
    }

    @Override
    public boolean shouldRender(net.minecraft.world.effect.MobEffectInstance effect) {
        // Hidden from the inventory and the HUD for every instance.
        return false;
    }

    @Override
    public boolean shouldRenderHUD(net.minecraft.world.effect.MobEffectInstance effect) {
        return false;
    }
}
