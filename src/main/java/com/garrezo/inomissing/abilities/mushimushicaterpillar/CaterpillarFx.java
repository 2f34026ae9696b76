package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Particle effects for the caterpillar: the silk wrap and the bristle spray. */
final class CaterpillarFx {

    /**
     * RGB components in the 0 to 1 range expected by setColor.
     */
    private static final float[] SILK = { .956862745F, .972549020F, .925490196F };
    private static final float[] HAIR = { .901960784F, .956862745F, .807843137F };

    private CaterpillarFx() {
    }

    /** A white silk wrap settling over an entity. */
    static void wrap(LivingEntity anchor) {
        if (!(anchor.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Eight layers at fractions 0.06 to 0.935 of the entity's height.
        for (int i = 0; i < 8; i++) {
            var effect = new SimpleParticleData(MissingParticles.CATERPILLAR_SILK.get());
            effect.setColor(SILK[0], SILK[1], SILK[2])
                    .setMotion(0.0, 0.02, 0.0)
                    // Wide enough to cover the entity.
                    .setSize((anchor.m_20205_() + 0.4F) * 5.0F)
                    .setLife(16);

            // Stacked up the entity's height, so the wrap reads as winding rather than a puff.
            level.m_8767_(effect, anchor.m_20185_(), anchor.m_20227_(i / 8.0 + 0.06), anchor.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** A spray of bristles from the upper body along the given direction, scaled by the ability's reach. */
    static void hairs(ServerLevel level, LivingEntity anchor, Vec3 at, AbilityCore<?> core) {
        // Reach with a base of 1 gives the size factor alone, used to scale particle size and
        // spawn spread.
        float scale = (float) SizeRule.reach(anchor, core, 1.0);
        Vec3 from = anchor.m_20182_().m_82520_(0.0, anchor.m_20206_() * 0.6, 0.0);

        for (int i = 0; i < 24; i++) {
            var effect = new SimpleParticleData(MissingParticles.CATERPILLAR_BRISTLE.get());

            double speed = 0.25 + anchor.m_217043_().m_188500_() * 0.2;
            double spread = (anchor.m_217043_().m_188500_() - 0.5) * 0.9;
            // Biased upward: the random factor runs from -0.3 to 0.7, so lift spans -0.09 to 0.21.
            double lift = (anchor.m_217043_().m_188500_() - 0.3) * 0.3;

            // Spread sideways, perpendicular to the heading.
            Vec3 heading = at
                    .m_82520_(-at.f_82481_ * spread, lift, at.f_82479_ * spread)
                    .m_82541_();

            effect.setColor(HAIR[0], HAIR[1], HAIR[2])
                    .setMotion(heading.f_82479_ * speed, heading.f_82480_ * speed, heading.f_82481_ * speed)
                    .setSize(1.75F * scale)
                    .setLife(20);

            // One particle per call with the offset acting as random spread around the upper-body
            // point, scaled with reach.
            level.m_8767_(effect, from.f_82479_, from.f_82480_, from.f_82481_, 1,
                    0.2 * scale, 0.2 * scale, 0.2 * scale, 0.0);
        }
    }

}
