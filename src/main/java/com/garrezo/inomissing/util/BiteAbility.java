/*
 * Base for bite-style wind-up strikes: it passes jaw range, recovery and cooldown straight to the
 * wind-up strike parent. It also gives subclasses a damage component and a helper that picks the
 * target nearest the performer.
 */
package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaAim;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

public abstract class BiteAbility extends WindUpStrikeAbility {

    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    protected BiteAbility(AbilityCore<? extends IAbility> core, float jawRange, int recovery, float cooldown) {
        super(core, jawRange, recovery, cooldown);
    }

    /**
     * Returns null when the aim query finds nothing ahead of the performer; otherwise it returns
     * the candidate with the smallest distance value to the performer.
     */
    @Nullable
    protected LivingEntity prey(LivingEntity performer, double length, double radius) {
        return AkumaAim.ahead(performer, length, radius, (AbilityCore<IAbility>) this.getCore()).stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(performer)))
                .orElse(null);
    }
}
