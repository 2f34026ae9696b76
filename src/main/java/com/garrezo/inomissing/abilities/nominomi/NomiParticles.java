/*
 * Sends particles for the Nomi abilities. one, together with its glint and ring wrappers, sends a
 * single SimpleParticleData sized by the ability's SizeRule reach. dust sends dust particles
 * directly through the level, and before computes a point in front of an entity. one and dust send
 * nothing unless the entity's level is a ServerLevel.
 */
package com.garrezo.inomissing.abilities.nominomi;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.util.ParticleMath;
import com.garrezo.inomissing.util.SizeRule;

import java.util.function.Supplier;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle helpers for the Nomi abilities. */
final class NomiParticles {

    /**
     * Colours are 0xRRGGBB ints, which one and dust split into three channels from 0 to 1.
     */
    static final int WHITE = 0xFFFFFF;
    static final int ANALYSIS_BLUE = 0x9CD8FF;
    static final int SMILE_RED = 0xA0203C;
    static final int SMILE_ORANGE = 0xF2A050;

    private NomiParticles() {
    }

    /**
     * The scale factor from SizeRule.reach with 1 as its last argument; it multiplies every size
     * that one sends.
     */
    private static float grow(LivingEntity entity, AbilityCore<?> core) {
        return (float) SizeRule.reach(entity, core, 1);
    }

    static void one(LivingEntity entity, AbilityCore<?> core, Supplier<? extends ParticleType<SimpleParticleData>> type,
                    Vec3 at, int color, float size, int life) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        SimpleParticleData data = new SimpleParticleData(type.get());
        // Each byte becomes a channel from 0 to 1; WHITE 0xFFFFFF gives 255 / 255 = 1.0 for all
        // three.
        data.setColor((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F)
                .setMotion(0, 0, 0)
                .setSize(size * 5 * grow(entity, core))
                .setLife(life);
        data.setAnimationSpeed(1);

        ParticleMath.send(level, data, at);
    }

    static void glint(LivingEntity entity, AbilityCore<?> core, Vec3 at, int color, float size) {
        // Glints always live 4, while rings take their life from the caller.
        one(entity, core, AkumaParticles.GLINT, at, color, size, 4);
    }

    static void ring(LivingEntity entity, AbilityCore<?> core, Vec3 at, int color, float size, int life) {
        one(entity, core, AkumaParticles.RING, at, color, size, life);
    }

    static void dust(LivingEntity entity, Vec3 at, int color, float size, int count, double spread, double speed) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Sends count particles spread by the same amount on all three axes at the given speed;
        // unlike one, the size is not scaled by grow.
        level.m_8767_(new DustParticleOptions(new Vector3f((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F), size),
                at.f_82479_, at.f_82480_, at.f_82481_, count, spread, spread, spread, speed);
    }

    static Vec3 before(LivingEntity entity, double distance) {
        // Starts at m_146892_, moves distance along m_20154_, then drops by 0.25 × m_20206_ / 1.8;
        // for an m_20206_ of 1.8 the drop is 0.25.
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(distance)).m_82520_(0, -0.25 * entity.m_20206_() / 1.8, 0);
    }

}
