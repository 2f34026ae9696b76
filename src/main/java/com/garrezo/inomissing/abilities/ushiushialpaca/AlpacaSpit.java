package com.garrezo.inomissing.abilities.ushiushialpaca;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.projectiles.AlpacaSpitProjectile;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.TimedStats;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

// the alpaca forms' spit: the projectile launch, what a hit does, and the sticky puddle it leaves
public final class AlpacaSpit {

    public static final float DAMAGE = 5.0F;

    // how long a hit player is spat on
    public static final int SPLAT_PLAYER = 3 * 20;

    // nausea on a hit player
    public static final int NAUSEA = 4 * 20;

    // how long a hit mob is spat on; halved for strong bodies
    public static final int SPAT_MOB = 4 * 20;

    public static final float SPEED = 1.6F;

    /**
     * Sticky spit trades damage for its slow: 5 - 2 = 3 damage per hit.
     */
    public static final float STICKY_DAMAGE = DAMAGE - 2.0F;
    /**
     * Used as a negative MULTIPLY_TOTAL amount, so 0.4 leaves 60% of the movement speed.
     */
    public static final double SLOW = 0.4;
    public static final int SLOW_TICKS = 4 * 20;

    // how long the sticky puddle lasts
    public static final int PUDDLE_TICKS = 5 * 20;

    // base half-width of the puddle, scaled by the caster's size
    public static final double PUDDLE_RADIUS = 1.5;

    // ticks between puddle pulses
    private static final int PUDDLE_EVERY = 5;

    // modifier ids for the sticky spit slow and the puddle slow
    private static final UUID SLOW_ID = UUID.fromString("5b0e0f3c-9a3e-4c55-8d0f-2a9b3c1e7d41");
    /**
     * Separate ids let the sticky slow and the puddle slow be told apart and swapped without
     * touching each other.
     */
    private static final UUID PUDDLE_ID = UUID.fromString("0c7d2b8e-41f6-4b8a-9e53-7f1a6d2c9b04");

    // the spit starts at the mouth: ahead of and a little below the eyes, scaled with size
    private static final double MOUTH_AHEAD = 0.4;
    private static final double MOUTH_BELOW = 0.2;

    private AlpacaSpit() { }

    // a normal spit where the entity looks
    public static void spit(LivingEntity entity, IAbility ability, float yawOffset, float spread) {
        spit(entity, ability, yawOffset, spread, false);
    }

