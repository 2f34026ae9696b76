/*
 * Static particle helpers for the chihuahua abilities, each building one SimpleParticleData and
 * passing it to the ServerLevel with a count of 1. yap and bite emit from mouth and scale their
 * size with grow, which asks SizeRule for the reach of a base value of 1 for the given ability
 * core. anger, shiver and sweat size and place themselves from the entity's own dimensions
 * instead. The color arrays are RGB triples in the 0 to 1 range.
 */
package com.garrezo.inomissing.abilities.inuinuchihuahua;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

final class ChihuahuaFx {

    private ChihuahuaFx() {}

    /**
     * RGB components in the 0 to 1 range, read by index 0, 1 and 2.
     */
    private static final float[] YAP = {1.0F, 0.9254902F, 0.6666667F};
    private static final float[] SAND = {0.87058824F, 0.74509805F, 0.5647059F};
    private static final float[] SWEAT = {0.5882353F, 0.80784315F, 0.98039216F};

    /**
     * A base of 1.0 makes the result a plain multiplier; a reach of 1.5 makes every yap or bite
     * particle 1.5 times larger.
     */
    private static float grow(LivingEntity entity, AbilityCore<?> ability) {
        return (float) SizeRule.reach(entity, ability, 1.0);
    }

    /**
     * Offsets m_146892_() along m_20154_() by half of m_20205_() plus 0.2, so wider entities emit
     * further out.
     */
    private static Vec3 mouth(LivingEntity entity) {
        return entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(entity.m_20205_() / 2.0 + 0.2));
    }

    static void yap(ServerLevel level, LivingEntity entity, AbilityCore<?> ability) {
        Vec3 look = entity.m_20154_();
        Vec3 face = mouth(entity);
        // Heavy form uses a 0.9 base and other forms 0.6; with grow at 1 the size comes out at 4.5
        // or 3.
        float heavy = ChihuahuaHelper.isHeavy(entity) ? 0.9F : 0.6F;
        // Drifts along the look vector at 0.15 of its length, with a life of 8.
        var data = new SimpleParticleData(MissingParticles.CHIHUAHUA_YAP.get())
                .setColor(YAP[0], YAP[1], YAP[2])
                .setMotion(look.f_82479_ * 0.15, look.f_82480_ * 0.15, look.f_82481_ * 0.15)
                .setSize(heavy * 5 * grow(entity, ability))
                .setLife(8);
        level.m_8767_(data, face.f_82479_, face.f_82480_, face.f_82481_, 1, 0, 0, 0, 0);
    }

    static void bite(ServerLevel level, LivingEntity entity, AbilityCore<?> ability) {
        float grow = grow(entity, ability);
        Vec3 face = mouth(entity);
        // One large glint and two small ones; with grow at 2 the sizes become 7, 3.5 and 3.5.
        float[] sizes = {0.7F, 0.35F, 0.35F};
        for (float scale : sizes) {
            var data = new SimpleParticleData(AkumaParticles.GLINT.get())
                    .setColor(SAND[0], SAND[1], SAND[2])
                    .setMotion(0, 0, 0)
                    .setSize(scale * 5 * grow)
                    .setLife(6);
            // Smaller glints are scattered around the mouth
            double spread = scale < 0.5F ? 0.25 * grow : 0;
            // The large glint has zero spread and stays on the mouth; the small ones spread by
            // 0.25 times grow, e.g. 0.5 at grow 2.
            level.m_8767_(data, face.f_82479_, face.f_82480_, face.f_82481_, 1, spread, spread, spread, 0);
        }
    }

    static void anger(ServerLevel level, LivingEntity entity) {
        var data = new SimpleParticleData(MissingParticles.CHIHUAHUA_ANGER.get())
                .setMotion(0, 0.01, 0)
                .setSize(2.5F)
                .setLife(16);
        // Placed 0.2 above m_20186_() plus m_20206_(), with a slight upward motion of 0.01.
        level.m_8767_(data, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() + 0.2, entity.m_20189_(),
                1, 0, 0, 0, 0);
    }

    static void shiver(ServerLevel level, LivingEntity entity) {
        // Size is m_20205_() plus 0.3, times 5; a width of 0.6 gives 4.5.
        var data = new SimpleParticleData(MissingParticles.CHIHUAHUA_SHIVER.get())
                .setColor(SAND[0], SAND[1], SAND[2])
                .setMotion(0, 0, 0)
                .setSize((entity.m_20205_() + 0.3F) * 5)
                .setLife(8);
        level.m_8767_(data, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), 1, 0, 0, 0, 0);
    }

    static void sweat(ServerLevel level, LivingEntity entity) {
        var data = new SimpleParticleData(AkumaParticles.DROP.get())
                .setColor(SWEAT[0], SWEAT[1], SWEAT[2])
                .setMotion(0, -0.05, 0)
                .setSize(1)
                .setLife(12);
        // Starts at 0.85 of m_20206_() above m_20186_(), spread horizontally by a third of
        // m_20205_() and only 0.05 vertically, and moves down at 0.05.
        level.m_8767_(data, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.85, entity.m_20189_(),
                1, entity.m_20205_() / 3.0, 0.05, entity.m_20205_() / 3.0, 0);
    }
}
