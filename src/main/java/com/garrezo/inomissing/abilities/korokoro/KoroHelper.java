/*
 * Gives the Koro abilities a shared answer to whether the user is rolling on Wheels and how fast,
 * plus a use check built on that answer. Both speed() and onWheels() rely on wheels(), which
 * returns the Wheels ability only while it is rolling. A small particle helper is also shared by
 * the abilities.
 */
package com.garrezo.inomissing.abilities.korokoro;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Server-side helpers for the Koro Koro fruit.
 */
public final class KoroHelper {

    private KoroHelper() {}

    @Nullable
    public static WheelsAbility wheels(LivingEntity entity)
    {
        // Entities without the ability capability, or without Wheels equipped, get null.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        WheelsAbility wheels = data == null ? null : data.getEquippedAbility(WheelsAbility.INSTANCE.get());

        // Wheels that are equipped but not rolling also give null.
        if (wheels != null && wheels.isRolling())
            return wheels;

        return null;
    }


    public static double speed(LivingEntity entity)
    {
        WheelsAbility wheels = wheels(entity);
        // A user who is not rolling counts as speed 0.0.
        return wheels == null ? 0.0 : wheels.speed();
    }


    /**
     * For abilities only usable on wheels. On the server, players and entities with
     * Wheels equipped fail the check unless they are rolling.
     */
    public static Result onWheels(LivingEntity entity, IAbility ability)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        // The client, entities without the capability, and non-players without Wheels equipped
        // always pass. So a mob is blocked only when it has Wheels but is not rolling, while a
        // player is blocked whenever they are not rolling.
        if (!entity.m_9236_().m_5776_() && data != null
                && (entity instanceof Player || data.getEquippedAbility(WheelsAbility.INSTANCE.get()) != null)
                && wheels(entity) == null)
            return Result.fail(Component.m_237115_("ability.inomissing.koro_needs_wheels"));

        return Result.success();
    }


    public static void sparks(ServerLevel level, Vec3 around, int amount, double radius)
    {
        level.m_8767_(ParticleTypes.f_123797_, around.f_82479_, around.f_82480_ + 0.1, around.f_82481_,
                amount, radius, 0.05, radius, 0.2);
        // The second burst is a third as large, with at least one particle. For example, an amount
        // of 12 gives 12 and 4.
        level.m_8767_(ParticleTypes.f_123796_, around.f_82479_, around.f_82480_ + 0.1, around.f_82481_,
                Math.max(1, amount / 3), radius, 0.05, radius, 0.02);
    }
}
