package com.garrezo.inomissing.morphs;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Giants whose feet fit.
 *
 * <p>Keeps non-player entities from turning into a large form where its standing
 * box would not fit.
 */
public final class GiantRoom {
    private GiantRoom() {
    }

    /** Fails for a non-player that is not yet in the form and has no room for it. */
    public static Ability.ICanUseEvent forNpc(Supplier<? extends MorphInfo> giant) {
        // Players are never blocked here, and neither is an entity already in the form; the fit
        // check only gates entering it.
        return (entity, ability) -> !(entity instanceof Player) && !giant.get().isActive(entity)
                && !fits(entity, giant.get()) ? Result.fail(null) : Result.success();
    }

    /** Whether the form's standing box is free of collisions at the entity's position. */
    private static boolean fits(LivingEntity entity, MorphInfo giant) {
        // With no STANDING size on the form, fits returns true and the change is allowed.
        EntityDimensions big = (EntityDimensions) giant.getSizes().get(Pose.STANDING);
        // The box is placed at the entity's position and raised by 0.0001 on Y only.
        return big == null || entity.m_9236_().m_45756_(entity,
                big.m_20393_(entity.m_20182_()).m_165897_(0, 0.0001, 0));
    }
}