    // a spit where the entity looks, turned by a yaw offset and scattered by spread, optionally sticky
    public static void spit(LivingEntity entity, IAbility ability, float yawOffset, float spread, boolean sticky) {
        // Only a living caster on the server launches a spit; the cast returns silently otherwise.
        if (!(entity.m_9236_() instanceof ServerLevel world) || !entity.m_6084_()) return;

        AlpacaSpitProjectile spit = new AlpacaSpitProjectile(MissingProjectiles.ALPACA_SPIT.get(), world, entity,
                ability, sticky ? STICKY_DAMAGE : DAMAGE);
        spit.setSticky(sticky);
        // Aimed three degrees above the look pitch, turned by yawOffset, with zero inherited
        // velocity beyond the aim.
        spit.m_37251_(entity, entity.m_146909_() - 3.0F, entity.m_146908_() + yawOffset, 0.0F, SPEED, spread);

        float size = SizeScale.get(entity);
        Vec3 mouth = entity.m_146892_()
                .m_82549_(entity.m_20154_().m_82490_(MOUTH_AHEAD * size))
                .m_82520_(0.0, -MOUTH_BELOW * size, 0.0);

        // centre the projectile vertically on the mouth
        spit.m_6034_(mouth.f_82479_, mouth.f_82480_ - spit.m_20206_() / 2.0, mouth.f_82481_);
        world.m_7967_(spit);

        // spit sound with a slight pitch variation
        world.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_, SoundSource.PLAYERS,
                1.0F, 1.0F + (entity.m_217043_().m_188501_() - 0.5F) * 0.2F);
    }

    // what a direct hit does: a player is spat on and nauseated; any other entity is spat on,
    // shorter for strong bodies, and a mob drops its target
    public static void land(LivingEntity target) {
        if (target instanceof Player) {
            target.m_7292_(new MobEffectInstance(MissingEffects.SPAT_ON.get(), SPLAT_PLAYER, 0, false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, NAUSEA, 0, false, false, true));
            return;
        }
        target.m_7292_(new MobEffectInstance(MissingEffects.SPAT_ON.get(),
                StrongBodies.is(target) ? SPAT_MOB / 2 : SPAT_MOB, 0, false, false, true));
        if (target instanceof Mob mob) {
            // Clearing the target right away, with the spat-on effect blocking new picks, keeps
            // the mob idle for the whole effect.
            mob.m_6710_(null);
        }
    }

    // a sticky spit hit: 40% slower for SLOW_TICKS, replacing any puddle slow
    public static void stick(LivingEntity target) {
        // The puddle slow is removed first so the two 40% slows never stack on one target.
        TimedStats.take(target, Attributes.f_22279_, PUDDLE_ID);
        TimedStats.give(target, Attributes.f_22279_, SLOW_ID, "Sticky Spit",
                -SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL, SLOW_TICKS);
    }

    // whether the entity is slowed by sticky spit or by a sticky puddle
    public static boolean stuck(LivingEntity target) {
        return TimedStats.amount(target, Attributes.f_22279_, SLOW_ID) != 0.0
                || TimedStats.amount(target, Attributes.f_22279_, PUDDLE_ID) != 0.0;
    }

    // entities inside the puddle box around pos, its width scaled by the caster's size
    public static List<LivingEntity> inPuddle(LivingEntity caster, AbilityCore<?> ability, Vec3 pos) {
        double radius = AkumaSize.reachOf(caster, ability, PUDDLE_RADIUS);
        // The box reaches half a block below and one block above pos, so entities standing on or
        // just over the landing spot are caught.
        return AkumaAim.within(caster, new AABB(pos.f_82479_ - radius, pos.f_82480_ - 0.5, pos.f_82481_ - radius,
                pos.f_82479_ + radius, pos.f_82480_ + 1.0, pos.f_82481_ + radius), ability);
    }

    // the sticky puddle: every PUDDLE_EVERY ticks for PUDDLE_TICKS, while the caster stays in
    // the level, it shows particles and briefly slows whoever stands in it
    public static void puddle(ServerLevel world, LivingEntity caster, AbilityCore<?> ability, Vec3 pos) {
        double radius = AkumaSize.reachOf(caster, ability, PUDDLE_RADIUS);
        // Particle count grows with size: a radius of 1.5 gives round(6) = 6, and tiny casters
        // still get at least 3.
        int spread = Math.max(3, (int) Math.round(radius * 4));

        // With 100 ticks and a step of 5 this schedules 20 pulses, at ticks 0 through 95.
        for (int tick = 0; tick < PUDDLE_TICKS; tick += PUDDLE_EVERY) {
            AkumaTickQueue.runIn(tick, () -> {
                // A caster that left this level or was removed ends the puddle, since later pulses
                // just return.
                if (caster.m_9236_() != world || caster.m_213877_()) {
                    return;
                }

                ParticleBursts.burst(world, MissingParticles.ALPACA_SPIT, pos.f_82479_, pos.f_82480_ + 0.05,
                        pos.f_82481_, spread, radius * 0.5, 0, radius * 0.5, 0);

                // the puddle slow doesn't apply on top of the sticky spit's own slow
                for (LivingEntity inside : inPuddle(caster, ability, pos)) {
                    if (TimedStats.amount(inside, Attributes.f_22279_, SLOW_ID) == 0.0) {
                        // Each pulse gives a 10-tick slow, twice the 5-tick pulse gap, so it stays
                        // on while standing inside and fades soon after leaving.
                        TimedStats.give(inside, Attributes.f_22279_, PUDDLE_ID, "Sticky Puddle",
                                -SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL, 2 * PUDDLE_EVERY);
                    }
                }
            });
        }
    }
}
