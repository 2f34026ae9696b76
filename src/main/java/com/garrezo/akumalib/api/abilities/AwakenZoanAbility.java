package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;

/**
 * An awakened Zoan form: a form ability whose cooldown starts when the form ends. The form's smoke
 * is drawn by the awakened smoke layer.
 */
public abstract class AwakenZoanAbility extends MorphAbility {
    protected AwakenZoanAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.continuousComponent.addEndEvent(this::cool);
    }

    /** Cooldown after the form ends. */
    public float getCooldownTicks() {
        return 600.0F;
    }

    private void cool(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, this.getCooldownTicks());
    }
}
