/*
 * Hides the entity through the vanish interface, with no modifiers or tick behaviour.
 */
package com.garrezo.inomissing.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.effects.IVanishEffect;

/**
 * Beneficial marker that keeps the wearer vanished, without particles.
 */
public class CamouflapaintEffect extends MarkerEffect implements IVanishEffect {

    public CamouflapaintEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x7FA35B, false);
    }

    @Override
    public boolean isVanished(LivingEntity target, int color, int amplitude) {
        // This returns true whatever the target, colour or amplitude, so the wearer is vanished at
        // every level. The particle override below also returns true, asking for particles to be
        // turned off.
        return true;
    }

    @Override
    public boolean disableParticles() {
        return true;
    }

}
