package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.ParticleMath;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Suzumebachi particle layer: venom droplets, numbing arcs, streaks and the hovering buzz.
 * The numb effect reschedules itself each tick with {@link AkumaTickQueue#runIn}.
 */
public final class SuzumeParticles
{
    /**
     * Upper bound on numb arcs: at one tick per step, the arcs last at most 60 ticks even if
     * paralysis outlasts them.
     */
    private static final int NUMB_TICKS = 60;

    private SuzumeParticles()
    {    }

    /** A fresh venom-drop particle, picked at random from the venom set so a burst isn't one blob. */
    static SimpleParticleData venom(RandomSource random)
    {
        // Index is drawn in [0, size), so every entry of the venom set can be picked; an empty set
        // would make the bound call fail.
        return new SimpleParticleData(MissingParticles.SUZUMEBACHI_VENOMS.get(random.m_188503_(MissingParticles.SUZUMEBACHI_VENOMS.size())).get());
    }

    /** A burst of venom droplets from {@code target}'s body, scaled by {@code caster}'s size. */
    static void venomDrops(ServerLevel level, LivingEntity caster, LivingEntity target)
    {
        float size = AkumaSize.size(caster);
        RandomSource random = level.m_213780_();
        // Burst starts at 60% of the target's height, around the torso rather than the feet.
        Vec3 origin = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
        // Six to eight drops per burst, since the random bound of 3 yields 0, 1 or 2.
        int drops = 6 + random.m_188503_(3);
        for (int i = 0; i < drops; i++)
        {
            // Horizontal spread is centred on zero while vertical is only upward (0 to 0.6), then
            // everything is scaled; a size of 1 gives at most 0.06 sideways and 0.072 up.
            Vec3 motion = new Vec3(random.m_188500_() - 0.5, random.m_188500_() * 0.6, random.m_188500_() - 0.5).m_82490_(0.12 * size);
            SimpleParticleData data = venom(random);
            data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(ParticleMath.size(random, 0.12f, 0.2f) * size).setLife(10);
            // Count 1 with zero spread and speed, so the motion set on the data is what the
            // particle uses.
            level.m_8767_(data, origin.f_82479_, origin.f_82480_, origin.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /** Starts the numbing arcs on a paralyzed {@code target}, scaled by {@code caster}'s size. */
    static void numb(ServerLevel level, LivingEntity caster, LivingEntity target)
    {
        numbTick(level, AkumaSize.size(caster), target, 0);
    }

    /**
     * One self-rescheduling tick of the numb arcs that crawl over a stung, paralyzed target.
     * Stops once the target loses paralysis, dies, changes level, or after {@link #NUMB_TICKS} ticks.
     */
    private static void numbTick(ServerLevel level, float size, LivingEntity target, int tick)
    {
        // Checked before any particle is sent, so a target that dies, leaves this level or loses
        // paralysis gets no further arcs and the chain ends here.
        if (tick >= NUMB_TICKS || !target.m_6084_() || target.m_9236_() != level || !target.m_21023_((MobEffect) ModEffects.PARALYSIS.get()))
        {
            return;
        }
        RandomSource random = level.m_213780_();
        for (int i = 0; i < 2; i++)
        {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // Radius sits just outside the body: 60% of width plus a size term; width 0.6 and size
            // 1 give 0.36 + 0.15 = 0.51.
            double radius = target.m_20205_() * 0.6 + 0.15 * size;
            Vec3 pos = target.m_20182_().m_82520_(
                    Math.cos(angle) * radius,
                    target.m_20206_() * (0.2 + random.m_188500_() * 0.8),
                    Math.sin(angle) * radius);
            one(level, MissingParticles.SUZUMEBACHI_NUMB.get(), pos, Vec3.f_82478_,
                    ParticleMath.size(random, 0.25f, 0.35f) * size, 6);
        }
        // Re-queues itself one tick ahead with the counter raised; the chain only ends through the
        // check at the top.
        AkumaTickQueue.runIn(1, () -> numbTick(level, size, target, tick + 1));
    }

    /** Streaks trailing behind {@code caster}. */
    static void streak(ServerLevel level, LivingEntity caster)
    {
        float size = AkumaSize.size(caster);
        RandomSource random = level.m_213780_();
        Vec3 look = caster.m_20154_();
        // Anchor is at mid-height, pushed back one body width against the look direction, so
        // streaks trail behind.
        Vec3 spot = caster.m_20182_().m_82520_(0.0, caster.m_20206_() * 0.5, 0.0).m_82546_(look.m_82490_(caster.m_20205_()));
        for (int i = 0; i < 2; i++)
        {
            Vec3 pos = spot.m_82520_((random.m_188500_() - 0.5) * caster.m_20205_(), (random.m_188500_() - 0.5) * caster.m_20206_() * 0.5, (random.m_188500_() - 0.5) * caster.m_20205_());
            one(level, MissingParticles.SUZUMEBACHI_STREAK.get(), pos, Vec3.f_82478_, ParticleMath.size(random, 0.4f, 0.55f) * size, 6);
        }
    }

    /** The hovering buzz layer above {@code caster}. */
    static void buzz(ServerLevel level, LivingEntity caster)
    {
        float size = AkumaSize.size(caster);
        RandomSource random = level.m_213780_();
        // Cloud centre sits 0.3 times size above the head, and the spread below also scales with
        // size.
        Vec3 center = caster.m_20182_().m_82520_(0.0, caster.m_20206_() + 0.3 * size, 0.0);
        for (int i = 0; i < 6; i++)
        {
            Vec3 pos = center.m_82520_((random.m_188500_() - 0.5) * 1.6 * size, (random.m_188500_() - 0.5) * 0.6 * size, (random.m_188500_() - 0.5) * 1.6 * size);
            one(level, MissingParticles.SUZUMEBACHI_BUZZ.get(), pos, new Vec3(0.0, 0.01 * size, 0.0),
                    ParticleMath.size(random, 0.7f, 1.0f) * size, 10);
        }
    }

    /** A single faint buzz particle above {@code caster}. */
    public static void scent(Level level, LivingEntity caster)
    {
        // Takes a plain Level and uses addParticle, so unlike the other layers it spawns only on
        // the side it runs on and ignores caster size.
        RandomSource random = level.m_213780_();
        SimpleParticleData data = new SimpleParticleData(MissingParticles.SUZUMEBACHI_BUZZ.get());
        data.setMotion(0.0, 0.02, 0.0).setSize(ParticleMath.size(random, 0.35f, 0.5f)).setLife(10);
        data.setAnimationSpeed(3);
        level.m_7106_(data, caster.m_20185_() + (random.m_188500_() - 0.5) * caster.m_20205_(), caster.m_20186_() + caster.m_20206_() + 0.25, caster.m_20189_() + (random.m_188500_() - 0.5) * caster.m_20205_(), 0.0, 0.0, 0.0);
    }

    private static void one(ServerLevel level, ParticleType<SimpleParticleData> type, Vec3 pos, Vec3 motion, float size, int life)
    {
        SimpleParticleData data = new SimpleParticleData(type);
        data.setMotion(motion.f_82479_, motion.f_82480_, motion.f_82481_).setSize(size).setLife(life);
        // Animation speed is life rounded up to quarters: life 6 gives 2 and life 10 gives 3,
        // matching the fixed 3 used in scent.
        data.setAnimationSpeed((life + 3) / 4);
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
