package com.garrezo.inomissing.abilities.morimori;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Kyuusui drain: while it runs, every {@link #INTERVAL} ticks each caught target
 * is hurt for a gulp and weakened and slowed for {@link #WEAKEN_TICKS} ticks; the
 * user heals for a share of the health actually taken.
 */
final class Kyusui {
    /**
     * One gulp per INTERVAL ticks; 20 ticks is one second.
     */
    static final int INTERVAL = 20;
    /** base damage of one gulp */
    static final float GULP = 5.0F;
    /** share of the drained health the user heals */
    static final float HEAL_SHARE = 0.5F;
    /**
     * Weakness and slowness last 100 ticks each, about 5 seconds, and are refreshed by each gulp.
     */
    static final int WEAKEN_TICKS = 100;

    /** NaN = not draining */
    private float pressed = Float.NaN;
    /**
     * Records which elapsed-time marks have already been passed, so that each gulp fires once.
     */
    private final TimeMarks marks = new TimeMarks();

    boolean isDraining() { return !Float.isNaN(pressed); }

    /**
     * Resetting the marks makes a restarted drain count its gulps again from zero.
     */
    void start(float time) {
        pressed = time;
        marks.reset();
    }

    void stop() { pressed = Float.NaN; }

    /** The caught roster is the caller's; one gulp whenever an {@link #INTERVAL}
     *  mark has been passed. */
    void tick(float time, LivingEntity user, AbilityCore<?> core, Collection<? extends LivingEntity> caught) {
        if (!isDraining() || !(user.m_9236_() instanceof ServerLevel level)) return;
        // Elapsed time since start; with INTERVAL 20, an elapsed time of 45 covers the marks 0, 20
        // and 40.
        float elapsed = time - pressed;
        marks.at(elapsed);
        boolean due = false;
        // Every mark up to the elapsed time is checked, so a skipped tick still triggers a gulp;
        // several passed marks still give one gulp only.
        for (int step = 0; step * INTERVAL <= elapsed; step++) {
            due |= marks.passed(step * INTERVAL);
        }
        if (!due) return;

        float heal = 0.0F;
        // The roster is copied, so the loop is not disturbed if hurting a target changes the
        // caller's collection.
        for (LivingEntity target : List.copyOf(caught)) {
            if (!target.m_6084_()) continue;
            float before = target.m_21223_();
            if (AkumaAbilityHelper.hurtBurst(target,
                    ModDamageSources.getInstance().ability(user, user, core),
                    SizeRule.damage(user, core, AkumaAbilityHelper.scaledDamage(GULP)))) {
                // heal what actually came off the target, not the nominal damage
                heal += Math.max(0.0F, before - target.m_21223_());
                target.m_147207_(new MobEffectInstance(MobEffects.f_19613_, WEAKEN_TICKS, 0), user);
                target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, WEAKEN_TICKS, 0), user);
                ParticleBursts.burst(level, MissingParticles.MORI,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    10, target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4, 0.0);
            }
        }
        // healed once per gulp across all targets
        if (heal > 0.0F) {
            // The user heals HEAL_SHARE of the summed real loss; for example, 5 and 3 health taken
            // gives 4 healed.
            user.m_5634_(heal * HEAL_SHARE);
            ParticleBursts.burst(level, MissingParticles.MORI,
                user.m_20185_(), user.m_20186_() + user.m_20206_() * 0.6, user.m_20189_(),
                6, user.m_20205_() * 0.4, user.m_20206_() * 0.3, user.m_20205_() * 0.4, 0.0);
            level.m_5594_(null, user.m_20183_(), SoundEvents.f_11911_,
                SoundSource.PLAYERS, 0.8F, 0.6F);
        }
    }
}
