/*
 * Runs on each passive tick on the server while the user sprints and canSmash allows. It hurts and
 * shoves the creatures in the user's path within a size-scaled reach of its box. Each struck
 * target's entity id is stored with the world time, so the same target is struck again only after
 * 20 ticks.
 */
package com.garrezo.akumalib.api.abilities;

import java.util.HashMap;
import java.util.Map;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.TechniqueSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/**
 * A passive ram: while the user sprints (and may smash), enemies in its path within the area in
 * front of it are hurt and thrown back, each at most once a second.
 */
public abstract class RunningSmashAbility extends PassiveAbility {
    /**
     * Ticks a struck target is skipped; 20 game ticks make one second.
     */
    private static final int AGAIN_TICKS = 20;

    private final float area;
    private final float damage;
    /**
     * Maps an entity id to the world time of its last strike. Entries 20 or more ticks old are
     * dropped at the start of each ram.
     */
    private final Map<Integer, Long> struck = new HashMap<>();

    protected RunningSmashAbility(AbilityCore<? extends IAbility> core, float area, float damage) {
        super(core);
        this.area = area;
        this.damage = damage;
        this.addDuringPassiveEvent(this::ram);
    }

    /** Whether the user may ram now. */
    public boolean canSmash(LivingEntity entity) {
        return true;
    }

    private void ram(LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !entity.m_20142_() || !this.canSmash(entity)) {
            return;
        }
        long now = entity.m_9236_().m_46467_();
        this.struck.values().removeIf(at -> now - at >= AGAIN_TICKS);
        Vec3 facing = AkumaAim.facing(entity);
        double reach = AkumaSize.reach(entity, this, this.area);
        float dealt = AkumaSize.damage(entity, this, this.damage);
        for (LivingEntity target : AkumaAim.within(entity, entity.m_20191_().m_82400_(reach), this.getCore())) {
            if (this.struck.containsKey(target.m_19879_()) || !AkumaAim.inPath(entity, target, facing, true)) {
                continue;
            }
            // Recorded before the hurt, so a target that takes no damage is still skipped for the
            // wait.
            this.struck.put(target.m_19879_(), now);
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, this.getCore()), dealt)) {
                AkumaMotion.shoveAlong(target, facing, 1.2D, 0.4D);
            }
        }
    }
}
