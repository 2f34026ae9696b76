/*
 * Provides the shared timing for jackal bite moves as a continuous ability whose length in ticks
 * is chosen by the subclass. On use it picks a target in sight within REACH and starts the phase.
 * onTick counts server ticks, springs toward that target on springAt, and from then until biteAt
 * plus BITE_WINDOW looks for something within bite reach. Contact halts the user, and from biteAt
 * onward the first contact calls the subclass bite at most once per use. When the phase ends,
 * onEnd clears the aim and starts the subclass cooldown.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.abilities.inuinuwolf.WolfHelper;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Shared behaviour of the jackal bite moves (Hikagami Gari, Anubisu no
 * Shinpan). The jackal springs toward the aimed target (or where it looks),
 * then bites the first target met from the bite tick until a few ticks
 * after it. The cooldown starts when the move ends, whether it bit or not.
 */
public abstract class JackalBiteAbility extends Ability
{
    /**
     * Range used to pick the aimed target at use time. Hikagami Gari's AI goal also uses it as its
     * activation distance.
     */
    public static final float REACH = 7.0F;
    private static final int BITE_WINDOW = 5;
    private static final double SPRING_SPEED = 1.2;
    private static final double BITE_REACH = 1.4;

    protected final ContinuousComponent continuousComponent = (ContinuousComponent) new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Per-move timings supplied by the subclass, in ticks. They are compared against a counter
     * that reads 1 on the first server tick.
     */
    private final int ticks;
    private final int springAt;
    private final int biteAt;

    /**
     * Per-use state, reset in onUseEvent. aimed stays null when nothing valid was in sight.
     */
    private int time;
    private boolean bitten;
    @Nullable
    private LivingEntity aimed;

    protected JackalBiteAbility(AbilityCore<? extends JackalBiteAbility> core, int ticks, int springAt, int biteAt)
    {
        super((AbilityCore) core);
        this.ticks = ticks;
        this.springAt = springAt;
        this.biteAt = biteAt;
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(JackalHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /** Cooldown applied when the move ends (on bite or miss). */
    protected abstract float cooldown();

    /** The move itself, run once when the jaws close on {@code target}. */
    protected abstract void bite(LivingEntity entity, ServerLevel level, LivingEntity target);

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            return;
        }

        // Only entities that pass AkumaAim.mayFight for this core can be aimed. A null result
        // makes spring fall back to the look direction.
        this.aimed = AkumaTargeting.firstInSight(entity, REACH, e -> AkumaAim.mayFight(entity, e, this.getCore()));
        this.time = 0;
        this.bitten = false;
        this.continuousComponent.startContinuity(entity, this.ticks);

        // The tick counter never reads 0, because it is already 1 on the first tick. A springAt of
        // 0 therefore has to spring here.
        if (this.springAt == 0)
        {
            this.spring(entity);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    private void spring(LivingEntity entity)
    {
        // Aims at the aimed target while it is alive, and otherwise uses the look direction.
        // Example: a horizontal offset of (3, 0, 4) normalises to (0.6, 0, 0.8) and scales by 1.2
        // to (0.72, 0, 0.96), plus a fixed 0.3 upward.
        Vec3 toward = this.aimed != null && this.aimed.m_6084_()
                ? this.aimed.m_20182_().m_82546_(entity.m_20182_())
                : entity.m_20154_();
        Vec3 d = new Vec3(toward.f_82479_, 0.0, toward.f_82481_);
        // A near-zero horizontal offset, such as a target directly above, gives no forward push
        // rather than normalising a zero vector. The 0.3 lift still applies.
        Vec3 forward = d.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : d.m_82541_().m_82490_(SPRING_SPEED);
        AbilityHelper.setDeltaMovement(entity, forward.f_82479_, 0.3, forward.f_82481_);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        // Advances only on the server, because the client returns early above.
        this.time++;

        if (this.time == this.springAt)
        {
            this.spring(entity);
        }

        // Skips ticks after a bite, before the spring tick and past the window. For example,
        // Anubisu no Shinpan checks ticks 12 through 23.
        if (this.bitten || this.time < this.springAt || this.time > this.biteAt + BITE_WINDOW)
        {
            return;
        }

        // met receives the aimed entity and this core. A null result means nothing is within
        // BITE_REACH (1.4) this tick.
        LivingEntity target = WolfHelper.met(entity, BITE_REACH, this.aimed, this.getCore());
        if (target == null)
        {
            // Not in reach yet.
            return;
        }

        // Stop moving on contact, keeping only downward motion.
        AbilityHelper.setDeltaMovement(entity, 0, Math.min(0.0, entity.m_20184_().f_82480_), 0);

        // Contact before biteAt only halts the user. Later ticks inside the window can still bite.
        if (this.time < this.biteAt)
        {
            return;
        }
        // Set before bite runs so that every later tick returns early. The phase itself keeps
        // running until its full length.
        this.bitten = true;
        this.bite(entity, level, target);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Drops the reference so that an ended move holds no entity until the next use picks a new
        // one.
        this.aimed = null;
        this.cooldownComponent.startCooldown(entity, this.cooldown());
    }
}
