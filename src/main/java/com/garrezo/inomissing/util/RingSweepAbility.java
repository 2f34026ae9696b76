package com.garrezo.inomissing.util;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ParticleBursts;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * The shared shape behind the ring sweeps: damage and knockback to a set of
 * targets, and a ring of particles around the caster.
 *
 * {@link WindUpStrikeAbility} owns the lifecycle. The caller decides who is
 * struck and how far they go.
 */
public abstract class RingSweepAbility extends WindUpStrikeAbility {

    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    protected RingSweepAbility(AbilityCore<? extends IAbility> core, float scale, int windUpTicks, float recoveryRate) {
        super(core, scale, windUpTicks, recoveryRate);
        // continuousComponent comes from WindUpStrikeAbility and is registered here with the
        // damage component; both have to be added for the sweep to work.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
    }

    /** The ring at 0.8 of {@code radius}, drawn with cloud particles. */
    protected static void ring(ServerLevel level, LivingEntity center, double radius, int points, double y) {
        for (int i = 0; i < points; i++) {
            // The points are spaced evenly starting on +x; for 8 points each is 45 degrees from
            // the next.
            double angle = 2 * Math.PI * i / points;
            level.m_8767_(ParticleTypes.f_123766_,
                    center.m_20185_() + Math.cos(angle) * radius * 0.8D, center.m_20186_() + y,
                    center.m_20189_() + Math.sin(angle) * radius * 0.8D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /** The ring at 0.8 of {@code radius}, drawn with the caller's particle. */
    protected static void ring(ServerLevel level, LivingEntity center, double radius, int points, double y,
                               RegistryObject<ParticleType<SimpleParticleData>> particle) {
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            ParticleBursts.burst(level, particle,
                    center.m_20185_() + Math.cos(angle) * radius * 0.8D, center.m_20186_() + y,
                    center.m_20189_() + Math.sin(angle) * radius * 0.8D, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * The whole sweep in one call: every target that is hit is thrown away from the
     * attacker by {@code knockback} at {@code lift}. Effects stay with the caller.
     */
    protected void sweep(LivingEntity attacker, Iterable<LivingEntity> targets, float damage,
                         double knockback, double lift) {
        for (LivingEntity target : targets) {
            // Knockback happens only when the damage component reports a landed hit, so a blocked
            // or rejected target stays where it is.
            if (hurt(attacker, target, damage)) {
                AkumaMotion.shoveAway(attacker, target, knockback, lift);
            }
        }
    }

    /**
     * One sweep hit through the damage component.
     *
     * @return whether the hit landed.
     */
    protected boolean hurt(LivingEntity attacker, LivingEntity target, float damage) {
        return this.dealDamageComponent.hurtTarget(attacker, target, damage);
    }
}
