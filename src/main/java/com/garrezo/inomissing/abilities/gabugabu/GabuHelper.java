package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared plumbing: the fruit check, the sake stream geometry and the liquor particles.
 * The stream is a cone starting at the mouth.
 */
public final class GabuHelper {

    private GabuHelper() {
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // Null counts as having no fruit, so callers may pass an optional entity.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.GABU_GABU_NO_MI.getId());
    }

    /** Where the sake comes out from, slightly below eye level and scaled with the entity's size. */
    public static Vec3 mouth(LivingEntity entity) {
        // The offset scales with size, but never below the normal 0.2 blocks for entities smaller
        // than normal.
        return entity.m_146892_().m_82520_(0.0, -0.2 * Math.max(1.0F, SizeScale.get(entity)), 0.0);
    }

    /**
     * Entities inside the stream, picked from {@link com.garrezo.akumalib.util.AkumaAim#within}.
     * Blocks between the mouth and a target keep it out of the stream.
     */
    public static List<LivingEntity> inStream(LivingEntity entity, double length, double width,
                                              AbilityCore<?> ability) {
        var mouth = mouth(entity);
        var look = entity.m_20154_();
        // The search box covers the whole stream plus width and a one-block margin; the cone test
        // below narrows it down.
        var area = new AABB(mouth, mouth.m_82549_(look.m_82490_(length))).m_82400_(width + 1.0);
        var reach = SizeRule.reach(entity, ability, length);
        var span = SizeRule.reach(entity, ability, width);
        var spread = 0.3 * Math.max(1.0F, SizeScale.get(entity));
        return AkumaAim.within(entity, area, ability).stream().filter(target -> {
            var center = target.m_20191_().m_82399_();
            // Depth is the target's distance along the look direction; targets behind the mouth or
            // past the reach plus half their width are dropped.
            var depth = center.m_82546_(mouth).m_82526_(look);
            if (depth <= 0 || depth > reach + target.m_20205_() / 2.0)
                return false;
            // the cone's radius at the target's depth along the stream
            final double radius = spread + span * Math.min(depth, reach) / reach;
            // Points past the reach are clamped to the tip, so targets just beyond it are tested
            // against the tip's radius.
            var nearest = mouth.m_82549_(look.m_82490_(Math.min(depth, reach)));
            // Squared distances are compared, so no square root is needed.
            if (target.m_20191_().m_272282_(nearest) > radius * radius)
                return false;
            // Only block colliders stop the stream; fluids do not, and the user is excluded from
            // the trace.
            return entity.m_9236_().m_45547_(new ClipContext(mouth, center, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
        }).toList();
    }

    /** The visible stream—a line of particles from mouth to tip that spreads as it travels. */
    public static void spray(ServerLevel level, Vec3 from, Vec3 to, double jitter, int density) {
        // All particles drift toward the tip at 0.12 blocks per tick.
        var motion = to.m_82546_(from).m_82541_().m_82490_(0.12);
        var data = new SimpleParticleData(MissingParticles.GABU.get());
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(0.8F).setLife(10);
        // The steps start at 1, so no particle spawns at the mouth itself and the last one sits
        // exactly at the tip.
        for (int step = 1; step <= density; step++) {
            var at = from.m_165921_(to, step / (double) density);
            // The spread grows linearly from 0.1 + jitter / density to 0.1 + jitter at the tip.
            var spread = 0.1 + jitter * step / (double) density;
            level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 4, spread, spread, spread, 0.0);
        }
    }

    /** A burst of liquor particles where the liquor hits. */
    public static void splash(ServerLevel level, Vec3 at, int amount, double scatter) {
        // The vertical scatter is 60% of the horizontal, giving a flattened burst.
        ParticleBursts.burst(level, MissingParticles.GABU, at.f_82479_, at.f_82480_, at.f_82481_, amount, scatter,
                scatter * 0.6, scatter, 0.08);
    }

    /** Slowly rising liquor fumes. */
    public static void fumes(ServerLevel level, Vec3 at, int amount, double scatter) {
        var data = new SimpleParticleData(MissingParticles.GABU_FUME.get());
        // Motion decay is off, so fumes keep rising at a steady 0.02 blocks per tick for their
        // 30-tick life.
        data.setMotion(0.0, 0.02, 0.0).setSize(5.0F).setLife(30).setHasMotionDecay(false);
        level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, amount, scatter, 0.4, scatter, 0.0);
    }
}
