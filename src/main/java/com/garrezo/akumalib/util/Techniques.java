package com.garrezo.akumalib.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/** Questions about a user's techniques (equipped abilities). */
public final class Techniques {
    private Techniques() {
    }

    /** The user's equipped ability of this kind, or null. */
    @Nullable
    public static IAbility equipped(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core) {
        // Without an entity or a kind the answer is null, with no lookup.
        if (entity == null || core == null) {
            return null;
        }
        // Passive abilities count as equipped here too.
        return AbilityCapability.get(entity).map(data -> (IAbility) data.getEquippedOrPassiveAbility(core)).orElse(null);
    }

    /** Whether the user has the ability equipped. */
    public static boolean holds(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core) {
        return equipped(entity, core) != null;
    }

    /** Whether the user's ability of this kind is running: held continuously or charging. */
    public static boolean isRunning(@Nullable LivingEntity entity, @Nullable AbilityCore<?> core) {
        IAbility ability = equipped(entity, core);
        if (ability == null) {
            return false;
        }
        // A missing component counts as not running; either component running is enough.
        boolean continuous = ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                .map(component -> component.isContinuous()).orElse(false);
        boolean charging = ability.getComponent(ModAbilityComponents.CHARGE.get())
                .map(component -> component.isCharging()).orElse(false);
        return continuous || charging;
    }

    /** Ends a timed dash at once: the dash is cancelled and the user stops moving sideways. */
    public static void endDash(DashComponent dash, LivingEntity entity) {
        // A timed dash of 0 strength for 0 ticks replaces the one running.
        dash.timedDashXZ(entity, 0.0F, 0);
        Vec3 motion = entity.m_20184_();
        // Sideways motion is zeroed, and upward motion is cut to 0: (1.2, 0.4, -0.8) becomes (0,
        // 0, 0), while (1.2, -0.3, 0) becomes (0, -0.3, 0).
        entity.m_20334_(0.0D, Math.min(motion.f_82480_, 0.0D), 0.0D);
        entity.f_19864_ = true;
    }
}
