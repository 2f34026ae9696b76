/*
 * Holds static helpers the Moa techniques call directly. burst damages living entities inside a
 * sphere that pass the fight and line-of-sight checks. rush moves an entity toward a point to the
 * farthest clear spot, and casting starts or reports a charge. burst relies on near and reaches
 * for its filter, and rush uses STEP to space both its candidate spots and its trail. burst and
 * rush return 0 unless the level is a ServerLevel.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

/**
 * Shared machinery for the Moa techniques -- stat lines, the near-point hit test, the impact
 * burst and the rush.
 */
public final class MoaHelper {

    /**
     * The smallest move rush will make, and the spacing between the spots it tries.
     */
    private static final double STEP = 0.5;

    /** Stat line for burst damage. */
    public static final Component STAT_BURST_DAMAGE = MissingRegistry.stat("burst_damage", "Burst Damage");

    private MoaHelper() {
    }

    /**
     * Bursts the impact sphere centred on {@code hit}, returning how many targets it hurt.
     */
    public static int burst(LivingEntity caster, AbilityCore<?> ability, Vec3 hit, double radius,
                            float damage, @Nullable LivingEntity spared) {
        if (!(caster.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }

        // The spared entity is never hit by the burst.
        int hits = 0;
        // The query box is a cube reaching radius out from hit. near trims it to a sphere measured
        // to each entity's closest box point, so a large mob whose centre is outside radius is
        // still hit when its edge is inside.
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, new AABB(hit, hit).m_82400_(radius),
                entity -> entity != spared && near(entity, hit) <= radius * radius
                        && AkumaAim.mayFight(caster, entity, ability) && reaches(level, hit, entity))) {
            // Damage is scaledDamage(damage) and then SizeRule.damage. Only hits that hurtBurst
            // reports as landed are counted and nudged, along the vector from hit to the victim's
            // position.
            if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(caster, ability),
                    SizeRule.damage(caster, ability, AkumaAbilityHelper.scaledDamage(damage)))) {
                hits++;
                AkumaMotion.nudgeAlong(victim, victim.m_20182_().m_82546_(hit), 0.5, 0.3);
            }
        }
        // Effects scale with SizeRule.reach. At a reach of 2.5 the first particle call spawns 2,
        // the second 25, and the sound volume is 0.6 + 0.25 = 0.85. The first count never drops
        // below 1, but the second is 0 below a reach of 0.1.
        double reach = SizeRule.reach(caster, ability, radius);
        level.m_8767_(ParticleTypes.f_123813_,
                hit.f_82479_, hit.f_82480_, hit.f_82481_, Math.max(1, (int) reach),
                reach * 0.3, 0.3, reach * 0.3, 0.0);
        level.m_8767_(ParticleTypes.f_123759_,
                hit.f_82479_, hit.f_82480_, hit.f_82481_, (int) (10 * reach),
                reach * 0.35, reach * 0.35, reach * 0.35, 0.05);
        level.m_5594_(null, BlockPos.m_274446_(hit), SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.6F + (float) reach * 0.1F, 1.1F);
        return hits;
    }

    /**
     * Moves toward {@code point}, stopping {@code gap} short of it, at the farthest spot that fits
     * and is not behind a wall. Returns the covered distance, 0 if no spot was found.
     */
    public static double rush(LivingEntity entity, Vec3 point, double gap) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return 0;
        }
        Vec3 from = entity.m_20182_();
        Vec3 offset = point.m_82546_(from);
        // need is the distance left after the gap; anything under STEP counts as no move and
        // returns 0.
        double need = offset.m_82553_() - gap;
        if (need < STEP) {
            return 0;
        }
        Vec3 toward = offset.m_82541_();
        Vec3 eye = new Vec3(0, entity.m_20192_(), 0);
        // Spots are tried from farthest to nearest in STEP decrements, so the first that passes
        // wins. A distance of 4 with a gap of 1 gives a need of 3, and tries 3, 2.5, 2, 1.5, 1 and
        // 0.5. A need of 2.8 tries 2.8, 2.3, 1.8, 1.3 and 0.8.
        for (double covered = need; covered >= STEP; covered -= STEP) {
            Vec3 at = from.m_82549_(toward.m_82490_(covered));
            // A spot is skipped if AkumaRoom.fits rejects it, or if a block-collider ray between
            // the eye heights of start and spot hits anything; fluids are ignored.
            if (!AkumaRoom.fits(level, entity, entity.m_6972_(entity.m_20089_()), at)
                    || level.m_45547_(new ClipContext(from.m_82549_(eye), at.m_82549_(eye),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() != HitResult.Type.MISS) {
                continue;
            }
            float scale = SizeScale.get(entity);
            // Trail particles run from the start up to the chosen spot, every 0.75 x scale blocks,
            // at half the entity's height.
            for (double trail = 0; trail < covered; trail += STEP * 1.5 * scale) {
                MoaParticles.streaks(level, from.m_82549_(toward.m_82490_(trail))
                        .m_82520_(0, entity.m_20206_() * 0.5, 0), 1, 0.3, 0.9F, false, scale);
            }
            // The entity changes only here, after a spot passed both checks. The return value is
            // that spot's distance, which can be less than need.
            entity.m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
            entity.m_20256_(Vec3.f_82478_);
            entity.f_19789_ = 0;
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8F, 1.8F);
            return covered;
        }
        return 0;
    }

    /**
     * Returns SizeTooltips.damageLine for the given stat and base unchanged; JubaiSandanAbility
     * uses it for its per-pebble line.
     */
    public static AbilityDescriptionLine.IDescriptionLine damageLine(Component stat, float base) {
        return SizeTooltips.damageLine(stat, base);
    }

    /**
     * Clamps point into the box on each axis and returns the squared distance to the clamped
     * point, which is 0 when point is inside the box. For a box spanning x 0 to 1 and a point at x
     * 3, the x term is (3 - 1) squared = 4.
     */
    private static double near(LivingEntity entity, Vec3 point) {
        AABB box = entity.m_20191_();
        return point.m_82531_(
                Math.max(box.f_82288_, Math.min(point.f_82479_, box.f_82291_)),
                Math.max(box.f_82289_, Math.min(point.f_82480_, box.f_82292_)),
                Math.max(box.f_82290_, Math.min(point.f_82481_, box.f_82293_)));
    }

    private static boolean reaches(ServerLevel level, Vec3 point, LivingEntity entity) {
        // The ray runs from the burst point to the entity's mid-height and counts only block
        // colliders. A wall in between shields the entity, but fluids do not.
        Vec3 chest = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
        return level.m_45547_(new ClipContext(point, chest, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
    }

    /**
     * Shared gate for the charged Moa techniques: returns {@code true} while the charge runs;
     * otherwise, when not on cooldown and on the server, starts it and reports whether it took.
     */
    public static boolean casting(ChargeComponent charge, boolean onCooldown, LivingEntity entity, int ticks) {
        // An active charge reports true without restarting. After startCharging, isCharging is
        // checked again because starting may not take.
        if (charge.isCharging()) {
            return true;
        }
        if (onCooldown || entity.m_9236_().m_5776_()) {
            return false;
        }
        charge.startCharging(entity, ticks);
        return charge.isCharging();
    }
}
