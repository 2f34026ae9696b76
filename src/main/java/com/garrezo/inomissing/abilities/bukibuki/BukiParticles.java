package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Particle helpers for the Buki forms.
 *
 * <p>The {@link SizeRule reach} factor scales particle size, spread and drift
 * only; particle counts stay fixed.
 */
public final class BukiParticles {

    private BukiParticles() { }

    /**
     * Reach with a base of 1.0, so the result is used directly as a multiplier.
     */
    private static float grow(LivingEntity entity, AbilityCore<?> core) {
        return (float) SizeRule.reach(entity, core, 1.0);
    }

    /** One particle, sized by reach but NOT multiplied in number. */
    public static void one(LivingEntity entity, AbilityCore<?> core,
                           Supplier<? extends ParticleType<SimpleParticleData>> type,
                           Vec3 at, Vec3 motion, float size, int life) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        SimpleParticleData data = new SimpleParticleData(type.get());
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                .setSize(size * 5.0F * grow(entity, core))
                .setLife(life);
        // Count 1 with zero spread and speed, so the particle keeps exactly the given position and
        // motion.
        level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Ribbons drifting in a ring around each anchor. Counts are flat,
     *  only where the ribbons sit is scaled. */
    public static void ribbons(LivingEntity entity, AbilityCore<?> core, Vec3[] anchors, int perAnchor) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        float g = grow(entity, core);
        for (Vec3 a : anchors) {
            for (int i = 0; i < perAnchor; i++) {
                // A random angle of 0 to 2π places each ribbon on the unit circle around the
                // anchor.
                float spin = level.m_213780_().m_188501_() * 6.2831855F;
                Vec3 offset = new Vec3(Mth.m_14089_(spin), (level.m_213780_().m_188501_() - 0.5F) * 0.6F,
                        Mth.m_14031_(spin));
                // Drift is the tangent to that circle, so ribbons swirl around the anchor instead
                // of flying outward.
                Vec3 drift = new Vec3(-Mth.m_14031_(spin), 0.0, Mth.m_14089_(spin)).m_82490_(0.06 * g);
                one(entity, core, MissingParticles.BUKI_RIBBON, a.m_82549_(offset.m_82490_(0.35 * g)),
                        drift, 0.35F, 4);
            }
        }
    }

    /** Muzzle flash and smoke, plus one ejected shell when {@code shell} is set. */
    public static void shot(LivingEntity entity, AbilityCore<?> core,
                            Vec3 muzzle, Vec3 dir, float intensity, boolean shell) {
        float g = grow(entity, core);
        // A near-zero direction cannot be normalised, so the view vector is used instead.
        Vec3 out = dir.m_82556_() < 1.0E-6 ? entity.m_20154_() : dir.m_82541_();

        // muzzle flash
        one(entity, core, MissingParticles.BUKI_FLASH,
                muzzle.m_82549_(out.m_82490_(0.15 * g)), Vec3.f_82478_, 0.55F * intensity, 2);
        // smoke drifting forward and up
        for (int i = 0; i < 2; i++) {
            one(entity, core, MissingParticles.BUKI_SMOKE,
                    muzzle.m_82549_(out.m_82490_(0.25 * g)),
                    out.m_82490_(0.03 * g).m_82520_(0.0, 0.02, 0.0), 0.35F, 8);
        }

        if (shell) {
            // the shell is ejected sideways and upward
            Vec3 side = new Vec3(-out.f_82481_, 0.0, out.f_82479_).m_82541_();
            one(entity, core, MissingParticles.BUKI_SHELL, muzzle,
                    side.m_82490_(0.12 * g).m_82520_(0.0, 0.12 * g, 0.0), 0.14F, 6);
        }
    }
}
