package com.garrezo.akumalib.api.abilities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaAim;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * A blast that swells from a point: over its grow ticks its sphere widens to the full radius, and
 * everyone the user may fight that it reaches is struck once (those already struck by the same use
 * are left out).
 */
public abstract class SwellingBlastAbility extends Ability {
    @Nullable
    private Vec3 centre;
    private double radius;
    private int grow;
    private int age;
    private final Set<UUID> struck = new HashSet<>();

    protected SwellingBlastAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.addTickEvent(this::swell);
    }

    /** Strikes one target the blast reached. */
    protected abstract void strikeInBlast(LivingEntity entity, LivingEntity target);

    /** The blast's look each tick, with its centre and its radius now. */
    protected abstract void onBlastTick(ServerLevel level, LivingEntity entity, Vec3 centre, double radius);

    /** Starts a blast at the point that reaches the radius after the grow ticks. */
    protected void startBlast(LivingEntity entity, Vec3 centre, double radius, int growTicks, Set<UUID> already) {
        this.centre = centre;
        this.radius = radius;
        // Clamped to at least 1 so the share in swell never divides by zero; a grow of 0 or less
        // makes a one-tick blast at full radius.
        this.grow = Math.max(1, growTicks);
        this.age = 0;
        this.struck.clear();
        // Targets passed in are never struck by this blast. Their ids are copied into the set, so
        // later changes to the caller's set do not matter.
        this.struck.addAll(already);
    }

    /** The full radius of the current (or last) blast. */
    public float blastRadius() {
        return (float) this.radius;
    }

    /** Ticks since the blast started. */
    public int blastAge() {
        return this.age;
    }

    public boolean isBlasting() {
        return this.centre != null;
    }

    private void swell(LivingEntity entity, IAbility ability) {
        // Runs every tick, but does nothing between blasts or outside a server level.
        if (this.centre == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        this.age++;
        // Widens evenly: radius 6 with grow 3 gives 2, 4 and 6 on ticks 1 to 3, then stays at 6.
        double now = this.radius * Math.min(1.0D, this.age / (double) this.grow);
        double nowSq = now * now;
        Vec3 at = this.centre;
        for (LivingEntity target : AkumaAim.within(entity, new AABB(at, at).m_82400_(now), this.getCore())) {
            // The box is a cube around the centre. Comparing with the squared radius trims the
            // reach to a sphere.
            if (this.struck.contains(target.m_20148_()) || target.m_20191_().m_272282_(at) > nowSq) {
                continue;
            }
            // Recorded before striking, so a target is struck at most once by a blast, even over
            // many ticks.
            this.struck.add(target.m_20148_());
            this.strikeInBlast(entity, target);
        }
        this.onBlastTick(level, entity, at, now);
        // Cleared only after the last tick's strikes and look, so the final tick runs at full
        // radius; isBlasting then turns false.
        if (this.age >= this.grow) {
            this.centre = null;
        }
    }
}
