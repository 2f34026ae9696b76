/*
 * Builds icon locations and sends two particle shapes around a user on the server level, a
 * scattered ring and a dotted line, both sized by AkumaSize.reachOf.
 */
package com.garrezo.inomissing.abilities.smile;

import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/**
 * Shared helpers for SMILE techniques.
 */
public final class SmileTechniques {

    private SmileTechniques() {}

    public static ResourceLocation icon(String name) {
        return new ResourceLocation("inomissing", "textures/abilities/" + name + ".png");
    }

    /**
     * Horizontal, to the right of the given direction.
     */
    public static Vec3 rightOf(Vec3 look) {
        // Swaps x and z, negates the new x and drops y. A look of (0, 0, 1) gives (-1, 0, 0), and
        // (1, 0, 0) gives (0, 0, 1). The result is not normalised.
        return new Vec3(-look.f_82481_, 0, look.f_82479_);
    }

    /**
     * Particles spread around the user, scaled by its reach.
     */
    public static void ring(ServerLevel level, LivingEntity user, AbilityCore<?> ability,
                            ParticleOptions particle, double radius, int amount) {
        // The spread is half the scaled radius on each horizontal axis and a fixed 0.3 vertically.
        double r = AkumaSize.reachOf(user, ability, radius);
        level.m_8767_(particle, user.m_20185_(), user.m_20227_(0.3), user.m_20189_(), amount, r * 0.5, 0.3, r * 0.5, 0.02);
    }

    /**
     * Particles along a direction from the user, out to its scaled reach.
     */
    public static void line(ServerLevel level, LivingEntity user, AbilityCore<?> ability, Vec3 direction,
                            ParticleOptions particle, double reach) {
        double s = AkumaSize.reachOf(user, ability, reach);
        // Places one dot at each step of 0.5 times the direction, from 0.5 up to the scaled reach.
        // For a unit direction and a reach of 3, that is six dots 0.5 apart with 2 particles each;
        // a reach below 0.5 sends nothing.
        for (double i = 0.5; i <= s; i += 0.5) {
            Vec3 dot = user.m_20182_().m_82549_(direction.m_82490_(i)).m_82520_(0, user.m_20206_() * 0.5, 0);
            level.m_8767_(particle, dot.f_82479_, dot.f_82480_, dot.f_82481_, 2, 0.15, 0.15, 0.15, 0.01);
        }
    }

}
