package com.garrezo.akumalib.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/** Small shared pieces of ability work: damage numbers, burst hits, ground checks. */
public final class AkumaAbilityHelper {
    /** The factor every ability damage is scaled by (1: damages as written). */
    public static volatile float damageScale = 1.0F;

    private AkumaAbilityHelper() {
    }

    /** An ability's written damage as it is dealt and shown: scaled by the library's damage scale. */
    public static float scaledDamage(float damage) {
        // Read afresh on every call, and volatile, so a change made from another thread is seen. A
        // written 10 at a scale of 1.5 deals 15.
        return damage * damageScale;
    }

    /**
     * Hurts the target even inside its invulnerability frames (a burst lands every hit); true when
     * the damage landed.
     */
    public static boolean hurtBurst(LivingEntity target, DamageSource source, float damage) {
        // Frames are cleared before the hit; otherwise a second hit of the same burst inside the
        // invulnerability window would be ignored.
        openFrames(target);
        return target.m_6469_(source, damage);
    }

    /** As hurtBurst, dealt through the ability's damage component. */
    public static boolean hurtBurst(DealDamageComponent component, LivingEntity user, LivingEntity target, float damage) {
        openFrames(target);
        return component.hurtTarget(user, target, damage);
    }

    /** As hurtBurst, dealt through the ability's damage component with the given source. */
    public static boolean hurtBurst(DealDamageComponent component, LivingEntity user, LivingEntity target, float damage,
                                    DamageSource source) {
        openFrames(target);
        return component.hurtTarget(user, target, damage, source);
    }

    /**
     * Ends the target's invulnerability frames so the next hit lands; true when the target is open
     * to a hit at all (alive and not invulnerable).
     */
    public static boolean openFrames(LivingEntity target) {
        // Both counters are zeroed even when the target is dead or invulnerable; the result only
        // reports whether a hit can land.
        target.f_19802_ = 0;
        target.f_20916_ = 0;
        return target.m_6084_() && !target.m_20147_();
    }

    /** True on the ground; otherwise tells a player the ability needs ground and gives false. */
    public static boolean ensureOnGroundOrNotify(LivingEntity entity) {
        // A non-player entity off the ground gets false with no message.
        if (entity.m_20096_()) {
            return true;
        }
        if (entity instanceof Player player) {
            // Shown as an overlay message rather than a chat line.
            player.m_5661_(Component.m_237115_("ability.akumalib.needs_ground"), true);
        }
        return false;
    }

    /** A tooltip line telling that the ability's projectiles grow, and hit harder, with the user's size. */
    public static AbilityDescriptionLine.IDescriptionLine getProjectileTooltipsScaled() {
        // The text is literal English, not a translation key, so it reads the same in every
        // language.
        return (entity, ability) -> Component.m_237113_("Projectiles grow with the user's size")
                .m_130940_(ChatFormatting.GRAY);
    }
}
