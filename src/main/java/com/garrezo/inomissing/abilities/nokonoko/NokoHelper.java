/*
 * Shared static helpers for the spore abilities in this package. unburnt is the can-use check that
 * blocks casting while on fire. spore applies or upgrades the spore effect on a target. breathes
 * filters which entities a spore effect may touch. cloud spawns a NokoCloudEntity whose radius is
 * scaled by the owner's size.
 */
package com.garrezo.inomissing.abilities.nokonoko;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.inomissing.entities.NokoCloudEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public final class NokoHelper {

    private NokoHelper() {
    }

    public static Ability.ICanUseEvent unburnt() {
        // Fails with the translatable key ability.inomissing.needs_no_fire whenever the user is
        // burning.
        return (entity, ability) -> entity.m_6060_() ? Result.fail(Component.m_237115_("ability.inomissing.needs_no_fire")) : Result.success();
    }

    /**
     * Returns false without applying anything when the target is the source, is burning or is
     * dead.
     */
    public static boolean spore(LivingEntity target, @Nullable LivingEntity source, int duration, int amplifier) {
        if (target == source || target.m_6060_() || !target.m_6084_())
            return false;
        // Keep an existing stronger or longer effect
        MobEffectInstance current = target.m_21124_((MobEffect)MissingEffects.NOKO_SPORES.get());
        // Keeps the current effect if its amplifier is higher, or if it is equal and has at least
        // as many ticks left. For example, a current amplifier 1 with 50 ticks is replaced by
        // amplifier 1 with 80, but a current amplifier 2 is kept.
        if (current != null && (current.m_19564_() > amplifier || (current.m_19564_() == amplifier && current.m_19557_() >= duration)))
            return false;
        // The new instance is non-ambient, with visible particles and an icon. The result of
        // addEffect, credited to the source, is returned.
        return target.m_147207_(new MobEffectInstance((MobEffect)MissingEffects.NOKO_SPORES.get(), duration, amplifier, false, true, true), source);
    }

    /**
     * Rejects the source itself, dead or invulnerable entities and armor stands.
     */
    public static boolean breathes(LivingEntity source, LivingEntity target, AbilityCore<?> core) {
        if (target == source || !target.m_6084_() || target.m_20147_() || target instanceof ArmorStand)
            return false;
        // Rejects players in creative or spectator mode, and players the source player is not
        // allowed to harm.
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_() || (source instanceof Player sourcePlayer && !sourcePlayer.m_7099_(player))))
            return false;
        // Any target that passes every check above still depends on AkumaProtection for this core
        // at the target's position.
        return AkumaProtection.canUseAbilityAt(target, core);
    }

    public static NokoCloudEntity cloud(ServerLevel level, LivingEntity owner, AbilityCore<?> core, Vec3 center, float radius, int damageTicks, int ownerDamageTicks, int lifetime) {
        // A null owner keeps the raw radius; otherwise SizeRule.reach scales it by the owner and
        // core.
        float r = (owner == null) ? radius : (float)SizeRule.reach(owner, core, radius);
        // The entity is spawned into the level before it is returned, so callers can adjust it
        // without spawning it again.
        NokoCloudEntity cloud = new NokoCloudEntity((EntityType)MissingProjectiles.NOKO_CLOUD.get(), level, center, owner, core, r, damageTicks, ownerDamageTicks, lifetime);
        level.m_7967_(cloud);
        return cloud;
    }
}
