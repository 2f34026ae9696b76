/*
 * Runs a flight cycle for a mob. While its living target exists, no listed technique runs and
 * world time has reached the rest mark, the mob loses gravity and is steered each tick to a point
 * above the target until it has flown flyTicks ticks. Stopping restores gravity and sets the rest
 * mark restTicks ahead, so the next flight waits that long.
 */
package com.garrezo.akumalib.api.entities.ai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.garrezo.akumalib.util.Techniques;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;

/**
 * An NPC with a flight ability flies at its target: it keeps above and around it for its fly
 * ticks, swooping down to pass at it every so often, then lands to rest for its rest ticks.
 */
public class FlightAbilityWrapperGoal<A extends IAbility> extends AbilityWrapperGoal<Mob, A> {
    private int flyTicks = 200;
    private int restTicks = 100;
    private int passEvery;
    private int passLength;
    private int flown;
    /**
     * World game time before which the goal may not start again; zero lets the first flight start
     * at once.
     */
    private long restUntil;
    private final List<Supplier<? extends AbilityCore<?>>> yields = new ArrayList<>();

    public FlightAbilityWrapperGoal(Mob entity, AbilityCore<A> core) {
        super(entity, core);
    }

    public FlightAbilityWrapperGoal<A> setFlyTicks(int ticks) {
        this.flyTicks = ticks;
        return this;
    }

    public FlightAbilityWrapperGoal<A> setRestTicks(int ticks) {
        this.restTicks = ticks;
        return this;
    }

    /** Every so many ticks of flight it passes at the target for the length. */
    public FlightAbilityWrapperGoal<A> setPassEvery(int every, int length) {
        this.passEvery = every;
        this.passLength = length;
        return this;
    }

    /** The flight gives way while any of these techniques runs. */
    @SafeVarargs
    public final FlightAbilityWrapperGoal<A> yieldTo(Supplier<? extends AbilityCore<?>>... techniques) {
        this.yields.addAll(Arrays.asList(techniques));
        return this;
    }

    private boolean yielding() {
        for (Supplier<? extends AbilityCore<?>> technique : this.yields) {
            if (Techniques.isRunning(this.entity, technique.get())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canUseWrapper() {
        LivingEntity target = this.entity.m_5448_();
        return target != null && !this.yielding() && target.m_6084_() && this.entity.m_9236_().m_46467_() >= this.restUntil
                && this.getAbility() != null;
    }

    @Override
    public boolean canContinueToUseWrapper() {
        // Continuing re-checks every start condition and also ends the flight once flyTicks ticks
        // have been flown.
        return this.canUseWrapper() && this.flown < this.flyTicks;
    }

    @Override
    public void startWrapper() {
        this.flown = 0;
        this.entity.m_20242_(true);
    }

    @Override
    public void tickWrapper() {
        LivingEntity target = this.entity.m_5448_();
        if (target == null) {
            return;
        }
        this.flown++;
        // Passes are off when passEvery is zero. flown starts at 1, so with passEvery 60 and
        // passLength 20 the flown values 1 to 19, 60 to 79, 120 to 139 and so on aim at the
        // target's mid-height, and the rest aim 4 blocks above its head.
        boolean passing = this.passEvery > 0 && this.flown % this.passEvery < this.passLength;
        double height = passing ? target.m_20206_() / 2.0D : 4.0D + target.m_20206_();
        this.entity.m_21573_().m_26519_(target.m_20185_(), target.m_20186_() + height, target.m_20189_(), 1.2D);
        // Clearing the fall distance each tick keeps the height flown from building up as a fall
        // when gravity returns.
        this.entity.f_19789_ = 0.0F;
    }

    @Override
    public void stopWrapper() {
        this.entity.m_20242_(false);
        this.restUntil = this.entity.m_9236_().m_46467_() + this.restTicks;
    }
}
