package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.inomissing.init.MissingAnimations;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared base for the leap-and-land Atsu Atsu no Mi abilities. The user leaps forward and up in a
 * burst of steam; on landing (or in a fluid, or when time runs out) a shockwave scorches and shoves
 * nearby enemies, melts blocks around the landing point and ends the move. Fall damage is spared
 * via {@link AtsuHelper#spareFall} for the leap.
 */
public abstract class AtsuDropAbility extends Ability {

    /** Landing is not checked before this many ticks, so the take-off itself doesn't count. */
    private static final int MIN_TICKS = 6;

    /** Upper bound that always ends the move even if the user never lands. */
    private static final float MAX_TICKS = 80.0F;

    /**
     * The end event runs however the move stops (landing, timeout or stop), so the landing pose
     * and cooldown always follow.
     */
    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> {
                this.animationComponent.stop(entity);
                this.animationComponent.start(entity, MissingAnimations.STEAM_IRON_LAND, 10);
                this.cooldownComponent.startCooldown(entity, dropCooldown());
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    protected AtsuDropAbility(AbilityCore<? extends AtsuDropAbility> core) {
        super(core);
        addComponents(continuousComponent, animationComponent);
        addUseEvent(this::onUseEvent);
    }

    /** Upward speed of the leap. */
    protected abstract double leap();

    /** Shockwave radius around the landing point, in blocks. */
    protected abstract double radius();

    /** Base damage of the shockwave. */
    protected abstract float dropDamage();

    /** Cooldown started when the move ends. */
    protected abstract float dropCooldown();

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (continuousComponent.isContinuous()) {
            // Already in the air; using it again does nothing.
            return;
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            Vec3 look = entity.m_20154_();
            Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
            // A near-vertical look has no horizontal direction to normalize, so the leap goes
            // straight up instead of dividing by almost zero; otherwise the horizontal push is
            // always 0.6.
            Vec3 push = flat.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : flat.m_82541_().m_82490_(0.6);
            AbilityHelper.setDeltaMovement(entity, push.f_82479_, leap(), push.f_82481_);
            // 400 ticks of spared falls outlasts the 80-tick move, so the drop itself never hurts
            // the user.
            AtsuHelper.spareFall(entity, 400);

            AtsuHelper.steam(level, entity.m_20182_(), 16, 0.4);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.4F, 0.7F);
        }

        animationComponent.start(entity, MissingAnimations.STEAM_IRON);
        // Started on both sides so the tick and end events run on each; only the server moves the
        // user and spawns effects.
        continuousComponent.startContinuity(entity, MAX_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Landing only counts from tick 6 on, because on the first ticks the user may still be
        // touching the ground from take-off.
        int ticks = (int) continuousComponent.getContinueTime();
        // MAX_TICKS - 1 forces the shockwave on the last tick, so a move that never lands still
        // hits before the continuity times out.
        boolean landed = ticks >= MIN_TICKS && (entity.m_20096_() || entity.isInFluidType() || ticks >= MAX_TICKS - 1);
        if (!landed) {
            return;
        }

        // Landed: one shockwave, then the move ends so it can't trigger twice.
        double radius = radius();
        Vec3 center = entity.m_20182_();
        // The box is the radius wide but only 1 block tall; the squared-distance filter then trims
        // its corners, with half a block of slack for body width.
        for (LivingEntity victim : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82377_(radius, 1.0, radius),
                candidate -> candidate.m_20280_(entity) <= (radius + 0.5) * (radius + 0.5)
                        && AkumaAim.mayFight(entity, candidate, getCore()))) {
            // Only victims the hit actually landed on are shoved away from the landing point.
            if (AtsuHelper.scorch(entity, victim, getCore(), dropDamage(), 5)) {
                AkumaMotion.shoveAlong(victim, victim.m_20182_().m_82546_(center), 0.6, 0.35);
            }
        }

        // Particle count grows with the radius: a radius of 3 gives 30, a radius of 6 gives 60.
        AtsuHelper.burst(level, center.m_82520_(0.0, 0.3, 0.0), (int) (30.0 * radius / 3.0), radius * 0.5);
        SimpleParticleData ring = new SimpleParticleData(AkumaParticles.RING.get());
        ring.setColor(1.0F, 0.55F, 0.15F).setMotion(0.0, 0.0, 0.0).setSize((float) (radius * 2.0 * 5.0)).setLife(8);
        level.m_8767_(ring, center.f_82479_, center.f_82480_ + 0.5, center.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        // Melt radius adds heat reach minus one, so with no heat (reach 1) it is just the
        // rounded-up shockwave radius.
        AtsuHelper.melt(level, entity, entity.m_20183_(), (int) Math.ceil(radius) + AtsuHelper.reach(entity) - 1, false);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS,
                (float) (0.4 + radius * 0.12), 0.7F);
        // Stopping here fires the end event and keeps a second landing tick from repeating the
        // shockwave.
        continuousComponent.stopContinuity(entity);
    }
}
