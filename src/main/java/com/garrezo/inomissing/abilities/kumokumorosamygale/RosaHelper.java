package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the Kumo Kumo no Mi, Model: Rosamygale abilities:
 * form checks, use gates, where threads start, and ito particles.
 */
public final class RosaHelper {

    /** Thin, taut, pale silk thread. */
    public static final LineStyle SILK = LineStyle.builder()
            .color(0xFFF4F4FA)
            .width(0.06f)
            .taut()
            .build();

    /** Usable in either spider form. */
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(
            MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY, MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK);

    /** Usable in the heavy form only. */
    public static final Ability.ICanUseEvent HEAVY_POINT = MorphGates.requiring(MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY);

    /** Usable in the walk form only. */
    public static final Ability.ICanUseEvent WALK_POINT = MorphGates.requiring(MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK);

    private RosaHelper() {
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.KUMO_KUMO_NO_MI_MODEL_ROSAMYGALE.getId());
    }

    public static boolean isHeavy(LivingEntity entity) {
        return MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get().isActive(entity);
    }

    public static boolean isWalk(LivingEntity entity) {
        return MissingMorphs.KUMO_KUMO_ROSAMYGALE_WALK.get().isActive(entity);
    }

    public static boolean isRosa(LivingEntity entity) {
        return isHeavy(entity) || isWalk(entity);
    }

    /**
     * Where a thread starts: the hand, or in the walk form the spinnerets
     * behind and above the body, scaled to the entity's size.
     */
    public static LineAnchor threadFrom(LivingEntity wielder) {
        // Outside the walk form threads start at the hand.
        if (!isWalk(wielder)) {
            return LineAnchor.hand(wielder);
        }
        float scale = SizeScale.get(wielder);
        // Offset opposite to body yaw: 1.3 back and 0.6 up at scale 1, e.g. 2.6 and 1.2 at scale
        // 2.
        return LineAnchor.entity(wielder,
                Vec3.m_82498_(0, wielder.f_20883_)
                        .m_82490_(-SPINNERETS_BACK * scale)
                        .m_82520_(0, SPINNERETS_UP * scale, 0));
    }

    /** Distance of the spinnerets behind the body, before scaling. */
    private static final double SPINNERETS_BACK = 1.3;
    /** Height of the spinnerets, before scaling. */
    private static final double SPINNERETS_UP = 0.6;

    /** Spawns a small cloud of ito particles at a point, scaled to the entity's size. */
    public static void ito(ServerLevel level, Vec3 at, LivingEntity entity) {
        float scale = SizeScale.get(entity);
        // Particle count is 4 times the scale, clamped to 3 to 6; e.g. scale 0.5 gives 3, scale 2
        // gives 6.
        int motes = Mth.m_14045_(Math.round(4 * scale), 3, 6);
        RandomSource random = level.m_213780_();
        double spread = 0.5 * scale;
        for (int i = 0; i < motes; i++) {
            SimpleParticleData mote = new SimpleParticleData(ModParticleTypes.ITO.get());
            // Each mote lives 10 to 14 ticks.
            mote.setMotion(0, 0, 0).setSize(2.5f * scale).setLife(10 + random.m_188503_(5));
            // Each mote is spawned alone with zero speed, jittered within half the spread on each
            // axis.
            level.m_8767_(mote,
                    at.f_82479_ + (random.m_188500_() - 0.5) * spread,
                    at.f_82480_ + (random.m_188500_() - 0.5) * spread,
                    at.f_82481_ + (random.m_188500_() - 0.5) * spread,
                    1, 0, 0, 0, 0);
        }
    }
}
