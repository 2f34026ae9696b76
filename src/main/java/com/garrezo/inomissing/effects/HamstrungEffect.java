package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;

/**
 * Hamstrung: the legs are cut, so the bearer cannot jump (the jump is cancelled where jumps are handled).
 */
public class HamstrungEffect extends MarkerEffect {

    /**
     * Harmful, but it does nothing itself; the jump is blocked by the jump handling.
     */
    public HamstrungEffect() {
        super(MobEffectCategory.HARMFUL, 0x6B1E1E, false);
    }
}
