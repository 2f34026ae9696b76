/*
 * Server-side visual effects for the Gasha abilities. Shards, scrap, sparks and a flash are built
 * as SimpleParticleData and sent with ParticleMath.send. The shared piece helper picks a random
 * particle kind and sizes it. The shape argument (or the entity's spawn size in rising) scales
 * spread, speed and size together. Haki lightning is spawned only for casters who have unlocked
 * Conqueror's Haki.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import java.awt.Color;
import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public final class GashaParticles {
    /**
     * Multiplier applied to every particle size set by piece and sparks.
     */
    private static final float BLOCKS = 5.0F;

    private GashaParticles() {
    }

    public static void shards(ServerLevel level, Vec3 at, int count, double radius, float shape) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            Vec3 offset = ParticleMath.jitter(random, radius * shape);
            // Motion points back toward the centre at 0.12 of the offset, with an upward drift, so
            // shards converge. For example, offset (1,0,0) with shape 1 gives motion (-0.12, 0.04,
            // 0). The life is 8 to 11 ticks.
            Vec3 motion = offset.m_82490_(-0.12).m_82520_(0.0, 0.04 * shape, 0.0);
            ParticleMath.send(level, piece(MissingParticles.GASHA_SHARDS, random, motion, 0.25F * shape, 8 + random.m_188503_(4)), at.m_82549_(offset));
        }
    }

    public static void rising(ServerLevel level, Entity entity, int height) {
        float shape = AkumaSpawnSize.get(entity);
        // Bursts come every 2 ticks. For a height of 10, they fire at delays 0, 2, 4, 6 and 8,
        // each at d/height of the entity's height, so they climb it. A height of 0 or less
        // schedules nothing.
        for (int d = 0; d < height; d += 2) {
            double h = entity.m_20206_() * d / height;
            AkumaTickQueue.runIn(d, () -> {
                // The entity may die before the queued task runs, so dead entities get no burst.
                if (entity.m_6084_()) {
                    shards(level, entity.m_20182_().m_82520_(0.0, h, 0.0), 2, entity.m_20205_() * 0.6, shape);
                }
            });
        }
    }

    public static Vec3 before(LivingEntity entity, double along, double out) {
        // Finds a point at fraction along of the entity's height, pushed forward along its yaw by
        // half its width plus out scaled by width/0.6. For a width of 0.6, out is in blocks.
        return entity.m_20182_().m_82520_(0.0, entity.m_20206_() * along, 0.0)
                .m_82549_(Vec3.m_82498_(0.0F, entity.m_146908_()).m_82490_(entity.m_20205_() / 2.0 + out * entity.m_20205_() / 0.6));
    }

    public static void scrap(ServerLevel level, Vec3 at, int count, double radius, float shape) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // A random direction is normalised to speed 0.1 and raised by 0.12, then the whole
            // vector is scaled by shape. Scrap lives 18 to 25 ticks, longer than shards.
            Vec3 motion = ParticleMath.jitter(random, 1.0).m_82541_().m_82490_(0.1).m_82520_(0.0, 0.12, 0.0).m_82490_(shape);
            ParticleMath.send(level, piece(MissingParticles.GASHA_SCRAPS, random, motion, 0.2F * shape, 18 + random.m_188503_(8)), at.m_82549_(ParticleMath.jitter(random, radius * shape)));
        }
    }

    public static void sparks(ServerLevel level, Vec3 at, int count, float size, float reach) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // Reach scales the speed, the spawn spread and the size together. The size also gets a
            // random 0.8 to 1.2 factor and BLOCKS.
            Vec3 motion = ParticleMath.jitter(random, 0.08).m_82490_(reach);
            SimpleParticleData spark = new SimpleParticleData(MissingParticles.GASHA_SPARK.get());
            spark.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_)
                    .setSize(size * (0.8F + random.m_188501_() * 0.4F) * BLOCKS * reach)
                    .setLife(6);
            spark.setAnimationSpeed(2);
            ParticleMath.send(level, spark, at.m_82549_(ParticleMath.jitter(random, 0.1 * reach)));
        }
    }

    public static void flash(ServerLevel level, Vec3 at, float size) {
        SimpleParticleData flash = new SimpleParticleData(MissingParticles.GASHA_FLASH.get());
        flash.setMotion(0.0, 0.0, 0.0).setSize(3.5F * size).setLife(5);
        flash.setAnimationSpeed(1);
        ParticleMath.send(level, flash, at);
    }

    // Whether the entity has unlocked Conqueror's Haki.
    public static boolean conquerors(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(data -> data.hasUnlockedAbility(HaoshokuHakiAbility.INSTANCE.get()))
                .orElse(false);
    }

    public static void lightning(ServerLevel level, LivingEntity caster, Vec3 at, float length, float size, boolean sound) {
        // Gives no bolt and no sound without Conqueror's Haki.
        if (!conquerors(caster)) {
            return;
        }
        RandomSource random = level.m_213780_();
        // Uses a random yaw from 0 to 360 and a random pitch from -90 to 90.
        LightningDischargeEntity bolt = new LightningDischargeEntity(caster, at.f_82479_, at.f_82480_, at.f_82481_, random.m_188501_() * 360.0F, random.m_188501_() * 180.0F - 90.0F);
        bolt.setAliveTicks(15);
        bolt.setLightningLength(length);
        bolt.setSize(size);
        bolt.setDetails(4);
        bolt.setDensity(4);
        bolt.setSkipSegments(1);
        // The core is translucent black and the outline takes the caster's Haoshoku colour, at
        // alphas 100 and 50.
        bolt.setColor(new Color(0, 0, 0, 100));
        bolt.setOutlineColor(WyHelper.intToRGB(HakiHelper.getHaoshokuColour(caster), 50));
        level.m_7967_(bolt);
        if (sound) {
            level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, ModSounds.HAKI_RELEASE_SFX.get(), SoundSource.PLAYERS, 2.0F, 0.7F);
        }
    }

    private static SimpleParticleData piece(List<RegistryObject<ParticleType<SimpleParticleData>>> kinds, RandomSource random, Vec3 motion, float size, int life) {
        // Picks uniformly from kinds, so the list must not be empty.
        SimpleParticleData particle = new SimpleParticleData(kinds.get(random.m_188503_(kinds.size())).get());
        particle.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(size * (0.8F + random.m_188501_() * 0.4F) * BLOCKS).setLife(life);
        return particle;
    }
}
