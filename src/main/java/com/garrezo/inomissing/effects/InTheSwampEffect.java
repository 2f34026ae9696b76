package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

/**
 * In the swamp: the entity is vanished, its particles still shown, and the
 * effect itself is hidden from the inventory and the HUD.
 */
public class InTheSwampEffect extends MarkerEffect implements IVanishEffect {

    public InTheSwampEffect() {
        super(MobEffectCategory.NEUTRAL, 0x9C9382, false);
    }

    /**
     * Vanished for its whole duration.
     */
    @Override public boolean isVanished(LivingEntity entity, int ticksLeft, int amplifier) { return true; }
    /**
     * Unlike the shut effect, particles stay visible.
     */
    @Override public boolean disableParticles() { return false; }
    /**
     * Hides the effect from both the inventory and the HUD.
     */
    @Override public boolean shouldRender(MobEffectInstance instance) { return false; }
    @Override public boolean shouldRenderHUD(MobEffectInstance instance) { return false; }
}
